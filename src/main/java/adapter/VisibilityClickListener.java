package adapter;

import android.view.View;

import quavatra.qh.com.quavatra.ui.fragment.hc.TimingSmHcFragment;

// adapter.VisibilityClickListener — hiện/ẩn khung chọn thiết bị trong TimingSmHcFragment.
// mode 0: hiện  |  khác: ẩn
public final class VisibilityClickListener implements View.OnClickListener {

    public final int mode;
    public final TimingSmHcFragment fragment;

    public VisibilityClickListener(TimingSmHcFragment timingSmHcFragment, int mode) {
        this.mode = mode;
        this.fragment = timingSmHcFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // The picker and its background are always shown together.
            case 0:
                this.fragment.binding.listDevice.setVisibility(View.VISIBLE);
                this.fragment.binding.deviceLayout.setVisibility(View.VISIBLE);
                return;
            // GONE: both views also stop taking up layout space.
            default:
                this.fragment.binding.listDevice.setVisibility(View.GONE);
                this.fragment.binding.deviceLayout.setVisibility(View.GONE);
                return;
        }
    }
}
