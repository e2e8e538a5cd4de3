/*
 * A UI event carrying mutable SsoData, posted through UIEvent.fire.
 */
package com.sylara.core.events

import com.sylara.core.SsoData

class LaunchAppViaSsoEvent(
    var ssoData: SsoData
) : UIEvent()
