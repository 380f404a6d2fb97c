package com.ibm.db2pm.sysovw.model;

public class DbConfiguration {

  private String getAllowedSystems()
  {
     return System.getProperty("db2pm.systems");
  }

  public boolean isUwoAllowed() {

     // Any value of db2pm.systems containing "uwo", such as "zos,uwo", enables it; unset enables
     // nothing.
     String systemsAllowed = getAllowedSystems();
     if (systemsAllowed != null && systemsAllowed.indexOf("uwo") != -1)
        return true;

     return false;
 }

  public boolean isZosAllowed() {

     String systemsAllowed = getAllowedSystems();
     if (systemsAllowed != null && systemsAllowed.indexOf("zos") != -1)
        return true;

     return false;
  }

}
