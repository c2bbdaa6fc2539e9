/*
 * Lets the driver switch the app language between two options shown as check boxes.
 * onActivityCreated ticks the box that matches the stored language code. A tap on either row
 * passes a one-second guard shared by both rows and then asks for confirmation. A confirmed change
 * to the other language updates both boxes, saves the new code in shared preferences and restarts
 * the app from SplashActivity.
 */
package com.prinoria.driver.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prinoria.driver.R;
import com.prinoria.driver.activity.SplashActivity;
import com.prinoria.driver.application.PrinoriaDriver;

import java.util.Locale;

public class LanguageFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.CbEnglish)
    CheckBox CbEnglish;
    @BindView(R.id.LinearEnglish)
    LinearLayout LinearEnglish;
    @BindView(R.id.CbFrench)
    CheckBox CbFrench;
    @BindView(R.id.LinearFrench)
    LinearLayout LinearFrench;
    private String language;
    private Locale myLocale;

    /**
     * Time of the last accepted row tap on the elapsedRealtime clock. Because both rows share it,
     * a tap on either row within a second of the previous accepted tap is dropped.
     */
    private long mLastClickTime = 0;

    /**
     * Only stores the code; nothing changes on screen until restartApp relaunches the app.
     */
    public void changeLang(String lang) {
        PrinoriaDriver.getSharedPref().putString("language", lang);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_language;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        language = PrinoriaDriver.getSharedPref().getString("language");
        // Any stored code other than "en", including "ar", ticks the French box.
        if (language.equalsIgnoreCase("en")) {
            CbEnglish.setChecked(true);
        } else {
            CbFrench.setChecked(true);
        }
    }

    @OnClick({R.id.LinearEnglish, R.id.LinearFrench})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.LinearEnglish:
                // mis-clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.app_name).setMessage(R.string.change_language_alert)
                        .setNegativeButton(R.string.common_no_uppercase, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).setPositiveButton(R.string.common_yes_uppercase, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // If English is already ticked, confirming does nothing and no restart
                        // happens.
                        if (!CbEnglish.isChecked()) {
                            CbEnglish.setChecked(true);
                            CbFrench.setChecked(false);
                            changeLang("en");
                            restartApp();
                        }
                    }
                }).create().show();
                break;

            case R.id.LinearFrench:
                // mis-clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                builder1.setTitle(R.string.app_name).setMessage(R.string.change_language_alert)
                        .setNegativeButton(R.string.common_no_uppercase, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).setPositiveButton(R.string.common_yes_uppercase, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (!CbFrench.isChecked()) {
                            CbEnglish.setChecked(false);
                            CbFrench.setChecked(true);
                            // The French row stores "ar", the code that the else branch in
                            // onActivityCreated and the invoice's discount label react to.
                            changeLang("ar");
                            restartApp();
                        }
                    }
                }).create().show();
                break;

            default:
                break;
        }
    }

    /**
     * Starts SplashActivity and then finishes the hosting activity so it is not left beneath the
     * new one.
     */
    public void restartApp() {
        Intent intent = new Intent(getActivity(), SplashActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the check boxes and the row click handlers before onActivityCreated sets the
        // boxes.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; calling unbind a second time throws IllegalStateException.
        unbinder.unbind();
    }
}
