// Stand-in for a vendor JVM's marker interface com.ibm.jvm.classloader.TransientAllocation; the JDK
// gives it no meaning.
package com.ibm.jvm.classloader;

public interface TransientAllocation {
}
