/*
 * Copies predefined workload cluster groups from DB2PM.E2E_WLCLUSTERGROUP into per-database copies
 * in two phases that share state only through the DB2PM.PARAMETER row keyed LEGACY_WLCG_SCOPE.
 * initiateMigration stores the smallest group ID once as a boundary. migrate later reads that
 * boundary and copies each group with a lower ID to every matching registered instance/database
 * pair, giving each copy a new ID above the current maximum. It then deletes the boundary row.
 * Both methods use the caller's connection; neither commits nor closes it, and all progress goes
 * to the trace router.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.excp.DBE_Exception;
import com.ibm.db2pm.server.excp.DBTool;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class PEWLClusterGroupMigration
{
	public final static String COPYRIGHT =
		"Licensed Materials - Property of IBM\n" +
			"5724-F89\n" +
			"5724-F90\n" +
			"5655-J49\n" +
			"5655-J50\n" +
			"5697-H82\n" +
			"\n" +
			"(C) Copyright IBM Corp. 1985, 2009.\n";

	private final String PKG  = this.getClass().getName();
	/**
	 * Simple class name used as the trace component; for "a.b.PEWLClusterGroupMigration"
	 * lastIndexOf finds the last dot, so this yields "PEWLClusterGroupMigration", and a name
	 * without dots (index -1) stays whole.
	 */
	private final String CN   = PKG.substring(PKG.lastIndexOf(".") + 1);
	
	private final String WLCG_TABLE = "DB2PM.E2E_WLCLUSTERGROUP";
	private final String LEGACY_WLCG_SCOPE = "LEGACY_WLCG_SCOPE";
	
	//trace levels
	private static final int
	L1 = 1,
	L3 = 3,
	L5 = 5;
	
	protected Connection conPDB = null;
	protected TraceRouter2 traceRouter;
	
	/**
	 * In-memory copy of one source row; every field except id is written unchanged into each new
	 * row, while id appears only in trace output.
	 */
	protected class PredefinedWorkloadClusterGroup 
	{
		Integer id = null;
		String name = null;
		String description = null;
		String enabled = null;
		String attributes = null;
		String filter = null;
		String instanceType = null;
		
		@Override
		public String toString() 
		{
			return new StringBuilder().append("[")
			.append("id=").append(id)
			.append(",name=\"").append(name)
			.append("\",description=\"").append(description)
			.append("\",enabled=\"").append(enabled)
			.append("\",attributes=\"").append(attributes)
			.append("\",filter=\"").append(filter)
			.append("\",instance_type=\"").append(instanceType)
			.append("\"]").toString();
		}
	}

	/**
	 * One distinct registered instance/database pair with its instance type, used both as an
	 * insert target and for the type match.
	 */
	protected class EligibleWLCGDatabase 
	{
		String dbName = null;
		Integer instanceID = null;
		String instanceType = null;
	}
	
	/**
	 * Only stores its arguments; the connection stays owned by the caller, who must also end the
	 * transaction, since no commit or rollback happens here.
	 */
	public PEWLClusterGroupMigration(
			Connection conPDB,
			TraceRouter2 traceRouter) throws Exception 
	{
		this.conPDB = conPDB;
		this.traceRouter = traceRouter;
	}

	/**
	 * Adds a LEGACY_WLCG_SCOPE entry to DB2PM.PARAMETER if it is not yet defined.
	 * The entry holds the smallest workload cluster group ID currently contained in
	 * DB2PM.E2E_WLCLUSTERGROUP.
	 * @throws Exception
	 */
	protected void initiateMigration() throws Exception 
	{
		String MN = "[initiateMigration] ";
		Statement stmt = null;
		ResultSet rs = null;
		String selectLegacyScope = new StringBuilder().append("SELECT ")
			.append("PA_INTVALUE ")
			.append("FROM ").append("DB2PM")
			.append(".PARAMETER WHERE ")
			.append("PA_KEY").append(" = '").append(LEGACY_WLCG_SCOPE).append("'").toString();
		
		// The value comes from a subquery, so on an empty group table MIN yields NULL and the
		// stored row carries no number.
		String insertLegacyScope = new StringBuilder().append("INSERT INTO ").append("DB2PM").append(".PARAMETER ( ")
			.append("PA_KEY, ")
			.append("PA_KEYTYPE, ")
			.append("PA_INTVALUE")
			.append(") VALUES ('")
			.append(LEGACY_WLCG_SCOPE).append("', ")
			.append("'I', ")
			.append("( SELECT MIN( ID ) FROM ").append(WLCG_TABLE).append("))")
			.append(" ").toString();
		
		try 
		{
			stmt = conPDB.createStatement();
			rs = stmt.executeQuery(selectLegacyScope);
			// An existing row means the boundary was already recorded, so returning here keeps it
			// unchanged and makes repeated calls harmless; the finally block still closes rs and
			// stmt.
			if(rs.next()) 
			{
				trace(L5, new StringBuilder().append(MN).append(LEGACY_WLCG_SCOPE).append(" = ").append( rs.getInt(1) ).append(" already defined.").toString());
				return;
			}
			rs.close();

			stmt.executeUpdate(insertLegacyScope);
			
			// Re-reads the row only to trace the value the INSERT actually stored.
			rs = stmt.executeQuery(selectLegacyScope);
			if(rs.next()) {
				trace(L5, new StringBuilder().append(MN).append(LEGACY_WLCG_SCOPE).append(" = ").append( rs.getInt(1) ).toString());
			}
			rs.close();
		} 
		catch (SQLException sqle) 
		{
			trace(L1, sqle);
			throw new Exception(new StringBuilder().append("Unable to determine the legacy workload group range, caused by: ")
					.append(JDBCUtilities.getExtendedSQLErrorMessage(sqle)).toString(), sqle);
		}
		finally 
		{
			JDBCUtilities.closeSQLObjectSafely(rs);
			JDBCUtilities.closeSQLObjectSafely(stmt);
		}
	}

	/**
	 * Copies all predefined workload groups below the legacy range of IDs
	 * into the scope of every registered instance/database found in
	 * DB2PM.E2E_WLCLUSTERGROUP, then removes the LEGACY_WLCG_SCOPE entry.
	 * @throws Exception
	 */
	protected void migrate() throws Exception 
	{
		String MN = "[migrate] ";
		trace(L3, new StringBuilder().append(MN).append("Starting to migrate workload groups ...").toString());
		
		// The join supplies the instance type for the match below; instance ID 0 is left out, and
		// GROUP BY returns each instance/database/type combination once, so a pair is never
		// targeted twice.
		String selectElibibleDatabases = new StringBuilder().append("SELECT INSTANCE_ID, DB_NAME, I_INSTANCE_TYPE FROM ")
			.append(WLCG_TABLE).append(", ").append("DB2PM").append(".INSTANCES")
			.append(" WHERE INSTANCE_ID != ").append(0)
			.append(" AND INSTANCE_ID = I_INSTANCE_ID")
			.append(" GROUP BY INSTANCE_ID, DB_NAME, I_INSTANCE_TYPE").toString();

		// Only groups whose ID is below the recorded boundary qualify; if no LEGACY_WLCG_SCOPE row
		// exists the subquery yields NULL, the comparison is never true and nothing is copied.
		String selectEligibleWlcgs = new StringBuilder().append("SELECT ")
			.append("ID, ")
			.append("NAME, ")
			.append("DESCRIPTION, ")
			.append("ENABLED, ")
			.append("ATTRIBUTES, ")
			.append("FILTER, ")
			.append("INSTANCE_TYPE FROM ")
			.append(WLCG_TABLE)
			.append(" WHERE ID < ( SELECT PA_INTVALUE FROM ").append("DB2PM")
			.append(".PARAMETER WHERE PA_KEY = '").append(LEGACY_WLCG_SCOPE).append("')").toString();

		// Existence check keyed on instance, database and group name, so rerunning the migration
		// never inserts a second group of the same name for a pair.
		String selectWlcg = new StringBuilder().append("SELECT INSTANCE_ID, DB_NAME, NAME FROM ")
			.append(WLCG_TABLE)
			.append(" WHERE ")
			.append("INSTANCE_ID = ? AND DB_NAME = ? AND NAME = ?").toString();

		// MAX over the whole table; on an empty table it returns NULL, getInt turns that into 0,
		// and the first copy gets ID 1.
		String selectMaxId = new StringBuilder().append("SELECT MAX( ID ) FROM ").append(WLCG_TABLE).toString();

		String insertSQL = new StringBuilder().append("INSERT INTO ").append(WLCG_TABLE)
			.append(" (ID, INSTANCE_ID, DB_NAME, NAME, DESCRIPTION, ENABLED, ATTRIBUTES, FILTER, INSTANCE_TYPE, LAST_EDIT_TIMESTAMP)")
			.append(" VALUES(?,?,?,?,?,?,?,?,?,CURRENT TIMESTAMP)").toString();
	
		String deleteSQL = new StringBuilder().append("DELETE FROM ").append("DB2PM").append(".PARAMETER WHERE PA_KEY = '")
			.append(LEGACY_WLCG_SCOPE).append("'").toString();
		
		ArrayList<PredefinedWorkloadClusterGroup> listEligibleWlcgs = new ArrayList<PredefinedWorkloadClusterGroup>();
		ArrayList<EligibleWLCGDatabase> listEligibleWLCGDatabases = new ArrayList<EligibleWLCGDatabase>(); 
		int maxID = 0;
		
		Statement stmt = null;
		PreparedStatement psInsert = null;
		PreparedStatement psSelectWlcg = null;
		PreparedStatement psSelectEligibleWlcgs = null;
		ResultSet rs = null;
		try 
		{
			stmt = conPDB.createStatement();
			
			psInsert = conPDB.prepareStatement(insertSQL);
			psSelectWlcg = conPDB.prepareStatement(selectWlcg);
			psSelectEligibleWlcgs = conPDB.prepareStatement(selectEligibleWlcgs);

			trace(L5, new StringBuilder().append(MN).append(selectEligibleWlcgs).toString());
			rs = psSelectEligibleWlcgs.executeQuery();
			while (rs.next()) {
				PredefinedWorkloadClusterGroup predefinedWlcg = new PredefinedWorkloadClusterGroup();
				predefinedWlcg.id = DBTool.getInteger(rs, "ID");
				predefinedWlcg.name = DBTool.getString(rs, "NAME");
				predefinedWlcg.description = DBTool.getString(rs, "DESCRIPTION");
				predefinedWlcg.enabled = DBTool.getString(rs, "ENABLED");
				predefinedWlcg.attributes = DBTool.getString(rs, "ATTRIBUTES");
				predefinedWlcg.filter = DBTool.getString(rs, "FILTER");
				predefinedWlcg.instanceType = DBTool.getString(rs, "INSTANCE_TYPE");
				listEligibleWlcgs.add(predefinedWlcg);
				trace(L5, new StringBuilder().append(MN).append("New eligible predefined workload group: ").append(predefinedWlcg.toString()) .toString());	
			}
			rs.close();

			// Registered databases are read only when there is at least one group to copy;
			// otherwise the list stays empty and the nested loops do nothing.
			if (listEligibleWlcgs.size() > 0)
			{
				//Lookup registered databases
				trace(L5, new StringBuilder().append(MN).append(selectElibibleDatabases).toString());
				rs = stmt.executeQuery(selectElibibleDatabases);
				while (rs.next()) {
					EligibleWLCGDatabase eligibleDatabase = new EligibleWLCGDatabase();
					eligibleDatabase.dbName = rs.getString("DB_NAME");
					eligibleDatabase.instanceID = rs.getInt("INSTANCE_ID");
					eligibleDatabase.instanceType = rs.getString("I_INSTANCE_TYPE");

					listEligibleWLCGDatabases.add(eligibleDatabase);
				}
				rs.close();
			}

			// The maximum ID is needed only when inserts can happen, so the query is skipped when
			// no target database exists.
			if (listEligibleWLCGDatabases.size() > 0)
			{
				//Track the maximum ID to assign the IDs of the inserted groups explicitly
				trace(L5, new StringBuilder().append(MN).append(selectMaxId).toString());
				rs = stmt.executeQuery(selectMaxId);
				if ( rs.next()) {
					maxID = rs.getInt(1);
				}
				trace(L5, new StringBuilder().append(MN).append("Max WLCG ID = ").append(maxID).toString());
				rs.close();
			}
			
			//Check if predefined workload cluster groups aims at some specific type of registered database
			for (PredefinedWorkloadClusterGroup p : listEligibleWlcgs) {
				for (EligibleWLCGDatabase e : listEligibleWLCGDatabases) {

					// A group with a null or blank type goes to every database; otherwise it goes
					// only to databases whose type matches after trimming and ignoring case, e.g.
					// " luw " matches "LUW".
					if (p.instanceType == null						
							|| p.instanceType.trim().equals("")		
							|| p.instanceType.trim().equalsIgnoreCase(e.instanceType.trim())
							) {
						psSelectWlcg.setInt(1, e.instanceID);
						psSelectWlcg.setString(2, e.dbName);
						psSelectWlcg.setString(3, p.name);
						rs = psSelectWlcg.executeQuery();
						if (rs.next()) {
							trace(L5,new StringBuilder().append(MN).append("WLCG=").append(p.name)
									.append(" already defined for instance ID=").append(e.instanceID)
									.append(" and database=").append(e.dbName).toString());
							// Skipping here leaves maxID unchanged, so no ID is used up for a
							// group that already exists.
							continue;
						}

						// IDs are handed out in order across all inserts: with a maximum of 40,
						// three new copies get 41, 42 and 43.
						maxID++;
						
						//add new WLCG
						psInsert.setInt(1, maxID);
						psInsert.setInt(2, e.instanceID);
						psInsert.setString(3, e.dbName);
						psInsert.setString(4, p.name);
						psInsert.setString(5, p.description);
						psInsert.setString(6, p.enabled);
						psInsert.setString(7, p.attributes);
						psInsert.setString(8, p.filter);
						psInsert.setString(9, p.instanceType);

						trace(L5,new StringBuilder().append(MN).append(insertSQL)
								.append(", ID=").append(maxID)
								.append(", INSTANCE_ID=").append(e.instanceID)
								.append(", DB_NAME=").append(e.dbName)
								.append(", parameters=").append(p.toString()).toString());

						psInsert.executeUpdate();
					}
				}
			}

			trace(L5, new StringBuilder().append(MN).append(deleteSQL).toString());
			// Removing the boundary row ends the migration even when nothing was copied; a later
			// initiateMigration call would record a fresh boundary.
			stmt.executeUpdate(deleteSQL);

			trace(L3, new StringBuilder().append(MN).append("Migration of workload groups complete.").toString());
			
		}
		catch (SQLException sqle) {
			// The delete is the last statement in the try block, so after any failure the boundary
			// row is still in place; the cause is traced at level 1 and rethrown wrapped with the
			// extended SQL message.
			trace(L1, sqle);
			throw new Exception(new StringBuilder().append("Unable to load table ")
					.append("E2E_WLCLUSTERGROUP")
					.append(", caused by: ")
					.append(JDBCUtilities.getExtendedSQLErrorMessage(sqle))
					.toString(), sqle);
		}
		catch (DBE_Exception dbe) {
			// Failures raised by the DBTool column readers are traced and wrapped in the same way,
			// with their toString as the cause text.
			trace(L1, dbe);
			throw new Exception(new StringBuilder().append("Unable to load table ")
					.append("E2E_WLCLUSTERGROUP")
					.append(", caused by: ")
					.append(dbe.toString())
					.toString(), dbe);
		}
		finally {
			// rs holds only the last result set assigned, so the closes in the loop above are what
			// release the earlier ones; closeSQLObjectSafely is also called on objects that were
			// never created.
			JDBCUtilities.closeSQLObjectSafely(rs);
			JDBCUtilities.closeSQLObjectSafely(stmt);
			JDBCUtilities.closeSQLObjectSafely(psInsert);
			JDBCUtilities.closeSQLObjectSafely(psSelectWlcg);
			JDBCUtilities.closeSQLObjectSafely(psSelectEligibleWlcgs);
		}
	}

	//Tracing helper
	/**
	 * Traces the stack trace of the given Throwable.
	 * @param detail - level of detail
	 * @param e - Throwable
	 */
	private void trace(int detail, Throwable e) 
	{
		// Renders the full stack trace into a string so it goes through the same trace channel as
		// plain messages.
		StringWriter stringWriter = new StringWriter();
		e.printStackTrace(new PrintWriter(stringWriter));
		trace(detail, stringWriter.getBuffer().toString());
	}

	/**
	 * Traces the given String.
	 * @param detail - level of detail
	 * @param msg - message to trace
	 */
	private void trace(int detail, String msg) 
	{
		// Every message is sent to the CONFIG component, tagged with the simple class name; the
		// detail argument is one of the levels L1, L3 or L5.
		traceRouter.println(TraceRouter2.CONFIG, detail, CN, msg);
	}
}
