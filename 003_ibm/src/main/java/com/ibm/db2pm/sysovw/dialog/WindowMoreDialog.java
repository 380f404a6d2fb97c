/*
 * A modal list dialog that shows frames by title and brings the chosen one to the front.
 * setWindowsList fills the list model from an iterator and skips frames whose key is a
 * SysOvwFrameKey. show attaches the button listeners, sizes and centres the dialog over the owner,
 * and displays it. OK and a left double-click run doOKAction, which disposes the dialog and then
 * restores and raises the selected frame. Cancel disposes, and Help calls getPanelHelp. Components
 * are built lazily by their getters, and initialize places them in the content pane.
 */
package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.model.SysOvwFrameKey;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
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

public class WindowMoreDialog 
extends PMDialog 
implements CONST_SYSOVW_DIALOG {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";
	/**
	 * The owner passed to the constructor; show and handleException dereference it, so it must be
	 * set before either runs.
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
	 * setWindowsList fills this model and installs it on the list; until then the list shows its
	 * own empty model.
	 */
	private DefaultListModel compListModel = new DefaultListModel();
	private JList compList = null;
	private LocalEventHandler aLocalEventHandler = new LocalEventHandler(); 
	private ComponentMouseListener compMouseListener = new ComponentMouseListener();
	private KeyEventHandler aKeyEventHandler = new KeyEventHandler();

	private class LocalEventHandler
	implements ActionListener {

		public LocalEventHandler() {
			super();
		}

		/**
		 * Matches the action commands set in the button getters, ignoring case; events not from a
		 * JButton are ignored.
		 */
		public void actionPerformed(ActionEvent anActionEvent) {
			Object actionSrc = anActionEvent.getSource();
			String actionCde = anActionEvent.getActionCommand();
			if (actionSrc instanceof JButton
					){
				if (actionCde.equalsIgnoreCase("OK")){
					doOKAction();
				} else if (actionCde.equalsIgnoreCase("Cancel")){
					dispose();
				} else if (actionCde.equalsIgnoreCase("Help")){
					try {
						getPanelHelp();
					} catch(Exception exc){
						handleException(exc);
					}
				}
			}
		}
	}

	private class MyListCellRenderer
	extends DefaultListCellRenderer {    		

		public MyListCellRenderer(JList listBox) {
			super();
			// Opaque, so the selection and list background colours set below are actually painted.
			setOpaque(true);
		}

		/**
		 * One renderer instance is reused for every cell. A PMFrame value is shown by its window
		 * title, and the colours follow the selection state.
		 */
		public Component getListCellRendererComponent(JList         list,
				Object        value, 
				int           index, 
				boolean       isSelected,
				boolean       cellHasFocus) {
			if (value instanceof PMFrame){
				setText(((PMFrame)value).getTitle());
			}
		      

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

	private class ComponentMouseListener
	implements MouseListener {

		public ComponentMouseListener() {
			super();
		}

		public void mouseEntered(MouseEvent e) {
			// ignore
		}
		public void mouseExited(MouseEvent e) {
			// ignore
		}
		public void mouseReleased(MouseEvent e) {
			// ignore
		}
		public void mouseClicked(MouseEvent e) {
			// ignore
		}
		/**
		 * Counts as a double-click only on the second press with exactly the left-button mask, so
		 * a modified click such as shift plus left does not match. Non-short-circuit & evaluates
		 * all three tests.
		 */
		public void mousePressed(MouseEvent e) {
			Object mouseSrc = e.getSource();
			int nbClick = e.getClickCount();

			if(mouseSrc instanceof JList
					& e.getModifiers() == InputEvent.BUTTON1_MASK
					& nbClick == 2){
				// This is a double-click on the left mousebutton
				// ...Here is the same as pressing the ok-button
				doOKAction();
			}
		}
	}

	private class KeyEventHandler implements KeyListener {
		public void keyPressed(KeyEvent anEvent) {
			WindowMoreDialog.this.keyPressed(anEvent);
		}
		public void keyReleased(KeyEvent anEvent) {
			// ignore
		}
		public void keyTyped(KeyEvent anEvent) {
			if (anEvent.getKeyCode() == KeyEvent.VK_ENTER) {
				// Priority order: an enabled, focused OK; then a focused Cancel; then a focused
				// Help; otherwise OK whenever it is enabled.
				if (getOKButton().isEnabled()
						& getOKButton().hasFocus()) {
					doOKAction();
				} else if (getCancelButton().hasFocus()) {
					dispose();
				} else if (getHelpButton().hasFocus()) {
					getPanelHelp();
				} else if (getOKButton().isEnabled()) {
					doOKAction();
				}
			}
		}
	}

	/**
	 * Creates the dialog without an owner.
	 */
	@Deprecated
	public WindowMoreDialog() {
		super();
		initialize();
	}

	/**
	 * Creates the dialog.
	 * @param owner the owning frame
	 */
	public WindowMoreDialog(PMFrame owner) {
		super(owner);
		this.parent = owner;
		initialize();
	}

	/**
	 * Removes the action listeners that show adds, so showing the dialog again does not register
	 * them twice.
	 */
	public void dispose(){
		// Remove all eventlisteners needed by the dialog.
		getOKButton().removeActionListener(aLocalEventHandler);
		getCancelButton().removeActionListener(aLocalEventHandler);
		getHelpButton().removeActionListener(aLocalEventHandler);

		super.dispose();
	}

	/**
	 * The dialog is disposed first; the list keeps its selection, so the chosen frame can still be
	 * read. Setting Frame.NORMAL restores a minimised frame before toFront raises it. With no
	 * selection the dialog simply closes.
	 */
	private void doOKAction(){
		
		dispose();
		if (compList.getSelectedValue() != null){
			PMFrame aPMFrame = (PMFrame)compList.getSelectedValue();
			aPMFrame.setState(Frame.NORMAL);
			aPMFrame.toFront();
		}

	}

	private ButtonGroup getButtonChoice() {
		if (buttonChoice == null) {
			buttonChoice = new ButtonGroup();
		}
		return buttonChoice;
	}

	private JButton getCancelButton() {
		if(cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setName("Cancel");
			cancelButton.setText(NLS_SYSOVW_DIALOG.CANCEL);
			cancelButton.setActionCommand("Cancel");
		}
		return cancelButton;
	}

	private JScrollPane getCenterScrollPane() {
		if(centerScrollPane == null) {
			try {
				centerScrollPane = new JScrollPane();
				centerScrollPane.setName("centerScrollPane");
				centerScrollPane.setHorizontalScrollBarPolicy(
						JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				centerScrollPane.setVerticalScrollBarPolicy(
						JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				// The list is wrapped so long window lists scroll; construction errors go to the
				// owner's exception handler.
				centerScrollPane.setViewportView(getCompList());
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return centerScrollPane;
	}

	/**
	 *
	 * @return javax.swing.JList
	 */
	private JList getCompList() {
		if (compList == null) {
			compList = new javax.swing.JList();
			compList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			compList.setCellRenderer(new MyListCellRenderer(compList));
			compList.addMouseListener(compMouseListener);
			compList.addKeyListener(aKeyEventHandler);
		}
		return compList;
	}



	private JPanel getDialogPanel() {
		if (dialogPanel == null) {
			try {
				dialogPanel = new JPanel();
				dialogPanel.setName("DialogPanel");
				dialogPanel.setLayout(new BorderLayout());
				// Empty panels on the west and east act as side margins around the list.
				dialogPanel.add(new JPanel(), BorderLayout.WEST);
				dialogPanel.add(new JPanel(), BorderLayout.EAST);
				// ......................................................
				// add the center scroll pane with the window list
				dialogPanel.add(getCenterScrollPane(), BorderLayout.CENTER);
				// ......................................................
				// add the south panel with the push-buttons
				dialogPanel.add(getSouthPanel(), BorderLayout.SOUTH);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return dialogPanel;
	}

	/**
	 * Factory method for returning a configured FlowLayout instance per
	 * demand.
	 * @return java.awt.FlowLayout
	 */
	private FlowLayout getFlowLayoutRigth() {
		// Returns a new right-aligned layout on each call; the result is null only if construction
		// threw.
		FlowLayout aFlowLayout = null;
		try {
			aFlowLayout = new FlowLayout();
			aFlowLayout.setAlignment(FlowLayout.RIGHT);
		} catch (java.lang.Throwable e) {
			// We do not expect possible occurrences of an exception here!
			handleException(e);
		}
		return aFlowLayout;
	}

	private JButton getHelpButton() {
		if(helpButton == null) {
			helpButton = new JButton();
			helpButton.setName("Help");
			helpButton.setText(NLS_SYSOVW_DIALOG.HELP);
			helpButton.setActionCommand("Help");
		}
		return helpButton;
	}

	private JButton getOKButton() {
		if(okButton == null) {
			okButton = new JButton();
			okButton.setName("OK");
			okButton.setText(NLS_SYSOVW_DIALOG.OK);
			okButton.setActionCommand("OK");
		}
		return okButton;
	}

	private JPanel getSouthPanel() {
		if (southPanel == null) {
			try {
				southPanel = new JPanel();
				southPanel.setName("southPanel");
				southPanel.setLayout(getFlowLayoutRigth());
				// southPanel is already assigned, so these getSouthPanel calls return the same
				// panel without building it again.
				getSouthPanel().add(getOKButton());
				getSouthPanel().add(getCancelButton());
				getSouthPanel().add(getHelpButton());
				// Add the three buttons to the right button group.
				getButtonChoice().add(getOKButton());
				getButtonChoice().add(getCancelButton());
				getButtonChoice().add(getHelpButton());
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return southPanel;
	}
	/**
	 * Passes the exception to the owning frame.
	 * @param anException java.lang.Throwable
	 */
	private void handleException(Throwable anException) {
		// Delegates to the owner frame's public handler.
		parent.handleExceptionPublic(anException);
	}

	protected void initialize(){
		setModal(true);
		// This prevents that dialog can be resized by the user. 
		setResizable(false);
		setTitle(NLS_SYSOVW_DIALOG.WINDOWMORE_TITLE);
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setName("windowmore_dialog");

		getOKButton().requestDefaultFocus();
		// Making OK the root pane's default button lets Enter trigger it.
		rootPane.setDefaultButton(getOKButton());

		// Add the complete dialog-panel to the content pane.
		getContentPane().add(getDialogPanel());
	}

	/**
	 * Clears and refills the shared model; each element must be a PMFrame, or the cast fails.
	 * Frames keyed by SysOvwFrameKey are left out. An empty iterator leaves an empty list, and OK
	 * then only closes the dialog.
	 */
	public void setWindowsList(Iterator windowList){
		PMFrame aPMFrame;

		compListModel.removeAllElements();
		
		while (windowList.hasNext()){
			aPMFrame = (PMFrame)windowList.next();
			if( ! (aPMFrame.getFrameKey() instanceof SysOvwFrameKey)){
				compListModel.addElement(aPMFrame);
			}
		}
		getCompList().setModel(compListModel);
	}

	/**
	 * Listeners are attached here on every show and removed again in dispose.
	 */
	public void show(){
		// Add required eventListeners to the dialog-components ...
		getOKButton().addActionListener(aLocalEventHandler);
		getCancelButton().addActionListener(aLocalEventHandler);
		getHelpButton().addActionListener(aLocalEventHandler);
		int width, height, x, y;

		// Example: preferred size 300x200 gives width 320. With the owner at x=100 and width 1000,
		// x = 100 + 500 - 160 = 440.
		width = getPreferredSize().width + 20;
		height = getPreferredSize().height;
		x = parent.getBounds().x + parent.getSize().width / 2 - width / 2;
		y = parent.getBounds().y + parent.getSize().height / 2 - height / 2;
		setBounds(x, y, width, height);
		validate();
		pack();
		// After pack, the width grows by twice the root pane's x offset and the height by its y
		// plus x offset. Both are then capped at 800x600, and x and y keep their earlier values.
		width += getRootPane().getX() * 2;
		height += getRootPane().getY() + getRootPane().getX();
		if (width > 800) {
			width = 800;
		}
		if (height > 600) {
			height = 600;
		}
		setBounds(x, y, width, height);
		validate();		
		setResizable(true);
		// For a modal dialog this call blocks until the dialog is disposed.
		super.show();
	}
}
