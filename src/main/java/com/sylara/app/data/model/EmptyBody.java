/*
 * Has no fields or methods of its own.
 */
package com.sylara.app.data.model;

public class EmptyBody {}
