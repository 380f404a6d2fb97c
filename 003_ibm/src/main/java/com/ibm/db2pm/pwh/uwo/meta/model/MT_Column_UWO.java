package com.ibm.db2pm.pwh.uwo.meta.model;

import com.ibm.db2pm.pwh.meta.model.MT_Column;
import com.ibm.db2pm.pwh.meta.model.MT_Model;
import com.ibm.db2pm.pwh.uwo.meta.db.DBE_MtColumn_UWO;

/**
 * The Meta Entity Column.
 *  
 */
public class MT_Column_UWO extends MT_Column
{

/**
 * The copyright string.
 */
public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
                                       "5724-F89\n" + //$NON-NLS-1$
                                       "5724-F90\n" + //$NON-NLS-1$
                                       "5655-J49\n" + //$NON-NLS-1$
                                       "5655-J50\n" +
                                       "5697-H82\n" + //$NON-NLS-1$
                                       "\n" + //$NON-NLS-1$
                                       "(C) Copyright IBM Corp. 1985, 2009.\n";

private Character derived_field;
private Short     derived_order;
private String    derived_routine;
/**
 * Holds the raw delta value as loaded. isDelta is a separate flag decoded from is_delta, and the
 * two are set independently.
 */
private Character delta;
private boolean   primary_key;
private String    db2_element_type;
private boolean   isDelta;

/**
 *
 * Constructs a report Meta Entity Column object from the Meta Entity Column database
 * entity.
 *
 * @param model   the Meta Model object that owns the PM Column database entity
 * @param parent  the Meta Table object that contains the Meta Column
 * @param dbeData the Meta Column database entity
 */
public MT_Column_UWO(MT_Model model, Object parent, DBE_MtColumn_UWO dbeData)
{
  // The subclass fields are filled only after the superclass constructor returns, and
  // assignFromDBE also reassigns the inherited fields through super.assignFromDBE.
  super(model, parent, dbeData);
  // -----------------------------
  // assign the Meta Column fields
  // -----------------------------
  assignFromDBE(dbeData);
}

/**
 *
 * Assigns the persistent fields from the database entity.
 *
 * @param dbeData the Meta Column database entity
 */
protected void assignFromDBE(DBE_MtColumn_UWO dbeData)
{
  // --------------------------------
  // assign all inherited data fields
  // --------------------------------
  super.assignFromDBE(dbeData);
  // ---------------------------------------
  // assign the instance-specific data field
  // ---------------------------------------
  this.derived_field    = dbeData.getMc_derived_field();
  // The boxed values are stored exactly as the entity returns them, so callers of the getters must
  // allow for null.
  this.derived_order    = dbeData.getMc_derived_order();
  this.derived_routine  = dbeData.getMc_derived_routine();
  this.primary_key      = dbeData.isMc_primary_key();
  this.db2_element_type = dbeData.getMc_db2_element_type();
  this.delta            = dbeData.getMc_delta();
  // Only a value whose text equals "Y" in either case sets isDelta; every other value, including
  // one whose text is "N", leaves it false.
  if ("Y".equalsIgnoreCase(String.valueOf(dbeData.getMc_is_delta())))
  {
  	isDelta = true;
  }
  else
  {
  	isDelta = false;
  }
}

/**
 * Get a string representation of this class.
 *
 * @return the meta column object as a string.
 */
public String toString()
{
  // Each line ends with the platform line separator. MT_Table_UWO.toString nests this text between
  // lines that end in "\n".
  String result = "*** MT_Column_UWO ---" + System.getProperty("line.separator") +
                  super.toString() +
                  "name            = " + this.name + System.getProperty("line.separator") +
                  "description     = " + this.description + System.getProperty("line.separator") +
                  "field name      = " + this.fieldName + System.getProperty("line.separator") +
                  "data type\t     = " + this.datatype + System.getProperty("line.separator") +
                  "derived field   = " + this.derived_field + System.getProperty("line.separator") +
                  "derived order \t = " + this.derived_order + System.getProperty("line.separator") +
                  "derived routine = " + this.derived_routine + System.getProperty("line.separator") +
                  "primary key\t = " + this.primary_key + System.getProperty("line.separator") +
                  "db2 element type= " + this.db2_element_type + System.getProperty("line.separator") +
                  "delta           = " + this.delta + System.getProperty("line.separator") +
                  "is delta        = " + String.valueOf(this.isDelta) + System.getProperty("line.separator");
  
  return result + "--- MT_Column_UWO ***" + System.getProperty("line.separator");
}

public Character getDerived_field()
{
  return this.derived_field;
}

public Short getDerived_order()
{
  return this.derived_order;
}

public void setDerived_field(Character derived_field)
{
  this.derived_field = derived_field;
}

public void setDerived_order(Short derived_order)
{
  this.derived_order = derived_order;
}

public String getDerived_routine()
{
  return this.derived_routine;
}

public void setDerived_routine(String derived_routine)
{
  this.derived_routine = derived_routine;
}

public Character getDelta()
{
  return this.delta;
}

public void setDelta(Character delta)
{
  this.delta = delta;
}

public boolean isPrimary_key()
{
  return this.primary_key;
}

public void setPrimary_key(boolean primary_key)
{
  this.primary_key = primary_key;
}

public String getDb2_element_type()
{
  return this.db2_element_type;
}

public void setDb2_element_type(String db2_element_type)
{
  this.db2_element_type = db2_element_type;
}

/**
 * This is the flag decoded at load or set by setIsDelta. It is not derived from getDelta.
 */
public boolean getIsDelta()
{
	return this.isDelta;
}

public void setIsDelta(boolean isDelta)
{
  this.isDelta = isDelta;
}


} //class MT_Column_UWO
