/*
 * Shows two exercise list pages in a ViewPager, with two radio buttons as tabs, and checks whether
 * the server has a newer exercise library than the local config file. onCreateView inflates the
 * layout only on its first call and reuses it afterwards, so initData builds the pages, listeners
 * and version request once per instance. The buttons and the pager keep each other in step, and
 * selecting a page also reloads that page's list. A newer server version brings up a confirm
 * dialog that starts UpdateActionAct with both version numbers.
 */
package com.ralmevio.fitness.ui.vpfrgm;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.Config;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.act.UpdateActionAct;
import com.ralmevio.fitness.ui.adapter.TabFragmentPagerAdapter;
import com.ralmevio.fitness.ui.frgm.ActionListFrgm;
import com.ralmevio.fitness.ui.frgm.LikeActionListFrgm;
import com.ralmevio.fitness.utils.SyncUtil;
import com.ralmevio.library.base.BaseFrgm;
import com.ralmevio.library.utils.DialogHelp;
import com.ralmevio.library.utils.FileUtil;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionPagerFragment extends BaseFrgm {

    @Bind(R.id.action_vp_frgm_page_one_btn)
    RadioButton mPageOneBtn;
    @Bind(R.id.action_vp_frgm_page_two_btn)
    RadioButton mPageTwoBtn;
    @Bind(R.id.action_vp_frgm_view_pager)
    ViewPager mViewPager;
    /**
     * Page 0 is ActionListFrgm and page 1 is LikeActionListFrgm; the page listener casts by these
     * indexes, so the order must match the buttons and the casts.
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * Cached root view, kept for the fragment's lifetime so later onCreateView calls return the
     * same views.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On reuse, the cached view can still be attached to the previous container, and adding a
        // view that already has a parent throws. So it is detached first, then bound again so the
        // fields point at it.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
        } else {
            // Inflated without a parent; the container attaches the returned view.
            rootView = inflater.inflate(R.layout.frgm_action_vp, null);
            // initData reads the bound fields, so it must run after bind.
            initView(rootView);
            ButterKnife.bind(this, rootView);
            initData();
        }
        return rootView;
    }

    @Override
    public void initData() {
        // The request is asynchronous, so its reply and any dialog arrive after the pager below is
        // set up.
        getActionLibraryServerVersion();
        fragmentList = new ArrayList<>();
        fragmentList.add(new ActionListFrgm());
        fragmentList.add(new LikeActionListFrgm());
        // The child fragment manager is used because the pages live inside this fragment.
        mViewPager.setAdapter(new TabFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        mPageOneBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking also fires this listener and is ignored here.
                if (isChecked) {
                    mViewPager.setCurrentItem(0);
                }
            }
        });
        mPageTwoBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mViewPager.setCurrentItem(1);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ActionPagerFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ActionPagerFragment");
    }

    /**
     * 动作库在服务器上的版本号：　获取服务器上动作库版本
     */
    private void getActionLibraryServerVersion() {
        HashMap<String, Object> params = new HashMap<>();
        // Sends the stored token and a fixed Type of User.
        params.put("Token", TokenDao.query().getToken());
        params.put("Type", "User");
        HttpUtils.post("http://img.workout-app.example:3116/FTServer/service/exercise/get_exercise_last_version", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String res = new String(responseBody);
                    Logger.json(res);
                    // Only a 200 reply with a non-empty body is checked. A body that is not JSON
                    // throws and is only logged, so no dialog appears.
                    if (statusCode == 200 && responseBody.length > 0) {
                        final JSONObject json = new JSONObject(res);
                        // optInt gives 0 when LastVersion is absent. Example: server 5 with local
                        // 3 gives false and shows the dialog; server 3 with local 3 gives true and
                        // nothing happens.
                        if (!isNewestActionVersion(json.optInt("LastVersion"))) {
                            DialogHelp.getConfirmDialog(getActivity(), "检测到有新的动作库，是否现在更新?", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The config file is read again at click time to supply the
                                    // local version; the server version comes from the reply
                                    // captured above.
                                    String configFile = SyncUtil.getConfigFile(getActivity());
                                    try {
                                        JSONObject jsons = new JSONObject(configFile);
                                        Bundle b = new Bundle();
                                        b.putInt("ACTION_STORE_VERSION", json.optInt("LastVersion"));
                                        b.putInt("LOCAL_ACTION_VERSION", jsons.optInt("ActionVersion"));
                                        readyGo(UpdateActionAct.class, b);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure only shows a toast with the status code.
                App.showToast("异常错误" + statusCode);
            }
        });
    }

    /**
     * 是不是最新的动作库，　对比动作库在本地和在　网络存储的版本
     */
    public boolean isNewestActionVersion(int code) {
        // Starts true, and any exception, such as an unparseable config, leaves it true, so a
        // failed check never prompts for an update.
        boolean ret = true;
        try {
            File f = new File(getActivity().getFilesDir().getAbsolutePath(), "DefaultConfig.txt");
            // First run: the config file is created with ActionVersion 0 and true is returned, so
            // even a server version of 4 brings no prompt on this call.
            if (!f.exists()) {
                FileUtil.createFile(getActivity().getFilesDir().getAbsolutePath(), "DefaultConfig.txt");
                Config config = new Config();
                config.setActionVersion(0);
                SyncUtil.writeConfigFile(getActivity(), config);
                ret = true;
            } else {
                String configFile = SyncUtil.getConfigFile(getActivity());
                L.d("config", "" + configFile);
                // The comparison is strictly greater, so a server version equal to or below the
                // local one counts as newest.
                if (code > new JSONObject(configFile).optInt("ActionVersion")) {
                    ret = false;
                } else {
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }

        @Override
        public void onPageSelected(int position) {
            // Each selection checks the matching button and reloads that page's list. The button's
            // listener then asks for the page already shown, so the two do not loop.
            if (position == 0) {
                mPageOneBtn.setChecked(true);
                ((ActionListFrgm) fragmentList.get(0)).getActionList();
            }
            if (position == 1) {
                mPageTwoBtn.setChecked(true);
                ((LikeActionListFrgm) fragmentList.get(1)).getActionList();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the pages start ClassifyAct through this fragment: hand the result on to them
        for (Fragment f : fragmentList) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }
}
