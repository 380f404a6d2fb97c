/*
 * Builds a LockingEvent object graph from DB2 lock event XML by reacting to SAX callbacks. A stack
 * of ElementHandler objects in handlers mirrors the open elements. startDocument pushes a
 * RootHandler. Each startElement asks the handler on top for a child handler by qName, initialises
 * it with the top handler's subject as parent, and pushes it. endElement pops the top handler and
 * calls its end. endDocument pops the root and keeps its LockingEvent as the result. Names a
 * handler does not recognise get a SkippingHandler, so their whole subtree is read but ignored.
 */
package com.ibm.db2pm.server.lockmon.xml;

import com.ibm.db2pm.server.lockmon.to.Activity;
import com.ibm.db2pm.server.lockmon.to.LockObject;
import com.ibm.db2pm.server.lockmon.to.LockingEvent;
import com.ibm.db2pm.server.lockmon.to.Participant;
import com.ibm.db2pm.server.lockmon.to.Value;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A handler instance holds parse state in fields, so one document must finish with endDocument
 * before getResult returns its event; a later parse with the same instance replaces the result.
 */
@SuppressWarnings("nls")
public class LockXmlHandler extends DefaultHandler {

	/**
	 * Stays null until endDocument has run; it is the same object the RootHandler created in
	 * startDocument.
	 */
	private LockingEvent result;
	
	/**
	 * Used as a stack whose head is the handler of the innermost open element. startElement and
	 * endElement keep pushes and pops balanced, so only the root is left when the document ends.
	 */
	private LinkedList<ElementHandler> handlers = new LinkedList<ElementHandler>();
 
	/**
	 * Receives the error message logged when an event timestamp cannot be parsed.
	 */
	private ITracer tracer;
	
	/**
	 * Creates a new LockXmlHandler instance.
	 *
	 */
	public LockXmlHandler(ITracer tracer) {
		super();
		this.tracer = tracer;
	}

	/**
	 * SAX may call this for whitespace between elements as well as for element text, and may split
	 * one text node into several calls.
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Only the innermost open element's handler sees the text, so leaf handlers get just their
		// own content; container handlers inherit a no-op.
		handlers.peek().characters(ch, start, length);
	}


	public void startDocument() throws SAXException {
		super.startDocument();
		
		// The root has no element name, attributes or parent, so it is initialised with nulls and
		// becomes the bottom of the stack.
		RootHandler handler = new RootHandler();
		handler.init(null, null, null);
		handlers.addFirst(handler);
	}


	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		super.startElement(uri, localName, qName, attributes);
		
		// The child handler is chosen by the current parent, so the same element name can mean
		// different things under different parents.
		ElementHandler subHandler = handlers.peek().getHandler(qName);
		// The parent's subject (for example the Participant being filled) is what the child writes
		// into; handlers whose subject is null give their children a null parent.
		subHandler.init(qName, attributes, handlers.peek().getSubject());
		// Pushed only after init, so init still sees the parent on top of the stack.
		handlers.addFirst(subHandler);
		
	}


	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// end runs after every child element has been popped, so a handler's end sees all data its
		// subtree produced.
		handlers.removeFirst().end();
	}


	public void endDocument() throws SAXException {
		super.endDocument();
		
		// Only the RootHandler remains here, and its subject is the LockingEvent filled by the
		// top-level element's handler.
		result = (LockingEvent) handlers.removeFirst().getSubject();
		
	}
	
	
	
	/**
	 * Base for all element handlers. The defaults make a handler that ignores attributes and text,
	 * skips every child and needs no work on end; subclasses override only what their element
	 * needs.
	 */
	abstract class ElementHandler {
		
		public void init(String name, Attributes attributes, Object parent) {
		
		}
		
		protected void end() {
			
		}

		/**
		 * The object that child handlers receive as parent in init; attribute-only leaf handlers
		 * return null.
		 */
		public abstract Object getSubject();
		
		/**
		 * Returning a fresh SkippingHandler by default means any element not named by an override
		 * is ignored together with its descendants.
		 */
		public ElementHandler getHandler(String name) {
			return new SkippingHandler();
		}
		
		public void characters(char[] ch, int start, int length) {
			
		}
		
