/*
 * Abstract base holding a thread-safe list b, a flag a starting false, and a p_2 link.
 */
package androidx.activity;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class o_2 {
    public final CopyOnWriteArrayList b = new CopyOnWriteArrayList();
    public boolean a = false;
    public p_2 c;

    public abstract void a();
}
