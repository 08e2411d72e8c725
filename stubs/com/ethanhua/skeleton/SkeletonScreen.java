// Stand-in for Skeleton (com.ethanhua.skeleton), which is not served: a placeholder shown while loading.
package com.ethanhua.skeleton;

public interface SkeletonScreen {

    void show();

    void hide();
}
