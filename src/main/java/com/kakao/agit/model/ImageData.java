/*
 * Carries a media item's metadata through plain setters and getters: names, pixel size, byte size,
 * several URLs, a local Uri and a transcoding flag. Only id and type are fixed at construction.
 * The int passed in becomes a Type by matching its code, so 10 gives IMAGE, 11 gives VIDEO and any
 * other value, including 0, gives NONE. Every other field starts at its Java default (null, 0 or
 * false) until its setter runs.
 */
package com.kakao.agit.model;

import android.net.Uri;

public class ImageData {
    private String  title;
    private String  author;
    private String  fileName;
    private int     width;
    private int     height;
    private long    fileSize;
    private String  downloadUrl;
    private String  thumbnailUrl;
    private String  largeImageUrl;
    private String  videoUrl;
    private long    id;
    private long    createdTime;
    private Uri     imageUri;
    private boolean isCompletedTranscoding;
    /**
     * Chosen once in the constructor and never null, because findByContentType falls back to NONE.
     */
    private final Type    type;

    public ImageData( final int type ) {
        // Leaves id at 0; the type code is resolved the same way as in the two-argument
        // constructor.
        this( 0, type );
    }

    public ImageData( final long id, int type ) {
        this.id = id;
        this.type = Type.findByContentType( type );
    }

    public void setTitle( final String title ) {
        this.title = title;
    }

    public void setAuthor( final String author ) {
        this.author = author;
    }

    public void setFileName( final String fileName ) {
        this.fileName = fileName;
    }

    public void setWidth( final int width ) {
        this.width = width;
    }

    public void setHeight( final int height ) {
        this.height = height;
    }

    public void setFileSize( final long fileSize ) {
        this.fileSize = fileSize;
    }

    public void setDownloadUrl( final String downloadUrl ) {
        this.downloadUrl = downloadUrl;
    }

    public void setThumbnailUrl( final String thumbnailUrl ) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setLargeImageUrl( final String largeImageUrl ) {
        this.largeImageUrl = largeImageUrl;
    }

    public void setCreatedTime( final long createdTime ) {
        this.createdTime = createdTime;
    }

    public void setVideoUrl( final String videoUrl ) {
        this.videoUrl = videoUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getFileName() {
        return fileName;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getId() {
        return id;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri( final Uri imageUri ) {
        this.imageUri = imageUri;
    }

    /**
     * False until setCompletedTranscoding(true) is called.
     */
    public boolean isCompletedTranscoding() {
        return isCompletedTranscoding;
    }

    public void setCompletedTranscoding( final boolean completedTranscoding ) {
        isCompletedTranscoding = completedTranscoding;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public Type getType() {
        return type;
    }

    /**
     * Maps numeric content-type codes to media kinds; getType returns the code, so VIDEO.getType()
     * is 11.
     */
    public enum Type {
        IMAGE( 10 ),
        VIDEO( 11 ),
        NONE( 0 );

        private int type;

        Type( final int i ) {
            type = i;
        }

        public int getType() {
            return type;
        }

        /**
         * Scans values() in declaration order. Code 0 matches NONE directly, and an unknown code
         * such as 12 matches nothing and also yields NONE.
         */
        public static Type findByContentType( final int contentType ) {
            for ( Type type : Type.values() ) {
                if ( type.getType() == contentType ) {
                    return type;
                }
            }
            return NONE;
        }
    }
}
