/*
 * Drives the microphone lighting screen. initViews builds four mode items from string resources,
 * restores sensitivity, strength and brightness into three seek bars, and hands statusHandler to
 * the activity's view model. initData wires a radio group that switches between mode 0 and mode 1,
 * swaps the visible layout and posts a delayed SmRunnable. When onHiddenChanged receives true, it
 * checks permissions, restarts the animation, signals the view model's handlers and binds
 * AudioRecordService. onServiceConnected then installs a MicSmCallbacks volume listener on that
 * service. When onHiddenChanged receives false, it stops the animation and unbinds.
 */
package quavatra.com.quavatra.ui.fragment.sm;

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

import audio.AudioBinder;
import app.ble.callback.ColorCycleRunnable;
import app.callbacks.MessageCallback;
import util.PrefsUtil;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.quavatra.databinding.FragmentMicBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlSMActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.ui.adapter.MicTypeAdapter;
import quavatra.qh.com.quavatra.ui.tem.AudioRecordService;
import quavatra.qh.com.techlifepro.R;

public class MicSMFragment  extends BaseFragment<ModViewModel, FragmentMicBinding> implements RadioGroup.OnCheckedChangeListener, ServiceConnection {
    /**
     * Filled in initViews from four string resources; its length sets how many mode items are
     * built.
     */
    public String[] modeNames; // Mode names

