/*
 * Switches the fragment shown in one container as the RadioGroup's checked button changes.
 * onCheckedChanged turns the checked button's id back into its child index, showTab replaces the
 * container's content with the fragment at that index through the host fragment's child
 * FragmentManager, and an optional listener then hears the index. The buttons and the fragments
 * list must be in the same order and of matching length.
 */
package com.eldelia.utils;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * 底部RadioGroup切换Fragment：第i个RadioButton对应fragments中的第i个Fragment，
 * 内容放在宿主Fragment的子FragmentManager中（contentId须在宿主Fragment的布局里）。
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

	private List<Fragment> fragments;
	private RadioGroup rgs;
	private Fragment fragment;
	private int fragmentContentId;
	private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

	public FragmentTabAdapter(Fragment fragment, List<Fragment> fragments, int fragmentContentId, RadioGroup rgs, int index) {
		this.fragment = fragment;
		this.fragments = fragments;
		this.fragmentContentId = fragmentContentId;
		this.rgs = rgs;
		// 先选中并显示第index个tab，再监听，初始选中不回调
		rgs.check(rgs.getChildAt(index).getId());
		showTab(index);
		rgs.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// Children are matched by position, so the RadioGroup should hold only tab buttons; a
		// child index beyond the fragments list throws at fragments.get.
		for (int i = 0; i < rgs.getChildCount(); i++) {
			if (rgs.getChildAt(i).getId() == checkedId) {
				showTab(i);
				if (onRgsExtraCheckedChangedListener != null) {
					onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
				}
				break;
			}
		}
	}

	/**
	 * 切换到第idx个Fragment
	 */
	private void showTab(int idx) {
		FragmentTransaction ft = fragment.getChildFragmentManager().beginTransaction();
		// replace removes whatever fragment the container holds, so returning to a tab re-adds its
		// fragment and builds its view again.
		ft.replace(fragmentContentId, fragments.get(idx));
		// commit runs the transaction later on the main thread, and committing after the host's
		// state is saved throws IllegalStateException.
		ft.commit();
	}

	public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
		// Null removes the listener; onCheckedChanged checks before calling it.
		this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
	}

	/**
	 * 切换tab的额外回调：index为选中的tab序号
	 */
	public interface OnRgsExtraCheckedChangedListener {
		public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
	}
}
