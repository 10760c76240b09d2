/*
 * Lets the user search the app lists held in GlobalVars by name, with a list of past search keys
 * shown above the results. onCreate inflates the layout and builds both lists before showHistory
 * fills the history, because showHistory needs historyAdapter. Each search trims the text, saves
 * it, refreshes and then hides the history, and scans five lists into a fresh resultList that goes
 * to appAdapter. A history tap, the search button and the clear-history text each lead back to
 * search or showHistory.
 */
package com.telnelio.web.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnelio.web.R;
import com.telnelio.web.adapter.AppAdapter;
import com.telnelio.web.adapter.SearchHistoryAdapter;
import com.telnelio.web.base.BaseActivity;
import com.telnelio.web.entity.SearchHistory;
import com.telnelio.web.utils.CommonUtils;
import com.telnelio.web.utils.DataBaseUtils;
import com.telnelio.web.utils.ToastUtils;
import com.welnenia.freerdpcore.entity.GlobalVars;
import com.welnenia.freerdpcore.entity.RdpApps;
import com.welnenia.freerdpcore.entity.TerminalCtlAppResult;
import com.welnenia.freerdpcore.entity.WebApps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Searches the loaded web, RDP and recommended apps and the terminal lists by name. Until a search
 * runs, the saved search keys are shown, newest first; a tap on one searches it again.
 */
public class SearchActivity extends BaseActivity {
    private View mRootView = null;
    private EditText searchEt;
    private LinearLayout historyLl;
    private RecyclerView resultRv;
    private TextView noResultTv;

    private SearchHistoryAdapter historyAdapter;
    private AppAdapter appAdapter;
    /**
     * Replaced by showHistory on every refresh. The history click listener reads this field at
     * click time, so its positions match the list the adapter last received.
     */
    private List<SearchHistory> historyList = new ArrayList<>();
    /**
     * Replaced, not cleared, by each search and handed to appAdapter. addHits appends to whichever
     * list the field holds at that moment.
     */
    private List<Object> resultList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_search, topContentView);
        ButterKnife.bind(this);
        setActivityTitle(R.string.search_btn);
        baseActivityRight.setVisibility(View.GONE);
        // initView must run first, because showHistory calls historyAdapter.setData and would meet
        // a null adapter otherwise.
        initView();
        showHistory();
    }

    private void initView() {
        searchEt = findViewById(R.id.search_et);
        historyLl = findViewById(R.id.search_history_ll);
        resultRv = findViewById(R.id.search_result_rv);
        noResultTv = findViewById(R.id.search_no_result_tv);

        RecyclerView historyRv = findViewById(R.id.search_history_rv);
        historyRv.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new SearchHistoryAdapter(R.layout.item_search_history, historyList);
        historyAdapter.setCallBack(new SearchHistoryAdapter.ICallBack() {
            @Override
            public void showDeafultBg() {
                historyLl.setVisibility(View.GONE);
            }
        });
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Puts the tapped key in the box and runs the normal search, so the key is saved
                // again and becomes the newest entry.
                searchEt.setText(historyList.get(position).getSearchKey());
                search();
            }
        });
        historyRv.setAdapter(historyAdapter);

        resultRv.setLayoutManager(new LinearLayoutManager(this));
        appAdapter = new AppAdapter(R.layout.item_app_info, resultList, this);
        resultRv.setAdapter(appAdapter);

        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
        findViewById(R.id.search_clear_history_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // null clears the whole table.
                DataBaseUtils.getIntance().deleteSearchList(null);
                showHistory();
            }
        });
    }

    /**
     * A repeated key is stored again as the newest row, so the rows in reverse order are newest
     * first.
     */
    private void showHistory() {
        // Copies the stored rows into a new list, so reversing it leaves the list returned by
        // getSearchList untouched.
        historyList = new ArrayList<>(DataBaseUtils.getIntance().getSearchList());
        Collections.reverse(historyList);
        historyAdapter.setData(historyList);
        // Right after the clear-history tap the table is empty, so the whole block is hidden.
        historyLl.setVisibility(historyList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void search() {
        // The text is trimmed, so "  " counts as empty and leading or trailing spaces never reach
        // the history or the match.
        String key = searchEt.getText().toString().trim();
        if (key.isEmpty()) {
            ToastUtils.showMessage(this, R.string.input_is_null);
            return;
        }
        CommonUtils.hideSoftInput(this, searchEt);
        // Saved before showHistory, so the list shown next already holds the new key.
        DataBaseUtils.getIntance().insertOrReplaceSearch(key);
        showHistory();
        // Must come after showHistory, which makes the block visible whenever any history exists.
        // While results are shown, the history stays hidden.
        historyLl.setVisibility(View.GONE);

        resultList = new ArrayList<>();
        // Holds the ids added in this run only. A fresh set for each search lets the same app show
        // up again in the next one.
        Set<String> found = new HashSet<>();
        // Lowered once here while addHits lowers each name, so the name "Mail" matches the key
        // "mAIL".
        String lowerKey = key.toLowerCase();
        GlobalVars vars = GlobalVars.getInstance();
        // The call order decides which copy of a repeated app is kept, because the first list that
        // holds it wins. A web app that is also recommended appears at its place in the web list.
        addHits(vars.getWebAppList(), lowerKey, found);
        addHits(vars.getRdpAppList(), lowerKey, found);
        addHits(vars.getRecommendAppList(), lowerKey, found);
        addHits(vars.getTerminalCtlList(), lowerKey, found);
        addHits(vars.getRemoteDeskList(), lowerKey, found);
        appAdapter.setAppData(resultList);
        resultRv.setVisibility(resultList.isEmpty() ? View.GONE : View.VISIBLE);
        noResultTv.setVisibility(resultList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds the apps whose name contains the key, ignoring case. An app already added from another
     * list (recommended apps repeat web and RDP apps) is added once, by its kind and id.
     */
    private void addHits(List<?> apps, String lowerKey, Set<String> found) {
        // A list that GlobalVars has not filled is null and is skipped.
        if (apps == null) {
            return;
        }
        for (Object app : apps) {
            String name;
            String id;
            if (app instanceof WebApps.Res) {
                name = ((WebApps.Res) app).getName();
                // The kind prefix keeps apps of different kinds with the same id apart: web id 7
                // gives "web7", RDP id 7 gives "rdp7", and both are added.
                id = "web" + ((WebApps.Res) app).getId();
            } else if (app instanceof RdpApps.Res) {
                name = ((RdpApps.Res) app).getApp_name();
                id = "rdp" + ((RdpApps.Res) app).getId();
            } else if (app instanceof TerminalCtlAppResult.AppData) {
                name = ((TerminalCtlAppResult.AppData) app).getName();
                id = "terminal" + ((TerminalCtlAppResult.AppData) app).getId();
            } else {
                continue;
            }
            // A null name never matches. found.add runs last, so only matching apps are recorded,
            // and it returns false for an id already seen, which skips the duplicate.
            if (name != null && name.toLowerCase().contains(lowerKey) && found.add(id)) {
                resultList.add(app);
            }
        }
    }
}
