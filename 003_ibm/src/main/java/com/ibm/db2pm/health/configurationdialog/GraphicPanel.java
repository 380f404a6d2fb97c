package com.ibm.db2pm.health.configurationdialog;

import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import com.ibm.db2pm.services.swing.verifier.ContentChangeListener;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.services.swing.verifier.LengthInputVerifier;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/*
 * The GraphicPanel panel class for graphic properties.
 *
 */
class GraphicPanel extends PanelBase
{
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

  // Title text for the panel

  private JLabel lblTitle = null;

  // Labels for controls

  private JLabel lblMaxNumber = null;
  private JLabel lblShowNumber = null;
  private JLabel lblChartType = null;
  private JLabel lblColors = null;
  private JLabel lblShowGrid = null;

  // Entry controls

  private JTextField ctrlMaxNumber = null;
  private JTextField ctrlShowNumber = null;
  private ButtonGroup buttonGroup = null;
  private JRadioButton ctrlBarChart = null;
  private JRadioButton ctrlLineChart = null;
  private CounterConfigurator ctrlColors = null;
  private JComponent scrlColors = null;
  private JCheckBox ctrlShowGrid = null;

  // Icons

  private static ImageIcon icoBarChart = null;
  private static ImageIcon icoLineChart = null;
  private static ImageIcon icoStackedBarChart = null;
  private static ImageIcon icoStackedLineChart = null;

  // Label for images

  private JLabel imgBarChart = null;
  private JLabel imgLineChart = null;

  private ItemHandler itemHandler = null;

  // Save display type given by the current data configuration

  private int nDisplayType = 0;

  // Determines whether line chart and pattern color editing are allowed or not.

  private class ItemHandler implements ItemListener
  {
    // Adjust the show snapshot value depending on selected chart type. Line charts usually show more snapshots

    public void itemStateChanged(ItemEvent itemEvent)
    {
      // Pattern editing is turned off only for display type 1 with the line chart selected; every
      // other combination keeps it on.
      boolean	bEnabled = nDisplayType != 1 || !getCtrlLineChart().isSelected();
      int       nBarDefault = 0;
      int       nOldValue = 0;

      // The bar chart default for visible snapshots is 6 when more than 4 view elements are
      // visible, otherwise 8.
      if (getDataViewConfiguration().queryVisibleViewElements().size() > 4)
        nBarDefault = 6;
      else
  	  nBarDefault = 8;

      try
      {
        // This works from the current selection, not from the event. The second event of a switch
        // finds the value already adjusted and leaves it alone.
        nOldValue = Integer.parseInt(getCtrlShowNumber().getText().trim());    // Current value according to dialog controls

        if (getCtrlLineChart().isSelected())
        {
          // Only an untouched default is replaced. A value the user typed survives switching chart
          // type, for example 12 stays 12, while 8 becomes 30.
          if (nOldValue == nBarDefault)		       	                  // Line chart visible snapshots default
          {
            getCtrlShowNumber().setText("30"); // Show default according to line chart
          }
        }
        else
        {
          // 30 is the line chart default; it goes back to the bar default that applies for the
          // current element count.
          if (nOldValue == 30)                                       // Adjust to bar chart default
          {
            getCtrlShowNumber().setText(Integer.toString(nBarDefault));
          }
        }
      }
      catch (NumberFormatException nfe)
      {
        // An empty or non-numeric field is left as it is; the pattern switch below still runs.
        if (getCtrlLineChart().isSelected())
          nOldValue = 30;
        else
          nOldValue = nBarDefault;
      }


      // Determine button switch

      getCtrlColors().enablePattern(bEnabled);
    }
  }

  /**
   * Instantiates a new Graphics panel
   * @param nPanelPrefix the panel index
   * @param parent the dialog manager instance
   * @param newConfiguration the current configuration
   */
  protected GraphicPanel(int nPanelPrefix, ConfigurationDialogManager parent, DataViewDialogConfiguration newConfiguration)
  {
    super(nPanelPrefix, parent, newConfiguration);
    initialize();
  }

