/*
 * Turns partition-model changes into broadcast messages. One shared listener instance is
 * registered with the PartitionManager for each subsystem. On a change, it collects the
 * identifiers of the subsystem's partition sets and partitions. It then delivers them
 * asynchronously on the Swing side, under a message type derived from the subsystem's logic name.
 */
package com.ibm.db2pm.framework.snapshot;

import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.message.Message;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.partitionsets.IPartitionModelChangedListener;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.partitionsets.PartitionManager;
import com.ibm.db2pm.services.model.partitionsets.PartitionModel;
import com.ibm.db2pm.services.model.partitionsets.PartitionSet;

import java.util.ArrayList;
import java.util.List;

public class PartitionManagerMessageBridge implements IPartitionModelChangedListener {
  
  private static final String COPYRIGHT = 
    new String("Licensed Materials - Property of Example Vendor"+ //$NON-NLS-1$
        "\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82" + "\n" +"\n" +"(C) Copyright Example Vendor 1985, 2009.\n");   //$NON-NLS-1$ //$NON-NLS-2$
  
 
  private static  PartitionManagerMessageBridge instance = null;
  
  private PartitionManagerMessageBridge() {
    // Singleton
  }
  
  public static final PartitionManagerMessageBridge getInstance() {
    // Created on first call and then reused, so register and unregister always act on the same
    // listener object.
    if ( instance == null ) {
      instance = new PartitionManagerMessageBridge();
    }
    return instance;
  }
  
  public void register(Subsystem system) {
    PartitionManager.getInstance().addModelChangedListener(system, this);
  }
  
  public void unregister(Subsystem system) {
    PartitionManager.getInstance().removeModelChangedListener(system, this);
  }

  @Override
  public void modelChanged(Subsystem system) {
    sendDSGChangedMessage(system);
  }
  
  private void sendDSGChangedMessage(Subsystem system) {
    
    // Partition-set identifiers come first, followed by partition identifiers from
    // getPartitions(false). With no model, the message still goes out, carrying an empty array.
    List<String> memberList = new ArrayList<String>();
    PartitionModel model = PartitionManager.getInstance().getModel(system);
    
    if ( model != null ) {
      PartitionSet[] partitionSets = model.getPartitionSets();
      for ( PartitionSet partSet : partitionSets ) {
        memberList.add(partSet.getUniqueIdentifier());
      }
     
      Partition[] partitions = model.getPartitions(false);
      for ( Partition part : partitions ) {
        memberList.add(part.getUniqueIdentifier());
      }
      
      
    }
    // Logic name "SYS1" gives the type "SYS1type_refreshdsg", so receivers listen per subsystem.
    String messageType = system.getLogicName()+"type_refreshdsg"; //$NON-NLS-1$
    Message msg = new Message(messageType, memberList.toArray(new String[memberList.size()]));
    CentralMessageBroker.deliverAsyncSwingMessage(msg);
    
  }

}
