/*
 * Connects a NoticeDialog to its views: it assigns the title, WebView and checkbox fields and
 * routes clicks on the close button to the dialog's onClick. By default it searches the dialog
 * window's decor view, so it can only run after the dialog has set its content view. unbind()
 * clears the dialog's fields and the close button listener and drops its own references; a second
 * call throws.
 */
package com.selrilix.nameacademy.ui.notice;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public final class NoticeDialog_ViewBinding implements Unbinder {
    private NoticeDialog target;

    /**
     * Kept so unbind can detach the click listener it installed.
     */
    private View closeButtonView;

    public NoticeDialog_ViewBinding(NoticeDialog target) {
        // The decor view holds the whole window, so any id set by setContentView can be found from
        // it.
        this(target, target.getWindow().getDecorView());
    }

    public NoticeDialog_ViewBinding(final NoticeDialog target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has the wrong type, naming
        // the field in the message.
        target.titleTextView =
                Utils.findRequiredViewAsType(source, R.id.dialog_notice_title_text_view,
                                    "field 'titleTextView'", TextView.class);
        target.contentWebView =
                Utils.findRequiredViewAsType(source, R.id.dialog_notice_content_web_view,
                                    "field 'contentWebView'", WebView.class);
        target.noMoreShowCheckBox =
                Utils.findRequiredViewAsType(source, R.id.dialog_notice_no_more_show_check_box,
                                    "field 'noMoreShowCheckBox'", CheckBox.class);
        View view;
        view = Utils.findRequiredView(source, R.id.dialog_notice_close_button, "method 'onClick'");
        closeButtonView = view;
        // The debouncing listener ignores repeat clicks until a posted re-enable runs, so a double
        // tap closes only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        NoticeDialog target = this.target;
        // Clearing target first makes this check fail on any later call.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.titleTextView = null;
        target.contentWebView = null;
        target.noMoreShowCheckBox = null;

        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
