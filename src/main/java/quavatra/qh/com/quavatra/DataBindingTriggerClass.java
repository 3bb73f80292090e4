/*
 * Declares an empty public class that has no fields, methods or constructors.
 */
package quavatra.qh.com.quavatra;

public class DataBindingTriggerClass {
}
