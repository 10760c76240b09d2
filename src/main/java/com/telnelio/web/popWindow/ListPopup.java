/*
 * Shows a list of items in a popup, with a click on any row handed to a caller-supplied listener.
 * The two-argument constructor builds the popup through the one-argument constructor, then wires a
 * vertical RecyclerView to an inner adapter over the given list. The adapter reads the outer
 * listener field when a row is clicked, so a listener set after construction still takes effect.
 * Entry and exit use matching Animator sets on the view returned by initAnimaView.
 */
package com.telnelio.web.popWindow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnelio.web.R;
import com.telnelio.web.entity.GroupEntity;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ListPopup extends BasePopupWindow {
    /**
     * Filled only by the two-argument constructor; stays null if the one-argument constructor is
     * used alone.
     */
    private RecyclerView mListView;

    private List<Object> mList;
    private OnListPopupItemClickListener mOnListPopupItemClickListener;

    public interface OnListPopupItemClickListener {
        void onItemClick(Object object);
    }

    public ListPopup(Context context, List list) {
        this(context);
        // The popup layout already exists at this point because the chained constructor created it
        // through the base class.
        mListView = (RecyclerView) findViewById(R.id.popup_list);
        mListView.setLayoutManager(new LinearLayoutManager(context));

        ListAdapter adapter = new ListAdapter(R.layout.item_group_info, list);

        mListView.setAdapter(adapter);
    }

    public ListPopup(Context context) {
        super(context);
    }

    @Override
    protected Animation initShowAnimation() {
        // No view Animation; the Animator built below supplies the entrance.
        return null;
    }

    @Override
    public Animator initShowAnimator() {
        AnimatorSet set = new AnimatorSet();
        // Rotation and slide run 400 ms while the fade runs 600 ms, so the view is fully in place
        // 200 ms before it is fully opaque.
        set.playTogether(
                ObjectAnimator.ofFloat(mAnimaView, "rotationX", 90, 0).setDuration(400),
                ObjectAnimator.ofFloat(mAnimaView, "translationY", 250, 0).setDuration(400),
                ObjectAnimator.ofFloat(mAnimaView, "alpha", 0, 1).setDuration(600)
        );
        return set;
    }

    @Override
    public View getClickToDismissView() {
        // The whole popup root is returned as the click-to-dismiss view.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_group_list);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    @Override
    public Animator initExitAnimator() {
        AnimatorSet set = new AnimatorSet();
        // Mirror of the show set: tilts back to 90 degrees, drops 250 pixels and fades out, with
        // the fade again outlasting the motion by 200 ms.
        set.playTogether(
                ObjectAnimator.ofFloat(mAnimaView, "rotationX", 0, 90).setDuration(400),
                ObjectAnimator.ofFloat(mAnimaView, "translationY", 0, 250).setDuration(400),
                ObjectAnimator.ofFloat(mAnimaView, "alpha", 1, 0).setDuration(600)
        );
        return set;
    }

    public class ListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        public ListAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        /**
         * Replaces the backing list outright and redraws every row.
         */
        public void setData(List data) {
            super.mData = data;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Row content is filled here after the base binding, not in convert, which is left
            // empty.
            showItem(holder, position);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
        }

        protected void showItem(BaseViewHolder holder, final int positions) {
            // Only GroupEntity.Data items get their group name written; any other item type leaves
            // the text view as the layout or a recycled row left it.
            if (mData.get(positions) instanceof GroupEntity.Data) {
                holder.setText(R.id.group_tv, ((GroupEntity.Data) mData.get(positions)).getGroupName());
            }

            holder.setOnClickListener(R.id.item_rl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnListPopupItemClickListener) {
                        // Passes the item at the bound position, or does nothing when no listener
                        // is set.
                        mOnListPopupItemClickListener.onItemClick(mData.get(positions));
                    }
                }
            });
        }
    }

    public OnListPopupItemClickListener getOnListPopupItemClickListener() {
        return mOnListPopupItemClickListener;
    }

    public void setOnListPopupItemClickListener(OnListPopupItemClickListener mOnListPopupItemClickListener) {
        this.mOnListPopupItemClickListener = mOnListPopupItemClickListener;
    }
}
