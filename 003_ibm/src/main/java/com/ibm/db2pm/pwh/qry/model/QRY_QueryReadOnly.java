package com.ibm.db2pm.pwh.qry.model;

import com.ibm.db2pm.pwh.qry.control.GUI_Query;
import com.ibm.db2pm.pwh.qry.db.DBE_Query;

/**
 * 
 * A read only query is a QRY_Query which is delivered to the GUI with the
 * object type "QRY_Q_E_RO".
 *       
 */

public class QRY_QueryReadOnly extends QRY_Query {

  // member information of QRY_QueryReadOnly object
  public static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

  /**
   * Creates a new QRY_QueryReadOnly object from a GUI_Query object<br> 
   *
   * @param model QRY_Model
   * @param parentObject QRY_QueryGroup
   * @param gui GUI_Query
   * @exception QRY_Exception error while creating the QRY_QueryReadOnly
   */

  public QRY_QueryReadOnly(QRY_Model model, Object parentObject, GUI_Query gui)
    throws QRY_Exception {
                        
    // Construction is the same as for QRY_Query; read only shows only in the object type delivered
    // to the GUI.
    super(model, parentObject, gui);

  }

  /**
   * Creates a new QRY_QueryReadOnly object from a DBE_Query object<br> 
   *
   * @param model QRY_Model
   * @param parentObject QRY_QueryGroup
   * @param dbe DBE_Query
   * @exception QRY_Exception error while creating the QRY_QueryReadOnly
   */

  public QRY_QueryReadOnly(QRY_Model model, Object parentObject, DBE_Query dbe)
    throws QRY_Exception {
                        
    super(model, parentObject, dbe);

  }

  
  /**
  * Copy constructor of read only Query.
 * @param model
 * @param parentObject
 * @param qry
 * @throws QRY_Exception
    */
  public QRY_QueryReadOnly(QRY_Model model, Object parentObject, QRY_Query qry)
    throws QRY_Exception {

     // As in QRY_Query, the copy gets a new key and the non-public scope.
     super(model, parentObject, qry);

   }

  /** 
   * Assigns a QRY_QueryReadOnly object to a GUI_Query object.<br>
   *
   * @param gui GUI_Query
   */

  protected void assignToGUI(GUI_Query gui) {

    super.assignToGUI(gui);
    // Must follow the super call, which sets "QRY_Q_E"; in the other order read only queries would
    // be delivered with the plain query type.
    gui.setObjectType("QRY_Q_E_RO");

  }

} // QRY_QueryReadOnly
