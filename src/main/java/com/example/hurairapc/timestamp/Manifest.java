package com.example.hurairapc.timestamp;

/**
 * Project class with the same simple name as android.Manifest; MainActivity's
 * WRITE_EXTERNAL_STORAGE static import refers to android.Manifest, not to this class.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission to receive remote notifications from Google Play Services
         */
        public static final String C2D_MESSAGE="com.photoeditorapps.timestampphotocamera.permission.C2D_MESSAGE";
    }
}
