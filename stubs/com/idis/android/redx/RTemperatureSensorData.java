// Stand-in for the device SDK's RTemperatureSensorData: one named temperature reading.
package com.idis.android.redx;

public class RTemperatureSensorData {
    private final String name;
    private final double value;

    public RTemperatureSensorData(String name, double value) {
        this.name = name;
        this.value = value;
    }

    public String name() {
        return name;
    }

    public double value() {
        return value;
    }
}
