/*
 * Launches the column-assist test dialog by hand. It reads a password from standard input and has
 * a Dispatcher create a warehouse model with a JDBC driver class. It then fills a GUI_MtTable
 * entity with model and parent IDs, the meta model ID, report types and a domain. Entity and
 * dispatcher go to PWHTestColumnAssistDialog, whose column panel reads the entity.
 */
package com.ibm.db2pm.pwh.meta.test;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.Dispatcher;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.meta.control.GUI_MtTable;
import com.ibm.db2pm.pwh.model.PWH_Model;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Startet den Testdialog fuer die Column-Assist-Anzeige
 */
public class MyApplication {

  private MyApplication() {
  }


  public static void main(String args[]) {

    try {
      String user = "pwhuser2";
      String url = "jdbc:db2:sampledb3";
      String driver = "COM.ibm.db2.jdbc.app.DB2Driver";

      BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(System.in));
      System.out.print("password: ");
      String password = bufferedReader.readLine();

      Dispatcher myDispatcher = new Dispatcher();
      myDispatcher.newPWHModel(user, password, url, driver, null);

      GUIEntity guiInitEntity = new GUI_MtTable();
      guiInitEntity.setPwhModelId(new Long(1l));
      guiInitEntity.setParentId(new Long(0l));
      guiInitEntity.setChildModelId(PWH_Model.PWH_META_MODEL_ID);

      // The report types and the domain travel to the dialog only through the entity, under the
      // keys MT_REPORTTYPES and MT_DOMAIN.
      Vector vRepTypes = new Vector();
      vRepTypes.addElement("ACCOUNTING");
      vRepTypes.addElement("STATISTICS");
      guiInitEntity.setVector("MT_REPORTTYPES", vRepTypes);
      guiInitEntity.setString("MT_DOMAIN", "QRY");

      PMFrame pmFrame = new PMFrame();
      PWHTestColumnAssistDialog tableCreateDialog = new PWHTestColumnAssistDialog(pmFrame, guiInitEntity, myDispatcher);
      tableCreateDialog.showDialog(true);
    } catch(Exception e) {
      // Failures are only printed, and the process is not ended with an exit status; on success
      // the shown dialog keeps the program running.
      e.printStackTrace();
    }
  }
}
