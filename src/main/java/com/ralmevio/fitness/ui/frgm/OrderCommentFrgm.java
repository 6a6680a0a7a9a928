/*
 * Order tab fragment that returns a fixed title and inflates its own layout, with no data loading
 * or listeners.
 */
package com.ralmevio.fitness.ui.frgm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralmevio.fitness.R;
import com.ralmevio.library.base.BaseFrgm;

/**
 * 待评价
 */
public class OrderCommentFrgm extends BaseFrgm {
    @Override
    public String getFragmentTitle() {
        return "待评价";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_order_comment_frgm, container, false);
        return view;
    }
}
