/*
 * Describes a client connection by host name, optional host IP, database name and port, with an
 * optional numeric key and a collection of ClientInformationTO entries, as a dimension record.
 * truncate shortens the host name to 128 and the database name to 32 characters. It then calls
 * truncate on each contained ClientInformationTO with the same tracer. equals and hashCode cover
 * host name, database name, port and the client information entries in iteration order, so an
 * instance without a key can match one whose key is already assigned.
 */
package com.ibm.db2pm.server.dataloader.to;

import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;

public class ClientContextTO implements TransferObject, DimensionTO<ClientContextTO> {
	
	/**
	 * Copyright notice
	 */
	private final static String COPYRIGHT="Licensed Materials - Property of Example Corp\n" + //$NON-NLS-1$
		"5724-F89\n"+ //$NON-NLS-1$
		"5724-F90\n"+ //$NON-NLS-1$
		"5655-J49\n"+ //$NON-NLS-1$
		"5655-J50\n"+ //$NON-NLS-1$
		"5697-H82\n"+ //$NON-NLS-1$
		"\n"+ //$NON-NLS-1$
		"(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$
	
	private Integer clientContextID;
	private String hostName;
	/**
	 * Kept apart from hostName and not limited by truncate; getIpOrName prefers it over hostName
	 * when it is set.
	 */
	private String hostIp;
	
	/**
	 * maximum length of the host name
	 */
	private final static int HOST_NAME_LENGTH = 128;
	
	private String databaseName;
	
	/**
	 * maximum length of the database name
	 */
	private final static int DATABASE_NAME_LENGTH = 32;
	
	private Integer databasePort;
	/**
	 * Stays null unless set or created by the four-argument constructor; equals treats a null
	 * collection and an empty one as different.
	 */
	private Collection<ClientInformationTO> clientInformations; 

	public ClientContextTO() {
	}
	
	/**
	 * @param hostName
	 * @param databaseName
	 * @param databasePort
	 */
	public ClientContextTO(String hostName, String databaseName, Integer databasePort) {
		this.hostName = hostName;
		this.databaseName = databaseName;
		this.databasePort = databasePort;
	}
	
	/**
	 * @param hostName
	 * @param databaseName
	 * @param databasePort
	 * @param clientInformation
	 */
	public ClientContextTO(String hostName, String databaseName, Integer databasePort, ClientInformationTO clientInformation) {
		this(hostName, databaseName, databasePort);
		// Wraps the single given entry in a new LinkedList; the three-argument constructor leaves
		// the collection null.
		this.clientInformations = new LinkedList<ClientInformationTO>();
		this.clientInformations.add(clientInformation);
	}

	public Integer getClientContextID() {
		return clientContextID;
	}
	public void setClientContextID(Integer clientContextID) {
		this.clientContextID = clientContextID;
	}
	public String getHostName() {
		return this.hostName;
	}
	/**
	 * Returns hostIp whenever it is non-null, otherwise hostName, and "" when both are null, so
	 * callers never receive null.
	 */
	public String getIpOrName() {
		if (this.hostIp != null) {
			return this.hostIp;
		} else {
			return this.hostName == null ? "" : this.hostName;
		}
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public String getDatabaseName() {
		return databaseName;
	}
	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}
	public Integer getDatabasePort() {
		return databasePort;
	}
	public void setDatabasePort(Integer databasePort) {
		this.databasePort = databasePort;
	}
	public Collection<ClientInformationTO> getClientInformations() {
		// Returns the stored collection itself, so changes a caller makes to it change this
		// object.
		return this.clientInformations;
	}
	public void setClientInformations(Collection<ClientInformationTO> clientInformations) {
		this.clientInformations = clientInformations;
	}

