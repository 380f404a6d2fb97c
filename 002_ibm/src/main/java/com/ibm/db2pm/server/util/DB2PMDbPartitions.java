package com.ibm.db2pm.server.util;

/**
* A helper class to store the information for a database partition
*/

class DB2PMDbPartitions {

   /**
    * Value holder for one database partition. The fields are protected, so other classes in this
    * package can change them too.
    */
   private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n(C) Copyright Sample Vendor 1985, 2004.\n";

    private final static String className = "PartitionInfoForAllDBes";

    protected String methodName = null;
    protected int partitionNumber = 0;
    protected String hostName = "";
    protected int portNumber = 0;
    protected String switchName = "";

/**
 * Constructor of the datastructure
 *
 * @param     partition     - dbpartition number of this partition
 * @param     hostname      - name of the host, where the partition lives
 * @param     portNumber - port of this partition
 * @param     switchname - switchname of this partition, if used
 */
    DB2PMDbPartitions (int partition, String hostname, int portNumber, String switchname) {

        // Values are stored as given, without range or null checks. switchname may be null or
        // empty when no switch is used.
        this.partitionNumber = partition;
        this.hostName = hostname;
        this.portNumber = portNumber;
        this.switchName = switchname;
     }


/**
 * Accessor method for the attribute 'hostName'
 *
 * @return   hostName
 */
    public String getHostName(){

        return this.hostName;
     }


/**
 * Accessor method for the attribute 'partitionnumber'
 *
 * @return   partitionnumber
 */
    public int getPartitionNumber(){

         return this.partitionNumber;
      }


 /**
 * Accessor method for the attribute 'portnumber'
 *
 * @return   portnumber
 */
    public int getPortNumber(){

        return this.portNumber;
      }


 /**
 * Accessor method for the attribute 'switchname'
 *
 * @return   switchname
 */
    public String getSwitchName(){

        return this.switchName;
       }

}
