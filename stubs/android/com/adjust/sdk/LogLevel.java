// Stand-in for the Adjust SDK (an ad tracking service that can't be had here): only what the app
// calls. It tracks by writing each call to the log under the tag "Adjust".
package com.adjust.sdk;

public enum LogLevel {
    ERROR
}
