/*
 * Personal-centre screen. It shows the user's name, grade and class, taken from the stored
 * user-message JSON, and offers four actions: exit, check for a new version, switch account and
 * call the number shown. The version check sends the current version name through
 * MainteacherparentFactory, and the reply arrives in checkVersionCallBack, which unpacks JSON
 * nested inside JSON. Depending on the reply it shows an update dialog, a parameter-error toast or
 * a hint that no update is needed. Switching account goes through a confirmation dialog whose
 * confirm button runs cleanDatas. cleanDatas wipes the stored preferences and database and ends
 * the process.
 */
package com.eldelia.mainteacherparent.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldelia.R;
import com.eldelia.maindirectorparent.control.MainparentFactory;
import com.eldelia.mainteacherparent.control.MainteacherparentFactory;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseFragment;
import net.zalnemex.bulb.bases.util.CommonUtils;
import net.zalnemex.bulb.ko.base.DataCleanManager;
import net.zalnemex.bulb.system.SystemConfigFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class TeacherPersonFrag extends BaseFragment implements View.OnClickListener {

	private LinearLayout person_chongxin_ll;
	private LinearLayout person_photo_ll;
	private LinearLayout person_gengxin_ll;
	private LinearLayout bottom_ll;
	private Dialog dialog;
	private TextView photo_tv;
	private TextView tuichu_tv;
	private TextView gengxintishi_tv;
	private Button quxiao_btn;
	private Button queren_btn;
	private TextView guanbi;
	private TextView vclid_tv;
	private TextView person_name_tv;
	private TextView person_nianji_tv;
	private TextView person_banji_tv;
	private String name;
	private String nianji;
	private String banji;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	@Override
	public void initGetDataFromParent(Bundle savedInstanceState) {
	}

	@Override
	public int initSetContentView() {
		return R.layout.person_fragment;
	}

	@Override
	public void initBindWidget(Bundle savedInstanceState) {
		person_chongxin_ll = (LinearLayout) rootView.findViewById(R.id.person_chongxin_ll);
		person_photo_ll = (LinearLayout) rootView.findViewById(R.id.person_photo_ll);
		person_gengxin_ll = (LinearLayout) rootView.findViewById(R.id.person_gengxin_ll);
		photo_tv = (TextView) rootView.findViewById(R.id.photo_tv);
		tuichu_tv = (TextView) rootView.findViewById(R.id.tuichu_tv);
		gengxintishi_tv = (TextView)  rootView.findViewById(R.id.gengxintishi_tv);
		person_name_tv = (TextView) rootView.findViewById(R.id.person_name_tv);
		person_nianji_tv = (TextView) rootView.findViewById(R.id.person_nianji_tv);
		person_banji_tv = (TextView) rootView.findViewById(R.id.person_banji_tv);
	}

	@Override
	public void initSetListener() {
		person_chongxin_ll.setOnClickListener(this);
		person_photo_ll.setOnClickListener(this);
		person_gengxin_ll.setOnClickListener(this);
		tuichu_tv.setOnClickListener(this);
	}

	@Override
	public void initSetData() {
		// If the stored message is blank, the three labels keep the text from the layout.
		String userMessage=SystemConfigFactory.getInstance(getActivity())
				.getSystemConfig().getUserMessage();
		if (StringUtils.isNotBlank(userMessage)) {
			// The map ignores key case, so "Name" matches "name"; any missing key shows "--".
			Map mapData = JsonUtils.fromJsonToCaseInsensitiveMap(userMessage);
			name = MapUtils.getString(mapData, "name", "--");
			person_name_tv.setText(name);
			nianji = MapUtils.getString(mapData, "grade", "--");
			person_nianji_tv.setText(nianji);
			banji = MapUtils.getString(mapData, "class", "--");
			person_banji_tv.setText(banji);
		}
		
	}
	
	public void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("", "");
		String jsonData = JsonUtils.toJson(map);
		MainparentFactory.getData().getRecoder("getDatacallBack",getActivity(), jsonData);
	}

	public void getDatacallBack(String result) {

	}
	
	
	@Override
	public void initRefreshWidget() {

	}

	@Override
	public void onClick(View v) {
		// A click matches at most one of these views, so at most one branch runs.
		if (v == tuichu_tv) {
			// Kills the process; System.exit after it only runs if the kill has not already ended
			// the process.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
		if (v == person_gengxin_ll) {
			checkVerson();
		}
		if (v == person_chongxin_ll) {
			MyAlertDialot();
		}
		if (v == person_photo_ll) {
			Intent intent=new Intent();
			intent.setAction(getActivity().checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE)
					== PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
			// Dials whatever number photo_tv shows, trimmed; the CALL action needs the phone-call
			// permission, and without it the dialer opens with the number.
			intent.setData(Uri.parse("tel:"+photo_tv.getText().toString().trim()));
			startActivity(intent);
		}
	}
	
	/**
	 * Inflates a confirmation dialog for switching account. The close label and the cancel button
	 * both cancel it; the confirm button runs cleanDatas, which ends the process.
	 */
	public void MyAlertDialot() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity());
		RelativeLayout vcinfowindows = (RelativeLayout) getActivity()
				.getLayoutInflater().inflate(R.layout.dialog_chexiao,
						null);
		quxiao_btn = (Button) vcinfowindows.findViewById(R.id.quxiao_btn);
		queren_btn = (Button) vcinfowindows.findViewById(R.id.queren_btn);
		guanbi = (TextView) vcinfowindows.findViewById(R.id.guanbi_tv);
		vclid_tv = (TextView) vcinfowindows.findViewById(R.id.vclid_tv);
		TextView tv_vclid = (TextView) vcinfowindows
				.findViewById(R.id.tv_vclid);
		// Sets the question text on the dialog; this is the only label set in code.
		tv_vclid.setText("确定切换账号？");
		builder.setView(vcinfowindows);
		// Kept in the field so the close and cancel handlers can cancel this dialog.
		dialog = builder.show();
		guanbi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
		});
		quxiao_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
		});

		queren_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				cleanDatas();
			}
		});
	}

	
	/**
	 * Sends {"code": version name}. The string "checkVersionCallBack" is passed as the method name
	 * for the reply, matching the method below.
	 */
	public void checkVerson(){
		Map<String, Object> datas= new HashMap<String, Object>();
		datas.put("code",CommonUtils.getVersionName(getActivity()));
		String jsonData= JsonUtils.toJson(datas);
		MainteacherparentFactory.getData().checkVersion("checkVersionCallBack", this, jsonData);
	}

	/**
	 * The reply is JSON whose "resultContent" holds a second JSON string. The outer "resultCode"
	 * must be 0; if it is missing it reads as -1, and then nothing happens. For example,
	 * {"resultCode":0,"resultContent":"{\"resultCode\":0,\"resultcode\":1,\"description\":\"...\",\"apkurl\":\"...\"}"}
	 * leads to the update dialog. A null reply is ignored.
	 */
	public void checkVersionCallBack(String result){
		if (result != null) { 
			Map<String,Object> result_data = JsonUtils.fromJsonToHashMap(result);
			int resultCode = MapUtils.getIntValue(result_data, "resultCode", -1);
			switch (resultCode) {
			case 0://查询成功
				Map<String,Object> resultContent= new HashMap<String,Object>();
				String resultConent = MapUtils.getString(result_data, "resultContent", "");
				// An empty or missing inner content is reported as a server connection failure.
				if(StringUtils.isBlank(resultConent)){
					Toast.makeText(getActivity(), "服务器链接失败！", Toast.LENGTH_LONG).show();
				} else {	
					resultContent=JsonUtils.fromJsonToHashMap(resultConent);
					
					// The inner map reads two keys that differ only in case. A missing
					// "resultCode" reads as 0, which counts as success. A missing "resultcode"
					// also reads as 0, which leads to the "no update" hint.
					int result_code = MapUtils.getIntValue(resultContent, "resultCode");
					int resultcode = MapUtils.getIntValue(resultContent, "resultcode");
					switch (result_code) {
						case 0://查询成功
							int isFlag=resultcode;
							// 1 means an update exists, 2 means the parameters were rejected, and
							// any other value shows the up-to-date hint.
							if (isFlag==1) {
								//需要升级版本
								int isUpdate=0;
								String vesionContent = MapUtils.getString(resultContent,"description");
								// An empty apkurl still opens an ACTION_VIEW intent when the
								// download button is pressed; no app handles it, and a toast says so.
								final String vesionAddr = MapUtils.getString(resultContent,"apkurl","");
								switch (isUpdate) {
								case 0:
									AlertDialog.Builder builder = new AlertDialog.Builder(
											getActivity());
									builder.setTitle("版本更新");
									builder.setMessage(vesionContent);
									// With cancelable off, Back does not close the dialog; the
									// user must press one of the buttons.
									builder.setCancelable(false);
									builder.setPositiveButton(getResources().getString(R.string.xiazaianzhuang),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialogInterface,
												int which) {
											// Opens the address with ACTION_VIEW and leaves the
											// download to whichever app handles that link.
											Uri uri = Uri.parse(vesionAddr);
											Intent intent = new Intent(
													Intent.ACTION_VIEW, uri);
											try {
												startActivity(intent);
											} catch (ActivityNotFoundException e) {
												Toast.makeText(getActivity(), "下载地址无效！", Toast.LENGTH_LONG).show();
											}
										}
									});
									builder.setNegativeButton(getResources().getString(R.string.zanbugengxin),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialogInterface,
												int which) {
											// Declining only closes the dialog and keeps the
											// current version.
											dialogInterface.cancel();
										}
									});
									builder.show();
									
								break;
								case 1:
									AlertDialog.Builder builder_bi = new AlertDialog.Builder(getActivity());
									builder_bi.setTitle("版本更新");
									builder_bi.setMessage(vesionContent);
									builder_bi.setCancelable(false);
									builder_bi.setPositiveButton(
										"下载安装",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialogInterface,int which) {
											try {
												Uri uri = Uri.parse(vesionAddr);
												Intent intent = new Intent(
														Intent.ACTION_VIEW, uri);
												startActivity(intent);
											} catch (Exception e) {
												e.printStackTrace();
											} finally {
												getActivity().finish();
											}
										}
									});
									 builder_bi.show();
								default:
										break;
								}
							} else if(isFlag==2){
								//参数格式有误
								Toast.makeText(getActivity(), "参数不正确！",Toast.LENGTH_LONG).show();		
							}else{
								//无需升级版本
								gengxintishi_tv.setVisibility(View.VISIBLE);
							}
						break;
					default:
						break;
				 }
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Clears the "appbase" preferences through commit, which writes at once, before anything else
	 * runs. It then deletes the preference file and the "cty_car" database and exits the process.
	 * The app restarts with no stored user.
	 */
	private void cleanDatas() {
		// Builds the preference-file path from the package name under the app's data directory.
		String path="/data/data/"+getActivity().getPackageName()+"/shared_prefs/appbase";
		SharedPreferences sharedPreferences=getActivity().getSharedPreferences("appbase", Context.MODE_PRIVATE);
		sharedPreferences.edit().clear().commit();
		DataCleanManager.cleanApplicationData(getActivity(),path);
		DataCleanManager.cleanDatabaseByName(getActivity(), "cty_car");
		System.exit(0);
	}
}
