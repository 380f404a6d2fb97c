package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.nls.NLS;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.TreeMap;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * main dialog definition
 *
 */
public final class ObjectPlacementDlg extends JDialog implements ResultDispatcher, KeyListener
{
  private ObjectPlacementGUIElements gui = null;

  /**
   * One flag per column index 0 to 10. Only columns 5, 6 and 7 are marked numeric.
   */
  private static final boolean[] OPL_COLUMNS_NUMERIC_INDICATOR = {
      false, // 0
      false, // 1
      false, // 2
      false, // 3
      false, // 4
      true,  // 5
      true,  // 6
      true,  // 7
      false, // 8
      false, // 9
      false  // 10
  };

  private double totalVirtualPoolStorage = 0.0d;
  private double totalHiperPoolStorage = 0.0d;

  private double currentVPSizeInMBytes = 0.0d;
  private double currentHPSizeInMBytes = 0.0d;

  private boolean displayActiveObjectsOnly = true;
  //avoid running calculations twice
  private boolean objectsCalculationsDone = false;

  private BpaMainFrame bpaMainFrame = null;
  private TreeMap treeMapObjects = null;

  private Root xmlRoot = null;
  private File bpdFile = null;

  /** Map storing actual data while calculations and summations are performed. The key is the name of
    * bufferpool, associated object is a HashMap with properties
    */
  private HashMap bpNameToDetails = null;

  private static final String[] OBJECT_FIELDS_TO_CALCULATE_TOTALS_FOR = {
      "getpage_random",
      "getpage_tot",
      "read_request",
      "calc_object_size_in_bytes",
      "getpage_sequent",
      "buffer_update",
  };

  /**
   * Parallel to OBJECT_FIELDS_TO_CALCULATE_TOTALS_FOR. Of the six fields, only
   * calc_object_size_in_bytes is flagged.
   */
  private static final boolean[] APL_TO_INACTIVE_OBJECT_FIELDS_TO_CALCULATE_TOTALS_FOR = {
      false,
      false,
      false,
      true,
      false,
      false
  };

  private static final String[] OBJECT_FIELDS_FOR_SIZE_CALCULATIONS = {
    "getpage_random",
    "getpage_tot",
    "read_request",
    "calc_object_size_in_bytes"
  };

  /**
   * Parallel to OBJECT_FIELDS_FOR_SIZE_CALCULATIONS; the arrays must keep the same length and
   * order.
   */
  private static final boolean[] FIELDS_APPLICABLE_FOR_VIRTUAL_POOL_CALCULATION = {
    true,
    true,
    true,
    true,
  };

  /**
   * Parallel to OBJECT_FIELDS_FOR_SIZE_CALCULATIONS. Only getpage_tot is left out for the
   * hiperpool.
   */
  private static final boolean[] FIELDS_APPLICABLE_FOR_HIPER_POOL_CALCULATION = {
    true,
    false,
    true,
    true,
  };

  /** table names and internal names matching */
  private static final String[] COLUMNS_FOR_CHARACTERISTICS_TABLE = {
      "bufferpool_id",                          // 0
      "CALC_VP_SIZE_IN_PAGES",                  // 1
      "CALC_HP_SIZE_IN_PAGES",                  // 2
      "CALC_VP_SEQUENTIAL_THRESHOLD",           // 3
      "CALC_HP_SEQUENTIAL_THRESHOLD",           // 4
      "CALC_DEFERRED_WRITE_THRESHOLD",          // 5
      "CALC_VERTICAL_DEFERRED_WRITE_THRESHOLD", // 6
    };

  /** table names and internal names matching, without hiperpool related data */
  private static final String[] COLUMNS_FOR_CHARACTERISTICS_TABLE_WITHOUT_HIPER = {
      "bufferpool_id",                          // 0
      "CALC_VP_SIZE_IN_PAGES",                  // 1
      "CALC_VP_SEQUENTIAL_THRESHOLD",           // 2
      "CALC_DEFERRED_WRITE_THRESHOLD",          // 3
      "CALC_VERTICAL_DEFERRED_WRITE_THRESHOLD", // 4
    };

