/*
 * Shows the person read from a scanned code and logs in as them on confirm. The app's system
 * config gets the test school server as its load URL first, so the login request reaches that
 * server. scanned builds the screen from the extras the scanner sends. confirm taps the button,
 * waits for a toast and checks that no screen started. config returns the system config, where a
 * successful login stores the user message.
 */
package com.eldelia.zxing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eldelia.R;
import com.eldelia.TestSupport;
import com.eldelia.main.ui.TeacherMainActivity;

import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.system.ISystemConfig;
import net.zalnemex.bulb.system.SystemConfigFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest {

	@Test
	public void confirmLogsInAsTheScannedPerson() {
		TestSupport.server();
		config().seturlLoad(TestSupport.SCHOOL_URL);
		// The displayed name, grade and class come from the intent extras.
		ShowActivity show = scanned("13800000001", "123456");
		assertEquals("王丽", TestSupport.text(show, R.id.name_erwei));
		assertEquals("一年级", TestSupport.text(show, R.id.nianji_erwei));
		assertEquals("一班", TestSupport.text(show, R.id.banji_erwei));

		show.findViewById(R.id.show_bt_sure).performClick();
		TestSupport.waitUntil(() -> shadowOf(show).peekNextStartedActivity() != null);
		assertEquals(TeacherMainActivity.class.getName(),
				shadowOf(show).getNextStartedActivity().getComponent().getClassName());
		// The stored user message is JSON holding the server's account id "1" along with the
		// scanned account and password.
		Map<String, Object> user = JsonUtils.fromJsonToHashMap(config().getUserMessage());
		assertEquals("1", user.get("accountId"));
		assertEquals("13800000001", user.get("userName"));
		assertEquals("123456", user.get("password"));
	}

	@Test
	public void refusedCodesToast() {
		TestSupport.server();
		config().seturlLoad(TestSupport.SCHOOL_URL);
		// A wrong password and an account that may not log in give different toasts.
		assertEquals("用户名或密码错误！", confirm(scanned("13800000001", "000000")));
		assertEquals("无权登录！", confirm(scanned("13700000001", "123456")));
	}

	private static ShowActivity scanned(String zhanghao, String mima) {
		Intent intent = new Intent().putExtra("name", "王丽").putExtra("nianji", "一年级")
				.putExtra("banji", "一班").putExtra("zhanghao", zhanghao).putExtra("mima", mima);
		return Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
	}

	private static String confirm(ShowActivity show) {
		// Reset so that a toast left from the previous call cannot end the wait at once.
		ShadowToast.reset();
		show.findViewById(R.id.show_bt_sure).performClick();
		TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(null, shadowOf(show).getNextStartedActivity());
		return ShadowToast.getTextOfLatestToast();
	}

	private static ISystemConfig config() {
		return SystemConfigFactory.getInstance(RuntimeEnvironment.getApplication()).getSystemConfig();
	}
}
