/*
 * Extends the UHF contract with an IP and port setter, Ethernet and Wi-Fi configuration calls, and
 * Wi-Fi and service version queries.
 */
package com.pelberio.shared.vrreaderapi.interfaces;

public interface IRFIDWithUHFNetwork extends IUHF {
    void setIPAndPort(String ip, int port);

    public boolean setEthernetConfigInfo();
    public boolean setWifiConfigInfo();

    String getWifiInfo();

    String getTcpServiceVersion();
}
