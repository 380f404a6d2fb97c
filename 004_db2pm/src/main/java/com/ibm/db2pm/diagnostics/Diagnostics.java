package com.ibm.db2pm.diagnostics;

import com.ibm.db2pm.diagnostics.gui.Dialog;
import com.ibm.db2pm.diagnostics.gui.RemoteControl;
import com.ibm.db2pm.diagnostics.util.Config;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.swing.menu.XMLMenu;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * This is the main class for the DB2 Performance Monitor Diagnostics Tool.
 * Creator class is the DB2PM framework (com.ibm.db2pm.framework.basic.PMFrame)
 * In a standalone version, there is a main class to create a PMFrame and Diagnostics itself. 
 * This class handles the actions and key events of the remote control and its dialogs.
 */
public class Diagnostics implements DiagnosticsInterface, com.ibm.db2pm.diagnostics.model.CONST_Diagnostics {

  private PMFrame frame;
  private RemoteControl remoteControl;
  private Dialog saveDialog, sendDialog;
  private Timer timer;
  private Config config;
  private Trace trace;
  private Report report;
  // 0: no trace, 1: trace exists, 2: trace is recording
  private int traceState;  
  private String iHelpIDStem = null;
  
  /**
   * Constructor.
   * @param frame
   * @param properties
   */
  public Diagnostics(PMFrame frame, Properties properties) {
    this.frame = frame;
    // initializes config
    config = new Config(properties);
    String sPath=System.getProperty("db2pm.path");
    
    String separator = com.ibm.db2pm.sysovw.model.CONST_SYSOVW.FILESEPARATOR;
    // If db2pm.path is unset, string concatenation puts the text "null" into this path.
    File dir = new File(com.ibm.db2pm.sysovw.model.CONST_SYSOVW.USER_PATH + separator + sPath +separator);
    // The directory must be set before the Trace below is created, because the trace path is built
    // from it.
    config.directory = dir.getAbsolutePath();
    // initializes the trace file
    trace = new Trace(config.directory + PATH_SEPARATOR + "trace.log");
    // Without mail, sendDialog stays null, so code using it must check for null or for isMail.
    if (config.isMail) {
      sendDialog = new Dialog(this, 1);
    }
    saveDialog = new Dialog(this, 0);
    // initializes the remote control
    remoteControl = new RemoteControl(this);
    remoteControl.setNoTrace();
    
    // The menu bar is reached through a fixed child path of the remote control (root pane, then
    // layered pane child 1, then child 0), so any change to RemoteControl's component layout
    // breaks these casts.
    XMLMenuBar menuBar = (XMLMenuBar) ((JLayeredPane) ((JRootPane) remoteControl.getComponent(0)).getComponent(1)).getComponent(0);
    int counterX = 0;
    int counterY = 0;
    // registers this as ActionListener of the items of the first two menus
    for (counterX = 0; counterX < 2; counterX++) {
      XMLMenu menu = (XMLMenu) menuBar.getComponent(counterX);
      for (counterY = 0; counterY < menu.getItemCount(); counterY++) {
        AbstractButton btn = menu.getItem(counterY);
        if (btn != null) {
          btn.addActionListener(this);
        }
      }
    }
    // Puts the remoteControl into the drag layer of the frame.
    frame.getLayeredPane().setPosition(remoteControl, JLayeredPane.DRAG_LAYER);
    // The timer ticks once a second into actionPerformed while a trace is recording.
    timer = new Timer(1000, this);
    // A trace file from an earlier run sets state 1, and the user is asked right away to send or
    // save it, delete it or keep it.
    if (trace.getFile().exists()) {
      traceState = 1;
      remoteControl.setTrace(trace.getDate(), trace.getSize());
      if (config.isMail) {
        showMessage(remoteControl, 4101, "diagnostics_senddialog", "diagnostics_deletetrace", "diagnostics_show");
      }
      else {
        showMessage(remoteControl, 4102, "diagnostics_savedialog", "diagnostics_deletetrace", "diagnostics_show");
      }
    }
  }
  
