package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.definitions.BpaConstants;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.parser.DB2Record;
import com.ibm.db2pm.bpa.parser.ValueTypeInformation;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

public final class ObjectPlacementDlg extends JDialog implements ActionListener, ResultDispatcher, KeyListener {

    // marks the columns of the reorganize table that are right-aligned as numbers
    private static final boolean[] OPL_COLUMNS_NUMERIC_INDICATOR = {
    		false,
    		false,
    		false,
    		false,
    		false,
    		true,
    		true,
    		true,
    		false,
    		false,
    		false
    };
	
    private static int NUMERIC_RENDER_LENGTH = 7;
    
	/**
	 * This must hold at least NUMERIC_RENDER_LENGTH characters, because the padding takes
	 * substring(0, 7 - length) of it.
	 */
	private static String PREPEND_MASK = "       ";
	
	private boolean sortingDisabledMessageAlreadyDisplayed = false;
    
    double ratioOfVirtualToTotal = 0;
    
    Vector allErrors = null;
    
    HashMap hashMapObjectNameToObjectRecord = null;
    
    HashMap totalValuesForObjects = null;
    
    boolean displayActiveObjectsOnly = true;
    
    boolean initTableDone = false;
    
    TableModelListener reorganizePlacementTableModelListener = null;
    
    TreeMap treeMapObjects = null;
    
    TreeMap treeMapBufferPools = null;
    
    /**
     * The bundle is loaded when the class initialises. If it is missing, the class cannot be used
     * at all.
     */
    static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1"); //$NON-NLS-1$
    private HashMap bpNameToDetails = null;
    
    private JButton buttonBack = null;

    private JButton buttonNext = null;

    private JButton buttonCancel = null;

    private JButton buttonHelp = null;
    
    private JButton buttonApplyTotalBufferPoolSize = null;
    
    private ButtonGroup buttonGroupForRadioButtons = null;

    private JButton buttonOpenAnotherPatternFile = null;

    private JButton buttonAddPatternEntry = null;

    private JButton buttonMoveUpPatternEntry = null;

    private JButton buttonMoveDownPatternEntry = null;

    private SimpleTableModel modelReorganizePlacementTable = null;

    private JTable reorganizePlacementTable = null;

    private JTable characteristicsTable = null;

    private TableColumn[] tableColumnsReorganizePlacement = null;

    String[] fillingReferencesForReorganizeTable = null;

    /** The message box */
    public MessageBox messageBox = null;

