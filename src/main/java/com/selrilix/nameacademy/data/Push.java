package com.selrilix.nameacademy.data;

/**
 * One stored push row of PushRepository. read is 0 or 1; the dates are "yyyy-MM-dd HH:mm:ss"
 * in device-local time, updated_at is null until the push is edited.
 */
public class Push {

    private String userId;
    private String title;
    private String message;
    private String board;
    private String contentId;
    private int read;
    private String createdAt;
    private String updatedAt;

    public Push(String userId, String title, String message, String board, String contentId, int read, String createdAt, String updatedAt) {
        this.userId = userId;
        this.title = title;
        this.message = message;
        this.board = board;
        this.contentId = contentId;
        this.read = read;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getBoard() {
        return board;
    }

    public String getContentId() {
        return contentId;
    }

    public boolean isRead() {
        return read == 1;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
