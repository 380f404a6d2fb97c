/*
 * Console driver that deletes one rot. It reads the parent cluster id, then the rot id, sets both
 * on a fresh rot object and calls the ROT model's delete. The model is printed before and after.
 * Non-numeric input or a failing delete exits with status 1.
 */
package com.ibm.db2pm.pwh.rot.test;

import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.PWH_Model_ZOS;
import com.ibm.db2pm.pwh.rot.control.GUI_RotRot;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;
import com.ibm.db2pm.pwh.rot.model.ROT_Model;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Model_Delete_RR implements DBC_RotRot {
  
  public Model_Delete_RR() {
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
      System.out.print("parent object identifier of rot cluster: ");
      Long parentId = new Long(cin.readLine());
      System.out.print("object identifier of rot: ");
      Long rrId = new Long(cin.readLine());
      GUI_RotRot rr = new GUI_RotRot();
      
      rr.setParentId(parentId);
      rr.setObjectId(rrId);
      
      // The object holds only the two ids, so these alone pick which rot is removed.
      rotModel.delete(rr);
      
      System.out.println(rotModel);
      
      System.exit(0);
      
    } catch (Exception exc) {
      exc.printStackTrace();
      System.exit(1);
    }
    
  }
  
}
