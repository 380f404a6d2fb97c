/*
 * Builds rule objects for four kinds of Cmx data from an array of accepted statement key types and
 * a tracer. createRules returns an anonymous ICmxRules, and each of its methods creates a new
 * ITransformationRules with an empty rule set. Only the statement-execution rules do work:
 * shouldBeIgnored runs the isNotAcceptedStatementKeyType check and, when it matches, logs the
 * deviation through the tracer. The anonymous classes hold the array by reference, so later
 * changes to its elements affect later checks.
 */
package com.ibm.db2pm.server.cmx.monitor.mod.trans.rules;

import static com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel.ERROR;
import static com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel.TRACE;

import com.ibm.db2pm.server.cmx.monitor.mod.to.ClientRuntimeTO;
import com.ibm.db2pm.server.cmx.monitor.mod.to.HistogramBinTO;
import com.ibm.db2pm.server.cmx.monitor.mod.to.StatementExecutionTO;
import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO;
import com.ibm.db2pm.server.dataloader.to.StatementTO.StatementIdentifierTypes;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

/**
 * This class provides static methods to create all rules for Cmx
 * transformations.
 */
public class CmxRulesFactory {

  private static final String COPYRIGHT = 
    "Licensed Materials - Property of Acme\n" + //$NON-NLS-1$
    "5724-F89\n" + //$NON-NLS-1$
    "5724-F90\n" + //$NON-NLS-1$
    "5655-J49\n" + //$NON-NLS-1$
    "5655-J50\n" + //$NON-NLS-1$
    "5697-H82\n" + //$NON-NLS-1$
    "\n" + //$NON-NLS-1$
    "(C) Copyright Acme Ltd. 1985, 2009.\n"; //$NON-NLS-1$

  /**
   * A null array makes the statement check throw a NullPointerException once it loops over it.
   */
  public static ICmxRules createRules (
      final StatementIdentifierTypes[] acceptedStatementKeyTypes,
      final ITracer tracer) {
    return new ICmxRules () {

      public ITransformationRules<StatementExecutionTO> statementExecutionsRules() {
        return new ITransformationRules<StatementExecutionTO> () {
          // Each object returned by statementExecutionsRules keeps its own level, starting at
          // ERROR. The level drops to TRACE only after a message has actually been logged, so
          // while ERROR is not enabled nothing is logged and the level stays at ERROR.
          private TraceLevel deviationTracingLevel = ERROR;
          // The returned set is empty and immutable, so callers cannot add rules to it.
          public Set<IRule<StatementExecutionTO>> rules() {
            return Collections.emptySet ();
          }
          public boolean shouldBeIgnored(StatementExecutionTO StatementExecution) {
            // Matches when the statement's identifier type is not in the accepted array. The
            // message then lists the accepted types and the item's own type name.
            if (isNotAcceptedStatementKeyType
                (acceptedStatementKeyTypes).apply (StatementExecution)) {
              if (tracer.isLevelEqualOrBroader (deviationTracingLevel)) {
                tracer.log (
                    deviationTracingLevel, 
                    ICmxRules.class, 
                    "StatementExecution deviates from epected value "
                          + "(reason: [NotAcceptedStatementKeyType("
                          + Arrays.deepToString
                              (acceptedStatementKeyTypes)
                          + ")] AND [StatementKeyType is "
                          + StatementExecution
                                .getStatement ()
                                .getStatementIdentifierType ()
                                .name ()
                          + "]) [" + StatementExecution + " ]");
                // only the first deviation is reported at error level
                deviationTracingLevel = TRACE;
              }
              return false;
            }
            return false;
          }
        };
      }

      public ITransformationRules<TransactionExecutionTO> transactionExecutionsRules() {
        return new ITransformationRules<TransactionExecutionTO> () {
          public Set<IRule<TransactionExecutionTO>> rules() {
            return Collections.emptySet ();
          }
          public boolean shouldBeIgnored(TransactionExecutionTO transactionExecution) {
            return false;
          }
        };
      }

      public ITransformationRules<HistogramBinTO> histogramBinRules() {
        return new ITransformationRules<HistogramBinTO> () {
          public Set<IRule<HistogramBinTO>> rules() {
            return Collections.emptySet ();
          }
          public boolean shouldBeIgnored(HistogramBinTO histogramBin) {
            return false;
          }
        };
      }

      public ITransformationRules<ClientRuntimeTO> clientRuntimeRules() {
        return new ITransformationRules<ClientRuntimeTO> () {
          public Set<IRule<ClientRuntimeTO>> rules() {
            return Collections.emptySet ();
          }
          public boolean shouldBeIgnored(ClientRuntimeTO clientRuntime) {
            return false;
          }
        };
      }
    };
  }

  /**
   * Comparison is by reference. With an empty array the loop body never runs, so every item
   * matches. With two accepted types and an item of a third type, both comparisons fail and true
   * is returned.
   */
  static IRule<StatementExecutionTO> isNotAcceptedStatementKeyType (
      final StatementIdentifierTypes[] acceptedStatementKeyTypes) {
    return new IRule<StatementExecutionTO> () {
      public boolean apply (StatementExecutionTO item) {
    	// Returns false at the first equal entry, so duplicate entries do not change the result.
    	for (StatementIdentifierTypes type : acceptedStatementKeyTypes) {
          if (item.getStatement ().getStatementIdentifierType () == type) 
            return false;
    	}
        return true;
      }
    };
  }
}
