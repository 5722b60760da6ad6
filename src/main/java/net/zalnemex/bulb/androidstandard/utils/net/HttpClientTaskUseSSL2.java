/*
 * Adds HTTPS with two-way authentication. A key store supplies this app's client certificate and a
 * trust store validates the server, and both can be loaded from BKS files in assets.
 */
package net.zalnemex.bulb.androidstandard.utils.net;

import android.content.Context;
import android.util.Log;

import java.security.KeyStore;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpClientTaskUseSSL2 extends HttpClientTaskSupportScheme {
	
	private static final String LogTag = HttpClientTaskUseSSL2.class.getSimpleName();
	
	public void addKeyStore(KeyStore keyStore, String ksPwd, KeyStore trustStore, int port) {
		addScheme(genHttpsScheme(keyStore, ksPwd, trustStore, port));
	}
	
	private Scheme genHttpsScheme(KeyStore keyStore, String ksPwd, KeyStore trustStore, int port) {
		Scheme scheme = null;
		
		
		try {
			
			// ksPwd unlocks the private keys in keyStore, and trustStore decides which server
			// certificates are accepted.
			SSLSocketFactory socketFactory = new SSLSocketFactory(keyStore, ksPwd, trustStore);
			scheme = new Scheme(HTTPSPROTOCOL_DEFAULT, socketFactory, port);
			
		}catch(Exception e) {
			Log.e(LogTag, e.getMessage(), e);
		}
		return scheme;
	}
	
	/**
	 * Two separate loaders read the key store and the trust store, and ksPwd serves both to open
	 * the key store file and to unlock its keys. A failure in either load skips registration
	 * entirely.
	 */
	public void addAssetsResource(Context context, String ksFilename, String ksPwd, String tsFilename, String tsPwd, int port) {
		
		try {
			KeySotreLoader loader = new KeySotreLoader(context);
			loader.setKeyStoreInstance("BKS");
			loader.loadBKSFromAssetsResource(ksFilename, ksPwd);
			KeyStore keyStore = loader.getKeyStore();
			
			KeySotreLoader tsLoader = new KeySotreLoader(context);
			tsLoader.setKeyStoreInstance("BKS");
			tsLoader.loadBKSFromAssetsResource(tsFilename, tsPwd);
			KeyStore trustStore = tsLoader.getKeyStore();
			
			addKeyStore(keyStore, ksPwd, trustStore, port);
		}catch(Exception e) {
			Log.e(LogTag, e.getMessage(), e);
		}
	}
}
