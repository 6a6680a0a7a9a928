/*
 * Shows the signed-in user's profile page. onCreateView inflates the base layout, then builds a
 * header, a content list and a zoomable background into a pull-to-zoom scroll view, and sizes the
 * header from the screen height. Each onResume fills the header from a server request when the
 * network is up, or from the cached USER_INFO JSON otherwise, and keeps the result in currentUser.
 * Clicks on header and content rows open other screens, and several of them pass currentUser as an
 * extra. A broadcast receiver, registered when the view is created and unregistered in onDestroy,
 * switches the upload row to its finished state.
 */
package com.ralmevio.fitness.ui.frgm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.ResUser;
import com.ralmevio.fitness.bean.base.TrainingData;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.act.CaptureActivity;
import com.ralmevio.fitness.ui.act.EditSelfInfoAct;
import com.ralmevio.fitness.ui.act.FollowFansAct;
import com.ralmevio.fitness.ui.act.InviteFriendAct;
import com.ralmevio.fitness.ui.act.MainAct;
import com.ralmevio.fitness.ui.act.MyMedalAct;
import com.ralmevio.fitness.ui.act.MyVipShowAct;
import com.ralmevio.fitness.ui.act.NearByAct;
import com.ralmevio.fitness.ui.act.QRActivity;
import com.ralmevio.fitness.ui.act.SettingActivity;
import com.ralmevio.fitness.ui.act.SyncManageAct;
import com.ralmevio.fitness.utils.DateUtil;
import com.ralmevio.fitness.utils.GlideCircleTransform;
import com.ralmevio.fitness.utils.PreferenceManager;
import com.ralmevio.fitness.utils.SyncUtil;
import com.ralmevio.fitness.widget.CircleImageView;
import com.ralmevio.fitness.widget.PullToZoomScrollViewEx;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.ralmevio.library.utils.NetworkUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.util.HashMap;

public class MyInformationFragment extends Fragment implements View.OnClickListener {

	private Gson gson;
	private ImageView mZoomImage;
	private PullToZoomScrollViewEx mScrollView;
	/**
	 * Today's training record, parsed in initView from the cache entry keyed by the short date; it
	 * stays null when nothing is cached, and initSyncData then treats the upload count as zero.
	 */
	private TrainingData todayData;
	private TextView mUserName;
	private TextView mFans;
	private TextView mFollow;
	private TextView mSyncText;
	private CircleImageView mCircieImage;
	private RequestManager glideRequest;
	private TextView mNote;
	private TextView mRank;
	private TextView mAddress;
	private TextView mPoints;
	private ProgressBar mProgress;
	/**
	 * Profile set by onResume or getUserInfo; it is null until one of them succeeds, so a click
	 * before that passes a null extra.
	 */
	private User currentUser;
	private SyncReciver mSyncReciver;
	/**
	 * These three views are inflated without a parent in initOtherView and handed to the scroll
	 * view as its content, header and zoom layers.
	 */
	private View contentView;
	private View headerView;
	private View zoomView;

	private RelativeLayout mSync;
	private RelativeLayout mMedal;
	private RelativeLayout mCoach;
	private RelativeLayout mOrders;
	private RelativeLayout mPhotos;
	private RelativeLayout mSetting;
	private RelativeLayout mNear;
	private RelativeLayout mCalculate;
	private RelativeLayout mInvite;
	private RelativeLayout mScan;

