/*
 * Builds the Swing components for the z/OS statistics detail window's named call areas and turns
 * some of them back into HTML text. layoutCallArea trims the area ID and compares it ignoring case
 * to choose a builder: one of two cache toolbars, a statement display panel, a data set request
 * bar, or, for IDs starting with "*", a label read from the GUI definition. The toolbar builders
 * hand their buttons, check box and status line to one of two cache engines. The toolbar builders
 * and the display builder all use an engine's event handler as their action listener. Each engine
 * is created on its first request and reused by every later build. toHTMLString reads back the
 * statement text area that the display builder names "SQLStatementArea".
 */
package com.ibm.db2pm.statistics.detail.zos;

import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBarItem;
import com.ibm.db2pm.statistics.detail.StatisticDetail;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.UIManager;

public class ZOSCallAreaLayouter implements CallAreaLayouter {
   /**
    * Localized texts for tooltips, captions and accessible names, loaded once and shared by all
    * instances.
    */
   private static ResourceBundle resNLSB1           = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
   /**
    * Owning window; it supplies the utilities, system info, subsystem data, snapshot toolbar and
    * exception handler that the builders use.
    */
   private StatisticDetail m_detailsWindow          = null;
   /**
    * Created on the first call of getStatementCacheEngine and then kept, so the dynamic cache
    * toolbar and the statement display report to one engine and one event handler.
    */
   private StatementCacheEngine m_statementCacheEngine = null;
   /**
    * Created on the first call of getStaticStatementCacheEngine; only the static cache toolbar is
    * wired to it.
    */
   private StaticStatementCacheEngine m_staticStatementCacheEngine = null;

   public ZOSCallAreaLayouter(StatisticDetail owner) {
      super();
      m_detailsWindow = owner;
   }

   /**
    * This method creates a new call Area.
    */
   public JComponent layoutCallArea(String callAreaID) {
      JComponent ret       = null;
      // IDs are trimmed and compared ignoring case, so " stmtfull" builds the same panel as
      // "STMTFULL"; an ID that matches no branch yields null.
      if (callAreaID.trim().equalsIgnoreCase("STMTCACHEBAR")) {
         ret = createStatementCacheBar();
      } else
      if (callAreaID.trim().equalsIgnoreCase("STATSTMTCACHEBAR")) {
         ret = createStaticStatementCacheBar();
      } else
      if (callAreaID.trim().equalsIgnoreCase("STMTFULL")) {
         ret = createStatementCacheDisplay();
      } else
      if (callAreaID.trim().equalsIgnoreCase("CADATASET")) {
         ret = createDataSetBar();
      }else if(callAreaID.trim().startsWith("*")){
         // The untrimmed ID is passed on, and createLabelArea reads its version prefix by
         // character position.
         ret = createLabelArea(callAreaID);
      }
      return ret;
   }

   /**
    * Like layoutCallArea, this matches "STMTFULL" after trimming and ignoring case. It
    * returns null if the statement area cannot be found or the component is neither that area nor
    * a JLabel.
    */
   public String toHTMLString(String callAreaID, JComponent comp) {
      String ret  = null;
      StringBuffer buffer = null;
      if (callAreaID.trim().equalsIgnoreCase("STMTFULL")) {
         // Finds the text area by the name createStatementCacheDisplay gives it; the cast expects
         // that component to be a JTextArea.
         JTextArea area = (JTextArea)m_detailsWindow.getUtilities().findSubComponent(comp,"SQLStatementArea");
         if (area != null) {
            buffer = new StringBuffer();
            buffer.append("<TABLE><TR VALIGN=\"Top\"><TD><U>");
            buffer.append(resNLSB1.getString("STATS_ZOSDSCSTATEMENT"));
            buffer.append(":</U>&nbsp;</TD><TD><CODE>");
            // the statement text is shown as literal text, not as markup
            String text = area.getText();
            if (text != null) {
               // The ampersand is replaced first, because replacing it after the angle brackets
               // would turn a new "&lt;" into "&amp;lt;". Example: "a<b & c" becomes "a&lt;b &amp;
               // c".
               text = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            }
            buffer.append(text);
            buffer.append("</CODE></TD></TR></TABLE>");
            ret = buffer.toString();
         }
      }else if(comp instanceof JLabel){
         // For label call areas the label text is returned as it stands, without escaping.
         ret = ((JLabel)comp).getText();
      }
      return ret;
   }

