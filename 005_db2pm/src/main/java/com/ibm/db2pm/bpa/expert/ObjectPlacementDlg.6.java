package com.ibm.db2pm.bpa.expert;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.bpa.parser.ChartDefinition;
import com.ibm.db2pm.bpa.parser.ChartParser;
import com.ibm.db2pm.bpa.parser.DB2Record;
import com.ibm.db2pm.services.gui.engine.LayoutEngine;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderRenderer;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

public final class ObjectPlacementDlg extends JDialog implements ActionListener, ResultDispatcher, KeyListener
{

  /**
   * Starts true and is overwritten from persistence when the checkbox is first built.
   */
  boolean displayActiveObjectsOnly = true;

  TreeMap treeMapSystem = null;
  TreeMap treeMapObjects = null;

  Root xmlRoot = null;
  private static String XML_CONFIG_NODE_NAME = "ObjectPlacementConfigs";
  private static String XML_BPD_INFO_REFERENCE = "BpdInfoForSelectPattern";

  static ResourceBundle resNLSB1 = ResourceBundle
      .getBundle("com.ibm.db2pm.services.nls.NLSB1");

  private DefaultListModel defaultListModelForUserDefined = null;

  private JPanel panelPatternSelect = null;
  private JScrollPane scrollPanePanelForInformationStripes = null;
  private JRadioButton radioButtonRecommanded = null;
  private JRadioButton radioButtonUserDefined = null;
  private JList listUserDefined = null;
  private JScrollPane scrollPaneForListUserDefined = null;
  private JPanel panelPattern = null;
  private JScrollPane scrollPaneForPatternTable = null;
  private JPanel panelReorganizePlacement = null;
  private JScrollPane scrollPaneForReorganizePlacementTable = null;
  private JCheckBox checkBoxPlaceDisplayOnlyActiveObjects = null;
  private JPanel panelCharacteristics = null;
  private JScrollPane scrollPaneForCharacteristicsTable = null;

  private SimpleTableModel modelCharacteristicsTable = null;
  private JTable characteristicsTable = null;
  private TableColumn[] tableColumnsCharacteristics = null;

  /**
   * Rows are {column index, preferred width}. Columns without a row keep the width JTable gives
   * them.
   */
  private static final int[][] TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS = new int[0][];

