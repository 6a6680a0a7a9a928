/*
 * Supplies the tab titled "全部" and inflates a fixed layout for it, with no data loading or
 * listeners.
 */
package com.ralmevio.fitness.ui.frgm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralmevio.fitness.R;
import com.ralmevio.library.base.BaseFrgm;

public class OrderAllFrgm extends BaseFrgm{
    @Override
    public String getFragmentTitle() {
        return "全部";
    }

    /**
     * With attachToRoot false, container supplies layout params but the returned view is not added
     * to it here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_order_all_frgm, container, false);
    }
}
