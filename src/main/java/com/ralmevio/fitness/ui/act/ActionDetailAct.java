/*
 * Shows one Action in a swipeable pager of fragments under a tab strip, built from the extras of
 * the launching intent. initData reads the "type" and "note" flags, the action under "class_key"
 * and two file strings, then chooses which tabs to create. The right-hand text opens ActionGifAct
 * and passes along the same action and file strings. The page change callbacks are registered but
 * do nothing.
 */
package com.ralmevio.fitness.ui.act;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.TabCategory;
import com.ralmevio.fitness.ui.adapter.SmartTabFragmentPagerAdapter;
import com.ralmevio.fitness.ui.frgm.ActionNoteFrgm;
import com.ralmevio.fitness.ui.frgm.ActionTopFrgm;
import com.ralmevio.fitness.ui.frgm.ActionWebFrgm;
import com.ralmevio.library.base.BaseAct;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

/**
 * 单个动作的详情
 */
public class ActionDetailAct extends BaseAct implements ViewPager.OnPageChangeListener {

    @Bind(R.id.training_vp_frgm_view_pager)
    ViewPager mViewPager;
    @Bind(R.id.frgm_training_smarttab)
    SmartTabLayout mSmartTabLayout;
    @Bind(R.id.common_title)
    TextView mTitle;
    @Bind(R.id.common_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.common_right_text)
    TextView mRightText;
    @Bind(R.id.common_right_img)
    ImageView mRightImg;
    private ArrayList<TabCategory> fragmentList;
    private Action action;
    /**
     * Start empty, but initData overwrites them with getString results, which are null when those
     * extras are absent; gifAct forwards whatever is stored.
     */
    private String fileStr="";
    private String fileStr1="";

    @Override
    protected int getLayoutId() {
        return R.layout.frgm_training_vp;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Both the extras bundle and the "class_key" value must be non-null, because they are
        // dereferenced without checks.
        Bundle bundle = getIntent().getExtras();
        boolean hideAll = bundle.getBoolean("type");
        fileStr = bundle.getString("file");
        fileStr1 = bundle.getString("file1");
        int hideAll1 = bundle.getInt("note");

        action = (Action) bundle.getSerializable("class_key");
        mTitle.setText(action.getName());
        mRightText.setText("   ");
        mRightImg.setImageResource(R.drawable.ic_gif);

        fragmentList = new ArrayList<>();
        fragmentList.add(new TabCategory(new ActionWebFrgm(action),"说明"));

        // With type false the pager gets three tabs (web description, notes, Top10); with type
        // true only the description tab remains and the strip is hidden.
        if (!hideAll) {
            fragmentList.add(new TabCategory(new ActionNoteFrgm(action),"笔记"));
            fragmentList.add(new TabCategory(new ActionTopFrgm(action), "Top10"));
        }else {

            mSmartTabLayout.setVisibility(View.GONE);
        }
        // A positive "note" value overrides both cases and leaves only the notes fragment. For
        // example, type=false with note=1 first builds three tabs, then clears them down to one.
        if (hideAll1>0){
            fragmentList.clear();
            fragmentList.add(new TabCategory(new ActionNoteFrgm(action),"笔记"));
            mSmartTabLayout.setVisibility(View.GONE);
        }

        mViewPager.setAdapter(new SmartTabFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);

        // The strip is attached after the adapter is set, so it can take its tab titles from the
        // pager; it is linked even when hidden.
        mSmartTabLayout.setViewPager(mViewPager);

    }

    @OnClick(R.id.common_right_text)
    void gifAct(){
        Bundle data = new Bundle();
        data.putSerializable("class_key", action);
        data.putString("file", fileStr);
        data.putString("file1", fileStr1);
        readyGo(ActionGifAct.class, data);
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {

    }

}
