/*
 * Binds the single reply_more_layout group of a "more" row into its holder on construction and
 * nulls it on unbind, which throws if called twice. The row layout must contain that id, or
 * construction throws.
 */
package com.selrilix.nameacademy.ui.humor;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public class HumorContentActivity$MoreViewHolder_ViewBinding implements Unbinder {
    private HumorContentActivity.MoreViewHolder target;

    public HumorContentActivity$MoreViewHolder_ViewBinding(HumorContentActivity.MoreViewHolder target, View source) {
        this.target = target;

        target.mReplyMoreLayout = Utils.findRequiredViewAsType(source, R.id.reply_more_layout, "field 'mReplyMoreLayout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        HumorContentActivity.MoreViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mReplyMoreLayout = null;
    }
}
