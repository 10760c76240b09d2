/*
 * Binds PrivacyActivity's webView field to the policyWebview view, the same id PolicyActivity
 * uses, and nulls it on unbind; calling unbind twice throws.
 */
package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

public class PrivacyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PrivacyActivity target;

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    // The window's decor view is the search root, covering the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws when the view is absent or of another type, naming the field in the message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.policyWebview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field is nulled, so a repeated call trips the check above.
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
