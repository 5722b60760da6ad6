/*
 * Drives a forgot-password screen where the phone number doubles as username: the user asks for a
 * text-message code, then submits it with a new password typed twice. Tapping the get-code text
 * validates the number, starts a 90-second countdown that keeps it unclickable, and sends the
 * request. Tapping the button validates every field and submits username, code and password. Each
 * request names its callback method as a string, and that method parses the response and shows a
 * toast.
 */
package com.eldelia.ForgetPassWord.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldelia.ForgetPassWord.control.ForgetPassFactory;
import com.eldelia.R;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.system.SystemConfigFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.apache.commons.lang.StringUtils;

public class ForgetPassWordActivity extends BaseActivity implements
		OnClickListener {
	private ImageView wangjimima_back_img;
	private Button baocun_bt;
	private EditText yanzhengma_et, yonghuming_et, xinmima_et,
			querenmima_et;
	private TextView huoquyanzhengma;
	private String code,username,password,accountId,verifypin ;
	/**
	 * Created in initSetData, so it must exist before any click or onDestroy reaches it.
	 */
	private TimeCount time;

	@Override
	public void initSetContentView() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forgetpass);
	}

	@Override
	public void initBindWidget() {
		wangjimima_back_img = (ImageView) this
				.findViewById(R.id.wangjimima_back_img);
		yonghuming_et = (EditText) this
				.findViewById(R.id.forgetpass_edt_username);
		yanzhengma_et = (EditText) this.findViewById(R.id.forgetpass_edt_code);
		xinmima_et = (EditText) this.findViewById(R.id.forgetpass_edt_password);
		querenmima_et = (EditText) this
				.findViewById(R.id.forgetpass_edt_verifypin);
		baocun_bt = (Button) this.findViewById(R.id.forgetpass_bt);
		huoquyanzhengma = (TextView) this.findViewById(R.id.huoquyanzhengma);
	}

	@Override
	public void initSetData() {
		// 90000 ms total with 1000 ms ticks, so the label counts down one second per tick for
		// about 90 seconds.
		time = new TimeCount(90000, 1000);
		String userMessage = SystemConfigFactory.getInstance(this).getSystemConfig().getUserMessage();
		if(StringUtils.isNotBlank(userMessage)){
			// Parsed case-insensitively, so the accountId key matches whatever casing the stored
			// JSON uses.
			Map userInfo = JsonUtils.fromJsonToCaseInsensitiveMap(userMessage);
			accountId = MapUtils.getString(userInfo,"accountId");
		}
	}
	/**
	 * 修改密码
	 */
	public void changePassw() {
		Map jsRequest = new HashMap();
		// Values are trimmed before sending, unlike the raw values checked in onClick.
		jsRequest.put("username", yonghuming_et.getText().toString().trim());
		jsRequest.put("code", yanzhengma_et.getText().toString().trim());
		jsRequest.put("pwd", xinmima_et.getText().toString().trim());
		String jsonStr = JsonUtils.toJson(jsRequest);

		// The string names getDatacallBack below; keep the two in step if either is renamed.
		ForgetPassFactory.getDataForgetPass().getPassword("getDatacallBack",this,
				jsonStr);

	}
	/**
	 * 修改密码回调
	 */
	public void getDatacallBack(String jsonStr) {
		Map jsResponse = JsonUtils.fromJsonToHashMap(jsonStr);
		String resultContent = MapUtils.getString(jsResponse,
				"resultContent", "");
		// The response is an envelope whose resultContent holds a nested JSON string; blank or
		// missing content is treated as a connection failure.
		if (StringUtils.isBlank(resultContent)) {
			Toast.makeText(this, "服务器链接失败！", Toast.LENGTH_LONG).show();
		} else {
			Map resultMap = new CaseInsensitiveMap(JsonUtils.fromJsonToHashMap(resultContent));
			// The outer resultCode comes from a case-sensitive map and the inner resultcode from a
			// case-insensitive one; getIntValue yields 0 for a missing key, so a missing inner
			// code counts as failure. Example: resultCode 0 with resultContent holding
			// {"ResultCode":1} gives the success toast, and inner codes other than 0 and 1 show
			// nothing.
			int resultCode = MapUtils.getIntValue(jsResponse, "resultCode");
			int result = MapUtils.getIntValue(resultMap,
					"resultcode");
			if (resultCode == 0) {
				switch (result) {
				case 0:
					Toast.makeText(this, "修改失败！", Toast.LENGTH_LONG).show();
					break;
				case 1:
					Toast.makeText(this, "修改成功！", Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
			} else {
				// A nonzero outer resultCode means the request itself failed.
				Toast.makeText(this, "联网失败！", Toast.LENGTH_LONG).show();
			}
		}
	}
	/**
	 * 短信
	 */
	public void getNoteData(){
		Map jsRequest = new HashMap();
		jsRequest.put("tel", yonghuming_et.getText().toString().trim());
		String jsonStr = JsonUtils.toJson(jsRequest);

		ForgetPassFactory.getDataForgetPass().getNote("getNoteDatacallBack",this,
				jsonStr);
	}
	/**
	 * 短信回调
	 */
	public void getNoteDatacallBack(String jsonStr){
		Map jsResponse = JsonUtils.fromJsonToHashMap(jsonStr);
		String resultContent = MapUtils.getString(jsResponse,
				"resultContent", "");
		// Same envelope handling as getDatacallBack.
		if (StringUtils.isBlank(resultContent)) {
			Toast.makeText(this, "服务器链接失败！", Toast.LENGTH_LONG).show();
		} else {
			Map resultMap = new CaseInsensitiveMap(JsonUtils.fromJsonToHashMap(resultContent));
			int resultCode = MapUtils.getIntValue(jsResponse, "resultCode");
			int result = MapUtils.getIntValue(resultMap,
					"resultcode");
			if (resultCode == 0) {
				switch (result) {
			
				case 0:
					// On a failed send the countdown stops and the text becomes clickable at once,
					// so the user can retry without waiting out the 90 seconds.
					time.cancel();
					huoquyanzhengma.setText("重新验证");
					huoquyanzhengma.setClickable(true);
					Toast.makeText(this, "发送失败！", Toast.LENGTH_LONG).show();
					break;
				case 1:
					Toast.makeText(this, "发送成功！", Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
			} else {
				Toast.makeText(this, "联网失败！", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void initSetListener() {
		wangjimima_back_img.setOnClickListener(this);
		baocun_bt.setOnClickListener(this);
		huoquyanzhengma.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// These are separate if checks rather than else-if, but v can match at most one widget.
		if (v == wangjimima_back_img) {
			finish();
		}
		if (v == huoquyanzhengma) {
			String tel = yonghuming_et.getText().toString().trim();
			if(StringUtils.isBlank(tel)){
				Toast.makeText(this, "用户名为空！", Toast.LENGTH_LONG).show();
				
			}else if(!(yonghuming_et.getText().toString().startsWith("1"))|| yonghuming_et.getText().toString().length() != 11){
				Toast.makeText(this, "手机号格式不正确！", Toast.LENGTH_LONG).show();
				
			}else{
				
			// A code is requested only when a school URL is configured; the countdown starts
			// before the request, and the failure callback cancels it.
			String schoolUrl = SystemConfigFactory.getInstance(this).getSystemConfig().geturlLoad();
			if(StringUtils.isNotBlank(schoolUrl)){
				time.start();
				getNoteData();
			}else{
				Toast.makeText(this, "请先选择学校！", Toast.LENGTH_LONG).show();
			}
			
			}
		}
		if (v == baocun_bt) {
				// Raw untrimmed text is kept; blank checks ignore whitespace and the match check
				// trims both sides.
				code = yanzhengma_et.getText().toString();
			username = yonghuming_et.getText().toString();
			password  = xinmima_et.getText().toString();
			verifypin = querenmima_et.getText().toString();
			
			// Fields are checked in order code, username, password, confirmation, then whether the
			// confirmation matches; only the first failing check gets focus and a message.
			if (StringUtils.isBlank(code)) {
				yanzhengma_et.setFocusable(true);
				yanzhengma_et.setFocusableInTouchMode(true);
				yanzhengma_et.requestFocus();
				Toast.makeText(this, "邀请码不能为空", Toast.LENGTH_LONG).show();
				
			} else if (StringUtils.isBlank(username)) {
				yonghuming_et.setFocusable(true);
				yonghuming_et.setFocusableInTouchMode(true);
				yonghuming_et.requestFocus();
				Toast.makeText(this, "用户名不能为空", Toast.LENGTH_LONG).show(); 
			} else if (StringUtils.isBlank(password)) {
				xinmima_et.setFocusable(true);
				xinmima_et.setFocusableInTouchMode(true);
				xinmima_et.requestFocus();
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
			} else if (StringUtils.isBlank(verifypin)) {
				querenmima_et.setFocusable(true);
				querenmima_et.setFocusableInTouchMode(true);
				querenmima_et.requestFocus();
				Toast.makeText(this, "验证密码不能为空", Toast.LENGTH_LONG).show();	
			} else if (!password.trim().equals(verifypin.trim())) {// 验证密码和新密码不一致
				xinmima_et.requestFocus();
				Toast.makeText(this, "两次密码输入不一致,请重新输入！", Toast.LENGTH_LONG).show();
			} else {
				// changePassw re-reads the boxes and trims them itself, so these fields are not
				// what gets sent.
				changePassw();
			}
		}
	}
	/**
	 * Non-static inner class so it can update huoquyanzhengma of the enclosing activity.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			huoquyanzhengma.setText("重新验证");
			huoquyanzhengma.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Each tick disables the text again; onFinish or a failed send callback re-enables it.
			// With 45000 ms left the label reads 45秒.
			huoquyanzhengma.setClickable(false);
			huoquyanzhengma.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	@Override
	protected void onDestroy() {
		// Cancel before super so no further tick or finish touches views of a destroyed activity.
		time.cancel();
		super.onDestroy();
	}

	public void showWaiting() {
		this.showLoading();
	}

	public void closeWaiting() {
		this.hideLoading();
	}
}
