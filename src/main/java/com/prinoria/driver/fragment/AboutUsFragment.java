/*
 * Shows the about page in a WebView, choosing the Arabic or default address from the stored
 * language and covering the load with a non-cancelable progress dialog that onPageFinished
 * dismisses.
 */
package com.prinoria.driver.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.prinoria.driver.R;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.rest_api.builder.RequestBuilder;

public class AboutUsFragment extends BaseFragment {


    @BindView(R.id.webView)
    WebView webView;

    private ProgressDialog progressDialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PrinoriaDriver) getActivity().getApplication()).trackFragment("About Us");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only a stored value equal to "ar", ignoring case, selects the Arabic page; any other
        // language gets the default page.
        if (PrinoriaDriver.getSharedPref().getString("language").equalsIgnoreCase("ar")) {
            startWebView(RequestBuilder.redirect("https://api.taxiapp.example/about_ar"));

        } else {
            startWebView(RequestBuilder.redirect("https://api.taxiapp.example/about"));
        }


    }

    /**
     * JavaScript and built-in zoom are enabled; wide viewport together with overview mode fits the
     * page's width to the screen.
     */
    private void startWebView(String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.please_wait_home));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Links tapped inside the page load in this same WebView; returning true tells WebView the
        // app has handled the URL itself.
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire more than once, for example on redirects, so the
                // isShowing check turns later calls into no-ops.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }


        });
        webView.loadUrl(url);

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_about_us;
    }
}
