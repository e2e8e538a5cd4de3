/*
 * Edits the current company's name, description and location on a working copy. Changes reach the
 * shared app state only after the server accepts them. onCreate builds the copy, either from the
 * saved bundle or from the app state's company. onViewCreated applies any position waiting in the
 * state handler and fills the text fields. Choosing the confirm action runs closeFragment(true),
 * which compares, validates and sends the update. On success it stores the copy in app state and
 * closes. editedModel has to be set in onCreate, because the later callbacks all read it.
 */
package com.sylara.app.ui.employer;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.annotations.ToolbarAction;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.Parcels;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.data.company.CompanyProvider;
import com.sylara.app.data.company.model.Company;
import com.sylara.app.data.company.model.CompanyInfo;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.common.JTMapFragment;
import com.sylara.app.ui.model.JTMapSettings;
import com.sylara.app.ui.model.ZoomLevel;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.utils.Strings;

@WithToolbar(
        title = R.string.edit_profile,
        withBack = true,
        menu = R.menu.confirm_menu)
public class EMCompanyEditFragment extends BaseFragment {


    @InjectView(R.id.company_name_edit)
    protected TextView companyNameEdit;
    @InjectView(R.id.company_description_edit)
    protected TextView companyDescriptionEdit;
    @InjectView(R.id.company_address)
    protected TextView companyAddress;

    /**
     * Working copy of the company. The position is written into it as soon as it arrives, but the
     * typed name and description are copied in only on confirm.
     */
    private Company editedModel;

    private final String CompanyKey = "CompanyKey";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved copy takes priority, so edits and a chosen location survive recreation.
        // Otherwise a fresh copy is used, which keeps the app state untouched until the server
        // succeeds.
        if (savedInstanceState != null && savedInstanceState.containsKey(CompanyKey)) {
            editedModel = Parcels.unwrap(savedInstanceState.getParcelable(CompanyKey));
        } else {
            editedModel = App.getAppState().getCompany().copy();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_company_edit;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // popValue removes the entry, so a returned position is applied only once, and that
        // happens before the fields are bound.
        if (getStateHandler().hasValue("Location")) {
            Position position = (Position) getStateHandler().popValue("Location");
            updatePosition(position);
        }
        bindTo(editedModel.info);
    }

    private void updatePosition(Position position) {
        editedModel.setPosition(position);
    }

    private void bindTo(CompanyInfo info) {
        companyNameEdit.setText(info.name);
        companyDescriptionEdit.setText(info.aboutUsInfo);
        companyAddress.setText(info.address);
    }

    @Override
    protected void closeFragment(boolean accept) {
        // editedModel.info.name still holds the text from before this edit, since it is
        // overwritten only further down. Location, however, is compared with the app-state
        // company, because updatePosition has already changed the copy.
        boolean nameChange = !Strings.fromCharSequence(companyNameEdit.getText())
                .equals(editedModel.info.name);
        boolean descriptionChanged = !Strings.fromCharSequence(companyDescriptionEdit.getText())
                .equals(editedModel.info.aboutUsInfo);
        boolean locationChanged = !App.getAppState()
                .getCompany().info.location
                .equals(editedModel.info.location);

        // Cancelling closes without a request. So does confirming when all three comparisons find
        // no change.
        if (!accept || !(nameChange || descriptionChanged || locationChanged)) {
            closeFragment();
            return;
        }


        // An empty name blocks the save. The error is shown on the field and the fragment stays
        // open.
        if (!Strings.hasValue(companyNameEdit.getText())) {
            companyNameEdit.setError(Strings.getText(R.string.empty_field_company_name));
            return;
        }

        editedModel.info.name = Strings.fromCharSequence(companyNameEdit.getText());
        editedModel.info.aboutUsInfo = Strings.fromCharSequence(companyDescriptionEdit.getText());

        // On failure nothing closes and the app state keeps the old company. The copy, though,
        // already holds the new texts.
        CompanyProvider.update(editedModel.info,
                new RockyRetrofitEmptyCallback<JTMeta>(getFragment()) {
                    @Override
                    public void success(JTMeta jtMeta) {
                        super.success(jtMeta);
                        App.getAppState().updateCompany(EMCompanyEditFragment.this.editedModel);
                        EMCompanyEditFragment.this.closeFragment();
                    }
                });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The whole copy is saved, including any position already applied, so onCreate can restore
        // it.
        outState.putParcelable(CompanyKey, Parcels.wrap(editedModel));
    }

    @OnClick(R.id.location_layout)
    protected void openLocationChooser() {
        CompanyInfo info = editedModel.info;

        // Opens the map screen in edit mode at street zoom, centred on the copy's current
        // location, with this fragment as parent.
        RouterTransaction.forScreen(JTMapFragment.class)
                .withArgs(JTMapFragment.getBundle(
                        JTMapSettings.withPosition(new Position(info.location, info.countryCode, info.city, info.address))
                                .setBarSettings(info.name, info.address)
                                .setMapZoomLevel(ZoomLevel.Street)
                                .inEditMode()
                ))
                .withParent(getFragment())
                .open();
    }

    @ToolbarAction(R.id.menu_action_confirm)
    public void actionConfirm() {
        closeFragment(true);
    }
}
