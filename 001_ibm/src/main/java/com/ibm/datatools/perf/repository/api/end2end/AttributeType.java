package com.ibm.datatools.perf.repository.api.end2end;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * All clustering (or filter) criteria recognized by the Performance Monitor for the E2E
 * component.
 * 
 * Types without an NLS ID are not offered to the user.
 */
public enum AttributeType
{
	/**
	 * 'Application Name'
	 */
	APP_APPLICATION_NAME("E2EAPP_NAME", "E2EAPP_CTID", "E2E_ATTR_APPLICATION_NAME", Types.VARCHAR), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	/**
	 * 'User Id'
	 */
	USER_ID("E2EUSR_USER", "E2EUSR_USERID", "E2E_ATTR_USERID", Types.VARCHAR), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	/**
	 * 'Workstation'
	 */
	APP_WORKSTATION("E2EAPP_WSNAME", "E2EAPP_CTID", "E2E_ATTR_WORKSTATION", Types.VARCHAR), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	/**
	 * 'Accounting String'
	 */
	ACCOUNTING_STRING("E2EACT_STR", "E2EACT_ID", "E2E_ATTR_ACCOUNTING_STRING", Types.VARCHAR), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	/**
	 * 'Db2 Client Hostname or IPaddress'
	 */
	CC_HOSTNAME("E2ECC_HOSTNAME", "E2ECC_ID", "E2E_ATTR_HOSTNAME_IPADDRESS", Types.VARCHAR), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	/**
	 * 'Authenticating ID'
	 */
	APP_AUTHENTICATION_ID("E2EAPP_AUTHID", "E2EAPP_CTID", "E2E_ATTR_AUTHENTICATIONID", Types.VARCHAR), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	/**
	 * 'Application Type'
	 */
	APPLICATION_TYPE("E2EAPPTP_TYPE", "E2EAPPTP_ID", "E2E_ATTR_APPLICATION_TYPE", Types.VARCHAR), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	/**
	 * Has no NLS ID, so getValuesForUser leaves it out. It is also its own ID column.
	 */
	CC_ID("E2ECC_ID", "E2ECC_ID", null, Types.INTEGER),

	/**
	 * The member (partition) a transaction ran on. Like CC_ID it has no NLS ID and is its own ID
	 * column; it groups the data of the partitioned fact tables.
	 */
	TRX_MEMBER_ID("E2ETRXX_MEMBERID", "E2ETRXX_MEMBERID", null, Types.INTEGER);

	
	private final String fieldName;
	private final String fieldNameIdColumn;
	private String nlsId;
	private final int sqlType;

	
	private static AttributeType[] valuesForUser;


	private AttributeType(String fieldName, String fieldNameIdColumn, String nlsId, int sqlType)
	{
		this.fieldName = fieldName;
		this.nlsId = nlsId;
		this.fieldNameIdColumn = fieldNameIdColumn;
		this.sqlType = sqlType;
	}
	

	public final String getFieldName()
	{
		return this.fieldName;
	}
	

	/**
	 * APP_APPLICATION_NAME, APP_WORKSTATION and APP_AUTHENTICATION_ID share the ID column
	 * E2EAPP_CTID.
	 */
	public final String getFieldNameIDColumn()
	{
		return this.fieldNameIdColumn;
	}
	
	
	public final int getSQLType()
	{
		return this.sqlType;
	}

	/**
	 * The resource key of this type's display text, null for types not offered to the user.
	 * E2ENLSHelper looks the text up.
	 */
	public final String getNLSId()
	{
		return this.nlsId;
	}


	/**
	 * Attributes are shown in declaration order.
	 */
	public final int getDisplayOrder()
	{
		return ordinal();
	}

	
	/**
	 * Built on the first call and cached, keeping declaration order. The cached array itself is
	 * returned, so a caller's changes show up in later calls.
	 */
	public static AttributeType[] getValuesForUser()
	{
		if (valuesForUser == null)
		{
			AttributeType[] allTypes = values();			
			List<AttributeType> usedTypes = new ArrayList<AttributeType>();
			
			for (int i = 0; i < allTypes.length; ++i)
				if (allTypes[i].nlsId != null)
					usedTypes.add(allTypes[i]);
			
			valuesForUser = usedTypes.toArray(new AttributeType[usedTypes.size()]);
		}
		
		return valuesForUser;
	}
}
