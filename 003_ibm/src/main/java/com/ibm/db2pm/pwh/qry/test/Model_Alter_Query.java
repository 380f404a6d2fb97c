/*
 * Command-line check that changes a query through the query model. After getting the password, it
 * builds a z/OS warehouse model, takes and prints its query child model, and reads a query's
 * object identifier. It then passes alter a GUI_Query whose name, description, public flag and
 * expression are all overwritten. Printing the model again shows the result; the exit status is 0
 * on success and 1 on any caught exception.
 */
package com.ibm.db2pm.pwh.qry.test;

import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.PWH_Model_ZOS;
import com.ibm.db2pm.pwh.qry.control.GUI_Query;
import com.ibm.db2pm.pwh.qry.db.DBC_Query;
import com.ibm.db2pm.pwh.qry.model.QRY_Model;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 *
 * Test query model: class Model_Alter_Query
 * <p>Function     : change a query in QRY_Model.
 *
 */

public class Model_Alter_Query implements DBC_Query {

  /**
   * Main function implementation.<br>
   *
   */

  public static void main(String[] args) {

    try {
      String user = "wwi";
      String host = "jdbc:db2:pmo2d621";

      // get password from console or program call
      String password = null;
      try {
        // System.in is read only when no argument is given, so the password can be passed in to
        // run without a prompt.
        if (args.length > 0) { password = new String(args[0]); }
        else {
          BufferedReader basr = new BufferedReader(new InputStreamReader(System.in));
          System.out.print("password: ");
          password = basr.readLine();
        }
      }
      catch (Exception e) { e.printStackTrace(); System.exit(1); }

      PWH_Model pcw = new PWH_Model_ZOS(user, password, host);
      QRY_Model qry = (QRY_Model)pcw.getChildModel(PWH_Model.PWH_QRY_MODEL_ID);

      // change query
      System.out.println(qry);
      System.out.print("object identifier of query to be updated: ");
      BufferedReader basr = new BufferedReader(new InputStreamReader(System.in));

      // The identifier must parse as a long; otherwise new Long throws NumberFormatException and
      // the run ends with status 1.
      Long objectId = new Long(basr.readLine());
      GUI_Query gui = new GUI_Query();
      gui.setObjectId(objectId);
      gui.setString("Q_NAME", "an updated query name");
      gui.setString("Q_DESCRIPTION", "an updated query description");
      gui.setString("Q_PUBLIC", "Y");
      gui.setString("Q_EXPRESSION", "an updated query expression");
      qry.alter(gui);

      System.out.println(qry);
      System.exit(0);
    }
    catch(Exception e) { e.printStackTrace(); System.exit(1); }
  }

} // Model_Alter_Query
