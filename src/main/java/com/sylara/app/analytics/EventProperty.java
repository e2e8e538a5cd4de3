/*
 * Groups analytics property keys with their allowed string values, one nested class per property.
 * It also turns raw values into the fixed strings sent with events: distances, creation times,
 * experience indexes, roles, application statuses and lists of changes. Some groups share a key
 * string ("context", "action" or "reason"), so putting two of them on one event leaves only the
 * later value, because the properties are a map.
 */
package com.sylara.app.analytics;

import com.sylara.app.data.profile.model.ApplicationStatus;
import com.sylara.app.utils.date.DateTime;

import java.util.Arrays;

import org.joda.time.Duration;

public class EventProperty {
    /**
     * This nested class named Object hides java.lang.Object inside EventProperty, so code here
     * that means the Java type must write java.lang.Object.
     */
    public static class Object {
        public static final String Key = "object";

        public static final String Job = "job";
        public static final String Employer = "employer";
        public static final String Jobseeker = "jobseeker";
        public static final String Company = "company";
    }

    public static class ImageSource {
        public static final String Key = "source";

        public static final String Gallery = "gallery";
        public static final String Camera = "camera";
        public static final String History = "history";
    }

    public static class Status {
        public static final String Key = "status";

        public static final String Canceled = "canceled";
        public static final String Completed = "completed";
        public static final String Confirmed = "confirmed";
        public static final String Shown = "shown";
        public static final String Skipped = "skipped";
        public static final String Failed = "failed";
        public static final String Started = "started";
        public static final String Installed = "installed";
    }

    public static class Step {
        public static final String Key = "step";

        public static final String Subscribe = "subscribe";
        public static final String Started = "started";
        public static final String Rated = "rated";
        public static final String Shown = "shown";
        public static final String Reviewed = "reviewed";
        public static final String Purchase = "purchase";
    }

    public static class AuthAction {
        public static final String Key = "action";

        public static final String Login = "login";
        public static final String Registration = "registration";
    }

    public static class AuthMetod {
        public static final String Key = "auth type";

        public static final String Email = "email";
        public static final String Facebook = "facebook";
        public static final String Google = "google";
        public static final String DeeplinkEmail = "deeplink-email";
    }

    public static class Distance {
        public static final String Key = "distance";

        /**
         * The labels are private and reach callers only through getBucket.
         */
        private static final String None = "None";
        private static final String UpTo5km = "0-5km";
        private static final String UpTo10km = "6-10km";
        private static final String UpTo20km = "11-20km";
        private static final String UpTo50km = "21-50km";
        private static final String UpTo100km = "51-100km";
        private static final String MoreThan100km = ">100km";

        /**
         * Takes meters. Thresholds are exclusive, so exactly 5000 m gives "0-5km" and 5500 m gives
         * "6-10km". For example, 12000 m is 12 km, which is above 10 but not above 20, so the
         * result is "11-20km". Any negative input gives "None".
         */
        public static String getBucket(float distanceM) {
            // Division is in float. A NaN input fails every comparison below and falls through to
            // "0-5km".
            float distanceKm = distanceM / 1000;

            return distanceKm < 0 ? None :
                    distanceKm > 100 ? MoreThan100km :
                    distanceKm > 50 ? UpTo100km :
                    distanceKm > 20 ? UpTo50km :
                    distanceKm > 10 ? UpTo20km :
                    distanceKm > 5 ? UpTo10km :
                    UpTo5km;
        }
    }

    public static class Created {
        public static final String Key = "created";

        private static final String UpTo1h = "0-1h";
        private static final String UpTo5h = "2-5h";
        private static final String UpTo24h = "6-24h";
        private static final String UpTo5d = "1-5d";
        private static final String MoreThan5d = ">5d";

        /**
         * The offset is now minus the creation time, in milliseconds. Something created 3 h ago is
         * not above 5 d, 1 d or 5 h but is above 1 h, so it gets "2-5h". 30 h gives "1-5d", and
         * exactly 1 h gives "0-1h". A future date gives a negative offset and "0-1h".
         */
        public static String getBucket(DateTime createDate) {
            long offset = DateTime.now().getMillis() - createDate.getMillis();

            return offset > Duration.standardDays(5).getMillis() ? MoreThan5d :
                    offset > Duration.standardDays(1).getMillis() ? UpTo5d :
                            offset > Duration.standardHours(5).getMillis() ? UpTo24h :
                                    offset > Duration.standardHours(1).getMillis() ? UpTo5h :
                                            UpTo1h;
        }
    }

    public static class Changed {
        public static final String Key = "changed";

        public static final String JobCategory = "job category";
        public static final String FirstName = "first name";
        public static final String LastName = "last name";
        public static final String Photo = "photo";
        public static final String Experience = "experience";
        public static final String About = "about";
        public static final String Languages = "languages";
        public static final String Education = "education";
        public static final String PreviousJobs = "previous jobs";
        public static final String CompanyName = "company name";
        public static final String CompanyAbout = "company about";
        public static final String Descriprion = "descriprion";
        public static final String Address = "address";

