package com.ibm.db2pm.controller;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.controller.application.CounterCalculatorDataExtension;
import com.ibm.db2pm.controller.tools.ControllerTools;
import com.ibm.db2pm.controller.tools.DrillDownManager;
import com.ibm.db2pm.controller.tools.GraphicsDataManager;
import com.ibm.db2pm.health.container.SnapshotContainer;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.evaluator.Evaluator;
import com.ibm.db2pm.services.evaluator.IVariableFactory;
import com.ibm.db2pm.services.evaluator.TimeData;
import com.ibm.db2pm.services.gui.engine.CallArea;
import com.ibm.db2pm.services.gui.engine.PageLayout;
import com.ibm.db2pm.services.gui.engine.elements.CollapsiblePanel;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.gui.engine.tools.ElementConditions;
import com.ibm.db2pm.services.gui.engine.tools.ReferenceStep;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.table.CounterTableModel;
import com.ibm.db2pm.services.swing.table.DSGTableModel;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.IllegalComponentStateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This class sets the monitoring data on the Holistic Pages.
 */
public class DataSetter implements Runnable {

  /**
   *  Copyright message. 
   */

  private static final String COPYRIGHT =
   "Licensed Materials - Property of Example Corp\n" + //$NON-NLS-1$
   "5724-F89\n" +                             //$NON-NLS-1$
   "5724-F90\n" +                             //$NON-NLS-1$
   "5655-J49\n" +                             //$NON-NLS-1$
   "5655-J50\n" +                             //$NON-NLS-1$
   "5697-H82\n\n" +                           //$NON-NLS-1$
   "(C) Copyright Example Corp. 1985, 2009.\n";   //$NON-NLS-1$
  
  
  private CounterTable receivedCounterTable;
  private Hashtable subWinCTMemberView;
  private CounterTable subWinCTGraphics;
  private Vector subWinCTGroupView;
  private boolean developmentMode;
  private Vector drillDownConditions;
  private boolean groupView;
  private String firstRepeatingBlock;
  private GraphicsDataManager graphicsDataManager;
  private boolean summaryRepetition;
  private HashMap referencedDataCache;
  private CounterTable referencedDataRoot;
  private boolean lockedData;
  private boolean blankToNP;
  private Container pageLayout;
  private CounterCalculator counterCalculator;
  
  
  /**
   * Supplies raw counter data to expression evaluators.
   */
  private static class ExpressionDataBridge implements IVariableFactory {
    
    // our current raw data.
    private CounterTable m_currentRawData = null;
    
    /**
     * Gets the counter value of the given counter name.
     * @param variableName The name of the counter, which value is requested.
     * @return The counter data.
     */
    public Object getValueOf(String variableName) {
      Object ret = null;
      // Only counters with attribute 64 are turned into typed values for the evaluator; all others
      // are passed in their string form. A null result, whether from a missing table, an unknown
      // counter or an unsupported type, is handed to the evaluator as it is, after a trace line.
      if (m_currentRawData != null) {
        Counter cntr = m_currentRawData.getCounterWithName(variableName);
        if (cntr != null) {
          // resolve known types only
          if (cntr.getAttribute() == 64) {
            if (cntr instanceof DecimalCounter) {
              ret = new Double(((DecimalCounter) cntr).getValue());
            } else if (cntr instanceof IntCounter) {
              if (cntr.getHostType() == 4) {
                // For host type 4 the int is narrowed by a cast that keeps only the low 16 bits,
                // e.g. 70000 becomes 4464.
                ret = new Short((short) ((IntCounter) cntr).getValue());
              } else {
                ret = new Integer(((IntCounter) cntr).getValue());
              }
            } else if (cntr instanceof LongCounter) {
              ret = new Long(((LongCounter) cntr).getValue());
            } else if (cntr instanceof StringCounter) {
              ret = cntr.toString();
            } else if (cntr instanceof TODCounter) {
              // The converted TOD value is flagged as a timestamp only for host type 7.
              ret = UtilityCollection.convertTODToTimeData(((TODCounter) cntr).getValue());
              ((TimeData) ret).setTimeStamp(((TODCounter) cntr).getHostType() == 7);
            } else {
              // not a known type
              TraceRouter.println(TraceRouter.CONTROLLER,
                                  TraceRouter.ERROR,
                                  "Counter " + variableName + " is of incompatible type.");    //$NON-NLS-1$ //$NON-NLS-2$
            }
          } else {
            ret = cntr.toString();
          }
        } else {
          TraceRouter.println(TraceRouter.CONTROLLER,
                              TraceRouter.ERROR,
                              "Counter " + variableName + " is not found in data.");    //$NON-NLS-1$ //$NON-NLS-2$
        }
      } else {
        // if current raw data not available, we can't resolve anything here.
        TraceRouter.println(TraceRouter.CONTROLLER,
                            TraceRouter.ERROR,
                            "Try to resolve counter " + variableName + " w/o any counter table!");    //$NON-NLS-1$ //$NON-NLS-2$
      }
      return ret;
    }
    
    /**
     * Try to calculate an expression against given raw data.
     * @param eval The expression evaluator to be used for calculation.
     * @param rawData The raw data to be used.
     * @return The result of the expression evaluation; a counter containing the original expression
     *         if the evaluation is not possible.
     */
    public Counter calculateExpression(Evaluator eval, CounterTable rawData) {
      Counter ret = null;
      // The bridge keeps the raw data of the last call in a field and installs itself as the
      // evaluator's variable factory on every call, so evaluations through one DataSetter must not
      // overlap.
      m_currentRawData = rawData;
      eval.setVariableFactory(this);
      // Any Throwable from the evaluation is traced and swallowed, so one bad expression does not
      // stop the page refresh.
      try {
        ret = eval.evaluateAsCounter();
      } catch (Throwable thr) {
        TraceRouter.println(TraceRouter.CONTROLLER,
                            TraceRouter.ERROR,
                            "Exception, resolving expression " + eval.getExpression() + " within DataSetter:"); //$NON-NLS-1$ //$NON-NLS-2$
        TraceRouter.printStackTrace(TraceRouter.CONTROLLER,
                                    TraceRouter.ERROR,
                                    thr);
      }
      // This method never returns null. A failed or null evaluation yields a string counter
      // holding the expression text, and that text is what the cell then shows.
      if (ret == null) {
        // create a counter of unknown type containing the original expression
        // to indicate the unsuccessfully calculated value.
        ret = new StringCounter(eval.getExpression(),
                                0,
                                (short) 195,
                                "",
                                3);
      }
      return ret;
    }
  }
  
  // the single instance used.
  private ExpressionDataBridge dataBridge = null;
  
  // exception data for the counter values.
  // this HashMap contains all exceptions that have to be considered.
  // actually this is a <code>HashMap</code> containing (<i>counter_name</i>, <code>ArrayList</code>) tupels
  // as entries.
  // the ArrayList contains several <code>HashMap</code>s describing a single exception:
  // "STARTTIME", "TIMESTAMP", "VALUE", "MAXMINVALUE", "WARNINGVALUE", "ERRORVALUE".
  // Can be <code>null</code>, if exception data is not used.
  private HashMap exceptionData = null;

  /**
   * The NLS enabled resource bundle.     
   */

  private static ResourceBundle resNLSB1 =
    ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");             //$NON-NLS-1$

  /**
   * This is the constructor. The following parameters are initialized:<br>
   * <ul>
   * <li><code>firstRepeatingBlock</code>
   * <li><code>summaryRepetition</code>
   * <li><code>blankToNP</code>
   * </ul>
   * @param firstRepeatingBlock The first repeating block of the current report.
   * @param summaryRepetition Are there summary repetitions?
   */

  public DataSetter (String firstRepeatingBlock,
                     boolean  summaryRepetition) {

    this.firstRepeatingBlock = firstRepeatingBlock;
    this.summaryRepetition = summaryRepetition;
    // Blank values are shown as they are until setBlankToNP is called.
    this.blankToNP = false;
    
    // Cache of referenced member tables keyed by reference step key, filled in getReferencedData.
    this.referencedDataCache = new HashMap(16); // a short cache for referenced data
    
  } // DataSetter


  /**
   * Clears the data found in the labels and tables on the Holistic Page. If the
   * <code>Callarea</code> is found, the values or objects to be deleted are determined
   * from the method <code>clearCallAreaValues()</code> of the
   * <code>CounterCalculator</code> instance variable.
   * @param page A <code>Container</code> instance representing the
   *             Holistic Page.
   */

  private void clearValues(Container page) {

    Component aComp;
    CounterValue cv;

    // Only direct children of the page are cleared. Tables lose all rows, and counter values get
    // blank text (or "N/P CTRL") and no icon.
    for(int r = 0; r < page.getComponentCount(); r++) {

      aComp = page.getComponent(r);

      // Call areas are cleared only when a counter calculator is set.
      if (aComp instanceof CallArea                   &&
               counterCalculator != null) {

        if (counterCalculator instanceof CounterCalculatorDataExtension) {
        	((CounterCalculatorDataExtension) counterCalculator).setDrillDownConditions(drillDownConditions);
        }

        counterCalculator.clearCallAreaValues(((CallArea) aComp).getSpecialLayout(),
                                              aComp.getName());
      }

      if (aComp instanceof CounterValue) {

        cv = (CounterValue) aComp;

        if (developmentMode) {
          cv.setData("N/P CTRL"); //$NON-NLS-1$
        }
        else {
          cv.setData("");
        }
        
        // remove any exception flagging
        cv.setIconInformation(0, null);
        
      } /* endif */

      if (aComp instanceof Table) {

        ((Table) aComp).removeAllRows();
      } /* endif */
    } /* endfor */       
  } /* clearValues */


  /**
   * Gets the values for all rows of the given repetition.
   * @param guiTable The <CODE>Table</CODE> instance for which all rows must be found.
   * @param counterTab A <code>CounterTable</code> instance
   *                containing all monitoring data of the Holistic
   *                Page; used for locked data only. May be <code>null</code>.
   * @param counter The repeating block holding the rows. May be <code>null</code>.
   * @return All data for all rows of the given repetition.
   */

