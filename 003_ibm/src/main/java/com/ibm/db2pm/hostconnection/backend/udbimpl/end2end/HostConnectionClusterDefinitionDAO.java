/*
 * Stores and loads workload cluster groups and their clusters in two relational tables, and lists
 * database names for the subsystem's instance. All SQL text is built from the table and column
 * name fields, once in the constructor and again on request after the name setters. Each public
 * load, store and delete method takes its own connection, binds a prepared statement, maps rows to
 * model objects and closes what it opened. Before a database's groups are loaded or stored,
 * template rows with negative IDs are copied in as new groups if that database has no groups yet.
 * Group enablement is kept in the persistence layer, which overrides the table column.
 */
package com.ibm.db2pm.hostconnection.backend.udbimpl.end2end;

import com.ibm.datatools.perf.repository.api.end2end.Attribute;
import com.ibm.datatools.perf.repository.api.end2end.AttributeType;
import com.ibm.datatools.perf.repository.api.end2end.ClusteringRule;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilter;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilterOperator;
import com.ibm.datatools.perf.repository.api.end2end.E2EThreshold;
import com.ibm.datatools.perf.repository.api.end2end.E2EThresholdSeverity;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.common.sql.TraceablePreparedStatement;
import com.ibm.db2pm.end2end.connectors.hostconnection.ClusterDefinitionDAO;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.WorkloadCluster;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.end2end.util.E2EAbstractClusterDefinitionUtils;
import com.ibm.db2pm.hostconnection.backend.udbimpl.AbstractHostConnectionDAO;
import com.ibm.db2pm.hostconnection.backend.udbimpl.utilities.TableUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.util.StringEscaper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every public load, store and delete method opens a connection through getConnection and closes
 * it in finally. Private helpers that take a Connection leave opening, committing and closing to
 * their caller. The store methods and loadWorkloadClusterGroups commit explicitly through
 * JDBCUtilities.commit; the delete methods and the two multi-cluster loads issue no commit of
 * their own.
 */
public class HostConnectionClusterDefinitionDAO extends AbstractHostConnectionDAO implements ClusterDefinitionDAO
{
   private static final String COPYRIGHT = new String(
      "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
         + "5724-F89\n" //$NON-NLS-1$
         + "5724-F90\n" //$NON-NLS-1$
         + "5655-J49\n" //$NON-NLS-1$
         + "5655-J50\n" //$NON-NLS-1$
         + "5697-H82\n" //$NON-NLS-1$
         + "\n" //$NON-NLS-1$
         + "(C) Copyright IBM Corp. 1985, 2009.\n" ); //$NON-NLS-1$

   // begin workload cluster group table modification section

   // Columns of the  new E2E_WLCLUSTERGROUP table
   private String WCG_COL_ID             = "ID"; //$NON-NLS-1$
   /**
    * Column names are plain instance fields rather than constants so the setter methods can
    * replace them; a change reaches the SQL only when initializesSQLStatements runs again.
    */
   private String WCG_COL_INSTANCE_ID    = "INSTANCE_ID"; //$NON-NLS-1$
   /**
    * Read only by getSelectTemplatesSQL, which first checks that the column exists in the group
    * table; the regular load and store statements never name it.
    */
   private String WCG_COL_INSTANCE_TYPE  = "INSTANCE_TYPE"; //$NON-NLS-1$
   private String WCG_COL_DB_NAME        = "DB_NAME"; //$NON-NLS-1$
   private String WCG_COL_NAME           = "NAME"; //$NON-NLS-1$
   private String WCG_COL_DESCRIPTION    = "DESCRIPTION"; //$NON-NLS-1$
   /**
    * A stored value loads as enabled only when it equals ENC_ENABLED exactly; NULL or any other
    * text loads as disabled, and an entry in the persistence layer overrides either.
    */
   private String WCG_COL_ENABLED        = "ENABLED"; //$NON-NLS-1$
   private String WCG_COL_THRESHOLD_W    = "THRESHOLD_W"; //$NON-NLS-1$
   private String WCG_COL_THRESHOLD_P    = "THRESHOLD_P"; //$NON-NLS-1$
   private String WCG_COL_ATTRIBUTES     = "ATTRIBUTES"; //$NON-NLS-1$
   private String WCG_COL_FILTER         = "FILTER"; //$NON-NLS-1$
   /**
    * Read and written through a UTC calendar, so the stored value is the time of the last change
    * interpreted in UTC.
    */
   private String WCG_COL_LAST_EDIT_TIMESTAMP = "LAST_EDIT_TIMESTAMP"; //$NON-NLS-1$

   
   /**
    * Table names double as the keys of the statement maps, so a lookup such as
    * sqlDeleteMap.get(WC_TABLENAME) finds an entry only after the statements were built under the
    * current name.
    */
   private String WCG_TABLENAME = "E2E_WLCLUSTERGROUP"; //$NON-NLS-1$

   // end workload cluster group table modification section

   // begin workload cluster table modification section
   // Columns of the new E2E_NAMEDCLUSTER table
   private String WC_COL_ID                 = "ID"; //$NON-NLS-1$
   private String WC_COL_NAME                = "NAME"; //$NON-NLS-1$
   private String WC_COL_WLCLUSTERGROUP_ID  = "WLCLUSTERGROUP_ID"; //$NON-NLS-1$
   private String WC_COL_ATTRIBUTES         = "ATTRIBUTES"; //$NON-NLS-1$
   /**
    * Cluster threshold columns start out with the group table's names, because readThreshold reads
    * rows of both tables through the WCG names.
    */
   private String WC_COL_THRESHOLD_W        = WCG_COL_THRESHOLD_W;
   private String WC_COL_THRESHOLD_P        = WCG_COL_THRESHOLD_P;

   private String WC_TABLENAME = "E2E_NAMEDCLUSTER"; //$NON-NLS-1$

   // end workload cluster table modification section
   
   // begin databases table 
   // Columns of the new DATABASES table
   private String DB_TABLENAME             = "DATABASES"; //$NON-NLS-1$

   /**
    * DATABASES rows are selected by instance ID and only this name column is read; duplicate names
    * across rows collapse into one in loadDatabases.
    */
   private String DB_NAME                  = "D_DB_NAME"; //$NON-NLS-1$
   private String DB_INSTANCE_ID           = "D_I_INSTANCE_ID"; //$NON-NLS-1$

   // end databases table
   
   // begin instances table
   // Columns of the new instances table
   private String I_TABLENAME             = "INSTANCES"; //$NON-NLS-1$

   /**
    * Used only in the subquery of the template select, which looks up the instance type of the
    * current instance ID.
    */
   private String I_INSTANCE_ID           = "I_INSTANCE_ID"; //$NON-NLS-1$
   private String I_INSTANCE_TYPE         = "I_INSTANCE_TYPE"; //$NON-NLS-1$

   // end instances table
  
   
   private static final String PERS_KEY_ENABLMENT = "enablement"; //$NON-NLS-1$

   /**
    * ENC_ENABLED is the only value a load treats as enabled; ENC_DISABLED is what
    * setGroupSQLParameters writes for a disabled group on insert.
    */
   private static final String ENC_ENABLED = "Y"; //$NON-NLS-1$
   private static final String ENC_DISABLED = "N"; //$NON-NLS-1$
   /**
    * ENC_SEPARATOR joins attribute and attribute type tokens, ENC_AND joins filters, and
    * ENC_ESCAPE is the escape character handed to StringEscaper together with either separator;
    * encoder and decoder of each kind must use the same pair.
    */
   private static final char ENC_SEPARATOR = ',';
   private static final char ENC_AND = '&';
   private static final char ENC_ESCAPE = '%';

   /**
    * Insert, update, select, delete and highest-ID statements are keyed by table name, so one
    * helper such as getHighestId serves both tables; the cluster table has a second select entry
    * under its name plus "noFilter".
    */
   private Map<String, String> sqlInsertMap = new HashMap<String, String>();
   private Map<String, String> sqlUpdateMap = new HashMap<String, String>();
   private Map<String, String> sqlSelectMap = new HashMap<String, String>();
   /**
    * Built lazily by getSelectTemplatesSQL because it depends on whether the group table has an
    * instance type column; it stays null until a build succeeds and initializesSQLStatements does
    * not clear it.
    */
   private String sqlSelectTemplates;
   private Map<String, String> sqlSelectHighedIdMap = new HashMap<String, String>();
   private Map<String, String> sqlDeleteMap = new HashMap<String, String>();
   /**
    * Counts group rows for one database and instance; isDatabaseInitialized treats a count above
    * zero as proof that templates were already copied.
    */
   private String sqlSelectGroupCount;
   /**
    * Selects a cluster by its parent group ID and its exact encoded attribute string.
    */
   private String sqlSelectSingleWorkloadCluster;
   private String sqlSelectDatabases;
   private String sqlDeleteClustersForClusterGroup;

   /**
    * Builds the fixed SQL right away from the default names set by the field initializers; after
    * any setter call, initizalizeROCompatibilitSQLStatements must run before the DAO is used
    * again.
    */
   public HostConnectionClusterDefinitionDAO(Subsystem subsystem)
   {
      super(subsystem);
      initializesSQLStatements();
   }
   