  /**
   * One entry per column of COLUMN_HEADERS_CHARACTERISTICS, in the same order. The empty string
   * keeps the bp id column aligned, so both arrays must stay at 8 entries.
   */
  private static final String[] FIELD_NAMES_FOR_ALTER_STATEMENT = {
    "BUFFERPOOL",
    "", // bp id has no counterpart in database object
    "VPSIZE",
    "HPSIZE",
    "VPSEQT",
    "HPSEQT",
    "DWQT",
    "VDWQT"
  };

  /**
   * Aligned with COLUMN_HEADERS_CHARACTERISTICS_WITHOUT_HIPER; both hold 6 entries.
   */
  private static final String[] FIELD_NAMES_FOR_ALTER_STATEMENT_WITHOUT_HIPER = {
      "BUFFERPOOL",
      "", // bp id has no counterpart in database object
      "VPSIZE",
      "VPSEQT",
      "DWQT",
      "VDWQT"
    };

  private static final String[] FIELDS_FOR_PURITY_INFO = {
      "calc_property_lob",
      "calc_property_temp_sort_work",
      "calc_property_uncategorized"
  };

  /**
   * Same order as FIELD_NAMES_FOR_ALTER_STATEMENT from index 2 on (VPSIZE through VDWQT).
   */
  private static final String[] BP_FIELDS_V7 = {
       "bufferpool_size",
       "hiperpool_size",
       "vpool_seq_thresh",
       "hpool_seq_thresh",
       "vpool_def_write",
       "vpool_vert_wrtperc"
    };

  /**
   * Same order as FIELD_NAMES_FOR_ALTER_STATEMENT_WITHOUT_HIPER from index 2 on. The hiperpool
   * fields are absent.
   */
  private static final String[] BP_FIELDS_V8 = {
      "bufferpool_size",
      "vpool_seq_thresh",
      "vpool_def_write",
      "vpool_vert_wrtperc"
   };

  /**
   * Triples of purity property, calculated field and fixed value, kept as a string. The property
   * names are those in FIELDS_FOR_PURITY_INFO. The field names are lowercase, like the lowercased
   * result names. Only the uncategorized property has an entry for the hiperpool sequential
   * threshold.
   */
  private static final String[][] CHARACTERISTICS_CALCULATION_EXCEPTIONS = {
        { "calc_property_temp_sort_work", "calc_vp_sequential_threshold", "100" },
        { "calc_property_temp_sort_work", "calc_deferred_write_threshold", "70" },
        { "calc_property_temp_sort_work", "calc_vertical_deferred_write_threshold", "50" },

        { "calc_property_lob", "calc_vp_sequential_threshold", "80" },
        { "calc_property_lob", "calc_deferred_write_threshold", "0" },
        { "calc_property_lob", "calc_vertical_deferred_write_threshold", "0" },

        { "calc_property_uncategorized", "calc_vp_sequential_threshold", "40" },
        { "calc_property_uncategorized", "calc_hp_sequential_threshold", "40" },
        { "calc_property_uncategorized", "calc_deferred_write_threshold", "10" },
        { "calc_property_uncategorized", "calc_vertical_deferred_write_threshold", "3" }
  };

  private static int MODE_STOP = 1;
  private static int MODE_START = 2;

  private static final String[] COLUMN_IDENTIFIERS_PATTERN = {
      NLS.NLSB1.getString( "BPA_OPL_1_PATTERN_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_2_PATTERN_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_3_PATTERN_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_4_PATTERN_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_5_PATTERN_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_6_PATTERN_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_7_PATTERN_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_8_PATTERN_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_9_PATTERN_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_10_PATTERN_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_11_PATTERN_TABLE_HEADER" ) //$NON-NLS-1$
  };

