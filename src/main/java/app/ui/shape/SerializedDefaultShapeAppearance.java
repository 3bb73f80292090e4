package app.ui.shape;

import java.io.Serializable;

/** Resolves deserialized copies to the shared default {@link ShapeAppearance} instance. */
public final class SerializedDefaultShapeAppearance implements Serializable {
    private static final long serialVersionUID = 0L;
    public static final SerializedDefaultShapeAppearance INSTANCE = new SerializedDefaultShapeAppearance();

    /**
     * Java serialization calls readResolve after reading, so every deserialized copy becomes the
     * shared ShapeAppearance.Default. Identity checks against it keep working.
     */
    private final Object readResolve() {
        return ShapeAppearance.Default;
    }
}