    private void fillTableReorganize( TreeMap orderedObjectColly )
    {
    	// The listener is detached while cells are written, so it does not react to every
    	// setValueAt below. It is attached again at the end of this method, and any early exit in
    	// between would leave it detached.
    	reorganizePlacementTable.getModel().removeTableModelListener( reorganizePlacementTableModelListener );
		int currentNumberOfRelevantRows = 0;

    	if ( !initTableDone )
    	{
    		tableColumnsReorganizePlacement = getTableColumnsReorganizePlacement();
    		
    		modelReorganizePlacementTable.setColumnIdentifiers( tableColumnsReorganizePlacement );

    		// On the first fill the model is sized for every object. It is shrunk to the rows
    		// actually written once the loop ends.
    		modelReorganizePlacementTable.setNumRows( treeMapObjects.size() );

			// reset the header renderer for column sorting purposes
			modelReorganizePlacementTable.resetTableHeaderRenderer();
			// finally set table as sort table
			modelReorganizePlacementTable.setSortTable(reorganizePlacementTable);

			// set column widths
			setColumnWidthTableReorganizePlacement();
    	}
		
		Iterator iterator = orderedObjectColly.values().iterator();
		
		Object o = null;
		if ( hashMapObjectNameToObjectRecord == null )
		{
			hashMapObjectNameToObjectRecord = new HashMap( 10000 );
		}
		
		Object active = null;
		
		// A previous fill with only active objects may have shrunk the model, so it is grown back
		// before every object is written.
		if ( !displayActiveObjectsOnly ) modelReorganizePlacementTable.setNumRows( treeMapObjects.size() );
		
		while( iterator.hasNext() )
		{
			final DB2Record currentRecord = (DB2Record) iterator.next();
			active = (Object) currentRecord.get( "calc_active" );
			// Only an explicit Boolean.FALSE hides a row. A missing or non-Boolean calc_active
			// value is shown like an active object.
			if ( active != null && displayActiveObjectsOnly && active instanceof Boolean && ((Boolean) active).equals( Boolean.FALSE ) )
			{
				// inactive objects are not shown, but remain known by name
				final Object key = currentRecord.get( fillingReferencesForReorganizeTable[0].toLowerCase() );
				if ( key != null )
				{
					final String nqn = key.toString().trim();
					hashMapObjectNameToObjectRecord.put( nqn, currentRecord );
				}
			}
			else
			{
				currentNumberOfRelevantRows ++;
				
				o = currentRecord.get( "pageset_qual" );
				if ( o != null )
				{
					modelReorganizePlacementTable.setValueAt( (Object) o.toString().trim(), ( currentNumberOfRelevantRows - 1 ), 0 );									
				}
				
				for ( int i = 0 ; i < fillingReferencesForReorganizeTable.length ; i++ )
				{
					o = (Object) currentRecord.get( fillingReferencesForReorganizeTable[i].toLowerCase() ); 
					if ( o != null )
					{
						Object value;
						if ( o instanceof Boolean )
						{
							value = ( ((Boolean)o).equals( Boolean.TRUE ) ) ? ("YES") : ("NO");
						}
						else
						{
							value = (String)(o.toString());
						}
						
						// ensure proper alignments of numeric column, in case map column number to static member also
						if(i<OPL_COLUMNS_NUMERIC_INDICATOR.length){
							// Short values in numeric columns are left-padded with spaces to
							// NUMERIC_RENDER_LENGTH characters, for example "42" gets 5 spaces for
							// 7 characters in all. Values of 7 or more characters and a lone "?"
							// are left as they are.
							if(OPL_COLUMNS_NUMERIC_INDICATOR[i]){
								// only operate on relatively short strings,
								// otherwise other text might also get numeric column design
								if(value.toString().length()<NUMERIC_RENDER_LENGTH){
									// do not consider question marks
									if(!(value.toString().length()==1 && value.toString().equals("?")))
										// calculate, necessary left side filler
										value=PREPEND_MASK.substring(0,NUMERIC_RENDER_LENGTH-value.toString().length())+value.toString();
								}
							}
						}
						
						reorganizePlacementTable.getModel().setValueAt( value, ( currentNumberOfRelevantRows - 1 ), i );
						
						if ( i == 0 )
						{
							// Shown rows are keyed by the column 0 text as written to the table. A
							// later fill with the same name replaces the earlier record, and
							// entries are never removed here.
							hashMapObjectNameToObjectRecord.put( value, currentRecord );
						}
					}
					else
					{
						reorganizePlacementTable.getModel().setValueAt( "-", ( currentNumberOfRelevantRows - 1 ), i );
					}
				}
			}
		}
		
		// force resetting of the model for addition of the numbers of rows
		modelReorganizePlacementTable.setNumRows( currentNumberOfRelevantRows );
		
		// At 5000 rows or more sorting is switched off. The notice below appears only once per
		// dialog, however often the table is refilled.
		modelReorganizePlacementTable.setSortable( currentNumberOfRelevantRows < 5000 );
		
		// show message box, if table sorting has been disabled
		if ( !sortingDisabledMessageAlreadyDisplayed && (currentNumberOfRelevantRows >= 5000) ) {
			final MessageBox newMessageBox = new MessageBox( null, 3 );
			newMessageBox.showMessageBox( 5024, 1 ); 
			// The flag is set only after the box was shown, so an exception while showing it lets
			// the notice appear again on the next fill.
			sortingDisabledMessageAlreadyDisplayed = true;
		}
		
		initTableDone = true;

		reorganizePlacementTable.getModel().addTableModelListener( reorganizePlacementTableModelListener );
	}
    
    private void fillTotalSizes() {
    }	

