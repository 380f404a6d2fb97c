package com.ibm.db2pm.pwh.db;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Hashtable;

/**
 * Static helpers for reading typed columns, binding typed parameters and producing trace text.
 * Every column getter that takes a name returns null both for SQL NULL and for a column that is
 * not in the result set, so callers cannot tell these two cases apart.
 */
public final class DBTool
 { // DBTool
   //~ Static fields/initializers --------------------------------------------------------------------------------------------

   private static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
      "5724-F89\n" + //$NON-NLS-1$
      "5724-F90\n" + //$NON-NLS-1$
      "5655-J49\n" + //$NON-NLS-1$
      "5655-J50\n" + //$NON-NLS-1$
      "5697-H82\n" + //$NON-NLS-1$
      "\n" + //$NON-NLS-1$
      "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

   public static final String DB_DOMAIN_CONF = "CONF"; //$NON-NLS-1$
   public static final String DB_DOMAIN_ROT  = "ROT"; //$NON-NLS-1$

   /**
    * This is evaluated once, when the class is loaded. An exception here fails class
    * initialization, which leaves DBTool unusable.
    */
   public static final String JDBC_DRIVER_NAME = JDBCDriverManager.getInstance().getDefaultDriverType().getDriverClassName();

   public static final String PWH_OWNER_NAME           = "DB2PM"; //$NON-NLS-1$

   public static final String PWH_APPLICATION_NAME     = "DB2PM"; //$NON-NLS-1$

   public static final String PWH_MONITOR_DATA_SCHEMA  = "PWH"; //$NON-NLS-1$

   protected static Hashtable preparedCall = new Hashtable(20);

   public static final String DB_UNIQUEID_CONF = "CONTROL"; //$NON-NLS-1$
   public static final String DB_UNIQUEID_ROT  = "PWH"; //$NON-NLS-1$
   /**
    * These are the counter tables used by newRotDatabaseKey and newConfDatabaseKey.
    */
   public static final String DB2_ROT_QRY_ID_TABLE  = "PWHID"; //$NON-NLS-1$
   public static final String DB2_CONF_ID_TABLE = "CONTROLID"; //$NON-NLS-1$
   /**
    * The key column read and written by both key generators.
    */
   public static final String DB2_COLUMN_ID    = "ID"; //$NON-NLS-1$
   public static final String DB2_COLUMN_DUMMY = "DUMMY"; //$NON-NLS-1$

   //~ Methods ---------------------------------------------------------------------------------------------------------------

   /**
    * read the value of a column in a result set as a TIMESTAMP
    *
    * @param  aResultSet  a ResultSet object
    * @param  columnName  a column name
    *
    * @return  the value of the column
    */
   public static final Timestamp getTimestamp(ResultSet aResultSet, String columnName) throws DBE_Exception
    { // getTimestamp
      Timestamp retval = null;
      String    detail = "\nunable to retrieve column " + columnName + "from result set";

      try
       {
         // A column that is absent from the select list yields null rather than an error.
         if (!isSelected(aResultSet, columnName))
          return null;

         retval = aResultSet.getTimestamp(columnName);

         if (aResultSet.wasNull())
          retval = null;
       } // try
      catch (Exception e_get_val)
       {
         // An existing DBE_Exception is passed on unchanged so it is not wrapped twice. Any other
         // exception is wrapped, with the column name in detail.
         if (e_get_val instanceof DBE_Exception)
          throw (DBE_Exception) e_get_val;
         else
          throw new DBE_Exception(e_get_val, detail);
       } // catch

      return retval;
    } // getTimestamp

   /**
    * read the value of a column in a result set as a INTEGER
    *
    * @param  aResultSet  a ResultSet object
    * @param  columnName  a column name
    *
    * @return  the value of the column converted to Integer
    */
   public static final Integer getInteger(ResultSet aResultSet, String columnName) throws DBE_Exception
    { // getInteger
      Integer retval = null;
      String  detail = "\nunable to retrieve column " + columnName + "from result set";

      try
       {
         if (!isSelected(aResultSet, columnName))
          return null;

         int preRetval = aResultSet.getInt(columnName);

         // Primitive getters return 0 for SQL NULL. That is why wasNull must be asked right after
         // this read, before any other column of this result set is read.
         if (aResultSet.wasNull())
          retval = null;
         else
          retval = new Integer(preRetval);
       } // try
      catch (Exception e_get_val)
       {
         if (e_get_val instanceof DBE_Exception)
          throw (DBE_Exception) e_get_val;
         else
          throw new DBE_Exception(e_get_val, detail);
       } // catch

      return retval;
    } // getInteger

   /**
    * read the value of a column in a result set as a FLOAT
    *
    * @param  aResultSet  a ResultSet object
    * @param  columnName  a column name
    *
    * @return  the value of the column converted to Float
    */
   public static final Float getFloat(ResultSet aResultSet, String columnName) throws DBE_Exception
    { // getFloat
      Float  retval = null;
      String detail = "\nunable to retrieve column " + columnName + "from result set";

      try
       {
         if (!isSelected(aResultSet, columnName))
          return null;

         float preRetval = aResultSet.getFloat(columnName);

         if (aResultSet.wasNull())
          retval = null;
         else
          retval = new Float(preRetval);
       } // try
      catch (Exception e_get_val)
       {
         if (e_get_val instanceof DBE_Exception)
          throw (DBE_Exception) e_get_val;
         else
          throw new DBE_Exception(e_get_val, detail);
       } // catch

      return retval;
    } // getFloat

   /**
    * read the value of a column in a result set as a DOUBLE
    *
    * @param  aResultSet  a ResultSet object
    * @param  columnName  a column name
    *
    * @return  the value of the column converted to double
    */
   public static final Double getDouble(ResultSet aResultSet, String columnName) throws DBE_Exception
    { // getDouble
      Double retval = null;
      String detail = "\nunable to retrieve column " + columnName + "from result set";

      try
       {
         if (!isSelected(aResultSet, columnName))
          return null;

         double preRetval = aResultSet.getDouble(columnName);

         if (aResultSet.wasNull())
          retval = null;
         else
          retval = new Double(preRetval);
       } // try
      catch (Exception e_get_val)
       {
         if (e_get_val instanceof DBE_Exception)
          throw (DBE_Exception) e_get_val;
         else
          throw new DBE_Exception(e_get_val, detail);
       } // catch

      return retval;
    } // getDouble

   /**
    * set a parameter marker for a LONG value
    *
    * @param   statement  a valid PreparedStatement object
    * @param   parameter  the parameter number
    * @param   value      the value for this parameter
    *
    * @return  character string reflecting the current parameter info
    */
   public static final String sqlParameter(PreparedStatement statement, int parameter, Long value) throws DBE_Exception
    { // sqlParameter
      String detail = "\nunable to set parameter[" + parameter + "] to  " + value;

      try
       {
         // A null value is bound as a typed NULL, so the driver still gets the column's SQL type.
         if (value == null)
          statement.setNull(parameter, Types.BIGINT);
         else
          statement.setLong(parameter, value.longValue());

         // The returned text is for tracing only. It is rendered by sqlValue and is never sent to
         // the database.
         return "\nparameter[" + parameter + "]: " + sqlValue(value);
       } // try
      catch (Exception e_set_param)
       {
         if (e_set_param instanceof DBE_Exception)
          throw (DBE_Exception) e_set_param;
         else
          throw new DBE_Exception(e_set_param, detail);
       } // catch
    } // sqlParameter

   /**
    * read the value of a column in a result set as a CHAR (Character)
    *
    * @param  aResultSet  a ResultSet object
    * @param  columnName  a column name
    *
    * @return  the value of the column as Character
    */
   public static final Character getCharacter(ResultSet aResultSet, String columnName) throws DBE_Exception
    { // getCharacter
      Character retval = null;
      String    detail = "\nunable to retrieve column " + columnName + "from result set";

      try
       {
         if (!isSelected(aResultSet, columnName))
          return null;

         String preRetval = aResultSet.getString(columnName);

         if (aResultSet.wasNull())
          {
            retval = null;
          }
         else
          {
            // The value is trimmed first, so a blank column reads back as null, the same as an
            // empty one. For example, "  AB" gives 'A'.
            preRetval = preRetval.trim();

            if (preRetval.length() > 0)
             {
               // only the first character will be used - all other characters will be ignored
               retval = new Character(preRetval.charAt(0));
             } // if
            else
             { // empty string means: NULL
               retval = null;
             } // else
          } // else
       } // try
      catch (Exception e_get_val)
       {
         if (e_get_val instanceof DBE_Exception)
          throw (DBE_Exception) e_get_val;
         else
          throw new DBE_Exception(e_get_val, detail);
       } // catch

      return retval;
    } // getCharacter

   /**
    * read the value of a column in a result set as a LONG
    *
    * @param  aResultSet  a ResultSet object
    * @param  columnName  a column name
    *
    * @return  the value of the column converted to Long
    */
   public static final Long getLong(ResultSet aResultSet, String columnName) throws DBE_Exception
    { // getLong
      Long   retval = null;
      String detail = "\nunable to retrieve column " + columnName + "from result set";

      try
       {
         if (!isSelected(aResultSet, columnName))
          return null;

         long preRetval = aResultSet.getLong(columnName);

         if (aResultSet.wasNull())
          retval = null;
         else
          retval = new Long(preRetval);
       } // try
      catch (Exception e_get_val)
       {
         if (e_get_val instanceof DBE_Exception)
          throw (DBE_Exception) e_get_val;
         else
          throw new DBE_Exception(e_get_val, detail);
       } // catch

      return retval;
    } // getLong

   /**
    * read the value of a column in a result set as a BigDecimal
    *
    * @param  aResultSet  a ResultSet object
    * @param  colNr       the column number
    *
    * @return  the value of the column converted to BigDecimal
    */
   public static final BigDecimal getBigDecimal(ResultSet aResultSet, int colNr) throws DBE_Exception
    { // getBigDecimal
      BigDecimal retval = null;
      String     detail = "\nunable to retrieve column " + colNr + "from result set";

      try
       {
         // Columns are addressed by 1-based position, with no presence check. A position out of
         // range throws and is wrapped.
         retval = aResultSet.getBigDecimal(colNr);

         if (aResultSet.wasNull())
          retval = null;
       } // try
      catch (Exception e_get_val)
       {
         if (e_get_val instanceof DBE_Exception)
          throw (DBE_Exception) e_get_val;
         else
          throw new DBE_Exception(e_get_val, detail);
       } // catch

      return retval;
    } // getBigDecimal

   /**
    * read the value of a column in a result set as a SMALLINT (Short)
    *
    * @param  aResultSet  a ResultSet object
    * @param  columnName  a column name
    *
    * @return  the value of the column converted to Short
    */
   public static final Short getShort(ResultSet aResultSet, String columnName) throws DBE_Exception
    { // getShort
      Short  retval = null;
      String detail = "\nunable to retrieve column " + columnName + "from result set";

      try
       {
         if (!isSelected(aResultSet, columnName))
          return null;

         short preRetval = aResultSet.getShort(columnName);

         if (aResultSet.wasNull())
          retval = null;
         else
          retval = new Short(preRetval);
       } // try
      catch (Exception e_get_val)
       {
         if (e_get_val instanceof DBE_Exception)
          throw (DBE_Exception) e_get_val;
         else
          throw new DBE_Exception(e_get_val, detail);
       } // catch

      return retval;
    } // getShort

   /**
    * read the value of a column in a result set as a STRING (String)
    *
    * @param  aResultSet  a ResultSet object
    * @param  colNr       the first column position maps to 1
    *
    * @return  the value of the column
    */
   public static final String getString(ResultSet aResultSet, int colNr) throws DBE_Exception
    { // getString
      String retval = null;
      String detail = "\nunable to retrieve column " + colNr + "from result set";

      try
       {
         // Columns are addressed by 1-based position here, with no presence check. A position out
         // of range throws and is wrapped. Both ends are trimmed, so a blank value gives "" rather
         // than null.
         String preRetval = aResultSet.getString(colNr);

         if (aResultSet.wasNull())
          retval = null;
         else
          retval = preRetval.trim();
       } // try
      catch (Exception e_get_val)
       {
         if (e_get_val instanceof DBE_Exception)
          throw (DBE_Exception) e_get_val;
         else
          throw new DBE_Exception(e_get_val, detail);
       } // catch

      return retval;
    } // getString

   /**
    * read the value of a column in a result set as a STRING (String)
    *
    * @param   aResultSet  a ResultSet object
    * @param   columnName  a column name
    *
    * @return  the value of the column
    */
   public static final String getString(ResultSet aResultSet, String columnName) throws DBE_Exception
    { // getString
      String retval = null;
      String detail = "\nunable to retrieve column " + columnName + "from result set";

      try
       {
         if (!isSelected(aResultSet, columnName))
          return null;

         String preRetval = aResultSet.getString(columnName);

         if (aResultSet.wasNull())
          retval = null;
         else
          retval = preRetval.trim();
       } // try
      catch (Exception e_get_val)
       {
         if (e_get_val instanceof DBE_Exception)
          throw (DBE_Exception) e_get_val;
         else
          throw new DBE_Exception(e_get_val, detail);
       } // catch

      return retval;
    } // getString

   /**
    * read the value of a column in a result set as a STRING (String);
    * the value will not be trimmed
    *
    * @param   aResultSet  a ResultSet object
    * @param   columnName  a column name
    *
    * @return  the value of the column
    */
   public static final String getStringUntrimmed(ResultSet aResultSet, String columnName) throws DBE_Exception
    { // getStringUntrimmed
      String retval = null;
      String detail = "\nunable to retrieve column " + columnName + "from result set";

      try
       {
         if (!isSelected(aResultSet, columnName))
          return null;

         // No trimming, so the padding of fixed-length character columns is kept.
         String preRetval = aResultSet.getString(columnName);

         if (aResultSet.wasNull())
          retval = null;
         else
          retval = preRetval;
       } // try
      catch (Exception e_get_val)
       {
         if (e_get_val instanceof DBE_Exception)
          throw (DBE_Exception) e_get_val;
         else
          throw new DBE_Exception(e_get_val, detail);
       } // catch

      return retval;
    } // getStringUntrimmed

   /**
    * declare an output parameter
    *
    * @param   statement  a valid CallableStatement object
    * @param   parameter  the parameter number
    * @param   type       the parameter type
    *
    * @return  character string reflecting the current parameter info
    */
   public static final String outParameter(CallableStatement statement, int parameter, int type) throws DBE_Exception
    { // outParameter
      String detail = "\nunable to set parameter[" + parameter + "] to  " + type;

      try
       {
         statement.registerOutParameter(parameter, type);

         // The trace shows the numeric java.sql.Types code, not a type name.
         return "\nparameter[" + parameter + "]: " + type;
       } // try
      catch (Exception e_set_param)
       {
         if (e_set_param instanceof DBE_Exception)
          throw (DBE_Exception) e_set_param;
         else
          throw new DBE_Exception(e_set_param, detail);
       } // catch
    } // outParameter

   /**
    * set a parameter marker for a CHAR value
    *
    * @param   statement  a valid PreparedStatement object
    * @param   parameter  the parameter number
    * @param   value      the value for this parameter
    *
    * @return  character string reflecting the current parameter info
    */
   public static final String sqlParameter(PreparedStatement statement, int parameter, Character value) throws DBE_Exception
    { // sqlParameter
      String detail = "\nunable to set parameter[" + parameter + "] to  " + value;

      try
       {
         // A Character is bound as a one-character string, so a space is stored as " " and not as
         // NULL. Reading it back with getCharacter gives null.
         if (value == null)
          statement.setNull(parameter, Types.CHAR);
         else
          statement.setString(parameter, value.toString());

         return "\nparameter[" + parameter + "]: " + sqlValue(value);
       } // try
      catch (Exception e_set_param)
       {
         if (e_set_param instanceof DBE_Exception)
          throw (DBE_Exception) e_set_param;
         else
          throw new DBE_Exception(e_set_param, detail);
       } // catch
    } // sqlParameter

   /**
    * set a parameter marker for an INTEGER value
    *
    * @param   statement  a valid PreparedStatement object
    * @param   parameter  the parameter number
    * @param   value      the value for this parameter
    *
    * @return  character string reflecting the current parameter info
    */
   public static final String sqlParameter(PreparedStatement statement, int parameter, Integer value) throws DBE_Exception
    { // sqlParameter
      String detail = "\nunable to set parameter[" + parameter + "] to  " + value;

      try
       {
         if (value == null)
          statement.setNull(parameter, Types.INTEGER);
         else
          statement.setInt(parameter, value.intValue());

         return "\nparameter[" + parameter + "]: " + sqlValue(value);
       } // try
      catch (Exception e_set_param)
       {
         if (e_set_param instanceof DBE_Exception)
          throw (DBE_Exception) e_set_param;
         else
          throw new DBE_Exception(e_set_param, detail);
       } // catch
    } // sqlParameter

   /**
    * set a parameter marker for a SMALLINT value
    *
    * @param   statement  a valid PreparedStatement object
    * @param   parameter  the parameter number
    * @param   value      the value for this parameter
    *
    * @return  character string reflecting the current parameter info
    */
   public static final String sqlParameter(PreparedStatement statement, int parameter, Short value) throws DBE_Exception
    { // sqlParameter
      String detail = "\nunable to set parameter[" + parameter + "] to  " + value;

      try
       {
         if (value == null)
          statement.setNull(parameter, Types.SMALLINT);
         else
          statement.setLong(parameter, value.shortValue());

         return "\nparameter[" + parameter + "]: " + sqlValue(value);
       } // try
      catch (Exception e_set_param)
       {
         if (e_set_param instanceof DBE_Exception)
          throw (DBE_Exception) e_set_param;
         else
          throw new DBE_Exception(e_set_param, detail);
       } // catch
    } // sqlParameter

   /**
    * set a parameter marker for a STRING value
    *
    * @param   statement  a valid PreparedStatement object
    * @param   parameter  the parameter number
    * @param   value      the value for this parameter
    *
    * @return  character string reflecting the current parameter info
    */
   public static final String sqlParameter(PreparedStatement statement, int parameter, String value) throws DBE_Exception
    { // sqlParameter
      String detail = "\nunable to set parameter[" + parameter + "] to  " + value;

      try
       {
         if (value == null)
          {
            statement.setNull(parameter, Types.VARCHAR);
          }
         else
          {
            // The trimmed value is what gets bound. For example, "  ab " is stored as "ab", and an
            // all-blank string is stored as NULL.
            String preValue = value.trim();

            // empty strings are stored as NULL
            if (preValue.length() == 0)
             {
               statement.setNull(parameter, Types.VARCHAR);
             } // if
            else
             {
               statement.setString(parameter, preValue);
             } // else
          } // else

         // sqlValue trims the same way, so the trace text matches what was bound.
         return "\nparameter[" + parameter + "]: " + sqlValue(value);
       } // try
      catch (Exception e_set_param)
       {
         if (e_set_param instanceof DBE_Exception)
          throw (DBE_Exception) e_set_param;
         else
          throw new DBE_Exception(e_set_param, detail);
       } // catch
    } // sqlParameter

   /**
    * create a character represention of a given DBTimestamp object
    *
    * @param  timestamp  a DBTimestamp object
    *
    * @return  the desired value as character string
    */
   public static final String sqlValue(DBTimestamp timestamp)
    { // sqlValue
      // Builds a TIMESTAMP literal by dropping the separators of the stored value. The value must
      // be at least 17 characters long, with one-character separators at positions 4, 7, 10, 13
      // and 16. Those characters are skipped whatever they are, and everything from position 17 on
      // is kept. Example: "2009-03-15-12.30.45.123456" gives TIMESTAMP('20090315123045.123456').
      if (timestamp != null && timestamp.getValue() != null)
       {
         String strTimestamp = null;
         String value = timestamp.getValue();
         String format = timestamp.getFormat();

         strTimestamp = value.substring(0, 4); // year
         strTimestamp = strTimestamp + value.substring(5, 7); // month
         strTimestamp = strTimestamp + value.substring(8, 10); // day
         strTimestamp = strTimestamp + value.substring(11, 13); // hour
         strTimestamp = strTimestamp + value.substring(14, 16); // minute
         strTimestamp = strTimestamp + value.substring(17); // second

         // A null format gives NULL.
         if (value != null && format != null)
          {
            return "TIMESTAMP('" + strTimestamp + "')";
          }
         else
          {
            return "NULL";
          }
       }
      else
       {
         return "NULL";
       }
    } // sqlValue

   /**
    * create a character represention of a given CHAR value
    *
    * @param  newCharacter  a Character object
    *
    * @return  the desired value as character string
    */
   public static final String sqlValue(Character newCharacter)
    { // sqlValue
      // A character is rendered quoted. Embedded quotes are left as they are.
      if (newCharacter == null)
       return "NULL";
      else
       return "'" + newCharacter.toString() + "'";
    } // sqlValue

   /**
    * create a character representation of a given BIGINT value
    *
    * @param  newLong  a Long object
    *
    * @return  the desired value as character string
    */
   public static final String sqlValue(Long newLong)
    { // sqlValue
      if (newLong == null)
       return "NULL";
      else
       return newLong.toString();
    } // sqlValue

   /**
    * create a character representation of a given INTEGER value
    *
    * @param  newInteger  an Integer object
    *
    * @return  the desired value as character string
    */
   public static final String sqlValue(Integer newInteger)
    { // sqlValue
      if (newInteger == null)
       return "NULL";
      else
       return newInteger.toString();
    } // sqlValue

   /**
    * create a character representation of a given SMALLINT value
    *
    * @param  newShort  a Short object
    *
    * @return  the desired value as character string
    */
   public static final String sqlValue(Short newShort)
    { // sqlValue
      if (newShort == null)
       return "NULL";
      else
       return newShort.toString();
    } // sqlValue

   /**
    * create a character represention of a given STRING value
    *
    * @param  value  a string value
    *
    * @return  the desired value as character string
    */
   public static final String sqlValue(String value)
    { // sqlValue
      if (value == null)
       {
         return "NULL";
       } // if
      else
       {
         // empty strings are shown as NULL
         String preValue = value.trim();

         if (preValue.length() == 0)
          {
            return "NULL";
          } // if
         else
          {
            return "'" + preValue + "'";
          } // else
       } // else
    } // sqlValue

   /**
    * set a parameter marker for a TIMESTAMP value
    *
    * @param   statement  a valid PreparedStatement object
    * @param   parameter  the parameter number
    * @param   value      the value for this parameter
    *
    * @return  character string reflecting the current parameter info
    */
   public static final String sqlParameter(PreparedStatement statement, int parameter, Timestamp value) throws DBE_Exception
    { // sqlParameter
      String detail = "\nunable to set parameter[" + parameter + "] to  " + value;

      try
       {
         if (value == null)
          statement.setNull(parameter, Types.TIMESTAMP);
         else
          statement.setTimestamp(parameter, value);

         return "\nparameter[" + parameter + "]: " + sqlValue(value);
       } // try
      catch (Exception e_set_param)
       {
         if (e_set_param instanceof DBE_Exception)
          throw (DBE_Exception) e_set_param;
         else
          throw new DBE_Exception(e_set_param, detail);
       } // catch
    } // sqlParameter

   /**
    * create a character representation of a given TIMESTAMP value
    *
    * @param  newTimestamp  a Timestamp object
    *
    * @return  the desired value as character string
    */
   public static final String sqlValue(Timestamp newTimestamp)
    { // sqlValue
      if (newTimestamp == null)
       {
         return "NULL";
       }
      else
       {
         // Timestamp.toString gives yyyy-mm-dd hh:mm:ss.f..., unquoted. For example, 2009-03-15
         // 12:30:45.5.
         return newTimestamp.toString();
       }
    } // sqlValue

   /**
    * read the value of a column in a result set as a TIME
    *
    * @param  aResultSet  a ResultSet object
    * @param  columnName  the column name
    *
    * @return  the value of the column
    */
   public static final Time getTime(ResultSet aResultSet, String columnName) throws DBE_Exception
    { // getTime
      Time   retval = null;
      String detail = "\nunable to retrieve column " + columnName + "from result set";

      try
       {
         if (!isSelected(aResultSet, columnName))
          return null;

         retval = aResultSet.getTime(columnName);

         if (aResultSet.wasNull())
          retval = null;
       } // try
      catch (Exception e_get_val)
       {
         if (e_get_val instanceof DBE_Exception)
          throw (DBE_Exception) e_get_val;
         else
          throw new DBE_Exception(e_get_val, detail);
       } // catch

      return retval;
    } // getTime

   /**
    * checks if a column is present in result set or not
    *
    * @param  aResultSet  a ResultSet object
    * @param  columnName  the column name
    *
    * @return  true if column is present, otherwise false
    */
   public static final boolean isSelected(ResultSet aResultSet, String columnName) throws SQLException
    { // isSelected
      // JDBC column positions are 1-based, hence i + 1 below. The name comparison ignores case, so
      // "id" matches a column reported as "ID". The metadata is scanned on every call, so each
      // named getter costs one scan over the columns.
      boolean       isSelected = false;
      ResultSetMetaData rsmd = aResultSet.getMetaData();

      for(int i = 0; i < rsmd.getColumnCount(); i++)
       { // for
         if(columnName.equalsIgnoreCase(rsmd.getColumnName(i + 1)))
          {
            isSelected = true;
            break;
          } // if
       } // for

      return isSelected;
    } // isSelected

   /**
    * set a parameter marker for a variable char for bit data value
    *
    * @param   statement  a valid PreparedStatement object
    * @param   parameter  the parameter number
    * @param   value      the value for this parameter
    *
    * @return  character string reflecting the current parameter info
    */
   public static final String sqlParameter(PreparedStatement statement, int parameter, byte[] value) throws DBE_Exception
    { // sqlParameter
      String detail = PWH_CONST.PWH_NL_STR + "unable to set parameter[" + parameter + "] to  " + value;

      try
       {
         if (value == null)
          statement.setNull(parameter, Types.BINARY);
         else
          statement.setBytes(parameter, value);

         return PWH_CONST.PWH_NL_STR + "parameter[" + parameter + "]: " + sqlValue(value);
       } // try
      catch (Exception e_set_param)
       {
         if (e_set_param instanceof DBE_Exception)
          throw (DBE_Exception) e_set_param;
         else
          throw new DBE_Exception(e_set_param, detail);
       } // catch
    } // sqlParameter

   /**
    * create a character represention of a given VARCHAR FOR BIT DATA value
    *
    * @param  newByteArray  a VARCHAR FOR BIT DATA value
    *
    * @return  the desired value as character string
    */
   public static final String sqlValue(byte[] newByteArray)
    { // sqlValue
      if (newByteArray == null)
       return "NULL";

      // Builds a hex literal from the bytes, one Integer.toHexString call per byte.
      StringBuffer strBufHexNumber = new StringBuffer();

      strBufHexNumber.append("x'");

      for (int i = 0; i < newByteArray.length; i++)
       {
         strBufHexNumber.append(Integer.toHexString((newByteArray[i] & 0xFF) | 0x100).substring(1));
       }

      strBufHexNumber.append("'");

      // Upper-casing also turns the prefix into X'. For example, the bytes 0x1F and 0x2A give
      // X'1F2A'.
      return NLSUtilities.toUpperCase(strBufHexNumber.toString());
    } // sqlValue

   /**
    * read the value of a column in a result set as a VARCHAR FOR BIT DATA
    *
    * @param  aResultSet  a ResultSet object
    * @param  columnName  the column name
    *
    * @return  the value of the column
    */
   public static final byte[] getByteArray(ResultSet aResultSet, String columnName) throws DBE_Exception
    { // getByteArray
      byte[] retval = null;
      String detail = PWH_CONST.PWH_NL_STR + "unable to retrieve column " + columnName + "from result set";

      try
       {
         if (!isSelected(aResultSet, columnName))
          return null;

         retval = aResultSet.getBytes(columnName);

         if (aResultSet.wasNull())
          retval = null;
       } // try
      catch (Exception e_get_val)
       {
         if (e_get_val instanceof DBE_Exception)
          throw (DBE_Exception) e_get_val;
         else
          throw new DBE_Exception(e_get_val, detail);
       } // catch

      return retval;
    } // getByteArray

   /**
    * set a parameter marker for a DATE value
    *
    * @param   statement  a valid PreparedStatement object
    * @param   parameter  the parameter number
    * @param   value      the value for this parameter
    *
    * @return  character string reflecting the current parameter info
    */
   public static final String sqlParameter(PreparedStatement statement, int parameter, Date value) throws DBE_Exception
    { // sqlParameter
      return sqlParameter(statement, parameter, value, Types.DATE);
    } // sqlParameter

   /**
    * create a character represention of a given DATE value
    *
    * @param  newDate  a Date object
    *
    * @return  the desired value as character string
    */
   public static final String sqlValue(Date newDate)
    { // sqlValue
      return createSqlValue(newDate);
    } // sqlValue

   /**
    * set a parameter marker for a TIME value
    *
    * @param   statement  a valid PreparedStatement object
    * @param   parameter  the parameter number
    * @param   value      the value for this parameter
    *
    * @return  character string reflecting the current parameter info
    */
   public static final String sqlParameter(PreparedStatement statement, int parameter, Time value) throws DBE_Exception
    { // sqlParameter
      return sqlParameter(statement, parameter, value, Types.TIME);
    } // sqlParameter

   /**
    * create a character represention of a given TIME value
    *
    * @param  newTime  a Time object
    *
    * @return  the desired value as character string
    */
   public static final String sqlValue(Time newTime)
    { // sqlValue
      return createSqlValue(newTime);
    } // sqlValue

   /**
    * set a parameter marker for a TIME, DATE value
    *
    * @param   statement   a valid PreparedStatement object
    * @param   parameter   the parameter number
    * @param   value       the value for this parameter
    * @param   markerType  the marker type
    *
    * @return  character string reflecting the current parameter info
    */
   private static final String sqlParameter(PreparedStatement statement, int parameter, Object value, int markerType) throws DBE_Exception
    { // sqlParameter
      // Shared by the DATE and TIME overloads. The value must be a java.sql.Date for Types.DATE
      // and a java.sql.Time for Types.TIME, or the cast fails and is wrapped as a DBE_Exception.
      StringBuffer strBufResult = new StringBuffer(PWH_CONST.PWH_NL_STR + "parameter[" + parameter + "]: ");

      try
       {
         if (value == null)
          {
            // A null value is bound with markerType, so the database still sees a typed NULL, and
            // the trace shows NULL.
            statement.setNull(parameter, markerType);
            strBufResult.append(createSqlValue(value));
          }
         else
          {
            switch(markerType)
             {
               case Types.DATE:
                  statement.setDate(parameter, (Date) value );
                  strBufResult.append(sqlValue((Date) value));
                  break;
               case Types.TIME:
                  statement.setTime(parameter, (Time) value );
                  strBufResult.append(sqlValue((Time) value));
                  break;
               default:
                  break;
             } // switch(markerType)
          } // else

         return strBufResult.toString();
       } // try
      catch (Exception e_set_param)
       {
         // detail is only built when a failure actually occurs.
         String detail = PWH_CONST.PWH_NL_STR + "unable to set parameter[" + parameter + "] to  " + value;

         if (e_set_param instanceof DBE_Exception)
          throw (DBE_Exception) e_set_param;
         else
          throw new DBE_Exception(e_set_param, detail);
       } // catch
    } // sqlParameter

   /**
    * create a character represention of a given TIME, DATE value
    *
    * @param  newTimeObject  a Time or Date object
    *
    * @return  the desired value as character string
    */
   private static final String createSqlValue(Object newTimeObject)
    { // createSqlValue
      if (newTimeObject == null)
       {
         return "NULL";
       }
      else
       {
         // Date.toString gives yyyy-mm-dd and Time.toString gives hh:mm:ss, both unquoted.
         return newTimeObject.toString();
       }
    } // createSqlValue

   /**
    * read the value of a column in a result set as a TIME, DATE
    *
    * @param  aResultSet  a ResultSet object
    * @param  columnName  the column name
    * @param  columnType  the type of column:
    *                      Types.TIME = java.sql.Time
    *                      Types.DATE = java.sql.Date
    *
    * @return  the value of the column
    */
   private static final Object getValue(ResultSet aResultSet, String columnName, int columnType) throws DBE_Exception
    { // getValue
      // Shared by getJdbcDate and getJdbcTime. The type code decides which getter reads the
      // column.
      Object retval = null;

      try
       {
         if (!isSelected(aResultSet, columnName))
          return null;

         switch(columnType)
            {
               case Types.DATE:
                       retval = aResultSet.getDate(columnName);
                       break;
               case Types.TIME:
                       retval = aResultSet.getTime(columnName);
                       break;
               default:
                       break;
            } // switch(columnType)

         if (aResultSet.wasNull())
          retval = null;
       } // try
      catch (Exception e_get_val)
       {
         String detail = PWH_CONST.PWH_NL_STR + "unable to retrieve column " + columnName + "from result set";

         if (e_get_val instanceof DBE_Exception)
          throw (DBE_Exception) e_get_val;
         else
          throw new DBE_Exception(e_get_val, detail);
       } // catch

      return retval;
    } // getValue

   /**
    * read the value of a column in a result set as a DATE
    *
    * @param  aResultSet  a ResultSet object
    * @param  columnName  the column name
    *
    * @return  the value of the column
    */
   public static final Date getJdbcDate(ResultSet aResultSet, String columnName) throws DBE_Exception
    { // getDate
      // The cast holds because getValue with Types.DATE yields only a java.sql.Date or null.
      return (Date) getValue(aResultSet, columnName, Types.DATE);
    } // getDate

   /**
    * read the value of a column in a result set as a TIME
    *
    * @param  aResultSet  a ResultSet object
    * @param  columnName  a column name
    *
    * @return  the value of the column
    */
   public static final Time getJdbcTime(ResultSet aResultSet, String columnName) throws DBE_Exception
    { // getTime
      // The cast holds because getValue with Types.TIME yields only a java.sql.Time or null.
      return (Time) getValue(aResultSet, columnName, Types.TIME);
    } // getTime

   /**
    * Hands out the next key from a single-row counter table. It locks the table, reads ID, adds
    * one, writes the sum back and returns it. For example, a stored ID of 41 makes this method
    * store and return 42. The lock runs before the read, so the read, increment and write all
    * happen under it. How long the lock is held depends on how the caller's connection commits.
    */
   private static Long newDatabaseKeyUWO(Connection connection, String schemaName, String tableName) throws DBE_Exception
    {
      String            detail = "DBTool.newDatabaseKeyUWO(): unable to generate new database key value using table " + tableName;
      ResultSet         resultSet = null;
      PreparedStatement preparedStatement    = null;

      try
       {
         Long dbKeyOld = null;
         Long dbKey = null;

         preparedStatement = prepareLockUwo(connection, schemaName, tableName);
         preparedStatement.execute();
         preparedStatement.close();

         preparedStatement        = prepareSelectUWO(connection, schemaName, tableName);

         resultSet               = preparedStatement.executeQuery();

         // The table must hold exactly one row. An empty table and a second row are both raised as
         // exceptions only so they reach the catch block. That block reports them, through detail,
         // as a DBE_Exception.
         if (resultSet.next())
          {
            // A NULL ID comes back as null from getLong. The increment then fails, and that
            // failure also ends up as a DBE_Exception.
            dbKeyOld = getLong(resultSet, DB2_COLUMN_ID);
            dbKey    = new Long(dbKeyOld.longValue() + 1);

            if (resultSet.next())
             {
               detail += "DBTool.newDatabaseKeyUWO(): table " + tableName + " used to generate unique ids contains more than one row!";
               throw new IndexOutOfBoundsException();
             } // if
          }
         else
          {
            detail = "DBTool.newDatabaseKeyUWO(): table " + tableName + " used to generate unique ids is empty!";
            throw new NullPointerException();
          } // else

         preparedStatement.close();
         resultSet.close();

         resultSet = null;

         preparedStatement = prepareUpdateUWO(connection, schemaName, tableName);
         // From here on, detail holds the bound parameter text, so a failing update reports the
         // new key value.
         detail = sqlParameter(preparedStatement, 1, dbKey);

         preparedStatement.executeUpdate();
         preparedStatement.close();
         preparedStatement = null;

         return dbKey;
      }//try
      catch (Exception e_new_seq)
       {
         // Cleanup failures are swallowed so that the caller sees the original failure.
         try
          {
            if (resultSet != null)
            {
              resultSet.close();
             }
          } // try
         catch (Exception e)
          {
          }
         try
          {
            if (preparedStatement != null)
             {
               preparedStatement.close();
             }
          } // try
         catch (Exception e)
          {
          }

         throw new DBE_Exception(e_new_seq, detail);
       } // catch
            }

   /**
    * creates and returns a prepared statement to lock the table to generate the id - UWO
    *
    * @param  connection  JDBC connection object
    * @param  schemaName  PWH schema name
    * @param  tableName   PWH tablename
    *
    * @return a valid PreparedStatement object to lock the table
    */
   private static PreparedStatement prepareLockUwo(Connection connection, String schemaName, String tableName) throws DBE_Exception
    {
      String lock = PWH_DB_DML.getIdTableLockUwo(schemaName, tableName);

      try
       {
         return connection.prepareStatement(lock);
       } // try
      catch(Exception e_prepare)
       {
        throw new DBE_Exception(e_prepare, "DBTool.prepareLockUwo(): " + "unable to prepare statement: " + lock);
       } // catch
    } // prepareLockUwo

   /**
    * creates and returns a prepared statement to get the database key UWO.
    *
    * @param  connection  JDBC connection object
    * @param  schemaName  PWH schema name
    * @param  tableName   PWH tablename
    *
    * @return a valid PreparedStatement object to retreive the data
    */
   private static PreparedStatement prepareSelectUWO(Connection connection, String schemaName, String tableName) throws DBE_Exception
    {
      String query = PWH_DB_DML.getIdTableSelectUwo(schemaName, tableName);

     try
      {
        return connection.prepareStatement(query);
      } // try
      catch (Exception e_prepare)
       {
         throw new DBE_Exception(e_prepare, "DBTool.prepareSelectUwo(): " + "unable to prepare statement: " + query);
       }
    }

   /**
    * creates and returns a prepared statement to increment the database key - UWO
    *
    * @param  connection  JDBC connection object
    * @param  schemaName  PWH schema name
    * @param  tableName   PWH tablename
    *
    * @return PreparedStatement object to update the data
    */
   private static PreparedStatement prepareUpdateUWO(Connection connection, String schemaName, String tableName) throws DBE_Exception
    {
      String update = PWH_DB_DML.getIdTableUpdateUwo(schemaName, tableName);

     try
      {
        return connection.prepareStatement(update);
      } // try
      catch (Exception e_prepare)
       {
         throw new DBE_Exception(e_prepare, "DBTool.prepareUpdateUwo(): " + "unable to prepare statement: " + update );
       }
    }

   /**
    * Dispatches on the exact, case-sensitive platform strings below. A null or any other value
    * returns null rather than throwing, so callers must treat null as "no key generated".
    */
   protected static Long newDatabaseKey(Connection connection, String operatingSystem, String schemaName, String tableName)
        throws DBE_Exception
    {

    if (operatingSystem == null)
       {
         return null;
       }

    if (operatingSystem.equals("OS/390,Z/OS"))
      {
        return newDatabaseKeyZOS(connection, schemaName, tableName);
      }

    if (operatingSystem.equals("UNIX,LINUX,WINDOWS"))
       {
         return newDatabaseKeyUWO(connection, schemaName, tableName);
       }

    // unknown operating system
    return null;
    }

   /**
    * Keys for the ROT domain come from the PWHID table in the given schema.
    */
   public static Long newRotDatabaseKey(Connection connection, String operatingSystem, String schemaName) throws DBE_Exception
    {
      return newDatabaseKey(connection, operatingSystem, schemaName, DB2_ROT_QRY_ID_TABLE);
    }

   /**
    * Keys for the CONF domain come from the CONTROLID table in the given schema.
    */
   public static Long newConfDatabaseKey(Connection connection, String operatingSystem, String schemaName) throws DBE_Exception
    {
      return newDatabaseKey(connection, operatingSystem, schemaName, DB2_CONF_ID_TABLE);
    }

   /** newDatabaseKeyZOS
     * ID generation for DB2 on z/OS: inserts a row into the id table,
     * reads the generated id and deletes the row again.
     */
   protected static Long newDatabaseKeyZOS(Connection connection, String schemaName, String tableName) throws DBE_Exception
    {
      String            detail = "DBTool.newDatabaseKeyZOS(): unable to generate new database key value using table " + tableName;
      ResultSet         resultSet = null;
      Long dbKey = null;
      PreparedStatement preparedStatement = null;

      try
       {
         preparedStatement = prepareLockZos(connection, schemaName, tableName);
         preparedStatement.execute();
         preparedStatement.close();

         preparedStatement = prepareInsertZos(connection, schemaName, tableName);
         preparedStatement.executeUpdate();
         preparedStatement.close();

         preparedStatement = prepareSelectZos(connection, schemaName, tableName);
         resultSet         = preparedStatement.executeQuery();

         // If the select finds no row, nothing is deleted and null is returned instead of a key.
         if (resultSet.next())
          {
            // This reads the primitive value with no wasNull check, so a NULL ID becomes 0 here.
            // The UWO path returns null for a NULL ID instead.
            dbKey = new Long(resultSet.getLong(DB2_COLUMN_ID));

            preparedStatement.close();

            preparedStatement = prepareDeleteZos(connection, schemaName, tableName);
            // The parameter text is appended to detail, so a failing delete reports the key it
            // tried to remove.
            detail += sqlParameter(preparedStatement, 1, dbKey);
            preparedStatement.executeUpdate();
          } // if

         resultSet.close();
         resultSet = null;

         preparedStatement.close();
         preparedStatement = null;

         return dbKey;
       } // try
      catch (Exception e_new_seq)
       {
         try
          {
            if (resultSet != null)
               resultSet.close();
          } // try
         catch (Exception e)
          {
          }

         try
          {
            if (preparedStatement != null)
               preparedStatement.close();
          } // try
         catch (Exception e)
          {
          }

         throw new DBE_Exception(e_new_seq, detail);
       } // catch
    } // newDatabaseKeyZos

   /**
    * creates and returns a prepared statement to lock the table to generate the id - ZOS
    *
    * @param  connection  JDBC connection object
    * @param  schemaName  PWH schema name
    * @param  tableName   PWH tablename
    *
    * @return a valid PreparedStatement object to lock the table
    */
   protected static PreparedStatement prepareLockZos(Connection connection, String schemaName, String tableName) throws DBE_Exception
    { // prepareLockZos
      String lock = PWH_DB_DML.getIdTableLockZos(schemaName, tableName);

      try
       {
         return connection.prepareStatement(lock);
       } // try
      catch (Exception e_prepare)
       {
         throw new DBE_Exception(e_prepare, "DBTool.prepareLockZos(): " + "unable to prepare statement " + lock);
       } // catch
    } // prepareLockZos

   /**
    * creates and returns a prepared statement to insert a row into the id table - ZOS
    *
    * @param   connection  JDBC connection object
    * @param   schemaName  PWH schema name
    * @param   tableName   PWH tablename
    *
    * @return  a valid PreparedStatement object to insert the data
    */
   protected static PreparedStatement prepareInsertZos(Connection connection, String schemaName, String tableName) throws DBE_Exception
    { // prepareInsertZos
      String insert = PWH_DB_DML.getIdTableInsertZos(schemaName, tableName);

      try
       {
         return connection.prepareStatement(insert);
       } // try
      catch (Exception e_prepare)
       {
         throw new DBE_Exception(e_prepare, "DBTool.prepareInsertZOS(): " + "unable to prepare statement " + insert);
       } // catch
    } // prepareInsertZos

   /**
    * creates and returns a prepared statement to get the database key ZOS.
    *
    * @param  connection  JDBC connection object
    * @param  schemaName  PWH schema name
    * @param  tableName   PWH tablename
    *
    * @return a valid PreparedStatement object to retreive the data
    */
   protected static PreparedStatement prepareSelectZos(Connection connection, String schemaName, String tableName) throws DBE_Exception
    {
      String query = PWH_DB_DML.getIdTableSelectZos(schemaName, tableName);

      try
       {
         return connection.prepareStatement(query);
       } // try
      catch (Exception e_prepare)
       {
         throw new DBE_Exception(e_prepare, "DBTool.prepareSelectZos(): " + "unable to prepare statement " + query);
       }
    } // prepareSelectZos

   /**
    * creates and returns a prepared statement to delete the unused database key - ZOS
    *
    * @param  connection  JDBC connection object
    * @param  schemaName  PWH schema name
    * @param  tableName   PWH tablename
    *
    * @return PreparedStatement object to delete the data
    */
   protected static PreparedStatement prepareDeleteZos(Connection connection, String schemaName, String tableName) throws DBE_Exception
    {
      String delete = PWH_DB_DML.getIdTableDeleteZos(schemaName, tableName);

      try
       {
         return connection.prepareStatement(delete);
       } // try
      catch (Exception e_prepare)
       {
         throw new DBE_Exception(e_prepare, "DBTool.prepareDeleteZos(): " + "unable to prepare statement " + delete);
       }
    } // prepareDeleteZos

   /**
    * sets the schema in which the sql statement should be used
    *
    * @param  connection    JDBC connection object
    * @param  schemaName    the name of the schema used in the sql statements
    *
    */
   public static void setCurrentSchema(Connection connection, String schemaName) throws DBE_Exception
     {
       StringBuffer strBufDetail = new StringBuffer("DBTool.setCurrentSchema: ");
       // The schema goes in as a parameter marker, so it passes through sqlParameter(String). It
       // is trimmed there, and a blank name is bound as NULL.
       String        setStmt = "SET current schema ?";

       PreparedStatement stmt = null;
       try
         {
           strBufDetail.append(setStmt);
           stmt = connection.prepareStatement(setStmt);
           strBufDetail.append(sqlParameter(stmt, 1,  schemaName));
           stmt.execute();
           stmt.close();
           stmt = null;
         } // try
       catch (Exception e)
         {
           try
              {
                if (stmt != null)
                  {
                    stmt.close();
                  }
              } // try
           catch (Exception e1)
              {
              }
           // A DBE_Exception from sqlParameter passes straight to the caller once the statement
           // is closed.
           if (e instanceof DBE_Exception)
             throw (DBE_Exception) e;
           throw new DBE_Exception(e, "DBTool.setCurrentSchema(): failed - " + strBufDetail.toString());
         }
     } // setCurrentSchema

   /**
    * Prints the sql statement into the trace, if the trace is activated
    *
    * @param factory factory name
    * @param func method name
    * @param sqlStmt sql statement text
    */
   public static void traceStmt(String factory, String func, String sqlStmt)
   {
    // The check comes first so the message is only concatenated when tracing is on.
    if(TraceRouter.isTraceActive(TraceRouter.PWH, TraceRouter.COMPLETE) == true)
      {
        TraceRouter.println(TraceRouter.PWH, TraceRouter.COMPLETE, factory + "." + func + ":" + sqlStmt);
      } // if
   } // traceStmt

   /**
     * returns formatted timestamp string from result set
     *
     * @param aResultSet result set
     * @param columnName column name
     * @return formatted timestamp string
     * @throws DBE_Exception
     */
   public static String getFormattedTimestampString(ResultSet aResultSet, String columnName) throws DBE_Exception
     {
       Timestamp ts = null;
       String formattedTimestampString = null;
       try
         {
           ts = DBTool.getTimestamp(aResultSet, columnName);
           if (ts == null)
             {
               // The column is either absent or SQL NULL.
               return null;
             }
           // Millisecond precision. For example, 2009-03-15 12:30:45.123456789 gives "2009-03-15
           // 12:30:45.123". A new formatter is created on each call because SimpleDateFormat
           // instances must not be shared between threads.
           SimpleDateFormat df = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" );
           formattedTimestampString = df.format(ts);
           return formattedTimestampString;
         } // try
       catch (DBE_Exception e)
         {
           throw e;
         } // catch
       catch (Exception e)
         {
           // If formatting fails, this falls back to Timestamp.toString, which keeps the full
           // fraction. If no timestamp was read, it returns null.
           if (ts != null)
             {
               return ts.toString();
             }
         } // catch
       return null;
     } // getFormattedTimestampString()
 } // DBTool
