package com.ds.channel.entity;

/**
 * Role data handed to the channel template (ThirdSDK).
 */
public class RoleInfoBean {
}
