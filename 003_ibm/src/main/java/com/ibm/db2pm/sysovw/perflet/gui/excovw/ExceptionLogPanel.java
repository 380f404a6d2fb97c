package com.ibm.db2pm.sysovw.perflet.gui.excovw;

import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.exception.main.SnapshotMonitoringWindowsOpener;
import com.ibm.db2pm.exception.model.log.EventExceptionLog;
import com.ibm.db2pm.exception.model.log.EventExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.ExceptionProcessingLog;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLog;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.misc.MinimizablePanel;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderRenderer;
import com.ibm.db2pm.sysovw.model.excovw.EventExceptionLogTableModel;
import com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableEntry;
import com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableEntryFilter;
import com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableModel;
import com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableModelChangedListener;
import com.ibm.db2pm.sysovw.model.excovw.ExceptionLogUtilities;
import com.ibm.db2pm.sysovw.model.excovw.ExceptionType;
import com.ibm.db2pm.sysovw.model.excovw.PeriodicExceptionLogTableModel;
import com.ibm.db2pm.sysovw.perflet.gui.AbstractMinimizablePerfletPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * This class represents a containter for a table displaying
 * the exception log entries of an exception log instance.
 * 
 * 
 */          

@SuppressWarnings("serial") //$NON-NLS-1$
public class ExceptionLogPanel extends AbstractMinimizablePerfletPanel 
                               implements ExceptionLogTableModelChangedListener {
  
  private final static String COPYRIGHT =
    new String("Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
               "5724-F89\n" + //$NON-NLS-1$
               "5724-F90\n" + //$NON-NLS-1$
               "5655-J49\n" + //$NON-NLS-1$
               "5655-J50\n" + //$NON-NLS-1$
               "5697-H82\n\n" + //$NON-NLS-1$
               "(C) Copyright IBM Corp. 1985, 2009.\n"); //$NON-NLS-1$

  static {
    if(COPYRIGHT != COPYRIGHT) 
      System.out.println(COPYRIGHT);
  }
  
    
  private final static String PERKEY_EVENTEXCEPTIONS    = "_eventExceptionTable"; //$NON-NLS-1$
  private final static String PERKEY_PERIODICEXCEPTIONS = "_periodicExceptionTable"; //$NON-NLS-1$
  
  private final static int ICONCOLUMNWIDTH = 25;
  private final static int MINROWHEIGHT    = 20;
  
  private JTable logTable;
  private JLabel stateLabel;
  private ExceptionProcessingLog exceptionLog;
  private ExceptionController exceptionController;
  private ExceptionLogTableModel logTableModel;
  private FrameKey frameKey;
  private String persistencyKey = null;
  private String selectionId = null;
  private ExceptionLogTableEntryRenderer logEntryRenderer;

  
  /**
   * Passes no model, so createModel builds one that matches the log type.
   */
  public ExceptionLogPanel(ExceptionProcessingLog log, String title, FrameKey framKey, ExceptionController excpController) {
    this(log, title, framKey, excpController , null);
  }
  
  /**
   * When a model is passed in, createModel keeps it. No settings are restored for it and it is not
   * registered as a log listener here.
   */
  public ExceptionLogPanel(ExceptionProcessingLog log, String title, FrameKey framKey, ExceptionController excpController, ExceptionLogTableModel model) {
    super(title); 
    this.exceptionLog        = log;
    this.frameKey            = framKey; 
    this.exceptionController = excpController;
    this.logTableModel       = model;
    initialize();
  }
  
  private void initialize () {    
    // Must run before getTable and addChangeListener, which both use logTableModel. If no model
    // was given and the log is neither periodic nor event, the model stays null and the next line
    // throws a NullPointerException.
    createModel ();        
    this.logTableModel.addChangeListener(this);    
    // header customization; the delete column (6) is not sortable
    SortedTableHeaderRenderer srenderer = new SortedTableHeaderRenderer();
    // Model column 6 holds the delete link, so clicking its header does not sort.
    srenderer.setDisabledColumnIndexes(new int[] {6});
    srenderer.registerAsHeaderRenderer(getTable());
    // The model does its own sorting in response to header clicks. The table has no row sorter, so
    // view rows index the model directly.
    srenderer.addSortedTableHeaderListener(this.logTableModel);
    // use new Flat Look
    srenderer.setHeader3DLook(false);
    
    // Draws a one-pixel black top line only in normal view. The one-pixel empty top border keeps
    // the header from covering it.
    JPanel panel = new JPanel(new BorderLayout() ) {
      public void paint(Graphics g) {
        super.paint(g);
        if (getViewState() == VIEW_NORMAL) {
          Color c = g.getColor();
          g.setColor(Color.BLACK);
          g.drawLine(0,0,getWidth(),0);
          g.setColor(c);
        }
      }
    };             
    panel.setBorder(BorderFactory.createEmptyBorder(1,0,0,0));
    panel.setOpaque(false);
    // The table is not inside a scroll pane, so its header has to be added to the layout
    // explicitly or it would not appear.
    panel.add(getTable().getTableHeader(), BorderLayout.NORTH);
    panel.add(getTable(), BorderLayout.CENTER);       
    

    add(panel);
    
    // initially sorted by the timestamp column (5)
    srenderer.setSortSelection(getTable().getColumnModel().getColumn(5), false);
    
  }
  
  /**  
   * 
   * @return the model instance that has been created or <code>null</code>
   */
  private ExceptionLogTableModel createModel () {
     
    // create a table model if not yet existing
    if (this.logTableModel == null) {
      // The model is assigned before restoreSettings, which reads it. Settings are restored before
      // the model is attached to the log.
      if (this.exceptionLog instanceof PeriodicExceptionLog) {
        this.logTableModel = new PeriodicExceptionLogTableModel ();
        restoreSettings ();
        // add the model as listener for changes in the log
        ((PeriodicExceptionLog)this.exceptionLog).addListener(this.logTableModel, true);
      } else if (this.exceptionLog instanceof EventExceptionLog) {
        this.logTableModel = new EventExceptionLogTableModel ();
        restoreSettings ();
        // add the model as listener for changes in the log
        ((EventExceptionLog)this.exceptionLog).addListener(this.logTableModel, true);
      }
    }
    
    // Null only if no model was passed and the log is neither periodic nor event.
    return this.logTableModel;
    
  }
  
  /**
   * Access method to the table model
   * 
   * @return the model instance that has been created or <code>null</code>
   */
  public ExceptionLogTableModel getModel () {
    return this.logTableModel;    
  }
  
  /**
   * @see com.ibm.db2pm.services.swing.misc.MinimizablePanel#viewStateChanged(MinimizablePanel.VIEW, MinimizablePanel.VIEW)
   */
  protected void viewStateChanged(MinimizablePanel.VIEW newViewState, MinimizablePanel.VIEW oldViewState) {

    // View states other than minimized and normal leave visibility unchanged.
    if (newViewState == VIEW_MINIMIZED) {
      getTable().setVisible(false);
      getTable().getTableHeader().setVisible(false);
    } else if (newViewState == VIEW_NORMAL) {
      getTable().setVisible(true);
      getTable().getTableHeader().setVisible(true);
    }   
    
  }

  /**
   * @see com.ibm.db2pm.services.swing.misc.MinimizablePanel#getStateIcon()
   */
  protected JLabel getStateIcon() {
    // Created on first use; every call returns the same label.
    if (this.stateLabel == null) {
      this.stateLabel = new JLabel ();      
    }
    return this.stateLabel;
  }

  
  /**
   * Restores the state of the table based on the global, persistent settings 
   */
  private void restoreSettings () {
    // Requires a model. The key depends on the frame key and the log type.
    this.logTableModel.restoreSettings(getPersistencyKey());    
  }
  
  /**
   * Stores the persistent state of the table based settings into
   * the global setting for persistency 
   */
  public void storeSettings () {
    // Uses the same key as restoreSettings, so stored values are read back for the same frame and
    // log type.
    this.logTableModel.storeSettings(getPersistencyKey());
  }
      
  
  /**
   * Access method to the table
   * 
   */
  public JTable getTable() {
    // Created once. The first call comes from initialize after the model exists, because setModel
    // and the column-0 lookups below need its columns.
    if (this.logTable == null) {
      
      // rows never get a height below the minimum row height
      this.logTable = new JTable() {
        /**
         * does not return a height below a defined minimum row height
         * @see javax.swing.JTable#getRowHeight()
         */
        public int getRowHeight() {
          // Clamped to at least MINROWHEIGHT. A default of 16 is reported as 20. Both overloads
          // clamp, so the uniform and per-row heights agree.
          int rh = super.getRowHeight();
          rh = (rh < MINROWHEIGHT) ? MINROWHEIGHT : rh;
          return rh;
        }
        /**
         * does not return a height below a defined minimum row height
         * @see javax.swing.JTable#getRowHeight(int)
         */
        public int getRowHeight(int row) {
          int rh = super.getRowHeight(row);
          rh = (rh < MINROWHEIGHT) ? MINROWHEIGHT : rh;
          return rh;
        }
      };
      this.logTable.setModel(this.logTableModel);
      this.logTable.getTableHeader().setVisible(true);
      this.logTable.getTableHeader().setOpaque(false);
      this.logTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      this.logEntryRenderer = new ExceptionLogTableEntryRenderer ();
      // Applies to every column whose model class is ExceptionLogTableEntry. It is kept in a field
      // so setDisplayAdditionalObjectInfo can reach it.
      this.logTable.setDefaultRenderer(ExceptionLogTableEntry.class, logEntryRenderer);
      // severity icon column
      this.logTable.getColumnModel().getColumn(0).setMinWidth(ICONCOLUMNWIDTH );   
      // Equal minimum and maximum fix the severity icon column at 25 pixels.
      this.logTable.getColumnModel().getColumn(0).setMaxWidth(ICONCOLUMNWIDTH );       
      this.logTable.getColumnModel().getColumn(0).setWidth(ICONCOLUMNWIDTH  );       
      // Lays the table out again at once so the fixed icon width takes effect.
      this.logTable.doLayout();
      
      // setup a mouse listener for some action to be performed upon clicking the table 
      this.logTable.addMouseListener(new MouseAdapter () {
        
        /**
         * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
         */
        public void mouseClicked(MouseEvent event) {
         
          Point pt = event.getPoint();
          // The x position is mapped to a view column and then to a model column, so the check
          // against 6 still works after columns are dragged.
          int ix   = ExceptionLogPanel.this.logTable.getColumnModel().getColumnIndexAtX(pt.x);
          ix       = ExceptionLogPanel.this.logTable.convertColumnIndexToModel(ix);
          int row  = ExceptionLogPanel.this.logTable.rowAtPoint(pt);
          // The delete column reacts to any click. Other columns need a left double-click to open
          // details.
          if (ix == 6) {
            // check whether a "delete" action must be performed
            if ((row != -1) && performDeleteAction(row,ix)) {
              // The event is consumed only when an entry was actually deleted.
              event.consume();  
            }
          } else if (SwingUtilities.isLeftMouseButton(event) && (event.getClickCount() >= 2)) {
            // left mouse click on the table - check if the "open details" action must be performed
            if(row != -1) {
              performOpenDetailsAction (row);              
            }
          }
        }
        
      });    
      
      // add an action for handling space key pressed 
      this.logTable.getInputMap().put(KeyStroke.getKeyStroke(32, 0), "delete");        //$NON-NLS-1$
      // Space (key code 32) deletes only when the selected column is the delete column in model
      // terms and a row is selected.
      this.logTable.getActionMap().put("delete", new AbstractAction() {               //$NON-NLS-1$
        public void actionPerformed(ActionEvent e) {
          int col = ExceptionLogPanel.this.logTable.getSelectedColumn();
          int row  = ExceptionLogPanel.this.logTable.getSelectedRow();
          col = ExceptionLogPanel.this.logTable.convertColumnIndexToModel(col);
          if (col == 6 && row != -1 ) {
            performDeleteAction (row,col);
          }
        }        
      });
      
      // add an action for handling enter key pressed
      this.logTable.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "details"); //$NON-NLS-1$
      // This binding in the focused input map takes precedence over the table's default Enter
      // handling while the table has focus.
      this.logTable.getActionMap().put("details", new AbstractAction() {                                     //$NON-NLS-1$
        public void actionPerformed(ActionEvent e) {
          int row  = ExceptionLogPanel.this.logTable.getSelectedRow();
          if (row != -1) {
            performOpenDetailsAction (row);
          }                        
        }        
      });
      
    }               
    
    return this.logTable;
    
  }
  
  /**
   * Checks if a delete action must be performed for a cell at a given row and column
   * that the user has either selected or clicked. If necessary the delete action
   * is performed.
   * 
   * @param row row of the table of the selected cell
   * @param column column of the table of the selected cell
   * 
   * @return <code>true</code> if a delete action has been performed.<br>
   *         <code>false</code> otherwise.
   */
  private boolean performDeleteAction (int row, int column) {
    // The delete column's value is expected to be an ExceptionLogTableEntry. A null value means
    // nothing is deleted and false is returned.
    ExceptionLogTableEntry e = (ExceptionLogTableEntry)this.logTableModel.getValueAt(row, column);
    boolean result = false;
    if (e != null) {
      this.logTableModel.deleteEntry(e);
      result = true;
    }    
    return result;
    
  }
  
  /**
   * Checks if a click action must be performed on the table and opens a details view
   * if necessary. The details depend on the type of the exception.
   * 
   * @param row row of the table of the selected cell
   * 
   * @return <code>true</code> if a details-view has been opened.<br>
   *         <code>false</code> otherwise
   */
  private boolean performOpenDetailsAction(int row) {
    // Column 0 is read because each column of a row yields the entry object; the renderer draws
    // the column-specific part.
    ExceptionLogTableEntry entry = (ExceptionLogTableEntry)this.logTableModel.getValueAt(row, 0);
    PMFrame parent = PMFrame.getFrame(this.frameKey);      
    boolean result = false;
    // The result is true whenever the frame and entry exist, even if no branch below opens a
    // dialog.
    if ((parent != null) && (entry != null)) {
      result = true;
      if (entry.getType() == ExceptionType.EVENT_EXCEPTION) {
        EventExceptionLogEntry[] le = entry.getSourceEventExceptions();
        // true picks the latest of the entry's source exceptions.
        EventExceptionLogEntry latest = ExceptionLogUtilities.getFirstOrLatestEntryEvent(le,true);
        SnapshotMonitoringWindowsOpener.showEventExcDetailsDlg(parent,this.exceptionController, latest);
        // Marked visited only after a dialog is opened. The renderer then stops drawing the row in
        // the highlight colour.
        entry.setVisited(true);
      } else if (entry.getType() == ExceptionType.PERIODIC_EXCEPTION) {
        PeriodicExceptionLogEntry [] le = entry.getSourcePeriodicExceptions();
        PeriodicExceptionLogEntry latest = ExceptionLogUtilities.getFirstOrLatestEntryPeriodic(le,true);
        // Periodic exceptions open a different view depending on the subsystem kind. A subsystem
        // that is neither opens nothing.
        if (latest.getSubsystem().isUWO()) {
          SnapshotMonitoringWindowsOpener.showMPPerExcDetailsDlg(parent,this.exceptionController, latest);
          entry.setVisited(true);
        } else if (latest.getSubsystem().isZOS()) {
          SnapshotMonitoringWindowsOpener.showZOSPerExcHistory(parent,this.exceptionController, latest, false);
          entry.setVisited(true);            
        }                
      }
    }
    return result;
  }
  
  
  /**
   * Access method to the currently selected log entry
   * 
   * @return the entry currently selected or <code>null</code> if no entry has
   *         been selected
   */
  public ExceptionLogTableEntry getSelectedEntry () {
    ExceptionLogTableEntry ret = null;
    ListSelectionModel selModel = getTable().getSelectionModel();
    if (!selModel.isSelectionEmpty()) {
      // Selection is single-row, so the maximum index is the selected row.
      int ix = selModel.getMaxSelectionIndex();
      ret = (ExceptionLogTableEntry)this.logTableModel.getValueAt(ix,0);
    }
    return ret;
  }
  
  /**
   * Returns a key to be used for persistence. The key is built of the following 
   * pattern <code><frame-persist-key>_eventExceptionTable</code> or
   * <code><frame-persist-key>_periodicExceptionTable</code>
   * 
   * @return see above
   */
  private String getPersistencyKey () {
    // Built once and cached. Without a frame key only the suffix remains, for example
    // "_eventExceptionTable". A log of another type throws IllegalArgumentException.
    if (this.persistencyKey == null) {
      StringBuffer buf = new StringBuffer ();
      if (this.frameKey != null) {
        buf.append(this.frameKey.getPersistencyKey());        
      }
      if (this.exceptionLog instanceof EventExceptionLog) {
        buf.append(PERKEY_EVENTEXCEPTIONS);
      } else if (this.exceptionLog instanceof PeriodicExceptionLog) {
        buf.append(PERKEY_PERIODICEXCEPTIONS);
      } else {
        throw new IllegalArgumentException("Wrong type of exception log.");   //$NON-NLS-1$
      }
      this.persistencyKey = buf.toString();               
    }
    return this.persistencyKey;    
  }
  
  /**
   * When the panel is displayed no longer, some of its listeners must be removed
   * 
   */
  public void removeListeners () {
    // Undoes the registrations made in createModel and initialize.
    if ((this.logTableModel != null) &&
        (this.exceptionLog != null)) {      
      if (this.exceptionLog instanceof PeriodicExceptionLog) {
        ((PeriodicExceptionLog)this.exceptionLog).removeListener(this.logTableModel);        
      } else if (this.exceptionLog instanceof EventExceptionLog) {
        ((EventExceptionLog)this.exceptionLog).removeListener(this.logTableModel);        
      }
      this.logTableModel.removeChangeListener(this);
    }    
  }

  /**
   * Sets the filter for the log table model.   
   * @see ExceptionLogTableModel#setFilter(com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableEntryFilter)
   */
  public void setFilter (ExceptionLogTableEntryFilter filter) {
    // Requires a model, so it throws if none was created.
    this.logTableModel.setFilter(filter);    
  } 
  
  /**
   * @see com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableModelChangedListener#modelAboutToChange(com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableModel)
   */
  public void modelAboutToChange(ExceptionLogTableModel model) {
    // Remembers the selected entry by id, because its row index can shift once the model changes.
    int row = getTable().getSelectedRow();
    ExceptionLogTableEntry e = null;
    if (row != -1) {
      e = (ExceptionLogTableEntry)model.getValueAt(row, 0);
    }
    if (e != null) {
      this.selectionId = e.getId();
    } else {
      this.selectionId = null;
    }    
  }

  /**
   * @see com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableModelChangedListener#modelChanged(com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableModel)
   */
  public void modelChanged(ExceptionLogTableModel model) {
    // if possible, keep the original selection after the model changed
    if (this.selectionId != null) {
      // Searches by id and stops at the first match. If the entry is gone, the selection is not
      // restored.
      int index = -1;
      for (int i = 0; i < model.getRowCount(); i++) {
        ExceptionLogTableEntry e = (ExceptionLogTableEntry)model.getValueAt(i, 0);
        if (this.selectionId.equals(e.getId())) {
          index = i;
          break;
        }
      }
      if (index != -1) {
        final int ix = index; // value must be final (used by the runneable)
        // Deferred so the selection is set after the table has handled the model's change
        // notifications.
        SwingUtilities.invokeLater(new Runnable () {
          public void run () {
            getTable().getSelectionModel().setSelectionInterval(ix, ix);           
          }
        });
      }
    }    
  }

  public void setDisplayAdditionalObjectInfo(boolean displayAdditionalInfo) {    
    // Set by getTable, which the constructor already calls through initialize.
    if (this.logEntryRenderer != null) {
            this.logEntryRenderer.setDisplayAdditionalObjectInfo(displayAdditionalInfo);
    }
    
  }
  
}
