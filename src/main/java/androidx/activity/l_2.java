/*
 * Defers a fully-drawn callback until the activity's next frame is drawn, then stops listening.
 * execute stores the runnable and triggers a draw, and onDraw runs it on the next frame. Listening
 * ends through run, which unregisters the draw listener once the reporter's flag is set or ten
 * seconds have passed.
 */
package androidx.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

public final class l_2 implements k_2, ViewTreeObserver.OnDrawListener, Runnable {
    public final ComponentActivity e;
    /**
     * True while the draw listener is registered, so a adds it only once.
     */
    public boolean d = false;
    /**
     * Deadline in uptime milliseconds, 10 s after construction; for example, built at 5000 it
     * expires at 15000.
     */
    public final long b;
    public Runnable c;

    public l_2(ComponentActivity componentActivity) {
        this.e = componentActivity;
        this.b = SystemClock.uptimeMillis() + 10000;
    }

    public final void a(View view) {
        if (!this.d) {
            this.d = true;
            view.getViewTreeObserver().addOnDrawListener(this);
        }
    }

    @Override // androidx.activity.k_2
    public final void execute(Runnable runnable) {
        this.c = runnable;
        View decorView = this.e.getWindow().getDecorView();
        if (!this.d) {
            // Before registration, the work is posted for the next animation frame.
            decorView.postOnAnimation(new b_2(1, this));
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            // invalidate is valid only on the main thread; postInvalidate is used from any other
            // thread.
            decorView.invalidate();
        } else {
            decorView.postInvalidate();
        }
    }

    @Override // android.view.ViewTreeObserver.OnDrawListener
    public final void onDraw() {
        boolean fullyDrawn;
        Runnable runnable = this.c;
        if (runnable != null) {
            runnable.run();
            this.c = null;
            n_2 fullyDrawnReporter = this.e.mFullyDrawnReporter;
            // The reporter's flag b is read under its lock a.
            synchronized (fullyDrawnReporter.a) {
                fullyDrawn = fullyDrawnReporter.b;
            }
            if (fullyDrawn) {
                this.d = false;
                // Removal is posted rather than done here, since a draw listener can't be removed
                // while onDraw is being dispatched.
                this.e.getWindow().getDecorView().post(this);
                return;
            }
            return;
        }
        // With nothing pending, listening stops on the first frame drawn after the deadline.
        if (SystemClock.uptimeMillis() > this.b) {
            this.d = false;
            this.e.getWindow().getDecorView().post(this);
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.e.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
