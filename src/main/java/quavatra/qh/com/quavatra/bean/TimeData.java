/*
 * Mutable timer entry made of flags, time fields, a mac and an index.
 */
package quavatra.qh.com.quavatra.bean;

public class TimeData {
    public boolean isWork=false;
    public int hour=0;
    /**
     * daydata has no initializer, so it starts at 0, and toString leaves it out.
     */
    public int minite=0,daydata;
    public int day=0;
    public boolean isNO=false;
    /**
     * Starts null, so toString prints mac='null' until it is set.
     */
    public  String mac;
    public int index;

    @Override
    public String toString() {
        return "TimeData{" +
                "isWork=" + isWork +
                ", hour=" + hour +
                ", minite=" + minite +
                ", day=" + day +
                ", isNO=" + isNO +
                ", mac='" + mac + '\'' +
                ", index=" + index +
                '}';
    }
}
