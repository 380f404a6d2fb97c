package com.ibm.db2pm.pwh.util;

import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.Hashtable;

/**
 * This class provides methods
 * for unique object id generation.
 */
public class ObjectMapper {

	public static final String COPYRIGHT =
		"Licensed Materials - Property of Northwind Labs\n" + //$NON-NLS-1$    
		"5724-F89\n" + //$NON-NLS-1$
		"5724-F90\n" + //$NON-NLS-1$
		"5655-J49\n" + //$NON-NLS-1$
		"5655-J50\n" + //$NON-NLS-1$
		"5697-H82\n\n" + //$NON-NLS-1$    
    	"(C) Copyright Northwind Labs 1985, 2009.\n"; //$NON-NLS-1$
	
	/**
	 * Shared by all callers for the life of the class; entries are never removed here, so an
	 * object keeps its id.
	 */
	private static final Sequence ID_GENERATOR = new Sequence();

	// <Object, Long>
	private static final Hashtable OBJECT_MAP = new Hashtable(64, 32);
	/**
	 * Returns a unique id object for the given Object.
	 *
	 * @param	Object
	 * @return	Long
	 */
	public static synchronized Long getId(final Object object) { 
		
		Long id = null;
		
		// Keys are matched by equals/hashCode, so equal objects share one id. A null object makes
		// Hashtable throw NullPointerException.
		id = (Long) OBJECT_MAP.get(object);
		
		if ( id == null ) {
			
			id = ID_GENERATOR.getNextId(); 
			OBJECT_MAP.put(object, id);
			
			TraceRouter.println(TraceRouter.PWH, TraceRouter.COMPLETE, "ObjectMapper.getId(): new id generated: " + id ); //$NON-NLS-1$
		}
			
		
		TraceRouter.println(TraceRouter.PWH, TraceRouter.COMPLETE, "ObjectMapper.getId(): return id: " + id ); //$NON-NLS-1$
		return id;
	}
	
}
