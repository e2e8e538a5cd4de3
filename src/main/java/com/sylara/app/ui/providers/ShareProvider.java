/*
 * Builds the row of share buttons for one job and carries out the chosen share. The constructor
 * probes which messaging apps can open their base URL scheme, keeps those plus SMS as available,
 * and shows up to three of them followed by OTHER. placeIn inflates a button per visible app, and
 * each button's click calls share. share picks an SMS intent, a Facebook dialog, the general
 * sharing chooser or an app URL, then fires a Share analytics event listing the channels.
 */
package com.sylara.app.ui.providers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.sylara.app.App;
import com.sylara.app.MainActivity;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.analytics.EventProperty;
import com.sylara.app.data.job.model.Job;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.ui.common.SharingUtil;
import com.sylara.app.utils.Strings;

import java.util.ArrayList;
import java.util.List;

public class ShareProvider {


    /**
     * Each app has a title, a base URL used to detect whether it is installed, a share URL prefix
     * that the encoded message is appended to, and an icon.
     */
    public enum ShareApp {
        WHATSAPP("WhatsApp", "whatsapp://send", "whatsapp://send?text=", R.drawable.ic_share_whatsapp),
        MESSENGER("Messenger", "fb-messenger://", "fb-messenger://dialog/share", R.drawable.ic_share_messanger),
        TELEGRAM("Telegram", "tg://", "tg://msg?text=", R.drawable.ic_share_telegram),
        VIBER("Viber", "viber://", "viber://forward?text=", R.drawable.ic_share_viber),
        LINE("Line", "line://", "line://msg/text/", R.drawable.ic_share_line),
        FACEBOOK("Facebook", "fb://", "", R.drawable.ic_share_facebook),
        TWITTER("Twitter", "twitter://post", "twitter://post?message=", R.drawable.ic_share_tweeter),
        /**
         * These titles are resolved from string resources when the enum is first initialized.
         */
        SMS(Strings.getText(R.string.share_sms), "", "", R.drawable.ic_share_sms),
        OTHER(Strings.getText(R.string.other), "", "", R.drawable.ic_share_other);

        private final String title;
        private final String baseUrl;
        private final String shareUrl;
        private final int imageResId;

        ShareApp(String title, String baseUrl, String shareUrl, int imageResId) {
            this.title = title;
            this.baseUrl = baseUrl;
            this.shareUrl = shareUrl;
            this.imageResId = imageResId;
        }

        public String getTitle() {
            return title;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public int getImageResId() {
            return imageResId;
        }

        /**
         * Lower-cased constant name, for example "whatsapp", as used in analytics.
         */
        public String getRawValue() {
            return toString().toLowerCase();
        }
    }

    private final Context context;
    final RockyRetrofitCallerInterface callerInterface;
    final Job job;
    private final List<ShareApp> visibleApps = new ArrayList<>();
    private final List<ShareApp> availableApps = new ArrayList<>();


    public ShareProvider(Context context, RockyRetrofitCallerInterface callerInterface, Job job) {
        this.context = context;
        this.callerInterface = callerInterface;
        this.job = job;
        // One intent is reused: its data is replaced for each app before resolveActivity checks
        // whether any activity handles it.
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        for (ShareApp app : ShareApp.values()) {
            sendIntent.setData(Uri.parse(app.getBaseUrl()));
            if(sendIntent.resolveActivity(context.getPackageManager()) != null) {
                availableApps.add(app);
            }
        }
        // SMS is added after the probe, so it is always available and becomes visible whenever
        // fewer than three apps were found.
        availableApps.add(ShareApp.SMS);
        for (ShareApp shareApp : availableApps) {
            // At most three apps are visible. For available [WHATSAPP, TELEGRAM, VIBER, LINE,
            // SMS], the buttons are WHATSAPP, TELEGRAM, VIBER and OTHER; if only SMS is available,
            // they are SMS and OTHER.
            if(visibleApps.size() == 3) {
                break;
            }
            visibleApps.add(shareApp);
        }
        // OTHER is always the last button, added outside the cap.
        visibleApps.add(ShareApp.OTHER);
    }

