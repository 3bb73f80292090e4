/*
 * Waits for the first global layout pass, when widths are known, and then sets up one color grid.
 * For the adjust fragments, data is the RecyclerView itself. It gets a height of a sixth of its
 * width, a six-column GridLayoutManager and one of the fragment's existing adapters. For the mod
 * and pager fragments, data is the color list: a new adapter sized from the fragment's grid width
 * is built, stored on the fragment, wired to its item listener and spaced with
 * SpaceItemDecoration. Each branch then unregisters the listener from the grid it set up.
 */
package adapter;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.ui.adapter.ModColorlAdapter;
import quavatra.ui.adapter.ModColorlShAdapter;
import quavatra.qh.com.quavatra.ui.fragment.adjust.AdjustFragment;
import quavatra.qh.com.quavatra.ui.fragment.adjust.ModFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.AdjustSmHcFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.pager.PagerCustomFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.AdjustBleFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.AdjustSmHcBleFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.ModBleFragment;
import quavatra.com.quavatra.ui.fragment.sm.AdjustSMFragment;
import quavatra.com.quavatra.ui.fragment.sm.ModSMFragment;
import quavatra.com.quavatra.ui.fragment.smble.AdjustSMbleFragment;
import quavatra.com.quavatra.ui.fragment.smble.ModSMbleFragment;
import quavatra.qh.com.quavatra.ui.view.SpaceItemDecoration;

/**
 * Sizes and fills a fragment's color grid once its layout is known, then
 * unregisters itself. {@code kind} selects the fragment type and
 * {@code data} holds either the {@link RecyclerView} or the color list.
 */
