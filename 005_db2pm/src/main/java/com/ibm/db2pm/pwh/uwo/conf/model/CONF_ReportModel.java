package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportFilter;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportSort;
import com.ibm.db2pm.pwh.uwo.conf.db.DBT_ReportConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBT_ReportFilter;
import com.ibm.db2pm.pwh.uwo.conf.db.DBT_ReportSort;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class stores the configuration of report requests in different layers. For all
 * database access the PWH-DBE must be used.
 * Attention: be aware of the errror codes written out by the superclasses.
 * 
 *
 */
public class CONF_ReportModel extends CONF_SuperModel
{
    private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";
  private CONF_ReportConfiguration reportConf;
  /**
   * Holds the step key passed to the constructor. It is handed to DBT_ReportConfiguration as a key
   * list, and its first element names the step in the "no entry found" message.
   */
  private Vector fkVector = new Vector(16,16);

/**
 * This constructor reads the report request configuration done earlier. The attributes are stored
 * as layer 2 DBE-objects. Then the layer 1 objects are initialized.
 * First with the configuration of one report request.
 * Second with all filter of this request configuration.
 * Third with all sort definitions.
 * 
 * @param parentModel ParentModel
 * @param fk_step Long
 * @throws DBE_Exception
 * @throws CONF_Exception
 */
  public CONF_ReportModel(ParentModel parentModel, Long fk_step )
                  throws DBE_Exception, CONF_Exception
   {
     super( parentModel );
     // Runs after super so that the connection, user id and dbeConfigModel of the parent model are
     // available.
     initReportModel(fk_step);
   }

/**
 * This method returns the CONF_ReportConfiguration object.
 * 
 * @return CONF_ReportConfiguration
 */
    public CONF_ReportConfiguration getReportConf() { return reportConf; }

/**
 * This method coordinates the initialization of the the complete CONF_ReportConfiguration object and all
 * its attributes. One call initializes first the configuration itself.
 * 
 * @param dbtStep DBTable
 * @throws SQLException
 * @throws CONF_Exception
 */
    private void initReportConf( DBTable dbtStep) throws SQLException, CONF_Exception
     {
       Iterator iter_step = dbtStep.rows();
       DBE_ReportConfiguration confDBE = null;
       CONF_ReportConfiguration conf = null;
       CONF_ReportFilter filter = null;
       CONF_ReportSort sort = null;

       Long childFkKey = null;
       Vector childFkVector = null;

       // Only the first configuration row is used. Further rows for the same step are ignored.
       if( iter_step.hasNext() )
        {
          /* first initilize the layer 1 configuration */
          confDBE = (DBE_ReportConfiguration)iter_step.next();
          childFkKey = (Long)confDBE.getDbKey();

          // The configuration must exist before filters and sorts are loaded. newReportFilter and
          // newReportSort look their parent up in dbKeyTable and add to reportConf.
          this.reportConf  = newReportConf( confDBE );

          /* then find all verbose attributes for this configuration */
          childFkVector = new Vector(16,16);
          // Filters and sorts are selected by the configuration key, not by the step key.
          childFkVector.add( this.reportConf.getDbKey() );

          /* initialize for a specified report step the filter definitions */
          initReportFilter(childFkVector);

          /* initialize for a specified report step the sort definitions */
          initReportSort(childFkVector);
        }
       else
        {
           // No configuration row for the step is an error. The model is never left without
           // reportConf.
           throw new CONF_Exception(
                      null,
                      "init REPORT model ",
            new StringBuffer()
             .append("no entry found for specified step ID: ")
             .append(fkVector.firstElement())
             .toString());
        }
     }

/**
 * The CONF_Retrival Model has the managment for all filter definitions of the report requests of the configuration.
 * This method instantiates the CONF_ReportFilter objects for this request configuration.
 * 
 * @param fk_rc Vector
 * @throws SQLException
 * @throws CONF_Exception
 */
  private void initReportFilter(Vector fk_rc) throws SQLException, CONF_Exception
   {
      DBT_ReportFilter dbtFilter = null;
      DBE_ReportFilter filter = null;

      // Selects the filter rows whose configuration key is in fk_rc, read with the read-only
      // settings of dbeConfigModel.
      dbtFilter = new DBT_ReportFilter(
                       super.getConnection(),
                       super.getUserId(),
                       fk_rc,
                       dbeConfigModel);

      Iterator iter = dbtFilter.rows();
       while ( iter.hasNext() )
        {
          filter = (DBE_ReportFilter)iter.next();
          newReportFilter(filter);
          // Each loaded filter is logged at level 2.
          super.sendToLog(  2,
                            filter.toString() );
        }
   }

/**
 * This is the main method to run through the initialization of the complete configuration. At first
 * the essential attributes of the model are set. Then the different layers of objects are initialized.
 * The result is a few hirachy of filled modelclasses and a table of all layer 2 objects.
 * 
 * @param fkDBE Long
 * @throws DBE_Exception
 * @throws CONF_Exception
 */
private void initReportModel(Long fkDBE) throws DBE_Exception, CONF_Exception
 {
   try
   {
    // The constructor calls this once, so fkVector holds exactly the one step key.
    fkVector.add(fkDBE);

    // Usage and access are set before any DBT_ table is built from dbeConfigModel, so all reads
    // below run read-only on the server side.
    dbeConfigModel.setUsage(DBEntityConfiguration.USAGE_SERVER);
    dbeConfigModel.setAccess(DBEntityConfiguration.ACCESS_READ_ONLY);

    /* layer 1: build the REPORT configuration (at the moment only one) */
    if( super.getConnection()==null )
    {
      throw new CONF_Exception(
                    null,
                    "init ReportModel",
                    "connection is missing");
    }

    // Reads the configuration row of the step with the same connection and user as the filters and
    // sorts.
    try
    {
      DBT_ReportConfiguration dbtConf = new DBT_ReportConfiguration(
                                                      super.getConnection(),
                                                      super.getUserId(),
                                                      fkVector,
                                                      dbeConfigModel );

      initReportConf( dbtConf );
    }
    catch( Exception loadError )
    {
      // The read transaction is also ended if loading threw; the loading error is passed on.
      try { parentModel.getConnection(1).rollback(); } catch( SQLException rollbackError ) { }
      throw loadError;
    }

    // Ends the read transaction on connection 1 of the parent model once loading succeeded.
    parentModel.getConnection(1).rollback();
  } /* try */
  catch( Exception e)
   {
     // Only DBE_Exception and CONF_Exception leave this method. An SQLException from anywhere in
     // the try, not only from the rollback, is wrapped with the rollback message. Any other
     // exception becomes an "unknown error" CONF_Exception.
     if ( e instanceof DBE_Exception )
         throw (DBE_Exception)e;
     else
     {
         if ( e instanceof SQLException )
             throw new DBE_Exception(
                    e,
                    new StringBuffer()
                     .append("unable to rollback transaction (select pm_step)")
                     .toString());
         else
             {
                if ( e instanceof CONF_Exception)
                    throw (CONF_Exception)e;
                else
                { throw new CONF_Exception(
                      e,
                      "init ReportModel",
                      "unknown error");
                }
             }
     }
   }
}

/**
 * 
 * The CONF_Retrival Model has the managment for all sort definitions of the report requests of the configuration.
 * These objects could be instantiated with this method.
 * 
 * @param fk_rc Vector
 * @throws SQLException
 * @throws CONF_Exception
 */
  private void initReportSort(Vector fk_rc) throws SQLException, CONF_Exception
   {
      // Same pattern as initReportFilter, for the sort rows of the configurations in fk_rc.
      DBT_ReportSort dbtSort = null;
      DBE_ReportSort sort = null;

      dbtSort = new DBT_ReportSort(
                       super.getConnection(),
                       super.getUserId(),
                       fk_rc,
                       dbeConfigModel);

      Iterator iter = dbtSort.rows();
       while ( iter.hasNext() )
        {
          sort = (DBE_ReportSort)iter.next();
          newReportSort(sort);
          // Each loaded sort is logged at level 2.
          super.sendToLog(  2,
                            sort.toString() );
        }
   }

/**
 * This method inspects a data warehouse configuration (step, filter).
 * 
 * @param object_id Long ID of the object to handle
 * @throws DBE_Exception
 * @throws CONF_Exception
 * @return GUIEntitiy ATTENTION: this must be a new copied object
 */
  public GUIEntity inspect(Long object_id)
                      throws DBE_Exception, CONF_Exception
   {
     CONF_Object object = null;
     GUIEntity guiEntity = null;

     /* find the object */
     object = (CONF_Object)objectTable.get( object_id );
     // An id not in objectTable is an error rather than a null result.
     if ( object == null )
         throw new CONF_Exception(
                       null,
                       "conf model (inspect)",
                       "object does not exist");
     guiEntity = object.inspect();
     // The returned entity carries the requested id, whatever id inspect set on it.
     guiEntity.setObjectId(object_id  );
     return guiEntity;
   }

/**
 * This method creates the CONF_ReportConfiguration object from the DBE_ReportConfiguration object loaded from the database
 * @param reportConfDBE
 * @return CONF_ReportConfiguration
 */
  private CONF_ReportConfiguration newReportConf(DBE_ReportConfiguration reportConfDBE)
    throws CONF_Exception
   {
     /* Report Configuration */
     reportConf = new CONF_ReportConfiguration( this, this , reportConfDBE );

     return reportConf;
   }

/**
 * This method creates an CONF_ReportFilter object from the DBE_ReportFilter object loaded from the database.
 * The filter is added to its corresponding CONF_ReportConfiguration.
 * @param filterDBE
 * @return CONF_ReportConfiguration
 * @throws CONF_Exception
 */
  private CONF_ReportConfiguration newReportFilter(DBE_ReportFilter filterDBE) throws CONF_Exception
   {
     Object parentKey = null;
     CONF_Object parentObject = null;

     /* Check if the correponding parent exists */
      parentKey = dbKeyTable.get(filterDBE.getRcId() );
     if ( parentKey == null )
         throw new CONF_Exception(
                   null ,
                   "new report step",
                   "corrupted database key table: no entry exists");
     if( parentKey instanceof CONF_ReportConfiguration)
        parentObject = (CONF_ReportConfiguration)parentKey;
     else
        throw new CONF_Exception(
                    null ,
                    "new report step",
                    "corrupted database key table: wrong parent type");

      /* create a new filter for this configuration */
     CONF_ReportFilter cf = new CONF_ReportFilter( this , (CONF_ReportConfiguration)parentObject, filterDBE);
     // The filter goes into the field reportConf, whichever configuration the lookup returned.
     reportConf.add(cf);

     // Returns the configuration, not the new filter.
     return reportConf;
   }

/**
 * This method creates an CONF_ReportSort object from the DBE_ReportSort object loaded from the database.
 * The sort is added to its corresponding CONF_ReportConfiguration.
 * @param sortDBE
 * @return CONF_ReportConfiguration
 * @throws CONF_Exception
 */
  private CONF_ReportConfiguration newReportSort(DBE_ReportSort sortDBE) throws CONF_Exception
   {
     Object parentKey = null;
     CONF_Object parentObject = null;

     /* Check if the correponding parent exists */
      parentKey = dbKeyTable.get(sortDBE.getRcId() );
     if ( parentKey == null )
         throw new CONF_Exception(
                   null ,
                   "new report step",
                   "corrupted database key table: no entry exists");
     if( parentKey instanceof CONF_ReportConfiguration)
        parentObject = (CONF_ReportConfiguration)parentKey;
     else
        throw new CONF_Exception(
                    null ,
                    "new report step",
                    "corrupted database key table: wrong parent type");

      /* create a new sort for this configuration */
     CONF_ReportSort cs = new CONF_ReportSort( this , (CONF_ReportConfiguration)parentObject, sortDBE);
     // The sort goes into the field reportConf, whichever configuration the lookup returned.
     reportConf.add(cs);

     return reportConf;
   }

/**
 * This method converts the CONF_ReportModel object into a readable string.
 */
  public String toString()
   {
     CONF_Object childObject = null;
     CONF_Object parentObject = null;

     // Only a header is printed. The configuration, filters and sorts are not included.
     return new StringBuffer()
       .append("--- CONF_CRDModel ---\n")
       .toString();
   }

}
