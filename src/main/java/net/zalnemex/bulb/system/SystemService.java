/*
 * Reads the device and subscriber identifiers from the platform TelephonyManager, fetching that
 * manager from the stored Context on every call.
 */
package net.zalnemex.bulb.system;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SystemService implements ISystemService {
	
	private Context context;	

	public SystemService(Context context){
		this.context = context;
	}

	
	@Override
	public String getIMEI() {
		 TelephonyManager telephonemanage = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
		 // Needs the READ_PHONE_STATE permission and can return null when the device cannot supply
		 // an identifier.
		 String imei = telephonemanage.getDeviceId();
		 return imei;
	}


	@Override
	public String getIMSI() {
		 TelephonyManager telephonemanage = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
		 String imsi = telephonemanage.getSubscriberId();
		 return imsi;
	}
}
