/*
 * Builds a java.security.KeyStore from the app's raw resources or assets. A type must first be
 * chosen with setKeyStoreInstance, since every load method works on that instance; then one load
 * method fills it and getKeyStore returns it.
 */
package net.zalnemex.bulb.androidstandard.utils.net;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

public class KeySotreLoader {
	private KeyStore keyStore;
	private Context context = null;

	public KeySotreLoader(Context ctx) {
		this.context = ctx;
	}

	public void setKeyStoreInstance(String type) throws KeyStoreException {
		this.keyStore = KeyStore.getInstance(type);
	}

	public void setKeyStoreInstance(String type, String provider)
			throws KeyStoreException, NoSuchProviderException {
		this.keyStore = KeyStore.getInstance(type, provider);
	}

	/**
	 * Reads a password-protected store, such as a BKS file, from a raw resource; pwd must be
	 * non-null because it is converted to a char array.
	 */
	public void loadBKSFromRawResource(int rawid, String pwd)
			throws NoSuchAlgorithmException, CertificateException,
			Resources.NotFoundException, IOException {
		keyStore.load(this.context.getResources().openRawResource(rawid), pwd
				.toCharArray());
	}

	public void loadX509FromRawResource(int rawid) throws CertificateException,
			NoSuchAlgorithmException, IOException, KeyStoreException {
		CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
		Certificate cert = cerFactory.generateCertificate(this.context
				.getResources().openRawResource(rawid));

		// Loading with null creates an empty store, so the single certificate under alias "trust"
		// replaces anything loaded before.
		this.keyStore.load(null, null);
		this.keyStore.setCertificateEntry("trust", cert);
	}

	public void loadBKSFromAssetsResource(String fileName, String pwd)
			throws NoSuchAlgorithmException, CertificateException, IOException {
		keyStore.load(this.context.getAssets().open(fileName), pwd
				.toCharArray());
	}

	public void loadX509FromAssetsResource(String fileName)
			throws CertificateException, IOException, NoSuchAlgorithmException,
			KeyStoreException {
		CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
		Certificate cert = cerFactory.generateCertificate(this.context
				.getAssets().open(fileName));

		// As with the raw-resource variant, the store ends up holding only this one certificate.
		this.keyStore.load(null, null);
		this.keyStore.setCertificateEntry("trust", cert);
	}

	public KeyStore getKeyStore() {
		return keyStore;
	}

}
