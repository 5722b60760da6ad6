/*
 * Checks login through LoginActivity and TestSupport.login. The account decides which home opens,
 * and the signed-in user is stored as JSON in the system config from SystemConfigFactory. The
 * remember-password box decides whether a later login screen is prefilled, and every refusal or
 * failure stays on the screen with a toast. Tests set the config's load URL with seturlLoad before
 * opening the screen. tryLogin resets toasts, waits for one, and asserts that no activity was
 * started.
 */
package com.eldelia.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.eldelia.R;
import com.eldelia.TestSupport;
import com.eldelia.main.ui.DirectorActivity;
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
public class LoginActivityTest {

	@Test
	public void loginStoresTheUserAndOpensTheRoleHome() {
		TestSupport.server();
		Intent home = TestSupport.login("13800000001", "123456");
		assertEquals(TeacherMainActivity.class.getName(), home.getComponent().getClassName());
		// The stored user message is JSON whose fields come back as strings, and role "2" belongs
		// to the account that opened TeacherMainActivity above.
		Map<String, Object> user = JsonUtils.fromJsonToHashMap(config().getUserMessage());
		assertEquals("王丽", user.get("name"));
		assertEquals("1", user.get("accountId"));
		assertEquals("101", user.get("classid"));
		assertEquals("2", user.get("role"));

		// A second account on the same server opens DirectorActivity instead.
		home = TestSupport.login("13900000001", "123456");
		assertEquals(DirectorActivity.class.getName(), home.getComponent().getClassName());
	}

	@Test
	public void rememberPasswordFillsALaterLoginScreenAndUntickedClearsIt() {
		TestSupport.server();
		// Sets the school URL in the shared config so the sign-in below has a server to reach.
		config().seturlLoad(TestSupport.SCHOOL_URL);
		LoginActivity login = open();
		assertFalse(remember(login).isChecked());
		((EditText) login.findViewById(R.id.login_txt_username)).setText("13800000002");
		((EditText) login.findViewById(R.id.login_txt_password)).setText("123456");
		remember(login).setChecked(true);
		// signIn waits for the home intent and consumes it, so it is not left queued for the later
		// checks.
		signIn(login);

		// A fresh LoginActivity shows the remembered state: the box is ticked and both fields are
		// filled.
		login = open();
		assertTrue(remember(login).isChecked());
		assertEquals("13800000002", TestSupport.text(login, R.id.login_txt_username));
		assertEquals("123456", TestSupport.text(login, R.id.login_txt_password));
		remember(login).setChecked(false);
		signIn(login);
		// With the box cleared, the stored user keeps no password key, and the next screen opens
		// blank.
		assertNull(JsonUtils.fromJsonToHashMap(config().getUserMessage()).get("password"));

		login = open();
		assertFalse(remember(login).isChecked());
		assertEquals("", TestSupport.text(login, R.id.login_txt_username));
		assertEquals("", TestSupport.text(login, R.id.login_txt_password));
	}

	@Test
	public void formIsCheckedSchoolNameThenPassword() {
		// Built without the schoolName extra, so the school check fails first; open() supplies
		// that extra for the later checks.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_btn_login).performClick();
		assertEquals("学校不能为空！", ShadowToast.getTextOfLatestToast());

		login = open();
		login.findViewById(R.id.login_btn_login).performClick();
		assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.login_txt_username)).setText("13800000001");
		login.findViewById(R.id.login_btn_login).performClick();
		assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
		// A failed form check starts no activity.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void refusedLoginsStayWithAToast() {
		TestSupport.server();
		config().seturlLoad(TestSupport.SCHOOL_URL);
		// A wrong password and an account without login rights each give their own toast.
		assertEquals("用户名或密码错误！", tryLogin("13800000001", "654321"));
		assertEquals("无权登录！", tryLogin("13700000001", "123456"));
		// Refused logins leave the stored user message empty.
		assertEquals("", config().getUserMessage());
	}

	@Test
	public void noNetworkOrNoServerToastsLinkFailure() {
		TestSupport.server();
		config().seturlLoad(TestSupport.SCHOOL_URL);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// The original network info is kept so it can be restored for the second case.
		shadowOf(cm).setActiveNetworkInfo(null);
		// Offline the task's code is 3 with no content: the blank-content check answers first.
		assertEquals("服务器链接失败！", tryLogin("13800000001", "123456"));

		shadowOf(cm).setActiveNetworkInfo(online);
		// With the network back, port 1 has no server listening, and the toast is the same as when
		// offline.
		config().seturlLoad("http://localhost:1/school/1");
		assertEquals("服务器链接失败！", tryLogin("13800000001", "123456"));
	}

	/**
	 * Resetting toasts first means the wait below can only see this attempt's toast. The
	 * started-activity check then shows the login screen stayed.
	 */
	private static String tryLogin(String username, String password) {
		ShadowToast.reset();
		LoginActivity login = open();
		((EditText) login.findViewById(R.id.login_txt_username)).setText(username);
		((EditText) login.findViewById(R.id.login_txt_password)).setText(password);
		login.findViewById(R.id.login_btn_login).performClick();
		TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertNull(shadowOf(login).getNextStartedActivity());
		return ShadowToast.getTextOfLatestToast();
	}

	private static LoginActivity open() {
		// The schoolName extra satisfies the first form check.
		return Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("schoolName", "第一小学")).setup().get();
	}

	private static CheckBox remember(LoginActivity login) {
		return (CheckBox) login.findViewById(R.id.login_check_rememberpassword);
	}

	private static void signIn(LoginActivity login) {
		login.findViewById(R.id.login_btn_login).performClick();
		TestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		shadowOf(login).getNextStartedActivity();
	}

	private static ISystemConfig config() {
		// Looked up from the Robolectric application on each call rather than held in a field.
		return SystemConfigFactory.getInstance(RuntimeEnvironment.getApplication()).getSystemConfig();
	}
}
