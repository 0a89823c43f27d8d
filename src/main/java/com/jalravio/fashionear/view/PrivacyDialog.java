/*
 * Shows the privacy agreement dialog. Its content text gets two tappable ranges that open local
 * HTML pages. Its agree and disagree buttons report the choice to a PrivacyListener and then close
 * the dialog. initView builds the spans from the text already in the layout and wires the buttons,
 * and gotoLocalWeb launches LocalWebActivity with the page's file name.
 */
package com.jalravio.fashionear.view;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.Bind;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.listener.PrivacyListener;
import com.jalravio.fashionear.new_activity.LocalWebActivity;

public class PrivacyDialog extends BaseDialog implements View.OnClickListener {

    private Activity mActivity;
    private PrivacyListener mListener;

    /**
     * Filled in by PrivacyDialog$$ViewBinder; it is public so that binder can assign it.
     */
    @Bind(R.id.tv_content)
    public TextView tvContent;

    @Bind(R.id.tv_agree)
    public TextView tvAgree;

    @Bind(R.id.tv_disagree)
    public TextView tvDisagree;

    public PrivacyDialog(@NonNull Activity activity, PrivacyListener listener) {
        super(activity);
        mActivity = activity;
        mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_privacy_agreement;
    }

    @Override
    protected void initView() {
        // Makes the spans respond to taps and sets a transparent highlight, so a pressed link
        // shows no background.
        try {
            tvContent.setText(getClickableSpan());
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));

            if (tvAgree != null) {
                tvAgree.setOnClickListener(this);
            }

            if (tvDisagree != null) {
                tvDisagree.setOnClickListener(this);
            }
        } catch (Throwable t) {

        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Both buttons dismiss the dialog even when no listener is set. The listener is told first, so
     * it runs before dismiss.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agree:
                if (mListener != null) {
                    mListener.agree();
                }
                dismiss();
                break;
            case R.id.tv_disagree:
                if (mListener != null) {
                    mListener.disagree();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Builds the content text so that characters 38–44 open privacy.html and 45–51 open
     * agreement.html. The offsets are fixed, so the tv_content text from the layout must be at
     * least 51 characters long or setSpan throws IndexOutOfBoundsException.
     */
    private SpannableStringBuilder getClickableSpan() {
        View.OnClickListener listenerPrivacy = (v) -> gotoLocalWeb("privacy.html");
        View.OnClickListener listenerAgreement = (v) -> gotoLocalWeb("agreement.html");
        String result = tvContent.getText().toString();

        ForegroundColorSpan clickSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_61b541));
        SpannableStringBuilder span = new SpannableStringBuilder(result);
        span.setSpan(clickSpan, 38, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(clickSpan, 45, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new Clickable(listenerPrivacy), 38, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new Clickable(listenerAgreement), 45, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * ClickableSpan that hands taps to a View.OnClickListener and draws its range in color_61b541
     * without the default underline.
     */
    private class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getContext().getResources().getColor(R.color.color_61b541));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onClick(view);
            }
        }
    }

    /**
     * Opens LocalWebActivity with the file name in the "file_name" extra. Nothing happens if the
     * activity is gone or finishing, and any failure while launching is caught.
     */
    private void gotoLocalWeb(String fileName) {
        try {
            if (mActivity == null || mActivity.isFinishing()) return;
            Intent intent = new Intent(mActivity, LocalWebActivity.class);
            intent.putExtra("file_name", fileName);
            mActivity.startActivity(intent);
        } catch (Throwable t) {

        }
    }

}
