/*
 * Activity on the BaseAct base whose view setup, data loading and click handling are all empty.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;

import com.ralmevio.library.base.BaseAct;

public class AddFriendAct extends BaseAct {
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }
}
