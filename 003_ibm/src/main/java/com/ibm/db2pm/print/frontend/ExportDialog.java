/*
 * Builds a modal dialog where the user chooses print options: all pages or only the current one,
 * all columns and rows or only the first N of each, and an optional split after a column count.
 * Each component is created the first time its getter is called, and those getters read persisted
 * TableExportSettings, so initialize loads the settings before it builds the content pane. One
 * EventHandler serves keys, buttons and item changes. Radio and checkbox changes enable or disable
 * the matching number field, and OK or Enter runs processPrintOptions, which checks the three
 * numbers, saves them through PersistenceHandler, marks the dialog confirmed and disposes it. A
 * PanelHandler removes the pages panel when the window opens unless multiple panels are allowed,
 * and saves the window bounds when it closes; callers then read the outcome through userConfirmed,
 * isAllPagesSelected and getTableSettings.
 */
package com.ibm.db2pm.print.frontend;

import com.ibm.db2pm.services.exporter.TableExportSettings;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Every component field starts null and is built, configured and wired to listeners by its own
 * getter on first use. Code should reach a component through its getter, because the field may
 * still be null.
 */
public class ExportDialog extends PMDialog {
    
    /**
     * A single shared instance, from getEventHandler, is the key listener of the dialog and of
     * every input component. It is also the action listener of the three buttons and the item
     * listener of the radios and the checkbox, so each method tells sources apart by identity or
     * by focus.
     */
    private class EventHandler extends KeyAdapter implements ActionListener, ItemListener {

    	/**
    	 * Key events arrive from whichever registered component has focus. Enter on Cancel cancels
    	 * and Enter on Help opens help; Enter anywhere else, including the three number fields,
    	 * acts like OK.
    	 */
    	public void keyPressed(KeyEvent k) {
        	switch (k.getKeyCode()) {
        	case KeyEvent.VK_ENTER:
        		if (getBtnCancel().hasFocus()) {
        			onCancel();
        		} else if (getBtnHelp().hasFocus()) {
        			getPanelHelp();
        		} else {
        			onOK();
        		}
        		break;
        		
        	// Escape cancels from any registered component, so m_bUserConfirmed ends up false and
        	// nothing is saved except the window bounds.
        	case KeyEvent.VK_ESCAPE:
        		onCancel();
        		break;
        		
            // F1 calls getPanelHelp whatever has focus, the same call the Help button makes.
            case KeyEvent.VK_F1:
            	getPanelHelp();
            	break;
            	
            default:
                break;
        	}
        }

		/**
		 * A button can only be clicked after its getter has built it, so these getter calls return
		 * the existing instances, and the identity comparison picks the action.
		 */
		public void actionPerformed(ActionEvent actionEvent) {
			if(actionEvent.getSource()==getBtnCancel()) {
				onCancel();
			}
			else
				if (actionEvent.getSource() == getBtnOk()) {
					onOK();
				}
				else
					if (actionEvent.getSource() == getBtnHelp()) {
						// Any exception thrown by getPanelHelp is caught and dropped here, so the
						// dialog stays open and unchanged.
						try {
							getPanelHelp();
						}
						catch (Exception e) {
						}
					}
		}

		/**
		 * Only the four column and row radios and the split checkbox lead to an action. The page
		 * radios also send item events, but they match no branch; their state is read only when OK
		 * is processed.
		 */
		public void itemStateChanged(ItemEvent itemEvent) {

			
			ItemSelectable itemSelectable = itemEvent.getItemSelectable();

			if (itemEvent.getID() != ItemEvent.ITEM_STATE_CHANGED) {
				return;
			}
		    
			// A ButtonGroup sends DESELECTED to the old button and SELECTED to the new one. Acting
			// only on SELECTED gives exactly one onColumns or onRows call per switch.
			if ((itemSelectable instanceof JRadioButton) && (itemEvent.getStateChange() == ItemEvent.SELECTED)) {
				if ((getRadioColumnsAll() == itemSelectable) || (getRadioColumnsSelect() == itemSelectable)) {
					onColumns((JRadioButton)itemSelectable);
				}
				else if ((getRadioRowsAll() == itemSelectable) || (getRadioRowsSelect() == itemSelectable)) {
					onRows((JRadioButton)itemSelectable);
				}
		    }
			else if (itemSelectable instanceof JCheckBox) {
				onLayout((JCheckBox)itemSelectable);
			}
		}
    	
    }
    
    /**
     * initialize registers this listener. windowOpened runs onShow on first display, and
     * windowClosed runs onClose after dispose, so the bounds are saved after OK, Cancel, Escape
     * and a title-bar close alike, since the close operation is DISPOSE_ON_CLOSE.
     */
    private class PanelHandler extends WindowAdapter {
    	public void windowOpened(WindowEvent e) {
    		if (e != null) {
    			e.getClass();
    		}
    		onShow();
    	}
    	public void windowClosed(WindowEvent e) {
    		if (e != null) {
    			e.getClass();
    		}
    		onClose();
    	}
    }

    /**
     * Loaded once when the class is initialized; every label, title and button text is looked up
     * in it by key. A missing key makes getString throw MissingResourceException inside a getter,
     * and that getter's catch passes it to handleException.
     */
    private static ResourceBundle resourceBundle = 
        ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

    private JPanel                panelContentPane                 = null;
    private JPanel                panelPages                       = null;

    private JPanel                panelTables                      = null;

    private JPanel                panelButtons                     = null;

    private JLabel                labelPagesPrintRange             = null;
    private JLabel                labelTablePrintRange             = null;
    private JLabel                labelRangeColumns                = null;
    private JLabel                labelRangeRows                   = null;
    private JLabel                labelPrintLayout                 = null;
    private JLabel                labelLayoutColumns               = null;

    private JRadioButton          radioPagesAll                    = null;
    private JRadioButton          radioPagesCurrent                = null;
    private JRadioButton          radioColumnsAll                  = null;
    private JRadioButton          radioColumnsSelect               = null;
    private JRadioButton          radioRowsAll                     = null;
    private JRadioButton          radioRowsSelect                  = null;
   
    private JCheckBox             checkSplitAfter                  = null;

    private JTextField			  textFieldSplitAfter 			   = null;
    private JTextField            textFieldColumnsRange            = null;
    private JTextField            textFieldRowsRange               = null;
    
