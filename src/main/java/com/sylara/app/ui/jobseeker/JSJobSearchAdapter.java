/*
 * Turns the items of a job-list provider into list rows: job cards, highlighted job cards, and
 * three widget rows (increase radius, a 10 km separator and change city). getItemViewType asks
 * JobItemViewType to classify the item at each position. createBinder then maps that code to a
 * binder and layout. The job binders fill the card from the Job, and a tap on the card opens the
 * job profile. The widget binders call back into the provider, or open a map screen with the
 * owning fragment as parent, through the adapter's provider and parentFragment.
 */
package com.sylara.app.ui.jobseeker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.data.job.model.Job;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.common.BaseJobsAdapter;
import com.sylara.app.ui.common.JSJobProfileFragment;
import com.sylara.app.ui.common.JTMapFragment;
import com.sylara.app.ui.common.JobItemViewType;
import com.sylara.app.ui.model.JTMapSettings;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.ui.providers.AbstractJobListProvider;
import com.sylara.app.utils.Strings;
import com.squareup.picasso.Picasso;

public class JSJobSearchAdapter extends BaseJobsAdapter {

    /**
     * This is the fragment passed to withParent when the change-city map screen is opened.
     */
    BaseFragment parentFragment;

    public JSJobSearchAdapter(BaseFragment fragment, AbstractJobListProvider provider) {
        super(provider);
        parentFragment = fragment;
    }

    @Override
    protected JTBinder<Job> createBinder(ViewGroup parent, int viewType) {
        // Job and HighlightedJob share JobBinder and differ only in the layout inflated. A code
        // that matches none of the five cases leaves binder null.
        JTBinder<Job> binder = null;
        JobItemViewType itemViewType = JobItemViewType.byCode(viewType);
        switch (itemViewType) {
            case Job:
                binder = new JobBinder(inflate(parent, R.layout.job_list_item));
                break;
            case HighlightedJob:
                binder = new JobBinder(inflate(parent, R.layout.job_list_item_highlighted));
                break;
            case IncreaseRadiusWidget:
                binder = new IncreaseRadiusBinder(inflate(parent, R.layout.list_widget_10km_btn));
                break;
            case Separator10kmWidget:
                binder = new Separator10kmBinder(inflate(parent, R.layout.list_widget_10km_separator));
                break;
            case ChangeCityWidget:
                binder = new ChangeCityBinder(inflate(parent, R.layout.list_widget_change_city));
                break;
        }
        return binder;
    }

    @Override
    public int getItemViewType(int position) {
        // Items that classify as None fall back to the base adapter's view type, so only
        // recognised items get one of the special codes above.
        JobItemViewType itemViewType = JobItemViewType.byItem(provider.get(position));
        return itemViewType == JobItemViewType.None ? super.getItemViewType(position) : itemViewType.getCode();
    }

    /**
     * JobBinder is static because it needs nothing from the adapter. The widget binders below are
     * inner classes because they use the adapter's provider or parentFragment.
     */
    static class JobBinder extends JTBinder<Job> {

        @InjectView(R.id.image_view)
        ImageView imageView;
        @InjectView(R.id.title_text)
        TextView titleTextView;
        @InjectView(R.id.address_text)
        TextView addressTextView;
        @InjectView(R.id.company_text)
        TextView companyTextView;
        @InjectView(R.id.distance_text)
        TextView distanceTextView;
        @InjectView(R.id.job_category_txt)
        TextView categoryTxt;

        /**
         * currJob is kept so that the click handler knows which job the row currently shows.
         */
        Job currJob;

        JobBinder(View view, JTBinder<Job>... next) {
            super(view, next);
        }

        @Override
        public void bindTo(Job item) {
            super.bindTo(item);

            // Rows are recycled, so any image load still pending for the previous job is cancelled
            // first. Otherwise it could land in this row after the new image is requested.
            Picasso.with(itemView.getContext()).cancelRequest(imageView);

            currJob = item;

            // Visibility follows hasCategory, but the text is set in every case from
            // getCategory().
            categoryTxt.setVisibility(item.hasCategory() ? View.VISIBLE : View.GONE);
            categoryTxt.setText(item.getCategory().getCategoryName());

            titleTextView.setText(item.description);
            companyTextView.setText(item.companyName);
            addressTextView.setText(item.address);

            // Distance is measured from the user's last search position, not the device location,
            // so it changes when a new search position is stored.
            Position searchPosition = App.getAppState().userPreferences.getLastSearchPosition();
            float distance = Location.distance(item.location, searchPosition.getLocation());
            String distanceText = Strings.getDistanceText(distance);
            distanceTextView.setText(distanceText);
            Picasso.with(itemView.getContext()).load(item.getImageUri(2))
                    .placeholder(item.placeholderImageId())
                    .error(item.errorImageId())
                    .fit()
                    .centerCrop()
                    .into(imageView);
        }

        @OnClick(R.id.root)
        protected void openJobProfile() {
            // The profile screen is built from currJob, which holds the job set by the most recent
            // bindTo.
            RouterTransaction.forScreen(JSJobProfileFragment.class)
                    .withArgs(JSJobProfileFragment.getBundle(currJob))
                    .open();
        }
    }


    class IncreaseRadiusBinder extends JTBinder<Job> {

        public IncreaseRadiusBinder(View v, JTBinder<Job>... next) {
            super(v, next);
        }

        @OnClick(R.id.increase_radius_btn)
        public void increaseRadius() {
            ((AbstractJobListProvider) provider).increaseRadius();
        }
    }

    /**
     * The separator row only shows its layout and has no click handling.
     */
    class Separator10kmBinder extends JTBinder<Job> {

        public Separator10kmBinder(View v, JTBinder<Job>... next) {
            super(v, next);
        }
    }

    class ChangeCityBinder extends JTBinder<Job> {

        public ChangeCityBinder(View v, JTBinder<Job>... next) {
            super(v, next);
        }

        @OnClick(R.id.change_city_btn)
        public void changeCity() {
            // Opens the map in edit mode, centred on the provider's current search position, with
            // the user's location shown and a "select location" title.
            // JSJobSearchFragment.onViewCreated is where a stored "Location" value is later
            // applied as the new search position.
            RouterTransaction.forScreen(JTMapFragment.class)
                    .withArgs(JTMapFragment.getBundle(JTMapSettings.withPosition(((AbstractJobListProvider) provider).getPosition())
                    .inEditMode()
                    .showUserLocation()
                    .setBarSettings(Strings.getText(R.string.select_location), null)))
                    .withParent(parentFragment)
                    .open();
        }
    }
}
