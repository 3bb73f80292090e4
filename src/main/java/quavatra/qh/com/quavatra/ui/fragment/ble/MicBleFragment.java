/*
 * Runs the microphone page of ControlBleActivity. initViews builds a four-entry mode list from
 * string resources and an eight-entry speed list from speedValues. It restores the strength and
 * brightness bars from PrefsUtil and hands taps and bar moves to helper listeners that are built
 * with this fragment and an index. When onHiddenChanged gets true, the fragment checks permissions
 * and restarts the animation. It then either re-checks radioButton1 or asks the view model to act,
 * binds AudioRecordService and shows the lists the device supports. When it gets false, it stops
 * the animation and unbinds. micType (0 or 1) links the radio buttons, the two layouts and the
 * delayed RefreshRunnable.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.RadioGroup;

import java.util.ArrayList;

import util.PrefsUtil;
import audio.AudioBinder;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.base.BasesActivity;
import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.quavatra.databinding.FragmentMicBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlBleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlBleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.ui.adapter.MicTypeAdapter;
import quavatra.ui.adapter.MicTypeAdapterD;
import quavatra.qh.com.quavatra.ui.tem.AudioRecordService;
import quavatra.qh.com.techlifepro.R;

/**
 * Microphone screen for ControlBleActivity. The fragment is its own ServiceConnection: it binds
 * AudioRecordService when shown and puts its own callback on the recorder, and it
 * unbinds when hidden and in onDestroy.
 */
public class MicBleFragment extends BaseFragment<ModViewModel, FragmentMicBinding> implements RadioGroup.OnCheckedChangeListener, ServiceConnection {
    /**
     * Set in initViews from getActivity(); until then it is null, which is why onHiddenChanged and
     * onRequestPermissionsResult test it before use.
     */
    public ControlBleActivity activity;
    public AnimationDrawable animation;
    public MicTypeAdapter micAdapter;
    public MicTypeAdapterD micAdapterD;
    /**
     * Raw list of ChooseColorBean, one per mode name, shared with micAdapter so selection changes
     * made through the adapter are seen here.
     */
    public ArrayList modeList;
    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment, and the
     * delayed RefreshRunnable runs there.
     */
    public final Handler handler = new Handler();
    /**
     * 1 goes with radioButton1 and linearLayout1, 0 with radioButton and linearLayout;
     * onCheckedChanged and onHiddenChanged are the places that change it.
     */
    public int micType = 1;
    public int mod = 0;
    public String[] modeNames;
    /**
     * Each value becomes one speed entry whose label is the value plus one, so the list reads 1 to
     * 8.
     */
    public final int[] speedValues = {0, 1, 2, 3, 4, 5, 6, 7};
    /**
     * Defaults equal the fallback values passed to PrefsUtil in initViews, so the fields agree
     * with the bars before anything is stored.
     */
    public int micStrength = 50;
    public int micBrightness = 100;
    public boolean active = false;

    public MicBleFragment() {
        // The handler is created but not kept.
        new Handler(new MessageHandlerCallback(this, 2));
    }

    @Override
    public final void initData() {
        // The three seek bars share one listener class; the second argument (0, 1 or 2) tells
        // MicBleSeekBarListener which bar reported.
        this.binding.radioGroup.setOnCheckedChangeListener(this);
        this.binding.seekBarBrightness.setOnSeekBarChangeListener(new MicBleSeekBarListener(this, 0));
        this.binding.seekBarSpeed.setOnSeekBarChangeListener(new MicBleSeekBarListener(this, 1));
        this.binding.seekBar.setOnSeekBarChangeListener(new MicBleSeekBarListener(this, 2));
    }

