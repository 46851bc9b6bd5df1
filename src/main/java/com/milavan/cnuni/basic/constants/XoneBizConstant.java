/*
 * Holds only string keys, grouped under the Chinese banner comments, that other code uses to name
 * flows (the CHAIN_ fields), the steps inside them (the NODE_ fields), the outcomes (EVENT_FAIL,
 * EVENT_CANCEL and EVENT_SUCCESS) and single user actions (the unprefixed fields). There is no
 * state or logic: each field is a public static final String initialised with a literal, so it is
 * a compile-time constant that the Java compiler copies into every class that reads it, and a
 * changed value only reaches those classes once they are recompiled. Anything that compares keys
 * sees the string value, not the field name, and several values below differ from their names, so
 * matching must always go through the field.
 */
package com.milavan.cnuni.basic.constants;

/**
 * Has no instance members and no methods; callers read every field statically, as in
 * XoneBizConstant.EVENT_FAIL or XoneBizConstant.RENDER_PRINT.NODE_INIT.
 */
public class XoneBizConstant {


    /********** 通用 ***********/
    public static final String EVENT_SUCCESS        = "NODE_EVENT_SUCCESS_CODE";
    /**
     * The outcome values follow no shared pattern: success is a NODE_..._CODE style string while
     * failure and cancel are bare words, so code checking an outcome has to compare against these
     * fields rather than build the string.
     */
    public static final String EVENT_FAIL           = "FAILED";
    public static final String EVENT_CANCEL         = "CANCEL";


    /********** 扫快递过程调用 ***********/
    public static final String QUERY_ADS                             = "QUERY_ADS";
    /**
     * From here through NODE_SEND_MSG the values drop the NODE_ prefix the field names carry, and
     * this one's value is QUERY_MAILNO rather than QUERY_ORDER, so a search by value for
     * NODE_QUERY_ORDER finds nothing.
     */
    public static final String NODE_QUERY_ORDER                      = "QUERY_MAILNO";
    public static final String NODE_QUERY_SHELF                      = "QUERY_SHELF";
    public static final String NODE_UPLOAD_PIC                       = "UPLOAD_PIC";
    public static final String NODE_GET_TEMPLATE_TYPE                = "GET_TEMPLATE_TYPE";
    public static final String NODE_GET_AD_TEMPLATE                  = "GET_AD_TEMPLATE";
    public static final String NODE_GET_LOCAL_TEMPLATE               = "GET_LOCAL_TEMPLATE";
    public static final String NODE_TRANSFORM_TEMPLATE               = "TRANSFORM_TEMPLATE";
    public static final String NODE_TEMPLATE_START                   = "TEMPLATE_START";
    public static final String NODE_CHECK_PACKAGE                    = "CHECK_PACKAGE";
    public static final String NODE_SEND_MSG                         = "SEND_MSG";