    /**
     * This method will generate the alter bufferpool statements
     */
    private Vector generateAlterBufferpoolStatement() 
    {
    	final Vector AlterBufferpoolStatementColly = new Vector();
    	int rows=characteristicsTable.getModel().getRowCount();
    	int cols=characteristicsTable.getModel().getColumnCount();
    	
		Hashtable htBpsInvolved = new Hashtable();
    	Object tmp = null;
		String aStatement;
    	int columnOfV_HiperPoolSize = 4;
			
    	boolean validRecord = true;
			
    	for ( int i = 0; i < rows; i++ )
    	{
    		aStatement = "ALTER"; //$NON-NLS-1$
    		validRecord = true;
    		for ( int j = 0; j < cols; j++ )
    		{
    			// Column 4 is skipped once column 2 of the same row held "0". This relies on
    			// column 2 being visited before column 4.
    			if ( j != columnOfV_HiperPoolSize || validRecord)
    			{
	    			tmp = this.characteristicsTable.getModel().getValueAt(i , j );
    	   			if (tmp != null)
    	   			{
    	   				if ( j == 0 )
    	   				{
    	   					// Names are stored trimmed and upper-cased so that the comparison with
    	   					// bufferpool_id below ignores case and padding.
    	   					htBpsInvolved.put( tmp.toString().trim().toUpperCase(), "1" );
    	   				}
    	   				
		    			// Each non-null cell adds NAME(value), with the name taken from
		    			// FIELD_NAMES_FOR_ALTER_STATEMENT by column index. That array needs at
		    			// least as many entries as the table has columns. A null cell adds
		    			// nothing.
		    			aStatement = aStatement + " " + BpaConstants.FIELD_NAMES_FOR_ALTER_STATEMENT[ j ] + "(" + tmp.toString().trim();	
		    			if ( j ==2 && tmp.toString().trim().equalsIgnoreCase( "0" ) )
		    			{
		    				validRecord = false;
		    			}
		    			// The last column gets ",0" before its closing parenthesis, for example
		    			// "(25" becomes "(25,0)".
		    			if ( j == (cols - 1))
		    			{
		    				aStatement = aStatement + "," + "0";
		    			}
		    			aStatement = aStatement + ")"; 
    	   			}
    			}
    			
    		}
    		AlterBufferpoolStatementColly.add( aStatement );
    	}
    	
		// set the size of all other buffer pools (except BP0), for which no
		// recommendation has been created, to 0
		final Object bpIds[] = treeMapBufferPools.values().toArray();
		treemap_iteration_loop: for ( int aI = 0 ; aI < bpIds.length ; aI++ )
		{
			// Entries that are not a Hashtable or have no bufferpool_id value are ignored.
			if ( ! ( bpIds[aI] instanceof Hashtable ) ) continue treemap_iteration_loop;
			
			// find bufferpool
			tmp = ((Hashtable)bpIds[aI]).get( "bufferpool_id" );
			if ( ( tmp == null ) || ( ((ValueTypeInformation)tmp).getValue() == null ) ) continue treemap_iteration_loop;
			
			aStatement = ((ValueTypeInformation)tmp).getValue().trim().toUpperCase(); 
			
			// Pools already given a statement above, and BP0, are skipped. Every other pool with a
			// usable bufferpool_id gets VPSIZE(0).
			if ( ( htBpsInvolved.get( aStatement ) != null ) || ( aStatement.equalsIgnoreCase( "BP0" ) ) ) continue treemap_iteration_loop;
			aStatement = "ALTER BUFFERPOOL " + aStatement + " VPSIZE(0)";
			AlterBufferpoolStatementColly.add( aStatement );
		}
			
    	return AlterBufferpoolStatementColly;
    }