  private Vector getAllTableRows(Table        guiTable,
                                 CounterTable counterTab,   // necessary for locked threads only
                                 Counter      counter) {   

    CounterTable tableRow = null;
    Vector allTableRows = null;     
    Enumeration enumRows = null;
    allTableRows = new Vector(); 
    
    // Without a repeating block (counter null) no rows are built, locked-data merging and
    // server-side calculation are skipped, and only the default-row logic runs. A non-null counter
    // must be a RepeatingBlock.
    if (counter != null) {
      // If the table has join paths, the block is replaced by its join against referencedDataRoot
      // before the rows are read.
      if (guiTable.getAllJoinPaths() != null) {
        counter = ControllerTools.join(guiTable, (RepeatingBlock) counter, referencedDataRoot);
      } /* endif */
      enumRows = ((RepeatingBlock) counter).elements();
    }

    while (enumRows != null && enumRows.hasMoreElements()) {

      tableRow = (CounterTable) (enumRows.nextElement());

      if (tableRow != null) {
      	
      	Hashtable result = tableRow.getAsHashtable();
      	
      	// add any calculation results now
      	Iterator expIt = guiTable.getAllExpressions();
      	
      	// Each table expression is evaluated against this row and stored under "=data:" plus the
      	// expression text. A failure in one expression is traced and the remaining expressions
      	// still run.
      	while (expIt.hasNext()) {
      		try {
      			Evaluator eval = (Evaluator) expIt.next();
      			Counter cnt = calculateExpression(eval, tableRow);
      			if (cnt != null) {
      				result.put("=data:" + eval.getExpression(), cnt);
      			}
      		} catch (Throwable thr) {
      			TraceRouter.printStackTrace(TraceRouter.CONTROLLER,
      					                        TraceRouter.ERROR,
      					                        thr);
      		}
      	}
      	
        allTableRows.addElement(result);
      }
    }

    // The locked-data merge needs the full host table. setDataSubwindow passes null here, so the
    // merge happens only in member views with lockedData set.
    if (counterTab != null                    && 
        enumRows != null                      &&      //if a reference is there, enumRows can be null
        lockedData) {

      allTableRows = getLockedData(guiTable.getNode(), allTableRows, counterTab);
    }

    // For a calculated table the calculator replaces the rows. It receives the drill-down
    // conditions first, and counterCalculator must be set.
    if (enumRows != null                      &&  //if a reference is there, enumRows can be null
        guiTable.isWSCalculated()) {

			if (counterCalculator instanceof CounterCalculatorDataExtension) {
				((CounterCalculatorDataExtension) counterCalculator).setDrillDownConditions(drillDownConditions);
			} /* endif */
			allTableRows = counterCalculator.calculateCounter(guiTable.getName(), allTableRows);
    }

    // Defaults are applied last, so cells still missing after merging and calculation get a
    // placeholder, and an empty result becomes a single N/P row.
    allTableRows = getDefaultData(guiTable, allTableRows);

    return allTableRows;
  } /* getAllTableRows */


  /**
   * Gets the value of a <code>Counter</code> instance. 
   * @param counter A <code>Counter</code> instance whose value is sought.
   * @return The value of the given counter as a <code>String</code>.
   */

  private String getCounterValue(Counter counter) {

    String counterValue;

    // The value is trimmed, e.g. "  12 " gives "12". A blank value becomes "N/P" only when
    // blankToNP is set. The counter must not be null.
    if (blankToNP &&
        counter.toString().trim().length() == 0) {

      counterValue = "N/P"; //$NON-NLS-1$
    }
    else {

      counterValue = counter.toString().trim();
    } /* endif */

    return counterValue;
  } /* getCounterValue */

	/**
	 * Insert the cells which are not filled with data in the case where all rows of the aimed 
	 * repetition have been calculated by the CounterCalculator.<br>
	 * In the table model a row is valued with the default value for each counter symbol name.
	 * @param table(in). CURSOR instance concerned.
	 * @param allTableRows(in). Data of all rows of a repetition.
	 * @return All table rows with default values for the cells which are not filled with data.
	 */ 
		private Vector getDefaultData(Table table, Vector allTableRows) {
			SimpleTableModel sTableModel;
			Vector buffer;
			Hashtable dataRow, allColNames;

			// An empty list is answered with one row of placeholders instead.
			if (allTableRows.isEmpty()) {
				return getDefaultDataRow(table,allTableRows);
			}
				
			sTableModel = (SimpleTableModel) table.getTable().getModel();
					
			// Only a CounterTableModel gets defaults; for other models the rows are returned
			// unchanged. The row hashtables are filled in place, so the new vector holds the same
			// objects.
			if (sTableModel instanceof CounterTableModel) {
				allColNames = ((CounterTableModel) sTableModel).getHashColumnName();
				buffer = new Vector(allTableRows.size());

				for (int i = 0; i < allTableRows.size(); i++) {
					// A fresh iterator is needed for each row because the previous one is
					// exhausted. Here the column names are the keys of getHashColumnName, while
					// the empty-table case uses the values of getHashSymbname.
					Iterator allSymbNames = allColNames.keySet().iterator();
					dataRow = getDefaultData(allSymbNames, (Hashtable) allTableRows.elementAt(i));
					buffer.addElement(dataRow);
				}      
				allTableRows = buffer;				
			}	
			return allTableRows;					  		  
		}//getDefaultData

		/**
		* Insert the cells which are not filled with data.
		* In the hashTable of a counter symbol name a cell is filled with the default value, if
		* there is no data for this cell.
		* @param allSymbnames(in). Counter symbol names.
		* @param aTableRow(in). Row of the repetition.
		* @return All the cells needing at least a default_value.
		**/
		private Hashtable getDefaultData( Iterator allSymbnames, Hashtable aTableRow) {
			StringCounter aStringCounter; 
			String aSymbname;
			  
			while(allSymbnames != null && allSymbnames.hasNext()) {
				aSymbname = (String) allSymbnames.next();
				// A missing cell gets a placeholder counter: "N/P CTRL" with attribute 64 in
				// development mode, otherwise "N/P" with attribute 215.
				if (!(aTableRow.containsKey(aSymbname))) {
					if (developmentMode) {
						aStringCounter = new StringCounter(aSymbname, 0, (short) 64,"N/P CTRL", 2);
					}
					else {
						aStringCounter = new StringCounter(aSymbname, 0, (short) 215,"N/P", 2);
					}
					aTableRow.put(aSymbname,aStringCounter);					
					continue;
				}
				//  If the option blankToNP was set, the blank 
				//  values are replaced by N/P.
				if (blankToNP) {					
					// With blankToNP, a cell whose trimmed text is empty gets the same
					// placeholder. A cell already reading "N/P" is replaced as well, with the same
					// visible result.
					Counter counter = (Counter) aTableRow.get(aSymbname);
					if (getCounterValue(counter).equals("N/P")) {
						if (developmentMode) {
							aStringCounter = new StringCounter(aSymbname, 0, (short) 64,"N/P CTRL", 2);
						}
						else {
							aStringCounter = new StringCounter(aSymbname, 0, (short) 215,"N/P", 2);
						}
						aTableRow.put(aSymbname,aStringCounter); 
				  }
				}
			}
			return aTableRow;
		}//getDefaultData
		
		/**
		* Insert in a vector a row filled with default values. Used in case there is no data for 
		* the current repetition. 
		* @param table(in). CURSOR instance for which all rows must be found.
		* @param allTableRows(in). Data of all rows of a repetition.
		* @return A row filled with data defaults.
		*/ 
		private Vector getDefaultDataRow(Table table, Vector allTableRows) {
			SimpleTableModel sTableModel;
			StringCounter defaultData;
			Hashtable allSymbnames, dataRow;
			String aSymbname;

			if (allTableRows.isEmpty()) {
				sTableModel = (SimpleTableModel) table.getTable().getModel();
				if (sTableModel instanceof CounterTableModel) {
					allSymbnames = ((CounterTableModel) sTableModel).getHashSymbname();
					dataRow = new Hashtable(allSymbnames.size());
					Enumeration allKeys = allSymbnames.keys();
					while (allKeys.hasMoreElements()) {
						aSymbname = (String) allSymbnames.get(allKeys.nextElement());
						if (developmentMode) {
							defaultData = new StringCounter(aSymbname, 0, (short) 64,"N/P CTRL",2);
						}
						else {
							defaultData = new StringCounter(aSymbname, 0, (short) 215,"N/P",2);
						}
						dataRow.put(aSymbname, defaultData);
					}
					allTableRows.addElement(dataRow);
				}
			}
			return allTableRows;
		}// getDefaultDataRow
		
	/**
	 * Merge the threads with the locked resources.
	 * @param tableNode(in). The node of the repetition.
	 * @param lockedThreads(in). The rows of the locked threads.
	 * @param counterTab(in). Contains all data received from the host for the current resource monitor 
	 * @return All rows which merge the threads with the locked resources, or the given threads
	 *         if no merge is possible.
	 */
	 private Vector getLockedData(Node tableNode, 
                                Vector lockedThreads, 
                                CounterTable counterTab) {                                          
	 
     Vector allLockedResources = getLockedResources(tableNode, counterTab);
     
     if (allLockedResources == null) {
       return lockedThreads;                                        // no locked resources, use the thread result
     }
     
     // Threads are indexed by their trimmed QW0148AC value. A later thread with the same value
     // replaces an earlier one, and threads without the counter cannot be joined.
     Vector save = new Vector(15, 15);
     Hashtable mergeThreads = new Hashtable(10);
     
     // index the threads by their thread key
     for (int k = 0; k < lockedThreads.size(); k++) {
       Hashtable thread = (Hashtable) lockedThreads.elementAt(k);
       Counter counter = (Counter) thread.get("QW0148AC");
       if (counter != null) {
         mergeThreads.put(counter.toString().trim(), thread);
       }
     }
     
     // join each locked resource with its thread
     for (int i = 0; i < allLockedResources.size(); i++) {
       // Each resource is joined to the thread whose key equals its trimmed T3ACE value; resources
       // with no matching thread are dropped. Example: threads A and B with resources A, A and C
       // give two merged rows, both using thread A.
       Hashtable lockedResource = (Hashtable) allLockedResources.elementAt(i);
       Counter counter = (Counter) lockedResource.get("T3ACE");
       if (counter != null) {
         Hashtable thread = (Hashtable) mergeThreads.get(counter.toString().trim());
         if (thread != null) {
           save.addElement(ControllerTools.merge(lockedResource, thread));
         }
       }
     }
     
     // If nothing could be joined, the plain thread rows are kept rather than an empty table.
     if (save.size() == 0) {
       allLockedResources = lockedThreads;
     } else {
       allLockedResources = save;
     }
       
		 return allLockedResources;				
	  } // end of method getLockedData

