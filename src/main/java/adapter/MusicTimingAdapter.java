/*
 * Backs twelve list screens with one BaseAdapter, and an integer mode fixed by whichever
 * constructor ran decides how each row is built. In the music modes (0, 2, 4, 5, 8, 10), items is
 * the caller's MusicInfo playlist. Those rows reuse recycled views and shade the entry that
 * setSelectedPosition tagged. In the timer modes (1, 3, 6, 7, 9, 11), items holds the integers 0
 * to 5 so the list has six rows. Each row is filled from a Hashtable of TimeData that the owning
 * fragment keeps by row position. Every timer row is inflated anew, given a
 * TimingSlotSwitchListener and stored in a position-to-view HashMap in the context field, which
 * getItem hands back.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.MusicInfo;
import quavatra.qh.com.quavatra.bean.TimeData;
import quavatra.qh.com.quavatra.ui.fragment.adjust.MusicFragment;
import quavatra.qh.com.quavatra.ui.fragment.adjust.TimingFragment;
import quavatra.com.quavatra.ui.fragment.smble.TimingViewHolder;
import quavatra.qh.com.quavatra.ui.fragment.hc.MusicSmHcFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.TimingSmHcFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.ItemHolder;
import quavatra.qh.com.quavatra.ui.fragment.ble.MusicBleFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.MusicSmHcBleFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.TimingBleFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.TimingSmHcBleFragment;
import quavatra.com.quavatra.ui.fragment.sm.MusicSMFragment;
import quavatra.com.quavatra.ui.fragment.sm.TimingSMFragment;
import quavatra.com.quavatra.ui.fragment.smble.MusicSMbleFragment;
import quavatra.com.quavatra.ui.fragment.smble.TimingSMbleFragment;
import quavatra.qh.com.quavatra.ui.fragment.adjust.TimingItemHolder;
import quavatra.qh.com.techlifepro.R;

public final class MusicTimingAdapter extends BaseAdapter {
    /**
     * Kept under the common base type and downcast on every build path to the concrete fragment
     * its mode implies. Each constructor sets mode and fragment together, so the mode always names
     * the fragment type actually stored and the casts in getView line up.
     */
    public final BaseFragment fragment;
    // MyApplication for music lists, HashMap of position -> row view for timer lists
    public final Object context;
    /**
     * Raw list whose element type depends on mode: the caller's own playlist reference in music
     * modes (assigned, not copied), or six Integers in timer modes. getCount returns its size in
     * every mode.
     */
    public final ArrayList items;
    /**
     * Music constructors build this from the application context, while timer constructors take it
     * from the fragment's activity. Every inflate call in this class passes a null parent.
     */
    public final LayoutInflater inflater;
    /**
     * Final and only ever set to 0 through 11 by the constructors, so getView's default branch is
     * reached only by mode 11.
     */
    public final int mode;

    // Mode 0: music list
    public MusicTimingAdapter(MusicSmHcFragment fragment, MyApplication context, ArrayList playlist) {
        // Music list for MusicSmHcFragment. getView case 0 renders these rows and also forces the
        // song-name colour to blue_light.
        this.mode = 0;
        this.fragment = fragment;
        this.context = context;
        // The fragment's list object itself is kept, so later changes the fragment makes to that
        // list show up on the next notifyDataSetChanged without a new adapter.
        items = playlist;
        // The application context is used here, so the play_item rows of this mode are inflated
        // against the application and not against an activity.
        inflater = LayoutInflater.from(context);
    }

    // Mode 2: music list
    public MusicTimingAdapter(MusicFragment fragment, MyApplication context, ArrayList playlist) {
        // Music list for MusicFragment. getView case 2 renders these rows without touching the
        // song-name text colour.
        this.mode = 2;
        this.fragment = fragment;
        this.context = context;
        items = playlist;
        inflater = LayoutInflater.from(context);
    }

    // Mode 4: music list (BLE)
    public MusicTimingAdapter(MusicBleFragment fragment, MyApplication context, ArrayList playlist) {
        // Music list for MusicBleFragment. getView case 4 renders these rows and sets the
        // song-name colour to white.
        this.mode = 4;
        this.fragment = fragment;
        this.context = context;
        items = playlist;
        inflater = LayoutInflater.from(context);
    }

    // Mode 5: music list (BLE)
    public MusicTimingAdapter(MusicSmHcBleFragment fragment, MyApplication context, ArrayList playlist) {
        // Music list for MusicSmHcBleFragment. getView case 5 renders these rows using that
        // fragment's TIME_FORMAT field rather than timeFormat.
        this.mode = 5;
        this.fragment = fragment;
        this.context = context;
        items = playlist;
        inflater = LayoutInflater.from(context);
    }

    // Mode 8: music list (SM)
    public MusicTimingAdapter(MusicSMFragment fragment, MyApplication context, ArrayList playlist) {
        // Music list for MusicSMFragment. getView hands this mode to build_music_view_sm.
        this.mode = 8;
        this.fragment = fragment;
        this.context = context;
        items = playlist;
        inflater = LayoutInflater.from(context);
    }

    // Mode 10: music list (SM BLE)
    public MusicTimingAdapter(MusicSMbleFragment fragment, MyApplication context, ArrayList playlist) {
        // Music list for MusicSMbleFragment. getView hands this mode to build_music_view_ble.
        this.mode = 10;
        this.fragment = fragment;
        this.context = context;
        items = playlist;
        inflater = LayoutInflater.from(context);
    }

    // Mode 1: timer list
    public MusicTimingAdapter(TimingSmHcFragment fragment) {
        // Timer list for TimingSmHcFragment. getView case 1 reads its timeSlots table and gives
        // each row's listener the final argument 0.
        this.mode = 1;
        this.fragment = fragment;
        // A fresh list rather than a caller's list, since timer rows take their contents from the
        // fragment's table and not from items.
        items = new ArrayList();
        // Starts empty and gains one row view per position as getView runs, so getItem returns
        // null for any row not yet built.
        context = new HashMap();
        // getActivity is dereferenced at once, so the fragment must already be attached to an
        // activity when this adapter is created.
        inflater = fragment.getActivity().getLayoutInflater();
        // Adds 0 through 5, fixing the row count at six. Row i shows table entry i, so table keys
        // outside 0..5 never appear on screen.
        for (int i = 0; i < 6; i++) {
            items.add(i);
        }
    }

    // Mode 3: timer list
    public MusicTimingAdapter(TimingFragment fragment) {
        // Timer list for TimingFragment. getView case 3 reads its timeSlots table through a
        // TimingItemHolder and passes 1 as the listener's final argument.
        this.mode = 3;
        this.fragment = fragment;
        items = new ArrayList();
        context = new HashMap();
        // Same attachment precondition as the other timer constructors: a detached fragment would
        // make getActivity return null here.
        inflater = fragment.getActivity().getLayoutInflater();
        for (int i = 0; i < 6; i++) {
            items.add(i);
        }
    }

    // Mode 6: timer list (BLE)
    public MusicTimingAdapter(TimingBleFragment fragment) {
        // Timer list for TimingBleFragment. getView case 6 reads that fragment's dayData table and
        // passes 2 as the listener's final argument.
        this.mode = 6;
        this.fragment = fragment;
        items = new ArrayList();
        context = new HashMap();
        inflater = fragment.getActivity().getLayoutInflater();
        for (int i = 0; i < 6; i++) {
            items.add(i);
        }
    }

    // Mode 7: timer list (BLE)
    public MusicTimingAdapter(TimingSmHcBleFragment fragment) {
        // Timer list for TimingSmHcBleFragment. getView case 7 reads its deviceMap table and
        // passes 3 as the listener's final argument.
        this.mode = 7;
        this.fragment = fragment;
        items = new ArrayList();
        context = new HashMap();
        inflater = fragment.getActivity().getLayoutInflater();
        for (int i = 0; i < 6; i++) {
            items.add(i);
        }
    }

    // Mode 9: timer list (SM)
    public MusicTimingAdapter(TimingSMFragment fragment) {
        // Timer list for TimingSMFragment. getView hands this mode to build_time_view_sm, which
        // reads timeSlots and passes 4 to the listener.
        this.mode = 9;
        this.fragment = fragment;
        items = new ArrayList();
        context = new HashMap();
        inflater = fragment.getActivity().getLayoutInflater();
        for (int i = 0; i < 6; i++) {
            items.add(i);
        }
    }

    // Mode 11: timer list (SM BLE)
    public MusicTimingAdapter(TimingSMbleFragment fragment) {
        // Timer list for TimingSMbleFragment. getView's default branch reads its timeDataMap table
        // and passes 5 to the listener.
        this.mode = 11;
        this.fragment = fragment;
        items = new ArrayList();
        context = new HashMap();
        inflater = fragment.getActivity().getLayoutInflater();
        for (int i = 0; i < 6; i++) {
            items.add(i);
        }
    }

    /**
     * Builds a mode 8 playlist row. It fills name, artist and a minutes:seconds length, then
     * shades the row if its MusicInfo tag is set.
     */
    private View build_music_view_sm(int position, View convertView, ViewGroup parent) {
        ViewGroup view;
        // A position outside the playlist throws IndexOutOfBoundsException. ListView only asks for
        // positions below getCount, which is this same list's size.
        MusicInfo music_info = (MusicInfo) items.get(position);
        // A recycled row is refilled rather than re-inflated. Every field below is set on each
        // call, so nothing left over from the row's previous song stays visible.
        if (convertView != null) {
            view = (ViewGroup) convertView;
        } else {
            view = (ViewGroup) inflater.inflate(R.layout.play_item, null);
        }
        TextView muics_name = (TextView) view.findViewById(R.id.muics_name);
        TextView music_artists = (TextView) view.findViewById(R.id.music_artists);
        TextView music_total_time = (TextView) view.findViewById(R.id.music_total_time);
        // Appending an empty string makes a null song name or artist show the text "null" instead
        // of handing null to setText.
        muics_name.setText(music_info.getSongName() + "");
        music_artists.setText(music_info.getArtist() + "");
        // The play time is divided by 1000, treating it as milliseconds. For example, 245000
        // becomes 245 seconds, then minute 4 and sec 5 below.
        long duration = music_info.getPlayTime() / (long) 1000;
        long minute = duration / (long) 60;
        long sec = duration % (long) 60;
        // The fragment's timeFormat receives minutes first and seconds second. Integer division
        // drops any fraction, so 59999 ms shows as 0 and 59.
        music_total_time.setText(String.format(((MusicSMFragment) this.fragment).timeFormat, minute, sec));
        // setSelectedPosition leaves at most one entry tagged, so only that row gets
        // musiclistcolor. Every other row is reset to transparent, which clears the shading a
        // recycled view may carry.
        if (music_info.getTag()) {
            view.setBackgroundColor(((MyApplication) context).getResources().getColor(R.color.musiclistcolor));
        } else {
            view.setBackgroundColor(((MyApplication) context).getResources().getColor(R.color.transparent));
        }
        return view;
    }

    /**
     * Builds a mode 9 timer row from TimingSMFragment.timeSlots[position]. The row shows clock
     * time, weekday names, an on/off word and two check boxes, and is then recorded in the
     * position-to-view map.
     */
    private View build_time_view_sm(int position, View convertView, ViewGroup parent) {
        int day;
        // convertView is not used: each call inflates a new time_item. The map in context
        // therefore always holds the latest view built for a position.
        View view = inflater.inflate(R.layout.time_item, null);
        // The holder is read from the view's tag and its five widgets are looked up only when no
        // tag is present. The tag is set at the end so the holder travels with the view.
        quavatra.com.quavatra.ui.fragment.sm.ItemViewHolder holder = (quavatra.com.quavatra.ui.fragment.sm.ItemViewHolder) view.getTag();
        if (holder == null) {
            holder = new quavatra.com.quavatra.ui.fragment.sm.ItemViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.tx_timing);
            holder.subtitleView = (TextView) view.findViewById(R.id.operation_switch);
            holder.timeView = (TextView) view.findViewById(R.id.tx_day);
            holder.selectBox = (CheckBox) view.findViewById(R.id.time_open);
            holder.enableBox = (CheckBox) view.findViewById(R.id.img1);
        }
        TimingSMFragment fragment = (TimingSMFragment) this.fragment;
        // A new listener is made per row, bound to this fragment, position and holder. Its final
        // argument 4 is distinct from the values the other timer modes pass.
        TimingSlotSwitchListener listener = new TimingSlotSwitchListener(fragment, position, holder, 4);
        holder.selectBox.setOnClickListener(listener);
        // The literal "00:00" is the fallback when the slot exists but holds null or a day of 255
        // or more. In that case nothing below rewrites this text, and the other widgets keep what
        // the layout gave them.
        holder.titleView.setText("00:00");
        // A missing table and a missing key both take the same reset path: zero time through
        // timeFormat, empty day text, box unchecked and the OFF word.
        if (fragment.timeSlots != null) {
            if (fragment.timeSlots.containsKey(position)) {
                TimeData data = (TimeData) fragment.timeSlots.get(position);
                if (data != null) {
                    // Only day values below 255 are rendered; 255 or more leaves the row at its
                    // fallback text.
                    if (data.day < 255) {
                        holder.titleView.setText(String.format(fragment.timeFormat, data.hour, data.minite));
                        // Names are appended in bit order. For example, day 34 (2 + 32) sets only
                        // the Monday and Friday tests, giving MON, a space, then FRI.
                        String days = "";
                        // day bits 1..7 mark Monday..Sunday, 254 means every day
                        day = data.day;
                        if ((day & 2) == 2) {
                            days = days + fragment.resources.getString(R.string.MON);
                        }
                        // Only the Monday name is added without a leading space. Day 36 (4 + 32)
                        // therefore yields a string that starts with a space before TUE and FRI.
                        if ((day & 4) == 4) {
                            days = days + " " + fragment.resources.getString(R.string.TUE);
                        }
                        if ((day & 8) == 8) {
                            days = days + " " + fragment.resources.getString(R.string.WED);
                        }
                        if ((day & 16) == 16) {
                            days = days + " " + fragment.resources.getString(R.string.THU);
                        }
                        if ((day & 32) == 32) {
                            days = days + " " + fragment.resources.getString(R.string.FRI);
                        }
                        if ((day & 64) == 64) {
                            days = days + " " + fragment.resources.getString(R.string.SAT);
                        }
                        if ((day & 128) == 128) {
                            days = days + " " + fragment.resources.getString(R.string.SUN);
                        }
                        // 254 is 2 + 4 + 8 + 16 + 32 + 64 + 128, every weekday bit. Here the
                        // joined names are replaced by the single EVERYDAY string.
                        if (day == 254) {
                            days = fragment.resources.getString(R.string.EVERYDAY);
                        }
                        holder.timeView.setText(days);
                        // The first check box mirrors isWork. When it is on, the listener is told
                        // so through its checked field before being registered again.
                        if (data.isWork) {
                            holder.selectBox.setChecked(true);
                            // The flag is set on the same listener object already attached above;
                            // registering it again leaves that one object on the box.
                            listener.checked = true;
                            holder.selectBox.setOnClickListener(listener);
                        } else {
                            holder.selectBox.setChecked(false);
                        }
                        // isNO picks both the subtitle word (NO or OFF) and the second check box
                        // state. The drawable chosen depends only on night mode and is the same in
                        // both branches.
                        if (data.isNO) {
                            holder.subtitleView.setText(fragment.resources.getString(R.string.NO));
                            // Night mode picks checkbox_light_switch1, otherwise
                            // checkbox_light_switch. The choice is re-evaluated on every getView,
                            // so a theme change shows once rows are rebuilt.
                            if (fragment.isNightMode()) {
                                holder.enableBox.setBackground(fragment.getResources().getDrawable(R.drawable.checkbox_light_switch1));
                            } else {
                                holder.enableBox.setBackground(fragment.getResources().getDrawable(R.drawable.checkbox_light_switch));
                            }
                            holder.enableBox.setChecked(true);
                        } else {
                            holder.subtitleView.setText(fragment.resources.getString(R.string.OFF));
                            if (fragment.isNightMode()) {
                                holder.enableBox.setBackground(fragment.getResources().getDrawable(R.drawable.checkbox_light_switch1));
                            } else {
                                holder.enableBox.setBackground(fragment.getResources().getDrawable(R.drawable.checkbox_light_switch));
                            }
                            holder.enableBox.setChecked(false);
                        }
                    }
                }
            } else {
                // A slot number missing from the table shows as an unset timer: zero time, no
                // days, unchecked and OFF.
                holder.titleView.setText(String.format(fragment.timeFormat, 0, 0));
                holder.timeView.setText("");
                holder.selectBox.setChecked(false);
                holder.subtitleView.setText(fragment.resources.getString(R.string.OFF));
            }
        } else {
            // Same reset as a missing key, used when the fragment has no table yet.
            holder.titleView.setText(String.format(fragment.timeFormat, 0, 0));
            holder.timeView.setText("");
            holder.selectBox.setChecked(false);
            holder.subtitleView.setText(fragment.resources.getString(R.string.OFF));
        }
        ((HashMap) context).put(position, view);
        view.setTag(holder);
        return view;
    }

    /**
     * Builds a mode 10 playlist row exactly as build_music_view_sm does, except that the time
     * format comes from MusicSMbleFragment.
     */
    private View build_music_view_ble(int position, View convertView, ViewGroup parent) {
        ViewGroup view;
        // Throws if the position is outside the playlist; rows are only requested below getCount.
        MusicInfo music_info = (MusicInfo) items.get(position);
        if (convertView != null) {
            view = (ViewGroup) convertView;
        } else {
            view = (ViewGroup) inflater.inflate(R.layout.play_item, null);
        }
        TextView muics_name = (TextView) view.findViewById(R.id.muics_name);
        TextView music_artists = (TextView) view.findViewById(R.id.music_artists);
        TextView music_total_time = (TextView) view.findViewById(R.id.music_total_time);
        muics_name.setText(music_info.getSongName() + "");
        music_artists.setText(music_info.getArtist() + "");
        // Milliseconds to whole seconds. For example, 61500 gives 61, which becomes minute 1 and
        // sec 1.
        long duration = music_info.getPlayTime() / (long) 1000;
        long minute = duration / (long) 60;
        long sec = duration % (long) 60;
        // The cast holds because only the mode 10 constructor stores a MusicSMbleFragment.
        music_total_time.setText(String.format(((MusicSMbleFragment) this.fragment).timeFormat, minute, sec));
        // The tag decides the shading, and the else branch resets recycled rows to transparent.
        if (music_info.getTag()) {
            view.setBackgroundColor(((MyApplication) context).getResources().getColor(R.color.musiclistcolor));
        } else {
            view.setBackgroundColor(((MyApplication) context).getResources().getColor(R.color.transparent));
        }
        return view;
    }

    /**
     * Marks the entry at position as the selected song and clears the mark on all others, then
     * asks the list to redraw. Every case label falls into default, so this code runs whatever the
     * mode.
     */
    public void setSelectedPosition(int position) {
        switch (this.mode) {
            case 0:
            case 2:
            case 4:
            case 5:
            case 8:
            case 10:
            default:
                // On a null or empty list it returns without calling notifyDataSetChanged.
                if (items == null || items.size() <= 0) {
                    return;
                }

                // Each entry is visited, so exactly one tag ends up true when position is in
                // range. For example, position 2 of 5 sets entry 2 true and entries 0, 1, 3, 4
                // false. An out-of-range position leaves every tag false.
                for (int i = 0; i < items.size(); i++) {
                    // Each element is cast to MusicInfo, so this expects the items of a music-mode
                    // adapter.
                    if (position == i) {
                        ((MusicInfo) items.get(i)).setTag(true);
                    } else {
                        ((MusicInfo) items.get(i)).setTag(false);
                    }
                }

                // The redraw makes getView re-run the background choice, moving the musiclistcolor
                // shading to the new row.
                notifyDataSetChanged();
                break;
        }
    }

    /**
     * Every branch returns items.size(): the playlist length in music modes and 6 in timer modes.
     */
    @Override
    public final int getCount() {
        switch (mode) {
            case 0: return items.size();
            case 1: return items.size();
            case 2: return items.size();
            case 3: return items.size();
            case 4: return items.size();
            case 5: return items.size();
            case 6: return items.size();
            case 7: return items.size();
            case 8: return items.size();
            case 9: return items.size();
            case 10: return items.size();
            case 11: return items.size();
            default: return items.size();
        }
    }

    /**
     * In music modes this returns the MusicInfo at position. In timer modes it returns the row
     * view that getView last stored for that position, or null if that row has not been built yet.
     */
    @Override
    public final Object getItem(int position) {
        switch (mode) {
            case 0:
            case 2:
            case 4:
            case 5:
            case 8:
            case 10:
                return items.get(position);
            default:
                // The map only holds rows getView has already built, so a row never shown yields
                // null here.
                if (((HashMap) context).containsKey(position)) {
                    return (View) ((HashMap) context).get(position);
                }

                return null;
        }
    }

    /**
     * The id is the position itself, so ids shift when playlist entries are inserted or removed.
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Picks the row builder by mode. Music modes 0, 2, 4 and 5 and timer modes 1, 3, 6 and 7 are
     * built inline; 8, 9 and 10 go to the private builders; only mode 11 reaches default.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
            // Mode 0 playlist row for MusicSmHcFragment. It reuses convertView when one is given.
            case 0: {
                MusicInfo music_info = (MusicInfo) items.get(position);
                ViewGroup music_view;
                if (convertView != null) {
                    music_view = (ViewGroup) convertView;
                } else {
                    music_view = (ViewGroup) inflater.inflate(R.layout.play_item, null);
                }
                TextView muics_name = (TextView) music_view.findViewById(R.id.muics_name);
                TextView music_artists = (TextView) music_view.findViewById(R.id.music_artists);
                TextView music_total_time = (TextView) music_view.findViewById(R.id.music_total_time);
                muics_name.setText(music_info.getSongName() + "");
                music_artists.setText(music_info.getArtist() + "");
                // Milliseconds to seconds. For example, 3600000 gives 3600, which shows as minute
                // 60 and sec 0, since hours are not split out.
                long duration = music_info.getPlayTime() / (long) 1000;
                long minute = duration / (long) 60;
                long sec = duration % (long) 60;
                MusicSmHcFragment musicFragment = (MusicSmHcFragment) fragment;
                music_total_time.setText(String.format(musicFragment.timeFormat, minute, sec));
                // Shading follows the tag set by setSelectedPosition, and the else branch clears
                // it on recycled rows.
                if (music_info.getTag()) {
                    music_view.setBackgroundColor(((MyApplication) context).getResources().getColor(R.color.musiclistcolor));
                } else {
                    music_view.setBackgroundColor(((MyApplication) context).getResources().getColor(R.color.transparent));
                }
                // Only this mode recolours the song name, to blue_light, on every row whether
                // selected or not.
                muics_name.setTextColor(musicFragment.getResources().getColor(R.color.blue_light));
                return music_view;
            }
            // Mode 1 timer row for TimingSmHcFragment, built from timeSlots[position]. It is
            // always freshly inflated.
            case 1: {
                View view = inflater.inflate(R.layout.time_item, null);
                // The holder comes from the view's tag. The five widgets are looked up by id only
                // when the tag is empty, and the tag is set at the end of this case.
                ItemViewHolder holder = (ItemViewHolder) view.getTag();
                if (holder == null) {
                    holder = new ItemViewHolder();
                    holder.titleView = (TextView) view.findViewById(R.id.tx_timing);
                    holder.subtitleView = (TextView) view.findViewById(R.id.operation_switch);
                    holder.valueView = (TextView) view.findViewById(R.id.tx_day);
                    holder.primaryCheckBox = (CheckBox) view.findViewById(R.id.time_open);
                    holder.secondaryCheckBox = (CheckBox) view.findViewById(R.id.img1);
                }
                TimingSmHcFragment timingFragment = (TimingSmHcFragment) fragment;
                // One listener per row, bound to this fragment, position and holder, with 0 as its
                // final argument.
                TimingSlotSwitchListener listener = new TimingSlotSwitchListener(timingFragment, position, holder, 0);
                holder.primaryCheckBox.setOnClickListener(listener);
                // The literal "00:00" stays when the slot holds null or a day of 255 or more.
                // Nothing below rewrites it in that case.
                holder.titleView.setText("00:00");
                // The table is read once into a local for the null check. The lookup below goes
                // through the fragment field again.
                Hashtable timeSlots = timingFragment.timeSlots;
                if (timeSlots != null) {
                    if (timeSlots.containsKey(position)) {
                        TimeData data = (TimeData) timingFragment.timeSlots.get(position);
                        // Null data and day values of 255 or more are both skipped here, leaving
                        // the row at its layout defaults plus the "00:00" text.
                        if (data != null && data.day < 255) {
                            holder.titleView.setText(String.format(timingFragment.timeFormat, data.hour, data.minite));
                            String days = "";
                            int day = data.day;
                            // Weekday bits run from 2 (Monday) to 128 (Sunday). For example, day
                            // 96 (32 + 64) sets only the Friday and Saturday tests.
                            if ((day & 2) == 2) {
                                days = days + timingFragment.resources.getString(R.string.MON);
                            }
                            if ((day & 4) == 4) {
                                days = days + " " + timingFragment.resources.getString(R.string.TUE);
                            }
                            if ((day & 8) == 8) {
                                days = days + " " + timingFragment.resources.getString(R.string.WED);
                            }
                            if ((day & 16) == 16) {
                                days = days + " " + timingFragment.resources.getString(R.string.THU);
                            }
                            if ((day & 32) == 32) {
                                days = days + " " + timingFragment.resources.getString(R.string.FRI);
                            }
                            if ((day & 64) == 64) {
                                days = days + " " + timingFragment.resources.getString(R.string.SAT);
                            }
                            if ((day & 128) == 128) {
                                days = days + " " + timingFragment.resources.getString(R.string.SUN);
                            }
                            // 254 has all seven weekday bits set, so the joined names are replaced
                            // by the single EVERYDAY string.
                            if (day == 254) {
                                days = timingFragment.resources.getString(R.string.EVERYDAY);
                            }
                            holder.valueView.setText(days);
                            // The primary box mirrors isWork, and the listener's checked field is
                            // set to match before it is registered again.
                            if (data.isWork) {
                                holder.primaryCheckBox.setChecked(true);
                                listener.checked = true;
                                holder.primaryCheckBox.setOnClickListener(listener);
                            } else {
                                holder.primaryCheckBox.setChecked(false);
                            }
                            // isNO picks NO or OFF for the subtitle and checks or clears the
                            // secondary box. Its background depends only on night mode.
                            if (data.isNO) {
                                holder.subtitleView.setText(timingFragment.resources.getString(R.string.NO));
                                if (timingFragment.isNightMode()) {
                                    holder.secondaryCheckBox.setBackground(timingFragment.getResources().getDrawable(R.drawable.checkbox_light_switch1));
                                } else {
                                    holder.secondaryCheckBox.setBackground(timingFragment.getResources().getDrawable(R.drawable.checkbox_light_switch));
                                }
                                holder.secondaryCheckBox.setChecked(true);
                            } else {
                                holder.subtitleView.setText(timingFragment.resources.getString(R.string.OFF));
                                if (timingFragment.isNightMode()) {
                                    holder.secondaryCheckBox.setBackground(timingFragment.getResources().getDrawable(R.drawable.checkbox_light_switch1));
                                } else {
                                    holder.secondaryCheckBox.setBackground(timingFragment.getResources().getDrawable(R.drawable.checkbox_light_switch));
                                }
                                holder.secondaryCheckBox.setChecked(false);
                            }
                        }
                    } else {
                        // A table without this position shows an unset timer: zero time, empty
                        // days, unchecked and OFF.
                        holder.titleView.setText(String.format(timingFragment.timeFormat, 0, 0));
                        holder.valueView.setText("");
                        holder.primaryCheckBox.setChecked(false);
                        holder.subtitleView.setText(timingFragment.resources.getString(R.string.OFF));
                    }
                } else {
                    // Same reset when the fragment has no table yet.
                    holder.titleView.setText(String.format(timingFragment.timeFormat, 0, 0));
                    holder.valueView.setText("");
                    holder.primaryCheckBox.setChecked(false);
                    holder.subtitleView.setText(timingFragment.resources.getString(R.string.OFF));
                }
                ((HashMap) context).put(position, view);
                view.setTag(holder);
                return view;
            }
            // Mode 2 playlist row for MusicFragment. It is the same as mode 0 but leaves the
            // song-name text colour untouched.
            case 2: {
                MusicInfo music_info = (MusicInfo) items.get(position);
                ViewGroup music_view;
                if (convertView != null) {
                    music_view = (ViewGroup) convertView;
                } else {
                    music_view = (ViewGroup) inflater.inflate(R.layout.play_item, null);
                }
                TextView muics_name = (TextView) music_view.findViewById(R.id.muics_name);
                TextView music_artists = (TextView) music_view.findViewById(R.id.music_artists);
                TextView music_total_time = (TextView) music_view.findViewById(R.id.music_total_time);
                muics_name.setText(music_info.getSongName() + "");
                music_artists.setText(music_info.getArtist() + "");
                // Milliseconds to seconds. For example, 125000 gives 125, shown as minute 2 and
                // sec 5 through MusicFragment.timeFormat.
                long duration = music_info.getPlayTime() / (long) 1000;
                long minute = duration / (long) 60;
                long sec = duration % (long) 60;
                music_total_time.setText(String.format(((MusicFragment) fragment).timeFormat, minute, sec));
                // The tag chooses musiclistcolor, otherwise transparent, which resets recycled
                // rows.
                if (music_info.getTag()) {
                    music_view.setBackgroundColor(((MyApplication) context).getResources().getColor(R.color.musiclistcolor));
                } else {
                    music_view.setBackgroundColor(((MyApplication) context).getResources().getColor(R.color.transparent));
                }
                return music_view;
            }
            // Mode 3 timer row for TimingFragment, using TimingItemHolder's field names. It is
            // always freshly inflated.
            case 3: {
                View view = inflater.inflate(R.layout.time_item, null);
                TimingItemHolder holder = (TimingItemHolder) view.getTag();
                if (holder == null) {
                    holder = new TimingItemHolder();
                    holder.nameView = (TextView) view.findViewById(R.id.tx_timing);
                    holder.statusView = (TextView) view.findViewById(R.id.operation_switch);
                    holder.timeView = (TextView) view.findViewById(R.id.tx_day);
                    holder.enableBox = (CheckBox) view.findViewById(R.id.time_open);
                    holder.repeatBox = (CheckBox) view.findViewById(R.id.img1);
                }
                TimingFragment timingFragment = (TimingFragment) fragment;
                // One listener per row, with 1 as its final argument, bound to this fragment,
                // position and holder.
                TimingSlotSwitchListener listener = new TimingSlotSwitchListener(timingFragment, position, holder, 1);
                holder.enableBox.setOnClickListener(listener);
                holder.nameView.setText("00:00");
                // Reads TimingFragment.timeSlots by row position. A null table, a missing key, and
                // null or out-of-range data each take a different branch below.
                Hashtable timeSlots = timingFragment.timeSlots;
                if (timeSlots != null) {
                    if (timeSlots.containsKey(position)) {
                        TimeData data = (TimeData) timingFragment.timeSlots.get(position);
                        // The combined guard skips null data and day values of 255 or more, which
                        // keep the "00:00" text set above.
                        if (data != null && data.day < 255) {
                            holder.nameView.setText(String.format(timingFragment.timeFormat, data.hour, data.minite));
                            String days = "";
                            int day = data.day;
                            // Example: day 6 (2 + 4) gives MON followed by a space and TUE.
                            if ((day & 2) == 2) {
                                days = days + timingFragment.resources.getString(R.string.MON);
                            }
                            if ((day & 4) == 4) {
                                days = days + " " + timingFragment.resources.getString(R.string.TUE);
                            }
                            if ((day & 8) == 8) {
                                days = days + " " + timingFragment.resources.getString(R.string.WED);
                            }
                            if ((day & 16) == 16) {
                                days = days + " " + timingFragment.resources.getString(R.string.THU);
                            }
                            if ((day & 32) == 32) {
                                days = days + " " + timingFragment.resources.getString(R.string.FRI);
                            }
                            if ((day & 64) == 64) {
                                days = days + " " + timingFragment.resources.getString(R.string.SAT);
                            }
                            if ((day & 128) == 128) {
                                days = days + " " + timingFragment.resources.getString(R.string.SUN);
                            }
                            // 254 covers all seven weekday bits, so the joined names are replaced
                            // by the single EVERYDAY string.
                            if (day == 254) {
                                days = timingFragment.resources.getString(R.string.EVERYDAY);
                            }
                            holder.timeView.setText(days);
                            // enableBox mirrors isWork, and the listener's checked field is set to
                            // match before it is registered again.
                            if (data.isWork) {
                                holder.enableBox.setChecked(true);
                                listener.checked = true;
                                holder.enableBox.setOnClickListener(listener);
                            } else {
                                holder.enableBox.setChecked(false);
                            }
                            // isNO decides the status word and whether repeatBox is checked. Its
                            // background depends only on night mode.
                            if (data.isNO) {
                                holder.statusView.setText(timingFragment.resources.getString(R.string.NO));
                                if (timingFragment.isNightMode()) {
                                    holder.repeatBox.setBackground(timingFragment.getResources().getDrawable(R.drawable.checkbox_light_switch1));
                                } else {
                                    holder.repeatBox.setBackground(timingFragment.getResources().getDrawable(R.drawable.checkbox_light_switch));
                                }
                                holder.repeatBox.setChecked(true);
                            } else {
                                holder.statusView.setText(timingFragment.resources.getString(R.string.OFF));
                                if (timingFragment.isNightMode()) {
                                    holder.repeatBox.setBackground(timingFragment.getResources().getDrawable(R.drawable.checkbox_light_switch1));
                                } else {
                                    holder.repeatBox.setBackground(timingFragment.getResources().getDrawable(R.drawable.checkbox_light_switch));
                                }
                                holder.repeatBox.setChecked(false);
                            }
                        }
                    } else {
                        // Missing slot: the row shows zero time, no days, unchecked and OFF.
                        holder.nameView.setText(String.format(timingFragment.timeFormat, 0, 0));
                        holder.timeView.setText("");
                        holder.enableBox.setChecked(false);
                        holder.statusView.setText(timingFragment.resources.getString(R.string.OFF));
                    }
                } else {
                    // Same reset when the fragment's table is null.
                    holder.nameView.setText(String.format(timingFragment.timeFormat, 0, 0));
                    holder.timeView.setText("");
                    holder.enableBox.setChecked(false);
                    holder.statusView.setText(timingFragment.resources.getString(R.string.OFF));
                }
                ((HashMap) context).put(position, view);
                view.setTag(holder);
                return view;
            }
            // Mode 4 playlist row for MusicBleFragment. It reuses convertView when one is given.
            case 4: {
                MusicInfo music_info = (MusicInfo) items.get(position);
                ViewGroup music_view;
                if (convertView != null) {
                    music_view = (ViewGroup) convertView;
                } else {
                    music_view = (ViewGroup) inflater.inflate(R.layout.play_item, null);
                }
                TextView muics_name = (TextView) music_view.findViewById(R.id.muics_name);
                TextView music_artists = (TextView) music_view.findViewById(R.id.music_artists);
                TextView music_total_time = (TextView) music_view.findViewById(R.id.music_total_time);
                muics_name.setText(music_info.getSongName() + "");
                music_artists.setText(music_info.getArtist() + "");
                // Milliseconds to seconds. For example, 90000 gives 90, shown as minute 1 and sec
                // 30.
                long duration = music_info.getPlayTime() / (long) 1000;
                long minute = duration / (long) 60;
                long sec = duration % (long) 60;
                MusicBleFragment musicFragment = (MusicBleFragment) fragment;
                music_total_time.setText(String.format(musicFragment.timeFormat, minute, sec));
                // The tag chooses the shading, and the else branch resets recycled rows to
                // transparent.
                if (music_info.getTag()) {
                    music_view.setBackgroundColor(((MyApplication) context).getResources().getColor(R.color.musiclistcolor));
                } else {
                    music_view.setBackgroundColor(((MyApplication) context).getResources().getColor(R.color.transparent));
                }
                // The song name is set to white on every row in this mode, selected or not.
                muics_name.setTextColor(musicFragment.getResources().getColor(R.color.white));
                return music_view;
            }
            // Mode 5 playlist row for MusicSmHcBleFragment. It is the same as mode 4 but takes the
            // pattern from a differently named field.
            case 5: {
                MusicInfo music_info = (MusicInfo) items.get(position);
                ViewGroup music_view;
                if (convertView != null) {
                    music_view = (ViewGroup) convertView;
                } else {
                    music_view = (ViewGroup) inflater.inflate(R.layout.play_item, null);
                }
                TextView muics_name = (TextView) music_view.findViewById(R.id.muics_name);
                TextView music_artists = (TextView) music_view.findViewById(R.id.music_artists);
                TextView music_total_time = (TextView) music_view.findViewById(R.id.music_total_time);
                muics_name.setText(music_info.getSongName() + "");
                music_artists.setText(music_info.getArtist() + "");
                long duration = music_info.getPlayTime() / (long) 1000;
                long minute = duration / (long) 60;
                long sec = duration % (long) 60;
                MusicSmHcBleFragment musicFragment = (MusicSmHcBleFragment) fragment;
                // This fragment exposes its minutes:seconds pattern as TIME_FORMAT, not timeFormat
                // as the other fragments do.
                music_total_time.setText(String.format(musicFragment.TIME_FORMAT, minute, sec));
                if (music_info.getTag()) {
                    music_view.setBackgroundColor(((MyApplication) context).getResources().getColor(R.color.musiclistcolor));
                } else {
                    music_view.setBackgroundColor(((MyApplication) context).getResources().getColor(R.color.transparent));
                }
                // White song-name text, as in mode 4.
                muics_name.setTextColor(musicFragment.getResources().getColor(R.color.white));
                return music_view;
            }
            // Mode 6 timer row for TimingBleFragment. Here the holder variable is named data and
            // the slot is named timeData.
            case 6: {
                View view = inflater.inflate(R.layout.time_item, null);
                // The holder comes from the view's tag, with widget lookups only when the tag is
                // empty. The tag is set before returning.
                quavatra.qh.com.quavatra.ui.fragment.ble.ItemViewHolder data = (quavatra.qh.com.quavatra.ui.fragment.ble.ItemViewHolder) view.getTag();
                if (data == null) {
                    data = new quavatra.qh.com.quavatra.ui.fragment.ble.ItemViewHolder();
                    data.title = (TextView) view.findViewById(R.id.tx_timing);
                    data.subtitle = (TextView) view.findViewById(R.id.operation_switch);
                    data.value = (TextView) view.findViewById(R.id.tx_day);
                    data.firstCheck = (CheckBox) view.findViewById(R.id.time_open);
                    data.secondCheck = (CheckBox) view.findViewById(R.id.img1);
                }
                TimingBleFragment timingFragment = (TimingBleFragment) fragment;
                // One listener per row, with 2 as its final argument.
                TimingSlotSwitchListener listener = new TimingSlotSwitchListener(timingFragment, position, data, 2);
                data.firstCheck.setOnClickListener(listener);
                data.title.setText("00:00");
                // This fragment keeps its slots in dayData, read by row position like the other
                // timer tables.
                Hashtable timeSlots = timingFragment.dayData;
                if (timeSlots != null) {
                    if (timeSlots.containsKey(position)) {
                        TimeData timeData = (TimeData) timingFragment.dayData.get(position);
                        // Null slots and day values of 255 or more are skipped, keeping the
                        // "00:00" title.
                        if (timeData != null && timeData.day < 255) {
                            data.title.setText(String.format(timingFragment.timeFormat, timeData.hour, timeData.minite));
                            String days = "";
                            int day = timeData.day;
                            // Weekday bits 2 to 128 are tested in order. For example, day 130 (2 +
                            // 128) gives MON and SUN.
                            if ((day & 2) == 2) {
                                days = days + timingFragment.resources.getString(R.string.MON);
                            }
                            if ((day & 4) == 4) {
                                days = days + " " + timingFragment.resources.getString(R.string.TUE);
                            }
                            if ((day & 8) == 8) {
                                days = days + " " + timingFragment.resources.getString(R.string.WED);
                            }
                            if ((day & 16) == 16) {
                                days = days + " " + timingFragment.resources.getString(R.string.THU);
                            }
                            if ((day & 32) == 32) {
                                days = days + " " + timingFragment.resources.getString(R.string.FRI);
                            }
                            if ((day & 64) == 64) {
                                days = days + " " + timingFragment.resources.getString(R.string.SAT);
                            }
                            if ((day & 128) == 128) {
                                days = days + " " + timingFragment.resources.getString(R.string.SUN);
                            }
                            // All seven weekday bits set (254) shows the EVERYDAY string instead
                            // of the list.
                            if (day == 254) {
                                days = timingFragment.resources.getString(R.string.EVERYDAY);
                            }
                            data.value.setText(days);
                            // firstCheck mirrors isWork, and the listener's checked field is set
                            // to match before it is registered again.
                            if (timeData.isWork) {
                                data.firstCheck.setChecked(true);
                                listener.checked = true;
                                data.firstCheck.setOnClickListener(listener);
                            } else {
                                data.firstCheck.setChecked(false);
                            }
                            // isNO picks NO or OFF and the secondCheck state. Its background
                            // depends only on night mode.
                            if (timeData.isNO) {
                                data.subtitle.setText(timingFragment.resources.getString(R.string.NO));
                                if (timingFragment.isNightMode()) {
                                    data.secondCheck.setBackground(timingFragment.getResources().getDrawable(R.drawable.checkbox_light_switch1));
                                } else {
                                    data.secondCheck.setBackground(timingFragment.getResources().getDrawable(R.drawable.checkbox_light_switch));
                                }
                                data.secondCheck.setChecked(true);
                            } else {
                                data.subtitle.setText(timingFragment.resources.getString(R.string.OFF));
                                if (timingFragment.isNightMode()) {
                                    data.secondCheck.setBackground(timingFragment.getResources().getDrawable(R.drawable.checkbox_light_switch1));
                                } else {
                                    data.secondCheck.setBackground(timingFragment.getResources().getDrawable(R.drawable.checkbox_light_switch));
                                }
                                data.secondCheck.setChecked(false);
                            }
                        }
                    } else {
                        // A position missing from dayData shows zero time, no days, unchecked and
                        // OFF.
                        data.title.setText(String.format(timingFragment.timeFormat, 0, 0));
                        data.value.setText("");
                        data.firstCheck.setChecked(false);
                        data.subtitle.setText(timingFragment.resources.getString(R.string.OFF));
                    }
                } else {
                    // Same reset when dayData is null.
                    data.title.setText(String.format(timingFragment.timeFormat, 0, 0));
                    data.value.setText("");
                    data.firstCheck.setChecked(false);
                    data.subtitle.setText(timingFragment.resources.getString(R.string.OFF));
                }
                ((HashMap) context).put(position, view);
                view.setTag(data);
                return view;
            }
            // Mode 7 timer row for TimingSmHcBleFragment, built from its deviceMap. It is always
            // freshly inflated.
            case 7: {
                View view = inflater.inflate(R.layout.time_item, null);
                ItemHolder holder = (ItemHolder) view.getTag();
                if (holder == null) {
                    holder = new ItemHolder();
                    holder.titleView = (TextView) view.findViewById(R.id.tx_timing);
                    holder.subtitleView = (TextView) view.findViewById(R.id.operation_switch);
                    holder.valueView = (TextView) view.findViewById(R.id.tx_day);
                    holder.firstCheckBox = (CheckBox) view.findViewById(R.id.time_open);
                    holder.secondCheckBox = (CheckBox) view.findViewById(R.id.img1);
                }
                TimingSmHcBleFragment timingFragment = (TimingSmHcBleFragment) fragment;
                // One listener per row, with 3 as its final argument.
                TimingSlotSwitchListener listener = new TimingSlotSwitchListener(timingFragment, position, holder, 3);
                holder.firstCheckBox.setOnClickListener(listener);
                holder.titleView.setText("00:00");
                // deviceMap plays the same role as the other fragments' slot tables: row position
                // to TimeData.
                Hashtable timeSlots = timingFragment.deviceMap;
                if (timeSlots != null) {
                    if (timeSlots.containsKey(position)) {
                        TimeData data = (TimeData) timingFragment.deviceMap.get(position);
                        // Null data and day values of 255 or more leave the row at "00:00" with
                        // layout defaults for the other widgets.
                        if (data != null && data.day < 255) {
                            holder.titleView.setText(String.format(timingFragment.timeFormat, data.hour, data.minite));
                            String days = "";
                            int day = data.day;
                            // Example: day 62 (2 + 4 + 8 + 16 + 32) lists Monday through Friday.
                            // Saturday and Sunday stay off because bits 64 and 128 are clear.
                            if ((day & 2) == 2) {
                                days = days + timingFragment.resources.getString(R.string.MON);
                            }
                            if ((day & 4) == 4) {
                                days = days + " " + timingFragment.resources.getString(R.string.TUE);
                            }
                            if ((day & 8) == 8) {
                                days = days + " " + timingFragment.resources.getString(R.string.WED);
                            }
                            if ((day & 16) == 16) {
                                days = days + " " + timingFragment.resources.getString(R.string.THU);
                            }
                            if ((day & 32) == 32) {
                                days = days + " " + timingFragment.resources.getString(R.string.FRI);
                            }
                            if ((day & 64) == 64) {
                                days = days + " " + timingFragment.resources.getString(R.string.SAT);
                            }
                            if ((day & 128) == 128) {
                                days = days + " " + timingFragment.resources.getString(R.string.SUN);
                            }
                            // 254 replaces the list with EVERYDAY. Any other combination, such as
                            // 252 without Monday, is listed name by name.
                            if (day == 254) {
                                days = timingFragment.resources.getString(R.string.EVERYDAY);
                            }
                            holder.valueView.setText(days);
                            // firstCheckBox mirrors isWork, and the listener's checked field is
                            // set to match before it is registered again.
                            if (data.isWork) {
                                holder.firstCheckBox.setChecked(true);
                                listener.checked = true;
                                holder.firstCheckBox.setOnClickListener(listener);
                            } else {
                                holder.firstCheckBox.setChecked(false);
                            }
                            // isNO picks NO or OFF and whether secondCheckBox is checked. Its
                            // background depends only on night mode.
                            if (data.isNO) {
                                holder.subtitleView.setText(timingFragment.resources.getString(R.string.NO));
                                if (timingFragment.isNightMode()) {
                                    holder.secondCheckBox.setBackground(timingFragment.getResources().getDrawable(R.drawable.checkbox_light_switch1));
                                } else {
                                    holder.secondCheckBox.setBackground(timingFragment.getResources().getDrawable(R.drawable.checkbox_light_switch));
                                }
                                holder.secondCheckBox.setChecked(true);
                            } else {
                                holder.subtitleView.setText(timingFragment.resources.getString(R.string.OFF));
                                if (timingFragment.isNightMode()) {
                                    holder.secondCheckBox.setBackground(timingFragment.getResources().getDrawable(R.drawable.checkbox_light_switch1));
                                } else {
                                    holder.secondCheckBox.setBackground(timingFragment.getResources().getDrawable(R.drawable.checkbox_light_switch));
                                }
                                holder.secondCheckBox.setChecked(false);
                            }
                        }
                    } else {
                        // Missing slot: zero time, empty days, unchecked and OFF.
                        holder.titleView.setText(String.format(timingFragment.timeFormat, 0, 0));
                        holder.valueView.setText("");
                        holder.firstCheckBox.setChecked(false);
                        holder.subtitleView.setText(timingFragment.resources.getString(R.string.OFF));
                    }
                } else {
                    // Same reset when deviceMap is null.
                    holder.titleView.setText(String.format(timingFragment.timeFormat, 0, 0));
                    holder.valueView.setText("");
                    holder.firstCheckBox.setChecked(false);
                    holder.subtitleView.setText(timingFragment.resources.getString(R.string.OFF));
                }
                ((HashMap) context).put(position, view);
                view.setTag(holder);
                return view;
            }
            // Mode 8 playlist rows are built by build_music_view_sm, which reuses convertView.
            case 8:
                return build_music_view_sm(position, convertView, parent);
            // Mode 9 timer rows are built by build_time_view_sm, which inflates a new view each
            // time.
            case 9:
                return build_time_view_sm(position, convertView, parent);
            // Mode 10 playlist rows are built by build_music_view_ble.
            case 10:
                return build_music_view_ble(position, convertView, parent);
            // Only mode 11 reaches here: a timer row for TimingSMbleFragment read from its
            // timeDataMap.
            default: {
                View view = inflater.inflate(R.layout.time_item, null);
                // The holder comes from the tag and is filled by id lookups only when the tag is
                // missing. It is stored back as the tag below.
                TimingViewHolder holder = (TimingViewHolder) view.getTag();
                if (holder == null) {
                    holder = new TimingViewHolder();
                    holder.titleView = (TextView) view.findViewById(R.id.tx_timing);
                    holder.subtitleView = (TextView) view.findViewById(R.id.operation_switch);
                    holder.valueView = (TextView) view.findViewById(R.id.tx_day);
                    holder.enabledCheck = (CheckBox) view.findViewById(R.id.time_open);
                    holder.repeatCheck = (CheckBox) view.findViewById(R.id.img1);
                }
                TimingSMbleFragment timingFragment = (TimingSMbleFragment) fragment;
                // One listener per row, with 5 as its final argument.
                TimingSlotSwitchListener listener = new TimingSlotSwitchListener(timingFragment, position, holder, 5);
                holder.enabledCheck.setOnClickListener(listener);
                holder.titleView.setText("00:00");
                // timeDataMap maps row position to TimeData, as the other timer tables do.
                Hashtable timeSlots = timingFragment.timeDataMap;
                if (timeSlots != null) {
                    if (timeSlots.containsKey(position)) {
                        TimeData data = (TimeData) timingFragment.timeDataMap.get(position);
                        // Null data and day values of 255 or more are skipped, keeping the "00:00"
                        // title.
                        if (data != null && data.day < 255) {
                            holder.titleView.setText(String.format(timingFragment.timeFormat, data.hour, data.minite));
                            String days = "";
                            int day = data.day;
                            // Example: day 10 (2 + 8) gives MON followed by a space and WED.
                            if ((day & 2) == 2) {
                                days = days + timingFragment.resources.getString(R.string.MON);
                            }
                            if ((day & 4) == 4) {
                                days = days + " " + timingFragment.resources.getString(R.string.TUE);
                            }
                            if ((day & 8) == 8) {
                                days = days + " " + timingFragment.resources.getString(R.string.WED);
                            }
                            if ((day & 16) == 16) {
                                days = days + " " + timingFragment.resources.getString(R.string.THU);
                            }
                            if ((day & 32) == 32) {
                                days = days + " " + timingFragment.resources.getString(R.string.FRI);
                            }
                            if ((day & 64) == 64) {
                                days = days + " " + timingFragment.resources.getString(R.string.SAT);
                            }
                            if ((day & 128) == 128) {
                                days = days + " " + timingFragment.resources.getString(R.string.SUN);
                            }
                            // All weekday bits set (254) shows EVERYDAY instead of the joined
                            // names.
                            if (day == 254) {
                                days = timingFragment.resources.getString(R.string.EVERYDAY);
                            }
                            holder.valueView.setText(days);
                            // enabledCheck mirrors isWork, and the listener's checked field is set
                            // to match before it is registered again.
                            if (data.isWork) {
                                holder.enabledCheck.setChecked(true);
                                listener.checked = true;
                                holder.enabledCheck.setOnClickListener(listener);
                            } else {
                                holder.enabledCheck.setChecked(false);
                            }
                            // isNO picks NO or OFF and the repeatCheck state. Its background
                            // depends only on night mode.
                            if (data.isNO) {
                                holder.subtitleView.setText(timingFragment.resources.getString(R.string.NO));
                                if (timingFragment.isNightMode()) {
                                    holder.repeatCheck.setBackground(timingFragment.getResources().getDrawable(R.drawable.checkbox_light_switch1));
                                } else {
                                    holder.repeatCheck.setBackground(timingFragment.getResources().getDrawable(R.drawable.checkbox_light_switch));
                                }
                                holder.repeatCheck.setChecked(true);
                            } else {
                                holder.subtitleView.setText(timingFragment.resources.getString(R.string.OFF));
                                if (timingFragment.isNightMode()) {
                                    holder.repeatCheck.setBackground(timingFragment.getResources().getDrawable(R.drawable.checkbox_light_switch1));
                                } else {
                                    holder.repeatCheck.setBackground(timingFragment.getResources().getDrawable(R.drawable.checkbox_light_switch));
                                }
                                holder.repeatCheck.setChecked(false);
                            }
                        }
                    } else {
                        // A position absent from timeDataMap shows zero time, no days, unchecked
                        // and OFF.
                        holder.titleView.setText(String.format(timingFragment.timeFormat, 0, 0));
                        holder.valueView.setText("");
                        holder.enabledCheck.setChecked(false);
                        holder.subtitleView.setText(timingFragment.resources.getString(R.string.OFF));
                    }
                } else {
                    // Same reset when timeDataMap is null.
                    holder.titleView.setText(String.format(timingFragment.timeFormat, 0, 0));
                    holder.valueView.setText("");
                    holder.enabledCheck.setChecked(false);
                    holder.subtitleView.setText(timingFragment.resources.getString(R.string.OFF));
                }
                ((HashMap) context).put(position, view);
                view.setTag(holder);
                return view;
            }
        }
    }
}
