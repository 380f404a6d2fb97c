package com.ibm.db2pm.statistics.detail;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.basic.FrameUtilities;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.dialogs.SQLStatementFrame;
import com.ibm.db2pm.services.swing.dialogs.SQLStatementFrameUniqueKey;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Component;
import java.awt.Container;
import java.util.StringTokenizer;

import javax.swing.JLabel;

/**
 * Project: db2pm
 * 
 * File: StatisticUtilities.java
 * 
 * Purpose: Public utilities needed to manipulate statistics data
 * 
 */
public class StatisticUtilities implements StatisticConstants {

  protected Node            guiNode     = null;

  protected Node            counterNode = null;

  protected StatisticDetail frame       = null;

  protected JLabel          timeLabel   = null;

  /**
   * The frame provides system info, GUI nodes and exception handling to every helper here.
   */
  public StatisticUtilities(StatisticDetail frame) {
    this.frame = frame;
  }

  public JLabel getTimeLabel() {
    return this.frame.getTimeLabel();
  }

  /*
   * finds a Component on the input container by searching for the input id
   */
  public Component findSubComponent(Container conti, String identifier) {
    return FrameUtilities.findSubComponent(conti, identifier);
  }

  // return the counter node for this perspective
  public Root getCounterNode() throws PMInternalException {

    // Loaded once and cached. If loading fails, counterNode stays null, this call throws, and the
    // next call tries again.
    if (this.counterNode == null) {

      try {

        // check if we are on the mainframe
        if (DSExtractor.isZOS(this.frame.getSystemInfo()))

          // get this root node
          this.counterNode = XMLHandler.load("db2_zos_statistics");

        // we are non mainframe
        else

          // get this root node
          this.counterNode = XMLHandler.load("db2_uwo_statistics");

      }

      catch (Throwable e) {

        // The exception is handed to the frame rather than rethrown. The Root check below then
        // reports the failure.
        this.frame.handleExceptionPublic(e);

      }

      // is it not a root node ?
      if (!(this.counterNode instanceof Root))

        // no, we have a problem !!!
        throw new PMInternalException("The statistics counter root node is not of type Root !?!");

    }

    // return the root node
    return (Root) this.counterNode;

  }

  // return the first GUI node found
  public Element getFirstGUINodeWithName(String name) {

    return this.frame.getFirstGUINodeWithName(name);

  }

  // return the gui node for this perspective
  public Element getGUINode() throws PMInternalException {

    return this.frame.getGUINode();

  }

  // check if we running on a Windows computer
  public boolean isWindows() {

    // get the operation system
    Object val = System.getProperty("os.name");

    // set the default
    boolean ret = false;

    // is it Windows ?
    if (val != null && NLSUtilities.toLowerCase(val.toString()).indexOf("win") != -1)

      // yes, we are done
      ret = true;

    // return
    return ret;

  }

  // action needed to break up statements without message support
  public String breakUpStatement(String stmt) {

    // declare arguments
    StringTokenizer tokenizer = new StringTokenizer(stmt, " ");
    StringBuffer result = new StringBuffer();
    String line = "";
    String token = "";

    // loop tokenizer
    while (tokenizer.hasMoreTokens()) {

      // get token
      token = tokenizer.nextToken();

      // is it the first token ?
      if (line.length() == 0)

        // yes, assign it
        line = " " + token;

      // we got more to add to this line ...
      else {

        // check if we exceed 80 char
        if (line.length() + token.length() > 80) {

          // yes, add to result
          result.append(line.trim());
          result.append("\n");

          // init line
          line = "";

        }

        // we got more to add to this line ...
        line = line + " " + token;

      }

    }

    // add last line to result
    result.append(line.trim());

    // return statement
    return result.toString();

  }

  // opens the SQLStatement frame
  public static void openSQLStatementFrame(PMFrame parent, String sqlStatement, String title) {
    // Frames are keyed by statement text. If a frame is found for the key, it is shown again
    // instead of opening a second one.
    SQLStatementFrameUniqueKey key = new SQLStatementFrameUniqueKey(sqlStatement);
    PMFrame fr = PMFrame.getFrame(key);
    if (fr == null) {
      fr = new SQLStatementFrame(parent, key, title);
    }
    fr.setVisible(true);
  }

}