    public MicTypeAdapter adapter;
    /**
     * Raw list of ChooseColorBean, one per mode name, handed to MicTypeAdapter.
     */
    public ArrayList beans;
    /**
     * Set true when onHiddenChanged receives true and false when it receives false;
     * onRequestPermissionsResult binds the audio service only while it is true.
     */
    public boolean isHidden = false;
    public ControlSMActivity activity;
    /**
     * Either 0 or 1: onCheckedChanged sets 1 for tv_mic2 and 0 for any other id, and
     * updateMicSelection maps it back onto radioButton or radioButton1.
     */
    public int mode = 1;
    public int mode02 = 0;
    /**
     * Strength, default 50, replaced by the "micstrength" preference and shown on seekBar.
     */
    public int mode03 = 50;
    public int mode04 = 100; // Brightness
    public AnimationDrawable animation;
    /**
     * No looper is passed, so it uses the looper of the thread that constructs the fragment; it
     * carries the delayed SmRunnable posts.
     */
    public final Handler handler = new Handler();

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_mic;
    }

    @Override
    public final void initViews() {
        modeNames = new String[]{
                getString(R.string.rmod1),
                getString(R.string.rmod2),
                getString(R.string.rmod3),
                getString(R.string.rmod4)
        };

        activity = (ControlSMActivity) getActivity();
        ControlSMViewModel viewModel = activity.viewModel;
        // statusHandler is a field initializer, so it is already non-null here and the view model
        // can post to it.
        viewModel.statusHandler = statusHandler;

        // Load saved settings
        binding.seekBarBrightness.setProgress(viewModel.micSensitivity);
        // The int casts need PrefsUtil.get to return an Integer for these keys; when a key is
        // absent the defaults 50 and 100 apply.
        mode03 = (int) PrefsUtil.get(50, "micstrength");
        mode04 = (int) PrefsUtil.get(100, "micbrightness");
        // Brightness goes to seekBarSpeed and strength goes to seekBar.
        binding.seekBarSpeed.setProgress(mode04);
        binding.seekBar.setProgress(mode03);

        // Widget Animation
        animation = (AnimationDrawable) binding.imageView.getDrawable();
        animation.start();

        // Mode items, the first one selected
        beans = new ArrayList();
        for (int i = 0; i < modeNames.length; i++) {
            ChooseColorBean bean = new ChooseColorBean(0);
            bean.type = i;
            // Only index 0 starts selected, so exactly one item is selected at first.
            if (i == 0) {
                bean.isSelect = true;
            }
            bean.name =  modeNames[i];
            beans.add(bean);
        }
        adapter = new MicTypeAdapter(beans, globalApp,activity.modeType);
        // Defers work on the list until recyclerView has been laid out.
        binding.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new MicLayoutListener(this));
        adapter.setOnItemClickListener(new MicSmCallbacks(this));
    }

    @Override
    public final void initData() {
        binding.radioGroup.setOnCheckedChangeListener(this);
        // The index 0, 1 or 2 tells one shared listener class which of the three bars changed.
        binding.seekBarBrightness.setOnSeekBarChangeListener(new MicSeekBarListener(this, 0));
        binding.seekBarSpeed.setOnSeekBarChangeListener(new MicSeekBarListener(this, 1));
        binding.seekBar.setOnSeekBarChangeListener(new MicSeekBarListener(this, 2));
    }

    /**
     * Messages are routed to a MessageCallback built with 4; it runs on the constructing thread's
     * looper.
     */
    public final Handler statusHandler = new Handler(new MessageCallback(4));

    /**
     * Sync the radio buttons with the current mode, optionally posting a delayed update
     */
    public final void updateMicSelection(boolean sendCommand) {
        if (this.mode == 0) {
            binding.radioButton.setChecked(true);
        } else {
            binding.radioButton1.setChecked(true);
        }
        // Callers from onHiddenChanged pass false for the way-based presets so that only the radio
        // buttons are synced.
        if (sendCommand) {
            // The command runs 500 ms later on handler, not inline.
            handler.postDelayed(new SmRunnable(0, this), 500L);
        }
    }

    /**
     * Bind the AudioRecordService
     */
    public final void bindAudioService() {
        // Any exception, including a null activity, is swallowed so that a failed bind cannot
        // crash the screen.
        try {
            getActivity().bindService(new Intent(getActivity(), AudioRecordService.class), this, Context.BIND_AUTO_CREATE);
        } catch (Exception e) { }
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // tv_mic2 selects mode 1, shows linearLayout1 and refreshes the adapter; any other id
        // selects mode 0 and shows linearLayout.
        if (checkedId == R.id.tv_mic2) {
            mode = 1;
            binding.linearLayout1.setVisibility(View.VISIBLE);
            binding.linearLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            mode = 0;
            binding.linearLayout1.setVisibility(View.GONE);
            binding.linearLayout.setVisibility(View.VISIBLE);
        }
        // Every selection change schedules the delayed command.
        updateMicSelection(true);
    }

    @Override
    public final void onDestroy() {
        try {
            // unbindService throws when nothing is bound; the catch lets onDestroy still reach
            // super.
            getActivity().unbindService(this);
        } catch (Exception e) { }
        super.onDestroy();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            isHidden = true;
            if (activity == null) {
                return;
            }
            // If any permission is denied, it only requests permissions here; binding then happens
            // in onRequestPermissionsResult while isHidden is true.
            if (activity.filterDeniedPermissions(activity.permissions).size() > 0) {
                activity.checkPermissions();
            } else {
                if (animation != null) {
                    animation.start();
                }
                // With radioButton1 checked, it forces mode 1, sends the command and skips the
                // service binding below.
                if (binding.radioButton1.isChecked()) {
                    this.mode = 1;
                    updateMicSelection(true);
                } else {
                    if (activity != null && activity.viewModel.refreshHandler != null) {
                        activity.viewModel.refreshHandler.sendEmptyMessage(3);
                    }
                    if (activity != null && activity.viewModel != null && activity.viewModel.workHandler != null) {
                        activity.viewModel.workHandler.sendEmptyMessage(5);
                    }

                    bindAudioService();
                    if (this.activity != null) {
                        // way 3 or 8 shows the radio group and forces mode 1; way 6 or 7 hides it
                        // with INVISIBLE, which keeps its space, and forces mode 0; any other way
                        // keeps the current mode.
                        if (this.activity.way == 3 || this.activity.way == 8) {
                            this.binding.radioGroup.setVisibility(View.VISIBLE);
                            this.mode = 1;
                            updateMicSelection(false);
                        }

                        if (this.activity.way == 6 || this.activity.way == 7) {
                            this.binding.radioGroup.setVisibility(View.INVISIBLE);
                            this.mode = 0;
                            updateMicSelection(false);
                        }
                    }
                }
            }
        } else {
            // In the false branch, the animation stops and the service is unbound, with a failed
            // unbind ignored.
            if (animation != null) {
                animation.stop();
            }
            isHidden = false;
            try {
                getActivity().unbindService(this);
            } catch (Exception e) { }
            if (isHidden && activity != null && activity.viewModel != null ) {
                new android.os.Handler().postDelayed(new ColorCycleRunnable( activity.viewModel, 1) ,200);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Work message 5 is sent whatever the grant results are.
        if (activity != null && activity.viewModel != null &&  activity.viewModel.workHandler != null) {
            activity.viewModel.workHandler.sendEmptyMessage(5);
        }
        if (isHidden) {
            bindAudioService();
        }
    }

    //Audio services
    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        ((AudioBinder) service).service.volumeListener = new MicSmCallbacks(this);
    }

    /**
     * Nothing is cleared on disconnect; the volume listener set in onServiceConnected stays on the
     * service object.
     */
    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
    @Override
    public final void onClick(View v) {

    }
}
