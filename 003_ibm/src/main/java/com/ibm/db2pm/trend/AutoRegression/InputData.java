/*
 * Exposes two parallel Vectors of Double values and Long timestamps as an IDataRange, keeping
 * references rather than copies; the size comes from the value Vector alone, so timestamps must be
 * as long.
 */
package com.ibm.db2pm.trend.AutoRegression;

import java.util.Vector;

public class InputData implements IDataRange
{
    Vector dataValues = null;
    Vector timeStampValues = null;

    //Constructor
    public InputData(Vector data,Vector time)
     {
        dataValues = data;
        timeStampValues = time;
     }

    //The following methods are inherited

    public double getValue (long i)
    {
        return (Double)dataValues.get(new Long(i).intValue());
    }

    public long getTimeStamp (long i)
    {
        return (Long)timeStampValues.get(new Long(i).intValue());
    }

    public long getSize()
    {
        return dataValues.size();
    }

}
