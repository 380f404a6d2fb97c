package com.ibm.db2pm.health.configurationdialog;

import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The Thresholds panel is used to edit the thresholds for different complex counter objects from a chart object.
 * Different components support the adjusting of thresholds for all values, percentage value or a single value.
 * The order of the visible Thresholds depends the Category from the combobox, the isPercentage-Flag from ViewElements
 * or from the list order for non percentage items.<br>
 * This Panel is part of the Configuration dialog, with support of multiple DataViewElements.
 */
class ThresholdPanel extends PanelBase 
{
    // Copyright notice
    private static final String COPYRIGHT = 
        "Licensed Materials - Property of Sample Vendor\n" +
        "5724-F89\n" +
        "5724-F90\n" +
        "5655-J49\n" +
        "5655-J50\n" +
        "5697-H82\n" +
        "\n" +
        "(C) Copyright Sample Vendor 1985, 2009.\n";
    
	
	/*
	 * Declaration of panel main components.
	 */
	private JLabel lblTitle = null;
	private JLabel lblAbsoluteWarning = null;
	private JPanel    pnlGlobalThreshold = null;
	private JLabel lblSingleThresholds = null;
	private JRadioButton rbStaticScale = null;
	private JRadioButton rbDynamicScale = null;
	private ButtonGroup bgScaleButtons = null;
	private JButton btnAdjustThresholds = null;
	private CounterConfigurator.ThresholdControl ctrlGlobalThreshold = null;
    private CounterConfigurator ctrlSingleThresholds = null;
    private JComponent scrlSingleThresholds = null;
	private EventHandler eventHandler = null;


    // representation of global threshold in seconds
	protected int nGlobalThresholdSeconds = -1;
    // remember global threshold unit (when it was disabled)
    private int nGlobalThresholdUnit = 33;	
	

