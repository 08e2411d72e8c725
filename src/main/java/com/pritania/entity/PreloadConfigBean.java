/*
 * Four int settings with plain getters and setters; none is range-checked, and any value never set
 * reads as 0.
 */
package com.pritania.entity;

/**
 * How many ads of each kind to preload, and how often (config/get_preload_config).
 */
public class PreloadConfigBean {
    private int reward;
    private int flow;
    private int parallelNum;
    /**
     * No unit is stated in this class, so callers must agree on one with the source of the value.
     */
    private int interval;

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public int getFlow() {
        return flow;
    }

    public void setFlow(int flow) {
        this.flow = flow;
    }

    public int getParallelNum() {
        return parallelNum;
    }

    public void setParallelNum(int parallelNum) {
        this.parallelNum = parallelNum;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
