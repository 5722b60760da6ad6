/*
 * Runs the four InitListener hooks from onCreate in a fixed order and adds a shared loading
 * overlay to every page. setContentView puts the page layout and then the loading layout into the
 * window's content frame, and keeps the overlay hidden until showLoading is called.
 */
package net.zalnemex.bulb.bases.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.TimerTask;

import net.zalnemex.iemsbase.R;

public abstract class BaseActivity extends Activity implements InitListener {
	private static final int VIBRATE_DURATION = 20;
	int second = 0;
	TimerTask task = null;

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置
		initSetContentView();
		// 绑定
		initBindWidget();
		// 监听
		initSetListener();
		// 初始化数据
		initSetData();
		
	}

	@Override
	public void setContentView(int layoutResID) {
		ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
		LayoutInflater layoutInflater = getLayoutInflater();
		layoutInflater.inflate(layoutResID, viewGroup);
		// With a non-null root, inflate attaches the views and returns the root itself, so this
		// lookup searches the whole content frame. The overlay is added after the page, so it
		// draws above it.
		View loadingView = layoutInflater.inflate(R.layout.base_common_loading, viewGroup);
		mLoadingPanel = (RelativeLayout) loadingView.findViewById(R.id.panel_loading);
		mLoadingPanel.setVisibility(View.GONE);
	}

	/**
	 * Loading页面
	 */
	private RelativeLayout mLoadingPanel;

	/**
	 * 显示Loading界面
	 */
	protected void showLoading() {
		// This does nothing until setContentView has run, because the panel is only assigned
		// there.
		if (mLoadingPanel != null) {
			mLoadingPanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏Loading界面
	 */
	protected void hideLoading() {
		if (mLoadingPanel != null) {
			mLoadingPanel.setVisibility(View.GONE);
		}
	}
	private Boolean GestureLockState=true;
}
