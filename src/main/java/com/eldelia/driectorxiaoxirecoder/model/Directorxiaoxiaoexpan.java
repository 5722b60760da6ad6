/*
 * Adapts two record lists to an expandable list. groupList supplies the header texts and childList
 * only the per-group child counts. Row contents come from shenpilistitem for group 0 and
 * qingjialistitem for group 1. Each child row is a recycled record_item view whose six text fields
 * are filled from the matching record map.
 */
package com.eldelia.driectorxiaoxirecoder.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.eldelia.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Directorxiaoxiaoexpan extends BaseExpandableListAdapter {

	private List<String> groupList;
	private List<List<String>> childList;
	private Context context;
	/**
	 * These view references and the two maps below are overwritten on every getChildView call, so
	 * they hold only the most recently bound row.
	 */
	TextView zhuangtai;
	TextView leixing_tv;
	TextView day_tv;
	TextView name;
	TextView enddate_tv;
	TextView stratdate_tv;
	List<Map<String, Object>> shenpilistitem;
	List<Map<String, Object>> qingjialistitem;
	Map<String, Object> shenpiMap;
	Map<String, Object> qingjiaMap;

	public Directorxiaoxiaoexpan(Context context, List<String> groupList,
			List<List<String>> childList,
			List<Map<String, Object>> shenpilistitem,
			List<Map<String, Object>> qingjialistitem) {
		// The given lists are kept by reference, so changes the caller makes to them show up after
		// the adapter is notified.
		this.context = context;
		this.groupList = groupList;
		this.childList = childList;
		this.shenpilistitem = shenpilistitem;
		this.qingjialistitem = qingjialistitem;
		shenpiMap = new HashMap<String, Object>();
		qingjiaMap = new HashMap<String, Object>();
	}

	/**
	 * 获取父列表数目
	 */
	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	/**
	 * 获取某父列表中子列表个数
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Must not exceed the size of the matching record list, because getChildView indexes that
		// list by childPosition. Example: child sizes 2 and 3 need at least 2 approval records and
		// 3 leave records, otherwise binding goes out of range.
		return childList.get(groupPosition).size();
	}

	/**
	 * 获取指定父列表项
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	/**
	 * 获取指定子列表项
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition).get(childPosition);
	}

	/**
	 * 获取父列表id
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * 获取子列表id
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is unique only within its group, and hasStableIds below reports false.
		return childPosition;
	}

	/**
	 * 列表项id是否稳定
	 */
	@Override
	public boolean hasStableIds() {
		return false;

	}

	/**
	 * 获取显示指定组的视图对象
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TextView textView = null;
		// A recycled group view is a TextView created here, so the cast below holds. Padding, size
		// and color are reapplied on each bind.
		if (convertView == null) {
			textView = new TextView(context);
			convertView = textView;

		} else {
			textView = (TextView) convertView;
		}
		String str_text = groupList.get(groupPosition);
		textView.setPadding(20, 10, 10, 10);
		textView.setTextSize(20);
		// setTextColor takes a color value, so the resource id is resolved to its color.
		textView.setTextColor(context.getResources().getColor(R.color.as_green));
		textView.setText(str_text);

		return convertView;
	}

	/**
	 * 获取显示指定组中的指定子项的视图
	 */

	@SuppressLint("ResourceAsColor")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastchild, View convertView, ViewGroup parent) {
		View view = null;

		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.record_item,
					null);
		} else {
			view = convertView;
		}
		name = (TextView) view.findViewById(R.id.name);
		zhuangtai = (TextView) view.findViewById(R.id.zhuangtai);
		leixing_tv = (TextView) view.findViewById(R.id.leixing_tv);
		day_tv = (TextView) view.findViewById(R.id.day_tv);
		stratdate_tv = (TextView) view.findViewById(R.id.stratdate_tv);
		enddate_tv = (TextView) view.findViewById(R.id.enddate_tv);
		// 第一组为审批记录，第二组为本班请假记录
		if (groupPosition == 0) {
			// Every value is read with toString(), so a record missing any of these six keys
			// throws a NullPointerException.
			shenpiMap = shenpilistitem.get(childPosition);
			zhuangtai.setText(shenpiMap.get("leastate").toString());
			leixing_tv.setText(shenpiMap.get("leatype").toString());
			day_tv.setText(shenpiMap.get("daynum").toString());
			name.setText(shenpiMap.get("stuname").toString());
			stratdate_tv.setText(shenpiMap.get("starttime").toString());
			enddate_tv.setText(shenpiMap.get("endtime").toString());
		} else if (groupPosition == 1) {
			// Group positions above 1 set no text, leaving whatever the recycled view already
			// held.
			qingjiaMap = qingjialistitem.get(childPosition);
			zhuangtai.setText(qingjiaMap.get("leastate").toString());
			leixing_tv.setText(qingjiaMap.get("leatype").toString());
			day_tv.setText(qingjiaMap.get("daynum").toString());
			name.setText(qingjiaMap.get("stuname").toString());
			stratdate_tv.setText(qingjiaMap.get("starttime").toString());
			enddate_tv.setText(qingjiaMap.get("endtime").toString());
		}

		return view;
	}

	/**
	 * 子列表是否可选
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