   /**
    * Schema prefix for every table in the built SQL and for the column existence check in
    * getSelectTemplatesSQL.
    */
   @Override
   protected String getSchemaName()
   {
      return "DB2PM"; //$NON-NLS-1$
   }

   // begin implementation of the ClusterDefinitionDAO interface ----------------->>

   public void deleteWorkloadCluster(WorkloadCluster cluster) throws E2EModelUpdateException
   {
      assert cluster != null;
      Connection c = null;
      TraceablePreparedStatement ps = null;

      try
      {
         // Only a stored cluster, with a positive ID, has a row. Otherwise the method traces and
         // trips the assert, and with assertions disabled it returns without touching the
         // database.
         if (cluster.getID() > 0)
         {
            c = getConnection();
            deleteWorkloadClusterImpl(c, cluster); // in the implementation method we
                                                   // let all (including E2EModelUpdateException)
                                                   // through
         }
         else
         {
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED,
                                "Not stored group cannot be deleted."); //$NON-NLS-1$
            assert false : "Not stored group cannot be deleted."; //$NON-NLS-1$
         }
      }
      catch (Exception e)
      {
         TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, e);
         // createException passes an E2EModelUpdateException from deleteWorkloadClusterImpl
         // through unchanged and wraps any other failure.
         throw createException(e);
      }
      finally
      {
         closeTraceableStatementSafely(ps);
         closeConnection(c);
      }
   }

   /**
    * Removes every cluster row whose group ID column equals the group's ID in one statement; the
    * group row itself stays, and a group with no clusters simply deletes nothing.
    */
   public void deleteWorkloadClustersForGroup(WorkloadClusterGroup group) throws E2EModelUpdateException
   {
      assert group != null;
      Connection c = null;
      TraceablePreparedStatement ps = null;

      try
      {
         if (group.getID() > 0)
         {
            c = getConnection();

            ps =
               new TraceablePreparedStatement(
                                              c,
                                              sqlDeleteClustersForClusterGroup,
                                              isStatementTracingEnabled());

            ps.setInt(1, group.getID());

            executeUpdateAndTraceStatement("deleting all workload clusters for group: ", ps, UTC); //$NON-NLS-1$
         }
         else
         {
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED,
                                "Workload clusters for not stored workload cluster group cannot be deleted."); //$NON-NLS-1$
            assert false : "Workload clusters for not stored workload cluster group cannot be deleted."; //$NON-NLS-1$
         }
      }
      catch (Exception e)
      {
         TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, e);
         throw createException(e);
      }
      finally
      {
         closeTraceableStatementSafely(ps);
         closeConnection(c);
      }
   }
   
   /**
    * Shared by deleteWorkloadCluster, storeWorkloadCluster and both multi-cluster loads, each
    * passing its own open connection; this method closes only its statement. SQLException is
    * wrapped here, so callers see only E2EModelUpdateException, and a cluster without a positive
    * ID is skipped silently when assertions are off.
    */
   private void deleteWorkloadClusterImpl(Connection c, 
                                          WorkloadCluster cluster) throws E2EModelUpdateException 
   {
      TraceablePreparedStatement ps = null;
      
      assert cluster != null;
      assert c != null;
      assert cluster.getID() > 0;
      
      try
      {
         if (cluster.getID() > 0)
         {
            // Delete statement keyed by the cluster table name, with the cluster ID as its only
            // parameter.
            String delete = sqlDeleteMap.get(WC_TABLENAME);
            ps = new TraceablePreparedStatement(c, delete, isStatementTracingEnabled());

            ps.setInt(1, cluster.getID());
            executeUpdateAndTraceStatement("deleting workload cluster: ", ps, UTC); //$NON-NLS-1$
         }
         
      }
      catch (SQLException sqle)
      {
         throw createException(sqle);
      }
      finally
      {
         closeTraceableStatementSafely(ps);
      }
      
   }

   /**
    * Deletes only the group row by ID; clusters that refer to it are removed by
    * deleteWorkloadClustersForGroup, and the group's enablement entry in the persistence layer is
    * left in place.
    */
   public void deleteWorkloadClusterGroup(WorkloadClusterGroup group) throws E2EModelUpdateException
   {
      assert group != null;
      Connection c = null;
      TraceablePreparedStatement ps = null;

      try
      {
         if (group.getID() > 0)
         {
            c = getConnection();

            String delete = sqlDeleteMap.get(WCG_TABLENAME);
            ps = new TraceablePreparedStatement(c, delete, isStatementTracingEnabled());
            ps.setInt(1, group.getID());
            executeUpdateAndTraceStatement("deleting workload cluster group: ", ps, UTC); //$NON-NLS-1$
         }
         else
         {
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED,
                                "Not stored group cannot be deleted."); //$NON-NLS-1$
            assert false : "Not stored group cannot be deleted."; //$NON-NLS-1$
         }
      }
      catch (Exception e)
      {
         TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, e);
         throw createException(e);
      }
      finally
      {
         closeTraceableStatementSafely(ps);
         closeConnection(c);
      }

   }

   /**
    * Finds the stored row for a cluster known so far only by parent group and attributes, then
    * copies the row's ID, name and threshold into the cluster. With no matching row the cluster is
    * left unchanged; with several, only the first row is used.
    */
   public void loadWorkloadCluster(WorkloadCluster cluster) throws E2EModelUpdateException
   {
      Connection c = null;
      TraceablePreparedStatement ps = null;
      ResultSet rs = null;

      try
      {
         c = getConnection();

         ps =
            new TraceablePreparedStatement(c, sqlSelectSingleWorkloadCluster,
                                           isStatementTracingEnabled());

         ps.setInt(1, cluster.getParentGroup().getID());
         // The match compares the whole encoded string, and encodeAttributes keeps the cluster's
         // attribute order, so the same attributes in another order do not match. Example: a row
         // stored for attribute A then B is not found for a cluster listing B then A.
         ps.setString(2, encodeAttributes(cluster));

         rs = executeQueryAndTraceStatement("loading workload cluster: ", ps, UTC); //$NON-NLS-1$

         if (rs.next())
         {
            int id = rs.getInt(WC_COL_ID);

            String name = rs.getString(WC_COL_NAME);

            // wasNull refers to the getString directly before it, so this check must follow it
            // immediately; a NULL name becomes the empty string.
            if (rs.wasNull())
            {
               name = ""; //$NON-NLS-1$
            }

            E2EThreshold t = readThreshold(rs);

            cluster.setID(id);
            cluster.setName(name);
            cluster.setThreshold(t);
         }
      }
      catch (Exception e)
      {
         TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, e);
         throw createException(e);
      }
      finally
      {
         JDBCUtilities.closeSQLObjectSafely(rs);
         closeTraceableStatementSafely(ps);
         closeConnection(c);
      }
   }

   /**
    * (non-Javadoc)
    * 
    * @see com.ibm.db2pm.end2end.connectors.hostconnection.ClusterDefinitionDAO#loadAllWorkloadClusters(com.ibm.db2pm.end2end.model.WorkloadClusterGroup[])
    */
   public Map<Integer, Map<String, WorkloadCluster>> loadAllWorkloadClusters(WorkloadClusterGroup[] groups)
                                                                             throws E2EModelUpdateException
   {
      assert groups != null;

      // Every requested group gets an entry up front, so a group without clusters maps to an empty
      // map and the lookup of a row's group map below cannot return null.
      HashMap<Integer, Map<String, WorkloadCluster>> result =
         new HashMap<Integer, Map<String, WorkloadCluster>>();

      HashMap<Integer, WorkloadClusterGroup> parentWorkloadClusterGroups =
         new HashMap<Integer, WorkloadClusterGroup>();

      for (WorkloadClusterGroup group : groups)
      {
         assert group.getID() > 0;

         // Maps group ID to group so each row's cluster can be attached to its parent object; a
         // duplicate ID in the array keeps the last group.
         parentWorkloadClusterGroups.put(group.getID(), group);
         result.put(group.getID(), new HashMap<String, WorkloadCluster>());
      }

      Connection c = null;
      TraceablePreparedStatement ps = null;
      ResultSet rs = null;

      try
      {
         c = getConnection();

         // Reads the whole cluster table in one query instead of one query per group; rows are
         // matched to groups in Java afterwards.
         ps =
            new TraceablePreparedStatement(
                                           c,
                                           sqlSelectMap.get(WC_TABLENAME + "noFilter"), isStatementTracingEnabled()); //$NON-NLS-1$

         rs = executeQueryAndTraceStatement("loading workload clusters: ", ps, UTC); //$NON-NLS-1$

         while (rs.next())
         {
            int id = rs.getInt(WC_COL_ID);

            int groupId = rs.getInt(WC_COL_WLCLUSTERGROUP_ID);

            WorkloadClusterGroup parentGroup = parentWorkloadClusterGroups.get(groupId);

            // Rows whose group was not passed in are skipped, not deleted.
            if (parentGroup == null)
            {
               continue;
            }

            String name = rs.getString(WC_COL_NAME);

            if (rs.wasNull())
            {
               name = ""; //$NON-NLS-1$
            }

            String sAtts = rs.getString(WC_COL_ATTRIBUTES);

            Attribute[] atts = decodeAttributes(sAtts);

            E2EThreshold t = readThreshold(rs);

            WorkloadCluster wc = new WorkloadCluster(parentGroup, name, atts);
            wc.setID(id);
            wc.setThreshold(t);

            // every known group already has its map in the result
            Map<String, WorkloadCluster> m = result.get(parentGroup.getID());

            // A cluster whose attribute types do not fit its parent group's clustering rule is
            // deleted during the load, on the same connection while the result set is still open,
            // and left out of the result. The key is the system-generated name, so two clusters
            // with the same key keep only the later row.
            if (E2EAbstractClusterDefinitionUtils.doClusterAttributeTypesMatchWorkloadClusterGroup(wc))
            {
               m.put(wc.getSystemGeneratedName(), wc);
            }
            else
            {
               TraceRouter.println(TraceRouter.ENDTOEND,
                                   TraceRouter.DETAILED,
                                   "Deleting cluster <" + wc + "> because its connection attributes do not match its parent workload cluster group."); //$NON-NLS-1$ //$NON-NLS-2$
               
               deleteWorkloadClusterImpl(c, wc);
            }
         }

         return result;
      }
      catch (Exception e)
      {
         TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, e);
         throw createException(e);
      }
      finally
      {
         JDBCUtilities.closeSQLObjectSafely(rs);
         closeTraceableStatementSafely(ps);
         closeConnection(c);
      }
   }

   /**
    * (non-Javadoc)
    * 
    * @see com.ibm.db2pm.end2end.connectors.hostconnection.ClusterDefinitionDAO#loadWorkloadClusters(com.ibm.db2pm.end2end.model.WorkloadClusterGroup)
    */
   public Map<String, WorkloadCluster> loadWorkloadClusters(WorkloadClusterGroup parent)
                                                            throws E2EModelUpdateException
   {
      Connection c = null;
      TraceablePreparedStatement ps = null;
      ResultSet rs = null;

      assert parent != null;
      assert parent.getID() > 0;

      try
      {
         c = getConnection();

         // Select filtered on the group ID column, bound to the parent's ID below.
         ps = new TraceablePreparedStatement(c, sqlSelectMap.get(WC_TABLENAME), isStatementTracingEnabled());

         ps.setInt(1, parent.getID());

         rs = executeQueryAndTraceStatement("loading workload clusters: ", ps, UTC); //$NON-NLS-1$

         Map<String, WorkloadCluster> clusterList = new HashMap<String, WorkloadCluster>();

         while (rs.next())
         {
            int id = rs.getInt(WC_COL_ID);

            int groupId = rs.getInt(WC_COL_WLCLUSTERGROUP_ID);
            assert (groupId == parent.getID());

            String name = rs.getString(WC_COL_NAME);

            if (rs.wasNull())
            {
               name = ""; //$NON-NLS-1$
            }

            String sAtts = rs.getString(WC_COL_ATTRIBUTES);

            Attribute[] atts = decodeAttributes(sAtts);

            E2EThreshold t = readThreshold(rs);

            WorkloadCluster wc = new WorkloadCluster(parent, name, atts);
            wc.setID(id);
            wc.setThreshold(t);

            // Same type check as in loadAllWorkloadClusters: a non-matching cluster is deleted and
            // omitted instead of returned.
            if (E2EAbstractClusterDefinitionUtils.doClusterAttributeTypesMatchWorkloadClusterGroup(wc))
            {
               clusterList.put(wc.getSystemGeneratedName(), wc);
            }
            else
            {
               TraceRouter.println(TraceRouter.ENDTOEND,
                                   TraceRouter.DETAILED,
                                   "Deleting cluster <" + wc + "> because its connection attributes do not match its parent workload cluster group."); //$NON-NLS-1$ //$NON-NLS-2$
               
               deleteWorkloadClusterImpl(c, wc);
            }
         }

         return clusterList;
      }
      catch (Exception e)
      {
         TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, e);
         throw createException(e);
      }
      finally
      {
         JDBCUtilities.closeSQLObjectSafely(rs);
         closeTraceableStatementSafely(ps);
         closeConnection(c);
      }
   }

   /**
    * Order matters: templates are copied and committed first, so the following select already sees
    * the copied rows and the first load for a database returns the template groups under their new
    * IDs.
    */
   public WorkloadClusterGroup[] loadWorkloadClusterGroups(String databaseName)
                                                           throws E2EModelUpdateException
   {
      Connection c = null;

      try
      {
         c = getConnection();

         // we have to copy the predefined templates if the databases has not yet been
         // initialized
         copyTemplates(c, getSubsystem(), databaseName);

         JDBCUtilities.commit(c);

         // The database name serves both as the select filter and as the database set on each
         // loaded group.
         return loadWorkloadClusterGroupsImpl(c, getSubsystem().getInstanceID(),
                                              databaseName,
                                              getSubsystem(),
                                              databaseName);
      }
      catch (Exception e)
      {
         TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, e);
         throw createException(e);
      }
      finally
      {
         closeConnection(c);
      }
   }
   
   /**
    * Groups are selected by database name and instance ID, bound in that order to the two filter
    * columns of the group select; the caller owns the connection.
    */
   private WorkloadClusterGroup[] loadWorkloadClusterGroupsImpl(Connection c,
                                                                int instanceId,
                                                                String databaseNameToLoad,
                                                                Subsystem systemToSet,
                                                                String databaseNameToSet)
                                                                                         throws E2EModelUpdateException
   {


      TraceablePreparedStatement ps = null;

      try
      {
         String select = sqlSelectMap.get(WCG_TABLENAME);

         ps =  new TraceablePreparedStatement(c, select, isStatementTracingEnabled());
         ps.setString(1, databaseNameToLoad);
         ps.setInt(2, instanceId);
         
         return generateWorkLoadClusterGroupList(ps, databaseNameToSet, systemToSet);
      }
      catch (Exception e)
      {
         TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, e);
         throw createException(e);
      }
      finally
      {
         closeTraceableStatementSafely(ps);
      }
   }

   /**
    * Loads the template rows, those with an ID below the bound 0, and gives each resulting group
    * the passed subsystem and database. Because their IDs stay negative,
    * storeWorkloadClusterGroupImpl later inserts them as new groups of that database.
    */
   private WorkloadClusterGroup[] loadWorkloadClusterGroupsTemplatesImpl(Connection c,
                                                                         Subsystem systemToSet,
                                                                         String databaseNameToSet)
                                                                                                  throws E2EModelUpdateException
   {
      TraceablePreparedStatement ps = null;

      try
      {
         String sqlStatement = getSelectTemplatesSQL();
         
         ps = new TraceablePreparedStatement(c, sqlStatement, isStatementTracingEnabled());
         
         // loads only templates
         ps.setString(1, "0"); //$NON-NLS-1$
         
         // Only the variant built when the instance type column exists has a second parameter, the
         // instance ID for its subquery; the fallback variant has just the ID bound.
         if (sqlStatement.contains(WCG_COL_INSTANCE_TYPE))
         {
            // also contains instance type in loaded items --> parametrize the last statement
            ps.setInt(2, getSubsystem().getInstanceID());
         }
         
         return generateWorkLoadClusterGroupList(ps, databaseNameToSet, systemToSet);
      }
      catch (Exception e)
      {
         TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, e);
         throw createException(e);
      }
      finally
      {
         closeTraceableStatementSafely(ps);
      }
   }

   /**
    * Builds the persistence key for a group's enablement from the class name, database, subsystem
    * logic name and group name, joined by underscores. Example: database SAMPLE, logic name SYS1
    * and group name G give the WorkloadClusterGroup class name followed by _SAMPLE_SYS1_G. Load
    * and store must pass the same group name, the NLS ID when one exists, or the enablement is not
    * found again.
    */
   private String generateModuleNameForWorkloadClusterGroup(String groupName,
                                                            Subsystem system,
                                                            String databaseName)
   {
      StringBuffer buf = new StringBuffer();
      buf.append(WorkloadClusterGroup.class.getName());
      buf.append('_');
      buf.append(databaseName);
      buf.append('_');
      buf.append(system.getLogicName());
      buf.append('_');
      buf.append(groupName);
      return buf.toString();
   }

   /**
    * Runs the given select, which must return every column read below by name, and turns each row
    * into a group marked unchanged; the result set is closed here and the statement by the caller.
    */
   private WorkloadClusterGroup[] generateWorkLoadClusterGroupList(TraceablePreparedStatement ps,
                                                                   String databaseNameToSet,
                                                                   Subsystem systemToSet)
                                                                                         throws SQLException, E2EModelUpdateException
   {
      List<WorkloadClusterGroup> groupList = new ArrayList<WorkloadClusterGroup>();

      ResultSet rs = executeQueryAndTraceStatement("loading workload cluster groups: ", ps, UTC); //$NON-NLS-1$

      try
      {

         while (rs.next())
         {
            int id = rs.getInt(WCG_COL_ID);

            String name = rs.getString(WCG_COL_NAME);
            String nameNlsId = null;
            String translatedName = null;
            
            // wasNull belongs to the getString of the name; a NULL name gives an empty name and
            // translation and no NLS ID.
            if (rs.wasNull() || name == null)
            {
               name = ""; //$NON-NLS-1$
               translatedName = ""; //$NON-NLS-1$
            }
            else
            {
               // The trimmed stored name is tried as a key into the message bundle. If it
               // resolves, the stored value is an NLS ID and is kept as nameNlsId; otherwise the
               // stored name is used unchanged. The group itself is built with the raw stored
               // name.
               translatedName = NLSMgr.get("com.ibm.db2pm.end2end.nls.End2EndNLS_OPM").getStringSafely(name.trim()); //$NON-NLS-1$
               
               if (translatedName != null)
               {
                  nameNlsId = name.trim();
               }
               else
               {
                  translatedName = name;             
               }
            }

            String description = rs.getString(WCG_COL_DESCRIPTION);
            String descriptionNlsId = null;
            String translatedDescription = null;

            if (rs.wasNull() || description == null)
            {
               description = ""; //$NON-NLS-1$
               translatedDescription = ""; //$NON-NLS-1$
            }
            else
            {
               translatedDescription = NLSMgr.get("com.ibm.db2pm.end2end.nls.End2EndNLS_OPM").getStringSafely(description.trim()); //$NON-NLS-1$
               
               if (translatedDescription != null)
               {
                  descriptionNlsId = description.trim();
               }
               else
               {
                  translatedDescription = description;
               }
            }

            // Column default for enablement: true only for exactly ENC_ENABLED; the persistence
            // entry read below may override it.
            String enabled = rs.getString(WCG_COL_ENABLED);

            boolean bEnabled = false;

            if (rs.wasNull() == false && ENC_ENABLED.equals(enabled))
            {
               bEnabled = true;
            }
            
            // The persistence key uses the NLS ID when there is one and the stored name otherwise,
            // matching how setGroupSQLParameters builds the key on store.
            String groupName = nameNlsId;
            
            if (groupName == null)
            {
               // there was no nls id set
               groupName = translatedName;
            }
            
            // retrieve enablement from persistence layer
            Object persObj = 
               PersistenceHandler.getPersistentObject(generateModuleNameForWorkloadClusterGroup(groupName, systemToSet, databaseNameToSet),
                                                      PERS_KEY_ENABLMENT);

            // Only a String entry counts; Boolean.parseBoolean gives true only for "true" in any
            // letter case, so other text disables the group. Without an entry the column value
            // stays.
            if (persObj instanceof String)
            {
               bEnabled = Boolean.parseBoolean((String) persObj);
            }

            // readThreshold reads both threshold columns with its own wasNull checks, so it does
            // not disturb the wasNull check for the attributes getString that follows.
            E2EThreshold t = readThreshold(rs);

            String attributes = rs.getString(WCG_COL_ATTRIBUTES);

            AttributeType[] at = new AttributeType[0];

            if (rs.wasNull() == false && attributes != null)
            {
               at = decodeAttributeTypes(attributes);
            }

            String filter = rs.getString(WCG_COL_FILTER);

            E2EFilter[] f = null;

            ClusteringRule cr = null;

            // A NULL filter column, or one that decodes to no filters, gives a rule built from the
            // attribute types only.
            if (rs.wasNull() == false && filter != null)
            {
               f = decodeFilter(filter);

               if (f.length > 0)
               {
                  cr = new ClusteringRule(at, f);
               }
            }

            if (cr == null)
            {
               cr = new ClusteringRule(at);
            }
            
            // The UTC calendar tells the driver how to interpret the stored value, matching the
            // UTC calendar used when writing it; NULL leaves the group's timestamp unset.
            Timestamp ts = rs.getTimestamp(WCG_COL_LAST_EDIT_TIMESTAMP, new GregorianCalendar(UTC));
            Calendar cal = null;
            
            if (rs.wasNull() == false && ts != null)
            {
               cal = new GregorianCalendar(UTC);
               cal.setTimeInMillis(ts.getTime());                  
            }

            WorkloadClusterGroup wcg =
               new WorkloadClusterGroup(name,
                                        databaseNameToSet,
                                        systemToSet,
                                        bEnabled,
                                        description,
                                        cr);
            wcg.setThreshold(t);
            wcg.setID(id);
            
            if (cal != null)
            {
               wcg.setLastEditTimestamp(cal);
            }
            
            if (descriptionNlsId != null)
            {
               wcg.setDescriptionNlsId(descriptionNlsId);
            }
            
            if (nameNlsId != null)
            {
               wcg.setNameNlsId(nameNlsId);
            }
           
            // Marks the freshly built group unchanged after all setters ran, so a later store
            // keeps its stored timestamp unless the group is changed afterwards.
            wcg.resetChanged();

            groupList.add(wcg);
         }
      }
      finally
      {
         JDBCUtilities.closeSQLObjectSafely(rs);
         rs = null;
      }

      return groupList.toArray(new WorkloadClusterGroup[groupList.size()]);
   }

   /**
    * Returns each distinct database name for the current instance ID; the HashSet removes
    * duplicates and gives no particular order, and no rows yield an empty array.
    */
   public String[] loadDatabases() throws E2EModelUpdateException
   {
      TraceablePreparedStatement ps = null;
      ResultSet rs = null;
      Connection c = null;

      try
      {
         c = getConnection();

         ps = new TraceablePreparedStatement(c, sqlSelectDatabases, isStatementTracingEnabled());
         ps.setInt(1, getSubsystem().getInstanceID());

         rs = executeQueryAndTraceStatement("loading databases: ", ps, UTC); //$NON-NLS-1$

         Set<String> databases = new HashSet<String>();

         while (rs.next())
         {
            String name = rs.getString(DB_NAME);

            databases.add(name);
         }

         String[] databaseNames = new String[databases.size()];
         return databases.toArray(databaseNames);
      }
      catch (Exception e)
      {
         TraceRouter.printStackTrace(TraceRouter.ENDTOEND, TraceRouter.DETAILED, e);
         throw createException(e);
      }
      finally
      {
         JDBCUtilities.closeSQLObjectSafely(rs);
         closeTraceableStatementSafely(ps);
         closeConnection(c);
      }
   }

   /**
    * A cluster that is not user-defined is never stored as a row: a stored one is deleted and a
    * new one is ignored. A user-defined cluster with a positive ID is updated; any other ID,
    * including 0, is inserted under the table's highest ID plus one. Example: highest ID 41 gives
    * the new row ID 42, which is then set on the cluster.
    */
   public void storeWorkloadCluster(WorkloadCluster cluster) throws E2EModelUpdateException
   {
      assert cluster != null;
      Connection c = null;
      TraceablePreparedStatement ps = null;
      assert cluster.getParentGroup() != null;
      assert (cluster.getParentGroup().getID() > 0);

      try
      {
         c = getConnection();

         if (cluster.isUserDefined() == false)
         {
            // we have a predefined cluster - delete it (only if it is not new)

            if (cluster.getID() > 0)
            {
               deleteWorkloadClusterImpl(c, cluster);
            }
         }
         else
         {
            // we have a custom cluster - make an insert or update

            int idToSet = cluster.getID();

            if (cluster.getID() > 0)
            {
               String update = sqlUpdateMap.get(WC_TABLENAME);
               ps = new TraceablePreparedStatement(c, update, isStatementTracingEnabled());
               // setClusterSQLParameters fills parameters 1 to 6 with the updated columns; the
               // update's ID condition is parameter 7.
               ps.setInt(7, cluster.getID());
            }
            else
            {
               String insert = sqlInsertMap.get(WC_TABLENAME);
               ps = new TraceablePreparedStatement(c, insert, isStatementTracingEnabled());
               idToSet = getHighestId(c, WC_TABLENAME) + 1;
            }

            setClusterSQLParameters(ps, idToSet, cluster);
            executeUpdateAndTraceStatement("storing workload cluster: ", ps, UTC); //$NON-NLS-1$
            // The ID is set on the cluster only after the statement ran, so a failed insert leaves
            // the cluster with its old ID.
            cluster.setID(idToSet);
         }

         JDBCUtilities.commit(c);
      }
      catch (Exception e)
      {
         TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, e);
         throw createException(e);
      }
      finally
      {
         closeTraceableStatementSafely(ps);
         closeConnection(c);
      }
   }

   /**
    * Templates are copied before the store, on the same connection and committed together with it.
    * Once this group is stored the database counts as initialised, so copying after the store
    * would no longer happen.
    */
   public void storeWorkloadClusterGroup(WorkloadClusterGroup group) throws E2EModelUpdateException
   {
      assert group != null;

      Connection c = null;

      try
      {
         c = getConnection();

         // we have to copy the predefined templates if the group has not yet been
         // initialized
         copyTemplates(c, getSubsystem(), group.getDatabase());

         storeWorkloadClusterGroupImpl(c, group);

         JDBCUtilities.commit(c);
      }
      catch (Exception e)
      {
         TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, e);
         throw createException(e);
      }
      finally
      {
         closeConnection(c);
      }

   }

   /**
    * Inserts a group with a negative ID under the table's highest ID plus one and updates any
    * other, including ID 0. The last edit timestamp becomes the current UTC time on insert or when
    * the group reports a change, and is kept otherwise.
    */
   private void storeWorkloadClusterGroupImpl(Connection c, WorkloadClusterGroup group)
                                                                                       throws E2EModelUpdateException
   {
      assert group != null;

      TraceablePreparedStatement ps = null;
      ResultSet rs = null;

      try
      {
         int idToSet = group.getID();

         boolean insertion = false;

         if (group.getID() < 0)
         {
            // save as new
            idToSet = getHighestId(c, WCG_TABLENAME) + 1;

            String insert = sqlInsertMap.get(WCG_TABLENAME);
            ps = new TraceablePreparedStatement(c, insert, isStatementTracingEnabled());
            insertion = true;
         }
         else
         {
            String update = sqlUpdateMap.get(WCG_TABLENAME);
            ps = new TraceablePreparedStatement(c, update, isStatementTracingEnabled());
            // Parameter 11 is the update's ID condition; for an update setGroupSQLParameters fills
            // only 1 to 10 because it skips the enablement column.
            ps.setInt(11, idToSet);
         }
         
         Calendar cal = group.getLastEditTimestamp();
         
         if (insertion || group.isChanged())
         {
            // Group is a new object or was manipulated --> set new timestamp
            cal = getCurrentUTCTimestamp();
            
         }
         
         group.setLastEditTimestamp(cal);
         
         setGroupSQLParameters(ps, idToSet, group, cal, insertion);

         executeUpdateAndTraceStatement("storing workload cluster group: ", ps, UTC); //$NON-NLS-1$

         // ID and change flag are updated only after the statement succeeded; on failure a new
         // group keeps its negative ID, so a retry inserts again.
         group.setID(idToSet);
         group.resetChanged();
         
      }
      catch (Exception e)
      {
      	e.printStackTrace();
         TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, e);
         throw createException(e);
      }
      finally
      {
         JDBCUtilities.closeSQLObjectSafely(rs);
         closeTraceableStatementSafely(ps);
      }
   }

   /**
    * A new GregorianCalendar starts at the current time, here in the UTC zone.
    */
   private Calendar getCurrentUTCTimestamp()
   {
      return new GregorianCalendar(UTC);
   }

   // end implementation of the ClusterDefinitionDAO interface -----------------<<

   private void copyTemplates(Connection c, Subsystem system, String databaseName)
                                                                                  throws E2EModelUpdateException,
                                                                                  SQLException
   {
      TraceablePreparedStatement ps = null;
      ResultSet rs = null;

      try
      {
         // Templates are copied only while the database has no group rows for this instance; after
         // the first copy the count is positive, so later calls do nothing.
         boolean initialized = isDatabaseInitialized(c, system, databaseName);

         if (initialized == false)
         {
            // Each template arrives with its negative ID, so storeWorkloadClusterGroupImpl inserts
            // it under a fresh ID. Example: templates -1 and -2 with a highest ID of 5 become
            // groups 6 and 7, because each insert queries the maximum again on the same
            // connection.
            WorkloadClusterGroup[] templates = loadWorkloadClusterGroupsTemplatesImpl(c, system, databaseName);

            for (WorkloadClusterGroup wcg : templates)
            {
               // Each copy is inserted with a current UTC timestamp and has its enablement written
               // to the persistence layer under this database's key.
               storeWorkloadClusterGroupImpl(c, wcg);
            }

            initialized = true;
         }
      }
      finally
      {
         JDBCUtilities.closeSQLObjectSafely(rs);
         closeTraceableStatementSafely(ps);
      }
   }

   /**
    * Counts group rows for the database and instance ID; COUNT(*) returns exactly one row, so a
    * single next() suffices, and any count above zero means initialised.
    */
   private boolean isDatabaseInitialized(Connection c, Subsystem system, String databaseName)
                                                                                             throws SQLException
   {
      boolean result = false;

      if (result == false)
      {
         TraceablePreparedStatement ps = null;
         ResultSet rs = null;

         try
         {
            ps = new TraceablePreparedStatement(c, sqlSelectGroupCount, isStatementTracingEnabled());
            ps.setString(1, databaseName);
            ps.setInt(2, system.getInstanceID());

            rs =
               executeQueryAndTraceStatement("checking if predefined groups have been initialized for database: ", //$NON-NLS-1$
                                             ps,
                                             UTC);

            rs.next();

            int number = rs.getInt(1);

            result = (number > 0);
         }
         finally
         {
            JDBCUtilities.closeSQLObjectSafely(rs);
            closeTraceableStatementSafely(ps);
         }
      }

      return result;
   }

   /**
    * Binds the six cluster columns in the order both statements list them: ID, group ID, name,
    * encoded attributes, warning and problem thresholds. An unset name is written as NULL, which
    * the loads turn back into the empty string.
    */
   private void setClusterSQLParameters(TraceablePreparedStatement ps,
                                        int idToSet,
                                        WorkloadCluster cluster) throws SQLException
   {
      ps.setInt(1, idToSet);
      ps.setInt(2, cluster.getParentGroup().getID());

      if (cluster.isNameSet())
      {
         ps.setString(3, cluster.getName());
      }
      else
      {
         ps.setNull(3, Types.VARCHAR);
      }

      ps.setString(4, encodeAttributes(cluster));
      setThresholdSQLParameters(ps, cluster.getThreshold(), 5, 6);
   }

   /**
    * Binds group columns in statement order, skipping enablement on update. Insert: ID 1, instance
    * 2, database 3, name 4, description 5, enabled 6, warning 7, problem 8, attribute types 9,
    * filters 10, timestamp 11. Update: the same without enabled, so warning is 6 and timestamp 10,
    * leaving 11 for the ID condition. The enablement is also written to the persistence layer,
    * before the statement runs.
    */
   private void setGroupSQLParameters(TraceablePreparedStatement ps,
                                      int idToSet,
                                      WorkloadClusterGroup group,
                                      Calendar updateTimestamp,
                                      boolean insertNewGroup) throws SQLException
   {
      int ix = 1; // sql statement parameter indices start at 1

      ps.setInt(ix++, idToSet);
      ps.setInt(ix++, getSubsystem().getInstanceID());
      ps.setString(ix++, group.getDatabase());
      
      // When the name came from a message bundle, the trimmed NLS ID is stored instead of the
      // display text, so the next load can translate it again.
      if (group.getNameNlsId() == null)
      {
         ps.setString(ix++, group.getName());
      }
      else
      {
         ps.setString(ix++, group.getNameNlsId().trim());
      }
      
      if (group.getDescriptionNlsId() == null)
      {
         setSafely(ps, ix++, group.getDescription(), Types.VARCHAR);
      }
      else
      {
         setSafely(ps, ix++, group.getDescriptionNlsId().trim(), Types.VARCHAR);
      }

      if (insertNewGroup)
      {
         // The enablement column is only written on insert; the current
         // enablement is kept in the persistence layer
         String enabled = group.isEnabled() ? ENC_ENABLED : ENC_DISABLED;
         ps.setString(ix++, enabled);
      }

      // The persistence key uses the same name choice as generateWorkLoadClusterGroupList, the NLS
      // ID if present and the name otherwise.
      String groupName = group.getNameNlsId();
      
      if (groupName == null)
      {
         // set translated name
         groupName = group.getName();
      }
      
		PersistenceHandler.setPersistentObject(generateModuleNameForWorkloadClusterGroup(groupName, 
		                                                                                 getSubsystem(), 
		                                                                                 group.getDatabase()),
		                                       PERS_KEY_ENABLMENT, 
		                                       Boolean.toString(group.isEnabled()));
      
      E2EThreshold t = group.getThreshold();

      // Thresholds take two consecutive indices, so ix advances by two afterwards.
      setThresholdSQLParameters(ps, t, ix, ix + 1);
      ix += 2;

      ps.setString(ix++, encodeAttributeTypes(group));

      ps.setString(ix++, encodeFilter(group));
      
      // setTimestamp gets the calendar the time came from, so the value is stored in that
      // calendar's zone, UTC for timestamps made by getCurrentUTCTimestamp or read by the loads.
      Timestamp ts = new Timestamp(updateTimestamp.getTimeInMillis());
      
      ps.setTimestamp(ix++, ts, updateTimestamp);
   }

   /**
    * A null threshold writes NULL into both columns, which readThreshold turns back into a null
    * threshold; otherwise both severities go through setSafely at the given indices.
    */
   private void setThresholdSQLParameters(TraceablePreparedStatement ps,
                                          E2EThreshold threshold,
                                          int warningIndex,
                                          int problemIndex) throws SQLException
   {
      if (threshold != null)
      {
         setSafely(ps, warningIndex, threshold.getThresholdValue(E2EThresholdSeverity.WARNING), Types.INTEGER);

         setSafely(ps,
                   problemIndex,
                   threshold.getThresholdValue(E2EThresholdSeverity.PROBLEM),
                   Types.INTEGER);
      }
      else
      {
         ps.setNull(warningIndex, Types.INTEGER);
         ps.setNull(problemIndex, Types.INTEGER);
      }
   }

   /**
    * Reads the warning and problem columns of the current row, each through getInt and wasNull
    * because getInt returns 0 for NULL. Example: warning NULL and problem 80 give a threshold with
    * only PROBLEM set to 80; both NULL give null.
    */
   private E2EThreshold readThreshold(ResultSet rs) throws SQLException
   {
      // Rows of both tables are read with the group table's names, so the two name pairs must stay
      // equal; these asserts check that when assertions are enabled.
      assert (WCG_COL_THRESHOLD_P.equals(WC_COL_THRESHOLD_P));
      assert (WCG_COL_THRESHOLD_W.equals(WC_COL_THRESHOLD_W));

      int thresholdW = rs.getInt(WCG_COL_THRESHOLD_W);
      boolean thresholdWDefined = rs.wasNull() ? false : true;

      int thresholdP = rs.getInt(WCG_COL_THRESHOLD_P);
      boolean thresholdPDefined = rs.wasNull() ? false : true;

      E2EThreshold t = null;

      if (thresholdPDefined || thresholdWDefined)
      {
         t = new E2EThreshold();

         if (thresholdPDefined)
         {
            t.setThresholdValue(E2EThresholdSeverity.PROBLEM, thresholdP);
         }
         if (thresholdWDefined)
         {
            t.setThresholdValue(E2EThresholdSeverity.WARNING, thresholdW);
         }
      }

      return t;
   }

   /**
    * Encodes the clusters' connection attributes in the format
    * ATTTYPE1,VALUE1,ATTTYPE2,VALUE2 ...
    * 
    * @param cluster
    * @return the encoded attributes
    */
   private String encodeAttributes(WorkloadCluster cluster)
   {
      // Type and value tokens alternate, so the token count is twice the attribute count and the
      // order follows the cluster's attribute order.
      Attribute[] atts = cluster.getAttributes();

      String[] satts = new String[atts.length * 2];

      for (int i = 0; i < atts.length; i++)
      {
         satts[i * 2] = atts[i].getType().toString();

         if (atts[i].isNullAttributeValue())
         {
            // A null value is written as the literal NULL; to keep real text apart from it, every
            // NULL inside a value is doubled. Example: null gives NULL, the text NULL gives
            // NULLNULL, and ANULLB gives ANULLNULLB.
            satts[i * 2 + 1] = "NULL"; //$NON-NLS-1$
         }
         else
         {
            String v = atts[i].getValue();
            v = v.replace("NULL", "NULLNULL");  //$NON-NLS-1$ //$NON-NLS-2$
            
            satts[i * 2 + 1] = v;
         }
         
      }

      // Built with % as escape and comma as separator, the same pair decodeAttributes uses.
      StringEscaper se = new StringEscaper(ENC_ESCAPE, ENC_SEPARATOR);

      return se.encodeTokens(satts);
   }

   /**
    * Reverses encodeAttributes: tokens are read as type and value pairs and turned into
    * attributes. An odd token count or an unknown type name fails the whole decode.
    */
   private Attribute[] decodeAttributes(String attributeString) throws E2EModelUpdateException
   {
      StringEscaper se = new StringEscaper(ENC_ESCAPE, ENC_SEPARATOR);

      String[] tokens = se.decodeTokens(attributeString);

      List<Attribute> attributeList = new ArrayList<Attribute>();

      // Example: three tokens, such as a type, a value and another type, are rejected before any
      // attribute is built.
      if (tokens.length % 2 != 0)
      {
         throw new E2EModelUpdateException("Wrong attribute encoding. Cannot decode String <" //$NON-NLS-1$
                                           + attributeString
                                           + ">."); //$NON-NLS-1$
      }

      // the right numbers of tokens should be the double size of the attribute type
      // array due to the token pairs
      // type name / value
      for (int i = 0; i < tokens.length;)
      {
         String attType = tokens[i++];

         if (i >= tokens.length)
         {
            throw new E2EModelUpdateException("Wrong attribute encoding. Cannot decode String <" //$NON-NLS-1$
                                              + attributeString
                                              + ">."); //$NON-NLS-1$
         }

         AttributeType t = AttributeType.valueOf(attType);
         if (t == null)
         {
            throw new E2EModelUpdateException("Wrong attribute encoding. Cannot decode String <" //$NON-NLS-1$
                                              + attributeString
                                              + "> due to unknown attribute type <" //$NON-NLS-1$
                                              + attType
                                              + ">."); //$NON-NLS-1$
         }

         String value = tokens[i++];

         // The null check runs before the doubling is undone, so that a stored "NULLNULL" comes
         // back as the literal value "NULL" and not as null. Only a stored token that is exactly
         // "NULL" becomes a null value.
         if ("NULL".equals(value)) //$NON-NLS-1$
         {
            value = null;
         }
         else
         {
            value = value.replace("NULLNULL", "NULL"); //$NON-NLS-1$ //$NON-NLS-2$
         }
         
         Attribute attribute = new Attribute(t, value);

         attributeList.add(attribute);
      }

      return attributeList.toArray(new Attribute[attributeList.size()]);
   }

   /**
    * Encodes the clustering attribute types in a comma-separated string. The attribute types
    * will be ordered lexicographically according to their designated string values in order to
    * achieve a unique ordering
    * 
    * @param group
    * @return the encoded attribute types
    */
   private String encodeAttributeTypes(WorkloadClusterGroup group)
   {
      // Sorting by the types' text makes the stored string independent of the order in which the
      // group lists its types. Example: types whose texts are B and A are stored as A then B. The
      // sort runs on the array returned by getClusteringAttributeTypes.
      AttributeType[] types = group.getClusteringRule().getClusteringAttributeTypes();

      Arrays.sort(types, new Comparator<AttributeType>()
      {
         public int compare(AttributeType o1, AttributeType o2)
         {
            return o1.toString().compareTo(o2.toString());
         }
      }
      );

      String[] stypes = new String[types.length];

      for (int i = 0; i < types.length; i++)
         stypes[i] = types[i].toString();

      StringEscaper se = new StringEscaper(ENC_ESCAPE, ENC_SEPARATOR);

      return se.encodeTokens(stypes);

   }

   /**
    * Turns each token back into an AttributeType through valueOf; no tokens give an empty array
    * and an unknown name fails the decode.
    */
   private AttributeType[] decodeAttributeTypes(String attributeTypes)
                                                                      throws E2EModelUpdateException
   {
      StringEscaper se = new StringEscaper(ENC_ESCAPE, ENC_SEPARATOR);

      String[] tokens = se.decodeTokens(attributeTypes);

      List<AttributeType> attributeTypeList = new ArrayList<AttributeType>();

      for (int i = 0; i < tokens.length; i++)
      {
         String type = tokens[i];

         AttributeType at = AttributeType.valueOf(type);

         if (at == null)
         {
            throw new E2EModelUpdateException("Could not parse AttributeType list <" //$NON-NLS-1$
                                              + attributeTypes
                                              + "> due to unknown AttributeType <" //$NON-NLS-1$
                                              + type + ">."); //$NON-NLS-1$
         }
         else
         {
            attributeTypeList.add(at);
         }
      }

      return attributeTypeList.toArray(new AttributeType[attributeTypeList.size()]);
   }

   /**
    * Encodes the clustering filters in a ampersand-separated string. The format is attribute type,
    * FilterOperator, value (to be parsed by split(" ")). Filters will be ordered lexicographically
    * according to their String-representation in order to achieve a unique ordering
    * 
    * @param group
    * @return the encoded filters
    */
   private String encodeFilter(WorkloadClusterGroup group)
   {
      // Each filter becomes one text of type, operator name and value separated by single spaces;
      // the texts are sorted and joined with & and % as escape, the pair decodeFilter uses.
      // Example: type T, operator O and value a b are written as T O a b.
      E2EFilter[] f = group.getClusteringRule().getFilters();

      Arrays.sort(f, new Comparator<E2EFilter>()
      {
         public int compare(E2EFilter o1, E2EFilter o2)
         {
            return o1.toString().compareTo(o2.toString());
         }
      }
      );

      String[] fs = new String[f.length];

      for (int i = 0; i < f.length; i++)
      {
         StringBuffer buf = new StringBuffer();

         buf.append(f[i].getType().toString());
         buf.append(' ');
         buf.append(f[i].getOperator().name());
         buf.append(' ');
         buf.append(f[i].getValue());

         fs[i] = buf.toString();
      }

      StringEscaper se = new StringEscaper(ENC_ESCAPE, ENC_AND);

      return se.encodeTokens(fs);
   }

   /**
    * Splits the &-joined list back into filters. Each token is split at single spaces; the first
    * two parts are type and operator, and the remaining parts are joined again with one space each
    * to form the value.
    */
   private E2EFilter[] decodeFilter(String inputValue) throws E2EModelUpdateException
   {
      StringEscaper se = new StringEscaper(ENC_ESCAPE, ENC_AND);

      String[] tokens = se.decodeTokens(inputValue);

      List<E2EFilter> filterList = new ArrayList<E2EFilter>();

      for (int i = 0; i < tokens.length; i++)
      {
         String token = tokens[i];

         // more than 3 tokens may occur due to spaces in the value
         String[] el = token.split(" "); //$NON-NLS-1$

         // Fewer than three parts means the token has no value part, and the whole list is
         // rejected.
         if (el.length < 3)
         {
            throw new E2EModelUpdateException("Unable to parse filter <" //$NON-NLS-1$
                                              + token
                                              + "> inside filterlist <" //$NON-NLS-1$
                                              + inputValue
                                              + ">, reason: " //$NON-NLS-1$
                                              + "Wrong number of tokens."); //$NON-NLS-1$
         }

         String attributeType = el[0];
         String operator = el[1];
         StringBuffer value = new StringBuffer();

         // Example: the token T O a  b splits into T, O, a, an empty part and b; rejoining with
         // single spaces gives back a  b with both spaces.
         for (int j = 2; j < el.length; j++)
         {
            if (j > 2)
            {
               // Restore the space token if the value has been split by a space
               value.append(' ');
            }
            
            value.append(el[j]);
         }

         AttributeType at = AttributeType.valueOf(attributeType);

         if (at == null)
         {
            throw new E2EModelUpdateException("Unable to parse filter <" //$NON-NLS-1$
                                              + token
                                              + "> inside filterlist <" //$NON-NLS-1$
                                              + inputValue
                                              + ">, reason: " //$NON-NLS-1$
                                              + "Unknown AttributeType <" //$NON-NLS-1$
                                              + attributeType
                                              + ">."); //$NON-NLS-1$
         }

         E2EFilterOperator op = E2EFilterOperator.valueOf(operator);

         if (op == null)
         {
            throw new E2EModelUpdateException("Unable to parse filter <" //$NON-NLS-1$
                                              + token
                                              + "> inside filterlist <" //$NON-NLS-1$
                                              + inputValue
                                              + ">, reason: " //$NON-NLS-1$
                                              + "Unknown FilterOperator <" //$NON-NLS-1$
                                              + operator
                                              + ">."); //$NON-NLS-1$
         }

         filterList.add(new E2EFilter(at, op, value.toString()));
      }

      return filterList.toArray(new E2EFilter[filterList.size()]);
   }

   /**
    * Returns the largest ID in the table, or 0 when the table is empty, since MAX then gives NULL
    * and getInt reads it as 0. Example: a table holding only template rows -1 and -2 also yields
    * 0, so the first stored group gets ID 1.
    */
   private int getHighestId(Connection c, String tableName) throws SQLException
   {
      TraceablePreparedStatement ps = null;
      ResultSet rs = null;

      int id = 0;

      try
      {
         String sql = sqlSelectHighedIdMap.get(tableName);
         assert (sql != null);

         ps = new TraceablePreparedStatement(c, sql, isStatementTracingEnabled());

         rs = executeQueryAndTraceStatement("getting highest id: ", ps, UTC); //$NON-NLS-1$

         // An aggregate query without GROUP BY returns exactly one row, so the result of next() is
         // not checked.
         rs.next();

         id = rs.getInt(1);

         // negative values are treated as 0
         id = (id < 0) ? 0 : id;
      }
      finally
      {
         JDBCUtilities.closeSQLObjectSafely(rs);
         closeTraceableStatementSafely(ps);
      }
      return id;
   }

   /**
    * Creates an E2EModelUpdateException that wraps the passed cause if necessary.
    * 
    * @param cause
    * @return the exception
    */
   private E2EModelUpdateException createException(Exception cause)
   {
      E2EModelUpdateException emue = null;

      // An E2EModelUpdateException from an inner helper is returned as is, so it is not wrapped
      // twice; anything else is wrapped with its own message and kept as the cause.
      if (cause instanceof E2EModelUpdateException)
      {
         emue = (E2EModelUpdateException) cause;
      }
      else
      {
         emue = new E2EModelUpdateException(cause.getMessage(), cause);
      }

      return emue;
   }

   /**
    * Builds the template select once per DAO, checking for the instance type column on a separate
    * connection. If the check fails the error is traced, the field stays null and the next call
    * tries again.
    */
   private String getSelectTemplatesSQL() 
   {
      // only check for column instance type if statement has not been created
      if (sqlSelectTemplates == null)
      {
         Connection c = null;
         
         try
         {
            c = getConnection();
            // With the column present, templates are limited to rows without an instance type or
            // with the current instance's type; without it, every row with an ID below the bound
            // value is a template.
            boolean wcgInstanceTypeColumnExists = JDBCUtilities.doesColumnExist(c, getSchemaName(), WCG_TABLENAME, WCG_COL_INSTANCE_TYPE);
            
            if (wcgInstanceTypeColumnExists)
            {
               // Create sql statement that matches groups without instance type or with
               // the type of the given instance:
               // Select * from E2E_WLCLUSTERGROUP where 
               // ID < ? and (INSTANCE_TYPE is null or INSTANCE_TYPE = (select I_INSTANCE_TYPE from Instances where I_INSTANCE_ID = ?))
               StringBuffer buf = new StringBuffer();
               buf.append("SELECT * FROM "); //$NON-NLS-1$
               buf.append(getSchemaName());
               buf.append('.');
               buf.append(WCG_TABLENAME);
               buf.append(" WHERE ");  //$NON-NLS-1$
               buf.append(WCG_COL_ID);
               buf.append(" < ? AND ("); //$NON-NLS-1$
               buf.append(WCG_COL_INSTANCE_TYPE);
               buf.append(" IS NULL OR "); //$NON-NLS-1$
               buf.append(WCG_COL_INSTANCE_TYPE);
               buf.append(" = (SELECT "); //$NON-NLS-1$
               buf.append(I_INSTANCE_TYPE);
               buf.append(" FROM "); //$NON-NLS-1$
               buf.append(getSchemaName());
               buf.append('.');
               buf.append(I_TABLENAME);
               buf.append(" WHERE ");  //$NON-NLS-1$
               buf.append(I_INSTANCE_ID);
               buf.append(" = ? ))");  //$NON-NLS-1$
               
               sqlSelectTemplates = buf.toString();
            }
            else
            {
               // tables without instance type column
               TableUtilities tu = new TableUtilities(getSchemaName(), WCG_TABLENAME);
               
               // Same columns as the regular group select, but filtered with < on ID instead of by
               // database and instance.
               sqlSelectTemplates =
                  tu.createFilteredSelectSQL(new String[] { WCG_COL_ID,
                                                            WCG_COL_DB_NAME,
                                                            WCG_COL_NAME,
                                                            WCG_COL_DESCRIPTION,
                                                            WCG_COL_ENABLED,
                                                            WCG_COL_THRESHOLD_W,
                                                            WCG_COL_THRESHOLD_P,
                                                            WCG_COL_ATTRIBUTES,
                                                            WCG_COL_FILTER,
                                                            WCG_COL_LAST_EDIT_TIMESTAMP}, 
                                  new String[] { WCG_COL_ID }, 
                                  new String[] { "<" }); //$NON-NLS-1$
            }
         }
         catch (Exception e)
         {
            TraceRouter.println(TraceRouter.ENDTOEND,
                                TraceRouter.ERROR,
                                "could not check whether column <" + WCG_COL_INSTANCE_TYPE +"> exists."); //$NON-NLS-1$ //$NON-NLS-2$
            
            TraceRouter.printStackTrace(TraceRouter.ENDTOEND,
                                        TraceRouter.DETAILED,
                                        e);            

         }
         finally
         {
            closeConnection(c);   
         }
      }

      return sqlSelectTemplates;
   }
   
   /**
    * Builds every statement except the template select from the current field values and stores
    * them under the current table names. Called by the constructor and again by
    * initizalizeROCompatibilitSQLStatements; entries stored under earlier table names remain in
    * the maps.
    */
   private void initializesSQLStatements()
   {
      TableUtilities tu = new TableUtilities(getSchemaName(), WCG_TABLENAME);

      sqlInsertMap.put(WCG_TABLENAME,
                       tu.createInsertSQL(new String[] { WCG_COL_ID,
                                                         WCG_COL_INSTANCE_ID,
                                                         WCG_COL_DB_NAME,
                                                         WCG_COL_NAME,
                                                         WCG_COL_DESCRIPTION,
                                                         WCG_COL_ENABLED,
                                                         WCG_COL_THRESHOLD_W,
                                                         WCG_COL_THRESHOLD_P,
                                                         WCG_COL_ATTRIBUTES,
                                                         WCG_COL_FILTER,
                                                         WCG_COL_LAST_EDIT_TIMESTAMP}));

      // The update lists ten columns and leaves ENABLED out, so an update never overwrites the
      // enablement column; its condition on ID is the eleventh parameter.
      sqlUpdateMap.put(WCG_TABLENAME,
                       tu.createUpdateSQL(new String[] { WCG_COL_ID,
                                                         WCG_COL_INSTANCE_ID,
                                                         WCG_COL_DB_NAME,
                                                         WCG_COL_NAME,
                                                         WCG_COL_DESCRIPTION,
                                                         WCG_COL_THRESHOLD_W,
                                                         WCG_COL_THRESHOLD_P,
                                                         WCG_COL_ATTRIBUTES,
                                                         WCG_COL_FILTER,
                                                         WCG_COL_LAST_EDIT_TIMESTAMP}, 
                                        new String[] { WCG_COL_ID }));

      // Filters by database name then instance ID, the order loadWorkloadClusterGroupsImpl binds
      // them in, and returns every column generateWorkLoadClusterGroupList reads.
      sqlSelectMap.put(WCG_TABLENAME,
                       tu.createFilteredSelectSQL( 
                                        new String[] { WCG_COL_ID,
                                                       WCG_COL_DB_NAME,
                                                       WCG_COL_NAME,
                                                       WCG_COL_DESCRIPTION,
                                                       WCG_COL_ENABLED,
                                                       WCG_COL_THRESHOLD_W,
                                                       WCG_COL_THRESHOLD_P,
                                                       WCG_COL_ATTRIBUTES,
                                                       WCG_COL_FILTER,
                                                       WCG_COL_LAST_EDIT_TIMESTAMP }, 
                                        new String[] { WCG_COL_DB_NAME, WCG_COL_INSTANCE_ID }));

      sqlDeleteMap.put(WCG_TABLENAME, tu.createDeleteSQL(WCG_COL_ID));

      // MAX runs over all rows, template rows included; getHighestId maps a NULL or negative
      // result to 0.
      String highestIdSqlWcg =
         "SELECT MAX( " + WCG_COL_ID + " ) FROM " + getSchemaName() + "." + WCG_TABLENAME; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$  

      sqlSelectHighedIdMap.put(WCG_TABLENAME, highestIdSqlWcg);

      sqlSelectGroupCount =
         "SELECT COUNT(*) FROM " + getSchemaName() + "." + WCG_TABLENAME + " WHERE " + WCG_COL_DB_NAME + " = ? AND " + WCG_COL_INSTANCE_ID + " = ?"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$  //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$

      tu = new TableUtilities(getSchemaName(), WC_TABLENAME);

      sqlInsertMap.put(WC_TABLENAME,
                       tu.createInsertSQL(new String[] { WC_COL_ID,
                                                         WC_COL_WLCLUSTERGROUP_ID,
                                                         WC_COL_NAME,
                                                         WC_COL_ATTRIBUTES,
                                                         WC_COL_THRESHOLD_W,
                                                         WC_COL_THRESHOLD_P }));

      sqlUpdateMap.put(WC_TABLENAME,
                       tu.createUpdateSQL(new String[] { WC_COL_ID,
                                                         WC_COL_WLCLUSTERGROUP_ID,
                                                         WC_COL_NAME,
                                                         WC_COL_ATTRIBUTES,
                                                         WC_COL_THRESHOLD_W,
                                                         WC_COL_THRESHOLD_P }, 
                                        new String[] { WC_COL_ID }));

      // Cluster select by group ID; the unfiltered variant under the noFilter key feeds
      // loadAllWorkloadClusters, and both return the threshold columns readThreshold needs.
      sqlSelectMap.put(WC_TABLENAME, 
                       tu.createFilteredSelectSQL(
                                        new String[] { WC_COL_ID,
                                                       WC_COL_WLCLUSTERGROUP_ID,
                                                       WC_COL_NAME,
                                                       WC_COL_ATTRIBUTES,
                                                       WC_COL_THRESHOLD_P,
                                                       WC_COL_THRESHOLD_W },
                                        new String[] { WC_COL_WLCLUSTERGROUP_ID }));

      sqlSelectMap.put(WC_TABLENAME + "noFilter", //$NON-NLS-1$
                       tu.createFilteredSelectSQL(
                                        new String[] { WC_COL_ID,
                                                       WC_COL_WLCLUSTERGROUP_ID,
                                                       WC_COL_NAME,
                                                       WC_COL_ATTRIBUTES,
                                                       WC_COL_THRESHOLD_P,
                                                       WC_COL_THRESHOLD_W },
                                        new String[] {}));

      sqlDeleteMap.put(WC_TABLENAME, tu.createDeleteSQL(WC_COL_ID));

      String highestIdSqlClusters =
         "SELECT MAX( " + WC_COL_ID + " ) FROM " + getSchemaName() + "." + WC_TABLENAME; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$  

      sqlSelectHighedIdMap.put(WC_TABLENAME, highestIdSqlClusters);

      // Two parameters, group ID then encoded attributes, bound in that order by
      // loadWorkloadCluster.
      sqlSelectSingleWorkloadCluster =
         tu
            .createFilteredSelectSQL(
                                     new String[] { WC_COL_ID,
                                                    WC_COL_WLCLUSTERGROUP_ID,
                                                    WC_COL_NAME,
                                                    WC_COL_ATTRIBUTES,
                                                    WC_COL_THRESHOLD_P,
                                                    WC_COL_THRESHOLD_W },
                                     new String[] { WC_COL_WLCLUSTERGROUP_ID, WC_COL_ATTRIBUTES });

      // Deletes by group ID, so one execution removes all clusters of a group.
      sqlDeleteClustersForClusterGroup = tu.createDeleteSQL(WC_COL_WLCLUSTERGROUP_ID);

      tu = new TableUtilities(getSchemaName(), DB_TABLENAME);

      // Selects only the database name column; the single parameter is the instance ID.
      sqlSelectDatabases =
                tu
                        .createFilteredSelectSQL(new String[] { DB_NAME },
                                                 new String[] { DB_INSTANCE_ID });
   }

   /** 
    * Set the new table names.
    * 
    * @param wcgTable
    * @param wcTable
    * @param databaseTable
    * @param instanceTable
    */
   public void setTableNames(String wcgTable, String wcTable, String databaseTable, String instanceTable)
   {
      // Changes only the fields; until initizalizeROCompatibilitSQLStatements runs, the maps are
      // keyed by the old names, so lookups under the new names return null. A template select
      // already built keeps its old table name.
      WCG_TABLENAME = wcgTable;
      WC_TABLENAME = wcTable;
      DB_TABLENAME= databaseTable;
      I_TABLENAME = instanceTable;
   }

   /**
    * Set the workload cluster group column names.
    * 
    * @param idColName
    * @param instanceIdColName
    * @param instanceTypeColName
    * @param dbNameColName
    * @param nameColName
    * @param descriptionColName
    * @param enabledColName
    * @param thresholdWColName
    * @param thresholdPColName
    * @param attributesColName
    * @param filterColName
    * @param lastEditTimestampColName
    */
   public void setWCGTableColumnNames(String idColName, 
                                      String instanceIdColName,
                                      String instanceTypeColName,
                                      String dbNameColName,
                                      String nameColName,
                                      String descriptionColName,
                                      String enabledColName,
                                      String thresholdWColName,
                                      String thresholdPColName,
                                      String attributesColName,
                                      String filterColName,
                                      String lastEditTimestampColName)
   {
      // The load methods read columns by these names at once, while the statements pick them up
      // only at the next rebuild, so both should change together before the DAO is used.
      WCG_COL_ID = idColName;
      WCG_COL_INSTANCE_ID = instanceIdColName;
      WCG_COL_INSTANCE_TYPE = instanceTypeColName;
      WCG_COL_DB_NAME = dbNameColName;
      WCG_COL_NAME = nameColName;
      WCG_COL_DESCRIPTION = descriptionColName;
      WCG_COL_ENABLED = enabledColName;
      WCG_COL_THRESHOLD_W = thresholdWColName;
      WCG_COL_THRESHOLD_P = thresholdPColName;
      WCG_COL_ATTRIBUTES = attributesColName;
      WCG_COL_FILTER = filterColName;
      WCG_COL_LAST_EDIT_TIMESTAMP = lastEditTimestampColName;
   }

   /**
    * Set the workload cluster column names.
    * 
    * @param idColName
    * @param nameColName
    * @param wlclustergroupIdColName
    * @param attributesColName
    * @param thresholdWColName
    * @param thresholdPColName
    */
   public void setWCTableColumnNames(String idColName, 
                                     String nameColName, 
                                     String wlclustergroupIdColName, 
                                     String attributesColName, 
                                     String thresholdWColName, 
                                     String thresholdPColName)
   {
      // The threshold names set here must equal the group table's threshold names, since
      // readThreshold reads cluster rows with those.
      WC_COL_ID = idColName;
      WC_COL_NAME = nameColName;
      WC_COL_WLCLUSTERGROUP_ID = wlclustergroupIdColName;
      WC_COL_THRESHOLD_P = thresholdPColName;
      WC_COL_THRESHOLD_W = thresholdWColName;
      WC_COL_ATTRIBUTES = attributesColName;
   }

   /** 
    * Set the database column names.
    * 
    * @param dbNameColName
    * @param dbInstanceIdColName
    */
   public void setDatabaseColumnNames(String dbNameColName, String dbInstanceIdColName)
   {
      // Used both in sqlSelectDatabases and when loadDatabases reads its result, so the select
      // must be rebuilt before the next call.
      DB_INSTANCE_ID = dbInstanceIdColName;
      DB_NAME = dbNameColName;
   }

   /** 
    * Set the instances column names.
    * 
    * @param instanceIdColName
    * @param instanceTypeColName
    */
   public void setInstancesColumnNames(String instanceIdColName, String instanceTypeColName)
   {
      // Read only when the template select is built, which happens once per DAO; a change reaches
      // it only if no template select has been built yet.
      I_INSTANCE_ID = instanceIdColName;
      I_INSTANCE_TYPE = instanceTypeColName;
   }

   /**
    * Rebuilds the sql statements, e.g. after the table or column names have been changed
    */
   public void initizalizeROCompatibilitSQLStatements()
   {
      // Rebuilds the statements after the setters; the lazily built template select is not part of
      // this rebuild.
      initializesSQLStatements();
   }
}
