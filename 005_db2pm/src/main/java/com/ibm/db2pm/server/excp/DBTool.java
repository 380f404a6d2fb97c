package com.ibm.db2pm.server.excp;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Hashtable;

/**
 * This class implements static helper methods used to access the
 * database.
 */
public final class DBTool
{
	/**
	 * Copyright statament.
	 */
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. " +
	"1985, 2002.\n";

	// Databaase domains
	/**
	 * This name specifies one of the allowed domains. It addresses the 
	 * operational PEXPE database.
	 */
	public static final String DB_DOMAIN_CONF = "CONF";
    
	
	/**
	 * This name specifies one of the possible domains. It addresses the 
	 * real-time database.
	 */
	public static final String DB_DOMAIN_ROT = "ROT";
    
	
	// The JDBC driver being used by the Controlcenter 
	public static final String JDBC_DRIVER_NAME = "COM.ibm.db2.jdbc.app.DB2Driver";
	// Database names and owner - may need to be adjusted to match 
	// location, other possibilities: DB2PM , PM
	public static final String PWH_OWNER_NAME = "DB2PM";
	public static final String PWH_APPLICATION_NAME = "DB2PM";
	/**
	 * This hashtable is used to buffer all prepared statements for
	 * every needed function.
	 */
	protected static Hashtable preparedCall = new Hashtable(20);
	// UniqIueIDs that are currently in use
    public static final String DB_UNIQUEID_CONF = "CONTROL";
    public static final String DB_UNIQUEID_ROT = "PWH";
  
	/**
	 * Retrieves the value of the designated column of type Character in
	 * the current row of the <code>ResultSet</code>.
	 * 
	 * @param aResultSet the <code>ResultSet</code> that result of the 
	 * database query.
	 * @param columnName the name of the column that is to be retrieved.
	 * @return the column value - null if the column is NULL.
     * @throws DBE_Exception if an database exception occurs. 
	 */
	public static final Character getCharacter(ResultSet aResultSet, String columnName) throws DBE_Exception
	{
		// Local variable:
		String detail;
		String value;

		// The message is built before the read so that any failure can carry the column name.
		detail = (new StringBuffer("\nunable to retrieve column ")).append(columnName)
		.append("from result set")
		.toString();
		try
		{
			value = aResultSet.getString(columnName);
			// wasNull reports on the most recent get, so it must follow getString directly. A SQL
			// NULL is returned as null, not as an empty or default value.
			if (aResultSet.wasNull())
			{
                return null;
			}

			// Padding is stripped, so a column holding only blanks also yields null. Otherwise
			// only the first character is kept, e.g. "AB " gives 'A'.
			value = value.trim();
	        if (value.length() > 0)
	        {
				   return new Character(value.charAt(0));
	        }
	        else
	        {
				return null;
	        }
		}
		catch (Exception e_get_val)
		{
			// A DBE_Exception is rethrown as it is so its detail is not wrapped twice. Any other
			// exception is wrapped with the column name.
			if (e_get_val instanceof DBE_Exception)
			{
				throw ((DBE_Exception)e_get_val);
			}
			else
			{
				throw new DBE_Exception(e_get_val,detail);
			}
		}
    }
  
    /**
     * Retrieves the value of the designated column of type Long in
     * the current row of the <code>ResultSet</code>.
     * 
     * @param aResultSet the <code>ResultSet</code> that result of the 
     * database query.
     * @param columnName the name of the column that is to be retrieved.
     * @return the column value - null if the column is NULL.
     * @throws DBE_Exception if an database exception occurs. 
     */
    public static final Long getLong(ResultSet aResultSet, String columnName) throws DBE_Exception
	{
		// Local variable:
		String detail;
		long value;

		detail = (new StringBuffer("\nunable to retrieve column ")).append(columnName)
		.append("from result set")
		.toString();
		try
		{
			// For a NULL column getLong returns 0; only wasNull tells a stored 0 apart from NULL.
			value = aResultSet.getLong(columnName);
			if (aResultSet.wasNull())
			{
				return null;
			}
		}
		catch (Exception e_get_val)
		{
			if (e_get_val instanceof DBE_Exception)
			{
				throw ((DBE_Exception)e_get_val);
			}
			else
			{
				throw new DBE_Exception(e_get_val,detail);
			}
		}

		// Boxing happens after the try block, so a NULL column never becomes 0.
		return new Long(value);
	}

