/*
 * Points the app's base URL at a MockWebServer and checks two HttpMethods calls. A failing login
 * reaches its subscriber as an ApiException carrying the generic display message. A logout sent
 * without any subscriber still arrives at the logout path. The login helper keeps whatever onNext
 * or onError delivers in result, then pumps until it is set.
 */
package com.telnelio.web.http;

import com.telnelio.web.AppDriver;
import com.telnelio.web.http.exception.ApiException;
import com.welnenia.freerdpcore.entity.GlobalVars;
import com.welnenia.freerdpcore.entity.LoginParam;
import com.welnenia.freerdpcore.entity.LoginResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import rx.Subscriber;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HttpMethodsTest {
    private MockWebServer server;
    /**
     * Either the LoginResult or the Throwable, whichever callback came; null means none has come
     * yet.
     */
    private Object result;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        GlobalVars.getInstance().setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void login(LoginParam param) {
        result = null;
        HttpMethods.resetInstance(RuntimeEnvironment.getApplication()).login(new Subscriber<LoginResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                result = e;
            }

            @Override
            public void onNext(LoginResult loginResult) {
                result = loginResult;
            }
        }, param);
        AppDriver driver = new AppDriver();
        // At most 100 pumps of 50 ms, about 5 s, stopping as soon as a callback has filled result.
        for (int i = 0; i < 100 && result == null; i++) {
            driver.pump(50);
        }
    }

    @Test
    public void anHttpErrorReachesTheSubscriberAsAnApiException() throws Exception {
        // A 500 status with no body makes the login fail in a way the subscriber sees through
        // onError.
        server.enqueue(new MockResponse().setResponseCode(500));
        login(new LoginParam());
        assertEquals("请求异常", ((ApiException) result).getDisplayMessage());
    }

    // The logout that takes no subscriber still reaches the gateway
    @Test
    public void logoutWithoutASubscriberIsSent() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"success\"}"));
        HttpMethods.resetInstance(RuntimeEnvironment.getApplication()).logout();
        // takeRequest waits at most 5 s, so a logout that never goes out fails on the null request
        // instead of hanging.
        assertEquals("/api/enwas/pg/logout", server.takeRequest(5, TimeUnit.SECONDS).getPath());
    }
}