    private Vector generateAlterTablespaceStatement() 
    {
    	Vector alterStatementColly = new Vector();
    	Object value = null;
    	String aStatement = null;
    	int partitionDelim = -1;
    	boolean boolIndex = false;
		Object bpUser = null;
		Object bpRecommended = null;
		String text = null;
		
		String keyOrBufferpoolUser = null;
		String partitionName = null;
		
    	int index = reorganizePlacementTable.getModel().getColumnCount() - 1;
    	java.util.List keys = new ArrayList ( hashMapObjectNameToObjectRecord.keySet () );
    	
    	// Keys are sorted so that the statements come out in object name order.
    	java.util.Collections.sort ( keys );
    	Iterator keysIter = keys.iterator ();
    	
    	DB2Record currentRecord = null;
    	
    	while ( keysIter.hasNext() )
    	{
    		keyOrBufferpoolUser =  (String) keysIter.next();
    	
    		value = hashMapObjectNameToObjectRecord.get( keyOrBufferpoolUser );
    		if ( value != null && value instanceof DB2Record )
    		{
   				currentRecord = (DB2Record) value;
   				
   				bpUser = (Object) currentRecord.get( "calc_userdefined_bp" );
   				if ( ( bpUser == null ) || ( keyOrBufferpoolUser == null ) ) continue;
   				
   				// do not alter directory or catalog tablespaces
   				final Object isDirectory = ((Object) currentRecord.get( "calc_dir_or_cat" ));
   				// Directory or catalog objects are skipped, and so are objects whose
   				// calc_dir_or_cat is missing or not a Boolean.
   				if ( ( isDirectory != null ) && ( isDirectory instanceof Boolean ) ) {
   					if ( !isDirectory.equals( Boolean.TRUE ) ) {
   						bpRecommended = (Object) currentRecord.get( "bufferpool_id" );
   						bpUser = (Object) currentRecord.get( "calc_userdefined_bp" );
   						//  do compare and concat the string
   						if ( ( bpRecommended != null ) && ( bpUser != null ) ) {
   							bpRecommended = bpRecommended.toString().trim().toUpperCase();
							bpUser = bpUser.toString().trim().toUpperCase();
							
   							// A statement is made only when the user-defined pool is not blank and
   							// differs from the recommended one. Both are compared trimmed and
   							// upper-cased.
   							if ( ( !bpRecommended.equals( bpUser ) ) && (bpUser.toString().length() != 0 ) ) {
   								value = (Object) currentRecord.get( "pageset_type" );
   								if(value == null) continue;
   								
   								// A pageset_type of "I", in any case, produces ALTER INDEX. Every
   								// other value produces ALTER TABLESPACE.
   								boolIndex = (
   										(value != null) && 
   										(value.toString().equalsIgnoreCase( "I" )) 
   								);
   								
   								// The name is rebuilt as the trimmed part before the first dot
   								// plus everything from that dot on, so "DB1 .TS1" becomes
   								// "DB1.TS1".
   								partitionDelim  = keyOrBufferpoolUser.indexOf( "." );
   								
   								if ( partitionDelim > 0 )
   								{
   									partitionName = keyOrBufferpoolUser.substring( 0, partitionDelim ).trim();
   								}
   								if ( partitionDelim < keyOrBufferpoolUser.length() )
   								{
   									partitionName += keyOrBufferpoolUser.substring( partitionDelim, keyOrBufferpoolUser.length() );
   								}
   								
   								text = "ALTER " + ( ((boolIndex) ? ("INDEX ") : ("TABLESPACE ")) );
   								
   								aStatement = text + partitionName + " BUFFERPOOL " + bpUser;
   	
   								alterStatementColly.add( aStatement + ";" );
   							}
   						}
   					}
   				}
    		}
    	}
    	
    	// commit statement only on its own - if there are active statements in the collection
    	if ( alterStatementColly.size() > 0 ) alterStatementColly.add( "COMMIT;" );
    	
    	return alterStatementColly;
    }	
    
    // shows all collected object placement issues, one per line, in the given message
    private void generateErrorList( int messageID )
    {
    	// All issues go into a single message argument, each followed by CRLF, including the last.
    	// An empty list passes an empty string.
    	final Object args[] = new Object[1];
		
		String issueText = "";
		Iterator iterAllErrors = allErrors.iterator();
		Object currentElement = null;
		while ( iterAllErrors.hasNext() )
		{
			currentElement = iterAllErrors.next();
			issueText += currentElement.toString();
			issueText += "\r\n";
		}
		args[0] = (Object) issueText;
		
        messageBox.showMessageBox( messageID, args );
    }
    
