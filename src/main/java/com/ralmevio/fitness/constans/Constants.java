/*
 * Holds the app's shared constants: storage folders under the external storage root, string keys
 * for intents, broadcasts and saved values, and integer codes for chat types, incoming message
 * kinds, list modes, request results and video states. Each path is built once, when the class is
 * first loaded, by adding a fixed subfolder to the external storage directory. It keeps the value
 * it had at that moment. Many fields are public static but not final, so any code can reassign
 * them at runtime and every later reader sees the new value.
 */
package com.ralmevio.fitness.constans;

import android.os.Environment;

/** 定义常量，如下提供。
 */
public class Constants {

    /*缓存路径*/
    public static final String CACHE_PATH = Environment.getExternalStorageDirectory().getPath() + "/gp2p";
    /**
     * A child of CACHE_PATH. Nothing in this class creates the folder, so callers must create the
     * directory before writing into it.
     */
    public static final String ZIP_CACHE_PATH = Environment.getExternalStorageDirectory().getPath() + "/gp2p/upzip";
    /**
     * A sibling of ZIP_CACHE_PATH, so unpacked action content goes to root/gp2p/upzip_action
     * rather than root/gp2p/upzip.
     */
    public static final String ZIP_ACTION_CACHE_PATH = Environment.getExternalStorageDirectory().getPath() + "/gp2p/upzip_action";
    /**
     * Folder for downloaded APK files, also under CACHE_PATH.
     */
    public static final String APK_DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getPath() + "/gp2p/down_apk";
    /*动作解压后视频地址*/
    public static final String ACTION_VIDEO_CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() +"/gp2p/action_video";
    /**absolutePath 相同 */
    public static final String PICTURE_CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gp2p/picture";

    /**
     * Folder for compressed bitmaps, kept beside PICTURE_CACHE_PATH under the same /gp2p root.
     */
    public static final String COMPRESS_BITMAP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gp2p/compress_picture";

    /** 请求参数类型: ************************************************************** */
    public static String PARAMS_SYSTEM = "System";
    /**
     * Not final, like PARAMS_SYSTEM, so code that compares against either one sees whatever value
     * is current at runtime.
     */
    public static String PARAMS_USER = "User";

    /** App Infomation Name **********/
    public static String LOGIN_USER_ID = "USER_ID";
    /**
     * Lookups match on the string value, so renaming a value here loses access to anything stored
     * under the old one.
     */
    public static String LOGIN_USER_PWD = "USER_PWD";
    public static String LOGIN_USER_TYPE = "USER_TYPE";
    public static String LOCAL_USE_PROGRAM = "local_use_program";

    /** 广播标识*/
    public static final String CHOOSED_ACTION = "CHOOSED_ACTION";
    /**
     * Both broadcast identifiers are plain words, and a receiver must register for exactly the
     * same string.
     */
    public static final String AFTER_SORTED_ACTION_LISTS = "AFTER_SORTED_ACTION_LISTS";

    /** 下载新版本广播标识*/
    public static final String DOWNLOAD_MAX_PROGRESS = "DOWNLOAD_MAX_PROGRESS";
    public static final String DOWNLOAD_CURRENT_PROGRESS = "DOWNLOAD_CURRENT_PROGRESS";
    /**
     * A fully qualified action string, unlike most identifiers here; the two progress keys above
     * are declared beside it.
     */
    public static final String DOWNLOAD_ACTION_BROADCAST = "com.ralmevio.fitness.action.download";

    /** 在运动课程页面 点击完成运动*/
    public static final String TRAIN_FINISHED = "TRAIN_FINISHED";
    /** 点击在运动课程页面的 返回统计按钮 返回到统计页面*/
    public static final String BACK_TO_STATISTICS = "BACK_TO_STATISTICS";

    /** 有新动作下载下来 */
    public static final String DOWNLOADED_PROGRAM = "DOWNLOADED_PROGRAM";
    public static final String DOWNLOAD_WORKOUT_INFO = "DOWNLOAD_WORKOUT_INFO";
    public static final String DOWNLOAD_WORKOUT_STATUS_CODE = "DOWNLOAD_WORKOUT_STATUS_CODE";
    public static final String DOWNLOAD_WORKOUT_PROGRESS = "DOWNLOAD_WORKOUT_PROGRESS";
    public static final String DOWNLOAD_WORKOUT_NAME = "DOWNLOAD_WORKOUT_NAME";

