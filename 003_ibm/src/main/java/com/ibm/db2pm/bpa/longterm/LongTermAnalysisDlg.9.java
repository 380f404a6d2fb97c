package com.ibm.db2pm.bpa.longterm;

import com.ibm.db2pm.bpa.definitions.BpaIcons;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.utils.CheckNode;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Frame for Long Term Analysis.
 */
public class LongTermAnalysisDlg extends CommonPMFrame implements FrameKey, ActionListener, KeyListener, ListSelectionListener, ResultDispatcher {
	
	/**
	 * Sizes allPanels; currentPanelNo indexes into it, starting at page 0.
	 */
	private int totalPanelCount = 3;
	private int currentPanelNo = 0;
	
	/**
	 * hmForBpds holds entries copied from hmForBpds2, keyed by File, for the files currently
	 * selected.
	 */
	private HashMap hmForBpds = new HashMap();
	private HashMap hmForBpds2 = new HashMap();
	
	private String[] systemsInList = null;
	
	private Vector vectorForFiles = null;
	private Vector vectorForNewFiles = null;
	private Vector vectorForRemoveFiles = null;
	/**
	 * Null until the first file confirmation; it selects between the first load and incremental
	 * loads.
	 */
	private Vector vectorForPreviousSelections = null;
	
	private String subSystem = null;
	
	private JTree treeC = null;
	private JTree treeC_PV = null;
	private JTree treeC_PV_n = null;
	private JTree treeC_Ratio = null;
	private JTree treeO = null;
	private JTree treeO_PV = null;
	private JTree treeS = null;
	
	private JPanel paneForSeam = new JPanel();
	private JPanel outerPane = new JPanel();
	
	private JPanel [] allPanels;
		
	private boolean returnedWithError = false;
	private boolean parsingError = false;
	private boolean canceled = false;
	
	private JButton buttonNext		= null;
	
	private JButton                  buttonResetFrom = null;
	private JButton                  buttonResetTo   = null;
	
	private JLabel counterLabel = null;
	private JLabel objectLabel = null;
	private JLabel systemLabel = null;
	private JLabel fromLabel = null;
	private JLabel toLabel = null;
	private JLabel graphicLabel = null;
	private JTextField textFrom = null;
	private JTextField textTo = null;
	private JTextField textGraphic = null;
	private JScrollPane listScrollPaneO = null;
	private JScrollPane listScrollPaneC = null;
	DefaultListModel listForBPDFilesModel = null;
	private ProgressDialog progress = null;
	
	private FileHandler fhand = null;
	private DataConverter dcon = null;
	
	private MessageBox messageBox = null;
	private File errorFile = null;
	
	private HashMap hashmapAllFiles;
	
	/**
			 * ButtonOkHelp.
			 */
			
			protected class ActionShowHelp extends AbstractAction {
				
				private static final long serialVersionUID = -4005987444834649957L;
		
				public ActionShowHelp() {
					// The action name doubles as its key in the root pane's action map.
					super("buttonOkHelp");
				} //constructor ActionShowHelp
						
				public void actionPerformed(ActionEvent e) {
					onHelp();		
				} //actionPerformed
						
			} //class ActionShowHelp
			
	/**
			 * ButtonOkCancel.
			 */

			protected class ActionCancelDialog extends AbstractAction {
				private static final long serialVersionUID = 5582639271102673088L;
				
				public ActionCancelDialog() {
					super("buttonOkCancel");
				} //constructor ActionCancelDialog
						
				public void actionPerformed(ActionEvent e) {
					// Escape closes the frame the same way as the window close button.
					dispose();
				} //actionPerformed
						
			} //class ActionCancelDialog
	
