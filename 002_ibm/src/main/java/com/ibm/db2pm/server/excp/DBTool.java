/*
 * Static helpers that move single values between JDBC and nullable wrapper objects. The get
 * methods read a column by name or position and check wasNull, so a SQL NULL becomes null rather
 * than a primitive default; some of them also trim or shorten the text. The sqlParameter methods
 * bind a wrapper to a statement parameter, using setNull with a matching JDBC type for null, and
 * return a printable line built by the matching sqlValue for logging. Failures are rethrown as
 * DBE_Exception with a detail naming the column or parameter, except the character-decoding case
 * in getString.
 */
package com.ibm.db2pm.server.excp;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

import java.nio.charset.MalformedInputException;

/**
 ** class DBTool - system independant DBMS tools<br>
 **/
public final class DBTool {

    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Examplesoft Ltd. 1985, 2009.\n";

    /**
     * Platform line separator placed before each parameter log line and before some detail
     * messages.
     */
    private static final String NEWLINE = System.getProperty("line.separator");

    public static final Character getCharacter(ResultSet resultSet, String name) throws DBE_Exception {

        String detail       = null;         // detail message for exception
        String newCharacter = null;         // "character" retrieving the result set

        detail = "unable to retrieve column " + name + " from result set";

        try {

            newCharacter = resultSet.getString(name);

            // wasNull has to be asked right after getString; a NULL column gives null here.
            if (resultSet.wasNull()) return null;
            else {

                // Padding is trimmed and only the first character is kept, e.g. " AB " gives 'A',
                // while an all-blank value gives null just like a NULL column.
                newCharacter = newCharacter.trim();
                if (newCharacter.length() <= 0) return null;
                else return new Character(newCharacter.charAt(0));
            }


        } catch (Exception e) {

            if (e instanceof DBE_Exception) {
                throw (DBE_Exception)e;
            } else {
                throw new DBE_Exception(e, detail);
            }

        }
    }

    public static final Long getLong(ResultSet resultSet, String name) throws DBE_Exception {

        String detail = null;       // detail message for exception
        Long newLong = null;        // "long" retrieving the result set

        detail = "unable to retrieve column " + name + " from result set";

        try {
            // getLong returns 0 for SQL NULL, so wasNull is what tells a stored 0 apart from NULL.
            long value = resultSet.getLong(name);

            if (resultSet.wasNull()) {
                return null;
            }

            newLong = new Long(value);

        } catch (Exception e) {

            if (e instanceof DBE_Exception) {
                throw (DBE_Exception)e;
            } else {
                throw new DBE_Exception(e, detail);
            }

        }

        return newLong;
    }

    public static final Short getShort(ResultSet resultSet, String name) throws DBE_Exception {

        String detail = null;       // detail message for exception
        Short newShort = null;      // "short" retrieving the result set

        detail = "unable to retrieve column " + name + " from result set";

        try {

            // As with getLong, a NULL column reads as 0 until wasNull is checked.
            short value = resultSet.getShort(name);

            if (resultSet.wasNull()) {
                return null;
            }

            newShort = new Short(value);

        } catch (Exception e) {

            if (e instanceof DBE_Exception) {
                throw (DBE_Exception)e;
            } else {
                throw new DBE_Exception(e, detail);
            }

        }

        return newShort;
    }

    public static final Blob getBlob(ResultSet resultSet, String name) throws DBE_Exception {

        String detail = null;       // detail message for exception

        detail = "unable to retrieve column " + name + " from result set";

        try {

            // The large object's content is not read here; a NULL column gives null, otherwise the
            // driver's Blob is returned.
            Blob value = resultSet.getBlob(name);

            if (resultSet.wasNull()) {
                return null;
            } else {
                return value;
            }

        } catch (Exception e) {

            if (e instanceof DBE_Exception) {
                throw (DBE_Exception)e;
            } else {
                throw new DBE_Exception(e, detail);
            }

        }

    }

    public static final Clob getClob(ResultSet resultSet, String name) throws DBE_Exception {

        String detail = null;       // detail message for exception

        detail = "unable to retrieve column " + name + " from result set";

        try {

            // Same pattern as getBlob, for character large objects.
            Clob value = resultSet.getClob(name);

            if (resultSet.wasNull()) {
                return null;
            } else {
                return value;
            }

        } catch (Exception e) {

            if (e instanceof DBE_Exception) {
                throw (DBE_Exception)e;
            } else {
                throw new DBE_Exception(e, detail);
            }

        }

    }