		/**
		 * Reads an attribute by name and converts it as the String overload below does; a missing
		 * attribute gives null.
		 */
		protected Long getLong(Attributes attrs, String qName) {
			return getLong(attrs.getValue(qName));
		}
		
		/**
		 * Converts text to a Long, giving null for null input. A non-numeric value such as "abc",
		 * or one with surrounding spaces such as " 42", throws NumberFormatException, which the
		 * catch rethrows unchanged, so it ends the parse.
		 */
		protected Long getLong(String val) {
			try {
				return val != null ? new Long(val) : null;
			} catch (NumberFormatException e) {
				throw e;
			}
		}

		/**
		 * Same rules as getLong, but for Integer values.
		 */
		protected Integer getInt(String val) {
			try {
				return val != null ? new Integer(val) : null;
			} catch (NumberFormatException e) {
				throw e;
			}
		}
	}
	
	/**
	 * Bottom of the stack. It owns the LockingEvent that becomes the parse result.
	 */
	class RootHandler extends ElementHandler {

		private LockingEvent event;
		
		/**
		 * Creates a new RootHandler instance.
		 *
		 */
		RootHandler() {
			super();
		}
		
		/**
		 * A new event per document, created when startDocument calls init.
		 */
		public void init(String name, Attributes attributes, Object parent) {
			super.init(name, attributes, parent);
			
			event = new LockingEvent();
		}

		/**
		 * Any top-level element name is treated as the lock event element, whatever its name.
		 */
		public ElementHandler getHandler(String name) {
			
			return new DB2LockEventHandler();
		}
		
		public Object getSubject() {
			return event;
		}
	}

	/**
	 * Handles the top-level event element. It copies the element's attributes into the root's
	 * LockingEvent and, on end, links participants to each other.
	 */
	class DB2LockEventHandler extends ElementHandler {

		private LockingEvent lockingEvent;
		/**
		 * One format per handler instance. The S pattern letter counts milliseconds, which is why
		 * the timestamp is cut to three fraction digits before parsing.
		 */
		private final DateFormat dateTimeFormat = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss.SSSSSS"); 
		/**
		 * Creates a new DB2LockEventHandler instance.
		 *
		 */
		DB2LockEventHandler() {
			super();
		}

		/**
		 * Only the deadlock graph and participant children are read; every other child of the
		 * event is skipped.
		 */
		public ElementHandler getHandler(String name) {
			
			if ("db2_deadlock_graph".equals(name)) {
				return new DB2DeadlockGraph();
			} else if ("db2_participant".equals(name)) {
				return new DB2Participant();
			}
			
			return new SkippingHandler();
		}

		public void init(String name, Attributes attributes, Object parent) {
			
			// The parent is the RootHandler's event, so the attributes fill the object later
			// returned by getResult.
			lockingEvent = (LockingEvent) parent;
			lockingEvent.setEventId(getLong(attributes,"id"));
			// The event type is looked up from the raw type attribute text.
			lockingEvent.setType(LockingEvent.EventType.getEventForXmlName(attributes.getValue("type")));
			// The timestamp attribute must be present; a missing one makes the lastIndexOf call
			// below throw.
			String timestamp = attributes.getValue("timestamp"); //$NON-NLS-1$
			// The check below needs at least four characters after the dot before it trims
			// anything.
			int lastIndexOfDot = timestamp.lastIndexOf('.');
			// Keeps only three fraction digits. For example "2010-01-02T03:04:05.123456" has its
			// dot at index 19, and 22 < 26, so substring(0, 23) gives "...05.123". Parsed as 123
			// ms instead of 123456 ms, which would shift the time by about two minutes. Shorter
			// fractions such as ".12" are left alone.
			if (lastIndexOfDot != -1 && lastIndexOfDot+3 < timestamp.length()) {
				timestamp = timestamp.substring(0, lastIndexOfDot+4);
			}
			// Starts at the current time, which stays as the event time if parsing fails.
			Calendar time = Calendar.getInstance();
			try {
				time.setTime(dateTimeFormat.parse(timestamp)); //$NON-NLS-1$ 
			} catch (ParseException e) {
				// A parse failure is logged and not rethrown, so the event keeps the current time
				// and parsing goes on.
				tracer.log(ITracer.TraceLevel.ERROR, getClass(), String.format("The timestamp value [%s] of locking event with id [%s] could not be parsed. The current timestamp is used instead.", timestamp, lockingEvent.getEventId())); //$NON-NLS-1$ 
			}
			lockingEvent.setTimestamp(time);
			lockingEvent.setMember(getLong(attributes,"member"));
		}
		
		
		
