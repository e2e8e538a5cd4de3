/*
 * Tracks page-based loading: each pageLoaded call advances the page index, and a page of zero or
 * fewer items stops further requests until dropPages resets to page 0.
 */
package com.sylara.app.ui.jobseeker;

public class PagingSettings {
    protected int pageToRequest = 0;
    protected boolean allPagesLoaded = false;

    public void pageLoaded(int itemsInPageLoaded){
        allPagesLoaded = itemsInPageLoaded <=0;
        pageToRequest++;
    }

    public boolean shouldRequestPage(){
        return !allPagesLoaded;
    }

    public void dropPages(){
        allPagesLoaded = false;
        pageToRequest = 0;
    }

    public int getPageToRequest() {
        return pageToRequest;
    }
}
