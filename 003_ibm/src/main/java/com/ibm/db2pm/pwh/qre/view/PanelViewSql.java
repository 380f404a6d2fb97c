/*
 * Builds the Swing panel for editing a query's SQL expression. A navigation tree on the left
 * switches the right side between the plain text editor, a time-filter assistant and a variables
 * assistant. Each tree selection calls refresh, which first syncs the text pane, then swaps the
 * assistant panel in the shared row and records the new panelState. The Reset, Execute and Apply
 * buttons route to this panel or to the owning dialog. getExpression hands back the text with
 * variable values filled in. init builds the text pane and button row before the assistants,
 * because the assistants read placeholders from the text pane and set focus on the Reset button.
 */
package com.ibm.db2pm.pwh.qre.view;

import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.log.control.GUI_LoadLog;
import com.ibm.db2pm.pwh.log.view.LOG_CONST_VIEW;
import com.ibm.db2pm.pwh.log.view.PanelTimeAssist;
import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.qre.model.QRE_Exception;
import com.ibm.db2pm.pwh.qre.util.PWHUndoEditManager;
import com.ibm.db2pm.pwh.qry.control.GUI_Query;
import com.ibm.db2pm.pwh.roa.view.ROA_NLS_CONST;
import com.ibm.db2pm.pwh.view.PWHMainWindow;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.Document;
import javax.swing.tree.TreePath;

/**
 *
 * This class will view and apply SQL expression
 *
 */

public class PanelViewSql extends JPanel  
{  
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";  
    /**
     * Dialog that receives every error caught here through handleExceptionPublic; it also runs the
     * query and supplies the variables pool.
     */
    private PWHExecuteQueryDialog     owner            = null ;
    private GUI_Query                 guiQuery         = null ;
    /**
     * Looked up from the main window by the query's model id and passed on to the time assistant.
     */
    private PWHDispatcher             dispatcher       = null ;
    private PWHMainWindow             mainWindow       = null ;
    
    /**
     * Right-hand GridBag container: row 0 holds the text pane, row 1 holds whichever assistant is
     * active, and row 2 holds the buttons.
     */
    private JPanel                    panelRight                    = null ;
    private PanelTimeAssist           panelTimeAssist               = null ; 
    private PanelVariablesAssist      panelVariablesAssist          = null ; 
    public JScrollPane                 panelTextPane                = null ;

    /**
     * Created lazily on first use and then reused each time an assistant panel is added back to
     * panelRight.
     */
    private GridBagConstraints        panelTimeAssistConstraint     = null ;
    private GridBagConstraints        panelVariablesAssistConstraint= null ;
    private GridBagConstraints        panelTextPaneConstraint       = null ;
        
    /**
     * Values held in panelState; refresh compares the requested state against the current one to
     * decide what to remove and what to add.
     */
    public static final int           STATE_UNDEFINED         = 0 ;
    public static final int           STATE_QUERY_DEFINITION  = 1 ;
    public static final int           STATE_TIME_ASSIST       = 2 ; 
    public static final int           STATE_VARIABLES_ASSIST  = 3 ; 

    /**
     * Stays UNDEFINED until init sets it to STATE_QUERY_DEFINITION at the end of construction.
     */
    private int                       panelState            = STATE_UNDEFINED ;
    public VariablesTextPane         textPane              = null ;
    private Document                  document              = null ;
    private PanelButton               panelButton           = null ;
    /**
     * Tree nodes built in init; the selection listener compares them by reference to pick the new
     * state.
     */
    NavigationTreeNode 				  rootNode 				= null;
    NavigationTreeNode                timeNode              = null;
    NavigationTreeNode                variablesNode         = null;
    
    //Added for Undo functionality 
    private PWHUndoEditManager undoManager = null;
    
    /**
     * This listener will handle get which button is selected and 
     * fires the event handling for the respective button.
     */
     private class MyActionListener implements ActionListener   
     {
        /**
         * Matches the event source by reference against the three buttons; an event from any other
         * source is ignored.
         */
        public void actionPerformed( ActionEvent e )
        {
            if ( e.getSource()  == panelButton.buttonReset )          buttonResetPressed() ;
            else if ( e.getSource() == panelButton.buttonExecute )    buttonExecutePressed() ;
            else if ( e.getSource() == panelButton.buttonApply )      buttonApplyPressed() ;
        }
    }
    
