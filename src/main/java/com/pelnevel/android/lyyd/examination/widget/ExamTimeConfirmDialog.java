/*
 * Shows a confirm/cancel dialog whose body sentence wraps a caller-supplied message between two
 * string resources, and passes each button tap to a listener before closing. All setup happens in
 * the constructor: title padding and texts, button texts and styles, the two click handlers, then
 * the centered content view.
 */
package com.pelnevel.android.lyyd.examination.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.examination.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractCustomContentSureCancelDialog;

public class ExamTimeConfirmDialog extends AbstractCustomContentSureCancelDialog {
	
	public interface ConfirmDialogListener {
		void onConfirm();
		void onCancel();
	}
	
	private ConfirmDialogListener listener;
	private String message = "";

	/**
	 * The listener must be non-null because both click handlers call it without a check; a null
	 * message is concatenated as the text "null".
	 */
	public ExamTimeConfirmDialog(Context context, String message, ConfirmDialogListener listener) {
		super(context);
		this.message = message;
		this.listener = listener;
		
		setCornerRadius(getContext().getResources().getDimension(R.dimen.coner_radius_large));
		// 20 dp is converted to pixels for the device density and applied only to the title's top
		// and bottom, so its horizontal padding is kept.
		int verticalPadding = DensityUtil2.dp2px(getContext(), 20f);
		titleView.setPadding(titleView.getPaddingLeft(), verticalPadding,
				titleView.getPaddingRight(), verticalPadding);
		setTitleText(context.getString(R.string.examination_my_exam_dialogtipstitle));
		setCancelText(context.getString(R.string.cancel_normal));
		setCancelTextStyle(R.style.LargeText_Red);
		setSureText(context.getString(R.string.sure_normal));
		setSureTextStyle(R.style.LargeText_Blue);
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The callback runs before dismiss, so the dialog is still showing while the
				// listener handles the choice.
				listener.onCancel();
				dismiss();
			}
		});
		sureButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onConfirm();
				dismiss();
			}
		});
		
		((RelativeLayout)contentContainer).setGravity(Gravity.CENTER);
		TextView contentTv = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.examination_dialogtips_content, null);
		contentTv.setText(getContext().getResources().getString(R.string.examination_my_examtimeeditbyclassmate_info1)
				+ message + getContext().getResources().getString(R.string.examination_my_examtimeeditbyclassmate_info2));
		setCustomView( contentTv );
	}

	public void initView() {

	}

}
