/*
 * Shows and edits one user's body profile: numeric entries, age from birthday, BMI/BMR/MHR
 * read-outs and the part sizes of the layer that matches the user's sex. The User arrives in the
 * USER_INFO intent extra and is replaced on each resume by the JSON cached under USER_INFO, after
 * which initUserInfo repaints from it. getUserHistory fills the part labels from the server.
 * Saving runs setBodyInfo, which copies the fields into user and posts each part size. It then
 * requires low pressure not above high before upDateUserInfo posts the profile. On success the
 * cached user is merged, recomputed and stored, and the activity finishes.
 */
package com.ralmevio.fitness.ui.act;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.BodyPartLength;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.adapter.BodyDetailAdapter;
import com.ralmevio.fitness.utils.CalculateUtil;
import com.ralmevio.fitness.utils.DateUtil;
import com.ralmevio.library.app.L;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.ralmevio.library.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BodyDetailAct extends BaseAct implements View.OnFocusChangeListener {
    /**
     * Working copy that is shown and saved. It is set in initView, overwritten from the cache in
     * onResume and replaced by updateUser after a successful save; setBodyInfo writes the field
     * values into it.
     */
    User user;
    private User currentUser;
    String[] info = {"年龄", "体重", "身高", "血压", "肺活量", "安静心率", "体脂率", "最大摄氧量VO2Max", "BMI", "BMR", "MHR"};
    String[] infoValues = {"身体质量指数(BMI),简称体质指数又称体重，英文为Body Mass Index",
            "基础代谢率(BMR):人体在清醒而又极端安静的状态下，不受肌肉活动,环境温度,食物及精神紧张等影响时的能量代谢率。英文为Basal Metabolism Rate",
            "最大心率(MHR)：进行运动负荷时，随着运动量的增加，耗氧量和心率也在增加，在最大负荷强度时，耗氧量和心率不能继续增加时心率达到的最高水平。英文为Maximal Heart Rate",
            "显示最后一次填写的数据(厘米)"};
    /**
     * Built on the first pickDate call and reused after that. The popup cases in onClick rely on
     * it existing, which holds because only views inside this popup route those ids.
     */
    private PopupWindow popupWindow;
    DatePicker mDatePicker;
    /**
     * Date picked in the popup, with the month 0-based as DatePicker reports it. These stay 0
     * until a date is chosen. A non-zero year and day is the test that setBodyInfo and
     * upDateUserInfo use to decide that a date was chosen.
     */
    int chooseYear, chooseMonth, chooseDay;
    /**
     * Kept so the confirm button can call it directly with the picker's current values.
     */
    private DatePicker.OnDateChangedListener listener;
    private BodyDetailAdapter bodyDetailAdapter;
    /**
     * Assigned by BodyDetailAct$$ViewBinder. They are package-private so that the binder can write
     * them, and they are null again after it unbinds.
     */
    @Bind(R.id.common_title)
    TextView mTitle;
    @Bind(R.id.common_right_text)
    TextView mRightText;
    @Bind(R.id.item_body_normal_year)
    TextView mUserBirth;
    @Bind(R.id.item_body_eng_bmi)
    TextView mBmi;
    @Bind(R.id.item_body_eng_bmr)
    TextView mBmr;
    @Bind(R.id.item_body_eng_mhr)
    TextView mMhr;
    @Bind(R.id.item_body_year)
    RelativeLayout mYear;
    @Bind(R.id.woman_layer)
    FrameLayout mWomanLayer;
    @Bind(R.id.man_layer)
    FrameLayout mManLayer;
    @Bind(R.id.item_body_normal_weight)
    EditText mUserWeight;
    @Bind(R.id.item_body_normal_height)
    EditText mUserHeight;
    @Bind(R.id.item_body_blood_valuemin)
    EditText mUserBloodMin;
    @Bind(R.id.item_body_blood_valuemax)
    EditText mUserBloodMax;
    @Bind(R.id.item_body_normal_lung)
    EditText mUserLung;
    @Bind(R.id.item_body_normal_heart)
    EditText mUserHeart;
    @Bind(R.id.item_body_normal_fat)
    EditText mUserFat;
    @Bind(R.id.item_body_normal_ox)
    EditText mUserOx;

    /**
     * Part-size labels, eight per sex-specific layer. Each one opens SetBodyInfoAct when clicked,
     * and their text is what setBodyInfo posts as history.
     */
    @Bind(R.id.woman_arm_size)
    TextView mWomanArmSize;
    @Bind(R.id.woman_shoulder_size)
    TextView mWomanShoulderSize;
    @Bind(R.id.woman_but_size)
    TextView mWomanButSize;
    @Bind(R.id.woman_leg_size)
    TextView mWomanLegSize;
    @Bind(R.id.woman_smallleg_size)
    TextView mWomanSmallLegSize;
    @Bind(R.id.woman_chest_size)

    TextView mWomanChestSize;
    @Bind(R.id.woman_waist_size)
    TextView mWomanWaistSize;
    @Bind(R.id.woman_smallarm_size)
    TextView mWomanSmallArmSize;
    @Bind(R.id.man_arm_size)
    TextView mManArmSize;
    @Bind(R.id.man_shoulder_size)
    TextView mManShoulderSize;
    @Bind(R.id.man_but_size)
    TextView mManButSize;
    @Bind(R.id.man_leg_size)
    TextView mManLegSize;
    @Bind(R.id.man_smallleg_size)
    TextView mManSmallLegSize;
    @Bind(R.id.man_chest_size)
    TextView mManChestSize;
    @Bind(R.id.man_waist_size)
    TextView mManWaistSize;
    @Bind(R.id.man_smallarm_size)
    TextView mManSmallArmSize;

    /**
     * Holds the part sizes being posted. The success callback in addUserHistory reads each part's
     * value back from this object, not from its request.
     */
    User tempUser;
    /**
     * Text a numeric field held when it gained focus. It is a single shared slot because only one
     * field has focus at a time.
     */
    private String tempStr = "";
    /**
     * Blood-pressure strings set by setBodyInfo and parsed in onClick, so onClick has to call
     * setBodyInfo before reading them.
     */
    private String bloodMin;
    private String bloodMax;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_body_detail;
    }

    @Override
    public void initView() {
        // The USER_INFO extra must hold a serialized User. tempUser starts empty and receives part
        // sizes only in setBodyInfo.
        Bundle bundle = getIntent().getExtras();
        user = (User) bundle.getSerializable("USER_INFO");
        tempUser = new User();

        mTitle.setText("详情");
        mRightText.setText("保存");
        // The save text and the eight numeric fields all report to this activity: clicks go to
        // onClick and focus changes go to onFocusChange.
        mRightText.setOnClickListener(this);
        mUserBloodMin.setOnFocusChangeListener(this);
        mUserBloodMax.setOnFocusChangeListener(this);
        mUserLung.setOnFocusChangeListener(this);
        mUserHeart.setOnFocusChangeListener(this);
        mUserFat.setOnFocusChangeListener(this);
        mUserOx.setOnFocusChangeListener(this);
        mUserWeight.setOnFocusChangeListener(this);
        mUserHeight.setOnFocusChangeListener(this);
        // 围度标签点击进入 SetBodyInfoAct (见 onClick)
        for (View part : new View[]{mManShoulderSize, mManArmSize, mManSmallArmSize, mManSmallLegSize, mManChestSize, mManWaistSize, mManButSize, mManLegSize,
                mWomanSmallArmSize, mWomanChestSize, mWomanWaistSize, mWomanLegSize, mWomanArmSize, mWomanShoulderSize, mWomanButSize, mWomanSmallLegSize}) {
            part.setOnClickListener(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from SetBodyInfoAct rewrites all fields from user.
        // That replaces unsaved edits and the part sizes filled in by getUserHistory.
        // SetBodyInfoAct 保存的围度在缓存里, 回来时从缓存取
        if (App.aCache.getAsString("USER_INFO") != null) {
            user = new Gson().fromJson(App.aCache.getAsString("USER_INFO"), User.class);
        }
        // Repaints even when nothing is cached, in which case the User from the intent is drawn.
        initUserInfo();
    }

    private void initUserInfo() {
        if (user != null) {
            // Each numeric field is written only when its value is non-empty, so an empty value
            // leaves whatever text the field already shows.
            if (user.getWeight()!=null&&user.getWeight().length()>0) {
                String w = StringUtils.trimFirstZero(user.getWeight());
                mUserWeight.setText(w);
            }
            if (user.getHeight()!=null&&user.getHeight().length()>0) {
                String h = StringUtils.trimFirstZero(user.getHeight());
                mUserHeight.setText(h);
            }
            if (user.getLowBloodPressure()!=null&&user.getLowBloodPressure().length()>0) {
                String l = StringUtils.trimFirstZero(user.getLowBloodPressure());
                mUserBloodMin.setText(l);
            }
            if (user.getHighBloodPressure()!=null&&user.getHighBloodPressure().length()>0) {
                String h = StringUtils.trimFirstZero(user.getHighBloodPressure());
                mUserBloodMax.setText(h);
            }
            if (user.getFVC()!=null&&user.getFVC().length()>0) {
                String f = StringUtils.trimFirstZero(user.getFVC());
                mUserLung.setText(f);
            }
            if (user.getRestingHeartRate()!=null&&user.getRestingHeartRate().length()>0) {
                String r = StringUtils.trimFirstZero(user.getRestingHeartRate());
                mUserHeart.setText(r);
            }
            if (user.getBodyFat()!=null&&user.getBodyFat().length()>0) {
                String b = StringUtils.trimFirstZero(user.getBodyFat());
                mUserFat.setText(b);
            }
            if (user.getVO2Max()!=null&&user.getVO2Max().length()>0) {
                String v = StringUtils.trimFirstZero(user.getVO2Max());
                mUserOx.setText(v);
            }

            // BMI has to parse as a double for CalculateUtil.bmiStatus. The label shows the raw
            // string followed by the status in brackets; an empty BMI shows the prompt text
            // instead.
            if (user.getBMI()!=null&&user.getBMI().length()>0) {

                String status = CalculateUtil.bmiStatus(Double.parseDouble(user.getBMI()));
                mBmi.setText(user.getBMI() + " (" + status + ")");
            } else {
                mBmi.setText("请录入");
            }
            if (user.getBMR()!=null&&user.getBMR().length()>0) {
                mBmr.setText(user.getBMR() + " kcal");
                // Longer values are cut, not rounded: "1523.456789" shows as "1523.4 kcal". A
                // missing BMR shows "0 kcal".
                if (user.getBMR().length() > 6) {
                    mBmr.setText(user.getBMR().substring(0, 6) + " kcal");
                }

            } else {
                mBmr.setText("0" + " kcal");
            }
            // MHR is not truncated, and a missing value shows 0 per minute.
            if (user.getMHR()!=null&&user.getMHR().length()>0) {
                mMhr.setText(user.getMHR() + "次/min");
            } else {
                mMhr.setText("0次/min");
            }
            //设置年龄
            if (user.getBirthday()!=null&&user.getBirthday().length()>0) {
                // The birthday must be in yyyy-MM-dd form. Calendar's month is 0-based, which
                // matches what the confirm path hands to DateUtil.getAge: "1990-03-15" becomes
                // getAge(1990, 2, 15). A parse failure is only printed and leaves the age text
                // unchanged.
                String birth = user.getBirthday();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(sdf.parse(birth));
                    mUserBirth.setText(DateUtil.getAge(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)) + "");
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


        }
        // Only the exact string "Female" selects the woman layer; null or any other value shows
        // the man layer. Part sizes are copied as stored, without the non-empty checks used above.
        if (user != null) {
            if (user.getSex() != null && user.getSex().equals("Female")) {
                mWomanLayer.setVisibility(View.VISIBLE);
                mManLayer.setVisibility(View.GONE);
                mWomanArmSize.setText(user.getBoom());
                mWomanSmallArmSize.setText(user.getForearm());
                mWomanSmallLegSize.setText(user.getCalf());
                mWomanLegSize.setText(user.getThigh());
                mWomanButSize.setText(user.getButtock());
                mWomanWaistSize.setText(user.getWaist());
                mWomanChestSize.setText(user.getChest());
                mWomanShoulderSize.setText(user.getShoulder());
            } else {
                mWomanLayer.setVisibility(View.GONE);
                mManLayer.setVisibility(View.VISIBLE);
                mManArmSize.setText(user.getBoom());
                mManSmallArmSize.setText(user.getForearm());
                mManSmallLegSize.setText(user.getCalf());
                mManLegSize.setText(user.getThigh());
                mManButSize.setText(user.getButtock());
                mManWaistSize.setText(user.getWaist());
                mManChestSize.setText(user.getChest());
                mManShoulderSize.setText(user.getShoulder());
            }
        }

    }

    @Override
    public void initData() {

        // Issues the history request. Its result arrives asynchronously and overwrites the labels
        // only for parts with non-empty history, while each later onResume repaints them from
        // user.
        getUserHistory();
    }

    public void initEvent() {

    }

    //------------------事件-------------------------
    @OnClick(R.id.item_body_year)
    void pickDate() {
        // There are three states. The first call inflates the popup, wires its buttons to onClick
        // and shows it. A click while the popup is showing hides it, and otherwise the existing
        // popup is shown again with the picker where it was left.
        if (popupWindow == null) {
            View popview = LayoutInflater.from(BodyDetailAct.this).inflate(R.layout.date_pick_view, null);
            popview.findViewById(R.id.cancell_pop).setOnClickListener(this);
            popview.findViewById(R.id.confirm).setOnClickListener(this);
            popview.findViewById(R.id.pop_upperview).setOnClickListener(this);
            mDatePicker = (DatePicker) popview.findViewById(R.id.date_picker);
            popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            // The picker starts at today's date, not at the stored birthday.
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int monthOfYear = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            mDatePicker.setCalendarViewShown(false);
            // Copies every change of the picker into the choose fields. The log call runs before
            // the assignment, so it prints the previously chosen date.
            listener = new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    L.d("datepicker", chooseYear + "-" + chooseMonth + "-" + chooseDay);
                    chooseYear = year;
                    chooseMonth = monthOfYear;
                    chooseDay = dayOfMonth;

                }
            };
            // The listener fires on each change, so a date scrolled to and then cancelled stays in
            // the choose fields and is used by the next save.
            mDatePicker.init(year, monthOfYear, dayOfMonth, listener);
        } else if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    //更新user类的值
    public void updateUser(User users) {
        // Replaces the working user; upDateUserInfo calls this with the merged, recomputed copy
        // just before finishing.
        user = users;

    }

    //封装user类的输入值
    //保存身体信息到user
    public void setBodyInfo() {
        // Reads all eight numeric fields. bloodMin and bloodMax are stored in fields because
        // onClick compares them afterwards.
        String weight = StringUtils.trimFirstZero(mUserWeight.getText().toString());
        String height = StringUtils.trimFirstZero(mUserHeight.getText().toString());
        String fat = StringUtils.trimFirstZero(mUserFat.getText().toString());
        String heart = StringUtils.trimFirstZero(mUserHeart.getText().toString());
        String lung = StringUtils.trimFirstZero(mUserLung.getText().toString());
        bloodMin = StringUtils.trimFirstZero(mUserBloodMin.getText().toString());
        String ox = StringUtils.trimFirstZero(mUserOx.getText().toString());
        bloodMax = StringUtils.trimFirstZero(mUserBloodMax.getText().toString());
        mUserBirth.getText().toString();
        // Empty input becomes "0", so the non-empty checks below always pass. Every numeric
        // property of user is therefore overwritten, with "0" for any blank field.
        if (weight.equals("")) {
            weight = "0";
        }
        if (height.equals("")) {
            height = "0";
        }
        if (fat.equals("")) {
            fat = "0";
        }
        if (heart.equals("")) {
            heart = "0";
        }
        if (lung.equals("")) {
            lung = "0";
        }
        if (bloodMin.equals("")) {
            bloodMin = "0";
        }
        if (ox.equals("")) {
            ox = "0";
        }
        if (bloodMax.equals("")) {
            bloodMax = "0";
        }

        // With no user, nothing is copied and no part history is posted, though onClick still goes
        // on to compare the pressures.
        if (user != null) {
            // month is 0-based, so January must still count as a chosen date
            if (chooseYear !=0 && chooseDay!=0) {
                // The Date constructor takes years since 1900 and a 0-based month. For example,
                // 1990, 2, 15 gives Date(90, 2, 15), which is 15 March 1990, and
                // DateUtil.getShortDate then formats it.
                Date date = new Date(chooseYear - 1900, chooseMonth, chooseDay);
                String birthDay = DateUtil.getShortDate(date);
                user.setBirthday(birthDay);
            }
            if (weight!=null&&weight.length()>0) {
                user.setWeight(weight);
            }
            if (height!=null&&height.length()>0) {
                user.setHeight(height);
            }
            if (fat!=null&&fat.length()>0) {
                user.setBodyFat(fat);
            }
            if (bloodMin!=null&&bloodMin.length()>0) {
                user.setLowBloodPressure(bloodMin);
            }
            if (bloodMax!=null&&bloodMax.length()>0) {
                user.setHighBloodPressure(bloodMax);
            }
            if (lung!=null&&lung.length()>0) {
                user.setFVC(lung);
            }
            if (ox!=null&&ox.length()>0) {
                user.setVO2Max(ox);
            }
            if (heart!=null && heart.length()>0) {
                user.setRestingHeartRate(heart);
            }


            // Each of the eight parts is set on tempUser and posted at once, so one save sends
            // eight history requests. They go out before onClick compares blood pressures, so they
            // are sent even when that check stops the profile update. The same sex test as in
            // initUserInfo picks which layer's labels are read.
            if (user.getSex() != null && user.getSex().equals("Female")) {
                tempUser.setBoom(mWomanArmSize.getText().toString());
                addUserHistory(tempUser, "Boom");
                tempUser.setForearm(mWomanSmallArmSize.getText().toString());
                addUserHistory(tempUser, "Forearm");
                tempUser.setCalf(mWomanSmallLegSize.getText().toString());
                addUserHistory(tempUser, "Calf");
                tempUser.setThigh(mWomanLegSize.getText().toString());
                addUserHistory(tempUser, "Thigh");
                tempUser.setButtock(mWomanButSize.getText().toString());
                addUserHistory(tempUser, "Buttock");
                tempUser.setWaist(mWomanWaistSize.getText().toString());
                addUserHistory(tempUser, "Waist");
                tempUser.setChest(mWomanChestSize.getText().toString());
                addUserHistory(tempUser, "Chest");
                tempUser.setShoulder(mWomanShoulderSize.getText().toString());
                addUserHistory(tempUser, "Shoulder");
                //将该值存入网上
            } else {
                tempUser.setBoom(mManArmSize.getText().toString());
                addUserHistory(tempUser, "Boom");
                tempUser.setForearm(mManSmallArmSize.getText().toString());
                addUserHistory(tempUser, "Forearm");
                tempUser.setCalf(mManSmallLegSize.getText().toString());
                addUserHistory(tempUser, "Calf");
                tempUser.setThigh(mManLegSize.getText().toString());
                addUserHistory(tempUser, "Thigh");
                tempUser.setButtock(mManButSize.getText().toString());
                addUserHistory(tempUser, "Buttock");
                tempUser.setWaist(mManWaistSize.getText().toString());
                addUserHistory(tempUser, "Waist");
                tempUser.setChest(mManChestSize.getText().toString());
                addUserHistory(tempUser, "Chest");
                tempUser.setShoulder(mManShoulderSize.getText().toString());
                addUserHistory(tempUser, "Shoulder");
                //将该值存入网上

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_right_text:
                setBodyInfo();
                // Both strings must be integers; setBodyInfo already turned blanks into "0". Equal
                // values pass. For example, 80 and 120 proceed to the update, while 130 and 120
                // only show the warning and no profile update is posted.
                int min = Integer.parseInt(bloodMin);
                int max = Integer.parseInt(bloodMax);
                if (min > max) {

                    Snackbar.make(mRightText, "输入的低血压应该小于高血压", Snackbar.LENGTH_SHORT).setAction("知道了", null).show();
                } else {
                    upDateUserInfo(user);
                }

                break;
            // Cancel and pop_upperview only dismiss the popup; neither one clears the choose
            // fields.
            case R.id.cancell_pop:
                popupWindow.dismiss();
                break;
            case R.id.confirm:
                try {
                    // Calling the listener directly copies the picker's current date even when it
                    // never fired, as when today is accepted unchanged. The age is then computed
                    // from that 0-based month, and any failure is printed while the popup still
                    // closes.
                    listener.onDateChanged(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
                    mUserBirth.setText(DateUtil.getAge(chooseYear, chooseMonth, chooseDay) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                popupWindow.dismiss();
                break;
            case R.id.pop_upperview:
                popupWindow.dismiss();
                break;
            // Each of the sixteen part labels opens the same SetBodyInfoAct. On return, onResume
            // reloads user from the cache and repaints.
            case R.id.man_shoulder_size:
                readyGo(SetBodyInfoAct.class);
                break;
            case R.id.man_arm_size:
                readyGo(SetBodyInfoAct.class);
                break;
            case R.id.man_smallarm_size:
                readyGo(SetBodyInfoAct.class);
                break;
            case R.id.man_smallleg_size:
                readyGo(SetBodyInfoAct.class);
                break;
            case R.id.man_chest_size:
                readyGo(SetBodyInfoAct.class);
                break;
            case R.id.man_waist_size:
                readyGo(SetBodyInfoAct.class);
                break;
            case R.id.man_but_size:
                readyGo(SetBodyInfoAct.class);
                break;
            case R.id.man_leg_size:
                readyGo(SetBodyInfoAct.class);
                break;
            case R.id.woman_smallarm_size:
                readyGo(SetBodyInfoAct.class);
                break;
            case R.id.woman_chest_size:
                readyGo(SetBodyInfoAct.class);
                break;
            case R.id.woman_waist_size:
                readyGo(SetBodyInfoAct.class);
                break;
            case R.id.woman_leg_size:
                readyGo(SetBodyInfoAct.class);
                break;
            case R.id.woman_arm_size:
                readyGo(SetBodyInfoAct.class);
                break;
            case R.id.woman_shoulder_size:
                readyGo(SetBodyInfoAct.class);
                break;
            case R.id.woman_but_size:
                readyGo(SetBodyInfoAct.class);
                break;
            case R.id.woman_smallleg_size:
                readyGo(SetBodyInfoAct.class);
                break;
            default:
                break;
        }
    }


    //网络请求
    //更新个人信息
    public void upDateUserInfo(final User user) {
        // The parameter shadows the field, though onClick passes the field itself. The Date is
        // built before the check below and used only when a year and day were chosen; otherwise
        // the stored birthday is sent.
        Date date = new Date(chooseYear - 1900, chooseMonth, chooseDay);
        final String birthDay = DateUtil.getShortDate(date);
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", TokenDao.query().getUserID());

        if (chooseYear !=0 && chooseDay!=0) {
            params.put("Birthday", birthDay);
        } else {
            params.put("Birthday", user.getBirthday());
        }
        params.put("Weight", user.getWeight());
        params.put("Height", user.getHeight());
        params.put("HighBloodPressure", user.getHighBloodPressure());
        params.put("LowBloodPressure", user.getLowBloodPressure());
        params.put("VO2Max", user.getVO2Max());
        // The resting heart rate is sent under the NormalHeartRate key.
        params.put("NormalHeartRate", user.getRestingHeartRate());
        params.put("FVC", user.getFVC());
        params.put("BodyFat", user.getBodyFat());
        // The map holds ten parameters including UserID. The handler runs later, so this method
        // returns before the save completes.
        HttpUtils.post("http://img.server.example:3116/FTServer/service/user/update_userinfo", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {


                try {
                    JSONObject json = new JSONObject(new String(bytes));
                    // optString turns a numeric Code of 0 into "0" as well, so either form counts
                    // as success. Any other code produces no visible result.
                    if (json.optString("Code").equals("0")) {
                        Snackbar.make(mRightText, "修改成功", Snackbar.LENGTH_SHORT).setAction("知道了", null).show();
                        Gson gson = new Gson();
                        // The update is merged into the cached USER_INFO, not into user, so cached
                        // properties this screen does not edit survive. If nothing is cached, Gson
                        // returns null and the first setter throws into the catch below, so the
                        // activity stays open after the success message.
                        String asString = App.aCache.getAsString("USER_INFO");
                        //获取本地user
                        User userUpdate = gson.fromJson(asString, User.class);
                        //使用userInfo更新userUpdate
                        if (chooseYear !=0 && chooseDay!=0) {
                            // Uses the same birthday rule as the request, so the cache matches
                            // what was sent.
                            userUpdate.setBirthday(birthDay);
                        } else {
                            userUpdate.setBirthday(user.getBirthday());
                        }

                        userUpdate.setWeight(user.getWeight());
                        userUpdate.setHighBloodPressure(user.getHighBloodPressure());
                        userUpdate.setHeight(user.getHeight());
                        userUpdate.setLowBloodPressure(user.getLowBloodPressure());
                        userUpdate.setVO2Max(user.getVO2Max());
                        userUpdate.setRestingHeartRate(user.getRestingHeartRate());
                        userUpdate.setFVC(user.getFVC());
                        userUpdate.setBodyFat(user.getBodyFat());
                        //重新计算其他参数
                        userUpdate = CalculateUtil.calculateBodyInfo(userUpdate);
                        // Serialized only after CalculateUtil.calculateBodyInfo has run, so the
                        // cache receives the recomputed values.
                        String strUpdateJson = gson.toJson(userUpdate);
                        //重新计算身体部位的长度
                        BodyPartLength partLength = new BodyPartLength();
                        // Height may carry a decimal part, which is dropped here; a null or empty
                        // height falls back to 0 instead of being parsed.
                        if (user.getHeight() != null && user.getHeight().length() != 0) {
                            // For example, a height of "175.8" is passed as 175, together with the
                            // weight from the merged copy.
                            partLength = CalculateUtil.calculateUserPartLength((int) Double.parseDouble(user.getHeight()), userUpdate.getWeight());
                        } else {
                            partLength = CalculateUtil.calculateUserPartLength(0, userUpdate.getWeight());
                        }
                        //缓存User信息
                        App.aCache.put("USER_INFO", strUpdateJson);
                        // Both cache entries are written before finish. USER_INFO is the entry
                        // that onResume reads on the next visit to this screen.
                        App.aCache.put("BODY_LENGTH", new Gson().toJson(partLength));
                        updateUser(userUpdate);
                        BodyDetailAct.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request only shows a toast; user keeps the edited values and the screen
                // stays open.
                App.showToast("网络连接错误！");

            }
        });
    }


    private void addUserHistory(User user, final String part) {
        // Sends one part's current value. For each of the nine names handled, Type equals part,
        // and an unknown name sends only UserID.
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", TokenDao.query().getUserID());
        if (part.equals("BodyFat")) {
            params.put("Type", "BodyFat");
            params.put("HistoryData", user.getBodyFat());
        } else if (part.equals("Shoulder")) {
            params.put("Type", "Shoulder");
            params.put("HistoryData", user.getShoulder());
        } else if (part.equals("Chest")) {
            params.put("Type", "Chest");
            params.put("HistoryData", user.getChest());
        } else if (part.equals("Waist")) {
            params.put("Type", "Waist");
            params.put("HistoryData", user.getWaist());
        } else if (part.equals("Thigh")) {
            params.put("Type", "Thigh");
            params.put("HistoryData", user.getThigh());
        } else if (part.equals("Calf")) {
            params.put("Type", "Calf");
            params.put("HistoryData", user.getCalf());
        } else if (part.equals("Boom")) {
            params.put("Type", "Boom");
            params.put("HistoryData", user.getBoom());
        } else if (part.equals("Forearm")) {
            params.put("Type", "Forearm");
            params.put("HistoryData", user.getForearm());
        } else if (part.equals("Buttock")) {
            params.put("Type", "Buttock");
            params.put("HistoryData", user.getButtock());
        }

        // This callback runs once per request, and callbacks from the eight posts of one save can
        // arrive in any order.
        HttpUtils.post(URLs.ADD_USER_HISTORY, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    JSONObject json = new JSONObject(new String(bytes));
                    Gson gson = new Gson();
                    // Each response reloads USER_INFO, changes one part and writes the whole user
                    // back. Responses therefore apply their part on top of whatever the cache
                    // holds when they arrive, including a profile update that landed first.
                    String str = App.aCache.getAsString("USER_INFO");
                    //获取本地user
                    User changeUser = gson.fromJson(str, User.class);
                    //使用userInfo更新changeUser
                    if (json.optInt("Code") == 0) {
                        // optInt also yields 0 when Code is missing or not a number, and that
                        // takes this branch. The stored value is read from tempUser when the
                        // response arrives and passed through String.valueOf.
                        if (part.equals("BodyFat")) {
                            changeUser.setBodyFat(String.valueOf(tempUser.getBodyFat()));
                        } else if (part.equals("Shoulder")) {
                            changeUser.setShoulder(String.valueOf(tempUser.getShoulder()));
                        } else if (part.equals("Chest")) {
                            changeUser.setChest(String.valueOf(tempUser.getChest()));
                        } else if (part.equals("Waist")) {
                            changeUser.setWaist(String.valueOf(tempUser.getWaist()));
                        } else if (part.equals("Thigh")) {
                            changeUser.setThigh(String.valueOf(tempUser.getThigh()));
                        } else if (part.equals("Calf")) {
                            changeUser.setCalf(String.valueOf(tempUser.getCalf()));
                        } else if (part.equals("Boom")) {
                            changeUser.setBoom(String.valueOf(tempUser.getBoom()));
                        } else if (part.equals("Forearm")) {
                            changeUser.setForearm(String.valueOf(tempUser.getForearm()));
                        } else if (part.equals("Buttock")) {
                            changeUser.setButtock(String.valueOf(tempUser.getButtock()));
                        }
                        App.aCache.put("USER_INFO", GsonUtils.toJson(changeUser));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Each failed part shows its own toast, so one failed save can show up to eight.
                App.showToast("网络出错！");
            }
        });
    }

    public void getUserHistory() {
        // Asks for history of ten types, starting at offset 0 with a count of 9. On success, Data
        // is read with Gson as a single User.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", TokenDao.query().getUserID());
        params.put("Type", "Weight,BodyFat,Chest,Waist,Buttock,Thigh,Calf,Boom,Forearm,Shoulder");
        params.put("Start", "0");
        params.put("Count", "9");
        HttpUtils.post(URLs.GET_USER_HISTORY, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    Logger.json(new String(bytes));
                    JSONObject json = new JSONObject(new String(bytes));
                    if (json.optString("Code").equals("0")) {
                        User users = new User();
                        Gson gson = new Gson();
                        users = gson.fromJson(json.getJSONObject("Data").toString(), User.class);
                        // Uses the field user for the sex test, with the same rule as
                        // initUserInfo, so the visible layer's labels are written. Only the eight
                        // part sizes are displayed: Weight and BodyFat are requested but not
                        // shown. Parts that are missing or empty keep their current labels.
                        if (user.getSex() != null && user.getSex().equals("Female")) {
                            if (users.getShoulder() != null && users.getShoulder().length() > 0) {
                                mWomanShoulderSize.setText(users.getShoulder() + "");
                            }
                            if (users.getThigh() != null && users.getThigh().length() > 0) {
                                mWomanLegSize.setText(users.getThigh() + "");
                            }
                            if (users.getCalf() != null && users.getCalf().length() > 0) {
                                mWomanSmallLegSize.setText(users.getCalf() + "");
                            }
                            if (users.getChest() != null && users.getChest().length() > 0) {
                                mWomanChestSize.setText(users.getChest() + "");
                            }
                            if (users.getButtock() != null && users.getButtock().length() > 0) {
                                mWomanButSize.setText(users.getButtock() + "");
                            }
                            if (users.getWaist() != null && users.getWaist().length() > 0) {
                                mWomanWaistSize.setText(users.getWaist() + "");
                            }
                            if (users.getBoom() != null && users.getBoom().length() > 0) {
                                mWomanArmSize.setText(users.getBoom() + "");
                            }
                            if (users.getForearm() != null && users.getForearm().length() > 0) {
                                mWomanSmallArmSize.setText(users.getForearm() + "");
                            }

                        } else {
                            if (users.getShoulder() != null && users.getShoulder().length() > 0) {
                                mManShoulderSize.setText(users.getShoulder() + "");
                            }
                            if (users.getThigh() != null && users.getThigh().length() > 0) {
                                mManLegSize.setText(users.getThigh() + "");
                            }
                            if (users.getCalf() != null && users.getCalf().length() > 0) {
                                mManSmallLegSize.setText(users.getCalf() + "");
                            }
                            if (users.getChest() != null && users.getChest().length() > 0) {
                                mManChestSize.setText(users.getChest() + "");
                            }
                            if (users.getButtock() != null && users.getButtock().length() > 0) {
                                mManButSize.setText(users.getButtock() + "");
                            }
                            if (users.getWaist() != null && users.getWaist().length() > 0) {
                                mManWaistSize.setText(users.getWaist() + "");
                            }
                            if (users.getBoom() != null && users.getBoom().length() > 0) {
                                mManArmSize.setText(users.getBoom() + "");
                            }
                            if (users.getForearm() != null && users.getForearm().length() > 0) {
                                mManSmallArmSize.setText(users.getForearm() + "");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed history request is ignored, and the labels keep what initUserInfo wrote.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    // a focused field is cleared; if left empty, its previous text is restored
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Example: weight shows "70". On focus, tempStr becomes "70" and the field empties.
        // Leaving it blank restores "70", while typing "72" keeps "72". Only the field that is
        // losing focus is checked, so tempStr must still hold that field's text when its loss
        // event arrives.
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.item_body_normal_weight:
                    if (mUserWeight.getText().toString().equals("")) {
                        mUserWeight.setText(tempStr);
                    }
                    break;
                case R.id.item_body_normal_height:
                    if (mUserHeight.getText().toString().equals("")) {
                        mUserHeight.setText(tempStr);
                    }
                    break;
                case R.id.item_body_blood_valuemin:
                    if (mUserBloodMin.getText().toString().equals("")) {
                        mUserBloodMin.setText(tempStr);
                    }
                    break;
                case R.id.item_body_blood_valuemax:
                    if (mUserBloodMax.getText().toString().equals("")) {
                        mUserBloodMax.setText(tempStr);
                    }
                    break;
                case R.id.item_body_normal_lung:
                    if (mUserLung.getText().toString().equals("")) {
                        mUserLung.setText(tempStr);
                    }
                    break;
                case R.id.item_body_normal_heart:
                    if (mUserHeart.getText().toString().equals("")) {
                        mUserHeart.setText(tempStr);
                    }
                    break;
                case R.id.item_body_normal_fat:
                    if (mUserFat.getText().toString().equals("")) {
                        mUserFat.setText(tempStr);
                    }
                    break;
                case R.id.item_body_normal_ox:
                    if (mUserOx.getText().toString().equals("")) {
                        mUserOx.setText(tempStr);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Gaining focus saves the field's text before clearing it, so the user types into an
            // empty box.
            switch (v.getId()) {
                case R.id.item_body_normal_weight:
                    tempStr = mUserWeight.getText().toString();
                    mUserWeight.setText("");
                    break;
                case R.id.item_body_normal_height:
                    tempStr = mUserHeight.getText().toString();
                    mUserHeight.setText("");
                    break;
                case R.id.item_body_blood_valuemin:
                    tempStr = mUserBloodMin.getText().toString();
                    mUserBloodMin.setText("");
                    break;
                case R.id.item_body_blood_valuemax:
                    tempStr = mUserBloodMax.getText().toString();
                    mUserBloodMax.setText("");
                    break;
                case R.id.item_body_normal_lung:
                    tempStr = mUserLung.getText().toString();
                    mUserLung.setText("");
                    break;
                case R.id.item_body_normal_heart:
                    tempStr = mUserHeart.getText().toString();
                    mUserHeart.setText("");
                    break;
                case R.id.item_body_normal_fat:
                    tempStr = mUserFat.getText().toString();
                    mUserFat.setText("");
                    break;
                case R.id.item_body_normal_ox:
                    tempStr = mUserOx.getText().toString();
                    mUserOx.setText("");
                    break;
                default:
                    break;


            }
        }
    }
}