	/**
	 * @param tracer
	 */
	public void truncate(ITracer tracer) {
		String original = null;
		
		// Here null names stay null and are not turned into "". The logged length is the constant
		// limit, so a 150-character host name keeps its first 128 characters and is logged with
		// 128 and the full original.
		if (this.hostName != null && this.hostName.length() > HOST_NAME_LENGTH) {
			original = this.hostName;
			this.hostName = this.hostName.substring(0, HOST_NAME_LENGTH);
			
			TransferObjectTools.logTruncateInfo(tracer, this.getClass(), "HOST_NAME", HOST_NAME_LENGTH, original);
		}
		
		// A 40-character database name, for example, is cut to its first 32 characters and logged
		// with 32 and the 40-character original.
		if (this.databaseName != null && this.databaseName.length() > DATABASE_NAME_LENGTH) {
			original = this.databaseName;
			this.databaseName = this.databaseName.substring(0, DATABASE_NAME_LENGTH);
			
			TransferObjectTools.logTruncateInfo(tracer, this.getClass(), "DATABASE_NAME", DATABASE_NAME_LENGTH, original);
		}
		
		// Each ClientInformationTO truncates itself with the same tracer; a null or empty
		// collection skips this step.
		if (this.clientInformations != null && this.clientInformations.size() > 0) {
			for (ClientInformationTO to : this.clientInformations) {
				to.truncate(tracer);
			}
		}
	}
	
	public void updatePrimaryKey(ClientContextTO to) {
		this.clientContextID = to.getClientContextID();
	}
	
	public boolean isPrimaryKeySet() {
		
		if ( this.clientContextID != null) {
			
			return true;
			
		} else {
			
			return false;
		}
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		
		if ( !(o instanceof ClientContextTO) ) {
			return false;
		}
		
		// Neither hostIp nor clientContextID is compared, so two objects differing only in those
		// fields count as equal.
		ClientContextTO a = (ClientContextTO)o;
		
		// compare by field contents only, the primary key is ignored
		if (fieldEquals(this.hostName, a.hostName) && fieldEquals(this.databaseName, a.databaseName)
				&& fieldEquals(this.databasePort, a.databasePort)
				&& (this.clientInformations == null ? a.clientInformations == null
					: a.clientInformations != null && Arrays.deepEquals(
						this.clientInformations.toArray(new ClientInformationTO[0]),
						a.clientInformations.toArray(new ClientInformationTO[0])))) {
			// Reached only when all four parts match. The collections are compared as arrays in
			// iteration order, so the same entries in another order, or a null collection against
			// an empty one, count as different.
			return true;
		}
		return false;
	}
	
	/**
	 * Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise
	 * x.equals(y) decides. It is used for the host name, database name and port.
	 */
	private static boolean fieldEquals(Object x, Object y) {
		return x == null ? y == null : x.equals(y);
	}
	
	@Override
	public int hashCode() {
		int hash = 7;
		
		// Adds the four field hashes onto 31*7 = 217. The collection is hashed as an array in
		// iteration order, matching the equals check, and the key and hostIp stay out for the same
		// reason.
		hash = 31 * hash +
			(this.hostName == null ? 0 : this.hostName.hashCode()) + 
			(this.databaseName == null ? 0 : this.databaseName.hashCode()) + 
			(this.databasePort == null ? 0 : this.databasePort.hashCode()) +
			(this.clientInformations == null ? 0 : Arrays.deepHashCode(this.clientInformations.toArray(new ClientInformationTO[0])));
		
		return hash;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("ClientTO: ");
		sb.append("CLIENT_CONTEXT_ID=");
		sb.append(this.clientContextID);
		sb.append(", ");
		sb.append("HOST_NAME=");
		sb.append(this.hostName);
		sb.append(", ");
		sb.append("DATABASE_NAME=");
		sb.append(this.databaseName);
		sb.append(", ");
		sb.append("DATABASE_PORT=");
		sb.append(this.databasePort);
		sb.append(", ");
		sb.append("CLIENT_INFORMATIONs=");
		sb.append("{");
		
		if ( this.clientInformations != null && this.clientInformations.size() > 0) {
			
			for (ClientInformationTO ci : this.clientInformations) {
				
				sb.append("{");
				sb.append(ci.toString());
				sb.append("}");
				sb.append(", ");
			}
			
			// Cuts the trailing ", " after the final entry, so two entries print as {{a}, {b}},
			// and a null or empty collection prints {}.
			sb.setLength(sb.length() - 2);
		}
		
		sb.append("}");
		return sb.toString();
	}

	/**
	 * @return hostIP If not set, then return null.
	 */
	public String getHostIp() {
		return this.hostIp;
	}

	/**
	 * @param hostIp
	 */
	public void setHostIp(String hostIp) {
		this.hostIp = hostIp;
	}
}
