package net.zalnemex.bulb.androidstandard.armor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.zalnemex.bulb.androidstandard.utils.file.FilePathUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppArmorShellTest {
	private static final List<Throwable> passedOn = new CopyOnWriteArrayList<Throwable>();
	private static Thread.UncaughtExceptionHandler before;

	/** The platform's own handler, there before the application starts: AppArmor passes errors on to it. */
	@BeforeClass
	public static void platformHandler() {
		before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> passedOn.add(error));
	}

	@AfterClass
	public static void restore() {
		Thread.setDefaultUncaughtExceptionHandler(before);
	}

	@Test
	public void uncaughtErrorIsWrittenToTheLogThenPassedOn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof AppArmorShell);
		Thread worker = new Thread(() -> {
			throw new IllegalStateException("请假单丢失");
		});
		worker.start();
		worker.join();
		assertEquals("请假单丢失", passedOn.get(0).getMessage());

		File dir = new File(FilePathUtils.getFilePath(app));
		String log = "";
		for (long end = System.currentTimeMillis() + 10000; !log.contains("请假单丢失") && System.currentTimeMillis() < end; Thread.sleep(50)) {
			File[] files = dir.listFiles((d, name) -> name.startsWith("校园请假-error-") && name.endsWith(".log"));
			if (files != null && files.length == 1) {
				log = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
			}
		}
		assertTrue(log, log.startsWith("===error occur "));
		assertTrue(log, log.contains("java.lang.IllegalStateException: 请假单丢失"));
	}
}
