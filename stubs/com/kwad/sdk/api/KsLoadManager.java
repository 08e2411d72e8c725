// Stand-in for the Kuaishou (kwad) content/ad SDK, which can't be had: the loader of content pages.
package com.kwad.sdk.api;

public class KsLoadManager {

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene);
    }
}
