package com.ibm.db2pm.pwh.qry.test;

import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.PWH_Model_ZOS;
import com.ibm.db2pm.pwh.qry.model.QRY_Model;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**************************************************************************
 * Model initialization
 */
public class Model_Init
{

  /******************************************************************************
   *
   * Main method used to test the initialization of the overall model.
   *
   * @param args the arguments passed when the test application
   *             is started.
   */
  public static void main(String[] args)
  {
    // Creates the PWH model, fetches its query child model and prints it. Success exits with 0,
    // any exception with 1.
    try
    {
      String userName    = "pwhuser";
      String databaseURL = "jdbc:db2:pmo2d621";
      String password    = null;

      // set password
      try
        {
          // The password comes from the first argument if there is one, otherwise from one line of
          // standard input.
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

      PWH_Model pwhModel = new PWH_Model_ZOS(userName, password, databaseURL);

      // QRY model is child of PWH model
      QRY_Model gsfModel;

    //*** Fetch the QRY model instantiated from the PWH model.
      gsfModel = (QRY_Model)pwhModel.getChildModel(PWH_Model.PWH_QRY_MODEL_ID);

      // Printing the model is the only check this program makes.
      System.out.println(gsfModel);

      System.exit(0);
    }
    catch(Exception e)
      {
        e.printStackTrace();
        System.exit(1);
      }

  }  // end of Model_Init.main()
} //Model_Init
