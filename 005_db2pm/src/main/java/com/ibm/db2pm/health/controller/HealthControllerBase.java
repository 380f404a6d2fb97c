package com.ibm.db2pm.health.controller;

import com.ibm.db2pm.health.evaluator.Evaluator;
import com.ibm.db2pm.health.evaluator.VariableFactory;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.SwingUtilities;

/**
 *  Base class of the health controllers. It collects the field lists required by registered
 *  consumers and notifies registered listeners about transfer activities.
 */
public abstract class HealthControllerBase
{
	//constants---------------------------------------------------------------

	/** Component internal */
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

	//fields------------------------------------------------------------------

	/** a helper for generic exceptions */
	private Object	exceptionHandler = null;

	/** a helper for generic exceptions */
	private Method exceptionMethod = null;
	/** allow to determine if an update on the field list is required */
	private boolean needsNewSnapshot = false;

	/** set of counters that are the minimum requirement of the controller. */
	private FieldList baseFieldList = null;

	// components--------------------------------------------------------------

	private ArrayList	consumers			= null;
	private ArrayList	controllerListeners	= null;
	private HashMap		evaluators			= null;
	private CounterDataBridge	variableFactory	= null;
	private StandardCounterLocator	counterLocator	= null;
	/**
	 * Per-consumer field lists keyed by the consumer. Their union plus the base list forms the
	 * result list.
	 */
	private HashMap		fieldLists			= null;
	private String		monitoredObject		= null;
	/**
	 * Null until updateResultList first sees a size change, and null again after dispose.
	 */
	private FieldList	resultList			= null;

	/** This is the factory to handle counters that can not be requested from the monitor snapshot. */
	private WorkstationCounterFactory counterFactory = null;

	// methods-----------------------------------------------------------------

	/**
	 *  Allows to register a consumer who wants to be fed with data. This is the central point where
	 * 	fieldlists are created and written to the consumers. The passed consumer is available for data retrieval.
	 *
	 * @param consumer The consumer to add.
	 */
	public void addConsumer( SnapshotDataConsumer consumer)
	{
		if ( consumer == null)
			throw new IllegalArgumentException( "The consumer can't be null");

		TraceRouter.println( 512,
								2,
								"HealthController.addConsumer( Consumer )");

		// The duplicate check, the registration and the field list entry all happen under the
		// consumers lock, so a consumer is never registered twice.
		synchronized( this.getConsumers())
		{
			/* is the consumer already registered? */
			if ( !getConsumers().contains( consumer))
			{
				/* fetch its confiuration */
				DataViewConfiguration	conf = consumer.getConfiguration();
				DataViewConfiguration.ViewElement	viewElement = null;
				String				expression = null;
				FieldList			fieldList = new FieldList();
				Evaluator			eval = null;
				String[]			variables = null;
				Iterator			iter = null;

				/* now register the consumer */
				getConsumers().add( consumer);
				// Every view element is scanned here, visible or not. The cache cleanup keeps only
				// evaluators of visible elements.
				iter = conf.queryViewElements().iterator();
				/* loop thru all elements and if no existing one is found create new one */
				while ( iter.hasNext())
				{
					/* fetch next element */
					viewElement = (DataViewConfiguration.ViewElement)iter.next();
					/* cleanup expression */
					expression = viewElement.getExpression().trim().toUpperCase();
					/* check if we already know this expression */
					synchronized( getEvaluators())
					{
						if ( ( eval = (Evaluator)getEvaluators().get( expression)) == null)
						{
							/* now create a new one according to the expression */
							eval = null;
							// Evaluators are shared by all consumers with the same normalized
							// expression, e.g. " a+b " and "A+B" both use the key "A+B".
							eval = new Evaluator();
							/* use the counter data bridge to resolve variables */
							eval.setVariableFactory( getVariableFactory());
							/* set expression */
							eval.setExpression( expression);
							/* add it to the map for caching */
							getEvaluators().put( expression, eval);
						}
					}
					/* fetch variablelist from evaluator */
					variables = eval.getVariableList();
					/* add the required counter variables, skipping those starting with '$' */
					for ( int i=0; i<variables.length; i++)
						if ( !variables[i].startsWith( "$"))
							fieldList.add( variables[i]);
				}
				/* for this view type the cluster key is required as well */
				if ( conf.getSelected() == 91)
				{
					fieldList.add( conf.getCollection().getClusterKey());
				}

				TraceRouter.println( 512,
										3,
										"New Consumer has following fieldlist:");
				TraceRouter.println( 512,
										3,
										fieldList.toString());

				// The consumer's list is stored before the rebuild so that its counters are part
				// of the new union.
				getFieldLists().put( consumer, fieldList);
				updateResultList();
			}
		}
	}

