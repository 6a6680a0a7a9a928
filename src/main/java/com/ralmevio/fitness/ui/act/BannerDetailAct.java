/*
 * Shows the page named by the "url" intent extra in a web view, with JavaScript enabled, under a
 * fixed title.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmevio.fitness.R;
import com.ralmevio.library.base.BaseAct;

public class BannerDetailAct extends BaseAct {

    @Bind(R.id.banner_detail_webview)
    WebView mWebview;
    @Bind(R.id.common_title)
    TextView mTitle;

    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_banner_detail;
    }

    @Override
    public void initView() {


        mTitle.setText("详情");
        url = getIntent().getStringExtra("url");
        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
        }


        // A missing or empty url loads nothing, and JavaScript is left at the web view's default
        // setting.
        if (url != null && url.length() > 0) {
            mWebview.getSettings().setJavaScriptEnabled(true);
            mWebview.loadUrl(url);
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
