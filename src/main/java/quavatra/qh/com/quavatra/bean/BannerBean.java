package quavatra.qh.com.quavatra.bean;

/**
 * One banner page; id is the image resource shown.
 */
public class BannerBean {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
