/*
 * Immutable: both ints are set once in the constructor and only read afterwards.
 */
package com.synevia.phnixhome.event;

/**
 * A change of DeviceManager's device list. id is the kind: 101 loaded, 102 reloaded, 0 device
 * added (reload the list), 1 device changed, 2 device removed; position is that of the device
 * concerned.
 */
public class DeviceHolder {
    private final int id;
    private final int position;

    public DeviceHolder(int id, int position) {
        this.id = id;
        this.position = position;
    }

    public int getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }
}
