package com.ibm.db2pm.pwh.meta.model;

import com.ibm.db2pm.pwh.meta.db.DBE_MtTopField;

/**
 * The top field definition wrapper for the GUI/DB.
 * 
 */
public class MT_TopField extends MT_Object
{
  //---------------------------------------------------------------------------
  // Instance attributes
  //---------------------------------------------------------------------------
  
  /** the field name of the Top n identifier */
  private String field;

  /** the description of the top field or comment */
  private String description;

  //---------------------------------------------------------------------------

  /**
   * allocate an instance of this class
   *
   * @param model      the metamodel
   * @param anOwner    the objects owning this object
   * @param topfieldDBE the database entity to wrapp by this object
   */
  public MT_TopField(final MT_Model             model,
                       final Object               anOwner,
                       final DBE_MtTopField topfieldDBE )
  {
    // The superclass gets the entity before the field and description are copied from it.
    super(model, anOwner, topfieldDBE);
    assignFromDBE(topfieldDBE);
  } // Constructor


  //---------------------------------------------------------------------------
  // Instance methods
  //---------------------------------------------------------------------------

  /**
   * assigns the read values from the database to the MT_Object.
   *
   * @param topFieldDBE  the database entity read to map to this meta object
   */
  protected void assignFromDBE(final DBE_MtTopField topFieldDBE)
  {
    // Values are taken as the entity returns them, so null stays null.
    field       = topFieldDBE.getMtf_field();
    description = topFieldDBE.getMtf_description();
  } // assignFromDBE


  //----------------------------------------------------------------------------
  // Getter and Setter

  /**
   * @return String the description of the top field
   */
  public String getDescription()
  {
    return description;
  }

  /**
   * @return String the field name of the Top n identifier
   */
  public String getField()
  {
    return field;
  }

  /**
   * @param description
   */
  public void setDescription(String description)
  {
    this.description = description;
  }

  /**
   * @param field
   */
  public void setField(String field)
  {
    this.field = field;
  }

  // end Getter and Setter
  //----------------------------------------------------------------------------

   //---------------------------------------------------------------------------
  /**
   * output the Model object
   */
  @Override
  public String toString()
  {
    // The superclass text sits between the header and these fields, and lines end with a plain
    // newline.
    String topField =
        "*** MT_TopField ---" + "\n" +
        super.toString() +
        "field        = " + field     + "\n" +
        "description  = " + description + "\n";
    topField += "--- MT_TopField ***" + "\n";
    return topField;
  } // toString

}// MT_TopField
