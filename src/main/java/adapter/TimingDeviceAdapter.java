/*
 * Supplies device rows to an AdapterView for the timing screens, one row per entry in items, each
 * inflated from time_device_item. Each constructor ties the adapter to one fragment type and fixes
 * mode. getView branches on mode to pick the row holder class and decide how an entry becomes
 * text. Modes 0, 1, 2 and 4 hold MAC strings, looked up in the fragment's application.devices map;
 * modes 3 and 5 hold DevBean objects. items and selectedIndex are public and read here but never
 * changed after their initial values, and the row at selectedIndex is drawn in colorPrimary.
 */
package adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.qh.com.quavatra.bean.DevBean;
import quavatra.qh.com.quavatra.ui.fragment.adjust.DeviceItemTag;
import quavatra.qh.com.quavatra.ui.fragment.adjust.TimingFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.TimingSmHcFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.DeviceTag;
import quavatra.qh.com.quavatra.ui.fragment.ble.SmHcBleDeviceTag;
import quavatra.qh.com.quavatra.ui.fragment.ble.TimingBleFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.TimingSmHcBleFragment;
import quavatra.com.quavatra.ui.fragment.sm.TagHolder;
import quavatra.com.quavatra.ui.fragment.sm.TimingSMFragment;
import quavatra.com.quavatra.ui.fragment.smble.TimingSMbleFragment;
import quavatra.qh.com.techlifepro.R;

public final class TimingDeviceAdapter extends BaseAdapter {
    public TimingDeviceAdapter(TimingFragment fragment) {
        super();
        // Mode 1 serves TimingFragment and is drawn by the case 1 branch with DeviceItemTag
        // holders.
        this.mode = 1;
        this.fragment = fragment;
        // The inflater comes from the fragment's activity, so getActivity() must return non-null
        // when the adapter is built, or this throws NullPointerException.
        inflater = fragment.getActivity().getLayoutInflater();
    }

    /**
     * Mode 0. The numbering here matches the mode that TimingSlotSwitchListener uses for the same
     * fragment type.
     */
    public TimingDeviceAdapter(TimingSmHcFragment fragment) {
        super();
        // Drawn by the case 0 branch, which uses DeviceViewHolder.
        this.mode = 0;
        this.fragment = fragment;
        inflater = fragment.getActivity().getLayoutInflater();
    }

    public TimingDeviceAdapter(TimingBleFragment fragment) {
        super();
        this.mode = 2;
        this.fragment = fragment;
        inflater = fragment.getActivity().getLayoutInflater();
    }

    public TimingDeviceAdapter(TimingSmHcBleFragment fragment) {
        super();
        this.mode = 3;
        this.fragment = fragment;
        inflater = fragment.getActivity().getLayoutInflater();
    }

    public TimingDeviceAdapter(TimingSMFragment fragment) {
        super();
        this.mode = 4;
        this.fragment = fragment;
        inflater = fragment.getActivity().getLayoutInflater();
    }

    public TimingDeviceAdapter(TimingSMbleFragment fragment) {
        super();
        this.mode = 5;
        this.fragment = fragment;
        inflater = fragment.getActivity().getLayoutInflater();
    }

