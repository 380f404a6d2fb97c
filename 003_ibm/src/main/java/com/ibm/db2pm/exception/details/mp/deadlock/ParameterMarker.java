/*
 * Holds the fields of one statement parameter marker, plain and package-private, with no behaviour
 * of its own.
 */
package com.ibm.db2pm.exception.details.mp.deadlock;

/**
 * Contains Information of one Parametermarker
 */
class ParameterMarker
{
  String data    = null;
  String type    = null;
  int    index   = -1;
  boolean isNull = false;
  boolean isReopt= false;
  int valueOffset = -1;
  int valueBegin  = -1;
  int valueEnd    = -1;
}
