/*
 * Wizard-style dialog that walks the user through tab panels to create or edit a system health
 * data view configuration. Configurations are kept per category in a map, and a scratch default
 * configuration holds the category, name, selection and statistics symbol edited on the first
 * panels. setSelectedConfiguration copies those values into the map entry for that category, and
 * that entry becomes the result. Each panel reports its validity through validateData: a tab is
 * enabled only when every earlier tab is valid, and Finish only when all tabs are valid. Finish
 * makes each panel commit its data and then strips invisible view elements, while Cancel clears
 * the result. The dialog bounds are saved when the window closes and restored on the next
 * construction.
 */
package com.ibm.db2pm.health.configurationdialog;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.health.frame.SystemHealthDataViewConfiguration;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import com.ibm.db2pm.services.swing.misc.PMDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * After the dialog closes, getResult holds the configuration built or edited here. It is null
 * after Cancel, or when no selection was ever made.
 */
public class ConfigurationDialog extends PMDialog implements ConfigurationDialogManager {
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
  
  private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";
  
  private final String PERSIST_MODULE = "ExportDialog";
  
  private final String PERSIST_INST_BOUNDS = "DialogBounds";
  
  /**
   * Supplies cluster values and is asked through dialogDisposed whether the dialog may close.
   */
  private ConfigurationDialogDataValidation owner = null;
  
  private DataViewDialogConfiguration cfgDialog = null;
  
  private SystemHealthDataViewConfiguration cfgDataView = null;
  
  /**
   * Scratch holder for the values edited on the panels whose names start with "1.". It is created
   * lazily and is never put into the configuration map itself.
   */
  private SystemHealthDataViewConfiguration cfgDataViewDefault = null;
  
  /**
   * Raw map from category to SystemHealthDataViewConfiguration, so every lookup casts its value.
   */
  private HashMap allConfigurations = null;
  
  private String strSelectedCategory = null;
  
  private EventHandler eventHandler = null;
  
  private WindowHandler windowHandler = null;
  
  private TabHandler tabHandler = null;
  
  private JPanel mainPanel = null;
  
  private JTabbedPane tabPane = null;
  
  private JPanel buttonPanel = null;
  
  private JButton btnBack = null;
  
  private JButton btnNext = null;
  
  private JButton btnFinish = null;
  
  private JButton btnCancel = null;
  
  private JButton btnHelp = null;
  
  /**
   * One validity flag per tab. It stays null until the first recalculateStates call, and while it
   * is null isAllValid returns false.
   */
  private boolean[] validationStates = null;
  
  /**
   * Builds the dialog for a new configuration. The map is empty, so isEditable is true and the
   * Category and Counter panels are shown.
   */
  public ConfigurationDialog(ConfigurationDialogDataValidation owner, DataViewDialogConfiguration cfgDialog) {
    // The owner must also be a PMFrame, otherwise this cast throws ClassCastException.
    super((PMFrame)owner);
    if (cfgDialog == null)
      throw new IllegalArgumentException("This constructor needs a \"DataViewDialogConfiguration\" !"); 
    this.cfgDialog = cfgDialog;
    this.owner = owner;
    initialize();
  }
  
  /**
   * Builds the dialog for editing an existing configuration.
   */
  public ConfigurationDialog(ConfigurationDialogDataValidation owner, DataViewConfiguration configuration, DataViewDialogConfiguration cfgDialog) {
    super((PMFrame)owner);
    if (cfgDialog == null)
      throw new IllegalArgumentException("This constructor needs a \"DataViewDialogConfiguration\" !"); 
    this.cfgDialog = cfgDialog;
    // Must run before initialize, because the tab set built there depends on isEditable, which
    // looks up this configuration's category in the map.
    assignEditedConfiguration(configuration);
    this.owner = owner;
    initialize();
  }
  
  /**
   * Enter triggers Next on every tab but the last, and Finish on the last. For example, with four
   * tabs, indices 0 to 2 get Next and index 3 gets Finish.
   */
  private void assignDefaultButton() {
    if (getRootPane() != null) {
      int tabCount = getTabPane().getTabCount();
      if (getTabPane().getSelectedIndex() < tabCount - 1) {
        getRootPane().setDefaultButton(getBtnNext());
      } else {
        getRootPane().setDefaultButton(getBtnFinish());
      } 
    } 
  }
  
