/*
 * Checks that the application class AppArmorShell handles an uncaught error on a worker thread by
 * writing a log file and killing its process. Before the class runs, a default handler that
 * records errors into passedOn is installed, and the previous handler is restored after all tests.
 * System.exit is refused during the worker's run so the test can inspect the result.
 */
package net.zalnemex.bulb.androidstandard.armor;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Process;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.zalnemex.bulb.androidstandard.utils.file.FilePathUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AppArmorShellTest {
	private static final List<Throwable> passedOn = new CopyOnWriteArrayList<Throwable>();
	private static Thread.UncaughtExceptionHandler before;

	/** The platform's own handler, there before the application starts: AppArmor writes the log and ends the process itself. */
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
	public void uncaughtErrorIsWrittenToTheLogThenTheProcessEnds() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof AppArmorShell);
		Thread worker = new Thread(() -> {
			throw new IllegalStateException("请假单丢失");
		});
		// the test's JVM stays: its exit is refused
		System.setSecurityManager(new SecurityManager() {
			// checkPermission allows everything, so exit is the only action refused.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			worker.start();
			worker.join();
		} finally {
			// Removed in finally so the security manager is gone even if join is interrupted.
			System.setSecurityManager(null);
		}
		// Robolectric's shadow records the kill instead of ending the process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// An empty passedOn shows the error was not handed on to the handler installed before the
		// app.
		assertTrue(passedOn.isEmpty());

		// The log is found by its name pattern in the app's file path, and the first match is
		// read.
		File[] files = new File(FilePathUtils.getFilePath(app)).listFiles((d, name) -> name.startsWith("校园请假-error-") && name.endsWith(".log"));
		String log = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
		assertTrue(log, log.startsWith("===error occur "));
		assertTrue(log, log.contains("java.lang.IllegalStateException: 请假单丢失"));
	}
}
