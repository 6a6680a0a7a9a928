/*
 * Shows the About screen: a title, the app's version name and four rows that each open
 * AboutUsDetailAct with a different "info" extra. initView reads the bound fields directly, so it
 * relies on view binding having already run.
 */
package com.ralmevio.fitness.ui.act;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmevio.fitness.R;
import com.ralmevio.library.base.BaseAct;

public class AboutUsAct extends BaseAct {

    @Bind(R.id.activity_about_cooperate)
    LinearLayout mCooperate;
    @Bind(R.id.activity_about_contact)
    LinearLayout mContact;
    @Bind(R.id.activity_about_push)
    LinearLayout mPush;
    @Bind(R.id.versioncode)
    TextView mVersionCode;
    @Bind(R.id.common_title)
    TextView mTitle;
    @Bind(R.id.activity_about_follow)
    LinearLayout mFollow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        mTitle.setText("关于我们");
        // Produces for example "v2.3" when versionName is "2.3"; if the lookup fails the text
        // becomes "v1.0".
        mVersionCode.setText("v" + getVersion());
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.activity_about_contact)
    void contact() {
        Intent intent = new Intent();
        intent.setClass(this, AboutUsDetailAct.class);
        // The extra must equal one of the strings AboutUsDetailAct compares against exactly; any
        // other value leaves that screen with only its title set.
        intent.putExtra("info","联系我们");
        startActivity(intent);
    }

    @OnClick(R.id.activity_about_cooperate)
    void cooperate() {
        //合作
        Intent intent = new Intent();
        intent.setClass(this, AboutUsDetailAct.class);
        intent.putExtra("info","合作");
        startActivity(intent);
    }


    @OnClick(R.id.activity_about_push)
    void push() {
        Intent intent = new Intent();
        intent.setClass(this, AboutUsDetailAct.class);
        intent.putExtra("info","推广");
        startActivity(intent);
    }



    @OnClick(R.id.activity_about_follow)
    void follow() {
        Intent intent = new Intent();
        intent.setClass(this, AboutUsDetailAct.class);
        intent.putExtra("info","关注");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }

    // 获取版本号
    public String getVersion() {
        // Looks up this package's own PackageInfo with no flags, which is enough to read
        // versionName. Any exception, such as NameNotFoundException, is printed and replaced by
        // "1.0", so the caller always gets a string.
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return "1.0";
        }
    }
}
