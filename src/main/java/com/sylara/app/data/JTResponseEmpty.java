/*
 * Response envelope carrying only meta; toString renders the whole object through JsonUtil, so
 * subclass fields such as data appear too.
 */
package com.sylara.app.data;

import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JsonUtil;

public class JTResponseEmpty<M extends JTMeta> {
    public M meta;

    public JTResponseEmpty(){}

    public JTResponseEmpty(M meta) {
        this.meta = meta;
    }

    @Override
    public String toString()
    {
        return JsonUtil.toJson(this);
    }
}
