/*
 * Shows saved accounts as list rows with the server address and user name. Tapping a row's remove
 * control opens a confirmation dialog, which deletes the account from the database and reloads the
 * whole list from there. Tapping the row itself has two outcomes: in edit mode it opens the
 * account editor, and outside edit mode with the default-account mark off it closes the hosting
 * activity and opens login with that account. Callers set both flags; showEditStatus redraws at
 * once, but showDefaultAccount only takes effect at the next redraw.
 */
package com.telnelio.web.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnelio.web.R;
import com.telnelio.web.activity.LoginActivity;
import com.telnelio.web.activity.MyAccounAddActivity;
import com.telnelio.web.entity.Accounts;
import com.telnelio.web.ui.CustomerDialog;
import com.telnelio.web.utils.DataBaseUtils;
import com.welnenia.freerdpcore.entity.GlobalVars;

import java.util.List;

public class AccountManagerAdapter extends BaseQuickAdapter<Accounts, BaseViewHolder> {

    /**
     * When true, every row shows its remove control, and a row tap opens the editor instead of the
     * login screen.
     */
    private boolean editStatus = false;
    /**
     * When true, the row matching the current global server URL, user name and password gets a
     * selected mark, and a tap outside edit mode does nothing.
     */
    private boolean showDeaultAccount = false;
    /**
     * Holds the latest confirmation dialog so its button listeners can dismiss it; each remove tap
     * replaces it with a new one.
     */
    private CustomerDialog cleanDialog;
    private FragmentActivity currentActivity;


    public AccountManagerAdapter(@LayoutRes int layoutResId, @Nullable List data, FragmentActivity activity) {
        super(layoutResId, data);
        currentActivity = activity;
    }

    public void setAccountData(List mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void showEditStatus(boolean isEdit) {
        editStatus = isEdit;
        notifyDataSetChanged();
    }

    /**
     * This does not call notifyDataSetChanged, so set it before binding or follow it with a call
     * that redraws, such as showEditStatus.
     */
    public void showDefaultAccount(boolean show) {
        showDeaultAccount = show;
    }

    /**
     * Each binding sets visibility and listeners explicitly, because a recycled holder keeps
     * whatever the previous row left on it.
     */
    protected void convert(final BaseViewHolder holder, final Accounts item) {
        if (editStatus) {
            holder.getView(R.id.item_account_rm).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.item_account_rm).setVisibility(View.GONE);
        }
        holder.setText(R.id.item_account_serverip_tv, item.getServerIp());
        holder.setText(R.id.item_account_tv, item.getUserAccount());

        holder.getView(R.id.item_account_rm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCleanDialog(item);
            }
        });
        // Hide the mark first so a recycled row that marked another account does not keep it.
        holder.getView(R.id.item_my_account_select).setVisibility(View.GONE);
        // All three values must equal the stored account's: server URL, user name and password.
        // The global values are the receivers of equals, so they must be set whenever
        // showDeaultAccount is true.
        if (showDeaultAccount && GlobalVars.getInstance().getUserInputUrl().equals(item.getServerIp())
                && GlobalVars.getInstance().getUserName().equals(item.getUserAccount())
                && GlobalVars.getInstance().getPassword().equals(item.getPassword())) {
            holder.getView(R.id.item_my_account_select).setVisibility(View.VISIBLE);
        }
        holder.getView(R.id.item_account_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editStatus) {
                    Intent it = new Intent(mContext, MyAccounAddActivity.class);
                    // When the default mark is on, the editor also gets an extra whose key and
                    // value are both "addaccountafterlogin".
                    if (showDeaultAccount) {
                        System.out.println("===============================================");
                        Bundle bundle = new Bundle();
                        bundle.putString("addaccountafterlogin", "addaccountafterlogin");
                        it.putExtras(bundle);

                    }
                    it.putExtra("Account", item);
                    mContext.startActivity(it);
                } else {
                    // While the default mark is shown, a plain tap is ignored. Otherwise the
                    // hosting activity finishes before login starts, so going back does not return
                    // to this list.
                    if (!showDeaultAccount) {
                        currentActivity.finish();
                        Intent it = new Intent(mContext, LoginActivity.class);
                        it.putExtra("Account", item);
                        mContext.startActivity(it);
                    }


                }
            }
        });
    }


    /**
     * The dialog is not cancelable, so only its two buttons close it. OK reloads the full list
     * from the database instead of removing just the one row.
     */
    private void showCleanDialog(final Accounts item) {
        cleanDialog = new CustomerDialog(currentActivity, R.style.EnwasDialog, R.layout.dialog_clean_account);
        cleanDialog.show();
        cleanDialog.setCancelable(false);
        TextView cancelView = cleanDialog.findViewById(R.id.cancel);
        TextView okView = cleanDialog.findViewById(R.id.ok);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanDialog.dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataBaseUtils.getIntance().deleteAccount(item);
                setAccountData(DataBaseUtils.getIntance().getAccountsList());
                cleanDialog.dismiss();
            }
        });

    }
}
