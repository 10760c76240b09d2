/*
 * Drives MainActivity under Robolectric against a FakeServer whose canned JSON replies, keyed by
 * API path, feed the all-apps, favourites and recently-visited pages. It then checks the rows each
 * RecyclerView shows, the requests each action sends and the screens each row opens. The static
 * builders compose those reply bodies, and setUp registers them before the launch. Tests replace a
 * reply and pull a refresh layout so the app fetches it again. rows turns a list into
 * title-plus-star strings so a whole list compares in one assertion, and tapRow clicks inside a
 * row and pumps so the reply and any new screen arrive before the asserts.
 */
package com.telnelio.web.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnelio.web.AppDriver;
import com.telnelio.web.FakeServer;
import com.telnelio.web.MainActivity;
import com.telnelio.web.R;
import com.telnelio.web.activity.CommonAppActivity;
import com.telnelio.web.activity.SearchActivity;
import com.telnelio.web.base.CommonActivity;
import com.telnelio.web.http.HttpMethods;
import com.telnelio.web.utils.DataBaseUtils;
import com.telnelio.web.webview.WebViewActivity;
import com.welnenia.freerdpcore.application.GlobalApp;
import com.welnenia.freerdpcore.domain.ConnectionReference;
import com.welnenia.freerdpcore.domain.ManualBookmark;
import com.welnenia.freerdpcore.entity.GlobalVars;
import com.welnenia.freerdpcore.presentation.SessionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The apps tab (all apps, favourites, recently visited) and what its rows open, run from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppsTabTest {
    /**
     * Holds the reply for each path and records what was asked, read back with count and last; its
     * replies are put before start, and it is shut down in tearDown.
     */
    final FakeServer server = new FakeServer();
    /**
     * Launches activities, clicks, types, pulls refresh layouts and pumps the main looper; setUp
     * makes a new one and launches MainActivity with it.
     */
    AppDriver app;

    static String web(int id, String name, int fav, int time) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"describ\":\"d\",\"url\":\"/web/" + id
                + "\",\"protocol\":\"https\",\"is_collect\":" + fav + ",\"time\":" + time + "}";
    }

    static String rdp(int id, String name, String user, int fav, int time) {
        return "{\"id\":\"" + id + "\",\"app_name\":\"" + name + "\",\"remark\":\"r\",\"host_or_ip\":\"10.0.0." + id
                + "\",\"port\":3389,\"user_name\":\"" + user + "\",\"password\":\"p\",\"domain\":\"CORP\","
                + "\"program_path\":\"C:\\\\app" + id + ".exe\",\"is_collect\":" + fav + ",\"time\":" + time + "}";
    }

    /**
     * Web-list reply with items under data.items.res plus the http and https base addresses;
     * called with no items it gives an empty array, which hides the web section.
     */
    static String webList(String... items) {
        return "{\"code\":0,\"msg\":\"success\",\"http\":\"http://apps.test\",\"https\":\"https://apps.test\",\"data\":{\"items\":{\"res\":["
                + String.join(",", items) + "]}}}";
    }

    /**
     * Remote-list reply with items under data.rdp_res.res; rdpList() with no items empties the
     * remote section.
     */
    static String rdpList(String... items) {
        return "{\"code\":0,\"msg\":\"success\",\"data\":{\"rdp_res\":{\"res\":[" + String.join(",", items) + "]}}}";
    }

    /**
     * Reply shape shared by recommend, favourites and history; rdps and webs are already
     * comma-joined item strings, so passing "" gives an empty array.
     */
    static String both(String rdps, String webs) {
        return "{\"code\":0,\"msg\":\"success\",\"data\":{\"rdp_res\":[" + rdps + "],\"web_res\":[" + webs + "]}}";
    }

    /**
     * Terminal-list reply with items under data.data; items is raw JSON, and "" gives no
     * terminals.
     */
    static String terminals(String items) {
        return "{\"code\":0,\"msg\":\"success\",\"data\":{\"data\":[" + items + "]}}";
    }

    @Before
    public void setUp() throws Exception {
        // Four web apps, of which only OA (id 1) is a favourite; the web section and its more
        // screen are checked against this list.
        server.replies.put("resource/getWebList", webList(web(1, "OA", 1, 0), web(2, "Mail", 0, 0), web(3, "Wiki", 0, 0), web(4, "CRM", 0, 0)));
        server.replies.put("go/apps/list", rdpList(rdp(1, "Finance", "u1", 1, 0), rdp(2, "Design", "u2", 0, 0)));
        server.replies.put("go/apps/listForRecommend", both(rdp(1, "Finance", "u1", 1, 0), web(1, "OA", 1, 0)));
        server.replies.put("go/apps/listForFavorites", both(rdp(1, "Finance", "u1", 1, 0), web(1, "OA", 1, 0)));
        // History times 100, 300 and 200 make the recent order Design, Mail, Finance, newest
        // first.
        server.replies.put("go/apps/listHistory", both(rdp(1, "Finance", "u1", 1, 100) + "," + rdp(2, "Design", "u2", 0, 300),
                web(2, "Mail", 0, 200)));
        server.replies.put("go/apps/listAppsForTu", "{\"code\":0,\"msg\":\"success\",\"data\":{\"apps_res\":[]}}");
        server.replies.put("admin/webTerminal/getTerminalList", terminals(
                "{\"id\":5,\"userId\":1,\"name\":\"Mail relay\",\"protocol\":\"SSH\",\"ipAddr\":\"10.0.0.9\",\"port\":\"22\"}"));
        server.replies.put("admin/webTerminal/getRemoteList", terminals(""));
        // Started only after the replies are in place, because MainActivity asks for every list as
        // soon as it launches.
        server.start();
        GlobalVars.getInstance().setUserId("1");
        // A fresh HttpMethods for this application before the launch sends its first request.
        HttpMethods.resetInstance(RuntimeEnvironment.getApplication());
        // The page fragments are shared through static fields; each test starts the app afresh.
        AllAppsFragment.allAppsFragment = null;
        FavAppsFragment.favAppsFragment = null;
        LatestAppsFragment.latestAppsFragment = null;
        app = new AppDriver();
        app.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // 1500 ms lets the start-up requests answer and the three pages draw their rows before any
        // test reads them.
        app.pump(1500);
    }

    @After
    public void tearDown() throws Exception {
        // Finishes every activity the driver started before the server stops.
        app.finishAll();
        server.shutdown();
    }

    /**
     * Reads the static each time, since a relaunch of MainActivity sets a new all-apps page there.
     */
    AllAppsFragment all() {
        return AllAppsFragment.allAppsFragment;
    }

    /** Each row's title and its star: * favourite, o not, - hidden. */
    static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Only the children laid out now are read, so rows outside the visible area would not be
        // listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ImageView fav = row.findViewById(R.id.item_fav);
            // A hidden star gives "-", as on the terminal search hit; otherwise the drawable's
            // source resource decides: button_fav_ok gives "*" and any other gives "o".
            String star = fav.getVisibility() != View.VISIBLE ? "-"
                    : shadowOf(fav.getDrawable()).getCreatedFromResId() == R.mipmap.button_fav_ok ? "*" : "o";
            out.add(((TextView) row.findViewById(R.id.item_app_title)).getText() + star);
        }
        return out;
    }

    void tapRow(RecyclerView list, int i, int id) {
        // id picks the view inside row i: item_fav is the star and item_rl the whole row.
        app.click(list.getChildAt(i).findViewById(id));
        // 700 ms lets the request's reply and any activity it starts be handled before the caller
        // asserts.
        app.pump(700);
    }

    @Test
    public void allAppsShowsTheSectionsRefreshesAndEachMoreOpensTheFullList() {
        // The recommend reply holds one remote and one web app, and the rows show the remote one
        // first.
        assertEquals(Arrays.asList("Finance*", "OA*"), rows(all().recommendGridRecyclerview));
        // The web section shows OA, Mail and Wiki of the four web items, while its more screen
        // lists all four, which is the 4 in sizes below.
        assertEquals(Arrays.asList("OA*", "Mailo", "Wikio"), rows(all().webRecyclerview));
        assertEquals(Arrays.asList("Finance*", "Designo"), rows(all().rdpRecyclerview));
        // nothingRl is the empty-state picture; it stays hidden while any section has rows.
        assertEquals(View.GONE, all().nothingRl.getVisibility());

        String[] titles = {app.top().getString(R.string.my_recommend_app), app.top().getString(R.string.my_web_app),
                app.top().getString(R.string.my_rdp_app)};
        TextView[] mores = {all().recommendMore, all().webMore, all().rdpMore};
        int[] sizes = {2, 4, 2};
        // For i = 1, the web more opens CommonAppActivity titled my_web_app with 4 rows. Each
        // screen is finished and pumped before the next click, so MainActivity is on top again.
        for (int i = 0; i < 3; i++) {
            app.click(mores[i]);
            app.pump(700);
            assertTrue(app.top() instanceof CommonAppActivity);
            assertNotNull(app.text(titles[i]));
            assertEquals(sizes[i], rows((RecyclerView) app.view("common_recyclerview")).size());
            app.top().finish();
            app.pump(300);
        }

        // The start, each "more" screen and the pull ask for the lists.
        server.replies.put("resource/getWebList", webList(web(2, "Mail", 0, 0)));
        app.pull(all().smartRefreshLayout);
        // 1 at launch + 1 from the matching more screen + 1 from the pull = 3 for each path, so
        // each more screen added one request to just its own list.
        assertEquals(3, server.count("resource/getWebList"));
        assertEquals(3, server.count("go/apps/list"));
        assertEquals(3, server.count("go/apps/listForRecommend"));
        assertEquals(Arrays.asList("Mailo"), rows(all().webRecyclerview));
    }

    @Test
    public void favouritesAndRecentlyVisitedListNewestFirstRefreshAndShowTheirEmptyStates() {
        FavAppsFragment fav = FavAppsFragment.favAppsFragment;
        LatestAppsFragment latest = LatestAppsFragment.latestAppsFragment;
        assertEquals(Arrays.asList("Finance*", "OA*"), rows(fav.favRecyclerview));
        // Newest first by time: Design 300, Mail 200, Finance 100.
        assertEquals(Arrays.asList("Designo", "Mailo", "Finance*"), rows(latest.lastestRecyclerview));

        // Favourites now hold only Mail, and history moves Finance to time 900 ahead of Mail at
        // 200 and drops Design.
        server.replies.put("go/apps/listForFavorites", both("", web(2, "Mail", 1, 0)));
        server.replies.put("go/apps/listHistory", both(rdp(1, "Finance", "u1", 1, 900), web(2, "Mail", 0, 200)));
        app.pull(fav.refreshLayout);
        app.pull(latest.refreshLayout);
        assertEquals(Arrays.asList("Mail*"), rows(fav.favRecyclerview));
        assertEquals(Arrays.asList("Finance*", "Mailo"), rows(latest.lastestRecyclerview));

        // Empty arrays on both replies make each page show its picture with its own text:
        // no_fav_app for favourites and no_apps for recent.
        server.replies.put("go/apps/listForFavorites", both("", ""));
        server.replies.put("go/apps/listHistory", both("", ""));
        app.pull(fav.refreshLayout);
        app.pull(latest.refreshLayout);
        assertEquals(View.VISIBLE, fav.nothingRl.getVisibility());
        assertEquals(app.top().getString(R.string.no_fav_app), fav.deault_custom_tv.getText().toString());
        assertEquals(View.VISIBLE, latest.nothingRl.getVisibility());
        assertEquals(app.top().getString(R.string.no_apps), latest.deault_custom_tv.getText().toString());
        // 3 = launch, first pull, second pull on the favourites page.
        assertEquals(3, server.count("go/apps/listForFavorites"));
    }

    @Test
    public void theStarChangesTheFavouriteAndTheThreeTabsFollow() {
        // Mail, web row 1, is not a favourite, so its star sends resource_id 2, app_type 0 for a
        // web app and is_collect 1 for the new state.
        tapRow(all().webRecyclerview, 1, R.id.item_fav);
        String body = server.last("client/collect/modifyFavorites");
        assertTrue(body, body.contains("\"resource_id\":2") && body.contains("\"app_type\":0") && body.contains("\"is_collect\":1"));
        assertEquals(Arrays.asList("OA*", "Mail*", "Wikio"), rows(all().webRecyclerview));
        // All three pages follow the one reply without a refresh; favourites put the newly starred
        // Mail before the existing two.
        assertEquals(Arrays.asList("Mail*", "Finance*", "OA*"), rows(FavAppsFragment.favAppsFragment.favRecyclerview));
        assertEquals(Arrays.asList("Designo", "Mail*", "Finance*"), rows(LatestAppsFragment.latestAppsFragment.lastestRecyclerview));

        // Finance, remote row 0, is starred, so the tap sends is_collect 0, clears its star in
        // recommend and history, and removes it from favourites.
        tapRow(all().rdpRecyclerview, 0, R.id.item_fav);
        assertTrue(server.last("client/collect/modifyFavorites").contains("\"is_collect\":0"));
        assertEquals(Arrays.asList("Financeo", "OA*"), rows(all().recommendGridRecyclerview));
        assertEquals(Arrays.asList("Mail*", "OA*"), rows(FavAppsFragment.favAppsFragment.favRecyclerview));
        assertEquals(Arrays.asList("Designo", "Mail*", "Financeo"), rows(LatestAppsFragment.latestAppsFragment.lastestRecyclerview));
    }

    @Test
    public void aWebRowRecordsTheVisitAndOpensThatAppsPage() {
        // Web row 1 is Mail. The visit is posted with app_type and resource_id as strings before
        // WebViewActivity loads the https base joined to /web/2.
        tapRow(all().webRecyclerview, 1, R.id.item_rl);
        String body = server.last("go/apps/addHistory");
        assertTrue(body, body.contains("\"app_type\":\"0\"") && body.contains("\"resource_id\":\"2\""));
        assertTrue(app.top() instanceof WebViewActivity);
        assertNotNull(app.text("Mail"));
        assertEquals("https://apps.test/web/2", shadowOf((WebView) app.view("app_webview")).getLastLoadedUrl());
    }

    @Test
    public void anRdpRowRecordsTheVisitStoresTheBookmarkAndOpensTheSessionThroughTheProxy() throws Exception {
        // A loopback listener on a free port becomes the gateway through vpn ip and gate port; the
        // 10 s accept timeout turns a missing connection into a failure instead of a hang.
        ServerSocket gateway = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        gateway.setSoTimeout(10000);
        GlobalVars.getInstance().setVpnIp("127.0.0.1");
        GlobalVars.getInstance().setGatePort(gateway.getLocalPort());
        try {
            tapRow(all().rdpRecyclerview, 1, R.id.item_rl);
            String body = server.last("go/apps/addHistory");
            assertTrue(body, body.contains("\"app_type\":\"1\"") && body.contains("\"resource_id\":\"2\""));
            assertTrue(app.top() instanceof SessionActivity);
            String conRef = app.top().getIntent().getStringExtra("conRef");
            // The session intent's conRef names the bookmark id, which shows the row was saved as
            // a manual bookmark before the session opened.
            ManualBookmark bookmark = GlobalApp.getManualBookmarkGateway().findById(ConnectionReference.getManualBookmarkId(conRef));
            assertEquals("Design", bookmark.getLabel());
            assertEquals("10.0.0.2", bookmark.getHostname());
            assertEquals("u2", bookmark.getUsername());
            assertEquals("C:\\app2.exe", bookmark.getAdvancedSettings().getRemoteProgram());
            // SocketProxy dials the gateway for the app the session handed it.
            gateway.accept().close();

            // Opened again after the server changed the app: the same bookmark, updated.
            app.top().finish();
            app.pump(300);
            // Only the user changes, to u9. After the pull and a second tap the same conRef comes
            // back, so the bookmark is found again and updated rather than a second one added.
            server.replies.put("go/apps/list", rdpList(rdp(1, "Finance", "u1", 1, 0), rdp(2, "Design", "u9", 0, 0)));
            app.pull(all().smartRefreshLayout);
            tapRow(all().rdpRecyclerview, 1, R.id.item_rl);
            assertEquals(conRef, app.top().getIntent().getStringExtra("conRef"));
            assertEquals("u9", GlobalApp.getManualBookmarkGateway().findByLabelOrHostname("Design").getUsername());
            // The second session also reaches the gateway; the finally closes the listener even
            // when an assert fails.
            gateway.accept().close();
        } finally {
            gateway.close();
        }
    }

    @Test
    public void searchKeepsTheKeyAndItsHitsOpenAsFromTheLists() {
        // With the saved keys cleared, the new key is the only entry and sits at index 0.
        DataBaseUtils.getIntance().deleteSearchList(null);
        app.click(app.view("control_button"));
        assertTrue(app.top() instanceof SearchActivity);
        app.type("search_et", "mail");
        app.click(app.view("search_btn"));
        assertEquals("mail", DataBaseUtils.getIntance().getSearchList().get(0).getSearchKey());
        RecyclerView hits = (RecyclerView) app.view("search_result_rv");
        // The search covers both app lists and the terminals: mail matches the Mail web app and
        // the Mail relay terminal, whose star is hidden.
        assertEquals(Arrays.asList("Mailo", "Mail relay-"), rows(hits));

        tapRow(hits, 0, R.id.item_rl);
        assertTrue(server.last("go/apps/addHistory").contains("\"resource_id\":\"2\""));
        assertEquals("https://apps.test/web/2", shadowOf((WebView) app.view("app_webview")).getLastLoadedUrl());
        app.top().finish();
        app.pump(300);
        // The terminal hit first calls admin/webTerminal/check once, then loads an ssh address
        // built from its ipAddr and port.
        tapRow(hits, 1, R.id.item_rl);
        assertEquals(1, server.count("admin/webTerminal/check"));
        assertEquals("ssh://10.0.0.9:22", shadowOf((WebView) app.view("app_webview")).getLastLoadedUrl());
        app.top().finish();
        app.pump(300);

        // The search screen is on top again after each web view is finished; design matches only
        // the remote app, and tapping it opens a session whose bookmark is labelled Design.
        app.type("search_et", "design");
        app.click(app.view("search_btn"));
        tapRow((RecyclerView) app.view("search_result_rv"), 0, R.id.item_rl);
        assertTrue(app.top() instanceof SessionActivity);
        assertEquals("Design", GlobalApp.getManualBookmarkGateway().findById(ConnectionReference.getManualBookmarkId(
                app.top().getIntent().getStringExtra("conRef"))).getLabel());
    }

    @Test
    public void sectionsHideWhenEmptyAndThePictureShowsWhenAllAre() {
        // Web and recommend come back empty while the remote list still has rows, so only those
        // two sections hide and the picture stays hidden.
        server.replies.put("resource/getWebList", webList());
        server.replies.put("go/apps/listForRecommend", both("", ""));
        app.pull(all().smartRefreshLayout);
        assertEquals(View.GONE, all().webAppsRl.getVisibility());
        assertEquals(View.GONE, all().recommendAppsRl.getVisibility());
        assertEquals(View.VISIBLE, all().rdpAppsRl.getVisibility());
        assertEquals(View.GONE, all().nothingRl.getVisibility());

        // With the remote list also empty, all three sections are gone and the picture shows the
        // no_apps text.
        server.replies.put("go/apps/list", rdpList());
        app.pull(all().smartRefreshLayout);
        assertEquals(View.GONE, all().rdpAppsRl.getVisibility());
        assertEquals(View.VISIBLE, all().nothingRl.getVisibility());
        assertEquals(app.top().getString(R.string.no_apps), all().deault_custom_tv.getText().toString());

        // A single remote app brings its section back and hides the picture again.
        server.replies.put("go/apps/list", rdpList(rdp(2, "Design", "u2", 0, 0)));
        app.pull(all().smartRefreshLayout);
        assertEquals(View.VISIBLE, all().rdpAppsRl.getVisibility());
        assertEquals(View.GONE, all().nothingRl.getVisibility());
    }

    @Test
    public void theStarChangesOnlyWhenTheServerSaysSuccess() {
        // A nonzero code makes the app toast the reply's msg and leave every star and list as it
        // was.
        server.replies.put("client/collect/modifyFavorites", "{\"code\":1,\"msg\":\"busy\"}");
        tapRow(all().webRecyclerview, 1, R.id.item_fav);
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("OA*", "Mailo", "Wikio"), rows(all().webRecyclerview));
        assertEquals(Arrays.asList("Finance*", "OA*"), rows(FavAppsFragment.favAppsFragment.favRecyclerview));
    }

    @Test
    public void recommendedRowsAndDividersComeBackWhenALaterRefreshFillsThem() {
        // Two recommended apps take two rows; three take all three rows again.
        assertEquals(2, ((GridLayoutManager) all().recommendGridRecyclerview.getLayoutManager()).getSpanCount());
        // Three recommended items: Finance, OA and Mail.
        server.replies.put("go/apps/listForRecommend", both(rdp(1, "Finance", "u1", 1, 0), web(1, "OA", 1, 0) + "," + web(2, "Mail", 0, 0)));
        app.pull(all().smartRefreshLayout);
        assertEquals(3, ((GridLayoutManager) all().recommendGridRecyclerview.getLayoutManager()).getSpanCount());

        // With web and recommend empty, both dividers hide; one web item and one recommended item
        // then make both show again.
        server.replies.put("resource/getWebList", webList());
        server.replies.put("go/apps/listForRecommend", both("", ""));
        app.pull(all().smartRefreshLayout);
        assertEquals(View.GONE, all().webDivide.getVisibility());
        assertEquals(View.GONE, all().rdpDivide.getVisibility());
        server.replies.put("resource/getWebList", webList(web(2, "Mail", 0, 0)));
        server.replies.put("go/apps/listForRecommend", both("", web(2, "Mail", 0, 0)));
        app.pull(all().smartRefreshLayout);
        assertEquals(View.VISIBLE, all().webDivide.getVisibility());
        assertEquals(View.VISIBLE, all().rdpDivide.getVisibility());
    }

    @Test
    public void aNewMainScreenGetsItsOwnPagesAndTabSwitchesAddNoPageListeners() throws Exception {
        // The main screen made again, as after a rotation: its pages are drawn in the new one.
        Activity first = app.top();
        // Finishing everything and launching again creates a new MainActivity. The fragment
        // statics then point at pages whose views belong to it, and the favourites page has loaded
        // its rows there.
        app.finishAll();
        app.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.pump(1500);
        assertTrue(first != app.top());
        assertEquals(app.top(), all().getView().getContext());
        assertEquals(app.top(), FavAppsFragment.favAppsFragment.getView().getContext());
        assertEquals(app.top(), LatestAppsFragment.latestAppsFragment.getView().getContext());
        assertEquals(Arrays.asList("Finance*", "OA*"), rows(FavAppsFragment.favAppsFragment.favRecyclerview));

        // Two round trips between the terminal and apps tabs; AppDriver.pageListeners must still
        // count one listener on the pager.
        for (int i = 0; i < 2; i++) {
            app.click(app.view("main_menu_rb_terminal"));
            app.click(app.view("main_menu_rb_apps"));
        }
        assertEquals(1, AppDriver.pageListeners((ViewPager) app.view("viewpage_app")));
    }

    @Test
    public void theCommonScreenPagesTheThreeListsAndOpensOnRecentlyVisited() {
        // CommonActivity shows the same three pages in its pager and starts on index 2, the
        // recently visited page, whose rows follow the history times.
        app.launch(new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class));
        app.pump(1000);
        ViewPager pager = (ViewPager) app.view("viewpage_app");
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Arrays.asList("Designo", "Mailo", "Finance*"), rows((RecyclerView) app.view("lastest_recyclerview")));
    }
}
