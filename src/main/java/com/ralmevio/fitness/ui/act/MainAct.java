package com.ralmevio.fitness.ui.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;

import com.DoubleClickExitHelper;
import com.google.gson.Gson;
import com.ralmevio.fitness.Event.DownloadNewApkEvent;
import com.ralmevio.fitness.Event.ReceiveNewMessageEvent;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.db.HuanxingDBManager;
import com.ralmevio.fitness.db.HuanxingHelper;
import com.ralmevio.fitness.widget.BadgeView;
import com.ralmevio.fitness.widget.MyFragmentTabHost;
import com.ralmevio.library.base.BaseAct;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MainAct extends BaseAct {
    // Tab
    @Bind(android.R.id.tabhost)
    MyFragmentTabHost mTabHost;
    @Bind(R.id.realtabcontent)
    FrameLayout mTabContent;
    private BadgeView mBvNotice;
    private DoubleClickExitHelper mDoubleClickExit;
    private String mPushWhere;
    private DownloadStatusReciver mDownloadStatus;

    private static boolean downloadNewApkStatus = false;
    private static int downloadProgramStatus = 0;
    private static int downloadWorkoutStatus = 0;
    private EMMessageListener msgListener;
    private User loginUser;
    @Override
    protected int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        mTabContent = (FrameLayout) findViewById(R.id.realtabcontent);
        // New Fragment Tab
        mTabHost = (MyFragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        if (Build.VERSION.SDK_INT > 10) {
            mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }

        // Init Double Click Exit Helper
        mDoubleClickExit = new DoubleClickExitHelper(this);

        // Register Download Status Receiver
        mDownloadStatus = new DownloadStatusReciver();
        registerReceiver(mDownloadStatus, new IntentFilter("DOWNLOAD_WORKOUT_INFO"));
        registerReceiver(mDownloadStatus, new IntentFilter("DOWNLOAD_PROGRAM_INFO"));
        registerReceiver(mDownloadStatus, new IntentFilter("USE_PROGRAM_BACK_TO_STATISTICS"));

        initTabs();
        loginHuanXin();
        registerMessageListener();
    }

    private void registerMessageListener() {
        msgListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageReadAckReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> message) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };
        // 注册消息监听
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    public void loginHuanXin() {
        HuanxingDBManager.getInstance().closeDB();
        final String userID;
        String str = App.aCache
                .getAsString("USER_INFO");
        String userIDs = null;
        if (str != null && str.length() > 0) {
            loginUser = new Gson().fromJson(str, User.class);
            userIDs = loginUser.getUserID();
        }
         userID = userIDs;
        HuanxingHelper.getInstance().setCurrentUserName(userID);
        long start = System.currentTimeMillis();
        if (userID != null)
            try {
                // 环信登录密码
                EMClient.getInstance().login(userID , "HX_PASSWORD", new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        EMClient.getInstance().updateCurrentUserNick(App.currentUserNick.trim());
                        HuanxingHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo(userID);
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(int code, final String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        L.d("huanxinglogin","failed-----"+message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    private void initPushData() {
        if (getIntent().hasExtra("where")) {
            mPushWhere = getIntent().getStringExtra("where");
        }
        if (mPushWhere != null && mPushWhere.length() > 0) {
            switch (mPushWhere) {
                case "workout":
                    mTabHost.setCurrentTab(0);
                    break;
                case "program":
                    mTabHost.setCurrentTab(1);
                    break;
                case "exercise":
                    mTabHost.setCurrentTab(2);
                    break;
                case "tribe":
                    mTabHost.setCurrentTab(3);
                    break;
                case "news":
                    Intent intent = new Intent(MainAct.this, NewsListAct.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void initData() {
        initPushData();
    }

    @Override
    public void onClick(View v) {
    }

    // 下载新版本APK
    public void onEventMainThread(DownloadNewApkEvent event) {
        downloadNewApkStatus = event.isDownloading();
        L.d("eventapk",downloadNewApkStatus+"----");
    }

    // 未读消息数, 为 0 时隐藏角标
    public void onEventMainThread(ReceiveNewMessageEvent event) {
        mBvNotice.setText(event.getUnReadMessage() > 0 ? String.valueOf(event.getUnReadMessage()) : "");
    }



    private void initTabs() {
        MainTab[] tabs = MainTab.values();
        final int size = tabs.length;
        for (int i = 0; i < size; i++) {
            MainTab mainTab = tabs[i];
            TabHost.TabSpec tab = mTabHost.newTabSpec(getString(mainTab.getResName()));
            View indicator = LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.tab_indicator, null);
            TextView title = (TextView) indicator.findViewById(R.id.tab_title);
            ImageView image = (ImageView) indicator.findViewById(R.id.tab_icon);
            Drawable drawable = this.getResources().getDrawable(mainTab.getResIcon());
            image.setImageDrawable(drawable);
            title.setText(getString(mainTab.getResName()));
            tab.setIndicator(indicator);
            tab.setContent(new TabHost.TabContentFactory() {

                @Override
                public View createTabContent(String tag) {
                    return new View(App.context());
                }
            });
            mTabHost.addTab(tab, mainTab.getClz(), null);
            if (mainTab.equals(MainTab.TRIBE)) {
                View tv = indicator.findViewById(R.id.tab_mes);
                mBvNotice = new BadgeView(App.context(), tv);
                mBvNotice.setBadgePosition(2);
                mBvNotice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                mBvNotice.setBackgroundResource(R.drawable.notification_bg);
                mBvNotice.setGravity(Gravity.CENTER);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return mDoubleClickExit.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        /**
         * 消息数量
         */
        try {
            if (loginUser != null && loginUser.getUserID() != null) {
                // 所有会话的未读数, 为 0 时也通知以清除角标
                int unreadMsgCount = EMClient.getInstance().chatManager().getUnreadMsgsCount();
                L.d("conversation", unreadMsgCount + "");
                EventBus.getDefault().post(new ReceiveNewMessageEvent(unreadMsgCount));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mDownloadStatus);
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        EventBus.getDefault().unregister(this);
    }

    private class DownloadStatusReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("DOWNLOAD_WORKOUT_STATUS_CODE")) {
                downloadWorkoutStatus = intent.getIntExtra("DOWNLOAD_WORKOUT_STATUS_CODE", 0);
                setDownloadWorkoutStatus(downloadWorkoutStatus);
            }
            if (intent.hasExtra("DOWNLOAD_PROGRAM_STATUS_CODE")) {
                downloadProgramStatus = intent.getIntExtra("DOWNLOAD_PROGRAM_STATUS_CODE", 0);
                setDownloadProgramStatus(downloadProgramStatus);
            }
        }
    }

    public static boolean isDownloadNewApkStatus() {
        return downloadNewApkStatus;
    }

    public static int getDownloadProgramStatus() {
        return downloadProgramStatus;
    }

    public void setDownloadProgramStatus(int downloadProgramStatus) {
        MainAct.downloadProgramStatus = downloadProgramStatus;
    }

    public static int getDownloadWorkoutStatus() {
        return downloadWorkoutStatus;
    }

    public void setDownloadWorkoutStatus(int downloadWorkoutStatus) {
        MainAct.downloadWorkoutStatus = downloadWorkoutStatus;
    }


    // 检查是否有新版本
    public void getUpdateInfo() {
        // 设置暂时不提醒
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(App.context(), updateInfo);
                        break;
                }
            }
        });
        UmengUpdateAgent.update(this);
    }

}
