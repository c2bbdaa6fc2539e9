/*
 * Lets a driver attach photos of up to four documents and submit them. Tapping a grid cell records
 * its index and opens a square CameraDialog; the returned file's path goes into the User field
 * matching that index, and for the licence a RideLaterDialog then collects the expiry date.
 * Submitting uploads the User with the decrypted driver id when at least one document has a file,
 * and ends on the login screen either way, after showing the server's message on success. The
 * index order in getDocumentData must match the position checks in setImageFile.
 */
package com.prinoria.driver.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinoria.driver.R;
import com.prinoria.driver.activity.BaseActivity;
import com.prinoria.driver.adapter.AddDocumentAdapter;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dao.UserDao;
import com.prinoria.driver.dialog.CameraDialog;
import com.prinoria.driver.dialog.RideLaterDialog;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.model.DocumentPojo;
import com.prinoria.driver.pojo.User;
import com.prinoria.driver.pojo.UserResponse;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddDocumentsFragment extends BaseFragment implements AddDocumentAdapter.onRowClickListener, CameraDialog.MediaCallback, RideLaterDialog.RideLaterListener {

    @BindView(R.id.recycleviewDocument)
    RecyclerView recycleviewDocument;
    @BindView(R.id.ivSubmit)
    ImageView ivSubmit;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Decrypted from the stored driver_id in onActivityCreated with surrounding whitespace
     * trimmed, then sent with the upload.
     */
    String driverId;
    private File file;
    private List<DocumentPojo> documentPojos = new ArrayList<>();
    private AddDocumentAdapter addDocumentAdapter;

    /**
     * Collects one path per document as photos arrive; picking again for the same cell overwrites
     * that field.
     */
    User user = new User();
    UserDao userDao = new UserDao();
    /**
     * Index of the cell last tapped; selectPos sets it before the camera opens and setImageFile
     * reads it, so the result is stored for the cell that asked for it.
     */
    private int position = 0;

    public AddDocumentsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and click handlers onto the view returned by the base class.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PrinoriaDriver) getActivity().getApplication()).trackFragment("Document");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDocumentData();

        driverId = AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("driver_id")).trim();
    }

    private void getDocumentData() {
        // Indexes 0 to 3 are licence, national ID, vehicle registration and residency;
        // setImageFile maps the same indexes to User fields.
        documentPojos.add(new DocumentPojo(getResources().getString(R.string.driver_licence)));
        documentPojos.add(new DocumentPojo(getResources().getString(R.string.iraqi_national_id)));
        documentPojos.add(new DocumentPojo(getResources().getString(R.string.vehicle_registratiopn_card)));
        documentPojos.add(new DocumentPojo(getResources().getString(R.string.resedency_cars)));

        // Two columns, so the four cells fill two rows.
        recycleviewDocument.setLayoutManager(new GridLayoutManager(getContext(), 2));
        addDocumentAdapter = new AddDocumentAdapter(getActivity(), this, documentPojos);
        recycleviewDocument.setAdapter(addDocumentAdapter);
        addDocumentAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.ivSubmit)
    public void onClick() {
        ((PrinoriaDriver) getActivity().getApplication()).trackEvent("Button-Android","Add Document Page","Submit");


        // One attached document is enough: with only the national ID chosen (index 1), the flag
        // becomes true and the upload runs.
        boolean ispresent = false;
        for (int a = 0; a < documentPojos.size(); a++) {
            if (documentPojos.get(a).getFile() != null) {
                ispresent = true;
            }
        }
        if (ispresent) {

            showLoading();
            // Loading is shown before the call and hidden in both callbacks.
            userDao.addUserDocument(navContext, driverId, user, new TaskCompleteListener<UserResponse>() {
                @Override
                public void onSuccess(UserResponse userResponse) {
                    hideLoading();
                    // As in onFailure, nothing is shown once the fragment is detached.
                    if (getActivity() == null) {
                        return;
                    }
                    new AlertDialog.Builder(getActivity()).setTitle(R.string.app_name)
                            .setMessage(userResponse.getMessage())
                            .setPositiveButton(R.string.common_ok_uppercase, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    appNavigator.openLoginFragment(BaseActivity.PerformFragment.REPLACE, false, false);
                                }
                            }).create().show();
                }

                @Override
                public void onFailure(ExceptionType type, UserResponse userResponse) {
                    // With a response object its message is shown; with none, the generic
                    // bad-server-response string is shown instead.
                    if (userResponse != null) {
                        if (getActivity() != null) {
                            hideLoading();
                        showMsg(userResponse.getMessage());
                        }
                    } else {
                        if (getActivity() != null) {
                            hideLoading();
                        showMsg(getString(R.string.bad_server_response));
                        }
                    }
                }
            });
        } else {
            // With no document attached, submit skips the upload and goes straight to login.
            appNavigator.openLoginFragment(BaseActivity.PerformFragment.REPLACE, false, false);
        }
    }

    @Override
    public void selectPos(int pos) {
        this.position = pos;
        CameraDialog dialog = new CameraDialog();
        dialog.setMediaCallback(this);
        // Every document photo is cropped to a square, 1:1 aspect ratio.
        dialog.setAspectRatio(1, 1);
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), CameraDialog.class.getName());
    }

    @OnClick(R.id.ivBack)
    public void onBackClick() {
        hideKeyBoard();
        getActivity().onBackPressed();
    }


    @Override
    public void setImageFile(File mediaFile) {
        this.file = mediaFile;
        // Only the licence (index 0) asks for an expiry date; the dialog reports it back through
        // onDate.
        if (position == 0) {
            user.setDrivers_license(mediaFile.getAbsolutePath());
            if (user.getDrivers_license() != null && !user.getDrivers_license().isEmpty()) {
                RideLaterDialog dialog = new RideLaterDialog();
                dialog.setListener(this);
                dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), RideLaterDialog.class.toString());
            }
        } else if (position == 1) {
            user.setNational_id(mediaFile.getAbsolutePath());
        } else if (position == 2) {
            user.setVehicle_register(mediaFile.getAbsolutePath());
        } else if (position == 3) {
            user.setResidency_cars(mediaFile.getAbsolutePath());
        }
        // The cell's DocumentPojo gets the file, and only that row is redrawn.
        documentPojos.get(position).setFile(mediaFile);
        addDocumentAdapter.notifyItemChanged(position);

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDate(String date) {
        // Stores the dialog's date string unchanged as the licence expiry.
        user.setLicense_expiry(date);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_add_document;
    }
}
