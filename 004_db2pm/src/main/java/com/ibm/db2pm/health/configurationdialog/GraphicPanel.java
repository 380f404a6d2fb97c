package com.ibm.db2pm.health.configurationdialog;

import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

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

//==============================================================================
// helper class GraphicPanel,
// to handle the "Graphics" dialog page
//==============================================================================
class GraphicPanel extends PanelBase {

	//-----------------------------------------------------------------------------
	// constants
	//-----------------------------------------------------------------------------
	private final static String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";
	private static ResourceBundle resNLSB1 =
		ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

    //---------------------------------------------------------------------------------
    // static variables
    //---------------------------------------------------------------------------------
    private static ImageIcon icoBarChart = null;
    private static ImageIcon icoLineChart = null;
    static private ImageIcon icoStackedBarChart = null;
    static private ImageIcon icoStackedLineChart = null;

	//-------------------------------------------------------------------------------
	// controls
	//-------------------------------------------------------------------------------
	private JLabel lblTitle = null;
	private JLabel lblMaxNumber = null;
	private JLabel lblShowNumber = null;
	private JLabel lblChartType = null;
	private JLabel lblColors = null;
	private JLabel lblShowGrid = null;

	private JTextField ctrlMaxNumber = null;
	private JTextField ctrlShowNumber = null;
	private ButtonGroup buttonGroup = null;
	private JRadioButton ctrlBarChart = null;
	private JRadioButton ctrlLineChart = null;
	private CounterConfigurator ctrlColors = null;
	private JComponent scrlColors = null;
	private JCheckBox ctrlShowGrid = null;


	//-------------------------------------------------------------------------------
	// images
	//-------------------------------------------------------------------------------
	private JLabel imgBarChart = null;
	private JLabel imgLineChart = null;

	//-------------------------------------------------------------------------------
	// action handlers
	//-------------------------------------------------------------------------------
	private ItemHandler itemHandler = null;

	/**
	 * instance variables
	 */
	private int nDisplayType = 0;

	
	//-------------------------------------------------------------------------------
	// action handler for item events
	//-------------------------------------------------------------------------------
	private class ItemHandler implements ItemListener {
	    //-------------------------------------------------------------------------------
	    // implementation of ItemListener
	    //-------------------------------------------------------------------------------
		public void itemStateChanged(ItemEvent e) {
            // Patterns stay enabled unless display type 1 is shown with the line chart selected.
            boolean boolNoPattern = ((nDisplayType != 1)
            		|| (!getCtrlLineChart().isSelected()));
            int showSnapshots;
            int diff = 0;
            // The bar default depends on the counter count: 6 for more than 4 visible counters,
            // otherwise 8.
            int nNumCounters
                      = getDataViewConfiguration().queryVisibleViewElements().size();
            if (nNumCounters > 4) {
                  diff = 6;          // number of counters is more than 4
            } else {
                  diff = 8;          // number of counters is at most 4
            }
            // An empty or unparsable field is treated as already holding the default of the
            // selected chart type, so nothing below rewrites it.
            try {
                  showSnapshots = Integer.parseInt(getCtrlShowNumber()
                           .getText().trim());
            } catch (NumberFormatException nfe1) {
                  // automatically set as a worst case
                  if (getCtrlLineChart().isSelected()) {
                         showSnapshots = 30;     // line type
                  } else {
                         showSnapshots = diff;        // bar type
                  }
            } // end catch

            // Only a value equal to the other chart type's default is swapped; any other user
            // value is kept. Example: with 5 counters and "30" shown, selecting bar changes the
            // field to "6". setText fires the field's document listener.
            if (getCtrlLineChart().isSelected()) {        // which data type?               
                   // line graph
                   if (showSnapshots == diff) {
                          getCtrlShowNumber().setText("30");
                   }
            } else {
                   // bar graph
                   if (showSnapshots == 30) {
                          getCtrlShowNumber().setText(Integer.toString(diff));
                   }
            }                          
            getCtrlColors().enablePattern(boolNoPattern);
		}
	}
  
