/*
 * Builds a two-tab Swing panel for editing a query's properties: a General tab with the name,
 * read-only author and timestamps, a public/private scope and a description, and a Definition tab
 * that stacks a PanelColumnAssist above a PanelQueryDefinitionColumns holding the query expression
 * text. The constructor runs init, which lays out every component and then installs
 * length-limiting documents on the text fields. assignFromGUI and assignToGUI copy values between
 * the widgets and a GUI_Query under keys such as Q_NAME and Q_PUBLIC, and hand the definition part
 * to panelQueryDefCol. verifyUserInput checks required fields, lengths and the leading keyword,
 * then writes the values into the entity and asks the dispatcher from setMyDispatcher to prepare
 * it.
 */
package com.ibm.db2pm.pwh.qry.view;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.meta.view.PanelColumnAssist;
import com.ibm.db2pm.pwh.qry.control.GUI_Query;
import com.ibm.db2pm.pwh.util.SizeLimitedStringDocument;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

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

public class PanelQueryProperty extends JPanel {

  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n"
  + "(C) Copyright IBM Corp. 1985, 2009.\n";


  /**
   * Owner frame; used only in verifyUserInput, for the warning box and for reporting unexpected
   * exceptions.
   */
  private PMFrame theOwner = null;
  /**
   * Dialog that supplies the empty-string check, the error message boxes and the message bundle;
   * it is also passed on to PanelColumnAssist.
   */
  private PWHDialog theDialog = null;
  private GUIEntity guiInitEntity = null;
  /**
   * Stays null until setMyDispatcher is called, and verifyUserInput calls prepare on it, so it has
   * to be set before input is verified.
   */
  private PWHDispatcher myDispatcher = null;

  public JTabbedPane tabbedPane = null;
  public JPanel panelGeneral = null;
  public JPanel panelDefinition = null;
  public JLabel labelName = null;
  public JLabel labelAuthor = null;
  public JLabel labelCreation = null;
  public JLabel labelModification = null;
  private JLabel labelScope = null;
  public JLabel labelDescription = null;
  public JTextField fieldName = null;
  public JLabel fieldAuthor = null;
  public JLabel fieldCreation = null;
  public JLabel fieldModification = null;
  /**
   * Holds exactly the two items itemPublic and itemPrivate, added in init; the scope is read back
   * by comparing object identity with them.
   */
  public JComboBox fieldScope = null;
  public JTextArea fieldDescription = null;
  public JScrollPane scrollPaneDescription = null;
  /**
   * Each item pairs the Q_PUBLIC character value (object) with its display text (name).
   */
  public GUIComboBoxItem itemPrivate = null;
  public GUIComboBoxItem itemPublic = null;
  /**
   * Owns fieldQueryExpr, the query expression text that activateFormatChecker limits and
   * verifyUserInput checks.
   */
  public PanelQueryDefinitionColumns panelQueryDefCol = null;
  protected PanelColumnAssist panelColumnAssist = null;

  /**
   * Document installed on fieldName that restricts what can be typed as the query name.
   */
  private FormatCheckerDocument formatCheckerName = null;
  // -------------------------------------------------------------------------

  public PanelQueryProperty(PWHDialog dialog, PMFrame owner, GUIEntity guiEntity) throws PMInternalException, SAXException {
    this.theOwner = owner;
    // Every component field is null until init returns, so none of the other methods can be used
    // before construction finishes.
    this.init(dialog, guiEntity);
  }

  // -------------------------------------------------------------------------

  private void activateFormatChecker() {
    // query name: up to 30 characters from a restricted character set
    this.formatCheckerName = new FormatCheckerDocument(this.fieldName,"<FORMAT><CHARACTER case=\"yes\" length=\"30\" "
    + "set=\"._ /abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\" /></FORMAT>");

    // setDocument replaces the field's document, so any earlier text is dropped; values loaded
    // afterwards by assignFromGUI pass through the checker.
    this.fieldName.setDocument(this.formatCheckerName);
    // The 1024 limit matches the description length test in verifyUserInput, as the 16384 below
    // matches the expression length test.
    this.fieldDescription.setDocument(new SizeLimitedStringDocument(1024L));
    this.panelQueryDefCol.fieldQueryExpr.setDocument(new SizeLimitedStringDocument(16384L));
  }

