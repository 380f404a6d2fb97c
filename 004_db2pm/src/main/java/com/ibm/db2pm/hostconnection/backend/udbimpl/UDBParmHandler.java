package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.lang.reflect.Constructor;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * With this class the parameter data on the UDB repository database can 
 * queried and modified in a very comfortable way. It contains two
 * modify able parameters tables, one for standard parameters and one for 
 * parameters concerning the history. 
 * The method <code>getParameter</code> returns an exiting parameter in the 
 * standard parameters table with the specified key, while the 
 * method <code>getHistParameter</code> returns exiting parameter in the 
 * history parameters table with the specified key. If a parameter with 
 * the specified key doesn't exist, the corresponding method return null (no 
 * exception is thrown).
 * With the methods <code>getParameters</code> respectively <code>getHistParameters</code>
 * an iterator is returned which offers access to all parameters in the corresponding tables.
 * In addition this class defines the types <code>STRING</code>, <code>INTEGER</code> and 
 * <code>BOOLEAN</code> and the value <code>UNKNOWN</code>, which 
 * are used in the StandardParm.getParmType() method. 
 *
 */
public class UDBParmHandler {
	
	/**
	 * Type codes returned by StandardParm.getParmType. UNKNOWN covers any PA_KEYTYPE other than
	 * "F", "I" or "S".
	 */
	public static final int UNKNOWN = 0;
	public static final int BOOLEAN = 1;
	public static final int INTEGER = 2;
	public static final int STRING = 3;
	
	private Session oSession = null;
	
	static Class historyParmClass = null;
	static Class standardParmClass = null;
	static Class stringClass = null;
	
	/**
	 * Creates a new UDB Parameter Handler. 
	 * @param oSession
	 */
	public UDBParmHandler(final Session oSession) {
		super();
		if (oSession == null)
			throw new IllegalArgumentException("The parameter can't be null");
		
		// Sessions locked from this session's pool are later cast to UDBSession and their
		// connection used directly, so other session types are rejected up front.
		if (!(oSession instanceof UDBSession))
			throw new IllegalArgumentException("Only UDBSession instances supported");
			
		this.oSession = oSession;
	}
	
	/**
	 * This method returns the history parameter the specified key. If any error occurs
	 * null is returned. 
	 * @param key
	 * @return HistoryParm
	 */
	public HistoryParm getHistParameter(final String key) {
		HistoryParm oParm = null;
		
		// A null key returns null without a query. Any error during lookup is logged and also
		// gives null, never an exception.
		if (key != null)
			try {
				HistoryParm oNewParm = new HistoryParm(key);
				if (oNewParm.isExistingParm()) oParm = oNewParm;
			} catch (Throwable t) {
				TraceRouter.println(2L, 1,
				new StringBuffer().append("Error in UDBParmHandler.getHistParameter: ").append(t.getMessage()).toString());
			}
		
		return oParm;
	}
	
	/**
	 * This method returns a iterator which can be used to access all parameter in the 
	 * history parameters repository. If any error occurs, the iterator contains only 
	 * the parameters read before the error. 
	 * @return Iterator the iterator over all history parameters.
	 */
	public Iterator getHistParameters() {
		// The Class object is loaded by name on first use and then kept in a static field.
		// loadClass turns a missing class into NoClassDefFoundError, which the catch in
		// getParameters(Class, String, String) logs.
		return getParameters(
			((historyParmClass == null ? historyParmClass = loadClass("com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler$HistoryParm") : historyParmClass)), 
			"DB2PM.HISTORYDATA", "HD_DATA");
	}
	
	/**
	 * This method returns the parameter with the specified key. If any error occurs
	 * null is returned. 
	 * @param key
	 * @return StandardParm the parameter
	 */
	public StandardParm getParameter(final String key) {
		StandardParm oParm = null;

		if (key != null)
			try {
				StandardParm oNewParm = new StandardParm(key);
				if (oNewParm.isExistingParm()) oParm = oNewParm;
			} catch (Throwable t) {
				TraceRouter.println(2L, 1,
				new StringBuffer().append("Error in UDBParmHandler.getParameter: ").append(t.getMessage()).toString());
			}
		
		return oParm;
	}
	
