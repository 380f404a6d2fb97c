/*
 * Swing panel of a configuration dialog that edits the thresholds of a data view configuration:
 * one global threshold, set by a static or a dynamic scale, plus a scrollable list of single
 * thresholds for display type 1. refreshDisplay copies the configuration into the widgets and
 * picks which of them are visible and enabled from the display type and the threshold unit.
 * acceptData writes the widgets back. Each widget is built lazily by its getter, so the first call
 * creates and wires it. The field nGlobalThresholdSeconds holds the global value times its unit
 * multiplier; value changes and radio switches compare against it to enable the adjust button,
 * whose action rescales all single thresholds by the ratio of the new value to that recorded one.
 */
package com.ibm.db2pm.health.configurationdialog;

import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

class ThresholdPanel extends PanelBase
{
  /**
   * Loaded once when the class is initialised; every label text below is looked up here, and a
   * missing key throws MissingResourceException when the widget is first built.
   */
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

  private JLabel lblTitle = null;
  private JPanel pnlGlobalThreshold = null;
  private JLabel lblSingleThresholds = null;
  private JRadioButton rbStaticScale = null;
  private JRadioButton rbDynamicScale = null;
  private ButtonGroup bgScaleButtons = null;
  private JButton btnAdjustThresholds = null;
  private CounterConfigurator.ThresholdControl ctrlGlobalThreshold = null;
  private CounterConfigurator ctrlSingleThresholds = null;
  private JComponent scrlSingleThresholds = null;
  private EventHandler eventHandler = null;
  private boolean bSelectionChangePossible = true;
  /**
   * -1 means nothing has been recorded yet; refreshDisplay fills it only while it is zero or
   * below, and the adjust action overwrites it.
   */
  private int nGlobalThresholdSeconds = -1;
  private int nGlobalThresholdUnit = 33;


protected ThresholdPanel(int newCategoryIndex, ConfigurationDialogManager newParent,
  DataViewDialogConfiguration newPanelConfig)
{
  // initialize runs right after the base constructor, so the whole layout exists before any
  // refresh or accept, and the parent must already report its available size.
  super(newCategoryIndex, newParent, newPanelConfig);
  initialize();
}
/**
 * accept the ui data
 */
protected void acceptData()
{
  // With no configuration attached, nothing is written back.
  if(getDataViewConfiguration() != null)
  {
    boolean bDynamicScale = getRbDynamicScale().isSelected();
    int nDisplayType = getDataViewConfiguration().getDisplayType();
    int nValue = getCtrlGlobalThreshold().getData().getValue();
    int nUnit = getCtrlGlobalThreshold().getData().getUnit();
    // Display types 0 and 1 take the scale chosen by the radio buttons; type 2 always stores the
    // fixed triple 100, unit 33, type 22; any other type throws.
    switch(nDisplayType)
    {
      case 0:
      case 1:
        if (bDynamicScale)
        {
          // In dynamic mode only the type and the value 30 are stored; the stored unit keeps
          // whatever it held before.
          getDataViewConfiguration().getThreshold().setType(23);
          getDataViewConfiguration().getThreshold().setValue(30);
        }
        else
        {
          // In static mode the value and unit typed into the global control are stored with type
          // 21.
          getDataViewConfiguration().getThreshold().setValue(nValue);
          getDataViewConfiguration().getThreshold().setUnit(nUnit);
          getDataViewConfiguration().getThreshold().setType(21);
        }
        // Single thresholds are visible only for display type 1, so only then are they pushed back
        // into the configuration.
        if(getDataViewConfiguration().getDisplayType() == 1)
          getCtrlSingleThresholds().acceptData();
        break;
      case 2:
        getDataViewConfiguration().getThreshold().setValue(100);
        getDataViewConfiguration().getThreshold().setUnit(33);
        getDataViewConfiguration().getThreshold().setType(22);
        break;
      default:
        throw new IllegalArgumentException("Invalid displaytype, use constants only ! ");
    }

    // Remembers the last accepted unit other than 33; with display type 2 the control shows unit
    // 33, so the remembered unit is left unchanged.
    if (nUnit != 33)
    {
      nGlobalThresholdUnit = nUnit;
    }
  }
}

protected void adjustThresholdValues(ArrayList alViewElements)
{
  // Looks up the dialog's category entry for the configuration's category, so each view element
  // can be checked against its definition by name.
  String strCategoryName = getDataViewConfiguration().getCategory();
  DataViewDialogConfiguration.Category catCategory = getPanelConfiguration().getCategory(strCategoryName);
  DataViewConfiguration.ViewElement veViewElement;
  DataViewConfiguration.Threshold thThreshold;

  for(int nCount=0; nCount < alViewElements.size(); nCount++)
  {
    veViewElement = (DataViewConfiguration.ViewElement)alViewElements.get(nCount);
    // Elements with no matching entry in the category, or whose entry is not flagged as percent,
    // are left untouched.
    if(catCategory.getViewElement(veViewElement.getName()) != null &&
      catCategory.getViewElement(veViewElement.getName()).isPercent())
    {
      thThreshold = veViewElement.getThreshold();
      // A flagged element whose threshold is in any unit other than 33 is reset in place to value
      // 70, unit 33; one already in unit 33 keeps its value.
      if(thThreshold.getUnit() != 33)
      {
        thThreshold.setValue(70);
        thThreshold.setUnit(33);
      }
    }
  }
}

private void enableDynamicMode(boolean bEnable)
{
  // Value and unit are read from the global control before the radio buttons change, and are used
  // only for the static branch below.
  int nValue = getCtrlGlobalThreshold().getData().getValue();
  int nUnit = getCtrlGlobalThreshold().getData().getUnit();
  getRbDynamicScale().setSelected(bEnable);
  getRbStaticScale().setSelected(!bEnable);

  // The global value can be edited only in static mode.
  getCtrlGlobalThreshold().setEnabled(!bEnable);
  if (bEnable)
  {
    // Adjusting single thresholds makes no sense while the dynamic scale is chosen, so the button
    // is always off here.
    getBtnAdjust().setEnabled(false);
  }
  else
  {
    int nMultiplier = 1;
    // Unit 33 counts with multiplier 1. Example: value 2 in a unit with multiplier 60 gives 120;
    // if 120 was recorded, the button stays disabled.
    if (nUnit != 33)
      nMultiplier = PanelBase.getThresholdMultiplier(nUnit);
    getBtnAdjust().setEnabled((nValue * nMultiplier) != nGlobalThresholdSeconds);
  }
}

/**
 * return the bgScaleButtons property value
 * the one and only button group  for the static/dynamic scale GUI items
 * @return javax.swing.ButtonGroup
 */
private ButtonGroup getBgScaleButtons()
{
  if (bgScaleButtons == null)
  {
    bgScaleButtons = new ButtonGroup();
  }
  return bgScaleButtons;
}
/**
 * return the btnAdjustThresholds property value
 * @return javax.swing.JButton
 */
private JButton getBtnAdjust()
{
  if (btnAdjustThresholds == null)
  {
    btnAdjustThresholds = new JButton(resNLSB1.getString("SYSHLTH_ADJUST_THRESHOLDS"));
    // Starts disabled; only a change of the global value away from the recorded one turns it on.
    btnAdjustThresholds.setEnabled(false);
    btnAdjustThresholds.addActionListener(getEventHandler());
  }
  return btnAdjustThresholds;
}
/**
 * return the CtrlGlobalThreshold property value.
 * this property contains the CounterConfigurator.ThresholdControl
 * @return CounterConfigurator.ThresholdControl
 */
private CounterConfigurator.ThresholdControl getCtrlGlobalThreshold()
{
  if (ctrlGlobalThreshold == null)
  {
    // The global control is made by the single-threshold configurator, which this call creates as
    // a side effect if it does not exist yet.
    ctrlGlobalThreshold = getCtrlSingleThresholds().createThresholdControl();
    ctrlGlobalThreshold.setName("ctrlGlobalThreshold");
    ctrlGlobalThreshold.setPercentageLabel("");
    ctrlGlobalThreshold.setNonPercentageLabel(resNLSB1.getString("SYSHLTH_UNITS_PER"));
    ctrlGlobalThreshold.setValueAlignment(2);
    // Value changes of the global control reach this panel through the base class's value
    // listener.
    ctrlGlobalThreshold.addValueListener(getValueListener());
  }
  return ctrlGlobalThreshold;
}
/**
 * Return the CtrlSingleThresholds property value.
 * @return CounterConfigurator
 */
private CounterConfigurator getCtrlSingleThresholds()
{
  if (ctrlSingleThresholds == null)
  {
    ctrlSingleThresholds = new CounterConfigurator(this, 1);
    ctrlSingleThresholds.setName("ctrlSingleThresholds");
  }
  return ctrlSingleThresholds;
}
/**
 * return the eventHandler property value.
 * @return ThresholdPanel.EventHandler
 */
private EventHandler getEventHandler()
{
  if (eventHandler == null)
  {
    eventHandler = new EventHandler();
  }
  return eventHandler;
}
/**
 * return the lblSingleThresholds property value
 * @return javax.swing.JLabel
 */
private JLabel getLblSingleThresholds()
{
  if (lblSingleThresholds == null)
  {
    lblSingleThresholds = new JLabel(resNLSB1.getString("SYSHLTH_SINGLE_THRESHOLDS"));
    lblSingleThresholds.setName("lblSingleThresholds");
  }
  return lblSingleThresholds;
}
/**
 * return the lblTitle Property value
 * @return javax.swing.JLabel
 */
private JLabel getLblTitle()
{
  if (lblTitle == null)
  {
    lblTitle = new JLabel(resNLSB1.getString("SYSHLTH_SPECIFY_THRESHOLDS"));
    lblTitle.setName("lblTitle");
  }
  return lblTitle;
}
/**
 * return the pnlGlobalThreshold property value.
 * the panel holds the static/dynamic scale buttons, the global threshold and the adjust button
 * @return javax.swing.JPanel
 */
private JPanel getPnlGlobalThreshold()
{
  if (pnlGlobalThreshold == null)
  {
    MultiCellLayout layout = new MultiCellLayout();
    MultiCellConstraints constraints = new MultiCellConstraints();
    // One constraints object is reused for every child, so each later add keeps the fields not
    // reset before it.
    constraints.setHorizontalAlignment(1).setVerticalAlignment(1);
    constraints.setWidth(1).setHeight(1).setY(0).setX(0);
    // Static radio sits in row 0, column 0; the dynamic radio goes to row 1 spanning two columns,
    // the global control to column 1 and the button to column 2 of row 0.
    constraints.setInsets(new Insets(20, 10, 12, 5));
    layout.setDefaultInsets(new Insets(0, 0, 0, 10));
    layout.setHorizontalDocking(1);
    layout.setVerticalDocking(1);
    pnlGlobalThreshold = new JPanel();
    pnlGlobalThreshold.setLayout(layout);
    pnlGlobalThreshold.setName("Thresholds(Scale)");

    pnlGlobalThreshold.setBorder(BorderFactory.createTitledBorder(resNLSB1.getString("SYSHLTH_GLBTHRESHOLDBORDER")));
    pnlGlobalThreshold.add(getRbStaticScale(), constraints);
    // The negative top inset pulls the dynamic radio up towards the static one.
    constraints.setX(0).setY(1).setInsets(new Insets(-10, 10, 10, 10)).setWidth(2);
    pnlGlobalThreshold.add(getRbDynamicScale(), constraints);
    constraints.setInsets(new Insets(23, 5, 12, 5)).setX(1).setY(0).setWidth(1);
    pnlGlobalThreshold.add(getCtrlGlobalThreshold(), constraints);
    // Y 0 and width 1 carry over from the previous constraint, so the button lands beside the
    // global control.
    constraints.setInsets(new Insets(23, 0, 12, 10)).setX(2);
    // The button keeps its own width but takes the control's preferred height so both line up in
    // the row.
    getBtnAdjust().setPreferredSize(new Dimension(getBtnAdjust().getPreferredSize().width ,getCtrlGlobalThreshold().getPreferredSize().height));
    pnlGlobalThreshold.add(getBtnAdjust(), constraints);
  }
  return pnlGlobalThreshold;
}
/**
 * return the rbDynamicScale property value.
 * @return javax.swing.JRadioButton
 */
private JRadioButton getRbDynamicScale()
{
  if (rbDynamicScale == null)
  {
    rbDynamicScale = new JRadioButton();
    rbDynamicScale.setName("RadioButtonDynamicScale");
    rbDynamicScale.setText(resNLSB1.getString("SYSHLTH_DYNAMICSCALE"));
    rbDynamicScale.addActionListener(getEventHandler());
    // Both radios join the same group, so selecting one clears the other.
    getBgScaleButtons().add(rbDynamicScale);
  }
  return rbDynamicScale;
}
/**
 * return the rbStaticScale property value.
 * @return javax.swing.JRadioButton
 */
private JRadioButton getRbStaticScale()
{
  if (rbStaticScale == null)
  {
    rbStaticScale = new JRadioButton();
    rbStaticScale.setName("RadioButtonStaticScale");
    rbStaticScale.setText(resNLSB1.getString("SYSHLTH_STATICSCALE"));
    rbStaticScale.addActionListener(getEventHandler());
    getBgScaleButtons().add(rbStaticScale);
  }
  return rbStaticScale;
}
private JComponent getScrlSingleThresholds()
{
  if (scrlSingleThresholds == null)
  {
    JScrollPane scrollPane = new JScrollPane(getCtrlSingleThresholds());
    // The version check is made once, when the scroll area is first built.
    if (System.getProperty("java.version").startsWith("1.2"))
    {
      // JDK 1.2 Hack
      // avoid gray backgound
      scrlSingleThresholds = new JPanel();
      scrlSingleThresholds.setBackground(getCtrlSingleThresholds().getBackground());
      scrlSingleThresholds.setLayout(new BorderLayout());
      scrlSingleThresholds.add(scrollPane, BorderLayout.CENTER);
    }
    else
    {
      // Giving the viewport the configurator's background keeps empty space below the list in the
      // same colour.
      scrollPane.getViewport().setBackground(getCtrlSingleThresholds().getBackground());
      scrlSingleThresholds = scrollPane;
    }
  }
  return scrlSingleThresholds;
}
/**
 * checks if the adjust button should be activated
 */
public void handleValueChanged(Object newValue)
{
  // For display types other than 0, the button is enabled exactly when the scaled global value
  // differs from the recorded one, with unit 33 counted as multiplier 1.
  if(getDataViewConfiguration().getDisplayType() != 0)
  {
    int nValue = getCtrlGlobalThreshold().getData().getValue();
    int nUnit = getCtrlGlobalThreshold().getData().getUnit();
    int nMultiplier = 1;
    if (nUnit != 33)
      nMultiplier = PanelBase.getThresholdMultiplier(nUnit);
    int nSeconds = nValue * nMultiplier;
    getBtnAdjust().setEnabled(nSeconds != nGlobalThresholdSeconds);
  }
  // Display type 2 forces static mode and locks the dynamic radio; every other type unlocks it.
  if(getDataViewConfiguration().getDisplayType() == 2)
  {
    enableDynamicMode(false);
    getRbDynamicScale().setEnabled(false);
  }
  else
    getRbDynamicScale().setEnabled(true);
}
/**
 * The method initialize creates the ui layout of the ThresholdPanel.
 */
protected void initialize()
{
  MultiCellLayout layout = new MultiCellLayout();
  MultiCellConstraints constraints = new MultiCellConstraints();
  // Children are stacked in one column: title, global panel, single-threshold label, scroll area,
  // each on its own row.
  int nRow = 0,nCurrentWidth = 0;
  int nAvailableHeight = getParentInstance().getAvailableHeight(), nAvailableWidth = getParentInstance().getAvailableWidth();

  // basic layout definition for the thresholdpanel.
  setName("Thresholds");
  layout.setDefaultInsets(new Insets(10, 10, 0, 5));
  layout.setHorizontalDocking(1);
  layout.setVerticalDocking(1);
  this.setLayout(layout);

  constraints.setHorizontalAlignment(1).setVerticalAlignment(1);
  constraints.setWidth(1).setHeight(1).setX(0).setY(nRow);
  this.add(getLblTitle(), constraints);
  nRow++;
  constraints.setY(nRow);
  this.add(getPnlGlobalThreshold(), constraints);
  nRow++;
  constraints.setY(nRow);
  this.add(getLblSingleThresholds(), constraints);
  nRow++;
  constraints.setY(nRow);
  // Only the scroll area gets a different horizontal alignment; the rows above keep alignment 1.
  constraints.setHorizontalAlignment(4);
  this.add(getScrlSingleThresholds(), constraints);

  // calculate the width for the CounterConfigurator
  nCurrentWidth = nAvailableWidth - (getInsets().left + getInsets().right) -
                  (layout.getDefaultInsets().left + layout.getDefaultInsets().right);
  // dimensions for the scroll pane
  final int DX_CCP = nCurrentWidth - 10, DY_SCROLLPANE = (int) (nAvailableHeight * 0.60);
  // With an available height of 400 the scroll area asks for 240, which is 60 percent of it.
  getScrlSingleThresholds().setPreferredSize(new Dimension(DX_CCP, DY_SCROLLPANE));
}
/**
 * Method to refresh the gui with the data from the DataViewConfiguration
 */
protected void refreshDisplay()
{
  int nDisplayType, nValue, nUnit;
  boolean bDynamicScale;
  // The base class refreshes first, then this panel reads the configuration it holds.
  super.refreshDisplay();

  if(getDataViewConfiguration()!= null)
  {
    bDynamicScale = (getDataViewConfiguration().getThreshold().getType() == 23);
    nDisplayType = getDataViewConfiguration().getDisplayType();
    nValue = getDataViewConfiguration().getThreshold().getValue();
    nUnit = getDataViewConfiguration().getThreshold().getUnit();
    // A stored unit of 33 locks the whole panel: the control shows the stored value but cannot be
    // edited, the scale radios are disabled, and the single thresholds and adjust button are
    // hidden; 100 and 33 are then used for the recorded value below.
    if(getDataViewConfiguration().getThreshold().getUnit() == 33)
    {
      enableDynamicMode(false);
      getCtrlGlobalThreshold().setData(getCtrlSingleThresholds().createThresholdValue(nValue, nUnit));
      getCtrlGlobalThreshold().setEnabled(false);
      getRbDynamicScale().setEnabled(false);
      getRbStaticScale().setEnabled(false);
      getScrlSingleThresholds().setVisible(false);
      getLblSingleThresholds().setVisible(false);
      getBtnAdjust().setVisible(false);
      nValue = 100;
      nUnit = 33;
    }
    else
    {
      // Otherwise the display type picks the layout: 0 shows only the global part, 1 adds the
      // single thresholds and the adjust button, and 2 forces a fixed global threshold with no
      // scale choice.
      switch(nDisplayType)
      {
        case 0:
          enableDynamicMode(bDynamicScale);
          getRbDynamicScale().setEnabled(true);
          getRbStaticScale().setEnabled(true);
          getScrlSingleThresholds().setVisible(false);
          getLblSingleThresholds().setVisible(false);
          getBtnAdjust().setVisible(false);
          if (nUnit == 33)
          { // same value as when OK is clicked
            nUnit = nGlobalThresholdUnit;
          }
          break;
        case 1:
          // The visible elements are queried first so that, on an editable panel, thresholds can
          // be reset in place before the list is handed to the configurator.
          ArrayList alViewElements = getDataViewConfiguration().queryVisibleViewElements();
          enableDynamicMode(bDynamicScale);
          getRbDynamicScale().setEnabled(true);
          getRbStaticScale().setEnabled(true);
          getScrlSingleThresholds().setVisible(true);
          getLblSingleThresholds().setVisible(true);
          getBtnAdjust().setVisible(true);
          if(isEditable())
            adjustThresholdValues(alViewElements);
          getCtrlSingleThresholds().setData(alViewElements);
          if (nUnit == 33)
          { // same value as when OK is clicked
            nUnit = nGlobalThresholdUnit;
          }
          break;
        case 2:
          enableDynamicMode(false);
          getRbDynamicScale().setEnabled(false);
          getRbStaticScale().setEnabled(false);
          getScrlSingleThresholds().setVisible(false);
          getLblSingleThresholds().setVisible(false);
          getBtnAdjust().setVisible(false);
          nValue = 100;
          nUnit = 33;
          break;
        default:
          throw new IllegalArgumentException("Invalid displaytype, use constants olny ! ");
      }
      // The control is rebuilt from the possibly replaced value and unit, and stays editable only
      // in static mode with display type 0 or 1.
      getCtrlGlobalThreshold().setData(getCtrlSingleThresholds().createThresholdValue(nValue, nUnit));
      getCtrlGlobalThreshold().setEnabled(!((nDisplayType == 2) || bDynamicScale));
    }
    // The recorded value is taken only on the first refresh that yields a positive result; later
    // refreshes keep it, so adjust factors stay relative to it until an adjust action replaces it.
    // Example: value 100, unit 33 records 100.
    if (nGlobalThresholdSeconds <= 0)
    {
      int nMultiplier = 1;
      if (nUnit != 33)
        nMultiplier = PanelBase.getThresholdMultiplier(nUnit);
      nGlobalThresholdSeconds = nValue * nMultiplier;
    }
  }
}
protected void setDynamicThreshold(double dScale)
{
  String strTime = "";
  int nScale = 0;

  // Scales below 1.0 show the plain label. Below 300 the scale is rounded to whole seconds (4.6
  // gives 5); below 18000 it is truncated to minutes (750 gives 12); above that it is truncated to
  // hours (36000 gives 10).
  if (dScale >= 1.0)
  {
    if(dScale < 300)
    {
      nScale = (int)(dScale + 0.5);
      strTime = "second";
    }
    else if(dScale < 18000)
    {
      nScale = (int)(dScale / 60);
      strTime = "minute";
    }
    else
    {
      nScale = (int)(dScale / 3600);
      strTime = "hour";
    }
    // The suffix text is appended in English and is not taken from the resource bundle.
    this.getRbDynamicScale().setText(new StringBuffer().append(resNLSB1.getString("SYSHLTH_DYNAMICSCALE")).append(" (Currently ").append(nScale).append(" per ").append(strTime).append(")").toString());
  }
  else
    this.getRbDynamicScale().setText(resNLSB1.getString("SYSHLTH_DYNAMICSCALE"));
}
/**
 * Verify the user input for this panel
 */
protected boolean validateData()
{
  boolean bDataValid = true;

  // Returns false while either control has not been built; both are normally created by
  // initialize.
  if((ctrlSingleThresholds != null) && (ctrlGlobalThreshold != null))
  {
    // The global value is checked only in static mode, since it cannot be edited in dynamic mode;
    // the single thresholds are checked only after it passes.
    if(getRbStaticScale().isSelected())
      bDataValid = getCtrlGlobalThreshold().isDataValid();
    if(bDataValid)
      bDataValid = getCtrlSingleThresholds().isDataValid();
    return bDataValid;
  }
  else
    return false;
}
/**
 * handles the actions of the adjust button and the scale radio buttons
 */
private class EventHandler implements ActionListener
{
  /**
   * @param event java.awt.event.ActionEvent
   */
  public void actionPerformed(ActionEvent event)
  {
    // The factor is the new scaled global value divided by the recorded one. Example: recorded
    // 100, new 150 gives 1.5, every single threshold is scaled by it, and 150 becomes the recorded
    // value so the next adjustment is relative to it.
    if(event.getSource() == getBtnAdjust())
    {
      int nGlobalValue = getCtrlGlobalThreshold().getData().getValue();
      int nGlobalUnit = getCtrlGlobalThreshold().getData().getUnit();
      // Unlike the other comparisons in this class, the multiplier is applied here for every unit,
      // including 33.
      nGlobalValue = nGlobalValue * PanelBase.getThresholdMultiplier(nGlobalUnit);
      double dAdjustFactor = (double)nGlobalValue / (double)nGlobalThresholdSeconds;
      getCtrlSingleThresholds().adjustThresholds(dAdjustFactor);
      getBtnAdjust().setEnabled(false);
      nGlobalThresholdSeconds = nGlobalValue;
    }
    else if(event.getSource() == getRbStaticScale())
      enableDynamicMode(false);
    else if(event.getSource() == getRbDynamicScale())
      enableDynamicMode(true);
  }
}
}
