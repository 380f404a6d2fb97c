package com.ibm.db2pm.server.util;

import java.util.Hashtable;

/**
* A class to combine multiple groups of elements from a datastream.
* All the information about keeping elements in groups, is included in this class. 
*/
class CombiGroups {
  /**
   * Four slots. Slot i holds the group id in posInList[i] and its table in TabSet[i].
   */
  private Hashtable[] TabSet;   // Array with Hashtables
  private int     [] posInList; // Position in List for each Hashtable  
  
  // constructor
  public CombiGroups(){
	// 0 marks a free slot, so group id 0 cannot be told apart from an empty slot.
	posInList = new int[4]; 
  	TabSet = new Hashtable[posInList.length];
  	for(int n=0;n<posInList.length;n++)
    	posInList[n]=0;     
  }//constructor
  
  /**
  * Returns the Hashtable that belongs to the given group id.
  * - If no hashtable has been constructed for this id, the method returns null.
  * @param id the id which is associated to a group
  * @return a pointer to a hashtab object or null.
  */
  public Hashtable getHashTabForId(int id){  	
  	// A group registered twice resolves to its first slot.
  	if(this.hasHashTab(id)){
  		for(int i=0;i < posInList.length;i++) // n.b.: do not modify posInList
			if(posInList[i]==id)	
			  	return TabSet[i];  
    }
    else{
    	// Traces the occupied slots at level 1 before returning null.
    	SPTraceRouter.println("CombiGroups.getHashTabForId",SPTraceRouter.ERROR,"no Hashtable for Group:"+id);
    	for(int i=0;i < posInList.length;i++)
    	  if(posInList[i]!=0){
    	  	SPTraceRouter.println("CombiGroups.getHashTabForId",SPTraceRouter.ERROR,i+"; Hashtable found for Group:"+posInList[i]);
    	  }
    }
    
	return null; 
  }
  
  /**
   * Takes the first free slot. When all four are taken, nothing happens and no error is raised. An
   * id already present is not checked, so it takes a second slot.
   */
  public void newHashTabForId(int id){
  	for(int i=0;i < posInList.length;i++)
		if(posInList[i]==0){ // nobody is at this position
			posInList[i] = id;	// now somebody is there
			this.TabSet[i] = new Hashtable<>();
			break;    
		}
  }
  
  /**
  * Returns true if there is such an id for which a hashtable already has been constructed.
  * @param id the id which is associated to a group
  * @return true if this id is in groups for which already a hashtable was created.
  */
  public boolean hasHashTab(int id){
  	for(int n=0;n<posInList.length;n++)
		if(posInList[n]==id)
		  return true;
  	return false;	
  }
}
