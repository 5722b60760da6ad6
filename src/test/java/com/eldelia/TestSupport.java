package com.eldelia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eldelia.login.ui.LoginActivity;

import java.util.function.BooleanSupplier;

import net.zalnemex.bulb.system.SystemConfigFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import schoolserver.SchoolServer;

/** What the app's tests share: the server replacement, waiting on the main looper, a login as a user makes it. */
public final class TestSupport {
	public static final String SCHOOL_URL = "http://localhost:8480/school/1";

	private TestSupport() {
	}

	/** The server replacement on the port the app's settings name, back at its seed data. */
	public static SchoolServer server() {
		// Called again in downloadWithoutAddress to reach the same server. reset() returns it to
		// seed data, so one test's changes do not reach the next.
		SchoolServer server = SchoolServer.start(8480);
		server.reset();
		return server;
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void waitUntil(BooleanSupplier condition) {
		// The deadline is 10000 ms. Each round drains the main looper and then sleeps 20 ms, so
		// replies from other threads can post to it.
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("condition not met in 10 s");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Chooses school 1 and logs in through LoginActivity as a user does; returns the intent of the home
	 * screen it opens (the login then stored the user message).
	 */
	public static Intent login(String username, String password) {
		SystemConfigFactory.getInstance(RuntimeEnvironment.getApplication()).getSystemConfig().seturlLoad(SCHOOL_URL);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent().putExtra("schoolName", "第一小学")).setup().get();
		((EditText) login.findViewById(R.id.login_txt_username)).setText(username);
		((EditText) login.findViewById(R.id.login_txt_password)).setText(password);
		((Button) login.findViewById(R.id.login_btn_login)).performClick();
		// The test peeks here so the wait does not consume the intent; getNextStartedActivity
		// below then takes it.
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		return shadowOf(login).getNextStartedActivity();
	}

	/**
	 * On a person tab: the server's update now has no download address, and as on a device an intent
	 * that no app takes throws. Presses 检查更新 and the dialog's download button; returns the toast shown.
	 */
	public static String downloadWithoutAddress(Activity home) {
		// The dialog that exists beforehand is kept, so the wait below notices only a new dialog.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// This changes the server's field apkurl inside its data object through reflection.
		ReflectionHelpers.setField(ReflectionHelpers.getField(SchoolServer.start(8480), "data"), "apkurl", "");
		// With this set, starting an intent that no activity resolves throws, as on a device.
		shadowOf(home.getApplication()).checkActivities(true);
		home.findViewById(R.id.person_gengxin_ll).performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
