package com.prinoria.driver.navigator;

import com.prinoria.driver.activity.BaseActivity;

/**
 * Home Navigator.
 */

public interface HomeNavigator {


    /**
     * Same three-overload pattern as the authentication screens: PerformFragment alone, then
     * animate, then animate plus removeOld. The values used for flags that the shorter forms omit
     * are chosen by the implementation. A method added here must also be supplied by every
     * AppNavigator implementation, since that interface extends this one.
     */
    void openHomeFragment(BaseActivity.PerformFragment performFragment);
    void openHomeFragment(BaseActivity.PerformFragment performFragment, boolean animate);
    void openHomeFragment(BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);

    void openStartRideFragment(BaseActivity.PerformFragment performFragment);
    void openStartRideFragment(BaseActivity.PerformFragment performFragment, boolean animate);
    void openStartRideFragment(BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);

    void openArrivedRideFragment(BaseActivity.PerformFragment performFragment);
    void openArrivedRideFragment(BaseActivity.PerformFragment performFragment, boolean animate);
    void openArrivedRideFragment(BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);

    void openPaymentDetailsFragment(BaseActivity.PerformFragment performFragment);
    void openPaymentDetailsFragment(BaseActivity.PerformFragment performFragment, boolean animate);
    void openPaymentDetailsFragment(BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);

    void openInvoiceFragment(BaseActivity.PerformFragment performFragment);
    void openInvoiceFragment(BaseActivity.PerformFragment performFragment, boolean animate);
    void openInvoiceFragment(BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);

    void openRideFeedbackFragment(BaseActivity.PerformFragment performFragment);
    void openRideFeedbackFragment(BaseActivity.PerformFragment performFragment, boolean animate);
    void openRideFeedbackFragment(BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);

    void openEndRideFragment(BaseActivity.PerformFragment performFragment);
    void openEndRideFragment(BaseActivity.PerformFragment performFragment, boolean animate);
    void openEndRideFragment(BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);

    void openCancelRideFragment(BaseActivity.PerformFragment performFragment);
    void openCancelRideFragment(BaseActivity.PerformFragment performFragment, boolean animate);
    void openCancelRideFragment(BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);

    void openContactUsFragment(BaseActivity.PerformFragment performFragment);
    void openContactUsFragment(BaseActivity.PerformFragment performFragment, boolean animate);
    void openContactUsFragment(BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);

    void openAboutUsFragment(BaseActivity.PerformFragment performFragment);
    void openAboutUsFragment(BaseActivity.PerformFragment performFragment, boolean animate);
    void openAboutUsFragment(BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);

    void openRideHistoryFragment(BaseActivity.PerformFragment performFragment);
    void openRideHistoryFragment(BaseActivity.PerformFragment performFragment, boolean animate);
    void openRideHistoryFragment(BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);

    /**
     * Ride history and my rides are separate entries, so each needs its own implementation of all
     * three overloads.
     */
    void openMyRidesFragment(BaseActivity.PerformFragment performFragment);
    void openMyRidesFragment(BaseActivity.PerformFragment performFragment, boolean animate);
    void openMyRidesFragment(BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);

    /**
     * The ride detail screens take a rideId before the PerformFragment, unlike the rest. It is a
     * plain String, and this interface enforces no format or null check on it.
     */
    void openFutureRideDetailsFragment(String rideId,BaseActivity.PerformFragment performFragment);
    void openFutureRideDetailsFragment(String rideId,BaseActivity.PerformFragment performFragment, boolean animate);
    void openFutureRideDetailsFragment(String rideId,BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);

    /**
     * This also takes the rideId first. When adding variants, keep the argument order in step with
     * the future-ride overloads.
     */
    void openCompletedRideFragment(String rideId,BaseActivity.PerformFragment performFragment);
    void openCompletedRideFragment(String rideId,BaseActivity.PerformFragment performFragment, boolean animate);
    void openCompletedRideFragment(String rideId,BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);

    void openLanguageFragment(BaseActivity.PerformFragment performFragment);
    void openLanguageFragment(BaseActivity.PerformFragment performFragment, boolean animate);
    void openLanguageFragment(BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);

    void openNotificationFragment(BaseActivity.PerformFragment performFragment);
    void openNotificationFragment(BaseActivity.PerformFragment performFragment, boolean animate);
    void openNotificationFragment(BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);

    void openSettingFragment(BaseActivity.PerformFragment performFragment);
    void openSettingFragment(BaseActivity.PerformFragment performFragment, boolean animate);
    void openSettingFragment(BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);

    void openEarningFragment(BaseActivity.PerformFragment performFragment);
    void openEarningFragment(BaseActivity.PerformFragment performFragment, boolean animate);
    void openEarningFragment(BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);

    void openEditProfileFragment(BaseActivity.PerformFragment performFragment);
    void openEditProfileFragment(BaseActivity.PerformFragment performFragment, boolean animate);
    void openEditProfileFragment(BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);

    void openChangePasswordFragment(BaseActivity.PerformFragment performFragment);
    void openChangePasswordFragment(BaseActivity.PerformFragment performFragment, boolean animate);
    void openChangePasswordFragment(BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);

    /**
     * These two take no PerformFragment or flags, so how the switch happens is left wholly to the
     * implementation.
     */
    void openAuthenticationActivity();
    void openHomeActivity();
}
