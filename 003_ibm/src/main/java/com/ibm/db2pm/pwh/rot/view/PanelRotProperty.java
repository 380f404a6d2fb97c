package com.ibm.db2pm.pwh.rot.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.Dispatcher;
import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.roa.parser.ArithExpr;
import com.ibm.db2pm.pwh.roa.parser.InvalidArithExpr;
import com.ibm.db2pm.pwh.rot.control.GUI_RotRot;
import com.ibm.db2pm.pwh.util.SizeLimitedStringDocument;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.xml.sax.SAXException;

/**
 * Collection of panel, labels, text fields and other controls to represent
 * the general properties and the definition properties of the rule objects
 * in the rule object tree.
 */
@SuppressWarnings("serial")
public class PanelRotProperty extends JPanel
{
  // Constants --------------------------------------------------------------

  private static final String COPYRIGHT = // -----------------
     "Licensed Materials - Property of IBM" +
     "\n5724-F89" +
     "\n5724-F90" +
     "\n5655-J49" +
     "\n5655-J50" +
     "\n5697-H82" +
     "\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

  // Class's properties -----------------------------------------------------

  private PMFrame theOwner = null;
  private PWHDialog theDialog = null;
  /**
   * Must be set through setMyDispatcher before initFieldType or assignFromGUI. Until then
   * getOperatingSystem cannot be called, the exception is only printed, and the type combo box
   * gets no items.
   */
  private PWHDispatcher myDispatcher = null;
  private Vector vectorGuiMtCategory = null;

  public JTabbedPane tabbedPane = null;
  public JPanel panelGeneral = null;
  public JPanel panelDefinition = null;

  public JLabel labelName = null;
  public JLabel labelAuthor = null;
  public JLabel labelCreation = null;
  public JLabel labelModification = null;
  public JLabel labelType = null;
  public JLabel labelDescription = null;

  public JTextField fieldName = null;
  public JLabel fieldAuthor = null;
  public JLabel fieldCreation = null;
  public JLabel fieldModification = null;
  public JComboBox fieldType = null;
  public JTextArea fieldDescription = null;
  public JScrollPane scrollPaneDescription = null; // scroll pane for fieldDescription

  public PanelRotDefinitionColumns panelRotDefCol = null;
  public PanelRotDefinitionThresholds panelRotDefThresh = null;

  private FormatCheckerDocument formatCheckerName = null;

  /**
   * Combo box item displayed to the user as "STATISTICS",
   * stored in the GUI entity as STAT.
   */
  public GUIComboBoxItem itemStatistics = null;

  /**
   * Combo box item displayed to the user as "ACCOUNTING",
   * stored in the GUI entity as ACCT.
   */
  public GUIComboBoxItem itemAccounting = null;

  /**
   * Created only for non-z models; stays null on z models, where initFieldType builds only the
   * ACCT/STAT pair.
   */
  public GUIComboBoxItem itemBufferpool = null;

  public GUIComboBoxItem itemDBActivity = null;

  public GUIComboBoxItem itemSQLActivity = null;

  // Constructor ------------------------------------------------------------

  /**
   * Creates the collection of GUI objects.
   * @param dialog Entry point to the GUI where the collection is integrated.
   * @param guiEntity Entry point to the DB and data controller
   * @throws PMInternalException general error when using the internal services
   * @throws SAXException specific error when parsing the XML model
   */
  public PanelRotProperty(PWHDialog dialog, GUIEntity guiEntity) throws PMInternalException, SAXException
  {
    init(dialog, guiEntity);
  }

  // Class's methods --------------------------------------------------------

  /**
   * Set formats for user entries.
   */
  private void activateFormatChecker()
  {
    // The 30-character limit matches the 30-'W' pattern that sets the field's minimum width in
    // init. Only letters, digits, dot, underscore and blank are accepted.
    formatCheckerName = new FormatCheckerDocument(this.fieldName,
       "<FORMAT>" +
       "<CHARACTER case=\"yes\" length=\"30\" " +
       "set=\"._ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\" " +
       "/>" +
       "</FORMAT>");

     // setDocument replaces the field's document, so any text entered earlier is dropped. init
     // calls this last, before any setText, so later names pass through the checker.
     this.fieldName.setDocument(formatCheckerName);
  }

