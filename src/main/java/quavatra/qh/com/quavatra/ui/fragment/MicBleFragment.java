/*
 * Drives a microphone-reactive lighting screen hosted by ControlBleActivity. It shows a mic-type
 * radio group, two grids of effect options (four named and eight numbered) and speed, brightness
 * and strength sliders, and it forwards the chosen settings to the activity's ControlBleViewModel
 * through setMICtype. processLogic hands this fragment's handlerMIc to the view model, restores
 * slider values from PreferenceUtil and builds the grids, and setListener attaches the radio and
 * slider callbacks. The fields micType, wmType, brightness and strength hold the current selection
 * and are read when a send runs. monResume and handlerMIc reshape the layout by whether the view
 * model reports a microphone.
 */
package quavatra.qh.com.quavatra.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.quavatra.ui.activity.ControlBleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlBleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.qh.com.quavatra.ui.adapter.MicTypeAdapter;
import quavatra.qh.com.quavatra.ui.adapter.MicTypeAdapterD;
import quavatra.qh.com.quavatra.utils.PreferenceUtil;
import quavatra.qh.com.techlifepro.R;
import quavatra.qh.com.techlifepro.databinding.FragmentMicBinding;

/**
 * Implements RadioGroup.OnCheckedChangeListener itself so setListener can register this fragment
 * on linMicType.
 */
public class MicBleFragment extends BaseFragment<ModViewModel, FragmentMicBinding> implements RadioGroup.OnCheckedChangeListener {

    private ControlBleActivity controlActivity;

    /**
     * adapter fills recyclerview and adapterD fills recyclerview0; both click handlers write the
     * same wmType, so the last tap in either grid decides what is sent.
     */
    private MicTypeAdapter adapter;
    private MicTypeAdapterD adapterD;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment; it
     * delays sends and the recorder start by 100 ms.
     */
    private Handler handler = new Handler();

    private AnimationDrawable animationDrawable;
    private List<ChooseColorBean> list;

    /**
     * micType 1 matches the tv_mic2 branch of onCheckedChanged and 0 the other one; strength 50
     * and brightness 100 equal the defaults used when reading preferences.
     */
    private int micType = 1;
    private int wmType = 0;
    private String[] wmTypes;
    /**
     * These values become item types in the second grid, and each label is value plus one, so 0..7
     * show as "1".."8".
     */
    private int[] dreamType = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
    private int strength = 50;
    private int brightness = 100;