    private JButton               btnOk                            = null;

    private JButton               btnCancel                        = null;

    private JButton               btnHelp                          = null;

    /**
     * Each of these three groups keeps one pair of radios mutually exclusive: pages, column range
     * and row range.
     */
    private ButtonGroup           m_btngrpRangeColumns             = null;
    private ButtonGroup           m_btngrpRangeRows                = null;
    private ButtonGroup           m_btngrpPages                    = null;
    
    /**
     * Created lazily by getEventHandler and getPanelHandler so that each handler exists only once,
     * whichever getter first asks for it.
     */
    private EventHandler          m_theEventHandler                = null;
    private PanelHandler          m_thePanelHandler                = null;
    
    /**
     * Set only by the single-argument constructor and null otherwise. It is the owner passed to
     * every validation MessageBox.
     */
    private JFrame                m_frameOwner                     = null;
    /**
     * False unless setMultiblePanelsAllowed(true) is called before the window opens; while false,
     * onShow removes the pages panel.
     */
    private boolean               m_bMultiplePanelsAllowed         = false;
    
    /**
     * Module key shared by every persistence read and write in this dialog. Each instance key
     * below names one stored value under it.
     */
    private final String	      PERSISTENCE_MODULE               = "ExportDialog";
    private final String		  PERSISTENCE_INSTANCE_TABLE_DIALOG_BOUNDS = "DialogBounds";
    
    /**
     * Null when nothing has been stored yet. Getters read it only at the moment they first build a
     * component. processPrintOptions creates it if it is still null and writes it back.
     */
    private TableExportSettings   m_tableSettings                  = null;
    private final String	      PERSISTENCE_INSTANCE_TABLE_EXPORT_SETTINGS = "TableExportSettings";
    /**
     * Copied from the current-page radio at the start of processPrintOptions, before any
     * validation, so it changes even when OK then fails a check.
     */
    private boolean				  m_bPrintCurrentPage 			   = false;
    private final String		  PERSISTENCE_INSTANCE_PRINT_CURRENT_PAGE = "PrintCurrentPage";
    /**
     * Becomes true only when processPrintOptions completes. onCancel resets it to false, and a
     * title-bar close leaves it unchanged.
     */
    private boolean				  m_bUserConfirmed				   = false;
    
    
	/**
	 * Built only by getDummy81; none of the layout code here adds it to a panel or to a group.
	 */
	private JRadioButton dummy81 = null;

    /**
     * Runs the full initialize, with no owner frame, so validation messages get a null owner.
     */
    public ExportDialog() {
        super();
        initialize(); 
    }

    /**
     * Keeps the owner so that validation messages are parented to it, then runs the full setup.
     */
    public ExportDialog(JFrame owner) {
        super(owner);
        m_frameOwner = owner;
        initialize(); 
    }
    
    /**
     * Unlike the two constructors above, this one and the next do not call initialize. No
     * persistence lookup, content pane or listener setup happens, and m_frameOwner stays null.
     */
    public ExportDialog(JFrame owner, String title) {
        super(owner, title);
    }

