/*
 * Runs a tabbed wizard for creating or editing a system health data view configuration, with Back,
 * Next, Finish, Cancel and Help buttons. The tab pane, buttons and handlers are built lazily by
 * their getters, and the constructors call initialize to assemble them, restore saved bounds and
 * set the first button states. Panels get the configuration to work on from
 * getDataViewConfiguration and report edits through validateData, which keeps one validity flag
 * per tab and enables a later tab only while every earlier tab is valid. Finish makes each panel
 * accept its data, strips invisible view elements from the selected configuration and disposes;
 * Cancel and window closing clear the result first, and the owner can veto any disposal.
 */
package com.ibm.db2pm.health.configurationdialog;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.health.controller.ClusterValueRequester;
import com.ibm.db2pm.health.frame.SystemHealthDataViewConfiguration;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import com.ibm.db2pm.services.swing.misc.PMDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The owner passed to either constructor must be both a ConfigurationDialogDataValidation and a
 * PMFrame, because it is cast to PMFrame for the superclass and kept as the former for callbacks.
 */
public class ConfigurationDialog extends PMDialog implements ConfigurationDialogManager
{



	private static final String COPYRIGHT = "" +
		"Licensed Materials - Property of Sample Vendor\n" +
		"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" +
		"5697-H82\n" +
		"\n" +
		"(C) Copyright Sample Vendor 1985, 2009.\n";
	/**
	 * Supplies every button label and accessible description; ResourceBundle.getBundle throws
	 * MissingResourceException when the class loads if the bundle cannot be found.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle ("com.ibm.db2pm.services.nls.NLSB1"); //$NON-NLS-1$
	/**
	 * Key pair under which the dialog bounds are saved by storeDialogSettings and read back by
	 * initialize.
	 */
	private final String PERSIST_MODULE = "ExportDialog";
	private final String PERSIST_INST_BOUNDS = "DialogBounds";

	/**
	 * Asked through dialogDisposed whether the dialog may close, and the source of the
	 * ClusterValueRequester; null only skips the dispose check.
	 */
	private ConfigurationDialogDataValidation owner = null;
	/**
	 * Handed to every panel when getTabPane builds it.
	 */
	private DataViewDialogConfiguration cfgDialog = null;
	// the resulting configuration
	protected SystemHealthDataViewConfiguration cfgDataView = null;
	// the internal edited/default configuration
	private SystemHealthDataViewConfiguration cfgDataViewDefault = null;

	/**
	 * Raw map from category to its SystemHealthDataViewConfiguration, so lookups are cast. Whether
	 * it is empty, or holds the default configuration's category, drives isEditable,
	 * recalculateStates and setSelectedConfiguration.
	 */
	private HashMap allConfigurations = null;


	/**
	 * Each handler is created once on first use, so every button and the dialog share the same
	 * instance.
	 */
	private EventHandler eventHandler = null;
	private WindowHandler windowHandler = null;
	private TabHandler tabHandler = null;

	private JPanel mainPanel = null;
	private JTabbedPane tabPane = null;
	private JPanel buttonPanel = null;
	private JButton btnBack = null;
	private JButton btnNext = null;
	private JButton btnFinish = null;
	private JButton btnCancel = null;
	private JButton btnHelp = null;

	/**
	 * One flag per tab, indexed by tab position, allocated by recalculateStates and all false
	 * until panels report in.
	 */
	private boolean [] validationStates = null;








