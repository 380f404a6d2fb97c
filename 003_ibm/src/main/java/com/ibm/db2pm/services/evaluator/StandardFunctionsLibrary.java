/*
 * Evaluates named functions for an expression evaluator: casts, logical tests and comparisons, a
 * case selector, string helpers, hex formatting and any java.lang.Math method reached by
 * reflection. executeFunction lower-cases the name, asks an optional preferred library first, then
 * tries each private group in a fixed order. A group returns null when the name or parameter shape
 * is not its own, so the next group gets its turn. Truth values come back as Byte 1 or 0, and
 * TimeData values are compared and converted through their millisecond or microsecond totals.
 */
package com.ibm.db2pm.services.evaluator;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.Debug;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Arrays;

public class StandardFunctionsLibrary implements IFunctionLibrary, Serializable {

	/**
	 * Ensures the interface Serializable is supported
	 */
	private static final long serialVersionUID = 8289811023419544093L;

	/**
	 * Compared with equalsIgnoreCase, though executeFunction has already lower-cased the name it
	 * passes in.
	 */
	private static final String MISC_FCT_HEX = "hex";

	/**
	 * Consulted before every standard group, so any non-null result it gives overrides a standard
	 * function of the same name. Being a non-transient field, its runtime object must itself be
	 * serializable for this library to serialize.
	 */
	private IFunctionLibrary m_preferredLibrary = null;
	
	/**
	 * Lazy cache of Math's public methods, filled by getMethods; transient, so it is null again
	 * after deserialization and is rebuilt on first use.
	 */
	private transient Method[] m_mathMethods = null;
	
	/**
	 * With no preferred library, only the standard groups are consulted.
	 */
	public StandardFunctionsLibrary() {
		this(null);
	}
	
	public StandardFunctionsLibrary(IFunctionLibrary preferredLibrary) {
		m_preferredLibrary = preferredLibrary;
	}
	
	public Object executeFunction(String functionName, Object[] parameters) {
		Object ret = null;
		// Every group compares names against lower-case literals with equals, so this step is what
		// lets "UPPER" or "Cast" match.
		functionName = NLSUtilities.toLowerCase(functionName);

		// Any Throwable from the preferred library is swallowed and treated like a null result, so
		// a failing override silently falls back to the standard functions.
		if (m_preferredLibrary != null) {
			try {
				ret = m_preferredLibrary.executeFunction(functionName, parameters);
			}
			catch (Throwable e) {
				// fall back to the standard functions
			}
		}

		try {
			// Order matters because the first non-null result wins, e.g. "equals" is answered by
			// the boolean group and never reaches the reflective lookup in Math.
			if (ret == null) {
				ret = executeCastFunction(functionName, parameters);
			}
	
			if (ret == null) {
				ret = executeBooleanFunction(functionName, parameters);
			}
	
			if (ret == null) {
				ret = executeStringFunction(functionName, parameters);
			}
	
			if (ret == null) {
				ret = executeMathFunction(functionName, parameters);
			}
			
			if (ret == null) {
				ret = executeMiscFunctions(functionName, parameters);
			}
		}
		catch (IllegalArgumentException iae) {
			Debug.printDebugMessageToStdErr("StandardFunctionsLibrary Debug Info: " + "IllegalArgumentException for function <" + functionName + "> and parameters <" + Arrays.toString(parameters) + ">, see trace.");
			TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, iae);
			return null;
		}
	
		// Reached when no group recognised the name and parameter shape; unlike the rejected-input
		// case above, this throws instead of returning null.
		if (ret == null) {
			throw new IllegalArgumentException("No function " + functionName + " with given parameter list found");
		}
	