     /**
      * This listener will get the left tree selection and
      * calls the respective refresh Methods for display update. 
      */
     private class MyTreeSelectionListener implements TreeSelectionListener
     {

    	 public void valueChanged(TreeSelectionEvent e) 
    	 {
    		 TreePath path = e.getNewLeadSelectionPath() ;
    		 // no lead path when the selection was cleared
    		 if (path == null) return ;
    		 Object leaf = path.getLastPathComponent();
    		 if(leaf != null)
    		 {
	    		// Only these three nodes change the view; a selection of any other object does
	    		// nothing.
	    		if (leaf == rootNode)
	    		{	    			    			
	    			refresh(PanelViewSql.STATE_QUERY_DEFINITION); 
	    		}else if(leaf == timeNode)
	    		{	  
	    			refresh(PanelViewSql.STATE_TIME_ASSIST);
	    		}else if(leaf == variablesNode)
	    		{
	    			refresh(PanelViewSql.STATE_VARIABLES_ASSIST) ; 
	    		}
    		 }
    	 }    	 
     }    
          
     /*
     * PanelViewSql
     * 
     * @param mainWindow PWHMainWindow
     *          
     * @param owner PWHExecuteQueryDialog
     *          
     * @param guiQuery GUI_Query
     *          
     * @exception QRE_Exception
     */
    public PanelViewSql( PWHMainWindow mainWindow, PWHExecuteQueryDialog owner, GUI_Query guiQuery ) 
    throws QRE_Exception
    {
        this.owner    = owner ;
        this.guiQuery = guiQuery ;
        // Needs a non-null mainWindow and guiQuery, because the dispatcher is chosen by the
        // query's model id.
        this.dispatcher  = mainWindow.getTheDispatcher(guiQuery.getPwhModelId()) ;
        this.mainWindow = mainWindow;
        // init runs last because it reads owner, guiQuery, dispatcher and mainWindow, which are
        // set above.
        init() ;
    }

   
    /*
     * actionPerformed1
     * 
     * @param e ActionEvent
     *          
     */
    public void actionPerformed1( ActionEvent e ) 
    {
        // Uses the same source-to-button routing as MyActionListener.
        if ( e.getSource()  == panelButton.buttonReset )          buttonResetPressed() ;
        else if ( e.getSource() == panelButton.buttonExecute )    buttonExecutePressed() ;
        else if ( e.getSource() == panelButton.buttonApply )      buttonApplyPressed() ;
    }


    /*
     * buttonApplyPressed
     * 
     */
    public void buttonApplyPressed() 
    {
        // The filter is read outside the try block, so an exception from getTimeFilter is not
        // reported through the owner.
        String timeFilter = panelTimeAssist.getTimeFilter() ;      
        
        try {
        	// The time assistant is reset only after the text is inserted; if the insert fails,
        	// the error goes to the owner and the assistant keeps its selection.
        	textPane.insertString(timeFilter) ;
            panelTimeAssist.reset() ;
       }catch ( Exception e ) {
           owner.handleExceptionPublic( new QRE_Exception( e, "Applying text to SQL expression.", "Unable to apply text." ));
       }       
    }

    
    /*
     * buttonExecutePressed
     * 
     */
    private void buttonExecutePressed() 
    {
        // Execution is delegated to the owning dialog, and focus then returns to that dialog.
        owner.execute();  
        owner.requestFocus() ;        
    }


    /*
     * buttonResetPressed
     * 
     */
    public void buttonResetPressed() 
    {
        try {
			// will reset text in text pane
			// to what it was when view was instantiated            
			textPane.setString(guiQuery.getString("Q_EXPRESSION") );
			
        } catch ( Exception e ) {
            owner.handleExceptionPublic( new QRE_Exception( e, "Reset text pane.", "Unable to proceed." ));
        }
        
				      
        // Once the text is restored, only the assistant that is showing is reset; the
        // query-definition state needs nothing more.
        switch ( panelState ) {
        
        case STATE_QUERY_DEFINITION:            
            break;
            
        case STATE_TIME_ASSIST:
            panelTimeAssist.reset();
            break;
            
        case STATE_VARIABLES_ASSIST:
            // The variables assistant is rebuilt from the placeholders in the restored text, so
            // values entered since the view opened are dropped. validate and repaint are needed
            // because a displayed child was swapped.
            panelRight.remove( panelVariablesAssist ) ;
            createPanelVariablesAssist( textPane.getVariables() ) ;
            panelRight.add( panelVariablesAssist, panelVariablesAssistConstraint );
            panelRight.validate() ;
            panelRight.repaint() ;
            break;
            
        default:
        }
    }

