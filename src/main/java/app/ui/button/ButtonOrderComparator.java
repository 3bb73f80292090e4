/*
 * Sorts toggle-group buttons by three keys, each breaking ties in the one before, and reads the
 * group only for child positions.
 */
package app.ui.button;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

/**
 * Orders the buttons of a MaterialButtonToggleGroup by their state flags, then by child index.
 */

public final class ButtonOrderComparator implements Comparator<MaterialButton> {

    public final MaterialButtonToggleGroup toggleGroup;

    public ButtonOrderComparator(MaterialButtonToggleGroup toggleGroup) {
        this.toggleGroup = toggleGroup;
    }

    @Override
    public final int compare(MaterialButton first, MaterialButton second) {
        // Boolean ordering puts false before true: a button whose n is false precedes one whose n
        // is true, then unpressed precedes pressed, then the lower child index wins, for example
        // index 1 before 3.
        int stateCompare = Boolean.valueOf(first.n).compareTo(second.n);
        if (stateCompare == 0) {
            stateCompare = Boolean.valueOf(first.isPressed()).compareTo(second.isPressed());
            if (stateCompare == 0) {
                ViewGroup group = toggleGroup;
                return Integer.valueOf(group.indexOfChild(first))
                        .compareTo(group.indexOfChild(second));
            }
        }
        return stateCompare;
    }
}