	/**
	 * Retrieves the value of the designated column of type Short in 
	 * the current row of the <code>ResultSet</code>.
	 * 
	 * @param aResultSet the <code>ResultSet</code> that result of the 
	 * database query.
	 * @param columnName the name of the column that is to be retrieved.
	 * @return the column value - null if the column is NULL.
     * @throws DBE_Exception if an database exception occurs. 
	 */
	public static final Short getShort(ResultSet aResultSet, String columnName) throws DBE_Exception
	{
		// Local variable:
		String detail;
		short value;

		detail = (new StringBuffer("\nunable to retrieve column ")).append(columnName)
		.append("from result set")
		.toString();
		try
		{
			// For a NULL column getShort returns 0; only wasNull tells a stored 0 apart from NULL.
			value = aResultSet.getShort(columnName);
			if (aResultSet.wasNull())
			{
				return null;
			}
		}
		catch (Exception e_get_val)
		{
			if (e_get_val instanceof DBE_Exception)
			{
				throw ((DBE_Exception)e_get_val);
			}
			else
			{
				throw new DBE_Exception(e_get_val,detail);
			}
		}

		return new Short(value);
	}

	/**
	 * Retrieves the value of the designated column of type String at 
	 * position columnIndex in the current row of the <code>ResultSet</code>.
	 * 
	 * @param aResultSet the <code>ResultSet</code> that result of the 
	 * database query.
	 * @param columnIndex the index of the column that is to be retrieved.
	 * @return the column value - null if the column is NULL.
     * @throws DBE_Exception if an database exception occurs. 
	 */
	public static final String getString(ResultSet aResultSet, int columnIndex) throws DBE_Exception
	{
		// Local variable:
		String detail;
		String value;

		detail = (new StringBuffer("\nunable to retrieve column ")).append(columnIndex)
		.append("from result set")
		.toString();
		try
		{
			// columnIndex is 1-based, as in JDBC.
			value = aResultSet.getString(columnIndex);
			if (aResultSet.wasNull())
			{
				return null;
			}
		}
		catch (Exception e_get_val)
		{
			if (e_get_val instanceof DBE_Exception)
			{
				throw ((DBE_Exception)e_get_val);
			}
			else
			{
				throw new DBE_Exception(e_get_val,detail);
			}
		}

		// Leading and trailing blanks are removed. Unlike getCharacter, an all-blank value yields
		// "" rather than null.
		return value.trim();
	}

	/**
	 * Retrieves the value of the designated column of type String in
	 * the current row of the <code>ResultSet</code>.
	 * 
	 * @param aResultSet the <code>ResultSet</code> that result of the 
	 * database query.
	 * @param columnName the name of the column that is to be retrieved.
	 * @return the columnValue - null in case the column is NULL.
     * @throws DBE_Exception if an database exception occurs. 
	 */
	public static final String getString(ResultSet aResultSet, String columnName) throws DBE_Exception
	{
		// Local variable:
		String detail;
		String value;

		detail = (new StringBuffer("\nunable to retrieve column ")).append(columnName)
		.append("from result set")
		.toString();
		try
		{
			value = aResultSet.getString(columnName);
			if (aResultSet.wasNull())
			{
				return null;
			}
		}
		catch (Exception e_get_val)
		{
			if (e_get_val instanceof DBE_Exception)
			{
                throw ((DBE_Exception)e_get_val);
			}
			else
			{
				throw new DBE_Exception(e_get_val,detail);
			}
		}

		// Leading and trailing blanks are removed. An all-blank value yields "" rather than null.
		return value.trim();
	}

	/**
	 * Retrieves the value of the designated column of type String in 
	 * the current row of the <code>ResultSet</code>.
	 * 
	 * @param aResultSet the <code>ResultSet</code> that result of the 
	 * database query.
	 * @param columnName the name of the column that is to be retrieved.
     * @return column value value - null if the column is NULL.
     * @throws DBE_Exception if an database exception occurs. 
	 */
	public static final String getStringUntrimmed(ResultSet aResultSet, String columnName) throws DBE_Exception
	{
		// Local variable:
		String detail;
		String value;

		detail = (new StringBuffer("\nunable to retrieve column ")).append(columnName)
		.append("from result set")
		.toString();
		try
		{
			value = aResultSet.getString(columnName);
			if (aResultSet.wasNull())
			{
				return null;
			}
		}
		catch (Exception e_get_val)
		{
			if (e_get_val instanceof DBE_Exception)
			{
				throw ((DBE_Exception)e_get_val);
			}
			else
			{
				throw new DBE_Exception(e_get_val,detail);
			}
		}

		// Padding is kept, for callers that need the text exactly as stored.
		return value;
	}

