/*
 * Has no fields, so an instance carries no data and its type alone identifies the event.
 */
package com.ds.mobile.eventbus;

public class AccountBindPhoneEvent {

}
