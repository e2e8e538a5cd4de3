/*
 * Employer external-auth body: the role is fixed to Employer and the company's name, location,
 * address, city and country code are copied field by field. company must be non-null, and location
 * holds the same Location object rather than a copy.
 */
package com.sylara.app.data.model;

import com.sylara.app.data.company.model.CompanyInfo;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.profile.model.Role;

public class EMExternalAuthRequestBody extends ExternalAuthRequestBody {
    public final String companyName;
    public final Location location;
    public final String address;
    public final String city;
    public final String countryCode;

    public EMExternalAuthRequestBody(String accessToken, CompanyInfo company) {
        super(accessToken, Role.Employer);
        this.companyName = company.name;
        this.location = company.location;
        this.address = company.address;
        this.city = company.city;
        this.countryCode = company.countryCode;
    }
}
