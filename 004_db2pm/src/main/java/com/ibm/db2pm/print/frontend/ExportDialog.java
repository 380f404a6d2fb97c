/*
 * Shows a modal Swing dialog where the user chooses export options: all pages or only the current
 * page, a number of printable columns and rows, and the column count after which to split. Each
 * component is built lazily by its own getter. initialize loads the persisted TableExportSettings
 * before it builds the content pane, so the getters that read those settings can see them. The
 * shared EventHandler routes keys, button clicks and toggle changes to onOK, onCancel and the
 * handlers that enable or disable fields. PanelHandler trims the layout when the window opens and
 * stores the bounds when it closes. On OK, processPrintOptions validates the three number fields,
 * persists the choices and records the confirmation that userConfirmed, getTableSettings and
 * isAllPagesSelected report afterwards.
 */
package com.ibm.db2pm.print.frontend;

import com.ibm.db2pm.services.exporter.TableExportSettings;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;

/**
 * Callers set setMultiblePanelsAllowed before showing the dialog. After it closes they read
 * userConfirmed and, when it is true, getTableSettings and isAllPagesSelected.
 */
public class ExportDialog extends PMDialog  {
	
	/**
	 * Shared bundle for every label and button text; a missing key throws MissingResourceException
	 * inside a getter, which goes to handleException.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1"); 
	private javax.swing.JPanel ivjPanelContentPane = null;
	private javax.swing.JPanel ivjPanelPages = null;
	private javax.swing.JPanel ivjPanelTables = null;
	private javax.swing.JPanel ivjPanelButtons = null;
	private javax.swing.JLabel ivjLabelPagesPrintRange = null;
	private javax.swing.JLabel ivjLabelTablePrintRange = null;
	private javax.swing.JLabel ivjLabelRangeColumns = null;
	private javax.swing.JLabel ivjLabelRangeRows = null;
	private javax.swing.JLabel ivjLabelPrintLayout = null;
	private javax.swing.JLabel ivjLabelLayoutColumns = null;
	private javax.swing.JRadioButton ivjRadioPagesAll = null;
	private javax.swing.JRadioButton ivjRadioPagesCurrent = null;
	private javax.swing.JRadioButton ivjRadioColumnsAll = null;
	private javax.swing.JRadioButton ivjRadioColumnsSelect = null;
	private javax.swing.JRadioButton ivjRadioRowsAll = null;
	private javax.swing.JRadioButton ivjRadioRowsSelect = null;
	private javax.swing.JCheckBox ivjCheckSplitAfter = null;
	private javax.swing.JTextField ivjTextFieldSplitAfter = null;
	private javax.swing.JTextField ivjTextFieldColumnsRange = null;
	private javax.swing.JTextField ivjTextFieldRowsRange = null;
	private javax.swing.JButton ivjBtnOk = null;
	private javax.swing.JButton ivjBtnCancel = null;
	private javax.swing.JButton ivjBtnHelp = null;
	/**
	 * The three groups keep the column radios, the row radios and the page radios each mutually
	 * exclusive; each group is created on first use by its getter.
	 */
	private javax.swing.ButtonGroup m_btngrpRangeColumns = null;
	private javax.swing.ButtonGroup m_btngrpRangeRows = null;
	private javax.swing.ButtonGroup m_btngrpPages = null;
	/**
	 * Created once by getEventHandler and getPanelHandler, so every component that registers them
	 * shares the same listener instance.
	 */
	private EventHandler m_theEventHandler = null;
	private PanelHandler m_thePanelHandler = null;
	/**
	 * Set only by the one-argument constructor; it is the parent passed to each MessageBox in
	 * processPrintOptions and stays null for the other constructors.
	 */
	private javax.swing.JFrame m_frameOwner = null;
	/**
	 * False by default, which makes onShow remove the pages panel; only
	 * setMultiblePanelsAllowed(true) before the window opens keeps that panel.
	 */
	private boolean m_bMultiplePanelsAllowed = false;
	/**
	 * Module name under which all three persisted values of this dialog are stored; the instance
	 * keys pick the dialog bounds, the TableExportSettings and the current-page Boolean.
	 */
	private final String PERSISTENCE_MODULE = "ExportDialog";
	private final String PERSISTENCE_INSTANCE_TABLE_DIALOG_BOUNDS = "DialogBounds";
	/**
	 * Loaded in initialize before any component exists, so the getters can seed their state from
	 * it; stays null on a first run until a successful OK creates one.
	 */
	private TableExportSettings m_tableSettings = null;
	private final String PERSISTENCE_INSTANCE_TABLE_EXPORT_SETTINGS = "TableExportSettings"; 
	/**
	 * Written only by processPrintOptions; until then it stays false, so isAllPagesSelected
	 * reports true.
	 */
	private boolean m_bPrintCurrentPage = false;
	private final String PERSISTENCE_INSTANCE_PRINT_CURRENT_PAGE = "PrintCurrentPage";
	/**
	 * Becomes true only after processPrintOptions passes every check; onCancel, Escape and closing
	 * from the window frame leave it false.
	 */
	private boolean m_bUserConfirmed = false;
	private javax.swing.JRadioButton ivjDummy81 = null;


