/*
 * Removes outliers from a series of values and timestamps by copying them into fresh Vectors and
 * running them through an OutlierPipe that drops outliers. The first clean lets the pipe choose
 * its window length by entropy search and returns that length. The second takes a window length
 * from the caller and puts earlier cleaned data ahead of the new data, so the length from a first
 * call can be reused on later batches.
 */
package com.ibm.db2pm.trend.AutoRegression;

import java.util.Vector;

public class CleanDataEntropy {

    /**
     * Clean with auto detection of pipe length.
     * @param inNewValues raw data
     * @param outValues good data
     * @param outTimeStamps
     */
    long clean(IDataRange inNewValues, Vector outValues, Vector outTimeStamps){
        // The outputs are emptied first so results never mix with an earlier call; a null output
        // makes the pipe return 0 and write nothing.
        if (outValues!=null){
            outValues.clear();
        }
        if (outTimeStamps!=null){
            outTimeStamps.clear();
        }

        Vector tmpValues = new Vector(100);
        Vector tmpTimeStamps = new Vector(100);
        // Null earlier data means only the new range is copied, as boxed Double and Long pairs.
        mergeData(null, null, inNewValues, tmpValues, tmpTimeStamps);

        OutlierPipe outlierPipe = new OutlierPipe();
        // The result is the window the pipe used, or 0 when the merged data is empty or an output
        // Vector is null.
        int windowSize = outlierPipe.stream(OutlierPipe.ENTROPY_OPTIMIZED_MODE, OutlierPipe.REMOVE_OUTLIER, tmpValues, tmpTimeStamps, outValues, outTimeStamps);

        return new Long(windowSize).longValue();

    }

    /**
     * Clean with predefined pipe length.
     * @param windowSize pipe length
     * @param inValues outValues from last call
     * @param inTimeStamps outTimeStamps from last call
     * @param inNewValues new data
     * @param outValues good data
     * @param outTimeStamps
     */
    void clean(long windowSize, Vector inValues, Vector inTimeStamps, IDataRange inNewValues, Vector outValues, Vector outTimeStamps){
        if (outValues!=null){
            outValues.clear();
        }
        if (outTimeStamps!=null){
            outTimeStamps.clear();
        }

        Vector tmpValues = new Vector(100);
        Vector tmpTimeStamps = new Vector(100);
        // Earlier cleaned pairs come first, then the new range, in the order given.
        mergeData(inValues, inTimeStamps, inNewValues, tmpValues, tmpTimeStamps);

        OutlierPipe outlierPipe = new OutlierPipe();
        outlierPipe.streamWithFixedWindow(new Long(windowSize).intValue(), OutlierPipe.REMOVE_OUTLIER, tmpValues, tmpTimeStamps, outValues, outTimeStamps);
    }

    /**
     * Appends earlier pairs, then new pairs; inTimeStamps is read at the same indexes as inValues,
     * so it must be at least as long, and nothing happens if either output is null.
     */
    private void mergeData (Vector inValues, Vector inTimeStamps, IDataRange inNewValues, Vector outValues, Vector outTimeStamps){
        int count=0;
        if (outValues == null || outTimeStamps == null){
            return;
        }

        if (inValues != null && inValues.size() > 0){
            count = inValues.size();
            for (int i=0; i<count; i++){
                outValues.add(inValues.elementAt(i));
                outTimeStamps.add(inTimeStamps.elementAt(i));
            }
        }

        long count2 = 0;
        if (inNewValues != null && inNewValues.getSize() > 0){
            count2 = inNewValues.getSize();
            for (long i=0; i<count2; i++){
                outValues.add(new Double(inNewValues.getValue(i)));
                outTimeStamps.add(new Long(inNewValues.getTimeStamp(i)));
            }
        }

    }
}
