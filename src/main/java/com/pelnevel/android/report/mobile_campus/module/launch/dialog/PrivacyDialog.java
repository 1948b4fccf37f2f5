/*
 * Shows a dialog that cannot be cancelled, with the given message, two tappable text ranges and
 * agree and cancel buttons. The two ranges open bundled HTML pages through the web route. onCreate
 * inflates and binds the views, closes off back-key and outside-tap dismissal, and then applies
 * the spans. Agree only reports to the listener set through setOnAgreeListener. Cancel only
 * dismisses. Both spans cast the constructor's Context to BaseActivity, so the dialog must be
 * created with such an activity.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.click.DebouncedClickListener;
import com.pelnevel.android.report.mobile_campus.AppResources;

/**
 * 描述:隐私协议弹出框
 */
public class PrivacyDialog extends Dialog {
    /**
     * Used to inflate the layout, to read the link color and, after a cast to BaseActivity, to
     * navigate from the spans.
     */
    private Context context;
    private TextView tipView;
    private TextView cancelButton;
    private TextView okButton;
    private TextView titleView;
    /**
     * Text for the tip view. applyLinkSpans marks fixed character offsets in it, so it must be at
     * least 59 characters long or setSpan throws.
     */
    private String message;

    /**
     * Callback for the agree button. This class only ever passes true.
     */
    public interface AgreeListener {
        void onAgreed(boolean isAgree);
    }

    /**
     * Stays null until setOnAgreeListener is called, and an agree click before then does nothing.
     */
    private AgreeListener listener;

    public PrivacyDialog(@NonNull Context context, String message) {
        super(context);
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mView = View.inflate(context, AppResources.Layout.mobile_campus_privacy_dialog, null);
        tipView = (TextView) mView.findViewById(AppResources.Id.tv_tip);
        cancelButton = (TextView) mView.findViewById(AppResources.Id.btn_cancel);
        okButton = (TextView) mView.findViewById(AppResources.Id.btn_ok);
        titleView = (TextView) mView.findViewById(AppResources.Id.tv_title);
        setContentView(mView);
        // Outside taps and the back key are both disabled, so the dialog closes only through the
        // buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        //隐私声明
        applyLinkSpans();

        // This handler does not dismiss the dialog, so it stays on screen after the listener is
        // told.
        okButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (listener != null) {
                    listener.onAgreed(true);
                }
            }
        });

        // Cancel closes the dialog without notifying the listener.
        cancelButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Span ends are exclusive. The disclaimer link covers characters 46 to 51 and the privacy link
     * covers 53 to 58, which leaves index 52 plain. Without LinkMovementMethod the spans would not
     * receive clicks.
     */
    private void applyLinkSpans() {
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        DisclaimerSpan disclaimerSpan = new DisclaimerSpan();
        PrivacySpan privacySpan = new PrivacySpan();
        builder.setSpan(disclaimerSpan, 46, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacySpan, 53, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipView.setText(builder);
        tipView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnAgreeListener(AgreeListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the bundled privacy page in the web route with a blank navigation bar title.
     */
    private class PrivacySpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Bundle bundle = new Bundle();
            bundle.putString("navigationBarTitle", "");
            bundle.putString("url", "file:///android_asset/privacy.html");
            ((BaseActivity) context).navigate(context, RouteKeys.routerWeb, bundle);
        }

        /**
         * Only the color is set and super is not called, so the link is drawn without the default
         * underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(AppResources.Color.mobile_campus_primary_color));
        }
    }

    /**
     * Works like PrivacySpan but opens the bundled disclaimer page.
     */
    private class DisclaimerSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Bundle bundle = new Bundle();
            bundle.putString("navigationBarTitle", "");
            bundle.putString("url", "file:///android_asset/disclaimer.html");
            ((BaseActivity) context).navigate(context, RouteKeys.routerWeb, bundle);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(AppResources.Color.mobile_campus_primary_color));
        }
    }
}
