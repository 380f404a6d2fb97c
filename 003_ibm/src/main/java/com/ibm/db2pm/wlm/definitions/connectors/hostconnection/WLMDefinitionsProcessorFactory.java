package com.ibm.db2pm.wlm.definitions.connectors.hostconnection;

import com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor;
import com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessorFactory;
import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;

/**
 * This factory creates the {@link WLMDefinitionsProcessor} used for retrieving
 * details about WLM definitions objects.
 * The identifier of this factory is <code>WLMDEF</code>.
 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessorFactory
 */
public class WLMDefinitionsProcessorFactory extends AbstractDebugPrintableObject implements ISnapshotProcessorFactory
{
  private static final String              COPYRIGHT              = new String("Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n");
  
  private final static String              IDENTIFIER             = "WLMDEF";
  
  /**
   * processingDirective is not used. Every call returns a fresh processor, so no state is shared
   * between processings.
   */
  public ISnapshotProcessor createProcessor(String processingDirective)
  {
    return new WLMDefinitionsProcessor();
  }
  
  public String getIdentifier()
  {
    // Always WLMDEF, the identifier named in the class comment.
    return WLMDefinitionsProcessorFactory.IDENTIFIER;
  }
  
}
