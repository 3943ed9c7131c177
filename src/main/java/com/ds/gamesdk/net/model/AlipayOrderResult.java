package com.ds.gamesdk.net.model;

/**
 * Answer of unionpay / wft_wx; nothing beyond ret/msg is read.
 */
public class AlipayOrderResult extends BaseData {
}
