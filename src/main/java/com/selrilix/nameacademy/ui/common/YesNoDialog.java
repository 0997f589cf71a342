/*
 * Asks a yes or no question with a title, message and button labels supplied by the caller, and
 * reports the answer to a SelectListener. The ok button calls onSelectYes and the cancel button
 * calls onSelectNo, and either tap then dismisses. The listener runs before dismiss, so the dialog
 * is still showing while it executes.
 */
package com.selrilix.nameacademy.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.util.SelectListener;

public class YesNoDialog extends Dialog {
    private TextView titleTextView;
    private TextView messageTextView;
    private TextView cancelTextView;
    private TextView okTextView;

    private com.selrilix.nameacademy.util.SelectListener confirmListener = null;

    /**
     * Creates the dialog without a layout, views or listener.
     */
    public YesNoDialog(Context context) {
		super(context);
	}

	/**
	 * Labels arrive yes first, then no. yesButtonTitle goes on okTextView and noButtonTitle on
	 * cancelTextView.
	 */
	public YesNoDialog(Context context, String title, String message, String yesButtonTitle, String noButtonTitle, com.selrilix.nameacademy.util.SelectListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_yes_no);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        titleTextView = findViewById(R.id.title_textview);
        titleTextView.setText(title);
		messageTextView = findViewById(R.id.message_textview);
		messageTextView.setText(message);

		cancelTextView = (TextView) findViewById(R.id.cancel_textview);
        cancelTextView.setText(noButtonTitle);
		cancelTextView.setOnClickListener(clickListener);

		okTextView = (TextView) findViewById(R.id.ok_textview);
        okTextView.setText(yesButtonTitle);
		okTextView.setOnClickListener(clickListener);

		// The click handler calls this listener without a null check, so it must be non-null for
		// the buttons to work.
		confirmListener = listener;
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		LayoutParams layoutParams = window.getAttributes();
		layoutParams.flags |= LayoutParams.FLAG_DIM_BEHIND;
		layoutParams.dimAmount = 0.7f;
		window.setAttributes(layoutParams);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == okTextView) {
                confirmListener.onSelectYes();

            } else if (view == cancelTextView) {
                confirmListener.onSelectNo();
            }

            // Any click reaching this listener dismisses the dialog after the listener call
            // returns.
            dismiss();
        }
    };
}
