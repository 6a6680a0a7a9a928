/*
 * Common activity base. On creation it registers with AppManager, sets the layout from
 * getLayoutId, binds views and looks up the shared title bar. It then runs the subclass's initView
 * and initData, in that order. On destruction it hides any wait dialog, unbinds and unregisters.
 * It also offers helpers that start activities with optional extras and show a lazily created
 * progress dialog.
 */
package com.ralmevio.library.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.library.app.AppManager;

/**
 * Activity 基类: setContentView(getLayoutId()) 后 ButterKnife.bind, 再依次调用 initView、initData.
 * 布局里有公共标题栏 (common_toolbar / common_title / common_right_text / common_right_img) 时,
 * 对应字段可直接使用, 没有时为 null; 标题栏左侧返回键走 onBackPressed.
 */
public abstract class BaseAct extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the simple name of the runtime subclass, not of BaseAct.
     */
    protected final String TAG_LOG = getClass().getSimpleName();

    protected Context mContext;

    protected Toolbar mToolbar;
    protected TextView mTitle;
    protected TextView mRightText;
    protected ImageView mRightImg;

    private ProgressDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        // getLayoutId is called again for the set. With 0, no layout is set here.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Binding must follow setContentView because it looks up the views just set. initView and
        // initData run after it, so they can use the bound fields.
        ButterKnife.bind(this);
        initTitleBar();
        initView();
        initData();
    }

    private void initTitleBar() {
        mToolbar = (Toolbar) findViewById(R.id.common_toolbar);
        mTitle = (TextView) findViewById(R.id.common_title);
        mRightText = (TextView) findViewById(R.id.common_right_text);
        mRightImg = (ImageView) findViewById(R.id.common_right_img);
        if (mToolbar != null) {
            // The toolbar becomes the action bar, so getSupportActionBar() is not null on the next
            // lines. Its up button arrives as android.R.id.home.
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // 标题由 common_title 显示
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * 布局 id, 为 0 时不设置布局
     */
    protected int getLayoutId() {
        return 0;
    }

    public abstract void initView();

    public abstract void initData();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The dialog is hidden first, so its window is not left open on a destroyed activity.
        hideWaitDialog();
        ButterKnife.unbind(this);
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void readyGoThenKill(Class<?> clazz) {
        readyGoThenKill(clazz, null);
    }

    public void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
        // finish() comes after startActivity, so the next activity is launched before this one
        // closes.
        finish();
    }

    public void readyGoForResult(Class<?> clazz, int requestCode) {
        readyGoForResult(clazz, requestCode, null);
    }

    public void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showWaitDialog() {
        showWaitDialog("加载中...");
    }

    public void showWaitDialog(String message) {
        // No dialog is shown on a finishing activity, where adding a window can fail.
        if (isFinishing()) {
            return;
        }
        // There is one dialog per activity, created on first use and reused with each new message.
        if (mWaitDialog == null) {
            mWaitDialog = new ProgressDialog(this);
            mWaitDialog.setCanceledOnTouchOutside(false);
        }
        mWaitDialog.setMessage(message);
        mWaitDialog.show();
    }

    public void hideWaitDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }
}
