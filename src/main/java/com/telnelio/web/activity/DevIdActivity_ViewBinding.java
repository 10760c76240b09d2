/*
 * Connects DevIdActivity to its views: devIdTv is assigned from the layout, and the btn_dev_btn
 * view gets a debounced listener that calls setDevId. Each lookup throws if the id is missing or
 * has another view type, so the layout and the fields must stay in step.
 */
package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

public class DevIdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DevIdActivity target;

  private View btnDevView;

  @UiThread
  public DevIdActivity_ViewBinding(DevIdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevIdActivity_ViewBinding(final DevIdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.devIdTv = Utils.findRequiredViewAsType(source, R.id.dev_id_tv, "field 'devIdTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_dev_btn, "method 'setDevId'");
    btnDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDevId();
      }
    });
  }

  @Override
  public void unbind() {
    DevIdActivity target = this.target;
    // target is nulled first, so a second unbind fails here instead of clearing the views twice.
    // The listener is then removed so the button can no longer reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devIdTv = null;

    btnDevView.setOnClickListener(null);
    btnDevView = null;

    super.unbind();
  }
}
