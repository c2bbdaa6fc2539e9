package com.prinoria.driver.provider;

import android.content.Intent;

import com.prinoria.driver.activity.AuthenticationActivity;
import com.prinoria.driver.activity.BaseActivity;
import com.prinoria.driver.activity.HomeActivity;
import com.prinoria.driver.fragment.AboutUsFragment;
import com.prinoria.driver.fragment.AddDocumentsFragment;
import com.prinoria.driver.fragment.ArrivedRideFragment;
import com.prinoria.driver.fragment.BankDetailsFragment;
import com.prinoria.driver.fragment.CancelRideReasonFragment;
import com.prinoria.driver.fragment.ChangePasswordFragment;
import com.prinoria.driver.fragment.CompletedRideFrgment;
import com.prinoria.driver.fragment.ContactUsFragment;
import com.prinoria.driver.fragment.EarningFragment;
import com.prinoria.driver.fragment.EditProfileFragment;
import com.prinoria.driver.fragment.EndRideFragment;
import com.prinoria.driver.fragment.ForgotPasswordFragment;
import com.prinoria.driver.fragment.FutureRideDetailsFragment;
import com.prinoria.driver.fragment.HomeFragment;
import com.prinoria.driver.fragment.InVoiceFragment;
import com.prinoria.driver.fragment.LanguageFragment;
import com.prinoria.driver.fragment.LoginFragment;
import com.prinoria.driver.fragment.MyRidesFragment;
import com.prinoria.driver.fragment.NotificationFragment;
import com.prinoria.driver.fragment.PaymentDetailsFragment;
import com.prinoria.driver.fragment.RideFeedbackFragment;
import com.prinoria.driver.fragment.RideHistoryFragment;
import com.prinoria.driver.fragment.SettingFragment;
import com.prinoria.driver.fragment.SignUpFragment;
import com.prinoria.driver.fragment.StartRideFragment;
import com.prinoria.driver.fragment.VerifyOtpFragment;
import com.prinoria.driver.navigator.AppNavigator;

/**
 * Each screen has three overloads that funnel into one call. The one-argument form passes false to
 * the two-argument form, and that one passes replace as false, so the default is flag false and
 * replace false. Every call builds a fresh fragment instance, so opening the same screen twice
 * never reuses the earlier object. The tag strings passed to openFragment all differ from each
 * other; keep a new screen's tag unique as well.
 */
public abstract class AppNavigationProvider extends BaseActivity implements AppNavigator {

    @Override
    public void openLoginFragment(PerformFragment fragment) {
        openLoginFragment(fragment, false);
    }

    @Override
    public void openLoginFragment(PerformFragment fragment, boolean showAnimation) {
        openLoginFragment(fragment, showAnimation, false);
    }

    @Override
    public void openLoginFragment(PerformFragment performFragment, boolean showAnimation, boolean replace) {
        // Every screen's full overload ends in openFragment with a new fragment, a fixed tag and
        // both flags unchanged. Changing a tag string changes how that screen is identified to
        // openFragment.
        openFragment(new LoginFragment(), "login", performFragment, showAnimation, replace);
    }

    @Override
    public void openOtpPage(PerformFragment fragment) {
        // This calls the three-argument form directly instead of going through the two-argument
        // one, but the result is the same: no animation and no replace.
        this.openOtpPage(fragment, false, false);
    }

    @Override
    public void openOtpPage(PerformFragment fragment, boolean showAnimation) {
        this.openOtpPage(fragment, showAnimation, false);
    }

    @Override
    public void openOtpPage(PerformFragment fragment, boolean showAnimation, boolean replace) {
        // This tag is "Verify" with a capital letter, while every other tag here is lower case.
        // Anything that looks this fragment up by tag has to match that exact spelling.
        openFragment(new VerifyOtpFragment(), "Verify", fragment, showAnimation, replace);
    }

    @Override
    public void openSignUpFragment(PerformFragment fragment) {
        openSignUpFragment(fragment, false);
    }

    @Override
    public void openSignUpFragment(PerformFragment performFragment, boolean showAnimation) {
        openSignUpFragment(performFragment, showAnimation, false);
    }

    @Override
    public void openSignUpFragment(PerformFragment performFragment, boolean showAnimation, boolean replace) {
        openFragment(new SignUpFragment(), "signup", performFragment, showAnimation, replace);
    }

