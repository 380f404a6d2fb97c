/*
 * Holds one step of a process configuration as a node in a doubly linked chain of steps, and moves
 * its fields between three forms: a GUI entity keyed by string names, a database entity, and
 * another step being copied. Each constructor passes its source to the base class first and then
 * copies the step fields, so the base state is ready before assignFromGUI or assignFromDBE runs.
 * Links between steps are set only through setNext and setPrevious. The position, the predecessor
 * key written to the database and the sequence number shown in the GUI are all worked out by
 * walking the previous links.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_Step;

public abstract class CONF_Step extends CONF_Object
{
  protected   String    name                   = null;
  protected   String    description            = null;
  protected   String    creator                = null;
  protected   String    creation               = null;
  protected   String    modification           = null;
  protected   String    flowControl            = null;
  protected   Short     startTimeHour          = null;
  protected   Short     startTimeMinute        = null;

  /**
   * Neighbour links in the step chain: a null previous marks the first step and a null next marks
   * the last. Each setter changes only this step's side, so callers must link both directions
   * themselves.
   */
  protected   CONF_Step next                   = null;
  protected   CONF_Step previous               = null;

  public CONF_Step(CONF_Model model, CONF_Object parentObject, GUI_Step guiEntity) throws CONF_Exception
  {
    super(model, parentObject, guiEntity);
    assignFromGUI(guiEntity);
  }

  public CONF_Step(CONF_Model model, CONF_Object parentObject, DBE_Step dbEntity) throws CONF_Exception
  {
    super(model, parentObject, dbEntity);
    assignFromDBE(dbEntity);
  }

  /**
   * Takes over name, description, flow control and start time from the source. Creator, creation
   * and modification stay null in the new step, and the next and previous links are not copied.
   */
  public CONF_Step(CONF_Model model, CONF_Object parentObject, CONF_Step source) throws CONF_Exception
  {
    super(model, parentObject, source);
    name                   = source.name                  ;
    description            = source.description           ;
    flowControl            = source.flowControl           ;
    startTimeHour          = source.startTimeHour         ;
    startTimeMinute        = source.startTimeMinute       ;
  }

  /**
   * The cast needs getDbKey to yield a Long or null; any other type raises ClassCastException.
   * Every stored column is taken over, including creator and the two timestamps.
   */
  protected void assignFromDBE(DBE_Step dbEntity)
  {
    dbKey                  = (Long)dbEntity.getDbKey()            ;
    name                   = dbEntity.getName()                   ;
    description            = dbEntity.getDescription()            ;
    creator                = dbEntity.getCreator()                ;
    creation               = dbEntity.getCreation()               ;
    modification           = dbEntity.getModification()           ;
    flowControl            = dbEntity.getFlowControl()            ;
    startTimeHour          = dbEntity.getStartTimeHour()          ;
    startTimeMinute        = dbEntity.getStartTimeMinute()        ;
  }

  /**
   * Reads only the five keys below, so a step built from a GUI entity leaves creator, creation and
   * modification null.
   */
  protected void assignFromGUI(GUI_Step guiEntity)
  {
    name                   = guiEntity.getString("S_NAME")           ;
    description            = guiEntity.getString("S_DESCRIPTION")    ;
    flowControl            = guiEntity.getString("S_FLOWCNTL")       ;
    startTimeHour          = guiEntity.getShort("S_STARTTIMEHOUR")   ;
    startTimeMinute        = guiEntity.getShort("S_STARTTIMEMIN")    ;
  }

  /**
   * Besides the step's own columns, writes the owning process key, taken from the parent's db key,
   * and the predecessor key, which is null for the first step. Together these record which process
   * the step belongs to and where it sits in the order.
   */
  protected void assignToDBE(DBE_Step dbEntity)
  {
    dbEntity.setProcessId(getProcessDbKey())              ;
    dbEntity.setPredecessorId(getPredecessorDbKey())      ;

    dbEntity.setDbKey(dbKey)                              ;
    dbEntity.setName(name)                                ;
    dbEntity.setDescription(description)                  ;
    dbEntity.setCreator(creator)                          ;
    dbEntity.setCreation(creation)                        ;
    dbEntity.setModification(modification)                ;
    dbEntity.setFlowControl(flowControl)                  ;
    dbEntity.setStartTimeHour(startTimeHour)              ;
    dbEntity.setStartTimeMinute(startTimeMinute)          ;
  }

   /**
    * Sets the model, object and parent identifiers first, then sets S_SEQ_ID from
    * getPositionInSequence, so the first step shows 1. The parent must be a CONF_Object, or the
    * cast throws ClassCastException.
    */
   protected void assignToGUI(GUI_Step guiEntity)
   {
      guiEntity.setPwhModelId(model.getPwhModelId());
      guiEntity.setChildModelId(model.getConfModelId());
      guiEntity.setObjectId(objectId);
      guiEntity.setParentId(((CONF_Object)parentObject).getIdentifier());
      guiEntity.setObjectType("CONF_S_E");
      guiEntity.setShort("S_SEQ_ID", new Short(getPositionInSequence()));
      guiEntity.setString("S_NAME", name)    ;
      guiEntity.setString("S_DESCRIPTION", description);
      guiEntity.setString("S_CREATOR", creator);
      guiEntity.setString("S_CREATIONTS", creation);
      guiEntity.setString("S_MODIFICATIONTS", modification);
      guiEntity.setString("S_FLOWCNTL", flowControl);
      guiEntity.setShort("S_STARTTIMEHOUR", startTimeHour);
      guiEntity.setShort("S_STARTTIMEMIN", startTimeMinute);
   }

   /**
    * Copies this step into the target model.
    * Returns null here; subclasses create the actual copy.
    *
    * @return A new CONF_Step or null.
    * @throws CONF_Exception
    */
   public CONF_Step copy(CONF_Model target, CONF_Process parentObject) throws CONF_Exception
   {
     CONF_Step returnObject = null;
     return returnObject;
   }

   public String getCreation()
   {
     return creation;
   }

   public String getCreator()
   {
     return creator;
   }

   public String getDescription()
   {
     return description;
   }

   public String getFlowControl()
   {
     return flowControl;
   }

   public String getModification()
   {
     return modification;
   }

   public String getName()
   {
     return name;
   }

   public CONF_Step getNext()
   {
     return next;
   }

   /**
    * Counts this step and every predecessor by walking the previous links until null. For example,
    * with two steps before this one the loop moves to the first predecessor (1), then the second
    * (2), then null (3), and returns 3. A step with no predecessor returns 1. The previous links
    * must end in null, or the loop does not end.
    */
   protected short getPositionInSequence()
   {
	  CONF_Step traverser = this;
	  short returnValue = 0;
	  while (traverser != null)
	  {
	    traverser = traverser.getPrevious();
	    ++returnValue;
	  }
   	  return returnValue;
   }

   /**
    * Redundant method, yields the same value as getPositionInSequence.
    */
   protected int getPositionOfStep()
   {
  	 // Starts at 1 and stops on the first step instead of stepping past it. For the same chain
  	 // with two predecessors it increments twice, from 1 to 3.
  	 CONF_Step traverser = this;
  	 int returnValue = 1;

  	 while (traverser.getPrevious() != null)
  	 {
  	   traverser = traverser.getPrevious();
  	   ++returnValue;
  	 } // end while
  	 return returnValue;
   } // end getPositionOfStep

   /**
    * Get database key (oid) of the previous step.
    *
    * @return the key, or null if there is no previous step
    */
   protected Long getPredecessorDbKey()
   {
     Long returnValue = null;
     if (previous != null)
     {
       returnValue = previous.getDbKey();
     }
     return returnValue;
   }

   public CONF_Step getPrevious()
   {
     return previous;
   }

   /**
    * Reads the key through the parent object, which must be a CONF_Object. assignToDBE stores this
    * value as the step's process id.
    */
   protected Long getProcessDbKey()
   {
     return ((CONF_Object)parentObject).getDbKey();
   }

   public Short getStartTimeHour()
   {
     return startTimeHour;
   }

   public Short getStartTimeMinute()
   {
     return startTimeMinute;
   }

   /**
    * Returns the GUI entity for this object.
    * Returns null here; subclasses supply the entity.
    *
    * @return A GUIEntity representing the object, or null.
    */
   public GUIEntity inspect() throws DBE_Exception, CONF_Exception
   {
     GUIEntity returnObject = null;
     return returnObject;
   }

   /**
    * Test if this step the last one.
    *
    * @return true if there is no next step
    */
   public boolean isLastStep()
   {
     boolean returnValue = false;
     if (next == null)
     {
       returnValue = true;
     }
     return returnValue;
   }

  /**
   * Is the object deletable.
   * Override by subclasses.
   *
   * @return true if object id deletable.
   */
  public boolean isPossibleDelete()
  {
  boolean returnValue = false;
  // A step may be deleted exactly when its parent process may be. The parent must be a
  // CONF_Process, or the cast throws ClassCastException.
  if (((CONF_Process)getParentObject()).isPossibleDelete())
  returnValue = true;
  return returnValue;
  }


   /**
    * Removes all childs for an object.
    * Override in subclass.
    *
    */
   public void removeChilds()
   {
     return;
   } // end removeChilds

   /**
    * Changes only the forward link; the caller must also call setPrevious on the new neighbour so
    * that walks through previous links agree.
    */
   public void setNext(CONF_Step next)
   {
     this.next = next;
   }

   public void setPrevious(CONF_Step previous)
   {
     this.previous = previous;
   }

   /**
    * Appends one "name = value" line per field to the base class text, then the object ids and db
    * keys of the neighbouring steps. These print as null when there is no neighbour on that side.
    */
   public String toString()
   {
     StringBuffer returnValue = null;
     super.toString();
     Long nextObjectId = null;
     Long previousObjectId = null;
     Long nextDbKey = null;
     Long previousDbKey = null;
     if (next != null)
     {
       nextObjectId = next.getIdentifier();
       nextDbKey = next.getDbKey();
     }
     if (previous != null)
     {
       previousObjectId = previous.getIdentifier();
       previousDbKey = previous.getDbKey();
     }
     returnValue = new StringBuffer(super.toString())
       .append("name             = ").append(name).append("\n")
       .append("description      = ").append(description).append("\n")
       .append("creator          = ").append(creator).append("\n")
       .append("creation         = ").append(creation).append("\n")
       .append("modification     = ").append(modification).append("\n")
       .append("flowControl      = ").append(flowControl).append("\n")
       .append("startTimeHour    = ").append(startTimeHour).append("\n")
       .append("startTimeMinute  = ").append(startTimeMinute).append("\n")
       .append("nextObjectId     = ").append(nextObjectId).append("\n")
       .append("nextDbKey        = ").append(nextDbKey).append("\n")
       .append("previousObjectId = ").append(previousObjectId).append("\n")
       .append("previousDbKey    = ").append(previousDbKey).append("\n");
     return returnValue.toString();
   } // end toString

} //end
