/*
 * Lets a director pick a grade, then a class, and then view that class's students, using three
 * chained server requests. initSetData requests the grades. Choosing a grade requests its classes,
 * and choosing a class requests its students into stulist, which is mirrored as NewsBean rows for
 * NewsAdapter. Position 0 of each spinner is a prompt, so the selection handlers subtract one to
 * index the data lists. Clicking a student opens RecoderActivity with that student's id, name and
 * picture, which relies on stulist and newsBeansList having the same order.
 */
package com.eldelia.erjidirector.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eldelia.R;
import com.eldelia.erjidirector.control.ErJiDirectorTongFactory;
import com.eldelia.main.ui.DirectorActivity;
import com.eldelia.mainteacherparent.model.NewsAdapter;
import com.eldelia.mainteacherparent.model.NewsBean;
import com.eldelia.recoderactivity.ui.RecoderActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseFragment;
import net.zalnemex.bulb.system.SystemConfigFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 类作用描述 二级园长版通讯录--按年级、班级查看学生
 */
public class DirectorAddressFrag extends BaseFragment implements
		AdapterView.OnItemClickListener {
	private ListView mListView;
	private NewsAdapter adapter;
	/**
	 * Backing list of NewsAdapter; it is cleared and refilled in place, so the adapter always
	 * holds this same reference.
	 */
	List<NewsBean> newsBeansList = new ArrayList<NewsBean>();
	/**
	 * listitem first receives grade rows and is later pointed at student rows. banjilistitem holds
	 * class rows and is indexed by class-spinner position minus one.
	 */
	private List<Map<String, Object>> listitem, banjilistitem;
	/**
	 * nianjiList starts with a prompt and nianjiListid does not, so nianjiList entry i+1 pairs
	 * with nianjiListid entry i.
	 */
	private List<String> list, nianjiList, banjiList, nianjiListid;
	private TextView teachtongxun_tv_empty;
	private Spinner nianji_spin, banji_spin;
	private ArrayAdapter<String> nianjiAdapter, banjiAdapter;
	private String accountId, gradid;
	private int index;
	private boolean tab;
	private String classid, nianji; // 班级id 年级
	/**
	 * Student rows of the chosen class; onItemClick reads them by list position.
	 */
	private List<Map<String, Object>> stulist = new ArrayList<Map<String, Object>>();

	@Override
	public int initSetContentView() {
		return R.layout.directoraddress_fragment;
	}


	@Override
	public void initBindWidget(Bundle savedInstanceState) {
		teachtongxun_tv_empty = (TextView) rootView
				.findViewById(R.id.directongxun_tv_empty);
		mListView = (ListView) rootView.findViewById(R.id.listView);
		nianji_spin = (Spinner) rootView.findViewById(R.id.nianji_spin);
		banji_spin = (Spinner) rootView.findViewById(R.id.banji_spin);
		
		nianji_spin
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Position 0 is the prompt, and setSelection(0, true) lands here too, so
						// it is ignored. Picking position 2, for example, gives index 1 and gradid
						// = nianjiListid.get(1).
						if (position != 0) {
							index = position - 1;
							gradid = nianjiListid.get(index);
							// 根据年级获取班级列表
							getbanjiListByNanji();
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		banji_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (position != 0) {
					// Same offset as the grade spinner: position 3 reads banjilistitem.get(2) and
					// takes its "id".
					classid = banjilistitem.get(position - 1).get("id").toString();
					// 获取班级对应学生列表
					getstuListByBanji();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	public void initSetListener() {
		mListView.setOnItemClickListener(this);

	}

	@SuppressWarnings("unchecked")
	@Override
	public void initSetData() {
		// Both lists are created before the grade request, so its callback can append to listitem.
		listitem = new ArrayList<Map<String, Object>>();
		banjilistitem = new ArrayList<Map<String, Object>>();
		String userMessage = SystemConfigFactory
				.getInstance(this.getActivity()).getSystemConfig()
				.getUserMessage();
		if (StringUtils.isNotBlank(userMessage)) {
			Map userMsg = JsonUtils.fromJsonToCaseInsensitiveMap(userMessage);
			accountId = MapUtils.getString(userMsg, "accountId");
		}

		// 获取年级信息
		getNianJiData();

		// newsBeansList is still empty here; a later student reply fills it and notifies this
		// adapter.
		adapter = new NewsAdapter(this.getActivity(), newsBeansList);
		mListView.setAdapter(adapter);
	}

	public void getNianJiData() {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userid", accountId);
		String jsonParams = JsonUtils.toJson(map);
		ErJiDirectorTongFactory.getDataOfErJiStudent().getBanJiNian(
				"getNianJiDatacallBack", this, jsonParams);
	}

	//年级信息回调
	@SuppressWarnings("unchecked")
	public void getNianJiDatacallBack(String jsonResult) {
		Map<String, Object> packet = JsonUtils.fromJsonToHashMap(jsonResult);
		int code = MapUtils.getIntValue(packet, "resultCode");
		if (code == 0) {
			String messageJson = MapUtils.getString(packet, "resultContent", "");
			if (StringUtils.isBlank(messageJson)) {
				Toast.makeText(DirectorAddressFrag.this.getActivity(), "服务器链接失败！",
						Toast.LENGTH_LONG).show();
			} else {
				Map<String, Object> result = new HashMap(
						JsonUtils.fromJsonToHashMap(messageJson));
				// Grade rows are appended to listitem and then read in order to build both spinner
				// lists.
				this.listitem.addAll((List<Map<String, Object>>) MapUtils
						.getObject(result, "list"));

				nianjiList = new ArrayList<String>();
				nianjiListid = new ArrayList<String>();
				nianjiList.add("年级选择");
				// This inner lowercase "resultcode" is separate from the packet's "resultCode".
				// Any value other than 1 leaves the spinner with only the prompt.
				int resultcode = MapUtils.getIntValue(result, "resultcode");
				if (resultcode == 1) {
					for (int i = 0; i < listitem.size(); i++) {
						nianjiList.add(listitem.get(i).get("grade").toString());
						nianjiListid.add(listitem.get(i).get("gradeid").toString());
					}
				}

				nianjiAdapter = new ArrayAdapter<String>(
						DirectorAddressFrag.this.getActivity(),
						android.R.layout.simple_spinner_item, nianjiList);
				nianjiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				nianji_spin.setAdapter(nianjiAdapter);
				// Resets the spinner to the prompt, which the selection handler ignores.
				nianji_spin.setSelection(0, true);

			}
		}
	}

	// 获取学生列表
	public void getstuListByBanji() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("key", "0");
		map.put("classid", classid);
		String jsonParams = JsonUtils.toJson(map);
		ErJiDirectorTongFactory.getDataOfErJiStudent().getBanJistu(
				"getstuListByBanjicallBack", this, jsonParams);
	}

	// 根据班级获取学生列表回调
	@SuppressWarnings("unchecked")
	public void getstuListByBanjicallBack(String jsonResult) {
		Map<String, Object> packet = JsonUtils.fromJsonToHashMap(jsonResult);
		int code = MapUtils.getIntValue(packet, "resultCode");
		if (code == 0) {
			String messageJson = MapUtils.getString(packet, "resultContent", "");
			if (StringUtils.isBlank(messageJson)) {
				Toast.makeText(DirectorAddressFrag.this.getActivity(),
						"服务器链接失败！", Toast.LENGTH_LONG).show();
			} else {
				Map<String, Object> result = new HashMap(
						JsonUtils.fromJsonToHashMap(messageJson));
				// listitem is pointed at the student rows; stulist below receives the same rows.
				this.listitem = (List<Map<String, Object>>) MapUtils.getObject(
						result, "stulist");
				int resultcode = MapUtils.getIntValue(result, "resultcode");

				if (resultcode == 1) {
					// Both lists are emptied before refilling, so students of a previously chosen
					// class disappear.
					newsBeansList.clear();
					this.stulist.clear();
					this.stulist.addAll((List<Map<String, Object>>) MapUtils
							.getObject(result, "stulist"));

					if (this.stulist.size() < 1) {
						// The adapter is told the rows are gone.
						adapter.notifyDataSetChanged();
						teachtongxun_tv_empty.setVisibility(View.VISIBLE);
						mListView.setEmptyView(teachtongxun_tv_empty);
					} else {
						for (int i = 0; i < this.stulist.size(); i++) {
							NewsBean newsBean = new NewsBean();
							// Every row must have a "stupic" value because toString is called on
							// it; a blank picture leaves newsIconUrl unset.
							if (StringUtils.isNotBlank(this.stulist.get(i).get("stupic").toString())){
								newsBean.newsIconUrl = this.stulist.get(i)
										.get("stupic").toString();
							}
							newsBean.newsTitle = this.stulist.get(i)
									.get("stuname").toString();
							// Beans are added in stulist order, so a list position maps straight
							// back to stulist in onItemClick.
							newsBeansList.add(newsBean);
						}
						adapter.notifyDataSetChanged();
					}
				}
			}
		} else {
			Toast.makeText(this.getActivity(), "联网失败！", Toast.LENGTH_LONG)
					.show();
		}

	}

	public void getbanjiListByNanji() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("gradid", gradid);
		String jsonParams = JsonUtils.toJson(map);
		ErJiDirectorTongFactory.getDataOfErJiStudent().getBanJibyNianji(
				"getbanjiListByNanjicallBack", this, jsonParams);
	}

	// 根据年级获取班级列表回调
	@SuppressWarnings("unchecked")
	public void getbanjiListByNanjicallBack(String jsonResult) {
		Map<String, Object> packet = JsonUtils.fromJsonToHashMap(jsonResult);
		int code = MapUtils.getIntValue(packet, "resultCode");
		if (code == 0) {
			String messageJson = MapUtils.getString(packet, "resultContent", "");
			if (StringUtils.isBlank(messageJson)) {
				Toast.makeText(DirectorAddressFrag.this.getActivity(),
						"服务器链接失败！", Toast.LENGTH_LONG).show();
			} else {
				Map<String, Object> result = new HashMap(
						JsonUtils.fromJsonToHashMap(messageJson));
				// A fresh list is built for every reply, so it cannot hold classes from an earlier
				// grade.
				banjiList = new ArrayList<String>();
				int resultcode = MapUtils.getIntValue(result, "resultcode");
				// Any value other than 1 leaves banjilistitem and the class spinner as they were.
				if (resultcode == 1) {
					this.banjilistitem = (List<Map<String, Object>>) MapUtils
							.getObject(result, "listinfo");
					banjiList.clear();
					banjiList.add("班级选择");
					for (int i = 0; i < banjilistitem.size(); i++) {
						banjiList.add(banjilistitem.get(i).get(
								"classname").toString());

					}
					// The class spinner is shown once a class list arrives.
					banji_spin.setVisibility(View.VISIBLE);
					banjiAdapter = new ArrayAdapter<String>(
							DirectorAddressFrag.this.getActivity(),
							android.R.layout.simple_spinner_item, banjiList);
					banjiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// A new adapter is set for every grade, and the selection below resets it to
					// the prompt.
					banji_spin.setAdapter(banjiAdapter);
					// 设置默认值
					banji_spin.setSelection(0, true);
				}
			}
		} else {
			Toast.makeText(DirectorAddressFrag.this.getActivity(), "联网失败！",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void initGetDataFromParent(Bundle bundle) {
	}

	@Override
	public void initRefreshWidget() {
	}
 

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this.getActivity(), RecoderActivity.class);
		Bundle b = new Bundle();
		// MapUtils.getString gives null for a missing name, while "stuid" and "stupic" use
		// toString and must be present.
		b.putString("name",MapUtils.getString(this.stulist.get(position), "stuname"));
		b.putString("index", "4");
		b.putString("studentId", this.stulist.get(position).get("stuid").toString());
		b.putString("picUrl", this.stulist.get(position).get("stupic").toString());

		intent.putExtras(b);
		this.startActivity(intent);
	}

	public void showWaiting() {
		// The cast requires the fragment to be hosted by DirectorActivity; any other host throws
		// ClassCastException.
		DirectorActivity activity = (DirectorActivity) this.getActivity();
		activity.showWaiting();
	}

	public void closeWaiting() {
		// Delegates to the host's closeWaiting, under the same host requirement as showWaiting.
		DirectorActivity activity = (DirectorActivity) this.getActivity();
		activity.closeWaiting();
	}




}