    /**
     * Unlike the node keys just above, this value keeps its NODE_ prefix and equals the field
     * name.
     */
    public static final String NODE_CONFIRM_SIGN                     = "NODE_CONFIRM_SIGN";
    public static final String NODE_GET_STATION_CONFIG_INFO          = "GET_STATION_CONFIG_INFO";
    public static final String NODE_PRINT_DATA                       = "PRINT_DATA";
    public static final String SCAN_TO_DELIVERY_V2                   = "SCAN_TO_DELIVERY_V2";
    public static final String GET_WALLET_BALANCE                    = "GET_WALLET_BALANCE";//获取菜鸟钱包余额
    public static final String GET_LOCATION_MENUS                    = "GET_LOCATION_MENUS";//查询基础业务项
    /**
     * H5_MTOP_REQUEST and WX_MTOP_REQUEST on the next line differ only in their first token; they
     * are separate keys, and an equality check on one never matches the other.
     */
    public static final String H5_MTOP_REQUEST                       = "H5_MTOP_REQUEST";
    public static final String WX_MTOP_REQUEST                       = "WX_MTOP_REQUEST";
    // weex或H5的OSS上传
    public static final String WEEX_OR_H5_OSS_UPLOAD                 = "WEEX_OR_H5_OSS_UPLOAD";
    //再扫一次
    public static final String CONTINUOUS_SCAN                       = "CONTINUOUS_SCAN";
    //取件扫描
    public static final String PICK_UP_SCAN                          = "PICK_UP_SCAN";
    //取出件录入
    public static final String PICK_UP_MANUAL                        = "PICK_UP_MANUAL";
    //多包裹取件
    public static final String PICK_UP_MULTIPLE_PACKAGES             = "PICK_UP_MULTIPLE_PACKAGES";
    //选择取件方式
    public static final String PICK_UP_SELECT_MOBILE                 = "PICK_UP_SELECT_MOBILE";
    //拉出选择方式
    public static final String PICK_UP_SCAN_UNFOLD                   = "PICK_UP_SCAN_UNFOLD";
    //取件页收上方收起选择框行为
    public static final String PICK_UP_SCAN_FOLD                     = "PICK_UP_SCAN_FOLD";
    //选择取件区域
    public static final String PICK_UP_SELECT_AREA                   = "PICK_UP_SELECT_AREA";
    //取件任务点击按钮去取
    public static final String PICK_UP_TASK_PICK_UP                  = "PICK_UP_TASK_PICK_UP";
    //取件任务点击按钮全选
    public static final String PICK_UP_TASK_ALL_SELECT               = "PICK_UP_TASK_ALL_SELECT";
    //取件任务点击按钮清单
    public static final String PICK_UP_TASK_REMOVE                   = "PICK_UP_TASK_REMOVE";
    //选择公司
    public static final String CHOOSE_COMPANY                        = "CHOOSE_COMPANY";
    //选择候补公司
    public static final String CHOOSE_COMPANY_EXPRESS                = "CHOOSE_COMPANY_EXPRESS";
    //选择标签
    public static final String CHOOSE_TAG                            = "CHOOSE_TAG";

    public static final String GET_EXPRESS_INFO_GET                  = "GET_EXPRESS_INFO_GET";

    //首页我需要
    public static final String HOME_PAGE_WIRELESS                    = "HOME_PAGE_WIRELESS";

    //选择命中
    public static final String CHOOSE_OCR_RESULT                     = "CHOOSE_OCR_RESULT";
    //选择未命中
    public static final String CHOOSE_NONE_OCR_RESULT                = "CHOOSE_NONE_OCR_RESULT";

    //点击命中运单点按钮送货上门
    public static final String HIT_WAYBILL_NUMBER                    = "HIT_WAYBILL_NUMBER";
    //点击命中运单收件人手机号码
    public static final String HIT_RECEIVE_PHONE                     = "HIT_RECEIVE_PHONE";
    /**
     * A key separate from HIT_RECEIVE_PHONE above; because its value starts with that string, a
     * startsWith test on HIT_RECEIVE_PHONE would also accept this one.
     */
    public static final String HIT_RECEIVE_PHONE_EXT                 = "HIT_RECEIVE_PHONE_EXT";
    //点击命中收件人姓名
    public static final String HIT_RECEIVE_NAME                      = "HIT_RECEIVE_NAME";
    //点击命中标签
    public static final String HIT_TAG_PICKER                        = "HIT_TAG_PICKER";
    //点击命中货架
    public static final String HIT_SHELF_CODE                        = "HIT_SHELF_CODE";
    //点击命中未发通知
    public static final String HIT_UNSEND_MSG                        = "HIT_UNSEND_MSG";
    //点击预入库
    public static final String HIT_PRE_CHECK_IN                      = "HIT_PRE_CHECK_IN";
    /**
     * LEAVE_PACKAGE_CHECK_OUT and ENTER_PACKAGE_CHECK_OUT form a pair that differs only in the
     * leading verb, as SHELF_LAYER_UP and SHELF_LAYER_DOWN do below.
     */
    public static final String LEAVE_PACKAGE_CHECK_OUT               = "LEAVE_PACKAGE_CHECK_OUT";
    public static final String ENTER_PACKAGE_CHECK_OUT               = "ENTER_PACKAGE_CHECK_OUT";
    public static final String SHELF_LAYER_UP                        = "SHELF_LAYER_UP";
    public static final String SHELF_LAYER_DOWN                      = "SHELF_LAYER_DOWN";
    /**
     * Keeps the NODE_ prefix in its value although it sits among unprefixed action keys.
     */
    public static final String NODE_SHELF_NO_COMPLETE                = "NODE_SHELF_NO_COMPLETE";
    //待收件页面出发短信
    public static final String LAST_4_MOBILE                         = "LAST_4_MOBILE";

