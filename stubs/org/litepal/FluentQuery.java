// A replacement for LitePal's FluentQuery (org.litepal.FluentQuery), which no registry serves.
// Written from the app's callers: LitePal.where(...).find(Class) only.
package org.litepal;

import java.util.Arrays;
import java.util.List;

import org.litepal.crud.Tables;

public class FluentQuery {

    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** The rows of modelClass's table matching the conditions, in the order they were stored. */
    public <T> List<T> find(Class<T> modelClass) {
        if (conditions == null || conditions.length == 0) {
            return Tables.query(modelClass, null, null, null);
        }
        return Tables.query(modelClass, conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length), null);
    }
}
