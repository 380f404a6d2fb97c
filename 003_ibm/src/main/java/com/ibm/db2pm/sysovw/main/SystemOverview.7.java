package com.ibm.db2pm.sysovw.main;
import com.ibm.db2pm.exception.config.ExceptionProcessingActivation;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.services.misc.ClientProperties;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.tree.TreePath;

/**
 * Main frame of the system overview. Menu, tool link button and toolbar events are dispatched by
 * their action command strings, mostly compared ignoring case. mFunction2call holds the function
 * code of the last selection-based open command and is reset to 0 on each selection-based action.
 */
public class SystemOverview extends PMFrame implements CONST_SYSOVW 
{  
  // -----------------------------------------------------------------------
  // member-variables
  // -----------------------------------------------------------------------

  protected long mFunction2call = 0;
  
  /**
   * The handlers below show numbered messages through this box without checking it, so it must be
   * assigned before any event arrives.
   */
  protected MessageBox m_msgBox = null;
  
  
   // position of divider between top pane and status box
  private int m_sysovwOldDividerLocation = Integer.MAX_VALUE;

  // status table of the subsystems
  protected JTable m_subsysStatusTable = null;

  // general subsystem information passed to the exception processing activation
  private HashMap<String, Object> m_subsysGenInfo = new HashMap<String, Object>();
    
  // -----------------------------------------------------------------------
  // protected methods
  // -----------------------------------------------------------------------
  