  /**
   * Any configuration that is not already a SystemHealthDataViewConfiguration is rebuilt from its
   * data root. All of its view elements are made visible so the panels can show them, and it is
   * stored under its category. The default configuration then takes over its category, name,
   * selection and symbol name, so that isEditable and getDataViewConfiguration find this entry.
   */
  private void assignEditedConfiguration(DataViewConfiguration configuration) {
    if (configuration != null) {
      SystemHealthDataViewConfiguration systemHealthDataViewConfiguration = null;
      if (configuration instanceof SystemHealthDataViewConfiguration) {
        systemHealthDataViewConfiguration = (SystemHealthDataViewConfiguration)configuration;
      } else {
        systemHealthDataViewConfiguration = new SystemHealthDataViewConfiguration(configuration.getDataRoot());
      } 
      setViewElementsVisible(systemHealthDataViewConfiguration, true);
      getAllConfigurations().put(systemHealthDataViewConfiguration.getCategory(), systemHealthDataViewConfiguration);
      getDefaultConfiguration().setCategory(systemHealthDataViewConfiguration.getCategory());
      getDefaultConfiguration().setName(systemHealthDataViewConfiguration.getName());
      getDefaultConfiguration().setSelected(systemHealthDataViewConfiguration.getSelected());
      getDefaultConfiguration().setStatisticsSymbname(systemHealthDataViewConfiguration.getStatisticsSymbname());
    } 
  }
  
  /**
   * Draws a 4x8 left-pointing triangle on a transparent ARGB image. Column 3 spans rows 0 to 7,
   * column 2 rows 1 to 6, column 1 rows 2 to 5, and column 0 rows 3 to 4.
   */
  private ImageIcon createLeftArrowIcon() {
    int width = 4;
    int height = 8;
    BufferedImage image = new BufferedImage(width, height, 2);
    Graphics graphics = image.getGraphics();
    graphics.setColor(UIManager.getColor("Button.foreground"));
    int yOffset = 0;
    for (int x = width - 1; x >= 0; x--) {
      graphics.drawLine(x, yOffset, x, height - 1 - yOffset);
      yOffset++;
    } 
    return new ImageIcon(image);
  }
  
  /**
   * Mirror of the left arrow: column 0 spans the full height and column 3 only rows 3 to 4.
   */
  private ImageIcon createRightArrowIcon() {
    int width = 4;
    int height = 8;
    BufferedImage image = new BufferedImage(width, height, 2);
    Graphics graphics = image.getGraphics();
    graphics.setColor(UIManager.getColor("Button.foreground"));
    int yOffset = 0;
    for (int x = 0; x < width; x++) {
      graphics.drawLine(x, yOffset, x, height - 1 - yOffset);
      yOffset++;
    } 
    return new ImageIcon(image);
  }
  
  /**
   * The owner can veto closing. super.dispose runs only when there is no owner or dialogDisposed
   * returns true, so Cancel and Finish can leave the dialog open.
   */
  public void dispose() {
    if (getOwnerInstance() == null || getOwnerInstance().dialogDisposed(this))
      super.dispose(); 
  }
  
  private HashMap getAllConfigurations() {
    if (this.allConfigurations == null)
      this.allConfigurations = new HashMap<>(); 
    return this.allConfigurations;
  }
  
  /**
   * The tab pane height less 25 pixels. At the initial 600x450 tab pane size this gives 425.
   */
  public int getAvailableHeight() {
    return getTabPane().getSize().height - 25;
  }
  
  public int getAvailableWidth() {
    return getTabPane().getSize().width;
  }
  
  private JButton getBtnBack() {
    if (this.btnBack == null) {
      this.btnBack = new JButton();
      this.btnBack.setName("btnBack");
      this.btnBack.setText(resNLSB1.getString("Back"));
      this.btnBack.setIcon(createLeftArrowIcon());
      // Horizontal text position 4 is SwingConstants.RIGHT, so the text follows the icon and the
      // arrow appears on the left.
      this.btnBack.setHorizontalTextPosition(4);
      this.btnBack.setActionCommand("Back");
      this.btnBack.setMnemonic('b');
      this.btnBack.addActionListener(getEventHandler());
    } 
    return this.btnBack;
  }
  
