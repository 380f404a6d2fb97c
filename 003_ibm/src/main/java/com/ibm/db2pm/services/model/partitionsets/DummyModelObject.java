package com.ibm.db2pm.services.model.partitionsets;

import com.ibm.db2pm.services.model.partitionsets.exceptions.PartitionSetsModelException;

/**
 * <CC_DESCRIPTION>This is a dummy model object, which can be compared with
 * other, real model objects.</CC_DESCRIPTION>
 */

public class DummyModelObject 
  extends AbstractModelObject
{
  private final static String COPYRIGHT = new String ("Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n");
  
  /** 
   * This ID is used to identify the dummy object.
   */
  protected final static int DUMMY_MODEL_OBJECT_ID = Integer.MAX_VALUE;
  
  /**
   * The name of the dummy object, which will be returned also by the
   * method {@link DummyModelObject#toString()}.
   */
  private final String name;
  
  
  /**
   * Creates a new dummy object with the given name.
   * 
   * @param name The name of the dummy object.
   */
  public DummyModelObject (final String name)
  {
    // All dummies share Integer.MAX_VALUE. They therefore have the same hash code, compare as
    // equal to each other by ID, and sort after every other model object.
    super (DummyModelObject.DUMMY_MODEL_OBJECT_ID);
    assert name != null;
    this.name     = name;
  }
  
  /**
   * Returns the name of the dummy object.
   * 
   * @return See above.
   */
  public final String getName ()
  {
    return this.name;
  }
  
  /**
   * <CC_DESCRIPTION>This dummy model object is always valid. See also {@link 
   * AbstractModelObject#checkValidity(PartitionModel)}.</CC_DESCRIPTION>
   *
   * @param model The model to which the model object belongs. In this case 
   * nothing to valid. 
   *
   * @throws PartitionSetsModelException never throws this Exception.
   */
  @Override
  public void checkValidity (final PartitionModel model)
  throws PartitionSetsModelException
  {
    // nothing to do
  }
  
    
  /**
   * <CC_DESCRIPTION>Returns a unique identifier for this model object. In
   * contrast to the ID a unique identifier has to be unique over model
   * instances and models. For this object it is the name of the object. See
   * also {@link AbstractModelObject#getUniqueIdentifier()}</CC_DESCRIPTION>
   *
   * @return The unique identifier of this object, i.e. the name.
   */
  @Override
  public String getUniqueIdentifier()
  {
    // The unique identifier is the bare name, without a model identifier, so setModelIdentifier is
    // not needed for dummies.
    return this.name;
  }
  
  
  @Override
  public String toString ()
  {
    // Because equals compares toString results, a dummy equals any model object whose toString is
    // exactly this name.
    return this.name;
  }

  
}