    /**
     * Matches the four DOWNLOAD_WORKOUT_ keys one for one, with PROGRAM in place of WORKOUT: info,
     * status code, progress and name.
     */
    public static final String DOWNLOAD_PROGRAM_INFO = "DOWNLOAD_PROGRAM_INFO";
    public static final String DOWNLOAD_PROGRAM_STATUS_CODE = "DOWNLOAD_PROGRAM_STATUS_CODE";
    public static final String DOWNLOAD_PROGRAM_PROGRESS = "DOWNLOAD_PROGRAM_PROGRESS";
    public static final String DOWNLOAD_PROGRAM_NAME = "DOWNLOAD_PROGRAM_NAME";

    /**
     * 扫描后，本地版本号 发生了变化，需要存储下来
     */
    public static final String APP_LOCAL_CURRENT_VERSION = "APP_CURRENT_VERSION";
    /**
     * The field APP_LOCAL_CURRENT_VERSION above holds APP_CURRENT_VERSION, so the field name and
     * its value differ; lookups depend only on the value.
     */
    public static final String LOCAL_ACTION_VERSION = "LOCAL_ACTION_VERSION";

    /**
     * 上传、同步动作版本号
     */
    public static final String ACTION_STORE_VERSION = "ACTION_STORE_VERSION";

    /**
     * 在个人信息界面 点击退出到登录界面
     */
    public static final String APP_LOGIN_STATE = "USER_LOGIN_STATE";

    /**
     * 正在修改的课程
     */
    public static final String CURRENT_MODIFY_PROGRAM = "CURRENT_MODIFY_PROGRAM";
    /**
     * Differs from CURRENT_MODIFY_PROGRAM only by the extra ED, so the two are separate keys and
     * swapping them reads the wrong entry.
     */
    public static final String CURRENT_MODIFYED_PROGRAM = "CURRENT_MODIFYED_PROGRAM";

    public static final String OPEN_ADD_PROGRAM_ACT = "open_add_program_act";

    /**
     * Has a different value from OPEN_ADD_PROGRAM_ACT, so a receiver can tell add from update.
     */
    public static final String OPEN_UPDATE_PROGRAM_ACT = "open_update_program_act";

    /**
     * 打开本地课程列表
     */
    public static final String OPEN_ACT_TYPE_LOCAL_PROGRAM_PAGE = "local_program_page";
    /**
     * 运动课程
     */
    public static final String TRAIN_PROGRAM_NAME = "NAME";
    /**
     * With TRAIN_PROGRAM_NAME, these are the bare-word keys NAME, CAL, SECOND and WEIGHT for one
     * training record.
     */
    public static final String TRAIN_CAL = "CAL";
    public static final String TRAIN_SECOND = "SECOND";
    public static final String TRAIN_WEIGHT = "WEIGHT";
    /**
     * 今日训练（单个）
     */
    public static final String TODAY_TRAINING_DATA = "TODAY_TRAINING_DATA";

    /**
     * 统计那点击运动
     */
    public static final String USE_PROGRAM_BACK_TO_STATISTICS = "USE_PROGRAM_BACK_TO_STATISTICS";
    /**
     * 训练日数据 进行改变的时候发送广播（在饮食、运动、测量数据发生改变的时候发生）
     */
    public static final String GET_TRAININGDAY_DATA = "TRAINING_DAY";
    /**
     * GET_TRAININGDAY_DATA holds TRAINING_DAY, while this field holds CURRENT_TRAINING_DAY, so
     * match on the values rather than the field names.
     */
    public static final String TRAINING_DAY = "CURRENT_TRAINING_DAY";

    public static final String USER_BODY_LENGTH = "BODY_LENGTH";
    /**
     * The spelling CLOUND is part of the value, so both sender and receiver must use this constant
     * rather than typing the word.
     */
    public static final String CLOUND_SYNC_FINISHED = "CLOUND_SYNC_FINISHED";
    /** 训练日 动作数据 */
    public static final String DATA_TYPE = "DATA_TYPE";
    /**
     * The field name reads TRAING, but the value is TRAINING_DAY_ITEMS.
     */
    public static final String TRAING_DAY_ITEMS = "TRAINING_DAY_ITEMS";
    public static final String TRAINING_DAY_HISTORY = "DAY_HISTORY";
    /**
     * The value SCREEN_SHOT is not the field name; only the value is compared at runtime.
     */
    public static final String TRAIN_TODAY_SCREENSHOT_SHARE = "SCREEN_SHOT";

