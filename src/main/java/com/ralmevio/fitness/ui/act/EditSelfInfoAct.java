/*
 * Lets the user edit their profile. The User arrives serialized in the "UserInfo" intent extra and
 * is shown through two lists. It is changed in place through sub-screens (read back in
 * onActivityResult), a date-picker popup and a sex popup, and each edit refreshes both adapters.
 * Tapping the title's right text posts the text fields to the server. On success, if the picture
 * holds a local file path, the image is uploaded next, and only then is the user cached under
 * "USER_INFO" and the screen closed.
 */
package com.ralmevio.fitness.ui.act;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.adapter.EditSelfDownAdapter;
import com.ralmevio.fitness.ui.adapter.EditSelfUpperAdapter;
import com.ralmevio.fitness.utils.BitmapUtil;
import com.ralmevio.fitness.utils.DateUtil;
import com.ralmevio.fitness.widget.FullListView;
import com.ralmevio.library.app.L;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class EditSelfInfoAct extends BaseAct {

    @Bind(R.id.common_title)
    TextView mTitle;
    @Bind(R.id.common_right_text)
    TextView mRightText;

    @Bind(R.id.activity_editinfo_listone)
    FullListView mListOne;
    @Bind(R.id.activity_editinfo_listtwo)
    FullListView mListTwo;

    private EditSelfDownAdapter mDownAdapter;
    private EditSelfUpperAdapter mUpperAdapter;
    /**
     * Set only by getPutData, and stays null if the "UserInfo" extra is absent or is not a User;
     * both adapters are built from this same instance.
     */
    private User mCurrentUser;
    /**
     * Built on the first date tap by initPopData and reused afterwards; popupSex below follows the
     * same lazy pattern in initPopupSex.
     */
    private PopupWindow popupWindow;
    private PopupWindow popupSex;
    private DatePicker mDatePicker;
    /**
     * The last date reported through listener. The values stay zero until the first report, and
     * the confirm handler treats a zero year or day as no date chosen.
     */
    private int chooseYear;
    private int chooseMonth;
    private int chooseDay;
    /**
     * Kept as a field so the confirm click can call it directly with the picker's current values,
     * which records a date even when the picker was never moved.
     */
    private DatePicker.OnDateChangedListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_self_info;
    }

    @Override
    public void initView() {
        // Must run before the adapters are created, because both receive mCurrentUser.
        getPutData();
        mRightText.setText("完成");
        mTitle.setText("编辑个人信息");
        mDownAdapter = new EditSelfDownAdapter(this,mCurrentUser);
        mUpperAdapter = new EditSelfUpperAdapter(mCurrentUser,this);
        mListOne.setAdapter(mUpperAdapter);
        mListTwo.setAdapter(mDownAdapter);
        // The right text is the "done" action; onClick sends the update from it.
        mRightText.setOnClickListener(this);
    }

    private void getPutData(){
        Serializable obj = getIntent().getSerializableExtra("UserInfo");
        if(obj instanceof User){
            mCurrentUser = (User)obj;
        }
    }

    /**
     * Toggles the date popup. The first call inflates it, routes the cancel, confirm and backdrop
     * clicks to onClick, shows it and starts the picker at today. Later calls dismiss it if it is
     * showing and otherwise reshow it, so the picker keeps its last date.
     */
    private void initPopData(){
        if(popupWindow==null){
            View popview = LayoutInflater.from(this).inflate(R.layout.date_pick_view,null);
            popview.findViewById(R.id.cancell_pop).setOnClickListener(this);
            popview.findViewById(R.id.confirm).setOnClickListener(this);
            popview.findViewById(R.id.pop_upperview).setOnClickListener(this);
            mDatePicker = (DatePicker)popview.findViewById(R.id.date_picker);
            // The popup fills the window, so taps around the panel land on pop_upperview, which
            // dismisses it.
            popupWindow = new PopupWindow(popview,ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
            Calendar calendar = Calendar.getInstance();
            int year =calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, the same as DatePicker's month argument.
            int monthOfYear = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            mDatePicker.setCalendarViewShown(false);
            listener = new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Logs the values stored before this change, because the fields are
                    // overwritten only after the log call.
                    L.d("datepicker",chooseYear+"-"+chooseMonth+"-"+chooseDay);
                    chooseYear = year;
                    chooseMonth = monthOfYear;
                    chooseDay = dayOfMonth;
                }
            };
            // init does not fire the listener, so the choose fields change only on a later scroll
            // or on confirm.
            mDatePicker.init(year,monthOfYear,dayOfMonth,listener);
        }else{
            if(popupWindow.isShowing()){
                popupWindow.dismiss();
            }else{
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
            }
        }
    }

    /**
     * Toggles the sex popup in the same way as initPopData. Its three buttons are handled in
     * onClick, and each of them closes the popup.
     */
    private void initPopupSex(){
        if(popupSex==null){
            View popview = LayoutInflater.from(this).inflate(R.layout.item_sex_pop_window,null);
            popview.findViewById(R.id.btn_cancle).setOnClickListener(this);
            popview.findViewById(R.id.btn_man).setOnClickListener(this);
            popview.findViewById(R.id.btn_woman).setOnClickListener(this);
            popupSex = new PopupWindow(popview,ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT);
            popupSex.setTouchable(true);
            popupSex.setOutsideTouchable(true);
            popupSex.setBackgroundDrawable(new BitmapDrawable());
            popupSex.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
        }else{
            if(popupSex.isShowing()){
                popupSex.dismiss();
            }else{
                popupSex.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
            }
        }
    }

    @Override
    public void initData() {
        // Row 0 picks one avatar image, with the camera offered, under request 666. Row 1 edits
        // the nickname under request 667. Each row's request code must match its branch in
        // onActivityResult.
        mListOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                if(position==0){
                    intent.setClass(EditSelfInfoAct.this,MultiImageSelectorActivity.class);
                    intent.putExtra("show_camera", true);
                    intent.putExtra("max_select_count", 1);
                    intent.putExtra("select_count_mode", 0);
                    startActivityForResult(intent, 666);
                }else if(position==1){
                    intent.setClass(EditSelfInfoAct.this,EditInformationAct.class);
                    intent.putExtra("info","昵称");
                    intent.putExtra("value",mCurrentUser.getUserName());
                    startActivityForResult(intent,667);
                }
            }
        });
        // Rows 0 and 1 open the date and sex popups. Row 2 edits the address under 669 and row 3
        // edits the signature under 668, so the codes are not in row order.
        mListTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                if(position==0){
                    initPopData();
                }else if(position==1){
                    initPopupSex();
                }else if(position==2){
                    intent.setClass(EditSelfInfoAct.this,EditInformationAct.class);
                    intent.putExtra("info","个人足迹");
                    intent.putExtra("value",mCurrentUser.getAddress());
                    startActivityForResult(intent,669);
                }else if(position==3){
                    intent.setClass(EditSelfInfoAct.this,EditInformationAct.class);
                    intent.putExtra("info","个性签名");
                    intent.putExtra("value",mCurrentUser.getSignature());
                    startActivityForResult(intent,668);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_right_text://点击完成
                try {
                    // An encoding failure is only logged, and no message is shown.
                    updateUserInfo(mCurrentUser);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.cancell_pop:
                popupWindow.dismiss();
                break;
            case R.id.confirm:
                try{
                    // Runs the picker's current date through the listener, so confirming without
                    // scrolling still stores today's date.
                    listener.onDateChanged(mDatePicker,mDatePicker.getYear(),
                            mDatePicker.getMonth(),mDatePicker.getDayOfMonth());
                    // month is zero-based, so January (0) is a valid choice
                    if(chooseYear!=0&&chooseDay!=0){
                        // The deprecated Date constructor takes the year minus 1900 and a
                        // zero-based month. For example, 15 March 1990 gives chooseYear 1990,
                        // chooseMonth 2 and chooseDay 15, so the call is new Date(90, 2, 15).
                        Date date = new Date(chooseYear-1900,chooseMonth,chooseDay);
                        String birthDay = DateUtil.getShortDate(date);
                        mCurrentUser.setBirthday(birthDay);
                        mDownAdapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Runs whether or not a date was stored, including after an exception.
                popupWindow.dismiss();
                break;
            case R.id.pop_upperview:
                popupWindow.dismiss();
                break;
            case R.id.btn_man:
                // The sex is stored as the literal "Male" or "Female" and sent unchanged as "Sex"
                // by updateUserInfo.
                mCurrentUser.setSex("Male");
                mDownAdapter.notifyDataSetChanged();
                popupSex.dismiss();
                break;
            case R.id.btn_woman:
                mCurrentUser.setSex("Female");
                mDownAdapter.notifyDataSetChanged();
                popupSex.dismiss();
                break;
            case R.id.btn_cancle:
                popupSex.dismiss();
                break;
        }
    }

    /**
     * 设置用户头像
     * @param file
     */
    private void setUserImage(final File file){
        // The endpoint is the head-image URL with the stored user ID appended, and the file is
        // sent as the multipart field "Photo".
        RequestParams params = new RequestParams(URLs.SET_USER_HEAD_IMAGE+ TokenDao.query().getUserID());
        params.setMultipart(true);
        params.addBodyParameter("Photo",file);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only Code 0 counts as success; any other code falls through without a
                    // message and leaves the screen open.
                    if (jsonObject.optInt("Code")==0){
                        App.showToast("修改成功!");
                        String picUrl = file.getAbsolutePath();
                        if (picUrl.contains("/")){
                            // Keeps only the last path segment. For example,
                            // "/sdcard/pics/abc.jpg" splits into ["", "sdcard", "pics",
                            // "abc.jpg"], so the picture becomes "abc.jpg" and no longer contains
                            // "/".
                            String[] pics = picUrl.split("/");
                            mCurrentUser.setPicture(pics[pics.length-1]);
                            // The cache holds the whole User as Gson JSON, with the picture now
                            // set to the bare file name.
                            App.aCache.put("USER_INFO",new Gson().toJson(mCurrentUser));
                            EditSelfInfoAct.this.finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed upload only shows a toast, and the screen stays open so "done" can be
                // tapped again.
                App.showToast("图像设置失败！");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                com.ralmevio.fitness.app.L.d("msg","cancell");
            }

            @Override
            public void onFinished() {
                com.ralmevio.fitness.app.L.d("msg","finished");
            }
        });
    }

    /**
     * Sends six form fields. The picture is not among them, because it goes through setUserImage
     * afterwards.
     */
    private void updateUserInfo (final User user) throws UnsupportedEncodingException {
        HashMap<String, Object> params = new HashMap<>();
        // The user ID comes from the stored token, not from the User being edited.
        params.put("UserID", TokenDao.query().getUserID());
        params.put("UserName", user.getUserName());
        params.put("Sex", user.getSex());
        params.put("Birthday",user.getBirthday());
        params.put("Signature", user.getSignature());
        params.put("Address", user.getAddress());

        HttpUtils.post("http://img.app.example:3116/FTServer/service/user/update_userinfo",
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(new String(responseBody));
                            // Only Code 0 continues; other codes do nothing, and the screen stays
                            // open.
                            if (jsonObject.optInt("Code")==0){
                                // A picture containing "/" is treated as the local compressed-file
                                // path set in onActivityResult. It is then uploaded, and
                                // setUserImage caches the user and finishes the screen. Otherwise
                                // the caching and closing happen here.
                                if(mCurrentUser.getPicture()!=null&&mCurrentUser.getPicture().contains("/")){
                                    File file = new File(mCurrentUser.getPicture());
                                    setUserImage(file);
                                }else{
                                    App.aCache.put("USER_INFO",new Gson().toJson(mCurrentUser));
                                    App.showToast("修改成功");
                                    EditSelfInfoAct.this.finish();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // A transport failure only shows a toast, and no retry is made.
                        App.showToast("修改失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image result is used only with RESULT_OK and a non-empty "select_result" list, and
        // only its first entry is taken.
        if(requestCode==666){
            if(resultCode==RESULT_OK){
                List<String> path = data.getStringArrayListExtra("select_result");
                if(path!=null&&path.size()>0){
                    String imgUrl = path.get(0);
                    // The suffix check covers only all-upper or all-lower "gif", so a name ending
                    // in "Gif" passes.
                    if (imgUrl.endsWith("GIF")||imgUrl.endsWith("gif")) {
                        App.showToast("不支持GIF图片，换一张图片吧~");
                    }else{
                        path.get(0).split("/");
                        // The compressed copy's absolute path is stored in both picture and
                        // headPicture. Its "/" later makes updateUserInfo upload it.
                        File compressedFile = BitmapUtil.getCompressedFile(path.get(0),64,"normal");
                        mCurrentUser.setPicture(compressedFile.getAbsolutePath());
                        mCurrentUser.setHeadPicture(compressedFile.getAbsolutePath());
                    }
                }
            }

        }else if(requestCode==667){
            // The text edits do not check resultCode. Any returned intent carrying "value"
            // overwrites the field, even with an empty string, while a return with no data leaves
            // the field unchanged.
            if(data!=null&&data.hasExtra("value")){
                String value = data.getStringExtra("value");
                mCurrentUser.setUserName(value);
            }
        }else if(requestCode==668){
            if(data!=null&&data.hasExtra("value")){
                String value = data.getStringExtra("value");
                mCurrentUser.setSignature(value);
            }
        }else if(requestCode==669){
            if(data!=null&&data.hasExtra("value")){
                String value = data.getStringExtra("value");
                mCurrentUser.setAddress(value);
            }
        }
        // Both lists are refreshed after every result, including cancelled ones.
        mUpperAdapter.notifyDataSetChanged();
        mDownAdapter.notifyDataSetChanged();
    }
}
