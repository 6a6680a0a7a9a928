/*
 * Shows a paged, pull-to-refresh list of category 1 articles ordered by date, 20 per request, and
 * opens NewsDetailAct for a tapped row. The view is inflated and initialised once, then reused.
 * Pull up raises pageIndex by 20 before sending, and onFailure steps it back. Pull down resets it
 * to 0. A successful first page clears rows and reopens pull up, and any page shorter than 20
 * closes pull up.
 */
package com.ralmevio.fitness.ui.frgm;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.ResNews;
import com.ralmevio.fitness.bean.base.News;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.act.NewsDetailAct;
import com.ralmevio.fitness.ui.adapter.NewsListAda;
import com.ralmevio.library.base.BaseFrgm;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

/**
 * 训练
 */
public class NewsTrainFrag extends BaseFrgm implements
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    /**
     * Bound in onCreateView; it can be null before binding or after the binder's unbind, so the
     * handler checks it.
     */
    @Bind(R.id.frag_news_train)
    PullToRefreshListView mListView;
    /**
     * Cached so the list, adapter and loaded rows survive the view being recreated.
     */
    private View rootView;
    @Override
    public String getFragmentTitle() {
        return "训练";
    }
    /**
     * Offset of the most recently requested page, advanced by pull up before its request is sent.
     */
    private int pageIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view is detached, reattached and rebound without calling initData, so no
        // request is sent.
        if (rootView != null) {
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            //if you have butterknife binding rootView
            ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.fragment_news_train, null);
            initView(rootView);
            ButterKnife.bind(this, rootView);
            // Runs after binding because initData touches mListView, and only on first creation.
            initData();
        }
        return rootView;
    }

    NewsListAda mAdapter;

    @Override
    public void initData() {
        super.initData();
        mAdapter = new NewsListAda(getActivity());
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        mListView.setShowIndicator(false);
        mListView.setOnItemClickListener(this);
        mListView.getRefreshableView().setAdapter(mAdapter);
        getOnlineData(0);
    }

    private void getOnlineData(final int page) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("Start", "" + page);
        // "[0|1] 是否按热度排序 0-否（按发布日期排序） 1-是（按热度排序）"
        params.put("OrderByHot", false);

        // "文章所属分类(可选：1-训练，2-饮食，3-其他) 可为空,不提交代表查询所有"
        params.put("ArticleClassifyID", 1);
        params.put("Token", TokenDao.query().getToken());
        // The count of articles that want to get.
        params.put("Count", "20");
        HttpUtils.post(URLs.ARTICLE_INFO_URL, params, new
                AsyncHttpResponseHandler() {

                    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        // Responses that are not 200 or have an empty body leave the rows and
                        // pageIndex as they are.
                        if (i == 200 && bytes.length > 0) {
                            String res = new String(bytes);
                            ResNews data = GsonUtils.fromJson(res, ResNews.class);
                            if (data != null && data.getCode() == 0) {
                                // A first-page result replaces the rows and restores BOTH in case
                                // a previous short page removed pull up.
                                if (page == 0) {
                                    mAdapter.clear();
                                    if (mListView != null) {
                                        mListView.setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                }
                                // A page shorter than 20 means no more data: 5 items leaves only
                                // pull down.
                                if (data.getData().size() < 20 && mListView != null) {
                                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }
                                mAdapter.addAll(data.getData());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // Shows the server message and code, or the text null when Gson
                                // returned nothing.
                                App.showToast(data == null ? "null" : (data.getMessage() + " " + data.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        App.showToast("异常错误" + i);
                        // Undoes the advance only while pageIndex still equals this request's
                        // offset: 40 falls back to 20, but a pull down that has since reset it to
                        // 0 is left alone.
                        if (page > 0 && page == pageIndex) {
                            pageIndex -= 20;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // mListView can be null if the binder's unbind ran before this response
                        // arrived.
                        if (mListView != null) {
                            mListView.onRefreshComplete();
                        }
                    }
                });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 0;
        getOnlineData(pageIndex);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Raising pageIndex first keeps it equal to the outstanding offset, which the failure
        // rollback compares against.
        pageIndex += 20;
        getOnlineData(pageIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is one ahead of the adapter index, so position 1 opens the first
        // article.
        News item = mAdapter.getItem(position - 1);
        Bundle b = new Bundle();
        b.putSerializable("class_key", item);
        readyGo(NewsDetailAct.class, b);
    }
}
