/*
 * Catalogue of IoT event kinds the cabinet reports, from fault and threshold alarms to periodic
 * readings such as battery and disk, plus recovery and test entries. Each constant carries a
 * category label (type), a snake-case key (title) and a readable description (desc). covert2Enum
 * maps a key back to its constant. Keys are not unique, since several constants share one, so the
 * reverse lookup resolves to whichever constant is declared first.
 */
package com.milavan.wenger_entities.IoT;

public enum IotReport {
    /**
     * The three post-side grid faults share the key grid_exception_when_post and differ only in
     * desc, so covert2Enum returns GRID_EXCEPTION_WHEN_POST_QUERY for that key.
     */
    GRID_EXCEPTION_WHEN_POST_QUERY("格口", "grid_exception_when_post", "投件格口异常-查询格口状态异常"),
    GRID_EXCEPTION_WHEN_POST_OPEN("格口", "grid_exception_when_post","投件格口异常-开门异常（锁控板通信异常）"),
    GRID_EXCEPTION_WHEN_POST_STATUS_ERROR("格口", "grid_exception_when_post","投件格口异常-开门异常（开锁成功，查询门状态是关闭状态）"),
    /**
     * Likewise, the three take-side grid faults share grid_exception_when_take, and a lookup by
     * that key yields GRID_EXCEPTION_WHEN_TAKE_QUERY.
     */
    GRID_EXCEPTION_WHEN_TAKE_QUERY("格口", "grid_exception_when_take", "取件格口异常-查询格口状态异常"),
    GRID_EXCEPTION_WHEN_TAKE_OPEN("格口", "grid_exception_when_take", "取件格口异常-开门异常（锁控板通信异常）"),
    GRID_EXCEPTION_WHEN_TAKE_STATUS_ERROR("格口", "grid_exception_when_take", "取件格口异常-开门异常（开锁成功，查询门状态是关闭状态）"),
    GRID_EXCEPTION_ERROR_OPENED("格口", "grid_exception_error_opened", "格口误打开异常"),
    GRID_CLOSE_TIMEOUT("格口", "grid_close_timeout", "格口关门超时"),

    SCANNER_INIT_ERROR("扫码枪", "scanner_init_error", "初始化异常（开机启动的时候）"),
    SCANNER_OPEN_FAILURE("扫码枪", "scanner_open_failure", "打开扫描异常"),
    SCANNER_CLOSE_FAILURE("扫码枪", "scanner_close_failure", "关闭扫描异常"),
    SCANNER_READ_WRONG("扫码枪", "scanner_read_wrong", "扫码枪扫码内容错误"),
    SCANNER_READ_DELAY("扫码枪", "scanner_read_delay", "扫码枪读取内容延时"),
    SCANNER_QR_CODE_SWITCH_ERROR("扫码枪", "scanner_qr_code_switch_error", "二维码开关异常"),
    SCANNER_BAR_CODE_SWITCH_ERROR("扫码枪", "scanner_bar_code_switch_error", "条形码开关异常"),
    SCANNER_SCAN_MODE_ERROR("扫码枪", "scanner_scan_mode_error", "扫描模式异常"),

    NETWORK_SIGNAL_WEAK_RESP_WITHIN_30MIN("网络", "network_signal_weak_resp_within_30min", "网络信号弱-响应在30分钟内"),
    NETWORK_SIGNAL_WEAK_RESP_EXCEED_30MIN("网络", "network_signal_weak_resp_exceed_30min", "网络信号弱-响应超过30分钟"),

    MONITOR_CAMERA_OFFLINE("监控摄像头", "monitor_camera_offline", "监控摄像头离线"),

    NVR_EXCEPTION_HARDWARE("监控摄像头", "nvr_exception_hardware", "NVR硬件异常"),

    /**
     * NVR_HARD_DISK_ERROR and NVR_CAMERA_ERROR reuse the key of NVR_EXCEPTION_HARDWARE, so a
     * lookup by that key always yields NVR_EXCEPTION_HARDWARE.
     */
    NVR_HARD_DISK_ERROR("监控摄像头", "nvr_exception_hardware", "NVR硬盘异常"),

    NVR_CAMERA_ERROR("监控摄像头", "nvr_exception_hardware", "NVR摄像头异常"),


    /**
     * These are periodic status readings rather than faults; BATTERY_STATUS and DISK_USAGE are the
     * kinds sent by the battery and disk monitors.
     */
    BATTERY_STATUS("电池", "battery_status", "电池状态"),
    DISK_USAGE("磁盘", "disk_usage", "磁盘空间使用"),
    APP_RESTART("应用", "app_restart", "应用重启"),
    DEVICE_RESTART("设备", "device_restart", "设备重启"),

