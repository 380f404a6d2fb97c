/*
 * Keeps one Properties set per pair of instance ID and context ID as an XML document in the DATA
 * column of db2pm.plugin_context, and can load, store or delete it. Each operation has two forms:
 * the no-argument form opens its own connection from perfDBName, calls the Connection form and
 * then closes that connection, while the Connection form works on a caller's connection and leaves
 * it open. Both forms put the connection into the shared connPerfDB field, which the private
 * helpers then use. Loading reads through a compatibility view DAO when one is set, and otherwise
 * runs a direct select.
 */
package com.ibm.db2pm.common.db.dao;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Properties;

public class DAOPluginContext
{
    // copyright string
    private static final String COPYRIGHT =
        "Licensed Materials - Property of IBM" + "\n" +
        "5724-Y94" +
        "\n" + " Copyright IBM Corp. 2010" + " All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with\n" +
        "IBM Corp.";
    
    // known context-ID keys
    public static final String OMPE_HOSTNAME = "OMPE_HOSTNAME";
    public static final String OMPE_PORT     = "OMPE_PORT";
    public static final String RACF_GROUP_ID = "RACF_GROUP_ID";

    /**
     * Together with contextID, this is the key of the row in db2pm.plugin_context that every
     * statement reads, updates or deletes.
     */
    private int         instanceID;
    private String      contextID;
    /**
     * Each load parses into this object. Each store replaces it with the caller's object, so a
     * later load adds entries into that caller's object.
     */
    private Properties  pluginProperties;
    private String      perfDBName;

    /**
     * Set by connectToPerfDB or by each Connection overload. The private helpers read it instead
     * of taking a parameter, so it always holds the connection of the most recent call.
     */
    private Connection                  connPerfDB = null;
    /**
     * While this is null, loadProperties uses its own select on db2pm.plugin_context.
     */
    private IRSAPICompatibilityViewDAO  compatibilityViewDao = null;

    /**
     * getter for the Connection to the database
     * @return Returns the connPerfDB.
     */
    private Connection getConnPerfDB()
    {
        return connPerfDB;
    }

    /**
     * setter for the Connection to the database
     * @param connPerfDB The connPerfDB to set.
     */
    private void setConnPerfDB(Connection connPerfDB)
    {
        this.connPerfDB = connPerfDB;
    }

    /**
     * Use this constructor with the no-argument load, store and delete, which build the JDBC URL
     * from perfDBName.
     */
    public DAOPluginContext(int instanceID, String contextID, String perfDBName)
    {
        super();
        this.instanceID = instanceID;
        this.contextID  = contextID;
        this.perfDBName = perfDBName;
        this.pluginProperties = new Properties();
    }

    /**
     * perfDBName stays null here, so error messages built by this object print it as null.
     */
    public DAOPluginContext(int instanceID, String contextID, Connection myConnection)
    {
    	// this variant can use an existing connection
        super();
        this.instanceID = instanceID;
        this.contextID  = contextID;
        this.pluginProperties = new Properties();
        this.setConnPerfDB(myConnection);
    }
    
    public void setCompatibilityViewDAO(IRSAPICompatibilityViewDAO dao)
    {
    	// set a dao for reading the compatibility view
    	this.compatibilityViewDao = dao;
    }

    /**
     * For perfDBName "PERFDB", the URL becomes "jdbc:db2:PERFDB". The connection is tagged with
     * the client accounting string "OPM_STMT" before any statement runs on it.
     */
    private void connectToPerfDB() throws DAOPluginContextException
    {
        String perfDBurl = "jdbc:db2:" + this.perfDBName;

        // Clearing the field first means a failed getConnection leaves it null, so closeQuietly in
        // the catch block does nothing.
        this.connPerfDB = null;

        try
        {
            this.connPerfDB = JDBCDriverManager.getInstance().getConnection(perfDBurl);
            
            JDBCUtilities.setClientAccountingInformation(this.connPerfDB,"OPM_STMT");
        }
        catch (Exception e1)
        {
            // If only the accounting call failed, this closes the connection that was already
            // opened, so it does not leak.
            closeQuietly(this.connPerfDB);
            StringBuilder msg = new StringBuilder();
            msg.append("Error connecting to performance database '"); msg.append(this.perfDBName);
            msg.append("' in class "); msg.append(getClassName());
            msg.append(": "); msg.append(e1.toString());

            throw new DAOPluginContextException(msg.toString(), e1);
        }
    }

