/*
 * Console driver that connects to the warehouse model, takes its ROT child model and rewrites
 * every text field of one rot chosen by typed object id. It then passes the rot to alter and
 * prints the model before and after. Exit status is 0 on success and 1 after any exception.
 */
package com.ibm.db2pm.pwh.rot.test;

import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.PWH_Model_ZOS;
import com.ibm.db2pm.pwh.rot.control.GUI_RotRot;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;
import com.ibm.db2pm.pwh.rot.model.ROT_Model;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Model_Alter_RR implements DBC_RotRot {
  
  public Model_Alter_RR() {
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
      System.out.print("object identifier of rot: ");
      Long rrId = new Long(cin.readLine());
      GUI_RotRot rr = new GUI_RotRot();
      
      rr.setObjectId(rrId);
      rr.setString("RR_NAME", "an. updated rot name");
      rr.setString("RR_DESCRIPTION", "an. updated rot description");
      // Operator "<" is paired with warning 100 and problem 200. All three are passed as strings
      // through setString, not as numbers.
      rr.setString("RR_OPERATOR", "<");
      rr.setString("RR_VALUE_EXPR", "an. updated test expression");
      rr.setString("RR_WARNING_CONST", "100");
      rr.setString("RR_PROBLEM_CONST", "200");
      rr.setString("RR_ADDITIONAL_COLS", "addtl columns");
      rr.setString("RR_WARNING_RECOMM", "updated warning");
      rr.setString("RR_PROBLEM_RECOMM", "updated problem");
      
      // Only the object id is set besides the fields, so the id alone picks the rot to change.
      rotModel.alter(rr);
      
      System.out.println(rotModel);
      
      System.exit(0);
      
    } catch (Exception exc) {
      exc.printStackTrace();
      System.exit(1);
    }
    
  }
  
}
