/*
 * Finds the distinct values one field takes across the rows of the repeating block that holds it.
 * It does so by opening a snapshot store for that single field on a session locked from the pool,
 * and it caches each sorted result per request key. When the data source calls for group-level
 * data and the field's table is not a CIM table, the snapshot is requested "IN GROUP" and values
 * are gathered from every member except GLOBAL. dispose() drops the cache and the pool, after
 * which getClusterValues throws IllegalStateException.
 */
package com.ibm.db2pm.health.controller;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.udbimpl.MetaInfoContainer;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class requests, caches and retrieves the values of counters (fieldNames) which occurred within the snapshot.
 * 
 */
public class ClusterValueRequester {

	/**
	 * Maps each request key to its sorted distinct values. Keys are stored exactly as passed,
	 * untrimmed, while the metadata lookup uses the trimmed upper-case key.
	 */
	private HashMap m_clusterValueMap = null;

	private ManagedSessionPool m_sourcePool = null;

	/**
	 * Computed lazily by needsGlobal(); null means not yet decided.
	 */
	private Boolean m_needsGlobal = null;

	/**
	 * The pool is taken from the subsystem without the logged-on check that the other constructor
	 * makes.
	 */
	public ClusterValueRequester(Subsystem sys) {

		super();

		if (sys == null) {

			throw new IllegalArgumentException("The subsystem can't be null");

		}

		m_sourcePool = sys.getSessionPool();
	}

	public ClusterValueRequester(ManagedSessionPool msp) {

		super();

		if (msp == null || !msp.isLoggedOn()) {

			throw new IllegalArgumentException("The pool can't be null and needs to be logged on");

		}

		m_sourcePool = msp;

	}

	/**
	 * True only for keys already answered by getClusterValues; a null key gives false.
	 */
	public boolean hasClusterValuesCached(String requestKey) {

		boolean ret = false;

		if (requestKey != null) {

			ret = this.getClusterValueMap().containsKey(requestKey);

		}

		return(ret);

	}

