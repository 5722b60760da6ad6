/*
 * Shows a fixed two-level list of cities and their schools, and opens the recorder screen for the
 * school the user taps. The base fragment's hooks find the list view, attach this fragment as its
 * child-click listener, then fill groupList and childList and hand both to the adapter. A click
 * reads the school name back out of childList by group and child position, so childList has to
 * stay in the same order as the rows the adapter shows.
 */
package com.eldelia.maindirectorparent.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.eldelia.R;
import com.eldelia.maindirectorparent.modle.ExpandableListViewAdapter;
import com.eldelia.recoderactivity.ui.RecoderActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.bases.ui.BaseFragment;

public class DirectorTongXunFrag extends BaseFragment implements AdapterView.OnItemClickListener,ExpandableListView.OnChildClickListener{
	private ExpandableListView expandable_dirtongxun;
	private ExpandableListViewAdapter myexableAdapter;
	private List<Map<String, Object>> listitem;
	private List<String> groupList;
	/**
	 * One inner list per group, in the same order as groupList: index i of both lists describes
	 * the same city.
	 */
	private List<List<String>>  childList;
	@Override
	public void initGetDataFromParent(Bundle savedInstanceState) {

	}

	@Override
	public int initSetContentView() {
		return R.layout.tongxunlu_directorr;
	}

	@Override
	public void initBindWidget(Bundle savedInstanceState) {
		expandable_dirtongxun = (ExpandableListView) rootView.findViewById(R.id.expandable_director_tongxun);
	}

	@Override
	public void initSetListener() {
		expandable_dirtongxun.setOnChildClickListener(this);
	}

	@Override
	public void initSetData() {
		expandable_dirtongxun.setDivider(getResources().getDrawable(R.drawable.expandable_line));
		expandable_dirtongxun.setDividerHeight(10);
		// Must run before the adapter is built, because it creates the two lists the adapter is
		// given.
		initData();
		myexableAdapter = new ExpandableListViewAdapter(getActivity(), groupList, childList);
		expandable_dirtongxun.setAdapter(myexableAdapter);
	}
	
	/**
	 * Each call builds new lists, so data from an earlier call is replaced rather than added to.
	 */
	public void initData(){
		groupList = new ArrayList<String>();
		childList = new ArrayList<List<String>>();
		addInfo("衡水市", new String[]{"示例学校A","示例学校B","示例学校C","示例学校D","示例学校E","示例机构"});
		addInfo("邢台市", new String[]{"示例学校G","示例学校H","示例学校I","示例学校J"});
		addInfo("邯郸市", new String[]{"示例学校K","示例学校L","示例学校M","示例学校N"});
		addInfo("沧州市", new String[]{"示例学校O","示例学校P"});
	}
	

	 /**
	  * Adds the group name and its children together, which keeps the two lists aligned; for
	  * example, "衡水市" with six names becomes group 0 with children 0 to 5.
	  */
	 public void addInfo(String groupName, String[] childContent){  
	      groupList.add(groupName);  
	      List<String> list = new ArrayList<String>();  
	      for(int i=0;i<childContent.length;i++){  
	          list.add(childContent[i]);  
	      }  
	      childList.add(list);
	  }

	@Override
	public void initRefreshWidget() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Looks the name up in the same lists the adapter shows; for example, group 1 and child 0
		// give "示例学校G".
		String schoolName=childList.get(groupPosition).get(childPosition);
		Intent intent = new Intent(getActivity(), RecoderActivity.class);
		Bundle bundle = new Bundle();
		// The receiving activity reads the school name under the key "name".
		bundle.putString("name", schoolName);
		intent.putExtras(bundle);
		startActivity(intent);
		// Returning false reports the click as unhandled, so the list's default child-click
		// handling still runs.
		return false;
	}
}