    /*
     * createPanelTextPane
     * 
     * @param text String
     *          
     */
    public void createPanelTextPane( String text )
    {
        try {
        	// Each call replaces the textPane and panelTextPane fields with new components.
        	textPane = new VariablesTextPane() ;    
        	textPane.setString(text);
        	textPane.setEditable( true ) ;
           // Reformat the textpane
            Font textPaneFont = textPane.getFont();
            // Keeps the current font size and style and changes only the family to Monospaced.
            int mySize = textPaneFont.getSize();
            int myStyle = textPaneFont.getStyle(); 
            textPane.setFont( new java.awt.Font("Monospaced", myStyle, mySize) );            

            panelTextPane = new JScrollPane( textPane ) ;
            
		} catch ( Exception e ) {
            owner.handleExceptionPublic( new QRE_Exception( e, "Creating variables context panel.", "Unable to create panel."));
        }        
        
        // The text pane fills row 0 and takes all extra space in both directions (weight 1.0).
        if ( panelTextPaneConstraint == null ) {
            panelTextPaneConstraint = new GridBagConstraints();
            panelTextPaneConstraint.gridx = 0 ;
            panelTextPaneConstraint.gridy = 0 ;
            panelTextPaneConstraint.gridwidth = 1 ;
            panelTextPaneConstraint.gridheight = 1 ;     
            panelTextPaneConstraint.anchor = GridBagConstraints.NORTHWEST ;
            panelTextPaneConstraint.fill = GridBagConstraints.BOTH ;
            panelTextPaneConstraint.weightx = 1.0 ;
            panelTextPaneConstraint.weighty = 1.0 ;
        }
    }
    
    
    /*
     * createPanelTimeAssist
     * 
     * @param pwhModelId Long
     *          
     */
    public void createPanelTimeAssist( Long pwhModelId ) 
    { 
        try {
            // The load-log query for the time assistant uses model id pwhModelId, parent id 0 and
            // the log child model. It covers all tables, the load-step execution object type and
            // the QRY domain.
            GUI_LoadLog guiLoadLog = new GUI_LoadLog() ;        
            guiLoadLog.setPwhModelId( pwhModelId ) ;
            guiLoadLog.setParentId( new Long( 0L )) ;
            guiLoadLog.setChildModelId( PWH_Model.PWH_LOG_MODEL_ID ) ;
            Vector tableNames = new Vector();
            tableNames.addElement( "ALL" );
            guiLoadLog.setVector("LL_TABLENAMES", tableNames ); 
            guiLoadLog.setLong("LL_OBJECTTYPE", LOG_CONST_VIEW.LOG_LOADSTEP_EXECUTION );
            guiLoadLog.setString( "LL_DOMAIN", "QRY" );
            panelTimeAssist = new PanelTimeAssist( mainWindow, owner, guiLoadLog);
            panelTimeAssist.setTheDispatcher( dispatcher );
            // The dispatcher is attached to the assistant before its load log is initialised.
            panelTimeAssist.initLoadLog();
                    
            // Uses gridy 1, the same row as the variables assistant, which is why refresh removes
            // the outgoing panel before adding the incoming one.
            if ( panelTimeAssistConstraint == null ) {
                panelTimeAssistConstraint = new GridBagConstraints();
                panelTimeAssistConstraint.gridx = 0 ;
                panelTimeAssistConstraint.gridy = 1 ;
                panelTimeAssistConstraint.anchor = GridBagConstraints.NORTHWEST ;
                panelTimeAssistConstraint.fill = GridBagConstraints.BOTH ;
                panelTimeAssistConstraint.weightx = 1.0 ;
                panelTimeAssistConstraint.weighty = 1.0 ;
            }
        } catch ( Exception e ) {
            owner.handleExceptionPublic( new QRE_Exception( e , "Instantiating PanelTimeAssist.", "Unable to get instance." ) ) ;
        }
    }
   
