/*
 * Shows a warning message passed to the constructor, with the title left as the layout defines it.
 * Its one button dismisses the dialog and reports nothing back.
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

public class WarningDialog extends Dialog {
    private TextView titleTextView;
    private TextView messageTextView;
    private TextView saveContentTextView;

    /**
     * Creates the dialog without inflating a layout or setting any listener.
     */
    public WarningDialog(Context context) {
        super(context);

    }

    public WarningDialog(Context context, String message) {
		super(context);
		// Requested before setContentView, since a window feature cannot be requested once content
		// exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_warning);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
        titleTextView = findViewById(R.id.title_textview);
		messageTextView = findViewById(R.id.message_textview);
		messageTextView.setText(message);
        saveContentTextView = findViewById(R.id.save_content_textview);
        saveContentTextView.setOnClickListener(closeListener);
    }
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Window window = getWindow();
		// A transparent window background together with FLAG_DIM_BEHIND at 0.7 darkens the screen
		// behind the dialog.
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
