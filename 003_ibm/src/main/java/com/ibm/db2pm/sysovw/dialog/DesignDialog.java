/*
 * A modal dialog that lets the user pick an extended or a classic system-overview design and
 * stores that choice for the function of the parent frame's key. Widgets are built lazily by
 * getter methods; initialize assembles them once, show attaches the button listeners and sizes and
 * centres the window, and dispose detaches those listeners. Every close path (OK, Cancel, Enter or
 * the window close box) goes through dispose. dispose reloads the "subsystems" XML tree and, when
 * no AllSystems element exists, saveXMLTree rebuilds it under new PMData, MonitoredObjects and
 * AllSystems nodes and saves it.
 */
package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.misc.ClientProperties;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.model.DbSystem;
import com.ibm.db2pm.sysovw.model.SysOvwFrameKey;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;

public class DesignDialog extends PMDialog implements CONST_SYSOVW_DIALOG {

	//---------------------------------------------------------------------------
	//----- Private attributes --------------------------------------------------
	//---------------------------------------------------------------------------

	private PMFrame parent = null;
	/**
	 * Set by dispose from XMLHandler.load and then read and rewritten by saveXMLTree, so
	 * saveXMLTree depends on dispose having loaded it first.
	 */
	private Root rootXml = null;
	/**
	 * These panels, buttons, groups and radio buttons start null and are created on first use by
	 * their getters; code should go through the getters, not the fields.
	 */
	private JPanel dialogPanel = null;
	private JPanel centerPanel = null;
	private JPanel southPanel = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JButton helpButton = null;
	private ButtonGroup buttonChoice = null;
	private JRadioButton classicChoice = null;
	private JRadioButton extendedChoice = null;
	private ButtonGroup radioChoice = null;

	// Listeners
	private LocalEventHandler aLocalEventHandler = new LocalEventHandler();
	/**
	 * Attached only to the two radio buttons, so its Enter handling applies while one of them has
	 * the keyboard focus.
	 */
	private KeyEventHandler aKeyEventHandler = new KeyEventHandler();;

	private static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n" +
		"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" +
		"5697-H82\n" +
		"\n" +
		"(C) Copyright Example Corp. 1985, 2006.\n";

	/**
	 * Handles clicks on the OK, Cancel and Help buttons, which receive it in show and lose it in
	 * dispose.
	 */
	private class LocalEventHandler implements ActionListener {

		public void actionPerformed(ActionEvent event) {

			Object source = event.getSource();

			String actionCommand = event.getActionCommand();

			if (source instanceof JButton) {
				// Matches on the action commands set in the button getters, ignoring case; events
				// whose source is not a JButton are ignored.
				if (actionCommand.equalsIgnoreCase("OK")) {
					doOKAction();
				} else if (actionCommand.equalsIgnoreCase("Cancel")) {
					// Cancel stores no design choice, but the overridden dispose still runs the
					// subsystems migration check.
					dispose();
				} else if (actionCommand.equalsIgnoreCase("Help")) {
					try {
						getPanelHelp();
					} catch (Exception e) {
						handleException(e);
					}
				}
			}
		}
	}

	/**
	 * Gives Enter on a focused radio button the effect of the matching button action, falling back
	 * to OK.
	 */
	private class KeyEventHandler implements KeyListener {

		/* (non-Javadoc)
		 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
		 */
		public void keyTyped(KeyEvent e) {

			// Only the newline character counts as Enter here; other typed keys do nothing.
			if (e.getKeyChar() == '\n') {
				// Enter typed, determine which button has the focus
				// and perform correct button action.
				if (getOKButton().isEnabled() && getOKButton().hasFocus()) {
					doOKAction();
				} else if (getCancelButton().hasFocus()) {
					dispose();
				} else if (getHelpButton().hasFocus()) {
					getPanelHelp();
				} else {
					// If no button has the focus, then perform the OK button
					// action.
					if (getOKButton().isEnabled()) {
						doOKAction();
					}
				}
			}
		}

		/* (non-Javadoc)
		 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
		 */
		public void keyPressed(KeyEvent e) {
			// Passes key presses on to the enclosing dialog's own keyPressed method.
			DesignDialog.this.keyPressed(e);
		}