    /*
     * createPanelVariablesAssist
     * 
     * @param vectorOfPlaceholders Vector
     *          
     */
    public void createPanelVariablesAssist( Vector vectorOfPlaceholders )
    {
        try {        	
            // variables without a value take the value 
            // kept in the variables pool, if there is one
            Hashtable variablesPool = owner.getVariablesPool();
           
        // With no pool, the placeholders are passed to the assistant unchanged.
        if (variablesPool!=null)
        {
	            Iterator iter       = vectorOfPlaceholders.iterator() ;            
	            while( iter.hasNext() ) {
	                // Each element must be a Hashtable keyed by the name and value column
	                // constants; a wrong element type raises an exception that is reported to the
	                // owner.
	                Hashtable variable = (Hashtable) iter.next();
	                String varName     = (String) variable.get( ROA_NLS_CONST.ROT_COL_NAME ) ;
	                String varValue    = (String) variable.get( ROA_NLS_CONST.ROT_COL_VALUE ) ;
	                // Example: if a placeholder named X has value "" and the pool maps X to "5",
	                // the entry's value becomes "5". A placeholder whose value is already "3"
	                // keeps "3". The entries are changed in place inside the caller's vector.
	                if ( varValue == null || varValue.equals("") ) {                   
	                     String poolValue = (String) variablesPool.get( varName ) ;
	                     if ( poolValue != null ) variable.put( ROA_NLS_CONST.ROT_COL_VALUE, poolValue );
	                } 
	            } 
        }
        panelVariablesAssist = new PanelVariablesAssist( owner , vectorOfPlaceholders );
        // Tab focus moves from the assistant to Reset, so panelButton must already exist; init
        // creates it first.
        panelVariablesAssist.setNextFocusableComponent( panelButton.buttonReset );
            
        } catch ( Exception e ) {
            owner.handleExceptionPublic( new QRE_Exception( e, "Instantiating panel VariablesSettingPanel.", "Unable to proceed." ) ) ;
        }
        
        // The constraint is prepared even when creating the panel failed.
        if ( panelVariablesAssistConstraint == null ) {
            panelVariablesAssistConstraint = new GridBagConstraints();
            panelVariablesAssistConstraint.gridx = 0 ;
            panelVariablesAssistConstraint.gridy = 1 ;
            panelVariablesAssistConstraint.anchor = GridBagConstraints.NORTHWEST ;
            panelVariablesAssistConstraint.fill = GridBagConstraints.BOTH ;
            panelVariablesAssistConstraint.weightx = 1.0 ;
            panelVariablesAssistConstraint.weighty = 1.0 ;
        }
    }


    /*
     * enableExecute
     * 
     * @param boolValue boolean
     *          
     */
    public void enableExecute( boolean boolValue ) 
    {
        // Needs panelButton, which init creates.
        panelButton.buttonExecute.setEnabled( boolValue ) ;
    }


    /*
     * getExpression
     * 
     * @return String query expression
     * 
     * @exception QRE_Exception
     */
    public String getExpression()
    throws QRE_Exception
    {
        String expression = null ;
        
        try {
            // Once the variables assistant exists, placeholders are replaced with its values;
            // otherwise a copy of the raw text is returned.
            if ( panelVariablesAssist != null ) {
            	expression = textPane.getStringReplaced
            	(panelVariablesAssist.getVariables());
            } else {
                expression = new String( textPane.getString() );
            }
            return expression ;
        } catch ( Exception e ) {
            // Unlike the other methods here, a failure is not reported to the owner; it is wrapped
            // and thrown to the caller.
            throw new QRE_Exception( e, "Retrieving SQL expression from text pane.", "Cannot retrieve text." ) ;
        }
    }


    /*
     * getPanelState
     * 
     * @return int panelState
     * 
     */
    public int getPanelState()
    {
        return this.panelState ;
    }
    
    
     /**
     * @return Returns the variables.
     */
    public Vector getVariables() 
    {
        // Relies on the variables assistant that init creates.
        return panelVariablesAssist.getVariables();
    }


