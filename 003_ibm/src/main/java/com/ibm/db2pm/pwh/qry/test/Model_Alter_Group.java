/*
 * Command-line check that renames a query group through the query model. It gets the password from
 * the first argument or the console, builds a z/OS warehouse model for a fixed user and JDBC URL,
 * and takes its query child model. It then asks for a group's object identifier and passes alter a
 * GUI_QueryGroup carrying new QG_NAME and QG_DESCRIPTION values. The model is printed before and
 * after, so both states can be compared.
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
 * Test query model: class Model_Alter_Group
 * <p>Function     : Changes name and description of a query group
 *
 */

public class Model_Alter_Group implements DBC_QueryGroup {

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
        // A first argument takes precedence over the prompt; any failure while reading the
        // password ends the process with status 1 before the model is built.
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

      System.out.println(qry);
      System.out.print("object identifier of query group to be updated: ");
      BufferedReader basr = new BufferedReader(new InputStreamReader(System.in));

      // Non-numeric input, or end of input, makes new Long throw NumberFormatException, which the
      // outer catch turns into exit status 1.
      Long objectId = new Long(basr.readLine());
      GUI_QueryGroup gui = new GUI_QueryGroup();
      gui.setObjectId(objectId);
      gui.setString("QG_NAME", "updated query group name");
      gui.setString("QG_DESCRIPTION", "updated query group description");
      qry.alter(gui);

      System.out.println(qry);
      System.exit(0);
    }
    catch(Exception e) { e.printStackTrace(); System.exit(1); }

  }

} // Model_Alter_Group
