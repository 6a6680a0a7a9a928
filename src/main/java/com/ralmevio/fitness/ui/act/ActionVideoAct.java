/*
 * Plays an exercise video and shows its web description, with a portrait layout that also offers
 * collect, note and ranking buttons and a landscape layout that has only the player controls.
 * onCreate or onConfigurationChanged picks the layout, binds the views and creates the
 * MediaPlayer, then initView starts a background poller and loads the video. The poller reads the
 * player every 500 ms and posts to mHandler, which updates the time labels and the seek bar on the
 * main thread. A cached file is played first; if it is missing or not prepared within 10 seconds,
 * the video is downloaded and playback restarts. Collect toggles update the local like table at
 * once and are rolled back if the server call fails.
 */
package com.ralmevio.fitness.ui.act;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.db.LikeActionDao;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.widget.ViewAllShowLinearLayout;
import com.ralmevio.library.utils.FileUtil;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionVideoAct extends AppCompatActivity implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, CompoundButton.OnCheckedChangeListener,
View.OnClickListener, View.OnDragListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener, SurfaceHolder.Callback, MediaPlayer.OnInfoListener,
MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {
    private Display currDisplay;
    private SurfaceHolder holder;
    /**
     * Path relative to the video host, taken from the "videopath" extra; the download URL is the
     * host prefix plus this value.
     */
    String mVideoPath = null;
    private MediaPlayer player;
    private SurfaceView surfaceView;

    ImageView   mCover;
    CheckBox    mPlayBtn, mFullScreen;
    RelativeLayout mControlBar, mHeadBar, mLowerBar;
    Button mVideoBack, mHeadBack, mHeadNote, mHeadRank, mLowerNote, mLowerRank;
    CheckBox mHeadCollect, mLowerCollect;
    TextView mPlayAlltime, mPlayNowtime, mCollectText, mNoteText, mRankText;
    SeekBar mSeekBar;
    LinearLayout mLowerView;
    WebView mWebView;

    /**
     * Exercise passed in the "action" extra. initView reads its video name and the portrait setup
     * reads its name and description, so both expect it to be set.
     */
    Action mPutAction;
    /**
     * Formats milliseconds as minutes and seconds; the UTC zone keeps the local offset out, so
     * 75000 ms shows as "01:15".
     */
    SimpleDateFormat format;
    /**
     * Loop flag for the polling thread started in initView. onDestroy clears it so the loop ends
     * after its current pass.
     */
    boolean isThreadRunning;
    private Thread mThread;
    private Timer mTimer;
    /**
     * Written on the main thread in onPrepared and read on the Timer thread, hence volatile.
     */
    private volatile boolean mPrepared;
    /**
     * Set by onPause only when playback was actually running, so onResume does not start a video
     * the user had paused.
     */
    private boolean mResumePlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("videopath")) {
            mVideoPath = getIntent().getExtras().getString("videopath");
        }
        if (getIntent().hasExtra("action")) {
            mPutAction = (Action) getIntent().getExtras().getSerializable("action");
        }
        // The current orientation decides both the layout and which init method binds it. Both
        // paths finish with initView, which needs the player and views bound first.
        if(Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            setContentView(R.layout.activity_action_video);
            initPortraitView();
            initView();
        } else {
            setContentView(R.layout.activity_action_video_land);
            initLandView();
            initView();
        }
    }

    private void initPortraitView() {
        mCover = (ImageView) findViewById(R.id.cover);
        surfaceView = (SurfaceView) this
                .findViewById(R.id.activity_video_video);
        mControlBar = (RelativeLayout) findViewById(R.id.play_activity_controllbar);
        mLowerView = (LinearLayout) findViewById(R.id.activity_video_lower);
        mVideoBack = (Button) findViewById(R.id.activity_play_video_back);
        mHeadBack = (Button) findViewById(R.id.activity_video_head_back);
        mHeadNote = (Button) findViewById(R.id.activity_video_head_note);
        mHeadRank = (Button) findViewById(R.id.activity_video_head_ranking);
        mLowerNote = (Button) findViewById(R.id.activity_video_lower_note);
        mLowerRank = (Button) findViewById(R.id.activity_video_lower_ranking);
        mFullScreen = (CheckBox) findViewById(R.id.activity_play_fullscreen);
        mHeadBar = (RelativeLayout) findViewById(R.id.head_bar);
        mLowerBar = (RelativeLayout) findViewById(R.id.lower_bar);
        mHeadCollect = (CheckBox) findViewById(R.id.activity_video_head_collect);
        mLowerCollect = (CheckBox) findViewById(R.id.activity_video_lower_collect);
        mPlayBtn = (CheckBox) findViewById(R.id.activity_play_play);
        mCollectText = (TextView) findViewById(R.id.activity_video_lower_collecttext);
        mNoteText = (TextView) findViewById(R.id.activity_video_lower_notetext);
        mRankText = (TextView) findViewById(R.id.activity_video_lower_rankingtext);
        mPlayNowtime = (TextView) findViewById(R.id.activity_play_nowtime);
        mPlayAlltime = (TextView) findViewById(R.id.activity_play_alltime);
        mSeekBar = (SeekBar) findViewById(R.id.activity_play_progress);
        mWebView = (WebView) findViewById(R.id.activity_video_webview);
        holder = surfaceView
                .getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // A new player is built each time a layout is bound; onConfigurationChanged releases the
        // old one before this runs again.
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnPreparedListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnVideoSizeChangedListener(this);
        ViewAllShowLinearLayout allShowView = (ViewAllShowLinearLayout) findViewById(R.id.view_all_show);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        if (mPutAction != null) {
            // Uses the unzipped local HTML page for the exercise when it exists under the cache
            // path, otherwise loads the same description file from the remote host.
            if (FileUtil.checkFileExistNoStroage(Constants.ZIP_ACTION_CACHE_PATH + "/" + mPutAction.getName() + "/H5/" + mPutAction.getDescription())) {
                mWebView.loadUrl("content://com.android.htmlfileprovider/sdcard//gp2p/upzip_action/" + mPutAction.getName() + "/H5/" + mPutAction.getDescription());
            } else {
                mWebView.loadUrl("http://img.media-host.example/ido/Data/Exercise/" + mPutAction.getDescription());
            }

        } else {
            mWebView.loadUrl("http://www.app-vendor.example");
        }

        // The head bar and the lower bar take turns: when the lower view is fully shown the head
        // bar appears and the lower bar is hidden, and the reverse when it goes away.
        allShowView.initData(mLowerView, (ScrollView) findViewById(R.id.scrollview), new ViewAllShowLinearLayout.ViewSwitchListener() {
            @Override
            public void onViewShow() {
                mHeadBar.setVisibility(View.VISIBLE);
                mLowerBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onViewGone() {
                mHeadBar.setVisibility(View.GONE);
                mLowerBar.setVisibility(View.VISIBLE);
            }
        });
        currDisplay = getWindowManager().getDefaultDisplay();
        initEvent();

        // A stored like count above zero marks both collect boxes and the label as collected, so
        // the two boxes start in the same state.
        if (LikeActionDao.queryLikeAction(mPutAction) > 0) {
            mHeadCollect.setChecked(true);
            mLowerCollect.setChecked(true);
            mCollectText.setText("已收藏");
        } else {
            mHeadCollect.setChecked(false);
            mLowerCollect.setChecked(false);
            mCollectText.setText("收藏");
        }
    }

    /**
     * Binds the landscape layout, which has no head bar, lower bar, web view or collect boxes, so
     * those fields are not assigned here.
     */
    private void initLandView() {
        surfaceView = (SurfaceView) this
                .findViewById(R.id.activity_video_video);
        mControlBar = (RelativeLayout) findViewById(R.id.play_activity_controllbar);
        mCover = (ImageView) findViewById(R.id.cover);
        mVideoBack = (Button) findViewById(R.id.activity_play_video_back);
        mPlayBtn = (CheckBox) findViewById(R.id.activity_play_play);
        mPlayNowtime = (TextView) findViewById(R.id.activity_play_nowtime);
        mPlayAlltime = (TextView) findViewById(R.id.activity_play_alltime);
        mSeekBar = (SeekBar) findViewById(R.id.activity_play_progress);
        mFullScreen = (CheckBox) findViewById(R.id.activity_play_fullscreen);

        holder = surfaceView.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnPreparedListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnSeekCompleteListener(this);
        currDisplay = getWindowManager().getDefaultDisplay();
        initLandEvent();
    }


    protected int getLayoutId() {
        return R.layout.activity_action_video;
    }


    /**
     * Starts the poller, wires the fullscreen box and seek bar, then loads the video. The 996 and
     * 997 cases in mHandler need format, so it is created first.
     */
    public void initView() {
            format = new SimpleDateFormat("mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        isThreadRunning = true;
        // Each pass builds a message from the player state, sleeps 500 ms, then sends it. While
        // playing, what is 996 with the position and duration; otherwise 998, which mHandler
        // ignores.
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isThreadRunning) {
                    Message m = mHandler.obtainMessage();
                    try {
                        if (player.isPlaying()) {
                            m.what = 996;
                            m.arg1 = player.getCurrentPosition();
                            m.arg2 = player.getDuration();
                        } else {
                            m.what = 998;
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt during the sleep ends this thread at once, which is how
                        // onConfigurationChanged and onDestroy stop it.
                        return;
                    }
                    mHandler.sendMessage(m);
                }
            }
        });
        mThread.start();

        mFullScreen.setOnCheckedChangeListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);

        // reset returns the player to idle so setDataSource is allowed, and mPrepared is cleared
        // so the fallback timer sees a fresh load.
        player.reset();
        mPrepared = false;
        if (FileUtil.checkFileExistNoStroage(Constants.ACTION_VIDEO_CACHE_PATH + File.separator + mPutAction.getVideo())) {
            try {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(Constants.ACTION_VIDEO_CACHE_PATH + File.separator + mPutAction.getVideo());
                player.prepareAsync();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Fall back to downloading if the cached video is not playing after 10 seconds
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        // Checks both flags, so a load that prepared or is already playing when
                        // the 10 s pass skips the download.
                        if (!mPrepared && !player.isPlaying()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    downLoadVideo("http://v.media-host.example/" + mVideoPath);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 10 * 1000);
        } else {
            downLoadVideo("http://v.media-host.example/" + mVideoPath);
        }
    }

    /**
     * Portrait wiring: back buttons, collect boxes, note and ranking buttons go to onClick, the
     * play and fullscreen boxes to onCheckedChanged, and touches on the video to onTouch.
     */
    private void initEvent() {
        mVideoBack.setOnClickListener(this);
        mHeadBack.setOnClickListener(this);
        mPlayBtn.setOnCheckedChangeListener(this);
        mLowerCollect.setOnClickListener(this);
        mHeadCollect.setOnClickListener(this);
        mFullScreen.setOnCheckedChangeListener(this);
        surfaceView.setOnTouchListener(this);
        mHeadNote.setOnClickListener(this);
        mHeadRank.setOnClickListener(this);
        mLowerNote.setOnClickListener(this);
        mLowerRank.setOnClickListener(this);
    }

    /**
     * Landscape wiring covers only the views initLandView binds; the fullscreen box is wired in
     * initView.
     */
    private void initLandEvent() {
        mVideoBack.setOnClickListener(this);
        mPlayBtn.setOnCheckedChangeListener(this);
        surfaceView.setOnTouchListener(this);
    }

    /**
     * Downloads the video with the stored token as a parameter. On success the file is written to
     * the cache path and the player is reset and prepared again, so onPrepared starts playback.
     */
    private void downLoadVideo(String url) {
        RequestParams params = new RequestParams();
        params.add("Token", TokenDao.query().getToken());
        HttpUtils.download("http://v.media-host.example/" + mVideoPath, params, new FileAsyncHttpResponseHandler(this) {
            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, File file) {
                App.showToast("网络错误，缓存失败...");
            }

            @Override
            public void onSuccess(int i, Header[] headers, File file) {
                try {
                    String path = Constants.ACTION_VIDEO_CACHE_PATH + File.separator + mPutAction.getVideo();
                    File desFile = new File(path);
                    // The parent folder and an empty target file are created first so
                    // FileUtil.saveCroppedImage has a place to write into.
                    if (!desFile.exists()) {
                        File fileParentDir = desFile.getParentFile();
                        if (!fileParentDir.exists()) {
                            fileParentDir.mkdirs();
                        }
                        desFile.createNewFile();
                    }
                    FileUtil.saveCroppedImage(desFile.getParent(), desFile.getName(), file);
                    try {
                        // reset is required before a second setDataSource on the same player.
                        player.reset();
                        player.setDataSource("http://v.media-host.example/" + mVideoPath);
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
                super.onProgress(bytesWritten, totalSize);
            }
        });
    }

    /**
     * Runs on the main thread and applies the poller's readings. A what value with no case, such
     * as 998 or 0, changes nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 996:
                    mPlayNowtime.setText(format.format(msg.arg1));
                    mPlayAlltime.setText(format.format(msg.arg2));
                    int position = msg.arg1;
                    int time = msg.arg2;
                    int max = mSeekBar.getMax();
                    // The progress scales position to the bar's range: position 30000 of 120000 ms
                    // with max 100 gives 25.
                    mSeekBar.setProgress(position * max / time);
                    break;
                // Seeks to arg1 and shows that time at once, without waiting for the next poll.
                case 997:
                    player.seekTo(msg.arg1);
                    mPlayNowtime.setText(format.format(msg.arg1));
                    break;
            }
        }
    };

    /**
     * Pauses playback while the screen is hidden. onResume starts it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (player.isPlaying()) {
                player.pause();
                mResumePlay = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes only what onPause paused, and clears the flag so a later resume does not start
     * again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mResumePlay) {
            mResumePlay = false;
            try {
                player.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The two collect boxes mirror each other: whichever is clicked drives the local and server
     * updates and sets the other box and the label to match.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.activity_play_video_back:
            case R.id.activity_video_head_back:
                finish();
                break;
            case R.id.activity_video_lower_collect:
                // A CheckBox toggles itself before onClick runs, so isChecked here is already the
                // new state.
                if (mLowerCollect.isChecked()) {
                    LikeActionDao.insertLikeAction(mPutAction);
                    addUserLikeAction(mPutAction);
                    mHeadCollect.setChecked(true);
                    mCollectText.setText("已收藏");
                } else {
                    LikeActionDao.deleteLikeAction(mPutAction);
                    deleteUserLikeAction(mPutAction);
                    mHeadCollect.setChecked(false);
                    mCollectText.setText("收藏");
                }
                break;
            case R.id.activity_video_head_collect:
                if (mHeadCollect.isChecked()) {
                    LikeActionDao.insertLikeAction(mPutAction);
                    addUserLikeAction(mPutAction);
                    mLowerCollect.setChecked(true);
                    mCollectText.setText("已收藏");
                } else {
                    LikeActionDao.deleteLikeAction(mPutAction);
                    deleteUserLikeAction(mPutAction);
                    mLowerCollect.setChecked(false);
                    mCollectText.setText("收藏");
                }
                break;
            case R.id.activity_video_head_note:
            case R.id.activity_video_lower_note:
                bundle.putInt("note", 1);
                bundle.putSerializable("class_key", mPutAction);
                intent.setClass(this, ActionDetailAct.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.activity_video_head_ranking:
            case R.id.activity_video_lower_ranking:
                bundle.putSerializable("action", mPutAction);
                intent.setClass(this, ActionTopTenAct.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * The play box follows the player rather than isChecked: a playing video is paused and a
     * stopped one started, with the background switched to match.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.activity_play_play:
                try {
                    if (player != null) {
                        if (player.isPlaying()) {
                            player.pause();
                            mPlayBtn.setBackgroundResource(R.mipmap.video_play_default);
                        } else if (!player.isPlaying()) {
                            player.start();
                            mPlayBtn.setBackgroundResource(R.mipmap.video_pause_default);
                        }
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            // Requests the opposite orientation; the resulting configuration change rebuilds the
            // screen in onConfigurationChanged or through a new onCreate.
            case R.id.activity_play_fullscreen:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
        }
    }

    /**
     * Handles a rotation without recreating the activity: the fallback timer and poller are
     * stopped, the old player is released, and the new layout is bound and loaded from the start
     * as in onCreate.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mTimer != null) {
            mTimer.cancel();
        }
        // The interrupt ends the old poller in its sleep; initView then sets isThreadRunning back
        // to true for the new poller.
        mThread.interrupt();
        player.release();
        if(Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            setContentView(R.layout.activity_action_video);
            initPortraitView();
            initView();
        } else {
            setContentView(R.layout.activity_action_video_land);
            initLandView();
            initView();
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Pauses while the user drags so the poller stops moving the bar under the thumb.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        try {
            if (player.isPlaying()) {
                player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            // The long cast keeps progress times duration from overflowing int; progress 25 of max
            // 100 on a 120000 ms video seeks to 30000 ms.
            int targetPostion = (int) ((long) seekBar.getProgress() * player.getDuration() / seekBar.getMax());
            player.seekTo(targetPostion);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the pending fallback download, stops the poller loop and frees the player before the
     * activity goes away.
     */
    @Override
    protected void onDestroy() {
        try {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer.purge();
            }
            isThreadRunning = false;
            player.stop();
            player.release();
            // Interrupt wakes the poller from its 500 ms sleep so it ends sooner.
            mThread.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The flag flips on every event delivered here, but the control bar is shown or hidden
        // only on ACTION_DOWN.
        isControlShow = !isControlShow;
        switch (v.getId()) {
            case R.id.activity_video_video:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isControlShow) {
                        mControlBar.setVisibility(View.VISIBLE);
                    } else {
                        mControlBar.setVisibility(View.GONE);
                    }
                }
                break;
        }
        return false;
    }

    /**
     * The player can draw only once the surface exists, so the display is attached here rather
     * than when the player is created.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            player.setDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                break;
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                break;
        }
        return false;
    }

    /**
     * Called when the cached file or downloaded video is ready: hides the cover image, marks the
     * load as prepared for the fallback timer, and starts playback.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mCover.setVisibility(View.GONE);
        mPrepared = true;
        // With looping on, the video restarts at its end instead of reaching onCompletion.
        player.setLooping(true);
        try {
            player.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    /**
     * Returning false leaves the error unhandled, so MediaPlayer then calls onCompletion, which
     * does nothing.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                break;
        }
        return false;
    }

    /**
     * Starts true, so the first tap on the video flips it to false.
     */
    boolean isControlShow = true;

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }
    /**
     * Removes the exercise from the user's server-side likes after it was already removed locally;
     * a reply Code of 0 counts as success.
     */
    private void deleteUserLikeAction (final Action action) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", TokenDao.query().getUserID());
        params.put("ExerciseID", action.getExerciseID());
        HttpUtils.post("http://img.media-host.example:3116/FTServer/service/exercise/delete_user_2_exercise", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                Logger.json(res);
                try {
                    JSONObject object = new JSONObject(res);
                    if (object.optInt("Code") == 0) {
                        App.showToast("删除成功!");
                    } else {
                        App.showToast("删除失败!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request restores the local like and marks the boxes and the label as
                // collected again.
                LikeActionDao.insertLikeAction(action);
                // The collect views are bound only in portrait, so the check skips the UI update
                // when they were never assigned.
                if (mHeadCollect != null) {
                    mHeadCollect.setChecked(true);
                    mLowerCollect.setChecked(true);
                    mCollectText.setText("已收藏");
                }
                App.showToast("删除失败!");
            }
        });
    }

    /**
     * Adds the exercise to the user's server-side likes. The response is only logged. A failed
     * request removes the local like again.
     */
    private void addUserLikeAction(final Action action) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", TokenDao.query().getUserID());
        // Commas are stripped from the ID's text form, so "1,234" is sent as "1234"; an ID without
        // commas is sent as is.
        if(String.valueOf(action.getExerciseID()).contains(",")) {
            params.put("ExerciseID", String.valueOf(action.getExerciseID()).replaceAll(",", ""));
        } else {
            params.put("ExerciseID", action.getExerciseID());
        }
        HttpUtils.post("http://img.media-host.example:3116/FTServer/service/exercise/add_user_2_exercise", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                L.d("logger", new String(responseBody));
                Logger.json(new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LikeActionDao.deleteLikeAction(action);
                if (mHeadCollect != null) {
                    mHeadCollect.setChecked(false);
                    mLowerCollect.setChecked(false);
                    mCollectText.setText("收藏");
                }
                App.showToast("收藏失败!");
                // Network failures can arrive with no body, so logging is skipped then.
                if (responseBody == null) {
                    return;
                }
                L.d("logger", new String(responseBody));
                Logger.json(new String(responseBody));
            }
        });
    }

}
