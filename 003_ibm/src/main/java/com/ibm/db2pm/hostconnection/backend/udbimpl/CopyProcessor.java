package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Processor that copies the values of a given counter of a repeating block into a new
 * counter of the same type combined with a name. The parent repeating block to search
 * the counter in is given as name of the repeating block or as ALL.
 * <p>
 * The processor takes 3 parameters:
 * <ol>
 * <li> name of the repeating block to search in. If parameter is of value ALL then the first
 *      block is found that contains the counter.
 * <li> name of the counter that is to be copied.
 * <li> name of the destination counter that will receive the value of the re-named counter. 
 * </ol>
 */
public class CopyProcessor extends AbstractDebugPrintableObject implements ISnapshotProcessor {

    private static final String COPYRIGHT = new String(
	    "Licensed Materials - Property of Example Corp\n" + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n" + "\n"
		    + "(C) Copyright Example Corp. 1985, 2009.\n");

    /**
     * Compared with equals, so the match is case-sensitive. A block actually named ALL matches by
     * name first.
     */
    private static final String ALL = "ALL";

    /**
     * Creates a new CopyProcessor object.
     */
    protected CopyProcessor() {
	// NOP
    }

    /**
     * Processes the final CounterTable hierarchy by propagating the value in the repeating block
     * defined by parameter1 and defined by the counter specified in parameter2 to all repeating
     * blocks within the hierarchy. Each counter gets the new name parameter3.
     * 
     * @param mode
     *                      see {@link ISnapshotProcessor#postProcessCounterTable}
     * @param fieldList
     *                      see {@link ISnapshotProcessor#postProcessCounterTable}
     * @param sortCriteria
     *                      see {@link ISnapshotProcessor#postProcessCounterTable}
     * @param histTime
     *                      see {@link ISnapshotProcessor#postProcessCounterTable}
     * @param sessionPool
     *                      see {@link ISnapshotProcessor#postProcessCounterTable}
     * @param input
     *                      see {@link ISnapshotProcessor#postProcessCounterTable}
     * @param parameters
     *                      see {@link ISnapshotProcessor#postProcessCounterTable}
     * @throws HostConnectionException
     */
    public void postProcessCounterTable(int mode, FieldList fieldList, SortCriteria sortCriteria, TODCounter histTime, UDBSessionPool sessionPool,
	    CounterTable input, String[] parameters) throws HostConnectionException {
	// Exactly three parameters are required: block name or ALL, source counter name, destination
	// counter name.
	if (parameters.length != 3) {
	    throw new HostConnectionException(null, "Wrong number of parameters!");
	}

	// first find my target repeating block;
	RepeatingBlock sourceBlock = findRepeatingBlock(parameters[0], parameters[1], input);
	// If no block is found, nothing is copied and no error is raised.
	if (sourceBlock != null) {
	    readAndPropagateCounter(sourceBlock, parameters[1], parameters[2]);
	}
    }
    

    /**
     * Only postProcessCounterTable does work; the other hooks are no-ops.
     */
    public void preProcessData(int mode, FieldList fieldList, SortCriteria sortCriteria, TODCounter histTime, UDBSessionPool sessionPool,
	    Map<String, String> tableQualifierMap, String[] parameters) throws HostConnectionException {
	 // nop
    }

    public void postProcessCounterMap(int mode, FieldList fieldList, SortCriteria sortCriteria, TODCounter histTime, UDBSessionPool sessionPool,
	    Map<String, List<CounterTable>> counterMap, String[] parameters) {
	// NOP
    }
    
    /**
     * Reads the value of the given counter name within the given block.
     * 
     * @param sourceBlock
     *                             The parent repeating block of the counter
     * @param sourceCounterName
     *                             The counter name.
     * @param destCounterName
     *                             The name to put the counter value to.
     */
    private void readAndPropagateCounter(RepeatingBlock sourceBlock, String sourceCounterName, String destCounterName) throws HostConnectionException {
	// walk tables. first find the counter and its value, 
	// then propagate it to all children.
	for (int i = 0; i < sourceBlock.length(); i++) {
	    // Each table of the source block that holds the counter pushes its own value into the
	    // blocks nested in that table. Tables without it are skipped.
	    CounterTable ct = sourceBlock.getTableAt(i);
	    Counter c = ct.getCounterWithName(sourceCounterName);

	    if (c != null) {
		// use this counter and all repeating blocks at this level.
		Hashtable ht = ct.getAsHashtable();
		Iterator kit = ht.keySet().iterator();
		while (kit.hasNext()) {
		    Object k = kit.next();
		    Object v = ht.get(k);

		    // Only nested repeating blocks receive the copy; the table holding the source counter
		    // does not get the new name.
		    if (v instanceof RepeatingBlock) {
			// propagate this counter to all children
			RepeatingBlock rbl = (RepeatingBlock) v;
			propagateCounter(rbl, c, destCounterName);
		    }
		}
	    }
	}

    }

