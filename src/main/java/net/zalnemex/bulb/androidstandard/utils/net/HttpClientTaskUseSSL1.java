/*
 * Adds HTTPS support that checks server certificates against a given trust store, which can be
 * loaded from a BKS file in the app's assets.
 */
package net.zalnemex.bulb.androidstandard.utils.net;

import android.content.Context;
import android.util.Log;

import java.security.KeyStore;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpClientTaskUseSSL1 extends HttpClientTaskSupportScheme {
	
	private static final String LogTag = HttpClientTaskUseSSL1.class.getSimpleName();
	
	
	public void addKeyStore(KeyStore trustStore, int port) {
		addScheme(genHttpsScheme(trustStore, port));
	}
	
	private Scheme genHttpsScheme(KeyStore trustStore, int port) {
		Scheme scheme = null;
		try {
			
			
			// The trust store decides which server certificates are accepted; no client
			// certificate is presented.
			SSLSocketFactory socketFactory = new SSLSocketFactory(trustStore);

			scheme = new Scheme(HTTPSPROTOCOL_DEFAULT, socketFactory, port);

		}catch(Exception e) {
			Log.e(LogTag, e.getMessage(), e);
		}
		return scheme;
	}
	
	/**
	 * Loads filename from assets as BKS with keyPassword and registers it for the port. Any
	 * failure is only logged, and no https scheme is added.
	 */
	public void addBKSAssetsResource(Context context, String filename, String keyPassword, int port) {
		try {
			KeySotreLoader loader = new KeySotreLoader(context);
			loader.setKeyStoreInstance("BKS");
			loader.loadBKSFromAssetsResource(filename, keyPassword);
			KeyStore trustStore = loader.getKeyStore();
			
			addKeyStore(trustStore, port);
		}catch(Exception e) {
			Log.e(LogTag, e.getMessage(), e);
		}
	}
	
	
}
