/*
 * Runs the settings screen: a twelve-row list whose row positions send taps to sub-screens, an
 * in-app update check that downloads, verifies and offers to install a new APK, and a logout that
 * wipes local user data. The row titles and a Setting object read from the config file feed a
 * SettingListAdapter, which initData builds and onResume rebuilds. The update flow goes from
 * getServerAPKVersion to downloadApk to isSignedLikeThisApp, and these share the downloadStatus
 * flag and notification id 1. Logout ends the chat session, then clears local state through
 * userLogout when online or directly when offline, and both paths open the login screen.
 */
package com.ralmevio.fitness.ui.act;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralmevio.fitness.Event.DownloadNewApkEvent;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.APKInfo;
import com.ralmevio.fitness.bean.base.Setting;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.LikeActionDao;
import com.ralmevio.fitness.db.LocalProgramDao;
import com.ralmevio.fitness.db.LocalWorkoutDao;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.adapter.SettingListAdapter;
import com.ralmevio.fitness.utils.Res;
import com.ralmevio.fitness.utils.UpdateUtil;
import com.ralmevio.fitness.widget.FullListView;
import com.ralmevio.library.app.AppManager;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.DialogHelp;
import com.ralmevio.library.utils.HttpUtils;
import com.ralmevio.library.utils.NetworkUtils;
import com.ralmevio.library.utils.NotificationHelper;
import com.ralmevio.library.utils.SPUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed to the adapter as its checked-change listener in both initData and onResume.
 */
public class SettingActivity extends BaseAct implements CompoundButton.OnCheckedChangeListener {

    /**
     * Injected by the generated ViewBinder and nulled again on unbind.
     */
    @Bind(R.id.setting_listview)
    FullListView fullListView;
    @Bind(R.id.setting_logout)
    Button logout;
    @Bind(R.id.common_title)
    TextView mTitle;

