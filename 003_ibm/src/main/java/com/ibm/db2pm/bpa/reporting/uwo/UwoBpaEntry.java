package com.ibm.db2pm.bpa.reporting.uwo;

import com.ibm.db2pm.bpa.framework.BpaFrameKey;
import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.bpa.reporting.uwo.online.BpaOnlineBrowser;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JDialog;

/**
 * Entry point for the UWO activity report: checks that data exists, asks for report parameters,
 * then runs HTML generation and the SQL browser.
 */
public final class UwoBpaEntry
{
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
      + "5724-F89\n"
      + "5724-F90\n"
      + "5655-J49\n"
      + "5655-J50\n"
      + "5697-H82\n\n"
      + "(C) Copyright Example Corp. 1985, 2009.\n";

  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
   
  /** parent BpaMain frame to work with */
  private BpaMainFrame parent = null;
  /** subsystem to collect data for */
  private Subsystem aSubsystem = null;
  /** parent key */
  private FrameKey parentKey = null;
  /*
   * used as title for the frames caption
   */
  private String sTitle =  null;
  
  public UwoBpaReportParameterDlg stopDlg = null;

  public ProcessExecutionStatusFrame generateDlg =null;

  /** frame key for this dialog */
  public UwoBpaFrameKey bpaFrameKey =  null;

  /** textual path. startdirectory for html related data files */
  private String targetText = null;
  
  /** xml path. startdirectory for xml related data files */
  String targetXml = null;
  
  /**
   * online browser used to generate the report from the xml target directory
   */
  BpaOnlineBrowser bpaOnlineBrowser = null;

  /**
   * Class constructor for empty UwoBpaEntry.
   */
  public UwoBpaEntry()
  {
    super();
  }

  /**
   * Class constructor for UwoBpaEntry.
   *
   * @param parent the parent frame used for modal dialog handling.
   */
  public UwoBpaEntry(BpaMainFrame parent, Subsystem aSubsystem, FrameKey parentKey)
  {
    super();
    this.parent = parent;
	this.setParentKey(parentKey);
    this.setSubsystem(aSubsystem);
  }

  /**
   * sets textual and xml target directories
   * @param targetText
   * @param targetXml
   */
  public void setTargetDirectories(String targetText, String targetXml)
  {
    this.targetText = targetText;
    this.targetXml = targetXml;
  }
  
  private void expandPathsWithDatabaseName(String databaseName)
  {
    // String.valueOf turns an unset target into "null". Each call appends again, so "/rep" with
    // "DB1" gives "/rep/DB1", and a second call gives "/rep/DB1/DB1".
    this.targetText = String.valueOf(this.targetText) +  "" + System.getProperty("file.separator") + "" + databaseName  ;
    this.targetXml = String.valueOf(this.targetXml) +  "" + System.getProperty("file.separator") + "" + databaseName  ;
  }
  
  protected void generateActivityReport()
  {
    // open status dialog
    Rectangle rect;
    // An existing status dialog is only brought to front. Both threads below still start on either
    // branch, so every call starts a new generation run.
    if(generateDlg==null)
    {
      // create a new dialog
      generateDlg=new ProcessExecutionStatusFrame(parent,
    		                                     bpaFrameKey,
                                                 getSubsystem(),
                                                 new File(targetText),
                                                 new File(targetXml),
                                                 stopDlg.getParameters());
      // initialize the dialog
      generateDlg.initialize();
      generateDlg.setTitle(sTitle);
      generateDlg.pack();
      // set fixed size 
      generateDlg.setSize(500,362);
      generateDlg.invalidate();
      generateDlg.repaint();
      // pack() has already chosen a size, so bounds are set again to keep the position but force
      // 500 x 362.
      rect=generateDlg.getBounds();
      rect.height=362;
      rect.width=500;
      generateDlg.setBounds(rect);
      // show the new status dialog
      generateDlg.show();
    }
    else
    {
      // restore the existing status dialog and bring it to front
      generateDlg.setState(Frame.NORMAL);
      generateDlg.toFront();
    }
    
    /* generate html report */
    Thread threadHtml =
      new Thread()
      {
        public void run()
        {
          TraceRouter.println(TraceRouter.BPA, TraceRouter.COMPLETE,
            "UwoBpaEntry.generateActivityReport(): starting with html report" +
            this.getName());
          generateDlg.generateActivityProcess();
        }
      };
    threadHtml.start();
    
    /* generate and display sql file */
    Thread thredSQL =
            new Thread()
            {
              public void run()
              {
                TraceRouter.println(TraceRouter.BPA, TraceRouter.COMPLETE,
                  "UwoBpaEntry.generateActivityReport(): starting with sql browser" +
                  this.getName());
                // The browser is created once and reused. Its target directory and parameters are
                // reset on every run.
                if(bpaOnlineBrowser==null)
                {
                  bpaOnlineBrowser=new BpaOnlineBrowser(parent,getSubsystem());
                } 
                bpaOnlineBrowser.setTargetDirectory(new File(targetXml));
                bpaOnlineBrowser.setParameters(generateDlg.getParameters());
                bpaOnlineBrowser.generateReport();
              }
            };
          thredSQL.start(); 
  }
  
