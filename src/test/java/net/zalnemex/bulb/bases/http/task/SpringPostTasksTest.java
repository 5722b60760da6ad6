/*
 * Tests the Spring POST tasks, which send (data, url), call the caller's showWaiting and
 * closeWaiting, and pass the reply to a public method named by the task. The callers are an
 * Activity and a Fragment attached to it, so both owner kinds are covered. The replies come from
 * the shared test server on ports 8480 and 8481. The callbacks write static fields, which the test
 * reads after polling.
 */
package net.zalnemex.bulb.bases.http.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldelia.TestSupport;

import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpringPostTasksTest {
	private static final String CENTRAL = "http://localhost:8480/central?action=ChooseSchool";
	private static final String CENTRAL_HTTPS = "https://localhost:8481/central?action=ChooseSchool";

	/**
	 * Static, so callbacks on framework-created instances can hand the reply to the test. run()
	 * clears it before each task.
	 */
	static String reply;
	/**
	 * Rises by 1 on each showWaiting and falls by 1 on each closeWaiting, so zero means every
	 * waiting view opened has closed.
	 */
	static int waiting;

	/** A caller as the app's screens are: the task names its public callback, and shows a waiting view. */
	public static class Caller extends Activity {
		public void onReply(String result) {
			reply = result;
		}

		public void showWaiting() {
			waiting++;
		}

		public void closeWaiting() {
			waiting--;
		}
	}

	public static class CallerFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
			return new TextView(getActivity());
		}

		public void onReply(String result) {
			reply = result;
		}

		public void showWaiting() {
			waiting++;
		}

		public void closeWaiting() {
			waiting--;
		}
	}

	private Caller activity;
	private CallerFragment fragment;

	@Before
	public void setUp() {
		TestSupport.server();
		activity = Robolectric.buildActivity(Caller.class).setup().get();
		fragment = new CallerFragment();
		// commitNow attaches the fragment at once, so tasks can use it immediately.
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
	}

	/** Runs the task with (data, url) and returns what the named callback received. */
	private Map<String, Object> run(AsyncTask<String, Integer, String> task, String url) {
		reply = null;
		// The arguments are, in order: JSON data, then URL.
		task.execute("{\"code\":\"1.0\"}", url);
		TestSupport.waitUntil(() -> reply != null);
		// The reply is JSON holding resultCode and resultContent.
		return JsonUtils.fromJsonToHashMap(reply);
	}

	@Test
	public void activityCallbackGetsTheServersReply() {
		Map<String, Object> r = run(new SpringPostTask("onReply", activity), CENTRAL);
		assertEquals("0", r.get("resultCode"));
		assertTrue(r.get("resultContent").toString().contains("\"city\":\"北京\""));
	}

	@Test
	public void httpsTaskOnFragmentTrustsTheBundledCertificate() {
		Map<String, Object> r = run(new SpringHttpsPostTask("onReply", fragment), CENTRAL_HTTPS);
		assertEquals("0", r.get("resultCode"));
		assertTrue(r.get("resultContent").toString().contains("\"city\":\"北京\""));
	}

	@Test
	public void waitingViewClosesAlsoWithoutACallbackName() {
		waiting = 0;
		new SpringPostTask("", activity).execute("{}", CENTRAL);
		new SpringHttpsPostTask(" ", fragment).execute("{}", CENTRAL_HTTPS);
		// Both waiting views are shown before execute returns, so the count is 2 before either
		// reply arrives.
		assertEquals(2, waiting);
		// A blank or empty callback name still closes the waiting view, bringing the count back to
		// 0.
		TestSupport.waitUntil(() -> waiting == 0);
	}

	@Test
	public void blankUrlOrErrorStatusGivesMinusOneAndOfflineThree() {
		// A blank or empty URL gives "-1" for both task types, as does an unknown path.
		assertEquals("-1", run(new SpringPostTask("onReply", fragment), " ").get("resultCode"));
		assertEquals("-1", run(new SpringHttpsPostTask("onReply", activity), "").get("resultCode"));
		assertEquals("-1", run(new SpringPostTask("onReply", activity), "http://localhost:8480/none?a=1").get("resultCode"));
		assertEquals("-1", run(new SpringHttpsPostTask("onReply", fragment), "https://localhost:8481/none").get("resultCode"));
		// a host the bundled certificate does not name is refused
		assertEquals("-1", run(new SpringHttpsPostTask("onReply", fragment), "https://127.0.0.2:8481/central").get("resultCode"));

		// With no active network the tasks give "3" and empty content.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Map<String, Object> offline = run(new SpringPostTask("onReply", activity), CENTRAL);
		assertEquals("3", offline.get("resultCode"));
		assertEquals("", offline.get("resultContent"));
		assertEquals("3", run(new SpringHttpsPostTask("onReply", fragment), CENTRAL_HTTPS).get("resultCode"));
	}
}
