/*
 * Shows a list of strings in qjleixing_item rows, with the platform ArrayAdapter writing each
 * string into the item_qjleixing text view.
 */
package com.eldelia.main.model;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.eldelia.R;

import java.util.List;

/**
 * 请假类型列表（病假、事假……）
 */
public class LeixingAdapter extends ArrayAdapter<String> {

	public LeixingAdapter(Context context, List<String> dataList) {
		super(context, R.layout.qjleixing_item, R.id.item_qjleixing, dataList);
	}
}
