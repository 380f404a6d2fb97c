package com.ibm.db2pm.controller.application;

import com.ibm.db2pm.hostconnection.counter.Counter;

import java.util.Vector;

import javax.swing.JComponent;

/**
 * With this interface the counter calculator will implement methods for calculating
 * counters and for setting values of call areas.
 *
 */
public interface CounterCalculator {
	
	/**
	 * Interface fields are implicitly public, static and final, so every implementing class
	 * inherits this constant. The calculateCounter methods may return null, and the repeating
	 * block names they take carry no qualifiers. BaseController.setCounterCalculator rejects a
	 * null calculator before it reaches the data controller.
	 */
	final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$

	/**
	 * Calculates a counter.
	 * @param counterPath     The counter to be calculated.
	 * @return                The new counter or null.
	 */
	Counter calculateCounter(String counterPath);

	/**
	 * Calculates a counter at the given repeating block.
	 * @param symbolicRBName  The RB path name without the qualifiers. E.g. 'dsncur.piA.piB'.
	 * @param counterName     The new counter name.
	 * @return                The new counter or null.
	 */
	Counter calculateCounter(String symbolicRBName, String counterName);


	/**
	 * Calculates counters at the given repeating block.
	 * @param symbolicRBName  The RB path name without the qualifiers. E.g. 'dsncur.piA.piB'.
	 * @param VecPIPath       The path elements.
	 * @return                The calculated counters.
	 */
	Vector calculateCounter(String symbolicRBName, Vector VecPIPath);
	
	/**
	 * Sets the values of a call area component.
	 * @param swingComponent   Graphical representation
	 * @param constraint       The searched constraint. E.g. 'dsncur.general'.
	 */
	void setCallAreaValues(JComponent swingComponent, String constraint);
	
	
	/**
	 * Clears the values of a call area component.
	 * @param lnfComponent     Graphical representation
	 * @param constraint       The searched constraint. E.g. 'dsncur.general'.
	 */
	void clearCallAreaValues(JComponent lnfComponent, String constraint);
}