  /**
   * Invoked when an action occurs.
   */
  public void actionPerformed(ActionEvent e) {
    // The timer must be tested first, because a Swing Timer's action command is null unless set,
    // and the command.equals calls below would then fail.
    if (e.getSource().equals(timer)) {
      // Each tick adds the timer delay rather than measured time, so five ticks of 1000 ms add
      // 5000 to the duration.
      trace.addToDuration(timer.getDelay());
      remoteControl.setRecording(trace.getDuration(), trace.getSize());
    }
    else {
      String command = e.getActionCommand();
      // code for dispose RemoteControl
      if (command.equals("diagnostics_dispose")) {
        dispose();
      }
      // code for show RemoteControl
      if (command.equals("diagnostics_show")) {
        show();
      }
      // code for delete Trace
      if (command.equals("diagnostics_deletetrace")) {
        deleteTrace();
      }
      // code for start Trace
      if (command.equals("diagnostics_starttrace")) {
        startTrace();
      }
      // code for stop Trace
      else if (command.equals("diagnostics_stoptrace")) {
        stopTrace();
      }
      // code for show the Save Dialog
      else if (command.equals("diagnostics_savedialog")) {
        saveDialog();
      }
      // code for execute the Save Dialog commands
      // saves the report
      else if (command.equals("diagnostics_savedialog_ok")) {
        saveReport();
      }
      // disposes the saveDialog
      else if (command.equals("diagnostics_savedialog_cancel")) {
        saveDialog.dispose();
        remoteControl.show();
      }
      // shows JavaHelp for the saveDialog
      else if (command.equals("diagnostics_savedialog_help")) {
        try {
          JavaHelp.getHelp("diagnostics_savedialog");
        }
        catch (Exception exception) {
          TraceRouter.println(1L, 1, "Error in Diagnostics: getHelp(diagnostics_savedialog): " + exception.toString());
        }
      }
      // code for execute the Send Dialog commands
      // shows the sendDialog
      else if (command.equals("diagnostics_senddialog")) {
        sendDialog();
      }
      // sends the report
      else if (command.equals("diagnostics_senddialog_ok")) {
        sendReport();
      }
      // disposes the sendDialog
      else if (command.equals("diagnostics_senddialog_cancel")) {
        sendDialog.dispose();
        remoteControl.show();
      }
      // shows JavaHelp for the sendDialog
      else if (command.equals("diagnostics_senddialog_help")) {
        try {
          com.ibm.db2pm.services.model.JavaHelp.getHelp("diagnostics_senddialog");
        }
        catch (Exception exception) {
          TraceRouter.println(1L, 1, "Error in Diagnostics: getHelp(diagnostics_senddialog): " + exception.toString());
        }
      }
      // code for the help menu actions
      else if (command.equalsIgnoreCase("help.using") || command.equalsIgnoreCase("help.general") || command.equalsIgnoreCase("help.information")) {        
        try {
          if (command.equalsIgnoreCase("help.using")) {
            getUsingHelp();            
          }
          else if (command.equalsIgnoreCase("help.general")) {
            getPanelHelp();            
          }
          else if (command.equalsIgnoreCase("help.information")) {
        	  getProductInformation();           
          }
        }
        catch (Exception exception) {
          TraceRouter.println(1L, 1, "Diagnostics::actionPerformed(). exception occured: " + exception.toString());
        }
      }
    }
  }
  
  public void blabla(){
  	
  }

