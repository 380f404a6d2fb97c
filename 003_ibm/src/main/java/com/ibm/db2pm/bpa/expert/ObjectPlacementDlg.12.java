package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.definitions.PageSize;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog for buffer pool object placement. It sizes each pool in proportion to its object figures
 * and shows planned against current storage; F1 opens context help.
 */
public final class ObjectPlacementDlg extends JDialog implements ResultDispatcher, KeyListener {
	
	// instance variables
	private ObjectPlacementGUIElements gui=null;
	private KeyListener keyListenerForInternalFrames = null;
	private double ratioOfVirtualToTotal = 0.0;
	private double totalVirtualPoolStorage = 0.0;
	private double totalHiperPoolStorage = 0.0;
	/**
	 * MB added to pools raised to their minimum during the latest calculateProportionals; reset at
	 * the start of each call that finds pools with objects.
	 */
	private double deltaSize = 0.0;
	private double totalStorageForBufferPools = 0.0;
	private double currentVPSizeInMBytes  = 0.0;
	private double currentHPSizeInMBytes = 0.0;
	private HashMap totalValuesForObjects = null;
	private int db2Version = -1;
	private Vector bpCharacteristicsData = null;
	/**
	 * Per-pool HashMap keyed by the pool name string; calculateProportionals writes the computed
	 * sizes into these maps.
	 */
	private HashMap bpNameToDetails = null;
	/**
	 * Order matters: index 0 is the only field scaled by ratioOfVirtualToTotal, and
	 * applicableFields follows this order.
	 */
	private static final String[] OBJECT_FIELDS_FOR_SIZE_CALCULATIONS;

	/**
	 * update the buffer pool sizing information the object placement page shows
	 */
	private void updateTotalBufferPoolStoragePlannedAndCurrent() {
		    
		// calculate and display current overall buffer pool size
		double roundedCurrentSizeInMBytes = currentVPSizeInMBytes + currentHPSizeInMBytes;
		// Rounds to two decimals: 123.456 becomes 12345.6, rounds to 12346, then 123.46. The
		// planned total is rounded in place, so the field itself keeps the rounded value.
		roundedCurrentSizeInMBytes = (Math.round(roundedCurrentSizeInMBytes * 100) / 100.0);
		totalStorageForBufferPools = Math.round(totalStorageForBufferPools * 100.0) /100.0;
		((JTextField) gui.getJComponent(34)).setText(Double.toString(roundedCurrentSizeInMBytes) + " MB"); //$NON-NLS-1$
		gui.getJComponent(34).setToolTipText(
				"<html>"+NLS.NLSB1.getString("BPA_ZOS_OBJECT_PLACEMENT_TOOLTIP_POOL_STORAGE")+"<p>"+  //$NON-NLS-1$//$NON-NLS-2$
				NLS.NLSB1.getString("BPA_ZOS_OBJECT_PLACEMENT_TOOLTIP_VIRTUAL_POOL_SIZE")+" "+  //$NON-NLS-1$//$NON-NLS-2$
				Double.toString(currentVPSizeInMBytes) +" MB<p>"+ //$NON-NLS-1$
				NLS.NLSB1.getString("BPA_ZOS_OBJECT_PLACEMENT_TOOLTIP_HIPER_POOL_SIZE")+" "+ //$NON-NLS-1$ //$NON-NLS-2$
				Double.toString(currentHPSizeInMBytes) +" MB"	//$NON-NLS-1$
				);
       // show the planned overall buffer pool size and its tooltip
       ((JTextField) gui.getJComponent(35)).setText(Double.toString(totalStorageForBufferPools) + " MB"); //$NON-NLS-1$
       // The tooltip parts show the unrounded virtual and hiper totals.
       gui.getJComponent(35).setToolTipText(
       	                "<html>"+NLS.NLSB1.getString("BPA_ZOS_OBJECT_PLACEMENT_TOOLTIP_PLANNED_HIPER_POOL_SIZE")+"<p>"+ //$NON-NLS-1$//$NON-NLS-2$
       						NLS.NLSB1.getString("BPA_ZOS_OBJECT_PLACEMENT_TOOLTIP_VIRTUAL_POOL_SIZE")+" "+ //$NON-NLS-1$ //$NON-NLS-2$
       						Double.toString(totalVirtualPoolStorage) +" MB<p>"+ //$NON-NLS-1$
       						NLS.NLSB1.getString("BPA_ZOS_OBJECT_PLACEMENT_TOOLTIP_HIPER_POOL_SIZE")+" "+ //$NON-NLS-1$ //$NON-NLS-2$
       						Double.toString(totalHiperPoolStorage) +" MB" //$NON-NLS-1$
       						);
   }
   
