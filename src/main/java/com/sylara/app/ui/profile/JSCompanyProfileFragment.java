/*
 * Jobseeker-facing company profile. It gets an owner id from its arguments, either as a wrapped
 * owner or as a raw id. It loads the company for that id and fills in the owner, company, jobs,
 * address and distance views, and passes the location to the map base class. Share, chat, job-row
 * and map clicks each open another screen built from the loaded company. A complaint binder is set
 * up on the same owner id and is registered on the bus only while the fragment is started.
 */
package com.sylara.app.ui.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.analytics.EventProperty;
import com.sylara.app.annotations.ToolbarAction;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.Parcels;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.company.CompanyProvider;
import com.sylara.app.data.company.model.Company;
import com.sylara.app.data.company.model.CompanyInfo;
import com.sylara.app.data.job.model.Job;
import com.sylara.app.data.job.model.Owner;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.profile.model.AvatarMode;
import com.sylara.app.data.profile.model.BaseProfile;
import com.sylara.app.ui.binders.ComplaintBinder;
import com.sylara.app.ui.chat.JSChatMessagesFragment;
import com.sylara.app.ui.common.BaseMapFragment;
import com.sylara.app.ui.common.JSJobProfileFragment;
import com.sylara.app.ui.common.JTMapFragment;
import com.sylara.app.ui.common.SharingUtil;
import com.sylara.app.ui.jobseeker.CompanyJobListAdapter;
import com.sylara.app.ui.model.ComplaintObject;
import com.sylara.app.ui.model.JTMapSettings;
import com.sylara.app.ui.model.ZoomLevel;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.utils.Strings;
import com.linearlistview.LinearListView;
import com.squareup.picasso.Picasso;

@WithToolbar(
        title = R.string.company_profile,
        menu = R.menu.share_menu,
        withBack = true
)
public class JSCompanyProfileFragment extends BaseMapFragment {


    /**
     * Argument keys. Either bundle form can be used to open the screen.
     */
    private static final String JobOwnerKey = "jobOwnerKey";
    private static final String JobOwnerIdKey = "jobOwnerIdKey";


    @InjectView(R.id.profile_image_view)
    ImageView ownerAvatar;

    @InjectView(R.id.profile_name_text)
    TextView ownerName;

    @InjectView(R.id.last_activity_time_txt)
    TextView lastActivityTimeTxt;

    @InjectView(R.id.company_name_txt)
    TextView companyNameTxt;

    @InjectView(R.id.company_jobs_list)
    LinearListView companyJobList;

    @InjectView(R.id.company_jobs_layout)
    LinearLayout companyJobLayout;

    @InjectView(R.id.company_description_txt)
    TextView companyDescriptionTxt;

    @InjectView(R.id.location_txt)
    TextView locationTxt;

    @InjectView(R.id.distance_txt)
    TextView distanceTxt;

    private Company company;
    private long ownerId;

    final CompanyJobListAdapter companyJobListAdapter = new CompanyJobListAdapter();
    private ComplaintBinder complaintBinder;


    /**
     * The profile is wrapped with Parcels; onViewCreated unwraps it and keeps only its id.
     */
    public static Bundle getBundle(BaseProfile jobOwner) {
        Bundle args = new Bundle();
        args.putParcelable(JobOwnerKey, Parcels.wrap(jobOwner));
        return args;
    }

