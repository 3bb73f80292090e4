/*
 * Phone number and email pair; the no-arg constructor keeps the phoneNumber default.
 */
package quavatra.qh.com.quavatra.bean;

public class BindData {

    public String phoneNumber="1234567890101";
    public String Email;


    public BindData() {
    }

    public BindData(String phoneNumber, String email) {
        this.phoneNumber=phoneNumber;
        this.Email=email;

    }


}
