package quavatra.qh.com.quavatra.bean.basebean;

/**
 * The envelope of every server answer, filled by Gson from the JSON keys of the same names. An
 * endpoint sends only the keys it needs; the others stay null (or 0 for flag).
 */
public class ResponModel<T> {
    public int flag;
    public String msg;
    public T data;
    public String type;
    public String leavl;
    public String message;
    public String ip;
    public String version;
}