  /**
   * Save the contents of the controls into the data model.
   */
  protected void acceptData()
  {
    if (getDataViewConfiguration() != null)
    {
      int nChartType = 0;

      // Reloaded here because the chart type decision below depends on the current display type.
      nDisplayType = getDataViewConfiguration().getDisplayType();

      // If the text cannot be parsed, the model keeps its previous maximum.
      try
      {
        int nValue = Integer.parseInt(getCtrlMaxNumber().getText().trim());

        getDataViewConfiguration().setMaxSnapshots(nValue);
      }
      catch (NumberFormatException excNumberFormat)
      {
      }

      // If the text cannot be parsed, the model keeps its previous visible count.
      try
      {
        int nValue = Integer.parseInt(getCtrlShowNumber().getText().trim());

        getDataViewConfiguration().setShowSnapshots(nValue);
      }
      catch (NumberFormatException excNumberFormat)
      {
      }

      // 10 is bar and 11 is line. Display type 2 is always stored as bar, whatever button is
      // selected.
      if (getCtrlBarChart().isSelected() || (nDisplayType == 2))
        nChartType = 10;
      else
        nChartType = 11;

      getDataViewConfiguration().setChartType(nChartType);
      getCtrlColors().acceptData();
      getDataViewConfiguration().setShowGrid(getCtrlShowGrid().isSelected());
    }
  }

  /**
   * Adjust images and text of the chart type radio buttons depending on non-/stacked representation in data times view.
   */
  private void adjustChartButtons()
  {
    // Display type 1 shows plain bar and line icons. All other types use the stacked icons, and
    // the second button is labelled as an area chart.
    if (nDisplayType == 1)
    {
      getCtrlLineChart().setText(resNLSB1.getString("SYSHLTH_LINE_CHART"));
      getCtrlLineChart().getAccessibleContext().setAccessibleDescription(resNLSB1.getString("SYSHLTH_LINE_CHART"));
      getCtrlLineChart().setMnemonic('l');
      getImgBarChart().setIcon(getIconBarChart());
      getImgLineChart().setIcon(getIconLineChart());
    }
    else
    {
      getCtrlLineChart().setText(resNLSB1.getString("SYSHLTH_AREA_CHART"));
      getCtrlLineChart().setMnemonic('a');
      getImgBarChart().setIcon(getIconStackedBarChart());
      getImgLineChart().setIcon(getIconStackedLineChart());
    }
  }

  /**
   * Getter for the button group of the chart type radio buttons.
   * @return the button group
   */
  private ButtonGroup getButtonGroup()
  {
    if (buttonGroup == null)
      buttonGroup = new ButtonGroup();

    return buttonGroup;
  }

  /**
   * Getter for the bar chart selection button.
   * @return the bar chart selection button
   */
  private JRadioButton getCtrlBarChart()
  {
    if (ctrlBarChart == null)
    {
      ctrlBarChart = new JRadioButton(resNLSB1.getString("SYSHLTH_BAR_CHART"));
      ctrlBarChart.setName("ctrlBarChart");
      ctrlBarChart.setMnemonic('r');
      ctrlBarChart.addItemListener(getItemHandler());
      ctrlBarChart.getAccessibleContext().setAccessibleName("ctrlBarChart");
      ctrlBarChart.getAccessibleContext().setAccessibleDescription(resNLSB1.getString("SYSHLTH_BAR_CHART"));
    }

    return ctrlBarChart;
  }

  /**
   * Getter for the pattern configurator.
   * @return The pattern configurator
   */
  private CounterConfigurator getCtrlColors()
  {
    if (ctrlColors == null)
    {
      ctrlColors = new CounterConfigurator(2);
      ctrlColors.setName("ctrlColors");
    }

    return ctrlColors;
  }