    public static final String getString(ResultSet resultSet, int position) throws DBE_Exception {

        String detail    = null;         // detail message for exception
        String newString = null;         // "string" retrieving the result set

        detail = "unable to retrieve column " + position + " from result set";

        try {

            newString = resultSet.getString(position);
            // Trimming comes after the null check, since calling trim on the null returned for a
            // NULL column would throw.
            newString = resultSet.wasNull() ? null : newString.trim();   //wasNull() is valid after getString()

        } catch(SQLException e) {

            // A SQLException caused by a character-decoding failure yields the placeholder "?"
            // instead of an exception; any other SQLException is wrapped.
            if(e.getCause() instanceof MalformedInputException) {
                newString = "?";
            } else {
                throw new DBE_Exception(e, detail);
            }

        } catch(Exception e) {

            throw new DBE_Exception(e, detail);
        }

        return newString;
    }

    public static final String getString(ResultSet resultSet, String name) throws DBE_Exception {

        String detail    = null;         // detail message for exception
        String newString = null;         // "string" retrieving the result set

        detail = "unable to retrieve column " + name + " from result set";

        try {

            // Same as the positional getString, but the column is looked up by label.
            newString = resultSet.getString(name);
            newString = resultSet.wasNull() ? null : newString.trim();   //wasNull() is valid after getString()

        } catch(SQLException e) {

            if(e.getCause() instanceof MalformedInputException) {
                newString = "?";
            } else {
                throw new DBE_Exception(e, detail);
            }

        } catch(Exception e) {

            throw new DBE_Exception(e, detail);
        }

        return newString;
    }

    public static final String getStringUntrimmed(ResultSet resultSet, String name) throws DBE_Exception {

        String detail     = null;         // detail message for exception
        String newString  = null;         // "string" retrieving the result set

        detail = "unable to retrieve column " + name + " from result set";

        try {

            // Unlike getString, the value keeps its padding, such as the trailing blanks of a
            // fixed-length column.
            newString = resultSet.getString(name);

            if (resultSet.wasNull()) {
                return null;
            } else {
                return newString;
            }

        } catch (Exception e) {

            if (e instanceof DBE_Exception) {
                throw (DBE_Exception)e;
            } else {
                throw new DBE_Exception(e, detail);
            }

        }
    }

    public static final Timestamp getTimestamp(ResultSet resultSet, String name) throws DBE_Exception {

        String detail    = null;             // detail message for exception
        Timestamp newTimestamp = null;       // "timestamp" retrieving the result set

        detail = "unable to retrieve column " + name + " from result set";

        try {

            newTimestamp = resultSet.getTimestamp(name);
            if (resultSet.wasNull()) {
                return null;
            } else {
                return newTimestamp;
            }

        } catch (Exception e) {

            if (e instanceof DBE_Exception) {
                throw (DBE_Exception)e;
            } else {
                throw new DBE_Exception(e, detail);
            }

        }


    }

    public static final byte[] getBytes(ResultSet resultSet, String name) throws DBE_Exception {

        String detail    = null;        // detail message for exception
        byte[] newBytes = null;         // "bytes" retrieving the result set

        // Unlike most details here, this one starts with NEWLINE and is the only text the
        // exception gets besides the cause.
        detail = NEWLINE + "unable to retrieve column " + name + "from result set";

        try {

            // An empty array from a non-NULL column is returned as it is; only SQL NULL gives
            // null.
            newBytes = resultSet.getBytes(name);

            if (resultSet.wasNull()) {
                return null;
            } else {
                return newBytes;
            }


        } catch (Exception e) {

            if (e instanceof DBE_Exception) {
                throw (DBE_Exception)e;
            } else {
                throw new DBE_Exception(e, detail);
            }

        }

    }

    public static final Integer getInteger(ResultSet resultSet, String name) throws DBE_Exception {

        String detail    = null;        // detail message for exception

        detail = NEWLINE + "unable to retrieve column " + name + "from result set";

        try {

            // getInt returns 0 for NULL, so wasNull decides between null and an Integer.
            int intvalue = resultSet.getInt(name);
            if (resultSet.wasNull()) {
                return null;
            } else {
                return new Integer(intvalue);
            }

        } catch (Exception e) {

            if (e instanceof DBE_Exception) {
                throw (DBE_Exception)e;
            } else {
                throw new DBE_Exception(e, detail);
            }

        }

    }