  private JButton getBtnCancel() {
    if (this.btnCancel == null) {
      this.btnCancel = new JButton();
      this.btnCancel.setName("btnCancel");
      this.btnCancel.setText(resNLSB1.getString("Cancel"));
      this.btnCancel.setActionCommand("Cancel");
      this.btnCancel.addActionListener(getEventHandler());
    } 
    return this.btnCancel;
  }
  
  private JButton getBtnFinish() {
    if (this.btnFinish == null) {
      this.btnFinish = new JButton();
      this.btnFinish.setName("btnFinish");
      this.btnFinish.setText(resNLSB1.getString("Finish"));
      this.btnFinish.setActionCommand("Finish");
      this.btnFinish.setMnemonic('f');
      this.btnFinish.addActionListener(getEventHandler());
    } 
    return this.btnFinish;
  }
  
  private JButton getBtnHelp() {
    if (this.btnHelp == null) {
      this.btnHelp = new JButton();
      this.btnHelp.setName("btnHelp");
      this.btnHelp.setText(resNLSB1.getString("Help"));
      this.btnHelp.setActionCommand("Help");
      this.btnHelp.addActionListener(getEventHandler());
    } 
    return this.btnHelp;
  }
  
  private JButton getBtnNext() {
    if (this.btnNext == null) {
      this.btnNext = new JButton();
      this.btnNext.setName("btnNext");
      this.btnNext.setText(resNLSB1.getString("Next"));
      this.btnNext.setIcon(createRightArrowIcon());
      // Horizontal text position 2 is SwingConstants.LEFT, so the arrow appears to the right of
      // the text.
      this.btnNext.setHorizontalTextPosition(2);
      this.btnNext.setActionCommand("Next");
      this.btnNext.setMnemonic('n');
      this.btnNext.addActionListener(getEventHandler());
    } 
    return this.btnNext;
  }
  
  /**
   * Adds the five buttons right-aligned (FlowLayout alignment 2 is RIGHT). It records the largest
   * preferred width and height among them, then gives every button that size so they line up
   * evenly.
   */
  private JPanel getButtonPanel() {
    if (this.buttonPanel == null) {
      FlowLayout layout = new FlowLayout();
      int initialWidth = 0;
      int initialHeight = 0;
      Dimension dim = null;
      this.buttonPanel = new JPanel();
      this.buttonPanel.setName("ButtonPanel");
      layout.setAlignment(2);
      this.buttonPanel.setLayout(layout);
      this.buttonPanel.add(getBtnBack());
      initialWidth = Math.max(initialWidth, getBtnBack().getPreferredSize().width);
      initialHeight = Math.max(initialHeight, getBtnBack().getPreferredSize().height);
      this.buttonPanel.add(getBtnNext());
      initialWidth = Math.max(initialWidth, getBtnNext().getPreferredSize().width);
      initialHeight = Math.max(initialHeight, getBtnNext().getPreferredSize().height);
      this.buttonPanel.add(getBtnFinish());
      initialWidth = Math.max(initialWidth, getBtnFinish().getPreferredSize().width);
      initialHeight = Math.max(initialHeight, getBtnFinish().getPreferredSize().height);
      this.buttonPanel.add(getBtnCancel());
      initialWidth = Math.max(initialWidth, getBtnCancel().getPreferredSize().width);
      initialHeight = Math.max(initialHeight, getBtnCancel().getPreferredSize().height);
      this.buttonPanel.add(getBtnHelp());
      initialWidth = Math.max(initialWidth, getBtnHelp().getPreferredSize().width);
      initialHeight = Math.max(initialHeight, getBtnHelp().getPreferredSize().height);
      dim = new Dimension(initialWidth, initialHeight);
      getBtnBack().setPreferredSize(dim);
      getBtnNext().setPreferredSize(dim);
      getBtnFinish().setPreferredSize(dim);
      getBtnCancel().setPreferredSize(dim);
      getBtnHelp().setPreferredSize(dim);
    } 
    return this.buttonPanel;
  }
  
  /**
   * Delegates straight to the owner, so unlike dispose this needs a non-null owner.
   */
  public String[] getClusterValues(String valuesID) {
    return getOwnerInstance().getClusterValues(valuesID);
  }
  
