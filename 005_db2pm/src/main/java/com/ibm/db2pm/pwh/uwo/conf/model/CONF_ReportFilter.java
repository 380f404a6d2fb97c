package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStepFilter_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportFilter;

import java.sql.Connection;

/**
 * This class is a GUI-DB adapter class for entries of the report configuration model.
 * An object of this class is created by a user-GUI for data modification. Or it should be an adapter
 * for data retrieved from the database. The application and component are only visible for the
 * CONF_Model layer.
 * 
 *
 */
public class CONF_ReportFilter extends CONF_Object
{
  protected String table;
  protected String column;
  protected String operator;
  protected String value;


/**
 * This constructor creates a CONF_ReportFilter object. The GUI or the DB layer are responsible for
 * the kind of adaptation.
 * 
 * @param parentModel CONF_SuperModel
 * @param confReportConf CONF_ReportConfiguration
 * @param filterUWO GUI_ReportStepFilter_UWO
 * @throws CONF_Exception
 */
  public CONF_ReportFilter(CONF_SuperModel parentModel, CONF_ReportConfiguration confReportConf,
                        GUI_ReportStepFilter_UWO filterUWO)  throws CONF_Exception
    {
      // The cast makes the superclass constructor that takes a GUIEntity the one chosen. Fields
      // are filled from the GUI only after the superclass is set up.
      super(parentModel, confReportConf, (GUIEntity)filterUWO);
      // The GUI path does not set dbKey. A filter built this way keeps whatever key the superclass
      // gave it.
      assignFromGUI(filterUWO);
    }

/**
 * This constructor creates a CONF_ReportFilter object. The GUI or the DB layer are responsible for
 * the kind of adaptation.
 * 
 * @param parentModel CONF_SuperModel
 * @param confReportConf CONF_ReportConfiguration
 * @param filterDBE DBE_ReoportFilter
 * @throws CONF_Exception
 */
  public CONF_ReportFilter(CONF_SuperModel parentModel, CONF_ReportConfiguration confReportConf,
                     DBE_ReportFilter filterDBE ) throws CONF_Exception
   {
     super(parentModel, confReportConf, filterDBE);
     // assignFromDBE also takes over dbKey from the bean, so this object points at the loaded row.
     assignFromDBE(filterDBE);
   }

/**
 * This constructor creates a CONF_ReportFilter object. The filter object is attached to the given
 * CONF_ReportStep object. The GUI or the DB layer are responsible for the kind of adaptation.
 * 
 * @param parentModel CONF_SuperModel
 * @param confReportStep CONF_ReportStep
 * @param filterUWO GUI_ReportStepFilter_UWO
 * @throws CONF_Exception
 */
    public CONF_ReportFilter(CONF_SuperModel parentModel, CONF_ReportStep confReportStep,
                          GUI_ReportStepFilter_UWO filterUWO)  throws CONF_Exception
      {
        super(parentModel, confReportStep, (GUIEntity)filterUWO);
        assignFromGUI(filterUWO);
      }

/**
 * This constructor creates a CONF_ReportFilter object. THe GUI or the DB layer are responsible for
 * the kind of adaptation.
 * 
 * @param parentModel CONF_SuperModel
 * @param confReportStep CONF_ReportStep
 * @param filterDBE DBE_ReoprtFilter
 * @throws CONF_Exception
 */
  public CONF_ReportFilter(CONF_SuperModel parentModel, CONF_ReportStep confReportStep,
                     DBE_ReportFilter filterDBE ) throws CONF_Exception
   {
     super(parentModel, confReportStep, filterDBE);
     assignFromDBE(filterDBE);
   }

/**
 * This constructor creates a new CONF_ReportFilter object from the given CONF_ReportFilter object.
 * This object is attached to the specified CONF_ReportStep parent object.
 * 
 * @param parentModel CONF_SuperModel
 * @param confReportStep CONF_ReportStep
 * @param filterCONF CONF_ReoportFilter
 * @throws CONF_Exception
 */
  public CONF_ReportFilter(CONF_SuperModel parentModel, CONF_ReportStep confReportStep,
                           CONF_ReportFilter filterCONF) throws CONF_Exception
   {
     // Only the four filter fields are copied below. Parent linkage and keys come from the
     // superclass constructor with the new step as parent.
     super(parentModel, confReportStep, filterCONF);
     table = filterCONF.table;
     column = filterCONF.column;
     operator = filterCONF.operator;
     value = filterCONF.value;
   }

/**
 * This method assigns the content of the DBE_ReportFilter object to the current CONF_ReoportFilter
 * object.
 * 
 * @param filterDBE DBE_ReportFilter
 */
  protected void assignFromDBE(DBE_ReportFilter filterDBE)
   {
     // This cast throws ClassCastException if the bean holds a key that is not a Long; a null key
     // passes through.
     dbKey = (Long)filterDBE.getDbKey();

     table = filterDBE.getTable();
     column = filterDBE.getColumn();
     operator = filterDBE.getOperator();
     value = filterDBE.getValue();
   }

/**
 * This method assigns the content of the delivered GUI_ReportStepFilter_UWO object to the current
 * CONF_ReoportFilter object.
 * 
 * @param filterUWO GUI_ReportStepFilter_UWO
 */
  protected void assignFromGUI(GUI_ReportStepFilter_UWO filterUWO)
   {
     // These RF_ keys must match the ones written in assignToGUI. Otherwise values are lost on an
     // inspect and edit round trip.
     table = filterUWO.getString("RF_TABLE");
     column = filterUWO.getString("RF_COLUMN");
     operator = filterUWO.getString("RF_OPERATOR");
     value = filterUWO.getString("RF_VALUE");
   }

/**
 * This method assigns the content of the current CONF_ReportFilter object to the delivered
 * DBE_ReportFilter object.
 * 
 * @param filterDBE DBE_ReportFilter
 */
  protected void assignToDBE(DBE_ReportFilter filterDBE)
  {
    // The key is written so that the update hits the row this object was loaded from.
    filterDBE.setDbKey( dbKey);
    filterDBE.setTable( table );
    filterDBE.setColumn( column );
    filterDBE.setOperator( operator );
    filterDBE.setValue( value );

    // rcId always gets the report configuration key. For a step parent it is reached through the
    // step. Any parent that is not a CONF_ReportStep is cast to CONF_ReportConfiguration, so
    // another parent type throws ClassCastException here.
    if( parentObject instanceof CONF_ReportStep)
    {
      CONF_ReportStep parentStep = (CONF_ReportStep)parentObject;
      CONF_ReportConfiguration parentConf = parentStep.getConfReportConfiguration();
      filterDBE.setRcId(parentConf.getDbKey());
    }
    else
    {
      CONF_ReportConfiguration parentConf = (CONF_ReportConfiguration)parentObject;
      filterDBE.setRcId(parentConf.getDbKey());
    }
  }

/**
 * This method assigns the content of the current CONF_ReportFilter object to the delivered
 * GUI_ReportStepFilter_UWO object.
 * 
 * @param filterUWO GUI_ReportStepFilter_UWO
 */
  protected void assignToGUI(GUI_ReportStepFilter_UWO filterUWO)
   {
     // The model, object and parent ids let the GUI entity be routed back to this object in its
     // model.
     filterUWO.setPwhModelId(model.getPwhModelId());
     filterUWO.setChildModelId(model.getConfModelId());
     filterUWO.setObjectId(objectId);
     // The parent must be a CONF_Object, or this cast fails.
     filterUWO.setParentId(((CONF_Object)parentObject).getIdentifier());

     filterUWO.setString("RF_TABLE", table);
     filterUWO.setString("RF_COLUMN", column);
     filterUWO.setString("RF_OPERATOR", operator);
     filterUWO.setString("RF_VALUE", value);
   }

/**
 * This method creates a copy from this CONF_ReportFilter object. This new object is attached to the
 * delivered CONF_ReportStep object.
 * 
 * @param parentModel CONF_SuperModel
 * @param parentConfRepStep CONF_ReportStep
 * @return copied CONF_ReportFilter object.
 */
  public CONF_ReportFilter copy( CONF_SuperModel parentModel, CONF_ReportStep parentConfRepStep ) throws CONF_Exception
   {
     // The copy hangs under the given step, so assignToDBE later takes the step branch to find
     // rcId.
     return new CONF_ReportFilter(parentModel,parentConfRepStep,this);
   }

/**
 * This retuns the column.
 * 
 * @return String
 */
  public String getColumn() { return column;}

/**
 * This returns the operator.
 * 
 * @return String
 */
  public String getOperator() {return operator;}

/**
 * This returns the table.
 * 
 * @return String
 */
  public String getTable() {return table;}

/**
 * This returns the value.
 * 
 * @return String
 */
  public String getValue() {return value;}

/**
 * This method first makes a new GUI_ReportStepFilter_UWO object and then assigns the content of
 * the current CONF_ReportFilter object to thsi UWO object.
 * The UWO object is returned for visualization.
 * 
 * @return GUIEntity
 * @throws DBE_Exception
 * @throws CONF_Exception
 */
  public GUIEntity inspect()
                      throws DBE_Exception, CONF_Exception
   {
     // Each call builds a fresh UWO. Edits made in the GUI do not reach this object until they are
     // assigned back.
     GUI_ReportStepFilter_UWO filterUWO = new GUI_ReportStepFilter_UWO();
     this.assignToGUI(filterUWO);
     return (GUIEntity)filterUWO;
   }

/**
 * This method returns a CONF_ReportFilter object as string.
 * 
 * @return String
 */
    public String toString()
    {
      Long dbKey = ((CONF_Object)parentObject).getDbKey();
        return new StringBuffer()
            .append("*** CONF_ReportFilter ---\n")
            .append("table\t\t\t= ").append(table).append("\n")
            .append("column\t\t\t= ").append(column).append("\n")
            .append("operator\t\t= ").append(operator).append("\n")
            .append("value\t\t\t= ").append(value).append("\n")
            .append("--- CONF_ReportFilter ***\n")
            .toString();
    }

/**
 * This method updates the CONF_ReportFilter object in the PMDB.
 * 
 * @throws DBE_Exception
 */
  public void update() throws DBE_Exception
   {
     DBE_ReportFilter filterDBE = null;
     // The update runs on the model's connection. Commit or rollback is left to the caller.
     Connection conn = model.getConnection();
     filterDBE = new DBE_ReportFilter(model.getDbeConfig());
     // The bean is filled from this object first, so the update writes the current field values
     // and key.
     assignToDBE(filterDBE);
     filterDBE.update( conn );
     // Reading back after the update brings any values the update changed, such as the key, into
     // this object.
     assignFromDBE(filterDBE);
     filterDBE = null;
   }
}