	/**
	 * check if value is in range
	 * @param value Object
	 * @param range Object
	 * @return boolean
	 */
	   private boolean valueInRange(Object value, Object range) {
		   // An exact "all" matches even a null value; the trimmed, case-insensitive check below
		   // only runs for non-null values.
		   if (range != null && range.toString().equals("all")) //$NON-NLS-1$
		   	return true;
		   if((value == null) || (range == null)) {
		       return false;
		   }
		   else {
		       String rangeDefinition = range.toString().trim();
		       if(rangeDefinition.equalsIgnoreCase("all")) { //$NON-NLS-1$
		           return true;
		       }
		       String objectValue = value.toString().trim(); 
		       double d = 0.0;
		       try{
		       	d = Double.parseDouble(objectValue);
		       }
		       catch(NumberFormatException ex) {
		       	// A value that does not parse as a number never matches any range other than
		       	// "all".
		       	return false;
		       }
		       double dLow = getBoundsValue(rangeDefinition,0);
		       double dHigh = getBoundsValue(rangeDefinition,1);
		       
		       // The interval includes the low bound and excludes the high one. The exception is a
		       // value of exactly 100, which also matches when the upper bound is 100, so the top
		       // bucket holds 100. Example: 80 matches bounds 80 to 100 but not 60 to 80.
		       if((d >= dLow && d < dHigh) || (d == dHigh && d == 100)) {
		       	return true;
		       } else {
		           return false;
		       }
		   }
	   }
	
