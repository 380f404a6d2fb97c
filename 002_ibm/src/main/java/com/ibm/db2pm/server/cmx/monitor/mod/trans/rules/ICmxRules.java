/*
 * Supplies one ITransformationRules per Cmx data kind. In CmxRulesFactory each call returns a new
 * object, so state kept by one of them, such as the statement tracing level, is not shared with
 * the next.
 */
package com.ibm.db2pm.server.cmx.monitor.mod.trans.rules;

import com.ibm.db2pm.server.cmx.monitor.mod.to.ClientRuntimeTO;
import com.ibm.db2pm.server.cmx.monitor.mod.to.HistogramBinTO;
import com.ibm.db2pm.server.cmx.monitor.mod.to.StatementExecutionTO;
import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO;

/**
 * This interface provides methods to retrieve the rules for all Cmx
 * transformations.
 */
public interface ICmxRules {
 public ITransformationRules<StatementExecutionTO> statementExecutionsRules ();
 public ITransformationRules<TransactionExecutionTO> transactionExecutionsRules ();
 public ITransformationRules<HistogramBinTO> histogramBinRules ();
 public ITransformationRules<ClientRuntimeTO> clientRuntimeRules ();
}
