/*
 * Handles clicks on the account-linking screen, with kind choosing the action. Kind 0 posts a
 * status request and passes its live result to AssResourceObserver kind 1. Kind 1 closes the
 * screen, and kind 2 opens a help page in WebActivity. Any other kind asks the user to confirm
 * unbinding.
 */
package app.callbacks;

import app.api2.ApiClient;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.ui.activity.AssActivity;
import quavatra.qh.com.quavatra.ui.activity.WebActivity;
import quavatra.qh.com.techlifepro.R;
import app.api.RequestParams;
import app.net.RequestManager;
import app.net.BaseRequest;

public final class AssClickListener implements View.OnClickListener {
    public final AssActivity activity;
    public final int kind;

    public @Override
    void onClick(View view) {
        AssActivity assActivity = this.activity;
        switch (this.kind) {
            case 0:
                int i = AssActivity.DEFAULT_VALUE;
                BaseViewModel baseViewModel = assActivity.viewModel;
                HashMap paramMap = RequestParams.buildUserIdParams();
                ParamsBuilder paramsBuilder = ParamsBuilder.build().isShowDialog(true);
                RequestManager requestManager = baseViewModel.requestManager;
                MutableLiveData liveData = androidx.fragment.app.s.d(requestManager);
                // The request carries the user id parameters and shows a loading dialog. Its
                // result arrives through liveData, which the next line observes with the activity
                // as lifecycle owner, so updates stop once the screen is destroyed.
                requestManager.execute(BaseRequest.getService().getStatusAleax(paramMap), liveData, paramsBuilder);
                liveData.observe(assActivity, new AssResourceObserver(assActivity, 1));
                return;
            case 1:
                assActivity.finish();
                return;
            case 2:
                // The help address is ApiClient.baseUrl with the AlexaHelpUrl string appended. It
                // and the title go to WebActivity under the extras keys "title" and "URL", and
                // this screen finishes right after starting it.
                String helpUrl = ApiClient.baseUrl + assActivity.getString(R.string.AlexaHelpUrl);
                String title = assActivity.getString(R.string.Alexa);
                Intent intent = new Intent(assActivity, WebActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("URL", helpUrl);
                assActivity.startActivity(intent);
                assActivity.finish();
                return;
            default:
                String message = assActivity.getString(R.string.unbind) + "?";
                // The message is the unbind string plus a question mark. The confirm action is a
                // DispatchListener given code 1 and this listener.
                assActivity.showConfirmDialog("", message, assActivity.getString(R.string.cancel), assActivity.getString(R.string.ok), new DispatchListener(1, this));
                return;
        }
    }

    public AssClickListener(AssActivity assActivity, int i) {
        this.kind = i;
        this.activity = assActivity;
    }
}
