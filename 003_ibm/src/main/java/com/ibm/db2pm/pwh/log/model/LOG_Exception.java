package com.ibm.db2pm.pwh.log.model;

import com.ibm.db2pm.pwh.model.PWH_Exception;

/**
 * Model-layer exception. The user message is meant for the error dialogue.
 */
public class LOG_Exception extends PWH_Exception {
	
	/**
	 * constructor
	 * @param argException exception to pass up
	 * @param argUserMessage message text shown in error dialogue
	 */
	public LOG_Exception(Exception argException,String argUserMessage) {
		super(argException,argUserMessage);
	} // (final) constructor

} // class
