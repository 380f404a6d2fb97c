/*
 * Opens an access-plan window for one SQL statement by driving the launcher classes through
 * reflection. The constructor stores alias, user id, password and SQL, registers this object as
 * the attach handler of AdminConnection_App, and sets up the server-side JDBC driver and the UI
 * manager. launchVEWindows then picks a launcher constructor that matches the version flag and
 * passes on the optional schema and refresh age. It then builds an AccessPlanFrame, whose layout
 * asks the launcher for the access-plan page. The flag, schema, refresh age and optimization level
 * are read only at launch, so they must be set before launchVEWindows is called.
 */
package com.ibm.db2pm.services.ve_client_udb.model;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonFrame;
import com.ibm.db2.tools.common.CommonMenu;
import com.ibm.db2.tools.common.CommonUIManager;
import com.ibm.db2.tools.common.GradientMenuBar;
import com.ibm.db2.tools.conn.ConnectionPoolManager;
import com.ibm.db2.tools.conn.Context;
import com.ibm.db2.tools.conn.UserInfo;
import com.ibm.db2.tools.shared.jdbc_ext.AdminConnectionOwner;
import com.ibm.db2.tools.shared.jdbc_ext.AdminConnection_App;
import com.ibm.db2.tools.shared.jdbc_ext.AttachHandlerInterface;
import com.ibm.db2.tools.shared.jdbc_ext.CCServerDriver;
import com.ibm.db2.tools.ve.VEAccessPlanPage;
import com.ibm.db2.tools.ve.VEInterface;
import com.ibm.db2.tools.ve.VELauncher;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.HeadlessException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class VE_API_User implements AttachHandlerInterface
   {

   /**
    * This is the driver for the custom build server-side JDBC driver
    */
   private CCServerDriver mCCAppDriver = null;

   /**
    * This is the launcher class for VE
    */
   private VELauncher mVeLauncher = null;
   /**
    * Access-plan page returned by the launcher's showAccessPlanPanel; it stays null when that call
    * fails, and launchVEWindows tests that null to decide whether to show the frame.
    */
   private VEAccessPlanPage mAccessPlan = null;


   protected String mAliasName;
   protected String mUserid;
   protected String mPassword;
   protected String mSql;
   /**
    * Chooses the path. False selects the three-argument String constructor and
    * showAccessPlanPanel(String); true selects the four-argument constructor and
    * showAccessPlanPanel(String, long).
    */
   protected boolean mLocalDB2GreaterOrEqualV9 = false;
   /**
    * The schema and refresh age are handed to the launcher only on the flag-true path and only
    * when non-empty; null or "" skips the call.
    */
   protected String mObjectSchema = null;
   protected String mRefreshAge = null;
   /**
    * Sent as a long to showAccessPlanPanel only on the flag-true path; if it is never set, -1 is
    * sent unchanged.
    */
   protected int mOptimizationLevel = -1;


   /**
    * Demo entry point with fixed connection values; the version flag stays false here, so the
    * three-argument launcher constructor is chosen.
    */
   public static void main(String[] args) {
	   
	   String h_aliasName = "sampledb";
	   String h_userid = "testuser";
	   String h_password = "<password>";
	   
	   // valid statement
	   String h_sql = "select count(*) from sysibm.sysviews";
	   
	   VE_API_User testVELauncher = new VE_API_User(h_aliasName, h_userid, h_password, h_sql);
	   testVELauncher.launchVEWindows();
   }
   
   /**
    * Only stores the values and initializes; no window appears until launchVEWindows is called.
    */
   public VE_API_User(String alias, String uid, String pwd, String sql) {
	   this.mAliasName = alias;
	   this.mUserid = uid;
	   mPassword = pwd;
	   mSql = sql;
	   initializeVE();
   }

   /**
    * Initialize the objects required to launch VE. This registers
    * this object as attach handler of AdminConnection_App and creates
    * the server-side JDBC driver.
    */
   private void initializeVE() {
	   // Registering here lets AdminConnection_App call back into getAttach and freeAttach when it
	   // needs a connection.
	   AdminConnection_App.setAttachHandler(this); 
      
      try
      {
         // Any Throwable, errors included, is printed and swallowed, so construction continues and
         // the UI manager below is still initialized.
         mCCAppDriver = new CCServerDriver();
         CCEnvironment.setCCServerJni(true);
      }
      catch(Throwable t)
      {
         System.out.println("VELauncher error -  text = " + t.getMessage());
      }
      CommonUIManager.initialize("");
   }

   protected void launchVEWindows() {
      try {
         // The launcher is loaded by name so its constructor can be chosen at run time by
         // parameter count.
         Class veClass = Class.forName(VE_CONSTANTS.VE_CLASS_NAME);

         Constructor[] constructors = veClass.getConstructors();
         Class[] parameters = (Class[])null;
         boolean found = false;
         // Stops at the first constructor that both matches the flag and instantiates without an
         // exception; a constructor whose call throws leaves found false, and the search goes on.
         for (int i = 0; i < constructors.length && !found; i++) {
            parameters = constructors[i].getParameterTypes();
            // With the flag false, a constructor such as (String, String, String) matches: it has
            // three parameters and the first type name contains "String".
            if (parameters.length == 3
                  && parameters[0].getName() != null
                  && parameters[0].getName().indexOf("String") >= 0
                  && isLocalDB2GreaterOrEqualV9() == false) { // VEL-like constructor
               try {
                  mVeLauncher = (VELauncher)constructors[i].newInstance(mAliasName, mUserid, mPassword);
                  // Set to true to indicate suitable constructor found
                  found = true;
               }
               catch (IllegalArgumentException e1) {
                  e1.printStackTrace();
               }
               catch (InvocationTargetException e1) {
                  e1.printStackTrace();
               }
            }
            else if (parameters.length == 4 && isLocalDB2GreaterOrEqualV9()) { // VE-like constructor
               // A fresh JFrame fills the frame parameter; HeadlessException is caught because
               // creating it fails where no display is available.
               try {
                  // Use any Frame Object as 4th parameter
                  mVeLauncher = (VELauncher)constructors[i].newInstance(mAliasName, mUserid, mPassword, new JFrame());
                  // Set to true to indicate suitable constructor found
                  found = true;
               }
               catch (HeadlessException e1) {
                  e1.printStackTrace();
               }
               catch (IllegalArgumentException e1) {
                  e1.printStackTrace();
               }
               catch (InvocationTargetException e1) {
                  e1.printStackTrace();
               }
            }
         }
      }
      catch (ClassNotFoundException e) {
         e.printStackTrace();
      }
      catch (InstantiationException e) {
         e.printStackTrace();
      }
      catch (IllegalAccessException e) {
         e.printStackTrace();
      }
      // Optional settings are applied by reflection, looked up by an exact String parameter type,
      // and only on the flag-true path.
      if (isLocalDB2GreaterOrEqualV9()) {
    	  if (mObjectSchema != null && mObjectSchema.length() > 0) {
			  try {
				  Method method = mVeLauncher.getClass().getMethod("setObjectSchema", new Class[] {mObjectSchema.getClass()});
				  try {
				     method.invoke(mVeLauncher, new Object[] {mObjectSchema});
				  }
				  catch (IllegalArgumentException e2) {
				     e2.printStackTrace();
				  }
				  catch (IllegalAccessException e2) {
				     e2.printStackTrace();
				  }
				  catch (InvocationTargetException e2) {
				     e2.printStackTrace();
				  }
			  }
			  catch (SecurityException e1) {
				  e1.printStackTrace();
			  }
			  catch (NoSuchMethodException e1) {
				  e1.printStackTrace();
			  }
	      }
		  if (mRefreshAge != null && mRefreshAge.length() > 0) {
	    	  try {
				  Method method = mVeLauncher.getClass().getMethod("setRefreshAge", new Class[] {mRefreshAge.getClass()});
				  try {
					 method.invoke(mVeLauncher, new Object[] {mRefreshAge});
				  }
				  catch (IllegalArgumentException e2) {
				     e2.printStackTrace();
				  }
				  catch (IllegalAccessException e2) {
				     e2.printStackTrace();
				  }
				  catch (InvocationTargetException e2) {
				     e2.printStackTrace();
				  }
			  }
	    	  catch (SecurityException e1) {
				  e1.printStackTrace();
			  }
			  catch (NoSuchMethodException e1) {
				  e1.printStackTrace();
			  }
		  }
      }
      // Constructing the frame runs makeLayout, which sets mAccessPlan and already shows the frame
      // when a page is returned; the check below shows it only for a non-null page.
      AccessPlanFrame frame = new AccessPlanFrame();
      if (mAccessPlan != null) {
         frame.setVisible(true);
      }
   }  

   /**
    * Class to hold the VE access plan. It is a separate frame with
    * its own menu bar.
    */
   private class AccessPlanFrame
      extends CommonFrame
      implements VEInterface
   {
      private static final long serialVersionUID = 1L;

      /**
       * Holds the current page; updateAccessPlan clears it and adds the replacement.
       */
      private JPanel mainPanel;

      private GradientMenuBar mainMenuBar = null;
      /**
       * Kept so updateAccessPlan can remove this menu before adding the one for the new page.
       */
      private CommonMenu accessPlanMenu = null;

      protected AccessPlanFrame()
      {
         super("Access plan", false);
         makeLayout();
      }

      /**
       * Lay out the frame
       */
      protected void makeLayout() {
        Container thecontainer = getContentPane();
        
        // Signature of "showAccessPlanPanel" differs between the launcher versions, so reflection is used
        if (isLocalDB2GreaterOrEqualV9()) {
          try {
            // The int level is boxed as a Long, and invoke unboxes it to the long parameter of
            // this signature.
            Method method = mVeLauncher.getClass().getMethod("showAccessPlanPanel", new Class[] {mSql.getClass(), long.class});
            try {
               mAccessPlan = (VEAccessPlanPage)method.invoke(mVeLauncher, new Object[] {mSql, new Long(mOptimizationLevel)});
            }
            catch (IllegalArgumentException e2) {
               e2.printStackTrace();
            }
            catch (IllegalAccessException e2) {
               e2.printStackTrace();
            }
            catch (InvocationTargetException e2) {
               e2.printStackTrace();
            }
          }
          catch (SecurityException e1) {
            e1.printStackTrace();
          }
          catch (NoSuchMethodException e1) {
            e1.printStackTrace();
          }
        }
        else {
          try {
            // The flag-false signature takes only the SQL text.
            Method method = mVeLauncher.getClass().getMethod("showAccessPlanPanel", new Class[] {mSql.getClass()});
            try {
               mAccessPlan = (VEAccessPlanPage)method.invoke(mVeLauncher, new Object[] {mSql});
            }
            catch (IllegalArgumentException e2) {
               e2.printStackTrace();
            }
            catch (IllegalAccessException e2) {
               e2.printStackTrace();
            }
            catch (InvocationTargetException e2) {
               e2.printStackTrace();
            }
          }
          catch (SecurityException e1) {
            e1.printStackTrace();
          }
          catch (NoSuchMethodException e1) {
            e1.printStackTrace();
          }
        }

        // If the launcher call failed or returned null, the frame stays empty and hidden, with no
        // menu bar or panel built.
        if (mAccessPlan == null) {
           return;
        }

        mainMenuBar = new GradientMenuBar();

        //obtain our own copy of the menu
        accessPlanMenu = mVeLauncher.getAccessPlanMenu(mAccessPlan);
        mainMenuBar.add(accessPlanMenu);
        setJMenuBar(mainMenuBar);

        mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        // Leaves a 5-pixel margin on each side of the page.
        mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        mainPanel.add(mAccessPlan, BorderLayout.CENTER);
 
        thecontainer.add(mainPanel);

        setSize(500, 300);
        setResizable(true);
        setVisible(true);
      }

      /**
       * Update the access plan display when a new SQL statement is explained
       * @param inAccessPlan VEAccessPlanPage - the new access plan
       */
      public void updateAccessPlan(VEAccessPlanPage inAccessPlan)
      {
         // Closes the old page's overview dialog before the page is dropped; this needs
         // mAccessPlan and mainPanel from a makeLayout that returned a page.
         mAccessPlan.closeOverviewDialog();
         mAccessPlan = inAccessPlan;
         mainPanel.removeAll();
         mainPanel.add(inAccessPlan);
         // After removeAll, validate and repaint make the new child be laid out and drawn.
         mainPanel.validate();
         mainPanel.repaint();

         //reference the new menu
         mainMenuBar.remove(accessPlanMenu);
         accessPlanMenu = mVeLauncher.getAccessPlanMenu(inAccessPlan);
         mainMenuBar.add(accessPlanMenu);
         mainMenuBar.validate();
      }

      /**
       * Update the node menu of the VE launcher.
       * @param fOperaterSelected boolean - an operator is selected
       * @param fOperandSelected boolean - an operand is selected
       * @param fOperatorSingleSelected boolean - a single operator is selected
       */
      public void updateNodeMenu(boolean fOperaterSelected, boolean fOperandSelected, boolean fOperatorSingleSelected)
      {
         // Passes the selection state straight to the launcher.
         mVeLauncher.updateNodeMenu(fOperaterSelected, fOperandSelected, fOperatorSingleSelected);
      }
   }

   /**
    * Callback from AdminConnection_App; the node number is ignored, and the connection comes from
    * the pool with empty user credentials.
    */
   public Connection getAttach(Context context, int aNodeNumber)
   {
      return getPool().getConnection(context, new UserInfo("", ""));
   }

   private ConnectionPoolManager getPool()
   {
      // Looks up the pool manager for an owner made from the local host name and the default
      // server port parsed as an integer, with 1 as the last argument; a non-numeric port string
      // makes Integer.valueOf throw NumberFormatException.
      ConnectionPoolManager conPoolManager = ConnectionPoolManager.MGetConnectionPoolManager(
                            new AdminConnectionOwner(CCEnvironment.getLocalHostName(), Integer.valueOf(CCEnvironment.getDefaultServerPortNumberString()), new UserInfo("", "")),
                            1);
      return conPoolManager;
   }

   /**
    * Returns the connection through the same pool lookup that getAttach used and passes on the
    * pool's boolean result.
    */
   public boolean freeAttach(Connection c)
   {
      return getPool().freeConnection(c);
   }

  /**
   * The user-info getters return empty strings; mUserid and mPassword reach only the launcher
   * constructor.
   */
  public String getFullName() {   
    return "";
  }

  public String getCurrentUserId() {
    return "";
  }

  public String getCurrentPassword() {
    return "";
  }

  /**
   * Always throws, so sign-in state cannot be queried through this object.
   */
  public boolean isSignedIn() throws RuntimeException
  {
     throw new RuntimeException("Method not supported");
  }
  
  public String getObjectSchema() {
	  return mObjectSchema;
  }
 
  public void setObjectSchema(String objectSchema) {
	  mObjectSchema = objectSchema;
  }
  
  public int getOptimizationLevel() {
	return mOptimizationLevel;
  }
  
  public void setOptimizationLevel(int optimizationLevel) {
	this.mOptimizationLevel = optimizationLevel;
  }
  
  public String getRefreshAge() {
	  return mRefreshAge;
  }

  public void setRefreshAge(String refreshAge) {
	  mRefreshAge = refreshAge;
  }
  
  /**
   * Both this setter and setLocalDB2GreaterOrEqualV9 write the same flag; either one must run
   * before launchVEWindows to take effect.
   */
  public void setLocalDb2GreaterOrEqualV9(boolean localDB2GreaterOrEqualV9)
  {
    mLocalDB2GreaterOrEqualV9 = localDB2GreaterOrEqualV9;
  }

  public boolean isLocalDB2GreaterOrEqualV9()
  {
    return mLocalDB2GreaterOrEqualV9;
  }

  public void setLocalDB2GreaterOrEqualV9(boolean localDB2GreaterOrEqualV9)
  {
    mLocalDB2GreaterOrEqualV9 = localDB2GreaterOrEqualV9;
  }
   
}
