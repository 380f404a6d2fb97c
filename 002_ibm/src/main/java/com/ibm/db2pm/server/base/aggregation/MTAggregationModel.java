package com.ibm.db2pm.server.base.aggregation;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**Recipient of a multi-tiered Aggregation Model DB2PM.
 * Aggreation Model					Description
 *	MA_CUBE_NAME						Cube Name
 *	MA_AGGREGATION_LEVEL				Aggregation Value
 *
 */
public class MTAggregationModel{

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
	 * Cube Name	
	 */
	private String ma_cube_name=null;
	/**
	 * Cube Set
	 */
	private ArrayList<MTCube> cubes=null;
	
	/**
	 * Constructor
	 *@param instanceData The Instance Data.
	 */
	public MTAggregationModel(PEInstanceData instanceData) {
		// The list is created first so a model always has a non-null cube list, even when no
		// levels are found.
		cubes = new ArrayList<MTCube>();
		this.instanceData=instanceData;
		// instanceData must not be null, because its trace router is read here.
		this.traceRouter=this.instanceData.getTraceRouter();
		this.schema="DB2PM";
	}
	/**
	 * Copy Constructor
	 */
	public MTAggregationModel(MTAggregationModel aggregationModel) {

		cubes = new ArrayList<MTCube>();
		this.instanceData=aggregationModel.instanceData;
		// The trace router is fetched again from the shared instance data rather than taken from
		// the source's field.
		this.traceRouter=aggregationModel.instanceData.getTraceRouter();
		if (aggregationModel.schema!=null)
			this.schema=new String(aggregationModel.schema);
		// The cube name is copied only when the source has one; otherwise it stays null.
		copyAggregationModelMetaData(aggregationModel);
		
		//    Copy Cube Set
		int iEnd=aggregationModel.cubes.size();
		// Each cube is a new MTCube built from the source cube, so the two lists never hold the
		// same cube objects.
		for (int i=0;i<iEnd;++i)
			cubes.add(new MTCube(aggregationModel.cubes.get(i)));
	}
	/**
	 * Constructor
	 *@param con The sql connection for reading configuration data.
	 *@param instanceData The Instance Data.
	 *@param cubeName The cube name
	 */
	public MTAggregationModel(Connection con,PEInstanceData instanceData,String cubeName) {
		
		cubes = new ArrayList<MTCube>();
		this.instanceData=instanceData;
		this.traceRouter=this.instanceData.getTraceRouter();
		this.schema="DB2PM";
		//    Initialize the cube name
		this.ma_cube_name=cubeName;
		
		//Get Aggregation levels
		ArrayList<Integer> list = getAggregationLevels (con,cubeName);
		//Build Cubes List
		int iEnd=list.size();
		// One cube per aggregation level, in ascending level order as returned by the query. With
		// no rows or a failed query the model has no cubes.
		for (int i=0;i<iEnd;++i){
			cubes.add(new MTCube(con,instanceData, cubeName, list.get(i).intValue()));
		}
	}
	/**
	 * Returns the cube name.
	 *@return the cubeName
	 */
	public String getCubeName() {
		return ma_cube_name;
	}
	/**
	 * Set the cube name.
	 *@param cubeName The cube name to set.
	 */
	public void setCubeName(String cubeName) {
		this.ma_cube_name=cubeName;
	}
	/**
	 * Returns the cubes.
	 *@return the cubes.
	 */
	public ArrayList<MTCube> getCubes() {
		// Returns the live list, so callers' changes affect this model.
		return cubes;
	}
	/**
	 * Set cubes.
	 *@param cubes The cubes to set
	 */
	public void setCubes(ArrayList<MTCube> cubes) {
		// Stores the reference as given. A null list makes the copy constructor throw on
		// cubes.size().
		this.cubes = cubes;
	}
	/**
	 * Copies all meta data of an aggregation model.
	 */
	private void copyAggregationModelMetaData(MTAggregationModel aggregationModel){

		if (aggregationModel.ma_cube_name!=null) ma_cube_name= new String(aggregationModel.ma_cube_name);
	}
	
	/**
	 * Query an aggregation model of a configuration Set
	 *@param con The sql connection for reading configuration data.
	 *@param cubeName
	 *@return the aggregation level set for the target cube.
	 */
	private  ArrayList<Integer> getAggregationLevels(Connection con,String cubeName) {
		
		ArrayList<Integer> list = new ArrayList<Integer> ();
		
		PreparedStatement pstmt = null;
        ResultSet rs = null;
        String vSQL = null;
        try{
			// Only the cube name is a bound parameter; the schema is concatenated. WITH UR reads
			// at uncommitted-read isolation.
			vSQL = new StringBuilder ().append("select MA_AGGREGATION_LEVEL from ")
										.append(schema)
										.append(".mt_aggregation_model where ma_cube_name=?").append(" order by MA_AGGREGATION_LEVEL").append(" WITH UR").toString();
			pstmt = con.prepareStatement(vSQL);
			pstmt.setString(1, cubeName);
			rs = pstmt.executeQuery();
			while ( rs.next() )    
			{
				//Add aggregation level to the list
				list.add(new Integer(rs.getInt(1)));
			}
		}
		catch ( SQLException e )
		{
		    // The SQLException is logged and not rethrown. Levels read before the failure are
		    // still returned.
		    String expmsg=new StringBuilder().append(".getAggregationLevels:").append(JDBCUtilities.getExtendedSQLErrorMessage(e)).toString();
			writeToErr(expmsg);
		}
		// Runs after the try block, so it also runs after a caught SQLException. Close failures
		// are ignored.
		try{
			if (rs != null)    rs.close();
			if (pstmt != null) pstmt.close();
		} catch (SQLException e3) {};	 
		
		return list;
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
		// Console output happens even without a trace router.
		PEConsole.println(s);writeToLog(s);
	}
}