    public static final String USER_GOT_MEDAL_INFO = "USER_GOT_MEDAL_INFO";
    /**
     * 课程数据，如何发生变化 发送广播
     */
    public static final String PROGRAM_DAY_ITEMS = "PROGRAM_DAY_ITEMS";
    public static final String PROGRAM_DAY_UUID = "PROGRAM_DAY_UUID";
    /**
     * Together with PROGRAM_DAY_ITEMS and PROGRAM_DAY_UUID, these are the keys sent with a program
     * data change: the items, the day's UUID and the day data.
     */
    public static final String PROGRAM_DAY_DATA = "PROGRAM_DAY_DATA";
    /** 主页面 到 用户账户界面所传的用户信息*/
    public static final String USER_INFO = "USER_INFO";
    /** 环信聊天用到的 */
    public final static String NEW_FRIENDS_USERNAME = "item_new_friends";
    /**
     * Fixed list entry names, all lowercase with the item_ prefix, like NEW_FRIENDS_USERNAME.
     */
    public final static String GROUP_USERNAME = "item_groups";
    public final static String CHAT_ROOM = "item_chatroom";
    public final static String CHAT_ROBOT = "item_robots";

    /** 账号状态 */
    public static final String ACCOUNT_REMOVED = "account_removed";
    /**
     * The value is just conflict, with no account_ prefix like ACCOUNT_REMOVED, so state checks
     * must compare against these exact strings.
     */
    public static final String ACCOUNT_CONFLICT = "conflict";

    /** 联系人、群组变化广播 */
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";


    /**
     * A separate key from LOCATION_ACTION; neither value is derived from the other.
     */
    public static final String LOCATION = "location";
    /**
     * extra key: location
     */
    public static final String LOCATION_ACTION = "locationAction";

    /** Ease mob 参数区域 ************************************************************** */
    public static final String EXTRA_USER_ID = "userId";
    // 我的头像 key
    public static final String EXTRA_USER_IMG = "USER_IMG";
    // 聊天对象的 id
    public static final String EXTRA_TO_USER_ID = "TO_USER_ID";
    // 聊天对象的  头像
    public static final String EXTRA_TO_USER_IMG = "TO_USER_IMG";
    // 聊天对象的昵称
    public static final String EXTRA_FROM_USER_NAME = "FROM_USER_NAME";
    // 聊天对象的头像
    public static final String EXTRA_FROM_USER_IMG = "FROM_USER_IMG";
    // 1：单聊; 2：群聊;  3：聊天室
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;
    /**
     * The type codes start at 1, so 0 matches none of the three. This key carries one of those
     * numbers.
     */
    public static final String EXTRA_CHAT_TYPE = "chatType";

    // 机器人消息类型
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    // 消息类型参数
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    /**
     * Attribute names that are read from a message by these exact strings.
     */
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";
    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";

    //--接收消息类型
    public static final int MESSAGE_BROADCAST = 0;
    /**
     * Across this block and the groups below, the codes run without gaps from 0 to 29 and each is
     * unique, so a switch on a received type maps each code to one case.
     */
    public static final int MESSAGE_STUDENT_ADD_TEACHER = 1;
    public static final int MESSAGE_TEACHER_ADD_STUDENT = 2;
    public static final int MESSAGE_APPLY_FOR_TEACHER_CHECK_PASS = 3;
    public static final int MESSAGE_TRAINING_PLAN_CHECK_PASS = 4;
    public static final int MESSAGE_TEACHER_SET_PLAN_FOR_STUDENT = 5;
    public static final int MESSAGE_TEACHER_MODIFY_PROFILE_CHECK_PASS = 6;
    public static final int MESSAGE_STUDENT_CANCEL_TEACHER = 7;
    public static final int MESSAGE_TEACHER_CANCEL_STUDENT = 8;

    /**
     * Codes 9 to 15 cover discussion, photo history and private letters; 13 and 14 are comments on
     * comments rather than on the post itself.
     */
    public static final int MESSAGE_DISCUSS_APPEND_COMMENT = 9;
    public static final int MESSAGE_DISCUSS_APPEND_LIKE = 10;
    public static final int MESSAGE_PHOTO_HISTORY_APPEND_COMMENT = 11;
    public static final int MESSAGE_PHOTO_HISTORY_APPEND_LIKE = 12;
    public static final int MESSAGE_DISCUSS_COMMENT_APPEND_COMMENT = 13;
    public static final int MESSAGE_PHOTO_HISTORY_COMMENT_APPEND_COMMENT = 14;
    public static final int MESSAGE_USER_SEND_PRIVATE_LETTER = 15;

