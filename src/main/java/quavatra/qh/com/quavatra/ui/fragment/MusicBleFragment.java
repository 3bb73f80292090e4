/*
 * Plays local music from the device's media store in a list-driven player and turns the loudness
 * of the playing audio into light colors. processLogic links this fragment to its
 * ControlBleActivity, and init creates the MediaPlayer and the list adapter. reInit runs when the
 * page is shown or permissions are granted; it loads the library and attaches a Visualizer and an
 * Equalizer to the player's audio session. Buttons, list taps, track completion and messages sent
 * to musicHandler all set playingId, an index into musicInfos, and then call playMusic, whose
 * delayed start sends UPDATA_UI to refresh the list, labels and animations. Each waveform capture
 * turns the RMS level into cred/cgreen/cblue through setcolor, and the Light_COLOR_CHANGE message
 * then sends that color to the activity's view model and shifts the static base color for the next
 * capture.
 */
package quavatra.qh.com.quavatra.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.MusicInfo;
import quavatra.qh.com.quavatra.ui.activity.ControlBleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlBleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.MusicFragmentViewModel;
import quavatra.qh.com.quavatra.ui.tem.ForegroundService;
import quavatra.qh.com.quavatra.utils.PreferenceUtil;
import quavatra.qh.com.techlifepro.R;
import quavatra.qh.com.techlifepro.databinding.FragmentMusicBinding;

public class MusicBleFragment extends BaseFragment<MusicFragmentViewModel, FragmentMusicBinding>{
    private MyApplication mMyApplication;

    /**
     * Minutes and seconds, each padded to two digits. Callers divide milliseconds by 1000 and then
     * split by 60, so 185000 ms becomes 3 and 5 and shows as "03:05".
     */
    String mTimerFormat = "%02d:%02d";
    /**
     * The adapter is given this same list object, so clearing and refilling it and then calling
     * notifyDataSetChanged is how the list view sees a new library. playingId holds indexes into
     * this list.
     */
    public ArrayList<MusicInfo> musicInfos = new ArrayList<MusicInfo>();

    /**
     * Reused on every capture because getMeasurementPeakRms fills it in place. Its mRms is in
     * millibels, and -9600 is the lowest reading.
     */
    public Visualizer.MeasurementPeakRms mMeasurementPeakRms = new Visualizer.MeasurementPeakRms();
    private Equalizer mEqualizer;

    /**
     * Index of the current track in musicInfos. -1 means nothing has been chosen yet, and several
     * paths turn -1 into 0 before they use it.
     */
    private int playingId = -1;
    /**
     * True after the previous or next button and false after play or a list tap. viewStatus and
     * musicHandler pass it to the view model's animations.
     */
    private boolean isnext = false;
    private File path;
    /**
     * Playback order. 0 steps through the list and wraps around, 1 picks a random index, and 2
     * repeats the current track. The img_mod button cycles it 0, 1, 2, 0 and swaps the icon to
     * match.
     */
    public int musicMod = 0;

    public MediaPlayer myMediaPlayer;
    private MusicInfoAdapter mMusicInfoAdapter;
    /**
     * Message codes for mHandler; Light_COLOR_CHANGE, further down, is the third code.
     */
    public static final int UPDATA_UI = 1;
    public static final int MUSIC_STOP = 2;
    private static final float VISUALIZER_HEIGHT_DIP = 100f;

    public SharedPreferences settings;
    public Resources mResources;
    /**
     * RMS of the last capture that reached setcolor. Its difference from the new RMS is the change
     * that adds brightness to the color.
     */
    public int oldRms = -9000;

    private Visualizer mVisualizer;
    private AnimationDrawable animationDrawable;
    /**
     * Set in processLogic. Most handlers cast its mViewModel to ControlBleViewModel, so they
     * depend on the fragment being inside that activity.
     */
    private ControlBleActivity controlActivity;
    /**
     * Non-null only while this fragment has started the foreground service, so stopMusicService
     * stops only a service this fragment started.
     */
    private Intent mForegroundService;


    public static MusicBleFragment newInstance(int user_id) {
        MusicBleFragment f = new MusicBleFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only onHiddenChanged(true), which the pager listener sends to the page being shown, does
        // any work. It reloads the library, or asks for permissions if they are missing, and turns
        // music hop on in both cases.
        if (hidden) {
            // controlActivity is set only in processLogic, so a call that comes earlier is
            // ignored.
            if (controlActivity == null)
                return;

            if (controlActivity.checkPermissions()) {
                Log.e(" = = =  ", "onHiddenChanged: " + controlActivity.checkPermissions());
                reInit();
            } else {
                // When permission is granted and the result reaches this fragment with request
                // code 0, onRequestPermissionsResult runs reInit.
                controlActivity.setPermissions();
            }
            ((ControlBleViewModel)controlActivity.mViewModel).isOpenMusicHop = true;
        }
    }