  // -------------------------------------------------------------------------

  public void assignFromGUI(GUI_Query guiEntity) {

    // Fills the widgets from the entity; the author and timestamp values are shown as plain label
    // text.
    this.fieldName.setText(guiEntity.getString("Q_NAME"));
    this.fieldAuthor.setText(guiEntity.getString("Q_CREATOR"));
    this.fieldCreation.setText(guiEntity.getString("Q_CREATIONTS"));
    this.fieldModification.setText(guiEntity.getString("Q_MODIFICATIONTS"));
    Character scope = guiEntity.getCharacter("Q_PUBLIC");

    // Any value other than Q_PUBLIC_YES selects the private item, so the combo always shows one of
    // its two entries.
    if (scope.equals(GUI_Query.Q_PUBLIC_YES)) {
      this.fieldScope.setSelectedItem(this.itemPublic);
    }
    else {
      this.fieldScope.setSelectedItem(this.itemPrivate);
    }

    this.fieldDescription.setText(guiEntity.getString("Q_DESCRIPTION"));

    // The definition tab's fields are filled by panelQueryDefCol from the same entity.
    this.panelQueryDefCol.assignFromGUI(guiEntity);
  }

  // -------------------------------------------------------------------------

  public void assignToGUI(GUI_Query guiEntity) {

    // Copies the label texts back as well, so author and timestamps return to the entity exactly
    // as they were displayed.
    guiEntity.setString("Q_NAME", this.fieldName.getText());
    guiEntity.setString("Q_CREATOR", this.fieldAuthor.getText());
    guiEntity.setString("Q_CREATIONTS", this.fieldCreation.getText());
    guiEntity.setString("Q_MODIFICATIONTS", this.fieldModification.getText());

    // Identity comparison works because the combo holds the very item objects created in init.
    if (this.fieldScope.getSelectedItem() == this.itemPublic) {
      guiEntity.setCharacter("Q_PUBLIC", GUI_Query.Q_PUBLIC_YES);
    }
    else {
      guiEntity.setCharacter("Q_PUBLIC", GUI_Query.Q_PUBLIC_NO);
    }

    guiEntity.setString("Q_DESCRIPTION", this.fieldDescription.getText());

    this.panelQueryDefCol.assignToGUI(guiEntity);
  }

  // -------------------------------------------------------------------------