	/**
	 *  Allows to add a Listener for transfer activities to the controller.
	 * @param listener the listener to add to the controller.
	 */
	public void addControllerListener( HealthControllerListener listener)
	{
		if ( listener == null)
			throw new IllegalArgumentException( "The user can't be null");

		synchronized( getControllerListeners())
		{
			// Duplicates are ignored, so a listener is called once per event.
			if ( !getControllerListeners().contains( listener))
				getControllerListeners().add( listener);
		}
	}

	/**
	 * This allows to add the GUI specific counter factory to handle counters
	 * that are not in the basic monitor snapshot.
	 */
	public void setWorkstationCounterFactory( WorkstationCounterFactory counterFactory)
	{
		String[] names = null;
		/* Only the first factory is accepted, we don't accept multiple factories */
		if (this.counterFactory != null)
		{
			// The existing-factory check comes first, so a second call fails with
			// IllegalStateException even when it is passed null.
			throw new IllegalStateException( "There is already a factory specified");
		}
		if (counterFactory == null)
		{
			throw new IllegalArgumentException("The counter factory can't be null");
		}
		this.counterFactory = counterFactory;

		/* Get the additional counters and integrate them to the monitor-get list */
		names = counterFactory.getAdditionalCounterNames();
		// A null name array leaves the base list and the result list untouched. Null entries are
		// skipped.
		if (names != null)
		{
			for (int i = 0; i < names.length; i++)
			{
				if (names[i] != null)
				{
					this.getBaseFieldList().add(names[i]);
				}
			}
			/* rebuild the result list */
			this.updateResultList();
		}
	}

	/**
	 * This is the central point to calculate counters when a new monitor snapshot has been loaded.
	 * When an active WorkstationCounterFactory is added that factory calculates its additional counters.
	 *
	 * @param monitorData A valid table containing the current monitor get data.
	 */
	protected void calculateWorkstationCounters( CounterTable monitorData)
	{

		// Does nothing when no factory is set or no data is passed.
		if (this.counterFactory != null && monitorData != null)
		{
			this.counterFactory.calculateWorkstationCounters( monitorData);
		}
	}
	
	/**
	 *  Removes obsolete evaluators from the expressions cache (remove elements, change expression ...).
	 */
	private void cleanExpressionsCache()
	{
		String					expression = null;
		DataViewConfiguration	conf = null;
		DataViewConfiguration.ViewElement viewElement = null;
		Iterator				iter = null;
		ArrayList				set = null;
		ArrayList				toDelete = null;

		// Expressions are gathered and evaluators are pruned under the consumers lock; the pruning
		// also holds the evaluators lock.
		synchronized( getConsumers())
		{
			set = new ArrayList();
			/* collect all still existing expressions */
			for ( Iterator i=getConsumers().iterator(); i.hasNext(); )
			{
				conf = ((SnapshotDataConsumer)i.next()).getConfiguration();
				iter = conf.queryVisibleViewElements().iterator();
				while ( iter.hasNext())
				{
					/* fetch next element */
					viewElement = (DataViewConfiguration.ViewElement)iter.next();
					expression = viewElement.getExpression();
					/* cleanup expression */
					if ( expression != null)
					{
						// Normalized the same way as the evaluator keys in addConsumer, so that
						// matching expressions compare equal.
						expression = expression.trim().toUpperCase();
						/* check if it is already in the list */
						if ( !set.contains( expression))
							set.add( expression);
					}
				}
			}

			
		synchronized( getEvaluators())
		{
			/* remove single expressions */
			toDelete = new ArrayList();
			// Keys are collected first and removed afterwards, because removing from the map while
			// iterating its key set would throw ConcurrentModificationException.
			for ( Iterator i=getEvaluators().keySet().iterator(); i.hasNext(); )
			{
				expression = (String)i.next();
				/* check if we have to remove it */
				if ( !set.contains( expression))
				{
					/* remove it */
					toDelete.add( expression);
					TraceRouter.println( 512,
											3,
											"Removing obsolete evaluator for " + expression);
				}
			}

			for ( Iterator i=toDelete.iterator(); i.hasNext(); )
				getEvaluators().remove( i.next());
		}
		}
	}

