package com.ibm.db2pm.exception.model.log;

import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.Threshold;

import java.util.HashMap;

/**
 * This interface handles the periodic exceptions as a single entry in a 
 * model. <code>{@link PeriodicExceptionLogEntry}</code> is a interface
 * for an entry in a <code>{@link PeriodicExceptionLog}</code>.
 * <br><br>
 * The work done for creating the model is to collect all incoming periodic
 * exception records for one logical connection and put it to one entry
 * in the model table.<br>
 * An entry has the members:
 * <ul><li><code>{@link PeriodicExceptionLog}</code>: The model table</li>
 * <li><code>{@link Subsystem}</code>: The subsystem where the incoming 
 * 	   exceptions occured</li>
 * <li><code>{@link TODCounter}</code>: The timestamp of the start of the
 * 		monitoring</li>
 * <li><code>{@link TODCounter}</code>: The timestamp, when the monitoring 
 * 		stopped</li>
 * <li><code>{@link HashMap}</code>: A <code>{@link HashMap}</code> with
 * 		the static data (number of exceptions, monitored object, database 
 * 		name, corellation id, ....)</li>
 * <li>Array of <code>{@link PeriodicExceptionValue}</code>: The 
 * 		monitored query values for which the number of exceptions happend
 * 		</li>
 * <li><code>{@link ThresholdConfigurationModel}</code>: The threshold set 
 * 		monitored within this log entry</li>
 * <li>[long]: The processing time of exception processing step</li>
 * </ul>
 * 
 * 
 */
public interface PeriodicExceptionLogEntry extends ExceptionLogEntry
{
    public boolean isThresholdPossiblyInvalid(Threshold.Criterion checkForInvalidCriterion) throws IllegalArgumentException;

    /**
     * null means the entry is still open. PeriodicExceptionLog only stops or refreshes open
     * entries.
     */
    public TODCounter getStopTime();

    public long getProcessingStartTime();

    /**
     * PeriodicExceptionLog sets this to the TIMESTAMP of the entry's record 0.
     */
    public void setStopTime(TODCounter stopTime);

    /**
     * timeStamp is the period timestamp handed to the log and may be null.
     */
    public void insertLogRecord(TODCounter timeStamp, HashMap logRecord);

    /**
     * For z/OS entries, records are accepted only if their TIMESTAMP is later than this.
     */
    public TODCounter getStartTime();

    public ThresholdConfigurationModel getThresholdSet();

    /**
     * Must return true only when the entry actually changed, because the log reports exactly those
     * entries to its listeners as changed.
     */
    public boolean setMaxNoPerValues(int maxNoPerValues);

    public ThresholdCounter getThresholdCounter();

}
