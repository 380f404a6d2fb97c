package com.ibm.db2pm.health.evaluator;

/**
 * Values must be Double, Integer, Long or String. Null throws code 10 and any other type throws
 * code 11 during evaluate().
 */
public interface VariableFactory
{
  /**
   * This method returns the Object value of a variable
   * @param   substituteName  The substitution name to get the value for
   * @return  The value of the variable substitution name
   */
  public Object getValueOf (String substituteName);
}
