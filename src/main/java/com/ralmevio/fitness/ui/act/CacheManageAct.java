/*
 * Shows how much space the downloaded action folder on external storage uses and lets the user
 * empty it. initView stores that folder in the file field and prints its size. A click on the
 * clear-picture row reaches onClick, which asks for confirmation. On confirm, DeleteFile empties
 * the folder, the download flags of every stored Action are reset, and a message is posted to
 * mHandler. mHandler then refreshes the size and reports success.
 */
package com.ralmevio.fitness.ui.act;

import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.db.ActionDao;
import com.ralmevio.fitness.db.LikeActionDao;
import com.ralmevio.fitness.utils.DateUtil;
import com.ralmevio.library.app.L;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.DialogHelp;
import com.ralmevio.library.utils.FileUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CacheManageAct extends BaseAct {

    @Bind(R.id.common_title)
    TextView mTitle;
    @Bind(R.id.activity_cache_history)
    TextView mHistoryCount;
    @Bind(R.id.activity_cache_pic)
    TextView mPicNum;
    @Bind(R.id.activity_cache_clearhistory)
    RelativeLayout mHistory;
    @Bind(R.id.activity_cache_clearpic)
    RelativeLayout mPic;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cache_manage;
    }

    @Override
    public void initView() {
        mTitle.setText("缓存清理");

        // Sends clicks on both rows to onClick below, which only has a case for the clear-picture
        // row.
        mHistory.setOnClickListener(this);
        mPic.setOnClickListener(this);

        // The folder path is fixed under the external storage root; DeleteFile compares against
        // the same path to keep the folder itself.
        file = new File(Environment.getExternalStorageDirectory().getPath() + "/gp2p/upzip_action");
        long size = FileUtil.getFolderSize(file);
        // Integer division floors to whole mebibytes: 5,500,000 bytes / 1,048,576 shows 5MB, and
        // anything under 1,048,576 bytes shows 0MB.
        mPicNum.setText(size / (1024 * 1024) + "MB");
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.activity_cache_clearpic:
                // The folder is measured again on each click, so an empty folder gets a toast
                // instead of the confirm dialog.
                if (FileUtil.getFolderSize(file) > 0)
                    clearPicCache();
                else {
                    App.showToast("没有缓存文件!");
                }
                break;
        }
    }

    @OnClick(R.id.activity_cache_clearhistory)
    void clickHistoryCache() {

        clearHistoryCache();
    }

    private void clearHistoryCache() {

    }

    private File file;

    /**
     * All deletion and database work runs inside the confirm callback, and none of it runs if the
     * folder no longer exists.
     */
    private void clearPicCache() {
        DialogHelp.getConfirmDialog(this, "确定删除所有动作的缓存吗？", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                L.d("current1", DateUtil.getStringDate() + "");
                if (file != null && file.exists()) {
                    file.listFiles();
                    DeleteFile(file);
                    L.d("current2", DateUtil.getStringDate() + "");

                    List<Action> actions = new ArrayList<>();
                    actions.addAll(ActionDao.query());
                    if (actions != null && actions.size() > 0) {
                        for (int j = 0; j < actions.size(); j++) {
                            Action ac = actions.get(j);
                            // Clearing both flags marks each action as neither downloaded nor in
                            // progress, to match the deleted files; each action is also written
                            // through LikeActionDao.
                            ac.setIsProgress(0);
                            ac.setIsDowned(0);
                            LikeActionDao.update(ac);
                        }
                    }
                    try {
                        // The bulk update runs after the per-item loop. If it throws, the user
                        // sees a failure toast and no success message is posted, even though the
                        // files are already gone.
                        ActionDao.updateAction(actions);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        App.showToast("删除失败!");
                        return;
                    }

                    // what 1 is the only message type mHandler acts on.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    mHandler.sendMessage(msg);

                    L.d("current3", DateUtil.getStringDate() + "");
                }
            }
        }).show();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            L.d("current", msg.what + "s");
            if (msg.what == 1) {

                hideWaitDialog();

                // Measures the folder again; DeleteFile leaves the folder itself in place, so the
                // label normally drops to 0MB.
                long size = FileUtil.getFolderSize(file);
                mPicNum.setText(size / (1024 * 1024) + "MB");
                DialogHelp.getMessageDialog(CacheManageAct.this, "删除成功!").show();
            }
        }
    };

    /**
     * Recursively deletes the files and directories below the action folder but keeps the folder
     * itself. For example, with upzip_action/a/b.png, b.png is deleted first, then a once its
     * children are gone, and upzip_action survives the path comparison. The outer check lists the
     * field's folder, not the argument, so nothing is deleted when that folder cannot be listed.
     */
    public void DeleteFile(File file) {
        if (this.file.listFiles() != null) {
            if (file.isFile()) {
                if (!file.getPath().equals(Environment.getExternalStorageDirectory().getPath() + "/gp2p/upzip_action"))
                    file.delete();
            } else if (file.isDirectory()) {
                File[] childFile = file.listFiles();
                // An empty directory, other than the root, is deleted at once, and the method
                // returns without recursing.
                if (childFile == null || childFile.length == 0) {
                    if (!file.getPath().equals(Environment.getExternalStorageDirectory().getPath() + "/gp2p/upzip_action"))
                        file.delete();
                    return;
                }
                for (File f : childFile) {
                    DeleteFile(f);
                }
                if (!file.getPath().equals(Environment.getExternalStorageDirectory().getPath() + "/gp2p/upzip_action"))
                    file.delete();
            }
        }
    }

}
