/*
 * Adds nothing to MyRecoderAdapter: same list handling, row layout and map keys, so any change
 * there changes these rows too.
 */
package com.eldelia.maindirectorparent.modle;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 园长版消息记录列表（审批记录、各班请假记录），条目同MyRecoderAdapter（record_item）。
 */
public class MyRecoderAdapterChange extends MyRecoderAdapter {

	public MyRecoderAdapterChange(Context context, List<Map<String, Object>> listitem) {
		super(context, listitem);
	}
}
