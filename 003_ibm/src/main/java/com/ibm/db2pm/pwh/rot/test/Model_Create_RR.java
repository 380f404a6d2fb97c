/*
 * Console driver that creates one rot under a typed parent id. The rot holds a fixed name,
 * description, comparison operator, value expression, warning and problem constants and
 * recommendation texts. It is passed to the ROT model's create, and the model is printed before
 * and after. Any exception exits with status 1.
 */
package com.ibm.db2pm.pwh.rot.test;

import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.PWH_Model_ZOS;
import com.ibm.db2pm.pwh.rot.control.GUI_RotRot;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;
import com.ibm.db2pm.pwh.rot.model.ROT_Model;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Model_Create_RR implements DBC_RotRot {
  
  public Model_Create_RR() {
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
      System.out.print("parent object identifier of new rot: ");
      Long parentId = new Long(cin.readLine());
      GUI_RotRot rr = new GUI_RotRot();
      
      rr.setString("RR_NAME", "DBD_REQUEST");
      rr.setString("RR_DESCRIPTION", "Request for DBD not found < 1 to 5 % of requests");
      rr.setString("RR_OPERATOR", ">");
      // As written, the expression scales a ratio to a percentage. For example, LOAD_DBD_FROM_DASD
      // 3 and REQ_DBD_SECTIONS 60 give (3/60)*100 = 5, which is below both constants 10 and 50.
      rr.setString("RR_VALUE_EXPR", "(DB2PM_STAT_GENER7X.LOAD_DBD_FROM_DASD/DB2PM_STAT_GENER7X.REQ_DBD_SECTIONS)*100"); 
      rr.setString("RR_WARNING_CONST", "10");
      rr.setString("RR_PROBLEM_CONST", "50");
      // Set to an empty string rather than left unset.
      rr.setString("RR_ADDITIONAL_COLS", "");
      rr.setString("RR_WARNING_RECOMM", "warning");
      rr.setString("RR_PROBLEM_RECOMM", "problem");
      rr.setParentId(parentId);
      
      rotModel.create(rr);
      
      System.out.println(rotModel);
      
      System.exit(0);
      
    } catch (Exception exc) {
      exc.printStackTrace();
      System.exit(1);
    }
    
  }
  
}
