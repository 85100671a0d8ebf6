/*
 * Small static helpers: today's date as text, the Wi-Fi IPv4 address as dotted text, a bounded
 * random integer, and a choice between two record-number string resources.
 */
package com.zenreria.zdzq.data;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zenreria.zdzq.ad.AdSettings;
import com.zenreria.zdzq.R;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Random;

public class CommonUtils {


    public static String getCurrentDate() {
        // Stays null if formatting throws; otherwise it holds the local date in zero-padded
        // yyyy-MM-dd form.
        String today = null;
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        try {
            // 当前日期
            LocalDateTime now = LocalDateTime.now();
            today = now.format(formatter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return today;
    }

    public static String getLocalIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();

        // The address is stored with its first octet in the lowest byte
        return String.format("%d.%d.%d.%d",
                (ipAddress & 0xff),
                (ipAddress >> 8 & 0xff),
                (ipAddress >> 16 & 0xff),
                (ipAddress >> 24 & 0xff));
    }
    public static int randomInt(int min, int max)
    {
        Random random = new Random();
        // The upper bound is exclusive and max must be greater than min, because nextInt needs a
        // positive bound: min 3 and max 7 give nextInt(4), so the result is 3 to 6.
        return random.nextInt(max - min) + min;
    }
    public static int getRecordNumberRes() {
        if(AdSettings.usePrimaryRecordNumber()) {
            return R.string.beianhao;
        }
        return R.string.beianhao1;
    }
}
