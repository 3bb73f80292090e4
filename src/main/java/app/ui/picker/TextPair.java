/*
 * Mutable holder for two strings, first and second, with no behavior.
 */
package app.ui.picker;

public class TextPair {
    public String first;
    public String second;
}