  /**
   * Displays the data from the given DB object in the GUI.
   * @param guiEntity Root of the DB object with the values.
   */
  public void assignFromGUI(GUI_RotRot guiEntity)
  {
    // initFieldType must have run first, because the type selection below uses the item instances
    // it created.
    fieldName.setText(guiEntity.getString("RR_NAME"));
    fieldAuthor.setText(guiEntity.getString("RR_CREATOR"));
    fieldCreation.setText(guiEntity.getString("RR_CREATIONTS"));
    fieldModification.setText(guiEntity.getString("RR_MODIFICATIONTS"));

    // Type of the rule object: ACCT or STAT on z models,
    // BP, DB or SQL on other models
    String type = guiEntity.getString("RR_TYPE");
    try {
      // Using the OS here is to decide if the rule object belongs to a z model
      // or to another one
      String operatingSystem = myDispatcher.getOperatingSystem(guiEntity.getPwhModelId());
      // Only this exact string counts as a z model; every other value shows the three activity
      // types.
      if (operatingSystem.equals("OS/390,Z/OS")) {
        // Accounting and Statistics
        if (type == null) {
          // No stored type selects ACCOUNTING; any stored type other than ACCT, including BP, DB
          // or SQL, shows STATISTICS.
          this.fieldType.setSelectedItem(itemAccounting);
        }
        else if (type.equals("ACCT") == true) {
          this.fieldType.setSelectedItem(itemAccounting);
        }
        else {
          this.fieldType.setSelectedItem(itemStatistics);
        }
      }
      else {
        // Bufferpool, DB Activity, SQL Activity
        if (type == null) {
          // No stored type selects Bufferpool; any stored type other than BP or DB, including ACCT
          // or STAT, shows SQL Activity.
          this.fieldType.setSelectedItem(itemBufferpool);
        }
        else if (type.equals("BP") == true) {
          this.fieldType.setSelectedItem(itemBufferpool);
        }
        else if (type.equals("DB") == true) {
          this.fieldType.setSelectedItem(itemDBActivity);
        }
        else {
          this.fieldType.setSelectedItem(itemSQLActivity);
        }
      }
    }
    catch (Exception exception) {
      // A failure is only printed; the previous selection stays and the rest of the entity is
      // still shown.
      exception.printStackTrace();
    }
    // The combo box is sized after its items and selection are in place; its grid cell uses fill
    // NONE, so this size is kept.
    Dimension dim = VWTool.getFormattedComboBoxSize(this.fieldType);
    fieldType.setMinimumSize(dim);
    fieldType.setPreferredSize(dim);

    fieldDescription.setText(guiEntity.getString("RR_DESCRIPTION"));

    // Now we call the subpanels and let them display the values in their attributes
    panelRotDefCol.assignFromGUI(guiEntity);
    panelRotDefThresh.assignFromGUI(guiEntity);
  }

  /**
   * Stores the values entered in the GUI into the given DB object.
   * @param guiEntity Root of the DB object receiving the values.
   */
  public void assignToGUI(GUI_RotRot guiEntity)
  {
    // Author and timestamps come from read-only labels, so they are written back as assignFromGUI
    // loaded them.
    guiEntity.setString("RR_NAME", fieldName.getText());
    guiEntity.setString("RR_CREATOR", fieldAuthor.getText());
    guiEntity.setString("RR_CREATIONTS", fieldCreation.getText());
    guiEntity.setString("RR_MODIFICATIONTS", fieldModification.getText());
    /*
     * The selected combo box item determines the stored type:
     * Accounting -> ACCT, Statistics -> STAT, Bufferpool -> BP,
     * DB Activity -> DB, anything else -> SQL
     */
    if (this.fieldType.getSelectedItem() == itemAccounting) {
      // Items are compared by identity, so only the instances built by initFieldType map to a type
      // code.
      guiEntity.setString("RR_TYPE", "ACCT");
    }
    else if (this.fieldType.getSelectedItem() == itemStatistics) {
      guiEntity.setString("RR_TYPE", "STAT");
    }
    else if (this.fieldType.getSelectedItem() == itemBufferpool) {
      guiEntity.setString("RR_TYPE", "BP");
    }
    else if (this.fieldType.getSelectedItem() == itemDBActivity) {
      guiEntity.setString("RR_TYPE", "DB");
    }
    else {
      // itemSQLActivity
      guiEntity.setString("RR_TYPE", "SQL");
    }
    guiEntity.setString("RR_DESCRIPTION", fieldDescription.getText());
    // Subpanels write their own attributes after the general ones, in the same order as
    // assignFromGUI reads them.
    panelRotDefCol.assignToGUI(guiEntity);
    panelRotDefThresh.assignToGUI(guiEntity);
  }

