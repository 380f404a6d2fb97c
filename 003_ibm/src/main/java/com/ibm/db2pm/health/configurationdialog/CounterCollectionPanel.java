/*
 * Builds and drives a Swing panel where the user picks counters for a collection data view in one
 * of two modes. In one mode a single counter is compared across several cluster values, using a
 * counter combo and a checkable list of cluster values. In the other, several counters are shown
 * for one cluster value, using a cluster combo and a table of counters. Getters create the
 * controls lazily, and initialize lays them out once. refreshDisplay copies the
 * DataViewConfiguration into the controls, validateData enables the display-type buttons and
 * reports completeness, and acceptData writes the controls back; each needs the category's cluster
 * values from the ClusterValueRequester cache first.
 */
package com.ibm.db2pm.health.configurationdialog;

import com.ibm.db2pm.health.controller.ClusterValueRequester;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.swing.color.SystemColorManager;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import com.ibm.db2pm.services.swing.list.CheckableList;
import com.ibm.db2pm.services.swing.list.SelectableColorListRenderer;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderRenderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.MissingResourceException;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Configuration panel for choosing the counters of a collection data view.
 */
class CounterCollectionPanel extends PanelBase
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";
	
	private JLabel					lblTitle					= null;

	/**
	 * Groups the two mode radio buttons, so selecting one deselects the other.
	 */
	private ButtonGroup 		buttonGroupMode		= null;

	private JRadioButton		ctrlSelectMultiple = null;
	private JLabel					lblClusterMultiple = null;
	/**
	 * Counter choice for the compare mode; refreshDisplay fills it with ViewElementWrapper items
	 * in sorted order, and acceptData casts the selected item back to that type.
	 */
	private JComboBox ctrlCountersMultiple = null;
	private JScrollPane			scrlClusterMultiple = null;
	/**
	 * Cluster values for the compare mode; the names checked here decide which elements of the
	 * multiple repetition become visible in acceptData.
	 */
	private CheckableList		ctrlClusterMultiple = null;
	
	private JRadioButton		ctrlSelectSingle			= null;
	private JLabel					lblCountersSingle			= null;
	/**
	 * Holds every cluster value as a plain string; its selected item becomes the single
	 * repetition's cluster value.
	 */
	private JComboBox ctrlClusterSingle		= null;
	private JScrollPane			scrlCountersSingle		= null;

	private JLabel					lblDisplay					= null;
	private JPanel					pnlDisplay					= null;

	/**
	 * Groups the three display-type toggles; acceptData maps the selected one to the display type
	 * 1, 0 or 2.
	 */
	private ButtonGroup 		buttonGroupDisplay	= null;

	private JToggleButton		ctrlNotStacked			= null;
	private JToggleButton		ctrlStacked					= null;
	private JToggleButton		ctrlStackedPercent	= null;
	
	/**
	 * One listener instance shared by both mode radio buttons.
	 */
	private ItemHandler		itemHandler				= null;
	
	private JTable				ctrlCountersSingle				= null;
	/**
	 * Table model for the single mode; it tracks which counters are checked and whether percent or
	 * non-percent ones are among them.
	 */
	private ViewElementChoiceTableModel	modelCountersSingle		= null;
	
	/**
	 * Enables the controls of whichever mode is selected and disables those of the other, then
	 * calls notifyParent. If neither radio reports selected, no control changes state, but the
	 * parent is still notified.
	 */
	private class ItemHandler implements ItemListener
	{
    /* (non-Javadoc)
     * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
     */
    public void itemStateChanged(ItemEvent itemEvent)
    {
			if(getCtrlSelectMultiple().isSelected())
			{
				getLblClusterMultiple().setEnabled(true);
				getCtrlCountersMultiple().setEnabled(true);
				getCtrlClusterMultiple().setEnabled(true);

				getLblCountersSingle().setEnabled(false);
				getCtrlCountersSingle().setEnabled(false);
				getCtrlClusterSingle().setEnabled(false);
			}
			else if(getCtrlSelectSingle().isSelected())
			{
				getLblClusterMultiple().setEnabled(false);
				getCtrlCountersMultiple().setEnabled(false);
				getCtrlClusterMultiple().setEnabled(false);
				
				getLblCountersSingle().setEnabled(true);
				getCtrlCountersSingle().setEnabled(true);
				getCtrlClusterSingle().setEnabled(true);
			}
			
			notifyParent();
    }
	}
	
	/**
	 * Constructor CounterCollectionPanel.
	 * @param nPanelPrefix
	 * @param parent
	 * @param newConfiguration
	 */
	protected CounterCollectionPanel(
		int nPanelPrefix,
		ConfigurationDialogManager parent,
		DataViewDialogConfiguration newConfiguration)
	{
	  // initialize reads getParentInstance for the available height and width, so it is called
	  // only after the superclass constructor has run.
	  super(nPanelPrefix, parent, newConfiguration);
		initialize();
	}
	/**
	 * Constructor CounterCollectionPanel.
	 * @param parent
	 * @param newConfiguration
	 */
	protected CounterCollectionPanel(
		ConfigurationDialogManager parent,
		DataViewDialogConfiguration newConfiguration)
	{
	  super(parent, newConfiguration);
		initialize();
	}
	
	/**
	 * Method acceptData.
	 */
	@Override
	protected void acceptData()
	{
		// With no data view configuration set, nothing is written and the call returns quietly.
		if(getDataViewConfiguration() != null)
		{
			String strCategory = getDataViewConfiguration().getCategory();
			DataViewDialogConfiguration.Category category = getPanelConfiguration().getCategory(strCategory);
			ClusterValueRequester requester = getParentInstance().getClusterValueRequester();
			
			// Without cached cluster values, a ClusterValueReceiver is started with mode 1
			// (refreshDisplay passes 2), and nothing is written in this call.
			if(!requester.hasClusterValuesCached(category.getRequestKey()))
			{
				ClusterValueReceiver cvr = new ClusterValueReceiver(getParentWindow(), 1, category.getClusterContent(), category.getRequestKey());
				cvr.startReceive();
			}
			else
			{
				try
				{
					acceptData(requester.getClusterValues(category.getRequestKey()));
				}
				catch(Throwable t)
				{
					// Any failure while reading the cache or writing the data is rethrown
					// unchecked, so callers see it as a RuntimeException whose cause is the
					// original.
					throw new RuntimeException(t);
					
				}					
			}
		}
	}
	
	/**
	 * Method acceptData.
	 * @param asClusterValues
	 */
	@Override
	protected void acceptData(String[] asClusterValues)
	{
		String strCategory = getDataViewConfiguration().getCategory();
		DataViewDialogConfiguration.Category category = getPanelConfiguration().getCategory(strCategory);
		String[] strViewElementLabels = null;
		DataViewConfiguration.Collection collection = null;
		DataViewConfiguration.Collection.MultipleRepetition multipleRepetition = null;
		DataViewConfiguration.Collection.SingleRepetition singleRepetition = null;
		DataViewDialogConfiguration.ViewElement viewElementCfg = null;
		String strExpression = null;
		ArrayList visibleViewElements = null;
		
		boolean bIsPercentMode = false;
		
		int nValue = 0;
		
		// A null or empty cluster value array leaves the configuration completely unchanged.
		if((asClusterValues != null) && (asClusterValues.length > 0))
		{
			strViewElementLabels = category.getViewElementLabels();
			collection = getDataViewConfiguration().getCollection();
			multipleRepetition = collection.getMultipleRepetition();
			singleRepetition = collection.getSingleRepetition();
			// The counter chosen in the compare combo supplies the label, expression and percent
			// rule for the multiple repetition in both modes. The combo must have a selection,
			// because a null item would fail on getViewElement.
			viewElementCfg = 
				((ViewElementWrapper)getCtrlCountersMultiple().getSelectedItem()).getViewElement();
			
			strExpression = viewElementCfg.getExpression();
			
			// Taken before visibility is recomputed below, so this list holds the elements that
			// were visible when the call began.
			visibleViewElements = queryAllVisibleViewElements();
			
			collection.setClusterKey(category.getClusterKey());
			// Processing starts at 1 for every call and is raised to 2 below only when a chosen
			// counter is absolute.
			getDataViewConfiguration().setProcessing(1);
			
			// Single mode stores 80 and takes the percent flag from the table; refreshDisplay
			// reads 80 back as the single radio. The loop stops at the first absolute counter
			// found.
			if(!getCtrlSelectMultiple().isSelected())
			{
				collection.setSelected(80);
				bIsPercentMode = getModelCountersSingle().isPercentValueSelected();
				
				for(Iterator iter = getModelCountersSingle().getSelectedViewElements().iterator(); iter.hasNext();)
				{
					if(((DataViewDialogConfiguration.ViewElement)iter.next()).isAbsolute())
					{
						getDataViewConfiguration().setProcessing(2);
						break;
					}
				}				
			}
			else
			{
				// Compare mode stores 81, which refreshDisplay maps back to the compare radio, and
				// the percent flag comes from the chosen counter alone.
				collection.setSelected(81);
				bIsPercentMode = viewElementCfg.isPercent();
				
				if(viewElementCfg.isAbsolute())
				{
					getDataViewConfiguration().setProcessing(2);
				}
			}
			
			multipleRepetition.setLabel(viewElementCfg.getLabel());
			
			// New hidden elements are added only while there are fewer elements than cluster
			// values. For example, existing A and B with values A, B and C gains a hidden C, but
			// three existing elements with other names gain nothing.
			if(multipleRepetition.getNumberOfViewElements() < asClusterValues.length)
			{
				for(int nCount = 0; nCount < asClusterValues.length; nCount++)
				{
					if(!hasViewElement(multipleRepetition, asClusterValues[nCount]))
					{
						DataViewConfiguration.ViewElement viewElement = multipleRepetition.addViewElement();
						viewElement.setName(asClusterValues[nCount]);
						viewElement.setVisible(false);
					}
				}
			}
			
			// Every element of the multiple repetition gets the chosen counter's expression. A
			// threshold is reset only when its unit disagrees with the counter's percent flag:
			// percent counters get 70 with unit 33, and others leave unit 33 for 1000 with unit
			// 30. Matching thresholds are kept.
			for(int nCount = 0; nCount < multipleRepetition.getNumberOfViewElements(); nCount++)
			{
				DataViewConfiguration.ViewElement viewElement = multipleRepetition.getViewElementAt(nCount);
				DataViewConfiguration.Threshold threshold = viewElement.getThreshold();
				
				viewElement.setExpression(strExpression);
				
				if(viewElementCfg.isPercent())
				{
					if(threshold.getUnit() != 33)
					{
						// set to default
						threshold.setValue(70d);
						threshold.setUnit(33);
					}
				}
				else
				{
					if(threshold.getUnit() == 33)
					{
						// set to default
						threshold.setValue(1000d);
						threshold.setUnit(30);
					}
				}
			}
						
			// Selected objects from multiple list
			multipleRepetition.setClusterValues(getCtrlClusterMultiple().getSelectionAsStrings());
			// Selected Cluster from single list
			singleRepetition.setClusterValue(getCtrlClusterSingle().getSelectedItem().toString());
			
			// Mirrors the step above for the single repetition, but uses the category's labels and
			// each label's own expression from the category.
			if(singleRepetition.getNumberOfViewElements() < strViewElementLabels.length)
			{
				for(int nCount = 0; nCount < strViewElementLabels.length; nCount++)
				{
					if(!hasViewElement(singleRepetition, strViewElementLabels[nCount]))
					{
						DataViewConfiguration.ViewElement viewElement = singleRepetition.addViewElement();
						strExpression = category.getViewElement(strViewElementLabels[nCount]).getExpression();

						viewElement.setName(strViewElementLabels[nCount]);
						viewElement.setExpression(strExpression);
						viewElement.setVisible(false);
					}
				}
			}
			
			// Clearing all graphics first means only elements that stay selected are initialized
			// again in the loop below; those no longer selected lose their graphics.
			getGraphicsInitializer().clearGraphics();
			
			// First we initialize the visible view elements to ensure
			// they have the correct graphics
			for(Iterator iter = visibleViewElements.iterator(); iter.hasNext();)
			{
				DataViewConfiguration.ViewElement viewElement =
					(DataViewConfiguration.ViewElement)iter.next();

				// A name counts as selected if it is checked in the cluster list or in the counter
				// table, whichever mode is active.
				if(	getCtrlClusterMultiple().isItemSelected(viewElement.getName()) ||
						getModelCountersSingle().isSelected(viewElement.getName()))
				{
					getGraphicsInitializer().initializeGraphics(viewElement);
				}
			}
			
			// Now we set the new visibility state for all view elements
			for(Iterator iter = queryAllViewElements().iterator(); iter.hasNext();)
			{
				DataViewConfiguration.ViewElement viewElement =
					(DataViewConfiguration.ViewElement)iter.next();

				boolean bOldVisibility = viewElement.isVisible();
				boolean bNewVisibility =
					getCtrlClusterMultiple().isItemSelected(viewElement.getName()) ||
						getModelCountersSingle().isSelected(viewElement.getName());
					
				viewElement.setVisible(bNewVisibility);
				
				// Only elements that turn visible now take the next free graphics. When none is
				// free, all graphics are cleared and the assignment is tried once more.
				if(bNewVisibility && !bOldVisibility)
				{
					if(!getGraphicsInitializer().setNextFreeGraphics(viewElement))
					{
						getGraphicsInitializer().clearGraphics();
						getGraphicsInitializer().setNextFreeGraphics(viewElement);
					}					
				}
			}
			
			// The mapping 1 for not stacked, 0 for stacked and 2 for stacked percent is the same
			// one refreshDisplay uses to select the toggles.
			if(getCtrlNotStacked().isSelected())
			{
				nValue = 1;
			}
			else if(getCtrlStacked().isSelected())
			{
				nValue = 0;
 			}
			else
			{
				nValue = 2;
			}
			
			// A stacked display of percent counters forces the data view threshold to 100 with
			// unit 33. Any other combination resets a unit-33 threshold to 1000 with unit 30, and
			// leaves other thresholds alone.
			if(((nValue == 0) ||
					(nValue == 2)) && bIsPercentMode)
			{
				getDataViewConfiguration().getThreshold().setUnit(33);
				getDataViewConfiguration().getThreshold().setValue(100d);					
			}
			else
			if(getDataViewConfiguration().getThreshold().getUnit() == 33)
			{
				getDataViewConfiguration().getThreshold().setUnit(30);
				getDataViewConfiguration().getThreshold().setValue(1000d);
			}

			getDataViewConfiguration().setDisplayType(nValue);
		}
	}
	
	/**
	 * Method getButtonGroupDisplay.
	 * @return ButtonGroup
	 */
	private ButtonGroup getButtonGroupDisplay()
	{
		if(buttonGroupDisplay == null)
		{
			buttonGroupDisplay = new ButtonGroup();
		}
	  return buttonGroupDisplay;
	}
	
	/**
	 * Method getButtonGroupMode.
	 * @return ButtonGroup
	 */
	private ButtonGroup getButtonGroupMode()
	{
		if(buttonGroupMode == null)
		{
			buttonGroupMode = new ButtonGroup();
		}
	  return buttonGroupMode;
	}

	
	/**
	 * Method getCtrlClusterMultiple.
	 * @return CheckableList
	 */
	protected CheckableList getCtrlClusterMultiple()
	{
		if (ctrlClusterMultiple == null)
		{
			ctrlClusterMultiple = new CheckableList();
			ctrlClusterMultiple.setName("ctrlClusterMultiple");
			// Keeps the disabled list on the panel background, so it blends in while the single
			// mode is active.
			ctrlClusterMultiple.setDisabledBackground(getBackground());
			ctrlClusterMultiple.setVisibleRowCount(10);
			// Check changes reach the value listener from the base class, so the panel is notified
			// as the user ticks cluster values.
			ctrlClusterMultiple.addChangeListener(createValueListener());
		}
		return ctrlClusterMultiple;
	}
	
	/**
	 * Method getCtrlClusterSingle.
	 * @return JComboBox
	 */
	protected JComboBox getCtrlClusterSingle()
	{
		SelectableColorListRenderer listRenderer = null;
		
		if (ctrlClusterSingle == null)
		{
			listRenderer = new SelectableColorListRenderer();
			
			ctrlClusterSingle = new JComboBox();
			ctrlClusterSingle.setName("ctrlClusterSingle");
			listRenderer.setColorsAsList(ctrlClusterSingle);
			ctrlClusterSingle.setRenderer(listRenderer);
			ctrlClusterSingle.getAccessibleContext().setAccessibleName(getCtrlSelectSingle().getText());
		}
		return ctrlClusterSingle;
	}

	/**
	 * Method getCtrlCountersMultiple.
	 * @return JComboBox
	 */
	protected JComboBox getCtrlCountersMultiple()
	{
		SelectableColorListRenderer listRenderer = null;
		
		Dimension dimension = null;

		if (ctrlCountersMultiple == null)
		{
			listRenderer = new SelectableColorListRenderer();

			ctrlCountersMultiple = new JComboBox();
			ctrlCountersMultiple.setName("ctrlCountersMultiple");
			listRenderer.setColorsAsList(ctrlCountersMultiple);
			ctrlCountersMultiple.setRenderer(listRenderer);
			
			dimension = ctrlCountersMultiple.getPreferredSize();
			
			if(dimension != null)
			{
				// Only the preferred width is forced to 10, and the height is kept, so long
				// counter labels do not widen the layout column. refreshDisplay copies this size
				// to the cluster combo.
				dimension.width = 10;
				ctrlCountersMultiple.setPreferredSize(dimension);
			}

			ctrlCountersMultiple.getAccessibleContext().setAccessibleName(getCtrlSelectMultiple().getText());
		}
		return ctrlCountersMultiple;
	}

	/**
	 * Method getCtrlCountersSingle.
	 * @return JTable
	 */
	protected JTable getCtrlCountersSingle()
	{
		SortedTableHeaderRenderer headerRenderer = null; 
		
		if (ctrlCountersSingle == null)
		{
			headerRenderer = new SortedTableHeaderRenderer();
			
			ctrlCountersSingle = new JTable();
			ctrlCountersSingle.setName("ctrlCountersSingle");
			ctrlCountersSingle.setModel(getModelCountersSingle());
			// Single row selection only affects highlighting; which counters are chosen is kept by
			// the model, not by the table selection.
			ctrlCountersSingle.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			
			
      headerRenderer.registerAsHeaderRenderer(ctrlCountersSingle);
			// The model listens to the header renderer, so clicking a column header sorts the
			// model rather than the view.
			headerRenderer.addSortedTableHeaderListener(getModelCountersSingle());
			
			// Only columns 0 to 2 get preferred widths; column 3 keeps the table default.
			ctrlCountersSingle.getColumnModel().getColumn(0).setPreferredWidth(20);
			ctrlCountersSingle.getColumnModel().getColumn(1).setPreferredWidth(30);
			ctrlCountersSingle.getColumnModel().getColumn(2).setPreferredWidth(150);
			
			// the following code uses an anonymous class and inline-if-condition
			// to determin the foreground color in respect of the 'enabled' state
			// and the selection state:
			// In case of 'enabled' we use the systems foreground color only if
			// the row is not selected
			// To determin the system color we use the UIManager and the keys
			// 'Table.selectionForeground' and 'Table.foreground'
			// For a disabled table we are getting the color by UIManager
			// by using the key 'controlShadow'
			ctrlCountersSingle.getColumnModel().getColumn(1).setCellRenderer(
				new DefaultTableCellRenderer()
				{
					@Override
					public Component getTableCellRendererComponent(
						JTable table,
						Object value,
						boolean isSelected,
						boolean hasFocus,
						int row,
						int column)
					{
						Component ret = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
						
						// Enabled tables use the selection or normal foreground from UIManager;
						// disabled ones use controlShadow, so text appears greyed out while the
						// other mode is active.
						if(table.isEnabled())
						{
							ret.setForeground(UIManager.getColor((isSelected)?("Table.selectionForeground"):("Table.foreground")));
						}
						else
						{
							ret.setForeground(UIManager.getColor("controlShadow"));
						}
						
						return ret;
					}
				});

			// One renderer instance is shared by columns 1 to 3, so all three grey out together,
			// while column 0 keeps its default renderer.
			ctrlCountersSingle.getColumnModel().getColumn(2).setCellRenderer(ctrlCountersSingle.getColumnModel().getColumn(1).getCellRenderer());
			ctrlCountersSingle.getColumnModel().getColumn(3).setCellRenderer(ctrlCountersSingle.getColumnModel().getColumn(1).getCellRenderer());				
		}
		return ctrlCountersSingle;
	}

	/**
	 * Method getModelCountersSingle.
	 * @return ViewElementChoiceTableModel
	 */
	private ViewElementChoiceTableModel getModelCountersSingle()
	{
		if(modelCountersSingle == null)
		{
			// The model receives this panel and the panel configuration; refreshDisplay later
			// hands it the data view configuration.
			modelCountersSingle = new ViewElementChoiceTableModel(
																this,
																getPanelConfiguration());
		}
	  return modelCountersSingle;
	}
	
	/**
	 * Method getCtrlNotStacked.
	 * @return JToggleButton
	 */
	private JToggleButton getCtrlNotStacked()
	{
	  java.net.URL url = null;
	  
	  if (ctrlNotStacked == null)
		{
			// The leading slash resolves the icon from the classpath root. A missing icon fails
			// control creation with MissingResourceException instead of showing a button without
			// an image.
			url = getClass().getResource("/non-stacked.gif");
			
			if(url == null)
			{
				throw new MissingResourceException(
						"Unable to load resource \"non-stacked.gif\" !",
						getClass().getName(), "/non-stacked.gif");
			}
			
			ctrlNotStacked = new JToggleButton(resNLSB1.getString("SYSHLTH_NOT_STACKED"));
			ctrlNotStacked.setName("ctrlNotStacked");
			ctrlNotStacked.setMnemonic('o');
			ctrlNotStacked.setIcon(new ImageIcon(url));
			ctrlNotStacked.setHorizontalAlignment(SwingConstants.LEFT);
			ctrlNotStacked.addActionListener(getButtonListener());
			// The display label text serves as the accessible description of each display toggle.
			ctrlNotStacked.getAccessibleContext().setAccessibleDescription(getLblDisplay().getText());
		}
		return ctrlNotStacked;
	}
	
	/**
	 * Method getCtrlSelectMultiple.
	 * @return JRadioButton
	 */
	protected JRadioButton getCtrlSelectMultiple()
	{
		if (ctrlSelectMultiple == null)
		{
			ctrlSelectMultiple = new JRadioButton(resNLSB1.getString("SYSHLTH_COMPARE"));
			ctrlSelectMultiple.setName("ctrlSelectMultiple");
			ctrlSelectMultiple.setMnemonic('p');
			ctrlSelectMultiple.addItemListener(getItemHandler());
		}
		return ctrlSelectMultiple;
	}

	/**
	 * Method getCtrlSelectSingle.
	 * @return JRadioButton
	 */
	protected JRadioButton getCtrlSelectSingle()
	{
		if (ctrlSelectSingle == null)
		{
			ctrlSelectSingle = new JRadioButton(resNLSB1.getString("SYSHLTH_COMPARE_OFF"));
			ctrlSelectSingle.setName("ctrlSelectSingle");
			ctrlSelectSingle.setMnemonic('c');
			ctrlSelectSingle.addItemListener(getItemHandler());
		}
		return ctrlSelectSingle;
	}

	/**
	 * Method getCtrlStacked.
	 * @return JToggleButton
	 */
	private JToggleButton getCtrlStacked()
	{
		java.net.URL url = null;

		if (ctrlStacked == null)
		{
			// Same resource rule as the not-stacked button: a missing stacked.gif throws
			// MissingResourceException when the button is first created.
			url = getClass().getResource("/stacked.gif");
			
			if(url == null)
			{
				throw new MissingResourceException(
						"Unable to load resource \"stacked.gif\" !",
						getClass().getName(), "/stacked.gif");
			}
		
			ctrlStacked = new JToggleButton(resNLSB1.getString("SYSHLTH_STACKED"));
			ctrlStacked.setName("ctrlStacked");
			ctrlStacked.setMnemonic('s');
			ctrlStacked.setIcon(new ImageIcon(url));
			ctrlStacked.setHorizontalAlignment(SwingConstants.LEFT);
			ctrlStacked.addActionListener(getButtonListener());
			ctrlStacked.getAccessibleContext().setAccessibleDescription(getLblDisplay().getText());
		}
		return ctrlStacked;
	}

	/**
	 * Method getCtrlStackedPercent.
	 * @return JToggleButton
	 */
	private JToggleButton getCtrlStackedPercent()
	{
		java.net.URL url = null;

		if (ctrlStackedPercent == null)
		{
			// Same resource rule again, here for accumulated.gif.
			url = getClass().getResource("/accumulated.gif");
			
			if(url == null)
			{
				throw new MissingResourceException(
						"Unable to load resource \"accumulated.gif\" !",
						getClass().getName(), "/accumulated.gif");
			}
		
			ctrlStackedPercent = new JToggleButton(resNLSB1.getString("SYSHLTH_STACKED100"));
			ctrlStackedPercent.setName("ctrlStackedPercent");
			ctrlStackedPercent.setMnemonic('t');
			ctrlStackedPercent.setIcon(new ImageIcon(url));
			ctrlStackedPercent.setHorizontalAlignment(SwingConstants.LEFT);
			ctrlStackedPercent.addActionListener(getButtonListener());
			ctrlStackedPercent.getAccessibleContext().setAccessibleDescription(getLblDisplay().getText());
		}
		return ctrlStackedPercent;
	}

	/**
	 * Method getItemHandler.
	 * @return ItemListener
	 */
	private ItemListener getItemHandler()
	{
		if(itemHandler == null)
		{
			itemHandler = new ItemHandler();
		}
	  return itemHandler;
	}

	/**
	 * Method getLblClusterMultiple.
	 * @return JLabel
	 */
	protected JLabel getLblClusterMultiple()
	{
		if (lblClusterMultiple == null)
		{
			lblClusterMultiple = new JLabel(resNLSB1.getString("SYSHLTH_SELECT"));
			lblClusterMultiple.setName("lblClusterMultiple");
			// Ties the label to the cluster list for accessibility; refreshDisplay later replaces
			// its text with the cluster content formatted in.
			lblClusterMultiple.setLabelFor(getCtrlClusterMultiple());
		}
		return lblClusterMultiple;
	}

	/**
	 * Method getLblCountersSingle.
	 * @return JLabel
	 */
	protected JLabel getLblCountersSingle()
	{
		if (lblCountersSingle == null)
		{
			lblCountersSingle = new JLabel(resNLSB1.getString("SYSHLTH_SELECT_COUNTERS"));
			lblCountersSingle.setName("lblCountersSingle");
			lblCountersSingle.setLabelFor(getCtrlCountersSingle());
		}
		return lblCountersSingle;
	}

  /**
   * Method getLblDisplay.
   * @return JLabel
   */
  private JLabel getLblDisplay()
  {
    if(lblDisplay == null)
    {
      lblDisplay = new JLabel(resNLSB1.getString("SYSHLTH_TYPE_OF_DISPLAY"));
      lblDisplay.setName("lblDisplay");
    }
    return lblDisplay;
  }

	/**
	 * Method getLblTitle.
	 * @return JLabel
	 */
	private JLabel getLblTitle()
	{
		if(lblTitle == null)
		{
			lblTitle = new JLabel(resNLSB1.getString("SYSHLTH_SPECIFY_DATA"));
			lblTitle.setName("lblTitle");
		}
	  return lblTitle;
	}

  /**
   * Method getPnlDisplay.
   * @return JPanel
   */
  private JPanel getPnlDisplay()
  {
	if(pnlDisplay == null)
	{
      pnlDisplay = new JPanel();
      pnlDisplay.setName("pnlDisplay");
			pnlDisplay.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
			pnlDisplay.add(getCtrlNotStacked());
			pnlDisplay.add(getCtrlStacked());
			pnlDisplay.add(getCtrlStackedPercent());
	}
	return pnlDisplay;
  }

	/**
	 * Method getScrlClusterMultiple.
	 * @return JScrollPane
	 */
	private JScrollPane getScrlClusterMultiple()
	{
		if(scrlClusterMultiple == null)
		{
			scrlClusterMultiple = new JScrollPane(getCtrlClusterMultiple());
			scrlClusterMultiple.setName("scrlClusterMultiple");
		}
	  return scrlClusterMultiple;
	}

	/**
	 * Method getScrlCountersSingle.
	 * @return JScrollPane
	 */
	private JScrollPane getScrlCountersSingle()
	{
		if(scrlCountersSingle == null)
		{
			scrlCountersSingle = new JScrollPane(getCtrlCountersSingle());
			scrlCountersSingle.setName("scrlCountersSingle");
			scrlCountersSingle.getViewport().setBackground(SystemColorManager.getInstance().getSystemColor(7));
		}
	  return scrlCountersSingle;
	}

	/**
	 * Method getStrSelectMultiple.
	 * @param strContent
	 * @return String
	 */
	private String getStrSelectMultiple(String strContent)
	{
		// The localized pattern is formatted with strContent as argument 0; refreshDisplay uses
		// the result as the compare radio's text.
		MessageFormat mf = new MessageFormat(resNLSB1.getString("SYSHLTH_COMPARE_TO"));

	  return mf.format(new String[]{strContent});
	}

	/**
	 * Method handleFocusEvent.
	 * @param focusEvent
	 */
	@Override
	protected void handleFocusEvent(FocusEvent focusEvent)
	{
		// Only focus gained by the panel itself is forwarded to the compare radio; focus moving
		// between child controls is ignored.
		if(focusEvent.getComponent() == this &&
				focusEvent.getID() == FocusEvent.FOCUS_GAINED)
		{
			getCtrlSelectMultiple().requestFocus();
		}
	}

	/**
	 * Method hasViewElement.
	 * @param multipleRepetition
	 * @param strName
	 * @return boolean
	 */
	private boolean hasViewElement(
		DataViewConfiguration.Collection.MultipleRepetition multipleRepetition,
		String strName)
	{
		DataViewConfiguration.ViewElement viewElement = null;
		
		// Only the searched name is trimmed, and stored names are compared as they are, ignoring
		// case. For example, " db1 " matches a stored "DB1", but "db1" does not match a stored
		// "DB1 ".
		strName = strName.trim();

		for(int nCount = 0; nCount < multipleRepetition.getNumberOfViewElements(); nCount++)
		{
			viewElement = multipleRepetition.getViewElementAt(nCount);

			if(viewElement.getName().equalsIgnoreCase(strName))
			{
        return true;
			}
		}
	  return false;
	}
	/**
	 * Method hasViewElement.
	 * @param singleRepetition
	 * @param strName
	 * @return boolean
	 */
	private boolean hasViewElement(
		DataViewConfiguration.Collection.SingleRepetition singleRepetition,
		String strName)
	{
		DataViewConfiguration.ViewElement viewElement = null;
		
		// Same trimmed, case-insensitive search as the multiple repetition overload, here over the
		// single repetition.
		strName = strName.trim();
		
		for(int nCount = 0; nCount < singleRepetition.getNumberOfViewElements(); nCount++)
		{
			viewElement = singleRepetition.getViewElementAt(nCount);

			if(viewElement.getName().equalsIgnoreCase(strName))
			{
        return true;
			}
		}
	  return false;
	}

	/**
	 * Method initialize.
	 */
	protected void initialize()
	{		
		MultiCellLayout layout = null;
		
		MultiCellConstraints constraints  = null;
		
		Dimension dimComponent = null;

		// Height left for the two scroll areas: available height minus insets, title and the two
		// mode rows, then halved. For example, 500 minus 20 for the title and 25 plus 25 for the
		// mode rows, with zero insets, gives 430, halved to 215; each list gets (int)(215 * 0.71)
		// = 152.
		int nAvailableHeight = getParentInstance().getAvailableHeight();
		int nAvailableWidth = 0;
		int nX = 0, nY = 0;
		
		JLabel dummy = null;	

		layout = new MultiCellLayout();
		constraints = new MultiCellConstraints();
		dummy = new JLabel("  ");

		setName("Counters(Collection)");
		COPYRIGHT.trim();
	
		nAvailableHeight -= getInsets().top + getInsets().bottom;
		
		nAvailableHeight -= getLblTitle().getPreferredSize().height; // 0
		
		nAvailableHeight -= Math.max(
				getCtrlSelectMultiple().getPreferredSize().height,
				getCtrlCountersMultiple().getPreferredSize().height) + // 1
			Math.max(
				getCtrlSelectSingle().getPreferredSize().height,
				getCtrlClusterSingle().getPreferredSize().height) + // 2
			(getInsets().top + getInsets().bottom) * 3;
			
		nAvailableHeight /= 2;
      
			 
		// Every cell gets 10 pixels of space above and to the left, and none below or to the
		// right.
		layout.setDefaultInsets(new Insets(10, 10, 0 ,0));
		layout.setHorizontalDocking(1);
		layout.setVerticalDocking(1);            
          
		setLayout(layout);
          
		constraints.setHorizontalAlignment(1)
						   .setVerticalAlignment(1);
            
		// row 0
		layout.setMinimumHeightOfRow(nY, 20);

		constraints.setWidth(3).setHeight(1).setX(nX).setY(nY); // (0 | 0)
		add(getLblTitle(), constraints);
		
		// row 1
		constraints.setWidth(3).setX(nX).setY(++nY); // (0 | 1)
		add(getCtrlSelectMultiple(), constraints);

		nX += 3;

		constraints.setHorizontalAlignment(4);
		constraints.setWidth(1).setX(nX); // (3 | 1)
		add(getCtrlCountersMultiple(), constraints);

		nX = 0;

		constraints.setHorizontalAlignment(1);
		// row 2

		constraints.setX(nX).setY(++nY); // (0 | 2)
		add(dummy, constraints);

		nX++;

		constraints.setX(nX); // (1 | 2)
		add(getLblClusterMultiple(), constraints);

		constraints.setWidth(2).setX(++nX); // (2 | 2)
		add(getScrlClusterMultiple(), constraints);
		
		// calculate limitation for scroll cluster multiple
		
		nAvailableWidth = getParentInstance().getAvailableWidth();
		
		// Width left for the scroll area after panel insets, default layout insets and its label
		// are subtracted from the available width.
		nAvailableWidth -= getInsets().left + getInsets().right;
		nAvailableWidth -= layout.getDefaultInsets().left + layout.getDefaultInsets().right;

		nAvailableWidth -= getLblClusterMultiple().getPreferredSize().width;
		
		dimComponent = getScrlClusterMultiple().getPreferredSize();
		dimComponent.height = (int)(nAvailableHeight * 0.71d);
		// The width is the smaller of the preferred width plus a scroll bar and 75 percent of the
		// remaining width. For example, 490 remaining gives a limit of 367, so a 200-wide list
		// with a 16-pixel bar stays 216.
		dimComponent.width = Math.min(
			dimComponent.width + getScrollBarWidth(),
			(int)(nAvailableWidth * 0.75d));
		getScrlClusterMultiple().setPreferredSize(dimComponent);

		nX = 0;

		// row 3

		constraints.setWidth(2).setX(nX).setY(++nY); // (0|3^1)
		add(getCtrlSelectSingle(), constraints);

		nX += 2;

		constraints.setX(nX); // (2|3^1)
		constraints.setHorizontalAlignment(4);

		add(getCtrlClusterSingle(), constraints);

		nX = 0;

		constraints.setHorizontalAlignment(1);

		// row 4

		constraints.setWidth(1).setX(nX).setY(++nY); // (0,4)
		add(dummy, constraints);

		nX++;

		constraints.setX(nX); // (1,4)
		add(getLblCountersSingle(), constraints);

		constraints.setWidth(2).setX(++nX); // (2,4)
		add(getScrlCountersSingle(), constraints);

		// calculate limitation for scroll counters single
		
		nAvailableWidth = getParentInstance().getAvailableWidth();

		nAvailableWidth -= getInsets().left + getInsets().right;
		nAvailableWidth -= layout.getDefaultInsets().left + layout.getDefaultInsets().right;

		nAvailableWidth -= getLblCountersSingle().getPreferredSize().width;
		
		dimComponent = getScrlCountersSingle().getPreferredSize();
		// Same height and width rule as for the cluster list, applied to the counter table's
		// scroll pane with its own label width.
		dimComponent.height = (int)(nAvailableHeight * 0.71d);
		dimComponent.width = Math.min(
			dimComponent.width + getScrollBarWidth(),
			(int)(nAvailableWidth * 0.75d));
		getScrlCountersSingle().setPreferredSize(dimComponent);
              
		// row 5

		nX = 0;
            
		constraints.setWidth(2).setX(nX).setY(++nY); // (0, 5)
		add(getLblDisplay(), constraints);

		nX += 2;
            
		constraints.setWidth(2).setX(nX); // (2, 5)
		add(getPnlDisplay(), constraints);

		// The buttons are grouped only after all are added to the layout, which gives one mode and
		// one display type at a time.
		getButtonGroupMode().add(getCtrlSelectMultiple());
		getButtonGroupMode().add(getCtrlSelectSingle());
		
		getButtonGroupDisplay().add(getCtrlNotStacked());
		getButtonGroupDisplay().add(getCtrlStacked());
		getButtonGroupDisplay().add(getCtrlStackedPercent());
		            
		// Registers the base class value listener for the panel's own focus events.
		addFocusListener(getValueListener());
	}

	/**
	 * Method refreshDisplay.
	 */
	@Override
	protected void refreshDisplay()
	{
		super.refreshDisplay();
		
		if(getDataViewConfiguration() != null)
		{
			String strCategory = getDataViewConfiguration().getCategory();
			DataViewDialogConfiguration.Category category = getPanelConfiguration().getCategory(strCategory);
			ClusterValueRequester requester = getParentInstance().getClusterValueRequester();
			
			// Same cache check as acceptData, but the receiver is started with mode 2.
			if(!requester.hasClusterValuesCached(category.getRequestKey()))
			{
				ClusterValueReceiver cvr = new ClusterValueReceiver(getParentWindow(), 2, category.getClusterContent(), category.getRequestKey());
				cvr.startReceive();
			}
			else
			{
				// Unlike acceptData, a failure here is not rethrown; the controls simply keep
				// their previous contents.
				try
				{
					refreshDisplay(requester.getClusterValues(category.getRequestKey()));
				}
				catch(Throwable t)
				{
					
				}					
			}
		}
	}
	
	/**
	 * Method refreshDisplay.
	 * @param asClusterValues
	 */
	@Override
	protected void refreshDisplay(String[] asClusterValues)
	{
		String strCategory = getDataViewConfiguration().getCategory();
		DataViewDialogConfiguration.Category category = getPanelConfiguration().getCategory(strCategory);
	
		// A null or empty cluster value array leaves every control as it was.
		if((asClusterValues != null) && (asClusterValues.length > 0))
		{
			String[] strViewElementLabels = category.getViewElementLabels();
			
			String strClusterContent;
			
			int  nSelected = 0, nDisplayType = 0;
			
			ArrayList 											visibleViewElements			= queryAllVisibleViewElements();
			ArrayList 											sortedViewElements			= new ArrayList();
			DataViewConfiguration.Collection 			collection							= getDataViewConfiguration().getCollection();
			DataViewConfiguration.Collection.MultipleRepetition multipleRepetition	= collection.getMultipleRepetition();
			DataViewConfiguration.Collection.SingleRepetition singleRepetition			= collection.getSingleRepetition();
			
			ViewElementWrapper vewMultipleSelected = null;

			nSelected = getDataViewConfiguration().getCollection().getSelected();
			
			strClusterContent = category.getClusterContent();
						
			nDisplayType = getDataViewConfiguration().getDisplayType();
			
			getCtrlSelectMultiple().setText(getStrSelectMultiple(strClusterContent));
			// The stored selection 81 selects the compare radio and 80 the single radio, matching
			// what acceptData writes.
			getCtrlSelectMultiple().setSelected(nSelected == 81);
			getCtrlSelectSingle().setSelected(nSelected == 80);
			
			getCtrlCountersMultiple().removeAllItems();
			
			// Builds a wrapper for each category label and remembers the one whose label equals
			// the multiple repetition's label, so it can be reselected after sorting.
			for(int nCount = 0; nCount < strViewElementLabels.length; nCount++)
			{
				ViewElementWrapper vew = new ViewElementWrapper(category.getViewElement(strViewElementLabels[nCount]));
				
				sortedViewElements.add(vew);

				if(strViewElementLabels[nCount].equals(multipleRepetition.getLabel()))
				{
					vewMultipleSelected = vew;
				}
			}

			// Sorting uses the wrappers' natural order, so the combo order does not follow the
			// label order from the category.
			Collections.sort(sortedViewElements);

			for(Iterator iter = sortedViewElements.iterator(); iter.hasNext();)
			{
				getCtrlCountersMultiple().addItem(iter.next());				
			}
			sortedViewElements.clear();
			
			// select the view element wrapper which must be selected at startup
			if(vewMultipleSelected != null)
			{
				getCtrlCountersMultiple().setSelectedItem(vewMultipleSelected);
			}
			
			getLblClusterMultiple().setText(
				java.text.MessageFormat.format(
					resNLSB1.getString("SYSHLTH_SELECT"),
					strClusterContent));

			getCtrlClusterMultiple().setListData(asClusterValues);
			// The list first selects index 0 and shows at most 10 rows; with 3 cluster values it
			// shows 3 rows.
			getCtrlClusterMultiple().setSelectedIndex(0);
			getCtrlClusterMultiple().setVisibleRowCount(Math.min(10, asClusterValues.length));
			
			getCtrlClusterSingle().removeAllItems();
			
			for(int nCount = 0; nCount < asClusterValues.length; nCount++)
			{
				getCtrlClusterSingle().addItem(asClusterValues[nCount]);								
			}
			// The single combo gets every cluster value, then the stored cluster value is selected
			// by its string form.
			getCtrlClusterSingle().setSelectedItem(singleRepetition.getClusterValue().toString());
			
			getCtrlClusterSingle().setPreferredSize(getCtrlCountersMultiple().getPreferredSize());

			// The model needs the configuration before the loop below marks names as selected in
			// it.
			getModelCountersSingle().setDataViewConfiguration(getDataViewConfiguration());
			
			// Each element that was visible is marked in both the cluster list and the counter
			// table, so the controls of both modes reflect the stored visibility.
			for(Iterator iter = visibleViewElements.iterator(); iter.hasNext();)
			{
				DataViewConfiguration.ViewElement viewElement =
						( DataViewConfiguration.ViewElement)iter.next();
				getCtrlClusterMultiple().selectItem(viewElement.getName());
				getModelCountersSingle().setSelected(viewElement.getName(), true);
			}
				
			getCtrlNotStacked().setSelected(nDisplayType == 1);
			getCtrlStacked().setSelected(nDisplayType == 0);
			getCtrlStackedPercent().setSelected(nDisplayType == 2);
			
			// If validateData has disabled the stored stacked or stacked-percent button, the
			// selection falls back to not stacked.
			if((getCtrlStacked().isSelected() && !getCtrlStacked().isEnabled()) ||
					(getCtrlStackedPercent().isSelected() && !getCtrlStackedPercent().isEnabled()))
			{
				getCtrlNotStacked().setSelected(true);
			}
		}		
	}
	
	/**
	 * Method validateData.
	 * @return boolean
	 */
	@Override
	protected boolean validateData()
	{
		if(getDataViewConfiguration() != null)
		{
			String strCategory = getDataViewConfiguration().getCategory();
			DataViewDialogConfiguration.Category category = getPanelConfiguration().getCategory(strCategory);
			ClusterValueRequester requester = getParentInstance().getClusterValueRequester();

			boolean bCompleted = true;
			
			// Without a requester or cached values, no check runs and the panel reports itself
			// complete.
			if(requester != null && requester.hasClusterValuesCached(category.getRequestKey()))
			{			
				try
				{
					String[] asClusterValues = requester.getClusterValues(category.getRequestKey());

					boolean bDisplayTypeHasToBeLimited = true;

					if((asClusterValues != null) && (asClusterValues.length > 0))
					{ 
						boolean bPercentageMixed = false;

						if(getCtrlSelectMultiple().isSelected())
						{
							// Stacking is offered only when more than one cluster value (compare
							// mode) or more than one counter (single mode) is chosen. Completeness
							// needs at least one chosen in the active mode.
							bDisplayTypeHasToBeLimited = getCtrlClusterMultiple().getSelectionAsStrings().length > 1;
							bCompleted = getCtrlClusterMultiple().isAnyItemSelected();
						}
						else
						{
							bDisplayTypeHasToBeLimited =
								getModelCountersSingle().getNumberOfSelectedItems() > 1;
							bCompleted = getModelCountersSingle().getNumberOfSelectedItems() != 0;
							
							// Mixing percent and non-percent counters can only happen in single
							// mode; it disables both stacked buttons.
							bPercentageMixed = getModelCountersSingle().isPercentValueSelected() && getModelCountersSingle().isNonPercentValueSelected();
						}

						getCtrlStacked().setEnabled(!bPercentageMixed && bDisplayTypeHasToBeLimited);
						getCtrlStackedPercent().setEnabled(!bPercentageMixed && bDisplayTypeHasToBeLimited);
							
						// A mix of percent and non-percent counters also makes the panel
						// incomplete unless not stacked is selected. For example, one percent and
						// one absolute counter with stacked selected gives false; the fallback
						// just below then selects not stacked, so the next validation passes.
						bCompleted &= (!getCtrlNotStacked().isSelected() && bPercentageMixed) ? false: true;					

						if((getCtrlStacked().isSelected() && !getCtrlStacked().isEnabled()) ||
								(getCtrlStackedPercent().isSelected() && !getCtrlStackedPercent().isEnabled()))
						{
							getCtrlNotStacked().setSelected(true);
						}

					}
				}
				catch(Throwable t)
				{
					
					// Any failure while reading cluster values or the controls marks the panel
					// incomplete instead of propagating.
					bCompleted = false;
				}
			}
			return bCompleted;
		}
		// Without a data view configuration the panel is never complete.
		return false;
	}
}
