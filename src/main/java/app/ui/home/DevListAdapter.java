/*
 * Adapts the home fragment's device summary rows for a QuickAdapter list and draws every count and
 * row value from the HomeFragment it holds. Rows with a negative devtype get view type 1 and the
 * item_dev_type1 layout, and all others get view type 0 and item_dev_type. convert picks the row's
 * name, icon and count first by devtype and then by way, reading one slot of one of the fragment's
 * count arrays. Devtype 2 and 4 rows get the wifi_ble_name type label, 3 and 5 the ble label, and
 * 1 the wifi_tag1 label.
 */
package app.ui.home;

import androidx.fragment.app.s;

import java.util.ArrayList;

import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.ui.adapter.QuickAdapter;
import quavatra.qh.com.quavatra.ui.fragment.HomeFragment;
import quavatra.qh.com.techlifepro.R;

public final class DevListAdapter extends QuickAdapter {
    /**
     * Item count, view type and every count shown come from this fragment's fields, so
     * fragment.items and the count arrays must be filled before the list is bound.
     */
    public final HomeFragment fragment;
    /**
     * Must stay equal to the literal 1 tested in getLayoutId, or rows with a negative devtype
     * would get the plain layout.
     */
    public final int headerViewType = 1;

    /**
     * The list goes into the inherited items field, but getItemCount and getItemViewType read
     * fragment.items, so positions are indexes into that list.
     */
    public DevListAdapter(HomeFragment fragment, ArrayList arrayList) {
        this.fragment = fragment;
        items = arrayList;
    }

    @Override
    public final int getItemViewType(int i) {
        // A devtype of -1 gives 1 and the item_dev_type1 layout, while 0 and up give 0; a position
        // outside fragment.items throws from the list's get.
        return fragment.items.get(i).devtype < 0 ? headerViewType : 0;
    }

    @Override
    public final int getLayoutId(int viewtype) {
        // Any view type other than 1, not just 0, maps to item_dev_type.
        return viewtype != 1 ? R.layout.item_dev_type : R.layout.item_dev_type1;
    }

    @Override
    public final int getItemCount() {
        return fragment.items.size();
    }

