/*
 * Shows a modal list of the owner's other open frames, leaving out those keyed by SysOvwFrameKey,
 * and brings the chosen frame to the front. The caller fills the list with setWindowsList and then
 * calls show, which attaches the button listeners, centers the dialog over the owner and caps its
 * size. OK, a left-button double click in the list, or Enter typed in the list all end in
 * doOKAction, which disposes the dialog, restores the selected frame from the iconified state and
 * raises it. Components are built lazily by getters reached from initialize, and exceptions caught
 * in them are handed to the owner frame.
 */
package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.model.SysOvwFrameKey;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

/**
 *  This is the window list for more windows which can open the dialog to select which Window to
 *  be forward to front of the frame
 */
public class WindowMoreDialog extends PMDialog implements CONST_SYSOVW_DIALOG
{
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";
  /**
   * Owner frame, used by show for centering and by handleException for reporting; only the PMFrame
   * constructor sets it, the no-argument constructor leaves it null.
   */
  private PMFrame parent = null;

  private JButton okButton = null;
  private JButton cancelButton = null;
  private JButton helpButton = null;
  private ButtonGroup buttonChoice = null;
  private JPanel dialogPanel = null;
  private JPanel southPanel = null;
  private JPanel compListPanel = null;
  private JScrollPane centerScrollPane = null;
  /**
   * Created once with the dialog and reused: setWindowsList empties and refills it, then installs
   * it on compList.
   */
  private DefaultListModel compListModel = new DefaultListModel();
  private JList compList = null;

  /**
   * One instance of each handler for the dialog's lifetime, so the same object added to the
   * buttons in show can be removed again in dispose.
   */
  private LocalEventHandler aLocalEventHandler = new LocalEventHandler();
  private ComponentMouseListener compMouseListener = new ComponentMouseListener();
  private KeyEventHandler aKeyEventHandler = new KeyEventHandler();

  /**
   * constructor of WindowMoreDialog.
   */
  public WindowMoreDialog()
  {
    super();
    initialize();
  }

  /**
   * constructor of WindowMoreDialog.
   * 
   * @param owner
   *          PMFrame
   */
  public WindowMoreDialog(PMFrame owner) {
    super(owner);
    this.parent = owner;
    initialize();

  }

  /**
   * removes the button listeners and disposes the dialog.
   */
  public void dispose()
  {
    // Button listeners are attached in show, not at construction, so removing them here balances
    // each show with its dispose; the buttons exist because initialize built them.
    okButton.removeActionListener(this.aLocalEventHandler);
    cancelButton.removeActionListener(this.aLocalEventHandler);
    helpButton.removeActionListener(this.aLocalEventHandler);

    super.dispose();
  }

  /**
   * handles the actions if OK button was pressed.
   */
  private void doOKAction()
  {
    // Disposing first closes the modal dialog; the selection is still read afterwards from
    // compList, which dispose does not clear.
    this.dispose();
    // With nothing selected, for example OK pressed on an empty list, the dialog just closes.
    if (compList.getSelectedValue() != null) {
      PMFrame aPMFrame = (PMFrame)this.compList.getSelectedValue();
      // Restores an iconified frame before toFront, so a minimized window reappears instead of
      // staying an icon.
      aPMFrame.setState(Frame.NORMAL);
      aPMFrame.toFront();
    }
  }

  /**
   * Return the ButtonGroup property value.
   * 
   * return ButtonGroup
   */
  private ButtonGroup getButtonChoice()
  {
    if (buttonChoice == null) buttonChoice = new ButtonGroup();
    return buttonChoice;
  }

  /**
   * Return the "Cancel" JButton property value.
   * 
   * return JButton
   */
  private JButton getCancelButton()
  {
    if (cancelButton == null) {
      cancelButton = new JButton();
      cancelButton.setName("Cancel");
      cancelButton.setText(NLS_SYSOVW_DIALOG.CANCEL);
      cancelButton.setActionCommand("Cancel");
    }
    return cancelButton;
  }

  /**
   * Return the CenterScrollPane property value.
   * 
   * return JScrollPane
   */
  private JScrollPane getCenterScrollPane()
  {
    if (centerScrollPane == null) {
      try {
        centerScrollPane = new JScrollPane();
        centerScrollPane.setName("centerScrollPane");
        centerScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        centerScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        // Because the list is created here, the first getCenterScrollPane call also builds
        // compList with its renderer and listeners.
        centerScrollPane.setViewportView(getCompList());
      }
      catch (Throwable exc) {
        handleException(exc);
      }
    }
    return centerScrollPane;
  }

  /**
   * Return the CompList property value.
   * 
   * return JList
   */
  private JList getCompList()
  {
    if (compList == null) {
      compList = new JList();
      // Single selection matches doOKAction, which reads only getSelectedValue.
      compList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      compList.setCellRenderer(new MyListCellRenderer(this, compList));
      compList.addMouseListener(this.compMouseListener);
      compList.addKeyListener(this.aKeyEventHandler);
    }
    return compList;
  }

