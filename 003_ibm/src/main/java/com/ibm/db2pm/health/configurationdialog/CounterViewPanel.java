/*
 * Lets the user choose which counters of a data view are shown, and whether they are drawn not
 * stacked, stacked, or stacked to 100%. refreshDisplay copies the current data view configuration
 * into the shared selection table model and the three toggle buttons. validateData enables the two
 * stacking buttons only when more than one counter is selected and percent and non-percent
 * counters are not mixed. acceptData writes the choices back as element visibility, graphics,
 * display type, threshold and processing mode. Components are created lazily by their getters and
 * laid out once by initialize, which the constructor calls.
 */
package com.ibm.db2pm.health.configurationdialog;

import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderRenderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/********************************************************************
 * Class:           CounterViewPanel
 * Description:     Configuration panel for selecting the counters of a
 *                  data view and the type of display.
 ********************************************************************/
@SuppressWarnings({"unchecked", "boxing", "unused"})
class CounterViewPanel extends PanelBase
{
   // Supplies every label and button text. It is loaded during class initialization, so a missing
   // bundle makes getBundle throw and the class cannot be loaded at all.
   private static ResourceBundle    resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
   private static final String      COPYRIGHT =
      "Licensed Materials - Property of IBM\n"
      + "5724-F89\n"
      + "5724-F90\n"
      + "5655-J49\n"
      + "5655-J50\n"
      + "5697-H82\n"
      + "\n"
      + "(C) Copyright IBM Corp. 1985, 2009.\n";


   private JLabel lblTitle = null;
   private JLabel lblSelection = null;
   private JScrollPane scrlSelection = null;
   private JTable ctrlSelection = null;
   // Holds the counter selection state. The table, the header sort listener, acceptData,
   // refreshDisplay and validateData all read or change this single instance, which is created on
   // first use by getModelCounterSelection.
   private ViewElementChoiceTableModel modelCounterSelection = null;
   private JLabel lblDisplay = null;
   // Makes the three display-type toggle buttons mutually exclusive, but only after initialize has
   // added them to it.
   private ButtonGroup buttonGroup = null;
   private JToggleButton ctrlNotStacked = null;
   private JToggleButton ctrlStacked = null;
   private JToggleButton ctrlStackedPercent = null;
   
