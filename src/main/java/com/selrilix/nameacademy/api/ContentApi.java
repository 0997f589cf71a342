/*
 * Wraps the app's server endpoints as static asynchronous calls. Each method builds a URL from
 * ApiClient.getBaseUrl(), sends a GET, a JSON POST or a multipart POST through ApiClient, and
 * turns the reply into model objects for a ResponseCallback. Each reply is parsed with the shared
 * Gson instance and its integer "status" is read: 200 delivers a result through onResponse, while
 * other statuses, parse failures and transport errors mostly reach onException, with a few methods
 * reporting some of them as onResponse(false). Calls that handle status 4030 first run
 * getBlockStatus, which can show a block warning dialog on the given Context, and then still
 * report 4030 as a failure. Every request carries app_type=G, as a query parameter, a JSON field
 * or a form field.
 */
package com.selrilix.nameacademy.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.model.Banner;
import com.selrilix.nameacademy.model.Comment;
import com.selrilix.nameacademy.model.FeedItem;
import com.selrilix.nameacademy.model.Opening;
import com.selrilix.nameacademy.model.Post;
import com.selrilix.nameacademy.model.PostSummary;
import com.selrilix.nameacademy.model.Restriction;
import com.selrilix.nameacademy.model.UserProfile2;
import com.selrilix.nameacademy.ui.common.WarningDialog;
import com.selrilix.nameacademy.util.CommonUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * All members are static and no instance state exists, so calls never depend on each other except
 * through getBlockStatus, which the 4030 branches call. Callers get results only through the
 * callbacks and never through return values.
 */
public class ContentApi {
    private static final String TAG = "q";
    /**
     * One converter does two jobs: it serializes request bodies, turning JsonObject to text and
     * arrays or lists to JSON trees, and it parses every reply body into a JsonObject. It is
     * static and protected, so all calls and any subclass share this single instance.
     */
    protected static Gson gson = new Gson();

