package com.eldelia.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.eldelia.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
	/**
	 * Each JSON field comes back as a string extra of the same name on ShowActivity's intent.
	 */
	private static final String PERSON = "{\"name\":\"张三\",\"nianji\":\"一年级\",\"banji\":\"一班\","
			+ "\"zhanghao\":\"13800000001\",\"mima\":\"123456\"}";

	private CaptureActivity activity;
	private Camera camera;

	@Before
	public void openScreen() {
		// The decode runs on the test thread; its result still waits on the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		// Under Robolectric no surface is ever created: play the device and report it.
		SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		// The camera is read only after the surface callbacks have run.
		camera = ReflectionHelpers.getField(activity, "camera");
	}

	@Test
	public void codeInFrameOpensShowActivityWithThePerson() throws WriterException {
		// The frame goes to the preview callback; idle delivers the decode result posted to the
		// main looper.
		shadowOf(camera).invokePreviewCallback(frame(PERSON));
		shadowOf(Looper.getMainLooper()).idle();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(ShowActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("张三", intent.getStringExtra("name"));
		assertEquals("一年级", intent.getStringExtra("nianji"));
		assertEquals("一班", intent.getStringExtra("banji"));
		assertEquals("13800000001", intent.getStringExtra("zhanghao"));
		assertEquals("123456", intent.getStringExtra("mima"));
		// After handing the person on, the scan screen finishes.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void frameWithoutCodeKeepsScanning() throws WriterException {
		shadowOf(camera).invokePreviewCallback(blankFrame());
		// A real camera's one-shot callback is used up by its frame; the shadow keeps it, so drop it here.
		camera.setOneShotPreviewCallback(null);
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		// The screen asked for the next frame: a code in it is read.
		shadowOf(camera).invokePreviewCallback(frame(PERSON));
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(ShowActivity.class.getName(), intent.getComponent().getClassName());
	}

	/** The preview frame (NV21) showing nothing: white luminance, neutral chroma. */
	private byte[] blankFrame() {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 is a w*h luminance plane followed by w*h/2 bytes of interleaved chroma. For
		// example, 640x480 gives 307200 + 153600 = 460800 bytes.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(nv21, 0, size.width * size.height, (byte) 255);
		Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
		return nv21;
	}

	/** The preview frame with a QR code of text in its middle. */
	private byte[] frame(String text) throws WriterException {
		Camera.Size size = camera.getParameters().getPreviewSize();
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		// The UTF-8 hint makes the Chinese name encode as the bytes the decoder reads back.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// The 360x360 code must fit inside the preview size, or left/top turn negative and the
		// writes go out of range.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 360, 360, hints);
		byte[] nv21 = blankFrame();
		int left = (size.width - matrix.getWidth()) / 2;
		int top = (size.height - matrix.getHeight()) / 2;
		for (int y = 0; y < matrix.getHeight(); y++) {
			for (int x = 0; x < matrix.getWidth(); x++) {
				if (matrix.get(x, y)) {
					// Only luminance is written: a dark module becomes 0 (black), and chroma stays
					// neutral.
					nv21[(top + y) * size.width + left + x] = 0;
				}
			}
		}
		return nv21;
	}
}
