// Stand-in for the Google ads request; it asks for nothing.
package com.google.ads;

public class AdRequest {
}
