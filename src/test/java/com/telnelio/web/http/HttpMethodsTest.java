package com.telnelio.web.http;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import okhttp3.mockwebserver.RecordedRequest;
import rx.Subscriber;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HttpMethodsTest {
    private MockWebServer server;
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
        for (int i = 0; i < 100 && result == null; i++) {
            driver.pump(50);
        }
    }

    @Test
    public void loginSendsTheParamAndHandsOnTheResult() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"success\",\"token\":\"tk1\","
                + "\"data\":[{\"id\":\"7\",\"user_name\":\"demo\",\"full_name\":\"Demo\"}]}"));
        LoginParam param = new LoginParam();
        param.setName("demo");
        param.setPassword("0f1e");
        param.setT("dA==");
        param.setDevice_code("dev-1");
        login(param);

        RecordedRequest request = server.takeRequest();
        assertEquals("/api/enwas/pg/login", request.getPath());
        JsonObject body = new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals("demo", body.get("name").getAsString());
        assertEquals("0f1e", body.get("password").getAsString());
        assertEquals("dA==", body.get("t").getAsString());
        assertEquals("dev-1", body.get("device_code").getAsString());
        LoginResult loginResult = (LoginResult) result;
        assertEquals("tk1", loginResult.getToken());
        assertEquals("demo", loginResult.getData().get(0).getUser_name());
    }

    @Test
    public void acceptedRepliesAndErrorReplies() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":3,\"msg\":\"pwd init\",\"data\":[]}"));
        login(new LoginParam());
        assertEquals(3, ((LoginResult) result).getCode());

        server.enqueue(new MockResponse().setBody("{\"code\":1,\"msg\":\"用户名或密码错误\"}"));
        login(new LoginParam());
        assertEquals("用户名或密码错误", ((ApiException) result).getDisplayMessage());

        server.enqueue(new MockResponse().setResponseCode(500));
        login(new LoginParam());
        assertEquals("请求异常", ((ApiException) result).getDisplayMessage());
    }
}
