package app.circularreveal;

import android.util.Property;

/**
 * A property wrapper around the <code>circularRevealScrimColor</code> state handled by the
 * {@link CircularRevealView#getCircularRevealScrimColor()} and
 * {@link CircularRevealView#setCircularRevealScrimColor(int)} methods.
 */
public final class ScrimColorProperty extends Property {

    /**
     * Holds no state, so one shared instance serves every view.
     */
    public static final ScrimColorProperty PROPERTY = new ScrimColorProperty(Integer.class, "circularRevealScrimColor");

    public ScrimColorProperty(Class c, String name) {
        super(c, name);
    }

    @Override
    public Object get(Object o) {
        return ((CircularRevealView) o).getCircularRevealScrimColor();
    }

    /**
     * The value is unboxed from Integer, so a null value throws NullPointerException.
     */
    @Override
    public void set(Object o, Object value) {
        ((CircularRevealView) o).setCircularRevealScrimColor((Integer) value);
    }

}
