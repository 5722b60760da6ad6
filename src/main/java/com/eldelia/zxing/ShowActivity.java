/*
 * Shows the name and two other values passed in the launching Intent's extras, and when the
 * confirm button is tapped sends the zhanghao and mima extras as JSON to the login control.
 * getDatacallBack then reads the reply and either shows an error toast, or saves the user details
 * and opens one of two main screens chosen by role. The fields zhanghao and mima are the state
 * shared by these steps: initSetData sets them, getData sends them, and the callback saves them
 * again.
 */
package com.eldelia.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.eldelia.R;
import com.eldelia.login.control.LoginControlFactory;
import com.eldelia.main.ui.DirectorActivity;
import com.eldelia.main.ui.TeacherMainActivity;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.system.SystemConfigFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class ShowActivity extends BaseActivity implements View.OnClickListener{
	private TextView name_tv;
	private TextView nianji_tv;
	private TextView banji_tv;
	private Button show_bt_sure;
	private TextView txt1;
	/**
	 * Set only in initSetData; both stay null if the activity was started without extras.
	 */
	private String zhanghao;
	private String mima;
	
	@Override
	public void initSetContentView() {
		// Android requires window features to be requested before setContentView, so these two
		// calls cannot swap.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_show);
	}

	@Override
	public void initBindWidget() {
		name_tv = (TextView) findViewById(R.id.name_erwei);
		nianji_tv = (TextView) findViewById(R.id.nianji_erwei);
		banji_tv = (TextView) findViewById(R.id.banji_erwei);
		show_bt_sure = (Button) findViewById(R.id.show_bt_sure);
		
	}

	@Override
	public void initSetListener() {
		show_bt_sure.setOnClickListener(this);
		
	}

	@Override
	public void initSetData() {
		// Writes into the views bound in initBindWidget, so those must already be bound. When
		// there are no extras, getExtras returns null and the views keep their layout text.
		Bundle bundle = getIntent().getExtras();
		if (null!=bundle) {
			name_tv.setText(bundle.getString("name"));
			banji_tv.setText(bundle.getString("banji"));
			nianji_tv.setText(bundle.getString("nianji"));
			zhanghao = bundle.getString("zhanghao");
			mima = bundle.getString("mima");
		}
		
	}

	@Override
	public void onClick(View v) {
		if (v == show_bt_sure) {
			getData();
			}
	}
	

	/**
	 * <p>
	 * 登录 判断账号密码跳转主页
	 * </p>
	 */
	public void getData() {
		// Produces JSON such as {"username": zhanghao, "pwd": mima}.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("username", zhanghao);
		map.put("pwd", mima);
		String jsonData = JsonUtils.toJson(map);

		// The reply handler is passed by its name as a string together with this activity, so
		// renaming getDatacallBack has to change this string too.
		LoginControlFactory.getDataOfLogin().getLogin("getDatacallBack", ShowActivity.this, jsonData);
	}

	public void getDatacallBack(String str) {
		// The reply is a JSON object whose resultContent field holds a second, nested JSON string.
		// A missing or blank resultContent (default "") is treated as a failed server connection.
		Map<String, Object> result = JsonUtils.fromJsonToHashMap(str);
		String value = MapUtils.getString(result, "resultContent", "");

		if (StringUtils.isBlank(value)) {

			Toast.makeText(ShowActivity.this, "服务器链接失败！", Toast.LENGTH_LONG).show();

		} else {
			Map<String, Object> resultData = JsonUtils.fromJsonToHashMap(value);
			Map<String, Object> map = new HashMap<String, Object>();
			// getIntValue returns 0 when resultCode is missing, so a reply without it takes the
			// success branch.
			int code = MapUtils.getIntValue(result, "resultCode");

			// 连网成功 登录
			int resultcode = MapUtils.getIntValue(resultData, "resultcode");
			if (code == 0) {
				// Inner resultcode 0 means bad credentials, 1 means success and -1 means no
				// permission; any other value shows nothing.
				switch (resultcode) {
				case 0:
					Toast.makeText(ShowActivity.this, "用户名或密码错误！", Toast.LENGTH_LONG).show();
					break;
				case 1:
					// Keys are renamed on the way in: for example, userid becomes accountId.
					map.put("password", mima);
					map.put("userName", zhanghao);
					map.put("accountId", MapUtils.getString(resultData, "userid"));
					map.put("name", MapUtils.getString(resultData, "name"));
					map.put("grade", MapUtils.getString(resultData, "grade"));
					map.put("class", MapUtils.getString(resultData, "class"));
					map.put("role", MapUtils.getString(resultData, "role"));
					map.put("classid", MapUtils.getString(resultData, "classid"));	
					
					// The user details are stored as JSON in the system config before the next
					// screen is started.
					SystemConfigFactory.getInstance(ShowActivity.this).getSystemConfig()
							.setUserMessage(JsonUtils.toJson(map));
					
					// Example: role "2" opens TeacherMainActivity, and any other role such as "1"
					// opens DirectorActivity. finish() then removes this screen from the back
					// stack.
					if (MapUtils.getString(resultData, "role").equals("2")) {
						Intent intent = new Intent(ShowActivity.this, TeacherMainActivity.class);
						startActivity(intent);
						this.finish();
					}else {
						Intent intent = new Intent(ShowActivity.this, DirectorActivity.class);
						startActivity(intent);
						this.finish();
					}
					break;
				case -1:
					Toast.makeText(ShowActivity.this, "无权登录！", Toast.LENGTH_LONG).show();
					break;
				}
			} else {
				Toast.makeText(ShowActivity.this, "联网失败！", Toast.LENGTH_LONG).show();
			}
		}
	}

}
