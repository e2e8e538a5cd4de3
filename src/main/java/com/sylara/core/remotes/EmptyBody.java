/*
 * Declares a class with no fields, methods or state of its own.
 */
package com.sylara.core.remotes;

public class EmptyBody { /* EMPTY */ }