    private void generateObjectCounts()
    {
    	// Without bufferpool details there is nothing to count into.
    	if ( bpNameToDetails == null ) return;
    	String bpName = null;
		Object o = null;
		Hashtable bpDetails = null;
		
    	// initialize
    	Iterator iterBps = bpNameToDetails.keySet().iterator();
    	while ( iterBps.hasNext() )
    	{
    		bpName = (String) iterBps.next();
    		
    		o = bpNameToDetails.get( bpName );
    		if ( !( o instanceof Hashtable ) ) continue;
    		
    		bpDetails = (Hashtable) o;
    		
    		if ( bpNameToDetails.get( "calc_object_count" ) == null ) continue;
    		
    		bpDetails.put( "calc_object_count", new Double ( 0 ) );
    	}
    	
    	// count
    	Iterator iterObjects = treeMapObjects.values().iterator();
    	Object value = null;
    	DB2Record currentObject = null;
    	
    	while ( iterObjects.hasNext() )
    	{
    		value = iterObjects.next();
    		if ( value == null || !( value instanceof DB2Record ) ) continue;
    		
   			currentObject = (DB2Record) value;
   			
   			o = currentObject.get( "calc_userdefined_bp" );
   			
   			// Objects with no user-defined pool name, or only blanks, are not counted.
   			if ( o == null ) continue;
   			
			bpName = o.toString().trim().toUpperCase();

			if ( bpName.length() == 0 ) continue;
			
			addValueToAssociatedBP( "calc_object_count", 1, bpName  ); // add 1 to every bufferpool this object is associated with
			
			recalculateObjectPurityInfo( currentObject, bpName );
    	}
    }
    
    private void generateTotalValues( TreeMap listOfObjects, String valuesToProcess[], boolean takeForPercentage[] )
    {
    	double totalValue = 0;
    	
    	if ( TraceRouter.isTraceActive( 16384, 3 ) )
    	{
    		TraceRouter.println ( 16384, 3, "********************************************");
    		TraceRouter.println ( 16384, 3, "******** START generatingTotalValues +******" );
    		TraceRouter.println ( 16384, 3, "********************************************"); 
    	}
    	
    	// takeForPercentage must be at least as long as valuesToProcess. Each sum is stored under
    	// "calc_" plus the field name, for example "calc_getpages".
    	for ( int i = 0 ; i < valuesToProcess.length ; i++ )
    	{
    		totalValue = calculateValueSumForObjects( valuesToProcess[i], takeForPercentage[i] );
    		totalValuesForObjects.put( "calc_" + valuesToProcess[i], new Double( totalValue ) );
    		if ( TraceRouter.isTraceActive( 16384, 3 ) )
    		{
    			TraceRouter.println ( 16384, 3, " Total value for field " + valuesToProcess[i] + " = " + Double.toString( totalValue ) ); 
    		}
    	}
    	
    	// add VPP value...
    	totalValuesForObjects.put( "VPP", new Double ( ratioOfVirtualToTotal ) );
    	
    	if ( TraceRouter.isTraceActive( 16384, 3 ) )
    	{
    		TraceRouter.println ( 16384, 3, "VPP ->" + Double.toString( ratioOfVirtualToTotal ) ); 
    		TraceRouter.println ( 16384, 3, "********************************************");
    		TraceRouter.println ( 16384, 3, "******** END generatingTotalValues +******" );
    		TraceRouter.println ( 16384, 3, "********************************************"); 
    	}
    }
     	
	// returns the lower (column 0) or upper (column 1) bound of a range like "10-20";
	// open bounds yield 0 or 100, invalid input yields NaN
	private double getBoundsValue( String bounds, int column )
	{
		// Examples: "10-20" gives 10 for column 0 and 20 for column 1. "-20" gives 0 for column 0,
		// and "10-" gives 100 for column 1. "all" gives 0 or 100. Text without "-", a bound that
		// does not parse, or a column other than 0 or 1 gives NaN. bounds must not be null.
		if ( (column != 0) && (column != 1) ) return Double.NaN;
		
		int seperator = -1;
		double value = 0;
		
		// If "all" is specified, return
		// lower=0%, upper=100% in numerical mode (similar to define ranges)
		if ( bounds.equalsIgnoreCase( "all" ) ) return (double) (( column==0 ? 0 : 100 ));
		
		// Only the first "-" splits the range, so a negative lower bound cannot be written.
		seperator = bounds.indexOf( "-" );
		if ( seperator < 0 ) return Double.NaN;
		if ( 
				(( column == 0 ) && ( seperator == 0 )) ||
				(( column == 1 ) && ( seperator == bounds.length() - 1 ))
		)
		{
			// do assign the correct infinity value for the proper bounds
			return (double) (( column==0 ? 0 : 100 ));
		}
		
		String segment = "";
		if ( column == 0 )
		{
			segment = bounds.substring( 0, seperator );
		}
		else if ( column == 1 )
		{
			segment = bounds.substring( seperator + 1, bounds.length() );
		}
		
		try
		{
			value = Double.parseDouble( segment );
		}
		catch (NumberFormatException e)
		{
			value = Double.NaN;
		}
		
		return value;
	}

