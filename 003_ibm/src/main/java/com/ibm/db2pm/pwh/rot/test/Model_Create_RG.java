/*
 * Console driver that creates one rot group with a fixed name and description through the ROT
 * model. Unlike the other drivers, it prints the model only after the create, not before. Exit
 * status is 0 on success and 1 on any exception.
 */
package com.ibm.db2pm.pwh.rot.test;

import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.PWH_Model_ZOS;
import com.ibm.db2pm.pwh.rot.control.GUI_RotGroup;
import com.ibm.db2pm.pwh.rot.db.DBC_RotGroup;
import com.ibm.db2pm.pwh.rot.model.ROT_Model;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Model_Create_RG implements DBC_RotGroup {
  
  public Model_Create_RG() {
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
      GUI_RotGroup rg = new GUI_RotGroup();
      
      // The parent id is fixed at 0 rather than read from input, matching the group copy and
      // delete drivers.
      rg.setParentId(new Long(0L));
      rg.setString("RG_NAME", "Check create rot group");
      rg.setString("RG_DESCRIPTION", "Description");
      
      rotModel.create(rg);
      
      System.out.println(rotModel);
      
      System.exit(0);
      
    } catch (Exception exc) {
      exc.printStackTrace();
      System.exit(1);
    }
    
  }
  
}
