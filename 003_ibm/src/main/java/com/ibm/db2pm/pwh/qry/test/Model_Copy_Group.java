/*
 * Command-line check that copies a query group within the query model. It gets the password,
 * builds a z/OS warehouse model, and takes and prints its query child model. It then reads the
 * source group's object identifier and calls copy with a fixed parent identifier of 0, the model
 * itself as the source and a fixed name for the copy, printing the model afterwards.
 */
package com.ibm.db2pm.pwh.qry.test;

import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.PWH_Model_ZOS;
import com.ibm.db2pm.pwh.qry.db.DBC_QueryGroup;
import com.ibm.db2pm.pwh.qry.model.QRY_Model;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 *
 * Test query model: class Model_Copy_Group
 * <p>Function     : copies a query group.
 *
 */

public class Model_Copy_Group implements DBC_QueryGroup {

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
      }
      catch (Exception e) { e.printStackTrace(); System.exit(1); }

      PWH_Model pcw = new PWH_Model_ZOS(user, password, host);
      QRY_Model qry = (QRY_Model)pcw.getChildModel(PWH_Model.PWH_QRY_MODEL_ID);

      System.out.println(qry);
      System.out.print("object identifier of query group: ");
      BufferedReader basr = new BufferedReader(new InputStreamReader(System.in));
      // Unlike the query copy check, the parent is not read from the console here, so every copy
      // gets parent identifier 0.
      Long parentId = new Long(0L);
      Long objectId = new Long(basr.readLine());
      qry.copy(parentId, qry, objectId, "copy a group name");

      System.out.println(qry);
      System.exit(0);
    }
    catch(Exception e) { e.printStackTrace(); System.exit(1); }

  }

} // Model_Copy_Group
