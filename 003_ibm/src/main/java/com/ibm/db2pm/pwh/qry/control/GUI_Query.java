package com.ibm.db2pm.pwh.qry.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.qry.db.DBC_Query;

import java.util.Hashtable;

/**
 * Represents the QUERY object used by the PWH GUI.
 */
public class GUI_Query extends GUIEntity implements Cloneable, DBC_Query
{
  /**
   * CONSTRUCTOR
   */
  public GUI_Query()
  {
    // domain is set after super(), overriding any GUIEntity default. A new query starts with
    // Q_PUBLIC set to Q_PUBLIC_NO.
    super();

    // set the domain
    this.domain = GE_DOMAIN_QRY;

    // set some special values
    // (defaults are: public/no)
    this.setCharacter("Q_PUBLIC",Q_PUBLIC_NO);
  }


  /**
   *
   * This constructor create a copy of the given object.
   *
   */
  public GUI_Query(GUI_Query queryCopy)
  {
    // call super
    super();

    // set memebers
    this.domain = queryCopy.domain;
    // The copy takes the source's ids and path, so it carries the same objectId as the source.
    this.pwhModelId = queryCopy.pwhModelId;
    this.childModelId  = queryCopy.childModelId ;
    this.parentId  = queryCopy.parentId ;
    this.objectId  = queryCopy.objectId ;
    this.objectType  = queryCopy.objectType ;
    this.path = queryCopy.path;
    // Hashtable.clone is shallow: the copy gets its own table, but the stored values are shared
    // with the source.
    this.attributes = (Hashtable)queryCopy.attributes.clone(); //note: ugly cast, but ok

    // set attributes
    this.setLong("Q_GROUP_ID",    queryCopy.getLong("Q_GROUP_ID"));
    // These setters rewrite values the cloned table already holds, reading them through the
    // source's getters.
    this.setString("Q_NAME",       queryCopy.getString("Q_NAME"));
    this.setString("Q_DESCRIPTION", queryCopy.getString("Q_DESCRIPTION"));
    this.setString("Q_CREATOR",     queryCopy.getString("Q_CREATOR"));
    this.setString("Q_CREATIONTS",  queryCopy.getString("Q_CREATIONTS"));
    this.setString("Q_MODIFICATIONTS", queryCopy.getString("Q_MODIFICATIONTS"));
    this.setString("Q_PUBLIC",        queryCopy.getString("Q_PUBLIC"));
    this.setString("Q_EXPRESSION",  queryCopy.getString("Q_EXPRESSION"));
  }


  /**
   *
   * Creates a copy of this object.
   *
   */
  public Object clone()
  {
    // Uses the copy constructor rather than super.clone, so no CloneNotSupportedException can
    // arise.
    return new GUI_Query(this);
  }


  //
  // inherits the database methods/attributes from GUIEntity
  //

  public String toString()
  {
    return "*** GUI_Query ---\n"
      + "object id:  = " + this.objectId + "\n"
      + "Q_GROUP_ID" + " = " + this.getLong("Q_GROUP_ID") + "\n"
      + "Q_NAME" + " = " + this.getString("Q_NAME") + "\n"
      + "Q_DESCRIPTION" + " = " + this.getString("Q_DESCRIPTION") + "\n"
      + "Q_CREATOR" + " = " + this.getString("Q_CREATOR") + "\n"
      + "Q_CREATIONTS" + " = " + this.getString("Q_CREATIONTS") + "\n"
      + "Q_MODIFICATIONTS" + " = " + this.getString("Q_MODIFICATIONTS") + "\n"
      + "Q_PUBLIC" + " = " + this.getString("Q_PUBLIC") + "\n"
      + "Q_EXPRESSION" + " = " + this.getString("Q_EXPRESSION") + "\n"
      + "--- GUI_Query ***\n";
  }
}
