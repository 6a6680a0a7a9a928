/*
 * Butter Knife binder for EditInformationAct. bind looks up eight views by id and casts each to
 * its field's type: the title, the right-hand text, the multi-line area, the single-line edit, the
 * remaining-characters counter, the clear button, and the two layouts that hold the inputs.
 * findRequiredView fails when an id is absent from the inflated layout, so every one of these ids
 * must exist in that layout. unbind nulls all eight fields.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class EditInformationAct$$ViewBinder<T extends EditInformationAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
    // The common_right_text view becomes mSave; EditInformationAct gives it its text, and its
    // click case in onClick matches this id.
    view = finder.findRequiredView(source, R.id.common_right_text, "field 'mSave'");
    target.mSave = finder.castView(view, R.id.common_right_text, "field 'mSave'");
    view = finder.findRequiredView(source, R.id.activity_editinfo_area, "field 'mArea'");
    target.mArea = finder.castView(view, R.id.activity_editinfo_area, "field 'mArea'");
    view = finder.findRequiredView(source, R.id.activity_editinfo_edit, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.activity_editinfo_edit, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.activity_editinfo_nums, "field 'mTextNums'");
    target.mTextNums = finder.castView(view, R.id.activity_editinfo_nums, "field 'mTextNums'");
    view = finder.findRequiredView(source, R.id.activity_editinfo_clear, "field 'mClear'");
    target.mClear = finder.castView(view, R.id.activity_editinfo_clear, "field 'mClear'");
    // These two layouts wrap the multi-line and single-line inputs; getPutData makes one visible
    // and hides the other.
    view = finder.findRequiredView(source, R.id.activity_editinfo_multi, "field 'mMulti'");
    target.mMulti = finder.castView(view, R.id.activity_editinfo_multi, "field 'mMulti'");
    view = finder.findRequiredView(source, R.id.activity_editinfo_single, "field 'mSingle'");
    target.mSingle = finder.castView(view, R.id.activity_editinfo_single, "field 'mSingle'");
  }

  /**
   * After this the target no longer holds any of the bound views.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mSave = null;
    target.mArea = null;
    target.mEditText = null;
    target.mTextNums = null;
    target.mClear = null;
    target.mMulti = null;
    target.mSingle = null;
  }
}
