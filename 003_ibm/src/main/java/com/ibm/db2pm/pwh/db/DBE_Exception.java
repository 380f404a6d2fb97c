package com.ibm.db2pm.pwh.db;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;

/**
 * Exception of the database access layer.
 * Besides a wrapped exception it carries an entity, an operation and a reason code
 * as well as message id, message bundle and message parameters.
 */
public class DBE_Exception extends SQLException
{
	/**
	 * Keep this value fixed so serialized instances stay compatible.
	 */
	private static final long serialVersionUID = -1461517481867765924L;

	private static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n"
			+ "5724-F89\n"
			+ "5724-F90\n"
			+ "5655-J49\n"
			+ "5655-J50\n"
			+ "5697-H82\n\n"
			+ "(C) Copyright Example Corp. 1985, 2009.\n";
			
	// define entities
	/**
	 * unknown entity
	 */
	static public final short ENTITY_UNKNOWN = 0;
	/**
	 * DB2PM DB_PWH_GROUP entity has caused exception
	 */
	static public final short ENTITY_PG = 1;
	/**
	 * DB2PM DB_PWH_PRED entity has caused exception
	 */
	public static final short ENTITY_P = 2;
	/**
	 * DB2PM S_SNAP_GROUP entity has caused exception
	 */
	public static final short ENTITY_S = 3;
	/**
	 * DB2PM DB_PWH_GROUP entity has caused exception
	 */
	public static final short ENTITY_PL = 4;
	/**
	 * DB2PM PWH_SEC_GROUP entity has caused exception
	 */
	public static final short ENTITY_SL = 5;
	
	// define operations
	/**
	 * unknown operation
	 */
	public static final short OP_UNKNOWN = 0;
	/**
	 * insert op has caused exception
	 */
	public static final short OP_INSERT = 1;
	/**
	 * update op has caused exception
	 */
	public static final short OP_UPDATE = 2;
	/**
	 * delete op has caused exception
	 */
	public static final short OP_DELETE = 3;
	/**
	 * refresh op has caused exception
	 */
	public static final short OP_REFRESH = 4;
	
	// define reason codes
	/**
	 * unknown reason
	 */
	public static final short RC_UNKNOWN = 0;
	/**
	 * insert of primary key is not unique
	 */
	public static final short RC_PK_NON_UNIQUE = 1;
	/**
	 * insert of non existent primary is not allowed
	 */
	public static final short RC_PK_NOT_EXISTENT = 2;
	
