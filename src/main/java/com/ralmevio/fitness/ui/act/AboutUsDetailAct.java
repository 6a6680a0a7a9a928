/*
 * Fills one detail screen from the "info" string sent by AboutUsAct. initView first copies the
 * extra into the info field, then uses it as the title and to choose the explanatory text, the row
 * labels, the contact values and which blocks are hidden. If the extra is absent, every view stays
 * as the layout defines it.
 */
package com.ralmevio.fitness.ui.act;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmevio.fitness.R;
import com.ralmevio.library.base.BaseAct;

public class AboutUsDetailAct extends BaseAct   {

    @Bind(R.id.activity_about_detail_info1)
    TextView mInfoOne;
    @Bind(R.id.activity_about_detail_info2)
    TextView mInfoTwo;
    @Bind(R.id.common_title)
    TextView mTitle;
    @Bind(R.id.activity_about_detail_info)
    TextView mInfo;

    /**
     * Holds the topic string from the launching intent; getPutData sets it and only initView reads
     * it.
     */
    private String info;
    @Bind(R.id.activity_about_detail_in1)
    TextView mInOne;
    @Bind(R.id.activity_about_detail_in2)
    TextView mInTwo;
    @Bind(R.id.activity_about_detail_name)
    TextView mName;
    @Bind(R.id.activity_about_detail_once)
    LinearLayout mOnce;


    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us_detail;
    }

    @Override
    public void initView() {
        getPutData();
        // Only the four strings AboutUsAct sends are handled; any other value sets the title and
        // nothing else.
        if (info != null) {
            mTitle.setText(info);
            // The branches differ mostly in visibility: contact shows mInfo and mOnce; cooperate
            // and promote show mInfo and mName and hide mOnce; follow hides all three and relabels
            // the two rows for account names.
            if (info.equals("联系我们")) {
                mInfo.setVisibility(View.VISIBLE);
                mInfo.setText("地址: 示例市示例区示例中心A座100");
                mOnce.setVisibility(View.VISIBLE);
                mInOne.setText("电话");
                mInTwo.setText("电子邮箱");
                mInfoOne.setText("010-55500000");
                mInfoTwo.setText("info@company.example");
            } else if (info.equals("合作")) {
                mInfo.setVisibility(View.VISIBLE);
                mOnce.setVisibility(View.GONE);
                mInfo.setText("欢迎各类互联网媒体与健身部落APP合作，希望借助各互联网媒体扩大健身部落APP推广效果，如果有较好的互联网媒体渠道，请直接与我们联系。");
                mInOne.setText("电话");
                mInTwo.setText("电子邮箱");
                mInfoOne.setText("13800000000");
                mInfoTwo.setText("info@company.example");
                mName.setVisibility(View.VISIBLE);
            } else if (info.equals("推广")) {
                mInfo.setVisibility(View.VISIBLE);
                mOnce.setVisibility(View.GONE);
                mInOne.setText("电话");
                mInTwo.setText("电子邮箱");
                mInfoOne.setText("13800000000");
                mInfoTwo.setText("info@company.example");
                mName.setVisibility(View.VISIBLE);

            } else if (info.equals("关注")) {
                mName.setVisibility(View.GONE);
                mInfo.setVisibility(View.GONE);
                mOnce.setVisibility(View.GONE);
                mInOne.setText("订阅号");
                mInTwo.setText("服务号");
                mInfoOne.setText("demo_subscribe");
                mInfoTwo.setText("demo_service");

            }
        }
    }

    @Override
    public void initData() {

    }


    private void getPutData() {
        Intent intent = getIntent();
        // getStringExtra returns null when no "info" extra was sent, which initView treats as
        // nothing to fill.
        info = intent.getStringExtra("info");
    }
}
