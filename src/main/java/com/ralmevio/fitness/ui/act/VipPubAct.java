/*
 * Composes a text-and-photo post and uploads it as one multipart request. initData may pre-fill
 * the text from a training-result extra and add a screenshot path if that file exists. The grid
 * shows the chosen photos plus an add cell. Tapping a photo offers to delete it; tapping the add
 * cell opens the multi-image selector seeded with the current list, and its result replaces that
 * list. publish sends UserID, Token, the Base64 text and each photo compressed as Photo0, Photo1
 * and so on. mSending blocks a second upload until the request finishes, and a Code of 0 sets
 * RESULT_OK and closes the screen.
 */
package com.ralmevio.fitness.ui.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.PublicWay;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.utils.BitmapUtil;
import com.ralmevio.library.base.BaseAct;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 发布会员Show: text plus up to PublicWay.num photos. A training result arrives as text under
 * TRAIN_FINISHED, a screenshot as a file path under SCREEN_SHOT. The post goes to VIPSHOW_PUB as
 * one multipart request (Content Base64); RESULT_OK is set once the server accepts it.
 */
public class VipPubAct extends BaseAct implements AdapterView.OnItemClickListener {

    private EditText mText;
    private GridView mGrid;
    private PicAdapter mPicAdapter;
    /**
     * Local file paths in display order, shared by the grid adapter, the selector seed and the
     * upload. Index i becomes multipart part Photo i.
     */
    private final ArrayList<String> mPaths = new ArrayList<>();
    /**
     * True from the moment an upload starts until its onFinished callback.
     */
    private boolean mSending;

    @Override
    protected int getLayoutId() {
        return R.layout.act_vip_pub;
    }

    @Override
    public void initView() {
        mText = (EditText) findViewById(R.id.act_vip_pub_text);
        mGrid = (GridView) findViewById(R.id.act_vip_pub_grid);
        mPicAdapter = new PicAdapter();
        mGrid.setAdapter(mPicAdapter);
        mGrid.setOnItemClickListener(this);
        mRightText.setText("发布");
        mRightText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mTitle.setText("发布");
        String text = getIntent().getStringExtra(Constants.TRAIN_FINISHED);
        if (text != null) {
            mText.setText(text);
            // Places the cursor after the pre-filled text so the user can keep typing.
            mText.setSelection(text.length());
        }
        String shot = getIntent().getStringExtra(Constants.TRAIN_TODAY_SCREENSHOT_SHARE);
        // The screenshot is added only if the file still exists, so a stale path produces neither
        // a blank grid cell nor an upload part.
        if (shot != null && new File(shot).exists()) {
            mPaths.add(shot);
            mPicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_right_text) {
            publish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // A position equal to the photo count is the add cell. For example, with 2 photos,
        // position 2 opens the selector and positions 0–1 offer deletion.
        if (position == mPaths.size()) {
            Intent intent = new Intent(this, MultiImageSelectorActivity.class);
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
            // The limit is the total count, and the current list is passed as the default
            // selection, so the selector returns the whole new set.
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, PublicWay.num);
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
            intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mPaths);
            startActivityForResult(intent, Constants.VIP_PIC_REQUEST_KEY);
        } else {
            new AlertDialog.Builder(this).setMessage("删除这张图片?")
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removes the photo at the tapped position captured when the dialog
                            // opened, then redraws the grid, which may bring the add cell back.
                            mPaths.remove(position);
                            mPicAdapter.notifyDataSetChanged();
                        }
                    })
                    .setNegativeButton("取消", null).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.VIP_PIC_REQUEST_KEY && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            if (paths != null) {
                // The list is replaced rather than appended because the selector was seeded with
                // these same paths as its default selection.
                mPaths.clear();
                mPaths.addAll(paths);
                mPicAdapter.notifyDataSetChanged();
            }
        }
    }

    private void publish() {
        String text = mText.getText().toString().trim();
        // Either text or at least one photo is enough; a post with photos only sends empty
        // Content.
        if (text.length() == 0 && mPaths.isEmpty()) {
            App.showToast("请输入内容或选择图片");
            return;
        }
        // Checked after validation, so an empty post still gets its prompt while an upload is
        // pending.
        if (mSending) {
            return;
        }
        RequestParams params = new RequestParams(URLs.VIPSHOW_PUB);
        params.setMultipart(true);
        params.addBodyParameter("UserID", TokenDao.query().getUserID());
        params.addBodyParameter("Token", TokenDao.query().getToken());
        try {
            // The text is sent as UTF-8 bytes in Base64 with NO_WRAP, so the value contains no
            // line breaks.
            params.addBodyParameter("Content", Base64.encodeToString(text.getBytes("utf-8"), Base64.NO_WRAP));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < mPaths.size(); i++) {
            // Each selected path is compressed into a separate file by BitmapUtil, and that file
            // is what gets uploaded.
            File file = BitmapUtil.getCompressedFile(mPaths.get(i), 200, "vippub");
            params.addBodyParameter("Photo" + i, file, null);
        }
        // Set only after all parts are built, just before the request is sent.
        mSending = true;
        showWaitDialog("发布中...");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // The -1 default makes a missing Code count as failure instead of success.
                    if (json.optInt("Code", -1) == 0) {
                        App.showToast("发布成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        App.showToast("发布失败: " + json.optString("Message"));
                    }
                } catch (JSONException e) {
                    App.showToast("发布失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                App.showToast("发布失败,请检查网络");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                L.d("VipPubAct", "cancelled");
            }

            @Override
            public void onFinished() {
                // onFinished follows success, error and cancel, so the flag and the dialog are
                // both reset and the user can retry.
                mSending = false;
                hideWaitDialog();
            }
        });
    }

    /** The chosen photos, then an add cell while fewer than PublicWay.num are chosen. */
    private class PicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The add cell is counted only below the limit. For example, with a limit of 3, two
            // photos give three cells, the last being the add cell, and three photos give three
            // photo cells.
            return mPaths.size() < PublicWay.num ? mPaths.size() + 1 : mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            // The add cell has no path, so it returns null.
            return position < mPaths.size() ? mPaths.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(VipPubAct.this).inflate(R.layout.item_vip_pub_pic, parent, false);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.item_vip_pub_pic);
            if (position < mPaths.size()) {
                Glide.with(VipPubAct.this).load(new File(mPaths.get(position))).centerCrop().into(img);
            } else {
                // Clearing first stops a pending photo load on a recycled view from overwriting
                // the add icon.
                Glide.clear(img);
                img.setImageResource(R.drawable.drill_plan_compile_icon_add);
            }
            return convertView;
        }
    }
}
