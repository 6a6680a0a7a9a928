/*
 * Shows a paged, pull-to-refresh list of news articles and opens a detail screen for the tapped
 * item. The root view is inflated once and reused by later onCreateView calls, so only the first
 * call loads page zero. Pulling down reloads from offset 0. Pulling up moves pageIndex forward by
 * 20 and requests the next page. getOnlineData replaces or extends the adapter's items, and it
 * turns off pulling up once a page comes back with fewer than 20 items.
 */
package com.ralmevio.fitness.ui.frgm;

import android.annotation.TargetApi;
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

public class NewsAllFrag extends BaseFrgm implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    @Bind(R.id.frag_news_all)
    PullToRefreshListView mListView;
    NewsListAda mAdapter;
    private View rootView;
    /**
     * Item offset of the last requested page; it moves in steps of 20 to match the Count sent with
     * each request.
     */
    private int pageIndex;

    @Override
    public String getFragmentTitle() {
        return "全部";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached root view may still sit in its old container, and a view can have only one
        // parent, so it is detached before it is returned again and its fields are rebound.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this,rootView);
        }else{
            rootView = inflater.inflate(R.layout.fragment_news_all, null);
            initView(rootView);
            ButterKnife.bind(this,rootView);
            initData();
        }
        return rootView;
    }

    @Override
    public void initData() {
        super.initData();
        mAdapter = new NewsListAda(getActivity());
        // Both pull directions start enabled; a short page later turns off pulling up.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        mListView.setShowIndicator(false);
        mListView.setOnItemClickListener(this);
        mListView.getRefreshableView().setAdapter(mAdapter);
        getOnlineData(0);
    }

    /**
     * page is an item offset sent as Start, so the third page is requested with Start 40 and Count
     * 20.
     */
    private void getOnlineData(final int page){
        HashMap<String,Object> params = new HashMap<>();
        params.put("Start",""+page);
        params.put("Token", TokenDao.query().getToken());
        params.put("OrderByHot",false);
        params.put("ArticleClassifyID",null);
        params.put("Count","20");
        HttpUtils.post(URLs.ARTICLE_INFO_URL, params, new AsyncHttpResponseHandler() {
            @TargetApi(11)
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode==200&&responseBody.length>0){
                    String res = new String(responseBody);
                    ResNews data = GsonUtils.fromJson(res, ResNews.class);
                    if (data!=null&&data.getCode()==0){
                        // Offset 0 replaces the list, clearing old items and enabling pulling up
                        // again.
                        if (page == 0){
                            mAdapter.clear();
                            if (mListView!=null){
                                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        }
                        // A short page means the list has reached its end; for example, 13 items
                        // at offset 40 leaves only pull-down refresh available.
                        if (data.getData().size()<20&&mListView!=null){
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        mAdapter.addAll(data.getData());
                        mAdapter.notifyDataSetChanged();
                    }else{
                        // A nonzero code shows the server message with the code, and a reply that
                        // cannot be parsed shows the text null.
                        App.showToast(data==null?"null":(data.getMessage()+" "+data.getCode()));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                App.showToast("异常错误" + statusCode);
                // Rolls the offset back after a failed load-more, so a failed request for offset
                // 40 resets pageIndex to 20 and the next pull-up retries 40. The equality check
                // stops an older failed request from moving a newer offset.
                if (page > 0 && pageIndex == page){
                    pageIndex -= 20;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the refresh indicator always
                // stops.
                if (mListView!=null){
                    mListView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The refreshable list puts its header row at position 0, so the adapter index is one less
        // than the clicked position.
        News item = mAdapter.getItem(position-1);
        Bundle b = new Bundle();
        b.putSerializable("class_key",item);
        readyGo(NewsDetailAct.class,b);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex=0;
        getOnlineData(pageIndex);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex+=20;
        getOnlineData(pageIndex);
    }
}
