/*
 * Wraps a user's stats reply as a JsonObject. Flat profile fields are read as strings through
 * getProperty, while a trophy array, a counts object and a ranking object nested inside are read
 * through the inherited get and Gson accessors. The ranking object holds one object per period
 * (daily, weekly, monthly, season, total), each with a rank and a score; the counts object holds
 * the write, award, compate, factory and star tallies. Numeric getters turn empty text into 0
 * before calling getAsInt, because getAsInt throws NumberFormatException on empty text. Nothing is
 * cached in this class, so each call walks the JSON again.
 */
package com.selrilix.nameacademy.model;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class UserStats extends JsonModel {

	public static final String _user_id = "user_id";
	/**
	 * These keys differ from UserProfile2's for the same data, e.g. login_type and user_nickname
	 * here.
	 */
	public static final String _user_login_type = "login_type";
	public static final String _user_name = "user_name";
	public static final String _user_nick = "user_nickname";
	public static final String _user_email = "user_email";
	public static final String _user_class = "user_class";
	public static final String _user_drip = "user_drip";
	public static final String _user_img_url = "user_img_url";
	public static final String _user_img_url_sns = "user_img_url_sns";
	public static final String _user_best_rank = "user_best_rank";

	/**
	 * Period names used as keys inside the ranking object; each period object holds rank and
	 * score.
	 */
	public static final String _total = "total";
	public static final String _weekly = "weekly";
	public static final String _monthly = "monthly";
	public static final String _season = "season";
	public static final String _daily = "daily";
	/**
	 * Tally names used as keys inside the counts object.
	 */
	public static final String _write = "write";
	public static final String _award = "award";
	public static final String _compate = "compate";
	public static final String _factory = "factory";
	public static final String _star = "star";
	public static final String _rank = "rank";
	public static final String _score = "score";
	
	/**
	 * Top-level keys for the nested trophy array, counts object and ranking object.
	 */
	public static final String _trophy = "trophy";
	public static final String _counts = "counts";
	public static final String _ranking = "ranking";
	
	public UserStats() {
	}

	public UserStats(JsonObject json) {
		super(json);
	}

	@Override
	public String getId() {
		return getProperty(_user_id);
	}

	public String getLogin_type() {
		return getProperty(_user_login_type);
	}

	public String getName() {
		return getProperty(_user_name);
	}

	public String getNick() {
		String nickname = getProperty(_user_nick);
		return TextUtils.isEmpty(nickname) ? getName() : nickname;
	}

	/**
	 * Unlike UserProfile2, both null and empty give "", so the result is never null.
	 */
	public String getEmail() {
		String email = getProperty(_user_email);
		return TextUtils.isEmpty(email) ? "" : email;
	}

	public int getUserClass() {
		String clazz = getProperty(_user_class);
		if (TextUtils.isEmpty(clazz) || clazz.equals("null")) {
			return 0;
		} else {
			return Integer.parseInt(clazz);
		}
	}

	public String getDrip() {
		return getProperty(_user_drip);
	}

	public String getImgUrl() {
		return getProperty(_user_img_url);
	}

	public String getImgUrlSns() {
		return getProperty(_user_img_url_sns);
	}

	/**
	 * Returns only the uploaded URL, with no fallback to the SNS URL.
	 */
	public String getImageUrl() {
		return getImgUrl();
	}

	public String getUserBestRank() {
		return getProperty(_user_best_rank);
	}
	
	/**
	 * Builds a new list on each call by wrapping every element of the trophy array in a Trophy, in
	 * array order; an empty array gives an empty list.
	 */
	public List<Trophy> getTrophy() {
		List<Trophy> data = new ArrayList<Trophy>();

		for (JsonElement member : get(_trophy).getAsJsonArray()) {
			data.add(new Trophy(member.getAsJsonObject()));
		}

		return data;
	}
	
	/**
	 * Returns the whole ranking object; the period getters below each pick one child from it.
	 */
	public JsonObject getRanking() {
		return get(_ranking).getAsJsonObject();
	}
	
	/**
	 * Reads ranking.weekly.rank, e.g. {"weekly":{"rank":"3"}} gives 3, while a rank of "" gives 0
	 * instead of reaching getAsInt.
	 */
	public int getRankWeekly() {
		JsonObject ranking = getRanking();
		if (ranking != null) {
			JsonObject weekly = ranking.get(_weekly).getAsJsonObject();
			if (TextUtils.isEmpty(weekly.get(_rank).getAsString())) {
				return 0;
			} else {
				return weekly.get(_rank).getAsInt();
			}
		} else {
			return 0;
		}
	}
	
	/**
	 * Same walk as getRankWeekly under the monthly key.
	 */
	public int getRankMonthly() {
		JsonObject ranking = getRanking();
		if (ranking != null) {
			JsonObject monthly = ranking.get(_monthly).getAsJsonObject();
			if (TextUtils.isEmpty(monthly.get(_rank).getAsString())) {
				return 0;
			} else {
				return monthly.get(_rank).getAsInt();
			}
		} else {
			return 0;
		}
	}
	
	/**
	 * Same walk under the season key.
	 */
	public int getRankSeason() {
		JsonObject ranking = getRanking();
		if (ranking != null) {
			JsonObject season = ranking.get(_season).getAsJsonObject();
			if (TextUtils.isEmpty(season.get(_rank).getAsString())) {
				return 0;
			} else {
				return season.get(_rank).getAsInt();
			}
		} else {
			return 0;
		}
	}
	
	/**
	 * Same walk under the daily key.
	 */
	public int getRankDaily() {
		JsonObject ranking = getRanking();
		if (ranking != null) {
			JsonObject daily = ranking.get(_daily).getAsJsonObject();
			if (TextUtils.isEmpty(daily.get(_rank).getAsString())) {
				return 0;
			} else {
				return daily.get(_rank).getAsInt();
			}
		} else {
			return 0;
		}
	}
	
	/**
	 * Reads ranking.total.rank with the same empty-to-0 rule.
	 */
	public int getRankTotal() {
		JsonObject ranking = getRanking();
		if (ranking != null) {
			JsonObject daily = ranking.get(_total).getAsJsonObject();
			if (TextUtils.isEmpty(daily.get(_rank).getAsString())) {
				return 0;
			} else {
				return daily.get(_rank).getAsInt();
			}
		} else {
			return 0;
		}
	}
	
	/**
	 * Same walk as getRankWeekly but reading score, e.g. a score of "120" gives 120.
	 */
	public int getScoreWeekly() {
		JsonObject ranking = getRanking();
		if (ranking != null) {
			JsonObject weekly = ranking.get(_weekly).getAsJsonObject();
			if (TextUtils.isEmpty(weekly.get(_score).getAsString())) {
				return 0;
			} else {
				return weekly.get(_score).getAsInt();
			}
		} else {
			return 0;
		}
	}
	
	/**
	 * Monthly score, with empty text read as 0.
	 */
	public int getScoreMonthly() {
		JsonObject ranking = getRanking();
		if (ranking != null) {
			JsonObject monthly = ranking.get(_monthly).getAsJsonObject();
			if (TextUtils.isEmpty(monthly.get(_score).getAsString())) {
				return 0;
			} else {
				return monthly.get(_score).getAsInt();
			}
		} else {
			return 0;
		}
	}
	
	/**
	 * Season score, with empty text read as 0.
	 */
	public int getScoreSeason() {
		JsonObject ranking = getRanking();
		if (ranking != null) {
			JsonObject season = ranking.get(_season).getAsJsonObject();
			if (TextUtils.isEmpty(season.get(_score).getAsString())) {
				return 0;
			} else {
				return season.get(_score).getAsInt();
			}
		} else {
			return 0;
		}
	}
	
	/**
	 * Daily score, with empty text read as 0.
	 */
	public int getScoreDaily() {
		JsonObject ranking = getRanking();
		if (ranking != null) {
			JsonObject daily = ranking.get(_daily).getAsJsonObject();
			if (TextUtils.isEmpty(daily.get(_score).getAsString())) {
				return 0;
			} else {
				return daily.get(_score).getAsInt();
			}
		} else {
			return 0;
		}
	}
	
	/**
	 * Reads ranking.total.score.
	 */
	public int getScoreTotal() {
		JsonObject ranking = getRanking();
		if (ranking != null) {
			JsonObject daily = ranking.get(_total).getAsJsonObject();
			if (TextUtils.isEmpty(daily.get(_score).getAsString())) {
				return 0;
			} else {
				return daily.get(_score).getAsInt();
			}
		} else {
			return 0;
		}
	}

	/**
	 * Reads counts.write from the top-level counts object: empty text gives 0, and a number or
	 * numeric string gives its int, e.g. "7" gives 7.
	 */
	public int getWriteCounts() {
		JsonObject counts = get(_counts).getAsJsonObject();
		if (TextUtils.isEmpty(counts.get(_write).getAsString())) {
			return 0;
		} else {
			return counts.get(_write).getAsInt();
		}
	}
	
	/**
	 * Same rule for counts.award.
	 */
	public int getAwardCounts() {
		JsonObject counts = get(_counts).getAsJsonObject();
		if (TextUtils.isEmpty(counts.get(_award).getAsString())) {
			return 0;
		} else {
			return counts.get(_award).getAsInt();
		}
	}
	
	/**
	 * Same rule for counts.compate.
	 */
	public int getCompateCounts() {
		JsonObject counts = get(_counts).getAsJsonObject();
		if (TextUtils.isEmpty(counts.get(_compate).getAsString())) {
			return 0;
		} else {
			return counts.get(_compate).getAsInt();
		}
	}
	
	/**
	 * Same rule for counts.factory.
	 */
	public int getFactoryCounts() {
		JsonObject counts = get(_counts).getAsJsonObject();
		if (TextUtils.isEmpty(counts.get(_factory).getAsString())) {
			return 0;
		} else {
			return counts.get(_factory).getAsInt();
		}
	}
	
	/**
	 * Same rule for counts.star.
	 */
	public int getstarCounts() {
		JsonObject counts = get(_counts).getAsJsonObject();
		if (TextUtils.isEmpty(counts.get(_star).getAsString())) {
			return 0;
		} else {
			return counts.get(_star).getAsInt();
		}
	}
}
