/*
 * Extends the meta-only response with a typed data field that success callbacks receive.
 */
package com.sylara.core.remotes;

public class JTResponse<M extends JTMeta, D> extends JTResponseEmpty<M> {
    public D data;

    public JTResponse() {
        /* PURE JSON OBJECT */
    }

    public JTResponse(M meta, D data) {
        super(meta);
        this.data = data;
    }
}