  /**
   * Getter for the line chart selection button.
   * @return the line chart selection button
   */
  private JRadioButton getCtrlLineChart()
  {
    if (ctrlLineChart == null)
    {
      // This placeholder text is replaced by adjustChartButtons during refreshDisplay.
      ctrlLineChart = new JRadioButton("Will be set by refreshDisplay() !!!");
      ctrlLineChart.setName("ctrlLineChart");
      ctrlLineChart.setMnemonic('l');
      ctrlLineChart.addItemListener(getItemHandler());
      ctrlLineChart.getAccessibleContext().setAccessibleName("ctrlLineChart");
    }

    return ctrlLineChart;
  }

  /**
   * Getter for the maximum number of snapshot control.
   * @return the maximum number of snapshot control
   */
  private JTextField getCtrlMaxNumber()
  {
    if (ctrlMaxNumber == null)
    {
      Dimension            preferredSize = null;
      DecimalNumberVerifier verifier = new DecimalNumberVerifier(new LengthInputVerifier(5));

      // The five-digit text only sizes the field. Its width is captured before the verifier is
      // attached and pinned again afterwards.
      ctrlMaxNumber = new JTextField("00000");
      ctrlMaxNumber.setName("ctrlMaxNumber");
      preferredSize = ctrlMaxNumber.getPreferredSize();
      verifier.setLimits(5, 0);
      verifier.setTextField(ctrlMaxNumber);
      verifier.addChangeListener((ContentChangeListener)getValueListener());
      ctrlMaxNumber.setPreferredSize(preferredSize);
      ctrlMaxNumber.getAccessibleContext().setAccessibleName("ctrlMaxNumber");
      ctrlMaxNumber.getAccessibleContext().setAccessibleDescription(getLblMaxNumber().getText());
      removeKeystroke(ctrlMaxNumber);
    }

    return ctrlMaxNumber;
  }

  /**
   * Getter for the grid show control.
   * @return the grid show control
   */
  private JCheckBox getCtrlShowGrid()
  {
    if (ctrlShowGrid == null)
    {
      ctrlShowGrid = new JCheckBox(resNLSB1.getString("SYSHLTH_GRID"));
      ctrlShowGrid.setName("ctrlShowGrid");
      ctrlShowGrid.setMnemonic('g');
      ctrlShowGrid.getAccessibleContext().setAccessibleName("ctrlShowGrid");
      ctrlShowGrid.getAccessibleContext().setAccessibleDescription(resNLSB1.getString("SYSHLTH_GRID"));
    }

    return ctrlShowGrid;
  }

  /**
   * Getter for the shown number of snapshot control.
   * @return the shown number of snapshot control
   */
  private JTextField getCtrlShowNumber()
  {
    if (ctrlShowNumber == null)
    {
      Dimension        preferredSize = null;
      DecimalNumberVerifier dnv = new DecimalNumberVerifier(new LengthInputVerifier(2));
      ctrlShowNumber = new JTextField("00");
      ctrlShowNumber.setName("ctrlShowNumber");
      // This borrows the maximum field's width so both entry fields line up; it creates that field
      // first if needed.
      preferredSize = getCtrlMaxNumber().getPreferredSize();
      dnv.setLimits(2, 0);
      dnv.setTextField(ctrlShowNumber);
      dnv.addChangeListener((ContentChangeListener)getValueListener());
      ctrlShowNumber.setPreferredSize(preferredSize);
      ctrlShowNumber.getAccessibleContext().setAccessibleName("ctrlShowNumber");
      ctrlShowNumber.getAccessibleContext().setAccessibleDescription(getLblShowNumber().getText());
      removeKeystroke(ctrlShowNumber);
    }

    return ctrlShowNumber;
  }

  /**
   * Getter for the bar chart icon.
   * @return the bar chart icon
   */
  private static ImageIcon getIconBarChart()
  {
    // The icon is cached for all panels. It is assigned only on success, so a missing image throws
    // again on every call.
    if (icoBarChart == null)
    {
      // The image is looked up at the class path root because of the leading slash.
      URL iconURL = GraphicPanel.class.getResource("/non-stacked.gif");

      if (iconURL != null)
      {
        icoBarChart = new ImageIcon(iconURL);
      }
      else
      {
        throw new MissingResourceException("Unable to load resource \"non-stacked.gif\" !", GraphicPanel.class.getName(), "/non-stacked.gif");
      }
    }

    return icoBarChart;
  }

