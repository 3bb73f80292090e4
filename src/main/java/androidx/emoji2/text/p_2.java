package androidx.emoji2.text;

/**
 * Runnable that captures nothing; a is the kind. 2 is FristActivity's launch step when it is not
 * the first run (that branch is never taken), 3 the UI-thread step after an ESP frame is written.
 * With no target neither has anything to act on.
 */
public final class p_2 implements Runnable {
    public final int a;

    public p_2(int kind) {
        this.a = kind;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 2:
            case 3:
                return;
        }
    }
}
