package tasks;

/**
 * Item that androidx.activity.f_2 case 14 runs: it hands the item to its own handler. Nothing in
 * the tree builds that case yet.
 */
public final class TaskItem {

    public Handler handler;

    public interface Handler {
        void handle(TaskItem item);
    }
}
