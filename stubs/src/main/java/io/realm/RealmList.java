// Stand-in for the old Realm API (0.8x): a list of rows, kept in memory.
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmObject> extends ArrayList<E> {
}
