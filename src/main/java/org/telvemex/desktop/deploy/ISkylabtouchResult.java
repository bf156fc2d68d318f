package org.telvemex.desktop.deploy;

/**
 * What a SkylabtouchTask ends with: whether a device joined the network, and its BSSID (the
 * device's MAC, 12 hex digits) when it did.
 */
public interface ISkylabtouchResult {

    boolean isSuc();

    String getBssid();
}
