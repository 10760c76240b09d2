/*
 * Wires MessageCenterDetailActivity's annotated TextView fields to views found by id under a
 * source view, and clears them again on unbind. The one-argument constructor searches from the
 * window's decor view. The base binding handles the fields BaseActivity declares, so super is
 * called first when binding and last when unbinding.
 */
package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

public class MessageCenterDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MessageCenterDetailActivity target;

    @UiThread
    public MessageCenterDetailActivity_ViewBinding(MessageCenterDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageCenterDetailActivity_ViewBinding(MessageCenterDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is not found under the source view, and the
        // quoted field name goes into the error message.
        target.msgDetailTitleTv = Utils.findRequiredViewAsType(source, R.id.message_detail_title, "field 'msgDetailTitleTv'", TextView.class);
        target.msgTitleTips = Utils.findRequiredViewAsType(source, R.id.message_detail_title_tips, "field 'msgTitleTips'", TextView.class);
        target.msgDetailTv = Utils.findRequiredViewAsType(source, R.id.message_detail, "field 'msgDetailTv'", TextView.class);
        target.msgSenderTv = Utils.findRequiredViewAsType(source, R.id.message_sender, "field 'msgSenderTv'", TextView.class);
        target.msgSenderTimeTv = Utils.findRequiredViewAsType(source, R.id.message_send_time, "field 'msgSenderTimeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageCenterDetailActivity target = this.target;
        // The target reference is cleared before the fields, so a second unbind call throws here
        // instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msgDetailTitleTv = null;
        target.msgTitleTips = null;
        target.msgDetailTv = null;
        target.msgSenderTv = null;
        target.msgSenderTimeTv = null;

        super.unbind();
    }
}
