/*
 * Shows and edits the options of a UWO catalog-copy step inside the shared step property dialog.
 * The constructor lets the superclass build the common tabs, then init drops the command tab and
 * lays out a database-name field and a catalog-object list in the option tab. assignFromGUI fills
 * the field and rebuilds the list from the entity's CAT_DBNAME and CAT_CATEGORY values, while
 * assignToGUI writes back only the trimmed database name. verifyUserInput runs the superclass
 * checks before requiring a non-empty database name.
 */
package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.pwh.conf.view.CONF_HELP_CONST;
import com.ibm.db2pm.pwh.conf.view.PanelStepProperty;
import com.ibm.db2pm.pwh.util.SizeLimitedStringDocument;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CatcopyStep_UWO;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.VWTool;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * This class represents the UWO Catcopy Step Property panel. The panel consists of the following elements:
 * <ul>
 * <li> Step name entry. </li>
 * <li> Description entry. </li>
 * <li> Database name entry. </li>
 * <li> Catalog Object list. </li>
 * </ul>
 *
 */
public class PanelUwoCatCopyStepProperty extends PanelStepProperty
{
  private static final String COPYRIGHT
    = "(C) Copyright IBM Corp. 1985, 2002.\n"; //$NON-NLS-1$

  private JLabel labelDbName = null;
  private JTextField fieldDbName = null;
  private JLabel labelCatalogObject = null;
  private JList listCatalogObject = null;
  private JScrollPane scrollPane = null;
  /**
   * Backing model of listCatalogObject; it is changed only by assignFromGUI, which clears and
   * refills it, so the list reflects the last entity loaded.
   */
  private DefaultListModel listCatalogObjectModel = null;
  /**
   * Document installed into fieldDbName by init; unlike the other fields it has package access.
   */
  SizeLimitedStringDocument documentDbName = null;


  /**
   * Constructor.
   */
  public PanelUwoCatCopyStepProperty(PWHDialog  aTheDialog)
  {
    // The superclass must finish first because init uses its tabbedPane, panelCommand and
    // panelOption.
    super(aTheDialog);
    init();
  }

  /**
   * @param theGUIEntity GUIEntity object with the property values.
   */
	public void assignFromGUI(GUI_CatcopyStep_UWO theGUIEntity)
	{
    // Common values such as step name and description are loaded by the superclass before the
    // UWO-specific ones.
    super.assignFromGUI(theGUIEntity);

    fieldDbName.setText(theGUIEntity.getString("CAT_DBNAME")); //$NON-NLS-1$

		// Clearing before the null check means an entity without a category leaves an empty list
		// rather than the entries of a previously loaded step.
		listCatalogObjectModel.removeAllElements();
    String category = theGUIEntity.getString("CAT_CATEGORY"); //$NON-NLS-1$

    if (category==null)
      return;


    // Category keys map to localized entries: BP_TS_TB adds three rows (BP, TS, TB), BP_TS adds
    // two, and DB and STMT add one each; any other key leaves the list empty.
    if ( category.equals("BP_TS_TB") )
    {
      listCatalogObjectModel.addElement(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_BP);
      listCatalogObjectModel.addElement(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_TS);
      listCatalogObjectModel.addElement(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_TB);
    }
    else
    if ( category.equals("BP_TS") )
    {
      listCatalogObjectModel.addElement(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_BP);
      listCatalogObjectModel.addElement(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_TS);
    }
    else
    if ( category.equals("DB") )
      listCatalogObjectModel.addElement(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_DB);
    else
    if ( category.equals("STMT") )
      listCatalogObjectModel.addElement(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_STMT);
	}

  /**
   * Left empty because init removes the command tab, so this panel builds no command text.
   */
  protected void generateCommandText()
  {
  }

