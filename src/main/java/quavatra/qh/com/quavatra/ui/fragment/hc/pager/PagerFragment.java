/*
 * Shows a wheel of the strings passed in the "data" argument and reports each pick, adjusted by
 * offset, to indexListener through PagerSelectionListener.
 */
package quavatra.qh.com.quavatra.ui.fragment.hc.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import quavatra.qh.com.quavatra.ui.fragment.adjust.StringListAdapter;
import quavatra.qh.com.quavatra.ui.view.wh.WheelView;
import quavatra.qh.com.techlifepro.R;

public class PagerFragment extends Fragment {

    public StringListAdapter adapter;
    public WheelView wheelView;
    public ArrayList dataList;
    public IndexChangeListener indexListener;
    /**
     * When this is nonzero, the reported index is the wheel position plus one, so position 0
     * becomes 1.
     */
    public int offset;

    /**
     * Starts at 1 and changes only while an indexListener is set.
     */
    public int selectedIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_hc_mod, container, false);
        // Arguments holding an ArrayList under "data" are required; if arguments are missing, this
        // throws before the view is returned.
        dataList = (ArrayList) getArguments().get("data");
        adapter = new StringListAdapter(2);
        adapter.items = new ArrayList<>();
        wheelView = view.findViewById(R.id.wv_county);
        adapter.items.addAll(dataList);
        wheelView.setAdapter(adapter);
        wheelView.setOnItemSelectedListener(new PagerSelectionListener(this));
        return view;
    }
}
