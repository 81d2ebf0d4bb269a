/* Stand-in for React Native (see README: stubs/): the application that owns the React Native host. */
package com.facebook.react

interface ReactApplication {
  val reactNativeHost: ReactNativeHost
}
