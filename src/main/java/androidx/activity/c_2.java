/*
 * A NullaryFunction that calls reportFullyDrawn on the activity captured at construction and
 * always returns null.
 */
package androidx.activity;

import app.functional.NullaryFunction;

public final class c_2 implements NullaryFunction {
    public final ComponentActivity b;

    @Override // app.functional.NullaryFunction
    public final Object invoke() {
        int i = ComponentActivity.b;
        this.b.reportFullyDrawn();
        return null;
    }

    public c_2(ComponentActivity activity) {
        this.b = activity;
    }
}
