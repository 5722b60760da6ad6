/*
 * Binds visitor-approval records to rows of the item_fangkeshenpi layout for a list view, one
 * string-keyed map per row. getView inflates a row only when the list offers no view to recycle,
 * caches its three text views in a ViewHolder stored as the row's tag, then fills them from the
 * map at that position. The adapter keeps only a reference to the caller's list, so the row count
 * is read from that list's current size on each call.
 */
package com.eldelia.FangkeSP.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldelia.R;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

/**
 * 访客审批列表：访客姓名、电话、审批状态。
 */
public class FangKeShenPAdapter extends BaseAdapter {

	/**
	 * Assigned by reference and not copied, so the caller's later edits show up once the list view
	 * is told the data changed.
	 */
	private List<Map<String, Object>> dataList;
	private Context context;

	public FangKeShenPAdapter(List<Map<String, Object>> dataList, Context context) {
		this.dataList = dataList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when rows are inserted or removed above.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fangkeshenpi, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.fksp_name);
			holder.tel = (TextView) convertView.findViewById(R.id.fksp_tel);
			holder.state = (TextView) convertView.findViewById(R.id.fksp_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// MapUtils.getString gives null for a missing key and the value's string form otherwise;
		// setText(null) leaves the field empty rather than failing.
		Map<String, Object> map = dataList.get(position);
		holder.name.setText(MapUtils.getString(map, "visname"));
		holder.tel.setText(MapUtils.getString(map, "tel"));
		holder.state.setText(MapUtils.getString(map, "state"));
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView tel;
		TextView state;
	}
}