  /**
   * Return the DialogPanel property value.
   * 
   * return JPanel
   */
  private JPanel getDialogPanel()
  {
    if (dialogPanel == null) {
      try {
        dialogPanel = new JPanel();
        dialogPanel.setName("DialogPanel");
        dialogPanel.setLayout(new java.awt.BorderLayout());
        dialogPanel.add(new JPanel(), java.awt.BorderLayout.WEST);
        dialogPanel.add(new JPanel(), java.awt.BorderLayout.EAST);
        dialogPanel.add(getCenterScrollPane(), java.awt.BorderLayout.CENTER);
        dialogPanel.add(getSouthPanel(), java.awt.BorderLayout.SOUTH);
      }
      catch (Throwable exc) {
        handleException(exc);
      }
    }
    return dialogPanel;
  }

  /**
   * Return the FlowLayoutLeft property value.
   * 
   * return FlowLayout
   */
  private FlowLayout getFlowLayoutLeft()
  {
    FlowLayout aFlowLayout = null;
    try {
      // A new layout object is built on each call rather than cached; if building fails the error
      // goes to the owner and null is returned.
      aFlowLayout = new FlowLayout();
      aFlowLayout.setAlignment(FlowLayout.LEFT);
    }
    catch (java.lang.Throwable aException) {
      handleException(aException);
    }
    return aFlowLayout;
  }

  /**
   * Return the FlowLayoutRigth property value.
   * 
   * return FlowLayout
   */
  private FlowLayout getFlowLayoutRigth()
  {
    FlowLayout aFlowLayout = null;
    try {
      aFlowLayout = new FlowLayout();
      aFlowLayout.setAlignment(FlowLayout.RIGHT);
    }
    catch (java.lang.Throwable aException) {
      handleException(aException);
    }
    return aFlowLayout;
  }

  /**
   * Return the Help JButton property value.
   * 
   * return JButton
   */
  private JButton getHelpButton()
  {
    if (helpButton == null) {
      helpButton = new JButton();
      helpButton.setName("Help");
      helpButton.setText(NLS_SYSOVW_DIALOG.HELP);
      helpButton.setActionCommand("Help");
    }
    return helpButton;
  }

  /**
   * Return the OK JButton property value.
   * 
   * return JButton
   */
  private JButton getOKButton()
  {
    if (okButton == null) {
      okButton = new JButton();
      okButton.setName("OK");
      okButton.setText(NLS_SYSOVW_DIALOG.OK);
      okButton.setActionCommand("OK");
    }
    return okButton;
  }

  /**
   * Return the SouthPanel property value.
   * 
   * return JPanel
   */
  private JPanel getSouthPanel()
  {
    if (southPanel == null) {
      try {
        southPanel = new JPanel();
        southPanel.setName("southPanel");
        // Right-aligned flow places the buttons at the lower right in the order they are added:
        // OK, Cancel, Help.
        southPanel.setLayout(getFlowLayoutRigth());
        // southPanel is already assigned above, so these nested getSouthPanel calls return the
        // same panel instead of building another.
        getSouthPanel().add(getOKButton());
        getSouthPanel().add(getCancelButton());
        getSouthPanel().add(getHelpButton());
        getButtonChoice().add(getOKButton());
        getButtonChoice().add(getCancelButton());
        getButtonChoice().add(getHelpButton());
      }
      catch (Throwable exc) {
        handleException(exc);
      }
    }
    return southPanel;
  }

  /**
   * handles all exceptions which be thrown.
   * 
   * @param aThrowable
   *          Throwable
   */
  private void handleException(Throwable aThrowable)
  {
    // Needs parent to be set, since the call is made on it directly.
    parent.handleExceptionPublic(aThrowable);
  }

  /**
   * initializes the properties of WindowMoreDialog.
   */
  protected void initialize()
  {
    // Modal, so the show call blocks its caller until the dialog is disposed.
    setModal(true);
    // Starts fixed in size; show sets the final bounds first and only then makes the dialog
    // resizable.
    setResizable(false);
    setTitle(NLS_SYSOVW_DIALOG.WINDOWMORE_TITLE);
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    setName("windowmore_dialog");
    getOKButton().requestDefaultFocus();
    this.getRootPane().setDefaultButton(getOKButton());
    // Adding the dialog panel builds the whole component tree through the lazy getters.
    getContentPane().add(getDialogPanel());
  }

  /**
   * set the list of windows which should shown in WindowMoreDialog
   * @param listIterator
   */
  public void setWindowsList(Iterator listIterator)
  {
    // Clearing first makes each call replace the list rather than append to it.
    this.compListModel.removeAllElements();
    PMFrame aPMFrame = null;
    Object aListObject = null;
    while (listIterator.hasNext()) {
      aListObject = listIterator.next();
      // Every element must be a PMFrame; any other type stops the loop with a ClassCastException.
      aPMFrame = (PMFrame)aListObject;
      // The instanceof test checks the key's runtime type, so subclasses of SysOvwFrameKey are
      // left out too.
      if (!(aPMFrame.getFrameKey() instanceof SysOvwFrameKey)) // Systemoverview is not in the additional window given
      this.compListModel.addElement(aPMFrame);
    }
    this.getCompList().setModel(this.compListModel);
  }

