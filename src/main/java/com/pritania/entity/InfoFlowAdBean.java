package com.pritania.entity;

/**
 * An info-flow ad shown in a dialog.
 */
public class InfoFlowAdBean {
    private Ad ad;

    /**
     * The loaded ad; destroy releases it.
     */
    public interface Ad {
        /**
         * The bean never calls destroy itself; whoever shows the ad must.
         */
        void destroy();
    }

    public Ad getAd() {
        return ad;
    }

    public void setAd(Ad ad) {
        this.ad = ad;
    }
}
