/*
 * Shows the teacher's class roster as a searchable list and opens a student's record on tap.
 * onResume and each search edit post the class id and search key to the student-list service, and
 * getStudentListcallBack rebuilds the rows from the reply. The raw rows stay in stulist for
 * onItemClick, and the display beans go to newsBeansList for the adapter. classid is read in
 * initSetData, so it must run before the first getStudentList, or the request carries a null class
 * id.
 */
package com.eldelia.mainteacherparent.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldelia.R;
import com.eldelia.main.ui.TeacherMainActivity;
import com.eldelia.mainteacherparent.control.MainteacherparentFactory;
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
 * 教师通讯录
 **/
public class TeacherTongxunFrag extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,
TextWatcher{

	private ListView mListView;
	private EditText search_et;
	private TextView teachtongxun_tv_empty;// 查询通讯录无数据的提示
	private NewsAdapter adapter;
	/**
	 * Raw student rows from the last successful reply, in the same order as newsBeansList.
	 * onItemClick uses a list position as an index here, so both lists must be filled together.
	 */
	private List<Map<String,Object>> stulist = new ArrayList<Map<String,Object>>();
	/**
	 * The string "0" is the sentinel for "no filter". onTextChanged restores it whenever the
	 * trimmed search text becomes empty.
	 */
	private String key = "0";//表示查找的关键字，为0表示所有的名字，查看班级下的所有人
	private String classid;
	
	@Override
	public void initGetDataFromParent(Bundle savedInstanceState) {
	
	}

	@Override
	public int initSetContentView() {
		return R.layout.tongxunlu_teacher;
	}

	@Override
	public void initBindWidget(Bundle savedInstanceState) {
		mListView = (ListView) rootView.findViewById(R.id.listView1);
		search_et = (EditText) rootView.findViewById(R.id.searchcar_et_key);
		teachtongxun_tv_empty = (TextView) rootView.findViewById(R.id.teachtongxun_tv_empty);
	}

	@Override
	public void initSetListener() {
		mListView.setOnItemClickListener(this);
		search_et.addTextChangedListener(this);
	}
	
	/**
	 * 创建一个list
	 */
	List<NewsBean> newsBeansList = new ArrayList<NewsBean>();
	
	@Override
	public void initSetData() {
		// The class id comes from the stored user-message JSON. The map is case-insensitive, so a
		// key such as "classId" also matches.
		String userMessage = SystemConfigFactory.getInstance(this.getActivity()).getSystemConfig().getUserMessage();
		if(StringUtils.isNotBlank(userMessage)){
			Map map = JsonUtils.fromJsonToCaseInsensitiveMap(userMessage);
			classid = MapUtils.getString(map, "classid");
		}
		// The adapter wraps newsBeansList itself, so clearing and refilling that list and calling
		// notifyDataSetChanged refreshes the view without a new adapter.
		adapter = new NewsAdapter(this.getActivity(),newsBeansList);
		mListView.setAdapter(adapter);
		
	}
	
	//每次重新打开时都重新获取学生列表数据刷新
	@Override
	public void onResume(){
		super.onResume();
		// The list is fetched again on every resume, so changes made on screens opened from here
		// show up on return.
		getStudentList();
	}
	
	private void getStudentList(){
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("classid", classid);
		map.put("key", key);
		String jsonData = JsonUtils.toJson(map);
		// The request is asynchronous. The first argument names the public method on this fragment
		// that takes the JSON reply.
		MainteacherparentFactory.getData().getDataStuList("getStudentListcallBack",this, jsonData);
	}
	
	/**
	 * The reply has two levels. An outer resultCode of 0 means the request went through, and
	 * resultContent holds a nested JSON string. Inside it, resultcode 1 carries stulist, 0 means
	 * the query failed, and any other value is ignored without a message.
	 */
	public void getStudentListcallBack(String json){
		Map<String,Object> map = JsonUtils.fromJsonToHashMap(json);
		// 成功
		int code = MapUtils.getIntValue(map, "resultCode");
		if (code == 0) {
			String jsonGetService = MapUtils.getString(map, "resultContent", "");// 返回结果对象
			if(StringUtils.isBlank(jsonGetService)){
				Toast.makeText(this.getActivity(), "服务器链接失败！", Toast.LENGTH_LONG).show();
			}else{
				Map<String,Object> resultContent = new HashMap<String,Object>(JsonUtils.fromJsonToHashMap(jsonGetService));				
				int resultcode = MapUtils.getIntValue(resultContent, "resultcode");
				switch (resultcode) {
				case 1:
					// Both lists are cleared before the refill, so repeated searches replace rows
					// instead of appending duplicates.
					newsBeansList.clear();
					stulist.clear();
					stulist.addAll((List<Map<String,Object>>)MapUtils.getObject(resultContent, "stulist"));
					if(stulist.size()<1){
						//如果为空界面的情况
						teachtongxun_tv_empty.setVisibility(View.VISIBLE);// 设置listview为空时候的提示内容
						mListView.setEmptyView(teachtongxun_tv_empty);
					}else{
						// Each row needs a non-null stupic and stuname, because both are read with
						// toString. A blank stupic leaves the bean's icon URL unset.
						for (int i = 0; i < stulist.size(); i++) {
							NewsBean newsBean = new NewsBean();
							//添加学生头像
							if (StringUtils.isNotBlank(stulist.get(i).get(
									"stupic").toString())) {
								newsBean.newsIconUrl = stulist.get(i).get(
										"stupic").toString();
							}
							//添加学生姓名
							newsBean.newsTitle = stulist.get(i).get("stuname").toString();
							newsBeansList.add(newsBean);
						}
						adapter.notifyDataSetChanged();
					}				
					break;
				// Result codes other than 0 and 1 leave the current list and screen unchanged.
				default:

					break;
				case 0:
					
					Toast.makeText(this.getActivity(), "查询失败！", Toast.LENGTH_LONG).show();
					break;
				}
			}
		}else{
			Toast.makeText(this.getActivity(), "联网失败！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void initRefreshWidget() {
		

	}

	@Override
	public void onClick(View v) {
		

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = new Intent(this.getActivity(),RecoderActivity.class);
		Bundle b = new Bundle();
		// The clicked position indexes stulist directly. The student's name, stuid and stupic are
		// handed to RecoderActivity as strings.
		b.putString("name",MapUtils.getString(stulist.get(position), "stuname"));		
		b.putString("index", "4");//查看学生信息
		b.putString("studentId", stulist.get(position).get("stuid").toString());//跟家长查看孩子的id一样，学生id，和老师查看，和监管查看学生都是不同的id，但键的名字一样
		b.putString("picUrl", stulist.get(position).get("stupic").toString());
		i.putExtras(b);
		startActivity(i);		

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// The text is trimmed first, so typing only spaces counts as empty. For example, "  "
		// becomes key "0" and the whole class is reloaded, while " Li" becomes key "Li".
		String keyString = s.toString();
			key = keyString.trim();
			
			int keyLength = key.length();
			
			if(keyLength==0){
				key = "0";
				getStudentList();
			}else if(!StringUtils.isBlank(search_et.getText().toString())){
				if(key != ""){
					if(!TextUtils.isEmpty(search_et.getText())){
						if (key.length() >=0) {
							getStudentList();
						}				
					}
				}
			}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	/**
	 * The cast assumes the host is TeacherMainActivity. Under any other host it throws
	 * ClassCastException.
	 */
	public void showWaiting(){
		TeacherMainActivity activity = (TeacherMainActivity)getActivity();
		activity.showWaiting();
	}
	public void closeWaiting(){
		TeacherMainActivity activity = (TeacherMainActivity)getActivity();
		activity.closeWaiting();
	}

}
