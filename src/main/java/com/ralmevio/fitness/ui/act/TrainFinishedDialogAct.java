/*
 * Runs as an activity whose only content is a RadiusDialog, built from the
 * activity_train_finished_dialog layout in the load_dialog style and shown as soon as onCreate
 * runs.
 */
package com.ralmevio.fitness.ui.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.widget.RadiusDialog;

public class TrainFinishedDialogAct extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoginDialog();
    }

    /**
     * 显示训练完成的 dialog
     */
    private void showLoginDialog() {
        View view = this.getLayoutInflater().inflate(R.layout.activity_train_finished_dialog, null);
        RadiusDialog builder = new RadiusDialog(this, 0, 0, view, R.style.load_dialog);
        builder.show();
    }
}
