/*
 * Lists tribes fetched from the server and opens TribeChildListAct for the one tapped. initData
 * sets up the title, the adapter and the click listener, then calls getListData. getListData posts
 * the stored token and user id, and a successful reply with code 0 replaces the adapter's items.
 * The tapped item is read back from the same adapter, so the child screen receives whatever the
 * latest response loaded.
 */
package com.ralmevio.fitness.ui.act;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.ResTribeList;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.adapter.TribeListAda;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

/**
 * Tribe列表Activity
 */
public class TribeListAct extends BaseAct implements AdapterView.OnItemClickListener {
    @Bind(R.id.common_title)
    TextView commonTitle;
    @Bind(R.id.common_right_img)
    ImageView commonRightImg;
    @Bind(R.id.fragment_recommend_list_view)
    ListView mListView;
    private TribeListAda mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_tribelist;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        commonTitle.setText("部落吧");
        mAdapter = new TribeListAda(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        getListData();
    }

    @Override
    public void onClick(View v) {

    }

    /***
     * 获取数据
     */
    private void getListData() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Token and user id both come from the record returned by TokenDao.query, which is queried
        // once for each key.
        params.put("Token", TokenDao.query().getToken());
        params.put("UserID", TokenDao.query().getUserID());
        HttpUtils.post(URLs.TRIBE_LIST_URL_POST, params, new AsyncHttpResponseHandler() {

            @Override
            @TargetApi(11)
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                // Replies other than 200, or with an empty body, are dropped without any message.
                if (statusCode == 200 && responseBody.length > 0) {
                    String res = new String(responseBody);
                    Logger.json(res);
                    ResTribeList data = GsonUtils.fromJson(res, ResTribeList.class);
                    // A null parse result or a non-zero code shows a toast with the message and
                    // code, or "null", and leaves the list unchanged.
                    if (data == null || data.getCode() != 0) {
                        App.showToast("" + (data == null ? "null" : data.getMessage() + " " + data.getCode()));
                        return;
                    }
                    // The null check skips the update when mListView has been cleared, for
                    // instance after the views are unbound.
                    if (mListView != null) {
                        mAdapter.clear();
                        mAdapter.addAll(data.getData());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // A failed request only shows a toast with the status code; the list keeps its
                // current contents.
                App.showToast("异常错误" + statusCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The selected adapter item goes under class_key for TribeChildListAct to read.
        bundle.putSerializable("class_key", mAdapter.getItem(position));
        readyGo(TribeChildListAct.class, bundle);
    }
}
