package com.telnelio.web;

import com.welnenia.freerdpcore.entity.GlobalVars;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A MockWebServer that the app's base URL points at: each /api/enwas/ path answers with the reply
 * set for it (plain success otherwise), and every request is kept as "path body".
 */
public class FakeServer {
    /**
     * Reply for any path with nothing set in replies.
     */
    public static final String OK = "{\"code\":0,\"msg\":\"success\"}";
    /**
     * Keyed by path without /api/enwas/; concurrent because the server thread reads while the test
     * writes.
     */
    public final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * Copy-on-write so count and last can iterate while the server thread adds.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();

    public void start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any query string stays part of the path key.
                String path = request.getPath().replace("/api/enwas/", "");
                String body = request.getBody().readUtf8();
                requests.add(path + " " + body);
                return new MockResponse().setBody(reply(path, body));
            }
        });
        server.start();
        // Base URL is the server root, ending in "/".
        GlobalVars.getInstance().setBaseUrl(server.url("/").toString());
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** The reply body for a request to path (without /api/enwas/). */
    protected String reply(String path, String body) {
        String reply = replies.get(path);
        return reply == null ? OK : reply;
    }

    public int count(String path) {
        int n = 0;
        for (String r : requests) {
            // Path plus a space, so "user/modify" does not count "user/modifyUserName" requests.
            n += r.startsWith(path + " ") ? 1 : 0;
        }
        return n;
    }

    /** The latest request to path, or null. */
    public String last(String path) {
        String found = null;
        for (String r : requests) {
            // Later entries overwrite, so the latest one wins.
            found = r.startsWith(path + " ") ? r : found;
        }
        return found;
    }
}