	/**
	 * One listener for both button clicks and key presses on the dialog. Clicks are dispatched by
	 * identity against the lazily built buttons, which works only because each button getter
	 * returns the same instance every time.
	 */
	private class EventHandler
		extends KeyAdapter
			implements ActionListener
	{


		public void actionPerformed (ActionEvent actionEvent)
		{

			if (actionEvent.getSource () == ConfigurationDialog.this.getBtnBack ())
			{
				onBack ();
			}
			else if (actionEvent.getSource () == ConfigurationDialog.this.getBtnNext ())
			{
				onNext ();
			}
			else if (actionEvent.getSource () == ConfigurationDialog.this.getBtnFinish ())
			{
				onFinish ();
			}
			else if (actionEvent.getSource () == ConfigurationDialog.this.getBtnCancel ())
			{
				onCancel ();
			}
			else if (actionEvent.getSource () == ConfigurationDialog.this.getBtnHelp ())
			{
				onHelp ();
			}

			return;

		}	// end actionPerformed


		/**
		 * Escape behaves like Cancel and F1 like Help.
		 */
		public void keyPressed (KeyEvent keyEvent)
		{

			if (keyEvent.getKeyCode () == KeyEvent.VK_ESCAPE)
			{
				onCancel ();
			}
			else if (keyEvent.getKeyCode () == KeyEvent.VK_F1)
			{
				onHelp ();
			}

			return;

		}	// end keyPressed


 		private void onCancel ()
 		{
			// Clearing the result before disposing makes getResult return null after Cancel; it is
			// cleared even when the owner vetoes the disposal.
			ConfigurationDialog.this.cfgDataView = null;
			ConfigurationDialog.this.dispose ();
			return;
		}	// end onCancel


 		private void onBack ()
 		{
			int nTabSelected = ConfigurationDialog.this.getTabPane ().getSelectedIndex ();
			// Nothing happens on the first tab. Changing the selection fires TabHandler, which
			// revalidates the new tab and moves the default button.
			if (nTabSelected > 0)
				ConfigurationDialog.this.getTabPane ().setSelectedIndex (nTabSelected - 1);
			return;
		}	// end onBack


 		private void onNext ()
 		{
			int nTabSelected = ConfigurationDialog.this.getTabPane ().getSelectedIndex ();
			int nTabCount = ConfigurationDialog.this.getTabPane ().getTabCount ();
			// With four tabs, index 3 is the last one and Next does nothing there.
			if (nTabSelected < nTabCount - 1)
				ConfigurationDialog.this.getTabPane ().setSelectedIndex (nTabSelected + 1);
			return;
		}	// end onNext


		private void onFinish ()
		{

			int nCount = 0;
			PanelBase currentPanel;

			// Every tab is cast to PanelBase, so each tab must hold one; panels accept their data
			// in tab order, and all of this happens before invisible elements are stripped.
			for (; nCount < ConfigurationDialog.this.getTabPane ().getTabCount (); nCount++)
			{
				currentPanel = (PanelBase) ConfigurationDialog.this.getTabPane ().getComponentAt (nCount);
				currentPanel.acceptData ();
			}

			// Requires cfgDataView to be set, normally by setSelectedConfiguration, because
			// removeInvisibleViewElements reads its collections.
			ConfigurationDialog.this.removeInvisibleViewElements (ConfigurationDialog.this.getSelectedConfiguration ());
			ConfigurationDialog.this.dispose ();
			return;

		}	// end onFinish


		private void onHelp ()
		{
			try
			{
				// Any exception from the help call is swallowed, so a help failure leaves the
				// dialog as it was.
				ConfigurationDialog.this.getPanelHelp ();
			}
			catch (Exception exc)
			{
				;	// help errors are ignored
			}
			return;
		}	// end onHelp


	}	// end EventHandler Class








	private class WindowHandler
		extends WindowAdapter
	{



		public void windowClosing (WindowEvent windowEvent)
		{
			// Closing the window counts as Cancel. initialize sets DO_NOTHING_ON_CLOSE and removes
			// other window listeners, so this handler alone decides what closing does.
			ConfigurationDialog.this.cfgDataView = null;
			ConfigurationDialog.this.dispose ();
			return;
		}	// end windowClosing


	}	// end WindowHandler Class








	private class TabHandler
		implements ChangeListener
	{



		public void stateChanged (ChangeEvent changeEvent)
		{

			// Selecting a tab, by click or through Back and Next, revalidates the panel it shows
			// and then picks the default button for the new position.
			if (changeEvent.getSource () == ConfigurationDialog.this.getTabPane ())
			{
				PanelBase currentPanel = (PanelBase) ConfigurationDialog.this.
				getTabPane ().getSelectedComponent ();
				ConfigurationDialog.this.validateData (currentPanel);
				ConfigurationDialog.this.assignDefaultButton ();
			}	// ende if

			return;

		}	// end stateChanged


	}	// end TabHandler Class




	public ConfigurationDialog (ConfigurationDialogDataValidation newOwner,
								DataViewDialogConfiguration newConfiguration)
	{

		// The superclass constructor runs first, so a wrong owner type fails with
		// ClassCastException before the configuration is checked.
		super ((PMFrame) newOwner);

		// A null dialog configuration is rejected, because every panel is built from it.
		if (newConfiguration == null)
		{
			throw new IllegalArgumentException (
			"This constructor needs a \"DataViewDialogConfiguration\" !");
		}	// end if

		this.cfgDialog = newConfiguration;
		this.owner = newOwner;
		this.initialize ();
		return;

	}	// end ConfigurationDialog




	public ConfigurationDialog (ConfigurationDialogDataValidation newOwner,
								DataViewConfiguration editedCfg,
								DataViewDialogConfiguration newConfiguration)
	{

		super ((PMFrame) newOwner);

		COPYRIGHT.length ();

		if (newConfiguration == null)
		{
			throw new IllegalArgumentException (
			"This constructor needs a \"DataViewDialogConfiguration\" !");
		}	// end if

		this.cfgDialog = newConfiguration;
		// This must come before initialize. getTabPane calls isEditable, which looks up the edited
		// configuration's category; registering it later would build the tabs as if the
		// configuration were new.
		this.assignEditedConfiguration (editedCfg);
		this.owner = newOwner;
		this.initialize ();
		return;

	}	// end ConfigurationDialog




	/**
	 * Next is the default button on every tab except the last, where Finish is. With four tabs,
	 * indices 0 to 2 use Next and index 3 uses Finish. Nothing changes while no root pane exists.
	 */
	protected void assignDefaultButton ()
	{

		int nTabCount = 0;
		int nTabSelected = 0;

		if (this.getRootPane () != null)
		{
			nTabCount = this.getTabPane ().getTabCount ();
			nTabSelected = this.getTabPane ().getSelectedIndex ();
			if (nTabSelected < nTabCount - 1)
				this.getRootPane ().setDefaultButton (this.getBtnNext ());
			else
				this.getRootPane ().setDefaultButton (this.getBtnFinish ());
		}	// end if

		return;

	}	// end assignDefaultButton




