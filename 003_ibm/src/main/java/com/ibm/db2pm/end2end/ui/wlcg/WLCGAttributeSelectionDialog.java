/*
 * Modal-style picker that lists the given attribute values as checkbox rows and lets the user
 * choose a subset. It writes that subset back into the shared AttributeModel as a comma-joined IN
 * filter and enables the filter. The constructor must build the content panel before setupActions
 * runs, because building the panel creates okButton and the table model that the OK listener and
 * the help action rely on. The OK, Cancel and Help buttons and the F1 and Escape keys are all
 * routed through actions or the shared listener registered in setupActions.
 */
package com.ibm.db2pm.end2end.ui.wlcg;

import com.ibm.datatools.perf.repository.api.end2end.AttributeType;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilterOperator;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.end2end.util.E2ENLSHelper;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.swing.table.CheckboxSelectionPanel;
import com.ibm.db2pm.services.swing.table.CheckboxSelectionTableCellRenderer;
import com.ibm.db2pm.services.swing.table.CheckboxSelectionTableModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class WLCGAttributeSelectionDialog extends JDialog {

    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

    private static final String HELP_ID = "olm_uwo_e2e_connattr";
    private static final String FIELD_HELP_ID = "olm_uwo_e2e_connattr_fields";

    
	/**
	 * Created lazily by getCheckBoxSelection, which also creates valueSelectionTableModel, so the
	 * table model is null until the content panel has been built.
	 */
	CheckboxSelectionPanel checkboxSelectionPanel;
	private JLabel attributeNameLabel;
    private JLabel attributeNameAsLabel;

	private JLabel filterConditionLabel;
    private JLabel filterConditionValueLabel;

	private JLabel selectionInstructionLabel;

	private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;

	private JPanel buttonPanel;

	private JLabel emptyLabelRight;
	private AttributeType type;
	private Object[] attributeTypeValues;
	private CheckboxSelectionTableModel valueSelectionTableModel;
	private AttributeModel attributeModel;
	/**
	 * Current filter text shown to the user; it is shortened in place when its label is first
	 * created.
	 */
	private String filter;

	public WLCGAttributeSelectionDialog(JDialog parent, AttributeType type, AttributeModel attributeModel, String[] values, String filter) {
		super(parent);
		this.type = type;
		this.attributeTypeValues = values;
		this.attributeModel = attributeModel;
		this.filter = filter;
		// Must run before setupActions: it calls getButtonPanel, which creates okButton, and
		// setupActions uses that field directly.
		Container contentPane = createContentPanel();
		setContentPane(contentPane);
		setupActions();
	}

    private void setupActions() {
        // Bindings sit on the root pane with WHEN_IN_FOCUSED_WINDOW, so F1 and Escape work
        // whichever child holds focus.
        ActionMap actionMap = getRootPane().getActionMap();
        InputMap im        = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        
        HelpAction helpAction = new HelpAction();
        getHelpButton().setAction(helpAction);
        // The action map key is the action's localized NAME, and the input map entry below uses
        // the same value so the keystroke resolves to this action.
        actionMap.put( helpAction.getValue(Action.NAME), helpAction );
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), helpAction.getValue(Action.NAME));
        
        EscapeAction escapeAction = new EscapeAction();
        // Cancel is driven entirely by EscapeAction, so both the button and the Escape key close
        // the dialog without touching the attribute model.
        getCancelButton().setAction( escapeAction );        
        actionMap.put( escapeAction.getValue(Action.NAME),             escapeAction);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), escapeAction.getValue(Action.NAME));
        
        ActionListener listener = new ActionListener() {

			public void actionPerformed(ActionEvent e) {
                if (e.getSource() == okButton) {
                	// The model is updated before dispose so the caller sees the result once the
                	// dialog closes.
                	setAttributeModelWithResult();
                    WLCGAttributeSelectionDialog.this.dispose();
                } else if (e.getSource() == cancelButton) {
                    WLCGAttributeSelectionDialog.this.dispose();
                }
                
			}

			private void setAttributeModelWithResult() {
        		// retrieve the selected rows from the table selection:
            	Object[] vals = retrieveSelectedItems();
            	
            	// With no rows ticked this yields an empty string, yet the operator is still set
            	// to IN and the filter enabled.
            	String filterValueString = generateFilterValue(vals);
            	
            	// set the attribute model 
				attributeModel.getFilterValueModel().setSelectedItem(filterValueString);
				// The operator is forced to IN regardless of what was selected before, since the
				// value is now a list.
				attributeModel.getFilterOperatorModel().setSelectedItem(E2EFilterOperator.IN);
                attributeModel.getFilterEnabledModel().setSelected(true);
			}

			private String generateFilterValue(Object[] vals) {
				StringBuffer filterValueStringBuffer = new StringBuffer();
            	for (int i = 0; i < vals.length; i++) {
					// A separator goes only between entries, so there is no leading or trailing
					// comma.
					if (i > 0) filterValueStringBuffer.append(',');
					String value = vals[i].toString(); 
					// replace any commas by searching for them and putting an "\" in front of them:
					String escapedValue = value.replace(",", "\\,");
					filterValueStringBuffer.append(escapedValue ); 
				}
				
				return filterValueStringBuffer.toString();
			}
			
		};
        okButton.addActionListener(listener);
		
	}

    private Object[] retrieveSelectedItems() {
    	// retrieve the selected rows from the table selection:
    	int[] ix = valueSelectionTableModel.getSelectedRows();
    	// Sorting keeps the output in table-row order rather than click order. For example,
    	// ticking rows 2 then 0 still gives values[0], values[2].
    	Arrays.sort(ix);
    	Object[] selectedValues = new String[ix.length];
    	for (int i = 0; i < ix.length; i++) {
			// Row index maps straight to the array index because arrayToMatrix built row i from
			// attributeTypeValues[i].
			selectedValues[i] = attributeTypeValues[ix[i]];
		}
    	return selectedValues;
	}
    
    private CheckboxSelectionPanel getCheckBoxSelection() {
    	if (checkboxSelectionPanel == null) {
    		
    		Object[][] data = arrayToMatrix(attributeTypeValues);
    		
    		String typeName = E2ENLSHelper.getNLSString(type);
    		
    		// Single column headed by the localized attribute type name, with every cell read-only
    		// so a click only toggles the checkbox selection.
    		DefaultTableModel model = new DefaultTableModel(data, new String[] { typeName }) {
                private static final long serialVersionUID = 1L;

                public boolean isCellEditable(int row, int column) {
                    return false;
                }
            };
            
    		// create the check box renderer:
            CheckboxSelectionTableCellRenderer selTableRenderer =  new CheckboxSelectionTableCellRenderer(
                    new DefaultCellEditor( new JTextField()),
                    new DefaultTableCellRenderer());
            
            valueSelectionTableModel = new CheckboxSelectionTableModel( model );
    		
    		checkboxSelectionPanel = new CheckboxSelectionPanel( valueSelectionTableModel, selTableRenderer );
    	}
    	return checkboxSelectionPanel;
	}

	private Object[][] arrayToMatrix(Object[] inArray) {
		// Turns each value into a one-cell row; for example, {x, y} becomes {{x}, {y}} for the
		// single-column table model.
		Object[][] data = new Object[inArray.length][1];
		for(int i = 0; i < inArray.length; i++) {
			data[i] = new Object[]{inArray[i]};
		}
		return data;
	}

	protected JPanel createContentPanel() {
		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());
		// Five grid rows, counted by line: attribute name, filter condition, instruction text,
		// value table and buttons.
		int line = 0;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(30,10, 0, 20);
		contentPanel.add(getAttributeNameLabel(),gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(30,0, 0, 0);
		contentPanel.add(getAttributeNameAsLabel(),gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 2;
		// An empty filler label in column 2 takes all spare horizontal space, so the first two
		// columns stay at their preferred widths.
		gridBagConstraints.weightx = 1;
		contentPanel.add(getEmtpyLabelRight(),gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();

		line++;
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(5,10, 0, 20);
		contentPanel.add(getFilterConditionLabel(),gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		contentPanel.add(getFilterConditionValueLabel(),gridBagConstraints);

	
		gridBagConstraints = new GridBagConstraints();
		line++;
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(20,10, 0, 0);
		contentPanel.add(getSelectionInstructionLabel(),gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		line++;
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(5,10, 0, 0);
		// weighty 1 with fill BOTH lets the value table take all spare vertical space when the
		// dialog is resized.
		gridBagConstraints.weighty = 1;
		contentPanel.add(getCheckBoxSelection(),gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		line++;
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridwidth = 2;

		gridBagConstraints.insets = new Insets(5,0, 5, 10);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		contentPanel.add(getButtonPanel(),gridBagConstraints);

		return contentPanel;
	}

	private JLabel getAttributeNameLabel() {
		if (attributeNameLabel == null) {
			attributeNameLabel = new JLabel();
			attributeNameLabel.setText(NLSMgr.get().getString("E2E_WCG_DEF_FILTER_LABEL_1"));
			// Ties the caption to the value label for assistive technology; the value label is
			// made focusable so keyboard users can reach it.
			attributeNameLabel.setLabelFor(getAttributeNameAsLabel());
		}
		return attributeNameLabel;
	}
	
	private JLabel getAttributeNameAsLabel() {
		if (attributeNameAsLabel == null) {
			attributeNameAsLabel = new JLabel();
			attributeNameAsLabel.setText(E2ENLSHelper.getNLSString(type));
			attributeNameAsLabel.setFocusable(true);
		}
		return attributeNameAsLabel;
	}

	private JLabel getEmtpyLabelRight() {
		if (emptyLabelRight == null) { 
			emptyLabelRight = new JLabel();
			emptyLabelRight.setText(" ");
		}
		return emptyLabelRight;
	}

	
	private JLabel getFilterConditionLabel() {
		if (filterConditionLabel == null) {
			filterConditionLabel = new JLabel();
			filterConditionLabel.setText(NLSMgr.get().getString("E2E_WCG_DEF_FILTER_LABEL_2"));
			filterConditionLabel.setLabelFor(getFilterConditionValueLabel());
		}
		return filterConditionLabel;
	}

	private JLabel getFilterConditionValueLabel() {
		if (filterConditionValueLabel == null) {
			filterConditionValueLabel = new JLabel();
			// Text longer than 60 characters is cut to 60 plus "...". For example, a 75-character
			// filter is shown as 63 characters. filter must not be null here.
			if (filter.length() > 60) {
				filter = filter.substring(0,60) + "...";
			}
			filterConditionValueLabel.setText(filter);
			filterConditionValueLabel.setFocusable(true);
		}
		return filterConditionValueLabel;
	}

	private JLabel getSelectionInstructionLabel() {
		if (selectionInstructionLabel == null) {
			selectionInstructionLabel = new JLabel();
			selectionInstructionLabel.setText(NLSMgr.get().getString("E2E_WCG_DEF_FILTER_DESCR_1"));
			selectionInstructionLabel.setFocusable(true);
		}
		return selectionInstructionLabel;
	}

	private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            
            JButton buttons[] = { getOkButton(), getCancelButton(), getHelpButton() };
            
            // Compute the max. width
            Dimension prefSize = getOkButton().getPreferredSize();
            Dimension buttonSize;
            for (int i = 0; i < buttons.length; i++) {
                buttonSize = buttons[i].getPreferredSize();
                if ( buttonSize.width > prefSize.width ) {
                    prefSize = buttonSize;
                }
            }
            
            for (int i = 0; i < buttons.length; i++) {
                // Giving every button the same preferred size makes all three equally wide.
                buttons[i].setPreferredSize( prefSize );
            }
            
            // TRAILING aligns the buttons to the end of the row.
            buttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
            buttonPanel.add(getOkButton());
            buttonPanel.add(getCancelButton());
            buttonPanel.add(getHelpButton());
        }
        return buttonPanel;
	}
    
    public JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton(NLSMgr.get().getString("CANCEL"));
        }
        return cancelButton;
    }
    
    public JButton getHelpButton() {
        if (helpButton == null) {
            helpButton = new JButton(NLSMgr.get().getString("HELP"));
         }
        return helpButton;
    }

    
	public JButton getOkButton() {
        if (okButton == null) {
            okButton = new JButton(NLSMgr.get().getString("OK"));
        }
        return okButton;
    }

    private class HelpAction extends AbstractAction {

        /** serialVersionUID */
        private static final long serialVersionUID = 1L;
        
        public HelpAction() {
            super( NLSMgr.get().getString("HELP") );
        }

        public void actionPerformed(ActionEvent e) {
        	String helpId = null;
			// Chooses context help: the field-level topic when focus is in the value table, and
			// the general dialog topic otherwise.
			Component focusOwner = getFocusOwner();
			if (focusOwner == getCheckBoxSelection().getTable()) {
        			helpId = FIELD_HELP_ID;
				} else {
					helpId = HELP_ID;
				}
            try {
            	JavaHelp.getHelpFromModal(WLCGAttributeSelectionDialog.this, helpId);
            } catch (Exception exc) {
            	// Any failure from the help system is reported in an error message box parented to
            	// this dialog's window, with the exception text as its message.
            	JOptionPane.showMessageDialog( 
                        SwingUtilities.getWindowAncestor(WLCGAttributeSelectionDialog.this), 
                        exc.toString(), 
                        "", 
                        JOptionPane.ERROR_MESSAGE); 
            }
        }
    
    }
    
    private class EscapeAction extends AbstractAction {

        /** serialVersionUID */
        private static final long serialVersionUID = 1L;
        
        public EscapeAction() {
            super( NLSMgr.get().getString("CANCEL") );
        }
        public void actionPerformed(ActionEvent e) {
        	 // Closes the dialog without changing the attribute model.
        	 WLCGAttributeSelectionDialog.this.dispose();
        }    
    }
    
	
}
