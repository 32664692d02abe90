/*
 * Countdown for a resend-code button. On each tick it makes the TextView unclickable and shows the
 * remaining whole seconds, and onFinish restores the prompt text, clickability and color. Callers
 * pass the total time and the tick interval in milliseconds, then call start().
 */
package com.example.admin.sbjszs.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.example.admin.sbjszs.R;

public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;
    private Context context;

    public CountDownTimerUtils(Context context, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.context = context;
    }

    @SuppressLint("NewApi")
    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division truncates, so 59,400 ms left shows "59s后重新发送".
        mTextView.setText(millisUntilFinished / 1000 + "s后重新发送");
        mTextView.setTextColor(context.getResources().getColor(R.color.line));

        SpannableString spannableString = new SpannableString(mTextView.getText().toString());  //获取按钮上的文字
        // The span recolors characters 0 to 2 over the base color set above, for example "59" in
        // "59s后重新发送". With a single-digit count such as "9s后…" it covers the digit and the s.
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.colorAccent));
        /**
         * public void setSpan(Object what, int start, int end, int flags) {
         * 主要是start跟end，what对象包含的内容从start开始，end结束，flags 表示前后间的关系 主要是start跟end间的关系
         */
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);

    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        mTextView.setClickable(true);
        mTextView.setTextColor(context.getResources().getColor(R.color.button));
    }
}