   /**
    * create and return the statement cache toolbar
    */
   private JComponent createStatementCacheBar() {
      JToolBar toolBar                 = new JToolBar();
      XMLToolBarItem helper            = null;
      MultiCellLayout layout           = new MultiCellLayout();
      MultiCellConstraints constraints = new MultiCellConstraints();
      JCheckBox checkBox               = null;
      JLabel checkBoxLabel             = null;
      JLabel statusLine                = null;
      try {
         toolBar.setBorderPainted(false);
         toolBar.setFloatable(false);
         toolBar.setName("STMTCACHEBAR");
         toolBar.setLayout(layout);
         // Columns 1 and 3 get at least 50 pixels each. The check box is placed in column 20, and
         // the caption and status line share column 21.
         layout.setMinimumWidthOfColumn(1,50);
         layout.setMinimumWidthOfColumn(3,50);
         layout.setMinimumWidthOfColumn(21,270); // minimum width of the label column
         // Start, stop and details items are handed to the engine through its setters. Here stop
         // and details start disabled, while start, filter and customize start enabled. Each item
         // sends its action command, such as "stmtcache.start", to the engine's event handler.
         helper = createToolBarItem("start.gif",resNLSB1.getString("STADETToolTip1"),"stmtcache.start",getStatementCacheEngine().getEventHandler());
         toolBar.add(helper);
         getStatementCacheEngine().setStartButton(helper);

         helper = createToolBarItem("stop.gif",resNLSB1.getString("STADETToolTip2"),"stmtcache.stop",getStatementCacheEngine().getEventHandler());
         helper.setEnabled(false);
         toolBar.add(helper);
         getStatementCacheEngine().setStopButton(helper);

         helper = createToolBarItem("table-filter.gif",resNLSB1.getString("STADETToolTip3"),"stmtcache.filter",getStatementCacheEngine().getEventHandler());
         toolBar.add(helper);

         helper = createToolBarItem("table-customizedcolumns.gif",resNLSB1.getString("STADETToolTip4"),"stmtcache.customize",getStatementCacheEngine().getEventHandler());
         toolBar.add(helper);

         helper = createToolBarItem("details.gif",resNLSB1.getString("STADETToolTip5"),"stmtcache.details",getStatementCacheEngine().getEventHandler());
         toolBar.add(helper);
         helper.setEnabled(false);
         getStatementCacheEngine().setDetailButton(helper);

         // The check box has no text of its own; its caption is the separate label in column 21,
         // and an accessible name and description are set on it instead.
         checkBox = new JCheckBox();
         checkBox.setName("DynStatementCacheCheckBox");
         checkBox.setText("");
         checkBox.setToolTipText(resNLSB1.getString("STADETReceiveStmtCache"));
         if (checkBox.getAccessibleContext() != null) { // init acc. desc.
            checkBox.getAccessibleContext().setAccessibleName(resNLSB1.getString("STATS_STMT_ACC_NAME"));
            checkBox.getAccessibleContext().setAccessibleDescription(resNLSB1.getString("STATS_STMT_ACC_DESC"));
         }
         checkBox.setActionCommand("stmtcache.enable");
         checkBox.addActionListener(getStatementCacheEngine().getEventHandler());
         checkBox.setOpaque(false);
         getStatementCacheEngine().setFilterCheckBox(checkBox);

         checkBoxLabel = new JLabel();
         checkBoxLabel.setName("DynStatementCacheLabel");
         checkBoxLabel.setText(resNLSB1.getString("STADETReceiveStmtCache"));

         statusLine = new JLabel();
         statusLine.setName("DynStatementCacheStatusLine");
         statusLine.setText("");
         getStatementCacheEngine().setStatusLine(statusLine);

         constraints.setX(20).setY(0).setInsets(new Insets(5,20,0,0));
         toolBar.add(checkBox,constraints);

         constraints.setX(21).setY(0).setInsets(new Insets(7,0,0,0));
         toolBar.add(checkBoxLabel,constraints);

         // The negative top inset of 15 pulls the status line up under the caption in row 0.
         constraints.setX(21).setY(1).setInsets(new Insets(-15,0,0,0));
         toolBar.add(statusLine,constraints);

         toolBar.setVisible(true);
         toolBar.setSize(toolBar.getPreferredSize());
         return toolBar;
      } catch (Exception e) {
         e.printStackTrace();
      }

      return null;
   }

