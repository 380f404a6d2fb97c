package com.ibm.db2pm.server.util;

/**
 * Partition entity class.
 *
 */

public class PEPartitionEntity
  {
/**
 * Standard copyright tag.
 */
  
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + 
                                            "5724-F89\n" + 
                                            "5724-F90\n" + 
                                            "5655-J49\n" + 
                                            "5655-J50\n" + 
                                            "5697-H82\n" + 
                                            "\n" + 
                                            "(C) Copyright IBM Corp. 1985, 2009.\n";
    
    
      /**
       * Not set by the constructor, so it stays null unless assigned elsewhere.
       */
      protected String methodName = null;
    
      protected int partitionNumber = 0;
      protected String hostName = "";
      protected int    portNumber = 0;
      protected String switchName = "";
      
/**
 * The constructor for class PEPartitionEntity.
 *
 * @param partitionNumber This is the partition number.
 * @param hostName This is the host name for the partition.
 * @param portNumber This is the port number for the host.
 * @param switchName This is the name of the switch.
 */
      
    public PEPartitionEntity( int partitionNumber, String hostName, int portNumber, String switchName)
      {
        // Values are stored without checks; a null host or switch name replaces the empty default
        // and prints as "null".
        this.partitionNumber = partitionNumber;
        this.hostName = hostName;
        this.portNumber = portNumber;
        this.switchName = switchName;

        
        return;
      }
    
/**
 * Get the partition host name.
 *
 * @return String 
 */
      public String getHostName()
        {
          return this.hostName;
        } //getHostName

/**
 * Get the partition number.
 *
 * @return int
 */
      public int getPartitionNumber()
        {
          return this.partitionNumber;
        } //getPartitionNumber

/**
 * Get the port number.
 *
 * @return int 
 */
      public int getPortNumber()
        {
          return this.portNumber;
        } //getPortNumber

/**
 * Get the switch name.
 *
 * @return String 
 */
      public String getSwitchName()
        {
          return this.switchName;
        } //getSwitchName

      /**
       * Return contents of PEPartitionEntity as a string.
       * 
       * @return the string
       */
      @Override
      public String toString()
      {
       // Example output: {Partition number = 2, host name = hostA, port number = 60000, switch
       // name = sw1}.
       StringBuffer sb = new StringBuffer("{");
       
       sb.append("Partition number = ");
       sb.append(this.partitionNumber);
       sb.append(", host name = ");
       sb.append(this.hostName);
       sb.append(", port number = ");
       sb.append(this.portNumber);
       sb.append(", switch name = ");
       sb.append(this.switchName);
       sb.append("}");
       
       return sb.toString();
      }
      
  }