    /**
	 * Handler implementation for Panel action events.
	 *
	 */
	private class EventHandler implements ActionListener
	{
		/**
		 * The actionPerformed method is the main event handler for the action
		 * execution from all widgets located in this window.
		 *  
		 * @param event the action event of a panel component
		 */
		public void actionPerformed(ActionEvent event) 
		{
			if (event.getSource() == getBtnAdjust())
			{
    			// recalculate all single thresholds w.r.t. global threshold setting
			    int nValue = getCtrlGlobalThreshold().getData().getValue();
	            int nUnit = getCtrlGlobalThreshold().getData().getUnit();
			    // Unlike handleValueChanged, unit 33 is not special-cased here; the multiplier is
			    // applied for every unit.
			    int nSeconds = nValue * getThresholdMultiplier(nUnit);
			    
				// The ratio is taken against the baseline from before this adjustment. For
				// example, a baseline of 60 seconds and a new value of 2 with multiplier 60 gives
				// 120 seconds and a ratio of 2.0, so every single threshold is scaled by 2. The
				// baseline is only filled in by refreshDisplay while it is still 0 or below.
				double ratio = (double)nSeconds / (double)nGlobalThresholdSeconds;
				
				getCtrlSingleThresholds().adjustThresholds(ratio);
				
				// disable button
				getBtnAdjust().setEnabled(false);			
				
				// Move the baseline only after the single thresholds have been scaled. The next
				// Adjust then scales relative to this value, not the first one, and
				// handleValueChanged compares against it to re-enable the button.
				nGlobalThresholdSeconds = nSeconds;
			}
			
			// Button: Static scale radio button ...
			else if (event.getSource() == getRbStaticScale())
			{
			    // activate static scale for global threshold
				enableDynamicMode(false);
			}
			
			// Button: Dynamic scale radio button ...
			else if (event.getSource() == getRbDynamicScale())
			{
			    // activate dynamic scale for global threshold
				enableDynamicMode(true);
			}

		}
	}
 
	    
    /**
	 * Creates a new Thresholds panel, using the given prefix index for prompt panel.
	 * 
	 * @param nPanelPrefix Prefix index used for Prompt panel navigation
	 */
	protected ThresholdPanel(int nPanelPrefix, ConfigurationDialogManager parent,
										DataViewDialogConfiguration newConfiguration)
	{
		super(nPanelPrefix, parent, newConfiguration);
		// initialize reads the parent's available size, so it must run after the superclass
		// constructor has stored the parent.
		initialize();
		
		//dummy code to get copyright string into the class file
		COPYRIGHT.length();
		
	}

    
    /**
     * Copy edited thresholds into the given Configuration. The copy is handled with respect to 
     * the selected scale and the display type. In case of the 'dynamic scale' modus,
     * fixed values are taken.
     */
    @Override
    protected void acceptData ()
    {
        if (getDataViewConfiguration() != null)
        {
            // Copy the threshold manipulated by this panel into the DataViewConfiguration
            boolean bDynamic = getRbDynamicScale().isSelected();
            int bDisplayType = getDataViewConfiguration().getDisplayType();
            
            // now take over the values from scale control
            int nValue = getCtrlGlobalThreshold().getData().getValue();
            int nUnit = getCtrlGlobalThreshold().getData().getUnit();
            
            switch (bDisplayType)
            {
                case 0:
                case 1:
                    if (bDynamic)
                    {
                        // Dynamic mode stores type 23 and value 30 and leaves the stored unit
                        // unchanged. Static mode stores type 21 with the value and unit from the
                        // global control.
                        getDataViewConfiguration().getThreshold().setType(23);
                        getDataViewConfiguration().getThreshold().setValue(30);
                    }
                    else
                    {
                        // copy threshold values for static mode
                        getDataViewConfiguration().getThreshold().setValue(nValue);
                        getDataViewConfiguration().getThreshold().setUnit(nUnit);
                        getDataViewConfiguration().getThreshold().setType(21);
                    }
                    // when available ...
                    if (getDataViewConfiguration().getDisplayType() == 1)
                    {
                        // take over the values from each single threshold control
                        getCtrlSingleThresholds().acceptData();	
                    }    
                    break;
                case 2:
                    // initialize threshold
                    getDataViewConfiguration().getThreshold().setValue(100);
                    getDataViewConfiguration().getThreshold().setUnit(33);
                    getDataViewConfiguration().getThreshold().setType(22);
                    break;
   
                // Any display type other than 0, 1 or 2 fails here instead of writing a partial
                // threshold.
                default:
                    // unsupported display type
                    throw new IllegalArgumentException("Invalid displaytype, use constants only ! ");
            }
            
            // Unit 33 is never remembered, so nGlobalThresholdUnit always keeps the last other
            // unit entered. The value comes from the control, so it is updated even when type 2
            // stored unit 33.
            if (nUnit != 33 )
            {
                // remember entered global threshold unit value.
                nGlobalThresholdUnit = nUnit;
            }
        }
    }
    
    
    /**
     * When thresholds recently were defined for percentages, in absolute mode the thresholds must be converted.
     * The only solution is switching to static thresholds with default values,
     * because the absolute values are not available anywhere.
     * 
     * @param viewElements the view elements whose thresholds are checked
     */
	protected void adjustThresholdValues (ArrayList viewElements)
	{
        String strCategory = getDataViewConfiguration().getCategory();
        DataViewDialogConfiguration.Category category = getPanelConfiguration().getCategory(strCategory);
        
        Iterator allElements = viewElements.iterator();
        while (allElements.hasNext())
        {
            DataViewConfiguration.ViewElement oneElement = (DataViewConfiguration.ViewElement)allElements.next();
            // Only elements that the selected category knows by name and marks as percent are
            // reset. Elements unknown to the category are left unchanged.
            if (category.getViewElement(oneElement.getName()) != null // find reference by element name
                &&
                // skip elements which units are raw values, referenced by the category
                category.getViewElement(oneElement.getName()).isPercent()
                ) 
            {
                DataViewConfiguration.Threshold threshold = oneElement.getThreshold();
                // Any unit other than 33 on such an element is replaced by value 70.0 with unit
                // 33. This changes the element objects in place.
                if (threshold.getUnit() != 33)
                {
                    threshold.setValue(70.0);
                    threshold.setUnit(33);
                }
            }
        }
	}

	
	/**
	 * Set or reset the mode for global thresholds
	 * 
	 * @param b = true for dynamic mode
	 */
	protected void enableDynamicMode(boolean b)
	{
	    // Read the control's data before the radio buttons and the control are toggled.
	    int     nLocalValue = getCtrlGlobalThreshold().getData().getValue();
	    int     nLocalUnit = getCtrlGlobalThreshold().getData().getUnit();
         
        getRbDynamicScale().setSelected(b);
		getRbStaticScale().setSelected(!b);
		getCtrlGlobalThreshold().setEnabled(!b);
		if (b) 
		{
			// In dynamic mode the Adjust button is always disabled.
			getBtnAdjust().setEnabled(false);
		}
		else
		{
			// In static mode the button is enabled when the value in seconds differs from the
			// stored baseline.
			getBtnAdjust().setEnabled (
			        (nLocalValue * ((nLocalUnit == 33) ? 1 : getThresholdMultiplier(nLocalUnit)))
			        != nGlobalThresholdSeconds
			        );
		}
	}
    
