/*
 * Shows one News article received as a serializable intent extra and lets the user share it.
 * initView reads the article and turns the right-hand title text into the share button. initData
 * fills the title, date line, header picture and HTML body from that article, so it needs initView
 * to have run first. Tapping the button builds share content from the same article and opens the
 * share board. The share controller's listeners are cleared before each share and again when the
 * screen is destroyed.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.News;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.utils.ShareContentUtil;
import com.ralmevio.library.base.BaseAct;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

/**
 * 资讯详情: the article passed under "class_key" (title, date, reads, picture, content), shared
 * as its ArticleView page through the share board.
 */
public class NewsDetailAct extends BaseAct {

    /**
     * One share controller for the life of the screen. Its config listeners are the state that
     * onClick and onDestroy clear.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private News mNews;

    @Override
    protected int getLayoutId() {
        return R.layout.act_news_detail;
    }

    @Override
    public void initView() {
        mNews = (News) getIntent().getSerializableExtra(Constants.BUNDLE_CLASS_KEY);
        mRightText.setText("分享");
        mRightText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mTitle.setText("资讯详情");
        ((TextView) findViewById(R.id.act_news_detail_name)).setText(mNews.getName());
        ((TextView) findViewById(R.id.act_news_detail_date)).setText(
                (mNews.getSaveDate() == null ? "" : mNews.getSaveDate()) + "  阅读 " + mNews.getReadTotal());
        ImageView picture = (ImageView) findViewById(R.id.act_news_detail_img);
        // An empty or null picture name hides the image view instead of loading the bare base URL.
        if (mNews.getPicture() != null && mNews.getPicture().length() > 0) {
            Glide.with(this).load(URLs.GET_ARTICLE_HEAD + mNews.getPicture())
                    .placeholder(R.drawable.common_list_divider).centerCrop().into(picture);
        } else {
            picture.setVisibility(View.GONE);
        }
        WebView content = (WebView) findViewById(R.id.act_news_detail_content);
        // A null body becomes an empty page rather than passing null to the WebView.
        content.loadDataWithBaseURL(null, mNews.getContent() == null ? "" : mNews.getContent(),
                "text/html", "utf-8", null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_right_text) {
            // The share image uses the same header URL as the page. It falls back to the launcher
            // icon when the article has no picture.
            UMImage image = mNews.getPicture() != null && mNews.getPicture().length() > 0
                    ? new UMImage(this, URLs.GET_ARTICLE_HEAD + mNews.getPicture())
                    : new UMImage(this, R.mipmap.ic_launcher);
            // The share text prefers the brief and uses the article name when the brief is null or
            // empty.
            String text = mNews.getBrief() != null && mNews.getBrief().length() > 0 ? mNews.getBrief() : mNews.getName();
            // Clearing first keeps listeners registered by an earlier tap from carrying over into
            // this share.
            mController.getConfig().cleanListeners();
            ShareContentUtil.shareLink(mController, this, mNews.getName(), text, image,
                    URLs.SHARE_TRAIN_INFO_URL + mNews.getArticleIndex());
            mController.openShare(this, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mController.getConfig().cleanListeners();
    }
}
