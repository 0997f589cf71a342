/*
 * Typed view over one feed entry that may be either a notice or a regular post. Several getters
 * check a notice key first and fall back to the matching post key when the notice value is empty
 * or the text "null", so one class serves both kinds. Counts and vote flags arrive as strings and
 * are parsed to int, with an empty value mapped to 0.
 */
package com.selrilix.nameacademy.model;

import android.text.TextUtils;

import com.google.gson.JsonObject;

public class FeedItem extends JsonModel {
	/**
	 * The notice constants name the keys read for notices; title, content and category_id are
	 * generic keys, not prefixed ones.
	 */
	public static final String _notice_id = "notice_id";
	public static final String _notice_date = "notice_date";
	public static final String _notice_title = "title";
	public static final String _notice_content = "content";
	public static final String _notice_category_id = "category_id";
	public static final String _notice_category_color = "category_color";

	public static final String _post_id = "post_id";
    public static final String _author_id = "author_id";
	public static final String _category = "category";
    public static final String _category_title = "category_title";
    public static final String _user_class = "user_class";
    public static final String _post_content = "post_content";
    public static final String _total_comment_count = "total_comment_count";
    public static final String _total_comment_heart = "total_comment_heart";
    public static final String _post_date = "post_date";
    public static final String _author_nickname = "author_nickname";
    public static final String _voting_by_me = "voting_by_me";
    public static final String _voting_hate_by_me = "voting_hate_by_me";
    public static final String _is_notice = "is_notice";
    public static final String _post_title = "post_title";
    public static final String _content_id = "content_id";
    public static final String _hot = "hot";
    public static final String _heart_count = "heart_count";
    public static final String _hate_count = "hate_count";
    public static final String _image = "image";
    public  static  final String _read_count = "read_count";
    public  static  final String _author_img_url = "author_img_url";
    public  static  final String _author_img_url_sns = "author_img_url_sns";

    public FeedItem(JsonObject json) {
        super(json);
    }

    /**
     * True only when is_notice is exactly "1"; a missing key gives "" and so false.
     */
    public boolean isNotice() {
        return getProperty(_is_notice).equals("1");
    }

    /**
     * Returns notice_date when present, and post_date for a notice without one or for any post.
     */
    public String getPostDate() {
        if(TextUtils.isEmpty(getProperty(_notice_date)) || getProperty(_notice_date).equals("null")) {
            return getProperty(_post_date);
        } else {
            return getProperty(_notice_date);
        }
    }

    /**
     * Only an empty value falls back to 0; any other text goes straight to Integer.parseInt.
     */
    public int getUserClass() {
        if(!TextUtils.isEmpty(getProperty(_user_class))) {
            return Integer.parseInt(getProperty(_user_class));
        } else {
            return 0;
        }
    }

    public String getPostTitle() {
        if(TextUtils.isEmpty(getProperty(_notice_title)) || getProperty(_notice_title).equals("null")) {
            return getProperty(_post_title);
        } else {
            return getProperty(_notice_title);
        }
    }

    public String getAuthImage() {
        return getProperty(_author_img_url);
    }

    /**
     * When the notice content is empty or "null", the post content is used instead. An empty post
     * content becomes "\n\n" (two newlines followed by ""), so this branch never returns an empty
     * string.
     */
    public String getContent() {
        if(TextUtils.isEmpty(getProperty(_notice_content)) || getProperty(_notice_content).equals("null")) {
            if(getProperty(_post_content).equals("")){
                return "\n"+"\n"+getProperty(_post_content);
            }
            return getProperty(_post_content);
        }
        return getProperty(_notice_content);
    }

    public String getNoticeId() {
        return getProperty(_notice_id);
    }

    public String getNoticeCategoryColor() {
        return getProperty(_notice_category_color);
    }

    /**
     * Picks the key first, then reads it. An empty notice_id selects post_id; otherwise notice_id
     * is returned, even when it holds the text "null".
     */
    @Override
    public String getId() {
        return getProperty(TextUtils.isEmpty(getProperty(_notice_id))? _post_id: _notice_id);
    }

	/**
	 * Returns category_id for notices and falls back to the "category" key.
	 */
	public String getcategoryId() {
        String category_id;
        if(TextUtils.isEmpty(getProperty(_notice_category_id)) || getProperty(_notice_category_id).equals("null")) {
            category_id = getProperty(_category);
        } else {
            category_id=getProperty(_notice_category_id);
        }
        return category_id;
	}

    public String getcategoryTitle(){
        String category_title;
        category_title=getProperty(_category_title);
        return category_title;
    }

	public String getAuthorId() {
		return getProperty(_author_id);
	}

    public String getUserNick() {
        return getProperty(_author_nickname);
    }

    /**
     * Returns the parsed voting_by_me value rather than a boolean; an empty value gives 0.
     */
    public int isVotingByMe() {
        if(TextUtils.isEmpty(getProperty(_voting_by_me))) {
            return 0;
        } else {
            return Integer.parseInt(getProperty(_voting_by_me));
        }
    }

    public int isVotingHateByMe() {
        if(TextUtils.isEmpty(getProperty(_voting_hate_by_me))) {
            return 0;
        } else {
            return Integer.parseInt(getProperty(_voting_hate_by_me));
        }
    }

    public int getCommentCount() {
        if (TextUtils.isEmpty(getProperty(_total_comment_count))){
            return 0;
        } else
            return Integer.parseInt(getProperty(_total_comment_count));
    }

    public int getTotalHeartCount() {
        if (TextUtils.isEmpty(getProperty(_total_comment_heart))){
            return 0;
        } else
            return Integer.parseInt(getProperty(_total_comment_heart));
    }

    /**
     * Heart, hate and read counts treat both an empty value and "null" as 0.
     */
    public int getHeartCount() {
        String heart_cnt = getProperty(_heart_count);
        if (TextUtils.isEmpty(heart_cnt)||heart_cnt.equals("null")){
            return 0;
        } else
            return Integer.parseInt(heart_cnt);
    }

    public int getHateCount() {
        String hate_cnt = getProperty(_hate_count);
        if (TextUtils.isEmpty(hate_cnt)||hate_cnt.equals("null")){
            return 0;
        } else
            return Integer.parseInt(hate_cnt);
    }

    public String getImageUrl() {
        return getProperty(_image);
    }

    public int getReadCount() {
        String read_cnt = getProperty(_read_count);
        if (TextUtils.isEmpty(read_cnt)||read_cnt.equals("null")){
            return 0;
        } else
            return Integer.parseInt(read_cnt);
    }

    public String getContentID() {
        return getProperty(_content_id);
    }

    /**
     * Returns the parsed hot value as an int, or 0 when it is empty or "null".
     */
    public int isHot() {
        String is_hot = getProperty(_hot);
        if (TextUtils.isEmpty(is_hot)||is_hot.equals("null")){

            return 0;
        } else
            return Integer.parseInt(is_hot);
    }

}
