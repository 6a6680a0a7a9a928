/*
 * Collects the addresses the app's network code calls, as string constants built by concatenation
 * from a few private base hosts. Most service endpoints are API_HOST plus a path such as
 * 'user/login'. Share pages, forum calls and exercise downloads use other bases. The final fields
 * are compile-time constants, so the compiler copies their values into every class that reads
 * them, and those classes must be recompiled after an edit here. The non-final public fields are
 * evaluated when this class initializes, and any code can reassign them. There is no instance
 * state; every member is static.
 */
package com.ralmevio.fitness.constans;

/**
 * 请求URL集合
 * 
 */
public class URLs {

	/**
	 * Base for SHARE_HOST, the share page URLs and the forum child-list call. Unlike HTTP_HOST it
	 * carries no port, so requests go to the scheme's default port.
	 */
	private static final String HTTP = "http://img.gymtracker.example/";
	/**
	 * Only used to build API_HOST, so changing the host or port here moves every endpoint derived
	 * from API_HOST at once.
	 */
	private static final String HTTP_HOST = "http://img.gymtracker.example:3116/";
	/**
	 * Prefix for the exercise zip downloads and the exercise HTML pages. Both derived fields add
	 * their own folder path and end with a slash, so a file name can be appended.
	 */
	private static final String HTTP_IDO = "http://img.gymtracker.example/ido/";

	/**
	 * Must stay declared above every field that uses it, because Java rejects a simple-name read
	 * of a static field before its declaration in an initializer. For example, REG_POST_URL
	 * becomes HTTP_HOST, then 'FTServer/service/', then 'user/login'.
	 */
	private static final String API_HOST = HTTP_HOST + "FTServer/service/";
	/** 开发环境接口请求 */
	public static final String TEST_SERVER = "http://192.168.1.199:8080/FitnessTribeServer/service/";
	/** 论坛地址 */
	public static final String FORUM_HOST = "http://forum.gymtracker.example:8080/";
	/** 分享地址 */
	public static final String SHARE_HOST = HTTP + "ft/service/";
	/** 正式环境 视频或者相关jpg下载*/
	public static final String VIDEO_HOST = "http://v.gymtracker.example/";
	/** test 测试地址 */
	private static final String HTTP_TOOLS = "http://test.gymtracker.example/ido/";
	/** 正式 下载动作所需要的压缩包 */
	public static final String DOWNLOAD_ACTION_ZIP = HTTP_IDO + "Download/Exercise/";
	/** 正式 论坛相关图片地址 */
	public static final String FORUM_PIC = "http://forum.gymtracker.example/gymtracker/data/attachment/common/";
	/**
	 * 用户登录接口
	 */
	public static final String REG_POST_URL = API_HOST + "user/login";
	/**
	 * Not final, unlike REG_POST_URL, so its value is set when the class initializes and may be
	 * replaced at run time. It points at the 'user/logon' route, while REG_POST_URL points at
	 * 'user/login'.
	 */
	public static String LOGIN_POST_URL = API_HOST + "user/logon";
	/**
	 * 分享链接
	 */
	public static String SHARE_WORKOUT_URL = HTTP + "ft/service/Training/ShareWorkout.php?Type=System&WorkoutID=";
	/**
	 * The share URLs end with an open query parameter, so callers append the ID directly. For an
	 * ID of 42 the result ends in 'ProgramID=42'.
	 */
	public static String SHARE_PROGRAM_URL = HTTP + "ft/service/Training/ShareProgram.php?Type=System&ProgramID=";
	/**
	 * Built from a loopback literal instead of HTTP, so it only reaches a server on the machine
	 * running the code. SHARE_VIP_SHOW_URL below targets a page of the same name on the HTTP base.
	 */
	public static String SHARE_VIP_TEST = "http://127.0.0.1/ft/service/social/ShareDiscussDetail.php?DiscussID=";
	/**
	 * Takes the discussion ID appended after the equals sign, like the other share fields.
	 */
	public static String SHARE_VIP_SHOW_URL = HTTP + "ft/service/Social/ShareDiscussDetail.php?DiscussID=";
	/**
	 * The Type query value separates user-owned items (Type=User) from the system ones above. The
	 * share page path is the same.
	 */
	public static String SHARE_MINE_WORKOUT_URL = HTTP + "ft/service/Training/ShareWorkout.php?Type=User&WorkoutID=";
	/**
	 * Same program share page as SHARE_PROGRAM_URL, differing only in the Type parameter.
	 */
	public static String SHARE_MINE_PROGRAM_URL = HTTP + "ft/service/Training/ShareProgram.php?Type=User&ProgramID=";
	/**
	 * Appends an article index value rather than an ID.
	 */
	public static String SHARE_TRAIN_INFO_URL = HTTP + "ft/service/Tools/ArticleView.php?ArticleIndex=";
	/**
	 * 获取article文章类接口
	 */
	public static String ARTICLE_INFO_URL = API_HOST + "tools/get_article_info_list";

