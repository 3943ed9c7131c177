/*
 * This list is created empty at construction, whereas the one in HistoryLoginResult starts as
 * null.
 */
package com.ds.gamesdk.net.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of getuuid: the accounts used on this device.
 */
public class GetUuidBean extends BaseData {
    private List<LoginInfo> data = new ArrayList<LoginInfo>();

    public List<LoginInfo> getData() {
        return data;
    }
}
