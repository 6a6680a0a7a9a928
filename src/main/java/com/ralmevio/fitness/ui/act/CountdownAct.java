/*
 * Shows a countdown of the seconds passed in the launching intent, with a start/pause button and
 * an exercise GIF that is loaded from a local path or downloaded. A CountdownTask thread lowers
 * the shared seconds field once per second under the activity's monitor and posts a message to
 * mHandler. The handler redraws the time on the UI thread and disables the button when the count
 * is zero. Each button tap flips isRunning and swaps runThread, and the task exits when either no
 * longer matches. onCreate calls initView before initData, because initData uses the views and GIF
 * path that initView sets.
 */
package com.ralmevio.fitness.ui.act;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.utils.DateUtil;
import com.ralmevio.library.utils.FileUtil;
import com.ralmevio.library.utils.HttpUtils;
import com.ralmevio.library.utils.StringUtils;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CountdownAct extends Activity{
	
	private TextView timeNum;
	private TextView mText;
    private ImageView img;
    private Button clickBtn;
    private GifImageView mGifImg;
    private GifDrawable gifFromPath;
	private CountdownTask countdownTask;
	/**
	 * Written on the UI thread and read by the counting thread both inside and outside the lock.
	 */
	private volatile Boolean isRunning;//表示线程的开启和停止
	private String imgUrl;
	private String gifUrl;
	/**
	 * Only the thread held here may count; a task running on any other thread leaves its loop at
	 * the next check.
	 */
	private volatile Thread runThread;
	private Action mAction;
	
	/**
	 * Replaced in initView by the "time" extra, or by 0 when that extra is missing. It is lowered
	 * by the counting thread and read by the handler.
	 */
	int seconds = 60 ;
	//声明handler上对象，接收Message对象，进行处理
	private Handler mHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			
			// Message 998 is the only kind CountdownTask posts. At zero the button is disabled, so
			// no further tap can start a task, and the display still shows the final value.
			if (msg.what == 998) {
				if (seconds == 0) {
					isRunning = false;
					clickBtn.setBackgroundResource(R.mipmap.begin);
					clickBtn.setEnabled(false);//设置按钮的点击事件无效
				}
				timeNum.setText(DateUtil.secToTime(seconds));
			}
		}
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_countdown);
		
		initView();
		initData();
	}

	private void initView() {
		isRunning = false;//false 表示stop
		// This first thread is never started; each tap makes its own, so onDestroy may interrupt a
		// thread that never ran.
		countdownTask = new CountdownTask();
		runThread = new Thread(countdownTask);
		Bundle bundle = getIntent().getExtras();
		seconds = bundle.getInt("time", 0);
		imgUrl = bundle.getString("img");
		gifUrl = bundle.getString("gif");
		mAction = (Action) bundle.getSerializable("action");
		
		timeNum = (TextView) findViewById(R.id.timeNum);
        mText = (TextView) findViewById(R.id.act_actiongif_text);
        img = (ImageView)  findViewById(R.id.act_countdown_img);
        clickBtn = (Button) findViewById(R.id.clickBtn);
        mGifImg = (GifImageView) findViewById(R.id.act_actiongif_gif);
		clickBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap flips isRunning and starts a new task; the task before it ends when it
				// wakes, so only one thread counts.
				synchronized (CountdownAct.this) {
					isRunning = !isRunning;
					runThread = new Thread(countdownTask);
					runThread.start();
				}
				
				// isRunning is read here after the lock is released, and only the UI thread writes
				// it, so the button image matches the value just set.
				if (isRunning) {
					clickBtn.setBackgroundResource(R.mipmap.suspend);
				}else {
					clickBtn.setBackgroundResource(R.mipmap.begin);
				}
	
			}
		});
		
		timeNum.setText(DateUtil.secToTime(seconds));
	}

	private void initData() {
		// With no GIF path nothing is shown. A path naming an existing file is decoded in place;
		// otherwise the GIF is fetched with mAction.
		if (!StringUtils.isEmpty(gifUrl)) {
			boolean flag=FileUtil.checkFileExistNoStroage(gifUrl);
			if(flag){
				 try {
					 mText.setVisibility(View.GONE);
					 gifFromPath = new GifDrawable(gifUrl);
					mGifImg.setImageDrawable(gifFromPath);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}else{
				downGif(mAction);
			}
		}
		
	}
	private void downGif(final Action action) {
		// The URL joins a fixed base, the stored token and the action's GIF name, so mAction must
		// be non-null here.
		String gitUrl = "http://img.workout-app.example:3116/FTServer/service/exercise/exercise_gif/" + TokenDao.query().getToken()+"/"+action.getGif();
        HttpUtils.download(gitUrl,
                new FileAsyncHttpResponseHandler(this) {

                    // Left empty, so on a failed download the progress text stays on screen.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {

                    }

                    /* 默认返回总进度的 百分比
                     *
                     * @param bytesWritten 当前下载数
                     * @param totalSize 总大小
                     */
                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                        super.onProgress(bytesWritten, totalSize);
                        if (mText != null) {
                            // For example, 512 of 2048 bytes formats 25 and shows "25%/100%". When
                            // the total size is unknown (zero or less), the text shows -1 in place
                            // of the percentage.
                            mText.setText(String.format("%2.0f%%", totalSize > 0 ? bytesWritten * 1.0 / totalSize * 100 : -1) + "/100%");
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, File file) {
                        if (mText != null) {
                            mText.setVisibility(View.GONE);
                        }
                        // If decoding throws, the save is skipped and the view receives a null
                        // drawable.
                        GifDrawable gifFromPath = null;
                        try {
                            gifFromPath = new GifDrawable(file);
                            // The folder name drops the last four characters of the description
                            // zip name, so "legs.zip" gives ZIP_ACTION_CACHE_PATH/legs/H5/.
                            FileUtil.saveCroppedImage(Constants.ZIP_ACTION_CACHE_PATH + "/"
                                    + action.getDescriptionZip().substring(0, action.getDescriptionZip().length() - 4) + "/H5/",
                                    action.getGif(), file);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (mGifImg != null) {
                            mGifImg.setImageDrawable(gifFromPath);
                        }
                    }
                });

    }
	@Override
	protected void onDestroy() {
		isRunning = false;
		// The interrupt wakes a sleeping task, so it breaks at once rather than up to a second
		// later.
		if (runThread != null) {
			runThread.interrupt();
		}
		super.onDestroy();
	}
	
	/**
	 * While isRunning and it is the latest runThread, each pass decrements seconds, posts 998 and
	 * sleeps 1 s. It stops once seconds reaches 0. An interrupt during the sleep ends the loop.
	 */
	class CountdownTask implements Runnable{
		@Override
		public void run() {
			while(isRunning && runThread == Thread.currentThread()){
				synchronized (CountdownAct.this) {
					if (!isRunning || runThread != Thread.currentThread()) {
						break;
					}
					// The guard keeps seconds from going below zero if it starts at 0.
					if (seconds > 0) {
						seconds--;
					}
				}
					
					//handler 发送消息通知UI更新
					Message msg = mHandler.obtainMessage();
					msg.what = 998;
					mHandler.sendMessage(msg);
					// The zero message has already been posted, so the handler disables the button
					// before this thread ends.
					if (seconds <= 0) {
						break;
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}	
			}
				
			
		}
		
	}
	
	private class TimeOnclisten implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			timeNum.setEnabled(false);
		}
		
	}
	
	
}
