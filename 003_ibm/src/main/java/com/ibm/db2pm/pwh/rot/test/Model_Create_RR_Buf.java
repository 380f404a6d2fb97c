/*
 * Console driver that creates one rot for buffer prefetch, under a parent id typed at the console,
 * through the ROT model's create. The model is printed before and after. It differs from the DBD
 * rot driver only in name, description and value expression. A failing step prints a stack trace
 * and exits with status 1.
 */
package com.ibm.db2pm.pwh.rot.test;

import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.PWH_Model_ZOS;
import com.ibm.db2pm.pwh.rot.control.GUI_RotRot;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;
import com.ibm.db2pm.pwh.rot.model.ROT_Model;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Model_Create_RR_Buf implements DBC_RotRot {
  
  public Model_Create_RR_Buf() {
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
      
      rr.setString("RR_NAME", "NO_PREFETCH_NO_BUF");
      rr.setString("RR_DESCRIPTION", "Prefetch disabled no buffer < 1 to 5 % of prefetch requests");
      rr.setString("RR_OPERATOR", ">");
      // The two literals are joined by +, and the spaces after "/" stay inside the expression. For
      // example, NO_PREFETCH_NO_BUF 2 over prefetch requests 10 + 5 + 5 = 20 gives (2/20)*100 =
      // 10, which equals the warning constant.
      rr.setString("RR_VALUE_EXPR", "(DB2PM_STAT_BUFFERX.NO_PREFETCH_NO_BUF /" +
        "   (DB2PM_STAT_BUFFERX.SEQ_PREFETCH_REQ + DB2PM_STAT_BUFFERX.LIST_PREFETCH_REQ + DB2PM_STAT_BUFFERX.DYN_PREFETCH_REQ)) * 100"); 
      rr.setString("RR_WARNING_CONST", "10");
      rr.setString("RR_PROBLEM_CONST", "50");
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
