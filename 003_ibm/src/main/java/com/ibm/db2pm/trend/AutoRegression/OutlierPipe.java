/*
 * Filters outliers from a value series with parallel timestamps, writing kept or clamped values
 * with their timestamps to output Vectors. stream picks a window length, by entropy search or a
 * square-root estimate, then hands off to streamWithFixedWindow; GLOBAL_MODE instead judges every
 * value against the mean and spread of the whole series. In the windowed path each value is judged
 * against mean plus or minus two standard deviations of a window holding it, which the inner Std
 * keeps as running sums. The pipe fields are rebuilt at the start of each streaming call, so calls
 * on one instance must not overlap.
 */
package com.ibm.db2pm.trend.AutoRegression;

import java.util.Vector;

public class OutlierPipe {
    // treatment mode
    public static final int REMOVE_OUTLIER = 1; // delete outlier from the stream
    /**
     * Any treatment other than SMOOTH_OUTLIER drops an outlier together with its timestamp;
     * SMOOTH_OUTLIER writes the value clamped to the band edge instead.
     */
    public static final int SMOOTH_OUTLIER = 2; // smooth outlier

    /**
     * Modes only matter below 100000 values; an unlisted mode uses the whole series as one window.
     */
    public static final int ENTROPY_MODE = 1;           // optimum max
    public static final int ENTROPY_OPTIMIZED_MODE = 2; // optimum limited
    public static final int GLOBAL_MODE = 3;            // global normalisation
    public static final int OLD_ENTROPY_MODE = 4;            // old entropy

    /**
     * Values of the current window, oldest first, with pipeTimeStamps kept index-aligned and std
     * holding the same values' sums.
     */
    private Vector pipeValues;
    private Vector pipeTimeStamps;
    private Std std;

    /***
     * stream data
     * @param mode
     * @param treatment
     * @param inValues
     * @param inTimeStamps
     * @param outValues
     * @param outTimeStamps
     * @return
     */
    public int stream(int mode, int treatment, Vector inValues, Vector inTimeStamps,
            Vector outValues, Vector outTimeStamps) {

        // Empty or null input, or a null output, returns 0 without writing anything.
        if (inValues == null || inValues.isEmpty()) {
            return 0;
        }
        if (inTimeStamps == null || inTimeStamps.isEmpty()) {
            return 0;
        }
        if (outValues == null || outTimeStamps == null) {
            return 0;
        }

        int size = inValues.size();
        pipeValues = new Vector(10);
        pipeTimeStamps = new Vector(10);
        std = new Std();
        int pipeSize;

        // For very large vectors the pipe size is estimated instead of searched
        if(size<100000){
            if(mode == ENTROPY_MODE){
                Entropy entropy = new Entropy();
                pipeSize = entropy.getOptimumWindow(inValues);
            } else if(mode == ENTROPY_OPTIMIZED_MODE){
                // Search bound: for 400 values 3*sqrt(400) = 60, doubled to 120 because 120 < 400,
                // so windows 3 to 120 are scored; for 20 values it stays 13.
                int s = getSearchStartValue(size);
                if (2*s < size) {
                    s = 2*s;
                }
                Entropy entropy = new Entropy();
                pipeSize = entropy.getOptimumWindow(inValues, 0, s);
            } else if(mode == OLD_ENTROPY_MODE ){
                // This mode writes nothing and returns 0.
                return 0;
            } else if(mode == GLOBAL_MODE ){
                // Global mode writes its output but reports 0 as its window.
                streamGlobal(treatment, inValues, inTimeStamps, outValues, outTimeStamps);
                return 0;
            } else {
                pipeSize = size;
            }
        } else {
            // Above the search limit the window is 3*sqrt(size), e.g. 948 for 100000 values.
            pipeSize = getSearchStartValue(size);
        }

        int K2 = 10;
        // Clamped to at least 10 and at most the series length, so a series shorter than 10
        // becomes a single window.
        if (pipeSize < K2)  pipeSize = K2;
        if (pipeSize > size) pipeSize = size;

        return streamWithFixedWindow(pipeSize, treatment, inValues, inTimeStamps, outValues, outTimeStamps);

    }

    /**
     * stream data through a pipe of fixed length
     * @param pipeSize
     * @param treatment
     * @param inValues
     * @param inTimeStamps
     * @param outValues
     * @param outTimeStamps
     * @return
     */
    public int streamWithFixedWindow (int pipeSize, int treatment,Vector inValues, Vector inTimeStamps,
            Vector outValues, Vector outTimeStamps) {

        if (inValues == null || inValues.isEmpty()) {
            return 0;
        }
        if (inTimeStamps == null || inTimeStamps.isEmpty()) {
            return 0;
        }
        if (outValues == null || outTimeStamps == null) {
            return 0;
        }

        int size = inValues.size();
        pipeValues = new Vector(10);
        pipeTimeStamps = new Vector(10);
        std = new Std();

        int K2 = 10;
        if (pipeSize < K2)  pipeSize = K2;
        if (pipeSize > size) pipeSize = size;

        // The first pipeSize values fill the window without being emitted.
        for (int i=0; i<pipeSize; i++){
            initPipe(inValues.get(i), inTimeStamps.get(i));
        }

        // Each new value pushes out the oldest, which is judged before it leaves.
        for (int i=pipeSize; i<size; i++){
            streamPipe(treatment,inValues.get(i), inTimeStamps.elementAt(i),outValues, outTimeStamps);
        }

        // Drains the last window; these values are judged against the final window's sums, which
        // no longer change.
        for (int i=0; i<pipeSize; i++){
            getPipe(treatment, outValues, outTimeStamps);
        }

        // Returns the window actually used after clamping.
        return pipeSize;
    }

