/*
 * Bridges JavaScript to ALiYunPushLog. init passes credentials and target names from a map.
 * uploadLog turns a flat map into one log record tagged with a group. Every value is stored as a
 * string: numbers are reformatted, and keys of any other type are left out.
 */
package com.ly.aliyun.console;

import com.aliyun.sls.android.producer.Log;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.math.BigDecimal;

public class RNAliyunConsoleModule extends ReactContextBaseJavaModule {

  private final ReactApplicationContext reactContext;

  public RNAliyunConsoleModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @Override
  public String getName() {
    return "RNAliyunConsole";
  }

  @ReactMethod
  public void init(ReadableMap readableMap){
    // Expects the string keys ak, sk, project and storage.
    ALiYunPushLog.init(getReactApplicationContext(),readableMap.getString("ak"),readableMap.getString("sk"),readableMap.getString("project"),readableMap.getString("storage"));
  }

  @ReactMethod
  public void uploadLog(ReadableMap readableMap,String group){
      Log log = new Log();
      ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
      // The group field is added before any of the map's own entries.
      log.putContent("group",group);
      while (iterator.hasNextKey()){
        String key = iterator.nextKey();
        if(ReadableType.Number.equals(readableMap.getType(key))){
          // For example, 3.0 becomes "3" and 2.50 becomes "2.5", not the "3.0" that
          // Double.toString would give.
          log.putContent(key,BigDecimal.valueOf(readableMap.getDouble(key)).stripTrailingZeros().toPlainString());
        }else if(ReadableType.String.equals(readableMap.getType(key))){
          log.putContent(key,readableMap.getString(key));
        }else if(ReadableType.Boolean.equals(readableMap.getType(key))){
          // Null, map and array values match none of these branches and are skipped.
          log.putContent(key,String.valueOf(readableMap.getBoolean(key)));
        }
      }

    ALiYunPushLog.push(log);
  }

}
