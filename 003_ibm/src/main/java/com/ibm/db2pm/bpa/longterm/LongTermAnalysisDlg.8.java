package com.ibm.db2pm.bpa.longterm;

import com.ibm.db2pm.bpa.definitions.BpaIcons;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.services.nls.NLS;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionListener;

public class LongTermAnalysisDlg extends CommonPMFrame implements FrameKey, ActionListener, KeyListener, ListSelectionListener, ResultDispatcher {

  /**
   * Must hold one of the exact, case-sensitive strings tested in getDescription, such as
   * "WeeklyView" or "PieView n to 1". Any other value leaves the description label unchanged.
   */
  private String typOfAnalysis = "WeeklyView";
  private JTree treeC_PV = null;
  private JTree treeC_PV_n = null;
  private JTree treeC_Ratio = null;

  private JLabel descr = null;

  private JLabel systemLabel = null;
  private JComboBox systemList = null;

  private JScrollPane scrollPaneForListSelectedFiles = null;
  
  private JScrollPane listScrollPaneSub = null;
  private JScrollPane listScrollPaneC_PV_n = null;
  private JScrollPane listScrollPaneC_PV = null;
  private JScrollPane listScrollPaneAT = null;
  
  /**
   * Built once and cached. Both the n-to-1 tree and the ratio tree are created together here, so
   * treeC_PV_n and treeC_Ratio stay null until this is first called.
   */
  private JScrollPane getListScrollPaneCountersForNto1Pie() {
	    if (this.listScrollPaneC_PV_n == null) {
	      this.treeC_PV_n = getTreeForCountersForNto1Pie();
	      this.treeC_PV_n.setAlignmentX(Component.LEFT_ALIGNMENT);
	      this.treeC_Ratio = getTreeForRatio();
	      this.treeC_Ratio.setAlignmentX(Component.LEFT_ALIGNMENT);
	      JPanel pan = new JPanel();
	      // Axis 1 is BoxLayout.Y_AXIS: the two trees are stacked vertically with a 5-pixel gap.
	      pan.setLayout(new BoxLayout(pan, 1));
	      pan.setAlignmentX(Component.LEFT_ALIGNMENT);
	      // Gives the gaps between the trees the tree's own background, so the stack reads as one
	      // list.
	      pan.setBackground(UIManager.getColor("Tree.textBackground"));
	      pan.add(this.treeC_PV_n);
	      pan.add(Box.createRigidArea(new Dimension(0, 5)));
	      pan.add(this.treeC_Ratio);
	      this.listScrollPaneC_PV_n = new JScrollPane(pan);
	      this.listScrollPaneC_PV_n.setMinimumSize(new Dimension(300, 100));
	      this.listScrollPaneC_PV_n.setPreferredSize(new Dimension(300, 150));
	      this.listScrollPaneC_PV_n.setMaximumSize(new Dimension(500, 500));
	      this.listScrollPaneC_PV_n.setAlignmentX(Component.LEFT_ALIGNMENT);
	    } 
	    return this.listScrollPaneC_PV_n;
	  }
  
  /**
   * Built once and cached; treeC_PV stays null until the first call.
   */
  private JScrollPane getListScrollPaneCountersForPieView() {
    if (this.listScrollPaneC_PV == null) {
      this.treeC_PV = getTreeForCountersForPieView();
      this.listScrollPaneC_PV = new JScrollPane(this.treeC_PV);
      this.listScrollPaneC_PV.setMinimumSize(new Dimension(300, 100));
      this.listScrollPaneC_PV.setPreferredSize(new Dimension(300, 150));
      this.listScrollPaneC_PV.setMaximumSize(new Dimension(500, 500));
      this.listScrollPaneC_PV.setAlignmentX(Component.LEFT_ALIGNMENT);
    } 
    return this.listScrollPaneC_PV;
  }
  