	/**
	 * 社区获取ranking 接口
	 */
	public static String RANKING_LIST_URL = API_HOST + "social/get_ranking_list";
	/**
	 * Like the other fields here that end without a slash or equals sign, it is a complete route.
	 * Any request parameters must be sent by the caller in the request itself.
	 */
	public static String RANKING_CONTENT_LIST_URL = API_HOST + "social/get_ranking_content_list";

	/**
	 * vip show动态列表
	 */
	public static String VIP_SHOW_LIST_URL = API_HOST + "social/get_forum_discuss_list";
	/**
	 * Differs from VIP_SHOW_LIST_URL only in the route: user discussions instead of forum
	 * discussions.
	 */
	public static String MY_VIP_SHOW_LIST = API_HOST + "social/get_user_discuss_list";

	/**
	 * vip show讨论列表
	 */
	public static String DISCUSS_COMMENT_LIST_URL = API_HOST + "social/get_discuss_comment_list";

	/**
	 * vip show添加评论
	 */
	public static String ADD_VIPSHOW_COMMENT_POST_URL = API_HOST + "social/add_discuss_comment";
	/**
	 * TRIBE 的列表
	 */
	public static String TRIBE_LIST_URL_POST = FORUM_HOST + "FTDiscuz/get_forums_list";
	/**
	 * TRIBE 的子列表
	 */
	public static String TRIBE_CHILD_LIST_URL_POST = HTTP + "FTDiscuz/get_forum_discuss_list";
	/**
	 * 消息列表
	 */
	public static String MSG_LIST_URL_POST = API_HOST + "social/get_spoke_user_list_of_user_comment";
	/**
	 * 消息详情
	 */
	public static String MSG_DETAIL_URL_POST = API_HOST + "social/get_user_comment_list";
	/**
	 * 发送消息
	 */
	public static String ADD_MSG_URL_POST = API_HOST + "social/add_user_comment";
	/**
	 * 已经发送的消息列表
	 */
	public static String SPOKE_MSG_URL_POST = API_HOST + "social/get_spoke_user_list_of_user_comment";


	/**
	 * 精选照片的评论列表
	 */
	public static String BEAUTIFUL_PICTURE_COMMENT = API_HOST + "social/get_discuss_comment_list";

	/**
	 * 获取点赞用户列表
	 */
	public static String BEAUTIFUL_PICTURE_GOOD = API_HOST + "social/get_like_discuss_user_list";

