/*
 * Connects ServiceStatusActivity's annotated fields and its click handler to views under a given
 * root, and the one-argument constructor uses the window's decor view as that root. unbind undoes
 * every binding, nulls each field and removes the click listener, and it may run only once.
 */
package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

public class ServiceStatusActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private ServiceStatusActivity target;

  /**
   * Kept so that unbind can detach the click listener from the valid-time row.
   */
  private View validTimeView;

  @UiThread
  public ServiceStatusActivity_ViewBinding(ServiceStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceStatusActivity_ViewBinding(final ServiceStatusActivity target, View source) {
    // The base class binds its own views first.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or has another type, and the quoted text
    // names the field in that error.
    target.connectStatus = Utils.findRequiredViewAsType(source, R.id.connect_status_tv_tips, "field 'connectStatus'", TextView.class);
    target.serverTv = Utils.findRequiredViewAsType(source, R.id.target_server_tv_tips, "field 'serverTv'", TextView.class);
    target.currentUserTv = Utils.findRequiredViewAsType(source, R.id.current_user_tv_tips, "field 'currentUserTv'", TextView.class);
    target.alongTimeChronometer = Utils.findRequiredViewAsType(source, R.id.along_time_tv_tips, "field 'alongTimeChronometer'", Chronometer.class);
    target.sessionFlowTv = Utils.findRequiredViewAsType(source, R.id.session_flow_tv_tips, "field 'sessionFlowTv'", TextView.class);
    target.accountValidTimeTv = Utils.findRequiredViewAsType(source, R.id.account_valid_time_tv_tips, "field 'accountValidTimeTv'", TextView.class);
    target.devIdTv = Utils.findRequiredViewAsType(source, R.id.dev_id_tv_tips, "field 'devIdTv'", TextView.class);
    target.devTypeTv = Utils.findRequiredViewAsType(source, R.id.dev_type_tv_tips, "field 'devTypeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_valid_time_rl, "method 'showValidTimeDetail'");
    validTimeView = view;
    // The debouncing listener drops rapid repeat clicks, so showValidTimeDetail does not fire
    // twice from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showValidTimeDetail();
      }
    });
  }

  @Override
  public void unbind() {
    ServiceStatusActivity target = this.target;
    // A second call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connectStatus = null;
    target.serverTv = null;
    target.currentUserTv = null;
    target.alongTimeChronometer = null;
    target.sessionFlowTv = null;
    target.accountValidTimeTv = null;
    target.devIdTv = null;
    target.devTypeTv = null;

    validTimeView.setOnClickListener(null);
    validTimeView = null;

    // The base bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
