/*
 * Shared base for the app's screens. It inflates the layout each subclass names, binds its views
 * and tells the hosting navigator which fragment is now shown. It also offers field validation,
 * messages, keyboard hiding, a loading dialog and a list bottom sheet. The hosting activity
 * supplies both the navigator and the application context taken in onAttach, so subclasses can use
 * them from then on. Validation helpers report problems through showMsg, which closes the keyboard
 * and shows a snackbar on the fragment's view.
 */
package com.prinoria.driver.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prinoria.driver.R;
import com.prinoria.driver.adapter.BottomSheetAdapter;
import com.prinoria.driver.interfaces.ItemEventListener;
import com.prinoria.driver.provider.AppNavigationProvider;
import com.prinoria.driver.utils.AppCommon;
import com.prinoria.driver.utils.DebugLog;
import com.prinoria.driver.utils.ValidationExceptions;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {

    AppNavigationProvider appNavigator;
    Context navContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement AppNavigationProvider, or this cast throws
        // ClassCastException when the fragment is attached.
        appNavigator = (AppNavigationProvider) getActivity();
        // The application context is kept rather than the activity, and it is what the subclasses
        // pass to their data calls.
        navContext = getActivity().getApplicationContext();
    }
    /**
     * Subclasses return the layout resource that onCreateView inflates.
     */
    protected abstract int getLayout();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without being attached to container, because the fragment manager
        // adds the returned view itself.
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        // The navigator learns of each new screen by the tag the fragment was added with, which is
        // null if no tag was given.
        appNavigator.onFragmentChange(getTag());
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
         super.onActivityCreated(savedInstanceState);
    }

    /**
     * Checks one field against the rule named by check. It shows a message for the first problem
     * found and returns false, or returns true without a message. Rules that name the field in
     * their message read its tag, so such fields must have a tag set.
     */
    public boolean validateField(EditText field, ValidationExceptions.Validation check){
        boolean result = true;
        String value = field.getText().toString();
        switch (check){

            case DEFAULT:
                // Whitespace-only text counts as empty: a value of two spaces fails, while " a "
                // passes.
                if(value == null || value.trim().isEmpty()){
                    String tag = field.getTag().toString();
                    result = false;
                    showMsg(getString(R.string.Message_Validation_EmptyCommon)+" "+tag.toLowerCase());
                }
                break;

            case EMAIL:
                if (value.trim().isEmpty()){
                    result = false;
                    showMsg(getString(R.string.Message_Validation_EmptyEmail));

                } else if(!(value.trim().matches(AppCommon.EMAIL_REGEX))){
                    result = false;
                    showMsg(getString(R.string.Message_Validation_InvalidEmail));

                }else{
                    result = true;
                }
                break;

            // Unlike EMAIL, an empty value passes here; only a non-empty value must match the
            // email pattern.
            case SIGNUP_EMAIL:
                if (!value.trim().isEmpty()) {
                    if (!(value.trim().matches(AppCommon.EMAIL_REGEX))) {
                        result = false;
                        showMsg(getString(R.string.Message_Validation_InvalidEmail));

                    } else {
                        result = true;
                    }
                } else {
                    result = true;
                }
                break;

            case PASS:
                // Passwords are not trimmed, so spaces count toward the length: "ab c" has length
                // 4 and passes, while "abc" fails as too short.
                if (value.isEmpty()){
                    result = false;
                    showMsg(getString(R.string.Message_Validation_EmptyPassword));

                }else if (value.length() < 4){
                    result = false;
                    showMsg(getString(R.string.Message_Validation_InvalidPassword));

                }else{
                    result = true;
                }
                break;

            case NEWPASS:
                if (value.isEmpty()){
                    result = false;
                    showMsg(getString(R.string.Message_Validation_EmptyNewPassword));

                }else if (value.length() != 6 ){
                    result = false;
                    showMsg(getString(R.string.Message_Validation_InvalidNewPassword));

                }else{
                    result = true;
                }
                break;

            case OLDPASS:
                if (value.isEmpty()){
                    result = false;
                    showMsg(getString(R.string.Message_Validation_EmptyOldPassword));

                }else if (value.length() != 6 ){
                    result = false;
                    showMsg(getString(R.string.Message_Validation_InvalidOldPassword));

                }else{
                    result = true;
                }
                break;

            // Only emptiness is checked here; matching against the new password is left to
            // isEqualField.
            case CONFIRMPASS:
                if (value.isEmpty()){
                    result = false;
                    showMsg(getString(R.string.Message_Validation_EmptyConfirmPassword));

                }else{
                    result = true;
                }
                break;

            case NOTRIMDEFAULT:
                // Works like DEFAULT but without trimming, so a value made only of spaces passes.
                if(value == null || value.isEmpty()){
                    String tag = field.getTag().toString();
                    result = false;
                    showMsg(getString(R.string.Message_Validation_EmptyCommon)+" "+tag.toLowerCase());
                }
                break;

            case CPF:
                if (value.trim().isEmpty()){
                    result = false;
                    showMsg(getString(R.string.Message_Validation_EmptyCPF));

                } else if(!(value.trim().matches("[0-9][0-9][0-9]\\.[0-9][0-9][0-9]\\.[0-9][0-9][0-9]-[0-9][0-9]") && value.trim().length() == 14)){
                    result = false;
                    showMsg(getString(R.string.Message_Validation_InvalidCPF));

                }else{
                    result = true;
                }
                break;

            case PHONE:
                if (value.trim().isEmpty()){
                    result = false;
                    showMsg(getString(R.string.Message_Validation_EmptyPhone));

                } else if ((value.trim().length() < 6)){
                    result = false;
                    showMsg(getString(R.string.Message_Validation_ShortPhone));

                }else{
                    result = true;
                }
                break;


            case REFERENCE_EMAIL:

                // The reference cases name the field by its tag in both the empty message and the
                // invalid message.
                if (value.trim().isEmpty()){
                    result = false;
                    showMsg(getString(R.string.Message_Validation_EmptyCommon) +" "+ field.getTag().toString().toLowerCase());

                } else if(!(value.trim().matches(AppCommon.EMAIL_REGEX))){
                    result = false;
                    showMsg(getString(R.string.Message_Validation_ReferenceInvalidEmail) +" "+field.getTag().toString().toLowerCase());

                }else{
                    result = true;
                }
                break;
            case REFERENCE_PHONE:

                if (value.trim().isEmpty()){
                    result = false;
                    showMsg(getString(R.string.Message_Validation_EmptyCommon) +" "+ field.getTag().toString().toLowerCase());

                }else if ((value.trim().length() < 6)){
                            result = false;
                            showMsg(getString(R.string.Message_Validation_ReferenceInvalidPhone) +" "+field.getTag().toString().toLowerCase());

                }else{
                    result = true;
                }
                break;
            case PIN:
                if (value.trim().isEmpty()){
                    result = false;
                    showMsg(getString(R.string.Message_Validation_EmptyPin));

                }else if (value.trim().length()!= 6){
                    result = false;
                    showMsg(getString(R.string.Message_Validation_ShortPin));

                }else{
                    result = true;
                }
                break;


            // Any other rule gets the same non-blank check as DEFAULT.
            default:
                if (value == null || value.trim().isEmpty()){
                    result = false;
                    String tag = field.getTag().toString();
                    showMsg(getString(R.string.Message_Validation_EmptyCommon) +" "+ tag.toLowerCase());
                }
                break;
        }
        return result;
    }

    /**
     * Compares the raw text of the two fields exactly, with case and spaces included, and shows
     * the password mismatch message when they differ.
     */
    public boolean isEqualField(EditText field, EditText compareField){
        boolean result;
        String value1 = field.getText().toString();
        String value2 = compareField.getText().toString();

        if (!(value1.equals(value2))){
            showMsg(getString(R.string.Message_Validation_PasswordNotMatch));
            result = false;

        }else{
            result = true;
        }
        return result;
    }

    /**
     * Nothing is shown once the fragment has no view, for example after the driver has left the
     * screen. The keyboard is closed first so that it does not cover the snackbar.
     */
    public void showMsg(String msg){
        hideKeyBoard();
        if (getView() != null) {
            Snackbar snackbar = Snackbar.make(getView(), msg, Snackbar.LENGTH_LONG);
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundResource(R.color.yellow);
            snackbar.show();
        }
    }

    protected void hideKeyBoard() {
        try {
            // getCurrentFocus gives the view holding input focus; when no view has focus, there is
            // no keyboard to close. If the fragment has no activity, this call throws, and the
            // catch below swallows the exception.
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Closes any keyboard the screen left open as the fragment detaches.
        hideKeyBoard();
    }

    /**
     * One dialog is shared by every fragment. It is built with the activity of the first caller
     * and closed and released in onDestroy of any fragment.
     */
    private static ProgressDialog dialog;

    public void showLoading(){
        // The dialog is built lazily on first use; later calls only show it again, keeping the
        // message and settings it was made with.
        if (dialog == null) {
            try {
                dialog = new ProgressDialog(getActivity());
                dialog.setMessage(getString(R.string.please_wait));
                // With these settings, neither back nor a tap outside closes the dialog, so it
                // stays until hideLoading or onDestroy dismisses it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
        dialog.show();
    }

    public void hideLoading(){
        DebugLog.e("Hiding Loading!!!");
        // Does nothing when no dialog exists or the dialog is already hidden, so callers can call
        // it on every path.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is closed, so its window does not outlive the screen, and the static
        // reference is dropped, so the next showLoading builds a fresh dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Shows a bottom sheet that lists list under title and forwards each item event from the
     * adapter to eventListener with the same three arguments. The adapter also receives the dialog
     * and a fresh empty list.
     */
    public static <T>void showBottomSheetDialog(Activity activity, List<T> list, String title, ItemEventListener<T> eventListener){
        View sheetView = activity.getLayoutInflater().inflate(R.layout.bottomsheet,null);
        sheetView.findViewById(R.id.fakeShadow).setVisibility(View.GONE);
        RecyclerView recyclerView = sheetView.findViewById(R.id.recyclerView);
        LinearLayout toplayout = sheetView.findViewById(R.id.topBottomSheetLayout);
        TextView textView = sheetView.findViewById(R.id.dilogHeading);
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        textView.setText(title);
        // An empty title hides the whole heading row rather than showing a blank heading.
        if(title.equalsIgnoreCase("")){
            toplayout.setVisibility(View.GONE);
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        ArrayList<T> newList = new ArrayList<>();
        BottomSheetAdapter adapter = new BottomSheetAdapter<>(activity, dialog, list, newList, new ItemEventListener<T>() {
            @Override
            public void onEventListener(T item, T previousObj, T nextObj) {
                eventListener.onEventListener(item, previousObj, nextObj);
            }
        });
        recyclerView.setAdapter(adapter);
        // The sheet view gets a parent only after it is set as the dialog's content, which is why
        // getParent is called after this line.
        dialog.setContentView(sheetView);
        View view = (View) sheetView.getParent();
        BottomSheetBehavior.from(view);
        dialog.show();
    }
}