	public String[] getClusterValues(String strRequestKey) throws HostConnectionException {

		String[] clusterValues = (String[])null;
		// the flag is true if the underlying source pool is a UDB pool and the table with the strRequestKey is CIM table
		boolean cim = false;

		if (m_sourcePool == null) {

			throw new IllegalStateException("This ClusterValueRequester was disposed before");

		}

		// Blank keys get a fresh empty array and are not cached.
		if (strRequestKey == null || strRequestKey.trim().length() == 0) {

			clusterValues = new String[0];

			return(clusterValues);

		}

		// load the value from the cache
		clusterValues = (String[])this.getClusterValueMap().get(strRequestKey);

		// On a cache miss the host is queried; if an exception escapes, nothing is cached and the
		// session is still released.
		if (clusterValues == null) {

			Session sess = null;

			try {

				FieldList fieldList = new FieldList();
				SnapshotStore store = null;
				CounterTable table = null;
				StandardCounterLocator locator = null;
				String[] path = (String[])null;

				// check whether the underlying source pool is a UDB pool
				if (this.m_sourcePool instanceof UDBSessionPool) {
					// retrieve the meta information container
					MetaInfoContainer mic = ((UDBSessionPool) this.m_sourcePool).getMetaInfoContainer();

					// The CIM flag is set only for UDB pools that have metadata for the key; in
					// every other case cim stays false.
					if (mic != null) {
						// try to find the meta information for the counter with strRequestKey
						MetaInfoContainer.Entry entry = mic.getEntry(NLSUtilities.toUpperCase(strRequestKey.trim()));

						if (entry != null) {
							// get the hierarchy node for the counter's table name
							MetaInfoContainer.HirarchyNode hn = mic.getHirarchyNode(entry.getTableName());
							// set the flag to true if the current table is a CIM table
							cim = hn.isCIMTable();
						}
					}
				}

				sess = m_sourcePool.lockSession();
				fieldList.add(strRequestKey);

				try {

					if (!cim && this.needsGlobal()) // cim tables are not group level aware
					{

						store = sess.createSnapshotStoreWithOptions(fieldList, "ClusterValueRequester", "IN GROUP");

					} else {

						store = sess.createSnapshotStore(fieldList, "ClusterValueRequester");

					}

					table = store.receive(68);

				}
				catch(HostConnectionException hce) {

					// Only return code 8 with reason code 42 is tolerated: the table then stays
					// null and the key is cached with an empty array. Every other host error
					// propagates.
					if (hce.getReturnCode() != 8 || hce.getReasonCode() != 42) {

						throw hce;

					}

				}
				finally {

					if (store != null) {

						store.release();

					}

				}

				if (table != null) {

					locator = new StandardCounterLocator(table);
					// The last path element is taken as the name of the repeating block holding
					// the field.
					path = locator.getPathOf(strRequestKey);

					if (path != null && path.length > 0) {

						if (!cim && this.needsGlobal()) // cim tables are not group level aware
						{

							// Member list of the data source; if it is missing, clusterValues
							// stays null and is cached as an empty array.
							ArrayList dsg = (ArrayList)m_sourcePool.getDataSourceInformation().get("DSG INFORMATION");

							if (dsg != null) {

								Iterator i = dsg.iterator();
								HashMap item = null;
								String member = null;
								String value = null;

								String repBlkName = null;
								Counter repBlk = null;

								CounterTable repetition = null;

								Counter reqKey = null;
								ArrayList valueBuffer = new ArrayList();

								while (i.hasNext()) {

									item = (HashMap)i.next();
									member = (String)item.get("MEMBER");

									// The GLOBAL entry is skipped, compared case-insensitively, so
									// values come only from individual members.
									if (member != null && !member.trim().equalsIgnoreCase("GLOBAL")) {

										repBlkName = path[path.length - 1];

										repBlk = locator.getCounter(member, repBlkName);

										if (repBlk != null && repBlk instanceof RepeatingBlock) {

											for (int n = 0; n < ((RepeatingBlock)repBlk).length(); n++) {

												repetition = ((RepeatingBlock)repBlk).getTableAt(n);

												// Rows where the field's attribute is not 64 are
												// skipped.
												if ((reqKey = repetition.getCounterWithName(strRequestKey)).getAttribute() == 64) {

													value = reqKey.toString().trim();

													// Duplicates across rows and members are removed
													// before sorting; "10", "9", "10" become ["10",
													// "9"], because strings sort by character, not by
													// number.
													if (!valueBuffer.contains(value)) {

														valueBuffer.add(value);

													}

												}

											}

										}

									}

								}

								Collections.sort(valueBuffer);

								clusterValues = new String[valueBuffer.size()];

								for (int copy = 0; copy < clusterValues.length; copy++) {

									clusterValues[copy] = (String)valueBuffer.get(copy);

								}

							}

						} else {

							String repBlkName = path[path.length - 1];

							Counter reqKey = null;

							Counter repBlk = locator.getCounter(repBlkName);

							CounterTable repetition = null;

							ArrayList valueBuffer = null;

							String value = null;

							if (repBlk != null && repBlk instanceof RepeatingBlock) {

								valueBuffer = new ArrayList();

								for (int n = 0; n < ((RepeatingBlock)repBlk).length(); n++) {

									repetition = ((RepeatingBlock)repBlk).getTableAt(n);

									if ((reqKey = repetition.getCounterWithName(strRequestKey)).getAttribute() == 64) {

										value = reqKey.toString().trim();

										if (!valueBuffer.contains(value)) {

											valueBuffer.add(value);

										}

									}

								}

								Collections.sort(valueBuffer);

								clusterValues = new String[valueBuffer.size()];

								for (int copy = 0; copy < clusterValues.length; copy++) {

									clusterValues[copy] = (String)valueBuffer.get(copy);

								}

							}

						}

					}

				}

			}
			finally {

				if (sess != null) {

					try {

						this.m_sourcePool.releaseSession(sess);
					}
					catch(Exception e) {
					}

				}

			}

			// A null result is stored as an empty array so that the same key is not queried again.
			this.getClusterValueMap().put(strRequestKey, (clusterValues != null ? clusterValues : (clusterValues = new String[0])));

		}

		return(clusterValues);
	}

	/**
	 * Clears the cache and drops the pool reference; nothing is called on the pool itself.
	 */
	public void dispose() {

		if (m_clusterValueMap != null) {

			m_clusterValueMap.clear();
			m_clusterValueMap = null;

		}

		m_sourcePool = null;

	}

	private HashMap getClusterValueMap() {

		if (m_clusterValueMap == null) {

			m_clusterValueMap = new HashMap();

		}

		return(m_clusterValueMap);

	}

	/**
	 * True only when the reported operating system is present and not ZOS and SYSPLEX is TRUE,
	 * both compared trimmed and upper-cased. Any failure counts as false, and the answer is
	 * computed once and kept.
	 */
	private boolean needsGlobal() {

		if (m_needsGlobal == null) {

			try {

				String sos = (String)this.m_sourcePool.getDataSourceInformation().get("OPERATING SYSTEM");
				String ssp = (String)this.m_sourcePool.getDataSourceInformation().get("SYSPLEX");

				boolean uwo = (sos != null && !NLSUtilities.toUpperCase(sos.trim()).equals("ZOS"));
				boolean bsp = (ssp != null && NLSUtilities.toUpperCase(ssp.trim()).equals("TRUE"));

				boolean z = uwo && bsp;

				m_needsGlobal = new Boolean(z);

			}
			catch(Throwable e) {

				m_needsGlobal = new Boolean(false);

			}

		}

		return(m_needsGlobal.booleanValue());

	}

}