  /**
   * handle the MenuActionPerformed-Event
   */
  protected void doMenuActionCde(ActionEvent e)
  {
    String actionCde = e.getActionCommand();
    
    Object actionSrc = (Object) e.getSource();
    
    // Menu items always go to the selection-based handler, even for commands such as db2pm.add
    // that the chain below also handles.
    if (actionSrc instanceof JMenuItem)
    { 
      doSelectedActionCde(e);
    }
    // tool link buttons, except the ones handled directly below
    else if(actionSrc instanceof ToolLinkButton
	        && !actionCde.equals("tools.performanceWHExpert") 
	        && !actionCde.equals("exception.processing")
	        && !actionCde.equals("tools.bufferPoolAnalyzer") 
	        && !actionCde.equals("help.general"))
    {
      // Tool link buttons are routed by selection, except for the four commands listed, which are
      // compared exactly here. Those four reach the chain below only if the source is also a
      // JButton; otherwise they are ignored.
      doSelectedActionCde(e);
    }
    else if((actionSrc instanceof XMLMenuBar)
        || ((actionSrc instanceof JButton) 
            && (actionCde.equals("tools.performanceWHExpert")
            || actionCde.equals("exception.processing")
            || actionCde.equals("tools.bufferPoolAnalyzer")
            || actionCde.equals("help.general")))){
    
        // Only menu-bar events and the four button commands get here. An event from any other
        // source matches none of the three branches and is ignored.
        if (actionCde.equalsIgnoreCase("db2pm.add"))
        {
          // add a zOS or Database/2-Subsystem
          openAddSubsystemDialog() ;
        } // end if DB2PM_ADD
        else
        {
          if (actionCde.equalsIgnoreCase("db2pm.import"))
          {
            // import
            openImportDialog() ;
          } // end if DB2PM_IMPORT
          else
          {
            if (actionCde.equalsIgnoreCase("db2pm.export"))
            {
              // export
              openExportDialog() ;
            } // end if DB2PM_EXPORT
            else
            {
              if (actionCde.equalsIgnoreCase("db2pm.print"))
              {
                // print
                openPrintDialog() ;
              } // end if DB2PM_PRINT
              else
              {
  			      // config
                if (actionCde.equalsIgnoreCase("db2pm.config"))
                {
                  // config
                  openConfigDialog() ;
                } // end if DB2PM_CONFIG
    		    else
    		    {
    		      // launch
    		      if (actionCde.equalsIgnoreCase("db2pm.launch"))
    		      {
    		        openMultiLaunchDialog() ;
    		      } // end if DB2PM_LAUNCH
    		      else
    		      {
		            if (actionCde.equalsIgnoreCase("db2pm.exit"))
		            {
		              // exit
		              exitApplication() ;
		            } // end if DB2PM_EXIT
		            else
		            {
		              // hide status
	                  if (actionCde.equalsIgnoreCase("view.hidestatus"))
		              {
		                // Toggles the bottom status box of the split pane. Nothing happens when
		                // the pane has no bottom component.
		                JSplitPane sp = this.getSysOvwPanel();
		                Component c = this.getSysOvwPanel().getBottomComponent();
                    
		                if(c != null)
		                {
		                  if( c.isVisible() )
                      {
		    		  // Save the divider position before hiding, so showing the box again can put
		    		  // the divider back there.
		    		  m_sysovwOldDividerLocation = sp.getDividerLocation();
		    		  c.setVisible(false);
		                  }
                      else
                      {
		                    c.setVisible(true);
		                    // Restore the saved position only if it still lies inside the pane;
		                    // otherwise use two thirds of the height. The field starts at
		                    // Integer.MAX_VALUE, so showing the box before any save uses the
		                    // default: a 600-pixel pane puts the divider at 400.
		                    if(sp.getHeight() > m_sysovwOldDividerLocation)
		                      sp.setDividerLocation(m_sysovwOldDividerLocation);
		                    else
		                      sp.setDividerLocation(2*sp.getHeight()/3);
		                  }
		                }
		              } // end if VIEW_HIDESTATUS
		              else
		              {
		                if (actionCde.equalsIgnoreCase("view.refresh"))
		                {
		                  // refresh
		                  this.refreshStatus();
		                } // end if VIEW_REFRESH
		                else
		                {
		                  if (actionCde.equalsIgnoreCase("tools.performanceWHAnalysis"))
		                  {
		                    // Warehouse codes: analysis 1, expert 0, report 2, trace 3. The
		                    // selection-based open.performanceWH* branches use the same codes when
		                    // no subsystem is bound.
		                    openPerformanceWarehouse(null, (short) 1) ;
		                  } // end if TOOLS_PERFORMANCEWHANALYSIS
		                  else
		                  {
		                    if (actionCde.equalsIgnoreCase("tools.performanceWHExpert"))
		                    {
		                      openPerformanceWarehouse(null, (short) 0) ;
		                    }
		                    else
		                    {
		                      if (actionCde.equalsIgnoreCase("tools.performanceWHReport"))
		                      {
		                        openPerformanceWarehouse(null, (short) 2) ;
		                      } 
		                      else
		                      {
		                        if (actionCde.equalsIgnoreCase("tools.performanceWHTrace"))
		                        {
		                          openPerformanceWarehouse(null, (short) 3) ;
		                        } 
		                        else
		                        {
		                          if (actionCde.equalsIgnoreCase("tools.bufferPoolAnalyzer"))
		                          {
		                            openBufferPoolAnalyser(null);    
		                          }  
		                          else
		                          {
				  		            if (actionCde.equalsIgnoreCase("trace.configuration"))
				  		            {
				  		              // Trace Configuration
				  		              this.openTraceConfig();
				  		            } // end if TRACE_CONFIGURATION
				  		            else
				  		            {
				  		              if (actionCde.equalsIgnoreCase("trace.activation"))
				  		              {
				  		                // Unlike the selection-based handler, this does not walk
				  		                // up from a component node. A subsystem is passed only
				  		                // when the selected node itself has the action command
				  		                // subsystem and is logged on; otherwise null is passed.
				  		                TreePath selPath = this.getSubsysTree().getSelectionPath() ;
				  		                Sysovw_TreeElement elem = (Sysovw_TreeElement) selPath.getLastPathComponent() ;
				  		                Subsystem aSubsystem = null ;
				  		                if (((Sysovw_TreeElement) elem).getActionCommand().equalsIgnoreCase("subsystem"))
				  		                { // if subsys-component
				  		                  aSubsystem = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(((Sysovw_TreeElement) elem).getElement().getAttribute("name")) ;
				  		                } // if subsys-component
				  		                this.openTraceActivation(aSubsystem) ;
				  		              } 
				  		              // Exception Processing Activation
				  		              else if( actionCde.equalsIgnoreCase("exception.activationZOS")
				    		                   || actionCde.equalsIgnoreCase("exception.activationUWO") )
				  		              {    		                  
				 		                // Modal, so setVisible below blocks until the dialog is
				 		                // closed.
				 		                ExceptionProcessingActivation epa = new ExceptionProcessingActivation(this);
				 		                epa.setModal(true);
				 		                // get subsystems
				 		                Vector<Subsystem> subVector = new Vector<Subsystem>();
				                     
				 		                // Snapshot of the logged-on subsystems at the moment the
				 		                // dialog opens; later logons do not appear in this Vector.
				 		                Enumeration<Subsystem> enumeration = Subsystem.getLoggedOnSubsystemList().elements(); 
				 		                while( enumeration.hasMoreElements() )
				 		                  subVector.add( enumeration.nextElement() );
				                      
				 		                try 
				 		                {
				 		                	// 1 selects the ZOS variant and 2 the UWO variant,
				 		                	// following the command names. The same
				 		                	// m_subsysGenInfo map is passed on every activation.
				 		                	if( actionCde.equalsIgnoreCase("exception.activationZOS"))
				 		                		epa.setupDialog(1, getExceptCtrl(), subVector, this.m_subsysGenInfo);
				 		                	else if( actionCde.equalsIgnoreCase("exception.activationUWO"))
				 		                		epa.setupDialog(2, getExceptCtrl(), subVector, this.m_subsysGenInfo);
				                          
				 		                	epa.setVisible(true);
				 		                }
				 		                catch (IllegalArgumentException iae)
				 		                {
				 		                	// If setupDialog rejects its arguments, the dialog is
				 		                	// never shown and message 4009 appears instead.
				 		                	m_msgBox.showMessageBox(4009, 1);
				 		                }
				  		              }
  				  		              else if (actionCde.equalsIgnoreCase("exception.processing"))
  				  		              {
  				  		            	this.openExceptionProcessing();  		            	  		            	
  				  		              }
  				  		              else if (actionCde.equalsIgnoreCase("exception.threshold"))
  				  		              {
  				  		            	this.openThresholdProperties();
  				  		              } // end if EXCEPTION_THRESHOLD
				  		              // help
				  		              else if (actionCde.equalsIgnoreCase("help.index")
				  		                || actionCde.equalsIgnoreCase("help.using")
				  		                || actionCde.equalsIgnoreCase("help.information")
				  		                || actionCde.equalsIgnoreCase("help.general"))
				  		              {
				  		                // Any exception from opening help goes to handleException,
				  		                // so it does not propagate out of the event handler.
				  		                try
				  		                {
				  		                  if(actionCde.equalsIgnoreCase("help.index"))
				  		                  {
				  		                    getHelpIndex();
				  		                  }
				  		                  else if(actionCde.equalsIgnoreCase("help.using"))
				  		                  {
				  		                    getUsingHelp();
				  		                  }
				  		                  else if(actionCde.equalsIgnoreCase("help.information"))
				  		                  {
				  		                    getProductInformation();
				  		                  }
				  		                  else if(actionCde.equalsIgnoreCase("help.general"))
				  		                  {
				  		                    this.getPanelHelp();
				  		                  }
				  		                }  // end of try block
				  		                catch(Exception exc)
				  		                {
				  		                  this.handleException(exc) ;
				  		                }
				  		              } // end if help
				  		              else
				  		              {
    		                            // Commands not matched above, from the menu bar or the
    		                            // four buttons, fall back to the selection-based handler.
    		                            // That handler does nothing when the tree has no
    		                            // selection.
    		                            if (actionCde.equalsIgnoreCase("help.diagnostic")){
    		                                openDiagnostic();
    		                            }
    		                            else{
    		                                doSelectedActionCde(e);
    		                            }
				  		              } // end if HELP_DIAGNOSTIC
				  		            } // end if TRACE_CONFIGURATION    	  		            				  		              
		                          }// End if TOOLS_BUFFERPOOLANALYZER
		                        } // end if TOOLS_PERFORMANCEWHTRACE
		                      } // end if TOOLS_PERFORMANCEWHREPORT
		                    } // end if TOOLS_PERFORMANCEWHEXPERT
		                  } // end if TOOLS_PERFORMANCEWHANALYSIS
		                } // end if VIEW_REFRESH
		              } // end if VIEW_HIDESTATUS
		            } // end if (DB2PM_EXIT)
    		      } // end if DB2PM_LAUNCH
    		    } // end if DB2PM_CONFIG
              } // end if DB2PM_PRINT
            } // end if DB2PM_EXPORT
     	  } // end if DB2PM_IMPORT
      } // end if DB2PM_ADD
    } // end ifelse MenubarActionPerformed

  } // end  doMenuActionCde

