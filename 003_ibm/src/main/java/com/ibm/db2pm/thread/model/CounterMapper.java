package com.ibm.db2pm.thread.model;

import com.ibm.db2pm.controller.Controller;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;

import java.util.ListIterator;

/**
 * This class contains the functionality to map
 * a given counter, plus saved qualify value
 * to another counter and return that.
 * The mapping is done using a XML file.
 * 
 */
public class CounterMapper {
  private final static String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2000";

  private String xmlFileForMappedCounters = "";
  private Root fileRoot = null;
  
  public final static int EXCLUDECOUNTER = 101;
  public final static int FILTERCOUNTER = 102;

public CounterMapper() {
 super();
}
 
public CounterMapper(String xmlFile) throws Throwable {
  this();
  xmlFileForMappedCounters = xmlFile;
  initialize();
}

private void initialize() throws Throwable {
  fileRoot = XMLHandler.load(xmlFileForMappedCounters);  
}

public Counter mapCounter(Controller controller, String counterName, int targetQualifier) {
  Counter result = null;
  Element mappedC = null;
  
  if (fileRoot == null)
    return null;   
  
  ListIterator mappedCounters = fileRoot.getElementsByTagName(counterName);
  if (mappedCounters.hasNext()) {
    mappedC = (Element)mappedCounters.next();
  }
  else {
    return null;
  }

  // the found element is not evaluated; no mapped counter is built
  return result;
}
}