    public static final String sqlParameter(PreparedStatement preparedStatement, int parm, Character newCh) throws DBE_Exception {

        String detail = null;       // detail message for exception

        detail = "unable to set parameter[" + parm + "] to  " + newCh;

        try {

            // Null binds a CHAR NULL; otherwise the character is bound as a one-character string.
            if (newCh == null) {preparedStatement.setNull(parm, Types.CHAR);}
            else {preparedStatement.setString(parm, newCh.toString());}

            // Returns a log line such as NEWLINE + "parameter[3]: 'X'".
            return NEWLINE + "parameter[" + parm + "]: " + sqlValue(newCh);

        } catch (Exception e) {

            if (e instanceof DBE_Exception) {
                throw (DBE_Exception)e;
            } else {
                throw new DBE_Exception(e, detail);
            }

        }

    }

    public static final String sqlParameter(PreparedStatement preparedStatement, int parm, Long newLong) throws DBE_Exception {

        String detail = null;       // detail message for exception

        detail = "unable to set parameter[" + parm + "] to  " + newLong;

        try {

            // Null binds as BIGINT NULL; the returned line shows the number unquoted, e.g.
            // "parameter[2]: 42".
            if (newLong == null) {preparedStatement.setNull(parm, Types.BIGINT);}
            else {preparedStatement.setLong(parm, newLong.longValue());}

            return NEWLINE + "parameter[" + parm + "]: " + sqlValue(newLong);

        } catch (Exception e) {

            if (e instanceof DBE_Exception) {
                throw (DBE_Exception)e;
            } else {
                throw new DBE_Exception(e, detail);
            }

        }

    }

    public static final String sqlParameter(PreparedStatement preparedStatement, int parm, Short newShort) throws DBE_Exception {

        String detail = null;       // detail message for exception

        detail = "unable to set parameter[" + parm + "] to  " + newShort;

        try {

            // Null binds as SMALLINT NULL; a value is widened and passed through setLong.
            if (newShort == null) {preparedStatement.setNull(parm, Types.SMALLINT);}
            else {preparedStatement.setLong(parm, newShort.shortValue());}

            return NEWLINE + "parameter[" + parm + "]: " + sqlValue(newShort);

        } catch (Exception e) {

            if (e instanceof DBE_Exception) {
                throw (DBE_Exception)e;
            } else {
                throw new DBE_Exception(e, detail);
            }

        }

    }

    public static final String sqlParameter(PreparedStatement preparedStatement, int parm, String newString) throws DBE_Exception {

        String detail = null;       // detail message for exception

        detail = "unable to set parameter[" + parm + "] to  " + newString;

        try {

            // Null binds VARCHAR NULL.
            if (newString == null) {
                preparedStatement.setNull(parm, Types.VARCHAR);
            } else {

                // Values are trimmed before binding. A blank string binds as an empty string, yet
                // the returned line shows NULL because sqlValue treats blank text as NULL: "   "
                // gives "parameter[n]: NULL".
                newString = newString.trim();
                preparedStatement.setString(parm, newString);
            }

            return NEWLINE + "parameter[" + parm + "]: " + sqlValue(newString);

        } catch (Exception e) {

            if (e instanceof DBE_Exception) {
                throw (DBE_Exception)e;
            } else {
                throw new DBE_Exception(e, detail);
            }

        }

    }

    public static final String sqlParameter(PreparedStatement preparedStatement, int parm, Timestamp newTimestamp) throws DBE_Exception {

        String detail = null;       // detail message for exception

        detail = "unable to set parameter[" + parm + "] to  " + newTimestamp;

        try {

            // Null binds TIMESTAMP NULL; the returned line shows the Timestamp's toString
            // unquoted.
            if (newTimestamp == null) {preparedStatement.setNull(parm, Types.TIMESTAMP);}
            else {preparedStatement.setTimestamp(parm, newTimestamp);}

            return NEWLINE + "parameter[" + parm + "]: " + sqlValue(newTimestamp);

        } catch (Exception e) {

            if (e instanceof DBE_Exception) {
                throw (DBE_Exception)e;
            } else {
                throw new DBE_Exception(e, detail);
            }

        }

    }

