/*
 * Identifies a CMX transaction execution by the unit-of-work identifiers it is built from. The
 * constructor keeps the passed collection reference, so later changes to that collection show
 * through the getter, equals, hashCode and toString. equals compares the two collections with
 * TransferObjectTools.fieldsEquals, and toString prints "null" for a null collection.
 */
package com.ibm.db2pm.server.cmx.monitor.mod.to;

import com.ibm.db2pm.server.dataloader.to.TransferObjectTools;
import com.ibm.db2pm.server.transactiontracker.to.UowIdentifier;

import java.util.Arrays;
import java.util.Collection;

/**
 * Represents the identifier for CMX TransactionExecution, built from the
 * identifiers of its units of work.
 *
 */
public class TransactionExecutionIdentifier {
	
	private final Collection<UowIdentifier> uowIdentifiers;

	public TransactionExecutionIdentifier(Collection<UowIdentifier> uowIdentifiers) {
		this.uowIdentifiers = uowIdentifiers;
	}
	public Collection<UowIdentifier> getUowIdentifiers(){
		return uowIdentifiers;
	}
	public boolean equals(final Object o){
        if (o == this) {
            return true;
        }
        if (!(o instanceof TransactionExecutionIdentifier)) {
            return false;
        }
        TransactionExecutionIdentifier other = (TransactionExecutionIdentifier) o;
        if(!TransferObjectTools.fieldsEquals(uowIdentifiers, other.uowIdentifiers)) {
        	return false;
        }
        return true;
	}
	@Override
	public int hashCode() {
		int hash = 7;
		// A null collection gives 31 * 7 = 217; otherwise the result is 217 plus the collection's
		// own hashCode.
		hash = 31 * hash + (null == this.uowIdentifiers ? 0 : uowIdentifiers.hashCode());
		return hash;
	}
    @Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("TransactionExecutionIdentifier: ");
		if(uowIdentifiers==null){
			sb.append("null");
		}else{
			sb.append(Arrays.deepToString(uowIdentifiers.toArray()));
		}

		return sb.toString();
	}
}


// End of file
