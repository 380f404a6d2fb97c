package com.ibm.db2pm.bpa.simulation;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.CommonTableCellRenderer;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderListener;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

//Class AssignmentPanel
//
/**
* This class is the assignment panel within the BPASimulationFrame. It contains all
* controls to assign simulation buffer pools to a list of different database objects.
* The assignment itself is shown within a list of tab pages, each tab represents a
* different page size. This panel can only include the active page sizes, that means
* using only buffer pool parameters, that represent simulation buffer pools.<br>
* Another point is to get some control basting. As an example - the user must always
* be able to reset all object to the trace buffer pool. Or at least the trace buffer
* pool is always visible to the user. Due to this problem some additional controls are
* added to the panel.
* The center part (tab pages) of the panel is created dynamically at runtime.<br><br>
* <h7>This panel contains the following columns within its table:</h7><br> 
* NAME - the name of the database obejct to which the assignment is performed<br>
* OBJECT TYPE - the type of the object<br>
* DBID - the database id of the object<br>
* OBID - the object id of the object<br>
* TRACE_POOL - name of the buffer pool used during trace time<br>
* SIMULATION_POOL - name of the buffer pool used for the simulation<br><br>
*/
//
class AssignmentPanel extends JPanel 
{
  //Static constants
  //
  //Page size corresponding to the tabs
  private static final int PAGE4K         = 0;
  private static final int PAGE8K         = 1;
  private static final int PAGE16K        = 2;
  private static final int PAGE32K        = 3;
  
  // Column numbers of the table 
  private final static int COL_NAME         = 0;
  private final static int COL_TYPE         = 1;
  private final static int COL_DBID         = 2;
  private final static int COL_OBID         = 3;
  private final static int COL_TRACEBP      = 4;
  private final static int COL_SIMULATEBP   = 5;
  
  // String constants for action commands
  //
  private static final String COMMAND_ASSIGN         = "cmd.assign";
  private static final String COMMAND_RESETSEL       = "cmd.reset.selected";
  private static final String COMMAND_RESETCURR      = "cmd.reset.current";
  private static final String COMMAND_RESETALL       = "cmd.reset.all";
  private static final String COMMAND_FILTER         = "cmd.filter";

  //Literals for accessing persistence
  //
  private static final String MODULE_NAME         = "BPASIMULATION";
  private static final String INSTANCE_ORDER      = "ASSIGNCOLORDER";
  private static final String INSTANCE_WIDTH      = "ASSIGNCOLWIDTH";
  private static final String INSTANCE_FILTER     = "ASSIGNFILTER";
  

  //
  //NLS support
  //
  protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
  
  //
  // The next definitions belong to the "model" - the are used to keep the
  // data available
  //
  //Buffer pool parameters
  protected ArrayList m_bufferParms = null;
  //The catalog parameters
  protected ArrayList m_catalogParms = null;
  //Current page size buffer parms
  private ArrayList m_currentBufferParms = null;
  
  //
  // All other definitions beyond this mark are view definitions
  //
  //Event handler
  private EventHandler m_eventHandler = null;
  //The explain label
  private JLabel m_explainLabel = null;
  //The center panel
  private JPanel m_centerPanel = null;
  //Tabbed area panel
  private JPanel m_tabbedAreaPanel = null;
  //The tabbed pane
  private JTabbedPane m_tabbedPane = null;
  //Table panel
  private JPanel m_tablePanel = null;
  //The assignment table
  private JTable m_table = null;
  //Table scroller
  private JScrollPane m_tableScroller = null;
  //Header renderer
  private SortedTableHeaderRenderer m_headerRenderer = null;
  //Table model
  private AssignTableModel m_tableModel = null;
  //The filter checkbox
  private JCheckBox m_filterCheckBox = null;
  //Control panel
  private JPanel m_controlPanel = null;
  //List of simulated buffer pools
  private JLabel m_simulateBPLabel = null;
  //Total number of objects
  private JLabel m_totalObjectsLabel = null;
  //Number of objects for simulatio
  private JLabel m_simulationObjectsLabel = null;
  //Assign data panel
  private JPanel m_assignPanel = null;
  //The simulation buffer pool combo box
  private JComboBox m_simulationBPComboBox = null;
  //The editor combo box
  private JComboBox m_editorComboBox = null;
  //The assign buffer pool button
  private JButton m_assignButton = null;
  //The reset sub panel
  private JPanel m_resetPanel = null;
  //The reset selected objects button
  private JButton m_resetSelectedButton = null;
  //The reset current objects button
  private JButton m_resetCurrentButton = null;
  //The reset all objects button
  private JButton m_resetAllButton = null;
  //Reset current objects label
  private JLabel m_resetCurrentLabel = null;
  //Owner frame for message boxes
  private JFrame m_messageOwner = null;
  
  //
  //Constructor
  //
  /**
   * Constructor - sets up the main environment and layout of this assignment
   * panel.
   */
  //
  public AssignmentPanel()
  {
    initialize();
  }
  
  //
  //Package private methods
  //
  /**
   * The panel can deal with hundreds of buffer pools or buffer pool parameters. Because the
   * assignment itself is oriented on page pool sizes, the panel can deal with only a part of
   * the buffer pool parameters. A public visible reference to these parameters is stored by
   * this method.
   */
  //
  public void setBufferPoolParameters( ArrayList parms )
  {
    Iterator i = null;
    BufferPoolParms bpp = null;
    
    if ( parms == null )
      throw new IllegalArgumentException( "The parms can't be null" );
    
    //Flush the current buffer pool parms
    m_currentBufferParms = null;
    //Check if all entries are buffer pool parms
    i = parms.iterator();
    while ( i.hasNext() )
    {
      if ( ! (i.next() instanceof BufferPoolParms) )
        throw new IllegalArgumentException( "The array can only contain buffer pool parameters" );
    }
    //Remove the existing listeners
    if ( m_bufferParms != null )
    {
      i = m_bufferParms.iterator();
      while ( i.hasNext() )
      {
        bpp = (BufferPoolParms) i.next();
        bpp.removePropertyChangeListener( getEventHandler() );
      }      
    }
    //Do assignment
    m_bufferParms = parms;
    i = m_bufferParms.iterator();
    while ( i.hasNext() )
    {
      bpp = (BufferPoolParms) i.next();
      bpp.addPropertyChangeListener( getEventHandler() );
    }   
    //We must adjust our own buffer pool list for the current panel
    assignPageSizeProperties();
    //The data has changed, so it is necessary to adjust the buttons
    handleButtonEnabling();  
    //Adjust the labels
    updateNumberLabels();
    // Cached row lists were built from the previous buffer pool list and must be discarded.
    getTableModel().resetContent();
    
  }
  
  /**
   * The panel works with lists of objects for the assignment, this list of 
   * catalog objects is set by this method. The parameter list contains all 
   * available catalog objects independent from their status.
   */
  //
  public void setCatalogParameters( ArrayList parms )
  {
    Iterator i = null;
    CatalogParms cp = null;
    
    if ( parms == null )
      throw new IllegalArgumentException( "The parms can't be null" );
    
    //Check if all entries are catalog parms
    i = parms.iterator();
    while ( i.hasNext() )
    {
      if ( ! (i.next() instanceof CatalogParms) )
        throw new IllegalArgumentException( "The array can only contain catalog parameters" );
    }
    //Remove the existing listeners
    if ( m_catalogParms != null  )
    {
      i = m_catalogParms.iterator();
      while ( i.hasNext() )
      {
        cp = (CatalogParms) i.next();
        cp.removePropertyChangeListener( getEventHandler() );
      }
    }
    //Do assignment
    m_catalogParms = parms;
    i = m_catalogParms.iterator();
    while ( i.hasNext() )
    {
      cp = (CatalogParms) i.next();
      cp.addPropertyChangeListener( getEventHandler() );
    }
    updateNumberLabels();
    handleButtonEnabling();
    // Cached row lists were built from the previous catalog list and must be discarded.
    getTableModel().resetContent();
  }
  
