/*
 * Connects MessageCenterActivity to its layout. After BaseActivity_ViewBinding binds the shared
 * base views, it stores the list, the control bar and the empty placeholder with its icon and text
 * into the activity. It routes taps on the mark-all and delete-selected texts to setAllReaded and
 * removeSelectedItems. The right-hand edit toggle is not bound here, because the activity sets
 * that listener itself. unbind may run only once.
 */
package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

public class MessageCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MessageCenterActivity target;

  /**
   * These two views have no activity field, so they are kept here only to detach their listeners
   * in unbind.
   */
  private View allReadedView;

  private View rmSelectedView;

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    // The parent constructor binds the base activity's views before this class binds its own.
    super(target, source);

    this.target = target;

    // A missing id or a view of another type throws here, naming the field from the quoted
    // description.
    target.msgRecycleView = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'msgRecycleView'", RecyclerView.class);
    target.msgControlRl = Utils.findRequiredViewAsType(source, R.id.message_control_rl, "field 'msgControlRl'", RelativeLayout.class);
    target.nothingRl = Utils.findRequiredViewAsType(source, R.id.nothing_backgound, "field 'nothingRl'", RelativeLayout.class);
    target.deault_custom_iv = Utils.findRequiredViewAsType(source, R.id.deault_custom_iv, "field 'deault_custom_iv'", ImageView.class);
    target.deault_custom_tv = Utils.findRequiredViewAsType(source, R.id.deault_custom_tv, "field 'deault_custom_tv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.all_readed_tv, "method 'setAllReaded'");
    allReadedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAllReaded();
      }
    });
    view = Utils.findRequiredView(source, R.id.rm_selected_msg_tv, "method 'removeSelectedItems'");
    rmSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeSelectedItems();
      }
    });
  }

  @Override
  public void unbind() {
    MessageCenterActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgRecycleView = null;
    target.msgControlRl = null;
    target.nothingRl = null;
    target.deault_custom_iv = null;
    target.deault_custom_tv = null;

    allReadedView.setOnClickListener(null);
    allReadedView = null;
    rmSelectedView.setOnClickListener(null);
    rmSelectedView = null;

    // The parent releases its views last, after this class's fields and listeners are cleared.
    super.unbind();
  }
}
