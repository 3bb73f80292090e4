package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.ui.adapter.QuickAdapter;
import util.PrefsUtil;

/**
 * Small static helpers that the app's classes call from many places.
 */
public final class s {

    /**
     * A fresh LiveData for one request of the given request manager; the argument is not used.
     */
    public static MutableLiveData d(Object requestManager) {
        return new MutableLiveData();
    }

    /**
     * One colour channel between two stops: base plus the fraction of the distance, rounded. For
     * example, 0.5 of 100 from 20 gives 70.
     */
    public static int b(float fraction, int distance, int base) {
        return Math.round(fraction * distance) + base;
    }

    public static View c(ViewGroup parent, int layoutId, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attach);
    }

    /**
     * Preference key made of a name and an index, such as "color3".
     */
    public static String e(int index, String name) {
        return name + index;
    }

    public static String k(String first, String second) {
        return first + second;
    }

    public static String v(String first, String second) {
        return first + second;
    }

    public static StringBuilder n(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder o(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * Stores a seek bar's position under the given preference key.
     */
    public static void q(SeekBar seekBar, String key) {
        PrefsUtil.put(seekBar.getProgress(), key);
    }

    public static void t(StringBuilder builder, String text, TextView view) {
        view.setText(builder.append(text).toString());
    }

    /**
     * Appends the two function cells (add and delete, colours -1 and -2) in the given order after
     * the colours of a mode list.
     */
    public static void u(List list, int first, int second) {
        list.add(new ChooseColorBean(first));
        list.add(new ChooseColorBean(second));
    }

    /**
     * Names a home-card row and sets its icon, returning the builder for the count text.
     */
    public static StringBuilder p(Fragment fragment, int textId, QuickAdapter.VH vh, int viewId, int imageId) {
        vh.setText2(viewId, fragment.getString(textId));
        vh.setImage(imageId);
        return new StringBuilder();
    }

    public static void s(StringBuilder builder, int count, String suffix, QuickAdapter.VH vh, int viewId) {
        vh.setText2(viewId, builder.append(count).append(suffix).toString());
    }
}