  private void init(PWHDialog dialog, GUIEntity guiEntity) throws PMInternalException, SAXException {

    this.theDialog = dialog;
    this.guiInitEntity = guiEntity;

    GridBagConstraints constraint = null;

    // ------------------------------------------------------------

    this.tabbedPane = new JTabbedPane();

    // Accessible names give screen readers a description of each container.
    this.tabbedPane.getAccessibleContext().setAccessibleName(QRY_NLS_CONST.ACC_PWH_QUERY_PROPERTIES_GENERAL_DEFINITION);

    this.panelGeneral = new JPanel();
    this.panelGeneral.getAccessibleContext().setAccessibleName(QRY_NLS_CONST.ACC_PWH_QUERY_PROPERTIES_GENERAL);
    this.panelGeneral.setLayout(new GridBagLayout());
    this.panelGeneral.getAccessibleContext().setAccessibleName(QRY_NLS_CONST.ACC_PWH_QUERY_PROPERTIES_GENERAL);

    this.panelDefinition = new JPanel();
    this.panelDefinition.setLayout(new GridBagLayout());
    this.panelDefinition.getAccessibleContext().setAccessibleName(QRY_NLS_CONST.ACC_PWH_QUERY_PROPERTIES_DEFINITION);

    // General is added first and so becomes the first tab; Definition is second.
    this.tabbedPane.add(this.panelGeneral, QRY_NLS_CONST.PROPERTY_Q_TAB_GENERAL);
    this.tabbedPane.add(this.panelDefinition, QRY_NLS_CONST.PROPERTY_Q_TAB_DEFINITION);

    this.setLayout(new GridBagLayout());
    constraint = new GridBagConstraints();
    constraint.anchor = GridBagConstraints.NORTHWEST;
    // Fill BOTH with both weights at 1 lets the tabbed pane take all the space of this panel.
    constraint.fill = GridBagConstraints.BOTH;
    constraint.weightx = 1;
    constraint.weighty = 1;
    constraint.insets = new Insets(0, 0, 0, 0);
    this.add(this.tabbedPane, constraint);

    // ------------------------------------------------------------

    this.labelName = new JLabel(QRY_NLS_CONST.PROPERTY_Q_LABEL_NAME);
    this.fieldName = new JTextField();
    this.fieldName.getAccessibleContext().setAccessibleName(QRY_NLS_CONST.ACC_PWH_QUERY_PROPERTIES_QUERY_NAME);
    this.fieldName.setHorizontalAlignment(SwingConstants.LEFT);
    String patternName = "";
    // A 30-character string of wide "W" letters sizes the field for the longest name the format
    // checker allows, at 30 characters.
    for (int i=0; i<30; i++) patternName += "W";
    this.fieldName.setPreferredSize(VWTool.getFormattedTextFieldSize(this.fieldName, patternName));
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    // Vertical padding on the caption label keeps it roughly level with the taller text field in
    // the same row.
    constraint.ipady = 6;
    constraint.insets = new Insets(6, 10, 0, 10);
    this.panelGeneral.add(this.labelName, constraint);
    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 0;
    constraint.gridwidth = 1; // query name gets as much space as possible
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0;
    constraint.insets = new Insets(6, 10, 0, 10);
    this.panelGeneral.add(this.fieldName, constraint);

    // ------------------------------------------------------------

    this.labelAuthor = new JLabel(QRY_NLS_CONST.PROPERTY_Q_LABEL_AUTHOR);
    this.fieldAuthor = new JLabel();
    // Rows 1 to 3 hold author, creation and modification, each laid out by setupReadOnlyLine with
    // a top inset of 6.
    this.setupReadOnlyLine(this.panelGeneral, 1, 6, this.labelAuthor, this.fieldAuthor);

    this.labelCreation = new JLabel(QRY_NLS_CONST.PROPERTY_Q_LABEL_CREATION);
    this.fieldCreation = new JLabel();
    this.setupReadOnlyLine(this.panelGeneral, 2, 6, this.labelCreation, this.fieldCreation);

    this.labelModification = new JLabel(QRY_NLS_CONST.PROPERTY_Q_LABEL_MODIFICATION);
    this.fieldModification = new JLabel();
    this.setupReadOnlyLine(this.panelGeneral, 3, 6, this.labelModification, this.fieldModification);

    // ------------------------------------------------------------

    this.labelScope = new JLabel(QRY_NLS_CONST.PROPERTY_Q_LABEL_SCOPE);
    this.fieldScope = new JComboBox();

    this.labelScope.setLabelFor(this.fieldScope);
    this.fieldScope.getAccessibleContext().setAccessibleName(QRY_NLS_CONST.ACC_PWH_QUERY_PROPERTIES_SCOPE);
    // Not editable, so the user can only pick one of the two items and never type a free value.
    this.fieldScope.setEditable(false);

    this.itemPublic = new GUIComboBoxItem();
    this.itemPublic.object = GUI_Query.Q_PUBLIC_YES;
    this.itemPublic.name = QRY_NLS_CONST.PROPERTY_Q_SCOPE_PUBLIC;
    this.fieldScope.addItem(this.itemPublic);

    this.itemPrivate = new GUIComboBoxItem();
    this.itemPrivate.object = GUI_Query.Q_PUBLIC_NO;
    this.itemPrivate.name = QRY_NLS_CONST.PROPERTY_Q_SCOPE_PRIVATE;
    this.fieldScope.addItem(this.itemPrivate);

    // Minimum and preferred size are set to the same value so GridBagLayout does not shrink the
    // combo; fill NONE below keeps it from stretching as well.
    Dimension dim = VWTool.getFormattedComboBoxSize(this.fieldScope);
    this.fieldScope.setMinimumSize(dim);
    this.fieldScope.setPreferredSize(dim);
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 4;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.ipady = 6;
    constraint.insets = new Insets(6, 10, 0, 10);
    this.panelGeneral.add(this.labelScope, constraint);
    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 4;
    constraint.gridwidth = 1;
    constraint.fill = GridBagConstraints.NONE;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0;
    constraint.insets = new Insets(3, 10, 0, 10);
    this.panelGeneral.add(this.fieldScope, constraint);

    // ------------------------------------------------------------

    this.labelDescription = new JLabel(QRY_NLS_CONST.PROPERTY_Q_LABEL_DESCRIPTION);
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    // The caption sits in row 5 and the scroll pane in row 6, spanning both columns and, with
    // weighty 1, taking the spare height of the tab.
    constraint.gridy = 5;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.ipady = 6;
    constraint.insets = new Insets(6, 10, 0, 10);
    this.panelGeneral.add(this.labelDescription, constraint);
    this.fieldDescription = new JTextArea();
    this.fieldDescription.getAccessibleContext().setAccessibleName(QRY_NLS_CONST.ACC_PWH_QUERY_PROPERTIES_DESCRIPTION);
    this.fieldDescription.setRows(5);
    this.fieldDescription.setWrapStyleWord(true); // break only at word
    // JTextArea uses word wrapping only when line wrapping is on, so both settings are needed for
    // the behaviour noted above.
    this.fieldDescription.setLineWrap(true);
    // The scroll pane wraps the text area; activateFormatChecker later sets the document on the
    // text area itself, not on the pane.
    this.scrollPaneDescription = new JScrollPane(this.fieldDescription);
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 6;
    constraint.gridwidth = 2;
    constraint.fill = GridBagConstraints.BOTH;
    constraint.anchor = GridBagConstraints.NORTHEAST;
    constraint.weightx = 1.0;
    constraint.weighty = 1.0;
    constraint.insets = new Insets(6, 10, 10, 10);
    this.panelGeneral.add(this.scrollPaneDescription, constraint);
    // ------------------------------------------------------------
    this.panelColumnAssist = new PanelColumnAssist(this.theDialog, guiEntity);
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.fill = GridBagConstraints.BOTH;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0;
    // Both definition parts have weighty 1.0, so extra height is divided equally between the
    // column assist and the definition columns.
    constraint.weighty = 1.0;
    constraint.ipady = 6;
    constraint.insets = new Insets(3, 10, 5, 10);
    this.panelDefinition.add(this.panelColumnAssist, constraint);
    // ------------------------------
    this.panelQueryDefCol = new PanelQueryDefinitionColumns(this.panelColumnAssist);
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 1;
    constraint.fill = GridBagConstraints.BOTH;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0;
    constraint.weighty = 1.0;
    constraint.ipady = 6;
    constraint.insets = new Insets(3, 10, 10, 10);
    this.panelDefinition.add(this.panelQueryDefCol, constraint);

    // ------------------------------------------------------------

    this.activateFormatChecker();
  }

