/*
 * Drives a microphone-reactive lighting screen inside ControlSmHcActivity. It restores strength
 * and brightness from preferences, builds two selectable lists (four named modes and eight
 * numbered types), and switches between two mic modes through a radio group: mode 0 binds
 * AudioRecordService, whose binder gets a volume listener on connection, and mode 1 unbinds it and
 * shows the mode list. Power changes go through sendPower, which messages the view model's main
 * and gateway handlers and then sets power on all devices. initViews points the view model's
 * micHandler at this fragment's messageHandler, so mic messages from the view model reach
 * MessageCallback only after it has run.
 */
package quavatra.qh.com.quavatra.ui.fragment.hc;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.RadioGroup;

import java.util.ArrayList;

import util.PrefsUtil;

import app.callbacks.TaskRunner;

import app.callbacks.MessageCallback;

import adapter.MicSmHcCallback;
import adapter.MicGridLayoutListener;
import adapter.MicSeekBarListener;

import audio.AudioBinder;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.base.BasesHcActivity;
import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.quavatra.databinding.FragmentMicBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.ui.adapter.MicTypeAdapter;
import quavatra.ui.adapter.MicTypeAdapterD;
import quavatra.qh.com.quavatra.ui.tem.AudioRecordService;
import quavatra.qh.com.techlifepro.R;