  /**
   * handle the Event if subsystem/component selected
   */
  private void doSelectedActionCde(ActionEvent e){
	  // Runs commands that act on the tree selection. With no selection, or no ancestor carrying
	  // an element, it returns without effect, and an unknown command is ignored after the node
	  // has been resolved.
	  String actionCde = e.getActionCommand();
	    
	  // get the select subsystem or component
	    
	  TreePath selPath = this.getSubsysTree().getSelectionPath() ;
	  // check, if something was selected
	  if (selPath == null)
		return ; // if no component was selected	    
	  Sysovw_TreeElement elem = (Sysovw_TreeElement) selPath.getLastPathComponent() ;
	  Subsystem aSubsystem = null ;
	  // Captured before any action runs, so delete receives the row that was selected when the
	  // command arrived. JTable reports -1 when no row is selected.
	  int selectedRow = m_subsysStatusTable.getSelectedRow();
	  // reset Function-Parameter
	  mFunction2call = 0 ;
	  // Walk up from a component node to the nearest ancestor that carries an element; a subsystem
	  // node stops the loop at once. If no ancestor has one, elem ends up null and the action is
	  // dropped below.
	  while (elem != null && elem.getElement() == null)
	  { // walk up to the parent node when a component was selected
	    elem = (Sysovw_TreeElement) elem.getParent() ;
	  } // end while elem
    
	  if (elem == null)
	  { // check the valididy
	    return ;
	  } // end if elem == null
	  else
	  { // check, if Subsystem-Actions
	    if (((Sysovw_TreeElement) elem).getActionCommand().equalsIgnoreCase("subsystem"))
	    { // if subsys-component
	      // Looked up only in the logged-on list. aSubsystem stays null for a subsystem that is
	      // configured but not logged on, and for every folder, shortcut or group node. Branches
	      // below read null as "no logged-on subsystem".
	      aSubsystem = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(((Sysovw_TreeElement) elem).getElement().getAttribute("name")) ;
	    } // if subsys-component
	  } // end ifelse
    
	  // handle add-Action
	  if (actionCde.equalsIgnoreCase("db2pm.add"))
	  { // handle add-Action
	    this.openAddSubsystemDialog() ;
	  } // end if DB2PM_ADD    
	  else
	  { // handle export-Action
	    if (actionCde.equalsIgnoreCase("db2pm.export"))
	    { // handle export-Action
	      this.openExportDialog() ;
	    } // end if DB2PM_EXPORT
	    else
	    { // handle import-Action
	      if (actionCde.equalsIgnoreCase("db2pm.import"))
	      { // handle import-Action
	        this.openImportDialog() ;
	      } // end if DB2PM_IMPORT
	      else
	      { // handle logonto-Action
	        if (actionCde.equalsIgnoreCase("db2pm.logonto"))
	        { // handle logonto-Action
	          openMultiLogonDialog() ;
	        } // end if DB2PM_LOGONTO
	        else
	        {
	          // handle logonsubsys-Action
	          if (actionCde.equalsIgnoreCase("selected.logonsubsys"))
	          { // handle logonsubsys-Action for online mode
	            // The two logon commands differ only in the data mode: ONLINE or HISTORY_ONLY.
	            this.openLogonDialog(elem.getElement(), DataMode.ONLINE) ;
	          } // end if SELECTED_LOGONSUBSYS
	          else if (actionCde.equalsIgnoreCase("selected.logonsubsys.histonly"))
	          { // handle logonsubsys-Action for history only mode
		            this.openLogonDialog(elem.getElement(), DataMode.HISTORY_ONLY) ;
		      } // end if SELECTED_LOGONSUBSYS_HISTONLY
	          else
	          {
	            // handle logoff-Subsystem Action
	            if (actionCde.equalsIgnoreCase("selected.logoffsubsys"))
	            { // handle logoffsubsys-Action    
		          // Logoff and disconnect both start a WorkerThread with code 2 on the same
		          // element, so the two commands behave the same here. The thread gets the tree
		          // element, not aSubsystem.
		          WorkerThread myWorkerThread = new WorkerThread( 2 );
		          myWorkerThread.setSysOvw_TreeElement( elem );
		          myWorkerThread.start();
	            } // end if SELECTED_LOGOFFSUBSYS
	            else if (actionCde.equalsIgnoreCase("selected.disconnect"))
	            { // handle disconnect-Subsystem Action    
		          WorkerThread myWorkerThread = new WorkerThread( 2 );
		          myWorkerThread.setSysOvw_TreeElement( elem );
		          myWorkerThread.start();
	            } // end if SELECTED_DISCONNECT
	            else
	            {
	              
	              if (actionCde.equalsIgnoreCase("selected.properties"))
	              {
	                // Properties are refused only for a logged-on subsystem whose type is not uwo.
	                // A logged-off subsystem or any uwo entry opens the dialog.
	                if(!elem.getElement().getAttribute("type").equalsIgnoreCase("uwo")
	                   && aSubsystem != null)  
	                {
	                  // this action is only available when not logged on or when using UWO
	                  m_msgBox.showMessageBox(1, 1, NLS_SYSOVW.PROPLOGON_MSG);  
	                }
			        else
	                  this.openPropertiesDialog( elem, null ); 
	              }
                else if (actionCde.equalsIgnoreCase("selected.infoWindow"))
                {
                  int x = 0;
                  int y = 0;
                
                  // Place the info window relative to the frame centre. A frame at x = 100 with
                  // width 800 gives x = 100 + 400 - 50 = 450; a frame at y = 50 with height 600
                  // gives y = 50 + 300 - 100 = 250.
                  x = this.getBounds().x + this.getWidth()/2 - 50;
                  y = this.getBounds().y + this.getHeight()/2 - 100;
                
                  this.showInfoWindow(elem.getElement(), x, y);
                }  // end if SELECTED_INFOWINDOW
                else if (actionCde.equalsIgnoreCase("selected.delete"))
	            { // check if demo mode
                  // Demo mode refuses deletion before any lookup. The wait pointer is reset here
                  // because the method returns early.
                  if(ClientProperties.isDemoMode())
                  {
                    TraceRouter.println(4096, 2, "Can't open it in demo mode (Delete)");
                    m_msgBox.showMessageBox(3504, 1);
                    setWaitMousePointer(false);
                	  return ;  
                  }

	              String deleteMsg = null;
					
	              // check if Subsystem-Actions but is not a logged-on ZOS subsystem, load subsystem
	              if (((Sysovw_TreeElement) elem).getActionCommand().equalsIgnoreCase("subsystem")
					  && aSubsystem == null)
				  { // if subsys-component
					// For delete, a subsystem node that is not logged on is looked up again in the
					// full subsystem list. This hands the configured object, not null, to
					// deleteSubsystem and the uwo dialog.
					aSubsystem = (Subsystem)Subsystem.getSubsystemList().get(((Sysovw_TreeElement) elem).
					  													     getElement().getAttribute("name")) ;					 
				  }
    		           	              
				  // The message is chosen in priority order: folder tag, then shortcut tag, then
				  // subsystem nodes; anything else gets the group message.
				  if(elem.getElement().getTagName().equalsIgnoreCase("folder"))
				    deleteMsg = NLS_SYSOVW.DELETE_FOLDER_MSG;
				  else if(elem.getElement().getTagName().equalsIgnoreCase("shortcut"))
				    deleteMsg = NLS_SYSOVW.DELETE_SHORTCUT_MSG;
				  else if(((Sysovw_TreeElement) elem).getActionCommand().equalsIgnoreCase("subsystem"))
                      deleteMsg = NLS_SYSOVW.DELETE_DB2SYSTEM_MSG;
				  else 
                      deleteMsg = NLS_SYSOVW.DELETE_ZOSGROUP_MSG;
				  
				  TraceRouter.println(4096, 
						    		  4, 
						    		  String.valueOf(elem.getNodeName()).concat(" will be removed."));
				
				  // check if it's a UWO-subsystem and the element isn't a shortcut
				  if( elem.getTypeSystem().equalsIgnoreCase("uwo")
					  && !elem.getElement().getTagName().equalsIgnoreCase("shortcut") )
				  {
				  	  // no dialog if another instance-bound subsystem has the same name
				  	  boolean openDlg = true;
		        
				  	  // Integer.MIN_VALUE marks a subsystem with no instance ID. The same-name
				  	  // scan below runs only when the subsystem being deleted has an instance ID.
				  	  if( aSubsystem!=null && aSubsystem.getInstanceID() != Integer.MIN_VALUE )
				  	  {
				  		  Enumeration<Subsystem> sysEnum = Subsystem.getSubsystemList().elements();
		              
				  		  while( sysEnum.hasMoreElements() )
				  		  {
				  			  Subsystem cmpSys = (Subsystem)sysEnum.nextElement();
		                  
				  			  // A match needs a different object (compared by identity, not
				  			  // equals), an instance ID of its own, and the same name ignoring
				  			  // case. The first match is enough to skip the delete dialog.
				  			  if( cmpSys.getInstanceID() != Integer.MIN_VALUE
				  				  && aSubsystem != cmpSys
				  				  && aSubsystem.getName().equalsIgnoreCase(cmpSys.getName())
				  				) 
				  			  {
								  openDlg = false;
				  				  break;
				  			  }
				  		  }
				  	  }
				  	  
				  	  // With no same-named instance-bound sibling, the delete goes through
				  	  // openDeleteUwoDialog. Otherwise deleteSubsystem runs directly with the same
				  	  // arguments.
				  	  if( openDlg==true )
					    this.openDeleteUwoDialog(deleteMsg, aSubsystem, selPath, selectedRow, elem );    
				  	  else
	                    deleteSubsystem(deleteMsg, aSubsystem, selPath, selectedRow, elem);
                  }
	              else
	              {
	                deleteSubsystem(deleteMsg, aSubsystem, selPath, selectedRow, elem);

	              }
	              
	              // add getting started panel if no
	              // subsystems are left.
	              if(Subsystem.getSubsystemList().size() == 0
	                      && getGettingStartedPanel().getParent() == null) {
	                  getContentPane().remove(getSysOvwPanel());
	                  getContentPane().add(getGettingStartedPanel());
	              }
	            } // end if SELECTED_DELETE
	            else
	            {
	              // handle rename-Action
	              if (actionCde.equalsIgnoreCase("selected.rename"))
	              { // handle rename-Action
	                // Folder tool code 2 renames; code 1 below creates a folder. Both act on the
	                // resolved element.
	                this.openFolderTools(2, elem) ;
	              } // end if SELECTED_RENAME
	              else
	              {
	                // handle createFolder-Action
	                if (actionCde.equalsIgnoreCase("db2pm.createfolder"))
	                { // handle createFolder-Action
	                  this.openFolderTools(1, elem) ;
	                } // end if createFolder 
	                else
	                {
	                  if (actionCde.equalsIgnoreCase("selected.copy"))
	                  { // handle copy-Action
	                    copySelectedItem(elem) ;
	                  } // end if SELECTED_COPY
	                  else
	                  { // handle cut-Action
	                    if (actionCde.equalsIgnoreCase("selected.cut"))
	                    { // handle cut-Action
	                      // Cut also receives the selection path, unlike copy and paste.
	                      cutSelectedItem(elem, selPath) ;
	                    } // end if SELECTED_CUT
	                    else
	                    {
	                      // handle paste-Action
	                      if (actionCde.equalsIgnoreCase("selected.paste"))
	                      {
	                        pasteSelectedItem(elem);
	                      } // end if SELECTED_PASTE
  		      	          else
	                      {
	                        // handle open-db2Command - Action
	                        if (actionCde.equalsIgnoreCase("open.db2Command"))
	                        { // handle open-db2Command - Action
	                          // Function codes are distinct powers of two: 1, 2, 4, 8, 16, 32, 64,
	                          // 128, 256, 512, 2048, 4096, 2^16 to 2^23, 2^25 to 2^27 and 2^29 to
	                          // 2^31. Each branch stores its code in mFunction2call before
	                          // openComponents receives it.
	                          mFunction2call = 1L ;
	                          this.openComponents(aSubsystem, elem, mFunction2call, null) ;
	                        } // end if OPEN_DB2COMMAND
	                        else
	                        {
	                        	if (actionCde.equalsIgnoreCase("trace.activation"))
	                        	{          	
	                        		mFunction2call = 128L ;
	                        		this.openComponents(aSubsystem, elem, mFunction2call, null) ;
	                        	} // end if TRACE_ACTIVATION
	                        	else
	                        	{
	                        		if(actionCde.equalsIgnoreCase("trace.configuration"))
	                        		{
	                        			openTraceConfig();
	                        		} // end if TRACE_CONFIGURATION
	                        		else
	                        		{
	                        			// handle threadsummary-Action
	                        			if (actionCde.equalsIgnoreCase("open.threadSummary"))
	                        			{ // handle threadsummary-Action
	                        				mFunction2call = 2L ;
	                        				this.openComponents(aSubsystem, elem, mFunction2call, null) ;
	                        			} // end if OPEN_THREADSUMMARY
	                        			else
	                        			{
	                        				// handle filter-threadsummary-Action
	                        				if (actionCde.equalsIgnoreCase("open.filterThreadSummary"))
	                        				{ // handle filter-threadsummary-Action
	                        					mFunction2call = 2048L ;
	                        					this.openComponents(aSubsystem, elem, mFunction2call, null) ;
	                        				} // end if OPEN_FILTERTHREADSUMMARY
	                        				else
	                        				{
	                        					// handle open-Statistics-Action
	                        					if (actionCde.equalsIgnoreCase("open.statistics"))
	                        					{ // handle open-Statistics-Action
	                        						mFunction2call = 4L ;
	                        						this.openComponents(aSubsystem, elem, mFunction2call, null) ;
	                        					} // end if OPEN_STATISTICS
	                        					else
	                        					{
	                        						// handle open-SystemParameters-Action
	                        						if (actionCde.equalsIgnoreCase("open.systemParameters"))
	                        						{ // handle open-SystemParameters-Action
	                        							mFunction2call = 8L ;
	                        							this.openComponents(aSubsystem, elem, mFunction2call, null) ;
	                        						} // end if OPEN_SYSTEMPARAMETERS
	                        						else
	                        						{
		                        					// handle open-SystemParametersDatabase-Action
		                        					if (actionCde.equalsIgnoreCase("open.systemParametersDatabase"))
		                        					{ // handle open-SystemParametersDatabase-Action
		                        						mFunction2call = 33554432L ;
		                        						this.openComponents(aSubsystem, elem, mFunction2call, null) ;
		                        					} // end if OPEN_SYSTEMPARAMETERSDATABASE
		                        					else
		                        					{
		                        					// handle open-OSInfo-Info-Action
		                        					if (actionCde.equalsIgnoreCase("open.osinfo.info"))
		                        					{ // handle open-OSInfo-Info-Action
		                        						mFunction2call = 67108864L ;
		                        						this.openComponents(aSubsystem, elem, mFunction2call, null) ;
		                        					} // end if open-OSInfo-Info-Action
		                        					else
		                        					{
		                        					// handle open-OSInfo-Status-Action
		                        					if (actionCde.equalsIgnoreCase("open.osinfo.status"))
		                        					{ // handle open-OSInfo-Status-Action
		                        						mFunction2call = 134217728L ;
		                        						this.openComponents(aSubsystem, elem, mFunction2call, null) ;
		                        					} // end if open-OSInfo-Status-Action
 		                        					else
		                        					{
                        					   
					                                    // handle open-PE4CM-Action
					                                    if (actionCde.equalsIgnoreCase("open.pe4cm"))
					                                    { // handle open-PE4CM-Action
					                                    	mFunction2call = 536870912L ;
					                                    	this.openComponents(aSubsystem, elem, mFunction2call, null);
					                                    } // end if open-PE4CM-Action
					                                    else
					                                    { // handle open-WLM-Action
					                                        if (actionCde.equalsIgnoreCase("open.wlm"))
					                                        { // handle open-WLM-Action
                                               
					                                            mFunction2call = 1073741824L ;
					                                            this.openComponents(aSubsystem, elem, mFunction2call, null);
					                                        } // end if open-WLM-Action
					                                        else
					                                        { // handle open-E2E-Action
					                                            if (actionCde.equalsIgnoreCase("open.e2e"))
					                                            { // handle open-E2E-Action
                                                   
					                                                // 2147483648 is 2^31, one above Integer.MAX_VALUE.
					                                                // It needs the L suffix to compile and needs the
					                                                // long field to hold it.
					                                                mFunction2call = 2147483648L ;
					                                                this.openComponents(aSubsystem, elem, mFunction2call, null);
					                                            } // end if open-E2E-Action
					                                            else
					                                            {
					                                                // handle open-allLocking - Action
					                                                if (actionCde.equalsIgnoreCase("open.allLocking"))
					                                                { // handle open-allLocking - Action
					                                                    mFunction2call = 64L ;
					                                                    this.openComponents(aSubsystem, elem, mFunction2call, null) ;
					                                                } // end if OPEN_ALLLOCKING
					                                                else
					                                                {
					                                                    // handle open-resLocking - Action
					                                                    if (actionCde.equalsIgnoreCase("open.resLocking"))
					                                                    { // handle open-resLocking - Action
					                                                        mFunction2call = 32L ;
					                                                        this.openComponents(aSubsystem, elem, mFunction2call, null) ;
					                                                    } // end if OPEN_RESLOCKING
					                                                    else
					                                                    { // handle open-System Health - Action
					                                                        if (actionCde.equalsIgnoreCase("open.systemHealth"))
					                                                        { // handle open-System Health - Action
					                                                            mFunction2call = 16L ;
					                                                            this.openComponents(aSubsystem, elem, mFunction2call, null) ;
					                                                        } // end if OPEN_SYSTEMHEALTH
					                                                        else
					                                                        {
					                                                            // handle open-PerformanceWarehouse-Analysis - Action
					                                                            if (actionCde.equalsIgnoreCase("open.performanceWHAnalysis"))
					                                                            { // handle open-PerformanceWarehouse-Analysis - Action
					                                                                // Without a logged-on subsystem, the warehouse opens
					                                                                // unbound with code 1, the same code the Tools menu
					                                                                // uses for analysis. The expert, report and trace
					                                                                // branches below follow the same pattern with codes
					                                                                // 0, 2 and 3.
					                                                                if(aSubsystem != null)
					                                                                {
					                                                                    mFunction2call = 2097152L ;
					                                                                    this.openComponents(aSubsystem, elem, mFunction2call, null) ;
					                                                                }
					                                                                else
					                                                                    this.openPerformanceWarehouse(null,(short) 1);
					                                                            } // end if OPEN_PERFORMANCEWHANALYSIS
					                                                            else
					                                                            {
					                                                                // handle open-Performance Warehouse Expert - Action   or Expert Action
					                                                                if (actionCde.equalsIgnoreCase("open.performanceWHExpert"))
					                                                                { // handle open-Performance Warehouse Expert - Action   or Expert Action
					                                                                    if(aSubsystem != null)
					                                                                    {
					                                                                        mFunction2call = 1048576L ;
					                                                                        this.openComponents(aSubsystem, elem, mFunction2call, null) ;
					                                                                    }
					                                                                    else
					                                                                        this.openPerformanceWarehouse(null,(short) 0);
					                                                                } // end if OPEN_PERFORMANCEWHEXPERT
					                                                                else
					                                                                {
					                                                                    // handle open-Performance Warehouse Report - Action
					                                                                    if (actionCde.equalsIgnoreCase("open.performanceWHReport"))
					                                                                    { // handle open-Performance Warehouse Report - Action
					                                                                        if(aSubsystem != null)
					                                                                        {
					                                                                            mFunction2call = 4194304L  ;
					                                                                            this.openComponents(aSubsystem, elem, mFunction2call, null) ;
					                                                                        }
					                                                                        else
					                                                                            this.openPerformanceWarehouse(null,(short) 2);
					                                                                    } // end if OPEN_PERFORMANCEWHREPORT
					                                                                    else
					                                                                    {
					                                                                        // handle open-Performance Warehouse Trace - Action
					                                                                        if (actionCde.equalsIgnoreCase("open.performanceWHTrace"))
					                                                                        { // handle open-Performance Warehouse Trace - Action
					                                                                            if(aSubsystem != null)
					                                                                            {
					                                                                                mFunction2call = 8388608L ;
					                                                                                this.openComponents(aSubsystem, elem, mFunction2call, null) ;
					                                                                            }
					                                                                            else
					                                                                                this.openPerformanceWarehouse(null,(short) 3);
					                                                                        } // end if OPEN_PERFORMANCEWHTRACE
                                                                              else{
                                                                                //handle open-BufferPoolAnalyser - Action
                                                                                if (actionCde.equalsIgnoreCase("open.bufferPoolAnalyzer")){
                                                                                    mFunction2call = 65536L;
                                                                                    this.openComponents(aSubsystem, elem, mFunction2call, null); 
                                                                                }
                                                                                else{
					                                                                            // handle open-DCS-Summary - Action
					                                                                            if (actionCde.equalsIgnoreCase("open.dcsSummary"))
					                                                                            { // handle open-DCS-Summary - Action
					                                                                                mFunction2call = 131072L;
					                                                                                this.openComponents(aSubsystem, elem, mFunction2call, null) ;
					                                                                            } // end if OPEN_DCSSUMMARY
					                                                                            else
					                                                                            {
					                                                                                //handle open-Gate-Statistics - Action
					                                                                                if (actionCde.equalsIgnoreCase("open.GateStatistics"))
					                                                                                { // handle open-Gate-Statistics - Action
					                                                                                    mFunction2call =                                          262144L;
					                                                                                    this.openComponents(aSubsystem, elem, mFunction2call, null) ;
					                                                                                } // end if OPEN_GATESTATISTICS
					                                                                                else
					                                                                                {
					                                                                                        //handle open-PST-Profile - Action
					                                                                                        if (actionCde.equalsIgnoreCase("open.pstProfile"))
					                                                                                        { // handle open-PST-Profile - Action
					                                                                                            mFunction2call =                                          524288L;
					                                                                                            this.openComponents(aSubsystem, elem, mFunction2call, null) ;
					                                                                                        } // end if OPEN_PSTPROFILE
					                                                                                        else
					                                                                                        {
					                                                                                                //handle start-both-exceptions - Action
					                                                                                                if (actionCde.equalsIgnoreCase("start.both"))
					                                                                                                { // handle start-both-exceptions - Action
					                                                                                                    // Demo mode blocks starting exception processing.
					                                                                                                    // The message is shown and the wait pointer reset
					                                                                                                    // instead of calling openComponents; the other start
					                                                                                                    // and stop branches do the same.
					                                                                                                    if (ClientProperties.isDemoMode())
					                                                                                                    {
					                                                                                                      TraceRouter.println(4096, 2, "SystemOverview can't open it in demo mode (Start Both excep)");
					                                                                                                      m_msgBox.showMessageBox(3504, 1) ;  
					                                                                                                      setWaitMousePointer(false);
					                                                                                                    }
					                                                                                                    else
					                                                                                                    {
					                                                                                                      // start.both uses 4096, the same code the stop
					                                                                                                      // commands pass to WorkerThread.
					                                                                                                      mFunction2call =                                          4096L;
					                                                                                                      this.openComponents(aSubsystem, elem, mFunction2call, null) ;
					                                                                                                    }
					                                                                                                } // end if START_BOTHEXCEPTIONS
					                                                                                                else
					                                                                                                {
					                                                                                                        //handle start-event-exceptions - Action
					                                                                                                        if (actionCde.equalsIgnoreCase("start.event"))
					                                                                                                        { // handle start-event-exceptions - Action
					                                                                                                            if (ClientProperties.isDemoMode())
					                                                                                                            {
					                                                                                                              TraceRouter.println(4096, 2, "SystemOverview can't open it in demo mode (Start Event excep)");
					                                                                                                              m_msgBox.showMessageBox(3504, 1) ;  
					                                                                                                              setWaitMousePointer(false);
					                                                                                                            }
					                                                                                                            else
					                                                                                                            {
					                                                                                                              mFunction2call =                                          256L;
					                                                                                                              this.openComponents(aSubsystem, elem, mFunction2call, null) ;
					                                                                                                            }
					                                                                                                        } // end if START_EVENTEXCEPTIONS
					                                                                                                        else
					                                                                                                        {
					                                                                                                                //handle start-periodic-exceptions - Action
					                                                                                                                if (actionCde.equalsIgnoreCase("start.periodic"))
					                                                                                                { // handle start-periodic-exceptions - Action
					                                                                                                                    if (ClientProperties.isDemoMode())
					                                                                                                                    {
					                                                                                                                      TraceRouter.println(4096, 2, "SystemOverview can't open it in demo mode (Start Periodic excep)");
					                                                                                                                      m_msgBox.showMessageBox(3504, 1) ;  
					                                                                                                                      setWaitMousePointer(false);
					                                                                                                                    }
					                                                                                                                    else
					                                                                                                                    {
					                                                                                                                      mFunction2call =                                          512L;
					                                                                                                                      this.openComponents(aSubsystem, elem, mFunction2call, null) ;
					                                                                                                                    }
					                                                                                                                } // end if START_PERIODICEXCEPTIONS
					                                                                                                                else
					                                                                                                                {
					                                                                                                                        //handle stopboth-exceptions - Action
					                                                                                                                        if (actionCde.equalsIgnoreCase("stop.both"))
					                                                                                                                        { // handle stopboth-exceptions - Action
					                                                                                                                            if (ClientProperties.isDemoMode())
					                                                                                                                            {
					                                                                                                                              TraceRouter.println(4096, 2, "SystemOverview can't open it in demo mode (Stop Both excep)");
					                                                                                                                              m_msgBox.showMessageBox(3504, 1) ;  
					                                                                                                                              setWaitMousePointer(false);
					                                                                                                                            }
					                                                                                                                            else
					                                                                                                                            {
					                                                                                                                                try
					                                                                                                                                {
					                                                                                                                                    // Stopping goes through a WorkerThread with code
					                                                                                                                                    // 4096 instead of openComponents. For stop.both,
					                                                                                                                                    // both the event and the periodic flag are set.
					                                                                                                                                    WorkerThread myWorkerThread = new WorkerThread( 4096 );
					                                                                                                                                    // aSubsystem may be null here when the resolved node
					                                                                                                                                    // is not a logged-on subsystem; the thread receives
					                                                                                                                                    // it as is.
					                                                                                                                                    myWorkerThread.setSubsystem( aSubsystem );
					                                                                                                                                    myWorkerThread.setStateEvent( true );
					                                                                                                                                    myWorkerThread.setStatePeriodic( true );
					                                                                                                                                    myWorkerThread.start();
					                                                                                                                                }
					                                                                                                                                catch ( Exception m_exc )
					                                                                                                                                {
					                                                                                                                                    // Catches only exceptions thrown while creating or
					                                                                                                                                    // starting the thread. A failure inside the thread
					                                                                                                                                    // after start() does not reach this catch.
					                                                                                                                                    this.handleExceptionPublic(m_exc);
					                                                                                                                                }
					                                                                                                                            }
					                                                                                                                        } // end if STOP_BOTHEXCEPTIONS
					                                                                                                                        else
					                                                                                                                        {
					                                                                                                                                //handle stop-event-exceptions - Action
					                                                                                                                                if (actionCde.equalsIgnoreCase("stop.event"))
					                                                                                                                                { // handle stop-event-exceptions - Action
					                                                                                                                                    if (ClientProperties.isDemoMode())
					                                                                                                                                    {
					                                                                                                                                      TraceRouter.println(4096, 2, "SystemOverview can't open it in demo mode (Stop Event excep)");
					                                                                                                                                      m_msgBox.showMessageBox(3504, 1) ;  
					                                                                                                                                      setWaitMousePointer(false);
					                                                                                                                                    }
					                                                                                                                                    else
					                                                                                                                                    {
					                                                                                                                                        try
					                                                                                                                                        {
					                                                                                                                                            // Event flag only; periodic is false.
					                                                                                                                                            WorkerThread myWorkerThread = new WorkerThread( 4096 );
					                                                                                                                                            myWorkerThread.setSubsystem( aSubsystem );
					                                                                                                                                            myWorkerThread.setStateEvent( true );
					                                                                                                                                            myWorkerThread.setStatePeriodic( false );
					                                                                                                                                            myWorkerThread.start();
					                                                                                                                                        }
					                                                                                                                                        catch ( Exception m_exc )
					                                                                                                                                        {
					                                                                                                                                            this.handleExceptionPublic(m_exc);
					                                                                                                                                        }
					                                                                                                                                    }
					                                                                                                                                } // end if STOP_EVENTEXCEPTIONS
					                                                                                                                                else
					                                                                                                                                {
					                                                                                                                                        //handle stop-periodic-exceptions - Action
					                                                                                                                                        if (actionCde.equalsIgnoreCase("stop.periodic"))
					                                                                                                                                        { // handle stop-periodic-exceptions - Action
					                                                                                                                                            if(ClientProperties.isDemoMode())
					                                                                                                                                            {
					                                                                                                                                              TraceRouter.println(4096, 2, "SystemOverview can't open it in demo mode (Stop Periodic excep)");
					                                                                                                                                              m_msgBox.showMessageBox(3504, 1) ;  
					                                                                                                                                              setWaitMousePointer(false);
					                                                                                                                                            }
					                                                                                                                                            else
					                                                                                                                                            {
					                                                                                                                                                try
					  		                                                                                                                                    {
					                                                                                                                                                    // Periodic flag only. The setters run in the
					                                                                                                                                                    // opposite order from stop.event, which is harmless
					                                                                                                                                                    // because both are set before start().
					                                                                                                                                                    WorkerThread myWorkerThread = new WorkerThread( 4096 );
					                                                                                                                                                    myWorkerThread.setSubsystem( aSubsystem );
					                                                                                                                                                    myWorkerThread.setStatePeriodic( true );
					                                                                                                                                                    myWorkerThread.setStateEvent( false );
					                                                                                                                                                    myWorkerThread.start();
					                                                                                                                                                }
					                                                                                                                                                catch ( Exception m_exc )
					                                                                                                                                                {
					                                                                                                                                                    this.handleExceptionPublic(m_exc);
					                                                                                                                                                }
					    		                                                                                                                            }
					                                                                                                                                        } // end if STOP_PERIODICEXCEPTIONS
					                                                                                                                                }
					      		                                                                                                        }
					      		                                                                                                }
					                                                                                        }
					                                                                                }
					                                                                            }
					                                                                        }
					                                                                    } // end if OPEN_GATESTATISTICS
		                                                                            }
		                                                                        }
		                                                                    }
		                                                                }
		                                                            }
		                                                        } // end if OPEN_PERFORMANCEWHANALYSIS
		                                                    } // end if OPEN_SYSTEMHEALTH
		                                                } // end if OPEN_RESLOCKING
		                                            } // end if OPEN_ALLLOCKING
		                                        } // end if OPEN_E2E
		                                    } // end if OPEN_WLM
		                                } // end if OPEN_PE4CM
		                        					} // end if OPEN_OSINFO-Status-Action
		                        					} // end if OPEN_OSINFO-Info-Action
	                        					} // end if OPEN_SYSTEMPARAMETERSDATABASE
	                        					} // end if OPEN_SYSTEMPARAMETERS
	                        				} // end if OPEN_STATISTICS
	                        			} // end if OPEN_FILTERTHREADSUMMARY
	                        		} // end if OPEN_THREADSUMMARY 	                        	
	                        	} // end if TRACE_CONFIGURATION	                        			                        	
	                        } // end if TRACE_ACTIVATION
  	                      } // end if OPEN_DB2COMMAND
                        } // end if SELECTED_PASTE
  	                  } // end if SELECTED_CUT
  	                } // end if SELECTED_COPY
  	              } // end if createFolder
  	            } // end if SELECTED_RENAME
  	          } // end if SELECTED_DELETE
  	        } // end if SELECTED_DISCONNECT
          } // end if SELECTED_LOGONSUBSYS_HISTONLY
        } // end if DB2PM_LOGONTO
      } //end if DB2PM_IMPORT
	} // end if DB2PM_EXPORT
  }
   
  
  /**
   * handle the ToolBarActionPerformed-Event
   */
  protected void doToolBarActionCde(ActionEvent e)
  {

    // Toolbar commands act without consulting the tree selection. Commands not listed here are
    // ignored.
    String actionCde = e.getActionCommand();
    
    if (actionCde.equalsIgnoreCase("db2pm.add"))
    { // add a zOS or Database/2-Subsystem
      this.openAddSubsystemDialog() ;
    } // end if DB2PM_ADD
    else
    { // refresh
      if (actionCde.equalsIgnoreCase("view.refresh"))
      { // refresh
        this.refreshStatus() ;
      } // end if VIEW_REFRESH
      else
      {
		  if (actionCde.equalsIgnoreCase("trace.configuration"))
		  { // Trace Configuration
		    this.openTraceConfig() ;
		  } // end if TRACE_CONFIGURATION
		  else

      {
        // help
        if (actionCde.equalsIgnoreCase("help.general"))
          try
          {
            this.getPanelHelp();
          } // end of try block
          catch(Exception aExcp)
          {
            // Help failures from the toolbar go to handleExceptionPublic, while the menu path uses
            // handleException.
            this.handleExceptionPublic(aExcp) ;
          } // end of catch block
          else
          {
            // Reached only when the command is not help.general. The try/catch above is the whole
            // body of that if, so this else pairs with it and not with the trace.configuration
            // check.
            if (actionCde.equalsIgnoreCase("exception.processing"))
            {
              this.openExceptionProcessing();
            }
            else
            {
              if (actionCde.equalsIgnoreCase("exception.threshold"))
              {
                this.openThresholdProperties();
              }
              else
              {
                if (actionCde.equalsIgnoreCase("tools.bufferPoolAnalyzer"))
                {
                  this.openBufferPoolAnalyser(null);
                }  
                else{
                    if (actionCde.equalsIgnoreCase("tools.performanceWHExpert")){
                        // From the toolbar, the warehouse opens only as expert, always unbound
                        // (null) with code 0.
                        this.openPerformanceWarehouse(null,(short) 0);
                    }
                }
              }
            }
          }
        }
      }
    } // end if DB2PM_ADD

  
  } // end doToolBarActionCde
}// end class SystemOverview