  /**
   * Gests the choosen File from the fileChooser.
   * 
   * @return chaoosen file.
   */
  private File choosenFile(JDialog parent) {    
    JFileChooser fileChooser = new JFileChooser(config.directory);
    com.ibm.db2pm.diagnostics.util.ZipFilter zipFileFilter=new com.ibm.db2pm.diagnostics.util.ZipFilter();
    fileChooser.setFileFilter(zipFileFilter);    
    if (fileChooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
      File file = fileChooser.getSelectedFile();
      // appends the extension only if it is missing
      if (!file.getName().toLowerCase().endsWith(".zip")) {
        file = new File(file.getAbsolutePath() + ".zip");
      }
      // Any answer other than 0 to the overwrite question returns null, which the caller treats
      // like a cancelled chooser.
      if (file.exists()) {
        if (new MessageBox(frame).showMessageBox(4109, 6, 2) != 0) {
          file = null;
        }
      }
      return file;
    }
    return null;
  }
  
  /**
   * Deletes the trace.
   * Tests if the trace is still recorded and if true stops it.
   * Sets the object trace to Null.
   * Logical deletion of the file in the Trace object.
   */
  private void deleteTrace() {
    // The recording is stopped first so that the state moves from 2 to 1 before the existence
    // test; if stopping fails, the state stays 2 and nothing is deleted.
    if (traceRecording()) {
      stopTrace();
    }
    if (traceExists()) {
      trace.delete();
      // After deletion the trace is null while the state is 0; startTrace creates a new one at the
      // same path.
      trace = null;
      traceState = 0;
      remoteControl.setNoTrace();
    }
  }
  
  /**
   * Disposes the remote control.
   * If a trace is recording or exists, the user is asked what to do with it first.
   */
  public void dispose() {
    if (traceRecording()) {
      if (isMail()) {
        showMessage(remoteControl, 4103, "diagnostics_senddialog", "diagnostics_deletetrace", "diagnostics_show");
      }
      else {
        showMessage(remoteControl, 4104, "diagnostics_savedialog", "diagnostics_deletetrace", "diagnostics_show");
      }
    }
    else if (traceExists()) {
      if (isMail()) {
        showMessage(remoteControl, 4105, "diagnostics_senddialog", "diagnostics_deletetrace", "diagnostics_show");
      }
      else {
        showMessage(remoteControl, 4106, "diagnostics_savedialog", "diagnostics_deletetrace", "diagnostics_show");
      }
    }
    else {
      // Without a trace the remote control is disposed here; after a prompt, the chosen answer decides.
      remoteControl.dispose();
    }
  }
  
  /**
   * Returns the Ancestor.
   * 
   * @return the frame
   */
  public JFrame getAncestor() {
    return frame;
  }
  
  /**
   * Gets Help over this specific Panel.
   * 
   * @see com.ibm.db2pm.services.model.JavaHelp
   * @throws Exception
   */
  private void getPanelHelp() throws Exception {
    JavaHelp.getHelp("diagnostics");
  }
  
  /**
   * Shows a dialog with some Information about the program.
   * 
   * @see com.ibm.db2pm.framework.basic.PMFrame
   * @throws Exception
   */
  private void getProductInformation() throws Exception {
    frame.getProductInformation();
  }
  
  /**
   * Method getUsingHelp. Gets help over the JavaHelp system.
   * 
   * @see com.ibm.db2pm.services.model.JavaHelp
   * @throws Exception
   */
  private void getUsingHelp() throws Exception {
    JavaHelp.getUsingHelp();
  }
  
  /**
   * Method isMail.
   * @return boolean
   */
  public boolean isMail() {
    return config.isMail;
  }
  
  /**
   * Invoked when a key has been pressed.
   * 
   * @param e KeyEvent
   */
  public void keyPressed(KeyEvent e) {
  }
  