	/**
	 * GraphicPanel constructor.
	 */
	protected GraphicPanel(int dialogWidth, ConfigurationDialogManager manager,
	                       DataViewDialogConfiguration poSource){
		super(dialogWidth, manager, poSource);
		initialize();
	}
	/**
	 * acceptData method which transfers the panel data to the configuration object
	 */
	protected void acceptData(){
 		// With no configuration nothing is written back, and the display type is not refreshed.
 		if (getDataViewConfiguration() != null) {
 			nDisplayType = getDataViewConfiguration().getDisplayType();
			int chartType = 10;
			// An unparsable field leaves the stored value unchanged rather than failing the
			// accept.
			try {
				int maxSnapshots = Integer.parseInt(getCtrlMaxNumber().getText().trim());
				getDataViewConfiguration().setMaxSnapshots(maxSnapshots);
			} catch(NumberFormatException nex) {
				//only take values that can be interpreted as numbers
			}
			try {
				int showSnapshots = Integer.parseInt(getCtrlShowNumber().getText().trim());
				getDataViewConfiguration().setShowSnapshots(showSnapshots);
			} catch(NumberFormatException nex) {
				//only take values that can be interpreted as numbers
			}
			// Display type 2 always stores BAR, whatever the buttons show.
			if (getCtrlBarChart().isSelected() || (nDisplayType == 2)) {
				chartType = 10; // type BAR
			} else {
				chartType = 11; // type LINE
			}
			getDataViewConfiguration().setChartType(chartType);
			// Colour settings are written by the configurator itself.
			getCtrlColors().acceptData();
			getDataViewConfiguration().setShowGrid(getCtrlShowGrid().isSelected());
		}
	}

	/**
	 * private method to adjust the texts of the chart bar/line buttons
	 * when the window type changes.
	 */
	private void adjustChartButtons() {
		// adjust line button according to window type
		if (nDisplayType == 1) {
			getCtrlLineChart().setText(  resNLSB1.getString("SYSHLTH_LINE_CHART") );
			getCtrlLineChart().setMnemonic('l');
   	        // icon swap
            getImgBarChart().setIcon( getIconBarChart() );
            getImgLineChart().setIcon( getIconLineChart() );
		} else {
			getCtrlLineChart().setText(  resNLSB1.getString("SYSHLTH_AREA_CHART") );
			getCtrlLineChart().setMnemonic('a');
   	         // icon swap
            getImgBarChart().setIcon( getIconStackedBarChart() );
            getImgLineChart().setIcon( getIconStackedLineChart() );
		}
	}

	/**
	 * getButtonGroup method.
	 * Builds a private button group.
	 * The return value will not be null
	 */
	private ButtonGroup getButtonGroup() {
		if (buttonGroup == null) {
			buttonGroup = new ButtonGroup();
		}
		return buttonGroup;
	}

	/**
	 * getCtrlBarChart method.
	 * Creates and initializes the radio controll "Bar Chart".
	 * The return value will not be null
	 * @return radio button.
	 */
	private JRadioButton getCtrlBarChart(){
		if (ctrlBarChart == null) {
			ctrlBarChart = new JRadioButton( resNLSB1.getString("SYSHLTH_BAR_CHART") );
			ctrlBarChart.setName("ctrlBarChart");
			ctrlBarChart.setMnemonic('r');
            ctrlBarChart.addItemListener(getItemHandler());
		}
		return ctrlBarChart;
	}

	/**
	 * getCtrlColors method.
	 * Creates and initializes the counter configurator for the color chooser.
	 * The return value will not be null
	 * @return counter configurator.
	 */
	private CounterConfigurator getCtrlColors(){
		if (ctrlColors == null) {
			ctrlColors = new CounterConfigurator(2);
			ctrlColors.setName("ctrlColors");
		}
		return ctrlColors;
	}