	/**
	 *  Resets the new need for a new snapshot-object status.
	 */
	protected void clearNeedForNewSnapshotStore()
	{
		needsNewSnapshot = false;
	}

	/**
	 *  Clears the registered consumers, the evaluator cache and the field lists.
	 */
	public void dispose()
	{
		TraceRouter.println( 512, 2, "HealthControllerBase.dispose()");
		// Consumers, evaluators, field lists and the result list are dropped. Listeners, the base
		// field list, the counter factory and the exception handler stay. The lazy getters
		// recreate the collections, so the controller can be used again.
		if ( evaluators != null)
			evaluators.clear();

		if ( fieldLists != null)
			fieldLists.clear();

		if ( consumers != null)
		{
			synchronized( consumers)
			{
				consumers.clear();
				consumers = null;
			}
		}

		if ( resultList != null)
		{
			synchronized( resultList)
			{
				resultList = null;
			}
		}
		evaluators = null;

		fieldLists = null;
		needsNewSnapshot = false;
	}

	/**
	 *  Notifies all registered listeners that no new data has been stored by the monitor engine.
	 */
	protected void fireNoData()
	{
		TransferEventDistributer	distri = null;
		distri = new TransferEventDistributer( this, TransferEventDistributer.NODATA);
		// Listeners are called later on the Swing event dispatch thread, and this method does not
		// wait for them.
		SwingUtilities.invokeLater( distri);
		distri = null;
	}

	/**
	 *  Notifies all registered listeners that the transfer of new data has finished.
	 * @param time The launch time for that data. Can't be null.
	 */
	protected void fireTransferFinished( TODCounter time)
	{
		TransferEventDistributer	distri = null;
		// The time must not be null; the distributer constructor rejects it.
		distri = new TransferEventDistributer( this, time);
		SwingUtilities.invokeLater( distri);
		distri = null;
	}

	/**
	 *  Notifies all registered listeners that the transfer of new data has been started.
	 */
	protected void fireTransferStarted()
	{
		TransferEventDistributer	distri = null;
		distri = new TransferEventDistributer( this, TransferEventDistributer.TRANSSTARTED);
		SwingUtilities.invokeLater( distri);
		distri = null;
	}

	/**
	 *  fires an event to all listeners if the transfer of new data has been cancelled.
	 */
	protected void fireTransferCanceled()
	{
		TransferEventDistributer	distri = null;
		distri = new TransferEventDistributer( this, TransferEventDistributer.TRANSCANCEL);
		SwingUtilities.invokeLater( distri);
		distri = null;
	}

	/**
	 * This is the basic set of requested counters from the monitor engine. The returned field list
	 * can be extended by the requirements of the GUI part.
	 */
	public FieldList getBaseFieldList()
	{
		// Names added directly to the returned list reach the result list only at the next
		// rebuild: when a consumer is added or removed, or a factory is set.
		if ( baseFieldList == null)
			baseFieldList = new FieldList();

		return baseFieldList;
	}

	/**
	 *  Returns the consumers collection
	 */
	protected ArrayList getConsumers()
	{
		if ( consumers == null)
			consumers = new ArrayList();

		return consumers;
	}

