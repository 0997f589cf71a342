/*
 * Wraps the account endpoints of a JSON web API and keeps the signed-in user and auth token in
 * persisted properties through ApiClient. Each network method builds a JSON body or query string,
 * sends it via ApiClient and parses the reply with the shared Gson instance. It then reads the
 * body's "status" field: 200 leads to parsing and onResponse, while other values become
 * onException(status, null) or, for the boolean calls, onResponse(false). Transport failures are
 * forwarded unchanged. Sign-up and sign-in store the returned user and token, profile edits
 * refresh the stored user, and drop-out or logout clear it; attendance helpers keep a day stamp in
 * the same property store.
 */
package com.selrilix.nameacademy.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selrilix.nameacademy.model.FeedItem;
import com.selrilix.nameacademy.model.Post;
import com.selrilix.nameacademy.model.Opening;
import com.selrilix.nameacademy.model.Trophy;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 회원 (Account) 관련 API 입니다.
 */
public class AccountManager {

    /**
     * Provider identifiers for the type and login_type fields; the sign-up and sign-in methods
     * take those as plain Strings and send them unchanged.
     */
    public static final String TYPE_KAKAO = "kakao";
    public static final String TYPE_FACEBOOK = "facebook";
    public static final String TYPE_GOOGLE = "google";
    public static final String TYPE_NAVER = "naver";
    public static final String TYPE_EMAIL = "email";

