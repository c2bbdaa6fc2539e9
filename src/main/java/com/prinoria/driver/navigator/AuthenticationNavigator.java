package com.prinoria.driver.navigator;

import com.prinoria.driver.activity.BaseActivity;

/**
 * Authentication Navigator.
 */

public interface AuthenticationNavigator {

    /**
     * Every screen below follows the same three-overload pattern: the PerformFragment alone, then
     * with addBackStack, then with addBackStack and withAnim. The shorter forms leave the omitted flags to
     * each implementation, so callers that need a fixed behaviour should pass them explicitly.
     */
    void openForgotPasswordFragment(BaseActivity.PerformFragment performFragment);
    void openForgotPasswordFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack);
    void openForgotPasswordFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);

    void openSignUpFragment(BaseActivity.PerformFragment performFragment);
    void openSignUpFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack);
    void openSignUpFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);

    void openAddDocumentFragment(BaseActivity.PerformFragment performFragment);
    void openAddDocumentFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack);
    void openAddDocumentFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);

    void openBankDetails(BaseActivity.PerformFragment performFragment);
    void openBankDetails(BaseActivity.PerformFragment performFragment, boolean addBackStack);
    void openBankDetails(BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);

    void openOtpPage(BaseActivity.PerformFragment performFragment);
    void openOtpPage(BaseActivity.PerformFragment performFragment, boolean addBackStack);
    void openOtpPage(BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);

    void openLoginFragment(BaseActivity.PerformFragment performFragment);
    void openLoginFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack);
    void openLoginFragment(BaseActivity.PerformFragment performFragment, boolean addBackStack,boolean withAnim);
}