	/**
	 * 获取system info by name
	 */
	public static String GET_SYSTEM_INFO_BY_NAME = API_HOST + "social/get_system_info_by_name";
	/**
	 * 论坛图片
	 */
	public static String BEAUTIFUL_PAGER_IMG = API_HOST + "social/get_forum_image/";
	/**
	 * 用户头像
	 */
	public static String GET_USER_HEAD = API_HOST + "user/user_head_image/";
	/**
	 * 文章图片
	 */
	public static String GET_ARTICLE_HEAD = API_HOST + "tools/get_article_image/";
	/**
	 * 添加评论
	 */
	public static String ADD_DISCUSS_COMMENT = API_HOST + "social/add_discuss_comment";
	/**
	 * 删除回复
	 */
	public static String DELETE_DISCUSS_COMMENT = API_HOST + "social/delete_discuss_comment";
	/**
	 * 点赞
	 */
	public static String ADD_DISCUSS_GOOD = API_HOST + "social/add_discuss_like";
	/**
	 * 删除点赞
	 */
	public static String DELETE_GOOD = API_HOST + "social/delete_discuss_like";
	/**
	 * 发表动态
	 */
	public static String VIPSHOW_PUB = API_HOST + "social/add_forum_discuss_full/";
	/**
	 * 删除动态
	 */
	public static String VIPSHOW_DELETE = API_HOST + "social/delete_forum_discuss";
	/**
	 * 附近的RY
	 */
	public static String NEAR_USER = API_HOST + "user/search_near_user";
	/**
	 * 用户的勋章
	 */
	public static String MEDAL_LIST = API_HOST + "user/get_medal_list";
	/**
	 * Ends with a slash, so the caller appends an identifier as the last path segment. The same
	 * pattern holds for the other image fields that end in '/'.
	 */
	public static String MEDAL_PICTURE = API_HOST + "user/user_medal_image/";
	/**
	 * user 重置password
	 */
	public static String RESET_USER_PASSWORD = API_HOST + "user/reset_password";
	/**
	 * A separate route from CHECK_PHONE_CAPTCHA_POST_URL further down, which uses
	 * 'user/check_phone_captcha'.
	 */
	public static String CHECK_USER_CAPCHA = API_HOST + "user/check_captcha";
	/**
	 * The trailing slash expects a path segment appended by the caller, as with the image read
	 * routes.
	 */
	public static String SET_USER_HEAD_IMAGE = API_HOST + "user/set_user_head_image/";
	public static String POST_FEEDBACK = API_HOST + "user/append_opinion_feedback_info";
	/**
	 * Despite GET in its name, the path is the 'append' route. GET_SYSTEM_INFO_BY_NAME is the read
	 * route under the same 'social/' prefix.
	 */
	public static String GET_SYSTEM_INFO = API_HOST + "social/append_system_info";
	/**
	 * This and GET_FANS read opposite directions of the follow relation: users this user follows,
	 * and this user's followers.
	 */
	public static String GET_FOLLOW_USER = API_HOST + "user/get_i_follow_users";
	public static String GET_FANS = API_HOST + "user/get_my_follower";
	/**
	 * Pairs with FOLLOW_USER on the next line. Both use the friend routes rather than follow-named
	 * ones.
	 */
	public static String UNFOLLOW_USER = API_HOST + "user/delete_my_friend";
	public static String FOLLOW_USER = API_HOST + "user/add_my_friend";
	public static String TRIBE_BANNER_IMG = API_HOST + "social/system_main_image/";
	/**
	 * The 'logoff' route is distinct from the 'logon' route in LOGIN_POST_URL.
	 */
	public static String USER_LOGOUT = API_HOST + "user/logoff";
	/**
	 * Same path as EXERCISE_LIST_POST_URL and EXERCISE_NEWACTION_URL. The three fields are
	 * separate strings, so editing one leaves the others unchanged.
	 */
	public static String GET_ACTION_INFO = API_HOST + "exercise/get_exercise_info_list";
	/**
	 * Same path as USERINFO_POST_URL, but this copy is non-final and can be reassigned.
	 */
	public static String GET_USER_INFO = API_HOST + "user/get_userinfo";
	/**
	 * Uses the 'all_history_latest' route, as opposed to the narrower 'user/get_user_history'
	 * route in GET_USER_PART_HISTORY.
	 */
	public static String GET_USER_HISTORY = API_HOST + "user/get_user_all_history_latest";
	public static String ADD_USER_HISTORY = API_HOST + "user/add_user_history";
	public static String GET_USER_PART_HISTORY = API_HOST + "user/get_user_history";
	/**
	 * Program and workout edits go to 'training/', while USE_PROGRAM and CANCELL_USING_PROGRAM
	 * below go to 'history/'.
	 */
	public static String DELETE_WORKOUT = API_HOST + "training/delete_workout";
	public static String ADD_PROGRAM = API_HOST + "training/add_program";
	public static String DELETE_PROGRAM = API_HOST + "training/delete_program";
	public static String MODIFY_PROGRAM = API_HOST + "training/modify_program";
	public static String USE_PROGRAM = API_HOST + "history/use_program";
	/**
	 * The path segment is sent exactly as written, so the server route must match it character for
	 * character. The field name and the path are spelled independently of each other.
	 */
	public static String CANCELL_USING_PROGRAM = API_HOST + "history/cancel_useing_program";
	/**
	 * Neither of these two carries an owner segment, unlike SET_WORKOUT_IMG_POST_URL, which
	 * appends 'User'.
	 */
	public static String SET_PROGRAM_PICTURE = API_HOST + "training/set_program_image";
	public static String SET_WORKOUT_PICTURE = API_HOST + "training/set_workout_image";
	public static String SET_PROGRAMDAY_HISTORY = API_HOST + "history/set_program_day_history";
	/**
	 * Same path as HISTORY_TRAINING_DAY_POST_URL. The two fields are kept as separate strings.
	 */
	public static String GET_TRAINING_DAY = API_HOST + "history/get_training_day_history";
	/**
	 * Distinct from WORKOUT_ITEM_LIST_POST_URL and GET_WORKOUT_BY_ID, which both use
	 * 'training/get_workout_by_id'.
	 */
	public static String GET_WORKOUT = API_HOST + "training/get_workout_item_list";


