/*
 * Builds the tribe home screen from four independent POST requests started together in initData:
 * banner entries, up to six hot photos, the ranking list and up to eight recommended coaches. Each
 * successful response fills data held by the fragment or the ranking adapter and refreshes the
 * matching view; failures only log the status code. Taps on the three entry buttons, a hot photo
 * or a coach hand a target activity class to readyGo. The banner auto-turns only while the
 * fragment is resumed and more than one banner is loaded.
 */
package com.ralmevio.fitness.ui.frgm;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.ResCoach;
import com.ralmevio.fitness.bean.ResRanking;
import com.ralmevio.fitness.bean.ResTribeBanner;
import com.ralmevio.fitness.bean.base.Coach;
import com.ralmevio.fitness.bean.base.Picture;
import com.ralmevio.fitness.bean.base.TribeBanner;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.act.BannerDetailAct;
import com.ralmevio.fitness.ui.act.BeautifulPictureAct;
import com.ralmevio.fitness.ui.act.NewsListAct;
import com.ralmevio.fitness.ui.act.OtherPeopleAct;
import com.ralmevio.fitness.ui.act.TribeListAct;
import com.ralmevio.fitness.ui.act.VipShowAct;
import com.ralmevio.fitness.ui.adapter.RankingListAda;
import com.ralmevio.fitness.ui.adapter.TribeBeautifulGridAdapter;
import com.ralmevio.fitness.ui.adapter.TribeCoachListAdapter;
import com.ralmevio.fitness.widget.FullListView;
import com.ralmevio.fitness.widget.NoScrollGridView;
import com.ralmevio.library.app.L;
import com.ralmevio.library.base.BaseFrgm;
import com.ralmevio.library.convenientbanner.CBViewHolderCreator;
import com.ralmevio.library.convenientbanner.ConvenientBanner;
import com.ralmevio.library.convenientbanner.Holder;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 部落首页: 轮播、入口 (会员Show / 部落吧 / 健身资讯)、热门照片、排行榜、推荐教练
 */
public class TribeFrgm extends BaseFrgm {

