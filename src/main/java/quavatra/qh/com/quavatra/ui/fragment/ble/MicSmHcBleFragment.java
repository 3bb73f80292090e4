/*
 * Runs the microphone page of ControlSmHcBleActivity, with a checkBox that switches the light's
 * power. The mode and speed lists, the seek bars and the stored strength and brightness are set up
 * as in initViews. The radio group decides whether AudioRecordService is bound: the tv_mic2 choice
 * unbinds and shows the checkBox, the other choice binds and hides it. When micType is 1,
 * updateCheckedRadio calls setMicEnabled(false), which checks the box, starts the animation and,
 * through updateModel, sends messages 5 and 3 to the view model and calls setPower(true). When
 * onHiddenChanged gets true, it picks the radio from modeType and way and binds only if
 * radioButton ends up checked.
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
import app.callbacks.MessageCallback;
import app.ble.callback.SmHcBleScanRunnable;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.base.BasesHcActivity;
import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.quavatra.databinding.FragmentMicBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcBleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcBleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.ui.adapter.MicTypeAdapter;
import quavatra.ui.adapter.MicTypeAdapterD;
import quavatra.qh.com.quavatra.ui.tem.AudioRecordService;
import quavatra.qh.com.techlifepro.R;

public class MicSmHcBleFragment extends BaseFragment<ModViewModel, FragmentMicBinding> implements RadioGroup.OnCheckedChangeListener, ServiceConnection {
    /**
     * Assigned in initViews; every later use in this class is guarded by a null check except
     * inside those guarded blocks.
     */
    public ControlSmHcBleActivity activity;
    public AnimationDrawable animation;
    public String[] modeNames;
    public MicTypeAdapter micAdapter;
    public MicTypeAdapterD micAdapterD;
    public ArrayList modeList;
    public final Handler handler = new Handler();
    public int micType = 1;
    public int mod = 0;
    public int micStrength = 50;
    public int micBrightness = 100;
    public final int[] speedValues = {0, 1, 2, 3, 4, 5, 6, 7};
    /**
     * Mirrors the checkBox; only setMicEnabled changes it, and it starts true to match
     * setChecked(true) in initViews.
     */
    public boolean micEnabled = true;
    public boolean active = false;

    public MicSmHcBleFragment() {
        // The handler is created but not kept.
        new Handler(new MessageCallback(2));
    }

    @Override
    public final void initData() {
        this.binding.radioGroup.setOnCheckedChangeListener(this);
        this.binding.seekBarBrightness.setOnSeekBarChangeListener(new MicSmSeekBarListener(this, 0));
        this.binding.seekBarSpeed.setOnSeekBarChangeListener(new MicSmSeekBarListener(this, 1));
        this.binding.seekBar.setOnSeekBarChangeListener(new MicSmSeekBarListener(this, 2));
        // The checkBox uses a click listener rather than a checked-change listener, so the
        // setChecked calls in setMicEnabled do not trigger it.
        this.binding.checkBox.setOnClickListener(new MicModClickListener(this, 0));
    }

    @Override
    public final void initViews() {
        this.modeNames = new String[]{getString(R.string.rmod1), getString(R.string.rmod2), getString(R.string.rmod3), getString(R.string.rmod4)};
        this.activity = (ControlSmHcBleActivity) getActivity();
        // The brightness bar starts at the view model's micSpeed; the stored micbrightness value
        // goes to seekBarSpeed below.
        this.binding.seekBarBrightness.setProgress(this.activity.viewModel.micSpeed);
        int strength = PrefsUtil.get(50, "micstrength");
        this.micStrength = strength;
        this.micBrightness = PrefsUtil.get(100, "micbrightness");
        this.binding.seekBarSpeed.setProgress(this.micBrightness);
        this.binding.seekBar.setProgress(strength);
        this.binding.checkBox.setChecked(true);
        this.binding.radioGroup.setBackgroundResource(R.drawable.btn_mic_dark_bg);
        this.animation = (AnimationDrawable) this.binding.imageView.getDrawable();
        this.animation.start();
        this.modeList = new ArrayList();
        // One bean per mode name with type equal to its index; only the first starts selected.
        for (int i = 0; i < this.modeNames.length; i++) {
            ChooseColorBean dataBean = new ChooseColorBean(0);
            dataBean.type = i;
            if (i == 0) {
                dataBean.isSelect = true;
            }
            dataBean.name = this.modeNames[i];
            this.modeList.add(dataBean);
        }
        ArrayList arrayList = new ArrayList();
        for (int i2 = 0; i2 < this.speedValues.length; i2++) {
            ChooseColorBean dataBean2 = new ChooseColorBean(0);
            dataBean2.type = this.speedValues[i2];
            if (i2 == 0) {
                dataBean2.isSelect = true;
            }
            // Labels are the value plus one, so types 0 to 7 read 1 to 8.
            dataBean2.name = (this.speedValues[i2] + 1) + "";
            arrayList.add(dataBean2);
        }
        // The mode adapter gets the activity's modeType.
        this.micAdapter = new MicTypeAdapter(this.modeList, this.globalApp, this.activity.modeType);
        this.micAdapterD = new MicTypeAdapterD(arrayList, this.globalApp);
        // Index 0 sizes recyclerView and 1 sizes recyclerView1; the listener is called on every
        // global layout pass until removed.
        this.binding.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new MicSmGridLayoutListener(this, 0));
        this.binding.recyclerView1.getViewTreeObserver().addOnGlobalLayoutListener(new MicSmGridLayoutListener(this, 1));
        // Index 1 handles speed taps and 2 mode taps; index 0 is kept for the recorder volume
        // callback in onServiceConnected.
        this.micAdapterD.setOnItemClickListener(new MicSmHcBleListener(this, 1));
        this.micAdapter.setOnItemClickListener(new MicSmHcBleListener(this, 2));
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
        if (checkedId == R.id.tv_mic2) {
            this.micType = 1;
            this.binding.linearLayout1.setVisibility(View.VISIBLE);
            this.binding.linearLayout.setVisibility(View.GONE);
            // The unbind is wrapped because unbindService throws IllegalArgumentException when
            // this connection is not bound.
            try {
                getActivity().unbindService(this);
            } catch (Exception unused) {
            }
            this.micAdapter.notifyDataSetChanged();
            this.binding.checkBox.setVisibility(View.VISIBLE);
        } else {
            // For any id other than tv_mic2: message 5 goes to uiHandler, micType becomes 0 and
            // the service is bound before the layouts switch. The updateCheckedRadio(true) that
            // follows does not call setMicEnabled for type 0.
            BasesHcActivity baseActivity = this.activity;
            if (baseActivity != null) {
                BaseViewModel baseViewModel = baseActivity.viewModel;
                if (baseViewModel != null) {
                    Handler uiHandler = ((ControlSmHcBleViewModel) baseViewModel).uiHandler;
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(5);
                    }
                }
            }
            this.micType = 0;
            bindAudioService();
            this.binding.linearLayout1.setVisibility(View.GONE);
            this.binding.linearLayout.setVisibility(View.VISIBLE);
            this.binding.checkBox.setVisibility(View.GONE);
        }
        updateCheckedRadio(true);
    }

    @Override
    public final void onDestroy() {
        // Unbinds before super.onDestroy; the catch covers a connection already dropped by a hide.
        try {
            getActivity().unbindService(this);
        } catch (Exception unused) {
        }
        super.onDestroy();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            this.active = true;
            ControlSmHcBleActivity smHcActivity = this.activity;
            AnimationDrawable animationDrawable;
            if (smHcActivity != null) {
                // Ask for missing permissions before using the microphone.
                if (smHcActivity.getDeniedPermissions(smHcActivity.permissions).size() > 0) {
                    this.activity.checkPermissions();
                    return;
                }
                animationDrawable = this.animation;
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
                if (this.binding.radioButton1.isChecked()) {
                    this.micType = 1;
                    updateCheckedRadio(true);
                } else {
                    BasesHcActivity smHcActivity2 = this.activity;
                    if (smHcActivity2 != null) {
                        // Message 3 goes to refreshHandler and then message 5 to uiHandler, each
                        // only if the handler exists.
                        Handler workHandler = ((ControlSmHcBleViewModel) smHcActivity2.viewModel).refreshHandler;
                        if (workHandler != null) {
                            workHandler.sendEmptyMessage(3);
                        }
                    }
                    BasesHcActivity smActivity = this.activity;
                    if (smActivity != null) {
                        BaseViewModel smHcViewModel = smActivity.viewModel;
                        if (smHcViewModel != null) {
                            Handler uiHandler = ((ControlSmHcBleViewModel) smHcViewModel).uiHandler;
                            if (uiHandler != null) {
                                uiHandler.sendEmptyMessage(5);
                            }
                        }
                    }
                    ControlSmHcBleActivity connect_act = this.activity;
                    if (connect_act != null) {
                        // The three checks run in order and later ones win. For example, modeType
                        // 4 with way 6 first sets micType 1 and powers on through setMicEnabled,
                        // then ends with micType 0 and an INVISIBLE group.
                        if (connect_act.modeType == 4 || this.activity.modeType == 5) {
                            this.binding.radioGroup.setVisibility(View.VISIBLE);
                            this.micType = 1;
                            updateCheckedRadio(false);
                        }
                        if (this.activity.way == 3 || this.activity.way == 8) {
                            this.binding.radioGroup.setVisibility(View.VISIBLE);
                            this.micType = 1;
                            updateCheckedRadio(false);
                        }
                        if (this.activity.way == 6 || this.activity.way == 7) {
                            this.binding.radioGroup.setVisibility(View.INVISIBLE);
                            this.micType = 0;
                            updateCheckedRadio(false);
                        }
                    }
                    // If none of the checks matched, the radio state left from before decides
                    // whether the service is bound.
                    if (this.binding.radioButton.isChecked()) {
                        bindAudioService();
                    }
                }
            }
            return;
        }
        this.active = false;
        AnimationDrawable stoppedAnimation = this.animation;
        if (stoppedAnimation != null) {
            stoppedAnimation.stop();
        }
        try {
            // Guarded unbind, as the connection may not be bound at this point.
            getActivity().unbindService(this);
        } catch (Exception unused) {
        }
        // Never true here: the flag was cleared above.
        if (this.active) {
            BasesHcActivity baseActivity = this.activity;
            if (baseActivity != null) {
                BaseViewModel baseViewModel = baseActivity.viewModel;
                if (baseViewModel != null) {
                    ControlSmHcBleViewModel model = (ControlSmHcBleViewModel) baseViewModel;
                    new Handler().postDelayed(new SmHcBleScanRunnable(model, 1), 200);
                }
            }
        }
    }

    /**
     * For type 1 the mic is switched on: setMicEnabled(false) takes its "enable" branch. With
     * delayed set, RefreshRunnable(1, this) runs 500 ms later.
     */
    public final void updateCheckedRadio(boolean delayed) {
        if (this.micType == 0) {
            this.binding.radioButton.setChecked(true);
        } else {
            this.binding.radioButton1.setChecked(true);
            setMicEnabled(false);
        }
        if (delayed) {
            // A new runnable is posted on each call and none are cancelled, so repeated calls
            // queue several refreshes 500 ms apart from their posts.
            this.handler.postDelayed(new RefreshRunnable(1, this), 500L);
        }
    }

    public final void bindAudioService() {
        try {
            Intent intent = new Intent(getActivity(), AudioRecordService.class);
            // BIND_AUTO_CREATE starts the service if needed; a swallowed exception means no volume
            // callback is installed.
            getActivity().bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BasesHcActivity smHcActivity = this.activity;
        if (smHcActivity != null) {
            BaseViewModel smHcViewModel = smHcActivity.viewModel;
            if (smHcViewModel != null) {
                Handler uiHandler = ((ControlSmHcBleViewModel) smHcViewModel).uiHandler;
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
     * The binder must be an AudioBinder; each connection installs a new MicSmHcBleListener with
     * index 0 as the service's volumeListener, and a disconnect leaves it there.
     */
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ((AudioBinder) iBinder).service.volumeListener = new MicSmHcBleListener(this, 0);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }

    /**
     * Does nothing when the activity or its view model is null. Otherwise it sends message 5 to
     * uiHandler and message 3 to refreshHandler, each only if present, then passes power to
     * setPower.
     */
    public final void updateModel(boolean power) {
        BasesHcActivity baseActivity = this.activity;
        if (baseActivity != null) {
            BaseViewModel smHcViewModel = baseActivity.viewModel;
            if (smHcViewModel != null) {
                Handler uiHandler = ((ControlSmHcBleViewModel) smHcViewModel).uiHandler;
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(5);
                }
                Handler workHandler = this.activity.viewModel.refreshHandler;
                if (workHandler != null) {
                    workHandler.sendEmptyMessage(3);
                }
                this.activity.viewModel.setPower(power);
            }
        }
    }

    /**
     * Needs initViews to have run, since animation is used without a null check. true unchecks the
     * box, stops the animation and powers off; false does the reverse and powers on. The checkBox
     * becomes visible either way.
     */
    public final void setMicEnabled(boolean disable) {
        this.binding.checkBox.setVisibility(View.VISIBLE);
        if (disable) {
            this.binding.checkBox.setChecked(false);
            this.micEnabled = false;
            this.animation.stop();
            updateModel(this.micEnabled);
        } else {
            this.binding.checkBox.setChecked(true);
            this.micEnabled = true;
            this.animation.start();
            updateModel(this.micEnabled);
        }
    }
}