    /*
     * init
     * 
     * @exception QRE_Exception 
     */
    private void init() 
    throws QRE_Exception 
    {
        // Two columns: the tree (weight 0.5) and the right panel (weight 1.0), so the right side
        // gets the larger share of extra width.
        setLayout( new GridBagLayout() ) ;
        GridBagConstraints constraint = null ;
        
        // Creation of the navigation tree on the left.
        rootNode = new NavigationTreeNode(QRE_NLS_CONST.NAVIGATION_TREE_ROOT_NODE, true);
     	rootNode.setToolTipText(QRE_NLS_CONST.ROOT_NODE_TOOL_TIP); 
     	timeNode = new NavigationTreeNode(QRE_NLS_CONST.NAVIGATION_TREE_TIME_NODE, false); 
     	timeNode.setToolTipText(QRE_NLS_CONST.TIME_NODE_TOOL_TIP);
     	variablesNode = new NavigationTreeNode(QRE_NLS_CONST.NAVIGATION_TREE_VARIABLES_NODE, false);
     	variablesNode.setToolTipText(QRE_NLS_CONST.VARIABLES_NODE_TOOL_TIP);
     	
     	rootNode.add(timeNode);
     	rootNode.add(variablesNode);
    	
    	NavigationTree navigationTree = new NavigationTree(rootNode);    	
        navigationTree.addTreeSelectionListener(new MyTreeSelectionListener());
        JScrollPane leftScrollPane = new JScrollPane(navigationTree);

        constraint = new GridBagConstraints();
        constraint.gridx         = 0 ;
        constraint.gridy         = 0 ;
        constraint.gridwidth     = 1 ;
        constraint.gridheight    = 1 ;
        constraint.weightx       = 0.5 ;
        constraint.weighty       = 1 ;
        constraint.fill          = GridBagConstraints.BOTH ;
        constraint.anchor        = GridBagConstraints.NORTHWEST;
        add( leftScrollPane, constraint ) ;
        
        panelRight = new JPanel() ;
        panelRight.setLayout( new GridBagLayout() ) ;
        // A preferred size of 600 by 400 gives the right side a starting size before any assistant
        // is added.
        panelRight.setPreferredSize( new Dimension( 600, 400 ) );        
        constraint = new GridBagConstraints();
        constraint.gridx         = 1 ;
        constraint.gridy         = 0 ;
        constraint.gridwidth     = 1 ;
        constraint.gridheight    = 1 ;
        constraint.weightx       = 1.0 ;
        constraint.weighty       = 1.0 ;
        constraint.fill          = GridBagConstraints.BOTH ;
        constraint.anchor        = GridBagConstraints.NORTHEAST ;
        add( panelRight, constraint ) ;
        
        // creates a text panel with the possibility to insert 
        // and mark the variables
        createPanelTextPane( guiQuery.getString("Q_EXPRESSION" ) );
        // Requires createPanelTextPane to have set panelTextPane.
        panelTextPane.getAccessibleContext().setAccessibleName( QRE_NLS_CONST.ACC_PWH_QRE_Q_EXPRESSION);
        
        
        panelRight.add( panelTextPane, panelTextPaneConstraint );
        
        // creating bottom button panel 
        panelButton = new PanelButton() ;
        // Each button gets its own listener instance, but all three share the same routing.
        panelButton.buttonReset.addActionListener( new MyActionListener() ) ;
        panelButton.buttonReset.getAccessibleContext().setAccessibleName( QRE_NLS_CONST.ACC_PWH_QRE_Q_BUTTON_RESET) ;
        panelButton.buttonExecute.addActionListener( new MyActionListener() ) ;
        panelButton.buttonExecute.getAccessibleContext().setAccessibleName( QRE_NLS_CONST.ACC_PWH_QRE_Q_BUTTON_EXECUTE) ;
        panelButton.buttonApply.addActionListener( new MyActionListener() ) ;
        panelButton.buttonApply.getAccessibleContext().setAccessibleName( QRE_NLS_CONST.ACC_PWH_QRE_Q_BUTTON_APPLY) ;
        // appears only after time filter selected
        panelButton.buttonApply.setVisible( false );  
        // The buttons sit in row 2 at the top right, are not stretched and have a 10-pixel inset
        // on every side.
        constraint = new GridBagConstraints() ;
        constraint.gridx       = 0 ;
        constraint.gridy       = 2 ;
        constraint.anchor      = GridBagConstraints.NORTHEAST ;
        constraint.fill        = GridBagConstraints.NONE ;
        constraint.insets      = new Insets( 10, 10, 10, 10) ;
        constraint.weightx     = 0.0 ;
        panelRight.add( panelButton, constraint );
        
        // The time assistant is built now but added to panelRight only when the time state is
        // entered.
        createPanelTimeAssist( guiQuery.getPwhModelId()  ) ;
        
        // Built from the placeholders in the initial text; this must come after the button panel
        // exists, because it sets focus on buttonReset.
        createPanelVariablesAssist( textPane.getVariables() ) ;  
        
        // The state is set directly, without refresh, so only the text pane and buttons are
        // showing at first.
        panelState = STATE_QUERY_DEFINITION ;
        
        // Undo Functionality for textPane
        undoManager = new PWHUndoEditManager(mainWindow);
        // Undo tracking is attached to the text pane created during init.
        undoManager.registerComponent(textPane);        
    }

    
    /**
     * 
     */
    public void makeTableSettingsPermanent()
    {
        // Both assistants must have been created, which init does.
        panelTimeAssist.makeTableSettingsPermanent() ;
        panelVariablesAssist.makeTableSettingsPermanent() ;
    }
    

