/*
 * Shows a small menu dialog for an Action whose single item adds or removes it as a favourite; the
 * dialog only picks the label and hands the click to the caller's DialogCallBack.
 */
package com.ralmevio.fitness.ui;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.db.LikeActionDao;

public class DialogUtils {

    public static void showCollectionDialog(Context mContext, final Action exercisesEntity, final DialogCallBack callBack) {
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        // The dialog is shown before its window content is replaced, so the custom layout takes
        // the place of the default AlertDialog content.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.menu_dialog);
        TextView collection = (TextView) window.findViewById(R.id.tv_item1);
        // A positive count from LikeActionDao means the action is already stored, so the item
        // offers removal; zero or less offers adding. The change itself is left to the callback.
        if (LikeActionDao.queryLikeAction(exercisesEntity)>0){
            collection.setText("取消收藏");
        }else {
            collection.setText("收藏");
        }
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                callBack.callBackClick(exercisesEntity);
                dialog.cancel();
            }
        });

    }

    public interface DialogCallBack{

        void callBackClick(Action exercisesEntity);
    }
}