  /**
   * Invoked when a key has been released.
   * 
   * @param keyEvent KeyEvent
   */
  public void keyReleased(KeyEvent keyEvent) {
    String cmd = null;
    
    try {     
      boolean isRemoteShowing = ((remoteControl != null) && remoteControl.isShowing());
      boolean isSaveDialogShowing = ((saveDialog != null) && saveDialog.isShowing());
      boolean isSendDialogShowing = ((sendDialog != null) && sendDialog.isShowing());
  
      /* handles the keys Enter, Esc and F1 */
      switch (keyEvent.getKeyCode()) {
        /* Enter */
        case KeyEvent.VK_ENTER :          
          if (isSendDialogShowing) {
            // Enter counts as OK only while a JTextField has focus and OK is enabled; Enter in any
            // other component, or in the save dialog, does nothing here.
            if (sendDialog.getFocusOwner() instanceof JTextField) {
              /* only when focus is into a text field */
              /* delegates to command actual action */
              if (sendDialog.bOK.isEnabled()) {
                cmd = "diagnostics_senddialog_ok";
              }
            }
            /* Call the action */
            if (cmd != null) {
              // A throwaway JDialog is the event source so that it never equals the timer and the
              // command branch handles it.
              actionPerformed(new ActionEvent(new JDialog(), 0, cmd));
            }
          }
          break;
        // Escape closes the innermost window first: the save dialog, then the send dialog, then
        // the remote control.
        case KeyEvent.VK_ESCAPE : {
          /* Esc */
          if (isSaveDialogShowing) {
            /* cancels the saveDialog */
            cmd = "diagnostics_savedialog_cancel";
          }
          else if (isSendDialogShowing) {
            /* cancels the sendDialog */
            cmd = "diagnostics_senddialog_cancel";
          }
          else if (isRemoteShowing) {
            /* disposes the remote control */
            cmd = "diagnostics_dispose";
          }
          /* Call the command action */
          if (cmd != null) {
            actionPerformed(new ActionEvent(new JDialog(), 0, cmd));
          }
          break;
        }
        case KeyEvent.VK_F1 : {
          /* F1 */
          if (isSaveDialogShowing) {
            // Focus owner names must match the component names set in Dialog; a null focus owner
            // throws here and is caught below.
            String componentName = saveDialog.getFocusOwner().getName();
            if ("bOK".equals(componentName)) {
              /* JavaHelp for the OK button */
              JavaHelp.getHelp("diagnostics_savedialog_ok");
            }
            else if ("bCancel".equals(componentName)) {
              /* JavaHelp for the Cancel button */
              JavaHelp.getHelp("diagnostics_savedialog_cancel");
            }
            else if ("bHelp".equals(componentName)) {
              /* JavaHelp for the HELP button */
              JavaHelp.getHelp("diagnostics_savedialog_help");
            }
            else if ("tAScenario".equals(componentName)) {
              /* JavaHelp for the Scenario field */
              JavaHelp.getHelp("diagnostics_savedialog_sceanrio");
            }
            else {
              /* JavaHelp for the Diagnostic area */
              JavaHelp.getHelp("diagnostics_savedialog_diagnostic");
            }
          }
          else if (isSendDialogShowing) {
            String componentName = sendDialog.getFocusOwner().getName();
            if ("bOK".equals(componentName)) {
              /* JavaHelp for the OK button */
              JavaHelp.getHelp("diagnostics_senddialog_ok");
            }
            else if ("bCancel".equals(componentName)) {
              /* JavaHelp for the Cancel button */
              JavaHelp.getHelp("diagnostics_senddialog_cancel");
            }
            else if ("bHelp".equals(componentName)) {
              /* JavaHelp for the HELP button */
              JavaHelp.getHelp("diagnostics_senddialog_help");
            }
            else if ("tAScenario".equals(componentName)) {
              /* JavaHelp for the Scenario field */
              JavaHelp.getHelp("diagnostics_senddialog_scenario");
            }
            else if ("tFSubject".equals(componentName)) {
              /* JavaHelp for the MAIL subject field */
              JavaHelp.getHelp("diagnostics_senddialog_subject");
            }
            else if ("tFTo".equals(componentName)) {
              /* JavaHelp for the MAIL recipient field */
              JavaHelp.getHelp("diagnostics_senddialog_to");
            }
            else {
              /* JavaHelp for the Diagnostic area */
              JavaHelp.getHelp("diagnostics_senddialog_diagnostic");
            }
          }
          else if (isRemoteShowing) {
            remoteControl.getFocusOwner().getName();
            JavaHelp.getHelp("diagnostics");            
          }
          break;
        }
      }
    }
    catch (Exception e) {
      TraceRouter.println(1L, 1, "Diagnostics::actionPerformed(). exception occured: " + e.toString());
    }
  }
  
