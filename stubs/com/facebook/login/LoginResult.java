// Stand-in for the Facebook SDK (com.facebook.login.LoginResult): what a login gave. The app reads
// nothing from it.
package com.facebook.login;

public class LoginResult {
}
