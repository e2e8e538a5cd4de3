/*
 * Declares one mutable, nullable Activity property for implementers to expose and replace.
 */
package com.sylara

import android.app.Activity

interface IActivityProvider {
    var activity: Activity?
}