    CAMERA_CALL_FAILURE("前置摄像头", "camera_call_failure", "摄像头调用失败"),
    CAMERA_FACE_DETECTION_FAILURE("前置摄像头", "camera_face_detection_failure", "摄像头人脸检测失败"),

    /**
     * These two keys carry a gpy_ prefix that the constant names lack, so a lookup must use the
     * prefixed key.
     */
    CAMERA_CONNECT_FAILURE("高拍仪摄像头", "gpy_camera_connect_failure", "摄像头连不上"),
    CAMERA_TAKE_PICTURE_FAILURE("高拍仪摄像头", "gpy_camera_take_picture_failure", "摄像头取图失败"),

    CAMERA_IR_CALL_FAILURE("双目红外摄像头", "camera_ir_call_failure", "红外前置摄像头调用失败"),
    CABINET_OFFLINE("柜机", "cabinet_offline", "柜机离线"),
    CABINET_TEMPERATURE_ABNORMAL_LOW("柜机", "cabinet_temperature_abnormal_low", "温度过低"),
    CABINET_TEMPERATURE_ABNORMAL_HIGH("柜机", "cabinet_temperature_abnormal_high", "温度超高"),
    CABINET_ELECTRICITY_OVER_THRESHOLD("柜机", "cabinet_electricity_over_threshold", "用电量过量"),
    CABINET_NETWORK_DATA_OVER_THRESHOLD("柜机", "cabinet_network_data_over_threshold", "网络流量超限"),
    CABINET_DISK_OVER_THRESHOLD("柜机", "cabinet_disk_over_threshold", "磁盘空间不足"),
    CABINET_MEMORY_OVER_THRESHOLD("柜机", "cabinet_memory_over_threshold", "内存不足"),
    CABINET_ABNORMAL_RESTART("柜机", "cabinet_abnormal_restart", "异常重启"),
    //柜机软件异常
    SOFTWARE_EXCEPTION_OOM("软件", "software_exception_oom", "柜机软件异常-OOM内存溢出"), //应用内存溢出 软件异常
    /**
     * The key here is software_exception_anr, which does not follow the constant's name.
     */
    SOFTWARE_EXCEPTION_NO_RESPONSE("软件", "software_exception_anr", "柜机软件异常-页面无响应"), //应用无响应（ANR） 软件异常
    SOFTWARE_EXCEPTION_CRASH("软件", "software_exception_crash", "柜机软件异常-软件crash"), //应用崩溃 软件异常
    //柜机系统异常
    SYSTEM_EXCEPTION_HAVE_ROOT("系统", "system_exception_have_root", "柜机系统异常-系统被ROOT"),//柜机ROOT 系统异常
    SYSTEM_EXCEPTION_STATUS_BAR_SHOWS("系统", "system_exception_status_bar_shows", "柜机系统异常-状态栏显示"),//状态栏显示 系统异常
    //小票打印机
    PRINTER_NOT_COVERED("小票打印机", "printer_not_covered", "提示未合盖"),
    PRINTER_LABEL_NOT_POSITIONED("小票打印机", "printer_label_not_positioned", "标签不定位"),
    PRINTER_LACK_PAPER("小票打印机", "printer_lack_paper", "打印机缺纸"),
    PRINTER_BATTERY_HEALTH("小票打印机", "printer_battery_health", "电池健康度"),
    PRINTER_TEMPERATURE("小票打印机", "printer_temperature", "小票打印机温度"),


    // the ends of faults (IotRecovery)
    GRID_RECOVERY("格口", "grid_recovery", "格口恢复正常"),
    SCANNER_RECOVERY("扫码枪", "scanner_recovery", "扫码枪恢复正常"),
    NETWORK_RECOVERY("网络", "network_recovery", "网络恢复正常"),
    MONITOR_CAMERA_ONLINE("监控摄像头", "monitor_camera_online", "监控摄像头恢复在线"),

    //测试上报使用
    TEST_IOT_REPORT("APP", "test_iot_report", "测试报告"),

    /**
     * The lone semicolon ends the constant list, so a new constant goes above it, followed by a
     * comma.
     */
    ;


    /**
     * Public fields are read directly by code holding a constant; type groups constants by device,
     * and every scanner entry, for example, shares one type string.
     */
    public String type;
    public String title;
    public String desc;



    IotReport(String type, String title, String desc) {
        this.type = type;
        this.title = title;
        this.desc = desc;
    }

    /**
     * Linear scan over values() comparing title. A null or unknown key matches nothing and returns
     * null, and where keys repeat the earliest declared constant wins.
     */
    public static IotReport covert2Enum(String title) {
        IotReport[] values = IotReport.values();
        for (IotReport value : values) {
            if (value.title.equals(title)) {
                return value;
            }
        }

        return null;
    }

    @Override
    public String toString() {
        // Prints all three fields rather than the enum's default constant name.
        return "IotReport{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
