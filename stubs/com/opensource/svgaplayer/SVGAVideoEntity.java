// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which is not served: the parsed animation.
package com.opensource.svgaplayer;

/**
 * Opaque to the app. Holds the asset it came from and the length of the stand-in animation:
 * FRAMES frames at FPS frames per second (3 seconds a loop).
 */
public class SVGAVideoEntity {

    /**
     * Same for every asset; the library reads frames and FPS from the file.
     */
    static final int FRAMES = 60;
    static final int FPS = 20;

    final String name;

    SVGAVideoEntity(String name) {
        this.name = name;
    }
}
