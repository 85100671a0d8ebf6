/*
 * Drives MainActivity and AddActivity under Robolectric against the LitePal database and an app
 * media folder of empty files. It covers adding, editing and deleting records, the image grid, and
 * the all-files settings round trip. A LocalServer runs for each test so the AdSettings addresses
 * point at a live port. The static helpers are also used by MainActivityTest. Most helpers end by
 * idling the main looper, because clicks only post dialogs, activity starts and results, which run
 * when the looper drains.
 */
package com.zenreria.zdzq;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenreria.pickmedialib.MediaItem;
import com.zenreria.zdzq.activty.AddActivity;
import com.zenreria.zdzq.entity.WdddtModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** Records list, add, edit and delete, and the all-files access the picker waits for. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * Created in setUp and closed in tearDown, so each test gets its own server process.
     */
    LocalServer server;
    App app;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        server = new LocalServer();
        app = (App) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.close();
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals the string exactly, or
     * null. contentEquals compares any CharSequence, including styled text, and a null result
     * makes a caller's performClick throw.
     */
    static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * Searches only the most recently shown dialog, even if it has already been dismissed.
     */
    static TextView inDialog(String text) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    static void tap(String action) {
        inDialog(action).performClick();
        idle();
    }

    void access(int mode) {
        // Sets this app's mode for op code 92 under its own uid and package. The tests pass
        // MODE_ALLOWED or MODE_IGNORED to grant or withhold all-files access.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(92, Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Creates an empty file in the app's media folder; createNewFile just returns false if the
     * file exists. The grid lists files by extension, so no image bytes are needed.
     */
    File image(String name) throws Exception {
        File file = new File(app.getMediaPath(), name);
        file.createNewFile();
        return file;
    }

    /**
     * Title and content are the same string, and the path is derived from it: row("b") gives b, b
     * and /b.jpg, which the edit test expects to survive unchanged.
     */
    static WdddtModel row(String title) {
        WdddtModel m = new WdddtModel();
        m.title = m.content = title;
        m.path = "/" + title + ".jpg";
        m.save();
        return m;
    }

    static List<WdddtModel> rows() {
        return LitePal.findAll(WdddtModel.class);
    }

    /**
     * setup runs the activity through create, start and resume; idling then flushes work those
     * callbacks posted.
     */
    static <A extends Activity> A start(ActivityController<A> c) {
        c.setup();
        idle();
        return c.get();
    }

    /** Taps img1 and answers the picker with the file, as the system would. */
    static void pick(AddActivity add, File file) {
        add.findViewById(R.id.img1).performClick();
        idle();
        ShadowActivity.IntentForResult r = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", r.intent.getAction() + " " + r.intent.getType());
        // The reply carries a file Uri, so PickerMediaContract.pathOf returns uri.getPath, the
        // file's own path, without querying MediaStore.
        shadowOf(add).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /**
     * Only the name field is set; the notes field keeps whatever it held, such as the loaded
     * content when editing.
     */
    static void save(AddActivity add, String name) {
        ((EditText) add.findViewById(R.id.add_name)).setText(name);
        add.findViewById(R.id.add).performClick();
        idle();
    }

    @Test
    public void addRecord() throws Exception {
        ActivityController<MainActivity> main = buildActivity(MainActivity.class);
        // MainActivity is started first so its record list can be checked after the save.
        start(main);
        AddActivity add = start(buildActivity(AddActivity.class));
        File file = image("a.jpg");
        pick(add, file);
        ((EditText) add.findViewById(R.id.add_total)).setText("notes");
        save(add, "lamp");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        WdddtModel m = rows().get(0);
        // The saved row holds the picked file's absolute path, the name and the notes.
        assertEquals(file.getPath() + " lamp notes", m.path + " " + m.title + " " + m.content);
        // The new row appears only after pause and resume, so the test expects the record list to
        // reload in onResume.
        main.pause().resume();
        idle();
        RecyclerView rv1 = main.get().findViewById(R.id.rv1);
        assertNotNull(find(rv1, "lamp"));
        assertNotNull(find(rv1, "notes"));
    }

    @Test
    public void addNeedsImageAndName() throws Exception {
        // A null id starts the add screen, not an edit of a missing record.
        MainActivity main = start(buildActivity(MainActivity.class));
        // The started intent is fed to a new AddActivity, so the screen is built exactly from what
        // start(main, null) put in it.
        AddActivity.start(main, null);
        AddActivity add = start(buildActivity(AddActivity.class, shadowOf(main).getNextStartedActivity()));
        assertEquals("添加", ((QMUITopBarLayout) add.findViewById(R.id.topbar)).getTopBar().getTitle());
        // Saving without an image shows the image prompt first; with an image but an empty name it
        // shows the name prompt. Neither saves a row or closes the screen.
        save(add, "lamp");
        assertNotNull(inDialog("请先添加图片"));
        pick(add, image("a.png"));
        save(add, "");
        assertNotNull(inDialog("请先输入名称"));
        assertTrue(rows().isEmpty());
        assertFalse(add.isFinishing());
    }

    @Test
    public void pickerWaitsForAllFilesAccess() {
        access(AppOpsManager.MODE_IGNORED);
        AddActivity add = start(buildActivity(AddActivity.class));
        ShadowActivity shadow = shadowOf(add);
        // Each pass clicks img1 while access is withheld (ignored at start, and reset by the first
        // pass), so both clicks show the prompt. The first pass returns from settings still
        // without access; the second returns with access.
        for (int mode : new int[]{AppOpsManager.MODE_IGNORED, AppOpsManager.MODE_ALLOWED}) {
            add.findViewById(R.id.img1).performClick();
            idle();
            assertNotNull(inDialog("存储权限，用于文件选择"));
            tap("去授权");
            ShadowActivity.IntentForResult r = shadow.getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, r.intent.getAction());
            assertEquals("package:com.zenreria.zdzq", r.intent.getDataString());
            // The result is CANCELED in both passes, so the activity must check the current mode
            // on return rather than trust the result code.
            access(mode);
            shadow.receiveResult(r.intent, Activity.RESULT_CANCELED, null);
            idle();
        }
        // Back without access nothing opens; back with access the picker opens.
        assertEquals(Intent.ACTION_GET_CONTENT, shadow.getNextStartedActivityForResult().intent.getAction());
        assertNull(shadow.getNextStartedActivityForResult());
    }

    @Test
    public void editUpdatesTappedRecord() {
        row("a");
        WdddtModel b = row("b");
        // Child 1 of rv1 is row "b", so rows are shown in insertion order.
        MainActivity main = start(buildActivity(MainActivity.class));
        ((RecyclerView) main.findViewById(R.id.rv1)).getChildAt(1).performClick();
        idle();
        AddActivity add = start(buildActivity(AddActivity.class, shadowOf(main).getNextStartedActivity()));
        assertEquals("修改", ((QMUITopBarLayout) add.findViewById(R.id.topbar)).getTopBar().getTitle());
        assertEquals("b", ((EditText) add.findViewById(R.id.add_name)).getText().toString());
        assertEquals("b", ((EditText) add.findViewById(R.id.add_total)).getText().toString());
        save(add, "c");
        List<WdddtModel> rows = rows();
        assertEquals(2, rows.size());
        assertEquals("a", rows.get(0).title);
        // The id stays the same, so the edit updates the row instead of inserting one. Only the
        // title changes, because no new image was picked and the notes field kept "b".
        assertEquals(b.id, rows.get(1).id);
        assertEquals("c b /b.jpg", rows.get(1).title + " " + rows.get(1).content + " " + rows.get(1).path);
    }

    @Test
    public void deleteRecordAsks() {
        row("a");
        row("b");
        MainActivity main = start(buildActivity(MainActivity.class));
        RecyclerView rv1 = main.findViewById(R.id.rv1);
        // A long click opens the confirmation dialog. "否" closes it with both rows kept; "是"
        // deletes the tapped row.
        rv1.getChildAt(1).performLongClick();
        idle();
        assertNotNull(inDialog("是否删除该条记录"));
        tap("否");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, rows().size());
        rv1.getChildAt(1).performLongClick();
        idle();
        tap("是");
        // Advances the looper clock by 600 ms so that work the deletion posted with a delay up to
        // that length runs before the checks.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("a", rows().get(0).title);
        assertEquals(1, rows().size());
        assertEquals(1, ((BaseQuickAdapter<?, ?>) rv1.getAdapter()).getData().size());
    }

    static List<?> grid(MainActivity main) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) main.findViewById(R.id.rv2)).getAdapter()).getData();
    }

    @Test
    public void gridListsImagesWithAccess() throws Exception {
        File a = image("a.jpg");
        File b = image("b.png");
        // c.txt has an extension the lister does not accept, so only the two images may show.
        image("c.txt");
        access(AppOpsManager.MODE_IGNORED);
        ActivityController<MainActivity> c = buildActivity(MainActivity.class);
        MainActivity main = start(c);
        TextView record = main.findViewById(R.id.tabRecord);
        TextView media = main.findViewById(R.id.tabMedia);
        RecyclerView rv1 = main.findViewById(R.id.rv1);
        RecyclerView rv2 = main.findViewById(R.id.rv2);
        media.performClick();
        idle();
        assertEquals(Color.parseColor("#1AB1FF"), media.getCurrentTextColor());
        assertEquals(Color.parseColor("#aaaaaa"), record.getCurrentTextColor());
        assertEquals(View.VISIBLE, rv2.getVisibility());
        assertEquals(View.GONE, rv1.getVisibility());
        // While access is withheld, the media tab shows an empty grid.
        assertTrue(grid(main).isEmpty());
        access(AppOpsManager.MODE_ALLOWED);
        // Granting access is seen only after pause and resume, so the grid reloads in onResume.
        c.pause().resume();
        idle();
        assertEquals(3, ((GridLayoutManager) rv2.getLayoutManager()).getSpanCount());
        // Files are listed sorted by name, so a.jpg comes before b.png.
        assertEquals(2, grid(main).size());
        assertEquals(a.getPath(), ((MediaItem) grid(main).get(0)).getPath());
        assertEquals(b.getPath(), ((MediaItem) grid(main).get(1)).getPath());
        record.performClick();
        idle();
        assertEquals(Color.parseColor("#1AB1FF"), record.getCurrentTextColor());
        assertEquals(Color.parseColor("#aaaaaa"), media.getCurrentTextColor());
        assertEquals(View.VISIBLE, rv1.getVisibility());
        assertEquals(View.GONE, rv2.getVisibility());
    }

    /**
     * Leaves the op mode at its default, which the preview and delete tests rely on to let the
     * grid list their files.
     */
    static MainActivity mediaTab() {
        MainActivity main = start(buildActivity(MainActivity.class));
        main.findViewById(R.id.tabMedia).performClick();
        idle();
        return main;
    }

    @Test
    public void previewTappedImage() throws Exception {
        image("a.jpg");
        File b = image("b.jpg");
        MainActivity main = mediaTab();
        ((RecyclerView) main.findViewById(R.id.rv2)).getChildAt(1).performClick();
        idle();
        // Tapping grid child 1, b.jpg in name order, must start the preview screen with that
        // file's path in the image extra.
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals("cc.shinichi.library.ImagePreviewActivity", preview.getComponent().getClassName());
        assertEquals(b.getPath(), preview.getStringExtra("image"));
    }

    @Test
    public void deleteImageAsks() throws Exception {
        File a = image("a.jpg");
        File b = image("b.jpg");
        // Long-clicking grid child 0 targets a.jpg.
        MainActivity main = mediaTab();
        ((RecyclerView) main.findViewById(R.id.rv2)).getChildAt(0).performLongClick();
        idle();
        tap("是");
        // The 600 ms advance runs the delayed removal; only a.jpg is deleted and the grid drops to
        // one item.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertEquals(1, grid(main).size());
    }
}
