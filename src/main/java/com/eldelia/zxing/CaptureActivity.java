/*
 * Scans QR codes from the camera preview and turns a readable login payload into a ShowActivity
 * launch. The camera opens once the preview surface exists (surfaceCreated, or onResume when the
 * surface survived a pause) and is released in onPause. Frames are requested one at a time:
 * onPreviewFrame hands each to a DecodeTask on the thread pool, and only a failed decode asks the
 * camera for the next frame. A success starts ShowActivity with the five fields as extras and
 * finishes this screen.
 */
package com.eldelia.zxing;

import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;

import com.eldelia.R;
import com.eldelia.zxing.camera.open.OpenCameraFactory;
import com.eldelia.zxing.common.executor.AsyncTaskExecFactory;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

import net.zalnemex.bulb.bases.ui.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码扫描：预览帧里的二维码内容是 JSON 对象（name、nianji、banji、zhanghao、mima），
 * 解出后交给 ShowActivity 显示并登录；其他帧不做处理，继续扫描。
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private SurfaceView preview_view;					//预览
	private Camera camera;								//相机
	private boolean hasSurface;							//预览界面是否已创建

	@Override
	public void initSetContentView() {
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.capture);
	}

	@Override
	public void initBindWidget() {
		preview_view = (SurfaceView) findViewById(R.id.preview_view);
	}

	@Override
	public void initSetListener() {
		// The camera is opened from surfaceCreated rather than here, because the preview needs a
		// ready surface to draw on.
		preview_view.getHolder().addCallback(this);
	}

	@Override
	public void initSetData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After a pause the surface is still there and surfaceCreated does not come again.
		if (hasSurface) {
			openCamera(preview_view.getHolder());
		}
	}

	@Override
	protected void onPause() {
		// Nulling the field after release is what stops a decode finishing later from asking a
		// released camera for another frame.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	/**
	 * 打开相机，开始预览，请求一帧
	 */
	private void openCamera(SurfaceHolder holder) {
		camera = OpenCameraFactory.getOpenCamera().open();
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A one-shot callback delivers just the next frame and then stops, so each failed decode
		// must request another.
		camera.setOneShotPreviewCallback(this);
		camera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Recorded so onResume knows it must open the camera itself.
		hasSurface = true;
		openCamera(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag changes here; the camera itself is released in onPause.
		hasSurface = false;
	}

	/**
	 * 预览帧（NV21）交给后台解码
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The width and height must describe this buffer, since the decoder reads its first width
		// times height bytes as the luminance plane.
		Camera.Size size = camera.getParameters().getPreviewSize();
		AsyncTaskExecFactory.getAsyncTaskExec().execute(new DecodeTask(size.width, size.height), data);
	}

	/**
	 * 解码一帧：得到登录信息就跳转 ShowActivity，否则请求下一帧
	 */
	private class DecodeTask extends AsyncTask<byte[], Void, Intent> {
		private final int width;
		private final int height;

		DecodeTask(int width, int height) {
			this.width = width;
			this.height = height;
		}

		@Override
		protected Intent doInBackground(byte[]... params) {
			// The crop covers the whole frame starting at 0,0, with no mirroring.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(params[0], width, height,
					0, 0, width, height, false);
			try {
				// HybridBinarizer turns grey levels into black and white before QR detection;
				// decode throws a ReaderException subclass when no code is found or it can't be
				// read.
				String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
				// JSONObject throws JSONException when the text is not a JSON object, and
				// getString throws when a key is missing, so a QR lacking any of the five fields
				// counts as no result.
				JSONObject json = new JSONObject(text);
				Intent intent = new Intent(CaptureActivity.this, ShowActivity.class);
				intent.putExtra("name", json.getString("name"));
				intent.putExtra("nianji", json.getString("nianji"));
				intent.putExtra("banji", json.getString("banji"));
				intent.putExtra("zhanghao", json.getString("zhanghao"));
				intent.putExtra("mima", json.getString("mima"));
				return intent;
			} catch (ReaderException e) {
				return null;		//此帧没有二维码
			} catch (JSONException e) {
				return null;		//二维码内容不是登录信息
			}
		}

		@Override
		protected void onPostExecute(Intent intent) {
			// Runs on the main thread; finishing right after the launch means no further frames
			// are requested.
			if (intent != null) {
				startActivity(intent);
				finish();
			} else if (camera != null) {
				// The camera is gone once the screen has paused; onResume asks again.
				camera.setOneShotPreviewCallback(CaptureActivity.this);
			}
		}
	}

}