	/**
	 * This method returns a iterator which can be used to access all parameters in the 
	 * parameters repository. If any error occurs, the iterator contains only 
	 * the parameters read before the error. 
	 * @return Iterator the iterator over all parameters.
	 */
	public Iterator getParameters() {
		return getParameters(
			((standardParmClass == null ? standardParmClass = loadClass("com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler$StandardParm") : standardParmClass)), 
			"DB2PM.PARAMETER", "PA_KEY");
	}
	
	/**
	 * Base function to create a Iterator which contains the Parameter entries of the specified type.
	 * @param parmClass
	 * @param baseTable
	 * @param keyFiled
	 * @return Iterator with the Parameter Objects to the specified type
	 */
	private Iterator getParameters(final Class parmClass, final String baseTable, final String keyFiled) {
		ArrayList olParm = new ArrayList();
		UDBSession oSession = null;
		Statement st = null;
		ResultSet rs = null;
				
		try {
			oSession = (UDBSession)this.oSession.getSourcePool().lockSession();
			// HistoryParm and StandardParm are inner (non-static) classes, so their constructors
			// take the enclosing UDBParmHandler as a hidden first argument. That is why getClass()
			// leads the parameter list here and newInstance below passes this before the key.
			// getDeclaredConstructor is used because those constructors are protected.
			Constructor c = parmClass.getDeclaredConstructor(
						new Class[] {getClass(), (stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass)});
			
			st = oSession.conn.createStatement();
			
			// Get all parameters in the selected table
			rs = st.executeQuery(new StringBuffer().append("SELECT ")
						.append(keyFiled).append(" FROM ").append(baseTable).toString());
			
			while (rs.next()) { 
				// Get the key 
				String sParmKey = rs.getString(1);
				
				// Create an instance of the parameter class for this key and add it to the array list
				olParm.add(c.newInstance(new Object[] {this, sParmKey}));
			}
		} 
		catch (Throwable t) {
			TraceRouter.println(2L, 1,
									new StringBuffer().append("Error in getParameters: ").append(t.getMessage()).toString());
		} 
		finally {
			// Resources are released in reverse order of opening. A failure while releasing the
			// session is ignored, so the list collected so far is still returned.
			UDBToolBox.secureClose(rs); rs = null;
			UDBToolBox.secureClose(st); st = null;
			try {
				if (oSession != null) this.oSession.getSourcePool().releaseSession(oSession);
			} 
			catch (HostConnectionException HCx) {} 
			finally {oSession = null;}
		}
		
		// After an error this holds only the entries read before it, and an empty table gives an
		// empty iterator; null is never returned.
		return (olParm.iterator()); 		
	}
	
	static Class loadClass(final String className) {
		try {
			return (Class.forName(className));
		} catch (ClassNotFoundException exc) {
			throw (new NoClassDefFoundError(exc.getMessage()));
		}
	}

	private static void closeParmRow(final ResultSet rsData) {
		Statement stmt = null;
		if (rsData != null) try {
			stmt = rsData.getStatement();
		} catch (SQLException sqlx) {}
		UDBToolBox.secureClose(rsData);
		UDBToolBox.secureClose(stmt);
	}

	/**
	 * Common base for one keyed row in a repository table. The column names are fixed by the
	 * subclass. No values are cached: each getter queries the row again and closes its result set
	 * itself.
	 */
	private abstract class ModifiableParm {
		protected String sTableName = null;
		protected String sKeyName = null;
		protected String sKeyColName = null;
		protected String sDescriptionColName = null;
		protected String sLastModifierColName = null;
		protected String sModifyDateColName = null;
		
