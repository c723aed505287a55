// Stand-in for LitePal 1.x (org.litepal.crud.DataSupport, not served): a small ORM over
// SQLiteDatabase. Each model class gets a table of its own (named after the class, created on first
// use) with an "id" key and one column per field of a simple type; values are bound as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    private static SQLiteDatabase db;
    private static final Set<String> tables = new HashSet<>();

    /** Row id of this object once saved (also written to the model's own "id" field if it has one). */
    private long baseObjId;

    /** Inserts the object, or updates its row when it was saved or found before. False on failure. */
    public boolean save() {
        try {
            SQLiteDatabase d = table(getClass());
            ContentValues cv = new ContentValues();
            for (Field f : fields(getClass())) {
                put(cv, f.getName(), f.get(this));
            }
            if (baseObjId > 0) {
                d.update(name(getClass()), cv, "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                long id = d.insertOrThrow(name(getClass()), null, cv);
                setId(this, id);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Deletes the row of modelClass with this id; returns the number of rows deleted. */
    public static synchronized int delete(Class<?> modelClass, long id) {
        return table(modelClass).delete(name(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    /** conditions[0] is an SQL condition with ? placeholders, the rest are its values. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static class ClusterQuery {
        private final String[] conditions;

        ClusterQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            String sel = conditions.length > 0 ? conditions[0] : null;
            String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
            List<T> list = new ArrayList<>();
            Cursor c = table(modelClass).query(name(modelClass), null, sel, args, null, null, "id");
            try {
                while (c.moveToNext()) {
                    T o = modelClass.newInstance();
                    for (Field f : fields(modelClass)) {
                        read(c, c.getColumnIndex(f.getName()), f, o);
                    }
                    setId(o, c.getLong(c.getColumnIndex("id")));
                    list.add(o);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            } finally {
                c.close();
            }
            return list;
        }
    }

    private static String name(Class<?> c) {
        return c.getSimpleName().toLowerCase();
    }

    /** Persisted fields: non-static, non-transient fields of a simple type, "id" excluded. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.getName().equals("id")
                        || type(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static String type(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "text";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "real";
        if (t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class) return "integer";
        return null;
    }

    private static void put(ContentValues cv, String k, Object v) {
        if (v == null) cv.putNull(k);
        else if (v instanceof Boolean) cv.put(k, (Boolean) v ? 1 : 0);
        else if (v instanceof Float || v instanceof Double) cv.put(k, ((Number) v).doubleValue());
        else if (v instanceof Number) cv.put(k, ((Number) v).longValue());
        else cv.put(k, v.toString());
    }

    private static void read(Cursor c, int i, Field f, Object o) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (i < 0 || (c.isNull(i) && !t.isPrimitive())) return;
        if (t == String.class) f.set(o, c.getString(i));
        else if (t == char.class || t == Character.class) f.set(o, c.getString(i).isEmpty() ? '\0' : c.getString(i).charAt(0));
        else if (t == int.class || t == Integer.class) f.set(o, c.getInt(i));
        else if (t == long.class || t == Long.class) f.set(o, c.getLong(i));
        else if (t == short.class || t == Short.class) f.set(o, c.getShort(i));
        else if (t == byte.class || t == Byte.class) f.set(o, (byte) c.getInt(i));
        else if (t == boolean.class || t == Boolean.class) f.set(o, c.getInt(i) != 0);
        else if (t == float.class || t == Float.class) f.set(o, c.getFloat(i));
        else if (t == double.class || t == Double.class) f.set(o, c.getDouble(i));
    }

    private static void setId(Object o, long id) throws IllegalAccessException {
        ((DataSupport) o).baseObjId = id;
        for (Class<?> c = o.getClass(); c != null && c != DataSupport.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("id");
                f.setAccessible(true);
                if (f.getType() == int.class || f.getType() == Integer.class) f.set(o, (int) id);
                else if (f.getType() == long.class || f.getType() == Long.class) f.set(o, id);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
    }

    /** The database, with the model's table created if this is its first use. */
    private static synchronized SQLiteDatabase table(Class<?> modelClass) {
        if (db == null) {
            Context ctx = LitePalApplication.getContext();
            if (ctx == null) throw new IllegalStateException("LitePalApplication has not been created");
            db = ctx.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        String n = name(modelClass);
        if (tables.add(n)) {
            StringBuilder sql = new StringBuilder("create table if not exists \"" + n
                    + "\" (id integer primary key autoincrement");
            for (Field f : fields(modelClass)) {
                sql.append(", \"").append(f.getName()).append("\" ").append(type(f.getType()));
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }
}