    /**
     * Submits an image path with tags, source and category to startAwardWithImage as a JSON POST
     * and reports success only as true. tags becomes a JSON array through toJsonTree and useStar
     * is sent as a JSON boolean. No data from the reply is read on success.
     */
    public static void addAwardContent(Context cx, String imagePath, boolean useStar, String[] tags, String source, String category, final ResponseCallback<Boolean> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/startAwardWithImage";

        JsonObject params = new JsonObject();
        params.addProperty("image_path", imagePath);
        params.addProperty("useStar", useStar);
        params.addProperty("source", source);
        params.addProperty("category", category);
        params.add("tags", gson.toJsonTree(tags));
        params.addProperty("app_type", "G");

        // The reply body is parsed inside the try. A malformed body, a missing status field or a
        // non-numeric status therefore all end in onException(0, e) instead of escaping the
        // callback.
        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            cb.onResponse(true);
                            break;

                        // Status 4030 fetches the block details before failing. getBlockStatus can
                        // show the warning dialog, and either way the caller ends up in
                        // onException with 4030.
                        case 4030:
                            // The two outcomes differ only in the exception passed along. If
                            // getBlockStatus itself fails, the caller gets 4030 with that
                            // exception. If it answers true or false, the caller gets 4030 with
                            // null.
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    // status here is the enclosing final local, which holds 4030
                                    // in this branch because the inner method has no parameter of
                                    // that name. The caller therefore sees the same code whether
                                    // or not a dialog appeared.
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            // Any status besides 200 and 4030 is passed on as the error code with
                            // no exception, so callers can tell server refusals from local
                            // failures by the null.
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                // Transport failures from ApiClient are passed through with their own status and
                // exception unchanged.
                cb.onException(status, e);
            }
        });
    }

    /**
     * Creates a community post at addContent with category, title and body. image_path is attached
     * as a JSON array only when imagePaths has at least one entry, so an empty list sends no image
     * key at all. imagePaths must be non-null, since size() is called before any request is made.
     */
    public static void addCommContent(Context cx, String category, String title, String content, List<String> imagePaths, final ResponseCallback<Boolean> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/addContent";

        JsonObject params = new JsonObject();
        params.addProperty("category", category);
        params.addProperty("title", title);
        params.addProperty("content", content);
        if(imagePaths.size() > 0) {
            params.add("image_path", gson.toJsonTree(imagePaths));
        }
        params.addProperty("app_type", "G");

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            // Success carries no payload; the caller has to reload lists itself to
                            // see the new post.
                            cb.onResponse(true);
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Sends a reaction on a community post: addHeart true sends addType "heart" and false sends
     * "hate", with heartCount as a number. On 200 the server's updated post comes back in "data"
     * and is wrapped in a FeedItem for the caller.
     */
    public static void addCommHeartToContent(Context cx, String postId, int heartCount, boolean addHeart, final ResponseCallback<FeedItem> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/addHeartToContent";

        JsonObject params = new JsonObject();
        params.addProperty("post_id", postId);
        params.addProperty("heart_count", heartCount);
        params.addProperty("addType", addHeart ? "heart" : "hate");
        params.addProperty("app_type", "G");

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            // data must be a JSON object here. If it is missing, get returns null
                            // and the chained call throws. If it is not an object, the cast
                            // throws. Both cases land in the catch as onException(0, e).
                            JsonObject data = response.get("data").getAsJsonObject();
                            cb.onResponse(new FeedItem(data));
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Posts a comment on an award post through addAwardComment and returns the created Comment
     * built from "data". comment_id is included only when commentId is neither null nor empty as
     * judged by TextUtils.isEmpty, so passing "" behaves exactly like passing null.
     */
    public static void addContentComment(Context cx, String postId, String commentId, String content, final ResponseCallback<Comment> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/addAwardComment";

        JsonObject params = new JsonObject();
        params.addProperty("post_id", postId);
        if(!TextUtils.isEmpty(commentId)) {
            params.addProperty("comment_id", commentId);
        }
        params.addProperty("content", content);
        params.addProperty("app_type", "G");

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            // getAsJsonObject returns null for a missing "data" key. Comment then
                            // receives null, and any exception its constructor throws is caught
                            // and reported as 0.
                            JsonObject respData = response.getAsJsonObject("data");
                            Comment c = new Comment(respData);
                            cb.onResponse(c);
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Builds the same body as addAwardContent (image_path, useStar, source, category, tags array
     * and app_type) but posts it to uploadImage. Success yields true and nothing from the reply is
     * read.
     */
    public static void addFactoryContent(Context cx, String imagePath, boolean useStar, String[] tags, String source, String category, final ResponseCallback<Boolean> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/uploadImage";

        JsonObject params = new JsonObject();
        params.addProperty("image_path", imagePath);
        params.addProperty("useStar", useStar);
        params.addProperty("source", source);
        params.addProperty("category", category);
        params.add("tags", gson.toJsonTree(tags));
        params.addProperty("app_type", "G");

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            cb.onResponse(true);
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Sends a reaction on a factory item to factory/addHeartToContent, using the same heart/hate
     * switch as the community version. The 200 reply's data object becomes an Opening rather than
     * a FeedItem.
     */
    public static void addFactoryHeartToContent(Context cx, String postId, int heartCount, boolean addHeart, final ResponseCallback<Opening> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/factory/addHeartToContent";

        JsonObject params = new JsonObject();
        params.addProperty("post_id", postId);
        params.addProperty("heart_count", heartCount);
        params.addProperty("addType", addHeart ? "heart" : "hate");
        params.addProperty("app_type", "G");

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonObject data = response.get("data").getAsJsonObject();
                            // The Opening returned is the server's copy after the reaction, so its
                            // counts reflect what the server stored rather than the heartCount
                            // that was sent.
                            cb.onResponse(new Opening(data));
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Sends a heart_count for a comment to addHeartToComment and returns the updated Comment from
     * data. Failures follow the shared status mapping, including the 4030 block lookup that needs
     * cx.
     */
    public static void addHeartToComment(Context cx, String commentID, String postID, int heart, final ResponseCallback<Comment> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/addHeartToComment";

        JsonObject params = new JsonObject();
        params.addProperty("post_id", commentID);
        params.addProperty("comment_id", postID);
        params.addProperty("heart_count", heart);
        params.addProperty("app_type", "G");

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonObject data = response.get("data").getAsJsonObject();
                            cb.onResponse(new Comment(data));
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Creates a post on the humor board through humor/addContent. The body has the same layout as
     * addCommContent: category, title and content, plus image_path only when the list is
     * non-empty. imagePaths must not be null.
     */
    public static void addHumorContent(Context cx, String category, String title, String content, List<String> imagePaths, final ResponseCallback<Boolean> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/humor/addContent";

        JsonObject params = new JsonObject();
        params.addProperty("category", category);
        params.addProperty("title", title);
        params.addProperty("content", content);
        if(imagePaths.size() > 0) {
            params.add("image_path", gson.toJsonTree(imagePaths));
        }
        params.addProperty("app_type", "G");

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            cb.onResponse(true);
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Sends a comment reaction on the humor board with post_id, comment_id and the heart count. On
     * 200 the updated comment from data is returned as a Comment.
     */
    public static void addHumorHeartToComment(Context cx, String postId, String commentId, int heart, final ResponseCallback<Comment> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/humor/addHeartToComment";

        JsonObject params = new JsonObject();
        params.addProperty("post_id", postId);
        params.addProperty("comment_id", commentId);
        params.addProperty("heart_count", heart);
        params.addProperty("app_type", "G");

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonObject data = response.get("data").getAsJsonObject();
                            cb.onResponse(new Comment(data));
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Humor-board counterpart of addCommHeartToContent. addHeart picks "heart" or "hate" for
     * addType, and the 200 reply's data object is returned as a FeedItem.
     */
    public static void addHumorHeartToContent(Context cx, String postId, int heartCount, boolean addHeart, final ResponseCallback<FeedItem> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/humor/addHeartToContent";

        JsonObject params = new JsonObject();
        params.addProperty("post_id", postId);
        params.addProperty("heart_count", heartCount);
        params.addProperty("addType", addHeart ? "heart" : "hate");
        params.addProperty("app_type", "G");

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonObject data = response.get("data").getAsJsonObject();
                            cb.onResponse(new FeedItem(data));
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Deletes a community post by post_id. Only status 200 counts as success; every other status,
     * 4030 included, ends in onException, so this method never reports false.
     */
    public static void deleteCommunity(Context cx, String postId, final ResponseCallback<Boolean> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/deleteContent";

        JsonObject params = new JsonObject();
        params.addProperty("post_id", postId);
        params.addProperty("app_type", "G");

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            cb.onResponse(true);
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Deletes a humor-board post through humor/deleteContent with the same status mapping as
     * deleteCommunity: true on 200, onException for everything else.
     */
    public static void deleteHumorCommunity(Context cx, String postId, final ResponseCallback<Boolean> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/humor/deleteContent";

        JsonObject params = new JsonObject();
        params.addProperty("post_id", postId);
        params.addProperty("app_type", "G");

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            cb.onResponse(true);
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Fetches the ad ranking and hands back the raw JsonObject under data without mapping it to a
     * model. The caller must read its fields itself.
     */
    public static void getAdRankList(final ResponseCallback<JsonObject> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/getAdRankList";

        JsonObject params = new JsonObject();
        params.addProperty("app_type", "G");

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                // The body is parsed here, before the try. Only failures in reading status or data
                // below are caught.
                JsonObject data = gson.fromJson(response, JsonObject.class);

                try {
                    int status = data.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            cb.onResponse(data.get("data").getAsJsonObject());
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    // 404 here marks a reply that could not be read, not a server status. The
                    // exception is dropped, so callers cannot see which field failed.
                    cb.onException(404, null);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Reads the attendance value as a plain integer from data using a GET. No Context is taken and
     * there is no 4030 case, so a block status reaches onException(4030, null) without any dialog.
     */
    public static void getAttendanceInfo(final ResponseCallback<Integer> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/getAttendanceInfo?app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JsonObject data = gson.fromJson(response, JsonObject.class);
                    final int status = data.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            int point = data.get("data").getAsInt();
                            cb.onResponse(point);
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                // ApiClient's status is replaced with 0. Network errors and parse errors therefore
                // look alike and can be told apart only through the exception object.
                cb.onException(0, e);
            }
        });
    }

    /**
     * Loads a single award post as a Post. postId is concatenated into the query as is, so it must
     * already be URL-safe. This read has no 4030 branch, so a blocked account simply gets
     * onException(4030, null).
     */
    public static void getAwardInfo(String postId, final ResponseCallback<Post> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/getAwardInfo?post_id=" + postId + "&app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonObject data = response.get("data").getAsJsonObject();
                            cb.onResponse(new Post(data));
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Builds a paged list request whose type comes from category: 0 new, 1 weekly, 2 monthly, 3
     * legend, 4 random, 5 my. Any other category returns at once, sending no request and never
     * calling cb.
     */
    public static void getAwardList(int category, int startNum, String year, String month, String week, int pageSize, String lastIdx, final ResponseCallback<List<Post>> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/getAwardList";
        switch (category) {
            case 0: url += "?type=new"; break;
            case 1: url += "?type=weekly"; break;
            case 2: url += "?type=monthly"; break;
            case 3: url += "?type=legend"; break;
            case 4: url += "?type=random"; break;
            case 5: url += "?type=my"; break;
            default:
                return;
        }
        // start_num and page_size are appended with "&" because the type switch above has already
        // opened the query with "?".
        url = url + "&start_num=" + startNum + "&page_size=" + pageSize;

        // Weekly lists add year, month and week, monthly lists add only year and month, and the
        // other types ignore all three arguments. For example, category 2 with startNum 0 and
        // pageSize 20 yields type=monthly&start_num=0&page_size=20, then target_year and
        // target_month, then last_idx if given and app_type=G.
        switch (category) {
            case 1:
                url += "&target_year=" + year + "&target_month=" + month + "&target_week=" + week;
                break;
            case 2:
                url += "&target_year=" + year + "&target_month=" + month;
                break;

        }

        // lastIdx is optional; null leaves the parameter off entirely rather than sending an empty
        // value.
        if(lastIdx != null) {
            url += "&last_idx=" + lastIdx;
        }
        url += "&app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            // This endpoint returns its items under "posts", not "data". A missing
                            // key makes getAsJsonArray return null, the loop throws, and the catch
                            // reports 0.
                            JsonArray posts = response.getAsJsonArray("posts");
                            List<Post> list = new ArrayList<>();
                            for(JsonElement el : posts) {
                                list.add(new Post(el.getAsJsonObject()));
                            }
                            cb.onResponse(list);
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                // The transport status is replaced by 0 here, unlike most methods, which forward
                // it.
                cb.onException(0, e);
            }
        });
    }

    /**
     * Lists award posts tied to one factory opening, paged by startNum and pageSize. Each element
     * of data becomes a Post, in the order the server sent.
     */
    public static void getAwardListWithFactory(String openingId, int startNum, int pageSize, final ResponseCallback<List<Post>> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/getAwardListWithFactory?opening_id=" + openingId;
        url = url + "&start_num=" + startNum + "&page_size=" + pageSize + "&app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonArray respData = response.getAsJsonArray("data");
                            List<Post> list = new ArrayList<>();
                            for(JsonElement el : respData) {
                                Post p = new Post(el.getAsJsonObject());
                                list.add(p);
                            }
                            cb.onResponse(list);
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    // Shows the block notice dialog when the account is blocked; reports whether it was shown.
    public static void getBlockStatus(final Context cx, final ResponseCallback<Boolean> cb) {
        // This method has no 4030 branch of its own, so a call from another method's 4030 handler
        // ends after one lookup. Any non-200 status is reported as false, not as an error.
        String url = ApiClient.getBaseUrl() + "/api/v2/getBlockStatus?app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            // Restriction is built from the data object. Its reason, duration and
                            // active date fill the three placeholders of
                            // R.string.popup_block_message, in that order.
                            Restriction r = new Restriction(response.get("data").getAsJsonObject());
                            // The active date is formatted through CommonUtils.setDateType with
                            // the pattern yyyy.MM.dd under the Korean locale. A value that does
                            // not match the resource's placeholder types makes String.format
                            // throw, and the catch reports it.
                            String message = String.format(cx.getString(R.string.popup_block_message),
                                    r.getReason(),
                                    r.getDuration(),
                                    CommonUtils.setDateType(new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA), r.getActiveDate()));
                            // The dialog is created and shown before cb hears true, so it is
                            // already on screen when the caller reacts. cx must be a Context able
                            // to host a dialog, such as an Activity.
                            WarningDialog warningDialog = new WarningDialog(cx, message);
                            warningDialog.show();
                            cb.onResponse(true);
                            break;

                        default:
                            // false means no dialog was shown. The 4030 handlers still report
                            // failure to their own callers in this case.
                            cb.onResponse(false);
                            break;

                    }
                } catch (Exception e) {
                    // A failure while parsing or formatting ends here as onException(0, e). The
                    // 4030 handlers in other methods turn that into onException(4030, e) for their
                    // callers.
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Loads community categories as Banner objects and keeps only those whose isValid() is true
     * and isExternal() is false. For example, five entries of which one is invalid and one is
     * external yield a list of three, in server order.
     */
    public static void getCommCategoryList(final ResponseCallback<List<Banner>> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/getCommunityCategoryList?app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonArray data = response.get("data").getAsJsonArray();
                            List<Banner> banners = new ArrayList<>();
                            for(JsonElement el : data) {
                                Banner b = new Banner(el.getAsJsonObject());
                                if(b.isValid() && ! b.isExternal()) {
                                    banners.add(b);
                                }
                            }
                            cb.onResponse(banners);
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });

    }

    /**
     * Pages through comments of a community post. The result is one flat list built from two
     * arrays in the reply.
     */
    public static void getCommCommentList(String postId, int pageSize, int startNum, final ResponseCallback<List<Comment>> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/getCommentList?post_id=" + postId + "&page_size=" + pageSize + "&start_num=" + startNum + "&app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            // "data" holds two comment arrays, appended in order
                            JsonArray data = response.get("data").getAsJsonArray();
                            // data must hold at least two arrays. With only one, data.get(1)
                            // throws after the first array has been read, and the caller gets
                            // onException(0, e) rather than a partial list.
                            JsonArray lowerCmts = data.get(0).getAsJsonArray();
                            List<Comment> comments = new ArrayList<>();
                            for (JsonElement el : lowerCmts) {
                                Comment c = new Comment(el.getAsJsonObject());
                                comments.add(c);
                            }

                            // Entries from the second array are appended after the first. For
                            // example, three comments at index 0 and two at index 1 give a list of
                            // five with the first three from index 0.
                            JsonArray upperCmts = data.get(1).getAsJsonArray();
                            for (JsonElement el : upperCmts) {
                                Comment c = new Comment(el.getAsJsonObject());
                                comments.add(c);
                            }
                            cb.onResponse(comments);
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Loads one community post's details via getContentInfo and returns it as a FeedItem. There is
     * no 4030 handling here, and postId goes into the URL unencoded.
     */
    public static void getCommContent(String postId, final ResponseCallback<FeedItem> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/getContentInfo?post_id=" + postId + "&app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonObject data = response.get("data").getAsJsonObject();
                            cb.onResponse(new FeedItem(data));
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Fetches one page of a community board, with optional last_idx. The result puts any hot posts
     * ahead of the regular data items.
     */
    public static void getCommList(int boardId, int startNum, int pageSize, String lastIdx, final ResponseCallback<List<FeedItem>> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/getContentList?category=" + boardId + "&start_num=" + startNum + "&page_size=" + pageSize + "&app_type=G";
        if(lastIdx != null) {
            url += "&last_idx=" + lastIdx;
        }

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            // hot is optional. A missing key or a non-array value leaves this
                            // empty array, so the list then holds only data items.
                            JsonArray hotData = new JsonArray();
                            if(response.get("hot") != null) {
                                if (response.get("hot").isJsonArray()) {
                                    hotData = response.get("hot").getAsJsonArray();
                                }
                            }

                            JsonArray data = response.get("data").getAsJsonArray();
                            List<FeedItem> feedItems = new ArrayList<>();
                            int count = 0;
                            // Hot posts come first, marked and numbered from 1
                            for(JsonArray hotList = hotData ; count < hotList.size() ; count++) {
                                // For two hot posts and three regular ones, the result has five
                                // FeedItems: the hot ones with hot 1 and hot_num 1 and 2, then the
                                // three data items with no marks added.
                                JsonObject el = hotList.get(count).getAsJsonObject();
                                // The marks are written into the parsed JSON before FeedItem reads
                                // it, so FeedItem sees them as if the server had sent them.
                                // addProperty replaces any hot or hot_num already present in the
                                // reply.
                                el.addProperty("hot", 1);
                                el.addProperty("hot_num", count + 1);
                                feedItems.add(new FeedItem(el));
                            }

                            // data is required even when hot is present. A missing data key throws
                            // at getAsJsonArray above, and the whole page fails with status 0.
                            for(JsonElement el : data) {
                                FeedItem f = new FeedItem(el.getAsJsonObject());
                                feedItems.add(f);
                            }
                            cb.onResponse(feedItems);
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Pages through replies under one community comment. post_id is appended only when postId is
     * non-null, and each element of the single data array becomes a Comment.
     */
    public static void getCommSubCommentList(String commentId, int pageSize, int startNum, String postId, final ResponseCallback<List<Comment>> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/getSubCommentList?comment_id=" + commentId + "&page_size=" + pageSize + "&start_num=" + startNum + "&app_type=G";

        if(postId != null) {
            url += "&post_id=" + postId;
        }

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonArray data = response.get("data").getAsJsonArray();
                            List<Comment> comments = new ArrayList<>();
                            for(JsonElement el : data) {
                                Comment c = new Comment(el.getAsJsonObject());
                                comments.add(c);
                            }
                            cb.onResponse(comments);
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Unlike the community and humor category lists, this keeps every Banner from data without
     * checking isValid or isExternal.
     */
    public static void getContentCategoryList(final ResponseCallback<List<Banner>> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/getContentCategoryList?app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonArray data = response.get("data").getAsJsonArray();
                            List<Banner> categories = new ArrayList<>();
                            for(JsonElement el : data) {
                                Banner c = new Banner(el.getAsJsonObject());
                                categories.add(c);
                            }
                            cb.onResponse(categories);
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                // Transport errors are reported with status 0, dropping ApiClient's own status
                // code.
                cb.onException(0, e);
            }
        });
    }

    /**
     * Pages through comments on an award post from getAwardCommentList. Paging arguments come in
     * startNum then pageSize order, the reverse of getCommCommentList's parameter list.
     */
    public static void getContentCommentList(String postId, int startNum, int pageSize, final ResponseCallback<List<Comment>> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/getAwardCommentList?post_id=" + postId;
        url = url + "&start_num=" + startNum + "&page_size=" + pageSize + "&app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonArray data = response.getAsJsonArray("data");

                            // As with the community comments, data holds two arrays read at index
                            // 0 and then index 1 into one list. A reply with fewer than two makes
                            // get throw, and the result is onException(0, e).
                            JsonArray lowerCmts = data.get(0).getAsJsonArray();
                            List<Comment> comments = new ArrayList<>();
                            for (JsonElement el : lowerCmts) {
                                Comment c = new Comment(el.getAsJsonObject());
                                comments.add(c);
                            }

                            JsonArray upperCmts = data.get(1).getAsJsonArray();
                            for (JsonElement el : upperCmts) {
                                Comment c = new Comment(el.getAsJsonObject());
                                comments.add(c);
                            }
                            cb.onResponse(comments);
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }
            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Pages through replies under an award comment. Here startNum comes before pageSize in the
     * parameters, and post_id is added only when postId is non-null.
     */
    public static void getContentSubCommentList(String commentId, int startNum, int pageSize, String postId, final ResponseCallback<List<Comment>> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/getAwardSubCommentList?comment_id=" + commentId;
        url = url + "&start_num=" + startNum + "&page_size=" + pageSize + "&app_type=G";

        if(postId != null) {
            url += "&post_id=" + postId;
        }

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            // data is expected to be a flat array of replies, not the two-array
                            // layout used for top-level comments.
                            JsonArray data = response.getAsJsonArray("data");

                            List<Comment> comments = new ArrayList<>();
                            for (JsonElement el : data) {
                                Comment c = new Comment(el.getAsJsonObject());
                                comments.add(c);
                            }
                            cb.onResponse(comments);
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Reads a contest list from the getCompateList endpoint with category, paging and an optional
     * last_idx. As in getAwardList, items are read from "posts".
     */
    public static void getContestList(int category, int startNum, int pageSize, String lastIdx, final ResponseCallback<List<Post>> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/getCompateList?category=" + category + "&start_num=" + startNum + "&page_size=" + pageSize + "&app_type=G";
        if(lastIdx != null) {
            url += "&last_idx=" + lastIdx;
        }

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonArray data = response.getAsJsonArray("posts");
                            List<Post> list = new ArrayList<>();
                            for(JsonElement el : data) {
                                list.add(new Post(el.getAsJsonObject()));
                            }
                            cb.onResponse(list);
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Loads one factory opening's details and returns them as an Opening built from data.
     */
    public static void getFactory(String openingId, String sortType, final ResponseCallback<Opening> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/getFactoryDetail?opening_id=" + openingId + "&user_id=" + sortType + "&app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonObject data = response.getAsJsonObject("data");
                            Opening o = new Opening(data);
                            cb.onResponse(o);
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Lists factory openings for a category with start_num and page_size. Each element of data
     * becomes an Opening in server order.
     */
    public static void getFactoryList(int category, int startNum, int pageSize, final ResponseCallback<List<Opening>> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/getFactoryList?category=" + category + "&start_num=" + startNum + "&page_size=" + pageSize + "&app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonArray data = response.getAsJsonArray("data");
                            List<Opening> factories = new ArrayList<>();
                            for(JsonElement el : data) {
                                Opening o = new Opening(el.getAsJsonObject());
                                factories.add(o);
                            }
                            cb.onResponse(factories);
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Humor-board categories, filtered exactly like getCommCategoryList: only banners that are
     * valid and not external are kept.
     */
    public static void getHumorCategoryList(final ResponseCallback<List<Banner>> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/humor/getCommunityCategoryList?app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonArray data = response.get("data").getAsJsonArray();
                            List<Banner> banners = new ArrayList<>();
                            for(JsonElement el : data) {
                                Banner b = new Banner(el.getAsJsonObject());
                                if(b.isValid() && ! b.isExternal()) {
                                    banners.add(b);
                                }
                            }
                            cb.onResponse(banners);
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Pages through comments on a humor post. The data array must hold two arrays, which are
     * flattened index 0 first, then index 1.
     */
    public static void getHumorCommentList(String postId, int pageSize, int startnum, final ResponseCallback<List<Comment>> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/humor/getCommentList?post_id=" + postId + "&page_size=" + pageSize + "&start_num=" + startnum + "&app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonArray data = response.get("data").getAsJsonArray();
                            // Fewer than two inner arrays, or a non-array at either index, throws
                            // and ends in onException(0, e) with no partial list delivered.
                            JsonArray lowerCmts = data.get(0).getAsJsonArray();
                            List<Comment> comments = new ArrayList<>();
                            for (JsonElement el : lowerCmts) {
                                Comment c = new Comment(el.getAsJsonObject());
                                comments.add(c);
                            }

                            JsonArray upperCmts = data.get(1).getAsJsonArray();
                            for (JsonElement el : upperCmts) {
                                Comment c = new Comment(el.getAsJsonObject());
                                comments.add(c);
                            }
                            cb.onResponse(comments);
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Loads one humor post's details as a FeedItem from humor/getContentInfo, with no block
     * handling.
     */
    public static void getHumorContent(String postId, final ResponseCallback<FeedItem> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/humor/getContentInfo?post_id=" + postId + "&app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonObject data = response.get("data").getAsJsonObject();
                            cb.onResponse(new FeedItem(data));
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Unlike getCommList, this list has no hot section. Every element of data becomes a FeedItem
     * in order, with no hot or hot_num added.
     */
    public static void getHumorList(int boardId, int startNum, int pageSize, String lastIdx, final ResponseCallback<List<FeedItem>> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/humor/getContentList?category=" + boardId + "&start_num=" + startNum + "&page_size=" + pageSize + "&app_type=G";
        if(lastIdx != null) {
            url += "&last_idx=" + lastIdx;
        }

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonArray data = response.get("data").getAsJsonArray();
                            List<FeedItem> feedItems = new ArrayList<>();
                            for(JsonElement el : data) {
                                FeedItem f = new FeedItem(el.getAsJsonObject());
                                feedItems.add(f);
                            }
                            cb.onResponse(feedItems);
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Pages through replies under a humor comment, with post_id appended only when postId is
     * non-null.
     */
    public static void getHumorSubCommentList(String commentId, int pageSize, int startNum, String postId, final ResponseCallback<List<Comment>> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/humor/getSubCommentList?comment_id=" + commentId + "&page_size=" + pageSize + "&start_num=" + startNum + "&app_type=G";

        if(postId != null) {
            url += "&post_id=" + postId;
        }

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonArray data = response.get("data").getAsJsonArray();
                            List<Comment> comments = new ArrayList<>();
                            for(JsonElement el : data) {
                                Comment c = new Comment(el.getAsJsonObject());
                                comments.add(c);
                            }
                            cb.onResponse(comments);
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Fetches post summaries from the "post_info" array rather than "data", each becoming a
     * PostSummary.
     */
    public static void getLockViewList(int startNum, int pageSize, String lastIdx, final ResponseCallback<List<PostSummary>> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/getLockViewList?start_num=" + startNum + "&page_size=" + pageSize + "&app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                // Parsing happens before the try, so only failures in reading status or post_info
                // are turned into 404 with no exception.
                JsonObject data = gson.fromJson(response, JsonObject.class);
                try {
                    int status = data.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonArray postInfos = data.get("post_info").getAsJsonArray();
                            List<PostSummary> summaries = new ArrayList<>();
                            for(JsonElement el : postInfos) {
                                PostSummary s = new PostSummary(el.getAsJsonObject());
                                summaries.add(s);
                            }
                            cb.onResponse(summaries);
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(404, null);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * The postId argument is sent as notice_id. The notice detail comes back as a FeedItem, the
     * same model the board lists use.
     */
    public static void getNotice(String postId, final ResponseCallback<FeedItem> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/getNoticeDetail?notice_id=" + postId + "&app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonObject data = response.get("data").getAsJsonObject();
                            cb.onResponse(new FeedItem(data));
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Pages through notices with start_num and page_size. Each element of data becomes a FeedItem.
     */
    public static void getNoticeList(int startNum, int pageSize, final ResponseCallback<List<FeedItem>> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/getNoticeList?start_num=" + startNum + "&page_size=" + pageSize + "&app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonArray data = response.get("data").getAsJsonArray();
                            List<FeedItem> feedItems = new ArrayList<>();
                            for(JsonElement el : data) {
                                FeedItem f = new FeedItem(el.getAsJsonObject());
                                feedItems.add(f);
                            }
                            cb.onResponse(feedItems);
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Returns the data array of recent notices as is, for the caller to read.
     */
    public static void getNoticeRecent(final ResponseCallback<JsonArray> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/getNoticeRecent?app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                JsonObject data = gson.fromJson(response, JsonObject.class);
                // Both the parse and the status read sit before the try. Only a data value that is
                // missing or not an array is turned into onException(404, null).
                int status = data.get("status").getAsInt();
                try {
                    switch (status) {
                        case 200:
                            cb.onResponse(data.get("data").getAsJsonArray());
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(404, null);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Reads a ticket status integer from data. Unlike the other reads it handles 4030 through
     * getBlockStatus, which is why it takes a Context.
     */
    public static void getOpenTicket(final Context cx, final ResponseCallback<Integer> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/getTicketStatus?app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            // getAsInt needs data to be a number or a numeric string. Anything
                            // else throws, and the caller receives onException(0, e).
                            int opened = response.get("data").getAsInt();
                            cb.onResponse(opened);
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Always requests board=star. user_class is appended only when type equals "season", so period
     * is ignored for every other type. For example, type "season" with period 3 ends the URL with
     * app_type=G&user_class=3.
     */
    public static void getRankList(String type, int period, int startNum, int pageSize, final ResponseCallback<List<UserProfile2>> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/getRankingList?board=star&type=" + type + "&start_num=" + startNum + "&page_size=" + pageSize + "&app_type=G";
        if(type != null && type.equals("season")) {
            url += "&user_class=" + period;
        }

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            // Each element of data becomes a UserProfile2 in the order the server
                            // ranks them.
                            JsonArray data = response.getAsJsonArray("data");
                            List<UserProfile2> rankers = new ArrayList<>();
                            for(JsonElement el : data) {
                                rankers.add(new UserProfile2(el.getAsJsonObject()));
                            }
                            cb.onResponse(rankers);
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Pages through the current user's scrapped posts. Each element of data becomes a Post.
     */
    public static void getScrapList(int startNum, int pageSize, final ResponseCallback<List<Post>> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/getScrapList?start_num=" + startNum + "&page_size=" + pageSize + "&app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonArray data = response.get("data").getAsJsonArray();
                            List<Post> list = new ArrayList<>();
                            for(JsonElement el : data) {
                                Post p = new Post(el.getAsJsonObject());
                                list.add(p);
                            }
                            cb.onResponse(list);
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * word is URL-encoded into the search_word parameter. Results are read from "posts", not
     * "data".
     */
    public static void getSearchList(String word, int startNum, int pageSize, final ResponseCallback<List<Post>> cb) {
        // Uri.encode percent-escapes spaces and reserved characters, so a word such as "a b" goes
        // out as a%20b and cannot break the query.
        String url = ApiClient.getBaseUrl() + "/api/v2/searchAwardList?start_num=" + startNum + "&page_size=" + pageSize + "&search_word=" + Uri.encode(word) + "&app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonArray posts = response.get("posts").getAsJsonArray();
                            List<Post> list = new ArrayList<>();
                            for(JsonElement el : posts) {
                                Post p = new Post(el.getAsJsonObject());
                                list.add(p);
                            }
                            cb.onResponse(list);
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Returns data as a string. Parsing happens before the try, so only a missing status or data
     * field is reported as onException(404, null).
     */
    public static void getVersion(final ResponseCallback<String> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/version?app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                JsonObject data = gson.fromJson(response, JsonObject.class);
                try {
                    int status = data.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            cb.onResponse(data.get("data").getAsString());
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(404, null);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Edits a community comment's text through editComment. post_id is sent only when postId is
     * non-null, and the edited Comment from data is returned.
     */
    public static void modifyCommComment(Context cx, String comment, String content, String postId, final ResponseCallback<Comment> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/editComment";

        JsonObject params = new JsonObject();
        params.addProperty("comment_id", comment);
        params.addProperty("content", content);
        params.addProperty("app_type", "G");

        if(postId != null) {
            params.addProperty("post_id", postId);
        }

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonObject data = response.get("data").getAsJsonObject();
                            cb.onResponse(new Comment(data));
                            break;

                        // A blocked account gets the dialog lookup and then onException(4030, …);
                        // the edit is not reported as done.
                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Edits a community post's category, title and body. image_path is sent only for a non-empty
     * list, so an empty list sends no image field at all. imagePaths must be non-null. The updated
     * post comes back as a FeedItem.
     */
    public static void modifyCommunity(Context cx, String postId, String category, String title, String content, List<String> imagePaths, final ResponseCallback<FeedItem> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/editContent";

        JsonObject params = new JsonObject();
        params.addProperty("post_id", postId);
        params.addProperty("category", category);
        params.addProperty("title", title);
        params.addProperty("content", content);
        if(imagePaths.size() > 0) {
            params.add("image_path", gson.toJsonTree(imagePaths));
        }
        params.addProperty("app_type", "G");

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonObject data = response.get("data").getAsJsonObject();
                            cb.onResponse(new FeedItem(data));
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Edits an award-post comment through editAwardComment. The body holds comment_id, content and
     * app_type, with post_id only when postId is non-null.
     */
    public static void modifyContentComment(Context cx, String comment, String content, String postId, final ResponseCallback<Comment> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/editAwardComment";

        JsonObject params = new JsonObject();
        params.addProperty("comment_id", comment);
        params.addProperty("content", content);
        params.addProperty("app_type", "G");

        if(postId != null) {
            params.addProperty("post_id", postId);
        }

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            // getAsJsonObject returns null for a missing key, so a reply without
                            // data still reaches the Comment constructor. What happens then
                            // depends on Comment, and any exception is caught as status 0.
                            JsonObject respData = response.getAsJsonObject("data");
                            Comment c = new Comment(respData);
                            cb.onResponse(c);
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Edits a humor-board comment, with post_id optional as in the other edit calls. On 200 the
     * edited comment is returned from data.
     */
    public static void modifyHumorComment(Context cx, String comment, String content, String postId, final ResponseCallback<Comment> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/humor/editComment";

        JsonObject params = new JsonObject();
        params.addProperty("comment_id", comment);
        params.addProperty("content", content);
        params.addProperty("app_type", "G");

        if(postId != null) {
            params.addProperty("post_id", postId);
        }

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonObject data = response.get("data").getAsJsonObject();
                            cb.onResponse(new Comment(data));
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Edits a humor-board post, laid out like modifyCommunity but sent to humor/editContent. The
     * updated FeedItem is returned on 200.
     */
    public static void modifyHumorCommunity(Context cx, String postId, String category, String title, String content, List<String> imagePaths, final ResponseCallback<FeedItem> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/humor/editContent";

        JsonObject params = new JsonObject();
        params.addProperty("post_id", postId);
        params.addProperty("category", category);
        params.addProperty("title", title);
        params.addProperty("content", content);
        if(imagePaths.size() > 0) {
            params.add("image_path", gson.toJsonTree(imagePaths));
        }
        params.addProperty("app_type", "G");

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonObject data = response.get("data").getAsJsonObject();
                            cb.onResponse(new FeedItem(data));
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Deletes a community comment. Any status other than 200 or 4030 is reported as
     * onResponse(false), not as an exception, so callers must check the Boolean as well as handle
     * onException.
     */
    public static void removeCommComment(Context cx, String postId, String commentId, final ResponseCallback<Boolean> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/deleteComment";

        JsonObject params = new JsonObject();
        params.addProperty("post_id", postId);
        params.addProperty("comment_id", commentId);
        params.addProperty("app_type", "G");

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JsonObject data = gson.fromJson(response, JsonObject.class);
                    final int status = data.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            cb.onResponse(true);
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            // Here a refusal from the server counts as a normal answer. Only 4030,
                            // parse failures and transport errors reach onException.
                            cb.onResponse(false);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Deletes an award post. Unlike the comment deletions, every non-200 status is an exception,
     * so true is the only value onResponse ever carries.
     */
    public static void removeContent(Context cx, String postId, final ResponseCallback<Boolean> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/deleteAwardContent";

        JsonObject params = new JsonObject();
        params.addProperty("post_id", postId);
        params.addProperty("app_type", "G");

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            cb.onResponse(true);
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Deletes an award-post comment. Success gives true, 4030 goes through the block lookup, and
     * any other status gives onResponse(false).
     */
    public static void removeContentComment(Context cx, String postId, String commentId, final ResponseCallback<Boolean> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/deleteAwardComment";

        JsonObject params = new JsonObject();
        params.addProperty("post_id", postId);
        params.addProperty("comment_id", commentId);
        params.addProperty("app_type", "G");

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JsonObject data = gson.fromJson(response, JsonObject.class);
                    final int status = data.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            cb.onResponse(true);
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onResponse(false);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Deletes a humor-board comment with the same mapping as removeCommComment: non-200 and
     * non-4030 statuses become false, not errors.
     */
    public static void removeHumorComment(Context cx, String postId, String commentId, final ResponseCallback<Boolean> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/humor/deleteComment";

        JsonObject params = new JsonObject();
        params.addProperty("post_id", postId);
        params.addProperty("comment_id", commentId);
        params.addProperty("app_type", "G");

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JsonObject data = gson.fromJson(response, JsonObject.class);
                    final int status = data.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            cb.onResponse(true);
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onResponse(false);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Removes a scrap using a GET with post_id in the query. Although it is a GET, it handles 4030
     * like the write calls, so cx is needed for the dialog.
     */
    public static void removeScrapContent(Context cx, String postId, final ResponseCallback<Boolean> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/removeScrap?post_id=" + postId + "&app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            cb.onResponse(true);
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Adds a comment to a community post. comment_id goes in only when commentId is non-empty, so
     * null and "" both send the plain post comment body. The created Comment from data is
     * returned.
     */
    public static void saveCommComment(Context cx, String content, String postId, String commentId, final ResponseCallback<Comment> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/addComment";

        JsonObject params = new JsonObject();
        params.addProperty("content", content);
        params.addProperty("post_id", postId);
        // TextUtils.isEmpty treats null and zero length alike, so no null check is needed before
        // this test.
        if(!TextUtils.isEmpty(commentId)) {
            params.addProperty("comment_id", commentId);
        }
        params.addProperty("app_type", "G");

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonObject data = response.get("data").getAsJsonObject();
                            cb.onResponse(new Comment(data));
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Humor-board counterpart of saveCommComment. commentIdx is sent as comment_id only when it is
     * neither null nor empty.
     */
    public static void saveHumorComment(Context cx, String content, String postId, String commentIdx, final ResponseCallback<Comment> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/humor/addComment";

        JsonObject params = new JsonObject();
        params.addProperty("content", content);
        params.addProperty("post_id", postId);
        if(!TextUtils.isEmpty(commentIdx)) {
            params.addProperty("comment_id", commentIdx);
        }
        params.addProperty("app_type", "G");

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonObject data = response.get("data").getAsJsonObject();
                            cb.onResponse(new Comment(data));
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Adds a scrap for postId with a GET carrying post_id in the query. Success gives true, 4030
     * triggers the block lookup, and other statuses are exceptions.
     */
    public static void scrapContent(Context cx, String postId, final ResponseCallback<Boolean> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/addScrap?post_id=" + postId + "&app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            cb.onResponse(true);
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Files a report against a post with report_type and content. image_path is added only when
     * imagePath is non-empty. Only 200 gives true; all other outcomes reach onException.
     */
    public static void sendReport(Context cx, String postId, String type, String content, String imagePath, final ResponseCallback<Boolean> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/sendReport";

        JsonObject params = new JsonObject();
        params.addProperty("post_id", postId);
        params.addProperty("content", content);
        params.addProperty("report_type", type);
        if(!TextUtils.isEmpty(imagePath)) {
            params.addProperty("image_path", imagePath);
        }
        params.addProperty("app_type", "G");

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            cb.onResponse(true);
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Sends feedback with email, content and an optional image path. There is no Context and no
     * 4030 branch, so a block status is reported as onResponse(false) like any other non-200
     * status, and no dialog appears.
     */
    public static void sendSuggest(String email, String content, String imagePath, final ResponseCallback<Boolean> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/sendOpinion";

        JsonObject params = new JsonObject();
        params.addProperty("content", content);
        params.addProperty("email", email);
        if(!TextUtils.isEmpty(imagePath)) {
            params.addProperty("image_path", imagePath);
        }
        params.addProperty("app_type", "G");

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            cb.onResponse(true);
                            break;

                        default:
                            // Only parse and transport failures reach onException here; a false
                            // result means the server answered with something other than 200.
                            cb.onResponse(false);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Sets a star value on a comment through setStarToComment. The board argument is sent as the
     * integer field star, and the updated Comment from data is returned.
     */
    public static void sendToVoting(Context cx, String postId, String commentId, int board, final ResponseCallback<Comment> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/setStarToComment";

        JsonObject params = new JsonObject();
        params.addProperty("comment_id", commentId);
        params.addProperty("post_id", postId);
        params.addProperty("star", board);
        params.addProperty("app_type", "G");

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            JsonObject data = response.get("data").getAsJsonObject();
                            cb.onResponse(new Comment(data));
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;

                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Records attendance with a GET and returns the integer in data. 4030 goes through the block
     * lookup, and any other status is an exception.
     */
    public static void setAttendanceInfo(final Context cx, final ResponseCallback<Integer> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/setAttendanceInfo?app_type=G";

        ApiClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JsonObject data = gson.fromJson(response, JsonObject.class);
                    final int status = data.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            int point = data.get("data").getAsInt();
                            cb.onResponse(point);
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                // As in getAttendanceInfo, transport failures are reported as status 0 regardless
                // of ApiClient's code.
                cb.onException(0, e);
            }
        });
    }

    /**
     * Starts an award from a factory opening with opening_id and the useStar flag. 200 gives true,
     * 4030 gives the block lookup and then onException, and every other status gives
     * onResponse(false).
     */
    public static void startAwardWithFactory(Context cx, String openingId, boolean useStar, final ResponseCallback<Boolean> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/startAwardWithFactory";

        JsonObject params = new JsonObject();
        params.addProperty("useStar", useStar);
        params.addProperty("opening_id", openingId);
        params.addProperty("app_type", "G");

        ApiClient.postJson(url, gson.toJson(params), new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            cb.onResponse(true);
                            break;

                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onResponse(false);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }

    /**
     * Uploads one file as multipart form data. The file goes under the part name uploaded_file,
     * and target and app_type are sent as text fields. On 200 the string in data is returned to
     * the caller.
     */
    public static void uploadImage(Context cx, String category, String filePath, final ResponseCallback<String> cb) {
        String url = ApiClient.getBaseUrl() + "/api/v2/upload";

        Map<String, File> files = new HashMap<>();
        // new File only wraps the path and does not check that the file exists or can be read.
        File f = new File(filePath);
        files.put("uploaded_file", f);

        Map<String, String> formData = new HashMap<>();
        formData.put("target", category);
        formData.put("app_type", "G");

        ApiClient.postMultipart(url, formData, files, new ResponseCallback<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JsonObject response = gson.fromJson(json, JsonObject.class);
                    final int status = response.get("status").getAsInt();
                    switch (status) {
                        case 200:
                            // data must be a string-like value. If it is missing, get returns null
                            // and getAsString throws, and the caller gets onException(0, e).
                            String savedPath = response.get("data").getAsString();
                            cb.onResponse(savedPath);
                            break;

                        // Uploads also run the block lookup on 4030, so cx must be able to host
                        // the warning dialog here too.
                        case 4030:
                            getBlockStatus(cx, new ResponseCallback<Boolean>() {
                                @Override
                                public void onException(int status, Exception e) {
                                    cb.onException(4030, e);
                                }

                                @Override
                                public void onResponse(Boolean result) {
                                    cb.onException(status, null);
                                }
                            });
                            break;

                        default:
                            cb.onException(status, null);
                            break;
                    }
                } catch (Exception e) {
                    cb.onException(0, e);
                }
            }

            @Override
            public void onException(int status, Exception e) {
                cb.onException(status, e);
            }
        });
    }
}
