/*
 * Shows the signed-in account's allowed access time: a start–end range plus, for each weekday, a
 * comma-separated list of numbers. onCreate inflates the layout into the base activity's content
 * area, binds the views and sends two requests at once. The user-policy callback fills every
 * TextView from the policy rule, whose per-day data is a JSON string decoded into a WeekEntity.
 * The set-meal-detail callback only logs.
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
import com.telnelio.web.entity.WeekEntity;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.subscribers.ProgressSubscriber;
import com.telnelio.web.subscribers.SubscriberOnNextListener;
import com.google.gson.Gson;
import com.welnenia.freerdpcore.entity.GlobalVars;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AccountAvalideTimeActivity extends BaseActivity {

	private View mRootView = null;

	@BindView(R.id.allow_time_tips)
	TextView allowTimeTv;
	@BindView(R.id.monday_tips)
	TextView mondyTv;
	@BindView(R.id.tuesday_tips)
	TextView tuesdayTv;
	@BindView(R.id.wednesday_tips)
	TextView wednesdayTv;
	@BindView(R.id.thursday_tips)
	TextView thursdayTv;
	@BindView(R.id.friday_tips)
	TextView fridayTv;
	@BindView(R.id.saturday_tips)
	TextView saturdayTv;
	@BindView(R.id.sunday_tips)
	TextView sundayTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflation must come before ButterKnife.bind, because binding looks the views up by id
		// and fails if they are not in the window yet.
		mRootView = LayoutInflater.from(this).inflate(R.layout.activity_valide_time, this.topContentView);
		ButterKnife.bind(this);
		setActivityTitle(R.string.account_allow_time);
		baseActivityRight.setVisibility(View.GONE);
		// The two requests run independently and their results may arrive in either order; only
		// the policy result changes the screen.
		HttpMethods.getInstance(this).getUserPolicy(
				new ProgressSubscriber(getUserPolicyResult, this));
		HttpMethods.getInstance(this).getSetMealDetail(
				new ProgressSubscriber(getSetMealDetailResult, this), GlobalVars.getInstance().getUserId());
	}

	SubscriberOnNextListener<UserPolicyEntity> getUserPolicyResult = new SubscriberOnNextListener<UserPolicyEntity>() {
		@Override
		public void onNext(UserPolicyEntity userPolicyEntity) {
			System.out.println("go to getSessionFlowResult...");
			allowTimeTv.setText(userPolicyEntity.getUser_rule_res().getStart_time()+" - "+userPolicyEntity.getUser_rule_res().getEnd_time());
			Gson gson =new Gson();
			// time_json is itself a JSON string inside the response, so it needs a second Gson
			// parse to become per-day lists of strings.
			WeekEntity weekEntity = gson.fromJson(userPolicyEntity.getUser_rule_res().getTime_json(),WeekEntity.class);
			mondyTv.setText(listToString(weekEntity.getMon()));
			tuesdayTv.setText(listToString(weekEntity.getTue()));
			wednesdayTv.setText(listToString(weekEntity.getWed()));
			thursdayTv.setText(listToString(weekEntity.getThu()));
			fridayTv.setText(listToString(weekEntity.getFri()));
			saturdayTv.setText(listToString(weekEntity.getSat()));
			sundayTv.setText(listToString(weekEntity.getSun()));

		}

		@Override
		public void onResComplete() {

		}
	};
	/**
	 * onNext only prints a log line; nothing from the set-meal detail reaches the views.
	 */
	SubscriberOnNextListener<SetMealDetailEntity> getSetMealDetailResult = new SubscriberOnNextListener<SetMealDetailEntity>() {
		@Override
		public void onNext(SetMealDetailEntity setMealDetailEntity) {
			System.out.println("go to getSessionFlowResult...");

		}

		@Override
		public void onResComplete() {

		}
	};

	/**
	 * 升序排列处理
	 */
	private String listToString(List<String> data) {
		// A day with no list returns null rather than an empty string, and that null is passed
		// straight to setText.
		if (data == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		boolean flag = true;
		// Sorting happens in place on the caller's list and compares integer values, not text, so
		// "10" lands after "9". Example: ["5","10","1"] becomes ["1","5","10"]. A non-numeric
		// entry makes parseInt throw NumberFormatException.
		Collections.sort(data, new Comparator<String>() {
			@Override
			public int compare(String first, String second) {
				if (Integer.parseInt(first)>Integer.parseInt(second)){
					return 1;
				}
				return -1;
			}
		});
		// flag is true only for the first element, so commas go between items and not before the
		// first. An empty list yields "".
		for (String aData : data) {
			if (flag) {
				flag = false;
			} else {
				builder.append(",");
			}
			builder.append(aData);
		}
		return builder.toString();
	}

}
