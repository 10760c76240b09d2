/*
 * Lists the user's server messages and lets them be read, all marked read, or deleted. onCreate
 * binds the views, wires the title's right-hand text as an edit toggle, requests the list and sets
 * up the adapter. Each server call goes through HttpMethods with a ProgressSubscriber whose
 * listener field handles the result. msgDetailList is the shared state: each list response
 * replaces it, the status handlers edit it in place, and it is posted over EventBus as
 * NotityMsgTips after each change. A successful delete requests the whole list again rather than
 * editing it locally.
 */
package com.telnelio.web.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnelio.web.R;
import com.telnelio.web.adapter.MsgAdapter;
import com.telnelio.web.base.BaseActivity;
import com.telnelio.web.entity.DelMsgParam;
import com.telnelio.web.entity.MessageEntity;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.telnelio.web.ui.CustomerDialog;
import com.telnelio.web.utils.ToastUtils;
import com.telnelio.web.vpn.Event;
import com.welnenia.freerdpcore.entity.BaseResult;
import com.welnenia.freerdpcore.entity.GlobalVars;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageCenterActivity extends BaseActivity {
  private View mRootView = null;

  @BindView(R.id.message_rv)
  RecyclerView msgRecycleView;

  @BindView(R.id.message_control_rl)
  RelativeLayout msgControlRl;

  @BindView(R.id.nothing_backgound)
  RelativeLayout nothingRl;

  @BindView(R.id.deault_custom_iv)
  ImageView deault_custom_iv;

  @BindView(R.id.deault_custom_tv)
  TextView deault_custom_tv;

  /**
   * Created in initView; the response handlers below call it without a null check.
   */
  private MsgAdapter msgAdapter;

  /**
   * Holds the displayed messages; each list response replaces it wholesale, so the new list must
   * be handed to the adapter through setData.
   */
  List<MessageEntity.Msg> msgDetailList = new ArrayList<>();

  /**
   * Ids chosen for deletion; rebuilt on each delete attempt and read later by the dialog's confirm
   * button.
   */
  List<String> ids = new ArrayList<>();

  @OnClick(R.id.all_readed_tv)
  void setAllReaded() {
    // Marks every message read on the server; the local list changes only in changeAllMsgStatus
    // once that call succeeds.
    HttpMethods.getInstance(this).changeAllMsgStatus(new ProgressSubscriber<BaseResult>(changeAllMsgStatus, this));
  }

  private CustomerDialog cleanDialog;

  @OnClick(R.id.rm_selected_msg_tv)
  void removeSelectedItems() {
    // Collects the ids of selected messages. For example, with five messages and two ticked, ids
    // holds those two and the confirm dialog opens; with none ticked, a toast shows and nothing is
    // sent.
    ids = new ArrayList<String>();
    for(MessageEntity.Msg oneMsg: msgDetailList){
      if(oneMsg.isSelect()){
        ids.add(oneMsg.getId());
      }
    }
    if (ids.size() < 1) {
      ToastUtils.showMessage(MessageCenterActivity.this, R.string.select_del_message);
      return;
    }

    cleanDialog = new CustomerDialog(MessageCenterActivity.this, R.style.EnwasDialog, R.layout.dialog_clean_up);
    cleanDialog.show();
    // Back presses and outside taps cannot close the dialog, so it closes only through its cancel
    // or ok buttons.
    cleanDialog.setCancelable(false);
    TextView cancelBtn = cleanDialog.findViewById(R.id.cancel);
    TextView tipsTv = cleanDialog.findViewById(R.id.tips);
    tipsTv.setText(R.string.del_message_tips);
    TextView okBtn = cleanDialog.findViewById(R.id.ok);
    cancelBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        cleanDialog.dismiss();
      }
    });
    okBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        cleanDialog.dismiss();
        // The request carries the whole ids list in one parameter, so all chosen messages are
        // removed in a single call.
        DelMsgParam delMsgParam = new DelMsgParam();
        delMsgParam.setMsg_id(ids);
        HttpMethods.getInstance(MessageCenterActivity.this).delChooseMsg(new ProgressSubscriber<BaseResult>(rmSelectMsgs, MessageCenterActivity.this), delMsgParam);
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LayoutInflater inflater = LayoutInflater.from(this);
    mRootView = inflater.inflate(R.layout.activity_message_center,
        topContentView);
    ButterKnife.bind(this);
    setActivityTitle(R.string.message_center_title);
    setRightTv(R.string.account_edit);
    // Edit mode is tracked only by the right-hand text. If it shows the edit label, a tap switches
    // it to cancel, turns on selection in the adapter and reveals the control bar; otherwise all
    // three revert.
    baseActivityRight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (getText(R.string.account_edit).toString().equals(baseActivityRight.getText().toString())) {
          setRightTv(R.string.dialog_cancle);
          msgAdapter.setShowEdit(true);
          msgControlRl.setVisibility(View.VISIBLE);
        } else {
          setRightTv(R.string.account_edit);
          msgAdapter.setShowEdit(false);
          msgControlRl.setVisibility(View.GONE);
        }
      }
    });
    initData();
    initView();
  }

  SubscriberOnNextListener getMessageList = new SubscriberOnNextListener<MessageEntity>() {
    @Override
    public void onNext(MessageEntity result) {
      System.out.println("go to getMessageList...");
      // The server list replaces the local one, so selections and local status changes made before
      // the refresh are dropped.
      msgDetailList = result.getData().getMsg();
      // newest first, comparing the times as text
      Collections.sort(msgDetailList, new Comparator<Object>() {
        @Override
        public int compare(Object o1, Object o2) {
          // For times 100 and 200, compare(100, 200) compares "200" with "100" and gets a positive
          // result, so 200 sorts first.
          long left = ((MessageEntity.Msg)o1).getTime();
          return ("" + ((MessageEntity.Msg)o2).getTime()).compareTo(left + "");
        }
      });
      msgAdapter.setData(msgDetailList);
      // An empty result shows the placeholder with the no-message icon and text; otherwise the
      // placeholder is hidden.
      if (msgDetailList.size() < 1) {
        nothingRl.setVisibility(View.VISIBLE);
        deault_custom_iv.setImageResource(R.mipmap.no_msg_record);
        deault_custom_tv.setText(R.string.no_msg_record);
      } else {
        nothingRl.setVisibility(View.GONE);
      }

      // Posted after every load, and again after each status change below, always with the current
      // list.
      EventBus.getDefault().post(new Event.NotityMsgTips(msgDetailList));
    }

    @Override
    public void onResComplete() {

    }
  };

  SubscriberOnNextListener changeAllMsgStatus = new SubscriberOnNextListener<BaseResult>() {
    @Override
    public void onNext(BaseResult result) {
      for (MessageEntity.Msg oneMsg : msgDetailList) {
        // Only the local copies are set to 0 here; this response has already confirmed the server
        // change.
        oneMsg.setStatus(0);
      }
      msgAdapter.notifyDataSetChanged();
      EventBus.getDefault().post(new Event.NotityMsgTips(msgDetailList));
    }

    @Override
    public void onResComplete() {

    }
  };

  SubscriberOnNextListener rmSelectMsgs = new SubscriberOnNextListener<BaseResult>() {
    @Override
    public void onNext(BaseResult result) {
      // After a delete, the full list is fetched again, which also refreshes the placeholder and
      // repeats the EventBus post.
      initData();
    }

    @Override
    public void onResComplete() {

    }
  };

  private void initData() {
    HttpMethods.getInstance(this).getMessageList(new ProgressSubscriber<MessageEntity>(getMessageList, this));
  }

  private void initView() {
    msgRecycleView.setLayoutManager(new LinearLayoutManager(this));
    msgRecycleView.setNestedScrollingEnabled(false);
    // The adapter starts on the still-empty list; getMessageList later hands it the loaded one.
    msgAdapter = new MsgAdapter(R.layout.item_message_info, msgDetailList, this);
    msgRecycleView.setAdapter(msgAdapter);
    msgAdapter.setOnReadListener(new MsgAdapter.ICallBack() {
      @Override
      public void readMsg(int position) {
        // The tapped message is kept in currentMsg because the response handler receives only a
        // BaseResult; the handler acts on whichever message was tapped last.
        currentMsg = msgDetailList.get(position);
        HttpMethods.getInstance(MessageCenterActivity.this).changeMsgStatus(new ProgressSubscriber<>(changTheMsgStatusRes, MessageCenterActivity.this), GlobalVars.getInstance().getUserId(), currentMsg.getId());
      }
    });
    // The control bar stays hidden until the edit toggle is switched on.
    msgControlRl.setVisibility(View.GONE);
  }

  MessageEntity.Msg currentMsg;

  SubscriberOnNextListener changTheMsgStatusRes = new SubscriberOnNextListener<BaseResult>() {
    @Override
    public void onNext(BaseResult result) {
      Intent intent = new Intent(MessageCenterActivity.this, MessageCenterDetailActivity.class);
      // The message travels to the detail screen under the key "msg_detail", so
      // MessageCenterDetailActivity has to read that key.
      intent.putExtra("msg_detail", currentMsg);
      startActivity(intent);
      // The status is set locally after the detail screen starts, since the server has already
      // accepted the change.
      currentMsg.setStatus(0);
      msgAdapter.notifyDataSetChanged();
      EventBus.getDefault().post(new Event.NotityMsgTips(msgDetailList));
    }

    @Override
    public void onResComplete() {

    }
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