public class MicSmHcFragment extends BaseFragment<ModViewModel, FragmentMicBinding>
        implements RadioGroup.OnCheckedChangeListener, ServiceConnection {

    /**
     * Carries the 500 ms delayed TaskRunner posted by selectMicMode.
     */
    public final Handler handler = new Handler();
    /**
     * Mirrors the check box; updateSwitch sets it and passes the new value to sendPower.
     */
    public boolean micOn = true;
    /**
     * 0 means radioButton with audio capture bound, 1 means radioButton1 with the switch forced
     * on; starts at 1.
     */
    public int micMode = 1;
    public int lastMicMode = 0;
    /**
     * Holds one ChooseColorBean per entry in modeNames; the same list is handed to micTypeAdapter.
     */
    public ArrayList modeList;
    public String[] modeNames = new String[]{
        getString(quavatra.qh.com.techlifepro.R.string.rmod1),
        getString(quavatra.qh.com.techlifepro.R.string.rmod2),
        getString(quavatra.qh.com.techlifepro.R.string.rmod3),
        getString(quavatra.qh.com.techlifepro.R.string.rmod4)
    };
    public ControlSmHcActivity activity;
    public AnimationDrawable animationDrawable;
    /**
     * Defaults of 50 and 100 apply only until initViews reads the "micstrength" and
     * "micbrightness" preferences.
     */
    public int micStrength = 50;
    public int micBrightness = 100;
    /**
     * Eight type values; their labels are shown as value plus one, so 1 to 8.
     */
    public final int[] types = {0, 1, 2, 3, 4, 5, 6, 7};
    public MicTypeAdapter micTypeAdapter;
    public MicTypeAdapterD micTypeAdapterD;
    /**
     * Handed to the view model as micHandler, so its messages are handled by MessageCallback(1).
     */
    public final Handler messageHandler = new Handler(new MessageCallback(1));
    /**
     * Set in onHiddenChanged; onRequestPermissionsResult binds the audio service only while it is
     * true.
     */
    public boolean active = false;

    public MicSmHcFragment() {
    }

    @Override
    public final int getLayoutId() {
        return quavatra.qh.com.techlifepro.R.layout.fragment_mic;
    }

    @Override
    public final void initViews() {
        modeNames = new String[]{
            getString(quavatra.qh.com.techlifepro.R.string.rmod1),
            getString(quavatra.qh.com.techlifepro.R.string.rmod2),
            getString(quavatra.qh.com.techlifepro.R.string.rmod3),
            getString(quavatra.qh.com.techlifepro.R.string.rmod4)
        };
        activity = (ControlSmHcActivity) getActivity();
        // The view model posts mic messages to micHandler, so this assignment must happen before
        // those messages are expected here.
        ControlSmHcViewModel viewModel = activity.viewModel;
        viewModel.micHandler = messageHandler;
        // seekBarBrightness shows the view model's micSpeed, while seekBarSpeed shows the stored
        // micBrightness; initData attaches MicSeekBarListener indices 0 and 1 to them in that
        // order.
        binding.seekBarBrightness.setProgress(viewModel.micSpeed);
        // PrefsUtil.get takes the default first and the key second, and the result is cast to int.
        micStrength = (int) PrefsUtil.get(50, "micstrength");
        micBrightness = (int) PrefsUtil.get(100, "micbrightness");
        binding.seekBarSpeed.setProgress(micBrightness);
        binding.seekBar.setProgress(micStrength);
        binding.checkBox.setChecked(true);
        binding.radioGroup.setBackgroundResource(quavatra.qh.com.techlifepro.R.drawable.btn_mic_dark_bg);
        // The image view's drawable has to be an AnimationDrawable, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) binding.imageView.getDrawable();
        animationDrawable.start();
        modeList = new ArrayList<>();
        // Only the first entry starts selected, matching lastMicMode 0.
        for (int index = 0; index < modeNames.length; ++index) {
            ChooseColorBean bean = new ChooseColorBean(0);
            bean.type = index;
            if (index == 0) {
                bean.isSelect = true;
            }
            bean.name = modeNames[index];
            modeList.add(bean);
        }
        ArrayList typeList = new ArrayList<>();
        // Builds the type list; only the first type starts selected.
        for (int index = 0; index < types.length; ++index) {
            ChooseColorBean bean = new ChooseColorBean(0);
            bean.type = types[index];
            if (index == 0) {
                bean.isSelect = true;
            }
            // The expression evaluates left to right, so the integers are added before the string
            // is appended: type 0 becomes "1" and type 7 becomes "8".
            bean.name = types[index] + 1 + "";
            typeList.add(bean);
        }
        // The mode adapter also receives the activity's modeType.
        micTypeAdapter = new MicTypeAdapter(modeList, globalApp, activity.modeType);
        micTypeAdapterD = new MicTypeAdapterD(typeList, globalApp);
        // These listeners run after layout passes; index 0 belongs to recyclerView and index 1 to
        // recyclerView1.
        binding.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
            new MicGridLayoutListener(this, 0));
        binding.recyclerView1.getViewTreeObserver().addOnGlobalLayoutListener(
            new MicGridLayoutListener(this, 1));
        // MicSmHcCallback index 1 handles type clicks, index 2 handles mode clicks, and index 0
        // serves as the service volume listener.
        micTypeAdapterD.setOnItemClickListener(new MicSmHcCallback(this, 1));
        micTypeAdapter.setOnItemClickListener(new MicSmHcCallback(this, 2));
    }

    @Override
    public final void initData() {
        binding.radioGroup.setOnCheckedChangeListener(this);
        binding.seekBarBrightness.setOnSeekBarChangeListener(
            new MicSeekBarListener(this, 0));
        binding.seekBarSpeed.setOnSeekBarChangeListener(
            new MicSeekBarListener(this, 1));
        binding.seekBar.setOnSeekBarChangeListener(
            new MicSeekBarListener(this, 2));
        // The check box click handler is shared code selected by index 26 and bound to this
        // fragment.
        binding.checkBox.setOnClickListener(new androidx.appcompat.app.f_2(26, this));
    }

    /**
     * Syncs the radio buttons to micMode. Checking a button that was not already checked notifies
     * onCheckedChanged through the group listener. With delayed set, it also runs TaskRunner(16)
     * 500 ms later.
     */
    public final void selectMicMode(boolean delayed) {
        if (micMode == 0) {
            binding.radioButton.setChecked(true);
        } else {
            binding.radioButton1.setChecked(true);
            // Mode 1 always turns the switch on, which also sends power on.
            updateSwitch(false);
        }
        if (delayed) {
            handler.postDelayed(new TaskRunner(16, this), 500L);
        }
    }

    /**
     * Sends message 5 to the main handler and message 3 to the gateway handler, then sets power on
     * every device. Nothing is sent if the activity or its view model is null.
     */
    public final void sendPower(boolean on) {
        BasesHcActivity hcActivity = activity;
        if (hcActivity != null) {
            BaseViewModel baseViewModel = hcActivity.viewModel;
            if (baseViewModel != null) {
                Handler mainHandler = ((ControlSmHcViewModel) baseViewModel).mainHandler;
                if (mainHandler != null) {
                    mainHandler.sendEmptyMessage(5);
                }

                Handler gatewayHandler = activity.viewModel.gatewayHandler;
                if (gatewayHandler != null) {
                    gatewayHandler.sendEmptyMessage(3);
                }

                activity.viewModel.setAllPower(on);
            }
        }
    }

    /**
     * A true argument means switch off: the box is unchecked, micOn is cleared, and the animation
     * stops. In both branches the check box is made visible first and the new state is sent.
     */
    public final void updateSwitch(boolean off) {
        binding.checkBox.setVisibility(View.VISIBLE);
        if (off) {
            binding.checkBox.setChecked(false);
            micOn = false;
            animationDrawable.stop();
            sendPower(micOn);
        } else {
            binding.checkBox.setChecked(true);
            micOn = true;
            animationDrawable.start();
            sendPower(micOn);
        }
    }

    /**
     * Flag 1 is Context.BIND_AUTO_CREATE. A bind that throws is ignored, which leaves no volume
     * listener attached.
     */
    public final void bindAudioService() {
        try {
            getActivity()
                .bindService(new Intent(getActivity(), AudioRecordService.class), this, 1);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // tv_mic2 selects mode 1; any other checked id selects mode 0.
        if (checkedId == quavatra.qh.com.techlifepro.R.id.tv_mic2) {
            micMode = 1;
            binding.linearLayout1.setVisibility(View.VISIBLE);
            binding.linearLayout.setVisibility(View.GONE);

            // Unbinding a connection that is not bound throws IllegalArgumentException, and the
            // exception is ignored here.
            try {
                getActivity().unbindService(this);
            } catch (Exception ignored) {
            }

            binding.recyclerView.setVisibility(View.VISIBLE);
            micTypeAdapter.notifyDataSetChanged();
            binding.checkBox.setVisibility(View.VISIBLE);
        } else {
            micMode = 0;
            if (animationDrawable != null) {
                animationDrawable.start();
            }

            bindAudioService();
            binding.linearLayout1.setVisibility(View.GONE);
            binding.linearLayout.setVisibility(View.VISIBLE);
            // Mode 0 hides the power check box, so the switch cannot be toggled while audio drives
            // the lights.
            binding.checkBox.setVisibility(View.GONE);
        }
        // Both branches finish by re-syncing the radio buttons and scheduling the delayed task.
        selectMicMode(true);
    }

    @Override
    public final void onDestroy() {
        try {
            getActivity().unbindService(this);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            AnimationDrawable drawable = animationDrawable;
            if (drawable != null) {
                drawable.stop();
            }

            active = false;

            try {
                getActivity().unbindService(this);
            } catch (Exception ignored) {
            }

        } else {
            // Records that this branch ran, so a later permission result will bind the audio
            // service.
            active = true;
            if (activity == null) {
                return;
            }

            // When any permission in activity.permissions is still denied, the fragment only
            // requests them. The rest of the setup waits for onRequestPermissionsResult.
            if (activity.getDeniedPermissions(activity.permissions).size() > 0) {
                activity.checkPermissions();
            } else {
                if (animationDrawable != null) {
                    animationDrawable.start();
                }

                if (binding.radioButton1.isChecked()) {
                    micMode = 1;
                    selectMicMode(true);
                } else {
                    BasesHcActivity controlSmHcActivity = activity;
                    if (controlSmHcActivity != null) {
                        // Messages go to the gateway handler first and then the main handler, the
                        // reverse of the order used in sendPower.
                        Handler handler = ((ControlSmHcViewModel) controlSmHcActivity.viewModel).gatewayHandler;
                        if (handler != null) {
                            handler.sendEmptyMessage(3);
                        }
                    }

                    if (activity != null) {
                        BaseViewModel baseViewModel = activity.viewModel;
                        if (baseViewModel != null) {
                            Handler mainHandler = ((ControlSmHcViewModel) baseViewModel).mainHandler;
                            if (mainHandler != null) {
                                mainHandler.sendEmptyMessage(5);
                            }
                        }
                    }

                    // These checks run in sequence, so the last one that matches wins. For
                    // example, modeType 4 with way 6 first forces mode 1 but ends in mode 0, with
                    // the radio group invisible.
                    if (activity != null) {
                        int value = activity.modeType;
                        if (value == 4 || value == 5) {
                            binding.radioGroup.setVisibility(View.VISIBLE);
                            micMode = 1;
                            selectMicMode(false);
                        }

                        value = activity.way;
                        if (value == 3 || value == 8) {
                            binding.radioGroup.setVisibility(View.VISIBLE);
                            micMode = 1;
                            selectMicMode(false);
                        }

                        value = activity.way;
                        if (value == 6 || value == 7) {
                            // INVISIBLE keeps the radio group's space in the layout while
                            // preventing a switch to mode 1.
                            binding.radioGroup.setVisibility(View.INVISIBLE);
                            micMode = 0;
                            selectMicMode(false);
                        }
                    }

                    // Audio capture is bound only if mode 0 is checked after the checks above.
                    if (binding.radioButton.isChecked()) {
                        bindAudioService();
                    }
                }
            }
        }
    }

    @Override
    public final void onClick(View view) {
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (activity != null && activity.viewModel != null) {
            Handler mainHandler = activity.viewModel.mainHandler;
            if (mainHandler != null) {
                mainHandler.sendEmptyMessage(5);
            }
        }

        // Binds the audio service only while active is set.
        if (active) {
            bindAudioService();
        }
    }

    /**
     * The binder must be an AudioBinder, or this cast throws ClassCastException. Volume updates
     * then reach this fragment through MicSmHcCallback index 0.
     */
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        ((AudioBinder) binder).service.volumeListener = new MicSmHcCallback(this, 0);
    }

    /**
     * Disconnection leaves the volume listener assigned on the service.
     */
    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
