package quavatra.qh.com.quavatra.ui.activity;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import quavatra.qh.com.quavatra.BuildConfig;
import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.NormalViewModel;
import quavatra.qh.com.quavatra.databinding.ActivityAboutBinding;
import quavatra.qh.com.techlifepro.R;

/**
 * About screen (Mine tab, re_about): the app version, and a red dot on the update row when the
 * server named a newer version code at login (application.flags). Tapping the row then shows the
 * upgrade notice, in the texts the login answer gave for this language.
 */
public class AboutActivity extends BaseActivity<NormalViewModel, ActivityAboutBinding> {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public final void initViews() {
        setupTitleBar(1, null);
        binding.tvVersion.setText(BuildConfig.VERSION_NAME);
        binding.tvDian.setVisibility(hasNewVersion() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void initData() {
        binding.relUpdate.setOnClickListener(this);
    }

    public final boolean hasNewVersion() {
        return application.flags > BuildConfig.VERSION_CODE;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_updata && hasNewVersion()) {
            String title = getString(R.string.upgrade_title);
            String content = getString(R.string.upgrade_msg);
            if (application.jsonData != null) {
                try {
                    JSONObject texts = application.jsonData.getJSONObject(getString(R.string.language));
                    title = texts.getString("title");
                    content = texts.getString("content");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            showConfirmDialog(title, content, "", getString(R.string.ok), null);
        }
    }
}
