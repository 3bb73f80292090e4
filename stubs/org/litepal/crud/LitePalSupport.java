// A replacement for LitePal's LitePalSupport (org.litepal.crud.LitePalSupport), which no registry
// serves. Written from the app's callers: a model class extends it and is stored in its own SQLite
// table (see Tables); save() and update(long) are the members they call.
package org.litepal.crud;

public class LitePalSupport {

    /** The id of this object's row once it has been saved or loaded; 0 before. */
    long baseObjId;

    public LitePalSupport() {
        // Known model classes get their tables, and the id columns of the lists they hold, before
        // the first query.
        Tables.register(getClass());
    }

    /**
     * Inserts this object as a new row, or updates its row when it was saved or loaded before.
     * Then each already saved object in its lists of models gets this row's id in its
     * "<this class>_id" column.
     */
    public boolean save() {
        return Tables.save(this);
    }

    /** Writes this object's fields into the row with that id; gives the number of rows changed. */
    public int update(long id) {
        return Tables.update(this, id);
    }
}
