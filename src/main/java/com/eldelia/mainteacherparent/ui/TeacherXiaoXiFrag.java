/*
 * Backs the teacher's notification tab, where only the attendance-record row is wired to a
 * listener. Tapping that row opens RecoderActivity with the "index" extra set to "3".
 * getRecordData posts a request through MainparentFactory's getRecoder and names
 * getRecordDatacallBack as the method for the reply. No method of this class calls getRecordData.
 */
package com.eldelia.mainteacherparent.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.eldelia.R;
import com.eldelia.main.ui.TeacherMainActivity;
import com.eldelia.maindirectorparent.control.MainparentFactory;
import com.eldelia.recoderactivity.ui.RecoderActivity;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseFragment;

/**
 * 教师的消息通知fragment
 **/
public class TeacherXiaoXiFrag extends BaseFragment implements View.OnClickListener{

	private LinearLayout jiluteacher_ll;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TeacherMainActivity activity = (TeacherMainActivity)getActivity();
		
		
	}

	@Override
	public void initGetDataFromParent(Bundle savedInstanceState) {
	}

	@Override
	public int initSetContentView() {
		
		return R.layout.teacherxiaoxifragment;
	}

	@Override
	public void initBindWidget(Bundle savedInstanceState) {
		
		// The row must exist in teacherxiaoxifragment, because initSetListener attaches the click
		// listener to it without a null check.
		jiluteacher_ll = (LinearLayout) rootView.findViewById(R.id.jiluteacher_ll);
	}

	@Override
	public void initSetListener() {
		jiluteacher_ll.setOnClickListener(this);
	}

	@Override
	public void initSetData() {

	}
		/**
	 * 获取考勤记录
	 */
	public void getRecordData(){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("", "");
		String jsonData = JsonUtils.toJson(map);
		// The host activity is passed as the callback target, together with the name
		// getRecordDatacallBack.
		MainparentFactory.getData().getRecoder("getRecordDatacallBack", this.getActivity(),
				jsonData);
	}
	public void getRecordDatacallBack(String json){
	
	}
	@Override
	public void initRefreshWidget() {
		

	}

	@Override
	public void onClick(View v) {
		// Views are matched by reference against the bound row, so other clicks fall through and
		// do nothing.
		if(v==jiluteacher_ll){
			//查看学生的考勤
			Intent i = new Intent(this.getActivity(),RecoderActivity.class);
			Bundle b = new Bundle();
			b.putString("index","3");
			i.putExtras(b);
			startActivity(i);
		}
	}

}
