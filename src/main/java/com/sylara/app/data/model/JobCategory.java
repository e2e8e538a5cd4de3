/*
 * Job category with a code, English and Spanish names and an image URL, filled through the
 * Jackson-annotated protected fields.
 */
package com.sylara.app.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.sylara.app.data.ApiConfig;

public class JobCategory {
    public static final String CASH_KEY = "JobCategory_Cash";

    @JsonProperty
    protected String code;
    @JsonProperty
    protected String en;
    @JsonProperty
    protected String es;
    @JsonProperty
    protected String imageUrl;

    public String getCode() {
        return code;
    }

    @JsonIgnore
    public String getCategoryName() {
        // Any language string containing es, ca or eu, such as es-ES, selects the Spanish name;
        // every other language gets the English one.
        return (ApiConfig.getLanguage().contains("es") || ApiConfig.getLanguage().contains("ca") || ApiConfig.getLanguage().contains("eu")) ? es : en;
    }

    public String icon() {
        return imageUrl;
    }

    @Override
    public boolean equals(Object candidate) {
        // Equality compares only code, so every KeyWordCategory equals every other whatever its
        // keyword; a candidate whose code is null throws NullPointerException.
        return candidate != null && candidate instanceof JobCategory && ((JobCategory) candidate).code.equals(code);
    }


    @JsonIgnore
    public static final JobCategory Default = new JobCategory() {{
        code = "default";
        en = "";
        es = "";
    }};

    public static class KeyWordCategory extends JobCategory {
        public KeyWordCategory(String keyword) {
            this.code = "keyword";
            this.en = keyword;
            this.es = keyword;
        }
    }
}
