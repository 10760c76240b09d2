/*
 * Binds UserRegisterInfoActivity's annotated fields and click methods to the views in its layout,
 * and undoes that on unbind. The constructor looks up each view by id under source, throws if a
 * required view is missing or has the wrong type, and assigns it to the activity's package-private
 * fields. Five views also receive click listeners that call checkGroup, selectIdType, readTwo,
 * readThree and doRegister. References to those five views are kept so that unbind can remove
 * their listeners. The base binding is set up first through super and cleared last.
 */
package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

public class UserRegisterInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserRegisterInfoActivity target;

  private View popGroupView;

  private View idTypeView;

  private View readTwoView;

  private View readThreeView;

  private View btnRegisterView;

  @UiThread
  public UserRegisterInfoActivity_ViewBinding(UserRegisterInfoActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRegisterInfoActivity_ViewBinding(final UserRegisterInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.serverIpTv = Utils.findRequiredViewAsType(source, R.id.server_ip_tv, "field 'serverIpTv'", TextView.class);
    target.userNameEt = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameEt'", EditText.class);
    target.userPwdTv = Utils.findRequiredViewAsType(source, R.id.user_pwd_tv, "field 'userPwdTv'", EditText.class);
    target.userPwdAgainTv = Utils.findRequiredViewAsType(source, R.id.user_pwd_again_tv, "field 'userPwdAgainTv'", EditText.class);
    target.groupsDivideView = Utils.findRequiredView(source, R.id.groups_divide, "field 'groupsDivideView'");
    target.codeDivideView = Utils.findRequiredView(source, R.id.code_devide, "field 'codeDivideView'");
    target.aliasTv = Utils.findRequiredViewAsType(source, R.id.user_alias_tv, "field 'aliasTv'", EditText.class);
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.user_group_tv, "field 'groupTv'", TextView.class);
    // One lookup serves both the popGroupCb field, cast to CheckBox, and the click source, so the
    // id must point to a CheckBox.
    view = Utils.findRequiredView(source, R.id.pop_group_cb, "field 'popGroupCb' and method 'checkGroup'");
    target.popGroupCb = Utils.castView(view, R.id.pop_group_cb, "field 'popGroupCb'", CheckBox.class);
    popGroupView = view;
    // The debouncing listener drops a click that arrives before the previous click has been reset
    // on the main thread, so a double tap calls checkGroup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkGroup();
      }
    });
    target.visitCodeTv = Utils.findRequiredViewAsType(source, R.id.user_visit_code_tv, "field 'visitCodeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_type_cb, "field 'idTypeCb' and method 'selectIdType'");
    target.idTypeCb = Utils.castView(view, R.id.id_type_cb, "field 'idTypeCb'", CheckBox.class);
    idTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectIdType();
      }
    });
    target.registerEt = Utils.findRequiredViewAsType(source, R.id.user_register_code_et, "field 'registerEt'", EditText.class);
    target.telTv = Utils.findRequiredViewAsType(source, R.id.user_tel_tv, "field 'telTv'", EditText.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.user_email_tv, "field 'emailTv'", EditText.class);
    target.protocalCb = Utils.findRequiredViewAsType(source, R.id.user_protocal_checkbox, "field 'protocalCb'", CheckBox.class);
    // read_two is only a click source and gets no activity field.
    view = Utils.findRequiredView(source, R.id.read_two, "method 'readTwo'");
    readTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readTwo();
      }
    });
    view = Utils.findRequiredView(source, R.id.read_three, "method 'readThree'");
    readThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readThree();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register_btn, "method 'doRegister'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doRegister();
      }
    });
  }

  @Override
  public void unbind() {
    UserRegisterInfoActivity target = this.target;
    // target is cleared just below, so a second unbind call throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serverIpTv = null;
    target.userNameEt = null;
    target.userPwdTv = null;
    target.userPwdAgainTv = null;
    target.groupsDivideView = null;
    target.codeDivideView = null;
    target.aliasTv = null;
    target.groupTv = null;
    target.popGroupCb = null;
    target.visitCodeTv = null;
    target.idTypeCb = null;
    target.registerEt = null;
    target.telTv = null;
    target.emailTv = null;
    target.protocalCb = null;

    // Removing the listeners releases the anonymous listeners that hold the activity, so the views
    // no longer keep it reachable.
    popGroupView.setOnClickListener(null);
    popGroupView = null;
    idTypeView.setOnClickListener(null);
    idTypeView = null;
    readTwoView.setOnClickListener(null);
    readTwoView = null;
    readThreeView.setOnClickListener(null);
    readThreeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;

    // The base binding is cleared after this class's own bindings.
    super.unbind();
  }
}
