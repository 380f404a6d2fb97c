/*
 * Keeps a set of data consumers, compiles each consumer's expressions into shared cached
 * evaluators, and merges the counter names those evaluators need into one result field list whose
 * changes raise a "new snapshot needed" flag. Adding and removing consumers is asynchronous: each
 * request becomes a task appended to a linked chain that one daemon worker thread runs in order,
 * and only the last task of a chain rebuilds the union field list. Evaluators read counters
 * through an inner variable factory that calls getCounterValue, which reads either an override
 * source table or the delta or absolute table of a counter table pair, then turns the counter into
 * a Number, String or time value. Listener events are posted to the Swing event thread, where a
 * Runnable walks the listener list under its lock. Protected setters let subclasses supply the
 * counter tables, qualifier, delta mode and source override.
 */
package com.ibm.db2pm.health.controller;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.HostType;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool;
import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.services.evaluator.DeltaFunctionsLibrary;
import com.ibm.db2pm.services.evaluator.Evaluator;
import com.ibm.db2pm.services.evaluator.IFunctionLibrary;
import com.ibm.db2pm.services.evaluator.IVariableFactory;
import com.ibm.db2pm.services.evaluator.StandardFunctionsLibrary;
import com.ibm.db2pm.services.evaluator.TimeData;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.partitionsets.AbstractModelObject;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.partitionsets.PartitionManager;
import com.ibm.db2pm.services.model.partitionsets.PartitionSet;
import com.ibm.db2pm.sysovw.perflet.controller.PerfletConfiguration;
import com.ibm.db2pm.sysovw.perflet.controller.PerfletDataConsumer;
import com.ibm.db2pm.sysovw.perflet.model.meta.AccumKPIMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.BaseKPIMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.BasePerfletMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.KPICounterMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.KPIMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.PerfletMeta;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

public abstract class HealthControllerBase
{
   /*
    * Variablendeklarationen
    */
   private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n(C) Copyright Example Corp.\n";
   /**
    * Registered DataConsumer objects, created lazily by getConsumers and also used as the lock
    * object while consumers and their field lists are changed; dispose sets it back to null, so
    * the next getConsumers call starts a fresh empty list.
    */
   private ArrayList   m_consumers = null;
   /**
    * Maps the trimmed, upper-cased expression text to its Evaluator, so consumers that use the
    * same expression share one evaluator; entries no consumer uses any more are removed by
    * cleanExpressionsCache.
    */
   private HashMap     m_evaluators = null;

   /**
    * Single variable factory handed to every Evaluator built here; the member stored on it is what
    * getCounterValue receives when an evaluator asks for a variable.
    */
   private CounterDataBridge m_variableFactory = null;
   private IFunctionLibrary m_functionLibrary = null;

   /**
    * Locator used for the counter table pair; setQualifier always acts on whichever locator this
    * field holds at that moment.
    */
   private StandardCounterLocator m_counterLocator = null;
   /**
    * Maps each consumer to the FieldList of counter names its expressions need; the union of all
    * values plus the base list forms the result list.
    */
   private HashMap     m_fieldLists = null;

   /**
    * Target object and reflected method for error reporting, set together by setExceptionHandler;
    * passException only uses them when both are non-null.
    */
   private Object      m_exceptionHandler = null;
   private Method      m_exceptionMethod = null;

   /**
    * Union field list built by updateResultList; it is replaced by a new object rather than
    * changed in place, and stays null until the first update.
    */
   private FieldList   m_resultList = null;
   /**
    * Set whenever the union field list changes or a different monitored object is chosen; only
    * clearNeedForNewSnapshotStore and dispose reset it.
    */
   private boolean     m_needsNewSnapshot = false;
   /**
    * Counter names that always go into the result list, whatever consumers are registered, for
    * example the extra names a workstation counter factory asks for.
    */
   private FieldList   m_baseFieldList = null;

   /**
    * Controller listeners; the list itself is the lock for adding, removing and event delivery.
    */
   private ArrayList   m_controllerListeners = null;

   private String      m_monitoredObject = null;
   /**
    * At most one factory; setWorkstationCounterFactory refuses a second one.
    */
   private WorkstationCounterFactory m_counterFactory = null;

   private boolean      m_groupViewMode = false;

   /**
    * Cached result of getMemberList; setMonitoredObject resets it to null so it is computed again
    * for the new object.
    */
   private String[]     m_memberList = null;

   /**
    * Absolute and delta tables read by getCounterValue whenever no override source table is set.
    */
   protected CounterTablePair m_counterTablePair = null;

   /**
    * Override table; while it is non-null getCounterValue reads only from it and ignores the pair
    * and delta mode.
    */
   private CounterTable m_currentSourceTable = null;

   /**
    * When true, string counters are parsed into Long or Double values with K, M, G and T suffixes
    * expanded.
    */
   protected boolean     m_parseStrings = true;

   /**
    * Chooses the delta table (true, the default) or the absolute table of the pair in
    * getCounterValue.
    */
   private boolean      m_deltaMode = true;

   /**
    * Worker running the task chain; when it is null or no longer alive, queueing a task starts a
    * new one.
    */
   protected Thread        m_listModThread = null;
   /**
    * Head of the pending chain, linked through m_nextTask; it is read and changed only while
    * holding the lock on this controller.
    */
   protected ConsumerListModificationTask m_taskList = null;

	/**
	 * Separate locator for the override table, so switching tables does not disturb the main
	 * locator; setQualifier never touches it.
	 */
	private StandardCounterLocator m_currentSourceLocator = null;


   /**
    * Add a new data consumer to the internal list<br>
    *
    * @param consumer The data consumer to add
    * @exception java.lang.IllegalArgumentException Raised if consumer in null
    */
   public void addConsumer( DataConsumer consumer ) {
      if ( consumer == null ) {
         throw new IllegalArgumentException( "The consumer can't be null" );
      }
      TraceRouter.println( TraceRouter.HEALTH, TraceRouter.CALL, "HealthControllerBase.addConsumer( Consumer )" );
      // The consumer is not yet in the list when this returns; its evaluators and field list are
      // built later on the worker thread.
      this.queueConsumerListModificationTask( new ConsumerListModificationTask( true, consumer ) );
   }


