/*
 * Binds the range TextView and the seven weekday TextViews of AccountAvalideTimeActivity to their
 * layout ids, after the base binding has done its part. The one-argument constructor searches the
 * activity's window decor view. unbind nulls all eight fields before delegating to the base class.
 */
package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

public class AccountAvalideTimeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AccountAvalideTimeActivity target;

  @UiThread
  public AccountAvalideTimeActivity_ViewBinding(AccountAvalideTimeActivity target) {
    // The decor view is the root of the whole window, so this reaches views inflated into any part
    // of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountAvalideTimeActivity_ViewBinding(AccountAvalideTimeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView; the quoted field name
    // is used in that error message.
    target.allowTimeTv = Utils.findRequiredViewAsType(source, R.id.allow_time_tips, "field 'allowTimeTv'", TextView.class);
    target.mondyTv = Utils.findRequiredViewAsType(source, R.id.monday_tips, "field 'mondyTv'", TextView.class);
    target.tuesdayTv = Utils.findRequiredViewAsType(source, R.id.tuesday_tips, "field 'tuesdayTv'", TextView.class);
    target.wednesdayTv = Utils.findRequiredViewAsType(source, R.id.wednesday_tips, "field 'wednesdayTv'", TextView.class);
    target.thursdayTv = Utils.findRequiredViewAsType(source, R.id.thursday_tips, "field 'thursdayTv'", TextView.class);
    target.fridayTv = Utils.findRequiredViewAsType(source, R.id.friday_tips, "field 'fridayTv'", TextView.class);
    target.saturdayTv = Utils.findRequiredViewAsType(source, R.id.saturday_tips, "field 'saturdayTv'", TextView.class);
    target.sundayTv = Utils.findRequiredViewAsType(source, R.id.sunday_tips, "field 'sundayTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountAvalideTimeActivity target = this.target;
    // target is cleared on the first call, so a repeated unbind throws instead of silently
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once binding ends.
    target.allowTimeTv = null;
    target.mondyTv = null;
    target.tuesdayTv = null;
    target.wednesdayTv = null;
    target.thursdayTv = null;
    target.fridayTv = null;
    target.saturdayTv = null;
    target.sundayTv = null;

    super.unbind();
  }
}
