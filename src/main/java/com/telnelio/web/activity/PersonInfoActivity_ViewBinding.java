/*
 * Binds the profile screen's name, alias, phone and email views, and routes clicks on the modify
 * button to modifyInfo. The constructor finds each view under the given root and keeps the button
 * so unbind can detach its listener. unbind nulls the four fields, removes the listener, then
 * defers to the base binding. A second call throws because target is already null.
 */
package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

public class PersonInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PersonInfoActivity target;

  private View btnModifyView;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // The user_name_et id is bound as a TextView, matching the field's declared type.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.user_name_et, "field 'nameTv'", TextView.class);
    target.fullNameEt = Utils.findRequiredViewAsType(source, R.id.user_alias_et, "field 'fullNameEt'", EditText.class);
    target.telEt = Utils.findRequiredViewAsType(source, R.id.user_tel_et, "field 'telEt'", EditText.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.user_email_et, "field 'emailEt'", EditText.class);
    View view;
    // The button is bound only for its click, not to a field, so it is held in btnModifyView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_modify_btn, "method 'modifyInfo'");
    btnModifyView = view;
    // Debouncing filters rapid repeat taps, each of which would otherwise run modifyInfo and could
    // start its own request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyInfo();
      }
    });
  }

  @Override
  public void unbind() {
    PersonInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.fullNameEt = null;
    target.telEt = null;
    target.emailEt = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the released activity.
    btnModifyView.setOnClickListener(null);
    btnModifyView = null;

    super.unbind();
  }
}
