/*
 * Modal yes/no dialog that confirms removing a database entry and lets the user also uncatalog it.
 * The caller sets the alias and message text before showing it; setVisible(true) builds the panels
 * lazily on first use, attaches listeners, resets the choice and centers the dialog over the
 * parent frame. Yes, or Enter, runs doOKAction: if the tree-and-catalog radio button is selected
 * and catalog support exists, the alias is uncataloged. It then sets deleteDone and closes.
 * dispose removes the listeners attached in setVisible, and the caller reads isDeleteDone
 * afterwards to learn whether the user confirmed.
 */
package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.CatalogTools;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public class DeleteUwoDialog extends PMDialog implements CONST_SYSOVW_DIALOG {
  private static final long serialVersionUID = 1L;
  private static final String COPYRIGHT =
    "Licensed Materials - Property of Example Corp" + '\n' + //$NON-NLS-1$
    "5724-F89" + '\n' + //$NON-NLS-1$
    "5724-F90" + '\n' + //$NON-NLS-1$
    "5655-J49" + '\n' + //$NON-NLS-1$
    "5655-J50" + '\n' + //$NON-NLS-1$
    "5697-H82" + '\n' + //$NON-NLS-1$
    '\n' + 
    "(C) Copyright Example Corp. 1985, 2009." + '\n'; //$NON-NLS-1$
  /**
   * Owner frame, used to center the dialog and to report exceptions through handleException.
   */
  private PMFrame parent = null;

  private JPanel dialogPanel = null;
  private JPanel centerPanel = null;

	private JPanel southPanel = null;
  private String msg2Show=null;

  /**
   * True only after doOKAction ran; setVisible(true) resets it to false on each show.
   */
  private boolean deleteDone=false;
  private String dbAlias2Remove=null;
  private JButton yesButton = null;
  private JButton noButton = null;
  private ButtonGroup buttonChoice = null;
  private ButtonGroup deleteChoice = null;
	private JRadioButton onlyTree=null;
	private JRadioButton treeAndCatalog=null;

	/**
	 * Created with the dialog so the same handler instances can be added in setVisible and removed
	 * in dispose.
	 */
	private LocalEventHandler aLocalEventHandler = new LocalEventHandler();
	private KeyEventHandler aKeyEventHandler = new KeyEventHandler();

	private class LocalEventHandler implements ActionListener, WindowListener {
		public void actionPerformed(ActionEvent anActionEvent) {
			Object actionSrc = anActionEvent.getSource();
			String actionCde = anActionEvent.getActionCommand();

			// Only buttons are handled here. The radio buttons also send actions to this handler,
			// but their commands end in no branch, so selecting one runs nothing.
			if (actionSrc instanceof JButton) {
				if (actionCde.equalsIgnoreCase("Yes")) {
					doOKAction();
				} else if (actionCde.equalsIgnoreCase("No")) {
					dispose();
				}
			}
		}/* actionPerformed */

		/**
		 * Gives the panel focus when the window opens, so key events reach the dialog.
		 */
		public void windowOpened(WindowEvent e) {
			getDialogPanel().requestFocus();
			getDialogPanel().grabFocus();
		}/* windowOpened */
		public void windowClosing(WindowEvent e) { }/* windowClosing */
		public void windowClosed(WindowEvent e) { }/* windowClosed */
		public void windowIconified(WindowEvent e) { }/* windowIconified */
		public void windowDeiconified(WindowEvent e) { }/* windowDeiconified */
		public void windowActivated(WindowEvent e) { }/* windowActivated */
		public void windowDeactivated(WindowEvent e) { }/* windowDeactivated */
	}/* LocalEventHandler */

	private class KeyEventHandler implements KeyListener {
		public void keyPressed(KeyEvent e) {
			DeleteUwoDialog.this.keyPressed(e);
		}
		public void keyReleased(KeyEvent e) { }

		/**
		 * Enter confirms when Yes is enabled and focused, cancels when No is focused, and
		 * otherwise confirms whenever Yes is enabled.
		 */
		public void keyTyped(KeyEvent e) {
			if (e.getKeyChar() == KeyEvent.VK_ENTER) {
				if (getYesButton().isEnabled() && getYesButton().hasFocus()) {
					doOKAction();
				} else if (getNoButton().hasFocus()) {
						dispose();
				} else if (getYesButton().isEnabled()) {
					doOKAction();
				}
			}
		}/* keyTyped */
	}

	/** constructor */
	public DeleteUwoDialog(PMFrame owner) {
		super(owner);
		parent = owner;
		initialize();
	}

	/*
	 * Override of the dispose pattern to ensure listener dereference
	 * All local listeners must be removed and separately stored references to
	 * inner classes must be set to null if the class provides a dispose method
	 */
	public void dispose() {
		// The buttons stay in place for a reused dialog, so a second dispose does not fail
		// here.
		getNoButton().removeActionListener(aLocalEventHandler);
		getYesButton().removeActionListener(aLocalEventHandler);
		this.removeKeyListener(aKeyEventHandler);

		buttonChoice = null ;
		deleteChoice = null ;

		super.dispose();
	}

	private void doOKAction() {
		// The uncatalog step runs only for the tree-and-catalog choice; the tree-only choice just
		// marks the delete as done. The radio buttons exist only after setVisible(true) has built
		// the center panel.
		if (treeAndCatalog.isSelected()) {
			try {
				if (UtilityCollection.hasCatalogSupport()) {
					TraceRouter.println(TraceRouter.SYSOVW,TraceRouter.DETAILED,"The DB2 catalog must be deleted.");
					CatalogTools.uncatalogDBAndNodeIfMeaningful(dbAlias2Remove);
				} else {
					TraceRouter.println(TraceRouter.SYSOVW,TraceRouter.DETAILED,"No catalog support, do not uncatalog the entry.");
				}
			} catch (Exception exc) {
				// This return and reason code pair is logged as an entry that is already gone and
				// is not reported. Every other failure is passed to the parent frame.
				if (exc instanceof HostConnectionException && ((HostConnectionException) exc).getReturnCode() == 255 && ((HostConnectionException) exc).getReasonCode() == 132) {
					TraceRouter.println(TraceRouter.SYSOVW,TraceRouter.DETAILED,"The catalog entry has already been deleted.");
				} else {
					TraceRouter.println(TraceRouter.SYSOVW,TraceRouter.DETAILED,"The catalog entry could not be deleted");
					handleException(exc);
				}
			}
		}
		// Reached even after a reported uncatalog failure, so the caller still sees the delete as
		// done.
		deleteDone=true;
		dispose(); // Closes the dialog and makes it invisible
	}

  private ButtonGroup getButtonChoice() {
    if (buttonChoice==null) {
      buttonChoice = new ButtonGroup() ;
      }
    return buttonChoice;
    }

  /**
   * Built once and cached, so msg2Show is read only on the first build; setMessageText has to be
   * called before the dialog is first shown.
   */
  private JPanel getCenterPanel() {
    if ( centerPanel == null ) {
      try {
        centerPanel = new JPanel();
        centerPanel.setName("centerPanel"); //$NON-NLS-1$
        GridBagLayout gridBagLayout = new GridBagLayout();
        centerPanel.setLayout(gridBagLayout);
				onlyTree=new JRadioButton(NLS_SYSOVW_DIALOG.DELETE_ONLY_TREE);
				treeAndCatalog=new JRadioButton(NLS_SYSOVW_DIALOG.DELETE_TREE_CATALOG);
				onlyTree.setActionCommand("onlyTree_choice");
        onlyTree.setName("onlyTreeChoice");
        onlyTree.addActionListener(aLocalEventHandler);
        onlyTree.addKeyListener(aKeyEventHandler);
        onlyTree.setMnemonic('T');
        treeAndCatalog.setActionCommand("treeAndCatalog_Choice");
        treeAndCatalog.setName("treeAndCatalogChoice");
        treeAndCatalog.addActionListener(aLocalEventHandler);
        treeAndCatalog.addKeyListener(aKeyEventHandler);
        treeAndCatalog.setMnemonic('C');
        getDeleteChoice().add(onlyTree);
        getDeleteChoice().add(treeAndCatalog);
        treeAndCatalog.setSelected(true);
        JScrollPane myScroll=new JScrollPane();
        JTextArea myTextArea=new JTextArea(msg2Show);
        myScroll.setViewportView(myTextArea);
        myScroll.setPreferredSize(new Dimension(380, 94));
        myTextArea.setName("TextArea");
        myTextArea.setLineWrap(true);
        myTextArea.setWrapStyleWord(true);
        myTextArea.setEditable(false);
        myTextArea.setMargin(new Insets(2, 2, 2, 2));
        myTextArea.setBackground(Color.white);
        myTextArea.setSelectionStart(0);
        myTextArea.setSelectionEnd(0);
        GridBagConstraints constItem = new GridBagConstraints();
        constItem.gridx = 0;
        constItem.gridy = 0;
        constItem.anchor = GridBagConstraints.WEST;
        constItem.insets = new Insets(5, 2, 0, 2);
        // Calling the getter here returns the panel just created, because centerPanel is already
        // set.
        getCenterPanel().add(myScroll, constItem);
        constItem.gridx = 0;
        constItem.gridy = 1;
        constItem.insets = new Insets(20, 2, 0, 2);
        getCenterPanel().add(new JLabel(NLS_SYSOVW_DIALOG.DELETE_NOTE), constItem);
        constItem.gridx = 0;
        // Grid rows are message at 0, note at 1, tree-and-catalog at 2 and tree-only at 3, so the
        // catalog option shows above the tree-only option even though it is added later.
        constItem.gridy = 3;
        constItem.insets = new Insets(0, 2, 10, 2);
        constItem.fill = GridBagConstraints.HORIZONTAL;
        getCenterPanel().add(onlyTree, constItem);
        constItem.gridx = 0;
        constItem.gridy = 2;
        constItem.insets = new Insets(5, 2, 0, 2);
        getCenterPanel().add(treeAndCatalog, constItem);
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return centerPanel;
  }

  private ButtonGroup getDeleteChoice() {
    if (deleteChoice==null) {
      deleteChoice = new ButtonGroup() ;
      }
    return deleteChoice;
    }

  public boolean isDeleteDone() {
    return deleteDone;
  }

  public void setDBAlias(String newValue) {
    dbAlias2Remove=newValue;
  }

  private JPanel getDialogPanel() {
    if ( dialogPanel == null ) {
      try {
        dialogPanel = new JPanel();
        dialogPanel.setName("DialogPanel"); //$NON-NLS-1$
        dialogPanel.setLayout( new BorderLayout());
        dialogPanel.add(getCenterPanel(), BorderLayout.CENTER);
        dialogPanel.add(getSouthPanel(), BorderLayout.SOUTH);
        dialogPanel.add( new JPanel(), BorderLayout.WEST);
        dialogPanel.add( new JPanel(), BorderLayout.EAST);
      } catch (java.lang.Throwable e) {
        handleException(e);
      }
    }
    return dialogPanel;
  }

  /**
   * Builds a new layout on each call; a failure is reported and null is returned.
   */
  private FlowLayout getFlowLayoutCenter() {
    FlowLayout aFlowLayout = null;
    try {
      aFlowLayout = new FlowLayout();
      aFlowLayout.setAlignment(FlowLayout.CENTER);
    } catch (java.lang.Throwable e) {
      handleException(e);
    }

    return aFlowLayout ;
  }/* getFlowLayoutCenter */

  /**
   * @return javax.swing.JButton
   */
  private JButton getNoButton() {
    if (noButton == null) {
      noButton = new JButton();
      noButton.setName("noButton"); //$NON-NLS-1$
      noButton.setText(NLS.NO);
      noButton.setActionCommand("No");
      noButton.setMnemonic('N');
    }
    return noButton;
  }

  /**
   * @return javax.swing.JPanel
   */
  private JPanel getSouthPanel() {
    if ( southPanel == null ) {
      try {
        southPanel = new JPanel();
        southPanel.setName("southPanel"); //$NON-NLS-1$
        southPanel.setLayout(getFlowLayoutCenter());
        // Adding the buttons to a ButtonGroup links them like radio buttons; it does not stop
        // either one from firing.
        getSouthPanel().add(getYesButton());
        getSouthPanel().add(getNoButton());
        getButtonChoice().add(getYesButton());
        getButtonChoice().add(getNoButton());
      } catch (java.lang.Throwable e) {
        handleException(e);
      }
    }
    return southPanel;
  }

  /**
   * @return javax.swing.JButton
   */
  private JButton getYesButton() {
    if (yesButton == null) {
      yesButton = new JButton();
      yesButton.setName("yesButton"); //$NON-NLS-1$
      yesButton.setText(NLS.YES);
      yesButton.setActionCommand("Yes");
      yesButton.setMnemonic('Y');
    }
    return yesButton;
  }

  /**
   * Relies on the parent passed to the constructor being non-null.
   */
  private void handleException(java.lang.Throwable exception) {
    parent.handleExceptionPublic(exception);
  }

  protected void initialize() {
    setModal(true);
    setResizable(false);
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    setName("DeleteUwoDialog"); //$NON-NLS-1$
    // Enter in the root pane presses Yes by default; setVisible sets this again on each show.
    rootPane.setDefaultButton(getYesButton());
    addWindowListener(aLocalEventHandler);
  }

  public void setMessageText(String newValue) {
    msg2Show=newValue;
  }

  public void setVisible(boolean b) {
    if (b) {
      // Listeners are added on every show and removed in dispose, so each show and close adds and
      // removes one listener per button.
      getContentPane().add( getDialogPanel() );

      getNoButton().addActionListener(aLocalEventHandler);
      getYesButton().addActionListener(aLocalEventHandler);

			// Each show starts with no result and the tree-and-catalog option selected.
			deleteDone=false;
			onlyTree.setSelected(false);
			treeAndCatalog.setSelected(true);
      getYesButton().requestFocus();
      rootPane.setDefaultButton(getYesButton());
      this.addKeyListener(aKeyEventHandler);
      int width = this.getPreferredSize().width;
      int height = this.getPreferredSize().height;
      // Centers the dialog on the parent: a parent at x 100 and 1000 wide with a 400-wide dialog
      // gives x = 100 + 500 - 200 = 400; y is derived the same way from the heights.
      int x = ((((parent.getBounds().x + (parent.getSize().width / 2)) - (width / 2))));
      int y = ((((parent.getBounds().y + (parent.getSize().height / 2)) - (height / 2))));
      setBounds(x, y, width, height);
      validate();
      pack();
      // Width and height still hold the preferred size read before pack. The root pane's x offset
      // is added on both sides and its x and y offsets to the height, which allows for the window
      // frame.
      width = width + (getRootPane().getX()) * 2;
      height = height + (getRootPane().getY()) + (getRootPane().getX());
      // The size is capped at 800 by 600 before the extra 10 pixels, so the dialog is never wider
      // than 810 or taller than 610.
      if (width > 800) { width = 800; }
      if (height > 600) { height = 600; }
      setBounds(x, y, width + 10, height + 10);
      validate();
    }
    super.setVisible(b);
  }
}
