package app.circularreveal;

import android.util.Property;

/**
 * A property wrapper around the <code>circularReveal</code> state handled by the
 * {@link CircularRevealView#getRevealInfo()} and {@link CircularRevealView#setRevealInfo(RevealInfo)} methods.
 */
public final class RevealInfoProperty extends Property {

    /**
     * Holds no state, so one shared instance serves every view.
     */
    public static final RevealInfoProperty PROPERTY = new RevealInfoProperty(RevealInfo.class, "circularReveal");

    public RevealInfoProperty(Class classType, String name) {
        super(classType, name);
    }

    /**
     * The target must be a CircularRevealView; any other object throws ClassCastException here and
     * in set.
     */
    @Override
    public Object get(Object o) {
        return ((CircularRevealView) o).getRevealInfo();
    }

    @Override
    public void set(Object o, Object value) {
        ((CircularRevealView) o).setRevealInfo((RevealInfo) value);
    }

}
