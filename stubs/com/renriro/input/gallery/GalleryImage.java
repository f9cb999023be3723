// Stand-in for GalleryImage of the messenger SDK's image picker (com.renriro, not served; only its
// ImageCompositor survived in the tree): an image picked from the gallery, made with GalleryImage.Builder.
package com.renriro.input.gallery;

public class GalleryImage {
    private final String fileName;
    private final String path;
    private final String previewPath;
    private final String mimeType;
    private final String caption;
    private final int imageWidth;
    private final int imageHeight;
    private final int fileSize;
    private final boolean annotated;

    GalleryImage(Builder b) {
        fileName = b.fileName;
        path = b.path;
        previewPath = b.previewPath;
        mimeType = b.mimeType;
        caption = b.caption;
        imageWidth = b.imageWidth;
        imageHeight = b.imageHeight;
        fileSize = b.fileSize;
        annotated = b.annotated;
    }

    public String getFileName() { return fileName; }
    public String getPreviewPath() { return previewPath; }
    public String getMimeType() { return mimeType; }
    public String getCaption() { return caption; }
    public int getImageWidth() { return imageWidth; }
    public int getImageHeight() { return imageHeight; }
    public int getFileSize() { return fileSize; }

    public static class Builder {
        String fileName;
        String path;
        String previewPath;
        String mimeType;
        String caption;
        int imageWidth;
        int imageHeight;
        int fileSize;
        boolean annotated;

        public Builder withFileName(String v) { fileName = v; return this; }
        public Builder withPath(String v) { path = v; return this; }
        public Builder withPreviewPath(String v) { previewPath = v; return this; }
        public Builder withMimeType(String v) { mimeType = v; return this; }
        public Builder withCaption(String v) { caption = v; return this; }
        public Builder withImageWidth(int v) { imageWidth = v; return this; }
        public Builder withImageHeight(int v) { imageHeight = v; return this; }
        public Builder withFileSize(int v) { fileSize = v; return this; }
        public Builder withAnnotated(boolean v) { annotated = v; return this; }

        public GalleryImage build() { return new GalleryImage(this); }
    }
}