	/**
	 * One listener for key presses, button actions and toggle changes; it calls back into the
	 * private handlers of the dialog it was built with.
	 */
	private static class EventHandler extends java.awt.event.KeyAdapter
										implements  ActionListener,
													java.awt.event.ItemListener
	{
		private final ExportDialog dialog;


		/**
		 * Private, so the single instance comes from getEventHandler.
		 */
		private EventHandler(ExportDialog theDialog)
		{
			super();
			this.dialog = theDialog;
		}


		/**
		 * Receives keys pressed on every component this handler is registered on, including the
		 * dialog itself.
		 */
		public void keyPressed(java.awt.event.KeyEvent keyEvent)
		{
			switch(keyEvent.getKeyCode()) 
			{
				case  KeyEvent.VK_ENTER:
					// Enter acts on the focused button: Cancel cancels and Help opens help. Any
					// other focused component, the OK button included, triggers onOK and so the
					// validation.
					if (dialog.getBtnCancel().hasFocus()) 
					{
						dialog.onCancel();
					}
					else if (dialog.getBtnHelp().hasFocus()) 
					{
						dialog.getPanelHelp();
					}
					else 
					{
						dialog.onOK();
					}
					break; 

				// Escape always cancels and F1 always opens help, whichever component has focus.
				case KeyEvent.VK_ESCAPE:
					dialog.onCancel();
					break; 

				case KeyEvent.VK_F1:
					dialog.getPanelHelp();
					break; 
			}
		}
		

		/**
		 * Clicks arrive here because every button getter registers this handler as its
		 * ActionListener.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			// Sources are compared by identity; the getters return the same cached buttons this
			// listener was attached to.
			if (e.getSource() == dialog.getBtnCancel()) 
			{
				dialog.onCancel();
			}
			else if (e.getSource() == dialog.getBtnOk()) 
			{
				dialog.onOK();
			}
			else if (e.getSource() == dialog.getBtnHelp()) 
			{
				// Any exception from getPanelHelp on a click is caught and ignored here, while the
				// same call from keyPressed is not wrapped.
				try
				{
					//	Display a help page
					dialog.getPanelHelp();
				}
				catch (Exception exc)
				{
				}
			}
		}
		
		
		public void itemStateChanged(java.awt.event.ItemEvent event) 
		{
			java.awt.ItemSelectable selectable = event.getItemSelectable();
			
			if (event.getID() != java.awt.event.ItemEvent.ITEM_STATE_CHANGED)
			{
				//	exit since we are interested in item state changes only
				return;
			}
			
			// Acts only when a radio button becomes selected. The deselection event that a
			// ButtonGroup fires for the previously chosen radio is skipped, so each switch is
			// handled once. That deselection event is not from a JCheckBox either, so it reaches
			// neither branch.
			if ((selectable instanceof javax.swing.JRadioButton) == true && event.getStateChange() == java.awt.event.ItemEvent.SELECTED) 
			{
				// The page radios carry this listener too, but they match neither pair, so their
				// changes are ignored here.
				if (dialog.getRadioColumnsAll() == selectable || dialog.getRadioColumnsSelect() == selectable) 
				{
					dialog.onColumns((javax.swing.JRadioButton) selectable);
				}
				else if (dialog.getRadioRowsAll() == selectable || dialog.getRadioRowsSelect() == selectable) 
				{
					dialog.onRows((javax.swing.JRadioButton) selectable);
				}
			}
			else if ((selectable instanceof JCheckBox) == true) 
			{
				// A check box is handled on both select and deselect, since onLayout mirrors its
				// current state.
				dialog.onLayout((JCheckBox) selectable);
			}
		}
	};
	
	/**
	 * Window listener that ties the dialog's open and close events to onShow and onClose.
	 */
	private static class PanelHandler extends WindowAdapter
	{
		private final ExportDialog dialog;
		

		private PanelHandler(ExportDialog theDialog)
		{
			super();
			this.dialog = theDialog;
		}
		
		
		/**
		 * Fires when the window is first made visible, after pack and the bounds restore in
		 * initialize, so onShow trims a layout that is already sized.
		 */
		public void windowOpened(WindowEvent e)
		{
			dialog.onShow();
		}
		
		
		/**
		 * windowClosed follows dispose, which onCancel, processPrintOptions and DISPOSE_ON_CLOSE
		 * all cause, so the bounds are saved on every way out.
		 */
		public void windowClosed(java.awt.event.WindowEvent event)
		{
			//	Save the dialog bounds
			dialog.onClose();
		}
	
	};
	
	
	
/**
 * Unowned variant; m_frameOwner stays null here.
 */
public ExportDialog() 
{
	super();
	initialize();
}


public ExportDialog(javax.swing.JFrame ownerFrame) 
{
	super(ownerFrame);
	m_frameOwner = ownerFrame;
	initialize();
}

public ExportDialog(javax.swing.JFrame ownerFrame, String title) 
{
	super(ownerFrame, title);
	initialize();
}

/**
 * initialize calls setModal(true) after this, so the dialog ends up modal whatever the modal
 * argument is.
 */
public ExportDialog(javax.swing.JFrame ownerFrame, String title, boolean modal) 
{
	super(ownerFrame, title, modal);
	initialize();
}


/**
 * Return the BtnCancel property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getBtnCancel() 
{
	// Built once on first call and cached, so later calls return the same button. If construction
	// throws, handleException receives the error and the getter returns whatever was assigned so
	// far, possibly null. Every component getter in this class follows this pattern.
	if (ivjBtnCancel == null) 
	{
		try 
		{
			ivjBtnCancel = new javax.swing.JButton();
			ivjBtnCancel.setName("BtnCancel");
			// The localized Cancel text doubles as the action command; actionPerformed compares
			// sources, not commands.
			ivjBtnCancel.setText(resNLSB1.getString("Cancel"));
			ivjBtnCancel.setActionCommand(resNLSB1.getString("Cancel"));
			ivjBtnCancel.addActionListener(getEventHandler());
			ivjBtnCancel.addKeyListener(getEventHandler());
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjBtnCancel;
}


/**
 * Return the ButtonGroup property value.
 * @return javax.swing.ButtonGroup
 */
private javax.swing.ButtonGroup getBtnGrpCurrentSelect() 
{
	// Group holding the all-pages and current-page radios.
	if (null == m_btngrpPages) 
	{
		m_btngrpPages = new javax.swing.ButtonGroup();
	}
	return m_btngrpPages;
}

/**
 * Return the ButtonGroup property value.
 * @return javax.swing.ButtonGroup
 */
private javax.swing.ButtonGroup getBtnGrpRangeColumns() 
{
	// Group for the all-columns and select-columns radios; both getters add their button to this
	// same group.
	if (null == m_btngrpRangeColumns) 
	{
		m_btngrpRangeColumns = new javax.swing.ButtonGroup();
	}
	return m_btngrpRangeColumns;
}

/**
 * Return the ButtonGroup property value.
 * @return javax.swing.ButtonGroup
 */
private javax.swing.ButtonGroup getBtnGrpRangeRows() 
{
	// Group for the all-rows and select-rows radios.
	if (null == m_btngrpRangeRows) 
	{
		m_btngrpRangeRows = new javax.swing.ButtonGroup();
	}
	return m_btngrpRangeRows;
}


/**
 * Return the BtnHelp property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getBtnHelp() 
{
	if (ivjBtnHelp == null) 
	{
		try 
		{
			ivjBtnHelp = new javax.swing.JButton();
			ivjBtnHelp.setName("BtnHelp");
			ivjBtnHelp.setText(resNLSB1.getString("Help"));
			ivjBtnHelp.setActionCommand(resNLSB1.getString("Help"));
			ivjBtnHelp.addActionListener(getEventHandler());
			ivjBtnHelp.addKeyListener(getEventHandler());
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjBtnHelp;
}


/**
 * Return the BtnOk property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getBtnOk() 
{
	if (ivjBtnOk == null) 
	{
		try 
		{
			ivjBtnOk = new javax.swing.JButton();
			ivjBtnOk.setName("BtnOk");
			ivjBtnOk.setSelected(false);
			ivjBtnOk.setText(resNLSB1.getString("OK"));
			// Unlike Cancel and Help, this action command is a fixed string rather than localized
			// text.
			ivjBtnOk.setActionCommand("OK");
			ivjBtnOk.addActionListener(getEventHandler());
			ivjBtnOk.addKeyListener(getEventHandler());
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjBtnOk;
}


/**
 * Return the CheckSplitAfter property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getCheckSplitAfter() 
{
	if (ivjCheckSplitAfter == null) 
	{
		try 
		{
			ivjCheckSplitAfter = new javax.swing.JCheckBox();
			ivjCheckSplitAfter.setName("CheckSplitAfter");
			ivjCheckSplitAfter.setText(resNLSB1.getString("PRINTSplit"));
			ivjCheckSplitAfter.addItemListener(getEventHandler());
			ivjCheckSplitAfter.addKeyListener(getEventHandler());
			// Restores the persisted split flag; with no settings the box starts unchecked.
			if (null != m_tableSettings) 
			{
				ivjCheckSplitAfter.setSelected(m_tableSettings.isSplitAfterColumnsEnabled());
			}
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjCheckSplitAfter;
}


/**
 * Return the Dummy81 property value.
 * @return javax.swing.JRadioButton
 */
private javax.swing.JRadioButton getDummy81() 
{
	if (ivjDummy81 == null) 
	{
		try 
		{
			ivjDummy81 = new javax.swing.JRadioButton();
			ivjDummy81.setName("Dummy81");
			ivjDummy81.setText(resNLSB1.getString("PRINTAll"));
			ivjDummy81.setVisible(false);
			ivjDummy81.setSelected(true);
			ivjDummy81.setEnabled(false);
				ivjDummy81.setRequestFocusEnabled(false);
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjDummy81;
}


/**
 * Return the EventHandler property value.
 * @return EventHandler
 */
private EventHandler getEventHandler() 
{
	// It has to exist before the first component getter registers it, and this lazy creation
	// ensures that whichever getter runs first.
	if (null == m_theEventHandler) 
	{
		m_theEventHandler = new EventHandler(this);
	}
	return m_theEventHandler;
}


/**
 * Return the LabelLayoutColumns property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getLabelLayoutColumns() 
{
	if (ivjLabelLayoutColumns == null) 
	{
		try 
		{
			ivjLabelLayoutColumns = new javax.swing.JLabel();
			ivjLabelLayoutColumns.setName("LabelLayoutColumns");
			// Uses the same text key as the columns range label.
			ivjLabelLayoutColumns.setText(resNLSB1.getString("PRINTColumns"));
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjLabelLayoutColumns;
}


/**
 * Return the LabelPagesPrintRange property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getLabelPagesPrintRange() 
{
	if (ivjLabelPagesPrintRange == null) 
	{
		try 
		{
			ivjLabelPagesPrintRange = new javax.swing.JLabel();
			ivjLabelPagesPrintRange.setName("LabelPagesPrintRange");
			ivjLabelPagesPrintRange.setText(resNLSB1.getString("PRINTRange"));
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjLabelPagesPrintRange;
}


/**
 * Return the LabelPrintLayout property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getLabelPrintLayout() 
{
	if (ivjLabelPrintLayout == null) 
	{
		try 
		{
			ivjLabelPrintLayout = new javax.swing.JLabel();
			ivjLabelPrintLayout.setName("LabelPrintLayout");
			ivjLabelPrintLayout.setText(resNLSB1.getString("PRINTLayout"));
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjLabelPrintLayout;
}


/**
 * Return the LabelRangeColumns property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getLabelRangeColumns() 
{
	if (ivjLabelRangeColumns == null) 
	{
		try 
		{
			ivjLabelRangeColumns = new javax.swing.JLabel();
			ivjLabelRangeColumns.setName("LabelRangeColumns");
			ivjLabelRangeColumns.setText(resNLSB1.getString("PRINTColumns"));
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjLabelRangeColumns;
}


/**
 * Return the LabelRangeRows property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getLabelRangeRows() 
{
	if (ivjLabelRangeRows == null) 
	{
		try 
		{
			ivjLabelRangeRows = new javax.swing.JLabel();
			ivjLabelRangeRows.setName("LabelRangeRows");
			ivjLabelRangeRows.setText(resNLSB1.getString("PRINTRows"));
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjLabelRangeRows;
}


/**
 * Return the LabelTablePrintRange property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getLabelTablePrintRange() 
{
	if (ivjLabelTablePrintRange == null) 
	{
		try 
		{
			ivjLabelTablePrintRange = new javax.swing.JLabel();
			ivjLabelTablePrintRange.setName("LabelTablePrintRange");
			ivjLabelTablePrintRange.setText(resNLSB1.getString("PRINTRange"));
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjLabelTablePrintRange;
}


/**
 * Return the PanelButtons property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getPanelButtons() 
{
	if (ivjPanelButtons == null) 
	{
		try 
		{
			ivjPanelButtons = new javax.swing.JPanel();
			ivjPanelButtons.setName("PanelButtons");
			ivjPanelButtons.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsBtnOK = new 
			java.awt.GridBagConstraints();
			// Buttons sit left to right in one row: OK in column 0, Cancel in 1 and Help in 2, the
			// last two 5 pixels from their left neighbour.
			constraintsBtnOK.gridx = 0;
				constraintsBtnOK.gridy = 0;
			constraintsBtnOK.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsBtnOK.insets = new java.awt.Insets(0, 0, 0, 0);
			// The field is assigned before this recursive getPanelButtons call, so the call
			// returns the same panel instead of recursing again; the other panel getters rely on
			// the same order.
			getPanelButtons().add(getBtnOk(), constraintsBtnOK);
			java.awt.GridBagConstraints constraintsBtnCancel = new 
			java.awt.GridBagConstraints();
			constraintsBtnCancel.gridx = 1;
				constraintsBtnCancel.gridy = 0;
			constraintsBtnCancel.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsBtnCancel.insets = new java.awt.Insets(0, 5, 0, 0);
			getPanelButtons().add(getBtnCancel(), constraintsBtnCancel);
			java.awt.GridBagConstraints constraintsBtnHelp = new 
			java.awt.GridBagConstraints();
			constraintsBtnHelp.gridx = 2;
				constraintsBtnHelp.gridy = 0;
			constraintsBtnHelp.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsBtnHelp.insets = new java.awt.Insets(0, 5, 0, 0);
			getPanelButtons().add(getBtnHelp(), constraintsBtnHelp);
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjPanelButtons;
}


/**
 * Return the PanelContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getPanelContentPane() 
{
	if (ivjPanelContentPane == null) 
	{
		try 
		{
			ivjPanelContentPane = new javax.swing.JPanel();
			ivjPanelContentPane.setName("PanelContentPane");
			// Stacks the pages panel, the tables panel and the buttons panel in rows 0, 1 and 2;
			// onShow may later remove row 0 and move the rest.
			ivjPanelContentPane.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsPanelPages = new 
			java.awt.GridBagConstraints();
			constraintsPanelPages.gridx = 0;
				constraintsPanelPages.gridy = 0;
			constraintsPanelPages.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsPanelPages.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsPanelPages.insets = new java.awt.Insets(10, 10, 0, 10);
			getPanelContentPane().add(getPanelPages(), constraintsPanelPages);
			java.awt.GridBagConstraints constraintsPanelTables = new 
			java.awt.GridBagConstraints();
			constraintsPanelTables.gridx = 0;
				constraintsPanelTables.gridy = 1;
			constraintsPanelTables.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsPanelTables.insets = new java.awt.Insets(7, 10, 0, 10);
			getPanelContentPane().add(getPanelTables(), constraintsPanelTables);
			java.awt.GridBagConstraints constraintsPanelButtons = new 
			java.awt.GridBagConstraints();
			constraintsPanelButtons.gridx = 0;
				constraintsPanelButtons.gridy = 2;
			// The buttons panel anchors to the bottom right of its cell.
			constraintsPanelButtons.anchor = java.awt.GridBagConstraints.SOUTHEAST;
				constraintsPanelButtons.insets = new java.awt.Insets(10, 10, 10, 10);
			getPanelContentPane().add(getPanelButtons(), constraintsPanelButtons);
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjPanelContentPane;
}


/**
 * Return the PanelHandler property value.
 * @return PanelHandler
 */
private PanelHandler getPanelHandler() 
{
	if (null == m_thePanelHandler) 
	{
		m_thePanelHandler = new PanelHandler(this);
	}
	return m_thePanelHandler;
}


/**
 * Return the PanelPages property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getPanelPages() 
{
	if (ivjPanelPages == null) 
	{
		try 
		{
			ivjPanelPages = new javax.swing.JPanel();
			ivjPanelPages.setName("PanelPages");
			ivjPanelPages.setBorder(javax.swing.BorderFactory.createTitledBorder(resNLSB1.getString("PRINTPages")));
			ivjPanelPages.setLayout(new java.awt.GridBagLayout());
			// Pages row holds the range label, then the all and current radios; the weights on the
			// last cell absorb any extra space.
			java.awt.GridBagConstraints constraintsLabelPagesPrintRange = new 
			java.awt.GridBagConstraints();
			constraintsLabelPagesPrintRange.gridx = 0;
				constraintsLabelPagesPrintRange.gridy = 0;
			constraintsLabelPagesPrintRange.anchor = 
				java.awt.GridBagConstraints.NORTHWEST;
				constraintsLabelPagesPrintRange.insets = new java.awt.Insets(7, 10, 7, 0);
			getPanelPages().add(getLabelPagesPrintRange(), 
				constraintsLabelPagesPrintRange);
			java.awt.GridBagConstraints constraintsRadioPagesAll = new 
			java.awt.GridBagConstraints();
			constraintsRadioPagesAll.gridx = 1;
				constraintsRadioPagesAll.gridy = 0;
			constraintsRadioPagesAll.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsRadioPagesAll.insets = new java.awt.Insets(7, 10, 7, 0);
			getPanelPages().add(getRadioPagesAll(), constraintsRadioPagesAll);
			java.awt.GridBagConstraints constraintsRadioPagesCurrent = new 
			java.awt.GridBagConstraints();
			constraintsRadioPagesCurrent.gridx = 2;
				constraintsRadioPagesCurrent.gridy = 0;
			constraintsRadioPagesCurrent.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsRadioPagesCurrent.insets = new java.awt.Insets(7, 10, 7, 10);
			constraintsRadioPagesCurrent.weightx = 1.0D;
			constraintsRadioPagesCurrent.weighty = 1.0D;
			getPanelPages().add(getRadioPagesCurrent(), 
				constraintsRadioPagesCurrent);
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjPanelPages;
}


/**
 * Return the PanelTables property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getPanelTables() 
{
	if (ivjPanelTables == null) 
	{
		try 
		{
			ivjPanelTables = new javax.swing.JPanel();
			ivjPanelTables.setName("PanelTables");
			ivjPanelTables.setBorder(javax.swing.BorderFactory.createTitledBorder(resNLSB1.getString("PRINTTable")));
			ivjPanelTables.setLayout(new java.awt.GridBagLayout());
			ivjPanelTables.setVisible(true);
			
			//	Get the width of a single digit depending on the used font
			int nDigitWidth = getFontMetrics(getFont()).charWidth('5');
			// Three digits' width is used as ipadx for the three number fields; with a digit 7
			// pixels wide, each field gets 21 extra pixels.
			int nTextFieldWidth = 3 * nDigitWidth;
			
			// Row 0 holds the range label. Rows 1 and 2 each hold a label, an all radio, a select
			// radio and a number field, for columns and then for rows. Row 3 holds the layout
			// label. Row 4 holds the layout columns label, the split check box in column 2 (column
			// 1 stays empty) and its number field.
			java.awt.GridBagConstraints constraintsLabelTablePrintRange = new 
			java.awt.GridBagConstraints();
			constraintsLabelTablePrintRange.gridx = 0;
				constraintsLabelTablePrintRange.gridy = 0;
			constraintsLabelTablePrintRange.anchor = 
				java.awt.GridBagConstraints.NORTHWEST;
				constraintsLabelTablePrintRange.insets = new java.awt.Insets(7, 10, 0, 0);
			getPanelTables().add(getLabelTablePrintRange(), 
				constraintsLabelTablePrintRange);
			java.awt.GridBagConstraints constraintsLabelRangeColumns = new 
			java.awt.GridBagConstraints();
			constraintsLabelRangeColumns.gridx = 0;
				constraintsLabelRangeColumns.gridy = 1;
			constraintsLabelRangeColumns.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelRangeColumns.insets = new java.awt.Insets(7, 20, 0, 0);
			getPanelTables().add(getLabelRangeColumns(), constraintsLabelRangeColumns);
			java.awt.GridBagConstraints constraintsRadioColumnsAll = new 
			java.awt.GridBagConstraints();
			constraintsRadioColumnsAll.gridx = 1;
				constraintsRadioColumnsAll.gridy = 1;
			constraintsRadioColumnsAll.anchor = java.awt.GridBagConstraints.WEST;
				constraintsRadioColumnsAll.insets = new java.awt.Insets(7, 10, 0, 0);
			getPanelTables().add(getRadioColumnsAll(), constraintsRadioColumnsAll);
			java.awt.GridBagConstraints constraintsRadioColumnsSelect = new 
			java.awt.GridBagConstraints();
			constraintsRadioColumnsSelect.gridx = 2;
				constraintsRadioColumnsSelect.gridy = 1;
			constraintsRadioColumnsSelect.anchor = java.awt.GridBagConstraints.WEST;
				constraintsRadioColumnsSelect.insets = new java.awt.Insets(7, 10, 0, 0);
			getPanelTables().add(getRadioColumnsSelect(), 
				constraintsRadioColumnsSelect);
			java.awt.GridBagConstraints constraintsTextFieldColumnsRange = new 
			java.awt.GridBagConstraints();
			constraintsTextFieldColumnsRange.gridx = 3;
				constraintsTextFieldColumnsRange.gridy = 1;
			constraintsTextFieldColumnsRange.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTextFieldColumnsRange.insets = new java.awt.Insets(7, 10, 0, 10);
			// Only the columns field fills horizontally; the rows and split fields keep their
			// padded preferred width.
			constraintsTextFieldColumnsRange.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsTextFieldColumnsRange.ipadx = nTextFieldWidth;
			getPanelTables().add(getTextFieldColumnsRange(), 
				constraintsTextFieldColumnsRange);
			java.awt.GridBagConstraints constraintsLabelRangeRows = new 
			java.awt.GridBagConstraints();
			constraintsLabelRangeRows.gridx = 0;
				constraintsLabelRangeRows.gridy = 2;
			constraintsLabelRangeRows.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelRangeRows.insets = new java.awt.Insets(7, 20, 0, 0);
			getPanelTables().add(getLabelRangeRows(), constraintsLabelRangeRows);
			java.awt.GridBagConstraints constraintsRadioRowsAll = new 
			java.awt.GridBagConstraints();
			constraintsRadioRowsAll.gridx = 1;
				constraintsRadioRowsAll.gridy = 2;
			constraintsRadioRowsAll.anchor = java.awt.GridBagConstraints.WEST;
				constraintsRadioRowsAll.insets = new java.awt.Insets(7, 10, 0, 0);
			getPanelTables().add(getRadioRowsAll(), constraintsRadioRowsAll);
			java.awt.GridBagConstraints constraintsRadioRowsSelect = new 
			java.awt.GridBagConstraints();
			constraintsRadioRowsSelect.gridx = 2;
				constraintsRadioRowsSelect.gridy = 2;
			constraintsRadioRowsSelect.anchor = java.awt.GridBagConstraints.WEST;
				constraintsRadioRowsSelect.insets = new java.awt.Insets(7, 10, 0, 0);
			getPanelTables().add(getRadioRowsSelect(), constraintsRadioRowsSelect);
			java.awt.GridBagConstraints constraintsTextFieldRowsRange = new 
			java.awt.GridBagConstraints();
			constraintsTextFieldRowsRange.gridx = 3;
				constraintsTextFieldRowsRange.gridy = 2;
			constraintsTextFieldRowsRange.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTextFieldRowsRange.insets = new java.awt.Insets(7, 10, 0, 10);
			constraintsTextFieldRowsRange.ipadx = nTextFieldWidth;
			getPanelTables().add(getTextFieldRowsRange(), constraintsTextFieldRowsRange);
			java.awt.GridBagConstraints constraintsLabelPrintLayout = new 
			java.awt.GridBagConstraints();
			constraintsLabelPrintLayout.gridx = 0;
				constraintsLabelPrintLayout.gridy = 3;
			constraintsLabelPrintLayout.anchor = 
				java.awt.GridBagConstraints.NORTHWEST;
				constraintsLabelPrintLayout.insets = new java.awt.Insets(7, 10, 0, 0);
			getPanelTables().add(getLabelPrintLayout(), constraintsLabelPrintLayout);
			java.awt.GridBagConstraints constraintsLabelLayoutColumns = new 
			java.awt.GridBagConstraints();
			constraintsLabelLayoutColumns.gridx = 0;
				constraintsLabelLayoutColumns.gridy = 4;
			constraintsLabelLayoutColumns.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelLayoutColumns.insets = new java.awt.Insets(7, 20, 7, 0);
			getPanelTables().add(getLabelLayoutColumns(), 
				constraintsLabelLayoutColumns);
			java.awt.GridBagConstraints constraintsCheckSplitAfter = new 
			java.awt.GridBagConstraints();
			constraintsCheckSplitAfter.gridx = 2;
				constraintsCheckSplitAfter.gridy = 4;
			constraintsCheckSplitAfter.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCheckSplitAfter.insets = new java.awt.Insets(7, 10, 7, 0);
			getPanelTables().add(getCheckSplitAfter(), constraintsCheckSplitAfter);
			java.awt.GridBagConstraints constraintsTextFieldSplitAfter = new 
			java.awt.GridBagConstraints();
			constraintsTextFieldSplitAfter.gridx = 3;
				constraintsTextFieldSplitAfter.gridy = 4;
			constraintsTextFieldSplitAfter.anchor = java.awt.GridBagConstraints.WEST;
			constraintsTextFieldSplitAfter.ipadx = nTextFieldWidth;
				constraintsTextFieldSplitAfter.insets = new java.awt.Insets(7, 10, 7, 10);
			getPanelTables().add(getTextFieldSplitAfter(), 
				constraintsTextFieldSplitAfter);
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjPanelTables;
}


/**
 * Return the RadioColumnsAll property value.
 * @return javax.swing.JRadioButton
 */
private javax.swing.JRadioButton getRadioColumnsAll() 
{
	if (ivjRadioColumnsAll == null) 
	{
		try 
		{
			ivjRadioColumnsAll = new javax.swing.JRadioButton();
			ivjRadioColumnsAll.setName("RadioColumnsAll");
			// Starts selected; getRadioColumnsSelect is created after this button and may move the
			// selection through the shared group.
			ivjRadioColumnsAll.setSelected(true);
			ivjRadioColumnsAll.setText(resNLSB1.getString("PRINTAll"));
			getBtnGrpRangeColumns().add(ivjRadioColumnsAll);
			ivjRadioColumnsAll.addItemListener(getEventHandler());
			ivjRadioColumnsAll.addKeyListener(getEventHandler());
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjRadioColumnsAll;
}


/**
 * Return the RadioColumnsSelect property value.
 * @return javax.swing.JRadioButton
 */
private javax.swing.JRadioButton getRadioColumnsSelect() 
{
	if (ivjRadioColumnsSelect == null) 
	{
		try 
		{
			ivjRadioColumnsSelect = new javax.swing.JRadioButton();
			ivjRadioColumnsSelect.setName("RadioColumnsSelect");
			ivjRadioColumnsSelect.setText(resNLSB1.getString("PRINTOlyFirst"));
			getBtnGrpRangeColumns().add(ivjRadioColumnsSelect);
			ivjRadioColumnsSelect.addItemListener(getEventHandler());
			ivjRadioColumnsSelect.addKeyListener(getEventHandler());
			if (null != m_tableSettings) 
			{
				// The item listener is already attached, so restoring true fires onColumns during
				// construction and the group deselects the all radio; restoring false leaves the
				// all radio selected.
				ivjRadioColumnsSelect.setSelected(m_tableSettings.isPrintableColumnsEnabled());
			}
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjRadioColumnsSelect;
}


/**
 * Return the RadioPagesAll property value.
 * @return javax.swing.JRadioButton
 */
private javax.swing.JRadioButton getRadioPagesAll() 
{
	if (ivjRadioPagesAll == null) 
	{
		try 
		{
			ivjRadioPagesAll = new javax.swing.JRadioButton();
			ivjRadioPagesAll.setName("RadioPagesAll");
			ivjRadioPagesAll.setSelected(true);
			ivjRadioPagesAll.setText(resNLSB1.getString("PRINTAll"));
			getBtnGrpCurrentSelect().add(ivjRadioPagesAll);
			ivjRadioPagesAll.addItemListener(getEventHandler());
			ivjRadioPagesAll.addKeyListener(getEventHandler());
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjRadioPagesAll;
}


/**
 * Return the RadioPagesCurrent property value.
 * @return javax.swing.JRadioButton
 */
private javax.swing.JRadioButton getRadioPagesCurrent() 
{
	if (ivjRadioPagesCurrent == null) 
	{
		try 
		{
			ivjRadioPagesCurrent = new javax.swing.JRadioButton();
			ivjRadioPagesCurrent.setName("RadioPagesCurrent");
			ivjRadioPagesCurrent.setText(resNLSB1.getString("PRINTCurrent"));
			getBtnGrpCurrentSelect().add(ivjRadioPagesCurrent);
			ivjRadioPagesCurrent.addItemListener(getEventHandler());
			ivjRadioPagesCurrent.addKeyListener(getEventHandler());
			// Restores the persisted page choice, and a null result keeps the all-pages default. A
			// value that is not a Boolean fails the cast and goes to handleException.
			Boolean oPrintCurrentPage = (Boolean)PersistenceHandler.getPersistentObject(PERSISTENCE_MODULE, PERSISTENCE_INSTANCE_PRINT_CURRENT_PAGE);
			if (null != oPrintCurrentPage) 
			{
				ivjRadioPagesCurrent.setSelected(oPrintCurrentPage.booleanValue());
			}
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjRadioPagesCurrent;
}


/**
 * Return the RadioRowsAll property value.
 * @return javax.swing.JRadioButton
 */
private javax.swing.JRadioButton getRadioRowsAll() 
{
	if (ivjRadioRowsAll == null) 
	{
		try 
		{
			ivjRadioRowsAll = new javax.swing.JRadioButton();
			ivjRadioRowsAll.setName("RadioRowsAll");
			// Starts selected, so rows default to all when nothing is persisted.
			ivjRadioRowsAll.setSelected(true);
			ivjRadioRowsAll.setText(resNLSB1.getString("PRINTAll"));
			getBtnGrpRangeRows().add(ivjRadioRowsAll);
			ivjRadioRowsAll.addItemListener(getEventHandler());
			ivjRadioRowsAll.addKeyListener(getEventHandler());
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjRadioRowsAll;
}


/**
 * Return the RadioRowsSelect property value.
 * @return javax.swing.JRadioButton
 */
private javax.swing.JRadioButton getRadioRowsSelect() 
{
	if (ivjRadioRowsSelect == null) 
	{
		try 
		{
			ivjRadioRowsSelect = new javax.swing.JRadioButton();
			ivjRadioRowsSelect.setName("RadioRowsSelect");
			ivjRadioRowsSelect.setText(resNLSB1.getString("PRINTOnlyFirst"));
			getBtnGrpRangeRows().add(ivjRadioRowsSelect);
			ivjRadioRowsSelect.addItemListener(getEventHandler());
			ivjRadioRowsSelect.addKeyListener(getEventHandler());
			if (null != m_tableSettings) 
			{
				// Same order as the column select radio: the listener is attached first, so
				// restoring true fires onRows during construction.
				ivjRadioRowsSelect.setSelected(m_tableSettings.isPrintableRowsEnabled());
			}
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjRadioRowsSelect;
}


/**
 * Return the m_TableSettings property.
 */
public TableExportSettings getTableSettings()
{
	// Null until persistence supplied settings or a successful OK created them.
	return m_tableSettings;
}


/**
 * Return the TextFieldColumnsRange property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getTextFieldColumnsRange() 
{

	if (ivjTextFieldColumnsRange == null) 
	{
		try 
		{
			ivjTextFieldColumnsRange = new javax.swing.JTextField();
			ivjTextFieldColumnsRange.setName("TextFieldColumnsRange");
			/* Nur Zahlen dürfen eingegeben werden */
			FormatCheckerDocument docColumnsRange = new FormatCheckerDocument(
				ivjTextFieldColumnsRange, "<FORMAT> <NUMBER length=\"3\" min = \"1\"/> </FORMAT>");
			// The document is installed before setText, so the initial value is written through it
			// too.
			ivjTextFieldColumnsRange.setDocument(docColumnsRange);
			if (null != m_tableSettings) 
			{
				// Shows the persisted column count, otherwise 1.
				Integer intColumns = new Integer(m_tableSettings.getNumberOfPrintableColumns());
				ivjTextFieldColumnsRange.setText(intColumns.toString());
			}
			else 
			{
				ivjTextFieldColumnsRange.setText("1");
			}
			ivjTextFieldColumnsRange.addKeyListener(getEventHandler());
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjTextFieldColumnsRange;
}


/**
 * Return the TextFieldRowsRange property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getTextFieldRowsRange() 
{
	if (ivjTextFieldRowsRange == null) 
	{
		try 
		{
			ivjTextFieldRowsRange = new javax.swing.JTextField();
			ivjTextFieldRowsRange.setName("TextFieldRowsRange");
			/* Nur Zahlen dürfen eingegeben werden */
			FormatCheckerDocument docRowsRange = new FormatCheckerDocument(
				ivjTextFieldRowsRange, "<FORMAT> <NUMBER length=\"3\" min = \"1\"/> </FORMAT>");
			ivjTextFieldRowsRange.setDocument(docRowsRange);
			if (null != m_tableSettings) 
			{
				// Shows the persisted row count, otherwise 1.
				Integer intRows = new Integer(m_tableSettings.getNumberOfPrintableRows());
				ivjTextFieldRowsRange.setText(intRows.toString());
			}
			else 
			{
				ivjTextFieldRowsRange.setText("1");
			}
			ivjTextFieldRowsRange.addKeyListener(getEventHandler());
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjTextFieldRowsRange;
}


/**
 * Return the TextFieldSplitAfter property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getTextFieldSplitAfter() 
{
	if (ivjTextFieldSplitAfter == null) 
	{
		try 
		{
			ivjTextFieldSplitAfter = new javax.swing.JTextField();
			ivjTextFieldSplitAfter.setName("TextFieldSplitAfter");
			FormatCheckerDocument doc = new FormatCheckerDocument(
				ivjTextFieldSplitAfter, "<FORMAT> <NUMBER length=\"3\" min = \"1\"/> </FORMAT>");
			ivjTextFieldSplitAfter.setDocument(doc);
			if (null != m_tableSettings) 
			{
				// Filled from getSplitAfterColumns, defaulting to 1.
				Integer intColumns = new Integer(m_tableSettings.getSplitAfterColumns());
				ivjTextFieldSplitAfter.setText(intColumns.toString());
			}
			else 
			{
				ivjTextFieldSplitAfter.setText("1");
			}
			ivjTextFieldSplitAfter.addKeyListener(getEventHandler());
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjTextFieldSplitAfter;
}


/**
 * Handle given exception
 */
private void handleException(java.lang.Throwable exception)
{
	// Forwards to the inherited handleExceptionPublic; every getter and initialize route their
	// Throwables through here.
	handleExceptionPublic(exception);
}


/**
 * Initializes connections
 */
private void initialize() 
{
	try 
	{
		// The window listener is registered first so onShow and onClose run for this dialog. The
		// settings load must come before setContentPane below, because the component getters read
		// m_tableSettings while they build; loading later would start every field from its
		// defaults.
		addWindowListener(getPanelHandler());
		/* Alle Dialogoptionen holen, die vom Benutzet in vorherigen Dialogen gemacht wurden */
		m_tableSettings = (TableExportSettings)PersistenceHandler.getPersistentObject(PERSISTENCE_MODULE, PERSISTENCE_INSTANCE_TABLE_EXPORT_SETTINGS);
		setName("ExportDialog");
		setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		setTitle(resNLSB1.getString("PRINTTitle"));
		setVisible(false);
		setModal(true);
		setResizable(false);
		setContentPane(getPanelContentPane());
		// pack sizes the dialog to its preferred size, which the restore below reuses.
		pack();
		Rectangle rect = (Rectangle)PersistenceHandler.getPersistentObject(PERSISTENCE_MODULE, PERSISTENCE_INSTANCE_TABLE_DIALOG_BOUNDS);
		if (null != rect) 
		{
			// Only the stored location is restored, and the size comes from the current preferred
			// size. For example, stored bounds 100,50,400,300 with a preferred size of 350x250
			// give bounds 100,50,350,250.
			setBounds(rect.x, rect.y, getPreferredSize().width, getPreferredSize().height);
		}

		//	Initially enable components depending on the state of the corresponding radio buttons' selection state
		getTextFieldSplitAfter().setEnabled(getCheckSplitAfter().isSelected());
		getTextFieldColumnsRange().setEnabled(getRadioColumnsSelect().isSelected());
		getTextFieldRowsRange().setEnabled(getRadioRowsSelect().isSelected());
		
		//	Set the default button for this dialog
		JRootPane root = getRootPane();
		// The default button is set only when a root pane is present.
		if (null != root) 
		{
			root.setDefaultButton(getBtnOk());
		}
		
		//	Set the focus on the OK button
		getBtnOk().requestFocus();
		
		//	Add the key listener with which one can bind ENTER etc.
		addKeyListener(getEventHandler());
	}
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
}


public boolean isAllPagesSelected() 
{
	// Reflects the last successful OK only; before that it returns true.
	return !m_bPrintCurrentPage;
}


private void onCancel() 
{
	// Clears the confirmation; dispose then triggers onClose, which still saves the bounds.
	m_bUserConfirmed = false;
	dispose();
}


/**
 * Stores the full bounds, size included, though initialize restores only the location.
 */
private void onClose()
{
	//	Save the size and location of the last closed dialog so that we can restore that
	PersistenceHandler.setPersistentObject(PERSISTENCE_MODULE, PERSISTENCE_INSTANCE_TABLE_DIALOG_BOUNDS, getBounds());
}


private void onColumns(javax.swing.JRadioButton rb) 
{
	// Selecting all columns disables the count field and selecting the other radio enables it;
	// initialize sets the same state from the restored selection.
	if (getRadioColumnsAll() == rb) 
	{
		getTextFieldColumnsRange().setEnabled(false);
	}
	else if (getRadioColumnsSelect() == rb) 
	{
		getTextFieldColumnsRange().setEnabled(true);
	}
}


private void onLayout(JCheckBox cb) 
{
	// Keeps the split count field enabled exactly while the check box is checked.
	if (getCheckSplitAfter() == cb) 
	{
		getTextFieldSplitAfter().setEnabled(cb.isSelected());
	}
}


private void onOK() 
{
	// OK does not close the dialog directly; processPrintOptions closes it only when every field
	// passes.
	processPrintOptions();
}


private void onRows(JRadioButton rb) 
{
	// Same rule as onColumns, for the rows count field.
	if (getRadioRowsAll() == rb) 
	{
		getTextFieldRowsRange().setEnabled(false);
	}
	else if (getRadioRowsSelect() == rb) 
	{
		getTextFieldRowsRange().setEnabled(true);
	}
}


/**
 * Runs from windowOpened. When multiple panels are not allowed, it detaches the pages panel, moves
 * the tables panel to y 5, places the buttons panel right under it and resizes the dialog to fit
 * both. The page radios still exist after removal, so processPrintOptions keeps reading the
 * current-page radio, whose state came from persistence.
 */
private void onShow() 
{
	//	Handle the display mode to display only the table and so skip the pages panel
	if (false == m_bMultiplePanelsAllowed) 
	{
		getPanelContentPane().remove(getPanelPages());
		
		//	Adjust all bounds and sizes
		Rectangle tables = getPanelTables().getBounds();
		tables.y = 5;
		getPanelTables().setBounds(tables);
		
		// For example, a tables panel 150 high gives the buttons panel y = 5 + 150 = 155.
		int y = tables.y + tables.height;
		Rectangle buttons = getPanelButtons().getBounds();
		buttons.y = y;
		getPanelButtons().setBounds(buttons);
		
		Dimension dim1 = getPanelTables().getSize();
		Dimension dim2 = getPanelButtons().getSize();
		// Width is the wider of the two panel widths plus 25, and height is their sum plus 25.
		// For example, tables 300x150 and buttons 200x30 give 300+25 = 325 wide and
		// 150+30+25 = 205 high.
		setSize(new Dimension((int)(Math.max(dim1.getWidth(), dim2.getWidth()) + 25), (int)(dim1.getHeight() + dim2.getHeight())+ 25));
	}
}


/**
 * Process the print options chosen by the user
 */
private void processPrintOptions() 
{
	// Fields are checked in the order columns, rows, split. The first empty or non-positive value
	// shows message 2200, focuses that field and returns with the dialog still open and nothing
	// persisted. All three are checked even when their radio or check box is not selected.
	String strText = null;
	//	Check if to print the current page only or all pages
	m_bPrintCurrentPage = getRadioPagesCurrent().isSelected();

	//	Get results for the printable columns
	boolean bColumnsRangeSelected = getRadioColumnsSelect().isSelected();
	// The page choice just read is kept in the field even if a later check fails. Text is trimmed
	// before parsing, so " 12 " becomes 12.
	strText = getTextFieldColumnsRange().getText().trim();
	
	//	Check whether the user has specified a valid value
	if (strText.length() == 0) 
	{
		new MessageBox(m_frameOwner).showMessageBox(2200);
		getTextFieldColumnsRange().requestFocus();
		return;
	}
	
	// A value of 0 parses and is then rejected by the next check.
	int nColumnsRange = Integer.parseInt(strText);

	if (0 >= nColumnsRange) 
	{
		new MessageBox(m_frameOwner).showMessageBox(2200);
		getTextFieldColumnsRange().requestFocus();
		return;
	}

	//	Get results for the printable rows
	boolean bRowsRangeSelected = getRadioRowsSelect().isSelected();
	strText = getTextFieldRowsRange().getText().trim();
	
	//	Check whether the user has specified a valid value
	if (strText.length() == 0) 
	{
		new MessageBox(m_frameOwner).showMessageBox(2200);
		getTextFieldRowsRange().requestFocus();
		return;
	}
	
	int nRowsRange = Integer.parseInt(strText);

	if (0 >= nRowsRange) 
	{
		new MessageBox(m_frameOwner).showMessageBox(2200);
		getTextFieldRowsRange().requestFocus();
		return;
	}
	
	//	Get results for the split after columns
	boolean bSplitAfterSelected = getCheckSplitAfter().isSelected();
	strText = getTextFieldSplitAfter().getText().trim();
	
	//	Check whether the user has specified a valid value
	if (strText.length() == 0) 
	{
		new MessageBox(m_frameOwner).showMessageBox(2200);
		getTextFieldSplitAfter().requestFocus();
		return;
	}
	
	int nSplitAfter = Integer.parseInt(strText);
	
	if (0 >= nSplitAfter) 
	{
		new MessageBox(m_frameOwner).showMessageBox(2200);
		getTextFieldSplitAfter().requestFocus();
		return;
	}
	
	//	Now save all options somewhere so that one can use this next time again
	if (null == m_tableSettings) 
	{
		// On a first run with nothing persisted a fresh object is created here, so
		// getTableSettings is non-null after a confirmed OK.
		m_tableSettings = new TableExportSettings();
	}
	//	Now copy the information
	m_tableSettings.setNumberOfPrintableRows(nRowsRange);
	// Each count is stored with its enable flag, so a count is kept even while its option is off.
	m_tableSettings.enablePrintableRows(bRowsRangeSelected);
	m_tableSettings.setNumberOfPrintableColumns(nColumnsRange);
	m_tableSettings.enablePrintableColumns(bColumnsRangeSelected);
	m_tableSettings.setSplitAfterColumns(nSplitAfter);
	m_tableSettings.enableSplitAfterColumns(bSplitAfterSelected);
	
	//	Save all options which the user has selected
	PersistenceHandler.setPersistentObject(PERSISTENCE_MODULE, PERSISTENCE_INSTANCE_TABLE_EXPORT_SETTINGS, m_tableSettings);
	// The page choice is stored as a Boolean under its own key, which getRadioPagesCurrent reads
	// back next time.
	PersistenceHandler.setPersistentObject(PERSISTENCE_MODULE, PERSISTENCE_INSTANCE_PRINT_CURRENT_PAGE, new Boolean(m_bPrintCurrentPage));
	
	//	Set the flag that the user hit the OK button
	m_bUserConfirmed = true;
	
	//	Close and dispose the dialog
	dispose();
}


/**
 * Set the multiple panels allowed flag denoting if one or more than one panels are shown to the user in this dialog
 */
public void setMultiblePanelsAllowed(boolean bAllowed) 
{
	// Read only in onShow, so it must be set before the dialog is first shown.
	m_bMultiplePanelsAllowed = bAllowed;
}


/**
 * Return the user action confirmation
 */
public boolean userConfirmed() 
{
	// Meaningful once the dialog has closed; it is true only when OK passed every check.
	return m_bUserConfirmed;
}

}
