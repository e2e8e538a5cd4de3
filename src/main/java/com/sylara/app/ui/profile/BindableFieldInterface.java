/*
 * Lets a field view take its values from either a profile or a company.
 */
package com.sylara.app.ui.profile;

import com.sylara.app.data.company.model.Company;
import com.sylara.app.data.profile.model.Profile;

public interface BindableFieldInterface {


    void bindTo(Profile data);

    void bindTo(Company data);
}
