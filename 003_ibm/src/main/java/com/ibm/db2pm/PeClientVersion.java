package com.ibm.db2pm;

/**
 * Version and build level constants of the client.
 */
public interface PeClientVersion {

        /**
         * Build level; both version strings put it last, after the fixpack.
         */
        static final int level = 3041;
        static final int version = 5;
        static final int release = 0;
        static final int modification = 0;
        static final int fixpack = 0;
        static final int interimFix = 0;

}
