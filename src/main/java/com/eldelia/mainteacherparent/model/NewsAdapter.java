/*
 * Fills tongxunlu_item rows with each NewsBean's title and icon, recycling rows through a
 * ViewHolder tag. For every bound row it clears the old image, tags the ImageView with the new
 * url, and asks the one shared ImageLoder to download it; the loader's tag check then stops a late
 * download for a recycled row from landing on the entry now shown there.
 */
package com.eldelia.mainteacherparent.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldelia.R;

import java.util.List;

/**
 * 通讯录列表：学生头像和姓名。头像通过ImageLoder异步加载。
 */
public class NewsAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<NewsBean> mList;
	/**
	 * A single loader serves every row; it has no fields, so all rows share nothing but the method
	 * calls.
	 */
	private ImageLoder mImageLoder;

	public NewsAdapter(Context context, List<NewsBean> data) {
		mInflater = LayoutInflater.from(context);
		mList = data;
		mImageLoder = new ImageLoder();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tongxunlu_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.tupian);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.name_textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		NewsBean bean = mList.get(position);
		String url = bean.newsIconUrl;
		// 复用的条目先清掉旧头像，tag记下本条的url
		viewHolder.ivIcon.setImageDrawable(null);
		// The tag is set even when the url is null, so a download still running for the row's
		// previous url finds a different tag and is dropped.
		viewHolder.ivIcon.setTag(url);
		// A null url starts no download and the row stays without an image.
		if (url != null) {
			mImageLoder.showImageByAsyncTask(viewHolder.ivIcon, url);
		}
		viewHolder.tvTitle.setText(bean.newsTitle);
		return convertView;
	}

	class ViewHolder {
		public TextView tvTitle;
		public ImageView ivIcon;
	}
}
