/*
 * Holds the command name that KWCmdForSocialLogin maps to the login screen.
 */
package com.quarinex.socialeb.internal;

public class CommandConstants {

    public static final String LOGIN_CMD = "mmzlogin";
}