	/**
	 * Find the locked resources of the current repetition.
	 * At minute the hard coding is used for the locked data report.
	 * @param tableNode(in). Is the node of the repetition or the group
	 * @param counterTab(in). Contains all data received from the host for the current resource monitor
	 * @return All rows which merge the outer with the inner repetition, or <code>null</code> if there are none.
	 */
	 private Vector getLockedResources(Node tableNode, CounterTable counterTab) {
	 
     // The repetition names are fixed, so this method only serves data laid out as REPTHLCK rows
     // that contain REPLOTHR rows.
     String outerRepName = "REPTHLCK";
     String innerRepName = "REPLOTHR";
     
		 Enumeration outerRepElements = null, innerRepElements = null;
		 CounterTable outerCounterTab = null, innerCounterTab = null;
		 Vector allLockedResources = new Vector(15, 15);               
    
     Counter counter = counterTab.getCounterWithName(outerRepName);
     
     // Returns null when the host data lacks REPTHLCK. Both REPTHLCK and REPLOTHR must be
     // repeating blocks.
     if (counter == null) {
       return null; // key in data from host was not found
     }
    
		 outerRepElements = ((RepeatingBlock)counter).elements();
		 
		 while (outerRepElements != null && outerRepElements.hasMoreElements()) {
			 outerCounterTab = (CounterTable)outerRepElements.nextElement();
			 if (outerCounterTab == null) {
         continue;
       }
       
       counter = outerCounterTab.getCounterWithName(innerRepName);	
       if (counter != null) {       
         innerRepElements = ((RepeatingBlock)counter).elements();
         while (innerRepElements != null && innerRepElements.hasMoreElements()) {
           innerCounterTab = (CounterTable) innerRepElements.nextElement();
           
           if (innerCounterTab == null) {
             continue;                                                          
           }
      
            // Every inner row is merged with the values of its outer row, flattening the two
            // levels. Example: outer rows with 3 and 0 inner rows give 3 result rows.
            allLockedResources.addElement(ControllerTools.merge(outerCounterTab.getAsHashtable(), 
                                                                innerCounterTab.getAsHashtable()));

         }// while  (inner rep)
       }// if
		 } // while

      
     // An empty result is turned into null, which getLockedData treats as "keep the thread rows".
     if (outerRepElements == null || allLockedResources.size() == 0) {
       allLockedResources = null;
     }      
      
		 return allLockedResources;				
	} //getLockedResources
	
	/**
	 * Find the data for a repetition which was not repetitive even in the case the group view.
	 * @param table(in). The Table element contains data to draw the cursor.
	 * @param counterTab(in). Counter table for a repetition. 
	 * @return The row which will be displayed in a nonrepetitive cursor.
	 */
	private Vector getMemberValuesNonRepetitive(Table table, CounterTable counterTab) {
		Vector tableColumn = new Vector();          // is the column of the DSG containing the values for one member
		Vector counterAttributes = null;
    
		String   memberName = null;
		Counter  counter    = null;
    Boolean  counterWSCalculated = null;
    
    String dsgMemberKey = table.getDSGMemberKey(); //dsgMemberKey is set in the XML file
     
    if (dsgMemberKey != null) {
      counter    = counterTab.getCounterWithName(dsgMemberKey); 
    }
    
		if (counter != null) {
			memberName = getCounterValue(counter);
		} else {
      if (developmentMode) {
        memberName = "N/P CTRL"; //$NON-NLS-1$
      } else {
			  memberName = "N/P"; //$NON-NLS-1$
      }
		}
		
    // The first entry of the column is the member name taken from dsgMemberKey, or N/P when the
    // key or its counter is missing. The remaining entries follow counterAttributes in order.
    tableColumn.addElement(memberName);  // the value of the dsgMemberKey is the first row element    
    
    counterAttributes = table.getCounterAttributes();
    
    if (counterAttributes != null) {
      // counterAttributes is a flat list of pairs (symbol name, Boolean calculated flag), hence
      // the step of 2, so it must have an even length.
      for (int i = 0; i < counterAttributes.size(); i=i+2) {                // populate columns 2..n with values of the fields in counterAttributes
        String symbname = (String) counterAttributes.elementAt(i);                          
         
				// In a calculated table, flagged symbols come from the calculator keyed by the
				// displayed member name, which may itself be "N/P", and unflagged ones come from
				// the member table. Expressions with the "=data" prefix are evaluated only in
				// tables that are not calculated.
				if (table.isWSCalculated()) {
					counterWSCalculated = (Boolean) counterAttributes.elementAt(i + 1);      
					if (counterWSCalculated.booleanValue()) {
						if (counterCalculator instanceof CounterCalculatorDataExtension) {
							((CounterCalculatorDataExtension) counterCalculator).setDrillDownConditions(drillDownConditions);
						} /* endif */                            

						counter = counterCalculator.calculateCounter(symbname, memberName);
					} else {
						counter = counterTab.getCounterWithName(symbname);                   
					} // if
				} else {
					if (symbname.startsWith("=data")) {
						try {
							Evaluator eval = table.getEvaluator(symbname);
							if (eval != null) {								
								counter = calculateExpression(eval, counterTab);
							}
						} catch (Throwable thr) {
							TraceRouter.printStackTrace(131072,
							                            thr);
						}
					} else {
						// get value normally
						counter = counterTab.getCounterWithName(symbname);
					}
				}
        if (counter != null) {
        	tableColumn.addElement(getCounterValue(counter));
        } else {
          if (developmentMode) {
            tableColumn.addElement("N/P CTRL"); //$NON-NLS-1$
          } else {
				    tableColumn.addElement("N/P"); //$NON-NLS-1$
          }
        }
      } /* end for */
    } /* end if (counterAttributes != null) */
		return tableColumn;
	}// getMemberValuesNonRepetitive
	
	/**
	 * Find the data for a repetition in the case of a group view with a repetitive cursor. 
	 * @param table(in). The Table element contains all data to draw the cursor.
	 * @param allMembers(in). Vector object containing one data row (Hashtable) per group view row.
	 * @param dsgCounter(in). The counter (or expression) to be displayed in the cells.
	 * @return The values which will be displayed in the repetitive cursor.
	 */ 
	 private Vector getMemberValuesRepetitive(Table table, Vector allMembers, String dsgCounter) {

		Counter   counter = null;                       // is a counter in the repetition row
		Hashtable allValuesOfMember = null;             // allValuesOfMember is one row of the repetition containing the columns values
		Hashtable aColumnValue = null;                  // defines different values from one column
		Vector descriptionColumn = new Vector();        // gives name of the columns from the repetition
		Vector allTableColumns = new Vector();          // gives data values of the different columns from the repetition
		String  aKey = null;                            // a key in the row of the repetition
		String  dataValueToDisplay = null;              // defines the value to be displayed in a cell.
    String  memberName = null;

		// The header list is the union of the row keys of all members, sorted. "nameOfDSGMember"
		// is left out because it maps to a Counter rather than a row table, and the Hashtable cast
		// at lookup would fail on it.
		Iterator i = allMembers.iterator();
		while (i.hasNext()) {
			allValuesOfMember = (Hashtable) i.next();   
			Iterator j = allValuesOfMember.keySet().iterator();
			while (j.hasNext()){     
				aKey = (String) j.next();
				if (!(aKey.equals("nameOfDSGMember")) && !(descriptionColumn.contains(aKey))) {
					descriptionColumn.add(aKey);
				}
			} // while
		} // while

		Collections.sort(descriptionColumn);
		// Result layout: element 0 is the sorted header list, followed by one vector per member
		// holding the member name and then one value per header. Example: members with row keys
		// {b, a} and {c} give the header [a, b, c], and the second member's column is [name, N/P,
		// N/P, value of c].
		allTableColumns.addElement(descriptionColumn);
		
		for (int i1 = 0; i1 < allMembers.size(); i1++) {  // gets different values for each column in the repetition
      Vector tableColumn = new Vector();
      memberName = null;
      
			allValuesOfMember = (Hashtable) allMembers.elementAt(i1);
			counter = (Counter) allValuesOfMember.get("nameOfDSGMember");
			if (counter != null) {
				memberName = getCounterValue(counter);
			} else {
        if (developmentMode) {
          memberName = "N/P CTRL";
        } else {
				  memberName = "N/P";
        }
			}
			tableColumn.addElement(memberName);
			
			// Each cell starts as the placeholder and keeps it when the member has no row for that
			// key or no counter is found.
			for (int k = 0; k < descriptionColumn.size(); k++) { 
				if (developmentMode) {
					dataValueToDisplay = "N/P CTRL";
				} else {
					dataValueToDisplay = "N/P";
				}
				
				aColumnValue = (Hashtable) allValuesOfMember.get(descriptionColumn.elementAt(k));
				if (aColumnValue != null) {
					// if we've found anything here, get the data
					if (dsgCounter.startsWith("=data")) {
						// request could represent an expression
						try {
							// An expression is evaluated against the single row wrapped in a
							// CounterTable.
							Evaluator eval = table.getEvaluator(dsgCounter);
							CounterTable wrap = new CounterTable(aColumnValue, null, null);
							counter = calculateExpression(eval, wrap);
						} catch (Throwable thr) {
							TraceRouter.printStackTrace(131072,
							                            thr);
						}
					} else {
						// try to get value normally
						counter = (Counter) aColumnValue.get(dsgCounter);
					}
					if (counter != null) {
						dataValueToDisplay = getCounterValue(counter);
					}
				}
				// else settings are done for initial values
				tableColumn.addElement(dataValueToDisplay);
			}
			allTableColumns.addElement(tableColumn);
		} // for

		return allTableColumns;
	}// getMemberValuesRepetitive
  

