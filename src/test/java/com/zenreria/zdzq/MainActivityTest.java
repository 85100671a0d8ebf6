/*
 * Launches MainActivity on the configured 360×640 dp xhdpi screen with native graphics, against a
 * LocalServer that receives the startup report. The first test checks the initial tab and lists,
 * waits for the report line, then renders the decor view. The second test clicks the top bar's
 * buttons and menu rows and reads the intents they start. View lookup by exact text and looper
 * idling come from RecordsTest's static helpers.
 */
package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreria.zdzq.activty.AddActivity;
import com.zenreria.zdzq.activty.ExamActivity;
import com.zenreria.zdzq.fragment.Tab4Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;

/**
 * The start: also the README's run command, which prints the main screen's texts and saves
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {
    @Test
    public void startShowsTab4FragmentAndReportsTheDevice() throws Exception {
        // Registers an external storage directory before the activity starts, as RecordsTest also
        // does.
        ShadowEnvironment.addExternalDir("sdcard");
        // The server is created before the activity, so the AdSettings addresses already point at
        // it when startup sends its report.
        try (LocalServer server = new LocalServer()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Idling the main looper runs posted startup work before the views are read.
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Tab4Fragment);
            assertEquals("记录", ((TextView) activity.findViewById(R.id.tabRecord)).getText().toString());
            assertEquals("图片", ((TextView) activity.findViewById(R.id.tabMedia)).getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.rv1).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.rv2).getVisibility());
            // Waits up to 10 s. If no line arrives, report is null and the next line throws
            // NullPointerException instead of failing the assertion with a message.
            String report = server.nextLine(10000);
            assertTrue(report, report.startsWith("addIp {") && report.contains("packageName=com.zenreria.zdzq"));

            View decor = activity.getWindow().getDecorView();
            printTexts(decor);
            // The qualifiers give a 360×640 dp screen at xhdpi, 2 px per dp, so the decor view
            // should measure about 720×1280 px; the native graphics mode makes draw produce real
            // pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // A relative path, so the target directory must already exist under the working
            // directory; otherwise FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    @Test
    public void barStartsAddAndExamModes() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        try (LocalServer server = new LocalServer()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View bar = activity.findViewById(R.id.topbar);
            // Clicking "添加" must start AddActivity without an id extra, which is the add mode
            // rather than an edit.
            RecordsTest.find(bar, "添加").performClick();
            Intent add = shadowOf(activity).getNextStartedActivity();
            assertEquals(AddActivity.class.getName(), add.getComponent().getClassName());
            assertFalse(add.hasExtra("id"));

            RecordsTest.find(bar, "练习").performClick();
            // The practice menu maps "判断题" to Type 2 and "搜索" to Type 9 with the typed text as
            // title.
            pick("判断题");
            Intent exam = shadowOf(activity).getNextStartedActivity();
            assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
            assertEquals(2, exam.getIntExtra("Type", 0));

            RecordsTest.find(bar, "练习").performClick();
            pick("搜索");
            // Searching for an empty string returns the first TextView with no text in the dialog,
            // here the search box.
            RecordsTest.inDialog("").setText("电压");
            RecordsTest.tap("确定");
            Intent search = shadowOf(activity).getNextStartedActivity();
            assertEquals(9, search.getIntExtra("Type", 0));
            assertEquals("电压", search.getStringExtra("title"));
        }
    }

    /** A menu item's click listener is on the row around its text. */
    private static void pick(String item) {
        ((View) RecordsTest.inDialog(item).getParent()).performClick();
        // The click only posts the dialog action or activity start; idling runs it before the next
        // lookup or intent check.
        RecordsTest.idle();
    }

    /**
     * Walks the tree depth-first in child order and prints only shown TextViews, including
     * subclasses such as buttons and edit fields; hidden branches such as the gone list print
     * nothing.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("[screen] " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
