package com.ibm.db2pm.services.model.partitionsets;

import com.ibm.datatools.perf.repository.api.partitionsets.IPartitionModelObject;
import com.ibm.db2pm.services.model.partitionsets.exceptions.PartitionSetsModelException;

/**
 * <CC_DESCRIPTION>
 * <p>
 * An abstract class which is the superclass of all classes representing model
 * objects of the {@link PartitionModel}.
 * </p>
 */

public abstract class AbstractModelObject
implements Cloneable, IPartitionModelObject
{
	/** Copyright notice */
	private static final String COPYRIGHT = new String (    //
			"Licensed Materials - Property of Example Vendor\n" +      //$NON-NLS-1$
					"5724-F89\n" +                          //$NON-NLS-1$
					"5724-F90\n" +                          //$NON-NLS-1$
					"5655-J49\n" +                          //$NON-NLS-1$
					"5655-J50\n" +                          //$NON-NLS-1$
					"5697-H82\n\n" +                        //$NON-NLS-1$
					"(C) Copyright Example Vendor 1985, 2009.\n");  //$NON-NLS-1$


	// Class variables. ***********************************************************************


	/**
	 * This is the starting value for temporary IDs of model objects. All IDs
	 * smaller than or equal to this value are temporary IDs.
	 */
	protected static final int TEMP_ID_START = -999;

	/**
	 * The separator for the unique ID, which is used in
	 * {@link AbstractModelObject#getUniqueIdentifier()}.
	 */
	protected static final String UNIQUE_ID_SEPARTOR = "#"; //$NON-NLS-1$

	/**
	 * Replacement value for {@link #UNIQUE_ID_SEPARTOR}.
	 */
	protected static final String UNIQUE_ID_SEPARATOR_REPLACE = "_"; //$NON-NLS-1$


	// Member variables. **********************************************************************

	/**
	 * <CODE>true</CODE>, if the object has been changed since it has been
	 * established in the model, <CODE>false</CODE> otherwise.
	 */
	private boolean dirty = true;

	/**
	 * <CODE>true</CODE>, if the object can be changed, <CODE>false</CODE>
	 * otherwise. 
	 */
	private boolean changingAllowed = true;

	/**
	 * The ID of the model object.
	 */
	private int id;

	/**
	 * This value is used to create the next temporary ID for the identification
	 * of new objects. Initially, this value is set to {@link #TEMP_ID_START}
	 * for the first created object. Then, this value is decremented for each
	 * further temporary ID.
	 */
	private static int nextTempId = TEMP_ID_START;

	/**
	 * This value is set in {@link #setModelIdentifier(String)} and is used to
	 * generate the unique ID in {@link #getUniqueIdentifier()}.
	 */
	private String modelIdentifier = null;

	// Constructor. ***************************************************************************

	/**
	 * Creates a new, initialized object of this class and creates a temporary
	 * ID. Note that the attribute <CODE>modelIdentifier</CODE> is not set in
	 * this case, so this attribute has to be set explicitly after creation.
	 */
	protected AbstractModelObject()
	{ 
		super();
		// The static counter is shared by all subclasses. The first object gets -999, the next
		// -1000, and so on, so every such ID counts as temporary.
		this.id = nextTempId--;
	}

	/**
	 * Creates a new, initialized object of this class for the given ID.
	 * 
	 * @param id The ID of the model object.
	 */
	protected AbstractModelObject(final int id)
	{
		super();
		// The given ID is taken as is. A value of -999 or below is reported as temporary by
		// isTemporaryId.
		this.id = id;
	}


	// Methods. *******************************************************************************

	/**
	 * Returns <CODE>true</CODE>, if the object has been changed, <CODE>false</CODE>
	 * otherwise.
	 * 
	 * @return See above.
	 */
	public boolean isDirty()
	{
		// Objects start dirty, and only clearDirty resets the flag.
		return this.dirty;
	}

	/**
	 * Sets the <CODE>dirty</CODE> flag, which indicates that this object has
	 * been changed since it has been established in the model.
	 */
	final protected void setDirty()
	{
		// Subclass setters call this before they assign. When changing is disabled, the exception
		// leaves the field unchanged.
		assert this.isChangingAllowed();
		if (!this.isChangingAllowed())  {
			throw new IllegalStateException("This object cannot be changed.");    // for use in productive environment  //$NON-NLS-1$
		}
		this.dirty = true;

		assert this.isDirty();
	}

	/**
	 * Clears the {@link #dirty} flag.
	 */
	public void clearDirty()
	{
		// This does not check changingAllowed, so the flag can be cleared on a locked object.
		this.dirty = false;
		assert !this.isDirty();
	}

	/**
	 * Returns <CODE>true</CODE>, if the object can be changed, <CODE>false</CODE>
	 * otherwise.
	 * 
	 * @return See above.
	 */
	public final boolean isChangingAllowed()
	{
		return this.changingAllowed;
	}

	/**
	 * Enables or disables the changing of the model object. Changing objects
	 * when changing is disabled throws an {@link IllegalStateException}.
	 * 
	 * @param _changingAllowed
	 *            <CODE>true</CODE>, if the object can be changed,
	 *            <CODE>false</CODE> otherwise.
	 */
	protected void setChangingAllowed (final boolean _changingAllowed)
	{
		// This only affects later setDirty calls. The current dirty flag is left as is.
		this.changingAllowed = _changingAllowed;
	}  

	/**
	 * Sets the model ID. This is needed, because a new model object has no 
	 * model identifier, which can be set at construction time. By default, the
	 * attribute for the model identifier is set to <CODE>null</CODE> and has
	 * to be set by this method.
	 * 
	 * @param modelId The model identifier.
	 */
	final protected void setModelIdentifier (final String modelId)
	{
		// Assertions only check this when enabled. Without them, null is stored and
		// getUniqueIdentifier appends "null".
		this.modelIdentifier = modelId;
		assert this.modelIdentifier != null;     // the model identifier must not be null!
	} 


	/**
	 * Returns the ID of the model object. Note that it is only guaranteed that
	 * the ID is unique within an active {@link PartitionModel} object. In
	 * general, it can not be used as unique ID for identifying and comparing
	 * model objects over a longer period of time. For this use case the
	 * {@link #getUniqueIdentifier()} method must be used.
	 * 
	 * @return The ID of the model object.
	 */
	public final int getId()
	{
		return this.id;
	}


	/**
	 * <CC_DESCRIPTION>Returns a unique identifier for this model object. In
	 * contrast to the ID a unique identifier has to be unique over model
	 * instances and models.</CC_DESCRIPTION>
	 *
	 * @return The unique identifier.
	 */
	public String getUniqueIdentifier()
	{
		assert this.modelIdentifier != null;     // the model identifier must be set!

		//  a uniqueIdentifier has the following structure:
		//
		//  modelIdentifier#class.name#id

		StringBuffer buf = new StringBuffer();
		// For model "M1", a Partition with ID 5 gives
		// "M1#com.ibm.db2pm.services.model.partitionsets.Partition#5". The model identifier is
		// appended as is, so a "#" inside it is not replaced here.
		buf.append(this.modelIdentifier);
		buf.append(UNIQUE_ID_SEPARTOR);
		buf.append(this.getClass().getName());
		buf.append(UNIQUE_ID_SEPARTOR);
		buf.append(this.getId());

		return buf.toString();
	}


	// Methods of interface PartitionModelObject. *********************************************


	/**
	 * <CODE>true</CODE>, if the model object has a temporary ID, i. e. one that has been
	 * generated for the model object. The value of temporary IDs is smaller
	 * than or equal to {@link #TEMP_ID_START}.
	 *
	 * @return <CODE>true</CODE>, if the object has a temporary ID, <CODE>false</CODE> otherwise.
	 */
	public final boolean isTemporaryId()
	{
		boolean result = false;

		// The boundary is inclusive: -999 and below are temporary. IDs from -998 up, including -1
		// and -2, are not.
		if (this.id <= TEMP_ID_START)  {
			result = true;
		}

		return result;
	}

	/**
	 * <CC_DESCRIPTION>Checks the object for consistency and validity.</CC_DESCRIPTION>
	 *
	 * @param model The model to which the model object belongs.
	 *
	 * @throws PartitionSetsModelException if this object does not represent a valid model object.
	 */
	public abstract void checkValidity(PartitionModel model)
	throws PartitionSetsModelException;


	// Methods of base class. *****************************************************************


	/**
	 * <CC_DESCRIPTION>Creates and returns a shallow copy of this
	 * object.</CC_DESCRIPTION>
	 *
	 * @return A clone of this instance.
	 *
	 * @exception CloneNotSupportedException 
	 * If the object cannot be cloned.
	 */
	@Override
	protected Object clone()
	throws CloneNotSupportedException
	{
		AbstractModelObject amo = null;

		// This is a shallow copy. It keeps the same ID, dirty flag, changingAllowed flag, model
		// identifier and referenced objects.
		amo = (AbstractModelObject) super.clone();

		// This holds because the copy produces the same toString.
		assert amo.equals(this);

		return amo;
	}

	/**
	 * <CC_DESCRIPTION>Compares this object with the specified object for
	 * equality. Two objects are equal if their string representations are
	 * equal. The {@link #toString()} method covers the class name and all
	 * relevant attributes, so objects of different classes are not
	 * equal.</CC_DESCRIPTION>
	 *
	 * @param obj The other instance to check for equality.
	 *
	 * @return <CODE>true</CODE> if <CODE>obj</CODE> has the same string
	 *         representation; <CODE>false</CODE> otherwise.
	 *
	 * @see java.lang.Object#hashCode
	 */
	@Override
	public boolean equals(Object obj)
	{
		boolean result;

		if (obj == null)  {
			result = false;
		}
		else  {
			// There is no class check. Any object whose toString matches is equal, so equality
			// depends on toString covering the class and every compared attribute. The
			// modelIdentifier is not part of it.
			result =  obj.toString().equals(this.toString());
		}
		return result;
	}     // public boolean equals

	/**
	 * <CC_DESCRIPTION>Returns a hash code value for this object, which is the
	 * ID of the model object.</CC_DESCRIPTION>
	 *
	 * @return A hash code value for this object.
	 *
	 * @see java.lang.Object#equals(Object)
	 */
	@Override
	public int hashCode()
	{
		// the modelIdentifier attribute is not used for the hash code
		int returnValue = this.getId();

		// Equal objects share the ID as long as toString includes the ID. Objects whose toString
		// leaves the ID out must then share one ID to keep hashCode consistent with equals.
		return returnValue;
	}     // public int hashCode


	/**
	 * <CC_DESCRIPTION>Returns a string representation of this object. In
	 * general, the <CODE>toString</CODE> method returns a string that textually
	 * represents this object. The result should be a concise but informative
	 * representation that is easy for a person to read. It is recommended that
	 * all subclasses override this method.</CC_DESCRIPTION>
	 *
	 * @return A string representation of this class.
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		StringBuffer buf  = new StringBuffer();

		// This string is what equals compares, so changing its format changes equality for all
		// subclasses that build on it.
		buf.append(this.getClass().getName());
		buf.append(": ID=<");                        //$NON-NLS-1$
		buf.append(this.getId());
		buf.append(">, dirty=<");                      //$NON-NLS-1$
		buf.append(this.isDirty());
		buf.append(">");                             //$NON-NLS-1$

		return buf.toString();
	}


}    // public abstract class AbstractModelObject
// ------------------------------------------------------------------------------------------
