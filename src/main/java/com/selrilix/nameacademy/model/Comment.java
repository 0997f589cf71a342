/*
 * Typed view over one comment JSON object, including its nested subcomment array. Numeric fields
 * arrive as strings and are parsed on read. An empty value maps to 0, and for some fields the
 * literal text "null" does too. The line count is the one field written back, so display code can
 * remember how many lines a comment took.
 */
package com.selrilix.nameacademy.model;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class Comment extends JsonModel {
	public static final String _post_id = "post_id";
	public static final String _content = "content";
	public static final String _comment_id = "comment_id";
	public static final String _comment_date = "comment_date";
	public static final String _author_image = "author_image";
	public static final String _comment_group = "comment_group";
	public static final String _comment_star = "comment_star";
	public static final String _comment_medal = "comment_medal";
	public static final String _author_id = "author_id";
	public static final String _author_nickname = "author_nickname";
	public static final String _vot_cnt = "voting_by_me";
	public static final String _subcomments = "subcomments";
	public static final String _comment_expansion_state = "_comment_expansion_state";
	public static final String _heart_count = "heart_count";
	public static final String _subcomment_count = "subcomment_count";
	public static final String _comment_line_count = "comment_line_count";
	public static final String _is_best = "is_best";

	/**
	 * SHRUNK_STATE and EXPANDED_STATE are plain int flags. INIT_STATE is also the value
	 * getCommentLineCount returns before any count is stored.
	 */
	public static final int SHRUNK_STATE = 0;
	public static final int EXPANDED_STATE = 1;
	public static final int INIT_STATE = -1; // 초기상태

    public Comment(JsonObject json) {
        super(json);
    }

    public String getPostId() {
        return getProperty(_post_id);
    }

    public String getCommentContent() {
        return getProperty(_content);
    }

    public String getCommentID() {
        return getProperty(_comment_id);
    }

    public String getCommentDate() {
        return getProperty(_comment_date);
    }

    public String getUserProfileImage() {
        return getProperty(_author_image);
    }

    /**
     * An empty value or the text "null" gives 0; any other non-numeric text makes Integer.parseInt
     * throw NumberFormatException.
     */
    public int getCommentGroup() {
        String group_id = getProperty(_comment_group);
        if(TextUtils.isEmpty(group_id) || group_id.equals("null")) {
            return 0;
        }
        return Integer.parseInt(group_id);
    }

    public int getCommentStar() {
        String profile_star = getProperty(_comment_star);
        if(TextUtils.isEmpty(profile_star) || profile_star.equals("null")) {
            return 0;
        }
        return Integer.parseInt(profile_star);
    }

    public int getCommentMedal() {
        String gpa_icon = getProperty(_comment_medal);
        if(TextUtils.isEmpty(gpa_icon) || gpa_icon.equals("null")) {
            return 0;
        }else{
            return Integer.parseInt(gpa_icon);
        }
    }

    public String getCommentUserID() {
        return getProperty(_author_id);
    }

    public String getCommentUserNick() {
        return getProperty(_author_nickname);
    }

    /**
     * getAsString reads a JSON boolean true back as "true", so both true and "true" count. A
     * missing key gives "" and so false.
     */
    public boolean isBest() {
        return getProperty(_is_best).equals("true");
    }

    /**
     * Reads the "voting_by_me" key, parsed as an int with empty or "null" giving 0.
     */
    public int getVoteCnt(){
        String vote_cnt = getProperty(_vot_cnt);
        if(TextUtils.isEmpty(vote_cnt) || vote_cnt.equals("null")){
            return 0;
        }else
            return Integer.parseInt(vote_cnt);
    }

    /**
     * Requires the "subcomments" key to exist and hold an array; if the key is missing, get
     * returns null and the call throws.
     */
    public JsonArray getSubComment() {
        return get(_subcomments).getAsJsonArray();
    }

    /**
     * Stored as a JSON number, which getProperty reads back as text: 3 becomes "3" and
     * getCommentLineCount parses it back to 3.
     */
    public void setCommentLineCount(int _comment_line_count_var) {
        setProperty(_comment_line_count, _comment_line_count_var);
    }

    /**
     * Returns INIT_STATE (-1) while no count has been set, so -1 means not yet measured rather
     * than a real line count.
     */
    public int getCommentLineCount() {
        String comment_line_cnt = getProperty(_comment_line_count);
        if(TextUtils.isEmpty(comment_line_cnt)){
            return INIT_STATE;
        }else
            return Integer.parseInt(comment_line_cnt);
    }

    /**
     * Here only an empty or missing value falls back to 0; the text "null" is not checked.
     */
    public int getHeartCount() {
        String heart_cnt = getProperty(_heart_count);
        if(TextUtils.isEmpty(heart_cnt)){
            return 0;
        }else
            return Integer.parseInt(heart_cnt);
    }

    public int getSubCommentsCount() {
        String subcomment_cnt = getProperty(_subcomment_count);
        if(TextUtils.isEmpty(subcomment_cnt)){
            return 0;
        }else
            return Integer.parseInt(subcomment_cnt);
    }
}
