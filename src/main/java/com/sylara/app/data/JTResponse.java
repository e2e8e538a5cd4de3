/*
 * Response envelope that adds a typed data payload to the meta inherited from JTResponseEmpty.
 */
package com.sylara.app.data;

import com.sylara.app.data.common.JTMeta;

public class JTResponse<M extends JTMeta, D> extends JTResponseEmpty<M>{

    public D data;

    public JTResponse(){}

    public JTResponse(M meta, D data) {
        super(meta);
        this.data = data;
    }
}
