/*
 * Shows one system message that is passed in through the launching intent. onCreate inflates the
 * layout into the base activity's content area, binds the views, hides the right-hand header
 * control and reads the message from the "msg_detail" extra; initView then fills the views from
 * it.
 */
package com.telnelio.web.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity;
import com.telnelio.web.entity.MessageEntity;
import com.telnelio.web.utils.CommonUtils;

/**
 * 系统消息详情
 */

public class MessageCenterDetailActivity extends BaseActivity {
    @BindView(R.id.message_detail_title)
    TextView msgDetailTitleTv;
    @BindView(R.id.message_detail_title_tips)
    TextView msgTitleTips; // 系统消息标题处显示的时间
    @BindView(R.id.message_detail)
    TextView msgDetailTv; // 系统消息详情
    @BindView(R.id.message_sender)
    TextView msgSenderTv; //系统消息发送者
    @BindView(R.id.message_send_time)
    TextView msgSenderTimeTv; // 系统消息发送时间
    private View mRootView = null;
    private MessageEntity.Msg msg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_message_center_detail, topContentView);
        ButterKnife.bind(this);
        setActivityTitle(R.string.message_center_title);
        baseActivityRight.setVisibility(View.GONE);
        // The extra must hold a MessageEntity.Msg, because initView reads its fields directly with
        // no null check.
        msg = (MessageEntity.Msg) getIntent().getSerializableExtra("msg_detail");
        initView();
    }

    private void initView() {
        // The same timestamp is formatted twice: with stampToDate2 for the header tip and with
        // stampToDate for the send-time line. The sender line always shows the fixed system-sender
        // string.
        msgTitleTips.setText(CommonUtils.stampToDate2(msg.getTime()));
        msgDetailTv.setText(msg.getMsg());
        msgSenderTv.setText(R.string.message_system);
        msgSenderTimeTv.setText(CommonUtils.stampToDate(msg.getTime()));
    }
}
