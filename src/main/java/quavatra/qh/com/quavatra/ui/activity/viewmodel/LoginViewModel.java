/*
 * Turns numeric account-server result codes into toast messages, shows a dialog for failed logins,
 * and starts account requests for registration and password reset. showCodeResult and
 * showLoginError are static and need only an Activity for string lookup. Each request method takes
 * a MutableLiveData from s.d with the repository, passes it to repository.request with one
 * BaseRequest.getApi() call and the ParamsBuilder, and returns that same object. Three of them
 * choose between two endpoints with their boolean: true picks the non-email variant, false the
 * email one.
 */
package quavatra.qh.com.quavatra.ui.activity.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.fragment.app.s;
import androidx.lifecycle.MutableLiveData;

import app.net.BaseRequest;
import app.net.RequestManager;

import java.util.HashMap;

import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmDialog;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public class LoginViewModel extends BaseViewModel<RequestManager> {

    public LoginViewModel(Application application) {
        super(application);
    }

    /**
     * requestType picks which table of resultCode meanings applies, and any requestType or
     * resultCode not listed shows nothing. The same code means different things by type: 1
     * confirms a password reset for type 2 but reports a sent mail for type 3.
     */
    public static void showCodeResult(Activity activity, int resultCode, int requestType) {
        switch (requestType) {
            // Codes 0 and 6 both show the wrong-code message and 2 the timeout; 1 confirms the
            // reset, 3 reports a failed change, 4 says the user doesn't exist yet, and 5 shows
            // nothing.
            case 2:
                if (resultCode == 0) {
                    ToastUtils.show(activity.getString(R.string.Verification_code_error));
                } else if (resultCode == 1) {
                    ToastUtils.show(activity.getString(R.string.Password_reset_complete));
                } else if (resultCode == 2) {
                    ToastUtils.show(activity.getString(R.string.verification_code_timeout));
                } else if (resultCode == 3) {
                    ToastUtils.show(activity.getString(R.string.password_change_failed));
                } else if (resultCode == 4) {
                    ToastUtils.show(activity.getString(R.string.You_are_not_a_user_yet));
                } else if (resultCode == 6) {
                    ToastUtils.show(activity.getString(R.string.Verification_code_error));
                }
                break;
            // Codes 0 and 5 both say the email is not registered; 3 says the account is not
            // activated, and 4 shows nothing.
            case 3:
                if (resultCode == 0) {
                    ToastUtils.show(activity.getString(R.string.this_email_is_not_registered));
                } else if (resultCode == 1) {
                    ToastUtils.show(activity.getString(R.string.mail_sent_successfully));
                } else if (resultCode == 2) {
                    ToastUtils.show(activity.getString(R.string.mail_failed_to_send));
                } else if (resultCode == 3) {
                    ToastUtils.show(activity.getString(R.string.You_have_not_activated_yet));
                } else if (resultCode == 5) {
                    ToastUtils.show(activity.getString(R.string.this_email_is_not_registered));
                }
                break;
            // Types 1 and 4 share codes 1 to 4. They differ at 0, which is silent here but prompts
            // for a phone number under type 4, and at 5, not a user yet here versus user already
            // exists there.
            case 1:
                if (resultCode == 0) {
                    // no message for this code
                } else if (resultCode == 1) {
                    ToastUtils.show(activity.getString(R.string.Send_successfully));
                } else if (resultCode == 2) {
                    ToastUtils.show(activity.getString(R.string.illegal_cell_phone_number));
                } else if (resultCode == 3) {
                    ToastUtils.show(activity.getString(R.string.send_frequently));
                } else if (resultCode == 4) {
                    ToastUtils.show(activity.getString(R.string.SMS_failed_to_send));
                } else if (resultCode == 5) {
                    ToastUtils.show(activity.getString(R.string.You_are_not_a_user_yet_please));
                }
                break;
            case 4:
                if (resultCode == 0) {
                    ToastUtils.show(activity.getString(R.string.EnterTel));
                } else if (resultCode == 1) {
                    ToastUtils.show(activity.getString(R.string.Send_successfully));
                } else if (resultCode == 2) {
                    ToastUtils.show(activity.getString(R.string.illegal_cell_phone_number));
                } else if (resultCode == 3) {
                    ToastUtils.show(activity.getString(R.string.send_frequently));
                } else if (resultCode == 4) {
                    ToastUtils.show(activity.getString(R.string.SMS_failed_to_send));
                } else if (resultCode == 5) {
                    ToastUtils.show(activity.getString(R.string.user_already_exists));
                }
                break;
            // Type 9 reuses codes 0, 3 and 4 from this table without the verification-code
            // outcomes 1 and 2.
            case 5:
                if (resultCode == 0) {
                    ToastUtils.show(activity.getString(R.string.user_already_exists));
                } else if (resultCode == 1) {
                    ToastUtils.show(activity.getString(R.string.Verification_code_error));
                } else if (resultCode == 2) {
                    ToastUtils.show(activity.getString(R.string.verification_code_timeout));
                } else if (resultCode == 3) {
                    ToastUtils.show(activity.getString(R.string.Registration_successful));
                } else if (resultCode == 4) {
                    ToastUtils.show(activity.getString(R.string.Registration_failed));
                }
                break;
            // Type 8 shows these same three messages under codes 5, 6 and 7 instead of 0, 1 and 2.
            case 6:
                if (resultCode == 0) {
                    ToastUtils.show(activity.getString(R.string.this_email_is_alrealdy_registered));
                } else if (resultCode == 1) {
                    ToastUtils.show(activity.getString(R.string.Registration_successful));
                } else if (resultCode == 2) {
                    ToastUtils.show(activity.getString(R.string.mail_failed_to_send));
                }
                break;
            // Two code ranges: 0 to 5 for sending and 100 to 107 for registration. Codes 3, 4, 101
            // and 105 show nothing, 5 and 100 both report an existing user, and 107 uses the
            // code_over string.
            case 7:
                if (resultCode == 0) {
                    ToastUtils.show(activity.getString(R.string.sendfailure));
                } else if (resultCode == 1) {
                    ToastUtils.show(activity.getString(R.string.Send_successfully));
                } else if (resultCode == 2) {
                    ToastUtils.show(activity.getString(R.string.mail_failed_to_send));
                } else if (resultCode == 3) {
                    // no message for this code
                } else if (resultCode == 4) {
                    // no message for this code
                } else if (resultCode == 5) {
                    ToastUtils.show(activity.getString(R.string.user_already_exists));
                } else if (resultCode == 100) {
                    ToastUtils.show(activity.getString(R.string.user_already_exists));
                } else if (resultCode == 101) {
                    // no message for this code
                } else if (resultCode == 102) {
                    ToastUtils.show(activity.getString(R.string.verification_code_timeout));
                } else if (resultCode == 103) {
                    ToastUtils.show(activity.getString(R.string.Registration_successful));
                } else if (resultCode == 104) {
                    ToastUtils.show(activity.getString(R.string.Registration_failed));
                } else if (resultCode == 105) {
                    // no message for this code
                } else if (resultCode == 106) {
                    ToastUtils.show(activity.getString(R.string. Verification_code_error));
                } else if (resultCode == 107) {
                    ToastUtils.show(activity.getString(R.string.code_over));
                }
                break;
            // Only codes 5, 6 and 7 are shown; 0, 1 and 2, the codes type 6 uses, show nothing
            // here.
            case 8:
                if (resultCode == 5) {
                    ToastUtils.show(activity.getString(R.string.this_email_is_alrealdy_registered));
                } else if (resultCode == 6) {
                    ToastUtils.show(activity.getString(R.string.Registration_successful));
                } else if (resultCode == 7) {
                    ToastUtils.show(activity.getString(R.string.mail_failed_to_send));
                }
                break;
            case 9:
                if (resultCode == 0) {
                    ToastUtils.show(activity.getString(R.string.user_already_exists));
                } else if (resultCode == 3) {
                    ToastUtils.show(activity.getString(R.string.Registration_successful));
                } else if (resultCode == 4) {
                    ToastUtils.show(activity.getString(R.string.Registration_failed));
                }
                break;
            // Codes 4 and 5 show nothing; 2 reports a wrong password, 3 says the new email already
            // exists, and 6 and 7 are the verification-code outcomes.
            case 10:
                if (resultCode == 0) {
                    ToastUtils.show(activity.getString(R.string.updata_error));
                } else if (resultCode == 1) {
                    ToastUtils.show(activity.getString(R.string.updata_ok));
                } else if (resultCode == 2) {
                    ToastUtils.show(activity.getString(R.string.pwd_err));
                } else if (resultCode == 3) {
                    ToastUtils.show(activity.getString(R.string.new_email_exist));
                } else if (resultCode == 4) {
                    // no message for this code
                } else if (resultCode == 5) {
                    // no message for this code
                } else if (resultCode == 6) {
                    ToastUtils.show(activity.getString(R.string.Verification_code_error));
                } else if (resultCode == 7) {
                    ToastUtils.show(activity.getString(R.string.verification_code_timeout));
                }

                break;
            // Only failure 0 and success 1 are shown.
            case 11:
                if (resultCode == 0) {
                    ToastUtils.show(activity.getString(R.string.updata_error));
                } else if (resultCode == 1) {
                    ToastUtils.show(activity.getString(R.string.updata_ok));
                }
                break;

            // Types 12 and 13 agree on codes 0, 4, 6 and 7; at 1 they show different success
            // strings, and only type 13 handles 2.
            case 12:
                if (resultCode == 0) {
                    ToastUtils.show(activity.getString(R.string.user_already_exists));
                } else if (resultCode == 1) {
                    ToastUtils.show(activity.getString(R.string.updata_ok));
                } else if (resultCode == 4) {
                    ToastUtils.show(activity.getString(R.string.code));
                } else if (resultCode == 6) {
                    ToastUtils.show(activity.getString(R.string.Verification_code_error));
                } else if (resultCode == 7) {
                    ToastUtils.show(activity.getString(R.string.code_over));
                }

                break;

            case 13:
                if (resultCode == 0) {
                    ToastUtils.show(activity.getString(R.string.user_already_exists));
                } else if (resultCode == 1) {
                    ToastUtils.show(activity.getString(R.string.wifiop_ok));
                } else if (resultCode == 2) {
                    ToastUtils.show(activity.getString(R.string.pwd_err));
                } else if (resultCode == 4) {
                    ToastUtils.show(activity.getString(R.string.code));
                } else if (resultCode == 6) {
                    ToastUtils.show(activity.getString(R.string.Verification_code_error));
                } else if (resultCode == 7) {
                    ToastUtils.show(activity.getString(R.string.code_over));
                }
                break;

            default:
                break;
        }
    }


    /**
     * Only results 2 and 3 have their own text; any other value, success codes included, still
     * opens the dialog with the literal "error".
     */
    public static void showLoginError(Activity activity, int loginResult) {
        String content = "";
        if (loginResult == 2) {
            content = activity.getResources().getString(R.string.login_name_or_password_is_wrong);
        } else if (loginResult == 3) {
            content = activity.getResources().getString(R.string.You_are_not_a_user_yet_please);
        }
        // TextUtils.isEmpty also catches a resource string that resolves to empty, so the dialog
        // never shows a blank message.
        if (TextUtils.isEmpty(content)) {
            content = "error";
        }
        // Built and shown in one step with no reference kept, so the caller can't dismiss it
        // later.
        ConfirmDialog mConfirmDialog = new ConfirmDialog(activity, "", content, "", activity.getString(R.string.ok), null);
        mConfirmDialog.show();
    }

    /**
     * True sends par to the register endpoint, false to emailRegister; the caller gets the
     * LiveData that repository.request was given.
     */
    public final MutableLiveData requestLogin(boolean b, HashMap par, ParamsBuilder paramsBuilder) {
        if (b) {
            MutableLiveData liveData = s.d(repository);
            repository.request(BaseRequest.getApi().register(par), liveData, paramsBuilder);
            return liveData;
        } else {
            MutableLiveData liveData = s.d(repository);
            repository.request(BaseRequest.getApi().emailRegister(par), liveData, paramsBuilder);
            return liveData;
        }
    }

    /**
     * True calls resetPWD, false resetEmailPWD, each with the same par map.
     */
    public final MutableLiveData requestVerifyCode(boolean b, HashMap par, ParamsBuilder paramsBuilder) {
        if (b) {
            MutableLiveData liveData = s.d(repository);
            repository.request(BaseRequest.getApi().resetPWD(par), liveData, paramsBuilder);
            return liveData;
        } else {
            MutableLiveData liveData = s.d(repository);
            repository.request(BaseRequest.getApi().resetEmailPWD(par), liveData, paramsBuilder);
            return liveData;
        }
    }

    /**
     * Calls the sendEmail endpoint alone, with no boolean to pick a variant.
     */
    public final MutableLiveData requestPasswordReset(HashMap par, ParamsBuilder paramsBuilder) {
        MutableLiveData liveData = s.d(repository);
        repository.request(BaseRequest.getApi().sendEmail(par), liveData, paramsBuilder);
        return liveData;
    }

    /**
     * True calls sendMessageByforgetPwd, false sendEmailByforgetPwd.
     */
    public final MutableLiveData requestAccountUpdate(boolean b, HashMap par, ParamsBuilder paramsBuilder) {
        if (b) {
            MutableLiveData liveData = s.d(repository);
            repository.request(BaseRequest.getApi().sendMessageByforgetPwd(par), liveData, paramsBuilder);
            return liveData;
        } else {
            MutableLiveData liveData = s.d(repository);
            repository.request(BaseRequest.getApi().sendEmailByforgetPwd(par), liveData, paramsBuilder);
            return liveData;
        }
    }
}
