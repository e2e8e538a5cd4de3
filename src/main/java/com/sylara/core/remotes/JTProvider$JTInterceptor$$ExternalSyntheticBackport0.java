/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.sylara.core.remotes;

public abstract class JTProvider$JTInterceptor$$ExternalSyntheticBackport0 {}