    /**
     * Runs in this order: connect, delete, close. If the delete fails, the connection is closed
     * quietly and the original exception is rethrown. If only the close fails, that failure is
     * wrapped and thrown even though the delete was already committed.
     */
    public void delete() throws DAOPluginContextException
    {
        this.connectToPerfDB();
        try
        {
            this.delete(this.getConnPerfDB());
        }
        catch (DAOPluginContextException e)
        {
            closeQuietly(this.getConnPerfDB());
            throw e;
        }

        try
        {
            this.close(this.getConnPerfDB());
        }
        catch (SQLException e)
            {
            StringBuilder msg = new StringBuilder();
            msg.append("Error closing connection to performance database '"); msg.append(this.perfDBName);
            msg.append("' in class "); msg.append(getClassName());
            msg.append(": "); msg.append(e.toString());

            throw new DAOPluginContextException(msg.toString(), e);
        }
    }

    /**
     * Stores the caller's connection in connPerfDB and does not close it. A null connection is
     * rejected with a DAOPluginContextException that wraps an empty SQLException.
     */
    public void delete(Connection conn) throws DAOPluginContextException
    {
        if ( conn == null)
        {
            StringBuilder msg = new StringBuilder();
            msg.append ("Connection to the performance database is not set in class :");
            msg.append (getClassName());
            throw new DAOPluginContextException( msg.toString(), new SQLException() );
        } 
        setConnPerfDB(conn);
        deleteProperties();
    }

    private void deleteProperties() throws DAOPluginContextException
    {
        PreparedStatement stmt   = null;

        if (getConnPerfDB() == null)
        {
            StringBuilder msg = new StringBuilder();
            msg.append ("Connection to the performance database is not set in class :");
            msg.append (getClassName());
            throw new DAOPluginContextException( msg.toString(), new SQLException() );
        }
        
        try
        {
            // Deletes every row with this instance and context ID, then commits on the given
            // connection. A missing row is not an error.
            stmt = this.connPerfDB.prepareStatement("delete from db2pm.plugin_context where INSTANCE_ID=? and CONTEXT_ID=?");
            stmt.setInt(1, this.instanceID);
            stmt.setString(2, this.contextID);

            stmt.executeUpdate();

            this.connPerfDB.commit();

            close(stmt);
        }
        catch (Exception e)
        {
            try
            {
                close(stmt);
            }
            catch (SQLException e1)
            {
                // ignore
            }

            StringBuilder msg = new StringBuilder();
            msg.append("Error delete from performance database '"); msg.append(this.perfDBName);
            msg.append("' in class "); msg.append(getClassName());
            msg.append(": "); msg.append(e.toString());

            throw new DAOPluginContextException(msg.toString(), e);
        }    
    }
    
    /**
     * Follows the same connect, call, close order as delete(). The properties are returned only
     * after the connection has closed successfully.
     */
    public Properties load() throws DAOPluginContextException
    {
        this.connectToPerfDB();
        Properties myProperties;
        try
        {
            myProperties = this.load(this.getConnPerfDB());
        }
        catch (DAOPluginContextException e)
        {
            closeQuietly(this.getConnPerfDB());
            throw e;
        }

        try
        {
            this.close(this.getConnPerfDB());
        }
        catch (SQLException e)
         {
            StringBuilder msg = new StringBuilder();
            msg.append("Error closing connection to performance database '"); msg.append(this.perfDBName);
            msg.append("' in class "); msg.append(getClassName());
            msg.append(": "); msg.append(e.toString());

            throw new DAOPluginContextException(msg.toString(), e);        
        }
        return myProperties;
    }

    /**
     * Like delete(Connection), this leaves the caller's connection open and rejects null before
     * touching connPerfDB.
     */
    public Properties load(Connection conn) throws DAOPluginContextException
    {
        if (conn == null)
        {
            StringBuilder msg = new StringBuilder();
            msg.append ("Connection to the performance database is not set in class :");
            msg.append (getClassName());
            throw new DAOPluginContextException( msg.toString(), new SQLException() );
        }

        setConnPerfDB(conn);
        return loadProperties();
    }
    