    /**
     * The two BIZ_ keys share everything but the middle word, AUTO versus LOGIN, and both end in
     * _SUCCESS.
     */
    public static final String BIZ_MILAVAN_AUTO_SUCCESS         = "BIZ_MILAVAN_AUTO_SUCCESS";   // 菜鸟账号无感知登录成功 BizLog
    public static final String BIZ_MILAVAN_LOGIN_SUCCESS        = "BIZ_MILAVAN_LOGIN_SUCCESS";   // 菜鸟账号手动登录成功 BizLog

    /************ 性能监控 *************/
    public static final String MTOP_REQUEST                          = "MTOP_REQUEST";               //请求
    public static final String MTOP_STAT                             = "MTOP_STAT";                  //请求统计
    /**
     * This value and MTOP_REQUEST_LONG both begin with the MTOP_REQUEST value, so a prefix match
     * on MTOP_REQUEST takes in all three keys while an equality check takes in only one.
     */
    public static final String MTOP_REQUEST_TIME_CONSUMING           = "MTOP_REQUEST_TIME_CONSUMING";//耗时请求
    public static final String MTOP_REQUEST_LONG                     = "MTOP_REQUEST_LONG";          //长时间请求


    /********** XOne流程销毁原因 ***********/
    public static final String EXCEPTION_ADS                         = "EXCEPTION_ADS";

    /********** 包裹转运 **********/
    public static final String NODE_QUERY_COMPANY                    = "QUERY_COMPANY";               //查询转寄公司
    public static final String SCAN_TO_SIGN_FOR                      = "SCAN_TO_SIGN_FOR";            //扫运单号
    public static final String SCAN_MAILNO                           = "SCAN_MAILNO";                 //点击扫描运单


    /********** 获取模板埋点 **********/
    public static final String NODE_GET_TREE                         = "NODE_GET_TREE"; //扫描流程
    /**
     * Its value begins with NODE_GET_TREE, the key on the line above, so the two can only be told
     * apart by an exact match.
     */
    public static final String NODE_GET_TREE_2                       = "NODE_GET_TREE_2"; //分享流程


    /********** 获取打印模板算法统计 ***********/
    public static final String NODE_CHECK_EXPRESSLIST_BALANCE        = "CHECK_EXPRESSLIST_BALANCE";
    public static final String NODE_QUERY_EXPRESSLIST                = "QUERY_EXPRESSLIST";
    /**
     * Like the other keys in this group other than the weex ones, the value drops the NODE_ prefix
     * of the field name, giving GET_PACKAGE_BIZ_NUM.
     */
    public static final String NODE_GET_PACKAGE_BIZ_NUM              = "GET_PACKAGE_BIZ_NUM"; //调get_package 返回错误
    public static final String NODE_WEEX_LOAD                        = "NODE_WEEX_LOAD"; //调用weex模板加载耗时
    /**
     * The value extends NODE_WEEX_LOAD by _EXCEPTION, so the load key is a string prefix of this
     * one.
     */
    public static final String NODE_WEEX_LOAD_EXCEPTION              = "NODE_WEEX_LOAD_EXCEPTION"; //调用weex模板加载异常
    public static final String NODE_WEEX_BACKUP                      = "NODE_WEEX_BACKUP"; //weex_backup


    /*********图片上传点 *************/
    public static final String NODE_IMAGE_REQUEST_FAILED             = "NODE_IMAGE_REQUEST_FAILED"; // 图片上传失败


    /********* 保密手机号 ***********/
    public static final String NODE_GET_TREE_SEARCH_DELIVERY_PARAMETER    = "NODE_GET_TREE_SEARCH_DELIVERY_PARAMETER";
    public static final String NODE_BUCKET_INFO                      = "NODE_BUCKET_INFO";
    public static final String NODE_SEARCH_ORDER                     = "NODE_SEARCH_ORDER";           //扫运单填衣信息
    public static final String NODE_COLLECT_BUCKET                   = "NODE_COLLECT_BUCKET";         //收件-输入
    /**
     * The _V2 suffix is part of the value, so a key without it does not match.
     */
    public static final String NODE_LIST_MAIL_WITH_OTHERS_V2         = "NODE_LIST_MAIL_WITH_OTHERS_V2"; //收件-确认和选择
    public static final String NODE_PICK_UP                          = "NODE_PICK_UP";                 //取件-扫描枪--取件-确认
    public static final String NODE_INPUT_MAIL_NO                    = "NODE_INPUT_MAIL_NO"; //收件-输入
    public static final String NODE_PERSONAL                         = "NODE_PERSONAL"; //包裹页面-个人中心
    public static final String NODE_COMMON_COLLECT                   = "NODE_COMMON_COLLECT"; //收件-确认常用联系人
    /**
     * NODE_COLLECT_VALIDATE and NODE_COLLECT_BUCKET share only the NODE_COLLECT_ prefix; their
     * existing comments name different collect steps.
     */
    public static final String NODE_COLLECT_VALIDATE                 = "NODE_COLLECT_VALIDATE"; //收件-确认