    private void streamGlobal (int treatment, Vector inValues, Vector inTimeStamps,
            Vector outValues, Vector outTimeStamps){

        if (inValues == null || inValues.isEmpty()) {
            return;
        }
        if (inTimeStamps == null || inTimeStamps.isEmpty()) {
            return;
        }
        if (outValues == null || outTimeStamps == null) {
            return;
        }

        int size = inValues.size();
        std = new Std();

        Object data = null;
        Object time = null;
        // All values are summed first so each one is judged against the whole series.
        for (int i=0; i<size; i++){
            data = inValues.get(i);
            std.add(((Double)data).doubleValue());
        }

        for (int i=0; i<size; i++){
            data = inValues.get(i);
            time = inTimeStamps.get(i);
            double value = ((Double)data).doubleValue();
            double smoothed = std.getSmoothed(value);
            if (smoothed == value) {
                outValues.addElement(data);
                outTimeStamps.addElement(time);
            } else if (treatment == SMOOTH_OUTLIER) {
                outValues.addElement(new Double(smoothed));
                outTimeStamps.addElement(time);
            }
        }
    }

    private void initPipe (Object data, Object timeStamp) {
        std.add(((Double)data).doubleValue());
        pipeValues.addElement(data);
        pipeTimeStamps.addElement(timeStamp);
    }

    private void streamPipe (int treatment, Object data, Object timeStamp, Vector outValues, Vector outTimeStamp){
        // The oldest value is judged while still counted in the sums, then removed before the
        // incoming value is added, keeping the window at pipeSize.
        Object orgValue = pipeValues.remove(0);
        Object orgTimeStamp = pipeTimeStamps.remove(0);

        double value = ((Double)orgValue).doubleValue();
        double smoothed = std.getSmoothed(value);
        std.remove(value);

        // getSmoothed returns the value unchanged only for inliers, so equality marks a value to
        // keep.
        if (smoothed == value) {
            outValues.addElement(orgValue);
            outTimeStamp.addElement(orgTimeStamp);
        } else if (treatment == SMOOTH_OUTLIER) {
            // write smoothed value
            outValues.addElement(new Double(smoothed));
            outTimeStamp.addElement(orgTimeStamp);
        }

        std.add(((Double)data).doubleValue());
        pipeValues.addElement(data);
        pipeTimeStamps.addElement(timeStamp);
    }


    /**
     * No std.remove here, so every drained value sees the same final statistics; an empty pipe
     * does nothing.
     */
    private void getPipe (int treatment, Vector outValues, Vector outTimeStamp){
        if (pipeValues.isEmpty()) {
            return;
        }

        Object orgValue = pipeValues.remove(0);
        Object orgTimeStamp = pipeTimeStamps.remove(0);

        double value = ((Double)orgValue).doubleValue();
        double smoothed = std.getSmoothed(value);

        if (smoothed == value) {
            outValues.addElement(orgValue);
            outTimeStamp.addElement(orgTimeStamp);
        } else if (treatment == SMOOTH_OUTLIER) {
            // write smoothed value
            outValues.addElement(new Double(smoothed));
            outTimeStamp.addElement(orgTimeStamp);
        }
    }

    /**
     * Calculation of the initial Pipe Size in order to achieve faster optimal window calculation
     * @param size number of inValues
     * @return pipesize
     */
    private int getSearchStartValue(int size) {
        // Truncated 3*sqrt(size): 10000 values give 300.
        int K1 = 3;
        int Os = (int) (K1 * Math.sqrt(size));
        return Os;
    }

    // -------------------------------------------------------------------------
    // Std inner class
    // -------------------------------------------------------------------------
    private class Std {
        /**
         * Running sum, not the mean; getSmoothed divides it by xN.
         */
        private double xMean = 0;
        private double xSquare = 0;
        private long xN = 0;

        private double scale = 2;       // sigma scale

        Std() {
        }

        public void add (double data) {
            xMean += data;
            xSquare += data*data;
            xN += 1;
        }

        public void remove (double data) {
            xMean -= data;
            xSquare -= data*data;
            xN -= 1;
        }

        public double getStd() {
            if (xN==0) {
                return 0;
            }
            // Sample standard deviation from the running sums, needing at least two values.
            double tmp = ((double)xN * xSquare - xMean * xMean)/((double)xN * ((double)xN -1));
            return Math.sqrt(tmp);
        }

        /**
         * Clamps to mean plus or minus two standard deviations; an empty window returns the value
         * unchanged.
         */
        public double getSmoothed (double data) {
            if (xN==0) {
                return data;
            }

            double mean = xMean/(double)xN;
            double std = getStd();
            double s = scale * std;
            double U = mean + s;        // Upper Limit
            double L = mean - s;        // Lower Limit

            if (data < L) {
                return L;
            } else if (data > U) {
                return U;
            }

            return data;
        }
    }

}
