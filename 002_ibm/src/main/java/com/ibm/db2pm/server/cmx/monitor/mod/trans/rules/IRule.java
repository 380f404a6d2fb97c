package com.ibm.db2pm.server.cmx.monitor.mod.trans.rules;

/**
 * This interface encapsulates a single check on a value or object of the type <T>.
 *
 * @param <T>
 */
public interface IRule <T>{

 /**
  * This method applies the rule to the given data indicated by <T>.
  * 
  * @param item
  * @return <b>true</b> - if the given item matches the rule.
  * <b>false</b> - otherwise.
  */
 public boolean apply (T item);
}
