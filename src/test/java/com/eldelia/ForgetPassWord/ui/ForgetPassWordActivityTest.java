/*
 * Robolectric tests of the forgot-password screen. open writes the school URL into the system
 * config and then builds the screen, so that URL applies from the start. type fills a field. click
 * taps a view and returns the next toast, whether it comes from local validation or from the
 * server's reply. Together the tests cover the phone checks before sending, the code countdown,
 * the order of the form checks, a mismatched confirmation, failed sends and codes, and a
 * successful reset followed by a login with the new password.
 */
package com.eldelia.ForgetPassWord.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.eldelia.R;
import com.eldelia.TestSupport;
import com.eldelia.main.ui.TeacherMainActivity;

import java.time.Duration;

import net.zalnemex.bulb.system.SystemConfigFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPassWordActivityTest {
	/**
	 * Set by open; every test must call open before type or click.
	 */
	private ForgetPassWordActivity screen;

	@Test
	public void smsCodeResetsThePassword() {
		SchoolServer server = TestSupport.server();
		open(TestSupport.SCHOOL_URL);
		type(R.id.forgetpass_edt_username, "13800000001");
		assertEquals("发送成功！", click(R.id.huoquyanzhengma));
		// The label may read 90 or 89 seconds, depending on whether a tick has already run.
		assertTrue(TestSupport.text(screen, R.id.huoquyanzhengma).matches("(90|89)秒"));
		// Advancing 89 seconds of main-looper time leaves 1 or 0 seconds on the label.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(89));
		assertTrue(TestSupport.text(screen, R.id.huoquyanzhengma).matches("[01]秒"));
		assertFalse(screen.findViewById(R.id.huoquyanzhengma).isClickable());
		// One more second ends the countdown, restoring the retry label and clickability.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("重新验证", TestSupport.text(screen, R.id.huoquyanzhengma));
		assertTrue(screen.findViewById(R.id.huoquyanzhengma).isClickable());

		// Uses the code the server recorded for this phone.
		type(R.id.forgetpass_edt_code, server.lastSmsCode("13800000001"));
		type(R.id.forgetpass_edt_password, "654321");
		// The confirmation swaps two digits of the password, so the mismatch check must trigger.
		type(R.id.forgetpass_edt_verifypin, "654312");
		assertEquals("两次密码输入不一致,请重新输入！", click(R.id.forgetpass_bt));
		type(R.id.forgetpass_edt_verifypin, "654321");
		assertEquals("修改成功！", click(R.id.forgetpass_bt));
		// The new password must work for a real login that reaches the teacher home screen.
		assertEquals(TeacherMainActivity.class.getName(),
				TestSupport.login("13800000001", "654321").getComponent().getClassName());
	}

	@Test
	public void phoneIsCheckedBeforeTheCodeIsSent() {
		// An empty URL means no school is chosen. The phone checks run first: empty, a wrong
		// leading digit, ten digits, and only then the school check.
		open("");
		assertEquals("用户名为空！", click(R.id.huoquyanzhengma));
		type(R.id.forgetpass_edt_username, "23800000001");
		assertEquals("手机号格式不正确！", click(R.id.huoquyanzhengma));
		type(R.id.forgetpass_edt_username, "1380000000");
		assertEquals("手机号格式不正确！", click(R.id.huoquyanzhengma));
		type(R.id.forgetpass_edt_username, "13800000001");
		assertEquals("请先选择学校！", click(R.id.huoquyanzhengma));
		// No code was sent, so the button keeps its original label.
		assertEquals(screen.getString(R.string.huoquyanzhengma), TestSupport.text(screen, R.id.huoquyanzhengma));
	}

	@Test
	public void resetFormIsCheckedInOrder() {
		open(TestSupport.SCHOOL_URL);
		// Fields are checked in the order code, username, password, confirmation, and focus moves
		// to the failing field.
		assertEquals("邀请码不能为空", click(R.id.forgetpass_bt));
		assertTrue(screen.findViewById(R.id.forgetpass_edt_code).hasFocus());
		type(R.id.forgetpass_edt_code, "123456");
		assertEquals("用户名不能为空", click(R.id.forgetpass_bt));
		type(R.id.forgetpass_edt_username, "13800000001");
		assertEquals("密码不能为空", click(R.id.forgetpass_bt));
		type(R.id.forgetpass_edt_password, "654321");
		assertEquals("验证密码不能为空", click(R.id.forgetpass_bt));
		assertTrue(screen.findViewById(R.id.forgetpass_edt_verifypin).hasFocus());
	}

	@Test
	public void unknownPhoneOrWrongCodeFails() {
		SchoolServer server = TestSupport.server();
		open(TestSupport.SCHOOL_URL);
		type(R.id.forgetpass_edt_username, "13811111111");
		// The server knows no such phone, so the send fails and the button resets at once rather
		// than counting down.
		assertEquals("发送失败！", click(R.id.huoquyanzhengma));
		assertEquals("重新验证", TestSupport.text(screen, R.id.huoquyanzhengma));
		assertTrue(screen.findViewById(R.id.huoquyanzhengma).isClickable());

		type(R.id.forgetpass_edt_username, "13800000001");
		assertEquals("发送成功！", click(R.id.huoquyanzhengma));
		// Guarantees a wrong code: 111111 if the real code is 000000, otherwise 000000.
		String wrong = "000000".equals(server.lastSmsCode("13800000001")) ? "111111" : "000000";
		type(R.id.forgetpass_edt_code, wrong);
		type(R.id.forgetpass_edt_password, "654321");
		type(R.id.forgetpass_edt_verifypin, "654321");
		assertEquals("修改失败！", click(R.id.forgetpass_bt));
	}

	private void open(String schoolUrl) {
		SystemConfigFactory.getInstance(RuntimeEnvironment.getApplication()).getSystemConfig().seturlLoad(schoolUrl);
		screen = Robolectric.buildActivity(ForgetPassWordActivity.class).setup().get();
	}

	private void type(int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Clicks and returns the toast it led to, waiting for the server's answer when there is one. */
	private String click(int id) {
		// Clears older toasts so the wait below sees only the toast this tap caused.
		ShadowToast.reset();
		screen.findViewById(id).performClick();
		TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}
}
