/*
 * Turns an incoming link URI into an Intent that starts MainActivity. Links whose path contains a
 * segment of j, c or s are decoded locally: the last path segment becomes the id and the matching
 * letter picks the object type. Any other link is passed to the Branch SDK, whose referring
 * parameters supply an action and a JSON data string. A view action opens an object by id and
 * type, and an authorize action passes company, email, password and role as extras. The nested
 * classes hold the JSON keys and values both paths read.
 */
package com.sylara.app.data.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import androidx.core.util.Pair;

import com.sylara.app.MainActivity;
import com.sylara.app.rocky.log.Logger;
import com.sylara.app.ui.common.ShareUrlParser;
import com.sylara.app.utils.FunList;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeeplinkData {

    /**
     * These are the values expected under the action key in Branch referring parameters, compared
     * ignoring case.
     */
    public final static class Action {

        public final static String Key = "action";

        public final static String View = "view";

        public final static String Authorize = "authorize";

        public final static String MatchGuarantee = "+match_guaranteed";
    }

    /**
     * Keys read from the decoded data object for an authorize action. Key equals ViewData.Key, so
     * both actions read the same data string.
     */
    public final static class AuthorizeData {

        public final static String Key = "data";

        public final static String Role = "role";

        public final static String Email = "email";

        public final static String Password = "password";

        public final static String Company = "company";
    }

    public final static class ViewData {

        public final static String Key = "data";

        public final static String Id = "id";
    }

    /**
     * Key names the type member in view data. The three values become the Intent's type on both
     * paths.
     */
    public final static class Object {

        public final static String Key = "object";

        public final static String Job = "job";

        public final static String Company = "company";

        public final static String Jobseeker = "jobseeker";
    }

    public static void resolveDeeplink(final Uri link, final Activity context) {
        // Splitting a path such as "/j/abc" yields "", "j", "abc". The link must have a path,
        // since split is called on it directly.
        FunList<String> pathFun = new FunList<>(link.getPath().split("/"));
        // A segment exactly equal to j, c or s selects local handling, wherever it appears in the
        // path.
        if (pathFun.any(path -> new FunList<>(new String[]{"j", "c", "s"}).any(p -> path.equals(p)))) {
            // The id always comes from the last segment, whichever segment matched; for "/j/abc"
            // that is "abc".
            long id = ShareUrlParser.decodeId(pathFun.last());
            // The letter-to-type pairs are listed in the order j, c, s. The pair whose letter
            // appears among the segments supplies the object type, with ("-", "") given as the
            // fallback.
            final String object = (String) ((Pair) new FunList<>(new Pair[]{Pair.create("j", Object.Job), Pair.create("c", Object.Company), Pair.create("s", Object.Jobseeker)})
                    .first((pair) -> {
                        return pathFun.any(path -> path.equals(((Pair) pair).first));
                    }, Pair.create("-", "")))
                    .second;

            Intent intent = new Intent(context, MainActivity.class);
            // Both paths tag view intents with the same category, id extra and type, so
            // MainActivity receives them in one form.
            intent.addCategory("category.Deeplink.View");
            intent.putExtra("id", id);
            intent.setType(object);
            context.startActivity(intent);
        } else {

            Branch branch = Branch.getInstance(context);

            // The listener receives the referring parameters, or an error, once Branch has
            // resolved the link.
            branch.initSession(new Branch.BranchReferralInitListener() {
                @Override
                public void onInitFinished(JSONObject referringParams, BranchError error) {
                    if (error != null) {
                        Logger.e("Branch.initSession() complete with error: %s", error.getMessage());
                    } else {
                        JSONObject data;

                        try {
                            // The data member is itself a JSON string. If it is missing, optString
                            // yields an empty string, which fails to parse and ends handling for
                            // both actions.
                            data = new JSONObject(referringParams.optString(DeeplinkData.ViewData.Key));
                        } catch (JSONException e) {

                            Logger.e("Branch deeplinking: unable to complete view action with no data");
                            return;
                        }

                        String deeplinkAction = referringParams.optString(DeeplinkData.Action.Key);

                        // View and authorize are checked independently, and an unknown or empty
                        // action starts nothing.
                        if (Action.View.equalsIgnoreCase(deeplinkAction)) {

                            // optLong gives 0 when id is absent, and optString gives an empty
                            // type.
                            long id = data.optLong(ViewData.Id);
                            String object = data.optString(DeeplinkData.Object.Key);

                            Intent intent = new Intent(context, MainActivity.class);
                            intent.addCategory("category.Deeplink.View");
                            intent.putExtra(ViewData.Id, id);
                            intent.setType(object);
                            context.startActivity(intent);
                        }

                        // Each field is copied to an extra under the same key name, and missing
                        // fields become empty strings.
                        if (Action.Authorize.equalsIgnoreCase(deeplinkAction)) {

                            String company = data.optString(DeeplinkData.AuthorizeData.Company);
                            String email = data.optString(DeeplinkData.AuthorizeData.Email);
                            String password = data.optString(DeeplinkData.AuthorizeData.Password);
                            String role = data.optString(DeeplinkData.AuthorizeData.Role);

                            Intent intent = new Intent(context, MainActivity.class);
                            intent.addCategory("category.Deeplink.Authorize");
                            intent.putExtra(DeeplinkData.AuthorizeData.Company, company);
                            intent.putExtra(DeeplinkData.AuthorizeData.Email, email);
                            intent.putExtra(DeeplinkData.AuthorizeData.Password, password);
                            intent.putExtra(DeeplinkData.AuthorizeData.Role, role);
                            context.startActivity(intent);
                        }
                    }
                }
            }, link, context);
        }
    }
}
