/*
 * Runs a standalone test of the time-assist dialog. It reads a password from standard input and
 * has a Dispatcher open a warehouse model over a JDBC connection. It then fills a GUI_LoadLog
 * entity with model ids, one table name, an object type and a domain, and shows the test dialog
 * visible and modal on a new frame. Any exception is only printed.
 */
package com.ibm.db2pm.pwh.log.test;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.Dispatcher;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.log.control.GUI_LoadLog;
import com.ibm.db2pm.pwh.log.view.LOG_CONST_VIEW;
import com.ibm.db2pm.pwh.model.PWH_Model;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

public class MyApplication 
{
  private MyApplication() {}

  /**
   * @param args
   */
  public static void main(String[] args) 
  {
    try
    {
      String user     = "pwhuser";
      String password;
      String dataUrl  = "jdbc:db2:pmo2d722";
      String sqlLib   = "COM.ibm.db2.jdbc.app.DB2Driver";
      
      BufferedReader input = new BufferedReader (new InputStreamReader(System.in));

	  System.out.print("password: "); 
	  // readLine returns null if standard input is already closed, and that value is passed on
	  // unchecked.
	  password = input.readLine();

	  
	  Dispatcher dispatcher=new Dispatcher();
	  dispatcher.newPWHModel(user,password,dataUrl,sqlLib,null);
	  
	  	  
	  GUIEntity entity=new GUI_LoadLog();
      entity.setPwhModelId(new Long(1));
      entity.setParentId(new Long(0));
      
      entity.setChildModelId(PWH_Model.PWH_LOG_MODEL_ID);
	  
      // The single table name is stored in the entity under the LL_TABLENAMES key.
      Vector tabs=new Vector();
	  tabs.addElement("DB2PM_STAT_GENERAL");
	 
	  entity.setVector("LL_TABLENAMES", tabs);
	  entity.setLong("LL_OBJECTTYPE", LOG_CONST_VIEW.LOG_LOADSTEP_EXECUTION);
	  
	  entity.setString("LL_DOMAIN", "ROT");
	  
	  
      PMFrame myOwner=new PMFrame();
	  PWHTestTimeAssistDialog d=new PWHTestTimeAssistDialog(myOwner, entity, dispatcher);
	  d.showDialog(true,true);
	    
	 
    }//try
    catch (Exception e)
    {
      e.printStackTrace();	  
    }
  }
}