	/**
	 * Returns a collection of registered controller listeners.
	 */
	private ArrayList getControllerListeners()
	{
		if ( controllerListeners == null)
			controllerListeners = new ArrayList();

		return controllerListeners;
	}

	/**
	 *  Returns the expression evaluators cache
	 */
	protected HashMap getEvaluators()
	{
		if ( evaluators == null)
			evaluators = new HashMap();

		return evaluators;
	}

	/**
	 *  Returns the hashmap of resultsets associated with registered consumers. Each time a new consumer is added
	 * 	a new list is created and assigned to it. The key is the consumer object.
	 */
	private HashMap getFieldLists()
	{
		if ( fieldLists == null)
			fieldLists = new HashMap();

		return fieldLists;
	}

	/**
	 *  Returns the counter locator.
	 */
	protected StandardCounterLocator getLocator()
	{
		if ( counterLocator == null)
			counterLocator = new StandardCounterLocator();

		return counterLocator;
	}

	/**
	 *  Returns the monitored object, if defined
	 */
	public String getMonitoredObject()
	{
		return this.monitoredObject;
	}

	/**
	 * May return null. No list exists until a rebuild finds a size change, so an empty union
	 * leaves it null.
	 */
	protected FieldList getResultList()
	{
		return resultList;
	}

	protected CounterDataBridge getVariableFactory()
	{
		if ( variableFactory == null)
			variableFactory = new CounterDataBridge();

		return variableFactory;
	}

	/**
	 * After adding or removing a consumer the resultlist may have to be recreated.
	 * This method checks if a new object from the monitor engine is required.
	 */
	protected boolean hasNeedForNewSnapshotStore()
	{
		return needsNewSnapshot;
	}

	/**
	 *  Forwards an exception to the registered exception handler, or prints it if none is set.
	 * @param e Fully initialized exception.
	 */
	protected void passException( Throwable e)
	{
		if ( e == null)
			throw new IllegalArgumentException( "The passed exception can't be null");

		// Both fields are set together by setExceptionHandler, and only after the method lookup
		// succeeds.
		if ( exceptionHandler != null && exceptionMethod != null)
		{
			try
			{
				exceptionMethod.invoke( exceptionHandler, new Object[]{ e});
			}
			catch ( Exception ex)
			{
				// If the handler call fails, that failure is printed and the exception is not
				// passed on again.
				ex.printStackTrace();
			}

		}
		else
			/* fallback */
			e.printStackTrace();
	}

	/**
	 *  The method allows to unregister a consumer that is no longer available.
	 * 	A removed consumer will be removed from the update list of the controller.
	 *
	 * @param consumer The consumer to remove from the internal list.
	 */
	public void removeConsumer( SnapshotDataConsumer consumer)
	{
		if ( consumer == null)
			throw new IllegalArgumentException( "The consumer can't be null");

		TraceRouter.println( 512,
								2,
								"HealthController.removeConsumer(...) ");

		synchronized( this.getConsumers())
		{
			/* is the consumer registered? */
			if ( getConsumers().contains( consumer))
			{
				/* remove it and its fieldlist */
				getConsumers().remove( consumer);
				// The field list is removed before the rebuild so that the consumer's counters
				// leave the union.
				getFieldLists().remove( consumer);
				updateResultList();
			}
		}

		/* now clean up the evaluator cache */
		cleanExpressionsCache();
	}

	/**
	 * Allows to remove a controller listener.
	 *
	 * @param listener The listener to remove from the controller.
	 */
	public void removeControllerListener( HealthControllerListener listener)
	{
		if ( listener == null)
			throw new IllegalArgumentException( "The user can't be null");

		synchronized( getControllerListeners())
		{
			if ( getControllerListeners().contains( listener))
				getControllerListeners().remove( listener);
		}
	}

	/**
	 *  Allows to set the counter locator. The locator is the central point of the
	 * 	controller where submitted expressions are resolved to the correct counters.
	 * @param locator The new locator to set. Can't be null
	 */
	public void setCounterLocator( StandardCounterLocator locator)
	{
		if ( locator == null)
			throw new IllegalArgumentException( "The locator can't be null");

		this.counterLocator = locator;
	}

