package com.ibm.db2pm.peconfig.frame;

import com.ibm.db2pm.services.swing.table.SimpleTableCellRenderer;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderListener;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 *  ListPanelBase is the base class of all list panels.<BR>
 *  It contains a single list, which can be sorted by selectable criteria.
 *
 */
abstract class ListPanelBase extends DetailsPanelBase {

   /**
    * These values match the sortDown flag passed by the header renderer: false means ascending,
    * true means descending.
    */
   protected final static boolean SORT_UP = false;        // sort order up


   protected final static boolean SORT_DOWN = true;       // sort order down

   protected final static int COLUMN_INVALID = -1;        // marker for invalid column index

   private JTable m_dataTable = null;                     // shared table for content display
   private SortedTableHeaderRenderer m_headerRenderer = null;
                                               // the header renderer
   protected ArrayList m_data = null;          // curent panel content
   protected int m_sortColumn = COLUMN_INVALID;
                                               // current sort criterion
   protected boolean m_sortOrder = SORT_UP;    // holds the current sort order
   private EventHandler m_eventHandler = null; // handles all user events
   private JScrollPane m_lastScrollPane = null;// the last used scroller for the list


   /**
    *  The internal class <code>EventHandler</code> handles all user events.
    *
    */
   private class EventHandler implements SortedTableHeaderListener, MouseListener {

      /**
       *  The method <code>sortSelectionChanged</code> gets triggered, when the user clicks
       *  on a table header with the intention to change the current sort criteria.
       *
       *  @param column the column, where the mouse click occured
       *  @param sortDown the new sort order: has the value SORT_UP or SORT_DOWN
       */
      public void sortSelectionChanged(TableColumn column, boolean sortDown) {

         if (column != null) {

            // The model index is stored rather than the view index, so the sort criterion still
            // holds after the user reorders columns.
            m_sortColumn = column.getModelIndex();
            m_sortOrder = sortDown;
            sortTableContent();
         } else {
            // column = null -> ignore the user action
            m_sortColumn = COLUMN_INVALID;
         } // if
      } // sortSelectionChanged()


      /**
       * <code>mouseClicked</code> routes the mouse event to all registered listeners.
       *
       * @param evt the event to be handled
       */
      public void mouseClicked(MouseEvent evt) {

         // route the event to all registrated listeners
         MouseListener[] listeners = ListPanelBase.this.getMouseListeners();

         for (int i = 0; i < listeners.length; i++) {

            listeners[i].mouseClicked(evt);
         } // for
      } // mouseClicked()

      public void mouseEntered(MouseEvent evt) {

         // route the event to all registrated listeners
         MouseListener[] listeners = ListPanelBase.this.getMouseListeners();

         for (int i = 0; i < listeners.length; i++) {

            listeners[i].mouseEntered(evt);
         } // for
      } // mouseEntered()


      public void mouseExited(MouseEvent evt) {

         // route the event to all registrated listeners
         MouseListener[] listeners = ListPanelBase.this.getMouseListeners();

         for (int i = 0; i < listeners.length; i++) {

            listeners[i].mouseExited(evt);
         } // for
      } // mouseExited()


      public void mousePressed(MouseEvent evt) {

         // route the event to all registrated listeners
         MouseListener[] listeners = ListPanelBase.this.getMouseListeners();

         for (int i = 0; i < listeners.length; i++) {

            listeners[i].mousePressed(evt);
         } // for
      } // mousePressed()


      public void mouseReleased(MouseEvent evt) {

         // route the event to all registrated listeners
         MouseListener[] listeners = ListPanelBase.this.getMouseListeners();

         for (int i = 0; i < listeners.length; i++) {

            listeners[i].mouseReleased(evt);
         } // for
      } // mouseReleased()

   } // class EventHandler


   /**
    *  The class <code>IconCellRenderer</code> provides the adequate cell renderer for the
    *  first column of the list, which shows the icon and the given text.
    *
    */
   private class IconCellRenderer extends SimpleTableCellRenderer {

