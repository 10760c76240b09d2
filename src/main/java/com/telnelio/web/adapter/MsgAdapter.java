/*
 * Shows system messages with a read or unread icon, the formatted time and the text, plus a
 * checkbox per row in edit mode. Selection is stored on each message object, so it survives
 * scrolling and holder recycling. In edit mode a row tap toggles that selection; otherwise it
 * reports the row's position to the registered listener.
 */
package com.telnelio.web.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnelio.web.R;
import com.telnelio.web.entity.MessageEntity;
import com.telnelio.web.utils.CommonUtils;

import java.util.List;

public class MsgAdapter extends BaseQuickAdapter<MessageEntity.Msg, BaseViewHolder> {
    private Context ctx;
    private ICallBack mCallback;
    /**
     * When true, every row shows its checkbox, and a tap toggles selection instead of reporting a
     * read.
     */
    private boolean showEdit = false;
    public MsgAdapter(@LayoutRes int layoutResId, @Nullable List data, Context context) {
        super(layoutResId, data);
        ctx = context;
    }

    public void setOnReadListener(ICallBack callBack) {
        mCallback = callBack;
    }

    /**
     * Redraws at once, so every checkbox appears or disappears together.
     */
    public void setShowEdit(boolean show) {
        showEdit = show;
        notifyDataSetChanged();
    }

    public void setData(List msgList) {
        mData = msgList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        showItem(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageEntity.Msg item) {

    }

    protected void showItem(final BaseViewHolder viewHolder, final int positions) {
        if (showEdit) {
            viewHolder.getView(R.id.item_msg_rm).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.item_msg_rm).setVisibility(View.GONE);
        }
        final MessageEntity.Msg msg = mData.get(positions);
        // A status of 1 shows the unread icon; every other value shows the read one.
        if (1 == msg.getStatus()) {
            viewHolder.setImageResource(R.id.item_message_iv, R.mipmap.msg_not_readed);
        } else {
            viewHolder.setImageResource(R.id.item_message_iv, R.mipmap.msg_readed);
        }
        // Every row gets the same title string resource; only the time and text come from the
        // message.
        viewHolder.setText(R.id.msg_title,  R.string.message_system);
        viewHolder.setText(R.id.time_tv, CommonUtils.stampToDate(msg.getTime()));
        viewHolder.setText(R.id.msg_desc, msg.getMsg());
        // Puts the stored selection back onto the recycled checkbox. The setSelect calls just
        // write back the value the message already holds.
        if (msg.isSelect()) {
            viewHolder.setImageResource(R.id.item_msg_rm, R.mipmap.check_box_yes);
            msg.setSelect(true);
        } else {
            viewHolder.setImageResource(R.id.item_msg_rm, R.mipmap.check_box_no);
            msg.setSelect(false);
        }
        viewHolder.getView(R.id.msg_item_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the icon and the flag change directly on this holder with no
                // redraw, so the row updates immediately.
                if (showEdit) {
                    if (msg.isSelect()) {
                        viewHolder.setImageResource(R.id.item_msg_rm, R.mipmap.check_box_no);
                        msg.setSelect(false);
                    } else {
                        viewHolder.setImageResource(R.id.item_msg_rm, R.mipmap.check_box_yes);
                        msg.setSelect(true);
                    }

                } else {
                    // The position is the one captured when the row was bound, and it is passed on
                    // only if a listener is set.
                    if (mCallback != null)
                        mCallback.readMsg(positions);
                }
            }
        });

        // Every row shows the divider except the last; with 4 messages, only position 3 hides it.
        viewHolder.getView(R.id.divide_line_server_ip).setVisibility(View.VISIBLE);
        if (positions == mData.size() - 1) {
            viewHolder.getView(R.id.divide_line_server_ip).setVisibility(View.GONE);
        }
    }

    public interface ICallBack {
        void readMsg(int position);
    }
}
