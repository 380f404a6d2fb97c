/*
 * Holds one view definition, made of a name, a subselect and a check clause, and recreates that
 * view in schema db2pm. create() first drops any view of that name, ignoring a failure, then
 * issues CREATE VIEW built from the stored text. It returns 0 on success or the SQL error code of
 * the create.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

class DB2PMViewElement {         
	private String NAME      = ""	;
	private String SUBSELECT = ""	;
	private String CHECK     = ""	;

	/*----------------------------------------------------------------------------------------------
	** Public Constructor
	**--------------------------------------------------------------------------------------------*/
	public DB2PMViewElement(String MV_VIEW_NAME, String MV_SUBSELECT, String MV_CHECK){
		// Each argument is copied into a new String, so the element keeps its own values after the
		// result set row moves on.
		NAME      = new String(MV_VIEW_NAME)	;
		SUBSELECT = new String(MV_SUBSELECT);
		CHECK     = new String(MV_CHECK)	;
	}
	/*----------------------------------------------------------------------------------------------
	** Register Views  
	**--------------------------------------------------------------------------------------------*/
	public int create(Connection con){
		int  rc		= 0;
		try {
			// The same statement runs both the drop and the create, so it stays open until after
			// the create.
			Statement	s = con.createStatement();
			String sqlClean = new StringBuffer("drop view db2pm.")
											.append(NAME).toString();
			try {
				s.executeUpdate(sqlClean);
			}
			catch (SQLException e) {
				//	ignored: the view may not exist yet
			}
			// The check clause follows the subselect after one space: name "V1", subselect "SELECT
			// * FROM T" and an empty check give "create view db2pm.V1 AS SELECT * FROM T " with a
			// trailing blank.
			String sql = new StringBuffer("create view db2pm.")
											.append(NAME)
											.append(" AS ")
											.append(SUBSELECT)
											.append(" ")
											.append(CHECK)
											.toString();
			try {
				s.executeUpdate(sql);
				s.close();
				SPTraceRouter.println("DB2PMViewElement", 5,
					new StringBuffer("View registered:").append(NAME).toString());
			}
			catch (SQLException x)
			{
				SPTraceRouter.println("DB2PMViewElement", 1, 
					new StringBuffer("Error: Registered View: ")
						.append(NAME)
						.append("; ")
						.append(x).toString());
				// rc reflects only the create, because a failed drop never changes it. After a
				// failed create the statement is closed here as well.
				rc = x.getErrorCode();
				try {
					s.close();
				}
				catch (SQLException e) {
					//	ignored: rc already holds the create error
				}
			}
		}
        catch ( SQLException x )
        {
			// createStatement failed, so there is no statement to close and neither the drop nor
			// the create ran.
			SPTraceRouter.println("DB2PMViewElement", 1, 
				new StringBuffer("Error: con.createStatement; ")
					.append(x).toString());
			rc = x.getErrorCode();
		}
		return rc;
	}
}