    /**
     * Propagates a given counter value to all repeating blocks within the given repeating block.
     * 
     * @param block
     *                              The parent block
     * @param sourceCounter
     *                              The source counter
     * @param destCounterName
     *                              The name
     * @throws HostConnectionException
     */
    private void propagateCounter(RepeatingBlock block, Counter sourceCounter, String destCounterName) throws HostConnectionException {
	// Every table at every depth gets the copy, with child blocks handled before the table itself.
	for (int i = 0; i < block.length(); i++) {

	    // search for child blocks first => depth first search.
	    CounterTable ct = block.getTableAt(i);
	    Hashtable ht = ct.getAsHashtable();
	    Iterator kit = ht.keySet().iterator();
	    while (kit.hasNext()) {
		Object k = kit.next();
		Object v = ht.get(k);
		if (v instanceof RepeatingBlock) {
		    // propagate this counter to the next block..
		    RepeatingBlock rbl = (RepeatingBlock) v;
		    propagateCounter(rbl, sourceCounter, destCounterName);
		}
	    }

	    // now add the counter
	    Counter c = createCounter(sourceCounter, destCounterName);
	    // Each table receives its own counter object from createCounter, so no instance is shared
	    // between tables.
	    ct.setCounter(c);
	}
    }

    /**
     * Creates a new counter with a different name using the given source counter.
     * 
     * @param sourceCounter
     * @param counterName
     * @return
     * @throws HostConnectionException
     */
    private Counter createCounter(Counter sourceCounter, String counterName) throws HostConnectionException {
	Counter ret = null;

	// The copy keeps the source ID and attribute and changes only the name. Unlike
	// createCounterCopy, the ID is not derived from the new name.
	if (sourceCounter instanceof BinaryCounter) {
	    BinaryCounter bc = (BinaryCounter) sourceCounter;
	    ret = new BinaryCounter(counterName, sourceCounter.getID(), sourceCounter.getAttribute(), bc.getValue());
	}
	else if (sourceCounter instanceof DecimalCounter) {
	    DecimalCounter dc = (DecimalCounter) sourceCounter;
	    ret = new DecimalCounter(counterName, dc.getID(), dc.getAttribute(), dc.getValue(), dc.getFormat());
	}
	else if (sourceCounter instanceof IntCounter) {
	    IntCounter ic = (IntCounter) sourceCounter;
	    ret = new IntCounter(counterName, ic.getID(), ic.getAttribute(), ic.getValue(), ic.getHostType());
	}
	else if (sourceCounter instanceof LongCounter) {
	    LongCounter lc = (LongCounter) sourceCounter;
	    ret = new LongCounter(counterName, lc.getID(), lc.getAttribute(), lc.getValue());
	}
	else if (sourceCounter instanceof StringCounter) {
	    StringCounter sc = (StringCounter) sourceCounter;
	    ret = new StringCounter(counterName, sc.getID(), sc.getAttribute(), sc.getValue(), sc.getHostType());
	}
	else if (sourceCounter instanceof TODCounter) {
	    TODCounter tc = (TODCounter) sourceCounter;
	    ret = new TODCounter(counterName, tc.getID(), tc.getAttribute(), tc.getValue(), tc.getHostType());
	}
	else {
	    // An unsupported counter type aborts the whole post-processing step.
	    throw new HostConnectionException(null, "Wrong type of source counter.");
	}

	return ret;
    }

    /**
     * Finds the parent repeating block of for a given source counter. If block name is "ALL", the first block found containing the counter will be
     * returned. If block name is specified, the first block with a matching name is returned.
     * 
     * @param blockName
     * @param counterName
     * @param input
     * @return
     */
    private RepeatingBlock findRepeatingBlock(String blockName, String counterName, CounterTable input) {
	// search for a repeating block of specified type.
	Hashtable ht = input.getAsHashtable();
	Iterator kit = ht.keySet().iterator();
	RepeatingBlock ret = null;
	while (kit.hasNext()) {
	    Object k = kit.next();
	    Object v = ht.get(k);
	    if (v instanceof RepeatingBlock) {
		RepeatingBlock rbl = (RepeatingBlock) v;
		// An exact name match is taken without checking that the block holds the counter.
		if (blockName.equals(rbl.getName())) {
		    // name matches
		    ret = rbl;

		}
		else if (blockName.equals(ALL) && checkBlockContainsCounter(rbl, counterName)) {
		    // With ALL, the first block whose tables hold the counter is taken. Hashtable
		    // iteration order decides which one is first.
		    ret = rbl;
		}
		else {
		    // go deeper, stop at the first match
		    for (int i = 0; i < rbl.length() && ret == null; i++) {
			// Depth-first search into the tables of a non-matching block; the loop stops at the
			// first hit.
			ret = findRepeatingBlock(blockName, counterName, rbl.getTableAt(i));
		    }
		}
	    }

	    // Stops scanning sibling entries once a block is found.
	    if (ret != null) {
		break;
	    }
	}

	return ret;
    }

    /**
     * True as soon as any table in the block holds the counter. An empty block gives false.
     */
    private boolean checkBlockContainsCounter(RepeatingBlock block, String counterName) {
	boolean contains = false;
	for (int i = 0; i < block.length(); i++) {
	    CounterTable ct = block.getTableAt(i);
	    if (ct.getCounterWithName(counterName) != null) {
		contains = true;
		break;
	    }
	}
	return contains;
    }
}