   /**
    * create and return the static statement cache toolbar
    */
   private JComponent createStaticStatementCacheBar() {
      // Built the same way as createStatementCacheBar, but wired to the static cache engine with
      // "staticstmtcache." commands and a 350 pixel label column, and with no filter or details
      // item.
      JToolBar toolBar                 = new JToolBar();
      XMLToolBarItem helper            = null;
      MultiCellLayout layout           = new MultiCellLayout();
      MultiCellConstraints constraints = new MultiCellConstraints();
      JCheckBox checkBox               = null;
      JLabel checkBoxLabel             = null;
      JLabel statusLine                = null;
      try {
         toolBar.setBorderPainted(false);
         toolBar.setFloatable(false);
         toolBar.setName("STATSTMTCACHEBAR");
         toolBar.setLayout(layout);
         layout.setMinimumWidthOfColumn(1,50);
         layout.setMinimumWidthOfColumn(3,50);
         layout.setMinimumWidthOfColumn(21,350); // minimum width of the label column
         // Only start and stop are registered with the static engine; the customize item reuses
         // the dynamic bar's tooltip key.
         helper = createToolBarItem("start.gif",resNLSB1.getString("STADETToolTipStat1"),"staticstmtcache.start",getStaticStatementCacheEngine().getEventHandler());
         toolBar.add(helper);
         getStaticStatementCacheEngine().setStartButton(helper);

         helper = createToolBarItem("stop.gif",resNLSB1.getString("STADETToolTipStat2"),"staticstmtcache.stop",getStaticStatementCacheEngine().getEventHandler());
         helper.setEnabled(false);
         toolBar.add(helper);
         getStaticStatementCacheEngine().setStopButton(helper);

         helper = createToolBarItem("table-customizedcolumns.gif",resNLSB1.getString("STADETToolTip4"),"staticstmtcache.customize",getStaticStatementCacheEngine().getEventHandler());
         toolBar.add(helper);

         checkBox = new JCheckBox();
         checkBox.setName("StatStatementCacheCheckBox");
         checkBox.setText("");
         checkBox.setToolTipText(resNLSB1.getString("STADETReceiveStmtCache"));
         if (checkBox.getAccessibleContext() != null) { // init acc. desc.
            checkBox.getAccessibleContext().setAccessibleName(resNLSB1.getString("STATS_STMT_ACC_NAME"));
            checkBox.getAccessibleContext().setAccessibleDescription(resNLSB1.getString("STATS_STMT_ACC_DESC"));
         }
         checkBox.setActionCommand("staticstmtcache.enable");
         checkBox.addActionListener(getStaticStatementCacheEngine().getEventHandler());
         checkBox.setOpaque(false);
         getStaticStatementCacheEngine().setFilterCheckBox(checkBox);

         checkBoxLabel = new JLabel();
         checkBoxLabel.setName("StatStatementCacheLabel");
         checkBoxLabel.setText(resNLSB1.getString("STADETReceiveStmtCache"));

         statusLine = new JLabel();
         statusLine.setName("StatStatementCacheStatusLine");
         statusLine.setText("");
         getStaticStatementCacheEngine().setStatusLine(statusLine);

         constraints.setX(20).setY(0).setInsets(new Insets(5,20,0,0));
         toolBar.add(checkBox,constraints);

         constraints.setX(21).setY(0).setInsets(new Insets(7,0,0,0));
         toolBar.add(checkBoxLabel,constraints);

         constraints.setX(21).setY(1).setInsets(new Insets(-15,0,0,0));
         toolBar.add(statusLine,constraints);

         toolBar.setVisible(true);
         toolBar.setSize(toolBar.getPreferredSize());
         return toolBar;
      } catch (Exception e) {
         e.printStackTrace();
      }

      return null;
   }

