/*
 * Launches the app the way the launcher does and follows where the splash screen routes it. Each
 * test starts the local school server through TestSupport before building SplashActivity from the
 * package's launch intent. The helpers launch, updateDialog and routed wrap the repeated steps:
 * build a splash, wait for a fresh update dialog, and wait for the next started activity. The
 * update test raises the server's newest version and resets it in finally, so later tests see no
 * update. NATIVE graphics mode lets shot draw real pixels of a window into a PNG file.
 */
package com.eldelia.splash.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.eldelia.R;
import com.eldelia.TestSupport;
import com.eldelia.login.ui.LoginActivity;
import com.eldelia.main.ui.DirectorActivity;
import com.eldelia.main.ui.TeacherMainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import schoolserver.SchoolServer;

/** The app as its launcher starts it; also the README's run command: it prints the screen it routed to and writes its PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {

	@Test
	public void launcherStartShowsSplashThenRoutesToLogin() throws Exception {
		TestSupport.server();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.eldelia");
		// The manifest's launcher entry must be the splash screen, or the rest of the test would
		// follow a screen the user does not see first.
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		shot(splash, "target/splash.png");

		// Routing is not immediate, so the test polls with waitUntil instead of asserting at once.
		TestSupport.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		Activity shown = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		System.out.println("showing: " + shown.getClass().getSimpleName() + " (target/screen.png)");
		shot(shown, "target/screen.png");
		assertEquals("学校选择", TestSupport.text(shown, R.id.schoolName_tv));
	}

	@Test
	public void newerVersionOffersDownloadOrLater() {
		TestSupport.server();
		// A newest version above the app's makes the splash offer the update dialog.
		SchoolServer.setNewestVersion("1.1");
		try {
			SplashActivity splash = launch();
			// Passing null as previous lets any shown dialog count as the new one.
			AlertDialog dialog = updateDialog(null);
			assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
			assertEquals("1. 修复已知问题\n2. 优化请假审批流程", shadowOf(dialog).getMessage().toString());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent download = shadowOf(splash).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, download.getAction());
			assertEquals("http://localhost/eldelia.apk", download.getDataString());

			// Without a download address no app takes the download; as on a device, that throws.
			ReflectionHelpers.setField(ReflectionHelpers.getField(SchoolServer.start(8480), "data"), "apkurl", "");
			// The server's apkurl is blanked by reflection first. With activity checking on, the
			// view intent for the empty address throws and the splash answers with the
			// invalid-address toast. Checking is switched off again afterwards so later launches
			// are unaffected.
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
			launch();
			// Passing the first dialog makes the wait hold until a dialog from this second launch
			// appears.
			dialog = updateDialog(dialog);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("下载地址无效！", ShadowToast.getTextOfLatestToast());
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

			// "暂不更新": after 1.5 s the splash routes on as without an update.
			SplashActivity later = launch();
			updateDialog(dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			// Nothing starts right after the negative button, and routed then waits for the
			// delayed start.
			assertNull(shadowOf(later).getNextStartedActivity());
			assertEquals(LoginActivity.class.getName(), routed(later));
		} finally {
			SchoolServer.setNewestVersion(null);
		}
	}

	@Test
	public void storedUserMessageRoutesToItsHome() {
		TestSupport.server();
		// Each login stores a user message: the first account routes to the teacher home and the
		// second to the director screen.
		TestSupport.login("13800000001", "123456");
		assertEquals(TeacherMainActivity.class.getName(), routed(launch()));
		TestSupport.login("13900000001", "123456");
		assertEquals(DirectorActivity.class.getName(), routed(launch()));
	}

	private static SplashActivity launch() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.eldelia");
		return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
	}

	/**
	 * Waits until the latest dialog exists and differs from previous, so a dialog left over from
	 * an earlier launch is not taken as the new one.
	 */
	private static AlertDialog updateDialog(AlertDialog previous) {
		TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != previous
				&& ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Waits for the splash to start any activity and returns that target's class name, consuming
	 * the intent.
	 */
	private static String routed(SplashActivity splash) {
		TestSupport.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	private static void shot(Activity activity, String file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The decor view is laid out by setup; a zero width or height here would make createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