    public List<String> getAvailbleAppNames() {
        List<String> names = new ArrayList<>();
        for (ShareApp app : availableApps) {
            names.add(app.getRawValue());
        }
        return names;
    }

    public List<String> getVisibleAppNames() {
        List<String> names = new ArrayList<>();
        // OTHER is left out of the visible names reported to analytics.
        for (ShareApp app : visibleApps) {
            if(app == ShareApp.OTHER) {
                continue;
            }
            names.add(app.getRawValue());
        }
        return names;
    }

    public void placeIn(ViewGroup parent) {
        // Existing children are removed first, so calling placeIn again does not duplicate the
        // buttons.
        parent.removeAllViews();
        for (ShareApp shareApp : visibleApps) {
            View view = getAppView(shareApp, parent);
            parent.addView(view);
        }
    }

    protected View getAppView(final ShareApp shareApp, ViewGroup viewGroup) {
        // Inflated without attaching; placeIn adds it to the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.share_action_button, viewGroup, false);
        new ShareButtonBinder(view).bindTo(shareApp);
        return view;
    }

    protected void share(ShareApp shareApp) {
        final String url = this.job.sharingUrl;
        // The message text puts the job's sharing URL into the resource mask.
        String messageText = String.format(Strings.getText(R.string.sharing_message_mask), url);

        if(shareApp == ShareApp.SMS) {
            Intent sntIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
            sntIntent.putExtra("sms_body", messageText);
            context.startActivity(sntIntent);
        } else if (shareApp == ShareApp.MESSENGER || shareApp == ShareApp.FACEBOOK) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(job.sharingUrl))
                    .build();
            // For Messenger and Facebook, the context must be a MainActivity, or this cast throws.
            MainActivity currentActivity = (MainActivity) context;
            if(shareApp == ShareApp.MESSENGER) {
                MessageDialog shareDialog = new MessageDialog(currentActivity);
                shareDialog.show(content);
            } else {
                ShareDialog shareDialog = new ShareDialog(currentActivity);
                shareDialog.show(content);
            }
        } else {
            if(shareApp == ShareApp.OTHER) {
                // OTHER passes only the URL to the sharing chooser, not the formatted message.
                Intent intent = SharingUtil.getSharingIntent(url);
                SharingUtil.startSharingActivity(context, intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareApp.getShareUrl() + Uri.encode(messageText)));
                context.startActivity(intent);
            }
        }

        App.getAppState().getDevicePosition();
        // Fires right after the share is launched, with status "started"; distance is measured
        // from the last search position to the job.
        new AnalyticsEvent(EventAction.Share)
                .put("object", "job")
                .put("status", "started")
                .put("address", job.address)
                .put("company", job.companyName)
                .put("photo", job.getImageUri(2))
                .put("description", job.description)
                .put("created", EventProperty.Created.getBucket(job.createDate))
                .put("distance", EventProperty.Distance.getBucket(Location.distance(App.getAppState()
                        .userPreferences.getLastSearchPosition().getLocation(), job.location)))
                .put("context", "widget")
                .put("available channels", EventProperty.
                        convertToString(getAvailbleAppNames().toArray(new String[getAvailbleAppNames().size()])))
                .put("visible channels", EventProperty.
                        convertToString(getVisibleAppNames().toArray(new String[getVisibleAppNames().size()])))
                .put("channel",shareApp.getRawValue())
                .fire();
    }

    /**
     * Inner class, so each button calls share on the provider that created it.
     */
    protected class ShareButtonBinder extends JTBinder<ShareApp> {

        @InjectView(R.id.share_action_image) ImageView imageView;
        @InjectView(R.id.share_action_title) TextView textView;

        public ShareButtonBinder(View itemView, JTBinder <ShareApp>... innerBinders) {
            super(itemView, innerBinders);
        }

        @Override
        public void bindTo(final ShareApp item) {
            super.bindTo(item);
            imageView.setImageResource(item.getImageResId());
            textView.setText(item.getTitle());
            // The click listener captures the bound app, so each button shares through its own
            // channel.
            itemView.setOnClickListener(ignored -> ShareProvider.this.share(item));
        }
    }


}
