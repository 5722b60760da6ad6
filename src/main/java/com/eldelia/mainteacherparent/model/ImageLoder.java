/*
 * Downloads an image over HTTP on a background AsyncTask and sets it on an ImageView.
 * getBitmapFromURL decodes the stream with BitmapFactory and closes stream and connection whether
 * or not it succeeds; onPostExecute then runs on the main thread and sets the bitmap only if the
 * view's tag still equals the requested url. A caller that never sets that tag never sees the
 * image.
 */
package com.eldelia.mainteacherparent.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步加载网络图片。调用前把url设为ImageView的tag，图片下载完成后只有tag仍是该url时才显示，
 * 这样列表复用的条目不会显示错位的图片。
 */
public class ImageLoder {

	public void showImageByAsyncTask(ImageView imageView, String url) {
		// Each call starts a new task and nothing here caches bitmaps, so a row that scrolls back
		// into view downloads its image again.
		new NewsAsyncTask(imageView, url).execute(url);
	}

	/**
	 * 通过url下载图片
	 */
	private Bitmap getBitmapFromURL(String urlString) {
		HttpURLConnection connection = null;
		InputStream is = null;
		try {
			URL url = new URL(urlString);
			connection = (HttpURLConnection) url.openConnection();
			is = connection.getInputStream();
			// decodeStream returns null when the bytes are not a decodable image, which
			// onPostExecute treats the same as a failed download.
			return BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
			// A null result leaves the ImageView with whatever it showed before.
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private class NewsAsyncTask extends AsyncTask<String, Void, Bitmap> {

		private ImageView mImageView;
		private String mUrl;

		public NewsAsyncTask(ImageView imageView, String url) {
			mImageView = imageView;
			mUrl = url;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			return getBitmapFromURL(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			// 只在ImageView仍对应该url时显示
			if (bitmap != null && mUrl != null && mUrl.equals(mImageView.getTag())) {
				mImageView.setImageBitmap(bitmap);
			}
		}
	}
}
