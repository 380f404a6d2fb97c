/*
 * Edits the options of a UWO report step in the shared step property dialog: a report category
 * shown as text, a report type chosen in a combo box or shown as fixed text, and a read-only SQL
 * filter clause changed through a separate dialog. init removes the command tab and stacks two
 * sub-panels built by initPanelReportType and initPanelReportFilter. assignFromGUI loads category,
 * type and filter text from the entity, and assignToGUI writes back only RC_TYPE. The filter
 * travels through guiInitEntity: the "..." button hands that entity to PWHUwoReportFilterDialog
 * and then redisplays its WHERE clause.
 */
package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.pwh.conf.view.CONF_HELP_CONST;
import com.ibm.db2pm.pwh.conf.view.PanelStepProperty;
import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * This class represents the UWO Report Step Property panel. The panel consists of the following elements:
 * <ul>
 * <li> Step name entry. </li>
 * <li> Description entry. </li>
 * <li> Report Category
 * <li> Report Filter
 * </ul>
 *
 */
public class PanelUwoReportStepProperty extends PanelStepProperty implements ActionListener
{
  private static final String COPYRIGHT
    = "(C) Copyright IBM Corp. 1985, 2002.\n"; //$NON-NLS-1$

  private JPanel panelReportType = null;
  private JLabel labelReportCategory = null;
  /**
   * Read-only display of the category name, set by assignFromGuiReportCategory.
   */
  private JLabel labelFieldReportCategory = null;
  private JLabel labelReportType = null;
  /**
   * fieldReportType and labelFieldReportType share grid cell (1,1) of panelReportType; after init
   * the combo is visible and the label hidden, and the BP category reverses that.
   */
  private JComboBox fieldReportType = null;
  private JLabel labelFieldReportType = null;

  /**
   * The two combo entries; equality with these instances is how assignToGuiReportType maps the
   * selection back to a keyword.
   */
  private GUIComboBoxItem itemSummaryReport = null;
  private GUIComboBoxItem itemTraceReport = null;

  private JPanel panelReportFilter = null;
  private JLabel labelFilter = null;
  private JTextArea fieldFilterClause = null;
  private JScrollPane scrollPaneFilterClause = null;
  private JButton buttonFilter = null;


  /**
   * Constructor.
   */
  public PanelUwoReportStepProperty(PWHDialog  aTheDialog)
  {
    // init relies on tabbedPane, panelCommand and panelOption, which the superclass sets up.
    super(aTheDialog);
    init();
  }

  /**
   * @param theGUIEntity GUIEntity object with the property values.
   */
	public void assignFromGUI(GUI_ReportStep_UWO theGUIEntity)
	{
    super.assignFromGUI(theGUIEntity);

    // Category goes first since it decides whether the type appears as combo or label;
    // assignFromGuiReportType then updates both, so either one shows the same type.
    assignFromGuiReportCategory(theGUIEntity);
    assignFromGuiReportType(theGUIEntity);

    // The filter text is only displayed here; it is read from the entity rather than kept in a
    // separate field.
    fieldFilterClause.setText(theGUIEntity.getReportFilterSqlWhereClause());
	}

  public void assignFromGuiReportCategory(GUI_ReportStep_UWO theGUIEntity)
  {
    String category = theGUIEntity.getString("RC_CATEGORY"); //$NON-NLS-1$
    String categoryName = null;

    // A null category leaves the label text and component visibility untouched.
    if (category==null)
      return;

    // Only BP changes visibility, turning the type into fixed text. DB and SQL keep whatever
    // visibility the components already have, which after init is combo shown and label hidden;
    // any other key changes nothing at all.
    if ( category.equals("BP") )
    {
      categoryName = CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_BP;
      fieldReportType.setVisible(false);
      labelFieldReportType.setVisible(true);
    }
    else
    if ( category.equals("DB") )
    {
      categoryName = CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_DB;
    }
    else
    if ( category.equals("SQL") )
    {
      categoryName = CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_SQL;
    }

    if (categoryName!=null)
      labelFieldReportCategory.setText(categoryName);
  }

  public void assignFromGuiReportType(GUI_ReportStep_UWO theGUIEntity)
  {
    String type = theGUIEntity.getString("RC_TYPE"); //$NON-NLS-1$

    if (type==null)
      return;

    // Both the combo selection and the label text are set, so the value is right whichever
    // component is visible. A null or unknown type keeps the current selection, which after init
    // is the summary item because JComboBox selects the first item added.
    if ( type.equals("SUMMARY") )
    {
      fieldReportType.setSelectedItem(this.itemSummaryReport);
      labelFieldReportType.setText(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE_SUMMARY);
    }
    else
    if ( type.equals("TRACE") )
    {
      fieldReportType.setSelectedItem(this.itemTraceReport);
      labelFieldReportType.setText(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE_TRACE);
    }
  }