	/**
	 *  This methods allows to set the exception listener to capture exceptions that may occur while
	 * 	processing internal tasks.
	 * @param handler The object that handles the exceptions. (Can't be null)
	 * @param methodName Name of the method that should be called. Method signature has to be :
	 *					 <b>public void handleException(Throwable e)</b>.
	 * 						(String must not be null or empty)
	 * @exception HealthControllerException The method couldn't be found or the signature was wrong.
	 */
	public void setExceptionHandler( Object handler, String methodName)
	{
		Class[]	sig = null;
		Method	m = null;

		TraceRouter.println( 512,
								2,
								"HealthController.setExceptionHandler(...)");

		try
		{
			// The handler method must take exactly one Throwable. getMethod finds only public
			// methods, including inherited ones.
			sig = new Class[]
			{
				Class.forName( "java.lang.Throwable")
			};
			m = null;
			// These argument checks run inside the try block, so they surface as
			// HealthControllerException code 3, the same as a failed lookup.
			if ( handler == null)
				throw new IllegalArgumentException( "The handler can't be null");

			if ( methodName == null)
				throw new IllegalArgumentException( "The methodName can't be null");

			/* remove whitespace */
			methodName = methodName.trim();
			if ( methodName.length() == 0)
				throw new IllegalArgumentException( "The method name can't be an empty string");

			// If the lookup throws, the previous handler stays in place.
			m = handler.getClass().getMethod( methodName, sig);
			/* if we get here the method exists */
			TraceRouter.println( 512, 3, " > exception handler valid");
			exceptionHandler = handler;
			exceptionMethod = m;
		}
		catch ( Exception e)
		{
			throw new HealthControllerException( 3);
		}
	}

	/**
	 *  Defines a specific monitored object.
	 *
	 * @param monitoredObject The new object to set.
	 */
	public void setMonitoredObject( String monitoredObject)
	{
		// A null always replaces the value and flags a new snapshot. Otherwise the trimmed new
		// value is compared with the stored one ignoring case, e.g. " DB1 " against "db1" counts
		// as unchanged.
		if (	( monitoredObject == null)
				|| !( monitoredObject.trim().equalsIgnoreCase( this.monitoredObject)))
		{
			// The value is stored as given, untrimmed.
			this.monitoredObject = monitoredObject;
			this.needsNewSnapshot = true;
			TraceRouter.println( 512,
									3,
									"Setting new monitored object to: " + monitoredObject);
		}
	}

	/**
	 *  Creates a new set of fieldlists to get if anything changes.
	 */
	private synchronized void updateResultList()
	{
		// Rebuilt from scratch: every consumer's list, followed by the base list.
		FieldList newList = new FieldList();
		int size = 0;

		if ( resultList != null)
		{
			synchronized( resultList)
			{
				size = resultList.size();
			}
		}
		for ( Iterator i=getFieldLists().values().iterator(); i.hasNext(); )
			for ( Iterator j=((FieldList)i.next()).iterator(); j.hasNext(); newList.add((String)j.next()));
		// Add the additional counters to the get list.
		if ( this.baseFieldList != null)
		{
			for ( Iterator j=this.baseFieldList.iterator(); j.hasNext(); newList.add((String)j.next()));
		}
		// Only a size change counts. Then the list is replaced and a new snapshot is flagged; a
		// union of the same size keeps the old list and the flag.
		if ( size != newList.size())
		{
			needsNewSnapshot = true;
			TraceRouter.println( 512,
									3,
									"New union field list created as follows:");
			TraceRouter.println( 512,
									3,
									newList.toString());
			if ( resultList != null)
			{
				synchronized( resultList)
				{
					resultList = newList;
				}
			}
			else
				resultList = newList;
		}
	}

	// inner classes-----------------------------------------------------------