	/**
	 * Retrieves the value of the designated column of type Timestamp in
	 * the current row of the <code>ResultSet</code>.
	 * 
	 * @param aResultSet the <code>ResultSet</code> that result of the 
	 * database query.
	 * @param columnName the name of the column that is to be retrieved.
	 * @return the column value - null if the column is NULL.
     * @throws DBE_Exception if an database exception occurs. 
	 */
	public static final Timestamp getTimestamp(ResultSet aResultSet, String columnName) throws DBE_Exception
	{
		// Local variable:
		String detail;
		Timestamp value;

		detail = (new StringBuffer("\nunable to retrieve column ")).append(columnName)
		.append("from result set")
		.toString();
		try
		{
			// getTimestamp already returns null for NULL; the wasNull check keeps this method in
			// line with the others.
			value = aResultSet.getTimestamp(columnName);
			if (aResultSet.wasNull())
			{
				return null;
			}
		}
		catch (Exception e_get_val)
		{
			if (e_get_val instanceof DBE_Exception)
			{
				throw ((DBE_Exception)e_get_val);
			}
			else
			{
				throw new DBE_Exception(e_get_val,detail);
			}
		}

		return value;
	}

	/**
	 * Set the designated output parameter to the given JDBC type.
	 * You must specify the JDBC type that must match that declared by the
	 * stored procedure. For further information see the class java.sql.Types.
	 * 
	 * @param statement the <code>CallableStatement</code> that is used to
	 * fill the output parameter of the database call.
	 * @param parameter the position of parameter that must be set
	 * @param type the SQL type code defined in java.sql.Types
     * @return String that describes the value inserted into the parameter.
     * @throws DBE_Exception if an database exception occurs. 
	 */
	public static final String outParameter(CallableStatement statement, int parameter, int type) throws DBE_Exception
	{
		// Local variable:
		String detail;

		// type is a java.sql.Types code and appears in the text as its integer value.
		detail = (new StringBuffer("\nunable to set parameter[")).append(parameter)
		.append("] to  ")
		.append(type)
		.toString();
		try
		{
			// This must be called before the statement is executed, or the output value cannot be
			// read afterwards.
			statement.registerOutParameter(parameter,type);
		}
		catch (Exception e_set_param)
		{
			if (e_set_param instanceof DBE_Exception)
			{
				throw ((DBE_Exception)e_set_param);
			}
			else
			{
				throw new DBE_Exception(e_set_param, detail);
      }
		}

		// The returned text describes the registration so callers can log it next to the
		// statement.
		return (new StringBuffer("\nparameter[")).append(parameter)
		.append("]: ")
		.append(type)
		.toString();
	}
    
	/**
	 * Prepares the callable statement need to generate new uniqueIDs.
	 * 
     * @param connection database connection
     * @throws DBE_Exception if an database exception occurs. 
	 */
	protected static void prepareCall(Connection connection)
	throws DBE_Exception
	{
		// Local variable:
    String sql;
  
  
		sql = "CALL UNQIUEID(?,?)";
		try
		{
			// There is one prepared call per connection. Preparing again for the same connection
			// replaces the earlier entry.
			preparedCall.put(connection,connection.prepareCall(sql));
		}
		catch (Exception e_prepare)
		{
			throw new DBE_Exception(e_prepare,
                                    (new StringBuffer("unable to prepare callable statement: ")).append(sql)
                                                                                                .toString());
		}
	}

	/**
	 * Sets the designated parameter in this PreparedStatement to the given
	 * java.sql.Types.CHAR value.
	 * 
	 * @param statement the <code>PreparedStatement</code> that result of 
	 * the database query.
	 * @param parameter the position of parameter that must be set
	 * @param value the parameter value that must be set
     * @return String that describes the value inserted into the parameter.
     * @throws DBE_Exception if an database exception occurs. 
	 */
	public static final String sqlParameter(PreparedStatement statement, int parameter, Character value)
	throws DBE_Exception
	{
		// Local variable:
		String detail;

		detail = (new StringBuffer("\nunable to set parameter[")).append(parameter)
												   .append("] to  ")
                                                   .append(value)
                                                   .toString();
		try
		{
			// setNull needs the SQL type, so a null Character binds NULL typed as CHAR.
			if (value == null)
			{
				statement.setNull(parameter, java.sql.Types.CHAR);
			}
			else
			{
				statement.setString(parameter,value.toString());
			}
		}
		catch (Exception e_set_param)
		{
			if (e_set_param instanceof DBE_Exception)
			{
				throw ((DBE_Exception)e_set_param);
			}
			else
			{
				throw new DBE_Exception(e_set_param, detail);
      }
		}

		// sqlValue renders null as NULL and a character in quotes, e.g. 'Y', so the text can be
		// logged.
		return (new StringBuffer("\nparameter[")).append(parameter)
                                                   .append("]: ")
                                                   .append(sqlValue(value))
                                                   .toString();
	}
    
