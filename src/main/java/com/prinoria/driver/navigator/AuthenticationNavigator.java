package com.prinoria.driver.navigator;

import com.prinoria.driver.activity.BaseActivity;

/**
 * Authentication Navigator.
 */

public interface AuthenticationNavigator {

    /**
     * Every screen below follows the same three-overload pattern: the PerformFragment alone, then
     * with animate, then with animate and removeOld. The shorter forms leave the omitted flags to
     * each implementation, so callers that need a fixed behaviour should pass them explicitly.
     */
    void openForgotPasswordFragment(BaseActivity.PerformFragment performFragment);
    void openForgotPasswordFragment(BaseActivity.PerformFragment performFragment, boolean animate);
    void openForgotPasswordFragment(BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);

    void openSignUpFragment(BaseActivity.PerformFragment performFragment);
    void openSignUpFragment(BaseActivity.PerformFragment performFragment, boolean animate);
    void openSignUpFragment(BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);

    void openAddDocumentFragment(BaseActivity.PerformFragment performFragment);
    void openAddDocumentFragment(BaseActivity.PerformFragment performFragment, boolean animate);
    void openAddDocumentFragment(BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);

    void openBankDetails(BaseActivity.PerformFragment performFragment);
    void openBankDetails(BaseActivity.PerformFragment performFragment, boolean animate);
    void openBankDetails(BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);

    void openOtpPage(BaseActivity.PerformFragment performFragment);
    void openOtpPage(BaseActivity.PerformFragment performFragment, boolean animate);
    void openOtpPage(BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);

    void openLoginFragment(BaseActivity.PerformFragment performFragment);
    void openLoginFragment(BaseActivity.PerformFragment performFragment, boolean animate);
    void openLoginFragment(BaseActivity.PerformFragment performFragment, boolean animate,boolean removeOld);
}
