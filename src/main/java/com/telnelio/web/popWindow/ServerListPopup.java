package com.telnelio.web.popWindow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnelio.web.R;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Drop-down list of strings (saved servers, device types, id types). The items are collected in a
 * Builder; a tap reports the item's position, which the caller looks up in
 * Builder.getItemEventList().
 */
public class ServerListPopup extends BasePopupWindow {
    private RecyclerView mListView;
    private OnListPopupItemClickListener mOnListPopupItemClickListener;

    public interface OnListPopupItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Protected so a subclass with its own Builder can call it. Otherwise popups come only from
     * Builder.build().
     */
    protected ServerListPopup(Context context, Builder builder) {
        super(context);
        mListView = (RecyclerView) findViewById(R.id.popup_list);
        mListView.setLayoutManager(new LinearLayoutManager(context));
        // Rows follow the order of the addItem calls, and the positions reported below index that
        // same list.
        ListAdapter adapter = new ListAdapter(builder.itemLayout, builder.itemEventList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener is optional; without one, a tap on a row is ignored.
                if (null != mOnListPopupItemClickListener) {
                    mOnListPopupItemClickListener.onItemClick(position);
                }
            }
        });
        mListView.setAdapter(adapter);
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultAlphaAnimation();
    }

    /**
     * A tap on the popup outside the list rows dismisses it; the rows handle their own taps.
     */
    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        // This layout must hold popup_list and popup_anima, because the constructor and
        // initAnimaView look them up by id.
        return createPopupById(R.layout.popup_server_list);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    /**
     * Taps made before a listener is set are ignored.
     */
    public void setOnListPopupItemClickListener(OnListPopupItemClickListener mOnListPopupItemClickListener) {
        this.mOnListPopupItemClickListener = mOnListPopupItemClickListener;
    }

    /**
     * Each row shows its string in the item layout's item_popup_tv.
     */
    private static class ListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        ListAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.item_popup_tv, item);
        }
    }

    public static class Builder {
        private Context context;
        private int itemLayout;
        private List<String> itemEventList = new ArrayList<>();

        public Builder(Context context) {
            // Defaults to item_server_list. The other constructor accepts any layout that has an
            // item_popup_tv view.
            this(context, R.layout.item_server_list);
        }

        public Builder(Context context, int itemLayout) {
            this.context = context;
            this.itemLayout = itemLayout;
        }

        public Builder addItem(String item) {
            itemEventList.add(item);
            // Returns this for chaining. Duplicate strings become separate rows.
            return this;
        }

        /**
         * The items in the order of the addItem calls, so a reported position indexes this list.
         */
        public List<String> getItemEventList() {
            return itemEventList;
        }

        public ServerListPopup build() {
            return new ServerListPopup(context, this);
        }
    }
}
