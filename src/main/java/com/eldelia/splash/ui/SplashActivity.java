/*
 * Launch screen that reports the installed version name to the server and picks the next screen
 * from the reply. initSetData posts the version, and checkVersionCallBack handles the reply
 * string. The reply can lead to a non-cancelable update dialog, a toast, or a 1500 ms Timer delay.
 * Moving on goes through the handler, which reads the stored user message and opens the teacher
 * main screen, the director screen or login.
 */
package com.eldelia.splash.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Toast;

import com.eldelia.R;
import com.eldelia.login.ui.LoginActivity;
import com.eldelia.main.ui.DirectorActivity;
import com.eldelia.main.ui.TeacherMainActivity;
import com.eldelia.splash.control.SplashFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.CommonUtils;
import net.zalnemex.bulb.system.SystemConfigFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class SplashActivity extends BaseActivity {
	public static boolean isForeground = false;
	/**
	 * 角色 为2时是老师，其他为管理员
	 */
	private String role;
	private String vesionAddr;
	/**
	 * Created as a field, so the no-argument constructor binds it to the looper of the thread
	 * building the activity, the main thread. Timer tasks post here so that startActivity and
	 * finish run on that thread, not on the timer thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A blank user message opens login. Otherwise the case-insensitive role key decides:
			// "2" opens TeacherMainActivity, while "1", a missing role or any other value opens
			// DirectorActivity.
			String userMessage = SystemConfigFactory.getInstance(
					SplashActivity.this).getSystemConfig().getUserMessage();
			if (StringUtils.isNotBlank(userMessage)) {
				Map mapData = JsonUtils.fromJsonToCaseInsensitiveMap(userMessage);
				role = MapUtils.getString(mapData, "role");
				if ("2".equals(role)) {
					Intent intent = new Intent(SplashActivity.this,
							TeacherMainActivity.class);
					startActivity(intent);
					// Finishing removes the splash, so Back does not return to it.
					finish();
				} else {
					Intent intent = new Intent(SplashActivity.this,
							DirectorActivity.class);
					startActivity(intent);
					finish();
				}
			} else {
				Intent intent = new Intent(SplashActivity.this,
						LoginActivity.class);
				startActivity(intent);
				finish();
			}

		}
	};

	@Override
	public void initSetContentView() {
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void initBindWidget() {
		// Clears the first-load flag in the shared system config each time widgets are bound.
		SystemConfigFactory.getInstance(SplashActivity.this).getSystemConfig().setisFirstLoad(false);
	}

	@Override
	public void initSetListener() {
	}

	@Override
	public void initSetData() {
		// Nothing navigates until checkVersionCallBack handles the reply.
		checkVerson();
	}

	public void checkVerson() {
		// A one-entry map whose key code holds the installed version name, for example 1.3.
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("code", CommonUtils.getVersionName(this));
		final String jsonData = JsonUtils.toJson(datas);
		// The string matches the public checkVersionCallBack(String) method below, so keep the two
		// names in step.
		SplashFactory.checkVerson().checkVersion("checkVersionCallBack", this,
				jsonData);
	}

	/**
	 * A null result, or an outer resultCode other than 0 (a missing one reads as -1), does
	 * nothing, and the splash stays on screen.
	 */
	public void checkVersionCallBack(String result) {
		if (result != null) {
			Map result_data = JsonUtils.fromJsonToHashMap(result);
			int resultCode = MapUtils.getIntValue(result_data, "resultCode", -1);
			switch (resultCode) {
				case 0:
					String resultContentJson = MapUtils.getString(result_data,
							"resultContent", "");
					// resultContent carries a second JSON document as a string. Its upper-case
					// resultCode must be 0, and a missing one reads as 0. Its lower-case
					// resultcode picks the action: 1 gives the update dialog, 2 gives a toast, and
					// anything else, including missing, continues after 1500 ms. For example,
					// {"resultCode":0,"resultcode":3} goes straight to the delayed navigation.
					Map resultContent = JsonUtils.fromJsonToHashMap(resultContentJson);
					int result_code = MapUtils.getIntValue(resultContent,
							"resultCode");
					int resultcode = MapUtils.getIntValue(resultContent,
							"resultcode");
					switch (result_code) {
						case 0:
							int isFlag = resultcode;
							if (isFlag == 1) {
								int isUpdate = 0;
								String vesionContent = MapUtils.getString(
										resultContent, "description");
								String vesionAddr = MapUtils.getString(
										resultContent, "apkurl", "");
								switch (isUpdate) {
									case 0:
										AlertDialog.Builder builder = new AlertDialog.Builder(
												this);
										builder.setTitle("版本更新");
										builder.setMessage(vesionContent);
										// Back or an outside tap cannot dismiss the dialog, so the
										// user must choose download or skip.
										builder.setCancelable(false);
										builder.setPositiveButton(
												getResources().getString(
														R.string.xiazaianzhuang),
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface arg0,
															int arg1) {
														// Opens the apk address in whatever app handles the
														// URI. If none does, a toast reports the bad address
														// and the splash stays without navigating.
														Uri uri = Uri.parse(vesionAddr);
														Intent intent = new Intent(
																Intent.ACTION_VIEW, uri);
														try {
															startActivity(intent);
														} catch (ActivityNotFoundException e) {
															Toast.makeText(SplashActivity.this, "下载地址无效！", Toast.LENGTH_LONG).show();
														}
													}
												});
										builder.setNegativeButton(
												getResources().getString(
														R.string.zanbugengxin),
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface arg0, int arg1) {
														// Skipping the update waits 1500 ms, then the
														// handler picks the next screen.
														Timer timer = new Timer();
														TimerTask task = new TimerTask() {
															public void run() {
																handler.obtainMessage()
																		.sendToTarget();
																// Cancelling inside the one-shot task lets the
																// timer's background thread end after this run.
																timer.cancel();
															}
														};
														timer.schedule(task, 1500);
													}
												});
										builder.show();
										break;
									case 1:
										AlertDialog.Builder builder_bi = new AlertDialog.Builder(
												this);
										builder_bi.setTitle("版本更新");
										builder_bi.setMessage(vesionContent);
										builder_bi.setCancelable(false);
										builder_bi.setPositiveButton("下载安装",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface arg0,
																		int arg1) {
														try {
															Uri uri = Uri.parse(vesionAddr);
															Intent intent = new Intent(
																	Intent.ACTION_VIEW, uri);
															startActivity(intent);
														} catch (Exception e) {
															e.printStackTrace();
														} finally {
															finish();
														}
													}
												}
										);
										builder_bi.show();
										break;
									default:
										break;
								}
							} else if (isFlag == 2) {
								// Code 2 only shows a toast and leaves the splash in place.
								Toast.makeText(this, "参数不正确！", Toast.LENGTH_LONG).show();
							} else {
								// The same 1500 ms delayed hand-off as the skip button.
								Timer timer = new Timer();
								TimerTask task = new TimerTask() {
									public void run() {
										handler.obtainMessage().sendToTarget();
										timer.cancel();
									}
								};
								timer.schedule(task, 1500);
							}
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
		}
	}

	public void showWaiting() {

		showLoading();
	}

	public void closeWaiting() {
		hideLoading();

	}

	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";

}