    @Override
    public void openBankDetails(PerformFragment fragment) {
        openBankDetails(fragment, false);
    }

    @Override
    public void openBankDetails(PerformFragment performFragment, boolean showAnimation) {
        openBankDetails(performFragment, showAnimation, false);
    }

    @Override
    public void openBankDetails(PerformFragment performFragment, boolean showAnimation, boolean replace) {
        // The bank, document, home and payment screens follow the login pattern: the optional
        // second flag is showAnimation, and it sits in the same argument slot used by the later
        // screens.
        openFragment(new BankDetailsFragment(), "bank", performFragment, showAnimation, replace);
    }

    @Override
    public void openAddDocumentFragment(PerformFragment fragment) {
        openAddDocumentFragment(fragment, false);
    }

    @Override
    public void openAddDocumentFragment(PerformFragment performFragment, boolean showAnimation) {
        openAddDocumentFragment(performFragment, showAnimation, false);
    }

    @Override
    public void openAddDocumentFragment(PerformFragment performFragment, boolean showAnimation, boolean replace) {
        openFragment(new AddDocumentsFragment(), "doc", performFragment, showAnimation, replace);
    }

    @Override
    public void openHomeActivity() {
        // The intent names HomeActivity directly, so this always starts a new HomeActivity. It
        // never navigates to a fragment inside the current activity.
        startActivity(new Intent(this, HomeActivity.class));
        // finish() right after startActivity closes this activity, so pressing Back on the home
        // screen does not come back here. Keep the order: finishing first would leave nothing
        // alive to launch the intent from.
        finish();
    }

    @Override
    public void openAuthenticationActivity() {
        // This starts AuthenticationActivity directly through an explicit intent and carries no
        // extras, so the new activity gets no data from this one.
        startActivity(new Intent(this, AuthenticationActivity.class));
        // As with openHomeActivity, finishing here removes this activity, so Back from the
        // authentication screen does not return to it.
        finish();
    }

    @Override
    public void openHomeFragment(PerformFragment fragment) {
        openHomeFragment(fragment, false);
    }

    @Override
    public void openHomeFragment(PerformFragment performFragment, boolean showAnimation) {
        openHomeFragment(performFragment, showAnimation, false);
    }

    @Override
    public void openHomeFragment(PerformFragment performFragment, boolean showAnimation, boolean replace) {
        openFragment(new HomeFragment(), "home", performFragment, showAnimation, replace);
    }

    @Override
    public void openPaymentDetailsFragment(PerformFragment fragment) {
        openPaymentDetailsFragment(fragment, false);
    }

    @Override
    public void openPaymentDetailsFragment(PerformFragment performFragment, boolean showAnimation) {
        openPaymentDetailsFragment(performFragment, showAnimation, false);
    }

    @Override
    public void openPaymentDetailsFragment(PerformFragment performFragment, boolean showAnimation, boolean replace) {
        openFragment(new PaymentDetailsFragment(), "payment_details", performFragment, showAnimation, replace);
    }

    @Override
    public void openNotificationFragment(PerformFragment fragment) {
        openNotificationFragment(fragment, false);
    }

    @Override
    public void openNotificationFragment(PerformFragment performFragment, boolean addBackStack) {
        openNotificationFragment(performFragment, addBackStack, false);
    }

    /**
     * The flag named addBackStack goes into the same openFragment argument that the login, OTP,
     * sign-up, bank, document, home and payment screens fill with showAnimation, so it behaves
     * exactly like showAnimation does there. Read openFragment's own parameter to know its effect,
     * not this name; the same holds for every addBackStack overload below.
     */
    @Override
    public void openNotificationFragment(PerformFragment performFragment, boolean addBackStack, boolean replace) {
        openFragment(new NotificationFragment(), "notification", performFragment, addBackStack, replace);
    }

    @Override
    public void openForgotPasswordFragment(PerformFragment fragment) {
        openForgotPasswordFragment(fragment, false);
    }

