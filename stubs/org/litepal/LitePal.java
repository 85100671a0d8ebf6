/*
 * Keeps rows in a SQLite file always named litepal.db, unlike LitePal, which takes the database
 * name and version from its litepal.xml configuration.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Replacement for the LitePal ORM (not served by a registry): each row class gets a table named
 * after it in litepal.db, with an "id" integer key and a column for each of its own fields.
 */
public class LitePal {
    private static SQLiteDatabase db;

    public static void initialize(Context context) {
        db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("litepal.db"), null);
    }

    public static <T> T find(Class<T> cls, long id) {
        List<T> rows = query(cls, "id=?", new String[]{String.valueOf(id)}, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static <T> List<T> findAll(Class<T> cls) {
        return query(cls, null, null, null);
    }

    public static int delete(Class<?> cls, long id) {
        return db.delete(table(cls), "id=?", new String[]{String.valueOf(id)});
    }

    /** The first element is the where clause, the rest its arguments. */
    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    public static class Query {
        private final String[] conditions;
        private String limit;

        Query(String[] conditions) {
            this.conditions = conditions;
        }

        public Query limit(int value) {
            limit = String.valueOf(value);
            return this;
        }

        public <T> List<T> find(Class<T> cls) {
            return query(cls, conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length), limit);
        }
    }

    /** Inserts the row, or updates it when its id is already stored; returns the id. */
    public static long save(Object row) {
        try {
            String table = table(row.getClass());
            ContentValues values = new ContentValues();
            for (Field field : columns(row.getClass())) {
                Object value = field.get(row);
                values.put(field.getName(), value == null ? null : String.valueOf(value));
            }
            Field idField = idField(row.getClass());
            long id = idField == null ? 0 : idField.getLong(row);
            if (id > 0 && db.update(table, values, "id=?", new String[]{String.valueOf(id)}) > 0) {
                return id;
            }
            id = db.insert(table, null, values);
            if (idField != null) {
                idField.setLong(row, id);
            }
            return id;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> List<T> query(Class<T> cls, String where, String[] args, String limit) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = db.query(table(cls), null, where, args, null, null, "id", limit)) {
            while (cursor.moveToNext()) {
                T row = cls.getDeclaredConstructor().newInstance();
                Field idField = idField(cls);
                if (idField != null) {
                    idField.setLong(row, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                }
                for (Field field : columns(cls)) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    if (cursor.isNull(index)) continue;
                    Class<?> type = field.getType();
                    // Only String and the six primitive types below are read back, and fields of
                    // any other type keep their default, whereas LitePal also maps types such as
                    // Date and boxed numbers.
                    if (type == String.class) field.set(row, cursor.getString(index));
                    else if (type == int.class) field.setInt(row, cursor.getInt(index));
                    else if (type == long.class) field.setLong(row, cursor.getLong(index));
                    else if (type == boolean.class) field.setBoolean(row, "true".equals(cursor.getString(index)));
                    else if (type == double.class) field.setDouble(row, cursor.getDouble(index));
                    else if (type == float.class) field.setFloat(row, cursor.getFloat(index));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    private static String table(Class<?> cls) {
        StringBuilder sql = new StringBuilder("create table if not exists ")
                .append(cls.getSimpleName().toLowerCase())
                .append(" (id integer primary key autoincrement");
        for (Field field : columns(cls)) {
            Class<?> type = field.getType();
            String kind = type == String.class || type == boolean.class ? "text"
                    : type == double.class || type == float.class ? "real" : "integer";
            sql.append(", ").append(field.getName()).append(' ').append(kind);
        }
        // Tables are made on first use with "create table if not exists" and are never altered, so
        // a field added to a class later gets no column here, while LitePal adds columns when the
        // configured version is raised.
        db.execSQL(sql.append(')').toString());
        return cls.getSimpleName().toLowerCase();
    }

    private static List<Field> columns(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Field field : cls.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic() && !field.getName().equals("id")) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> cls) {
        try {
            Field field = cls.getDeclaredField("id");
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
