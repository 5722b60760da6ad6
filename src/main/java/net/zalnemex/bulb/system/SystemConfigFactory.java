/*
 * Each getInstance call creates a new factory holding the Context, and each getSystemConfig call
 * builds a fresh SystemConfig from it.
 */
package net.zalnemex.bulb.system;

import android.content.Context;

public class SystemConfigFactory {
	private Context context;
	public static SystemConfigFactory getInstance(Context context) {
		return new SystemConfigFactory(context);
	}

	private SystemConfigFactory(Context context){
		this.context = context;
	}

	public ISystemConfig getSystemConfig() {
		return new SystemConfig(this.context);
	}
}