		/**
		 * Runs after all participants and the deadlock graph have been read, whatever their order
		 * in the document.
		 */
		protected void end() {
			Map<String, Participant> map = new HashMap<String, Participant>();
			// Indexes participants by their number; if two share a number, the later one in the
			// list wins.
			for(Participant p : lockingEvent.getParticipants()) {
				map.put(p.getNo(), p);
			}
			// A participant waiting on a lock names the participant holding it, so that holder is
			// given the waiter's requested lock as its owned lock.
			for(Participant p : lockingEvent.getParticipants()) {
				// For example, participant "1" holds nothing it waits for from "2"'s view: if "1"
				// names "2" as holder and requests lock A, while "2" names "1" and requests lock
				// B, then "2" gets A and "1" gets B.
				Participant owner = map.get(p.getNoHoldingLock());
				// The null check keeps the first lock assigned when several waiters name the same
				// holder, and skips holders that are not among the participants.
				if (owner != null && owner.getOwnedLock() == null) {
					owner.setOwnedLock(p.getRequestedLock());
				}
			}
			
			// Resolves the id recorded by DB2DeadlockGraph to a participant; this is null when no
			// graph element set an id or no participant has that number.
			lockingEvent.setRolledBackParticipant(map.get(lockingEvent.getRolledBackParticipantId()));
		}

		public Object getSubject() {
			return lockingEvent;
		}
	}

	/**
	 * Creates one Participant per participant element and sends its request, activity and
	 * application detail children to specialised handlers.
	 */
	class DB2Participant extends ElementHandler {
		private Participant participant;;
		/**
		 * Creates a new DB2Participant instance.
		 *
		 */
		DB2Participant() {
			super();
		}
		public ElementHandler getHandler(String name) {
			
			if ("db2_object_requested".equals(name)) {
				return new DB2ObjectRequested();
			} else if ("db2_activity".equals(name)) {
				return new DB2Activity();
			} else if ("db2_app_details".equals(name)) {
				return new DB2AppDetails();
			}
			
			return new SkippingHandler();
		}
		
		/**
		 * The parent is the event, so the new participant is attached to the event and linked back
		 * to it before any child fills it.
		 */
		public void init(String name, Attributes attributes, Object parent) {
			participant = new Participant();
			LockingEvent event = (LockingEvent)parent; 
			event.getParticipants().add(participant);
			participant.setEvent(event);
			// The holder number is later matched against other participants' numbers in
			// DB2LockEventHandler.end.
			participant.setNo(attributes.getValue("no"));
			participant.setNoHoldingLock(attributes.getValue("participant_no_holding_lk")); 
		}
		public Object getSubject() {
			return participant;
		}

	}
	
	/**
	 * Reads only the rolled-back participant number from the graph element; its children are
	 * skipped.
	 */
	class DB2DeadlockGraph extends ElementHandler {
		
		private LockingEvent lockingEvent;
		/**
		 * Creates a new DB2DeadlockGraph instance.
		 *
		 */
		DB2DeadlockGraph() {
			super();
		}

		public ElementHandler getHandler(String name) {
			 return new SkippingHandler();
		}

		/**
		 * The id is stored as text on the event and resolved to a Participant when the event
		 * element ends.
		 */
		public void init(String name, Attributes attributes, Object parent) {
			
			lockingEvent = (LockingEvent)parent;
			lockingEvent.setRolledBackParticipantId(attributes.getValue("rolled_back_participant_no")); //$NON-NLS-1$ 
		}

		public Object getSubject() {
			return lockingEvent;
		}
		
	}
	
	/**
	 * Creates the participant's requested LockObject. The map holds one leaf handler per known
	 * child element, and each leaf gets the lock as parent and sets one lock field from its
	 * attributes or text.
	 */
	class DB2ObjectRequested extends ElementHandler {

