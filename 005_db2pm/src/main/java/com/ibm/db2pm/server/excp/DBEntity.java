/*
 * Base for objects mapped to one table row. It holds the database key that subclasses share and
 * declares the select, insert, update and delete operations along with the statement preparations
 * they rely on.
 */
package com.ibm.db2pm.server.excp;

public abstract class DBEntity {
  /**
   * Null until setDbKey is called. Subclasses check it through checkDbKeyForNull before running
   * any statement and may cast it to a concrete type such as Long.
   */
  protected   Object dbKey = null;
  
  /**
   * Throws a DBE_Exception if the database key has not been set.
   * @throws DBE_Exception
   */
  protected void checkDbKeyForNull() throws DBE_Exception {
    if ( dbKey == null ) {
      String detail = "one of database key attributes has no value ..." + "\n" +
                      "dbkey : " + dbKey;
      throw new DBE_Exception(null, detail);
    }
  }
  
  public abstract void delete()
  throws DBE_Exception;
  
  public Object getDbKey() {
    return this.dbKey;
  }
  
  public abstract void insert()
  throws DBE_Exception;
  
  protected abstract void prepareDelete()
  throws DBE_Exception;
  
  protected abstract void prepareInsert()
  throws DBE_Exception;
  
  protected abstract void prepareSelect()
  throws DBE_Exception;
  
  protected abstract void prepareUpdate()
  throws DBE_Exception;
  
  public abstract void select()
  throws DBE_Exception;
  
  public void setDbKey(Object dbKey) {
    this.dbKey = dbKey;
  }
  
  public abstract void update()
  throws DBE_Exception;
}