	/**
	 * A null edited configuration leaves the defaults as they are. A plain DataViewConfiguration
	 * is wrapped around its root element as a health configuration, all its view elements are
	 * marked visible, and it is registered under its category. The default configuration then
	 * takes over its category, name, selection and statistics symbname, so isEditable and
	 * getDataViewConfiguration find it.
	 */
	private void assignEditedConfiguration (DataViewConfiguration editedCfg)
	{

		if (editedCfg != null)
		{
			SystemHealthDataViewConfiguration cfgHealth = null;
			if (editedCfg instanceof SystemHealthDataViewConfiguration)
				cfgHealth = (SystemHealthDataViewConfiguration) editedCfg;
			else
				cfgHealth = new SystemHealthDataViewConfiguration (editedCfg.getRootElement ());
			this.setViewElementsVisible (cfgHealth, true);
			this.getAllConfigurations ().put (cfgHealth.getCategory (), cfgHealth);
			this.getDefaultConfiguration ().setCategory (cfgHealth.getCategory ());
			this.getDefaultConfiguration ().setName ((cfgHealth.getName ()));
			this.getDefaultConfiguration ().setSelected (cfgHealth.getSelected ());
			this.getDefaultConfiguration ().setStatisticsSymbname (cfgHealth.getStatisticsSymbname ());
		}	// end if

		return;

	}	// end assignEditedConfiguration




	/**
	 * Paints a 4 by 8 left-pointing triangle in the look-and-feel button foreground colour. Column
	 * 3 covers rows 0 to 7, column 2 rows 1 to 6, column 1 rows 2 to 5 and column 0 rows 3 to 4.
	 */
	private ImageIcon createLeftArrowIcon ()
	{

		int nWidth = 4;
		int nHeight = 8;
		BufferedImage img = null;
		Graphics g = null;
		int nCol = 0;
		int nDiff = 0;

		img = new BufferedImage (nWidth, nHeight, BufferedImage.TYPE_INT_ARGB);
		g = img.getGraphics ();
		g.setColor (UIManager.getColor ("Button.foreground")); //$NON-NLS-1$
		nCol = nWidth - 1;
		while (nCol >= 0)
		{
			g.drawLine (nCol, nDiff, nCol, nHeight - 1 - nDiff);
			nCol--;
			nDiff++;
		}	// end while

		return new ImageIcon (img);

	}	// end createLeftArrowIcon




	/**
	 * Mirror of the left arrow: column 0 covers rows 0 to 7, narrowing to rows 3 to 4 at column 3,
	 * so the tip points right.
	 */
	private ImageIcon createRightArrowIcon ()
	{

		int nWidth = 4;
		int nHeight = 8;
		BufferedImage img = null;
		Graphics g = null;
		int nCol = 0;
		int nDiff = 0;

		img = new BufferedImage (nWidth, nHeight, BufferedImage.TYPE_INT_ARGB);
		g = img.getGraphics ();
		g.setColor (UIManager.getColor ("Button.foreground")); //$NON-NLS-1$
		while (nCol < nWidth)
		{
			g.drawLine (nCol, nDiff, nCol, nHeight - 1 - nDiff);
			nCol++;
			nDiff++;
		}	// end while

		return new ImageIcon (img);

	}	// end createRightArrowIcon




	/**
	 * Closes only when there is no owner or the owner's dialogDisposed returns true; otherwise the
	 * dialog stays open.
	 */
	@Override
	public void dispose ()
	{
		if (this.getOwnerInstance () == null ||
			this.getOwnerInstance ().dialogDisposed (this) == true)
		{
			super.dispose ();
		}	// end if
		return;
	}	// end dispose




	private HashMap getAllConfigurations ()
	{

		if (this.allConfigurations == null)
			this.allConfigurations = new HashMap ();

		return this.allConfigurations;

	}	// end getAllConfigurations




	/**
	 * Reports the tab pane height less a fixed 25 pixels; at the preset height of 470 this gives
	 * 445.
	 */
	public int getAvailableHeight ()
	{
		int nHeight = this.getTabPane ().getSize ().height;
		nHeight -= 25;
		return nHeight;
	}	// end getAvailableHeight




	public int getAvailableWidth ()
	{
		return this.getTabPane ().getSize ().width;
	}	// end getAvailableWidth