    @Override
    public final int getCount() {
        // Row count follows items alone, whatever the mode.
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the element of items; callers
        // wanting the MAC or DevBean must read items directly.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so a row's id shifts when items is reordered.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Each case repeats one pattern: reuse or inflate the row, fill its text from items when
        // position is in range, colour it by selectedIndex, then store the holder as the view's
        // tag for the next recycle. The cases differ only in holder class, how an item becomes
        // text, and which fragment is cast.
        switch (mode) {
            case 1: {
                // A fresh holder is made on every call, but it is dropped in favour of the stored
                // one when convertView is recycled.
                DeviceItemTag holder = new DeviceItemTag();
                if (convertView == null) {
                    // Inflating with a null root means the item layout's own root layout params
                    // are not applied.
                    convertView = inflater.inflate(R.layout.time_device_item, null);
                    holder.nameView = (TextView) convertView.findViewById(R.id.tv_mac);
                    // Saves the layout's original text colours on the label under the tv_mac key,
                    // once per inflated view, so unselected rows can get them back after being
                    // highlighted; recycled views keep this keyed tag.
                    holder.nameView.setTag(R.id.tv_mac, holder.nameView.getTextColors());
                    ImageView selectImage = (ImageView) convertView.findViewById(R.id.img_select);
                } else {
                    // The recycled view's tag is cast to DeviceItemTag, which holds because mode
                    // is final and every view from this adapter is tagged by this same branch.
                    holder = (DeviceItemTag) convertView.getTag();
                }
                ArrayList list = items;
                int size = list.size();
                TimingFragment fragment = (TimingFragment) this.fragment;
                // Positions past the end of items skip filling, so the row keeps its previous text
                // and holder fields but still gets its colour set below.
                if (size > position) {
                    // Items in this mode must be Strings; any other element type throws
                    // ClassCastException here.
                    String mac = (String) list.get(position);
                    // For a MAC present in the devices map, its deviceReName and the label are
                    // passed to s.t; a MAC absent from the map is set as the label text, and a key
                    // mapped to null leaves the label unchanged.
                    if (fragment.application.devices.containsKey(mac)) {
                        BindDevData data = (BindDevData) fragment.application.devices.get(mac);
                        if (data != null) {
                            androidx.fragment.app.s.t(new StringBuilder(""), data.deviceReName, holder.nameView);
                        }
                    } else {
                        holder.nameView.setText("" + mac);
                    }
                    // The row's tag thus carries the MAC it was filled from.
                    holder.deviceMac = mac;
                }
                // With selectedIndex 2, row 2 gets colorPrimary and rows 0, 1 and 3 get their
                // saved colours back; the default of -1 matches no position, so nothing is
                // highlighted.
                if (selectedIndex == position) {
                    holder.nameView.setTextColor(fragment.getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
                } else {
                    holder.nameView.setTextColor((ColorStateList) holder.nameView.getTag(R.id.tv_mac));
                }
                // Tagging on every call covers freshly inflated views; for recycled views this
                // stores the same holder again.
                convertView.setTag(holder);
                break;
            }
            // Same flow as mode 1, for TimingSMFragment, using TagHolder's label and mac fields.
            case 4: {
                TagHolder holder = new TagHolder();
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.time_device_item, null);
                    holder.label = (TextView) convertView.findViewById(R.id.tv_mac);
                    holder.label.setTag(R.id.tv_mac, holder.label.getTextColors());
                    ImageView selectImage = (ImageView) convertView.findViewById(R.id.img_select);
                } else {
                    // Cast holds for the same reason as in mode 1: only this branch tags views
                    // from this adapter.
                    holder = (TagHolder) convertView.getTag();
                }
                ArrayList list = items;
                int size = list.size();
                TimingSMFragment fragment = (TimingSMFragment) this.fragment;
                if (size > position) {
                    String mac = (String) list.get(position);
                    if (fragment.application.devices.containsKey(mac)) {
                        BindDevData data = (BindDevData) fragment.application.devices.get(mac);
                        if (data != null) {
                            TextView textView = holder.label;
                            androidx.fragment.app.s.t(new StringBuilder(""), data.deviceReName, textView);
                        }
                    } else {
                        holder.label.setText("" + mac);
                    }
                    holder.mac = mac;
                }
                if (selectedIndex == position) {
                    holder.label.setTextColor(fragment.getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
                } else {
                    holder.label.setTextColor((ColorStateList) holder.label.getTag(R.id.tv_mac));
                }
                convertView.setTag(holder);
                break;
            }
            // Mode 0, for TimingSmHcFragment, keeps the MAC in DeviceViewHolder.address.
            case 0: {
                DeviceViewHolder holder = new DeviceViewHolder();
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.time_device_item, null);
                    holder.label = (TextView) convertView.findViewById(R.id.tv_mac);
                    holder.label.setTag(R.id.tv_mac, holder.label.getTextColors());
                    ImageView selectImage = (ImageView) convertView.findViewById(R.id.img_select);
                } else {
                    holder = (DeviceViewHolder) convertView.getTag();
                }
                ArrayList list = items;
                int size = list.size();
                TimingSmHcFragment fragment = (TimingSmHcFragment) this.fragment;
                if (size > position) {
                    String mac = (String) list.get(position);
                    if (fragment.application.devices.containsKey(mac)) {
                        BindDevData data = (BindDevData) fragment.application.devices.get(mac);
                        if (data != null) {
                            TextView textView = holder.label;
                            androidx.fragment.app.s.t(new StringBuilder(""), data.deviceReName, textView);
                        }
                    } else {
                        holder.label.setText("" + mac);
                    }
                    holder.address = mac;
                }
                if (selectedIndex == position) {
                    holder.label.setTextColor(fragment.getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
                } else {
                    holder.label.setTextColor((ColorStateList) holder.label.getTag(R.id.tv_mac));
                }
                convertView.setTag(holder);
                break;
            }
            // Mode 2, for TimingBleFragment, uses DeviceTag with the same devices map lookup as
            // modes 0, 1 and 4.
            case 2: {
                DeviceTag holder = new DeviceTag();
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.time_device_item, null);
                    holder.label = (TextView) convertView.findViewById(R.id.tv_mac);
                    holder.label.setTag(R.id.tv_mac, holder.label.getTextColors());
                    ImageView selectImage = (ImageView) convertView.findViewById(R.id.img_select);
                } else {
                    holder = (DeviceTag) convertView.getTag();
                }
                ArrayList list = items;
                int size = list.size();
                TimingBleFragment fragment = (TimingBleFragment) this.fragment;
                if (size > position) {
                    String mac = (String) list.get(position);
                    if (fragment.application.devices.containsKey(mac)) {
                        BindDevData data = (BindDevData) fragment.application.devices.get(mac);
                        if (data != null) {
                            TextView textView = holder.label;
                            androidx.fragment.app.s.t(new StringBuilder(""), data.deviceReName, textView);
                        }
                    } else {
                        holder.label.setText("" + mac);
                    }
                    holder.address = mac;
                }
                if (selectedIndex == position) {
                    holder.label.setTextColor(fragment.getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
                } else {
                    holder.label.setTextColor((ColorStateList) holder.label.getTag(R.id.tv_mac));
                }
                convertView.setTag(holder);
                break;
            }
            // Mode 3 items are DevBean objects, so there is no devices map lookup; the bean's
            // devname and the value view go straight to s.t.
            case 3: {
                SmHcBleDeviceTag holder = new SmHcBleDeviceTag();
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.time_device_item, null);
                    holder.valueView = (TextView) convertView.findViewById(R.id.tv_mac);
                    holder.valueView.setTag(R.id.tv_mac, holder.valueView.getTextColors());
                    ImageView selectImage = (ImageView) convertView.findViewById(R.id.img_select);
                } else {
                    holder = (SmHcBleDeviceTag) convertView.getTag();
                }
                ArrayList list = items;
                // Out-of-range positions leave the previous text and holder fields in place, as in
                // the MAC modes.
                if (list.size() > position) {
                    DevBean bean = (DevBean) list.get(position);
                    androidx.fragment.app.s.t(new StringBuilder(""), bean.devname, holder.valueView);
                    // The holder keeps both mac and devname, so the row's tag carries the device's
                    // identity and name.
                    holder.mac = bean.mac;
                    holder.label = bean.devname;
                }
                if (selectedIndex == position) {
                    // The fragment is cast inline since this case declares no local for it; mode 3
                    // is set only by the TimingSmHcBleFragment constructor, so the cast matches.
                    holder.valueView.setTextColor(((TimingSmHcBleFragment) fragment).getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
                } else {
                    holder.valueView.setTextColor((ColorStateList) holder.valueView.getTag(R.id.tv_mac));
                }
                convertView.setTag(holder);
                break;
            }
            // Reached only with mode 5, since constructors set mode to 0 through 5 and cases 0 to
            // 4 are listed; it mirrors mode 3 for TimingSMbleFragment, using the smble package's
            // DeviceTag, whose view field is labelView.
            default: {
                quavatra.com.quavatra.ui.fragment.smble.DeviceTag holder = new quavatra.com.quavatra.ui.fragment.smble.DeviceTag();
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.time_device_item, null);
                    holder.labelView = (TextView) convertView.findViewById(R.id.tv_mac);
                    holder.labelView.setTag(R.id.tv_mac, holder.labelView.getTextColors());
                    ImageView selectImage = (ImageView) convertView.findViewById(R.id.img_select);
                } else {
                    holder = (quavatra.com.quavatra.ui.fragment.smble.DeviceTag) convertView.getTag();
                }
                ArrayList list = items;
                if (list.size() > position) {
                    DevBean bean = (DevBean) list.get(position);
                    androidx.fragment.app.s.t(new StringBuilder(""), bean.devname, holder.labelView);
                    holder.mac = bean.mac;
                    holder.label = bean.devname;
                }
                if (selectedIndex == position) {
                    // Cast matches because mode 5 is set only by the TimingSMbleFragment
                    // constructor.
                    holder.labelView.setTextColor(((TimingSMbleFragment) fragment).getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
                } else {
                    holder.labelView.setTextColor((ColorStateList) holder.labelView.getTag(R.id.tv_mac));
                }
                convertView.setTag(holder);
                break;
            }
        }
        // Returns the inflated or recycled view, now filled, coloured and tagged.
        return convertView;
    }

    /**
     * Held as BaseFragment and cast back in getView to the type that mode implies.
     */
    public final BaseFragment fragment;
    /**
     * Index of the highlighted row; -1 highlights none, and a new value shows only once the list
     * redraws its rows.
     */
    public int selectedIndex = -1;
    /**
     * Raw list whose element type depends on mode: MAC Strings for modes 0, 1, 2 and 4, DevBean
     * objects for modes 3 and 5. It is final, so callers change its contents rather than replace
     * it, and an element of the wrong type fails only when its row is drawn.
     */
    public final ArrayList items = new ArrayList();
    public final LayoutInflater inflater;
    // Selects which fragment type this adapter serves; set by the constructor used
    public final int mode;
}