    private ButtonGroup getBgScaleButtons() {
        if (bgScaleButtons == null) {
            bgScaleButtons = new ButtonGroup();
        }
        return bgScaleButtons;
    }   
	protected JButton getBtnAdjust() {
		if (btnAdjustThresholds == null) {
			btnAdjustThresholds= new JButton(resNLSB1.getString("SYSHLTH_ADJUST_THRESHOLDS"));           	            
            // The Adjust button starts disabled and is enabled only after the global value
            // changes.
            btnAdjustThresholds.setEnabled(false);
			btnAdjustThresholds.addActionListener(getEventHandler());
			btnAdjustThresholds.setName ("btnAdjustThresholds");
			btnAdjustThresholds.getAccessibleContext().setAccessibleName("btnAdjustThresholds");
			btnAdjustThresholds.getAccessibleContext().setAccessibleDescription(resNLSB1.getString("SYSHLTH_ADJUST_THRESHOLDS"));
		}
		return btnAdjustThresholds;
	}
	protected CounterConfigurator.ThresholdControl getCtrlGlobalThreshold() {
		if (ctrlGlobalThreshold == null) {
			// The global control is created by the single-threshold configurator, so that
			// configurator is built first through its getter.
			ctrlGlobalThreshold = getCtrlSingleThresholds().createThresholdControl();
			ctrlGlobalThreshold.setName ("ctrlGlobalThreshold");
			ctrlGlobalThreshold.setPercentageLabel("");
			ctrlGlobalThreshold.setNonPercentageLabel (resNLSB1.getString("SYSHLTH_UNITS_PER"));
			ctrlGlobalThreshold.setValueAlignment (2);
			// Value changes reach handleValueChanged, which enables the Adjust button.
			ctrlGlobalThreshold.addValueListener (getValueListener());			
		}
		return ctrlGlobalThreshold;
	}
	protected CounterConfigurator getCtrlSingleThresholds() {
		if (ctrlSingleThresholds == null) {
			// The global threshold control is built from this configurator, so it is created on
			// first access from either getter.
			ctrlSingleThresholds = new CounterConfigurator(this, 1);
			ctrlSingleThresholds.setName ("ctrlSingleThresholds");
		}
		return ctrlSingleThresholds;
	}
	/**
	 * Return the EventHandler object, which handles all actions from the panel components. 
	 * 
	 * @return <code>EventHandler</code> object of <i>this</i> panel. 
	 */
	private EventHandler getEventHandler()
	{
		if (eventHandler == null)
		{
			eventHandler = new EventHandler();
		}
		return eventHandler;
	}
	private JLabel getLblSingleThresholds() {
		if (lblSingleThresholds == null) {
			lblSingleThresholds = new JLabel(resNLSB1.getString("SYSHLTH_SINGLE_THRESHOLDS"));
			lblSingleThresholds.setName ("lblSingleThresholds");
		}
		return lblSingleThresholds;
	}
	