	/**
	 * The arrow icon sits left of the label because the text is placed to its right; Next places
	 * its text to the left so its arrow is on the right.
	 */
	protected JButton getBtnBack ()
	{

		if (this.btnBack == null)
		{
			this.btnBack = new JButton ();
			this.btnBack.setName ("btnBack"); //$NON-NLS-1$
			this.btnBack.setText (resNLSB1.getString ("DVCONF_BACK")); //$NON-NLS-1$
			this.btnBack.setIcon (this.createLeftArrowIcon ());
			this.btnBack.setHorizontalTextPosition (SwingConstants.RIGHT);
			this.btnBack.setActionCommand ("Back");	//$NON-NLS-1$
			this.btnBack.setMnemonic ('b');
			this.btnBack.addActionListener (this.getEventHandler ());
			this.btnBack.getAccessibleContext ().setAccessibleDescription (resNLSB1.getString ("DVCONF_BACK")); //$NON-NLS-1$
			this.btnBack.getAccessibleContext ().setAccessibleName ("btnBack"); //$NON-NLS-1$
		}	// end if

		return this.btnBack;

	}	// end getBtnBack




	protected JButton getBtnCancel ()
	{

		if (this.btnCancel == null)
		{
			this.btnCancel = new JButton ();
			this.btnCancel.setName ("btnCancel"); //$NON-NLS-1$
			this.btnCancel.setText (resNLSB1.getString ("Cancel")); //$NON-NLS-1$
			this.btnCancel.setActionCommand ("Cancel");	//$NON-NLS-1$
			this.btnCancel.addActionListener (this.getEventHandler ());
			this.btnCancel.getAccessibleContext ().setAccessibleDescription (resNLSB1.getString ("Cancel")); //$NON-NLS-1$
			this.btnCancel.getAccessibleContext ().setAccessibleName ("btnCancel"); //$NON-NLS-1$
		}	// end if

		return this.btnCancel;

	}	// end getBtnCancel




	protected JButton getBtnFinish ()
	{

		if (this.btnFinish == null)
		{
			this.btnFinish = new JButton ();
			this.btnFinish.setName ("btnFinish"); //$NON-NLS-1$
			this.btnFinish.setText (resNLSB1.getString ("Finish")); //$NON-NLS-1$
			this.btnFinish.setActionCommand ("Finish");	//$NON-NLS-1$
			this.btnFinish.setMnemonic ('f');
			this.btnFinish.addActionListener (this.getEventHandler ());
			this.btnFinish.getAccessibleContext ().setAccessibleDescription (resNLSB1.getString ("Finish")); //$NON-NLS-1$
			this.btnFinish.getAccessibleContext ().setAccessibleName ("btnFinish"); //$NON-NLS-1$
		}	// end if

		return this.btnFinish;

	}	// end getBtnFinish




	protected JButton getBtnHelp ()
	{

		if (this.btnHelp == null)
		{
			this.btnHelp = new JButton ();
			this.btnHelp.setName ("btnHelp"); //$NON-NLS-1$
			this.btnHelp.setText (resNLSB1.getString ("Help")); //$NON-NLS-1$
			this.btnHelp.setActionCommand ("Help");	//$NON-NLS-1$
			this.btnHelp.addActionListener (this.getEventHandler ());
			this.btnHelp.getAccessibleContext ().setAccessibleDescription (resNLSB1.getString ("Help")); //$NON-NLS-1$
			this.btnHelp.getAccessibleContext ().setAccessibleName ("btnHelp"); //$NON-NLS-1$
		}	// end if

		return this.btnHelp;

	}	// end getBtnHelp




	protected JButton getBtnNext ()
	{

		if (this.btnNext == null)
		{
			this.btnNext = new JButton ();
			this.btnNext.setName ("btnNext"); //$NON-NLS-1$
			this.btnNext.setText (resNLSB1.getString ("DVCONF_NEXT")); //$NON-NLS-1$
			this.btnNext.setIcon (this.createRightArrowIcon ());
			this.btnNext.setHorizontalTextPosition (SwingConstants.LEFT);
			this.btnNext.setActionCommand ("Next");	//$NON-NLS-1$
			this.btnNext.setMnemonic ('n');
			this.btnNext.addActionListener (this.getEventHandler ());
			this.btnNext.getAccessibleContext ().setAccessibleDescription (resNLSB1.getString ("DVCONF_NEXT")); //$NON-NLS-1$
			this.btnNext.getAccessibleContext ().setAccessibleName ("btnNext"); //$NON-NLS-1$
		}	// end if

		return this.btnNext;

	}	// end getBtnNext




