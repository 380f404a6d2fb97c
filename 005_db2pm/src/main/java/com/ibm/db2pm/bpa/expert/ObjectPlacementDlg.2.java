package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.definitions.BpaConstants;
import com.ibm.db2pm.bpa.definitions.PageSize;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.JDialog;

 /*
 * CONDITIONS
 *
 *  Each buffer pool gets at least 20% of the average storage per buffer pool
 *  (total available storage / #bufferpools with objects).
 *
 *  Elements for calculation of the size of a BP (virtual or hiperpool)
 *  ----------------------------------------------------------------------------
 *  for each applicable field of each buffer pool :
 *  value of the field for the buffer pool
 *  ----------------------------
 *  divide by
 *  total value of the field over all buffer pools
 *  -----------------------------------------------------
 *  the summed terms are averaged and multiplied with the
 *  available storage space
 *
 */

public final class ObjectPlacementDlg extends JDialog implements ActionListener, ResultDispatcher, KeyListener{

    /**
     * Weights the first size term of virtual pools and is added to their divisor; the trace names
     * it vp / (vp + hp).
     */
    double ratioOfVirtualToTotal = 0;
    double totalVirtualPoolStorage = 0;
    double totalHiperPoolStorage = 0;
    /**
     * Storage in MB added to pools raised to the floor during the last calculateProportionals
     * pass. It is reset at the start of each pass that finds pools with objects.
     */
    double deltaSize = 0;
    double currentVPSizeInMBytes = 0;
    double currentHPSizeInMBytes = 0;
    /**
     * Field totals, keyed by the same "calc_" names as the pool details. Each pool's value is
     * divided by the matching entry here.
     */
    HashMap totalValuesForObjects = null;
    /**
     * Set only after a full pass of calculateAndSetDependendValues. Early returns leave it false,
     * so a later call tries again.
     */
    boolean objectsCalculationsDone = false;
    Root xmlRoot = null;
    private static String XML_CONFIG_NODE_NAME = "ObjectPlacementConfigs";
    private static String XML_OBJECT_CALCULATIONS_REFERENCE = "ObjectCalculations";
    private Vector bpCharacteristicsData = null;

    /**
     * Maps a buffer pool name to a Hashtable of its fields. Values are read as Double, and page
     * counts are stored as Integer.
     */
    private HashMap bpNameToDetails = null;

        /**
         * Adds a value to the given field in the details of the specified buffer pool.
         *
         * @param fieldName name of the field to update
         * @param value value to add
         * @param bufferPoolName name of the buffer pool
         */
        private void addValueToAssociatedBP(String fieldName, double value, String bufferPoolName){
                if(TraceRouter.isTraceActive(16384, 3)){
                        TraceRouter.println(16384,
                                        3,
                                        "Adding " + Double.toString(value) + " to buffer pool " + bufferPoolName + " for field " + fieldName);
                }
                // Without a details map, or without a Hashtable entry for the pool, the value is
                // dropped; only the trace shows it.
                if(this.bpNameToDetails == null) return;

                Object bpDetailsObject = this.bpNameToDetails.get(bufferPoolName);
                if(bpDetailsObject == null){
                        //debug
                        if(TraceRouter.isTraceActive(16384, 3)){
                                TraceRouter.println(16384, 3,
                                        "No bp details entry for " + bufferPoolName);
                        }
                        return;
                }
                if(!(bpDetailsObject instanceof Hashtable)){
                        //debug
                        if(TraceRouter.isTraceActive(16384, 3)){
                                TraceRouter.println(16384, 3,
                                        "No hashtable for bp details object " + bufferPoolName);
                        }
                        return;
                }
                Hashtable bpDetails = (Hashtable) bpDetailsObject;
                Object totalObject = bpDetails.get(fieldName);
                if(totalObject == null){
                        // The first value for a field is stored as it is, so a missing field
                        // behaves like 0.
                        bpDetails.put(fieldName, new Double(value));
                        //debug
                        if(TraceRouter.isTraceActive(16384, 3)){
                                TraceRouter.println(16384, 3,
                                        "Total is null, therefore setting " + fieldName + " to " + Double.toString(value));
                                        }
                        return;
                }
                // A non-Double entry is left untouched and the value is discarded.
                if(!(totalObject instanceof Double)){
                        //debug
                        if(TraceRouter.isTraceActive(16384, 3)){
                                TraceRouter.println(16384, 3, "Total was no instance of double");
                        }
                        return;
                }
                Double total = (Double) totalObject;
                // Double is immutable, so the sum is a new object and has to be put back into the
                // table.
                total = total.doubleValue() + value;
                bpDetails.put(fieldName, total);
                //debug
                if(TraceRouter.isTraceActive(16384, 3)){
                        TraceRouter.println(16384,
                                        3,
                                        "Setting " + fieldName + " to " + Double.toString(total.doubleValue()) + " for buffer pool  " + bufferPoolName);
                        TraceRouter.println(16384, 3, "-------------------------------------------------------------------");
                }
        }


