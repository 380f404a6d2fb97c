/*
 * Builds constant strings of layout markup and input-format rules for ROT groups, clusters and
 * entries, all concatenated once when the class is initialised. Each table nests a PMPage, a
 * PMColumn and one repeating PMCluster of PMCounter columns, whose visible labels come from
 * ROT_NLS_CONST while the model and object id counters carry empty labels. Private cluster
 * fragments are each wrapped twice, into pages that differ only in their label attribute, "rw" or
 * "ro", so editing a fragment changes both pages. The FORMAT strings limit names to 30 characters
 * of letters, digits, dot, underscore and space, and threshold constants to 18 characters.
 */
package com.ibm.db2pm.pwh.rot.view;

import com.ibm.db2pm.pwh.meta.db.DBC_MtColumn;
import com.ibm.db2pm.pwh.rot.db.DBC_RotCluster;
import com.ibm.db2pm.pwh.rot.db.DBC_RotGroup;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;

/**
 * Implementing the four DBC_ interfaces makes any constants they declare members of this class,
 * although the column names below are written as literals.
 */
public final class ROT_XML_CONST implements DBC_RotGroup, DBC_RotCluster, DBC_RotRot, DBC_MtColumn
{
	private final static String COPYRIGHT = 
		"Licensed Materials - Property of Example Corp\n" +
		"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" + 
		"5697-H82\n" + 
		"\n" + 
		"(C) Copyright Example Corp. 1985, 2009.\n";
	
	/**
	 * table of ROT Group
	 */
	public final static String TABLE_RG_FOLDER =
		"<PMPage symbname=\"\" label=\"1\">" +
				"<PMColumn>" +
						"<PMCluster symbname=\"ROT_RG_F\" clusterkey=\"" + "RG_NAME" + "\" repeating=\"y\" top=\"" + 4 + "\">"
							+ "<PMCounter widthType=\"2\"  symbname=\"" + "RG_NAME" + "\" label=\"" + ROT_NLS_CONST.TABLE_RG_FOLDER_NAME + "\"> </PMCounter>"
							+ "<PMCounter widthType=\"4\" symbname=\"" + "RG_DESCRIPTION" + "\" label=\"" + ROT_NLS_CONST.TABLE_RG_FOLDER_DESCRIPTION + "\"> </PMCounter>"
							+ "<PMCounter widthType=\"1\" symbname=\"" + "RG_CREATOR" + "\" label=\"" + ROT_NLS_CONST.TABLE_RG_FOLDER_CREATOR + "\"> </PMCounter>"
							+ "<PMCounter widthType=\"2\" symbname=\"" + "RG_MODIFICATIONTS" + "\" label=\"" + ROT_NLS_CONST.TABLE_RG_FOLDER_MODIFICATIONTS + "\"> </PMCounter>"
							+ "<PMCounter symbname=\"" + "pwh_model_id" + "\" label=\"\"> </PMCounter>"
							+ "<PMCounter symbname=\"" + "child_model_id" + "\" label=\"\"> </PMCounter>"
							+ "<PMCounter symbname=\"" + "object_id" + "\" label=\"\"> </PMCounter>"
							+ "<PMCounter symbname=\"" + "object_type" + "\" label=\"\"> </PMCounter>" +
						"</PMCluster>" +
				"</PMColumn>" +
			"</PMPage>";
	
	/**
	 * table of ROT Group Entity
	 */
	final private static String TABLE_RG_ENTITY = "<PMCluster symbname=\"ROT_RG_E\" clusterkey=\"ROT_RC_F\" repeating=\"y\""
		+ "  top=\"" + 1 + "\">"
			+ "<PMCounter  widthType=\"2\" symbname=\"" + "name" + "\" label=\"" + ROT_NLS_CONST.TABLE_RG_ENTITY_NAME + "\"> </PMCounter>"
			+ "<PMCounter symbname=\"" + "pwh_model_id" + "\" label=\"\"> </PMCounter>"
			+ "<PMCounter symbname=\"" + "child_model_id" + "\" label=\"\"> </PMCounter>"
			+ "<PMCounter symbname=\"" + "object_type" + "\" label=\"\"> </PMCounter>" +
		"</PMCluster>";
	
	/**
	 * The fragment joined here is the repeating cluster ROT_RG_E with top 1, one labelled name
	 * column and three hidden ones; it must stay declared above this field, because Java rejects
	 * reading a static field by simple name before its declaration.
	 */
	public final static String TABLE_RG_ENTITY_RW = 
		"<PMPage symbname=\"\" label=\"rw\">" +
				"<PMColumn>" +
					 TABLE_RG_ENTITY +
				"</PMColumn>" +
			"</PMPage>";
	
