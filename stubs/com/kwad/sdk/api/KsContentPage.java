// Stand-in for the Kuaishou (kwad) content/ad SDK, which can't be had: a short-video content page. It
// plays nothing: its fragment is empty, and once resumed it reports onVideoPlayStart for one item (later
// pauses and resumes of the fragment report onVideoPlayPaused/onVideoPlayResume), on the main looper (a pause at once).
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

public class KsContentPage {

    private final KsScene scene;
    private final ContentFragment fragment = new ContentFragment();
    private VideoListener videoListener;

    KsContentPage(KsScene scene) {
        this.scene = scene;
        fragment.page = this;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    public static class ContentItem {
        public String id;
        public int position;

        @Override
        public String toString() {
            return "ContentItem{id='" + id + "', position=" + position + "}";
        }
    }

    /** The page's fragment. Recreated by the system (no page), it reports nothing. */
    public static class ContentFragment extends Fragment {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private KsContentPage page;
        private ContentItem item;

        @Override
        public void onResume() {
            super.onResume();
            handler.post(() -> {
                if (page == null || page.videoListener == null) {
                    return;
                }
                if (item == null) {
                    item = new ContentItem();
                    item.id = page.scene.getPosId() + "_0";
                    item.position = 0;
                    page.videoListener.onVideoPlayStart(item);
                } else {
                    page.videoListener.onVideoPlayResume(item);
                }
            });
        }

        /** Reported at once: a page that is paused (or torn down) plays no further second. */
        @Override
        public void onPause() {
            super.onPause();
            if (page != null && page.videoListener != null && item != null) {
                page.videoListener.onVideoPlayPaused(item);
            }
        }
    }
}