	// define data members
	protected Exception exception;
	/**
	 * These keep their defaults until the setters are called. Neither constructor sets them.
	 */
	protected int errorMessageId = 0;
	protected String errorMessageBundle = null;
	protected Object[] errorMessageParameter = null; 
	protected short errorEntity = ENTITY_UNKNOWN;
	protected short errorOperation = OP_UNKNOWN;
	protected short errorReason = RC_UNKNOWN;

/**
 * DBE_Exception - constructor
 * <br>
 * <b>GUI: </b><i>none</i>
 *            <br>
 *
 * @param aException Exception	causing exception 
 * @param detailInformation String   action to log
 */
public DBE_Exception(Exception aException, String detailInformation)
{
	// The wrapped exception is kept in its own field and is not passed to super as the cause, so
	// getCause() does not return it. Every construction writes to the log, even if the exception
	// is later caught and ignored.
	super(detailInformation);
	exception = aException;
	
	// sendToLog is overridable and runs during construction, so an override in a subclass runs
	// before that subclass's fields are initialized.
	sendToLog(aException, detailInformation);
}

/**
 * DBE_Exception - constructor
 * <br>
 * <b>GUI: </b><i>none</i>
 *            <br>
 * @param detailInformation String   action to log
 */
public DBE_Exception(String detailInformation)
{
	super(detailInformation);
	// With no wrapped exception, the stack trace of this exception itself is logged.
	sendToLog(null, detailInformation);
}

// utility functions

/**
 * get resource String of database error message generated out of
 * {@link #getSQLException() SQLException} <br>
 * <br>
 * <b>GUI: </b><i>none</i> <br>
 * 
 * @return String	SQL message  
 */
public String getDatabaseErrorMessage()
{
	// There are three cases. A wrapped SQLException gives its extended message without the header.
	// Another wrapped exception gives the header plus its toString(). No wrapped exception gives
	// the header plus this exception's own message.
	String messageHeader =
		new StringBuilder("An error in the database access layer occured:")
		.append(PWH_CONST.PWH_NL_STR)
		.toString();
	StringBuffer strBufErrorMessage = new StringBuffer();
	
	if (exception!= null) {
		if (exception instanceof SQLException) {
			// String.valueOf turns a null result into "null" rather than failing.
			strBufErrorMessage.append(
				new StringBuilder(String.valueOf(JDBCUtilities.getExtendedSQLErrorMessage((SQLException)exception)))
					.append(PWH_CONST.PWH_NL_STR)
					.toString());
		}
		else {
			strBufErrorMessage.append(new StringBuilder(messageHeader).append(exception.toString()).append(PWH_CONST.PWH_NL_STR).toString());
		}
	}
	else {
		strBufErrorMessage.append(new StringBuilder(messageHeader).append(this.getMessage()).append(PWH_CONST.PWH_NL_STR).toString());
	}
	
	return strBufErrorMessage.toString();
}


/**
 * get SQLException exception object wrapped. <b>may be null</b>
 *            <br>
 */
public SQLException getSQLException() {
	// Returns null when nothing is wrapped or when the wrapped exception is not an SQLException.
	if (exception instanceof SQLException)
		return (SQLException) exception;
	else 
		return null;
}

/**
 * 
 * write error message and stack trace into the log
 * @param e exception that occured (may be null)
 * @param message explaining message
 */
protected void sendToLog(Exception e, String message)
{
	// Header comment
	if (message != null) ParentModel.sendToLog(1, message);
	// Stacktrace
	StringWriter stringWriter = new StringWriter();
	// If e is null this exception's own trace is used. It is already filled in, because
	// Throwable's constructor records it before sendToLog runs.
	if (e != null)	//Get the Stacktrace from the parameter
		e.printStackTrace(new PrintWriter(stringWriter));
	else
		this.printStackTrace(new PrintWriter(stringWriter)); //This Exception's Stacktrace
	ParentModel.sendToLog(1, new String(stringWriter.getBuffer()));
} //sendToLog

/**
 *	dump DBE_Exception into string format
 *  <br>
 * <b>GUI: </b>none  <br>
 * @return String string repesentation of DBE_Exception (containing nested SQLException childs if defined)
 */
@Override
public String toString()
{
	// The output includes the nested SQL error code, SQLSTATE and extended message when present,
	// followed by the detail text and codes.
	StringBuffer strBufResult = new StringBuffer();

	strBufResult.append(new StringBuilder("!!! ").append("DBE_Exception").append(" ---").append(PWH_CONST.PWH_NL_STR).toString()); 
	
	// dump nested SQLException
	if (exception!= null) {
		if (exception instanceof SQLException) {
			strBufResult.append(new StringBuilder("error").append("    : ").append(((SQLException)exception).getErrorCode()).append(PWH_CONST.PWH_NL_STR)
				.append("sqlstate").append(" : ").append(((SQLException)exception).getSQLState()).append(PWH_CONST.PWH_NL_STR)
				.append("sqlmsg").append("   : ").append(JDBCUtilities.getExtendedSQLErrorMessage((SQLException)exception)).append(PWH_CONST.PWH_NL_STR)
				.toString());
		}
		else {
			strBufResult.append(exception.toString());
		}	
	}
	
	// Entity, operation and reason are printed as raw numbers, so OP_DELETE shows as "3".
	strBufResult.append(new StringBuilder("detail").append(" : ").append(getMessage()).append(PWH_CONST.PWH_NL_STR)
				.append("entity").append(" : ").append(errorEntity).append(PWH_CONST.PWH_NL_STR)
				.append("operation").append(" : ").append(errorOperation).append(PWH_CONST.PWH_NL_STR)
				.append("reason code").append(" : ").append(errorReason).append(PWH_CONST.PWH_NL_STR)
				.append("--- ").append("DBE_Exception").append(" !!!").append(PWH_CONST.PWH_NL_STR).toString());
	
	return strBufResult.toString();
}

	
/**
 * getter for errorMessageBundle.
 * contains a possible resource bundle name useable for further message computation
 * @return Returns the errorMessageBundle.
 */
public String getErrorMessageBundle() {
	return errorMessageBundle;
}
	/**
	 * setter for errorMessageBundle. 
	 * May contain a name of a resource bundle suitable for further message computation.
	 * 
	 * @param errorMessageBundle The errorMessageBundle to set.
	 */
	public void setErrorMessageBundle(String errorMessageBundle) {
		this.errorMessageBundle = errorMessageBundle;
	}
	
	/**
	 * Returns the errorMessageId.
	 * @return int errorMessageId to compute description string
	 */
	public int getErrorMessageId() {
		return errorMessageId;
	}
	/**
	 * Sets the errorMessageId.
	 * 
	 * @param errorMessageId The errorMessageId to set.
	 */
	public void setErrorMessageId(int errorMessageId) {
		this.errorMessageId = errorMessageId;
	}
	
	/**
	 * Returns the errorMessageParameter.
	 * @return Object[]
	 */
	public Object[] getErrorMessageParameter() {
		return errorMessageParameter;
	}

	/**
	 * Sets the errorMessageParameter.
	 * @param errorMessageParameter The errorMessageParameter to set
	 */
	public void setErrorMessageParameter(Object[] errorMessageParameter) {
		this.errorMessageParameter = errorMessageParameter;
	}
	
	/**
	 * Returns the errorEntity.
	 * @return short
	 */
	public short getErrorEntity() {
		return errorEntity;
	}
	/**
	 * Returns the errorOperation.
	 * @return short
	 */
	public short getErrorOperation() {
		return errorOperation;
	}

	/**
	 * Returns the errorReason.
	 * @return short
	 */
	public short getErrorReason() {
		return errorReason;
	}

	/**
	 * Sets the errorEntity.
	 * @param errorEntity The errorEntity to set
	 */
	public void setErrorEntity(short errorEntity) {
		// Any short is accepted. A value outside the defined constants is stored and printed
		// unchanged.
		this.errorEntity = errorEntity;
	}

	/**
	 * Sets the errorOperation.
	 * @param errorOperation The errorOperation to set
	 */
	public void setErrorOperation(short errorOperation) {
		this.errorOperation = errorOperation;
	}

	/**
	 * Sets the errorReason.
	 * @param errorReason The errorReason to set
	 */
	public void setErrorReason(short errorReason) {
		this.errorReason = errorReason;
	}

}