        /**
         * The changes are sorted in place, so an array the caller passes explicitly comes back
         * reordered.
         */
        public static String fromChanges(String... changes) {
            return convertToString(changes);
        }
    }

    public static class EmpDecision {
        public static final String Key = "action";

        public static final String Shortlisted = "shortlisted";
        public static final String Rejected = "rejected";

        /**
         * Any status other than Shortlisted or Rejected, null included, gives ScreenContext.None,
         * which is "none".
         */
        public static String fromApplicationStatus(ApplicationStatus applicationStatus) {
            return applicationStatus == ApplicationStatus.Shortlisted ? Shortlisted :
                    applicationStatus == ApplicationStatus.Rejected ? Rejected :
                            ScreenContext.None;
        }
    }

    public static class ComplainReason {
        public static final String Key = "reason";

        public static final String InappropriateContent = "inappropriate content";
        public static final String ViolatesTerms = "violates terms";
    }

    public static class CloseJobReason {
        public static final String Key = "reason";

        public static final String NotActual = "not actual";
        public static final String FoundEmployeeHere = "found employee";
        public static final String FoundEmployeeElswhere = "found employee elsewhere";
        public static final String Other = "other";
    }

    public static class Experience {
        public static final String Key = "experience";

        public static final String None = "none";
        public static final String OneYear = "1-2 years";
        public static final String ThreeYears = "3+ years";

        /**
         * Takes an index, not a number of years. 1 gives "1-2 years" and 2 gives "3+ years". 0 or
         * any other value, negatives included, gives "none".
         */
        public static String fromExperienceLength(int experienceLength) {
            switch (experienceLength) {
                case 0:
                default:
                    return Experience.None;

                case 1:
                    return Experience.OneYear;

                case 2:
                    return Experience.ThreeYears;
            }
        }
    }

    public static class Opinion {
        public static final String Key = "opinion";

        public static final String Positive = "positive";
        public static final String Negative = "negative";
    }

    public static class Role {
        public static final String Key = "role";

        public static final String Jobseeker = "jobseeker";
        public static final String Employer = "employer";
        public static final String None = "none";

        public static String fromRole(com.sylara.app.data.profile.model.Role role) {
            // A null role makes the enum switch throw NullPointerException; any role other than
            // Jobseeker or Employer gives "none".
            switch (role) {
                case Jobseeker:
                    return Jobseeker;

                case Employer:
                    return Employer;

                default:
                    return EventProperty.Role.None;
            }
        }
    }

    public static class MessageType {
        public static final String Key = "type";

        public static final String Initiated = "initiated";
        public static final String Reply = "reply";
    }

    public static class ScreenContext {
        public static final String Key = "context";

        public static final String Chat = "\u0441hat";
        public static final String ChatList = "chat list";
        public static final String JobList = "job list";
        public static final String SearchFilters = "search filters";
        public static final String PostJob = "post job";
        public static final String JobProfile = "job";

        /**
         * Also used by EmpDecision as its fallback value.
         */
        public static final String None = "none";
    }

    public static class ShowingMethod {
        /**
         * Shares the "context" key with ScreenContext and ShareContext, so only one of the three
         * can be on an event.
         */
        public static final String Key = "context";

        public static final String Dialog = "dialog";
        public static final String Widget = "widget";
    }

    public static class ShareContext {
        public static final String Key = "context";

        public static final String AppBar = "appbar";
        public static final String Widget = "widget";
    }

    public static class Screen {
        public static final String Key = "screen";

        public static final String AccountSelection = "account selection";
        public static final String JobsLimit = "jobs limit";
        public static final String JobsLimitPurchase = "jobs limit purchase";
        public static final String ChatsLimitWidget = "chats limit widget";
        public static final String ChatsLimitPurchase = "chats limit purchase";
        public static final String SearchLimitWidget = "search limit widget";
        public static final String SearchLimitPurchase = "search limit purchase";
        public static final String OnboardingFree = "onboarding free";
        public static final String OnboardingPremium = "oboarding premium";
        public static final String OnboardingPremiumPurchase = "onboarding premium purchase";
    }

    public static class Push {
        public static final String Key = "type";

        public static final String Received = "received";
    }

    /**
     * A null or empty array gives "[]".
     */
    public static String convertToString(String... container) {
        if (container == null || container.length == 0) {
            return "[]";
        }

        // The sort runs in place and changes the caller's array. A null entry makes it throw
        // NullPointerException, because the strings are compared by natural order. For example,
        // {"photo", "about"} becomes "[about, photo]".
        Arrays.sort(container);

        StringBuilder sb = new StringBuilder();
        sb.append('[');

        for (String entry : container) {
            sb.append(entry).append(", ");
        }

        // Turns the trailing ", " into the closing bracket. The empty case has already returned,
        // so a separator is always there to replace.
        sb.replace(sb.length() - 2, sb.length(), "]");

        return sb.toString();
    }
}
