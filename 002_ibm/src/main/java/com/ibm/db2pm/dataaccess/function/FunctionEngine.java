/*
 * Runs per-snapshot table calculations (sums, averages, extremes, counts, row indexes, grouping,
 * stored values, dumps and custom code) over counter data, as configured by FunctionBlock elements
 * of an XML tree. The constructor parses the blocks once and fixes an execution order in which
 * dependencies run before the blocks that depend on them. Each call of the public
 * calculateClusterFunctionsFor walks every block's reference path down to a CounterTableList and
 * runs the block's operations there. The operations read and write counters on the tables, or '$'
 * variables kept on the side for the length of one call. Formula parameters are evaluated with an
 * evaluator whose variables resolve through EvaluatorVariableAdapter and whose extra functions
 * come from FunctionLibraryExtension.
 */
package com.ibm.db2pm.dataaccess.function;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.dataaccess.FieldList;
import com.ibm.db2pm.dataaccess.MetaInfoContainer;
import com.ibm.db2pm.dataaccess.ToolBox;
import com.ibm.db2pm.dataaccess.counter.Counter;
import com.ibm.db2pm.dataaccess.counter.CounterTable;
import com.ibm.db2pm.dataaccess.counter.CounterTableList;
import com.ibm.db2pm.dataaccess.counter.DecimalCounter;
import com.ibm.db2pm.dataaccess.counter.IntCounter;
import com.ibm.db2pm.dataaccess.counter.LongCounter;
import com.ibm.db2pm.dataaccess.counter.StringCounter;
import com.ibm.db2pm.dataaccess.counter.TSCounter;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.services.evaluator.Evaluator;
import com.ibm.db2pm.services.evaluator.IFunctionLibrary;
import com.ibm.db2pm.services.evaluator.IVariableFactory;
import com.ibm.db2pm.services.evaluator.StandardFunctionsLibrary;
import com.ibm.db2pm.services.evaluator.TimeData;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Lifecycle: construct once with the XML root, then call createFieldList to learn which fields the
 * blocks read, and call calculateClusterFunctionsFor once for each data set. Variable state from
 * one call is dropped at the start of the next.
 */
public class FunctionEngine {

	/**
	 * Top-level FunctionBlocks (those with no enclosing FunctionBlock element), in document order;
	 * created lazily by getRootBlocks.
	 */
	private ArrayList m_rootBlocks = null;
	/**
	 * Execution order built in the constructor: every block appears once, and each block comes
	 * after all blocks named in its DEPENDS ON list.
	 */
	private ArrayList m_orderedClusterBlocks = null;
	/**
	 * The table passed to the latest calculateClusterFunctionsFor call; it is assigned but not
	 * read inside this class.
	 */
	protected CounterTable m_rawData = null;
	/**
	 * Keys of the variable store: the tables or lists that variables are attached to, compared by
	 * identity (==). The value map for m_varKeys.get(i) is m_varValues.get(i), so both lists must
	 * always be added to and cleared together.
	 */
	private ArrayList m_varKeys = null;
	/**
	 * Parallel to m_varKeys: one HashMap per owner, mapping a variable name including its leading
	 * '$' to its value.
	 */
	private ArrayList m_varValues = null;
	private ToolBox m_toolBox = null;
	/**
	 * Created lazily by getFunctionLibrary and handed to every FunctionBlock built from the XML,
	 * so the timestamps set on it before a run are seen by all block formulas.
	 */
	private IFunctionLibrary m_functionLibrary = null;

	// ~ -------------------------------------------------------
	// CLASS : EvaluatorVariableAdapter
	// ~ -------------------------------------------------------
	private class EvaluatorVariableAdapter implements IVariableFactory {
		/**
		 * The row that the evaluator's variables are read from; each evaluation site installs a
		 * fresh adapter for the current row before calling evaluate.
		 */
		private CounterTable m_sourceTable = null;

		public EvaluatorVariableAdapter(CounterTable source) {
			m_sourceTable = source;
		}

		/**
		 * Uses the same lookup as the operations, so a formula variable can name a counter, a '$'
		 * variable or MEMBER, and it falls back to the '$'-prefixed variable when no counter has
		 * that name.
		 */
		public Object getValueOf(String variableName) {
			return getValueOfCounterOrVariable(m_sourceTable, variableName);
		}
	}

	// ~ -------------------------------------------------------
	// CLASS : FunctionLibraryExtension
	// ~ -------------------------------------------------------
	private class FunctionLibraryExtension extends StandardFunctionsLibrary {

		/**
		 * Latest and stored timestamps of the data set being calculated; they are set from the raw
		 * table at the start of each calculateClusterFunctionsFor call and stay null until then.
		 */
		private Timestamp m_latestTimestamp = null;
		private Timestamp m_storedTimestamp = null;

		public void setLatestTimestamp(Timestamp latest) {
			m_latestTimestamp = latest;
		}

		public void setStoredTimestamp(Timestamp latest) {
			m_storedTimestamp = latest;
		}

		/**
		 * Adds hasNull, isNull, getIntervalTo and getIntervalFrom, matched case-insensitively, and
		 * passes every other function name on to the standard library.
		 */
		@Override
		public Object executeFunction(String functionName, Object[] parameters) {
			Object ret = null;

			// The engine replaces a failed formula or column evaluation with the string "<NULL>",
			// so these functions test for that marker and not for a Java null. Both return a Byte
			// of 1 if a marker is found and 0 otherwise.
			if ((functionName.equalsIgnoreCase("hasNull")) || (functionName.equalsIgnoreCase("isNull"))) {
				// This checks based on the "<NULL>" entry of the
				// parameter list.

				boolean nullFound = false;

				// hasNull accepts any number of arguments, while isNull insists on exactly one;
				// e.g. hasNull(5, "<NULL>") yields 1.
				if ((functionName.equalsIgnoreCase("isNull")) && (parameters.length != 1)) {
					throw new IllegalArgumentException("The function isNull needs a single parameter");
				}

				// The scan stops at the first marker; arguments that are not Strings never match.
				for (int i = 0; (!nullFound) && (i < parameters.length); i++) {
					if (parameters[i] instanceof String) {
						nullFound = ((String) parameters[i]).equals("<NULL>");
					}
				}

				ret = new Byte((nullFound) ? ((byte) 1) : ((byte) 0));
			} else {
				if (functionName.equalsIgnoreCase("getIntervalTo")) {
					// A null or empty argument array counts as "no arguments"; any argument at all
					// is rejected.
					if ((parameters == null) || (parameters.length <= 0)) {
						// Without a timestamp set, the interval end falls back to TimeData(0),
						// i.e. the epoch.
						if (m_latestTimestamp != null) {
							ret = new TimeData(m_latestTimestamp.getTime());
						} else {
							ret = new TimeData(0L);
						}
					} else {
						throw new IllegalArgumentException("The getIntervalTo function doesn't take any parameters.");
					}
				} else {
					if (functionName.equalsIgnoreCase("getIntervalFrom")) {
						if ((parameters == null) || (parameters.length <= 0)) {
							if (m_storedTimestamp != null) {
								ret = new TimeData(m_storedTimestamp.getTime());
							} else {
								ret = new TimeData(0L);
							}
						} else {
							throw new IllegalArgumentException("The getIntervalFrom function doesn't take any parameters.");
						}
					} else {
						// Every name not handled above goes to StandardFunctionsLibrary unchanged.
						ret = super.executeFunction(functionName, parameters);
					}
				}
			}

			return ret;
		}
	}