  private void init()
  {
    this.helpIdOption = CONF_HELP_CONST.PWH_CONF_UWO_STEP_CATCOPY_OPTION;


    // remove the COMMAND tab
    tabbedPane.remove(panelCommand);

    // create the GUI elements

    labelDbName = new JLabel(CONF_NLS_CONST.UWO_CATCOPY_STEP_PROPERTY_LABEL_DB_NAME);
    fieldDbName = new JTextField();

    // The field's preferred size comes from a pattern VWTool builds for length 8 and the character
    // 'W'.
    String preferredWidth = VWTool.getStringPattern(8L, 'W');
    fieldDbName.setPreferredSize(VWTool.getFormattedTextFieldSize(fieldDbName, preferredWidth));

    // The document replaces the field's default one after construction; its limit of 8 matches the
    // length used for the width pattern above.
    documentDbName = new SizeLimitedStringDocument(8L);
    fieldDbName.setDocument(documentDbName);

    labelCatalogObject = new JLabel(CONF_NLS_CONST.UWO_CATCOPY_STEP_PROPERTY_LABEL_CATALOG_OBJECT);

    listCatalogObjectModel = new DefaultListModel();
    listCatalogObject = new JList(listCatalogObjectModel);

    scrollPane = new JScrollPane(listCatalogObject);

    GridBagConstraints gridBagConstraints = null;

    // first row

    gridBagConstraints = new GridBagConstraints();
    // Row 0 puts the label in column 0 and the field in column 1; the label's ipady of 6 adds
    // internal height, and fill NONE keeps the field at its preferred width.
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.ipady = 6;
    gridBagConstraints.ipadx = 0;
    gridBagConstraints.gridwidth  = 1;
    gridBagConstraints.anchor     = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill       = GridBagConstraints.NONE;
    gridBagConstraints.weightx    = 0.0d;
    gridBagConstraints.weighty    = 0.0d;
    gridBagConstraints.insets     = new Insets(10,5,0,5);
    panelOption.add(labelDbName,gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.ipady = 0;
    gridBagConstraints.ipadx = 0;
    gridBagConstraints.gridwidth  = 1;
    gridBagConstraints.anchor     = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill       = GridBagConstraints.NONE;
    gridBagConstraints.weightx    = 0.0d;
    gridBagConstraints.weighty    = 0.0d;
    gridBagConstraints.insets     = new Insets(10,5,0,5);
    panelOption.add(fieldDbName,gridBagConstraints);


    // second row

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.ipady = 6;
    gridBagConstraints.ipadx = 0;
    gridBagConstraints.gridwidth  = 1;
    gridBagConstraints.anchor     = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill       = GridBagConstraints.NONE;
    gridBagConstraints.weightx    = 0.0d;
    gridBagConstraints.weighty    = 0.0d;
    gridBagConstraints.insets     = new Insets(5,5,0,5);
    panelOption.add(labelCatalogObject,gridBagConstraints);

    // Only the list's scroll pane has nonzero weights and fill BOTH, so it takes all spare width
    // and height of the option tab; its bottom inset of 10 closes the layout.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.ipady = 0;
    gridBagConstraints.ipadx = 0;
    gridBagConstraints.gridwidth  = 1;
    gridBagConstraints.anchor     = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill       = GridBagConstraints.BOTH;
    gridBagConstraints.weightx    = 1.0d;
    gridBagConstraints.weighty    = 2.0d;
    gridBagConstraints.insets     = new Insets(5,5,10,5);
    panelOption.add(scrollPane,gridBagConstraints);
  }

  public void setEnabled(boolean enabled)
  {
    // The superclass toggles the common controls; this panel then adds its own two input
    // components.
    super.setEnabled(enabled);

    this.fieldDbName.setEnabled(enabled);
    this.listCatalogObject.setEnabled(enabled);
  }


  /**
   * Assigns the input of the panel to the passed GUIEntity object.
   *
   * @param theGUIEntity GUIEntity object were the input assigned to.
   */
  public void assignToGUI(GUI_CatcopyStep_UWO theGUIEntity)
  {
    super.assignToGUI(theGUIEntity);

    // Only the database name is written; the catalog-object list is display-only here and is not
    // copied back.
    theGUIEntity.setString("CAT_DBNAME",fieldDbName.getText().trim()); //$NON-NLS-1$
  }


  /**
   * Verifiys the user input of the panels mandatory fields.
   * If not valid a message will be shown and the invalid field get focus.
   *
   * @return The result of the validation.
   */
	public boolean verifyUserInput()
	{
    //check required fields in SuperClass
    if(!super.verifyUserInput())
    {
      // Superclass fields are checked first; when they fail, the database name is not examined.
      return false;
    }

    //check on emptiness
    if(super.theDialog.isStringNull(fieldDbName.getText()))
    {
      // The raw, untrimmed text is tested, while assignToGUI trims only on save. On failure, error
      // 8001 is shown, the option tab is brought to the front and the field gets focus, so the
      // user lands on the empty field.
      super.theDialog.showErrorMessageBox(8001);
      super.tabbedPane.setSelectedComponent(super.panelOption);
      fieldDbName.requestFocus();
      return false;
    }


    // nothing wrong !

    return  true;
  }
}
