/*
 * Represents one lock event. It holds the event's type, time, member, database name and
 * participants, and names the rolled-back participant both by an id string and by an object
 * reference. The nested EventType enum maps an event name read from XML to a constant and supplies
 * the name used in the database; for DEADLOCK the two names differ. The participants list is
 * created with the object and filled through the list that getParticipants returns.
 */
package com.ibm.db2pm.server.lockmon.to;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Class <code>LockingEvent</code> is a transfer object which maps to locking event in DB2
 *  
 */
public class LockingEvent {
	// $BEGIN-GENERATED$
	/**
	 * Constant for copyright.
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2009 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp."; //$NON-NLS-1$
	// $END-GENERATED$

	private Integer id;
	
	/**
	 * An event identifier of type Long, kept separate from the Integer id.
	 */
	private Long eventId;
	
	 
	/**
	 * Each constant pairs its XML name with its database name. Only DEADLOCK has two different
	 * names: XML "DEADLOCK", database "NEWDEADLOCK".
	 */
	public static enum EventType {
		LOCKWAIT("LOCKWAIT", "LOCKWAIT"), 
		LOCKTIMEOUT("LOCKTIMEOUT", "LOCKTIMEOUT"),
		DEADLOCK("DEADLOCK", "NEWDEADLOCK");
		String nameInXml;
		String nameInDb;
		EventType(String nameInXml, String nameInDb) {
			this.nameInXml = nameInXml;
			this.nameInDb = nameInDb;
		}
		
		public String getNameInDb() {
			return nameInDb;
		}
		
		/**
		 * Calls equals on each constant's name rather than on the argument, so a null argument
		 * falls through to null instead of throwing. For example, "DEADLOCK" gives DEADLOCK, while
		 * "NEWDEADLOCK" gives null, because only XML names are matched.
		 */
		public static EventType getEventForXmlName(String nameInXml) {
			if (LOCKWAIT.nameInXml.equals(nameInXml)) {
				return LOCKWAIT;
			}
			else if (LOCKTIMEOUT.nameInXml.equals(nameInXml)) {
				return LOCKTIMEOUT;
			}
			else if (DEADLOCK.nameInXml.equals(nameInXml)) {
				return DEADLOCK;
			}
			else {
				// An unrecognised name yields null, so callers must check for null before using
				// the type.
				return null;
			}
		}
		
	}
	
	private EventType type;
	
	private Calendar timestamp;
	
	private Long member;
	
	/**
	 * The id of the rolled-back participant as a string. It is set independently of
	 * rolledBackParticipant below, and nothing keeps the two in step.
	 */
	private String rolledBackParticipantId;
	
    private Participant rolledBackParticipant;
	
	public Long getEventId() {
		return eventId;
	}

	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}
	
	public Integer getId() {
		return id;
	}
	
	public void setId(Integer id) {
		this.id = id;
	}
	
	
	public EventType getType() {
		return type;
	}

	public void setType(EventType type) {
		this.type = type;
	}

	public Calendar getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Calendar timestamp) {
		this.timestamp = timestamp;
	}

	public Long getMember() {
		return member;
	}

	public void setMember(Long member) {
		this.member = member;
	}

	public String getRolledBackParticipantId() {
		return rolledBackParticipantId;
	}

	public void setRolledBackParticipantId(String rolledBackParticipantId) {
		this.rolledBackParticipantId = rolledBackParticipantId;
	}
	
	/**
	 * Final and built eagerly, so it is never null. Participants are added through the returned
	 * live list; Participant.setEvent must be called separately for the back-reference.
	 */
	private final List<Participant> participants = new ArrayList<Participant>();
	
	public List<Participant> getParticipants() {
		return participants;
	}


	public void setRolledBackParticipant(Participant rolledBackParticipant) {
		this.rolledBackParticipant = rolledBackParticipant;
	}
	
	public Participant getRolledBackParticipant() {
		return rolledBackParticipant;
	}
	
	private String dbName;

	public String getDbName() {
		return dbName;
	}

	/**
	 * The parameter name dbName1 avoids clashing with the field; the value is stored unchanged.
	 */
	public void setDbName(String dbName1) {
		this.dbName = dbName1;
	}	

	

}
