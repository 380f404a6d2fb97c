/*
 * Shows the history of one periodic exception log entry in a dialog: a table of timestamp and
 * value records, descriptive fields for the selected record, and its warning and problem
 * thresholds, each with a sign comparing the record value to the threshold. setupDialog builds the
 * "history" page from XML, and the layout engine calls back layoutCallArea, which builds the
 * threshold panel through createThresholdValues. recalculateFieldSizes then aligns that panel with
 * the page, and setData fills the labels and, on the first call, the table. EventHandler inserts
 * newly logged records at the top of the table, and TableEventHandler tracks the selected row and
 * refreshes the fields. dispose unregisters the log listener and saves the window position and
 * column widths, which setupDialog and setData read back on the next opening.
 */
package com.ibm.db2pm.exception.details;

import com.ibm.db2pm.exception.model.PeriodicExceptionCounterTable;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLog;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.hostconnection.exception.PeriodicLogRecord;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.services.gui.engine.LayoutEngine;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.gui.engine.elements.CounterValueLabel;
import com.ibm.db2pm.services.gui.engine.elements.DescriptionLabel;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

//////////////////////////////////////////////////////////////////////////////
//
// This class PeriodicExceptionHistory is the class which renders the
// info about periodic exception - history
//
/////////////////////////////////////////////////////////////////////////////

public class PeriodicExceptionHistory extends ExceptionDetails implements BaseApplicationInterface, CallAreaLayouter
{

   /**
    * Set as the component name of the dialog in setupDialog.
    */
   public static final String HELP_ID = "excep_perExcHistoryDlg";

   /**
    * Taken from the visual controller in initVisualController, which also registers this dialog as
    * the engine's call area layouter.
    */
   private LayoutEngine mLayoutEngine;

   /**
    * Panel built by createThresholdValues; recalculateFieldSizes later finds it as the first child
    * of the page's CallArea component.
    */
   private JPanel mPMCallAreaPanel = null;
   /**
    * Children of the page panel, captured in setupDialog; setData, recalculateFieldSizes and
    * dispose all iterate it, so they depend on setupDialog having run first.
    */
   private Component[] mComponents = null; 

   /**
    * Warning row of the threshold panel; all four fields are created anew on each
    * createThresholdValues call.
    */
   private DescriptionLabel ivjWarningThresholdLabel = null;
   private DescriptionLabel ivjValueLabel1 = null;
   private JComboBox ivjWarningComboBox = null;
   private CounterValueLabel ivjWarningValueLabel = null;

   /**
    * Problem row, laid out in the same four columns as the warning row.
    */
   private DescriptionLabel ivjProblemThresholdLabel = null;
   private DescriptionLabel ivjValueLabel2 = null;
   private JComboBox ivjProblemComboBox = null;
   private CounterValueLabel ivjProblemValueLabel = null;

   /**
    * Registered with mPerExLog at the end of setupDialog and removed again in dispose.
    */
   private EventHandler              mEventHandler = new EventHandler();
   /**
    * Table row i shows log record i; EventHandler keeps this true when records arrive, so
    * selectedRow can index getLogRecord directly.
    */
   private PeriodicExceptionLogEntry mLogEntry     = null;
   private PeriodicExceptionLog      mPerExLog     = null;

   /**
    * Assigned only when setData runs with redraw true, which setupDialog does before anything else
    * reads this field.
    */
   private Table mTable = null;

   /**
    * Written by TableEventHandler and read by setData, which pulls it back into range when it
    * points past the last record.
    */
   private int selectedRow = 0;

   /////////////////////////////////////////////////////////////////////////////
   // BEGIN Inner Class definition
   /////////////////////////////////////////////////////////////////////////////

   class EventHandler implements PeriodicExceptionLogListener
   {
      /**
       * Ignored; the table grows only through changedLogEntries.
       */
      public void newLogEntries( ArrayList logEntries ) {}

      public void newLogEntries( Subsystem subsystem, ArrayList logEntries ) {}

