/*
 * Screen that updates the locally stored exercise-action library from the server. On start it
 * fetches a background image path and loads it with Glide, and it reads the server and local
 * library versions from the launching intent. A click on the update button compares the two
 * versions. When they differ, it requests the actions after the local version and merges them into
 * the ActionDao store by name. If every insert succeeded, it writes the server version into the
 * synced config file. A confirm dialog then closes the screen.
 */
package com.ralmevio.fitness.ui.act;

import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.ResActionList;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.Config;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.ActionDao;
import com.ralmevio.fitness.utils.SyncUtil;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.DialogHelp;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateActionAct extends BaseAct {
    @Bind(R.id.activity_updateaction_background)
    ImageView mBackGround;
    @Bind(R.id.activity_updateaction_update)
    Button mUpdate;
    List<Action> newActions;
    /**
     * Both versions stay -1 when the matching intent extra is absent; two missing extras therefore
     * compare equal, and the click reports the library as current.
     */
    private int actionVersionCode = -1;
    private int localVersionCode = -1;

    @Bind(R.id.common_title)
    TextView mTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_up_date_action;
    }

    @Override
    public void initView() {
        mTitle.setText("动作库更新");
        newActions = new ArrayList<>();
        getActionPic();
        mUpdate.setOnClickListener(this);

        if (getIntent().hasExtra("ACTION_STORE_VERSION")) {
            this.actionVersionCode = getIntent().getExtras().getInt("ACTION_STORE_VERSION");
        }
        if (getIntent().hasExtra("LOCAL_ACTION_VERSION")) {
            this.localVersionCode = getIntent().getExtras().getInt("LOCAL_ACTION_VERSION");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_updateaction_update:
                showWaitDialog("正在获取新动作库信息,请稍等...");
                // Example: extras 5 and 3 differ, so getNewAction(3) asks for actions after local
                // version 3; with 5 and 5 the wait dialog is closed at once and only the
                // up-to-date message is shown.
                if (actionVersionCode == localVersionCode) {
                    hideWaitDialog();
                    DialogHelp.getMessageDialog(this, "动作库已经是最新版本了。").show();
                }else {
                    getNewAction(localVersionCode);

                }

                break;
        }
    }

    /**
     * Requests the system info entry named ExerciseLibImage and, when Code is 0, appends the
     * Content of the first Data element to the banner image base URL and loads it into the
     * background, with a divider drawable as placeholder. Any other code, a JSON error or a failed
     * request leaves the background without a loaded image.
     */
    public void getActionPic() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Name", "ExerciseLibImage");

        HttpUtils.post(URLs.GET_SYSTEM_INFO_BY_NAME, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Logger.json(new String(responseBody));
                try {
                    JSONObject json = new JSONObject(new String(responseBody));
                    if (json.getInt("Code") == 0) {
                        String url = json.getJSONArray("Data").getJSONObject(0).optString("Content");
                        Glide.with(UpdateActionAct.this).load(URLs.TRIBE_BANNER_IMG + url)
                                .placeholder(R.drawable.common_list_divider).into(mBackGround);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }


    /**
     * Posts the local version as Version with empty target and sport filters. The merge, config
     * write and result dialog happen only when the body parses and Code is 0; parse errors are
     * only logged.
     */
    public void getNewAction(final int code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Version", code);
        params.put("TargetID", "");
        params.put("SportID", "");

        HttpUtils.post("http://img.fitness.example:3116/FTServer/service/exercise/get_exercise_info_list", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                Gson gson = new Gson();
                Logger.json(new String(responseBody));

                String result = new String(responseBody);
                try {
                    JSONObject json = new JSONObject(result);

                    ResActionList data = GsonUtils.fromJson(json.toString(), ResActionList.class);
                    if (data != null) {

                        if (data.getCode() == 0) {
                            boolean saved = true;
                            // Actions are matched by name: an existing row with the same name is
                            // updated, otherwise the action is inserted, and only a failed insert
                            // clears saved. With three returned actions of which one name already
                            // exists, one update and two inserts run.
                            for (int i = 0; i < data.getData().size(); i++) {
                                Action act = data.getData().get(i);
                                List<Action> acts = ActionDao.queryForName(act.getName());
                                if (acts != null && acts.size() != 0) {
                                    ActionDao.update(act);
                                } else if (!ActionDao.add(act)) {
                                    saved = false;
                                }
                            }
                            String configFile = SyncUtil.getConfigFile(UpdateActionAct.this);
                            // The config file must hold a JSON object; otherwise JSONException
                            // skips the write and the dialog, and onFinish still closes the wait
                            // dialog.
                            JSONObject jsons = new JSONObject(configFile);
                            Config temp = gson.fromJson(jsons.toString(), Config.class);
                            // The new version is recorded only when every new action was stored,
                            // so a later update fetches the missing ones again.
                            if (saved) {
                                temp.setActionVersion(actionVersionCode);
                                // Updating localVersionCode makes a second click in this activity
                                // report the library as current.
                                localVersionCode = actionVersionCode;
                            }
                            // The config is written back even when saved is false, and then it
                            // keeps its old action version.
                            SyncUtil.writeConfigFile(UpdateActionAct.this, temp);
                            // The count shown is the number of returned actions, updated ones
                            // included, not only new inserts; confirming closes the screen.
                            DialogHelp.
                                    getConfirmDialog(UpdateActionAct.this, "更新完成!本次更新了" + data.getData().size() + "个动作!",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    finish();
                                                }
                                            }).show();

                        } else {
                            Snackbar.make(mUpdate, "更新失败...", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(mUpdate, "更新失败...", Snackbar.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Snackbar.make(mUpdate, "更新失败...", Snackbar.LENGTH_SHORT).show();
                hideWaitDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }
        });
    }
}
