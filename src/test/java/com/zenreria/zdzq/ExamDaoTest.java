/*
 * Robolectric tests that call ExamDao's static queries on data.db. They check paging offsets,
 * renewal of the daily set, the wrong-answer and favourite rules, the order of the mock set, and
 * the test-score counts. ids joins question IDs, each followed by a comma.
 */
package com.zenreria.zdzq;

import static com.zenreria.zdzq.ExamActivityTest.count;
import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.zenreria.zdzq.data.ExamDao;
import com.zenreria.zdzq.entity.ExamModel;
import com.zenreria.zdzq.entity.TextModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The rules ExamDao's statics keep over data.db. */
@RunWith(RobolectricTestRunner.class)
public class ExamDaoTest {
    private static String ids(List<ExamModel> list) {
        StringBuilder b = new StringBuilder();
        for (ExamModel m : list) b.append(m.getIdS()).append(',');
        return b.toString();
    }

    @Test
    public void pagesAndCountsFollowOffsets() {
        assertEquals(47, ExamDao.countByLevel(1));
        assertEquals(6, ExamDao.countByLevelAndType(2, 0));
        // Pages hold 20 rows, so page 2 of level 1's 47 questions holds IDs 41..47 and page 3
        // holds none.
        assertEquals("41,42,43,44,45,46,47,", ids(ExamDao.getExamsByLevelPage(1, 2)));
        assertEquals("", ids(ExamDao.getExamsByLevelPage(1, 3)));
        // Level 1 has 22 true/false questions, so page 1 of them holds only IDs 46 and 47.
        assertEquals("46,47,", ids(ExamDao.getExamsByLevelAndTypePage(1, 0, 1)));
        assertEquals("22,23,", ids(ExamDao.getExamsByLevelTypePage(1, 1, 2, 21)));
        assertEquals("47,", ids(ExamDao.getExamsByLevelLimitOffset(1, 5, 46)));
    }

    @Test
    public void dailySetIsRenewedOnAnotherDayPerLevel() {
        assertEquals(20, ExamDao.getDailyExams(1).size());
        assertEquals(12, ExamDao.getDailyExams(2).size());
        SQLiteDatabase db = new ExamDao().openDataDatabase();
        // Backdating level 1's rows makes the next call renew its 20 rows. Level 2's 12 rows stay,
        // for 32 in all.
        db.execSQL("update DAILY_EXAM set CURRENT_DAY='20000101' where LEVEL=1");
        db.close();
        assertEquals(20, ExamDao.getDailyExams(1).size());
        assertEquals(0, count("select count(*) from DAILY_EXAM where CURRENT_DAY='20000101'"));
        assertEquals(32, count("select count(*) from DAILY_EXAM"));
    }

    @Test
    public void wrongQuestionsAreKeptOncePerQuestion() {
        ExamModel first = ExamDao.getExamsByLevelPage(1, 0).get(0);
        ExamDao.addWrongQuestion(first);
        // Adding the same question twice keeps one row, so two distinct questions count 2, one of
        // them above level 1.
        ExamDao.addWrongQuestion(first);
        ExamDao.addWrongQuestion(ExamDao.getExamsByLevelPage(2, 0).get(0));
        assertEquals(2, ExamDao.countWrongQuestions());
        assertEquals(1, ExamDao.countWrongQuestionsAboveLevel1());
        assertEquals("1,48,", ids(ExamDao.getWrongQuestionExams()));
    }

    @Test
    public void favouriteAndWrongListKeepToTheQuestionsLevel() {
        // Level 2 takes the IDs 1..12 that level 1 holds too.
        SQLiteDatabase db = new ExamDao().openDataDatabase();
        // A table made by create-as-select carries no key or unique constraint, so the update
        // below can give level-2 rows IDs already used at level 1.
        db.execSQL("create table T as select * from ELECTRICAL_EXAM");
        db.execSQL("drop table ELECTRICAL_EXAM");
        db.execSQL("alter table T rename to ELECTRICAL_EXAM");
        db.execSQL("update ELECTRICAL_EXAM set ID=ID-47 where LEVEL=2");
        db.close();
        ExamModel second = ExamDao.getExamsByLevelPage(2, 0).get(0);
        ExamDao.toggleFavorite(second);
        assertEquals(1, ExamDao.countFavorite());
        ExamDao.addWrongQuestion(second);
        // Comparing titles shows the list returned the level-2 question, not the level-1 question
        // with the same ID.
        assertEquals(second.getTitle(), ExamDao.getWrongQuestionExams().get(0).getTitle());
    }

    @Test
    public void mockSetPutsTrueFalseFirstAndStopsShort() {
        List<ExamModel> mock = ExamDao.getMockExams(1);
        // Level 1's 22 true/false questions come first, at indices 0..21. Level 2 has only 12
        // questions, so its set is that size.
        assertEquals(0, mock.get(21).getType());
        assertEquals(1, mock.get(22).getType());
        assertEquals(12, ExamDao.getMockExams(2).size());
    }

    @Test
    public void testStatsCountPassesFromSixtyAndPractice() {
        assertEquals(0, ExamDao.getMaxTestLevel());
        // Scores 59, 60 and 85 give 3 tests, 2 passes because 60 passes, and a best score of 85.
        for (int level : new int[]{59, 60, 85}) {
            TextModel t = new TextModel();
            t.setLevel(level);
            ExamDao.addText(t);
        }
        assertEquals(3, ExamDao.countTestExams());
        assertEquals(2, ExamDao.countPassedTestExams());
        assertEquals(85, ExamDao.getMaxTestLevel());
        ExamDao.updatePracticeTimes(ExamDao.getExamsByLevelPage(2, 0).get(0));
        // A practised level-2 question counts above level 1 but not in level 1's count.
        assertEquals(0, ExamDao.countPracticed(1));
        assertEquals(1, ExamDao.countPracticedAboveLevel1());
    }
}