    // Each row shows the device kind, its icon, its connection type and how many are bound.
    @Override
    public final void convert(QuickAdapter.VH vh, Object object, int position) {
        // The bound item must be a BindDevData, or the cast throws ClassCastException; a devtype
        // outside 1 to 5 matches no case, and this method then writes nothing to the row.
        BindDevData dev = (BindDevData)object;
        getItemViewType(position);
        switch(dev.devtype){
            case 1:
                // Devtype 1 takes its count from fragment.deviceCount rather than an array, and
                // sets its icon through vh.setImage instead of passing it to s.p.
                s.s(new StringBuilder(), fragment.deviceCount, "", vh, R.id.tv_num);
                // This uses the tmlight name string, the same one used for way 1 of devtypes 2 and
                // 3.
                vh.setText2(R.id.tv_name, fragment.getString(R.string.tmlight));
                vh.setText2(R.id.tv_type, fragment.getString(R.string.wifi_tag1));
                vh.setImage(R.mipmap.home_light);
                break;
            case 2:
                // Ways map to typeOneWayCounts slots as follows: way 0 to slot 6, ways 1 to 6 to
                // way minus 1, ways 7 to 10 to the same number, and way 12 to slot 11. For
                // example, way 3 reads slot 2 and way 12 reads slot 11. A way with no case, such
                // as 11, writes nothing.
                switch(dev.way){
                    case 0:
                        // Each branch passes the fragment, a name string, the holder, R.id.tv_name
                        // and an icon to s.p, then passes that result, one count, an empty string,
                        // the holder and R.id.tv_num to s.s.
                        s.s(s.p(fragment, R.string.rote4, vh, R.id.tv_name, R.mipmap.rgb3_icn),
                                fragment.typeOneWayCounts[6], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.wifi_ble_name));
                        break;
                    case 1:
                        s.s(s.p(fragment, R.string.tmlight, vh, R.id.tv_name, R.mipmap.s_light),
                                fragment.typeOneWayCounts[0], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.wifi_ble_name));
                        break;
                    case 2:
                        s.s(s.p(fragment, R.string.rote2, vh, R.id.tv_name, R.mipmap.cct_new_ico),
                                fragment.typeOneWayCounts[1], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.wifi_ble_name));
                        break;
                    case 3:
                        s.s(s.p(fragment, R.string.rote3, vh, R.id.tv_name, R.mipmap.rgb3_m_icn),
                                fragment.typeOneWayCounts[2], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.wifi_ble_name));
                        break;
                    case 4:
                        s.s(s.p(fragment, R.string.rote4, vh, R.id.tv_name, R.mipmap.rbg_light),
                                fragment.typeOneWayCounts[3], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.wifi_ble_name));
                        break;
                    case 5:
                        s.s(s.p(fragment, R.string.rote5, vh, R.id.tv_name, R.mipmap.rgb_w__light),
                                fragment.typeOneWayCounts[4], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.wifi_ble_name));
                        break;
                    case 6:
                        // Way 6 shares the rgb3_icn icon with way 0 but uses the rote3 name and
                        // slot 5, so the two rows differ in label and count.
                        s.s(s.p(fragment, R.string.rote3, vh, R.id.tv_name, R.mipmap.rgb3_icn),
                                fragment.typeOneWayCounts[5], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.wifi_ble_name));
                        break;
                    // From way 7 on, the slot equals the way number again, because slot 6 belongs
                    // to way 0.
                    case 7:
                        s.s(s.p(fragment, R.string.rote3, vh, R.id.tv_name, R.mipmap.cast_light_ico),
                                fragment.typeOneWayCounts[7], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.wifi_ble_name));
                        break;
                    case 8:
                        s.s(s.p(fragment, R.string.rote3, vh, R.id.tv_name, R.mipmap.rgb_combo),
                                fragment.typeOneWayCounts[8], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.wifi_ble_name));
                        break;
                    case 9:
                        s.s(s.p(fragment, R.string.rote4, vh, R.id.tv_name, R.mipmap.rgb_w__light),
                                fragment.typeOneWayCounts[9], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.wifi_ble_name));
                        break;
                    case 10:
                        s.s(s.p(fragment, R.string.rote5, vh, R.id.tv_name, R.mipmap.rgb_w__light),
                                fragment.typeOneWayCounts[10], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.wifi_ble_name));
                        break;
                    // Way 12 fills slot 11, the highest slot read from this array, so the array
                    // needs at least 12 entries.
                    case 12:
                        s.s(s.p(fragment, R.string.rote2, vh, R.id.tv_name, R.mipmap.cct_new_ico),
                                fragment.typeOneWayCounts[11], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.wifi_ble_name));
                        break;
                }
                break;
            case 3:
                // Uses the same way-to-slot mapping, names and icons as devtype 2, but the counts
                // come from typeThreeWayCounts and the type label is ble.
                switch(dev.way){
                    case 0:
                        s.s(s.p(fragment, R.string.rote4, vh, R.id.tv_name, R.mipmap.rgb3_icn),
                                fragment.typeThreeWayCounts[6], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.ble));
                        break;
                    case 1:
                        s.s(s.p(fragment, R.string.tmlight, vh, R.id.tv_name, R.mipmap.s_light),
                                fragment.typeThreeWayCounts[0], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.ble));
                        break;
                    case 2:
                        s.s(s.p(fragment, R.string.rote2, vh, R.id.tv_name, R.mipmap.cct_new_ico),
                                fragment.typeThreeWayCounts[1], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.ble));
                        break;
                    case 3:
                        s.s(s.p(fragment, R.string.rote3, vh, R.id.tv_name, R.mipmap.rgb3_m_icn),
                                fragment.typeThreeWayCounts[2], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.ble));
                        break;
                    case 4:
                        s.s(s.p(fragment, R.string.rote4, vh, R.id.tv_name, R.mipmap.rbg_light),
                                fragment.typeThreeWayCounts[3], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.ble));
                        break;
                    case 5:
                        s.s(s.p(fragment, R.string.rote5, vh, R.id.tv_name, R.mipmap.rgb_w__light),
                                fragment.typeThreeWayCounts[4], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.ble));
                        break;
                    case 6:
                        s.s(s.p(fragment, R.string.rote3, vh, R.id.tv_name, R.mipmap.rgb3_icn),
                                fragment.typeThreeWayCounts[5], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.ble));
                        break;
                    case 7:
                        s.s(s.p(fragment, R.string.rote3, vh, R.id.tv_name, R.mipmap.cast_light_ico),
                                fragment.typeThreeWayCounts[7], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.ble));
                        break;
                    case 8:
                        s.s(s.p(fragment, R.string.rote3, vh, R.id.tv_name, R.mipmap.rgb_combo),
                                fragment.typeThreeWayCounts[8], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.ble));
                        break;
                    case 9:
                        s.s(s.p(fragment, R.string.rote4, vh, R.id.tv_name, R.mipmap.rgb_w__light),
                                fragment.typeThreeWayCounts[9], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.ble));
                        break;
                    case 10:
                        s.s(s.p(fragment, R.string.rote5, vh, R.id.tv_name, R.mipmap.rgb_w__light),
                                fragment.typeThreeWayCounts[10], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.ble));
                        break;
                    case 12:
                        s.s(s.p(fragment, R.string.rote2, vh, R.id.tv_name, R.mipmap.cct_new_ico),
                                fragment.typeThreeWayCounts[11], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.ble));
                        break;
                }
                break;
            case 4:
                // Only ways 11, 13 and 14 are handled here, mapped to typeTwoWayCounts slots 0, 1
                // and 2; every case uses the dream_light icon, and ways 11 and 13 share the h_c
                // name.
                switch(dev.way){
                    case 11:
                        s.s(s.p(fragment, R.string.h_c, vh, R.id.tv_name, R.mipmap.dream_light),
                                fragment.typeTwoWayCounts[0], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.wifi_ble_name));
                        break;
                    case 13:
                        s.s(s.p(fragment, R.string.h_c, vh, R.id.tv_name, R.mipmap.dream_light),
                                fragment.typeTwoWayCounts[1], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.wifi_ble_name));
                        break;
                    case 14:
                        // Way 14 alone uses the h_c_w name.
                        s.s(s.p(fragment, R.string.h_c_w, vh, R.id.tv_name, R.mipmap.dream_light),
                                fragment.typeTwoWayCounts[2], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.wifi_ble_name));
                        break;
                }
                break;
            case 5:
                // Mirrors devtype 4 with typeFourWayCounts and the ble label; for example, way 13
                // reads typeFourWayCounts[1].
                switch(dev.way){
                    case 11:
                        s.s(s.p(fragment, R.string.h_c, vh, R.id.tv_name, R.mipmap.dream_light),
                                fragment.typeFourWayCounts[0], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.ble));
                        break;
                    case 13:
                        s.s(s.p(fragment, R.string.h_c, vh, R.id.tv_name, R.mipmap.dream_light),
                                fragment.typeFourWayCounts[1], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.ble));
                        break;
                    case 14:
                        s.s(s.p(fragment, R.string.h_c_w, vh, R.id.tv_name, R.mipmap.dream_light),
                                fragment.typeFourWayCounts[2], "", vh, R.id.tv_num);
                        vh.setText2(R.id.tv_type, fragment.getString(R.string.ble));
                        break;
                }
                break;
        }
    }
}
