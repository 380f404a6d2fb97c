package com.ibm.db2pm.server.cmx.monitor.mod.trans.rules;

import java.util.Set;

/**
 * This interface collects all rules to specify whether exact Cmx data
 * pieces shall be collected or transformed into metrics or shall be
 * ignored.
 *
 * @param <T>
 */
public interface ITransformationRules<T>{

 /** 
  * This method provides all rules (as a 
  * {@link java.util.Set java.util.Set}) for a certain kind of Cmx data.
  */
 public Set<IRule<T>> rules ();

 /**
  * This <i>shouldBeIgnored</i> method evaluates whether the given cmx data
  * item shall be collected or not.
  *
  * @param item
  * @return <b>true</b> - if the given item shall be ignored.
  * <b>false</b> - if the given item shall be collected.
  */
 public boolean shouldBeIgnored (T item);
}