    /********** 设备问题 ***********/
    public static final String FOCUS_ON_PHONE                        = "FOCUS_ON_PHONE";
    /**
     * FOCUS_ON_PHONE and FOCUS_ON_SHELF differ only in the last word.
     */
    public static final String FOCUS_ON_SHELF                        = "FOCUS_ON_SHELF";


    /************ 失败 ***********/
    public static final String NODE_EVENT_FAIL_MULTI_CHOICE          = "NODE_EVENT_FAIL_MULTI_CHOICE";        //一次选多次
    /**
     * All four failure keys here begin with NODE_EVENT_FAIL_, which is not the EVENT_FAIL value
     * FAILED, so they are told apart from the general failure outcome by their own values.
     */
    public static final String NODE_EVENT_FAIL_PICKUP_PC             = "NODE_EVENT_FAIL_PICKUP_PC";           //触发电脑取件模式
    public static final String NODE_EVENT_FAIL_INVALID_MAIL_NO       = "NODE_EVENT_FAIL_INVALID_MAIL_NO";     //单号不合法
    public static final String NODE_EVENT_FAIL_PICKUP_SELF_CABINET   = "NODE_EVENT_FAIL_PICKUP_SELF_CABINET"; //自动化设备取件


    /************ 多包裹取出 ***********/
    public static final String NODE_QUERY_OTHER_PACKAGES             = "NODE_QUERY_OTHER_PACKAGES";//取件多包裹查询状态
    public static final String NODE_MULTI_PACKAGE_FLOATING_SHOW      = "NODE_MULTI_PACKAGE_FLOATING_SHOW";//多包裹悬浮窗展示
    public static final String NODE_MULTI_PACKAGE_CHECK_OUT          = "NODE_MULTI_PACKAGE_CHECK_OUT";//多包裹取件-确认
    /**
     * The value is QUERY_CONSUMER_INFO, without the NODE_ prefix the other multi-package keys keep
     * in their values.
     */
    public static final String NODE_QUERY_CONSUMER_INFO              = "QUERY_CONSUMER_INFO";//取件-校验
    public static final String NODE_REMOVE_PACKAGE                   = "NODE_REMOVE_PACKAGE";//取件-取消
    public static final String NODE_JUMP_MANAGE_PKG_LIST             = "NODE_JUMP_MANAGE_PKG_LIST";//点击跳转管理包裹列表


    /***************** TTS播放器 ***************/

    public static final String CHAIN_TTS_PLAYER_INIT                    = "CHAIN_TTS_PLAYER_INIT";      // 初始化
    /**
     * The CHAIN_TTS_PLAYER_ keys differ only in their last word, INIT, NEW or TEXT.
     */
    public static final String CHAIN_TTS_PLAYER_NEW                     = "CHAIN_TTS_PLAYER_NEW";       // 新建音频文件
    public static final String CHAIN_TTS_PLAYER_TEXT                    = "CHAIN_TTS_PLAYER_TEXT";      // 播放文字

    public static final String NODE_MILAVAN_LOGIN                       = "NODE_MILAVAN_LOGIN";         // 菜鸟登录
    public static final String NODE_MILAVAN_LOGOUT                      = "NODE_MILAVAN_LOGOUT";         // 菜鸟登出
    public static final String NODE_MILAVAN_LOGIN_ACCOUNT_REBUILD       = "NODE_MILAVAN_LOGIN_ACCOUNT_REBUILD";         // 菜鸟账号重构
    public static final String NODE_TAOBAO_LOGIN                        = "NODE_TAOBAO_LOGIN";          // 淘宝登陆
    public static final String NODE_TAOBAO_LOGOUT                       = "NODE_TAOBAO_LOGOUT";         // 淘宝登出
    /**
     * Its value starts with NODE_SEND_HOME, which matches the wording of CHAIN_SEND_HOME further
     * down but is a separate string.
     */
    public static final String NODE_SEND_HOME_QUERY_BY_MAIL             = "NODE_SEND_HOME_QUERY_BY_MAIL";// 送货前查询


