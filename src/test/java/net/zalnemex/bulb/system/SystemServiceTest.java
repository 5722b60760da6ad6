/*
 * Checks that the ISystemService from SystemServiceFactory reads the IMEI and IMSI from
 * TelephonyManager, after Robolectric shadows grant READ_PHONE_STATE and set the device and
 * subscriber ids the service should return.
 */
package net.zalnemex.bulb.system;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemServiceTest {

	@Test
	public void factoryServiceReadsTheDeviceIds() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("860000000000001");
		shadowOf(telephony).setSubscriberId("460001234567890");

		ISystemService service = SystemServiceFactory.getInstance(app).getSystemService();
		assertEquals("860000000000001", service.getIMEI());
		assertEquals("460001234567890", service.getIMSI());
	}
}