	/**
	 * Buttons are added right-aligned in the order Back, Next, Finish, Cancel, Help. All then get
	 * the largest preferred width and height among them, so they are the same size: widths of 80,
	 * 95 and 70 give all five a width of 95.
	 */
	private JPanel getButtonPanel ()
	{

		FlowLayout layout = new FlowLayout ();
		int nWidth = 0;
		int nHeight = 0;
		Dimension preferredSize = null;

		if (this.buttonPanel == null)
		{
			this.buttonPanel = new JPanel ();
			this.buttonPanel.setName ("ButtonPanel"); //$NON-NLS-1$
			layout.setAlignment (FlowLayout.RIGHT);
			this.buttonPanel.setLayout (layout);
			this.buttonPanel.add (this.getBtnBack ());
			nWidth = Math.max (nWidth, this.getBtnBack ().getPreferredSize ().width);
			nHeight = Math.max (nHeight, this.getBtnBack ().getPreferredSize ().height);
			this.buttonPanel.add (this.getBtnNext ());
			nWidth = Math.max (nWidth, this.getBtnNext ().getPreferredSize ().width);
			nHeight = Math.max (nHeight, this.getBtnNext ().getPreferredSize ().height);
			this.buttonPanel.add (this.getBtnFinish ());
			nWidth = Math.max (nWidth, this.getBtnFinish ().getPreferredSize ().width);
			nHeight = Math.max (nHeight, this.getBtnFinish ().getPreferredSize ().height);
			this.buttonPanel.add (this.getBtnCancel ());
			nWidth = Math.max (nWidth, this.getBtnCancel ().getPreferredSize ().width);
			nHeight = Math.max (nHeight, this.getBtnCancel ().getPreferredSize ().height);
			this.buttonPanel.add (this.getBtnHelp ());
			nWidth = Math.max (nWidth, this.getBtnHelp ().getPreferredSize ().width);
			nHeight = Math.max (nHeight, this.getBtnHelp ().getPreferredSize ().height);
			preferredSize = new Dimension (nWidth, nHeight);
			this.getBtnBack ().setPreferredSize (preferredSize);
			this.getBtnNext ().setPreferredSize (preferredSize);
			this.getBtnFinish ().setPreferredSize (preferredSize);
			this.getBtnCancel ().setPreferredSize (preferredSize);
			this.getBtnHelp ().setPreferredSize (preferredSize);
		}	// end if

		return this.buttonPanel;

	}	// end getButtonPanel




	/**
	 * Delegates to the owner, so this requires a non-null owner.
	 */
	public ClusterValueRequester getClusterValueRequester ()
	{
		return this.getOwnerInstance ().getClusterValueRequester ();
	}	// end getClusterValueRequester




	/**
	 * Chooses the configuration a panel edits. A panel with no name gets null. When the
	 * configuration registered for the default category is not editable, every panel gets that
	 * registered one. Otherwise panels whose names start with "1." get the working default
	 * configuration and all others get the selected configuration, which stays null until
	 * setSelectedConfiguration runs.
	 */
	public DataViewConfiguration getDataViewConfiguration (PanelBase requester)
	{

		DataViewConfiguration dvCfg = null;
		String strCategory = null;

		if (requester == null)
		{
			throw new IllegalArgumentException ("This method needs to know who to send the data to !");
		}	// end if


		if (requester.getName () != null)
		{
			if (this.isEditable () == false)
			{
				strCategory = this.getDefaultConfiguration ().getCategory ();
				dvCfg = (SystemHealthDataViewConfiguration)
				this.getAllConfigurations ().get (strCategory);
			}
			else if (requester.getName ().startsWith ("1.") == true) //$NON-NLS-1$
				dvCfg = this.getDefaultConfiguration ();
			else
				dvCfg = this.getSelectedConfiguration ();
		}	// end if

		return dvCfg;

	}	// end getDataViewConfiguration




	/**
	 * Working configuration created on first use; it holds the name, category and selection that
	 * setSelectedConfiguration copies into the result.
	 */
	private SystemHealthDataViewConfiguration getDefaultConfiguration ()
	{

		if (this.cfgDataViewDefault == null)
			this.cfgDataViewDefault = new SystemHealthDataViewConfiguration ();

		return this.cfgDataViewDefault;

	}	// end getDefaultConfiguration

	private DataViewDialogConfiguration getDialogConfiguration ()
	{
		return this.cfgDialog;
	}




	private EventHandler getEventHandler ()
	{

		if (this.eventHandler == null)
			this.eventHandler = new EventHandler ();

		return this.eventHandler;

	}	// end getEventHandler




	/**
	 * Two rows: the tab pane at row 0 with 10-pixel insets except at the bottom, and the button
	 * panel at row 1 with 5-pixel insets. Inside the block, getMainPane returns the panel just
	 * assigned, so the build does not recurse.
	 */
	private JPanel getMainPane ()
	{

		MultiCellLayout layout = new MultiCellLayout ();
		MultiCellConstraints constraints = new MultiCellConstraints ();
		int nX = 0;
		int nY = 0;

		if (this.mainPanel == null)
		{
			this.mainPanel = new JPanel ();
			this.mainPanel.setName ("MainPanel"); //$NON-NLS-1$
			layout.setDefaultInsets (new Insets (10, 10, 0, 10));
			layout.setHorizontalDocking (4);
			layout.setVerticalDocking (4);
			this.getMainPane ().setLayout (layout);
			constraints.setHorizontalAlignment (4);
			constraints.setVerticalAlignment (4);
			constraints.setWidth (1).setHeight (1).setX (nX).setY (nY);
			this.getMainPane ().add (this.getTabPane (), constraints);
			constraints.setInsets (new Insets (5, 5, 5, 5));
			constraints.setHorizontalAlignment (3);
			constraints.setVerticalAlignment (3);
			constraints.setY (++nY);
			this.getMainPane ().add (this.getButtonPanel (), constraints);
		}	// end if

		return this.mainPanel;

	}	// end getMainPane




	public ConfigurationDialogDataValidation getOwnerInstance ()
	{
		return this.owner;
	}	// end getOwnerInstance




