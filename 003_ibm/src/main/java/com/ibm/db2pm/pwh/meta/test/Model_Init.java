/*
 * Console program that asks for a password on standard input, connects a z/OS warehouse model,
 * prints its meta child model and exits with status 0, or prints the stack trace and exits with
 * status 1 on any exception.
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
public class Model_Init {

  public static void main(java.lang.String[] args) {
    try {
      String user = "pwhuser2";
      String url = "jdbc:db2:sampledb2";

      BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(System.in));
      System.out.print("password: ");
      String password = bufferedReader.readLine();

      PWH_Model myPwhModel = new PWH_Model_ZOS(user, password, url);

      java.lang.Object myModelObject = myPwhModel.getChildModel(PWH_Model.PWH_META_MODEL_ID);
      // The cast throws a ClassCastException if the child model stored under the meta model ID is
      // not an MT_Model, and the catch below turns that into exit status 1.
      MT_Model myMtModel = (MT_Model)myModelObject;
      System.out.println(myMtModel);

      System.exit(0);

    } catch(Exception e) {
      e.printStackTrace();
      System.exit(1);
    }
  }
}
