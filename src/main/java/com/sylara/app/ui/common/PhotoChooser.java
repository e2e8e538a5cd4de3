/*
 * Runs the photo flow for a host fragment. showFor opens one chooser offering gallery and camera
 * apps, and the host forwards the results to onActivityResult. The chosen image is cropped square
 * into a cache file and then uploaded through ImageUploader. Outcomes reach the single Listener,
 * and the later stages fire UploadPhoto analytics events tagged with the object and context
 * strings given to showFor.
 */
package com.sylara.app.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.files.JTFileInfo;
import com.sylara.app.rocky.log.Logger;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoChooser {

  public interface Listener {
    public void success(String url);
    public void failure(String reason);
    public void canceled();
    public void uploadingStarted(File file);
  }

  /**
   * Distinct request codes tell the stages apart: 2 for the pick or capture, 4 and 8 for cropping
   * a gallery or camera image.
   */
  static final int ImagePickCode = 2;
  static final int IMAGE_CROP = 4;
  static final int CAMERA_CROP = 8;

  private final ImageUploader imageUploader;

  String savedObject;
  protected final BaseFragment baseFragment;
  String context;
  private Listener listener;

  public void setListener(final Listener listener) {
    this.listener = listener;
    // The uploader's start and failure callbacks are attached only here, so they reach the
    // Listener only after setListener has run; with a null listener they are dropped.
    this.imageUploader.setListener(new ImageUploader.Listener() {
        @Override
        public void uploadingStarted(final File file) {
          if (PhotoChooser.this.listener != null) {
            PhotoChooser.this.listener.uploadingStarted(file);
          }
        }

        @Override
        public void uploadingFailed(final String reason) {
          if (PhotoChooser.this.listener != null) {
            PhotoChooser.this.listener.failure(reason);
          }
        }
      });
  }

  public PhotoChooser(BaseFragment baseFragment) {
    this.baseFragment = baseFragment;
    imageUploader = new ImageUploader(baseFragment.getActivity());
  }

  public void showFor(String object, String context) {
    // Kept for the analytics events of the later stages.
    this.context =context;
    this.savedObject = object;
    Intent intent = getPickImageIntent(baseFragment.getContext());
    baseFragment.startActivityForResult(intent, ImagePickCode);
  }

  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == ImagePickCode) {
        String cameraPath = getTempCameraImagePath().toString().toLowerCase();
        // The camera writes to the temp camera file, so a result with no data, or whose URI
        // contains that path (compared in lower case), counts as a camera shot; anything else is a
        // gallery URI.
        boolean isCamera = (intent == null || intent.getData() == null) ||
          intent.getData().toString().toLowerCase().contains(cameraPath);
        Uri source = isCamera
          ? getTempCameraImagePath()
          : intent.getData();

        // The square crop always writes to temp.jpeg, and the request code carries the image
        // source into the next stage.
        Crop.of(source, getTempImagePath()).asSquare()
          .start(baseFragment.getActivity(), baseFragment, isCamera ? CAMERA_CROP : IMAGE_CROP);
      }
      else if (requestCode == CAMERA_CROP || requestCode == IMAGE_CROP) {
          // The cropped image's URI is read from the EXTRA_OUTPUT extra of the crop result.
          Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
          final boolean isCamera = requestCode == CAMERA_CROP;

          new AnalyticsEvent(EventAction.UploadPhoto)
            .put("status", "started")
            .put("source", isCamera ? "camera" : "gallery")
            .put("object", savedObject)
            .put("context", context)
            .fire();
          // The first argument is true for gallery images.
          imageUploader.upload(!isCamera, output, new RockyRetrofitCallback<JTMeta, JTFileInfo>(
                          baseFragment) {
          @Override
          public void success(JTMeta meta, JTFileInfo photoData) {
            new AnalyticsEvent(EventAction.UploadPhoto)
              .put("status", "completed")
              .put("source", isCamera ? "camera" : "gallery")
              .put("object", savedObject)
              .put("context", context)
              .fire();
            if (listener != null) {
              listener.success(photoData.imageUrl);
            }
          }

          @Override
          public void failure(final JTProviderError error) {
            new AnalyticsEvent(EventAction.UploadPhoto)
              .put("status", "failed")
              .put("source", isCamera ? "camera" : "gallery")
              .put("object", savedObject)
              .put("context", context)
              .put("failure reason", error.getErrorMessage())
              .fire();
            if (listener != null) {
              // The listener receives getMessage(), while analytics records getErrorMessage().
              listener.failure(error.getMessage());
            }
          }
        });
      }
    }
    else if (resultCode != Activity.RESULT_CANCELED) {
      // Results that are neither OK nor canceled are only logged; no analytics event or listener
      // call follows.
      Logger.e("Pick image error %s", resultCode);
    }
    else {
      // On cancel, the source is "camera" only for the camera crop code, so cancelling the chooser
      // itself is reported as "gallery".
      new AnalyticsEvent(EventAction.UploadPhoto)
        .put("status", "canceled")
        .put("source", requestCode == CAMERA_CROP ? "camera" : "gallery")
        .put("object", savedObject)
        .put("context", context)
        .fire();
    }
  }

  private File getTempImageFile(String filename) {
    // Prefers external cache storage and falls back to the internal cache when getExternalCacheDir
    // returns null; the fixed file names mean each run overwrites the previous temp images.
    File cache = baseFragment.getContext().getExternalCacheDir();
    if (cache == null)
      cache = baseFragment.getContext().getCacheDir();
    final File file = new File(cache, filename);
    file.getParentFile().mkdirs();
    return file;
  }

  protected Uri getTempCameraImagePath() {
    final File file = getTempImageFile("tempFromCamera.jpeg");
    return Uri.fromFile(file);
  }

  private Uri getTempImagePath() {
    final File file = getTempImageFile("temp.jpeg");
    return Uri.fromFile(file);
  }

  private Intent getPickImageIntent(Context context) {
    Intent chooserIntent = null;

    List<Intent> intentList = new ArrayList<Intent>();

    final Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    final Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

    takePhotoIntent.putExtra("return-data", true);

    // The camera saves its photo to this fixed temp file, which onActivityResult later recognises
    // by its path.
    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, getTempCameraImagePath());

    intentList = addIntentsToList(context, intentList, pickIntent);
    intentList = addIntentsToList(context, intentList, takePhotoIntent);

    // Each handling app gets its own package-targeted intent. The last one, a camera app when one
    // exists, becomes the chooser's main intent, and the rest are offered as initial intents. With
    // no handling app at all, the method returns null.
    if (intentList.size() > 0) {
      chooserIntent = Intent.createChooser(intentList.remove(intentList.size() - 1),
                                           "");
      chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[intentList.size()]));
    }

    return chooserIntent;
  }

  private List<Intent> addIntentsToList(Context context, List<Intent> list, Intent intent) {
    List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
    for (ResolveInfo resolveInfo : resInfo) {
      String packageName = resolveInfo.activityInfo.packageName;
      Intent targetedIntent = new Intent(intent);
      targetedIntent.setPackage(packageName);
      list.add(targetedIntent);
      Logger.d("#&#&#" + " Intent: " + intent.getAction() + " package: " + packageName);
    }
    return list;
  }
}