    /**
     * Stays null until the update dialog is confirmed, which is why onProgress updates it only
     * when present.
     */
    private ProgressBar mProgress;
    /**
     * Row models for the adapter: filled once in initData from titles, then reused by every
     * adapter that onResume builds.
     */
    private List<Object> lists;
    private SettingListAdapter mAdapter;
    /**
     * Row order matters because initEvent maps positions 0 to 11 straight onto these twelve
     * entries. Inserting or reordering a title changes which screen each row opens.
     */
    private String[] titles = new String[]{"手机号绑定", "修改密码", "偏好设置", "新消息通知",
            "缓存管理", "训练语音", "其他", "检查更新",
            "关于我们", "意见反馈", "喜欢健身部落,进行评分", "法律声明"};
    private User mUser;
    /**
     * Starts as a default Setting, so the adapter and the extras sent to sub-screens still get an
     * object if reading the config file throws JSONException.
     */
    private Setting setting = new Setting();
    /**
     * True while a download runs, or when the caller marked one as running through the downloadapk
     * extra. It blocks a second download and is cleared when a download finishes or fails.
     */
    private boolean downloadStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        // Extras are read first so that mUser and downloadStatus are set before any row or update
        // action uses them.
        getPutData();
        mTitle.setText("设置");
        // The reply to this request is only logged, and nothing on screen depends on it.
        getSystemInfo();
    }

    private void getPutData() {
        Serializable serializable = getIntent().getSerializableExtra("UserInfo");
        // instanceof is also false for null, so a missing extra leaves mUser null, and the rows
        // that forward the user then skip that extra.
        if (serializable instanceof User) {
            mUser = (User) serializable;
        }
        downloadStatus = getIntent().getBooleanExtra("downloadapk", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings are reloaded on each resume so that changes saved by the sub-screens show up.
        // This relies on initData having already created lists.
        try {
            // If reading throws, the lines below are skipped, and the previous setting and adapter
            // stay in place.
            setting = Res.getConfigFile(SettingActivity.this);
            mAdapter = new SettingListAdapter(lists, SettingActivity.this, setting);
            mAdapter.setOnCheckedChangeListener(this);
            mAdapter.setOnClickListener(this);
            fullListView.setAdapter(mAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        lists = new ArrayList<>();
        try {
            setting = Res.getConfigFile(SettingActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter receives the twelve String rows in title order.
        for (int i = 0; i < titles.length; i++)
            lists.add(titles[i]);
        mAdapter = new SettingListAdapter(lists, SettingActivity.this, setting);
        mAdapter.setOnCheckedChangeListener(this);
        mAdapter.setOnClickListener(this);
        fullListView.setAdapter(mAdapter);
        // The item-click listener belongs to the list view, not the adapter, so it survives the
        // adapter swaps in onResume.
        initEvent();
    }


    /**
     * 获取系统信息
     *
     */
    public void getSystemInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Name","AboutUs");
        // Content is sent as the literal text null, not as an absent value.
        params.put("Content","null");
        HttpUtils.post(URLs.GET_SYSTEM_INFO_BY_NAME, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                L.d("system" , new String(bytes));
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // a failed request may come without a body
                L.d("system" , bytes != null ? new String(bytes) : "");
            }
        });
    }

    public void initEvent() {
        fullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                // && binds tighter than ||, so this picks positions 0, 1, 3, 4, 5 and 10. Position
                // 10 then reaches default and does nothing. Positions 2 and 6 match neither this
                // branch nor any test in the else branch, so tapping them has no effect.
                if (position <= 1 || position > 2 && position <= 5
                        || position == 10) {
                    switch (position) {
                        case 0:
                            intent.setClass(SettingActivity.this, BindPhoneAct.class);
                            startActivity(intent);
                            break;
                        case 1:
                            intent.setClass(SettingActivity.this, ChangePasswordAct.class);
                            if (mUser != null)
                                intent.putExtra("UserInfo", mUser);
                            startActivity(intent);
                            break;
                        case 3:
                            intent.setClass(SettingActivity.this, NewMessageAct.class);
                            // Each settings sub-screen receives the Setting loaded by the most
                            // recent onResume.
                            intent.putExtra(Constants.SETTING_KEY, setting);
                            if (mUser != null)
                                intent.putExtra("UserInfo", mUser);
                            startActivity(intent);
                            break;
                        case 4:
                            intent.setClass(SettingActivity.this, CacheManageAct.class);
                            intent.putExtra(Constants.SETTING_KEY, setting);
                            startActivity(intent);
                            break;
                        case 5:
                            intent.setClass(SettingActivity.this, SoundChooseAct.class);
                            intent.putExtra(Constants.SETTING_KEY, setting);
                            startActivity(intent);
                            break;
                        default:
                            break;
                    }

                } else {
                    // Row 7 starts the update check. getServerAPKVersion declares Exception, for
                    // example when the version string has no number before the slash, and that
                    // exception is caught here.
                    if (position == 7) {
                        try {
                            getServerAPKVersion();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (position == 8 || position == 9 || position == 11) {
                        if (position == 8) {
                            intent.setClass(SettingActivity.this, AboutUsAct.class);
                            startActivity(intent);
                        } else if (position == 9) {
                            intent.setClass(SettingActivity.this, FeedBackAct.class);
                            startActivity(intent);
                        } else {
                            intent.setClass(SettingActivity.this, LawStatementAct.class);
                            startActivity(intent);
                        }
                    }
                }

            }
        });
    }

    /**
     * 重服务器请求下载链接，下载完成后安装
     */
    private void getServerAPKVersion() throws Exception {
        // The wait dialog is closed in onFinish, which the HTTP library calls after either success
        // or failure.
        showWaitDialog();
        String umeng_channel = UpdateUtil.getAppMetaData(this, "UMENG_CHANNEL");
        String versionString = UpdateUtil.getVersionInfo(this);
        // Expects the form code/name. For example, 12/1.2.0 gives versionCode 12 and versionName
        // 1.2.0, while a string without a slash throws when s[1] is read.
        String[] s = versionString.split("/");
        final int versionCode = Integer.parseInt(s[0]);
        final String versionName = s[1];
        final String url = "http://updates.example:3116/FTServer/service/social/get_system_info_by_name";
        HashMap<String, Object> paramas = new HashMap<>();
        // The record name includes the channel, so the server can hold a separate latest version
        // for each distribution channel.
        paramas.put("Name", "AndroidVersion_" + umeng_channel);
        HttpUtils.post(url, paramas, new AsyncHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                Logger.json(res);
                if (res != null && res.length() > 0) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(res);
                        // Only a reply with Code 0 is used; any other code ends the check with no
                        // message.
                        if (json.getInt("Code") == 0) {
                            // Only the first element of Data is read. An empty array throws, and
                            // the catch below swallows it.
                            String data = json.getJSONArray("Data").getJSONObject(0).toString();
                            final APKInfo info = new Gson().fromJson(data, APKInfo.class);
                            if (info != null) {
                                // The record's Content is compared as the server's version code. A
                                // local 12 against a server 13 offers the update, while a server
                                // value of 12 or lower reports that the app is up to date.
                                if (versionCode < info.getContent()) {
                                    DialogHelp.getConfirmDialog(SettingActivity.this, "检测到新版本,现在更新吗？", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            View inflate = LayoutInflater.from(SettingActivity.this).inflate(R.layout.activity_download_apk, null);
                                            mProgress = (ProgressBar) inflate.findViewById(R.id.activity_download_progress);
                                            // If a download is already running, from here or as
                                            // signalled by the caller's extra, only a toast is
                                            // shown and no second download starts.
                                            if (downloadStatus) {
                                                App.showToast("后台正在更新中，可以在通知栏查看更新进度");
                                            } else {
                                                AlertDialog.Builder builder = DialogHelp.getMessageDialog(SettingActivity.this, "后台更新中请稍候...").setCancelable(true);
                                                builder.show();
                                                downloadApk(info.getURL());
                                                downloadStatus = true;
                                                // Other screens are told a download is running;
                                                // downloadApk's onFinish later clears both the flag
                                                // and this state.
                                                EventBus.getDefault().post(new DownloadNewApkEvent(true));
                                            }
                                        }
                                    }).show();
                                } else {
                                    DialogHelp.getMessageDialog(SettingActivity.this, "当前已经是最新版本了。").show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    private void downloadApk(String url) {
        HttpUtils.download(url, new FileAsyncHttpResponseHandler(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                NotificationCompat.Builder builder = NotificationHelper.getNotification(SettingActivity.this, "下载失败", "健身部落", R.mipmap.ic_launcher);
                Notification build = builder.build();
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Uses the same id 1 as the progress and completion notifications, so this
                // replaces the progress notification instead of adding another.
                mNotificationManager.notify(1, build);
                downloadStatus = false;
                EventBus.getDefault().post(new DownloadNewApkEvent(false));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                // The download is always copied to the same fixed name, and FileOutputStream
                // truncates any earlier copy.
                File desFile = new File(Constants.APK_DOWNLOAD_PATH + File.separator + "Fitness.apk");
                if (!desFile.exists()) {
                    // Missing parent directories are created first because FileOutputStream cannot
                    // create them.
                    File fileParentDir = desFile.getParentFile();
                    if (!fileParentDir.exists())
                        fileParentDir.mkdirs();
                    try {
                        desFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                FileInputStream fis = null;
                FileOutputStream fos = null;
                try {
                    fis = new FileInputStream(file);
                    fos = new FileOutputStream(desFile);
                    byte[] bytes = new byte[1024 * 10]; //缓存对象字节数组
                    int index; //读取字节长度
                    while ((index = fis.read(bytes)) != -1) //读取字节数据
                        fos.write(bytes, 0, index);
                    fos.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null)
                            fos.close();
                        if (fis != null)
                            fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Install is offered only when the copied APK has this app's package name and the
                // same signatures as the installed app. Otherwise the file is deleted, and the
                // same failure notification and flag reset as onFailure are used.
                if (!isSignedLikeThisApp(desFile)) {
                    desFile.delete();
                    NotificationCompat.Builder failBuilder = NotificationHelper.getNotification(SettingActivity.this, "下载失败", "健身部落", R.mipmap.ic_launcher);
                    NotificationManager failManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    failManager.notify(1, failBuilder.build());
                    downloadStatus = false;
                    EventBus.getDefault().post(new DownloadNewApkEvent(false));
                    return;
                }
                Uri apkUri = Uri.fromFile(desFile);
                final Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                // Tapping the completion notification opens the package installer for the same
                // fixed file.
                PendingIntent contentIntent = PendingIntent.getActivity(SettingActivity.this, 0, installIntent, 0);
                NotificationCompat.Builder builder = NotificationHelper.getNotification(SettingActivity.this, "下载完成", "健身部落", R.mipmap.ic_launcher);
                // setDefaults(-1) means DEFAULT_ALL, which turns on sound, vibration and lights
                // for the completion alert.
                builder.setContentIntent(contentIntent).setDefaults(-1);
                Notification build = builder.build();
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.notify(1, build);
                // The installer is also started at once, so the notification lets the user reopen
                // it after dismissing it.
                startActivity(installIntent);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                if (mProgress != null) {
                    // Sizes are cast to int. For example, totalSize 5,000,000 and bytesWritten
                    // 1,250,000 fill a quarter of the bar.
                    mProgress.setMax((int) totalSize);
                    mProgress.setProgress((int) bytesWritten);
                }
                // A fresh builder is posted under id 1 on each callback, so one notification
                // updates in place.
                NotificationCompat.Builder builder = NotificationHelper.getNotification(SettingActivity.this, "下载中", "健身部落", R.mipmap.ic_launcher);
                builder.setProgress((int) totalSize, (int) bytesWritten, false);
                Notification build = builder.build();
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.notify(1, build);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after onSuccess or onFailure, so every outcome clears the flag and a later
                // tap can start a new download.
                EventBus.getDefault().post(new DownloadNewApkEvent(false));
                downloadStatus = false;
            }
        });
    }


    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        // getPackageArchiveInfo returns null for a file that does not parse as a package, and that
        // counts as a mismatch.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element and in order, so
            // a different signing key or a different number of signatures fails the check.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find this app's own package is treated as a mismatch.
            return false;
        }
    }

    @OnClick(R.id.setting_logout)
    void Logout() {
        // Logs out of the chat client first. Its callbacks are empty, so nothing below depends on
        // the result.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
        Map<String, EMConversation> allConversations = EMClient.getInstance().chatManager().getAllConversations();
        for (Map.Entry<String, EMConversation> entry : allConversations.entrySet()) {
            // Each conversation returned by the chat manager is deleted by its key.
            EMClient.getInstance().chatManager().deleteConversation(entry.getKey(), true);
        }
        // Both paths clear the same local state; the online path also sends the server logout
        // request first.
        if (NetworkUtils.isNetworkAvailable(this)) {
            userLogout();
        } else {
            SPUtils.put(SettingActivity.this, "USER_LOGIN_STATE", false);
            SPUtils.put(SettingActivity.this, "sync_type", false);
            LocalWorkoutDao.deleteData();
            LocalProgramDao.deleteData();
            // The token row is read and then deleted here, so nothing after this point can read
            // the user ID from it.
            TokenDao.deleteData(TokenDao.query());
            LikeActionDao.deleteAllAction();
            Intent intent = new Intent();
            intent.setClass(SettingActivity.this, LoginAct.class);
            startActivity(intent);
            App.aCache.clear();
            // Finishes the main screen through the app's activity manager, then finishes this one.
            AppManager.getAppManager().finishActivity(MainAct.class);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * 用户登出请求
     */
    private void userLogout() {
        HashMap<String, Object> params = new HashMap<>();
        // The user ID has to be read here, before the local token is deleted further down in this
        // method.
        params.put("UserID", TokenDao.query().getUserID());
        HttpUtils.post(URLs.USER_LOGOUT, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (i == 200 && bytes.length > 0) {
                    String res = new String(bytes);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        String code = jsonObject.optString("Code");
                        code.equals("0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
        // Local state is cleared right after the request is sent, without waiting for the reply,
        // so logout completes even if the request fails.
        SPUtils.put(SettingActivity.this, "USER_LOGIN_STATE", false);
        SPUtils.put(SettingActivity.this, "sync_type", false);
        LocalWorkoutDao.deleteData();
        LocalProgramDao.deleteData();
        TokenDao.deleteData(TokenDao.query());
        LikeActionDao.deleteAllAction();
        Intent intent = new Intent();
        intent.setClass(SettingActivity.this, LoginAct.class);
        startActivity(intent);
        App.aCache.clear();
        AppManager.getAppManager().finishActivity(MainAct.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