	/**
	 * Builds page three: counter and object lists, a recommendation label, a from/to time frame
	 * with reset buttons, and a graphic field.
	 */
	private JPanel getInnerPaneThree() {
		JPanel innerPane = new JPanel();
		innerPane.setLayout(new BoxLayout(innerPane, BoxLayout.Y_AXIS));
		innerPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		// Label...
		JPanel labelPane = new JPanel();
		labelPane.setLayout(new BoxLayout(labelPane, BoxLayout.X_AXIS));
		labelPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
			JLabel label = getLabelInstructionTHREE();
			label.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		labelPane.add(Box.createRigidArea(new Dimension(5,0)));			
		labelPane.add(label);
	
		// ... Counter && Object ...			
		// upperPane (JlistsPane)
		JPanel upperPane = new JPanel();		
		upperPane.setLayout(new BoxLayout(upperPane, BoxLayout.X_AXIS));
		upperPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
			// counterPane	
			JPanel counterPane = new JPanel();		
			counterPane.setLayout(new BoxLayout(counterPane, BoxLayout.Y_AXIS));
			counterPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
			counterLabel = getCounterLabel();
				listScrollPaneC = getListScrollPaneCounters();
		counterPane.add(counterLabel);
		counterPane.add(listScrollPaneC);
		
			// Object
			// objectPane	
			JPanel objectPane = new JPanel();		
			objectPane.setLayout(new BoxLayout(objectPane, BoxLayout.Y_AXIS));
			objectPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
			
			objectLabel = getObjectLabel();
				listScrollPaneO = getListScrollPaneObjects();				
		objectPane.add(objectLabel);
		objectPane.add(listScrollPaneO);
		
		// ... Recommendation ...
		// bottomPane
		JPanel bottomPane = new JPanel();
		bottomPane.setLayout(new BoxLayout(bottomPane, BoxLayout.X_AXIS));
		bottomPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		
			// ... add recommendation ...
			// recommendationText
			JPanel recommendationPane = new JPanel();		
			recommendationPane.setLayout(new BoxLayout(recommendationPane, BoxLayout.X_AXIS));
			recommendationPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
				
				recommendationPane.add(Box.createRigidArea(new Dimension(10,0)));
				recommendationPane.add( new JLabel( NLS.NLSB1.getString( "BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_Recommendation" ) ) );
				recommendationPane.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString( "BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_LABEL_Recommendation" ));
				recommendationPane.add(Box.createRigidArea(new Dimension(10,0)));
				
			// ... + specify parameters ...
				
				// innerBottomPane
				JPanel innerBottomPane = new JPanel();
				innerBottomPane.setLayout(new BoxLayout(innerBottomPane, BoxLayout.Y_AXIS));
				innerBottomPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
					// timeFrame
					JPanel timeFramePane = new JPanel();
					timeFramePane.setLayout(new BoxLayout(timeFramePane, BoxLayout.Y_AXIS));
					timeFramePane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
					
			// from row
			JPanel fromPane = new JPanel();
			fromPane.setLayout(new BoxLayout(fromPane, BoxLayout.X_AXIS));
			fromPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
				fromLabel = getFromLabel();
				textFrom = getTextFieldFrom();
				buttonResetFrom = getButtonResetFrom();
			fromPane.add(fromLabel);
			fromPane.add(Box.createRigidArea(new Dimension(5, 0)));
			fromPane.add(textFrom);
			fromPane.add(Box.createRigidArea(new Dimension(5, 0)));
			fromPane.add(buttonResetFrom);
					
			// to row
			JPanel toPane = new JPanel();
			toPane.setLayout(new BoxLayout(toPane, BoxLayout.X_AXIS));
			toPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
				toLabel = getToLabel();
				textTo = getTextFieldTo();
				buttonResetTo = getButtonResetTo();
			toPane.add(toLabel);
			toPane.add(Box.createRigidArea(new Dimension(5, 0)));
			toPane.add(textTo);
			toPane.add(Box.createRigidArea(new Dimension(5, 0)));
			toPane.add(buttonResetTo);
			
			timeFramePane.add(fromPane);
			timeFramePane.add(Box.createRigidArea(new Dimension(0, 5)));
			timeFramePane.add(toPane);
		
				Border blackline = BorderFactory.createLineBorder(Color.black);
				TitledBorder titledBorder = BorderFactory.createTitledBorder(blackline, 
						NLS.NLSB1.getString( "BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_FRAME_Timeframe" ));
				timeFramePane.setBorder(titledBorder);
	
