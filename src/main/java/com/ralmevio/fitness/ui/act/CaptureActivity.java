/*
 * Scans QR codes from the camera preview. Once the surface exists and camera permission is granted
 * (requested if needed), it opens the camera, starts a rotated preview and asks for one preview
 * frame. Each frame is decoded with ZXing's QRCodeReader on a dedicated HandlerThread, and the
 * result comes back to the UI thread. A miss requests one more frame; a hit passes the text under
 * "msg" to readyGoThenKill for ShowActivity. The camera is released when the surface goes away and
 * again in onDestroy, which also quits the decode thread.
 */
package com.ralmevio.fitness.ui.act;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.Zxing.camera.open.OpenCameraManager;
import com.ralmevio.fitness.app.App;
import com.ralmevio.library.app.L;
import com.ralmevio.library.base.BaseAct;

/**
 * 扫一扫: 相机预览, 逐帧解析二维码, 结果交给 ShowActivity (extra msg)
 */
public class CaptureActivity extends BaseAct implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Only this request code is handled in onRequestPermissionsResult; other codes go only to the
     * superclass.
     */
    private static final int REQUEST_CAMERA = 1;

    private SurfaceHolder mHolder;
    private Camera mCamera;
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    /**
     * Reused for every frame; frames are decoded one at a time on the single decode thread, and
     * decode resets the reader after each attempt.
     */
    private final QRCodeReader mReader = new QRCodeReader();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public void initView() {
        mTitle.setText("扫一扫");
        SurfaceView preview = (SurfaceView) findViewById(R.id.capture_preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    public void initData() {
        // onDestroy quits this thread.
        mDecodeThread = new HandlerThread("decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        // Opening needs both permission and a surface. If permission is missing, the result
        // callback opens the camera later, provided the surface still exists.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The surface may have been destroyed while the permission dialog was up; if it is
                // recreated, surfaceCreated sees the granted permission and opens the camera.
                if (mHolder != null) {
                    openCamera();
                }
            } else {
                // A denial, or an empty result from an interrupted request, closes the scanner.
                App.showToast("没有相机权限");
                finish();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared first, so a late permission result does not open the camera on a dead surface.
        mHolder = null;
        closeCamera();
    }

    private void openCamera() {
        // Makes a second open a no-op, for example when surfaceCreated and the permission result
        // both lead here.
        if (mCamera != null) {
            return;
        }
        try {
            // A null camera is treated like a failure to open.
            mCamera = new OpenCameraManager().build().open();
            if (mCamera == null) {
                App.showToast("无法打开相机");
                finish();
                return;
            }
            // Rotates only the on-screen preview by 90 degrees; frames delivered to onPreviewFrame
            // keep the sensor orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
            // A one-shot callback delivers a single frame and then unregisters, so frames are
            // pulled one at a time. The next frame is requested only after a failed decode in
            // onDecoded.
            mCamera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            L.d("capture", "open camera " + e);
            // Releases a camera that opened but failed setup, so it is not held after finish.
            closeCamera();
            App.showToast("无法打开相机");
            finish();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The callback is detached before stopping, so no frame arrives for a released camera.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // The preview size is read here while the camera is still open; the decode thread receives
        // only the bytes and the size.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the decode thread. The result, text or null, goes back to the UI thread
                // because onDecoded touches mCamera and starts an activity.
                final String text = decode(data, size.width, size.height);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onDecoded(text);
                    }
                });
            }
        });
    }

    /**
     * 解析一帧 (YUV 预览数据), 没有二维码时返回 null
     */
    private String decode(byte[] data, int width, int height) {
        try {
            // The crop is the whole frame (left 0, top 0, full width and height) with no mirror
            // flip. Only the luminance plane is read, so a 640x480 frame uses its first 307200
            // bytes.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            // Any failure, including a frame with no QR code, becomes null instead of an
            // exception.
            return null;
        } finally {
            // Reset in finally, so no state from one attempt carries into the next frame.
            mReader.reset();
        }
    }

    private void onDecoded(String text) {
        // A decode that finishes after the activity began closing is dropped.
        if (isFinishing()) {
            return;
        }
        if (text == null) {
            // 没有识别到, 继续取下一帧
            if (mCamera != null) {
                // Skipped once the camera has been released, which ends the frame loop.
                mCamera.setOneShotPreviewCallback(this);
            }
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("msg", text);
        // The decoded text travels under the "msg" key.
        readyGoThenKill(ShowActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        // Covers a destroy that arrives without surfaceDestroyed; it is a no-op if the camera is
        // already closed.
        closeCamera();
        // Quitting the looper discards frames still queued for decoding.
        mDecodeThread.quit();
        super.onDestroy();
    }
}
