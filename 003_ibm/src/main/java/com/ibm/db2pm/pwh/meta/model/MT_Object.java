package com.ibm.db2pm.pwh.meta.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.meta.db.DBEntityMt;
import com.ibm.db2pm.pwh.model.PWH_Object;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.util.PWH_CONST;

/**
 * The MT_Object is the base class of the objects in the MT_Model tree.
 */
public class MT_Object extends PWH_Object
{

  /** The copyright message. */
  private final static String COPYRIGHT =
         "Licensed Materials - Property of IBM\n" +
         "5724-F89\n" +
         "5724-F90\n" +
         "5655-J49\n" +
         "5655-J50\n" +
         "5697-H82\n" +
         "\n" +
         "(C) Copyright IBM Corp. 1985, 2009.\n";

  /** The model that owns this object and all its children. */
  protected MT_Model model;

  /** The database key of the represented meta data. */
  protected String mtKey;

  /**
   * The constructor.
   * The database key of the superordinated <code>DBEntityMt</code> will become
   * the key of created <code>MT_Object</code> in the key table of the model.
   * The new <code>MT_Object</code> will become a child object of its parent
   * either directly or indirectly over a collection.
   * Its connection to model-wide objects is set up by registering itself and
   * creating an object ID that is unique for any meta object in the model.
   * 
   * @param model                The model where this object will live.
   * @param parent               The parent object that holds this object.
   * @param dbEntityMt           The <code>DBEntityMt</code> that is the source
   *                             of the new <code>MT_Object</code>.
   * @exception NullPointerException  If the database key of the entity is null.
   */
  public MT_Object( MT_Model  model,
                    Object    parent,
                    DBEntityMt  dbEntityMt )
  {
      this.model = model;
      this.parentObject = parent;
      // The object ID is drawn before the key check, so an ID is used up even when the constructor
      // throws.
      this.objectId = model.getNextObjectId();

        // Registration happens here, before any subclass constructor body runs. The object is
        // therefore reachable through the model tables before its subclass fields are assigned.
        this.mtKey = dbEntityMt.getMtKey();
        if ( this.mtKey != null ) {

            // The object is registered in both tables only when the key is non-null. Otherwise it
            // is never registered and the constructor throws.
            model.addMtKeyTable( this.mtKey,
                                 this );
          model.addObjectTable( this.objectId,
                                this );

            ParentModel.sendToLog( 5,
                                   getConstructorTraceMessage() );
      }
      else {
          throw new NullPointerException( "Database key of DBEntity object is null while creating a MT_Object object!" );
      }

  } // constructor

  /**
   * Get the key of the represented meta data.
   * 
   * @return   The database key from the corresponding <code>DBEntity</code>.
   */
  public String getMtKey()
  {
      return this.mtKey;
  }

    /**
     * Provides an empty GUIEntity implementation for null filtering.
     * 
     * 
     * @return null
     */
    public GUIEntity inspect()
    {
        // Always null for plain meta objects.
        return null;
    }

  /**
   * Return a string that shows all attributes.
   * Use for debug purposes only.
   * 
   * @return   The attributes.
   */
    @Override
    public String toString()
    {
        StringBuffer strBufObj = new StringBuffer( "mtKey " + "\t   = " + this.mtKey + PWH_CONST.PWH_NL_STR +
                                                   "objectId" + "  = " + this.objectId + PWH_CONST.PWH_NL_STR );
        // Parent details are printed only when the parent is another MT_Object. Objects whose
        // parent is the model print no parent lines.
        if ( this.parentObject instanceof MT_Object ) {
            String parentMtKey = ( (MT_Object) this.parentObject ).getMtKey();
            Long parentObjectId = ( (MT_Object) this.parentObject ).getIdentifier();
            strBufObj.append( "parentMtKey " + "\t= " + parentMtKey + PWH_CONST.PWH_NL_STR +
                              "parentObjectId" + "\t= " + parentObjectId + PWH_CONST.PWH_NL_STR );
      }

        return strBufObj.toString();
    }

    /**
     * Invalidates the model reference.
     */
    @Override
    public void breakLinkToModel()
  {
      this.model = null;
  }

    /**
     * Removes the given object and its children if any from every needed point
     * of the tree and breaks its links to model and parent.
     * 
     * @param mtObject  The object to be removed.
     */
    public void remove( MT_Object mtObject )
    {
        // if the object is valid, ...
        if ( mtObject != null ) {

          // ... first remove this object's possible children ...
            mtObject.removeChilds();

            // ... then remove this object from the history and database key
            // related collections in the model ...
            this.model.removeObjectTable( mtObject.getIdentifier() );

        // Uses this object's model. The removed object's own model link is cleared just below, so
        // it must not be used to remove further objects afterwards.
        this.model.removeMtKeyTable( mtObject.getMtKey() );

          // ... then void the references of the removed object ...
        mtObject.breakLinkToModel();
            mtObject.breakLinkToParent();

        }

    }

} // class MT_Object
