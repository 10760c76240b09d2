/*
 * Wires EditAuthDevActivity's widgets and click handlers to its layout, and later removes them
 * again. The constructor looks up each id under the source view and stores the view in the
 * activity's field. It attaches debounced listeners that call selectDevType, modifyInfo, getCode
 * and getPhoneId, and keeps those four clickable views here so that unbind can detach them.
 * Binding needs the activity's content to exist already, and unbind may run only once.
 */
package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

public class EditAuthDevActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditAuthDevActivity target;

  private View devTypePullView;
  private View btnModifyView;
  private View tokenTipsView;
  private View devIdTipsView;

  @UiThread
  public EditAuthDevActivity_ViewBinding(EditAuthDevActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be somewhere in the
    // activity's current view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAuthDevActivity_ViewBinding(final EditAuthDevActivity target, View source) {
    // The superclass binding runs first, so the base class's views are bound before the ones for
    // this screen.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView throws if the view has the wrong
    // type; the description string only feeds that error message, naming the field and method the
    // view was bound for.
    view = Utils.findRequiredView(source, R.id.dev_type_pull, "field 'devCheckBox' and method 'selectDevType'");
    target.devCheckBox = Utils.castView(view, R.id.dev_type_pull, "field 'devCheckBox'", CheckBox.class);
    devTypePullView = view;
    // DebouncingOnClickListener collapses a quick burst of taps into one call, so a double tap
    // does not run selectDevType twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDevType();
      }
    });
    target.devTypeTv = Utils.findRequiredViewAsType(source, R.id.dev_type_tv, "field 'devTypeTv'", TextView.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'infoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_modify_btn, "field 'btnModifyBtn' and method 'modifyInfo'");
    target.btnModifyBtn = Utils.castView(view, R.id.btn_modify_btn, "field 'btnModifyBtn'", TextView.class);
    btnModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.token_tips, "field 'tokenTips' and method 'getCode'");
    target.tokenTips = Utils.castView(view, R.id.token_tips, "field 'tokenTips'", TextView.class);
    tokenTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.phoneMailIv = Utils.findRequiredViewAsType(source, R.id.phone_email_iv, "field 'phoneMailIv'", ImageView.class);
    target.connectRl = Utils.findRequiredViewAsType(source, R.id.conect_rl, "field 'connectRl'", RelativeLayout.class);
    target.codeRl = Utils.findRequiredViewAsType(source, R.id.code_rl, "field 'codeRl'", RelativeLayout.class);
    target.devIdEt = Utils.findRequiredViewAsType(source, R.id.phone_code_et, "field 'devIdEt'", EditText.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_code_et, "field 'codeEdit'", EditText.class);
    // This view is only a click target and no activity field holds it, so devIdTipsView is the
    // only reference unbind can use to detach its listener.
    view = Utils.findRequiredView(source, R.id.dev_id_tips, "method 'getPhoneId'");
    devIdTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPhoneId();
      }
    });
  }

  @Override
  public void unbind() {
    EditAuthDevActivity target = this.target;
    // A second unbind fails here instead of dereferencing view fields that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devCheckBox = null;
    target.devTypeTv = null;
    target.infoTv = null;
    target.btnModifyBtn = null;
    target.tokenTips = null;
    target.phoneMailIv = null;
    target.connectRl = null;
    target.codeRl = null;
    target.devIdEt = null;
    target.codeEdit = null;

    // Each anonymous listener captures the activity, so the listeners are removed to stop the
    // views from keeping the activity reachable.
    devTypePullView.setOnClickListener(null);
    devTypePullView = null;
    btnModifyView.setOnClickListener(null);
    btnModifyView = null;
    tokenTipsView.setOnClickListener(null);
    tokenTipsView = null;
    devIdTipsView.setOnClickListener(null);
    devIdTipsView = null;

    // The superclass is unbound last, after this screen's own references are cleared.
    super.unbind();
  }
}
