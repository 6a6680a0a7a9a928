/*
 * A screen that inflates act_web, receives its toolbar views and a WebView through ButterKnife
 * bindings, and sets its title text when its data is initialised.
 */
package com.ralmevio.fitness.ui.act;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmevio.fitness.R;
import com.ralmevio.library.base.BaseAct;

public class WebAct extends BaseAct {
    @Bind(R.id.common_title)
    TextView commonTitle;
    @Bind(R.id.common_right_img)
    ImageView commonRightImg;
    @Bind(R.id.common_right_text)
    TextView commonRightText;
    @Bind(R.id.common_toolbar)
    Toolbar commonToolbar;
    @Bind(R.id.act_web_view)
    WebView actWebView;
    @Override
    protected int getLayoutId() {
        return R.layout.act_web;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Only the title is set here; initView and onClick do nothing.
        commonTitle.setText("说明");
    }

    @Override
    public void onClick(View v) {

    }
}
