/*
 * Hands out the production ServicesURL. Each getInstance call and each getServicesURL call creates
 * a new object, so the URLs reflect the configuration at that moment.
 */
package net.zalnemex.bulb.bases.url;

import android.content.Context;

public class UrlFactory {

	private Context ctx;

	/**
	 * This value never changes after construction, so isRelease always reports true.
	 */
	private boolean release = true;

	private UrlFactory(Context ctx) {
		this.ctx = ctx;
	}

	public static UrlFactory getInstance(Context ctx) {
		return new UrlFactory(ctx);
	}

	public boolean isRelease() {
		return release;
	}


	public ServicesURL getServicesURL() {
		return getReleaseServicesURL();
	}
	/**
	 * 生产环境服务地址
	 */
	private ServicesURL getReleaseServicesURL() {
		return new ServicesURLRelease(ctx);
	}


}
