package com.sw.basiclib.entity;

/**
 * One waterfall (user value) group of the ad server: users whose reward eCPM reaches
 * lowerBound × 100 are put into the group labelName.
 */
public class WaterfallFlowGroupBean {
    /**
     * No setters: Gson fills these fields by reflection in SpWaterfallFlowGroup.
     */
    private String labelName;
    private double lowerBound;

    public String getLabelName() {
        return labelName;
    }

    public double getLowerBound() {
        return lowerBound;
    }
}
