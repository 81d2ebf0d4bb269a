/* Stand-in for React Native (see README: stubs/): an interface whose calls go to the JS side. */
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