	private RelativeLayout mMyInfo;
	private Button mZxing;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frgm_myinformation, container, false);
		// initView must run first because it finds mScrollView and reads todayData, and both later
		// calls depend on them: initOtherView fills the upload row from todayData, and
		// setHeaderHeight sizes mScrollView's header.
		initView(view);
		initOtherView();
		setHeaderHeight();
		return view;
	}

	private void initOtherView() {
		contentView = LayoutInflater.from(getActivity()).inflate(R.layout.zoom_contentview, null);
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.zoom_headerview, null);
		zoomView = LayoutInflater.from(getActivity()).inflate(R.layout.item_single_picture, null);
		mZoomImage = (ImageView) zoomView.findViewById(R.id.item_single_picture);
		initHeaderView();
		initContentView();
		// The zoom layer always shows the same bundled background image; no user data changes it.
		mZoomImage.setImageResource(R.mipmap.personage_bg);

		// The scroll view gets its layers only after initHeaderView and initContentView have bound
		// their widgets and click listeners.
		mScrollView.setHeaderView(headerView);
		mScrollView.setScrollContentView(contentView);
		mScrollView.setParallax(true);
		mScrollView.setZoomView(zoomView);
	}

	private void initHeaderView() {
		mUserName = (TextView) headerView.findViewById(R.id.frgment_personal_name);
		mFans = (TextView) headerView.findViewById(R.id.frgment_personal_fans);
		mFollow = (TextView) headerView.findViewById(R.id.frgment_personal_follw);
		mNote = (TextView) headerView.findViewById(R.id.frgment_personal_sign);
		mRank = (TextView) headerView.findViewById(R.id.frgment_personal_rank);
		mAddress = (TextView) headerView.findViewById(R.id.frgment_personal_address);
		mPoints = (TextView) headerView.findViewById(R.id.frgment_personal_point);
		mMyInfo = (RelativeLayout) headerView.findViewById(R.id.frgment_personal_selfinfo);
		mCircieImage = (CircleImageView) headerView.findViewById(R.id.frgment_personal_head);
		mZxing = (Button) headerView.findViewById(R.id.frgment_personal_zxing);
		mMyInfo.setOnClickListener(this);
		mZxing.setOnClickListener(this);
		mFollow.setOnClickListener(this);
		mFans.setOnClickListener(this);

	}

	/**
	 * Binds the content rows, sends their clicks to onClick and ends by filling the upload row
	 * through initSyncData, so contentView must already be inflated and todayData already read.
	 */
	public void initContentView() {
		mSync = (RelativeLayout) contentView.findViewById(R.id.my_sync);
		mCoach = (RelativeLayout) contentView.findViewById(R.id.my_coach);
		mOrders = (RelativeLayout) contentView.findViewById(R.id.my_order);
		mMedal = (RelativeLayout) contentView.findViewById(R.id.my_medal);
		mPhotos = (RelativeLayout) contentView.findViewById(R.id.my_photos);
		mNear = (RelativeLayout) contentView.findViewById(R.id.my_near);
		mInvite = (RelativeLayout) contentView.findViewById(R.id.my_invite);
		mSetting = (RelativeLayout) contentView.findViewById(R.id.my_setting);
		mScan = (RelativeLayout) contentView.findViewById(R.id.my_scan);
		mSyncText = (TextView) contentView.findViewById(R.id.sync_text);
		mSync.setOnClickListener(this);
		mCoach.setOnClickListener(this);
		mOrders.setOnClickListener(this);
		mMedal.setOnClickListener(this);
		mPhotos.setOnClickListener(this);
		mSetting.setOnClickListener(this);
		mNear.setOnClickListener(this);
		mInvite.setOnClickListener(this);
		mScan.setOnClickListener(this);
		initSyncData();
	}

	/**
	 * Shows how many of today's files still await upload and enables the upload row only when
	 * there are some. For example, a count of 3 reads as three files to upload and makes the row
	 * clickable, while a missing training record or a zero count shows that nothing needs
	 * uploading and disables the row.
	 */
	private void initSyncData() {
		int count = 0;
		try {

			if (todayData != null) {
				count = SyncUtil.getUnUploadFileSize(DateUtil.getShortDate(), todayData.getPosition());
			}
			if (count == 0) {
				mSyncText.setText("没有文件需要上传");
				mSync.setEnabled(false);
			} else {
				mSyncText.setText("有" + count + "个文件需要上传!");
				mSync.setEnabled(true);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Gives the header the full screen width and 7/16 of the screen height; on a screen 1920
	 * pixels tall that is 1920 / 16 * 7 = 840 pixels.
	 */
	public void setHeaderHeight() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int mScreenHeight = displayMetrics.heightPixels;
		int mScreenWidth = displayMetrics.widthPixels;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mScreenWidth, (int) (mScreenHeight / 16f * 7));
		mScrollView.setHeaderLayoutParams(layoutParams);
	}

	private void initView(View view) {
		mScrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.fragment_info_scroll);
		// The receiver listens on the hosting activity for the CLOUND_SYNC_FINISHED action, and
		// onDestroy unregisters it from the same activity.
		mSyncReciver = new SyncReciver();
		IntentFilter intentFilter = new IntentFilter("CLOUND_SYNC_FINISHED");
		getActivity().registerReceiver(mSyncReciver, intentFilter);
		gson = new Gson();

		// The cache key is today's short date, so only today's training record is read here.
		todayData = gson.fromJson(App.aCache.getAsString(DateUtil.getShortDate()), TrainingData.class);
	}

	/**
	 * Every clickable header and content row shares this listener, and the view id picks the
	 * target screen. The order row opens nothing and only shows a toast.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		MainAct activity = (MainAct) getActivity();
		switch (v.getId()) {
		case R.id.my_medal:
			intent.setClass(getActivity(), MyMedalAct.class);
			intent.putExtra("USER_GOT_MEDAL_INFO", currentUser);
			startActivity(intent);
			break;
		case R.id.my_sync:
			intent.setClass(getActivity(), SyncManageAct.class);
			startActivity(intent);
			break;
		case R.id.my_order:
			App.showToast("功能开发中，敬请期待!");
			break;
		case R.id.my_photos:
			intent.setClass(getActivity(), MyVipShowAct.class);
			intent.putExtra("type", "my");
			startActivity(intent);
			break;
		case R.id.my_near:
			intent.setClass(getActivity(), NearByAct.class);
			startActivity(intent);
			break;
		case R.id.my_scan:
			intent.setClass(getActivity(), CaptureActivity.class);
			startActivity(intent);
			break;
		case R.id.my_invite:
			intent.setClass(getActivity(), InviteFriendAct.class);
			startActivity(intent);
			break;
		case R.id.my_setting:
			intent.setClass(getActivity(), SettingActivity.class);
			// The settings screen also receives the activity's download status for a new app
			// package.
			intent.putExtra("downloadapk", MainAct.isDownloadNewApkStatus());
			intent.putExtra("UserInfo", currentUser);
			startActivity(intent);
			break;
		case R.id.frgment_personal_selfinfo:
			intent.setClass(getActivity(), EditSelfInfoAct.class);
			intent.putExtra("UserInfo", currentUser);
			startActivity(intent);
			break;
		case R.id.frgment_personal_zxing:
			intent.setClass(getActivity(), QRActivity.class);
			intent.putExtra("UserInfo", currentUser);
			startActivity(intent);
			break;
		case R.id.frgment_personal_follw:
			intent.setClass(getActivity(), FollowFansAct.class);
			// The follow and fans rows open the same screen and differ only in the title extra.
			intent.putExtra("title", "关注");
			intent.putExtra("type", "my");
			intent.putExtra("otherUser", currentUser);
			startActivity(intent);
			break;
		case R.id.frgment_personal_fans:
			intent.setClass(getActivity(), FollowFansAct.class);
			intent.putExtra("title", "粉丝");
			intent.putExtra("type", "my");
			intent.putExtra("otherUser", currentUser);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Posts the stored user ID and token to the user-info service. On a 200 reply with a non-empty
	 * body and code 0, it fills the header texts and avatar and saves the nick and avatar to
	 * preferences. The failure callback is empty, so the header keeps whatever it showed before.
	 */
	public void getUserInfo() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("UserID", TokenDao.query().getUserID());
		params.put("CountCurrentTraining", "false");
		params.put("Token", TokenDao.query().getToken());
		HttpUtils.post("http://server.example:3116/FTServer/service/user/get_userinfo", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (statusCode == 200 && responseBody.length > 0) {
					String res = new String(responseBody);
					ResUser data = GsonUtils.fromJson(res, ResUser.class);
					// currentUser is replaced whenever the reply parses, before the code is
					// checked.
					if (data != null) {
						currentUser = data.getData();
					}
					if (data != null && data.getCode() == 0) {
						if (MyInformationFragment.this.mUserName != null) {
							MyInformationFragment.this.mUserName.setText(data.getData().getUserName());
						}

						if (MyInformationFragment.this.mFollow != null) {
							MyInformationFragment.this.mFollow.setText(data.getData().getFollowUserCount() + "关注");
						}
						if (MyInformationFragment.this.mFans != null) {
							MyInformationFragment.this.mFans.setText(data.getData().getFansUserCount() + "粉丝");
						}
						MyInformationFragment.this.mRank.setText("等级:" + data.getData().getLevel());
						// A null points value leaves the previous points text in place; null
						// address and signature get placeholder texts instead.
						if (data.getData().getPoints() != null) {
							MyInformationFragment.this.mPoints.setText("积分:" + data.getData().getPoints());
						}
						if (data.getData().getAddress() != null) {
							MyInformationFragment.this.mAddress.setText("地址:" + data.getData().getAddress());
						} else {
							MyInformationFragment.this.mAddress.setText("在未知星球");
						}
						if (data.getData().getSignature() != null) {
							MyInformationFragment.this.mNote.setText("签名:" + data.getData().getSignature());
						} else {
							MyInformationFragment.this.mNote.setText("不签也是一种个性");
						}

						// A reply that arrives after the fragment left its screen loads no avatar.
						if (getActivity() != null && MyInformationFragment.this.mCircieImage != null && data.getData().getHeadPicture() != null) {
							glideRequest = Glide.with(MyInformationFragment.this);
							// The avatar URL is the user-head base plus the picture name. A
							// placeholder shows while it loads, and the image is drawn through a
							// circular transform.
							glideRequest.load(URLs.GET_USER_HEAD + data.getData().getHeadPicture()).fitCenter().placeholder(R.drawable.common_list_divider).centerCrop().transform(new GlideCircleTransform(getActivity())).into(mCircieImage);
						}
						// Preferences are updated only on this online, code-0 path; the offline
						// path in onResume never writes them.
						PreferenceManager.getInstance().setCurrentUserNick(currentUser.getUserName());
						PreferenceManager.getInstance().setCurrentUserAvatar(currentUser.getHeadPicture());
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}

	/**
	 * Every broadcast it receives marks the upload as done and disables the upload row until
	 * initSyncData runs again.
	 */
	private class SyncReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			mSyncText.setText("上传完成");
			mSync.setEnabled(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause under the same page name.
		MobclickAgent.onPageStart("MyInfomationFragment");
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			getUserInfo();
		} else {
			// With no network, the header is filled from the cached USER_INFO JSON; a missing or
			// empty entry leaves the header untouched.
			String asString = App.aCache.getAsString("USER_INFO");
			if (asString != null && asString.length() > 0) {
				// The cached profile becomes currentUser and fills the same fields with the same
				// placeholders as the online path.
				currentUser = new Gson().fromJson(asString, User.class);
				if (MyInformationFragment.this.mUserName != null) {
					MyInformationFragment.this.mUserName.setText(currentUser.getUserName());
				}

				if (MyInformationFragment.this.mFollow != null) {
					MyInformationFragment.this.mFollow.setText(currentUser.getFollowUserCount() + "关注");
				}
				if (MyInformationFragment.this.mFans != null) {
					MyInformationFragment.this.mFans.setText(currentUser.getFansUserCount() + "粉丝");
				}
				MyInformationFragment.this.mRank.setText("等级:" + currentUser.getLevel());
				if (currentUser.getPoints() != null) {
					MyInformationFragment.this.mPoints.setText("积分:" + currentUser.getPoints());
				}
				if (currentUser.getAddress() != null) {
					MyInformationFragment.this.mAddress.setText("地址:" + currentUser.getAddress());
				} else {
					MyInformationFragment.this.mAddress.setText("在未知星球");
				}
				if (currentUser.getSignature() != null) {
					MyInformationFragment.this.mNote.setText("签名:" + currentUser.getSignature());
				} else {
					MyInformationFragment.this.mNote.setText("不签也是一种个性");
				}

				if (MyInformationFragment.this.mCircieImage != null && currentUser.getHeadPicture() != null) {
					glideRequest = Glide.with(this);
					glideRequest.load(URLs.GET_USER_HEAD + currentUser.getHeadPicture()).fitCenter().placeholder(R.drawable.common_list_divider).centerCrop().transform(new GlideCircleTransform(getActivity())).into(mCircieImage);
				}
			}

		}
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("MyInfomationFragment");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the receiver registered in initView from the same activity.
		getActivity().unregisterReceiver(mSyncReciver);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
