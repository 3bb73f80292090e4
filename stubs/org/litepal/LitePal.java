// A replacement for LitePal (org.litepal.LitePal), which no registry serves. Written from the app's
// callers: only the members they call, each storing to or reading from the app's SQLite database
// through org.litepal.crud.Tables.
package org.litepal;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Tables;

public class LitePal {

    /**
     * Names the context whose database holds the tables. Called from Application.onCreate; a new
     * call drops the database of the previous one.
     */
    public static void initialize(Context context) {
        Tables.init(context);
    }

    /**
     * conditions[0] is an SQL condition with '?' placeholders, the rest are its arguments.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** The row with that id, or null. */
    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = Tables.query(modelClass, "id = ?", new String[]{String.valueOf(id)}, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** Every row, or with ids given only the rows with those ids. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return Tables.query(modelClass, null, null, null);
        }
        StringBuilder in = new StringBuilder("id in (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ", ?");
            args[i] = String.valueOf(ids[i]);
        }
        return Tables.query(modelClass, in.append(')').toString(), args, null);
    }

    /** Deletes the row with that id; gives the number of rows deleted. */
    public static int delete(Class<?> modelClass, long id) {
        return Tables.delete(modelClass, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Deletes the rows matching conditions (as in where), or every row when none are given. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return Tables.delete(modelClass, null, null);
        }
        return Tables.delete(modelClass, conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    /** Saves each element in turn. */
    public static <T extends LitePalSupport> void saveAll(Collection<T> collection) {
        for (T model : new ArrayList<>(collection)) {
            model.save();
        }
    }
}