	private JLabel getLblTitle() {
		if (lblTitle == null) {
			lblTitle= new JLabel(resNLSB1.getString("SYSHLTH_SPECIFY_THRESHOLDS"));
			lblTitle.setName ("lblTitle");
		}
		return lblTitle;
	}
	private JLabel getLblAbsoluteWarning() {
	    if (lblAbsoluteWarning == null) {
	        lblAbsoluteWarning= new JLabel(
	                MessageFormat.format("<html><b>{0}</b>", new Object[]{resNLSB1.getString("SYSHLTH_SPECIFY_ABSOLUTWARN")}) 
	                );
	        lblAbsoluteWarning.setName ("lblAbsoluteWarning");
	        lblAbsoluteWarning.setVisible (false);
	    }
	    return lblAbsoluteWarning;
	}	

    private JPanel getPnlGlobalThreshold() {
        if (pnlGlobalThreshold == null) {
            
            MultiCellLayout mcLayout = new MultiCellLayout();
            MultiCellConstraints mcConstraints = new MultiCellConstraints();
            int     nLine = 0;
            
            // prepare constraints for add (defaults for each call)
            mcConstraints.setHorizontalAlignment(1);
            mcConstraints.setVerticalAlignment(1);
            mcConstraints.setWidth(1);
            mcConstraints.setHeight(1);
            mcConstraints.setY(nLine);
            mcConstraints.setX(0);
            mcConstraints.setInsets(new Insets(20, 10, 12, 5));
            
            // prepare layout for default docking
            mcLayout.setDefaultInsets(new Insets(0, 0, 0, 10));
            mcLayout.setHorizontalDocking(1);
            mcLayout.setVerticalDocking(1);
            
            pnlGlobalThreshold = new JPanel();
            pnlGlobalThreshold.setLayout(mcLayout);
            pnlGlobalThreshold.setName ("Thresholds(Scale)");
            pnlGlobalThreshold.setBorder(BorderFactory.createTitledBorder(resNLSB1.getString("SYSHLTH_GLBTHRESHOLDBORDER")));

            pnlGlobalThreshold.add(getRbStaticScale(), mcConstraints);
            
            // The dynamic radio button goes to row 1, spans two columns and uses a negative top
            // inset to sit closer to the static button.
            mcConstraints.setX(0).setY(++ nLine)
                        .setInsets(new Insets(-10,10,10,10))
                        .setWidth(2);
            pnlGlobalThreshold.add(getRbDynamicScale(), mcConstraints);

            // Go back to row 0, column 1, beside the static radio button.
            mcConstraints.setInsets(new Insets(23, 5, 12, 5))
                        .setX(1).setY(nLine - 1).setWidth(1);
            pnlGlobalThreshold.add(getCtrlGlobalThreshold(), mcConstraints);

            mcConstraints.setInsets(new Insets(23, 0, 12, 10))
    			.setX(2);
            // Match the button height to the global control so both line up in the same row.
            getBtnAdjust().setPreferredSize(
                    new Dimension(getBtnAdjust().getPreferredSize().width,
                            getCtrlGlobalThreshold().getPreferredSize().height));
            pnlGlobalThreshold.add(getBtnAdjust(), mcConstraints);
        }
        return pnlGlobalThreshold;
    }