  /**
   * This method initializes panelCharacteristics
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPanelCharacteristics()
  {
    // Built once. If an exception interrupts construction, the field is already non-null, so later
    // calls return the partly filled panel without retrying. The same holds for the other lazy
    // getters here.
    if (panelCharacteristics == null)
    {
      try
      {
        panelCharacteristics = new JPanel();
        panelCharacteristics.setName("PageCharacteristics");
        // With a null layout each child keeps its own bounds; the panel does not size or place it.
        panelCharacteristics.setLayout(null);

        // Each getter is called twice in one statement. This relies on the getters returning the
        // same cached instance every time.
        panelCharacteristics.add(getLabelInstructionCharacteristics(),
            getLabelInstructionCharacteristics().getName());
        panelCharacteristics.add(getLabelTotalSizes(), getLabelTotalSizes().getName());
        panelCharacteristics.add(getLabelPlanned(), getLabelPlanned().getName());
        panelCharacteristics.add(getTextFieldPlannedBufferPoolStorage(),
            getTextFieldPlannedBufferPoolStorage().getName());
        panelCharacteristics.add(getLabelCurrent(), getLabelCurrent().getName());
        panelCharacteristics.add(getTextFieldCurrentBufferPoolStorage(),
            getTextFieldCurrentBufferPoolStorage().getName());

        panelCharacteristics.add(getTableCharacteristics(), getTableCharacteristics().getName());
        panelCharacteristics.add(getScrollPaneForCharacteristicsTable(),
            getScrollPaneForCharacteristicsTable().getName());

        panelCharacteristics.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

      }
      catch (Throwable exception)
      {
        handleException(exception);
      }
    }
    return panelCharacteristics;
  }

  /**
   * This method initializes panelPattern
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPanelPattern()
  {
    if (panelPattern == null)
    {
      try
      {
        panelPattern = new JPanel();
        panelPattern.setName("PagePattern");
        panelPattern.setLayout(null);

        panelPattern.add(getLabelInstructionPattern(), getLabelInstructionPattern().getName());
        panelPattern.add(getLabelPatternFileDescription(), getLabelPatternFileDescription().getName());
        panelPattern.add(getLabelPatternFile(), getLabelPatternFile().getName());
        panelPattern.add(getButtonSaveAsPatternFile(), getButtonSaveAsPatternFile().getName());
        panelPattern.add(getTablePattern(), getTablePattern().getName());
        panelPattern.add(getScrollPaneForPatternTable(), getScrollPaneForPatternTable().getName());
        panelPattern.add(getButtonAddPatternEntry(), getButtonAddPatternEntry().getName());
        panelPattern.add(getButtonRemovePatternEntry(), getButtonRemovePatternEntry().getName());
        panelPattern.add(getButtonMoveUpPatternEntry(), getButtonMoveUpPatternEntry().getName());
        panelPattern.add(getButtonMoveDownPatternEntry(), getButtonMoveDownPatternEntry().getName());
        panelPattern.add(getCheckBoxPlaceInactiveObjects(), getCheckBoxPlaceInactiveObjects().getName());
        panelPattern.add(getLabelHintCatalogObjects(), getLabelHintCatalogObjects().getName());

        panelPattern.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
      }
      catch (Throwable exception)
      {
        handleException(exception);
      }
    }
    return panelPattern;
  }

  /**
   * This method initializes panelPattern select
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPanelPatternSelect()
  {
    if (panelPatternSelect == null)
    {
      try
      {
        panelPatternSelect = new JPanel();
        panelPatternSelect.setName("PagePatternSelect");
        panelPatternSelect.setLayout(null);

        panelPatternSelect.add(getLabelInstructionPatternSelection(),
            getLabelInstructionPatternSelection().getName());
        // Both instruction labels point at the recommended radio button, so their mnemonics move
        // focus there.
        getLabelInstructionPatternSelection().setLabelFor(getRadioButtonRecommended());

        panelPatternSelect.add(getLabelPatternFileSelection(), getLabelPatternFileSelection().getName());
        getLabelPatternFileSelection().setLabelFor(getRadioButtonRecommended());
        panelPatternSelect.add(getRadioButtonRecommended(), getRadioButtonRecommended().getName());

        panelPatternSelect.add(getListRecommended(), getListRecommended().getName());
        panelPatternSelect.add(getRadioButtonUserDefined(), getRadioButtonUserDefined().getName());
        panelPatternSelect.add(getScrollPaneForListUserDefined(), getScrollPaneForListUserDefined().getName());
        panelPatternSelect.add(getButtonOpenAnotherPatternFile(), getButtonOpenAnotherPatternFile().getName());
        panelPatternSelect.add(getLabelBufferPoolDataInformation(),
            getLabelBufferPoolDataInformation().getName());
        panelPatternSelect.add(getLabelTotalBufferPoolSize(), getLabelTotalBufferPoolSize().getName());
        panelPatternSelect.add(getTextFieldTotalBufferPoolSize(), getTextFieldTotalBufferPoolSize().getName());
        panelPatternSelect.add(getLabelTotalHiperPoolSize(), getLabelTotalHiperPoolSize().getName());
        panelPatternSelect.add(getTextFieldTotalHiperPoolSize(), getTextFieldTotalHiperPoolSize().getName());
        panelPatternSelect.add(getButtonApplyTotalBufferAndHiperPoolSizes(),
            getButtonApplyTotalBufferAndHiperPoolSizes().getName());
        panelPatternSelect.add(getScrollPanePanelForInformationStripes(),
            getScrollPanePanelForInformationStripes().getName());

        panelPatternSelect.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

        // tabstops
        getButtonGroupForRadioButtons();
        // The focus chain ends at the information pane and wraps back to the recommended radio
        // button, forming a closed tab cycle on this page.
        getRadioButtonRecommended().setNextFocusableComponent(getListRecommended());
        getListRecommended().setNextFocusableComponent(getRadioButtonUserDefined());
        getRadioButtonUserDefined().setNextFocusableComponent(getListUserDefined());
        getListUserDefined().setNextFocusableComponent(getButtonOpenAnotherPatternFile());
        getButtonOpenAnotherPatternFile().setNextFocusableComponent(getTextFieldTotalBufferPoolSize());
        getTextFieldTotalBufferPoolSize().setNextFocusableComponent(getTextFieldTotalHiperPoolSize());
        getTextFieldTotalHiperPoolSize().setNextFocusableComponent(getButtonApplyTotalBufferAndHiperPoolSizes());
        getButtonApplyTotalBufferAndHiperPoolSizes().setNextFocusableComponent(
            getScrollPanePanelForInformationStripes());
        getScrollPanePanelForInformationStripes().setNextFocusableComponent(getRadioButtonRecommended());

      }
      catch (Throwable exception)
      {
        handleException(exception);
      }
    }
    return panelPatternSelect;
  }

  /**
   * This method initializes panelReorganize placement
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPanelReorganizePlacement()
  {
    if (panelReorganizePlacement == null)
    {
      try
      {
        panelReorganizePlacement = new JPanel();
        panelReorganizePlacement.setName("PageReorganizePlacement");
        panelReorganizePlacement.setLayout(null);

        panelReorganizePlacement.add(getLabelInstructionReorganizePlacement(),
            getLabelInstructionReorganizePlacement().getName());
        panelReorganizePlacement.add(getButtonResetSelected(), getButtonResetSelected().getName());
        panelReorganizePlacement.add(getButtonResetAll(), getButtonResetAll().getName());
        panelReorganizePlacement.add(getScrollPaneForReorganizePlacementTable(),
            getScrollPaneForReorganizePlacementTable().getName());
        panelReorganizePlacement.add(getCheckBoxDisplayOnlyActiveObjects(), getCheckBoxDisplayOnlyActiveObjects()
            .getName());

        panelReorganizePlacement.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
      }
      catch (Throwable exception)
      {
        handleException(exception);
      }
    }
    return panelReorganizePlacement;
  }

  /**
   * This method initializes checkBoxDisplayOnlyActiveObjects
   * 
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getCheckBoxDisplayOnlyActiveObjects()
  {
    if (checkBoxPlaceDisplayOnlyActiveObjects == null)
    {
      try
      {
        checkBoxPlaceDisplayOnlyActiveObjects = new JCheckBox();
        checkBoxPlaceDisplayOnlyActiveObjects.setName("PlaceDisplayOnlyActiveObjectsToo");
        checkBoxPlaceDisplayOnlyActiveObjects.setText(resNLSB1.getString("BPA_OPL_CHECKBOX_ACTIVE_OBJECTS"));
        checkBoxPlaceDisplayOnlyActiveObjects.setToolTipText(resNLSB1
            .getString("BPA_OPL_CHECKBOX_ACTIVE_OBJECTS_TOOLTIP"));
        checkBoxPlaceDisplayOnlyActiveObjects.setActionCommand("Object-Placement-Active-Only-Toggle");
        checkBoxPlaceDisplayOnlyActiveObjects.addActionListener(this);
        checkBoxPlaceDisplayOnlyActiveObjects.setMnemonic(KeyEvent.VK_D);

        // get flag from persistence handler
        Object displayActiveObjectsOnlyObject = PersistenceHandler.getPersistentObject(
            "BPA", "DISPLAY_ACTIVE_OBJECTS_ONLY");
        // Anything other than a stored Boolean, including a missing entry, falls back to showing
        // active objects only.
        if (displayActiveObjectsOnlyObject != null && displayActiveObjectsOnlyObject instanceof Boolean)
        {
          displayActiveObjectsOnly = ((Boolean) displayActiveObjectsOnlyObject).booleanValue();

        }
        else
        {
          // failed to read from persistence
          displayActiveObjectsOnly = true;
        }
        // Always display only active objects if there are more than 5000 objects
        if (treeMapObjects.size() > 5000)
        {
          displayActiveObjectsOnly = true;
        }
        checkBoxPlaceDisplayOnlyActiveObjects.setSelected(displayActiveObjectsOnly);

      }
      catch (Throwable exception)
      {
        handleException(exception);
      }
    }
    return checkBoxPlaceDisplayOnlyActiveObjects;
  }

  /**
   * This method initializes radioButtonRecommended
   * 
   * @return javax.swing.JRadioButton
   */
  private JRadioButton getRadioButtonRecommended()
  {
    if (radioButtonRecommanded == null)
    {
      try
      {
        radioButtonRecommanded = new JRadioButton();
        radioButtonRecommanded.setName("Recommended");
        radioButtonRecommanded.setText(resNLSB1.getString("BPA_OPL_SELECT_RECOMMENDED_PATTERN"));
        radioButtonRecommanded.addActionListener(this);
        radioButtonRecommanded.setMnemonic(KeyEvent.VK_R);
        // The recommended pattern is the initial choice. The user-defined button starts
        // unselected.
        radioButtonRecommanded.setSelected(true);
      }
      catch (Throwable exception)
      {
        handleException(exception);
      }
    }
    return radioButtonRecommanded;
  }

