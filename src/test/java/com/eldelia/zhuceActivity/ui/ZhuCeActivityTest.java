/*
 * Walks the registration form through each of its checks and through the verification-code
 * countdown. A fresh activity is built for each test. submit fills one field, taps register, and
 * expects one toast with focus on the field at fault. Earlier fields keep their values, so each
 * call passes every check before the one it targets.
 */
package com.eldelia.zhuceActivity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.eldelia.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZhuCeActivityTest {
	private ZhuCeActivity activity = Robolectric.buildActivity(ZhuCeActivity.class).setup().get();

	/** Types text into a field (0: none), taps 注册, checks the toast, the focused field and that the form stays. */
	private void submit(int field, String text, String toast, int focused) {
		if (field != 0) {
			((EditText) activity.findViewById(field)).setText(text);
		}
		activity.findViewById(R.id.register_bt_register).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertTrue(activity.findViewById(focused).isFocused());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void checksRunInOrderAndOnlyAPassingFormCloses() {
		int user = R.id.register_edt_username, code = R.id.register_edt_code;
		int pwd = R.id.register_edt_password, verify = R.id.register_edt_verifypin;
		submit(0, null, "用户名不能为空！", user);
		// The username first gets a malformed number, so the phone-format check only surfaces
		// after the empty checks pass.
		submit(user, "23800000009", "邀请码不能为空！", code);
		submit(code, "8888", "密码不能为空！", pwd);
		submit(pwd, "abc12", "验证密码不能为空！", verify);
		submit(verify, "abc12", "手机号格式错误！", user);
		// abc12 has five characters, under the minimum of six.
		submit(user, "13800000009", "密码最少6位、必须含有字母且连续3次密码不能重复！", pwd);
		// 17 characters exceeds the 16 maximum; this check runs only after the pattern check
		// passes.
		submit(pwd, "abc12345678901234", "密码不能多于16位!", pwd);
		// A valid password now differs from the verify field, which still holds abc12.
		submit(pwd, "abc123", "两次密码输入不一致,请重新输入！", pwd);
		((EditText) activity.findViewById(verify)).setText("abc123");
		activity.findViewById(R.id.register_bt_register).performClick();
		// Only a form passing every check finishes.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void codeButtonCountsDownNinetySeconds() {
		TextView huoqu = (TextView) activity.findViewById(R.id.huoqu);
		huoqu.performClick();
		// One second of main-looper time after the tap shows 89 seconds left with the button
		// disabled; after 90 more seconds it reads 重新验证 and is clickable again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("89秒", huoqu.getText().toString());
		assertFalse(huoqu.isClickable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
		assertEquals("重新验证", huoqu.getText().toString());
		assertTrue(huoqu.isClickable());
	}
}
