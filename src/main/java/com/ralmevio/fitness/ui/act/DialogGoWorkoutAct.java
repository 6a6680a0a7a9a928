/*
 * Dialog-style screen shown after a download finishes. getPutData reads either a workout or a
 * program from the intent extras, records which one in type, and sets the info text. On "go" it
 * opens the workout list or program page with that object and closes itself; cancel only closes.
 * getPutData writes mDownloadInfo, so the views must be bound before initData runs.
 */
package com.ralmevio.fitness.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.library.base.BaseAct;

/**
 * 下载Workout或计划完成后弹出的dialog
 */
public class DialogGoWorkoutAct extends BaseAct {
    @Bind(R.id.activity_dialog_cancell)
    Button mCancell;
    @Bind(R.id.activity_dialog_go)
    Button mGo;
    @Bind(R.id.activity_download_info)
    TextView mDownloadInfo;
    private Workout mWorkout;
    private Program mProgram;
    /**
     * type stays 0 when neither extra is present, and in that case "go" takes the program branch
     * with mProgram still null.
     */
    private int type = 0;//type=1 跳转至WorkoutList页面 type=2跳转至计划详情页面

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog_go_workout;
    }

    private void getPutData() {
        // The workout extra is checked first, so it wins if both extras are present.
        if (getIntent().hasExtra("local_workout")) {
            mWorkout = (Workout) getIntent().getExtras().getSerializable("local_workout");
            type = 1;
            mDownloadInfo.setText("动作组下载完成!");
        } else if (getIntent().hasExtra("DOWNLOADED_PROGRAM")) {
            mProgram = (Program) getIntent().getExtras().getSerializable("DOWNLOADED_PROGRAM");
            L.d("downloadprogramdialog", "" + mProgram.getName());
            type = 2;
            mDownloadInfo.setText("训练计划下载完成!");
        }
    }


    @Override
    public void initView() {
        mCancell.setOnClickListener(this);
        mGo.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getPutData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.activity_dialog_cancell:
                finish();
                break;
            case R.id.activity_dialog_go:
                Intent intent = new Intent();
                if (type == 1) {
                    intent.setClass(this, WorkoutListAct.class);
                    Bundle b = new Bundle();
                    b.putSerializable("local_workout", mWorkout);
                    intent.putExtras(b);

                } else {
                    // Reached for type 2 and for type 0. The program is passed as
                    // "local_program_page" together with status 1.
                    intent.setClass(this, ProgramPageAct.class);
                    Bundle b = new Bundle();
                    b.putSerializable("local_program_page", mProgram);
                    b.putInt("status", 1);
                    intent.putExtras(b);
                }
                startActivity(intent);
                // Finishing after the start means that pressing back on the next page skips this
                // dialog.
                finish();
                break;
        }
    }
}
