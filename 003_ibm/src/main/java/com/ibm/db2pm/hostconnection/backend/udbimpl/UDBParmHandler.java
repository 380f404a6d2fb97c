/*
 * Wraps rows of the DB2PM tables PARAMETER, HISTORYDATA and PWHDATA as parameter objects that read
 * and write their own row through sessions borrowed from a pooled UDB connection. Each inner
 * parameter object stores only the table, key column, key value and scope, so each value getter
 * queries the row again through getParmRow rather than caching it. Setters lock a session, run an
 * UPDATE under UDBToolBox.executeWithTimeout, retry once after a reconnect when the SQL error code
 * is -30081, release the session, and notify the pool's listeners with event 301. Scope picks the
 * schema: INSTANCE asks the session for its DB2PM schema, SERVER uses the literal DB2PM. The
 * handler's factory methods return objects only for keys that exist, and getParameters builds one
 * object per key it finds.
 */
package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.EMailNotificationConfiguration;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;

public class UDBParmHandler
{
	/**
	 * Type codes returned by StandardParm.getParmType; UNKNOWN also stands for a missing row, a
	 * null PA_KEYTYPE, an unrecognised type letter or a failed query, and setValue rejects it with
	 * IllegalStateException.
	 */
	public static final int UNKNOWN = 0;
	public static final int BOOLEAN = 1;
	public static final int INTEGER = 2;
	public static final int STRING = 3;
	
	/**
	 * Pool that every parameter object locks sessions from and releases them back to; the setters
	 * and getParameters cast it to UDBSessionPool to reach its event listeners.
	 */
	protected ManagedSessionPool m_sessionPool = null;
	
	/**
	 * Identity of one table row: table name, key value, key column, description column and scope;
	 * it holds no row data itself, so a value changed elsewhere is seen on the next read.
	 */
	private abstract class ParameterBase
	{
		protected String imTableName = null;
		protected String imKeyName = null;
		protected String imKeyColName = null;
		protected String imDescriptionColName = null;
		/**
		 * Decides the schema in every statement built from this object: INSTANCE resolves it with
		 * sess.getSchema("DB2PM"), any other value uses the literal DB2PM.
		 */
		protected Scope imScope = null;
		
		protected ParameterBase(String sTableName, String sKeyName, String sKeyColName, String sDescriptionColName, Scope scope)
		{
			super();
			imTableName = sTableName;
			imKeyName = sKeyName;
			imKeyColName = sKeyColName;
			imDescriptionColName = sDescriptionColName;
			imScope = scope;
		}
		
		/**
		 * Getter for key
		 */
		public String getKeyName()
		{
			return imKeyName;
		}
	
		/**
		 * Getter for description
		 */		
		public String getDescription() throws HostConnectionException
		{
			// Each call queries the row again; null comes back when no row matches or the column
			// is SQL NULL, since doGetParmRow leaves NULL columns out of the map.
			HashMap row = getParmRow();
			String ret = null;
			
			if (row != null)
			{
				ret = (String)row.get(imDescriptionColName);
				if (ret != null) ret = ret.trim();			
			}
			
			return ret;
		}
		
		/**
		 * Tries to check if the parameter is an existing one.
		 */	
		protected boolean isExistingParm()
		{
			// A HostConnectionException is traced and reported as false, so a failed query looks
			// the same as a missing row to the factory methods and setters that rely on this
			// check.
			boolean ret = false;
			
			try
			{
				if (getParmRow() != null) ret = true;
			}
			catch(HostConnectionException hce)
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, hce.getMessage());
			}
			
