/*
 * Supplies a two-level expandable list from a list of group titles and a parallel list of
 * child-title lists. Group rows and child rows are each inflated once, with their single text view
 * cached in a holder kept as the view's tag, and recycled views are refilled with the string at
 * the requested position. The two lists must line up: every group index must also be a valid index
 * into childList, or counting or drawing that group's children throws IndexOutOfBoundsException.
 */
package com.eldelia.maindirectorparent.modle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.eldelia.R;

import java.util.List;

/**
 * 两级列表：组为城市，子项为学校。childList.get(i)是第i组的子项。
 */
public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> groupList;
	/**
	 * Index i holds the children of group i; an empty inner list gives a group that expands to
	 * nothing.
	 */
	private List<List<String>> childList;

	public ExpandableListViewAdapter(Context context, List<String> groupList, List<List<String>> childList) {
		this.context = context;
		this.groupList = groupList;
		this.childList = childList;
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
		return childList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups (child 0 of every group gets id 0), which is why
		// hasStableIds reports false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * 组视图：城市名
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			// Passing the parent with false takes layout params from it without attaching the
			// view; the list view attaches the returned view itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.parent_group_item, parent, false);
			holder = new GroupHolder();
			holder.groupName = (TextView) convertView.findViewById(R.id.parentGroupTV);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		holder.groupName.setText(groupList.get(groupPosition));
		return convertView;
	}

	/**
	 * 子项视图：学校名
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.child_child_item, parent, false);
			holder = new ChildHolder();
			holder.childName = (TextView) convertView.findViewById(R.id.childChildTV);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		// The child text comes from the same two-step lookup getChild uses, so both must agree on
		// the index layout.
		holder.childName.setText(childList.get(groupPosition).get(childPosition));
		return convertView;
	}

	/**
	 * 子项可点击（学校选择）
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	static class GroupHolder {
		TextView groupName;
	}

	static class ChildHolder {
		TextView childName;
	}
}