	/**
	 * Looks for the first element in the component's reference path chain, 
	 * which contains the given component (by its name)
	 * All references must be valid to resolve them, otherwise <code>null</code> is returned.
	 * @param guiElement The component, which is contained in at least one reference element's list.
	 * @return The data the given Component has to be set to, or <code>null</code> if no such exists.
	 */
	private Counter getReferencedData(Component guiElement) {

		String referenceStepTarget = null;
		String referenceStepKey = null;
		CounterTable referencedData = null;                 
		int referenceDepth = 0;
		ReferenceStep referencePathRoot = null, referencePath = null;
		
		// at first look in the component, if any reference path is necessary to get the data
		if (guiElement instanceof Table) {
			referencePathRoot = ((Table) guiElement).getReferencePath();
		}
		if (guiElement instanceof CounterValue) {
			referencePathRoot = ((CounterValue) guiElement).getReferencePath();
		}
    
		// Verification if a referenceStep contains the guiElement Name
		referencePath = referencePathRoot;
		// Walks the chain until the first step naming this element. referenceDepth counts the
		// steps up to and including the match, e.g. a match at the second step gives 2, and it
		// selects the drill-down conditions used below.
		while (referencePath != null && referenceStepTarget == null) {
			if (guiElement instanceof CounterValue && ((CounterValue) guiElement).isFormulaBased()) {  //Check if the referenceStep contains the attributes of the formula
				CounterValue cvTemp = (CounterValue) guiElement;
				String[] vl = cvTemp.getFormulaEvaluator().getVariableList();
				// A formula-based value matches a step only if the step contains every variable of
				// the formula; a formula without variables matches the first step.
				boolean refFound = true;
				int i = 0;
				while (i < vl.length && refFound) {
					refFound = referencePath.containsCounter(vl[i]);
					i++;
				}      
				if (refFound) {
					referenceStepTarget = referencePath.getReferenceStepTarget();
					referenceStepKey = referencePath.getReferenceStepKey();
				}
			} else if (referencePath.containsCounter(guiElement.getName()) ||    // the referenceStep contains a counter name
					   referencePath.containsTable(guiElement.getName())) {		 // the referenceStep contains a table name
				referenceStepTarget = referencePath.getReferenceStepTarget();
				referenceStepKey = referencePath.getReferenceStepKey();
			} //else 
			referencePath = referencePath.getNextReferenceStep();  //getNextReferenceStep
			referenceDepth++;
		}
        
		if (referenceStepTarget == null) {
			// there is no reference path chain, or no reference step contains the given component
			return null; 
		}
		else {
			// Get the value from the right member and from the right group
			referencedData = (CounterTable) referencedDataCache.get(referenceStepKey);
     
			// Results are cached by step key for the life of this DataSetter, since nothing in
			// this class clears the cache. Only non-null results are cached, so a miss is
			// recomputed on every call.
			if (referencedData == null) {
				// this reference may be new (cache empty at all)					
				Vector drilldownCond = DrillDownManager.getDrillDownConditions(referencePathRoot, referenceDepth);
				referencedData = DrillDownManager.getDataForMember(drilldownCond, true, referencedDataRoot);
				if (referencedData != null) {
					referencedDataCache.put(referenceStepKey, referencedData);
				}
			}

			// if data available, return counter value of counterName from the right group/member-table
			if (referencedData != null) {

				if (((guiElement instanceof CounterValue))) {
	        CounterValue cv = (CounterValue) guiElement; 
	        if (cv.isFormulaBased()) {                         
			    return calculateExpression(cv, referencedData);
	        } else {		
				    return referencedData.getCounterWithName(guiElement.getName());
	        } /* endif */
	        
				} else {
					return referencedData.getCounterWithName(guiElement.getName());
				} /* endif */
			}
		} /* endif */

		// no referenced data available
		return null;		
	}

	/**
	 * @param newLockedData flag, indicates, if we get locked data from host or not.
	 */
	public void handleLockedData(boolean newLockedData) {
		// Read only when table rows are built for a member view.
		this.lockedData = newLockedData;
	} /* handleLockedData */
  
	/**
	 * This method now combines the functionalities from the <code>setData</code>
	 * method and the definition rules from the first <code>if</code> block
	 * regarding the enqueuing to the AWT event thread.
	 */

	public void run() {
    
		// Branch order: any subwindow data selects the subwindow path; otherwise host data selects
		// the group or member view; with neither, the page is cleared. Nothing happens without a
		// page layout. Each setFor method sets up exactly one of these cases.
		if (this.pageLayout != null) {

			if (this.subWinCTGroupView == null &&
					this.subWinCTGraphics == null  &&
					this.subWinCTMemberView == null) {

				if (this.receivedCounterTable != null) {
					if (this.groupView) {
						this.setDataGroupView(this.pageLayout,
								this.receivedCounterTable);
					} else {
						this.setDataMemberView(this.pageLayout,
								this.receivedCounterTable);
					}
				} else {
					this.clearValues(this.pageLayout);
				} /* endif */
			} /* endif */
			else {
				this.setDataSubwindow(this.pageLayout,
						this.subWinCTMemberView, // may be null
						this.subWinCTGraphics,  // may be null 
						this.subWinCTGroupView); // may be null
			} /* endif */
		} /* endif */
	} /* public void run() */


  /**
   * This method now combines the functionalities from the <code>setData</code>
   * method and the definition rules from the first <code>if</code> block
   * regarding the calls to the setData routines, but are synchronously executed
   * in the thread of the caller.
   */

  public void runSynchronously() {
                                     
    // Same decisions as run, executed on the caller's thread.
    if (this.pageLayout != null) {

      if (this.subWinCTGroupView == null &&
          this.subWinCTGraphics == null  &&
          this.subWinCTMemberView == null) {

        if (this.receivedCounterTable != null) { 
          if (this.groupView) {
            this.setDataGroupView(this.pageLayout,
                                  this.receivedCounterTable);
          } else {
            this.setDataMemberView(this.pageLayout,
                                   this.receivedCounterTable);
          } /* endif */
        } else { // (this.receivedCounterTable != null)
        this.clearValues(this.pageLayout);
        } /* endif */
                                                                              
      } /* endif */
      else {
        this.setDataSubwindow(this.pageLayout,
                              this.subWinCTMemberView, // may be null
                              this.subWinCTGraphics,  // may be null 
                              this.subWinCTGroupView); // may be null
      } /* endif */
    } /* endif */   
  } /* runSynchronously */


  /**
   * Set the counter <code>blankToNP</code> to the given Boolean value.
   * @param replaceIt Indicate whether <code>counterData</code> (empty
   *        values)replaced by N/P or not.
   */

  public void setBlankToNP(boolean replaceIt) {

    this.blankToNP = replaceIt;
  } /* setBlankToNP */


  /**
   * Sets the counter calculator used for calculated values.
   * @param counterCalculator The <code>CounterCalculator</code> instance.
   */

  public void setCounterCalculator(CounterCalculator counterCalculator) {

    this.counterCalculator = counterCalculator;
  } /* setCounterCalculator */
  
  
  /**
   * Stores the subwindow's data for any exceptions.
   * @param data The information as a map containing all exception records, keyed by counter name.
   */
  public void setPeriodicExceptionData(HashMap data) {
  	// The map is kept by reference. Null or empty disables exception flagging.
  	exceptionData = data;
  } // setPeriodicExceptionData

  /**
   * Sets the data received fom host in a group view. The data from the host are
   * the ones related to the Holistic Page called <i>Header</i>. First of all,
   * the first <code>RepeatingBlock</code> instance is retrieved. Next the
   * <code>Callarea</code> is found. The values to be inserted in and the
   * special layout to be set on the area ara determined from the method
   * <code>setCallAreaValues</code> of the <code>CounterCalculator</code>
   * instance variable. Then all <code>Table</code> instances on the Holistic Page
   * are found. For each <code>Counter</code> instance in the
   * <code>CounterTable</code> associated with  the first <code>repeating
   * block</code> found,the values of these members for the Columns are retrieved
   * and for calculated columns the actual data are calculated with the method
   * <code>calculateCounter</code> of the <code>CounterCalculator</code>
   * instance variable.
   * @param page  A <code>Container</code> instance representing the
   *             Holistic Page.
   */

