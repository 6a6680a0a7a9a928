/*
 * Fragment base that inflates getLayoutId, finds the shared title-bar views, binds with
 * ButterKnife and calls initData, in that order. It also has helpers to start activities and to
 * show a progress dialog. Unlike the activity base, it does not make the toolbar the action bar.
 */
package com.ralmevio.library.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

/**
 * Fragment 基类. 子类一般自己实现 onCreateView: inflate 后调用 initView(view)、ButterKnife.bind(this, view)、
 * initData(). 未重写 onCreateView 时按 getLayoutId() 走同样的流程.
 */
public class BaseFrgm extends Fragment implements View.OnClickListener {

    protected Toolbar mToolbar;
    protected TextView mTitle;
    protected TextView mRightText;
    protected ImageView mRightImg;

    private ProgressDialog mWaitDialog;

    /**
     * 布局 id, 为 0 时 onCreateView 返回 null
     */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With 0, the fragment has no view of its own.
        if (getLayoutId() == 0) {
            return null;
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        // initView runs before binding, so it sees the freshly inflated tree. initData comes
        // after, when the bound fields are set.
        initView(view);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    /**
     * 根视图创建后调用, 查找公共标题栏控件 (不存在时为 null)
     */
    public void initView(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.common_toolbar);
        mTitle = (TextView) view.findViewById(R.id.common_title);
        mRightText = (TextView) view.findViewById(R.id.common_right_text);
        mRightImg = (ImageView) view.findViewById(R.id.common_right_img);
    }

    /**
     * 绑定视图后调用, 子类在此加载数据
     */
    public void initData() {
    }

    /**
     * 子类把 this 设为点击监听时重写
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Tab 上显示的标题, 由子类给出
     */
    public String getFragmentTitle() {
        // Returns null unless a subclass overrides it.
        return null;
    }

    public void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 结果回到本 Fragment 的 onActivityResult
     */
    public void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The fragment's own startActivityForResult is used, so the result is delivered to this
        // fragment.
        startActivityForResult(intent, requestCode);
    }

    public void showWaitDialog(String message) {
        // getActivity() is null once the fragment is detached. In that case, as when the activity
        // is finishing, nothing is shown.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Created once on first use, tied to the activity of that moment, and reused afterwards.
        if (mWaitDialog == null) {
            mWaitDialog = new ProgressDialog(getActivity());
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

    @Override
    public void onDestroy() {
        // Hidden before destruction so the dialog window does not outlive the fragment.
        hideWaitDialog();
        super.onDestroy();
    }
}
