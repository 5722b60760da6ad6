package com.eldelia.bohui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.eldelia.R;
import com.eldelia.TestSupport;

import net.zalnemex.bulb.system.SystemConfigFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class BoHuiActivityTest {

	/**
	 * A failed reject keeps the screen and the reason for another try: a decided request gives the inner
	 * 驳回失败！; no server gives an empty reply, reported as 服务器链接失败！ before the outer code is read.
	 */
	@Test
	public void failedRejectKeepsTheScreen() {
		SchoolServer server = TestSupport.server();
		TestSupport.login("13900000001", "123456");
		// Leave 1 is already 已同意, so the reject fails and its state stays unchanged.
		BoHuiActivity decided = reject("1");
		TestSupport.waitUntil(() -> "驳回失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(decided.isFinishing());
		assertEquals("家长未签字", ((EditText) decided.findViewById(R.id.bohui_et)).getText().toString());
		assertEquals("已同意", server.leaveState("1"));

		SystemConfigFactory.getInstance(RuntimeEnvironment.getApplication()).getSystemConfig()
				.seturlLoad("http://localhost:1/school/1");
		BoHuiActivity offline = reject("5");
		TestSupport.waitUntil(() -> "服务器链接失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(offline.isFinishing());
		assertEquals("审批中", server.leaveState("5"));
	}

	/** The reject screen as the details screen opens it, the reason typed and sent. */
	private static BoHuiActivity reject(String leaid) {
		BoHuiActivity bohui = Robolectric.buildActivity(BoHuiActivity.class,
				new Intent().putExtra("leaid", leaid)).setup().get();
		((EditText) bohui.findViewById(R.id.bohui_et)).setText("家长未签字");
		bohui.findViewById(R.id.tijiao_bohui_bt).performClick();
		return bohui;
	}
}
