/*
 * Builds the panel used to define a cluster. The constructor turns the given entity into a
 * metadata query entity, which limits the column browser to report types derived from RR_TYPE, and
 * then calls init to lay out the controls. Below the browser, two word-wrapped text areas hold the
 * additional columns and the filter expression, each next to an arrow button. assignFromGUI and
 * assignToGUI copy RC_ADDITIONAL_COLS and RC_FILTER_CLAUSE between a cluster entity and those
 * areas, so both need a fully constructed panel. This panel attaches no listeners to its two
 * buttons.
 */
package com.ibm.db2pm.pwh.rot.view;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.meta.control.GUI_MtTable;
import com.ibm.db2pm.pwh.meta.view.PanelColumnAssist;
import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.rot.control.GUI_RotCluster;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.xml.sax.SAXException;

/**
 * Panel for definition of a ROT_RC_E.
 * 
 */
public class PanelRotClusterDefinition extends JPanel
{
  /**
   * Column browser laid out across the full width of row 0. It is created in init from the
   * metadata entity built by the constructor, not from the cluster entity.
   */
  public PanelColumnAssist           panelColumnAssist = null;
  public JLabel                      labelAddtlCols = null;
  public JButton                     buttonAddtlCols = null;
  public JTextArea                   fieldAddtlCols = null;
  public JScrollPane                 scrollPaneAddtlCols = null;
  public JLabel                      labelFilterExpr = null;
  public JButton                     buttonFilterExpr = null;
  public JTextArea                   fieldFilterExpr = null;
  public JScrollPane                 scrollPaneFilterExpr = null;

  
/**
 * Creates a panel to define a ROT_RC_E.
 * 
 * @param newTheOwner PWHDialog that owns the panel.
 * @param guiInitEntity for accessing the GUIEntity, e.g. the ROT_RC_E.
 * @param newDispatcher the dispatcher passed on to the panel's initialization.
 * @throws PMInternalException
 * @throws SAXException
 */
public PanelRotClusterDefinition( PWHDialog newTheOwner
                                  , GUIEntity guiInitEntity
                                  , PWHDispatcher  newDispatcher
                                  ) throws PMInternalException, SAXException
{

  // Query entity handed to the column browser: it carries the cluster's model id, parent id 0 and
  // the meta model as child model, and its report types and domain are filled in below.
  GUI_MtTable employee = new GUI_MtTable();
  employee.setPwhModelId(guiInitEntity.getPwhModelId());
  employee.setParentId( new Long(0));
  employee.setChildModelId( PWH_Model.PWH_META_MODEL_ID );
  Vector reportTypes = new Vector();
  // Chooses which report types the browser may offer. A null RR_TYPE allows both "ACCT" and
  // "STAT", "ACCT" allows only "ACCT", and every other value, for example "BP", falls through to
  // "STAT" alone.
  if (guiInitEntity.getString("RR_TYPE")==null)
  {
    reportTypes.addElement("ACCT");
    reportTypes.addElement("STAT");
  }
  else if (guiInitEntity.getString("RR_TYPE").equals("ACCT"))
    reportTypes.addElement("ACCT");
  else
    reportTypes.addElement("STAT");
  
  // The report-type vector and the domain "ROT" must be set before init, because init passes this
  // entity to the PanelColumnAssist constructor.
  employee.setVector("MT_REPORTTYPES", reportTypes);
  employee.setString("MT_DOMAIN", "ROT");
  init( newTheOwner, employee, newDispatcher);
}
  
  /**
   * Assigns persistent attributes of a GUIEntity to the
   * input fields of this panel.
   * 
   * @param guiEntity the cluster entity to read from.
   */
  public void assignFromGUI(GUI_RotCluster guiEntity)
  {
    // Fills the two text areas from the entity's cluster attributes. The areas exist only after
    // init has run in the constructor.
    this.fieldAddtlCols.setText(guiEntity.getString("RC_ADDITIONAL_COLS")); 
    this.fieldFilterExpr.setText(guiEntity.getString("RC_FILTER_CLAUSE")); 
  }
    
  /**
   * Assigns attribute settings obtained from the panel's input fields to
   * attributes of a GUI_RotCluster entity.
   * 
   * @param guiEntity the cluster entity to be modified.
   */
  public void assignToGUI(GUI_RotCluster guiEntity)
  {
    // Stores the raw text of each area with no trimming, so an area left empty is saved as an
    // empty string.
    guiEntity.setString("RC_ADDITIONAL_COLS", this.fieldAddtlCols.getText());
    guiEntity.setString("RC_FILTER_CLAUSE", this.fieldFilterExpr.getText());
  }
  