  /**
   * Invoked when a key has been typed.
   * 
   * @param e KeyEvent
   */
  public void keyTyped(KeyEvent e) {
  }
  
  /**
   * Main method for standalone Diagnostics.
   * Shows the Diagnostics and a testframe.
   */
  public static void main(String[] args) {
    PMFrame frame = new PMFrame();
    Diagnostics diagnostics = new Diagnostics(frame, System.getProperties());
    frame.addWindowListener(new WindowAdapter() {

      public void windowClosing(WindowEvent e) {
        // Closing the standalone frame ends the whole JVM.
        System.exit(0);
      }
    });
    // Creates MenuBar and Menu for the standalone Diagnostics.
    JMenuBar menuBar = new JMenuBar();
    JMenu menu = new JMenu("Help");
    JMenuItem menuItem = new JMenuItem("Diagnostics");
    menuItem.setActionCommand("diagnostics_show");
    menuItem.addActionListener(diagnostics);
    menu.add(menuItem);
    menuBar.add(menu);
    frame.setJMenuBar(menuBar);
    frame.setSize(300, 100);
    frame.setVisible(true);
    // Creates the testframe.
    new TestTracing(frame, diagnostics);
  }
  
  /**
   * Shows the dialog for saving a Report (file).
   */
  private void saveDialog() {
    if (traceExists() || traceRecording()) {
      // Recording is stopped before the dialog opens so that the shown date and size describe the
      // finished trace.
      stopTrace();
      saveDialog.show(trace.getDateString() + " (" + trace.getSizeString() + ")");
    }
  }
  
  /**
   * Saves the report.
   * Creates a report, creates a File and persists the report to the File.
   * On failure error message.
   * On success deletes the trace and disposes the saveDialog.
   */
  private void saveReport() {
    if (traceExists()) {
      try {
        // The report is built before the file is chosen; if the chooser is cancelled, the trace
        // stays and the dialog stays open.
        report = new Report(trace, saveDialog.getDescription());
        File file = choosenFile(saveDialog);
        if (file != null) {
          report.save(file);
          deleteTrace();
          trace = null;
          traceState = 0;
          remoteControl.setNoTrace();
          saveDialog.dispose();
        }
      }
      catch (IOException e) {
        // On a write failure, the yes choice of message 4111 runs saveReport again with the same
        // trace.
        showMessage(saveDialog, 4111, "diagnostics_savereport", "diagnostics_dispose", "diagnostics_show");
      }
    }
  }
  
  /**
   * Shows the dialog for sending a Report (mail).
   */
  private void sendDialog() {
    // The send dialog is only created when mail is enabled in the constructor.
    if (traceExists()  || (traceRecording() && config.isMail)) {
      stopTrace();
      // Recording is stopped before the dialog opens so that the shown date and size describe the
      // finished trace.
      sendDialog.show(trace.getDateString() + " (" + trace.getSizeString() + ")");
    }
  }
  
  /**
   * Sends the report.
   * On failure error message.
   * On success sets the report and the object trace to null, deletes the trace,
   * disposes the sendDialog.
   */
  private void sendReport() {
    if (traceExists() && config.isMail) {
      try {
        report = new Report(trace, sendDialog.getDescription());
        report.send(config.mail, sendDialog.getRecipients(), sendDialog.getSubject());
        // The report is dropped after a successful send, while saveReport keeps its last report.
        report = null;
        deleteTrace();
        sendDialog.dispose();
      }
      catch (Exception e) {
    	showMessage(sendDialog, 4110, "diagnostics_sendreport", "diagnostics_dispose", "diagnostics_show");
      }
    }
  }
  