		protected ModifiableParm(final String sTableName, final String sKeyName, 
			final String sKeyColName, final String sDescriptionColName, 
			final String sLastModifierColName, final String sModifyDateColName) {
			
			this.sTableName = sTableName;
			this.sKeyName = sKeyName;
			this.sKeyColName = sKeyColName;
			this.sDescriptionColName = sDescriptionColName; 
			this.sLastModifierColName = sLastModifierColName;
			this.sModifyDateColName = sModifyDateColName;
		}
		
		public String getKeyName() {
			return this.sKeyName;
		}
		
		public String getDescription() throws HostConnectionException  {
			// Get the corresponding dataset. If no dataset is found the parameter doesn't exist
			ResultSet rsData = this.getParmRow();
			String strReturn = null;
			
			// The read value is trimmed, so trailing padding never reaches callers. A missing row
			// or a read error returns null.
			if (rsData != null) try {
				strReturn = rsData.getString(this.sDescriptionColName);
				if (strReturn != null ) strReturn = strReturn.trim();
			} catch (SQLException sqlx) {
				TraceRouter.println(2L, 1,
				new StringBuffer().append("Error in ModifyableParm.getDescription: ").append(sqlx.getMessage()).toString());
			} finally {
				closeParmRow(rsData); rsData = null;
			}
			
			return strReturn;
		}

		public String getLastModifier() throws HostConnectionException  {
			// Get the corresponding dataset. If no dataset is found the parameter doesn't exist
			ResultSet rsData = this.getParmRow();
			String strReturn = null;
			
			if (rsData != null) try {
				strReturn = rsData.getString(this.sLastModifierColName);
				if (strReturn != null ) strReturn = strReturn.trim();
			} catch (SQLException sqlx) {
				TraceRouter.println(2L, 1,
				new StringBuffer().append("Error in ModifyableParm.getLastModifier: ").append(sqlx.getMessage()).toString());
			} finally {
				closeParmRow(rsData); rsData = null;
			}
			
			return strReturn;
		}

		public TODCounter getModifyDate() throws HostConnectionException  {
			// Get the corresponding dataset. If no dataset is found the parameter doesn't exist
			ResultSet rsData = this.getParmRow();
			TODCounter objReturn = null;
			
			if (rsData != null) try {
				Timestamp stampLastModify = rsData.getTimestamp(this.sModifyDateColName);
				
				// A NULL modification timestamp or a missing row yields null rather than a
				// counter.
				if (stampLastModify != null) {
					byte[] abTOD = UDBToolBox.convertDateToTOD(stampLastModify);
					objReturn = new TODCounter(UDBParmHandler.this.oSession, "LASTMODIFY", 0, (short)64, abTOD, 7);
				}
			} catch (SQLException sqlx) {
				TraceRouter.println(2L, 1,
				new StringBuffer().append("Error in ModifyableParm.getLastModifier: ").append(sqlx.getMessage()).toString());
			} finally {
				closeParmRow(rsData); rsData = null;
			}
			
			return objReturn;
		}

		/**
		 * Any failure, including a database error, counts as "not existing". As a result,
		 * getParameter and getHistParameter return null both for an unknown key and for a failed
		 * query.
		 */
		protected boolean isExistingParm() {
			ResultSet rsData = null;
			boolean existing = false;
			
			try {
				rsData = getParmRow();
				if (rsData != null) existing = true;
			} 
			catch (Throwable throwable) {
				existing = false;
			} 
			finally {
				closeParmRow(rsData); rsData = null;
			}
			
			return existing;
		}
		