    public static final String sqlParameter(PreparedStatement preparedStatement, int parm, Date newDate) throws DBE_Exception {

        String detail = null;       // detail message for exception

        detail = "unable to set parameter[" + parm + "] to  " + newDate;

        try {

            // Null binds DATE NULL; the returned line shows yyyy-mm-dd unquoted.
            if (newDate == null) {preparedStatement.setNull(parm, Types.DATE);}
            else {preparedStatement.setDate(parm, newDate);}

            return NEWLINE + "parameter[" + parm + "]: " + sqlValue(newDate);

        } catch (Exception e) {

            if (e instanceof DBE_Exception) {
                throw (DBE_Exception)e;
            } else {
                throw new DBE_Exception(e, detail);
            }

        }

    }


    public static final String sqlParameter(PreparedStatement preparedStatement, int parm, byte[] newBytes) throws DBE_Exception {

        String detail = null;           // detail message for exception

        detail = NEWLINE + "unable to set parameter[" + parm + "] to  " + newBytes;

        try {

            // An empty array binds the same as null, as a VARCHAR NULL, so this method never sends
            // a zero-length byte value.
            if (newBytes == null || newBytes.length == 0) {
                preparedStatement.setNull(parm, Types.VARCHAR);
            } else {
                preparedStatement.setBytes(parm, newBytes);
            }

            return NEWLINE + "parameter[" + parm + "]: " + sqlValue(newBytes);

        } catch (Exception e) {

            if (e instanceof DBE_Exception) {
                throw (DBE_Exception)e;
            } else {
                throw new DBE_Exception(e, detail);
            }

        }

    }

    public static final String sqlParameter(PreparedStatement preparedStatement, int parm, Integer newInteger) throws DBE_Exception {

        String detail = null;           // detail message for exception

        // Detail begins with NEWLINE, as in the byte[] variant.
        detail = NEWLINE + "unable to set parameter[" + parm + "] to  " + newInteger;

        try {

            // Null binds INTEGER NULL; otherwise the unboxed int is bound.
            if (newInteger == null) {
                preparedStatement.setNull(parm, Types.INTEGER);
            } else {
                preparedStatement.setInt(parm, newInteger.intValue());
            }

            return NEWLINE + "parameter[" + parm + "]: " + sqlValue(newInteger);

        } catch (Exception e) {

            if (e instanceof DBE_Exception) {
                throw (DBE_Exception)e;
            } else {
                throw new DBE_Exception(e, detail);
            }

        }

    }



    /**
     * The sqlValue methods render values as SQL-style literals for logs: NULL for null, quotes
     * around character data, numbers and date-time values unquoted.
     */
    public static final String sqlValue(Character newCharacter) {

        if (newCharacter == null) return "NULL";
        else return "'" + newCharacter.toString() + "'";
    }

    public static final String sqlValue(Long newLong) {

        if (newLong == null) return "NULL";
        else return newLong.toString();
    }

    public static final String sqlValue(Short newShort) {

        if (newShort == null) return "NULL";
        else return newShort.toString();
    }

    public static final String sqlValue(String newString) {

        if (newString == null) return "NULL";
        else {
            // Blank or empty text renders as NULL; otherwise it is trimmed and quoted, e.g. " ab "
            // gives 'ab'.
            String value = newString.trim();

            if(value.length() == 0) return "NULL";
            return "'" + value  + "'";
        }
    }

    public static final String sqlValue(Timestamp newTimestamp) {

        // Timestamp.toString gives the JDBC escape form yyyy-mm-dd hh:mm:ss.fffffffff.
        if (newTimestamp == null) return "NULL";
        else return newTimestamp.toString();
    }

    public static final String sqlValue(Date newDate) {

        // java.sql.Date.toString gives yyyy-mm-dd.
        if (newDate == null) return "NULL";
        else return newDate.toString();
    }

    public static final String sqlValue(byte[] newBytes) {

        // Empty arrays render as NULL, matching sqlParameter; otherwise this is the array's
        // Object.toString, which shows its type and identity hash, not its bytes.
        if (newBytes == null || newBytes.length == 0) return "NULL";
        else return newBytes.toString();
    }

    public static final String sqlValue(Integer newInt) {

        if (newInt == null) return "NULL";
        else return newInt.toString();
    }

}
