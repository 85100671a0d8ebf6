/*
 * Robolectric tests that run DeviceReporter.reportDevice while a LocalServer is open, then read
 * what it received through nextLine. A third test checks the shared job-type list.
 */
package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zenreria.zdzq.ad.AdSettings;
import com.zenreria.zdzq.data.DeviceReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceReporterTest {
    @Test
    public void reportPostsTheLookedUpAndWifiAddresses() throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf((WifiManager) App.getContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        try (LocalServer server = new LocalServer()) {
            DeviceReporter.reportDevice();
            // The expected addIp line carries the looked-up address as localIp, the Wi-Fi address
            // as privateIp, and isCollect taken from AdSettings.
            assertEquals("addIp {channel=official, isCollect=false, localIp=127.0.0.1, mark=网络测试, oAid=,"
                    + " packageName=com.zenreria.zdzq, privateIp=192.168.1.23}", server.nextLine(10000));
        }
    }

    @Test
    public void failedLookupSendsNothing() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // The lookup is pointed at a path the server does not serve, so it fails. The test
            // then expects no report line within the wait.
            AdSettings.ipLookupUrl = "http://127.0.0.1:" + server.port + "/missing";
            DeviceReporter.reportDevice();
            assertNull(server.nextLine(2000));
        }
    }

    @Test
    public void jobTypesAreSharedAndRefilledWhenEmptied() {
        // The list is cleared through the returned reference, and the next call returns that same
        // object refilled with all ten types, so every caller shares one list.
        List<String> types = DeviceReporter.getJobTypes();
        types.clear();
        assertSame(types, DeviceReporter.getJobTypes());
        assertEquals(10, types.size());
        assertEquals("低压电工作业", types.get(0));
        assertEquals("初级电工证", types.get(9));
    }
}
