/*
 * Shows the user's traffic limits and remaining plan data. onCreate hides the right title button
 * and sends two independent requests: the user policy and the plan detail for the current user id.
 * Each reply fills its own text views whenever it arrives, so the two can finish in either order.
 * Numbers are formatted with at least one integer digit and exactly two decimals.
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
import com.telnelio.web.entity.SetMealDetailEntity;
import com.telnelio.web.entity.UserPolicyEntity;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.welnenia.freerdpcore.entity.GlobalVars;

import java.text.DecimalFormat;

public class AccountAvalideFlowActivity extends BaseActivity {
    private View mRootView = null;
    @BindView(R.id.day_tips) TextView dayTips;
    @BindView(R.id.month_tips)  TextView monthTips;
    @BindView(R.id.setmeal_tips) TextView setMealTips;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_valide_flow,topContentView);
        ButterKnife.bind(this);
        // This screen has no right-hand action, so the button is removed from the layout.
        baseActivityRight.setVisibility(View.GONE);

        //请求流量
        getUserPolicy();
        HttpMethods.getInstance(this).getSetMealDetail(new ProgressSubscriber(getSetMealDetailResult,this), GlobalVars.getInstance().getUserId());
    }

    SubscriberOnNextListener getUserPolicyResult= new SubscriberOnNextListener<UserPolicyEntity>() {
        @Override
        public void onNext(UserPolicyEntity result) {
            System.out.println("go to getSessionFlowResult...");
            // "##0.00" keeps one integer digit and two decimals: "3.5" becomes "3.50", "0.123"
            // becomes "0.12" and "12" becomes "12.00".
            DecimalFormat decimalFormat=new DecimalFormat("##0.00");//格式化小数，不足的补0
            String everyDayFlow = "";
            String everyMonthFlow = "";
            // The limits arrive as strings and must parse as floats. The unit comes as a separate
            // field and is appended straight after the number, for example "3.50" + "GB" gives
            // "3.50GB".
            everyDayFlow = decimalFormat.format(Float.parseFloat(result.getUser_rule_res().getDay_flow()));//返回的是String类型
            everyMonthFlow = decimalFormat.format(Float.parseFloat(result.getUser_rule_res().getMon_flow()));//返回的是String类型
            dayTips.setText(everyDayFlow + result.getUser_rule_res().getDay_flow_unit() );
            monthTips.setText(everyMonthFlow + result.getUser_rule_res().getMon_flow_unit());
        }

        @Override
        public  void onResComplete(){
        }
    };

    SubscriberOnNextListener getSetMealDetailResult= new SubscriberOnNextListener<SetMealDetailEntity>() {
        @Override
        public void onNext(SetMealDetailEntity result) {
            System.out.println("go to getSessionFlowResult...");
            // The plan amounts are already floats and always shown in MB, for example 120.5 and
            // 500 give "120.50MB/500.00MB".
            float remainFlow = result.getData().getRemainFollow(); //剩余流量
            float totalFlow = result.getData().getSumFollow(); //总流量
            DecimalFormat decimalFormat=new DecimalFormat("##0.00");//格式化小数，不足的补0
            String remainFlowTips = decimalFormat.format(remainFlow);//返回的是String类型
            String totalFlowTips = decimalFormat.format(totalFlow);//返回的是String类型
            setMealTips.setText(remainFlowTips + "MB/" + totalFlowTips + "MB");
        }

        @Override
        public  void onResComplete(){
        }
    };

    private void getUserPolicy(){
        HttpMethods.getInstance(this).getUserPolicy(new ProgressSubscriber(getUserPolicyResult,this));
    }
}