    /**
     * Loads the library and, on the first run, builds the Visualizer on myMediaPlayer's audio
     * session, so init must already have created the player and the adapter. If the constructor
     * throws, mVisualizer stays null and the next reInit tries again. If a later setup step
     * throws, the partly set-up visualizer is kept and is not built again.
     */
    public void reInit() {
        loadMusicInfo();
        if (mVisualizer == null) {
            try {
                mVisualizer = new Visualizer(myMediaPlayer.getAudioSessionId());
                mVisualizer.setMeasurementMode(Visualizer.MEASUREMENT_MODE_PEAK_RMS);
                mVisualizer.setCaptureSize(512);
                // Waveform callbacks only (the true/false pair), at half the highest capture rate
                // the Visualizer allows.
                mVisualizer.setDataCaptureListener(myOnDataCaptureListener, Visualizer.getMaxCaptureRate() / 2,
                        true, false);
                setupEqualizeFxAndUi();
                mVisualizer.setEnabled(true);
            } catch (Exception e) {
                Log.e("", "Visualizer Exception: "+e);
            }
        }
        // The total-time label shows entry 0 because loadMusicInfo highlights that entry by
        // default. An empty library leaves the label as it was.
        if (musicInfos.size() > 0) {
            long sec = musicInfos.get(0).getPlayTime() / 1000;
            long minute = sec / 60;
            sec = sec % 60;
            String time = String.format(mTimerFormat, minute, sec);
            binding.tvAlltime.setText("" + time);
        }
    }

