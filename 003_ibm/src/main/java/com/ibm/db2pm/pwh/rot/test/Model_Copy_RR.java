/*
 * Console driver that copies one rot under a rot cluster. It reads the parent cluster id first,
 * then the rot id, and hands both to the ROT model's copy with a fixed new name. It prints the
 * model before and after. Malformed input or a failing copy prints a stack trace and exits with
 * status 1.
 */
package com.ibm.db2pm.pwh.rot.test;

import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.PWH_Model_ZOS;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;
import com.ibm.db2pm.pwh.rot.model.ROT_Model;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Model_Copy_RR implements DBC_RotRot {
  
  public Model_Copy_RR() {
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
      System.out.print("parent object id of rot cluster: ");
      String parentId = cin.readLine();
      Long pid = new Long(parentId);
      System.out.print("object identifier of rot: ");
      String rrId = cin.readLine();
      Long rid = new Long(rrId);
      
      // The order of pid and rid matters. Typing the two ids in the wrong order swaps the parent
      // and the source passed to copy.
      rotModel.copy(pid, rotModel, rid, "copy an. rot name");
      
      System.out.println(rotModel);
      
      System.exit(0);
      
    } catch (Exception exc) {
      exc.printStackTrace();
      System.exit(1);
    }
    
  }
  
}