  /**
   * Assembles the panel's components.
   *
   * @throws PMInternalException
   * @throws SAXException
   */  
  private void init( PWHDialog newTheOwner , GUIEntity guiInitEntity
                     , PWHDispatcher  newDispatcher
                   ) throws PMInternalException, SAXException
  {
    GridBagConstraints constraint = null;
    
    // construct panel
this.setLayout(new GridBagLayout());    
    // The layout below uses a three-column grid: labels in column 0, arrow buttons in column 1,
    // text areas in column 2.
    this.panelColumnAssist = new PanelColumnAssist(newTheOwner, guiInitEntity);
    
    constraint = new GridBagConstraints();
    constraint.gridx        = 0;
    constraint.gridy        = 0;
    // A gridwidth of 3 lets the browser span all three grid columns above the label, button and
    // text rows.
    constraint.gridwidth    = 3;
    constraint.fill         = GridBagConstraints.BOTH;
    constraint.anchor       = GridBagConstraints.NORTHWEST;
    constraint.ipady        = 6;
    constraint.weightx      = 1.0;
    constraint.weighty      = 1.0;
    constraint.insets       = new Insets( 3, 10, 0, 0);
    this.add(this.panelColumnAssist, constraint);
    
    this.labelAddtlCols = new JLabel(ROT_NLS_CONST.RC_DEFINITION_LABEL_ADDTL_COLUMNS);
    constraint = new GridBagConstraints();
    constraint.gridx        = 0;
    constraint.gridy        = 1;
    constraint.ipady        = 6;
    constraint.anchor       = GridBagConstraints.NORTHWEST;
    constraint.fill         = GridBagConstraints.NONE;
    constraint.weightx      = 0.0;
    constraint.weighty      = 0.0;
    constraint.insets       = new Insets( 3, 10, 0, 0);
    this.add(this.labelAddtlCols, constraint);
    
    // Both arrow buttons load the same icon from the root of the classpath.
    this.buttonAddtlCols = new JButton(new ImageIcon(getClass().getResource("/arrow-sort-right.gif")));
    constraint = new GridBagConstraints();
    constraint.gridx        = 1;
    constraint.gridy        = 1;
    constraint.anchor       = GridBagConstraints.NORTHWEST;
    constraint.insets       = new Insets(3, 10, 0, 0);
    constraint.fill         = GridBagConstraints.NONE;
    constraint.weightx      = 0d;
    constraint.weighty      = 0d;
    this.add(this.buttonAddtlCols, constraint);
    
    // Three visible rows of 40 columns. Word wrapping breaks long column lists at word boundaries
    // rather than scrolling sideways.
    this.fieldAddtlCols = new JTextArea(3,40);
    this.fieldAddtlCols.setWrapStyleWord(true);
    this.fieldAddtlCols.setLineWrap(true);
    this.scrollPaneAddtlCols = new JScrollPane(this.fieldAddtlCols);

    constraint = new GridBagConstraints();
    constraint.gridx        = 2;
    constraint.gridy        = 1;
    constraint.gridwidth    = 1;
    // Spans grid rows 1 and 2, so the next label and button start at row 3. With weighty 1.0, this
    // area shares extra height with the browser and the filter area.
    constraint.gridheight   = 2;
    constraint.fill         = GridBagConstraints.BOTH;
    constraint.anchor       = GridBagConstraints.NORTHEAST;
    constraint.weightx      = 1.0;
    constraint.weighty      = 1.0;
    constraint.insets       = new Insets(3, 10, 10, 10);
    this.add(this.scrollPaneAddtlCols, constraint);  


    this.labelFilterExpr = new JLabel (ROT_NLS_CONST.RC_DEFINITION_LABEL_FILTER_EXPR);
    constraint = new GridBagConstraints();
    constraint.gridx        = 0;
    constraint.gridy        = 3;
    constraint.anchor       = GridBagConstraints.NORTHWEST;
    constraint.fill         = GridBagConstraints.NONE;
    constraint.ipady        = 6;
    constraint.insets       = new Insets( 3, 10, 0, 0);
    this.add(this.labelFilterExpr, constraint);
    
    this.buttonFilterExpr = new JButton(new ImageIcon(getClass().getResource("/arrow-sort-right.gif")));
    constraint = new GridBagConstraints();
    constraint.gridx        = 1;
    constraint.gridy        = 3;
    constraint.anchor       = GridBagConstraints.NORTHWEST;
    constraint.insets       = new Insets( 3, 10, 0, 0);
    constraint.fill         = GridBagConstraints.NONE;
    constraint.weightx      = 0.0;
    constraint.weighty      = 0.0;
    this.add( this.buttonFilterExpr, constraint);

    
    // The filter area is taller than the additional-columns area (five rows instead of three) and
    // spans rows 3 to 5.
    this.fieldFilterExpr = new JTextArea(5,40);
    this.fieldFilterExpr.setWrapStyleWord(true);
    this.fieldFilterExpr.setLineWrap(true);
    this.scrollPaneFilterExpr = new JScrollPane(this.fieldFilterExpr);
    
    constraint = new GridBagConstraints();
    constraint.gridx        = 2;
    constraint.gridy        = 3;
    constraint.gridwidth    = 1;
    constraint.gridheight   = 3;
    constraint.fill         = GridBagConstraints.BOTH;
    constraint.anchor       = GridBagConstraints.NORTHEAST;
    constraint.weightx      = 1.0;
    constraint.weighty      = 1.0;
    constraint.insets       = new Insets( 3, 10, 0, 10);
    this.add(this.scrollPaneFilterExpr, constraint);
    
    
    // Titles the whole panel, including the column browser.
    setBorder( BorderFactory.createTitledBorder(ROT_NLS_CONST.RC_DEFINITION_BORDER_COLUMNS_TITLE));
    
  }

/**
 * Enabled/Disables all controls contained in this panel. 
 */  
  public void setEnabled(boolean on)
  {
    // Toggles only the browser, both buttons and both text areas. The labels stay as they are, and
    // because super.setEnabled is not called, the panel's own enabled flag does not change.
    this.panelColumnAssist.setEnabled(on);
    this.buttonAddtlCols.setEnabled(on);
    this.fieldAddtlCols.setEnabled(on);
    this.buttonFilterExpr.setEnabled(on);
    this.fieldFilterExpr.setEnabled(on);
  }
  
} // end of class