	/**
	 * Builds the block tree from the XML and the perform order; it throws IllegalArgumentException
	 * for a null root, a duplicate block name or an unknown DEPENDS ON name, and
	 * IllegalStateException for a dependency cycle.
	 */
	public FunctionEngine(PEInstanceData instanceData, Element xmlRoot) {
		HashMap namedBlocks = new HashMap();

		if (xmlRoot == null) {
			throw new IllegalArgumentException("The root element can't ne null!");
		} else {
			m_toolBox = new ToolBox(instanceData, "FunctionEngine");
			// Name to block map for DEPENDS ON resolution; it is only needed during construction,
			// so it is a local and not a field.
			scanXMLDocument(null, xmlRoot, namedBlocks);

			// Create the perform order for all blocks, deepest blocks first
			Iterator i = getBlocksSortedByInverseHirarchy().iterator();
			// Blocks are offered deepest first, so among blocks that are not tied by dependencies,
			// nested ones are queued ahead of their enclosing blocks; queuePerformOrder then pulls
			// each block's dependencies in ahead of it.
			while (i.hasNext()) {
				queuePerformOrder(getOrderedClusterBlocks(), (FunctionBlock) i.next(), new ArrayList(), namedBlocks);
			}
		}
	}

	/**
	 * Collects the field names that the operations of the root blocks read, so callers can request
	 * only those fields. Names unknown to the MetaInfoContainer are dropped, and a name found more
	 * than once is passed to FieldList.add each time.
	 */
	public FieldList createFieldList(MetaInfoContainer mic) {
		FieldList ret = new FieldList();
		List ops = getRootBlocks();

		for (Iterator i = ops.iterator(); i.hasNext();) {
			FunctionBlock fb = (FunctionBlock) i.next();
			addRequestedFields(mic, ret, fb.createListOfOperations());
		}

		return ret;
	}

	/**
	 * Walks an operation list recursively: String parameters are treated as field names, ArrayList
	 * parameters as nested operation lists (as GROUP, ADD and USE carry), and Evaluator parameters
	 * contribute every variable name of their formula. Items that are not Operations and other
	 * parameter types are skipped.
	 */
	private void addRequestedFields(MetaInfoContainer mic, FieldList target, List operationList) {
		Iterator i = operationList.iterator();

		while (i.hasNext()) {
			Object next = i.next();

			if (next instanceof FunctionBlock.Operation) {
				FunctionBlock.Operation op = (FunctionBlock.Operation) next;
				Object[] parms = op.getParameters();

				for (int j = 0; j < parms.length; j++) {
					if (parms[j] instanceof String) {
						addSingleField(mic, target, (String) parms[j]);
					} else {
						if (parms[j] instanceof ArrayList) {
							addRequestedFields(mic, target, (ArrayList) parms[j]);
						} else {
							if (parms[j] instanceof Evaluator) {
								String[] varNames = ((Evaluator) parms[j]).getVariableList();

								for (int k = 0; k < varNames.length; k++) {
									addSingleField(mic, target, varNames[k]);
								}
							}
						}
					}
				}
			}
		}
	}

	private void addSingleField(MetaInfoContainer mic, FieldList target, String fieldName) {
		try {
			// Field names are trimmed and upper-cased before the lookup, and the container's own
			// spelling of the name is stored; any failure, such as a '$' variable name that is not
			// a field, is ignored.
			MetaInfoContainer.Entry entry = mic.getEntry(NLSUtilities.toUpperCase(fieldName.trim()));

			if (entry != null) {
				target.add(entry.getFieldName());
			}
		} catch (Throwable t) {
			// catch silently
		}
	}

	/**
	 * Runs all blocks in perform order against one data set. A failure inside a block is traced
	 * and the next block still runs, but a block with an empty reference path throws
	 * IllegalArgumentException to the caller and stops the remaining blocks.
	 */
	public void calculateClusterFunctionsFor(CounterTable rawData) {
		// Variables attached to tables of the previous data set are discarded first, so a '$'
		// variable never leaks from one call into the next.
		if (m_varKeys != null) {
			m_varKeys.clear();
			m_varValues.clear();
			m_varKeys = null;
			m_varValues = null;
		}

		// The library timestamps must be set before any block runs, because getIntervalTo and
		// getIntervalFrom read them during evaluation.
		m_rawData = rawData;
		((FunctionLibraryExtension) getFunctionLibrary()).setLatestTimestamp(rawData.getLatestTimestamp());
		((FunctionLibraryExtension) getFunctionLibrary()).setStoredTimestamp(rawData.getStoredTimestamp());

		for (Iterator i = getOrderedClusterBlocks().iterator(); i.hasNext();) {
			FunctionBlock block = (FunctionBlock) i.next();
			m_toolBox.trace(
					2,
					"Handling FunctionBlock "
							+ ((block.getName().length() > 0) ? ("with name " + block.getName()) : ("unknown name")));

			// The reference path names the nested CounterTableLists that lead down to the rows
			// that the block works on.
			if (block.getReferencePath().length > 0) {
				try {
					calculateClusterFunctionsFor(rawData, block, 0);
				} catch (Throwable thr) {
					m_toolBox.trace(ToolBox.ERROR, "Unhandles exception in FunctionEngine: " + thr.getMessage());
				}
			} else {
				throw new IllegalArgumentException("FunctionBlock outside any repetitive data found");
			}
		}
	}