	/**
	 *  A helper to submit events asynchronously to the Swing event dispatcher thread.
	 */
	private class TransferEventDistributer implements Runnable
	{
		/** Standard action id for notification */
		public static final int DATAOK = 0;
		/** Standard action id for notification */
		public static final int NODATA = 1;
		/** Standard action id for notification */
		public static final int TRANSSTARTED = 2;
		/** Standard action id for notification */
		public static final int TRANSCANCEL = 3;

		//fields--------------------------------------------------------------

		private TODCounter	m_finishTime = null;
		private HealthControllerBase	m_source = null;

		private int	m_action = DATAOK;

		// constructors------------------------------------------------------------

		public TransferEventDistributer( HealthControllerBase source, int action)
		{
			m_source = source;
			m_action = action;
		}

		public TransferEventDistributer( HealthControllerBase source, TODCounter finishTime)
		{
			if ( finishTime == null)
				throw new IllegalArgumentException( "The finish time can't be null");

			m_source = source;
			m_finishTime = finishTime;
		}

		// implemented methods---------------------------------------------------

		public void run()
		{
			// Listeners are called while the listener list lock is held, so adds and removes from
			// other threads wait until all listeners have been notified.
			synchronized( getControllerListeners())
			{
				for ( Iterator i=getControllerListeners().iterator(); i.hasNext(); )
				{
					// A finish time takes precedence over the action code. The time-based
					// constructor leaves the action at DATAOK.
					if ( m_finishTime != null)
						((HealthControllerListener)i.next()).transferFinished( m_source, m_finishTime);
					else
					{
						switch ( m_action)
						{
							case NODATA:
								((HealthControllerListener)i.next()).noDataAvailable( m_source);
								break;
							case TRANSSTARTED:
								((HealthControllerListener)i.next()).transferStarted( m_source);
								break;
							case TRANSCANCEL:
								((HealthControllerListener)i.next()).transferCanceled( m_source);
								break;
							default:
								break;
						}
					}
				}
			}
		}
	}
	
	/**
	 *  This is a wrapping class that allows to provide counter values to
	 * 	the expression evaluators
	 */

	private class CounterDataBridge implements VariableFactory
	{

		// methods-------------------------------------------------------------

		public Object getValueOf( String expression)
		{
			Counter		counter = null;
			Object		retObj = null;
			String		number = null;
			

			try
			{
				/* fetch the requested counter */
				counter = getLocator().getCounter( expression);
				// Unknown counters and connection failures both yield the text "N/A". Counters
				// whose attribute is not 64 are passed as their text; only attribute 64 yields
				// numbers.
				if ( counter == null)
					retObj = "N/A";
				else
				{
					/* check if the attribute tells us something about its usage */
					if ( counter.getAttribute() != 64)
						retObj = new String( counter.toString());
					else
					{
						/* create primitive object from counter */
						if ( counter instanceof IntCounter)
							retObj = new Integer( ((IntCounter)counter).getValue());
						else if ( counter instanceof LongCounter)
							retObj = new Long( ((LongCounter)counter).getValue());
						else if ( counter instanceof DecimalCounter)
							retObj = new Double( ((DecimalCounter)counter).getValue());
						else if ( counter instanceof StringCounter)
						{
							// Text containing '.' or ',' is parsed as Double, anything else as
							// Integer, e.g. "12.5" gives 12.5 and "42" gives 42. A value beyond
							// the int range fails to parse.
							number = counter.toString();
							try
							{
								/* create fitting number object */
								if ( number.indexOf( ".") != -1 || number.indexOf( ",") != -1)
									retObj = new Double( number);
								else
									retObj = new Integer( number);
							}
							catch ( NumberFormatException e)
							{
								// A parse failure reports code 1 with the text and code 2 with the
								// expression, and null is returned.
								passException( new HealthControllerException(
									1, number));
								passException( new HealthControllerException(
									2, expression));
							}
						}
						else
						{
							// Any other counter type is reported as code 2 and yields null.
							passException( new HealthControllerException(
									2, expression));
						}
					}
				}
			}
			catch ( HostConnectionException e)
			{
				retObj = "N/A";
			}

			// Null after a reported error, otherwise a String, Integer, Long or Double.
			return retObj;
		}
	}
}
