/*
 * Checks the search screen's saved history and its results. The app lists are put straight into
 * GlobalVars: one web app named Mail, one terminal named Mail relay, and the other lists set to
 * null. setUp also calls deleteSearchList before opening the screen, so the history the screen
 * loads comes only from this test's searches. open() can be called again to rebuild the screen
 * from what was stored. search() types a key and presses the button, and keys() reads the history
 * rows in screen order.
 */
package com.telnelio.web.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnelio.web.AppDriver;
import com.telnelio.web.R;
import com.telnelio.web.utils.DataBaseUtils;
import com.welnenia.freerdpcore.entity.GlobalVars;
import com.welnenia.freerdpcore.entity.TerminalCtlAppResult;
import com.welnenia.freerdpcore.entity.WebApps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    AppDriver app;

    @Before
    public void setUp() {
        Gson gson = new Gson();
        GlobalVars vars = GlobalVars.getInstance();
        vars.setWebAppList(gson.fromJson("{\"data\":{\"items\":{\"res\":[{\"id\":\"2\",\"name\":\"Mail\",\"is_collect\":0}]}}}",
                WebApps.class).getData().getItems().getRes());
        vars.setTerminalCtlList(gson.fromJson("{\"data\":{\"data\":[{\"id\":5,\"name\":\"Mail relay\",\"protocol\":\"SSH\"}]}}",
                TerminalCtlAppResult.class).getData().getData());
        vars.setRdpAppList(null);
        vars.setRecommendAppList(null);
        vars.setRemoteDeskList(null);
        // Runs before the screen opens so that no key from an earlier test shows up in this one.
        DataBaseUtils.getIntance().deleteSearchList(null);
        app = new AppDriver();
        open();
    }

    @After
    public void tearDown() {
        app.finishAll();
    }

    void open() {
        app.launch(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        app.pump(200);
    }

    void search(String key) {
        app.type("search_et", key);
        app.click(app.view("search_btn"));
    }

    List<String> keys() {
        List<String> out = new ArrayList<>();
        RecyclerView list = (RecyclerView) app.view("search_history_rv");
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.search_key)).getText().toString());
        }
        return out;
    }

    @Test
    public void historyKeepsEachKeyOnceNewestFirstAndClears() {
        // A blank key is refused with a toast and is not expected in the history.
        search(" ");
        assertEquals(app.top().getString(R.string.input_is_null), ShadowToast.getTextOfLatestToast());
        search("mail");
        search("relay");
        search("mail");
        // Finishing the screen and opening it again makes it read the history back from storage.
        app.top().finish();
        app.pump(100);
        open();
        // The searches mail, relay, mail leave each key once, with the latest use of mail first.
        assertEquals(Arrays.asList("mail", "relay"), keys());

        app.click(app.view("search_clear_history_tv"));
        // Clearing empties the stored list as well as hiding the history block.
        assertTrue(DataBaseUtils.getIntance().getSearchList().isEmpty());
        assertEquals(View.GONE, app.top().findViewById(R.id.search_history_ll).getVisibility());
    }

    @Test
    public void resultsShowNoHitsAndGiveAReusedRowItsStarBack() {
        search("zzz");
        // zzz matches nothing, so the no-result text is shown in place of the result list.
        assertEquals(View.VISIBLE, app.view("search_no_result_tv").getVisibility());
        assertEquals(View.GONE, app.top().findViewById(R.id.search_result_rv).getVisibility());

        search("relay");
        RecyclerView hits = (RecyclerView) app.view("search_result_rv");
        // relay matches only the terminal, and a terminal row shows no star.
        assertEquals(View.GONE, hits.getChildAt(0).findViewById(R.id.item_fav).getVisibility());
        // The row that showed the terminal now shows a web app, which can be starred.
        search("mail");
        // mail matches the web app first and the terminal second. The first row, reused from the
        // terminal, must show its star again, while the terminal row keeps it hidden.
        assertEquals("Mail", ((TextView) hits.getChildAt(0).findViewById(R.id.item_app_title)).getText().toString());
        assertEquals(View.VISIBLE, hits.getChildAt(0).findViewById(R.id.item_fav).getVisibility());
        assertEquals(View.GONE, hits.getChildAt(1).findViewById(R.id.item_fav).getVisibility());
    }
}