		/**
		 * The handlers in the map are built once per requested-object element and reused if a
		 * child name repeats, re-initialised each time with the current lock.
		 */
		Map<String, ElementHandler> map = new HashMap<String, ElementHandler>();
		private LockObject lock;
		
		/**
		 * Creates a new DB2ObjectRequested instance.
		 *
		 */
		DB2ObjectRequested() {
			super();
			
			// Each text callback overwrites the field with the chunk it receives.
			map.put("lock_name", new LockAttributesHandler () { //$NON-NLS-1$

				public void characters(char[] ch, int start, int length) {
					lock.setLockName(new String(ch, start, length));
				}
			});
			
			// This element gives a numeric id in an attribute and a name as text, so the handler
			// overrides both init and characters.
			map.put("lock_object_type", new LockAttributesHandler () { //$NON-NLS-1$
				
				public void init(String name, Attributes attributes, Object parent) {
					super.init(name, attributes, parent);
					lock.setLockObjectTypeId(getLong(attributes,"id")); //$NON-NLS-1$
				}
				
				public void characters(char[] ch, int start, int length) {
					lock.setLockObjectType(new String(ch, start, length));
				}
			});
			
			map.put("lock_specifics", new LockAttributesHandler () { //$NON-NLS-1$
				
				public void characters(char[] ch, int start, int length) {
					lock.setLockSpecifics(new String(ch, start, length));
				}
			});
			
			map.put("lock_attributes", new LockAttributesHandler () { //$NON-NLS-1$
						
				public void characters(char[] ch, int start, int length) {
					lock.setLockAttributes(new String(ch, start, length));
				}
			});
			
			map.put("lock_current_mode", new LockAttributesHandler () { //$NON-NLS-1$
				
				public void init(String name, Attributes attributes, Object parent) {
					super.init(name, attributes, parent);	
					  //just skip as we dont need to set lockmode_current_mode specially
				}
			});
			
			// The mode comes from attributes only, so the element's text is ignored.
			map.put("lock_mode", new LockAttributesHandler () { //$NON-NLS-1$
				
				public void init(String name, Attributes attributes, Object parent) {
					super.init(name, attributes, parent);
					lock.setLockModeId(getLong(attributes,"id")); //$NON-NLS-1$
					lock.setLockMode(attributes.getValue("mode")); //$NON-NLS-1$
				}
			});
			
			map.put("lock_mode_requested", new LockAttributesHandler () { //$NON-NLS-1$
				
				public void init(String name, Attributes attributes, Object parent) {
					super.init(name, attributes, parent);
					lock.setLockModeRequestedId(getLong(attributes,"id")); //$NON-NLS-1$
					lock.setLockModeRequested(attributes.getValue("mode")); //$NON-NLS-1$
				}
			});
			
			map.put("lock_count", new LockAttributesHandler () { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					lock.setLockCount(getLong(new String(ch, start, length)));
				}
			});
			
			map.put("lock_hold_count", new LockAttributesHandler () { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					lock.setLockHoldCount(getLong(new String(ch, start, length)));
				}
			});
			
