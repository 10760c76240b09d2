/*
 * Wires WebTerminalConfigActivity's bound fields to views under a source view and attaches the two
 * click handlers. unbind undoes both. The one-argument constructor uses the activity window's
 * decor view as the source. Each click listener is a DebouncingOnClickListener that calls confirm
 * or selectProtocalType on the target. The clicked views are kept in fields so unbind can remove
 * their listeners.
 */
package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

public class WebTerminalConfigActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebTerminalConfigActivity target;

  /**
   * Kept only so unbind can detach the confirm click listener.
   */
  private View btnConfirmView;

  private View popProtocalView;

  @UiThread
  public WebTerminalConfigActivity_ViewBinding(WebTerminalConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebTerminalConfigActivity_ViewBinding(final WebTerminalConfigActivity target,
      View source) {
    // The superclass binds the BaseActivity fields first, using the same source view.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.terminalNameTv = Utils.findRequiredViewAsType(source, R.id.terminal_name_tv, "field 'terminalNameTv'", TextView.class);
    target.terminalProtocalTv = Utils.findRequiredViewAsType(source, R.id.terminal_protocal_tv, "field 'terminalProtocalTv'", TextView.class);
    target.terminalHostTv = Utils.findRequiredViewAsType(source, R.id.terminal_host_tv, "field 'terminalHostTv'", TextView.class);
    target.terminalPortTv = Utils.findRequiredViewAsType(source, R.id.terminal_port_tv, "field 'terminalPortTv'", TextView.class);
    target.terminalUserNameTv = Utils.findRequiredViewAsType(source, R.id.terminal_username_tv, "field 'terminalUserNameTv'", TextView.class);
    target.terminalPwdTv = Utils.findRequiredViewAsType(source, R.id.terminal_pwd_tv, "field 'terminalPwdTv'", TextView.class);
    target.sshTerminalPwdTv = Utils.findRequiredViewAsType(source, R.id.ssh_terminal_pwd_tv, "field 'sshTerminalPwdTv'", TextView.class);
    // Looked up once as a plain View, then cast for the field. The same view also receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm_btn, "field 'btnConfirm' and method 'confirm'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm_btn, "field 'btnConfirm'", TextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.terminalIconIv = Utils.findRequiredViewAsType(source, R.id.terminal_icon_iv, "field 'terminalIconIv'", ImageView.class);
    target.sshTPwdRl = Utils.findRequiredViewAsType(source, R.id.ssh_terminal_pwd_rl, "field 'sshTPwdRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.pop_protocal_cb, "field 'popProtocalCb' and method 'selectProtocalType'");
    target.popProtocalCb = Utils.castView(view, R.id.pop_protocal_cb, "field 'popProtocalCb'", CheckBox.class);
    popProtocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectProtocalType();
      }
    });
    target.popProtocalDivide = Utils.findRequiredView(source, R.id.pop_protocal_divide, "field 'popProtocalDivide'");
  }

  @Override
  public void unbind() {
    WebTerminalConfigActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.terminalNameTv = null;
    target.terminalProtocalTv = null;
    target.terminalHostTv = null;
    target.terminalPortTv = null;
    target.terminalUserNameTv = null;
    target.terminalPwdTv = null;
    target.sshTerminalPwdTv = null;
    target.btnConfirm = null;
    target.terminalIconIv = null;
    target.sshTPwdRl = null;
    target.popProtocalCb = null;
    target.popProtocalDivide = null;

    // Removing the listeners drops their references to the activity; the listener fields are then
    // nulled too.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    popProtocalView.setOnClickListener(null);
    popProtocalView = null;

    super.unbind();
  }
}
