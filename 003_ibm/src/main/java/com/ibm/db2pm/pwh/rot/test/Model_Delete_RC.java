/*
 * Console driver that deletes one rot cluster. It reads the parent group id and then the cluster
 * id, puts both on a fresh cluster object and passes it to the ROT model's delete. The model is
 * printed before and after. Exit status is 0 on success and 1 on any exception.
 */
package com.ibm.db2pm.pwh.rot.test;

import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.PWH_Model_ZOS;
import com.ibm.db2pm.pwh.rot.control.GUI_RotCluster;
import com.ibm.db2pm.pwh.rot.db.DBC_RotCluster;
import com.ibm.db2pm.pwh.rot.model.ROT_Model;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Model_Delete_RC implements DBC_RotCluster {
  
  public Model_Delete_RC() {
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
      System.out.print("parent object identifier of rot group: ");
      Long parentId = new Long(cin.readLine());
      System.out.print("object identifier of rot cluster: ");
      Long rcId = new Long(cin.readLine());
      GUI_RotCluster rc = new GUI_RotCluster();
      
      // Both ids are set before delete is called. The object carries no name or other fields, only
      // this identity.
      rc.setParentId(parentId);
      rc.setObjectId(rcId);
      
      rotModel.delete(rc);
      
      System.out.println(rotModel);
      
      System.exit(0);
      
    } catch (Exception exc) {
      exc.printStackTrace();
      System.exit(1);
    }
    
  }
  
}