    /*
     * refresh
     * 
     * @param newState int
     *          
     */ 
    public void refresh( int newState ) 
    {        
        Vector newVector  = null ;

        // the updated information on the window should be captured
        // here ... it must be transferred into the query expression 
        try {
        	// The text pane is synced before the state check, so selecting the current node again
        	// still pushes edits into the expression.
        	textPane.refresh();
        } catch ( Exception e ) {
        	owner.handleExceptionPublic( new QRE_Exception( e, "Refreshing text pane.", "Unable to proceed." ));
        }
        
        // If the state has not changed, the work ends here, after the sync.
        if ( panelState == newState ) return ;   // nothing to do...

        // First removes the outgoing assistant from row 1; the query-definition state has no
        // assistant to remove.
        switch( panelState ) {
        
        case STATE_QUERY_DEFINITION:
            break ;
            
        case STATE_TIME_ASSIST:
            panelRight.remove( panelTimeAssist ) ;
            // the Accept button should not be visible
            panelButton.buttonApply.setVisible( false );  
            break ;    
            
        case STATE_VARIABLES_ASSIST:
            panelRight.remove( panelVariablesAssist ) ;
            break ;
            
        default:
        }
        
        switch( newState ) {
        
        case STATE_QUERY_DEFINITION:
            break ;
            
        // Apply is shown only while the time assistant is showing; the time-assist case above
        // hides it again when leaving.
        case STATE_TIME_ASSIST:
            panelRight.add( panelTimeAssist, panelTimeAssistConstraint) ;
            // show the "apply" button only for the time Assist panel
            panelButton.buttonApply.setVisible( true );
            break ;
            
        case STATE_VARIABLES_ASSIST:
            // The current assistant merges its variables with the placeholders now in the text,
            // and a new assistant is built from the result. This keeps values entered earlier for
            // variables that are still present.
            newVector = panelVariablesAssist.getVariablesUpdated( textPane.getVariables() );
            createPanelVariablesAssist( newVector ) ;
            panelRight.add( panelVariablesAssist, panelVariablesAssistConstraint) ;
            break ;
            
        default:
        }
           
        // The state is recorded before the layout is refreshed; validate and repaint are needed
        // because children were removed and added while the panel was visible.
        panelState = newState ;
        validate() ; ;
        repaint() ; ;
    }

	/**
	 * @param newTimeAssist
	 */
	public void setTimeAssist(PanelTimeAssist newTimeAssist) {
		// Only the field is replaced: the new panel is not added to panelRight and is given no
		// dispatcher here.
		this.panelTimeAssist = newTimeAssist;         
	}
    
}
