package navigation;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a screen: a factory builds the Intent (callers may add extras through intent, also
 * reachable as Confluent), then start() starts it. The (int) and (int, boolean) constructors build
 * plain holders instead: kind 26 the pinyin output format of PrefsUtil.toPinyin (Confluent = case
 * type, toneType), kind 23 DLSideBar's letter popup (dialog, txtDialog).
 */
public class ActivityNavigator {

    public final int kind;
    public Context context;
    public Object intent;
    public Object Confluent;
    public Object toneType;
    public Object dialog;
    public Object txtDialog;

    public ActivityNavigator(int kind) {
        this.kind = kind;
    }

    public ActivityNavigator(int kind, boolean unused) {
        this.kind = kind;
    }

    public ActivityNavigator(Context context, Class<?> target) {
        this.kind = 0;
        this.context = context;
        this.intent = new Intent(context, target);
        this.Confluent = this.intent;
    }

    public static ActivityNavigator create(Context context, Class<?> target) {
        return new ActivityNavigator(context, target);
    }

    public static ActivityNavigator from(Context context, Class<?> target) {
        return new ActivityNavigator(context, target);
    }

    public static ActivityNavigator of(Context context, Class<?> target) {
        return new ActivityNavigator(context, target);
    }

    public static ActivityNavigator open(Context context, Class<?> target) {
        return new ActivityNavigator(context, target);
    }

    public static ActivityNavigator start(Context context, Class<?> target) {
        return new ActivityNavigator(context, target);
    }

    public static ActivityNavigator with(Context context, Class<?> target) {
        return new ActivityNavigator(context, target);
    }

    public static ActivityNavigator to(Context context, Class<?> target) {
        return new ActivityNavigator(context, target);
    }

    public void start() {
        context.startActivity((Intent) intent);
    }

    public void go() {
        start();
    }

    public void launch() {
        start();
    }
}
