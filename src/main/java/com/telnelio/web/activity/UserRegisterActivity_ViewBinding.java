/*
 * Binds editIp and sends clicks on btn_ip_btn to clickIpBtn. unbind removes the listener, nulls
 * the field, and throws if it is called twice.
 */
package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

public class UserRegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserRegisterActivity target;

  private View clickIpBtnView;

  @UiThread
  public UserRegisterActivity_ViewBinding(UserRegisterActivity target) {
    // Searches from the window's decor view so the activity's whole view tree is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRegisterActivity_ViewBinding(final UserRegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.editIp = Utils.findRequiredViewAsType(source, R.id.edit_ip, "field 'editIp'", EditText.class);
    View view;
    // Only the listener is bound here; no field holds the button itself.
    view = Utils.findRequiredView(source, R.id.btn_ip_btn, "method 'clickIpBtn'");
    clickIpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIpBtn();
      }
    });
  }

  @Override
  public void unbind() {
    UserRegisterActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editIp = null;

    // Dropping the listener releases the button's reference to the activity.
    clickIpBtnView.setOnClickListener(null);
    clickIpBtnView = null;

    super.unbind();
  }
}
