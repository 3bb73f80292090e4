/*
 * Click handler for a ModTypeAdapterD row that selects the type and sends it to the device through
 * the owning ModBleFragment. It selects the position in this adapter and posts message 3 to the
 * view model's refresh handler when there is one. It then reads both seek bars, selects the same
 * position in the fragment's typeAdapter and calls sendModCommand with the selected type and the
 * two slider values.
 */
package quavatra.ui.adapter;

import android.os.Handler;
import android.view.View;

import quavatra.qh.com.quavatra.ui.fragment.ble.ModBleFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.ModColorListener;

public final class ModTypeClickListener implements View.OnClickListener {
    public final ModTypeAdapterD adapter;
    public final int position;
    public final ModTypeAdapterD.VH holder;

    public ModTypeClickListener(ModTypeAdapterD adapter, int position, ModTypeAdapterD.VH holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick( View view) {
        ModTypeAdapterD adapter = this.adapter;
        int position = this.position;
        adapter.selectItem(position);
        // The listener must be a ModColorListener, or the cast throws.
        TypeMarker listener = adapter.itemClickListener;
        View itemView = this.holder.itemView;
        ModBleFragment fragment = ((ModColorListener) listener).fragment;
        Handler refreshHandler = fragment.activity.viewModel.refreshHandler;
        // The refresh handler may be null, so the message is only sent when it exists.
        if (refreshHandler != null) {
            refreshHandler.sendEmptyMessage(3);
        }
        // The slider values are read at click time, so the command carries their current
        // positions.
        int brightness = fragment.binding.seekBar1.getProgress();
        int temperature = fragment.binding.seekBar2.getProgress();
        // Selecting in the fragment's typeAdapter ensures that getSelectedType() returns the
        // clicked type.
        fragment.typeAdapter.selectItem(position);
        ModBleFragment.sendModCommand(fragment, fragment.typeAdapter.getSelectedType(), brightness, temperature);
    }
}
