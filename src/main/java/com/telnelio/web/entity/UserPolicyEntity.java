/*
 * Wraps a single policy record, User_rule_res, inside a BaseResult subclass, with one getter and
 * one setter per field and no other logic. User_rule_res uses most of the field names of
 * UserNamePolicyEntity.Items but has no audit_type, signature_num, is_user_modify, is_billing,
 * auto_audit_type, access_type or signature_type. Here create_operator and delete_operator are
 * Strings, while update_operator stays an int. The record is a non-static inner class, so each
 * instance holds a reference to an enclosing UserPolicyEntity and is created through one.
 */
package com.telnelio.web.entity;

import com.welnenia.freerdpcore.entity.BaseResult;

public class UserPolicyEntity extends BaseResult {
	/**
	 * Stays null until setUser_rule_res is called, so callers must check it before reading any
	 * policy field.
	 */
	private User_rule_res user_rule_res;

	public User_rule_res getUser_rule_res() {
		return user_rule_res;
	}

	public void setUser_rule_res(User_rule_res user_rule_res) {
		this.user_rule_res = user_rule_res;
	}

	/**
	 * Each int field reads 0 and each String field reads null until its setter runs. No setter
	 * checks ranges or ties one field to another.
	 */
	public class User_rule_res {

		/**
		 *策略名
		 */
		private String name;

		/**
		 *备注
		 */
		private String remark;

		/**
		 *是否是默认策略
		 */
		private int is_default;

		/**
		 * is_special_symbol is an int flag stored and returned as given, with no check that it is
		 * limited to 0 or 1.
		 */
		private int is_special_symbol;

		/**
		 *用户有效期
		 */
		private String day_time;

		/**
		 *用户有效期单位 0:天 1:月 2:年
		 */
		private String day_time_unit;

		/**
		 *用户是否可以修改信息
		 */
		private int is_update_info;

		/**
		 *用户是否可以修改密码
		 */
		private int is_update_pw;

		/**
		 *初始用户是否可以更改密码 暂时没用
		 */
		private int is_init_update_pw;

		/**
		 *必须符合的密码复杂度
		 */
		private int is_letter;
		/**
		 * is_number, like is_letter above it, is a bare int with no range check.
		 */
		private int is_number;

		/**
		 *密码有效期 单位天
		 */
		private int pw_valid;

		/**
		 *密码有效期前
		 */
		private int pw_valid_front;

		/**
		 *密码长度
		 */
		private int max_pw_length;

		/**
		 *密码长度
		 */
		private int min_pw_length;

		/**
		 *密码与用户名不能相同
		 */
		private int is_username_equal_pw;

		/**
		 *新旧密码不能相同
		 */
		private int is_newpw_equal_oldpw;

		/**
		 *自动锁定用户 : 连续多少次认证失败，用户锁定, 0:不限制
		 */
		private int pw_error_num;

		/**
		 *自动锁定时间（天数），0直到手动解锁
		 */
		private int locked_day;

		/**
		 *同一用户最大在线数（包含所有登录方式）
		 */
		private int max_logon_num;

		/**
		 *是否由用户修改Cookies
		 */
		private int is_save_cookies;

		/**
		 *自动停用 新建用户多少天内没有登录则停用，0不限制 单位：天
		 */
		private int not_logon_day;

		/**
		 *是否限定用户二次认证
		 */
		private String sec_auth;

		/**
		 *用户首次认证方式
		 */
		private String type_Au;

		/**
		 *用户二次认证方式
		 */
		private String type_AuAgn;

		/**
		 *用户限时一周中每一天的限时时间段集合
		 */
		private String time_json;

		/**
		 * start_time and end_time are raw strings; nothing here parses them or checks that the
		 * start comes before the end.
		 */
		private String start_time;
		/**
		 * end_time is set and read independently of start_time.
		 */
		private String end_time;

		/**
		 *用户时长与流量限制
		 */
		private String mon_time;
		/**
		 * Each amount string is paired with its own unit string: mon_time with mon_time_unit,
		 * day_flow with day_flow_unit and mon_flow with mon_flow_unit. None of them is parsed
		 * here.
		 */
		private String mon_time_unit;
		private String day_flow;
		private String day_flow_unit;
		private String mon_flow;
		private String mon_flow_unit;

		/**
		 *是否启动用户VPN限制
		 */
		private int is_l2tp;
		/**
		 * is_virtual_desk is stored as an int with no range check.
		 */
		private int is_virtual_desk;
		/**
		 * is_network_isolation is stored as an int with no range check.
		 */
		private int is_network_isolation;