	/**
	 * Sets the designated parameter in this PreparedStatement to the given
	 * java.sql.Types.BIGINT value.
	 * 
	 * @param statement the <code>PreparedStatement</code> that result of 
	 * the database query.
	 * @param parameter the position of parameter that must be set
	 * @param value the parameter value that must be set
     * @return String that describes the value inserted into the parameter.
     * @throws DBE_Exception if an database exception occurs. 
	 */
	public static final String sqlParameter(PreparedStatement statement, int parameter, Long value)
	throws DBE_Exception
	{
		// Local variable:
		String detail;

		detail = (new StringBuffer("\nunable to set parameter[")).append(parameter)
		.append("] to  ")
		.append(value)
		.toString();
		try
		{
			if (value == null)
			{
				// A null Long binds NULL typed as BIGINT.
				statement.setNull(parameter,java.sql.Types.BIGINT);
			}
			else
			{
				statement.setLong(parameter, value.longValue());
			}
		}
		catch (Exception e_set_param)
		{
			if (e_set_param instanceof DBE_Exception)
			{
				throw ((DBE_Exception)e_set_param);
			}
			else
			{
				throw new DBE_Exception(e_set_param, detail);
      }
		}

		return (new StringBuffer("\nparameter[")).append(parameter)
                                    .append("]: ")
                                    .append(sqlValue(value))
                                    .toString();
	}
	/**
	 * Sets the designated parameter in this PreparedStatement to the given
	 * java.sql.Types.SMALLINT value.
	 * 
	 * @param statement the <code>PreparedStatement</code> that result of 
	 * the database query.
	 * @param parameter the position of parameter that must be set
	 * @param value the parameter value that must be set
     * @return String that describes the value inserted into the parameter.
     * @throws DBE_Exception if an database exception occurs. 
	 */
	public static final String sqlParameter(PreparedStatement statement, int parameter, Short value)
	throws DBE_Exception
	{
		// Local variable:
		String detail;

		detail = (new StringBuffer("\nunable to set parameter[")).append(parameter)
		.append("] to  ")
		.append(value)
		.toString();
		try
		{
			if (value == null)
			{
				statement.setNull(parameter,java.sql.Types.SMALLINT);
			}
			else
			{
				statement.setLong(parameter,value.shortValue());
			}
		}
		catch (Exception e_set_param)
		{
			if (e_set_param instanceof DBE_Exception)
			{
				throw ((DBE_Exception)e_set_param);
			}
			else
			{
				throw new DBE_Exception(e_set_param, detail);
      }
		}

		return (new StringBuffer("\nparameter[")).append(parameter)
                                    .append("]: ")
                                    .append(sqlValue(value))
                                    .toString();
	}
    