  /**
   * Returns the parentKey.
   *
   * @return the parent key
   */
  final FrameKey getParentKey()
  {
    return this.parentKey;
  }

  /**
   * Returns the subsystem.
   *
   * @return the subsystem
   */
  final Subsystem getSubsystem()
  {
    return this.aSubsystem;
  }

  /**
   * opens our dialog and executes action according to user
   * choice
   */
  public void manageDialogs()
  {
    // bpaFrameKey initialization
    bpaFrameKey = new UwoBpaFrameKey(this.getSubsystem());
    // Keys match on subsystem logic name only, so getFrame finds any status frame already open for
    // this subsystem.
    bpaFrameKey.setSubSystem(this.getSubsystem());
    // parentKey must be a BpaFrameKey. Any other key type throws ClassCastException here, outside
    // the try block.
    bpaFrameKey.setParent(((BpaFrameKey)getParentKey()).getParent());
    generateDlg = (ProcessExecutionStatusFrame)PMFrame.getFrame(bpaFrameKey);
    if(generateDlg==null)
    {
      try
      {
        // show the wait cursor while checking for available data
        parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // The constructor queries the database synchronously while the wait cursor is shown.
        ReportingConstraintChecker rcs = new ReportingConstraintChecker(this.aSubsystem);
        
        // Zero means no bufferpool rows in PWH, and also results from a failed query or a non-UDB
        // session.
        if (rcs.getCountDatabasesWithData() != 0)
        {
          // create user dialog for stoptime
          stopDlg = new UwoBpaReportParameterDlg(parent,getSubsystem());
          sTitle = String.valueOf(resNLSB1.getString("BPA_UWO_REPORTING_TITLE")) + " " + aSubsystem.getLogicName(); 
          stopDlg.setTitle(sTitle);
          stopDlg.setResizable(false);
          stopDlg.show();
          parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

          // process the stoptime user input
          if(stopDlg.isOkPressed())
          {
            if(stopDlg.isStopParamOK())
            {
              /*
               * extend the title with the database that is about to be processed
               * and append the database name to the target paths
               */
              Object databaseName = stopDlg.getParameters().get("DB_NAME");
              sTitle = sTitle + " - " + databaseName;
              this.expandPathsWithDatabaseName(databaseName.toString());

              // now that we know which database we're interested in, check for existence of a
              // target dir to us
              File f = new File(targetText);
              // mkdir creates only the last path level, so the parent target directory must
              // already exist.
              if (f.exists() == false) f.mkdir();
              f = new File(targetXml);
              
              generateActivityReport();
            }
          }
        }
        else
        {
          // there's no data logged in the subsystem to report on yet
          MessageBox messageBox = new MessageBox(new JDialog());
          messageBox.showMessageBox(5031);
        }
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
      finally
      {
        parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
    }
    else
    {
      // restore the existing status dialog and bring it to front
      generateDlg.setState(Frame.NORMAL);
      generateDlg.toFront();
    }
  }

  /**
   * cancel pressed in generation process -> notify it
   */
  public void onReportCancel()
  {
    /* notify that parser export process should be cancelled */
    this.generateDlg.onCancel();
  }
  /**
   * Sets the parentKey.
   *
   * @param newParentKey
   */
  final void setParentKey(FrameKey newParentKey)
  {
    this.parentKey = newParentKey;
  }
  /**
   * Sets the subSystem.
   *
   * @param aSubSystem the subSystem to be set
   */
  final void setSubsystem(Subsystem aSubSystem)
  {
    this.aSubsystem = aSubSystem;
  }
}