	protected JRadioButton getRbDynamicScale() {
		if (rbDynamicScale== null) {
			rbDynamicScale= new JRadioButton();
			rbDynamicScale.setName("RadioButtonDynamicScale");
			rbDynamicScale.setText(resNLSB1.getString("SYSHLTH_DYNAMICSCALE"));
			rbDynamicScale.addActionListener(getEventHandler());
			rbDynamicScale.getAccessibleContext().setAccessibleName("RadioButtonDynamicScale");
			rbDynamicScale.getAccessibleContext().setAccessibleDescription(resNLSB1.getString("SYSHLTH_DYNAMICSCALE"));
			getBgScaleButtons().add(rbDynamicScale);
		}
		return rbDynamicScale;
	}
	protected JRadioButton getRbStaticScale() {
		if (rbStaticScale== null) {
			rbStaticScale= new JRadioButton();
			rbStaticScale.setName("RadioButtonStaticScale");
			rbStaticScale.setText(resNLSB1.getString("SYSHLTH_STATICSCALE"));
			rbStaticScale.addActionListener(getEventHandler());			
			rbStaticScale.getAccessibleContext().setAccessibleName("RadioButtonStaticScale");
			rbStaticScale.getAccessibleContext().setAccessibleDescription(resNLSB1.getString("SYSHLTH_STATICSCALE"));
			getBgScaleButtons().add(rbStaticScale);
		}
		return rbStaticScale;
	}
	
	
	
	private JComponent getScrlSingleThresholds() {
		if (scrlSingleThresholds == null) 
		{
			JScrollPane scrlThresholds = new JScrollPane(getCtrlSingleThresholds());
			// Background color of the scrollpane copies the color of CounterConfigurator.
			String strJavaVersion = System.getProperty("java.version"); // Java 1.2 wraps the scroll pane in a JPanel
			// On Java versions starting with "1.2" the scroll pane is wrapped in a JPanel that
			// carries the background color. Otherwise the viewport itself is colored. The return
			// type is JComponent so it can be either.
			if (strJavaVersion.startsWith("1.2")) 
			{
				scrlSingleThresholds = new JPanel();
				scrlSingleThresholds.setBackground(getCtrlSingleThresholds().getBackground());
				scrlSingleThresholds.setLayout(new BorderLayout());
				scrlSingleThresholds.add(scrlThresholds, BorderLayout.CENTER);
			}
			else
			{
				scrlThresholds.getViewport().setBackground(getCtrlSingleThresholds().getBackground());
			    scrlSingleThresholds = scrlThresholds;
			}
		}
		
		return scrlSingleThresholds;
	}

	
    /**
     * Updates the adjust button and the dynamic scale option when a threshold value has changed.
     */
    @Override
    public void handleValueChanged(Object sender)
    {
        int nValue, nUnit, nSeconds;
        
        // the empty viz type bypasses handling
        if (getDataViewConfiguration().getDisplayType() != 0) 
        {
            nValue = getCtrlGlobalThreshold().getData().getValue();
            nUnit = getCtrlGlobalThreshold().getData().getUnit();
            
            // calculate value in seconds ...
            {
                // Unit 33 counts as its raw value with multiplier 1. Other units are converted
                // with getThresholdMultiplier.
                if (nUnit == 33)
                {
                    nSeconds = nValue;
                }
                else
                {
                    nSeconds =  nValue * getThresholdMultiplier(nUnit);	                
                }
            } 
            
            // activate adjust button, when threshold has changed
            // i refer to the last representation and not to the currently displayed, 
            // because it is more resistant
            getBtnAdjust().setEnabled (nSeconds != nGlobalThresholdSeconds);
        }
        
        
        // when only one group, disable the dynamic scale
        // and use only the static global threshold
        if (getDataViewConfiguration().getDisplayType() == 2)
        {
            // Switch to static first so the dynamic radio button is never left selected once it is
            // disabled.
            enableDynamicMode(false);
            getRbDynamicScale().setEnabled(false);
            // the static scale stays enabled
        }
        else 
        {
            getRbDynamicScale().setEnabled(true);
        }
    }
	
	
    /**
     * Initialize this panel. All
     * components of the panel are created and initialized.
     */
    protected void initialize ()
    {
        /*
         * Create the layout for the panel's main components.
         */
        MultiCellLayout mcLayout = new MultiCellLayout();
        MultiCellConstraints mcConstraints = new MultiCellConstraints();
        int defaultY = 0;
        int     nAvailableHeight = getParentInstance().getAvailableHeight();
        int     nAvailableWidth = getParentInstance().getAvailableWidth();

        // prepare panel
        setName(resNLSB1.getString("SYSHLTH_THRESHOLDS"));
    
        // set default properties for layout and constraints
        mcLayout.setDefaultInsets(new Insets(10, 10, 0, 5));
        mcLayout.setHorizontalDocking(1);
        mcLayout.setVerticalDocking(1);
        setLayout(mcLayout);

        mcConstraints.setHorizontalAlignment(1);
        mcConstraints.setVerticalAlignment(1);
        mcConstraints.setWidth(1);
        mcConstraints.setHeight(1);
        mcConstraints.setX(0);
        mcConstraints.setY(defaultY);
        
        //Add components to panel
        add (getLblTitle(), mcConstraints);
        
        // just after title
        mcConstraints.setY(++defaultY);
        add (getLblAbsoluteWarning(), mcConstraints);
        
        mcConstraints.setY(++defaultY);
        add (getPnlGlobalThreshold(), mcConstraints);
        
        mcConstraints.setY(++defaultY);
        add(getLblSingleThresholds(), mcConstraints);
        
        mcConstraints.setY(++defaultY);
        mcConstraints.setHorizontalAlignment(4);
        add (getScrlSingleThresholds(), mcConstraints);
        
        // dynamic scroll panel in dependency from parent width
        nAvailableWidth -= getInsets().left + getInsets().right;
        // The layout's default insets take 10 + 5 = 15 pixels from the width, and 10 more are
        // reserved below.
        nAvailableWidth -= mcLayout.getDefaultInsets().left + mcLayout.getDefaultInsets().right;
        nAvailableWidth -= 10;  // because no scrollbar ...
        // setting height very dynamic in dependency from parent (dialog) height.
        nAvailableHeight = (int)((double)nAvailableHeight * 0.6);  // the parameter in this multiplication is very delicate !
        // The preferred size is set on whichever component getScrlSingleThresholds returned,
        // wrapper or scroll pane.
        getScrlSingleThresholds().setPreferredSize(new Dimension(nAvailableWidth, nAvailableHeight));
    }