					// graphicPane						
					JPanel graphicPane = new JPanel();		
					graphicPane.setLayout(new BoxLayout(graphicPane, BoxLayout.X_AXIS));
					graphicPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
					graphicLabel = getGraphicLabel();
					textGraphic = getTextFieldGraphic();
				graphicPane.add(graphicLabel);
				graphicPane.add(Box.createRigidArea(new Dimension(5, 0)));
				graphicPane.add(textGraphic);
					
			innerBottomPane.add(timeFramePane);
			innerBottomPane.add(Box.createRigidArea(new Dimension(0, 15)));
			innerBottomPane.add(graphicPane);
									
		bottomPane.add(Box.createRigidArea(new Dimension(10, 0)));
		bottomPane.add(innerBottomPane);	
		// The wide trailing strut holds the time frame and graphic fields away from the right
		// edge.
		bottomPane.add(Box.createRigidArea(new Dimension(150,0)));
			
		upperPane.add(Box.createRigidArea(new Dimension(10,0)));
		upperPane.add(counterPane);
		upperPane.add(Box.createRigidArea(new Dimension(20,0)));
		upperPane.add(objectPane);
		upperPane.add(Box.createRigidArea(new Dimension(10,0)));
										
		innerPane.add(Box.createRigidArea(new Dimension(0,5)));
		innerPane.add(labelPane);
		
		innerPane.add(Box.createRigidArea(new Dimension(0,5)));
		innerPane.add(upperPane);		
		innerPane.add(Box.createRigidArea(new Dimension(0,10)));
		
		innerPane.add(recommendationPane);
		innerPane.add(Box.createRigidArea(new Dimension(0,10)));
		innerPane.add(bottomPane);
		
