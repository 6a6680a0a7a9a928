/*
 * Describes the home screen's five bottom tabs, each binding a label string, an icon drawable and
 * the fragment class to show. values() returns them in declaration order, from TRAINING to ME.
 */
package com.ralmevio.fitness.ui.act;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.ui.frgm.MyInformationFragment;
import com.ralmevio.fitness.ui.frgm.TribeFrgm;
import com.ralmevio.fitness.ui.vpfrgm.ActionPagerFragment;
import com.ralmevio.fitness.ui.vpfrgm.RecommendPagerFragment;
import com.ralmevio.fitness.ui.vpfrgm.TrainingPagerFragment;

/**
 * 首页底部的五个Tab, 顺序与推送跳转的下标一致 (workout 0, program 1, exercise 2, tribe 3)
 */
public enum MainTab {

    TRAINING(R.string.main_tab_training, R.drawable.tab_icon_training, TrainingPagerFragment.class),

    RECOMMEND(R.string.main_tab_recommend, R.drawable.tab_icon_recommend, RecommendPagerFragment.class),

    ACTION(R.string.main_tab_action, R.drawable.tab_icon_action, ActionPagerFragment.class),

    TRIBE(R.string.main_tab_tribe, R.drawable.tab_icon_tribe, TribeFrgm.class),

    ME(R.string.main_tab_me, R.drawable.tab_icon_me, MyInformationFragment.class);

    private int resName;
    private int resIcon;
    private Class<?> clz;

    /**
     * The three values are set once here and only read through the getters.
     */
    MainTab(int resName, int resIcon, Class<?> clz) {
        this.resName = resName;
        this.resIcon = resIcon;
        this.clz = clz;
    }

    public int getResName() {
        return resName;
    }

    public int getResIcon() {
        return resIcon;
    }

    public Class<?> getClz() {
        return clz;
    }
}
