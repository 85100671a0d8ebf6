/*
 * Robolectric tests that drive ExamActivity through its views and check both the screen and the
 * rows written to data.db. Each test starts the screen, then runs the main looper until loading
 * settles. Helpers swipe the question pager, tap options, use the answer-sheet dialog and read tip
 * dialogs. count runs a one-number SQL query and is also used by ExamDaoTest.
 */
package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreria.zdzq.activty.ExamActivity;
import com.zenreria.zdzq.adapter.ExamAdapter;
import com.zenreria.zdzq.data.ExamDao;
import com.zenreria.zdzq.entity.ExamModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** ExamActivity started by its Intent, one test per mode family and per screen job. */
@RunWith(RobolectricTestRunner.class)
public class ExamActivityTest {
    private ActivityController<ExamActivity> ctl;
    private ExamActivity a;

    /**
     * For Type 7 and above, the test waits until the pager has questions or the empty text is
     * shown. Lower types count as loaded once setup returns.
     */
    private void start(int type, String title) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class)
                .putExtra("Type", type).putExtra("level", 1).putExtra("title", title);
        ctl = Robolectric.buildActivity(ExamActivity.class, i).setup();
        a = ctl.get();
        waitFor(() -> type < 7 || adapter().getItemCount() > 0 || a.findViewById(R.id.tv_empty).isShown());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, running queued main-thread work each time, so
     * results posted from other threads get applied. After about five seconds it stops without
     * failing, and the caller's assertions decide the result.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }

    private ExamAdapter adapter() {
        return (ExamAdapter) ((RecyclerView) a.findViewById(R.id.recycler_exam)).getAdapter();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private View page(int pos) {
        return ((RecyclerView) a.findViewById(R.id.recycler_exam)).findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Swipes to question pos and taps its right option, or a wrong one. */
    private void answer(int pos, boolean right) {
        swipe(pos);
        // Turns the answer letter into a child index, so answer C taps the third option. A wrong
        // tap picks the first option, or the second when the answer is A.
        int letter = adapter().getItem(pos).getAnswer().charAt(0) - 'A';
        ((ViewGroup) page(pos).findViewById(R.id.ll_options)).getChildAt(right ? letter : letter == 0 ? 1 : 0).performClick();
        idle();
    }

    private void swipe(int pos) {
        ((RecyclerView) a.findViewById(R.id.recycler_exam)).smoothScrollToPosition(pos);
        // Moving the paused main clock on by three seconds lets the smooth scroll finish and the
        // pager's callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Opens the answer sheet, taps number pos + 1 and returns how many numbers it offers. */
    private int sheet(int pos) {
        click(R.id.qtv_num);
        RecyclerView s = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_answer_sheet);
        TextView number = (TextView) s.findViewHolderForAdapterPosition(pos).itemView;
        assertEquals(String.valueOf(pos + 1), number.getText().toString());
        number.performClick();
        idle();
        return s.getAdapter().getItemCount();
    }

    private static String tip() {
        // Returns the first non-empty text in the latest dialog's views, which for a tip dialog is
        // its message.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Reads the first column of the first row, then closes the cursor and the database, so the
     * query must return a row.
     */
    static int count(String sql) {
        SQLiteDatabase db = new ExamDao().openDataDatabase();
        Cursor c = db.rawQuery(sql, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        db.close();
        return n;
    }

    @Test
    public void pagedModeAnswersCountsRecordsAndPagesWhileSwiping() throws Exception {
        start(4, "章节");
        // Mode 4 counts all 47 level-1 questions but loads them 20 per page.
        assertEquals("1/47", text(R.id.qtv_num));
        assertEquals(20, adapter().getItemCount());
        // A wrong first answer sets RESULT_OK and reveals that page's answer and analysis.
        answer(0, false);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("答案：A", ((TextView) page(0).findViewById(R.id.tv_answer)).getText().toString());
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.tv_analysis).getVisibility());
        answer(1, true);
        assertEquals("1", text(R.id.tv_correct));
        assertEquals("1", text(R.id.tv_wrong));
        assertEquals(1, count("select count(*) from WRONG_QUESTION where ID='1' and LEVEL=1"));
        assertEquals(2, count("select count(*) from ELECTRICAL_EXAM where PRACTICE_TIMES!=0"));
        // Reaching question 20, the last one loaded, loads the next page and brings the item count
        // to 40.
        swipe(19);
        assertEquals("20/47", text(R.id.qtv_num));
        assertEquals(40, adapter().getItemCount());
    }

    @Test
    public void mockModeSavesCorrectCountWhenClosed() throws Exception {
        start(5, null);
        assertEquals("1/100", text(R.id.qtv_num));
        assertEquals(47, adapter().getItemCount());
        answer(0, true);
        answer(1, true);
        // Finishing before destroy makes isFinishing true, which is when AdActivity calls
        // saveExamResult. One test row is saved, and its level is 2, the number of right answers.
        a.finish();
        ctl.pause().stop().destroy();
        assertEquals(1, ExamDao.countTestExams());
        assertEquals(2, ExamDao.getMaxTestLevel());
    }

    @Test
    public void dailyModeShowsTodaysSet() throws Exception {
        start(6, null);
        StringBuilder shown = new StringBuilder(), again = new StringBuilder();
        for (ExamModel m : adapter().getData()) shown.append(m.getIdS()).append(',');
        // Asking for the daily set again gives the same IDs in the same order, so the set holds
        // for the day.
        for (ExamModel m : ExamDao.getDailyExams(1)) again.append(m.getIdS()).append(',');
        assertEquals(20, adapter().getItemCount());
        assertEquals(again.toString(), shown.toString());
    }

    @Test
    public void wrongModeListsWrongAnswersOnceAndEmptyModeSaysSo() throws Exception {
        start(7, "我的错题");
        // With no wrong answers, the empty text names the title passed in and the counter reads
        // 0/0.
        assertEquals("暂无我的错题", text(R.id.tv_empty));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("0/0", text(R.id.qtv_num));
        // Question ID 3 is added directly, so the reopened mode lists only it. Answering it wrong
        // again keeps one row.
        ExamDao.addWrongQuestion(ExamDao.getExamsByLevelPage(1, 0).get(2));
        start(7, null);
        assertEquals("1/1", text(R.id.qtv_num));
        answer(0, false);
        assertEquals(1, count("select count(*) from WRONG_QUESTION"));
        assertEquals(1, count("select count(*) from ELECTRICAL_EXAM where ID=3 and PRACTICE_TIMES!=0"));
    }

    @Test
    public void favouriteTogglesAndLeavesTheFavouriteList() throws Exception {
        start(1, null);
        click(R.id.qtv_collection);
        TextView fav = a.findViewById(R.id.qtv_collection);
        assertEquals(R.mipmap.ic_collection_sel, shadowOf(fav.getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals(1, ExamDao.countFavorite());
        click(R.id.qtv_collection);
        assertEquals(R.mipmap.ic_collection_nor, shadowOf(fav.getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals(0, ExamDao.countFavorite());
        // Favourites are set on ID 48 at level 2 and on the first level-1 question, so mode 8
        // lists two.
        ExamDao.toggleFavorite(ExamDao.getExamsByLevelPage(2, 0).get(0));
        ExamDao.toggleFavorite(ExamDao.getExamsByLevelPage(1, 0).get(0));
        start(8, null);
        assertEquals("1/2", text(R.id.qtv_num));
        // Unfavouriting in mode 8 drops the current question from the list. Dropping the last one
        // shows the empty text.
        click(R.id.qtv_collection);
        assertEquals("1/1", text(R.id.qtv_num));
        assertEquals("48", adapter().getItem(0).getIdS());
        click(R.id.qtv_collection);
        assertEquals(0, ExamDao.countFavorite());
        assertEquals("0/0", text(R.id.qtv_num));
        assertEquals("暂无收藏", text(R.id.tv_empty));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void searchModeListsMatchingTitles() throws Exception {
        start(9, "电阻");
        assertEquals("1/15", text(R.id.qtv_num));
        assertEquals(15, adapter().getItemCount());
        for (ExamModel m : adapter().getData()) assertTrue(m.getTitle().contains("电阻"));
    }

    @Test
    public void answerSheetJumpsLoadsMissingPagesAndFailsPastTheData() throws Exception {
        start(4, null);
        // Number 11 lies in the first loaded page, so the jump loads nothing.
        assertEquals(47, sheet(10));
        assertEquals("11/47", text(R.id.qtv_num));
        assertEquals(20, adapter().getItemCount());
        // Number 26 lies in the unloaded second page, which is loaded before the jump.
        sheet(25);
        waitFor(() -> adapter().getItemCount() > 20);
        assertEquals("26/47", text(R.id.qtv_num));
        assertEquals(40, adapter().getItemCount());
        // Swiping near the end loads the last page of 7, for 47 items with no repeated ID.
        swipe(38);
        Set<String> ids = new HashSet<>();
        for (ExamModel m : adapter().getData()) ids.add(m.getIdS());
        assertEquals(47, adapter().getItemCount());
        assertEquals(47, ids.size());
        // Mode 3 counts 50, but number 31 has no data, so the jump fails with a tip and the
        // counter stays at 1.
        start(3, null);
        sheet(30);
        waitFor(() -> "跳转失败".equals(tip()));
        assertEquals("跳转失败", tip());
        assertEquals("1/50", text(R.id.qtv_num));
    }

    /**
     * Depth-first search. A TextView returns its own text even when empty, and the parent loop
     * skips empty results.
     */
    private static String find(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = find(((ViewGroup) v).getChildAt(i));
            if (t != null && !t.isEmpty()) return t;
        }
        return null;
    }
}
