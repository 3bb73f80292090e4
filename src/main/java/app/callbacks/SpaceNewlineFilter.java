/*
 * Android input filter whose verdict depends on the inserted text as a whole, not on each
 * character.
 */
package app.callbacks;

import android.text.InputFilter;
import android.text.Spanned;

// Rejects single spaces and line breaks
public final class SpaceNewlineFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Pasted "a b" differs from " " and so passes with its space; null keeps the edit, ""
        // discards it.
        if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
            return "";
        return null;
    }
}
