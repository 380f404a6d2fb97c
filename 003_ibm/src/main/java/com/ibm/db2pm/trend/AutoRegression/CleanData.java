package com.ibm.db2pm.trend.AutoRegression;

import java.util.Vector;

/**
 * Gaussian smoothing of a series, plus the relative constant: the mean absolute deviation of the
 * values from their median.
 */
public class CleanData {
    /**
     * Returns an array as long as values, in which the first windowSize entries are copied
     * unchanged. As a side effect, values and timeStamps are reordered in place, first by value
     * and then by timestamp, and the relative constant is appended to tempStorageForRel. Empty
     * values throw in the median step.
     */
    public double[] smooth(Vector values , Vector timeStamps, long windowWidth, Vector tempStorageForRel)
    {
        //If the size of the window is 0 default value
        //of 11 is set
        long windowSize = 11;
        double medianValue=0.0;
        if(windowWidth!=0)

            windowSize = windowWidth;

        //Defining the smoothed vector
        double [] smoothedValue = new double[values.size()];
        // Only one half of the symmetric kernel is stored, with the centre at index 0. A
        // windowSize of 11 gives 6 weights, for offsets 0..5.
        double weights[] = new double[(new Long(windowSize).intValue() - 1)/2 +1];
        //Standard deviation for the Gaussian function.At present it is
        //taken a  one-sixth of the value of the window length
        double sigma = (windowSize-1.0)/6;
        double sum = 0;

        long upperLimit = ((windowSize-1)/2 +1);
        long Size = values.size();

        double tempConstForRel = 0;

        for (long i = 0; i < upperLimit; i++)
        {
            //Calculates the weights that have to be multiplied with values
            double n1 = (-1)*(i*i);
            double d1 = 2*sigma*sigma;

            // The constant factor cancels when the weights are normalised below, so only the exp
            // term shapes the kernel.
            weights[new Long(i).intValue()] = (sigma == 0) ? 1.0 : Math.sqrt((7.0/44.0))*(1/sigma)*(Math.exp(n1/d1));

            sum += weights[new Long(i).intValue()];

            // Non-centre weights are counted twice because each one serves both offset +i and
            // offset -i. After dividing by sum, the full kernel adds up to 1; for windowSize 3,
            // sum = w0 + 2*w1.
            if(i!=0)
            sum += weights[new Long(i).intValue()];
        }

        for (long i=0 ; i<(((windowSize-1)/2) + 1) ; i++)
        {
            weights[new Long(i).intValue()] = weights[new Long(i).intValue()]/sum;

        }

        // Sliding buffer of recent values, with the newest at index 0 and the oldest at index
        // windowSize-1.
        Vector dataValues = new Vector(10);
        for (long count=0 ; count!=Size ; count++)
        {
            if (count>=windowSize)
            {
                // The oldest value is dropped before the newest is inserted, so the buffer keeps
                // exactly windowSize entries.
                dataValues.remove(new Long(windowSize).intValue()-1);
                dataValues.add (0, values.get(new Long(count).intValue()));
                double smoothValue = 0;
                long lower = (-1)*((windowSize-1)/2) ;
                long upper = (windowSize-1)/2 +1;
                for (long i=lower ; i<upper ; i++)
                {
                    // For windowSize 11, upper is 6 and i runs from -5 to 5. i=-5 reads index 10
                    // (the oldest) and i=5 reads index 0 (the newest); the weight depends only on
                    // |i|. The sum is centred on values[count-5] and stored at
                    // smoothedValue[count].
                    smoothValue +=  (((Double)dataValues.get(new Long(upper).intValue()- new Long(i).intValue() -1 ))
                            *(weights[Math.abs(new Long(i).intValue())]));
                }
                smoothedValue[new Long(count).intValue()] = smoothValue;
            }
            else
            {
                dataValues.add (0,values.get(new Long(count).intValue()));
                smoothedValue[new Long(count).intValue()] = (Double)values.get(new Long(count).intValue());
            }
        }

        //Computes the relative constant
        String s = new String("values");
        // Sorting by value moves the timestamps along with it, so each pair stays together while
        // the median is read.
        sort(values, timeStamps, 0, values.size()-1,s);

        //Determine if the values vector is of even size
        //If yes, calculate the median by averaging the
        //middle two values. If no the value at the mid
        //point is taken as Median

        if(values.size()%2 == 0)

            medianValue = ((Double)values.get((values.size()/2)-1) +
                (Double)values.get((values.size()/2)))/2;
        else
            medianValue = (Double)values.get((values.size()-1)/2);

        //Gets the difference between the values[] and the median
        long valSize = values.size();
        // Sum of the absolute deviations from the median; dividing by the count below gives the
        // mean absolute deviation.
        for(long i=0;i<valSize;i++)
        {
            tempConstForRel += Math.abs(((Double)values.get(new Long(i).intValue())).doubleValue()-medianValue);
        }

        //Sort the elements
        String s1 = new String("timeStamps");
        // Leaves both vectors ordered by timestamp, which is not necessarily the order the caller
        // passed in.
        sort(values, timeStamps ,0 , values.size()-1,s1);

        tempConstForRel /= Size;

        // The constant is handed back through this vector; the method's own return value is the
        // smoothed array.
        tempStorageForRel.add(new Double(tempConstForRel));
        return smoothedValue;

    }