	/**
	 * Null after Cancel, after closing the window, or when no configuration has been selected.
	 */
	public DataViewConfiguration getResult ()
	{
		return this.getSelectedConfiguration ();
	}	// end getResult




	protected SystemHealthDataViewConfiguration getSelectedConfiguration ()
	{
		return this.cfgDataView;
	}	// end getSelectedConfiguration




	private TabHandler getTabHandler ()
	{

		if (this.tabHandler == null)
			this.tabHandler = new TabHandler ();

		return this.tabHandler;

	}	// end getTabHandler




	/**
	 * An editable configuration gets a category tab and a counter tab; otherwise a single name tab
	 * takes their place. Threshold and graphic tabs always follow, numbered on from 1, giving four
	 * or three tabs. The choice is made once, so the edited configuration must be registered
	 * before the first call.
	 */
	protected JTabbedPane getTabPane ()
	{

		int nPanel = 0;
		int nCount = 0;

		if (this.tabPane == null)
		{
			this.tabPane = new JTabbedPane ();
			this.tabPane.setName ("TabPane"); //$NON-NLS-1$
			this.tabPane.setPreferredSize (new Dimension (650, 470));
			this.tabPane.setSize (this.tabPane.getPreferredSize ());
			if (this.isEditable () == true)
			{
				this.tabPane.add (new CategoryPanel (++nPanel, this,
				this.getDialogConfiguration ()));
				this.tabPane.add (new CounterPanel (++nPanel, this,
				this.getDialogConfiguration ()));
			}
			else
			{
				this.tabPane.add (new NamePanel (++nPanel, this,
				this.getDialogConfiguration ()));
			}	// ende if
			this.tabPane.add (new ThresholdPanel (++nPanel, this,
			this.getDialogConfiguration ()));
			this.tabPane.add (new GraphicPanel (++nPanel, this,
			this.getDialogConfiguration ()));
			// Only the first tab starts enabled; validateData unlocks the rest as the panels
			// before them become valid.
			for (; nCount < this.tabPane.getTabCount (); nCount++)
				this.tabPane.setEnabledAt (nCount, nCount == 0);
			// The listener is attached after the tabs are added, so the selection change caused by
			// adding the first tab does not reach TabHandler during construction.
			this.tabPane.addChangeListener (this.getTabHandler ());
		}	// end if

		return this.tabPane;

	}	// end getTabPane




	private WindowHandler getWindowHandler ()
	{
		if (this.windowHandler == null)
			this.windowHandler = new WindowHandler ();
		return this.windowHandler;
	}	// end getWindowHandler




