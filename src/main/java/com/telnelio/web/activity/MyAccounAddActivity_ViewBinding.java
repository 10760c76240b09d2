/*
 * Binds the account-add screen's views to fields on MyAccounAddActivity and routes clicks on the
 * save button and the password checkbox to saveAccount and showPwd. The two-argument constructor
 * finds each view under the given root and casts it to the field's type. It also keeps the two
 * clickable views so unbind can detach their listeners later. unbind nulls every field it set,
 * drops both listeners, then hands off to the base binding; a second call throws because target is
 * already null.
 */
package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

public class MyAccounAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between construction and the first unbind, so it also serves as the
   * already-cleared flag.
   */
  private MyAccounAddActivity target;

  /**
   * Held here as well as on the target, so its listener can still be removed after the target's
   * fields are nulled.
   */
  private View saveAccountView;

  private View pwdCheckboxView;

  @UiThread
  public MyAccounAddActivity_ViewBinding(MyAccounAddActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccounAddActivity_ViewBinding(final MyAccounAddActivity target, View source) {
    // The base binding runs first, so fields declared there are bound before this class's fields.
    super(target, source);

    this.target = target;

    target.serverIpEv = Utils.findRequiredViewAsType(source, R.id.server_ip_tv, "field 'serverIpEv'", EditText.class);
    target.userNameEv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameEv'", EditText.class);
    target.userPwdEv = Utils.findRequiredViewAsType(source, R.id.user_pwd_tv, "field 'userPwdEv'", EditText.class);
    View view;
    // Looked up as a plain View first because the same view is both the bound field and the click
    // source.
    view = Utils.findRequiredView(source, R.id.save_account_btn, "field 'saveAccountBtn' and method 'saveAccount'");
    target.saveAccountBtn = Utils.castView(view, R.id.save_account_btn, "field 'saveAccountBtn'", TextView.class);
    saveAccountView = view;
    // The debouncing listener ignores rapid repeat taps, so a burst of clicks does not call
    // saveAccount several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_checkbox, "field 'pwdCheckBox' and method 'showPwd'");
    target.pwdCheckBox = Utils.castView(view, R.id.pwd_checkbox, "field 'pwdCheckBox'", CheckBox.class);
    pwdCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwd();
      }
    });
    target.accountAddHeadLlayout = Utils.findRequiredViewAsType(source, R.id.account_add_head, "field 'accountAddHeadLlayout'", LinearLayout.class);
    target.editAccountRl = Utils.findRequiredViewAsType(source, R.id.edit_account_rl, "field 'editAccountRl'", RelativeLayout.class);
    target.lastDevideView = Utils.findRequiredView(source, R.id.last_devide_view, "field 'lastDevideView'");
  }

  @Override
  public void unbind() {
    MyAccounAddActivity target = this.target;
    // A second unbind ends here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serverIpEv = null;
    target.userNameEv = null;
    target.userPwdEv = null;
    target.saveAccountBtn = null;
    target.pwdCheckBox = null;
    target.accountAddHeadLlayout = null;
    target.editAccountRl = null;
    target.lastDevideView = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the released activity.
    saveAccountView.setOnClickListener(null);
    saveAccountView = null;
    pwdCheckboxView.setOnClickListener(null);
    pwdCheckboxView = null;

    // The base class clears its own bindings last, the reverse of the constructor's order.
    super.unbind();
  }
}
