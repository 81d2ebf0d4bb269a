/*
 * Holds one process-wide log producer client that sends records to a log service project and
 * store. init builds the config and client. push forwards a record only once a client exists, so
 * records pushed before init, or after an init that threw, are dropped. When a send is rejected as
 * unauthorized or as having invalid parameters, the callback writes the key pair captured at init
 * into the config.
 */
package com.ly.aliyun.console;

import android.content.Context;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.aliyun.sls.android.producer.LogProducerResult;

public class ALiYunPushLog {

    private static LogProducerConfig conf;

    private static LogProducerClient logClient;

    private static String log_storage;

    private static String log_project;

    /**
     * Calling init again replaces the static config and client for all later pushes.
     */
    public static void init(Context context, String ak,String sk,String project,String storage) {
        try {
            conf = new LogProducerConfig(context, "https://cn-shanghai.log.aliyuncs.com", project, storage);

            /* Set producer config */
            conf.setDropDelayLog(0);
            conf.setDropUnauthorizedLog(0);

            LogProducerCallback callback = new LogProducerCallback() {
                @Override
                public void onCall(int resultCode, String errorMessage, String rawBody, int statusCode, int rawBodyLength) {
                    LogProducerResult resultEnum = LogProducerResult.fromInt(resultCode);
                    if (LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED == resultEnum
                            || LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID == resultEnum) {
                        // Passing an empty token selects the plain key-pair branch of
                        // updateAccessKey.
                        updateAccessKey(ak, sk, "");
                    }
                }
            };

            logClient = new LogProducerClient(conf, callback);

            log_storage = storage;

            log_project = project;
        } catch (LogProducerException e) {
            e.printStackTrace();
        }
    }


    private static void updateAccessKey(String ak, String sk, String token) {
        // A null or empty token sets the long-lived key pair. Any other token resets the config to
        // temporary credentials.
        if (token == null || "".equals(token)) {
            conf.setAccessKeyId(ak);
            conf.setAccessKeySecret(sk);
        } else {
            conf.resetSecurityToken(ak, sk, token);
        }

    }


    public static void push(Log log){
        if(null != logClient){
            logClient.addLog(log);
        }
    }

}