   /**
    * create and return the statement cache display area
    */
   private JComponent createStatementCacheDisplay() {
      JPanel displayPanel       = new JPanel();
      // The area starts read-only and disabled, with "..." as its text and a wait cursor.
      // toHTMLString and the counter calculator both find it by its name "SQLStatementArea".
      JTextArea area            = new JTextArea();
      JScrollPane areaPane      = new JScrollPane(area);
      JButton explainButton     = new JButton();
      JButton vwStmtButton      = new JButton();
      MultiCellLayout layout    = new MultiCellLayout();
      MultiCellConstraints con  = new MultiCellConstraints();
      area.setName("SQLStatementArea");
      area.setText("...");
      area.setBackground(UIManager.getColor("window"));  // window colour of the look and feel
      area.setOpaque(true);
      area.setEditable(false);
      area.setEnabled(false);
      area.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      areaPane.setName("Display Box Scroll Pane");
      // The scroll pane prefers 783 by 80 pixels, while row 0 of the panel is given at least 100
      // pixels of height below.
      areaPane.setPreferredSize(new Dimension(783,80));
      explainButton.setName("VisualExplainButton");
      explainButton.setText(resNLSB1.getString("STADETVisualExplain"));
      // Both buttons start disabled and send "sql.explain" and "SQLDetailsButton" to the handler
      // of the same engine the dynamic cache toolbar uses.
      explainButton.setEnabled(false);
      explainButton.setActionCommand("sql.explain");
      explainButton.addActionListener(getStatementCacheEngine().getEventHandler());
      explainButton.setToolTipText(resNLSB1.getString("THRD_Detail_Visual_Explain_button"));

      vwStmtButton.setName("SQLDetailsButton");
      vwStmtButton.setActionCommand("SQLDetailsButton");
      vwStmtButton.setText(resNLSB1.getString("SQL_DETAILS_BUTTON_TEXT"));
      vwStmtButton.setToolTipText(resNLSB1.getString("SQL_DETAILS_BUTTON_TOOLTIP"));
      vwStmtButton.setEnabled(false);
      vwStmtButton.addActionListener(getStatementCacheEngine().getEventHandler());

      layout.setMinimumHeightOfRow(0,100);

      displayPanel.setName("SQLStatementDetailsInfo");
      displayPanel.setBorder(BorderFactory.createTitledBorder(resNLSB1.getString("STADETStatement")));
      displayPanel.setLayout(layout);
      displayPanel.setOpaque(false);

      // One constraints object is reused: the scroll pane is added with its initial cell, and then
      // the same object is moved to row 1 for the button panel.
      con.setInsets(new Insets(20,10,5,10));
      displayPanel.add(areaPane,con);

      JPanel p = new JPanel();
      p.setLayout(new BorderLayout());
      // The visual explain button is added only when the utilities report Windows; the details
      // button is always added, at the line end of the button panel.
      if(m_detailsWindow.getUtilities().isWindows()) {
         p.add(explainButton, BorderLayout.BEFORE_LINE_BEGINS);
      }
      p.add(vwStmtButton, BorderLayout.AFTER_LINE_ENDS);
      con.setX(0).setY(1).setHorizontalAlignment(1).setVerticalAlignment(3).setInsets(new Insets(0,10,10,10));
      displayPanel.add(p, con);

      displayPanel.setSize(displayPanel.getPreferredSize());
      return displayPanel;
   }

   /**
    * Builds the data set request bar: a check box with no text in column 0, its caption in column
    * 1 (at least 450 pixels wide), and a status line in row 1 of column 1, pulled up by a negative
    * inset.
    */
   private JComponent createDataSetBar() {
      MultiCellLayout layout        = new MultiCellLayout();
      MultiCellConstraints con      = new MultiCellConstraints();
      JPanel downPanel              = new JPanel();
      JCheckBox checkBox            = null;
      JLabel checkBoxText           = null;
      JLabel statusLine             = null;

      checkBox = new JCheckBox();
      checkBoxText = new JLabel();
      statusLine = new JLabel();

      checkBox.setName("RequestDataCheckBox");
      checkBox.setActionCommand("dataset.receive");
      checkBox.setText("");
      checkBox.setToolTipText(resNLSB1.getString("STASECReceiveInformation"));
      checkBox.setOpaque(false);
      if (checkBox.getAccessibleContext() != null) { // init acc. desc.
         checkBox.getAccessibleContext().setAccessibleName(resNLSB1.getString("STATS_DATASET_ACC_NAME"));
         checkBox.getAccessibleContext().setAccessibleDescription(resNLSB1.getString("STATS_DATASET_ACC_DESC"));
      }

      checkBoxText.setName("LabelForCheckBox");
      checkBoxText.setText(resNLSB1.getString("STASECReceiveInformation"));

      statusLine.setName("DatasetStatusLine");
      // A single space rather than an empty string, so the status label keeps the height of one
      // text line before any status is shown.
      statusLine.setText(" ");

      downPanel.setName("DatasetBottomPanel");
      layout.setMinimumWidthOfColumn(1, 450);
      downPanel.setLayout(layout);
      con.setInsets(new Insets(0,0,0,0));     // checkbox
      downPanel.add(checkBox,con);
      con.setX(1).setInsets(new Insets(2,0,0,0));   // checkbox text
      downPanel.add(checkBoxText,con);
      con.setX(1).setY(1).setInsets(new Insets(-2,0,0,0));       // status line.
      downPanel.add(statusLine,con);

      downPanel.setSize(downPanel.getPreferredSize());
      downPanel.setOpaque(false);
      return downPanel;
   }

