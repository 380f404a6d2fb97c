package com.ibm.db2pm.sysovw.perflet.container.gui;

import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.health.controller.HealthController;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.sysovw.common.LogonMsgPanel;
import com.ibm.db2pm.sysovw.common.State;
import com.ibm.db2pm.sysovw.main.SystemOverview;
import com.ibm.db2pm.sysovw.perflet.controller.ControllerPool;
import com.ibm.db2pm.sysovw.perflet.gui.AbstractPerflet;
import com.ibm.db2pm.sysovw.perflet.model.meta.PerfletContainerMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.PerfletMeta;

import java.awt.Component;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * One row of column panels holding the configured perflets for a subsystem, or for one database
 * when a database name is given. The logon message panel follows the columns. Session pool events
 * drive the state, and the columns are visible only at State.NORMAL or above.
 */
public class PerfletContainer extends AbstractPerfletContainer
{
	/** The serial version UID. */
	private static final long serialVersionUID = -1759816758860674618L;

	/** The subsystem this container controls. */
	private Subsystem mSystem = null;

	/** The database representing <code>null</code> indicates a subsystem perflet. Otherwise it is a database specific one. */
	private String mDBName = null;

	/** The meta data defining the layout. */
	private PerfletContainerMeta mMetaData = null;

	/** The current state. Initialy it is <code>State.LOGGED_OFF</code>. Therefor the state should be updated before usage. */
	private State mState = State.LOGGED_OFF;
	
	/** The empty border used for the columns. */
	private Border mBorder = null;

	/** The message container showing the logon state. */
	private LogonMsgPanel mMsgContainer = null;
	
	/** The column panels containing the perflet gui pieces. */
	private JPanel mColumns[] = null;

	/**
	 * Creates new instance for a subsystem.
	 */
	public PerfletContainer( SystemOverview sysOvw
							,ExceptionController exceptionController
							,Subsystem subsystem
							,PerfletContainerMeta metaData
	)
	{
		this( sysOvw,  exceptionController, subsystem, null, metaData );
	}

