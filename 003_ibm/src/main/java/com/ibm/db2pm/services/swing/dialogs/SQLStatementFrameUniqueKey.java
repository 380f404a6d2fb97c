package com.ibm.db2pm.services.swing.dialogs;

import com.ibm.db2pm.framework.basic.FrameKey;

/**
 * key implementation for the SQL statement display frame
 * </p>
 */
public class SQLStatementFrameUniqueKey implements FrameKey
{

	/**
	 * All statement frames share one help id and one persistence key. Only the statement text
	 * tells keys apart.
	 */
	private static final String HELP_ID = SQLStatementFrame.class.getName() + "_HELP"; //$NON-NLS-1$

	private static final String PERSISTANCE_KEY = SQLStatementFrame.class.getName();

	/** The sql statement that is displayed in the frame. */
	private final String m_sqlStatement;

	/**
	 * Constructor.
	 * 
	 * @param sqlStatement The sql statement that the frame will display.
	 */
	public SQLStatementFrameUniqueKey(final String sqlStatement)
	{
		m_sqlStatement = sqlStatement;
	}

	/**
	 * Determines, if the keys are unique.
	 * 
	 * @param _otherKey the compare key.
	 * @return <code>true</code>, if equals, otherwise <code>false</code>.
	 */
	public boolean equalsUnique(final Object _otherKey)
	{
		if (!(_otherKey instanceof SQLStatementFrameUniqueKey))
		{
			return false;
		}

		// Keys are equal when their statement texts are equal. A key created with a null statement
		// throws NullPointerException here.
		return m_sqlStatement.equals(((SQLStatementFrameUniqueKey) _otherKey).getSQLStatement());
	}

	/**
	 * Returns the help id.
	 * 
	 * @return The help id.
	 * @see com.ibm.db2pm.framework.basic.FrameKey#getHelpID()
	 */
	public String getHelpID()
	{
		return HELP_ID;
	}

	/**
	 * @see com.ibm.db2pm.framework.basic.FrameKey#getPersistencyKey()
	 */
	public String getPersistencyKey()
	{
		return PERSISTANCE_KEY;
	}

	/**
	 * @return Returns the sql statement that is displayed in the frame.
	 */
	public String getSQLStatement()
	{
		return m_sqlStatement;
	}
}
