/*
 * Picks one of the given values per device: the absolute hash of the device id, modulo the list
 * size, indexes the list.
 */
package com.sylara.app.utils;

import com.sylara.app.rocky.Device;

public class Destiny {
    public static int getCaste(FunList<Integer> castes) {
        if (castes.size() == 0) {
            throw new RuntimeException("Specify at least one cast");
        }
        int deviceId = Math.abs(Device.getId().hashCode());
        return castes.get(deviceId % castes.size());
    }
}
