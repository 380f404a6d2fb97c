/*
 * Console driver that builds a new rot cluster with fixed name, description and public flag. It
 * attaches the cluster to a parent id typed by the user and passes it to the ROT model's create.
 * The model is printed before and after. Exit status is 0 on success and 1 if any step throws.
 */
package com.ibm.db2pm.pwh.rot.test;

import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.PWH_Model_ZOS;
import com.ibm.db2pm.pwh.rot.control.GUI_RotCluster;
import com.ibm.db2pm.pwh.rot.db.DBC_RotCluster;
import com.ibm.db2pm.pwh.rot.model.ROT_Model;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Model_Create_RC implements DBC_RotCluster {
  
  public Model_Create_RC() {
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
      System.out.print("parent object identifier of new rot cluster: ");
      Long parentId = new Long(cin.readLine());
      GUI_RotCluster rc = new GUI_RotCluster();
      
      rc.setString("RC_NAME", "First rot cluster");
      rc.setString("RC_DESCRIPTION", "Description of first rot cluster");
      // 'Y' here, while the cluster alter driver sets 'N', so running create then alter flips the
      // flag.
      rc.setCharacter("RC_PUBLIC", new Character('Y'));
      // The parent id is set before create is called, so create receives the finished object.
      rc.setParentId(parentId);
      rotModel.create(rc);
      
      System.out.println(rotModel);
      
      System.exit(0);
      
    } catch (Exception exc) {
      exc.printStackTrace();
      System.exit(1);
    }
    
  }
  
}
