/*
 * API result whose only extra content is a single param string.
 */
package com.sysato.kankan.models.api;

public class PccwModel extends ApiResult {
    public String param;
}