    public ExportDialog(JFrame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    /**
     * If getString throws, btnCancel is already assigned but has no listeners. Later calls return
     * that half-built button, because the null check no longer passes.
     */
    protected JButton getBtnCancel() {
        if (btnCancel == null) {
            try {
                btnCancel = new JButton();
                btnCancel.setName("BtnCancel");
                btnCancel.setText(resourceBundle.getString("Cancel"));
                btnCancel.setActionCommand(resourceBundle.getString("Cancel"));
		btnCancel.addActionListener(getEventHandler());
		btnCancel.addKeyListener(getEventHandler());
            } catch (java.lang.Throwable theException) {
                handleException(theException);
            }
        }

        return btnCancel;
    }

    /**
     * Groups the all-pages and current-page radios; the current-page radio's persisted state
     * decides which one ends up selected.
     */
    protected ButtonGroup getBtnGrpCurrentSelect() {
        if (m_btngrpPages == null) { 
        	m_btngrpPages = new ButtonGroup();
        } 
        return m_btngrpPages;
    }
    
    protected ButtonGroup getBtnGrpRangeColumns() {
        if (m_btngrpRangeColumns == null) {
        	m_btngrpRangeColumns = new ButtonGroup();
        } 
        return m_btngrpRangeColumns;
    }
    
    protected ButtonGroup getBtnGrpRangeRows() {
        if (m_btngrpRangeRows == null) {
            m_btngrpRangeRows = new ButtonGroup();
         } 
        return m_btngrpRangeRows;
    }
 
    /**
     * The Help button's action command is the localized text, while OK uses the literal "OK".
     * Nothing here reads action commands, since dispatch goes by source identity.
     */
    protected JButton getBtnHelp() {
        if (btnHelp == null) {
            try {
                btnHelp = new JButton();
                btnHelp.setName("BtnHelp");
                btnHelp.setText(resourceBundle.getString("Help"));
                btnHelp.setActionCommand(resourceBundle.getString("Help"));
                btnHelp.addActionListener(getEventHandler());
                btnHelp.addKeyListener(getEventHandler());
            } catch (java.lang.Throwable theException) {
                handleException(theException);
            }
        }
        return btnHelp;
    }
 
    /**
     * initialize also makes this the root pane's default button, so Enter can trigger it through
     * Swing as well as through keyPressed.
     */
    protected JButton getBtnOk() {
        if (btnOk == null) {
            try {
                btnOk = new JButton();
                btnOk.setName("BtnOk");
                btnOk.setSelected(false);
                btnOk.setText(resourceBundle.getString("OK"));
                btnOk.setActionCommand("OK");
                btnOk.addActionListener(getEventHandler());
                btnOk.addKeyListener(getEventHandler());
            } catch (java.lang.Throwable theException) {
                handleException(theException);
            }
        }
        return btnOk;
    }
 
    /**
     * The item listener is attached before the persisted state is restored. Restoring true fires
     * itemStateChanged, which through onLayout builds and enables the split field early; restoring
     * false fires nothing. initialize re-syncs the field either way.
     */
    protected JCheckBox getCheckSplitAfter() {
        if (checkSplitAfter == null) {
            try {
            	
                checkSplitAfter = new JCheckBox();
                checkSplitAfter.setName("CheckSplitAfter");
                checkSplitAfter.setText(resourceBundle.getString("PRINTSplit"));
                checkSplitAfter.addItemListener(getEventHandler());
                checkSplitAfter.addKeyListener(getEventHandler());
                if (m_tableSettings != null) {
                	checkSplitAfter.setSelected(m_tableSettings.isSplitAfterColumnsEnabled());
                }
            } catch (java.lang.Throwable theException) {
                handleException(theException);
            }
        }

        return checkSplitAfter;
    }
 
    /**
     * Builds a hidden, disabled radio that starts selected and cannot take focus through a mouse
     * request. It is not put into any ButtonGroup.
     */
    protected JRadioButton getDummy81() {
        if (dummy81 == null) {
            try {
            	
                dummy81 = new JRadioButton();
                dummy81.setName("Dummy81");
                dummy81.setText(resourceBundle.getString("PRINTAll"));
                dummy81.setVisible(false);
                dummy81.setSelected(true);
                dummy81.setEnabled(false);
                dummy81.setRequestFocusEnabled(false);
                
            } catch (java.lang.Throwable theException) {
                handleException(theException);
            }
        }

        return dummy81;
    }
   
    protected EventHandler getEventHandler() {
		if (m_theEventHandler == null) {
			m_theEventHandler = new EventHandler();
		}

		return m_theEventHandler;
    }

    /**
     * Shares the "PRINTColumns" key with labelRangeColumns, so the layout row and the range row
     * show the same text.
     */
    protected JLabel getLabelLayoutColumns() {
        if (labelLayoutColumns == null) {
            try {
            	
                labelLayoutColumns = new JLabel();
                labelLayoutColumns.setName("LabelLayoutColumns");
                labelLayoutColumns.setText(resourceBundle.getString("PRINTColumns"));

            } catch (java.lang.Throwable theException) {
                handleException(theException);
            }
        }

        return labelLayoutColumns;
    }
    
    /**
     * Uses the same "PRINTRange" key as labelTablePrintRange, giving the pages panel and the table
     * panel matching range captions.
     */
    protected JLabel getLabelPagesPrintRange() {
        if (labelPagesPrintRange == null) {
            try {
            	
                labelPagesPrintRange = new JLabel();
                labelPagesPrintRange.setName("LabelPagesPrintRange");
                labelPagesPrintRange.setText(resourceBundle.getString("PRINTRange"));
            } catch (java.lang.Throwable theException) {
                handleException(theException);
            }
        }

        return labelPagesPrintRange;
    }

    protected JLabel getLabelPrintLayout() {
        if (labelPrintLayout == null) {
            try {
            	
                labelPrintLayout = new JLabel();
                labelPrintLayout.setName("LabelPrintLayout");
                labelPrintLayout.setText(resourceBundle.getString("PRINTLayout"));
            } catch (java.lang.Throwable theException) {
                handleException(theException);
            }
        }

        return labelPrintLayout;
    }

    protected JLabel getLabelRangeColumns() {
        if (labelRangeColumns == null) {
            try {
            	
                labelRangeColumns = new JLabel();
                labelRangeColumns.setName("LabelRangeColumns");
                labelRangeColumns.setText(resourceBundle.getString("PRINTColumns"));
            } catch (java.lang.Throwable theException) {
                handleException(theException);
            }
        }

        return labelRangeColumns;
    }
    
    protected JLabel getLabelRangeRows() {
        if (labelRangeRows == null) {
            try {
            	
                labelRangeRows = new JLabel();
                labelRangeRows.setName("LabelRangeRows");
                labelRangeRows.setText(resourceBundle.getString("PRINTRows"));
            } catch (java.lang.Throwable theException) {
                handleException(theException);
            }
        }

        return labelRangeRows;
    }

    protected JLabel getLabelTablePrintRange() {
        if (labelTablePrintRange == null) {
            try {
            	
                labelTablePrintRange = new JLabel();
                labelTablePrintRange.setName("LabelTablePrintRange");
                labelTablePrintRange.setText(resourceBundle.getString("PRINTRange"));
            } catch (java.lang.Throwable theException) {
                handleException(theException);
            }
        }

        return labelTablePrintRange;
    }
    
    /**
     * panelButtons is assigned before the nested getPanelButtons() calls, so those calls return
     * this same panel and do not recurse.
     */
    protected JPanel getPanelButtons() {
        if (panelButtons == null) {
            try {
                panelButtons = new JPanel();
                panelButtons.setName("PanelButtons");
                panelButtons.setLayout(new GridBagLayout());
                
                GridBagConstraints theConstraints = new GridBagConstraints();

                theConstraints.gridx = 0;
                theConstraints.gridy = 0;
                theConstraints.anchor = GridBagConstraints.NORTHWEST;
                theConstraints.insets = new Insets(0,0,0,0);
                getPanelButtons().add(getBtnOk(), theConstraints);

                // GridBagLayout copies the constraints on add, so changing gridx later does not
                // move OK. Cancel and Help both keep the 5-pixel left inset set here.
                theConstraints.gridx = 1;
                theConstraints.insets = new Insets(0,5,0,0);
                getPanelButtons().add(getBtnCancel(), theConstraints);
                
                theConstraints.gridx = 2;
                getPanelButtons().add(getBtnHelp(), theConstraints);
                
            } catch (java.lang.Throwable theException) {
                handleException(theException);
            }
        }
        
        return panelButtons;
    }

    /**
     * Stacks three panels in a single column: pages in row 0, table options in row 1 and buttons
     * in row 2. The buttons are anchored to the bottom-right. onShow may later remove row 0 and
     * move the others up.
     */
    protected JPanel getPanelContentPane() {
        if (panelContentPane == null) {
            try {
                panelContentPane = new JPanel();
                panelContentPane.setName("PanelContentPane");
                panelContentPane.setLayout(new GridBagLayout());
                
                GridBagConstraints  constraintsPanelPages = new GridBagConstraints();
                constraintsPanelPages.gridx = 0;
                constraintsPanelPages.gridy = 0;
                constraintsPanelPages.anchor = GridBagConstraints.NORTHWEST;
                constraintsPanelPages.fill = GridBagConstraints.HORIZONTAL;
                constraintsPanelPages.insets = new Insets(10,10,0,10);
                getPanelContentPane().add(getPanelPages(), constraintsPanelPages);
                
                GridBagConstraints  constraintsPanelTables = new GridBagConstraints();
                constraintsPanelTables.gridx = 0;
                constraintsPanelTables.gridy = 1;
                constraintsPanelTables.anchor = GridBagConstraints.NORTHWEST;
                constraintsPanelTables.insets = new Insets(7,10,0,10);
                getPanelContentPane().add(getPanelTables(), constraintsPanelTables);

                
                GridBagConstraints  constraintsPanelButtons = new GridBagConstraints();
                constraintsPanelButtons.gridx = 0;
                constraintsPanelButtons.gridy = 2;
                constraintsPanelButtons.anchor = GridBagConstraints.SOUTHEAST;
                constraintsPanelButtons.insets = new Insets(10,10,10,10);
                getPanelContentPane().add(getPanelButtons(), constraintsPanelButtons);
            } catch (java.lang.Throwable theException) {
                handleException(theException);
            }
        }
      
        return panelContentPane;
    }

    protected PanelHandler getPanelHandler() {
		if (m_thePanelHandler == null) {
			m_thePanelHandler = new PanelHandler();
		}

		return m_thePanelHandler;
    }
    
    /**
     * Puts label, All and Current in row 0. The weights on Current take up any extra width and
     * height, so all three stay packed at the top-left.
     */
    protected JPanel getPanelPages() {
        if (panelPages == null) {
            try {
                panelPages = new JPanel();
                panelPages.setName("PanelPages");
                panelPages.setBorder(BorderFactory
					.createTitledBorder(resourceBundle.getString("PRINTPages")));
                panelPages.setLayout(new GridBagLayout());
                
                GridBagConstraints  constraintsLabelPagesPrintRange = new GridBagConstraints();
                constraintsLabelPagesPrintRange.gridx = 0;
                constraintsLabelPagesPrintRange.gridy = 0;
                constraintsLabelPagesPrintRange.anchor = GridBagConstraints.NORTHWEST;
                constraintsLabelPagesPrintRange.insets = new Insets(7,10,7,0);
                getPanelPages().add(getLabelPagesPrintRange(), constraintsLabelPagesPrintRange);
                
                GridBagConstraints  constraintsRadioPagesAll = new GridBagConstraints();
                constraintsRadioPagesAll.gridx = 1;
                constraintsRadioPagesAll.gridy = 0;
                constraintsRadioPagesAll.anchor = GridBagConstraints.NORTHWEST;
                constraintsRadioPagesAll.insets = new Insets(7,10,7,0);
                getPanelPages().add(getRadioPagesAll(), constraintsRadioPagesAll);

                GridBagConstraints  constraintsRadioPagesCurrent = new GridBagConstraints();
                constraintsRadioPagesCurrent.gridx = 2;
                constraintsRadioPagesCurrent.gridy = 0;
                constraintsRadioPagesCurrent.anchor = GridBagConstraints.NORTHWEST;
                constraintsRadioPagesCurrent.insets = new Insets(7,10,7,10);
                constraintsRadioPagesCurrent.weightx = 1.0f;
                constraintsRadioPagesCurrent.weighty = 1.0f;
                getPanelPages().add(getRadioPagesCurrent(), constraintsRadioPagesCurrent);
            
            } catch (java.lang.Throwable theException) {
                handleException(theException);
            }
        }

        return panelPages;
    }
    
    /**
     * Lays out a grid of four columns: captions in column 0, the "all" radios in column 1, the
     * "first N" radios and the checkbox in column 2, and the number fields in column 3. Rows 0 to
     * 2 hold the range and rows 3 and 4 the layout.
     */
    protected JPanel getPanelTables() {
        if (panelTables == null) {
            try {
                panelTables = new JPanel();
                panelTables.setName("PanelTables");
                panelTables.setBorder(BorderFactory
    					.createTitledBorder(resourceBundle.getString("PRINTTable")));
                panelTables.setLayout(new GridBagLayout());
                panelTables.setVisible(true);
                
                // The width of the digit '5' times three becomes the extra ipadx of each number
                // field. For example, 7 pixels per digit gives 21 pixels on top of the field's
                // minimum width.
                FontMetrics curFontMetrics = getFontMetrics(getFont());
                int textFiledWidth = curFontMetrics.charWidth('5') * 3;
                
                
                GridBagConstraints  constraintsLabelTablePrintRange = new GridBagConstraints();
                constraintsLabelTablePrintRange.gridx = 0;
                constraintsLabelTablePrintRange.gridy = 0;
                constraintsLabelTablePrintRange.anchor = GridBagConstraints.NORTHWEST;
                constraintsLabelTablePrintRange.insets = new Insets(7,10,0,0);
                getPanelTables().add(getLabelTablePrintRange(), constraintsLabelTablePrintRange);

                GridBagConstraints  constraintsLabelRangeColumns = new GridBagConstraints();
                constraintsLabelRangeColumns.gridx = 0;
                constraintsLabelRangeColumns.gridy = 1;
                constraintsLabelRangeColumns.anchor = GridBagConstraints.WEST;
                constraintsLabelRangeColumns.insets = new Insets(7,20,0,0);
                getPanelTables().add(getLabelRangeColumns(), constraintsLabelRangeColumns);

                GridBagConstraints  constraintsRadioColumnsAll = new GridBagConstraints();
                constraintsRadioColumnsAll.gridx = 1;
                constraintsRadioColumnsAll.gridy = 1;
                constraintsRadioColumnsAll.anchor = GridBagConstraints.WEST;
                constraintsRadioColumnsAll.insets = new Insets(7,10,0,0);
                getPanelTables().add(getRadioColumnsAll(), constraintsRadioColumnsAll);

                GridBagConstraints  constraintsRadioColumnsSelect = new GridBagConstraints();
                constraintsRadioColumnsSelect.gridx = 2;
                constraintsRadioColumnsSelect.gridy = 1;
                constraintsRadioColumnsSelect.anchor = GridBagConstraints.WEST;
                constraintsRadioColumnsSelect.insets = new Insets(7,10,0,0);
                getPanelTables().add(getRadioColumnsSelect(), constraintsRadioColumnsSelect);

                // Only the columns field also fills horizontally; the rows and split fields keep
                // their own width plus the padding.
                GridBagConstraints  constraintsTextFieldColumnsRange = new GridBagConstraints();
                constraintsTextFieldColumnsRange.gridx = 3;
                constraintsTextFieldColumnsRange.gridy = 1;
                constraintsTextFieldColumnsRange.anchor = GridBagConstraints.WEST;
                constraintsTextFieldColumnsRange.insets = new Insets(7,10,0,10);
                constraintsTextFieldColumnsRange.fill = GridBagConstraints.HORIZONTAL;
                constraintsTextFieldColumnsRange.ipadx = textFiledWidth;
                getPanelTables().add(getTextFieldColumnsRange(), constraintsTextFieldColumnsRange);
                
                
                GridBagConstraints  constraintsLabelRangeRows = new GridBagConstraints();
                constraintsLabelRangeRows.gridx = 0;
                constraintsLabelRangeRows.gridy = 2;
                constraintsLabelRangeRows.anchor = GridBagConstraints.WEST;
                constraintsLabelRangeRows.insets = new Insets(7,20,0,0);
                getPanelTables().add(getLabelRangeRows(), constraintsLabelRangeRows);

                GridBagConstraints  constraintsRadioRowsAll = new GridBagConstraints();
                constraintsRadioRowsAll.gridx = 1;
                constraintsRadioRowsAll.gridy = 2;
                constraintsRadioRowsAll.anchor = GridBagConstraints.WEST;
                constraintsRadioRowsAll.insets = new Insets(7,10,0,0);
                getPanelTables().add(getRadioRowsAll(), constraintsRadioRowsAll);

                GridBagConstraints  constraintsRadioRowsSelect = new GridBagConstraints();
                constraintsRadioRowsSelect.gridx = 2;
                constraintsRadioRowsSelect.gridy = 2;
                constraintsRadioRowsSelect.anchor = GridBagConstraints.WEST;
                constraintsRadioRowsSelect.insets = new Insets(7,10,0,0);
                getPanelTables().add(getRadioRowsSelect(), constraintsRadioRowsSelect);

                GridBagConstraints  constraintsTextFieldRowsRange = new GridBagConstraints();
                constraintsTextFieldRowsRange.gridx = 3;
                constraintsTextFieldRowsRange.gridy = 2;
                constraintsTextFieldRowsRange.anchor = GridBagConstraints.WEST;
                constraintsTextFieldRowsRange.insets = new Insets(7,10,0,10);
                constraintsTextFieldRowsRange.ipadx = textFiledWidth;
                getPanelTables().add(getTextFieldRowsRange(), constraintsTextFieldRowsRange);
                
                
                GridBagConstraints  constraintsLabelPrintLayout = new GridBagConstraints();
                constraintsLabelPrintLayout.gridx = 0;
                constraintsLabelPrintLayout.gridy = 3;
                constraintsLabelPrintLayout.anchor = GridBagConstraints.NORTHWEST;
                constraintsLabelPrintLayout.insets = new Insets(7,10,0,0);
                getPanelTables().add(getLabelPrintLayout(), constraintsLabelPrintLayout);

                
                GridBagConstraints  constraintsLabelLayoutColumns = new GridBagConstraints();
                constraintsLabelLayoutColumns.gridx = 0;
                constraintsLabelLayoutColumns.gridy = 4;
                constraintsLabelLayoutColumns.anchor = GridBagConstraints.WEST;
                constraintsLabelLayoutColumns.insets = new Insets(7,20,7,0);
                getPanelTables().add(getLabelLayoutColumns(), constraintsLabelLayoutColumns);

                // The checkbox sits in column 2, under the "first N" radios, leaving column 1 of
                // this row empty so the split field lines up with the two range fields.
                GridBagConstraints  constraintsCheckSplitAfter = new GridBagConstraints();
                constraintsCheckSplitAfter.gridx = 2;
                constraintsCheckSplitAfter.gridy = 4;
                constraintsCheckSplitAfter.anchor = GridBagConstraints.WEST;
                constraintsCheckSplitAfter.insets = new Insets(7,10,7,0);
                getPanelTables().add(getCheckSplitAfter(), constraintsCheckSplitAfter);

                GridBagConstraints  constraintsTextFieldSplitAfter = new GridBagConstraints();
                constraintsTextFieldSplitAfter.gridx = 3;
                constraintsTextFieldSplitAfter.gridy = 4;
                constraintsTextFieldSplitAfter.anchor = GridBagConstraints.WEST;
                constraintsTextFieldSplitAfter.ipadx = textFiledWidth;
                constraintsTextFieldSplitAfter.insets = new Insets(7,10,7,10);
                getPanelTables().add(getTextFieldSplitAfter(), constraintsTextFieldSplitAfter);
                
            } catch (java.lang.Throwable theException) {
                handleException(theException);
            }
        }

        return panelTables;
    }

    /**
     * Starts selected. Being in the column group means a later restore that selects
     * radioColumnsSelect clears this one.
     */
    protected JRadioButton getRadioColumnsAll() {
        if (radioColumnsAll == null) {
            try {
            	
                radioColumnsAll = new JRadioButton();
                radioColumnsAll.setName("RadioColumnsAll");
                radioColumnsAll.setSelected(true);
                radioColumnsAll.setText(resourceBundle.getString("PRINTAll"));
    	        getBtnGrpRangeColumns().add(radioColumnsAll);
        	    radioColumnsAll.addItemListener(getEventHandler());
        	    radioColumnsAll.addKeyListener(getEventHandler());
            } catch (java.lang.Throwable theException) {
                handleException(theException);
            }
        }

        return radioColumnsAll;
    }

    /**
     * The listener is added before the restore. Restoring true fires SELECTED, and onColumns then
     * enables the columns field; restoring false changes nothing, so "all columns" stays selected.
     */
    protected JRadioButton getRadioColumnsSelect() {
        if (radioColumnsSelect == null) {
            try {
                radioColumnsSelect = new JRadioButton();
                radioColumnsSelect.setName("RadioColumnsSelect");
                radioColumnsSelect.setText(resourceBundle.getString("PRINTOlyFirst"));
      	        getBtnGrpRangeColumns().add(radioColumnsSelect);
         	    radioColumnsSelect.addItemListener(getEventHandler());
         	    radioColumnsSelect.addKeyListener(getEventHandler());
                if (m_tableSettings != null) {
                	radioColumnsSelect.setSelected(m_tableSettings.isPrintableColumnsEnabled());
                }
            } catch (java.lang.Throwable theException) {
                handleException(theException);
            }
        }

        return radioColumnsSelect;
    }

    /**
     * Selected at creation, so it is the default whenever no current-page flag was stored or the
     * stored flag is false.
     */
    protected JRadioButton getRadioPagesAll() {
        if (radioPagesAll == null) {
            try {
            	
                radioPagesAll = new JRadioButton();
                radioPagesAll.setName("RadioPagesAll");
                radioPagesAll.setSelected(true);
                radioPagesAll.setText(resourceBundle.getString("PRINTAll"));
        	    getBtnGrpCurrentSelect().add(radioPagesAll);
        	    radioPagesAll.addItemListener(getEventHandler());
        	    radioPagesAll.addKeyListener(getEventHandler());
            } catch (java.lang.Throwable theException) {
                handleException(theException);
            }
        }
        return radioPagesAll;
    }

    /**
     * Unlike the other restored controls, this one reads its own Boolean entry instead of
     * m_tableSettings.
     */
    protected JRadioButton getRadioPagesCurrent() {
        if (radioPagesCurrent == null) {
            try {
            	
                radioPagesCurrent = new JRadioButton();
                radioPagesCurrent.setName("RadioPagesCurrent");
                radioPagesCurrent.setText(resourceBundle.getString("PRINTCurrent"));
        	    getBtnGrpCurrentSelect().add(radioPagesCurrent);
                radioPagesCurrent.addItemListener(getEventHandler());
                radioPagesCurrent.addKeyListener(getEventHandler());
                
                // A stored object that is not a Boolean makes the cast throw ClassCastException,
                // which the catch below passes to handleException. A stored true selects Current,
                // and the group then clears All.
                Boolean persistentState = (Boolean)PersistenceHandler.getPersistentObject(PERSISTENCE_MODULE, PERSISTENCE_INSTANCE_PRINT_CURRENT_PAGE);
                if (persistentState != null) {
                	radioPagesCurrent.setSelected(persistentState.booleanValue());
                }
                
            } catch (java.lang.Throwable theException) {
                handleException(theException);
            }
        }

        return radioPagesCurrent;
    }

    protected JRadioButton getRadioRowsAll() {
        if (radioRowsAll == null) {
            try {
                radioRowsAll = new JRadioButton();
                radioRowsAll.setName("RadioRowsAll");
                radioRowsAll.setSelected(true);
                radioRowsAll.setText(resourceBundle.getString("PRINTAll"));
    	        getBtnGrpRangeRows().add(radioRowsAll);
        	    radioRowsAll.addItemListener(getEventHandler());
        	    radioRowsAll.addKeyListener(getEventHandler());
            } catch (java.lang.Throwable theException) {
                handleException(theException);
            }
        }

        return radioRowsAll;
    }

    /**
     * Same pattern as the column select radio: restoring true fires onRows and enables the rows
     * field, while false leaves "all rows" selected.
     */
    protected JRadioButton getRadioRowsSelect() {
        if (radioRowsSelect == null) {
            try {
            	
                radioRowsSelect = new JRadioButton();
                radioRowsSelect.setName("RadioRowsSelect");
                radioRowsSelect.setText(resourceBundle.getString("PRINTOnlyFirst"));
    	        getBtnGrpRangeRows().add(radioRowsSelect);
         	    radioRowsSelect.addItemListener(getEventHandler());
         	    radioRowsSelect.addKeyListener(getEventHandler());
                if (m_tableSettings != null) {
                	radioRowsSelect.setSelected(m_tableSettings.isPrintableRowsEnabled());
                }
            } catch (java.lang.Throwable theException) {
                handleException(theException);
            }
        }

        return radioRowsSelect;
    }

    /**
     * Returns the very object the dialog persisted, not a copy. It is null if nothing was stored
     * and OK never passed validation.
     */
    public TableExportSettings getTableSettings() {
		return m_tableSettings;
	}

    /**
     * The format-checking document is installed before setText, so the initial value already goes
     * through it. The value comes from the saved column count, or "1" when no settings were
     * loaded.
     */
    protected JTextField getTextFieldColumnsRange() {
        if (textFieldColumnsRange == null) {
            try {
            	
                textFieldColumnsRange = new JTextField();
                textFieldColumnsRange.setName("TextFieldColumnsRange");
		        FormatCheckerDocument	formatChecker = new FormatCheckerDocument(textFieldColumnsRange,
						"<FORMAT> <NUMBER length=\"3\" min = \"1\"/> </FORMAT>");
		        textFieldColumnsRange.setDocument(formatChecker);
                if (m_tableSettings != null) {
                	// The int is turned into decimal text; for example, a stored count of 12 shows
                	// as "12".
                	Integer persistentRange = new Integer(m_tableSettings.getNumberOfPrintableColumns());
                	textFieldColumnsRange.setText(persistentRange.toString());
                }
                else {
                	textFieldColumnsRange.setText("1");
                }
		        textFieldColumnsRange.addKeyListener(getEventHandler());
            } catch (java.lang.Throwable theException) {
                handleException(theException);
            }
        }

        return textFieldColumnsRange;
    }

    /**
     * Same construction as the columns field, but filled from the saved row count, or "1" without
     * settings.
     */
    protected JTextField getTextFieldRowsRange() {
        if (textFieldRowsRange == null) {
            try {
            	
                textFieldRowsRange = new JTextField();
                textFieldRowsRange.setName("TextFieldRowsRange");
		        FormatCheckerDocument	formatChecker = new FormatCheckerDocument(textFieldRowsRange,
						"<FORMAT> <NUMBER length=\"3\" min = \"1\"/> </FORMAT>");
		        textFieldRowsRange.setDocument(formatChecker);
                if (m_tableSettings != null) {
                	Integer persistentRange = new Integer(m_tableSettings.getNumberOfPrintableRows());
                	textFieldRowsRange.setText(persistentRange.toString());
                }  
                else {
                	textFieldRowsRange.setText("1");
                }
		        textFieldRowsRange.addKeyListener(getEventHandler());
            } catch (java.lang.Throwable theException) {
                handleException(theException);
            }
        }

        return textFieldRowsRange;
    }

    /**
     * Same construction again, filled from the saved split-after count, or "1" without settings.
     */
    protected JTextField getTextFieldSplitAfter() {
        if (textFieldSplitAfter == null) {
            try {
                textFieldSplitAfter = new JTextField();
                textFieldSplitAfter.setName("TextFieldSplitAfter");
		        FormatCheckerDocument	formatChecker = new FormatCheckerDocument(textFieldSplitAfter,
						"<FORMAT> <NUMBER length=\"3\" min = \"1\"/> </FORMAT>");
		        textFieldSplitAfter.setDocument(formatChecker);
		        if (m_tableSettings != null) {
                	Integer persistentSplit = new Integer(m_tableSettings.getSplitAfterColumns());
                	textFieldSplitAfter.setText(persistentSplit.toString());
                }
		        else {
		        	textFieldSplitAfter.setText("1");
		        }
                textFieldSplitAfter.addKeyListener(getEventHandler());
            } catch (java.lang.Throwable theException) {
                handleException(theException);
            }
        }

        return textFieldSplitAfter;
    }


    /**
     * Every getter and initialize sends caught Throwables here, and this method hands them on to
     * handleExceptionPublic.
     */
    protected void handleException(Throwable theException) {
        handleExceptionPublic(theException);
    }

    /**
     * Only the first two constructors call this. It registers the window listener, loads settings,
     * builds and packs the content, restores the location and syncs the field states. Any failure
     * jumps to handleException and skips the remaining steps.
     */
    protected void initialize() {
        try {
        	addWindowListener(getPanelHandler());

        	// This must come before getPanelContentPane. The component getters read
        	// m_tableSettings only when they first build a control, so loading it later would
        	// leave all defaults in place.
        	m_tableSettings = (TableExportSettings)PersistenceHandler.getPersistentObject(PERSISTENCE_MODULE, PERSISTENCE_INSTANCE_TABLE_EXPORT_SETTINGS);
            
        	setName("ExportDialog");
            setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
            setTitle(resourceBundle.getString("PRINTTitle"));
            setVisible(false);
            setModal(true);
            setResizable(false);
        	setContentPane(getPanelContentPane());
            // pack sizes the dialog to its preferred size before the stored bounds are applied.
            pack();

            // Only the stored x and y are reused; width and height come from the preferred size. A
            // stored rectangle at (100, 80) places the dialog there at its packed size.
            Rectangle   rectBounds = (Rectangle)PersistenceHandler.getPersistentObject(PERSISTENCE_MODULE, PERSISTENCE_INSTANCE_TABLE_DIALOG_BOUNDS);
            if (rectBounds != null) {
                setBounds(rectBounds.x, rectBounds.y, getPreferredSize().width, getPreferredSize().height);
            }

            // Restoring false or keeping a default state fires no item event. These calls make
            // each number field's enabled state match its checkbox or radio whichever way the
            // restore went.
            getTextFieldSplitAfter().setEnabled(getCheckSplitAfter().isSelected());
            getTextFieldColumnsRange().setEnabled(getRadioColumnsSelect().isSelected());
            getTextFieldRowsRange().setEnabled(getRadioRowsSelect().isSelected());
            
            // Set default button
            javax.swing.JRootPane theRootPane = getRootPane();
            if (theRootPane != null) {
                // With OK as the root pane's default button, Enter in a component that does not
                // consume it also triggers OK.
                theRootPane.setDefaultButton(getBtnOk());
            }

            getBtnOk().requestFocus();
          
            // A key listener on the dialog itself, so Escape, Enter and F1 also work when the
            // window and not a child holds focus.
            addKeyListener(getEventHandler());
        } 
        catch (java.lang.Throwable theException) {
            handleException(theException);
        }
    }
    
    /**
     * m_bPrintCurrentPage is false until processPrintOptions runs, so this returns true before the
     * user ever presses OK.
     */
    public boolean isAllPagesSelected() {
    	return ! m_bPrintCurrentPage;
    }
    
    /**
     * dispose leads to windowClosed and then onClose, so the bounds are saved, but the table
     * settings and the page flag are not.
     */
    protected void onCancel() {
    	m_bUserConfirmed = false;
    	dispose();
    }
    
    /**
     * Saves position and size. initialize reuses only the position on the next open.
     */
    protected void onClose() {
    	Rectangle rectBounds = getBounds();
    	PersistenceHandler.setPersistentObject(PERSISTENCE_MODULE, PERSISTENCE_INSTANCE_TABLE_DIALOG_BOUNDS, rectBounds);
    }
    
    /**
     * Any button other than the two column radios leaves the field as it is.
     */
    protected void onColumns(JRadioButton selectedButton) {
    	if (getRadioColumnsAll() == selectedButton) {
			getTextFieldColumnsRange().setEnabled(false);
		}
		else if (getRadioColumnsSelect() == selectedButton) {
			getTextFieldColumnsRange().setEnabled(true);
		}
	}

	/**
	 * The split field's enabled state follows the checkbox, both on and off.
	 */
	protected void onLayout(JCheckBox selectedCheckBox) {
		if (getCheckSplitAfter() == selectedCheckBox) {
			getTextFieldSplitAfter().setEnabled(selectedCheckBox.isSelected());
		}
	}
    
    /**
     * OK and Enter both come here; the dialog closes only if every number passes validation.
     */
    protected void onOK() {
    	processPrintOptions();
    }
    
    /**
     * Mirrors onColumns for the row radios and the rows field.
     */
    protected void onRows(JRadioButton selectedButton) {
    	if (getRadioRowsAll() == selectedButton) {
    		getTextFieldRowsRange().setEnabled(false);
    	}
    	else if (getRadioRowsSelect() == selectedButton) {
    		getTextFieldRowsRange().setEnabled(true);
    	}
    }
    
    /**
     * Runs once, on windowOpened. setMultiblePanelsAllowed has to be called before the dialog is
     * shown for the pages panel to stay.
     */
    protected void onShow() {
    	if (! m_bMultiplePanelsAllowed) {

    		// Only one page: drop the pages panel and move the remaining panels up
    		getPanelContentPane().remove(getPanelPages());
    		
    		// Moves the tables panel to y = 5 and then puts the buttons right below it. For
    		// example, a tables panel 150 high ends at 155, which becomes the buttons' y.
    		Rectangle rectBounds = getPanelTables().getBounds();
    		rectBounds.y = 5;
    		getPanelTables().setBounds(rectBounds);
    		
    		int nLastY = rectBounds.y + rectBounds.height;
    		rectBounds = getPanelButtons().getBounds();
    		rectBounds.y = nLastY;
    		getPanelButtons().setBounds(rectBounds);
    		
    		Dimension dimTablesPanel  = getPanelTables().getSize();
    		Dimension dimButtonsPanel = getPanelButtons().getSize();
    		// Width is the wider of the two panel widths plus 25, and height is their sum plus 25.
    		// For example, tables at 300x150 and buttons at 200x30 give 300+25 = 325 by
    		// 150+30+25 = 205.
    		Dimension dimNewPagesPanel = new Dimension((int)(Math.max(dimTablesPanel.getWidth(), dimButtonsPanel.getWidth())+25.0),
    				                                   (int)(dimTablesPanel.getHeight()+dimButtonsPanel.getHeight())+25);

    		setSize(dimNewPagesPanel);
    	}
    }

    /**
     * Reads the page choice, then checks the column, row and split numbers in that order, stopping
     * at the first bad one. Only if all three pass does it save everything, set the confirmed flag
     * and close.
     */
    protected void processPrintOptions() {
    	
    	m_bPrintCurrentPage = getRadioPagesCurrent().isSelected();
    	
    	String strTempValue = null;

    	// All three numbers are checked whether or not their radio or checkbox is selected, so an
    	// empty disabled field still blocks OK.
    	boolean bPrintableColumnsEnabled = getRadioColumnsSelect().isSelected();
        strTempValue = getTextFieldColumnsRange().getText().trim();
        // On empty text it shows message 2200, puts focus on the bad field and returns. The dialog
        // stays open, nothing is saved and m_bUserConfirmed is unchanged.
        if (strTempValue.length() == 0) {
            MessageBox messageBox = new MessageBox(m_frameOwner);
		    messageBox.showMessageBox(2200);
		    getTextFieldColumnsRange().requestFocus();
		    return;
        }
        // Text that is not a decimal int makes parseInt throw NumberFormatException. Nothing here
        // catches it, so it goes up to the listener method that called onOK.
        int nNumberOfPrintableColumns = Integer.parseInt(strTempValue);
        // Zero or a negative number gets the same message and focus handling as empty text.
        if (nNumberOfPrintableColumns <= 0) {
            MessageBox messageBox = new MessageBox(m_frameOwner);
		    messageBox.showMessageBox(2200);
		    getTextFieldColumnsRange().requestFocus();
		    return;
        }

        
    	boolean bPrintableRowsEnabled = getRadioRowsSelect().isSelected();
        strTempValue = getTextFieldRowsRange().getText().trim();
        if (strTempValue.length() == 0) {
            MessageBox messageBox = new MessageBox(m_frameOwner);
		    messageBox.showMessageBox(2200);
		    getTextFieldRowsRange().requestFocus();
		    return;
        }
        int nNumberOfPrintableRows = Integer.parseInt(strTempValue);
        if (nNumberOfPrintableRows <= 0) {
            MessageBox messageBox = new MessageBox(m_frameOwner);
		    messageBox.showMessageBox(2200);
		    getTextFieldRowsRange().requestFocus();
		    return;
        }

        	
    	boolean bSplitAfterColumnsEnabled  = getCheckSplitAfter().isSelected();
        strTempValue = getTextFieldSplitAfter().getText().trim();
        if (strTempValue.length() == 0) {
            MessageBox messageBox = new MessageBox(m_frameOwner);
		    messageBox.showMessageBox(2200);
		    getTextFieldSplitAfter().requestFocus();
		    return;
        }
        int nSplitAfterColumns = Integer.parseInt(strTempValue);
        if (nSplitAfterColumns <= 0) {
            MessageBox messageBox = new MessageBox(m_frameOwner);
		    messageBox.showMessageBox(2200);
		    getTextFieldSplitAfter().requestFocus();
		    return;
        }

        // Nothing was stored earlier, so the first successful OK creates the settings object that
        // later opens will load.
        if (m_tableSettings == null) {
        	m_tableSettings = new TableExportSettings();
        }
        
        // Each count is saved together with its on/off flag, even when the flag is off, so the
        // count is shown again the next time the dialog opens.
        m_tableSettings.setNumberOfPrintableRows(nNumberOfPrintableRows);
        m_tableSettings.enablePrintableRows(bPrintableRowsEnabled);
        
        m_tableSettings.setNumberOfPrintableColumns(nNumberOfPrintableColumns);
        m_tableSettings.enablePrintableColumns(bPrintableColumnsEnabled);
        
        m_tableSettings.setSplitAfterColumns(nSplitAfterColumns);
        m_tableSettings.enableSplitAfterColumns(bSplitAfterColumnsEnabled);

        // Both values are stored before the confirmed flag is set and the dialog is disposed.
        PersistenceHandler.setPersistentObject(PERSISTENCE_MODULE, PERSISTENCE_INSTANCE_TABLE_EXPORT_SETTINGS, m_tableSettings);
        PersistenceHandler.setPersistentObject(PERSISTENCE_MODULE, PERSISTENCE_INSTANCE_PRINT_CURRENT_PAGE, new Boolean(m_bPrintCurrentPage));
        
        m_bUserConfirmed = true;
        
        // Disposing triggers onClose, which saves the bounds. For a modal dialog shown with
        // setVisible(true), that call returns once the dialog is disposed.
        dispose();
    }
    
    /**
     * Only affects onShow, which reads this flag when the window opens, so a call made after that
     * point changes nothing.
     */
    public void setMultiblePanelsAllowed(boolean newMultiplePanelsAllowed) {
		m_bMultiplePanelsAllowed = newMultiplePanelsAllowed;
	}

	/**
	 * True only when the last close came through a successful processPrintOptions; false after
	 * Cancel or Escape, and false if the dialog was closed before any OK.
	 */
	public boolean userConfirmed() {
		return m_bUserConfirmed;
	}
    
}
