/*
 * Implements the app's navigation interface on the base activity by turning each screen request
 * into one openFragment call. That call carries a new fragment, a fixed tag, the caller's
 * PerformFragment and the back-stack and animation flags. Two methods leave the activity instead:
 * they launch the home or authentication activity and then finish the current one. Screens that
 * need data, a completed ride id or a future order id, get it through a setter on the new fragment
 * before it is handed over. The class is abstract, so it is used through a concrete subclass.
 */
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
 * the two-argument form, and that one passes withAnim as false, so by default a screen is neither
 * put on the back stack nor animated. Every call builds a fresh fragment instance, so opening the
 * same screen twice never reuses the earlier object. The tag strings passed to openFragment all
 * differ from each other; keep a new screen's tag unique as well.
 */
public abstract class AppNavigationProvider extends BaseActivity implements AppNavigator {

    /**
     * Most callers use this login entry point. After two hops it becomes openFragment(new
     * LoginFragment(), "login", performFragment, false, false).
     */
    @Override
    public void openLoginFragment(PerformFragment performFragment) {
        openLoginFragment(performFragment, false);
    }

    @Override
    public void openLoginFragment(PerformFragment performFragment, boolean addBackStack) {
        // Only the back-stack choice comes from the caller here. Animation stays off unless the
        // three-argument form is called directly.
        openLoginFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openLoginFragment(PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        // The login screen is registered under the tag "login", and every call passes a new
        // LoginFragment.
        openFragment(new LoginFragment(), "login", performFragment, addBackStack, withAnim);
    }

    @Override
    public void openOtpPage(PerformFragment performFragment) {
        // This calls the three-argument form directly instead of going through the two-argument
        // one, but the result is the same: no back stack and no animation.
        this.openOtpPage(performFragment, false, false);
    }

    @Override
    public void openOtpPage(PerformFragment performFragment, boolean addBackStack) {
        this.openOtpPage(performFragment, addBackStack, false);
    }

    @Override
    public void openOtpPage(PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        // "Verify" is the only tag in this class that starts with a capital letter. Any code that
        // refers to this tag must match its case exactly.
        openFragment(new VerifyOtpFragment(), "Verify", performFragment, addBackStack, withAnim);
    }

    @Override
    public void openSignUpFragment(PerformFragment performFragment) {
        // Trace: openSignUpFragment(pf) becomes openSignUpFragment(pf, false), then
        // openSignUpFragment(pf, false, false), then openFragment with tag "signup".
        openSignUpFragment(performFragment, false);
    }

    @Override
    public void openSignUpFragment(PerformFragment performFragment, boolean addBackStack) {
        openSignUpFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openSignUpFragment(PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        // Sign-up uses the tag "signup", written as one lowercase word without an underscore,
        // unlike multi-word tags such as "forgot_password".
        openFragment(new SignUpFragment(), "signup", performFragment, addBackStack, withAnim);
    }

    @Override
    public void openBankDetails(PerformFragment performFragment) {
        openBankDetails(performFragment, false);
    }

    @Override
    public void openBankDetails(PerformFragment performFragment, boolean addBackStack) {
        // Example: openBankDetails(pf, true) reaches openFragment(new BankDetailsFragment(),
        // "bank", pf, true, false). The screen goes on the back stack but is not animated.
        openBankDetails(performFragment, addBackStack, false);
    }

    @Override
    public void openBankDetails(PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        // The bank details screen is tagged "bank".
        openFragment(new BankDetailsFragment(), "bank", performFragment, addBackStack, withAnim);
    }

    @Override
    public void openAddDocumentFragment(PerformFragment performFragment) {
        openAddDocumentFragment(performFragment, false);
    }

    @Override
    public void openAddDocumentFragment(PerformFragment performFragment, boolean addBackStack) {
        // Passing true here only changes the back-stack flag. To animate as well, call the
        // three-argument overload with withAnim set to true.
        openAddDocumentFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openAddDocumentFragment(PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        // The document upload screen is tagged "doc". Each call builds a new AddDocumentsFragment,
        // so data entered in an earlier instance is not carried over by this method.
        openFragment(new AddDocumentsFragment(), "doc", performFragment, addBackStack, withAnim);
    }

    /**
     * Leaves the fragment flow entirely and moves to a separate activity. No PerformFragment or
     * flags apply here.
     */
    @Override
    public void openHomeActivity() {
        // An explicit Intent is built with this activity as the Context, so it targets
        // HomeActivity directly rather than relying on intent resolution.
        startActivity(new Intent(this, HomeActivity.class));
        // finish() runs after startActivity so the new activity is already requested. It removes
        // this activity from the task, so pressing Back in HomeActivity does not return here.
        finish();
    }

    @Override
    public void openAuthenticationActivity() {
        // This mirrors openHomeActivity but targets AuthenticationActivity. It is the route for
        // switching from the home flow back to sign-in.
        startActivity(new Intent(this, AuthenticationActivity.class));
        // finish() is called for the same reason as in openHomeActivity: Back from the
        // authentication screen should not reopen this activity.
        finish();
    }

    @Override
    public void openHomeFragment(PerformFragment performFragment) {
        openHomeFragment(performFragment, false);
    }

    @Override
    public void openHomeFragment(PerformFragment performFragment, boolean addBackStack) {
        // Example: openHomeFragment(pf, true) passes withAnim false, giving openFragment(new
        // HomeFragment(), "home", pf, true, false).
        openHomeFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openHomeFragment(PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        // The home screen is opened as a fragment under the tag "home". This is separate from
        // openHomeActivity, which starts a whole activity.
        openFragment(new HomeFragment(), "home", performFragment, addBackStack, withAnim);
    }

    @Override
    public void openPaymentDetailsFragment(PerformFragment performFragment) {
        openPaymentDetailsFragment(performFragment, false);
    }

    @Override
    public void openPaymentDetailsFragment(PerformFragment performFragment, boolean addBackStack) {
        openPaymentDetailsFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openPaymentDetailsFragment(PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        // Payment details uses the multi-word tag "payment_details". Keep new multi-word tags in
        // the same lowercase underscore style so they stay distinct.
        openFragment(new PaymentDetailsFragment(), "payment_details", performFragment, addBackStack, withAnim);
    }

    @Override
    public void openNotificationFragment(PerformFragment performFragment) {
        openNotificationFragment(performFragment, false);
    }

    @Override
    public void openNotificationFragment(PerformFragment performFragment, boolean addBackStack) {
        openNotificationFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openNotificationFragment(PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        // Notifications are tagged "notification". A new NotificationFragment is created on every
        // call.
        openFragment(new NotificationFragment(), "notification", performFragment, addBackStack, withAnim);
    }

    @Override
    public void openForgotPasswordFragment(PerformFragment performFragment) {
        openForgotPasswordFragment(performFragment, false);
    }

    @Override
    public void openForgotPasswordFragment(PerformFragment performFragment, boolean addBackStack) {
        openForgotPasswordFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openForgotPasswordFragment(PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        // The forgot-password screen is tagged "forgot_password". Whether it goes on the back
        // stack depends only on the addBackStack argument.
        openFragment(new ForgotPasswordFragment(), "forgot_password", performFragment, addBackStack, withAnim);
    }

    @Override
    public void openChangePasswordFragment(PerformFragment performFragment) {
        openChangePasswordFragment(performFragment, false);
    }

    @Override
    public void openChangePasswordFragment(PerformFragment performFragment, boolean addBackStack) {
        openChangePasswordFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openChangePasswordFragment(PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        // Change-password is tagged "change_password". Its tag is distinct from "forgot_password",
        // so the two screens never share a tag.
        openFragment(new ChangePasswordFragment(), "change_password", performFragment, addBackStack, withAnim);
    }

    @Override
    public void openEditProfileFragment(PerformFragment performFragment) {
        openEditProfileFragment(performFragment, false);
    }

    @Override
    public void openEditProfileFragment(PerformFragment performFragment, boolean addBackStack) {
        openEditProfileFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openEditProfileFragment(PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        // Profile editing is tagged "edit_profile".
        openFragment(new EditProfileFragment(), "edit_profile", performFragment, addBackStack, withAnim);
    }

    @Override
    public void openContactUsFragment(PerformFragment performFragment) {
        openContactUsFragment(performFragment, false);
    }

    @Override
    public void openContactUsFragment(PerformFragment performFragment, boolean addBackStack) {
        openContactUsFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openContactUsFragment(PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        // The contact screen is tagged "contact_us".
        openFragment(new ContactUsFragment(), "contact_us", performFragment, addBackStack, withAnim);
    }

    @Override
    public void openSettingFragment(PerformFragment performFragment) {
        openSettingFragment(performFragment, false);
    }

    @Override
    public void openSettingFragment(PerformFragment performFragment, boolean addBackStack) {
        openSettingFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openSettingFragment(PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        // Settings is tagged "setting", in the singular.
        openFragment(new SettingFragment(), "setting", performFragment, addBackStack, withAnim);
    }

    @Override
    public void openEarningFragment(PerformFragment performFragment) {
        openEarningFragment(performFragment, false);
    }

    @Override
    public void openEarningFragment(PerformFragment performFragment, boolean addBackStack) {
        openEarningFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openEarningFragment(PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        // Earnings is tagged "earning", also in the singular.
        openFragment(new EarningFragment(), "earning", performFragment, addBackStack, withAnim);
    }

    @Override
    public void openRideFeedbackFragment(PerformFragment performFragment) {
        openRideFeedbackFragment(performFragment, false);
    }

    @Override
    public void openRideFeedbackFragment(PerformFragment performFragment, boolean addBackStack) {
        openRideFeedbackFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openRideFeedbackFragment(PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        // Ride feedback is tagged "ride_feedback".
        openFragment(new RideFeedbackFragment(), "ride_feedback", performFragment, addBackStack, withAnim);
    }

    @Override
    public void openArrivedRideFragment(PerformFragment performFragment) {
        openArrivedRideFragment(performFragment, false);
    }

    @Override
    public void openArrivedRideFragment(PerformFragment performFragment, boolean addBackStack) {
        openArrivedRideFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openArrivedRideFragment(PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        // Several ride-stage screens are each opened by their own method: arrived, start, end,
        // invoice and feedback. This one uses the tag "arrived", and the order between stages is
        // decided by the callers, not here.
        openFragment(new ArrivedRideFragment(), "arrived", performFragment, addBackStack, withAnim);
    }

    @Override
    public void openStartRideFragment(PerformFragment performFragment) {
        openStartRideFragment(performFragment, false);
    }

    @Override
    public void openStartRideFragment(PerformFragment performFragment, boolean addBackStack) {
        openStartRideFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openStartRideFragment(PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        // The ride-start screen is tagged "start_ride".
        openFragment(new StartRideFragment(), "start_ride", performFragment, addBackStack, withAnim);
    }

    @Override
    public void openEndRideFragment(PerformFragment performFragment) {
        openEndRideFragment(performFragment, false);
    }

    @Override
    public void openEndRideFragment(PerformFragment performFragment, boolean addBackStack) {
        openEndRideFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openEndRideFragment(PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        // The ride-end screen is tagged "end_ride".
        openFragment(new EndRideFragment(), "end_ride", performFragment, addBackStack, withAnim);
    }

    @Override
    public void openInvoiceFragment(PerformFragment performFragment) {
        openInvoiceFragment(performFragment, false);
    }

    @Override
    public void openInvoiceFragment(PerformFragment performFragment, boolean addBackStack) {
        openInvoiceFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openInvoiceFragment(PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        // The invoice screen is built from InVoiceFragment and tagged "invoice".
        openFragment(new InVoiceFragment(), "invoice", performFragment, addBackStack, withAnim);
    }

    @Override
    public void openRideHistoryFragment(PerformFragment performFragment) {
        openRideHistoryFragment(performFragment, false);
    }

    @Override
    public void openRideHistoryFragment(PerformFragment performFragment, boolean addBackStack) {
        openRideHistoryFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openRideHistoryFragment(PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        // Ride history is tagged "ride_history".
        openFragment(new RideHistoryFragment(), "ride_history", performFragment, addBackStack, withAnim);
    }

    /**
     * The id argument comes first in every overload of this method and is forwarded unchanged down
     * to the four-argument form.
     */
    @Override
    public void openCompletedRideFragment(String id, PerformFragment performFragment) {
        openCompletedRideFragment(id, performFragment, false);
    }

    @Override
    public void openCompletedRideFragment(String id, PerformFragment performFragment, boolean addBackStack) {
        openCompletedRideFragment(id, performFragment, addBackStack, false);
    }

    @Override
    public void openCompletedRideFragment(String id, PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        // The fragment is created and set up before openFragment is called, so the id is already
        // in place when the fragment is handed over.
        CompletedRideFrgment completedRideFrgment=new CompletedRideFrgment();
        // The id is stored through setId exactly as received. This method does no null or empty
        // check, so such values reach the fragment as they are.
        completedRideFrgment.setId(id);
        // The completed-ride screen is tagged "completed_ride". Opening two rides one after
        // another creates two separate fragments with the same tag.
        openFragment(completedRideFrgment, "completed_ride", performFragment, addBackStack, withAnim);
    }

    @Override
    public void openAboutUsFragment(PerformFragment performFragment) {
        openAboutUsFragment(performFragment, false);
    }

    @Override
    public void openAboutUsFragment(PerformFragment performFragment, boolean addBackStack) {
        openAboutUsFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openAboutUsFragment(PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        // The about screen is tagged "about_us".
        openFragment(new AboutUsFragment(), "about_us", performFragment, addBackStack, withAnim);
    }

    @Override
    public void openCancelRideFragment(PerformFragment performFragment) {
        openCancelRideFragment(performFragment, false);
    }

    @Override
    public void openCancelRideFragment(PerformFragment performFragment, boolean addBackStack) {
        openCancelRideFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openCancelRideFragment(PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        // Cancelling a ride opens CancelRideReasonFragment under the tag "cancel_ride".
        openFragment(new CancelRideReasonFragment(), "cancel_ride", performFragment, addBackStack, withAnim);
    }

    @Override
    public void openLanguageFragment(PerformFragment performFragment) {
        openLanguageFragment(performFragment, false);
    }

    @Override
    public void openLanguageFragment(PerformFragment performFragment, boolean addBackStack) {
        openLanguageFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openLanguageFragment(PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        // Language selection is tagged "language".
        openFragment(new LanguageFragment(), "language", performFragment, addBackStack, withAnim);
    }

    @Override
    public void openMyRidesFragment(PerformFragment performFragment) {
        openMyRidesFragment(performFragment, false);
    }

    @Override
    public void openMyRidesFragment(PerformFragment performFragment, boolean addBackStack) {
        openMyRidesFragment(performFragment, addBackStack, false);
    }

    @Override
    public void openMyRidesFragment(PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        // The rides list is tagged "my_rides".
        openFragment(new MyRidesFragment(), "my_rides", performFragment, addBackStack, withAnim);
    }

    @Override
    public void openFutureRideDetailsFragment(String orderId, PerformFragment performFragment) {
        // orderId is forwarded unchanged, and defaults are added the same way as for the other
        // screens. Example: openFutureRideDetailsFragment("x", pf) reaches the four-argument form
        // with false, false.
        openFutureRideDetailsFragment(orderId, performFragment, false);
    }

    @Override
    public void openFutureRideDetailsFragment(String orderId, PerformFragment performFragment, boolean addBackStack) {
        openFutureRideDetailsFragment(orderId, performFragment, addBackStack, false);
    }

    @Override
    public void openFutureRideDetailsFragment(String orderId, PerformFragment performFragment, boolean addBackStack, boolean withAnim) {
        FutureRideDetailsFragment futureRideDetailsFragment = new FutureRideDetailsFragment();
        // The order id is applied through setOrderId before the hand-off, in the same order as for
        // the completed-ride screen.
        futureRideDetailsFragment.setOrderId(orderId);
        // This screen uses the short tag "future", not a snake_case name like "completed_ride".
        // Code that refers to this tag must use "future" exactly.
        openFragment(futureRideDetailsFragment, "future", performFragment, addBackStack, withAnim);
    }

    /**
     * The key is received, but the body is empty, so a fragment change causes no action in this
     * class. A subclass can override the method to react to it.
     */
    @Override
    public void onFragmentChange(String fragKey) {

    }

    /**
     * This returns the same value for every caller. A concrete subclass inherits it unless it
     * overrides the method.
     */
    @Override
    public int getPlaceHolder() {
        return 0;
    }
}
