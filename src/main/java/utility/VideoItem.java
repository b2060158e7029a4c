/*
 * Plain holder of one video's fields, whose identity rests on the id alone. equals and hashCode
 * ignore every other field, so lists, maps and sets treat two copies of a video with different
 * titles, favourite flags or orderings as one.
 */
package utility;

import java.math.BigInteger;

/**
 * One video of a search, the play queue or the favourites table. Two items are equal when they
 * have the same video id.
 */
public class VideoItem {
    private int keyId;
    private String id;
    private String title;
    private String description;
    private String thumbnailURL;
    private String publishDate;
    private BigInteger viewCount;
    private int likeCount;
    private int dislikeCount;
    private boolean favorite;
    /**
     * Position in the play queue; PlayerActivity plays the lowest value first when it gets no id.
     */
    private int ordering;

    public int getKeyId() { return keyId; }
    public void setKeyId(int keyId) { this.keyId = keyId; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getThumbnailURL() { return thumbnailURL; }
    public void setThumbnailURL(String thumbnailURL) { this.thumbnailURL = thumbnailURL; }
    public String getPublishDate() { return publishDate; }
    public void setPublishDate(String publishDate) { this.publishDate = publishDate; }
    public BigInteger getViewCount() { return viewCount; }
    public void setViewCount(BigInteger viewCount) { this.viewCount = viewCount; }
    public int getLikeCount() { return likeCount; }
    public void setLikeCount(int likeCount) { this.likeCount = likeCount; }
    public int getDislikeCount() { return dislikeCount; }
    public void setDislikeCount(int dislikeCount) { this.dislikeCount = dislikeCount; }
    public boolean getFavorite() { return favorite; }
    public void setIsFavorite(boolean favorite) { this.favorite = favorite; }
    public int getOrdering() { return ordering; }
    public void setOrdering(int ordering) { this.ordering = ordering; }

    @Override
    public boolean equals(Object other) {
        // String.valueOf turns a null id into "null", so two items without ids are equal; the
        // match is exact, so "ab" and " AB " differ.
        return other instanceof VideoItem && String.valueOf(id).equals(String.valueOf(((VideoItem) other).id));
    }

    @Override
    public int hashCode() {
        // Hashes the same string that equals compares, so equal items always share a hash code.
        return String.valueOf(id).hashCode();
    }
}
