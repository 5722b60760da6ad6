/*
 * Hosts three child fragments as tabs under the activity's radio group, and keeps the title text
 * in step with the selected tab. onActivityCreated finds the radio group, title and back image in
 * the activity's own views, not in this fragment's layout. The host therefore has to be a
 * TeacherMainActivity whose layout contains them. FragmentTabAdapter gets the fragment list, the
 * content container id and the starting tab index from the activity, and it reports tab changes
 * back through OnRgsExtraCheckedChanged.
 */
package com.eldelia.mainteacherparent.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eldelia.R;
import com.eldelia.main.ui.TeacherMainActivity;
import com.eldelia.utils.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class TeacherParentFragment extends Fragment implements FragmentTabAdapter.OnRgsExtraCheckedChangedListener,View.OnClickListener {

	private RadioGroup mainRg;
	private FragmentTabAdapter fragmentAdapter;
	private TextView title_teacher_parent;
	private ImageView teacherfra_back_img;
	
	private List<Fragment> fragmentList = new ArrayList<Fragment>();

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.teacher_fragment, container, false);

		return v;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The order of adding sets each tab's index (0, 1, 2), and the title switch below depends
		// on that order.
		fragmentList.add(new TeacherXiaoXiFrag());
		fragmentList.add(new TeacherTongxunFrag());
		fragmentList.add(new TeacherPersonFrag());
		mainRg = (RadioGroup) getActivity().findViewById(R.id.main_tabs_rg);
		title_teacher_parent = (TextView) getActivity().findViewById(R.id.title_teacher_parent);
		teacherfra_back_img = (ImageView) getActivity().findViewById(R.id.teacherfra_back_img);
		teacherfra_back_img.setOnClickListener(this);
		// This cast throws ClassCastException if the fragment is placed in any other activity.
		TeacherMainActivity main = (TeacherMainActivity) getActivity();
		/** content在Activity中的id */
		fragmentAdapter = new FragmentTabAdapter(this, fragmentList, R.id.mainteacher_tab_content, mainRg, main.tab_index);
		fragmentAdapter.setOnRgsExtraCheckedChangedListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		fragmentList.clear();
	}
	
	@Override
	public void onClick(View v) {
		if (v == teacherfra_back_img) {
			// The back image closes the whole host activity, not only this fragment.
			getActivity().finish();
		}
	}


	@Override
	public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId,
			int index) {
		// Any index outside 0 to 2 leaves the title as it was.
		if (index == 0) {
			title_teacher_parent.setText("请假记录");
		}else if(index == 1){
			title_teacher_parent.setText("请假审批");
		}else if(index == 2){
			title_teacher_parent.setText("个人中心");
		}
	}



}
