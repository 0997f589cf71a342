/*
 * Shows a fixed informational dialog whose text comes entirely from the dialog_attend_info layout.
 * The constructor inflates the layout and wires its single button, onCreate then restyles the
 * window, and tapping that button dismisses the dialog.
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

public class AttendInfoDialog extends Dialog {
    private TextView titleTextView;
    private TextView messageTextView;
    private TextView saveContentTextView;

    public AttendInfoDialog(Context context) {
		super(context);
		// Must run before setContentView, because a window feature can no longer be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_attend_info);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
        titleTextView = findViewById(R.id.title_textview);
		messageTextView = findViewById(R.id.message_textview);
        saveContentTextView = findViewById(R.id.save_content_textview);
        // closeListener is a field initializer, which runs before the constructor body, so it is
        // already non-null here.
        saveContentTextView.setOnClickListener(closeListener);

    }
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Window window = getWindow();
		// ColorDrawable(0) is fully transparent, so only the layout's own background shows.
		// FLAG_DIM_BEHIND with dimAmount 0.7 darkens whatever lies behind the dialog.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		LayoutParams layoutParams = window.getAttributes();
		layoutParams.flags |= LayoutParams.FLAG_DIM_BEHIND;
		layoutParams.dimAmount = 0.7f;
		window.setAttributes(layoutParams);
	}

	private View.OnClickListener closeListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view == saveContentTextView) {
				dismiss();
			}
		}
	};
}