    //회원 가입
    public static void SignUpAccount(final Context context, String type, String userId, String nickname, String password, final ResponseCallback<UserStats> callback) {
        // Signs up, and on a body status of 200 persists the returned user and token before
        // handing the stored user to the callback.
        String requestUrl = ApiClient.getBaseUrl() + "/api/v2/signup";
        // Any exception thrown while the body is built or the request is handed to ApiClient ends
        // in the catch below, and in that case the callback is not called at all.
        try {
            JsonObject body = new JsonObject();
            //로그인타입추가 type
            body.addProperty("type", type);
            //메일추가 email
            body.addProperty("email", userId);
            //비밀번호 password
            body.addProperty("password", password);
            //닉네임 nickname
            body.addProperty("nickname", nickname);
            //디비이스 정보
            body.addProperty("deviceuid", CommonUtils.getDeviceUUID(context));
            // getPackageInfo can throw NameNotFoundException, which is one reason the body is
            // built inside the try.
            body.addProperty("app_version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            body.addProperty("device_type", "Android");
            // Most requests in this class carry app_type G, in the body for POSTs or in the query
            // string for GETs.
            body.addProperty("app_type", "G");

            ApiClient.postJson(requestUrl, gson.toJson(body), new ResponseCallback<String>() {
                @Override
                public void onResponse(String response) {
                    // Success is decided by the reply's own status field, not by the HTTP code
                    // that ApiClient reports in onException.
                    JsonObject object  = gson.fromJson(response, JsonObject.class);
                    int status = object.get("status").getAsInt();
                    // A rejected request reaches the caller with a null exception, which separates
                    // server-side refusals from transport failures passed through below.
                    if(status != 200){
                        callback.onException(status, null);
                    }else{
                        // The user is saved before the token, and getCurrentUser() then returns
                        // this same instance because setCurrentUser also sets the in-memory field.
                        setCurrentUser(new UserStats(object.getAsJsonObject("user")));
                        setAuthToken(object.get("token").getAsString());

                        callback.onResponse(getCurrentUser());
                    }
                }

                @Override
                public void onException(int statusCode, Exception error) {
                    callback.onException(statusCode, error);
                }
            });
        } catch (Exception e) {
            // 앱 버전 정보를 읽지 못하면 요청하지 않음
        }
    }

    //회원 정보 변경
    public static void changeMyInfo(final Context context,  String nickname, String drip, String image_path, final ResponseCallback<UserStats> callback) {
        // Sends profile edits; image_path is only a name placed in the body, and no image data is
        // sent by this call.
        String requestUrl = ApiClient.getBaseUrl() + "/api/v2/updateUserInfo";
        JsonObject body = new JsonObject();

        //닉네임 nickname
        body.addProperty("nickname", nickname);

        //한마디 drip
        body.addProperty("drip", drip);
        // 이미지 이름 지정
        body.addProperty("image_path", image_path);
        body.addProperty("app_type", "G");

        ApiClient.postJson(requestUrl, gson.toJson(body), new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                JsonObject object  = gson.fromJson(response, JsonObject.class);
                int status = object.get("status").getAsInt();
                if(status != 200){
                    //차단 상태 확인
                    if(status == 4030){
                        ContentApi.getBlockStatus(context,new ResponseCallback<Boolean>() {
                            @Override
                            public void onResponse(Boolean response) {
                                callback.onException(status, null);
                            }

                            @Override
                            public void onException(int statusCode, Exception error) {
                                callback.onException(status, error);
                            }
                        });
                    }else {
                        callback.onException(status, null);
                    }
                }else{

                    // counts and trophy arrive as siblings of userinfo, so they are grafted onto
                    // it; for example, {"userinfo":{…},"counts":{…},"trophy":[…]} becomes one
                    // userinfo object holding counts and trophy keys, from which a single
                    // UserStats is built.
                    JsonObject userObj = object.get("userinfo").getAsJsonObject();
                    userObj.add("counts",object.get("counts").getAsJsonObject());
                    userObj.add("trophy",object.get("trophy").getAsJsonArray());
                    UserStats userStats = new UserStats(userObj);
                    // Among the profile calls, only this one replaces the stored current user.
                    setCurrentUser(userStats);

                    callback.onResponse(userStats);
                }
            }

            @Override
            public void onException(int statusCode, Exception error) {
                callback.onException(statusCode, error);
            }
        });
    }

    //회원정보 요청 하기
    public static void getMyProfileInfo(String user_id,final ResponseCallback<UserStats> callback) {
        // user_id is concatenated into the query without encoding, so callers must pass an id that
        // needs none.
        String requestUrl = ApiClient.getBaseUrl() + "/api/v2/getMyProfileInfo?user_id="+user_id+"&app_type=G";

        ApiClient.get(requestUrl,new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                JsonObject object  = gson.fromJson(response, JsonObject.class);
                int status = object.get("status").getAsInt();

                if(status != 200){
                    callback.onException(status, null);
                }else{

                    JsonObject userObj = object.get("userinfo").getAsJsonObject();
                    userObj.add("counts",object.get("counts").getAsJsonObject());
                    userObj.add("trophy",object.get("trophy").getAsJsonArray());
                    // Same merged shape as changeMyInfo, but the result goes only to the caller;
                    // the persisted current user is not updated.
                    UserStats userStats = new UserStats(userObj);

                    callback.onResponse(userStats);
                }
            }

            @Override
            public void onException(int statusCode, Exception error) {
                callback.onException(statusCode, error);
            }
        });
    }

    //사용자 로그인
    public static void SignInAccount(final Context context, String login_type, String id, String password, final ResponseCallback<UserStats> callback) {
        // Same flow as SignUpAccount, but against the login endpoint: on status 200 the user and
        // token are stored; otherwise, the status goes to onException.
        String requestUrl = ApiClient.getBaseUrl() + "/api/v2/login";
        JsonObject body = new JsonObject();
        // As in sign-up, exceptions raised before or during the postJson call are swallowed by the
        // catch below, and the callback is not invoked.
        try {

            //로그인 타입
            body.addProperty("login_type", login_type);

            // The identifier is sent in the email field whatever login_type is.
            body.addProperty("email", id);
            //비밀번호 password
            body.addProperty("password", password);
            //디비이스 정보
            body.addProperty("deviceuid", CommonUtils.getDeviceUUID(context));
            body.addProperty("app_version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            body.addProperty("device_type", "Android");
            body.addProperty("app_type", "G");
            ApiClient.postJson(requestUrl, gson.toJson(body), new ResponseCallback<String>() {
                @Override
                public void onResponse(String response) {
                    JsonObject object  = gson.fromJson(response, JsonObject.class);
                    int status = object.get("status").getAsInt();
                    if(status != 200){
                        callback.onException(status, null);
                    }else{

                        setCurrentUser(new UserStats(object.getAsJsonObject("user")));
                        setAuthToken(object.get("token").getAsString());

                        callback.onResponse(getCurrentUser());
                    }
                }

                @Override
                public void onException(int statusCode, Exception error) {
                    callback.onException(statusCode, error);
                }
            });
        } catch (Exception e) {
            // 앱 버전 정보를 읽지 못하면 요청하지 않음
        }
    }

    //출석 날짜 확인
    public static Boolean getAttedanceDate() {
        // Returns true only when the stored stamp equals today's yyyy-MM-dd string; the comparison
        // is a plain string match.
        String updatedDate = ApiClient.getProperty(ApiClient.getContext(), "KeyAttendDate", "");
        String todayDate;

        Date date = new Date();
        // Locale.KOREA only affects formatting symbols; the day boundary follows the device's
        // default time zone, so the stamp rolls over at local midnight.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);

        todayDate = simpleDateFormat.format(date);

        if(updatedDate.equals(todayDate)){
            return true;
        }else{
            return false;
        }


    }
    //출석 날짜 설정
    public static void setAttendanceDate() {
        Date date = new Date();
        // This must use the same pattern as getAttedanceDate, since the check there is a plain
        // string comparison.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        String todayDate = simpleDateFormat.format(date);
        ApiClient.setProperty(ApiClient.getContext(), "KeyAttendDate", todayDate);

    }

    //출석 날짜 삭제
    public static void removeAttendanceDate() {
        Date date = new Date();
        String todayDate = "";
        // Overwrites the stamp rather than removing the key, so the next getAttedanceDate compares
        // today against an empty string.
        ApiClient.setProperty(ApiClient.getContext(), "KeyAttendDate", todayDate);

    }
    // authToken
    public static String getAuthToken() {
        // Returns the token stored by sign-up and sign-in; logout resets it to an empty string.
        return ApiClient.getProperty(ApiClient.getContext(), "KeyAuthToken", "");
    }
    // Auth
    public static void setAuthToken(String authToken) {

        ApiClient.setProperty(ApiClient.getContext(), "KeyAuthToken", authToken);

    }

    //- Baas 사용자 처리/////////////////////////////////////////////////////////

    public static UserStats getCurrentUser() {
        // Lazily restores the user from the KeyBaasUser property on first access; while nothing is
        // stored, or the stored JSON fails to parse, currentUser stays null and the load is
        // retried on every call.
        if (currentUser == null) {
            try {
                String userJson;
                userJson = ApiClient.getProperty(ApiClient.getContext(), "KeyBaasUser", "");
                if (!TextUtils.isEmpty(userJson)) {
                    JsonObject userObject = gson.fromJson(userJson, JsonObject.class);
                    currentUser = new UserStats(userObject);

                }

            } catch (Exception e) {
                // A stored value that cannot be parsed is treated as signed out rather than thrown
                // to the caller.
                currentUser = null;
            }
        }

        return currentUser;
    }
    public static void setCurrentUser(UserStats user) {
        // Persists first, then caches; null is stored as an empty string, so a later lazy load in
        // getCurrentUser fails the isEmpty check and finds nothing to restore.
        ApiClient.setProperty(ApiClient.getContext(), "KeyBaasUser", user == null ? "" : gson.toJson(user.getJsonObject()));
        currentUser = user;
    }
    /**
     * In-memory copy of the persisted user, static and therefore shared by every caller in the
     * process.
     */
    private static UserStats currentUser;

    public static void signDrop(final ResponseCallback<Boolean> callback) {
        // Deletes the account; unlike most calls here, a non-200 status is reported as
        // onResponse(false), and only a 200 reply clears the stored user.
        String requestUrl = ApiClient.getBaseUrl() + "/api/v2/signdrop";
        JsonObject body = new JsonObject();
        body.addProperty("app_type", "G");

        ApiClient.postJson(requestUrl, gson.toJson(body), new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                JsonObject object = gson.fromJson(response, JsonObject.class);
                int status = object.get("status").getAsInt();

                if (status != 200) {
                    callback.onResponse(false);
                } else {
                    setCurrentUser(null);

                    callback.onResponse(true);
                }
            }

            @Override
            public void onException(int statusCode, Exception error) {
                callback.onException(statusCode, error);
            }
        });
    }


    /**
     * One Gson instance serves all request bodies and reply parsing here; Gson is thread-safe, so
     * callbacks on any thread can share it.
     */
    protected static Gson gson = new Gson();

    // 계정 로그 아웃
    public static void logout(Context context,  final ResponseCallback<Boolean> callback) {
        // Logs out on the server; then, only on status 200, clears the remembered login ID from
        // the "id" preferences file, the stored user and the token before reporting true.
        String requestUrl = ApiClient.getBaseUrl() + "/api/v2/logout";
        JsonObject body = new JsonObject();
        // The id is read from the current user, so this expects a signed-in user to be present
        // when called.
        body.addProperty("user_id", AccountManager.getCurrentUser().getId());
        body.addProperty("app_type", "G");

        ApiClient.postJson(requestUrl, gson.toJson(body), new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {

                JsonObject object  = gson.fromJson(response, JsonObject.class);
                int status = object.get("status").getAsInt();
                if(status != 200){
                    callback.onResponse(false);
                }else{
                    //저장된 아이디 삭제

                    SharedPreferences.Editor editor = context.getSharedPreferences("id", Context.MODE_PRIVATE).edit();
                    // apply() writes to disk asynchronously, while the in-memory preference change
                    // is visible at once.
                    editor.remove("ID");

                    editor.apply();

                    setCurrentUser(null);
                    setAuthToken("");
                    callback.onResponse(true);
                }
            }

            @Override
            public void onException(int statusCode, Exception error) {
                callback.onException(statusCode, error);

            }
        });

    }

    //회원 작성 글 요청
    public static void getLinkedFactoryList(int start_num,String user_id,int page_size, final ResponseCallback<java.util.List<Opening>> callback) {
        // start_num and page_size page through the user's factory-type items; these values are
        // concatenated into the query unencoded.
        String requestUrl = ApiClient.getBaseUrl() + "/api/v2/getLinkedContentList?type=factory&user_id="+user_id+"&start_num="+start_num+"&page_size="+page_size+"&app_type=G";
        ApiClient.get(requestUrl, new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                JsonObject object  = gson.fromJson(response, JsonObject.class);
                int status = object.get("status").getAsInt();
                if(status != 200){
                    callback.onException(status, null);
                }else{
                    JsonArray data = object.get("data").getAsJsonArray();

                    java.util.List<Opening> aa = new java.util.ArrayList<>();

                    // Each element of data becomes an Opening in server order; an empty array
                    // yields an empty list rather than an error.
                    for (JsonElement obj : data){
                        aa.add(new Opening(obj.getAsJsonObject()));
                    }
                    callback.onResponse(aa);
                }
            }

            @Override
            public void onException(int statusCode, Exception error) {
                callback.onException(statusCode, error);

            }
        });
    }

    //회원 작성 글 요청
    public static void getLinkedFactoryHistoryList(int start_num,String user_id,int page_size,String last_post_id, final ResponseCallback<java.util.List<Opening>> callback) {
        // History variant that adds last_post_id to the query alongside start_num and page_size;
        // results are mapped to Opening exactly as in getLinkedFactoryList.
        String requestUrl = ApiClient.getBaseUrl() + "/api/v2/getLinkedContentHistoryList?type=factory&user_id="+user_id+"&start_num="+start_num+"&page_size="+page_size+"&last_post_id="+last_post_id+"&app_type=G";
        ApiClient.get(requestUrl, new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                JsonObject object  = gson.fromJson(response, JsonObject.class);
                int status = object.get("status").getAsInt();
                if(status != 200){
                    callback.onException(status, null);
                }else{
                    JsonArray data = object.get("data").getAsJsonArray();

                    java.util.List<Opening> aa = new java.util.ArrayList<>();

                    for (JsonElement obj : data){
                        aa.add(new Opening(obj.getAsJsonObject()));
                    }
                    callback.onResponse(aa);
                }
            }

            @Override
            public void onException(int statusCode, Exception error) {
                callback.onException(statusCode, error);

            }
        });
    }

    //회원 작성 글 요청
    public static void getLinkedContentList(String type,String user_id,int start_num,int page_size, final ResponseCallback<java.util.List<Post>> callback) {
        // Same list endpoint as the factory and community calls, but with a caller-chosen type;
        // each data element becomes a Post.
        String requestUrl = ApiClient.getBaseUrl() + "/api/v2/getLinkedContentList?type="+type+"&user_id="+user_id+"&start_num="+start_num+"&page_size="+page_size+"&app_type=G";
        ApiClient.get(requestUrl, new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                JsonObject object  = gson.fromJson(response, JsonObject.class);
                int status = object.get("status").getAsInt();
                if(status != 200){
                    callback.onException(status, null);
                }else{
                    JsonArray data = object.get("data").getAsJsonArray();

                    java.util.List<Post> aa = new java.util.ArrayList<>();

                    for (JsonElement obj : data){
                        aa.add(new Post(obj.getAsJsonObject()));
                    }
                    callback.onResponse(aa);
                }
            }

            @Override
            public void onException(int statusCode, Exception error) {
                callback.onException(statusCode, error);

            }
        });
    }
    //회원 작성 글 요청
    public static void getLinkedContentHistoryList(String type,String user_id,int start_num,int page_size,String last_post_id, final ResponseCallback<java.util.List<Post>> callback) {
        // History request for a caller-chosen type keyed by last_post_id; entries are mapped to
        // Post in server order.
        String requestUrl = ApiClient.getBaseUrl() + "/api/v2/getLinkedContentHistoryList?type="+type+"&user_id="+user_id+"&start_num="+start_num+"&page_size="+page_size+"&last_post_id="+last_post_id;
        ApiClient.get(requestUrl, new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                JsonObject object  = gson.fromJson(response, JsonObject.class);
                int status = object.get("status").getAsInt();
                if(status != 200){
                    callback.onException(status, null);
                }else{
                    JsonArray data = object.get("data").getAsJsonArray();

                    java.util.List<Post> aa = new java.util.ArrayList<>();

                    for (JsonElement obj : data){
                        aa.add(new Post(obj.getAsJsonObject()));
                    }
                    callback.onResponse(aa);
                }
            }

            @Override
            public void onException(int statusCode, Exception error) {
                callback.onException(statusCode, error);
            }
        });
    }

    //회원 작성 글 요청
    public static void getLinkedCommunityList(int start_num,String user_id,int page_size, final ResponseCallback<java.util.List<FeedItem>> callback) {
        // Fixed type=write listing whose entries become FeedItem objects; parameter order here is
        // start_num before user_id, unlike getLinkedContentList.
        String requestUrl = ApiClient.getBaseUrl() + "/api/v2/getLinkedContentList?type=write&user_id="+user_id+"&start_num="+start_num+"&page_size="+page_size+"&app_type=G";
        ApiClient.get(requestUrl, new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                JsonObject object  = gson.fromJson(response, JsonObject.class);
                int status = object.get("status").getAsInt();
                if(status != 200){
                    callback.onException(status, null);
                }else{
                    JsonArray data = object.get("data").getAsJsonArray();

                    java.util.List<FeedItem> aa = new java.util.ArrayList<>();

                    for (JsonElement obj : data){
                        aa.add(new FeedItem(obj.getAsJsonObject()));
                    }
                    callback.onResponse(aa);
                }
            }

            @Override
            public void onException(int statusCode, Exception error) {
                callback.onException(statusCode, error);

            }
        });
    }
    //회원 작성 글 요청
    public static void getLinkedCommunityHistoryList(int start_num,String user_id,int page_size,String last_post_id, final ResponseCallback<java.util.List<FeedItem>> callback) {
        // type=write history page keyed by last_post_id; entries are mapped to FeedItem.
        String requestUrl = ApiClient.getBaseUrl() + "/api/v2/getLinkedContentHistoryList?type=write&user_id="+user_id+"&start_num="+start_num+"&page_size="+page_size+"&last_post_id="+last_post_id+"&app_type=G";
        ApiClient.get(requestUrl, new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                JsonObject object  = gson.fromJson(response, JsonObject.class);
                int status = object.get("status").getAsInt();
                if(status != 200){
                    callback.onException(status, null);
                }else{
                    JsonArray data = object.get("data").getAsJsonArray();

                    java.util.List<FeedItem> aa = new java.util.ArrayList<>();

                    for (JsonElement obj : data){
                        aa.add(new FeedItem(obj.getAsJsonObject()));
                    }
                    callback.onResponse(aa);
                }
            }

            @Override
            public void onException(int statusCode, Exception error) {
                callback.onException(statusCode, error);
            }
        });
    }


    //트로피 리스트 요청
    public static void getMyTrophy(final ResponseCallback<List<Trophy>> callback){
        // No user id is sent; the success branch is tested first, but the outcome matches the
        // other calls: a 200 reply maps data to Trophy objects, and anything else goes to
        // onException.
        String requestUrl = ApiClient.getBaseUrl()+"/api/v2/getMyTrophyList?app_type=G";

        ApiClient.get(requestUrl, new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                JsonObject object  = gson.fromJson(response, JsonObject.class);
                int status = object.get("status").getAsInt();

                if(status == 200) {

                    JsonArray data = object.get("data").getAsJsonArray();

                    List<Trophy> trophyList = new ArrayList<>();

                        for (JsonElement obj : data){
                            trophyList.add(new Trophy(obj.getAsJsonObject()));

                        }
                    callback.onResponse(trophyList);

                } else {
                    callback.onException(status, null);
                }
            }

            @Override
            public void onException(int statusCode, Exception error) {
                callback.onException(statusCode, error);
            }
        });
    }

    /**
     * 사용자 비밀번호를 찾습니다.
     */
    @Deprecated
    public static void getFindPassword(String user_mail, final ResponseCallback<Boolean> callback) {
        // Reports the body status as onResponse(true) or onResponse(false), rather than through
        // onException; only transport failures use onException.
        String requestUrl = ApiClient.getBaseUrl() + "/api/v2/findPassword";
        JsonObject body = new JsonObject();

        //계정 정보 user_mail
        body.addProperty("user_mail", user_mail);
        // 앱 타입 추가
        body.addProperty("app_type", "G");

        ApiClient.postJson(requestUrl, gson.toJson(body), new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                JsonObject object  = gson.fromJson(response, JsonObject.class);
                int status = object.get("status").getAsInt();
                if(status != 200){
                    callback.onResponse(false);

                }else{
                    callback.onResponse(true);
                }
            }

            @Override
            public void onException(int statusCode, Exception error) {
                callback.onException(statusCode, error);

            }
        });
    }
}
