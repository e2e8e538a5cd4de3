/*
 * Holds one dialling entry: calling code, ISO code and display name, plus the fallback used when
 * no country matches.
 */
package com.sylara.app.data.phone.model;

public class Country {
    public static final Country Default = new Country(44, "GB", "United Kingdom");

    private String name;
    private String isoName;
    private int code;

    public String getName() { return name; }
    public String getIsoName() { return isoName; }
    public int getCode() { return code; }

    public Country() {}

    /**
     * The argument order is code, ISO name, display name, as CountriesProvider passes the CSV
     * columns.
     */
    public Country(int code, String isoName, String name) {
        this.name = name;
        this.isoName = isoName;
        this.code = code;
    }
}
