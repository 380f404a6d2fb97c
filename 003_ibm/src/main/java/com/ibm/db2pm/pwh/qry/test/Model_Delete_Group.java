/*
 * Command-line test program that opens the warehouse model for a fixed user and database, takes
 * its query child model, and deletes one query group whose identifier is read from standard input.
 * The password comes from the first argument if one is given, otherwise from a prompt. The query
 * model is printed before and after the delete so the change can be compared. Any exception ends
 * the process with exit status 1.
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
 * MOdel deletion of a query group.
 */
public class Model_Delete_Group
  implements DBC_QueryGroup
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
          // A password given as the first argument takes precedence, so the program can run
          // without the prompt.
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
          // A failure while reading the password stops the program before any connection is
          // attempted.
          e.printStackTrace();
          System.exit(1);
        }

      // declare and open model connection
      PWH_Model pwhModel = new PWH_Model_ZOS(userName, password, databaseURL);
      // The cast assumes the child model under this id is a QRY_Model; a ClassCastException would
      // reach the outer handler.
      QRY_Model gsfModel = (QRY_Model)pwhModel.getChildModel(PWH_Model.PWH_QRY_MODEL_ID);

      System.out.println(gsfModel);

      // read identifier of query group
      System.out.print("object identifier of query group: ");
      BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
      // Non-numeric input, or end of input (a null line), makes the Long constructor throw
      // NumberFormatException, which the outer handler reports.
      Long qgID = new Long(br.readLine());

      // delete query group
      GUI_QueryGroup gui = new GUI_QueryGroup();
      // The parent identifier is fixed at 0; only the group's object identifier comes from the
      // user.
      gui.setParentId(new Long(0));
      gui.setObjectId(qgID);
      gsfModel.delete(gui);

      // Printed again after the delete for comparison with the first print.
      System.out.println(gsfModel);

      System.exit(0);
    }
    catch(Exception e)
      {
        e.printStackTrace();
        System.exit(1);
      }
  } // main

} //Model_Delete_Group
