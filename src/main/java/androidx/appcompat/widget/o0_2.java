package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import app.net.BaseRequest;
import app.net.RequestManager;
import app.callbacks.FolderObserver;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.AreaPhoneBean;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.ui.activity.AreaSelectActivity;
import quavatra.qh.com.quavatra.ui.activity.EmailActivity;
import quavatra.qh.com.quavatra.ui.activity.LoginActivity;
import quavatra.qh.com.quavatra.ui.activity.ReSetEmailActivity;
import quavatra.qh.com.quavatra.ui.activity.RegisterActivity;
import quavatra.qh.com.quavatra.ui.activity.ThirdManageActivity;
import quavatra.qh.com.quavatra.ui.fragment.hc.MusicSmHcFragment;
import util.PrefsUtil;

/**
 * Row click of a list; b picks the case and c is the screen. 2 picks a country, 3 is a group row,
 * 4 to 7 put a mail domain from the suggestion popup after the typed "@", 8 opens a voice service
 * and 9 plays a song.
 */
public final class o0_2 implements AdapterView.OnItemClickListener {
    public final int b;
    public final Object c;

    public o0_2(int kind, Object target) {
        this.b = kind;
        this.c = target;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (this.b) {
            case 2: {
                // The chosen country is kept for the phone forms (ResgterActivity shows
                // status + "+" + count) and stored for the next start.
                AreaSelectActivity activity = (AreaSelectActivity) this.c;
                AreaPhoneBean area = (AreaPhoneBean) activity.areaList.get(position);
                activity.application.status = area.name;
                activity.application.count = area.code;
                PrefsUtil.put(area.code, "CountryCode");
                PrefsUtil.put(position, "CountryPos");
                activity.finish();
                return;
            }
            case 3:
                // Group rows act through their own icons (expand, rename, delete); a tap on the
                // row itself does nothing.
                return;
            case 4:
                appendDomain(((EmailActivity) this.c).binding.phoneEdit, adapterView, position);
                return;
            case 5:
                appendDomain(((LoginActivity) this.c).binding.etAccount, adapterView, position);
                return;
            case 6:
                appendDomain(((ReSetEmailActivity) this.c).binding.passwordEdit, adapterView, position);
                return;
            case 7:
                appendDomain(((RegisterActivity) this.c).binding.nameEdit, adapterView, position);
                return;
            case 8: {
                // Only Alexa (row 0) has a service behind it: its link state decides between the
                // linked page and the linking page (ResourceSuccessHandler, ThirdManage branch).
                ThirdManageActivity activity = (ThirdManageActivity) this.c;
                if (position == 0) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("userId", MyApplication.getCurrentUserId());
                    ParamsBuilder builder = ParamsBuilder.build().isShowDialog(true);
                    RequestManager requestManager = activity.viewModel.requestManager;
                    MutableLiveData liveData = androidx.fragment.app.s.d(requestManager);
                    requestManager.execute(BaseRequest.getService().getStatusAleax(params), liveData, builder);
                    liveData.observe(activity, new FolderObserver(activity, 6));
                }
                return;
            }
            case 9: {
                // A tap on the playing song pauses or resumes it; any other song starts playing.
                MusicSmHcFragment fragment = (MusicSmHcFragment) this.c;
                fragment.manualSkip = false;
                if (fragment.currentIndex == position) {
                    if (fragment.mediaPlayer.isPlaying()) {
                        fragment.mediaPlayer.pause();
                    } else {
                        fragment.mediaPlayer.start();
                        fragment.resumeVisualizer();
                    }
                } else {
                    fragment.currentIndex = position;
                    fragment.playSong();
                    fragment.songAdapter.setSelectedPosition(position);
                }
                fragment.updatePlayState();
                return;
            }
        }
    }

    /**
     * The field ends with "@" when the popup opens; the row ("@gmail.com", ...) replaces that "@",
     * so "abc@" becomes "abc@gmail.com".
     */
    public static void appendDomain(EditText edit, AdapterView<?> adapterView, int position) {
        String text = edit.getText().toString();
        edit.setText(text.substring(0, text.lastIndexOf('@')) + adapterView.getItemAtPosition(position));
        edit.setSelection(edit.getText().length());
    }
}