        private void applyFormulas(){
         // Sizes are calculated before the thresholds. Both size passes write into the same
         // details tables and differ in storage total, applicable fields, first-term weighting and
         // target fields. Each pass resets deltaSize when it finds pools with objects, so
         // afterwards deltaSize reflects the hiperpool pass.
         this.currentVPSizeInMBytes = calculateProportionals(this.totalVirtualPoolStorage, BpaConstants.FIELDS_APPLICABLE_FOR_VIRTUAL_POOL_CALCULATION, true, "calc_vp_size", "calc_vp_size_in_pages");
         this.currentHPSizeInMBytes = calculateProportionals(this.totalHiperPoolStorage, BpaConstants.FIELDS_APPLICABLE_FOR_HIPER_POOL_CALCULATION, false, "calc_hp_size", "calc_hp_size_in_pages");
         calculateThresholds(20, 100, 1, "calc_getpage_sequent", "calc_getpage_tot", "calc_vp_sequential_threshold");
         calculateThresholds(0, 100, 1, "calc_getpage_sequent", "calc_getpage_tot", "calc_hp_sequential_threshold");
         calculateThresholds(0, 90, 1, "calc_buffer_update", "calc_getpage_tot", "calc_deferred_write_threshold");
         calculateThresholds(0, 90, 4, "calc_buffer_update", "calc_getpage_tot", "calc_vertical_deferred_write_threshold");



        }
        /**
         * Runs the Calculation elements of only the first ObjectPlacementConfigs and the first
         * ObjectCalculations node against the snapshot, then sets the values. All this happens
         * once per dialog.
         */
        private void calculateAndSetDependendValues(TreeMap mainSnapShotObject){
            if(this.objectsCalculationsDone){
                //nothing to do
                return;
        }
            if(this.xmlRoot == null){
                return;
        }
            ListIterator configElements = this.xmlRoot.getElementsByTagName(XML_CONFIG_NODE_NAME);
            if(!(configElements.hasNext())){
                return;
        }
            Element objectPlacementElement = (Element) configElements.next();
            ListIterator objectCalculationElements = objectPlacementElement.getElementsByTagName(XML_OBJECT_CALCULATIONS_REFERENCE);
            if(!(objectCalculationElements.hasNext())){
                return;
        }
            Element objectCalculationElement = (Element) objectCalculationElements.next();
            ListIterator calculationElements = objectCalculationElement.getElementsByTagName("Calculation");
            Element calculationElement = null;
            String operand1 = null;
            String operand2 = null;
            String operationStr = null;
            String result = null;
            while(calculationElements.hasNext()){
                calculationElement = (Element) calculationElements.next();
                operand1 = calculationElement.getAttributeValue("operand1");
                operand2 = calculationElement.getAttributeValue("operand2");
                operationStr = calculationElement.getAttributeValue("operation");
                result = calculationElement.getAttributeValue("result");
                // Elements lacking any of the four attributes are skipped silently. Operand and
                // result names are lower-cased, while the operation string is passed as it stands.
                if((operand1 != null) && (operand2 != null) && (operationStr != null) && (result != null)){
                    performCalculation(mainSnapShotObject, operand1.toLowerCase(), operand2.toLowerCase(), operationStr, result.toLowerCase());
                }
            }
            // Runs after all calculations, even when none was valid.
            performSettingValues(mainSnapShotObject);
            //do not anymore perform the calculation
            this.objectsCalculationsDone = true;
        }
        /**
         * Shares totalStorage among the buffer pools by their averaged share of the applicable
         * fields. Small pools are raised to 20% of the average and the storage this adds is taken
         * back from pools above the average. The size is then stored in MB under sizeField and in
         * pages under pageField. Returns the sum of the page-rounded sizes in MB, or 0 when no
         * pool has objects.
         */
        private double calculateProportionals(double totalStorage, boolean applicableFields[], boolean virtual, String sizeField, String pageField){
                //total size (MB) of all buffer pools, taken from the sizes rounded to whole pages
                double newTotalSize = 0;
                if (TraceRouter.isTraceActive(16384, 3)) {
                        TraceRouter.println(16384, 3, "++++++++++++++++++++++++++++++++++"  );
                        TraceRouter.println(16384, 3, "calculateProportionals");
                        TraceRouter.println(16384, 3, "++++++++++++++++++++++++++++++++++"  );
                }

                Iterator bufferPoolIterator = this.bpCharacteristicsData.iterator();
                Object bufferPoolNameObject = null;
                Hashtable bpDetailsObject = null;
                Hashtable bpDetailsObject2 = null;
                Object bpObject = null;
                Object totValueObject = null;
                Double doubleObject = null;
                double totValue = 0;
                double value = 0;
                double proportionality = 0;
                double proportionalityFactorsForBps = 0;
                double derivedStorageSpace = 0;
                int bufferPoolCount =0;

                // Pools without objects do not count; with none, 0 is returned below before the
                // storage is divided by this count.
                bufferPoolCount = getNumberOfBufferPoolsWithObjects();

                //if no bufferpoolnames available
                if (bufferPoolCount == 0){
                        if (TraceRouter.isTraceActive(16384, 3)) {
                                TraceRouter.println(16384, 3, "No bufferpools with objects found.");
                        }
                        return newTotalSize;
                }
                //initialize deltaSize to 0
                this.deltaSize = 0;
                double delta = 0;
                double minSpacePerBp = 0;
                // Example: 1000 MB over 4 pools with objects gives an average of 250 MB and a
                // floor of 50 MB per pool. Only pools counted by getNumberOfBufferPoolsWithObjects
                // enter the average, while both loops below visit every entry of
                // bpCharacteristicsData that has details.
                double average = totalStorage/bufferPoolCount;
                double overheadCorrection = 0;
                //each buffer pool gets at least 20% of the average size
                minSpacePerBp = 0.2 * average;

                if(TraceRouter.isTraceActive(16384,
                                3)){
                                TraceRouter.println(16384,
                                                3,
                                                "Number of bufferpools that have objects : " + bufferPoolCount);

                        TraceRouter.println(16384,
                                        3,
                                        "Total storage in megabytes for all buffer pools  : " + Double.toString(totalVirtualPoolStorage));



                        TraceRouter.println(16384,
                                        3,
                                        "-> Average storage available per buffer pool (MB) : " +
                                        Double.toString(average));



                        TraceRouter.println(16384,
                                        3,
                                        "-> Minimum storage per buffer pool (MB), 20% of average : " +
                                        Double.toString(minSpacePerBp));
                }
                //summed up terms over all buffer pools, one per field
                double sumUpValuesForAllBufferPools [] = new double[BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS.length];
                for (int i =0; i< sumUpValuesForAllBufferPools.length;i++ ){
                        sumUpValuesForAllBufferPools[i]=0;
                }
                while (bufferPoolIterator.hasNext()){
                        bufferPoolNameObject = bufferPoolIterator.next();
                        if(TraceRouter.isTraceActive(16384,
                                        3)){
                                        TraceRouter.println(16384, 3,"--- Begin of apply formulas for buffer pool " + bufferPoolNameObject.toString());
                        }

                        bpObject = this.bpNameToDetails.get(bufferPoolNameObject.toString());
                        if(bpObject == null){
                                if(TraceRouter.isTraceActive(16384, 3)){
                                        TraceRouter.println(16384, 3,
                                                "FATAL : No details available for " + bufferPoolNameObject.toString());
                                }
                                continue;
                        }
                        // The details entry is cast without a check; anything other than a
                        // Hashtable throws ClassCastException here, whereas addValueToAssociatedBP
                        // skips such entries.
                        bpDetailsObject = (Hashtable) bpObject;
                        derivedStorageSpace = 0;

                        //calculate sum up value for this buffer pool and set the proportionality factor
                        for(int i = 0; i< BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS.length;i++){

                                //if the field is applicable for this pool type
                                if(applicableFields[i]){

                                        if(TraceRouter.isTraceActive(16384,
                                                        3)){
                                        TraceRouter.println(16384, 3,
                                                        "DETERMINING TERM FOR " + BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + " FOR BP " + bufferPoolNameObject.toString());
                                        }
                                        // applicableFields is indexed in parallel with
                                        // OBJECT_FIELDS_FOR_SIZE_CALCULATIONS, so it must be at
                                        // least that long. Detail keys carry the "calc_" prefix.
                                        value = 0;
                                        bpDetailsObject2 = bpDetailsObject;
                                        bpObject = bpDetailsObject2.get("calc_" + BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i]);
                                        if(bpObject == null){
                                                if (TraceRouter.isTraceActive(16384, 3)){
                                                                TraceRouter.println(16384, 3,
                                                                                "calc_" + BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + " not found for buffer pool " + bufferPoolNameObject.toString());
                                                }
                                                // A missing field gives no term, but the divisor
                                                // after the loop stays the same.
                                                continue;
                                        }else{
                                                //it is a double
                                                if(bpObject instanceof Double){
                                                        doubleObject = (Double) bpObject;
                                                        value = doubleObject.doubleValue();
                                                       if(TraceRouter.isTraceActive(16384,
                                                                     3)){

                                                                            TraceRouter.println(16384,
                                                                            3,
                                                                            "value for field " +
                                                                            BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] +
                                                                            " for BP " +
                                                                            bufferPoolNameObject.toString() +
                                                                            " is " +
                                                                            Double.toString(value)
                                                                            );
                                                        }
                                                        //now search for total value for a given map
                                                        totValueObject = this.totalValuesForObjects.get("calc_" + BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i]);
                                                        // A field without an entry in totalValuesForObjects
                                                        // gives no term for this pool.
                                                        if(totValueObject == null){
                                                                TraceRouter.println(16384, 3,
                                                                                "calc_" + BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + " not found for total values map ");
                                                                                continue;
                                                        }else{
                                                                if(totValueObject instanceof Double){
                                                                        doubleObject = (Double) totValueObject;
                                                                        totValue = doubleObject.doubleValue();
                                                                        TraceRouter.println(16384, 3,
                                                                                      "total value for field " +
                                                                                      BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] +
                                                                                      " is " + Double.toString(totValue)
                                                                                      );
                                                                        //calculate proportionality
                                                                        if(Double.isNaN(value) || Double.isNaN(totValue)|| (value == 0) || (totValue ==0)){
                                                                                //no term for this field
                                                                        }else{
                                                                                // Zero or NaN on either side gives no term, which
                                                                                // also keeps this division finite. The term is the
                                                                                // pool's share of the field total, e.g. 300 / 1200 =
                                                                                // 0.25.
                                                                                proportionality = value / totValue;
                                                                                 // sumUpValuesForAllBufferPools only collects
                                                                                 // unweighted shares for the trace output; it does
                                                                                 // not feed the sizes.
                                                                                 sumUpValuesForAllBufferPools[i] = sumUpValuesForAllBufferPools[i] + proportionality;
                                                                                  //debug only
                                                                                 if(TraceRouter.isTraceActive(16384, 3)){
                                                                                        TraceRouter.println(16384, 3,
                                                                                                        "TERM UPFDATED FOR " +
                                                                                                        BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + "=" + Double.toString(proportionality) + " for buffer pool " + bufferPoolNameObject.toString());
                                                                                 }

                                                                        //if virtual pool, plus ratio as factor
                                                                        if (i== 0 && virtual){
                                                                                // Only the first field's term is weighted, and only
                                                                                // for virtual pools. The unweighted share has
                                                                                // already been added to
                                                                                // sumUpValuesForAllBufferPools.
                                                                                proportionality = proportionality * this.ratioOfVirtualToTotal;
                                                                                if(TraceRouter.isTraceActive(16384, 3)){
                                                                                        TraceRouter.println(16384, 3,
                                                                                                        "Term multiplied with vp / (vp +hp) =" +
                                                                                                                this.ratioOfVirtualToTotal
                                                                                                        );
                                                                                }

                                                                        }//end of for virtual

                                                                        if(TraceRouter.isTraceActive(16384, 3)){
                                                                        TraceRouter.println(16384, 3,
                                                                                      BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] +
                                                                                      " proportionality factor is  " + Double.toString(proportionality) + " for buffer pool " + bufferPoolNameObject.toString()
                                                                                      );
                                                                        }

                                                                        //update the total
                                                                         derivedStorageSpace= derivedStorageSpace + proportionality;
                                                                         if(TraceRouter.isTraceActive(16384, 3)){
                                                                         TraceRouter.println(16384, 3,
                                                                                " Total proportionality factor updated to  " + Double.toString(derivedStorageSpace) + " for buffer pool " + bufferPoolNameObject.toString());
                                                                         }
                                                                        }
                                                                }//end of doubleobject
                                                                else{
                                                                        TraceRouter.println(16384, 3, "calc_" + BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + " neither Double nor String for total values map");
                                                                        continue;
                                                                }

                                                        }

                                                }else{
                                                        //only a double value is taken into account
                                                if(TraceRouter.isTraceActive(16384, 3)){
                                                        TraceRouter.println(16384,
                                                        3,
                                                        "CALC_" + BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] +
                                                        " not a Double for buffer pool " + bufferPoolNameObject.toString() + " but a " + bpObject.getClass().getName());
                                                }
                                        continue;
                                        }
                                        }

                                }//here only if this field was applicable for virtual or hiperpool calculation
                        }

                        //calculate total proportionality for current bufferpool:
                        //average over the 3 terms, for virtual pools plus the weighted first term

                        if(virtual){

                                // The divisor is fixed rather than the number of terms that
                                // actually contributed, so a skipped or zero term lowers this
                                // pool's factor instead of being averaged away. For virtual pools
                                // the first term enters weighted by ratioOfVirtualToTotal and the
                                // divisor grows by that same ratio. Example for a hiperpool: terms
                                // 0.25, 0.5 and 0.3 give 1.05 / 3 = 0.35, which is 350 MB out of
                                // 1000 MB.
                                proportionality = derivedStorageSpace/(3+this.ratioOfVirtualToTotal);

                        }else{
                                proportionality = derivedStorageSpace/3;

                        }

                        //debug
                        if(TraceRouter.isTraceActive(16384, 3)){
                                TraceRouter.println(16384, 3,
                                                " Division appied. Total proportionality factor updated to  " + Double.toString(proportionality) + " for buffer pool " + bufferPoolNameObject.toString());
                        }
                        proportionalityFactorsForBps = proportionalityFactorsForBps + proportionality;

                        //now apply the real value and set the property
                        double calculatedSizeInMBytes = totalStorage * proportionality;
                        if(TraceRouter.isTraceActive(16384,
                                        3)){
                                        TraceRouter.println(16384,
                                                        3,
                                                        "Size for buffer pool " + bufferPoolNameObject.toString() + " should be " + calculatedSizeInMBytes + " MB. (totalStotage=" + Double.toString(this.totalVirtualPoolStorage) + ", proportionality factor = " + Double.toString(proportionality) + ")");
                        }

                        //here checking for a minimum size is made !
                        if(calculatedSizeInMBytes< minSpacePerBp){
                                this.deltaSize = this.deltaSize +  ( minSpacePerBp - calculatedSizeInMBytes);
                                calculatedSizeInMBytes = minSpacePerBp;
                                if(TraceRouter.isTraceActive(16384,
                                                3)){
                                                TraceRouter.println(16384,
                                                                3,
                                                                "Since this is smaller than the minimum size (20% of average) " +
                                                                        Double.toString(minSpacePerBp) +
                                                                        " the size for buffer pool " + bufferPoolNameObject.toString() + " is adjusted to the minimum");
                                }
                        }
                        //calculate available overhead if anything is bigger than average there
                        //is some available
                        if(calculatedSizeInMBytes > average){
                                overheadCorrection = overheadCorrection + ( calculatedSizeInMBytes - average);
                                if(TraceRouter.isTraceActive(16384,
                                                3)){
                                                TraceRouter.println(16384,
                                                                3,
                                                "Updating global available overhead size by " +
                                                Double.toString(calculatedSizeInMBytes - average) +
                                                " to  Value=" + Double.toString(overheadCorrection));
                                }
                        }
                        //update in memory property map
                        bpDetailsObject.put(sizeField,new Double(calculatedSizeInMBytes));
                        if(TraceRouter.isTraceActive(16384,
                                        3)){
                                        TraceRouter.println(16384, 3,
                                                        "Updating details hash map. Property=calc_vp_size Value=" + Double.toString(calculatedSizeInMBytes));
                        }
                        if(TraceRouter.isTraceActive(16384,
                                        3)){
                        TraceRouter.println(16384, 3,
                                        "--- End of apply formulas for buffer pool " + bufferPoolNameObject.toString());
                        }


                        }//end .. moving through concrete buffer pools

                if (TraceRouter.isTraceActive(16384, 3)) {
                        for(int i=0;i<sumUpValuesForAllBufferPools.length;i++){
                                TraceRouter.println(16384, 3,"------------------------------------------------------");
                                TraceRouter.println(16384, 3, "Summed value over all buffer pools for field " + BpaConstants.OBJECT_FIELDS_FOR_SIZE_CALCULATIONS[i] + " = " + Double.toString(sumUpValuesForAllBufferPools[i]));

                                TraceRouter.println(16384, 3,"------------------------------------------------------"  );
                        }
                        TraceRouter.println(16384,
                                        3,
                                        "Total Proportionality for all buffer pools = " + Double.toString(proportionalityFactorsForBps)
                                         );


                        TraceRouter.println(16384, 3,"Start of global delta Correction");
                }


                        //this variable is for ensuring that we can compare if everthing is correctly
                                                        //compensated
                        double deltaCorrectionSum = 0;
                        double valueForDelta = 0;
                        Object deltaObject = null;
                        long numberOfPages =0;



                        //buffer pools above the average give back the storage added to the small ones
                        Iterator deltaCorrectionIter = this.bpCharacteristicsData.iterator();
                        while (deltaCorrectionIter.hasNext()){
                                bufferPoolNameObject = deltaCorrectionIter.next();
                                // Pools without details are skipped by both loops, so every pool
                                // visited here got its sizeField written by the first loop.
                                bpObject = this.bpNameToDetails.get(bufferPoolNameObject.toString());
                                if (bpObject == null){
                                        if(TraceRouter.isTraceActive(16384, 3)){
                                                TraceRouter.println(16384, 3,
                                                        "No details found for bp " + bufferPoolNameObject.toString());
                                        }
                                        continue;
                                }
                                bpDetailsObject = (Hashtable) bpObject;
                                deltaObject = bpDetailsObject.get(sizeField);
                                if (deltaObject == null){
                                        if(TraceRouter.isTraceActive(16384, 3)){
                                                TraceRouter.println(16384, 3,
                                                "No Hashtable found for bp " + bufferPoolNameObject.toString());
                                        }
                                        continue;
                                }
                                // The first loop writes sizeField only as a Double, so this cast
                                // holds for every pool it sized.
                                valueForDelta = ((Double) deltaObject).doubleValue();
                                //reduce only if above average and there is available overhead and a delta
                                if(valueForDelta > average && overheadCorrection > 0 && this.deltaSize > 0){

                                        // Each pool above the average gives back part of deltaSize
                                        // in proportion to its share of the summed excess, so the
                                        // reductions add up to deltaSize and the pools together
                                        // return what the small pools were given. Example:
                                        // deltaSize 20 MB, overheadCorrection 100 MB, and this
                                        // pool 40 MB above the average, so it is reduced by 40 /
                                        // 100 * 20 = 8 MB. No reduction happens unless some pool
                                        // is above the average and some pool was raised to the
                                        // floor.
                                        delta = ( (valueForDelta - average) / overheadCorrection)* this.deltaSize;
                                        if(TraceRouter.isTraceActive(16384,
                                        3)){
                                                TraceRouter.println(16384,
                                                                3,
                                                                "Size (MB) of buffer pool  " + bufferPoolNameObject.toString() + " has been reduced from " +
                                                                Double.toString(valueForDelta) + " by " + Double.toString(delta) +
                                                                " to " + Double.toString(valueForDelta - delta));
                                        }
                                        valueForDelta = valueForDelta - delta;
                                        deltaCorrectionSum = deltaCorrectionSum + delta;
                                        bpDetailsObject.put(sizeField, new Double(valueForDelta));
                                }
                                //get associated pagesize and recalculate number of pages

                                PageSize ps = transformBPNameToPageSize(bufferPoolNameObject);
                                if (TraceRouter.isTraceActive(16384,
                                3)){
                                        TraceRouter.println(16384, 3,
                                                        "bp " + bufferPoolNameObject.toString() + " has pagesize " + ps);
                                }

                                // Converts the size in MB to pages of this pool's page size,
                                // rounded to the nearest page. Example: 100.3 MB with 4 KB pages
                                // is 102707.2 KB / 4 = 25676.8, stored as 25677. This is
                                // recomputed for every pool that has a size, reduced or not.
                                numberOfPages = Math.round((valueForDelta * 1024 / ps.getSizeInK()));

                                // The page count is stored as an Integer under pageField, while
                                // sizeField holds a Double in MB. The returned total adds up the
                                // MB of the rounded pages, e.g. 25677 * 4 / 1024.0 = 100.30 MB, so
                                // it can differ slightly from totalStorage.
                                bpDetailsObject.put(pageField, new Integer(Long.valueOf(numberOfPages).intValue()));

                                //add the size of the rounded number of pages to the total

                                newTotalSize = newTotalSize + ((numberOfPages * ps.getSizeInK())/1024.0);
                                if(TraceRouter.isTraceActive(16384,
                                                3)){
                                TraceRouter.println(16384,
                                                3,
                                                "Size (Pages) of buffer pool  " + bufferPoolNameObject.toString() + " has been calculated to " +
                                                Long.toString(numberOfPages));
                                }

                        }

                        if(TraceRouter.isTraceActive(16384,
                                        3)){
                        TraceRouter.println(16384,
                                        3,
                                        "Delta that should have been corrected : " +
                                        Double.toString(this.deltaSize));

                        TraceRouter.println(16384, 3,
                                                        "Delta that was corrected : " +
                                                        Double.toString(deltaCorrectionSum));
                        TraceRouter.println(16384, 3,"End of global delta Correction");

                        TraceRouter.println(16384, 3, "End of apply formulas");
                        TraceRouter.println(16384, 3, "++++++++++++++++++++++++++++++++++"  );

                        TraceRouter.println(16384, 3, "End of apply formulas");
                        TraceRouter.println(16384, 3, "++++++++++++++++++++++++++++++++++"  );
                        }
                        //return the total new size of all buffer pools
                        return newTotalSize;
        }

}
