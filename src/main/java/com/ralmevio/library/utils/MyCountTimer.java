/*
 * Runs a countdown on a button. Each tick disables it and shows the remaining whole seconds
 * through a format string resource. On finish it re-enables the button and restores the text saved
 * at construction.
 */
package com.ralmevio.library.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时: 计时中按钮不可点, 文字为 tickTextRes 格式化剩余秒数 (如 "%d秒后重新获取");
 * 结束后恢复可点和按钮原来的文字.
 */
public class MyCountTimer extends CountDownTimer {

    private final TextView btn;
    private final int tickTextRes;
    private final CharSequence originalText;

    public MyCountTimer(long millisInFuture, long countDownInterval, TextView btn, int tickTextRes) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
        this.tickTextRes = tickTextRes;
        // The text is captured here, so the timer must be constructed before the button's text is
        // changed.
        this.originalText = btn.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setEnabled(false);
        // Integer division truncates: 59999 ms left shows 59.
        btn.setText(btn.getContext().getString(tickTextRes, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        btn.setEnabled(true);
        btn.setText(originalText);
    }
}
