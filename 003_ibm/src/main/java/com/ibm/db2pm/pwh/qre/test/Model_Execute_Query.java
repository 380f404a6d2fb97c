package com.ibm.db2pm.pwh.qre.test;

import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.PWH_Model_ZOS;
import com.ibm.db2pm.pwh.qry.control.GUI_Query;
import com.ibm.db2pm.pwh.qry.model.QRY_Model;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Helper class for testing reasons only.
 * 
 * Executes a query by using the QuerySpecificationExtender interface of 
 * the model for the Query Reporter component.
 */
public class Model_Execute_Query {

	/**
	 * Main method which is used for testing reasons only.
	 * @param args [0] = database password.
	 */
	public static void main(String[] args) {

		// Any failure in model creation, query execution or reading input ends in the outer catch,
		// which prints the trace and exits with status 1.
		try {
			// The model owner
			String owner = "pwhuser";

			// The database connect string.
			String connectString = "jdbc:db2:pmo2d621";

			// The database password.
			String password = null;

			// Get password.
			try {
				// A password given as the first argument skips the console prompt.
				if (args.length > 0) {
					password = new String(args[0]);
				} else {
					BufferedReader ein = new BufferedReader(new InputStreamReader(System.in));
					System.out.print("password: ");
					password = ein.readLine();
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.exit(1);
			}

			// Create model.
			PWH_Model thePWHModel = new PWH_Model_ZOS(owner, password, connectString);
			// The query model is not built directly; it is taken from the PWH_Model as the child
			// model with this fixed identifier.
			QRY_Model model = (QRY_Model)thePWHModel.getChildModel(PWH_Model.PWH_QRY_MODEL_ID);

			// Display model, query is not yet executed.
			System.out.println(model);

			// Read the object identifiers of the queries that have to be executed.
			System.out.print("object identifier of query to be executed: ");
			// This one reader serves the first prompt and every prompt inside the loop.
			BufferedReader ein = new BufferedReader(new InputStreamReader(System.in));
			String query = ein.readLine();
			// Input that is not a decimal number throws NumberFormatException, and so does end of
			// input, where readLine returns null. Either ends the program through the outer catch.
			Long queryId = new Long(query);

			// Execute the queries until '0' is entered.
			while (queryId.longValue() != 0) {

				// Create GUI_Query and set object identifier.
				GUI_Query guiQuery = new GUI_Query();
				guiQuery.setObjectId(queryId);

				// Execute the query.
				model.getQreModel().execute(guiQuery);

				// Display succesfully message box.
				System.out.println("Query successfully executed.");

				// Get all rows
				Vector allRows = model.getQreModel().getAllRows();

				// Display all rows
				System.out.println("getAll() number of rows read: " + allRows.size());
				for (int i=0; i<allRows.size(); i ++) {
					System.out.println();
					Hashtable row = (Hashtable)allRows.elementAt(i);
					// Hashtable key order is not defined, so a row's columns may print in any
					// order.
					Enumeration attributes = row.keys();
					while(attributes.hasMoreElements()) {
						String attribute = attributes.nextElement().toString();
						Object value = row.get(attribute);
						System.out.println(attribute + " = " + value);
					}
				}

				// Close transaction of QREModel.
				model.getQreModel().closeTransaction();

				// Read the object identifiers for the next query to be executed.
				System.out.print("\nObject identifier of query to be executed: ");
				query = ein.readLine();
				queryId = new Long(query);

			}

			// Terminate application.
			System.out.print("\nTerminating main.");
			// Entering 0 is the only normal way out of the loop.
			System.exit(0);

		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}
}
