package com.ralmevio.fitness.ui.act;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.ResUserList;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.adapter.ChatMsgViewAda;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgDetailAct extends BaseAct {

	User user;
	private ChatMsgViewAda madapter;
	private List<User> userList;

	@Bind(R.id.common_title)
	TextView commonTitle;
	@Bind(R.id.listview)
	ListView mListview;
	@Bind(R.id.act_commnet_text)
	EditText mCommnetText;
	@Bind(R.id.act_commnet_submit)
	Button mCommnetSubmit;

	@Override
	protected int getLayoutId() {
		return R.layout.act_msgdetail;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {
		user = (User) getIntent().getExtras().getSerializable("class_key");
		userList = new ArrayList<User>();
		madapter = new ChatMsgViewAda(mContext, userList);
		mListview.setAdapter(madapter);
		getListData();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 消息列表
	 *
	 * @apiParam {String} Token 用户token
	 * @apiParam {String} UserID
	 * @apiParam {String} Start　开始
	 * @apiParam {String} Count　个数
	 * @apiParam {String} ToUserID
	 */
	private void getListData() {
		HashMap<String, Object> params = new HashMap<>();
		// 1.封装请求参数
		params.put("Start", "0");
		params.put("Count", "20");
		params.put("Token", TokenDao.query().getToken());
		params.put("UserID", TokenDao.query().getUserID());
		params.put("ToUserID", user.getUserID());

		HttpUtils.post(URLs.MSG_DETAIL_URL_POST, params, new AsyncHttpResponseHandler() {
			@Override
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (statusCode != 200) {
					return;
				}
				if (responseBody.length <= 0) {
					return;
				}
				String res = new String(responseBody);
				ResUserList data = GsonUtils.fromJson(res, ResUserList.class);
				if (data == null) {
					return;
				}
				if (data.getCode() != 0) {

					return;
				}

				if (madapter != null && mListview != null) {
					userList.addAll(data.getData());
					madapter.notifyDataSetChanged();

					mListview.setSelection(madapter.getCount() - 1);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
			}
		});
	}

	@OnClick(R.id.act_commnet_submit)
	void sendMsg() {

		HashMap<String, Object> params = new HashMap<>();
		// 1.封装请求参数
		params.put("Content",
				Base64.encodeToString(mCommnetText.getText().toString().getBytes(), Base64.DEFAULT));
		params.put("Token", TokenDao.query().getToken());
		params.put("UserID", TokenDao.query().getUserID());
		params.put("ToUserID", user.getUserID());
		params.put("HostUserID", user.getUserID());

		HttpUtils.post(URLs.ADD_MSG_URL_POST, params, new AsyncHttpResponseHandler() {
			@Override
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (statusCode != 200) {
					return;
				}
				if (responseBody.length <= 0) {
					return;
				}
				String res = new String(responseBody);
				ResUserList data = GsonUtils.fromJson(res, ResUserList.class);
				if (data == null) {
					return;
				}
				if (data.getCode() != 0) {

					return;
				}

				if (madapter != null && mListview != null) {

					getSpokeList();
				}
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mCommnetSubmit.getWindowToken(), 0); // 强制隐藏键盘
				mCommnetText.setText("");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
			}
		});
	}

	private void getSpokeList() {
		HashMap<String, Object> params = new HashMap<>();
		// 1.封装请求参数

		params.put("Token", TokenDao.query().getToken());
		params.put("UserID", TokenDao.query().getUserID());

		HttpUtils.post(URLs.SPOKE_MSG_URL_POST, params, new AsyncHttpResponseHandler() {
			@Override
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (statusCode != 200) {
					return;
				}
				if (responseBody.length <= 0) {
					return;
				}
				String res = new String(responseBody);
				ResUserList data = GsonUtils.fromJson(res, ResUserList.class);
				if (data == null) {
					return;
				}
				if (data.getCode() != 0) {

					return;
				}

				if (madapter != null && mListview != null) {
					userList.addAll(data.getData());
					madapter.notifyDataSetChanged();
					mListview.setSelection(madapter.getCount() - 1);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
			}
		});
	}
}
