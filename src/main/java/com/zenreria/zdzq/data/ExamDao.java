/*
 * Reads and writes the question bank and the user's progress in the SQLite file data.db, which
 * openDataDatabase copies from the app's assets on first use and opens on each call. Each static
 * method creates a throwaway ExamDao only to reach openDataDatabase, runs its queries, and closes
 * the database before returning, so no connection or cursor is shared between calls.
 * ELECTRICAL_EXAM holds the questions, matched by ID and LEVEL together, and also stores the
 * FAVORITE and PRACTICE_TIMES marks written back into it. WRONG_QUESTION and DAILY_EXAM store ID
 * and LEVEL pairs that are looked up again in ELECTRICAL_EXAM; TEST_EXAM stands alone. Rows become
 * ExamModel objects through cursorToExamModel.
 */
package com.zenreria.zdzq.data;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zenreria.zdzq.App;
import com.zenreria.zdzq.entity.DailyExamModel;
import com.zenreria.zdzq.entity.ExamModel;
import com.zenreria.zdzq.entity.TextModel;
import com.zenreria.zdzq.entity.WrongQuestionModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ExamDao {
    /**
     * Log tag used by the log helper and by addText.
     */
    private final static String TAG = "n";
    /**
     * Formats a day as an eight-digit yyyyMMdd string. It stamps CURRENT_DAY in TEST_EXAM and
     * DAILY_EXAM, and, parsed as an int, PRACTICE_TIMES. Two stamps are the same day only when the
     * strings match exactly.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

    /**
     * Any nonzero FAVORITE becomes 0, and 0 becomes 1. The update matches both ID and LEVEL, so
     * only this question flips. The passed object is changed in place and returned.
     */
    public static ExamModel toggleFavorite(ExamModel exam) {
        int fav = exam.getFavorite() == 0 ? 1 : 0;
        exam.setFavorite(fav);
        ExamDao examDao = new ExamDao();
        SQLiteDatabase sqLiteDatabase = examDao.openDataDatabase();
        ContentValues values = new ContentValues();
        values.put("FAVORITE", exam.getFavorite());
        // The int level is appended to an empty string because update takes its where-arguments as
        // strings; the other queries below bind numbers the same way.
        sqLiteDatabase.update("ELECTRICAL_EXAM", values, "ID =? and LEVEL=?", new String[]{exam.getIdS(), exam.getLevel() + ""});
        sqLiteDatabase.close();
        return exam;
    }

    /**
     * Stores today's date as an integer in PRACTICE_TIMES rather than a count. The count methods
     * only test this column against 0. Like toggleFavorite, the update matches both ID and LEVEL.
     */
    public static void updatePracticeTimes(ExamModel exam) {
        Calendar calendar = Calendar.getInstance();
        // An eight-digit year-month-day value stays below Integer.MAX_VALUE, so parseInt cannot
        // overflow, and the value is never 0.
        exam.setPracticeTimes(Integer.parseInt(DATE_FORMAT.format(calendar.getTime())));
        ExamDao examDao = new ExamDao();
        SQLiteDatabase db = examDao.openDataDatabase();
        ContentValues values = new ContentValues();
        values.put("PRACTICE_TIMES", exam.getPracticeTimes());
        db.update("ELECTRICAL_EXAM", values, "ID =? and LEVEL=?", new String[]{exam.getIdS(), exam.getLevel() + ""});
        db.close();
    }
    /**
     * Writes an info line under TAG; only openDataDatabase calls it.
     */
    private static void log(String text){
        Log.i(TAG, text);
    }

    /**
     * Appends one TEST_EXAM row holding the model's level and today's stamp, with no duplicate
     * check, so each call adds a row. countTestExams, countPassedTestExams and getMaxTestLevel
     * read these LEVEL values back, comparing them with 60 or taking their maximum.
     */
    public static void addText(TextModel textModel) {
        ExamDao examDao = new ExamDao();
        SQLiteDatabase sqLiteDatabase = examDao.openDataDatabase();
        Calendar calendar = Calendar.getInstance();
        String format = DATE_FORMAT.format(calendar.getTime());
        ContentValues values = new ContentValues();
        values.put("LEVEL", textModel.getLevel());
        values.put("CURRENT_DAY", format);
        sqLiteDatabase.insert("TEST_EXAM", null, values);
        Log.i(TAG, "addText: ");
        sqLiteDatabase.close();
    }

    /**
     * Records a question in WRONG_QUESTION at most once per ID and LEVEL pair. The count runs
     * first and the insert happens only when it returns 0, so a second call for the same question
     * changes nothing.
     */
    public static void addWrongQuestion(ExamModel examModel) {
        ExamDao examDao = new ExamDao();
        SQLiteDatabase db = examDao.openDataDatabase();
        String query = "select count(*) from WRONG_QUESTION where LEVEL=? and ID=?";
        Cursor cursor = db.rawQuery(query, new String[]{examModel.getLevel() + "", examModel.getIdS()});
        // A count(*) query always yields exactly one row, so moveToFirst needs no check here or in
        // the other count methods.
        cursor.moveToFirst();
        int exists = cursor.getInt(0);
        cursor.close();
        if (exists == 0) {
            ContentValues values = new ContentValues();
            values.put("ID", examModel.getIdS());
            values.put("LEVEL", examModel.getLevel());
            db.insert("WRONG_QUESTION", null, values);
        }
        db.close();
    }

    /**
     * Reads the row at the cursor's current position, its level included. getColumnIndex gives -1
     * for an absent column, so the query must select every column read here. The analysis text
     * comes from FENXI.
     */
    private static ExamModel cursorToExamModel(Cursor cursor) {
        ExamModel examModel = new ExamModel();
        examModel.setIdS(cursor.getString(cursor.getColumnIndex("ID")));
        examModel.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
        examModel.setSelection(cursor.getString(cursor.getColumnIndex("SELECTION")));
        examModel.setAnswer(cursor.getString(cursor.getColumnIndex("ANSWER")));
        examModel.setAnalysis(cursor.getString(cursor.getColumnIndex("FENXI")));
        examModel.setType(cursor.getInt(cursor.getColumnIndex("TYPE")));
        examModel.setPracticeTimes(cursor.getInt(cursor.getColumnIndex("PRACTICE_TIMES")));
        examModel.setFavorite(cursor.getInt(cursor.getColumnIndex("FAVORITE")));
        examModel.setLevel(cursor.getInt(cursor.getColumnIndex("LEVEL")));
        return examModel;
    }

    /**
     * Returns zero-based page number page of at most 20 questions of one level in ID order. For
     * example, page 2 skips 40 rows and returns rows 41 to 60. A page past the end returns an
     * empty list.
     */
    public static ArrayList<ExamModel> getExamsByLevelPage(int level, int page) {
        ArrayList<ExamModel> result = new ArrayList<>();
        ExamDao examDao = new ExamDao();
        SQLiteDatabase db = examDao.openDataDatabase();
        String query = "select * from ELECTRICAL_EXAM where LEVEL=? order by ID limit 20 offset ?";
        Cursor cursor = db.rawQuery(query, new String[]{level + "", page * 20 + ""});
        if (cursor.moveToFirst()) {
            do {
                ExamModel examModel = cursorToExamModel(cursor);
                examModel.setLevel(level);
                result.add(examModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Works like getExamsByLevelPage but keeps only one TYPE. countByLevelAndType counts the same
     * rows: 45 of them fill pages 0 and 1, and page 2 holds 5.
     */
    public static ArrayList<ExamModel> getExamsByLevelAndTypePage(int level, int examType, int page) {
        ArrayList<ExamModel> result = new ArrayList<>();
        ExamDao examDao = new ExamDao();
        SQLiteDatabase db = examDao.openDataDatabase();
        String query = "select * from ELECTRICAL_EXAM where LEVEL=? and TYPE=? order by ID limit 20 offset ?";
        Cursor cursor = db.rawQuery(query, new String[]{level + "", examType + "", page * 20 + ""});
        if (cursor.moveToFirst()) {
            do {
                ExamModel examModel = cursorToExamModel(cursor);
                examModel.setLevel(level);
                result.add(examModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Takes the page size and the row offset directly. pageSize 20 with offset 40 returns the same
     * rows as getExamsByLevelAndTypePage with page 2.
     */
    public static ArrayList<ExamModel> getExamsByLevelTypePage(int level, int examType, int pageSize, int offset) {
        ArrayList<ExamModel> result = new ArrayList<>();
        ExamDao examDao = new ExamDao();
        SQLiteDatabase db = examDao.openDataDatabase();
        String query = "select * from ELECTRICAL_EXAM where LEVEL=? and TYPE=? order by ID limit ? offset ?";
        Cursor cursor = db.rawQuery(query, new String[]{level + "", examType + "", pageSize + "", offset + ""});
        if (cursor.moveToFirst()) {
            do {
                ExamModel examModel = cursorToExamModel(cursor);
                examModel.setLevel(level);
                result.add(examModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Results span all levels; each carries its own level.
     */
    public static ArrayList<ExamModel> getFavoriteExams() {
        ArrayList<ExamModel> result = new ArrayList<>();
        ExamDao examDao = new ExamDao();
        SQLiteDatabase db = examDao.openDataDatabase();
        // Only FAVORITE equal to 1 is selected, which is the value toggleFavorite writes when it
        // marks a question.
        String query = "select * from ELECTRICAL_EXAM where FAVORITE=? order by ID";
        Cursor cursor = db.rawQuery(query, new String[]{1 + ""});
        if (cursor.moveToFirst()) {
            do {
                ExamModel examModel = cursorToExamModel(cursor);
                result.add(examModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Counts the same rows getFavoriteExams returns, across all levels.
     */
    public static int countFavorite() {
        ExamDao examDao = new ExamDao();
        SQLiteDatabase sqLiteDatabase = examDao.openDataDatabase();
        String query = "select count(*) from ELECTRICAL_EXAM where  FAVORITE=?";
        Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{1 + ""});
        cursor.moveToFirst();
        int rt = cursor.getInt(0);
        cursor.close();
        sqLiteDatabase.close();
        return rt;
    }

    /**
     * Total questions at one level, the row count that getExamsByLevelPage and
     * getExamsByLevelLimitOffset page through.
     */
    public static int countByLevel(int level) {
        ExamDao examDao = new ExamDao();
        SQLiteDatabase db = examDao.openDataDatabase();
        String query = "select count(*) from ELECTRICAL_EXAM where LEVEL=?";
        Cursor cursor = db.rawQuery(query, new String[]{level + ""});
        cursor.moveToFirst();
        int rt = cursor.getInt(0);
        cursor.close();
        db.close();
        return rt;
    }

    public static int countByLevelAndType(int level, int examType) {
        ExamDao examDao = new ExamDao();
        SQLiteDatabase db = examDao.openDataDatabase();
        String query = "select count(*) from ELECTRICAL_EXAM where LEVEL=? and TYPE=?";
        Cursor cursor = db.rawQuery(query, new String[]{level + "", examType + ""});
        cursor.moveToFirst();
        int rt = cursor.getInt(0);
        cursor.close();
        db.close();
        return rt;
    }

    /**
     * Returns today's daily set for a level, fixed once per day. If DAILY_EXAM already has rows
     * for this level stamped with today's day, their IDs are looked up again in ELECTRICAL_EXAM,
     * in the order the query returns them. Otherwise a new set is drawn and stored, so every later
     * call on the same day returns the same questions.
     */
    public static ArrayList<ExamModel> getDailyExams(int level) {
        ArrayList<ExamModel> result = new ArrayList<>();
        ExamDao examDao = new ExamDao();
        SQLiteDatabase db = examDao.openDataDatabase();

        Calendar calendar = Calendar.getInstance();
        String format = DATE_FORMAT.format(calendar.getTime());
        ArrayList<DailyExamModel> dailyList = new ArrayList<>();

        String query = "select * from DAILY_EXAM where LEVEL=? and CURRENT_DAY=?";
        Cursor cursor = db.rawQuery(query, new String[]{level + "", format});

        if (cursor.moveToFirst()) {
            do {
                DailyExamModel dailyExam = new DailyExamModel();
                dailyExam.setCurrentDay(cursor.getString(cursor.getColumnIndex("CURRENT_DAY")));
                dailyExam.setQuestionId(cursor.getString(cursor.getColumnIndex("ID")));
                dailyList.add(dailyExam);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Empty means no set exists for today, either because none was ever made or because only
        // earlier days' rows exist. Deleting by LEVEL alone clears those old rows before the new
        // stamp is written. A level with no questions stores nothing, so the next call draws
        // again.
        if (dailyList.isEmpty()) {
            db.delete("DAILY_EXAM", "LEVEL=?", new String[]{level + ""});
            // getRandomExams opens and closes its own handle while db stays open for the inserts
            // that follow.
            result.addAll(getRandomExams(level));
            for (ExamModel examModel : result) {
                ContentValues values = new ContentValues();
                values.put("CURRENT_DAY", format);
                values.put("ID", examModel.getIdS());
                values.put("LEVEL", level);
                db.insert("DAILY_EXAM", null, values);
            }
        } else {
            for (DailyExamModel dailyExam : dailyList) {
                // A stored ID that no longer exists at this level is skipped, so the returned list
                // can be shorter than the stored set.
                Cursor cursor1 = db.rawQuery("select * from ELECTRICAL_EXAM where LEVEL=? and ID=?", new String[]{level + "", dailyExam.getQuestionId()});
                if (cursor1.moveToFirst()) {
                    ExamModel examModel = cursorToExamModel(cursor1);
                    examModel.setLevel(level);
                    result.add(examModel);
                }
                cursor1.close();
            }
        }

        db.close();
        return result;
    }

    /**
     * Counts the questions of a level that have been practised at least once, on any day.
     */
    public static int countPracticed(int level) {
        ExamDao examDao = new ExamDao();
        SQLiteDatabase db = examDao.openDataDatabase();
        String query = "select count(*) from ELECTRICAL_EXAM where LEVEL=? and PRACTICE_TIMES!=0";
        Cursor cursor = db.rawQuery(query, new String[]{level + ""});
        cursor.moveToFirst();
        int rt = cursor.getInt(0);
        cursor.close();
        db.close();
        return rt;
    }

    /**
     * With limit 20 and offset page * 20 this returns the same rows as getExamsByLevelPage, but
     * any page size can be used.
     */
    public static ArrayList<ExamModel> getExamsByLevelLimitOffset(int level, int limit, int offset) {
        ArrayList<ExamModel> result = new ArrayList<>();
        ExamDao examDao = new ExamDao();
        SQLiteDatabase db = examDao.openDataDatabase();
        String query = "select * from ELECTRICAL_EXAM where LEVEL=? order by ID limit ? offset ?";
        Cursor cursor = db.rawQuery(query, new String[]{level + "", limit + "", offset + ""});
        if (cursor.moveToFirst()) {
            do {
                ExamModel examModel = cursorToExamModel(cursor);
                examModel.setLevel(level);
                result.add(examModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Draws up to 20 distinct questions of one level in random order, with a new draw on each
     * call. Fewer come back when the level holds fewer than 20.
     */
    public static ArrayList<ExamModel> getRandomExams(int level) {
        ArrayList<ExamModel> result = new ArrayList<>();
        ExamDao examDao = new ExamDao();
        SQLiteDatabase db = examDao.openDataDatabase();

        String query = "select * from ELECTRICAL_EXAM where LEVEL=? order by random() limit 20";
        Cursor cursor = db.rawQuery(query, new String[]{level + ""});
        if (cursor.moveToFirst()) {
            do {
                ExamModel examModel = cursorToExamModel(cursor);
                examModel.setLevel(level);
                result.add(examModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Matches the text anywhere in TITLE, but only among TYPE 1 questions of level 1. The input is
     * not escaped, so % and _ in it act as wildcards, and an empty string matches every such row.
     */
    public static ArrayList<ExamModel> searchExamsByTitle(String title) {
        ArrayList<ExamModel> result = new ArrayList<>();
        ExamDao examDao = new ExamDao();
        SQLiteDatabase db = examDao.openDataDatabase();
        String query = "select * from ELECTRICAL_EXAM where TITLE like ? and TYPE=1 and LEVEL=1 order by ID";
        Cursor cursor = db.rawQuery(query, new String[]{"%" + title + "%"});
        if (cursor.moveToFirst()) {
            do {
                ExamModel examModel = cursorToExamModel(cursor);
                result.add(examModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Counts the rows that searchExamsByTitle returns for the same text; the filters are the same,
     * written in another order.
     */
    public static int countExamsByTitle(String title) {
        ExamDao examDao = new ExamDao();
        SQLiteDatabase db = examDao.openDataDatabase();
        String query = "select count(*) from ELECTRICAL_EXAM where TITLE like ? and LEVEL=1 and TYPE=1";
        Cursor cursor = db.rawQuery(query, new String[]{"%" + title + "%"});
        cursor.moveToFirst();
        int rt = cursor.getInt(0);
        cursor.close();
        db.close();
        return rt;
    }

    /**
     * Builds a mock paper for a level: up to 30 random TYPE 0 questions first, then up to 70
     * random TYPE 1 questions, 100 in all when both types have enough rows. A type with fewer rows
     * adds fewer questions, and the two blocks keep that order.
     */
    public static ArrayList<ExamModel> getMockExams(int level) {
        ArrayList<ExamModel> result = new ArrayList<>();
        ExamDao examDao = new ExamDao();
        SQLiteDatabase db = examDao.openDataDatabase();

        String query = "select * from ELECTRICAL_EXAM where LEVEL=? and type=? order by random() limit 30";
        Cursor cursor = db.rawQuery(query, new String[]{level + "", "0"});
        if (cursor.moveToFirst()) {
            do {
                ExamModel examModel = cursorToExamModel(cursor);
                examModel.setLevel(level);
                result.add(examModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        String query1 = "select * from ELECTRICAL_EXAM where LEVEL=? and type=? order by random() limit 70";
        Cursor cursor1 = db.rawQuery(query1, new String[]{level + "", "1"});
        if (cursor1.moveToFirst()) {
            do {
                ExamModel examModel = cursorToExamModel(cursor1);
                examModel.setLevel(level);
                result.add(examModel);
            } while (cursor1.moveToNext());
        }
        cursor1.close();
        db.close();
        return result;
    }

    /**
     * One total of practised questions across every level except 1.
     */
    public static int countPracticedAboveLevel1() {
        ExamDao examDao = new ExamDao();
        SQLiteDatabase db = examDao.openDataDatabase();
        String query = "select count(*) from ELECTRICAL_EXAM where LEVEL!=1 and PRACTICE_TIMES!=0";
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        int rt = cursor.getInt(0);
        cursor.close();
        db.close();
        return rt;
    }

    /**
     * Counts WRONG_QUESTION rows outside level 1 from that table alone. A row whose question is
     * gone from ELECTRICAL_EXAM still counts, whereas getWrongQuestionExams would skip it.
     */
    public static int countWrongQuestionsAboveLevel1() {
        ExamDao examDao = new ExamDao();
        SQLiteDatabase db = examDao.openDataDatabase();
        String query = "select count(*) from WRONG_QUESTION where LEVEL!=1";
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        int rt = cursor.getInt(0);
        cursor.close();
        db.close();
        return rt;
    }


    /**
     * Looks up each WRONG_QUESTION row by its ID and recorded LEVEL; results carry that level.
     * Rows missing from ELECTRICAL_EXAM are skipped.
     */
    public static ArrayList<ExamModel> getWrongQuestionExams() {
        ArrayList<ExamModel> result = new ArrayList<>();
        ExamDao examDao = new ExamDao();
        SQLiteDatabase db = examDao.openDataDatabase();

        ArrayList<WrongQuestionModel> wrongQuestionList = new ArrayList<>();
        String query = "select * from WRONG_QUESTION";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                WrongQuestionModel wrongQuestionModel = new WrongQuestionModel();
                wrongQuestionModel.setQuestionId(cursor.getString(cursor.getColumnIndex("ID")));
                wrongQuestionModel.setLevel(cursor.getInt(cursor.getColumnIndex("LEVEL")));
                wrongQuestionList.add(wrongQuestionModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        for (WrongQuestionModel wrongQuestionModel : wrongQuestionList) {
            Cursor cursor1 = db.rawQuery("select * from ELECTRICAL_EXAM where ID=? and LEVEL=?", new String[]{wrongQuestionModel.getQuestionId(), wrongQuestionModel.getLevel() + ""});
            if (cursor1.moveToFirst()) {
                ExamModel examModel = cursorToExamModel(cursor1);
                result.add(examModel);
            }
            cursor1.close();
        }
        db.close();
        return result;
    }

    /**
     * Counts every WRONG_QUESTION row, so it can exceed the size of getWrongQuestionExams when
     * some of the questions no longer exist.
     */
    public static int countWrongQuestions() {
        ExamDao examDao = new ExamDao();
        SQLiteDatabase db = examDao.openDataDatabase();
        String query = "select count(*) from WRONG_QUESTION ";
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        int rt = cursor.getInt(0);
        cursor.close();
        db.close();
        return rt;
    }

    /**
     * Counts TEST_EXAM rows whose LEVEL is 60 or more; a row at 60 counts and one at 59 does not.
     */
    public static int countPassedTestExams() {
        ExamDao examDao = new ExamDao();
        SQLiteDatabase db = examDao.openDataDatabase();
        String query = "select count(*) from TEST_EXAM where LEVEL >= 60 ";
        Cursor cursor = db.rawQuery(query, null);

        int rt = 0;
        if (cursor.moveToFirst()) {
            rt = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return rt;
    }

    /**
     * Counts every TEST_EXAM row; countPassedTestExams counts a subset of these.
     */
    public static int countTestExams() {
        ExamDao examDao = new ExamDao();
        SQLiteDatabase db = examDao.openDataDatabase();
        String query = "select count(*) from TEST_EXAM ";
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        int rt = cursor.getInt(0);
        cursor.close();
        db.close();
        return rt;
    }

    /**
     * Returns the largest LEVEL in TEST_EXAM. Any exception is printed and the method returns 0.
     * The finally block closes the cursor and the database on every path, including the returns
     * inside the try.
     */
    public static int getMaxTestLevel() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            ExamDao examDao = new ExamDao();
            db = examDao.openDataDatabase();
            String query = "SELECT MAX(LEVEL) FROM TEST_EXAM";
            cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return 0;
    }

    /**
     * Returns an open handle to data.db in the app's database folder, first copying the bundled
     * asset there if the file is absent. The caller owns the handle and must close it, as every
     * method above does. Returns null if the copy fails.
     */
    @SuppressLint("SdCardPath")
    public SQLiteDatabase openDataDatabase() {
        String pathStr = App.getContext().getDatabasePath("data.db").getParent();
        String dbPath = pathStr + "/data.db";
        File sqliteSrc = new File(dbPath);
        // An existing file is opened as it is, so the asset is copied only once and the FAVORITE,
        // practice and list rows written since then survive.
        if (sqliteSrc.exists()) {
            log("存在数据库");
            return SQLiteDatabase.openOrCreateDatabase(sqliteSrc, null);
        }

        File path = new File(pathStr);
        log("pathStr=" + path);
        // mkdir also returns false when the folder already exists, so the failure log line does
        // not by itself mean the copy will fail.
        if (path.mkdir()) {
            //pathStr文件夹已不存在
            log("创建成功");
        } else {
            log("创建失败");
        }

        // As in openMaomiDatabase, the copy is renamed into place only when complete.
        File part = new File(dbPath + ".part");
        try (InputStream stream = App.getContext().getAssets().open("data.db");
             FileOutputStream fos = new FileOutputStream(part)) {
            log( "" + stream);

            // Copies in chunks of 1024 bytes until read returns -1 at the end of the asset.
            byte[] temp = new byte[1024];
            int i = 0;
            while ((i = stream.read(temp)) > 0) {
                fos.write(temp, 0, i);
            }
            fos.flush();
            // Both streams are closed before the rename, so the file renamed into place holds
            // every byte written.
            fos.close();
            stream.close();
            if (!part.renameTo(sqliteSrc)) {
                throw new IOException("rename failed: " + part);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The rename created the file, so this call takes the exists branch. Any exception during
        // the copy returns null before reaching it.
        return openDataDatabase();
    }

}