    public static Bundle getBundle(long jobOwnerId) {
        Bundle args = new Bundle();
        args.putLong(JobOwnerIdKey, jobOwnerId);
        return args;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If both keys are present, the raw id wins because it is read second. If neither is
        // present, ownerId stays 0.
        if (getArguments().containsKey(JobOwnerKey)) {
            Owner jobOwner = (Owner) Parcels.unwrap(getArguments().getParcelable(JobOwnerKey));
            this.ownerId = jobOwner.id;
        }

        if (getArguments().containsKey(JobOwnerIdKey)) {
            this.ownerId = getArguments().getLong(JobOwnerIdKey);
        }

        // The binder needs the created view, so it is built here and not in onCreate.
        complaintBinder = new ComplaintBinder(getChildFragmentManager(), getView());
        complaintBinder.bindTo(ComplaintObject.Company, ownerId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The registration here is paired with the unregister in onStop, so the binder gets bus
        // events only while the fragment is visible.
        App.getBus().register(complaintBinder);
    }

    @Override
    public void onStop() {
        App.getBus().unregister(complaintBinder);
        super.onStop();
    }

    @ToolbarAction(R.id.toolbar_share_item)
    public void actionShare() {
        // As with the chat button: nothing to share until the company has loaded.
        if (company == null) return;
        // The distance bucket is measured from the user's last search position to the company's
        // location.
        new AnalyticsEvent(EventAction.Share)
                .put("object", "company")
                .put("status", "started")
                .put("company", company.info.name)
                .put("description", company.info.aboutUsInfo)
                .put("distance", EventProperty.Distance.getBucket(Location.distance(App.getAppState()
                        .userPreferences.getLastSearchPosition().getLocation(), company.info.location)))
                .put("context", "appbar")
                .fire();
        // The share link is built from the "c" type code and the owner id, not a company id.
        SharingUtil.startSharingActivity(getContext(), SharingUtil.intentFromData("c", ownerId));
    }


    @Override
    protected void loadData() {
        super.loadData();

        CompanyProvider.details(ownerId, new RockyRetrofitCallback<JTMeta, Company>(this) {
            @Override
            public void success(JTMeta meta, Company data) {
                // A result that arrives after the fragment is detached is dropped, so views are
                // never touched without a host. Failures still show a dialog.
                if (JSCompanyProfileFragment.this.isAdded()) {
                    // dataLoaded runs first. On the first load company is still null, so only
                    // bindTo(data) fills the views. On a reload both calls bind, first the old
                    // company and then the new one.
                    JSCompanyProfileFragment.this.dataLoaded();
                    JSCompanyProfileFragment.this.bindTo(data);
                }
            }

            @Override
            public void failure(JTProviderError error) {
                JSCompanyProfileFragment.this.showErrorDialog(error.getMessage());
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.company_profile_fragment;
    }

    @OnClick(R.id.send_message_btn)
    void onChatButtonClick() {
        // The click does nothing until the company has loaded.
        if (company != null)
            RouterTransaction.forScreen(JSChatMessagesFragment.class).withArgs(JSChatMessagesFragment.getBundle(company.owner,
                    company.info.name)).open();

    }

    @Override
    protected void dataLoaded() {
        super.dataLoaded();
        // Binds the cached company again so the views are filled on this base-class step too.
        if (company != null)
            bindTo(company);
    }

    private void bindTo(Company company) {
        // The company is stored first, so the share, chat and map handlers can use it even if
        // binding later throws.
        this.company = company;

        Owner owner = company.owner;
        ownerName.setText(owner.getFullName());
        // The active text is lowercased with the default locale.
        lastActivityTimeTxt.setText(Strings.getActiveText(owner.lastOnline).toLowerCase());

        Picasso.with(getContext()).load(owner.getAvatarUri(AvatarMode.Square))
                .placeholder(AvatarMode.Square.placeholderId())
                .error(AvatarMode.Square.errorAvatarId())
                .fit().centerCrop()
                .into(ownerAvatar);

        bindTo(company.info.location, true);

        companyNameTxt.setText(company.info.name);

        companyDescriptionTxt.setText(company.info.aboutUsInfo);
        // The description view is hidden when the text has no value, so no empty block is shown.
        companyDescriptionTxt.setVisibility(Strings.hasValue(company.info.aboutUsInfo) ?
                View.VISIBLE : View.GONE);

        // With no jobs the whole jobs section is hidden, and the adapter keeps whatever data it
        // had before.
        if (company.jobs.size() > 0) {
            companyJobLayout.setVisibility(View.VISIBLE);
            companyJobListAdapter.replaceData(company.jobs);
            companyJobList.setAdapter(companyJobListAdapter);
        } else {
            companyJobLayout.setVisibility(View.GONE);
        }

        locationTxt.setText(company.info.address);
        // The distance is measured from the last search position, not the device's current
        // location, matching the share event.
        Location location = App.getAppState().userPreferences.getLastSearchPosition().getLocation();
        float distance = Location.distance(company.info.location, location);
        String distanceText = Strings.getDistanceText(distance);
        distanceTxt.setText(Strings.getTextWithStringParts(R.string.from_you, distanceText));
        // The row index is used to read the job from the adapter, so it relies on the adapter
        // holding the list just bound.
        companyJobList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView linearListView, View view, int i, long l) {
                RouterTransaction.forScreen(JSJobProfileFragment.class).withArgs(
                        JSJobProfileFragment.getBundle((Job) companyJobListAdapter.getItem(i), false)).open();
            }
        });

        // The menu is rebuilt after the data is bound.
        invalidateOptionsMenu();
    }

    @Override
    protected void onMapClick() {
        // Opens a full map at the company's position with the address in the bar and street-level
        // zoom, with this fragment set as the parent.
        CompanyInfo info = company.info;
        RouterTransaction.forScreen(JTMapFragment.class)
                .withArgs(JTMapFragment.getBundle
                        (JTMapSettings.withPosition(new Position(info.location, info.countryCode, info.city, info.address))
                                .setBarSettings(company.info.name, company.info.address)
                                .setMapZoomLevel(ZoomLevel.Street)))
                .withParent(this)
                .open();
    }
}
