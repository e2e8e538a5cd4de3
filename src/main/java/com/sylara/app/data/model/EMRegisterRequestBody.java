/*
 * Employer registration body: the avatar URL, first name, last name, email and password go to
 * RegisterRequestBody in that order, and the company's name and place fields are added alongside.
 * Both arguments must be non-null, and location refers to the CompanyInfo's own Location object.
 */
package com.sylara.app.data.model;

import com.sylara.app.data.company.model.CompanyInfo;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.ui.onboarding.RegistrationData;

public class EMRegisterRequestBody extends RegisterRequestBody {
    public final String companyName;
    public final Location location;
    public final String address;
    public final String city;
    public final String countryCode;

    public EMRegisterRequestBody(RegistrationData registrationData, CompanyInfo companyInfo) {
        super(registrationData.avatarUrl, registrationData.firstname, registrationData.lastname, registrationData.email, registrationData.password);
        this.companyName = companyInfo.name;
        this.location = companyInfo.location;
        this.address = companyInfo.address;
        this.city = companyInfo.city;
        this.countryCode = companyInfo.countryCode;
    }
}
