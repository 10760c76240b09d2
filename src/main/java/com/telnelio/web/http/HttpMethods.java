/*
 * Keeps one shared Retrofit service whose OkHttpClient uses a custom TLS trust manager, request
 * logging, two cookie interceptors and 60-second connect and read timeouts, and exposes one method
 * per server endpoint. Every endpoint method follows the same path: the service Observable is
 * mapped through ServerResultFunc, which accepts or rejects the body by its msg and code.
 * HttpResultFunc then converts any error through ExceptionEngine, and toSubscribe runs the call on
 * the io scheduler and delivers callbacks on the Android main thread. The static context is
 * written by every getInstance call, but the interceptors only get the one current when the
 * instance is built, so resetInstance is how a new context or base URL takes effect.
 */
package com.telnelio.web.http;

import android.content.Context;

import com.telnelio.web.entity.DelMsgParam;
import com.telnelio.web.entity.DevIdParam;
import com.telnelio.web.entity.FindBackPwdParam;
import com.telnelio.web.entity.HistoryParam;
import com.telnelio.web.entity.ModifyPwdParam;
import com.telnelio.web.entity.ModifyUserParam;
import com.telnelio.web.entity.PageSizeParam;
import com.telnelio.web.entity.RegisterParam;
import com.telnelio.web.entity.WebTerminalParam;
import com.telnelio.web.http.exception.ExceptionEngine;
import com.telnelio.web.http.exception.ServerException;
import com.telnelio.web.utils.CommonUtils;
import com.telnelio.web.vpn.Event;
import com.welnenia.freerdpcore.entity.BaseResult;
import com.welnenia.freerdpcore.entity.CollectAppParam;
import com.welnenia.freerdpcore.entity.GlobalVars;
import com.welnenia.freerdpcore.entity.LoginParam;
import com.welnenia.freerdpcore.entity.PageParam;
import com.welnenia.freerdpcore.proxy.EasyX509TrustManager;
import com.google.gson.Gson;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.observers.Subscribers;
import rx.schedulers.Schedulers;

public class HttpMethods {
    //超时时间,秒
    private static final int DEFAULT_TIMEOUT = 60;
    /**
     * Last context handed to getInstance, which assigns it before constructing, so the
     * interceptors built in the constructor get the caller's context; login also reads it.
     */
    private static Context ctx;
    /**
     * Per-instance logger used only by ServerResultFunc to print each response body.
     */
    Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Lazily created singleton; resetInstance clears it so the next getInstance builds a new
     * client and service.
     */
    public static HttpMethods instance = null;
    private RestfulApiService restfulApiService;
    private Retrofit retrofit;
    private OkHttpClient httpClient;
    private SSLSocketFactory sslSocketFactory;


