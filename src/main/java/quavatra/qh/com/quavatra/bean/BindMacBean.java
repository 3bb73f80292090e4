/*
 * Wraps a single MAC string set through the constructor.
 */
package quavatra.qh.com.quavatra.bean;

public  class BindMacBean {

    public String Mac;


    public BindMacBean(String mac) {
        this.Mac=mac;
    }

}
