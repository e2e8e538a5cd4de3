/*
 * Groups analytics property names and values as string constants. In each nested class, Key is the
 * property name and the other constants are the values it can take.
 */
package com.sylara.core.events;

public class EventProperty {

    public static class Status {
        public static final String Key = "status";

        public static final String Started = "started";
        public static final String Canceled = "canceled";
        public static final String Completed = "completed";
        public static final String Failed = "failed";
    }

    public static class Role {
        public static final String Key = "role";

        public static final String None = "none";
        public static final String Jobseeker = "jobseeker";
        public static final String Employer = "employer";

        /**
         * Maps the model Role to its property value, for example Employer gives "employer". None,
         * and any constant not listed, gives "none". A null role throws NullPointerException at
         * the switch.
         */
        public static String fromRole(com.sylara.core.models.Role role) {
            switch (role) {
                case Jobseeker:
                    return Jobseeker;
                case Employer:
                    return Employer;
                default:
                    return None;
            }
        }
    }

    public static class AuthMetod {
        public static final String Key = "auth type";

        public static final String Facebook = "facebook";
        public static final String Google = "google";
        public static final String Email = "email";
    }
}
