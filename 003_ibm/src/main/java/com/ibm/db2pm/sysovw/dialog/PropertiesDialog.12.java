package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.services.model.partitionsets.PartitionModel;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog for server properties: host and IMS server fields plus a history tab with four end-to-end
 * aggregation levels, each with its own retention period combo box. Every component is created on
 * the first call of its getter and cached in its field. Code must go through the getters, because
 * the fields stay null until then.
 */
public class PropertiesDialog extends PMDialog implements CONST_SYSOVW_DIALOG {

	private Boolean isOPMServer = null;
	
	private javax.swing.JLabel hostLabel = null;
	private javax.swing.JLabel imsServerGroupLabel = null;
	private javax.swing.JLabel imsServerDescriptionLabel = null;	
	private javax.swing.JTextField hostField = null;
	private javax.swing.JTextField imsServerGroupField = null;
	private javax.swing.JTextField imsServerNameField = null;
	private javax.swing.JTextField imsServerDescriptionField = null;		
	
	private KeyEventHandler aKeyEventHandler = new KeyEventHandler();
	
	// History tab
	private javax.swing.JPanel historyPnl = null;
	private javax.swing.JLabel e2eAggregationLevelLbl = null;
	private javax.swing.JLabel e2eStoragePeriodLbl = null;
	private javax.swing.JLabel e2eCollectionSettings = null;
	private javax.swing.JLabel e2eAggLevel1Lbl = null;
	private javax.swing.JLabel e2eAggLevel2Lbl = null;
	private javax.swing.JLabel e2eAggLevel3Lbl = null;
	private javax.swing.JLabel e2eAggLevel4Lbl = null;	
	private javax.swing.JComboBox e2eAggLevel1CB = null;
	private javax.swing.JComboBox e2eAggLevel2CB = null;
	private javax.swing.JComboBox e2eAggLevel3CB = null;		
	private javax.swing.JComboBox e2eAggLevel4CB = null;		
		
	private PartitionModel mPartitionModel;  
	
	
	/**
	 * Gets the panel for the history tab
	 * @return historyPnl  
	 */
	private JPanel getHistoryPanel() {
	
		if (historyPnl == null) {
			historyPnl = new JPanel();
			// The panel name depends on the server version. Anything that finds this panel by name
			// has to accept both names.
			if( isV3Server() ) {
				historyPnl.setName("historypnl_v3");
			}else {
				historyPnl.setName("historyPnl");				
			}			
			// FlowLayout keeps the inner panel at its preferred size in the top left corner
			// instead of stretching it over the tab.
			historyPnl.setLayout(new FlowLayout(FlowLayout.LEFT)); // Real panel where the data is displayed
			
			// Intermediate panel that stacks the history controls in a single column.
			GridBagConstraints constItem;			
			JPanel dummyPnl = new JPanel();
			dummyPnl.setLayout(new GridBagLayout());
			constItem = new GridBagConstraints();
			constItem.anchor = GridBagConstraints.WEST;
			constItem.fill = GridBagConstraints.HORIZONTAL;
			// With gridx fixed at 0 and gridy left at RELATIVE, each added component goes into a
			// new row below the previous one. The result is a single column.
			constItem.gridx = 0;
	        constItem.insets = new Insets(10, 10, 0, 10);
	        
	        JLabel historyHeader = new JLabel(NLS_SYSOVW_DIALOG.HEADER_HISTORY);
	        dummyPnl.add(historyHeader, constItem);	
	        dummyPnl.add(getHistorySettingCB(), constItem);
	        	        	         
	        // GridBagLayout copies the constraints on each add, so changing the insets here
	        // affects only the components added after this line.
	        constItem.insets = new Insets(3, 10, 7, 10);
	        dummyPnl.add(getHistorySettingPanel(), constItem);
	        
	        // The partition set area is added only when a partition model exists; otherwise the
	        // column ends with the setting panel.
	        if( mPartitionModel != null ) {
	        	dummyPnl.add(getHistTabPartSetArea(), constItem );
	        }
	        
	        historyPnl.add(dummyPnl);
	        
	        // This runs after the panel is fully built, so replaceWithOMPWarningPanel receives the
	        // complete panel.
	        if (isOPMServer()) {
	        	replaceWithOMPWarningPanel(historyPnl);
	        }	        
	        	        
	        // Inside the null check, so the listener is registered only once, however often the
	        // tab is requested.
	        historyPnl.addKeyListener(aKeyEventHandler);        
		}
		return historyPnl;
	} // END - private javax.swing.JPanel getHistoryPanel()
	