	/**
	 * Same markup as TABLE_RG_ENTITY_RW except the page label "ro".
	 */
	public final static String TABLE_RG_ENTITY_RO =
		"<PMPage symbname=\"\" label=\"ro\">" +
				"<PMColumn>" +
					TABLE_RG_ENTITY +
				"</PMColumn>" +
			"</PMPage>";

	
	/**
	 * table of ROT Cluster
	 */
	final private static String TABLE_RC_FOLDER =
		"<PMCluster symbname=\"ROT_RC_F\" clusterkey=\"" + "RC_NAME" + "\" repeating=\"y\" top=\"" + 5 + "\">"
			+ "<PMCounter widthType=\"2\" symbname=\"" + "RC_NAME" + "\" label=\"" + ROT_NLS_CONST.TABLE_RC_FOLDER_NAME + "\"> </PMCounter>"
			+ "<PMCounter widthType=\"4\" symbname=\"" + "RC_DESCRIPTION" + "\" label=\"" + ROT_NLS_CONST.TABLE_RC_FOLDER_DESCRIPTION + "\"> </PMCounter>"
			+ "<PMCounter widthType=\"1\" symbname=\"" + "RC_PUBLIC" + "\" label=\"" + ROT_NLS_CONST.TABLE_RC_FOLDER_PUBLIC + "\"> </PMCounter>"
			+ "<PMCounter widthType=\"1\" symbname=\"" + "RC_CREATOR" + "\" label=\"" + ROT_NLS_CONST.TABLE_RC_FOLDER_CREATOR + "\"> </PMCounter>"
			+ "<PMCounter widthType=\"2\" symbname=\"" + "RC_MODIFICATIONTS" + "\" label=\"" + ROT_NLS_CONST.TABLE_RC_FOLDER_MODIFICATIONTS + "\"> </PMCounter>"
			+ "<PMCounter symbname=\"" + "pwh_model_id" + "\" label=\"\"> </PMCounter>"
			+ "<PMCounter symbname=\"" + "child_model_id" + "\" label=\"\"> </PMCounter>"
			+ "<PMCounter symbname=\"" + "object_id" + "\" label=\"\"> </PMCounter>"
			+ "<PMCounter symbname=\"" + "object_type" + "\" label=\"\"> </PMCounter>" +
		"</PMCluster>";
	/**
	 * The cluster folder fragment ROT_RC_F is keyed by RC_NAME with top 5 and shows name,
	 * description, public flag, creator and modification time; its symbname equals the clusterkey
	 * of the group entity cluster ROT_RG_E.
	 */
	final public static String TABLE_RC_FOLDER_RW =
		"<PMPage symbname=\"\" label=\"rw\">" +
			"<PMColumn>" +
				TABLE_RC_FOLDER +
			"</PMColumn>" +
			"</PMPage>";
	/**
	 * Read-only twin of TABLE_RC_FOLDER_RW, differing only in the "ro" label.
	 */
	final public static String TABLE_RC_FOLDER_RO =
		"<PMPage symbname=\"\" label=\"ro\">" +
			"<PMColumn>" +
				TABLE_RC_FOLDER +
			"</PMColumn>" +
			"</PMPage>";

	
	/**
	 * table of ROT Cluster Entity
	 */
	final private static String TABLE_RC_ENTITY = "<PMCluster symbname=\"ROT_RC_E\" clusterkey=\"ROT_RR_F\" repeating=\"y\""
				+ "  top=\"" + 1 + "\">"
				+ "<PMCounter  widthType=\"2\" symbname=\"" + "name" + "\" label=\"" + ROT_NLS_CONST.TABLE_RC_ENTITY_NAME + "\"> </PMCounter>"
				+ "<PMCounter symbname=\"" + "pwh_model_id" + "\" label=\"\"> </PMCounter>"
				+ "<PMCounter symbname=\"" + "child_model_id" + "\" label=\"\"> </PMCounter>"
				+ "<PMCounter symbname=\"" + "object_type" + "\" label=\"\"> </PMCounter>" +
			"</PMCluster>";
	/**
	 * Wraps cluster ROT_RC_E, whose clusterkey ROT_RR_F equals the symbname of the ROT folder
	 * cluster, so the group, cluster and entry tables link through these matching strings.
	 */
	public final static String TABLE_RC_ENTITY_RW = 
			"<PMPage symbname=\"\" label=\"rw\">" +
					"<PMColumn>" +
						 TABLE_RC_ENTITY +
					"</PMColumn>" +
				"</PMPage>";
	/**
	 * Read-only page around the same ROT_RC_E fragment as TABLE_RC_ENTITY_RW.
	 */
	public final static String TABLE_RC_ENTITY_RO = 
			"<PMPage symbname=\"\" label=\"ro\">" +
					"<PMColumn>" +
						 TABLE_RC_ENTITY +
					"</PMColumn>" +
				"</PMPage>";

	
	/**
	 * table of ROT
	 */
	final private static String TABLE_RR_FOLDER = 
			"<PMCluster symbname=\"ROT_RR_F\" clusterkey=\"" + "RR_NAME" + "\" repeating=\"y\" top=\"" + 5 + "\">"
				+ "<PMCounter widthType=\"2\" symbname=\"" + "RR_NAME" + "\" label=\"" + ROT_NLS_CONST.TABLE_RR_FOLDER_NAME + "\"> </PMCounter>"
				+ "<PMCounter widthType=\"1\" symbname=\"" + "RR_TYPE" + "\" label=\"" + ROT_NLS_CONST.TABLE_RR_FOLDER_TYPE + "\"> </PMCounter>"
				+ "<PMCounter widthType=\"4\" symbname=\"" + "RR_DESCRIPTION" + "\" label=\"" + ROT_NLS_CONST.TABLE_RR_FOLDER_DESCRIPTION + "\"> </PMCounter>"
				+ "<PMCounter widthType=\"1\" symbname=\"" + "RR_CREATOR" + "\" label=\"" + ROT_NLS_CONST.TABLE_RR_FOLDER_CREATOR + "\"> </PMCounter>"
				+ "<PMCounter widthType=\"2\" symbname=\"" + "RR_MODIFICATIONTS" + "\" label=\"" + ROT_NLS_CONST.TABLE_RR_FOLDER_MODIFICATIONTS + "\"> </PMCounter>"
				+ "<PMCounter symbname=\"" + "pwh_model_id" + "\" label=\"\"> </PMCounter>"
				+ "<PMCounter symbname=\"" + "child_model_id" + "\" label=\"\"> </PMCounter>"
				+ "<PMCounter symbname=\"" + "object_id" + "\" label=\"\"> </PMCounter>"
				+ "<PMCounter symbname=\"" + "object_type" + "\" label=\"\"> </PMCounter>" +
			"</PMCluster>";
	/**
	 * Wraps the ROT folder cluster ROT_RR_F, keyed by RR_NAME with top 5, which adds an RR_TYPE
	 * column between name and description compared with the cluster folder.
	 */
	final public static String TABLE_RR_FOLDER_RW =
		"<PMPage symbname=\"\" label=\"rw\">" +
			"<PMColumn>" +
				TABLE_RR_FOLDER +
			"</PMColumn>" +
			"</PMPage>";