			return ret;
		}	
	
		/**
		 * Tries to load the one and only parameter row of the actual parameter.
		 */		
		protected HashMap getParmRow() throws HostConnectionException
		{
			HashMap ret = null;
			UDBSession sess = null;
			
			// Locks a session, queries the row, and releases the session in finally on every path,
			// including after a reconnect, so callers never hold a session themselves.
			UtilityCollection.checkSwingThread();
			try
			{
				sess = (UDBSession)m_sessionPool.lockSession();
				ret = doGetParmRow(sess);				
			}
			catch(SQLException sqle)
			{
				HostConnectionException toThrow = null;
				
				// An error that UDBToolBox.tryToMapError can map is thrown at once; only unmapped
				// errors reach the reconnect branch below.
				if ((toThrow = UDBToolBox.tryToMapError(sess, sqle)) != null) throw(toThrow);
				else
				{
					// Only error code -30081 leads to one reconnect of the same session and one
					// retry; a second failure is mapped or wrapped with the driver message and is
					// never retried again. Other unmapped codes are wrapped without a retry.
					if (sqle.getErrorCode() == -30081) //broken connection
					{
						sess.reconnect();
						try
						{
							ret = doGetParmRow(sess);
						}
						catch(SQLException innerSqle)
						{
							if ((toThrow = UDBToolBox.tryToMapError(sess, innerSqle)) == null) toThrow = new HostConnectionException(innerSqle, innerSqle.getMessage());
						}
					}//else give up
					else toThrow = new HostConnectionException(sqle, sqle.getMessage());
				}
	
				// toThrow is still null when the retry succeeded, so the row read by the retry is
				// returned.
				if (toThrow != null) throw(toThrow);					
			}
			finally
			{
				if (sess != null) m_sessionPool.releaseSession(sess);
			}
			
			return ret;
		}
		
		/**
		 * Tries to load the one and only parameter row of the actual parameter.
		 */		
		private HashMap doGetParmRow(UDBSession sess) throws SQLException
		{
			PreparedStatement stmt = null;
			ResultSet rs = null;
			ResultSetMetaData rsmd = null;
			HashMap ret = null;
			StringBuffer stmtBuffer = null;
			String schema = null;
			String colName = null;
			Object data = null;
			
			if (Scope.INSTANCE ==  imScope){
				schema = sess.getSchema("DB2PM");
			}else{
				schema = "DB2PM";
			}
			// For SERVER scope on a StandardParm this builds "SELECT * FROM DB2PM.PARAMETER WHERE
			// PA_KEY = ?"; only the key value is bound, while the table and column names come from
			// the subclass constructors.
			stmtBuffer = new StringBuffer(60);
			stmtBuffer.append("SELECT * FROM ");
			stmtBuffer.append(schema).append(".").append(imTableName);
			stmtBuffer.append(" WHERE ").append(imKeyColName).append(" = ?");
			
			UtilityCollection.checkSwingThread();
			try
			{
				stmt = sess.getDatabaseConnection().prepareStatement(stmtBuffer.toString());
				stmt.setString(1, imKeyName);
				rs = stmt.executeQuery();
				
				// Only the first matching row is read and any further rows with the same key are
				// ignored; no match leaves ret null, which callers read as a parameter that does
				// not exist.
				if (rs.next()) //everything in a row
				{
					ret = new HashMap();
					rsmd = rs.getMetaData();
					
					for(int i=1; i<=rsmd.getColumnCount(); i++)
					{
						// Each value is stored under the column name the metadata reports, and the
						// getters look up names such as PA_DESCRIPTION; SQL NULL values are
						// skipped, so get() returns null for them just as for an absent column.
						colName = rsmd.getColumnName(i);
						data = rs.getObject(i);
						if (colName != null && data != null) ret.put(colName, data);				
					}
				}
			}
			finally
			{
				// The result set is closed before its statement, and both are closed even when the
				// query throws.
				UDBToolBox.secureClose(rs);
				UDBToolBox.secureClose(stmt);
			}
			
			return ret;
		}	
	}

	/**
	 * Adds the last-modifier and modification-timestamp columns that PARAMETER and HISTORYDATA
	 * rows share and PWHDATA rows do not.
	 */
	private abstract class ModifiableParm extends ParameterBase
	{
		protected String imLastModifierColName = null;
		protected String imModifyDateColName = null;
		
		protected ModifiableParm(String sTableName, String sKeyName, String sKeyColName, String sDescriptionColName, String sLastModifierColName, String sModifyDateColName, Scope scope)
		{
			super(sTableName, sKeyName, sKeyColName, sDescriptionColName, scope);
			imLastModifierColName = sLastModifierColName;
			imModifyDateColName = sModifyDateColName;
		}
		
		/**
		 * Returns the trimmed modifier name; a missing row, a NULL column or a traced
		 * HostConnectionException all give null.
		 */
		public String getLastModifier() 
		{
			String ret = null;
			
			try
			{
				HashMap row = getParmRow();
		
				if (row != null)
				{
					ret = (String)row.get(imLastModifierColName);
					if (ret != null) ret = ret.trim();		
				}	
			}
			catch (HostConnectionException hce)
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error in ModifyableParm.getLastModifier: "+hce.getMessage());
			}
			
			return ret;
		}
		
		public TODCounter getModifyDate()
		{
			TODCounter ret = null;
			
			try
			{
				HashMap row = getParmRow();
			
				if (row != null)
				{
					// The column value is cast to Timestamp and converted by
					// UDBToolBox.convertDateToTOD, using the pool, into raw bytes that are wrapped
					// in a TODCounter named LASTMODIFY with length 64 and given the pool's output
					// formatter; with no timestamp the result stays null.
					Timestamp ts = (Timestamp)row.get(imModifyDateColName);
					byte[] raw = null;
			
					if (ts != null)
					{
						raw = UDBToolBox.convertDateToTOD(m_sessionPool, ts);
						ret = new TODCounter("LASTMODIFY", 0, (short)64/*length*/, raw, 7);
						ret.setOutputFormater(m_sessionPool.getOutputFormater());
					}	
				}
			}
			catch (HostConnectionException hce)
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error in ModifyableParm.getLastModifier: "+hce.getMessage());
			}
			
			return ret;
		}		
	}	
	
	/**
	 * Class to handle parameter, which are available in the PARAMETER table.
	 */
	 public class StandardParm extends ModifiableParm
	{
		/**
		 * Protected constructor: instances come from getParameter or reflectively from
		 * getParameters, which looks up exactly this (outer handler, String, Scope) signature.
		 */
		protected StandardParm(String sKeyName, Scope scope)
		{
			super("PARAMETER", sKeyName, "PA_KEY", "PA_DESCRIPTION", "PA_MODIFIER", "PA_MODIFICATIONTS", scope);
		}
		
		/**
		 * Getter for type
		 */	
		public int getParmType()
		{
			int ret = UNKNOWN; 

			try
			{
				HashMap row = getParmRow();
				
				if (row != null)
				{
					String type = (String)row.get("PA_KEYTYPE");
					if (type != null)
					{
						type = NLSUtilities.toUpperCase(type.trim());
						if (type.equals("F"))
						{
							ret = BOOLEAN;
						}
						else if (type.equals("S"))
						{
							ret = STRING;					
						}
						else if (type.equals("I"))
						{
							ret = INTEGER;					
						}
					}
				}
			}
			catch (HostConnectionException hce)
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error in StandardParm.getParmType: "+hce.getMessage());
			}
			
			return ret;
		}
		
		/**
		 * Getter for value
		 */			
		public Object getValue()
		{
			// Dispatches on the stored type letter, so the result is a Boolean, a String or an
			// Integer; it is null when the row is missing, PA_KEYTYPE is NULL, the letter is
			// unknown, or the query fails.
			Object ret = null;
			
			try
			{
				HashMap row = getParmRow();

				if (row != null)
				{
					String type = (String)row.get("PA_KEYTYPE");
					
					if (type != null) ret = getValue(row, NLSUtilities.toUpperCase(type.trim()));
				}
			}
			catch (HostConnectionException hce)
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error in StandardParm.getParmType: "+hce.getMessage());
			}
			
			return ret;
		}
		
		/**
		 * Getter for integer value
		 */	
		public int getIntValue()
		{
			// Reads PA_INTVALUE whatever type the row declares, and returns 0 when the row is
			// missing or the query fails.
			int ret = 0;
			
			try
			{
				HashMap row = getParmRow();
				
				if (row != null) ret = ((Integer)getValue(row, "I")).intValue();
			}			
			catch (HostConnectionException hce)
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error in StandardParm.getParmType: "+hce.getMessage());
			}
			
			return ret;
		}
		
		/**
		 * Getter for string value
		 */		
		public String getStringValue()
		{
			// Returns PA_STRVALUE trimmed, an empty string when that column is NULL, and null only
			// when the row is missing or the query fails.
			String ret = null;
			
			try
			{
				HashMap row = getParmRow();
				
				if (row != null) ret = (String)getValue(row, "S");
			}			
			catch (HostConnectionException hce)
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error in StandardParm.getParmType: "+hce.getMessage());
			}
			
			return ret;
		}	
		
		/**
		 * Getter for boolean value
		 */	
		public boolean getBooleanValue()
		{
			// Reads PA_FLAGVALUE regardless of the declared type; only a value equal to Y after
			// trimming and upper-casing gives true, so "y " is true and "N", NULL or any other
			// text is false.
			boolean ret = false;
			
			try
			{
				HashMap row = getParmRow();
				
				if (row != null) ret = ((Boolean)getValue(row, "F")).booleanValue();
			}				
			catch (HostConnectionException hce)
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error in StandardParm.getParmType: "+hce.getMessage());
			}
			
			return ret;
		}			
		
		/**
		 * The type letter must already be upper-case because the comparisons are exact; the public
		 * callers upper-case what they read or pass a literal. An unknown letter leaves the result
		 * null.
		 */
		private Object getValue(HashMap row, String type)
		{
			Object ret = null;
			
			if (type.equals("F"))
			{
				String value = (String)row.get("PA_FLAGVALUE");
				if (value != null)
				{
					value = NLSUtilities.toUpperCase(value.trim());
					if (value.equals("Y")) ret = new Boolean(true);				
				}
				
				if (ret == null) ret = new Boolean(false);
			}
			else if (type.equals("S"))
			{
				String value = (String)row.get("PA_STRVALUE");
				if (value != null) ret = value.trim();
				else ret = "";
			}
			else if (type.equals("I"))
			{
				ret = (Integer)row.get("PA_INTVALUE");				
			}
	
			return ret;
		}
		
		/**
		 * Setter for value
		 */
		public void setValue(Object obj) throws HostConnectionException
		{
			// Checks run in this order: null argument, existence (one query), then the declared
			// type (a second query) against the runtime class, so a Boolean sent to an INTEGER
			// parameter is rejected before anything is written.
			if (obj == null) throw new IllegalArgumentException("The parameter can't be null");
			if (!isExistingParm()) throw new IllegalArgumentException("The parameter is not exiting anymore");
			
			UtilityCollection.checkSwingThread();
		
			switch(getParmType())
			{
				case BOOLEAN:
					if (!(obj instanceof Boolean)) throw new IllegalArgumentException("The parameter type must be boolean");
					break;
				case STRING:
					if (!(obj instanceof String)) throw new IllegalArgumentException("The parameter type must be string");
					break;
				case INTEGER:
					if (!(obj instanceof Integer)) throw new IllegalArgumentException("The parameter type must be integer");
					break;
				default:
					throw new IllegalStateException("The type of the parameter is not supported");			
			}
			
			doSetValue(obj);
		}

		/**
		 * Setter for integer value
		 */	
		public void setIntValue(int value) throws HostConnectionException
		{
			// Unlike setValue, the typed setters do no existence or type check: the argument's
			// type alone picks the column, so setIntValue on a string parameter updates
			// PA_INTVALUE and leaves PA_STRVALUE untouched.
			UtilityCollection.checkSwingThread();
			doSetValue(new Integer(value));		
		}
		
		/**
		 * Setter for boolean value
		 */	
		public void setBooleanValue(boolean value) throws HostConnectionException
		{
			UtilityCollection.checkSwingThread();
			doSetValue(new Boolean(value));		
		}
		
		/**
		 * Setter for string value
		 */	
		public void setStringValue(String value) throws HostConnectionException
		{
			UtilityCollection.checkSwingThread();
			doSetValue(value);		
		}
	
		/**
		 * Runs the update on a locked session with the same map, reconnect-once and release
		 * pattern as getParmRow, but wraps unmapped errors with the codes 254 and 13 instead of
		 * the driver message.
		 */
		private void doSetValue(Object obj) throws HostConnectionException
		{
			UDBSession sess = null;
			HostConnectionException toThrow = null;
			
			try
			{
				sess = (UDBSession)m_sessionPool.lockSession();
				doSetValue(sess, obj);
				
				//send event
				UtilityCollection.sendHCEvent(((UDBSessionPool)m_sessionPool).getEventListeners(), 301, this, obj);		
			}
			catch(SQLException sqle)
			{
				// The listener event with source this and the new value is sent from the try block
				// only after the first doSetValue call returns normally.
				if ((toThrow = UDBToolBox.tryToMapError(sess, sqle)) != null) throw(toThrow);
				else
				{
					if (sqle.getErrorCode() == -30081) //broken connection
					{
						sess.reconnect();
						try
						{
							doSetValue(sess, obj);
						}
						catch(SQLException innerSqle)
						{
							if ((toThrow = UDBToolBox.tryToMapError(sess, innerSqle)) == null) toThrow = new HostConnectionException(innerSqle, 254, 13);
						}
					}//else give up
					else toThrow = new HostConnectionException(sqle, 254, 13);
				}
				
				if (toThrow != null) throw(toThrow);					
			}
			finally
			{
				if (sess != null) m_sessionPool.releaseSession(sess);
			}
		}
		
		/**
		 * Picks the column from the runtime class of obj: a Boolean goes to PA_FLAGVALUE as Y or
		 * N, a String to PA_STRVALUE, and anything else is cast to Integer for PA_INTVALUE. For
		 * example Boolean.TRUE with SERVER scope runs "UPDATE DB2PM.PARAMETER SET PA_FLAGVALUE = ?
		 * WHERE PA_KEY = ?" with Y and the key.
		 */
		private void doSetValue(UDBSession sess, Object obj) throws SQLException, HostConnectionException
		{
			PreparedStatement stmt = null;
			StringBuffer stmtBuffer = null;
			String schema = null;
			
			Connection conn = sess.getDatabaseConnection();
			UDBToolBox.ExecutionTask task = null;

			if (Scope.INSTANCE ==  imScope){
				schema = sess.getSchema("DB2PM");
			}else{
				schema = "DB2PM";
			}

			//build up the statement string	
			stmtBuffer = new StringBuffer(70);
			stmtBuffer.append("UPDATE ").append(schema).append(".").append(imTableName);
			stmtBuffer.append(" SET ");			
			try
			{
				if (obj instanceof Boolean)
				{
					stmtBuffer.append("PA_FLAGVALUE = ? WHERE ").append(imKeyColName).append(" = ?"); 
					stmt = conn.prepareStatement(stmtBuffer.toString());
					stmt.setString(1, ((Boolean)obj).booleanValue() ? "Y" : "N");
				}
				else if (obj instanceof String)
				{
					stmtBuffer.append("PA_STRVALUE = ? WHERE ").append(imKeyColName).append(" = ?"); 
					stmt = conn.prepareStatement(stmtBuffer.toString());
					stmt.setString(1, (String)obj);				
				}
				else //integer value
				{
					stmtBuffer.append("PA_INTVALUE = ? WHERE ").append(imKeyColName).append(" = ?"); 
					stmt = conn.prepareStatement(stmtBuffer.toString());
					stmt.setInt(1, ((Integer)obj).intValue());				
				}
				
				// The key is bound after the branch because every statement form puts the key
				// column at position 2.
				stmt.setString(2, imKeyName);
				
				// The update runs inside an ExecutionTask handed to executeWithTimeout with the
				// session's source pool; the statement travels as the task's data, and a failure
				// is recorded on the task rather than thrown, hence the check below.
				task = new UDBToolBox.ExecutionTask(stmt)
				{
					public void task() throws Throwable
					{
						PreparedStatement stmt = (PreparedStatement)getData();				

						stmt.executeUpdate();
					}
				};
				
				UDBToolBox.executeWithTimeout(sess.sourcePool, task);

				//post transaction activities
				if (task.getError() != null)
				{
					if (task.getError() instanceof SQLException)
					{
						throw (SQLException)task.getError();
					}
					else if (task.getError() instanceof HostConnectionException)
					{
						throw (HostConnectionException)task.getError();
					}
				} //everything fine
			}
			finally
			{
				// Closing in finally frees the prepared statement whether the update returned
				// normally or threw.
				UDBToolBox.secureClose(stmt);
			}
		}
	}

	 /**
	  * Class to handle histories, which are available in the HISTORYDATA table.
	  */
	 public class HistoryParm extends ModifiableParm 
	 {
		/**
		 * HISTORYDATA row keyed by HD_DATA, with the selection flag HD_FLAG and the integer
		 * HD_MULTIPLIER in addition to the modifier columns.
		 */
		protected HistoryParm(String sKeyName, Scope scope) 
		{
			super("HISTORYDATA", sKeyName, "HD_DATA", "HD_DESCRIPTION", "HD_MODIFIER", "HD_MODIFICATIONTS", scope);
		}
		
		/**
		 * Getter for the selection status
		 */	
		public boolean isSelected() 
		{
			// True only when HD_FLAG equals Y after trimming and upper-casing; a missing row, a
			// NULL flag or a traced query failure all give false.
			boolean ret = false;
			
			try
			{
				HashMap row = getParmRow();
				
				if (row != null)
				{
					String flag = (String)row.get("HD_FLAG");
					
					if (flag != null)
					{
						flag = NLSUtilities.toUpperCase(flag.trim());
						if (flag.equals("Y")) ret = true;
					}
				}
			}
			catch (HostConnectionException hce)
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error in HistoryParm.isSelected: "+hce.getMessage());
			}
			
			return ret;
		}
	
		/**
		 * Setter for the selection status
		 */
		public void setSelected(final boolean newState) throws HostConnectionException
		{
			UDBSession sess = null;
			HostConnectionException toThrow = null;
			
			// Existence is checked with its own query and session before the session used for the
			// update is locked.
			if (!isExistingParm()) throw new IllegalArgumentException("The history type is not exiting anymore");
			
			UtilityCollection.checkSwingThread();
			try
			{
				sess = (UDBSession)m_sessionPool.lockSession();
				// Unlike StandardParm, the listener event is sent inside doSetSelected, so it also
				// goes out when the retry after a reconnect succeeds.
				doSetSelected(sess, newState);
			}
			catch(SQLException sqle)
			{
				if ((toThrow = UDBToolBox.tryToMapError(sess, sqle)) != null) throw(toThrow);
				else
				{
					if (sqle.getErrorCode() == -30081) //broken connection
					{
						sess.reconnect();
						try
						{
							doSetSelected(sess, newState);
						}
						catch(SQLException innerSqle)
						{
							if ((toThrow = UDBToolBox.tryToMapError(sess, innerSqle)) == null) toThrow = new HostConnectionException(innerSqle, 254, 13);
						}
					}//else give up
					else toThrow = new HostConnectionException(sqle, 254, 13);
				}
				
				if (toThrow != null) throw(toThrow);					
			}
			finally
			{
				if (sess != null) m_sessionPool.releaseSession(sess);
			}
		}
		
		private void doSetSelected(UDBSession sess, final boolean newState) throws SQLException, HostConnectionException
		{
			PreparedStatement stmt = null;
			StringBuffer stmtBuffer = null;  
			String schema = null;
			
			if (Scope.INSTANCE ==  imScope){
				schema = sess.getSchema("DB2PM");
			}else{
				schema = "DB2PM";
			}
			stmtBuffer = new StringBuffer("UPDATE ");
			stmtBuffer.append(schema).append(".").append(imTableName);
			// With SERVER scope the statement reads "UPDATE DB2PM.HISTORYDATA SET HD_FLAG = ?
			// WHERE HD_DATA = ? ", with Y or N bound first and the key second.
			stmtBuffer.append(" SET HD_FLAG = ? WHERE ");
			stmtBuffer.append(imKeyColName).append(" = ? ");
			
			UtilityCollection.checkSwingThread();
			try
			{
				UDBToolBox.ExecutionTask task = null;

				//build up statement	
				stmt = sess.getDatabaseConnection().prepareStatement(stmtBuffer.toString());
				stmt.setString(1, (newState) ? "Y" : "N");
				stmt.setString(2, imKeyName);
				
				task = new UDBToolBox.ExecutionTask(stmt)
				{
					public void task() throws Throwable
					{
						PreparedStatement stmt = (PreparedStatement)getData();				
	
						stmt.executeUpdate();
					}
				};
				
				// This call passes the source pool through getSourcePool(), while the other
				// setters read the sourcePool field directly.
				UDBToolBox.executeWithTimeout(sess.getSourcePool(), task);

				//post transaction activities
				if (task.getError() != null)
				{
					if (task.getError() instanceof SQLException)
					{
						throw (SQLException)task.getError();
					}
					else if (task.getError() instanceof HostConnectionException)
					{
						throw (HostConnectionException)task.getError();
					}
				} //everything fine
				else
				{
					//send event
					UtilityCollection.sendHCEvent(((UDBSessionPool)m_sessionPool).getEventListeners(), 301, this, new Boolean(newState));					
				}
			}
			finally
			{
				UDBToolBox.secureClose(stmt);
			}
		}
		
		/**
		 * Getter for the multiplier
		 */ 
		public int getMultiplier() 
		{
			// Returns -1 when the row is missing or the query fails, a value that setMultiplier
			// never stores since it requires at least 1.
			int ret = -1;
	
			try
			{
				HashMap row = getParmRow();
		
				if (row != null) ret = ((Integer)row.get("HD_MULTIPLIER")).intValue();
			}
			catch (HostConnectionException hce)
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error in HistoryParm.getMultiplier: "+hce.getMessage());
			}
		
			return ret;
		}

		/**
		 * Setter for the multiplier
		 */
		public void setMultiplier(final int newValue, Scope scope) throws HostConnectionException 
		{
			UDBSession sess = null;
			HostConnectionException toThrow = null;
			
			UtilityCollection.checkSwingThread();
			// The multiplier is validated before the existence query, so an argument below 1 fails
			// without touching the database.
			if (newValue < 1) throw new IllegalArgumentException("The multiplier must be higher than zero.");
			if (!isExistingParm()) throw new IllegalArgumentException("The history type is not exiting anymore");
			
			try
			{
				sess = (UDBSession)m_sessionPool.lockSession();
				// The scope argument, not imScope, selects the schema for this update, while the
				// existence check above uses imScope; the two can name different schemas.
				doSetMultiplier(sess, newValue, scope);
			}
			catch(SQLException sqle)
			{
				if ((toThrow = UDBToolBox.tryToMapError(sess, sqle)) != null) throw(toThrow);
				else
				{
					if (sqle.getErrorCode() == -30081) //broken connection
					{
						sess.reconnect();
						try
						{
							doSetMultiplier(sess, newValue, scope);
						}
						catch(SQLException innerSqle)
						{
							if ((toThrow = UDBToolBox.tryToMapError(sess, innerSqle)) == null) toThrow = new HostConnectionException(innerSqle, 254, 13);
						}
					}//else give up
					else toThrow = new HostConnectionException(sqle, 254, 13);
				}

				if (toThrow != null) throw(toThrow);					
			}
			finally
			{
				if (sess != null) m_sessionPool.releaseSession(sess);
			}
		}
			
		/**
		 * Instead of qualifying the table name, this runs SET CURRENT SCHEMA on the session's
		 * connection and then an unqualified UPDATE; the register stays set on that pooled
		 * connection after the method returns. The scope must not be null here because equals is
		 * called on it.
		 */
		private void doSetMultiplier(UDBSession sess, final int newValue, Scope scope) throws SQLException, HostConnectionException 
		{	
			PreparedStatement stmt = null;
			
			UtilityCollection.checkSwingThread();
			try
			{
				UDBToolBox.ExecutionTask task = null;
				Connection connection = sess.getDatabaseConnection();
				String schema = null;
				if (scope.equals(Scope.INSTANCE)){
					schema = sess.getSchema("DB2PM");
				}else{
					schema = "DB2PM";
				}		
				// The schema name is concatenated into the statement text, as SET CURRENT SCHEMA
				// takes no bind marker here.
				String set_current_schema = "SET CURRENT SCHEMA " + schema;
				PreparedStatement statement = null;
				
				// The schema statement is closed in its own finally before the update is prepared,
				// so a failure here skips the update and reaches the caller's error handling.
				try {
					statement = connection.prepareStatement(set_current_schema);
					statement.execute();
				}finally{
					UDBToolBox.secureClose(statement);
				}
				
				//build up statement	
				stmt = connection.prepareStatement("UPDATE " + imTableName + " SET HD_MULTIPLIER = ? WHERE " + imKeyColName + " = ?");
				stmt.setInt(1, newValue);
				stmt.setString(2, imKeyName);
				
				task = new UDBToolBox.ExecutionTask(stmt)
				{
					public void task() throws Throwable
					{
						PreparedStatement stmt = (PreparedStatement)getData();				
	

						stmt.executeUpdate();
					}
				};
				
				UDBToolBox.executeWithTimeout(sess.sourcePool, task);

				//post transaction activities
				if (task.getError() != null)
				{
					if (task.getError() instanceof SQLException)
					{
						throw (SQLException)task.getError();
					}
					else if (task.getError() instanceof HostConnectionException)
					{
						throw (HostConnectionException)task.getError();
					}
				} //everything fine
				else
				{
					//send event
					UtilityCollection.sendHCEvent(((UDBSessionPool)m_sessionPool).getEventListeners(), 301, this, new Integer(newValue));					
				}
			}
			finally
			{
				UDBToolBox.secureClose(stmt);
			}

		}
	}
	 
	/**
	 * Class to handle all parameters, which are available in the PWHDATA table.
	 */
	 public class PWHDataParm extends ParameterBase
	{
		/**
		 * PWHDATA row keyed by PD_DATA; it extends ParameterBase directly, so it has no modifier
		 * columns, and the handler always creates it with INSTANCE scope.
		 */
		protected PWHDataParm(String sKeyName, Scope scope)
		{
			super("PWHDATA", sKeyName, "PD_DATA", "PD_DESCRIPTION", scope);
		}
		
		/**
		 * Getter for the selection status
		 */	
		public boolean isSelected() 
		{
			// True only when PD_FLAG equals Y after trimming and upper-casing; a missing row, a
			// NULL flag or a traced failure give false.
			boolean ret = false;
			
			try
			{
				HashMap row = getParmRow();
				
				if (row != null)
				{
					String flag = (String)row.get("PD_FLAG");
				
					if (flag != null)
					{
						flag = NLSUtilities.toUpperCase(flag.trim());
						if (flag.equals("Y")) ret = true;
					}
				}
			}
			catch (HostConnectionException hce)
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error in PWHDataParm.isSelected: "+hce.getMessage());
			}
				
			return ret;
		}
		
		/**
		 * Setter for the selection status
		 */
		public void setSelected(final boolean newState) throws HostConnectionException
		{
			UDBSession sess = null;
			HostConnectionException toThrow = null;
			
			// Same check order as HistoryParm.setSelected: existence query first, then the
			// Swing-thread check, then the locked update with one retry on -30081.
			if (!isExistingParm()) throw new IllegalArgumentException("The history type is not exiting anymore");
			
			UtilityCollection.checkSwingThread();
			try
			{
				sess = (UDBSession)m_sessionPool.lockSession();
				doSetSelected(sess, newState);
			}
			catch(SQLException sqle)
			{
				if ((toThrow = UDBToolBox.tryToMapError(sess, sqle)) != null) throw(toThrow);
				else
				{
					if (sqle.getErrorCode() == -30081) //broken connection
					{
						sess.reconnect();
						try
						{
							doSetSelected(sess, newState);
						}
						catch(SQLException innerSqle)
						{
							if ((toThrow = UDBToolBox.tryToMapError(sess, innerSqle)) == null) toThrow = new HostConnectionException(innerSqle, 254, 13);
						}
					}//else give up
					else toThrow = new HostConnectionException(sqle, 254, 13);
				}
				
				if (toThrow != null) throw(toThrow);					
			}
			finally
			{
				if (sess != null) m_sessionPool.releaseSession(sess);
			}
		}
		
		private void doSetSelected(UDBSession sess, final boolean newState) throws SQLException, HostConnectionException
		{
			PreparedStatement stmt = null;
			StringBuffer stmtBuffer = null; 
			String schema = null;
			
			//build up the statement string
			if (Scope.INSTANCE ==  imScope){
				schema = sess.getSchema("DB2PM");
			}else{
				schema = "DB2PM";
			}
			
			stmtBuffer = new StringBuffer(70);
			stmtBuffer.append("UPDATE ").append(schema).append(".").append(imTableName);
			// With SERVER scope this reads "UPDATE DB2PM.PWHDATA SET PD_FLAG = ? WHERE PD_DATA =
			// ?".
			stmtBuffer.append(" SET PD_FLAG = ? WHERE ").append(imKeyColName).append(" = ?"); 
			
			try
			{
				UDBToolBox.ExecutionTask task = null;

				stmt = sess.getDatabaseConnection().prepareStatement(stmtBuffer.toString());
				stmt.setString(1, (newState) ? "Y" : "N");
				stmt.setString(2, imKeyName);
				
				task = new UDBToolBox.ExecutionTask(stmt)
				{
					public void task() throws Throwable
					{
						PreparedStatement stmt = (PreparedStatement)getData();				

						stmt.executeUpdate();
					}
				};
				
				UDBToolBox.executeWithTimeout(sess.sourcePool, task);

				//post transaction activities
				if (task.getError() != null)
				{
					if (task.getError() instanceof SQLException)
					{
						throw (SQLException)task.getError();
					}
					else if (task.getError() instanceof HostConnectionException)
					{
						throw (HostConnectionException)task.getError();
					}
				} //everything fine
				else
				{
					//send event
					UtilityCollection.sendHCEvent(((UDBSessionPool)m_sessionPool).getEventListeners(), 301, this, new Boolean(newState));
				}
			}
			finally
			{
				UDBToolBox.secureClose(stmt);
			}
		}
		
		/**
		 * Getter for the period value
		 */ 
		public int getPeriodValue() 
		{
			// Returns 0 when the row is missing or the query fails, a value that setPeriodValue
			// would reject.
			int ret = 0;
	
			try
			{
				HashMap row = getParmRow();
		
				if (row != null) ret = ((Integer)row.get("PD_PERIOD_VALUE")).intValue();
			}
			catch (HostConnectionException hce)
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error in PWHDataParm.getPeriodValue: "+hce.getMessage());
			}
		
			return ret;
		}

		/**
		 * Setter for the period value
		 */
		public void setPeriodValue(final int newValue) throws HostConnectionException 
		{
			UDBSession sess = null;
			HostConnectionException toThrow = null;
			
			UtilityCollection.checkSwingThread();
			if (!isExistingParm()) throw new IllegalArgumentException("The history type is not exiting anymore");
			// Accepts only 15 to 1440 inclusive in steps of 15: 60 and 1440 pass, 100 fails the
			// multiple test (100 % 15 = 10), and 1455 fails the range test.
			if (newValue < 15 || newValue > 1440) throw new IllegalArgumentException("The period value must be in the range 15..1440");
			if (newValue % 15 != 0) throw new IllegalArgumentException("The period value must be a multiple of 15");
		
			try
			{
				sess = (UDBSession)m_sessionPool.lockSession();
				doSetPeriodValue(sess, newValue);
			}
			catch(SQLException sqle)
			{
				if ((toThrow = UDBToolBox.tryToMapError(sess, sqle)) != null) throw(toThrow);
				else
				{
					if (sqle.getErrorCode() == -30081) //broken connection
					{
						sess.reconnect();
						try
						{
							doSetPeriodValue(sess, newValue);
						}
						catch(SQLException innerSqle)
						{
							if ((toThrow = UDBToolBox.tryToMapError(sess, innerSqle)) == null) toThrow = new HostConnectionException(innerSqle, 254, 13);
						}
					}//else give up
					else toThrow = new HostConnectionException(sqle, 254, 13);
				}
				
				if (toThrow != null) throw(toThrow);					
			}
			finally
			{
				if (sess != null) m_sessionPool.releaseSession(sess);
			}
		}
			
		/**
		 * Same statement shape as the other PWHDATA setters; on success the event carries the new
		 * value as an Integer.
		 */
		private void doSetPeriodValue(UDBSession sess, final int newValue) throws SQLException, HostConnectionException 
		{	
			PreparedStatement stmt = null;
			StringBuffer stmtBuffer = null;  
			String schema = null;
			
			UtilityCollection.checkSwingThread();
			
			if (Scope.INSTANCE ==  imScope){
				schema = sess.getSchema("DB2PM");
			}else{
				schema = "DB2PM";
			}
			
			stmtBuffer = new StringBuffer("UPDATE ");
			stmtBuffer.append(schema).append(".").append(imTableName);
			stmtBuffer.append(" SET PD_PERIOD_VALUE = ? WHERE ");
			stmtBuffer.append(imKeyColName).append(" = ?");
			
			try
			{
				UDBToolBox.ExecutionTask task = null;

				//build up statement	
				stmt = sess.getDatabaseConnection().prepareStatement(stmtBuffer.toString());
				stmt.setInt(1, newValue);
				stmt.setString(2, imKeyName);
				
				task = new UDBToolBox.ExecutionTask(stmt)
				{
					public void task() throws Throwable
					{
						PreparedStatement stmt = (PreparedStatement)getData();					

						stmt.executeUpdate();
					}
				};
				
				UDBToolBox.executeWithTimeout(sess.sourcePool, task);

				//post transaction activities
				if (task.getError() != null)
				{
					if (task.getError() instanceof SQLException)
					{
						throw (SQLException)task.getError();
					}
					else if (task.getError() instanceof HostConnectionException)
					{
						throw (HostConnectionException)task.getError();
					}
				} //everything fine
				else
				{
					//send event
					UtilityCollection.sendHCEvent(((UDBSessionPool)m_sessionPool).getEventListeners(), 301, this, new Integer(newValue));					
				}
			}
			finally
			{
				UDBToolBox.secureClose(stmt);
			}
		}
				
		/**
		 * Getter for the start time 
		 */ 
		public Calendar getStartTime() 
		{
			// PD_START_TIME is cast to java.sql.Date and copied into a cleared GregorianCalendar
			// in the default time zone; the result is null when the row or the column value is
			// missing.
			Calendar ret = null;
			
			try
			{
				HashMap row = getParmRow();
		
				if (row != null)
				{
					Date date = (Date)row.get("PD_START_TIME");
					if (date != null)
					{
						ret = new GregorianCalendar();
						ret.clear();
						ret.setTime(date);
					}
				}				
			}
			catch (HostConnectionException hce)
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error in PWHDataParm.getPeriodValue: "+hce.getMessage());
			}
		
			return ret;
		}

		/**
		 * Setter for the start time 
		 */
		public void setStartTime(Calendar newValue) throws HostConnectionException 
		{
			UDBSession sess = null;
			HostConnectionException toThrow = null;

			if (!isExistingParm()) throw new IllegalArgumentException("The history type is not exiting anymore");
			// A null argument is replaced by a calendar set to the current moment, so the stored
			// start becomes now.
			if (newValue == null) newValue = new GregorianCalendar();

			UtilityCollection.checkSwingThread();	
			try
			{
				sess = (UDBSession)m_sessionPool.lockSession();
				doSetStartTime(sess, newValue);
			}
			catch(SQLException sqle)
			{
				if ((toThrow = UDBToolBox.tryToMapError(sess, sqle)) != null) throw(toThrow);
				else
				{
					if (sqle.getErrorCode() == -30081) //broken connection
					{
						sess.reconnect();
						try
						{
							doSetStartTime(sess, newValue);
						}
						catch(SQLException innerSqle)
						{
							if ((toThrow = UDBToolBox.tryToMapError(sess, innerSqle)) == null) toThrow = new HostConnectionException(innerSqle, 254, 13);
						}
					}//else give up
					else toThrow = new HostConnectionException(sqle, 254, 13);
				}
				
				if (toThrow != null) throw(toThrow);					
			}
			finally
			{
				if (sess != null) m_sessionPool.releaseSession(sess);
			}
		}
		
		private void doSetStartTime(UDBSession sess, final Calendar newValue) throws SQLException, HostConnectionException 
		{	
			PreparedStatement stmt = null;
			StringBuffer stmtBuffer = null; 
			String schema = null;
			
			if (Scope.INSTANCE ==  imScope){
				schema = sess.getSchema("DB2PM");
			}else{
				schema = "DB2PM";
			}
			stmtBuffer = new StringBuffer(70);
			stmtBuffer.append("UPDATE ").append(schema).append(".").append(imTableName);
			stmtBuffer.append(" SET PD_START_TIME = ? WHERE ").append(imKeyColName).append(" = ?");
			
			try
			{
				UDBToolBox.ExecutionTask task = null;
				// The calendar's millisecond instant becomes a java.sql.Date that is bound with
				// setDate, so it is sent as an SQL DATE value.
				Date date = new Date(newValue.getTime().getTime());

				//build up statement	
				stmt = sess.getDatabaseConnection().prepareStatement(stmtBuffer.toString());
				stmt.setDate(1, date);
				stmt.setString(2, imKeyName);
				
				task = new UDBToolBox.ExecutionTask(stmt)
				{
					public void task() throws Throwable
					{
						PreparedStatement stmt = (PreparedStatement)getData();	
					
						stmt.executeUpdate();
					}
				};
				
				// After a successful update the listener event carries the same Calendar object
				// the caller passed, or the one created for a null argument.
				UDBToolBox.executeWithTimeout(sess.sourcePool, task);

				//post transaction activities
				if (task.getError() != null)
				{
					if (task.getError() instanceof SQLException)
					{
						throw (SQLException)task.getError();
					}
					else if (task.getError() instanceof HostConnectionException)
					{
						throw (HostConnectionException)task.getError();
					}
				} //everything fine
				else
				{
					//send event
					UtilityCollection.sendHCEvent(((UDBSessionPool)m_sessionPool).getEventListeners(), 301, this, newValue);
				}
			}
			finally
			{
				UDBToolBox.secureClose(stmt);
			}
		}
		
		/**
		 * Getter for the last update date
		 */
		public TODCounter getLastUpdate()
		{
			// Works like getModifyDate but reads PD_LAST_UPDATE and names the counter LAST UPDATE;
			// the result is null when there is no timestamp or the query fails.
			TODCounter ret = null;
			
			try
			{	
				HashMap row = getParmRow();
				if (row != null)
				{
					Timestamp ts = (Timestamp)row.get("PD_LAST_UPDATE");
					byte tod[] = null;
		
					if (ts != null)
					{
						tod = UDBToolBox.convertDateToTOD(m_sessionPool, ts);
						ret = new TODCounter("LAST UPDATE", 0, (short)64/*length*/, tod, 7);
						ret.setOutputFormater(m_sessionPool.getOutputFormater());
					}
				}
			}
			catch (HostConnectionException hce)
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error in PWHDataParm.getLastUpdate: "+hce.getMessage());
			}			
			
			return ret;
		}
	}
	 
	 /**
	  * INSTANCE resolves the schema through the session's getSchema("DB2PM"); SERVER uses the
	  * schema DB2PM as written.
	  */
	 public enum Scope{INSTANCE, SERVER};
	 
	/**
	 * Standard constructor. 
	 * 
	 * @deprecated
	 */
	@Deprecated
	public UDBParmHandler(Session oSession)
	{
		super();

		// Only a UDBSession is accepted; the handler then keeps that session's source pool and not
		// the session itself.
		if (oSession == null) throw new IllegalArgumentException("The parameter can't be null");
		if (!(oSession instanceof UDBSession)) throw new IllegalArgumentException("Only UDBSession instances supported");
		
		m_sessionPool = oSession.getSourcePool();
	}
	
	public UDBParmHandler(ManagedSessionPool msp)
	{
		// Rejects null and any pool that is not a UDBSessionPool, because the setters and
		// getParameters cast the pool to that class.
		if (null == msp) throw new IllegalArgumentException("The parameter msp can't be null");
		if (!(msp instanceof UDBSessionPool)) throw new IllegalArgumentException("Only UDBSessionPool instances supported");
		
		m_sessionPool = msp;
	}
	
	/**
	 * Tries to get the passed in history parameter. 
	 */
	public HistoryParm getHistParameter(String key, Scope scope) 
	{
		// Returns null for a null key, a key with no row, or any Throwable, which is traced rather
		// than thrown; a returned object still queries its row again on each read.
		HistoryParm ret = null;
		
		UtilityCollection.checkSwingThread();
		if (key != null)
		{
			try
			{
				HistoryParm newParm = new HistoryParm(key, scope);
				if (newParm.isExistingParm()) ret = newParm;				
			}
			catch(Throwable thr)
			{ //dont't let throw the exception "upwards" 
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error in UDBParmHandler.getHistParameter: "+thr.getMessage());				
			}
		}
		
		return ret;
	}
	
	public HistoryParm getHistParameter(String key)
	{
		// Defaults to INSTANCE scope, as the other one-argument lookups do.
		return getHistParameter(key, Scope.INSTANCE);
	}
	
	/**
	 * Getter for all histories
	 */	
	public Iterator getHistParameters(Scope scope) 
	{
		UtilityCollection.checkSwingThread();
		// Builds one HistoryParm per HD_DATA value found in the HISTORYDATA table of the chosen
		// schema.
		return getParameters(HistoryParm.class, "HISTORYDATA", "HD_DATA", scope);
	}
	
	public Iterator getHistParameters()
	{
		return getHistParameters(Scope.INSTANCE);
	}
		
	/**
	 * Tries to get the passed in standard parameter. 
	 */
	public StandardParm getParameter(String key, Scope scope)
	{
		// Same lookup rules as getHistParameter, for rows of the PARAMETER table keyed by PA_KEY.
		StandardParm ret = null;
		
		UtilityCollection.checkSwingThread();
		if (key != null)
		{
			try
			{
				StandardParm newParm = new StandardParm(key, scope);
				if (newParm.isExistingParm()) ret = newParm;				
			}
			catch(Throwable thr) //don't let throw the exception "upwards" 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error in UDBParmHandler.getParameter: "+thr.getMessage());				
			}
		}
		
		return ret;
	}
	
	public StandardParm getParameter(String key)
	{
		return getParameter(key, Scope.INSTANCE);
	}		
	
	/**
	 * Getter for all standard parameters
	 */	
	public Iterator getParameters(Scope scope) 
	{
		UtilityCollection.checkSwingThread();
		// Builds one StandardParm per PA_KEY value in the PARAMETER table of the chosen schema.
		return getParameters(StandardParm.class, "PARAMETER", "PA_KEY", scope);
	}
	
	public Iterator getParameters()
	{
		return getParameters(Scope.INSTANCE);
	}
	
	/**
	 * Tries to get the PWHDATA parameter with the passed in name
	 */
	public PWHDataParm getPWHDataParameter(String key) 
	{
		// Always uses INSTANCE scope; null key, missing row or any Throwable gives null.
		PWHDataParm ret = null;
		
		UtilityCollection.checkSwingThread();
		if (key != null)
		{
			try
			{
				PWHDataParm newParm = new PWHDataParm(key, Scope.INSTANCE);
				if (newParm.isExistingParm()) ret = newParm;				
			}
			catch(Throwable thr) //don't let throw the exception 'upwards' 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error in UDBParmHandler.getPWHDataParameter: "+thr.getMessage());				
			}
		}
		
		return ret;
	}
	
	/**
	 * Getter for the PWHDATA parameters.
	 */	
	public Iterator getPWHDataParameters() 
	{
		UtilityCollection.checkSwingThread();
		// Enumerates PD_DATA keys of PWHDATA in the INSTANCE schema only.
		return getParameters(PWHDataParm.class, "PWHDATA", "PD_DATA", Scope.INSTANCE);
	}	
	
	/**
	 * Tries to persist the passed in email notification configuration
	 */	
	public void storeEMailTestConfiguration(EMailNotificationConfiguration conf) throws HostConnectionException
	{
		if (conf != null)
		{
			// Delegates storage to UDBToolBox with the flag true; a null configuration is rejected
			// with IllegalArgumentException instead of being passed on.
			UDBToolBox.storeEMailConfiguration((UDBSessionPool)m_sessionPool, conf, true);
		}
		else throw new IllegalArgumentException("The passed in configuration can't be null");
	}	

	//creates one parameter object per key found in the passed in table
	private Iterator getParameters(Class oParmClass, String sTableName, String sColName, Scope scope)
	{
		// Inner-class constructors take the enclosing handler as a hidden first parameter, which
		// is why getClass() starts the signature and this starts the argument list.
		ArrayList ret = new ArrayList();
		ResultSet rs = null;
		UDBSession sess = null;
		Statement stmt = null;
		StringBuffer stmtBuffer = null;
		String key = null;
		Object nextInstance = null;
		Constructor cons = null;
		String schema = null;
		
		try
		{
			sess = (UDBSession)m_sessionPool.lockSession();
			if (Scope.INSTANCE ==  scope){
				schema = sess.getSchema("DB2PM");
			}else{// SERVER
				schema = "DB2PM";
			}
			cons = oParmClass.getDeclaredConstructor(new Class[]{getClass(), String.class, Scope.class});
			
			// Selects the key column of every row without a filter, for example "SELECT PA_KEY
			// FROM DB2PM.PARAMETER", so no per-key existence check is needed.
			stmtBuffer = new StringBuffer("SELECT ");
			stmtBuffer.append(sColName).append(" FROM ");
			stmtBuffer.append(schema).append(".").append(sTableName);
			
			stmt = sess.getDatabaseConnection().createStatement();
			rs = stmt.executeQuery(stmtBuffer.toString());
			
			while(rs.next())
			{
				// Keys are trimmed before an object is built, so trailing blanks stored in the key
				// column do not reach the bound key of later reads and updates.
				key = rs.getString(1).trim();
				
				nextInstance = cons.newInstance(new Object[]{this, key, scope});
				
				ret.add(nextInstance);
			}
		}
		catch(Throwable thr)
		{ // don't let throw the exception 'upwards' 
			// Any Throwable, from the lookup, the query or one row, is traced and ends the loop;
			// the returned iterator then holds only the objects built up to that point, possibly
			// none.
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error in getParameters: "+thr.getMessage());
		}
		finally
		{
			UDBToolBox.secureClose(rs);
			UDBToolBox.secureClose(stmt);
			try
			{
				// A failure to release the session is swallowed so the collected objects are still
				// returned.
				if (sess != null) m_sessionPool.releaseSession(sess);
			}
			catch(HostConnectionException hce)
			{ //dont't care
				;
			}
		}
		
		// The list is freshly built for each call, and its objects hold only keys, so their values
		// are read when their getters run.
		return ret.iterator();
	}
}
