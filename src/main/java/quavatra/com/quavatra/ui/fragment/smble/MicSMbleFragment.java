/*
 * Drives the microphone light screen of ControlSMbleActivity. initViews loads four mode names into
 * a MicTypeAdapter list with the first one selected. It also restores two slider values from
 * preferences and starts the frame animation, and initData then wires the radio group and the
 * three seek bars. Picking a radio button sets micType and posts a MicTaskRunnable half a second
 * later. onHiddenChanged(true) binds AudioRecordService, whose connection installs a
 * MicColorCallback as the service's volumeListener, and onHiddenChanged(false) or onDestroy
 * unbinds it.
 */
package quavatra.com.quavatra.ui.fragment.smble;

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
import java.util.List;

import audio.AudioBinder;
import app.callbacks.MessageCallback;
import app.ble.callback.SmBleScanRunnable;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.quavatra.databinding.FragmentMicBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlSMbleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.ui.adapter.MicTypeAdapter;
import quavatra.qh.com.quavatra.ui.tem.AudioRecordService;
import quavatra.qh.com.techlifepro.R;
import util.PrefsUtil;

public class MicSMbleFragment extends BaseFragment<ModViewModel, FragmentMicBinding> implements RadioGroup.OnCheckedChangeListener, ServiceConnection {
    /**
     * Frame animation taken from the image view in initViews; onHiddenChanged starts it in the
     * true branch and stops it in the false branch.
     */
    public AnimationDrawable animation;
    public MicTypeAdapter adapter;
    /**
     * Holds 0 or 1; updateMicType checks radioButton for 0 and radioButton1 for any other value.
     */
    public int micType = 1;