	/**
	 * Read-only twin of TABLE_RR_FOLDER_RW, differing only in the "ro" label.
	 */
	final public static String TABLE_RR_FOLDER_RO =
		"<PMPage symbname=\"\" label=\"ro\">" +
			"<PMColumn>" +
				TABLE_RR_FOLDER +
			"</PMColumn>" +
			"</PMPage>";

	/**
	 * Holds an empty string, so unlike groups and clusters there is no entry entity markup here
	 * and no rw or ro page pair built from it.
	 */
	final public static String TABLE_RR_ENTITY = "";

	/**
	 * ROT Group
	 */
	
	final public static String RG_NAME_SYNTAX ="<FORMAT><CHARACTER case=\"yes\" length=\""+ 30 +"\" "+
			"set=\"._ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\" /></FORMAT>";
	
	
	/**
	 * ROT Cluster
	 */

	final public static String RC_NAME_SYNTAX ="<FORMAT><CHARACTER case=\"yes\" length=\""+ 30 +"\" "+
											"set=\"._ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\" /></FORMAT>";
	
	/**
	 * ROT
	 */
	final public static String RR_NAME_SYNTAX = "<FORMAT><CHARACTER case=\"yes\" length=\""+ 30 + "\" " +
												"set=\"._ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\" /></FORMAT>";
	/**
	 * Allows at most 18 characters drawn from plus, minus, dot, lowercase e and digits, so a value
	 * such as -1.5e+3 uses only permitted characters and fits in 7; unlike the name formats it
	 * sets no case attribute.
	 */
	final public static String RR_WARNING_CONST_SYNTAX = "<FORMAT><CHARACTER length=\""+ 18 + "\" " +
												"set=\"+-.e0123456789\" /></FORMAT>";
	/**
	 * Identical to RR_WARNING_CONST_SYNTAX, so changing one format without the other would let
	 * warning and problem constants accept different input.
	 */
	final public static String RR_PROBLEM_CONST_SYNTAX = "<FORMAT><CHARACTER length=\""+ 18 + "\" " +
												"set=\"+-.e0123456789\" /></FORMAT>";
}//end ROT_XML_CONST
