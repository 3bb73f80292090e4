/*
 * Empty base class with no fields or methods of its own.
 */
package quavatra.qh.com.quavatra.bean.basebean;

public class BaseBean {
}
