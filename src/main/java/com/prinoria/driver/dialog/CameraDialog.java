/*
 * Lets the user pick an image from the gallery or take one with a camera app, then hands the
 * resulting File to a MediaCallback and closes. Each button first checks its runtime permission;
 * if it is missing, the button requests it and returns, and onRequestPermissionsResult runs that
 * button's handler again once the first permission is granted. The camera path stores the target's
 * file: URI string in mCurrentPhotoPath for onActivityResult to read back, so that string is saved
 * and restored across recreation. A file whose name doesn't end in jpg, png or jpeg triggers an
 * alert instead.
 */
package com.prinoria.driver.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinoria.driver.R;
import com.prinoria.driver.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class CameraDialog extends DialogFragment {

    /**
     * Request code for the camera app's result, matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1888;
    private int x, y ;
    private static final int REQUEST_CAMERA = 0;
    /**
     * Code for the READ_EXTERNAL_STORAGE request; the gallery picker's activity result comes back
     * under request code 1 instead.
     */
    private static final int REQUEST_GALLERY = 23;

    @BindView(R.id.buttonCamera) Button buttonCamera;
    @BindView(R.id.buttonGallery) Button buttonGallery;

    /**
     * Receives the chosen image; while it is unset, a valid pick is neither delivered nor does the
     * dialog dismiss.
     */
    MediaCallback mediaCallback;
    private File file;
    /**
     * String form of a file: URI for the camera target, set by createImageFile and parsed when the
     * camera result arrives; it is saved in the bundle because the fragment may be recreated while
     * the camera app runs.
     */
    private String mCurrentPhotoPath;

    public void setMediaCallback(MediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    public void setAspectRatio(int x, int y){
        this.x = x;
        this.y = y;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_image, container, false);
        // Title removal has to be requested before the dialog's content is shown, so it is done
        // while the view is created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = new  WindowManager.LayoutParams();
        Window window = getDialog().getWindow();
        // Copies the current window attributes and overrides only width and height so the dialog
        // wraps its content; every other attribute stays as it was.
        params.copyFrom(window.getAttributes());
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the chosen or target file and the camera path saved by onSaveInstanceState, so
        // a result arriving after recreation can still be resolved.
        if( savedInstanceState != null ){
            file = (File) savedInstanceState.getSerializable("image");
            mCurrentPhotoPath = savedInstanceState.getString("newpath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(file != null ){
            outState.putSerializable("image", file);
        }
        outState.putString("newpath", mCurrentPhotoPath);
    }

    @OnClick(R.id.buttonGallery)
    void onGalleryCall(){
        // When READ_EXTERNAL_STORAGE is missing, this only starts the permission request; the
        // picker opens on the later call from onRequestPermissionsResult.
        if(canOpenGallery()){
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            // Request code 1 is the value onActivityResult checks for a gallery pick.
            startActivityForResult(Intent.createChooser(intent, getString(R.string.ImageDialog_Button_Text_Gallery)), 1);
        }
    }

    @OnClick(R.id.buttonCamera)
    void onCameraCall(){
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Launches only when CAMERA is granted and some installed app can handle the capture
        // intent; canShowCamera starts the permission request as a side effect.
        if (canShowCamera(getView()) && takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {

            File photoFile = null;
            try {
                // createImageFile also sets mCurrentPhotoPath, which the result handler relies on;
                // on IOException photoFile stays null and no camera is launched.
                photoFile = createImageFile();
            } catch ( IOException ex) {
                Log.e("Here::::", ex.getMessage());
            }
            if ( photoFile != null) {
                // From Android 7 on, another app is given the file through the app's FileProvider.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", photoFile) : Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    public interface MediaCallback{
        public void setImageFile(File file);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if( requestCode == 1 && resultCode == Activity.RESULT_OK ){
            Uri selectedImageUri = data.getData();
            // The picked content URI is turned into a path string by FileUtils.getPath and wrapped
            // in a File.
            file = new File(FileUtils.getPath(getActivity(), selectedImageUri));
            if( mediaCallback != null && file != null && isImageFile(file)){
                mediaCallback.setImageFile(file);
                dismiss();
            }else if( file != null && !isImageFile(file) ){
                new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.Message_Validation_ImageFormat)).setPositiveButton(R.string.common_ok_uppercase, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
            }
        }else if( requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK ){
            // mCurrentPhotoPath holds the file: URI set in createImageFile; it is parsed and
            // resolved into a path the same way as a gallery pick.
            Uri myUri = Uri.parse( mCurrentPhotoPath );
            file = new File(FileUtils.getPath(getActivity(), myUri));
            if( mediaCallback != null && file != null && isImageFile(file)){
                mediaCallback.setImageFile(file);
                dismiss();
            }
            // This is a separate if, not an else, so it is also evaluated after a delivery. The
            // extension is taken from the last dot, e.g. "shot.JPG" gives ".jpg", and the alert
            // shows for ".gif" or for any name without a jpg, png or jpeg ending.
            if ( file != null && (file.getName().substring(file.getName().lastIndexOf('.')).toLowerCase().equals(".gif") || !isImageFile(file))) {
                new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.Message_Validation_ImageFormat)).setPositiveButton(R.string.common_ok_uppercase, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
            }
        }
    }

    /**
     * Case-insensitive suffix test on the name only, with no dot required: "IMG.PNG" lower-cases
     * to "img.png" and matches "png", while "clip.gif" matches none and returns false.
     */
    public boolean isImageFile(File file){
        String[] EXTENSION = new String[]{"jpg", "png", "jpeg"};
        boolean flag = false;
        String path = file.getName().toLowerCase();
        for (String extension : EXTENSION) {
            if (path.endsWith(extension)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Create File from Camera
     * @return File
     * @throws IOException
     */
    private File createImageFile() throws IOException {
        // Names the file by the current time in milliseconds and places it in the external storage
        // root; the File is only a path, and nothing is created on disk here.
        String imageFileName = System.currentTimeMillis() + ".jpg";
        File image = new File(Environment.getExternalStorageDirectory(), imageFileName);
        // The file: prefix makes Uri.parse in onActivityResult yield a file-scheme URI for this
        // path.
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    private void requestCameraPermission() {
        // Runtime requests exist only from Android 6 on, so below that nothing is asked. Both
        // branches send the same CAMERA plus WRITE_EXTERNAL_STORAGE request whether or not a
        // rationale is due.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    android.Manifest.permission.CAMERA)) {
                Log.i("Here", "Displaying camera permission rationale to provide additional context.");

                requestPermissions(new String[] {
                                android.Manifest.permission.CAMERA ,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        REQUEST_CAMERA);

            } else {
                requestPermissions( new String[] {
                                android.Manifest.permission.CAMERA ,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        REQUEST_CAMERA );
            }
        }
    }

    public boolean canShowCamera( View view ){
        Log.i("Here:::", "Show camera button pressed. Checking permission.");
        // Only CAMERA is checked; when it is missing, the request is started and false tells the
        // caller not to launch yet.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED ) {
            requestCameraPermission();
            return false;
        }else{
            Log.i("Here:::", "CAMERA permission has already been granted. Displaying camera preview.");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        if(requestCode == REQUEST_CAMERA){

            // Only the first entry is inspected, which for the camera request is CAMERA, the first
            // permission asked for. An empty array, as when the request is interrupted, counts as
            // denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("@@@@@@@@@@@", "Allowe Permision");
                onCameraCall();
            } else {
                Log.e("@@@", "Deny Permision");
            }
        }else if(requestCode == REQUEST_GALLERY){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onGalleryCall();
            }
        }else{
            Log.e("Default", "Default");
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Open Gallery
     * @return boolean
     */
    public boolean canOpenGallery(){
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED ) {
            requestGalleryPermission();
            return false;
        }else{
            Log.i("Here:::", "CAMERA permission has already been granted. Displaying camera preview.");
            return true;
        }
    }

    /**
     * Permission Handle For Gallery
     */
    private void requestGalleryPermission() {
        // Requests READ_EXTERNAL_STORAGE under REQUEST_GALLERY on Android 6 and later, identically
        // in both branches; below that nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Log.i("Here", "Displaying camera permission rationale to provide additional context.");

                requestPermissions( new String[] {
                                android.Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                        REQUEST_GALLERY );

            } else {
                requestPermissions( new String[] {
                                android.Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                        REQUEST_GALLERY);
            }
        }
    }
}