    public static MicBleFragment newInstance(int modeType) {
        MicBleFragment fragment = new MicBleFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(" = ==  ", "MicFragment: " + hidden);
        if (hidden) {
            if (controlActivity == null) return;
            // A failed permission check requests permissions and returns early, so neither the
            // animation nor monResume runs on that call.
            if (!controlActivity.checkPermissions()) {
                controlActivity.setPermissions();
                return;
            }
            if (animationDrawable != null) {
                animationDrawable.start();
            }
            monResume();
        } else {
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            // The isPlay check means stopRecord is only called while the recorder reports it is
            // playing.
            if(controlActivity != null && controlActivity.mViewModel != null && controlActivity.mViewModel.mMediaRecorderDemo != null && controlActivity.mViewModel.mMediaRecorderDemo.isPlay) {
                controlActivity.mViewModel.mMediaRecorderDemo.stopRecord();
            }
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The cast requires the host to be a ControlBleActivity; giving the view model handlerMIc
        // lets it drive handleMessage below.
        controlActivity = (ControlBleActivity) getActivity();
        controlActivity.mViewModel.handlerMIc = handlerMIc;

        binding.seekbarSpeed.setProgress(controlActivity.mViewModel.speed);
        // The stored values are cast to int, which holds because the slider listeners put them as
        // ints; speed instead comes from the view model, not preferences.
        strength = (int) PreferenceUtil.get("micstrength", 50);
        brightness = (int) PreferenceUtil.get("micbrightness", 100);
        binding.seekbarSpeed1.setProgress(brightness);
        binding.seekbarSpeed2.setProgress(strength);

        binding.relSpeed1.setVisibility(View.GONE);
        binding.tvspeed1.setVisibility(View.GONE);

        // The cast requires micImg's drawable to be an AnimationDrawable.
        animationDrawable = (AnimationDrawable) binding.micImg.getDrawable();
        animationDrawable.start();

        // resources are only reachable once the fragment is attached
        wmTypes = new String[]{getString(R.string.rmod1), getString(R.string.rmod2), getString(R.string.rmod3),
                getString(R.string.rmod4)};

        // Each named entry gets type equal to its index 0..3, and only the first starts selected.
        list = new ArrayList<>();
        for (int i = 0; i < wmTypes.length; i++) {
            final ChooseColorBean ccb = new ChooseColorBean(0);
            ccb.type = i;
            if (i == 0) ccb.isSelect = true;
            ccb.name = wmTypes[i];
            list.add(ccb);
        }

        final List<ChooseColorBean> listD = new ArrayList<>();
        for (int i = 0; i < dreamType.length; i++) {
            final ChooseColorBean ccb = new ChooseColorBean(0);
            ccb.type = dreamType[i];
            if (i == 0) ccb.isSelect = true;
            ccb.name = (dreamType[i] + 1) + "";
            listD.add(ccb);
        }

        // The named grid receives the activity's modetype while the numbered grid always receives
        // 1.
        adapter = new MicTypeAdapter(list, context, controlActivity.modetype);
        adapterD = new MicTypeAdapterD(listD, context, 1);

        binding.recyclerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // once the width is known, size the grid to one row of square cells
                ViewGroup.LayoutParams lp = binding.recyclerview.getLayoutParams();
                // For example, a width of 1080 px gives a height of 270 px, matching four columns
                // 270 px wide; removing the listener afterwards makes this run once instead of
                // resetting the adapter on every layout pass.
                lp.height = binding.recyclerview.getWidth() / 4;
                binding.recyclerview.setLayoutParams(lp);
                binding.recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 4));
                binding.recyclerview.setAdapter(adapter);
                binding.recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        binding.recyclerview0.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // once the width is known, size the grid to one row of square cells
                ViewGroup.LayoutParams lp = binding.recyclerview0.getLayoutParams();
                // With eight columns, a width of 1080 px gives a height of 135 px.
                lp.height = binding.recyclerview0.getWidth() / 8;
                binding.recyclerview0.setLayoutParams(lp);
                binding.recyclerview0.setLayoutManager(new GridLayoutManager(getContext(), 8));
                binding.recyclerview0.setAdapter(adapterD);
                binding.recyclerview0.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        adapterD.setOnItemClickListener(new MicTypeAdapterD.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapterD.Checked(position);

                // A type of -1 leaves wmType unchanged and sends nothing; otherwise the new type
                // goes out through sendData's delayed send.
                if (adapterD.getItemType() != -1) {
                    wmType = adapterD.getItemType();
                    sendData(true);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        adapter.setOnItemClickListener(new MicTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.Checked(position);
                if (adapter.getItemType() != -1) {
                    wmType = adapter.getItemType();
                    sendData(true);
                }
             }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    protected void setListener() {
        binding.linMicType.setOnCheckedChangeListener(this);
        binding.seekbarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Speed is written to the view model on every change but persisted under
                // "micspeed" only when the drag ends.
                controlActivity.mViewModel.speed = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                PreferenceUtil.put("micspeed", controlActivity.mViewModel.speed);
            }
        });
        binding.seekbarSpeed1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Brightness is taken only at drag end and sent at once rather than through
                // sendData's delay; the last argument is false only when modetype is 1.
                brightness = seekBar.getProgress();
                PreferenceUtil.put("micbrightness", seekBar.getProgress());
                if (controlActivity != null && controlActivity.mViewModel != null)
                    controlActivity.mViewModel.setMICtype(micType, wmType, brightness, strength, controlActivity.modetype != 1);
            }
        });
        binding.seekbarSpeed2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Strength follows the same pattern as brightness: persist, then send all four
                // current values immediately.
                strength = seekBar.getProgress();
                PreferenceUtil.put("micstrength", seekBar.getProgress());
                if (controlActivity != null && controlActivity.mViewModel != null)
                    controlActivity.mViewModel.setMICtype(micType, wmType, brightness, strength, controlActivity.modetype != 1);
            }
        });
    }

    private void intData() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mic;
    }

    public void monResume() {
        // Message 3 goes to the view model's MusicHandler before any recorder or layout work, when
        // that handler exists.
        if (controlActivity != null && controlActivity.mViewModel.MusicHandler != null)
            controlActivity.mViewModel.MusicHandler.sendEmptyMessage(3);

        // The recorder starts 100 ms later and only if not already playing, so repeated calls do
        // not restart it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (controlActivity != null && controlActivity.mViewModel != null && controlActivity.mViewModel.mMediaRecorderDemo != null && !controlActivity.mViewModel.mMediaRecorderDemo.isPlay)
                    controlActivity.mViewModel.mMediaRecorderDemo.startRecord();
            }
        }, 100);

        // The layout work below needs the view model, but the recorder runnable above is already
        // scheduled even when this returns.
        if (controlActivity == null || controlActivity.mViewModel == null) return;
        if (controlActivity.mViewModel.HaveMic()) {
            if (controlActivity.mViewModel.isQHM()) {
                binding.recyclerview.setVisibility(View.VISIBLE);
            } else {
                binding.recyclerview.setVisibility(View.GONE);
            }

            if (controlActivity.mViewModel.isDream()) {
                binding.recyclerview0.setVisibility(View.VISIBLE);
            } else {
                binding.recyclerview0.setVisibility(View.GONE);
            }

            // With a microphone present, the current micType, wmType, brightness and strength are
            // sent after the radio is synced.
            sendData(true);

            binding.linMicType.setVisibility(View.VISIBLE);
            // A modetype of 0 or 1 hides both brightness and strength rows; higher values leave
            // them as they were.
            if (controlActivity.modetype <= 1) {
                binding.relSpeed1.setVisibility(View.GONE);
                binding.relSpeed2.setVisibility(View.GONE);

                binding.tvspeed1.setVisibility(View.GONE);
                binding.tvspeed2.setVisibility(View.GONE);
            }
        } else {
            // Without a microphone, micType is forced to 0 and sendData(false) only syncs the
            // radio; no setMICtype call is made here.
            micType = 0;
            sendData(false);
            binding.linMicType.setVisibility(View.GONE);
        }
    }

    /**
     * The radio matching micType is checked first; with isTrue, one setMICtype call runs 100 ms
     * later using the field values at that moment, so each call queues its own send and rapid
     * calls send repeatedly.
     */
    public void sendData(boolean isTrue) {
        if (micType == 0) {
            binding.tvMic1.setChecked(true);
        } else {
            binding.tvMic2.setChecked(true);
        }
        if (isTrue) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (controlActivity != null && controlActivity.mViewModel != null)
                        controlActivity.mViewModel.setMICtype(micType, wmType, brightness, strength, controlActivity.modetype != 1);
                }
            }, 100);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Log.e(" = = = =   ", "onCheckedChanged: "+checkedId );
        // Only tv_mic2 selects micType 1; any other id, including -1 when the group is cleared,
        // selects 0, and the new choice is then sent.
        if (checkedId == R.id.tv_mic2) {
            micType = 1;
            binding.linWM.setVisibility(View.VISIBLE);
            binding.linNM.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            micType = 0;
            binding.linWM.setVisibility(View.GONE);
            binding.linNM.setVisibility(View.VISIBLE);
        }
        sendData(true);
    }

    /**
     * The callback ignores msg.what, so any message re-evaluates microphone presence; returning
     * false lets Handler fall through to its own handleMessage.
     */
    public Handler handlerMIc = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (controlActivity == null || controlActivity.mViewModel == null) return false;
            if (controlActivity.mViewModel.HaveMic()) {
                // Unlike monResume, finding a microphone here forces micType to 1 and only syncs
                // the radio without a send.
                micType = 1;
                binding.linMicType.setVisibility(View.VISIBLE);
                if (controlActivity.mViewModel.isQHM()) {
                    binding.recyclerview.setVisibility(View.VISIBLE);
                } else {
                    binding.recyclerview.setVisibility(View.GONE);
                }
                if (controlActivity.mViewModel.isDream()) {
                    binding.recyclerview0.setVisibility(View.VISIBLE);
                } else {
                    binding.recyclerview0.setVisibility(View.GONE);
                }
                sendData(false);
            } else {
                micType = 0;
                // INVISIBLE keeps the group's space in the layout, whereas monResume uses GONE in
                // the same case.
                binding.linMicType.setVisibility(View.INVISIBLE);
                sendData(false);
            }
            return false;
        }
    });
}