    /*****************TTS语音播放器**************/

    public static final String NODE_TTS_AUDIO_TRACK_INIT                = "NODE_TTS_AUDIO_TRACK_INIT";          // 初始化
    /**
     * NODE_TTS_CLIENT_INIT and NODE_TTS_AUDIO_TRACK_INIT carry the same comment, yet they are
     * distinct values, so each init step is keyed apart.
     */
    public static final String NODE_TTS_CLIENT_INIT                     = "NODE_TTS_CLIENT_INIT";               // 初始化
    public static final String NODE_TTS_PLAYER_NEW_FROM_CACHE           = "NODE_TTS_PLAYER_NEW_FROM_CACHE";     // 新建音频文件 从缓存
    public static final String NODE_TTS_PLAYER_NEW_FROM_TTS             = "NODE_TTS_PLAYER_NEW_FROM_TTS";        // 新建音频文件 从TTS
    /**
     * The two cache keys, NODE_TTS_HIT_CACHE and NODE_TTS_WRITE_CACHE_FILE, share no prefix beyond
     * NODE_TTS_.
     */
    public static final String NODE_TTS_HIT_CACHE                       = "NODE_TTS_HIT_CACHE";                 // 直接命中缓存
    public static final String NODE_TTS_TRANSFERRING_DATA               = "NODE_TTS_AUDIO_TRACK_STOP";          // 语音播放器播放
    public static final String NODE_TTS_PLAYER_TOKEN_EXPIRED            = "NODE_TTS_PLAYER_TOKEN_EXPIRED";      // token过期
    public static final String NODE_TTS_PLAYER_GET_TOKEN                = "NODE_TTS_PLAYER_GET_TOKEN";          // 获取token
    public static final String NODE_TTS_REQUEST_TRANSFER_AUDIO_DATA     = "NODE_TTS_REQUEST_TRANSFER_AUDIO_DATA"; // 请求合成数据
    public static final String NODE_TTS_WRITE_CACHE_FILE                = "NODE_TTS_WRITE_CACHE_FILE";           // 写缓存文件
    public static final String NODE_TTS_DIRECT_PLAY                     = "NODE_TTS_DIRECT_PLAY";                // 直接播放


    /*****************SoundPool播放器**************/

    public static final String CHAIN_SOUND_POOL_PLAYER_INIT             = "CHAIN_SOUND_POOL_PLAYER_INIT";        // 初始化
    public static final String CHAIN_SOUND_POOL_PLAY                    = "CHAIN_SOUND_POOL_PLAY";               // 播放
    /**
     * A separate key from CHAIN_SOUND_POOL_PLAYER_INIT above; the CHAIN_ and NODE_ forms carry the
     * same comment but never compare equal.
     */
    public static final String NODE_SOUND_POOL_INIT                     = "NODE_SOUND_POOL_INIT";                // 初始化
    public static final String NODE_SOUND_POOL_LOAD_RESOURCE            = "NODE_SOUND_POOL_LOAD_RESOURCE";       // 加载资源
    public static final String NODE_SOUND_POOL_PLAY_RESOURCE            = "NODE_SOUND_POOL_PLAY_RESOURCE";       // 播放资源
    public static final String NODE_SOUND_POOL_HIT_CACHE                = "NODE_SOUND_POOL_HIT_CACHE";           // 直接命中缓存
    public static final String NODE_SOUND_POOL_DIRECT_PLAY              = "NODE_SOUND_POOL_DIRECT_PLAY";         // 直接播放



    /********************** XOne请求 *********************/

    public static final String CHAIN_XONE                               = "CHAIN_XONE"; // 请求Xone

    // 初始化
    public static final String NODE_XONE_REGISTER                       = "NODE_XONE_REGISTER"; // 注册


    /********************** 链路 *********************/

