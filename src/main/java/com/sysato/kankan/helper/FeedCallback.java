/*
 * Callback contract that receives a result tagged with a user id and request task id, or an error
 * message.
 */
package com.sysato.kankan.helper;

public interface FeedCallback {
    public void onResult(String userId, int requestTaskId, Object result);
    public void onError(String message);
}
