/*
 * Declares an empty public class with no members.
 */
package com.sylara.shell.model;

public class Location_$$ExternalSynthetic0 {}