    @Override
    public void openForgotPasswordFragment(PerformFragment performFragment, boolean addBackStack) {
        openForgotPasswordFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openForgotPasswordFragment(PerformFragment performFragment, boolean addBackStack, boolean replace) {
        openFragment(new ForgotPasswordFragment(), "forgot_password", performFragment, addBackStack, replace);
    }

    @Override
    public void openChangePasswordFragment(PerformFragment fragment) {
        openChangePasswordFragment(fragment, false);
    }

    @Override
    public void openChangePasswordFragment(PerformFragment performFragment, boolean addBackStack) {
        openChangePasswordFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openChangePasswordFragment(PerformFragment performFragment, boolean addBackStack, boolean replace) {
        openFragment(new ChangePasswordFragment(), "change_password", performFragment, addBackStack, replace);
    }

    @Override
    public void openEditProfileFragment(PerformFragment fragment) {
        openEditProfileFragment(fragment, false);
    }

    @Override
    public void openEditProfileFragment(PerformFragment performFragment, boolean addBackStack) {
        openEditProfileFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openEditProfileFragment(PerformFragment performFragment, boolean addBackStack, boolean replace) {
        openFragment(new EditProfileFragment(), "edit_profile", performFragment, addBackStack, replace);
    }

    @Override
    public void openContactUsFragment(PerformFragment fragment) {
        openContactUsFragment(fragment, false);
    }

    @Override
    public void openContactUsFragment(PerformFragment performFragment, boolean addBackStack) {
        openContactUsFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openContactUsFragment(PerformFragment performFragment, boolean addBackStack, boolean replace) {
        openFragment(new ContactUsFragment(), "contact_us", performFragment, addBackStack, replace);
    }

    @Override
    public void openSettingFragment(PerformFragment fragment) {
        openSettingFragment(fragment, false);
    }

    @Override
    public void openSettingFragment(PerformFragment performFragment, boolean addBackStack) {
        openSettingFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openSettingFragment(PerformFragment performFragment, boolean addBackStack, boolean replace) {
        openFragment(new SettingFragment(), "setting", performFragment, addBackStack, replace);
    }

    @Override
    public void openEarningFragment(PerformFragment fragment) {
        openEarningFragment(fragment, false);
    }

    @Override
    public void openEarningFragment(PerformFragment performFragment, boolean addBackStack) {
        openEarningFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openEarningFragment(PerformFragment performFragment, boolean addBackStack, boolean replace) {
        openFragment(new EarningFragment(), "earning", performFragment, addBackStack, replace);
    }

    @Override
    public void openRideFeedbackFragment(PerformFragment fragment) {
        openRideFeedbackFragment(fragment, false);
    }

    @Override
    public void openRideFeedbackFragment(PerformFragment performFragment, boolean addBackStack) {
        openRideFeedbackFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openRideFeedbackFragment(PerformFragment performFragment, boolean addBackStack, boolean replace) {
        openFragment(new RideFeedbackFragment(), "ride_feedback", performFragment, addBackStack, replace);
    }

    @Override
    public void openArrivedRideFragment(PerformFragment fragment) {
        openArrivedRideFragment(fragment, false);
    }

    @Override
    public void openArrivedRideFragment(PerformFragment performFragment, boolean addBackStack) {
        openArrivedRideFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openArrivedRideFragment(PerformFragment performFragment, boolean addBackStack, boolean replace) {
        openFragment(new ArrivedRideFragment(), "arrived", performFragment, addBackStack, replace);
    }

    @Override
    public void openStartRideFragment(PerformFragment fragment) {
        openStartRideFragment(fragment, false);
    }

    @Override
    public void openStartRideFragment(PerformFragment performFragment, boolean addBackStack) {
        openStartRideFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openStartRideFragment(PerformFragment performFragment, boolean addBackStack, boolean replace) {
        openFragment(new StartRideFragment(), "start_ride", performFragment, addBackStack, replace);
    }

    @Override
    public void openEndRideFragment(PerformFragment fragment) {
        openEndRideFragment(fragment, false);
    }

    @Override
    public void openEndRideFragment(PerformFragment performFragment, boolean addBackStack) {
        openEndRideFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openEndRideFragment(PerformFragment performFragment, boolean addBackStack, boolean replace) {
        openFragment(new EndRideFragment(), "end_ride", performFragment, addBackStack, replace);
    }

    @Override
    public void openInvoiceFragment(PerformFragment fragment) {
        openInvoiceFragment(fragment, false);
    }

    @Override
    public void openInvoiceFragment(PerformFragment performFragment, boolean addBackStack) {
        openInvoiceFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openInvoiceFragment(PerformFragment performFragment, boolean addBackStack, boolean replace) {
        openFragment(new InVoiceFragment(), "invoice", performFragment, addBackStack, replace);
    }

    @Override
    public void openRideHistoryFragment(PerformFragment fragment) {
        openRideHistoryFragment(fragment, false);
    }

    @Override
    public void openRideHistoryFragment(PerformFragment performFragment, boolean addBackStack) {
        openRideHistoryFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openRideHistoryFragment(PerformFragment performFragment, boolean addBackStack, boolean replace) {
        openFragment(new RideHistoryFragment(), "ride_history", performFragment, addBackStack, replace);
    }

    @Override
    public void openCompletedRideFragment(String id, PerformFragment fragment) {
        openCompletedRideFragment(id, fragment, false);
    }

    @Override
    public void openCompletedRideFragment(String id, PerformFragment performFragment, boolean addBackStack) {
        openCompletedRideFragment(id, performFragment, addBackStack, false);
    }

    @Override
    public void openCompletedRideFragment(String id, PerformFragment performFragment, boolean addBackStack, boolean replace) {
        // Only this screen and the future-ride screen need data before they are opened. Every
        // other screen is created with its no-argument constructor and nothing set on it.
        CompletedRideFrgment completedRideFrgment=new CompletedRideFrgment();
        // The id is set on the new instance before openFragment, so the value is already there
        // when the fragment is shown. A null or empty id is passed through unchecked.
        completedRideFrgment.setId(id);
        openFragment(completedRideFrgment, "completed_ride", performFragment, addBackStack, replace);
    }

    @Override
    public void openAboutUsFragment(PerformFragment fragment) {
        openAboutUsFragment(fragment, false);
    }

    @Override
    public void openAboutUsFragment(PerformFragment performFragment, boolean addBackStack) {
        openAboutUsFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openAboutUsFragment(PerformFragment performFragment, boolean addBackStack, boolean replace) {
        openFragment(new AboutUsFragment(), "about_us", performFragment, addBackStack, replace);
    }

    @Override
    public void openCancelRideFragment(PerformFragment fragment) {
        openCancelRideFragment(fragment, false);
    }

    @Override
    public void openCancelRideFragment(PerformFragment performFragment, boolean addBackStack) {
        openCancelRideFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openCancelRideFragment(PerformFragment performFragment, boolean addBackStack, boolean replace) {
        openFragment(new CancelRideReasonFragment(), "cancel_ride", performFragment, addBackStack, replace);
    }

    @Override
    public void openLanguageFragment(PerformFragment fragment) {
        openLanguageFragment(fragment, false);
    }

    @Override
    public void openLanguageFragment(PerformFragment performFragment, boolean addBackStack) {
        openLanguageFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openLanguageFragment(PerformFragment performFragment, boolean addBackStack, boolean replace) {
        openFragment(new LanguageFragment(), "language", performFragment, addBackStack, replace);
    }

    @Override
    public void openMyRidesFragment(PerformFragment fragment) {
        openMyRidesFragment(fragment, false);
    }

    @Override
    public void openMyRidesFragment(PerformFragment performFragment, boolean addBackStack) {
        openMyRidesFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openMyRidesFragment(PerformFragment performFragment, boolean addBackStack, boolean replace) {
        openFragment(new MyRidesFragment(), "my_rides", performFragment, addBackStack, replace);
    }

    @Override
    public void openFutureRideDetailsFragment(String orderId, PerformFragment fragment) {
        openFutureRideDetailsFragment(orderId, fragment, false);
    }

    @Override
    public void openFutureRideDetailsFragment(String orderId, PerformFragment performFragment, boolean addBackStack) {
        openFutureRideDetailsFragment(orderId, performFragment, addBackStack, false);
    }

    @Override
    public void openFutureRideDetailsFragment(String orderId, PerformFragment performFragment, boolean addBackStack, boolean replace) {
        FutureRideDetailsFragment futureRideDetailsFragment = new FutureRideDetailsFragment();
        // The order id is stored on the fragment before openFragment for the same reason as in
        // openCompletedRideFragment, and null is not checked here either. This screen's tag is
        // "future", not a name built from the class name.
        futureRideDetailsFragment.setOrderId(orderId);
        openFragment(futureRideDetailsFragment, "future", performFragment, addBackStack, replace);
    }

    @Override
    public void onFragmentChange(String fragKey) {

    }

    @Override
    public int getPlaceHolder() {
        return 0;
    }
}
