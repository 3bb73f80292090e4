/*
 * Wraps a UserData together with an int flag and three strings; toString embeds userData's own
 * toString, or the text null when it is unset.
 */
package quavatra.qh.com.quavatra.bean;

public class UserBean {
    public UserData userData ;
   public int flag;
   public String leavl;
   public String   message;
    public String   type;

    @Override
    public String toString() {
        return "UserBean{" +
                "userData=" + userData +
                ", flag=" + flag +
                ", leavl='" + leavl + '\'' +
                ", message='" + message + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
