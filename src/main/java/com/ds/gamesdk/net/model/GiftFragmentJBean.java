/*
 * The gift list starts as an empty list, so nothing needs to be filled for getData to return a
 * list.
 */
package com.ds.gamesdk.net.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of gamecode: the gift list.
 */
public class GiftFragmentJBean extends BaseData {
    private List<GiftDatas> data = new ArrayList<GiftDatas>();

    public List<GiftDatas> getData() {
        return data;
    }
}
