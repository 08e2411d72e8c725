package com.sw.basiclib.advertisement.callback;

/**
 * Info-flow (native) ad events.
 */
public interface InfoFlowAdCallBack extends BaseAdCallBack {
}
