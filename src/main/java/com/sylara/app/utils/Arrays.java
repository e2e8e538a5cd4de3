/*
 * Tests array membership by reference identity (==), so an equal but distinct object is not found.
 */
package com.sylara.app.utils;

public class Arrays {
    public static boolean contains(Object[] source, Object object) {
        for(Object so : source) {
            if (object == so)
                return true;
        }
        return false;
    }
}