public final class LayoutSetupListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * RecyclerView kinds: 0 AdjustSmHcFragment whiteAdapter, 1 AdjustFragment tempAdapter, 4
     * AdjustBleFragment tempAdapter, 5 AdjustSmHcBleFragment presetAdapter, 7 AdjustSMFragment
     * colorAdapter2, 9 AdjustSMbleFragment rgbAdapterUnused. List kinds: 2 ModFragment, 3
     * PagerCustomFragment, 6 ModBleFragment, 8 ModSMFragment, any other value ModSMbleFragment.
     */
    public final int kind;
    public final Fragment fragment;
    /**
     * Must match kind: a RecyclerView for kinds 0, 1, 4, 5, 7 and 9, and an ArrayList of colors
     * for the rest. A mismatch throws ClassCastException at the cast.
     */
    public final Object data;

    public LayoutSetupListener(Fragment fragment, Object data, int kind) {
        this.kind     = kind;
        this.fragment = fragment;
        this.data     = data;
    }

    /**
     * Runs after layout, so getWidth() gives the measured width. Before the first pass it is 0,
     * which would give zero height or a zero item size.
     */
    @Override
    public final void onGlobalLayout() {
        RecyclerView recyclerView;

        // data is cast only inside the branch that runs, so its type is checked at that point.
        Object obj = this.data;
        final Fragment fragment = this.fragment;

        switch (kind) {
            case 0: {
                recyclerView = (RecyclerView) obj;
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                // Example: a width of 720 gives a height of 120, room for one row of the
                // six-column grid.
                layoutParams.height = recyclerView.getWidth() / 6;
                recyclerView.setLayoutParams(layoutParams);
                AdjustSmHcFragment f = (AdjustSmHcFragment) fragment;
                f.getClass();
                recyclerView.setLayoutManager(new GridLayoutManager(f.getContext(), 6));
                recyclerView.setAdapter(f.whiteAdapter);
                // The listener must be registered on this same RecyclerView's observer, or this
                // removal has no effect.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            case 1: {
                recyclerView = (RecyclerView) obj;
                ViewGroup.LayoutParams layoutParams2 = recyclerView.getLayoutParams();
                layoutParams2.height = recyclerView.getWidth() / 6;
                recyclerView.setLayoutParams(layoutParams2);
                AdjustFragment f = (AdjustFragment) fragment;
                f.getClass();
                recyclerView.setLayoutManager(new GridLayoutManager(f.getContext(), 6));
                recyclerView.setAdapter(f.tempAdapter);
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            // ModFragment uses seven columns, so the item size is a seventh of the grid width:
            // 1050 pixels gives 150.
            case 2: {
                ModFragment f = (ModFragment) fragment;
                MyApplication context = f.globalApp;
                int width = f.binding.recyclerView.getWidth() / 7;
                ModColorlAdapter modColorlAdapter = new ModColorlAdapter((ArrayList) obj, context, width);
                // Stored before setOnItemClickListener below, which is called through this
                // fragment field.
                f.colorAdapter = modColorlAdapter;
                f.binding.recyclerView.setAdapter(modColorlAdapter);
                // Each run adds another decoration, so removing the listener at the end of the
                // branch keeps it to one.
                f.binding.recyclerView.addItemDecoration(new SpaceItemDecoration());
                f.binding.recyclerView.setLayoutManager(new GridLayoutManager(f.getContext(), 7));
                f.colorAdapter.setOnItemClickListener(f.listener);
                // Removed from f.binding.recyclerView, the same grid whose width was read.
                f.binding.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            // PagerCustomFragment uses six columns and a sixth of its grid width. Its adapter is
            // filled through fields instead of a constructor, and items, activity and itemSize are
            // all set before the adapter is attached.
            case 3: {
                PagerCustomFragment f = (PagerCustomFragment) fragment;
                FragmentActivity activity = f.getActivity();
                int width2 = f.recyclerView.getWidth() / 6;
                ModColorlShAdapter modColorlShAdapter = new ModColorlShAdapter();
                modColorlShAdapter.items = (ArrayList) obj;
                modColorlShAdapter.activity = activity;
                modColorlShAdapter.itemSize = width2;
                f.colorAdapter = modColorlShAdapter;
                f.recyclerView.setAdapter(modColorlShAdapter);
                f.recyclerView.addItemDecoration(new SpaceItemDecoration());
                f.recyclerView.setLayoutManager(new GridLayoutManager(f.getContext(), 6));
                f.colorAdapter.setOnItemClickListener(f.selectionListener);
                // selectedColors is read from the new adapter only after items has been set on it.
                f.selectedColors = f.colorAdapter.getColors();
                f.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            // This and the later RecyclerView branches repeat the steps of case 0, each with its
            // own fragment's adapter.
            case 4: {
                recyclerView = (RecyclerView) obj;
                ViewGroup.LayoutParams layoutParams3 = recyclerView.getLayoutParams();
                layoutParams3.height = recyclerView.getWidth() / 6;
                recyclerView.setLayoutParams(layoutParams3);
                AdjustBleFragment f = (AdjustBleFragment) fragment;
                f.getClass();
                recyclerView.setLayoutManager(new GridLayoutManager(f.getContext(), 6));
                recyclerView.setAdapter(f.tempAdapter);
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            case 5: {
                recyclerView = (RecyclerView) obj;
                ViewGroup.LayoutParams layoutParams4 = recyclerView.getLayoutParams();
                layoutParams4.height = recyclerView.getWidth() / 6;
                recyclerView.setLayoutParams(layoutParams4);
                // Here this fragment's grid gets presetAdapter; its two-grid setup in
                // DualListLayoutListener uses rgbAdapter and whiteAdapter.
                AdjustSmHcBleFragment f = (AdjustSmHcBleFragment) fragment;
                f.getClass();
                recyclerView.setLayoutManager(new GridLayoutManager(f.getContext(), 6));
                recyclerView.setAdapter(f.presetAdapter);
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            // Same build as case 2, wired to seekListener instead of listener.
            case 6: {
                ModBleFragment f = (ModBleFragment) fragment;
                MyApplication context2 = f.globalApp;
                int width3 = f.binding.recyclerView.getWidth() / 7;
                ModColorlAdapter modColorlAdapter2 = new ModColorlAdapter((ArrayList) obj, context2, width3);
                f.colorAdapter = modColorlAdapter2;
                f.binding.recyclerView.setAdapter(modColorlAdapter2);
                f.binding.recyclerView.addItemDecoration(new SpaceItemDecoration());
                f.binding.recyclerView.setLayoutManager(new GridLayoutManager(f.getContext(), 7));
                f.colorAdapter.setOnItemClickListener(f.seekListener);
                f.binding.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            case 7: {
                recyclerView = (RecyclerView) obj;
                ViewGroup.LayoutParams layoutParams5 = recyclerView.getLayoutParams();
                layoutParams5.height = recyclerView.getWidth() / 6;
                recyclerView.setLayoutParams(layoutParams5);
                AdjustSMFragment f = (AdjustSMFragment) fragment;
                f.getClass();
                recyclerView.setLayoutManager(new GridLayoutManager(f.getContext(), 6));
                recyclerView.setAdapter(f.colorAdapter2);
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            // Same build as case 2, wired to modListener.
            case 8: {
                ModSMFragment f = (ModSMFragment) fragment;
                MyApplication context3 = f.globalApp;
                int width4 = f.binding.recyclerView.getWidth() / 7;
                ModColorlAdapter modColorlAdapter3 = new ModColorlAdapter((ArrayList) obj, context3, width4);
                f.colorAdapter = modColorlAdapter3;
                f.binding.recyclerView.setAdapter(modColorlAdapter3);
                f.binding.recyclerView.addItemDecoration(new SpaceItemDecoration());
                f.binding.recyclerView.setLayoutManager(new GridLayoutManager(f.getContext(), 7));
                f.colorAdapter.setOnItemClickListener(f.modListener);
                f.binding.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            case 9: {
                recyclerView = (RecyclerView) obj;
                ViewGroup.LayoutParams layoutParams6 = recyclerView.getLayoutParams();
                layoutParams6.height = recyclerView.getWidth() / 6;
                recyclerView.setLayoutParams(layoutParams6);
                AdjustSMbleFragment f = (AdjustSMbleFragment) fragment;
                f.getClass();
                recyclerView.setLayoutManager(new GridLayoutManager(f.getContext(), 6));
                recyclerView.setAdapter(f.rgbAdapterUnused);
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            // Any kind not listed above is treated as ModSMbleFragment, wired to seekListener.
            default: {
                ModSMbleFragment f = (ModSMbleFragment) fragment;
                MyApplication context4 = f.globalApp;
                int width5 = f.binding.recyclerView.getWidth() / 7;
                ModColorlAdapter modColorlAdapter4 = new ModColorlAdapter((ArrayList) obj, context4, width5);
                f.colorAdapter = modColorlAdapter4;
                f.binding.recyclerView.setAdapter(modColorlAdapter4);
                f.binding.recyclerView.addItemDecoration(new SpaceItemDecoration());
                f.binding.recyclerView.setLayoutManager(new GridLayoutManager(f.getContext(), 7));
                f.colorAdapter.setOnItemClickListener(f.seekListener);
                f.binding.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
        }
    }
}
