/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ibm.db2pm.pwh.util;

/**
 * Only the implicit no-argument constructor exists, usable within this package.
 */
class IntegerRangeInputParser$1{
}