   /********************************************************************
    * Constructor for a <b>CounterViewPanel</b> object.
    * @param parentInstance The reference to the parent object.
    ********************************************************************/
   protected CounterViewPanel(ConfigurationDialogManager parentInstance, DataViewDialogConfiguration panelConfiguration)
   {
      // The superclass constructor must run first, because initialize reads the parent instance's
      // available height and width and the panel's insets.
      super(parentInstance, panelConfiguration);
      this.initialize();
      
      COPYRIGHT.length();
   }
   
   
   /********************************************************************
    * Applies the changes made on the panel to the current data view
    * configuration.
    ********************************************************************/
   protected void acceptData()
   {
      String strCategory = null;         // the category of the data view configuration
      DataViewDialogConfiguration.Category category = null;// category of the panel configuration
      DataViewConfiguration.ViewElement viewElementCfg = null;// corresponding view element of the data view configuration for a given selected view element of the panel configuration
      DataViewDialogConfiguration.ViewElement viewElement = null;
      ArrayList visibleViewElements = null;
      List selectedViewElements = null;
      boolean bIsSelected = false;
      boolean bOldVisible = false;
      String[] viewElements = null;
      String strExpression = null;
      int nDisplayType = 0;
      int nCount = 0;
      
      // Nothing is written back while no data view configuration is attached.
      if (   getDataViewConfiguration() != null
          )
      {
         strCategory = getDataViewConfiguration().getCategory();
         // The panel configuration must contain a Category whose label matches this name, ignoring
         // case. The result is dereferenced below without a null check.
         category = getPanelConfiguration().getCategory(strCategory);
         
         // add all view elements defined in the configuration but not in the current context
         visibleViewElements = this.queryAllVisibleViewElements();
         // Runs only when the data view holds fewer elements than the category defines. For
         // example, if the category defines 5 labels and the configuration holds 3, the 2 missing
         // labels are appended as hidden elements carrying the category's expression. This gives
         // the visibility loop the full set to work on.
         if (   getDataViewConfiguration().getNumberOfViewElements() <
                category.getNumberOfViewElements()
             )
         {
            viewElements = category.getViewElementLabels();
            for (nCount = 0; nCount < viewElements.length; nCount++)
            {
               // Labels that already exist in the data view are skipped, so no duplicate elements
               // are added.
               if (this.hasViewElement(viewElements[nCount]) == false)
               {
                  viewElementCfg =
                     this.getDataViewConfiguration().addViewElement();
                  strExpression =
                     category.getViewElement(viewElements[nCount]).getExpression();
                  viewElementCfg.setName(viewElements[nCount]);
                  viewElementCfg.setExpression(strExpression);
                  viewElementCfg.setVisible(false);
               }
            }
         }
         
         // Clears all graphics, then re-initializes graphics only for previously visible elements
         // that are still ticked in the table. Elements the user deselected do not get graphics
         // back.
         this.getGraphicsInitializer().clearGraphics();
         for (Iterator i = visibleViewElements.iterator(); i.hasNext();)
         {
            viewElementCfg = (DataViewConfiguration.ViewElement) i.next();
            if (getModelCounterSelection().isSelected(viewElementCfg.getName()))
            {
               this.getGraphicsInitializer().initializeGraphics(viewElementCfg);
            }
         } /* endfor */
         
         // set the visibility of all view elements and initialize the graphics of all newly elected elements
         for (Iterator i = this.queryAllViewElements().iterator(); i.hasNext();)
         {
            viewElementCfg = (DataViewConfiguration.ViewElement) i.next();
            bIsSelected =
               getModelCounterSelection().isSelected(viewElementCfg.getName());
            bOldVisible = viewElementCfg.isVisible();
            viewElementCfg.setVisible(bIsSelected);
            // Only elements that are newly shown, meaning selected now but hidden before, ask for
            // free graphics.
            if (   bIsSelected == true
                && bOldVisible == false
                )
            {
               // If no free graphics are left, all assignments are cleared and the request is
               // retried. In that case the graphics set earlier in this call are discarded.
               if (this.getGraphicsInitializer().setNextFreeGraphics(viewElementCfg) == false)
               {
                  this.getGraphicsInitializer().clearGraphics();
                  this.getGraphicsInitializer().setNextFreeGraphics(viewElementCfg);
               }
            }
         } /* endfor */

         // Set the display type (1 = not stacked, 0 = stacked, 2 = stacked 100%)
         if      (  getCtrlNotStacked().isSelected()
                 == true
                 )
         {
            nDisplayType = 1;
         }
         else if (  getCtrlStacked().isSelected()
                 == true
                 )
         {
            nDisplayType = 0;
         }
         else
         {
            nDisplayType = 2;
         }
         // stacked percentage values use a percent threshold (unit 33), otherwise unit 30
         if (   (   nDisplayType == 0
                 || nDisplayType == 2
                 )
             && getModelCounterSelection().isPercentValueSelected() == true
             )
         {
            getDataViewConfiguration().getThreshold().setUnit(33);
            getDataViewConfiguration().getThreshold().setValue(100.0);
         }
         else
         {
            if (   getDataViewConfiguration().getThreshold().getUnit() == 33
                )
            {
               getDataViewConfiguration().getThreshold().setUnit(30);
               getDataViewConfiguration().getThreshold().setValue(1000.0);   
            }
         }
         getDataViewConfiguration().setDisplayType(nDisplayType);

         // processing 1 by default, 2 as soon as an absolute view element is selected
         getDataViewConfiguration().setProcessing(1);
         // These are the dialog configuration's ViewElement wrappers, not the data view's
         // elements, so isAbsolute reads the "absolute" attribute of the dialog XML. The loop
         // stops at the first absolute element.
         selectedViewElements = getModelCounterSelection().getSelectedViewElements();
         for (Iterator i = selectedViewElements.iterator(); i.hasNext();)
         {
         	viewElement = (DataViewDialogConfiguration.ViewElement) i.next();
         	if (viewElement.isAbsolute() == true)
         	{
         		getDataViewConfiguration().setProcessing(2);
         		break;
         	}
         } /* endfor */
      }
   }
   
   
   /********************************************************************
    * Gets the value of the buttonGroup property.
    * @return Current value of the buttonGroup property.
    ********************************************************************/
   private ButtonGroup getButtonGroup()
   {
      // Created lazily; initialize adds the buttons to it.
      if (buttonGroup == null)
      {
         buttonGroup = new ButtonGroup();
      }
      return buttonGroup;
   }
   
   
   /********************************************************************
    * Gets the value of the ctrlNotStacked property.
    * @return Current value of the ctrlNotStacked property.
    ********************************************************************/
   private JToggleButton getCtrlNotStacked()
   {
   	URL       url = null;              // the url of the icon
   	
      // Created once. If the icon cannot be found on the class path root, MissingResourceException
      // is thrown before the button is built, so the field stays null and the next call tries
      // again.
      if (ctrlNotStacked == null)
      {
         url = this.getClass().getResource("/non-stacked.gif");
         if (url == null)
         {
            throw new MissingResourceException("Unable to load resource \"non-stacked.gif\" !",
               this.getClass().getName(),
               "/non-stacked.gif");
         }
         ctrlNotStacked = new JToggleButton(resNLSB1.getString("SYSHLTH_NOT_STACKED"));
         ctrlNotStacked.setName("ctrlNotStacked");
         ctrlNotStacked.setMnemonic('o');
         ctrlNotStacked.setIcon(new ImageIcon(url));
         ctrlNotStacked.setHorizontalAlignment(SwingConstants.LEFT);
         // Clicks are reported through the listener supplied by PanelBase.
         ctrlNotStacked.addActionListener(this.getButtonListener());
         // Reuses the "type of display" label text as the accessible description, which creates
         // lblDisplay if it does not exist yet.
         ctrlNotStacked.getAccessibleContext().setAccessibleDescription(getLblDisplay().getText());
      }
      return ctrlNotStacked;
   }
   
   
   /********************************************************************
    * Gets the value of the ctrlSelection property.
    * @return Current value of the ctrlSelection property.
    ********************************************************************/
   private JTable getCtrlSelection()
   {
      if (ctrlSelection == null)
      {
         SortedTableHeaderRenderer headerRenderer =
            new SortedTableHeaderRenderer();   // the renderer for the table header
         
         // The table is bound to the shared selection model and allows one selected row at a time.
         ctrlSelection = new JTable();
         ctrlSelection.setName("ctrlSelection");
         ctrlSelection.setModel(getModelCounterSelection());
         ctrlSelection.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         headerRenderer.registerAsHeaderRenderer(ctrlSelection);
         // The model listens for header clicks so it can re-sort its rows.
         headerRenderer.addSortedTableHeaderListener(getModelCounterSelection());
         // These calls assume the model exposes at least four columns, since getColumn throws for
         // a missing index. The widths are preferences only.
         ctrlSelection.getColumnModel().getColumn(0).setPreferredWidth(20);
         ctrlSelection.getColumnModel().getColumn(1).setPreferredWidth(30);
         ctrlSelection.getColumnModel().getColumn(2).setPreferredWidth(150);
         // This renderer takes its foreground from UIManager: the selection or normal table colour
         // while the table is enabled, and the "controlShadow" colour while it is disabled, so a
         // disabled table shows greyed text.
         ctrlSelection.getColumnModel().getColumn(1).setCellRenderer(new DefaultTableCellRenderer()
         {
            public Component getTableCellRendererComponent(   JTable table,
                                                              Object itemValue,
                                                              boolean isSelected,
                                                              boolean hasFocus,
                                                              int rowNumber,
                                                              int columnNumber
                                                          )
            {
               Component ret = null;   // the returned component
               
            	ret = super.getTableCellRendererComponent(   table,
                                                           itemValue,
                                                           isSelected,
                                                           hasFocus,
                                                           rowNumber,
                                                           columnNumber);
            	if (table.isEnabled())
               {
               	ret.setForeground(UIManager.getColor(isSelected ? "Table.selectionForeground" : "Table.foreground"));
               }
               else
               {
                  ret.setForeground(UIManager.getColor("controlShadow"));
               }
               
            	return ret;
            }
         });
         // Columns 2 and 3 share the one renderer instance installed on column 1. Column 0 keeps
         // the table's default renderer for its class.
         ctrlSelection.getColumnModel().getColumn(2).setCellRenderer(
                                                         ctrlSelection.getColumnModel().getColumn(1).getCellRenderer());
         ctrlSelection.getColumnModel().getColumn(3).setCellRenderer(
            ctrlSelection.getColumnModel().getColumn(1).getCellRenderer());
      }
      return ctrlSelection;
   }
   
   
   /********************************************************************
    * Gets the value of the modelCounterSelection property.
    * @return Current value of the modelCounterSelection property.
    ********************************************************************/
   private ViewElementChoiceTableModel getModelCounterSelection()
   {
      // Created on first access, with this panel as owner and the panel configuration as its
      // source.
      if (modelCounterSelection == null)
      {
         modelCounterSelection =
            new ViewElementChoiceTableModel(this, getPanelConfiguration());
      }
      return modelCounterSelection;
   }
   
   
   /********************************************************************
    * Gets the value of the ctrlStacked property.
    * @return Current value of the ctrlStacked property.
    ********************************************************************/
   private JToggleButton getCtrlStacked()
   {
      URL       url = null;              // the url of the icon
      
      
      if (ctrlStacked == null)
      {
         // Follows the same lazy, fail-on-missing-icon pattern as getCtrlNotStacked.
         url = this.getClass().getResource("/stacked.gif");
         if (url == null)
         {
            throw new MissingResourceException("Unable to load resource \"stacked.gif\" !",
               this.getClass().getName(),
               "/stacked.gif");
         }
         ctrlStacked = new JToggleButton(resNLSB1.getString("SYSHLTH_STACKED"));
         ctrlStacked.setName("ctrlStacked");
         ctrlStacked.setMnemonic('s');
         ctrlStacked.setIcon(new ImageIcon(url));
         ctrlStacked.setHorizontalAlignment(SwingConstants.LEFT);
         ctrlStacked.addActionListener(this.getButtonListener());
         ctrlStacked.getAccessibleContext().setAccessibleDescription(getLblDisplay().getText());
      }
      return ctrlStacked;
   }
   
   
   /********************************************************************
    * Gets the value of the ctrlStackedPercent property.
    * @return Current value of the ctrlStackedPercent property.
    ********************************************************************/
   private JToggleButton getCtrlStackedPercent()
   {
      URL       url = null;              // the url of the icon
      
      
      if (ctrlStackedPercent == null)
      {
         // Follows the same lazy, fail-on-missing-icon pattern as the other two display buttons.
         url = this.getClass().getResource("/accumulated.gif");
         if (url == null)
         {
            throw new MissingResourceException("Unable to load resource \"accumulated.gif\" !",
               this.getClass().getName(),
               "/accumulated.gif");
         }
         ctrlStackedPercent = new JToggleButton(resNLSB1.getString("SYSHLTH_STACKED100"));
         ctrlStackedPercent.setName("ctrlStackedPercent");
         ctrlStackedPercent.setMnemonic('t');
         ctrlStackedPercent.setIcon(new ImageIcon(url));
         ctrlStackedPercent.setHorizontalAlignment(SwingConstants.LEFT);
         ctrlStackedPercent.addActionListener(this.getButtonListener());
         ctrlStackedPercent.getAccessibleContext().setAccessibleDescription(getLblDisplay().getText());
      }
      return ctrlStackedPercent;
   }
   
   
   /********************************************************************
    * Gets the value of the lblDisplay property.
    * @return Current value of the lblDisplay property.
    ********************************************************************/
   private JLabel getLblDisplay()
   {
      if (lblDisplay == null)
      {
         lblDisplay = new JLabel(resNLSB1.getString("SYSHLTH_TYPE_OF_DISPLAY"));
         lblDisplay.setName("lblDisplay");
      }
      return lblDisplay;
   }
   
   
   /********************************************************************
    * Gets the value of the lblSelection property.
    * @return Current value of the lblSelection property.
    ********************************************************************/
   private JLabel getLblSelection()
   {
      if (lblSelection == null)
      {
         lblSelection = new JLabel(resNLSB1.getString("SYSHLTH_COUNTER_SELECTION"));
         lblSelection.setName("lblSelection");
         // Linking the label to the table also creates the table and its model on first call.
         lblSelection.setLabelFor(this.getCtrlSelection());
      }
      return lblSelection;
   }
   
   
   /********************************************************************
    * Gets the value of the lblTitle property.
    * @return Current value of the lblTitle property.
    ********************************************************************/
   private JLabel getLblTitle()
   {
      if (lblTitle == null)
      {
         lblTitle = new JLabel(resNLSB1.getString("SYSHLTH_SPECIFY_COUNTER_DISPLAY"));
         lblTitle.setName("lblTitle");
      }
      return lblTitle;
   }
   
   
   /********************************************************************
    * Gets the value of the scrlSelection property.
    * @return Current value of the scrlSelection property.
    ********************************************************************/
   private JScrollPane getScrlSelection()
   {
      if (scrlSelection == null)
      {
         scrlSelection = new JScrollPane(this.getCtrlSelection());
         scrlSelection.setName("scrlSelection");
         // Gives the viewport the window colour, so the empty area below the last row matches the
         // table background.
         scrlSelection.getViewport().setBackground(
            UIManager.getColor("window"));
         scrlSelection.setBorder(BorderFactory.createLoweredBevelBorder());
      }
      return scrlSelection;
   }
   
   
   /********************************************************************
    * Passes the focus on to the counter selection table when the
    * panel gains the focus.
    * @param focusEvent information about the focus event
    ********************************************************************/
   protected void handleFocusEvent(FocusEvent focusEvent)   
   {
      // Focus is passed to the table only when the panel itself gains focus. Focus events from
      // child components are ignored.
      if (   focusEvent.getComponent() == this
          && focusEvent.getID() == FocusEvent.FOCUS_GAINED
          )
      {
         this.getCtrlSelection().requestFocus();
      }
   }
   
   
   /********************************************************************
    * Initializes the panel.
    ********************************************************************/
   protected void initialize()
   {
      MultiCellLayout layout = new MultiCellLayout();
                                          // panel layout manager
      MultiCellConstraints constraints = new MultiCellConstraints();
                                          // constraints for the panel layout
      int nAvailableHeight =     
         this.getParentInstance().getAvailableHeight();
                                          // the height available for the panel
      int nAvailableWidth = 0;            // the width available for the panel
      int nMaxButtonWidth = 0;            // the maximum width of the option buttons
      int nMaxButtonHeight = 0;           // the maximum height of the option buttons
      int nY = 0;                         // the y coordinate of the panel component
      int nX = 0;                         // the x coordinate of the panel component
      Dimension dimComponent = null;      // size of the panel component
      
      
      // Adjust panel
      this.setName("Counters(Views)");
      // The default insets leave 10 pixels above and to the left of each cell. Their left and
      // right values are subtracted again from the available width further down.
      layout.setDefaultInsets(new Insets(10, 10, 0, 0));
      
      // The available height is reduced by the vertical insets here and once more after the title,
      // then by the title height, then by the three button heights plus three inset pairs. What
      // remains feeds the table height.
      nAvailableHeight -=
         this.getInsets().top + this.getInsets().bottom;
      layout.setHorizontalDocking(1);
      layout.setVerticalDocking(1);
      this.setLayout(layout);
      constraints.setHorizontalAlignment(1).setVerticalAlignment(1);
      layout.setMinimumHeightOfRow(nY, 20);
      // Row 0 holds the title across two columns. The same constraints object is reused for every
      // add, so each setting stays in force until it is changed.
      constraints.setWidth(2).setHeight(1).setX(nX).setY(nY);
      this.add(this.getLblTitle(), constraints);
      nAvailableHeight -=
         this.getInsets().top + this.getInsets().bottom;
      nAvailableHeight -= this.getLblTitle().getPreferredSize().height;
      
      constraints.setInsets(new Insets(10, 10, 10, 0));
      nX = 0;
      // Row 1: the selection label goes in column 0, and the scroll pane starts at column 1
      // spanning two columns.
      constraints.setWidth(1).setX(nX).setY(++nY); 
      this.add(this.getLblSelection(), constraints);
      constraints.setWidth(2).setX(++nX);
      this.add(this.getScrlSelection(), constraints); 
      // Calling the button getters here creates the buttons early, and can throw if an icon is
      // missing.
      nAvailableHeight -=
         this.getCtrlNotStacked().getPreferredSize().height
         + this.getCtrlStacked().getPreferredSize().height
         + this.getCtrlStackedPercent().getPreferredSize().height
         + (this.getInsets().top + this.getInsets().bottom) * 3;
      nAvailableWidth =     
         this.getParentInstance().getAvailableWidth();
      nAvailableWidth -=
         this.getInsets().left + this.getInsets().right;
      // For example, with an available width of 600, zero panel insets and a label 120 wide: 600 −
      // 0 − 10 − 120 = 470, and 85% of that is 399.
      nAvailableWidth -= layout.getDefaultInsets().left + layout.getDefaultInsets().right;
      nAvailableWidth -= this.getLblSelection().getPreferredSize().width;
      dimComponent =
         this.getScrlSelection().getPreferredSize();
      // For example, with 500 available, vertical insets of 5 and 5, a title 16 high and buttons
      // 24 high: 500 − 10 − 10 − 16 = 464, then 464 − 72 − 30 = 362, and 362 × 0.78 gives a table
      // height of 282.
      dimComponent.height =
         (int) ((double) nAvailableHeight * 0.78);
      // The width is the smaller of the preferred width plus a scroll bar and 85% of the available
      // width. With the numbers above and a preferred width of 300 plus a 16-pixel scroll bar,
      // min(316, 399) = 316.
      dimComponent.width =
         Math.min(dimComponent.width + this.getScrollBarWidth(),
                  (int) ((double) nAvailableWidth * 0.85));
      this.getScrlSelection().setPreferredSize(dimComponent);
                  
      constraints.setInsets(new Insets(0, 10, 0, 0));
      nX = 0;
      // From here on every component spans one column. Row 2 holds the display label in column 0
      // and the not-stacked button in column 1.
      constraints.setWidth(1).setX(nX).setY(++nY); 
      this.add(this.getLblDisplay(), constraints);
      
      nX ++;
      constraints.setX(nX); 
      this.add(this.getCtrlNotStacked(), constraints);
      nMaxButtonWidth =
         Math.max(nMaxButtonWidth,
                     this.getCtrlNotStacked().getPreferredSize().width);
      nMaxButtonHeight =
         Math.max(nMaxButtonHeight,
                     this.getCtrlNotStacked().getPreferredSize().height);
      
      nX = 1;
      // The stacked button goes below in row 3, and the stacked-100% button goes in row 4, both in
      // column 1.
      constraints.setX(nX).setY(++nY);
      this.add(this.getCtrlStacked(), constraints);
      nMaxButtonWidth =
         Math.max(nMaxButtonWidth,
                     this.getCtrlStacked().getPreferredSize().width);
      nMaxButtonHeight =
         Math.max(nMaxButtonHeight,
                     this.getCtrlStacked().getPreferredSize().height);

      nX = 1;
      constraints.setX(nX).setY(++nY);
      this.add(this.getCtrlStackedPercent(), constraints);
      nMaxButtonWidth =
         Math.max(nMaxButtonWidth,
                     this.getCtrlStackedPercent().getPreferredSize().width);
      nMaxButtonHeight =
         Math.max(nMaxButtonHeight,
                     this.getCtrlStackedPercent().getPreferredSize().height);
      
      // Adjust button box components
      dimComponent = new Dimension(nMaxButtonWidth, nMaxButtonHeight);
      // All three buttons get the largest width and height found, so they line up as a column of
      // equal size. They share the single Dimension instance.
      this.getCtrlNotStacked().setPreferredSize(dimComponent);
      this.getCtrlStacked().setPreferredSize(dimComponent);
      this.getCtrlStackedPercent().setPreferredSize(dimComponent);
      this.getButtonGroup().add(this.getCtrlNotStacked());
      this.getButtonGroup().add(this.getCtrlStacked());
      this.getButtonGroup().add(this.getCtrlStackedPercent());
      
      // Add listeners
      this.addFocusListener(this.getValueListener());
   }
   

