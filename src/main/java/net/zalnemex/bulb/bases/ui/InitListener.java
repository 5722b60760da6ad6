package net.zalnemex.bulb.bases.ui;

/**
 * 界面方法接口
 */
public interface InitListener {

	/**
	 * 初始化设置Activity界面
	 * 在onCreate()中执行;
	 * 必须的。
	 */
	void initSetContentView();
	
	/**
	 * 初始化绑定控件，例如findViewById()
	 * 在initSetContentView()后执行；
	 * 必须的。 
	 */
	void initBindWidget();
	
	/**
	 * 初始化设置监听器, 例如setEditOnKeyListener()
	 * 在initBindWidget()后执行；
	 * 必须的。
	 */
	void initSetListener();
	
	/**
	 * 初始化设置或获取数据
	 * 在initSetListener()后执行；
	 * 必须的。
	 */
	void initSetData();

}
