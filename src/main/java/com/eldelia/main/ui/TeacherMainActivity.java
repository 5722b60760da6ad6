/*
 * Teacher home screen that places a TeacherParentFragment in teachercontent_frame during data
 * setup and exits after a second Back press within three seconds of the first. showWaiting and
 * closeWaiting forward to BaseActivity's loading indicator.
 */
package com.eldelia.main.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.eldelia.R;
import com.eldelia.mainteacherparent.ui.TeacherParentFragment;

import net.zalnemex.bulb.bases.ui.BaseActivity;

public class TeacherMainActivity extends BaseActivity {
	
	private long mExitTime;
	public int tab_index = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initSetContentView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题栏 
		// requestWindowFeature must come before setContentView, or Android rejects the feature
		// request.
		setContentView(R.layout.teachermain);
	}
	
	@Override
	public void initBindWidget() {
	}

	@Override
	public void initSetListener() {
	}

	@Override
	public void initSetData() {
		getFragmentManager().beginTransaction().replace(R.id.teachercontent_frame, new TeacherParentFragment()).commit();

	}
	
	/**
	 * 物理建处理
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Back presses more than 3000 ms apart only repeat the toast, and because mExitTime
			// starts at 0, the first press never exits.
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
	
	public void showWaiting(){
		showLoading();
	}

	public void closeWaiting(){
		hideLoading();
	}
}