   private void queueConsumerListModificationTask( ConsumerListModificationTask clmt ) {

      // The same lock guards the chain in ConsumerListModificationTask.run, so appending here and
      // advancing the head there never interleave.
      synchronized( this ) {

         TraceRouter.println( TraceRouter.HEALTH, TraceRouter.CALL, "HealthControllerBase.queueConsumerListModificationTask( .. )" );

         if ( this.m_taskList != null ) {

            // Walking to the tail keeps requests in call order, so adding and then removing the
            // same consumer is applied in that order.
            ConsumerListModificationTask scanForEnd = this.m_taskList;

            while ( scanForEnd.m_nextTask != null ) {
               scanForEnd = scanForEnd.m_nextTask;
            }
            scanForEnd.m_nextTask = clmt;
         } else {
            this.m_taskList = clmt;
         }

         // A live worker still holds the chain head until its current task finishes, so a task
         // appended above is picked up without starting another thread.
         if ( this.m_listModThread == null || !this.m_listModThread.isAlive() ) {

            TraceRouter.println( TraceRouter.HEALTH, TraceRouter.TRACE, "--> Starting new modification thread" );

            this.m_listModThread = new Thread( this.m_taskList );

            // The name only depends on whether the runtime class name contains "History"; it has
            // no effect on behaviour.
            if ( this.getClass().getName().indexOf( "History" ) != -1 ) {
               this.m_listModThread.setName( "HistConModThrd" );
            } else {
               this.m_listModThread.setName( "ConListModThrd" );
            }

            // As a daemon, pending list changes never keep the JVM from exiting.
            this.m_listModThread.setDaemon( true );

	        try {
        	   this.m_listModThread.setPriority( Thread.currentThread().getPriority() );
            } catch( Throwable e ) {
				// priority is optional, any failure is ignored
			}

            this.m_listModThread.start();
         }
      }
   }


   /**
    * Add a new controller listener to the internal list<br>
    *
    * @param user The new controller listener
    * @exception java.lang.IllegalArgumentException Raised if user is null
    */
   public void addControllerListener( HealthControllerListener user )
   {
      // Duplicates are ignored, and unlike consumers the change is applied at once on the calling
      // thread.
      if ( user == null ) throw new IllegalArgumentException( "The user can't be null" );

      synchronized( this.getControllerListeners() ) {
         if ( ! this.getControllerListeners().contains( user ) ) {
            this.getControllerListeners().add( user );
         }
      }
   }


   /**
    * Add an additional counter factory taking over calculation of workstation-only counters
    *
    * @param wcf A WorkstationCounterFactory object
    */
   public void setWorkstationCounterFactory( WorkstationCounterFactory wcf ) {

      String[] names = null;

      /*
       * only one factory allowed
       */
      if ( this.m_counterFactory != null ) {
         // This check comes before the null check, so passing null while a factory is already set
         // raises IllegalStateException.
         throw new IllegalStateException( "There is already a factory specified" );
      }

      if ( wcf == null ) {
         throw new IllegalArgumentException( "The counter factory can't be null" );
      }

      // The factory is stored before its names are requested, so it is already in place if
      // getAdditionalCounterNames fails.
      this.m_counterFactory = wcf;

      /*
       * request additional fields from factory and add them to base field list if necessary
       */
      names = wcf.getAdditionalCounterNames();

      // A null array skips the rebuild entirely; null entries are skipped one by one.
      if ( names != null ) {
         for ( int index = 0; index < names.length; index++ ) {
            if ( names[index] != null ) {
               this.getBaseFieldList().add( names[index] );
            }
         }

         // Rebuilding sets m_needsNewSnapshot whenever the added names change the union list.
         this.updateResultList();
      }
   }



   protected void calculateWorkstationCounters( CounterTable requestData )
   {
      // Without a factory or with null data this does nothing.
      if( this.m_counterFactory != null && requestData != null ) {
         this.m_counterFactory.calculateWorkstationCounters( requestData );
      }
   }



   protected void resetWorkstationCounters()
   {
      if( this.m_counterFactory != null ) {
         this.m_counterFactory.reset();
      }
   }



