/*
 * Connects the ten widget fields of an ActionListAda row holder to the views of one row layout,
 * and later lets them go. bind looks up each view by resource id through the ButterKnife finder,
 * casts it to the field's type and stores it on the holder. unbind sets the same ten fields back
 * to null. ButterKnife.bind in the holder's constructor reaches this binder, so every field is set
 * before getView first reads it.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class ActionListAda$ViewHolder$$ViewBinder<T extends ActionListAda.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a layout that lacks one of these ids makes the finder fail at
     * once rather than leave a null field. The quoted field name is what that failure message
     * reports.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_action_pb, "field 'mProgressbar'");
        target.mProgressbar = finder.castView(view, R.id.item_action_pb, "field 'mProgressbar'");
        view = finder.findRequiredView(source, R.id.item_action_img, "field 'mImg'");
        target.mImg = finder.castView(view, R.id.item_action_img, "field 'mImg'");
        view = finder.findRequiredView(source, R.id.item_action_name, "field 'mName'");
        target.mName = finder.castView(view, R.id.item_action_name, "field 'mName'");
        view = finder.findRequiredView(source, R.id.item_action_type, "field 'mType'");
        target.mType = finder.castView(view, R.id.item_action_type, "field 'mType'");
        view = finder.findRequiredView(source, R.id.item_action_util, "field 'mUtil'");
        target.mUtil = finder.castView(view, R.id.item_action_util, "field 'mUtil'");
        view = finder.findRequiredView(source, R.id.item_action_loca, "field 'mLoca'");
        target.mLoca = finder.castView(view, R.id.item_action_loca, "field 'mLoca'");
        view = finder.findRequiredView(source, R.id.item_action_rating, "field 'mRating'");
        target.mRating = finder.castView(view, R.id.item_action_rating, "field 'mRating'");
        view = finder.findRequiredView(source, R.id.item_action_rd, "field 'mCheckBox'");
        target.mCheckBox = finder.castView(view, R.id.item_action_rd, "field 'mCheckBox'");
        view = finder.findRequiredView(source, R.id.item_action_down, "field 'mDownImg'");
        target.mDownImg = finder.castView(view, R.id.item_action_down, "field 'mDownImg'");
        view = finder.findRequiredView(source, R.id.item_action_done, "field 'mDone'");
        target.mDone = finder.castView(view, R.id.item_action_done, "field 'mDone'");
    }

    /**
     * Clears all ten references so the holder no longer keeps the row's views alive. Any use of
     * the holder's fields after this meets a null.
     */
    @Override
    public void unbind(T target) {
        target.mProgressbar = null;
        target.mImg = null;
        target.mName = null;
        target.mType = null;
        target.mUtil = null;
        target.mLoca = null;
        target.mRating = null;
        target.mCheckBox = null;
        target.mDownImg = null;
        target.mDone = null;
    }
}
