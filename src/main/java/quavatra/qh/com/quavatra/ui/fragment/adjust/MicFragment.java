/*
 * Runs the microphone mode panel. initViews publishes modeHandler to the activity's view model,
 * restores the stored strength and brightness, starts the microphone animation and builds four
 * mode items with the first selected, and initData then attaches the radio group and slider
 * listeners. The radio group sets micMode to 0 or 1 and swaps the two layouts, and updateMicMode
 * mirrors micMode into the radio buttons and can post a delayed FragmentTask. When hidden becomes
 * true and all permissions are granted, onHiddenChanged starts the animation and binds
 * AudioRecordService; when it becomes false it stops the animation and unbinds. onServiceConnected
 * then gives the service a MicColorCallback.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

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
import util.PrefsUtil;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.quavatra.databinding.FragmentMicBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.ui.adapter.MicTypeAdapter;
import quavatra.qh.com.quavatra.ui.tem.AudioRecordService;
import quavatra.qh.com.techlifepro.R;

public class MicFragment extends BaseFragment<ModViewModel, FragmentMicBinding> implements RadioGroup.OnCheckedChangeListener, ServiceConnection {

    public ControlActivity controlActivity;

    public final Handler handler = new Handler();
    /**
     * micMode takes 0 or 1 here: 1 goes with the tv_mic2 choice and linearLayout1, and 0 goes with
     * linearLayout.
     */
    public int micMode = 1, lastMicMode = 0;
    public int micStrength = 50;
    public int micBrightness = 100;
    public AnimationDrawable micAnimation;
    public String[] modeNames;
    public ArrayList modeItems;
    public MicTypeAdapter modeAdapter;

    /**
     * initViews publishes this as the view model's brightnessHandler; its messages run
     * FragmentMessageHandler with code 1.
     */
    public final Handler modeHandler = new Handler(new FragmentMessageHandler(this, 1));

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_mic;
    }

    @Override
    public final void onClick(View v) {

    }

    @Override
    public final void initViews() {

        modeNames = new String[]{getString(R.string.rmod1), getString(R.string.rmod2), getString(R.string.rmod3), getString(R.string.rmod4)};

        controlActivity = (ControlActivity) getActivity();
        ControlViewModel mViewModel = controlActivity.viewModel;
        mViewModel.brightnessHandler = modeHandler;
        // The brightness slider starts from the view model's micThreshold; the speed slider shows
        // the stored micBrightness (default 100) and the plain slider the stored micStrength
        // (default 50).
        binding.seekBarBrightness.setProgress(mViewModel.micThreshold);
        micStrength = (int) PrefsUtil.get(50, "micstrength");
        micBrightness = (int) PrefsUtil.get(100, "micbrightness");
        binding.seekBarSpeed.setProgress(micBrightness);
        binding.seekBar.setProgress(micStrength);
        // The image's drawable must be an AnimationDrawable, or this cast throws.
        micAnimation = (AnimationDrawable) binding.imageView.getDrawable();
        micAnimation.start();
        modeItems = new ArrayList();
        //音乐调色列表
        for (int i = 0; i < modeNames.length; i++) {

            ChooseColorBean item = new ChooseColorBean(0);
            item.type = i;

            if (i == 0) {
                item.isSelect = true;
            }
            item.name = modeNames[i];
            modeItems.add(item);
        }
        modeAdapter = new MicTypeAdapter(modeItems, globalApp, controlActivity.modeType);
        binding.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new MicLayoutListener(this));
        modeAdapter.setOnItemClickListener(new MicColorCallback(this));
    }

    @Override
    public final void initData() {
        binding.radioGroup.setOnCheckedChangeListener(this);

        // Listener codes: 0 for the brightness slider, 1 for the speed slider, 2 for the strength
        // slider.
        binding.seekBarBrightness.setOnSeekBarChangeListener(new MicSeekBarListener(this, 0));
        binding.seekBarSpeed.setOnSeekBarChangeListener(new MicSeekBarListener(this, 1));
        binding.seekBar.setOnSeekBarChangeListener(new MicSeekBarListener(this, 2));
    }

    public final void updateMicMode(boolean needRefresh) {

        if (micMode == 0) {
            binding.radioButton.setChecked(true);
        } else {
            binding.radioButton1.setChecked(true);
        }

        // With needRefresh, FragmentTask code 0 runs 500 ms later; nothing removes earlier posts,
        // so each call adds one more task.
        if (needRefresh) {
            handler.postDelayed(new FragmentTask(0, this), 500);
        }
    }


    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only tv_mic2 selects mode 1 and refreshes the mode list; any other id selects mode 0.
        if (checkedId == R.id.tv_mic2) {
            micMode = 1;
            binding.linearLayout1.setVisibility(View.VISIBLE);
            binding.linearLayout.setVisibility(View.GONE);
            modeAdapter.notifyDataSetChanged();
        } else {
            micMode = 0;
            binding.linearLayout1.setVisibility(View.GONE);
            binding.linearLayout.setVisibility(View.VISIBLE);
        }
        updateMicMode(true);
    }

    @Override
    public final void onDestroy() {

        super.onDestroy();
        // unbindService throws IllegalArgumentException when this connection is not bound, and the
        // empty catch swallows that.
        try {
            getActivity().unbindService(this);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);

        if (hidden) {

            if (controlActivity == null) {
                return;
            }

            // While any required permission is missing, the request is made and nothing below
            // runs, so the animation and the audio service stay off.
            if (controlActivity.filterUngrantedPermissions(controlActivity.permissions).size() > 0) {
                controlActivity.requestMissingPermissions();
                return;
            }

            if (micAnimation != null) {
                micAnimation.start();
            }

            if (controlActivity != null) {
                if (controlActivity.viewModel.colorHandler != null) {
                    controlActivity.viewModel.colorHandler.sendEmptyMessage(3);
                }
            }

            if (controlActivity != null) {

                if (controlActivity.viewModel != null) {
                    // With a white-mode device the radio group is shown and a refresh posted, and
                    // a modeType of 1 or less also hides the two relative layouts and their
                    // labels. Without one, mode 0 is forced and no refresh is posted.
                    if (controlActivity.viewModel.hasWhiteModeDevice()) {
                        updateMicMode(true);
                        binding.radioGroup.setVisibility(View.VISIBLE);

                        if (controlActivity.modeType > 1) {

                        } else {
                            binding.relativeLayout.setVisibility(View.GONE);
                            binding.relativeLayout1.setVisibility(View.GONE);
                            binding.textView.setVisibility(View.GONE);
                            binding.textView1.setVisibility(View.GONE);
                        }
                    } else {
                        micMode = 0;
                        updateMicMode(false);
                        binding.radioGroup.setVisibility(View.GONE);
                    }
                }
            }

            try {

                // BIND_AUTO_CREATE creates AudioRecordService if it is not running, and the
                // connection callbacks come to this fragment.
                Intent intent = new Intent(getActivity(), AudioRecordService.class);
                getActivity().bindService(intent, this, Context.BIND_AUTO_CREATE);

            } catch (Exception e) {
            }
        } else {
            if (micAnimation != null) {
                micAnimation.stop();
            }


            try {
                getActivity().unbindService(this);

            } catch (Exception e) {
            }

        }

    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {

        AudioBinder audioBinder = (AudioBinder) service;
        // The binder must be an AudioBinder; the service's volumeListener is then a
        // MicColorCallback tied to this fragment.
        audioBinder.service.volumeListener = new MicColorCallback(this);

    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {

    }


}