	private JLabel getE2EAggregationLevelLbl() {
		if (e2eAggregationLevelLbl == null) {
			e2eAggregationLevelLbl = new JLabel();
			e2eAggregationLevelLbl.setName("e2eAggregationLevelLbl");
			e2eAggregationLevelLbl.setText(NLS_SYSOVW_DIALOG.E2EMONITORING_AGG_LEVEL);
			e2eAggregationLevelLbl.setDisplayedMnemonic('R');
			e2eAggregationLevelLbl.setEnabled(true);
			// This heading has no labelFor target. Making it focusable with a focus border lets
			// keyboard users reach and read it.
			e2eAggregationLevelLbl.setFocusable(true);	
			AccessibilityHelper.addFocusBorderFocusAdapter(e2eAggregationLevelLbl);
		}
		return e2eAggregationLevelLbl;
	}
	
	private JLabel getE2EStoragePeriodLbl() {
		if (e2eStoragePeriodLbl == null) {
			e2eStoragePeriodLbl = new JLabel();
			e2eStoragePeriodLbl.setName("e2eStoragePeriodLbl");
			e2eStoragePeriodLbl.setText(NLS_SYSOVW_DIALOG.E2EMONITORING_STORAGE_PERIOD);
			e2eStoragePeriodLbl.setDisplayedMnemonic('R');
			e2eStoragePeriodLbl.setEnabled(true);
			e2eStoragePeriodLbl.setFocusable(true);	
			AccessibilityHelper.addFocusBorderFocusAdapter(e2eStoragePeriodLbl);
		}
		return e2eStoragePeriodLbl;
	}
	
	private JLabel getE2ECollectionSettingsLbl() {
		if (e2eCollectionSettings == null) {
			e2eCollectionSettings = new JLabel();
			e2eCollectionSettings.setName("e2eCollectionSettingsLbl");
			e2eCollectionSettings.setText(NLS_SYSOVW_DIALOG.E2EMONITORING_COLLECTION_SETTINGS);
			e2eCollectionSettings.setDisplayedMnemonic('R');
			e2eCollectionSettings.setEnabled(true);
			e2eCollectionSettings.setFocusable(true);	
			AccessibilityHelper.addFocusBorderFocusAdapter(e2eCollectionSettings);
		}
		return e2eCollectionSettings;
	}	
	
	private JLabel getE2EAggLevel1Lbl() {
		if (e2eAggLevel1Lbl == null) {
			e2eAggLevel1Lbl = new JLabel();
			e2eAggLevel1Lbl.setName("e2eAggLevel1Lbl");
			e2eAggLevel1Lbl.setText(NLS_SYSOVW_DIALOG.E2EMONITORING_AGG_LEV1);
			e2eAggLevel1Lbl.setDisplayedMnemonic('R');
			e2eAggLevel1Lbl.setEnabled(true);
			// setLabelFor calls the combo box getter, which creates the combo box if it does not
			// exist yet, and ties the mnemonic to it.
			e2eAggLevel1Lbl.setLabelFor(getE2EAggLevel1CB());
		}
		return e2eAggLevel1Lbl;
	}
	
	private JLabel getE2EAggLevel2Lbl() {
		if (e2eAggLevel2Lbl == null) {
			e2eAggLevel2Lbl = new JLabel();
			e2eAggLevel2Lbl.setName("e2eAggLevel2Lbl");
			e2eAggLevel2Lbl.setText(NLS_SYSOVW_DIALOG.E2EMONITORING_AGG_LEV2);
			e2eAggLevel2Lbl.setDisplayedMnemonic('R');
			e2eAggLevel2Lbl.setEnabled(true);	
			e2eAggLevel2Lbl.setLabelFor(getE2EAggLevel2CB());
		}
		return e2eAggLevel2Lbl;
	}	
	
	private JLabel getE2EAggLevel3Lbl() {
		if (e2eAggLevel3Lbl == null) {
			e2eAggLevel3Lbl = new JLabel();
			e2eAggLevel3Lbl.setName("e2eAggLevel3Lbl");
			e2eAggLevel3Lbl.setText(NLS_SYSOVW_DIALOG.E2EMONITORING_AGG_LEV3);
			e2eAggLevel3Lbl.setDisplayedMnemonic('R');
			e2eAggLevel3Lbl.setEnabled(true);			
			e2eAggLevel3Lbl.setLabelFor(getE2EAggLevel3CB());			
		}
		return e2eAggLevel3Lbl;
	}
	
