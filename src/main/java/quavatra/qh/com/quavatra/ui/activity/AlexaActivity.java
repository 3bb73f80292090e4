/*
 * Opens the Alexa screen. When the chosen language is not "zh", it at once shows a dialog that
 * cannot be cancelled, with a five-image banner. The language is the device's own language when
 * some Locale in LanguageMap.localeMap shares it; otherwise it is "zh". The dialog's buttons and
 * banner paging are wired to listeners that all hold the same ConfirmDialog.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import app.callbacks.BleConnectionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import app.callbacks.AlexaClickListener;

import app.callbacks.ChooseModHost;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.NormalViewModel;
import quavatra.qh.com.quavatra.bean.BannerBean;
import quavatra.qh.com.quavatra.databinding.ActivityAlexaBinding;
import quavatra.ui.adapter.ImageAdapter;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmDialog;
import quavatra.qh.com.quavatra.ui.view.dialog.DialogButtonListener;
import quavatra.qh.com.quavatra.utils.LanguageMap;
import quavatra.qh.com.techlifepro.R;

public class AlexaActivity extends BaseActivity<NormalViewModel, ActivityAlexaBinding> {

    public static final int DEFAULT_VALUE =0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_alexa;
    }

    @Override
    public final void initViews() {
        setupTitleBar(1,getString(R.string.Alexa));
        HashMap localeMap = LanguageMap.localeMap;
        String language;
        // With no null key in the map, language starts as "zh" and the loop replaces it only on a
        // match. A device set to German with a German Locale in the map gives "de"; a language
        // that is missing from the map keeps "zh".
        if (!localeMap.containsKey(null)) {
            // 系统语言在支持列表中则使用系统语言，否则默认中文
            Locale locale = Locale.getDefault();
            language = "zh";
            Iterator iterator = localeMap.keySet().iterator();
            while (iterator.hasNext()) {
                // Keys are read as Strings and values as Locale objects, and only the language
                // part of each Locale is compared.
                Locale supported = (Locale) localeMap.get((String) iterator.next());
                if (TextUtils.equals(supported.getLanguage(), locale.getLanguage())) {
                    language = locale.getLanguage();
                    break;
                }
            }
        } else {
            language = null;
        }
        // The dialog is shown only when the chosen language is not "zh". Chinese devices and
        // unsupported languages skip it.
        if (!language.equals("zh")){
            BleConnectionHelper helper = new BleConnectionHelper(13);
            ConfirmDialog confirmDialog = new ConfirmDialog(this, R.style.AlertDialogStyle);
            // Each of the five image ids becomes one BannerBean below, so the banner has one page
            // per id, in this order.
            confirmDialog.resIds = new int[]{R.mipmap.alexa_pro, R.mipmap.alexa_pro1,R.mipmap.alexa_pro2,R.mipmap.alexa_pro3,R.mipmap.alexa_pro4};
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_alexa_link, null);
            confirmDialog.setContentView(view);
            confirmDialog.activity = this;
            confirmDialog.confirmListener = helper;
            // Back presses and outside taps do not dismiss the dialog, so only its own buttons
            // close it.
            confirmDialog.setCancelable(false);
            ArrayList list = new ArrayList<>();
            int[] resIds = confirmDialog.resIds;
            for (int i = 0; i < resIds.length; i++) {
                BannerBean bean = new BannerBean();
                bean.setId(resIds[i]);
                list.add(bean);
            }
            ImageAdapter adapter = new ImageAdapter(list);
            Banner banner = (Banner) view.findViewById(R.id.ban);
            confirmDialog.banner = banner;
            banner.setAdapter(adapter);
            AppCompatActivity activity = (AlexaActivity) confirmDialog.activity;
            // activity is the same AlexaActivity set above, so the indicator and the button text
            // use this screen's context.
            confirmDialog.banner.setIndicator(new CircleIndicator(activity));
            confirmDialog.confirmButton = (TextView) view.findViewById(R.id.btn_confirm);
            confirmDialog.cancelButton = (TextView) view.findViewById(R.id.btn_cancle);
            confirmDialog.confirmButton.setText(activity.getResources().getText(R.string.ptp_next));
            // The page listener and both buttons get the same dialog. The numbers 12, 0 (cancel)
            // and 1 (confirm) select what each listener does.
            confirmDialog.banner.addOnPageChangeListener(new ChooseModHost(12, confirmDialog));
            confirmDialog.cancelButton.setOnClickListener(new DialogButtonListener(confirmDialog, 0));
            confirmDialog.confirmButton.setOnClickListener(new DialogButtonListener(confirmDialog, 1));
            confirmDialog.show();
        }
    }

    @Override
    public final void initData() {
        // AlexaClickListener gets 0 for the back button and 1 for the more text.
        binding.btnBack.setOnClickListener(new AlexaClickListener(this, 0));
        binding.moreText.setOnClickListener(new AlexaClickListener(this, 1));

    }

    @Override
    public void onClick(View v) {

    }


}
