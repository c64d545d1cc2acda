package com.google.ads.consent;

/**
 * Stand-in for the Google consent library's form (not served here). The app declares the type and
 * calls show() only on a form it never builds.
 */
public class ConsentForm {
    public void show() {
    }
}