  // -------------------------------------------------------------------------

  @Override
public void setEnabled(boolean enabled) {

    // Only the name, the description and the definition panel are switched here; the scope combo
    // and the read-only labels keep their state.
    super.setEnabled(enabled);

    // name and description follow the panel state
    this.fieldName.setEnabled(enabled);
    this.fieldDescription.setEnabled(enabled);
    this.panelQueryDefCol.setEnabled(enabled);
  }

  // -------------------------------------------------------------------------

  public void setMyDispatcher(PWHDispatcher newMyDispatcher) {
    // Needed by verifyUserInput, which prepares the query through this dispatcher.
    this.myDispatcher = newMyDispatcher;
  }

  // -------------------------------------------------------------------------

  private void setupReadOnlyLine(JPanel panel, int line, int top, JLabel name, JLabel value) {

    // Puts the caption in column 0 and the value label in column 1 of the given row, both with the
    // given top inset, and styles the value as an opaque field-like box.
    GridBagConstraints constraint = null;

    // the size of a short label serves as minimum size of the read-only value
    JLabel labelDummy = new JLabel("Dummy");
    // The preferred size of a short sample label becomes the value's minimum size, so an empty
    // value keeps a visible box.
    Dimension dim = labelDummy.getPreferredSize();
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = line;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.ipady = 3;
    constraint.insets = new Insets(top, 10, 0, 10);
    panel.add(name, constraint);
    value.setOpaque(true);
    value.setEnabled(true);
    // The look-and-feel "window" colour together with setOpaque gives the label a text-field-like
    // background.
    value.setBackground(UIManager.getColor("window"));
    // Preferred size is taken from the caption, so the value row matches its height; horizontal
    // fill with weightx 1 then widens it to the column.
    value.setPreferredSize(name.getPreferredSize());
    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = line;
    constraint.gridwidth = 1;
    constraint.ipady = 3;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(top, 10, 0, 10);
    value.setMinimumSize(dim);
    panel.add(value, constraint);
  }