  /**
   * Picks the configuration a panel edits. When the stored category is not editable, every named
   * panel gets the map entry. Otherwise a panel named "1.x" gets the scratch default, and any
   * other panel gets the selected configuration, which is null until setSelectedConfiguration has
   * run. An unnamed panel gets null.
   */
  public DataViewConfiguration getDataViewConfiguration(PanelBase panelInstance) {
    if (panelInstance == null)
      throw new IllegalArgumentException("This method needs to know who to send the data to !"); 
    if (panelInstance.getName() != null) {
      if (!isEditable()) {
        String category = getDefaultConfiguration().getCategory();
        return (DataViewConfiguration)getAllConfigurations().get(category);
      } 
      if (panelInstance.getName().startsWith("1.")) {
        return getDefaultConfiguration();
      }
      return getSelectedConfiguration();
    } 
    return null;
  }
  
  private SystemHealthDataViewConfiguration getDefaultConfiguration() {
    if (this.cfgDataViewDefault == null)
      this.cfgDataViewDefault = new SystemHealthDataViewConfiguration(); 
    return this.cfgDataViewDefault;
  }
  
  private DataViewDialogConfiguration getDialogConfiguration() {
    return this.cfgDialog;
  }
  
  private EventHandler getEventHandler() {
    if (this.eventHandler == null)
      this.eventHandler = new EventHandler(this); 
    return this.eventHandler;
  }
  
  /**
   * Places the tab pane in row 0 with 10-pixel insets on every side except the bottom, and the
   * button panel in row 1 with 5-pixel insets.
   */
  private JPanel getMainPane() {
    if (this.mainPanel == null) {
      MultiCellLayout layout = new MultiCellLayout();
      MultiCellConstraints constraints = new MultiCellConstraints();
      int x = 0;
      int y = 0;
      this.mainPanel = new JPanel();
      this.mainPanel.setName("MainPanel");
      layout.setDefaultInsets(new Insets(10, 10, 0, 10));
      layout.setHorizontalDocking(4);
      layout.setVerticalDocking(4);
      // mainPanel is already assigned at this point, so these getMainPane calls return it instead
      // of building the panel again.
      getMainPane().setLayout(layout);
      constraints.setHorizontalAlignment(4);
      constraints.setVerticalAlignment(4);
      constraints.setWidth(1);
      constraints.setHeight(1);
      constraints.setX(x);
      constraints.setY(y);
      getMainPane().add(getTabPane(), constraints);
      constraints.setInsets(new Insets(5, 5, 5, 5));
      constraints.setHorizontalAlignment(3);
      constraints.setVerticalAlignment(3);
      constraints.setY(++y);
      getMainPane().add(getButtonPanel(), constraints);
    } 
    return this.mainPanel;
  }
  
  public ConfigurationDialogDataValidation getOwnerInstance() {
    return this.owner;
  }
  
  public DataViewConfiguration getResult() {
    return getSelectedConfiguration();
  }
  
  private SystemHealthDataViewConfiguration getSelectedConfiguration() {
    return this.cfgDataView;
  }
  
  private TabHandler getTabHandler() {
    if (this.tabHandler == null)
      this.tabHandler = new TabHandler(); 
    return this.tabHandler;
  }
  
  /**
   * Editable categories get the Category, Counter, Threshold and Graphic panels, numbered 1 to 4.
   * Non-editable ones get the Name, Threshold and Graphic panels, numbered 1 to 3. Because
   * isEditable reads the map, any edited configuration must be stored before the first call.
   */
  private JTabbedPane getTabPane() {
    if (this.tabPane == null) {
      int tabIndex = 0;
      this.tabPane = new JTabbedPane();
      this.tabPane.setName("TabPane");
      this.tabPane.setPreferredSize(new Dimension(600, 450));
      this.tabPane.setSize(this.tabPane.getPreferredSize());
      if (isEditable()) {
        this.tabPane.add(new CategoryPanel(++tabIndex, this, getDialogConfiguration()));
        this.tabPane.add(new CounterPanel(++tabIndex, this, getDialogConfiguration()));
      } else {
        this.tabPane.add(new NamePanel(++tabIndex, this, getDialogConfiguration()));
      } 
      this.tabPane.add(new ThresholdPanel(++tabIndex, this, getDialogConfiguration()));
      this.tabPane.add(new GraphicPanel(++tabIndex, this, getDialogConfiguration()));
      // Only the first tab starts enabled; validateData unlocks the later ones as earlier tabs
      // become valid.
      for (int i = 0; i < this.tabPane.getTabCount(); i++)
        this.tabPane.setEnabledAt(i, (i == 0)); 
      this.tabPane.addChangeListener(getTabHandler());
    } 
    return this.tabPane;
  }
  
