package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import app.callbacks.CodeObserver;
import app.net.BaseRequest;
import app.net.RequestManager;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.AreaPhoneBean;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.databinding.ActivityAreaselectBinding;
import quavatra.qh.com.quavatra.ui.activity.AreaSelectActivity;
import quavatra.qh.com.quavatra.ui.activity.CodeActivity;
import quavatra.qh.com.quavatra.ui.activity.PatternBuilderActivity;
import quavatra.qh.com.techlifepro.R;
import util.PrefsUtil;

/**
 * Text watcher of a field; b picks the case and c is the screen. 5 is the country search, 6 the
 * hidden input behind the six code boxes, 7 the pattern name.
 */
public final class r2_2 implements TextWatcher {
    public final int b;
    public final Object c;

    public r2_2(int kind, Object target) {
        this.b = kind;
        this.c = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = editable.toString();
        switch (this.b) {
            case 5: {
                // The list jumps to the first country whose name, pinyin or dialling code matches
                // the query, as the letter bar does; an empty query goes back to the top.
                AreaSelectActivity activity = (AreaSelectActivity) this.c;
                ActivityAreaselectBinding binding = activity.binding;
                String query = text.trim().toLowerCase();
                if (query.length() == 0) {
                    binding.areaList.setSelection(0);
                    return;
                }
                for (int i = 0; i < activity.areaList.size(); i++) {
                    AreaPhoneBean area = (AreaPhoneBean) activity.areaList.get(i);
                    if (area.name.toLowerCase().contains(query) || area.name_py.toLowerCase().startsWith(query)
                            || String.valueOf(area.code).startsWith(query)) {
                        binding.areaList.setSelection(i);
                        return;
                    }
                }
                return;
            }
            case 6: {
                // Each typed digit shows in its own box. The sixth digit sends the code: a plain
                // check for registration and password reset, a bind for codetype 1 (new e-mail).
                // The answer reaches CodeActivity.onCodeResult.
                CodeActivity activity = (CodeActivity) this.c;
                for (int i = 0; i < 6; i++) {
                    activity.digitViews[i].setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
                }
                if (text.length() == 6) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put(PrefsUtil.isPhoneNumber(activity.account) ? "phoneNumber" : "email", activity.account);
                    params.put("captcha", text);
                    ParamsBuilder builder = ParamsBuilder.build().isShowDialog(true);
                    RequestManager requestManager = activity.viewModel.requestManager;
                    MutableLiveData liveData = androidx.fragment.app.s.d(requestManager);
                    if (activity.codeType == 1) {
                        params.put("userId", MyApplication.getCurrentUserId());
                        requestManager.execute(BaseRequest.getService().emailBind(params), liveData, builder);
                        liveData.observe(activity, new CodeObserver(activity, 3));
                    } else {
                        requestManager.execute(BaseRequest.getService().checkCode(params), liveData, builder);
                        liveData.observe(activity, new CodeObserver(activity, 2));
                    }
                }
                return;
            }
            case 7: {
                // The clear icon beside the name shows only while there is a name to clear.
                PatternBuilderActivity activity = (PatternBuilderActivity) this.c;
                activity.findViewById(R.id.img_del_name).setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
                return;
            }
        }
    }
}
