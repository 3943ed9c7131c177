/*
 * Holds the endpoint addresses for SDK error logs and for several ad networks. Each address is
 * built once, when the class loads, by appending a path to a base address from BaseService. Every
 * network has three entries: a collect endpoint on FACE_URL, plus report-rule and success-log
 * routes on ADNOTIFY that differ only by the route prefix.
 */
package com.ds.ad;

import com.ds.gamesdk.net.service.BaseService;

public class LogService {

    //SDK错误日志上报地址
    public static final String SDK_ERRORLOG_URL = BaseService.FACE_URL + "/mpsw/sdkErrorLog.php";

    //头条上报地址
    public static final String REPORT_SERVER_COLLECT = BaseService.FACE_URL + "/api/index.php?c=touTiao&a=collect";
    /**
     * The report-rule and success-log pair has the same shape for every network, so a new network
     * follows this pattern with its own route name.
     */
    public static final String REPORT_SERVER = BaseService.ADNOTIFY + "/mvc/web/index.php?r=TouTiao/report-rule";
    public static final String NOTIFY_REPORT_SUCCESS = BaseService.ADNOTIFY + "/mvc/web/index.php?r=TouTiao/success-log";

    //广点通上报地址
    public static final String REPORT_SERVER_COLLECT_GDT = BaseService.FACE_URL + "/api/index.php?c=gdtApi&a=collect";
    public static final String REPORT_SERVER_GDT = BaseService.ADNOTIFY + "/mvc/web/index.php?r=Gdt/report-rule";
    public static final String NOTIFY_REPORT_SUCCESS_GDT = BaseService.ADNOTIFY + "/mvc/web/index.php?r=Gdt/success-log";

    // 快手上报地址
    public static final String REPORT_SERVER_COLLECT_KS = BaseService.FACE_URL + "/api/index.php?c=ksApi&a=collect";
    public static final String REPORT_SERVER_KS = BaseService.ADNOTIFY + "/mvc/web/index.php?r=Ks/report-rule";
    public static final String NOTIFY_REPORT_SUCCESS_KS = BaseService.ADNOTIFY + "/mvc/web/index.php?r=Ks/success-log";

    // 百度上报地址
    public static final String REPORT_SERVER_COLLECT_BD = BaseService.FACE_URL + "/api/index.php?c=baiduApi&a=collect";
    public static final String REPORT_SERVER_BD = BaseService.ADNOTIFY + "/mvc/web/index.php?r=Baidu/report-rule";
    public static final String NOTIFY_REPORT_SUCCESS_BD = BaseService.ADNOTIFY + "/mvc/web/index.php?r=Baidu/success-log";

    // UC上报地址
    public static final String REPORT_SERVER_COLLECT_UC = BaseService.FACE_URL + "/api/index.php?c=UcApi&a=collect";
    public static final String REPORT_SERVER_UC = BaseService.ADNOTIFY + "/mvc/web/index.php?r=Uc/report-rule";
    public static final String NOTIFY_REPORT_SUCCESS_UC = BaseService.ADNOTIFY + "/mvc/web/index.php?r=Uc/success-log";


}
