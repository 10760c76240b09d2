/*
 * Fills BaseFragment's title bar fields from views under a given source view. It routes clicks on
 * the control button, the second right area and the left area to the fragment's hook methods. Each
 * id is required, so binding fails at once if the layout lacks one. unbind nulls the fields,
 * removes the three listeners and can be called only once.
 */
package com.telnelio.web.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnelio.web.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  private View controlButtonClickView;

  private View controlButton2ClickView;

  private View leftControlButtonClickView;

  /**
   * Only the two-argument form exists, because a fragment has no window of its own; the caller
   * supplies the root view to search.
   */
  @UiThread
  public BaseFragment_ViewBinding(final BaseFragment target, View source) {
    this.target = target;

    View view;
    target.fragmentTitle = Utils.findRequiredViewAsType(source, R.id.base_fragment_title, "field 'fragmentTitle'", TextView.class);
    // msgCountTips is bound but gets no listener; only the three control views are clickable.
    target.msgCountTips = Utils.findRequiredViewAsType(source, R.id.msg_count_tips, "field 'msgCountTips'", TextView.class);
    // The found view serves both as the typed field and as the listener owner kept for unbind.
    view = Utils.findRequiredView(source, R.id.control_button, "field 'controlButton' and method 'doCustomControl'");
    target.controlButton = Utils.castView(view, R.id.control_button, "field 'controlButton'", ImageView.class);
    controlButtonClickView = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables it after
    // the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCustomControl();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right2_rl, "field 'controlButton2' and method 'doCustomControl2'");
    target.controlButton2 = Utils.castView(view, R.id.title_right2_rl, "field 'controlButton2'", RelativeLayout.class);
    controlButton2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCustomControl2();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left_rl, "field 'leftControlButton' and method 'doCustomLeftControl'");
    target.leftControlButton = Utils.castView(view, R.id.title_left_rl, "field 'leftControlButton'", RelativeLayout.class);
    leftControlButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCustomLeftControl();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    // Clearing target before anything else makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentTitle = null;
    target.msgCountTips = null;
    target.controlButton = null;
    target.controlButton2 = null;
    target.leftControlButton = null;

    // The listeners are cleared so the views no longer reference the fragment once its view is
    // gone.
    controlButtonClickView.setOnClickListener(null);
    controlButtonClickView = null;
    controlButton2ClickView.setOnClickListener(null);
    controlButton2ClickView = null;
    leftControlButtonClickView.setOnClickListener(null);
    leftControlButtonClickView = null;
  }
}
