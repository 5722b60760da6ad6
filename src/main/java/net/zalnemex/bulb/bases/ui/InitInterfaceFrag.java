package net.zalnemex.bulb.bases.ui;

import android.os.Bundle;

/**
 * Fragment界面方法接口，按声明顺序在onCreateView()中执行
 */
public interface InitInterfaceFrag {

	/** 获取父界面传入的数据 */
	void initGetDataFromParent(Bundle savedInstanceState);

	/** 返回Fragment的布局id */
	int initSetContentView();

	/** 绑定控件 */
	void initBindWidget(Bundle savedInstanceState);

	/** 设置监听器 */
	void initSetListener();

	/** 初始化数据 */
	void initSetData();

	/** 刷新控件 */
	void initRefreshWidget();
}