  /**
   * Cleans up any resource released by this panel
   */
  //
  public void dispose()
  {
    //Remove all listeners
    if ( m_bufferParms != null )
    {
      Iterator i = m_bufferParms.iterator();
      while ( i.hasNext() )
      {
        ((BufferPoolParms) i.next()).removePropertyChangeListener( getEventHandler() );
      }
    }
    if ( m_catalogParms != null  )
    {
      Iterator i = m_catalogParms.iterator();
      while ( i.hasNext() )
      {
        ((CatalogParms) i.next()).removePropertyChangeListener( getEventHandler() );
      }
    }
    if ( m_messageOwner != null )
    {
      m_messageOwner.dispose();
      m_messageOwner = null;
    }
    // Listeners are detached before saving, so a failure while persisting can't leave them
    // registered. Any error is only traced.
    try
    {
      //Save all settings to be persistent
      int[] columnOrder = new int[getTable().getColumnCount()];
      int[] columnSizes = new int[getTable().getColumnCount()];
      Boolean filter = new Boolean( getFilterCheckBox().isSelected() );
      for ( int i=0; i<getTable().getColumnCount(); i++ )
      {
        TableColumn tc = getTable().getColumnModel().getColumn( i );
        columnOrder[i] = tc.getModelIndex();
        columnSizes[i] = tc.getWidth();
      }
      PersistenceHandler.setPersistentObject( MODULE_NAME, INSTANCE_ORDER, columnOrder );      
      PersistenceHandler.setPersistentObject( MODULE_NAME, INSTANCE_WIDTH, columnSizes );
      PersistenceHandler.setPersistentObject( MODULE_NAME, INSTANCE_FILTER, filter );
    }
    catch( Throwable thr )
    {
      TraceRouter.printStackTrace( TraceRouter.BPA, TraceRouter.ERROR, thr );
    }
  }
  
  /**
   * Overwrites the {@link java.awt.Component#setEnabled(boolean)} method.
   * This is because we must also take care about some thing when the panel is
   * disabled. With enabled panel we can deal with all parameters and buffer pool
   * pages. This is not possible when the panel is disabled.
   */
  //
  public void setEnabled( boolean newState )
  {
    super.setEnabled( newState );
    getTabbedPane().setEnabled( newState );
    getTable().setEnabled( newState );
    getFilterCheckBox().setEnabled( newState );
    getSimulationBPComboBox().setEnabled( newState );
    getTotalObjectsLabel().setEnabled( newState );
    getSimulationObjectsLabel().setEnabled( newState );
    getSimulationBPLabel().setEnabled( newState );
    // Assigning also needs at least one selected row. The selection listener applies the same
    // rule.
    getAssignButton().setEnabled( newState && getTable().getSelectedRowCount() > 0 );
    // A disabled table takes the viewport background colour, so it looks inactive. The same
    // colours are used for the scroller's viewport.
    getTable().setBackground( newState ? UIManager.getColor("window") : UIManager.getColor("Viewport.background") );
    getTableScroller().getViewport().setBackground( newState ? UIManager.getColor("window") : UIManager.getColor("Viewport.background") );
    getTableScroller().repaint();
    handleButtonEnabling();
  }
  
  /**
   * Enables or disables the buttons based on the current panel condition.
   */
  //
  protected void handleButtonEnabling()
  {
    //Check for the selected objects
    getResetSelectedButton().setEnabled( isEnabled() && hasSelectedChanged() );
    getResetAllButton().setEnabled( isEnabled() && hasAnyChanged() );
    getResetCurrentButton().setEnabled( isEnabled() && hasCurrentChanged() );
  }
  
  //Private methods
  //
  /**
   * Initializes the panel and all of its components
   */
  //
  private void initialize()
  {
    int[] columnOrder = (int[]) null;
    int[] columnSizes = (int[]) null;
    Boolean filter = null;
    
    //First of all set the global layout
    setName( "Panel for buffer pool assignments" );
    setLayout( new BorderLayout() );
    add( getExplainLabel(), BorderLayout.NORTH );
    add( getCenterPanel(), BorderLayout.CENTER );
    //The tabbed panes must be adjusted
    assignPageSizeProperties();
    
    try
    {
      //Get the persistent objects
      columnOrder = (int[]) PersistenceHandler.getPersistentObject( MODULE_NAME, INSTANCE_ORDER );
      columnSizes = (int[]) PersistenceHandler.getPersistentObject( MODULE_NAME, INSTANCE_WIDTH );
      filter = (Boolean) PersistenceHandler.getPersistentObject( MODULE_NAME, INSTANCE_FILTER );
      
      // Each saved position i holds a model index. The column with that model index is moved to
      // view position i, and columns already placed at positions below i stay where they are. For
      // example, a saved order of [5,0,1,2,3,4] moves the simulation pool column to the front.
      // Model indexes that no longer exist are skipped.
      if ( columnOrder != null )
      {
        // The persistence access was successfull - adjust the column order
        for ( int i=0; i<columnOrder.length; i++ )
        {
          // Find out where the column is placed inside the table
          int currentIndex = -1;
          for ( int j=0; j<getTable().getColumnCount(); j++ )
          {
            if ( getTable().getColumnModel().getColumn( j ).getModelIndex() == columnOrder[i] )
            {
              currentIndex = j;
              break;
            }
          }
          if ( currentIndex == -1 || currentIndex == i )
            continue;
          //Move the element
          getTable().getColumnModel().moveColumn( currentIndex, i );
        }
      }            
      //Adjust the column widths
      if ( columnSizes != null )
      {
        //Got it - assign it to the columns
        for ( int i=0; i<columnSizes.length; i++ )
        {
          // Widths were saved by view position, so they are applied after the reorder. A saved
          // array longer than the column count throws inside this loop. The catch below then
          // traces it, and the filter setting is not restored.
          getTable().getColumnModel().getColumn( i ).setPreferredWidth( columnSizes[i] );
        }
      }
      else
      {
        //Assume nothing, set to reasonable value
        getTable().getColumnModel().getColumn( COL_NAME ).setPreferredWidth( 400 );
      }    
      //Restore filter setting
      if ( filter != null && filter.booleanValue() )
      {
        //It's true - apply
        getFilterCheckBox().setSelected( true );
        getTableModel().updateTableContent();
      }
    }
    catch( Throwable thr )
    {
      TraceRouter.printStackTrace( TraceRouter.BPA, TraceRouter.ERROR, thr );
    }
  }
  
  /**
   * @return the unique instance of the event handler, created on first use
   */
  //
  protected EventHandler getEventHandler()
  {
    // A single handler instance is needed because removePropertyChangeListener only removes the
    // same instance that was added. A new handler could never be detached from the parameter
    // objects.
    if ( m_eventHandler == null )
      m_eventHandler = new EventHandler();
    
    return m_eventHandler;
  }
  
  //
  // All get methods for the view
  // 
  /**
   * @return the JLabel with the explain text
   */
  //
  private JLabel getExplainLabel()
  {
    if ( m_explainLabel == null )
    {
      m_explainLabel = new JLabel();
      m_explainLabel.setName( "Panel explanaition label" );
      m_explainLabel.setText( resNLSB1.getString("BPASIMGUI_ASSIGNHEAD") );
      m_explainLabel.setBorder( BorderFactory.createEmptyBorder( 5, 0, 10, 0 ) );
    }
    
    return m_explainLabel;    
  }
  
  /**
   * @return the JPanel where the tabbed area and the control area lay
   */
  //
  private JPanel getCenterPanel()
  {
    if ( m_centerPanel == null )
    {
      m_centerPanel = new JPanel();
      m_centerPanel.setName( "Assignment center panel" );
      m_centerPanel.setLayout( new BorderLayout() );
      m_centerPanel.add( getTabbedAreaPanel(), BorderLayout.CENTER );
      m_centerPanel.add( getControlPanel(), BorderLayout.EAST );
    }
    
    return m_centerPanel;
  }
  
  /**
   * @return the JPanel where the tabbed pane lays in
   */
  //
  private JPanel getTabbedAreaPanel()
  {
    if ( m_tabbedAreaPanel == null )
    {
      JLabel header = new JLabel();
      header.setName( "Label for assignments" );
      header.setLabelFor( getTabbedPane() );
      header.setText( resNLSB1.getString("BPASIMGUI_TABBEDHEAD") );
      m_tabbedAreaPanel = new JPanel();
      m_tabbedAreaPanel.setName( "Tabbed area panel" );
      m_tabbedAreaPanel.setLayout( new BorderLayout() );
      m_tabbedAreaPanel.add( header, BorderLayout.NORTH );
      m_tabbedAreaPanel.add( getTabbedPane(), BorderLayout.CENTER );
    }
    
    return m_tabbedAreaPanel;
  }  
  
