/*
 * Stand-in for the BasePopup library's BasePopupWindow: a base for popups whose subclass
 * supplies the content view (onCreatePopupView), the view to animate (initAnimaView), the show
 * animation or animator, an optional exit animator and the view whose tap dismisses the popup.
 * It shows the content in an android.widget.PopupWindow below an anchor view. Written from this
 * project's callers only (MenuPopup, ListPopup and the popups that follow ListPopup).
 */
package razerdp.basepopup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow implements PopupWindow.OnDismissListener {

    public interface OnDismissListener {
        void onDismiss();
    }

    protected View mAnimaView;
    private final Context mContext;
    private final View mPopupView;
    private final PopupWindow mPopupWindow;
    private int mGravity = Gravity.NO_GRAVITY;
    private OnDismissListener mOnDismissListener;
    private boolean mExiting;

    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasePopupWindow(Context context, int width, int height) {
        mContext = context;
        mPopupView = onCreatePopupView();
        mAnimaView = initAnimaView();
        mPopupWindow = new PopupWindow(mPopupView, width, height, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(this);
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    protected abstract Animation initShowAnimation();

    public abstract View getClickToDismissView();

    /** Used when initShowAnimation gives no view animation. */
    public Animator initShowAnimator() {
        return null;
    }

    /** Played on the anim view before the window closes, when given. */
    public Animator initExitAnimator() {
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    public View getPopupWindowView() {
        return mPopupView;
    }

    public View findViewById(int id) {
        return mPopupView.findViewById(id);
    }

    /** Horizontal bits align the popup to the anchor (e.g. END: right edges line up). */
    public void setPopupGravity(int gravity) {
        mGravity = gravity;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /** Shows the popup just below the anchor view. */
    public void showPopupWindow(View anchor) {
        if (mPopupWindow.isShowing()) {
            return;
        }
        mExiting = false;
        int horizontal = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        mPopupWindow.showAsDropDown(anchor, 0, 0, horizontal == 0 ? Gravity.START : horizontal);
        playShowAnimation();
    }

    private void playShowAnimation() {
        if (mAnimaView == null) {
            return;
        }
        Animation animation = initShowAnimation();
        if (animation != null) {
            mAnimaView.startAnimation(animation);
            return;
        }
        Animator animator = initShowAnimator();
        if (animator != null) {
            animator.start();
        }
    }

    public void dismiss() {
        if (!mPopupWindow.isShowing() || mExiting) {
            return;
        }
        Animator exit = mAnimaView == null ? null : initExitAnimator();
        if (exit == null) {
            mPopupWindow.dismiss();
            return;
        }
        mExiting = true;
        exit.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mPopupWindow.dismiss();
            }
        });
        exit.start();
    }

    /** Called by the PopupWindow once it has closed, however it was closed. */
    @Override
    public void onDismiss() {
        mExiting = false;
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    public Animation getDefaultAlphaAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        return animation;
    }

    public Animation getScaleAnimation(float fromX, float toX, float fromY, float toY,
                                       int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY,
                pivotXType, pivotXValue, pivotYType, pivotYValue);
        animation.setDuration(300);
        return animation;
    }
}
