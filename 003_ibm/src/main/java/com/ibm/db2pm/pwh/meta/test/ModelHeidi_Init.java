/*
 * Small console program that prompts for a database password on standard input, builds a z/OS
 * warehouse model with it and fetches that model's meta child model as an MT_Model. It then runs
 * an identifier lookup and a top-field lookup, prints the model, and ends with status 0, or status
 * 1 after printing the stack trace of any exception.
 */
package com.ibm.db2pm.pwh.meta.test;

import com.ibm.db2pm.pwh.meta.model.MT_Model;
import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.PWH_Model_ZOS;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Initialisierung des Modells
 */
public class ModelHeidi_Init {

  public static void main(java.lang.String[] args) {
    try {
      String user = "pwhuser1";
      String url = "jdbc:db2:sampledb1";

      BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(System.in));
      System.out.print("password: ");
      String password = bufferedReader.readLine();

      PWH_Model myPwhModel = new PWH_Model_ZOS(user, password, url);

      java.lang.Object myModelObject = myPwhModel.getChildModel(PWH_Model.PWH_META_MODEL_ID);
      MT_Model myMtModel = (MT_Model)myModelObject;
      // The results of both lookups are discarded; only the model's printed form is output
      // afterwards.
      myMtModel.getVectorDB2PmIdentifier("GROUP", "ACCOUNTING", null, null);
      myMtModel.getVectorTopField();
      System.out.println(myMtModel);

      System.exit(0);

    } catch(Exception e) {
      e.printStackTrace();
      System.exit(1);
    }
  }
}