      /**
       * Both arguments are unused; the new rows come from the gap between mLogEntry's record count
       * and the table's row count. Off the event dispatch thread, the method reschedules itself
       * there with the same arguments. Example: with 5 rows and 8 records, i runs 2, 1, 0, and
       * each record goes in at row 0. Record 2 ends at row 2 and record 0 at row 0, so row i again
       * matches record i.
       */
      public void changedLogEntries( final Subsystem subsystem, final ArrayList logEntries )
      {  if ( SwingUtilities.isEventDispatchThread() )
         {
            int rows = mTable.getTable().getModel().getRowCount();
            int recs = mLogEntry.getAmountOfLogRecords();

            if (recs > rows)
            {  SimpleTableModel model = (SimpleTableModel)mTable.getTable().getModel();
               Object [] o = null;
               Object [] data = null;
               PeriodicLogRecord plr = null;

               for ( int i = ( recs - rows - 1 ); i >= 0; i-- )
               {
                  plr = mLogEntry.getLogRecord(i);
                  // The selection is read before each insert and moved down one row afterwards, so
                  // the same record stays highlighted. With no selection (-1), the top row becomes
                  // selected.
                  int listIdx = mTable.getTable().getSelectedRow();

                  data = new Object [] {  plr.getTimeStamp(), plr.getValue() };
                  model.insertRow(0, data);

                  // Changing the selection fires TableEventHandler, which updates selectedRow and
                  // queues a refresh of the fields.
                  mTable.getTable().setRowSelectionInterval(listIdx+1,listIdx+1);
               }
            }
         }
         else
         {  SwingUtilities.invokeLater( new Runnable()
            {  public void run()
               {  changedLogEntries( subsystem, logEntries );
               }
            });
         }
      }
   }

