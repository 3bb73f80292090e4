/*
 * Marker interface joining RevealWidget with r3.a_2; it adds no members.
 */
package app.circularreveal.base;

public interface CircularRevealFullWidget extends RevealWidget, r3.a_2 {
}