	private JLabel getE2EAggLevel4Lbl() {
		if (e2eAggLevel4Lbl == null) {
			e2eAggLevel4Lbl = new JLabel();
			e2eAggLevel4Lbl.setName("e2eAggLevel4Lbl");
			e2eAggLevel4Lbl.setText(NLS_SYSOVW_DIALOG.E2EMONITORING_AGG_LEV4);
			e2eAggLevel4Lbl.setDisplayedMnemonic('R');
			e2eAggLevel4Lbl.setEnabled(true);
			e2eAggLevel4Lbl.setLabelFor(getE2EAggLevel4CB());			
		}
		return e2eAggLevel4Lbl;
	}	
	
	// Maps each retention period label to its length in minutes.
	private HashMap<String, Integer> getE2ERetentionPeriodsHM(){
		// A new map is built on each call. The keys are the localized labels shown in the combo
		// boxes, so lookups work only with those exact strings. If two labels were equal, the
		// later put would overwrite the earlier one.
		HashMap<String, Integer> retentionPeriods = new HashMap<String, Integer>();
		
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_60_MINUTES, new Integer("60"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_HOURS, new Integer("120"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_4_HOURS, new Integer("240"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_6_HOURS, new Integer("360"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_12_HOURS, new Integer("720"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_DAY, new Integer("1440"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_DAYS, new Integer("2880"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_WEEK, new Integer("10080"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_WEEKS, new Integer("20160"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_MONTH, new Integer("44640"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_MONTHS, new Integer("89280"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_3_MONTHS, new Integer("133920"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_6_MONTHS, new Integer("267840"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_YEAR, new Integer("527040"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_YEARS, new Integer("1054080"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_UNLIMITED, new Integer("52176960"));
	
		return retentionPeriods;
	}
	
	/**
	 * Inverse of getE2ERetentionPeriodsHM and must list the same pairs. A minute count that is not
	 * in the table returns null from get.
	 */
	private HashMap<Integer, String> getE2ERetentionPeriodsHMReverse(){
		HashMap<Integer, String> retentionPeriods = new HashMap<Integer, String>();
		
		retentionPeriods.put(new Integer("60"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_60_MINUTES);
		retentionPeriods.put(new Integer("120"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_HOURS);
		retentionPeriods.put(new Integer("240"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_4_HOURS);
		retentionPeriods.put(new Integer("360"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_6_HOURS);
		retentionPeriods.put(new Integer("720"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_12_HOURS);
		retentionPeriods.put(new Integer("1440"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_DAY);
		retentionPeriods.put(new Integer("2880"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_DAYS);
		retentionPeriods.put(new Integer("10080"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_WEEK);
		retentionPeriods.put(new Integer("20160"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_WEEKS);
		retentionPeriods.put(new Integer("44640"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_MONTH);
		retentionPeriods.put(new Integer("89280"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_MONTHS);
		retentionPeriods.put(new Integer("133920"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_3_MONTHS);
		retentionPeriods.put(new Integer("267840"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_6_MONTHS);
		retentionPeriods.put(new Integer("527040"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_YEAR);
		retentionPeriods.put(new Integer("1054080"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_YEARS);
		retentionPeriods.put(new Integer("52176960"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_UNLIMITED);
	
		return retentionPeriods;
	}		
	
	// Lower aggregation levels additionally offer the shorter retention periods.
	private ArrayList<String> getE2ERetentionPeriodsAL(int aggLevel){
		ArrayList<String> retentionPeriods = new ArrayList<String>();
		
		// Only exactly 1 gets the three shortest periods. A value below 1 still passes the later
		// checks and gets the same 13 entries as level 2.
		if (aggLevel == 1) {
			retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_60_MINUTES);
			retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_HOURS);
			retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_4_HOURS);
		}
		
		if (aggLevel <= 2) {	
			retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_6_HOURS);
			retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_12_HOURS);
		}	
		
		if (aggLevel <= 3) {
			retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_DAY);
			retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_DAYS);
			retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_WEEK);
			retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_WEEKS);
		}
		
		retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_MONTH);
		retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_MONTHS);
		retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_3_MONTHS);
		retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_6_MONTHS);
		retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_YEAR);
		retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_YEARS);		
		retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_UNLIMITED);
		
		return retentionPeriods;
	}	
	
	private JComboBox getE2EAggLevel1CB() {
		
		if (e2eAggLevel1CB == null) {
			
			ArrayList aggLevel1Values = getE2ERetentionPeriodsAL(1);
			e2eAggLevel1CB = new JComboBox(aggLevel1Values.toArray());		
			// The default must be one of the offered items. On this non-editable combo box, an
			// item not in the list leaves the first entry selected. 12 hours appears only for
			// levels 1 and 2.
			e2eAggLevel1CB.setSelectedItem(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_12_HOURS);
			e2eAggLevel1CB.setName("e2edatapnl_fields");
			e2eAggLevel1CB.setPreferredSize(new java.awt.Dimension(
					100,
					20));
			e2eAggLevel1CB.setMinimumSize(new java.awt.Dimension(
					100,
					20));			
			e2eAggLevel1CB.addKeyListener(aKeyEventHandler);
			
			// This copies the tooltip as it is at creation time. A tooltip set later does not
			// update the accessible description.
			e2eAggLevel1CB.getAccessibleContext().setAccessibleDescription( e2eAggLevel1CB.getToolTipText() );	
		}
		return e2eAggLevel1CB;
	}
	
	private JComboBox getE2EAggLevel2CB() {
		
		if (e2eAggLevel2CB == null) {
			ArrayList aggLevel2Values = getE2ERetentionPeriodsAL(2);
			e2eAggLevel2CB = new JComboBox(aggLevel2Values.toArray());
			// 1 week is offered for levels 1 to 3, so it is a valid default here.
			e2eAggLevel2CB.setSelectedItem(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_WEEK);	
			e2eAggLevel2CB.setName("e2edatapnl_fields");
			e2eAggLevel2CB.setPreferredSize(new java.awt.Dimension(
					100,
					20));
			e2eAggLevel2CB.setMinimumSize(new java.awt.Dimension(
					100,
					2));			
			e2eAggLevel2CB.addKeyListener(aKeyEventHandler);						
			e2eAggLevel2CB.getAccessibleContext().setAccessibleDescription( e2eAggLevel2CB.getToolTipText() );
		}
		return e2eAggLevel2CB;
	}	
	
	private JComboBox getE2EAggLevel3CB() {
		
		if (e2eAggLevel3CB == null) {
			ArrayList aggLevel3Values = getE2ERetentionPeriodsAL(3);
			e2eAggLevel3CB = new JComboBox(aggLevel3Values.toArray());	
			// 1 month is the shortest period every level offers.
			e2eAggLevel3CB.setSelectedItem(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_MONTH);
			e2eAggLevel3CB.setName("e2edatapnl_fields");
			e2eAggLevel3CB.setPreferredSize(new java.awt.Dimension(
					100,
					20));
			e2eAggLevel3CB.setMinimumSize(new java.awt.Dimension(
					100,
					20));			
			e2eAggLevel3CB.addKeyListener(aKeyEventHandler);						
			e2eAggLevel3CB.getAccessibleContext().setAccessibleDescription( e2eAggLevel3CB.getToolTipText() );
		}
		return e2eAggLevel3CB;
	} 	

	private JComboBox getE2EAggLevel4CB() {
		
		if (e2eAggLevel4CB == null) {
			ArrayList aggLevel4Values = getE2ERetentionPeriodsAL(4);
			e2eAggLevel4CB = new JComboBox(aggLevel4Values.toArray());	
			// Level 4 offers only 1 month and longer, so the default has to come from that range.
			e2eAggLevel4CB.setSelectedItem(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_YEAR);			
			e2eAggLevel4CB.setName("e2edatapnl_fields");
			e2eAggLevel4CB.setPreferredSize(new java.awt.Dimension(
					100,
					20));
			e2eAggLevel4CB.setMinimumSize(new java.awt.Dimension(
					100,
					20));			
			e2eAggLevel4CB.addKeyListener(aKeyEventHandler);						
			e2eAggLevel4CB.getAccessibleContext().setAccessibleDescription( e2eAggLevel4CB.getToolTipText() );
		}
		return e2eAggLevel4CB;
	}	

	private javax.swing.JTextField getHostField() {
		if (this.hostField == null) {
			this.hostField = new javax.swing.JTextField();
			this.hostField.setName("hostField");
			this.hostField.setText("");
			// Preferred and minimum size are set to the same value so the field keeps its width
			// when the dialog is made smaller.
			this.hostField.setPreferredSize(new Dimension(110, 25));
			this.hostField.setMinimumSize(new Dimension(110, 25));
			this.hostField.addKeyListener(aKeyEventHandler);
		}
		return this.hostField;
	}
	/**
	 * This method initializes hostLabel
	 */
	private javax.swing.JLabel getHostLabel() {
		if (this.hostLabel == null) {
			this.hostLabel = new javax.swing.JLabel();
			this.hostLabel.setName("hostLabel");
			this.hostLabel.setText(NLS_SYSOVW_DIALOG.HOST);
			// setLabelFor creates the host field if needed, so the 'H' mnemonic moves focus to it.
			this.hostLabel.setLabelFor(this.getHostField());
			this.hostLabel.setDisplayedMnemonic('H');
		}
		return this.hostLabel;
	}	
	
	/**
	 * This method initializes imsServerDescriptionField
	 */
	private javax.swing.JTextField getImsServerDescriptionField() {
		if (this.imsServerDescriptionField == null) {
			this.imsServerDescriptionField = new javax.swing.JTextField();
			this.imsServerDescriptionField.setName("imsServerDescriptionField");
			this.imsServerDescriptionField.setText("");
			// The description, group and name fields share a width of 220, twice the host field,
			// so they line up in the layout.
			this.imsServerDescriptionField.setPreferredSize(new Dimension(220, 25));
			this.imsServerDescriptionField.setMinimumSize(new Dimension(220, 25));
			this.imsServerDescriptionField.addKeyListener(aKeyEventHandler);
			this.imsServerDescriptionField.setToolTipText( NLS_SYSOVW_DIALOG.ENTER_DESCRIP );
		}
		return this.imsServerDescriptionField;
	}

	/**
	 * This method initializes imsServerDescriptionLabel
	 */
	private javax.swing.JLabel getImsServerDescriptionLabel() {
		if (this.imsServerDescriptionLabel == null) {
			this.imsServerDescriptionLabel = new javax.swing.JLabel();
			this.imsServerDescriptionLabel.setName("imsServerDescriptionLabel");
			this.imsServerDescriptionLabel.setText(NLS_SYSOVW_DIALOG.DESCRIPTION);
			this.imsServerDescriptionLabel.setLabelFor(this.getPmServerDescriptionField());
			this.imsServerDescriptionLabel.setDisplayedMnemonic('P');
		}
		return this.imsServerDescriptionLabel;
	}	

	private javax.swing.JTextField getImsServerGroupField() {
		if (this.imsServerGroupField == null) {
			this.imsServerGroupField = new javax.swing.JTextField();
			this.imsServerGroupField.setName("imsServerGroupField");
			this.imsServerGroupField.setText("");
			this.imsServerGroupField.setPreferredSize(new Dimension(220, 25));
			this.imsServerGroupField.setMinimumSize(new Dimension(220, 25));
			this.imsServerGroupField.addKeyListener(aKeyEventHandler);
		}
		return this.imsServerGroupField;
	}
	/**
	 * This method initializes imsServerGroupLabel
	 */
	private javax.swing.JLabel getImsServerGroupLabel() {
		if (this.imsServerGroupLabel == null) {
			this.imsServerGroupLabel = new javax.swing.JLabel();
			this.imsServerGroupLabel.setName("imsServerGroupLabel");
			this.imsServerGroupLabel.setText(NLS_SYSOVW_DIALOG.IMS_GROUP);
			// The 'G' mnemonic moves focus to the group field created by this call.
			this.imsServerGroupLabel.setLabelFor(this.getImsServerGroupField());
			this.imsServerGroupLabel.setDisplayedMnemonic('G');
		}
		return this.imsServerGroupLabel;
	}
	/**
	 * This method initializes imsServerNameField
	 */
	private javax.swing.JTextField getImsServerNameField() {
		if (this.imsServerNameField == null) {
			this.imsServerNameField = new javax.swing.JTextField();
			this.imsServerNameField.setName("imsServerNameField");
			this.imsServerNameField.setText("");
			this.imsServerNameField.setPreferredSize(new Dimension(220, 25));
			this.imsServerNameField.setMinimumSize(new Dimension(220, 25));
			this.imsServerNameField.addKeyListener(aKeyEventHandler);
		}
		return this.imsServerNameField;
	}		


} // END - public class PropertiesDialog
