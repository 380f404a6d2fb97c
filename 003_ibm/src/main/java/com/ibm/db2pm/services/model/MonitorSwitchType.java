/*
 * Defines a fixed set of monitor switch types as static instances. Each one holds its
 * configuration parameter name, the values "1" and "0" for on and off, and its own bit mask. The
 * private constructor registers each instance in a static map under an internal id, and the static
 * lookup methods read from that map.
 */
package com.ibm.db2pm.services.model;

import com.ibm.db2pm.common.nls.NLSUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class MonitorSwitchType {

	private static final String COPYRIGHT		= new String(CONST.COPYRIGHT_SHORT);
	private static final String DEFAULT_VALUE_ON  = "1";
	private static final String DEFAULT_VALUE_OFF = "0";
	/**
	 * The map is declared before the instances so it already exists when their constructors run
	 * and register into it.
	 */
	private static final HashMap TYPE2IDMAP		= new HashMap();

	/**
	 * The seven masks are the distinct powers of two from 1 to 64, so they can be combined with
	 * OR; for example, LOCK | SORT = 16 | 32 = 48.
	 */
	public static final MonitorSwitchType MON_SWITCH_BUFFERPOOL = new MonitorSwitchType(
			"DFT_MON_BUFPOOL",
			"DBMC33",
			8);

	public static final MonitorSwitchType MON_SWITCH_LOCK = new MonitorSwitchType(
			"DFT_MON_LOCK",
			"DBMC34",
			16);

	public static final MonitorSwitchType MON_SWITCH_SORT = new MonitorSwitchType(
			"DFT_MON_SORT",
			"DBMC35",
			32);

	public static final MonitorSwitchType MON_SWITCH_STATEMENT = new MonitorSwitchType(
			"DFT_MON_STMT",
			"DBMC31",
			2);

	public static final MonitorSwitchType MON_SWITCH_TABLE = new MonitorSwitchType(
			"DFT_MON_TABLE",
			"DBMC32",
			4);

	public static final MonitorSwitchType MON_SWITCH_UNITOFWORK = new MonitorSwitchType(
			"DFT_MON_UOW",
			"DBMC30",
			1);


	public static final MonitorSwitchType MON_SWITCH_TIMESTAMP = new MonitorSwitchType(
			"DFT_MON_TIMESTAMP",
			"DBMC36S",
			64);


	static {
		if(COPYRIGHT != COPYRIGHT)
			System.out.println(COPYRIGHT);
	}

	private String monitorSwitchDBCfgName;
	private String monitorSwitchDBCfgValueOn;
	private String monitorSwitchDBCfgValueOff;
	private int switchBitMask;

	private MonitorSwitchType(String cfgName, String internalId, int bitMask) {
		monitorSwitchDBCfgName 	 = cfgName;
		// Every instance gets the same on and off values, "1" and "0".
		monitorSwitchDBCfgValueOff = DEFAULT_VALUE_OFF;
		monitorSwitchDBCfgValueOn  = DEFAULT_VALUE_ON;
		switchBitMask = bitMask;
		// Registration is keyed by the uppercase internal id. If two instances used the same id,
		// the later one would replace the earlier one.
		TYPE2IDMAP.put(internalId,this);
	}

	public static final MonitorSwitchType getMonitorSwitchTypeForId(String id) {
		// The argument is uppercased before lookup, so "dbmc34" finds MON_SWITCH_LOCK. An unknown
		// id returns null.
		return (MonitorSwitchType) TYPE2IDMAP.get(NLSUtilities.toUpperCase(id));
	}

	public static final MonitorSwitchType[] getAllMonitorSwitchTypes() {
		// Builds a new array on each call. The order follows HashMap key iteration, not the order
		// the instances are declared.
		ArrayList al = new ArrayList();
		Iterator it = TYPE2IDMAP.keySet().iterator();
		while (it.hasNext()) {
			Object k = it.next();
			al.add(TYPE2IDMAP.get(k));
		}
		return (MonitorSwitchType[]) al.toArray(new MonitorSwitchType[al.size()]);
	}


	/**
	 * Return the monitorSwitchDBCfgName.
	 * @return monitorSwitchDBCfgName.
	 */
	public final String getMonitorSwitchDBCfgName() {
		return monitorSwitchDBCfgName;
	}

	/**
	 * Return the monitorSwitchDBCfgValueOff.
	 * @return monitorSwitchDBCfgValueOff.
	 */
	public final String getMonitorSwitchDBCfgValueOff() {
		return monitorSwitchDBCfgValueOff;
	}

	/**
	 * Return the monitorSwitchDBCfgValueOn.
	 * @return monitorSwitchDBCfgValueOn.
	 */
	public final String getMonitorSwitchDBCfgValueOn() {
		return monitorSwitchDBCfgValueOn;
	}


	/**
	 * Return the switch bitmask.
	 * @return switchBitMask.
	 */
	public final int getMonitorSwitchBitmask() {
		return switchBitMask;
	}
}
