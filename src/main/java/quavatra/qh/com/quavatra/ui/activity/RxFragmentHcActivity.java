package quavatra.qh.com.quavatra.ui.activity;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Activity base under BaseActivity, BasesActivity and BasesHcActivity. The lifecycle events of
 * rxlifecycle's RxAppCompatActivity are repeated into lifecycleSubject, which the subclasses hand
 * to RxLifecycleAndroid.
 */
public abstract class RxFragmentHcActivity extends RxAppCompatActivity {

    public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    public RxFragmentHcActivity() {
        lifecycle().subscribe(lifecycleSubject);
    }
}
