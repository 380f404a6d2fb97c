/*
 * Adds a variable lookup by name plus an integer index offset.
 */
package com.ibm.db2pm.services.evaluator;

public interface IVariableFactoryForSeries extends IVariableFactory
{
    public Object getValueOf(String varName, int indexOffset);
    
}
