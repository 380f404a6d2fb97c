package com.ibm.db2pm.services.evaluator;

/**
 * Keys arrive as written in the expression. Values of other types than those listed are described
 * as errors by EvaluatorException messages.
 */
public interface IVariableFactory
{
    /**
     * Creates the value for the variable with variableKey and returns it.
     * The expected return values are: null, Number, String and TimeData.
     *
     * @return the value of the variable with the given key
     */
    public Object getValueOf(String variableKey);
}
