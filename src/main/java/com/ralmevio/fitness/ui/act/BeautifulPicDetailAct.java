/*
 * Pages through pictures full screen. getPutData reads a comma-separated "pics" list and a
 * starting position from the intent. initViewPager builds one picture fragment per name, adding
 * the URLs.BEAUTIFUL_PAGER_IMG prefix, and opens the pager at that position. The title shows the
 * current page number out of the total. Back reports the last selected page under "backposition"
 * with result code 1.
 */
package com.ralmevio.fitness.ui.act;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.ui.adapter.CommonFragmentPagerAdapter;
import com.ralmevio.fitness.ui.frgm.ShowPictureFrgm;
import com.ralmevio.library.base.BaseAct;

import java.util.ArrayList;
import java.util.List;

public class BeautifulPicDetailAct extends BaseAct {
    @Bind(R.id.picdetail_pager)
    ViewPager mPager;
    @Bind(R.id.common_title)
    TextView mInfo;

    private List<Fragment> mFragments;
    private CommonFragmentPagerAdapter mAdapter;

    private String[] pics;
    private int position;

    /**
     * Updated by onPageSelected and sent back in onBackPressed. It starts at the intent's
     * position, so a user who never swipes reports the starting page.
     */
    private int currentPosition;//当前pager模块

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beautiful_pic_detail;
    }

    @Override
    public void initView() {
        mFragments = new ArrayList<>();
        // pics and position have to be read first, because initViewPager uses both.
        getPutData();
        initViewPager(pics);

    }

    private void initViewPager(String[] pics) {

        for (int i = 0; i < pics.length; i++) {
            mFragments.add(new ShowPictureFrgm(URLs.BEAUTIFUL_PAGER_IMG + pics[i]));
        }
        mAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(position);


    }

    @Override
    public void initData() {
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based. Selecting index 2 of 5 pictures shows "3/5".
                mInfo.setText(position + 1 + "/" + pics.length);
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public void getPutData() {
        Intent intent = getIntent();
        // The "pics" extra must be present. For example, "a.jpg,b.jpg" splits into two names and
        // gives two pages.
        pics = intent.getStringExtra("pics").split(",");
        position = intent.getIntExtra("position", 0);
        currentPosition = intent.getIntExtra("position", 0);
        // The counter is set here for the starting page. The listener added in initData keeps it
        // current after that.
        mInfo.setText(position + 1 + "/" + pics.length);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The current page is put in the result before the default back handling finishes the
        // activity.
        Intent intent = new Intent();
        intent.putExtra("backposition", currentPosition);
        setResult(1, intent);
        super.onBackPressed();
    }
}
