/*
 * Holds one int constant, larger than every drawable and layout value.
 */
package quavatra.qh.com.quavatra;

public final class R$menu {
    private R$menu() {
    }

    public static final int menu_pop = 2131558400;
}