    /**
     * Codes 16 to 19 cover activities, friends and new orders.
     */
    public static final int MESSAGE_ACTIVITY_INVITATION = 16;
    public static final int MESSAGE_ACTIVITY_REMIND = 17;
    public static final int MESSAGE_USER_ADD_FRIEND = 18;
    public static final int MESSAGE_USER_ADD_ORDER = 19;

    /**
     * Order follow-ups continue from 20 to 23 with no gaps.
     */
    public static final int MESSAGE_USER_EVALUATE_ORDER = 20;
    public static final int MESSAGE_USER_PAY_ORDER = 21;
    public static final int MESSAGE_USER_SIGN_IN = 22;
    public static final int MESSAGE_USER_APPLY_REFUND_ORDER = 23;

    public static final int MESSAGE_COACH_GET_PENDING = 24;
    /**
     * The spelling FAILD is part of the field name only; code matches on the number 25.
     */
    public static final int MESSAGE_COACH_GET_PENDING_FAILD = 25;

    /**
     * Content kinds end the list at 29, so a new kind needs 30 or higher to stay unique.
     */
    public static final int MESSAGE_ARTICLE = 26;
    public static final int MESSAGE_WORKOUT = 27;
    public static final int MESSAGE_PROGRAM = 28;
    public static final int MESSAGE_EXERCISE_LIBRAY = 29;

    /** EVENT ************************************************************************ */
    public static int EVENT_REFRESH_DATA = 0;
    /**
     * EVENT_REFRESH_DATA is 0 and this is 1; neither is final, so both can be reassigned.
     */
    public static int EVENT_LOAD_MORE_DATA = 1;

    /** 延迟显示数据时间，0.2秒 **/
    public static long PAGE_LAZY_LOAD_DELAY_TIME_MS = 200;

    /** stats ************************************************************************ */
    public static int COMMON_DATA_PAGE_NUM = 20;

    /** Adapter Mode */
    public static int ADAPTER_EDIT_MODE = 2;
    /**
     * ADAPTER_EDIT_MODE and EDIT_MODE are both 2, and the normal modes are both 1. Only EDIT_MODE
     * and NORMAL_MODE are final compile-time constants, so only they can be used as switch case
     * labels.
     */
    public static int ADAPTER_NORMLA_MODE = 1;
    public static final int EDIT_MODE = 2;
    public static final int NORMAL_MODE = 1;

    /** Comment ************************************************************************ */
    /** add Comment do */
    public static int ADD_COMMENT = 0;
    /** delete Comment do */
    public static int DELETE_COMMENT = 1;

    /** video *********************************************************************** */
    /** CONTENT_CACHE_NAME */
    public static String CONTENT_CACHE_NAME = "vipshow";
    /**
     * The config file name, the key inside it and a settings key; none of them is final.
     */
    public static String CONFIG_FILE = "config";
    public static String CONFIG_FILE_key = "config_key";
    public static String SETTING_KEY = "setting";

    /**
     * START_COPY is 1 and END_COPY is 2, different values so a handler can tell the start of a
     * copy from its end.
     */
    public static int START_COPY = 1;
    public static int END_COPY = 2;

    /*program and workout key of cache program_key workout_key*/
    public final static String PROGRAM_CACHE_KEY = "program_key";
    /**
     * Cache keys with plain lowercase values, one each for programs, workouts and pictures.
     */
    public final static String WORKOUT_CACHE_KEY = "workout_key";
    public final static String BEAUTIFUL_PICTURE_KEY = "beautiful_key";

    /**
     * The request codes are 6, 7 and 8; BEAUTIFUL_BACK_KEY is 8 although it is declared between
     * the other two. All three differ, so results can be told apart by code.
     */
    public static int VIP_REQUEST_KEY = 6;
    public static int BEAUTIFUL_BACK_KEY= 8;
    public static int VIP_PIC_REQUEST_KEY = 7;

    /**
     * Bundle keys for an id and a class, which are passed together when one screen opens another.
     */
    public final static String BUNDLE_ID_KEY = "id_key";
    public final static String BUNDLE_CLASS_KEY = "class_key";

    /**
     * Video states are 996, 997 and 998, consecutive and well away from the small codes elsewhere
     * in this class.
     */
    public static final int VIDEO_STATE_PLAY = 996;
    public static final int VIDEO_STATE_DRAG = 997;
    public static final int VIDEO_STATE_PAUSE = 998;

    /**
     * Final 2, the same number as EDIT_MODE and CHATTYPE_GROUP, so these values can only be told
     * apart where they are used separately.
     */
    public static final int VIPPUB_CACHE = 2;
}
