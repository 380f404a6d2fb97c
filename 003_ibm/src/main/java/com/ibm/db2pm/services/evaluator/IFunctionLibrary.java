package com.ibm.db2pm.services.evaluator;

/**
 * Libraries can be chained. Returning null means "not my function" and lets the caller try others,
 * while IllegalArgumentException means the function exists but the parameters do not fit.
 */
public interface IFunctionLibrary
{
    /**
     * Execute a function. To execute a function of the library, the expression
     * evaluator gives the name of function and calls this method.
     *
     * @param functionKey the key of the function to execute
     * @param parameters an array of objects to use as parameter for the function
     * @return the result of the function or <code>null</code> if the library does not contain the function
     * @throws IllegalArgumentException if the given function is found but the parameter don't fit to the function
     */
    public Object executeFunction(String functionKey, Object[] parameters);
}