  /**
   * extent this method to set the position of the dialog which is in the middle of the frame.
   */
  public void show()
  {
    // Listeners are added on every show; a second show before dispose would register the same
    // handler twice.
    this.okButton.addActionListener(this.aLocalEventHandler);
    this.cancelButton.addActionListener(this.aLocalEventHandler);
    this.helpButton.addActionListener(this.aLocalEventHandler);

    // location of the dialog
    int dWidth = this.getPreferredSize().width + 20;
    int dHeight = this.getPreferredSize().height;
    // Centers the dialog over the owner: with the owner at x 100 and 800 wide and dWidth 300, fx
    // is 100 + 400 - 150 = 350.
    int fx = parent.getBounds().x + (parent.getSize().width / 2) - (dWidth / 2);
    int fy = parent.getBounds().y + (parent.getSize().height / 2) - (dHeight / 2);
    this.setBounds(fx, fy, dWidth, dHeight);

    this.validate();
    // pack resizes to the preferred size, but the setBounds below replaces that size.
    this.pack();

    // restrict the dialog to at most 800 x 600
    int width = dWidth + this.getRootPane().getX() * 2;
    // The root pane offset is taken as frame border: width adds the left offset twice, height adds
    // the top offset plus the left one; e.g. dWidth 900 with offset 4 gives 908, clamped to 800.
    int height = dHeight + this.getRootPane().getY() + this.getRootPane().getX();
    if (width > 800) width = 800;
    if (height > 600) height = 600;
    this.setBounds(fx, fy, width, height);

    this.validate();
    this.setResizable(true);

    super.show();
  }

  /**
   * KeyListener for action OK
   */
  private class KeyEventHandler implements KeyListener
  {
    public void keyPressed(KeyEvent e)
    {
      WindowMoreDialog.this.keyPressed(e);
    }

    public void keyReleased(KeyEvent event)
    {}

    public void keyTyped(KeyEvent event)
    {
      // Enter typed while the list has focus; the focus tests decide which button's action runs.
      if (event.getKeyChar() == '\n') {
        if (getOKButton().isEnabled() && getOKButton().hasFocus()) {
          doOKAction();
        }
        else if (getCancelButton().hasFocus()) {
          dispose();
        }
        else if (getHelpButton().hasFocus()) {
          WindowMoreDialog.this.getPanelHelp();
        }
        else {
          // Usual case, since this listener sits on compList and none of the buttons has focus: OK
          // runs if enabled.
          if (getOKButton().isEnabled()) doOKAction();
        }
      }
    }
  }

  /**
   * LocalEventHandler for action
   */
  private class LocalEventHandler implements java.awt.event.ActionListener
  {
    // called if the OK, Cancel or Help button was clicked..
    public void actionPerformed(ActionEvent aEvent)
    {
      Object aObject = aEvent.getSource();
      String command = aEvent.getActionCommand();
      // Events from anything but a JButton are ignored.
      if (!(aObject instanceof JButton)) return;
      // Commands match the action commands set in the button getters, compared ignoring case.
      if (command.equalsIgnoreCase("OK")) {
        doOKAction();
      }
      else if (command.equalsIgnoreCase("Cancel")) {
        dispose();
      }
      else if (command.equalsIgnoreCase("Help")) {
        try {
          getPanelHelp();
        }
        catch (Exception e) {
          handleException(e);
        }
      }
    }
  }

  /**
   * listener which listen if the user choose one selection in the compList
   */
  private class ComponentMouseListener implements MouseListener
  {
    public void mouseReleased(MouseEvent arg0)
    {}

    public void mousePressed(MouseEvent mouseEvent)
    {
      Object src = mouseEvent.getSource();
      int clickCount = mouseEvent.getClickCount();
      // The modifiers must equal BUTTON1_MASK exactly, so a double click with Shift held or with
      // another button does nothing; a third press has clickCount 3 and is ignored too.
      if (src instanceof JList && mouseEvent.getModifiers() == MouseEvent.BUTTON1_MASK && clickCount == 2) {
        doOKAction();
      }

    }

    public void mouseExited(MouseEvent arg0)
    {}

    public void mouseEntered(MouseEvent arg0)
    {}

    public void mouseClicked(MouseEvent arg0)
    {}
  }

  /**
   * CellRenderer of the compList.
   */
  private static class MyListCellRenderer extends DefaultListCellRenderer
  {
    private final WindowMoreDialog dialog;

    public MyListCellRenderer(WindowMoreDialog windowmoredialog, JList list)
    {
      super();
      dialog = windowmoredialog;
      setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
        boolean cellHasFocus)
    {
      if (value instanceof PMFrame) {
        // Shows the frame title in place of the frame's toString output.
        setText(((PMFrame)value).getTitle());
      }

      // The one renderer is reused for every cell, so colors are reset on each call from the
      // list's own settings.
      if (isSelected) {
        setForeground(list.getSelectionForeground());
        setBackground(list.getSelectionBackground());
      }
      else {
        setBackground(list.getBackground());
        setForeground(list.getForeground());
      }

      setEnabled(list.isEnabled());
      setFont(list.getFont());

      return this;
    }
  }
}