  private WindowHandler getWindowHandler() {
    if (this.windowHandler == null)
      this.windowHandler = new WindowHandler(this); 
    return this.windowHandler;
  }
  
  /**
   * Restores any saved bounds, builds the layout, and sizes the validation flags. It then sets the
   * initial button state through validateData(null) and picks the default button. Close operation
   * 0 is DO_NOTHING_ON_CLOSE, so closing goes only through the buttons and keys handled by
   * EventHandler.
   */
  private void initialize() {
    Rectangle dialogBounds = (Rectangle)PersistenceHandler.getPersistentObject("ExportDialog", "DialogBounds");
    setTitle("DataViewConfigurationDialog");
    setName(getTitle());
    setDefaultCloseOperation(0);
    setVisible(false);
    setResizable(false);
    addWindowListener(getWindowHandler());
    addKeyListener(getEventHandler());
    if (dialogBounds != null)
      setBounds(dialogBounds); 
    getContentPane().add(getMainPane(), "Center");
    pack();
    recalculateStates();
    validateData(null);
    assignDefaultButton();
  }
  
  /**
   * True only when flags exist and every one is set; a single false tab disables Finish.
   */
  private boolean isAllValid() {
    if (this.validationStates == null)
      return false; 
    for (int i = 0; i < this.validationStates.length; i++) {
      if (!this.validationStates[i])
        return false; 
    } 
    return true;
  }
  
  /**
   * True when no configuration is stored for the default's category, as for a new configuration.
   * Otherwise the stored configuration decides.
   */
  private boolean isEditable() {
    boolean result = true;
    String category = getDefaultConfiguration().getCategory();
    DataViewConfiguration cfg = (DataViewConfiguration)getAllConfigurations().get(category);
    if (cfg != null)
      result = cfg.isEditable(); 
    return result;
  }
  
  /**
   * The flag array is sized once, to the tab count at that time. With an empty map nothing is
   * recalculated, so every flag stays false until the panels validate. Every tab component must be
   * a PanelBase.
   */
  private void recalculateStates() {
    if (this.validationStates == null)
      this.validationStates = new boolean[getTabPane().getTabCount()]; 
    if (!getAllConfigurations().isEmpty())
      for (int i = 0; i < this.validationStates.length; i++) {
        PanelBase panelInstance = (PanelBase)getTabPane().getComponentAt(i);
        this.validationStates[i] = panelInstance.recalculateState();
      }  
  }
  
  /**
   * Each of the three loops advances its index only when it keeps an element, because a removal
   * shifts the later elements down. For example, with visibility [false, true], index 0 removes
   * the first element, index 0 then holds the visible one, and i becomes 1.
   */
  private void removeInvisibleViewElements(DataViewConfiguration cfg) {
    DataViewConfiguration.ViewElement ve = null;
    DataViewConfiguration.Collection coll = cfg.getCollection();
    DataViewConfiguration.Collection.MultipleRepetition mult = coll.getMultipleRepetition();
    DataViewConfiguration.Collection.SingleRepetition sing = coll.getSingleRepetition();
    int i = 0;
    while (i < cfg.getNumberOfViewElements()) {
      ve = cfg.getViewElementAt(i);
      if (!ve.isVisible()) {
        cfg.removeViewElement(ve);
        continue;
      } 
      i++;
    } 
    i = 0;
    while (i < mult.getNumberOfViewElements()) {
      ve = mult.getViewElementAt(i);
      if (!ve.isVisible()) {
        mult.removeViewElement(ve);
        continue;
      } 
      i++;
    } 
    i = 0;
    while (i < sing.getNumberOfViewElements()) {
      ve = sing.getViewElementAt(i);
      if (!ve.isVisible()) {
        sing.removeViewElement(ve);
        continue;
      } 
      i++;
    } 
  }
  
  /**
   * Forwards the value to the first ThresholdPanel found among the tabs; it does nothing if there
   * is none.
   */
  public void setDynamicThreshold(double dyaThresh) {
    for (int i = 0; i < getTabPane().getTabCount(); i++) {
      Component c = getTabPane().getComponentAt(i);
      if (c instanceof ThresholdPanel) {
        ((ThresholdPanel)c).setDynamicThreshold(dyaThresh);
        break;
      } 
    } 
  }
  
