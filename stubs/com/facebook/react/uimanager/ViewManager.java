/* Stand-in for React Native (see README: stubs/): a native view manager; the app's packages have none. */
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
