/*
 * Builds share intents and reads incoming share links. intentFromData places a mode and a
 * ShareUrlParser-encoded id in a link inside the localized share message, and dataFromIntent
 * parses a link's path back into a Data. Both intent builders return a chooser only when some
 * activity handles a plain-text ACTION_SEND, and null otherwise, which startSharingActivity turns
 * into a toast.
 */
package com.sylara.app.ui.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.rocky.log.Logger;
import com.sylara.app.utils.Strings;

public class SharingUtil {

  public static class Data {
    /**
     * Sentinel for a failed parse; isValid compares by identity, so a Data built elsewhere with
     * the same values still counts as valid.
     */
    private static final Data invalid = new Data("none", -1L);

    private final String mode;
    private final long id;

    public static Data Invalid() {
      return invalid;
    }

    public Data(final String mode, final long id) {
      this.mode = mode;
      this.id = id;
    }

    public String getMode() {
      return mode;
    }

    public long getId() {
      return id;
    }

    public boolean isValid() { return this != invalid; }
  }

  public static void startSharingActivity(final Context context, final Intent sharingIntent) {
    if (sharingIntent != null)
      context.startActivity(sharingIntent);
    else
      Toast.makeText(context, R.string.unable_to_find_sharing_application, Toast.LENGTH_SHORT).show();
  }

  private static Intent intentFromText(final String subject, final String message) {
    final Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    intent.putExtra(Intent.EXTRA_TEXT, message);
    intent.setType("text/plain");
    Intent sharingIntent = null;
    if (intent.resolveActivity(App.getContext().getPackageManager()) != null) {
      sharingIntent = Intent.createChooser(intent, getString(R.string.share_via));
    }
    return sharingIntent;
  }

  public static Intent getSharingIntent(final String message) {
    final String subject = Strings.getText(R.string.sharing_message_title);

    final String share = Strings.getText(R.string.sharing_message_mask);
    // The mask resource is a format string that receives the message.
    final String sharingMessage = String.format(share, message);

    return intentFromText(subject, sharingMessage);
  }

  public static Intent intentFromData(final String mode, final long id) {
    // The mode and the encoded id fill the last two path segments of the link.
    final String message = "http://s.sharelink.example/v1/%s/%s";
    final String newAddress = String.format(message, mode, ShareUrlParser.encodeId(id));

    final String share = getString(R.string.sharing_message_mask);
    final String sharingMessage = String.format(share, newAddress);

    final String subject = getString(R.string.sharing_message_title);

    final Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);
    intent.putExtra(Intent.EXTRA_TEXT, sharingMessage);
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    intent.setType("text/plain");
    Intent sharingIntent = null;
    if (intent.resolveActivity(App.getContext().getPackageManager()) != null) {
      sharingIntent = Intent.createChooser(intent, getString(R.string.share_via));
    }
    return sharingIntent;
  }

  public static Data dataFromIntent(final Intent intent) {
    final Uri data = (intent == null) ? null : intent.getData();
    // A missing intent or URI yields an empty path, which leads straight to the Invalid sentinel.
    final String path = (data == null) ? "" : data.getPath();
    if (!path.isEmpty()) {
      try {
        // A path "/m/code" splits into "", "m" and "code"; too few segments throw and end in
        // Invalid. decodeId returns -1 rather than throwing for a wrong-length code, so a valid
        // Data may carry id -1.
        final String[] pathPart = path.split("/");
        final String mode = pathPart[1];
        final long id = ShareUrlParser.decodeId(pathPart[2]);
        Logger.d("Link has been decoded mode == %s, id == %s, ", mode, id);
        return new Data(mode, id);
      } catch (Exception ex){
        Logger.e("Unable to parse deep link %s", data);
      }
    }
    return Data.Invalid();
  }

  private static String getString(final int stringId) {
    return App.getContext().getString(stringId);
  }
}
