/*
 * Keeps ROT names in a list whose positions serve as their numbers and as the suffix of
 * "$ROWKEY$_" aliases.
 */
package com.ibm.db2pm.pwh.roa.model;

import java.util.Collections;
import java.util.Vector;

public class NameVsNum {
  
  Vector nameVsNum; 

  public NameVsNum() {
    this.nameVsNum = new Vector(NAME_VS_NUM_SIZE);
  }
  
  /**
   * Static fields are set before any constructor runs, so the initial capacity is 100 even though
   * this is declared below.
   */
  private static int NAME_VS_NUM_SIZE = 100;
  
  public int getNum(String p_name_str) {
    return nameVsNum.indexOf(p_name_str);
  }
  
  public String getName(int p_num) {
    return (String) nameVsNum.get(p_num);
  }
  
  public Vector getNameVsNum() {
    return nameVsNum;
  }
  
  public String getAlias(String rot_name) {
    return "$ROWKEY$_" + this.getNum(rot_name);
  }
  
  public Vector getAliases() {
   Vector v_aliases = new Vector(this.nameVsNum.size());
   
    for (int i=0; i<this.nameVsNum.size(); i++ ) {
      // getNum returns the first match, so duplicate names share the lower alias; sort() renumbers
      // every name.
      String alias = "$ROWKEY$_" + getNum(getName(i));
      v_aliases.add(i, alias);
    }
    
    return v_aliases;
  }
  
  public void clear() {
    nameVsNum.clear();
  }
  
  public void add(String p_rot_name, int p_position) {
    nameVsNum.insertElementAt(p_rot_name, p_position);
  }
  
  public void sort() {
    Collections.sort(nameVsNum);
  }
  
}
