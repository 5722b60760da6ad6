/*
 * Tests several UI and app utilities. It checks the UIUtils helpers that link views and start
 * another screen, the segment-wise version comparison, and the singleton tip dialog with its
 * default or resource texts. It also reads the app name and version name through
 * PackageManagerUtils. Screen switching is checked through Robolectric's record of the next
 * started activity and the caller's finishing flag.
 */
package net.zalnemex.bulb.androidstandard.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.eldelia.R;

import net.zalnemex.bulb.androidstandard.ui.autoLinkWidget.AutoLinkWidgetTest.FormActivity;
import net.zalnemex.bulb.androidstandard.utils.VersionUtils.VersionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void makeRelationLinksViewsAndScreenSwitchesKeepOrFinishTheCaller() throws Exception {
		FormActivity form = Robolectric.buildActivity(FormActivity.class).setup().get();
		// makeRelation links the fields as AutoLinkWidget does. Ids 1 and 4 are linked, while the
		// wrong-type and missing-id fields stay null.
		UIUtils.makeRelation(form);
		assertSame(form.findViewById(1), form.name);
		assertSame(form.findViewById(4), form.urgent);
		assertEquals(null, form.label);
		assertEquals(null, form.notInLayout);

		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// coverUI starts the target screen and leaves the caller running.
		UIUtils.coverUI(act, FormActivity.class);
		assertEquals(FormActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertFalse(act.isFinishing());
		// openNewUI starts the same kind of screen but also finishes the caller.
		UIUtils.openNewUI(act, FormActivity.class);
		assertEquals(FormActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertTrue(act.isFinishing());
	}

	@Test
	public void versionsCompareBySegments() {
		// Missing trailing segments count as zero, so "1.2.0" equals "1.2".
		assertEquals(VersionResult.Equal, VersionUtils.compareVersion("1.2.0", "1.2"));
		// Surrounding spaces are trimmed before comparing.
		assertEquals(VersionResult.Equal, VersionUtils.compareVersion(" 2.0 ", "2"));
		// Segments compare as numbers rather than text, so 10 is greater than 9.
		assertEquals(VersionResult.GreaterThan, VersionUtils.compareVersion("1.10", "1.9"));
		assertEquals(VersionResult.LessThan, VersionUtils.compareVersion("1.0", "1.1"));
		assertEquals(VersionResult.LessThan, VersionUtils.compareVersion("1.2", "1.2.1"));
		assertEquals(VersionResult.GreaterThan, VersionUtils.compareVersion("1.2.1", "1.2"));
		// A null or blank version ranks below any real version.
		assertEquals(VersionResult.LessThan, VersionUtils.compareVersion(null, "1.0"));
		assertEquals(VersionResult.GreaterThan, VersionUtils.compareVersion("1.0", " "));
	}

	@Test
	public void tipDialogUsesResourceTextsOrTheDefaults() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// With no resource ids set, the default title and message are shown, with a positive
		// button labelled "OK".
		TipDialog.getInstance().setDefaultTitle("提示").setDefaultMessage("暂无数据").show(act);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("提示", shadowOf(dialog).getTitle().toString());
		assertEquals("暂无数据", shadowOf(dialog).getMessage().toString());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		// A resource id takes precedence over the default title set in the same chain. The message
		// here comes from its own resource.
		TipDialog.getInstance().setDefaultTitle("提示").setTitleResourceID(R.string.app_name)
				.setMessageResourceID(R.string.zanwushuju).show(act);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("校园请假", shadowOf(dialog).getTitle().toString());
		assertEquals("暂无数据", shadowOf(dialog).getMessage().toString());
		// With a null activity no dialog is shown, so the latest dialog is still the previous one.
		TipDialog.getInstance().show(null);
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void packageManagerUtilsReadsTheManifest() {
		// The app name and version name come from the test build's manifest and resources.
		PackageManagerUtils utils = PackageManagerUtils.getInstance(Robolectric.buildActivity(Activity.class).get());
		assertEquals("校园请假", utils.getAppName());
		assertEquals("1.0", utils.getVersionName());
	}
}
