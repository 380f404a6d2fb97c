/*
 * Builds one tab of a configuration dialog: it shows a data view's editable name, its category and
 * its description, and writes the trimmed name back to the configuration. Every component is
 * created lazily by its getter on first call and cached in its field, so the getters can be called
 * in any order. The constructor calls initialize, which assembles the tab through getPnlMain.
 * After that, refreshDisplay copies values from the configuration into the controls, validateData
 * requires a non-blank name, and acceptData stores that name back on the configuration.
 */
package com.ibm.db2pm.health.configurationdialog;

import com.ibm.db2pm.health.frame.IBMDataViewConfiguration;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Extends PanelBase, which supplies the configuration, the parent manager, the resource bundle and
 * the value listener.
 */
class NamePanel extends PanelBase {

	
/*=========================================================
 *=========================================================
 * Class Constants
 *=========================================================
 *=========================================================
 */

   private static final java.lang.String COPYRIGHT = 
   "Licensed Materials - Property of Example Corp\n" + 
   "5724-F89\n" + 
   "5724-F90\n" + 
   "5655-J49\n" + 
   "5655-J50\n" + 
   "5697-H82\n" + 
   "\n" + 
   "(C) Copyright Example Corp. 1985, 2009.\n";
	
	
/*=========================================================
 *=========================================================
 * Instance Variables
 *=========================================================
 *=========================================================
 */

    private JPanel pnlMain = null;

    private JLabel lblTitle = null;
    private JLabel lblCategory = null;
    private JLabel lblDataViewName = null;
    private JLabel lblDescription = null;
    private JLabel lblNotify = null;

    private JTextField ctrlDataViewName = null;
    private JLabel ctrlCategory = null;
    private JTextArea txtDescription = null;
    
    /**
     * Caches the description text once it has been read as non-null.
     */
    private String strDescription = null;
    
/*---------------------------------------------------------
 * Constructor NamePanel
 *---------------------------------------------------------
 */
	
   protected NamePanel (int nPanelPrefix, ConfigurationDialogManager parent, DataViewDialogConfiguration newConfiguration ) {

		super( nPanelPrefix, parent, newConfiguration );
		
	    int nBytes = COPYRIGHT.length();
		
	    // Runs after super, so the parent manager and configuration from PanelBase are already set
	    // when the controls are built.
	    initialize();
   }
	

/*=========================================================
 *=========================================================
 * Instance Methods
 *=========================================================
 *=========================================================
 */

/*---------------------------------------------------------
 * acceptData
 *---------------------------------------------------------
 */
	