    //Functions for Sorting starts
    public long sort(Vector values, Vector timeStamps, long startIndex,long endIndex, String sortField)
    {
        // Randomised quicksort over the inclusive range startIndex..endIndex. values and
        // timeStamps are swapped together, so they must be equal in length and hold Double and
        // Long. A sortField of "values" orders by value; any other string orders by timestamp.
        long q=0;
        //Only ranges with more than one element need sorting
        if (startIndex < endIndex)
        {
            //Partition the vector around a random pivot
            q = randomizedPartition (values, timeStamps, startIndex, endIndex,  sortField);

            //Sort the left partition
            sort( values, timeStamps, startIndex, q-1,  sortField);

            //Sort the right partition
            sort(values, timeStamps, q+1, endIndex, sortField);
        }
        // Always 1, whatever was sorted.
        return(1);
    }

    /**
     * Picks a pivot at random and moves it to endIndex, where both partition routines take it
     * from.
     */
    public long randomizedPartition(Vector values, Vector timeStamps , long startIndex, long endIndex,
        String sortField)
    {
        //Gets a number between startIndex&endIndex randomly
        long random = new Double(startIndex + (endIndex-startIndex)*Math.random()).longValue();

        //Swaps the random value with the right most element from the rigth side
        Double tempDouble = (Double)values.get(new Long(random).intValue());
        Long tempLong = (Long)timeStamps.get(new Long(random).intValue());

        // Swaps the pivot pair with the pair at endIndex, in both vectors.
        values.setElementAt(values.get(new Long(endIndex).intValue()),new Long(random).intValue());
        timeStamps.setElementAt(timeStamps.get(new Long(endIndex).intValue()),new Long(random).intValue());

        values.setElementAt(tempDouble,new Long(endIndex).intValue());
        timeStamps.setElementAt(tempLong,new Long(endIndex).intValue());


        //calls the partition function
        if (sortField.equals(new String("values")))
            return (partitionValues(values, timeStamps, startIndex, endIndex));
        else
            return (partitionTimeStamps(values, timeStamps, startIndex, endIndex));
    }

