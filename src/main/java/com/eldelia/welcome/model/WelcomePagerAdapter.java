/*
 * Serves a fixed list of ready-made views to a ViewPager: creating a page adds its view to the
 * container and returns that same view as the page key, so isViewFromObject is a plain identity
 * test, and destroying a page removes that view again.
 */
package com.eldelia.welcome.model;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 欢迎页ViewPager的适配器：每页是列表中的一个View。
 */
public class WelcomePagerAdapter extends PagerAdapter {

	private List<View> mListViews;

	public WelcomePagerAdapter(List<View> mListViews) {
		this.mListViews = mListViews;
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, so a list entry still attached elsewhere makes addView
		// throw.
		container.addView(mListViews.get(position), 0);
		return mListViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mListViews.get(position));
	}
}
