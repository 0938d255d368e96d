package com.belravex;

public final class Manifest {
    public static final class permission {
        /**
         * Fixed permission name string, scoped to the com.belravex package.
         */
        public static final java.lang.String C2D_MESSAGE = "com.belravex.permission.C2D_MESSAGE";
    }
}
