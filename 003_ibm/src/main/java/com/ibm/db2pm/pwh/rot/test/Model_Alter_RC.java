/*
 * Command-line driver that opens the z/OS warehouse model as a fixed database user with a password
 * typed at the console, takes its ROT child model, and alters one rot cluster chosen by a typed
 * object id. The model is printed before and after the alter so the two outputs can be compared.
 * Success exits with status 0; any exception prints its stack trace and exits with status 1.
 */
package com.ibm.db2pm.pwh.rot.test;

import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.PWH_Model_ZOS;
import com.ibm.db2pm.pwh.rot.control.GUI_RotCluster;
import com.ibm.db2pm.pwh.rot.db.DBC_RotCluster;
import com.ibm.db2pm.pwh.rot.model.ROT_Model;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Model_Alter_RC implements DBC_RotCluster {
  
  public Model_Alter_RC() {
  }
  
  public static void main(String[] args) {
    
    try {
      String databaseId = "rotuser";
      String name = "jdbc:db2:pmo2d621";
      BufferedReader cin = new BufferedReader(new InputStreamReader(System.in));
      System.out.print("password: ");
      String password = cin.readLine();
      PWH_Model model = new PWH_Model_ZOS(databaseId, password, name);
      ROT_Model rotModel = (ROT_Model)model.getChildModel(PWH_Model.PWH_ROT_MODEL_ID);
      System.out.println(rotModel);
      System.out.print("object identifier of rot cluster: ");
      // Long(String) throws NumberFormatException for text such as "12a", or for a null line at
      // end of input, which the catch turns into exit status 1.
      Long rcId = new Long(cin.readLine());
      GUI_RotCluster rc = new GUI_RotCluster();
      
      rc.setObjectId(rcId);
      rc.setString("RC_NAME", "an. updated rot cluster name");
      rc.setString("RC_DESCRIPTION", "an. updated rot cluster description");
      // RC_PUBLIC is set with a Character, not a String, so it goes through setCharacter.
      rc.setCharacter("RC_PUBLIC", new Character('N'));
      
      rotModel.alter(rc);
      
      System.out.println(rotModel);
      
      System.exit(0);
      
    } catch (Exception exc) {
      exc.printStackTrace();
      System.exit(1);
    }
    
  }
  
}