	/**
	 * 获取服务端APK信息
	 */
	public static final String GET_SERVER_APK_INFO = API_HOST + "social/get_system_info_by_name";

	/**
	 * 获取我的profession 教练
	 */
	public static final String GET_PROFESSOR_INFO = API_HOST + "coach/search_coach";
	
	/**
	 * 获取我的朋友
	 */
	public static final String GET_USER_FRIEND = API_HOST + "user/get_my_friend";
	
	/**
	 * 根据ID搜索用户
	 */
	public static final String SEARCH_USER_BY_ID = API_HOST + "user/search_user";

	/**
	 * 根据位置搜索用户
	 */
	public static final String SEARCH_NEAR_USER = API_HOST + "user/search_near_user";
	
	/**
	 * 获取发现类新闻
	 */
	public static final String GET_BEAUTIFUL_PHOTO = API_HOST + "social/get_hot_discuss_list";

	/**
	 * 档案接口 计划类接口 TrainingInfo
	 */
	public static final String TRAINING_INFO_POST_URL = API_HOST + "history/get_training_statistics";

	/**
	 * 动作列表
	 */
	public static final String EXERCISE_LIST_POST_URL = API_HOST + "exercise/get_exercise_info_list";
	/**
	 * 动作详情 html界面
	 */
	public static final String EXERCISE_HTML_URL = HTTP_IDO + "Data/Exercise/";
	/**
	 * 用户信息
	 */
	public static final String USERINFO_POST_URL = API_HOST + "user/get_userinfo";

	/**
	 * 更新userInfo
	 */
	public static final String USERINFO_UPDATE_URL = API_HOST + "user/update_userinfo";

	/**
	 * 动作最新版本检测接口
	 */
	public static final String EXERCISE_VERSION_POST_URL = API_HOST + "exercise/get_exercise_last_version";
	/**
	 * 动作图片
	 */
	public static final String EXERCISE_IMAGE_POST_URL = API_HOST + "exercise/exercise_image/";
	/**
	 * 动作resource最新接口
	 */
	public static final String EXERCISE_NEWACTION_URL = API_HOST + "exercise/get_exercise_info_list";

	/**
	 * 动作GIF图片
	 */
	public static final String GIF_IMG_POST_URL = API_HOST + "exercise/exercise_gif/";

	/**
	 * 用户历史训练接口
	 */
	public static final String HISTORY_STATISTICS_POST_URL = API_HOST + "history/get_training_statistics";

	/**
	 * 用户历史训练Exercise历史详情
	 */
	public static final String HISTORY_TRAINING_POST_URL = API_HOST + "history/get_training_history";

	/**
	 * 用户历史流水详情
	 */
	public static final String HISTORY_WORKOUT_POST_URL = API_HOST + "history/get_workout_history";

	/**
	 * 用户头像
	 */
	public static final String USER_HEADIMG_POST_URL = API_HOST + "user/user_head_image/";

	/**
	 * 计划列表
	 */
	public static final String PROGRAM_LIST_POST_URL = API_HOST + "training/get_program_list";

	/**
	 * 系统计划列表图片
	 */
	public static final String PROGRAM_LIST_IMAGE_POST_URL = API_HOST + "training/program_image/System/";

	/**
	 * 课程列表
	 */
	public static final String WORKOUT_LIST_POST_URL = API_HOST + "training/get_workout_list";
	/**
	 * 根据id获取课程
	 */
	public static final String WORKOUT_ITEM_LIST_POST_URL = API_HOST + "training/get_workout_by_id";

