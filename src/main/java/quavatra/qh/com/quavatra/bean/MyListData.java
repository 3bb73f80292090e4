/*
 * Plain mutable record for one list row, holding group and device fields with non-null defaults;
 * toString prints every field for logging.
 */
package quavatra.qh.com.quavatra.bean;

public class MyListData {
    public boolean isGroup=false;
    public String name="";
    public String addr="";
    public int groupId=0;
    public boolean isshow=true;
    public boolean tag=false;
    public String mac="";
    public int way=0;

    @Override
    public String toString() {
        // Strings are quoted in the output, so an empty name shows as name=''.
        return "MyListData{" +
                "isGroup=" + isGroup +
                ", name='" + name + '\'' +
                ", addr='" + addr + '\'' +
                ", groupId=" + groupId +
                ", isshow=" + isshow +
                ", tag=" + tag +
                ", mac='" + mac + '\'' +
                ", way=" + way +
                '}';
    }
}
