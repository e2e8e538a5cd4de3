/*
 * Offers a bottom-sheet dialog for taking a photo with the camera or picking one from the gallery,
 * on top of PhotoChooser. The constructor inflates the menu, wires its buttons and builds the
 * dialog; showFor stores the target ids in inherited fields and shows it. Each choice dismisses
 * the dialog and starts an activity for result from the owning fragment with request code 2, so
 * the result reaches that fragment.
 */
package com.sylara.app.ui.common;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylara.app.R;

public class ImageChooser extends PhotoChooser {
    private final Dialog dialog;

    public View getDialogView() {
        return dialog.getWindow().getDecorView();
    }

    public ImageChooser(BaseFragment baseFragment) {
        super(baseFragment);
        final View menu = LayoutInflater.from(baseFragment.getActivity()).inflate(R.layout.dialog_post_job_photo, null, false);

        ButterKnife.inject(this, menu);
        dialog = new Dialog(baseFragment.getActivity(), R.style.MaterialDialogSheet);
        dialog.setCancelable(true);
        dialog.setContentView(menu);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and the height of its content.
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    @OnClick(R.id.camera_button)
    void onCameraClick() {
        openCamera();
    }

    @OnClick(R.id.library_button)
    void onLibraryClick() {
        openLibrary();
    }

    @Override
    public void showFor(String objectId, String content) {
        context = content;
        savedObject = objectId;
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void openCamera() {
        dismiss();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("return-data", true);
        // The camera app is asked to write the photo to the inherited temp path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getTempCameraImagePath());

        baseFragment.startActivityForResult(intent, 2);
    }

    public void openLibrary() {
        dismiss();

        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        baseFragment.startActivityForResult(photoPickerIntent, 2);
    }
}
