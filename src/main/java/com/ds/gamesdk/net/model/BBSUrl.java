package com.ds.gamesdk.net.model;

/**
 * Answer of bbsUrl; nothing beyond ret/msg is read.
 */
public class BBSUrl extends BaseData {
}
