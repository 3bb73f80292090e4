/*
 * Stores the MaterialButtonToggleGroup given at construction as a CheckedChangeListener whose only
 * state is that group.
 */
package app.ui.button;

import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ToggleGroupCheckedListener implements CheckedChangeListener {

    public final MaterialButtonToggleGroup toggleGroup;

    public ToggleGroupCheckedListener(MaterialButtonToggleGroup toggleGroup) {
        this.toggleGroup = toggleGroup;
    }
}