    public String[] moders;
    public ArrayList items;
    public int selectedMode = 0;
    public int strength = 50;
    public int brightness = 100;
    public ControlSMbleActivity activity;
    /**
     * Posts the delayed MicTaskRunnable from updateMicType.
     */
    public final Handler handler = new Handler();
    private final Handler handle = new Handler(new MessageCallback(5));
    /**
     * Set true by onHiddenChanged(true) and false by onHiddenChanged(false);
     * onRequestPermissionsResult binds the record service only while it is true.
     */
    public boolean hidden = false;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_mic;
    }

    @Override
    public final void initViews() {
        String[] stringArray = {
                getString(R.string.rmod1),
                getString(R.string.rmod2),
                getString(R.string.rmod3),
                getString(R.string.rmod4)
        };
        moders = stringArray;

        // The host must be ControlSMbleActivity or this cast throws ClassCastException, and the
        // getClass call makes a null viewModel fail here rather than later.
        activity = (ControlSMbleActivity) getActivity();
        activity.viewModel.getClass();


        // The bars are filled crosswise to their names: seekBarBrightness gets the view model's
        // micSpeed, seekBarSpeed gets the stored brightness (default 100), and seekBar gets the
        // stored strength (default 50).
        binding.seekBarBrightness.setProgress(activity.viewModel.micSpeed);
        strength = PrefsUtil.get(50, "micstrength");
        brightness = PrefsUtil.get(100, "micbrightness");
        binding.seekBarSpeed.setProgress(brightness);
        binding.seekBar.setProgress(strength);

        // The image view's drawable must be an AnimationDrawable, or the cast throws.
        animation = (AnimationDrawable) binding.imageView.getDrawable();
        animation.start();
        items = new ArrayList<>();
        // Builds one bean per mode name, with type equal to its index, so the four strings give
        // types 0 to 3 and item 0 is preselected.
        for (int i = 0; i < moders.length; i++) {
            ChooseColorBean item = new ChooseColorBean(0);
            item.type = i;
            if (i == 0) item.isSelect = true;
            item.name = moders[i];
            items.add(item);
        }

        adapter = new MicTypeAdapter(items, globalApp, activity.modeType);
        // MicLayoutListener is called on each global layout pass of the recycler view.
        binding.recyclerView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new MicLayoutListener(this));
        adapter.setOnItemClickListener(new MicColorCallback(this));
    }

    /**
     * Moves the radio selection to match micType and, when sendNow is true, posts
     * MicTaskRunnable(0) 500 ms later. Once initData has set the listener, a setChecked that
     * changes the selection also fires onCheckedChanged, which calls this again with true.
     */
    public final void updateMicType(boolean sendNow) {
        if (micType == 0) {
            binding.radioButton.setChecked(true);
        } else {
            binding.radioButton1.setChecked(true);
        }
        if (sendNow) {
            handler.postDelayed(new MicTaskRunnable(0, this), 500);
        }

    }

    @Override
    public final void initData() {
        // Listener indexes 0, 1 and 2 go to seekBarBrightness, seekBarSpeed and seekBar in that
        // order.
        binding.radioGroup.setOnCheckedChangeListener(this);
        binding.seekBarBrightness.setOnSeekBarChangeListener(new MicSeekBarListener(this, 0));
        binding.seekBarSpeed.setOnSeekBarChangeListener(new MicSeekBarListener(this, 1));
        binding.seekBar.setOnSeekBarChangeListener(new MicSeekBarListener(this, 2));
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only tv_mic2 selects type 1 and shows linearLayout1; every other id falls to type 0 and
        // shows linearLayout. Either way updateMicType(true) sends the change after the 500 ms
        // delay.
        if (checkedId == R.id.tv_mic2) {
            micType = 1;
            binding.linearLayout1.setVisibility(View.VISIBLE);
            binding.linearLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            micType = 0;
            binding.linearLayout1.setVisibility(View.GONE);
            binding.linearLayout.setVisibility(View.VISIBLE);
        }
        updateMicType(true);
    }

    @Override
    public final void onClick(View v) {
    }

    @Override
    public final void onDestroy() {
        // unbindService throws IllegalArgumentException when this connection is not bound, so the
        // exception is swallowed to let destruction finish.
        try {
            getActivity().unbindService(this);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    public final void bindRecordService() {
        try {
            // BIND_AUTO_CREATE creates the service if it is not running; a failed bind is ignored,
            // and then no volume listener is installed.
            getActivity().bindService(new Intent(getActivity(), AudioRecordService.class), this, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            this.hidden = true;
            // The flag is already set, so a later permission result can still bind the service
            // even though nothing else runs here.
            if (activity == null) {
                return;
            }

            // Any ungranted permission ends this call after asking for it;
            // onRequestPermissionsResult then binds the service because the hidden flag stays
            // true.
            List<String> denied = activity.filterUngrantedPermissions(activity.permissions);
            if (denied.size() > 0) {
                activity.checkPermissions();
                return;
            }

            if (animation != null) {
                animation.start();
            }

            // With radioButton1 checked, type 1 is resent at once and the record service is not
            // bound in this call.
            if (binding.radioButton1.isChecked()) {
                micType = 1;
                updateMicType(true);
            } else {
                if (activity != null && activity.viewModel.refreshHandler != null) {
                    activity.viewModel.refreshHandler.sendEmptyMessage(3);
                }
                if (activity != null && activity.viewModel != null && activity.viewModel.uiHandler != null) {
                    activity.viewModel.uiHandler.sendEmptyMessage(5);
                }

                bindRecordService();
                if (activity != null) {
                    // Ways 3 and 8 show the type choice and force type 1, while ways 6 and 7 make
                    // it INVISIBLE, which keeps its space, and force type 0. Other ways leave
                    // micType unchanged, and false posts nothing unless setChecked changes the
                    // checked button.
                    if (activity.way == 3 || activity.way == 8) {
                        binding.radioGroup.setVisibility(View.VISIBLE);
                        micType = 1;
                        updateMicType(false);
                    }
                    if (activity.way == 6 || activity.way == 7) {
                        binding.radioGroup.setVisibility(View.INVISIBLE);
                        micType = 0;
                        updateMicType(false);
                    }
                }
            }
        } else {
            this.hidden = false;
            if (animation != null) {
                animation.stop();
            }
            // Unbinding a connection that is not bound throws, so the exception is ignored as in
            // onDestroy.
            try {
                getActivity().unbindService(this);
            } catch (Exception e) {
            }
            if (this.hidden) {
                if (activity != null && activity.viewModel != null) {
                    this.hidden = false;
                    new Handler().postDelayed(new SmBleScanRunnable(activity.viewModel, 1), 200);
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (activity != null && activity.viewModel != null && activity.viewModel.uiHandler != null) {
            activity.viewModel.uiHandler.sendEmptyMessage(5);
        }
        if (hidden) {
            bindRecordService();
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds only for the AudioBinder that AudioRecordService returns in the same
        // process; a fresh MicColorCallback tied to this fragment becomes the service's
        // volumeListener.
        AudioBinder audioBinder = (AudioBinder) service;
        audioBinder.service.volumeListener = new MicColorCallback(this);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