		/* (non-Javadoc)
		 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
		 */
		public void keyReleased(KeyEvent e) {}

	}

	public DesignDialog(PMFrame parent) {
		super(parent);
		// The parent is stored before initialize because handleException and doOKAction both use
		// it.
		this.parent = parent;
		initialize();
	}

	/**
	 * Runs for OK, Cancel, Enter and the window close box, since the close operation is
	 * DISPOSE_ON_CLOSE.
	 */
	public void dispose() {
		// remove all listeners
		getCancelButton().removeActionListener(aLocalEventHandler);
		getHelpButton().removeActionListener(aLocalEventHandler);
		getOKButton().removeActionListener(aLocalEventHandler);

	    // check if the systems xml tree already contains AllSystems, otherwise migrate it
		try {
			// Any failure in the load, the lookup or the rebuild in saveXMLTree is passed to
			// handleException, and the dialog still closes afterwards.
			rootXml = XMLHandler.load("subsystems");
			// The presence of an AllSystems element anywhere in the tree is the marker that the
			// file is already in the new layout; without it the tree is rebuilt and saved.
			if (!rootXml.getElementsByTagName("AllSystems").hasNext()) {
				TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "Migration of the db2systems xmlfile must be done.");
				saveXMLTree();
			} else {
				TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "Migration of the db2systems xmlfile is not needed.");
			}
	    } catch (Exception e) {
			handleException(e);			
	    }
		// set variables to null
		okButton = null;
		cancelButton = null;
		helpButton = null;
		super.dispose();
	}

	/**
	 * Writes two persistent values under the parent's function key, then closes the dialog, which
	 * also triggers the migration check in dispose.
	 */
	private void doOKAction() {
		// write trace message
		TraceRouter.println(TraceRouter.GLOBAL,
			TraceRouter.DETAILED,
			"Design chosen : " + (getClassicChoice().isSelected() ? "Classic design" : "Extended design"));
		// With no frame key nothing is stored, so the dialog will ask again next time; the cast
		// also requires the key to be a SysOvwFrameKey.
		if (parent.getFrameKey() != null) {
			// Store the chosen design in the persistence for the opted function
			PersistenceHandler.setPersistentObject(((SysOvwFrameKey) parent.getFrameKey()).getFunction(),
				"KeyDesign",
				String.valueOf(getClassicChoice().isSelected()).toLowerCase());
		}
		if (parent.getFrameKey() != null) {
			// Store that the design dialog is not shown again for the opted function
			PersistenceHandler.setPersistentObject(((SysOvwFrameKey) parent.getFrameKey()).getFunction(), "KeyShowDesignDialog", "false");
		}
		this.dispose();
	}

	/**
	 * Returns the buttonChoice.
	 * @return javax.swing.ButtonGroup
	 */
	private ButtonGroup getButtonChoice() {
		if (buttonChoice == null) {
			buttonChoice = new ButtonGroup();
		}
		return buttonChoice;
	}

	/**
	 * Returns the cancelButton.
	 * @return javax.swing.JButton
	 */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setName("Cancel");
			cancelButton.setText(NLS_SYSOVW_DIALOG.CANCEL);
			cancelButton.setActionCommand("Cancel");
		}
		return cancelButton;
	}

	/**
	 * Returns the centerPanel.
	 * @return javax.swing.JPanel
	 */
	private JPanel getCenterPanel() {

		// Rows 0 to 4 in two columns: the header in row 0 spans both columns, each radio button
		// sits above its icon in column 1, and each description in column 2 spans the two rows
		// beside them.
		if (centerPanel == null) {

			try {
				// Define center panel
				centerPanel = new JPanel();
				centerPanel.setName("centerPanel");
				centerPanel.setLayout(new GridBagLayout());
				GridBagConstraints constraints = new GridBagConstraints();
				constraints.anchor = GridBagConstraints.WEST;
				// A 3-pixel top and 15-pixel left gap is shared by every cell, with all cells
				// anchored to the west.
				constraints.insets = new Insets(3, 15, 0, 0);

				// extended + information

				// place Extended View choice button
				constraints.gridx = 1;
				constraints.gridy = 1;
				constraints.gridheight = 1;
				centerPanel.add(getExtendedChoice(), constraints);

				// place Extended View choice icon
				constraints.gridx = 1;
				constraints.gridy = 2;
				centerPanel.add(new JLabel(
					new ImageIcon(getClass().getResource("/extendedview.gif"))),
					constraints);

				// place text of alternative choice "Extended view"
				constraints.gridx = 2;
				constraints.gridy = 1;
				constraints.gridheight = 2;
				// gridheight 2 lets the description cover both the radio button row and the icon
				// row.
				centerPanel.add(new JLabel(NLS_SYSOVW_DIALOG.DESIGNDIALOG_EXTENDED_INFO), constraints);

				// classic + information

				// place Classic view choice button
				constraints.gridx = 1;
				constraints.gridy = 3;
				constraints.gridheight = 1;
				centerPanel.add(getClassicChoice(), constraints);

				// place Classic view choice icon
				constraints.gridx = 1;
				constraints.gridy = 4;
				centerPanel.add(new JLabel(
					new ImageIcon(getClass().getResource("/classicview.gif"))),
					constraints);

				// place text of alternative choice "Classic view"
				constraints.gridx = 2;
				constraints.gridy = 3;
				constraints.gridheight = 2;
				centerPanel.add(new JLabel(NLS_SYSOVW_DIALOG.DESIGNDIALOG_CLASSIC_INFO), constraints);

				// place text of header
				constraints.gridx = 1;
				constraints.gridy = 0;
				constraints.gridwidth = 2;
				constraints.gridheight = 1;
				centerPanel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_DESIGNDIALOG), constraints);

			} catch (Throwable e) {
				handleException(e);
			}
		}

		return centerPanel;
	}

	/**
	 * Returns the classicChoice.
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getClassicChoice() {
		// Created unselected and joined to radioChoice, so it becomes selected only when the user
		// picks it.
		if (classicChoice == null) {
			classicChoice = new JRadioButton();
			classicChoice.setName("classicChoice");
			classicChoice.setMnemonic('C');
			classicChoice.setText(NLS_SYSOVW_DIALOG.DESIGNDIALOG_CLASSIC_CHOICE);
			classicChoice.addKeyListener(aKeyEventHandler);
			getRadioChoice().add(classicChoice);
		}
		return classicChoice;
	}

	/**
	 * Returns the dialogPanel.
	 * @return javax.swing.JPanel
	 */
	private JPanel getDialogPanel() {

		if (dialogPanel == null) {

			try {
				dialogPanel = new JPanel();
				dialogPanel.setName("DialogPanel");
				dialogPanel.setLayout(new BorderLayout());

				// Calling the getters here builds both subpanels and all their widgets the first
				// time the dialog panel is requested.
				dialogPanel.add(getCenterPanel(), BorderLayout.CENTER);
				dialogPanel.add(getSouthPanel(), BorderLayout.SOUTH);

			} catch (Throwable e) {
				handleException(e);
			}
		}

		return dialogPanel;
	}

	/**
	 * Returns the extendedChoice.
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getExtendedChoice() {
		if (extendedChoice == null) {
			extendedChoice = new JRadioButton();
			extendedChoice.setName("extendedChoice");
			extendedChoice.setMnemonic('E');
			extendedChoice.setText(NLS_SYSOVW_DIALOG.DESIGNDIALOG_EXTENDED_CHOICE);
			// Extended is the preselected design, so OK without any change stores the extended
			// design.
			extendedChoice.setSelected(true);
			extendedChoice.addKeyListener(aKeyEventHandler);
			getRadioChoice().add(extendedChoice);
		}
		return extendedChoice;
	}

	/**
	 * Returns a flowlayout aligned rigth
	 *
	 * @return java.awt.FlowLayout
	 */
	private FlowLayout getFlowLayoutRigth() {

		// Each call builds a new right-aligned layout; null is returned if construction fails.
		FlowLayout flowLayout = null;

		try {
			flowLayout = new FlowLayout();
			flowLayout.setAlignment(FlowLayout.RIGHT);
		} catch (Throwable e) {
			handleException(e);
		}

		return flowLayout;
	}

	/**
	 * Returns the helpButton.
	 * @return javax.swing.JButton
	 */
	private JButton getHelpButton() {
		if (helpButton == null) {
			helpButton = new JButton();
			helpButton.setName("Help");
			helpButton.setText(NLS_SYSOVW_DIALOG.HELP);
			helpButton.setActionCommand("Help");
		}
		return helpButton;
	}

	/**
	 * Returns the okButton.
	 * @return javax.swing.JButton
	 */
	private JButton getOKButton() {
		if (okButton == null) {
			okButton = new JButton();
			okButton.setName("OK");
			okButton.setText(NLS_SYSOVW_DIALOG.OK);
			okButton.setActionCommand("OK");
		}
		return okButton;
	}

	/**
	 * Returns the radioChoice.
	 * @return javax.swing.ButtonGroup
	 */
	private ButtonGroup getRadioChoice() {
		if (radioChoice == null) {
			radioChoice = new ButtonGroup();
		}
		return radioChoice;
	}

	/**
	 * Returns the southPanel.
	 * @return javax.swing.JPanel
	 */
	private JPanel getSouthPanel() {
		// Buttons are laid out right-aligned in the order OK, Cancel, Help, and all three are also
		// registered in buttonChoice.
		if (southPanel == null) {

			try {
				// Define south panel
				southPanel = new JPanel();
				southPanel.setName("southPanel");
				southPanel.setLayout(getFlowLayoutRigth());
				getSouthPanel().add(getOKButton());
				getSouthPanel().add(getCancelButton());
				getSouthPanel().add(getHelpButton());

				getButtonChoice().add(getOKButton());
				getButtonChoice().add(getCancelButton());
				getButtonChoice().add(getHelpButton());

			} catch (Throwable e) {
				handleException(e);
			}
		}
		return southPanel;
	}

	/**
	 * Routine to handle an exception as generally as possible, i.e. with the help of the parent/application
	 * @param Throwable e Exception to handle
	 */
	private void handleException(Throwable e) {
		parent.handleExceptionPublic(e);
	}
	/**
	 * initialize the necessary fields
	 */
	private void initialize() {

		// Define settings
		setModal(true);
		setResizable(false);
		setTitle(NLS_SYSOVW_DIALOG.DESIGNDIALOG_TITLE);
		// Three product IDs get one product-name prefix on the title and a fourth gets another;
		// any other ID keeps the plain title.
		if ((ClientProperties.getProductID().equalsIgnoreCase("db2pe")) ||
			(ClientProperties.getProductID().equalsIgnoreCase("db2pewge")) ||
			(ClientProperties.getProductID().equalsIgnoreCase("db2pe_esp"))) {
			// original title
			setTitle(NLS_SYSOVW_DIALOG.DB2PE_PRODUCT + " - " + NLS_SYSOVW_DIALOG.DESIGNDIALOG_TITLE);
		} else if (ClientProperties.getProductID().equalsIgnoreCase("db2pm")) {
			// original title
			setTitle(NLS_SYSOVW_DIALOG.DB2PM_PRODUCT + " - " + NLS_SYSOVW_DIALOG.DESIGNDIALOG_TITLE);
		}
		setName("design_dialog");
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		// Define that okButton has the focus
		this.getOKButton().requestDefaultFocus();
		
		// Define that the okButton is the default button which gets the Enter
		this.rootPane.setDefaultButton(getOKButton());
		// add dialog panel finally
		this.getContentPane().add(getDialogPanel());
	}

	/**
	 * Rebuilds the loaded subsystems tree into the PMData, MonitoredObjects, AllSystems layout and
	 * saves it under the same name; nothing happens in demo mode.
	 */
	private void saveXMLTree() {
		if (ClientProperties.isDemoMode()) return;

		Element rootElement = null;
		DbSystem dbSystem = new DbSystem();
		
		// use PMData tree to get the information of the already monitored systems
		dbSystem.resetRootNodes(XMLHandler.transformXMLTrees((Element) rootXml.getElementsByTagName("MonitoredObjects").next()));
		// delete PMData subtree
		rootXml.removeChildren();

		// create new PMData
		rootXml.addChild(new Element(null, "PMData", 0));

		// add MonitoredObjects
		Element monitoredObjectsElement = new Element(null, "MonitoredObjects", 0);
		// Each new node carries an actionCommand equal to its tag name and a localized label.
		monitoredObjectsElement.setAttribute("actionCommand", "MonitoredObjects");
		monitoredObjectsElement.setAttribute("label", NLS_SYSOVW.MONITOREDLABEL);
		
		((Element) rootXml.getElementsByTagName("PMData").next()).addChild(monitoredObjectsElement);
		
		// create new AllSystems
		Element allSystemsElement = new Element(null, "AllSystems", 0);
		allSystemsElement.setAttribute("actionCommand", "AllSystems");
		allSystemsElement.setAttribute("label", NLS_SYSOVW.ALLSYSTEMSLABEL);
				
		((Element) rootXml.getElementsByTagName("MonitoredObjects").next()).addChild(allSystemsElement);
		
	    // check existing AllSystems-Tree which forms a kind of template-tree			
		if (ClientProperties.isUwoAllowed())
			if (dbSystem.getXmlElement("uwo") != null) {
				((Element) rootXml.getElementsByTagName("AllSystems").next()).addChild(XMLHandler.transformXMLTrees(dbSystem.getXmlElement("uwo")));
				
			}
		if (ClientProperties.isZosAllowed())
			if (dbSystem.getXmlElement("zos") != null) {
				((Element) rootXml.getElementsByTagName("AllSystems").next()).addChild(XMLHandler.transformXMLTrees(dbSystem.getXmlElement("zos")));
				
			}
		if (ClientProperties.isImsAllowed())
			if (dbSystem.getXmlElement("ims") != null) {
				((Element) rootXml.getElementsByTagName("AllSystems").next()).addChild(XMLHandler.transformXMLTrees(dbSystem.getXmlElement("ims")));
				
			}
		if (ClientProperties.isUwoAllowed())
			if (dbSystem.getXmlElement("gateway") != null) {
				((Element) rootXml.getElementsByTagName("AllSystems").next()).addChild(XMLHandler.transformXMLTrees(dbSystem.getXmlElement("gateway")));
				
			}
		// The custview subtree is placed directly under MonitoredObjects, beside AllSystems rather
		// than inside it.
		if (ClientProperties.isCustViewAllowed())
			if (dbSystem.getXmlElement("custview") != null) {
				((Element) rootXml.getElementsByTagName("MonitoredObjects").next()).addChild(XMLHandler.transformXMLTrees(dbSystem.getXmlElement("custview")));
				
			}
		
		try {
			// Child 0 is the PMData element added above, so only that subtree is written back as
			// "subsystems".
			rootElement = (Element) rootXml.getChildAt(0);
	        // store xml model
			XMLHandler.save(rootElement, "subsystems");
        } catch (Exception e) {
			handleException(e);			
        }
	}

	/**
	 * @see java.awt.Window#show()
	 */
	public void show() {

		// Compute dialog size
		Dimension sRGesamt = Toolkit.getDefaultToolkit().getScreenSize();

		// Add listener for interaction with user
		getCancelButton().addActionListener(aLocalEventHandler);
		getHelpButton().addActionListener(aLocalEventHandler);
		getOKButton().addActionListener(aLocalEventHandler);

		// Determine dialog size and location and show dialog
		int dialogWidth = this.getPreferredSize().width;
		int dialogHeight = this.getPreferredSize().height;

		// Centres the window on screen: with a 1280x1024 screen and a 500x300 preferred size, the
		// top left corner is at (390, 362).
		int dialogXLeft = (sRGesamt.width - dialogWidth) / 2;
		int dialogYTop = (sRGesamt.height - dialogHeight) / 2;
		this.setBounds(dialogXLeft, dialogYTop, dialogWidth, dialogHeight);
		validate();
		pack();

		// These sums use the preferred size from before pack and add the root pane's offset inside
		// the window; with the root pane at (4, 23), 500x300 becomes 508x327.
		dialogWidth = dialogWidth + 2 * this.getRootPane().getX();
		dialogHeight = dialogHeight + (this.getRootPane().getY() + this.getRootPane().getX());

		// The window is kept at most 800 by 600 pixels; the left and top from the first centring
		// step are not recomputed.
		if (dialogWidth > 800) {
			dialogWidth = 800;
		}
		if (dialogHeight > 600) {
			dialogHeight = 600;
		}

		this.setBounds(dialogXLeft, dialogYTop, dialogWidth, dialogHeight);
		validate();
		super.show();
	}
}
