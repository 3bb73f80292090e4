/*
 * Public class in the app package, declaring no fields, methods or constructors.
 */
package quavatra.qh.com.techlifepro;

public class DataBindingInfo{
}
