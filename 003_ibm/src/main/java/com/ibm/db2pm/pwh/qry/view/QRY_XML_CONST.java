/*
 * Builds, at class initialization, the XML layouts for the query group and query tables and the
 * character rules for group and query names. Each layout is a PMPage holding a PMColumn with one
 * repeating PMCluster, whose PMCounter entries take their labels from QRY_NLS_CONST, so the
 * translated texts are fixed into the XML once, in the locale active when that class loaded. The
 * group entity and query folder clusters are each built once and wrapped twice, as read-write and
 * read-only pages.
 */
package com.ibm.db2pm.pwh.qry.view;

import com.ibm.db2pm.pwh.qry.db.DBC_Query;
import com.ibm.db2pm.pwh.qry.db.DBC_QueryGroup;

/** XML layout constants for the query group and query tables
 */
public final class QRY_XML_CONST implements DBC_QueryGroup, DBC_Query {

    // Constants
    // Copyright constant. 
    static private final String COPYRIGHT =
        "Licensed Materials - Property of Acme Vendor\n" +
        "5724-F89\n" +
        "5724-F90\n" +
        "5655-J49\n" +
        "5655-J50\n" +
        "5697-H82\n\n" +
        "(C) Copyright Acme Vendor 1985, 2009.\n";

  
  // Queries

  public static final String TABLE_QG_FOLDER =
    "<PMPage symbname=\"\" label=\"1\">" +  
    "<PMColumn>" + 
    "<PMCluster symbname=\"QRY_QG_F\" clusterkey=\"QG_NAME\" repeating=\"y\" top=\"4\">" +
    "<PMCounter widthType=\"2\" symbname=\"QG_NAME\" label=\""+QRY_NLS_CONST.TABLE_QG_FOLDER_NAME+"\"> </PMCounter>" +
    "<PMCounter widthType=\"4\" symbname=\"QG_DESCRIPTION\" label=\""+QRY_NLS_CONST.TABLE_QG_FOLDER_DESCRIPTION+"\"> </PMCounter>" +
    "<PMCounter widthType=\"1\" symbname=\"QG_CREATOR\" label=\""+QRY_NLS_CONST.TABLE_QG_FOLDER_CREATOR+"\"> </PMCounter>" +
    "<PMCounter widthType=\"2\" symbname=\"QG_MODIFICATIONTS\" label=\""+QRY_NLS_CONST.TABLE_QG_FOLDER_MODIFICATIONTS+"\"> </PMCounter>" +
    "<PMCounter symbname=\"pwh_model_id\" label=\"\"> </PMCounter>"+
    "<PMCounter symbname=\"child_model_id\" label=\"\"> </PMCounter>"+
    "<PMCounter symbname=\"object_id\" label=\"\"> </PMCounter>"+
    "<PMCounter symbname=\"object_type\" label=\"\"> </PMCounter>"+
    "</PMCluster>" +
    "</PMColumn>" +
    "</PMPage>";
    
  /**
   * Must stay above the two pages that wrap it: it holds translated labels, so it is not a
   * compile-time constant, and a page initialized before it would embed the text null instead of
   * the cluster.
   */
  private static final String TABLE_QG_ENTITY =
    "<PMCluster symbname=\"QRY_QG_E\" clusterkey=\"QRY_Q_F\" repeating=\"y\"  top=\"1\">" +
    "<PMCounter widthType=\"2\" symbname=\"name\" label=\""+QRY_NLS_CONST.TABLE_QG_ENTITY_NAME+"\"> </PMCounter>" +
    "<PMCounter symbname=\"pwh_model_id\" label=\"\"> </PMCounter>"+
    "<PMCounter symbname=\"child_model_id\" label=\"\"> </PMCounter>"+
    "<PMCounter symbname=\"object_type\" label=\"\"> </PMCounter>"+
    "</PMCluster>";
  
  /**
   * The read-write and read-only pages differ only in the label attribute, rw versus ro; the
   * cluster inside is the same string.
   */
  public static final String TABLE_QG_ENTITY_RW =
    "<PMPage symbname=\"\" label=\"rw\">" +
    "<PMColumn>" + 
    TABLE_QG_ENTITY +
    "</PMColumn>" +
    "</PMPage>";
  
  public static final String TABLE_QG_ENTITY_RO =
    "<PMPage symbname=\"\" label=\"ro\">" +
    "<PMColumn>" + 
    TABLE_QG_ENTITY +
    "</PMColumn>" +
    "</PMPage>";
  
  /**
   * Group names are limited to 30 characters drawn from dot, underscore, space, ASCII letters and
   * digits.
   */
  public static final String QG_NAME_SYNTAX = 
    "<FORMAT><CHARACTER case=\"yes\" length=\"30\" set=\"._ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\" /></FORMAT>";
  
  /**
   * Same ordering rule as the group entity cluster: it must be initialized before the two pages
   * below concatenate it. The four counters without label text carry model and object identifiers
   * next to the labelled columns.
   */
  private static final String TABLE_Q_FOLDER =
    "<PMCluster symbname=\"QRY_Q_F\" clusterkey=\"Q_NAME\" repeating=\"y\" top=\"5\">" +
    "<PMCounter widthType=\"2\" symbname=\"Q_NAME\" label=\""+QRY_NLS_CONST.TABLE_Q_FOLDER_NAME+"\"> </PMCounter>" +
    "<PMCounter widthType=\"4\" symbname=\"Q_DESCRIPTION\" label=\""+QRY_NLS_CONST.TABLE_Q_FOLDER_DESCRIPTION+"\"> </PMCounter>" +
    "<PMCounter widthType=\"1\" symbname=\"Q_PUBLIC\" label=\""+QRY_NLS_CONST.TABLE_Q_FOLDER_PUBLIC+"\"> </PMCounter>" +
    "<PMCounter widthType=\"1\" symbname=\"Q_CREATOR\" label=\""+QRY_NLS_CONST.TABLE_Q_FOLDER_CREATOR+"\"> </PMCounter>" +
    "<PMCounter widthType=\"2\" symbname=\"Q_MODIFICATIONTS\" label=\""+QRY_NLS_CONST.TABLE_Q_FOLDER_MODIFICATIONTS+"\"> </PMCounter>" +
    "<PMCounter symbname=\"pwh_model_id\" label=\"\"> </PMCounter>"+
    "<PMCounter symbname=\"child_model_id\" label=\"\"> </PMCounter>"+
    "<PMCounter symbname=\"object_id\" label=\"\"> </PMCounter>"+
    "<PMCounter symbname=\"object_type\" label=\"\"> </PMCounter>"+
    "</PMCluster>";
  
  public static final String TABLE_Q_FOLDER_RW =
    "<PMPage symbname=\"\" label=\"rw\">" +
    "<PMColumn>" + 
    TABLE_Q_FOLDER +
    "</PMColumn>" +
    "</PMPage>";
  
  public static final String TABLE_Q_FOLDER_RO =
    "<PMPage symbname=\"\" label=\"ro\">" +
    "<PMColumn>" + 
    TABLE_Q_FOLDER +
    "</PMColumn>" +
    "</PMPage>";
  
  public static final String TABLE_Q_ENTITY =
    "";
  
  /**
   * Differs from the group name rule only by also allowing a slash, so sales/daily passes as a
   * query name but is rejected as a group name.
   */
  public static final String Q_NAME_SYNTAX = 
    "<FORMAT><CHARACTER case=\"yes\" length=\"30\" set=\"._ /abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\" /></FORMAT>";

}
