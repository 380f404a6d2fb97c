/*
 * Chooses a sliding-window length for a series by scoring each candidate length with an entropy
 * measure and keeping the highest score. For one length, calculateEntropy slides a window over the
 * values, and the inner Std keeps running sums so each step adds the newest value and drops the
 * oldest without rescanning. Each value gets an outlier strength against a window that contains
 * it, the strengths are scaled to at most one, and their entropy is summed. epsilon sets how many
 * standard deviations from the mean a value must be before it scores.
 */
package com.ibm.db2pm.trend.AutoRegression;

import java.util.Vector;

public class Entropy {
    /**
     * Width of the inlier band in standard deviations; only setEpsilon changes it, and only to
     * values from 1 to 2.
     */
    private double epsilon =1.0;

    /**
     * Constructor
     */
    public Entropy() {
    }

    /**
     * get optimum pipe length for data for all posible pipe length.
     * @param inValues
     * @return windowSize
     */
    public int getOptimumWindow(Vector inValues){
        int size = inValues.size();
        double maxEntropy = 0;
        // If no window scores above zero the full length is returned; ties keep the shorter
        // window, since only a strictly greater score replaces the best.
        int optWindow = size;

        double entropy = 0;
        for (int i=3; i<=size; i++){
            entropy = calculateEntropy(i, inValues);
            if (entropy>maxEntropy){
                maxEntropy = entropy;
                optWindow = i;
            }
        }

        return optWindow;
    }

    /**
     * get optimum pipe length for data for given posible pipe length interval.
     * @param inValues
     * @param intervalStart
     * @param intervalEnd
     * @return windowSize
     */
    public int getOptimumWindow(Vector inValues, int intervalStart, int intervalEnd){
        int size = inValues.size();
        double maxEntropy = 0;
        int optWindow = size;

        double entropy = 0;
        // Windows under 3 are never tried; if the clamped start exceeds the clamped end no window
        // is tried and size is returned.
        if (intervalStart<3){
            intervalStart= 3;
        }
        // a pipe can not be longer than the data
        if (intervalEnd>size){
            intervalEnd = size;
        }
        for (int i=intervalStart; i<=intervalEnd; i++){
            entropy = calculateEntropy(i, inValues);
            if (entropy>maxEntropy){
                maxEntropy = entropy;
                optWindow = i;
            }
        }

        return optWindow;
    }

    /**
     * Set scale factor. [1 <= value <= 2]
     * @param value
     */
    public void setEpsilon(double value){
        // Values outside 1 to 2 are ignored and the current epsilon stays.
        if(value < 1.0 ) {
            return;
        }
        if(value > 2.0) {
            return;
        }
        epsilon = value;
    }

    // -------------------------------------------------------------------------
    // private methods
    // -------------------------------------------------------------------------
    /**
     * entropy Calculation
     * @param window
     * @param inValues
     * @return entropy
     */
    private double calculateEntropy(int window, Vector inValues){
        int l;
        int size = inValues.size();
        Std std = new Std();
        double[] E = new double[size];
        double maxE = 0;


        for(int i=0; i<size; i++) {
            if (i<window){
                std.add((Double)inValues.get(i));
            } else {
                // Index l is the oldest value still in the window, so it is scored before removal;
                // for window 3 and five values, index 0 is scored against values 0 to 2, index 1
                // against 1 to 3, and the loop below scores 2, 3 and 4 against 2 to 4.
                l = i-window;
                double c = ((Double)inValues.get(l)).doubleValue();
                double strength = std.getExceptionalStrength(epsilon, c);
                E[l] = strength;
                if (E[l]>maxE){
                    maxE = E[l];
                }
                std.remove(c);
                std.add((Double)inValues.get(i));
            }
        }

        // The last window is never slid past, so its values are all scored against the same final
        // sums.
        for(int i=0; i<window; i++) {
            l = size-window+i;
            double c = ((Double)inValues.get(l)).doubleValue();
            E[l] = std.getExceptionalStrength(epsilon, c);
            if (E[l]>maxE){
                maxE = E[l];
            }
        }
        // normalize
        if (maxE>0){
            // Dividing by the largest strength puts every nonzero score in the range above 0 up to
            // 1.
            for (int i=0; i<size; i++){
                if(E[i] != 0) {
                    E[i] /=  maxE;

                }
            }
        }
        //calculate entropy
        double entropy = 0;
        // Zero scores are skipped because the log of zero is undefined; each remaining term is at
        // most zero, so the sign flip below gives a nonnegative result.
        for (int i=0; i<size; i++){
            if(E[i] != 0) {
                entropy += E[i] * Math.log(E[i]);
            }
        }

        if (entropy<0) {
            entropy *= -1;
        }

        return entropy;
    }

    // -------------------------------------------------------------------------
    // Std inner class
    // -------------------------------------------------------------------------
    private class Std {
        /**
         * Holds the running sum, not the mean; the mean is derived by dividing by xN.
         */
        private double xMean = 0;
        private double xSquare = 0;
        private long xN = 0;

        private double scale = 2; // sigma scale

        Std() {
        }

        public void add (double data) {
            xMean += data;
            xSquare += data*data;
            xN += 1.0;
        }

        public void remove (double data) {
            xMean -= data;
            xSquare -= data*data;
            xN -= 1.0;
        }

        public double getStd() {
            if (xN==0) {
                return 0;
            }
            // Sample standard deviation from the sums: for 1, 2, 3 the sum is 6 and the squares
            // total 14, so (3*14 - 36)/(3*2) = 1; it needs at least two values.
            double tmp = ((double)xN * xSquare - xMean * xMean)/((double)xN * ((double)xN -1));
            return Math.sqrt(tmp);
        }

        /**
         * Returns 0 inside mean plus or minus epsilon standard deviations, otherwise the distance
         * from the mean in standard deviations; an empty window returns the value itself.
         */
        public double getExceptionalStrength (double epsilon, double data){
            if (xN==0) {
                return data;
            }

            double mean = xMean/(double)xN;
            double std = getStd();
            double s = epsilon * std;
            double U = mean + s; // Upper Limit
            double L = mean - s; // Lower Limit

            if (data < L) {
                return Math.abs((data - mean)/std);
            } else if (data > U) {
                return Math.abs((data - mean)/std);
            }
            return 0;
        }

        /**
         * Clamps a value to mean plus or minus two standard deviations and returns values inside
         * that band unchanged.
         */
        public double getSmoothed (double data) {
            if (xN==0) {
                return data;
            }

            double mean = xMean/(double)xN;
            double std = getStd();
            double s = scale * std;
            double U = mean + s; // Upper Limit
            double L = mean - s; // Lower Limit

            if (data < L) {
                return L;
            } else if (data > U) {
                return U;
            }

            return data;
        }
    } // Std class

} // Entropy class
