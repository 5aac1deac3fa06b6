/*
 * Mirrors one playlist item of the YouTube Data API as nested types that Gson fills by field name:
 * Items holds a Snippet with the title, a Thumbnails wrapping the High thumbnail's URL, and a
 * ResourceId with the video id.
 */
package com.fenvidor.android.apps.clubapp.model.YouTube;

/**
 * One playlistItems entry: snippet.title, snippet.thumbnails.high.url and
 * snippet.resourceId.videoId.
 */
public class Items {

    /**
     * Stays null when the JSON has no snippet key, as does each nested field, since Gson leaves
     * absent fields unset.
     */
    private Snippet snippet;

    public Snippet getSnippet() {
        return snippet;
    }

    public static class Snippet {
        private String title;
        private Thumbnails thumbnails;
        private ResourceId resourceId;

        public String getTitle() {
            return title;
        }

        public Thumbnails getThumbnails() {
            return thumbnails;
        }

        public ResourceId getResourceId() {
            return resourceId;
        }
    }

    public static class Thumbnails {
        private High high;

        public High getHigh() {
            return high;
        }
    }

    public static class High {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class ResourceId {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }
}
