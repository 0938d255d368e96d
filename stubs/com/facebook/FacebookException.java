// Stand-in for the Facebook SDK: the error type a login callback receives.
package com.facebook;

public class FacebookException extends RuntimeException {
}