	/**
	 * Lazily creates the list, so callers get the same mutable list that scanXMLDocument fills.
	 */
	public List getRootBlocks() {
		if (m_rootBlocks == null) {
			m_rootBlocks = new ArrayList();
		}

		return m_rootBlocks;
	}

	/**
	 * Descends one reference path element at a time: the element names a CounterTableList in the
	 * current table, every row of it is descended for inner elements, and at the last element the
	 * operations run with the current table as host. E.g. path {"A","B"} runs the operations once
	 * for each row of A, on that row's list B. Rows without the named list are skipped; other
	 * failures such as a non-list counter are traced with the path element.
	 */
	private void calculateClusterFunctionsFor(CounterTable rawData, FunctionBlock block, int pathDimension) {
		CounterTableList data = null;

		try {
			if ((data = (CounterTableList) rawData.getCounterWithName(block.getReferencePath()[pathDimension])) != null) {
				if ((pathDimension + 1) < block.getReferencePath().length) {
					// We are not at the last dimension
					// -> iterate into the level below
					// and call the same function again.
					for (int i = 0; i < data.size(); i++) {
						calculateClusterFunctionsFor(data.getTableAt(i), block, pathDimension + 1);
					}
				} else {
					// we have to execute the block on "data"
					calculateClusterFunctionsFor(rawData, data, block.createListOfOperations());
				}
			}
		} catch (Throwable t) {
			m_toolBox.trace(ToolBox.ERROR, "Failed to get CounterTableList with name " + block.getReferencePath()[pathDimension]);
		}
	}

	/**
	 * Dispatches each operation by its code; parameters[0] is usually a column name or Evaluator
	 * and parameters[1] the target name. The first operation that throws is traced and ends this
	 * list, so later operations of the same list are skipped.
	 */
	private void calculateClusterFunctionsFor(CounterTable hostTable, CounterTableList rawData, List opList) {
		Iterator i = opList.iterator();

		while (i.hasNext()) {
			com.ibm.db2pm.dataaccess.function.FunctionBlock.Operation operation = (FunctionBlock.Operation) i.next();

			try {
				switch (operation.getOperationCode()) {
				case 1: // SUMMARIZE
					doSummarize(hostTable, rawData, operation);
					break;
				case 5: // COUNT
					doCount(hostTable, rawData, operation);
					break;
				case 6: // ROWINDEX
					doRowIndex(rawData, operation);
					break;
				case 2: // AVERAGE
					doAverage(hostTable, rawData, operation);
					break;
				case 3: // MINIMUM
					doMinMax(hostTable, rawData, operation, false);
					break;
				case 4: // MAXIMUM
					doMinMax(hostTable, rawData, operation, true);
					break;
				case 99: // DUMP
					doDump(hostTable, rawData, operation);
					break;
				case 7: // GROUP
					doGroup(hostTable, rawData, operation);
					break;
				case 8: // STORE
					doStore(hostTable, rawData, operation);
					break;
				case 9: // ADD
					doAdd(hostTable, rawData, operation);
					break;
				case 10: // USE
					doUse(rawData, operation);
					break;
				case 11: // COLLECT
					doCollect(rawData, operation);
					break;
				case 12: // FOR EACH ROW
					doForEachRow(rawData, operation);
					break;
				case 13: // custom function
					doCustomOperation(hostTable, rawData, operation);
					break;
				default:
					throw new IllegalStateException("The operation with code " + operation.getOperationCode()
							+ " is not implemented yet.");
				}
			} catch (Throwable thr) {
				m_toolBox.trace(ToolBox.ERROR, "The function block execution stopped because of an exception: " + thr.getMessage());
				break;
			}
		}
	}

	/**
	 * SUMMARIZE
	 */
	private void doSummarize(CounterTable hostTable, CounterTableList rawData, FunctionBlock.Operation operation) {
		// parameters[0] is the column or formula summed over all rows, and the total goes to the
		// host table under parameters[1].
		setValueOfCounterorVariable(hostTable, (String) operation.getParameters()[1], createSum(rawData, operation.getParameters()[0]));
	}

	/**
	 * AVERAGE
	 */
	private void doAverage(CounterTable hostTable, CounterTableList rawData, FunctionBlock.Operation operation) {
		// The sum is built as a BigDecimal, so non-numeric and failed values simply do not
		// contribute to the numerator while the divisor still counts every row.
		BigDecimal val = createSum(rawData, operation.getParameters()[0]);

		// The second argument is BigDecimal rounding mode 4 (half up), not a scale; the quotient
		// keeps the scale of the sum, so an integer-valued sum yields a whole-number average.
		val = val.divide(new BigDecimal(Integer.toString(rawData.size())), 4);
		setValueOfCounterorVariable(hostTable, (String) operation.getParameters()[1], val);
	}

	/**
	 * MINIMUM or MAXIMUM
	 */
	private void doMinMax(CounterTable hostTable, CounterTableList rawData, FunctionBlock.Operation operation, boolean max) {
		// Stays null if no row yields a Number, in which case setValueOfCounterorVariable traces
		// an unsupported result format and stores nothing.
		Number minMax = null;

		for (int i = 0; i < rawData.size(); i++) {
			CounterTable repetition = rawData.getTableAt(i);
			Object singleValue = null;

			// A failed formula gives the "<NULL>" marker, which the Number check below then
			// ignores for this row.
			if (operation.getParameters()[0] instanceof Evaluator) {
				((Evaluator) operation.getParameters()[0]).setVariableFactory(new EvaluatorVariableAdapter(repetition));

				try {
					singleValue = (Number) ((Evaluator) operation.getParameters()[0]).evaluate();
				} catch (Throwable thr) {
					m_toolBox.trace(ToolBox.ERROR, "Evaluation of column formula failed: " + thr.getMessage());
					singleValue = "<NULL>";
				}
			} else {
				singleValue = (Number) getValueOfCounterOrVariable(repetition, (String) operation.getParameters()[0]);
			}

			// The first number seen becomes the candidate; later ones replace it when compareTo
			// says they are larger (max) or smaller (min), so ties keep the earlier row.
			if (singleValue instanceof Number) {
				if (minMax == null) {
					minMax = (Number) singleValue;
				} else {
					if (minMax instanceof Comparable) {
						if (max) {
							if (((Comparable) minMax).compareTo(singleValue) < 0) {
								minMax = (Number) singleValue;
							}
						} else {
							if (((Comparable) minMax).compareTo(singleValue) > 0) {
								minMax = (Number) singleValue;
							}
						}
					}
				}
			}
		}

		setValueOfCounterorVariable(hostTable, (String) operation.getParameters()[1], minMax);
	}

