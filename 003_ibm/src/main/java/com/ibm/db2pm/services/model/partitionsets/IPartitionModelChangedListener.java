package com.ibm.db2pm.services.model.partitionsets;

import com.ibm.db2pm.services.model.Subsystem;

/**
 * <CC_DESCRIPTION>The listener interface for receiving a model changed event.
 * The class that is interested in processing a model changed event implements
 * this interface. When the model changed event occurs, that object's
 * <CODE>modelChanged</CODE> method is invoked. The decision to handle the
 * event is made within the {@link #modelChanged(Subsystem)} method. The event
 * that is received is the subsystem, which generated the event.</CC_DESCRIPTION>
 */
public interface IPartitionModelChangedListener
{

  /**
   * <CC_DESCRIPTION>A model changed event is received by this method. The
   * event that is received is the subsystem, which generated the event. The
   * listener has to test, if the invocation has to be handled.</CC_DESCRIPTION>
   *
   * @param subsystem The subsystem, for which the model has changed. 
   */
  public void modelChanged (final Subsystem subsystem);

}
// ------------------------------------------------------------------------------------------