		/**
		 * Returns null when no row matches the key. Otherwise it returns a ResultSet already
		 * positioned on the first matching row, and the caller must close it. The pooled session
		 * is locked for the query and handed back to the pool in the finally block on every path,
		 * including the retry.
		 */
		protected ResultSet getParmRow() throws HostConnectionException {
			ResultSet rsData = null;
			UDBSession oSession = null;
			
			try {
				oSession = (UDBSession)UDBParmHandler.this.oSession.getSourcePool().lockSession();
				return doGetParmRow(oSession);
			} 
			catch (SQLException SQLx) {
				HostConnectionException HCx = null;
				
				// Error handling (Reconnect or not?)
				if ( UDBToolBox.tryToMapError(SQLx) != null ) throw UDBToolBox.tryToMapError(SQLx); 
				else if (SQLx.getErrorCode() == -30081) {
					oSession.reconnect();
					
					// try the command again
					try { 
						rsData = doGetParmRow(oSession);
					} 
					catch (SQLException SQLx2) {
						HCx = UDBToolBox.tryToMapError(SQLx2);
						if (HCx == null) HCx = new HostConnectionException(SQLx2, SQLx2.getMessage());		
					} 
				} 
				else HCx = new HostConnectionException(SQLx, SQLx.getMessage());
				
				if (HCx != null) throw HCx;
			}
			finally {
				if (oSession != null) UDBParmHandler.this.oSession.getSourcePool().releaseSession(oSession);
			}
			
			return rsData;
		}
		
		private ResultSet doGetParmRow(final UDBSession oSession) throws HostConnectionException, SQLException {
			ResultSet rsData = null;
			PreparedStatement pstmt = null;
			
			// Compose the SQL-Statement for getting the selected parameter
			pstmt = oSession.conn.prepareStatement(new StringBuffer().append("SELECT * FROM ").append(this.sTableName)
												.append(" WHERE ").append(this.sKeyColName).append(" = ?").toString());
			// Set the parameter key
			pstmt.setString(1, this.sKeyName);
					
			// Get the corresponding dataset. If no dataset is found the parameter doesn't exist
			rsData = pstmt.executeQuery();
			// When no row matches, both the result set and the statement are closed and null is
			// returned, so null is the only signal that the key does not exist. When a row is
			// found, the statement is left open behind the returned result set.
			if (!rsData.next()) {
				UDBToolBox.secureClose(rsData); rsData = null;
				UDBToolBox.secureClose(pstmt); pstmt = null;
			}
			
			return rsData;
		}
	}
	
	/**
	 * This class represents the history parameters in the appropriate table of the 
	 * UDB repository database.
	 */
	public class HistoryParm extends ModifiableParm {
		protected HistoryParm(final String sKeyName) {	
			super("DB2PM.HISTORYDATA", sKeyName, "HD_DATA", "HD_DESCRIPTION", "HD_MODIFIER", "HD_MODIFICATIONTS");
		}
		
		public boolean isSelected() throws HostConnectionException {			
			// Get the corresponding dataset. If no dataset is found the parameter doesn't exist
			ResultSet rsData = this.getParmRow();
			boolean fSelected = false;
			
			if (rsData != null) try {
				String strFlag = rsData.getString("HD_FLAG");
				// Selected only when HD_FLAG, trimmed and case-insensitive, equals "Y". NULL, a
				// missing row or a read error all give false.
				fSelected = strFlag != null && strFlag.trim().toUpperCase().equals("Y");
			} catch (SQLException sqlx) {
				TraceRouter.println(2L, 1,
				new StringBuffer().append("Error in HistoryParm.isSelected: ").append(sqlx.getMessage()).toString());
			} finally {
				closeParmRow(rsData); rsData = null;
			}
				
			return fSelected;
		}
		
