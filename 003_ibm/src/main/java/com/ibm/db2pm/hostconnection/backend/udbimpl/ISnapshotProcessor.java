package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.services.model.base.IDebugPrintable;

import java.util.List;
import java.util.Map;

/**
 * 
 * A snapshot processor, in contrast to a snapshot filter, provides functionality that operates on the results of a snapshot.
 * Thereby, an instance of {@link CounterTable} is commonly used to supply such results.
 *
 */
public interface ISnapshotProcessor extends IDebugPrintable {

	/**
	 * Values for multipleQueryOperator: whether this processor's constraint combines with the
	 * other processors' constraints on the same data set by AND or by OR. postProcessCounterMap
	 * declares no checked exception, unlike the other two methods, so implementations must handle
	 * their own HostConnectionException there.
	 */
	public final static int AND = 0;
	public final static int OR = 1;

	
	/**
	 * Executed <b>before</b> the snapshot data is requested.
	 * By this, the given {@link FieldList} and {@link SortCriteria} may be manipulated.
	 * 
	 * @param multipleQueryOperator indicates whether or not this processor is one of multiple constraining the same data set
	 * @param fields the {@link FieldList} instance that is used to gather data items from the snapshot API.
	 * @param sortCriteria the {@link SortCriteria} instance that is used in order to sort data along a specific dimension. If no sorting is applied, an empty {@link SortCriteria} instance must be given.
	 * @param tod the base {@link TODCounter} instance used for that snapshot
	 * @param connection the {@link UDBSessionPool}
	 * @param columnInformation mapping from metric identifier to data read from the {@link MetaInfoContainer}
	 * @param args a set of additional arguments
	 * @throws HostConnectionException
	 */
	public void preProcessData(int multipleQueryOperator, FieldList fields, SortCriteria sortCriteria, TODCounter tod, UDBSessionPool connection, Map<String, String> columnInformation, String[] args) throws HostConnectionException;
	
	/**
	 * Executed <b>after</b> the snapshot data was requested and assigned to e.g. a {@link CounterTable}.
	 * By this, the given {@link FieldList} and {@link SortCriteria} may <b>not</b> be modified.
	 * 
	 * @param multipleQueryOperator indicates whether or not this processor is one of multiple constraining the same data set
	 * @param fields the {@link FieldList} instance that is used to gather data items from the snapshot API.
	 * @param sortCriteria the {@link SortCriteria} instance that is used in order to sort data along a specific dimension. If no sorting is applied, a defaulted {@link SortCriteria} instance is given.
	 * @param tod the base {@link TODCounter} instance used for that snapshot
	 * @param connection the {@link UDBSessionPool}
	 * @param map the mapping of snapshot identifiers to resolved {@link CounterTable} instances.
	 * @param arguments a set of additional arguments
	 */
	public void postProcessCounterMap(int multipleQueryOperator, FieldList fields, SortCriteria sortCriteria, TODCounter tod, UDBSessionPool connection, Map<String, List<CounterTable>> map, String[] arguments);
	
	/**
	 * Executed <b>after</b> the snapshot data was requested and assigned to a {@link CounterTable}.
	 * By this, the given {@link FieldList} and {@link SortCriteria} may <b>not</b> be modified.
	 * 
	 * @param multipleQueryOperator indicates whether or not this processor is one of multiple constraining the same data set
	 * @param fields the {@link FieldList} instance that is used to gather data items from the snapshot API.
	 * @param sortCriteria the {@link SortCriteria} instance that is used in order to sort data along a specific dimension. If no sorting is applied, a defaulted {@link SortCriteria} instance is given.
	 * @param tod the base {@link TODCounter} instance used for that snapshot
	 * @param connection the {@link UDBSessionPool}
	 * @param table the resolved {@link CounterTable} instances.
	 * @param arguments a set of additional arguments
	 * @throws HostConnectionException
	 */
	public void postProcessCounterTable(int multipleQueryOperator, FieldList fields, SortCriteria sortCriteria, TODCounter tod, UDBSessionPool connection, CounterTable table, String[] arguments) throws HostConnectionException;
	
}
