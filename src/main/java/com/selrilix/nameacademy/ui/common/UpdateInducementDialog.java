/*
 * Shows an app-update prompt with fixed layout text and behaviour supplied by the caller. Its
 * single button forwards the click to a listener set through setOnClickListener. The back key
 * calls an OnBackPressedListener instead of closing. Nothing in this class calls dismiss, so
 * closing is left to those listeners.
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

/**
 * 앱 업데이트 권유 다이얼로그
 */
public class UpdateInducementDialog extends Dialog {
    private OnBackPressedListener backPressedListener;
    private View.OnClickListener clickListener;

    private TextView titleTextView;
    private TextView contentTextView;
    private TextView saveContentTextView;

    public UpdateInducementDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_update_inducement);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        titleTextView = findViewById(R.id.title_textview);
        contentTextView = findViewById(R.id.dialog_update_inducement_content_text_view);
        saveContentTextView = findViewById(R.id.save_content_textview);
        saveContentTextView.setOnClickListener(contentClickListener);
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

	@Override
	public void onBackPressed() {
		if (backPressedListener != null) {
		    backPressedListener.onBackPressed();
        }
	}

	/**
	 * The value is read at each back press, so it can be set before or after the dialog is shown.
	 */
	public void setOnBackPressedListener(OnBackPressedListener l) {
		backPressedListener = l;
	}
	
	public interface OnBackPressedListener {
		public void onBackPressed();
	}

	/**
	 * Stored rather than attached to a view, because contentClickListener forwards to it. This
	 * lets it be replaced at any time, even after show.
	 */
	public void setOnClickListener(View.OnClickListener listener) {
	    clickListener = listener;
	}

	private View.OnClickListener contentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A click does nothing when no listener was set, which leaves the dialog open.
            if (view == saveContentTextView) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        }
    };
}