  /**
   * @return the JScrollPane containing the JTable
   */
  //
  private JScrollPane getTableScroller()
  {
    if ( m_tableScroller == null )
    {
      m_tableScroller = new JScrollPane( getTable() );
      m_tableScroller.setName( "Table scroll pane" );
      m_tableScroller.getViewport().setBackground( getTable().isEnabled() ? UIManager.getColor("window") : UIManager.getColor("Viewport.background") );
    }
    
    return m_tableScroller;
  }
  
  /**
   * @return the JTabbedPane containing the objects for assignment. The returned panel
   * contains a tab page for each possible buffer pool page set (4K, 8K ...)
   */
  //
  protected JTabbedPane getTabbedPane()
  {
    if ( m_tabbedPane == null )
    {
      m_tabbedPane = new JTabbedPane();
      m_tabbedPane.setName( "Tabbed pane for assignment tables" );
      // Only the first tab carries the table panel; the others hold no component. A tab change is
      // handled by the change listener, which switches the page size of the shared table.
      m_tabbedPane.add( "   4K   ", getTablePanel() );
      m_tabbedPane.add( "   8K   ", null );
      m_tabbedPane.add( "   16K   ", null );
      m_tabbedPane.add( "   32K   ", null );
      //Add listeners to track tab page changes
      m_tabbedPane.addChangeListener( getEventHandler() );
    }
    
    return m_tabbedPane;
  }
  
  /**
   * @return the JPanel where the table and the filter are located in
   */
  //
  private JPanel getTablePanel()
  {
    if ( m_tablePanel == null )
    {
      m_tablePanel = new JPanel();
      m_tablePanel.setName( "Panel, holding the table" );
      m_tablePanel.setLayout( new BorderLayout() );
      m_tablePanel.add( getTableScroller(), BorderLayout.CENTER );
      m_tablePanel.add( getFilterCheckBox(), BorderLayout.SOUTH );
    }
    
    return m_tablePanel;
  }
  
  /**
   * @return the JTable to display the assignments
   */
  //
  protected JTable getTable()
  {
    if ( m_table == null )
    {
      ChoiceCellEditor cce = new ChoiceCellEditor( getEditorComboBox() );
      TableColumn tc = null;
      Component test = null;
      
      
      m_table = new JTable( getTableModel() );
      m_table.setName( "Assignment table" );
      m_table.getAccessibleContext().setAccessibleName( "Assignment table" );
      getTableHeaderRenderer().registerAsHeaderRenderer( m_table );
      getTableHeaderRenderer().addSortedTableHeaderListener( getTableModel() );
      m_table.getSelectionModel().addListSelectionListener( getEventHandler() );
      // The table is built before initialize restores the saved column order, so at this point
      // view column 5 is still model column COL_SIMULATEBP.
      if ( (tc = m_table.getColumnModel().getColumn( COL_SIMULATEBP ) ) != null )
      {
        //The buffer pool column needs a special cell editor
        tc.setCellEditor( cce );
      }
      //Adjust the row height to allow the combo box inside the cell editor
      test = cce.getTableCellEditorComponent( m_table, "", true, 0, COL_SIMULATEBP );
      if ( test.getPreferredSize().getHeight() > m_table.getRowHeight() )
        m_table.setRowHeight( (int) test.getPreferredSize().getHeight() );
      
      //add a special cell renderer to adjust text alignment
      for ( int i=0; i<m_table.getColumnModel().getColumnCount(); i++ )
        m_table.getColumnModel().getColumn( i ).setCellRenderer( new CustomCellRenderer() );
    }
    
    return m_table;
  }
  
  /**
   * @return the table header renderer for the table
   */
  //
  protected SortedTableHeaderRenderer getTableHeaderRenderer()
  {
    if ( m_headerRenderer == null )
    {
      m_headerRenderer = new SortedTableHeaderRenderer();
    }
    
    return m_headerRenderer;
  }
  
  /**
   * @return the table model for the table
   */
  //
  protected AssignTableModel getTableModel()
  {
    if ( m_tableModel == null )
      m_tableModel = new AssignTableModel();
    
    return m_tableModel;
  }
  
  /**
   * @return the checkbox for the filter
   */
  //
  protected JCheckBox getFilterCheckBox()
  {
    if ( m_filterCheckBox == null )
    {
      m_filterCheckBox = new JCheckBox();
      m_filterCheckBox.setName( "Filter checkbox" );
      m_filterCheckBox.setText( "---" );
      m_filterCheckBox.setActionCommand( COMMAND_FILTER );
      m_filterCheckBox.addActionListener( getEventHandler() );
    }

    return m_filterCheckBox;
  }
  
  /**
   * @return the control panel for the specific buttons to assign data
   */
  //
  private JPanel getControlPanel()
  {
    if ( m_controlPanel == null )
    {
      MultiCellLayout mcl = new MultiCellLayout();
      MultiCellConstraints mcc = new MultiCellConstraints();
      JLabel dummy = null;
      int buttWidth = 80;
      Dimension buttDim = null;
      
      //Set up the multicell layout
      mcl.setMinimumHeightOfRow( 0, 35 );
      mcl.setMinimumWidthOfColumn( 0, 10 );      
      mcl.setVerticalDocking( 1 );
      mcl.setHorizontalDocking( 3 );
      //Create the panel itself
      m_controlPanel = new JPanel();
      m_controlPanel.setName( "Control holding panel" );
      m_controlPanel.setLayout( mcl );
      //Create a dummy label
      dummy = new JLabel();
      dummy.setName( "Label for list of simulated buffer pools" );
      dummy.setLabelFor( getSimulationBPLabel() );
      dummy.setText( resNLSB1.getString( "BPASIMGUI_SIMBPHEAD" ) );
      dummy.setBorder( BorderFactory.createEmptyBorder( 0, 5, 0, 0 ) );
      mcc.setX( 1 ).setY( 1 ).setHeight( 1 ).setWidth( 2 ).setHorizontalAlignment( 1 );
      m_controlPanel.add( dummy, mcc );
      //Add the label containing the list of simulatable buffer pools
      mcc.setX( 1 ).setY( 2 );
      m_controlPanel.add( getSimulationBPLabel(), mcc );
      //Add the panel to assign objects to buffer pools
      mcc.setX( 1 ).setY( 3 ).setHeight( 1 ).setWidth( 2 ).setHorizontalAlignment( 4 );
      m_controlPanel.add( getAssignPanel(), mcc );
      //Add the panel to reset buffer pool assignments
      mcc.setX( 1 ).setY( 4 );
      m_controlPanel.add( getResetPanel(), mcc );
      //Add a data label - text as total number of objects
      dummy = new JLabel();
      dummy.setName( "Label for total number of objects" );
      dummy.setLabelFor( getTotalObjectsLabel() );
      dummy.setBorder( BorderFactory.createEmptyBorder( 0, 5, 0, 0 ) );
      dummy.setText( resNLSB1.getString( "BPASIMGUI_TOTALOBJECTS" ) );
      mcc.setX( 1 ).setY( 5 ).setHeight( 1 ).setWidth( 1 ).setHorizontalAlignment( 1 );
      m_controlPanel.add( dummy, mcc );
      //Add the label with the number of total objects
      mcc.setX( 2 ).setY( 5 ).setHorizontalAlignment( 4 );
      m_controlPanel.add( getTotalObjectsLabel(), mcc );
      //Add a data label - text as simulation objects
      dummy = new JLabel();
      dummy.setName( "Label for simulation objects" );
      dummy.setLabelFor( getSimulationObjectsLabel() );
      dummy.setBorder( BorderFactory.createEmptyBorder( 0, 5, 0, 0 ) );
      dummy.setText( resNLSB1.getString( "BPASIMGUI_SIMUOBJECTS" ) );
      mcc.setX( 1 ).setY( 6 ).setHeight( 1 ).setHorizontalAlignment( 1 );
      m_controlPanel.add( dummy, mcc );
      //Add the label with the number of simulation objects
      mcc.setX( 2 ).setY( 6 ).setHorizontalAlignment( 4 );
      m_controlPanel.add( getSimulationObjectsLabel(), mcc );
      
      //Adjust the button widths to be the same for all buttons
      buttWidth = Math.max( buttWidth, (int) getResetAllButton().getPreferredSize().getWidth() );
      buttWidth = Math.max( buttWidth, (int) getResetCurrentButton().getPreferredSize().getWidth() );
      buttWidth = Math.max( buttWidth, (int) getResetSelectedButton().getPreferredSize().getWidth() );
      buttWidth = Math.max( buttWidth, (int) getAssignButton().getPreferredSize().getWidth() );
      buttDim = new Dimension( buttWidth, (int) getResetAllButton().getPreferredSize().getHeight() );
      getResetAllButton().setPreferredSize( buttDim );
      getResetCurrentButton().setPreferredSize( buttDim );
      getResetSelectedButton().setPreferredSize( buttDim );
      getAssignButton().setPreferredSize( buttDim );
    }
    return m_controlPanel;
  }
  
