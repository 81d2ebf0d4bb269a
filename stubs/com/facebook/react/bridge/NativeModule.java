/* Stand-in for React Native (see README: stubs/): a native module that JS reaches by its name. */
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
