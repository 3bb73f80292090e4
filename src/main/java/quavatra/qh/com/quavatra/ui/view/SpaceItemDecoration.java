package quavatra.qh.com.quavatra.ui.view;

/**
 * Equal spacing around grid items; 10 px unless given.
 */
public class SpaceItemDecoration extends GridSpacingItemDecoration {

    public SpaceItemDecoration() {
        this(10);
    }

    public SpaceItemDecoration(int space) {
        super(space);
    }
}