  /**
   * Same length and order as COLUMN_IDENTIFIERS_PATTERN and DEFAULT_VALUES_PATTERN_NEW_RULE; all
   * three hold 11 entries.
   */
  private static final String[] COLUMN_XML_REFERENCES_PATTERN = {
      "RuleNumber",
      "BPName",
      "PageSize",
      "SequentialAccess",
      "ChangeRate",
      "Size",
      "Data",
      "Index",
      "LOB",
      "WorkFile",
      "Comment"
  };

  private static final String[] DEFAULT_VALUES_PATTERN_NEW_RULE = {
      "", "", "", "all", "all", "all", "false", "false", "false", "false", ""
  };

  private static final String[] COLUMN_HEADERS_CHARACTERISTICS = {
      NLS.NLSB1.getString( "BPA_OPL_1_CHARACTERISTICS_TABLE_HEADER" ), //$NON-NLS-1$
      "BP ID", //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_2_CHARACTERISTICS_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_3_CHARACTERISTICS_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_4_CHARACTERISTICS_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_5_CHARACTERISTICS_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_6_CHARACTERISTICS_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_7_CHARACTERISTICS_TABLE_HEADER" ) //$NON-NLS-1$
  };

  private static final String[] COLUMN_HEADERS_CHARACTERISTICS_WITHOUT_HIPER = {
      NLS.NLSB1.getString( "BPA_OPL_1_CHARACTERISTICS_TABLE_HEADER" ), //$NON-NLS-1$
      "BP ID", //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_2_CHARACTERISTICS_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_4_CHARACTERISTICS_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_6_CHARACTERISTICS_TABLE_HEADER" ), //$NON-NLS-1$
      NLS.NLSB1.getString( "BPA_OPL_7_CHARACTERISTICS_TABLE_HEADER" ) //$NON-NLS-1$
  };

  private static final int[][] BOUNDS_TAB_0 = {
      { 10, 10, 680, 25 }, { 325, 40, 373, 345 }, { 340, 70, 240, 25 }, { 588, 70, 100, 25 },
      { 340, 100, 240, 25 }, { 588, 100, 100, 25 }, { 340, 130, 348, 25 }, { 340, 160, 350, 210 },
      { 10, 40, 300, 345 }, { 25, 70, 150, 25 }, { 35, 100, 200, 75 }, { 25, 200, 150, 25 },
      { 35, 230, 200, 125 }, { 240, 230, 30, 25 }
  };

  private static final int[][] BOUNDS_TAB_1 = {
      { 10, 10, 680, 25 }, { 10, 40, 130, 25 }, { 145, 40, 470, 25 }, { 620, 40, 30, 25 },
      { 10, 70, 605, 260 }, { 10, 70, 605, 260 }, { 620, 70, 145, 25 }, { 620, 100, 145, 25 },
      { 620, 130, 145, 25 }, { 620, 160, 145, 25 }, { 10, 335, 680, 25 }, { 10, 365, 680, 25 }
  };

  private static final int[][] BOUNDS_TAB_2 = {
      { 10, 10, 430, 25 }, { 450, 10, 150, 25 }, { 610, 10, 150, 25 }, { 10, 40, 750, 315 },
      { 10, 360, 750, 25 }
  };

  private static final int[][] BOUNDS_TAB_3 = {
      { 10, 10, 680, 25 }, { 10, 40, 100, 20 }, { 120, 40, 70, 20 }, { 200, 40, 110, 20 },
      { 320, 40, 70, 20 }, { 400, 40, 110, 20 }, { 10, 70, 720, 315 }, { 10, 70, 720, 315 }
  };

  /** pairs of column index and preferred width */
  private static final int[][] TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN = {
      { 0, 50 },
      { 1, 70 },
      { 2, 40 },
      { 3, 75 },
      { 4, 60 },
      { 5, 50 },
      { 6, 45 },
      { 7, 45 },
      { 8, 45 }
  };

