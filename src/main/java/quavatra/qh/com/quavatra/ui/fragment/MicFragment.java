/*
 * Drives a microphone-reactive lighting screen. It restores saved brightness and strength, builds
 * a four-entry effect grid, and sends the mic mode, effect, brightness and strength to the
 * activity's view model through setMICtype. The fields micType, wmType, brightness and strength
 * are shared by every send path: the sliders, the grid, the radio group, handlerMIc and monResume.
 * sendData keeps the radio buttons in step with micType and, when asked, posts a delayed
 * setMICtype. processLogic must run before any listener or handlerMIc message, because it is where
 * controlActivity is assigned.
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
import quavatra.qh.com.quavatra.ui.activity.ControlActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.qh.com.quavatra.ui.adapter.MicTypeAdapter;
import quavatra.qh.com.quavatra.utils.PreferenceUtil;
import quavatra.qh.com.techlifepro.R;
import quavatra.qh.com.techlifepro.databinding.FragmentMicBinding;

public class MicFragment extends BaseFragment<ModViewModel, FragmentMicBinding>
        implements RadioGroup.OnCheckedChangeListener {
    /**
     * Taken from micImg in processLogic, then started or stopped as onHiddenChanged flips.
     */
    private AnimationDrawable animationDrawable;
    private ControlActivity controlActivity;
    /**
     * 1 selects the tv_mic2 mode, which shows the effect grid; 0 selects tv_mic1. Passed as the
     * first argument of setMICtype.
     */
    private int micType = 1;
    private String[] wmTypes;
    /**
     * wmType is the effect index chosen in the grid. strength keeps its default of 50 only until
     * processLogic reads "micstrength".
     */
    private int strength = 50, wmType = 0;
    /**
     * Runs the delayed recorder start and the delayed settings sends on the looper of the thread
     * that created the fragment.
     */
    private Handler handler = new Handler();
    private int brightness = 100;
    private MicTypeAdapter adapter;
    private List<ChooseColorBean> list;

    public static MicFragment newInstance(int topicItem) {
        MicFragment topicFragment = new MicFragment();
        // The arguments bundle is attached empty.
        Bundle bundle = new Bundle();
        topicFragment.setArguments(bundle);
        return topicFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mic;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(" = ==  ", "MicFragment: " + hidden);
        // With hidden true, permissions are checked first. If they are missing, setPermissions is
        // called and the method returns before the animation or recording starts.
        if (hidden) {
            if (controlActivity == null) {
                return;
            }
            if (!controlActivity.checkPermissions()) {
                controlActivity.setPermissions();
                return;
            }
            if (animationDrawable != null)
                animationDrawable.start();
            monResume();
        } else {
            // Stops the recorder only while isPlay is set, so stopRecord is not called on an idle
            // recorder.
            if (animationDrawable != null)
                animationDrawable.stop();
            if (controlActivity == null) {
                return;
            }
            if (controlActivity.mViewModel == null) {
                return;
            }
            if (null != controlActivity.mViewModel.mMediaRecorderDemo) {
                if (controlActivity.mViewModel.mMediaRecorderDemo.isPlay) {
                    controlActivity.mViewModel.mMediaRecorderDemo.stopRecord();
                }
            }
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The four labels set the number of grid entries built below, matching the four-column
        // layout.
        wmTypes = new String[]{getString(R.string.rmod1), getString(R.string.rmod2), getString(R.string.rmod3),
                getString(R.string.rmod4)};
        controlActivity = (ControlActivity) getActivity();
        // Gives the view model this fragment's handler so that mic-availability updates arrive
        // here.
        controlActivity.mViewModel.handlerMIc = handlerMIc;
        binding.seekbarSpeed.setProgress(controlActivity.mViewModel.speed);
        // The cast to int assumes the stored values are ints. 50 and 100 apply when nothing has
        // been saved.
        strength = (int) PreferenceUtil.get("micstrength", 50);
        brightness = (int) PreferenceUtil.get("micbrightness", 100);
        binding.seekbarSpeed1.setProgress(brightness);
        binding.seekbarSpeed2.setProgress(strength);
        // Needs micImg's drawable to be an AnimationDrawable, or the cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) binding.micImg.getDrawable();
        animationDrawable.start();

        list = new ArrayList<>();
        for (int i = 0; i < wmTypes.length; i++) {
            ChooseColorBean chooseBean = new ChooseColorBean(0);
            chooseBean.type = i;
            // Preselects entry 0 to match wmType's initial value of 0.
            if (i == 0) {
                chooseBean.isSelect = true;
            }
            chooseBean.name = wmTypes[i];
            list.add(chooseBean);
        }
        adapter = new MicTypeAdapter(list, context, controlActivity.modetype);
        // Waits for the first layout so that the RecyclerView has a width, then sets its height to
        // a quarter of that width for one row of four cells, e.g. width 1080 gives height 270. The
        // listener removes itself so this runs once.
        binding.recyclerview.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewGroup.LayoutParams laparams = binding.recyclerview.getLayoutParams();
                        laparams.height = binding.recyclerview.getWidth() / 4;
                        binding.recyclerview.setLayoutParams(laparams);
                        binding.recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 4));
                        binding.recyclerview.setAdapter(adapter);
                        binding.recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        adapter.setOnItemClickListener(new MicTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.Checked(position);
                // A return of -1 leaves wmType unchanged and sends nothing. Any other type is
                // stored and sent after the 500 ms delay in sendData.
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
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Speed goes into the view model on every progress change but is saved under
                // "micspeed" only when the thumb is released.
                controlActivity.mViewModel.speed = i;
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
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Brightness and strength act only on release: the field is updated, persisted and
                // sent at once, with no 500 ms delay. The last argument is true unless modetype is
                // 1.
                brightness = seekBar.getProgress();
                PreferenceUtil.put("micbrightness", seekBar.getProgress());
                if (null == controlActivity || null == controlActivity.mViewModel) {
                    return;
                }
                controlActivity.mViewModel.setMICtype(micType, wmType, brightness, strength,
                        controlActivity.modetype != 1);
            }
        });

        binding.seekbarSpeed2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                strength = seekBar.getProgress();
                PreferenceUtil.put("micstrength", seekBar.getProgress());
                if (null == controlActivity || null == controlActivity.mViewModel) {
                    return;
                }
                controlActivity.mViewModel.setMICtype(micType, wmType, brightness, strength,
                        controlActivity.modetype != 1);
            }
        });
    }

    /**
     * The message content is ignored, and any message re-reads isHaveMic. sendData(false) only
     * syncs the radio buttons and does not call setMICtype. Returning false also lets the
     * Handler's own handleMessage run.
     */
    public Handler handlerMIc = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (null == controlActivity || null == controlActivity.mViewModel) {
                return false;
            }
            if (controlActivity.mViewModel.isHaveMic()) {
                micType = 1;
                binding.linMicType.setVisibility(View.VISIBLE);
                sendData(false);
            } else {
                micType = 0;
                binding.linMicType.setVisibility(View.INVISIBLE);
                sendData(false);
            }
            return false;
        }
    });


    public void monResume() {
        // Message 3 is sent to the view model's MusicHandler before recording starts.
        if (null != controlActivity && null != controlActivity.mViewModel.MusicHandler) {
            controlActivity.mViewModel.MusicHandler.sendEmptyMessage(3);
        }

        // After 100 ms, starts the recorder unless it is already playing. The null checks are
        // repeated because the activity state may change before the post runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != controlActivity && null != controlActivity.mViewModel) {
                    if (null != controlActivity.mViewModel.mMediaRecorderDemo) {
                        if (!controlActivity.mViewModel.mMediaRecorderDemo.isPlay) {
                            controlActivity.mViewModel.mMediaRecorderDemo.startRecord();
                        }
                    }
                }
            }
        }, 100);

        if (null == controlActivity || null == controlActivity.mViewModel) {
            return;
        }
        if (controlActivity.mViewModel.isHaveMic()) {
            sendData(true);
            binding.linMicType.setVisibility(View.VISIBLE);
            // A modetype of 0 or 1 hides both extra slider rows and their labels.
            if (controlActivity.modetype <= 1) {
                binding.relSpeed1.setVisibility(View.GONE);
                binding.relSpeed2.setVisibility(View.GONE);
                binding.tvspeed1.setVisibility(View.GONE);
                binding.tvspeed2.setVisibility(View.GONE);
            }
        } else {
            // Without a mic, the mode is forced to 0 and the mode group is set to GONE, whereas
            // handlerMIc uses INVISIBLE, which keeps its layout space.
            micType = 0;
            sendData(false);
            binding.linMicType.setVisibility(View.GONE);
        }
    }


    /**
     * Checking a radio button in the group fires onCheckedChanged if the selection changes, which
     * itself calls sendData(true). A micType change can therefore queue a send even when
     * specialeffects is false.
     */
    public void sendData(boolean specialeffects) {
        if (micType == 0) {
            binding.tvMic1.setChecked(true);
        } else {
            binding.tvMic2.setChecked(true);
        }

        if (specialeffects) {
            // The fields are read when the Runnable runs, so the values current after 500 ms are
            // sent. Each call queues its own send, and earlier ones are not cancelled.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null == controlActivity || null == controlActivity.mViewModel) {
                        return;
                    }
                    controlActivity.mViewModel.setMICtype(micType, wmType, brightness, strength,
                            controlActivity.modetype != 1);
                }
            }, 500);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Log.e(" = = = =   ", "onCheckedChanged: " + checkedId);
        // tv_mic2 sets micType to 1, shows the effect grid and hides linNM. Any other id sets
        // micType to 0 and does the reverse.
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

    @Override
    public void onClick(View v) {
    }

    private void intData() {
    }
}
