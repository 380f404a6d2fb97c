package com.ibm.datatools.perf.repository.api.access.metrics.result;

/**
 * The kind of value a metric delivers.
 */
public enum DataType {
    Integer, Time, Unknown;

    /**
     * Maps a counter's database host type (short, int and long are integers, 6 is time) to a data
     * type. Any other or a null counter type is Unknown.
     */
    public static DataType getDataTypeForCounterType(java.lang.Integer counterType) {
        if (counterType == null) {
            return Unknown;
        }
        switch (counterType.intValue()) {
            case 4: // short
            case 5: // int
            case 9: // long
                return Integer;
            case 6: // time
                return Time;
            default:
                return Unknown;
        }
    }
}