  private void setDataGroupView(Container    page,
                                CounterTable allData) {

    // A page pinned to one member is shown as a member view even when a group view was requested.
    if (page instanceof PageLayout &&
        ((PageLayout) page).getFixMemberName() != null) {

      this.setDataMemberView(page,
                             allData);

      return;
    } /* endif */

    RepeatingBlock repBlock = null;
    CounterTable memberCT = null;
    Component aComp;
    Vector tableColumn = null;
    Vector allTableColumns;

    if (allData != null) {

      // The first repeating block holds one table per member. Without it nothing on the page is
      // changed.
      repBlock = (RepeatingBlock) allData.getCounterWithName(this.firstRepeatingBlock);
    } /* endif */

    if (repBlock != null) {

      for (int r = 0; r < page.getComponentCount(); r++) {

        aComp = page.getComponent(r);

        if (aComp instanceof CallArea) {

          if (this.counterCalculator instanceof CounterCalculatorDataExtension) {
           ((CounterCalculatorDataExtension) this.counterCalculator).setDrillDownConditions(this.drillDownConditions);
          } /* endif */

          // counterCalculator must be set whenever the page has a call area. It receives the
          // drill-down conditions before the values are set.
          this.counterCalculator.setCallAreaValues(((CallArea) aComp).getSpecialLayout(),
                                                   aComp.getName());
        } else { /* endif */

          // A table without a DSG counter gets one column per member from
          // getMemberValuesNonRepetitive. A table with one goes through the repetitive path
          // instead.
          if (aComp instanceof Table &&
                     ((Table) aComp).getDSGCounter() == null) {         //dsgCounter in the case counter calculation by WS
            tableColumn = null;
            allTableColumns = new Vector(20, 15);
            
            for (int i = 0; i < repBlock.length(); i++) {
              memberCT = repBlock.getTableAt(i);
            
              tableColumn =
                   getMemberValuesNonRepetitive((Table) aComp, memberCT);
              
              if (tableColumn != null) {

                allTableColumns.addElement(tableColumn);
              } /* endif */
            } /* endfor */
            
            // An empty column list leaves the table's previous content in place.
            if (allTableColumns.size() != 0) {
              ((Table) aComp).setDataGroupView(allTableColumns);
            } /* endif */
          } else { /* endif */

          	if (aComp instanceof Table &&
                ((Table) aComp).getDSGCounter() != null) {              //dsgCounter in the case of repetitive cursor

              setDataGroupViewRepetitive((Table) aComp, repBlock);
          	} /* endif */
          } /* endif */
        } /* endif instanceof CallArea */
      } /* endfor */
    } /* endif */
  } /* setDataGroupView */
  
 
	/**	 
	 * Assigns the data retrieved from the host to the repetitive 
	 * <code>Cursor</code> instances found on the Holistic Page for a Group 
     * view. The data may be given either as a <code>Vector</code> or as a
     * <code>RepeatingBlock</code> of member tables.
     * @param guiTable(i/o). The Table element contains data to draw the cursor.
     * @param allData(in). When Vector or RepetitionBlock contains the group view window.
     *		                         <br>Each element of <code> allData </code> can be viewed like a member view window.
	 */ 
	private void setDataGroupViewRepetitive(Table    guiTable,
      										Object  allData) {

		Vector repBlock = null;
		Counter counter = null;                         // is a counter in the repetition row
		CounterTable memberCT = null;
		Vector allMembers = new Vector(20, 10);         // is a vector object with one data row (Hashtable) of the repetitive cursor
		Hashtable allValuesOfMember = null;             // allValuesOfMember is one row of the repetition containing the columns values
		Hashtable aColumnValue = null;                  // defines different values from one column
		Enumeration enumColumnValues = null;            // contains the different column values from the repetition
		CounterTable columnValues = null;
		Vector allTableColumns = null;                  // gives data values of the different columns from the repetition
		Counter clusterKeyCounter = null;
		Counter nameCounter = null;

    // Rows are keyed by the first cluster key in the table's sorted order.
    String[] acks = guiTable.getAllClusterKeysSorted();                           
    String rowKey = (acks != null && acks.length > 0) ? acks[0] : null;
    String rowKeyValue = null;
		
    // A Vector must already hold CounterTable members, and a RepeatingBlock is copied into one.
    // Anything else throws IllegalArgumentException.
    if (allData instanceof Vector) {
			repBlock = (Vector) allData;
    } else {
      if (allData instanceof RepeatingBlock) {
			  repBlock = new Vector(((RepeatingBlock) allData).length());
			
  			for (int i = 0; i < ((RepeatingBlock) allData).length(); i++) {                              
  				repBlock.addElement(((RepeatingBlock) allData).getTableAt(i));
  			}
      } else {
        throw new IllegalArgumentException(
          "DataSetter.setDataGroupViewRepetitive: wrong instance for allData");                                                  
      } /* endif */
		} /* endif (allData instanceof Vector) */

		for (int i = 0; i < repBlock.size(); i++) {                          
			memberCT = (CounterTable) repBlock.elementAt(i);

      // check whether the guiTable represents a repeating Block
			counter = memberCT.getCounterWithName(guiTable.getName());

			allValuesOfMember = new Hashtable(20);

			if (counter != null) {
				enumColumnValues = ((RepeatingBlock) counter).elements();
			}

			while (enumColumnValues != null && enumColumnValues.hasMoreElements()) {

				columnValues = (CounterTable) enumColumnValues.nextElement();

				if (columnValues != null) {
	          aColumnValue = columnValues.getAsHashtable();

						counter = (Counter) aColumnValue.get(rowKey);
						if (counter != null) {
							rowKeyValue = counter.toString().trim();
						} else {
              if (developmentMode) {
                rowKeyValue = "N/P CTRL";
              } else {
							  rowKeyValue = "";
              }
						}

						// Rows are stored under their trimmed key value, so two rows of one member
						// with the same key value keep only the later one. All rows without a key
						// land under "" (or "N/P CTRL" in development mode) and collapse in the
						// same way.
						allValuesOfMember.put(rowKeyValue, aColumnValue);

						// clusterKeyCounter keeps the first key counter found across all members.
						// The model receives it only when columns were produced.
						if (counter != null & clusterKeyCounter == null) {
							clusterKeyCounter = counter;                  
						}
				} /* endif (columnValues != null) */
			} /* endwhile (enumColumnValues != null && enumColumnValues.hasMoreElements()) */

			nameCounter = memberCT.getCounterWithName(guiTable.getDSGMemberKey());

			if (nameCounter != null) {
				allValuesOfMember.put("nameOfDSGMember", nameCounter);
			}

			allMembers.addElement(allValuesOfMember);

			// Reset for the next member, since enumColumnValues is only assigned when a member
			// holds the table's block.
			enumColumnValues = null;
			nameCounter = null;
		} /* end for row into the repetition */

		allTableColumns = getMemberValuesRepetitive(guiTable, allMembers, guiTable.getDSGCounter()); 

		if (allTableColumns.size() != 0) {
			guiTable.setDataGroupView(allTableColumns);
			((DSGTableModel) (guiTable.getTable()).getModel()).setClusterKeyCounter(clusterKeyCounter);  
		}

	}// setDataGroupViewRepetitive
  

  /**
   * Sets the data retrieved from the host to the whole set of <code>Counter</code>
   * instances of a Holistic Page when the Holistic Page is called for a Member window.
   * First of all
   * the first <code>RepeatingBlock</code> instance is retrieved. If the first
   * <code>repetitive block</code> instance is not found in the
   * <code>CounterTable</code> instance received from the host or there are no
   * <code>repetitive tables</code> in the first repetitive block, the data
   * received from the host are set on the Holistic Page.<br>
   * Next the
   * <code>Callarea</code> is found. The values to be inserted in and the
   * special layout to be set on the area are determined from the method
   * <code>setCallAreaValues</code> of the <code>CounterCalculator</code>
   * instance variable. Then all <code>Table</code> instances on the Holistic Page
   * are found. For each <code>Counter</code> instance in the
   * <code>CounterTable</code> associated with  the first <code>repeating
   * block</code> found the values of these members are retrieved and for
   * calculated <code>Tables</code> or <code>Labels</code> the actual data are calculed
   * with the method <code>calculateCounter</code> of the
   * <code>CounterCalculator</code> instance variable.
   * @param page  A <code>Container</code> instance representing the
   *             Holistic Page.
   */

