package com.ds.mobile.eventbus;

/**
 * Has no fields; posted when real-name verification succeeds.
 */
public class AuthenticationEvent {

}
