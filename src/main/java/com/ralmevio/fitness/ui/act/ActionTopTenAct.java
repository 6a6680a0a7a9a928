/*
 * Shows one action's top-ten ranking. initView reads the Serializable "action" extra, titles the
 * screen with the action's name plus a suffix (or the suffix alone when the name is null), and
 * puts an ActionTopFrgm for that action into the content container.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.ui.frgm.ActionTopFrgm;
import com.ralmevio.library.base.BaseAct;

/**
 * 动作排行: 某个动作成绩前十的用户, 列表与 ActionDetailAct 的 Top10 页相同 (ActionTopFrgm)
 */
public class ActionTopTenAct extends BaseAct {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_action_top_ten;
    }

    @Override
    public void initView() {
        Action action = (Action) getIntent().getExtras().getSerializable("action");
        mTitle.setText(action.getName() != null ? action.getName() + " 排行" : "排行");
        // Adding only when the container is empty avoids a second fragment after recreation, when
        // the fragment manager has already restored the first one.
        if (getSupportFragmentManager().findFragmentById(R.id.activity_action_top_ten_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_action_top_ten_content, new ActionTopFrgm(action))
                    .commit();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }
}
