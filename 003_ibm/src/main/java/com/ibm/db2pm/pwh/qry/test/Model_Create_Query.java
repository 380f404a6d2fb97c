/*
 * Command-line check that creates a query under an existing parent in the query model. It gets the
 * password, builds a z/OS warehouse model, and takes and prints its query child model. It then
 * reads the parent object identifier from the console and passes create a GUI_Query filled with a
 * fixed name, description, public flag and SQL expression. The model is printed again afterwards,
 * and the exit status is 0 on success or 1 on any caught exception.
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
 * Test query model: class Model_Create_Query
 * <p>Function     : create a query in QRY_Model.
 *
 */

public class Model_Create_Query implements DBC_Query {
  
  /**
   * Main function implementation.<br>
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

      System.out.println(qry);	

      // create query
      System.out.print("parent object identifier of new query: ");
      // Input that does not parse as a long makes new Long throw NumberFormatException, ending the
      // run with status 1 before any query is built.
      BufferedReader basr = new BufferedReader(new InputStreamReader(System.in));
      // query object needs parent object
      Long parentobjectId = new Long(basr.readLine());
      GUI_Query gui = new GUI_Query();
      gui.setString("Q_NAME", "DBD_REQUEST");
      gui.setString("Q_DESCRIPTION", "Request for DBD description");
      gui.setString("Q_PUBLIC", "Y");
      // The expression is SQL text held by the query; this one counts the rows of QRY_QUERY.
      gui.setString("Q_EXPRESSION", "select count(*) from QRY_QUERY;");
      gui.setParentId(parentobjectId);
      qry.create(gui);

      System.out.println(qry);	
      System.exit(0);
    }
    catch(Exception e) { e.printStackTrace(); System.exit(1); }
  }

} // Model_Create_Query
