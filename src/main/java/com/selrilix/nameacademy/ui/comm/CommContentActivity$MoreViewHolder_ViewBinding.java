/*
 * Binds the single reply-more container into MoreViewHolder's field and clears it again in unbind;
 * binding throws if the layout lacks reply_more_layout.
 */
package com.selrilix.nameacademy.ui.comm;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public class CommContentActivity$MoreViewHolder_ViewBinding implements Unbinder {
    private CommContentActivity.MoreViewHolder target;

    public CommContentActivity$MoreViewHolder_ViewBinding(CommContentActivity.MoreViewHolder target, View source) {
        this.target = target;

        target.mReplyMoreLayout = Utils.findRequiredViewAsType(source, R.id.reply_more_layout, "field 'mReplyMoreLayout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        CommContentActivity.MoreViewHolder target = this.target;
        // A second unbind throws because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mReplyMoreLayout = null;
    }
}
