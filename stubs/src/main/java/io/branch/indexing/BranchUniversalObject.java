// Stand-in for Branch's BranchUniversalObject (Branch is a link and content-indexing service that cannot be had
// here): it keeps what the app describes and, on registerView, logs the view instead of reporting it.
package io.branch.indexing;

import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class BranchUniversalObject {
    public enum CONTENT_INDEX_MODE { PUBLIC, PRIVATE }

    private String canonicalIdentifier;
    private String canonicalUrl;
    private String title;
    private String description;
    private String imageUrl;
    private String type;
    private CONTENT_INDEX_MODE indexMode = CONTENT_INDEX_MODE.PUBLIC;
    private Date expiration;
    private final ArrayList<String> keywords = new ArrayList<>();
    private final HashMap<String, String> metadata = new HashMap<>();

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) { this.canonicalIdentifier = canonicalIdentifier; return this; }

    public BranchUniversalObject setCanonicalUrl(String canonicalUrl) { this.canonicalUrl = canonicalUrl; return this; }

    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE indexMode) { this.indexMode = indexMode; return this; }

    public BranchUniversalObject setTitle(String title) { this.title = title; return this; }

    public BranchUniversalObject setContentDescription(String description) { this.description = description; return this; }

    public BranchUniversalObject setContentImageUrl(String imageUrl) { this.imageUrl = imageUrl; return this; }

    public BranchUniversalObject addKeyWords(ArrayList<String> keywords) { this.keywords.addAll(keywords); return this; }

    public BranchUniversalObject setContentType(String type) { this.type = type; return this; }

    public BranchUniversalObject setContentExpiration(Date expiration) { this.expiration = expiration; return this; }

    public BranchUniversalObject addContentMetadata(String key, String value) { metadata.put(key, value); return this; }

    public void registerView() {
        // The description and image URL are kept but left out of this log, while Branch sends them
        // with the viewed content.
        Log.i("Branch", "view of " + type + " " + canonicalIdentifier + " (" + title + ", " + canonicalUrl + ", "
                + indexMode + ", keywords " + keywords + ", " + metadata + ")");
    }
}
