/*
 * Shows a list of strings in reason_item rows, with ArrayAdapter writing each string into the
 * item_reason text view.
 */
package com.eldelia.main.model;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.eldelia.R;

import java.util.List;

/**
 * 请假原因列表
 */
public class ReasonAdapter extends ArrayAdapter<String> {

	public ReasonAdapter(Context context, List<String> dataList) {
		super(context, R.layout.reason_item, R.id.item_reason, dataList);
	}
}
