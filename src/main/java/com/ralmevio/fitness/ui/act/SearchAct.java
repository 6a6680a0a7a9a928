/*
 * Provides a search screen over exercise actions, reading the list mode from the starting intent
 * and filling a shared list from local tables when the search button is pressed. initData must run
 * after initView, since it uses the lists and views that initView and binding prepare, and it
 * builds the adapter that the search, click and check handlers all use. Rows can open a video or
 * H5 detail page, and a long press toggles a favourite both locally and on the server. In choose
 * mode, checked rows gather in a list that the done button returns to the caller as the result.
 */
package com.ralmevio.fitness.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.ResActionList;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.db.ActionDao;
import com.ralmevio.fitness.db.LikeActionDao;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.DialogUtils;
import com.ralmevio.fitness.ui.adapter.ActionListAda;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用查询界面
 * 1.如果是查询喜爱动作,动作,退出搜索后把查询的结果返回前一页面
 */
public class SearchAct extends BaseAct implements CompoundButton.OnCheckedChangeListener {

    /**
     * Values the status extra may take: the favourites search reads the liked-action table, and
     * the action search reads the full action table.
     */
    public static final int ACT_LIKE_ACTION = 2001;
    public static final int ACT_ACTION = 2002;
    @Bind(R.id.common_right_text)
    TextView mRightText;
    @Bind(R.id.common_title)
    TextView commonTitle;
    @Bind(R.id.common_right_img)
    ImageView commonRightImg;
    @Bind(R.id.search_content)
    EditText mSearchContent;
    @Bind(R.id.act_search_btn)
    Button mSearchBtn;
    @Bind(R.id.act_search_listview)
    ListView mListView;
    private ActionListAda mAdapter;
    int status;

    /**
     * Rows shown by the list; the adapter is built on this same list, so the searches fill it in
     * place and then notify the adapter.
     */
    private List<Action> mActions;
    /**
     * Objects are added and removed by onCheckedChanged and returned under the CHOOSED_ACTION
     * extra by the done button.
     */
    private ArrayList<Action> mChoosedAction; // 这个是选中的动作
    private List<Action> mTempActions;


    @Override
    protected int getLayoutId() {
        return R.layout.act_search;
    }

    @Override
    public void initView() {
        // The three lists must exist before initData, which hands mActions to the adapter.
        mTempActions = new ArrayList<Action>();
        mActions = new ArrayList<Action>();
        mChoosedAction = new ArrayList<Action>();
        commonTitle.setText("搜索");

    }

    @Override
    public void initData() {

        // getExtras is read without a check, so the caller must start this screen with a bundle
        // holding status.
        status = getIntent().getExtras().getInt("status");
        /**查询的模式*/
        if (status == ACT_LIKE_ACTION || status == ACT_ACTION) {
            mAdapter = new ActionListAda(mContext, mActions);
            mListView.setAdapter(mAdapter);
        }

        /**更多模式下不显示完成按钮*/
        if (getIntent().hasExtra("mode")) {
            /**选择动作模式*/
            if (getIntent().getExtras().getInt("mode") == 2) {
                // Mode 2 is the choosing mode: rows show check boxes whose changes come back to
                // onCheckedChanged. Any other mode value only shows the done text. Both branches
                // rely on mAdapter, built above for the two search statuses.
                mAdapter.setMode(Constants.ADAPTER_EDIT_MODE);
                mAdapter.setOnCheckedChangeListener(this);
                mAdapter.setOnClickListener(this);
            } else {
                mAdapter.setMode(Constants.ADAPTER_NORMLA_MODE);
            }
            mRightText.setText("完成");
            mRightText.setOnClickListener(this);
        } else {
            // Without a mode extra the screen is a plain search, so the done text and the right
            // image are hidden.
            mRightText.setVisibility(View.GONE);
            commonRightImg.setVisibility(View.GONE);
        }

        initEvent();
    }

    @OnClick(R.id.act_search_btn)
    void searchData() {
        // Clearing first makes each search replace the shown rows rather than append to them.
        mActions.clear();
        getListData(status);
    }

