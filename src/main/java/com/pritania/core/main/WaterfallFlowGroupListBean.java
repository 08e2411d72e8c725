/*
 * Reply body of the waterfall-flow group request; getList returns the field as it stands, which is
 * null if nothing filled it.
 */
package com.pritania.core.main;

import com.sw.basiclib.entity.WaterfallFlowGroupBean;

import java.util.List;

/**
 * app/getWaterfallFlowGroup 的返回
 */
public class WaterfallFlowGroupListBean {
    private List<WaterfallFlowGroupBean> list;

    public List<WaterfallFlowGroupBean> getList() {
        return list;
    }
}
