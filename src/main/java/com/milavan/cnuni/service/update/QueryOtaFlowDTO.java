package com.milavan.cnuni.service.update;

/**
 * Response of the OTA flow query; the payload sits under data.
 */
public class QueryOtaFlowDTO {

    /**
     * These constants are the values taken by InstallParams.installStrategy.
     */
    public static final int NORMAL_UPGRADE = 1;
    public static final int FORCE_UPGRADE = 2;
    public static final int CLEAN_UPGRADE = 3;
    public static final int FORCE_CLEAN_UPGRADE = 4;
    public static final int OPTION_UPGRADE = 5;

    public Data data;


    public static class InstallParams {
        public int remindCount = 5;              //     int   弹框提醒次数
        /**
         * Takes one of the upgrade constants declared on QueryOtaFlowDTO, defaulting to
         * NORMAL_UPGRADE.
         */
        public int installStrategy = 1;           //       int    1：正常升级，2：强制升级，3：清除升级，4：强制清除升级
        public String releaseNote;              //     String  升级介绍
        public boolean needSlientDownload;      //     boolean    后台下载是否开启
        public boolean needStartAppAfterUpgrade;//  boolean   是否静脐后拉起App
        public String appType;                  //     String    app 类型
        public boolean needReboot;              //       boolean   是否需要重启
        public String packageName;                //       packageName     包名
        public boolean keepAliveEnabled;          //   boolean 是否拉起保活
        public String notifyTitle = "新版本来啦"; //       notifyTitle     標題
        /**
         * The default lists two periods, 10:00 to 12:00 and 16:00 to 18:00. Hour and minute are
         * joined by '|', start and end by '&', and periods by ';'.
         */
        public String doNotDisturbPeriod = "10|00&12|00;16|00&18|00"; //      doNotDisturbPeriod    時間段
        public int homeNotifiyCount = 5; //       homeNotifiyCount     首頁通知次數
        public int myNotifiyCount = 10; //      myNotifiyCount     我的通知次數
        public boolean showHomePageYellowBar;

    }

    /**
     * The payload of one upgrade plan for one app version.
     */
    public static class Data {
        public long planId;             // long   计划ID
        public String flowId;           // String  任务ID
        public String appVersion;       // String  APP升级版本号
        public String packageUrl;       // String  下载地址
        /**
         * The package checksum, kept alongside packageUrl.
         */
        public String packageMd5;       // String  包MD5值
        public boolean needUpgrade;     // boolean
        public boolean retry;           // boolean
        /**
         * Can be null if the response carries no install parameters.
         */
        public InstallParams installParams;
    }
}
