/*
 * Adds page index, page size and total record count to response metadata.
 */
package com.sylara.app.data.common;

public class JTPagedMeta extends JTMeta {
    public int pageIndex;
    public int pageSize;
    public int totalRecords;
}
