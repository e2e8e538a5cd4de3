/*
 * Wraps a response's meta block for calls that return no data; toString renders it as JSON through
 * JsonUtil.
 */
package com.sylara.core.remotes;

import com.sylara.core.utils.JsonUtil;

public class JTResponseEmpty<M extends JTMeta> {
    public M meta;

    public JTResponseEmpty() { /* PURE JSON OBJECT */ }

    public JTResponseEmpty(M meta) {
        this.meta = meta;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
