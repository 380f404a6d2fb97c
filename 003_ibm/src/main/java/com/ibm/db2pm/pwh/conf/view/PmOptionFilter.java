/*
 * Base for a filter option made of a label, a read-only text area and a define button. The owner
 * sets command, report set and subcommand, and assignFromGUI stores the entities. Pressing the
 * button calls buttonDefinePressed, which each subclass supplies and which uses that stored state.
 * Subclasses check input through verifyFilter, which looks up the message to show in errorCode.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public abstract class PmOptionFilter implements ActionListener
{
  private static final String COPYRIGHT ="" +
    "Licensed Materials - Property of Sample Software Inc."  +"\n"+
    "5724-F89"                                        +"\n"+
    "5724-F90"                                        +"\n"+
    "5655-J49"                                        +"\n"+
    "5655-J50"                                        +"\n"+
    "5697-H82"                                        +"\n\n"+
    "(C) Copyright Sample Software Inc. 1985, 2009."  +"\n";


  /**
   * Fixed size of the errorCode table; valid indices run from 0 to 15.
   */
  protected final static int   MAX_ERROR_COUNT    = 16;

  /**
   * Holds message codes by index; entries never set through setErrorCode stay 0.
   */
  protected int[]  errorCode    = new int[MAX_ERROR_COUNT];
  protected String command      = PWH_CONST.COMMAND_NULL;
  protected String reportSet    = PWH_CONST.REPORTSET_NULL;
  protected String subcommand   = PWH_CONST.SUBCOMMAND_NULL;
  protected String filter       = PWH_CONST.FILTER_NULL;

  protected PWHDialog               theDialog            = null;
  protected PMFrame                 theOwner             = null;
  protected CONF_IdentifierSetRegistry  theIdentifierSetRegistry = null;

  GUIEntity   guiInitEntity    =null;
  GUI_Group   guiGroupEntity   =null;
  GUI_List    guiListEntity    =null;

  protected boolean enabled = true;

  /**
   * Field initializers run before the constructor body, so these widgets exist when the
   * constructor configures them. The icon is loaded from the classpath root.
   */
  JButton     buttonDefineFilter        = new JButton(new ImageIcon(this.getClass().getResource("/dots.gif"))); //$NON-NLS-1$
  JLabel      labelFilter               = new JLabel("Filter");
  JTextArea   textAreaFilter            = new JTextArea();
  JScrollPane scrollPaneFilter          = new JScrollPane(textAreaFilter);


  public PmOptionFilter(PWHDialog dialog, PMFrame owner, CONF_IdentifierSetRegistry identifierSetRegistry)
  {
    theDialog               = dialog;
    theOwner                = owner;
    theIdentifierSetRegistry = identifierSetRegistry;

    textAreaFilter.setRows(2);
    textAreaFilter.setWrapStyleWord(true);
    textAreaFilter.setLineWrap(true);
    // The filter text is not typed by hand; it changes only through the define button's dialog or
    // assignFromGUI.
    textAreaFilter.setEditable(false);

    buttonDefineFilter.addActionListener(this);
  }


  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == buttonDefineFilter)
      buttonDefinePressed();
  }


  /**
   * Stores the three entities for later use by buttonDefinePressed; subclasses override it to also
   * show the filter text.
   */
  public void assignFromGUI(GUIEntity guiEntity, GUI_Group groupEntity, GUI_List listEntity)
  {
    guiInitEntity  = guiEntity;
    guiGroupEntity = groupEntity;
    guiListEntity  = listEntity;

 }


   public abstract void assignToGUI(GUIEntity guiEntity);


   protected abstract void buttonDefinePressed();


  public String getCommand()
  {
    return command;
  }


  public String getReportSet()
  {
    return reportSet;
  }


  public String getSubcommand()
  {
    return subcommand;
  }


  public void setCommand(String newCommand)
  {
    command = newCommand;
  }


  /**
   * Keeps the flag in the enabled field as well as toggling both widgets.
   */
  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
    buttonDefineFilter.setEnabled(enabled);

    textAreaFilter.setEnabled(enabled);
  }


  public void setErrorCode(int index, int code)
  {
    // An index outside 0 to 15 throws ArrayIndexOutOfBoundsException.
    errorCode[index] = code;
  }


  public void setReportSet(String newReportSet)
  {
    reportSet = newReportSet;
  }


  public void setSubcommand(String newSubcommand)
  {
    subcommand = newSubcommand;
  }


  protected boolean verifyFilter(String filterText, long maxFilterTextLength, int errorFilterTextLength)
  {
    long textLength;
    String    text;


    text = filterText;

    // A null text counts as empty, so it always passes.
    if (text == null)
      text = "";

    textLength = text.length();

    // Only a text longer than the limit fails. For example, with a limit of 250, 251 characters
    // shows the message stored at errorCode[errorFilterTextLength] and returns false, while
    // exactly 250 returns true.
    if (textLength > maxFilterTextLength)
    {
      theDialog.showErrorMessageBox(errorCode[errorFilterTextLength]);
      return false;
    }

    return true;
  }


  public abstract boolean verifyUserInput();
}
