/*
 * Holds the same LoginInfo list as GetUuidBean, but starting as null, so callers must check for
 * null.
 */
package com.ds.gamesdk.net.model;

import java.util.List;

/**
 * Answer of getuuid/autogetuuid for LoginService.
 */
public class HistoryLoginResult extends BaseData {
    private List<LoginInfo> data;

    public List<LoginInfo> getData() {
        return data;
    }
}
