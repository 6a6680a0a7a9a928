package com.ralmevio.fitness.ui.act;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.Config;
import com.ralmevio.fitness.bean.base.TrainingData;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.bean.base.WorkoutItem;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.utils.CalculateUtil;
import com.ralmevio.fitness.utils.DPIUtil;
import com.ralmevio.fitness.utils.FormatUtil;
import com.ralmevio.fitness.utils.GetShareTextUtil;
import com.ralmevio.fitness.utils.SyncUtil;
import com.ralmevio.library.sectorprogressview.ColorfulRingProgressView;
import com.ralmevio.library.utils.DialogHelp;
import com.ralmevio.library.utils.FileUtil;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 训练页面
 */
public class WorkoutTrainAct extends AppCompatActivity implements SurfaceHolder.Callback,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener,
        SoundPool.OnLoadCompleteListener, View.OnTouchListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private SurfaceView surfaceView;
    private SurfaceHolder holder;
    /**
     * Created once in initEvent and reused for every action; initVideoData and the download
     * callback call reset before they set a new data source.
     */
    private MediaPlayer player;
    /**
     * Each voice cue is loaded again every time it is needed, and every finished load is played at
     * once by onLoadComplete.
     */
    private SoundPool soundPool;
    private RelativeLayout mControlBar;
    private ColorfulRingProgressView mProgressView;
    private TextView mVideoAllTime, mVideoNowTime, mGroupTrainTime, mGroupTrainRestTime, mGroupNumber,
            mActionName, mProgressTime, mActionAllTime, mNextActionName, mAllProgress,
            mLastAction, mNextAction, mPauseText, mPauseTextAthor;
    private CheckBox mPause, mFullScreen, mPausePlay;
    private Button mStopPause, mVideoBack;
    private RelativeLayout mPauseView, mActionSerial, mActionTimer, mHeadVideoView;
    /**
     * Holds the ten-second video check timer from the most recent initVideoData call; onDestroy
     * cancels this one.
     */
    private Timer mTimer;
    /**
     * The tick loop; it is created only on the first initVideoData call and stops once
     * isThreadRunning turns false.
     */
    private Thread mThread;
    /**
     * actionTrainTime is the sum of group and rest seconds of the current action,
     * currentActionPosition indexes mActions, and currentItemPosition indexes that action's
     * workout items.
     */
    private int actionTrainTime, currentActionPosition, currentItemPosition;
    private Display currDisplay;
    private Workout mWorkout;
    private List<Action> mActions;
    private Gson gson;
    /**
     * mConfig is loaded by initConfig and gives the voice type; if it stays null, every cue uses
     * the male resource.
     */
    private Config mConfig, mConfigData;

    //记录当前组已训练的秒数
    private int countItemTime = 0;
    //视频播放进度消息
    private final int VIDEO_MESSAGE = 109;
    //训练计时消息
    private final int TRAIN_MESSAGE = 51;
    private ProgressBar mHorizontalProgress;
    private ImageView mCover;
    /**
     * Shows video position scaled to the bar's maximum and is updated only by VIDEO_MESSAGE.
     */
    private SeekBar mSeekBar;
    //记录视屏的当前播放状态
    private boolean isVideoRunning;
    private boolean isCountingRunning;
    /**
     * Volatile because the tick thread reads it in its loop, while nextAction and onDestroy write
     * it on the UI thread.
     */
    private volatile boolean isThreadRunning = true;
    //记录训练时间
    private int trainTime;
    //记录训练休息时间
    private int restTime;
    //记录训练的播放状态
    private boolean isTrain = true;
    //记录训练类型
    private String timeType;

    //记录控制栏的显示状态
    boolean isControlShow = true;

    /**
     * 训练音频资源
     */
    private int[] soundSource = {R.raw.man_rest, R.raw.man_start, R.raw.man_stop, R.raw.women_rest, R.raw.women_start, R.raw.women_stop,R.raw.man_over,R.raw.women_over};


    /**
     * 接受消息，对视频播放时间和剩余训练时间和训练休息时间进行控制
     */
    public Handler mHandler = new Handler() {
        // Runs on the thread that built the activity, the UI thread, so the handler may touch
        // views and the position fields without a lock.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VIDEO_MESSAGE:
                    // Both arguments are in milliseconds, taken from MediaPlayer
                    // getCurrentPosition and getDuration.
                    mVideoNowTime.setText(FormatUtil.getMinuteSeconds(msg.arg1));
                    mVideoAllTime.setText(FormatUtil.getMinuteSeconds(msg.arg2));
                    int now = msg.arg1;
                    int all = msg.arg2;
                    int max = mSeekBar.getMax();
                    // Multiplying before dividing keeps integer precision; at 30000 ms of 120000
                    // ms with a max of 100, the progress is 3000000 / 120000 = 25.
                    mSeekBar.setProgress(now * max / all);
                    break;
                case TRAIN_MESSAGE:
                    L.d("trainTime", trainTime + "----" + restTime + "---" + msg.arg1 + "---");
                    // Each tick takes one second off trainTime, and the tick counts as training
                    // while the result is still zero or more. With a group time of 3, the ticks
                    // give 2, 1 and 0, and the next tick makes it -1, which falls through to the
                    // rest branch below.
                    trainTime = trainTime - 1;
                    if (trainTime >= 0) {
                        if (trainTime == 0) {
                            // Resetting under the same lock the tick thread uses makes the rest
                            // ticks count again from 0 in msg.arg1.
                            synchronized (WorkoutTrainAct.this) { countItemTime = 0; }
                            if (soundPool != null) {
                                if (mConfig != null) {
                                    // Any voice type other than "male" picks the women_rest entry
                                    // at index 3; "male" and a null config pick man_rest at index
                                    // 0.
                                    if (!mConfig.getTrainVoiceType().equals("male")) {
                                        soundPool.load(WorkoutTrainAct.this, soundSource[3], 1);
                                    } else {
                                        soundPool.load(WorkoutTrainAct.this, soundSource[0], 1);
                                    }
                                } else {
                                    soundPool.load(WorkoutTrainAct.this, soundSource[0], 1);
                                }
                            }
                        }
                        try {
                            // The bounds check and the try block keep a tick from failing when the
                            // positions point past the items or the action list.
                            if (currentItemPosition < mActions.get(currentActionPosition).getWorkoutItem().size()) {
                                int groupTime = mActions.get(currentActionPosition).getWorkoutItem().get(currentItemPosition).getGroupTime();
                                // msg.arg1 is the number of seconds since the last reset; the ring
                                // is updated only while that number stays within the group time.
                                if (msg.arg1 <= groupTime) {
                                    mProgressTime.setText(msg.arg1 + "/" + groupTime + "''");
                                    // The float cast avoids integer division: 15 of 60 seconds
                                    // gives 0.25, shown as 25 percent.
                                    float percent = msg.arg1 / (float) groupTime;
                                    int percents = (int) (percent * 100);
                                    mProgressView.setPercent(percents);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Leaving here keeps the rest countdown untouched while training is still
                        // under way.
                        break;
                    }
                    if (restTime >= 0) {
                        // During rest the ring is cleared and only the seconds text is updated.
                        mProgressView.setPercent(0);
                        // With a rest of 2, the first rest tick sets 1 and the next sets 0, which
                        // advances. A rest of 0 becomes -1 on its first tick, so that group also
                        // advances on the first tick after training.
                        restTime = restTime - 1;
                        // The isThreadRunning check keeps ticks that were already queued from
                        // advancing after the finish dialog has opened or onDestroy has run.
                        if (restTime <= 0 && isThreadRunning) {
                            synchronized (WorkoutTrainAct.this) { countItemTime = 0; }
                            // nextItem calls initTextInfo for the new group, which reloads
                            // trainTime and restTime and so restarts both countdowns.
                            nextItem();

                        }
                        try {
                            if (currentItemPosition < mActions.get(currentActionPosition).getWorkoutItem().size()) {
                                int restTime1 = mActions.get(currentActionPosition).getWorkoutItem().get(currentItemPosition).getRestTime();
                                // Shows elapsed rest seconds over the configured rest time while
                                // within range.
                                if (msg.arg1 <= restTime1) {
                                    mProgressTime.setText(msg.arg1 + "/" + mActions.get(currentActionPosition).getWorkoutItem().get(currentItemPosition).getRestTime() + "''");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.d("oncreatevideo", "create");
        setContentView(R.layout.activity_workout_train);
        // A malformed config is only logged, which leaves mConfig null, so every cue falls back to
        // the male voice.
        try {
            initConfig();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        initView();
        initEvent();
        initData();
        // With no actions, no video, text or tick thread is started, and the screen keeps its
        // layout defaults.
        if (mActions != null && mActions.size() > 0) {
            currentActionPosition = 0;
            currentItemPosition = 0;
            initVideoData();
            initTextInfo(currentActionPosition, currentItemPosition);
        }

    }

    /**
     * Reads the settings file from app storage into mConfig. When the file is missing, it is
     * created and filled with a new Config whose action version is 0.
     */
    private void initConfig() throws JSONException {
        gson = new Gson();
        File f = new File(getFilesDir().getAbsolutePath(), "DefaultConfig.txt");
        if (!f.exists()) {
            FileUtil.createFile(getFilesDir().getAbsolutePath(), "DefaultConfig.txt");
            mConfig = new Config();
            mConfig.setActionVersion(0);
            SyncUtil.writeConfigFile(this, mConfig);
        } else {
            String configFile = SyncUtil.getConfigFile(this);
            // Parsing through JSONObject first makes invalid text throw JSONException before Gson
            // maps it to Config.
            JSONObject json = new JSONObject(configFile);
            mConfig = gson.fromJson(json.toString(), Config.class);
        }
    }

    /**
     * 执行下一步操作
     */
    private void nextItem() {
        // Moves to the next group of the same action and plays the start cue, or hands over to
        // nextAction after the action's last group.
        currentItemPosition++;
        if (currentItemPosition < mActions.get(currentActionPosition).getWorkoutItem().size()) {
            initTextInfo(currentActionPosition, currentItemPosition);
            if (soundPool != null) {
                if (mConfig != null) {
                    if (!mConfig.getTrainVoiceType().equals("male")) {
                        // Index 4 is women_start and index 1 is man_start, chosen by the same
                        // voice rule as the rest cue.
                        soundPool.load(this, soundSource[4], 1);
                    } else {
                        soundPool.load(this, soundSource[1], 1);
                    }
                } else {
                    soundPool.load(this, soundSource[1], 1);
                }
            }
        } else {
            nextAction();
        }
    }

    /**
     * 切换下一个动作
     */
    private void nextAction() {
        // Clearing the counter makes the first tick of the new action carry 0.
        synchronized (WorkoutTrainAct.this) { countItemTime = 0; }
        // The three branches with 3 actions: at index 0, 1 < 2 moves to index 1; at index 1, 2 ==
        // 2 moves to the last index and disables the next button; at index 2, neither holds and
        // the workout ends. With a single action, index 0 goes straight to the finish branch.
        if (currentActionPosition + 1 < mActions.size() - 1) {
            if (soundPool != null) {
                if (mConfig != null) {
                    if (!mConfig.getTrainVoiceType().equals("male")) {
                        soundPool.load(this, soundSource[4], 1);
                    } else {
                        soundPool.load(this, soundSource[1], 1);
                    }
                } else {
                    soundPool.load(this, soundSource[1], 1);
                }
            }
            currentActionPosition++;
            currentItemPosition = 0;
            // Loads the new action's video before initTextInfo resets the countdowns for its first
            // group.
            initVideoData();
            initTextInfo(currentActionPosition, currentItemPosition);
            mLastAction.setEnabled(true);
        } else if (currentActionPosition + 1 == mActions.size() - 1) {
            if (soundPool != null) {
                if (mConfig != null) {
                    if (!mConfig.getTrainVoiceType().equals("male")) {
                        soundPool.load(this, soundSource[4], 1);
                    } else {
                        soundPool.load(this, soundSource[1], 1);
                    }
                } else {
                    soundPool.load(this, soundSource[1], 1);
                }
            }
            currentActionPosition++;
            currentItemPosition = 0;
            initVideoData();
            initTextInfo(currentActionPosition, currentItemPosition);
            mNextAction.setEnabled(false);
            mLastAction.setEnabled(true);

        } else {
            // Reached from the last action, either by the tick loop or by the next button.
            L.d("finishedadadad", "22222");
            if (soundPool != null) {
                if (mConfig != null) {
                    // Index 7 is women_over and index 6 is man_over.
                    if (!mConfig.getTrainVoiceType().equals("male")) {
                        soundPool.load(this, soundSource[7], 1);
                    } else {
                        soundPool.load(this, soundSource[6], 1);
                    }
                } else {
                    soundPool.load(this, soundSource[6], 1);
                }
            }
            //全部完成，弹出提示框
            isThreadRunning = false;
            // The finish dialog is inflated without a parent and filled in by initDialogInfo
            // before it is shown.
            View view = this.getLayoutInflater().inflate(R.layout.activity_train_finished_dialog, null);
            AlertDialog.Builder dialog = DialogHelp.getDialog(this);
            dialog.setView(view);
            initDialogInfo(view);
            dialog.show();
            mNextAction.setEnabled(false);
        }
    }

    /**
     * 切换上一个动作
     */
    private void lastAction() {
        // Steps back one action and restarts at its first group; with index 2 it moves to 1, with
        // index 1 it moves to 0 and disables the previous button, and at index 0 it only disables
        // that button.
        synchronized (WorkoutTrainAct.this) { countItemTime = 0; }
        if (currentActionPosition - 1 > 0) {
            currentActionPosition--;
            currentItemPosition = 0;
            initVideoData();
            initTextInfo(currentActionPosition, currentItemPosition);
            mNextAction.setEnabled(true);
        } else if (currentActionPosition - 1 == 0) {
            currentActionPosition--;
            currentItemPosition = 0;
            initVideoData();
            initTextInfo(currentActionPosition, currentItemPosition);
            mNextAction.setEnabled(true);
            mLastAction.setEnabled(false);
        } else {
            mLastAction.setEnabled(false);
        }
    }

    /**
     * 初始化事件
     */

    private void initEvent() {
        //创建MediaPlayer播放器
        holder = surfaceView.getHolder();
        // surfaceCreated attaches the player to this surface once the surface exists.
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnPreparedListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnVideoSizeChangedListener(this);
        // Up to 16 cues can play at once on the music stream, with sample-rate quality 0.
        soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
        // Because every finished load is played, each soundPool.load call in this class sounds its
        // cue once.
        soundPool.setOnLoadCompleteListener(this);
        // Touches on the video toggle the control bar in onTouch.
        surfaceView.setOnTouchListener(this);

        //设置监听
        currDisplay = getWindowManager().getDefaultDisplay();
        mPause.setOnClickListener(this);
        mStopPause.setOnClickListener(this);
        mNextAction.setOnClickListener(this);
        mLastAction.setOnClickListener(this);
        mVideoBack.setOnClickListener(this);
        mPausePlay.setOnCheckedChangeListener(this);
        mFullScreen.setOnCheckedChangeListener(this);
    }

    /**
     * 初始化底部训练信息
     *
     * @param actionPosition 动作位置
     * @param itemPosition   训练动作组列表中的位置
     */
    private void initTextInfo(int actionPosition, int itemPosition) {
        // Recomputed on every call. Items of (30 s, 15 s) and (30 s, 15 s) give 90 seconds, passed
        // on as 90000 ms.
        actionTrainTime = 0;
        Action action = mActions.get(actionPosition);
        //设置动作名称
        mActionName.setText(action.getName());

        //设置动作总时间
        if (action != null && action.getWorkoutItem().size() > 0) {
            for (int i = 0; i < action.getWorkoutItem().size(); i++) {
                WorkoutItem item = action.getWorkoutItem().get(i);
                actionTrainTime = actionTrainTime + item.getGroupTime();
                actionTrainTime = actionTrainTime + item.getRestTime();
            }
        }
        //设置训练总进度
        mAllProgress.setText("训练总进度:" + (currentActionPosition + 1) + "/" + mActions.size());
        // The maximum is the number of actions, the primary progress is the number of actions
        // already passed, and the secondary progress includes the current one: 4 actions at index
        // 2 give 2 and 3, and index 0 gives 0 and 1.
        mHorizontalProgress.setMax(mActions.size());
        if (currentActionPosition != 0) {
            mHorizontalProgress.setProgress(currentActionPosition);
            mHorizontalProgress.setSecondaryProgress(currentActionPosition + 1);
        } else {
            mHorizontalProgress.setProgress(0);
            mHorizontalProgress.setSecondaryProgress(1);
        }

        // The sum is in seconds, while the formatter takes milliseconds.
        mActionAllTime.setText("总时间" + FormatUtil.getMinuteSeconds(actionTrainTime * 1000));
        //设置下一个动作名称
        if (actionPosition < mActions.size() - 1) {
            // The last action shows the finished label instead, so no index past the end is read.
            mNextActionName.setText("下一个动作:" + mActions.get(actionPosition + 1).getName());
        } else {
            mNextActionName.setText("下一个动作:训练完成");
        }
        //设置动作组训练时间,休息时间
        if (action.getWorkoutItem() != null && action.getWorkoutItem().size() > 0) {
            // Setting trainTime and restTime here restarts the handler's countdowns for this
            // group.
            WorkoutItem item = action.getWorkoutItem().get(itemPosition);
            trainTime = item.getGroupTime();
            restTime = item.getRestTime();
            mGroupTrainTime.setText("训练：" + FormatUtil.getMinuteSeconds(trainTime * 1000));
            mGroupTrainRestTime.setText("休息：" + FormatUtil.getMinuteSeconds(restTime * 1000));

        }

        // Every caller passes the current fields, so the field gives the same group number as the
        // parameter.
        mGroupNumber.setText("第" + (currentItemPosition + 1) + "组训练");

    }

    /**
     * 初始化视屏，和视屏播放时间
     */
    private void initVideoData() {
        // reset returns the player to its idle state so that setDataSource is allowed again after
        // an earlier video.
        player.reset();
        // The cached file path is the cache directory plus the action's video name.
        if (FileUtil.checkFileExistNoStroage(Constants.ACTION_VIDEO_CACHE_PATH + File.separator + mActions.get(currentActionPosition).getVideo())) {
            try {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(Constants.ACTION_VIDEO_CACHE_PATH + File.separator + mActions.get(currentActionPosition).getVideo());
                // Preparation runs in the background; onPrepared hides the cover and starts
                // looping playback.
                player.prepareAsync();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            //若十秒钟，视频没有初始化好，重新下载视频文件
            mTimer = new Timer();
            // The check runs on the Timer's thread, but the download is started on the UI thread
            // through runOnUiThread.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (!player.isPlaying()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The action is read when the timer fires, so it is whichever
                                    // action is current after ten seconds.
                                    downLoadVideo("http://v.fitness.example/" + mActions.get(currentActionPosition).getVideo());
                                }
                            });


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 10000);
        } else {
            // Without a cached copy, playback waits for the download, whose success callback
            // prepares the player.
            downLoadVideo("http://v.fitness.example/" + mActions.get(currentActionPosition).getVideo());
        }
        // Later calls only change the video; the single loop keeps running across actions.
        if (mThread == null) {
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isThreadRunning) {
                        // While isTrain is false, no messages are sent and countItemTime does not
                        // advance, so the countdowns pause while the video goes on.
                        if (isTrain) {
                            //接收视频播放消息，更新进度和视频时间
                            Message msgVideoTime = mHandler.obtainMessage();
                            //接收训练时间消息，更新训练和休息的百分比
                            Message msgTrainTime = mHandler.obtainMessage();
                            try {
                                // This sleep sets the tick length, about one second plus the time
                                // the loop body takes.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // When the video is not playing, msgVideoTime keeps what = 0, which
                            // matches no case in the handler and is ignored.
                            if (player.isPlaying()) {
                                //主进程的Handler处理
                                msgVideoTime.what = VIDEO_MESSAGE;
                                msgVideoTime.arg1 = player.getCurrentPosition();
                                msgVideoTime.arg2 = player.getDuration();
                            }
                            msgTrainTime.what = TRAIN_MESSAGE;
                            // arg1 gets the value before the increment, so the first tick after a
                            // reset carries 0, the next 1, and so on.
                            synchronized (WorkoutTrainAct.this) {
                                msgTrainTime.arg1 = countItemTime;
                                countItemTime++;
                            }
                            mHandler.sendMessage(msgVideoTime);
                            // The video message is sent first, and the handler processes the two
                            // in that order.
                            mHandler.sendMessage(msgTrainTime);
                        }
                    }
                }
            });
            mThread.start();

        }

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // mActions must already hold the workout's exercises before the start cue plays and
        // onCreate checks the list.
        getPutData();
        if (soundPool != null) {
            if (mConfig != null) {
                if (!mConfig.getTrainVoiceType().equals("male")) {
                    soundPool.load(this, soundSource[4], 1);
                } else {
                    soundPool.load(this, soundSource[1], 1);
                }
            } else {
                soundPool.load(this, soundSource[1], 1);
            }
        }
        //设置训练默认状态
        isVideoRunning = true;
        isCountingRunning = true;
    }

    /**
     * 获取传值
     */
    private void getPutData() {
        //获取单次训练的action
        if (getIntent().hasExtra("actions")) {
            // The workout arrives as a Serializable extra under "actions"; its exercises are added
            // to the list created in initView, so initView must run first.
            mWorkout = (Workout) getIntent().getExtras().getSerializable("actions");
            // A workout with null or empty exercises leaves mActions empty.
            if (mWorkout.getExercises() != null && mWorkout.getExercises().size() > 0) {
                mActions.addAll(mWorkout.getExercises());
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Created here rather than in getPutData, so the list exists before initData adds to it.
        mActions = new ArrayList<>();
        surfaceView = (SurfaceView) findViewById(R.id.acitivty_workout_train_video);
        mControlBar = (RelativeLayout) findViewById(R.id.acitivty_workout_train_controllbar);
        mVideoAllTime = (TextView) findViewById(R.id.acitivty_workout_train_videoalltime);
        mVideoNowTime = (TextView) findViewById(R.id.acitivty_workout_train_videonowtime);
        mGroupTrainTime = (TextView) findViewById(R.id.acitivty_workout_train_traintime);
        mGroupTrainRestTime = (TextView) findViewById(R.id.acitivty_workout_train_resttime);
        mGroupNumber = (TextView) findViewById(R.id.acitivty_workout_train_number);
        mActionName = (TextView) findViewById(R.id.acitivty_workout_train_actionname);
        mProgressTime = (TextView) findViewById(R.id.acitivty_workout_train_progresstime);
        mActionAllTime = (TextView) findViewById(R.id.acitivty_workout_train_alltime);
        mAllProgress = (TextView) findViewById(R.id.acitivty_workout_train_allprogress);
        mNextActionName = (TextView) findViewById(R.id.acitivty_workout_train_nextactionname);
        mPauseTextAthor = (TextView) findViewById(R.id.acitivty_workout_train_pausetextathor);
        mPauseText = (TextView) findViewById(R.id.acitivty_workout_train_pausetext);
        mPause = (CheckBox) findViewById(R.id.acitivty_workout_train_pausetrain);
        mPausePlay = (CheckBox) findViewById(R.id.acitivty_workout_train_play);
        mFullScreen = (CheckBox) findViewById(R.id.acitivty_workout_train_fullscreen);
        mStopPause = (Button) findViewById(R.id.acitivty_workout_train_stoppause);
        mVideoBack = (Button) findViewById(R.id.acitivty_workout_train_back);
        mPauseView = (RelativeLayout) findViewById(R.id.acitivty_workout_train_pause);
        mActionSerial = (RelativeLayout) findViewById(R.id.acitivty_workout_train_actionserial);
        mActionTimer = (RelativeLayout) findViewById(R.id.acitivty_workout_train_timer);
        mHeadVideoView = (RelativeLayout) findViewById(R.id.activity_video_head);
        mProgressView = (ColorfulRingProgressView) findViewById(R.id.acitivty_workout_train_nowprogress);
        mCover = (ImageView) findViewById(R.id.cover);
        mSeekBar = (SeekBar) findViewById(R.id.acitivty_workout_train_progress);
        mHorizontalProgress = (ProgressBar) findViewById(R.id.acitivty_workout_train_horizontalprogress);
        mLastAction = (TextView) findViewById(R.id.acitivty_workout_train_lastaction);
        mNextAction = (TextView) findViewById(R.id.acitivty_workout_train_nextaction);

    }

    /**
     * 下载视频
     */

    private void downLoadVideo(String url) {
        // The request carries the stored token as the "Token" parameter.
        RequestParams requestParams = new RequestParams();
        // Taken before the request starts, because currentActionPosition can change before the
        // callback runs.
        final String video = mActions.get(currentActionPosition).getVideo();
        requestParams.add("Token", TokenDao.query().getToken());
        HttpUtils.download(url, requestParams, new FileAsyncHttpResponseHandler(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                // On failure only a toast is shown, and the player is left without a source.
                App.showToast("网络错误，缓存失败...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                try {
                    // The destination uses the video name captured when the download was
                    // requested.
                    String str = Constants.ACTION_VIDEO_CACHE_PATH + File.separator + video;
                    File desFile = new File(str);
                    // Creates any missing parent directories and an empty destination file before
                    // the copy.
                    if (!desFile.exists()) {
                        File fileParentDir = desFile.getParentFile();
                        if (!fileParentDir.exists()) {
                            fileParentDir.mkdirs();
                        }
                        desFile.createNewFile();
                    }
                    // The downloaded file is copied into the cache path, so the next visit to this
                    // action plays from the cache.
                    FileUtil.saveCroppedImage(desFile.getParent(), desFile.getName(), file);
                    try {
                        player.reset();
                        // Prepares the current action's cached path; onPrepared then starts
                        // playback.
                        player.setDataSource(Constants.ACTION_VIDEO_CACHE_PATH + File.separator + mActions.get(currentActionPosition).getVideo());
                        player.prepareAsync();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // Progress is passed on to the parent handler and not shown.
                super.onProgress(bytesWritten, totalSize);
            }
        });
    }

    /**
     * 初始化训练完成的dialog信息
     */
    private void initDialogInfo(View view) {
        int totalTime = 0;
        int totalWeight = 0;
        int totalCal = 0;
        int totalOxTime = 0;
        Button confirm = (Button) view.findViewById(R.id.train_finish_confirm);
        Button detail = (Button) view.findViewById(R.id.train_finish_detail);
        TextView time = (TextView) view.findViewById(R.id.train_finish_time);
        TextView lift = (TextView) view.findViewById(R.id.train_finish_lift);
        TextView cal = (TextView) view.findViewById(R.id.train_finish_cal);
        TextView info = (TextView) view.findViewById(R.id.train_finish_info);
        TextView title = (TextView) view.findViewById(R.id.train_finish_title);
        ImageView medal = (ImageView) view.findViewById(R.id.train_finish_trophy);
        // Each action is run through calculateActionWeight and tagged "program"; an exception on
        // one action is logged and the loop goes on with the next.
        if (mActions != null) {
            for (int i = 0; i < mActions.size(); i++) {
                Action action = mActions.get(i);
                totalTime = totalTime + CalculateUtil.calculateActionTotalTime(action);
                try {
                    action = CalculateUtil.calculateActionWeight(action);
                    totalWeight = (int) (totalWeight + action.getTotalWeight());
                    totalCal = (int) (totalCal + action.getTotalCal());
                    totalOxTime = totalOxTime + action.getActionOxTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                action.setWhich("program");
            }
        }
        // The figures shown come from the workout's own exercise list through
        // initWorkoutTrainInfo.
        TrainingData data = initWorkoutTrainInfo(mWorkout);
        lift.setText(data.getTrainingLift() + "KG");
        // The training time is whole seconds; 125 shows as 2分5秒.
        int times = Integer.parseInt(data.getTrainingTime());
        time.setText(times / 60 + "分" + times % 60 + "秒");
        // The calorie value is shown in kcal. For example, 12500 becomes 12.50.
        cal.setText("共消耗" + FormatUtil.get2Numbers(Integer.parseInt(data.getTrainingCal()) / 1000.0) + "kcal");
        title.setText("成功");
        info.setText("训练成功!!!");
        medal.setImageResource(R.mipmap.trophy_accomplish);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // The share text is built from the workout name and the three totals, and is
                // passed to the next screen under "TRAIN_FINISHED" before this screen finishes.
                String text = GetShareTextUtil.getShareText(mWorkout.getName(), String.valueOf(data.getTrainingTime()), data.getTrainingCal(), data.getTrainingLift());
                b.putString("TRAIN_FINISHED", text);
                Intent intent = new Intent(WorkoutTrainAct.this, VipPubAct.class);
                intent.putExtras(b);
                startActivity(intent);
                finish();
            }
        });
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the day view with the same workout under "workout_key" and "todayWorkout"
                // as the class key, then finishes this screen.
                Intent intent = new Intent(WorkoutTrainAct.this, TrainTodayAct.class);
                Bundle b = new Bundle();
                b.putString("class_key", "todayWorkout");
                b.putSerializable("workout_key", mWorkout);
                intent.putExtras(b);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 初始化最终训练结果
     */
    private TrainingData initWorkoutTrainInfo(Workout mWorkout) {
        // Sums each exercise's weight, calorie and group plus rest times, and returns them as
        // strings; a null or empty workout gives "0" for all three.
        TrainingData data = new TrainingData();
        int totalWeight = 0;
        int totalTime = 0;
        int totalCal = 0;
        if (mWorkout != null && mWorkout.getExercises() != null && mWorkout.getExercises().size() > 0) {
            for (int i = 0; i < mWorkout.getExercises().size(); i++) {
                // Each weight is cast to int before it is added, so 100.6 and 50.4 give 100 + 50 =
                // 150.
                totalWeight += (int) mWorkout.getExercises().get(i).getTotalWeight();
                totalCal += mWorkout.getExercises().get(i).getTotalCal();
                if (mWorkout.getExercises().get(i).getWorkoutItem() != null && mWorkout.getExercises().get(i).getWorkoutItem().size() > 0) {
                    for (int j = 0; j < mWorkout.getExercises().get(i).getWorkoutItem().size(); j++) {
                        // Time is counted in seconds: items of (30, 15) and (40, 20) give 105.
                        totalTime = totalTime + mWorkout.getExercises().get(i).getWorkoutItem().get(j).getGroupTime();
                        totalTime = totalTime + mWorkout.getExercises().get(i).getWorkoutItem().get(j).getRestTime();
                    }
                }
            }

        }
        data.setTrainingLift("" + totalWeight);
        data.setTrainingTime("" + totalTime);
        data.setTrainingCal("" + totalCal);

        return data;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Until the surface exists the player has nothing to draw on; any failure here is only
            // logged.
            player.setDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        switch (what) {
            default:
                // Returning false means the error is not handled here, so MediaPlayer goes on to
                // call onCompletion, which does nothing.
                return false;
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            default:
                // Returning false marks every info event as not handled.
                return false;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The cover stays until the first video is ready; looping keeps the clip repeating for the
        // whole action.
        mCover.setVisibility(View.GONE);
        player.setLooping(true);
        player.start();

    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Plays at 0.8 volume on both channels, priority 16 and normal rate; a loop value of 1
        // asks SoundPool to repeat the cue once after its first play.
        soundPool.play(sampleId, 0.8f, 0.8f, 16, 1, 1);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The flag flips on every event delivered to this listener, but visibility changes only on
        // ACTION_DOWN; returning false leaves the event to the view's own handling.
        isControlShow = !isControlShow;
        if (v.getId() == R.id.acitivty_workout_train_video) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (isControlShow) {
                    mControlBar.setVisibility(View.VISIBLE);
                } else {
                    mControlBar.setVisibility(View.GONE);
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        try {
            // Stopping the loop and the video check first keeps them from posting more messages
            // after the activity is gone.
            isThreadRunning = false;
            if (mThread != null) {
                mThread.interrupt();
                // interrupt cuts the one-second sleep short, and join waits for the loop to see
                // the cleared flag and exit, so the player is not used after release below.
                mThread.join();
            }
            if (mTimer != null) mTimer.cancel();
            // Any exception during release is logged, and super.onDestroy still runs.
            soundPool.release();
            player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.acitivty_workout_train_pausetrain:
                //训练暂停
                mPauseView.setVisibility(View.VISIBLE);
                // The index runs from 0 to 9 and picks one of the ten pause quotes with its author.
                int position = (int) (Math.random() * 10);
                // The same index picks both the quote and its author, so the two always match.
                mPauseText.setText(GetShareTextUtil.getPauseText(position));
                mPauseTextAthor.setText("————" + GetShareTextUtil.getAthor(position));
                // Stops the tick loop from counting; the video keeps playing.
                isTrain = false;
                break;
            case R.id.acitivty_workout_train_stoppause:
                //继续训练
                mPauseView.setVisibility(View.INVISIBLE);
                mPause.setChecked(true);
                // The tick loop resumes counting from the value countItemTime held when paused.
                isTrain = true;
                break;
            case R.id.acitivty_workout_train_lastaction:
                //上一个动作
                lastAction();
                break;
            case R.id.acitivty_workout_train_nextaction:
                //下一个动作
                nextAction();
                break;
            case R.id.acitivty_workout_train_back:
                // The back button behaves like the system back key.
                onBackPressed();
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.acitivty_workout_train_play:
                // The toggle ignores isChecked and decides from the player's own state, then swaps
                // the button image to match.
                if (player.isPlaying()) {
                    player.pause();
                    mPausePlay.setBackgroundResource(R.mipmap.video_play_default);
                } else if (!player.isPlaying()) {
                    player.start();
                    mPausePlay.setBackgroundResource(R.mipmap.video_pause_default);
                }
                break;
            case R.id.acitivty_workout_train_fullscreen:
                // Asks for the other orientation; the layout is adjusted in
                // onConfigurationChanged.
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
        }
    }

    /**
     * 横竖屏切换触发事件
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int mScreenHeight;
        int mScreenWidth;
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        // The metrics are read after the change, so width and height already match the new
        // orientation.
        this.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        mScreenHeight = localDisplayMetrics.heightPixels;
        mScreenWidth = localDisplayMetrics.widthPixels;
        // 检查屏幕的方向：横屏或竖屏
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int px = DPIUtil.dip2px(this, 25);
            // In landscape the video area takes the full width and the screen height minus 25 dp,
            // and the training panels are hidden.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mScreenWidth, mScreenHeight - px);
            mHeadVideoView.setLayoutParams(lp);
            mActionSerial.setVisibility(View.GONE);
            mActionTimer.setVisibility(View.GONE);
            mActionName.setVisibility(View.GONE);
            mNextActionName.setVisibility(View.GONE);
            mAllProgress.setVisibility(View.GONE);
            mHorizontalProgress.setVisibility(View.GONE);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int px = DPIUtil.dip2px(this, 200);
            // In portrait the video area goes back to 200 dp high, and the panels hidden in
            // landscape are shown again.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mScreenWidth, px);
            mHeadVideoView.setLayoutParams(lp);
            mActionSerial.setVisibility(View.VISIBLE);
            mActionTimer.setVisibility(View.VISIBLE);
            mActionName.setVisibility(View.VISIBLE);
            mNextActionName.setVisibility(View.VISIBLE);
            mAllProgress.setVisibility(View.VISIBLE);
            mHorizontalProgress.setVisibility(View.VISIBLE);
        }
    }
}