    private HttpMethods() {

        SSLContext sslContext;
        try {
            // Passing null key managers and a null random source to init lets the platform supply
            // its defaults; trust decisions come only from the EasyX509TrustManager given here.
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new EasyX509TrustManager(null)}, null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        httpClient = new OkHttpClient();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC prints only the request and response lines with timing and body size, never
        // headers, so the Cookie value does not reach the log.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.sslSocketFactory(sslSocketFactory);

        // Application interceptors run in the order added for the request and in reverse for the
        // response, so logging sees the request before the Cookie and User-agent headers are
        // attached; both cookie interceptors hold the context current when this constructor runs.
        httpClient = builder
                .addInterceptor(logging)
                .addInterceptor(new AddCookiesInterceptor(ctx))
                .addInterceptor(new SaveCookiesInterceptor(ctx))
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Delegates to OkHttp's own verifier, so the hostname is still matched
                        // against the certificate by the library's standard check.
                        return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                    }
                })
                .build();
        try {

            // Retrofit.Builder.baseUrl throws when the stored URL is null, cannot be parsed, or
            // has a path not ending in "/"; the catch below then builds the same client against a
            // fixed host so restfulApiService is still assigned.
            retrofit = new Retrofit.Builder()
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(GlobalVars.getInstance().getBaseUrl())
                    .build();
            restfulApiService = retrofit.create(RestfulApiService.class);
        } catch (Exception e) {
            // Same client, converter and call adapter as above; only the base URL differs, so
            // requests go to the fixed host until resetInstance rebuilds with a valid stored URL.
            retrofit = new Retrofit.Builder()
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl("https://mzx")
                    .build();
            restfulApiService = retrofit.create(RestfulApiService.class);
            e.printStackTrace();
        }

    }

    /**
     * Synchronized so concurrent first calls build only one instance; the context is overwritten
     * on every call, while an existing instance keeps the interceptors made with the context it
     * was built with.
     */
    public static synchronized HttpMethods getInstance(Context context) {
        ctx = context;
        if (instance == null) {
            instance = new HttpMethods();
        }
        return instance;
    }

    /**
     * Dropping the singleton makes the next getInstance rerun the constructor, which re-reads the
     * base URL from GlobalVars and captures the given context.
     */
    public static HttpMethods resetInstance(Context context) {
        instance = null;
        return getInstance(context);
    }

    /**
     * The network call runs on the io scheduler and is also unsubscribed there, while observeOn
     * moves every subscriber callback onto the Android main thread, so UI code can handle results
     * directly.
     */
    private <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Fallback for onErrorResumeNext: any throwable from the request, from JSON parsing or from
     * ServerResultFunc is converted by ExceptionEngine and re-emitted as an error, so onError
     * receives ExceptionEngine's result rather than the raw throwable.
     */
    private class HttpResultFunc<T> implements Func1<Throwable, Observable<T>> {

        @Override
        public Observable<T> call(Throwable throwable) {
            try {
                // The conversion runs twice; an exception from this first call is only printed,
                // while the call on the return line produces the error that is actually emitted.
                ExceptionEngine.handleException(throwable);
            } catch (Exception e) {
                System.out.println("-------------------------");
                e.printStackTrace();
            }
            // Returning Observable.error makes onErrorResumeNext end the stream with this error
            // instead of a value, so onNext is never called for a failed request.
            return Observable.error(ExceptionEngine.handleException(throwable));
        }
    }

    /**
     * Turns a parsed response body into either a pass-through value or a ServerException; map
     * forwards the exception as an error, which HttpResultFunc then converts.
     */
    private class ServerResultFunc<T extends BaseResult> implements Func1<BaseResult, T> {

        @Override
        public T call(BaseResult result) {
            try {
                // Serialising the body for the log can fail without affecting the result; the
                // catch logs a marker line instead.
                logger.info("Response================>>" + new Gson().toJson(result));
            } catch (Exception e) {
                logger.info("Response================>>异常");
            }

            // Spaces are stripped before comparing, so "session timeout" matches as well;
            // SessionCheckEvent(false) is posted on the default EventBus before throwing, so
            // listeners hear of it even if the subscriber ignores errors.
            if ("sessiontimeout".equals(result.getMsg().replace(" ", ""))) {
                EventBus.getDefault().post(new Event.SessionCheckEvent(false));
                throw new ServerException("", "sessiontimeout");
            } else if ("success".equals(result.getMsg()) ||
                    "have AuAgn".equals(result.getMsg().trim()) ||
                    "device_code fail".equals(result.getMsg().trim()) ||
                    2==result.getCode() ||
                    3==result.getCode() ||
                    4==result.getCode()
                    ) {
                // Reached when msg is exactly "success", when msg is "have AuAgn" or "device_code
                // fail" after trimming, or when code is 2, 3 or 4 whatever the msg. For example,
                // msg " success" with code 0 is rejected, because the "success" check does not
                // trim. The cast is unchecked, so a type mismatch shows up only where the
                // subscriber uses the value.
                return (T) result;
            } else {
                // Any other response becomes a ServerException carrying the server's msg; for
                // example, code 1 with msg "fail" ends up in onError.
                throw new ServerException("", result.getMsg());
            }
        }
    }

    public void login(Subscriber s, LoginParam loginParam) {
        // CommonUtils.removeCookie runs synchronously before the request is built, so whatever it
        // changes is in place before the cookie interceptor runs for the login call; it is skipped
        // when no context has been set.
        if(null!=ctx) {
            CommonUtils.removeCookie(ctx);
        }
        Observable observable = restfulApiService.login(loginParam)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable, s);
    }

    public void logout(Subscriber s) {
        // Both logout variants send the fixed value "app".
        Observable observable = restfulApiService.logout("app")
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable, s);
    }

    public void logout() {
        Observable observable = restfulApiService.logout("app")
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        // Fire-and-forget: the empty actions drop the result and any error, including a
        // ServerException from a rejected response, so nothing reports a failed logout.
        toSubscribe(observable, Subscribers.create(Actions.empty(), Actions.empty()));
    }

    /**
     * As with every endpoint method below, onNext receives the accepted response body typed by the
     * service method, and onError receives the converted error; the raw types mean the element
     * type is not checked here.
     */
    public void getWebList(Subscriber s, PageParam pageParam) {
        Observable observable = restfulApiService.getWebApps(pageParam)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable, s);
    }

    public void getRdpList(Subscriber s, PageParam pageParam) {
        Observable observable = restfulApiService.getRdpApps(pageParam)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable, s);
    }

    public void getTunnelList(Subscriber s) {
        Observable observable = restfulApiService.getTunnelApps()
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable, s);
    }

    public void getRecommendList(Subscriber s) {
        Observable observable = restfulApiService.getRecommendApps()
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable, s);
    }

    public void getSignatureList(Subscriber s) {
        Observable observable = restfulApiService.getSignatureList()
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable, s);
    }

    /**
     * The parameter object is passed to the service as given; nothing is validated or copied
     * before the request is built.
     */
    public void collectApp(Subscriber s, CollectAppParam param) {
        Observable observable = restfulApiService.collectApp(param)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable, s);
    }

    public void getFavList(Subscriber s) {
        Observable observable = restfulApiService.getFavList()
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable, s);
    }

    public void getListHistory(Subscriber s) {
        Observable observable = restfulApiService.getListHistory()
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable, s);
    }

    public void getGroupList(Subscriber s) {
        Observable observable = restfulApiService.getGroupList()
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable, s);
    }

    public void addHistory(Subscriber s, HistoryParam historyParam) {
        Observable observable = restfulApiService.addHistory(historyParam)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable, s);
    }

    public void registerUser(Subscriber s, RegisterParam registerParam) {
        Observable observable = restfulApiService.registerUser(registerParam)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
         toSubscribe(observable, s);
    }

    /**
     * The account string is forwarded unchanged; empty or null values are not checked here.
     */
    public  void getCode(Subscriber s, String account){
        Observable observable=restfulApiService.getCode(account)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable,s);
    }

    public  void getSignatureAuditType(Subscriber s, String account){
        Observable observable=restfulApiService.getSignatureAuditType(account)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable,s);
    }

    public  void getTelCode(Subscriber s, String phone,String type){
        // Phone and type are forwarded to the service in that order without validation.
        Observable observable=restfulApiService.getTelCode(phone,type)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable,s);
    }

    public void getEmailCode(Subscriber s, String mail,String type){
        Observable observable=restfulApiService.getEmailCode(mail,type)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable,s);
    }

    public void getJavaEmailCode(Subscriber s, String mail,String type){
        // Takes the same arguments as getEmailCode but calls a different service method,
        // getJavaEmailCode.
        Observable observable=restfulApiService.getJavaEmailCode(mail,type)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable,s);
    }

    public void bindDevId(Subscriber s, DevIdParam devIdParam) {
        Observable observable = restfulApiService.bindDevId(devIdParam)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable, s);
    }

    public void deleteDevId(Subscriber s, String id) {
        Observable observable = restfulApiService.deleteDevId(id)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable, s);
    }

    public void getCountExtend(Subscriber s, String type) {
        // When the third-party auth flag is 1, the method returns before subscribing, so the
        // subscriber gets no onNext, onError or onCompleted at all.
        if(GlobalVars.getInstance().getThirdAuth() == 1){
            return;
        }
        Observable observable = restfulApiService.getCountExtend(type)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable, s);
    }

    public void getUserRule(Subscriber s, String id) {
        // Delegates to the service's getRule, despite this method's name.
        Observable observable = restfulApiService.getRule(id)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable, s);
    }

    public void getSessionFlow(Subscriber s) {
        Observable observable = restfulApiService.getSessionFlow()
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable, s);
    }

    public void getUserPolicy(Subscriber s) {
        Observable observable = restfulApiService.getUserPolicy()
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable, s);
    }


    //邮件找回密码
    public void mailModifyPwd(Subscriber s, FindBackPwdParam backPasswdParam){
        // Goes through mailModifyPasswd; the phone variant below takes the same FindBackPwdParam
        // type but calls mobileModifyPasswd.
        Observable observable=restfulApiService.mailModifyPasswd(backPasswdParam)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable,s);
    }

    //手机找回密码
    public void mobileModifyPasswd(Subscriber s,FindBackPwdParam backPwdParam){
        Observable observable=restfulApiService.mobileModifyPasswd(backPwdParam)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable,s);
    }

    //校验注册输入信息是否注册过
    public void getPhoneOrMail(Subscriber s,String accountId){
        Observable observable=restfulApiService.getPhoneOrMail(accountId)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable,s);
    }

    //修改用户信息
    public void modifyUserInfo(Subscriber s,ModifyUserParam modifyUserParam){
        // Forwards the whole ModifyUserParam to the service's modifyUserName.
        Observable observable=restfulApiService.modifyUserName(modifyUserParam)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable,s);
    }

    //修改密码
    public void modifyUserPwd(Subscriber s,ModifyPwdParam modifyPwdParam){
        Observable observable=restfulApiService.modifyPwd(modifyPwdParam)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable,s);
    }

    //获取消息列表
    public void getMessageList(Subscriber s){
        Observable observable=restfulApiService.getMessageList()
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable,s);
    }

    //全部标记为已读
    public void changeAllMsgStatus(Subscriber s){
        Observable observable=restfulApiService.changeAllMsgStatus()
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable,s);
    }

    //删除所选消息
    public void delChooseMsg(Subscriber s,DelMsgParam delMsgParam){
        Observable observable=restfulApiService.delChooseMsg(delMsgParam)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable,s);
    }

    //标记消息读取状态
    public  void changeMsgStatus(Subscriber s,String id,String status){
        // Both id and status are sent as given strings; no status values are checked here.
        Observable observable=restfulApiService.changeMsgStatus(id,status)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable,s);
    }

    //移动用户套餐查询
    public void getSetMealManager(Subscriber s,String userId){
        Observable observable=restfulApiService.getSetMealManager(userId)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable,s);
    }

    //返回默认用户套餐详细
    public void getSetMealDetail(Subscriber s,String userId){
        Observable observable=restfulApiService.getSetMealDetail(userId)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable,s);
    }

    //获取桌面应用列表
    public void getTerminalList(Subscriber s,PageSizeParam pageSizeParam){
        // This method and getRemoteDeskList take the same PageSizeParam but call different service
        // methods, getTerminalList and getRemoteList.
        Observable observable=restfulApiService.getTerminalList(pageSizeParam)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable,s);
    }

    //获取桌面代理服务列表
    public void getRemoteDeskList(Subscriber s,PageSizeParam pageSizeParam){
        Observable observable=restfulApiService.getRemoteList(pageSizeParam)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable,s);
    }

    //新增桌面云应用
    public void addWebTerminal(Subscriber s,WebTerminalParam webTerminalParam){
        Observable observable=restfulApiService.addWebTerminal(webTerminalParam)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable,s);
    }

    //修改桌面云应用
    public void modifyWebTerminal(Subscriber s, WebTerminalParam webTerminalParam){
        // Sends the same WebTerminalParam type as addWebTerminal, but through the service's
        // modifyWebTerminal.
        Observable observable=restfulApiService.modifyWebTerminal(webTerminalParam)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable,s);
    }

    //删除桌面云应用
    public void delWebTerminal(Subscriber s,String id){
        // Forwards the id unchanged to the service's deleteWebTerminal.
        Observable observable=restfulApiService.deleteWebTerminal(id)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable,s);
    }

    //根据应用id获取桌面云应用详情
    public void getTerminal(Subscriber s,String id){
        Observable observable=restfulApiService.getTerminal(id)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable,s);
    }

    //根据代理服务id获取远程服务应用详情
    public void getRemote(Subscriber s,String id){
        // Looks up by the id passed in through the service's getRemote, the single-item
        // counterpart of getRemoteDeskList.
        Observable observable=restfulApiService.getRemote(id)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable,s);
    }

    //测试服务连接
    public void checkTerminal(Subscriber s,WebTerminalParam terminalParam){
        // Sends the same WebTerminalParam type that addWebTerminal and modifyWebTerminal send,
        // through the service's checkTerminal.
        Observable observable=restfulApiService.checkTerminal(terminalParam)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc());
        toSubscribe(observable,s);
    }
}
