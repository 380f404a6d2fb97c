package com.ibm.db2pm.hostconnection.backend.udbimpl.end2end;

import com.ibm.datatools.perf.repository.api.end2end.E2EResponseTimeHistogramBin;
import com.ibm.db2pm.hostconnection.counter.IntCounter;

/**
 * Counts the number of invocations/values falling into a particular bin.
 */
public class BinCounter extends IntCounter {

  private static final long serialVersionUID = 3591077820893533862L;
  
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
      "5724-F89\n" +
      "5724-F90\n" +
      "5655-J49\n" +
      "5655-J50\n" +
      "5697-H82\n" +
      "\n" +
      "(C) Copyright IBM Corp. 1985, 2009.\n";
  
  /**
   * Null unless the counter was created with attribute value 64; every bin-specific method checks
   * for null first.
   */
  private E2EResponseTimeHistogramBin bin;
  
  
  
  
  /**
   * Create a new counter with name and description.
   * @param anInternalName The internal name of the counter.
   * @param aDescriptionId The resource bundle key of the description of the counters semantic.
   * @param someAttributes The attributes of the counter.
   * @param optionalBinId The bin id of this bin counter.
   * @param anIdentifier The index of the counter in its generated form.
   */
  public BinCounter(String anInternalName, int aDescriptionId, short someAttributes, int optionalBinId, int anIdentifier) {
    super(anInternalName, aDescriptionId, someAttributes, optionalBinId, anIdentifier);
    
    // attribute value 64 marks a bin counter
    if (someAttributes == 64) {
      // The bin id is resolved only for bin counters; for all other counters optionalBinId is
      // passed to the superclass alone.
      bin = E2EResponseTimeHistogramBin.getBinForId(optionalBinId);
    }  else {
      bin = null;
    }
  }

  /**
   * @see com.ibm.db2pm.hostconnection.counter.Counter#valueAsString()
   */
  @Override
  protected String valueAsString() {
     // Falls back to the superclass text when the counter is invalid or has no bin.
     String result = super.valueAsString();
     if (isValid() && bin != null) {
         // TODO retrieve NLS label for the value as string.
       result = bin.toString();
     }
     
     return result;
  }

  /**
   * @return the range in milliseconds for the entries in this bin.
   */
  public long getBinValue() {
      // Stays 0 when the counter is invalid or is not a bin counter, so callers cannot tell those
      // cases from a zero-millisecond bin.
      long result = 0;
      
      if (isValid() && bin != null) {
          result = bin.getMilliseconds();
      }
      
      return result;
  }
  
  /**
   * @return the end-to-end response time histogram bin represented by this counter.
   */
  public E2EResponseTimeHistogramBin getE2EResponseTimeHistogramBin() {
      return bin;
  }
  
}
