package com.telnelio.web.http;

import com.telnelio.web.entity.AccountExtendEntity;
import com.telnelio.web.entity.DelMsgParam;
import com.telnelio.web.entity.DevIdParam;
import com.telnelio.web.entity.DynamicCode;
import com.telnelio.web.entity.FindBackPwdParam;
import com.telnelio.web.entity.GroupEntity;
import com.telnelio.web.entity.HistoryParam;
import com.telnelio.web.entity.MessageEntity;
import com.telnelio.web.entity.ModifyPwdParam;
import com.telnelio.web.entity.ModifyUserParam;
import com.telnelio.web.entity.PageSizeParam;
import com.telnelio.web.entity.PhoneOrMailResult;
import com.telnelio.web.entity.RegisterParam;
import com.telnelio.web.entity.SessionFlowEntity;
import com.telnelio.web.entity.SetMealDetailEntity;
import com.telnelio.web.entity.SetMealManagerEntity;
import com.telnelio.web.entity.UserNamePolicyEntity;
import com.telnelio.web.entity.UserPolicyEntity;
import com.telnelio.web.entity.WebTerminalParam;
import com.welnenia.freerdpcore.entity.BaseResult;
import com.welnenia.freerdpcore.entity.CollectAppParam;
import com.welnenia.freerdpcore.entity.CommonResult;
import com.welnenia.freerdpcore.entity.DevIdResult;
import com.welnenia.freerdpcore.entity.LoginParam;
import com.welnenia.freerdpcore.entity.LoginResult;
import com.welnenia.freerdpcore.entity.LogoutResult;
import com.welnenia.freerdpcore.entity.PageParam;
import com.welnenia.freerdpcore.entity.RdpApps;
import com.welnenia.freerdpcore.entity.RecommendApps;
import com.welnenia.freerdpcore.entity.SignatureAuditTypeResult;
import com.welnenia.freerdpcore.entity.TerminalCtlAppResult;
import com.welnenia.freerdpcore.entity.TerminalTypeResult;
import com.welnenia.freerdpcore.entity.TunnelApps;
import com.welnenia.freerdpcore.entity.WebApps;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 链接所有的其他服务
 */

public interface RestfulApiService {

   // 安心工作分类查询
    @POST("/api/enwas/go/apps/listForRecommend")
    Observable<RecommendApps> getRecommendApps();

   // 添加历史记录
    @POST("/api/enwas/go/apps/addHistory")
    Observable<BaseResult> addHistory(@Body HistoryParam historyParam);

    //获取常用
    @POST("/api/enwas/collect/list")
    Observable<LoginResult> getFav(@Body LoginParam loginParam);

    //会话流量列表查询
    @POST("/api/enwas/flow/list")
    Observable<SessionFlowEntity> getSessionFlow();

    //RDP应用列表查询
    @POST("/api/enwas/go/apps/list")
    Observable<RdpApps> getRdpApps(@Body PageParam pageParam);

    //Web应用列表查询
    @POST("/api/enwas/resource/getWebList")
    Observable<WebApps> getWebApps(@Body PageParam pageParam);

    //隧道应用列表查询
    @POST("/api/enwas/go/apps/listAppsForTu")
    Observable<TunnelApps> getTunnelApps();

    //收藏应用或取消
    @POST("/api/enwas/client/collect/modifyFavorites")
    Observable<BaseResult> collectApp(@Body CollectAppParam collectAppParam);

    //工作历史最近列表
    @POST("/api/enwas/go/apps/listHistory")
    Observable<RecommendApps> getListHistory();

    //收藏的应用列表查询
    @POST("/api/enwas/go/apps/listForFavorites")
    Observable<RecommendApps> getFavList();

    //管理员已托管列表获取
    @POST("/api/enwas/admin/signature/list")
    Observable<DevIdResult> getSignatureList();

    //托管添加
    @POST("/api/enwas/admin/signature/add")
    Observable<CommonResult> bindDevId(@Body DevIdParam devIdParam);

    //托管删除
    @FormUrlEncoded
    @POST("/api/enwas/admin/signature/del")
    Observable<BaseResult> deleteDevId(@Field("id") String devId);

    //代维管理列表
    @POST("/api/enwas/admin/audit/all")
    Observable<GroupEntity> getGroupList();

    //查询该用户是否是代维组成员
    @FormUrlEncoded
    @POST("/api/enwas/admin/signature/auditType")
    Observable<SignatureAuditTypeResult> getSignatureAuditType(@Field("userName") String name);

    //发送java端邮箱验证码
    @FormUrlEncoded
    @POST("/api/enwas/admin/signature/sendEmail")
    Observable<BaseResult> getJavaEmailCode(@Field("userName") String name,
                                            @Field("mailType") String type);

    //发送手机或邮箱验证码
    @FormUrlEncoded
    @POST("/api/enwas/mail/sendMailForName")
    Observable<BaseResult> getEmailCode(@Field("name") String name, @Field("type") String type);

