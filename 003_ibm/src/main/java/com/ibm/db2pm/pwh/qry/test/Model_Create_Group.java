/*
 * Command-line check that adds a query group to the query model. It gets the password from the
 * first argument or the console, builds a z/OS warehouse model and takes its query child model. It
 * then passes create a GUI_QueryGroup with parent identifier 0 and a fixed name and description,
 * and prints the model. Unlike the other checks, it reads nothing but the password.
 */
package com.ibm.db2pm.pwh.qry.test;

import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.PWH_Model_ZOS;
import com.ibm.db2pm.pwh.qry.control.GUI_QueryGroup;
import com.ibm.db2pm.pwh.qry.db.DBC_QueryGroup;
import com.ibm.db2pm.pwh.qry.model.QRY_Model;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 *
 * Test query model: class Model_Create_Group
 * <p>Function     : create query group to QRY_Model.
 *
 */

public class Model_Create_Group implements DBC_QueryGroup {
  
  /**
   * Main function implementation.
   *
   * @param args
   */

  public static void main(String[] args) {

    
    try {
      String user = "wwi";
      String host = "jdbc:db2:pmo2d621";
      
      // get password from console or program call
      String password = null;
      try {
        if (args.length > 0) { password = new String(args[0]); }
        else {
        BufferedReader basr = new BufferedReader(new InputStreamReader(System.in));
          System.out.print("password: ");
          password = basr.readLine();
        }
      } catch (Exception e) { e.printStackTrace(); System.exit(1); }

      PWH_Model  pcw = new PWH_Model_ZOS(user, password, host);
      QRY_Model qry = (QRY_Model)pcw.getChildModel(PWH_Model.PWH_QRY_MODEL_ID);

      // create query group
      GUI_QueryGroup gui = new GUI_QueryGroup();
      // Only the parent identifier and two strings are set; unlike the alter checks, no object
      // identifier is given.
      gui.setParentId(new Long(0L));
      gui.setString("QG_NAME", "Check create query group");
      gui.setString("QG_DESCRIPTION", "Description");
      qry.create(gui);

      System.out.println(qry);	
      System.exit(0);
    } catch(Exception e) { e.printStackTrace(); System.exit(1); }
  }

} // Model_Create_Group