	private void setDataMemberView(Container    page,
			CounterTable counterTab) {

		Counter counter = null;
		Component aComp;
		CounterValue cv;
		// The graphics keep the full host table, while counterTab may be narrowed to a single
		// member below.
		CounterTable counterTableGraphics = counterTab; // Contains all data when the graphics will be displayed

		if (counterTab != null) {
			counter = counterTab.getCounterWithName(this.firstRepeatingBlock);
			// With summary repetitions, or a missing or empty first repeating block, the whole
			// host table serves as member data. Otherwise one member table is picked.
			if (!this.summaryRepetition && counter != null
					&& ((RepeatingBlock) counter).length() > 0) {

				String fixMemberName = null;
				if (page instanceof PageLayout) { //allow using for subwindows and their graphics too
					fixMemberName = ((PageLayout) page).getFixMemberName();
				} /* endif */
				
        // set index for member to use
        int index = 0;  // default: get 1st. member
				// The loop does not stop at the first match, so the last member whose valid MEMBER
				// value equals the fixed name is used. If no member matches, the first one stays
				// selected.
				if (fixMemberName != null) {
          RepeatingBlock rb = (RepeatingBlock) counter;
          for (int i = 0; i < rb.length(); i++) {
            CounterTable ct = rb.getTableAt(i);
            Counter mem = ct.getCounterWithName("MEMBER");
            if (mem != null && mem.isValid() && fixMemberName.equals(mem.getValueAsObject())) {
              index = i;
            } /* endif */
          } /* endfor */
        } /* endif */
        
        // get member
				counterTab = ((RepeatingBlock) counter).getTableAt(index);
			} /* endif */
		} /* endif */

		if (counterTab != null) {
			for (int r = 0; r < page.getComponentCount(); r++) {
				aComp = page.getComponent(r);
				if (graphicsDataManager != null) {
					if (aComp instanceof SnapshotContainer)
						graphicsDataManager.addGraphic(
								(SnapshotContainer) aComp,
								counterTab); 
					// The graphics data is set once per page, together with the first component,
					// so a page without components never sets it.
					if (r == 0)
						graphicsDataManager.setData(counterTableGraphics);
				}

				// The panel's contents are filled recursively with the member table already
				// selected. The panel itself then still runs through the checks below.
				if (aComp instanceof CollapsiblePanel) {
          // get the panel's contents            
          JScrollPane scroll_panel =
            ((CollapsiblePanel) aComp).getContentScroller();
          JPanel counter_panel =
            (JPanel) scroll_panel.getViewport().getView();
          // set the data into the panel's content             
          setDataMemberView(counter_panel,
                                         counterTab);
				}


				if (aComp instanceof CallArea) {

					if (this.counterCalculator instanceof CounterCalculatorDataExtension) {
						((CounterCalculatorDataExtension) this.counterCalculator).setDrillDownConditions(this.drillDownConditions);
					} /* endif */

					this.counterCalculator.setCallAreaValues(((CallArea) aComp).getSpecialLayout(),
							aComp.getName());
				} else { /* endif instanceof CallArea */
					if (aComp instanceof SnapshotContainer) {
						((SnapshotContainer) aComp).setDetailsData(counterTab);
					} /* endif */
					if (aComp instanceof CounterValue) {
						cv = (CounterValue) aComp;
						if (cv.isFormulaBased()) {                                //Determine the type of the CounterValue
              if (cv.getReferencePath() == null) {
                counter = calculateExpression(cv, counterTab);
              } else {
                // there is a reference path
                counter = getReferencedData(aComp);
              } /* endif */
						} else {   
							if (cv.isWSCalculated()) {
								if (counterCalculator instanceof CounterCalculatorDataExtension) {
									((CounterCalculatorDataExtension) counterCalculator).setDrillDownConditions(drillDownConditions);
								}
								counter = counterCalculator.calculateCounter(aComp.getName());
							} else {
                if (cv.getReferencePath() == null) {
                  counter = counterTab.getCounterWithName(aComp.getName());
                } else {
                  counter = getReferencedData(aComp);
                }/* endif */
							}
						} /* endif */

						if (counter != null) {
							cv.setData(getCounterValue(counter));

              // Only counters with attribute 64 look up exception flagging; any other counter
              // clears the icon.
              if (counter.getAttribute() == 64) {
                setExceptionFlagging(cv);
              } else {
                cv.setIconInformation(0, null);
              } /* endif */
						} else {
              if (developmentMode) {
                cv.setData("N/P CTRL");
              } else {
                cv.setData("N/P");
              }
            
            } /* endif counter != null */
					} else {
						// Display-only tables are left untouched. Other tables are emptied before
						// the new rows are set.
						if (aComp instanceof Table
								&& !(((Table) aComp).isDisplayOnly())) {

              if (((Table) aComp).getReferencePath() == null) {
                counter = counterTab.getCounterWithName(aComp.getName());
              } else {
                counter = getReferencedData(aComp);
              } /* endif */

              Vector allTableRows = getAllTableRows((Table) aComp, counterTab, counter);

							((Table) aComp).removeAllRows();
							((Table) aComp).setData(allTableRows);
						} /* endif for Counter */
					}
				} /* endif for CounterValue */
			} /* endfor */
		} // end if (counterTab != null)
	} /* setDataMemberView */
	
	
	/**
	 * Extracts the exception historical data into a single exception record.
	 * @param cv The counter value to be set.
	 */
	private void setExceptionFlagging(CounterValue cv) {
		int iconCode = 0;
		HashMap record = getExceptionRecord(cv);
		StringBuffer buffer;
		String iconText = null;
		
		if (record != null) {
			boolean error = isError(record);
			buffer = new StringBuffer();
			
			if (error) {
				buffer.append(resNLSB1.getString("DATASETTER_ERRORTITLE")); //NOI18N
			} else {
				buffer.append(resNLSB1.getString("DATASETTER_WARNINGTITLE")); //NOI18N
			} /* endif */
			
			// The title line always ends with this line feed, so the later setLength(length - 1)
			// never goes below zero. If the record has none of the detail values, only the title
			// text remains.
			buffer.append("\n");
			buffer.append(formatDetailsValue(record, resNLSB1.getString("DATASETTER_EXPSTART"), "STARTTIME"));
			buffer.append(formatDetailsValue(record, resNLSB1.getString("DATASETTER_EXPVALUETS"), "TIMESTAMP"));
			buffer.append(formatDetailsValue(record, resNLSB1.getString("DATASETTER_EXPVALUE"), "VALUE"));
			buffer.append(formatDetailsValue(record, resNLSB1.getString("DATASETTER_EXPMINMAX"), "MAXMINVALUE"));
			buffer.append(formatDetailsValue(record, resNLSB1.getString("DATASETTER_EXPWARNINGTH"), "WARNINGVALUE"));
			buffer.append(formatDetailsValue(record, resNLSB1.getString("DATASETTER_EXPERRORTH"), "ERRORVALUE"));
			
			// get rid of trailing line feed
			buffer.setLength(buffer.length() - 1);

			iconCode = error ? 2 : 1; // mode switch
			iconText = buffer.toString();
		} /* endif */
		
		// Icon code 2 marks an error and 1 a warning. Without a record the code stays 0 and the
		// text null, which removes any earlier flag.
		cv.setIconInformation(iconCode, iconText);
	}

	
	/**
	 * Extracts the exception record mapping to this counter value from the exception data repository.
	 * @param cv The counter value.
	 * @return The extracted exception record. May be <code>null</code>, if no matching record is found.
	 */
	private HashMap getExceptionRecord(CounterValue cv) {
		HashMap ret = null;
		// Group views and pages without exception data never get a record, so setExceptionFlagging
		// then clears the icon. Formula-based values look up their records by help identifier, all
		// others by component name.
		if (!groupView && exceptionData != null && !exceptionData.isEmpty()) {
      // regular details
			// get all records for this counter
			ArrayList logRecords = (ArrayList) exceptionData.get(cv.isFormulaBased() ? cv.getHelpIdentifier() : cv.getName());
			Hashtable counterDataSource;       
			
			if (logRecords != null) {
				// we do have (periodic) exception information for this counter,
				// but we have to find out, which entry has to be listed
				counterDataSource = subWinCTMemberView; // if detail window, we use this data (if any)
				
				// A subwindow uses the member data set by setForSubwindow. Otherwise this uses the
				// first member table of the first repeating block, and only when summaryRepetition
				// is off and the block is not empty. A fixed member chosen in setDataMemberView
				// does not affect this choice.
				if (counterDataSource == null && receivedCounterTable != null) {
					// if main member details, use data from member table
					Counter counter = receivedCounterTable.getCounterWithName(firstRepeatingBlock);
					if (!summaryRepetition && counter != null && ((RepeatingBlock) counter).length()
							 > 0) {

						counterDataSource = ((RepeatingBlock) counter).getTableAt(0).getAsHashtable();
					} /* endif */
				} /* endif */
         
				if (counterDataSource != null) {
					// now we search for a matching record
					Element valueElement = cv.getNode();
					// Walks up from the value's XML node to the element that holds the key
					// mapping. A PMCluster ends the walk only if it is a repetition. Any other
					// element ends it only if it is a PMDetail with an exceptiondatakey0
					// attribute. If no such element is found, valueElement ends up null and no key
					// pairs are built.
					ArrayList exceptionMappers = new ArrayList();
					
					// at first, we need to find the first key in the xml that's not a group node or loop node,
					// if there is none, we can't compare with detailed data
					while (valueElement != null                                                                    &&
								 (valueElement.getName().equalsIgnoreCase("PMCluster")
									?
									!ElementConditions.isRepetition(valueElement)
									:
									!valueElement.getName().equalsIgnoreCase("PMDetail")              ||
									// Note: nodes without the key attribute are skipped as well.
									valueElement.getAttributeValue("exceptiondatakey0") == null)) { //$NON-NLS-1$
						// while loop will skip instance layouters and data tables.
            valueElement = (Element) valueElement.getParentNode();
					}

					if (valueElement != null) {
						// Key attributes are read as exceptiondatakey0, exceptiondatakey1 and so
						// on, up to index 98, and reading stops at the first missing index, so a
						// gap hides every later pair. Each pair is {counter data key, exception
						// key}, both trimmed and upper-cased. Without a counterdatakeyN, both
						// sides use the exception key name. Example: exceptiondatakey0=" ab " with
						// no counterdatakey0 gives the pair {"AB", "AB"}.
						for (int i = 0; i < 99; i++) {
							String value = valueElement.getAttributeValue("exceptiondatakey"
																														 + i);
							if (value == null) {
								break; // no more indices. skip
							}
							String counterKey = valueElement.getAttributeValue("counterdatakey"
																																				 + i);
							if (counterKey != null) {
								exceptionMappers.add(new String[] { NLSUtilities.toUpperCase(counterKey.trim()), NLSUtilities.toUpperCase(value.trim()) });
							} else {
								// we assume, that they're identical
								value = NLSUtilities.toUpperCase(value.trim());
								exceptionMappers.add(new String[] { value, value });
							} /* endif */
						} /* endfor */
					} /* endif */
          
					if (exceptionMappers.size() > 0) {
						// map the found values
						for (Iterator i = logRecords.iterator(); i.hasNext() && ret == null;) {
							HashMap record = (HashMap) i.next();
							// A record fails only when some pair has values on both sides that
							// differ. A pair where either side is null is skipped, so a record
							// holding none of the keys matches. The first matching record in list
							// order wins.
							boolean match = true;
							for (Iterator j = exceptionMappers.iterator(); j.hasNext() && match;) {
								String[] pair = (String[]) j.next();
								Object counterKey = counterDataSource.get(pair[0]);
								// object might be contained in exception data, but could be null
								Object exceptionKey = record.get(pair[1]); // try to find key directly
								// The exception key is looked up in the record itself first, and
								// only then in its DETAILS counter table.
								if (exceptionKey == null) {
									// key not found in single record data, look into details table
									CounterTable details = (CounterTable) record.get("DETAILS");
									if (details != null) {
										exceptionKey = details.getCounterWithName(pair[1]);
									}
								} 
								if (counterKey != null && exceptionKey != null) {
									// don't check pairs that contain null, treat them as "equal"
									match = counterKey.equals(exceptionKey);
								}
							} /* endfor */
							if (match) {
								// if everything is ok, insert the record
					    	ret = record;     
							} /* endif */
						} /* endfor */
					} else if (drillDownConditions != null && drillDownConditions.size() > 0) {
						// if there's no mapping possible,
						// we try to use the last drill-down condition record to extract values from details table
						Hashtable lastDrillDownCondition = (Hashtable) drillDownConditions.get(drillDownConditions.size()
																													 - 1);
						// Without XML key pairs, only the last drill-down condition is used. A
						// record matches when every condition entry that is also present in its
						// DETAILS table has equal trimmed text. Records without DETAILS never
						// match here, and the first match wins.
						for (Iterator i = logRecords.iterator(); i.hasNext() && ret == null;) {
							HashMap record = (HashMap) i.next();
							CounterTable details = (CounterTable) record.get("DETAILS");
							if (details != null) {
								boolean match = true;
								for (Enumeration keys = lastDrillDownCondition.keys(); keys.hasMoreElements() && match;) {
									String name = (String) keys.nextElement();
									Object exceptionKey = details.getCounterWithName(name);
									if (exceptionKey != null) {
										// only if we find a value in the detail details, we can compare and match
										Object drillDownCounter = lastDrillDownCondition.get(name);
										if (drillDownCounter != null) {
											match = exceptionKey.toString().trim().equals(drillDownCounter.toString().trim());
										} /* endif */
									} /* endif */
								} /* endfor */
								if (match) {
									// if everything is ok, insert the record
									ret = record;     
								} /* endif */
							} /* endif */
						} /* endfor */
					} else if ((drillDownConditions == null || drillDownConditions.size() == 0) && logRecords.size()
																																												   == 1) {
						// if there's neither drill down conditions, nor details data, take the first record
						// this can only happen for a single entry in the list of log records
						ret = (HashMap) logRecords.get(0);
					} /* endif */     
				} else if ((drillDownConditions == null || drillDownConditions.size() == 0) && logRecords.size()
																																										 == 1) {
					// we assume, that the single returned record from log gives the right exception values
					// this can only happen for a single entry in the list of log records
					ret = (HashMap) logRecords.get(0);
				} /* endif */
			} /* endif */
		} /* endif */
		return ret;
	}