  // -------------------------------------------------------------------------

  public boolean verifyUserInput(GUI_Query guiEntity) {

    // Check Name
    if (this.theDialog.isStringNull(this.fieldName.getText())) {
      // Each check stops at the first failure, shows its error and puts focus on the field
      // involved; the order is name, expression presence, description length, expression length,
      // leading keyword, then prepare.
      this.theDialog.showErrorMessageBox(6101);
      this.fieldName.requestFocus();
      return false;
    }

    // Check Description
    this.theDialog.isStringNull(this.fieldDescription.getText());

    // Check Sql Expression
    if (this.theDialog.isStringNull(this.panelQueryDefCol.fieldQueryExpr.getText())) {
      this.theDialog.showErrorMessageBox(6107);
      this.panelQueryDefCol.fieldQueryExpr.requestFocus();
      return false;
    }

    // Check Description Length
    String description = this.fieldDescription.getText().trim();
    // The length is measured after trimming, so 1030 characters of which 10 are trailing spaces
    // count as 1020 and pass.
    int inputLength = description.length();
    if (inputLength > 1024L) {
      this.theDialog.showErrorMessageBox(6104);
      this.fieldDescription.requestFocus();
      return false;
    }

    // Check Query Expression Length
    String queryExpr = this.panelQueryDefCol.fieldQueryExpr.getText().trim();
    inputLength = queryExpr.length();
    if (inputLength > 16384L) {
      this.theDialog.showErrorMessageBox(6108);
      this.panelQueryDefCol.fieldQueryExpr.requestFocus();
      return false;
    }

    // Check Query Expression correctness: Must start with keyword "SELECT" or "WITH"
    String strQueryUpperCase = NLSUtilities.toUpperCase(queryExpr);
    boolean queryStartWithKeywordSelect = strQueryUpperCase.startsWith(QRY_CONST_VIEW.QUERY_START_WITH_SELECT);
    boolean queryStartWithKeywordWith   = strQueryUpperCase.startsWith(QRY_CONST_VIEW.QUERY_START_WITH_WITH);
    //--- If not valid query expression, warn user...
    if (!queryStartWithKeywordSelect && !queryStartWithKeywordWith) {
      this.theDialog.showErrorMessageBox(6109);
      this.panelQueryDefCol.fieldQueryExpr.requestFocus();
      return false;
    }

    try {
      // The entity receives the user's values before prepare, so it holds them whether prepare
      // succeeds, fails or the user declines to save.
      this.assignToGUI(guiEntity);
      this.myDispatcher.prepare(guiEntity);
      return true; // SQL was checked without errors
    }
    catch (DBE_Exception e_prepare) {
      MessageBox confirmDlg = new MessageBox(this.theOwner, this.theDialog.getMsgBundle(), MessageBox.PWH);
      // The database error text is followed by the save question on a new line.
      String msg = e_prepare.getDatabaseErrorMessage() + "\n" + QRY_NLS_CONST.SAVE_QUERY;
      // store in the database?
      int userAction = confirmDlg.showMessageBox(MessageBox.STYLE_YESNO, MessageBox.ICON_WARNING, msg);
      // Repaint and validate refresh this panel once the modal message box has closed.
      this.repaint();
      this.validate();
      // A result of 0 is taken as the yes answer and lets the query be stored despite the error.
      if (userAction == 0) {
        // store in database
        return true;
      }
      return false;
    }
    catch (Exception e) {
      // Any other failure is wrapped and reported to the owner frame, and the input counts as not
      // verified.
      this.theOwner.handleExceptionPublic(new PMInternalException(e));
      return false;
    }
  }

  // -------------------------------------------------------------------------
}