	private void initialize ()
	{

		// Bounds saved by storeDialogSettings, or null on first use.
		Rectangle rectBounds = (Rectangle) PersistenceHandler.getPersistentObject (PERSIST_MODULE, PERSIST_INST_BOUNDS);
		WindowListener [] listeners = this.getWindowListeners ();

		this.setTitle ("DataViewConfigurationDialog");
		this.setName (this.getTitle ());
		this.setDefaultCloseOperation (WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setVisible (false);
		this.setResizable (false);
		// Existing window listeners are removed so that WindowHandler alone handles window events.
		if (listeners != null)
		{
			for (int i = 0; i < listeners.length; i++)
				this.removeWindowListener (listeners[i]);
		}	// end if
		this.addWindowListener (this.getWindowHandler ());
		this.addKeyListener (this.getEventHandler ());
		// pack runs afterwards and sets the size from the layout, so mainly the saved location
		// takes effect.
		if (rectBounds != null)
			this.setBounds (rectBounds);
		this.getContentPane ().add (this.getMainPane (), BorderLayout.CENTER);
		this.pack ();
		// The flags are allocated here before validateData, which reads them once panels report
		// in. validateData(null) then sets the start state: Back hidden, Next shown but disabled,
		// Finish disabled.
		this.recalculateStates ();
		this.validateData (null);
		this.assignDefaultButton ();

		return;

	}	// end initialize




	/**
	 * False before the flags exist or if any tab is invalid: flags of true, false, true give
	 * false.
	 */
	private boolean isAllValid ()
	{

		int nCount = 0;

		if (this.validationStates == null)
			return false;
		for (; nCount < this.validationStates.length; nCount++)
		{
			if (this.validationStates[nCount] == false)
				return false;
		}	// end for

		return true;

	}	// end isAllValid




	/**
	 * True while no configuration is registered for the default category, as for a new
	 * configuration; otherwise the registered configuration decides.
	 */
	private boolean isEditable ()
	{

		SystemHealthDataViewConfiguration dvCfg = null;
		String strCategory = this.getDefaultConfiguration ().getCategory ();

		dvCfg = (SystemHealthDataViewConfiguration) this.getAllConfigurations ().get (strCategory);

		return dvCfg != null ? dvCfg.isEditable () : true;

	}	// end isEditable




	/**
	 * Allocates one flag per tab once. While no configuration is known the flags are left as they
	 * are; otherwise each panel recomputes its own state. This runs from initialize and again
	 * after setSelectedConfiguration registers or picks a configuration.
	 */
	private void recalculateStates ()
	{

		int nCount = 0;
		PanelBase panel;

		if (this.validationStates == null)
			this.validationStates = new boolean [this.getTabPane ().getTabCount ()];

		if (this.getAllConfigurations ().isEmpty () == true)
		{
			// no configurations known yet, nothing to recalculate
		}
		else
		{

			for (; nCount < this.validationStates.length; nCount++)
			{
				panel = (PanelBase) this.getTabPane ().getComponentAt (nCount);
				this.validationStates [nCount] = panel.recalculateState ();
			}	// end for

		}	// end if

		return;

	}	// end recalculateStates




	/**
	 * Strips hidden elements from the top-level list and from both repetition lists. The index
	 * advances only past kept elements, because a removal shifts the later ones down: for hidden A
	 * and visible B, A is removed at 0, B moves to 0 and is checked next.
	 */
	protected void removeInvisibleViewElements (DataViewConfiguration dvCfg)
	{

		DataViewConfiguration.Collection collection = dvCfg.getCollection ();
		DataViewConfiguration.Collection.MultipleRepetition multipleRepetition = collection.getMultipleRepetition ();
		DataViewConfiguration.Collection.SingleRepetition singleRepetition = collection.getSingleRepetition ();
		DataViewConfiguration.ViewElement viewElement;
		int nCount = 0;

		nCount = 0;
		while (nCount < dvCfg.getNumberOfViewElements ())
		{
			viewElement = dvCfg.getViewElementAt (nCount);
			if (viewElement.isVisible () == false)
				dvCfg.removeViewElement (viewElement);
			else
				nCount++;
		}	// end while

		nCount = 0;
		while (nCount < multipleRepetition.getNumberOfViewElements ())
		{
			viewElement = multipleRepetition.getViewElementAt (nCount);
			if (viewElement.isVisible () == false)
				multipleRepetition.removeViewElement (viewElement);
			else
				nCount++;
		}	// end while

		nCount = 0;
		while (nCount < singleRepetition.getNumberOfViewElements ())
		{
			viewElement = singleRepetition.getViewElementAt (nCount);
			if (viewElement.isVisible () == false)
				singleRepetition.removeViewElement (viewElement);
			else
				nCount++;
		}	// end while

		return;

	}	// end removeInvisibleViewElements



	/**
	 * Forwards to the first threshold tab found; does nothing if there is none.
	 */
	public void setDynamicThreshold(double d, int dtc)
	{
		for (int i = 0; i < getTabPane().getTabCount(); i++)
		{
			Component comp = getTabPane().getComponentAt(i);

			if (comp instanceof ThresholdPanel)
			{
				ThresholdPanel thpanel = (ThresholdPanel)comp;
				thpanel.setDynamicThreshold(d,dtc);
				break;
			}
		}
	}

	/**
	 * Forwards to the first graphic tab found; does nothing if there is none.
	 */
	public void setShowSnapshotCount(int sstc)
	{
		for (int i = 0; i < getTabPane().getTabCount(); i++)
		{
			Component comp = getTabPane().getComponentAt(i);

			if (comp instanceof GraphicPanel)
			{
				GraphicPanel gpanel = (GraphicPanel)comp;
				gpanel.setShowSnapshotCount(sstc);
				break;
			}
		}
	}


	public void setHelpID (String strID)
	{
		// Replaces the component name that initialize set from the title.
		this.setName (strID);
		return;
	}	// end setHelpID




	/**
	 *	Takes the name, category and selection of the default configuration
	 * over into the selected configuration. If no configuration exists yet
	 * for the category, a new one is created and registered for it.
	 */

	public void setSelectedConfiguration ()
	{

		SystemHealthDataViewConfiguration dvConfig = null;

		// Runs only when a configuration is already selected or the default configuration has a
		// non-empty name; otherwise nothing changes.
		if (this.cfgDataView != null ||
			this.getDefaultConfiguration ().getName ().length () != 0)
		{
			dvConfig = (SystemHealthDataViewConfiguration) this.getAllConfigurations ().get (this.getDefaultConfiguration ().getCategory ());
			// A category with no configuration yet gets a new one with the scale shown. The cim
			// and hideglobal root attributes are copied only when the default has them, and the
			// new configuration is registered so later lookups by category find it.
			if (dvConfig == null)
			{
				this.cfgDataView = new SystemHealthDataViewConfiguration ();
				this.cfgDataView.setName (this.getDefaultConfiguration().getName ());
				this.cfgDataView.setCategory (this.getDefaultConfiguration().getCategory ());
				this.cfgDataView.setSelected (this.getDefaultConfiguration ().getSelected ());
				this.cfgDataView.setShowScale (true);
				// retrieve information about the editable from the default configuration
				if (this.getDefaultConfiguration ().getRootElement ().hasAttribute ("cim"))
					this.cfgDataView.getRootElement ().setAttribute ("cim", this.getDefaultConfiguration ().getRootElement ().getAttribute ("cim"));
				if (this.getDefaultConfiguration ().getRootElement ().hasAttribute ("hideglobal"))
					this.cfgDataView.getRootElement ().setAttribute ("hideglobal", this.getDefaultConfiguration ().getRootElement ().getAttribute ("hideglobal"));
				this.getAllConfigurations ().put (this.cfgDataView.getCategory (), this.cfgDataView);
			}
			else
			{
				// An existing configuration is reused in place and refreshed from the default, so
				// later edits go into the registered object.
				this.cfgDataView = dvConfig;
				this.cfgDataView.setName(this.getDefaultConfiguration().getName());
				this.cfgDataView.setSelected(this.getDefaultConfiguration().getSelected());
				this.cfgDataView.setStatisticsSymbname(this.getDefaultConfiguration().getStatisticsSymbname());
			}	// end if

			// The map is no longer empty at this point, so this makes every panel recompute its
			// flag.
			this.recalculateStates ();
		}	// end if

		return;

	}	// end setSelectedConfiguration

	/**
	 * Sets the visibility flag on every view element in the top-level list and in both repetition
	 * lists.
	 */
	private void setViewElementsVisible (DataViewConfiguration dvCfg, boolean bVisible)
	{

		DataViewConfiguration.Collection collection = dvCfg.getCollection ();
		DataViewConfiguration.Collection.MultipleRepetition multipleRepetition = collection.getMultipleRepetition ();
		DataViewConfiguration.Collection.SingleRepetition singleRepetition = collection.getSingleRepetition ();
		DataViewConfiguration.ViewElement viewElement;
		int nCount = 0;

		for (; nCount < dvCfg.getNumberOfViewElements (); nCount++)
		{
			viewElement = dvCfg.getViewElementAt (nCount);
			viewElement.setVisible (bVisible);
		}	// end for

		for (nCount = 0; nCount < multipleRepetition.getNumberOfViewElements (); nCount++)
		{
			viewElement = multipleRepetition.getViewElementAt (nCount);
			viewElement.setVisible (bVisible);
		}	// end for

		for (nCount = 0; nCount < singleRepetition.getNumberOfViewElements (); nCount++)
		{
			viewElement = singleRepetition.getViewElementAt (nCount);
			viewElement.setVisible (bVisible);
		}	// end for

		return;

	}	// end setViewElementsVisible




	/**
	 * Saves the current bounds under the same keys that initialize reads.
	 */
	protected void storeDialogSettings ()
	{

		Rectangle rectBounds = this.getBounds ();
		PersistenceHandler.setPersistentObject (PERSIST_MODULE, PERSIST_INST_BOUNDS, rectBounds);
		return;

	}	// end storeDialogSettings




	/**
	 * A null panel restores the start state. Otherwise the panel validates itself and its result
	 * is stored under its tab index. A panel nested one level inside a tab counts for that tab.
	 * Tab i+1 is enabled only while tabs 0 to i are all valid: flags of true, false, true, true
	 * enable tab 1 and disable tabs 2 and 3.
	 */
	public void validateData (PanelBase currentPanel)
	{

		int nTabCount = 0;
		int nTabSelected = 0;
		int nTabIndex = 0;
		Container parentPanel = null;
		boolean bPanelIsValid = false;
		boolean bTabState = false;
		int nCount = 0;

		if (currentPanel != null)
		{
			nTabCount = this.getTabPane ().getTabCount ();
			nTabSelected = this.getTabPane ().getSelectedIndex ();
			nTabIndex = this.getTabPane ().indexOfComponent (currentPanel);
			bPanelIsValid = currentPanel.validateData ();
			if (this.validationStates != null)
			{
				bTabState = true;
				// panel is nested inside a tab: use the index of its parent
				if (nTabIndex < 0)
				{
					parentPanel = currentPanel.getParent ();
					if (parentPanel.getParent () != null)
						nTabIndex = this.getTabPane ().indexOfComponent(parentPanel);
				}	// end if
				this.validationStates [nTabIndex] = bPanelIsValid;
				for (nCount = 0; nCount < this.validationStates.length - 1; nCount++)
				{
					bTabState &= this.validationStates [nCount];
					this.getTabPane ().setEnabledAt (nCount + 1, bTabState);
				}	// end for
			}	// end if
			// Back is shown beyond the first tab. Next is shown before the last tab and enabled
			// only when the current tab is valid. Finish needs every tab valid.
			this.getBtnBack ().setVisible (nTabSelected > 0);
			this.getBtnBack ().setEnabled (nTabSelected > 0);
			this.getBtnNext ().setVisible (nTabSelected < nTabCount - 1);
			// This reads the flags outside the null check, so it relies on initialize having
			// allocated them through recalculateStates.
			this.getBtnNext ().setEnabled (this.validationStates [nTabSelected] &&
													nTabSelected < nTabCount - 1);
			this.getBtnFinish ().setEnabled (this.isAllValid ());
		}
		else
		{
			this.getBtnBack ().setVisible (false);
			this.getBtnBack ().setEnabled (false);
			this.getBtnNext ().setVisible (true);
			this.getBtnNext ().setEnabled (false);
			this.getBtnFinish ().setEnabled (false);
		}	// end if

		return;

	}	// end validateData




}	// end ConfigurationDialog Class