    /**
     * Collects the DATA text of the first matching row into sb, then parses sb as a Properties XML
     * document. Only the first row or view entry is used, even if more match.
     */
    private Properties loadProperties() throws DAOPluginContextException
    {
        StringBuffer          sb = new StringBuffer();

        if ( this.compatibilityViewDao != null )
        {
            final String whereClause = "INSTANCE_ID=? and CONTEXT_ID=?"; // used for the compatibility view DAO

            try
            {
                // The values and type codes follow the order of the two placeholders in
                // whereClause: the instance ID as an integer, then the context ID as a string.
                this.compatibilityViewDao.readViewWithFilter(this.getConnPerfDB(), whereClause, new Object[] { this.instanceID, this.contextID },
                                                                          new int[] { IRSAPICompatibilityViewDAO.PARAM_TYPE_INTEGER, IRSAPICompatibilityViewDAO.PARAM_TYPE_STRING });
                
                if ( this.compatibilityViewDao.nextEntry() )
                {
                    final String data = this.compatibilityViewDao.getClobValue("DATA");
                    sb.append (data);
                }
            }
            catch (Exception e)
            {
                throw new DAOPluginContextException("Error reading compatibility view", e);
            }
        }
        else
        {
	        PreparedStatement         stmt   = null;
	        ResultSet                 resultSet = null;
	        
	        
	        if (this.getConnPerfDB() == null)
	        {
	            StringBuilder msg = new StringBuilder();
	            msg.append ("Connection to the performance database is not set in class :");
	            msg.append (getClassName());
	            throw new DAOPluginContextException( msg.toString(), new SQLException() );
	        }
	        try
	        {
	        	
	            stmt = this.connPerfDB.prepareStatement("select DATA from db2pm.plugin_context where INSTANCE_ID=? and CONTEXT_ID=?");
	            stmt.setInt(1, this.instanceID);
	            stmt.setString(2, this.contextID);            
	            resultSet = stmt.executeQuery();
	
	            // If no row matches, sb stays empty. Parsing an empty document then fails, so load
	            // reports "Error parsing fetched data" instead of returning empty properties.
	            if (resultSet.next())
	            {
	                String data = resultSet.getString("DATA");
	                sb.append (data);
	            }

	            // On success both objects are closed here. On failure the catch block closes them
	            // again through the null-tolerant helpers, ignoring any error from closing.
	            close(stmt);
	            close(resultSet);
	        }
	        catch (Exception e)
	        {        
	            // Try to close the statement/resultset. If this fails we already recover from an exception - so ignore this exception
	            try
	            {
	                close(stmt);
	                close(resultSet);
	            }
	            catch (SQLException e1)
	            {
	                // ignore
	            }
	
	            StringBuilder msg = new StringBuilder();
	            msg.append("Error selection from performance database '"); msg.append(this.perfDBName);
	            msg.append("' in class "); msg.append(getClassName());
	            msg.append(": "); msg.append(e.toString());
	            throw new DAOPluginContextException(msg.toString(), e);
	        }
        }
        
        try
        {
            // The text is turned back into UTF-8 bytes, matching the UTF-8 that storeProperties
            // uses when it serializes the XML.
            ByteArrayInputStream in = new ByteArrayInputStream(sb.toString().getBytes("UTF-8"));      
            // loadFromXML adds to the existing entries rather than replacing them. Keys from an
            // earlier load or store stay unless the fetched XML sets them again.
            pluginProperties.loadFromXML(in);
        }
        catch (Exception e)
        {
            throw new DAOPluginContextException("Error parsing fetched data", e);
        }

        return pluginProperties;
    }

    /**
     * No toString override is shown here, so this yields the default Object form: the class name,
     * '@', and a hex hash code.
     */
    private String getClassName()
    {
        return this.toString();
    }
    
    /**
     * Opens its own connection, stores through store(Properties, Connection), and closes the
     * connection on both success and failure.
     */
    public void store(Properties myProperties) throws DAOPluginContextException
    {
        this.connectToPerfDB();
        try
        {
            this.store(myProperties, this.getConnPerfDB());
        }
        catch (DAOPluginContextException e)
        {
            closeQuietly(this.getConnPerfDB());
            throw e;
        }
        try
        {
            this.close(this.getConnPerfDB());
        }
        catch (SQLException e)
        {
            StringBuilder msg = new StringBuilder();
            msg.append("Error closing connection to performance database '"); msg.append(this.perfDBName);
            msg.append("' in class "); msg.append(getClassName());
            msg.append(": "); msg.append(e.toString());
            throw new DAOPluginContextException(msg.toString(), e);
        }
    }

