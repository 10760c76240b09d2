/*
 * Connects ForgetPwdActivity's fields to the views in its layout and routes taps on get_code_tv
 * and btn_login_btn to getCode and commit. The constructor finds each id under the source view and
 * throws if one is missing or has the wrong type. unbind undoes this once, nulling the activity's
 * fields and detaching both listeners.
 */
package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

public class ForgetPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForgetPwdActivity target;

  private View getCodeView;
  private View btnLoginView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // The decor view is the search root, so every id must be in the activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tipsOne = Utils.findRequiredViewAsType(source, R.id.dev_id_tips_one, "field 'tipsOne'", TextView.class);
    target.serverIpTv = Utils.findRequiredViewAsType(source, R.id.server_ip_tv, "field 'serverIpTv'", TextView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.connectType = Utils.findRequiredViewAsType(source, R.id.user_connect_type_tv, "field 'connectType'", EditText.class);
    target.userCodeTv = Utils.findRequiredViewAsType(source, R.id.user_code_tv, "field 'userCodeTv'", EditText.class);
    target.pwdTv = Utils.findRequiredViewAsType(source, R.id.user_pwd_tv, "field 'pwdTv'", EditText.class);
    target.pwdAgainTv = Utils.findRequiredViewAsType(source, R.id.user_pwd_again_tv, "field 'pwdAgainTv'", EditText.class);
    // get_code_tv is both a field and a click target, so the same view is cast into getCodeTv and
    // also kept in getCodeView for unbind.
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'getCode'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.userTelIv = Utils.findRequiredViewAsType(source, R.id.user_tel_iv, "field 'userTelIv'", ImageView.class);
    target.telRl = Utils.findRequiredViewAsType(source, R.id.user_register_tel_rl, "field 'telRl'", RelativeLayout.class);
    // btn_login_btn has no field in the activity, so btnLoginView is the only reference used to
    // clear its listener later.
    view = Utils.findRequiredView(source, R.id.btn_login_btn, "method 'commit'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // Guards against a second unbind, when the view references here are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipsOne = null;
    target.serverIpTv = null;
    target.userNameTv = null;
    target.connectType = null;
    target.userCodeTv = null;
    target.pwdTv = null;
    target.pwdAgainTv = null;
    target.getCodeTv = null;
    target.userTelIv = null;
    target.telRl = null;

    // Detaching the listeners drops their captured reference to the activity.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;

    super.unbind();
  }
}
