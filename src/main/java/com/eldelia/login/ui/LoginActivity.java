/*
 * Login screen that collects a school, a username and a password, posts the credentials as JSON
 * through LoginControlFactory, and routes the user by role once the server reply arrives. onClick
 * validates the input and calls getData, which names getDatacallBack as the callback. That method
 * reads the reply, stores the credentials and a user-info JSON in the system config, and opens the
 * teacher or director home screen. The remember-password checkbox links visits: initSetData ticks
 * it and refills the fields when a saved password exists, and a successful login saves or clears
 * the credentials according to it.
 */
package com.eldelia.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldelia.ChooseSchool.ui.ChooseSchoolActivity;
import com.eldelia.ForgetPassWord.ui.ForgetPassWordActivity;
import com.eldelia.R;
import com.eldelia.login.control.LoginControlFactory;
import com.eldelia.main.ui.DirectorActivity;
import com.eldelia.main.ui.TeacherMainActivity;
import com.eldelia.zxing.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.system.SystemConfigFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

	private Button button_login;						//登陆按钮
	private Button login_btn_erweilogin;				//二维码登陆按钮
	private Button button_zhuce;						//注册按钮
	private TextView wangjimima;						//忘记密码
	private CheckBox cb_jizhumima;						//记住密码
	private String accountId;							//用户ID
	private EditText login_txt_username;				//用户名
	private EditText login_txt_password;				//密码
	private EditText IP_et;								//设置IP目的地址 
	private LinearLayout ll_school;						//学校选择
	/**
	 * Its text doubles as the school-chosen flag: while it reads 学校选择, both login paths refuse to
	 * go on.
	 */
	private TextView schoolName_tv;						//学校名称
	
	@Override
	public void initSetContentView() {
		// Android requires requestWindowFeature before setContentView, so these two calls cannot
		// be swapped.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题栏 
		setContentView(R.layout.login_activity);
	}

	@Override
	public void initBindWidget() {
		button_login = (Button) findViewById(R.id.login_btn_login);
		login_btn_erweilogin = (Button) findViewById(R.id.login_btn_erweilogin);
		wangjimima = (TextView) findViewById(R.id.login_tv_wangjimima);
		cb_jizhumima = (CheckBox) findViewById(R.id.login_check_rememberpassword);
		login_txt_password = (EditText) findViewById(R.id.login_txt_password);
		login_txt_username = (EditText) findViewById(R.id.login_txt_username);
		ll_school = (LinearLayout) findViewById(R.id.ll_school);
		schoolName_tv = (TextView) findViewById(R.id.schoolName_tv);
	}

	@Override
	public void initSetListener() {
		button_login.setOnClickListener(this);
		login_btn_erweilogin.setOnClickListener(this);
		wangjimima.setOnClickListener(this);
		ll_school.setOnClickListener(this);
	}

	@Override
	public void initSetData() {
		// The school arrives as the schoolName extra; with no extras at all, the label keeps
		// whatever text the layout gave it.
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			schoolName_tv.setText(bundle.getString("schoolName"));
		}
		//判读是否记住密码
		cb_jizhumima.setChecked(StringUtils.isNotBlank(SystemConfigFactory.getInstance(this).getSystemConfig().getPassWord()));
		// The box is ticked exactly when the saved password is not blank. For example, a saved
		// password of only spaces leaves the box unticked and both fields empty.
		if(cb_jizhumima.isChecked()){
			login_txt_username.setText(SystemConfigFactory.getInstance(this).getSystemConfig().getUserName());
			login_txt_password.setText(SystemConfigFactory.getInstance(this).getSystemConfig().getPassWord());
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 网络数据获取
	 */
	public void getData(){
		// Sends {"username", "pwd"} with both values trimmed; onClick has already rejected blank
		// fields, so neither value is empty here.
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("username", login_txt_username.getText().toString().trim());
		map.put("pwd", login_txt_password.getText().toString().trim());
		String jsonData=JsonUtils.toJson(map);
		// The string names the callback method below, so the two must be renamed together.
		LoginControlFactory.getDataOfLogin().getLogin("getDatacallBack", LoginActivity.this, jsonData);
	}

	/**
	 * 网络数据获取回调函数
	 * @param result
	 */
	public void getDatacallBack(String result) {
		// The outer packet carries resultCode and resultContent, and resultContent is itself a
		// JSON string with the user data.
		Map<String, Object> packet= JsonUtils.fromJsonToHashMap(result);
		String messageJson=MapUtils.getString(packet,"resultContent","");
		// A blank resultContent is reported as a server connection failure and stops here, even
		// when resultCode is 0, so the inner parse never receives an empty string.
		if(StringUtils.isBlank(messageJson)){
			Toast.makeText(LoginActivity.this, "服务器链接失败！", Toast.LENGTH_LONG).show();
			return ;
		}
		Map<String, Object> userMessageMap=JsonUtils.fromJsonToHashMap(messageJson);
		Map<String, Object> map=new HashMap<String, Object>();
		// getIntValue yields 0 for a missing or non-numeric key. A packet without resultCode
		// therefore takes this branch, and a user message without resultcode lands in case 0 as a
		// wrong username or password.
		int code=MapUtils.getIntValue(packet,"resultCode");
		int resultcode=MapUtils.getIntValue(userMessageMap, "resultcode");
		if(code==0){
			// Only 0, -1 and 1 have effects; any other resultcode returns silently with no
			// message.
			switch (resultcode) {
			case 0:
				//用户名或密码错误
				Toast.makeText(LoginActivity.this, "用户名或密码错误！", Toast.LENGTH_LONG).show();
				break;
			case -1:
				//无权登录
				Toast.makeText(LoginActivity.this, "无权登录！", Toast.LENGTH_LONG).show();
				break;
			case 1:
				//登录成功
				//记住用户名密码
				String password = login_txt_password.getText().toString().trim();
				map.put("userName", login_txt_username.getText().toString().trim());
				SystemConfigFactory.getInstance(this).getSystemConfig().setUserName(cb_jizhumima.isChecked() ? MapUtils.getString(map, "userName") : "");
				SystemConfigFactory.getInstance(this).getSystemConfig().setPassWord(cb_jizhumima.isChecked() ? password : "");
				//接受返回值
				map.put("accountId",MapUtils.getString(userMessageMap, "userid"));
				map.put("name", MapUtils.getString(userMessageMap, "name"));
				map.put("grade", MapUtils.getString(userMessageMap, "grade"));
				map.put("class", MapUtils.getString(userMessageMap, "class"));
				map.put("role", MapUtils.getString(userMessageMap, "role"));
				map.put("classid", MapUtils.getString(userMessageMap, "classid"));
				SystemConfigFactory.getInstance(this).getSystemConfig().setUserMessage(JsonUtils.toJson(map));
				// Role 2 opens the teacher home and any other role value opens the director home;
				// finish takes the login screen off the back stack.
				if(MapUtils.getString(userMessageMap, "role").equals("2")){					//老师
					Intent intent = new Intent(LoginActivity.this,TeacherMainActivity.class);
					startActivity(intent);
					finish();
				}else {																		//班主任
					Intent intent = new Intent(LoginActivity.this,DirectorActivity.class);
					startActivity(intent);
					finish();
				}
				
				break;
			default:
				break;
			}
		}else {
			// A non-zero resultCode is reported as a network failure.
			Toast.makeText(LoginActivity.this, "联网失败！", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 单击事件处理
	 */
	@Override
	public void onClick(View v) {
		//登录
		if(v==button_login){
			// The checks run school, then username, then password, and stop at the first failure;
			// blank means empty or only whitespace.
			if((schoolName_tv.getText().toString().trim()).equals("学校选择")){
				Toast.makeText(LoginActivity.this, "学校不能为空！", Toast.LENGTH_LONG).show();
				return ;
			}
			if(StringUtils.isBlank(login_txt_username.getText().toString())){
				Toast.makeText(LoginActivity.this, "用户名不能为空！", Toast.LENGTH_LONG).show();
				return ;
			}
			if(StringUtils.isBlank(login_txt_password.getText().toString())){
				Toast.makeText(LoginActivity.this, "密码不能为空！", Toast.LENGTH_LONG).show();
				return ;
			}
			getData();
		}
		//忘记密码
		if(v==wangjimima){
			Intent intent = new Intent(LoginActivity.this,ForgetPassWordActivity.class);
			startActivity(intent);
		}
		//二维码登陆
		if(v==login_btn_erweilogin){
			// QR login checks only the school, since this path needs no username or password.
			if((schoolName_tv.getText().toString().trim()).equals("学校选择")){
				Toast.makeText(LoginActivity.this, "学校不能为空！", Toast.LENGTH_LONG).show();
				return ;
			}
			Intent intent = new Intent(LoginActivity.this,CaptureActivity.class);
			startActivity(intent);
		}
		//学校选择
		if(v==ll_school){
			// Choosing a school opens a new screen without finishing this one.
			Intent intent = new Intent(LoginActivity.this,ChooseSchoolActivity.class);
			startActivity(intent);
		}

	}
}
