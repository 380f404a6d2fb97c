package com.ibm.db2pm.pwh.model;

/**
 * CONF_Exception enhances the general class PWH_Exception with attributes and methods
 * for Exception handling, additional to the java standard exception.
 * Here an explanation of the enhancements :
 * <BR>
 * attribute useCase   :  (String)  - a description, in which use case this
 *                                    exception has been thrown
 */
public class CONF_Exception extends PWH_Exception {



	/**
	 * constant for useCase of ProcessGroups in a collect definition
	 */
	public static final String TYPE_ProcessGroup = "CONF_ProcessGroup";
	
	/**
	 * constant for useCase of Processes in a collect definition
	 */
	public static final String TYPE_Process = "CONF_Process";
	
	/**
	 * constant for useCase of steps in a collect definition
	 */
	public static final String TYPE_Step = "CONF_Step";

	/**
	 * constant for useCase of database key table in a collect definition
	 */
	public static final String DICT_DB_KEY_TABLE = "database key table";
	
	/**
	 * constant for useCase of object id table in a collect definition
	 */
	public static final String DICT_OBJ_ID_TABLE = "object id table";


	/**
	 * description of the use case in which this exception has been thrown
	 */
	protected String useCase;


	/**
	 * Exception class constructor
	 * @param aStack   : standard Exception, may be null
	 * @param aUseCase : description of the entity that will be effected by the exception,
	 *                   may be null
	 * @param aMessage : description of the error, may be null
	 */
	public CONF_Exception(Exception aStack, String aUseCase, String aMessage) {
		// The superclass constructor already writes the message and a stack trace to the log, so
		// creating this exception traces it even if it is never thrown.
		super(aStack, aMessage);
		// The use case is kept only here and not passed to the superclass, so getMessage() does
		// not contain it; only toString() shows it.
		useCase = aUseCase;
	}


	/**
	 * Get all information of this exception as a String.
	 * @return     : the information as a String
	 */
	public String toString() {
		String exception = null;

		exception = "!!! CONF_Exception ---\n"
		          + "use case : " + useCase + "\n"
		          + "message  : " + getMessage() + "\n";

		// Without an inner exception only the use case and message lines are printed; a null use
		// case or message prints as "null".
		if (stack!=null)
      exception += "stack : \n" + stack.toString();

		exception += "--- CONF_Exception !!!\n";
		return exception;
	}
}
