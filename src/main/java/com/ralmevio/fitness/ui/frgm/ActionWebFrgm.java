/*
 * Shows an exercise's description page in a WebView, and prefers a copy unpacked on local storage
 * over the online one. onCreateView inflates the layout once and reuses it afterwards. initData
 * turns on JavaScript, reads the action from the arguments and picks which address to load.
 */
package com.ralmevio.fitness.ui.frgm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.library.base.BaseFrgm;
import com.ralmevio.library.utils.FileUtil;

public class ActionWebFrgm extends BaseFrgm {

    private Action action;
    private View rootView;

    @Bind(R.id.frgm_action_web_view)
    WebView mWebView;

    /**
     * The system uses this constructor to recreate the fragment. initData then reads the action
     * from the arguments.
     */
    public ActionWebFrgm() {

    }

    public ActionWebFrgm(Action action) {
        this.action = action;
        // Kept in the arguments too, so a fragment the system recreates gets its action back.
        Bundle args = new Bundle();
        args.putSerializable("action", action);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the earlier view after detaching it from its old parent. Skipping initData avoids
        // loading the page again.
        if (rootView != null) {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.frgm_action_web, null);
            initView(rootView);
            ButterKnife.bind(this, rootView);
            initData();
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initData() {
        super.initData();
        // JavaScript is turned on before any loadUrl, so scripts on the first page load can run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        if (getArguments() != null) {
            action = (Action) getArguments().getSerializable("action");
        }
        if (action == null) {
            return;
        }
        // Use the unpacked local page if it exists, otherwise load it online
        if (FileUtil.checkFileExistNoStroage(Constants.ZIP_ACTION_CACHE_PATH
                + "/" + action.getName() + "/H5/" + action.getDescription())) {
            // The local page is opened through a content provider address built from the action
            // name and description file.
            mWebView.loadUrl("content://com.android.htmlfileprovider/sdcard/"
                    + "/gp2p/upzip_action/" + action.getName() + "/H5/" + action.getDescription());
        } else {
            // Otherwise the description file name is added to the remote folder address.
            mWebView.loadUrl("http://img.sportsite.example/ido/Data/Exercise/" + action.getDescription());
        }
    }


}
