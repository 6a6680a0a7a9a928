/*
 * Builds pre-filled AlertDialog builders for message and confirm dialogs. Each method chains onto
 * a fresh builder from getDialog and returns it unshown, so callers can still add a title or other
 * settings before show(). The button labels are fixed strings.
 */
package com.ralmevio.library.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 对话框辅助, 返回 Builder 由调用方 show()
 */
public class DialogHelp {

    public static AlertDialog.Builder getDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * 只有消息和"确定"按钮的提示框
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String message) {
        // A null listener on the positive button still closes the dialog when it is tapped.
        return getDialog(context).setMessage(message).setPositiveButton("确定", null);
    }

    /**
     * 确认框: "确定"执行 onOkClickListener, "取消"关闭
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOkClickListener) {
        // With a null cancel listener, the cancel button only closes the dialog.
        return getConfirmDialog(context, message, onOkClickListener, null);
    }

    /**
     * 确认框: "确定"执行 onOkClickListener, "取消"执行 onCancelClickListener
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOkClickListener,
                                                       DialogInterface.OnClickListener onCancelClickListener) {
        return getDialog(context).setMessage(message)
                .setPositiveButton("确定", onOkClickListener)
                .setNegativeButton("取消", onCancelClickListener);
    }
}
