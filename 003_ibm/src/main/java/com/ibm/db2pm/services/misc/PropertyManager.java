package com.ibm.db2pm.services.misc;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

/**
 * Class to manage the property file db2pm.prop including the comments for
 * the properties entryes.
 */
public class PropertyManager
extends
    Properties {
  
  /**
   * Position at which the three-argument setProperty inserts comment lines. setProperty(key,
   * value) sets it to the binding's line, or past the end when the binding is appended.
   */
  private int      index   = 0;
  private File     file    = null;
  private Vector   content = null;
  
  
  /**
   * Constructor with property file.
   */
  public PropertyManager(File propertyFile)    throws IOException {
    file = propertyFile;
    // An existing file is parsed into the table and its raw lines are kept. A missing file is
    // created empty and starts with no lines.
    if (file.exists())
      load(file);
    else {
      file.createNewFile();
      content = new Vector();
    }
  }
  
  /**
   * Constructor with filename absolute path.
   */
  public PropertyManager(String propertyFilePath)    throws IOException {
    this(new File(propertyFilePath));
  }
  
  /**
   * appends the given String splitted into several lines
   * starting with a '#'
   *
   * @param  header the String to add as a comment at the end of the content.
   */
  public synchronized void appendHeader(String header) {
    // Each '\n' closes a "# " line. "testheader\nueber 2 zeilen" adds "", "##", "# testheader", "#
    // ueber 2 zeilen", "##". A null header adds nothing.
    String h_ = "# ";
    if(header != null) {
      content.add("");
      content.add("##");
      for(int i=0;i<header.length();i++) {
        if( header.charAt(i) == '\n') {
          content.add(h_);
          h_ = "# ";
        } else {
          h_ =  h_+header.charAt(i);
        }
      }
      content.add(h_);
      content.add("##");
  
    }
  }  
  
  
  protected void finalize() {
  }

  private File getFile() {
    return null;
  }

  /**
   * Parses the file twice: once into the Properties table, then line by line into content, so that
   * save can reproduce comments and order.
   */
  private synchronized void load(File propertyFile)    throws IOException {
    file = propertyFile;
    FileInputStream input = new FileInputStream(file);
    super.load(input);
    input.close();
    input = null;
    
    FileReader     reader  = new FileReader(file);
    BufferedReader in      = new BufferedReader(reader);
    content = new Vector();
    String readLine = in.readLine();
    while(readLine != null) {
      TraceRouter.println(TraceRouter.GLOBAL,
          TraceRouter.CALL,
      "B29-5: load Property. line: <"+readLine+">");
      content.add(readLine);
      readLine = in.readLine();
    }
    in.close();
    index = content.size()-1;
    Properties installedProp = new Properties();
    // Reads db2pm.prop relative to the working directory. The keys still left after removing this
    // file's names are the ones only that file defines.
    FileInputStream installedInput = new FileInputStream(new File("db2pm.prop"));
    installedProp.load(installedInput);
    installedInput.close();
    Enumeration keys = this.propertyNames();
    while(keys.hasMoreElements())
      installedProp.remove(keys.nextElement());
    
      if(installedProp.size() != 0)
        addNewProperties(installedProp);
      
  }
  
  
  public static void main(String[] args) {
    String key_ = "poperty.test4",
           val_ = "hans-test4",
           comm_ = "und jetzt\n";
    try {
      PropertyManager propMan = new PropertyManager("db2pm.prop");
      propMan.setProperty(key_,val_,comm_);
      propMan.appendHeader("testheader\nueber 2 zeilen");
      System.exit(0);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
  
  public synchronized void save()    throws IOException {
    if (file == null) return;
    save(file);
  }
  
  private synchronized void save(File propertyFile)    throws IOException {
    FileOutputStream output = new FileOutputStream(propertyFile);
    save(output);
    output.close();
  }
  
  private synchronized void save(OutputStream output)    throws IOException {
    OutputStreamWriter out    = new OutputStreamWriter(output);
    BufferedWriter     writer = new BufferedWriter(out);
    // Writes content, not the Properties table, so only changes that were mirrored into content
    // reach the file.
    Enumeration elements = content.elements();
    while (elements.hasMoreElements()) {
      writer.write((String) elements.nextElement());
      writer.newLine();
      writer.flush();
    }
    writer.close();
    out.close();
  }
  

  
  //This method only sets the property of the given key with the given value.
  //A new property is added in case no entry with the given properyKey could be
  //found. No comment is added by this method.
  public synchronized Object setProperty(String propertyKey, String propertyValue) {
    // A line counts as the binding only if it starts with the exact key followed directly by '='.
    // A key written with spaces or ':' before the value is not recognized.
    String binding = propertyKey+"=";
    
    // first we try to find the binding for the given propertyKey.
    for (index = 0; index < content.size(); index++) {
      String curStr = (String) content.elementAt(index);
      if ((curStr != null) && (curStr.startsWith(binding)))
      	break;
    } // end of for ()
      
    if (index < content.size()) {
      // binding for given propertyKey has been found, so this binding should be replaced.
      content.set(index, binding + propertyValue);
    }
    else {
      // binding for given propertyKey could not been found, so it will be added.
      content.add(binding + propertyValue);
      index++;
    }
    // Every value set here is also published as a system property.
    System.setProperty(propertyKey, propertyValue);
    return super.setProperty(propertyKey, propertyValue);
  }
  
  //This method sets the given comment for the given property key.
  //A new property is added in case no entry with the given properyKey could be
  //found
  public synchronized Object setProperty( String propertyKey,
                                          String propertyValue,
                                          String comment) {
    // A trailing '\n' yields an extra bare "# " line. "und jetzt\n" adds "# und jetzt" and then "#
    // ".
    String com1 = "# ";
    Object ret = setProperty(propertyKey,propertyValue);
    if (comment != null) {
      for(int i=0;i<comment.length();i++) {
        if( comment.charAt(i) == '\n') {
          // Incrementing index after each insert keeps the comment lines in their original order.
          content.add(index, com1);
          index++;
          com1 = "# ";
        } else {
          com1 = com1 + comment.charAt(i);
        }
      } // end of for (int i=0;i<comment.length();i++)
      content.add(index, com1);
      index++;
    } // end of if (comment != null)

    return ret;
  }


  /**
   * Add new properties passed by parameter to the content with comments from
   * the db2pm.prop.
   * @param newProperties
   * @throws IOException
   */
  private void addNewProperties(Properties newProperties) throws IOException{
    Enumeration newKeys = newProperties.propertyNames();
    while(newKeys.hasMoreElements()) {
      String curKey = (String) newKeys.nextElement();
      String curValue = newProperties.getProperty(curKey);
      System.setProperty(curKey, curValue);
      super.setProperty(curKey, curValue);
    }

    Vector newContent = new Vector();
    BufferedReader in = new BufferedReader(new FileReader(new File("db2pm.prop")));
    String readLine = in.readLine();
    while(readLine != null) {
      newContent.add(readLine);
      readLine = in.readLine();
    }
    in.close();
    /* In this HashMap will be saved the model for the new properties. The
     * key for the curPropertyModel is the line of the previous property,
     * so it can be identified the place for the new model.*/
    HashMap propertiesToInsert = new HashMap();
    
    newKeys = newProperties.propertyNames();

    // Finds the template line equal to key=value, ignoring case. The comment is the lines between
    // that line and the nearest earlier line containing '='. If the line is not found, position
    // stays 0, prevProperty stays "" and the comment is empty.
    class PropertyModel {
      String key       = "";
      String value     = "";
      Vector comment   = new Vector();
      int    position  = 0;
      String prevProperty = "";
      public PropertyModel(String newKey, String newValue, Vector newContent){
        key       = newKey;
        value     = newValue;

        int     commentStartPosition  = 0;

        int i;

        for(i=0;i<newContent.size();i++) {
          String curString = (String) newContent.elementAt(i);
          if((curString != null) && (curString.equalsIgnoreCase(key+"="+value))) {
            position = i;
            break;
          }
        }

        for(i=position-1;i>=0;i--) {
          String curString = (String) newContent.elementAt(i);
          // Any line containing '=' ends the backward search, including a comment line.
          if(curString.indexOf('=') != -1){
            prevProperty = curString;
            break;
          }
        }
        // With no earlier '=' line, i ends at -1 and the comment starts at the first line.
        commentStartPosition = i+1;

        for(i=commentStartPosition;(i>=0) && (i<position);i++) {
          comment.add(newContent.elementAt(i));
        }
      }
    } // end of class PropertyModel
    
    while (true) {
      if (!newKeys.hasMoreElements())
      	break;
      String curKey = (String) newKeys.nextElement();
      String curValue = newProperties.getProperty(curKey);

      PropertyModel curPropertyModel = new PropertyModel(curKey, curValue,newContent);

      // Keyed by the text of the preceding binding line, because that line marks where the model
      // is inserted.
      while (propertiesToInsert.containsKey(curPropertyModel.prevProperty)) {
        PropertyModel prevModel = (PropertyModel) propertiesToInsert.get(curPropertyModel.prevProperty);
        curPropertyModel.prevProperty = prevModel.key+"="+prevModel.value;
      }
      propertiesToInsert.put(curPropertyModel.prevProperty,curPropertyModel);


    } // end of while (true)

    // Models with no preceding binding go at the top of content, followed by a blank line.
    if (propertiesToInsert.containsKey("")) {
      PropertyModel curPropertyModel = (PropertyModel) propertiesToInsert.get("");
      int commentIndex = 0;
      for(int j=0;j<curPropertyModel.comment.size();j++) {
        content.insertElementAt(curPropertyModel.comment.elementAt(j),commentIndex++);
      }
      content.insertElementAt(curPropertyModel.key+"="+curPropertyModel.value,commentIndex++);

      content.insertElementAt("",commentIndex++);
      propertiesToInsert.remove("");
    }
    // Only exact text matches against content are placed. A model whose predecessor line never
    // appears stays in the table but is not written to the file.
    for(int i=0;(propertiesToInsert.size() != 0)&&(i<content.size());i++) {
      String curString = (String) content.elementAt(i);
      if(propertiesToInsert.containsKey(curString)) {
        PropertyModel curPropertyModel = (PropertyModel) propertiesToInsert.get(curString);
        for(int j=0;j<curPropertyModel.comment.size();j++) {
          content.insertElementAt(curPropertyModel.comment.elementAt(j),++i);
        }
        content.insertElementAt(curPropertyModel.key+"="+curPropertyModel.value,++i);
        // Restart the scan because the lines just inserted can be the predecessor of another
        // pending model.
        i=0;
        propertiesToInsert.remove(curString);
      }
    }
  }

} // end of class PropertyManager