  /**
   * The help ID replaces the component name that initialize derived from the title.
   */
  public void setHelpID(String helpId) {
    setName(helpId);
  }
  
  /**
   * Acts only when a selection already exists or the default has a non-empty name, so the default
   * name must not be null. A category not yet in the map gets a new entry with the scale shown. An
   * existing entry is reused and receives the edited name, selection and symbol name.
   */
  public void setSelectedConfiguration() {
    if (this.cfgDataView != null || getDefaultConfiguration().getName().length() != 0) {
      String category = getDefaultConfiguration().getCategory();
      SystemHealthDataViewConfiguration cfg = (SystemHealthDataViewConfiguration)getAllConfigurations().get(category);
      if (cfg == null) {
        this.cfgDataView = new SystemHealthDataViewConfiguration();
        this.cfgDataView.setName(getDefaultConfiguration().getName());
        this.cfgDataView.setCategory(getDefaultConfiguration().getCategory());
        this.cfgDataView.setSelected(getDefaultConfiguration().getSelected());
        this.cfgDataView.setShowScale(true);
        getAllConfigurations().put(this.cfgDataView.getCategory(), this.cfgDataView);
      } else {
        this.cfgDataView = cfg;
        this.cfgDataView.setName(getDefaultConfiguration().getName());
        this.cfgDataView.setSelected(getDefaultConfiguration().getSelected());
        this.cfgDataView.setStatisticsSymbname(getDefaultConfiguration().getStatisticsSymbname());
      } 
      // The map is no longer empty, so every panel's state can now be recalculated.
      recalculateStates();
    } 
  }
  
  /**
   * Applies the same visibility to the top-level, multiple-repetition and single-repetition view
   * elements.
   */
  private void setViewElementsVisible(DataViewConfiguration cfg, boolean isVisible) {
    DataViewConfiguration.Collection coll = cfg.getCollection();
    DataViewConfiguration.Collection.MultipleRepetition mult = coll.getMultipleRepetition();
    DataViewConfiguration.Collection.SingleRepetition sing = coll.getSingleRepetition();
    for (int i = 0; i < cfg.getNumberOfViewElements(); i++) {
      DataViewConfiguration.ViewElement vw = cfg.getViewElementAt(i);
      vw.setVisible(isVisible);
    } 
    for (int j = 0; j < mult.getNumberOfViewElements(); j++) {
      DataViewConfiguration.ViewElement vw = mult.getViewElementAt(j);
      vw.setVisible(isVisible);
    } 
    for (int k = 0; k < sing.getNumberOfViewElements(); k++) {
      DataViewConfiguration.ViewElement vw = sing.getViewElementAt(k);
      vw.setVisible(isVisible);
    } 
  }
  
  /**
   * Writes the bounds under the same module and key that initialize reads back.
   */
  private void storeDialogSettings() {
    PersistenceHandler.setPersistentObject("ExportDialog", "DialogBounds", getBounds());
  }
  
  /**
   * With a null panel it sets the start state: Back hidden, Next shown but disabled, Finish
   * disabled. Otherwise it records the panel's validity at that panel's own tab index. The button
   * state, though, follows the currently selected tab.
   */
  public void validateData(PanelBase panelInstance) {
    if (panelInstance != null) {
      int maxTabs = getTabPane().getTabCount();
      int lastValid = getTabPane().getSelectedIndex();
      int tabToValidate = getTabPane().indexOfComponent(panelInstance);
      boolean thisValid = panelInstance.validateData();
      if (this.validationStates != null) {
        boolean anteriorOK = true;
        // A panel nested inside a tab is not itself a tab component, so the index of its parent is
        // used instead.
        if (tabToValidate < 0) {
          Component comp = panelInstance.getParent();
          if (comp.getParent() != null)
            tabToValidate = getTabPane().indexOfComponent(comp); 
        } 
        this.validationStates[tabToValidate] = thisValid;
        // Tab i+1 is enabled only if tabs 0 to i are all valid. For example, flags [true, false,
        // true, true] enable tab 1 and disable tabs 2 and 3.
        for (int i = 0; i < this.validationStates.length - 1; i++) {
          anteriorOK &= this.validationStates[i];
          getTabPane().setEnabledAt(i + 1, anteriorOK);
        } 
      } 
      getBtnBack().setVisible((lastValid > 0));
      getBtnBack().setEnabled((lastValid > 0));
      getBtnNext().setVisible((lastValid < maxTabs - 1));
      // Next requires the selected tab to be valid and not the last one.
      getBtnNext().setEnabled((this.validationStates[lastValid] && lastValid < maxTabs - 1));
      boolean everyThingOK = isAllValid();
      getBtnFinish().setEnabled(everyThingOK);
    } else {
      getBtnBack().setVisible(false);
      getBtnBack().setEnabled(false);
      getBtnNext().setVisible(true);
      getBtnNext().setEnabled(false);
      getBtnFinish().setEnabled(false);
    } 
  }
  
