/*
 * Holds one lazily created application instance whose start method builds a PWH_Model_ZOS and
 * keeps its ROT and meta child models in public fields. When run from the command line, main reads
 * a password from standard input, calls start, prints the ROT model, fills a GUI_RotRot entity
 * with sample rule values and creates a PMFrame. Any exception along the way is printed rather
 * than rethrown.
 */
package com.ibm.db2pm.pwh.rot.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.meta.model.MT_Model;
import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.PWH_Model_ZOS;
import com.ibm.db2pm.pwh.rot.control.GUI_RotRot;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;
import com.ibm.db2pm.pwh.rot.model.ROT_Model;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class MyApplication implements DBC_RotRot{

/**
 * Shared instance, null until getTheApplication is first called.
 */
private static MyApplication theApplication = null;

public ROT_Model rotModel;
public MT_Model mtModel;

public Long objectId;




  /**
   * Private, so instances come only from getTheApplication.
   */
  private MyApplication() {

  }

public static MyApplication getTheApplication() {
    if(theApplication == null) {
      theApplication = new MyApplication();
    }
    return theApplication;
  }

public static void main(String[] args) {
    try {
      String user     = "pwhuser";
      String url      = "jdbc:db2:pmo3d731";
      String driver   = "COM.ibm.db2.jdbc.app.DB2Driver";

     //get the password
     BufferedReader in = new BufferedReader(
                           new InputStreamReader(System.in)
                         );
     System.out.print("password: ");
     // readLine returns null at end of input, and that value goes to start as is.
     String password = in.readLine();

     getTheApplication().start(user,password,url,driver);

     // Runs after start, so rotModel holds the child model that start stored.
     System.out.println(getTheApplication().rotModel);

     GUIEntity entity = new GUI_RotRot();

     // Each value is set under an RR_ key on the entity.
     entity.setString("RR_NAME","DBD_REQUEST");
     entity.setString("RR_CREATOR","moi");
     entity.setString("RR_CREATIONTS","gestern");
     entity.setString("RR_MODIFICATIONTS","heute");
     entity.setString("RR_DESCRIPTION","Request for DBD not found < 1 to 5 % of requests");
     entity.setString("RR_OPERATOR",">");
     entity.setString("RR_VALUE_EXPR","(DB2PM_STAT_GENER7X.LOAD_DBD_FROM_DASD/DB2PM_STAT_GENER7X.REQ_DBD_SECTIONS)*100");
     entity.setString("RR_WARNING_CONST","10");
     entity.setString("RR_PROBLEM_CONST","50");
     entity.setString("RR_ADDITIONAL_COLS","");
     entity.setString("RR_WARNING_RECOMM","warning");
     entity.setString("RR_PROBLEM_RECOMM","problem");

     PMFrame myFrame = new PMFrame();

    }catch(Exception e) {
      e.printStackTrace();
    }

}//end main

/**
 * App.start
 */
public void start(String user, String password, String url, String driver) throws Exception {
  PWH_Model pwhModel  = new PWH_Model_ZOS(user,password,url,driver,null);

  // Both child models come from the same PWH_Model by ID constant; a returned child of another
  // type makes the cast throw ClassCastException to the caller.
  rotModel            = (ROT_Model )pwhModel.getChildModel(PWH_Model.PWH_ROT_MODEL_ID);
  mtModel             = (MT_Model) pwhModel.getChildModel(PWH_Model.PWH_META_MODEL_ID);



}
}