  /**
   * This method initializes radioButtonUserDefined
   * 
   * @return javax.swing.JRadioButton
   */
  private JRadioButton getRadioButtonUserDefined()
  {
    if (radioButtonUserDefined == null)
    {
      try
      {
        radioButtonUserDefined = new JRadioButton();
        radioButtonUserDefined.setName("User-defined");
        radioButtonUserDefined.setText(resNLSB1.getString("BPA_OPL_SELECT_USERDEFINED_PATTERN"));
        radioButtonUserDefined.addActionListener(this);
        radioButtonUserDefined.setMnemonic(KeyEvent.VK_U);
      }
      catch (Throwable exception)
      {
        handleException(exception);
      }
    }
    return radioButtonUserDefined;
  }

  /**
   * This method initializes scrollPaneForCharacteristicsTable
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getScrollPaneForCharacteristicsTable()
  {
    if (scrollPaneForCharacteristicsTable == null)
    {
      try
      {
        scrollPaneForCharacteristicsTable = new JScrollPane();
        scrollPaneForCharacteristicsTable.setName("JScrollPane1");
        scrollPaneForCharacteristicsTable.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPaneForCharacteristicsTable.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        // The field is already assigned, so this getter call returns the pane just created instead
        // of building another.
        getScrollPaneForCharacteristicsTable().setViewportView(getTableCharacteristics());
      }
      catch (java.lang.Throwable exception)
      {
        // error handling
        handleException(exception);
      }
    }
    return scrollPaneForCharacteristicsTable;
  }

  /**
   * This method initializes listUserDefined and its scroll pane
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getScrollPaneForListUserDefined()
  {
    // The list and its scroll pane are created separately. The scroll pane part is outside the try
    // block, so its exceptions go to the caller and not to handleException.
    if (listUserDefined == null)
    {
      try
      {
        defaultListModelForUserDefined = new DefaultListModel<>();
        listUserDefined = new JList<>(defaultListModelForUserDefined);
        // At most one user-defined pattern can be selected at a time.
        listUserDefined.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listUserDefined.setName("List User Defined");
      }
      catch (java.lang.Throwable exception)
      {
        // error handling
        handleException(exception);
      }
    }
    // scroll pane for list
    if (scrollPaneForListUserDefined == null)
    {
      scrollPaneForListUserDefined = new JScrollPane(listUserDefined);
      scrollPaneForListUserDefined.setViewportView(listUserDefined);

      // double buffering
      listUserDefined.setDoubleBuffered(true);
      scrollPaneForListUserDefined.setDoubleBuffered(true);

    }
    return scrollPaneForListUserDefined;
  }

  /**
   * This method initializes scrollPaneForPatternTable
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getScrollPaneForPatternTable()
  {
    if (scrollPaneForPatternTable == null)
    {
      try
      {
        scrollPaneForPatternTable = new JScrollPane();
        scrollPaneForPatternTable.setName("JScrollPane1");
        scrollPaneForPatternTable.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPaneForPatternTable.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        getScrollPaneForPatternTable().setViewportView(getTablePattern());
        // This overrides the ALWAYS policy set two lines earlier; the pattern table never scrolls
        // horizontally.
        getScrollPaneForPatternTable().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      }
      catch (java.lang.Throwable exception)
      {
        // error handling
        handleException(exception);
      }
    }
    return scrollPaneForPatternTable;
  }

  /**
   * This method initializes scrollPaneForReorganizePlacementTable
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getScrollPaneForReorganizePlacementTable()
  {
    if (scrollPaneForReorganizePlacementTable == null)
    {
      try
      {
        scrollPaneForReorganizePlacementTable = new JScrollPane();
        scrollPaneForReorganizePlacementTable.setName("Scroll Pane for Reorganize Objects Table");
        scrollPaneForReorganizePlacementTable.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPaneForReorganizePlacementTable.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        getScrollPaneForReorganizePlacementTable().setViewportView(getTableReorganizePlacement());
      }
      catch (java.lang.Throwable exception)
      {
        // error handling
        handleException(exception);
      }
    }
    return scrollPaneForReorganizePlacementTable;
  }

  /**
   * This method initializes scrollPanePanelForInformationStripes
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getScrollPanePanelForInformationStripes()
  {
    // Every early exit below returns a fresh, uncached empty pane and leaves the field null. A
    // later call, made once xmlRoot and treeMapSystem are set, still builds the real information
    // pane.
    if (scrollPanePanelForInformationStripes == null)
    {
      if (xmlRoot == null)
      {
        // no configuration so far
        // return an empty scroll pane
        return new JScrollPane();
      }

      // Only the first ObjectPlacementConfigs node is used, and inside it only the first
      // BpdInfoForSelectPattern node.
      ListIterator<?> xmlConfigNodes = xmlRoot.getElementsByTagName(XML_CONFIG_NODE_NAME);
      if (!xmlConfigNodes.hasNext())
      {
        return new JScrollPane();
      }
      Element xmlConfig = (Element) xmlConfigNodes.next();
      ListIterator<?> xmlInfoNodes = xmlConfig.getElementsByTagName(XML_BPD_INFO_REFERENCE);
      if (!xmlInfoNodes.hasNext())
      {
        return new JScrollPane();
      }
      Element xmlInfo = (Element) xmlInfoNodes.next();

      if (treeMapSystem == null)
      {
        // no data so far
        // return an empty scroll pane
        return new JScrollPane();
      }
      LayoutEngine layoutEngine = new LayoutEngine(null, null);
      layoutEngine.setVersion(Integer.MAX_VALUE);

      // only the first record is used
      Iterator<?> treeIterator = treeMapSystem.values().iterator();
      if (!treeIterator.hasNext())
      {
        return new JScrollPane();
      }
      DB2Record db2Record = (DB2Record) treeIterator.next();
      // collect the values of the record into a HashMap
      HashMap mapValues = BpaMainFrame.calculateHashmap(new ChartParser().getChartDefinition(xmlInfo,
          "OBJECT-PLACEMENT", "BPD-INFO_PANEL", "PMCounter", "symbName", "label",
          ChartDefinition.CHART_TYPE_TABLE), db2Record);
      ListIterator<?> xmlPages = xmlInfo.getElementsByTagName("PMPage");
      int counter = 0;

      // Each PMPage is laid out into a new scroll pane that replaces the field. The pane from the
      // last page is the one returned.
      while (xmlPages.hasNext())
      {
        Element xmlElement = (Element) xmlPages.next();
        layoutEngine.setNextFocusableComponent(getRadioButtonRecommended());
        try
        {
          scrollPanePanelForInformationStripes = (JScrollPane) layoutEngine.layoutNode(xmlElement);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        // Only direct children of the page panel are scanned. This assumes layoutNode returns a
        // JScrollPane whose view is a JPanel; otherwise the casts throw.
        Component[] components = ((JPanel) scrollPanePanelForInformationStripes.getViewport().getView()).getComponents();

        for (int componentIndex = 0; componentIndex < components.length; ++componentIndex)
        {
          Component component = components[componentIndex];

          if (component instanceof CounterValue)
          {
            ++counter;
            // get correct value from mapValues
            Object objectForTheStripes = mapValues.get(component.getName());

            // A counter with no value in the map keeps whatever the layout engine gave it. Found
            // values are trimmed before display.
            if (objectForTheStripes != null)
            {
              ((CounterValue) component).setData(objectForTheStripes.toString().trim());
            }
          }
        }
        mapValues = null;
      }

      // set the name for the current page
      scrollPanePanelForInformationStripes.setName("BPD FILE INFORMATION");

    }
    return scrollPanePanelForInformationStripes;
  }

  /**
   * This method initializes table of characteristics
   * 
   * @return JTable
   */
  private JTable getTableCharacteristics()
  {
    if (characteristicsTable == null)
    {
      try
      {
        if (tableColumnsCharacteristics == null)
        {
          tableColumnsCharacteristics = getTableColumnsCharacteristics();
        }

        // SimpleTableModel
        modelCharacteristicsTable = new SimpleTableModel()
        {
          /**
           * This method returns a boolean - is the cell at row, column editable ?
           * 
           * @param paramRow
           *          int - row to check
           * @param paramColumn
           *          int column to check
           * @return boolean - is it ?
           */
          public boolean isCellEditable(int paramRow, int paramColumn)
          {
            // only the first row of columns 1 and 2 is editable
            if (paramColumn == 1)
            {
              if (paramRow == 0)
              {
                return true;
              }
              return false;
            }
            if (paramColumn == 2)
            {
              if (paramRow == 0)
              {
                return true;
              }
              return false;
            }

            return false;
          }
        };

        // set the columns for this model
        modelCharacteristicsTable.addColumn(tableColumnsCharacteristics);

        // table
        characteristicsTable = new JTable();

        // set the model for the table
        characteristicsTable.setAutoCreateColumnsFromModel(true);
        characteristicsTable.setModel(modelCharacteristicsTable);

        // set sorting features
        modelCharacteristicsTable.setSortTable(characteristicsTable);
        modelCharacteristicsTable.setSortHeader(new SortedTableHeaderRenderer(characteristicsTable));

        // column identifier - needed to take size and position of column
        modelCharacteristicsTable.setColumnIdentifiers(tableColumnsCharacteristics);

        // set the table sortable
        modelCharacteristicsTable.setSortable(true);
        // With auto-create on, setModel rebuilds the table columns from the model. Setting the
        // model again after the identifiers and sorting are configured gives columns that reflect
        // them.
        characteristicsTable.setModel(modelCharacteristicsTable);
        // add a table model listener
        characteristicsTable.getModel().addTableModelListener(new TableModelListener()
        {
          public void tableChanged(TableModelEvent e)
          {
            onTableCharacteristicsChanged(e);
          }
        });
        // allow multiple interval selection
        characteristicsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        characteristicsTable.setName("ScrollPaneTable Characteristics");

        // bind table to scroll pane
        getScrollPaneForCharacteristicsTable().setColumnHeaderView(characteristicsTable.getTableHeader());
        // characteristicsTable is already assigned at this point. If the call above creates the
        // scroll pane, that getter's own call back into getTableCharacteristics returns this table
        // rather than recursing. Horizontal scrolling ends up off even though the scroll pane
        // getter asks for it always.
        getScrollPaneForCharacteristicsTable().setHorizontalScrollBarPolicy(
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        modelCharacteristicsTable.resetTableHeaderRenderer();

        // set property of table
        for (int index = 0; index < TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS.length; index++)
        {
          // Each row of the width table is {column index, width}. The index must name an existing
          // column, because getColumn throws for an out-of-range index rather than returning null.
          if (characteristicsTable.getColumnModel().getColumn(TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS[index][0]) != null)
          {
            characteristicsTable.getColumnModel().getColumn(
                TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS[index][0]).setPreferredWidth(
                TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS[index][1]);
            characteristicsTable.getColumnModel().getColumn(TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS[index][0]).setWidth(
                TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS[index][1]);

          }
        }

        // get settings from persistence handler
        Object settings = PersistenceHandler.getPersistentObject("BPA.OBJECT-PLACEMENT", "TABLESETTINGS-CHA");
        // set the settings to table
        if (settings != null)
        {
          modelCharacteristicsTable.setTableSettings(settings);
        }

      }
      catch (java.lang.Throwable exception)
      {
        handleException(exception);
      }
    }
    return characteristicsTable;
  }
}
