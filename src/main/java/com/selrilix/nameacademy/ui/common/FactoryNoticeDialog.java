/*
 * Asks the user to confirm a notice, with a checkbox that can be toggled directly or by tapping
 * the surrounding agree row. Confirming stores the checkbox state through
 * CommonUtils.setFactoryNotice and then calls onSelectYes on the SelectListener. Cancelling calls
 * onSelectNo. Both paths then dismiss. Unlike the other dialogs in this package, onCreate sizes
 * the window to fill the parent in both directions.
 */
package com.selrilix.nameacademy.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.util.CommonUtils;
import com.selrilix.nameacademy.util.SelectListener;

public class FactoryNoticeDialog extends Dialog {
    private Activity activity;
    private CheckBox checkBox;
    private TextView cancelTextView;
    private TextView saveContentTextView;
    private ViewGroup agreeLayout;

    private SelectListener confirmListener = null;

    /**
     * Builds the dialog without inflating a layout or wiring any listener.
     */
    public FactoryNoticeDialog(Activity context) {
        super(context);
    }

    public FactoryNoticeDialog(Activity context, SelectListener listener) {
        super(context);
        this.activity = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_factory_notice);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        checkBox = findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Keeps the view's selected state equal to its checked state, so anything keyed on
                // selection tracks the checkbox.
                checkBox.setSelected(b);
            }
        });

        cancelTextView = findViewById(R.id.cancel_textview);
        cancelTextView.setOnClickListener(clickListener);

        saveContentTextView = findViewById(R.id.save_content_textview);
        saveContentTextView.setOnClickListener(clickListener);
        agreeLayout = findViewById(R.id.agree_layout);
        agreeLayout.setOnClickListener(clickListener);

        confirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Both dimensions are MATCH_PARENT here, which overrides the WRAP_CONTENT height set in
        // the constructor.
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        LayoutParams layoutParams = window.getAttributes();
        layoutParams.flags |= LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.7f;
        window.setAttributes(layoutParams);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // When no listener was given, both cancel and confirm return early and the dialog
            // stays open.
            if (view == cancelTextView) {
                if (confirmListener == null) {
                    return;
                }
                confirmListener.onSelectNo();

            }  else if (view == agreeLayout) {
                // Flipping the checkbox also fires the checked-change listener above, which
                // updates the selected state. The early return keeps the dialog open.
                checkBox.setChecked(!checkBox.isChecked());
                return;

            } else if (view == saveContentTextView) {
                if (confirmListener == null) {
                    return;
                }
                // The preference is written before the listener runs, so onSelectYes can already
                // read the stored choice.
                CommonUtils.setFactoryNotice(getContext(), checkBox.isChecked());
                confirmListener.onSelectYes();
            } else {
                return;
            }

            // Reached only after a cancel or confirm for which a listener was present.
            dismiss();
        }
    };
}
