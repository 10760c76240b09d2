/*
 * Binds ModifyPwdActivity's three password EditText fields by id and sends clicks on the submit
 * button to modifyInfo. It keeps that button in a field so unbind can remove the listener, and it
 * calls the base binding first on construction and last on unbind.
 */
package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

public class ModifyPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ModifyPwdActivity target;

    private View btnModifyView;

    @UiThread
    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
        // Searching from the decor view covers the window's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.oldPwdEt = Utils.findRequiredViewAsType(source, R.id.old_pwd_et, "field 'oldPwdEt'", EditText.class);
        target.newPwdEt = Utils.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'newPwdEt'", EditText.class);
        target.againPwdEt = Utils.findRequiredViewAsType(source, R.id.new_pwd_again_et, "field 'againPwdEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_modify_btn, "method 'modifyInfo'");
        btnModifyView = view;
        // The debouncing listener ignores rapid repeat taps, which keeps one burst of taps from
        // starting several policy requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modifyInfo();
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oldPwdEt = null;
        target.newPwdEt = null;
        target.againPwdEt = null;

        // Removing the listener drops the button's link to the target, so the button no longer
        // holds the activity after unbind.
        btnModifyView.setOnClickListener(null);
        btnModifyView = null;

        super.unbind();
    }
}
