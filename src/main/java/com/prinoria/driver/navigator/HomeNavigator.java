/*
 * Declares the set of screens a caller can open through a home navigator. Each screen has void
 * methods taking a BaseActivity.PerformFragment, so the caller gets nothing back and can't tell
 * from the call whether the screen opened. Two screens also take a ride id ahead of the
 * PerformFragment. Two further methods switch activities and take no arguments at all.
 */
package com.prinoria.driver.navigator;

import com.prinoria.driver.activity.BaseActivity;

/**
 * Home Navigator.
 */

public interface HomeNavigator {


    /**
     * Same three-overload pattern as the authentication screens: PerformFragment alone, then
     * addBackStack, then addBackStack plus withAnim. The values used for flags that the shorter forms omit
     * are chosen by the implementation. A method added here must also be supplied by every
     * AppNavigator implementation, since that interface extends this one.
     */
    void openHomeFragment(BaseActivity.PerformFragment performFragment);
    /**
     * The two-argument form fixes whether the screen goes on the back stack but still leaves
     * animation to the implementation; the same holds for every screen below.
     */
    void openHomeFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack);
    /**
     * Fullest form: the caller decides both the back-stack entry and the animation, leaving the
     * implementation no default to choose.
     */
    void openHomeFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);

    /**
     * Start, arrived, end and cancel screens are declared independently; the interface enforces no
     * order among them, so any sequence through a ride depends on callers and implementations.
     */
    void openStartRideFragment(BaseActivity.PerformFragment performFragment);
    void openStartRideFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack);
    void openStartRideFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);

    void openArrivedRideFragment(BaseActivity.PerformFragment performFragment);
    void openArrivedRideFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack);
    void openArrivedRideFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);

    /**
     * Payment details and invoice take nothing screen-specific beyond the PerformFragment and
     * flags, the same as most screens here.
     */
    void openPaymentDetailsFragment(BaseActivity.PerformFragment performFragment);
    void openPaymentDetailsFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack);
    void openPaymentDetailsFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);

    void openInvoiceFragment(BaseActivity.PerformFragment performFragment);
    void openInvoiceFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack);
    void openInvoiceFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);

    void openRideFeedbackFragment(BaseActivity.PerformFragment performFragment);
    void openRideFeedbackFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack);
    void openRideFeedbackFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);

    void openEndRideFragment(BaseActivity.PerformFragment performFragment);
    void openEndRideFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack);
    void openEndRideFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);

    void openCancelRideFragment(BaseActivity.PerformFragment performFragment);
    void openCancelRideFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack);
    void openCancelRideFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);

    void openContactUsFragment(BaseActivity.PerformFragment performFragment);
    void openContactUsFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack);
    void openContactUsFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);

    void openAboutUsFragment(BaseActivity.PerformFragment performFragment);
    void openAboutUsFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack);
    void openAboutUsFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);

    /**
     * Ride history and my rides are two distinct entries; neither takes a ride id, unlike the two
     * screens that follow.
     */
    void openRideHistoryFragment(BaseActivity.PerformFragment performFragment);
    void openRideHistoryFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack);
    void openRideHistoryFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);

    void openMyRidesFragment(BaseActivity.PerformFragment performFragment);
    void openMyRidesFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack);
    void openMyRidesFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);

    /**
     * rideId is the first parameter in all three overloads of this screen, ahead of the
     * PerformFragment; the interface gives no format or null rule for it, so implementations
     * decide what an empty or missing id does.
     */
    void openFutureRideDetailsFragment(String rideId,BaseActivity.PerformFragment performFragment);
    void openFutureRideDetailsFragment(String rideId,BaseActivity.PerformFragment performFragment, boolean addBackStack);
    void openFutureRideDetailsFragment(String rideId,BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);

    /**
     * Same leading rideId as the future-ride screen, with empty or null ids again left to each
     * implementation.
     */
    void openCompletedRideFragment(String rideId,BaseActivity.PerformFragment performFragment);
    void openCompletedRideFragment(String rideId,BaseActivity.PerformFragment performFragment, boolean addBackStack);
    void openCompletedRideFragment(String rideId,BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);

    void openLanguageFragment(BaseActivity.PerformFragment performFragment);
    void openLanguageFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack);
    void openLanguageFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);

    void openNotificationFragment(BaseActivity.PerformFragment performFragment);
    void openNotificationFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack);
    void openNotificationFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);

    void openSettingFragment(BaseActivity.PerformFragment performFragment);
    void openSettingFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack);
    void openSettingFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);

    void openEarningFragment(BaseActivity.PerformFragment performFragment);
    void openEarningFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack);
    void openEarningFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);

    void openEditProfileFragment(BaseActivity.PerformFragment performFragment);
    void openEditProfileFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack);
    void openEditProfileFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);

    void openChangePasswordFragment(BaseActivity.PerformFragment performFragment);
    void openChangePasswordFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack);
    void openChangePasswordFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);

    /**
     * Unlike every other method here, these two take no PerformFragment and no flags, so the
     * caller can't choose back-stack handling or animation; how the switch happens is fully up to
     * the implementation.
     */
    void openAuthenticationActivity();
    /**
     * openHomeActivity sits alongside openHomeFragment, and the interface ties neither one to the
     * other.
     */
    void openHomeActivity();
}