  /** 
   * Shows the remoteControl.
   */
  public void show() {
    remoteControl.show();
  }
  
  /**
   * Shows messages to the users. 
   * Evaluates the choosenCode (buttons) and decodes the commands.
   */
  private void showMessage(JDialog parent, int messageCode, String yesCode, String noCode, String cancelCode) {
    MessageBox messageBox = new MessageBox(frame);
    // The result 0, 1 or 2 selects the yes, no or cancel command; yes and no also dispose the
    // parent after their action.
    switch (messageBox.showMessageBox(messageCode, 8, 2)) {
      case 0 :
        if (yesCode.equals("diagnostics_deletetrace")) {
          deleteTrace();
          parent.dispose();
        }
        else if (yesCode.equals("diagnostics_senddialog")) {
          sendDialog();
          parent.dispose();
        }
        else if (yesCode.equals("diagnostics_savedialog")) {
          saveDialog();
          parent.dispose();
        }
        else if (yesCode.equals("diagnostics_sendreport")) {
          sendReport();
          parent.dispose();
        }
        else if (yesCode.equals("diagnostics_savereport")) {
          saveReport();
          parent.dispose();
        }
        break;
      case 1 :
        if (noCode.equals("diagnostics_deletetrace")) {
          deleteTrace();
          parent.dispose();
        }
        else if (noCode.equals("diagnostics_senddialog")) {
          sendDialog();
          parent.dispose();
        }
        else if (noCode.equals("diagnostics_savedialog")) {
          saveDialog();
          parent.dispose();
        }
        else if (noCode.equals("diagnostics_dispose")) {
          parent.dispose();
          remoteControl.show();
        }
        break;
      case 2 :
        if (cancelCode.equals("diagnostics_show")) {
          parent.show();
        }
        else if (cancelCode.equals("diagnostics_dispose")) {
          parent.dispose();
        }
        break;
    }
  }
  
  /**
   * Starts a new trace.
   * Creates a trace if necessary with some configurable default values.
   * Starts the timer.
   */
  private void startTrace() {
    if (!traceRecording()) {
      if (trace == null) {
        trace = new Trace(config.directory + PATH_SEPARATOR + "trace.log");
      }
      try {
        trace.start();
        // The state and the timer change only after start succeeds; on an IOException the previous
        // state is kept.
        traceState = 2;
        remoteControl.setRecording(trace.getDuration(), trace.getSize());
        timer.start();
      }
      catch (IOException exception) {
        new MessageBox(frame).showMessageBox(4112, 64, 0);
      }
    }
  }
  
  /**
   * Stops the recording trace. Ends the timer.
   * On failure error message.
   * On success shows recent trace in the remote control panel.
   */
  private void stopTrace() {
    if (traceRecording()) {
      try {
        trace.stop();
        // The state and the timer change only after stop succeeds; on an IOException the trace
        // counts as still recording.
        traceState = 1;
        remoteControl.setTrace(trace.getDate(), trace.getSize());
        timer.stop();
      }
      catch (IOException exception) {
        new MessageBox(frame).showMessageBox(4113, 64, 0);
      }
    }
  }
  
  /**
   * Tests if a trace exists (traceState 1).
   * 
   * @return boolean
   */
  private boolean traceExists() {
    // State 1 means a stopped trace exists; while recording, the state is 2, so this returns
    // false.
    if (traceState == 1) {
      return true;
    }
    else {
      return false;
    }
  }
  
  /**
   * Tests if the trace is recording (traceState 2).
   * 
   * @return boolean
   */
  private boolean traceRecording() {
    if (traceState == 2) {
      return true;
    }
    else {
      return false;
    }
  }

}