   /**
    * Keeps selectedRow in step with the table and redraws the detail fields for it without
    * rebuilding the table.
    */
   class TableEventHandler implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent e) {

               if (e.getSource() instanceof DefaultListSelectionModel) {

                   DefaultListSelectionModel dlsm = (DefaultListSelectionModel)e.getSource();

                   // The anchor is the row last clicked; under the single selection mode set in
                   // setupDialog, this is the selected row.
                   selectedRow = dlsm.getAnchorSelectionIndex();

                   TraceRouter.println(1024L,
                       4, "PeriodicExceptionHistory.tableEventHandler.valueChanged() row selected: "+selectedRow);

                   // Deferred so the refresh runs after the selection event has been fully
                   // handled. The new Criterion is non-null, so setData takes thresholds from it
                   // rather than from the selected record. redraw is false, so the table and its
                   // selection are left intact.
                   SwingUtilities.invokeLater( new Runnable()
                      {  public void run()
                         {
                             Threshold.Criterion criterion = new Threshold.Criterion();

                             setData( mLogEntry, criterion, false );
                         }
                      });
               }
         }
   }

   /////////////////////////////////////////////////////////////////////////////
   // END Inner Class definition
   /////////////////////////////////////////////////////////////////////////////

   public PeriodicExceptionHistory()
   {
      super();
   }

   /**
    * Like the other constructors, this only forwards to ExceptionDetails; the dialog has no
    * content until setupDialog is called.
    */
   public PeriodicExceptionHistory( JFrame owner )
   {
      super( owner );
   }

   public PeriodicExceptionHistory( JFrame owner, String title )
   {
      super( owner, title );
   }

   public PeriodicExceptionHistory( JFrame owner, String title, boolean modal )
   {
      super( owner, title, modal );
   }

   private void  blabla () {};

   /**
    * Builds the two-row threshold panel: label, value caption, comparison combo box and threshold
    * value in GridBag columns 0 to 3. The combo boxes are disabled, so they only display the sign
    * that setData chooses.
    */
   private JComponent createThresholdValues()
   {
      FontMetrics fm;

      ////////////////////////////////////////////////////////////////
      // User code begin {1}
      ////////////////////////////////////////////////////////////////

      DescriptionLabel emptyLabel = new DescriptionLabel();
      emptyLabel.setBold(false);
      // Font metrics of a non-bold label; the four caption labels take this font, so they match
      // plain text rather than bold.
      fm = emptyLabel.getFontMetrics(emptyLabel.getFont());

      ////////////////////////////////////////////////////////////////
      // User code end
      ////////////////////////////////////////////////////////////////

      int rowIndex = -1; // Vertical index of Constraint

      // panel ThresholdValuesPanel
      mPMCallAreaPanel = new JPanel();
      mPMCallAreaPanel.setName("ThresholdValuesPanel");
      mPMCallAreaPanel.setLayout(new GridBagLayout());

      // labels

      rowIndex++;

      // constraint WarningThresholdLabel
      GridBagConstraints constraintsWarningThresholdLabel = new GridBagConstraints();
      constraintsWarningThresholdLabel.gridx = 0;
      constraintsWarningThresholdLabel.gridy = rowIndex;
      constraintsWarningThresholdLabel.anchor = GridBagConstraints.WEST;
      constraintsWarningThresholdLabel.insets = new Insets(0, 0, 0, 0);
      // label WarningThresholdLabel
      ivjWarningThresholdLabel = new DescriptionLabel(PeriodicExceptionHistoryNLS.WARNING_THRESHOLD, true );
      ivjWarningThresholdLabel.setFont(fm.getFont());
      mPMCallAreaPanel.add(ivjWarningThresholdLabel, constraintsWarningThresholdLabel);

      // constraint ValueLabel1
      GridBagConstraints constraintsValueLabel1 = new GridBagConstraints();
      constraintsValueLabel1.gridx = 1;
      constraintsValueLabel1.gridy = rowIndex;
      // Right-aligned with a 10-pixel right inset, so the caption sits just left of the combo box.
      constraintsValueLabel1.anchor = GridBagConstraints.EAST;
      constraintsValueLabel1.insets = new Insets(0, 0, 0, 10);
      // label ValueLabel1
      ivjValueLabel1 = new DescriptionLabel(PeriodicExceptionHistoryNLS.VALUE, true );
      ivjValueLabel1.setFont(fm.getFont());
      mPMCallAreaPanel.add(ivjValueLabel1, constraintsValueLabel1);

      // constraint WarningComboBox
      GridBagConstraints constraintsWarningComboBox = new GridBagConstraints();
      constraintsWarningComboBox.gridx = 2;
      constraintsWarningComboBox.gridy = rowIndex;
      constraintsWarningComboBox.anchor = GridBagConstraints.NORTHWEST;
      constraintsWarningComboBox.insets = new Insets(0, 0, 0, 10);
      // ComboBox WarningComboBox
      ivjWarningComboBox = new JComboBox();
      ivjWarningComboBox.setName("WarningComboBox");
      ivjWarningComboBox.setEnabled(false);
      mPMCallAreaPanel.add(ivjWarningComboBox, constraintsWarningComboBox);

      // constraint WarningValueLabel
      GridBagConstraints constraintsWarningValueLabel = new GridBagConstraints();
      constraintsWarningValueLabel.gridx = 3;
      constraintsWarningValueLabel.gridy = rowIndex;
      // The value label in column 3 gets all extra horizontal space (weightx 1) and stretches to
      // fill it.
      constraintsWarningValueLabel.fill = GridBagConstraints.HORIZONTAL;
      constraintsWarningValueLabel.anchor = GridBagConstraints.NORTHWEST;
      constraintsWarningValueLabel.weightx = 1;
      // label WarningValueLabel
      ivjWarningValueLabel = new CounterValueLabel();
      ivjWarningValueLabel.setName("WarningValueLabel");
      mPMCallAreaPanel.add(ivjWarningValueLabel, constraintsWarningValueLabel);

      // Second row, same column layout, for the problem threshold.
      rowIndex++;

      // constraint ProblemThresholdLabel
      GridBagConstraints constraintsProblemThresholdLabel = new GridBagConstraints();
      constraintsProblemThresholdLabel.gridx = 0;
      constraintsProblemThresholdLabel.gridy = rowIndex;
      constraintsProblemThresholdLabel.anchor = GridBagConstraints.WEST;
      constraintsProblemThresholdLabel.insets = new Insets(0, 0, 0, 0);
      // label ProblemThresholdLabel
      ivjProblemThresholdLabel = new DescriptionLabel(PeriodicExceptionHistoryNLS.PROBLEM_THRESHOLD, true);
      ivjProblemThresholdLabel.setFont(fm.getFont());
      mPMCallAreaPanel.add(ivjProblemThresholdLabel, constraintsProblemThresholdLabel);

      // constraint ValueLabel2
      GridBagConstraints constraintsValueLabel2 = new GridBagConstraints();
      constraintsValueLabel2.gridx = 1;
      constraintsValueLabel2.gridy = rowIndex;
      constraintsValueLabel2.anchor = GridBagConstraints.EAST;
      constraintsValueLabel2.insets = new Insets(0, 0, 0, 10);
      // label ValueLabel2
      ivjValueLabel2 = new DescriptionLabel(PeriodicExceptionHistoryNLS.VALUE, true);
      ivjValueLabel2.setFont(fm.getFont());
      mPMCallAreaPanel.add(ivjValueLabel2, constraintsValueLabel2);

      // constraint ProblemComboBox
      GridBagConstraints constraintsProblemComboBox = new GridBagConstraints();
      constraintsProblemComboBox.gridx = 2;
      constraintsProblemComboBox.gridy = rowIndex;
      constraintsProblemComboBox.anchor = GridBagConstraints.NORTHWEST;
      constraintsProblemComboBox.insets = new Insets(0, 0, 0, 10);
      // ComboBox ProblemComboBox
      ivjProblemComboBox = new JComboBox();
      ivjProblemComboBox.setName("ProblemComboBox");
      ivjProblemComboBox.setEnabled(false);
      mPMCallAreaPanel.add(ivjProblemComboBox, constraintsProblemComboBox);

      // constraint ProblemValueLabel
      GridBagConstraints constraintsProblemValueLabel = new GridBagConstraints();
      constraintsProblemValueLabel.gridx = 3;
      constraintsProblemValueLabel.gridy = rowIndex;
      constraintsProblemValueLabel.fill = GridBagConstraints.HORIZONTAL;
      constraintsProblemValueLabel.anchor = GridBagConstraints.NORTHWEST;
      constraintsProblemValueLabel.weightx = 1;
      // label ProblemValueLabel
      ivjProblemValueLabel = new CounterValueLabel();
      ivjProblemValueLabel.setName("ProblemValueLabel");
      mPMCallAreaPanel.add(ivjProblemValueLabel, constraintsProblemValueLabel);

      // Handed back through layoutCallArea so the layout engine can insert it into the page.
      return mPMCallAreaPanel;
   }

   /**
    * Must follow setupDialog, since it uses mPerExLog and mComponents. Every column after the
    * first writes "SecondColumn", so with more than two columns the last one's width is saved.
    */
   public void dispose()
   {
      mPerExLog.removeListener( mEventHandler );

      PersistenceHandler.setPersistentObject(   "PeriodicExceptionHistoryProperties",
                                        "XPos", String.valueOf( getX() ));

      PersistenceHandler.setPersistentObject(   "PeriodicExceptionHistoryProperties",
                                        "YPos", String.valueOf( getY() ));

      for ( int i = 0; i < mComponents.length; i++   )
      {
         if ( mComponents[i] instanceof Table )
         {
            Table tab = (Table) mComponents[i];

            Enumeration enu = tab.getTable().getColumnModel().getColumns();

            TableColumn col;

            int i1 = 0;

            while ( enu.hasMoreElements() )
            {
               col = (TableColumn) enu.nextElement();

               int width = col.getWidth();

               if ( i1++ == 0 )
               {
                  PersistenceHandler.setPersistentObject(   "PeriodicExceptionHistoryProperties",
                                                            "FirstColumn", String.valueOf( width ));
               }
               else
               {
                  PersistenceHandler.setPersistentObject(   "PeriodicExceptionHistoryProperties",
                                                            "SecondColumn", String.valueOf( width ));
               }
            }
         }
      }

      super.dispose();
   }

   /**
    * Returns false if anything here throws. Registering as call area layouter is what makes the
    * engine call layoutCallArea while the page is built.
    */
   protected boolean initVisualController()
   {
      try
      {
         getVisualController().setDataSourceVersion(60);

         ////////////////////////////////////////////////////////////////
         // User code begin {1}
         ////////////////////////////////////////////////////////////////

         mLayoutEngine = getVisualController().getLayoutEngine();
         mLayoutEngine.setCallAreaLayouter(this);

         ////////////////////////////////////////////////////////////////
         // User code end
         ////////////////////////////////////////////////////////////////
      }
      catch (Throwable t)
      {
         return false;
      }

      return true;
   }

   /**
    * Trimmed, case-insensitive match on "THDVALUES"; any other call area name gets null.
    */
   public JComponent layoutCallArea(String callAreaName) {

      if (callAreaName.trim().equalsIgnoreCase("THDVALUES")) {
   	  return createThresholdValues();
      } else {
          return null;
      }
   }

   /**
    * Opens the dialog standalone with null arguments and exits the JVM when it is closed.
    * setupDialog catches and traces its own errors, so the window may open only partly filled.
    */
   public static void main ( String args [] )
   {
      try
      {
         PeriodicExceptionHistory exceptionSetup  = new PeriodicExceptionHistory( new JFrame(),"",false);

         exceptionSetup.addWindowListener(new java.awt.event.WindowAdapter() {

                        public void windowClosing(java.awt.event.WindowEvent e) {

                            System.exit( 0 );

                } });

         exceptionSetup.setupDialog(null, null, null );

         exceptionSetup.setVisible(true);
      }
      catch (Throwable t)
      {
         System.err.println("Exception in Periodic Exception History: "+t);
      }
   }

   /**
    * Aligns the threshold panel with the page. Component 0 and component 1 give the x positions
    * and heights for the caption and value columns, and the Table gives the right edge. Example:
    * posX1 10 and posX2 160 make the warning caption 150 wide, so the next column starts in line
    * with component 1.
    */
   private void recalculateFieldSizes ( Component [] cpCompnent )
   {
      Component [] cp = cpCompnent;

      int posX1 = 0;
      int height1 = 0;
      int posX2 = 0;
      int height2 = 0;
      int tableWidth = 0;
      int callAreaComp = 0;

      // determine positions and heights of the first two components, the table extent and the call area
      for ( int i = 0; i < cp.length; i++ )
      {
         Component comp = cp[i];

         if ( i == 0 )
         {
            posX1 = comp.getBounds().x;
            height1 = comp.getBounds().height;
         }
         if ( i == 1 )
         {
            posX2 = comp.getBounds().x;
            height2 = comp.getBounds().height;
         }
         if ( comp instanceof Table )
         {
            tableWidth = comp.getBounds().x + comp.getBounds().width;
         }
         // The last CallArea found wins; callAreaComp starts at 0.
         if ( comp instanceof LayoutEngine.CallArea )
         {
            callAreaComp = i;
         }
      }

      // The call area is a JPanel whose first child is the panel returned by
      // createThresholdValues.
      JPanel cA = (JPanel) cp[callAreaComp];
      JPanel jp = (JPanel) cA.getComponent(0);

      Component [] componentList = jp.getComponents();

      // Sums only the warning row's first three widths; the problem row reuses the same total so
      // both value labels end up equally wide.
      int width = 0;

      // flags components for recalculating fieldwidth´s ...
      for ( int i = 0; i < componentList.length; i++ )
      {
         JComponent comp = (JComponent) componentList[i];
         if ( comp.equals(ivjWarningThresholdLabel) )
         {
            comp.setPreferredSize(new Dimension(posX2 - posX1, height1));
            width += comp.getPreferredSize().width;
         }
         else
         if ( comp.equals(ivjValueLabel1) )
         {
            comp.setPreferredSize(new Dimension(comp.getPreferredSize().width, height1));
            width += comp.getPreferredSize().width;
         }
         else
         if ( comp.equals(ivjWarningComboBox) )
         {
            comp.setPreferredSize(new Dimension(comp.getPreferredSize().width, height2));
            width += comp.getPreferredSize().width;
         }
         else
         if ( comp.equals(ivjWarningValueLabel) )
         {
            // Fills the remaining width up to the table's right edge, less 30. Example: tableWidth
            // 500 and width 150+40+50=240 give 230.
            comp.setPreferredSize(new Dimension(tableWidth - width - 30, height2));
            comp.setBackground(UIManager.getColor("window"));
         }
         else
         if ( comp.equals(ivjProblemThresholdLabel) )
         {
            comp.setPreferredSize(new Dimension(comp.getPreferredSize().width, height1));
         }
         else
         if ( comp.equals(ivjValueLabel2) )
         {
            comp.setPreferredSize(new Dimension(comp.getPreferredSize().width, height1));
         }
         else
         if ( comp.equals(ivjProblemComboBox) )
         {
            comp.setPreferredSize(new Dimension(comp.getPreferredSize().width, height2));
         }
         else
         if ( comp.equals(ivjProblemValueLabel) )
         {
            comp.setPreferredSize(new Dimension(tableWidth - width - 30, height2));
            // The problem value gets the "info" background from UIManager, while the warning value
            // uses "window".
            comp.setBackground(UIManager.getColor("info"));
         }
      }
      // Sizes are set explicitly on both panels so the call area takes the new preferred size of
      // its content.
      cA.setPreferredSize(jp.getPreferredSize());
      jp.setSize( jp.getPreferredSize() );
      cA.setSize( cA.getPreferredSize() );

      // set the correct size for the ccounterValueLabel´s
      for ( int i = 0; i < cp.length; i++ )
      {
         Component c = cp[i];


         if ( c instanceof CounterValueLabel )
         {
            CounterValueLabel counterValueLabel = (CounterValueLabel) c;
            counterValueLabel.setSize(new Dimension(tableWidth - posX2, height2));
         }
      }
   }

   /**
    * Fills the page's CounterValueLabels by name with entry-level data and data from the selected
    * record. With redraw, it also rebuilds the table and restores saved column widths. It then
    * sets both threshold values and comparison signs. Empty or missing values show as "N/P".
    * Example: with 3 records and selectedRow 5, the clamp sets selectedRow to 2.
    */
   private void setData( PeriodicExceptionLogEntry logEntry, Threshold.Criterion criterion, boolean redraw )
   {
      String warnThreshold = null;
      String probThreshold = null;
      String fieldValue = "";

      // When true, both shown thresholds get a "?" prefix.
      boolean maybeInvalid = mLogEntry.isThresholdPossiblyInvalid( criterion );

      int recs = logEntry.getAmountOfLogRecords();

      if ( selectedRow >= recs )
         selectedRow = recs - 1;

      for ( int i = 0; i < mComponents.length; i++ )
      {
         String fieldTyp = "";

         if ( mComponents[i] instanceof CounterValueLabel )
         {
            CounterValueLabel cvl = (CounterValueLabel) mComponents[i];
            String currentLabel = cvl.getName();

            // Threshold setname
            if ( "THDSETNAME".equals(currentLabel) )
            {
               ThresholdConfigurationModel logThreshSet = logEntry.getThresholdSet();

               if ( logThreshSet != null )
                  fieldTyp = logThreshSet.getThresholdName();

               if ( fieldTyp == null || "".equals(fieldTyp) )
                  fieldTyp = "N/P";

               cvl.setText(fieldTyp);
            }

            if ( "ACCOUNTINGSTATISTICS".equals(currentLabel) ||
                 "FLDCATEGORY".equals(currentLabel) ||
                 "FIELDID".equals(currentLabel) )
            {
               // The counter name of the selected record is the key for the three
               // PeriodicExceptionCounterTable lookups below.
               String fccCounterName = logEntry.getLogRecord(selectedRow).getName();

               if ( "ACCOUNTINGSTATISTICS".equals(currentLabel) )
               {
                  fieldTyp = PeriodicExceptionCounterTable.getAccountOrStat( fccCounterName );

                  if ( fieldTyp == null || "".equals(fieldTyp) )
                     fieldTyp = "N/P";

                  // The single-letter codes map case-insensitively to words; any other code is
                  // shown as returned.
                  if ( fieldTyp.equalsIgnoreCase("a"))
                   fieldTyp = "Accounting";
                  if ( fieldTyp.equalsIgnoreCase("s"))
                        fieldTyp = "Statistics";

                  cvl.setText(fieldTyp);
               }
               else
               if ( "FLDCATEGORY".equals(currentLabel) )
               {
                  fieldTyp = PeriodicExceptionCounterTable.getGroupLabel( fccCounterName );

                  if ( fieldTyp == null || "".equals(fieldTyp) )
                     fieldTyp = "N/P";

                  cvl.setText(fieldTyp);
               }
               else
               if ( "FIELDID".equals(currentLabel) )
               {
                  fieldTyp = PeriodicExceptionCounterTable.getLabel( fccCounterName );

                  if ( fieldTyp == null || "".equals(fieldTyp) )
                     fieldTyp = "N/P";

                  cvl.setText(fieldTyp);
               }
            }

            // Fieldvalue
            if ( "FIELDVAL".equals(currentLabel) )
            {
               // fieldValue outlives the loop and feeds both comparisons. If no "FIELDVAL" label
               // exists, it stays "", which fails to parse, so the combo boxes stay empty.
               fieldValue = fieldTyp =  logEntry.getLogRecord(selectedRow).getValue();

                if ( fieldTyp == null || "".equals(fieldTyp) )
                    fieldValue = fieldTyp = "N/P";

                cvl.setText(fieldTyp);
            }
         }

         // Only here is mTable assigned, and setupDialog and both listeners rely on it afterwards.
         if ( redraw && mComponents[i] instanceof Table )
         {
            mTable  = (Table) mComponents[i];
            mTable.getTable().setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION );

            Vector data = new Vector();

            int exHistRecs = logEntry.getAmountOfLogRecords();

            for ( int i2 = 0; i2 < exHistRecs; i2++ )
            {
               PeriodicLogRecord tabRec = logEntry.getLogRecord(i2);

               String timeStamp = tabRec.getTimeStamp().toString();

               if ( timeStamp == null || "".equals(timeStamp) )
                  timeStamp = "N/P";

               String value = tabRec.getValue();

               if ( value == null || "".equals(value) )
                  value = "N/P";

               // Each row is a map keyed by the two column names REPTHRDTIME and REPTHRDVALUE.
               Hashtable ht = new Hashtable();
               ht.put("REPTHRDTIME", timeStamp);
               ht.put("REPTHRDVALUE", value);

               data.add(ht);
            }

            mTable.setData(data);

            JTable table = mTable.getTable();

            // Without a saved first-column width, all columns auto-resize. Otherwise the first
            // column gets "FirstColumn" and every later column gets "SecondColumn".
            if ( PersistenceHandler.getPersistentObject(   "PeriodicExceptionHistoryProperties", "FirstColumn" ) == null )
               table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            else
            {
               Enumeration enu = table.getColumnModel().getColumns();

               TableColumn col;

               int i1 = 0;

               while ( enu.hasMoreElements() )
               {
                  col = (TableColumn) enu.nextElement();

                  if ( i1++ == 0 )
                  {
                     col.setPreferredWidth(Integer.parseInt(((String) PersistenceHandler.getPersistentObject(   "PeriodicExceptionHistoryProperties",
                                                                                                      "FirstColumn"))));
                  }
                  else
                     col.setPreferredWidth(Integer.parseInt(((String) PersistenceHandler.getPersistentObject(   "PeriodicExceptionHistoryProperties",
                                                                                                       "SecondColumn"))));
               }
            }
         }
      }

      // A criterion supplies both thresholds. Without one, the selected record supplies only the
      // side that isWarning selects, and the other side shows "N/P".
      if ( criterion != null )
      {
         warnThreshold = criterion.getWarningThreahold();
         probThreshold = criterion.getProblemThreshold();
      }

      else
      {
         PeriodicLogRecord plr = logEntry.getLogRecord( selectedRow );

         if ( plr.isWarning() )
         {
            warnThreshold = plr.getThreshold();
         }
         else
         {
            probThreshold = plr.getThreshold();
         }
      }

      String stars = "";

      // Example: a threshold of 100 that may be invalid shows as "?100".
      if ( maybeInvalid )
      {
         stars = "?";
      };

      if ( warnThreshold == null || "".equals(warnThreshold) )
         warnThreshold = "N/P";

      ivjWarningValueLabel.setText(stars+warnThreshold);

      if ( probThreshold == null || "".equals(probThreshold) )
         probThreshold = "N/P";

      ivjProblemValueLabel.setText(stars+probThreshold);

      // Warning LimitControl
      ivjWarningComboBox.removeAllItems();

      if ( logEntry.getThresholdSet() != null
          && !"N/P".equals(warnThreshold) 
              && !"N/P".equals(fieldValue)) 
      {
         try 
         {
            double S1 = Double.parseDouble( fieldValue );
            double S2 = Double.parseDouble( warnThreshold );

            if ( S1 > S2 )
               ivjWarningComboBox.addItem(" >");
            else
               if ( S1 < S2 )
                  ivjWarningComboBox.addItem(" <");
               else 
                  ivjWarningComboBox.addItem(" =");
            
         }
         catch ( NumberFormatException nfe )
         {
         }
      }

      
      
      // Problem LimitControl
      ivjProblemComboBox.removeAllItems();

      if ( logEntry.getThresholdSet() != null  
           && !"N/P".equals(probThreshold) 
              && !"N/P".equals(fieldValue)) 
      {
          try {
            double S1 = Double.parseDouble( fieldValue );
            double S2 = Double.parseDouble( probThreshold );

           if ( S1 > S2 )
             ivjProblemComboBox.addItem(" >");
           else
             if ( S1 < S2 )
                 ivjProblemComboBox.addItem(" <");
             else
                 ivjProblemComboBox.addItem(" =");

           } catch(NumberFormatException nfe) { }
      }

   }

   /**
    * Replaces only the stored reference; unlike initVisualController, it does not register this
    * dialog as call area layouter.
    */
   public void setLayoutEngine(LayoutEngine engine)
   {
      mLayoutEngine = engine;
   }

   /**
    * Loads the "db2_zos_xperdetails" layout and builds its first PMPage whose symbname is
    * "history". The combo boxes used next exist only if the layout engine called layoutCallArea
    * during that build.
    */
   public void setupDialog( PeriodicExceptionLogEntry logEntry, Threshold.Criterion thdCriterion, PeriodicExceptionLog exLog ) throws IllegalArgumentException
   {
      try
      {
         this.setName( HELP_ID );

         mLogEntry = logEntry;

         mPerExLog = exLog;

         XMLHandler handler = XMLHandler.loadForced("db2_zos_xperdetails");

         ListIterator namedPages = handler.getElementsByTagName("PMPage");

         // Pages loop
         while (namedPages.hasNext())
         {
            Element namedPage = (Element) namedPages.next();

            if("history".equals(namedPage.getAttributeValue("symbname")))
            {
               super.setupDialog(namedPage);
               break;
            }
         }

         // The detail pane's first child is a JViewport whose view is the page panel.
         JPanel panel = (JPanel) ((JViewport)getDetailPane().getComponent(0)).getView();
         mComponents = panel.getComponents();

         // Gives each combo box an item before recalculateFieldSizes reads their preferred sizes;
         // setData clears these items right after.
         ivjWarningComboBox.addItem(" >");
         ivjProblemComboBox.addItem(" >");

         // Sizes are fixed before the first setData call. Passing true to setData fills the table
         // and assigns mTable, which the steps below need.
         recalculateFieldSizes( mComponents );

         // set the handed values to the corresponding widgets
         // the third argument indicates that the history table is to be filled as well
         setData( mLogEntry, thdCriterion, true );

         // set the window-position
         int x = 10;
         // Default position, used when no position was saved by dispose.
         int y = 50;

         if( PersistenceHandler.getPersistentObject(  "PeriodicExceptionHistoryProperties",
                                                "XPos" ) != null )
         {
            x = Integer.valueOf((String) PersistenceHandler.getPersistentObject(  "PeriodicExceptionHistoryProperties",
                                                                            "XPos" ));
         }

         if( PersistenceHandler.getPersistentObject(  "PeriodicExceptionHistoryProperties",
                                                "YPos" ) != null )
         {
            y = Integer.valueOf((String) PersistenceHandler.getPersistentObject(  "PeriodicExceptionHistoryProperties",
                                                                            "YPos" ));
         }

         setBounds( x, y, getPreferredSize().width, getPreferredSize().height );

         // Registered only after the table is filled, so changedLogEntries compares against a
         // populated row count.
         mPerExLog.addListener( mEventHandler, false );

         mTable.getTable().setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION );

         // The first row is selected before TableEventHandler is added, so this initial selection
         // triggers no extra refresh.
         mTable.getTable().setRowSelectionInterval( 0, 0 );

         mTable.getTable().getSelectionModel().addListSelectionListener( new TableEventHandler() );
      }

      catch( Throwable t )
      {
         // Any failure is traced at level 1 and swallowed, so callers see no exception and the
         // dialog may be only partly set up.
         TraceRouter.println(    1024L,
                                 1,
                                 "Exception in PeriodicExceptionHistory.setupDialog() "+t.toString());

      }
   }

   /**
    * Returns a label's text and null for any other component.
    */
   public String toHTMLString(String includeDir, JComponent component) {
       if (component instanceof JLabel) {
           return ((JLabel)component).getText();
       }
       return null;
   }

}
