/*
 * Lists leave requests waiting for the current user's approval and opens a detail screen for the
 * tapped one. initSetData creates the list and an adapter that share one List object. onResume
 * sends a request with a count of 20 through ShenpiFactory, and getApproveDatacallBack refills
 * that shared list and notifies the adapter. Because the request runs on every resume, returning
 * from the detail screen reloads the list.
 */
package com.eldelia.directorshenpi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldelia.R;
import com.eldelia.directorshenpi.control.ShenpiFactory;
import com.eldelia.maindirectorparent.modle.MyRecoderAdapter;
import com.eldelia.maindirectorparent.ui.DirectorShenPiItemInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.system.SystemConfigFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class ShenPiActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView recoder_listview;
	private ImageView shenpi_back_img;

	/**
	 * Shared with myRecoderAdapter, so it is mutated in place rather than replaced, which keeps
	 * the adapter pointing at it.
	 */
	private List<Map<String, Object>> listitem;
	private MyRecoderAdapter myRecoderAdapter;
	private String accountId;
	private TextView shenpi_tv_empty;

	@Override
	public void initSetContentView() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shenpirecoder_activity);
	}

	@Override
	public void initBindWidget() {
		recoder_listview = (ListView) findViewById(R.id.recoder_listview);
		shenpi_back_img = (ImageView) findViewById(R.id.shenpi_back_img);
		shenpi_tv_empty = (TextView) findViewById(R.id.shenpi_tv_empty);
		
	}

	@Override
	public void initSetListener() {
		recoder_listview.setOnItemClickListener(this);
		shenpi_back_img.setOnClickListener(this);
	}

	@Override
	public void initSetData() {
		// The callback writes into this list and notifies myRecoderAdapter, so both must be set up
		// before a response arrives.
		listitem = new ArrayList<Map<String, Object>>();
		myRecoderAdapter = new MyRecoderAdapter(this, listitem);
		recoder_listview.setAdapter(myRecoderAdapter);
		String userMessage = SystemConfigFactory.getInstance(this).getSystemConfig().getUserMessage();
		if (StringUtils.isNotBlank(userMessage)) {
			Map<String, Object> userInfo = JsonUtils.fromJsonToCaseInsensitiveMap(userMessage);
			accountId = MapUtils.getString(userInfo, "accountId");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getApproveData();
	}

	public void getApproveData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userid",accountId); 
		// The count is sent as the string "20", not as a number.
		map.put("count", "20");
		String jsonData = JsonUtils.toJson(map);
		ShenpiFactory.getShenPiDate().getShenPiList("getApproveDatacallBack", this, jsonData);
	}

	public void getApproveDatacallBack(String jsonResult) {

		Map<String, Object> packet = JsonUtils.fromJsonToHashMap(jsonResult);

	   // Unlike the reject screen, resultCode is checked before resultContent. A missing
	   // resultCode reads as 0 and counts as success.
	   int code = MapUtils.getIntValue(packet,"resultCode");
		if (0 == code) {
			// 调用成功
			String messageJson = MapUtils.getString(packet,"resultContent", "");
			if (StringUtils.isBlank(messageJson)) {
				Toast.makeText(ShenPiActivity.this, "服务器链接失败！", Toast.LENGTH_LONG).show();
			} else {
				Map<String, Object> result = new HashMap<String, Object>(JsonUtils.fromJsonToHashMap(messageJson));
				int resultcode = MapUtils.getIntValue(result, "resultcode");
				// Example: resultcode 1 with an empty stulist shows the empty view, and resultcode
				// 1 with three records replaces the list with those three. Any other value,
				// including a missing one, shows the load-failure toast.
				if (1 == resultcode) {
					// 请求成功
					listitem.clear();
					// A missing stulist falls back to an empty list, while a value of another type
					// fails this unchecked cast with a ClassCastException.
					List<Map<String, Object>> stuList = (List<Map<String, Object>>) MapUtils.getObject(result, "stulist",new ArrayList<Map<String, Object>>());
					if(stuList.size() < 1){
						shenpi_tv_empty.setVisibility(View.VISIBLE);
						// Registering the empty view lets the ListView hide it again by itself
						// once later data fills the adapter.
						recoder_listview.setEmptyView(shenpi_tv_empty);
					}else{
						listitem.addAll(stuList);
						myRecoderAdapter.notifyDataSetChanged();
					}
				}else {
					Toast.makeText(ShenPiActivity.this, "加载失败！", Toast.LENGTH_LONG).show();
				}
			}
		} else {
			// 网络错误
			Toast.makeText(ShenPiActivity.this, "联网失败！", Toast.LENGTH_LONG).show();
		}			
	
	}	

	@Override
	public void onClick(View v) {
		if (v == shenpi_back_img) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes listitem directly, which holds because no header views are added to
		// this ListView.
		Map<String, Object> map = listitem.get(position);
		Intent intent = new Intent(this, DirectorShenPiItemInfoActivity.class);
		Bundle bundle = new Bundle();
		// The detail screen reads these bundle keys, which differ from the JSON keys they come
		// from (stuname to name, classname to classnamee), so both sides must change together.
		bundle.putString("name", MapUtils.getString(map, "stuname"));
		bundle.putString("shenpizhuangtai", MapUtils.getString(map, "leastate"));
		bundle.putString("leixing", MapUtils.getString(map, "leatype"));
		bundle.putString("startDate", MapUtils.getString(map, "starttime"));
		bundle.putString("endDate", MapUtils.getString(map, "endtime"));
		bundle.putString("day", MapUtils.getString(map, "daynum"));
		bundle.putString("leaid", MapUtils.getString(map, "leaid"));
		bundle.putString("stupic", MapUtils.getString(map, "stupic"));
		// 年级名称、班级名称
		bundle.putString("gradename", MapUtils.getString(map, "gradename"));
		bundle.putString("classnamee", MapUtils.getString(map, "classname"));
		intent.putExtras(bundle);
		startActivity(intent);
		
	}

	public void showWaiting() {
		showLoading();
	}

	public void closeWaiting() {
		hideLoading();
	}

}