		return ret;
	}

	/**
	 * Handles cast(value, typeName). It returns null when the call is not cast with exactly two
	 * parameters and a String type, and throws IllegalArgumentException for an unknown target or
	 * an unsupported source.
	 */
	private Object executeCastFunction(String functionName, Object[] parameters) {
		Object ret = null;
		if ( functionName.trim().equals("cast")
				&& parameters != null
				&& parameters.length == 2
				&& parameters[1] instanceof String) {
			String type = (String)parameters[1];
			// Type names are trimmed and upper-cased, so " int " and "Integer" both select the int
			// branch.
			type = NLSUtilities.toUpperCase(type.trim());
			if (parameters[0] instanceof Number) {
				Number source = (Number)parameters[0];
				// The integral targets use Java's narrowing conversions, so casting 300 to BYTE
				// gives 44 and a Double 4.7 to INT gives 4.
				if (type.equals("BYTE")) {
					ret = new Byte(source.byteValue());
				}
				else if (type.equals("DOUBLE")) {
					ret = new Double(source.doubleValue());
				}
				else if (type.equals("FLOAT")) {
					ret = new Float(source.floatValue());
				}
				else if (type.equals("INT") || type.equals("INTEGER")) {
					ret = new Integer(source.intValue());
				}
				else if (type.equals("LONG")) {
					ret = new Long(source.longValue());
				}
				else if (type.equals("SHORT") || type.equals("SMALLINT")) {
					ret = new Short(source.shortValue());
				}
				else if (type.equals("STRING") || type.equals("TEXT")) {
					ret = source.toString();
				}
				else if (type.equals("TIMESTAMP") || type.equals("DATE")) {
					// A floating source is read as milliseconds and stored as whole microseconds,
					// with the sub-microsecond remainder added to the nanos. For 0.0625 ms: micros
					// = (long)62.5 = 62, and (long)62500.0 % 1000 = 500 is added to whatever nanos
					// setTotalAsMicros left.
					if (source instanceof Double || source instanceof Float) {
						ret = new TimeData();
						((TimeData)ret).setTotalAsMicros((long)(source.doubleValue()*1000));
						// keep the sub-microsecond part as nanos
						int nanos = ((TimeData)ret).getNanos();
						nanos += (int)((long)(source.doubleValue()*1000000.0) % 1000);
						((TimeData)ret).setNanos(nanos);
					}
					else {
						ret = new TimeData(source.longValue());
					}
					((TimeData)ret).setTimeStamp(true);
				}
				else if (type.equals("TIME")) {
					// Unlike the TIMESTAMP branch, no sub-microsecond nanos are added here.
					if (source instanceof Double || source instanceof Float) {
						ret = new TimeData();
						((TimeData)ret).setTotalAsMicros((long)(source.doubleValue()*1000));
					}
					else {
						ret = new TimeData(source.longValue());
					}
					((TimeData)ret).setTimeStamp(false);
				}
				else {
					throw new IllegalArgumentException("Illegal cast target " + type + " found.");
				}
			}
			else if (parameters[0] instanceof String) {
				// A String cast to STRING or TEXT is returned as the same object.
				if (type.equals("STRING") || type.equals("TEXT")) {
					ret = parameters[0];
				}
				else if (type.equals("TIMESTAMP") || type.equals("DATE")) {
					ret = new TimeData((String)parameters[0]);
					((TimeData)ret).setTimeStamp(true);
				}
				else if (type.equals("TIME")) {
					ret = new TimeData((String)parameters[0]);
					((TimeData)ret).setTimeStamp(false);
				}
				else {
					// Any other target parses the string as a Double and reuses the Number branch,
					// e.g. cast("42", "INT") gives Integer 42. A NumberFormatException or an
					// illegal target leaves ret null, and this becomes the single "Can't cast"
					// error.
					try {
						Object newParm[] = new Object[2];
						newParm[0] = new Double((String)parameters[0]);
						newParm[1] = parameters[1];
						ret = executeCastFunction(functionName, newParm);
					}
					catch (Throwable e) {
						// ret stays null
					}
					if (ret == null) {
						throw new IllegalArgumentException("Can't cast string " + parameters[0] + " to " + type);
					}
				}
			}
			else if (parameters[0] instanceof TimeData) {
				// The integral targets use the millisecond total, while DOUBLE and FLOAT keep
				// microseconds plus the last three digits of the nanos.
				long v = ((TimeData)parameters[0]).getTotalAsMillis();
				long micros = ((TimeData)parameters[0]).getTotalAsMicros();
				int nanos = ((TimeData)parameters[0]).getNanos()%1000;

				if (type.equals("BYTE")) {
					ret = new Byte((byte)v);
				}
				else if (type.equals("DOUBLE")) {
					// E.g. micros 62 and nanos ending in 500 give 62/1000.0 + 500/1000000.0 =
					// 0.0625.
					ret = new Double (micros/1000.0+nanos/1000000.0);
				}
				else if (type.equals("FLOAT")) {
					ret = new Float (micros/1000.0+nanos/1000000.0);
				}
				else if (type.equals("INT") || type.equals("INTEGER")) {
					ret = new Integer((int)v);
				}
				else if (type.equals("LONG")) {
					ret = new Long(v);
				}
				else if (type.equals("SHORT") || type.equals("SMALLINT")) {
					ret = new Short((short)v);
				}
				else if (type.equals("STRING") || type.equals("TEXT")) {
					ret = ((TimeData)parameters[0]).valueAsString();
				}
				else if (   type.equals("TIMESTAMP")
							|| type.equals("TIME")
							|| type.equals("DATE")) {
					// The same TimeData is returned unchanged, so its timestamp flag is not
					// switched. A timestamp cast to TIME still answers istype "TIMESTAMP" with 1.
					ret = parameters[0];
				}
				else {
					throw new IllegalArgumentException("Illegal cast target " + type + " found.");
				}
			}
			else {
				// Covers any other first parameter, including null.
				throw new IllegalArgumentException("Invalid parameter type for 1st parameter.");
			}
		}
		return ret;
	}
	
	/**
	 * Handles case, the two-operand logical and comparison functions, equals and istype. It
	 * returns null for other names or a null parameter array, and throws for a wrong parameter
	 * count or types on the functions it owns.
	 */
	private Object executeBooleanFunction(String functionName, Object[] parameters) {
		Object ret = null;
		functionName = functionName.trim();
		if (parameters != null) {
			// Layout is base, then compare/result pairs, then a default, so the count is always
			// even, e.g. case(x, 1, "a", 2, "b", "other").
			if (functionName.equals("case")) {
				if (   parameters.length <= 0
						|| parameters.length%2 != 0) {
					throw new IllegalArgumentException("The case function doesn't take odd parameter count.");
				}
				Object base = parameters[0];

				Object match = null;
				// With six parameters this checks the pairs at indexes 1/2 and 3/4 and stops
				// before index 5, the default. The first matching pair wins.
				for (int i=1; i < parameters.length-1 && match == null; i+=2) {
					Object compare = parameters[i];
					Object result = parameters[i+1];
					try {
						// Matching reuses equals. A type mismatch or other exception just means
						// this pair does not match.
						Byte res = (Byte)executeBooleanFunction("equals", new Object[] {base, compare});
						if (res.byteValue() == 1) {
							match = result;
						}
					}
					catch (Throwable e) {
						// doesn't match, do nothing
					}
				}
				// Also the path for case(base, default) with two parameters, where the loop never
				// runs.
				if (match == null) {
					ret = parameters[parameters.length-1];
				}
				else {
					ret = match;
				}
			}
			else if (   functionName.equals("or")
								|| functionName.equals("xor")
								|| functionName.equals("and")
								|| functionName.equals("greater")
								|| functionName.equals("less")
								|| functionName.equals("grequal")
								|| functionName.equals("leequal")) {
				if (parameters.length != 2) {
					throw new IllegalArgumentException("The function " + functionName + " takes 2 parameters");
				}
				if (   parameters[0] instanceof Number
						&& parameters[1] instanceof Number) {
					// The logical functions test longs, so fractions are truncated; the comparisons
					// use doubles when either operand is Float or Double.
					long p0 = ((Number)parameters[0]).longValue();
					long p1 = ((Number)parameters[1]).longValue();
					boolean fp = parameters[0] instanceof Float || parameters[0] instanceof Double
							|| parameters[1] instanceof Float || parameters[1] instanceof Double;
					double d0 = ((Number)parameters[0]).doubleValue();
					double d1 = ((Number)parameters[1]).doubleValue();
					if (functionName.equals("or")) {
						// The logical functions test truncated longs, so or(0.5, 0) is 0 because
						// 0.5 becomes 0.
						ret = new Byte((byte)(p0 == 0 && p1 == 0 ? 0 : 1));
					}
					else if (functionName.equals("xor")) {
						ret = new Byte((byte)((p0 != 0) != (p1 != 0) ? 1 : 0));
					}
					else if (functionName.equals("and")) {
						ret = new Byte((byte)(p0 != 0 && p1 != 0 ? 1 : 0));
					}
					else if (functionName.equals("greater")) {
						// E.g. greater(2.7, 2) compares doubles and gives 1, whereas with two
						// integral operands the long comparison is used.
						ret = new Byte((byte)((fp ? d0 > d1 : p0 > p1) ? 1 : 0));
					}
					else if (functionName.equals("less")) {
						ret = new Byte((byte)((fp ? d0 < d1 : p0 < p1) ? 1 : 0));
					}
					else if (functionName.equals("grequal")) {
						ret = new Byte((byte)((fp ? d0 >= d1 : p0 >= p1) ? 1 : 0));
					}
					else if (functionName.equals("leequal")) {
						ret = new Byte((byte)((fp ? d0 <= d1 : p0 <= p1) ? 1 : 0));
					}
				}
				else if (   parameters[0] instanceof TimeData
						&& parameters[1] instanceof TimeData) {
					// TimeData pairs are compared by their millisecond totals by recursing with
					// two Longs.
					Long l1 = new Long(((TimeData)parameters[0]).getTotalAsMillis());
					Long l2 = new Long(((TimeData)parameters[1]).getTotalAsMillis());
					ret = executeBooleanFunction(functionName, new Object[] {l1, l2});
				}
				else {
					throw new IllegalArgumentException("The function " + functionName + " takes only number parameters");
				}
			}
			else if (functionName.equals("equals")) {
				if (parameters.length != 2) {
					throw new IllegalArgumentException("The equals function takes 2 parameters");
				}
				if (   parameters[0] instanceof Number
						&& parameters[1] instanceof Number) {
					// E.g. equals(Integer 1, Double 1.0) compares 1.0 == 1.0 and gives 1, and
					// equals(Integer 5, Long 5) compares longs and also gives 1.
					if ((parameters[0] instanceof Float || parameters[1] instanceof Float)
							|| (parameters[0] instanceof Double || parameters[1] instanceof Double)) {
						if (((Number)parameters[0]).doubleValue() == ((Number)parameters[1]).doubleValue()) {
							ret = new Byte((byte)1);
						}
						else {
							ret = new Byte((byte)0);
						}
					}
					else {
						if (((Number)parameters[0]).longValue() == ((Number)parameters[1]).longValue()) {
							ret = new Byte((byte)1);
						}
						else {
							ret = new Byte((byte)0);
						}
					}
				}
				else if (   parameters[0] instanceof TimeData
						&& parameters[1] instanceof TimeData) {
					// Only milliseconds are compared, so values differing below one millisecond
					// count as equal.
					long v1 = ((TimeData)parameters[0]).getTotalAsMillis();
					long v2 = ((TimeData)parameters[1]).getTotalAsMillis();
					ret = new Byte((byte)(v1 == v2 ? 1 : 0));
				}
				else if (   parameters[0] instanceof String
						&& parameters[1] instanceof String) {
					// String comparison is case-sensitive.
					if (((String)parameters[0]).equals(parameters[1])) {
						ret = new Byte((byte)1);
					}
					else {
						ret = new Byte((byte)0);
					}
				}
				else {
					// Mixed types fall back to Object.equals, e.g. Integer 1 against "1" gives 0.
					// An exception, such as a null first parameter, also gives 0.
					boolean equal = false;
					try {
						equal = parameters[0].equals(parameters[1]);
					}
					catch (Throwable e) {
						// equals doesn't match
					}
					ret = new Byte((byte)(equal ? 1 : 0));
				}
			}
			else if (functionName.equals("istype")) {
				// Any other shape returns null and leaves istype to the later groups.
				if (parameters.length == 2
						&& parameters[1] instanceof String) {
					String type = (String)parameters[1];
					type = NLSUtilities.toUpperCase(type.trim());
					// NUMBER accepts every Number subclass, while the named types need that exact
					// wrapper class.
					if (type.equals("NUMBER")) {
						ret = new Byte((byte)(parameters[0] instanceof Number?1:0));
					}
					else if (type.equals("BYTE")) {
						ret = new Byte((byte)(parameters[0] instanceof Byte?1:0));
					}
					else if (type.equals("DOUBLE")) {
						ret = new Byte((byte)(parameters[0] instanceof Double?1:0));
					}
					else if (type.equals("FLOAT")) {
						ret = new Byte((byte)(parameters[0] instanceof Float?1:0));
					}
					else if (type.equals("INT") || type.equals("INTEGER")) {
						ret = new Byte((byte)(parameters[0] instanceof Integer?1:0));
					}
					else if (type.equals("LONG")) {
						ret = new Byte((byte)(parameters[0] instanceof Long?1:0));
					}
					else if (type.equals("SHORT") || type.equals("SMALLINT")) {
						ret = new Byte((byte)(parameters[0] instanceof Short?1:0));
					}
					else if (type.equals("STRING") || type.equals("TEXT")) {
						ret = new Byte((byte)(parameters[0] instanceof String?1:0));
					}
					else if (type.equals("TIMESTAMP") || type.equals("DATE")) {
						boolean val = false;
						if (parameters[0] instanceof TimeData) {
							val = ((TimeData)parameters[0]).isTimeStamp();
						}
						ret = new Byte((byte)(val?1:0));
					}
					else if (type.equals("TIME")) {
						// only a TimeData that is not a timestamp counts as TIME
						boolean val = false;
						if (parameters[0] instanceof TimeData) {
							val = !((TimeData)parameters[0]).isTimeStamp();
						}
						ret = new Byte((byte)(val?1:0));
					}
					else {
						throw new IllegalArgumentException("Illegal isType value for 2nd parameter (" + type + ") found.");
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * hex(number) gives "0x" plus the lower-case hex of the int value, e.g. 255 becomes "0xff" and
	 * -1 becomes "0xffffffff". A non-number leaves the result null, so executeFunction reports
	 * that no function was found.
	 */
	private Object executeMiscFunctions(String functionName, Object[] parameters) {
		Object result = null;
		if (MISC_FCT_HEX.equalsIgnoreCase(functionName)) {
			if (parameters.length != 1) {
				throw new IllegalArgumentException("HEX needs exactly one parameter.");
			}
			if (parameters[0] instanceof Number) {
				result = "0x" + Integer.toHexString(((Number)parameters[0]).intValue());
			}
		}
		return result;
	}

	/**
	 * String helpers; each returns null for a name it does not own and throws
	 * IllegalArgumentException when the parameters do not fit.
	 */
	private Object executeStringFunction(String functionName, Object[] parameters) {
		Object ret = null;
		functionName = functionName.trim();
		if (parameters != null) {
			if (functionName.equals("upper")) {
				if (   parameters.length != 1
						|| !(parameters[0] instanceof String)) {
					throw new IllegalArgumentException("The upper function has only a String parameter.");
				}
				ret = NLSUtilities.toUpperCase((String)parameters[0]);
			}
			else if (functionName.equals("lower")) {
				if (   parameters.length != 1
						|| !(parameters[0] instanceof String)) {
					throw new IllegalArgumentException("The lower function has only a String parameter.");
				}
				ret = NLSUtilities.toLowerCase((String)parameters[0]);
			}
			else if (functionName.equals("trim")) {
				if (   parameters.length != 1
						|| !(parameters[0] instanceof String)) {
					throw new IllegalArgumentException("The trim function has only a String parameter.");
				}
				ret = ((String)parameters[0]).trim();
			}
			else if (functionName.equals("instr")) {
				if (   parameters.length != 2
						|| !(parameters[0] instanceof String)
						|| !(parameters[1] instanceof String)) {
					throw new IllegalArgumentException("The inStr function has only two String parameters.");
				}
				// instr reports containment as Byte 1 or 0, whereas indexof returns the Integer
				// position.
				if (((String)parameters[0]).indexOf((String)parameters[1]) != -1) {
					ret = new Byte((byte)1);
				}
				else {
					ret = new Byte((byte)0);
				}
			}
			else if (functionName.equals("indexof")) {
				if (   parameters.length != 2
						|| !(parameters[0] instanceof String)
						|| !(parameters[1] instanceof String)) {
					throw new IllegalArgumentException("The indexOf function has only two String parameters.");
				}
				// Gives -1 when the second string does not occur.
				ret = new Integer(((String)parameters[0]).indexOf((String)parameters[1]));
			}
			else if (functionName.equals("substr")) {
				if (   parameters.length == 3
						&& parameters[0] instanceof String
						&& parameters[1] instanceof Number
						&& parameters[2] instanceof Number) {
					// Begin is inclusive and end exclusive, e.g. substr("abcdef", 1, 3) gives
					// "bc". Bad bounds raise StringIndexOutOfBoundsException, which
					// executeFunction does not catch.
					ret = ((String)parameters[0]).substring(((Number)parameters[1]).intValue(), ((Number)parameters[2]).intValue());
				}
				else if (   parameters.length == 2
						&& parameters[0] instanceof String
						&& parameters[1] instanceof Number) {
					ret = ((String)parameters[0]).substring(((Number)parameters[1]).intValue());
				}
				else {
					throw new IllegalArgumentException("The subStr function has only one String and one or two Number parameters.");
				}
			}
			else if (functionName.equals("strlen")) {
				if (   parameters.length != 1
						|| !(parameters[0] instanceof String)) {
					throw new IllegalArgumentException("The length function has only one String parameter.");
				}
				ret = new Integer(((String)parameters[0]).length());
			}
		}
		return ret;
	}
		
	/**
	 * Resolves the name against java.lang.Math by reflection. Any Throwable, including a null
	 * parameter array or element or an exception thrown by the invoked method, leaves the result
	 * null so the name falls through to the misc group.
	 */
	private Object executeMathFunction(String functionName, Object[] parameters) {
		Object ret = null;
		
		try {
			Class parmClasses[] = new Class[parameters.length];
			Method methods[] = getMethods();
			if (methods != null) {
				Method methodToInvoke = null;
				boolean exactMatch = false;
				for (int i=0; i < parmClasses.length; i++) {
					// Only Integer, Long, Float and Double become primitives, so Short or Byte
					// arguments can never match exactly and always take the double fallback.
					parmClasses[i] = toPrimitive(parameters[i].getClass());
				}
				// first look for a method whose parameter types match exactly
				for (int i=0; i < methods.length; i++) {
					// Compared ignoring case because executeFunction lower-cased the name, e.g.
					// "toradians" finds Math.toRadians.
					if (   methods[i].getName().equalsIgnoreCase(functionName)) {
						boolean success = true;
						Class parmTypes[] = methods[i].getParameterTypes();
						success = parmTypes.length == parmClasses.length;
						for (int k=0; k < parmTypes.length && success; k++) {
							success = parmClasses[k].equals(parmTypes[k]);
						}
						if (success) {
							methodToInvoke = methods[i];
							exactMatch = true;
							break;
						}
					}
				}
				// otherwise fall back to a method taking only double parameters
				if (methodToInvoke == null) {
					// E.g. pow with two Integers has no (int, int) overload, so pow(double,
					// double) is chosen and the result is Double 8.0 for pow(2, 3).
					for (int i=0; i < methods.length; i++) {
						if (   methods[i].getName().equalsIgnoreCase(functionName)) {
							boolean success = true;
							Class parmTypes[] = methods[i].getParameterTypes();
							success = parmTypes.length == parmClasses.length;
							for (int k=0; k < parmTypes.length && success; k++) {
								success = double.class.equals(parmTypes[k]);
							}
							if (success) {
								methodToInvoke = methods[i];
								break;
							}
						}
					}
				}
				if (methodToInvoke != null) {
					Object parms[] = parameters;
					if (!exactMatch) {
						parms = new Object[parameters.length];
						for (int i=0; i < parms.length; i++) {
							// CastTool converts each argument to Double so it fits the all-double
							// signature.
							parms[i] = CastTool.castData(parameters[i], Double.class);
						}
					}
					// The receiver is null, which works for Math's static methods. A non-static
					// method from Object throws here and is absorbed by the catch.
					ret = methodToInvoke.invoke(null, parms);
				}
			}
		}
		catch (Throwable e) {
			// ret stays null
		}

		return ret;
	}


	/**
	 * Maps the four wrapper classes to their primitive types so they can be compared with
	 * reflected parameter types. Every other class is returned unchanged.
	 */
	private static Class toPrimitive(Class c) {
		if (c == Integer.class) return int.class;
		if (c == Long.class) return long.class;
		if (c == Float.class) return float.class;
		if (c == Double.class) return double.class;
		return c;
	}

	/**
	 * Fills the cache on first call. If the lookup fails it stays null, and executeMathFunction
	 * then finds no method.
	 */
	private Method[] getMethods() {
		if (m_mathMethods == null) {
			try {
				m_mathMethods = Math.class.getMethods();
			}
			catch (Throwable e) {
				// m_mathMethods stays null
			}
		}
		return m_mathMethods;
	}
}
