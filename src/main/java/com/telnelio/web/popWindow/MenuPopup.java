/*
 * Shows a small menu popup anchored below a view, whose three entries each open a different screen
 * and close the menu. The show animation scales the menu from zero from its top-right corner while
 * fading it in. An optional activity can be supplied so that its window alpha is reset to 1 on a
 * menu click and again on dismiss.
 */
package com.telnelio.web.popWindow;

import android.animation.Animator;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;

import com.telnelio.web.R;
import com.telnelio.web.activity.AboutActivity;
import com.telnelio.web.activity.AccounManagerActivity;
import com.telnelio.web.activity.DevIdActivity;
import com.telnelio.web.utils.CommonUtils;

import razerdp.basepopup.BasePopupWindow;

public class MenuPopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * Set only through setActivity; when null the alpha reset does nothing.
     */
    private FragmentActivity activity;

    public MenuPopup(Activity context) {
        // Sizes the popup to its content in both directions.
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        findViewById(R.id.pop_account_mag).setOnClickListener(this);
        findViewById(R.id.pop_about_casb).setOnClickListener(this);
        findViewById(R.id.pop_dev_id).setOnClickListener(this);
    }

    @Override
    protected Animation initShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator());
        // Pivot at 1f across and 0f down, relative to the view, places the scale origin at the
        // top-right corner, so the menu grows leftward and downward from there.
        set.addAnimation(getScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f));//内缩放
        set.addAnimation(getDefaultAlphaAnimation());
        return set;
    }

    @Override
    public void showPopupWindow(View v) {
        // Gravity is set on every show, before the base class positions the popup against the
        // anchor.
        setPopupGravity(Gravity.BOTTOM);
        super.showPopupWindow(v);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_login_menu);
    }

    @Override
    public View initAnimaView() {
        return getPopupWindowView().findViewById(R.id.popup_contianer);
    }

    @Override
    public void onClick(View v) {
        // The alpha reset runs before any branch, so it happens even for an unknown id.
        setActivityToNormal();
        switch (v.getId()) {
            case R.id.pop_account_mag: {
                // Here the popup closes before the screen is started; the other two entries start
                // first and then close.
                dismiss();
                CommonUtils.startTartgetActivity(getContext(), AccounManagerActivity.class);
                break;
            }
            case R.id.pop_about_casb: {
                CommonUtils.startTartgetActivity(getContext(), AboutActivity.class);
                dismiss();
                break;
            }
            case R.id.pop_dev_id: {
                CommonUtils.startTartgetActivity(getContext(), DevIdActivity.class);
                dismiss();
                break;
            }
            default: {
                dismiss();
                break;
            }
        }
    }

    private void setActivityToNormal() {
        if (activity != null) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Restores the alpha for dismissals that did not come through onClick as well.
        setActivityToNormal();
    }

    @Override
    public View getClickToDismissView() {
        // No view is set up for click-to-dismiss.
        return null;
    }

    @Override
    public Animator initShowAnimator() {
        // No Animator; the view Animation from initShowAnimation is used instead.
        return null;
    }
}
