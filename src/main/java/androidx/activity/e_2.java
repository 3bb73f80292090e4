/*
 * A ContextAvailableListener that ignores its argument and passes the activity captured at
 * construction to the static ComponentActivity.a.
 */
package androidx.activity;

import listeners.ContextAvailableListener;

public final class e_2 implements ContextAvailableListener {
    public final ComponentActivity a;

    @Override // listeners.ContextAvailableListener
    public final void onContextAvailable(ComponentActivity componentActivity) {
        ComponentActivity.a(this.a);
    }

    public e_2(ComponentActivity activity) {
        this.a = activity;
    }
}
