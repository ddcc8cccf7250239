package com.galvedex.data.repository;

import com.galvedex.data.models.common.DeviceAddress;

/**
 * Contract to manage device address persistence.
 */
public interface DeviceAddressStore {
    DeviceAddress getDeviceAddress();

    void setDeviceAddress(DeviceAddress address);
}