		innerPane.add(Box.createRigidArea(new Dimension(0,10)));
		innerPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		
		return innerPane;
		
	} //getInnerPaneThree
		
	/**
	 * Initialize the dialog.
	 */			
	private void initialize() {	
		//Name and Identifier	
		this.setName("Long-Term Analysis Dialogue");
		this.setUniqueIdentifier(this);
			
		//Close operation
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);	
		
		//Size	
		this.setSize(800,500);
				
		//Title
		this.setTitle( NLS.NLSB1.getString( "BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_TITLE" ) );	
			
		//Icon
		this.setIconImage(BpaIcons.getInstance().getIcon(16).getImage());
		
		messageBox = new MessageBox(this);
		
		//progress
		progress = new ProgressDialog(this);
			
		// paneForSeam frames outerPane with 5-pixel struts on the left and right.
		paneForSeam.setLayout( new BoxLayout( paneForSeam, BoxLayout.X_AXIS ) );	
				
		paneForSeam.add(Box.createRigidArea(new Dimension(5,0)));
		
		outerPane.setLayout(new BoxLayout(outerPane, BoxLayout.Y_AXIS));
		
		JLabel labelInstructionCommon = getLabelInstructionCommon();
		labelInstructionCommon.setAlignmentX(JLabel.LEFT_ALIGNMENT);
				
		outerPane.add(new Box.Filler(new Dimension(5,5),new Dimension(5,5),new Dimension(5,5)));
		outerPane.add(labelInstructionCommon);
		outerPane.add(Box.createRigidArea(new Dimension(0,10)));
		
		// Only the current page is added to outerPane. totalPanelCount must match the number of
		// pages filled here.
		allPanels = new JPanel[ totalPanelCount ];			
		allPanels[ 0 ] = getInnerPaneOne();		
		allPanels[ 1 ] = getInnerPaneTwo();
		allPanels[ 2 ] = getInnerPaneThree();		
		outerPane.add( allPanels[ currentPanelNo ] );		
			
		// Buttons
		JPanel outerButtonPane = new JPanel();
		outerButtonPane.setLayout( new BoxLayout( outerButtonPane , BoxLayout.X_AXIS ) );
		outerButtonPane.setAlignmentX( JPanel.LEFT_ALIGNMENT );
		
		outerButtonPane.add(Box.createRigidArea(new Dimension(300,0)));
		
		getButtonBack().setEnabled( false );
		outerButtonPane.add( getButtonBack() );				
		outerButtonPane.add(Box.createRigidArea(new Dimension(5,0)));		
		outerButtonPane.add( getButtonNext() );
		outerButtonPane.add(Box.createRigidArea(new Dimension(5,0)));				
		outerButtonPane.add( getButtonCancel() );
		outerButtonPane.add(Box.createRigidArea(new Dimension(5,0)));				
		outerButtonPane.add( getButtonHelp() );
		outerButtonPane.add(Box.createRigidArea(new Dimension(5,0)));
		
		outerPane.add(Box.createRigidArea(new Dimension(0,5)));
		outerPane.add(outerButtonPane);		
		outerPane.add(new Box.Filler(new Dimension(5,5),new Dimension(5,5),new Dimension(5,5)));		
		paneForSeam.add(outerPane);		
		paneForSeam.add(Box.createRigidArea(new Dimension(5,0)));
	
		//ContentPane
		this.setContentPane( paneForSeam );

		setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );

		//Centralize window
		Utility.centralizeWindow(this);

		//Register as key listener
		this.addKeyListener(this);
		
		//Enable or disable resizing
		this.setResizable(true);
		
		//Set visible
		this.setVisible(true);
		
		// buttonNext is disabled at the beginning		
		buttonNext.setEnabled( false );
		
		// treeO is null at beginning
		treeO = null;

		getButtonCreate().setEnabled( false );		
		
		//Register key shortcuts and actions
		this.rootPane.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( KeyEvent.VK_F1, 0 ), "buttonOkHelp" );

		this.rootPane.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), "buttonOkCancel" );

		this.rootPane.getActionMap().put( "buttonOkHelp", new ActionShowHelp() );
		this.rootPane.getActionMap().put( "buttonOkCancel", new ActionCancelDialog() );	
				
	} //initialize
	
	/**
	 * Returns the array itself, so changes by a caller are seen by all callers.
	 */
	public static String[] getAnalysisTextsForTree() {
		return LongTermAnalysisDlg.ANALYSIS_TEXTS_FOR_TREE;
	}  //getAnalysisTextsForTree

	/**
	 * Enables the remove buttons according to the selection and content of the bpd-file list.
	 */
	public void valueChanged( ListSelectionEvent lse ) {
		// Intermediate events from an ongoing drag are ignored; buttons update once the selection
		// settles.
		if (!lse.getValueIsAdjusting()) {
			getRemoveOneButton().setEnabled( getListForBPDFiles().getSelectedValues().length > 0);
			// Remove all depends only on list content, not on the selection.
			getRemoveAllButton().setEnabled( listForBPDFilesModel.getSize() > 0 );
		}			
	} //valueChanged
	
	/**
	 * Loads the selected files (only new ones on later calls) and switches to the subsystem page.
	 */
	private void onConfirmFileSelection() {

		// A failed parse blocks the switch to page two until the error is resolved.
		if ( parsingError ) {			
			informAboutParsingError();
			return;
		} //if
				
		resetVectorWithDesiredFiles();		
		fillVectorWithDesiredFiles();
		
			// vectorForPreviousSelections is set only on the first confirmation. Later calls
			// therefore take the incremental branch, which loads only newly added files and drops
			// removed ones.
			if (vectorForPreviousSelections == null) {
				treeO = null;
				vectorForPreviousSelections = new Vector(vectorForFiles);
				fhand = new FileHandler(vectorForFiles);
				dcon = new DataConverter(fhand);				
				
				progress.startTask();
							
				progress.getBar().setValue(0);
				progress.setVisible(true);
				
				Object hmKey = null;
				Object hmValue = null;
				
				// Copies the parsed entry for each selected file from hmForBpds2 into hmForBpds. A
				// file without an entry is removed, so hmForBpds ends up with keys only for files
				// that have data.
				for ( int n = 0; n < vectorForFiles.size(); n++ ) {					
					hmKey = vectorForFiles.get( n );
					hmValue = hmForBpds2.get( hmKey );
					if ( hmValue != null ) {
						hmForBpds.put( hmKey, hmValue );
					} else {
						hmForBpds.remove( hmKey );
					} //if
 				} //for
								
				// canceled and returnedWithError are read after the progress dialog is shown. Each
				// is reset before returning so the next confirmation starts clean.
				if (canceled)	{ 
					// On cancel the current selection is dropped and the page does not switch.
					vectorForFiles.clear();
					canceled = false; 					
					return; 
				}
				
				if (returnedWithError) {
					returnedWithError = false;
					return;
				}						
				
				if (!canceled) {
				}
			} else {
				
				vectorForNewFiles = recognizeNewFiles();
				vectorForRemoveFiles = recognizeRemoveFiles();

				if ( vectorForNewFiles.size() != 0 ) {			
					fhand = new FileHandler( vectorForNewFiles );
					dcon = new DataConverter(fhand);
					
					// Share of files already loaded, used as the bar's starting value, in whole
					// percent by integer division. For example, 10 selected files with 4 new gives
					// (10 - 4) * 100 / 10 = 60.
					int nD=(vectorForFiles.size() - vectorForNewFiles.size())*100/vectorForFiles.size();
					
					progress.startTask();			
				
					progress.getBar().setValue(nD);
					progress.setVisible(true);
				
					if (canceled) { 
						// A cancel on a later call discards everything in hmForBpds2 and returns
						// before hmForBpds is updated. vectorForPreviousSelections is also left
						// unchanged.
						hmForBpds2.clear();
						canceled = false; 
						return; 
					} //if
				} //if
				
				// Removals run before additions, so a file in both lists ends up present. New
				// files are stored with whatever hmForBpds2 holds for them, including null.
				for ( int n = 0; n < vectorForRemoveFiles.size(); n++ )	{
					hmForBpds.remove( vectorForRemoveFiles.get( n ) );
				} //for
				
				for ( int n = 0; n < vectorForNewFiles.size(); n++ ) {
					hmForBpds.put( vectorForNewFiles.get(n), hmForBpds2.get( vectorForNewFiles.get(n) ) );
				} //for
				
				if (returnedWithError) {
					returnedWithError = false;
					return;
				} //if
			}
			
			if ( vectorForRemoveFiles != null && vectorForNewFiles != null ) {				
				if (vectorForRemoveFiles.size() == 0 && vectorForNewFiles.size() == 0) {
				} //if
			} //if
			
			// Both vectors stay null until a second confirmation, so the first call keeps
			// subSystem. Every later call clears it.
			if ( vectorForRemoveFiles != null || vectorForNewFiles != null )	{
				subSystem = null;
			} //if

			JComboBox slist = new JComboBox();
	
			JPanel innerPane = allPanels[1];
			// Page two is walked by fixed child indices (3, then 1, then 1 and 3). Reordering
			// children in that page's layout breaks these casts or picks the wrong panel.
			JPanel bigPane = (JPanel)innerPane.getComponent(3);
			JPanel leftPane = (JPanel)bigPane.getComponent(1);			
			JPanel subSystemPane = (JPanel)leftPane.getComponent( 1 );
			JPanel controlPane = (JPanel)leftPane.getComponent( 3 );
								
			// Slot 1 holds the subsystem combo box. It is replaced only when that slot exists.
			if ( subSystemPane.getComponentCount() > 1 )	{

				subSystemPane.remove( subSystemPane.getComponent( 1 ) );

				if ( vectorForFiles.size() != 0 )	{
										
					slist = getSystemList();
	
					// If getSystemList returned null, add throws NullPointerException. The catch
					// below then fills slot 1 with a spacer, so the pane keeps its child count.
					try	{							
						subSystemPane.add( slist, 1 );
					}
					catch ( NullPointerException npe )	{

						subSystemPane.add( Box.createRigidArea( new Dimension( 10, 0 ) ) );

						if ( TraceRouter.isTraceActive(16384, 1) ) {							
							TraceRouter.println( 16384, 1, "Can't change from page 1 to page 2 because of the selected non-bpd files." );							
						} //if
					}
				}
				else	{
					// With no files selected, an empty combo box takes the slot and the cached
					// system names are discarded.
					subSystemPane.add( new JComboBox(), 1 );					
					systemsInList = null;
				}
			} //if

			// Slot 1 of the control pane is assumed to exist and is swapped for a fresh subsystem
			// list.
			controlPane.remove( controlPane.getComponent( 1 ) );

			controlPane.add( getListScrollPaneSubsystems(), 1 );
			
			// treeS is used without a null check, so it must exist by this point.
			TreeModel tmS = treeS.getModel();			
			
			CheckNode rootS = ( CheckNode )tmS.getRoot();

			int count = 0;
			String name = "";
			CheckNode node = null;

			// Find the subsystem with the most children to preselect and expand it
			for( int i = 0; i < tmS.getChildCount(rootS); i++ ) {
				CheckNode child = ( CheckNode )tmS.getChild( rootS, i );
				if( tmS.getChildCount( child ) > 0 ) {
					if ( tmS.getChildCount( child ) > count ) {						
						count = tmS.getChildCount( child );
						name = (String) child.getUserObject();
						node = child;
					}
				}
			}							
			
			// slist can be null here when getSystemList returned null. In that case no
			// preselection is made and the label is bound to null.
			if (slist != null)	{				
				slist.setSelectedItem( name );
			}
			
			if (node != null)	{
				TreeNode tn[] = node.getPath();
				TreePath tp = new TreePath(tn);
				treeS.expandPath( tp );				
			}
			
			systemLabel.setLabelFor( slist );

			// Re-adding at the same indices puts each panel back in its slot. Swing removes a
			// child from its current parent before inserting it again.
			leftPane.add( subSystemPane, 1 );
			leftPane.add( controlPane, 3 );
			bigPane.add( leftPane, 1 );
			innerPane.add( bigPane, 3 );
			
			allPanels[ 1 ] = innerPane;

			this.getContentPane().setVisible( true );

			onSwitch(1);
		
	} //onConfirmFileSelection
	
	/**
	 * The vector is reused across calls and cleared, so it holds only the current selection.
	 */
	private void resetVectorWithDesiredFiles() {
		if ( vectorForFiles == null ) {
			vectorForFiles = new Vector( 20 );
		} //if
		
		vectorForFiles.clear();
	} //resetVectorWithDesiredFiles
	
	// Keys of hashmapAllFiles are unique, so no duplicates are added
	private void fillVectorWithDesiredFiles() {
		// Each key is turned into a File through its string form. Keys are unique, so no file is
		// added twice.
		Iterator iterator = hashmapAllFiles.keySet().iterator();
		
        while( iterator.hasNext() ) {  
        	vectorForFiles.add( new File( iterator.next().toString() ) );        	
        } //while               	        
    } //fillVectorWithDesiredFiles
	
	private void informAboutParsingError() {		
		// Message 5804 is shown with the file that failed to parse as its argument.
		messageBox.showMessageBox(5804, new Object[] { errorFile });		
		
		if ( TraceRouter.isTraceActive(16384, 1) ) {
			TraceRouter.println( 16384, 1, "Can't switch to page 2 because of the failed parsing." );
		}
		
	} //informAboutParsingError
	
	/**
	 * Any of these trees may still be null, so each is checked. treeS is not cleared here.
	 */
	private void clearTreeSelection() {
		if (treeC != null) {
			treeC.clearSelection();
		}
		
		if (treeC_PV != null) {
			treeC_PV.clearSelection();
		}
		
		if (treeC_PV_n != null) {
			treeC_PV_n.clearSelection();
		}
		
		if (treeC_Ratio != null) {
			treeC_Ratio.clearSelection();
		}
		
		if (treeO != null) {
			treeO.clearSelection();
		}
		
		if (treeO_PV != null) {
			treeO_PV.clearSelection();
		}
	} //clearTreeSelection
    
} //LongTermAnalysisDlg