    public static final String CHAIN_TAOBAO_LOGIN                       = "CHAIN_TAOBAO_LOGIN";     // 淘宝账号登录
    /**
     * The value MOVE_PACKAGE reverses the word order of the field name and has no CHAIN_ prefix.
     */
    public static final String CHAIN_PACKAGE_MOVE                       = "MOVE_PACKAGE";     //包裹转移
    /**
     * The value PACKAGE_CHECK_IN is a string prefix of PACKAGE_CHECK_IN_PRINT below, and likewise
     * CHAIN_PACKAGE_CHECK_OUT is a prefix of CHAIN_PACKAGE_CHECK_OUT_BEHAVIOR.
     */
    public static final String CHAIN_PACKAGE_CHECK_IN                   = "PACKAGE_CHECK_IN";       // 包裹入库
    public static final String CHAIN_SEND_HOME                          = "CHAIN_SEND_HOME";        // 送货上门
    public static final String CHAIN_PACKAGE_CHECK_OUT                  = "CHAIN_PACKAGE_CHECK_OUT";        // 包裹出库-创建行为
    public static final String CHAIN_PACKAGE_CHECK_OUT_BEHAVIOR         = "CHAIN_PACKAGE_CHECK_OUT_BEHAVIOR";        // 包裹出库-取件行为
    /**
     * Keeps the unprefixed style of PACKAGE_CHECK_IN rather than the CHAIN_ prefix the other keys
     * in this group use.
     */
    public static final String CHAIN_PACKAGE_CHECK_IN_PRINT             = "PACKAGE_CHECK_IN_PRINT";        //包裹入库 计入打印


    /********************** 节点 *********************/

    public static final String NODE_H5_LOAD                             = "NODE_H5_LOAD"; // H5加载
    public static final String NODE_H5_LOAD_HTTP_ERROR                  = "NODE_H5_LOAD_HTTP_ERROR"; // H5加载 error
    /**
     * Both H5 error keys begin with the NODE_H5_LOAD value, so a prefix test on that key also
     * matches them.
     */
    public static final String NODE_H5_LOAD_ON_ERROR                    = "NODE_H5_LOAD_ON_ERROR";//H5加载 on error
    /**
     * The trailing underscore is part of the value, so any comparison against this key must
     * include it.
     */
    public static final String NODE_BRIDGE_RP_RESULT                    = "NODE_BRIDGE_RP_RESULT_";//点击实人认证
    public static final String CHAIN_SEND_IDCARD_OCR_ALIYUN_STS         = "CHAIN_SEND_IDCARD_OCR_ALIYUN_STS";//阿里云OCR-获取STS
    public static final String NODE_SEND_IDCARD_OCR_GET_STS_TOKEN       = "NODE_SEND_IDCARD_OCR_GET_STS_TOKEN"; //阿里云OCR-获取STS
    public static final String NODE_SEND_IDCARD_OCR_STS_REQUESTING      = "NODE_SEND_IDCARD_OCR_STS_REQUESTING";//阿里云OCR-获取STS请求中
    /**
     * CHAIN_FLEXA_PLUGIN is a string prefix of CHAIN_FLEXA_PLUGIN_INIT on the next line.
     */
    public static final String CHAIN_FLEXA_PLUGIN                       = "CHAIN_FLEXA_PLUGIN";//插件流程
    public static final String CHAIN_FLEXA_PLUGIN_INIT                  = "CHAIN_FLEXA_PLUGIN_INIT";//插件初始化流程
    public static final String NODE_FLEXA_PLUGIN_COMMIT                 = "NODE_FLEXA_PLUGIN_COMMIT";//标准化数据上报
    public static final String NODE_FLEXA_PLUGIN_UPDATE                 = "NODE_FLEXA_PLUGIN_UPDATE";//插件升级



    /*****************阿里云实人认证模块*****************/

    public static final String CHAIN_REAL_PERSON_FACE_AUTH              = "CHAIN_REAL_PERSON_FACE_AUTH";  //阿里实人认证流程
    /**
     * This value is the one above with a _CRO suffix. The comments tell them apart: the first is
     * the Alibaba real-person flow, this one the Milavan flow.
     */
    public static final String CHAIN_REAL_PERSON_FACE_AUTH_CRO          = "CHAIN_REAL_PERSON_FACE_AUTH_CRO";//菜鸟实人认证流程

    // 用于调用weex页面pickup和batch pickup
    public static final String CHAIN_WEEX_LOAD                          = "CHAIN_WEEX_LOAD";
    /**
     * CHAIN_H5_LOAD and NODE_H5_LOAD are distinct strings even though both mention H5 loading.
     */
    public static final String CHAIN_H5_LOAD                            = "CHAIN_H5_LOAD";//点击H5链接

