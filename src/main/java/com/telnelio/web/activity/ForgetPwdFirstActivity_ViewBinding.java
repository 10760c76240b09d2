/*
 * Connects ForgetPwdFirstActivity to its layout. The constructor first lets
 * BaseActivity_ViewBinding bind the shared base views, then finds the tips text and the two input
 * fields by id and stores them into the activity. It also routes taps on the IP button to
 * clickIpBtn. unbind reverses all of this and may run only once.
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

public class ForgetPwdFirstActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForgetPwdFirstActivity target;

  private View ipBtnView;

  @UiThread
  public ForgetPwdFirstActivity_ViewBinding(ForgetPwdFirstActivity target) {
    // With only an activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdFirstActivity_ViewBinding(final ForgetPwdFirstActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tipsOne = Utils.findRequiredViewAsType(source, R.id.dev_id_tips_one, "field 'tipsOne'", TextView.class);
    target.serverIpTv = Utils.findRequiredViewAsType(source, R.id.server_ip_tv, "field 'serverIpTv'", EditText.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", EditText.class);
    View view;
    // The quoted description appears only in the exception thrown when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_ip_btn, "method 'clickIpBtn'");
    ipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIpBtn();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdFirstActivity target = this.target;
    // A second unbind fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipsOne = null;
    target.serverIpTv = null;
    target.userNameTv = null;

    // The listener is removed before the reference is dropped, so the button can no longer call
    // back into the released activity.
    ipBtnView.setOnClickListener(null);
    ipBtnView = null;

    super.unbind();
  }
}
