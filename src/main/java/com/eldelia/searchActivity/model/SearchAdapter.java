/*
 * Shows a list of strings in item_layout rows, with ArrayAdapter writing each string into the
 * textview text view.
 */
package com.eldelia.searchActivity.model;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.eldelia.R;

import java.util.List;

/**
 * 搜索结果列表：姓名
 */
public class SearchAdapter extends ArrayAdapter<String> {

	public SearchAdapter(Context context, List<String> dataList) {
		super(context, R.layout.item_layout, R.id.textview, dataList);
	}
}