   /********************************************************************
    * Refresh the current displayed data.
    ********************************************************************/
   protected void refreshDisplay()
   {
   	int nDisplayType = 0;      // the stacked, stacked 100% or not stacked setting
   	ArrayList visibleViewElements = null;

      // The base class refresh runs before this panel reads the configuration.
      super.refreshDisplay();
      if (   getDataViewConfiguration() != null
          )
      {
      	// Get current settings from the configuration.
      	nDisplayType = getDataViewConfiguration().getDisplayType();
      	
      	// Set the counter selection from the configuration.
      	visibleViewElements = this.queryAllVisibleViewElements();
      	// The model receives the configuration before any selection is set. After that, each
      	// currently visible element is ticked by name.
      	getModelCounterSelection().setDataViewConfiguration(getDataViewConfiguration());
      	for (Iterator i = visibleViewElements.iterator(); i.hasNext();)
      	{
      		getModelCounterSelection().setSelected(
               ((DataViewConfiguration.ViewElement) i.next()).getName(),
               true);   
      	} /* endfor */
      	
      	// Set the stacking type (1 = not stacked, 0 = stacked, 2 = stacked 100%)
      	getCtrlNotStacked().setSelected(nDisplayType == 1);
      	getCtrlStacked().setSelected(nDisplayType == 0);
      	getCtrlStackedPercent().setSelected(nDisplayType == 2);
      	// The enabled states come from the most recent validateData call. A stacking choice that
      	// is disabled there falls back to not stacked.
      	if (   (   getCtrlStacked().isSelected() == true
                 && getCtrlStacked().isEnabled() == false
                 )
             || (   getCtrlStackedPercent().isSelected() == true
                 && getCtrlStackedPercent().isEnabled() == false
                 )
             )
         {
      		getCtrlNotStacked().setSelected(true); 
         }
      }
   }
   
   
   /********************************************************************
    * Validates the current displayed data and enables or disables
    * the stacking options accordingly.
    * @return  <br>
    *          <i>true</i> - if all data is valid <br>
    *          <i>false</i> - otherwise
    ********************************************************************/
   protected boolean validateData()
   {
   	boolean bCompleted = true;                // whether form is completed or not
   	boolean bPercentageMixed = false;         // if absolute and percent values are mixed
      boolean bMultipleSelected = false;        // if multiple counters are selected
      
      if (getDataViewConfiguration() != null)
      {
      	// Selecting more than one counter is what makes stacking possible.
      	bMultipleSelected = getModelCounterSelection().getNumberOfSelectedItems() > 1;
         // At least one counter must be selected for the form to be complete.
         bCompleted =
            getModelCounterSelection().getNumberOfSelectedItems() != 0;
         if (   getModelCounterSelection().isPercentValueSelected() == true
             && getModelCounterSelection().isNonPercentValueSelected() == true
             )
         {
            bPercentageMixed = true;
         }

         // Enable/disable the stacking options
         getCtrlStacked().setEnabled(bPercentageMixed == false && bMultipleSelected == true);
         getCtrlStackedPercent().setEnabled(bPercentageMixed == false && bMultipleSelected == true);
         
         // Once percent and non-percent counters are mixed, the form counts as complete only while
         // not stacked is chosen.
         bCompleted = bCompleted & (   getCtrlNotStacked().isSelected() == true
                                    || bPercentageMixed == false
                                   );
         // This check runs after bCompleted has been computed. A forced switch to not stacked
         // therefore only affects the result of the next validation.
         if (   (   getCtrlStacked().isSelected() == true
                 && getCtrlStacked().isEnabled() == false
                 )
             || (   getCtrlStackedPercent().isSelected() == true
                 && getCtrlStackedPercent().isEnabled() == false
                 )
             )
         {
            getCtrlNotStacked().setSelected(true); 
         }
      }
      else
      {
         // With no configuration attached, the panel is always reported as incomplete.
         bCompleted = false;
      }
   	return bCompleted;
   }
}