	/**
	 * getCtrlLineChart method.
	 * Creates and initializes the radio controll "Line Chart".
	 * The return value will not be null
	 * @return radio button.
	 */
	private JRadioButton getCtrlLineChart(){
		if (ctrlLineChart == null) {
			// This caption is only a placeholder; adjustChartButtons sets the real one.
			ctrlLineChart = new JRadioButton( "Will be set by refreshDisplay() !!!" );
			ctrlLineChart.setName("ctrlLineChart");
			ctrlLineChart.setMnemonic('l');
            ctrlLineChart.addItemListener(getItemHandler());
		}
		return ctrlLineChart;
	}

	/**
	 * getCtrlMaxNumber method.
	 * Creates and initializes the text field control "max number of snapshots".
	 * The return value will not be null
	 * @return text field
	 */
	
	private JTextField getCtrlMaxNumber(){
		if (ctrlMaxNumber == null) {
			// Accepts at most 5 digits with a minimum of 1.
			String intFormat = "<FORMAT> <NUMBER length=\"5\" min = \"1\"/> </FORMAT>";
			FormatCheckerDocument intInput = null;
			Dimension prefSize = null;

			// The five-character text only sizes the field. The preferred size is captured before
			// setDocument replaces the content, then applied again.
			ctrlMaxNumber = new JTextField("00000");
			ctrlMaxNumber.setName("ctrlMaxNumber");
			prefSize = ctrlMaxNumber.getPreferredSize();

			intInput = new FormatCheckerDocument(ctrlMaxNumber, intFormat);
			ctrlMaxNumber.setDocument(intInput);
			ctrlMaxNumber.setPreferredSize(prefSize);
			ctrlMaxNumber.getDocument().addDocumentListener(getValueListener());		
			removeKeystroke(ctrlMaxNumber);
		}
		return ctrlMaxNumber;
	}
	
	/**
	 * getCtrlShowGrid method.
	 * Creates and initializes the check box control "show grid".
	 * The return value will not be null
	 * @return check box.
	 */
	private JCheckBox getCtrlShowGrid(){
		if (ctrlShowGrid == null) {
			ctrlShowGrid = new JCheckBox( resNLSB1.getString("SYSHLTH_GRID") );
			ctrlShowGrid.setName("ctrlShowGrid");
			ctrlShowGrid.setMnemonic('g');
		}
		return ctrlShowGrid;
	}

	/**
	 * getCtrlShowNumber method.
	 * Creates and initializes the text field control "number of visible snapshots".
	 * The return value will not be null
	 * @return text field
	 */
	private JTextField getCtrlShowNumber(){
		if (ctrlShowNumber == null) {
			// Accepts at most 2 digits, so the visible count can never exceed 99.
			String intFormat = "<FORMAT> <NUMBER length=\"2\" min = \"1\"/> </FORMAT>";
			FormatCheckerDocument intInput = null;
			Dimension prefSize = null;

			ctrlShowNumber = new JTextField("00");
			ctrlShowNumber.setName("ctrlShowNumber");
			// Uses the max-number field's size, not its own, so both fields line up. This creates
			// the max-number field if it does not exist yet.
			prefSize = getCtrlMaxNumber().getPreferredSize();

			intInput = new FormatCheckerDocument(ctrlShowNumber, intFormat);
			ctrlShowNumber.setDocument(intInput);
			ctrlShowNumber.setPreferredSize(prefSize);
			ctrlShowNumber.getDocument().addDocumentListener(getValueListener());
			removeKeystroke(ctrlShowNumber);			
					
		}
		return ctrlShowNumber;
	}

	  
	/**
	 * The icons are static and cached, so all panels share one instance. A missing image throws
	 * MissingResourceException instead of producing an empty icon.
	 */
	private static ImageIcon getIconBarChart() {
	    if (icoBarChart ==null) {
	        // The leading slash resolves the name from the classpath root, not from this package.
	        URL resource = GraphicPanel.class.getResource("/non-stacked.gif");
	        if (resource == null) {
	            throw new MissingResourceException("Unable to load resource \"non-stacked.gif\" !",
	                    GraphicPanel.class.getName(), "/non-stacked.gif");
	        }
	        icoBarChart = new ImageIcon(resource);
	    }
	    return icoBarChart;
	}