    // lazy initialization
    private JButton getButtonAddPatternEntry()
    {
		// A failure is passed to handleException and whatever was built so far is returned. If the
		// constructor itself failed, null is returned and the next call tries again. The same
		// holds for the other lazy getters.
		if (buttonAddPatternEntry == null)
		{
			try
			{
				buttonAddPatternEntry = new JButton();
				buttonAddPatternEntry.setName("Add"); //$NON-NLS-1$
				buttonAddPatternEntry.setText(resNLSB1.getString("Add")); //$NON-NLS-1$
				buttonAddPatternEntry.setMnemonic(KeyEvent.VK_A);
				// The action command tells this dialog which button fired, so it has to match the
				// string the action handler compares against.
				buttonAddPatternEntry.setActionCommand( "Object-Placement-MOVE-ADD" ); //$NON-NLS-1$
				buttonAddPatternEntry.addActionListener(this);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return buttonAddPatternEntry;
    }

    // lazy initialization
    private JButton getButtonApplyTotalBufferAndHiperPoolSizes()
    {
    	if (buttonApplyTotalBufferPoolSize == null)
		{
			try
			{
				buttonApplyTotalBufferPoolSize = new JButton();
				buttonApplyTotalBufferPoolSize.setName("Apply total buffer pool size"); //$NON-NLS-1$
				buttonApplyTotalBufferPoolSize.setText(resNLSB1.getString("Update_recommendation")); //$NON-NLS-1$
				buttonApplyTotalBufferPoolSize.setHorizontalTextPosition(SwingConstants.LEFT);
				buttonApplyTotalBufferPoolSize.setActionCommand("Object-Placement-APPLAY-BP-AND-HP-SIZE");
				buttonApplyTotalBufferPoolSize.addActionListener(this);
				buttonApplyTotalBufferPoolSize.setMnemonic(KeyEvent.VK_P);
				buttonApplyTotalBufferPoolSize.setActionCommand("Object-Placement-APPLAY-BP-AND-HP-SIZE");
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return buttonApplyTotalBufferPoolSize;
    }

    /**
     * Return the buttonBack property value.
     * 
     * @return JButton
     */
    // lazy initialization
    private JButton getButtonBack()
    {
		if (buttonBack == null)
		{
			try
			{
				buttonBack = new JButton();
				buttonBack.setName("Back"); //$NON-NLS-1$
				buttonBack.setText(resNLSB1.getString("Back")); //$NON-NLS-1$
				// Back starts disabled and has to be enabled from elsewhere.
				buttonBack.setEnabled(false);
				
				buttonBack.setIcon(new ImageIcon(getClass().getResource("/gif/arrow-left-set.gif"))); //$NON-NLS-1$
				buttonBack.setHorizontalTextPosition(SwingConstants.RIGHT); // Text to the right of icon

				buttonBack.setActionCommand("Object-Placement-BACK");
				buttonBack.setMnemonic(KeyEvent.VK_B);
				buttonBack.addActionListener(this);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return buttonBack;
    }

    // lazy initialization
    private JButton getButtonCancel()
    {
		if (buttonCancel == null)
		{
			try
			{
				buttonCancel = new JButton();
				buttonCancel.setName(resNLSB1.getString("Cancel")); //$NON-NLS-1$
				buttonCancel.setText(resNLSB1.getString("Cancel")); //$NON-NLS-1$
				buttonCancel.setMnemonic(KeyEvent.VK_ESCAPE);
				buttonCancel.setActionCommand("Object-Placement-CANCEL");
				buttonCancel.addActionListener(this);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return buttonCancel;
    }

    private ButtonGroup getButtonGroupForRadioButtons()
    {
		if (buttonGroupForRadioButtons == null)
		{
			// The two radio buttons are put in one group so that only one of them can be selected
			// at a time.
			try {
				buttonGroupForRadioButtons = new ButtonGroup();
				buttonGroupForRadioButtons.add(getRadioButtonRecommended());
				buttonGroupForRadioButtons.add(getRadioButtonUserDefined());
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		
		return buttonGroupForRadioButtons;
    }

    /**
     * Return the buttonHelp property value.
     * 
     * @return JButton
     */
    // lazy initialization
    private JButton getButtonHelp()
    {
		if (buttonHelp == null)
		{
			try
			{
				buttonHelp = new JButton();
				buttonHelp.setName(resNLSB1.getString("Help")); //$NON-NLS-1$
				buttonHelp.setText(resNLSB1.getString("Help")); //$NON-NLS-1$
				buttonHelp.setActionCommand("Object-Placement-HELP");
				buttonHelp.addActionListener(this);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return buttonHelp;
    }

    // lazy initialization
    private JButton getButtonMoveDownPatternEntry()
    {
		if (buttonMoveDownPatternEntry == null)
		{
			try
			{
				buttonMoveDownPatternEntry = new JButton();
				buttonMoveDownPatternEntry.setName("MoveDownPatternEntry"); //$NON-NLS-1$
				buttonMoveDownPatternEntry.setText(resNLSB1.getString("PBMoveDown_text")); //$NON-NLS-1$
				buttonMoveDownPatternEntry.setToolTipText(resNLSB1.getString("<html>Move_the_currently_s")); //$NON-NLS-1$
				buttonMoveDownPatternEntry.setActionCommand("Object-Placement-MOVE-DOWN");
				buttonMoveDownPatternEntry.setMnemonic(KeyEvent.VK_D);
				buttonMoveDownPatternEntry.addActionListener(this);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return buttonMoveDownPatternEntry;
    }

    // lazy initialization
    private JButton getButtonMoveUpPatternEntry()
    {
		if (buttonMoveUpPatternEntry == null)
		{
			try
			{
				buttonMoveUpPatternEntry = new JButton();
				buttonMoveUpPatternEntry.setName("MoveUpPatternEntry"); //$NON-NLS-1$
				buttonMoveUpPatternEntry.setText(resNLSB1.getString("PBMoveUp_text")); //$NON-NLS-1$
				buttonMoveUpPatternEntry.setToolTipText(resNLSB1.getString("<html>Move_the_currently_s1")); //$NON-NLS-1$
				buttonMoveUpPatternEntry.setActionCommand( "Object-Placement-MOVE-UP" ); //$NON-NLS-1$
				buttonMoveUpPatternEntry.setMnemonic(KeyEvent.VK_U);
				buttonMoveUpPatternEntry.addActionListener(this);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return buttonMoveUpPatternEntry;
    }

    // lazy initialization
    private JButton getButtonNext()
    {
		if (buttonNext == null)
		{
			try
			{
				buttonNext = new JButton();
				buttonNext.setName( resNLSB1.getString( "Next" ) ); //$NON-NLS-1$
				buttonNext.setIcon( new ImageIcon( getClass().getResource( "/gif/arrow-right-set.gif" ) ) ); //$NON-NLS-1$
				buttonNext.setText( resNLSB1.getString( "Next" ) ); //$NON-NLS-1$
				buttonNext.setHorizontalTextPosition( SwingConstants.LEFT );
				buttonNext.setActionCommand("Object-Placement-NEXT");
				buttonNext.addActionListener(this);
				buttonNext.setMnemonic(KeyEvent.VK_N);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return buttonNext;
    }

    // lazy initialization
    private JButton getButtonOpenAnotherPatternFile()
    {
		if (buttonOpenAnotherPatternFile == null)
		{
			try
			{
				buttonOpenAnotherPatternFile = new JButton();
				buttonOpenAnotherPatternFile.setName("OpenAnotherPatternFile"); //$NON-NLS-1$
				buttonOpenAnotherPatternFile.setText("..."); //$NON-NLS-1$
				buttonOpenAnotherPatternFile.setActionCommand("Object-Placement-Pattern-Open-User-Defined");
				buttonOpenAnotherPatternFile.addActionListener(this);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return buttonOpenAnotherPatternFile;
    }

}
