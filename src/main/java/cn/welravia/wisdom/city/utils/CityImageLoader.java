/*
 * Loads a remote image into an ImageView on AsyncTask's thread pool, optionally scaled. It shows
 * the fail image when the address is empty or nothing decodes, and the view's tag ties each load
 * to the latest address requested for that view.
 */
package cn.welravia.wisdom.city.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.io.IOException;

/**
 * 图片加载：后台加载服务器图片，地址为空或加载失败时显示失败图
 */
public class CityImageLoader {
	private final Context mContext;
	/**
	 * This is read when a load finishes, so a change made meanwhile also applies to loads already
	 * running.
	 */
	private int mFailImage = R.drawable.icon_default;

	public CityImageLoader(Context context) {
		mContext = context;
	}

	public void setDefaultFailImage(int resId) {
		mFailImage = resId;
	}

	public void loadUrl(ImageView view, String url) {
		loadUrl(view, url, 0, 0);
	}

	/**
	 * Scales the image to width x height when both are given. The view keeps the address as its
	 * tag, so a view bound again meanwhile does not take an older image.
	 */
	public void loadUrl(final ImageView view, final String url, final int width, final int height) {
		// The tag is set before the empty check, so an empty address also supersedes a load still
		// running for this view.
		view.setTag(url);
		if (StringUtil.isEmpty(url)) {
			view.setImageResource(mFailImage);
			return;
		}
		// The thread pool lets several icons load at once instead of one after another on the
		// serial executor.
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					byte[] bytes = CommonTask.request(url, null);
					Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					// The image is scaled only when both sizes are positive; e.g. 96 and 0 keeps
					// the decoded size.
					if (bitmap != null && width > 0 && height > 0) {
						bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
					}
					return bitmap;
				} catch (IOException e) {
					Log.e(url + ": " + e.getMessage());
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (!url.equals(view.getTag())) {
					return;
				}
				if (bitmap == null) {
					view.setImageResource(mFailImage);
				} else {
					view.setImageBitmap(bitmap);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