	/**
	 * Creates new instance for a
	 * <ul>
	 *   <li>subsystem if varaible <code>databaseName</code> is <code>null</code></li>
	 *   <li><code>databaseName</code> otherwise</li>
	 * </ul>
	 */
	public PerfletContainer( SystemOverview sysOvw
							,ExceptionController exceptionController
							,Subsystem subsystem
							,String databaseName
							,PerfletContainerMeta metaData
	)
	{
		// The super call must come first, so it receives sysOvw before the null checks below run.
		super( exceptionController, sysOvw );
		
		if ( sysOvw == null ) throw new IllegalArgumentException( "sysOvw cannot be null" );
		if ( subsystem == null ) throw new IllegalArgumentException( "subsystem cannot be null" );
		if ( metaData == null ) throw new IllegalArgumentException( "metaData cannot be null" );

		String cntId = metaData.getContainerID() + subsystem.getLogicName();
		if ( databaseName != null ) cntId += databaseName;
		
		// The fields must be set before createColumnsAndPerflets, which reads mMetaData, mSystem
		// and mDBName.
		mSystem = subsystem;
		mDBName = databaseName;
		mMetaData = metaData;

		// Traced after the fields are set, because toString prints them.
		TraceRouter.println( TraceRouter.SYSOVW, TraceRouter.DETAILED, "PerfletContainer() " + this );

		
		/*
		 * borders
		 */
		
		// empty border for columns
		mBorder = BorderFactory.createEmptyBorder( 0, 10, 0, 0 );

		
		/*
		 * setup main container and sub container with configured perflets
		 *
		 * We have only a one row container.
		 */

		setLayout( new BoxLayout( this, BoxLayout.LINE_AXIS ) );
		
		// create columns und perflets. !REQUIRED FOR NEXT STATEMENT WITHOUT NPE!
		mColumns = createColumnsAndPerflets();

		/*
		 * Set the timestamp perflet to initialze the times.
		 * It must be the first perflet in the left column.
		 */
		for ( Iterator iter = getPerfletIterator(); iter.hasNext(); )
		{
			( ( AbstractPerflet )iter.next() ).setTimestampSetter( true );
			
			// only the first one
			break;
		}
		
		
		/*
		 * container for a message - after the columns
		 */
		
		mMsgContainer = new LogonMsgPanel( sysOvw, new Subsystem[] { subsystem } );
		mMsgContainer.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 0 ) );
		
		// Added after the columns, so in the LINE_AXIS layout the message panel sits to their
		// right.
		add( mMsgContainer );
		

		// an empty space at the right
		add( Box.createRigidArea( new Dimension( 10, 0 ) ) );
		
		/*
		 * set the currect starte
		 */

		mSystem.getSessionPool().addEventListener( 107, this );
		// Listeners are registered only after the columns and the message panel exist, because an
		// event calls setState, which uses both. dispose removes the same four ids, so keep the
		// two lists in step.
		mSystem.getSessionPool().addEventListener( 102, this );
		mSystem.getSessionPool().addEventListener( 101, this );
		mSystem.getSessionPool().addEventListener( 108, this );
		
		// If the pool is not logged on, mState stays LOGGED_OFF and setState is not called here,
		// so the message panel is not told a state by this constructor.
		if ( mSystem.getSessionPool().isLoggedOn() ) setState( State.LOGGED_ON );
	}

	/**
	 * Removes the session pool listeners and disposes the container.
	 */
	public void dispose()
	{
		// Removes exactly the ids added in the constructor. A leftover registration would keep
		// this container receiving events after disposal.
		mSystem.getSessionPool().removeEventListener( 107, this );
		mSystem.getSessionPool().removeEventListener( 102, this );
		mSystem.getSessionPool().removeEventListener( 101, this );
		mSystem.getSessionPool().removeEventListener( 108, this );
		
		super.dispose();
	}
	
	/**
	 * The ID of the container consists of
	 * <ul>
	 *   <li>Meta data container ID</li>
	 *   <li>Subsystem logic name</li>
	 *   <li>For database specific containers database name</li>
	 * </ul>
	 * 
	 * @return The unique container ID
	 */
	protected String getContainerId()
	{
		// Same composition as in the constructor. For example, container "C1", subsystem "DB2A"
		// and database "SALES" give "C1DB2ASALES"; with no database the result is "C1DB2A".
		String cid = mMetaData.getContainerID() + mSystem.getLogicName();
		if ( mDBName != null ) cid += mDBName;
		
		return cid;
	}
	
	/**
	 * Receives a <code>boolean</code> indicating logon or log off and processes it.
	 * 
	 * @param logon - The connection state - <code>true</code> for logon, <code>false</code> for logoff.
	 */
	protected void handleLogOnOff( boolean logon, ManagedSessionPool msp )
	{
		// The pool argument is not used; the container follows only its own subsystem.
		if ( logon ) setState( State.LOGGED_ON );
		else setState( State.LOGGED_OFF );
	}
	
	/**
	 * Sets a new state.
	 * <p>
	 * Below {@link State#NORMAL} the columns are hidden and only the message container
	 * shows the state.
	 * <p>
	 * This method also adds and removes listeners to the periodic exception log when necessary.<br>
	 * <ul>
	 *   <li>If the state goes below {@link State#NORMAL} all added listeners will be reomved.
	 *       Also the perflets are cleared to avoid old data on reconnect.</li>
	 *   <li>and reversed if the state will change to {@link State#NORMAL} or above.
	 *       In this case the {@link HealthController} will be restarted.</li>
	 * </ul>
	 * 
	 * @param newState - The new state.
	 */
	
	public void setState( State newState )
	{
		TraceRouter.println( TraceRouter.SYSOVW, TraceRouter.DETAILED, "PerfletContainer.setState( " + newState + " ) - OLD: " + mState );
		
		// The null check comes after the trace, so a null argument is still traced before the
		// exception.
		if ( newState == null ) throw new IllegalArgumentException( "newState cannot be null" );
		// A repeated state returns early, so listeners and consumers are never added twice and the
		// message panel is not reset.
		if ( newState == mState ) return;			// no change

		Iterator iter = null;
		
		/*
		 * remove listener if state decreases
		 */
		if ( mState.compareTo( State.NORMAL ) >= 0 && newState.compareTo( State.NORMAL ) < 0 )
		{
			// old one contains any listener - not the new one!
			iter = getPerfletIterator();
			// Listeners change only when NORMAL is crossed downward here, or upward below. Moves
			// between two states on the same side only update the message panel.
			while ( iter.hasNext() )
			{
				AbstractPerflet perflet = ( AbstractPerflet )iter.next();
				
				// The perflets leave the periodic exception log here. The health controller itself
				// is dropped by ControllerPool when the session pool reports its events.
				getExceptionController().getPeriodicExceptionLog().removeListener( perflet );
				
				/*
				 * Clears all KPI contents to have a clean perflet on reconnect.
				 */
				perflet.clear();
			}

			// hide all columns
			for ( int i = mColumns.length - 1; i >= 0; i-- ) mColumns[ i ].setVisible( false );
		}
		/*
		 * add listener if state increases
		 */
		else if ( newState.compareTo( State.NORMAL ) >= 0 && mState.compareTo( State.NORMAL ) < 0 )
		{
			TraceRouter.println( TraceRouter.SYSOVW, TraceRouter.DETAILED, "PerfletContainer.setState: newState >= NORMAL && oldState < NORMAL" );
			
			HealthController hc = null;
			
			// With true, a controller is created only if the session pool is logged on; otherwise
			// null comes back.
			hc = ControllerPool.getIntance().getController( mSystem, true );
			
			if ( hc != null )
			{
				// the new state needs the listeners
				iter = getPerfletIterator();
				while ( iter.hasNext() )
				{
					AbstractPerflet perflet = ( AbstractPerflet )iter.next();

					getExceptionController().getPeriodicExceptionLog().addListener( perflet, false );

					TraceRouter.println( TraceRouter.SYSOVW, TraceRouter.DETAILED, "PC addConsumer " + perflet );
					hc.addConsumer( perflet );
					hc.restartRequests();
				}
			}
			else 
			{				
				// Without a controller the perflets get neither exception listeners nor data, yet
				// the columns below are still shown.
				TraceRouter.println( TraceRouter.SYSOVW, TraceRouter.ERROR, "PerfletContainer.setState: HealthController is null" );
			}
			
			// show all columns
			for ( int i = mColumns.length - 1; i >= 0; i-- ) mColumns[ i ].setVisible( true );
		}
		
		// set the new state
		mState = newState;
		// Runs on every real change, including changes that do not cross NORMAL.
		mMsgContainer.setState( mState );
	}

	/**
	 * Creates the columns and perflets.
	 * 
	 * @return An array of column boxes ot he given perflets.
	 */
	private JPanel[] createColumnsAndPerflets()
	{
		// Called from the constructor before the message panel exists. The columns are added
		// straight to this container, so they precede it.
		int colCount = mMetaData.getColumnCount();
		JPanel[] columns = new JPanel[ colCount ];
		
		for ( int c = 0; c < colCount; c++ )
		{
			columns[ c ] = new JPanel();
			
			// columns have visibility state
			columns[ c ].setAlignmentY( Component.TOP_ALIGNMENT );
			// Columns start hidden; setState shows them once the state reaches NORMAL.
			columns[ c ].setVisible( false );
			columns[ c ].setLayout( new BoxLayout( columns[ c ], BoxLayout.PAGE_AXIS ) );
			columns[ c ].setOpaque( false );
			// One shared border gives each column a 10 pixel gap on its left.
			columns[ c ].setBorder( mBorder );
			
			add( columns[ c ] );
			
			int perfCount = mMetaData.getPerfletCountByCol( c );
			for ( int p = 0; p < perfCount; p++ )
			{
				PerfletMeta perfletMeta = mMetaData.getPerfletCfg( c, p );
				
				/*
				 * Check for a necessary function. If the object has no datasource information
				 * it can be processed!
				 */
				String necessaryFunction = perfletMeta.getNecessaryFunction();
				boolean addPerflet = true;
				
				// A perflet is skipped only when it names a function, the data source information
				// is present, and that function is missing from it. With no information the
				// perflet is kept.
				if ( necessaryFunction != null )
				{
					HashMap dsi = mSystem.getDataSourceInformation();
				
					if ( dsi != null )
					{
						addPerflet = DSExtractor.hasFunction( dsi, necessaryFunction );
					}
				}
				
				if ( addPerflet )
				{
					AbstractPerflet perflet = createPerflet( perfletMeta, mDBName, mSystem.getLogicName() );
	
					// Each perflet gets a 10 pixel gap above it, and one more gap closes the
					// column. Two perflets therefore give three gaps, and an empty column gets
					// one.
					columns[ c ].add( Box.createRigidArea( new Dimension( 0, 10 ) ) );
					columns[ c ].add( perflet );
				}
			}
			
			columns[ c ].add( Box.createRigidArea( new Dimension( 0, 10 ) ) );
		}
		
		return columns;
	}

	/**
	 * Returns a string that represents this container. This method is intended to be used only for debugging purposes, and the content and format of the returned string might vary between implementations. The returned
	 * string might be empty but cannot be <code>null</code>.
	 * 
	 * @return String representation of this container.
	 */
	public String toString()
	{
		return super.toString() + "Sys[" + mSystem + "] DB[" + mDBName + "] PerfCnfMeta[" + mMetaData + "]";
	}
}
