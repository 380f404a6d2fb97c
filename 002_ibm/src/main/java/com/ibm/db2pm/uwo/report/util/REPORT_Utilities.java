package com.ibm.db2pm.uwo.report.util;

/**
 * Static helpers only. The private constructor prevents instances.
 */
public class REPORT_Utilities
{
	    /*--------------------------------------------------------------------*
	     * Name: replace
	     * Type: Function
	     *
	     * Description: Creates a string replacing all occurencies of "pFind"
	     *                with "pReplace" in "pString".
	     *
	     * Parameters: String1 : string to modify
	     *             String2 : string to be replaced
	     *             String3 : replacing string
	     *
	     * Returns: String : the modified string
	     *--------------------------------------------------------------------*/
	public static String replace (String pString,
							   String pFind,
							   String pReplace)
	{
		//RETURN VALUE
		String result;

		//INITIAL ASSIGN
		StringBuffer resultBuffer = null;

		int IndexFound     = 0;
		int IndexBefore    = 0;

		    //BUFFER STRING TO RESULT
			resultBuffer =  new StringBuffer();
			// The search resumes after each match, so inserted text is never searched again. For
			// example, replace("a.b.c", ".", "::") gives "a::b::c", and replace("aa", "a", "aa")
			// gives "aaaa". If nothing matches, the input is copied unchanged.
			IndexBefore = 0;

			    //SEARCH EACH OCCURRENCE STARTING AT THE "CURSOR"
				while ( (IndexFound = pString.indexOf(pFind, IndexBefore)) >= 0 )
				{
					//COPY THE PART OF THE STRING FROM LAST "FIND" AND THIS
					    //"FIND" TO BUFFER RESULT.
					  resultBuffer.append(pString.substring(IndexBefore, IndexFound));

					//INSERT THE "REPLACE" IN THE BUFFER RESULT.
					  resultBuffer.append(pReplace);

					//SET "CURSOR" BEHIND THIS "FIND".
					  IndexBefore = IndexFound + pFind.length();
				}
				//APPEND THE REST OF THE STRING TO BUFFER RESULT.
				resultBuffer.append(pString.substring(IndexBefore));
				//TO STRING
				result = resultBuffer.toString();

		//POS: RETURN THE MODIFIED STRING.
		return result;
	}

	private REPORT_Utilities()
	{

	}
}
