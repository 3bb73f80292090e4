package app.callbacks;

import app.api2.ApiClient;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.ui.activity.AlexaActivity;
import quavatra.qh.com.quavatra.ui.activity.WebActivity;
import quavatra.qh.com.techlifepro.R;
import app.api.RequestParams;
import app.net.BaseRequest;
import app.net.RequestManager;

/**
 * Click handler for AlexaActivity. Type 0 sends the Alexa request and every other type opens the
 * help page in WebActivity.
 */
public final class AlexaClickListener implements View.OnClickListener {

    public final int type;
    public final AlexaActivity activity;

    public AlexaClickListener(AlexaActivity alexaActivity, int i) {
        this.type = i;
        this.activity = alexaActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AlexaActivity alexaActivity = this.activity;
        switch (this.type) {
            case 0: {
                BaseViewModel viewModel = alexaActivity.viewModel;
                HashMap map = RequestParams.buildUserIdParams();
                // A loading dialog is shown while the request runs.
                ParamsBuilder showDialog = ParamsBuilder.build().isShowDialog(true);
                BaseRequest baseRequest = viewModel.baseRequest;
                // The same LiveData handed to execute is observed below with the activity as
                // lifecycle owner, so results stop arriving once it is destroyed.
                MutableLiveData data = androidx.fragment.app.s.d(baseRequest);
                baseRequest.execute(RequestManager.getService().association(map), data, showDialog);
                data.observe(alexaActivity, new FolderObserver(alexaActivity, 1));
                return;
            }
            default:
                // The URL is the server base (ApiClient.baseUrl) followed by a string resource, so that resource must
                // hold only the path part.
                String str = ApiClient.baseUrl + alexaActivity.getString(R.string.AlexaHelpUrl);
                String string = alexaActivity.getString(R.string.Alexa);
                Intent intent = new Intent(alexaActivity, WebActivity.class);
                // Extra keys are case-sensitive; "URL" is upper-case here.
                intent.putExtra("title", string);
                intent.putExtra("URL", str);
                alexaActivity.startActivity(intent);
                return;
        }
    }
}
