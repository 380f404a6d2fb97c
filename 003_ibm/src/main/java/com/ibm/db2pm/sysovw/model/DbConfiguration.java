package com.ibm.db2pm.sysovw.model;

public class DbConfiguration {

  private String getAllowedSystems()
  {
     String systemsAllowed = System.getProperty("db2pm.systems");
     return systemsAllowed;
  }

  public boolean isUwoAllowed() {

     // Requires db2pm.systems to be set; any value containing "uwo", such as "zos,uwo", enables
     // it.
     String systemsAllowed = getAllowedSystems();
     if (systemsAllowed.indexOf("uwo") != -1)
        return true;

     return false;
 }

  public boolean isZosAllowed() {

     String systemsAllowed = getAllowedSystems();
     if (systemsAllowed.indexOf("zos") != -1)
        return true;

     return false;
  }

}