	/**
	 * 用户课程图片
	 */
	public static final String WORKOUT_LIST_IMAGE_POST_URL = API_HOST + "training/workout_image/User/";

	/**
	 * 系统自带课程图片
	 */
	public static final String SYSTEM_WORKOUT_LIST_IMAGE_POST_URL = API_HOST + "training/workout_image/System/";

	/**
	 * 设置用户课程图片
	 */
	public static final String SET_WORKOUT_IMG_POST_URL = API_HOST + "training/set_workout_image/User";

	/**
	 * 训练阶段，周，训练计划
	 */
	public static final String PROGRAM_DAY_LIST_POST_URL = API_HOST + "training/get_program_day_list/";
	/**
	 * 训练阶段，周，训练计划新
	 */
	public static final String PROGRAM_DAY_ITEM_LIST_POST_URL = API_HOST + "training/get_program_day_item_list/";

	/**
	 * 训练流水表详情
	 */
	public static final String HISTORY_TRAINING_DAY_POST_URL = API_HOST + "history/get_training_day_history";

	/**
	 * 用户计划图片
	 */
	public static final String PROGRAM_IMAGE_POST_URL = API_HOST + "training/program_image/User/";

	/**
	 * 动作历史最高记录
	 */
	public static final String HISTORY_ACTION_TOP_RECORD = API_HOST + "history/get_exercise_history_top_list";
	/**
	 * 动作历史前10名
	 */
	public static final String ACTION_TOP_TEN_USER = API_HOST + "history/get_exercise_history_top10";

	/**
	 * 发送手机验证码
	 */
	public static final String GET_PHONE_CAPTCHA_POST_URL = API_HOST + "user/get_phone_captcha";

	/**
	 * 验证手机验证码
	 */
	public static final String CHECK_PHONE_CAPTCHA_POST_URL = API_HOST + "user/check_phone_captcha";
	
	/**
	 * 第三方登录
	 */
	
	public static final String THIRD_APP_LOGIN_POST_URL = API_HOST + "user/third_app_logon";
	
	/**
	 * 添加程序评论接口
	 */
	public static final String ADD_PROGRAM_COMMENT_POST_URL = API_HOST + "social/add_program_comment";
		
	/**
	 * 获取程序评论接口
	 */
	public static final String PROGRAM_COMMENT_LIST_POST_URL = API_HOST + "social/get_program_comment_list";
	
	/**
	 * 添加课程评论接口
	 */
	public static final String ADD_WORKOUT_COMMENT_POST_URL = API_HOST + "social/add_workout_comment";
	
	/**
	 * 获取课程评论接口
	 */
	public static final String WORKOUT_COMMENT_LIST_POST_URL = API_HOST + "social/get_workout_comment_list";
	
	/** 正式 根据计划id获取计划接口 */
	public static final String GET_PROGRAM_BY_ID = API_HOST + "training/get_program_by_id";
	
	/** 复制课程接口 */
	public static final String COPY_WORKOUT_POST_URL = API_HOST + "training/copy_workout";
	
	/** 复制计划接口 */
	public static final String COPY_PROGRAM_POST_URL = API_HOST + "training/copy_program";
	
	/** 删除喜欢的动作接口 */
	public static final String DELETE_USER_LIKE_ACTION = API_HOST + "exercise/delete_user_2_exercise";
	
	/** 添加喜欢的动作接口 */
	public static final String ADD_USER_LIKE_ACTION = API_HOST + "exercise/add_user_2_exercise";
	
	/** 获取喜欢的动作列表接口 */
	public static final String GET_USER_LIKE_ACTION = API_HOST + "exercise/get_favorite_exercise";
	
	/** 根据id获取课程列表 */
	public static final String GET_WORKOUT_BY_ID = API_HOST + "training/get_workout_by_id";
	
	/** 获取正在使用的计划 */
	public static final String GET_USING_PROGRAM = API_HOST + "history/get_using_program";

	/** 这是修改训练课程接口*/
	public static final String MODIFY_WORKOUT = API_HOST + "training/modify_workout";
	/** 这是增加训练课程接口*/
	public static final String ADD_WORKOUT_POST_URL = API_HOST + "training/add_workout";
}
