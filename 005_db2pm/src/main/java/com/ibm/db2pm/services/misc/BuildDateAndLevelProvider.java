package com.ibm.db2pm.services.misc;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/****************************************************************************/
/**
 * This class provides the project build date and the delivery version in
 *	a readable format.
 */
/****************************************************************************/
public class BuildDateAndLevelProvider
{

	/**
	 * This method returns the readable output of a build date
	 * in the format: <br><br>
	 * <tt>
	 * long date of the default locale(delivery version)
	 * </tt>
	 * <br><br>
	 * Be aware that the date and the SCCS version will not be set automatically
	 * but must be made by hand before delivering a new version.
	 * @return String Build date and SCCS delivery version readable outoput as
	 * described above.
	 **/
	public static final String getBuildDateAndLevel()
	{
		// NOTE: This date and all the SCCS versionnumbers (*one* for every class)
		// have to be set by hand before delivering a new version.
		Date buildDate = null;
		SimpleDateFormat sdfDate = new SimpleDateFormat("yy/MM/dd");
		try
		{
			buildDate = sdfDate.parse("03/04/07"); // set date here!!
		}
		catch (ParseException pe)
		{
			pe.printStackTrace(); // this should not happen
		}

		// build readable date
		DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
		String readableDate = df.format(buildDate);

		// the SCCS version string (adapt new filename and path if necessary!!)
		String s_version = "java/com/ibm/db2pm/services/model/CONST.java, jServices, R110, L878";		// set SCCS version here!!!

		// generate substring
		int index_of_comma = s_version.lastIndexOf(",") + 1;
		s_version = s_version.substring(index_of_comma);
		s_version = s_version.trim();		// erase space and return things only be the pure delivery version (L904 or something similar)
		// compose output
		StringBuffer output = new StringBuffer();
		output.append(readableDate);
		output.append("(");
		output.append(s_version);
		output.append(")");

		return (output.toString());
	}
}
