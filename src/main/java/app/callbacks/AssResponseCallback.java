/*
 * Reacts to a successful response for the account-linking screen, using the resource's flag and
 * msg, with kind choosing the branch. Kind 0 shows the re-login option when flag is 1 and
 * otherwise closes the screen. Kind 1 opens an authorization page that carries msg as its state
 * when flag is not 1. Any other kind closes the screen when flag is 1. The activity is passed up
 * to ActivityResourceCallback as well as kept here.
 */
package app.callbacks;

import app.api2.ApiClient;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.AssActivity;
import quavatra.qh.com.techlifepro.R;
import app.net.ActivityResourceCallback;

public final class AssResponseCallback extends ActivityResourceCallback {
    public final AssActivity activity;
    public final Resource resource;
    public final int kind;

    public @Override
    void onSuccess(Object obj) {
        String str = (String) obj;
        AssActivity assActivity = this.activity;
        Resource resource = this.resource;
        switch (this.kind) {
            case 0:
                if (resource.flag == 1) {
                    int i = AssActivity.DEFAULT_VALUE;
                    // Flag 1 reveals the right text view and the content layout, then relabels
                    // that text with the re_login string.
                    assActivity.rightTextView.setVisibility(View.VISIBLE);
                    assActivity.findViewById(R.id.content_layou).setVisibility(View.VISIBLE);
                    assActivity.rightTextView.setText(assActivity.getString(R.string.re_login));
                    return;
                }
                assActivity.finish();
                return;
            case 1:
                if (resource.flag != 1) {
                    PackageManager packageManager = assActivity.getPackageManager();
                    // use the Alexa app's linking page when the app is installed, else the web page
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is not
                        // installed, so the catch below serves as the fallback branch that opens
                        // the web page instead.
                        packageManager.getPackageInfo("com.amazon.dee.app", 1);
                        // The redirect path under ApiClient.baseUrl differs between this in-app
                        // link and the web one below, and resource.msg is passed through unchanged
                        // as the state value in both.
                        assActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://alexa.amazon.com/spa/skill-account-linking-consent?fragment=skill-account-linking-consent&client_id=YOUR_ALEXA_CLIENT_ID&scope=alexa::skills:account_linking&skill_stage=live&response_type=code&redirect_uri=" + ApiClient.baseUrl + "SSM/alexa/appToAlexa&state=" + resource.msg)));
                        return;
                    } catch (PackageManager.NameNotFoundException e) {
                        Uri webUri = Uri.parse("https://www.amazon.com/ap/oa?client_id=YOUR_ALEXA_CLIENT_ID&scope=alexa::skills:account_linking&response_type=code&redirect_uri=" + ApiClient.baseUrl + "SSM/alexa/appToAlexaWeb&state=" + resource.msg);
                        assActivity.startActivity(new Intent("android.intent.action.VIEW", webUri));
                        return;
                    }
                }
                // With flag 1 this kind leaves the screen as it is.
                return;
            default:
                if (resource.flag == 1) {
                    assActivity.finish();
                    return;
                }
                // Any flag other than 1 keeps the screen open here.
                return;
        }
    }

    public AssResponseCallback(AssActivity assActivity, Resource resource, int i) {
        super(assActivity);
        this.kind = i;
        this.activity = assActivity;
        this.resource = resource;
    }
}