  /**
   * Assigns the input of the panel to the passed GUIEntity object.
   *
   * @param theGUIEntity GUIEntity object were the input assigned to.
   */
  public void assignToGUI(GUI_ReportStep_UWO theGUIEntity)
  {
    super.assignToGUI(theGUIEntity);

    // Only the report type is written here; category and filter are not copied from the panel.
    assignToGuiReportType(theGUIEntity);
  }

  public void assignToGuiReportType(GUI_ReportStep_UWO theGUIEntity)
  {
    // Even when the combo is hidden for BP its selection is read, and assignFromGuiReportType set
    // it from RC_TYPE, so the stored type survives a load and save.
    GUIComboBoxItem selected = (GUIComboBoxItem) this.fieldReportType.getSelectedItem();

    if (selected==null)
      return;

    // A selection matching neither item writes nothing and leaves RC_TYPE as it was.
    if ( selected.equals(this.itemSummaryReport) )
      theGUIEntity.setString("RC_TYPE","SUMMARY"); //$NON-NLS-1$ //$NON-NLS-2$
    else
    if ( selected.equals(this.itemTraceReport) )
      theGUIEntity.setString("RC_TYPE","TRACE"); //$NON-NLS-1$ //$NON-NLS-2$
  }

  /**
   * Left empty because init removes the command tab, so this panel builds no command text.
   */
  protected void generateCommandText()
  {
  }

  private void init()
  {
    this.helpIdOption = CONF_HELP_CONST.PWH_CONF_UWO_STEP_REPORT_OPTION;

    // remove the COMMAND tab
    tabbedPane.remove(panelCommand);

    // report type panel

    initPanelReportType();

    // filter panel
    initPanelReportFilter();

    // create the whole panel !

    GridBagConstraints gridBagConstraints;

    // Installs a fresh GridBagLayout on the option tab before the two sub-panels are added.
    panelOption.setLayout(new GridBagLayout());

    // report type panel

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.ipady = 0;
    gridBagConstraints.ipadx = 0;
    gridBagConstraints.gridwidth  = 1;
    gridBagConstraints.anchor     = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill       = GridBagConstraints.NONE;
    // weightx 1 with fill NONE gives the column spare width but keeps the type panel at its
    // preferred size, pinned top-left.
    gridBagConstraints.weightx    = 1d;
    gridBagConstraints.weighty    = 0d;
    gridBagConstraints.insets     = new Insets(10,5,0,5);

    panelOption.add(panelReportType,gridBagConstraints);

    // filter panel

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.ipady = 0;
    gridBagConstraints.ipadx = 0;
    gridBagConstraints.gridwidth  = 1;
    gridBagConstraints.anchor     = GridBagConstraints.NORTHWEST;
    // The filter panel is the only part with fill BOTH and weighty 1, so it grows with the dialog.
    gridBagConstraints.fill       = GridBagConstraints.BOTH;
    gridBagConstraints.weightx    = 1;
    gridBagConstraints.weighty    = 1;
    gridBagConstraints.insets     = new Insets(10,5,10,5);

    panelOption.add(panelReportFilter,gridBagConstraints);
  }

