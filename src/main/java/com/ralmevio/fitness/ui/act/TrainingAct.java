/*
 * Runs the training screen. initView styles the toolbar and sets the progress circle. initData
 * reads the Workout passed under class_key, shows its name and fills the wheel with its exercise
 * names. It then starts a background thread that sweeps the sinking view's fill from 0 to 1 and
 * leaves it at 0.56. The percent field is shared by initData and that thread.
 */
package com.ralmevio.fitness.ui.act;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.widget.MySinkingView;
import com.ralmevio.fitness.widget.ProgressCircle;
import com.ralmevio.fitness.widget.WheelView;
import com.ralmevio.library.base.BaseAct;

import java.util.ArrayList;
import java.util.List;

public class TrainingAct extends BaseAct {

    @Bind(R.id.common_title)
    TextView commonTitle;
    @Bind(R.id.common_right_img)
    ImageView commonRightImg;
    @Bind(R.id.common_toolbar)
    Toolbar commonToolbar;
    @Bind(R.id.act_training_wheelview)
    WheelView mWheelview;
    @Bind(R.id.act_training_seekcircle)
    ProgressCircle mSeekcircle;
    @Bind(R.id.sinking)
    MySinkingView mSinkingView;
    @Bind(R.id.imageView)
    ImageView imageView;
    private Workout mWorkout;
    private float percent = 0.00f;

    @Override
    protected int getLayoutId() {
        return R.layout.act_training;
    }

    @Override
    public void initView() {
        commonToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        // Progress 2 out of a maximum of 20 is a fixed value, not taken from the workout.
        mSeekcircle.setMax(20);
        mSeekcircle.setProgress(2);
    }

    @Override
    public void initData() {
        // Needs a Serializable Workout under class_key in the starting intent's extras.
        mWorkout = (Workout) getIntent().getExtras().getSerializable("class_key");
        commonTitle.setTextColor(getResources().getColor(R.color.black));
        commonTitle.setText(mWorkout.getName());
        commonRightImg.setImageResource(R.drawable.timer_button_music_selected);
        mWheelview.setOffset(1);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < mWorkout.getExercises().size(); i++) {
            // Each exercise is cast to Action to read its name, so the list must hold only Action
            // objects or the cast throws ClassCastException.
            items.add(((Action) mWorkout.getExercises().get(i)).getName());
        }
        mWheelview.setItems(items);
        percent = 0.56f;
        mSinkingView.setPercent(percent);
        test();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Steps percent by 0.01 every 40 ms, about 100 steps or roughly four seconds from empty to
     * full, then sets it back to 0.56. Float rounding decides whether the last step near 1.0 runs.
     */
    private void test() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                percent = 0.00f;
                while (percent <= 1.00f) {
                    mSinkingView.setPercent(percent);
                    percent += 0.01f;
                    try {
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                percent = 0.56f;
                mSinkingView.setPercent(percent);
            }
        });
        t.start();
    }
}
