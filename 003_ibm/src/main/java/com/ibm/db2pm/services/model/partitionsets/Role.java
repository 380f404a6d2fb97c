package com.ibm.db2pm.services.model.partitionsets;

import com.ibm.datatools.perf.repository.api.partitionsets.IPartitionRole;
import com.ibm.db2pm.services.model.partitionsets.exceptions.PartitionSetsModelException;
import com.ibm.db2pm.services.model.partitionsets.nls.NLSManager;

import java.util.Locale;

public class Role extends AbstractModelObject implements IPartitionRole{

  private static final String COPYRIGHT =
             "Licensed Materials - Property of Example Corp\n" +
              "5724-F89\n" +
              "5724-F90\n" +
              "5655-J49\n" +
              "5655-J50\n" +
              "5697-H82\n" +
              "\n" +
              "(C) Copyright Example Corp. 1985, 2009.\n";
	

	/**
	 * Maximum annotation length in chars. setAnnotation cuts longer text down to this.
	 */
	public static final int MAX_ANNOTATION_LGT = 128;
	
	
	/**
	 * Starts empty and stays non-null, because a null passed to setAnnotation fails at the length
	 * check.
	 */
	private String internalAnnotation = "";
	
	
	
	/**
	 * Creates a new partition role.
	 *
	 */
	public Role(){
		super();
	}
	
	/**
	 * Creates a new partition role with the given ID
	 * @param id
	 */
	public Role(int id){
		super(id);
	}
	
	@Override
	public void checkValidity(PartitionModel model) throws PartitionSetsModelException {
	}

	/**
	 * Returns the annotation of this partition role for the
	 * default locale - if it is internationalized, otherwise
	 * the one that has been set or the empty <code>String</code>
	 * if not yet set.
	 */
	public final String getAnnotation(){
		return getAnnotation(Locale.getDefault());
	}
	
	/**
	 * Returns the annotation of this partition role for the
	 * given locale - if it is internationalized, otherwise
	 * the one that has been set or the empty <code>String</code>
	 * if not yet set.
	 */
	public final String getAnnotation(Locale locale){
		// The stored annotation doubles as the lookup key in the predefined sets-and-roles bundle.
		// If no entry exists, getStringSafely returns null and the raw annotation is returned
		// untranslated.
		String annotation = NLSManager.getInstance(NLSManager.OPM_PREDEFINED_PARTITION_SETS_AND_ROLES_RESOURCE_BUNDLE, locale).getStringSafely(internalAnnotation);
		if (annotation == null){
			annotation = this.internalAnnotation;
		}
		return annotation;
	}
	
	/**
	 * Returns the annotation as it has been set, without translation.
	 */
	public final String getInternalAnnotation(){
		return internalAnnotation;
	}
	
	/**
	 * Sets an annotation to this partition role.
	 * @param newAnnotation
	 */
	public final void setAnnotation(String newAnnotation){
		
		assert newAnnotation != null;
		assert newAnnotation.length() <= MAX_ANNOTATION_LGT;
		
		// With assertions off, an over-long value is not rejected; only its first 128 chars are
		// kept.
		if (newAnnotation.length() > MAX_ANNOTATION_LGT){
			newAnnotation = newAnnotation.substring(0, Role.MAX_ANNOTATION_LGT);
		}
		 
		// Only a real change marks the role dirty. Setting the same text again leaves the dirty
		// state as it was.
		if (!newAnnotation.equals(internalAnnotation)){
			setDirty();
			internalAnnotation = newAnnotation;
			assert isDirty();
		}
	}
	
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer(super.toString());
		buf.append(", annotation=<");
		// Shows the default-locale translation, not the stored key.
		buf.append(getAnnotation());
		buf.append('>');
		return buf.toString();

	}
	
	@Override
	protected Object clone() throws CloneNotSupportedException {
		Role r = (Role)(super.clone());
		assert r.equals(this);
		return r;
	}
}
