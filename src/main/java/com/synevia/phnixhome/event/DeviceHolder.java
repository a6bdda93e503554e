package com.synevia.phnixhome.event;

/**
 * A change of DeviceManager's device list. id is the kind: 101 loaded, 102 reloaded, 0 device
 * added (reload the list), 1 device changed, 2 device removed; level is the position of the device
 * concerned.
 */
public class DeviceHolder {
    private final int id;
    private final int level;

    public DeviceHolder(int id, int level) {
        this.id = id;
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }
}