    /**
     * Lomuto partition by value around values[endIndex]; returns the pivot's final index. Elements
     * equal to the pivot go to the left side, so many equal values give lopsided splits.
     */
    public long partitionValues(Vector values, Vector timeStamps , long startIndex , long endIndex)
    {
        // i marks the last slot of the region that holds values <= pivot.
        long i = startIndex - 1;
        double tempValue = (Double)values.get(new Long(endIndex).intValue());

        for (long j=startIndex ; j<=endIndex-1 ; j++)
        {
            if ((Double)values.get(new Long(j).intValue()) <= tempValue)
            {
                 //Advances the Partition Index
                 i++;

                 //Swapping occurs here

                Double tempDouble = (Double)values.get(new Long(i).intValue());
                Long tempLong = (Long)timeStamps.get(new Long(i).intValue());

                values.setElementAt(values.get(new Long(j).intValue()),new Long(i).intValue());
                timeStamps.setElementAt(timeStamps.get(new Long(j).intValue()),new Long(i).intValue());

                values.setElementAt(tempDouble,new Long(j).intValue());
                timeStamps.setElementAt(tempLong,new Long(j).intValue());

            }
        }
        // The pivot goes just past that region: everything left of i is <= the pivot, and
        // everything right of it is greater.
        i++;

        Double tempDouble = (Double)values.get(new Long(i).intValue());
        Long tempLong = (Long)timeStamps.get(new Long(i).intValue());

        values.setElementAt(values.get(new Long(endIndex).intValue()),new Long(i).intValue());
        timeStamps.setElementAt(timeStamps.get(new Long(endIndex).intValue()),new Long(i).intValue());

        values.setElementAt(tempDouble,new Long(endIndex).intValue());
        timeStamps.setElementAt(tempLong,new Long(endIndex).intValue());

        return(i);
    }

    /**
     * Same partition scheme, keyed on the Long timestamps.
     */
    public long partitionTimeStamps(Vector values, Vector timeStamps , long startIndex , long endIndex)
    {
        long i = startIndex - 1;
        long tempValue = (Long)timeStamps.get(new Long(endIndex).intValue());
        for (long j=startIndex ; j<=endIndex-1 ; j++)
        {
            if ((Long)timeStamps.get(new Long(j).intValue()) <= tempValue)
            {
                 //Advances the Partition Index
                 i++;

                 //Swapping occurs here

                 Double tempDouble = (Double)values.get(new Long(i).intValue());
                 Long tempLong = (Long)timeStamps.get(new Long(i).intValue());

                 values.setElementAt(values.get(new Long(j).intValue()),new Long(i).intValue());
                 timeStamps.setElementAt(timeStamps.get(new Long(j).intValue()),new Long(i).intValue());

                 values.setElementAt(tempDouble,new Long(j).intValue());
                 timeStamps.setElementAt(tempLong,new Long(j).intValue());

            }
        }
        i++;

        Double tempDouble = (Double)values.get(new Long(i).intValue());
        Long tempLong = (Long)timeStamps.get(new Long(i).intValue());

        values.setElementAt(values.get(new Long(endIndex).intValue()),new Long(i).intValue());
        timeStamps.setElementAt(timeStamps.get(new Long(endIndex).intValue()),new Long(i).intValue());

        values.setElementAt(tempDouble,new Long(endIndex).intValue());
        timeStamps.setElementAt(tempLong,new Long(endIndex).intValue());

        return(i);
    }
    //Functions for Sorting ends

    //Compute the relative constant
    public double findConstant(Vector values, Vector timeStamps)
    {
        double tempConstForRel = 0;
        long Size = values.size();
        double medianValue = 0;

        //Computes the relative constant
        String s = new String("values");
        // Same computation as the tail of smooth, but the constant is returned instead of stored.
        // values and timeStamps are left sorted by timestamp; empty input throws in the median
        // step.
        sort(values, timeStamps, 0, values.size()-1,s);

        //Determine if the values vector is of even size
        //If yes, calculate the median by averaging the
        //middle two values. If no the value at the mid
        //point is taken as Median

        if(values.size()%2 == 0)

            medianValue = ((Double) values.get((values.size()/2)-1) +
                (Double)values.get((values.size()/2)))/2;
        else
            medianValue = (Double)values.get((values.size()-1)/2);

        //Gets the difference between the values[] and the median
        long valSize = values.size();
        for(long i=0 ; i<valSize ; i++)
        {
            tempConstForRel += Math.abs(((Double)values.get(new Long(i).intValue())).doubleValue()-medianValue);
        }

        //Sort the elements
        String s1= new String("timeStamps");
        sort(values, timeStamps, 0, values.size()-1,s1);

        tempConstForRel /= Size;
        return tempConstForRel;
    }

}