		public void setSelected(final boolean bSelected) throws HostConnectionException {
			UDBSession oSession = null;
			
			// Checked first so that a vanished row raises IllegalArgumentException instead of an
			// UPDATE that silently matches nothing.
			if (!this.isExistingParm()) throw new IllegalArgumentException("The history type is not exiting anymore");
			
			try {
				oSession = (UDBSession)UDBParmHandler.this.oSession.getSourcePool().lockSession();
				this.doSetSelected(oSession, bSelected);
			} catch (SQLException SQLx) {
				HostConnectionException HCx = null;
				
				// Error handling (Reconnect or not?)
				if ( UDBToolBox.tryToMapError(SQLx) != null ) throw UDBToolBox.tryToMapError(SQLx); 
				else if (SQLx.getErrorCode() == -30081) {
					oSession.reconnect();
					
					// try the command again
					try { 
						doSetSelected(oSession, bSelected);
					} 
					catch (SQLException SQLx2) {
						HCx = UDBToolBox.tryToMapError(SQLx2);
						if (HCx == null) HCx = new HostConnectionException(SQLx2, 254, 13);		
					} 
				} 
				else HCx = new HostConnectionException(SQLx, 254, 13);
				
				if (HCx != null) throw HCx;
			}
			finally {
				if (oSession != null) UDBParmHandler.this.oSession.getSourcePool().releaseSession(oSession);
			}
		}
		
		private void doSetSelected(final UDBSession oSession, final boolean bSelected) throws SQLException {				
			PreparedStatement pstComposing = null;
			
			try {
				// Compose the SQL-Statement for setting the selected parameter
				pstComposing = oSession.conn.prepareStatement(new StringBuffer().append("UPDATE ").append(this.sTableName).append(" SET HD_FLAG = ?")
					.append(" WHERE ").append(this.sKeyColName).append(" = ?").toString());
					
				// Set the modifieable parameters
				pstComposing.setString(1, bSelected ? "Y" : "N");
				pstComposing.setString(2, this.sKeyName);
				
				// Write the changes
				pstComposing.executeUpdate();
			} finally {
				UDBToolBox.secureClose(pstComposing); pstComposing = null;
			}
		}
		
		/**
		 * Returns -1 when the row is missing or cannot be read. SQL NULL reads as 0 per JDBC
		 * getInt, so neither result would pass setMultiplier's own check.
		 */
		public int getMultiplier() throws HostConnectionException {
			// Get the corresponding dataset. If no dataset is found the parameter doesn't exist
			ResultSet rsData = this.getParmRow();
			int iMultipliter = -1;
			
			if (rsData != null) try {
				iMultipliter = rsData.getInt("HD_MULTIPLIER");
			} catch (SQLException sqlx) {
				TraceRouter.println(2L, 1,
				new StringBuffer().append("Error in HistoryParm.getMultiplier: ").append(sqlx.getMessage()).toString());
			} finally {
				closeParmRow(rsData); rsData = null;
			}
			
			return iMultipliter;
		}
		
		public void setMultiplier(final int iMultiplier) throws HostConnectionException {
			UDBSession oSession = null;
			
			// Values are validated before the database is touched, and the existence check is a
			// separate query that runs before the UPDATE.
			if (iMultiplier < 1) throw new IllegalArgumentException("The multiplier must be higher than zero.");
			if (!this.isExistingParm()) throw new IllegalArgumentException("The history type is not exiting anymore");
			
			try {
				oSession = (UDBSession)UDBParmHandler.this.oSession.getSourcePool().lockSession();
				this.doSetMultiplier(oSession, iMultiplier);
			} 
			catch (SQLException SQLx) {
				HostConnectionException HCx = null;
				
				// Error handling (Reconnect or not?)
				if ( UDBToolBox.tryToMapError(SQLx) != null ) throw UDBToolBox.tryToMapError(SQLx); 
				else if (SQLx.getErrorCode() == -30081) {
					oSession.reconnect();
					
					// try the command again
					try { 
						doSetMultiplier(oSession, iMultiplier);
					} 
					catch (SQLException SQLx2) {
						HCx = UDBToolBox.tryToMapError(SQLx2);
						if (HCx == null) HCx = new HostConnectionException(SQLx2, 254, 13);		
					} 
				} 
				else HCx = new HostConnectionException(SQLx, 254, 13);
				
				if (HCx != null) throw HCx;
			} 
			finally {
				if (oSession != null) UDBParmHandler.this.oSession.getSourcePool().releaseSession(oSession);
			}
		}
		