		/**
		 *创建时间
		 */
		private String create_time;

		/**
		 *创建操作ID
		 */
		private String create_operator;

		/**
		 *删除时间
		 */
		private String delete_time;

		/**
		 *删除标志
		 */
		private int delete_flag;

		/**
		 *删除操作ID
		 */
		private String delete_operator;

		/**
		 *更新时间
		 */
		private String update_time;

		/**
		 *更新操作
		 */
		private int update_operator;

		/**
		 *策略id
		 */
		private String id;

		/**
		 * Accessor names keep the field's underscores, so bean property names match the fields.
		 * For example, getIs_l2tp gives is_l2tp and getType_Au gives type_Au.
		 */
		public void setLocked_day(int locked_day) {
			this.locked_day = locked_day;
		}

		public int getLocked_day() {
			return this.locked_day;
		}

		public void setDay_flow_unit(String day_flow_unit) {
			this.day_flow_unit = day_flow_unit;
		}

		public String getDay_flow_unit() {
			return this.day_flow_unit;
		}

		public void setMon_flow_unit(String mon_flow_unit) {
			this.mon_flow_unit = mon_flow_unit;
		}

		public String getMon_flow_unit() {
			return this.mon_flow_unit;
		}

		public void setSec_auth(String sec_auth) {
			this.sec_auth = sec_auth;
		}

		public String getSec_auth() {
			return this.sec_auth;
		}

		public void setIs_l2tp(int is_l2tp) {
			this.is_l2tp = is_l2tp;
		}

		public int getIs_l2tp() {
			return this.is_l2tp;
		}

		public void setType_Au(String type_Au) {
			this.type_Au = type_Au;
		}

		public String getType_Au() {
			return this.type_Au;
		}

		public void setIs_save_cookies(int is_save_cookies) {
			this.is_save_cookies = is_save_cookies;
		}

		public int getIs_save_cookies() {
			return this.is_save_cookies;
		}

		/**
		 * max_pw_length is set apart from min_pw_length, and nothing here keeps the minimum at or
		 * below the maximum.
		 */
		public void setMax_pw_length(int max_pw_length) {
			this.max_pw_length = max_pw_length;
		}

		public int getMax_pw_length() {
			return this.max_pw_length;
		}

		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}

		public String getEnd_time() {
			return this.end_time;
		}

		public void setIs_number(int is_number) {
			this.is_number = is_number;
		}

		public int getIs_number() {
			return this.is_number;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return this.name;
		}

		/**
		 * Stores the count as given; negative values are not rejected.
		 */
		public void setPw_error_num(int pw_error_num) {
			this.pw_error_num = pw_error_num;
		}

		public int getPw_error_num() {
			return this.pw_error_num;
		}

		public void setIs_newpw_equal_oldpw(int is_newpw_equal_oldpw) {
			this.is_newpw_equal_oldpw = is_newpw_equal_oldpw;
		}

		public int getIs_newpw_equal_oldpw() {
			return this.is_newpw_equal_oldpw;
		}

		public void setDay_time(String day_time) {
			this.day_time = day_time;
		}

		public String getDay_time() {
			return this.day_time;
		}

		public void setIs_special_symbol(int is_special_symbol) {
			this.is_special_symbol = is_special_symbol;
		}

		public int getIs_special_symbol() {
			return this.is_special_symbol;
		}

		public void setIs_letter(int is_letter) {
			this.is_letter = is_letter;
		}