  private void initPanelReportType()
  {

    // items for report type combobox
    // The item names are localized, the item objects are key words.
    this.itemSummaryReport = new GUIComboBoxItem();
    // The names are what the combo displays; the objects hold the SUMMARY and TRACE keywords.
    this.itemSummaryReport.name = CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE_SUMMARY;
    this.itemSummaryReport.object = "SUMMARY";

    this.itemTraceReport = new GUIComboBoxItem();
    this.itemTraceReport.name = CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE_TRACE;
    this.itemTraceReport.object = "TRACE";

    // input elements

    this.labelReportCategory = new JLabel(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY);
    this.labelFieldReportCategory = new JLabel();
    // The two value labels are opaque and painted with the look-and-feel's "window" color, giving
    // them a filled background like an input field.
    this.labelFieldReportCategory.setOpaque(true);
    this.labelFieldReportCategory.setEnabled(true);
    this.labelFieldReportCategory.setBackground(UIManager.getColor("window"));

    this.labelReportType = new JLabel(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE);

    this.fieldReportType = new JComboBox();
    this.fieldReportType.addItem(this.itemSummaryReport);
    this.fieldReportType.addItem(this.itemTraceReport);

    this.labelFieldReportType = new JLabel();
    this.labelFieldReportType.setOpaque(true);
    this.labelFieldReportType.setEnabled(true);
    this.labelFieldReportType.setBackground(UIManager.getColor("window"));
    // Hidden at start; assignFromGuiReportCategory shows it for BP.
    this.labelFieldReportType.setVisible(false);

    // layout the GUI elements


    this.panelReportType = new JPanel(new GridBagLayout());

    // first row

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.ipady = 6;
    gridBagConstraints.ipadx = 0;
    gridBagConstraints.gridwidth  = 1;
    gridBagConstraints.anchor     = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill       = GridBagConstraints.NONE;
    gridBagConstraints.weightx    = 0d;
    gridBagConstraints.weighty    = 0d;
    gridBagConstraints.insets     = new Insets(0,0,0,0);

    panelReportType.add(this.labelReportCategory,gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.ipady = 6;
    gridBagConstraints.ipadx = 6;
    gridBagConstraints.gridwidth  = 1;
    gridBagConstraints.anchor     = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill       = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx    = 0d;
    gridBagConstraints.weighty    = 0d;
    gridBagConstraints.insets     = new Insets(0,5,0,5);

    this.panelReportType.add(this.labelFieldReportCategory,gridBagConstraints);

    // second row

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.ipady = 6;
    gridBagConstraints.ipadx = 0;
    gridBagConstraints.gridwidth  = 1;
    gridBagConstraints.anchor     = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill       = GridBagConstraints.NONE;
    gridBagConstraints.weightx    = 0d;
    gridBagConstraints.weighty    = 0d;
    gridBagConstraints.insets     = new Insets(5,0,0,0);

    this.panelReportType.add(this.labelReportType,gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.ipady = 0;
    gridBagConstraints.ipadx = 0;
    gridBagConstraints.gridwidth  = 1;
    gridBagConstraints.anchor     = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill       = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx    = 0d;
    gridBagConstraints.weighty    = 0d;
    gridBagConstraints.insets     = new Insets(5,5,0,5);

    this.panelReportType.add(this.fieldReportType,gridBagConstraints);

    // Same cell as the combo box above, so visibility decides which of the two is seen.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.ipady = 6;
    gridBagConstraints.ipadx = 6;
    gridBagConstraints.gridwidth  = 1;
    gridBagConstraints.anchor     = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill       = GridBagConstraints.NONE;
    gridBagConstraints.weightx    = 0d;
    gridBagConstraints.weighty    = 0d;
    gridBagConstraints.insets     = new Insets(5,5,0,5);

    this.panelReportType.add(this.labelFieldReportType,gridBagConstraints);
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);

    // Only the editable controls are toggled; the category and type value labels keep their state.
    fieldReportType.setEnabled(enabled);
    fieldFilterClause.setEnabled(enabled);
    buttonFilter.setEnabled(enabled);
  }


  // button "..."
  public void actionPerformed(ActionEvent ae)
  {
    // Only buttonFilter registers this listener, but the event source is still checked.
    if (ae.getSource() == this.buttonFilter)
    {
      PWHUwoReportFilterDialog dlg = new PWHUwoReportFilterDialog(super.theDialog.getTheOwner());
      // The dialog is parented to the owner of the enclosing dialog and works on guiInitEntity,
      // which must be a GUI_ReportStep_UWO or the cast fails. After showDialog returns, the text
      // area is refreshed from that entity, so whatever clause the dialog left there is shown.
      dlg.showDialog(true,true,(GUI_ReportStep_UWO) guiInitEntity);

      // get result
      this.fieldFilterClause.setText(((GUI_ReportStep_UWO) guiInitEntity).getReportFilterSqlWhereClause());
    }
  }

  private void initPanelReportFilter()
  {
    // input elements

    panelReportFilter = new JPanel( new GridBagLayout() );

    labelFilter = new JLabel(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_FILTER);

    fieldFilterClause = new JTextArea();
    // Not editable, so the clause changes only through the filter dialog and assignFromGUI.
    fieldFilterClause.setEditable(false);

    scrollPaneFilterClause = new JScrollPane(fieldFilterClause);

    // The icon is loaded from the root of the classpath; actionPerformed handles this button's
    // clicks.
    buttonFilter = new JButton(new ImageIcon(getClass().getResource("/dots.gif")));
    buttonFilter.addActionListener(this);

    GridBagConstraints gridBagConstraints;

    // first row

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.ipady = 6;
    gridBagConstraints.ipadx = 0;
    gridBagConstraints.gridwidth  = 1;
    gridBagConstraints.anchor     = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill       = GridBagConstraints.NONE;
    gridBagConstraints.weightx    = 0d;
    gridBagConstraints.weighty    = 0d;
    gridBagConstraints.insets     = new Insets(0,0,0,0);

    panelReportFilter.add(labelFilter,gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.ipady = 0;
    gridBagConstraints.ipadx = 0;
    gridBagConstraints.gridwidth  = 1;
    gridBagConstraints.anchor     = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill       = GridBagConstraints.BOTH;
    // The scroll pane takes all spare space so long clauses get room, while the button to its
    // right stays at its preferred size.
    gridBagConstraints.weightx    = 1d;
    gridBagConstraints.weighty    = 1d;
    gridBagConstraints.insets     = new Insets(0,5,0,0);

    panelReportFilter.add(scrollPaneFilterClause,gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.ipady = 0;
    gridBagConstraints.ipadx = 0;
    gridBagConstraints.gridwidth  = 1;
    gridBagConstraints.anchor     = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill       = GridBagConstraints.NONE;
    gridBagConstraints.weightx    = 0d;
    gridBagConstraints.weighty    = 0d;
    gridBagConstraints.insets     = new Insets(0,5,0,0);

    panelReportFilter.add(buttonFilter,gridBagConstraints);
  }
}
