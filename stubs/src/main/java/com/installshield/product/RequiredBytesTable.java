/*
 * Stand-in for the InstallShield-style installer host (not shipped here): the disk space an
 * action needs, per location.
 */
package com.installshield.product;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequiredBytesTable {
    private final Map<String, Long> bytes = new LinkedHashMap<String, Long>();

    public void addBytes(String location, long count) {
        bytes.merge(location, count, Long::sum);
    }

    public Map<String, Long> getBytes() {
        return bytes;
    }
}