  /**
   * @return the JPanel to hold the assign button and the buffer pool list
   */
  //
  private JPanel getAssignPanel()
  {
    if ( m_assignPanel == null )
    {
      MultiCellLayout mcl = new MultiCellLayout( new Insets( 0, 0, 10, 10 ) );
      MultiCellConstraints mcc = new MultiCellConstraints();
      JLabel dummy = null;
      
      //Set up the multicell layout
      mcl.setMinimumHeightOfRow( 0, 25 );
      mcl.setMinimumHeightOfRow( 3, 35 );
      mcl.setMinimumWidthOfColumn( 0, 10 );
      mcl.setHorizontalDocking( 4 );
      //Create the panel itself
      m_assignPanel = new JPanel();
      m_assignPanel.setName( "Assign object to buffer pool panel" );
      m_assignPanel.setBorder( BorderFactory.createTitledBorder( resNLSB1.getString("BPASIMGUI_ASSIGNGROUP") ) );
      m_assignPanel.setLayout( mcl );
      //Add the combo box label
      dummy = new JLabel();
      dummy.setName( "Label for BP combobox" );
      dummy.setText( resNLSB1.getString("BPASIMGUI_SIMCBLABEL") );
      dummy.setLabelFor( getSimulationBPComboBox() );
      mcc.setX( 1 ).setY( 1 ).setHorizontalAlignment( 1 );
      m_assignPanel.add( dummy, mcc );
      //Add the combo box itself containing the simulation buffer pools
      mcc.setX( 2 ).setY( 1 ).setHorizontalAlignment( 1 );
      m_assignPanel.add( getSimulationBPComboBox(), mcc );
      //Add the assign button itself, it is generally located right to the combo box
      mcc.setX( 3 ).setY( 1 ).setHorizontalAlignment( 3 );
      m_assignPanel.add( getAssignButton(), mcc );
    }
    
    return m_assignPanel;
  }
  
  /**
   * @return the combo box used within this panel to assign objects to buffer pools
   */
  //
  protected JComboBox getSimulationBPComboBox()
  {
    if ( m_simulationBPComboBox == null )
    {
      m_simulationBPComboBox = new JComboBox();
      m_simulationBPComboBox.setName( "ComboBox with buffer pools" );
    }
    
    return m_simulationBPComboBox;
  }
  
  /**
   * @return the combo box used within the table for cell editing
   */
  //
  private JComboBox getEditorComboBox()
  {
    if ( m_editorComboBox == null )
    {
      m_editorComboBox = new JComboBox();
      m_editorComboBox.setName( "ComboBox for cell editor" );
      m_editorComboBox.setBorder( BorderFactory.createEmptyBorder() );
    }
    
    return m_editorComboBox;
  }
  
  /**
   * @return the assign button itself
   */
  //
  protected JButton getAssignButton()
  {
    if ( m_assignButton == null )
    {
      m_assignButton = new JButton();
      m_assignButton.setName( "Assigns buffer pool to object" );
      m_assignButton.setText( resNLSB1.getString("BPASIMGUI_ASSIGNBTN") );
      m_assignButton.setEnabled( false );
      m_assignButton.setActionCommand( COMMAND_ASSIGN );
      m_assignButton.addActionListener( getEventHandler() );
    }
    
    return m_assignButton;
  }
  
  /**
   * @return the panel used to hold the three reset buttons
   */
  //
  private JPanel getResetPanel()
  {
    if ( m_resetPanel == null )
    {
      MultiCellLayout mcl = new MultiCellLayout( new Insets( 0, 0, 5, 10 ) );
      MultiCellConstraints mcc = new MultiCellConstraints();
      JLabel dummy = null;
      
      //Set up the layout
      mcl.setMinimumHeightOfRow( 0, 25 );
      mcl.setMinimumHeightOfRow( 3, 35 );
      mcl.setMinimumWidthOfColumn( 0,10 );
      mcl.setHorizontalDocking( 4 );
      //Create the sub panel itself
      m_resetPanel = new JPanel();
      m_resetPanel.setName( "Reset sub panel" );
      m_resetPanel.setLayout( mcl );
      m_resetPanel.setBorder( BorderFactory.createTitledBorder( resNLSB1.getString("BPASIMGUI_RESETGRP") ) );
      //Add the label for the reset selected button
      dummy = new JLabel();
      dummy.setName( "Label for reset button" );
      dummy.setLabelFor( getResetSelectedButton() );
      dummy.setText( resNLSB1.getString("BPASIMGUI_RESETSELECTEDLABEL") );
      mcc.setX( 1 ).setY( 1 ).setHorizontalAlignment( 1 );
      m_resetPanel.add( dummy, mcc );
      //Add the reset selected button itself
      mcc.setX( 3 ).setY( 1 ).setHorizontalAlignment( 3 );
      m_resetPanel.add( getResetSelectedButton(), mcc );
      //Add the label for the reset current page button
      mcc.setX( 1 ).setY( 2 ).setHorizontalAlignment( 1 );
      m_resetPanel.add( getResetCurrentLabel(), mcc );
      //Add the reset current button itself
      mcc.setX( 3 ).setY( 2 ).setHorizontalAlignment( 3 );
      m_resetPanel.add( getResetCurrentButton(), mcc );
      //Add the label for the reset all button
      dummy = new JLabel();
      dummy.setName( "Label for reset all button" );
      dummy.setLabelFor( getResetAllButton() );
      dummy.setText( resNLSB1.getString("BPASIMGUI_RESETALLLABEL") );
      mcc.setX( 1 ).setY( 3 ).setHorizontalAlignment( 1 );
      m_resetPanel.add( dummy, mcc );
      //Add the reset all buttn itself
      mcc.setX( 3 ).setY( 3 ).setHorizontalAlignment( 3 );
      m_resetPanel.add( getResetAllButton(), mcc );

      //Set the preferred size of the panel to display the titles
      double resetTitleWidth = new JLabel( resNLSB1.getString("BPASIMGUI_RESETGRP") ).getPreferredSize().getWidth();
      double assignTitleWidth = new JLabel( resNLSB1.getString("BPASIMGUI_ASSIGNGROUP") ).getPreferredSize().getWidth();
      // The reset panel is widened to fit the wider of the two group titles plus 20 pixels. For
      // example, titles of 150 and 180 pixels give at least 200. The panel is never narrowed.
      double widthBorder = Math.max( resetTitleWidth, assignTitleWidth ) + 20d;
      Dimension old = m_resetPanel.getPreferredSize();
      if ( old != null  )
      {
        if ( old.getWidth() < widthBorder )
          m_resetPanel.setPreferredSize( new Dimension( (int) widthBorder, (int) old.getHeight() ));
      }
    }
    
    return m_resetPanel;
  }
  
