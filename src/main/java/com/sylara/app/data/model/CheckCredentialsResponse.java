/*
 * Holds registration status, email validity and a password pattern.
 */
package com.sylara.app.data.model;

public class CheckCredentialsResponse {
    public boolean alreadyRegistered;
    public boolean emailValid;
    public String passwordRegex;
}
