package net.zalnemex.bulb.androidstandard.armor;

import android.app.Application;
import android.util.Log;

/**
 * put on armor for application, so that errors are saved
 */
public class AppArmorShell extends Application {
	private static final String logTag = AppArmorShell.class.getSimpleName();
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		//put on armor
		AppArmor appArmor = AppArmor.getInstance();
		// As the declared Application, this installs the crash handler before any activity is
		// created.
		appArmor.register(getApplicationContext());
		
		Log.d(logTag, "put on armor");
	}
}
