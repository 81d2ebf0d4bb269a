/* Stand-in for the Aliyun SLS log producer (see README: stubs/), which no registry serves: where logs go (project
 * and logstore), the access key (an STS token is not checked here), and whether unauthorized logs are dropped (1)
 * or kept to send again (0). */
package com.aliyun.sls.android.producer;

import android.content.Context;
import android.text.TextUtils;

public class LogProducerConfig {
    final Context context;
    final String project;
    final String logstore;
    String accessKeyId;
    String accessKeySecret;
    int dropUnauthorizedLog = 1;

    public LogProducerConfig(Context context, String endpoint, String project, String logstore)
            throws LogProducerException {
        if (context == null) throw new LogProducerException("context is null");
        this.context = context;
        this.project = project;
        this.logstore = logstore;
    }

    /** No log waits here: the store is local and the endpoint is not reached. */
    public void setDropDelayLog(int dropDelayLog) {
    }

    public void setDropUnauthorizedLog(int dropUnauthorizedLog) {
        this.dropUnauthorizedLog = dropUnauthorizedLog;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    boolean isAuthorized() {
        return !TextUtils.isEmpty(accessKeyId) && !TextUtils.isEmpty(accessKeySecret);
    }
}
