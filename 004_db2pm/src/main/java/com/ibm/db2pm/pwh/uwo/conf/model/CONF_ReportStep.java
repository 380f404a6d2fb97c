package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportStepConf;

import java.util.Vector;

/**
 * Object instance of a PWH Report Step - known ONLY inside CONFMODEL.
 */
public class CONF_ReportStep extends CONF_Step
{

  /**
   * The obsolete flag is neither written to nor read from the DB entity in this class.
   */
  protected boolean obsolete = false;
  
  // Association
 
  /** Configured Report Object. */
  CONF_ConfReportStep confConfReportStep;



  /*------------------------------------------------------------------*
  *
  * CONSTRUKT - METHODS
  *
  *------------------------------------------------------------------*/

  /**
   * Construct PWH Report Step from GUI data.
   *
   * @param model         parent model
   * @param object        parent object (CONF_Process object)
   * @param pEntity       gui entity or archive entity
   *
   * @throws CONF_Exception
   */
  public CONF_ReportStep(CONF_Model model, CONF_Object object, GUI_ReportStep pEntity)
    throws CONF_Exception
  {
    super(model, object, pEntity);
    
    // The associated object must exist before assignFromGUI, because the override passes the bean
    // on to it.
    confConfReportStep = new CONF_ConfReportStep(this.model, this, pEntity);
    
    assignFromGUI(pEntity);
  }


  /**
   * Construct PWH Report Step with assignments from DB.
   *
   * @param model     config model
   * @param object    parent object (CONF_Process object)
   * @param entity    DB entity with assignments
   *
   * @throws CONF_Exception
   */
  public CONF_ReportStep(CONF_Model model, CONF_Object object, DBE_ReportStepConf entity)
    throws CONF_Exception
  {
    super(model, object, entity);
    
    // The associated object takes its values straight from the DB entity.
    confConfReportStep = new CONF_ConfReportStep(model, this, entity);
  }


  /**
   * Construct PWH Report Step with assignments from CONF_ReportStep object.
   *
   * @param model      config model
   * @param object     parent object (CONF_Process object)
   * @param pEntity    CONF_ReportStep object with assignments
   *
   * @throws CONF_Exception
   */
  public CONF_ReportStep(CONF_Model model, CONF_Object object, CONF_ReportStep pEntity)
    throws CONF_Exception
  {
    super(model, object, pEntity);
    
    // Gives the copy its own associated object, owned by the new step, built from the source
    // step's.
    confConfReportStep = new CONF_ConfReportStep(model, this, pEntity.confConfReportStep);
  }


  /*------------------------------------------------------------------*
  *
  * P U B L I C   -   M E T H O D S
  *
  *------------------------------------------------------------------*/

  /**
   * Copy from DB data.
   *
   */
  protected void assignFromDBE(DBE_ReportStepConf pEntity)
  {
    // Base step fields are read first, then the report-specific ones.
    super.assignFromDBE(pEntity);
    confConfReportStep.assignFromDBE(pEntity);
  }



  /**
   * Copy from GUI bean data.
   *
   */
  protected void assignFromGUI(GUI_ReportStep pEntity)
  {
    super.assignFromGUI(pEntity);
    
    confConfReportStep.assignFromGUI(pEntity);
  }


  /**
   * Assign data to DB bean.
   *
   */
  protected void assignToDBE(DBE_ReportStepConf pEntity)
  {
    super.assignToDBE(pEntity);
    
    // Base step fields are written first, then the report-specific ones.
    confConfReportStep.assignToDBE(pEntity);
  }


  /**
   * Assign to GUI bean.
   *
   * @param pEntity GUI bean with data
   */
  protected void assignToGUI(GUI_ReportStep pEntity)
  {
    super.assignToGUI(pEntity);
    
    confConfReportStep.assignToGUI(pEntity);

    // assign special values
    pEntity.getPwhModelId();
    pEntity.getChildModelId();
  }


  /**
   * Add this entity to model.
   *
   * @param pModel  target model
   * @param pObject target parent object
   */
  public CONF_Step copy(CONF_Model pModel, CONF_Process pObject) throws CONF_Exception
  {
    // The copy is added to the target process and returned.
    CONF_ReportStep confStep = new CONF_ReportStep(pModel, pObject, this);
    pObject.add(confStep);
    return confStep;
  }


  /**
   * Delete report step from DB.
   */
  public void delete() throws DBE_Exception
  {
    DBE_ReportStepConf dbeEntity = new DBE_ReportStepConf();
    // The full entity is filled, not just the key, before the delete.
    assignToDBE(dbeEntity);
    dbeEntity.delete(model.getConnection()); 
  }
  
  
  /**
   * Get assigned confConfReportStep object
   */
  public CONF_ConfReportStep getConfConfReportStep()
  {
    return confConfReportStep;
  }


  /**
   * Insert into DB.
   */
  public void insert() throws DBE_Exception
  {
    DBE_ReportStepConf dbeEntity = new DBE_ReportStepConf();
    assignToDBE(dbeEntity);
    dbeEntity.insert(model.getConnection());
    // Read back so this object picks up whatever the insert changed in the entity.
    assignFromDBE(dbeEntity);
    dbeEntity = null;
  }

  
  /**
   * Get object as GUI entity.
   *
   * @throws CONF_Exception
   */
  public GUIEntity inspect() throws DBE_Exception, CONF_Exception
  {
    GUI_ReportStep guiEntity = new GUI_ReportStep();
    assignToGUI(guiEntity);
    return(guiEntity);
  }

  
  public boolean isObsolete()
  {
    return obsolete;
  }
  
  
  /**
   * Retrieve child entities - a report step has none.
   *
   * @return empty Vector
   * @throws DBE_Exception, CONF_Exception
   */
  public Vector retrieve() throws DBE_Exception, CONF_Exception
  {
    // Always an empty vector; a report step has no child entities.
    Vector vectorGUI = new Vector(8);
    return(vectorGUI);
  }


  /**
   * Set obsolete flag.
   * 
   * @param pObsolete true is report step is obsolet, otherwise false
   */
  public void setObsolete(boolean pObsolete)
  {
    obsolete = pObsolete;
  }
  
  
  /**
   * Return as string.
   * @return oject as string
   */
  public String toString()
  {
    String tmp = null;

    // The associated report object is appended after the base step fields.
    tmp = "*** CONF_ReportStep ---" + "\n"
          + super.toString();
          
    // add associated objects
    tmp += confConfReportStep.toString();

    tmp += "--- CONF_ReportStep ***\n";
    return(tmp);
  }



  /**
   * Update into DB.
   */
  public void update() throws DBE_Exception
  {
    DBE_ReportStepConf dbeEntity = new DBE_ReportStepConf();
    assignToDBE(dbeEntity);
    dbeEntity.update(model.getConnection());
    // Read back so this object picks up whatever the update changed in the entity.
    assignFromDBE(dbeEntity);
    dbeEntity = null;
  }

}  // CONF_ReportStep
