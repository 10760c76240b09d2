/*
 * Stand-in for the SmartRefreshLayout library's SmartRefreshLayout (1.0.x names): a FrameLayout
 * holding the list. Dragging down while the list is at its top (or up while it is at its end,
 * when load-more is on) moves the list with the finger; releasing beyond the threshold calls
 * onRefresh (onLoadmore), and the layout stays busy until finishRefresh (finishLoadmore).
 * Written from this project's callers only.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private final int mTouchSlop;
    /**
     * Both directions trigger at 60dp here; in the library a refresh needs a pull past the header,
     * which is 100dp high by default.
     */
    private final int mThreshold = DensityUtil.dp2px(60);
    private float mDownY;
    private boolean mDragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    @Override
    public void finishRefresh() {
        // Only the flag is cleared; the library also animates its header's finish state and moves
        // it out of view, and this stub draws no header.
        mRefreshing = false;
    }

    @Override
    public void finishLoadmore() {
        mLoading = false;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** A drag of dy may start: down at the top of the list, or up at its end with load-more on. */
    private boolean canPull(float dy) {
        View child = content();
        if (child == null || mRefreshing || mLoading) {
            return false;
        }
        if (dy > mTouchSlop) {
            return !child.canScrollVertically(-1);
        }
        return dy < -mTouchSlop && mEnableLoadmore && !child.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                mDragging = canPull(ev.getY() - mDownY);
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = content();
        if (child == null) {
            return false;
        }
        float offset = (ev.getY() - mDownY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    mDragging = canPull(ev.getY() - mDownY);
                }
                if (mDragging) {
                    child.setTranslationY(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                child.animate().translationY(0).setDuration(200).start();
                boolean released = mDragging && ev.getActionMasked() == MotionEvent.ACTION_UP;
                mDragging = false;
                if (released && offset >= mThreshold) {
                    mRefreshing = true;
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh(this);
                    }
                } else if (released && -offset >= mThreshold) {
                    mLoading = true;
                    if (mLoadmoreListener != null) {
                        mLoadmoreListener.onLoadmore(this);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
