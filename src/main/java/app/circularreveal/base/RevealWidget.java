/*
 * Marker interface joining RevealTarget with k3.a_2; it adds no members.
 */
package app.circularreveal.base;

public interface RevealWidget extends RevealTarget, k3.a_2 {
}