    private void initEvent() {
        // 点击某个动作的item
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The list row is topped up with the video path from the stored action of the same
                // ID; a blank path sends the user to the H5 page instead.
                final Action mClickAction = mActions.get(position);
                Action mAction1 = ActionDao.queryActionForID(mClickAction.getExerciseID());
                if (mAction1 != null && mAction1.getVideo() != null) {
                    mClickAction.setVideo(mAction1.getVideo());
                } else {
                    mClickAction.setVideo("");
                }


                Bundle mBundle = new Bundle();
                if (mClickAction.getVideo() == null || mClickAction.getVideo().length() == 0) {
                    // 没有视频时以H5的形式展示
                    mBundle.putSerializable("class_key", (Serializable) mActions.get(position));
                    // The page path is the cache folder, then the description archive name with
                    // its last four characters dropped, then H5 and the gif name; for pack.zip and
                    // a.gif that gives the cache path followed by /pack/H5/a.gif.
                    mBundle.putString("file", Constants.ZIP_ACTION_CACHE_PATH + "/" + mActions.get(position).getDescriptionZip().substring(0, mActions.get(position).getDescriptionZip().length() - 4) + "/H5/" + mActions.get(position).getGif());
                    readyGo(ActionDetailAct.class, mBundle);
                } else {
                    // A stored video path opens the video screen with both the path and the
                    // action.
                    mBundle.putString("videopath", mClickAction.getVideo());
                    mBundle.putSerializable("action", mClickAction);
                    readyGo(ActionVideoAct.class, mBundle);
                }
            }
        });

        // 收藏
        mListView
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                                   int position, long id) {
                        DialogUtils.showCollectionDialog(SearchAct.this, mActions.get(position),
                                new DialogUtils.DialogCallBack() {
                                    @Override
                                    public void callBackClick(Action exercisesEntity) {
                                        // A count above zero means the action is already liked, so
                                        // the dialog toggles it. The local table changes before
                                        // the server call and is restored if that call fails.
                                        if (LikeActionDao.queryLikeAction(exercisesEntity) > 0) {
                                            LikeActionDao.deleteLikeAction(exercisesEntity);// 删除收藏
                                            deleteUserLikeAction(exercisesEntity);
                                        } else {
                                            LikeActionDao.insertLikeAction(exercisesEntity);
                                            addUserLikeAction(exercisesEntity);
                                        }
                                    }
                                });
                        // Returning true consumes the long press, so the item click does not
                        // run when the finger lifts.
                        return true;
                    }
                });
    }

    /**
     * 添加到用户收藏
     *
     * @param exercisesEntity
     */
    private void addUserLikeAction(final Action exercisesEntity) {

        String url = "http://img.fitserver.example:3116/FTServer/service/exercise/add_user_2_exercise";
        HashMap<String, Object> map = new HashMap<>();
        map.put("UserID", TokenDao.query().getUserID());
        // An ID whose text holds commas is sent with them removed as a string, so 1,234 goes as
        // 1234; other IDs are sent unchanged.
        if (String.valueOf(exercisesEntity.getExerciseID()).contains(",")) {
            map.put("ExerciseID", String.valueOf(exercisesEntity.getExerciseID()).replaceAll(",", ""));
        } else {
            map.put("ExerciseID", exercisesEntity.getExerciseID());
        }
        HttpUtils.post(url, map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                L.d("logger", new String(responseBody));
                Logger.json(new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // 无网络等情况下没有响应内容
                if (responseBody != null) {
                    L.d("logger", new String(responseBody));
                    Logger.json(new String(responseBody));
                }
                // Undoes the local insert made before this call, so the favourites table matches
                // the server again.
                LikeActionDao.deleteLikeAction(exercisesEntity);
                App.showToast("收藏失败!");
            }
        });
    }

    /**
     * 删除收藏
     *
     * @param exercisesEntity
     */
    private void deleteUserLikeAction(final Action exercisesEntity) {

        String url = "http://img.fitserver.example:3116/FTServer/service/exercise/delete_user_2_exercise";
        HashMap<String, Object> map = new HashMap<>();
        map.put("UserID", TokenDao.query().getUserID());
        // Unlike the add call, the ID is sent as it is, without removing commas.
        map.put("ExerciseID", exercisesEntity.getExerciseID());
        HttpUtils.post(url, map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                Logger.json(res);
                try {
                    // A body that is not JSON is only logged, so no toast appears and the local
                    // row stays removed.
                    JSONObject object = new JSONObject(res);
                    int code = object.optInt("Code");
                    // Code 0 means success. Any other code only shows a toast: the server holds
                    // no such favourite, so the local row stays removed.
                    if (code != 0) {
                        App.showToast("删除失败!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Puts back the row removed before the request, so a network failure leaves the
                // favourite in place.
                LikeActionDao.insertLikeAction(exercisesEntity);
                App.showToast("删除失败!");
            }
        });
    }

    /**
     * 获取listview的数据
     *
     * @param status
     */
    private void getListData(int status) {

        // An empty search box ends the search at once, so no table is read.
        if (mSearchContent.getText().toString() == null || mSearchContent.getText().toString().equals("")) {
            return;
        }

        // 喜爱的动作的数据
        if (status == ACT_LIKE_ACTION) {
            List<Action> exercisesEntitys = LikeActionDao.queryAllLikeAction(mSearchContent.getText().toString());
            // 判断有哪些是点中的
            if (mChoosedAction != null && mChoosedAction.size() > 0) {
                for (int i = 0; i < exercisesEntitys.size(); i++) {
                    for (int j = 0; j < mChoosedAction.size(); j++) {
                        if (exercisesEntitys.get(i).getExerciseID() == mChoosedAction.get(j).getExerciseID()) {
                            exercisesEntitys.get(i).setIsChecked(true);
                        }
                    }
                }
            }
            mActions.addAll(exercisesEntitys);
        }

        // 动作的数据
        if (status == ACT_ACTION) {
            ResActionList mResActionList = new ResActionList();
            mResActionList.setCode(0);
            mResActionList.setData(ActionDao.query());
            List<Action> exercisesEntitys = ActionDao.queryAction(mSearchContent.getText().toString());
            // 判断有哪些是点中的
            if (mChoosedAction != null && mChoosedAction.size() > 0) {
                for (int i = 0; i < exercisesEntitys.size(); i++) {
                    for (int j = 0; j < mChoosedAction.size(); j++) {
                        if (exercisesEntitys.get(i).getExerciseID() == mChoosedAction.get(j).getExerciseID()) {
                            exercisesEntitys.get(i).setIsChecked(true);
                        }
                    }
                }
            }
            mActions.addAll(exercisesEntitys);
            mTempActions.addAll(mActions);
        }

        // One notify after filling lets the adapter redraw from mActions, which it shares.
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        // Only the done text is handled here; other views passed to this listener, such as those
        // the adapter wires up, fall through the switch.
        switch (v.getId()) {
            /**完成选择动作*/
            case R.id.common_right_text:
                Intent mIntent = new Intent();
                // The chosen list goes back as a serializable extra under CHOOSED_ACTION, with
                // RESULT_OK, to the screen that started this one.
                mIntent.putExtra("CHOOSED_ACTION", mChoosedAction);
                L.d("choosedsssss",mChoosedAction.size()+"s");
                L.d("choosedsssss",mChoosedAction.toString());
                setResult(Activity.RESULT_OK, mIntent);
                finish();
                break;

        }


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Position comes from the box's tag; a box without an Integer tag keeps -1 and the change
        // is dropped.
        if (buttonView instanceof CheckBox) {
            CheckBox mBox = (CheckBox) buttonView;
            int position = -1;
            if (mBox.getTag() instanceof Integer) {
                position = (Integer) mBox.getTag();
            }

            if (position != -1) {
                // The row's flag and the chosen list change together so redrawn rows and the
                // returned result agree; remove drops the first equal element of the list.
                Action mAction = mActions.get(position);
                if (isChecked) {
                    mAction.setIsChecked(true);
                    mChoosedAction.add(mAction);
                } else {
                    mAction.setIsChecked(false);
                    mChoosedAction.remove(mAction);
                }
                mAdapter.notifyDataSetChanged();

            }


        }
    }

    @Override
    public void onBackPressed() {
        // Back also ends with RESULT_OK, but its intent carries no CHOOSED_ACTION extra, so the
        // caller receives no chosen list.
        Intent mIntent = new Intent();
        setResult(Activity.RESULT_OK, mIntent);
        finish();
        super.onBackPressed();
    }
}
