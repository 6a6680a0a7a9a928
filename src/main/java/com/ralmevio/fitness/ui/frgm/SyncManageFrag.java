/*
 * Lists cached training days that have not been uploaded and lets the user send them all.
 * loadUnUploaded reads today's cached TrainingData to learn how many plan days have passed. It
 * then walks back that many days through App.aCache and collects the entries whose isUploaded is
 * not "true". The upload button hands each collected day to UploadUseProgramDayutil. A receiver
 * for Constants.CLOUND_SYNC_FINISHED reruns the scan; it is registered in initView and
 * unregistered in onDestroyView.
 */
package com.ralmevio.fitness.ui.frgm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.TrainingData;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.utils.DateUtil;
import com.ralmevio.fitness.utils.UploadUseProgramDayutil;
import com.ralmevio.library.base.BaseFrgm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 同步管理: 上传本地缓存中还没有上传的训练日 (从计划开始到昨天)
 */
public class SyncManageFrag extends BaseFrgm {
    /**
     * Milliseconds in a day (24 × 60 × 60 × 1000), used to step back one date at a time.
     */
    private static final long ONE_DAY = 86400000L;

    private TextView mTip;
    private Button mUpload;
    private ArrayAdapter<String> mAdapter;
    /**
     * mDates and mDatas are parallel lists: index i in both refers to the same day.
     */
    private final List<String> mDates = new ArrayList<>();
    private final List<TrainingData> mDatas = new ArrayList<>();
    /**
     * Any matching broadcast reruns the scan, so the list reflects days marked uploaded since the
     * last load.
     */
    private final BroadcastReceiver mSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadUnUploaded();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sync_manage;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mTip = (TextView) view.findViewById(R.id.sync_manage_tip);
        mUpload = (Button) view.findViewById(R.id.sync_manage_upload);
        mUpload.setOnClickListener(this);
        // The adapter starts with its own empty list and is refilled by each scan.
        mAdapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) view.findViewById(R.id.sync_manage_list)).setAdapter(mAdapter);
        // The receiver is registered on the activity, so it must be unregistered in onDestroyView
        // or the activity keeps a reference to this fragment.
        getActivity().registerReceiver(mSyncReceiver, new IntentFilter(Constants.CLOUND_SYNC_FINISHED));
    }

    @Override
    public void initData() {
        loadUnUploaded();
    }

    /**
     * 同 SyncUtil.getUnUploadFileSize: 今天是计划第 position 天, 检查之前每一天的缓存
     */
    private void loadUnUploaded() {
        // All three collections are cleared first so a rescan does not duplicate rows.
        mDates.clear();
        mDatas.clear();
        mAdapter.clear();
        Gson gson = new Gson();
        // With no cache entry for today, today is null and the list stays empty.
        TrainingData today = gson.fromJson(App.aCache.getAsString(DateUtil.getShortDate()), TrainingData.class);
        if (today != null) {
            long now = new Date().getTime();
            // With position 3 the loop checks yesterday, two days ago and three days ago (i =
            // 1..3); today itself is never checked because i starts at 1.
            for (int i = 1; i <= today.getPosition(); i++) {
                String day = DateUtil.getShortDate(new Date(now - ONE_DAY * i));
                TrainingData data = gson.fromJson(App.aCache.getAsString(day), TrainingData.class);
                // Days with no cache entry are skipped; only an isUploaded of exactly "true"
                // counts as done.
                if (data != null && !"true".equals(data.getIsUploaded())) {
                    mDates.add(day);
                    mDatas.add(data);
                    mAdapter.add(day + "  " + (data.getProgramName() != null ? data.getProgramName() : ""));
                }
            }
        }
        // The tip and button follow the count, e.g. two pending days show "有2个文件需要上传!" and enable
        // the button.
        mTip.setText(mDates.isEmpty() ? "没有文件需要上传" : "有" + mDates.size() + "个文件需要上传!");
        mUpload.setEnabled(!mDates.isEmpty());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sync_manage_upload) {
            for (int i = 0; i < mDates.size(); i++) {
                // Each pending day goes out in its own call; the list refreshes only when a
                // CLOUND_SYNC_FINISHED broadcast reruns loadUnUploaded.
                UploadUseProgramDayutil.upLoadProgramDayData(mDatas.get(i), mDates.get(i));
            }
            // Disabling the button until the next scan keeps a second tap from sending the same
            // days again.
            mUpload.setEnabled(false);
            mTip.setText("正在上传...");
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initView; the view is about to go away, so the scan has
        // no views left to update.
        getActivity().unregisterReceiver(mSyncReceiver);
        super.onDestroyView();
    }
}
