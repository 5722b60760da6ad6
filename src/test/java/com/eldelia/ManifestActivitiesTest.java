/*
 * Starts every activity declared in the app's manifest through Robolectric's full setup, after a
 * server reset and a login. Each activity receives string extras looked up by its class name
 * without the package prefix, standing in for what its callers pass. The test checks that the
 * content frame received at least one child view.
 */
package com.eldelia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every activity of the manifest starts with its layout, given what its callers pass. */
@RunWith(RobolectricTestRunner.class)
public class ManifestActivitiesTest {

	@Test
	public void everyActivityResumesWithItsLayout() throws Exception {
		TestSupport.server();
		TestSupport.login("13800000001", "123456");
		// Keys are class names with the leading package removed, for example
		// .login.ui.LoginActivity.
		Map<String, Bundle> extras = new HashMap<String, Bundle>();
		extras.put(".login.ui.LoginActivity", bundle("schoolName", "第一小学"));
		extras.put(".zxing.ShowActivity", bundle("name", "王丽", "nianji", "一年级", "banji", "一班",
				"zhanghao", "13800000001", "mima", "123456"));
		extras.put(".recoderactivity.ui.RecoderActivity", bundle("index", "3"));
		extras.put(".teacherqingjiaactivity.ui.QingjiaActivity", bundle("name", "张小明", "studentId", "1001",
				"picUrl", "http://localhost:8480/photo/1001.png", "tag", "2"));
		extras.put(".qinjiainfo.ui.QingJiaInfoActivity", bundle("leaid", "1", "studentId", "1001"));
		extras.put(".maindirectorparent.ui.DirectorShenPiItemInfoActivity", bundle("name", "吴磊",
				"shenpizhuangtai", "审批中", "leixing", "事假", "startDate", "2025/03/17 8:0:00",
				"endDate", "2025/03/17 12:0:00", "day", "0.4", "leaid", "5", "stupic",
				"http://localhost:8480/photo/1007.png", "gradename", "二年级", "classnamee", "一班"));
		extras.put(".bohui.ui.BoHuiActivity", bundle("leaid", "5"));
		extras.put(".driectorxiaoxirecoder.ui.DirectorXiaoXiRecoderActivity", bundle("index", "1"));
		extras.put(".FangkeSP.ui.FangKeShenPiInfoActivity", bundle("title_name", "访客", "list_id", "1"));

		ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo("com.eldelia", PackageManager.GET_ACTIVITIES).activities;
		// Guards against an empty manifest read letting the loop pass with nothing checked.
		assertTrue(activities.length >= 20);
		for (ActivityInfo info : activities) {
			Intent intent = new Intent().setClassName("com.eldelia", info.name);
			// Cutting off the package leaves the leading dot, matching the map keys; activities
			// with no entry get no extras.
			Bundle given = extras.get(info.name.substring("com.eldelia".length()));
			if (given != null) {
				intent.putExtras(given);
			}
			Activity activity = Robolectric.buildActivity(
					Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
			// Runs work posted during startup before the layout is inspected.
			shadowOf(Looper.getMainLooper()).idle();
			ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
			// The activity name is the failure message, so a failure names the activity.
			assertTrue(info.name, content.getChildCount() > 0);
		}
	}

	/**
	 * Reads arguments in key/value pairs, so the count must be even; bundle("index", "3") yields
	 * one entry, index mapped to "3".
	 */
	private static Bundle bundle(String... pairs) {
		Bundle bundle = new Bundle();
		for (int i = 0; i < pairs.length; i += 2) {
			bundle.putString(pairs[i], pairs[i + 1]);
		}
		return bundle;
	}
}
