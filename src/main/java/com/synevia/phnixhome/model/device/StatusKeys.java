/*
 * Lazily builds one shared list of twenty device attribute keys on the first call to getStatusKeys
 * and caches it in a static field. Every later call returns that same cached list.
 */
package com.synevia.phnixhome.model.device;

import java.util.ArrayList;
import java.util.List;

public class StatusKeys {
    private static List<String> statusKeys;
    private static List<String> extraKeys;

    public static List<String> getStatusKeys() {
        // The list is built only while the cache is null. The returned object is the cached
        // instance itself, so a caller that adds or removes keys changes them for every later
        // caller.
        if (statusKeys == null) {
            statusKeys = new ArrayList<>();
            statusKeys.add("Power");
            statusKeys.add("Mode");
            statusKeys.add("O10");
            statusKeys.add("Timer1-on");
            statusKeys.add("Timer1-off");
            statusKeys.add("Timer2-on");
            statusKeys.add("Timer2-off");
            statusKeys.add("R08");
            statusKeys.add("R01");
            statusKeys.add("T02");
            statusKeys.add("R04");
            statusKeys.add("R05");
            statusKeys.add("Year");
            statusKeys.add("Month");
            statusKeys.add("Day");
            statusKeys.add("Week");
            statusKeys.add("Hour");
            statusKeys.add("Minute");
            statusKeys.add("Second");
            statusKeys.add("O11");
        }
        return statusKeys;
    }

}