  /**
   * Getter for the line chart icon.
   * @return the line chart icon
   */
  private static ImageIcon getIconLineChart()
  {
    if (icoLineChart == null)
    {
      URL iconURL = GraphicPanel.class.getResource("/line-chart.gif");

      if (iconURL != null)
      {
        icoLineChart = new ImageIcon(iconURL);
      }
      else
      {
        throw new MissingResourceException("Unable to load resource \"line-chart.gif\" !", GraphicPanel.class.getName(), "/line-chart.gif");
      }
    }

    return icoLineChart;
  }

  /**
   * Getter for the stacked bar chart icon.
   * @return the stacked bar chart icon
   */
  private static ImageIcon getIconStackedBarChart()
  {
    if (icoStackedBarChart == null)
    {
      URL      iconURL = GraphicPanel.class.getResource("/stacked.gif");

      if (iconURL != null)
      {
        icoStackedBarChart = new ImageIcon(iconURL);
      }
      else
      {
        throw new MissingResourceException("Unable to load resource \"stacked.gif\" !", GraphicPanel.class.getName(), "/stacked.gif");
      }
    }

    return icoStackedBarChart;
  }

  /**
   * Getter for the stacked line chart icon.
   * @return the stacked line chart icon
   */
  private static ImageIcon getIconStackedLineChart()
  {
    if (icoStackedLineChart == null)
    {
      URL      iconURL = GraphicPanel.class.getResource("/acc-line-chart.gif");

      if (iconURL != null)
      {
        icoStackedLineChart = new ImageIcon(iconURL);
      }
      else
      {
        throw new MissingResourceException("Unable to load resource \"acc-line-chart.gif\" !", GraphicPanel.class.getName(), "/acc-line-chart.gif");
      }
    }

    return icoStackedLineChart;
  }

  /**
	 * Getter for the bar chart label.
	 * @return the bar chart label
	 */
  private JLabel getImgBarChart()
  {
    if (imgBarChart == null)
    {
      imgBarChart = new JLabel("");
      imgBarChart.setName("imgBarChart");
    }

    return imgBarChart;
  }

  /**
	 * Getter for the line chart label.
	 * @return line chart label
	 */
  private JLabel getImgLineChart()
	{
    if (imgLineChart == null)
    {
      imgLineChart = new JLabel("");
      imgLineChart.setName("imgLineChart");
    }

    return imgLineChart;
  }

	/**
	 * Getter for the item action handler
	 * @return the event handler for the item actions
	 */
  private ItemListener getItemHandler()
	{
		if (itemHandler == null)
			itemHandler = new ItemHandler();
		return itemHandler;
	}

	/**
	 * Getter for the chart type label.
	 * @return the chart type label
	 */
  private JLabel getLblChartType()
	{
		if (lblChartType == null)
		{
		  lblChartType = new JLabel(resNLSB1.getString("SYSHLTH_CHART_TYPE"));
		  lblChartType.setName("lblChartType");
		}
		return lblChartType;
	}

	/**
	 * Getter for the color selection label.
	 * @return the color selection label
	 */
  private JLabel getLblColors()
	{
		if (lblColors == null)
		{
		  lblColors = new JLabel(resNLSB1.getString("SYSHLTH_COLORS"));
		  lblColors.setName("lblColors");
		}
		return lblColors;
	}

	/**
	 * Getter for the label for the maximum number of snapshots control.
	 * @return the label for the maximum number of snapshots control
	 */
  private JLabel getLblMaxNumber()
	{
		if (lblMaxNumber == null)
		{
		  lblMaxNumber = new JLabel(resNLSB1.getString("SYSHLTH_MAX_SNAPSHOTS"));
		  lblMaxNumber.setName("lblMaxNumber");
		}
		return lblMaxNumber;
	}

