/*
 * Binds three TextViews of AccountAvalideFlowActivity to the views with ids day_tips, month_tips
 * and setmeal_tips, after the base binding has bound its own fields. The one-argument constructor
 * searches the activity's window decor view. unbind clears these fields before handing off to the
 * base class.
 */
package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

public class AccountAvalideFlowActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AccountAvalideFlowActivity target;

  @UiThread
  public AccountAvalideFlowActivity_ViewBinding(AccountAvalideFlowActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's layout,
    // including content added to the base activity's container, can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountAvalideFlowActivity_ViewBinding(AccountAvalideFlowActivity target, View source) {
    super(target, source);

    this.target = target;

    target.dayTips = Utils.findRequiredViewAsType(source, R.id.day_tips, "field 'dayTips'", TextView.class);
    target.monthTips = Utils.findRequiredViewAsType(source, R.id.month_tips, "field 'monthTips'", TextView.class);
    target.setMealTips = Utils.findRequiredViewAsType(source, R.id.setmeal_tips, "field 'setMealTips'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountAvalideFlowActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayTips = null;
    target.monthTips = null;
    target.setMealTips = null;

    super.unbind();
  }
}
