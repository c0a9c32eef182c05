package com.quarinex.socialeb.ui.material.helpers;

/**
 * Outcome of saving a post's media, its link or its code; message is shown on failure.
 */
public class SaveResult {
    public boolean success;
    public String message;
}