	/**
	 * COUNT
	 */
	private void doCount(CounterTable hostTable, CounterTableList rawData, FunctionBlock.Operation operation) {
		// The count is the number of rows in the list, stored as an Integer, so it becomes an
		// IntCounter on the host unless the target is a '$' variable.
		setValueOfCounterorVariable(hostTable, (String) operation.getParameters()[1], new Integer(rawData.size()));
	}

	/**
	 * ROWINDEX
	 */
	private void doRowIndex(CounterTableList rawData, FunctionBlock.Operation operation) {
		// Writes each row's zero-based position into that row: row i gets the value i.
		for (int i = 0; i < rawData.size(); i++) {
			String name = (String) operation.getParameters()[1];
			CounterTable repetition = rawData.getTableAt(i);

			// The row index is an IntCounter named after the target without a leading '$'.
			IntCounter index = new IntCounter((name.charAt(0) != '$') ? (name) : (name.substring(1)), true, i);

			// For a plain target the IntCounter becomes a counter of the row; for a '$' target the
			// IntCounter object itself is stored as the variable's value.
			setValueOfCounterorVariable(repetition, name, index);
		}
	}

	/**
	 * GROUP: splits the rows by the value of parameters[0], builds one new table per distinct key,
	 * and runs the sub-operations in parameters[2] on each group. The groups are published on the
	 * host as a CounterTableList named after parameters[1].
	 */
	private void doGroup(CounterTable hostTable, CounterTableList rawData, FunctionBlock.Operation operation) {
		HashMap groupMap = new HashMap();

		// create subtables
		for (int i = 0; i < rawData.size(); i++) {
			CounterTable repetition = rawData.getTableAt(i);
			Object singleKey = null;
			ArrayList group = null;

			if (operation.getParameters()[0] instanceof Evaluator) {
				((Evaluator) operation.getParameters()[0]).setVariableFactory(new EvaluatorVariableAdapter(repetition));

				try {
					singleKey = ((Evaluator) operation.getParameters()[0]).evaluate();
				} catch (Throwable thr) {
					m_toolBox.trace(ToolBox.ERROR, "Evaluation of cluster formula failed: " + thr.getMessage());
					singleKey = "<NULL>";
				}
			} else {
				singleKey = getValueOfCounterOrVariable(repetition, (String) operation.getParameters()[0]);
			}

			// Rows whose key is null are left out of every group; a failed formula gives the key
			// "<NULL>", so those rows form one group of their own.
			if (singleKey != null) {
				if ((group = (ArrayList) groupMap.get(singleKey)) == null) {
					group = new ArrayList();
					groupMap.put(singleKey, group);
				}
				group.add(repetition);
			}
		}

		// With no keyed rows nothing is stored, so the target name stays unset on the host.
		if (!groupMap.isEmpty()) {
			// Example: target "byDb" becomes list "BYDB", and each group table holds a list
			// "BYDBGROUP" with the group's rows; a '$' prefix is stripped only from the outer
			// list's name.
			String name = NLSUtilities.toUpperCase((String) operation.getParameters()[1]);
			CounterTableList result = new CounterTableList((name.charAt(0) == '$') ? (name.substring(1)) : (name));

			result.setHostCounterTable(hostTable);

			// for each subtable, perform the sub-operation block.
			for (Iterator i = groupMap.keySet().iterator(); i.hasNext();) {
				// HashMap iteration gives no fixed order, so the order of the group tables in the
				// result is not defined.
				Object singleKey = i.next();
				ArrayList group = (ArrayList) groupMap.get(singleKey);
				// Each group table takes the host's timestamps, so group tables carry the same
				// data set times as the host.
				CounterTable groupTable = new CounterTable(hostTable.getLatestTimestamp(), hostTable.getStoredTimestamp());
				// The group list holds the original row tables, so sub-operations that write to
				// rows change the source rows themselves.
				CounterTableList groupList = new CounterTableList(name + "GROUP");

				result.addCounterTable(groupTable);
				groupTable.setCounter(groupList);

				for (Iterator j = group.iterator(); j.hasNext();) {
					groupList.addCounterTable((CounterTable) j.next());
				}

				// Stored before the sub-operations run, so they can read the group's key as
				// $GROUPKEY.
				setValueOfCounterorVariable(groupTable, "$GROUPKEY", singleKey);
				// Sub-operations run with the group table as host, so SUMMARIZE or COUNT inside a
				// group write their results into the group table.
				calculateClusterFunctionsFor(groupTable, groupList, (List) operation.getParameters()[2]);
			}

			// The result list is linked to the host before this store, so variable and MEMBER
			// lookups from a group table can climb up to the host.
			setValueOfCounterorVariable(hostTable, (String) operation.getParameters()[1], result);
		}
	}

	/**
	 * STORE: computes a value on the host table and writes it to the target in parameters[1];
	 * parameters[2] selects whether it is written into every row or only into the host.
	 */
	private void doStore(CounterTable hostTable, CounterTableList rawData, FunctionBlock.Operation operation) {
		Object value = null;

		if (operation.getParameters()[0] instanceof Evaluator) {
			((Evaluator) operation.getParameters()[0]).setVariableFactory(new EvaluatorVariableAdapter(hostTable));

			try {
				value = ((Evaluator) operation.getParameters()[0]).evaluate();
			} catch (Throwable thr) {
				m_toolBox.trace(ToolBox.ERROR, "Evaluation of cluster formula failed: " + thr.getMessage());
				value = "<NULL>";
			}
		} else {
			value = getValueOfCounterOrVariable(hostTable, (String) operation.getParameters()[0]);
		}

		// A null result, e.g. an unknown column, writes nothing; a failed formula stores the
		// "<NULL>" marker.
		if (value != null) {
			if (((Boolean) operation.getParameters()[2]).booleanValue()) {
				// broadcast value to whole table
				for (int row = 0; row < rawData.size(); row++) {
					setValueOfCounterorVariable(rawData.getTableAt(row), (String) operation.getParameters()[1], value);
				}
			} else {
				// store value only in one dataset
				setValueOfCounterorVariable(hostTable, (String) operation.getParameters()[1], value);
			}
		}
	}