		private void doSetMultiplier(final UDBSession oSession, final int iMultiplier) throws SQLException {				
			PreparedStatement pstComposing = null;
			
			try {
				// Compose the SQL-Statement for setting the selected parameter
				pstComposing = oSession.conn.prepareStatement(new StringBuffer().append("UPDATE ").append(this.sTableName).append(" SET HD_MULTIPLIER = ?")
					.append(" WHERE ").append(this.sKeyColName).append(" = ?").toString());
					
				// Set the modifieable parameters
				pstComposing.setInt(1, iMultiplier);
				pstComposing.setString(2, this.sKeyName);
				
				// Write the changes
				pstComposing.executeUpdate();
			} finally {
				UDBToolBox.secureClose(pstComposing); pstComposing = null;
			}
		}
	}
	
	/**
	 * This class represents the normal parameters in the appropriate table of the 
	 * UDB repository database.
	 */
	public class StandardParm extends ModifiableParm {
		protected StandardParm(final String sKeyName) {	
			super("DB2PM.PARAMETER", sKeyName, "PA_KEY", "PA_DESCRIPTION", "PA_MODIFIER", "PA_MODIFICATIONTS");
		}
		
		/**
		 * PA_KEYTYPE is trimmed and upper-cased before matching: "F" maps to BOOLEAN, "S" to
		 * STRING and "I" to INTEGER. Any other value, NULL or a missing row gives UNKNOWN.
		 */
		public int getParmType() throws HostConnectionException {
			// Get the corresponding dataset. If no dataset is found the parameter doesn't exist
			ResultSet rsData = this.getParmRow();
			int iReturn = UDBParmHandler.UNKNOWN;
			
			if (rsData != null)
				try {
					String strType = rsData.getString("PA_KEYTYPE");
					if (strType != null) {
						strType = strType.trim().toUpperCase();
						
						if (strType.equals("F")) iReturn = UDBParmHandler.BOOLEAN;
						else if (strType.equals("S")) iReturn = UDBParmHandler.STRING;
						else if (strType.equals("I")) iReturn = UDBParmHandler.INTEGER;
					}
				} catch (SQLException sqlx) {
					TraceRouter.println(2L, 1,
					new StringBuffer().append("Error in StandardParm.getParmType: ").append(sqlx.getMessage()).toString());
				} finally {
					closeParmRow(rsData); rsData = null;
				}
				
			return iReturn;
		}
		
		/**
		 * Type "F" yields TRUE only for a trimmed, case-insensitive "Y"; anything else, including
		 * NULL, yields FALSE. For "S", NULL becomes "". For "I", SQL NULL reads as 0, per JDBC
		 * getInt. An unrecognised or NULL type, or a missing row, returns null.
		 */
		public Object getValue() throws HostConnectionException {
		// Get the corresponding dataset. If no dataset is found the parameter doesn't exist
			ResultSet rsData = this.getParmRow();
			Object oReturn = null;
			
			if (rsData != null)
				try {
					String strType = rsData.getString("PA_KEYTYPE");
					if (strType != null) {
						strType = strType.trim().toUpperCase();
						
						if (strType.equals("F")) {
							String strTemp = rsData.getString("PA_FLAGVALUE");
							if ((strTemp != null) && strTemp.trim().toUpperCase().equals("Y")) oReturn = new Boolean(true);
							if (oReturn == null) oReturn = new Boolean(false);
						} else if (strType.equals("S")) {
							String strTemp = rsData.getString("PA_STRVALUE");
							if (strTemp != null) oReturn = strTemp.trim();
							else oReturn = "";
						} else if (strType.equals("I")) {
							int iTemp = rsData.getInt("PA_INTVALUE");
							oReturn = new Integer(iTemp);
						} 
					}
				} catch (SQLException sqlx) {
					TraceRouter.println(2L, 1,
					new StringBuffer().append("Error in StandardParm.getParmType: ").append(sqlx.getMessage()).toString());
				} finally {
					closeParmRow(rsData); rsData = null;
				}
				
			return oReturn;
		}
		
