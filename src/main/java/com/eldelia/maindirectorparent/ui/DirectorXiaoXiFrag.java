/*
 * Message screen for the director, with two entries. One entry opens the approval activity
 * directly. The other pops up a dialog with two buttons and a cancel label; each button opens the
 * same record activity with a different "index" extra. The views found in initBindWidget must
 * exist before initSetListener makes this fragment their click handler.
 */
package com.eldelia.maindirectorparent.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldelia.R;
import com.eldelia.directorshenpi.ui.ShenPiActivity;
import com.eldelia.driectorxiaoxirecoder.ui.DirectorXiaoXiRecoderActivity;
import com.eldelia.utils.BadgeView;

import net.zalnemex.bulb.bases.ui.BaseFragment;

public class DirectorXiaoXiFrag extends BaseFragment implements View.OnClickListener{
	private LinearLayout shenpi_ll;
	private LinearLayout jilu_ll;
	private Dialog dialog;
	private Button shenpi_btn;
	private TextView  cancle_tv;
	private Button qingjia_btn;
	private BadgeView badgeView;
	private String vesionContent = "请选择列表类型";
	
	@Override
	public void initGetDataFromParent(Bundle savedInstanceState) {

	}

	@Override
	public int initSetContentView() {
		return R.layout.directorxiaoxi;
	}

	@Override
	public void initBindWidget(Bundle savedInstanceState) {
		shenpi_ll = (LinearLayout) rootView.findViewById(R.id.shenpi_ll);
		jilu_ll = (LinearLayout)rootView.findViewById(R.id.jilu_ll);
	}

	@Override
	public void initSetListener() {
		shenpi_ll.setOnClickListener(this);
		jilu_ll.setOnClickListener(this);
	}

	@Override
	public void initSetData() {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void initRefreshWidget() {

	}

	@Override
	public void onClick(View v) {
		// Compares views by identity, so only the two bound layouts react; any other view passed
		// here does nothing.
		if (v == shenpi_ll) {
			Intent intent = new Intent(getActivity(), ShenPiActivity.class);
			startActivity(intent);
		}
		if (v == jilu_ll) {
			dialogshow();
		}
	}
	
	public void initView() {
		
	}
	
	/**
	 * Each call inflates a new dialog layout and replaces the button, label and dialog fields, so
	 * the cancel label always closes the most recent dialog.
	 */
	public void dialogshow() {
		// Both button handlers share this one bundle, and each writes "index" into it before
		// starting the activity; the value sent is whichever button was pressed last.
		final Bundle bundle = new Bundle();
		AlertDialog.Builder builder_bi = new AlertDialog.Builder(getActivity());
		RelativeLayout vcinfowindows = (RelativeLayout) getActivity()
				.getLayoutInflater().inflate(R.layout.statusdia, null);
		shenpi_btn  = (Button) vcinfowindows.findViewById(R.id.shenpi_btn);
		cancle_tv  = (TextView) vcinfowindows.findViewById(R.id.cancle_tv);
		qingjia_btn  = (Button) vcinfowindows.findViewById(R.id.qingjia_btn);
		builder_bi.setView(vcinfowindows);
		// show() returns the dialog. It is kept so the cancel handler can close it. The two
		// buttons start their activity without closing it.
		dialog = builder_bi.show();
		shenpi_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(),
						DirectorXiaoXiRecoderActivity.class);
				// "1" goes with the approval button; the leave button below sends "2".
				bundle.putString("index","1");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		qingjia_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(),
						DirectorXiaoXiRecoderActivity.class);
				bundle.putString("index","2");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		cancle_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
		});
	}
}