	/**
	 * Checks if the given exception record is a "problem" condition (<code>true</code>) or just a warning (<code>false</code>).
	 * @param periodicRecord The record to be analyzed.
	 * @return <code>true</code>, if the given record describes a problem; <code>false</code>, if only a warning message.
	 *         In doubt, it's a warning.
	 */
	private boolean isError(HashMap periodicRecord) {
    boolean ret = false; // default is warning
    
		// A missing ERRORLEVEL makes equalsIgnoreCase throw on null, which the catch turns into a
		// warning. Any level other than PROBLEM, compared case-insensitively, is also a warning.
		try {
			String errorlevel = (String) periodicRecord.get("ERRORLEVEL");        
			if (errorlevel.equalsIgnoreCase("WARNING")) {
				ret = false;
			} /* endif */
			if (errorlevel.equalsIgnoreCase("PROBLEM")) {
				ret = true;
			} /* endif */
		} catch (Throwable thr) {
			// in doubt, keep "warning"
		}
		return ret;
	}

	
	/**
	 * Checks if the given exception record is a "bigger than"-record ("&gt;") or a "smaller than"-record ("&lt;").
	 * @param periodicRecord The record to be analyzed.
	 * @return <code>true</code>, if the given record describes a "bigger than"-condition;
	 *         <code>false</code>, if a "smaller than" condition. Default is "smaller than".
	 */
	private boolean isGreaterMode(HashMap periodicRecord) {
    boolean ret = false; // by default, we're in "smaller than" mode
    
		// Example: warning 80 with error 90 gives "bigger than". Warning 20 with error 10, or
		// equal thresholds, gives "smaller than". A missing or non-Double threshold throws while
		// casting or unboxing, and the catch keeps the default.
		try {
			// we immediately compare warning and error threshold.
			Double warn = (Double) periodicRecord.get("WARNINGVALUE"); //$NON-NLS-1$
			Double err = (Double) periodicRecord.get("ERRORVALUE"); //$NON-NLS-1$
      
      // if the warning value is smaller than the error value, we're in "bigger than"-mode
			ret = warn < err;
		} catch (Throwable thr) {
			// keep the default mode
		} /* endtry */
		return ret;
	} // isGreaterMode
	
	
	/**
	 * Formats some exception detail data into a HTML-kind of structure.
	 * @param source The exception record that may contain values for the given key.
	 * @param header The header text to be used for a non-null value.
	 * @param key The key to be used to extract a value from the exception record.
	 * @return The formatted line, or an empty string if the record has no value for the key.
	 */
	private String formatDetailsValue(HashMap source, String header, String key) {
		StringBuffer ret = new StringBuffer();
		Object val = source.get(key);               // exception data
    
		if (val != null) {
			ret.append(header);
			ret.append(":\t");
			// Thresholds get a "&gt;" or "&lt;" from isGreaterMode, padded with &nbsp;. The line
			// format is header, ":\t", value, "\n", and a missing value yields an empty string.
			if (key.equals("WARNINGVALUE") || key.equals("ERRORVALUE")) {
				// include gt/lt comparator if warning or error threshold columns selected
				ret.append("&nbsp;");
				ret.append(isGreaterMode(source) ? "&gt;" : "&lt;");
				ret.append("&nbsp;");
			} /* endif */
			// Whole-valued doubles print as integers, so 12.0 gives "12" while 12.5 stays "12.5".
			// A value outside the int range saturates in intValue, fails the comparison and prints
			// in Double form, e.g. 3.0E9.
			if (val instanceof Double) {
				// get rid of useless digits
				double d = ((Double) val).doubleValue();
				int i = ((Double) val).intValue();
        
				if (d == (double) i) {
					ret.append(i);
				} else {
					ret.append(val);
				} /* endif */
			} else {
				ret.append(val);
			} /* endif */
			ret.append("\n");
		} /* endif */
		return ret.toString();
	}// formatDetailsValue


  /**
   * Sets the data received fom host for the subwindow.
   * @param page  A <code>Container</code> instance representing the
   *             Holistic Page.
   * @param dataSourceMemberView The member view data. May be <code>null</code>.
   * @param dataSourceGraphics The data for the graphics. May be <code>null</code>.
   * @param dataSourceGroupView The group view data. May be <code>null</code>.
   */

  private void setDataSubwindow(Container page, 
			Hashtable dataSourceMemberView,
			CounterTable dataSourceGraphics,
			Vector dataSourceGroupView) {

    Component aComp;
    CounterValue cv;
    Counter counter = null;
    
    String fixMemberName = null;
    if (page instanceof PageLayout) {
      fixMemberName = ((PageLayout) page).getFixMemberName();
    } /* endif */

    // dataSourceGroupView alternates name tables at even indexes with member tables at odd
    // indexes. With a fixed member, the member table right after the name table whose valid MEMBER
    // value equals the fixed name replaces dataSourceMemberView. With no match, index 1 (the first
    // member) is used. Example: name tables at 0 and 2 with a match at 2 use the member table at
    // 3.
    if (dataSourceGroupView != null &&
        fixMemberName != null) {  

      int indexToUse = -1;
      for (int i = 0; i < dataSourceGroupView.size(); i=i+2) {
      
        CounterTable memberName = (CounterTable) dataSourceGroupView.get(i);
        Counter name = null;
        
        name = memberName.getCounterWithName("MEMBER");
        
        if (name != null && name.isValid() &&
              fixMemberName.equals(name.getValueAsObject())) {
          indexToUse = i + 1;
          break;
        } //if
      } //for
      
      if (indexToUse == -1) {
        indexToUse = 1;           // we take the first member element in the group view
      } /* endif */

      if (indexToUse < dataSourceGroupView.size()) {
        CounterTable ct = (CounterTable) dataSourceGroupView.get(indexToUse);
        dataSourceMemberView = ct.getAsHashtable();
      } /* endif */
    } /* endif */

    for (int r = 0; r < page.getComponentCount(); r++) {

      aComp = page.getComponent(r);
      
      // A snapshot container is registered with the graphics manager only once, but its details
      // data is refreshed on every call.
      if (aComp instanceof SnapshotContainer &&
          this.graphicsDataManager != null) {
        if(this.graphicsDataManager.hasGraphics((SnapshotContainer) aComp) == false)
        	graphicsDataManager.addGraphic(
						(SnapshotContainer) aComp,
                     									dataSourceGraphics );
        ((SnapshotContainer) aComp).setDetailsData(dataSourceGraphics);
      } /* endif */
      // The recursion passes the same sources, including the member data that may already have
      // been replaced by the fixed member.
      if (aComp instanceof CollapsiblePanel) {
        // get the panel's contents            
        JScrollPane scroll_panel =
          ((CollapsiblePanel) aComp).getContentScroller();
        JPanel counter_panel =
          (JPanel) scroll_panel.getViewport().getView();
        // set the data into the panel's content             
        setDataSubwindow(counter_panel,
                                          dataSourceMemberView,
                                          dataSourceGraphics,
                                          dataSourceGroupView);
      } /* endif */

      // Call areas are handled even when there is no member data.
      if (aComp instanceof CallArea) {

        if (this.counterCalculator instanceof CounterCalculatorDataExtension) {
          ((CounterCalculatorDataExtension) this.counterCalculator).setDrillDownConditions(this.drillDownConditions);
        } /* endif */                    

        this.counterCalculator.setCallAreaValues(((CallArea) aComp).getSpecialLayout(),
                                                 aComp.getName());
      }  
      else if (aComp instanceof CounterValue &&
               dataSourceMemberView != null) {
        cv = (CounterValue) aComp;
        if (cv.isFormulaBased()) {                         
          if (cv.getReferencePath() == null) {
            counter = calculateExpression(cv, new CounterTable(dataSourceMemberView, null, null));
          } else {
            // there is a reference path
            counter = getReferencedData(aComp);
          } /* endif */
					} 
        else { 				
         if (cv.isWSCalculated()) {
						if (counterCalculator instanceof CounterCalculatorDataExtension) {
							((CounterCalculatorDataExtension) counterCalculator).setDrillDownConditions(drillDownConditions);
						}
						counter = counterCalculator.calculateCounter(aComp.getName());
         }
         else { 	
          if (cv.getReferencePath() == null) {
            counter = (Counter) dataSourceMemberView.get(aComp.getName());
          } else {
            // there is a reference path
            try {
              // This reference lookup is the only one that catches IllegalComponentStateException,
              // which is traced.
              counter = getReferencedData(aComp);
            }
            catch (IllegalComponentStateException icse) {
              counter = null;
              TraceRouter.println(TraceRouter.CONTROLLER,
                                  TraceRouter.ERROR,
                                  "Error in data setter: " + icse.getMessage()); //$NON-NLS-1$
            } /* end try/catch */
          } /* endif */
         } /* end if (WSCalculated) */				
        }  
        if (counter != null) {
          cv.setData(getCounterValue(counter));

          if (counter.getAttribute() == 64) {
            setExceptionFlagging(cv);
          } else {
            cv.setIconInformation(0, null);
          } /* endif */
        } else {
          if (developmentMode) {
            cv.setData("N/P CTRL"); //$NON-NLS-1$
          } else {
            cv.setData("N/P");
          } /* endif */
        
        } /* endif */
      } /* endif */
      else if (aComp instanceof Table                   &&
               !(((Table) aComp).isDisplayOnly())        &&
               dataSourceMemberView != null) {

				if (((Table) aComp).getReferencePath() == null) {
					counter = (Counter) dataSourceMemberView.get(aComp.getName());
				} else {
					// there is a reference path
					counter = getReferencedData(aComp);
				} /* endif */

				// In a subwindow, the calculator is asked only when no data counter was found for
				// the table.
				if (counter == null && ((Table) aComp).isWSCalculated()) {
					if (this.counterCalculator instanceof CounterCalculatorDataExtension) {
						((CounterCalculatorDataExtension) this.counterCalculator).setDrillDownConditions(this.drillDownConditions);
					} /* endif */

					counter = this.counterCalculator.calculateCounter(aComp.getName());
				} /* endif */

				// No host table is passed, so locked-data merging never happens in subwindows.
				Vector allTableRows = getAllTableRows((Table) aComp, null, counter);

				((Table) aComp).removeAllRows();
				((Table) aComp).setData(allTableRows);
				((Table) aComp).setDrillDownConditions(drillDownConditions);
      } /* endif */
      else if (fixMemberName == null &&
               aComp instanceof Table &&
               dataSourceGroupView != null &&
               ((Table) aComp).getDSGCounter() == null ) {            //dsgCounter in the case counter calculation by WS
              		 
        // Group-view tables are filled only when no fixed member is set.
        Vector tableColumn = null;
        Vector allTableColumns = new Vector(20, 15);

        for (int i = 0; i < dataSourceGroupView.size(); i=i+2) {
          CounterTable memberName = (CounterTable) dataSourceGroupView.elementAt(i);
          CounterTable memberCT = (CounterTable) dataSourceGroupView.elementAt(i + 1);
          
          Counter nameCounter = null;
          if(((Table) aComp).getDSGMemberKey() != null ) {  
            
            nameCounter = memberName.getCounterWithName(((Table) aComp).getDSGMemberKey());
          }
          // The name counter is copied into the member table so that getMemberValuesNonRepetitive
          // finds dsgMemberKey there. This changes the group-view data itself.
          if (nameCounter != null) {       
          	memberCT.setCounter(nameCounter);
          }  
          
          tableColumn = getMemberValuesNonRepetitive((Table) aComp, memberCT);

          if (tableColumn != null) {
            allTableColumns.addElement(tableColumn);
          } /* endif */
        } /* endfor */

        if (allTableColumns.size() != 0) {
          ((Table) aComp).setDataGroupView(allTableColumns);
        } /* endif */
      } /* endif (aComp instanceof Table) */
      else if (fixMemberName == null &&                                                   
               aComp instanceof Table &&
               dataSourceGroupView != null &&
               ((Table) aComp).getDSGCounter() != null) {            //dsgCounter in the case of repetitive cursor  
        
        Vector allTableColumns = new Vector(20, 15);

        for (int i = 0; i < dataSourceGroupView.size(); i=i+2) {
          CounterTable memberName = (CounterTable) dataSourceGroupView.elementAt(i);
          CounterTable memberCT = (CounterTable) dataSourceGroupView.elementAt(i + 1);  
          
          Counter nameCounter = memberName.getCounterWithName(((Table) aComp).getDSGMemberKey());
          if (nameCounter != null) {
            memberCT.setCounter(nameCounter);
          }
           
          // The repetitive cursor receives the member tables, with their names added, as a Vector
          // for setDataGroupViewRepetitive.
          allTableColumns.addElement(memberCT);
        }      
        setDataGroupViewRepetitive((Table) aComp, allTableColumns);
        
        ((Table) aComp).setDrillDownConditions(drillDownConditions);
      } /* endif */
    } /* endfor */
  } /* setDataSubwindow */


