/*
 * Shows a list of a director's records: approval records when the "index" extra is "1" and leave
 * records when it is "2". initSetData reads that extra and the account id from the stored user
 * JSON. onResume then requests the chosen list through DirectorxiaoxiFactory, passing the name of
 * a callback method on this activity. Each callback replaces listitem with the reply's "stulist"
 * and builds a new MyRecoderAdapterChange on it. onItemClick reads listitem by the clicked
 * position, so listitem must stay the same list the current adapter shows.
 */
package com.eldelia.driectorxiaoxirecoder.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldelia.R;
import com.eldelia.driectorxiaoxirecoder.model.DirectorxiaoxiFactory;
import com.eldelia.driectorxiaoxirecoder.model.Directorxiaoxiaoexpan;
import com.eldelia.maindirectorparent.modle.MyRecoderAdapterChange;
import com.eldelia.maindirectorparent.ui.DirectorShenPiItemInfoActivity;
import com.eldelia.qinjiainfo.ui.QingJiaInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.system.SystemConfigFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 类作用描述 园长版消息记录--审批记录和请假记录
 */
public class DirectorXiaoXiRecoderActivity extends BaseActivity implements
		ExpandableListView.OnChildClickListener, View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListView listView;
	private List<String> groupList;
	private List<List<String>> childList;
	private ImageView back;
	private TextView directorxiaoxi_tv_empty;
	private Directorxiaoxiaoexpan myexableAdapter;

	/**
	 * Holds "1" for approval records or "2" for leave records; any other value loads nothing and
	 * ignores clicks.
	 */
	private String index;
	/**
	 * Holds the rows currently shown; each callback replaces it, and onItemClick indexes it by
	 * list position.
	 */
	private List<Map<String, Object>> listitem;
	private List<Map<String, Object>> shenpilistitem;
	private List<String> shenpiList;

	private List<Map<String, Object>> qingjialistitem;
	private List<String> qingjiaList;
	/**
	 * Stays null until the first non-empty reply, so callbacks check it before notifying.
	 */
	private MyRecoderAdapterChange adapterChange;
	/**
	 * Stays null when the stored user message is blank, and is then sent as the request's userid.
	 */
	private String accountId;
	private LinearLayout info_ll;
	private String classid;

	@Override
	public void initSetContentView() {
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.directorxiaoxirecoder);
	}

	@Override
	public void initBindWidget() {

		listView = (ListView) findViewById(R.id.listView_xiaoxi);
		back = (ImageView) findViewById(R.id.deirectorxiaoxirecoder_back_img);
		directorxiaoxi_tv_empty = (TextView) findViewById(R.id.directorxiaoxi_tv_empty);

	}

	@Override
	public void initSetListener() {
		listView.setOnItemClickListener(this);
		back.setOnClickListener(this);

	}

	@Override
	public void initSetData() {
		Bundle bundle = this.getIntent().getExtras();
		// The launching intent must carry "index", since onResume and onItemClick call equals on
		// it.
		index = bundle.getString("index");

		// Created here so a callback can clear it even before any adapter exists.
		this.listitem = new ArrayList<Map<String, Object>>();

		String userMessage = SystemConfigFactory
				.getInstance(DirectorXiaoXiRecoderActivity.this)
				.getSystemConfig().getUserMessage();
		if (StringUtils.isNotBlank(userMessage)) {
			// A case-insensitive map lets "accountId" and "classid" match keys in any letter case
			// in the stored JSON.
			Map userMsg = JsonUtils.fromJsonToCaseInsensitiveMap(userMessage);
			accountId = MapUtils.getString(userMsg, "accountId");
			classid = MapUtils.getString(userMsg, "classid");
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The fetch runs in onResume, so the list is requested again each time the activity
		// returns to the foreground, for example after a detail screen closes.
		if (index.equals("1")) {
			this.getShenpiRecoder();
		} else if (index.equals("2")) {
			this.getqingjiaRecoder();
		}
	}

	public void getqingjiaRecoder() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userid", accountId);
		map.put("classid", "0");
		String jsonData = JsonUtils.toJson(map);
		// The string names the public method below that receives the raw JSON reply.
		DirectorxiaoxiFactory.getrecData().getqingjiaRec(
				"getqingjiaRecoderCallBack", this, jsonData);
	}

	/**
	 * 请假回调
	 */
	@SuppressWarnings("unchecked")
	public void getqingjiaRecoderCallBack(String jsonResult) {
		// The list is cleared before parsing so a failed response leaves no stale rows behind a
		// click position; the adapter showing it is told.
		listitem.clear();
		Map<String, Object> packet = JsonUtils.fromJsonToHashMap(jsonResult);
		// MapUtils.getIntValue returns 0 for a missing or non-numeric value, so a packet without
		// "resultCode" is handled as success.
		int code = MapUtils.getIntValue(packet, "resultCode");
		this.listitem.clear();
		if (adapterChange != null) {
			adapterChange.notifyDataSetChanged();
		}
		if (code == 0) {
			// A missing "resultContent" defaults to "", which leads to the server-failure toast.
			String messageJson = MapUtils.getString(packet, "resultContent", "");
			if (StringUtils.isBlank(messageJson)) {
				Toast.makeText(DirectorXiaoXiRecoderActivity.this, "服务器链接失败！",
						Toast.LENGTH_LONG).show();
			} else {
				Map<String, Object> result = new HashMap(
						JsonUtils.fromJsonToHashMap(messageJson));

				// This replaces the list reference; the adapter gets the new list, and a missing
				// "stulist" key counts as empty.
				this.listitem = (List<Map<String, Object>>) MapUtils
						.getObject(result, "stulist", new ArrayList<Map<String, Object>>());
				if (listitem.size() < 1) {
					// The old adapter's list was cleared above, so it shows no rows.
					directorxiaoxi_tv_empty.setVisibility(View.VISIBLE);
					listView.setEmptyView(directorxiaoxi_tv_empty);
				} else {
					// A new adapter is needed for each non-empty reply because listitem now refers
					// to a different list object.
					adapterChange = new MyRecoderAdapterChange(this, listitem);
					listView.setAdapter(adapterChange);
					adapterChange.notifyDataSetChanged();

				}

			}
		} else {
			Toast.makeText(DirectorXiaoXiRecoderActivity.this, "联网失败！",
					Toast.LENGTH_LONG).show();
		}

	}

	public void getShenpiRecoder() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userid", this.accountId);
		map.put("count", "20");
		String jsonData = JsonUtils.toJson(map);
		DirectorxiaoxiFactory.getrecData().getShenPiRec(
				"getShenpiRecoderCallBack", this, jsonData);

	}

	/**
	 * 审批消息回调
	 * 
	 * @param jsonResult
	 */
	@SuppressWarnings({ "unchecked", "static-access", "rawtypes" })
	public void getShenpiRecoderCallBack(String jsonResult) {
		Map<String, Object> packet = JsonUtils.fromJsonToHashMap(jsonResult);
		// Every reply, success or failure, first empties the rows on screen.
		this.listitem.clear();
		if (adapterChange != null) {
			adapterChange.notifyDataSetChanged();
		}
		// As in the leave callback, a missing code reads as 0 and is handled as success.
		int code = MapUtils.getIntValue(packet, "resultCode");
		if (code == 0) {

			String messageJson = MapUtils.getString(packet, "resultContent", "");

			Map<String, Object> result = new HashMap(
					JsonUtils.fromJsonToHashMap(messageJson));

			// A missing "stulist" key yields an empty list, which shows the empty view.
			this.listitem = (List<Map<String, Object>>) MapUtils
					.getObject(result, "stulist", new ArrayList<Map<String, Object>>());
			if (listitem.size() < 1) {
				directorxiaoxi_tv_empty.setVisibility(View.VISIBLE);
				listView.setEmptyView(directorxiaoxi_tv_empty);
			} else {
				adapterChange = new MyRecoderAdapterChange(this, listitem);
				listView.setAdapter(adapterChange);
				adapterChange.notifyDataSetChanged();

			}
		} else {
			Toast.makeText(DirectorXiaoXiRecoderActivity.this, "联网失败！",
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Returns false, so child clicks are not consumed here.
		return false;
	}

	@Override
	public void onClick(View v) {
		// Compares by reference with the back image bound in initBindWidget.
		if (v == back) {
			this.finish();
		}
	}

	/**
	 * Exposes BaseActivity's loading indicator under these two method names.
	 */
	public void showWaiting() {
		this.showLoading();
	}

	public void closeWaiting() {
		this.hideLoading();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position matches listitem only because the current adapter was built on this same
		// list.
		Map<String, Object> map = listitem.get(position);
		if (index.equals("1")) {

			Intent intent = new Intent(this, DirectorShenPiItemInfoActivity.class);
			Bundle b = new Bundle();
			// Every key read here must be present in the row, since toString is called on each
			// value directly.
			b.putString("shenpizhuangtai", map.get("leastate").toString());
			b.putString("startDate", map.get("starttime").toString());
			b.putString("endDate", map.get("endtime").toString());
			b.putString("leixing", map.get("leatype").toString());
			b.putString("name", map.get("stuname").toString());
			b.putString("day", map.get("daynum").toString());
			b.putString("leaid", map.get("leaid").toString());
			b.putString("stupic", map.get("stupic").toString());
			intent.putExtras(b);
			startActivity(intent);
		} else if (index.equals("2")) {

			Intent intent = new Intent(DirectorXiaoXiRecoderActivity.this,
					QingJiaInfoActivity.class);
			Bundle b = new Bundle();
			// A leave row needs "stuid" and "leaid" for the detail screen.
			b.putString("studentId", map.get("stuid").toString());
			b.putString("leaid", map.get("leaid").toString());
			intent.putExtras(b);
			startActivity(intent);

		}

	}

}
