/*
 * Feeds a list view from a caller-owned list of maps, one map per row. getView recycles rows
 * through a ViewHolder tag so findViewById runs only when a row is first inflated, and copies six
 * values, looked up by fixed keys, into the cached text views. getCount and getItem read the same
 * list on every call, so the adapter holds no state of its own beyond that reference and the
 * context used for inflating.
 */
package com.eldelia.maindirectorparent.modle;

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
 * 请假记录列表：学生姓名、审批状态、请假类型、天数、起止时间。
 * 列表由调用者持有并原地更新，更新后调用notifyDataSetChanged。
 */
public class MyRecoderAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Stored by reference, which is what lets the caller update it in place.
	 */
	private List<Map<String, Object>> listitem;

	public MyRecoderAdapter(Context context, List<Map<String, Object>> listitem) {
		this.context = context;
		this.listitem = listitem;
	}

	@Override
	public int getCount() {
		return listitem.size();
	}

	@Override
	public Object getItem(int position) {
		return listitem.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so it changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.record_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.zhuangtai = (TextView) convertView.findViewById(R.id.zhuangtai);
			holder.leixing = (TextView) convertView.findViewById(R.id.leixing_tv);
			holder.day = (TextView) convertView.findViewById(R.id.day_tv);
			holder.startDate = (TextView) convertView.findViewById(R.id.stratdate_tv);
			holder.endDate = (TextView) convertView.findViewById(R.id.enddate_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Keys must match what the data source put into the maps; a misspelled or missing key
		// leaves that field blank instead of throwing.
		Map<String, Object> map = listitem.get(position);
		holder.name.setText(MapUtils.getString(map, "stuname"));
		holder.zhuangtai.setText(MapUtils.getString(map, "leastate"));
		holder.leixing.setText(MapUtils.getString(map, "leatype"));
		// A numeric day count in the map is turned into text through its string form, e.g. an
		// Integer 3 shows as "3".
		holder.day.setText(MapUtils.getString(map, "daynum"));
		holder.startDate.setText(MapUtils.getString(map, "starttime"));
		holder.endDate.setText(MapUtils.getString(map, "endtime"));
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView zhuangtai;
		TextView leixing;
		TextView day;
		TextView startDate;
		TextView endDate;
	}
}