    @Override
    public final void initViews() {
        this.modeNames = new String[]{getString(R.string.rmod1), getString(R.string.rmod2), getString(R.string.rmod3), getString(R.string.rmod4)};
        this.activity = (ControlBleActivity) getActivity();
        ControlBleViewModel ble_mode = this.activity.viewModel;
        // The brightness bar starts at the view model's micThreshold, while seekBarSpeed is the
        // one that shows the stored micbrightness value.
        this.binding.seekBarBrightness.setProgress(ble_mode.micThreshold);
        // 50 and 100 are passed as the first argument together with the keys and match the field
        // defaults; strength is kept in a local so the same value fills both micStrength and
        // seekBar.
        int strength = PrefsUtil.get(50, "micstrength");
        this.micStrength = strength;
        this.micBrightness = PrefsUtil.get(100, "micbrightness");
        this.binding.seekBarSpeed.setProgress(this.micBrightness);
        this.binding.seekBar.setProgress(strength);
        this.binding.relativeLayout.setVisibility(View.GONE);
        this.binding.textView.setVisibility(View.GONE);
        // The cast requires imageView's drawable to be an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        this.animation = (AnimationDrawable) this.binding.imageView.getDrawable();
        this.animation.start();
        this.modeList = new ArrayList();
        int i = 0;
        // Builds one bean per mode name with type equal to its index, so four names give types 0
        // to 3; only index 0 starts selected.
        while (true) {
            if (i >= this.modeNames.length) {
                break;
            }
            ChooseColorBean dataBean = new ChooseColorBean(0);
            dataBean.type = i;
            if (i == 0) {
                dataBean.isSelect = true;
            }
            dataBean.name = this.modeNames[i];
            this.modeList.add(dataBean);
            i++;
        }
        ArrayList arrayList = new ArrayList();
        // Example: speedValues[0] is 0, giving type 0, label "1" and the initial selection;
        // speedValues[7] gives type 7 and label "8".
        for (int i2 = 0; i2 < this.speedValues.length; i2++) {
            ChooseColorBean dataBean2 = new ChooseColorBean(0);
            dataBean2.type = this.speedValues[i2];
            if (i2 == 0) {
                dataBean2.isSelect = true;
            }
            dataBean2.name = (this.speedValues[i2] + 1) + "";
            arrayList.add(dataBean2);
        }
        this.micAdapter = new MicTypeAdapter(this.modeList, this.globalApp, this.activity.deviceType);
        this.micAdapterD = new MicTypeAdapterD(arrayList, this.globalApp);
        // One GridSizeLayoutListener per list, index 0 for recyclerView and 1 for recyclerView1; a
        // global layout listener fires on every layout pass until it removes itself.
        this.binding.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new GridSizeLayoutListener(this, 0));
        this.binding.recyclerView1.getViewTreeObserver().addOnGlobalLayoutListener(new GridSizeLayoutListener(this, 1));
        // MicBleCallback index 1 handles speed taps and 2 handles mode taps; index 0 is the
        // recorder volume callback set in onServiceConnected.
        this.micAdapterD.setOnItemClickListener(new MicBleCallback(this, 1));
        this.micAdapter.setOnItemClickListener(new MicBleCallback(this, 2));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_mic;
    }

    @Override
    public final void onClick(View view) {
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any id other than tv_mic2 counts as type 0. The final updateCheckedRadio(true) re-checks
        // the matching button and queues a RefreshRunnable.
        if (checkedId == R.id.tv_mic2) {
            this.micType = 1;
            this.binding.linearLayout1.setVisibility(View.VISIBLE);
            this.binding.linearLayout.setVisibility(View.GONE);
            this.micAdapter.notifyDataSetChanged();
        } else {
            this.micType = 0;
            this.binding.linearLayout1.setVisibility(View.GONE);
            this.binding.linearLayout.setVisibility(View.VISIBLE);
        }
        updateCheckedRadio(true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // unbindService throws IllegalArgumentException when this connection is not bound, as
        // after a hide or a failed bind; the catch keeps onDestroy from failing then.
        try {
            getActivity().unbindService(this);
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The pager listener sends true to the page being shown and false to the others.
        if (hidden) {
            // active is true after a show and false after a hide. onRequestPermissionsResult binds
            // only while it is true.
            this.active = true;
            ControlBleActivity bleActivity = this.activity;
            if (bleActivity != null) {
                // Ask for missing permissions before using the microphone.
                if (bleActivity.filterUngrantedPermissions(bleActivity.permissions).size() > 0) {
                    this.activity.requestMissingPermissions();
                    return;
                }
                AnimationDrawable animationDrawable = this.animation;
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
                // With radioButton1 checked the service is not bound on this path, only the radio
                // state is refreshed.
                if (this.binding.radioButton1.isChecked()) {
                    this.micType = 1;
                    updateCheckedRadio(true);
                } else {
                    BasesActivity baseActivity = this.activity;
                    if (baseActivity != null) {
                        // Empty message 3 goes to the view model's workHandler before the bind,
                        // and only if that handler exists.
                        Handler workHandler = ((ControlBleViewModel) baseActivity.viewModel).workHandler;
                        if (workHandler != null) {
                            workHandler.sendEmptyMessage(3);
                        }
                    }
                    bindAudioService();
                    BasesActivity bleActivity2 = this.activity;
                    if (bleActivity2 != null) {
                        BaseViewModel bleViewModel = bleActivity2.viewModel;
                        if (bleViewModel != null) {
                            // When the mic is supported, the two lists follow the view model's
                            // flags. Otherwise micType is forced to 0, the radio group is hidden
                            // and no delayed refresh is queued.
                            if (((ControlBleViewModel) bleViewModel).isMicSupported()) {
                                if (this.activity.viewModel.isModeListShown()) {
                                    this.binding.recyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    this.binding.recyclerView.setVisibility(View.GONE);
                                }
                                if (this.activity.viewModel.isSpeedListShown()) {
                                    this.binding.recyclerView1.setVisibility(View.VISIBLE);
                                } else {
                                    this.binding.recyclerView1.setVisibility(View.GONE);
                                }
                                updateCheckedRadio(true);
                                this.binding.radioGroup.setVisibility(View.VISIBLE);
                                // For deviceType 0 or 1, the extra layouts and labels stay hidden.
                                if (this.activity.deviceType < 2) {
                                    this.binding.relativeLayout.setVisibility(View.GONE);
                                    this.binding.relativeLayout1.setVisibility(View.GONE);
                                    this.binding.textView.setVisibility(View.GONE);
                                    this.binding.textView1.setVisibility(View.GONE);
                                }
                            } else {
                                this.micType = 0;
                                updateCheckedRadio(false);
                                this.binding.radioGroup.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        } else {
            this.active = false;
            AnimationDrawable animationDrawable2 = this.animation;
            if (animationDrawable2 != null) {
                animationDrawable2.stop();
            }
            // Hiding unbinds the service; showing binds it again.
            try {
                // Same guarded unbind as onDestroy, since a hide can come when nothing is bound.
                getActivity().unbindService(this);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Checks the button that matches micType. With delayed set, RefreshRunnable(0, this) runs 100
     * ms later.
     */
    public final void updateCheckedRadio(boolean delayed) {
        if (this.micType == 0) {
            this.binding.radioButton.setChecked(true);
        } else {
            this.binding.radioButton1.setChecked(true);
        }
        if (delayed) {
            // Every call posts a new runnable and none are removed, so quick repeated calls queue
            // one refresh per call, each 100 ms after its own post.
            this.handler.postDelayed(new RefreshRunnable(0, this), 100L);
        }
    }

    public final void bindAudioService() {
        try {
            Intent intent = new Intent(getActivity(), AudioRecordService.class);
            // BIND_AUTO_CREATE starts the service if it is not running; any exception is dropped,
            // so a failed bind leaves the recorder without this fragment's volume callback.
            getActivity().bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BasesActivity baseActivity = this.activity;
        if (baseActivity != null) {
            BaseViewModel bleViewModel = baseActivity.viewModel;
            if (bleViewModel != null) {
                Handler uiHandler = ((ControlBleViewModel) bleViewModel).uiHandler;
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(5);
                }
            }
        }
        if (this.active) {
            bindAudioService();
        }
    }

    /**
     * The binder must be an AudioBinder or the cast fails; each connection replaces the service's
     * volumeListener with a new MicBleCallback of index 0. onServiceDisconnected leaves that
     * listener in place.
     */
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ((AudioBinder) iBinder).service.volumeListener = new MicBleCallback(this, 0);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
