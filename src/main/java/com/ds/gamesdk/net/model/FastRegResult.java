package com.ds.gamesdk.net.model;

/**
 * Answer of fastreg; nothing beyond ret/msg is read.
 */
public class FastRegResult extends BaseData {
}
