package com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata;

import com.ibm.db2pm.server.dimensionsbuilder.IRawDimension;

/** POJO class  */
public class RawDimensionsData implements IRawDimension {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM" //$NON-NLS-1$
		+ "\n" //$NON-NLS-1$
		+ "5724-F89\n" //$NON-NLS-1$
		+ "5724-F90\n" //$NON-NLS-1$
		+ "5655-J49\n" //$NON-NLS-1$
		+ "5655-J50\n" //$NON-NLS-1$
		+ "5697-H82\n" //$NON-NLS-1$
		+ "\n" //$NON-NLS-1$
		+ "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

	/**
	 * All five values start null, and the setters store whatever they receive. That includes null,
	 * empty, and mixed-case strings.
	 */
	private String clientAccountingInformation;
	/**
	 * The casing is kept here as given. UserBuilderImpl lowercases it only in the user dimension
	 * it builds, so the original casing survives only in this object.
	 */
	private String clientUser;
	private String clientApplicationInformation;
	private String clientWorkstation;
	/**
	 * The auth id is stored exactly as passed, with no trimming or case change.
	 */
	private String authId;

	/**
	 * @return the clientAccountingInformation
	 */
	public String getClientAccountingInformation() {
		return clientAccountingInformation;
	}

	/**
	 * @param clientAccountingInformation the clientAccountingInformation to set
	 */
	public void setClientAccountingInformation(final String clientAccountingInformation) {
		this.clientAccountingInformation = clientAccountingInformation;
	}

	/**
	 * @return the clientUser
	 */
	public String getClientUser() {
		return clientUser;
	}

	/**
	 * @param clientUser the clientUser to set
	 */
	public void setClientUser(final String clientUser) {
		this.clientUser = clientUser;
	}

	/**
	 * @param clientApplicationInformation the clientApplicationInformation to set
	 */
	public void setClientApplicationInformation(final String clientApplicationInformation) {
		this.clientApplicationInformation = clientApplicationInformation;
	}

	/**
	 * @return the clientApplicationInformation
	 */
	public String getClientApplicationInformation() {
		return clientApplicationInformation;
	}

	/**
	 * @param clientWorkstation the clientWorkstation to set
	 */
	public void setClientWorkstation(final String clientWorkstation) {
		this.clientWorkstation = clientWorkstation;
	}

	/**
	 * @return the clientWorkstation
	 */
	public String getClientWorkstation() {
		return clientWorkstation;
	}

	/**
	 * @param authId the authId to set
	 */
	public void setAuthId(final String authId) {
		this.authId = authId;
	}

	/**
	 * @return the authId
	 */
	public String getAuthId() {
		return authId;
	}

}
