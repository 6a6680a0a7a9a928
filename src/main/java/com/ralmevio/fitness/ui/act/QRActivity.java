/*
 * Shows a QR code for the user passed in the launching Intent. initView reads the User extra and,
 * only when one is present, builds the code content with QRCodeUtil and calls getQrImg with the
 * launcher icon as logo. getQrImg renders the image to a JPEG file on a worker thread, in the
 * folder chosen by getFileRoot, then decodes that file on the UI thread into the bound mQr view.
 */
package com.ralmevio.fitness.ui.act;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.utils.QRCodeUtil;
import com.ralmevio.library.base.BaseAct;

import java.io.File;

public class QRActivity extends BaseAct {
    @Bind(R.id.activity_qr_img)
    ImageView mQr;
    /**
     * Set from the "UserInfo" extra; it stays null when the Intent carries none, and then no QR
     * code is generated.
     */
    private User mUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr;
    }

    @Override
    public void initView() {
        getPutData();
        if (mUser != null) {
            getQrImg(QRCodeUtil.createQRInfo(mUser.getUserID(), mUser.getUserName()), true);
        }
    }

    private void getPutData() {
        mUser = (User) getIntent().getSerializableExtra("UserInfo");
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Each call writes a new file named "qr_" plus the current millisecond clock. If createQRImage
     * reports failure, nothing is shown and the view keeps its previous image.
     */
    public void getQrImg(final String content, final boolean hasLogo) {
        final String filePath = getFileRoot(QRActivity.this) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = QRCodeUtil.createQRImage(content, 800, 800, hasLogo ? BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher) : null, filePath);
                if (isSuccess) {
                    // The ImageView may only be touched on the UI thread, so the decoded file is
                    // handed back with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mQr.setImageBitmap(BitmapFactory.decodeFile(filePath));
                        }
                    });
                }
            }
        }).start();
    }

    public void createQRInfo(String userName, String UserID) {
        StringBuilder info = new StringBuilder();
    }

    /**
     * Prefers the app-specific external files directory when storage is mounted, but falls back to
     * internal files because getExternalFilesDir can still return null.
     */
    private String getFileRoot(Context context) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