	@Override
	protected void acceptData() {

		// With no configuration the method does nothing, and the typed name is discarded.
		if(getDataViewConfiguration() != null) {
			
			// The trimmed name is read before the parent call and stored on the configuration
			// returned after it. For example, "  Sales  " is saved as "Sales".
			String strName = getCtrlDataViewName().getText().trim();
			
			getParentInstance().setSelectedConfiguration();
			
			getDataViewConfiguration().setName(strName);
		}
	}
	
/*---------------------------------------------------------
 * getCtrlCategory
 *---------------------------------------------------------
 */	
	private JLabel getCtrlCategory() {

		if (ctrlCategory == null) {
			ctrlCategory = new JLabel("");
			ctrlCategory.setName("ctrlCategory");
		}
		return ctrlCategory;
	}

/*---------------------------------------------------------
 * getCtrlDataViewName
 *---------------------------------------------------------
 */	
	private JTextField getCtrlDataViewName() {

		if (ctrlDataViewName == null) {

			Dimension preferredSize = null;

			ctrlDataViewName = new JTextField("");
			ctrlDataViewName.setName("ctrlDataViewName");

			preferredSize = ctrlDataViewName.getPreferredSize();
			// Only the width changes, and the height keeps the text field's own preferred value.
			// For example, an available width of 900 gives a field 300 pixels wide.
			preferredSize.width = getParentInstance().getAvailableWidth() / 3;
			ctrlDataViewName.setPreferredSize(preferredSize);

			// The listener from getValueListener is told of every edit to the name text.
			ctrlDataViewName.getDocument().addDocumentListener(
					getValueListener());

			ctrlDataViewName.getAccessibleContext().setAccessibleName(
					"ctrlDataViewName");
			// Calls getLblDataViewName, so the label is created here if it does not exist yet.
			ctrlDataViewName.getAccessibleContext().setAccessibleDescription(
					getLblDataViewName().getText());
		}

		return ctrlDataViewName;
	}
	
/*---------------------------------------------------------
 * getDescription
 *---------------------------------------------------------
 */
	private String getDescription() {
		
		// A null result from the configuration is not cached, so the next call reads it again. A
		// non-null result is kept, and later configuration changes are not picked up. The method
		// is only called inside refreshDisplay's non-null configuration check.
		if(strDescription == null) {

			DataViewConfiguration dvCfg = getDataViewConfiguration();
			// The description is read by wrapping the configuration's root element in an
			// IBMDataViewConfiguration.
			IBMDataViewConfiguration dvIBM = new IBMDataViewConfiguration (dvCfg.getRootElement());
			
			strDescription = dvIBM.getDescription();
		}
		
		return strDescription;
	}
	
/*---------------------------------------------------------
 * getDescriptionField
 *---------------------------------------------------------
 */	
	private JTextArea getDescriptionField() {

		if (txtDescription == null) {
			
			Color background = UIManager.getColor("Label.background");
			Color foreground = UIManager.getColor("Label.foreground");

			txtDescription = new JTextArea();
			txtDescription.setName("txtDescription");
			// The area is disabled so it cannot be edited. The disabled text color is set to the
			// label foreground so the text looks like a label and is not greyed out.
			txtDescription.setEnabled(false);
			txtDescription.setFont(getLblDescription().getFont());
			txtDescription.setBackground(background);
			txtDescription.setForeground(foreground);
			txtDescription.setDisabledTextColor(foreground);
			
			
			// Wraps long descriptions at word boundaries, which keeps the text inside the column
			// width set in getPnlMain.
			txtDescription.setLineWrap(true);
			txtDescription.setWrapStyleWord(true);

			txtDescription.getAccessibleContext().setAccessibleName(
					"txtDescription");
		}
		return txtDescription;
	}

/*---------------------------------------------------------
 * getLblCategory
 *---------------------------------------------------------
 */	
	private javax.swing.JLabel getLblCategory() {
		
		if (lblCategory == null) {
			lblCategory = new JLabel(resNLSB1.getString("SYSHLTH_DV_CATEGORY"));
			lblCategory.setName("lblCategory");
		}
		
		return lblCategory;
	}

/*---------------------------------------------------------
 * getLblDataViewName
 *---------------------------------------------------------
 */	
	private javax.swing.JLabel getLblDataViewName() {
		
		if (lblDataViewName == null) {
			lblDataViewName = new JLabel(resNLSB1.getString("SYSHLTH_DV_NAME"));
			lblDataViewName.setName("lblDataViewName");
		}
		
		return lblDataViewName;
	}

/*---------------------------------------------------------
 * getLblDescription
 *---------------------------------------------------------
 */	
	private javax.swing.JLabel getLblDescription() {
		
		if (lblDescription == null) {
			lblDescription = new JLabel(resNLSB1.getString("SYSHLTH_DESCRIPTION"));
			lblDescription.setName("lblDescription");
		}
		
		return lblDescription;
	}

/*---------------------------------------------------------
 * getLblNotify
 *---------------------------------------------------------
 */
	private JLabel getLblNotify() {

		if (lblNotify == null) {
			lblNotify = new JLabel(resNLSB1
					.getString("SYSHLTH_COMP_NOT_EDITABLE"));
			lblNotify.setName("lblNotify");

			lblNotify.setHorizontalAlignment(SwingConstants.CENTER);
			// The 10-pixel empty border on every side leaves space around the notice at the bottom
			// of the tab.
			lblNotify.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			lblNotify.getAccessibleContext().setAccessibleDescription(
					resNLSB1.getString("SYSHLTH_COMP_NOT_EDITABLE"));
			lblNotify.getAccessibleContext().setAccessibleName("lblNotify");
		}
		return lblNotify;
	}

/*---------------------------------------------------------
 * getLblTitle
 *---------------------------------------------------------
 */	
	private javax.swing.JLabel getLblTitle() {
		
		if (lblTitle == null) {
			lblTitle = new JLabel(resNLSB1.getString("SYSHLTH_SPECIFY_IBMDV_NAME"));
			lblTitle.setName("lblTitle");
		}
		
		return lblTitle;
	}

/*---------------------------------------------------------
 * getPnlMain
 *---------------------------------------------------------
 */		
	private JPanel getPnlMain() {

		if (pnlMain == null) {

			// Lays out four rows on a grid. Row 0 holds the title across two columns. Rows 1 to 3
			// put a label in column 0 and its value in column 1.
			MultiCellLayout layout = new MultiCellLayout();
			MultiCellConstraints constraints = new MultiCellConstraints();
			int nX = 0;
			int nY = 0;

			pnlMain = new JPanel();
			pnlMain.setName("pnlMain");

			layout.setDefaultInsets(new Insets(10, 10, 0, 0));

			layout.setHorizontalDocking(1);
			layout.setVerticalDocking(1);

			pnlMain.setLayout(layout);

			// ... Title
			constraints.setHorizontalAlignment(1)
					.setVerticalAlignment(1);
			// The title's row gets a minimum height of 20.
			constraints.setWidth(2).setHeight(1).setX(nX).setY(nY);
			layout.setMinimumHeightOfRow(nY, 20);
			pnlMain.add(getLblTitle(), constraints);

			// ... DataView name
			constraints.setHorizontalAlignment(1);
			// One constraints object is reused for every add, so its settings carry over to the
			// next add. The width must be reset from the title's span of 2 back to 1 here.
			constraints.setWidth(1).setY(++nY);
			pnlMain.add(getLblDataViewName(), constraints);

			nX++;
			constraints.setX(nX);
			pnlMain.add(getCtrlDataViewName(), constraints);

			// Going back to column 0 and moving to the next row starts the category row.
			nX = 0;
			constraints.setX(nX).setY(++nY);
			pnlMain.add(getLblCategory(), constraints);

			nX++;
			constraints.setX(nX);
			pnlMain.add(getCtrlCategory(), constraints);

			// ... Description
			nX = 0;
			constraints.setX(nX).setY(++nY);
			pnlMain.add(getLblDescription(), constraints);

			// The description area starts at column 1 and spans two columns. The column at index 2
			// gets a minimum width of 230, which keeps the wrapped text readable.
			constraints.setHorizontalAlignment(4).setWidth(2); 
			layout.setMinimumWidthOfColumn(2, 230);
			
			nX++;
			constraints.setX(nX);
			pnlMain.add(getDescriptionField(),constraints);
		}

		return pnlMain;
	}

/*---------------------------------------------------------
 * initialize
 *---------------------------------------------------------
 */
	private void initialize() {

		setName(resNLSB1.getString("SYSHLTH_TAB_NAME"));
		setLayout(new BorderLayout());

		// The grid fills the center of the tab, and the not-editable notice sits along the bottom.
		add(getPnlMain(), BorderLayout.CENTER);
		add(getLblNotify(), BorderLayout.SOUTH);
	}

/*---------------------------------------------------------
 * refreshDisplay
 *---------------------------------------------------------
 */	
   @Override
protected void refreshDisplay() {

	  // The base class refreshes first, and then this tab's controls are filled.
	  super.refreshDisplay();

	  if (getDataViewConfiguration() != null) {

		 getCtrlDataViewName().setText(getDataViewConfiguration().getName());
		 // The category is trimmed, so a blank category becomes empty and its label is hidden on
		 // the next line.
		 getCtrlCategory().setText(getDataViewConfiguration().getCategory().trim());
		 getLblCategory().setVisible(getCtrlCategory().getText().length() > 0);
		 
		 // No branch here makes the description controls visible again. Once a refresh finds an
		 // empty description, they stay hidden even if a later refresh finds text.
		 if(this.getDescription() != null && this.getDescription().length() > 0) {
			 getDescriptionField().setText(this.getDescription());
			 getDescriptionField().getAccessibleContext().setAccessibleDescription(this.getDescription());
			 // Moving the caret to the start shows a long wrapped description from its beginning
			 // and not from its end.
			 getDescriptionField().setCaretPosition(0);
		 } else {
			 getDescriptionField().setVisible(false); 
			 getLblDescription().setVisible(false);
		 }
	  }
   }
	
/*---------------------------------------------------------
 * validateData
 *---------------------------------------------------------
 */
	@Override
	protected boolean validateData() {

		boolean bCompleted = true;

		// A name made only of spaces, such as "   ", trims to length 0, so the tab is reported as
		// incomplete.
		bCompleted &= (getCtrlDataViewName().getText().trim().length() > 0);

		return bCompleted;
	}
	

} // End of class - NamePanel