	/**
	 * DUMP: parameters[2] selects whether each row is written with its index prefixed or the host
	 * table is written once without one.
	 */
	private void doDump(CounterTable hostTable, CounterTableList rawData, FunctionBlock.Operation operation) {
		Boolean allRows = (Boolean) operation.getParameters()[2];

		if (allRows.booleanValue()) {
			for (int row = 0; row < rawData.size(); row++) {
				doDump(row, rawData.getTableAt(row), operation);
			}
		} else {
			doDump(-1, hostTable, operation);
		}
	}

	/**
	 * idx is the row number to prefix, or -1 for no prefix.
	 */
	private void doDump(int idx, CounterTable hostTable, FunctionBlock.Operation operation) {
		Object value = null;

		if (operation.getParameters()[0] instanceof Evaluator) {
			((Evaluator) operation.getParameters()[0]).setVariableFactory(new EvaluatorVariableAdapter(hostTable));

			try {
				value = ((Evaluator) operation.getParameters()[0]).evaluate();
			} catch (Throwable thr) {
				m_toolBox.trace(ToolBox.ERROR, "Evaluation of cluster formula failed: " + thr.getMessage());
				value = "Evaluation of cluster formula failed:" + thr.getMessage();
			}
		} else {
			value = getValueOfCounterOrVariable(hostTable, (String) operation.getParameters()[0]);
		}

		if (value != null) {
			String target = (String) operation.getParameters()[1];

			target = target.trim();

			// The target name is trimmed and compared case-insensitively with STDOUT, STDERR and
			// TRACE; any other name is taken as a file path.
			if (target.equalsIgnoreCase("STDOUT")) {
				if (idx >= 0) {
					System.out.print(idx + ": ");
				}

				System.out.println(value);
			} else {
				if (target.equalsIgnoreCase("STDERR")) {
					if (idx >= 0) {
						System.err.print(idx + ": ");
					}

					System.err.println(value);
				} else {
					if (target.equalsIgnoreCase("TRACE")) {
						if (idx >= 0) {
							m_toolBox.trace(ToolBox.TRACE, "Output of DUMP command (" + idx + "): " + value);
						} else {
							m_toolBox.trace(ToolBox.TRACE, "Output of DUMP command: " + value);
						}
					} else {
						PrintWriter pw = null;

						try {
							// The file is opened in append mode and closed after each value, so
							// repeated dumps add to it.
							pw = new PrintWriter(new FileOutputStream(target, true));

							if (idx >= 0) {
								pw.print(idx + ": ");
							}

							pw.println(value);
						} catch (Throwable thr) {
							m_toolBox.trace(ToolBox.ERROR, "DUMP wasn't able to write to file: " + thr.getMessage());
						} finally {
							if (pw != null) {
								pw.close();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * COLLECT: for every row, gathers the rows of all lists named parameters[0] found at any depth
	 * below it into one new list, and stores that list in the row under parameters[1].
	 */
	private void doCollect(CounterTableList rawData, FunctionBlock.Operation operation) {
		for (int repetition = 0; repetition < rawData.size(); repetition++) {
			CounterTable hostTable = rawData.getTableAt(repetition);
			CounterTableList target = new CounterTableList((String) operation.getParameters()[1]);
			ArrayList allLists = new ArrayList();

			// Find out all lists with the given name
			scanForRepeatingBlocks(allLists, hostTable, (String) operation.getParameters()[0]);

			// Matching lists are merged in scan order, and their row tables are added to the new
			// list, not duplicated.
			for (Iterator i = allLists.iterator(); i.hasNext();) {
				CounterTableList source = (CounterTableList) i.next();

				for (int row = 0; row < source.size(); row++) {
					CounterTable sourceTable = source.getTableAt(row);

					target.addCounterTable(sourceTable);
				}
			}

			setValueOfCounterorVariable(hostTable, (String) operation.getParameters()[1], target);
		}
	}

	/**
	 * Depth-first search for lists whose name matches listName case-insensitively; non-matching
	 * lists are searched row by row.
	 */
	private void scanForRepeatingBlocks(ArrayList target, CounterTable scanStart, String listName) {
		for (Iterator i = scanStart.iterator(); i.hasNext();) {
			Object item = i.next();

			if (item instanceof CounterTableList) {
				CounterTableList list = (CounterTableList) item;

				// A match is not searched further, and the rest of this table is skipped, so at
				// most one matching list is collected directly from each table.
				if (list.getName().equalsIgnoreCase(listName)) {
					// the first matching list ends the scan of this table
					target.add(item);
					break;
				} else {
					for (int move = 0; move < list.size(); move++) {
						CounterTable row = list.getTableAt(move);

						scanForRepeatingBlocks(target, row, listName);
					}
				}
			}
		}
	}

	/**
	 * ADD: builds a new row whose counters come from the sub-operations in parameters[0] run over
	 * the existing rows, then appends it to the list.
	 */
	private void doAdd(CounterTable hostTable, CounterTableList rawData, FunctionBlock.Operation operation) {
		CounterTable newTable = new CounterTable(hostTable.getLatestTimestamp(), hostTable.getStoredTimestamp());

		// The sub-operations run before the append, so aggregates such as SUMMARIZE or COUNT see
		// only the original rows.
		calculateClusterFunctionsFor(newTable, rawData, (List) operation.getParameters()[0]);
		rawData.addCounterTable(newTable);
	}

	/**
	 * USE: for each row, runs the sub-operations in parameters[1] on the row's list named
	 * parameters[0], with that row as host.
	 */
	private void doUse(CounterTableList rawData, FunctionBlock.Operation operation) {
		for (int i = 0; i < rawData.size(); i++) {
			CounterTable repetition = rawData.getTableAt(i);
			// A missing list yields null here, so its operation loop fails and the failure is
			// traced there, ending that row's sub-operations.
			CounterTableList repBlock = (CounterTableList) getValueOfCounterOrVariable(repetition, (String) operation.getParameters()[0]);

			calculateClusterFunctionsFor(repetition, repBlock, (List) operation.getParameters()[1]);
		}
	}

	/**
	 * FOR EACH ROW: evaluates parameters[0] against each row and stores the result in the same row
	 * under parameters[1].
	 */
	private void doForEachRow(CounterTableList rawData, FunctionBlock.Operation operation) {
		for (int i = 0; i < rawData.size(); i++) {
			CounterTable repetition = rawData.getTableAt(i);
			Object value = null;

			if (operation.getParameters()[0] instanceof Evaluator) {
				((Evaluator) operation.getParameters()[0]).setVariableFactory(new EvaluatorVariableAdapter(repetition));

				try {
					value = ((Evaluator) operation.getParameters()[0]).evaluate();
				} catch (Throwable thr) {
					m_toolBox.trace(ToolBox.ERROR, "Evaluation of table formula failed: " + thr.getMessage());
					value = "<NULL>";
				}
			} else {
				value = getValueOfCounterOrVariable(repetition, (String) operation.getParameters()[0]);
			}

			// The "<NULL>" marker from a failed evaluation is stored as a StringCounter, so later
			// hasNull or isNull checks can detect it.
			setValueOfCounterorVariable(repetition, (String) operation.getParameters()[1], value);
		}
	}

	/**
	 * Custom operation: parameters[0] is a CustomColumnFunction and parameters[1] a String array
	 * of arguments. Failures are traced here, so they never end the surrounding operation list.
	 */
	private void doCustomOperation(CounterTable hostTable, CounterTableList rawData, FunctionBlock.Operation operation) {
		try {
			((CustomColumnFunction) operation.getParameters()[0]).performClusterOperation(hostTable, rawData, (String[]) operation
					.getParameters()[1]);
		} catch (Throwable t) {
			m_toolBox.trace(ToolBox.ERROR, "Evaluation of custom table code failed");
		}
	}

	/**
	 * Follows path from currentData down to its last element and returns the leaf rows that
	 * satisfy every pair in matches. It returns null when the first list on the path is missing,
	 * or when no matching row above the leaf leads to a leaf list.
	 */
	protected CounterTableList findFilteredData(CounterTable hostTable, CounterTable currentData, String[] path, int pathDimension,
			HashMap matches) {
		CounterTableList data = (CounterTableList) currentData.getCounterWithName(path[pathDimension]);
		CounterTableList filteredData = null;

		if (data != null) {
			// A leaf result list is created even if no row matches, so at the leaf an empty list,
			// not null, means "nothing found".
			boolean leafData = (pathDimension == (path.length - 1));

			if (leafData) {
				filteredData = new CounterTableList(data.getName());
			}

			for (int i = 0; i < data.size(); i++) {
				CounterTable row = data.getTableAt(i);
				boolean found = true;

				for (Iterator keys = matches.keySet().iterator(); keys.hasNext();) {
					String key = (String) keys.next();
					String value = (String) matches.get(key);
					Object v1 = null, v2 = null;

					// Each pair can be read either way: if the host table knows the key, the row's
					// value for the mapped name is compared with it; otherwise the row's key value
					// is compared with the host's value for the mapped name.
					if ((v1 = getValueOfCounterOrVariable(hostTable, key)) == null) {
						v1 = getValueOfCounterOrVariable(row, key);
						v2 = getValueOfCounterOrVariable(hostTable, value);
					} else {
						v2 = getValueOfCounterOrVariable(row, value);
					}

					// A pair where either side is missing does not exclude the row, so with no
					// resolvable pairs every row matches.
					if ((v1 != null) && (v2 != null)) {
						if (v1 instanceof String) {
							v1 = ((String) v1).trim();
						}

						if (v2 instanceof String) {
							v2 = ((String) v2).trim();
						}

						// Strings are trimmed first, so "DB1  " equals "DB1"; values of different
						// types, e.g. Integer 1 and Long 1, never match.
						if (!v1.equals(v2)) {
							found = false;
							break;
						}
					}
				}

				if (found) {
					if (leafData) {
						filteredData.addCounterTable(row);
					} else {
						CounterTableList toAppend = findFilteredData(hostTable, row, path, pathDimension + 1, matches);

						// The first sub-result is taken as is, and later matches are appended into
						// it.
						if (filteredData == null) {
							filteredData = toAppend;
						} else {
							if (toAppend != null) {
								for (int copy = 0; copy < toAppend.size(); copy++) {
									filteredData.addCounterTable(toAppend.getTableAt(copy));
								}
							}
						}
					}
				}
			}
		}

		return filteredData;
	}

	/**
	 * Resolves a list path by always following the first row at each inner level; a missing list
	 * anywhere returns null.
	 */
	protected CounterTableList walkToBlock(CounterTable base, String[] path, int pathDimension) {
		CounterTableList ret = (CounterTableList) base.getCounterWithName(path[pathDimension]);

		if (ret != null) {
			if ((pathDimension + 1) < path.length) {
				// With an empty list at an inner level, getTableAt(0) is asked for a row that does
				// not exist.
				ret = walkToBlock(ret.getTableAt(0), path, pathDimension + 1);
			}
		}

		return ret;
	}

	/**
	 * Sums the numeric values of the column or formula over all rows; non-numbers, nulls and
	 * "<NULL>" markers are skipped, and an empty list gives 0.
	 */
	private BigDecimal createSum(CounterTableList rawData, Object identifierOrExpression) {
		BigDecimal ret = new BigDecimal("0");

		for (int i = 0; i < rawData.size(); i++) {
			CounterTable repetition = rawData.getTableAt(i);
			Object singleValue = null;

			if (identifierOrExpression instanceof Evaluator) {
				((Evaluator) identifierOrExpression).setVariableFactory(new EvaluatorVariableAdapter(repetition));

				try {
					singleValue = ((Evaluator) identifierOrExpression).evaluate();
				} catch (Throwable t) {
					m_toolBox.trace(ToolBox.ERROR, "Evaluation of cluster formula failed");
					singleValue = "<NULL>";
				}
			} else {
				singleValue = getValueOfCounterOrVariable(repetition, (String) identifierOrExpression);
			}

			// Going through toString keeps the exact decimal form of each number (e.g. 2.5 and 3
			// add to 5.5) for the Number types that the value lookup produces.
			if (singleValue instanceof Number) {
				ret = ret.add(new BigDecimal(singleValue.toString()));
			}
		}

		return ret;
	}

	/**
	 * Stores a result either as a '$' variable attached to the table or as a typed counter of the
	 * table named identifier. A non-'$' identifier that is already present is passed to setCounter
	 * again.
	 */
	private void setValueOfCounterorVariable(CounterTable table, String identifier, Object value) {
		// Variables store Java objects; BigDecimal becomes Double and BigInteger becomes Long, so
		// a later read returns them in those types.
		if (identifier.charAt(0) == '$') {
			if (value instanceof BigDecimal) {
				// Variables keep BigDecimal values as Double
				value = new Double(((BigDecimal) value).doubleValue());
			} else if (value instanceof BigInteger) {
				value = new Long(((BigInteger) value).longValue());
			}

			setVariableValueOf(table, identifier, value);
		} else {
			// The counter type follows the value type: small integers become IntCounter, floating
			// point DecimalCounter, and long or BigInteger LongCounter.
			if ((value instanceof Byte) || (value instanceof Short) || (value instanceof Integer)) {
				table.setCounter(new IntCounter(identifier, true, ((Number) value).intValue()));
			} else if ((value instanceof Double) || (value instanceof Float)) {
				table.setCounter(new DecimalCounter(identifier, true, ((Number) value).doubleValue()));
			} else if ((value instanceof Long) || (value instanceof BigInteger)) {
				table.setCounter(new LongCounter(identifier, true, ((Number) value).longValue()));
			} else if (value instanceof BigDecimal) {
				// A BigDecimal with a fractional part becomes a DecimalCounter, otherwise a
				// LongCounter; e.g. a sum of 12.50 is stored as decimal 12.5, while 12.00 becomes
				// long 12.
				if (((Number) value).longValue() != ((Number) value).doubleValue()) {
					table.setCounter(new DecimalCounter(identifier, true, ((Number) value).doubleValue()));
				} else {
					table.setCounter(new LongCounter(identifier, true, ((Number) value).longValue()));
				}
			} else {
				if (value instanceof String) {
					table.setCounter(new StringCounter(identifier, true, (String) value));
				} else if (value instanceof Counter) {
					table.setCounter((Counter) value);
				} else {
					m_toolBox.trace(ToolBox.ERROR, "Unsupported data format for result");
				}
			}
		}
	}

	/**
	 * Reads an identifier as a variable ('$' prefix) or as a counter of the table, converting
	 * counters to plain Java values: Double, Integer, Long, the String, or the list itself. A
	 * timestamp counter is returned as milliseconds since the epoch, and null means the identifier
	 * is unknown.
	 */
	protected Object getValueOfCounterOrVariable(CounterTable table, String identifier) {
		Object ret = null;

		// Variables are found by climbing from the table to its parent list, then to that list's
		// host table, and so on, so a value stored on a host is visible from every row below it.
		if (identifier.charAt(0) == '$') {
			// Before the first variable of a call is set, the store does not exist and every
			// variable reads as null.
			if (m_varKeys != null) {
				Object toScanIn = table;

				// walk up through the parent lists and their host tables until the variable is found
				while ((toScanIn != null) && ((ret = getVariableValueOf(toScanIn, identifier)) == null)) {
					if (toScanIn instanceof CounterTable) {
						toScanIn = ((CounterTable) toScanIn).getParentList();
					} else {
						toScanIn = ((CounterTableList) toScanIn).getHostCounterTable();
					}
				}
			}
		} else {
			Counter counter = table.getCounterWithName(identifier);

			if (counter != null) {
				if (counter instanceof DecimalCounter) {
					ret = new Double(((DecimalCounter) counter).getValue());
				} else if (counter instanceof IntCounter) {
					ret = new Integer(((IntCounter) counter).getValue());
				} else if (counter instanceof LongCounter) {
					ret = new Long(((LongCounter) counter).getValue());
				} else if (counter instanceof TSCounter) {
					ret = new Long(((TSCounter) counter).getValue().getTime());
				} else if (counter instanceof CounterTableList) {
					ret = counter;
				} else if (counter instanceof StringCounter) {
					ret = ((StringCounter) counter).getValue();
				} else {
					m_toolBox.trace(ToolBox.ERROR, "Counter " + counter.getName() + " is of incompatible type.");
				}
			} else {
				// MEMBER is special: when the table has no such counter, the value is inherited
				// from the nearest ancestor table that has one.
				if (identifier.equalsIgnoreCase("MEMBER")) {
					ret = getMemberCounterOf(table);
				} else {
					// An unknown plain name is retried as a variable, so a formula can read "$X"
					// by writing just "X" when no counter X exists.
					StringBuffer buffer = new StringBuffer("$");

					buffer.append(identifier);
					ret = getValueOfCounterOrVariable(table, buffer.toString());
				}
			}
		}

		return ret;
	}

	/**
	 * Returns the MEMBER counter as a string, from this table or else from the closest host table
	 * above it; it is null when none exists.
	 */
	private String getMemberCounterOf(CounterTable source) {
		Counter memberCounter = null;
		String ret = null;

		if ((memberCounter = source.getCounterWithName("MEMBER")) == null) {
			// Not found here: continue with the host table of the parent list

			CounterTableList list = source.getParentList();

			if (list != null) {
				CounterTable listHost = list.getHostCounterTable();

				if (listHost != null) {
					ret = getMemberCounterOf(listHost);
				}
			}
		} else {
			ret = memberCounter.toString();
		}

		return ret;
	}

	/**
	 * Returns the variable attached to exactly this table or list object, or null; ancestors are
	 * not searched here.
	 */
	@SuppressWarnings({ "unused", "unchecked" })
	private Object getVariableValueOf(Object attachedTo, String variablename) {
		Object ret = null;

		if ((attachedTo != null) && (variablename != null)) {
			if (m_varKeys != null) {
				for (int i = 0; i < m_varKeys.size(); i++) {
					if (m_varKeys.get(i) == attachedTo) {
						HashMap map = (HashMap) m_varValues.get(i);
						ret = map.get(variablename);
						break;
					}
				}
			}
		}

		return ret;
	}

	/**
	 * Adds or replaces a variable on one owner object, creating the parallel key and map lists on
	 * first use. Null owners, names or values are ignored, so a null result never overwrites an
	 * earlier value.
	 */
	@SuppressWarnings("unchecked")
	private void setVariableValueOf(Object attachedTo, String variablename, Object value) {
		if ((attachedTo != null) && (variablename != null) && (value != null)) {
			if (m_varKeys != null) {
				boolean found = false;

				for (int i = 0; i < m_varKeys.size(); i++) {
					if (m_varKeys.get(i) == attachedTo) {
						((HashMap) m_varValues.get(i)).put(variablename, value);
						found = true;
						break;
					}
				}

				// The first variable on an owner adds a key and its map at the same index of both
				// lists, keeping them aligned.
				if (!found) {
					HashMap newMap = new HashMap();

					m_varKeys.add(attachedTo);
					m_varValues.add(newMap);
					newMap.put(variablename, value);
				}
			} else {
				HashMap newMap = new HashMap();

				m_varKeys = new ArrayList();
				m_varValues = new ArrayList();
				m_varKeys.add(attachedTo);
				m_varValues.add(newMap);
				newMap.put(variablename, value);
			}
		}
	}

	/**
	 * Depth-first walk over the XML elements; every FunctionBlock element becomes a block whose
	 * parent is the nearest enclosing FunctionBlock element, and elements of other names are only
	 * looked through.
	 */
	@SuppressWarnings("unchecked")
	private void scanXMLDocument(FunctionBlock parent, Element current, HashMap namedBlocks) {
		FunctionBlock newParent = parent;
		NodeList nodeList = null;

		if (current.getTagName().equalsIgnoreCase("FunctionBlock")) {
			// found FunctionBlock
			newParent = new FunctionBlock(parent, getFunctionLibrary(), current);

			// Only blocks with no enclosing FunctionBlock are roots; nested ones are reached
			// through their parent.
			if (parent == null) {
				getRootBlocks().add(newParent);
			}

			// Unnamed blocks are allowed, but any non-empty name must be unique across the whole
			// document, since DEPENDS ON resolves by name.
			if (newParent.getName().length() > 0) {
				if (namedBlocks.get(newParent.getName()) == null) {
					namedBlocks.put(newParent.getName(), newParent);
				} else {
					throw new IllegalArgumentException("Two FunctionBlock nodes with name " + newParent.getName() + " found.");
				}
			}
		}

		nodeList = current.getChildNodes();

		for (int child = 0; child < nodeList.getLength(); child++) {
			Node node = nodeList.item(child);

			if (node.getNodeType() == Node.ELEMENT_NODE) {
				scanXMLDocument(newParent, (Element) node, namedBlocks);
			}
		}
	}

	/**
	 * Depth-first topological insert: the dependencies of a block are queued first, then the block
	 * itself. cicleList holds the blocks on the current path; meeting one of them again means the
	 * DEPENDS ON names form a cycle.
	 */
	@SuppressWarnings("unchecked")
	private void queuePerformOrder(ArrayList performOrder, FunctionBlock toAdd, ArrayList cicleList, HashMap namedBlocks) {
		// Blocks already queued are skipped, so a block shared by several dependents appears once.
		if (performOrder.contains(toAdd)) {
			// If the block is already queued, no further action is needed
		} else {
			// Add the block to the cicleList which stores all blocks which we
			// are currently processing. If we find a block which is
			// already stored here, there is a cycle in the depends on list.

			if (cicleList.contains(toAdd)) {
				throw new IllegalStateException("Circular DEPENDS ON list found with block " + toAdd.getName());
			} else {
				cicleList.add(toAdd);
			}

			// Queue all blocks this block depends on before the block itself.

			for (Iterator j = toAdd.createListOfDependencies().iterator(); j.hasNext();) {
				String name = (String) j.next();
				// Names in DEPENDS ON are trimmed and upper-cased before the lookup in
				// namedBlocks.
				FunctionBlock dependOnBlock = (FunctionBlock) namedBlocks.get(NLSUtilities.toUpperCase(name.trim()));

				if (dependOnBlock != null) {
					queuePerformOrder(performOrder, dependOnBlock, cicleList, namedBlocks);
				} else {
					throw new IllegalArgumentException("A block with the name " + name
							+ " which is referenced in DEPENDS ON doesn't exist.");
				}
			}

			// Now we are ready to add this block to the list.
			performOrder.add(toAdd);
		}
	}

	/**
	 * Returns all blocks grouped by nesting depth, deepest first; within one depth they stay in
	 * document order. E.g. root A containing B, which contains C, gives C, B, A.
	 */
	private ArrayList getBlocksSortedByInverseHirarchy() {
		ArrayList ret = new ArrayList();
		HashMap bucketSorted = new HashMap();
		int maxDepth = 0;

		for (Iterator i = getRootBlocks().iterator(); i.hasNext();) {
			getBucketSortedDepth(bucketSorted, (FunctionBlock) i.next(), 0);
		}

		// Collect all depth ids to get the maxDepth.
		for (Iterator i = bucketSorted.keySet().iterator(); i.hasNext();) {
			Integer depth = (Integer) i.next();

			maxDepth = Math.max(maxDepth, depth.intValue());
		}

		// Walks the depths from maxDepth down to 0; every depth from 0 to maxDepth has a bucket,
		// since a block at depth d has an ancestor at each lower depth.
		while (maxDepth >= 0) {
			ArrayList list = (ArrayList) bucketSorted.get(new Integer(maxDepth--));

			if (list != null) {
				ret.addAll(list);
			}
		}

		return ret;
	}

	/**
	 * Appends the block to the bucket for its depth and recurses into its children at depth + 1.
	 */
	@SuppressWarnings("unchecked")
	private void getBucketSortedDepth(HashMap target, FunctionBlock current, int depth) {
		Integer depthIdent = new Integer(depth);
		ArrayList blockList = null;

		if ((blockList = (ArrayList) target.get(depthIdent)) == null) {
			blockList = new ArrayList();
			target.put(depthIdent, blockList);
		}

		blockList.add(current);

		for (Iterator i = current.getChildren().iterator(); i.hasNext();) {
			getBucketSortedDepth(target, (FunctionBlock) i.next(), depth + 1);
		}
	}

	private ArrayList getOrderedClusterBlocks() {
		if (m_orderedClusterBlocks == null) {
			m_orderedClusterBlocks = new ArrayList();
		}

		return m_orderedClusterBlocks;
	}

	/**
	 * Created once per engine, so the FunctionBlocks built in the constructor and the timestamp
	 * updates in calculateClusterFunctionsFor share one FunctionLibraryExtension instance.
	 */
	private IFunctionLibrary getFunctionLibrary() {
		if (m_functionLibrary == null) {
			m_functionLibrary = new FunctionLibraryExtension();
		}

		return m_functionLibrary;
	}

}
