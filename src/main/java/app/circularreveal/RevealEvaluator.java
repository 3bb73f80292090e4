/*
 * Linearly blends centerX, centerY and radius of two RevealInfo values, writing into the one
 * shared tempInfo and returning that same object on every call.
 */
package app.circularreveal;

import android.animation.TypeEvaluator;

/**
 * A type evaluator for circular reveal information.
 */
public final class RevealEvaluator implements TypeEvaluator {

    public static final RevealEvaluator INSTANCE = new RevealEvaluator();

    public final RevealInfo tempInfo = new RevealInfo();

    @Override
    public Object evaluate(float f, Object a, Object b) {
        RevealInfo from = (RevealInfo) a;
        RevealInfo to = (RevealInfo) b;
        RevealInfo result = tempInfo;
        result.centerX = from.centerX * (1 - f) + to.centerX * f;
        result.centerY = from.centerY * (1 - f) + to.centerY * f;
        // With radius 0 to 100 and f 0.25: 0 * 0.75 + 100 * 0.25 = 25.
        result.radius = from.radius * (1 - f) + to.radius * f;
        return result;
    }

}
