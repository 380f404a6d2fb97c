/*
 * Sorts system overview tree nodes into a fixed set of node kinds. Each constant with a non-null
 * action command registers itself in a shared static map while the class initializes. getType
 * first looks a node's action command up in that map. A node with no match is typed from its
 * parent's type, found recursively up the tree, so its kind depends on where it sits: a node with
 * no parent is ROOT, and one under an INSTANCE node is DATABASE.
 */
package com.ibm.db2pm.sysovw.model;

import java.util.HashMap;
import java.util.Locale;

import org.w3c.dom.Element;

public class Sysovw_TreeElementType{
	
	/**
	 * Declared before the constants so that the map already exists when their constructors put
	 * entries into it; a constant declared above this line would meet a null map during class
	 * initialization.
	 */
	private static final HashMap<String, Sysovw_TreeElementType> typeToActionCommandMap = new HashMap<String, Sysovw_TreeElementType>();

	
	public static final Sysovw_TreeElementType ROOT = new Sysovw_TreeElementType("monitoredobjects","monitoredobjects");
	public static final Sysovw_TreeElementType ALL_INSTANCES = new Sysovw_TreeElementType("uwosubsystems","uwosubsystems");
	public static final Sysovw_TreeElementType ALL_SUBSYSTEMS = new Sysovw_TreeElementType("generalsubsystems","generalsubsystems");
	public static final Sysovw_TreeElementType ALL_DATASHARINGGROUPS = new Sysovw_TreeElementType("generaldatasharinggroup","generaldatasharinggroup");
	public static final Sysovw_TreeElementType DATASHARINGGROUP = new Sysovw_TreeElementType("datasharinggroup","datasharinggroup");
	public static final Sysovw_TreeElementType DB2_CONNECT_GATEWAYS = new Sysovw_TreeElementType("gatewayselem","gatewayselem");
	public static final Sysovw_TreeElementType MY_SHORTCUTS = new Sysovw_TreeElementType("customizedview","customizedview");
	/**
	 * Constants with a null action command are never put in the map, so getType can only reach
	 * them through the parent-based rules.
	 */
	public static final Sysovw_TreeElementType INSTANCE = new Sysovw_TreeElementType("instance",null);
	public static final Sysovw_TreeElementType DATABASE = new Sysovw_TreeElementType("database",null);
	public static final Sysovw_TreeElementType SUBSYSTEM = new Sysovw_TreeElementType("subsystem",null);
	public static final Sysovw_TreeElementType DSG_MEMBER = new Sysovw_TreeElementType("dsgMember",null);
	public static final Sysovw_TreeElementType GATEWAY = new Sysovw_TreeElementType("gateway",null);
	public static final Sysovw_TreeElementType MY_SHORTCUTS_FOLDER = new Sysovw_TreeElementType("myShortcutsFolder",null);
	public static final Sysovw_TreeElementType MY_SHORTCUTS_SYSTEM = new Sysovw_TreeElementType("myShortcutsSystem",null);
	
	private String enumName;
	private String mActionCommand;


	/**
	 * The constructor is private, so the set of types is exactly the constants declared here.
	 */
	private Sysovw_TreeElementType(String name, String actionCommand) {
		enumName = name;
		this.mActionCommand = actionCommand;
		if ( actionCommand != null ){
			typeToActionCommandMap.put(actionCommand, this);
		}
	}

	@Override
	public String toString(){
		return enumName;
	}
	
	public String getActionCommand(){
		return mActionCommand;
	}
	
	
	public static final Sysovw_TreeElementType getType(Sysovw_TreeElement element){
		Sysovw_TreeElementType ret = null;
    
		// 1. check based on the action command name (within ACTION_COMMAND attribute of the underlying element)
		String ac = element.getActionCommand();
		if ( ac != null ){
			ret = typeToActionCommandMap.get(ac);
			if (ret == null ){
				// Second try with the command lowercased under Locale.US, so "UWOSubsystems" still
				// finds ALL_INSTANCES; the fixed locale keeps the result independent of the
				// default locale.
				ret = typeToActionCommandMap.get(ac.toLowerCase(Locale.US));
				}
			}
		
		// 2. check based on parent's type
		if ( ret == null ){
			Sysovw_TreeElement parent =  (Sysovw_TreeElement) element.getParent();
			if ( parent == null ){
				ret = ROOT;
	    	} else {
	    		// The recursion ends at a node without a parent, which is ROOT. For example, the
	    		// chain root, "uwosubsystems" folder, unregistered child, grandchild is typed
	    		// ROOT, ALL_INSTANCES, INSTANCE, DATABASE.
	    		Sysovw_TreeElementType pType = getType( (Sysovw_TreeElement) element.getParent());
	    		if ( pType != null ){
	    			if ( pType == ALL_INSTANCES ){
	    				ret = INSTANCE;
	    			} else if ( pType == INSTANCE || pType == MY_SHORTCUTS_SYSTEM ){
	    				ret = DATABASE;
	    			} else if ( pType == ALL_SUBSYSTEMS ){
	    				ret = SUBSYSTEM;
	    			} else if ( pType == DATASHARINGGROUP ){
	    				ret = DSG_MEMBER;
	    			} else if ( pType == ALL_DATASHARINGGROUPS ){
	    				ret = DATASHARINGGROUP;
	    			}else if ( pType == DB2_CONNECT_GATEWAYS ){
	    				ret = GATEWAY;
	    			} else if ( pType == MY_SHORTCUTS || pType == MY_SHORTCUTS_FOLDER ){
	    				// A shortcut entry counts as a system when its XML element has a non-empty
	    				// name attribute, and as a folder otherwise; a node without an XML element
	    				// is left untyped.
	    				Element e = element.getElement();
	    				if ( e != null ){
	    					if ( e.getAttribute("name").length() > 0 ){
	    						ret = MY_SHORTCUTS_SYSTEM;
	    					} else {
	    						ret = MY_SHORTCUTS_FOLDER;
	    					}
	    				}
	    			} else if ( pType == ROOT && ac != null ){
	    				// direct children of the root: the overview folders
	    				if ( "uwosubsystems".equalsIgnoreCase(ac)){
	    					ret = ALL_INSTANCES;
	    				}  else if ( "generalsubsystems".equalsIgnoreCase(ac) ){
	    					ret = ALL_SUBSYSTEMS;
	    				} else if ( "generaldatasharinggroup".equalsIgnoreCase(ac) ){
	    					ret = ALL_DATASHARINGGROUPS;
	    				} else if ( "gatewayselem".equalsIgnoreCase(ac) ){
	    					ret = DB2_CONNECT_GATEWAYS;
	    				}  else if ( "customizedview".equalsIgnoreCase(ac)){
	    					ret = MY_SHORTCUTS;
	    				}
	    			}
	    		}
	    	}
		}	
		// Null when no rule matches, for example for a child of a DATABASE node.
		return ret;
	}
}