    // 开门拍照上传头像
    public static final String CHAIN_SEND_OPEN_PHOTO_UPLOAD             = "CHAIN_SEND_OPEN_PHOTO_UPLOAD";
    /**
     * Differs from CHAIN_SEND_OPEN_PHOTO_UPLOAD above only in the CHAIN_ versus NODE_ prefix.
     */
    public static final String NODE_SEND_OPEN_PHOTO_UPLOAD              = "NODE_SEND_OPEN_PHOTO_UPLOAD";
    public static final String NODE_START_PRINT                         = "NODE_START_PRINT";
    /**
     * From here to NODE_PRINTER_CONN_SUCCESS and on to NODE_GET_STATION_INFO the values drop the
     * NODE_ prefix, and three of them start with PRINT_DATA, the value of NODE_PRINT_DATA in the
     * scan group, so only an exact match tells them apart.
     */
    public static final String NODE_PRINT_DATA_OVER_GETMSG              = "PRINT_DATA_OVER_ONGETMESSAGE";
    public static final String NODE_PRINT_DATA_SUCCESS                  = "PRINT_DATA_OVER_SUCCESS";
    public static final String NODE_PRINTER_CONN_FAILED                 = "PRINTER_CONN_FAILED";
    public static final String NODE_PRINTER_CONN_SUCCESS                = "PRINTER_CONN_SUCCESS";
    public static final String NODE_PRINT_DATA_FAILED                   = "PRINT_DATA_OVER_FAILED";
    public static final String NODE_GET_STATION_INFO                    = "GET_STATION_INFO";

    /**
     * Fields declared in an interface are implicitly public static final, so this nested type
     * works as a namespace for the render-print keys without writing those modifiers.
     */
    public interface RENDER_PRINT {
        /**
         * The one key here whose value starts with CHAIN_CODE_ rather than NODE_RENDER_PRINT_.
         */
        String CHAIN_CODE                  = "CHAIN_CODE_RENDER_PRINT";
        String NODE_PRE_INIT               = "NODE_RENDER_PRINT_PRE_INIT";
        String NODE_INIT                   = "NODE_RENDER_PRINT_INIT";
        String NODE_RENDER_MULTI           = "NODE_RENDER_PRINT_RENDER_MULTI";
        String NODE_RENDER_SINGLE          = "NODE_RENDER_PRINT_RENDER_SINGLE";
        String NODE_PRINT_WITH_BRIDGE      = "NODE_RENDER_PRINT_WITH_BRIDGE";
        String NODE_PRINT_BLUE             = "NODE_RENDER_PRINT_PRINT_BLUE";
    }

    /**
     * SACT扫运单轮询获取模板
     */
    public static final String NODE_GET_PRINT_TEMPLATE                  = "GET_PRINT_TEMPLATE";

    /**
     * 阿里云OCR
     */
    //运单识别
    public static final String CHAIN_ALIYUN_TEXT_OCR                = "CHAIN_ALIYUN_TEXT_OCR";

    //点击提交
    public static final String NODE_ALIYUN_TEXT_OCR_RESULT_         = "NODE_ALIYUN_TEXT_OCR_RESULT_";

    //获取STS   Token
    public static final String NODE_ALIYUN_TEXT_OCR_API             = "NODE_ALIYUN_TEXT_OCR_API";

    //全链路
    public static final String CHAIN_MILAVAN_LOGIN                  = "CHAIN_MILAVAN_LOGIN";

    // 获取认证TOKEN
    public static final String NODE_CRO_RP_GET_VERIFY_TOKEN         = "NODE_CRO_RP_GET_VERIFY_TOKEN";
    // 人脸比对
    public static final String NODE_CN_FACE_COMPARE                 = "NODE_CN_FACE_COMPARE";
    /**
     * NODE_CN_RP_AUTH and NODE_CN_FACE_COMPARE share only the NODE_CN_ prefix and are separate
     * keys.
     */
    public static final String NODE_CN_RP_AUTH                      = "NODE_CN_RP_AUTH";
    /**
     * The value equals the field name and is the last key the class defines.
     */
    public static final String NODE_MILAVAN_QR_CODE_LOGIN           = "NODE_MILAVAN_QR_CODE_LOGIN";
}
