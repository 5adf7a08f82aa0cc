// Stand-in for the device SDK's RPushDevice: what PushManager sends for one device.
package com.idis.android.redx;

public class RPushDevice {
    public String packageName;
    public String androidId;
    public String regKey;
    public String address;
    public byte[] mac;

    public void set(String packageName, String androidId, String regKey, String address, byte[] mac) {
        this.packageName = packageName;
        this.androidId = androidId;
        this.regKey = regKey;
        this.address = address;
        this.mac = mac;
    }
}