    /**
     * Restores the tint of the hop icon from the shared isOpenMusicHop flag: primary color when it
     * is on, gray when it is off. Nothing is tinted until processLogic has set controlActivity.
     */
    @Override
    public void onResume() {
        if (controlActivity != null && controlActivity.mViewModel != null) {
            if (((ControlBleViewModel)controlActivity.mViewModel).isOpenMusicHop){
                binding.imgHop.
                        setColorFilter(getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
            }else {
                binding.imgHop.
                        setColorFilter(getResources().getColor(R.color.text_color_gray));
            }
        }
        super.onResume();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Makes musicHandler reachable through the view model. myMediaPlayer is still null at this
        // point because init creates it afterwards, so the view model holds null until playMusic
        // stores the real player.
        controlActivity = ((ControlBleActivity) getActivity());
        ((ControlBleViewModel)controlActivity.mViewModel).MusicHandler = musicHandler;
        ((ControlBleViewModel)controlActivity.mViewModel).myMediaPlayer = myMediaPlayer;
        init();
    }

    /**
     * Runs once from processLogic. The hop icon's drawable must be an AnimationDrawable for the
     * cast to work. The player is created here with no data source and stays idle until playMusic.
     */
    private void init() {
        animationDrawable = (AnimationDrawable) binding.imgHop.getDrawable();
        mMusicInfoAdapter = new MusicInfoAdapter(context, musicInfos);
        binding.listMusic.setAdapter(mMusicInfoAdapter);
        myMediaPlayer = new MediaPlayer();
        myMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // Sets the mode icon to match musicMod, using the same mapping onClick uses when the mode
        // changes.
        switch (musicMod) {
            case 0:
                binding.imgMod.setImageResource(R.mipmap.music_playcycle);
                break;

            case 1:
                binding.imgMod.setImageResource(R.mipmap.music_playrandom);
                break;

            case 2:
                binding.imgMod.setImageResource(R.mipmap.music_playsingle);
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_music ;
    }

    @Override
    protected void setListener() {
        binding.setOnClickListener(this);
        binding.listMusic.setOnItemClickListener(myOnItemClickListener);
        binding.seekbarPlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A drag while the player is paused or stopped does not move the player, and
                // progressBarRunnable, if it is running, puts the thumb back within 100 ms.
                // Progress is in milliseconds because updataUI sets the maximum to the track
                // duration.
                if (myMediaPlayer != null && myMediaPlayer.isPlaying()) {
                    myMediaPlayer.pause();
                    myMediaPlayer.seekTo(seekBar.getProgress());
                    myMediaPlayer.start();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_play:
                // The three transport buttons do nothing when the library is empty, which also
                // keeps playMusic and setMusicMod from indexing an empty list.
                if (musicInfos == null || musicInfos.size() == 0) {
                    return;
                }
                isnext = false;
                // The first press plays track 0 and returns, leaving the UI refresh to the
                // UPDATA_UI that playMusic sends. Later presses switch between pause and start and
                // refresh at once.
                if (playingId ==-1){
                    playingId = 0 ;
                    playMusic();
                    return;
                }
                if (myMediaPlayer.isPlaying()) {
                    myMediaPlayer.pause();
                } else {
                    myMediaPlayer.start();
                    setVisualizerEnabled(true);
                }
                viewStatus();
                break;
            case R.id.img_last:
                if (musicInfos == null || musicInfos.size() == 0) {
                    return;
                }
                isnext = true;
                setMusicMod(false);
                break;
            case R.id.img_next:
                if (musicInfos == null || musicInfos.size() == 0) {
                    return;
                }
                isnext = true;
                setMusicMod(true);
                break;

            case R.id.img_mod:
                // Wraps 2 back to 0. The new mode takes effect at the next track change.
                musicMod++;
                if (musicMod >= 3) {
                    musicMod = 0;
                }
                switch (musicMod) {
                    case 0:
                        binding.imgMod.setImageResource(R.mipmap.music_playcycle);
                        break;

                    case 1:
                        binding.imgMod.setImageResource(R.mipmap.music_playrandom);
                        break;

                    case 2:
                        binding.imgMod.setImageResource(R.mipmap.music_playsingle);
                        break;
                }
                break;

            case R.id.img_hop:
                // Flips the shared flag that setMusicColor checks, changes the icon tint and saves
                // the value under "isOpenMusicHop".
                if(((ControlBleViewModel)controlActivity.mViewModel).isOpenMusicHop ) {
                    ((ControlBleViewModel)controlActivity.mViewModel).isOpenMusicHop = false;
                    binding.imgHop.
                            setColorFilter(getResources().getColor(R.color.text_color_gray ));
                }else {
                    ((ControlBleViewModel)controlActivity.mViewModel).isOpenMusicHop = true;
                    binding.imgHop.
                            setColorFilter(getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
                }
                PreferenceUtil.put("isOpenMusicHop",((ControlBleViewModel)controlActivity.mViewModel).isOpenMusicHop);
                break;

        }
    }

    /**
     * Moves playingId to the next track (isNext true) or the previous one according to musicMod,
     * then starts it, scrolls the list to that row and highlights it. Callers must make sure the
     * list is not empty, because random mode calls nextInt with the list size.
     */
    private void setMusicMod(boolean isNext) {

        if (playingId == -1){
            playingId = 0 ;
        }
        switch (musicMod) {
            case 0:
                // Cycle mode wraps at both ends. With 5 tracks, next from 4 gives 0 and previous
                // from 0 gives 4.
                if (isNext) {
                    if (playingId == musicInfos.size() - 1) {
                        playingId = 0;
                    } else {
                        if (playingId == -1) {
                            playingId = 0;
                        } else {
                            playingId++;
                        }
                    }
                } else {
                    if (playingId == 0) {
                        playingId = musicInfos.size() - 1;
                    } else {
                        if (playingId == -1) {
                            playingId = 0;
                        } else {
                            playingId--;
                        }
                    }
                }
                break;

            case 1:
                Random rd = new Random();
                int n = rd.nextInt(musicInfos.size());
                // A single song can only pick itself
                while (playingId == n && musicInfos.size() > 1) {
                    n = rd.nextInt(musicInfos.size());
                }
                playingId = n;
                break;

            // Single mode keeps playingId, so both buttons restart the current track.
            case 2:
                break;
        }

        playMusic();

        binding.listMusic.smoothScrollToPosition(playingId);
        mMusicInfoAdapter.setItem(playingId);

    }

    /**
     * Rebuilds musicInfos from the external audio table, keeping only rows flagged as music,
     * sorted case-insensitively by artist, then album, then title. Each row's DATA column becomes
     * the path playMusic opens. A null cursor returns with the list already cleared and the
     * adapter not told of the change.
     */
    public void loadMusicInfo() {
        musicInfos.clear();
        String[] projection = new String[]{MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION ,
                MediaStore.Audio.Media.DATA};

        String selection = android.provider.MediaStore.Audio.Media.IS_MUSIC + "=1";
        Cursor c = context.getContentResolver().query(
                android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                null,
                "LOWER(artist) ASC, LOWER(album) ASC, LOWER(title) ASC");
        if (c == null) {
            return;
        }
        try {
            if (c.moveToFirst()) {
                int nameIndex = c.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int albumIndex = c.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                int artistIndex = c.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                int timeIndex = c.getColumnIndex(MediaStore.Audio.Media.DURATION);
                c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                c.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                int pathIndex = c.getColumnIndex(MediaStore.Audio.Media.DATA);
                do {
                    MusicInfo msINFO = new MusicInfo();

                    msINFO.setSongName(c.getString(nameIndex));
                    msINFO.setArtist(c.getString(artistIndex));
                    msINFO.setAlbum(c.getString(albumIndex));
                    msINFO.setDisplay_name("unknown");
                    msINFO.setAudioPath(Uri.parse(c.getString(pathIndex)).toString());
                    msINFO.setPlayTime(c.getLong(timeIndex));
                    // Rows with a zero or negative duration are skipped, so every entry kept has a
                    // positive duration for the time labels.
                    if (c.getLong(timeIndex) > 0) {
                        musicInfos.add(msINFO);
                    }
                } while (c.moveToNext());
            }
        } finally {
            // The finally block closes the cursor even if reading a column throws.
            c.close();
        }
        // Entry 0 is highlighted by default. playingId is not changed here, so it can still be -1.
        if (musicInfos != null && musicInfos.size() > 0) {
            musicInfos.get(0).setTag(true);
        }
        mMusicInfoAdapter.notifyDataSetChanged();
    }

    /**
     * A tap on a different row plays that row. A tap on the row already loaded switches between
     * pause and start.
     */
    private AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            isnext = false;
            // The first tap returns before viewStatus; the UPDATA_UI sent by playMusic's delayed
            // start refreshes the UI instead.
            if (playingId == -1) {
                playingId = position;
                playMusic();
                setVisualizerEnabled(true);
                mMusicInfoAdapter.setItem(playingId);
                return;
            } else {
                if (playingId == position) {
                    if (myMediaPlayer.isPlaying()) {
                        myMediaPlayer.pause();
                    } else {
                        myMediaPlayer.start();
                        setVisualizerEnabled(true);
                    }
                } else {
                    playingId = position;
                    playMusic();
                    setVisualizerEnabled(true);
                }
            }
            playingId = position;

            viewStatus();
        }

    };

    /**
     * Holds the three text views of one row. getView makes a new one each time and does not store
     * it on the row view.
     */
    public class Item {
        public TextView list_music_name;
        public TextView list_music_artist;
        public TextView list_play_time;
    }

    /**
     * Row adapter over the fragment's musicInfos list. A row whose MusicInfo tag is true is drawn
     * with the highlight background.
     */
    public class MusicInfoAdapter extends BaseAdapter {
        LayoutInflater inflater;
        Context context;
        List<MusicInfo> mMusicInfos;

        public MusicInfoAdapter(Context context, List<MusicInfo> mMusicInfos) {
            this.context = context;
            this.mMusicInfos = mMusicInfos;
            inflater = LayoutInflater.from(context);
        }

        public void setData(List<MusicInfo> mMusicInfos) {
            this.mMusicInfos = mMusicInfos;
            notifyDataSetChanged();
        }

        /**
         * Tags only the entry at position, clears the tag on all others, then redraws. A position
         * outside the list, such as -1, clears every highlight.
         */
        public void setItem(int position) {
            if (mMusicInfos != null && mMusicInfos.size() > 0) {
                for (int i = 0; i < mMusicInfos.size(); i++) {
                    if (position == i) {
                        mMusicInfos.get(i).setTag(true);
                    } else {
                        mMusicInfos.get(i).setTag(false);
                    }
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mMusicInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return mMusicInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is given, but looks up its text views again each time.
         * Durations use the fragment's minutes:seconds format, so 61000 ms shows as "01:01".
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MusicInfo msINFO = mMusicInfos.get(position);

            Item item = new Item();
            ViewGroup vg = (ViewGroup) convertView;
            if (null == convertView) {
                vg = (ViewGroup) inflater.inflate(R.layout.play_item, null);
            }
            item.list_music_name = (TextView) vg.findViewById(R.id.muics_name);
            item.list_music_artist = (TextView) vg
                    .findViewById(R.id.music_artists);
            item.list_play_time = (TextView) vg.findViewById(R.id.music_total_time);

            item.list_music_name.setText("" + msINFO.getSongName());
            item.list_music_artist.setText("" + msINFO.getArtist());
            long sec = msINFO.getPlayTime() / 1000;
            long minute = sec / 60;
            sec = sec % 60;
            String time = String.format(mTimerFormat, minute, sec);
            item.list_play_time.setText("" + time);
            if (msINFO.getTag()) {
                vg.setBackgroundColor(context.getResources().getColor(
                        R.color.musiclistcolor));
            } else {
                vg.setBackgroundColor(context.getResources().getColor(
                        R.color.transparent));
            }
            return vg;
        }

    }

    /**
     * Attaches an Equalizer with priority 0 to the player's audio session and sets every band to
     * -15 millibels, which is -0.15 dB. Only reInit calls it, while it is building the visualizer.
     */
    private void setupEqualizeFxAndUi() {
        mEqualizer = new Equalizer(0, myMediaPlayer.getAudioSessionId());
        mEqualizer.setEnabled(true);
        short bands = mEqualizer.getNumberOfBands();

        short minEqualizer = mEqualizer.getBandLevelRange()[0];
        short maxEqualizer = mEqualizer.getBandLevelRange()[1];
        for (short i = 0; i < bands; i++) {
            final short band = i;

            mEqualizer.getCenterFreq(band);

            mEqualizer.setBandLevel(band, (short) -15);
        }
    }

    /**
     * Runs when a track ends. UPDATA_UI is queued before MUSIC_STOP, so the finished track's UI
     * refresh is handled first, and then MUSIC_STOP chooses and starts the next track.
     */
    private MediaPlayer.OnCompletionListener myOnCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.e("---", "OnCompletionListener");
            mHandler.sendEmptyMessage(UPDATA_UI);
            mHandler.sendEmptyMessage(MUSIC_STOP);
        }
    };

    /**
     * Loads musicInfos.get(playingId) into the player and starts it, so playingId must already be
     * a valid index. The player is reset, given the file's descriptor, and prepared synchronously.
     * start runs 100 ms later on mHandler, followed by an UPDATA_UI.
     */
    public void playMusic() {
        if(myMediaPlayer != null) {
            myMediaPlayer.reset();
            try {
                FileInputStream fis = new FileInputStream(musicInfos.get(playingId).getAudioPath());
                try {
                    FileDescriptor fd = fis.getFD();
                    FileChannel fc = fis.getChannel();
                    // Offset 0 together with the channel size covers the whole file through its
                    // descriptor.
                    myMediaPlayer.setDataSource(fd,0,fc.size());
                    myMediaPlayer.prepare();
                } catch (IOException | RuntimeException e) {
                    // The stream is closed before the exception is rethrown, so a failed
                    // setDataSource or prepare does not leave it open. The outer catches only log.
                    fis.close();
                    throw e;
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myMediaPlayer.start();
                        mHandler.sendEmptyMessage(UPDATA_UI);
                    }
                }, 100);
                // The completion listener and the view model's player reference are set after each
                // successful prepare, so MUSIC_STOP follows every track that ends.
                myMediaPlayer.setOnCompletionListener(myOnCompletionListener);
                ((ControlBleViewModel) controlActivity.mViewModel).myMediaPlayer = myMediaPlayer;
                fis.close();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // After an IOException the same file is opened and prepared once more. The start
                // in this path is not followed by UPDATA_UI, and any failure here is ignored.
                e.printStackTrace();
                try {
                    FileInputStream fis = new FileInputStream(musicInfos.get(playingId).getAudioPath());
                    FileDescriptor fd = fis.getFD();
                    FileChannel fc = fis.getChannel();
                    myMediaPlayer.setDataSource(fd, 0, fc.size());
                    myMediaPlayer.prepare();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myMediaPlayer.start();
                        }
                    }, 100);
                    fis.close();
                } catch (Exception e1) {
                }

            }
        }else {
            Log.e("","myMediaPlayer == null");
        }
    }

    public void setVisualizerEnabled(boolean enabled) {
        // Enabling is skipped entirely unless isOpenVisualizer is set. Nothing happens while
        // mVisualizer is null.
        if (   ((ControlBleViewModel)controlActivity.mViewModel).isOpenVisualizer
                && mVisualizer != null && mVisualizer.getEnabled() != enabled) {
            // The isOpenVisualizer flag also blocks disabling, and a call that would not change
            // the current state is skipped.
            mVisualizer.setEnabled(enabled);
        }
    }

    /**
     * Handler(Callback) binds to the looper of the thread that creates the fragment, and messages
     * run in the order they were sent. Returning false also lets Handler.handleMessage run.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATA_UI:
                    updataUI();
                    break;
                case MUSIC_STOP:
                    Log.e("MUSIC_STOP", "musicMod  "+musicMod);
                    // Single mode replays the same track.
                    if (musicMod == 2) {
                        playMusic();
                        mHandler.sendEmptyMessage(UPDATA_UI);
                    }
                    // When the draw hits the current track, random mode moves to the next index
                    // instead. With 3 tracks, playing 2 and drawing 2 gives 3, which wraps to 0.
                    // With one track the index goes 0, then 1, then back to 0, so the same song
                    // repeats.
                    if (musicMod == 1) {
                        Random rd = new Random();
                        int n = rd.nextInt(musicInfos.size());
                        if (n == playingId) {
                            playingId++;
                            if (playingId >= musicInfos.size()) {
                                playingId = 0;
                            }
                        } else {
                            playingId = n;
                        }
                        playMusic();
                        mHandler.sendEmptyMessage(UPDATA_UI);
                    }
                    // Cycle mode advances and wraps around. Its UPDATA_UI comes only from
                    // playMusic's delayed start.
                    if (musicMod == 0) {
                        playingId++;
                        if (playingId >= musicInfos.size()) {
                            playingId = 0;
                        }
                        playMusic();
                    }
                    break;
                case Light_COLOR_CHANGE:
                    getcolorchang();
                    break;
            }
            return false;
        }
    });

    private boolean flay = false;
    private int num = 0;

    /**
     * Drives the lights from the audio level; the waveform bytes are not read. It returns when the
     * player is missing, is not playing, or throws from isPlaying (for example after release).
     */
    public Visualizer.OnDataCaptureListener myOnDataCaptureListener = new Visualizer.OnDataCaptureListener() {

        @Override
        public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
            if(myMediaPlayer == null) {
               return;
            }else {
                try {
                    if(!myMediaPlayer.isPlaying()){
                        return;
                    }
                }catch (Exception e){
                    return;
                }
            }
            if (mMeasurementPeakRms != null && visualizer != null) {
                visualizer.getMeasurementPeakRms(mMeasurementPeakRms);
                    // -9600, the floor reading, is counted and skipped. Anything below -9000 is
                    // also ignored, and oldRms keeps its old value in both cases.
                    if (mMeasurementPeakRms.mRms == -9600) {
                        num++;
                        return;
                    } else {
                        flay = true;
                    }
                    if (mMeasurementPeakRms.mRms < -9000) {
                        return;
                    }
                // Skipped while the view model's recorder demo is playing. The level passed on is
                // the RMS plus 1.5 times its change, and the boost is 2.5 times the change. RMS
                // -1400 after -1420 is a change of 20, which gives setcolor(-1370, 50.0).
                if (!((ControlBleViewModel)controlActivity.mViewModel).mMediaRecorderDemo.isPlay) {
                    int rms = (mMeasurementPeakRms.mRms - oldRms);
                        setcolor((int) (mMeasurementPeakRms.mRms  + (rms) * 1.5)
                                , (mMeasurementPeakRms.mRms - oldRms) * 2.5);
                        // getcolorchang sends the computed color, and shifts the base color, when
                        // mHandler handles this message.
                        mHandler.sendEmptyMessage(Light_COLOR_CHANGE);
                    oldRms = mMeasurementPeakRms.mRms;
                }
            }
        }

        @Override
        public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
        }
    };

    /**
     * Refreshes the highlight, play state, seek bar range and total-time label from the player,
     * then restarts the 100 ms progress loop. Removing the runnable first keeps a single loop
     * running. Returns without touching the UI when getDuration reports 1961778602 or more.
     */
    public void updataUI() {
        if (myMediaPlayer == null) {
            return;
        }
        if (myMediaPlayer.getDuration() >= 1961778602) {
            return;
        }
        mMusicInfoAdapter.setItem(playingId);
        viewStatus();
        binding.seekbarPlay.setMax(myMediaPlayer.getDuration());
        mHandler.removeCallbacks(progressBarRunnable);
        mHandler.postDelayed(progressBarRunnable, 100);
        if (mMusicInfoAdapter != null) {
            mMusicInfoAdapter.notifyDataSetChanged();
        }
        long sec = myMediaPlayer.getDuration() / 1000;
        long minute = sec / 60;
        sec = sec % 60;
        String time = String.format(mTimerFormat, minute, sec);
        binding.tvAlltime.setText("" + time);

        // A -1 still left after the first refresh becomes 0, so later button handling treats track
        // 0 as current.
        if (playingId == -1) {
            playingId = 0;
        }
    }

    /**
     * Matches the animations and the foreground service to the player state: playing starts the
     * hop animation and the service, paused stops both. startAnimaB gets 0 when playing and 1 when
     * paused, and while paused isnext chooses startAnimaA's second argument.
     */
    private void viewStatus() {
        if (myMediaPlayer.isPlaying()) {

            if (animationDrawable != null)
                animationDrawable.start();
            startMusicService();
            mViewModel.startAnimaB(binding.imgB,0 ,isnext);
            mViewModel.startAnimaA(binding.imgA,true);
        } else {
            mViewModel.startAnimaB(binding.imgB,1 ,isnext);
            if (isnext){
                mViewModel.startAnimaA(binding.imgA,true);
            }else {
                mViewModel.startAnimaA(binding.imgA,false);
            }
            if (animationDrawable != null)
                animationDrawable.stop();
            stopMusicService();
        }
    }

    /**
     * Starts the service only when ForegroundService reports it is not already running. On Android
     * O and later it uses startForegroundService, on earlier versions startService.
     */
    private void startMusicService() {
        if (!ForegroundService.serviceIsLive) {
            mForegroundService = new Intent(controlActivity, ForegroundService.class);
            mForegroundService.putExtra("Foreground", "This is a foreground service.");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                controlActivity.startForegroundService(mForegroundService);
            } else {
                controlActivity.startService(mForegroundService);
            }
        }
    }

    /**
     * Stops the service only if this fragment started it, then clears the intent so a second call
     * does nothing.
     */
    private void stopMusicService() {
        if (mForegroundService != null) {
            controlActivity.stopService(mForegroundService);
            mForegroundService = null;
        }
    }

    /**
     * Reposts itself every 100 ms until it is removed, updating the seek position, the
     * elapsed-time label and the play/pause icon. Only updataUI and onDestroy remove it.
     */
    private Runnable progressBarRunnable = new Runnable() {
        @Override
        public void run() {
            binding.seekbarPlay.setProgress(myMediaPlayer.getCurrentPosition());
            long sec = myMediaPlayer.getCurrentPosition() / 1000;
            long minute = sec / 60;
            sec = sec % 60;
            String time = String.format(mTimerFormat, minute, sec);
            binding.tvPlaytime.setText("" + time);

            if (myMediaPlayer.isPlaying()) {
                binding.imgPlay.setImageResource(R.mipmap.music_pause);
            } else {
                binding.imgPlay.setImageResource(R.mipmap.music_play);
            }
            mHandler.postDelayed(progressBarRunnable, 100);
        }
    };

    public static final int Light_COLOR_CHANGE = 3;

    /**
     * Base color that getcolorchang moves between 0 and MAXCOLOR and that setcolor scales. These
     * fields are static, so all instances share them and each capture builds on the last.
     */
    public static int red = 150;
    public static int green = 50;
    public static int blue;

    /**
     * cred, cgreen and cblue hold setcolor's result, which getcolorchang reads to build the color
     * it sends with alpha 255.
     */
    public static int cred = 150;
    public static int cgreen = 50;
    public static int cblue;
    public static int calpha;
    /**
     * Releases the Visualizer and the Equalizer before the player whose audio session they use,
     * stops the progress loop, and stops any service this fragment started.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopMusicService();
        if (mVisualizer != null)
            mVisualizer.release();
        if (mEqualizer != null)
            mEqualizer.release();
        if (mViewModel!=null)
        {
            mViewModel.onDes();
        }
        if(progressBarRunnable != null && mHandler != null) {
            mHandler.removeCallbacks(progressBarRunnable);
        }
        if (myMediaPlayer!=null)
            myMediaPlayer.release();
    }

    /**
     * Command handler reached through the view model's MusicHandler. what 0 plays a random
     * different track and needs a non-empty list, since nextInt(0) throws. 2 pauses and refreshes
     * the UI. 3 pauses, sets the paused animations, and stops both the service and the hop
     * animation. Each check is a separate if, and any other code is only logged.
     */
    private Handler musicHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e("music","msg.what =="+msg.what);
            if (msg.what == 0) {
                Random rd = new Random();
                int n = rd.nextInt(musicInfos.size());
                // A single song can only pick itself
                while (playingId == n && musicInfos.size() > 1) {
                    n = rd.nextInt(musicInfos.size());
                }
                playingId = n;
                playMusic();
                mHandler.sendEmptyMessage(UPDATA_UI);
            }
            if (msg.what == 2) {
                if (myMediaPlayer != null) {
                    if (myMediaPlayer.isPlaying()) {
                        myMediaPlayer.pause();
                    }
                }
                mHandler.sendEmptyMessage(UPDATA_UI);
            }
            if (msg.what == 3) {
                if (myMediaPlayer != null) {
                    if (myMediaPlayer.isPlaying()) {
                        myMediaPlayer.pause();
                        isnext = false;

                        mViewModel.startAnimaB(binding.imgB,1 ,isnext);
                        if (isnext){
                            mViewModel.startAnimaA(binding.imgA,true);
                        }else {
                            mViewModel.startAnimaA(binding.imgA,false);
                        }
                    }
                }
                stopMusicService();
                if(animationDrawable != null) {
                    animationDrawable.stop();
                }
            }
            return false;
        }
    });

    // Scales the base color by the RMS level x and boosts it by the level change y
    private void setcolor(int x, double y) {

        // Output starts at zero, and x selects one of seven ranges that together cover all values
        // above -8000. At -8000 or below, no range matches and every channel stays 0. Example: x =
        // -1370, y = 50, base 150/50/0. The level factor is 34 + 50 = 84, so f = 0.329 and cred =
        // 49. Adding 150 × 0.294 = 44 gives 93, and addcolor(150, 93) = 243. Green works out to 80
        // and blue to 5.
        synchronized (this) {

            cred = 0;
            cgreen = 0;
            cblue = 0;
            calpha = 0;
            // In this range the factor grows as x falls. x = -5000 gives (5000 - 3000) × 0.05 =
            // 100, so f = 100/255, while x = -3000 gives 0.
            if (x > -8000 && x <= -3000) {
                int abs = Math.abs(x);
                int color = (int) ((abs - 3000) * 0.05);
                double f = (double) color / 255;
                cred = (int) (red * f);
                cgreen = (int) (green * f);
                cblue = (int) (blue * f);

                cred = addcolor(red, cred + (int) (red * (y / 255)));
                cgreen = addcolor(green, cgreen + (int) (green * (y / 255)));
                cblue = addcolor(blue, cblue + (int) (blue * (y / 255)));
            }
            // Uses the same factor formula as the next range, but multiplies y by 1.25. x = -2500
            // gives 66 + 100 = 166.
            if (x > -3000 && x <= -2000) {
                int abs = Math.abs(x);
                int color = (int) ((abs - 1500) * 0.0667)+100;
                double f = (double) color / 255;
                cred = (int) (red * f);
                cgreen = (int) (green * f);
                cblue = (int) (blue * f);
                cred = addcolor(red, cred + (int) (red * (y*1.25 / 255)));
                cgreen = addcolor(green, cgreen + (int) (green * (y*1.25 / 255)));
                cblue = addcolor(blue, cblue + (int) (blue * (y*1.25 / 255)));
            }
            if (x > -2000 && x <= -1500) {
                int abs = Math.abs(x);
                int color = (int) ((abs - 1500) * 0.0667)+100;
                double f = (double) color / 255;
                cred = (int) (red * f);
                cgreen = (int) (green * f);
                cblue = (int) (blue * f);
                cred = addcolor(red, cred + (int) (red * (y / 255)));
                cgreen = addcolor(green, cgreen + (int) (green * (y / 255)));
                cblue = addcolor(blue, cblue + (int) (blue * (y / 255)));
            }
            if (x > -1500 && x <= -880) {
                int abs = Math.abs(x);
                int color = (int) ((abs - 880) * 0.07)+50;
                double f = (double) color / 255;
                cred = (int) (red * f);
                cgreen = (int) (green * f);
                cblue = (int) (blue * f);


                cred = addcolor(red, cred + (int) (red * ((y*1.5) / 255)));
                cgreen = addcolor(green, cgreen + (int) (green * ((y*1.5) / 255)));
                cblue = addcolor(blue, cblue + (int) (blue * ((y*1.5) / 255)));
            }
            if (x > -880 && x <= -800) {
                int abs = Math.abs(x);
                int color = (int) ((abs - 800) * 0.9325)+120;
                double f = (double) color / 255;
                cred = (int) (red * f);
                cgreen = (int) (green * f);
                cblue = (int) (blue * f);

                cred = addcolor((red + 2), cred + (int) (red * ((y*1.5) / 255)));
                cgreen = addcolor((green + 2), cgreen + (int) (green * ((y*1.5) / 255)));
                cblue = addcolor((blue + 2), cblue + (int) (blue * ((y*1.5) / 255)));
            }
            if (x > -800 && x <= -700) {
                int abs = Math.abs(x);
                int color = (int) ((abs - 700) * 1.5)+100;
                double f = (double) color / 255;
                cred = (int) (red * f);
                cgreen = (int) (green * f);
                cblue = (int) (blue * f);

                cred = addcolor((red + 5), cred + (int) (red * ((y *1.5) / 255)));
                cgreen = addcolor((green + 5), cgreen + (int) (green * ((y*1.5) / 255)));
                cblue = addcolor((blue + 5), cblue + (int) (blue * ((y*1.5) / 255)));
            }
            // Above -700, which includes positive x after a sharp rise, the scale is fixed at
            // 1.53, and the base plus 10 is added before clamping.
            if (x > -700) {
                cred = (int) (red * 1.53);
                cgreen = (int) (green * 1.53);
                cblue = (int) (blue * 1.53);

                cred = addcolor((red + 10), cred + (int) (red * (y / 255)));
                cgreen = addcolor((green + 10), cgreen + (int) (green * (y / 255)));
                cblue = addcolor((blue + 10), cblue + (int) (blue * (y / 255)));
            }
        }
    }

    /**
     * Adds the base channel x to color and clamps the sum to 5..255. addcolor(150, 93) = 243,
     * addcolor(150, 200) = 255 and addcolor(0, 0) = 5.
     */
    private int addcolor(int x, int color) {
        int aa = x + color;
        if (aa > 255) {
            aa = 255;
        }
        if (aa < 5) {
            aa = 5;
        }
        return aa;
    }

    private int colorPhase = 0;

    public static final int MAXCOLOR = 200;
    public static int changenum = 5;

    /**
     * Sends the color setcolor last produced, then shifts the base color for later captures. The
     * phase is drawn at random from 0 to 5 on every call, so a phase set inside a branch is
     * replaced by the next draw. Each phase fixes two channels and moves the third by changenum
     * toward 0 or MAXCOLOR. Example: phase 0 with green 50 sets red 200, green 55 and blue 0.
     */
    private void getcolorchang() {
        setMusicColor(Color.argb(255, cred, cgreen, cblue));
        colorPhase = (int) Math.floor(Math.random() * 6);
        colorPhase = colorPhase < 0 ? 0 : colorPhase;
        colorPhase = colorPhase > 6 - 1 ? 6 - 1 : colorPhase;
        if (colorPhase == 0) {
            red = MAXCOLOR;
            green += changenum;
            blue = 0;
            if (green >= MAXCOLOR) {
                green = MAXCOLOR;
                colorPhase = 1;
            }
        } else if (colorPhase == 1) {
            green = MAXCOLOR;
            red -= changenum;
            blue = 0;
            if (red <= 0) {
                red = 0;
                colorPhase = 2;
            }
        } else if (colorPhase == 2) {
            green = MAXCOLOR;
            blue += changenum;
            red = 0;
            if (blue >= MAXCOLOR) {
                blue = MAXCOLOR;
                colorPhase = 3;
            }
        } else if (colorPhase == 3) {
            blue = MAXCOLOR;
            green -= changenum;
            red = 0;
            if (green <= 0) {
                green = 0;
                colorPhase = 4;
            }
        } else if (colorPhase == 4) {
            blue = MAXCOLOR;
            red += changenum;
            green = 0;
            if (red >= MAXCOLOR) {
                red = MAXCOLOR;
                colorPhase = 5;
            }
        } else if (colorPhase == 5) {
            red = MAXCOLOR;
            blue -= changenum;
            green = 0;
            if (blue <= 0) {
                blue = 0;
                colorPhase = 0;
            }
        } else if (colorPhase == 6) {
            red = 100 - changenum;
            blue = 100 - changenum;
            green = 100 - changenum;
        }
    }
    
    /**
     * Passes the color to the activity's view model only while isOpenMusicHop is on and
     * mViewModel.isFast() is false; otherwise the color is dropped.
     */
    private void setMusicColor(int color) {
        if (! ((ControlBleViewModel)controlActivity.mViewModel).isOpenMusicHop)return;
        Log.e("color","color "+color);
        if (mViewModel.isFast()){
            return;
        }else {
            controlActivity.mViewModel.setMusicColor(color);
        }
    }

    /**
     * For request code 0, a denial shows the activity's missing-permission dialog and a grant
     * loads the library through reInit.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0: {
                if (!controlActivity.verifyPermissions(grantResults)) {
                    controlActivity.showMissingPermissionDialog();
                } else {
                    reInit();
                }
                break;
            }
        }
    }
}