	private static ImageIcon getIconLineChart() {
	    if (icoLineChart ==null) {
	        URL resource = GraphicPanel.class.getResource("/line-chart.gif");
	        if (resource == null) {
	            throw new MissingResourceException("Unable to load resource \"line-chart.gif\" !",
	                    GraphicPanel.class.getName(), "/line-chart.gif");
	        }
	        icoLineChart = new ImageIcon(resource);
	    }
	    return icoLineChart;
	}

	static private ImageIcon getIconStackedBarChart() {
	    if (icoStackedBarChart ==null) {
	        URL resource = GraphicPanel.class.getResource("/stacked.gif");
	        if (resource == null) {
	            throw new MissingResourceException("Unable to load resource \"stacked.gif\" !",
	                    GraphicPanel.class.getName(), "/stacked.gif");
	        }
	        icoStackedBarChart = new ImageIcon(resource);
	    }
	    return icoStackedBarChart;
	}

	static private ImageIcon getIconStackedLineChart() {
	    if (icoStackedLineChart ==null) {
	        URL resource = GraphicPanel.class.getResource("/acc-line-chart.gif");
	        if (resource == null) {
	            throw new MissingResourceException("Unable to load resource \"acc-line-chart.gif\" !",
	                    GraphicPanel.class.getName(), "/acc-line-chart.gif");
	        }
	        icoStackedLineChart = new ImageIcon(resource);
	    }
	    return icoStackedLineChart;
	}
	/**
	 * getImgBarChart method.
	 * Creates and initializes the image for the radio control bar chart.
	 * The return value will not be null
	 * @return label.
	 */
	private JLabel getImgBarChart(){
		if (imgBarChart == null) {
			imgBarChart = new JLabel("");		
			imgBarChart.setName("imgBarChart");
		}
		return imgBarChart;
	}

	/**
	 * getImgLineChart method.
	 * Creates and initializes the image for the radio control line chart.
	 * The return value will not be null
	 * @return label.
	 */
	private JLabel getImgLineChart(){
		if (imgLineChart == null) {
			imgLineChart = new JLabel("");		
			imgLineChart.setName("imgLineChart");
		}
		return imgLineChart;
	}

	/**
	 * Gets the itemHandler.
	 * Creates the itemHandler at its first call. The return value
	 * will not be null.
	 * @return The itemHandler
	 */
	private ItemListener getItemHandler() {
		if (itemHandler == null) {
			itemHandler = new ItemHandler();
		}
		return itemHandler;
	}

	/**
	 * getLblChartType method.
	 * Creates and initializes the chart type label.
	 * The return value will not be null
	 * @return label.
	 */
	private JLabel getLblChartType(){
		if (lblChartType == null) {
			lblChartType = new JLabel( resNLSB1.getString("SYSHLTH_CHART_TYPE") );
			lblChartType.setName("lblChartType");
		}
		return lblChartType;
	}

	/**
	 * getLblColors method.
	 * Creates and initializes the colors label.
	 * The return value will not be null
	 * @return label.
	 */
	private JLabel getLblColors(){
		if (lblColors == null) {
			lblColors = new JLabel( resNLSB1.getString("SYSHLTH_COLORS") );
			lblColors.setName("lblColors");
		}
		return lblColors;
	}

	/**
	 * getLblMaxNumber method.
	 * Creates and initializes the label "max number of snapshots".
	 * The return value will not be null
	 * @return label.
	 */
	private JLabel getLblMaxNumber(){
		if (lblMaxNumber == null) {
			lblMaxNumber = new JLabel( resNLSB1.getString("SYSHLTH_MAX_SNAPSHOTS") );
			lblMaxNumber.setName("lblMaxNumber");
		}
		return lblMaxNumber;
	}