	/**
	 * refresh all view components from the <b>adjusted</b> data of view configuration.
	 * The trick is to test the unit of the threshold from ViewConfiguration, which is set, for example,
	 * to percent or real values. For real values the global control is enabled (unless in dynamic mode or
	 * single value display) and shows the threshold value with its unit. For percent the control is disabled.<br> 
	 * According to the 'displayType' for multiple viz the Controls must be prepared 
	 * with a list of all visible view elements.
	 */
	@Override
	protected void refreshDisplay() 
	{
	    int     nValue, nUnit;
	   
	    super.refreshDisplay();
	    
	    if (getDataViewConfiguration() != null)
	    {
	        // Type 23 is the one acceptData writes for dynamic mode.
	        boolean	bDynamic = (getDataViewConfiguration().getThreshold().getType() == 23);
	        int bDisplayType = getDataViewConfiguration().getDisplayType();

	        // The cast drops any fraction of the stored value, e.g. 70.9 becomes 70.
	        nValue = (int)getDataViewConfiguration().getThreshold().getValue();
	        nUnit = getDataViewConfiguration().getThreshold().getUnit();

            // Processing mode 2 shows the warning and switches both threshold controls to absolute
            // mode together.
            getLblAbsoluteWarning().setVisible(getDataViewConfiguration().getProcessing() == 2);
            getCtrlGlobalThreshold().setAbsoluteMode(getDataViewConfiguration().getProcessing() == 2);
            getCtrlSingleThresholds().setAbsoluteMode(getDataViewConfiguration().getProcessing() == 2);
	      
	        // when unit is percent number, then disable the global control
	        // and hide the single thresholds view.
	        if (getDataViewConfiguration().getThreshold().getUnit() == 33)
	        {
	            enableDynamicMode(false);
	            getCtrlGlobalThreshold().setData(
	                getCtrlSingleThresholds().createThresholdValue(nValue, nUnit));
	            getCtrlGlobalThreshold().setEnabled(false);
	            
	            getRbDynamicScale().setEnabled(false);
	            getRbStaticScale().setEnabled(false);
	            
	            getScrlSingleThresholds().setVisible(false);
	            getLblSingleThresholds().setVisible(false);
	            
	            getBtnAdjust().setVisible(false);
	            
	            // After the control has shown the stored threshold, value 100 with unit 33 is used
	            // only to seed the baseline below. That seeds it with 100, since unit 33 has
	            // multiplier 1.
	            nValue = 100;
	            nUnit = 33;
	        }
	        else
	        {
	        // based on the display type the global and/or single threshold controls must be
	        // prepared with currently handled view elements. So the idea is to reduce the visible thresholds to all elements
	        // which must be displayed in the chart.
      
	        	switch (bDisplayType)
	        	{
                    case 0:
                        enableDynamicMode(bDynamic);
                        
                        getRbDynamicScale().setEnabled(true);
                        getRbStaticScale().setEnabled(true);

                        getScrlSingleThresholds().setVisible(false);
                        getLblSingleThresholds().setVisible(false);
                        getBtnAdjust().setVisible(false);
                        
                        if (nUnit == 33)
                        {
                            nUnit = nGlobalThresholdUnit;
                        }
                        
                        break;
                        
                    case 1:
                        // Classic default case of multiple counters.
                        {
                            
                            ArrayList   visibleViewElements;
                             
                            // in case of absolute mode, the threshold values can handled like real measures,
                            // thus the mode does not be switched BUT we need the values to fill in the controls ...
                             
                            visibleViewElements = getDataViewConfiguration().queryVisibleViewElements();
                            // dynamic scale supports multiple counters
                            enableDynamicMode(bDynamic);
                            getRbDynamicScale().setEnabled(true);
                            getRbStaticScale().setEnabled(true);
                            // single threshold view is used to adjust thresholds in static scale mode
                            getScrlSingleThresholds().setVisible(true);
                            getLblSingleThresholds().setVisible(true);
                            getBtnAdjust().setVisible(true);
                            
                            // The reset must run before setData so that the single controls show
                            // the adjusted values.
                            if (isEditable()) 
                            {
                                // if thresholds are defined for percentages,
                                // then switch to static thresholds with default values
                                adjustThresholdValues (visibleViewElements);
                            }
                            
                            // after handling and changing with adjusted values, add finally control data ...
                            getCtrlSingleThresholds().setData (visibleViewElements);
                            
                            if (nUnit == 33)
                            {
                                nUnit = nGlobalThresholdUnit;
                            }
                        }
                        break;
                                            
                    case 2:
                        enableDynamicMode(false);
                        
                        getRbDynamicScale().setEnabled(false);
                        getRbStaticScale().setEnabled(false);
                        
                        getScrlSingleThresholds().setVisible(false);
                        getLblSingleThresholds().setVisible(false);
                        getBtnAdjust().setVisible(false);
                        
                        // Display type 2 always seeds the baseline with 100, unit 33, whatever is
                        // stored.
                        nValue = 100;
                        nUnit = 33;
                        break;
                        
	                default:
	                    // unsupported display type
	                    throw new IllegalArgumentException("Invalid displaytype, use constants olny ! ");
	        	}
	            // in all unit options, not for percent, set for global threshold control the given (local) value
	            getCtrlGlobalThreshold().setData (getCtrlSingleThresholds().createThresholdValue(nValue, nUnit));
	            // The global control stays editable only in static mode and outside display type
	            // 2.
	            getCtrlGlobalThreshold().setEnabled ((bDisplayType != 2)
	                    && !bDynamic);
	        }

	        // must be only calculated when the global threshold is representative.
            if (nGlobalThresholdSeconds <= 0)
            {
                // but care about bad values ...
                nGlobalThresholdSeconds = nValue * ((nUnit == 33) ? 1 : getThresholdMultiplier(nUnit));                
            }
	    }
	}

