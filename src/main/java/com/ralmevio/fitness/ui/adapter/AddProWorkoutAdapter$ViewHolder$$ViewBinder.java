/*
 * Connects the nine widget fields of an AddProWorkoutAdapter row holder to the views of one row
 * layout, and later lets them go. bind finds each view by resource id through the ButterKnife
 * finder, casts it to the field's type and assigns it. unbind sets the same nine fields to null.
 * The holder's constructor calls ButterKnife.bind, which reaches this binder, so every field is
 * set before getView uses the holder.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class AddProWorkoutAdapter$ViewHolder$$ViewBinder<T extends AddProWorkoutAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so an absent id makes the finder fail immediately. The quoted
     * field name is what the failure message reports.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_train_group_layout_img, "field 'mImage'");
        target.mImage = finder.castView(view, R.id.item_train_group_layout_img, "field 'mImage'");
        view = finder.findRequiredView(source, R.id.item_train_group_name, "field 'mName'");
        target.mName = finder.castView(view, R.id.item_train_group_name, "field 'mName'");
        view = finder.findRequiredView(source, R.id.item_train_group_savetime, "field 'mSaveTime'");
        target.mSaveTime = finder.castView(view, R.id.item_train_group_savetime, "field 'mSaveTime'");
        view = finder.findRequiredView(source, R.id.item_train_group_difficulty, "field 'mDifficulty'");
        target.mDifficulty = finder.castView(view, R.id.item_train_group_difficulty, "field 'mDifficulty'");
        view = finder.findRequiredView(source, R.id.item_train_group_type, "field 'mType'");
        target.mType = finder.castView(view, R.id.item_train_group_type, "field 'mType'");
        view = finder.findRequiredView(source, R.id.item_train_group_abouttime, "field 'mAbouttime'");
        target.mAbouttime = finder.castView(view, R.id.item_train_group_abouttime, "field 'mAbouttime'");
        view = finder.findRequiredView(source, R.id.item_train_group_action, "field 'mAction'");
        target.mAction = finder.castView(view, R.id.item_train_group_action, "field 'mAction'");
        view = finder.findRequiredView(source, R.id.item_train_group_group, "field 'mGroup'");
        target.mGroup = finder.castView(view, R.id.item_train_group_group, "field 'mGroup'");
        view = finder.findRequiredView(source, R.id.item_train_group_check, "field 'mCheck'");
        target.mCheck = finder.castView(view, R.id.item_train_group_check, "field 'mCheck'");
    }

    /**
     * Drops all nine view references. Reading the holder's fields after this gives null.
     */
    @Override
    public void unbind(T target) {
        target.mImage = null;
        target.mName = null;
        target.mSaveTime = null;
        target.mDifficulty = null;
        target.mType = null;
        target.mAbouttime = null;
        target.mAction = null;
        target.mGroup = null;
        target.mCheck = null;
    }
}
