// Stand-in for the JD Kepler SDK: told how opening a JD page went.
package com.kepler.jd.Listener;

public interface OpenAppAction {
    /** KeplerApiManager.OPEN_OK when a page was started, OPEN_NO_HANDLER when nothing can show the url. */
    void onStatus(int code);
}
