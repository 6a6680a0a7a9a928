/*
 * Puts the six layout views that BeautifulPictureAct declares with @Bind into its fields, and
 * clears them again. bind finds each required view by id through the finder, casts it to the
 * field's type and assigns it. unbind sets the same six fields to null, so the target no longer
 * holds those views.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class BeautifulPictureAct$$ViewBinder<T extends BeautifulPictureAct> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup comes right before its cast, and the single local view is reused for all six
     * fields.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is only text for the error the finder raises when the id is
        // missing or the view has the wrong type.
        view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.beautiful_detail_listview, "field 'listView'");
        target.listView = finder.castView(view, R.id.beautiful_detail_listview, "field 'listView'");
        view = finder.findRequiredView(source, R.id.beautiful_detail_edit, "field 'editText'");
        target.editText = finder.castView(view, R.id.beautiful_detail_edit, "field 'editText'");
        view = finder.findRequiredView(source, R.id.beautiful_detail_emoj, "field 'eMoj'");
        target.eMoj = finder.castView(view, R.id.beautiful_detail_emoj, "field 'eMoj'");
        view = finder.findRequiredView(source, R.id.commentbar, "field 'mCommentBar'");
        target.mCommentBar = finder.castView(view, R.id.commentbar, "field 'mCommentBar'");
        view = finder.findRequiredView(source, R.id.beautiful_detail_usercomment, "field 'input'");
        target.input = finder.castView(view, R.id.beautiful_detail_usercomment, "field 'input'");
    }

    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.listView = null;
        target.editText = null;
        target.eMoj = null;
        target.mCommentBar = null;
        target.input = null;
    }
}
