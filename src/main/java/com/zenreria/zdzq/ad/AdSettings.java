package com.zenreria.zdzq.ad;

/**
 * App settings read by the ad screens and the device report. Runs and tests point the two
 * addresses at a server on this machine.
 */
public class AdSettings {
    /** Sent with the device report. */
    public static boolean isCollect = false;
    /** Chooses which record-number string CommonUtils shows. */
    public static boolean primaryRecordNumber = true;
    /** The IP-lookup service that DeviceReporter asks for the public address. */
    public static String ipLookupUrl = "https://ip.cn/api/index?ip=&type=0";
    /** Base address that the report's form requests are posted to. */
    public static String reportBaseUrl = "http://127.0.0.1:8080/";

    public static boolean usePrimaryRecordNumber() {
        return primaryRecordNumber;
    }
}