  private static final int[][] TABLE_COLUMN_PREFERRED_WIDTHS_CHARACTERISTICS = {};

  private ObjectPlacementDlg() {}

  /**
   * The ObjectPlacementDlg constructor.
   * @param bpaMainFrame
   * @param root
   */
  public ObjectPlacementDlg( BpaMainFrame bpaMainFrame
                           , Root root
                           , File bpdFile)
  {
    this.bpaMainFrame = bpaMainFrame;
    this.xmlRoot = root;
    this.bpdFile = bpdFile;

    // WHEN_IN_FOCUSED_WINDOW makes F1 and Escape work whichever child has focus. The action keys
    // must match the names used in the action map below.
    this.rootPane.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( KeyEvent.VK_F1, 0 ), "buttonOkHelp" ); //$NON-NLS-1$
    this.rootPane.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), "buttonOkCancel" ); //$NON-NLS-1$

    this.rootPane.getActionMap().put( "buttonOkHelp", new ActionShowHelp() ); //$NON-NLS-1$
    this.rootPane.getActionMap().put( "buttonOkCancel", new ActionCancelDialog() ); //$NON-NLS-1$

  }

  private final EventHandler getEventHandler()
  {
    return this.eventHandler;
  }

  private EventHandler eventHandler = new EventHandler();

  protected class ActionShowHelp extends AbstractAction
  {
    private static final long serialVersionUID = -6183917203336273318L;

    public ActionShowHelp()
    {
      super( "buttonOkHelp" );
    }

    public void actionPerformed( ActionEvent ae )
    {
      onHelp();
    }
  }


  protected class ActionCancelDialog extends AbstractAction
  {
    private static final long serialVersionUID = -8715702698885042926L;

    public ActionCancelDialog()
    {
      super( "buttonOkCancel" ); //$NON-NLS-1$
    }

    public void actionPerformed( ActionEvent ae )
    {
      // Escape closes the dialog directly, with no further prompt.
      dispose();
    }
  }

  private void onDisplayObjectsWithConsiderationOfActiveOnlyFlag()
  {
    // Checkbox 31 is read before the table is refilled from the same object map.
    this.displayActiveObjectsOnly = this.gui.isCheckBoxSelected( 31 );
    this.fillTableReorganize( this.treeMapObjects );
  }

  /**
   *  Adds an item to the list of
   *  pattern files that the user has previously displayed.
   *
   * @param file
   */
  private void addEntryToUserList(final File file)
  {
    File fileCopy;

    fileCopy = file;

    Runnable runnable = new Runnable()
    {
      @Override
      public void run()
      {
        addPatternFileToUserList( fileCopy );
      }
    };
    // Changes to the Swing list model are queued to the event dispatch thread rather than done
    // inline.
    SwingUtilities.invokeLater( runnable );
  }


  /**
   *  Adds an item to the list of
   *  pattern files that the user has previously displayed.
   *
   * @param file the pattern file name, including directory
   */
  private void addPatternFileToUserList( File file )
  {
    int i;

    if ( file == null )
    { return; }

    // Missing files and files of length zero are never added to the list.
    if ( file.exists() &&
         file.length() != 0 )
    {
      DefaultListModel dlmEntries = (DefaultListModel) ( (JList) this.gui.getJComponent( 43 ) ).getModel();
      int listSize = dlmEntries.getSize();
      Object listElement = null;

      // Walks backwards so that removing an entry does not shift the indexes still to be visited.
      // Any earlier entry with the same absolute path, compared without regard to case, is
      // removed, so the file appears only once.
      for ( i = listSize - 1 ; i >= 0 ; i-- )
      {
        listElement = dlmEntries.get( i );
        if ( listElement != null &&
            listElement instanceof File )
        {
          if ( ( (File) listElement).getAbsolutePath().equalsIgnoreCase( file.getAbsolutePath() ) )
          {
            dlmEntries.remove( i );
            continue;
          }
        }
      }


      // The anonymous File subclass only changes toString, so the list shows "name [absolute
      // path]". For example, /data/a.xml is shown as "a.xml [/data/a.xml]".
      dlmEntries.add( 0, new File( file.getAbsolutePath() )
      {
        @Override
        public String toString()
        {
          return new StringBuilder(getName()).append(" [").append(getAbsolutePath()).append("]").toString(); //$NON-NLS-1$ //$NON-NLS-2$
        }
      }
                    );
      ( (JList) this.gui.getJComponent( 43 ) ).setSelectedIndex( 0 );
      ( (JList) this.gui.getJComponent( 43 ) ).ensureIndexIsVisible( 0 );
      listSize = dlmEntries.getSize();
      if ( listSize > 10 )
      {
        // Entries at index 20 and above are dropped, so after this loop the list holds at most 20
        // files, with the newest at index 0.
        for ( i = listSize - 1 ; i >= 20 ; i-- )
        {
          dlmEntries.remove( i );
        }
      }
    }
  }

  /** adds a delta to buffer pool details */
  private void addValueToAssociatedBP( String propertyName, double delta, String bpName)
  {
    Double dSum = null;

    if (TraceRouter.isTraceActive( 16384, 3 ) )
    {
      TraceRouter.println( 16384, 3, "Adding " + Double.toString(delta) + " to buffer pool " + bpName + " for field " + propertyName); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    }

    // The delta is dropped without notice when there is no details map, when the pool has no
    // entry, or when its entry is not a HashMap. The trace above is written even in these cases.
    if ( this.bpNameToDetails == null )
    { return; }

    Object oAllDetails = this.bpNameToDetails.get( bpName );
    if ( oAllDetails == null )
    {
      if ( TraceRouter.isTraceActive( 16384, 3 ) )
      { TraceRouter.println( 16384, 3, "No bp details entry for " + bpName); } //$NON-NLS-1$
      return;
    }

    if ( ! ( oAllDetails instanceof HashMap ) )
    {
      if ( TraceRouter.isTraceActive( 16384, 3 ) )
      { TraceRouter.println( 16384, 3, "No HashMap for bp details object " + bpName); } //$NON-NLS-1$
      return;
    }

    HashMap bpDetails = (HashMap) oAllDetails;

    // The first delta for a property creates its total. Later deltas add to it. For example, 2.5
    // followed by 1.5 gives 4.0.
    Object oSum = bpDetails.get( propertyName );
    if ( oSum == null )
    {
      dSum = new Double( delta );
      bpDetails.put( propertyName, dSum );
      if ( TraceRouter.isTraceActive( 16384, 3 ) )
      {
        TraceRouter.println( 16384, 3, new StringBuilder("Total is null, therefore setting ").append(propertyName).append(" to ").append(Double.toString(delta)).toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
      }
      return;
    }

    // A non-Double total is left unchanged and the delta is lost.
    if ( ! ( oSum instanceof Double ) )
    {
      if ( TraceRouter.isTraceActive( 16384, 3 ) )
      { TraceRouter.println( 16384, 3, "Total was no instance of double"); } //$NON-NLS-1$
      return;
    }

    double dLastValue = ( (Double) oSum ).doubleValue();
    dLastValue += delta;
    dSum = new Double( dLastValue );
    bpDetails.put( propertyName, dSum );
    if ( TraceRouter.isTraceActive( 16384, 3 ) )
    {
      TraceRouter.println( 16384, 3, new StringBuilder("Setting ").append( propertyName).append(" to ").append( Double.toString( dLastValue ) ).append(" for buffer pool  ").append(bpName).toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
      TraceRouter.println( 16384, 3, "-------------------------------------------------------------------"); //$NON-NLS-1$
    }
  }


  /**
   *  Do the calculations for buffer pool size
   */
  private void applyFormulas()
  {
    // Virtual pool sizing uses all four size fields. Hiperpool sizing uses the field set without
    // getpage_tot. The two calls differ in their boolean argument.
    this.currentVPSizeInMBytes =
      this.calculateProportionals( this.totalVirtualPoolStorage, FIELDS_APPLICABLE_FOR_VIRTUAL_POOL_CALCULATION, true, "calc_vp_size", "calc_vp_size_in_pages" ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    this.currentHPSizeInMBytes =
      this.calculateProportionals( this.totalHiperPoolStorage , FIELDS_APPLICABLE_FOR_HIPER_POOL_CALCULATION, false, "calc_hp_size", "calc_hp_size_in_pages" ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    // The sequential thresholds share the same numerator and denominator fields and differ only in
    // their limits. The two deferred write thresholds differ only in their factor, 1 versus 4.
    this.calculateThresholds( 20 , 100, 1d, "calc_getpage_sequent", "calc_getpage_tot", "calc_vp_sequential_threshold" );     //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
    this.calculateThresholds(  0, 100, 1d, "calc_getpage_sequent", "calc_getpage_tot", "calc_hp_sequential_threshold" );     //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
    this.calculateThresholds(  0,  90, 1d, "calc_buffer_update"  , "calc_getpage_tot",    "calc_deferred_write_threshold" );          //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    this.calculateThresholds(  0,  90, 4d, "calc_buffer_update"  , "calc_getpage_tot",    "calc_vertical_deferred_write_threshold" ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
  }

  /**
   *  Combines object results and buffer pool sizes with information from parameter file.
   *  Values within TreeMap records are set by this method.
   */
  private void calculateAndSetDependendValues( final TreeMap records )
  {
    // Set only at the end of a full pass, so calculations and value setting run at most once per
    // dialog. The early returns below leave the flag false, so a later call tries again.
    if ( this.objectsCalculationsDone )
    { return; }

    if ( this.xmlRoot == null )
    { return; }

    ListIterator listIteratorRoot = this.xmlRoot.getElementsByTagName( "ObjectPlacementConfigs" ); //$NON-NLS-1$
    if ( !listIteratorRoot.hasNext() )
    { return; }

    // Only the first ObjectPlacementConfigs element, and within it the first ObjectCalculations
    // element, is used. Any further ones are ignored.
    Element elementRoot = (Element) listIteratorRoot.next();

    listIteratorRoot = elementRoot.getElementsByTagName( "ObjectCalculations" ); //$NON-NLS-1$
    if ( !listIteratorRoot.hasNext() )
    { return; }

    elementRoot = (Element) listIteratorRoot.next();

    ListIterator li = elementRoot.getElementsByTagName( "Calculation" ); //$NON-NLS-1$
    Element calculation = null;
    String operand1 = null;
    String operand2 = null;
    String operation = null;
    String result = null;



    while( li.hasNext() )
    {
      calculation = (Element) li.next();

      operand1 = calculation.getAttributeValue( "operand1" ); //$NON-NLS-1$
      operand2 = calculation.getAttributeValue( "operand2" ); //$NON-NLS-1$
      operation = calculation.getAttributeValue( "operation" ); //$NON-NLS-1$
      result = calculation.getAttributeValue( "result" ); //$NON-NLS-1$

      // A Calculation that lacks any of the four attributes is skipped without notice. Operand and
      // result names are lowercased to match the lowercase record field names. The operation is
      // passed unchanged.
      if ( operand1 != null &&
           operand2 != null &&
           operation != null &&
           result != null )
      {
        this.performCalculation( records, NLSUtilities.toLowerCase( operand1 ), NLSUtilities.toLowerCase( operand2 ), operation, NLSUtilities.toLowerCase( result ) );
      }
    }
    // Runs only after every Calculation element has been applied to the records.
    this.performSettingValues( records );

    this.objectsCalculationsDone = true;
  }

} // class ObjectPlacementDlg
