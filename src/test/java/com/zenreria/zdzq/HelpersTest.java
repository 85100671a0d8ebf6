/*
 * Checks small static helpers under Robolectric: the record-number string picked by a static flag,
 * random ranges, the current date, the Wi-Fi address, the fixed image and tool lists, Tab1Model's
 * per-type row queries, and the one-time database copy. The one test that changes static state
 * puts it back in a finally block. The tests count saved rows and check that no database file
 * exists yet, so they rely on each test getting a fresh app data directory.
 */
package com.zenreria.zdzq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zenreria.zdzq.ad.AdSettings;
import com.zenreria.zdzq.data.CommonUtils;
import com.zenreria.zdzq.data.MaomiDatabaseCopier;
import com.zenreria.zdzq.data.QdImagePicker;
import com.zenreria.zdzq.entity.Tab1Model;
import com.zenreria.zdzq.entity.ToolsModel;
import com.zenreria.zdzq.entity.dianlu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final App app = App.getContext();

    @Test
    public void commonUtils() throws Exception {
        // AdSettings.primaryRecordNumber is static, so the finally block restores it to true even
        // when an assertion fails; otherwise later tests in the same JVM would read the second
        // record number.
        try {
            assertEquals("备案号 1", app.getString(CommonUtils.getRecordNumberRes()));
            AdSettings.primaryRecordNumber = false;
            assertEquals("备案号 2", app.getString(CommonUtils.getRecordNumberRes()));
        } finally {
            AdSettings.primaryRecordNumber = true;
        }
        Set<Integer> seen = new HashSet<>();
        // Three hundred draws must produce exactly {3, 4, 5}, so the lower bound is inclusive and
        // the upper bound exclusive; the chance that a value is missed by luck is about 3 ×
        // (2/3)^300.
        for (int i = 0; i < 300; i++) seen.add(CommonUtils.randomInt(3, 6));
        assertEquals(Set.of(3, 4, 5), seen);
        // LocalDate.toString gives the ISO form yyyy-MM-dd, so getCurrentDate must use that
        // format.
        assertEquals(LocalDate.now().toString(), CommonUtils.getCurrentDate());

        // The shadowed WifiManager returns this connection info, so getLocalIpAddress must read
        // the address from the Wi-Fi connection and format it as a dotted string.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        assertEquals("192.168.1.23", CommonUtils.getLocalIpAddress(app));
    }

    @Test
    public void staticLists() {
        List<Integer> ids = QdImagePicker.getImageIds();
        // Turning the list into a HashSet proves the 49 ids are all distinct, and each must
        // resolve to a drawable.
        assertEquals(49, new HashSet<>(ids).size());
        for (int id : ids) assertNotNull(app.getDrawable(id));
        // Index 40 holds qd_43 and index 41 holds qd_42, so the list order is pinned exactly and
        // is not numeric.
        assertEquals(R.mipmap.qd_43, (int) ids.get(40));
        assertEquals(R.mipmap.qd_42, (int) ids.get(41));
        assertEquals(R.mipmap.qd_50, (int) ids.get(48));
        // Every random pick must come from getImageIds.
        for (int i = 0; i < 200; i++) assertTrue(ids.contains(QdImagePicker.randomImageId()));

        List<ToolsModel> tools = ToolsModel.loadTools2();
        assertEquals(10, tools.size());
        // The first tool's path is a web address, while its img field holds a local asset page
        // rather than an image.
        assertTrue(tools.get(0).getPath().startsWith("https://"));
        assertEquals("file:///android_asset/electrician_manual/dgrmjc.htm", tools.get(0).getImg());
    }

    @Test
    public void tab1Rows() {
        List<Tab1Model> models = Tab1Model.getmodels();
        Tab1Model basic = models.get(0), other = models.get(1);
        // Rows 0 to 6 get basic's type and rows 7 and 8 get other's, giving 7 and 2 rows.
        for (int i = 0; i < 9; i++) {
            dianlu row = new dianlu();
            row.type = i < 7 ? basic.title : other.title;
            row.save();
        }
        // With 7 matching rows, getdata returns 4 and getdata1 returns 6, so each query caps its
        // count; other has only 2 rows, so getdata1 returns both.
        assertEquals(4, basic.getdata().size());
        List<dianlu> six = basic.getdata1();
        assertEquals(6, six.size());
        for (dianlu row : six) assertEquals(basic.title, row.type);
        assertEquals(2, other.getdata1().size());
    }

    @Test
    public void maomiCopiedOnce() {
        File file = app.getDatabasePath("maomi.db");
        // The file must not exist before the first open, so the copy has to happen inside
        // openMaomiDatabase.
        assertFalse(file.exists());
        SQLiteDatabase db = new MaomiDatabaseCopier().openMaomiDatabase();
        assertEquals(file.getPath(), db.getPath());
        // The table created after the first open must still exist after the second open, which
        // shows that the copier keeps an existing file and does not copy it again.
        db.execSQL("create table kept (x)");
        db.close();
        db = new MaomiDatabaseCopier().openMaomiDatabase();
        try (Cursor c = db.rawQuery("select * from sqlite_master where name='kept'", null)) {
            assertEquals(1, c.getCount());
        }
        db.close();
    }
}