    /**
     * Pages through mBanners; BannerHolder renders each page.
     */
    private ConvenientBanner<TribeBanner> mBanner;
    /**
     * This list is handed to the banner in setPages, and its size decides whether auto-turning
     * starts.
     */
    private final List<TribeBanner> mBanners = new ArrayList<>();
    /**
     * Backs the hot-photo grid adapter and is also read by index when a photo is tapped.
     */
    private final List<Picture> mPictures = new ArrayList<>();
    /**
     * Backs the coach grid; the item click reads the tapped coach's UserID from it.
     */
    private final List<Coach> mCoaches = new ArrayList<>();
    private TribeBeautifulGridAdapter mPictureAdapter;
    private TribeCoachListAdapter mCoachAdapter;
    private RankingListAda mRankingAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.frgm_tribe;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView(View view) {
        super.initView(view);
        Context context = view.getContext();
        // An unchecked cast that assumes the layout's banner view holds TribeBanner pages.
        mBanner = (ConvenientBanner<TribeBanner>) view.findViewById(R.id.tribe_banner);
        view.findViewById(R.id.tribe_vipshow).setOnClickListener(this);
        view.findViewById(R.id.tribe_forum).setOnClickListener(this);
        view.findViewById(R.id.tribe_news).setOnClickListener(this);

        NoScrollGridView hotGrid = (NoScrollGridView) view.findViewById(R.id.tribe_hot_grid);
        // Glide.with(this) ties the grid's image loads to this fragment's lifecycle.
        mPictureAdapter = new TribeBeautifulGridAdapter(mPictures, context, Glide.with(this));
        // The fragment itself handles photo taps: onClick expects the view's id
        // item_beautiful_grid_headclick and an Integer position as its tag.
        mPictureAdapter.setOnClickListener(this);
        hotGrid.setAdapter(mPictureAdapter);

        FullListView rankingList = (FullListView) view.findViewById(R.id.tribe_ranking_list);
        // The ranking adapter holds its own rows; getRanking fills it through clear and addAll.
        mRankingAdapter = new RankingListAda(context);
        rankingList.setAdapter(mRankingAdapter);

        NoScrollGridView coachGrid = (NoScrollGridView) view.findViewById(R.id.tribe_coach_grid);
        mCoachAdapter = new TribeCoachListAdapter(mCoaches, context);
        coachGrid.setAdapter(mCoachAdapter);
        coachGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the UserID is copied into a fresh User, which OtherPeopleAct receives under
                // the key "user".
                User user = new User();
                user.setUserID(mCoaches.get(position).getUserID());
                Bundle b = new Bundle();
                b.putSerializable("user", user);
                readyGo(OtherPeopleAct.class, b);
            }
        });
    }

    @Override
    public void initData() {
        // The four requests do not depend on each other and may finish in any order.
        getBanner();
        getHotPictures();
        getRanking();
        getCoaches();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With zero or one banner nothing turns; otherwise pages change every 5000 ms. If the
        // banners arrive after onResume, getBanner starts turning itself.
        if (mBanners.size() > 1) {
            mBanner.startTurning(5000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here keeps the banner from turning while the fragment is paused.
        mBanner.stopTurning();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tribe_vipshow:
                readyGo(VipShowAct.class);
                break;
            case R.id.tribe_forum:
                readyGo(TribeListAct.class);
                break;
            case R.id.tribe_news:
                readyGo(NewsListAct.class);
                break;
            case R.id.item_beautiful_grid_headclick:
                // The tag must be an Integer index into mPictures; the same index is passed on as
                // "position".
                int position = (Integer) v.getTag();
                Bundle b = new Bundle();
                b.putSerializable("beautiful_key", mPictures.get(position));
                b.putInt("position", position);
                readyGo(BeautifulPictureAct.class, b);
                break;
        }
    }

    private void getBanner() {
        HashMap<String, Object> params = new HashMap<>();
        // The system-info request is keyed by name, and "TribeBanner" selects the banner entries.
        params.put("Name", "TribeBanner");
        HttpUtils.post(URLs.GET_SYSTEM_INFO_BY_NAME, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResTribeBanner data = GsonUtils.fromJson(new String(responseBody), ResTribeBanner.class);
                // Unparseable JSON, a nonzero Code, missing data or a fragment no longer added to
                // its activity all leave the current banners untouched.
                if (data == null || data.getCode() != 0 || data.getData() == null || !isAdded()) {
                    return;
                }
                // The contents are replaced in place, so the same list instance is the one
                // setPages receives.
                mBanners.clear();
                mBanners.addAll(data.getData());
                mBanner.setPages(new CBViewHolderCreator<BannerHolder>() {
                    @Override
                    public BannerHolder createHolder() {
                        return new BannerHolder();
                    }
                }, mBanners)
                        .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                // Needed because onResume may have run before this response, when mBanners was
                // still empty; isResumed keeps a paused fragment from starting to turn.
                if (mBanners.size() > 1 && isResumed()) {
                    mBanner.startTurning(5000);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                L.d("tribe", "banner " + statusCode);
            }
        });
    }

    private void getHotPictures() {
        HashMap<String, Object> params = new HashMap<>();
        // The same TokenDao user id fills both UserID and LookerUserID.
        params.put("UserID", TokenDao.query().getUserID());
        params.put("LookerUserID", TokenDao.query().getUserID());
        params.put("Token", TokenDao.query().getToken());
        // Start "0" and Count "6" ask for the first six photos.
        params.put("Start", "0");
        params.put("Count", "6");
        HttpUtils.post(URLs.GET_BEAUTIFUL_PHOTO, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject json = new JSONObject(new String(responseBody));
                    // A nonzero Code shows the server's Message as a toast and leaves the current
                    // photos in place.
                    if (json.optInt("Code") != 0) {
                        App.showToast(json.optString("Message"));
                        return;
                    }
                    JSONArray array = json.optJSONArray("Data");
                    mPictures.clear();
                    // A missing Data array leaves the grid empty after the clear above, and the
                    // adapter is still notified.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        Picture picture = new Picture();
                        // Each Picture parses its own JSON object; if any entry throws, the catch
                        // logs it and the notifyDataSetChanged below is skipped.
                        picture.parse(array.getJSONObject(i));
                        mPictures.add(picture);
                    }
                    mPictureAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                L.d("tribe", "hot " + statusCode);
            }
        });
    }

    private void getRanking() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", TokenDao.query().getUserID());
        params.put("Token", TokenDao.query().getToken());
        HttpUtils.post(URLs.RANKING_LIST_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResRanking data = GsonUtils.fromJson(new String(responseBody), ResRanking.class);
                // A failed parse, a nonzero Code or missing data keeps the previous ranking.
                if (data != null && data.getCode() == 0 && data.getData() != null) {
                    mRankingAdapter.clear();
                    mRankingAdapter.addAll(data.getData());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                L.d("tribe", "ranking " + statusCode);
            }
        });
    }

    private void getCoaches() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", TokenDao.query().getUserID());
        params.put("Token", TokenDao.query().getToken());
        params.put("Start", "0");
        // Start "0" and Count "8" ask for the first eight coaches.
        params.put("Count", "8");
        HttpUtils.post(URLs.GET_PROFESSOR_INFO, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResCoach data = GsonUtils.fromJson(new String(responseBody), ResCoach.class);
                // The same guard as the ranking request; on any failure the old coach list stays.
                if (data != null && data.getCode() == 0 && data.getData() != null) {
                    mCoaches.clear();
                    mCoaches.addAll(data.getData());
                    mCoachAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                L.d("tribe", "coach " + statusCode);
            }
        });
    }

    /**
     * 轮播图: 服务器图片, 点击打开链接
     */
    public class BannerHolder implements Holder<TribeBanner> {
        /**
         * Set in createView and then used by UpdateUI.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, final TribeBanner data) {
            // The image URL is the entry's Content appended to URLs.TRIBE_BANNER_IMG, loaded
            // through Glide bound to the context the banner passes in.
            Glide.with(context).load(URLs.TRIBE_BANNER_IMG + data.getContent())
                    .placeholder(R.drawable.common_list_divider)
                    .into(imageView);
            // The listener is set again on each update and captures this page's entry.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty URL makes the tap do nothing; otherwise BannerDetailAct
                    // receives it under "url".
                    if (data.getURL() != null && data.getURL().length() > 0) {
                        Bundle b = new Bundle();
                        b.putString("url", data.getURL());
                        // BannerHolder is an inner class, so it can call the fragment's readyGo
                        // directly.
                        readyGo(BannerDetailAct.class, b);
                    }
                }
            });
        }
    }
}