    /**
     * Update the dynamic scale label.<br>
     * Calculate the dynamic display value based on a sampling interval in hours.<br>
     * If the current data view configuration object is accessible it decides whether 
     * the absolute or relative form is displayed. When the data view configuration
     * is not yet available, the update is retried later via invokeLater.
     * 
     * @param d dynamic threshold value
     * @param seconds interval in seconds, used in relative mode
     */
    protected void setDynamicThreshold(double d, int seconds)
    {
        String          unitName = resNLSB1.getString("SYSHLTH_HOUR2"); // default unit
        int             nValue = 0;
        MessageFormat   form;
        boolean         absolute = false;
        
        if (getDataViewConfiguration() != null
                )
        {
            absolute = getDataViewConfiguration().getProcessing() == 2 ;
            if (absolute)
            {
                form = new MessageFormat (resNLSB1.getString("SYSHLTH_CURRENTLY2"));
                // In absolute mode the value is shown rounded, without a rate conversion or a unit
                // name.
                getRbDynamicScale().setText (resNLSB1.getString("SYSHLTH_DYNAMICSCALE") + form.format(new Object [] {new Integer((int)(d + 0.5d))}));
            }
            else
            {
                form = new MessageFormat (resNLSB1.getString("SYSHLTH_CURRENTLY")); 
                
                // Converts the value per sampling interval into a rate per hour, with at least 1.
                // For example, d = 10 and seconds = 60 give 600 per hour. A seconds value of 0
                // gives an infinite rate, and the int cast below turns that into
                // Integer.MAX_VALUE.
                d = Math.max(1.0d, (3600.0d * d) / seconds); // at least 1 per hour
                
                // Rates above 5000 move to the next smaller unit. For example, 360000 per hour
                // becomes 6000 per minute, which is still above 5000 and becomes 100 per second.
                if (d > 5000)
                {
                    unitName = resNLSB1.getString("SYSHLTH_MINUTE2");
                    d = (d / 60);
                }
                if (d > 5000)
                {
                    unitName = resNLSB1.getString("SYSHLTH_SECOND2");
                    d = (d / 60);
                }
                
                // Round half up to a whole number for display, e.g. 99.5 becomes 100.
                nValue = (int)(d + 0.5);
                
                getRbDynamicScale().setText (
                        resNLSB1.getString("SYSHLTH_DYNAMICSCALE") + form.format(new Object [] {new Integer(nValue),unitName}) );
            }
        }
        else
        {
            // The data view configuration does not exist yet.
            // Retry the update later on the event dispatch thread ...
            Runnable tryLater = new Runnable() 
            {
                private double  m_value = 0d;
                private int     m_seconds = 0;
                
                public Runnable setValue( double v, int sec)
                {
                    m_value = v;
                    m_seconds = sec;
                    return this;
                }
                public void run ()
                {
                    setDynamicThreshold(m_value, m_seconds);
                }
            }.setValue(d, seconds);
            
            // delay to become view configuration ...
            SwingUtilities.invokeLater(tryLater);
        }
    }

	
	@Override
	protected boolean validateData() 
	{
	    boolean bCompleted = true;
	    
	    // the check needs both threshold controls
	    if ((ctrlSingleThresholds != null)	&& (ctrlGlobalThreshold != null))
	    {
            // first check only the global threshold control 
            // because default values are filled in when not valued
            if (getRbStaticScale().isSelected())
            {
                // The global control is checked only in static mode. The single thresholds below
                // are checked in both modes, unless the global check has already failed.
                bCompleted = getCtrlGlobalThreshold().isDataValid();
            }
            
            if (bCompleted)
            {
                // now check all single thresholds
                bCompleted = getCtrlSingleThresholds().isDataValid();
            }
            return bCompleted;
	    }
	    // Both controls are created lazily, so validation fails until both have been created.
	    return false;
	}
}