		public void setValue(final Object oValue) throws HostConnectionException {
			UDBSession oSession = null;
			
			if (oValue == null) throw new IllegalArgumentException("The parameter can't be null");
			if (!this.isExistingParm()) throw new IllegalArgumentException("The parameter is not exiting anymore");
			
			// Each check here runs its own query: existence first, then the type. If the row
			// disappears after these checks, the UPDATE matches no rows and no error is raised. An
			// UNKNOWN type rejects every value.
			switch (this.getParmType()) {
				case UDBParmHandler.BOOLEAN: {
					if (!(oValue instanceof Boolean)) throw new IllegalArgumentException("The parameter type must be boolean");
					break;
				}
				case UDBParmHandler.INTEGER: {
					if (!(oValue instanceof Integer)) throw new IllegalArgumentException("The parameter type must be integer");
					break;				
				}
				case UDBParmHandler.STRING: {
					if (!(oValue instanceof String)) throw new IllegalArgumentException("The parameter type must be string");
					break;
				}
				default: throw new IllegalStateException("The type of the parameter is not supported");
			}
			
			try {
				oSession = (UDBSession)UDBParmHandler.this.oSession.getSourcePool().lockSession();
				this.doSetValue(oSession, oValue);
			} catch (SQLException SQLx) {
				HostConnectionException HCx = null;
				
				// Error handling (Reconnect or not?)
				if ( UDBToolBox.tryToMapError(SQLx) != null ) throw UDBToolBox.tryToMapError(SQLx); 
				else if (SQLx.getErrorCode() == -30081) {
					oSession.reconnect();
					
					// try the command again
					try { 
						doSetValue(oSession, oValue);
					} 
					catch (SQLException SQLx2) {
						HCx = UDBToolBox.tryToMapError(SQLx2);
						if (HCx == null) HCx = new HostConnectionException(SQLx2, 254, 13);		
					} 
				} 
				else HCx = new HostConnectionException(SQLx, 254, 13);
				
				if (HCx != null) throw HCx;
			} 
			finally {
				if (oSession != null) UDBParmHandler.this.oSession.getSourcePool().releaseSession(oSession);
			}			
		}
		
		private void doSetValue(final UDBSession oSession, final Object oValue) throws SQLException {				
			PreparedStatement pstComposing = null;
			
			try {
				StringBuffer sbStatement = new StringBuffer().append("UPDATE ").append(this.sTableName).append(" SET ");
				
				if (oValue instanceof Boolean) {
					pstComposing = oSession.conn.prepareStatement(sbStatement.append("PA_FLAGVALUE = ?")
								.append(" WHERE ").append(sKeyColName).append(" = ?").toString());
					pstComposing.setString(1, ((Boolean)oValue).booleanValue() ? "Y" : "N");
				} else if (oValue instanceof String) {
					pstComposing = oSession.conn.prepareStatement(sbStatement.append("PA_STRVALUE = ?")
								.append(" WHERE ").append(this.sKeyColName).append(" = ?").toString());
					pstComposing.setString(1, (String)oValue);
				} else {
					pstComposing = oSession.conn.prepareStatement(sbStatement.append("PA_INTVALUE = ?")
								.append(" WHERE ").append(this.sKeyColName).append(" = ?").toString());
					pstComposing.setInt(1, ((Integer)oValue).intValue());
				}
					
				// Set the modifieable parameters
				pstComposing.setString(2, this.sKeyName);
				
				// Write the changes
				pstComposing.executeUpdate();
			} finally {
				UDBToolBox.secureClose(pstComposing); pstComposing = null;
			}
		}
	}
}
