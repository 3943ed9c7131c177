/*
 * The pages call these methods when a link to another page is tapped.
 */
package com.ds.gamesdk.login.inter;

/**
 * Switches between the pages of the login dialog.
 */
public interface IClickCallback {

	void onClickRegister();

	void onClickPhoneLogin();

	void onClickAcountLogin();
}