	/**
	 * Getter for the label for the show grid control.
	 * @return the label for the show grid control
	 */
  private JLabel getLblShowGrid()
	{
		if (lblShowGrid == null)
		{
		  lblShowGrid = new JLabel(resNLSB1.getString("SYSHLTH_SHOW"));
		  lblShowGrid.setName("lblShowGrid");
		}
		return lblShowGrid;
	}

	/**
	 * Getter for the label for shown number of snapshots control.
	 * @return the label for shown number of snapshots control
	 */
  private JLabel getLblShowNumber()
	{
		if (lblShowNumber == null)
		{
		  lblShowNumber = new JLabel(resNLSB1.getString("SYSHLTH_VISIBLESNAPSHOTS"));
		  lblShowNumber.setName("lblShowNumber");
		}
		return lblShowNumber;
	}

	/**
	 * Getter for the title label.
	 * @return the title label
	 */
  private JLabel getLblTitle()
	{
		if (lblTitle == null)
		{
		  lblTitle = new JLabel(resNLSB1.getString("SYSHLTH_SPECIFY_CHART_PROPERTIES"));
		  lblTitle.setName("lblTitle");
		}
		return lblTitle;
	}

	/**
	 * Getter for the color configuration related scroll pane.
	 * @return the color configuration related scroll pane
	 */
  private JComponent getScrlColors()
	{
		if (scrlColors == null)
		{
			JScrollPane scroller = new JScrollPane(getCtrlColors());

      // On Java 1.2 the scroll pane is wrapped in a panel carrying the configurator background.
      // Elsewhere the viewport background is set directly.
      if (System.getProperty("java.version").startsWith("1.2"))		    // Java 1.2: wrap the scroll pane in a panel
      {
        scrlColors = new JPanel();
        scrlColors.setBackground(getCtrlColors().getBackground());
        scrlColors.setLayout(new BorderLayout());
        scrlColors.add(scroller, BorderLayout.CENTER);
      }
      else
      {
			  scrlColors = scroller;
			  scroller.getViewport().setBackground(getCtrlColors().getBackground());

      }
		}

    // This runs on every call, not only on creation.
    scrlColors.setName("scrlColors");

		return scrlColors;
  }

  /**
   * initialize the panel
   */
  protected void initialize()
  {
    MultiCellLayout layout = new MultiCellLayout();
    MultiCellConstraints constraints = new MultiCellConstraints();
    int nAvailableHeight = getParentInstance().getAvailableHeight();
    int nAvailableWidth = getParentInstance().getAvailableWidth();
    int nY = 0;
    int nX = 0;

    setName(resNLSB1.getString("SYSHLTH_GRAPHICS"));
    // The insets are top 10, left 10, bottom 0, right 0; the width calculation below subtracts
    // left plus right from these defaults.
    layout.setDefaultInsets(new Insets(10, 10, 0, 0));
    layout.setHorizontalDocking(1);
    layout.setVerticalDocking(1);
    setLayout(layout);

    constraints.setHorizontalAlignment(1).setVerticalAlignment(1);
    // The title spans all 4 columns. The entry rows use a 3-column label followed by the field,
    // and the chart rows use one column each.
    constraints.setWidth(4).setHeight(1).setX(nX).setY(nY);
    add(getLblTitle(), constraints);
    constraints.setWidth(3).setY(++nY);
    add(getLblMaxNumber(), constraints);
    nX += 3;
    constraints.setX(nX);
    add(getCtrlMaxNumber(), constraints);
    nX = 0;
    constraints.setWidth(3).setY(++nY).setX(nX);
    add(getLblShowNumber(), constraints);
    nX += 3;
    constraints.setX(nX);
    add(getCtrlShowNumber(), constraints);
    nX = 0;
    constraints.setWidth(1).setX(nX).setY(++nY);
    add(getLblChartType(), constraints);
    nX++;
    constraints.setX(nX);
    add(getCtrlBarChart(), constraints);
    nX++;
    constraints.setX(nX);
    add(getImgBarChart(), constraints);
    nX = 1;
    constraints.setX(nX).setY(++nY);
    add(getCtrlLineChart(), constraints);
    nX++;
    constraints.setX(nX);
    add(getImgLineChart(), constraints);
    nX = 0;
    constraints.setX(nX).setY(++nY);
    add(getLblColors(), constraints);
    constraints.setWidth(3).setX(++nX);
    add(getScrlColors(), constraints);
    // The colour area gets 75% of the usable width and half the height. For example, 600 wide with
    // no panel insets gives (600 - 10) * 0.75 = 442, and 400 high gives 200.
    nAvailableWidth -= (getInsets().left+getInsets().right);
    nAvailableWidth -= (layout.getDefaultInsets().left+layout.getDefaultInsets().right);
    nAvailableWidth = (int)(nAvailableWidth*0.75);
    nAvailableHeight = (int)(nAvailableHeight*0.5);
    getScrlColors().setPreferredSize(new Dimension(nAvailableWidth, nAvailableHeight));
    nX = 0;
    constraints.setWidth(1).setX(nX).setY(++nY);
    add(getLblShowGrid(), constraints);
    nX++;
    constraints.setX(nX);
    add(getCtrlShowGrid(), constraints);
    // Grouping makes the two chart buttons mutually exclusive, so exactly one selection is stored
    // by acceptData.
    getButtonGroup().add(getCtrlBarChart());
    getButtonGroup().add(getCtrlLineChart());
  }

