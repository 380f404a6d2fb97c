/*
 * Console driver that connects to the warehouse model, casts its ROT child model, and renames one
 * rot group picked by typed object id. The model is printed before and after the alter call. Any
 * exception prints a stack trace and exits with status 1; success exits with 0.
 */
package com.ibm.db2pm.pwh.rot.test;

import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.PWH_Model_ZOS;
import com.ibm.db2pm.pwh.rot.control.GUI_RotGroup;
import com.ibm.db2pm.pwh.rot.db.DBC_RotGroup;
import com.ibm.db2pm.pwh.rot.model.ROT_Model;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Model_Alter_RG implements DBC_RotGroup {
  
  public Model_Alter_RG() {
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
      System.out.print("object identifier of rot group: ");
      Long rgId = new Long(cin.readLine());
      GUI_RotGroup rg = new GUI_RotGroup();
      
      // The fresh group gets only its object id and the two text fields. No parent id is set here,
      // while the group delete driver sets one.
      rg.setObjectId(rgId);
      rg.setString("RG_NAME", "updated check rot group name");
      rg.setString("RG_DESCRIPTION", "updated check rot group description");
      
      rotModel.alter(rg);
      
      System.out.println(rotModel);
      
      System.exit(0);
      
    } catch (Exception exc) {
      exc.printStackTrace();
      System.exit(1);
    }
    
  }
  
}
