/*
 * A Profile that also carries the employer's company details.
 */
package com.sylara.app.data.profile.model.services;

import com.sylara.app.data.company.model.CompanyInfo;
import com.sylara.app.data.profile.model.Profile;

public class EmployerProfile extends Profile {

    public CompanyInfo company;
}
