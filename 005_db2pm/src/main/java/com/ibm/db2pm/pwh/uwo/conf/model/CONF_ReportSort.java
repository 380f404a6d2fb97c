package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStepSort_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportSort;

import java.sql.Connection;

/**
 * This class is a GUI-DB adapter class for entries of the report configuration model.
 * An object of this class is created by a user-GUI for data modification. Or it should be an adapter
 * for data retrieved from the database. The application and component are only visible for the
 * CONF_Model layer.
 * 
 *
 */
public class CONF_ReportSort extends CONF_Object
{
  protected String table;
  protected String column;
  protected Long sortcolpos;
  protected String sorttype;

/**
 * This constructor creates a CONF_ReportSort object. The GUI or the DB layer are responsible for
 * the kind of adaptation.
 * 
 * @param parentModel CONF_SuperModel
 * @param confReportConf CONF_ReportConfiguration
 * @param sortUWO GUI_ReportStepSort_UWO
 * @throws CONF_Exception
 */
  public CONF_ReportSort(CONF_SuperModel parentModel, CONF_ReportConfiguration confReportConf,
                        GUI_ReportStepSort_UWO sortUWO)  throws CONF_Exception
    {
      // The cast makes the superclass constructor that takes a GUIEntity the one chosen. Fields
      // are filled from the GUI only after the superclass is set up.
      super(parentModel, confReportConf, (GUIEntity)sortUWO);
      // The GUI path does not set dbKey. A sort built this way keeps whatever key the superclass
      // gave it.
      assignFromGUI(sortUWO);
    }

/**
 * This constructor creates a CONF_ReportSort object. The GUI or the DB layer are responsible for
 * the kind of adaptation.
 * 
 * @param parentModel CONF_SuperModel
 * @param confReportConf CONF_ReportConfiguration
 * @param sortDBE DBE_ReoportSort
 * @throws CONF_Exception
 */
  public CONF_ReportSort(CONF_SuperModel parentModel, CONF_ReportConfiguration confReportConf,
                     DBE_ReportSort sortDBE ) throws CONF_Exception
   {
     super(parentModel, confReportConf, sortDBE);
     // assignFromDBE also takes over dbKey from the bean, so this object points at the loaded row.
     assignFromDBE(sortDBE);
   }

/**
 * This constructor creates a CONF_ReportSort object. The sort object is attached to the given
 * CONF_ReportStep object. The GUI or the DB layer are responsible for the kind of adaptation.
 * 
 * @param parentModel CONF_SuperModel
 * @param confReportStep CONF_ReportStep
 * @param sortUWO GUI_ReportStepSort_UWO
 * @throws CONF_Exception
 */
    public CONF_ReportSort(CONF_SuperModel parentModel, CONF_ReportStep confReportStep,
                          GUI_ReportStepSort_UWO sortUWO)  throws CONF_Exception
      {
        super(parentModel, confReportStep, (GUIEntity)sortUWO);
        assignFromGUI(sortUWO);
      }

/**
 * This constructor creates a CONF_ReportSort object. THe GUI or the DB layer are responsible for
 * the kind of adaptation.
 * 
 * @param parentModel CONF_SuperModel
 * @param confReportStep CONF_ReportStep
 * @param sortDBE DBE_ReoprtSort
 * @throws CONF_Exception
 */
  public CONF_ReportSort(CONF_SuperModel parentModel, CONF_ReportStep confReportStep,
                     DBE_ReportSort sortDBE ) throws CONF_Exception
   {
     super(parentModel, confReportStep, sortDBE);
     assignFromDBE(sortDBE);
   }

/**
 * This constructor creates a new CONF_ReportSort object from the given CONF_ReportSort object.
 * This object is attached to the specified CONF_ReportStep parent object.
 * 
 * @param parentModel CONF_SuperModel
 * @param confReportStep CONF_ReportStep
 * @param sortCONF CONF_ReoportSort
 * @throws CONF_Exception
 */
  public CONF_ReportSort(CONF_SuperModel parentModel, CONF_ReportStep confReportStep,
                           CONF_ReportSort sortCONF) throws CONF_Exception
   {
     // Only the four sort fields are copied below. sortcolpos is a shared Long, which is
     // immutable. Parent linkage comes from the superclass with the new step as parent.
     super(parentModel, confReportStep, sortCONF);
     table = sortCONF.table;
     column = sortCONF.column;
     sortcolpos = sortCONF.sortcolpos;
     sorttype = sortCONF.sorttype;
   }

/**
 * This method assigns the content of the DBE_ReportSort object to the current CONF_ReoprtSort
 * object.
 * 
 * @param sortDBE DBE_ReportSort
 */
  protected void assignFromDBE(DBE_ReportSort sortDBE)
   {
     // This cast throws ClassCastException if the bean key is not a Long; a null key passes
     // through.
     dbKey = (Long)sortDBE.getDbKey();

     table = sortDBE.getTable();
     column = sortDBE.getColumn();
     sortcolpos = sortDBE.getSortcolpos();
     sorttype = sortDBE.getSorttype();
   }

/**
 * This method assigns the content of the delivered GUI_ReportStepSort_UWO object to the current
 * CONF_ReoprtSort object.
 * 
 * @param sortUWO GUI_ReportStepSort_UWO
 */
  protected void assignFromGUI(GUI_ReportStepSort_UWO sortUWO)
   {
     // These RS_ keys must match assignToGUI. RS_SORTCOLPOS is read as a Long, not a String.
     table = sortUWO.getString("RS_TABLE");
     column = sortUWO.getString("RS_COLUMN");
     sortcolpos = sortUWO.getLong("RS_SORTCOLPOS");
     sorttype = sortUWO.getString("RS_SORTTYPE");
   }

/**
 * This method assigns the content of the current CONF_ReportSort object to the delivered
 * DBE_ReportSort object.
 * 
 * @param sortDBE DBE_ReportSort
 */
  protected void assignToDBE(DBE_ReportSort sortDBE)
  {
    // The key is written so that the update hits the row this object was loaded from.
    sortDBE.setDbKey( dbKey );
    sortDBE.setTable( table );
    sortDBE.setColumn( column );
    sortDBE.setSortcolpos( sortcolpos );
    sortDBE.setSorttype( sorttype );

    // rcId always gets the report configuration key. For a step parent it is reached through the
    // step. Any parent that is not a CONF_ReportStep is cast to CONF_ReportConfiguration and
    // throws ClassCastException if it is of another type.
    if( parentObject instanceof CONF_ReportStep)
    {
      CONF_ReportStep parentStep = (CONF_ReportStep)parentObject;
      CONF_ReportConfiguration parentConf = parentStep.getConfReportConfiguration();
      sortDBE.setRcId(parentConf.getDbKey());
    }
    else
    {
      CONF_ReportConfiguration parentConf = (CONF_ReportConfiguration)parentObject;
      sortDBE.setRcId(parentConf.getDbKey());
    }
  }

/**
 * This method assigns the content of the current CONF_ReoprtSort object to the delivered
 * GUI_ReportStepSort_UWO object.
 * 
 * @param sortUWO GUI_ReportStepSort_UWO
 */
  protected void assignToGUI(GUI_ReportStepSort_UWO sortUWO)
   {
     // The model, object and parent ids let the GUI entity be routed back to this object in its
     // model.
     sortUWO.setPwhModelId(model.getPwhModelId());
     sortUWO.setChildModelId(model.getConfModelId());
     sortUWO.setObjectId(objectId);
     // The parent must be a CONF_Object, or this cast fails.
     sortUWO.setParentId(((CONF_Object)parentObject).getIdentifier());

     sortUWO.setString("RS_TABLE", table);
     sortUWO.setString("RS_COLUMN", column);
     sortUWO.setLong("RS_SORTCOLPOS", sortcolpos);
     sortUWO.setString("RS_SORTTYPE", sorttype);
   }

/**
 * This method creates a copy from this CONF_ReportSort object. This new object is attached to the
 * delivered CONF_ReportStep object.
 * 
 * @param parentModel CONF_SuperModel
 * @param parentConfRepStep CONF_ReportStep
 * @return copied CONF_ReportSort object.
 */
  public CONF_ReportSort copy( CONF_SuperModel parentModel, CONF_ReportStep parentConfRepStep ) throws CONF_Exception
   {
     // The copy hangs under the given step, so assignToDBE later takes the step branch to find
     // rcId.
     return new CONF_ReportSort(parentModel,parentConfRepStep,this);
   }

/**
 * This retuns the column.
 * 
 * @return String
 */
  public String getColumn() { return column;}

/**
 * This returns the sortcolpos.
 * 
 * @return Long
 */
  public Long getSortcolpos() {return sortcolpos;}

/**
 * This returns the sorttype.
 * 
 * @return String
 */
  public String getSorttype() {return sorttype;}

/**
 * This returns the table.
 * 
 * @return String
 */
  public String getTable() {return table;}

/**
 * This method first makes a new GUI_ReportStepSort_UWO object and then assigns the content of
 * the current CONF_ReportSort object to this UWO object.
 * The UWO object is returned for visualization.
 * 
 * @return GUIEntity
 * @throws DBE_Exception
 * @throws CONF_Exception
 */
  public GUIEntity inspect()
                      throws DBE_Exception, CONF_Exception
   {
     // Each call builds a fresh UWO. GUI edits do not reach this object until they are assigned
     // back.
     GUI_ReportStepSort_UWO sortUWO = new GUI_ReportStepSort_UWO();
     this.assignToGUI(sortUWO);
     return (GUIEntity)sortUWO;
   }

/**
 * This method returns a CONF_ReportSort object as string.
 * 
 * @return String
 */
    public String toString()
    {
      Long dbKey = ((CONF_Object)parentObject).getDbKey();
        return new StringBuffer()
            .append("*** CONF_ReportSort ---\n")
            .append("table\t\t\t= ").append(table).append("\n")
            .append("column\t\t\t= ").append(column).append("\n")
            .append("sortcolpos\t\t= ").append(sortcolpos).append("\n")
            .append("sorttype\t\t= ").append(sorttype).append("\n")
            .append("--- CONF_ReportSort ***\n")
            .toString();
    }

/**
 * This method updates the CONF_ReportSort object in the PMDB.
 * 
 * @throws DBE_Exception
 */
  public void update() throws DBE_Exception
   {
     DBE_ReportSort sortDBE = null;
     // The update runs on the model's connection. Commit or rollback is left to the caller.
     Connection conn = model.getConnection();
     sortDBE = new DBE_ReportSort(model.getDbeConfig());
     assignToDBE(sortDBE);
     sortDBE.update( conn );
     // Reading back after the update brings values the update changed, such as the key, into this
     // object.
     assignFromDBE(sortDBE);
     sortDBE = null;
   }
}
