/*
 * Stores a Company in Realm as a JSON string keyed by a token, and rebuilds the Company object
 * from that string when it is read. The Company field is marked @Ignore, so only token and
 * representation are persisted.
 */
package com.sylara.app.data.realm.model;

import com.sylara.app.data.common.JsonUtil;
import com.sylara.app.data.company.model.Company;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class RLMCompany extends RealmObject {

    @PrimaryKey
    @Index
    private String token;

    private String representation;

    public RLMCompany() {
    }

    public void setRepresentation(String representation) {
        this.representation = representation;
    }

    @Ignore
    private Company company;

    /**
     * Serializes the company to JSON immediately and gives it the fixed token "company";
     * getCompany later replaces that token with one built from the company id.
     */
    public RLMCompany(Company company) {
        this.company = company;
        this.token = "company";
        this.representation = JsonUtil.toJson(company);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRepresentation() {
        return representation;
    }

    /**
     * Parses the stored JSON only on the first call and caches the result in the ignored field.
     * Whenever a company is available, token is rewritten as "company_" plus info.id, so id 42
     * gives "company_42".
     */
    public Company getCompany() {
        if (this.company == null) {
            this.company = JsonUtil.fromJson(getRepresentation(), Company.class);
        }

        if (this.company != null) {
            token = "company_" + this.company.info.id;
        }

        return this.company;
    }
}
