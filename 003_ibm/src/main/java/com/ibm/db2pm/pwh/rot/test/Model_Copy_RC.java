/*
 * Console driver that copies one rot cluster under a rot group. It reads the parent group id and
 * then the cluster id, and calls copy on the ROT model with a fixed new name. The model is printed
 * before and after. Any failure, including a non-numeric id, ends with exit status 1.
 */
package com.ibm.db2pm.pwh.rot.test;

import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.PWH_Model_ZOS;
import com.ibm.db2pm.pwh.rot.db.DBC_RotCluster;
import com.ibm.db2pm.pwh.rot.model.ROT_Model;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Model_Copy_RC implements DBC_RotCluster {
  
  public Model_Copy_RC() {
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
      System.out.print("parent object id of rot group: ");
      String parentId = cin.readLine();
      Long pid = new Long(parentId);
      System.out.print("object identifier of rot cluster: ");
      String rcId = cin.readLine();
      Long rid = new Long(rcId);
      
      // Arguments go in the order parent id, the ROT model itself, source cluster id, new name.
      // The same model is passed as both the receiver and the second argument.
      rotModel.copy(pid, rotModel, rid, "copy an. clust name");
      
      System.out.println(rotModel);
      
      System.exit(0);
      
    } catch (Exception exc) {
      exc.printStackTrace();
      System.exit(1);
    }
    
  }
  
}
