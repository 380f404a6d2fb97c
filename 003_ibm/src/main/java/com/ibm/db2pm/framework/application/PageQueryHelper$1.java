/*
 * Declares an empty package-private class with no members, behaviour or shared state.
 */
package com.ibm.db2pm.framework.application;

class PageQueryHelper$1 {}