    //发送手机验证码
    @FormUrlEncoded
    @POST("/api/enwas/mobile/sendMessage")
    Observable<BaseResult> getTelCode(@Field("name") String name, @Field("type") String type);

    //校验用户
    @POST("/api/enwas/admin/webTerminal/check")
    Observable<BaseResult> checkTerminal(@Body WebTerminalParam webTerminalParam);

    //运维添加用户
    @POST("/api/enwas/admin/webTerminal/add")
    Observable<BaseResult> addWebTerminal(@Body WebTerminalParam webTerminalParam);

    //运维删除用户
    @FormUrlEncoded
    @POST("/api/enwas/admin/webTerminal/delete")
    Observable<BaseResult> deleteWebTerminal(@Field("ids") String ids);

    //运维修改
    @POST("/api/enwas/admin/webTerminal/modify")
    Observable<BaseResult> modifyWebTerminal(@Body WebTerminalParam webTerminalParam);

    //获取动态码
    @FormUrlEncoded
    @POST("/api/enwas/client/user/createCode")
    Observable<DynamicCode> getCode(@Field("id") String id);

    //获取手机或邮箱
    @FormUrlEncoded
    @POST("/api/enwas/user/query/getPhoneOrMail")
    Observable<PhoneOrMailResult> getPhoneOrMail(@Field("name") String name);

    //获取用户规则
    @FormUrlEncoded
    @POST("/api/enwas/user/getRule")
    Observable<UserNamePolicyEntity> getRule(@Field("name") String name);

    //修改登录名
    @POST("/api/enwas/user/modifyUserName")
    Observable<BaseResult> modifyUserName(@Body ModifyUserParam modifyUserParam);

    //修改密码
    @POST("/api/enwas/user/modify")
    Observable<BaseResult> modifyPwd(@Body ModifyPwdParam modifyPwdParam);

    //查询移动用户消息列表
    @POST("/api/enwas/userLoginType/list")
    Observable<MessageEntity> getMessageList();

    //修改已读未读消息
    @FormUrlEncoded
    @POST("/api/enwas/userLoginType/changeMsgStatus")
    Observable<BaseResult> changeMsgStatus(@Field("id") String id,
                                           @Field("msg_id") String msgId);

    //删除选中的消息
    @POST("/api/enwas/client/userLoginType/delChooseMsg")
    Observable<BaseResult> delChooseMsg(@Body DelMsgParam delMsgParam);

    //将所有消息标为已读
    @POST("/api/enwas/client/userLoginType/changeAllMsgStatus")
    Observable<BaseResult> changeAllMsgStatus();

    //移动用户套餐查询
    @FormUrlEncoded
    @POST("/api/enwas/admin/charging/package/user/close/available")
    Observable<SetMealManagerEntity> getSetMealManager(@Field("userId") String userId);

    //返回默认用户套餐详细
    @FormUrlEncoded
    @POST("/api/enwas/admin/charging/package/user/packageInfo")
    Observable<SetMealDetailEntity> getSetMealDetail(@Field("userId") String userId);

    //移动用户超流用户查询(弹窗)
    @FormUrlEncoded
    @POST("/api/enwas/admin/charging/account/one")
    Observable<AccountExtendEntity> getCountExtend(@Field("userName") String userName);

    //获取用户策略
    @POST("/api/enwas/client/user/userRule")
    Observable<UserPolicyEntity> getUserPolicy();

    //用户注册
    @POST("/api/enwas/admin/register")
    Observable<BaseResult> registerUser(@Body RegisterParam registerParam);

    //退出
    @FormUrlEncoded
    @POST("/api/enwas/pg/logout")
    Observable<LogoutResult> logout(@Field("login_set_type") String loginSetType);

    //获取运维用户列表
    @POST("/api/enwas/admin/webTerminal/getTerminalList")
    Observable<TerminalCtlAppResult> getTerminalList(@Body PageSizeParam pageSizeParam);

    //获取远程运维用户列表
    @POST("/api/enwas/admin/webTerminal/getRemoteList")
    Observable<TerminalCtlAppResult> getRemoteList(@Body PageSizeParam pageSizeParam);

    //查询运维用户的详情
    @FormUrlEncoded
    @POST("/api/enwas/admin/webTerminal/getTerminal")
    Observable<TerminalTypeResult> getTerminal(@Field("userId") String userId);

    //查询远程维护运维用户的详情
    @FormUrlEncoded
    @POST("/api/enwas/admin/webTerminal/getRemote")
    Observable<TerminalTypeResult> getRemote(@Field("userId") String userId);

    //通过邮箱修改密码
    @POST("/api/enwas/user/mailModifyPasswd")
    Observable<BaseResult> mailModifyPasswd(@Body FindBackPwdParam findBackPwdParam);

    //通过手机修改密码
    @POST("/api/enwas/user/mobileModifyPasswd")
    Observable<BaseResult> mobileModifyPasswd(@Body FindBackPwdParam findBackPwdParam);

    //登录
    @POST("/api/enwas/pg/login")
    Observable<LoginResult> login(@Body LoginParam loginParam);
}