	/**
	 * getLblShowGrid method.
	 * Creates and initializes the label of "show" group box.
	 * The return value will not be null
	 * @return label.
	 */
	private JLabel getLblShowGrid(){
		if (lblShowGrid == null) {
			lblShowGrid = new JLabel( resNLSB1.getString("SYSHLTH_SHOW") );
			lblShowGrid.setName("lblShowGrid");
		}
		return lblShowGrid;
	}

	/**
	 * getLblShowNumber method.
	 * Creates and initializes the label "number of visible snapshots".
	 * The return value will not be null
	 * @return label.
	 */
	private JLabel getLblShowNumber(){
		if (lblShowNumber == null) {
			lblShowNumber = new JLabel( resNLSB1.getString("SYSHLTH_VISIBLESNAPSHOTS") );
			lblShowNumber.setName("lblShowNumber");
		}
		return lblShowNumber;
	}

	/**
	 * getLblTitle method.
	 * Creates and initializes the label for the panel.
	 * The return value will not be null
	 * @return label.
	 */
	private JLabel getLblTitle(){
		if (lblTitle == null) {
			lblTitle = new JLabel( resNLSB1.getString("SYSHLTH_SPECIFY_CHART_PROPERTIES") );
			lblTitle.setName("lblTitle");
		}
		return lblTitle;
	}

	/**
	 * getScrlColors method.
	 * Creates and initializes the ctrlColors with the scroll pane.
	 * The return value will not be null
	 * @return panel.
	 */
	private JComponent getScrlColors(){
		if (scrlColors == null) {
			JScrollPane pane = new JScrollPane(getCtrlColors());
			// On a 1.2 runtime the scroll pane is wrapped in a panel with the configurator's
			// background. Otherwise the viewport background is set directly.
			if (System.getProperty("java.version").startsWith("1.2")) {
				scrlColors = new JPanel();
				scrlColors.setBackground(getCtrlColors().getBackground());
				scrlColors.setLayout(new BorderLayout());
				scrlColors.add(pane,BorderLayout.CENTER);
			} else {
				scrlColors = pane;
				pane.getViewport().setBackground(getCtrlColors().getBackground());
			}
		}
		scrlColors.setName("scrlColors");	
		return scrlColors;
	}

	/**
	 * initialize method.
	 * Creates all customer controls of the panel.
	 */
	protected void initialize(){
		MultiCellLayout layout = new MultiCellLayout();
		MultiCellConstraints con = new MultiCellConstraints();
		int nRow = 0;
		int nColumn = 0;
		// Available size is read from the parent before any component is added.
		int nMaxHeight = getParentInstance().getAvailableHeight();
		int nMaxWidth = getParentInstance().getAvailableWidth();

		setName("Graphics");

		//Set the layout for the panel
		layout.setDefaultInsets(new Insets(10,10,0,0));
		layout.setHorizontalDocking(1);
		layout.setVerticalDocking(1);
		setLayout(layout);

		//Specify the layout constraints
		con.setHorizontalAlignment(1);
		con.setVerticalAlignment(1);
		// The title spans all 4 columns. The numeric rows use a 3-wide label with the field in
		// column 3.
		con.setWidth(4).setHeight(1).setX(nColumn).setY(nRow);

		//Add the label
		add(getLblTitle(),con);
		add(getLblMaxNumber(),con.setWidth(3).setY(++nRow));
		add(getCtrlMaxNumber(),con.setX(nColumn += 3));
		add(getLblShowNumber(),con.setWidth(3).setY(++nRow).setX(nColumn = 0));
		add(getCtrlShowNumber(),con.setX(nColumn += 3));
		add(getLblChartType(),con.setWidth(1).setX(nColumn = 0).setY(++nRow));
		add(getCtrlBarChart(),con.setX(++nColumn));
		add(getImgBarChart(),con.setX(++nColumn));
		add(getCtrlLineChart(),con.setX(nColumn = 1).setY(++nRow));
		add(getImgLineChart(),con.setX(++nColumn));
		add(getLblColors(),con.setX(nColumn = 0).setY(++nRow));
		add(getScrlColors(),con.setWidth(3).setX(++nColumn));

		// The colours area takes 75% of the width left after panel and layout insets, and half the
		// available height. Example: available width 600 with zero panel insets gives (600 - 10) *
		// 0.75 = 442 after truncation.
		int width = (int) ((nMaxWidth - (getInsets().left + getInsets().right)
		              - (layout.getDefaultInsets().left + layout.getDefaultInsets().right))
		              * 0.75);

		getScrlColors().setPreferredSize(new Dimension(width, (int) (nMaxHeight * 0.50)));

		add(getLblShowGrid(),con.setWidth(1).setX(nColumn = 0).setY(++nRow));
		add(getCtrlShowGrid(),con.setX(++nColumn));
		
		//Build the button group
		getButtonGroup().add(getCtrlBarChart());
		getButtonGroup().add(getCtrlLineChart());
	}