   /**
    * Remove all info for cached expressions that are not in use by
    * any register data consumer<br>
    */
   protected synchronized void cleanExpressionsCache()
   {
      HashMap myEvaluators = null;
      ArrayList expressions = null;

      TraceRouter.println( TraceRouter.HEALTH, TraceRouter.CALL, "HealthControllerBase.cleanExpressionCache()" );
      // Expressions are normalized here exactly as when evaluators are created (trimmed and
      // upper-cased, perflet counters falling back to the counter ID), so the strings match the
      // evaluator map keys.
      expressions = new ArrayList();
      /*
       * step 1: build list of all expressions that are used
       */
      Iterator i = ( (ArrayList)this.getConsumers().clone() ).iterator();

      while ( i.hasNext() ) {
         DataConsumer dc = (DataConsumer)i.next();

         if ( dc instanceof SnapshotDataConsumer ) {
            DataViewConfiguration dvc = ( (SnapshotDataConsumer)dc ).getConfiguration();

            if ( dvc != null ) {
               // Only visible view elements count here, so an evaluator built for an element that
               // is not visible is removed in step 2.
               Iterator j = dvc.queryVisibleViewElements().iterator();

               while ( j.hasNext() ) {
                  DataViewConfiguration.ViewElement ve = (DataViewConfiguration.ViewElement)j.next();
                  String expr = ve.getExpression();

                  if ( expr != null ) {
                     expr = NLSUtilities.toUpperCase( expr.trim() );
                     if ( ! expressions.contains( expr ) ) {
                        expressions.add( expr );
                     }
                  }
               }
            }
         } else if ( dc instanceof PerfletDataConsumer ) {
            PerfletConfiguration pc = ( (PerfletDataConsumer) dc ).getConfiguration();
            BasePerfletMeta      baseMeta = pc.getMetaData();

            if ( baseMeta != null ) {
               for ( int j = 0; j < baseMeta.getKPICount(); j++ ) {
                  BaseKPIMeta baseKPIMeta = baseMeta.getKPI( j );

                  if ( baseKPIMeta != null && baseKPIMeta instanceof KPIMeta ) {
                     for ( int k = 0; k < ((KPIMeta) baseKPIMeta).getKPICounterCount(); k ++ ) {
                        KPICounterMeta counterMeta = ((KPIMeta) baseKPIMeta).getKPICounter( k );

                        if ( counterMeta != null ) {
                           String expr = counterMeta.getExpression();

                           // A blank expression falls back to the counter ID, the same rule
                           // addPerfletConsumer uses when it creates the evaluator.
                           if ( expr == null || expr.trim().length() == 0 ) {
                              expr = counterMeta.getCounterID();
                           }
                           if ( expr != null ) {
                              expr = NLSUtilities.toUpperCase( expr.trim() );
                              if ( expr.length() > 0 ) {
                                 if ( ! expressions.contains( expr ) ) {
                                    expressions.add( expr );
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      /*
       * step 2: check what expressions in evaluator hashmap are unused
       */
      myEvaluators = this.getEvaluators();
      // Example: consumers using "A+B" and "C" are registered, and the one using "C" is removed;
      // step 1 collects only "A+B", so the "C" evaluator is removed and "A+B" stays.
      synchronized( myEvaluators ) {
         ArrayList toRemove = new ArrayList();
         // Keys are read from a clone and removals are collected first, so the map is never
         // changed while its own key set is being iterated.
         Iterator j = ( (HashMap)myEvaluators.clone() ).keySet().iterator();

         while ( j.hasNext() ) {
            String expr = (String)j.next();

            if ( ! expressions.contains( expr ) ) {
               toRemove.add( expr );
               TraceRouter.println( TraceRouter.HEALTH, TraceRouter.TRACE, "Removing obsolete evaluator for " + expr );
            }
         }

         /*
          * step 3: remove all unused evaluators
          */
         j = toRemove.iterator();
         while ( j.hasNext() ) {
            myEvaluators.remove( j.next() );
         }
      }
      return;
   }


   protected void clearNeedForNewSnapshotStore() {
      this.m_needsNewSnapshot = false;
   }



   /**
    * Dispose of object's references to data consumers and other objects
    * that are no longer used<br>
    */
   public void dispose()
   {
      // Only the evaluator map, field lists, consumers, result list and snapshot flag are cleared;
      // listeners, base list, locators and the factory stay, and the lazy getters recreate empty
      // collections if used again.
      TraceRouter.println( TraceRouter.HEALTH, TraceRouter.CALL, "HealthControllerBase.dispose()" );

      // keeps COPYRIGHT referenced
      int copyrightLength = COPYRIGHT.length();


      if ( this.m_evaluators != null ) {
         this.m_evaluators.clear();
      }

      if ( this.m_fieldLists != null ) {
         this.m_fieldLists.clear();
      }

      if ( this.m_consumers != null ) {
         // Clearing under the consumer lock waits for a task that is changing the list to finish
         // first.
         synchronized( this.m_consumers ) {
            this.m_consumers.clear();
            this.m_consumers = null;
         }
      }

      this.m_resultList = null;
      this.m_evaluators = null;
      this.m_fieldLists = null;
      this.m_needsNewSnapshot = false;

      return;
   }



   /**
    * Raise the Event noDataAvailable for all registered controller listeners<br>
    */
   protected void fireNoData()
   {
      // Every fire method posts to the Swing event thread and returns at once; listeners run later
      // on that thread.
      SwingUtilities.invokeLater( new TransferEventDistributer( this, TransferEventDistributer.NODATA ) );
      return;
   }




   /**
    * Raise the Event transferFinished for all registered controller listeners<br>
    *
    * @param timestamp com.ibm.db2pm.hostconnection.counter.TODCounter
    * The timestamp of sampling for this time slice<br>
    */
   protected void fireTransferFinished( TODCounter timestamp, int cimErrorCode, String warningMessage )
   {
      // The event object is built here on the caller's thread, so a null timestamp raises
      // IllegalArgumentException in the caller, before anything is posted.
      SwingUtilities.invokeLater( new TransferEventDistributer( this, timestamp, cimErrorCode, warningMessage ) );
      return;
   }



   /**
    * Raise the Event TRANSFERSTARTED for all registered controller listeners<br>
    */
   protected void fireTransferStarted()
   {
      SwingUtilities.invokeLater( new TransferEventDistributer( this, TransferEventDistributer.TRANSSTARTED ) );
      return;
   }


   protected void fireTransferCanceled() {
      SwingUtilities.invokeLater( new TransferEventDistributer( this, TransferEventDistributer.TRANSCANCEL ) );
      return;
   }



   /**
    * Return the field list containing all counter names that will be added<br>
    * to the result list in any case
    *
    * @return com.ibm.db2pm.hostconnection.snapshot.FieldList The list
    */
   public FieldList getBaseFieldList()
   {
      // Created on first use, so it is never null for callers.
      if ( this.m_baseFieldList == null ) {
         this.m_baseFieldList = new FieldList();
      }

      return this.m_baseFieldList;
   }

   /**
    * The lazy getters below return a new empty collection on first use and again after dispose has
    * set the field to null.
    */
   protected ArrayList getConsumers() {
      if ( this.m_consumers == null ) {
         this.m_consumers = new ArrayList();
      }

      return this.m_consumers;
   }

   protected ArrayList getControllerListeners()
   {
      if ( this.m_controllerListeners == null ) {
         this.m_controllerListeners = new ArrayList();
      }

      return this.m_controllerListeners;
   }

   protected HashMap getEvaluators()
   {
      if ( this.m_evaluators == null ) {
         this.m_evaluators = new HashMap();
      }

      return this.m_evaluators;
   }

   protected HashMap getFieldLists()
   {
      if ( this.m_fieldLists == null ) {
         this.m_fieldLists = new HashMap();
      }

      return this.m_fieldLists;
   }

   protected StandardCounterLocator getLocator()
   {
      if ( this.m_counterLocator == null ) {
         this.m_counterLocator = new StandardCounterLocator();
      }

      return this.m_counterLocator;
   }


	/**
	 * This locator will be used if a override CounterTable is set
	 * Instead of getLocator takes the m_currentSourceTable as base instead of m_counterTablePair
	 */
	private StandardCounterLocator getCurrentSourceLocator() {

		// Created on first use and discarded by setCurrentSourceTable when the repeating block
		// changes.
		if( this.m_currentSourceLocator == null ) {
			this.m_currentSourceLocator = new StandardCounterLocator();
		}

		return this.m_currentSourceLocator;
	}


	/**
	 * Method to override the default counter table used to access the source data
	 * If <b>null</b> is set the default counter table provided by the controller will be used
	 * Warning: The locator for the current counter table will be reseted if the hostRepeatingBlock of
	 * 			the passed new table does not match the current
	 *
	 * @param	ct the counter table to use for data locating
	 */
	protected void setCurrentSourceTable( CounterTable ct ) {

		// The locator is kept only when the old and new tables both have a host repeating block
		// with the same name; in every other case, including a null table or the first table set,
		// it is dropped. Example: block "X" replaced by another "X" keeps the locator, "X"
		// replaced by "Y" resets it.
		boolean sameRepBlk = false;

		if( ct != null
			&& this.m_currentSourceTable != null
			&& this.m_currentSourceTable.getHostRepeatingBlock() != null && ct.getHostRepeatingBlock() != null ) {

			sameRepBlk = this.m_currentSourceTable.getHostRepeatingBlock().getName().equals( ct.getHostRepeatingBlock().getName() );
		}

		if( ! sameRepBlk ) {

			this.m_currentSourceLocator = null;
		}

		this.m_currentSourceTable = ct;
	}

	protected CounterTable getCurrentSourceTable() {
		return this.m_currentSourceTable;
	}



   /**
    * Returns the currently monitored object<br>
    *
    * @return java.lang.String The name of the monitored object
    */
   public String getMonitoredObject()
   {
      return this.m_monitoredObject;
   }

   protected FieldList getResultList()       {
      // Null until updateResultList has run once, and again after dispose.
      return this.m_resultList;
   }

   /**
    * Returns the variable factory used to set up the evaluator<br>
    *
    * @return com.ibm.db2pm.health.controller.HealthControllerBase.CounterDataBridge
    */
   protected CounterDataBridge getVariableFactory()
   {
      // One factory is shared by every evaluator built by this controller.
      if ( this.m_variableFactory == null ) {
         this.m_variableFactory = new CounterDataBridge();
      }

      return this.m_variableFactory;
   }

   protected boolean hasNeedForNewSnapshotStore() {
      return this.m_needsNewSnapshot;
   }


   /**
    * Null is rejected before anything is reported.
    */
   protected void passException( Throwable exp ) {
      if ( exp == null )
         throw new IllegalArgumentException( "The passed exception can't be null" );

      if ( this.m_exceptionHandler != null && this.m_exceptionMethod != null ) {
         try {
            // Any failure of the reflective call, including an exception thrown by the handler
            // itself, is printed rather than thrown on to the caller.
            this.m_exceptionMethod.invoke( this.m_exceptionHandler, new Object[] { exp } );
         } catch ( Exception e ) {
            e.printStackTrace();
         }
      } else {
         exp.printStackTrace();
      }
   }


   /**
    * Remove a data consumer from the internal list<br>
    *
    * @param consumer The consumer to remove
    * @exception java.lang.IllegalArgumentException Raised if consumer in null
    */
   public void removeConsumer( DataConsumer consumer ) {
      if ( consumer == null ) {
         throw new IllegalArgumentException( "The consumer can't be null" );
      }

      TraceRouter.println( TraceRouter.HEALTH, TraceRouter.CALL, "HealthController.removeConsumer(...) " );
      // Removal is also queued, so the consumer can still receive data until the worker has run
      // this task.
      this.queueConsumerListModificationTask( new ConsumerListModificationTask( false, consumer ) );
   }


   /**
    * Removes given controller listener from internal list<br>
    *
    * @param user The user to remove
    * @exception java.lang.IllegalArgumentException Raised if user is null
    */
   public void removeControllerListener( HealthControllerListener user ) {
      if ( user == null )
         throw new IllegalArgumentException( "The user can't be null" );

      // Removing a listener that is not registered does nothing.
      synchronized( this.getControllerListeners() ) {
         if ( this.getControllerListeners().contains( user )   ) {
            this.getControllerListeners().remove( user );
         }
      }
   }

   public void setCounterLocator( StandardCounterLocator locator ) {
      if ( locator == null ) {
         throw new IllegalArgumentException( "The locator can't be null" );
      }

      // A qualifier set earlier through setQualifier stays on the replaced locator, so it has to
      // be set again on this one.
      this.m_counterLocator = locator;
   }



   /**
    * Register the exception handler and it's associated method
    * for exception reporting<br>
    * The method given must accept one parameter of type java.lang.Throwable.<br>
    *
    * @param handler java.lang.Object The handler for the exception
    * @param methodName java.lang.String The method of the handler handling the exception
    * @exception com.ibm.db2pm.health.controller.HealthControllerException Raised if an error occures
    */
   public void setExceptionHandler( Object handler, String methodName ) {
      Class[] params = null;
      Method method = null;
      TraceRouter.println( TraceRouter.HEALTH, TraceRouter.CALL, "HealthController.setExceptionHandler(...)" );

      // All failures, including the IllegalArgumentExceptions thrown inside this block, end in
      // HealthControllerException with code 3, so callers never see IllegalArgumentException here.
      try {
         params = new Class[] { Class.forName( "java.lang.Throwable" ) };

         if ( handler == null ) {
            throw new IllegalArgumentException( "The handler can't be null" );
         } else if ( methodName == null ) {
            throw new IllegalArgumentException( "The methodName can't be null" );
         } else {
            methodName = methodName.trim();

            if ( methodName.length() == 0 ) {
               throw new IllegalArgumentException( "The method name can't be an empty string" );
            }
         }

         // getMethod finds only public methods whose single parameter type is exactly Throwable; a
         // method taking a subclass of Throwable is not found.
         method = handler.getClass().getMethod( methodName, params );

         TraceRouter.println( TraceRouter.HEALTH, TraceRouter.TRACE, " > exception handler valid" );

         // The fields change only after a successful lookup, so a failed call keeps the previous
         // handler.
         this.m_exceptionHandler = handler;
         this.m_exceptionMethod = method;

         return;
      } catch( Exception e ) {
         throw new com.ibm.db2pm.health.controller.HealthControllerException( 3 );
      }
   }



   /**
    * Setting the object to be monitored<br>
    *
    * @param newObject java.lang.String The name of the object to set
    */
   public void setMonitoredObject( String newObject )
   {
      // Only the new value is trimmed before the case-insensitive compare. Example: stored "DB1"
      // and new " db1 " returns without change; a null new value is always stored and flags a new
      // snapshot.
      if ( newObject != null && this.m_monitoredObject != null &&
         newObject.trim().equalsIgnoreCase( this.m_monitoredObject ) )
      {
         return;
      }

      this.m_monitoredObject = newObject;
      this.m_needsNewSnapshot = true;
      // Dropping the cached members makes getMemberList compute them again for the new object.
      this.m_memberList = null;

      TraceRouter.println( TraceRouter.HEALTH, TraceRouter.TRACE, "Setting new monitored object to: " + newObject );

      return;
   }



   public void setGroupView( boolean newValue )
   {
      // Only stored here and returned by hasGroupView.
      this.m_groupViewMode = newValue;
   }


   public boolean hasGroupView() {
      return this.m_groupViewMode;
   }


   /**
    * Update the internal field list<br>
    * Depending on the count of field lists given each list will<br>
    * be added to the internal result list.
    */
   protected synchronized void updateResultList() {
      // Runs under the lock on this controller, the same lock the task chain holds when it calls
      // here at the end of a chain.
      FieldList nextResult = new FieldList();

      TraceRouter.println( TraceRouter.HEALTH, TraceRouter.CALL, "Enter HealthControllerBase.updateResultList()" );
      TraceRouter.println( TraceRouter.HEALTH, TraceRouter.TRACE, "--> Creating Union field list" );


      ArrayList fieldLists = null;
      // The map values are copied under the consumer lock, the lock the worker holds while it puts
      // or removes field lists.
      synchronized( getConsumers() ) {
         fieldLists = new ArrayList( getFieldLists().values() );
      }
      Iterator i = fieldLists.iterator();
      while ( i.hasNext() ) {
         FieldList fieldList = (FieldList)i.next();
         // If this field list is changed while being read, reading it starts again from its
         // beginning until one full pass completes.
         while ( true ) {
           try {
             Iterator j = fieldList.iterator();
             while ( j.hasNext() ) {
                  nextResult.add( (String)j.next() );
              }
            break;
           } catch (ConcurrentModificationException cme) {

           }
          }
       }


      /*
       * add base list
       */
      TraceRouter.println( TraceRouter.HEALTH, TraceRouter.TRACE, "--> Adding base list" );

      if ( this.m_baseFieldList != null ) {
         Iterator baseIterator = this.m_baseFieldList.iterator();
         while ( baseIterator.hasNext() ) {
            nextResult.add( (String)baseIterator.next() );
         }
      }

      /*
       * check for need of new snapshot creation
       */
      if ( this.m_resultList == null || !this.m_resultList.toString( false ).equals( nextResult.toString( false ) ) ) {
         this.m_needsNewSnapshot = true;


         TraceRouter.println( TraceRouter.HEALTH, TraceRouter.TRACE, "--> New union field list created as follows:" );
         TraceRouter.println( TraceRouter.HEALTH, TraceRouter.TRACE, nextResult.toString( false ) );

         if ( this.getResultList() != null ) {
            // The swap waits for any thread holding the old list's lock to release it.
            synchronized( this.getResultList() ) {
              this.m_resultList = nextResult;
            }
         } else {
            this.m_resultList = nextResult;
         }
      }
   }



   protected String[] getMemberList( ManagedSessionPool msp ) {

      // A computed list is cached until setMonitoredObject resets it; when nothing qualifies the
      // field stays null and the work is repeated on the next call.
      if( this.m_memberList == null ) {

         // Example: entries (DB1A, ACTIVE), (DB1B, STOPPED) and (GLOBAL, ACTIVE) yield {"DB1A"};
         // the GLOBAL entry and inactive members are left out, and the string compares are
         // case-sensitive.
         if( msp.getHostType() == HostType.ZOS ) {

            try {
               // collect the active members of the data sharing group
               HashMap dsInfo = msp.getDataSourceInformation();
               ArrayList members = (ArrayList)dsInfo.get( "DSG INFORMATION" );
               if( members != null ) {
                  ArrayList retList = new ArrayList();
                  Iterator i = members.iterator();
                  while( i.hasNext() ) {
                     HashMap member = (HashMap)i.next();
                     String name = (String)member.get( "MEMBER" );
                     String state = (String)member.get( "STATE" );
                     if( name != null && state != null ) {
                        if( state.equals( "ACTIVE" ) && ! name.equals( "GLOBAL" ) ) {
                           retList.add( name );
                        }
                     }
                  }
                  if( retList.size() > 0 ) {
                     m_memberList = new String[retList.size()];
                     for( int index = 0; index < retList.size(); index++ ) {
                        m_memberList[index] = (String)retList.get( index );
                     }
                     retList.clear();
                  }
               }
            } catch( Throwable ignore ) {
               // any error leaves the member list unset
            }

         } else if( msp instanceof UDBSessionPool ) {
         	UDBSessionPool pool = (UDBSessionPool)msp;
         	// Single-partition systems get no member list, so null is returned for them.
         	if( PartitionSetUtilities.isMultiPartitionSystem( pool ) ) {
         		// The monitored object is first looked up as a model object, then parsed as a
         		// legacy string if the lookup finds nothing.
         		AbstractModelObject amo = PartitionManager.getInstance().getModelObject( this.getMonitoredObject() );
         		if( amo == null && msp instanceof UDBSessionPool ) {
         			amo = PartitionSetUtilities.getModelObjectFromLegacyString( this.getMonitoredObject(), pool );
         		}
         		if( amo instanceof PartitionSet ) {
         			List<String> members = new ArrayList<String>();
         			// A partition set gives one legacy member string per partition returned by
         			// getPartitions_2(false); a single partition gives a one-element array.
         			for( Partition part : ((PartitionSet)amo).getPartitions_2( false ) ) {
         				members.add( PartitionSetUtilities.getLegacyMemberString( part ) );
         			}
         			this.m_memberList = members.toArray( new String[members.size()] );
         		} else if( amo instanceof Partition ) {
         			this.m_memberList = new String[]{ PartitionSetUtilities.getLegacyMemberString( amo ) };
         		}
         	}
         }
      }// End if no memberList

      return this.m_memberList;
   }


   protected IFunctionLibrary getFunctionLibrary() {
      if ( this.m_functionLibrary == null ) {
         // The standard functions are wrapped in the delta library once, and every evaluator built
         // here shares the result.
         this.m_functionLibrary = new DeltaFunctionsLibrary( new StandardFunctionsLibrary() );
      }

      return this.m_functionLibrary;
   }




   /**
    * Null gives null, Numbers and Strings pass through unchanged, and TimeData becomes a Long of
    * its total milliseconds; any other type raises IllegalArgumentException.
    */
   public static Object narrowData( Object data ) {
      Object ret = null;

      if ( data != null ) {
         if ( data instanceof Number || data instanceof String ) {
            ret = data;
         } else if ( data instanceof TimeData ) {
            ret = new Long( ( (TimeData)data ).getTotalAsMillis() );
         } else {
            throw new IllegalArgumentException( "Unknown data type" );
         }
      }

      return ret;
   }


   protected void setQualifier( String counterName, String counterValue )
   {
      // Blank strings are passed on as null. Example: a name "  " with value "DB1" reaches the
      // locator as null and "DB1".
      if( counterName != null ) {
         if( counterName.trim().length() == 0 ) {
            counterName = null;
         }
      }

      if( counterValue != null ) {
         if( counterValue.trim().length() == 0 ) {
            counterValue = null;
         }
      }

      this.getLocator().setQualifier( counterName, counterValue );
   }


   protected void setCounterTablePair( CounterTablePair data ) {

      // The pair is read on each getCounterValue call, so a new pair takes effect at the next
      // read.
      this.m_counterTablePair = data;
   }


   protected void setDeltaProcessing( boolean b ) {

      this.m_deltaMode = b;
   }



   protected Object getCounterValue( String member, String counterName ) throws HostConnectionException {

      // The locator's table is set again on each call, so a change of delta mode or pair applies
      // at once.
      Counter counter = null;
      Object ret = null;

      // The override table wins over the pair; with neither set, the counter stays null and the
      // result is "N/P".
      if( this.m_currentSourceTable == null ) {

		 if ( this.m_counterTablePair != null ) {
			if ( this.m_deltaMode ) {

				if( this.m_counterTablePair.getDeltaValueTable() != null ) {

				 this.getLocator().setCounterTable( this.m_counterTablePair.getDeltaValueTable() );
				} else {

					// IllegalStateException is unchecked, so it passes through CounterDataBridge,
					// which only catches HostConnectionException.
					throw new IllegalStateException( "Using delta mode counters w/o having delta counter table set." );
				}

			} else {

			 if( this.m_counterTablePair.getAbsoluteValueTable() != null ) {

					this.getLocator().setCounterTable( this.m_counterTablePair.getAbsoluteValueTable() );
			 } else {

						throw new IllegalStateException( "Using absolute mode counters w/o having absolute counter table set." );
			 }
			}

			counter = this.getLocator().getCounter( member, counterName );
		 }

      } else {
			this.getCurrentSourceLocator().setCounterTable( this.m_currentSourceTable );
			counter = this.getCurrentSourceLocator().getCounter( member, counterName );
      }

      if( counter != null ) {

         ret = this.resolveCounterValue( counter );

      } else {
         // A counter the locator cannot find gives the string "N/P", so the evaluator receives
         // text instead of a number.
         ret = "N/P";
      }

      return ret;
   }



   // converts the value of a counter into an object usable by the evaluator
   private Object resolveCounterValue( Counter counter ) {

      Object ret = null;

      if ( counter != null ) {

         // Only counters whose getAttribute() returns 64 are converted by type; every other
         // counter is returned as its toString() text.
         if ( counter.getAttribute() == 64 ) {

            if ( counter instanceof IntCounter ) {

               ret = new Integer( ( (IntCounter)counter ).getValue() );

            } else if ( counter instanceof LongCounter ) {

               ret = new Long( ( (LongCounter)counter ).getValue() );

            } else if ( counter instanceof DecimalCounter ) {

               ret = new Double( ( (DecimalCounter)counter ).getValue() );

            } else if ( counter instanceof TODCounter ) {

               // TOD counters become TimeData, which narrowData can later turn into milliseconds.
               ret = UtilityCollection.convertTODToTimeData( ( (TODCounter)counter ).getValue() );

            } else if ( counter instanceof StringCounter ) {

					if ( this.m_parseStrings ) {
						// Example: "12k" is upper-cased to "12K", the suffix becomes "000", giving
						// "12000", which parses to Long 12000.
						String str = NLSUtilities.toUpperCase( counter.toString() ).trim();

						if ( str.endsWith( "K" ) ) {
							str = str.substring( 0, str.length() - 1 ) + "000";
						} else if ( str.endsWith( "M" ) ) {
							str = str.substring( 0, str.length() - 1 ) + "000000";
						} else if ( str.endsWith( "G" ) ) {
							str = str.substring( 0, str.length() - 1 ) + "000000000";
						} else if ( str.endsWith( "T" ) ) {
							str = str.substring( 0, str.length() - 1 ) + "000000000000";
						}

						try {
							// Text without a period or comma is parsed as Long, anything else as
							// Double.
							if ( str.indexOf( "." ) == -1 && str.indexOf( "," ) == -1 ) {
								ret = new Long( str );
							} else {
								ret = new Double( str );
							}
						} catch ( NumberFormatException e ) {
							// On a parse failure the problem is reported with code 1 and the
							// normalized text is returned, so the evaluator receives a String.
							this.passException(
								new com.ibm.db2pm.health.controller.HealthControllerException( 1, str ) );
							ret = str;
						}
					} else {
						ret = counter.toString().trim();
					}

				} else {

					// An unsupported counter class is reported with code 2, and null is returned
					// for it.
					this.passException( new com.ibm.db2pm.health.controller.HealthControllerException( 2, counter.getName() ) );
            }
         } else {
            ret = counter.toString();
         }

      } else {
         ret = "N/A";
      }

      return ret;
   } // end of resolveCounterValue()



   /**
    * Stops at the first consumer that matches. A snapshot consumer tests its processing bits
    * against the mask, while a perflet consumer matches whenever bit 1 is set in the mask.
    * Example: mask 3 matches any perflet consumer, mask 2 matches none.
    */
   protected boolean hasConsumerWithProcessing( int mask ) {

      boolean ret = false;

        // A clone is iterated, so consumers added or removed meanwhile do not disturb the loop.
        Iterator i = ((ArrayList)this.getConsumers().clone()).iterator();
        while ( i.hasNext() && ! ret ) {
            DataConsumer consumer = (DataConsumer)i.next();

            if ( consumer instanceof SnapshotDataConsumer ) {

					DataViewConfiguration config = ( (SnapshotDataConsumer)consumer ).getConfiguration();
					if ( config != null ) {
						ret = ( ( config.getProcessing() & mask ) != 0 );
					}

            } else if ( consumer instanceof PerfletDataConsumer ) {

					ret = ( ( 1 & mask ) != 0 );
            }
        }

        return ret;
    }



   public WorkstationCounterFactory getWorkstationCounterFactory() {
      return this.m_counterFactory;
   }


   /*
    * Specialized classes
    */
	/**
	 * Class used to store two pre-combined values for an absolute and a delta data set
	 */
	protected class CounterTablePair {

   	/**
   	 * Both tables are fixed at construction and either may be null; getCounterValue throws when
   	 * the one the current mode needs is missing.
   	 */
   	private CounterTable m_absoluteValueTable = null;
		private CounterTable m_deltaValueTable = null;

		/**
		 * @param	absolute the CounterTable object holding the data from a request in non delta mode
		 * @param delta the CounterTable object for a request in delta mode
		 */
		public CounterTablePair( CounterTable absolute, CounterTable delta ) {
			this.m_absoluteValueTable = absolute;
			this.m_deltaValueTable = delta;
		}

		/**
		 * @return	the CounterTable object designated for use to access absolute data
		 */
	   public CounterTable getAbsoluteValueTable() {
			return this.m_absoluteValueTable;
		}

		/**
		 * @return	the CounterTable object designated for use to access delta value data
		 */
	   public CounterTable getDeltaValueTable() {
			return this.m_deltaValueTable;
		}
	}


   /**
    * Class serves as transfer<br> between Health data and<br> evaluator<br>
    * The class represents a variable factory to be used with an evaluator.<br>
    * To keep the number of parameters in getVar() minimal and not delivering<br>
    * them static during execution we have to implement this class.
    */
   protected class CounterDataBridge implements IVariableFactory {

      /**
       * Member passed to getCounterValue for every variable; it may be null.
       */
      private String m_member = null;



      public Object getValueOf( String counterName ) {
         try {
            // A connection failure gives "N/A", a counter that is not found gives "N/P", and
            // runtime exceptions reach the evaluator unchanged.
            return getCounterValue( this.m_member, counterName );
         } catch ( HostConnectionException e ) {
            return "N/A";
         }
      }


      public void setMember( String member ) {
         this.m_member = member;
      }
   }




   private class TransferEventDistributer implements Runnable
   {
      /*
       * Konstanten
       */
      public static final int DATAOK = 0;
      /**
       * Actions for the two-argument constructor; the timestamp constructor leaves DATAOK and is
       * told apart by its non-null finish time.
       */
      public static final int NODATA = 1;
      public static final int TRANSSTARTED = 2;
      public static final int TRANSCANCEL = 3;


      /*
       * Variablendeklarationen
       */
      private TODCounter            m_finishTime = null;
      private HealthControllerBase  m_source = null;
      private int                   m_action = DATAOK;
      private int                   m_cimErrorCode = 0;
      private String                m_warningMsg = null;


      /**
       * Constructor of class<br>
       * This constructor is used for events without data
       *
       * @param source The controller raising the event
       * @param action One of these: NODATA, TRANSSTARTED, TRANSCANCEL
       */
      public TransferEventDistributer( HealthControllerBase source, int action )
      {
         this.m_source = source;
         this.m_action = action;
         return;
      }



      /**
       * This constructor is used for data accounting
       *
       * @param source The controller raising the event
       * @param finish The finish time of this sample
       * @param warningMessage A possible warning compiled for this measurement
       */
      public TransferEventDistributer(
         HealthControllerBase source, TODCounter finish, int cimErrorCode, String warningMessage )
      {
         // This check runs when the event is built, before it is posted.
         if ( finish == null )
            throw new IllegalArgumentException( "The finish time can't be null" );

         this.m_source = source;
         this.m_finishTime = finish;

         this.m_cimErrorCode = cimErrorCode;
         this.m_warningMsg = warningMessage;

         return;
      }


      public void run()
      {
         Iterator i;
         HealthControllerListener listener = null;

         // The listener lock is held during all callbacks, so adding or removing a listener from
         // another thread waits until delivery ends.
         synchronized( getControllerListeners() ) {
            i = getControllerListeners().iterator();

            while ( i.hasNext() ) {
               listener = (HealthControllerListener)i.next();

               // A non-null finish time always means transferFinished, whatever the action value.
               if ( this.m_finishTime != null )
                  listener.transferFinished( this.m_source, this.m_finishTime, m_cimErrorCode, m_warningMsg );
               else
                  switch ( this.m_action ) {

                  case NODATA:
                     listener.noDataAvailable( this.m_source );
                     break;

                  case TRANSSTARTED:
                     listener.transferStarted( this.m_source );
                     break;

                  case TRANSCANCEL:
                     listener.transferCanceled( this.m_source );
                     break;
                  }
            }
         }

         return;
      }
   }


   protected class ConsumerListModificationTask implements Runnable {

      /**
       * True for an add request, false for a removal.
       */
      private boolean m_addConsumer = false;
      private DataConsumer m_consumer = null;
      protected ConsumerListModificationTask m_nextTask = null;

      /**
       * Carries forward whether any earlier task in the chain changed the consumers, so only the
       * last task rebuilds the result list. Example: three adds in a row pass true along, and only
       * the third calls updateResultList, once.
       */
      private boolean m_updateNeeded = false;



      public ConsumerListModificationTask( boolean addConsumer, DataConsumer consumer ) {
         this.m_addConsumer = addConsumer;
         this.m_consumer = consumer;
      }


      public void run() {

         // The consumer change runs outside the lock on this controller, so new requests can be
         // queued while it runs.
         boolean doUpdate = false;
         ConsumerListModificationTask next = null;

         if ( this.m_consumer != null ) {
            if ( this.m_addConsumer ) {
               doUpdate = this.addConsumer();
            } else {
               doUpdate = this.removeConsumer();
            }
         }

         synchronized( HealthControllerBase.this ) {

            // Advancing the head under the lock is what lets queueConsumerListModificationTask
            // decide correctly whether the current worker will pick up a new task.
            HealthControllerBase.this.m_taskList = this.m_nextTask;

            if ( HealthControllerBase.this.m_taskList != null ) {
               HealthControllerBase.this.m_taskList.m_updateNeeded = this.m_updateNeeded | doUpdate;
            } else {
               if ( this.m_updateNeeded || doUpdate ) {
                  HealthControllerBase.this.updateResultList();
               }
               // Cleared under the lock, so a task queued from now on starts a new worker.
               HealthControllerBase.this.m_listModThread = null;
            }
            next = HealthControllerBase.this.m_taskList;
         }

         if ( next != null ) {
            // The next task runs on this same thread, nested inside this call.
            next.run();
         } else {
            TraceRouter.println( TraceRouter.HEALTH, TraceRouter.TRACE, "Modification thread finished." );
         }
      }



      private boolean addConsumer() {

         boolean doUpdate = false;

         // A consumer already registered is ignored; one that is neither a snapshot nor a perflet
         // consumer is not added at all.
         synchronized( HealthControllerBase.this.getConsumers() ) {

            if ( !HealthControllerBase.this.getConsumers().contains( this.m_consumer ) ) {

					if ( this.m_consumer instanceof SnapshotDataConsumer ) {

						doUpdate = this.addSnapshotDataConsumer();

					} else if ( this.m_consumer instanceof PerfletDataConsumer ) {

						doUpdate = this.addPerfletConsumer();
               }
            }
         }

         return doUpdate;
      } // end of addConsumer()



      private boolean addSnapshotDataConsumer() {

			DataViewConfiguration conf = ( (SnapshotDataConsumer) this.m_consumer ).getConfiguration();
			FieldList list = new FieldList();
			boolean ret = false;

			/*
			 * add consumer to list
			 */
			HealthControllerBase.this.getConsumers().add( this.m_consumer );

			/*
			 * prepare data to calculate result from
			 */
			try {
				Iterator i = conf.queryViewElements().iterator();

				while ( i.hasNext() ) {
					DataViewConfiguration.ViewElement ve = (DataViewConfiguration.ViewElement)i.next();

					// The normalized expression is the evaluator map key. Example: if
					// getVariableList for "CPU / $INTERVAL" returns {"CPU", "$INTERVAL"}, only CPU
					// is requested; names starting with "$" are not added to the field list.
					String expr = com.ibm.db2pm.common.nls.NLSUtilities.toUpperCase( ve.getExpression().trim() );

                /*
						 * search for existing evaluator for expression
						 */
   					Evaluator eval = (Evaluator) HealthControllerBase.this.getEvaluators().get( expr );
	   				String[] counterNames = (String[]) null;

		   			if ( eval == null ) {
							/*
							 * add new evaluator
							 */
							eval = new Evaluator( HealthControllerBase.this.getFunctionLibrary(),
								HealthControllerBase.this.getVariableFactory(), expr );
							HealthControllerBase.this.getEvaluators().put( expr, eval );
						}

						counterNames = eval.getVariableList();

						/*
						 * add all counter names to fieldlist
				       */
						for ( int index = 0; index < counterNames.length; index++ ) {
							if ( ! counterNames[index].startsWith( "$" ) ) {
								list.add( counterNames[index] );
							}
						}
				}

				// When getSelected() returns 91, the collection's cluster key is requested as
				// well.
				if ( conf.getSelected() == 91 ) {
					list.add( conf.getCollection().getClusterKey() );
				}


				TraceRouter.println( TraceRouter.HEALTH, TraceRouter.TRACE,
					"New Consumer " + ( (SnapshotDataConsumer)this.m_consumer ).getConfiguration().getName() +
					" has following fieldlist:" );
				TraceRouter.println( TraceRouter.HEALTH, TraceRouter.TRACE, list.toString( false ) );

				/*
				 * register field list
				 */
				HealthControllerBase.this.getFieldLists().put( this.m_consumer, list );
				// True even for an empty list, so a snapshot consumer always triggers a rebuild.
				ret = true;

			} catch ( NullPointerException e ) {
				/*
				 * incomplete configuration: no field list registered
				 */
			}

         return ret;
      } // end of addSnapshotDataConsumer()



		private boolean addPerfletConsumer() {

			FieldList list = new FieldList();
			PerfletConfiguration config = (PerfletConfiguration) null;
			BasePerfletMeta meta = (BasePerfletMeta) null;
			boolean ret = false;

			/*
			 * add consumer to list
			 */
			HealthControllerBase.this.getConsumers().add( this.m_consumer );

			/*
			 * prepare data to calculate result from
			 */
			try {
				config = ( (PerfletDataConsumer)this.m_consumer ).getConfiguration();
				meta = config.getMetaData();

				/*
				 * if database counter is defined: add to list of fields to request
				 */
				if ( meta instanceof PerfletMeta ) {
					// The perflet database counter is requested only when it is not blank.
					String dbCounter = ( (PerfletMeta) meta ).getDBCounterName();
					if ( dbCounter != null && dbCounter.trim().length() > 0 ) {
						list.add( dbCounter );
					}
				}

				/*
				 * loop through all KPIs defined
				 */
				for ( int i = 0; i < meta.getKPICount(); i++ ) {

					/*
					 * for evaluation we do only need real metadata of type KPIMeta
					 */
		         BaseKPIMeta kpiBaseMeta = meta.getKPI( i );

					if ( kpiBaseMeta != null && kpiBaseMeta instanceof KPIMeta ) {
						KPIMeta kpiMeta = (KPIMeta)kpiBaseMeta;

						/*
						 * add sample counter name and label database counter name to data fields
						 */
						if ( kpiMeta instanceof AccumKPIMeta ) {
							String dbCounter = ((AccumKPIMeta) kpiMeta).getDBCounerName();
							String labelCounter = ((AccumKPIMeta) kpiMeta).getLabelCounterName();

							if ( dbCounter != null && dbCounter.trim().length() > 0 ) {
								list.add( dbCounter );
							}

                     if ( labelCounter != null && labelCounter.trim().length() > 0 ) {
                        list.add( labelCounter );
                     }
						}

						/*
						 * loop through all KPI counters defined
						 */
						for ( int j = 0; j < kpiMeta.getKPICounterCount(); j++ ) {

							KPICounterMeta counterMeta = kpiMeta.getKPICounter( j );
							String expr = counterMeta.getExpression();

							// Blank expressions fall back to the counter ID, matching the rule in
							// cleanExpressionsCache so the keys agree.
							if ( expr == null || expr.trim().length() == 0 ) {
								expr = counterMeta.getCounterID();
							}

							if ( expr != null ) {
								expr = NLSUtilities.toUpperCase( expr.trim() );
								if ( expr.length() > 0 ) {

               				/* 
               		 		* search for existing evaluator for expression
               		 		*/
								Evaluator eval = (Evaluator) HealthControllerBase.this.getEvaluators().get( expr );
								String[] counterNames = (String[]) null;

								if ( eval == null ) {
									/*
               		    		* add new evaluator
               		    		*/
									eval = new Evaluator( HealthControllerBase.this.getFunctionLibrary(),
										HealthControllerBase.this.getVariableFactory(), expr );
									HealthControllerBase.this.getEvaluators().put( expr, eval );
               				}

               				counterNames = eval.getVariableList();

               				/*
               		 		* add all counter names to fieldlist
               		 		*/
               				for ( int index = 0; index < counterNames.length; index++ ) {
									if ( ! counterNames[index].startsWith( "$" ) ) {
										list.add( counterNames[index] );
								}
							}
						}
					}
				}
			}
		}

			/*
			 * register field list
			 */
			HealthControllerBase.this.getFieldLists().put( this.m_consumer, list );
			ret = list.size() != 0; // no update needed if no counters are requested

			} catch ( NullPointerException e ) {
				/*
				 * incomplete configuration: no field list registered
				 */
			}

			return ret;

		} // end of addPerfletConsumer()


      private boolean removeConsumer() {

         boolean doUpdate = false;

         // The consumer and its field list are removed together under the consumer lock, so
         // updateResultList never sees one without the other.
         synchronized( HealthControllerBase.this.getConsumers() ) {
            if ( HealthControllerBase.this.getConsumers().contains( this.m_consumer ) ) {
               HealthControllerBase.this.getConsumers().remove( this.m_consumer );
               HealthControllerBase.this.getFieldLists().remove( this.m_consumer );

               doUpdate = true;
            }
         }

         // Runs even when the consumer was not registered, and outside the consumer lock; it takes
         // the lock on this controller.
         HealthControllerBase.this.cleanExpressionsCache();

         return doUpdate;
      }
   }
}
