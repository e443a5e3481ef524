/*
 * Holds the client's view of a user: login state, id and nickname, school, session values, exam
 * statistics, new-message count, a Rank record, avatar and push ids. Each field has one plain
 * getter and setter with no checks or copying. The nickname is the exception, since two pairs of
 * methods reach it. Only uid, school_id, selected and cetInfo start non-null ("", "", "1", "");
 * the other fields start null or 0 until a setter runs.
 */
package com.baidu.dic.client.user.model;

import com.baidu.dic.client.base.BaseModel;

public class User extends BaseModel{
	private static final long serialVersionUID = 1L;
	
	/** 登录状态 */
	private int isLogin;

	/** 用户uid,为空时表示未登录 */
	private String uid = "";
	
	/** 用户名称 */
	private String nickName;

	private String userTip;
	
	/** 用户所在学校id */
	private String school_id = "";

	/** 用户选择的选择 id */
	private String selected = "1";
	
	private String session_uid;
	private String session_bduss;
	private String session_ptoken;
	private String session_displayname;
	private String session_stoken;

	/** 六级考试成绩 */
	private int[] cet6_stat_num;

	/** 四级考试成绩 */
	private int[] cet4_stat_num;
	
	private String deadLine;
	
	private String nextDays;
	
	/** 新消息数 */
	private int msg_new_num;
	
	/**
	 * The Rank is kept by reference, so changes made through the object returned by getScore_rank
	 * show up in this user.
	 */
	private Rank score_rank;
	
	private String avatarUrl;
	
	private String cetInfo = "";

	/**推送*/
	private String pchannelid;
	private String puid;
	
	private String fromWhere;
	
	
	public String getAvatarUrl() {
		return avatarUrl;
	}

	/**
	 * Returns the stored array itself, not a copy, so a caller that edits its elements changes
	 * this user's statistics.
	 */
	public int[] getCet4_stat_num() {
		return cet4_stat_num;
	}

	public int[] getCet6_stat_num() {
		return cet6_stat_num;
	}

	public String getCetInfo() {
		return cetInfo;
	}

	public String getDeadLine() {
		return deadLine;
	}

	public String getFromWhere() {
		return fromWhere;
	}

	public int getIsLogin() {
		return isLogin;
	}

	public int getMsg_new_num() {
		return msg_new_num;
	}

	public String getNextDays() {
		return nextDays;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPchannelid() {
		return pchannelid;
	}

	public String getPuid() {
		return puid;
	}

	public String getSchool_id() {
		return school_id;
	}

	public Rank getScore_rank() {
		return score_rank;
	}

	public String getSelected() {
		return selected;
	}

	public String getSession_bduss() {
		return session_bduss;
	}

	public String getSession_displayname() {
		return session_displayname;
	}

	public String getSession_ptoken() {
		return session_ptoken;
	}

	public String getSession_stoken() {
		return session_stoken;
	}

	public String getSession_uid() {
		return session_uid;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * Reads the same nickName field as getNickName; setUserName writes that field too, so both
	 * name pairs always hold one shared value.
	 */
	public String getUserName() {
		return nickName;
	}
	
	public String getUserTip() {
		return userTip;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	/**
	 * Stores the caller's array reference as is, so later edits to that array by the caller show
	 * up here.
	 */
	public void setCet4_stat_num(int[] cet4_stat_num) {
		this.cet4_stat_num = cet4_stat_num;
	}

	public void setCet6_stat_num(int[] cet6_stat_num) {
		this.cet6_stat_num = cet6_stat_num;
	}


	public void setCetInfo(String cetInfo) {
		this.cetInfo = cetInfo;
	}

	public void setDeadLine(String deadLine) {
		this.deadLine = deadLine;
	}

	public void setFromWhere(String fromWhere) {
		this.fromWhere = fromWhere;
	}

	public void setIsLogin(int isLogin) {
		this.isLogin = isLogin;
	}

	public void setMsg_new_num(int msg_new_num) {
		this.msg_new_num = msg_new_num;
	}

	public void setNextDays(String nextDays) {
		this.nextDays = nextDays;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPchannelid(String pchannelid) {
		this.pchannelid = pchannelid;
	}

	public void setPuid(String puid) {
		this.puid = puid;
	}


	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}

	public void setScore_rank(Rank score_rank) {
		this.score_rank = score_rank;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	public void setSession_bduss(String session_bduss) {
		this.session_bduss = session_bduss;
	}

	public void setSession_displayname(String session_displayname) {
		this.session_displayname = session_displayname;
	}

	public void setSession_ptoken(String session_ptoken) {
		this.session_ptoken = session_ptoken;
	}
	
	public void setSession_stoken(String session_stoken) {
		this.session_stoken = session_stoken;
	}

	public void setSession_uid(String session_uid) {
		this.session_uid = session_uid;
	}
	
	/**
	 * Stores any value, including null, in place of the empty-string default that the field's
	 * comment ties to a logged-out user.
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	public void setUserName(String nickName) {
		this.nickName = nickName;
	}
	
	public void setUserTip(String userTip) {
		this.userTip = userTip;
	}
}
