/*
 * Shows a title, a message and a single close button, all with texts passed to the constructor.
 * Tapping the button dismisses the dialog, and nothing is reported back to the caller.
 */
package com.selrilix.nameacademy.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.selrilix.nameacademy.R;

public class InfoDialog extends Dialog {
    private TextView titleTextView;
    private TextView messageTextView;
    private TextView confirmTextView;

    /**
     * Creates the dialog without inflating a layout, so its text views stay null.
     */
    public InfoDialog(Context context) {
        super(context);
    }

    /**
     * Each string goes straight into setText, and the button label comes from the close argument.
     */
    public InfoDialog(Context context, String title, String message, String close){
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_info);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        titleTextView = findViewById(R.id.title_textview);
        titleTextView.setText(title);
        messageTextView = findViewById(R.id.message_textview);
        messageTextView.setText(message);
        confirmTextView = findViewById(R.id.save_content_textview);
        confirmTextView.setText(close);
        confirmTextView.setOnClickListener(closeListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // A transparent window background lets only the layout draw, and the 0.7 dim darkens the
        // screen behind it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        LayoutParams layoutParams = window.getAttributes();
        layoutParams.flags |= LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.7f;
        window.setAttributes(layoutParams);
    }

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the button is registered with this listener, so this check just guards against
            // other views.
            if (view == confirmTextView) {
                dismiss();
            }
        }
    };
}