  /**
   * Every tab switch revalidates the newly selected panel, which refreshes the buttons and the
   * default button.
   */
  private class TabHandler implements ChangeListener {
    private TabHandler() {}
    
    public void stateChanged(ChangeEvent evt) {
      if (evt.getSource() == ConfigurationDialog.this.getTabPane()) {
        PanelBase pszPanel = (PanelBase)ConfigurationDialog.this.getTabPane().getSelectedComponent();
        ConfigurationDialog.this.validateData(pszPanel);
        ConfigurationDialog.this.assignDefaultButton();
      } 
    }
  }
  
  /**
   * windowClosed fires only after a real dispose, so the bounds are not saved when the owner
   * vetoes closing.
   */
  private static class WindowHandler extends WindowAdapter {
    private final ConfigurationDialog dialog;
    
    private WindowHandler(ConfigurationDialog dialog) {
      this.dialog = dialog;
    }
    
    @Override
    public void windowClosed(WindowEvent evt) {
      this.dialog.storeDialogSettings();
    }
  }
  
  /**
   * Serves both as the action listener of all five buttons and as the key listener on the dialog
   * itself.
   */
  private static class EventHandler extends KeyAdapter implements ActionListener {
    private final ConfigurationDialog dialog;
    
    private EventHandler(ConfigurationDialog dialog) {
      this.dialog = dialog;
    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
      if (evt.getSource() == this.dialog.getBtnBack()) {
        onBack();
      } else if (evt.getSource() == this.dialog.getBtnNext()) {
        onNext();
      } else if (evt.getSource() == this.dialog.getBtnFinish()) {
        onFinish();
      } else if (evt.getSource() == this.dialog.getBtnCancel()) {
        onCancel();
      } else if (evt.getSource() == this.dialog.getBtnHelp()) {
        onHelp();
      } 
    }
    
    @Override
    public void keyPressed(KeyEvent evt) {
      // Key codes 27 and 112 are VK_ESCAPE and VK_F1.
      if (evt.getKeyCode() == 27) {
        onCancel();
      } else if (evt.getKeyCode() == 112) {
        onHelp();
      } 
    }
    
    /**
     * Clears the result before disposing, so getResult returns null even if the owner vetoes the
     * close.
     */
    private void onCancel() {
      this.dialog.cfgDataView = null;
      this.dialog.dispose();
    }
    
    /**
     * Only changes the selected tab; TabHandler then revalidates the panel and updates the
     * buttons.
     */
    private void onBack() {
      int lastValid = this.dialog.getTabPane().getSelectedIndex();
      if (lastValid > 0)
        this.dialog.getTabPane().setSelectedIndex(lastValid - 1); 
    }
    
    private void onNext() {
      int lastValid = this.dialog.getTabPane().getSelectedIndex();
      if (lastValid < this.dialog.getTabPane().getTabCount() - 1)
        this.dialog.getTabPane().setSelectedIndex(lastValid + 1); 
    }
    
    /**
     * Every panel commits its data in tab order before the invisible view elements are stripped
     * from the selected configuration.
     */
    private void onFinish() {
      PanelBase pszPanel = null;
      for (int i = 0; i < this.dialog.getTabPane().getTabCount(); i++) {
        pszPanel = (PanelBase)this.dialog.getTabPane().getComponentAt(i);
        pszPanel.acceptData();
      } 
      this.dialog.removeInvisibleViewElements(this.dialog.getSelectedConfiguration());
      this.dialog.dispose();
    }
    
    /**
     * Any exception from getPanelHelp is caught and ignored, leaving the dialog as it was.
     */
    private void onHelp() {
      try {
        this.dialog.getPanelHelp();
      } catch (Exception e) {}
    }
  }
}