  /**
   * @return the button to reset the assignment of the selected objects
   */
  //
  protected JButton getResetSelectedButton()
  {
    if ( m_resetSelectedButton == null )
    {
      m_resetSelectedButton = new JButton();
      m_resetSelectedButton.setName( "Reset selected objects" );
      m_resetSelectedButton.setText( resNLSB1.getString( "BPASIMGUI_RESETSELECTEDBTN" ) );
      m_resetSelectedButton.setEnabled( false );      
      m_resetSelectedButton.setActionCommand( COMMAND_RESETSEL );
      m_resetSelectedButton.addActionListener( getEventHandler() );
    }
    
    return m_resetSelectedButton;
  }
  
  /**
   * @return the button to reset the assignment of all objects for the current page size
   */
  //
  protected JButton getResetCurrentButton()
  {
    if ( m_resetCurrentButton == null )
    {
      m_resetCurrentButton = new JButton();
      m_resetCurrentButton.setName( "Reset current objects" );
      m_resetCurrentButton.setText( "Reset xx" );
      m_resetCurrentButton.setEnabled( false );
      m_resetCurrentButton.setActionCommand( COMMAND_RESETCURR );
      m_resetCurrentButton.addActionListener( getEventHandler() );
    }
    
    return m_resetCurrentButton;
  }
  
  /**
   * @return the button to reset the assignment of all objects independent from the page size
   */
  //
  protected JButton getResetAllButton()
  {
    if ( m_resetAllButton == null )
    {
      m_resetAllButton = new JButton();
      m_resetAllButton.setName( "Reset all" );
      m_resetAllButton.setText( resNLSB1.getString("BPASIMGUI_RESETALLBTN") );
      m_resetAllButton.setEnabled( false );
      m_resetAllButton.setActionCommand( COMMAND_RESETALL );
      m_resetAllButton.addActionListener( getEventHandler() );
    }
    
    return m_resetAllButton;
  }
  
  /**
   * @return the label belonging to the reset current button
   */
  //
  private JLabel getResetCurrentLabel()
  {
    if ( m_resetCurrentLabel == null )
    {
      m_resetCurrentLabel = new JLabel();
      m_resetCurrentLabel.setName( "Label for the reset current button" );
      m_resetCurrentLabel.setLabelFor( getResetCurrentButton() );
    }
    
    return m_resetCurrentLabel;
  }
  
  /**
   * @return the top area label holding the simulation buffer pools
   */
  //
  private JLabel getSimulationBPLabel()
  {
    if ( m_simulateBPLabel == null )
    {
      m_simulateBPLabel = new JLabel();
      m_simulateBPLabel.setName( "Buffer pools for simulation" );
      m_simulateBPLabel.setBorder( BorderFactory.createEmptyBorder( 0, 5, 0, 5 ) );
      m_simulateBPLabel.setPreferredSize( new Dimension( 300, 20 ) );
    }
    
    return m_simulateBPLabel;
  }
  
