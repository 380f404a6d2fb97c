/*
 * Implements CounterCalculator without computing anything: both single-counter methods return
 * null, the Vector variant hands back what it received, and the call area methods do nothing.
 */
package com.ibm.db2pm.statistics.detail.uwo;

import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.hostconnection.counter.Counter;

import java.util.Vector;

import javax.swing.JComponent;

public class UWOCounterCalculator
        implements CounterCalculator
{

    public UWOCounterCalculator()
    {
    }

    public Counter calculateCounter(String symbname, String dsgMemberName)
    {
        return null;
    }

    /**
     * The same Vector instance is returned, not a copy.
     */
    public Vector calculateCounter(String symbname, Vector receivedValues)
    {
        return receivedValues;
    }

    public Counter calculateCounter(String symbname)
    {
        return null;
    }

    public void setCallAreaValues(JComponent callArea, String callAreaID)
    {
    }

    public void clearCallAreaValues(JComponent callArea, String callAreaID)
    {
    }
}
