/*
 * Shows the Alexa account screen and uses the "isbind" intent extra to decide whether the account
 * is already linked. When it is linked, onResume reveals the content and a re-login action. When
 * it is not, every resume asks the server for the Alexa status and hands the result to
 * AssResourceObserver. The number passed to AssClickListener tells the four click sources apart.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.s;
import androidx.lifecycle.MutableLiveData;

import app.net.BaseRequest;
import app.net.RequestManager;

import java.util.HashMap;

import app.api.RequestParams;

import app.callbacks.AssClickListener;
import app.callbacks.AssResourceObserver;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.base.NormalViewModel;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.databinding.ActivityAssBinding;
import quavatra.qh.com.techlifepro.R;

public class AssActivity extends BaseActivity<NormalViewModel, ActivityAssBinding> {

    public static final int DEFAULT_VALUE =0;

    /**
     * Read once in initViews. Nothing in this class changes it afterwards, so the onResume branch
     * stays the same for the whole life of the screen.
     */
    public boolean isBound =false;
    @Override
    public final int getLayoutId() {
        return R.layout.activity_ass;
    }

    @Override
    public final void initViews() {
        setupTitleBar(1,getString(R.string.Alexa));
        Intent intent = getIntent();
        if (intent != null){
           // A missing extra leaves it false, which sends onResume down the server request path.
           isBound = intent.getBooleanExtra("isbind",false);
        }

    }

    @Override
    public final void initData() {
        // The numbers 0 to 3 let AssClickListener tell apart the title action, the back button,
        // the more text and the unbind view.
        rightTextView.setOnClickListener(new AssClickListener(this, 0));
        binding.btnBack.setOnClickListener(new AssClickListener(this, 1));
        binding.moreText.setOnClickListener(new AssClickListener(this, 2));
        findViewById(R.id.tv_unbind).setOnClickListener(new AssClickListener(this, 3));

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When bound, no request is made and the title action shows the re-login text.
        if (isBound){
            rightTextView.setVisibility(View.VISIBLE);
            findViewById(R.id.content_layou).setVisibility(View.VISIBLE);
            rightTextView.setText(getString(R.string.re_login));
        }else {
            BaseViewModel model = viewModel;
            HashMap map = RequestParams.buildUserParams();
            // This request shows a progress dialog, unlike the device list request in
            // AudioSetActivity.
            ParamsBuilder showDialog = ParamsBuilder.build().isShowDialog(true);
            RequestManager requestManager = model.requestManager;
            MutableLiveData data = s.d(requestManager);
            requestManager.request(BaseRequest.getService().getStatusAleax(map), data, showDialog);
            // A new observer is added on each resume, tied to this activity's lifecycle.
            data.observe(this, new AssResourceObserver(this, 0));
        }
    }
}
