/*
 * Director home screen that places a DirectorFragment in content_frame during data setup and exits
 * only when Back is pressed twice within three seconds. getData posts JSON through MainFactory and
 * names getDatacallBack as the callback. showWaiting and closeWaiting expose BaseActivity's
 * loading indicator to outside callers.
 */
package com.eldelia.main.ui;

import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.eldelia.R;
import com.eldelia.main.control.MainFactory;
import com.eldelia.maindirectorparent.ui.DirectorFragment;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;

public class DirectorActivity extends BaseActivity{
	
	private long mExitTime;
	public int tab_index = 0;
	
	@Override
	public void initSetContentView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题栏 
		setContentView(R.layout.zhuren);
	}

	@Override
	public void initBindWidget() {
	}

	@Override
	public void initSetListener() {
	}

	@Override
	public void initSetData() {
		getFragmentManager().beginTransaction().replace(R.id.content_frame, new DirectorFragment()).commit();
	}

	/**
	 * 网络数据请求
	 */
	public void getData(){
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("", "");
		String jsonData=JsonUtils.toJson(map);
		MainFactory.getData().getTeacherStudent("getDatacallBack", DirectorActivity.this, jsonData);
	}
	
	/**
	 * 网络数据请求回调函数
	 */
	public void getDatacallBack(String result){
		
	}
	
	/**
	 * 物理建处理
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = false;
		// Only Back key-down events are consumed here; every other event goes to the default
		// dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// mExitTime starts at 0, so the first Back always shows the toast and records the
			// time. A second Back 1500 ms later gives 1500, not over 3000, and finishes; one 4000
			// ms later shows the toast again.
			if ((System.currentTimeMillis() - mExitTime) > 3000) {
				Toast.makeText(this, getResources().getString(R.string.login_exit),Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			ret = true;
		} else {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}
	
	public void freshTitleLayout(int index) {
		switch (index) {
		default:
			break;
		}
	}
	
	public void showWaiting(){
		showLoading();
	}

	public void closeWaiting(){
		hideLoading();
	}
}
