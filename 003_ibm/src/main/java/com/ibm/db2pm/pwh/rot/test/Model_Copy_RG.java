/*
 * Console driver that copies one rot group, read by typed object id, through the ROT model's copy
 * call with a fixed new name. The model is printed before and after the copy. Exit status is 0 on
 * success and 1 on any exception.
 */
package com.ibm.db2pm.pwh.rot.test;

import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.PWH_Model_ZOS;
import com.ibm.db2pm.pwh.rot.db.DBC_RotGroup;
import com.ibm.db2pm.pwh.rot.model.ROT_Model;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Model_Copy_RG implements DBC_RotGroup {
  
  public Model_Copy_RG() {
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
      String rgId = cin.readLine();
      // The parent id is fixed at 0 rather than typed in, as in the group create and delete
      // drivers.
      Long pid = new Long(0L);
      Long rid = new Long(rgId);
      
      rotModel.copy(pid, rotModel, rid, "copy an. group name");
      
      System.out.println(rotModel);
      
      System.exit(0);
      
    } catch (Exception exc) {
      exc.printStackTrace();
      System.exit(1);
    }
    
  }
  
}
