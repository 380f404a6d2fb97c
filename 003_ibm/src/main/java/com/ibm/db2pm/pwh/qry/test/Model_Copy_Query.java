/*
 * Command-line check that copies one query into a query group. It gets the password, builds a z/OS
 * warehouse model and takes its query child model. It then reads two identifiers from the console,
 * the target group's parent object id first and the query's object id second. Finally it calls
 * copy with the model as the source and a fixed name for the new query.
 */
package com.ibm.db2pm.pwh.qry.test;

import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.PWH_Model_ZOS;
import com.ibm.db2pm.pwh.qry.db.DBC_Query;
import com.ibm.db2pm.pwh.qry.model.QRY_Model;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 *
 * Test query model: class Model_Copy_Query
 * <p>Function     : copies a query into a query group.
 *
 */

public class Model_Copy_Query implements DBC_Query {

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
      System.out.print("parent object id of query group: ");
      BufferedReader basr = new BufferedReader(new InputStreamReader(System.in));
      // Both identifiers come from the same reader, one per line, so they must be entered in this
      // order; a non-numeric line throws NumberFormatException and exits with status 1.
      Long parentobjectId = new Long(basr.readLine());
      System.out.print("object identifier of query: ");
      Long objectId = new Long(basr.readLine());
      qry.copy(parentobjectId, qry, objectId, "copy a query name");

      System.out.println(qry);
      System.exit(0);
    }
    catch(Exception e) { e.printStackTrace(); System.exit(1); }

  }

} // Model_Copy_Query
