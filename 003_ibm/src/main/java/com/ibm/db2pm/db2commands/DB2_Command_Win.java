/*
 * Provides a Swing frame where the user types a DB2 command into an editable history combo box,
 * sends it, and reads the response in a read-only text area. Send passes this window and the
 * current db2Command to a new DB2_Command_Executor and starts it. displayResult then appends
 * result lines from db2Command, or canned text when the db2pm.olm.mode system property is DEMO.
 * init loads the command history from PersistenceHandler under the subsystem name and
 * "DB2COMMAND". insertCommandInList keeps it most-recent-first without case-insensitive
 * duplicates, and dispose writes it back, so the constructor must set the subsystem before init
 * builds the lazily created components and shows the window.
 */
package com.ibm.db2pm.db2commands;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.log.LOG_WIN;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public class DB2_Command_Win extends CommonISFrame implements ActionListener, KeyListener, MouseListener, FocusListener
{
  private static final long serialVersionUID = 3869819245530811579L;

  private static final String COPYRIGHT_ =
    "Licensed Materials - Property of Example Corp\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n" +
    "\n" +
    "(C) Copyright Example Corp. 1985, 2009.\n";

  /**
   * Icon file name, handed to setIconImage in init.
   */
  public static final String image = "command.gif";

  /**
   * Command history in the combo box's order; init loads it before the combo box is built from it,
   * and storeCommands replaces it with the model's current contents.
   */
  private Vector comList;

  //
  // Db2 Command
  //
  public DB2Command db2Command;
  private ManagedSessionPool msp;
  /**
   * First persistence key, set in init to the subsystem name; a null name skips loading the stored
   * history.
   */
  private String persistKey1;
  /**
   * Second persistence key; together with persistKey1 it selects one stored command list per
   * subsystem.
   */
  private static final String persistKey2 = "DB2COMMAND";

  // NLS resource bundle
  public static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

  public String executionMessage = null;
  private DB2_Command_Executor db2CommandExecutor = null;
  public HostConnectionException executorException;
  private boolean waitForExecutor;

  private JPanel ivjJFrameContentPane = null;
  private JButton ivjButtonClose = null;
  private JButton ivjButtonHelp = null;
  private JButton ivjButtonSend = null;
  private JComboBox ivjComboBoxCommandInput = null;
  private JLabel ivjLabelCommandWindow = null;
  private JLabel ivjLabelRespond = null;
  private JPanel ivjPanelButtons = null;
  private JScrollPane ivjScrollPaneRespond = null;
  private JTextArea ivjTextAreaRespond = null;

  /**
   * Default constructor.
   */
  public DB2_Command_Win()
  {
    super();
  }

  /**
   * Constructor with keys.
   */
  public DB2_Command_Win(DB2_Command_Win_FrameKey frameKey, Subsystem newSubsystem)
  {
    // The title is built as "<logic name> - <function name>". aSubsystem is assigned before init
    // because init reads the subsystem name for the persistence key and the construction ends with
    // the window being shown.
    super(frameKey.getParent(), frameKey, newSubsystem, newSubsystem.getLogicName()+" - "+DB2_Command_WinNLS.DB2COM_FUNCTION_NAME);
    aSubsystem = newSubsystem;
    init();
  }

  /**
   * actionPerformed
   */
  @Override
  public void actionPerformed(ActionEvent event)
  {
    String cmd = event.getActionCommand();

    if (cmd.equals(resNLSB1.getString("db2com_Close")))
    {
      // Hiding before dispose, which goes through the override below and persists the command
      // history.
      setVisible(false);
      dispose();
    }
    else if (cmd.equals(resNLSB1.getString("Help")))
    {
      try
      {
        // Help failures are only traced, so the window stays usable if help cannot open.
        getPanelHelp();
      }
      catch (Exception e)
      {
        TraceRouter.println(TraceRouter.DB2COMMAND, TraceRouter.CALL, "Could not invoke Help for DB2 Command");
      }
    }
    else if (cmd.equals(resNLSB1.getString("db2com_Send")))
    {
      // A fresh executor is created for every Send; actionPerformed returns immediately after
      // start without waiting for it.
      db2CommandExecutor = new DB2_Command_Executor(this, db2Command);
      db2CommandExecutor.start();
    }
    else if (cmd.equals(resNLSB1.getString("db2com_comboBoxChanged")))
    {
      // a changed combo box selection needs no action
    }
    else if (cmd.equals(resNLSB1.getString("logWin_Clear")))
    {
      clearOutput();
    }

  }

  /**
   * Popup triggers arrive on press on some platforms and on release on others, so the three mouse
   * handlers all route here and only a real trigger shows the menu.
   */
  private void checkPopupMenu(MouseEvent event)
  {
    if (event.isPopupTrigger()==true)
    {
      JPopupMenu popup = new JPopupMenu();
      // The item's text is also its action command, which is what lets actionPerformed match it to
      // the clear branch.
      final JMenuItem mi = new JMenuItem(resNLSB1.getString("logWin_Clear"));
      mi.addActionListener(this);
      popup.add(mi);

      popup.show(event.getComponent(), event.getX(), event.getY());
    }
  }

  public void clearOutput()
  {
    getTextAreaRespond().setText("");
  }

  public void displayResult(int lines)
  {
    TraceRouter.println(TraceRouter.DB2COMMAND, TraceRouter.ERROR, "DISPLAY result of DB2 Command");
    String prop = System.getProperty("db2pm.olm.mode");
    // Demo mode is chosen case-insensitively, so "demo" and "Demo" both match; in that mode
    // db2Command is never read.
    if (prop != null && NLSUtilities.toUpperCase(prop).equals("DEMO"))
    {
      getTextAreaRespond().append("\n");
      getTextAreaRespond().append("-------------------------------------------\n");
      getTextAreaRespond().append("\n");
      // In demo mode a value of 0 selects the canned trace summary, and every other value shows
      // the not-supported text.
      if (lines == 0)
      {
        getTextAreaRespond().append("DSNW127I  -CURRENT TRACE ACTIVITY IS - \n");
        getTextAreaRespond().append("TNO TYPE   CLASS        DEST QUAL\n");
        getTextAreaRespond().append("01  MON    01,02,03,07, OP1  NO  \n");
        getTextAreaRespond().append("01         08    \n");
        getTextAreaRespond().append("02  ACCTG  01,02,03,07, OP2  NO \n");
        getTextAreaRespond().append("2         08 \n");
        getTextAreaRespond().append("03  AUDIT  01           OP3  NO \n");
        getTextAreaRespond().append("04  MON    30           OP3  NO   \n");
        getTextAreaRespond().append("05  STAT   04           OP3  NO \n");
        getTextAreaRespond().append("06  STAT   03           OP3  NO   \n");
        getTextAreaRespond().append("07  PERFM  30           OP3  NO\n");
        getTextAreaRespond().append("*********END OF DISPLAY TRACE SUMMARY DATA*********\n");
        getTextAreaRespond().append("DSN9022I  -DSNWVCM1 '-DIS TRACE' NORMAL COMPLETION\n");
      }
      else
      {
        getTextAreaRespond().append(resNLSB1.getString("Command_not_supported_in_D"));
        getTextAreaRespond().append(resNLSB1.getString("Please_fill_in_'DIS_TRACE'"));
      }
    }
    else
    {
      // A HostConnectionException from getResult is only traced, so lines appended before the
      // failure stay in the text area.
      try
      {
        TraceRouter.println(TraceRouter.DB2COMMAND, TraceRouter.ERROR, "DB2 Command displayResult 1");
        getTextAreaRespond().append("\n");
        getTextAreaRespond().append("-------------------------------------------\n");
        getTextAreaRespond().append("\n");
        if (lines > 0)
        {
          for (int i = 0; i < lines;i++)
          {
            getTextAreaRespond().append(db2Command.getResult(i)+"\n");
          }
        }
        else
        {
          TraceRouter.println(TraceRouter.DB2COMMAND, TraceRouter.ERROR, "DB2 Command displayResult NO response available!");
          getTextAreaRespond().append(resNLSB1.getString("NO_response_available!!_n"));
        }
        // Moving the caret to the document end scrolls the area so the newest output is visible.
        getTextAreaRespond().setCaretPosition(getTextAreaRespond().getDocument().getLength());
      }
      catch (HostConnectionException hce)
      {
        TraceRouter.println(TraceRouter.DB2COMMAND, TraceRouter.ERROR, hce.getMessage());
      }
    }
  }

  /**
   * dispose; stores the command list before closing.
   */
  @Override
  public void dispose()
  {
    storeCommands();
    super.dispose();
  }

  /**
   * executeCommand_OLD
   */
  private void executeCommand_OLD(String db2_command)
  {
  String prop = System.getProperty("db2pm.olm.mode");
  if (prop != null && NLSUtilities.toUpperCase(prop).equals("DEMO"))
  {
    StringTokenizer tokenizer = new StringTokenizer(db2_command);
    String[] commandToken = new String[5];
    int nr = 0;
    int lines = 0;
    while (tokenizer.hasMoreTokens())
    {
      commandToken[nr++] = tokenizer.nextToken();
    }
    if (nr !=2)
    {
      lines = 1;
    }
    else
    {
      if (NLSUtilities.toUpperCase(commandToken[0]).indexOf("DIS") != -1 &&
          NLSUtilities.toUpperCase(commandToken[1]).equals("TRACE"))
      {
        lines = 0;
      }
      else
      {
        lines = 1;
      }
    }
    displayResult(lines);
    return;
  }
    try
    {
      msp = aSubsystem.getSessionPool();
      Session hostSession = msp.lockSession();
      LOG_WIN.displayMessage("Create DB2 Command in host connection");
      db2Command = hostSession.createDB2Command(db2_command);
      TraceRouter.println(TraceRouter.DB2COMMAND, TraceRouter.ERROR, "Perform db2 command execution in a separate thread");
      LOG_WIN.displayMessage("Execute DB2 Command in host connection");
      executionMessage = null;
      waitForExecutor = true;
      db2CommandExecutor = new DB2_Command_Executor(this, db2Command);
      db2CommandExecutor.start();

      while (waitForExecutor)
      {
        TraceRouter.println(TraceRouter.DB2COMMAND, TraceRouter.ERROR, "db2 command wait until thread is running");
        try
        {
        Thread.sleep(1000);
        }
        catch (InterruptedException e)
        {
        }
      }

      LOG_WIN.displayMessage("DB2 Command executed!");
      TraceRouter.println(TraceRouter.DB2COMMAND, TraceRouter.ERROR, "executor Thread terminated");
      if (executionMessage == null)
      {
        LOG_WIN.displayMessage("DB2 Command: no error");
        int lines = db2Command.lines();
        TraceRouter.println(TraceRouter.DB2COMMAND, TraceRouter.ERROR, "Lines of result of DB2 Command: "+lines+"!");
        displayResult(lines);
        insertCommandInList(db2_command);
      }
      else
      {
        LOG_WIN.displayMessage("DB2 Command: error or warning");
        if (executorException.getReturnCode()==4 && executorException.getReasonCode()==13)
          {
          int lines = db2Command.lines();
          TraceRouter.println(TraceRouter.DB2COMMAND, TraceRouter.ERROR, "rc/rs: 4/13. But display anyway: "+
                              "Lines of result of DB2 Command: "+lines+"!");
          displayResult(lines);
        }
        else
        {
          String mesg = resNLSB1.getString(resNLSB1.getString("db2com_Error")) + executorException.getReturnCode() + "/" + executorException.getReasonCode() + resNLSB1.getString(resNLSB1.getString("db2com_Error2")) + executorException.getMessage();
          msg.showMessageBox(mesg);
        }
      }
      msp.releaseSession(hostSession);

    }
    catch (HostConnectionException hce)
    {
        TraceRouter.println(TraceRouter.DB2COMMAND, TraceRouter.ERROR, hce.getMessage());
    }
  }

  @Override
  protected void finalize()
  {
  }

  public void focusGained(FocusEvent e)
  {
  }

  public void focusLost(FocusEvent e)
  {
  }

  /**
   * Return the ButtonClose property value.
   * @return JButton
   */
  private JButton getButtonClose()
  {
    // Each lazy getter builds its component once and caches it in the field. A failure is only
    // traced by handleException, and the field is returned as it stands.
    if (ivjButtonClose == null)
    {
      try
      {
        ivjButtonClose = new JButton(DB2_Command_WinNLS.DB2COM_CLOSE);
        ivjButtonClose.setName("ButtonClose");
        // Action, key and focus listeners all point at this window; the key listener lets Enter on
        // the focused button trigger it in keyReleased.
        ivjButtonClose.addActionListener(this);
        ivjButtonClose.addKeyListener(this);
        ivjButtonClose.addFocusListener(this);
        ivjButtonClose.setMnemonic('C');
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjButtonClose;
  }

  /**
   * Return the ButtonHelp property value.
   * @return JButton
   */
  private JButton getButtonHelp()
  {
      if (ivjButtonHelp == null)
      {
        try
        {
          ivjButtonHelp = new JButton(DB2_Command_WinNLS.DB2COM_HELP);
          ivjButtonHelp.setName("ButtonHelp");
          ivjButtonHelp.addActionListener(this);
          ivjButtonHelp.addKeyListener(this);
          ivjButtonHelp.addFocusListener(this);
        }
        catch (Throwable ivjExc)
        {
          handleException(ivjExc);
        }
      }
      return ivjButtonHelp;
   }

  /**
   * Return the ButtonSend property value.
   * @return JButton
   */
  JButton getButtonSend()
  {
    if (ivjButtonSend == null)
    {
      try
      {
        ivjButtonSend = new JButton(DB2_Command_WinNLS.DB2COM_SEND);
        ivjButtonSend.setName("ButtonSend");
        ivjButtonSend.setMnemonic('S');
        ivjButtonSend.addActionListener(this);
        ivjButtonSend.addKeyListener(this);
        ivjButtonSend.addFocusListener(this);
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjButtonSend;
  }

  /**
   * Return the ComboBoxCommandInput property value.
   * @return JComboBox
   */
  JComboBox getComboBoxCommandInput()
  {
    // Must not be called before init has loaded comList, because the combo box model is built from
    // that vector.
    if (ivjComboBoxCommandInput == null)
    {
      try
      {
        ivjComboBoxCommandInput = new JComboBox(comList);
        ivjComboBoxCommandInput.setName("DB2_Commands_WIN_EFinput");
        // Editable so new commands can be typed as well as picked from the history. The editor's
        // inner components get their own listeners in init.
        ivjComboBoxCommandInput.setEditable(true);
        ivjComboBoxCommandInput.addActionListener(this);
        ivjComboBoxCommandInput.addKeyListener(this);
        ivjComboBoxCommandInput.addFocusListener(this);
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjComboBoxCommandInput;
  }

  /**
   * Return the JFrameContentPane property value.
   * @return JPanel
   */
  private JPanel getFrameContentPane()
  {
    // Five-row grid: the input label spans both columns, the combo box and Send share row 1, then
    // the response label, the response area and the button panel follow.
    if (ivjJFrameContentPane == null)
    {
      try
      {
        ivjJFrameContentPane = new JPanel();
        ivjJFrameContentPane.setName("JFrameContentPane");
        ivjJFrameContentPane.setLayout(new GridBagLayout());

        GridBagConstraints constraintsLabelCommandWindow = new GridBagConstraints();
        constraintsLabelCommandWindow.gridx = 0;
        constraintsLabelCommandWindow.gridy = 0;
        constraintsLabelCommandWindow.gridwidth = 2;
        constraintsLabelCommandWindow.anchor = GridBagConstraints.NORTHWEST;
        constraintsLabelCommandWindow.weightx = 1.0D;
        constraintsLabelCommandWindow.insets = new Insets(10, 10, 0, 0);
        ivjJFrameContentPane.add(getLabelCommandWindow(), constraintsLabelCommandWindow);

        GridBagConstraints constraintsComboBoxCommandInput = new GridBagConstraints();
        constraintsComboBoxCommandInput.gridx = 0;
        constraintsComboBoxCommandInput.gridy = 1;
        // The horizontal fill with weight 1 lets the input field take the row's width while Send
        // keeps its preferred size in column 1.
        constraintsComboBoxCommandInput.fill = GridBagConstraints.HORIZONTAL;
        constraintsComboBoxCommandInput.anchor = GridBagConstraints.NORTHWEST;
        constraintsComboBoxCommandInput.weightx = 1.0D;
        constraintsComboBoxCommandInput.insets = new Insets(10, 10, 0, 0);
        ivjJFrameContentPane.add(getComboBoxCommandInput(), constraintsComboBoxCommandInput);

        GridBagConstraints constraintsButtonSend = new GridBagConstraints();
        constraintsButtonSend.gridx = 1;
        constraintsButtonSend.gridy = 1;
        constraintsButtonSend.anchor = GridBagConstraints.NORTHEAST;
        constraintsButtonSend.insets = new Insets(10, 10, 0, 10);
        ivjJFrameContentPane.add(getButtonSend(), constraintsButtonSend);

        GridBagConstraints constraintsLabelRespond = new GridBagConstraints();
        constraintsLabelRespond.gridx = 0;
        constraintsLabelRespond.gridy = 2;
        constraintsLabelRespond.gridwidth = 2;
        constraintsLabelRespond.anchor = GridBagConstraints.NORTHWEST;
        constraintsLabelRespond.insets = new Insets(10, 10, 0, 0);
        ivjJFrameContentPane.add(getLabelRespond(), constraintsLabelRespond);

        GridBagConstraints constraintsScrollPaneRespond = new GridBagConstraints();
        constraintsScrollPaneRespond.gridx = 0;
        constraintsScrollPaneRespond.gridy = 3;
        constraintsScrollPaneRespond.gridwidth = 2;
        // The fill in both directions with weighty 1 gives the response area all extra height when
        // the frame is resized.
        constraintsScrollPaneRespond.fill = GridBagConstraints.BOTH;
        constraintsScrollPaneRespond.anchor = GridBagConstraints.NORTHWEST;
        constraintsScrollPaneRespond.weightx = 1.0D;
        constraintsScrollPaneRespond.weighty = 1.0D;
        constraintsScrollPaneRespond.insets = new Insets(10, 10, 0, 10);
        ivjJFrameContentPane.add(getScrollPaneRespond(), constraintsScrollPaneRespond);

        GridBagConstraints constraintsPanelButtons = new GridBagConstraints();
        constraintsPanelButtons.gridx = 0;
        constraintsPanelButtons.gridy = 4;
        constraintsPanelButtons.gridwidth = 2;
        constraintsPanelButtons.anchor = GridBagConstraints.SOUTHEAST;
        constraintsPanelButtons.weightx = 1.0D;
        constraintsPanelButtons.insets = new Insets(10, 0, 10, 10);
        ivjJFrameContentPane.add(getPanelButtons(), constraintsPanelButtons);
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjJFrameContentPane;
  }

  /**
   * Return the LabelCommandWindow property value.
   * @return JLabel
   */
  private JLabel getLabelCommandWindow()
  {
    if (ivjLabelCommandWindow == null)
    {
      try
      {
        ivjLabelCommandWindow = new JLabel(DB2_Command_WinNLS.DB2COM_COMMAND_INPUT);
        ivjLabelCommandWindow.setName("LabelCommandWindow");
        // This mnemonic only moves focus once init has set the label's target to one of the combo
        // box's inner components.
        ivjLabelCommandWindow.setDisplayedMnemonic('i');
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjLabelCommandWindow;
  }

  /**
   * Return the LabelRespond property value.
   * @return JLabel
   */
  private JLabel getLabelRespond()
  {
    if (ivjLabelRespond == null)
    {
      try
      {
        ivjLabelRespond = new JLabel(DB2_Command_WinNLS.DB2COM_RESPONSE_IS);
        ivjLabelRespond.setName("LabelRespond");
        // Ties mnemonic 'r' to the response area, which is why the text area is made focusable.
        ivjLabelRespond.setLabelFor(getTextAreaRespond());
        ivjLabelRespond.setDisplayedMnemonic('r');
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjLabelRespond;
  }

  /**
   * Returns the inherited message box instance.
   */
  public MessageBox getMessageBox()
  {
    return msg;
  }

  /**
   * Return the PanelButtons property value.
   * @return JPanel
   */
  private JPanel getPanelButtons()
  {
    if (ivjPanelButtons == null)
    {
      try
      {
        ivjPanelButtons = new JPanel();
        ivjPanelButtons.setName("PanelButtons");
        // The nested getPanelButtons calls below return the panel just assigned, because the field
        // is set before them, so they add to this same panel.
        ivjPanelButtons.setLayout(new GridBagLayout());

        GridBagConstraints constraintsButtonClose = new GridBagConstraints();
        constraintsButtonClose.gridx = 0;
        constraintsButtonClose.gridy = 0;
        constraintsButtonClose.anchor = GridBagConstraints.NORTHWEST;
        getPanelButtons().add(getButtonClose(), constraintsButtonClose);

        GridBagConstraints constraintsButtonHelp = new GridBagConstraints();
        constraintsButtonHelp.gridx = 1;
        constraintsButtonHelp.gridy = 0;
        constraintsButtonHelp.anchor = GridBagConstraints.NORTHWEST;
        constraintsButtonHelp.insets = new Insets(0, 5, 0, 0);
        getPanelButtons().add(getButtonHelp(), constraintsButtonHelp);
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjPanelButtons;
  }

  /**
   * Gets the printable panels. In this case we have none, but need to override the method.
   * @return CommonISPrintPanels
   */
  @Override
  public CommonISPrintPanels getPrintablePanels()
  {
     //No printable panel, since it is a command window.
     return null;
  }

  /**
   * Return the ScrollPaneRespond property value.
   * @return JScrollPane
   */
  private JScrollPane getScrollPaneRespond()
  {
    if (ivjScrollPaneRespond == null)
    {
      try
      {
        ivjScrollPaneRespond = new JScrollPane();
        ivjScrollPaneRespond.setName("ScrollPaneRespond");
        ivjScrollPaneRespond.setViewportView(getTextAreaRespond());
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjScrollPaneRespond;
  }

  /**
   * Gets the subsystem.
   * @return Subsystem
   */
  @Override
  public Subsystem getSubsystem()
  {
    return aSubsystem;
  }

  private JTextArea getTextAreaRespond()
  {
    if (ivjTextAreaRespond == null)
    {
      try
      {
        // 20 rows and 30 columns set the preferred size; the area is read-only, so only
        // displayResult and clearOutput change its text.
        ivjTextAreaRespond = new JTextArea("",20,30);
        ivjTextAreaRespond.setName("TextAreaRespond");
        ivjTextAreaRespond.setEditable(false);
        ivjTextAreaRespond.setFocusable(true);
        ivjTextAreaRespond.removeAll();
        // The mouse listener is what enables the Clear popup on the response area.
        ivjTextAreaRespond.addMouseListener(this);
        ivjTextAreaRespond.addKeyListener(this);
        ivjTextAreaRespond.addFocusListener(this);
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjTextAreaRespond;
  }

  /**
   * getWindow
   */
  public static DB2_Command_Win getWindow(Subsystem aSubsystem, String regName)
  {
    DB2_Command_Win aDB2_Command_Win = null;

    if (aSubsystem == null) return null;

    aDB2_Command_Win = (DB2_Command_Win)aSubsystem.iUserObjectList.get(regName);

    if (aDB2_Command_Win!=null)
    {
      aDB2_Command_Win.toFront();
    }
    else
    {
      try
      {
        // If the constructor throws PMInternalException, the exception is traced and null is
        // returned.
        aDB2_Command_Win = new DB2_Command_Win(new DB2_Command_Win_FrameKey("izi", "ola"), aSubsystem);
      }
      catch (PMInternalException e)
      {
        TraceRouter.println(TraceRouter.DB2COMMAND, TraceRouter.ERROR, "Could not create DB2 Command window: " + e);
      }
    }

    return aDB2_Command_Win;
  }

  private void handleException(Throwable exception)
  {
    // Only traces the problem; callers carry on with whatever their field holds.
    TraceRouter.println(TraceRouter.DB2COMMAND, TraceRouter.ERROR, exception.toString());
  }

  /**
   * init
   */
  private void init()
  {
    // setIconImage takes the icon file name here, as provided by the frame base class.
    setIconImage(image);

    persistKey1 = aSubsystem.getName();
    // persistKey2 is a non-null constant, so in practice only a null subsystem name takes the
    // trace branch and leaves comList null.
    if (persistKey1 != null && persistKey2 != null)
    {
      comList = (Vector)PersistenceHandler.getPersistentObject(persistKey1, persistKey2);
    }
    else
    {
      TraceRouter.println(TraceRouter.DB2COMMAND, TraceRouter.ERROR, "B3-4 DB2 command init: persistKey1: "+persistKey1);
      TraceRouter.println(TraceRouter.DB2COMMAND, TraceRouter.ERROR, "B3-4 DB2 command init: persistKey2: "+persistKey2);
    }
    // Covers both a missing stored list and the skipped load, so the combo box always gets a
    // vector.
    if (comList == null)
    {
      comList = new Vector();
    }

    this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    addKeyListener(this);

    setSize(426, 301);
    // Building the content pane creates the combo box from comList, so this must follow the
    // history load above.
    setContentPane(getFrameContentPane());

    // listen on the combo box's inner components and label the last one
    for (int i=0; i<getComboBoxCommandInput().getComponentCount(); i++)
    {
      getComboBoxCommandInput().getComponent(i).addKeyListener(this);
      getComboBoxCommandInput().getComponent(i).addFocusListener(this);
      if (i==getComboBoxCommandInput().getComponentCount()-1)  getLabelCommandWindow().setLabelFor(getComboBoxCommandInput().getComponent(i));
    }

    // The constructor therefore ends with the window on screen.
    this.setVisible(true);
  }

  /**
   * insertCommandInList
   */
  public void insertCommandInList(String command)
  {
    ComboBoxModel cbm = getComboBoxCommandInput().getModel();
    int size = cbm.getSize();

    int pos=0;
    boolean found = false;
    if (size>0)
    {
      do
      {
        // The cast requires every history element to be a String, including entries restored from
        // persistence.
        if (((String)cbm.getElementAt(pos)).equalsIgnoreCase(command)) found=true;
        else pos++;
      }
      while (pos<size && !found);
    }

    if (found)
    {
      getComboBoxCommandInput().removeItemAt(pos);
    }
    getComboBoxCommandInput().insertItemAt(command,0);
    getComboBoxCommandInput().setSelectedIndex(0);
  }

  public void keyPressed(KeyEvent keyEvent)
  {

  }

  /**
   * Handles keys on release for every component this window listens to. Escape goes through the
   * Close button, so closing takes the same path as a click and persists the history.
   */
  public void keyReleased(KeyEvent keyEvent)
  {
    Component focusedComponent = getFocusOwner();

    if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
    {
      // Close the window on escape
      getButtonClose().doClick();
    }
    // F1 opens help from any listened component; failures are only traced.
    if (keyEvent.getKeyCode() == KeyEvent.VK_F1)
    {
      try
      {
        getPanelHelp();
      }
      catch (Exception e)
      {
        TraceRouter.println(TraceRouter.DB2COMMAND, TraceRouter.CALL, "Could not invoke Help for DB2 Command");
      }
    }
    else if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
    {
      //
      // Enter on one of the buttons.
      //
      if (focusedComponent.equals(getButtonClose()))
      {
        getButtonClose().doClick();
      }
      else if (focusedComponent.equals(getButtonHelp()))
      {
        getButtonHelp().doClick();
      }
      else if (focusedComponent.equals(getButtonSend()))
      {
        getButtonSend().doClick();
      }
      //
      // Enter in the combo field.
      // "Send" should be taken.
      //
      else if (focusedComponent.getParent() instanceof JComboBox)
      {
        getButtonSend().doClick();
      }
    }
  }

  public void keyTyped(KeyEvent keyEvent)
  {
  }

  public void mouseClicked(MouseEvent e)
  {
    checkPopupMenu(e);
  }

  public void mouseEntered(MouseEvent e)
  {
  }

  public void mouseExited(MouseEvent e)
  {
  }

  public void mousePressed(MouseEvent e)
  {
    checkPopupMenu(e);
  }

  public void mouseReleased(MouseEvent e)
  {
    checkPopupMenu(e);
  }

  /**
   * refreshData
   */
  @Override
  public void refreshDataEvent(TODCounter selected)
  {
  }

  /**
   * refreshData
   */
  @Override
  public void refreshDataEvent(ActionEvent aEvent)
  {
  }

  /**
   * Copies the model into a new vector in display order and stores it under the two persistence
   * keys. The result is always true.
   */
  private boolean storeCommands()
  {
    boolean ok = true;
    ComboBoxModel cbm = getComboBoxCommandInput().getModel();
    comList=null;
    comList = new Vector();
    int size = cbm.getSize();
    for (int i=0; i<size; i++)
      comList.addElement(cbm.getElementAt(i));

    PersistenceHandler.setPersistentObject(persistKey1, persistKey2, comList);
    return ok;
  }
}
