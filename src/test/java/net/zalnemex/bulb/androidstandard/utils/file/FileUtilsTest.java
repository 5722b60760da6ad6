/*
 * Tests the file-name and storage-path helpers. The helpers build a file name from a time to the
 * millisecond, and choose the app folder on external storage when it is mounted or the app's
 * internal files folder otherwise. The storage state is switched through Robolectric's shadow
 * environment.
 */
package net.zalnemex.bulb.androidstandard.utils.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

	@Test
	public void fileNameIsTheTimeToTheMillisecond() {
		// The calendar month is zero-based, so month 0 shows as "01". The name is the year
		// followed by two-digit month, day, hour, minute and second, then the millisecond padded
		// to three digits (67 becomes "067").
		GregorianCalendar time = new GregorianCalendar(2024, 0, 2, 13, 4, 5);
		time.set(GregorianCalendar.MILLISECOND, 67);
		assertEquals("20240102130405067", FileNameUtils.genFileNameByDateTime(time.getTime()));
	}

	@Test
	public void appFolderOnTheCardWhenMountedElseInternal() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File sd = Environment.getExternalStorageDirectory();
		assertEquals(sd.toString(), FilePathUtils.getSDRootPath());
		// When storage is mounted, the app folder is a subfolder of the storage root, named after
		// the app.
		assertEquals(new File(sd, "校园请假").toString(), FilePathUtils.getFilePath(context));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// When storage is not mounted, the root path is null and the internal files folder is used
		// instead.
		assertNull(FilePathUtils.getSDRootPath());
		assertEquals(context.getFilesDir().getAbsolutePath(), FilePathUtils.getFilePath(context));
	}
}
