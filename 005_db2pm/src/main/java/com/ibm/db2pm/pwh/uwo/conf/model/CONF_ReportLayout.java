package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Model;
import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportLayout;

import java.util.Iterator;
import java.util.Vector;

/**
 * 
 * This is a layer 2 class for report layouts. For every report layout configuration data is hold and
 * methods to modify the configuration in the GUI or database have to be provided.
 * 
 *
 */

public class CONF_ReportLayout extends CONF_Object
{
  protected String                  name;
  protected String                  description;
  protected String                  creator;
  protected String                  creation;
  protected String                  modification;
  protected Vector                  reportBlocks;

/**
 * This constructor creates an CONF_ReportLayout object using the filled DB bean and the APPLICATION_Layout
 * for model specific purpose.
 *
 * @param     parentModel CONF_Model
 * @param     component by default this object
 * @param     reportLayoutDBE DBE_ReportLayout
 */

  protected CONF_ReportLayout(CONF_Model parentModel, Object component, DBE_ReportLayout reportLayoutDBE)
                     throws CONF_Exception
  {
    // In this constructor assignFromDBE runs before reportBlocks exists. This is harmless only as
    // long as assignFromDBE does not touch the vector.
    super( parentModel, component, reportLayoutDBE );
    assignFromDBE(reportLayoutDBE);
    // Starts with room for 64 blocks and grows by 32 at a time.
    reportBlocks = new Vector(64,32);
  }

/**
 * This constructor creates a CONF_ReportLayout object using the filled DBE bean and the CONF_LayoutModel for model
 * specific purpose.
 *
 * @param        parentModel CONF_LayoutModel
 * @param        applLayoutModel CONF_LayoutModel
 * @param        reportLayoutDBE DBE_ReportLayout
 */

  public CONF_ReportLayout(CONF_LayoutModel parentModel, CONF_LayoutModel applLayoutModel, DBE_ReportLayout reportLayoutDBE  )
                     throws CONF_Exception
  {
    super(parentModel, applLayoutModel, reportLayoutDBE);
    // Starts with room for 8 blocks and grows by 8 at a time.
    reportBlocks = new Vector(8,8);
    assignFromDBE(reportLayoutDBE);
  }

/**
 * This method adds the CONF_ReportBlock to the Vector
 *
 * @param reportBlock CONF_ReportBlock
 */
 public boolean add(CONF_ReportBlock reportBlock)
 {
   // Vector.add always returns true. Duplicates and blocks of other layouts are not checked.
   return reportBlocks.add(reportBlock);
 }

/**
 * This method assigns the content of the DBE_ReportLayout Bean to the values of the
 * CONF_ReportLayout Layer-2 Object.
 * Implementations: dbKey->dbKey, name->name, description->description, creator->creator, creation->creation, modification->modification
 *
 * @param reportLayoutDBE DBE_ReportLayout
 */

  protected void assignFromDBE(DBE_ReportLayout reportLayoutDBE)
  {
    // This cast throws ClassCastException if the bean key is not a Long; a null key passes
    // through.
    dbKey = (Long) reportLayoutDBE.getDbKey();
    name         = reportLayoutDBE.getName();
    description  = reportLayoutDBE.getDescription();
    creator      = reportLayoutDBE.getCreator();
    creation     = reportLayoutDBE.getCreation();
    modification = reportLayoutDBE.getModification();
  }

/**
 * get the creation info
 *
 * @return java.lang.String
 */
  public String getCreation()             { return creation;}

/**
 * gets the creator
 *
 * @return java.lang.String
 */
  public String getCreator()              { return creator;}

/**
 * gets the description
 *
 * @return java.lang.String
 */
  public String getDescription()          { return description; }

/**
 * gets the modify info
 *
 * @return java.lang.String
 */
  public String getModification()         { return modification; }

/**
 * gets the name
 *
 * @return java.lang.String
 */
  public String getName  ()               { return name;}

/**
 * This method returns the Vector containing the CONF_ReportBlock objects
 *
 * @return  Vector
 */
  public Vector getReportBlocks()
   {
     // The live vector is returned, not a copy. Changes by the caller alter this layout.
     return  reportBlocks;
   }

/**
 * this method sets the report name
 *
 * @param nameNEW String
 */
  public void setName(String nameNEW) { name = nameNEW; }


/**
 * This method formats the CONF_ReportLayout data as a String
 * @return String
 */
 public String toString()
 {
   String str = new StringBuffer()
                .append("*** CONF_ReportLayout ---\n")
                .append("name         = ").append(name).append("\n")
                .append("description  = ").append(description).append("\n")
                .append("creator      = ").append(creator).append("\n")
                .append("creation     = ").append(creation).append("\n")
                .append("modification = ").append(modification).append("\n")
                .toString();

    CONF_ReportBlock block;
    // Blocks are printed in the order they were added. The layout footer is appended after the
    // last block.
    for ( Iterator it = reportBlocks.iterator(); it.hasNext(); )
     {
       block = (CONF_ReportBlock)it.next();
       str += block.toString();
     }

    return new StringBuffer()
      .append(str)
      .append("--- CONF_ReportLayout ***\n")
    .toString();
 }
}
