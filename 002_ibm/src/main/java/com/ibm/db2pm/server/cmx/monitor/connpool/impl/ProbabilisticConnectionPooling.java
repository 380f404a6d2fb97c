package com.ibm.db2pm.server.cmx.monitor.connpool.impl;

/**
 * Decides from a per-interval model of idle times whether a connection should stay cached or be closed.
 */
public class ProbabilisticConnectionPooling
{
	
	@SuppressWarnings("unused")
	private static final String COPYRIGHT
		= "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n" +
		  "5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
	
	/**
	 * An idle probability above 0.7 closes the connection. Every bucket starts at exactly this
	 * value, so a fresh model keeps connections cached.
	 */
	private double significanceLevel = 0.7;
	/**
	 * Set to 3 * costs by reset(); with the default costs of 1000 it is 3000 ms.
	 */
	private long epsilon = 0;
	private int sampleLength = 5;
	/**
	 * 120 buckets of 500 ms cover 60000 ms, so each bucket is one half-second slot within a
	 * wall-clock minute.
	 */
	private long delta = 500;
	private int numberIntervals = 120;
	
	
	private long timeInterval = 0;
	private double[] model = null;
	
	private long modelInitTime = 0;
	private long modelStartTime = 0;

	private long startConnectionTime = 0;
	private long endConnectionTime = 0;
	private boolean isInitPhase = true;
	
	private int costs = 1000; // (milliseconds) averageTime to reopen connection
    
    private boolean debugModel = false;
    
    /** Default constructor. */
    public ProbabilisticConnectionPooling()
    {
        this.reset();
    }

    /**
     * Initialize a modelTable with length of numberIntervals and every entry
     * prefilled with significanceLevels
     * It also signals that the next time a probabilistic desition is asked for
     * the modeling process is started
     */
    private void reset()
    {
        // set epsilon: three times the connection overhead
        setCosts(costs);

        // One full turn of the bucket ring: 120 * 500 = 60000 ms.
        timeInterval = numberIntervals * delta; //Ti
        model = new double[numberIntervals];
        for (int i=0; i<numberIntervals; i++)
        {
            model[i] = significanceLevel;
        }
        // The init phase lasts three turns, 180000 ms from construction. reset() runs only from
        // the constructor, so the phase is never re-entered.
        modelInitTime = 3*timeInterval;
        modelStartTime = System.currentTimeMillis();
        isInitPhase = true;
    } 

    /**
     * Update the model with the starting time of the connection usage.
     * Takes the endTime of the last usage and updates the modelTable for the time interval
     * When the startTime of the next connection is within a time space of epsilon, then p=0 else p=1
     */
    public void startConnectionUsage() 
    {
        startConnectionTime = System.currentTimeMillis();
        // endConnectionTime still holds the end of the previous usage here, so the gap measured is
        // the idle time before this start.
        this.updateModel(startConnectionTime, endConnectionTime);
    }

    /**
     * Declares that the connection usage ends now. During the init phase the connection is always cached.
     * @return true if the connection should stay cached, false if it should be closed
     */
    public boolean cacheConnection()
    {
        
        endConnectionTime = System.currentTimeMillis();
        
        // During the init phase the model is still trained through startConnectionUsage, but its
        // decision is not used.
        if (isInitPhase) {
            if (endConnectionTime - modelStartTime <= modelInitTime) {
                return true;
            } else {
                isInitPhase = false;
                if (debugModel) System.out.println("End of init phase");
            }
        }

        return cacheConnection(endConnectionTime);
      
    }
    

    /**
     * Sets the costs of reopening a connection and derives epsilon (three times the costs) from it.
     * @param costs average time in milliseconds to reopen a connection
     */
    public void setCosts (int costs)
    {
        // Changes epsilon at once; the existing bucket values are kept.
        this.costs = costs;
        this.epsilon = 3*this.costs;
        if (debugModel) System.out.println("epsilon="+epsilon);
        return;
    }

    /** Returns the average time in milliseconds to reopen a connection. */
    public int getCosts ()
    {
        return this.costs;
    }
    
    
    public void setModelDebugOn()
    {
        debugModel = true;
    }

    
    /**
     * Updates the moving average of the interval in which the last usage ended:
     * p=1 if the next usage started more than epsilon later, otherwise p=0.
     * Nothing is done before the first usage has ended.
     */
    private void updateModel(long sTimeNext, long eTime) 
    {
        double p = 0.0;
        
        // 0 means no usage has ended yet, so there is no idle gap to learn from.
        if (eTime == 0) return;
        
        // The bucket is keyed by the end time, which is the same bucket cacheConnection(long)
        // reads when a usage ends at that point of the minute.
        int ti = getInterval(eTime);
        // p is 1 only when the gap exceeds epsilon. With sampleLength 5 the bucket moves a fifth
        // of the way towards p: from 0.7, one long gap gives 0.76, which closes, and one short gap
        // gives 0.56.
        if (sTimeNext - eTime > epsilon) {
            // ======================
            // Threads waits too long to grap the predecessor connection
            // =====================
            p = 1.0;
        }

       // ======================
       // Calculate moving average for bucket Ti in modelTable
       // =====================
       model[ti] = ((model[ti] * (sampleLength-1)) + p)/sampleLength;

       if (debugModel && p>=1.0) System.out.println("P=1 for Ti=" +ti+ " model="+model[ti]);
       return;
          
    }

    /**
     * If the idle probability of the model bucket for the given time exceeds the significance level
     * the connection is closed, otherwise it stays cached.
     * @param time is the current system time
     * @return true if the connection should stay cached
     */
    private boolean cacheConnection(long time) 
    {
        int ti = getInterval(time);
        
        double p = model[ti];
        
        
        // The comparison is strictly greater, so a bucket still at its start value 0.7 keeps the
        // connection.
        if ( p > significanceLevel )
        {
            // close Connection
            if (debugModel) System.out.println("Close for Ti="+ti + " model="+model[ti]);
            return false;
        }
        return true;

    }
   

    /** 
     * Returns actuall modelInterval in regard to time
     * for time = 148000ms and delta=500ms and numberIntervals=120 the return value will be 56
     * */
    private int getInterval(long time)
    {
        long dInterval = time/delta;
        // Same as dInterval % numberIntervals; for the non-negative currentTimeMillis the result
        // lies in 0..119, so intValue loses nothing.
        dInterval = dInterval-(dInterval/numberIntervals*numberIntervals); // wrap into the model range
        
        Long nInterval = new Long(dInterval);
        return nInterval.intValue();
    }

}
