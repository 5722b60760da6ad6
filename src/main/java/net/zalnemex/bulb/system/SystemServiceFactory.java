/*
 * Builds SystemService objects that share the Context given to getInstance.
 */
package net.zalnemex.bulb.system;

import android.content.Context;

public class SystemServiceFactory {
	private Context context;
	/**
	 * Each call makes a new factory, and each getSystemService call makes a new service.
	 */
	public static SystemServiceFactory getInstance(Context context) {
		return new SystemServiceFactory(context);
	}
	
	private SystemServiceFactory(Context context){
		this.context = context;
	}

	public ISystemService getSystemService() {
		return new SystemService(this.context);
	}
}
