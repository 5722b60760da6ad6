/*
 * Lets a logged-in user change their password. initSetData pulls the username from the stored
 * user-message JSON. The submit click validates the three fields. getData then posts the username,
 * old password and new password through ChangePasswordFactory, naming "getDatacallBack" as the
 * callback string, so that string and the method name must match. The reply nests a resultContent
 * JSON inside an outer envelope. The outer resultCode reports the link, and the inner resultcode
 * reports the change itself: 1 means success, 0 means failure.
 */
package com.eldelia.xiugaimima.ui;

import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldelia.R;
import com.eldelia.xiugaimima.control.ChangePasswordFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.system.SystemConfigFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.apache.commons.lang.StringUtils;

/**
 * Checks the old, new and confirm password fields in order and shows the first failing message;
 * once all pass, sends the change.
 */
public class ChangePassWordActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView fanhui_IV;// 返回
	private TextView jiumima, xinmima, querenmima;// 旧密码、新密码、确认密码输入框
	private Button tijiao;// 提交按钮
	private String et_jiumiam, et_xinmima, et_querenmima;// 旧密码、新密码、确认密码
	private String userName;// 登录用户名
	@Override
	public void initSetContentView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xiugaimima);
	}

	@Override
	public void initBindWidget() {
		jiumima = (TextView) findViewById(R.id.jiumima);
		xinmima = (TextView) findViewById(R.id.xinmima);
		querenmima = (TextView) findViewById(R.id.querenmima);
		tijiao = (Button) findViewById(R.id.tijiao_tv);
		fanhui_IV = (ImageView) findViewById(R.id.xiugaimima_back_img);

	}

	@Override
	public void initSetListener() {
		tijiao.setOnClickListener(this);
		fanhui_IV.setOnClickListener(this);
	}

	@Override
	public void initSetData() {
		String userMessage = SystemConfigFactory.getInstance(this).getSystemConfig().getUserMessage();
		if (StringUtils.isNotBlank(userMessage)) {
			Map map = JsonUtils.fromJsonToCaseInsensitiveMap(userMessage);
			// If the stored user message is blank, userName stays null and is sent that way.
			userName = MapUtils.getString(map, "userName");
		}
	}

	/**
	 * 修改密码
	 */
	public void getData() {
		// Only the old and new passwords are sent, because the confirm field is checked locally.
		Map jsRequest = new HashMap();
		jsRequest.put("username", userName);
		jsRequest.put("oldpwd", et_jiumiam);
		jsRequest.put("pwd", et_xinmima);
		String jsonStr = JsonUtils.toJson(jsRequest);

		ChangePasswordFactory.getDataOfChangePassword().getChangePass("getDatacallBack", this, jsonStr);
	}

	/**
	 * 修改密码回调
	 */
	public void getDatacallBack(String jsonStr) {
		Map jsResponse = JsonUtils.fromJsonToHashMap(jsonStr);
		// A missing resultContent defaults to "", so it takes the server-link-failure branch.
		String resultContent = MapUtils.getString(jsResponse, "resultContent", "");
		if (StringUtils.isBlank(resultContent)) {
			Toast.makeText(this, "服务器链接失败！", Toast.LENGTH_LONG).show();
		} else {
			// The wrapper lets the inner "resultcode" match any letter case. The outer map is a
			// plain HashMap, so its key must be exactly "resultCode".
			Map resultMap = new CaseInsensitiveMap(JsonUtils.fromJsonToHashMap(resultContent));
			// getIntValue yields 0 when the key is missing or not numeric, so a missing outer code
			// is treated as the success path.
			int resultCode = MapUtils.getIntValue(jsResponse, "resultCode");
			int result = MapUtils.getIntValue(resultMap, "resultcode");
			if (resultCode == 0) {
				// Any inner result other than 0 or 1 shows nothing and leaves the screen open.
				switch (result) {
				case 0:
					Toast.makeText(this, "修改失败！", Toast.LENGTH_LONG).show();
					break;
				case 1:
					Toast.makeText(this, "修改成功！", Toast.LENGTH_LONG).show();
					finish();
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
	public void onClick(View v) {
		if (v == fanhui_IV) {// 返回
			finish();
		}

		if (v == tijiao) {// 提交

			// All three values are trimmed, so surrounding spaces are dropped before both the
			// checks and the request.
			et_jiumiam = jiumima.getText().toString().trim();
			et_xinmima = xinmima.getText().toString().trim();
			et_querenmima = querenmima.getText().toString().trim();

			// 新密码格式校验（8~30位）
			Pattern pattern = Pattern
					.compile("^(?![a-zA-Z0-9]+$)(?![^a-zA-Z/D]+$)(?![^0-9/D]+$).{8,30}$");

			Matcher matcher = pattern.matcher(et_xinmima);

			boolean formatValid = matcher.matches();

			if (StringUtils.isBlank(et_jiumiam)
					|| StringUtils.isBlank(et_xinmima)
					|| StringUtils.isBlank(et_querenmima)) {// 原始密码、新密码、或者验证密码为空的情况

				Toast.makeText(ChangePassWordActivity.this,
						getResources().getString(R.string.mimabunengweikong),
						Toast.LENGTH_LONG).show();

			} else {

				// Length is checked before the pattern, so a 7-character entry gets the length
				// message. A 31-character entry passes here but fails the pattern and gets the
				// format message.
				if (et_xinmima.length() < 8) {// 密码最少8位

					Toast.makeText(
							ChangePassWordActivity.this,
							getResources().getString(R.string.xinmimachangdu),
							Toast.LENGTH_LONG).show();

				} else {

					if (!formatValid) {// 密码格式不符合要求
						Toast.makeText(
								ChangePassWordActivity.this,
								getResources().getString(
										R.string.xinmimabixubaokuo), Toast.LENGTH_LONG)
								.show();

					} else {

						// Both sides were trimmed above, so "Abc12345! " and "Abc12345!" count as
						// equal.
						if (!et_xinmima.equals(et_querenmima)) {// 验证密码和新密码不一致

							Toast.makeText(
									ChangePassWordActivity.this,
									getResources().getString(
											R.string.xinmimabuyizhi),
									Toast.LENGTH_LONG).show();
						} else {
							getData();
						}
					}
				}
			}
	
		}
	}

	public void showWaiting() {
		showLoading();
	}

	public void closeWaiting() {

		hideLoading();
	}

}
