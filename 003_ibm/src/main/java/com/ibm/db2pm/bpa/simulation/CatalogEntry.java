package com.ibm.db2pm.bpa.simulation;

/**
 * One object line of a catalog file, as read by CatalogFileHandler: type ('T' table space, 'I'
 * index space), name, database id, object id, the buffer pool DB2 uses (trace) and the buffer
 * pool the simulation uses.
 */
public class CatalogEntry
{
  private String typ;
  private String name;
  private int dbid;
  private int obid;
  private int bpidTrace;
  private int bpidSim;

  public String getTyp()              { return typ; }
  public void setTyp(String typ)      { this.typ = typ; }
  public String getName()             { return name; }
  public void setName(String name)    { this.name = name; }
  public int getDBID()                { return dbid; }
  public void setDBID(int dbid)       { this.dbid = dbid; }
  public int getOBID()                { return obid; }
  public void setOBID(int obid)       { this.obid = obid; }
  public int getBpidTrace()           { return bpidTrace; }
  public void setBpidTrace(int id)    { this.bpidTrace = id; }
  public int getBpidSim()             { return bpidSim; }
  public void setBpidSim(int id)      { this.bpidSim = id; }
}