  /**
   * Update the displayed data.
   */
  protected void refreshDisplay()
  {
    // nDisplayType must be set before adjustChartButtons, which reads it.
    super.refreshDisplay();

    if (getDataViewConfiguration() != null)
    {
      int            nChartType = getDataViewConfiguration().getChartType();
      int            nMaxValue = getDataViewConfiguration().getMaxSnapshots();
      int            nShowValue = getDataViewConfiguration().getShowSnapshots();
      boolean        bShowGrid = getDataViewConfiguration().hasShowGrid();
      nDisplayType = getDataViewConfiguration().getDisplayType();
      getCtrlMaxNumber().setText(Integer.toString(nMaxValue));
      getCtrlShowNumber().setText(Integer.toString(nShowValue));
      adjustChartButtons();

      // This keeps the bar button selected for display type 2 even if the stored type is line.
      if (nDisplayType == 2) 		       // This display type always shows bar charts
        nChartType = 10;

      getCtrlLineChart().setEnabled(nDisplayType != 2);
      // A change in selection fires ItemHandler, so the stored visible count is set again
      // afterwards.
      getCtrlBarChart().setSelected(nChartType == 10);
      getCtrlLineChart().setSelected(nChartType == 11);
      getCtrlShowNumber().setText(Integer.toString(nShowValue));
      getCtrlColors().setData(getDataViewConfiguration().queryVisibleViewElements());
      getCtrlShowGrid().setSelected(bShowGrid);
    }
  }

	/**
	 * Check the validity of the data given by the controls.
	 * @return true if data are completed
	 */
  protected boolean validateData()
  {
    boolean bCompleted = true;
    String  strMaxValue = getCtrlMaxNumber().getText().trim();
    String    strShowValue = getCtrlShowNumber().getText().trim();

    // Integer.parseInt is reached only for non-empty text and throws NumberFormatException on
    // non-numeric input, since nothing here catches it.
    bCompleted = (strMaxValue.length() > 0) && (Integer.parseInt(strMaxValue) >= 4);

    // The rules are maximum at least 4, visible at least 2, and visible not above maximum. For
    // example, maximum 20 with visible 30 fails.
    if (bCompleted)
      bCompleted = (strShowValue.length() > 0) && (Integer.parseInt(strShowValue) >= 2);

    if (bCompleted)
      bCompleted = Integer.parseInt(strShowValue) <= Integer.parseInt(strMaxValue);

    return bCompleted;
  }

  /**
   * This changes only the field; the model takes the value on the next acceptData.
   */
  protected void setShowSnapshotCount(int val)
  {
    getCtrlShowNumber().setText(Integer.toString(val));
  }
}