  /**
   * @return the LABEL holding the total number of objects
   */
  //
  private JLabel getTotalObjectsLabel()
  {
    if ( m_totalObjectsLabel == null )
    {
      m_totalObjectsLabel = new JLabel();
      m_totalObjectsLabel.setName( "Total number of objects" );
      m_totalObjectsLabel.setHorizontalAlignment( JLabel.RIGHT );
      m_totalObjectsLabel.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 5 ) );
      m_totalObjectsLabel.setText( "0" );
    }
    
    return m_totalObjectsLabel;
  }
  
  /**
   * @return the LABEL holding the number of simulation objects
   */
  //
  private JLabel getSimulationObjectsLabel()
  {
    if ( m_simulationObjectsLabel == null )
    {
      m_simulationObjectsLabel = new JLabel();
      m_simulationObjectsLabel.setName( "Number of objects for simulation" );
      m_simulationObjectsLabel.setHorizontalAlignment( JLabel.RIGHT );
      m_simulationObjectsLabel.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 5 ) );
      m_simulationObjectsLabel.setText( "0" );
    }
    
    return m_simulationObjectsLabel;
  }
  
  /**
   * A tab page represents a special page size. So if the tab page changes, we must
   * change the page size of the panel and all of its elements as well. This task is
   * performed by this method.
   */
  //
  protected void assignPageSizeProperties()
  {
    //Fetch index
    int index = getTabbedPane().getSelectedIndex();
    String pageSize = null;
    String text = null;
    
    //Choose the page size as text
    switch ( index )
    {
      case PAGE4K:
        pageSize = "4K";
        break;
      case PAGE8K:
        pageSize = "8K";
        break;
      case PAGE16K:
        pageSize = "16K";
        break;
      case PAGE32K:
        pageSize = "32K";
        break;
      default:
        pageSize = resNLSB1.getString("BPASIMGUI_UNKNOWN");
    }
    
    //The filter depends on the page size
    text = MessageFormat.format( resNLSB1.getString("BPASIMGUI_ASSIGNFILTER"), new Object[] { pageSize } );
    getFilterCheckBox().setText( text );
    //The same - for the reset button
    text = MessageFormat.format( resNLSB1.getString("BPASIMGUI_RESETCURRENTBTN"), new Object[] { pageSize } );
    getResetCurrentButton().setText( text );
    //And for the reset label
    text = MessageFormat.format( resNLSB1.getString("BPASIMGUI_RESETCURRENTLABEL"), new Object[] { pageSize } );
    getResetCurrentLabel().setText( text );
    //Adjust the buffer pools
    m_currentBufferParms = null;
    getSimulationBPComboBox().removeAllItems();
    getEditorComboBox().removeAllItems();
    for ( int i=0; i<getCurrentBufferParms().size(); i++ )
    {
      getSimulationBPComboBox().addItem( getCurrentBufferParms().get( i ) );
      getEditorComboBox().addItem( getCurrentBufferParms().get( i ) );
    }
    adjustSimulationLabel();
    //We must react to the change of available buffer pool states on this headline
    handleButtonEnabling();
    //Finally we must tell the table, the page size was changed
    getTableHeaderRenderer().resetSortOrder();
    // The model rebuilds its rows only when the index differs from its current page size.
    getTableModel().setCurrentPageSize( index );
  }
  
  /**
   * The assignment tab needs to display all available simulation buffer pools. The content
   * of this label depends on the current page size, so if the page size is changing, this
   * label needs to be adjusted as well.
   */
  //
  protected void adjustSimulationLabel()
  {
    // The tooltip is HTML with an italic heading. The label shows the same names as plain
    // comma-separated text.
    StringBuffer simuTool = new StringBuffer( "<html><i>" );
    StringBuffer simuText = new StringBuffer();
    
    simuTool.append( resNLSB1.getString("BPASIMGUI_SIMBPTOOLTIPHEAD") );
    simuTool.append( "</i><br>" );
    
    for ( int i=0; i<getCurrentBufferParms().size(); i++ )
    {
      BufferPoolParms bpp = (BufferPoolParms) getCurrentBufferParms().get( i );
      if ( bpp.hasSimulate() )
      {
        if ( simuText.length() > 0 )
        {
          simuText.append( ", " );
          simuTool.append( ", " );
        }
        // A line break is put into the tooltip before a name whose position in the page-size list
        // is a nonzero multiple of 12. Pools that do not simulate are counted in that position
        // too.
        if ( i % 12 == 0 && i > 0 )
          simuTool.append( "<br>" );
        simuText.append( bpp.getName() );
        simuTool.append( bpp.getName() );
      }
    }
    //Finished
    getSimulationBPLabel().setText( simuText.toString() );
    getSimulationBPLabel().setToolTipText( simuTool.toString() );
  }
  
  /**
   * Returns the page size (index) for a given buffer pool id.
   */
  //
  protected int getPageSize( int id )
  {
    int ret = 0;
    
    // Buffer pool ids map to tab indexes: 100-109 gives 8K, 120-129 gives 16K and 80-89 gives 32K.
    // Every other id falls through to 0, the 4K tab, including negative ones. For example, id 105
    // gives 1 and id 3 gives 0.
    if ( id >= 100 && id <= 109 )
      //That's for 8K
      ret = PAGE8K;
    else if ( id >= 120 && id <= 129 )
      //That's for 16K
      ret = PAGE16K;
    else if ( id >= 80 && id <= 89 )
      //That's for 32K
      ret = PAGE32K;
    
    //return
    return ret;
  }
  
  //
  //Private methods
  //
  /**
   * @return the current buffer parameters as an array list.
   */
  //
  private ArrayList getCurrentBufferParms()
  {
    if ( m_currentBufferParms == null )
    {
      m_currentBufferParms = new ArrayList();
      if ( m_bufferParms != null )
      {
        for ( int i=0; i<m_bufferParms.size(); i++ )
        {
          BufferPoolParms bpp = (BufferPoolParms) m_bufferParms.get( i );
          // Pools are kept when their id maps to the selected tab index. The list is cached until
          // m_currentBufferParms is set back to null, which happens on a tab change and on a new
          // buffer pool list.
          if ( getPageSize(bpp.getBufferPoolID()) == getTabbedPane().getSelectedIndex() )
            m_currentBufferParms.add( bpp ); 
        }
      }
    }
    
    return m_currentBufferParms;
  }  
  
  /**
   * If something regarding the assignment of buffer pools or objects is changing, the
   * labels that represent the numbers of objects must be updated.
   */
  //
  protected void updateNumberLabels()
  {
    // Every catalog entry counts toward the total. Toward the simulation count it counts once,
    // through the first buffer pool with its simulation id, and only if that pool simulates.
    if ( m_catalogParms != null  )
    {
      int simu = 0;
      
      getTotalObjectsLabel().setText( Integer.toString( m_catalogParms.size() ) );
      
      // Without buffer pools the simulation count label keeps its previous text.
      if ( m_bufferParms != null )
      {
        Iterator i = m_catalogParms.iterator();
        
        objectLoop : while ( i.hasNext() )
        {
          CatalogParms cp = (CatalogParms) i.next();
          Iterator j = m_bufferParms.iterator();
          
          while ( j.hasNext() )
          {
            BufferPoolParms bpp = (BufferPoolParms) j.next();
            if ( cp.getSimulationPoolID() == bpp.getBufferPoolID() )
            {
              if ( bpp.hasSimulate() )
                simu++;
              // Stops at the first matching pool, so duplicate pool ids cannot count an object
              // twice.
              continue objectLoop;
            }
          }
          
        }
        
        getSimulationObjectsLabel().setText( Integer.toString( simu ) );
      }
    }
    else
    {
      getTotalObjectsLabel().setText( "0" );
      getSimulationObjectsLabel().setText( "0" );
    }
  }
  
  /**
   * This one checks if any object got a different assignment by now.
   */
  //
  protected boolean hasAnyChanged()
  {
    boolean ret = false;
    
    if ( m_catalogParms != null )
    {
      Iterator i = m_catalogParms.iterator();
      while ( i.hasNext() )
      {
        CatalogParms cp = (CatalogParms) i.next();
        // An entry counts as changed when its simulation pool id differs from its trace pool id.
        if ( cp.getSimulationPoolID() != cp.getTracePoolID() )
        {
          ret = true;
          break;
        }
      }
    }

    return ret;      
  }
  
  /**
   * This one checks if the current page size contains objects with changed assignment.
   * It only checks the current page size, not the others.
   */
  //
  protected boolean hasCurrentChanged()
  {
    boolean ret = false;
    
    if ( m_catalogParms != null  )
    {
      Iterator i = m_catalogParms.iterator();
      while ( i.hasNext() )
      {
        CatalogParms cp = (CatalogParms) i.next();
        // Entries belong to the current tab by the page size of their trace pool, the same rule
        // the table model uses.
        if ( getPageSize( cp.getTracePoolID() ) != getTabbedPane().getSelectedIndex() )
          continue;
        if ( cp.getSimulationPoolID() != cp.getTracePoolID() )
        {
          ret = true;
          break;
        }
      }
    }

    return ret;      
  }
  
  /**
   * This one checks if any of the selected objects got a different assignment within
   * the current page size.
   */
  //
  protected boolean hasSelectedChanged()
  {
    boolean ret = false;
    
    if ( m_catalogParms != null  )
    {
      int[] selected = getTable().getSelectedRows();
      if ( selected != null )
      {
        for ( int i=0; i<selected.length; i++ )
        {
          // The table has no row sorter, so a selected view row index is used directly as an index
          // into the display data.
          CatalogParms cp = getTableModel().getValueOfRow( selected[i] );
          if ( cp.getTracePoolID() != cp.getSimulationPoolID() )
          {
            ret = true;
            break;
          }          
        }
      }
    }

    return ret;                  
  }
  
  /**
   * The input of this field is not appropriate. This will be the reason to show an
   * error indicator for the user.
   */
  //
  protected void showAssignError()
  {
    if ( m_messageOwner == null )
      m_messageOwner = new JFrame( "Anonymous" );
    MessageBox mb = new MessageBox( m_messageOwner );
    mb.showMessageBox( MessageBox.STYLE_CLOSE, MessageBox.ICON_ERROR, resNLSB1.getString( "BPASIMGUI_MSGLOCKEDCATENTRY" ) );
  } 
  
  //Inner classes to support the assignment
  //
  /**
   * Implements a special custom cell renderer to allow the OBID and DBID
   * columns to be right aligned.
   **/
  //
  private class CustomCellRenderer extends CommonTableCellRenderer
  {
    /**
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
     */
    //
    public Component getTableCellRendererComponent( JTable table, Object value,
                                                    boolean isSelected, boolean hasFocus,
                                                    int row, int column )
    {
      //Get the orginal component
      Component comp = super.getTableCellRendererComponent( table, value, isSelected,
                                                            hasFocus, row, column );
      if ( comp instanceof JLabel )
      {
        //It's right alignment for DBID and OBID
        int modelColumn = table.convertColumnIndexToModel( column );
        if ( modelColumn == COL_DBID || modelColumn == COL_OBID )
          ((JLabel) comp).setHorizontalAlignment( JLabel.RIGHT );
        else
          ((JLabel) comp).setHorizontalAlignment( JLabel.LEFT );
      }
      
      return comp;
    }
  }
  
  /**
   * Special editor class to avoid problems with realigning the combo box within the
   * cell editor.
   **/
  //
  private class ChoiceCellEditor extends DefaultCellEditor
  {
    //Default constructor
    public ChoiceCellEditor( JComboBox box )
    {
      super( box );
    }

    /**
     * @see javax.swing.DefaultCellEditor#getTableCellEditorComponent(javax.swing.JTable, Object, boolean, int, int)
     */
    //
    public Component getTableCellEditorComponent( JTable table, Object value,
                                         boolean isSelected, int row, int column )
    {
      JComboBox ret = (JComboBox) super.getTableCellEditorComponent( table, value, isSelected, row, column );
      
      //Preselect the item matching the current cell value
      for ( int i=0; i<ret.getItemCount(); i++ )
      {
        Object item = ret.getItemAt( i );
        // Matching is by string form. The cell value is the simulation pool name from getValueAt,
        // and it is compared with each item's toString.
        if ( item.toString().equals( value.toString() ) )
        {
          ret.setSelectedIndex( i );
          ret.setAutoscrolls( true );
          break;
        }
      }
      
      return ret;
    }
    
  }
  
  /**
   * Extension of <code><b>AbstractTableModel</b></code>. This part
   * represents the model for assignment table within the tab pages of the 
   * panel. Like each other table model the access is provided by certain
   * convenient methods.
   */
  //
  private class AssignTableModel extends AbstractTableModel implements SortedTableHeaderListener
  {
    //The reference to the associated arrays
    private ArrayList m_catalogParmRef = null;
    private ArrayList m_filteredRef = null;
    /**
     * Both row lists are caches, rebuilt on demand after being set to null.
     */
    private int m_currentPageSize = -1;
    
    //
    //Method of subclassing AbstractTableModel
    //
    /**
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    //
    public int getColumnCount()
    {
      // Matches the six column constants 0 through 5.
      return 6;
    }

    /**
     * @see javax.swing.table.TableModel#getRowCount()
     */
    //
    public int getRowCount()
    {
      return getDisplayData().size();
    }
    
    /**
     * @see javax.swing.table.AbstractTableModel#getColumnName(int)
     */
    //
    public String getColumnName( int column )
    {
      String colName = null;
      
      switch ( column )
      {
        case COL_NAME:
          colName = resNLSB1.getString("BPASIMGUI_TBL_NAME");
          break;
        case COL_TYPE:
          colName = resNLSB1.getString("BPASIMGUI_TBL_TYPE");
          break;
        case COL_DBID:
          colName = resNLSB1.getString("BPASIMGUI_TBL_DBID");
          break;
        case COL_OBID:
          colName = resNLSB1.getString("BPASIMGUI_TBL_OBID");
          break;
        case COL_TRACEBP:
          colName = resNLSB1.getString("BPASIMGUI_TBL_TBP");
          break;
        case COL_SIMULATEBP:
          colName = resNLSB1.getString("BPASIMGUI_TBL_SBP");
          break;
        default:
          throw new IndexOutOfBoundsException("The column index is invalid");
      }
      
      return colName;
    }    
    
    /**
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    //
    public Object getValueAt( int row, int column )
    {
      CatalogParms parms = null;
      Object ret = null;
      
      // Only the upper bound is checked here. A negative row fails inside ArrayList.get with an
      // IndexOutOfBoundsException.
      if ( row >= getRowCount() )
        throw new IllegalArgumentException( "Invalid row index" );
      
      parms = (CatalogParms) getDisplayData().get( row );
      switch ( column )
      {
        case COL_NAME:
          ret = parms.getObjectName();
          break;
        case COL_TYPE:
          // Type 2 is shown as index and type 1 as table; any other value gets the third text.
          if ( parms.getType() == 2 )
            ret = resNLSB1.getString( "BPASIMGUI_INDEX" );
          else if ( parms.getType() == 1 )
            ret = resNLSB1.getString( "BPASIMGUI_TABLE" );
          else
            ret = resNLSB1.getString( "BPASIMGUI_NP" );
          break;
        case COL_DBID:
          ret = new Integer( parms.getDBID() );
          break;
        case COL_OBID:
          ret = new Integer( parms.getOBID() );
          break;
        case COL_TRACEBP:
          ret = parms.getTracePoolName();
          break;
        case COL_SIMULATEBP:
          ret = parms.getSimulationPoolName();
          break;
        default:
          throw new IllegalArgumentException( "Invalid column index" );
      }
      
      return ret;
    }

    /**
     * This one additionally allows the setting of a new value which must be
     * in fact a buffer pool .
     * @see javax.swing.table.TableModel#setValueAt(Object, int, int)
     */
    //
    public void setValueAt( Object value, int row, int column )
    {
      CatalogParms parms = null;
      
      // A null value, for example from an editor closed without a selection, is ignored. Values
      // that are not BufferPoolParms are ignored as well.
      if ( value == null)
        return;
      
      if ( column != COL_SIMULATEBP )
        throw new IllegalArgumentException( "Invalid column index" );
      
      if ( row >= getRowCount() )
        throw new IllegalArgumentException( "Invalid row count" );
      
      if ( value instanceof BufferPoolParms )
      {
        parms = (CatalogParms) getDisplayData().get( row );
        try
        {
          // An IllegalArgumentException from the setter is treated as a locked entry and reported
          // to the user instead of being passed on.
          parms.setSimulationPoolID( ((BufferPoolParms) value).getBufferPoolID() );
        }
        catch ( IllegalArgumentException exc )
        {
          //Cannot do the assignment, means the associated object is locked
          showAssignError();
        }
        
        // Button states are updated after every attempt, whether or not it succeeded.
        handleButtonEnabling();
      }
    }
    
    /**
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    //
    public boolean isCellEditable( int row, int column )
    {
      // Only the simulation pool column can be edited.
      if ( column == COL_SIMULATEBP )
        return true;
      
      return false;
    }
    
    /**
     * A call by this method allows the model to filter the page size. The model only displays
     * objects belonging to this page size.
     */
    //
    public void setCurrentPageSize( int newSize )
    {
      // m_currentPageSize starts at -1, so the first call always resets the content. Later calls
      // with the same index keep the cached lists.
      if (newSize != m_currentPageSize )
      {
        m_currentPageSize  = newSize;
        //The data is not valid any more, reset it ....
        resetContent();
      }
    }
    
    /**
     * Resets the model to its original condition
     */
    //
    public void resetContent()
    {
      //Reset the sub arrays
      m_catalogParmRef = null;
      m_filteredRef = null;
      //The table model must be updated
      fireTableDataChanged();
    }
    
    /**
     * @return the data array the model presents at the moment
     */
    //
    private ArrayList getDisplayData()
    {
      ArrayList ret = null;
      
      // The checkbox is read on every call, so toggling the filter only needs a data-changed
      // event.
      if ( (ret = (getFilterCheckBox().isSelected() ? getFilteredParmRef() : getCatalogParmRef() ) ) == null )
      {
        //Empty return object
        ret = new ArrayList();
      }
      
      return ret;
    }
    
    /**
     * @return a collection containing all data entries of the current page size
     */
    //
    private ArrayList getCatalogParmRef()
    {
      if ( m_catalogParmRef == null )
      {
        m_catalogParmRef = new ArrayList();
        if ( m_catalogParms != null )
        {
          CatalogParms cp = null;
          for ( int i=0; i<m_catalogParms.size(); i++ )
          {
            cp = (CatalogParms) m_catalogParms.get( i );
            // Rows are placed on a tab by the page size of their trace pool, not their simulation
            // pool. An object therefore stays on its tab after a new simulation pool is assigned.
            if ( getPageSize(cp.getTracePoolID()) == m_currentPageSize )
              m_catalogParmRef.add( cp );
          }
        }
      }
      
      return m_catalogParmRef;
    }
    
    /**
     * @return a collection with all objects for which simulation is currently enabled
     */
    //
    private ArrayList getFilteredParmRef()
    {
      // The filtered list is built only when both buffer and catalog lists are set. Otherwise null
      // is returned, which getDisplayData turns into an empty list.
      if ( m_filteredRef == null && m_bufferParms != null && m_catalogParms != null )
      {
        m_filteredRef = new ArrayList();
        for ( int i=0; i<getCatalogParmRef().size(); i++ )
        {
          CatalogParms cp = (CatalogParms) getCatalogParmRef().get( i );
          Iterator j = m_bufferParms.iterator();
          while ( j.hasNext() )
          {
            BufferPoolParms bpp = (BufferPoolParms) j.next();
            // For each catalog entry, only the first buffer pool whose id equals the entry's
            // simulation id decides. The entry is kept if that pool simulates, and entries
            // matching no pool are left out.
            if ( bpp.getBufferPoolID() != cp.getSimulationPoolID() )
              //We may do nothing here ...
              continue;
            if ( bpp.hasSimulate() )
              m_filteredRef.add( cp ); 
            break;
          }
          
        }
      }
      
      return m_filteredRef;
    }
    
    //
    //Methods of the model
    //
    /**
     * If the content has changed, it is necessary to issue this method to let the
     * model update itself.
     */
    //
    public void updateTableContent()
    {
      // The list object is captured before the filtered cache is dropped. The old list and the
      // rebuilt one can then be compared by size, because getDisplayData hands out the cached list
      // itself, not a copy.
      ArrayList oldContent = getDisplayData();
      
      //Get rid of the filtered reference, it is invalid
      m_filteredRef = null;
      
      //Get the difference in size
      if ( getDisplayData().size() != oldContent.size() )
      {
        //The size changed, so the table model must be regenerated
        fireTableDataChanged();
      }
      else
      {
        //repaint is enough
        getTable().repaint();
      }
      
    }
    
    /**
     * Assigns a simulation buffer pool to one ore more rows of the table.
     * @param rows The row index numbers of the column entries to change
     * @param id The buffer pool id to use for simulation
     */
    //
    public void assignSimulationBufferPool( int[] rows, int id )
    {
      if ( rows == null )
        return;
      
      ArrayList dispData = getDisplayData();
      boolean err = false;
      
      for ( int i=0; i<rows.length; i++ )
      {
        CatalogParms parms = null;
        // Rows are checked one at a time. Rows before an out-of-range index have already been
        // reassigned when the exception is thrown.
        if ( rows[i] >= dispData.size() )
          throw new IllegalArgumentException("The row index at " + i + " is invalid");
        parms = (CatalogParms) dispData.get( rows[i] );
        try
        {
          // A failed row does not stop the loop. All failures lead to a single message after the
          // loop.
          parms.setSimulationPoolID( id );
        }
        catch (IllegalArgumentException exc )
        {
          //Cannot do the assignment, means the associated object is locked
          err = true;
        }
      }
      
      if ( err )
      {
        //Show the user, that something was wrong
        showAssignError();
      }
      
      //We have change the display data, so update the model
      updateTableContent();
      //Update the number labels as well
      updateNumberLabels(); 
    }
    
    /**
     * A call of this method allows access to the catalog parameters for a certain
     * row of the displayable table content
     * @param row The row index, indicating the requested object
     * @return the catalog parameters at the given row index
     */
    //
    public CatalogParms getValueOfRow( int row )
    {
      if ( row >= getRowCount() )
        throw new IllegalArgumentException( "The row index is invalid" );
      
      return (CatalogParms) getDisplayData().get( row );
    }
    
    /**
     * @see SortedTableHeaderListener
     */
    //
    public void sortSelectionChanged(TableColumn column, boolean down)
    {      
      //Only resort the data if it was something correct
      if ( column != null )
      {      
        //Set the sort type depending on the table column
        switch ( column.getModelIndex() )
        {
          case COL_NAME :
            CatalogParms.setSortMode( 0 );
            break;
          case COL_TYPE :
            CatalogParms.setSortMode( 1 );
            break;
          case COL_DBID :
            CatalogParms.setSortMode( 2 );
            break;
          case COL_OBID :
            CatalogParms.setSortMode( 3 );
            break;
          case COL_TRACEBP :
            CatalogParms.setSortMode( 4 );
            break;
          case COL_SIMULATEBP :
            CatalogParms.setSortMode( 5 );
            break;
        }
        //Data is not valid any more, because of sorting
        if ( m_catalogParmRef != null )
        {
          //We have to resort because of a change
          Collections.sort( m_catalogParmRef );
          //Adjust the sort direction
          if ( down )
          {
            // Descending order is produced by sorting ascending and then reversing the list.
            Collections.reverse( m_catalogParmRef );
          }
          //Remove the filtered data to regenerate if needed
          m_filteredRef = null;
          //Notify the model
          fireTableDataChanged();
        }
      }
    }

  }
  
  //Inner classes to support the events
  //
  /**
   * Implementation of an event handler. This class concentrates all tasks of 
   * event handling within the panel. It gets incoming events from all parts of
   * the panel. After the interpretation it perform certain sets of actions.
   */
  //
  private class EventHandler implements ChangeListener, PropertyChangeListener, ListSelectionListener, ActionListener
  {
    /**
     * Tab page change happen, so this handler will assign all panel properties
     * to the current values.
     * @see javax.swing.event.ChangeListener#stateChanged(ChangeEvent)
     */
    //
    public void stateChanged(ChangeEvent evt)
    {
      // Only tab changes of this panel's tabbed pane switch the page size.
      if ( evt.getSource() == getTabbedPane() )
        assignPageSizeProperties();
    }
      
    /**
     * The assignments are changing because one of its parts changes. 
     * @see PropertyChangeListener#propertyChange(PropertyChangeEvent)
     */
    //
    public void propertyChange(PropertyChangeEvent evt)
    {
      //The source is interesting at the first step
      if ( evt.getSource() instanceof BufferPoolParms )
      {
        //Check the property name
        if (evt.getPropertyName().equals("simulate") )
        {
          //The parms were changed - consequence is to adjust the buffer pool label
          //if we have something in the simulation column we must adjust that as well
          adjustSimulationLabel();
          //The model must repaint itself to be able to show the table as it is
          getTableModel().updateTableContent();
        }
      }
      else if ( evt.getSource() instanceof CatalogParms )
      {
        //An entry of catalog parms has changed
        if ( evt.getPropertyName().equals("simulationPoolID" ))
        {
          getTableModel().updateTableContent();
        }
      }
      //In all cases the labels must be adjusted
      updateNumberLabels();
    }
    
    /**
     * We have a state of no selected  table - so the assignment button must be disabled
     * @see javax.swing.event.ListSelectionListener#valueChanged(ListSelectionEvent)
     */
    //
    public void valueChanged( ListSelectionEvent evt )
    {
      getAssignButton().setEnabled( isEnabled() && getTable().getSelectedRowCount() > 0 );  
      //The reset buttons depend on the selection as well
      handleButtonEnabling();
    }
    
    /**
     * There are a number of buttons, each one performing its own tasks.
     */
    //
    public void actionPerformed(ActionEvent evt)
    {
      String cmd = evt.getActionCommand();
      
      if ( cmd.equals( COMMAND_ASSIGN ) )
      {
        int[] rows = getTable().getSelectedRows();
        // The combo box only holds pools of the selected page size, so the assigned id always
        // belongs to the visible tab.
        int id = ((BufferPoolParms) getSimulationBPComboBox().getSelectedItem()).getBufferPoolID();
        getTableModel().assignSimulationBufferPool( rows, id );
        //Adjust the buttons after the assignment
        handleButtonEnabling();        
      }
      else if ( cmd.equals( COMMAND_RESETALL ) || 
                cmd.equals( COMMAND_RESETCURR ) ||
                cmd.equals( COMMAND_RESETSEL ) )
      {
        if ( cmd.equals( COMMAND_RESETALL ) )
        {
          // Reset all entries, independent from page size
          if ( m_catalogParms != null )
          {
            Iterator i = m_catalogParms.iterator();
            boolean err = false;
            CatalogParms cp = null;
            while ( i.hasNext() )
            {
              cp = (CatalogParms) i.next();
              try
              {
                // Each entry is reset to its own trace pool. Locked entries are collected and
                // reported once, and the rest are still reset.
                cp.setSimulationPoolID( cp.getTracePoolID() );
              }
              catch (IllegalArgumentException exc )
              {
                //Cannot do the assignment, means the associated object is locked
                err = true;
              }
            }
            if ( err )
            {
              //Show the user, that something was wrong
              showAssignError();
            }            
            getTable().repaint();
          }
        }
        else if ( cmd.equals( COMMAND_RESETCURR ) )
        {
          //Reset all entries associated with the current page size 
          if ( m_catalogParms != null )
          {
            Iterator i = m_catalogParms.iterator();
            boolean err = false;
            while ( i.hasNext() )
            {
              CatalogParms cp = (CatalogParms) i.next();
              //Only assign when the page size matches
              if ( getPageSize( cp.getTracePoolID() ) == getTabbedPane().getSelectedIndex() )
              {
                try
                {
                  cp.setSimulationPoolID( cp.getTracePoolID() );
                }
                catch (IllegalArgumentException exc )
                {
                  //Cannot do the assignment, means the associated object is locked
                  err = true;
                }
              }
            }
            if ( err )
            {
              //Show the user, that something was wrong
              showAssignError();
            }
            getTable().repaint();
          }
        }
        else
        {
          // selection change - do the corresponding entries
          int[] rows = getTable().getSelectedRows();
          if ( rows != null )
          {
            boolean err = false;
            CatalogParms[] selParms = new CatalogParms[rows.length];
            for ( int i=0; i<rows.length; i++ )
            {
              // Selected rows are resolved against the displayed list, so with the filter on they
              // refer to filtered rows.
              selParms[i] = getTableModel().getValueOfRow( rows[i] );
            }
            for ( int i=0; i<rows.length; i++ )
            {
              CatalogParms cp = selParms[i];
              try
              {
                cp.setSimulationPoolID( cp.getTracePoolID() );
              }
              catch (IllegalArgumentException exc )
              {
                //Cannot do the assignment, means the associated object is locked
                err = true;
              }
            }
            if ( err )
            {
              //Show the user, that something was wrong
              showAssignError();
            }            
          }
        }
        //The button enabling depends on values ....
        handleButtonEnabling();
        //After an assignment we must repaint the table, because repaint won't be called automatically!!!
        getTable().repaint();
      }
      else if ( cmd.equals( COMMAND_FILTER ) )
      {
        // The display list is chosen from the checkbox on every access, so a data-changed event is
        // enough to switch between the lists.
        getTableModel().fireTableDataChanged();
      }
    }
    
  }

}