  /**
   * Creates collections of labels and attribute, related to this panel.
   * @param dialog Entry point to the GUI where the collection is integrated.
   * @param guiEntity Entry point to the DB and data controller
   * @throws PMInternalException general error when using the internal services
   * @throws SAXException specific error when parsing the XML model
   */
  private void init(PWHDialog dialog, GUIEntity guiEntity) throws PMInternalException, SAXException
  {
    // internal
    this.theDialog = dialog;

    // GridBagLayout properties
    GridBagConstraints constraint = null;


    // Top Level: two tab panes (general, definition)
    tabbedPane = new JTabbedPane();
    // The general tab holds rows 0 to 6. The definition tab holds the columns subpanel above the
    // thresholds subpanel.
    panelGeneral = new JPanel();
    panelGeneral.setLayout(new GridBagLayout());
    panelDefinition = new JPanel();
    panelDefinition.setLayout(new GridBagLayout());
    tabbedPane.add(panelGeneral, ROT_NLS_CONST.PROPERTY_RR_TAB_GENERAL);
    tabbedPane.add(panelDefinition, ROT_NLS_CONST.PROPERTY_RR_TAB_DEFINITION);

    // put tab pane on top of dialog
    this.setLayout(new GridBagLayout());

    // Weights of 1.0 with fill BOTH let the tab pane take all the space given to this panel.
    constraint = new GridBagConstraints();
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill   = GridBagConstraints.BOTH;
    constraint.weightx = 1.0;
    constraint.weighty = 1.0;
    constraint.insets = new Insets(0, 0, 0, 0);
    this.add(tabbedPane, constraint);

    // DEFINITION Panel, level 1: two subpanels
    // (COLUMNS and THRESHOLDS)

    // Now we create the two sub panels
    panelRotDefCol = new PanelRotDefinitionColumns(theDialog, guiEntity);

    // now we add this panelRotDefCol to the RotDef panel
    constraint = new GridBagConstraints();

    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.fill = GridBagConstraints.BOTH;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.ipady = 6;
    constraint.weightx = 1.0;
    constraint.weighty = 1.0;
    constraint.insets = new Insets(3, 10, 0, 0); // top, left, bottom, right
    panelDefinition.add(panelRotDefCol, constraint);

    // Now we add the panelRotDefThresh below it to the RotDef panel
    panelRotDefThresh = new PanelRotDefinitionThresholds();

    constraint = new GridBagConstraints();

    // Row 1 puts the thresholds below the columns subpanel; equal weighty splits extra height
    // between the two.
    constraint.gridx = 0;
    constraint.gridy = 1;
    constraint.fill = GridBagConstraints.BOTH;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.ipady = 6;
    constraint.weightx = 1.0;
    constraint.weighty = 1.0;
    constraint.insets = new Insets(3, 10, 0, 10); // top, left, bottom, right
    panelDefinition.add(panelRotDefThresh, constraint);

    // GENERAL Panel ----------------------------------------------------------

    // name; minimum width taken from a pattern of 30 characters
    labelName = new JLabel(ROT_NLS_CONST.PROPERTY_RR_LABEL_NAME);
    fieldName = new JTextField();
    fieldName.setHorizontalAlignment(SwingConstants.LEFT);    // default behaviour if panel is rendered bigger

    String patternName = "";
    // Thirty wide 'W' characters give a minimum width that shows a name of the full 30 characters
    // the format checker allows.
    for (int i = 0; i < 30L; i++) {
      patternName += "W";
    }
    fieldName.setMinimumSize(VWTool.getFormattedTextFieldSize(fieldName, patternName));

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.ipady = 6;
    constraint.insets = new Insets(6, 10, 0, 10);    // top, left, bottom, right
    panelGeneral.add(this.labelName, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 0;
    constraint.gridwidth = 1;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0;
    constraint.insets = new Insets(6, 10, 0, 10);    // top, left, bottom, right
    panelGeneral.add(fieldName, constraint);

    //-------------------------------------------------------------------------
    // author
    labelAuthor = new JLabel(ROT_NLS_CONST.PROPERTY_RR_LABEL_AUTHOR);
    fieldAuthor = new JLabel();
    // Rows 1 to 3 hold the read-only author and timestamps, each starting 6 pixels below the
    // previous row.
    this.setupReadOnlyLine(panelGeneral, 1, 6, labelAuthor, fieldAuthor);

    //-------------------------------------------------------------------------
    // creation timestamp
    labelCreation = new JLabel(ROT_NLS_CONST.PROPERTY_RR_LABEL_CREATION);
    fieldCreation = new JLabel();
    this.setupReadOnlyLine(panelGeneral, 2, 6, labelCreation, fieldCreation);

    //-------------------------------------------------------------------------
    // modification timestamp
    labelModification = new JLabel(ROT_NLS_CONST.PROPERTY_RR_LABEL_MODIFICATION);
    fieldModification = new JLabel();
    this.setupReadOnlyLine(panelGeneral, 3, 6, labelModification, fieldModification);

    //-------------------------------------------------------------------------
    // rule object type
    labelType = new JLabel(ROT_NLS_CONST.PROPERTY_RR_LABEL_TYPE);

    fieldType = new JComboBox();
    fieldType.setEditable(false);
    // The dialog listens to this combo box, so selections set by assignFromGUI reach it as well as
    // user choices.
    fieldType.addActionListener(dialog);

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 4;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.ipady = 6;
    constraint.insets = new Insets(6, 10, 0, 10);    // top, left, bottom, right
    panelGeneral.add(labelType, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 4;
    constraint.gridwidth = 1;
    // Fill NONE keeps the size that assignFromGUI sets instead of stretching the combo box to the
    // column width.
    constraint.fill = GridBagConstraints.NONE;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0;
    constraint.insets = new Insets(6, 10, 0, 10);    // top, left, bottom, right
    panelGeneral.add(fieldType, constraint);

    //-------------------------------------------------------------------------
    // description of rule object
    labelDescription = new JLabel(ROT_NLS_CONST.PROPERTY_RR_LABEL_DESCRIPTION);

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 5;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.ipady = 6;
    constraint.insets = new Insets(6, 10, 0, 10);    // top, left, bottom, right
    panelGeneral.add(labelDescription, constraint);

    fieldDescription = new JTextArea();
    fieldDescription.setRows(5);
    fieldDescription.setWrapStyleWord(true);
    fieldDescription.setLineWrap(true);
    // The document caps the description at 80 characters; verifyUserInput checks the same limit
    // again on the trimmed text.
    fieldDescription.setDocument(new SizeLimitedStringDocument(80L));

    // add the field to the scrollpane
    this.scrollPaneDescription = new JScrollPane(this.fieldDescription);

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 6;
    // Spanning both columns with weighty 1.0, the description area takes the full width and all
    // extra height.
    constraint.gridwidth = 2;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.anchor = GridBagConstraints.NORTHEAST;
    constraint.weightx = 1.0;
    constraint.weighty = 1.0;
    constraint.insets = new Insets(6, 10, 0, 10);    // top, left, bottom, right
    panelGeneral.add(this.scrollPaneDescription, constraint);

    // Enable the document formatters ------------------------------------------

    activateFormatChecker();
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);

    // Author and timestamp labels are not toggled, because they are never editable.
    fieldName.setEnabled(enabled);
    fieldType.setEnabled(enabled);
    fieldDescription.setEnabled(enabled);

    // Append further enable / disable operations for
    // other components.
    panelRotDefCol.setEnabled(enabled);
    panelRotDefThresh.setEnabled(enabled);
  }

  /**
   * Builds a line item with window background whose value should not
   * be changed by the user.
   * @param panel Subject for the GUI.
   * @param line Positive index in the panel y-axis.
   * @param top Free space before the upper line.
   * @param name Decription of the value at the left side of the area.
   * @param value Text interpreted as value for the name.
   */
  private void setupReadOnlyLine(JPanel panel, int line, int top, JLabel name, JLabel value)
  {
    GridBagConstraints constraint = null;

    /*
     * A dummy label provides the minimum size of the value label,
     * so that an empty value does not collapse the line.
     */
    JLabel labelDummy = new JLabel("Dummy");
    Dimension dim = new Dimension(labelDummy.getPreferredSize());

    // Add the label ----------------------------------------------------------

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = line;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.ipady = 3;
    constraint.insets = new Insets(top, 10, 0, 10);    // top, left, bottom, right
    panel.add(name, constraint);

    // Opaque must be set for the window background to be painted, so the label looks like a field
    // the user cannot edit.
    value.setOpaque(true);
    value.setEnabled(true);
    value.setBackground(UIManager.getColor("window"));
    // The preferred size comes from the name label and the minimum from the dummy; fill HORIZONTAL
    // still widens the value to its column.
    value.setPreferredSize(name.getPreferredSize());

    // Add the read-only value field ------------------------------------------

    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = line;
    constraint.gridwidth = 1;
    constraint.ipady = 3;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(top, 10, 0, 10);    // top, left, bottom, right

    value.setMinimumSize(dim);

    panel.add(value, constraint);
  }

  /**
   * Check whether the entries of the user are correct - or not.
   * @return true for correct input values
   *         false for incorrect input values
   */
  public boolean verifyUserInput()
  {
    // name missing
    if (theDialog.isStringNull(fieldName.getText())) {
      // Checks run in a fixed order and stop at the first failure: required fields, then lengths,
      // then parsing, then numbers. Each failure shows one message and moves focus to that field.
      theDialog.showErrorMessageBox(3201);
      fieldName.requestFocus();
      return false;
    }

    // empty description is allowed
    theDialog.isStringNull(fieldDescription.getText());

    // value expression empty
    if (theDialog.isStringNull(panelRotDefCol.fieldValueExpr.getText())) {
      theDialog.showErrorMessageBox(3205);
      panelRotDefCol.fieldValueExpr.requestFocus();
      return false;
    }

    // warning constant empty
    if (theDialog.isStringNull(panelRotDefThresh.fieldWarningConst.getText())) {
      theDialog.showErrorMessageBox(3206);
      panelRotDefThresh.fieldWarningConst.requestFocus();
      return false;
    }

    // problem constant empty
    if (theDialog.isStringNull(panelRotDefThresh.fieldProblemConst.getText())) {
      theDialog.showErrorMessageBox(3207);
      panelRotDefThresh.fieldProblemConst.requestFocus();
      return false;
    }

    // ------- alternative check description length
    String description = this.fieldDescription.getText().trim();
    // Lengths count the trimmed text, so leading and trailing blanks never push a value over its
    // limit.
    int inputLength = description.length() ;
    if (inputLength > 80L) {
      theDialog.showErrorMessageBox(3208);
      fieldDescription.requestFocus();
      return false;
    }

    // ----------- check value expression rules
    // 1) max. length 2000
    // 2) table qualifiers must match the expression in the
    //    additional columns aka restriction expression
    // 3) the expression must parse
    String valueExpr = this.panelRotDefCol.fieldValueExpr.getText().trim();
    inputLength = valueExpr.length();
    if (inputLength > 2000L) {
      theDialog.showErrorMessageBox(3209);
      panelRotDefCol.fieldValueExpr.requestFocus();
      return false;
    }

    // check additional columns
    String addtlCols = this.panelRotDefCol.fieldAddtlCols.getText().trim();
    inputLength = addtlCols.length();
    if (inputLength > 400L) {
      theDialog.showErrorMessageBox(3212);
      panelRotDefCol.fieldAddtlCols.requestFocus();
      return false;
    }

    // ------------ check warning const
    String warningConst = this.panelRotDefThresh.fieldWarningConst.getText().trim();
    inputLength = warningConst.length() ;
    // Eighteen characters keep any integer constant within long, whose largest value has 19
    // digits. 999999999999999999 (18 nines) parses, while 9223372036854775808 is already refused
    // here.
    if (inputLength > 18L) {
      theDialog.showErrorMessageBox(3210);
      panelRotDefThresh.fieldWarningConst.requestFocus();
      return false;
    }

    // --------- check problem const
    String problemConst = this.panelRotDefThresh.fieldProblemConst.getText().trim();
    inputLength = problemConst.length() ;
    if (inputLength > 18L) {
      theDialog.showErrorMessageBox(3211);
      panelRotDefThresh.fieldProblemConst.requestFocus();
      return false;
    }

    // --------- check problem recommendation
    String problemRecomm = this.panelRotDefThresh.fieldProblemRecomm.getText().trim();
    inputLength = problemRecomm.length() ;
    if (inputLength > 128L) {
      theDialog.showErrorMessageBox(3213);
      panelRotDefThresh.fieldProblemRecomm.requestFocus();
      return false;
    }

    // --------- check warning recommendation
    String warningRecomm = this.panelRotDefThresh.fieldWarningRecomm.getText().trim();
    inputLength = warningRecomm.length() ;
    if (inputLength > 128L) {
      theDialog.showErrorMessageBox(3214);
      panelRotDefThresh.fieldWarningRecomm.requestFocus();
      return false;
    }

    // - - - - -  - - - -  - - - - - - - -  - -- - -  -  - - - - - -  - - - - -

    /*
     * The value expression is the start for the complicated parse
     * to get all details from the string, which can become critical
     * for correct or incorrect input
     */

    ArithExpr arithExpr = new ArithExpr(valueExpr);

    try
    {
      // The parse is needed for its errors, and it must succeed before symbols and first
      // qualifiers are read below.
      arithExpr.parse();    // just for parsing purpose
    }

    catch (Exception e)
    {
       // show error message
       theDialog.showErrorMessageBox(3215);

       // get detailed error index
       if (e instanceof InvalidArithExpr)
       {
         InvalidArithExpr ia = (InvalidArithExpr)e;
         // A negative offset leaves the caret unchanged; focus moves to the field in every case.
         int pos = ia.getErrorOffset();
         // cursor
         if (pos >= 0) {
           panelRotDefCol.fieldValueExpr.setCaretPosition(pos);
          }
       }

       // any case: put focus
       this.panelRotDefCol.fieldValueExpr.requestFocus();

       return false;
    }

    // Extract table names aka 1st qualifiers from value expression
    Vector valueExprTableNames = arithExpr.get1stQual();

    // Extract symbols from value expression
    Vector valueExprSymbols = arithExpr.getSymbols();

    // Check tokens of additional columns expression
    StringTokenizer tokenizer = new StringTokenizer(addtlCols, ",");
    String nextToken;
    String nextTokenTableName;
    boolean found = false;

    // StringTokenizer skips empty pieces, so "A.X,,B.Y" yields two tokens. An empty list yields
    // none and passes this check.
    while (tokenizer.hasMoreTokens() == true)
    {
      try
      {
        nextToken = tokenizer.nextToken();

        // trim to cut spaces on both sides
        nextToken = nextToken.trim();

        // check syntax of addtl columns and get 1st qualifiers
        arithExpr = new ArithExpr(nextToken);
        // Any failure in this loop ends in message 3216. This includes a parse error or an empty
        // first-qualifier list, where firstElement throws.
        arithExpr.parse();

        /*
         *  1st Check: a symbol in the addtl columns expression
         *    e.g. MIX.DBNAME
         *  which is also present in the value expression:
         *    PUPI_DB2_DB2_X.BP_SYNC_READ_IO / MIX.DBNAME
         *  is always wrong
         */
        found = false;
        // search all symbols in the value expression
        Iterator symbolIter = valueExprSymbols.iterator();
        // Matching ignores case, so mix.dbname is rejected as well when the value expression
        // contains MIX.DBNAME.
        while ((found == false) && (symbolIter.hasNext() == true))
        {
          String symbol = (String) symbolIter.next();
          if (symbol.equalsIgnoreCase(nextToken) == true) {
            found = true;
          }
        }
        if (found == true)
        {
          theDialog.showErrorMessageBox(3223);
          panelRotDefCol.fieldAddtlCols.requestFocus();
          return false;
        }

        // now check that the table name of the token occurs
        // in the value expression
        nextTokenTableName = (String) arithExpr.get1stQual().firstElement();

        boolean found1 = false;
        // Table names are compared without case. A mismatch is reported only for a Dispatcher; any
        // other dispatcher accepts columns from tables not named in the value expression.
        Iterator tableNameIter = valueExprTableNames.iterator();
        while ((found1 == false) && (tableNameIter.hasNext() == true))
        {
          String tableName = (String) tableNameIter.next();
          if (tableName.equalsIgnoreCase(nextTokenTableName) == true) {
            found1 = true;   // take the positive case
          }
        }
        // check tables only for the PWH dispatcher, not for cube-based rules
        if (myDispatcher instanceof Dispatcher)  // PWH dispatcher
        {
          if (!found1)
          {
            // Wrong table in additional columns expression
            theDialog.showErrorMessageBox(3222);
            panelRotDefCol.fieldAddtlCols.requestFocus();
            return false;
          }
        }    // PWH dispatcher, block end

      }
      catch (Exception e)
      {
        theDialog.showErrorMessageBox(3216);
        panelRotDefCol.fieldAddtlCols.requestFocus();
        return false;
      }  // catch exception block
    }    // while block

    // ------------ check warning/problem constant ---------------------------
    // work out the generic numeric check
    // this numeric check will not take full into account
    // alphanumeric values as found in application or user tables

    // warning const
    if (warningConst.indexOf(".") != -1)    // double value
    {
      // A dot selects parsing as double, otherwise as long. So 1.5 and 100 pass, while 1e3 and NaN
      // have no dot and fail as long.
      try {
        new Double(warningConst);
      }
      catch (Exception e) {
        theDialog.showErrorMessageBox(3217);
        panelRotDefThresh.fieldWarningConst.requestFocus();
        return false;
      }
    }
    else    // integer value
    {
      try {
        new Long(warningConst);
      }
      catch (Exception e) {
        theDialog.showErrorMessageBox(3218);
        panelRotDefThresh.fieldWarningConst.requestFocus();
        return false;
      }
    }

    // problem const
    if (problemConst.indexOf(".") != -1)    // double value
    {
      // Same rule as for the warning constant, with messages 3219 and 3220.
      try {
        new Double(problemConst);
      }
      catch (Exception e) {
        theDialog.showErrorMessageBox(3219);
        panelRotDefThresh.fieldProblemConst.requestFocus();
        return false;
      }
    }
    else    // integer value
    {
      try {
        new Long(problemConst);
      }
      catch (Exception e) {
        theDialog.showErrorMessageBox(3220);
        panelRotDefThresh.fieldProblemConst.requestFocus();
        return false;
      }
    }

    // yes for that: everything is fine
    return true;
  }

  /**
   * @return PWH dispatcher.
   */
  public PWHDispatcher getMyDispatcher() {
    return myDispatcher;
  }

  /**
   * Sets PWH dispatcher.
   * @param myDispatcher PWH dispatcher.
   */
  public void setMyDispatcher(PWHDispatcher myDispatcher) {
    // Must be called before initFieldType; verifyUserInput also uses its type to decide whether
    // table qualifiers are checked.
    this.myDispatcher = myDispatcher;
  }

  /**
   * @param vectorGuiMtCategory vector of GUI master task categories
   */
  public void setVectorGuiMtCategory(Vector vectorGuiMtCategory) {
    this.vectorGuiMtCategory = vectorGuiMtCategory;
  }

  /**
   * Loads combo box with items depending on operating system from
   * the model of the GUI.
   * @param guiEntity Data container with all relevant information to be displayed
   */
  public void initFieldType(GUI_RotRot guiEntity) {

    try {
      // Before reasonable items can be built, we need to find out the operating
      // system of the model
      String operatingSystem = myDispatcher.getOperatingSystem(guiEntity.getPwhModelId());

      // Only this exact string yields the ACCT/STAT items; every other operating system gets the
      // three activity types.
      if (operatingSystem.equals("OS/390,Z/OS")) {
        // ACCOUNTING
        itemAccounting = new GUIComboBoxItem();
        itemAccounting.object = "ACCT";
        itemAccounting.name = "ACCOUNTING";
        // Items are appended, so each call adds another set. The first item added to an empty
        // combo box becomes its selection.
        fieldType.addItem(itemAccounting);

        // STATISTICS
        itemStatistics = new GUIComboBoxItem();
        itemStatistics.object = "STAT";
        itemStatistics.name = "STATISTICS";
        fieldType.addItem(itemStatistics);
      }
      else {
        // FIXME Localisation needed
        // BUFFERPOOL
        itemBufferpool = new GUIComboBoxItem();
        itemBufferpool.object = "BP";
        itemBufferpool.name = "Bufferpool";
        fieldType.addItem(itemBufferpool);


        // DB ACTIVITY
        itemDBActivity = new GUIComboBoxItem();
        itemDBActivity.object = "DB";
        itemDBActivity.name = "DB Activity";
        fieldType.addItem(itemDBActivity);


        // SQL ACTIVITY
        itemSQLActivity = new GUIComboBoxItem();
        itemSQLActivity.object = "SQL";
        itemSQLActivity.name = "SQL Activity";
        fieldType.addItem(itemSQLActivity);
      }

    }
    catch (Exception exception) {
      // On failure no items are added and the item fields keep their earlier values.
      exception.printStackTrace();
    }
  }
}