      public IconCellRenderer(JTable owner) {

         super(owner);
      } // IconCellRenderer()


      public Component getTableCellRendererComponent(
         JTable table,
         Object value,
         boolean isSelected,
         boolean hasFocus,
         int row,
         int column) {

         Component ret = super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);

         if (ret instanceof JLabel) {

            JLabel label = (JLabel) ret;

            // setupIcon
            label.setIcon(getBaseIcon());

            // ensure, that we have enough room for the icon
            if (label.getPreferredSize().getHeight() > table.getRowHeight()) {

               table.setRowHeight((int) label.getPreferredSize().getHeight());
            } // if search the max value
         } // if we got a label only
         return ret;
      } // getTableCellRendererComponent()


   } // class IconCellRenderer


   /**
    *  The class constructor performs all initial work.
    */
   public ListPanelBase() {

      // create the panel
      // the panel is attached to the scroller, if the details panel asks for it
      initialize();
   } // ListPanelBase()


   /**
    *  The method <code>getCenterFor</code> returns the center component for
    *  the frames border layout.<BR>
    *  The class <code>ListPanelBase</code> manages a single table,                
    *  which has to be shown inside a scroller.
    *
    *  @param node the GUI node, which provides the context for the upcoming panel
    *        configuration.
    *  @return the center component for the border layout
    */
   protected JComponent getCenterFor(ConfigTreeNode node) {

      // get the panels data and sort them
      m_data = (ArrayList) node.getData();

      // show them
      sortTableContent();

      // The handler is taken off the previous scroller so it stays registered on the current
      // scroller only.
      if (m_lastScrollPane != null) {

         m_lastScrollPane.removeMouseListener(getEventHandler());
      } // if we have changed panels, the listener has to be removed

      // put the table into a scroller
      m_lastScrollPane = new JScrollPane(getDataTable());
      m_lastScrollPane.setName("Table scroller");
      m_lastScrollPane.setBackground(Color.white);
      m_lastScrollPane.getViewport().setBackground(Color.white);

      m_lastScrollPane.addMouseListener(getEventHandler());
      m_lastScrollPane.setBorder(BorderFactory.createCompoundBorder(
         BorderFactory.createEmptyBorder(1, 6, 3, 6),
         BorderFactory.createLineBorder(UIManager.getColor("controlDkShadow"))));

      return m_lastScrollPane;
   } // getCenterFor()


   /**
    *  The method <code>dispose</code> ensures, that the view releases all managed
    *  objects.
    *
    */
   public void dispose() {

      // store the settings on exit
      PersistencySettings.getDefaultInstance().saveTableSettings(getPersistencyKey(),getDataTable());

      // release the resources
      if (m_dataTable != null) {

         m_dataTable.removeMouseListener(getEventHandler());
      } // if

      if (m_lastScrollPane != null) {

         m_lastScrollPane.removeMouseListener(getEventHandler());
      } // if
   } // dispose()


   /**
    *  The method <code>getSelectedRow</code> delivers the currently selected row or -1,               
    *  if no row is selected.
    *
    *  @return the index of the selected row or -1, if there is no selection
    */
   public int getSelectedRow() {

      return getDataTable().getSelectedRow();
   } // getSelectedRow()


   /**
    * <code>clearSelection</code> clears the current row selection. 
    * 
    */
   public void clearSelection() {

      getDataTable().clearSelection();
   } // clearSelection()


   /**
    *  The method <code>initialize()</code> creates all GUI components and performs all
    *  necessary GUI layout.
    */
   private void initialize() {

      // restore persistent settings
      PersistencySettings.getDefaultInstance().loadTableSettings(getPersistencyKey(),getDataTable());

      // activate the sorted header renderer
      getHeaderRenderer().registerAsHeaderRenderer(getDataTable());
      // The handler is created once and shared by the header, the table and every scroller, so it
      // can be removed again by identity.
      getHeaderRenderer().addSortedTableHeaderListener(getEventHandler());

      // The viewport asks for the header label's width and no height, so the row count does not
      // drive the panel height and the layout decides it.
      getDataTable().setPreferredScrollableViewportSize(new Dimension(getHeaderLabel().getPreferredSize().width,0));
   } // initialize()


   /**
    *  This method encapsulates the call to sort the panel content again.<BR>
    *  This method needs to be called, if the panels content changes.
    */
   protected void sortTableContent() {

      // Without a chosen column the data is shown in the order it was delivered. The table is
      // told that all rows changed, which also resets the selection.
      if (m_sortColumn != COLUMN_INVALID) {

         Collections.sort(m_data,getSortComparator());
      } // if we had selected the sort criterion
      getDataTable().tableChanged(new TableModelEvent(getDataTable().getModel()));
      getDataTable().revalidate();
      getDataTable().repaint();
   } // sortTableContent()


   /**
    *  This method lazy creates the table object for the list.
    *
    *  @return the table for the list content
    */
   private JTable getDataTable() {

      if (m_dataTable == null) {

         m_dataTable = new JTable();
         m_dataTable.setName("Data table");
         m_dataTable.setModel(getTableModel());
         m_dataTable.setColumnSelectionAllowed(false);
         m_dataTable.setRowSelectionAllowed(true);
         m_dataTable.setShowGrid(false);
         m_dataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         // With auto resize off, column widths restored from the persisted settings are kept, and
         // a wide table scrolls horizontally instead of being squeezed.
         m_dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
         m_dataTable.addMouseListener(getEventHandler());

         // setup the cell renderer in a way, that the column positions are
         // matching to the header label positions

         // first column: Icon plus label renderer
         m_dataTable.getColumnModel().getColumn(0).setCellRenderer(new IconCellRenderer(m_dataTable));

         // other columns: simple renderer
         for (int i=1; i<m_dataTable.getColumnCount(); ++i) {

            TableColumn tc = m_dataTable.getColumnModel().getColumn(i);
            tc.setCellRenderer(new SimpleTableCellRenderer(m_dataTable));
         } // for the other columns
      } // if
      return m_dataTable;
   } // getDataTable()


   /**
    *  The method <code>getHeaderRenderer</code> creates the single instance of the 
    *  header renderer.<BR>
    *  It is lazy initialized.
    *
    *  @return the header renderer instance
    */
   private SortedTableHeaderRenderer getHeaderRenderer() {

      if (m_headerRenderer == null) {

         m_headerRenderer = new SortedTableHeaderRenderer();
      } // if lazy initialisation
      return m_headerRenderer;
   } // getHeaderRenderer()


   /**
    *  The method <code>getEventHandler</code> lazy creates the object, which handles all
    *  user events for the panel.
    *
    *  @return the common event handler instance
    */
   private EventHandler getEventHandler() {

      if (m_eventHandler == null) {

         m_eventHandler = new EventHandler();
      } // if
      return m_eventHandler;
   } // getEventHandler()


   /**
    *  This base panel asks via this method its implementors for
    *  the current table model.
    *
    *  @return the TableModel to use for this panel
    */
   protected abstract TableModel getTableModel();


   /**
    *  This base panel asks via this method its implementors for
    *  their basic icon.
    *
    *  @return the basic icon for this panel
    */
   protected abstract ImageIcon getBaseIcon();


   /**
    *  This base panel asks via this method its implementors for
    *  the current sort comparator to be used in the current environment.
    *
    *  @return the current sort comparator
    */
   protected abstract Comparator getSortComparator();


   /**
    *  This base panel asks via this method its implementors for
    *  the unique key to be used to store/restore the column arrangement
    *  and sizes for their current environment.
    *
    *  @return the key to use for persistence of table settings
    */
   protected abstract String getPersistencyKey();

} // class ListPanelBase
