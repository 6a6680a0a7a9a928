/*
 * Immutable pairing of a support Fragment with its tab title, set once in the constructor and read
 * through the two getters.
 */
package com.ralmevio.fitness.bean.base;

import android.support.v4.app.Fragment;

/**
 * 一个 Tab: 页面 Fragment 和标题
 */
public class TabCategory {
    private Fragment fragment;
    private String title;

    public TabCategory(Fragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }
}
