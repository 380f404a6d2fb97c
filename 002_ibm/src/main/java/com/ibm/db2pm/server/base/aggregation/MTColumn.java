package com.ibm.db2pm.server.base.aggregation;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**Recipient of a multi-tiered Column (MTColumn) for the DB2PM.
 *		Column
 *		MC_COLUMN_NAME		Column Name
 *		MC_DATA_TYPE		Data Type
 *		MC_LENGTH			Column Length
 *		MC_PRIMARY_KEY		Primary Key Flag
 */
public class MTColumn {

	/**
	 * The name of the Database Schema.
	 */
	private String schema=null;
	/**
	 * The instance data.
	 */
	private PEInstanceData instanceData=null;
	/**
	 * The Trace Router.
	 */
	private TraceRouter2 traceRouter=null;

	/**
	 * Column Types
	 */
	static final String VARCHAR="VARCHAR";
	/**
	 * Column name.
	 */
	private String mc_column_name=null;
	/**
	 * Column Data Type;
	 */
	private String mc_data_type=null;
	/**
	 * Column length.
	 */
	private int mc_length=0;
	/**
	 * Define if the column is a primary key.
	 */
	private boolean mc_isKey=false;
	
	/**
	 * Constructor.
	 *@param instanceData The Instance Data.
	 */
	public MTColumn(PEInstanceData instanceData) {
		// instanceData must not be null, because its trace router is read here.
		this.instanceData=instanceData;
		this.traceRouter=this.instanceData.getTraceRouter();
		this.schema="DB2PM";
	}

	/**
	 * Copy Constructor
	 */
	public MTColumn(MTColumn column) {

		this.instanceData=column.instanceData;
		// The trace router is fetched again from the shared instance data rather than taken from
		// the source's field.
		this.traceRouter=column.instanceData.getTraceRouter();
		if (column.schema!=null) 
			this.schema=new String(column.schema);
		copyColumnMetaData(column);
	}

	/**
	 * Constructor.
	 *@param con The sql connection for reading configuration data.
	 *@param instanceData The Instance Data.
	 *@param tableName The table name
	 *@param columnName The column name
	 */
	public MTColumn(Connection con,PEInstanceData instanceData,String tableName,String columnName) {
		this.instanceData=instanceData;
		this.traceRouter=this.instanceData.getTraceRouter();
		this.schema="DB2PM";
		//    Read column meta data
		readColumnMetaData(con,tableName,columnName);
	}
	
	/**
	 * Returns the column name.
	 *@return the column name.
	 */
	public String getColumnName() {
		return mc_column_name;
	}
	/**
	 * Sets the column name.
	 * @param aux The column name to be set.
	 */
	public void setColumnName(String aux) {
		this.mc_column_name=aux;
	}
	/**
	 * Returns the data type.
	 *@return the data type.
	 */
	public String getDataType() {
		return mc_data_type;
	}
	/**
	 * Sets the data type.
	 * @param aux The data type to be set.
	 */
	public void setDataType(String aux) {
		this.mc_data_type=aux;
	}
	/**
	 * Returns the column length.
	 *@return the columnLength.
	 */
	public int getLength() {
		return mc_length;
	}
	/**
	 * Sets the column length.
	 * @param aux The column length to be set.
	 */
	public void setLength(int aux) {
		this.mc_length=aux;
	}
	/**
	 * Returns if the column belongs to the primary key.
	 *@return true if the column belongs to the primary key , otherwise false
	 */
	public boolean isKey() {
		return mc_isKey;
	}
	/**
	 * Sets if the column belongs to the primary key.
	 * @param aux true if the column belongs to the primary key.
	 */
	public void setIsKey(boolean aux) {
		this.mc_isKey=aux;
	}

	/**
	 * Copies all meta data of a column.
	 */
	private void copyColumnMetaData(MTColumn column){

		if (column.mc_column_name!=null) mc_column_name= new String(column.mc_column_name);
		if (column.mc_data_type!=null) mc_data_type= new String(column.mc_data_type);
		// Length and key flag are primitives and are always copied; the strings are copied only
		// when non-null.
		this.mc_length=column.mc_length;
		this.mc_isKey=column.mc_isKey;
	}

	/**
	 * Reads the meta data of a column of a table.
	 */
	private void readColumnMetaData(Connection con,String tableName,String columnName) {
		
		PreparedStatement pstmt = null;
        ResultSet rs = null;
        String vSQL = null;
        try{
			// Only the column and table names are bound; the schema is concatenated. Only the
			// first matching row is used.
			vSQL = new StringBuilder ().append("select MC_COLUMN_NAME,MC_DATA_TYPE,MC_LENGTH,MC_PRIMARY_KEY from ")
										.append(schema)
										.append(".mt_column where mc_column_name=? and mc_table_name=?").append(" WITH UR").toString();
			pstmt = con.prepareStatement(vSQL);
			pstmt.setString(1, columnName);
			pstmt.setString(2, tableName);
			rs = pstmt.executeQuery();
			String aux=null;
			if ( rs.next() )    
			{
				//    Set column meta data
				this.mc_column_name=rs.getString(1);
				//Normalize data type
				aux=rs.getString(2);
				// Any type containing "VARCHAR" is stored as plain "VARCHAR", for example "LONG
				// VARCHAR". MC_DATA_TYPE must not be null, because indexOf on null throws
				// NullPointerException, which the SQLException handler does not catch.
				if (aux.indexOf(MTColumn.VARCHAR)>-1)
					this.mc_data_type=new String(MTColumn.VARCHAR);
				else
					this.mc_data_type=aux;
				// JDBC getInt returns 0 for SQL NULL.
				this.mc_length=rs.getInt(3);
				aux=rs.getString(4);
				// True only for the text "PRIMARY KEY", in any case. Null or any other value means
				// not a key.
				if (aux!=null && aux.equalsIgnoreCase("PRIMARY KEY"))
					this.mc_isKey=true;
				else 
					this.mc_isKey=false;
			}
		}
		catch ( SQLException e )
		{
		    // The SQLException is logged and not rethrown. With no row or a failure, defaults
		    // remain: null name and type, length 0, not a key.
		    String expmsg=new StringBuilder().append(".readColumnMetaData:").append(JDBCUtilities.getExtendedSQLErrorMessage(e)).toString();
			writeToErr(expmsg);
		}
		try{
			if (rs != null)    rs.close();
			if (pstmt != null) pstmt.close();
		} catch (SQLException e3) {};	 
	}
	
	/**  
	 * Write text to the protocol.
	 */
	protected void writeToLog(String s)
	{
		// Trace level 3 for log text and 1 for errors. Nothing is written when there is no trace
		// router.
		if(this.traceRouter!=null)this.traceRouter.println(TraceRouter2.SNAP,3,this.getClass().getName(),s);
	}
	protected void writeToErr(String s)
	{
		if(this.traceRouter!=null)this.traceRouter.println(TraceRouter2.SNAP,1,this.getClass().getName(),s);
	}
	protected void writeToConsole(String s)
	{
		PEConsole.println(s);writeToLog(s);
	}
}
