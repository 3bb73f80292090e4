/*
 * Holds the resource id of the network security configuration XML.
 */
package quavatra.qh.com.quavatra;

public final class R$xml {
    
    private R$xml() {
    }

    public static final int network_security_config = 2131951616;
}