			map.put("lock_rriid", new LockAttributesHandler () { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					lock.setLockRRIID(new String(ch, start, length));
				}
			});
			
			map.put("lock_status", new LockAttributesHandler () { //$NON-NLS-1$
				public void init(String name, Attributes attributes, Object parent) {
					super.init(name, attributes, parent);
					lock.setLockStatusId(getLong(attributes,"id")); //$NON-NLS-1$
				}
				
				public void characters(char[] ch, int start, int length) {
					lock.setLockStatus(new String(ch, start, length));
				}
			});
			
			map.put("lock_release_flags", new LockAttributesHandler () { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					lock.setLockReleaseFlags(new String(ch, start, length));
				}
			});
			
			map.put("tablespace_name", new LockAttributesHandler () { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					lock.setTablespaceName(new String(ch, start, length));
				}
			});
			
			map.put("table_name", new LockAttributesHandler () { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					lock.setTableName(new String(ch, start, length));
				}
			});
			
			map.put("table_schema", new LockAttributesHandler () { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					lock.setTableSchema(new String(ch, start, length));
				}
			});			
		}
		
		/**
		 * Children not in the map, and their subtrees, are skipped.
		 */
		public ElementHandler getHandler(String name) {
			
			ElementHandler ret = map.get(name);
			return ret != null ? ret : new SkippingHandler();
		}

		/**
		 * The parent is the participant on top of the stack, so a second requested-object element
		 * in one participant replaces the first lock.
		 */
		public void init(String name, Attributes attributes, Object parent) {
			lock = new LockObject();
			((Participant)parent).setRequestedLock(lock);
		}

		public Object getSubject() {
			return lock;
		}

	}
	
	/**
	 * Fills the Activity created by the enclosing DB2Activity from named child elements, through a
	 * map of leaf handlers like DB2ObjectRequested's.
	 */
	class DB2ActivityDetails extends ElementHandler {

		/**
		 * Built once per details element; leaf handlers get the activity as parent through this
		 * handler's subject.
		 */
		Map<String, ElementHandler> map = new HashMap<String, ElementHandler>();
		private Activity activity;
		/**
		 * Creates a new DB2ActivityDetails instance.
		 *
		 */
		DB2ActivityDetails() {
			super();	

			map.put("uow_id", new ActivityAttributesHandler () {			 //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					activity.setUowId(getLong(new String(ch, start, length)));
				}
			});
			
			map.put("package_name", new ActivityAttributesHandler () {			 //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					activity.setPackageName(new String(ch, start, length));
				}
			});

			map.put("package_schema", new ActivityAttributesHandler () {			 //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					activity.setPackageSchema(new String(ch, start, length));
				}
			});

			map.put("package_version_id", new ActivityAttributesHandler () {			 //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					activity.setPackageVersionId(new String(ch, start, length));
				}
			});
			
			map.put("consistency_token", new ActivityAttributesHandler () {			 //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					activity.setConsistencyToken(new String(ch, start, length));
				}
			});
			
			map.put("section_number", new ActivityAttributesHandler () {			 //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					activity.setSectionNumber(getLong(new String(ch, start, length)));
				}
			});
			
			map.put("reopt", new ActivityAttributesHandler () {			 //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					activity.setReopt(new String(ch, start, length));
				}
			});
			
			map.put("incremental_bind", new ActivityAttributesHandler () {			 //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					activity.setIncrementalBind(new String(ch, start, length));
				}
			});

			map.put("effective_isolation", new ActivityAttributesHandler () {			 //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					activity.setEffectiveIsolation(new String(ch, start, length));
				}
				public void init(String name, Attributes attributes,Object parent) {
					super.init(name, attributes, parent);
					activity.setEffectiveIsolationId(getLong(attributes, "id"));
				}
			});
				
			map.put("effective_query_degree", new ActivityAttributesHandler () {			 //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					activity.setEffectiveQueryDegree(getLong(new String(ch, start, length)));
				}
			});
				
				
			map.put("stmt_unicode", new ActivityAttributesHandler () {			 //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					activity.setStmtUnicode(new String(ch, start, length));
				}
			});
				
			map.put("stmt_lock_timeout", new ActivityAttributesHandler () {			 //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					activity.setStmtLockTimeout(getLong(new String(ch, start, length)));
				}
			});
				
			map.put("stmt_type", new ActivityAttributesHandler () {			 //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					activity.setStmtType(new String(ch, start, length));
				}
			});
				
			map.put("stmt_query_id", new ActivityAttributesHandler () {			 //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					activity.setStmtQueryId(getLong(new String(ch, start, length)));
				}
			});
				
			map.put("stmt_nest_level", new ActivityAttributesHandler () {			 //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					activity.setStmtNestLevel(getInt(new String(ch, start, length)));
				}
			});
				
			map.put("stmt_invocation_id", new ActivityAttributesHandler () {			 //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					activity.setStmtInvocationId(getLong(new String(ch, start, length)));
				}
			});
				
			map.put("stmt_source_id", new ActivityAttributesHandler () {			 //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					activity.setStmtSourceId(getLong(new String(ch, start, length)));
				}
			});
				
			map.put("stmt_pkgcache_id", new ActivityAttributesHandler () {			 //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					activity.setStmtPkgCacheId(new String(ch, start, length));
				}
			});
				
			// The statement text is the one value read through a buffer, so text split over
			// several characters calls is joined.
			map.put("stmt_text", new ActivityAttributesHandler () {			 //$NON-NLS-1$
				private final StringBuilder text = new StringBuilder();
				
				// The instance is reused if stmt_text repeats within one details element, so the
				// buffer is cleared before each new element.
				public void init(String name, Attributes attributes, Object parent) {
					super.init(name, attributes, parent);
					text.setLength(0);
				}
				
				// The activity is updated after every chunk, so it always holds the whole text
				// seen so far.
				public void characters(char[] ch, int start, int length) {
					text.append(ch, start, length);
					activity.setStmtText(text.toString());
				}
			});
				
			map.put("stmt_operation", new ActivityAttributesHandler () {			 //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					activity.setStmtOperation(new String(ch, start, length));
				}
			});
				
			map.put("activity_id", new ActivityAttributesHandler () {			 //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					activity.setActivityId(getInt(new String(ch, start, length)));
				}
			});
		}

		public ElementHandler getHandler(String name) {
			
			ElementHandler ret = map.get(name);
			return ret != null ? ret : new SkippingHandler();
		}

		/**
		 * Uses the existing activity and does not create one, so its fields land on the object
		 * DB2Activity already added to the participant.
		 */
		public void init(String name, Attributes attributes, Object parent) {
			activity = (Activity)parent;
		}

		public Object getSubject() {
			return activity;
		}		
	}
	
	/**
	 * Creates one Value per input variable element, adds it to the parent activity's values, and
	 * fills it from child elements by name.
	 */
	class DB2InputVariable extends ElementHandler {
		Map<String, ElementHandler> map = new HashMap<String, ElementHandler>();
		private Value value;
		/**
		 * Creates a new DB2InputVariable instance.
		 *
		 */
		DB2InputVariable() {
			super();
			
			map.put("stmt_value_index", new ValueAttributesHandler() {
				public void characters(char[] ch, int start, int length) {
					value.setIndex(getInt(new String(ch, start, length)));
				}
				
			});
			map.put("stmt_value_isreopt", new ValueAttributesHandler() {
				public void characters(char[] ch, int start, int length) {
					value.setReopt(new String(ch, start, length));
				}
				
			});
			map.put("stmt_value_isnull", new ValueAttributesHandler() {
				public void characters(char[] ch, int start, int length) {
					value.setNullvalue(new String(ch, start, length));
				}
				
			});
			map.put("stmt_value_type", new ValueAttributesHandler() {
				public void characters(char[] ch, int start, int length) {
					value.setType(new String(ch, start, length));
				}
				
			});
			map.put("stmt_value_data", new ValueAttributesHandler() {
				public void characters(char[] ch, int start, int length) {
					value.setData(new String(ch, start, length));
				}
				
			});
		}

		public ElementHandler getHandler(String name) {
			
			ElementHandler ret = map.get(name);
			return ret != null ? ret : new SkippingHandler();
		}

		/**
		 * The parent is the Activity from DB2Activity, linked both ways before any child text
		 * arrives.
		 */
		public void init(String name, Attributes attributes, Object parent) {
			value = new Value();
			value.setActivity((Activity)parent);
			((Activity)parent).getValues().add(value);
		}

		public Object getSubject() {
			return value;
		}		
	}
	
	/**
	 * Creates one Activity per activity element under a participant; details and input variables
	 * are handled by their own handlers with this activity as parent.
	 */
	class DB2Activity extends ElementHandler {
		private Activity activity;
		/**
		 * Creates a new DB2Activity instance.
		 *
		 */
		DB2Activity() {
			super();
		}

		public ElementHandler getHandler(String name) {
			if ("db2_activity_details".equals(name)) { //$NON-NLS-1$
				return new DB2ActivityDetails();
			} else if ("db2_input_variable".equals(name)) { //$NON-NLS-1$
				return new DB2InputVariable();
			}
			return new SkippingHandler();
		}

		/**
		 * The activity is added to the participant's list and linked back before any children fill
		 * it.
		 */
		public void init(String name, Attributes attributes, Object parent) {
			activity = new Activity();
			activity.setParticipant((Participant)parent);
			((Participant)parent).getActivities().add(activity);
			activity.setActivityType(attributes.getValue("type")); //$NON-NLS-1$
		}

		public Object getSubject() {
			return activity;
		}		
	}
	
	/**
	 * Copies application detail children into the participant that is already on the stack; it
	 * creates no object of its own.
	 */
	class DB2AppDetails extends ElementHandler {
		Map<String, ElementHandler> map = new HashMap<String, ElementHandler>();
		private Participant participant;
		/**
		 * Creates a new DB2AppDetails instance.
		 *
		 */
		DB2AppDetails() {
			super();
			
			map.put("application_handle", new ParticipantAttributesHandler() { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					participant.setApplicationHandle(new String(ch, start, length));
				}
			});
			
			map.put("appl_id", new ParticipantAttributesHandler() { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					participant.setApplId(new String(ch, start, length));
				}
			});
			
			map.put("appl_name", new ParticipantAttributesHandler() { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					participant.setApplName(new String(ch, start, length));
				}
			});
			
			map.put("auth_id", new ParticipantAttributesHandler() { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					participant.setAuthId(new String(ch, start, length));
				}
			});
			
			map.put("agent_tid", new ParticipantAttributesHandler() { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					participant.setAgentPid(getLong(new String(ch, start, length)));
				}
			});
			
			map.put("coord_agent_tid", new ParticipantAttributesHandler() { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					participant.setCoordAgentId(getLong(new String(ch, start, length)));
				}
			});
			
			// The status id comes from the id attribute and the status text from the element body.
			map.put("agent_status", new ParticipantAttributesHandler() { //$NON-NLS-1$
				public void init(String name, Attributes attributes, Object parent) {
					super.init(name, attributes, parent);
					participant.setApplStatusId(getLong(attributes, "id")); //$NON-NLS-1$
				}
				
				public void characters(char[] ch, int start, int length) {
					participant.setApplStatus(new String(ch, start, length));
				}
			});
			
			map.put("appl_action", new ParticipantAttributesHandler() { //$NON-NLS-1$
				public void init(String name, Attributes attributes, Object parent) {
					super.init(name, attributes, parent);
					participant.setApplActionId(getLong(attributes, "id")); //$NON-NLS-1$
				}
				
				public void characters(char[] ch, int start, int length) {
					participant.setApplAction(new String(ch, start, length));
				}
			});
			
			map.put("lock_timeout_val", new ParticipantAttributesHandler() { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					participant.setLockTimeoutVal(getLong(new String(ch, start, length)));
				}
			});

			map.put("lock_wait_val", new ParticipantAttributesHandler() { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					participant.setLockWaitVal(getLong(new String(ch, start, length)));
				}
			});
			
			map.put("tentry_state", new ParticipantAttributesHandler() { //$NON-NLS-1$
				public void init(String name, Attributes attributes, Object parent) {
					super.init(name, attributes, parent);
					participant.setTentryStateId(getLong(attributes, "id")); //$NON-NLS-1$
				}
				
				public void characters(char[] ch, int start, int length) {
					participant.setTentryState(new String(ch, start, length));
				}
			});
			
			map.put("tentry_flag1", new ParticipantAttributesHandler() { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					participant.setTentryFlag1(new String(ch, start, length));
				}
			});
			
			map.put("tentry_flag2", new ParticipantAttributesHandler() { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					participant.setTentryFlag2(new String(ch, start, length));
				}
			});
			
			map.put("xid", new ParticipantAttributesHandler() { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					participant.setXid(new String(ch, start, length));
				}
			});
			
			map.put("workload_id", new ParticipantAttributesHandler() { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					participant.setWorkloadId(getLong(new String(ch, start, length)));
				}
			});
			
			map.put("workload_name", new ParticipantAttributesHandler() { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					participant.setWorkloadName(new String(ch, start, length));
				}
			});
			
			map.put("service_class_id", new ParticipantAttributesHandler() { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					participant.setServiceClassId(getLong(new String(ch, start, length)));
				}
			});
			
			map.put("service_subclass_name", new ParticipantAttributesHandler() { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					participant.setServiceSubClassName(new String(ch, start, length));
				}
			});
			
			map.put("current_request", new ParticipantAttributesHandler() { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					participant.setCurrentRequest(new String(ch, start, length));
				}
			});
			
			map.put("lock_escalation", new ParticipantAttributesHandler() { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					participant.setLockEscalation(new String(ch, start, length));
				}
			});
			
			map.put("past_activities_wrapped", new ParticipantAttributesHandler() { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					participant.setPastActivitiesWrapped(new String(ch, start, length));
				}
			});
			
			map.put("client_userid", new ParticipantAttributesHandler() { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					participant.setClientUserId(new String(ch, start, length));
				}
			});
			
			map.put("client_wrkstnname", new ParticipantAttributesHandler() { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					participant.setClientWorkstationName(new String(ch, start, length));
				}
			});
			
			map.put("client_applname", new ParticipantAttributesHandler() { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					participant.setClientApplName(new String(ch, start, length));
				}
			});
			
			map.put("client_acctng", new ParticipantAttributesHandler() { //$NON-NLS-1$
				public void characters(char[] ch, int start, int length) {
					participant.setClientAccountingString(new String(ch, start, length));
				}
			});
		}

		public ElementHandler getHandler(String name) {
			
			ElementHandler ret = map.get(name);
			return ret != null ? ret : new SkippingHandler();
		}

		/**
		 * The parent is the DB2Participant's subject, so every leaf below writes into that
		 * participant.
		 */
		public void init(String name, Attributes attributes, Object parent) {
			participant = (Participant)parent;
		}

		public Object getSubject() {
			return participant;
		}
		
	}

	/**
	 * Base for leaf handlers writing participant fields; it keeps the parent passed to init and
	 * offers no subject, so any children are skipped.
	 */
	class ParticipantAttributesHandler extends ElementHandler {
		protected Participant participant;
		/**
		 * Creates a new ParticipantAttributesHandler instance.
		 *
		 */
		ParticipantAttributesHandler() {
			super();
		}
		
		public Object getSubject() {
			return null;
		}

		public void init(String name, Attributes attributes, Object parent) {
			participant = (Participant)parent;
		}
	}

	/**
	 * Base for leaf handlers writing fields of the requested lock passed to init as parent.
	 */
	class LockAttributesHandler extends ElementHandler {
		LockObject lock;
		
		/**
		 * Creates a new LockAttributesHandler instance.
		 *
		 */
		LockAttributesHandler() {
			super();
		}

		public Object getSubject() {
			return null;
		}

		public void init(String name, Attributes attributes, Object parent) {
			lock = (LockObject) parent;
		}	
	}

	/**
	 * Base for leaf handlers writing fields of one input variable's Value.
	 */
	class ValueAttributesHandler extends ElementHandler {
		Value value;
		
		/**
		 * Creates a new ValueAttributesHandler instance.
		 *
		 */
		ValueAttributesHandler() {
			super();
		}
		
		public Object getSubject() {
			return null;
		}

		public void init(String name, Attributes attributes, Object parent) {
			value = (Value) parent;
		}
	}

	/**
	 * Base for leaf handlers writing fields of the Activity passed to init as parent.
	 */
	class ActivityAttributesHandler extends ElementHandler {
		Activity activity;
		
		/**
		 * Creates a new ActivityAttributesHandler instance.
		 *
		 */
		ActivityAttributesHandler() {
			super();
		}

		public Object getSubject() {
			return null;
		}

		public void init(String name, Attributes attributes, Object parent) {
			activity = (Activity) parent;
		}	
	}

	
	/**
	 * Ignores an element, its attributes and its text, yet is still pushed and popped so the stack
	 * stays balanced.
	 */
	class SkippingHandler extends ElementHandler {

		/**
		 * Creates a new SkippingHandler instance.
		 *
		 */
		SkippingHandler() {
			super();
		}
		/**
		 * Every descendant of a skipped element is skipped too.
		 */
		public ElementHandler getHandler(String name) {
			return new SkippingHandler();
		}

		public Object getSubject() {
			return null;
		}
		
	};

	/**
	 * @return the result
	 */
	public LockingEvent getResult() {
		// Null until a document has been parsed through endDocument.
		return result;
	}
}