		public int getIs_letter() {
			return this.is_letter;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getRemark() {
			return this.remark;
		}

		public void setMax_logon_num(int max_logon_num) {
			this.max_logon_num = max_logon_num;
		}

		public int getMax_logon_num() {
			return this.max_logon_num;
		}

		/**
		 * id is a String here, the same as in UserNamePolicyEntity.Items.
		 */
		public void setId(String id) {
			this.id = id;
		}

		public String getId() {
			return this.id;
		}

		public void setIs_network_isolation(int is_network_isolation) {
			this.is_network_isolation = is_network_isolation;
		}

		public int getIs_network_isolation() {
			return this.is_network_isolation;
		}

		/**
		 * Takes a String, unlike the int delete_operator in UserNamePolicyEntity.Items, so values
		 * moved between the two classes need converting.
		 */
		public void setDelete_operator(String delete_operator) {
			this.delete_operator = delete_operator;
		}

		public String getDelete_operator() {
			return this.delete_operator;
		}

		public void setIs_default(int is_default) {
			this.is_default = is_default;
		}

		public int getIs_default() {
			return this.is_default;
		}

		public void setPw_valid_front(int pw_valid_front) {
			this.pw_valid_front = pw_valid_front;
		}

		public int getPw_valid_front() {
			return this.pw_valid_front;
		}

		public void setType_AuAgn(String type_AuAgn) {
			this.type_AuAgn = type_AuAgn;
		}

		public String getType_AuAgn() {
			return this.type_AuAgn;
		}

		public void setIs_update_info(int is_update_info) {
			this.is_update_info = is_update_info;
		}

		public int getIs_update_info() {
			return this.is_update_info;
		}

		public void setMon_flow(String mon_flow) {
			this.mon_flow = mon_flow;
		}

		public String getMon_flow() {
			return this.mon_flow;
		}

		/**
		 * delete_flag is independent of delete_time and delete_operator; setting one leaves the
		 * others as they were.
		 */
		public void setDelete_flag(int delete_flag) {
			this.delete_flag = delete_flag;
		}

		public int getDelete_flag() {
			return this.delete_flag;
		}

		/**
		 * update_operator stays an int, although create_operator and delete_operator in this class
		 * are Strings.
		 */
		public void setUpdate_operator(int update_operator) {
			this.update_operator = update_operator;
		}

		public int getUpdate_operator() {
			return this.update_operator;
		}

		public void setNot_logon_day(int not_logon_day) {
			this.not_logon_day = not_logon_day;
		}

		public int getNot_logon_day() {
			return this.not_logon_day;
		}

		public void setUpdate_time(String update_time) {
			this.update_time = update_time;
		}

		public String getUpdate_time() {
			return this.update_time;
		}

		public void setIs_username_equal_pw(int is_username_equal_pw) {
			this.is_username_equal_pw = is_username_equal_pw;
		}

		public int getIs_username_equal_pw() {
			return this.is_username_equal_pw;
		}

		/**
		 * min_pw_length is stored as given, even if it exceeds max_pw_length.
		 */
		public void setMin_pw_length(int min_pw_length) {
			this.min_pw_length = min_pw_length;
		}

		public int getMin_pw_length() {
			return this.min_pw_length;
		}

		public void setPw_valid(int pw_valid) {
			this.pw_valid = pw_valid;
		}

		public int getPw_valid() {
			return this.pw_valid;
		}

		public void setMon_time_unit(String mon_time_unit) {
			this.mon_time_unit = mon_time_unit;
		}

		public String getMon_time_unit() {
			return this.mon_time_unit;
		}

		public void setIs_init_update_pw(int is_init_update_pw) {
			this.is_init_update_pw = is_init_update_pw;
		}

		public int getIs_init_update_pw() {
			return this.is_init_update_pw;
		}

		public void setDelete_time(String delete_time) {
			this.delete_time = delete_time;
		}

		public String getDelete_time() {
			return this.delete_time;
		}

		public void setDay_time_unit(String day_time_unit) {
			this.day_time_unit = day_time_unit;
		}

		public String getDay_time_unit() {
			return this.day_time_unit;
		}

		public void setIs_update_pw(int is_update_pw) {
			this.is_update_pw = is_update_pw;
		}

		public int getIs_update_pw() {
			return this.is_update_pw;
		}

		public void setMon_time(String mon_time) {
			this.mon_time = mon_time;
		}

		public String getMon_time() {
			return this.mon_time;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public String getStart_time() {
			return this.start_time;
		}

		public void setIs_virtual_desk(int is_virtual_desk) {
			this.is_virtual_desk = is_virtual_desk;
		}

		public int getIs_virtual_desk() {
			return this.is_virtual_desk;
		}

		public void setDay_flow(String day_flow) {
			this.day_flow = day_flow;
		}

		public String getDay_flow() {
			return this.day_flow;
		}

		/**
		 * Takes a String, whereas UserNamePolicyEntity.Items keeps create_operator as an int.
		 */
		public void setCreate_operator(String create_operator) {
			this.create_operator = create_operator;
		}

		public String getCreate_operator() {
			return this.create_operator;
		}

		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}

		public String getCreate_time() {
			return this.create_time;
		}

		/**
		 * time_json is kept as one unparsed string; any structure inside it is only read by code
		 * that parses it.
		 */
		public void setTime_json(String time_json) {
			this.time_json = time_json;
		}

		public String getTime_json() {
			return this.time_json;
		}
	}
}