	/**
	 * initialize the keyListener for the object placement windows. It controls that
	 * a keyPressed returns information about the current frame opened when the user
	 * presses F1  
	 */
	private void initKeyListenerForInternalFrames() {
		this.keyListenerForInternalFrames = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_F1) {
					if (e.getSource() instanceof Component) {
						// in case of precondition dialogs the source is a jpanel
						// and we do not have a parameter for this within the properties 
						// in case of the Wizard panels we have: 
						if (e.getSource() instanceof JPanel) {
							if (((JPanel) e.getSource()).getName() != null) {
								if (((JPanel) e.getSource()).getParent() != null) {
									// A panel whose parent class name contains "PageLayout" is a
									// wizard page, and its help id is derived from the panel name.
									if (((JPanel) e.getSource()).getParent().getClass().toString().indexOf("PageLayout")>=0 ) { //$NON-NLS-1$
										HelpFrame.getInstance().displayHelp(Utility.transformPageName(((JPanel) e.getSource()).getName(),Utility.FUNCTION_ID_OPL ));
									} else {
										// Other named panels open the general "bpa_op" help
										// through a new modal owner dialog.
										HelpFrame.getInstance().displayHelpFromModal(new JDialog(), "bpa_op"); //$NON-NLS-1$ 
									}
								} else {
									// A named panel without a parent uses its name as the help id
									// directly.
									HelpFrame.getInstance().displayHelp(((JPanel) e.getSource()).getName());
								}
							} else {
								HelpFrame.getInstance().displayHelpFromModal(new JDialog(), "bpa_op");  //$NON-NLS-1$
							}
						} else { // all other components are named in form bpa-opl-<component ID>
							HelpFrame.getInstance().displayHelp("bpa-opl-"+((Component) e.getSource()).getName());  //$NON-NLS-1$
						}
					}
				} else {
					// Keys other than F1 go to the KeyAdapter default.
					super.keyPressed(e);
				}
			}
		};
	}

   
   /* (non-Javadoc)
    * @see com.ibm.db2pm.bpa.definitions.ResultDispatcher#getOutputInformation()
    */
   public Object getOutputInformation() {
       
       // This dialog hands back no output and always returns null.
       return null;
   }

    /**
     * apply formulas specified in fields
     * @param total total storage in MB
     * @param applicableFields fields that take part in the calculation
     * @param useVPP proportionate vp size
     * @param targetColumnSizeInBytes
     * @param targetColumnSizeInPages 
     * @return sum of the calculated buffer pool sizes in MB
     */
   private double calculateProportionals(double total, boolean[] applicableFields, boolean useVPP, String targetColumnSizeInBytes, String targetColumnSizeInPages) {
        
       // sum of the sizes (MB) of all buffer pools after conversion to pages
       double currentSizeInMBytes = 0.0;
       
       if (TraceRouter.isTraceActive(16384, 3)) {
           TraceRouter.println(16384, 3, "++++++++++++++++++++++++++++++++++"); //$NON-NLS-1$
           TraceRouter.println(16384, 3, "calculateProportionals"); //$NON-NLS-1$
           TraceRouter.println(16384, 3, "++++++++++++++++++++++++++++++++++"); //$NON-NLS-1$
       }
       Object bufferPool = null;
       Object details = null;
       HashMap detailsHashMap = null;
       Object valueBP = null;
       Object valueTotal = null;
       Object object = null;
       Double doubleValue = null;
       double doubleBP = 0.0;
       double doubleTotal = 0.0;
       double totalProportionVP = 0.0;
       double term = 0.0;
       double temp = 0.0;
       int bpsWithOjects = getNumberOfBufferPoolsWithObjects();
       
       // With no pools that have objects, return 0 before averaging, which would divide by zero.
       // deltaSize then keeps the value from the previous call.
       if (bpsWithOjects == 0) {
           if (TraceRouter.isTraceActive(16384, 3))
               TraceRouter.println(16384, 3, "No bufferpools with objects found."); //$NON-NLS-1$
           return currentSizeInMBytes;
       }
       deltaSize = 0.0;
       double availableOverhead = 0.0;
       int i = 0;
       // Example: 400 MB over 4 pools gives an average of 100 MB and a minimum of 20 MB; the floor
       // below is then min(16, 20) = 16 MB.
       double averageBPSize = total / bpsWithOjects;
       double minimumSize = 0.2 * averageBPSize;
       double sizeForBufferPool = 0;
       double minimumByCommanContraint = 0.0;
       
       if (TraceRouter.isTraceActive(16384, 3)) {
           TraceRouter.println(16384, 3, "Number of bufferpools that have objects : " + bpsWithOjects); //$NON-NLS-1$
           TraceRouter.println(16384, 3, "Total storage in megabytes for all buffer pools  : " + Double.toString(totalVirtualPoolStorage)); //$NON-NLS-1$
           TraceRouter.println(16384, 3, "-> Average storage available per buffer pool (MB) : " + Double.toString(averageBPSize)); //$NON-NLS-1$
           TraceRouter.println(16384, 3, "-> Minimum storage per buffer pool (MB), 20% of average : " + Double.toString(minimumSize)); //$NON-NLS-1$
       }
       // These sums are used only for trace output.
       double[] summedValues = new double[OBJECT_FIELDS_FOR_SIZE_CALCULATIONS.length];
       // determines for all requested values the sum over all buffer pools
       for (i=0; i< summedValues.length; i++) {
           summedValues[i] = 0.0;
       }
       double sumOfAllProportionalityFactors = 0.0;
       double comparisonSize = 0.0;
       Iterator iter = bpCharacteristicsData.iterator();
       while(iter.hasNext()) {
           
           bufferPool = iter.next();
           if (TraceRouter.isTraceActive(16384, 3)) {
               TraceRouter.println(16384, 3, "--- Begin of apply formulas for buffer pool " + //$NON-NLS-1$
                       bufferPool.toString());
           }
           details = bpNameToDetails.get(bufferPool.toString());
           if (details == null) {
               if (TraceRouter.isTraceActive(16384, 3))
                   TraceRouter.println(16384, 3, "FATAL : No details available for "+ //$NON-NLS-1$
                       bufferPool.toString());
               continue;
           }
           detailsHashMap = (HashMap) details;
           totalProportionVP = 0.0;
           // applicableFields is indexed in parallel to OBJECT_FIELDS_FOR_SIZE_CALCULATIONS and
           // must be at least as long.
           for (i=0; i< OBJECT_FIELDS_FOR_SIZE_CALCULATIONS.length; i++) {
               if (applicableFields[i]) {
                   if (TraceRouter.isTraceActive(16384, 3)) {
                       TraceRouter.println(16384, 3, "DETERMINING TERM FOR " +   //$NON-NLS-1$
                               OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + " FOR BP " + //$NON-NLS-1$
                               bufferPool.toString());
                   }
                   // value for this field and buffer pool 
                   valueBP = detailsHashMap.get("calc_" + OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i]); //$NON-NLS-1$
                   if (valueBP == null) {
                       if (TraceRouter.isTraceActive(16384, 3)) {
                           TraceRouter.println(16384, 3, "calc_" + //$NON-NLS-1$
                               OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + " not found for buffer pool " + //$NON-NLS-1$
                               bufferPool.toString());
                       }
                   } else {
                       if (valueBP instanceof Double) {
                           doubleBP = ((Double) valueBP).doubleValue();
                           if (TraceRouter.isTraceActive(16384, 3)) {
                               TraceRouter.println(16384, 3, "value for field " + //$NON-NLS-1$
                                   OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + " for BP " + bufferPool.toString() + //$NON-NLS-1$
                                   " is " + Double.toString(doubleBP)); //$NON-NLS-1$
                           }
                           // total value for this field 
                           valueTotal = totalValuesForObjects.get("calc_" + OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i]); //$NON-NLS-1$
                           if (valueTotal == null) {
                               TraceRouter.println(16384, 3, "calc_" + //$NON-NLS-1$
                                       OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + " not found for " +  //$NON-NLS-1$
                                       "total values map ");  //$NON-NLS-1$
                           } else {
                               if (valueTotal instanceof Double) {
                                   doubleTotal = ((Double) valueTotal).doubleValue();
                                   TraceRouter.println(16384, 3, "total value for field " + //$NON-NLS-1$
                                           OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + " is " +   //$NON-NLS-1$
                                           Double.toString(doubleTotal)); 
                                   // term = value of the buffer pool divided by the total value
                                   if ((!Double.isNaN(doubleBP))   && 
                                       (!Double.isNaN(doubleTotal))   &&
                                       (doubleBP != 0.0) &&
                                       (doubleTotal != 0.0)) {
                                       // Example: a pool value of 30 against a total of 120 gives
                                       // a share of 0.25.
                                       term = doubleBP / doubleTotal; 
                                       // The trace sums collect the share before the virtual pool
                                       // scaling below.
                                       summedValues[i] += term;
                                       if (TraceRouter.isTraceActive(16384, 3)) {
                                           TraceRouter.println(16384, 3, "TERM UPFDATED FOR " + //$NON-NLS-1$
                                               OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + "=" + Double.toString(term) + " for buffer pool " + //$NON-NLS-1$ //$NON-NLS-2$
                                               bufferPool.toString());
                                       }
                                       // this multiplication applies only to the first field
                                       if ( (i == 0) 
                                            && useVPP) {
                                           // the term is multiplied with the ratio virtual divided by total,
                                           // where total = virtual + hiper
                                           term = term * ratioOfVirtualToTotal;
                                           if (TraceRouter.isTraceActive(16384, 3))
                                               TraceRouter.println(16384, 3, "Term multiplied with vp / (vp +hp) ="  //$NON-NLS-1$
                                                       + ratioOfVirtualToTotal); 
                                       }
                                       if (TraceRouter.isTraceActive(16384, 3)) {
                                           TraceRouter.println(16384, 3,   
                                   OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + " proportionality factor is  "  //$NON-NLS-1$
                                   + Double.toString(term) + " for buffer pool " +  //$NON-NLS-1$                    
                                   bufferPool.toString());
                                       }
                                       totalProportionVP += term;
                                       if (TraceRouter.isTraceActive(16384, 3)) {
                                           TraceRouter.println(16384, 3,   
                                   " Total proportionality factor updated to  "  //$NON-NLS-1$
                                   + Double.toString(totalProportionVP) + " for buffer pool " +  //$NON-NLS-1$                    
                                   bufferPool.toString());
                                       }
                                   }
                               } else {
                                   TraceRouter.println(16384, 3, "calc_" + //$NON-NLS-1$
                                           OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] +   
                                           " neither Double nor String for total values map");  //$NON-NLS-1$
                               } // else 
                           } // else valueTotal == null
                       } else { // value in the current Map is not a Double
                           if (TraceRouter.isTraceActive(16384, 3)) {
                               TraceRouter.println(16384, 3, "CALC_" +  //$NON-NLS-1$
                                   OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + " not a Double for buffer pool " + //$NON-NLS-1$
                                   bufferPool.toString() + " but a " + valueBP.getClass().getName());  //$NON-NLS-1$
                           }
                       } //else 
                   } // else valueBP == null
               } // if applicableFields[i]
           } // for i
           // The applied shares are averaged over a fixed divisor of 3, or 3 plus
           // ratioOfVirtualToTotal when useVPP, whatever applicableFields holds. Example without
           // useVPP: shares 0.25, 0.5 and 0.25 give a factor of 1.0 / 3 = 0.333.
           totalProportionVP = totalProportionVP / (3 + (useVPP ? (double) ratioOfVirtualToTotal : 0.0)); 
           if (TraceRouter.isTraceActive(16384, 3)) {
               TraceRouter.println(16384, 3,   
                       " Division appied. " + //$NON-NLS-1$
                       "Total proportionality factor updated to  " + Double.toString(totalProportionVP) +   //$NON-NLS-1$
                       " for buffer pool " +  bufferPool.toString());          //$NON-NLS-1$
           }
           // This sum is also used only for trace output.
           sumOfAllProportionalityFactors += totalProportionVP;
           
           // apply proportionality factor 
           
           sizeForBufferPool = totalProportionVP * total;     
           if (TraceRouter.isTraceActive(16384, 3)) {
               TraceRouter.println(16384, 3, "Size for buffer pool " +  //$NON-NLS-1$
                       bufferPool.toString() + " should be " + sizeForBufferPool +       //$NON-NLS-1$
                       " MB. (totalStotage=" + Double.toString(totalVirtualPoolStorage) +  //$NON-NLS-1$
                       ", proportionality factor = " + Double.toString(totalProportionVP) + ")"); //$NON-NLS-1$ //$NON-NLS-2$
           }
           // lower bound for the size: the smaller of 16 MB and 20% of the average size
           comparisonSize = Math.min(16.0,minimumSize);
           // Pools below the floor are raised to it, and the added MB go into deltaSize, which the
           // second pass takes back from the larger pools. Example: 10 MB against a 16 MB floor
           // adds 6 to deltaSize.
           if (sizeForBufferPool < comparisonSize) {
               deltaSize += comparisonSize - sizeForBufferPool;
               sizeForBufferPool = comparisonSize;
               if (TraceRouter.isTraceActive(16384, 3)) {
                   TraceRouter.println(16384, 3, "Since this is smaller than max(size,min(4000,0.2*avg))" +  //$NON-NLS-1$
                         " " + Double.toString(comparisonSize) + " the size for buffer pool " + bufferPool.toString() + " is adjusted"); //$NON-NLS-1$ //$NON-NLS-2$
               }
           }
           // When total is not positive, the command minimum is not applied and
           // minimumByCommanContraint stays 0 for the overhead check below.
           if (total > 0) { // if there is no storage no restrictions apply
           	  minimumByCommanContraint = getMinimumSizeForBP(bufferPool.toString());
       	   	  if (sizeForBufferPool < minimumByCommanContraint) {
       	   		  deltaSize += minimumByCommanContraint - sizeForBufferPool;
       	   		  sizeForBufferPool =  minimumByCommanContraint;
       	   	  }
           	  
           }
           // availableOverhead uses the same max(average, minimum) base as the second pass. When
           // total is positive, the reductions there then add up to deltaSize unless a pool is
           // held at its minimum.
           if (sizeForBufferPool > averageBPSize && sizeForBufferPool > minimumByCommanContraint) {
               availableOverhead += sizeForBufferPool - Math.max(averageBPSize, minimumByCommanContraint);
               if (TraceRouter.isTraceActive(16384, 3))
                   TraceRouter.println(16384, 3, "Updating global available overhead size by "
                           + Double.toString(sizeForBufferPool - averageBPSize) +
                           " to  Value=" + Double.toString(availableOverhead)); 
           }
           // The value stored under targetColumnSizeInBytes is in MB; the second pass reads it
           // back from here.
           detailsHashMap.put(targetColumnSizeInBytes, new Double(sizeForBufferPool));
           if (TraceRouter.isTraceActive(16384, 3))
               TraceRouter.println(16384, 3, "Updating details hash map. Property=calc_vp_size" +  //$NON-NLS-1$
                       " Value=" + Double.toString(sizeForBufferPool));  //$NON-NLS-1$
           if (TraceRouter.isTraceActive(16384, 3)) {
               TraceRouter.println(16384, 3, "--- End of apply formulas for buffer pool " +  //$NON-NLS-1$
                       bufferPool.toString());
           }
       } // while 
       if (TraceRouter.isTraceActive(16384, 3)) {
           for (i=0; i< summedValues.length; i++) {
               TraceRouter.println(16384, 3, "------------------------------------------------------"); //$NON-NLS-1$
               TraceRouter.println(16384, 3, "Summed value over all buffer pools for field " + //$NON-NLS-1$
               OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i]  + " = "  //$NON-NLS-1$
               + Double.toString(summedValues[i]));
               TraceRouter.println(16384, 3, "------------------------------------------------------"); //$NON-NLS-1$
           }
           TraceRouter.println(16384, 3, "Total Proportionality for all buffer pools = " + //$NON-NLS-1$
                   Double.toString(sumOfAllProportionalityFactors));
           TraceRouter.println(16384, 3, "Start of global delta Correction"); //$NON-NLS-1$
       }
       
       // apply dynamical correction of buffer pool size 
       double diff = 0.0;
       double totalDiff = 0.0;
       PageSize pageSize = null;
       long pages = 0;
       iter = bpCharacteristicsData.iterator();
       while(iter.hasNext()) {
           
           bufferPool = iter.next();
           details = bpNameToDetails.get(bufferPool.toString());
           if (details == null) {
               if (TraceRouter.isTraceActive(16384, 3))
                   TraceRouter.println(16384, 3, "No details found for bp " +  //$NON-NLS-1$
                       bufferPool.toString());
               continue;
           }
           detailsHashMap = (HashMap) details;
           // Pools skipped in the first pass have no entry here and get no size in pages either.
           object = detailsHashMap.get(targetColumnSizeInBytes);
           if (object == null) {
               if (TraceRouter.isTraceActive(16384, 3))
                   TraceRouter.println(16384, 3, "No HashMap found for bp "  //$NON-NLS-1$
                       + bufferPool.toString());
               continue;
           }
           doubleValue = (Double) object;
           temp = doubleValue.doubleValue();
           minimumByCommanContraint = getMinimumSizeForBP(bufferPool.toString());
           // Only pools above the average shrink, and only when there is both overhead to take
           // from and a delta to recover.
           if (temp > averageBPSize &&  availableOverhead > 0 && deltaSize > 0) {
               // Each pool above the average gives back part of deltaSize in proportion to its
               // excess over max(average, minimum). Example: average 100 MB, pools at 150 and 250
               // MB, availableOverhead 200, deltaSize 20: they lose 5 and 15 MB, 20 in total.
               diff = ((temp - Math.max( averageBPSize, minimumByCommanContraint)) / availableOverhead) * deltaSize;
               // dont undershoot the minimum size of this buffer pool
              	  if (temp - diff< minimumByCommanContraint) {             
   	   				// the diff would cause an undershooting -> reduce the current size to the lowest possible value
              		  diff = (temp - minimumByCommanContraint);
              	  }
               
               if (TraceRouter.isTraceActive(16384, 3)) {
                   TraceRouter.println(16384, 3, "Size (MB) of buffer pool  " +  //$NON-NLS-1$
                           bufferPool.toString() + " has been reduced from " +  //$NON-NLS-1$
                           Double.toString(temp) + " by " + Double.toString(diff) + " to " +  //$NON-NLS-1$ //$NON-NLS-2$
                           Double.toString(temp - diff));                           
               }
               temp = temp - diff;               
               totalDiff += diff;
               detailsHashMap.put(targetColumnSizeInBytes, new Double(temp));
           }
           // The page size is derived from the pool name.
           pageSize = Utility.transformBPNameToPageSize(bufferPool);
           if (TraceRouter.isTraceActive(16384, 3))
               TraceRouter.println(16384, 3, "bp " +  //$NON-NLS-1$
                       bufferPool.toString() + " has pagesize " + pageSize);  //$NON-NLS-1$
           // store the size in pages
           pages = Math.round(temp * 1024.0 / (double) pageSize.getSizeInK());
           // The page count is stored as an Integer, narrowed from long.
           detailsHashMap.put(targetColumnSizeInPages, new Integer((int) pages));
           // The returned sum uses the rounded page counts, so it can differ slightly from total.
           currentSizeInMBytes += (pages * pageSize.getSizeInK()) / 1024.0;
           if (TraceRouter.isTraceActive(16384, 3)) {
               TraceRouter.println(16384, 3, "Size (Pages) of buffer pool  " +  //$NON-NLS-1$
                       bufferPool.toString() + " has been calculated to " + Long.toString(pages));                         //$NON-NLS-1$
           }
       }
       if (TraceRouter.isTraceActive(16384, 3)) {
          TraceRouter.println(16384, 3, "Delta that should have been corrected : " + Double.toString(deltaSize)); //$NON-NLS-1$
          TraceRouter.println(16384, 3, "Delta that was corrected : " + Double.toString(totalDiff)); //$NON-NLS-1$
          TraceRouter.println(16384, 3, "End of global delta Correction"); //$NON-NLS-1$      
          TraceRouter.println(16384, 3, "End of apply formulas"); //$NON-NLS-1$
          TraceRouter.println(16384, 3, "++++++++++++++++++++++++++++++++++"); //$NON-NLS-1$
          TraceRouter.println(16384, 3, "End of apply formulas"); //$NON-NLS-1$
          TraceRouter.println(16384, 3, "++++++++++++++++++++++++++++++++++"); //$NON-NLS-1$
       }
       return currentSizeInMBytes;
   }   

   /*
    * minimum size in MB required for the given buffer pool, depending on the DB2 version
    */
   private double getMinimumSizeForBP(String bufferPoolName) {
       
   	double result = 0.0;
   	// Only DB2 version 7 gets the smaller BP0 minimum; any other value, including the initial -1,
   	// takes the else branch.
   	if (db2Version == 7) {
   		if (bufferPoolName.equalsIgnoreCase("BP0")) {              //$NON-NLS-1$ 		
   			// 7/32 MB = 0.21875 MB, that is 224 KB.
   			result = (double) 7/32; 
   		}
   	} else {
   		// BP0 is matched case-insensitively, the BP8K prefix case-sensitively. 8000/1024 = 7.8125
   		// MB, exactly 1000 pages of 8K.
   		if (bufferPoolName.equalsIgnoreCase("BP0") || bufferPoolName.startsWith("BP8K")) {  //$NON-NLS-1$  //$NON-NLS-2$
   			result = 8000 / 1024.0;
   		}
   	}
       return result;       
   }
}
