// Stand-in for a vendor JVM's constants (com.ibm.jvm.Constants): the ORB's properties file name.
package com.ibm.jvm;

public class Constants {
  public static final String orb_properties = "orb.properties";
}
