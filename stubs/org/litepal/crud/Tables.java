// Part of the LitePal replacement (not a LitePal class): the storage behind LitePal and
// LitePalSupport, written from the app's callers. One SQLite table per model class, named after the
// class, with an "id INTEGER PRIMARY KEY AUTOINCREMENT" column and one column per non-static,
// non-transient field of type String, int, long, boolean, float, double or their boxes. A field
// named "id" holds the row id. A field that is a List of models gives the model's table an
// "<owner class lower case>_id" column, filled when the owner is saved. Values always go in as
// parameters; the callers' conditions are used as they give them.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Tables {

    /**
     * The database file name is fixed here, while LitePal takes it from the dbname entry in its
     * litepal.xml.
     */
    private static final String DB_NAME = "litepal.db";

    private static Context context;
    private static SQLiteDatabase db;
    /** Model classes seen so far (constructed or queried). */
    private static final Set<Class<?>> known = new LinkedHashSet<>();
    /** Model classes whose table is in place in the open database. */
    private static final Set<Class<?>> ready = new HashSet<>();
    /** Lower-case column names of each table in the open database. */
    private static final Map<String, Set<String>> columns = new HashMap<>();
    private static final Map<Class<?>, List<Field>> fieldCache = new HashMap<>();

    private Tables() {
    }

    public static synchronized void init(Context c) {
        if (db != null) {
            db.close();
        }
        db = null;
        ready.clear();
        columns.clear();
        context = c;
    }

    static synchronized void register(Class<?> modelClass) {
        known.add(modelClass);
    }

    public static synchronized <T> List<T> query(Class<T> modelClass, String where, String[] args, String limit) {
        SQLiteDatabase d = open(modelClass);
        List<T> list = new ArrayList<>();
        try (Cursor cursor = d.query(table(modelClass), null, where, args, null, null, "id", limit)) {
            while (cursor.moveToNext()) {
                list.add(load(modelClass, cursor));
            }
        }
        return list;
    }

    public static synchronized int delete(Class<?> modelClass, String where, String[] args) {
        return open(modelClass).delete(table(modelClass), where, args);
    }

    static synchronized boolean save(LitePalSupport model) {
        Class<?> modelClass = model.getClass();
        SQLiteDatabase d = open(modelClass);
        ContentValues values = values(model);
        if (model.baseObjId <= 0 || d.update(table(modelClass), values, "id = ?", idArg(model.baseObjId)) == 0) {
            long id = d.insert(table(modelClass), "id", values);
            if (id == -1) {
                return false;
            }
            model.baseObjId = id;
            setId(model, id);
        }
        for (Field f : associations(modelClass)) {
            Collection<?> items = (Collection<?>) get(f, model);
            if (items == null) {
                continue;
            }
            String key = foreignKey(modelClass);
            for (Object item : items) {
                if (item instanceof LitePalSupport && ((LitePalSupport) item).baseObjId > 0) {
                    prepare(d, item.getClass());
                    addColumn(d, table(item.getClass()), key, "INTEGER");
                    ContentValues link = new ContentValues();
                    link.put(key, model.baseObjId);
                    d.update(table(item.getClass()), link, "id = ?", idArg(((LitePalSupport) item).baseObjId));
                }
            }
        }
        return true;
    }

    static synchronized int update(LitePalSupport model, long id) {
        return open(model.getClass()).update(table(model.getClass()), values(model), "id = ?", idArg(id));
    }

    private static SQLiteDatabase open(Class<?> modelClass) {
        if (db == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(Context) was not called");
            }
            db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        known.add(modelClass);
        for (Class<?> c : new ArrayList<>(known)) {
            prepare(db, c);
        }
        return db;
    }

    /** Creates the class's table and adds the columns it lacks, also the id columns of its lists. */
    private static void prepare(SQLiteDatabase d, Class<?> modelClass) {
        if (!ready.add(modelClass)) {
            return;
        }
        String table = table(modelClass);
        // Tables and columns are created on first use and are only ever added to. LitePal instead
        // builds them from the mapping classes listed in litepal.xml and updates them when the
        // version set there goes up.
        d.execSQL("CREATE TABLE IF NOT EXISTS \"" + table + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        for (Field f : fields(modelClass)) {
            if (!isId(f)) {
                addColumn(d, table, f.getName(), sqlType(f.getType()));
            }
        }
        for (Field f : associations(modelClass)) {
            Class<?> item = itemClass(f);
            prepare(d, item);
            addColumn(d, table(item), foreignKey(modelClass), "INTEGER");
        }
    }

    private static void addColumn(SQLiteDatabase d, String table, String column, String type) {
        Set<String> have = columns.get(table);
        if (have == null) {
            have = new HashSet<>();
            try (Cursor cursor = d.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
                int name = cursor.getColumnIndexOrThrow("name");
                while (cursor.moveToNext()) {
                    have.add(cursor.getString(name).toLowerCase(Locale.ROOT));
                }
            }
            columns.put(table, have);
        }
        if (have.add(column.toLowerCase(Locale.ROOT))) {
            d.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + column + "\" " + type);
        }
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    private static String foreignKey(Class<?> ownerClass) {
        return ownerClass.getSimpleName().toLowerCase(Locale.ROOT) + "_id";
    }

    private static String[] idArg(long id) {
        return new String[]{String.valueOf(id)};
    }

    /** The stored fields of the class and of its superclasses below LitePalSupport. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = fieldCache.get(modelClass);
        if (list == null) {
            list = new ArrayList<>();
            for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || (sqlType(f.getType()) == null && itemClass(f) == null)) {
                        continue;
                    }
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            fieldCache.put(modelClass, list);
        }
        return list;
    }

    private static List<Field> associations(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Field f : fields(modelClass)) {
            if (sqlType(f.getType()) == null) {
                list.add(f);
            }
        }
        return list;
    }

    /** The model class a Collection field holds, or null for any other field. */
    private static Class<?> itemClass(Field f) {
        if (!Collection.class.isAssignableFrom(f.getType()) || !(f.getGenericType() instanceof ParameterizedType)) {
            return null;
        }
        Type[] args = ((ParameterizedType) f.getGenericType()).getActualTypeArguments();
        if (args.length == 1 && args[0] instanceof Class && LitePalSupport.class.isAssignableFrom((Class<?>) args[0])) {
            return (Class<?>) args[0];
        }
        return null;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static boolean isId(Field f) {
        Class<?> t = f.getType();
        return f.getName().equalsIgnoreCase("id")
                && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
    }

    private static void setId(Object model, long id) {
        for (Field f : fields(model.getClass())) {
            if (isId(f)) {
                Class<?> t = f.getType();
                set(f, model, t == int.class || t == Integer.class ? (Object) (int) id : (Object) id);
            }
        }
    }

    private static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        for (Field f : fields(model.getClass())) {
            if (isId(f) || sqlType(f.getType()) == null) {
                continue;
            }
            Object v = get(f, model);
            String name = f.getName();
            if (v == null) {
                values.putNull(name);
            } else if (v instanceof String) {
                values.put(name, (String) v);
            } else if (v instanceof Boolean) {
                values.put(name, (Boolean) v ? 1 : 0);
            } else if (v instanceof Integer) {
                values.put(name, (Integer) v);
            } else if (v instanceof Long) {
                values.put(name, (Long) v);
            } else if (v instanceof Float) {
                values.put(name, (Float) v);
            } else {
                values.put(name, (Double) v);
            }
        }
        return values;
    }

    private static <T> T load(Class<T> modelClass, Cursor cursor) {
        T model;
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            model = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + modelClass.getName(), e);
        }
        for (Field f : fields(modelClass)) {
            Class<?> t = f.getType();
            int index = cursor.getColumnIndex(f.getName());
            if (isId(f) || sqlType(t) == null || index < 0) {
                continue;
            }
            if (cursor.isNull(index)) {
                if (!t.isPrimitive()) {
                    set(f, model, null);
                }
            } else if (t == String.class) {
                set(f, model, cursor.getString(index));
            } else if (t == int.class || t == Integer.class) {
                set(f, model, cursor.getInt(index));
            } else if (t == long.class || t == Long.class) {
                set(f, model, cursor.getLong(index));
            } else if (t == boolean.class || t == Boolean.class) {
                set(f, model, cursor.getInt(index) != 0);
            } else if (t == float.class || t == Float.class) {
                set(f, model, cursor.getFloat(index));
            } else {
                set(f, model, cursor.getDouble(index));
            }
        }
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        ((LitePalSupport) model).baseObjId = id;
        setId(model, id);
        return model;
    }

    private static Object get(Field f, Object model) {
        try {
            return f.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object model, Object value) {
        try {
            f.set(model, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
