/*
 * Phone number and email pair with no behaviour.
 */
package quavatra.qh.com.quavatra.bean;

public class BindListBean {

    public String phoneNumber;
    public String email;

}
