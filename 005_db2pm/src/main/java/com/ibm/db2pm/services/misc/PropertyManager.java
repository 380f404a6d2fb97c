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
 * Keeps two views of one file: the inherited table for lookups and content, the file's trimmed
 * lines in order, which save writes back so that comments and ordering survive. Each setProperty
 * also updates the system properties.
 */
public class PropertyManager extends Properties{

  /**
   * The variable contains the file stream from the property file.
   */
  private File file = null;
  /**
   * The variable contains the content from the property file.
   */
  private Vector content = null;
  /**
   * The variable contains the index where a property will be inserted or replaced.
   */
  private int index = 0;
  /**
   * Creates a property manager for the given file.
   * If the file exists, its properties and lines are loaded, otherwise an empty file is created.
   * @param file the property file. All not loaded properties subsequently will be added in the property file.
   * @throws IOException Property file is not from a valid property file format or the file is not found
   */
  public PropertyManager(File file) throws IOException{
    this.file = file;
    // For an existing file, load fills both the table and content; for a new file, both start
    // empty.
    if(this.file.exists()) load(this.file);
    else{
      this.file.createNewFile();
      this.content = new Vector();
    }
  }
  /**
   * Creates a property manager for the file with the given name.
   * If the file exists, its properties and lines are loaded, otherwise an empty file is created.
   * @param filename name of the property file. All not loaded properties subsequently will be added in the property file.
   * @throws IOException Property file is not from a valid property file format or the file is not found
   */
  public PropertyManager(String filename) throws IOException{
    this(new File(filename));
  }
  /**
   * Appends a header to the properties.
   * @param header The header has to be a valid string.
   */
  public synchronized void appendHeader(String header){
    // Each newline ends one "# " line. "a\nb" adds "", "##", "# a", "# b", "##". Nothing is
    // written until save.
    String splitHeader = "# ";
    if(header != null){
      content.add("");
      content.add("##");
      for(int i = 0; i < header.length(); i++){
        if(header.charAt(i) == '\n'){
          content.add(splitHeader);
          splitHeader = "# ";
        }else{
          splitHeader += header.charAt(i);
        }
      }
      content.add(splitHeader);
      content.add("##");
    }
  }
  /**
   * Does nothing.
   */
  protected void finalize(){ 

  }
  /**
   * Not used; always returns null.
   * @return File always null.
   */
  private File getFile(){
    return null;
  }
  /**
   * Reads a property list (key and element pairs) from the file and keeps its lines.
   * Properties from db2pm.prop that are not contained in the file are added afterwards.
   * @param file the property file. All not loaded properties subsequently will be added in the property file.
   * @throws IOException Property file is not from a valid property file format or the file is not found
   */
  private synchronized void load(File file) throws IOException{
    BufferedReader br = null;
    String line = null;
    FileReader fr = null;
    this.file = file;
    // Load properties from the stream to the property file
    FileInputStream fis = new FileInputStream(file);
    super.load(fis);
    fis.close();
    fis = null;
    // Now pole elements from the stream to enhance the property file
    fr = new FileReader(file);
    br = new BufferedReader(fr);
    content = new Vector();
    for(line = br.readLine(); line != null; line = br.readLine()){
      TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "B29-5: load Property. line: <" + line + ">");
      // Lines are stored trimmed, so indentation is lost on save, and setProperty matches against
      // the trimmed text.
      content.add(line.trim());
    }
    br.close();
    index = content.size() - 1;
    // Evaluate all new properties which has not been loaded and add them to the content
    Properties help = new Properties();
    // db2pm.prop is opened relative to the working directory and must exist; otherwise
    // FileInputStream throws and the constructor fails.
    FileInputStream helpStream = new FileInputStream(new File("db2pm.prop"));
    help.load(helpStream);
    helpStream.close();
    Enumeration en = propertyNames();
    while(en.hasMoreElements()){
      // After removing every key already loaded, only the entries that the file lacks are left to
      // add.
      help.remove(en.nextElement());
    }
    if( help.size() != 0){
      addNewProperties(help);
    }
  }
  /**
   * This main method should only be used for testing.
   */
  public static void main(String argv[]){
    PropertyManager pm = null;
    String key = "poperty.test4";
    String value = "hans-test4";
    String comment = "und jetzt\n";
    try{
      pm = new PropertyManager("db2pm.prop");
      pm.setProperty(key, value, comment);
      pm.appendHeader("testheader\nueber 2 zeilen");
      System.exit(0);
    } catch(IOException io){
      io.printStackTrace();
    }
  }
  /**
   * Saves the properties in this property manager to the specified file stream.
   * @throws IOException the file cannot be written
   */
  public synchronized void save() throws IOException{
    if(file == null) return;
    save(file);
  }
  /**
   * Saves the properties in this property manager to the specified file stream.
   * @param file a file stream.
   * @throws IOException the file cannot be written
   */
  private synchronized void save(File file) throws IOException{
    FileOutputStream fos = new FileOutputStream(file);
    save(fos);
    fos.close();
  }
  /**
   * Saves the properties in this property manager to the specified output stream.
   * @param out an output byte stream.
   * @throws IOException the stream cannot be written
   */
  private synchronized void save(OutputStream out) throws IOException{
    // Only content is written. Entries placed through inherited methods such as put never reach
    // the file.
    OutputStreamWriter osw = new OutputStreamWriter(out);
    BufferedWriter bw = new BufferedWriter(osw);
    Enumeration en = content.elements();
    while(en.hasMoreElements()){
      bw.write((String)en.nextElement());
      bw.newLine();
      bw.flush();
    }
    bw.close();
    osw.close();
  }
  /**
   * Calls the Properties method setProperty and also sets the entry as a system property.
   * Enforces use of strings for property keys and values.
   * This method writes this entry to the content kept for saving. If the key exists, the entry is overwritten.
   * @param key the key to be placed into this property list.
   * @param value the value corresponding to key.
   * @return the previous value of the specified key in this property list, or null if it did not have one.
   */
  public synchronized Object setProperty(String key, String value){
    // A line matches only if it starts with exactly key followed by "=". "a=" does not match
    // "ab=1", and "a = 1" or "a:1" is not found, so a new line is appended.
    String prop = key + "=";
    for(index = 0; index < content.size(); index++){
      String line = (String)content.elementAt(index);
      if(line != null && line.startsWith(prop)) break;
    }
    // On a replace, index is left on the replaced line, which setProperty(key, value, comment)
    // relies on.
    if(index < content.size()) // set the new value to an replace the old one
      content.set(index, prop + value);
    else{ // add the new value to end of the file, it is a new property
      content.add(prop + value);
      index = content.size() - 1;
    }
    System.setProperty(key, value);
    return super.setProperty(key, value);
  }
  /**
   * Calls the the method setProperty(String, String).
   * Enforces use of strings for property keys and values.
   * The value returned is the result of the Properties method call setProperty.
   * This method writes this comment and entry to the content kept for saving.
   * @param key the key to be placed into this property list.
   * @param value the value corresponding to key.
   * @param comment the comment to be placed into this property list.
   * @return the previous value of the specified key in this property list, or null if it did not have one.
   */
  public synchronized Object setProperty(String key, String value, String comment){
    String splitComment = "# ";
    // Comment lines are inserted at index, and each insert pushes the property line down, so
    // index++ keeps following it. "a\nb" yields "# a" and "# b"; a trailing newline, as in "x\n",
    // also adds a bare "# " line.
    Object ret = setProperty(key, value);
    if(comment != null){
      for(int i = 0; i < comment.length(); i++){
        if(comment.charAt(i) == '\n'){
          content.add(index, splitComment);
          index++;
          splitComment = "# ";
        }else{
          splitComment += comment.charAt(i);
        }
      }
      content.add(index, splitComment);
      index++;
    }
    return ret;
  }
