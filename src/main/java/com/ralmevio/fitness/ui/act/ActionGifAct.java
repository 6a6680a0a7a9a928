/*
 * Shows the animated demonstration of one exercise, taken from the intent extras. init prefers gif
 * files already on disk and loads each of the two given paths that exists. Only when neither loads
 * does downGif fetch the gif over HTTP, show progress in mText, display the result and save a copy
 * under the action's cache folder. The two GifDrawable fields are shared by init, the download
 * callback and onDestroy, and each replacement recycles the drawable it displaces.
 */
package com.ralmevio.fitness.ui.act;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.FileUtil;
import com.ralmevio.library.utils.HttpUtils;
import com.ralmevio.library.utils.StringUtils;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ActionGifAct extends BaseAct
{

	@Bind(R.id.common_right_text)
	TextView commonRightText;
	@Bind(R.id.common_title)
	TextView commonTitle;
	@Bind(R.id.common_toolbar)
	Toolbar commonToolbar;
	@Bind(R.id.act_actiongif_gif)
	GifImageView mGifView;
	@Bind(R.id.act_actiongif_text)
	TextView mText;

	private Action action;
	private boolean hasLocal;
	private GifDrawable gifFromPath;
	private GifDrawable gifFromPath1;
	private String file;
	private String file1;
	private Parcelable parcelable;

	@Override
	protected int getLayoutId()
	{
		return R.layout.act_actiongif;
	}

	@Override
	public void initView()
	{
		// hasLocal is reset only here, so once a local gif has loaded, later init calls from
		// configuration changes never start a download.
		hasLocal = false;
		Bundle bundle = getIntent().getExtras();
		action = (Action) bundle.getSerializable("class_key");
		file = bundle.getString("file");
		file1 = bundle.getString("file1");
		L.d("onDes",file+"----"+file1);
		mTitle.setText(action.getName());
		init();
	}


	@Override
	public void initData()
	{

	}

	@Override
	public void onClick(View v)
	{
	}

	private void init()
	{
		if (!StringUtils.isEmpty(file)) {
			if (FileUtil.checkFileExistNoStroage(file)) {
				try {
					mText.setVisibility(View.GONE);
					GifDrawable old = gifFromPath;
					gifFromPath = new GifDrawable(file);
					// The new drawable is set before the old one is recycled, so the view never
					// holds a recycled drawable.
					mGifView.setImageDrawable(gifFromPath);
					if (old != null) {
						old.recycle();
					}
					hasLocal = true;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Both paths are tried in order. When both exist, file1's gif is set last and stays in the
		// view, while gifFromPath stays loaded until onDestroy.
		if (!StringUtils.isEmpty(file1)) {
			if (FileUtil.checkFileExistNoStroage(file1)) {
				try {
					mText.setVisibility(View.GONE);
					GifDrawable old1 = gifFromPath1;
					gifFromPath1 = new GifDrawable(file1);
					mGifView.setImageDrawable(gifFromPath1);
					if (old1 != null) {
						old1.recycle();
					}
					hasLocal = true;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// No local copy available: fetch the gif from the server
		if (!hasLocal) {
			downGif(action);
		}
	}

	private void downGif(final Action action) {
		// The URL carries the stored token and the action's gif name as path segments.
		String url = "http://img.app.example:3116/FTServer/service/exercise/exercise_gif/"
				+ TokenDao.query().getToken() + "/" + action.getGif();
		HttpUtils.download(url, new FileAsyncHttpResponseHandler(mContext) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {
				// The bound fields are null-checked because this callback runs asynchronously and
				// the views may already have been cleared.
				if (mText != null) {
					mText.setVisibility(View.GONE);
				}

				GifDrawable previous = gifFromPath;
				gifFromPath = null;
				try {
					gifFromPath = new GifDrawable(file);

					// Cache the downloaded gif next to the action's unpacked description
					String fileUrl = Constants.ZIP_ACTION_CACHE_PATH + "/" + action.getDescriptionZip().substring
							(0,action.getDescriptionZip().length()-4)
							+ "/" + "H5" + "/";
					FileUtil.saveCroppedImage(fileUrl,action.getGif(),file);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// If decoding failed, gifFromPath is null and the view is cleared. With no view,
				// the fresh drawable is recycled because nothing will show it.
				if (mGifView != null) {
					mGifView.setImageDrawable(gifFromPath);
				} else if (gifFromPath != null) {
					gifFromPath.recycle();
				}
				if (previous != null) {
					previous.recycle();
				}
			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				super.onProgress(bytesWritten, totalSize);
				if (mText != null) {
					double progress;
					// For example, 512 of 2048 bytes gives 25.0 and the text "25%/100%". An
					// unknown total of zero or less yields -1 and leaves the text unchanged.
					progress = (totalSize > 0) ? (bytesWritten * 1.0 / totalSize) * 100 : -1;
					if (progress >= 0) {
						mText.setText(String.format("%2.0f%%", progress) + "/100%");
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {

			}
		});
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Recycling releases each drawable's native frame memory when the screen closes.
		if (gifFromPath != null) {
			gifFromPath.recycle();
		}
		if (gifFromPath1 != null) {
			gifFromPath1.recycle();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		L.d("onDes", "onChange");
		// Reloads the local gifs and recycles the drawables they replace.
		init();
	}

}