  /**
   * Built once and cached. The Integer.MAX_VALUE width lets BoxLayout stretch the file list across
   * all available width. Height is preferred at 200 and capped at 500.
   */
  private JScrollPane getListScrollPaneSelectedFiles() {
    if (scrollPaneForListSelectedFiles == null) {
    	scrollPaneForListSelectedFiles = new JScrollPane(getListForBPDFiles());
    	scrollPaneForListSelectedFiles
          .setPreferredSize(new Dimension(Integer.MAX_VALUE, 200));
    	scrollPaneForListSelectedFiles
          .setMaximumSize(new Dimension(Integer.MAX_VALUE, 500));
    	// Matches the RIGHT_ALIGNMENT of the enclosing X_AXIS panel, since BoxLayout offsets
    	// children whose alignments differ.
    	scrollPaneForListSelectedFiles.setAlignmentX(Component.RIGHT_ALIGNMENT);
    } 
    return scrollPaneForListSelectedFiles;
  }
  
  private JLabel getDescription() {
    // On the first call the label always shows the weekly-view icon and text, whatever
    // typOfAnalysis holds. Only later calls pick the variant for the current analysis type.
    if (this.descr == null) {
      
    	ImageIcon icon = BpaIcons.getInstance().getIcon(21);    
    	  // The constructor text is overwritten by setText at once; the constructor is used for
    	  // the icon and left alignment.
    	  this.descr = new JLabel("Image and Text", icon,SwingConstants.LEFT);
    	  //Set the name for this label, which can be used to search for assigned GUI components
    	  this.descr.setName("DescriptionWV");
    	  this.descr.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_WV"));
    	  this.descr.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_WV"));
      
    } else if (this.typOfAnalysis.equals("WeeklyView")) {
    	ImageIcon icon = BpaIcons.getInstance().getIcon(21);    
        this.descr = new JLabel("Image and Text", icon,SwingConstants.LEFT);
        //Set the name for this label, which can be used to search for assigned GUI components
        this.descr.setName("DescriptionWV");
        this.descr.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_WV"));
        this.descr.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_WV"));
    } else if (this.typOfAnalysis.equals("DailyView")) {
    	ImageIcon icon = BpaIcons.getInstance().getIcon(18);    
        this.descr = new JLabel("Image and Text", icon,SwingConstants.LEFT);
        //Set the name for this label, which can be used to search for assigned GUI components
        this.descr.setName("DescriptionDV");
        this.descr.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_DV"));
        this.descr.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_DV"));
    } else if (this.typOfAnalysis.equals("View of a period of time")) {
    	ImageIcon icon = BpaIcons.getInstance().getIcon(17);    
        this.descr = new JLabel("Image and Text", icon,SwingConstants.LEFT);
        //Set the name for this label, which can be used to search for assigned GUI components
        this.descr.setName("DescriptionCV");
        this.descr.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_CV"));
        this.descr.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_CV"));
    } else if (this.typOfAnalysis.equals("BarView")) {
    	ImageIcon icon = BpaIcons.getInstance().getIcon(19);    
        this.descr = new JLabel("Image and Text", icon,SwingConstants.LEFT);
        //Set the name for this label, which can be used to search for assigned GUI components
        this.descr.setName("DescriptionDBV");
        this.descr.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_BC"));
        this.descr.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_BC"));
    } else if (this.typOfAnalysis.equals("PieView 1 to n")) {
    	ImageIcon icon = BpaIcons.getInstance().getIcon(22);    
        this.descr = new JLabel("Image and Text", icon,SwingConstants.LEFT);
        //Set the name for this label, which can be used to search for assigned GUI components
        this.descr.setName("DescriptionDPV");
        this.descr.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_PC_1n"));
        this.descr.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_PC_1n"));
    } else if (this.typOfAnalysis.equals("PieView n to 1")) {
    	ImageIcon icon = BpaIcons.getInstance().getIcon(23);    
        this.descr = new JLabel("Image and Text", icon,SwingConstants.LEFT);
        //Set the name for this label, which can be used to search for assigned GUI components
        this.descr.setName("DescriptionDPV");
        this.descr.setText(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_PC_n1"));
        this.descr.getAccessibleContext().setAccessibleName(NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_DESCRIPTION_PC_n1"));
    }

    // Vertical TOP with horizontal CENTER puts the text above the icon, centred over it.
    this.descr.setVerticalTextPosition(SwingConstants.TOP);
    this.descr.setHorizontalTextPosition(SwingConstants.CENTER);

    // Applied on every call, so each replacement label gets the same 300x100 minimum and 500x200
    // maximum.
    this.descr.setMinimumSize(new Dimension(300, 100));
    this.descr.setPreferredSize(new Dimension(300, 100));
    this.descr.setMaximumSize(new Dimension(500, 200));
   
    return this.descr;
  }
  
  private JPanel getInnerPaneOne() {

		JPanel innerButtonPane = new JPanel();
		innerButtonPane.setLayout(new BoxLayout(innerButtonPane,
				BoxLayout.X_AXIS));
		innerButtonPane.setAlignmentX(Component.RIGHT_ALIGNMENT);
	
		innerButtonPane.add(getButtonAddFiles());
		innerButtonPane.add(Box.createRigidArea(new Dimension(5, 0)));
		innerButtonPane.add(getRemoveOneButton());
		// The remove buttons start disabled every time this pane is built.
		getRemoveOneButton().setEnabled(false);
		innerButtonPane.add(Box.createRigidArea(new Dimension(5, 0)));
		innerButtonPane.add(getRemoveAllButton());
		innerButtonPane.add(Box.createHorizontalGlue());
		getRemoveAllButton().setEnabled(false);

		JLabel label1 = getLabelInstructionONE();
		label1.setAlignmentX(Component.LEFT_ALIGNMENT);

		//JPanel for the JScrollPane
		JPanel listScrollPane = new JPanel();
		listScrollPane.setLayout(new BoxLayout(listScrollPane,
				BoxLayout.X_AXIS));
		listScrollPane
				.setAlignmentX(Component.RIGHT_ALIGNMENT);
	
		listScrollPane.add(Box.createRigidArea(new Dimension(5, 0)));
		listScrollPane.add(getListScrollPaneSelectedFiles());
		listScrollPane.add(Box.createRigidArea(new Dimension(5, 0)));
		listScrollPane.add(Box.createHorizontalGlue());

		//Create the JPanel which will contain all panes for the 1st inner panel
		JPanel innerPane = new JPanel();
		// Maximal preferred and maximum sizes let the parent BoxLayout hand this pane all spare
		// space.
		innerPane.setPreferredSize(new Dimension(Integer.MAX_VALUE,
				Integer.MAX_VALUE));
		innerPane.setMaximumSize(new Dimension(Integer.MAX_VALUE,
				Integer.MAX_VALUE));
		innerPane.setLayout(new BoxLayout(innerPane, BoxLayout.Y_AXIS));
		innerPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		innerPane.add(Utility.createPane(new JComponent[] { label1 }, false));
		
		innerPane.add(Utility.createPane(new JComponent[] {
				getButtonAddFiles(), getRemoveOneButton(), getRemoveAllButton() }, false));
		innerPane.add(Utility
				.createPane(new JComponent[] { listScrollPane }, false));

		innerPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		innerPane.setAlignmentY(Component.TOP_ALIGNMENT);
		
		return innerPane;
  }
  
  private JPanel getInnerPaneTwo() {
    JPanel innerPane = new JPanel();
   
    // Axis 1 is BoxLayout.Y_AXIS and axis 0 is BoxLayout.X_AXIS, here and below.
    innerPane.setLayout(new BoxLayout(innerPane, 1));
    innerPane.setAlignmentX(Component.LEFT_ALIGNMENT);

    JPanel bigPane = new JPanel();

    bigPane.setLayout(new BoxLayout(bigPane, 0));
    bigPane.setAlignmentX(Component.LEFT_ALIGNMENT);

    JLabel label2 = getLabelInstructionTWO();
    label2.setAlignmentX(Component.LEFT_ALIGNMENT);
    JPanel labelPane = new JPanel();
    labelPane.setLayout(new BoxLayout(labelPane, 0));
    labelPane.setAlignmentX(Component.LEFT_ALIGNMENT);
    labelPane.add(Box.createRigidArea(new Dimension(10, 0)));
    labelPane.add(label2);

    JPanel rightPane = new JPanel();
    rightPane.setLayout(new BoxLayout(rightPane, 1));
    rightPane.setAlignmentX(Component.LEFT_ALIGNMENT);
    JPanel analysisPane = new JPanel();
    analysisPane.setLayout(new BoxLayout(analysisPane, 1));
    analysisPane.setAlignmentX(Component.LEFT_ALIGNMENT);

    this.listScrollPaneAT = getListScrollPaneAnalysisType();
    analysisPane.add(Box.createRigidArea(new Dimension(10, 10)));
    analysisPane.add(this.listScrollPaneAT);
    rightPane.add(Box.createRigidArea(new Dimension(10, 0)));
    rightPane.add(analysisPane);
    rightPane.add(Box.createRigidArea(new Dimension(0, 10)));
    JPanel descriptionPane = new JPanel();
    descriptionPane.setLayout(new BoxLayout(descriptionPane, 1));
    descriptionPane.setAlignmentX(Component.LEFT_ALIGNMENT);
    JLabel description = new JLabel();
    // getDescription builds its label from typOfAnalysis as it stands now. The result depends on
    // whether a label already exists, so a rebuild after a type change shows the matching text.
    description = getDescription();
    descriptionPane.add(description);
    descriptionPane.setMinimumSize(new Dimension(300, 100));
    descriptionPane.setPreferredSize(new Dimension(300, 250));
    // A fixed 300-pixel maximum width keeps the description column from widening the analysis-type
    // box.
    descriptionPane.setMaximumSize(new Dimension(300, 300));
    rightPane.add(descriptionPane);

    // One line border is shared by both titled borders of this pane.
    Border blackline = BorderFactory.createLineBorder(Color.black);
    TitledBorder titledBorder =
      BorderFactory.createTitledBorder(blackline, 
      NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_FRAME_AnalysisType"));
    rightPane.setBorder(titledBorder);

    JPanel leftPane = new JPanel();
    leftPane.setLayout(new BoxLayout(leftPane, 1));
    leftPane.setAlignmentX(Component.LEFT_ALIGNMENT);
    JPanel controlPane = new JPanel();
    controlPane.setLayout(new BoxLayout(controlPane, 0));
    controlPane.setAlignmentX(Component.LEFT_ALIGNMENT);

    this.listScrollPaneSub = getListScrollPaneSubsystems();

    controlPane.add(Box.createRigidArea(new Dimension(1, 0)));
    controlPane.add(this.listScrollPaneSub);
    controlPane.add(Box.createRigidArea(new Dimension(10, 0)));

    JPanel subSystemPane = new JPanel();
    subSystemPane.setLayout(new BoxLayout(subSystemPane, 0));
    subSystemPane.setAlignmentX(Component.LEFT_ALIGNMENT);
    this.systemLabel = getSystemLabel();
    // Created only once, so rebuilding this pane reuses the existing combo box and its selection.
    if (this.systemList == null)
      this.systemList = getSystemList();
    subSystemPane.add(this.systemLabel);
    subSystemPane.add(Box.createRigidArea(new Dimension(10, 0)));
    // The combo box is added only when getSystemList returned one; the label is always shown.
    if (this.systemList != null)
      subSystemPane.add(this.systemList);

    leftPane.add(Box.createRigidArea(new Dimension(0, 10)));
    leftPane.add(subSystemPane);
    leftPane.add(Box.createRigidArea(new Dimension(0, 10)));
    leftPane.add(controlPane);
    leftPane.add(Box.createRigidArea(new Dimension(10, 10)));
    TitledBorder titledBorder2 =
      BorderFactory.createTitledBorder(blackline, 
      NLS.NLSB1.getString("BPA_LTA_LONG_TERM_ANALYSIS_DIALOG_FRAME_Subsystem"));
    

    leftPane.setBorder(titledBorder2);

    bigPane.add(Box.createRigidArea(new Dimension(10, 0)));
    bigPane.add(leftPane);
    // The 35-pixel gap separates the subsystem box on the left from the analysis-type box on the
    // right.
    bigPane.add(Box.createRigidArea(new Dimension(35, 0)));
    bigPane.add(rightPane);
    bigPane.add(Box.createRigidArea(new Dimension(10, 0)));

    innerPane.add(Box.createRigidArea(new Dimension(0, 5)));
    innerPane.add(labelPane);
    innerPane.add(Box.createRigidArea(new Dimension(0, 10)));
    innerPane.add(bigPane);
    innerPane.add(Box.createRigidArea(new Dimension(0, 10)));
    innerPane.setBorder(
      BorderFactory.createBevelBorder(BevelBorder.RAISED));
    return innerPane;
  }
}