    /**
     * The caller's connection becomes connPerfDB and is left open. Each write is committed on it
     * before the method returns.
     */
    public void store(Properties myProperties, Connection conn) throws DAOPluginContextException
    {
       if (conn == null)
        {
            StringBuilder msg = new StringBuilder();
            msg.append ("Connection to the performance database is not set in class :");
            msg.append (getClassName());
            throw new DAOPluginContextException( msg.toString(), new SQLException() );
        }
        setConnPerfDB(conn);
        storeProperties(myProperties);
    }

    /**
     * Writes with an upsert done by hand. It selects the row for the key, then updates DATA if a
     * row exists or inserts a new row if not. Either way it commits right after the write.
     */
    private void storeProperties(Properties myProperties) throws DAOPluginContextException
    {
        PreparedStatement             stmt   = null;
        PreparedStatement             stmt1  = null;
        ResultSet  resultSet = null;

        
        if (this.getConnPerfDB() == null)
        {
            StringBuilder msg = new StringBuilder();
            msg.append ("Connection to the performance database is not set in class :");
            msg.append (getClassName());
            throw new DAOPluginContextException( msg.toString(), new SQLException() );
        }
        // From here on, the caller's Properties object is the one later loads add into.
        this.pluginProperties = myProperties;

        try
        {
            stmt = this.connPerfDB.prepareStatement("select DATA from db2pm.plugin_context where INSTANCE_ID=? and CONTEXT_ID=?");
            stmt.setLong(1, this.instanceID);
            stmt.setString(2, this.contextID);            
            resultSet = stmt.executeQuery();

            ByteArrayOutputStream out = new ByteArrayOutputStream();      
            // The XML comment records the time of this store, such as "last updated" followed by
            // Date.toString().
            pluginProperties.storeToXML(out,"last updated " + new Date());

            
            // Take the serialized XML as a UTF-8 string to write it to the database.
             String clobString = out.toString("UTF-8");

            // next() returning true means a row already exists for this key, so an update avoids a
            // duplicate row. With no row, the insert below creates it.
            if (resultSet.next())
            {  
                // Data entry already existing 
            	stmt1 = this.connPerfDB.prepareStatement("update db2pm.plugin_context set data=? where INSTANCE_ID=? and CONTEXT_ID=?");
                stmt1.setString(1, clobString);
                stmt1.setLong(2, this.instanceID);
                stmt1.setString(3, this.contextID);

                stmt1.executeUpdate();
                this.connPerfDB.commit();
            }
            else
            {    // Data entry not existing until now.           	
            	stmt1 = this.connPerfDB.prepareStatement("insert into db2pm.plugin_context (INSTANCE_ID,CONTEXT_ID,DATA) VALUES (?,?,?)");
                stmt1.setLong(1, this.instanceID);
                stmt1.setString(2, this.contextID);
                stmt1.setString(3, clobString);
                stmt1.executeUpdate();
                this.connPerfDB.commit();
            }
            // These closes run only on the success path. If an earlier step throws, the catch
            // block repeats them, and the helpers skip any that are still null.
            close(stmt1);
            close(stmt);
            close(resultSet);
        }
        catch (Exception e)
        {        
            // Try to close the statement/resultset. If this fails we already recover from an exception - so ignore this exception
            try
            {
                close(stmt1);
                close(stmt);
                close(resultSet);                
            }
            catch (SQLException e1)
            {
                // ignore
            }

            StringBuilder msg = new StringBuilder();
            msg.append("Error updating performance database '"); msg.append(this.perfDBName);
            msg.append("' in class "); msg.append(getClassName());
            msg.append(": "); msg.append(e.toString());
            throw new DAOPluginContextException(msg.toString(), e);
        }    
    }

    /**
     * Skips null, so the catch blocks can call it for statements that were never prepared.
     */
    private void close(PreparedStatement stmt) throws SQLException
    {
        if (stmt != null) stmt.close();
    }

    private void close(ResultSet rs) throws SQLException
      {
        if (rs != null) rs.close();
    }

    /**
     * Skips null, so it can be called when connectToPerfDB never obtained a connection.
     */
    private void close(Connection conn) throws SQLException
    {
        if (conn != null) conn.close();
    }

    /**
     * Swallows any close error, so the exception that caused the cleanup is the one the caller
     * sees.
     */
    private void closeQuietly(Connection conn)
    {
        try
        {
            close(conn);
        }
        catch (SQLException e)
        {
            // ignore
        }
    }
}
