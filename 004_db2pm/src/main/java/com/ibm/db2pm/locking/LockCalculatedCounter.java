/*
 * Supplies lock-detail counters for one selected row and merges per-ACE lock state into thread
 * rows. setTable must run first: it stores the current row and the vector of ACE rows that both
 * calculateCounter variants read. The single-name variant looks counters up in the stored row,
 * while the vector variant pairs thread rows with ACE rows by their ACE value, copies lock fields
 * into them and returns the paired rows. The data-sharing flag decides whether the member name is
 * copied or shown as "N/P".
 */
package com.ibm.db2pm.locking;

import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.locking.model.CONST_LCK;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;

//-----------------------------------------------------------------------------------


/**
Supplies lock counters from the current table row and merges the ACE data
into the thread rows.
*/
public class LockCalculatedCounter implements CounterCalculator,CONST_LCK
{
  private Hashtable aTableRow= null;
  private Vector t3AceVect= null;
  private boolean dataSharingGroup= false;
  public Counter calculateCounter(String counterName)
  {
    Counter counter= null;
    // Each listed name is looked up directly in the stored row; any other name yields null.
    // QWHCPLAN is answered with the T3OBNAME entry.
    if(counterName.compareTo("T3TYPE")==0) counter= (Counter)aTableRow.get("T3TYPE");
    else if(counterName.compareTo("T3DBNAME")==0) counter= (Counter)aTableRow.get("T3DBNAME");
    else if(counterName.compareTo("T3OBNAME")==0) counter= (Counter)aTableRow.get("T3OBNAME");
    else if(counterName.compareTo("T3PART")==0) counter= (Counter)aTableRow.get("T3PART");
    else if(counterName.compareTo("T3COLL")==0) counter= (Counter)aTableRow.get("T3COLL");
    else if(counterName.compareTo("T3CONST")==0) counter= (Counter)aTableRow.get("T3CONST");
    else if(counterName.compareTo("T3PACK")==0) counter= (Counter)aTableRow.get("T3PACK");
    else if(counterName.compareTo("T3PAGE")==0) counter= (Counter)aTableRow.get("T3PAGE");
    else if(counterName.compareTo("T3BPID")==0) counter= (Counter)aTableRow.get("T3BPID");
    else if(counterName.compareTo("T3SUBP")==0) counter= (Counter)aTableRow.get("T3SUBP");
    else if(counterName.compareTo("T3ROW")==0) counter= (Counter)aTableRow.get("T3ROW");
    else if(counterName.compareTo("T3ANCHR")==0) counter= (Counter)aTableRow.get("T3ANCHR");
    else if(counterName.compareTo("T3UID")==0) counter= (Counter)aTableRow.get("T3UID");
    else if(counterName.compareTo("T3HASH")==0) counter= (Counter)aTableRow.get("T3HASH");
    else if(counterName.compareTo("T3RMID")==0) counter= (Counter)aTableRow.get("T3RMID");
    else if(counterName.compareTo("QWHCPLAN")==0) counter= (Counter)aTableRow.get("T3OBNAME");
    else if(counterName.equals("RES320")) counter= (Counter)aTableRow.get("RES320");
    else if(counterName.equals("RES555")) counter= (Counter)aTableRow.get("RES555");
    else if(counterName.equals("RES557")) counter= (Counter)aTableRow.get("RES557");
    else if(counterName.equals("RES556")) counter= (Counter)aTableRow.get("RES556");
    
    return counter;
  }
  public Counter calculateCounter(String counterName,String qualifier){
	  return null;
  }
  public Vector calculateCounter(String counterName, Vector counterVec){
	  Vector localVec= new Vector();
	  // Only REPTHRD with an ACE vector set is handled; every other case returns the empty vector.
	  if(counterName.compareTo("REPTHRD")==0 && t3AceVect!=null){
  		  for(int i=0;i<t3AceVect.size();i++){
		         Hashtable aceRow= (Hashtable)t3AceVect.elementAt(i);
			 for(int j=0;j<counterVec.size();j++){
			      // Values are trimmed and compared ignoring case, so a QW0148AC of " ab12 "
			      // matches a T3ACE of "AB12". The thread row is modified in place, so the
			      // caller's vector sees the added fields.
			      if((((Hashtable)counterVec.elementAt(j)).get("QW0148AC")).toString().trim().equalsIgnoreCase(aceRow.get("T3ACE").toString().trim()))			         
				  {  
					 if(aceRow.containsKey("T3STATE"))
					 	((Hashtable)counterVec.elementAt(j)).put("T3STATE",aceRow.get("T3STATE"));
					 if(aceRow.containsKey("T3DURAT"))
					    ((Hashtable)counterVec.elementAt(j)).put("T3DURAT",aceRow.get("T3DURAT"));
				     if(aceRow.containsKey("T3SUSP"))
				     	((Hashtable)counterVec.elementAt(j)).put("T3SUSP",aceRow.get("T3SUSP"));
				     if(aceRow.containsKey("T3FUNCT"))
				     	((Hashtable)counterVec.elementAt(j)).put("T3FUNCT",aceRow.get("T3FUNCT"));
				     // Outside a data-sharing group the member is replaced by "N/P" rather than
				     // the ACE value.
				     if(aceRow.containsKey("T3MEMBER"))
				     	((Hashtable)counterVec.elementAt(j)).put("T3MEMBER",isDataSharingGroup()?aceRow.get("T3MEMBER"):"N/P");
					 // Holder/waiter is derived from the suspend flag: "no " trims to NO and gives
					 // Holder, any other value gives Waiter.
					 if(aceRow.containsKey("T3SUSP"))
				     	((Hashtable)counterVec.elementAt(j)).put("T3HLDWT",aceRow.get("T3SUSP").toString().trim().equalsIgnoreCase("NO")?"Holder":"Waiter");
				     // A thread row is added once per matching ACE row, so several matching ACE
				     // rows put the same row in the result more than once.
				     localVec.addElement(counterVec.elementAt(j));
		      }
		     }
	      }
	  }
	  return localVec;
  }
  
  public void clearCallAreaValues(JComponent callPanel, String qualifier){
	  return;
 }
  public void setCallAreaValues(JComponent callPanel, String qualifier){
	  return;
 }
 
  public final boolean isDataSharingGroup() {
	  return dataSharingGroup;
  }
  
  public final void setDataSharingGroup(boolean dataSharingGroup) {
	  this.dataSharingGroup = dataSharingGroup;
  }
  
 
 /**
  * Both references are kept as given and are read later by the calculateCounter variants.
  */
 public void setTable(Hashtable aTableRow,Vector t3AceVect){
 	this.aTableRow= aTableRow;
 	this.t3AceVect= t3AceVect;
 }
  
  
  }

//-----------------------------------------------------------------------------------
