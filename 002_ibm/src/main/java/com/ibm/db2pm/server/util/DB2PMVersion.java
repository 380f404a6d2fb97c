/*
 * Prints the product information lines and then the code level to standard output when run as a
 * program, taking both from UtilServices.
 */
package com.ibm.db2pm.server.util;

public class DB2PMVersion {

	
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
		 											"5724-F89\n" +
		 											"5724-F90\n" +
									              	"5655-J49\n" +
		 											"5655-J50\n" +
									              	"5697-H82\n" +
									              	"\n" +
									              	"(C) Copyright IBM Corp. 1985, 2009.\n" ;
		
	
	public static void main(String[] args) {
		
		String[] productInfo = UtilServices.getProductInfo();
		
		// Each entry of the product information array goes on its own line, before the code level.
		for(int i = 0; i < productInfo.length; i++) 
			System.out.println(productInfo[i]);
		
		System.out.println(UtilServices.getCodeLevel());
	}
	
}
