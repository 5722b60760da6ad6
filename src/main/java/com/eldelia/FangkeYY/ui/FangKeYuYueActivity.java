/*
 * Shows a title-less screen holding one list and registers the activity as that list's item-click
 * listener. lv is bound in initBindWidget, so that hook must run before initSetListener uses it.
 */
package com.eldelia.FangkeYY.ui;

import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.eldelia.R;

import net.zalnemex.bulb.bases.ui.BaseActivity;

public class FangKeYuYueActivity extends BaseActivity implements
		OnItemClickListener {
	private ListView lv;

	@Override
	public void initSetContentView() {
		// Window features must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fangkeyuyue_activity);
	}

	@Override
	public void initBindWidget() {
		lv = (ListView) this.findViewById(R.id.yuyueid);
	}

	@Override
	public void initSetData() {

	}

	@Override
	public void initSetListener() {
		lv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
}