/**
 * This method will add all properties which are not available in the specified property file.
 * An additional comment is not allowed in the original property file, 
 * otherwise the algorithm will not work correctly. Only the property must be defined in
 * the original properties. This is the length range of this algorithm.
 * @param p the new properties, which are inserted into the content.
 * @throws IOException
 */  
private void addNewProperties(Properties p) throws IOException{
  // The new keys are registered in the table and the system properties first, whether or not a
  // place is found for them in content below.
  Enumeration en = p.propertyNames();
  // Register the new properties
  while(en.hasMoreElements()){
    String key = (String)en.nextElement();
    String value = p.getProperty(key);
    System.setProperty(key, value);
    super.setProperty(key, value);
  }
  // Read the lines of the original property file
  Vector formerContent = new Vector();
  String line;
  BufferedReader br = new BufferedReader(new FileReader(new File("db2pm.prop")));
  for(line = br.readLine(); line != null; line = br.readLine()){
    formerContent.add(line.trim());
  }
  br.close();
  // For one key, finds its line in db2pm.prop, the nearest earlier line containing '='
  // (prevProperty), and the lines in between, which become its comment block.
  class propertyModel{
    String key = "";
    String value = "";
    Vector comment = new Vector();
    int position = 0;
    String prevProperty = "";
    public propertyModel(String key, String value, Vector formerContent){
      this.key = key;
      this.value = value;
      for(int j = 0; j < formerContent.size(); j++){
        String line = (String)formerContent.elementAt(j);
        // The whole trimmed line must equal key=value, ignoring case. If it is not found, position
        // stays 0, so no comment and no preceding property are taken.
        if(line != null && line.trim().equalsIgnoreCase(this.key + "=" + this.value)){
          position = j;
          break;
        }
      }
      int i;
      for(i = position -1; i >= 0; i--){
        String line = (String)formerContent.elementAt(i);
        if(line.indexOf('=') != -1){
          prevProperty = line;
          break;
        }
      }
      // i + 1 is the first line after the preceding property, or 0 when there is none.
      for(i = i + 1; i >= 0 && i < position; i++){
        comment.add(formerContent.elementAt(i));
      }
    }
  }
  // Map each new property to the property line preceding it in the original file
  HashMap models = new HashMap();
  en = p.propertyNames();
  while(en.hasMoreElements()){
    String key = (String)en.nextElement();
    propertyModel model = new propertyModel(key, p.getProperty(key), formerContent);
    // Keyed by the preceding line, so when two new keys follow the same line, only the later one
    // is kept.
    models.put(model.prevProperty, model);
  }
  // A property without a preceding property goes to the top
  if(models.containsKey("")){
    propertyModel model = (propertyModel)models.get("");
    int i = 0;
    for(int j = 0; j < model.comment.size(); j++){
      content.insertElementAt(model.comment.elementAt(j), i++);
    }
    content.insertElementAt(model.key + "=" + model.value, i++);
    content.insertElementAt("", i);
    models.remove("");
  }
  // The others are inserted behind their preceding property
  for(int i = 0; models.size() != 0 && i < content.size(); i++){
    String current = (String)content.elementAt(i);
    // The match is on the exact text of the preceding line. If the loaded file holds a different
    // value for that key, this model is never placed in content.
    if(models.containsKey(current)){
      propertyModel model = (propertyModel)models.get(current);
      for(int j = 0; j < model.comment.size(); j++){
        content.insertElementAt(model.comment.elementAt(j), ++i);
      }
      content.insertElementAt(model.key + "=" + model.value, ++i);
      // The scan restarts because the line just inserted may itself be the preceding property of
      // another pending model. The loop ends when all models are placed or a full pass matches
      // nothing.
      i = 0;
      models.remove(current);
    }
  }
}
}
