/*
 * Holds a result made of a count and a list of policy records. Each record is a flat set of int
 * flags and limits plus text values, with one getter and one setter per field. The outer entity
 * extends BaseResult and keeps a single Data. Data holds the count and the list of Items, and no
 * method here checks, converts or links any of these values. Items and Data are non-static inner
 * classes, so every instance keeps a reference to an enclosing UserNamePolicyEntity and must be
 * created through one, as in entity.new Data().
 */
package com.telnelio.web.entity;

import com.welnenia.freerdpcore.entity.BaseResult;

import java.util.List;

/**
 * Nothing is filled in by construction: getData returns null until setData is called, so a caller
 * reaching getData().getItems() must handle null at both steps.
 */
public class UserNamePolicyEntity extends BaseResult {
	private Data data;
	public void setData(Data data){
		this.data = data;
	}
	public Data getData(){
		return this.data;
	}
	/**
	 * One policy record. Every int field reads 0 until set, so an unset flag or limit cannot be
	 * told apart from an explicit 0. Every String field reads null until set.
	 */
	public class Items{
		/**
		 * Accessor names keep the field's underscores, so JavaBeans property names derived from
		 * them match the fields. For example, getLocked_day gives locked_day, and getType_AuAgn
		 * gives type_AuAgn, because only the first letter is lowered.
		 */
		private int locked_day;
		/**
		 * Each flow or time amount sits beside a separate unit string, such as day_flow with
		 * day_flow_unit and mon_time with mon_time_unit. Both are kept as raw text and never
		 * parsed here, so an amount only makes sense when read with its unit.
		 */
		private String day_flow_unit;
		private String mon_flow_unit;
		private String sec_auth;
		private int is_l2tp;
		private String type_Au;
		private int is_save_cookies;
		/**
		 * max_pw_length and min_pw_length are stored independently, and nothing here keeps the
		 * minimum at or below the maximum.
		 */
		private int max_pw_length;
		/**
		 * end_time, start_time, day_time and the create, update and delete times are plain strings
		 * with no parsing or ordering check between them.
		 */
		private String end_time;
		private int is_number;
		private String name;
		private int is_update_info;
		private int pw_error_num;
		private int is_special_symbol;
		private int is_newpw_equal_oldpw;
		private String day_time;
		private int audit_type;
		/**
		 * id is a String, while create_operator, update_operator and delete_operator in this class
		 * are ints.
		 */
		private String id;
		private int signature_num;
		private int is_user_modify;
		private int is_letter;
		private String remark;
		private int max_logon_num;
		private int not_logon_day;
		private int is_network_isolation;
		/**
		 * delete_operator is an int here but a String in UserPolicyEntity.User_rule_res, so
		 * copying between the two needs a conversion.
		 */
		private int delete_operator;
		private int is_default;
		private int pw_valid_front;
		private String type_AuAgn;
		private int min_pw_length;
		private int pw_valid;
		private int is_init_update_pw;
		private int is_billing;
		private int auto_audit_type;
		private int update_operator;
		private int is_update_pw;
		private String update_time;
		private int is_username_equal_pw;
		private String mon_time;
		private String start_time;
		private String mon_time_unit;
		private String mon_flow;
		private String day_flow;
		private String day_time_unit;
		private String create_time;
		private String delete_time;
		/**
		 * delete_flag and delete_time are set independently, and neither setter updates the other.
		 */
		private int delete_flag;
		private int is_virtual_desk;
		private int access_type;
		private int create_operator;
		private int signature_type;
		/**
		 * time_json is held as one unparsed string, so any structure inside it is only read by
		 * code that parses it later.
		 */
		private String time_json;
		/**
		 * Every setter in Items assigns the argument directly, with no validation, trimming or
		 * range check, and every getter returns the stored value as is.
		 */
		public void setLocked_day(int locked_day){
			this.locked_day = locked_day;
		}
		public int getLocked_day(){
			return this.locked_day;
		}
		public void setDay_flow_unit(String day_flow_unit){
			this.day_flow_unit = day_flow_unit;
		}
		public String getDay_flow_unit(){
			return this.day_flow_unit;
		}
		public void setMon_flow_unit(String mon_flow_unit){
			this.mon_flow_unit = mon_flow_unit;
		}
		public String getMon_flow_unit(){
			return this.mon_flow_unit;
		}
		public void setSec_auth(String sec_auth){
			this.sec_auth = sec_auth;
		}
		public String getSec_auth(){
			return this.sec_auth;
		}
		public void setIs_l2tp(int is_l2tp){
			this.is_l2tp = is_l2tp;
		}
		public int getIs_l2tp(){
			return this.is_l2tp;
		}
		public void setType_Au(String type_Au){
			this.type_Au = type_Au;
		}
		public String getType_Au(){
			return this.type_Au;
		}
		public void setIs_save_cookies(int is_save_cookies){
			this.is_save_cookies = is_save_cookies;
		}
		public int getIs_save_cookies(){
			return this.is_save_cookies;
		}
		public void setMax_pw_length(int max_pw_length){
			this.max_pw_length = max_pw_length;
		}
		public int getMax_pw_length(){
			return this.max_pw_length;
		}
		public void setEnd_time(String end_time){
			this.end_time = end_time;
		}
		public String getEnd_time(){
			return this.end_time;
		}
		public void setIs_number(int is_number){
			this.is_number = is_number;
		}
		public int getIs_number(){
			return this.is_number;
		}
		public void setName(String name){
			this.name = name;
		}
		public String getName(){
			return this.name;
		}
		public void setIs_update_info(int is_update_info){
			this.is_update_info = is_update_info;
		}
		public int getIs_update_info(){
			return this.is_update_info;
		}
		public void setPw_error_num(int pw_error_num){
			this.pw_error_num = pw_error_num;
		}
		public int getPw_error_num(){
			return this.pw_error_num;
		}
		public void setIs_special_symbol(int is_special_symbol){
			this.is_special_symbol = is_special_symbol;
		}
		public int getIs_special_symbol(){
			return this.is_special_symbol;
		}
		public void setIs_newpw_equal_oldpw(int is_newpw_equal_oldpw){
			this.is_newpw_equal_oldpw = is_newpw_equal_oldpw;
		}
		public int getIs_newpw_equal_oldpw(){
			return this.is_newpw_equal_oldpw;
		}
		public void setDay_time(String day_time){
			this.day_time = day_time;
		}
		public String getDay_time(){
			return this.day_time;
		}
		public void setAudit_type(int audit_type){
			this.audit_type = audit_type;
		}
		public int getAudit_type(){
			return this.audit_type;
		}
		public void setId(String id){
			this.id = id;
		}
		public String getId(){
			return this.id;
		}
		public void setSignature_num(int signature_num){
			this.signature_num = signature_num;
		}
		public int getSignature_num(){
			return this.signature_num;
		}
		public void setIs_user_modify(int is_user_modify){
			this.is_user_modify = is_user_modify;
		}
		public int getIs_user_modify(){
			return this.is_user_modify;
		}
		public void setIs_letter(int is_letter){
			this.is_letter = is_letter;
		}
		public int getIs_letter(){
			return this.is_letter;
		}
		public void setRemark(String remark){
			this.remark = remark;
		}
		public String getRemark(){
			return this.remark;
		}
		public void setMax_logon_num(int max_logon_num){
			this.max_logon_num = max_logon_num;
		}
		public int getMax_logon_num(){
			return this.max_logon_num;
		}
		public void setNot_logon_day(int not_logon_day){
			this.not_logon_day = not_logon_day;
		}
		public int getNot_logon_day(){
			return this.not_logon_day;
		}
		public void setIs_network_isolation(int is_network_isolation){
			this.is_network_isolation = is_network_isolation;
		}
		public int getIs_network_isolation(){
			return this.is_network_isolation;
		}
		public void setDelete_operator(int delete_operator){
			this.delete_operator = delete_operator;
		}
		public int getDelete_operator(){
			return this.delete_operator;
		}
		public void setIs_default(int is_default){
			this.is_default = is_default;
		}
		public int getIs_default(){
			return this.is_default;
		}
		public void setPw_valid_front(int pw_valid_front){
			this.pw_valid_front = pw_valid_front;
		}
		public int getPw_valid_front(){
			return this.pw_valid_front;
		}
		public void setType_AuAgn(String type_AuAgn){
			this.type_AuAgn = type_AuAgn;
		}
		public String getType_AuAgn(){
			return this.type_AuAgn;
		}
		public void setMin_pw_length(int min_pw_length){
			this.min_pw_length = min_pw_length;
		}
		public int getMin_pw_length(){
			return this.min_pw_length;
		}
		public void setPw_valid(int pw_valid){
			this.pw_valid = pw_valid;
		}
		public int getPw_valid(){
			return this.pw_valid;
		}
		public void setIs_init_update_pw(int is_init_update_pw){
			this.is_init_update_pw = is_init_update_pw;
		}
		public int getIs_init_update_pw(){
			return this.is_init_update_pw;
		}
		public void setIs_billing(int is_billing){
			this.is_billing = is_billing;
		}
		public int getIs_billing(){
			return this.is_billing;
		}
		public void setAuto_audit_type(int auto_audit_type){
			this.auto_audit_type = auto_audit_type;
		}
		public int getAuto_audit_type(){
			return this.auto_audit_type;
		}
		public void setUpdate_operator(int update_operator){
			this.update_operator = update_operator;
		}
		public int getUpdate_operator(){
			return this.update_operator;
		}
		public void setIs_update_pw(int is_update_pw){
			this.is_update_pw = is_update_pw;
		}
		public int getIs_update_pw(){
			return this.is_update_pw;
		}
		public void setUpdate_time(String update_time){
			this.update_time = update_time;
		}
		public String getUpdate_time(){
			return this.update_time;
		}
		public void setIs_username_equal_pw(int is_username_equal_pw){
			this.is_username_equal_pw = is_username_equal_pw;
		}
		public int getIs_username_equal_pw(){
			return this.is_username_equal_pw;
		}
		public void setMon_time(String mon_time){
			this.mon_time = mon_time;
		}
		public String getMon_time(){
			return this.mon_time;
		}
		public void setStart_time(String start_time){
			this.start_time = start_time;
		}
		public String getStart_time(){
			return this.start_time;
		}
		public void setMon_time_unit(String mon_time_unit){
			this.mon_time_unit = mon_time_unit;
		}
		public String getMon_time_unit(){
			return this.mon_time_unit;
		}
		public void setMon_flow(String mon_flow){
			this.mon_flow = mon_flow;
		}
		public String getMon_flow(){
			return this.mon_flow;
		}
		public void setDay_flow(String day_flow){
			this.day_flow = day_flow;
		}
		public String getDay_flow(){
			return this.day_flow;
		}
		public void setDay_time_unit(String day_time_unit){
			this.day_time_unit = day_time_unit;
		}
		public String getDay_time_unit(){
			return this.day_time_unit;
		}
		public void setCreate_time(String create_time){
			this.create_time = create_time;
		}
		public String getCreate_time(){
			return this.create_time;
		}
		public void setDelete_time(String delete_time){
			this.delete_time = delete_time;
		}
		public String getDelete_time(){
			return this.delete_time;
		}
		public void setDelete_flag(int delete_flag){
			this.delete_flag = delete_flag;
		}
		public int getDelete_flag(){
			return this.delete_flag;
		}
		public void setIs_virtual_desk(int is_virtual_desk){
			this.is_virtual_desk = is_virtual_desk;
		}
		public int getIs_virtual_desk(){
			return this.is_virtual_desk;
		}
		public void setAccess_type(int access_type){
			this.access_type = access_type;
		}
		public int getAccess_type(){
			return this.access_type;
		}
		public void setCreate_operator(int create_operator){
			this.create_operator = create_operator;
		}
		public int getCreate_operator(){
			return this.create_operator;
		}
		public void setSignature_type(int signature_type){
			this.signature_type = signature_type;
		}
		public int getSignature_type(){
			return this.signature_type;
		}
		public void setTime_json(String time_json){
			this.time_json = time_json;
		}
		public String getTime_json(){
			return this.time_json;
		}
	}
	/**
	 * count is stored separately from items and is never derived from the list. A count of 25 next
	 * to a list of 10 entries stays exactly as given, so code must not assume count equals
	 * getItems().size().
	 */
	public class Data{
		private int count;
		private List<Items> items;
		public void setCount(int count){
			this.count = count;
		}
		public int getCount(){
			return this.count;
		}
		/**
		 * The list reference itself is stored, not a copy, so later changes to that list through
		 * any holder show up in getItems, and the reverse is also true.
		 */
		public void setItems(List<Items> items){
			this.items = items;
		}
		/**
		 * Returns null, not an empty list, until setItems has been called.
		 */
		public List<Items> getItems(){
			return this.items;
		}
	}
}
