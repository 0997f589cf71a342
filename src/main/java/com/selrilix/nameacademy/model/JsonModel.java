/*
 * Base class that wraps a Gson JsonObject and gives models typed getters. For most missing or
 * mistyped keys these return a default instead of throwing. Subclasses read fields through
 * getProperty, getInt and similar methods, and write through setProperty. Java serialization
 * stores the wrapped object as JSON text through readObject and writeObject, because the field
 * itself is transient.
 */
package com.selrilix.nameacademy.model;

import android.text.Html;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * JSONObject에서 pojo,접근만 용이하게 하기 위한 Class
 */
public class JsonModel implements Serializable {
	
	public static final String KEY_ID = "_id";
		
	/**
	 * Transient because JsonObject is not Serializable; writeObject and readObject carry it as a
	 * string instead.
	 */
	private transient JsonObject json;
	
	/**
	 * getDate and setDate share this format, so a date written by setDate parses back with the
	 * same pattern.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",Locale.KOREA);

	
	public JsonModel() {
		json = new JsonObject();
	}
    
    
	public JsonModel(JsonObject json) {
		this.json = json;
	}
	
	
	private void readObject(ObjectInputStream readStream) throws IOException, ClassNotFoundException {
		this.json = new Gson().fromJson((String)readStream.readObject(), JsonObject.class);
	}
	
	
	private void writeObject(ObjectOutputStream writeStream) throws IOException {
		writeStream.writeObject(json.toString());
	}
	
	
	public String getId() {
		return getProperty(KEY_ID);
	}
	
	
	public JsonObject getJsonObject() {
		return json;
	}
	
	
	public JsonElement get(String key) {
		return json.get(key);
	}
	
	public JsonObject getAsJsonObject(String key){
		return json.getAsJsonObject(key);
	}

	public JsonArray getAsJsonArray(String key){
		return json.getAsJsonArray(key);
	}

	/**
	 * A missing key gives a null element, and the resulting exception is caught just like a
	 * non-numeric value, so both return 0.
	 */
	public int getInt(String key) {
		JsonElement l = json.get(key);
    	try {
			return l.getAsInt();
		} catch (Exception e) {
			return 0;
		}
	}

	public double getDouble(String key) {
		JsonElement l = json.get(key);
		try {
			return l.getAsDouble();
		} catch (Exception e) {
			return 0.0;
		}

	}

	public boolean getBoolean(String key){
		JsonElement l = json.get(key);
		try{
			return l.getAsBoolean();
		}catch(Exception e){
			return false;
		}
	}


	public String getString(String key) {
		return getString(key, Locale.getDefault().getLanguage());
	}
	
	/**
	 * The key must hold an object of language codes; a missing key or a non-object throws before
	 * the try block. With language "zh" and default country "CN" the "cn" entry is read, and any
	 * other country reads "tw". A code the object lacks falls back to "en". Any failure leaves the
	 * empty string, and Html.fromHtml turns the result into plain text.
	 */
	public String getString(String key, String language) {
		String property = "";

		// 다국어 포함된 json object 얻어오기
		JsonObject multi = get(key).getAsJsonObject();
        
		// language 설정값으로 json element 얻어오기
		JsonElement l;
		try {
			if (TextUtils.isEmpty(language)) {
				l = multi.get("en");
			} else {
				language = language.toLowerCase();

				// 중화권어는 국가별 코드 분리
				if ("zh".equalsIgnoreCase(language)) {
					if ("cn".equalsIgnoreCase(Locale.getDefault().getCountry())) {
						// 중국 본토
						language = "cn";
					} else {
						// 타 국가 거주 중국인 포함
						language = "tw";
					}
				}
				
				// 서버측 번역 DB에서 다국어 지원하지 않는 것들은 영어로 대체
				l = multi.has(language)?multi.get(language)
									   :multi.get("en");
			}

			// 텍스트 추출
			property = l.getAsString();
		} catch (Exception e) {
		}

		// 태그 제거후 텍스트 반환
	    return Html.fromHtml(property).toString();
	}
	
	
	/**
	 * Returns "" when the key is missing, holds JSON null, or holds an object, because getAsString
	 * throws for those and the exception is caught.
	 */
	public String getProperty(String key) {
		JsonElement l = json.get(key);
    	try {
			return l.getAsString();
		} catch (Exception e) {
			return "";
		}
	}



	/**
	 * An unparseable or empty value prints the stack trace and returns the current time rather
	 * than null.
	 */
	public Date getDate(String key) {
		String property = getProperty(key);
		try {
			return dateFormat.parse(property);
		} catch (Exception e) {
			e.printStackTrace();
			return new Date();
		}
	}
	
	
	public boolean has(String key) {
		return json.has(key);
	}


	public void setProperty(String key, int value) {
		json.addProperty(key, value);
	}

	/**
	 * Passing null removes the key, so a later getProperty returns "".
	 */
	public void setProperty(String key, String value) {
		if (value == null) {
			json.remove(key);
			return;
		}
		json.addProperty(key, value);		
	}

	public void setDate(String key, Date date) {
		setProperty(key, dateFormat.format(date));
	}
	
}
