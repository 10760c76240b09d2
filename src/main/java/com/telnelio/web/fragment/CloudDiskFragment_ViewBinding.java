/*
 * Binds CloudDiskFragment's three placeholder views on top of the base fragment's bindings and
 * clears them again on unbind.
 */
package com.telnelio.web.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseFragment_ViewBinding;

public class CloudDiskFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CloudDiskFragment target;

  @UiThread
  public CloudDiskFragment_ViewBinding(CloudDiskFragment target, View source) {
    // The base binding runs first, so the inherited fields are bound before this class adds its
    // own.
    super(target, source);

    this.target = target;

    target.nothingRl = Utils.findRequiredViewAsType(source, R.id.nothing_backgound, "field 'nothingRl'", RelativeLayout.class);
    target.deault_custom_iv = Utils.findRequiredViewAsType(source, R.id.deault_custom_iv, "field 'deault_custom_iv'", ImageView.class);
    target.deault_custom_tv = Utils.findRequiredViewAsType(source, R.id.deault_custom_tv, "field 'deault_custom_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    CloudDiskFragment target = this.target;
    // A second unbind throws here, before super.unbind, so the base bindings are not cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nothingRl = null;
    target.deault_custom_iv = null;
    target.deault_custom_tv = null;

    // This class's own fields are cleared before the base ones, the reverse of construction order.
    super.unbind();
  }
}