   /**
    * just a helper routine
    */
   private XMLToolBarItem createToolBarItem(String image, String toolTip, String action, ActionListener listener){
      // Builds one image button with a tooltip, an action command and a listener. On any exception
      // it prints the trace and returns null, and the calling builder's own catch then handles the
      // failure.
      try {
         XMLToolBarItem item = null;
         item = new XMLToolBarItem(image);
         item.setToolTipText(toolTip);
         item.setActionCommand(action);
         item.addActionListener(listener);
         return item;
      } catch (Exception e) {
         e.printStackTrace();
      }
      return null;
   }

   /**
    * Builds the label for an ID starting with "*", and returns null in a sysplex while the group
    * view is selected. "*3-5NAME" carries a version range of 3 to 5 and the lookup name "*NAME",
    * while "*3NAME" means 3 to 9. A data source version outside the range gives an empty JPanel.
    */
   private JComponent createLabelArea(String callAreaID) {
      JLabel ret       = new JLabel("<unknown label>");
      if (DSExtractor.isSysplex(m_detailsWindow.getSystemInfo())
        && m_detailsWindow.getSnapshotToolBar().getDSGComboBox().isGroupViewSelected() ) {
         return null;
      }
      // "*<from>[-<to>]name": label is shown only for data source versions in that range
      if ('0' <= callAreaID.charAt(1) && callAreaID.charAt(1) <= '9') {
         // Example: "*3-5NAME" gives from 3 and ID "*-5NAME", then to 5 and ID "*NAME". Each bound
         // is a single digit.
         int ver = 0;
         int from = callAreaID.charAt(1)-'0';
         int to = 9;
         callAreaID = "*"+callAreaID.substring(2);
         if(callAreaID.charAt(1) == '-') {
            to = callAreaID.charAt(2)-'0';
            callAreaID = "*"+callAreaID.substring(3);
         }
         try {
            // The version string loses its first character before it is parsed. If it is missing
            // or does not parse, ver stays 0, so any range with a lower bound above 0 hides the
            // label.
            String sVer = (String)m_detailsWindow.getSubsystem().getSessionPool().getDataSourceInformation().get("DATA SOURCE VERSION");
            if (sVer != null) {
              ver = Integer.parseInt(sVer.substring(1));
            }
         } catch(Throwable e) {}
         // Example: version 7 with range 3 to 5 returns an empty panel, while version 4 goes on to
         // the label lookup.
         if (ver < from || ver > to) {
           return new JPanel();
         }
      }

      try {
         // Scans the children of the first "LabelCallArea" GUI node and stops at the first "label"
         // element whose trimmed "symbname" equals the ID, ignoring case. If none matches, the
         // text stays "<unknown label>".
         Element element = m_detailsWindow.getUtilities().getFirstGUINodeWithName("LabelCallArea");
         Enumeration e = element.getChildren();
         while (e.hasMoreElements()) {
            Node node = (Node)e.nextElement();
            if (node instanceof Element) {
               Element labelElement = (Element) node;
               if ((labelElement.getName().trim().equalsIgnoreCase("label")) &&
                     (labelElement.getAttributeValue("symbname").trim().equalsIgnoreCase(callAreaID.trim()))) {
                  ret.setText(labelElement.getAttributeValue("label").trim());
                  break;
               }
            }
         }
      } catch (Throwable t) {
         // Errors while reading the definition go to the window's handler, and the label is still
         // returned with whatever text it has.
         m_detailsWindow.handleExceptionPublic(t);
      }
      ret.setSize(ret.getPreferredSize());
      return ret;
   }

   /**
    * Lazy creation on the first call; later calls return the same engine, so all components wired
    * by the builders report to one instance.
    */
   public StatementCacheEngine getStatementCacheEngine(){
      if (m_statementCacheEngine == null){
         m_statementCacheEngine = new StatementCacheEngine(m_detailsWindow);
      }
      return m_statementCacheEngine;
   }

   /**
    * Same lazy pattern for the static cache engine.
    */
   public StaticStatementCacheEngine getStaticStatementCacheEngine(){
      if (m_staticStatementCacheEngine == null){
         m_staticStatementCacheEngine = new StaticStatementCacheEngine(m_detailsWindow);
      }
      return m_staticStatementCacheEngine;
   }
}
