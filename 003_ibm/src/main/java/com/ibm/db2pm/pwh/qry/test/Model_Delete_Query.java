/*
 * Command-line test program that opens the warehouse model, takes its query child model, and
 * deletes one query identified by two numbers read from standard input: the parent query group
 * identifier and the query's own object identifier. The password comes from the first argument or
 * from a prompt. The model is printed before and after the delete to show its effect. Any
 * exception ends the process with exit status 1, and success ends it with status 0.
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
 * MOdel deletion of a query.
 */
public class Model_Delete_Query
  implements DBC_Query
{

  /******************************************************************************
   *
   * @param args  String[]
   */
  public static void main(String[] args)
  {
    try
    {
      // user name and databaseURL
      String userName = "pwhuser";
      String databaseURL = "jdbc:db2:pmo2d621";

      // password
      String password = null;

      // set password
      try
        {
          // A password given as the first argument skips the interactive prompt.
          if (args.length > 0)
            password = new String(args[0]);
          else
            {
              BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
              System.out.print("password: ");
              password = br.readLine();
            }
        }
      catch(Exception e)
        {
          e.printStackTrace();
          System.exit(1);
        }

      // declare and open model connection
      PWH_Model pwhModel = new PWH_Model_ZOS(userName, password, databaseURL);
      // The cast requires that the child model registered under this id be a QRY_Model.
      QRY_Model gsfModel = (QRY_Model)pwhModel.getChildModel(PWH_Model.PWH_QRY_MODEL_ID);

      System.out.println(gsfModel);

      // read identifiers of query group and query
      System.out.print("parent object identifier of query group: ");
      // One reader serves both identifier reads; a second reader on System.in could lose the
      // second line if the first reader had already buffered it.
      BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
      Long parentID = new Long(br.readLine());
      System.out.print("object identifier of query: ");
      // Each line must parse as a long; bad input or end of input throws NumberFormatException,
      // handled below.
      Long objectID = new Long(br.readLine());

      // delete query
      GUI_Query gui = new GUI_Query();
      // Both the parent and the object identifier are set before delete is called, so the query is
      // addressed within its group.
      gui.setParentId(parentID);
      gui.setObjectId(objectID);
      gsfModel.delete(gui);

      System.out.println(gsfModel);

      // Explicit exit with status 0 marks success.
      System.exit(0);
    }
    catch(Exception e)
      {
        e.printStackTrace();
        System.exit(1);
      }
  } // main

} //Model_Delete_Query