	/**
	 * refreshDisplay method.
	 * Refresh the data of the panel from the data view configuration.
	 */
	protected void refreshDisplay() {
		// Does nothing when no configuration is attached.
		super.refreshDisplay();
		if (getDataViewConfiguration() != null) {
			int chartType = getDataViewConfiguration().getChartType();
			int maxSnapshots = getDataViewConfiguration().getMaxSnapshots();
			int showSnapshots = getDataViewConfiguration().getShowSnapshots();
			boolean showGrid = getDataViewConfiguration().hasShowGrid();

			// nDisplayType must be set before adjustChartButtons, which picks captions and icons
			// from it.
			nDisplayType = getDataViewConfiguration().getDisplayType();
			getCtrlMaxNumber().setText(Integer.toString(maxSnapshots));
			// The counts are loaded before the buttons are selected. A selection change then fires
			// ItemHandler, which may swap a loaded 30 or bar default as described there.
			getCtrlShowNumber().setText(Integer.toString(showSnapshots));
            //---------------------------------------------------------------------------
            // adjust texts and icons of the chart type buttons
            //---------------------------------------------------------------------------
            adjustChartButtons();
			// display type 2 only offers the bar chart
			if (nDisplayType == 2) {
				// Display type 2 offers only the bar chart, so a stored line type is shown as bar
				// and the line button is disabled.
				chartType = 10; // type BAR
			} 
			getCtrlLineChart().setEnabled(nDisplayType != 2);
			// A chart type other than 10 or 11 asks for neither button to be selected.
			getCtrlBarChart().setSelected(chartType == 10);
			getCtrlLineChart().setSelected(chartType == 11);
			// Reloads the configurator from the visible view elements each time the display
			// refreshes.
			getCtrlColors().setData(getDataViewConfiguration().queryVisibleViewElements() );
			getCtrlShowGrid().setSelected(showGrid);
		}
	}

	/**
	 * validateData method. Checks the data
	 * @return true if the input of the panel is valid.
	 */
	protected boolean validateData(){
		boolean inputOK = true;
		String maxSnapshots = getCtrlMaxNumber().getText().trim();
		String showSnapshots = getCtrlShowNumber().getText().trim();
		
		// Short-circuiting keeps parseInt away from empty text. The max count must be at least 4.
		inputOK =  maxSnapshots.length() > 0 
				   && Integer.parseInt(maxSnapshots) >= 4;
		
		if (inputOK ) {
			// The visible count must be at least 2. Each check runs only if the previous one
			// passed.
			inputOK = showSnapshots.length() > 0 
					  && Integer.parseInt(showSnapshots) >= 2;
		}

		if (inputOK) {
			// The visible count may not exceed the maximum. Example: max 10 with 12 visible is
			// rejected.
			inputOK = Integer.parseInt(showSnapshots) <= Integer.parseInt(maxSnapshots);
		}
		
		return inputOK;
	}

}