	/**
	 * Sets the designated parameter in this PreparedStatement to the given
	 * java.sql.Types.VARCHAR value.
	 * 
	 * @param statement the <code>PreparedStatement</code> that result of 
	 * the database query.
	 * @param parameter the position of parameter that must be set
	 * @param value the parameter value that must be set
     * @return String that describes the value inserted into the parameter.
     * @throws DBE_Exception if an database exception occurs. 
	 */
	public static final String sqlParameter(PreparedStatement statement,int parameter,String value)
	throws DBE_Exception
	{
		// Local variable:
		String detail;

		detail = (new StringBuffer("\nunable to set parameter[")).append(parameter)
		.append("] to  ")
		.append(value)
		.toString();
		try
		{
			if (value == null)
			{
				statement.setNull(parameter, java.sql.Types.VARCHAR);
			}
			else
			{
				// The value is trimmed before binding, and a blank or empty string binds NULL. For
				// example "  " binds NULL and " ab " binds "ab".
				String trimValue = value.trim();
				if (trimValue.length() == 0)
                {
                    statement.setNull(parameter, java.sql.Types.VARCHAR);
                }
                else
                {
                    statement.setString(parameter, trimValue);
                }
			}
		}
		catch (Exception e_set_param)
		{
			if (e_set_param instanceof DBE_Exception)
			{
				throw ((DBE_Exception)e_set_param);
			}
			else
			{
				throw new DBE_Exception(e_set_param, detail);
			}
		}

		// sqlValue applies the same trimming, so the returned text matches what was bound.
		return (new StringBuffer("\nparameter[")).append(parameter)
		.append("]: ")
		.append(sqlValue(value))
		.toString();
	}
	/**
	 * Sets the designated parameter in this PreparedStatement to the given
	 * java.sql.Types.TIMESTAMP value.
	 * 
	 * @param statement the <code>PreparedStatement</code> that result of 
	 * the database query.
	 * @param parameter the position of parameter that must be set
	 * @param value the parameter value that must be set
     * @return String that describes the value inserted into the parameter.
     * @throws DBE_Exception if an database exception occurs. 
	 */
	public static final String sqlParameter( PreparedStatement statement, int parameter, Timestamp value)
	throws DBE_Exception
	{
		// Local variable:
		String detail;

		detail = (new StringBuffer("\nunable to set parameter[")).append(parameter)
		.append("] to  ")
    		.append(value)
		.toString();
		try
		{
			if (value == null)
			{
				// A null Timestamp binds NULL typed as TIMESTAMP.
				statement.setNull(parameter, java.sql.Types.TIMESTAMP);
			}
			else
			{
				statement.setTimestamp(parameter, value);
			}
		}
		catch (Exception e_set_param)
		{
			if (e_set_param instanceof DBE_Exception)
			{
				throw ((DBE_Exception)e_set_param);
			}
			else
			{
				throw new DBE_Exception(e_set_param, detail);
      }
		}

		return (new StringBuffer("\nparameter[")).append(parameter)
    		.append("]: ")
    		.append(sqlValue(value))
		.toString();
	}

	/**
	 * Get the value as it is used in an SQL statement.
	 * 
	 * @param newCharacter value that is smart converted into an SQL value.
     * @return the parameter value as it appears in an SQL statement.
	 */
	public static final String sqlValue(Character newCharacter)
	{

        if (newCharacter == null)
        {
            // NULL is returned unquoted so it reads as the SQL keyword.
            return "NULL";
        }

        // The character is returned in single quotes, e.g. 'x'.
        return (new StringBuffer("'")).append(newCharacter.toString())
                                      .append("'")
                                      .toString();
    }
	/**
	 * Get the value as it is used in an SQL statement.
	 * 
	 * @param newLong value that is smart converted into an SQL value.
     * @return the parameter value as it appears in an SQL statement.
	 */
	public static final String sqlValue(Long newLong)
	{

        if (newLong == null)
        {
            return "NULL";
        }
       
        return newLong.toString();
    }
	/**
	 * Get the value as it is used in an SQL statement.
	 * 
	 * @param newShort value that is smart converted into an SQL value.
     * @return the parameter value as it appears in an SQL statement.
	 */
	public static final String sqlValue(Short newShort)
	{
        if (newShort == null)
        {
			return "NULL";
        }
        
        return newShort.toString();
    }
	/**
	 * Get the value as it is used in an SQL statement.
	 * 
	 * @param value value that is smart converted into an SQL value.
     * @return the parameter value as it appears in an SQL statement.
	 */
	public static final String sqlValue(String value)
	{

        if (value == null)
        {
            return "NULL";
        }
       
        String trimValue = value.trim();
        // A blank string maps to NULL, which matches sqlParameter(String).
        if (trimValue.length() == 0)
        {
            return "NULL";
        }
      
        // The trimmed text is quoted, e.g. " ab " gives 'ab'.
        return (new StringBuffer("'")).append(trimValue)
                                      .append("'")
                                      .toString();
	}
	/**
	 * Get the value as it is used in an SQL statement.
	 * 
	 * @param newTimestamp value that is smart converted into an SQL value.
     * @return the parameter value as it appears in an SQL statement.
	 */
	public static final String sqlValue(Timestamp newTimestamp)
	{

        if (newTimestamp == null)
        {
            return "NULL";
        }

        // The value is returned unquoted, in the JDBC timestamp escape format.
        return newTimestamp.toString();
	}
}