  /**
   * Sets the indication for development mode, in which the
   * <i>N/P&nbsp;CTRL</i> message is displayed in a cell in case
   * specific conditions are not met.
   * @param devMode The mode. <code>true</code> means development mode.
   */

  public void setDevelopmentMode(boolean devMode) {

    this.developmentMode = devMode;
  } /* setDevelopmentMode */


	public void setDrillDownConditions(Vector drillDownConditions) {
		// Read by setForSubwindow, passed to the calculator before each calculation, and used in
		// exception-record matching, where only the last entry counts.
		this.drillDownConditions = drillDownConditions;
  } /* setDrillDownConditions */

  
  /**
   * Sets up the data setter for clearing the page layout.
   * @param pageLayout The <code>Container</code> to be used.
   */

  public void setForClearValues(Container pageLayout) {
  	
    this.groupView = false;
    this.pageLayout = pageLayout;
    this.receivedCounterTable = null;
    this.subWinCTGroupView = null;
    this.subWinCTGraphics = null;
    this.subWinCTMemberView = null;
  } /* setForClearValues */

  /**
   * Prepares the data setter for setting the passed data for group view.
   * @param pageLayout The <code>Container</code> to be used.
   * @param counterTableFromHost The data received from the host to be set to the layout given.
   */

  public void setForGroupView(Container pageLayout, 
			CounterTable counterTableFromHost) {

		this.groupView = true;
    this.pageLayout = pageLayout;
    this.receivedCounterTable = counterTableFromHost;
    this.subWinCTGroupView = null;
    this.subWinCTGraphics = null;
    this.subWinCTMemberView = null;
  } /* setForGroupView */


  /**
   * Prepares the data setter for setting the passed data for member view.
   * @param pageLayout The <code>Container</code> to be used.
   * @param counterTableFromHost The data received from the host to be set to the layout given.
   */

  public void setForMemberView(Container pageLayout, 
			CounterTable counterTableFromHost) {

		this.groupView = false;
    this.pageLayout = pageLayout;
    this.receivedCounterTable = counterTableFromHost;
		this.subWinCTGroupView = null;
    this.subWinCTGraphics = null;
    this.subWinCTMemberView = null;
  } /* setForMemberView */


  /**
   * Prepares the data setter for setting the passed data for the subwindow.
	 * <br> Depends on the boolean groupView, it sets member values or group values.
   * @param pageLayout The <code>Container</code> to be used.
   * @param counterTableFromHost The data received from the host to be set to the layout given.
   * @param groupView Is the layout for a group view page or not?
   */

  public void setForSubwindow(Container pageLayout, 
			CounterTable counterTableFromHost,
			boolean groupView) {
                         
    // This reads the drill-down conditions, so setDrillDownConditions must be called first.
    if(groupView){
      this.subWinCTMemberView = null;                      
      
			Vector drillDownData = DrillDownManager.getDataForGroup(this.drillDownConditions, counterTableFromHost);
      if (drillDownData != null) {  // this *may* be null
				this.subWinCTGroupView = drillDownData;
      } else { /* endif */
        // An empty vector instead of null keeps run on the subwindow path.
        this.subWinCTGroupView = new Vector(2);
			} /* endif */
       
    } else {
      this.subWinCTGroupView = null;
      
      CounterTable drillDownData = DrillDownManager.getDataForMember(this.drillDownConditions, true, counterTableFromHost);
      if (drillDownData != null) {
				this.subWinCTMemberView = drillDownData.getAsHashtable();
      } else { /* endif */
        // An empty table likewise keeps the subwindow path, so the cells then show N/P. The
        // graphics table is built from these member values plus the host table's latest and stored
        // data.
        this.subWinCTMemberView = new Hashtable(1);
			} /* endif */
    
      // generate "cheap drilldown" graphics here.
      // ignore summarized repetition here
      this.subWinCTGraphics = new CounterTable(this.subWinCTMemberView,
                                               counterTableFromHost.getLatest(),
                                               counterTableFromHost.getStored());
    } /* endif */

    this.groupView = groupView;
    this.pageLayout = pageLayout;
    this.receivedCounterTable = null;
  } /* setForSubwindow */


  /**
   * Prepares the data setter for setting the passed data for the subwindow.
   * @param pageLayout The <code>Container</code> to be used.
   * @param counterTableMemberView The data received from the host to be set to
   *        the layout given, if a member window is to be displayed. 
   * @param counterTableGroupView The data received from the host to be set to
   *        the layout given, if a group window is to be displayed. 
   */

  public void setForSubwindow(Container pageLayout, 
			Hashtable counterTableMemberView,
			Vector counterTableGroupView) {
		// Passes no graphics data.
		this.setForSubwindow(pageLayout, counterTableMemberView, null, counterTableGroupView);
	}

  /**
   * Prepares the data setter for setting the passed data for the subwindow.
   * @param pageLayout The <code>Container</code> to be used.
   * @param counterTableMemberView The data received from the host to be set to
   *        the layout given, if a member window is to be displayed. 
   * @param counterTableGraphics The data received from the host to be set to
   *        the graphics. 
   * @param counterTableGroupView The data received from the host to be set to
   *        the layout given, if a group window is to be displayed. 
   */

  public void setForSubwindow(Container pageLayout, 
			Hashtable counterTableMemberView,
			CounterTable counterTableGraphics,
			Vector counterTableGroupView) {
    // groupView simply follows whether group data was given.
    if (counterTableGroupView != null) {
      this.groupView = true;
    } else {
      this.groupView = false;
    } /* endif */

    this.pageLayout = pageLayout;
    this.receivedCounterTable = null;
    this.subWinCTGroupView = counterTableGroupView;
    this.subWinCTGraphics = counterTableGraphics;
    this.subWinCTMemberView = counterTableMemberView;
  } /* setForSubwindow */


  /**
   * Sets the instance used for graphics.
   * @param graphicsDataManager The requested instance.
   */

  public void setGraphicsDataManager(GraphicsDataManager graphicsDataManager) {

  	this.graphicsDataManager = graphicsDataManager;
  } /* setGraphicsDataManager */
  
  
  /**
   * Sets the counter table to be used as the root of the drill-down, if the drill-down conditions
   * do require to access data referenced to another record instance.
   * @param newReferencedDataRoot The counter table to be used.
   */

  public void setReferencedDataRoot(CounterTable newReferencedDataRoot) {
    this.referencedDataRoot = newReferencedDataRoot;
  } // setReferencedDataRoot


	/**
	 * Tries to calculate an expression contained withing a CounterValue.
	 * @param value The counter value with its expression.
	 * @param rawData The data basis for the counter calculation. 
	 * @return The result of the calculation, or <code>null</code> if the given counter value is not formula based.
	 */
	private Counter calculateExpression(CounterValue value,
			CounterTable rawData) {
		Counter ret = null;
    
		// Returns null for a null or non-formula value, unlike the Evaluator overload, which
		// always returns a counter.
		if (value != null) {
			if (value.isFormulaBased()) {
				ret = calculateExpression(value.getFormulaEvaluator(), rawData);
			} /* endif */
		} /* endif */
		return ret;
	}
	
	/**
	 * Tries to calculate an expression.
	 * @param eval The expression to be evaluated.
	 * @param rawData The data to be used for expression calculation.
	 * @return The counter object with the evaluation result.
	 */
	private Counter calculateExpression(Evaluator eval,
			CounterTable rawData) {
		// One bridge is created on first use and reused by every calculation of this DataSetter.
		if (dataBridge == null) {
			dataBridge = new ExpressionDataBridge();
		}
		return dataBridge.calculateExpression(eval, rawData);
	}
} /* DataSetter */
