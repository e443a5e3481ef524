/*
 * Endpoint addresses, each built by appending a path to HOST. HOST comes from System.getProperty
 * and is not a compile-time constant. So every value here is computed once when the class
 * initializes, is not inlined into callers, and ignores any later change to dic.host.
 */
package com.baidu.dic.common.cst;

/**
 * 接口地址。服务器地址是一个设置：系统属性 dic.host，默认本机。
 */
public class UrlCst {

	public static final String HOST = System.getProperty("dic.host", "http://127.0.0.1:8080");

	/** 按钮调用的前缀，后接 click.call */
	public static final String BASE_URL = HOST;

	public static final String REGISTER = HOST + "/user/register";
	public static final String USER_INFO = HOST + "/user/info";
	public static final String PUSH_BAND = HOST + "/user/pushband";
	public static final String INVITE_ACTIVE = HOST + "/user/invite";
	public static final String SCHOOL = HOST + "/user/school";

	public static final String PAIR_ACCEPT = HOST + "/pair/accept";
	public static final String PAIR_INFO = HOST + "/pair/info";
	public static final String FRIEND_ADD = HOST + "/pair/add";
	public static final String PAIR_SUMUP = HOST + "/pair/sumup";
	public static final String PAIR_KICK = HOST + "/pair/kick";

	/** 版本更新 */
	public static final String CHECK_UPDATE = HOST + "/app/update";

	/**
	 * GET_PAGE_INIT_INFO points at /page/clear, so this constant's name and its path differ.
	 */
	public static final String GET_PAGE_INIT_INFO = HOST + "/page/clear";
	public static final String GET_PAGE_NEWWORD_INFO = HOST + "/page/newword";
	public static final String GET_PAGE_KNOWWORD_INFO = HOST + "/page/knowword";

	public static final String GET_WORD_INIT_INFO = HOST + "/word/info";
	public static final String DAYLY_WORD = HOST + "/word/daily";

	/**
	 * GET_TOPIC_INIT_INFO points at /topic/chapters.
	 */
	public static final String GET_TOPIC_INIT_INFO = HOST + "/topic/chapters";
	public static final String GET_TOPIC_INFO = HOST + "/topic/info";
	public static final String SENT_TOPIC_INFO = HOST + "/topic/result";
	public static final String GET_TOPIC_WORD_INFO = HOST + "/topic/words";
	public static final String BARRIER_INFO = HOST + "/topic/barrier";

	public static final String FEEDBACK_LIST = HOST + "/feedback/list";
	public static final String SEND_FEEDBACK_INFO = HOST + "/feedback/send";
	public static final String SCORE_RANK = HOST + "/score/rank";
	public static final String SCORE_TIP = HOST + "/score/tip";
	public static final String SEND_LEARNRESULT_INFO = HOST + "/event/learn";

	public static final String PK_SEARCH = HOST + "/pk/search";
	public static final String PK_SHAKE = HOST + "/pk/shake";
	public static final String PK_SEND_TEST = HOST + "/pk/send";
	public static final String PK_MATCH = HOST + "/pk/match";
	public static final String PK_TEST_RESULT = HOST + "/pk/result";
	public static final String PK_TEST_LIST = HOST + "/pk/list";
	public static final String PK_TEST_INFO = HOST + "/pk/info";

	/** 柯林斯离线词库 */
	public static final String COLLINS_DOWNLOAD = HOST + "/download/collins.zip";
}
