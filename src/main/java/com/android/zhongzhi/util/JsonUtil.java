/*
 * Wraps fastjson conversions between Java objects and JSON strings. Every serializing method first
 * writes the static JSON.DEFFAULT_DATE_FORMAT, so the pattern set by one call stays in effect for
 * any later fastjson serialization in the process. The parsing methods pass straight to
 * JSON.parse, parseObject and parseArray.
 */
package com.android.zhongzhi.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import org.apache.commons.lang3.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * 
 *         Json 工具
 * 
 */
public class JsonUtil {

	/**
	 * Resolves to the (Object, String) overload, so the output keeps null fields and fills in
	 * their defaults.
	 */
	public static String object2json(Object object) {
		return object2json(object, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * Resets the pattern to the default and applies only the caller's features; dates are
	 * formatted with the pattern only when WriteDateUseDateFormat is among them.
	 */
	public static String object2json(Object object,
			com.alibaba.fastjson.serializer.SerializerFeature... serializerfeature) {
		JSON.DEFFAULT_DATE_FORMAT = (("yyyy-MM-dd HH:mm:ss"));
		return JSON.toJSONString(object, serializerfeature);
	}

	/**
	 * 将任意对象转换成json
	 * 
	 * @param object
	 * @param format
	 *            时间格式
	 */
	public static String object2json(Object object, String format) {
		// A null, empty or whitespace-only format falls back to the default pattern.
		if (StringUtils.isNotBlank(format)) {
			JSON.DEFFAULT_DATE_FORMAT = format;
		} else {
			JSON.DEFFAULT_DATE_FORMAT = (("yyyy-MM-dd HH:mm:ss"));
		}
		// WriteMapNullValue keeps keys whose value is null, and the other features replace nulls
		// with 0, "" or false; for example, a null Integer field count is written as "count":0.
		return JSON.toJSONString(
				object,
				com.alibaba.fastjson.serializer.SerializerFeature.WriteDateUseDateFormat,
				com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue,
				com.alibaba.fastjson.serializer.SerializerFeature.WriteNullNumberAsZero,
				com.alibaba.fastjson.serializer.SerializerFeature.WriteNullStringAsEmpty,
				com.alibaba.fastjson.serializer.SerializerFeature.WriteNullStringAsEmpty,
				com.alibaba.fastjson.serializer.SerializerFeature.WriteNullBooleanAsFalse);
	}

	/**
	 * Uses the same features as object2json(Object, String) with the default pattern, except that
	 * WriteMapNullValue is left out.
	 */
	public static String object2json4NotNull(Object object) {
		JSON.DEFFAULT_DATE_FORMAT = (("yyyy-MM-dd HH:mm:ss"));
		return JSON.toJSONString(
				object,
				com.alibaba.fastjson.serializer.SerializerFeature.WriteDateUseDateFormat,
				com.alibaba.fastjson.serializer.SerializerFeature.WriteNullNumberAsZero,
				com.alibaba.fastjson.serializer.SerializerFeature.WriteNullStringAsEmpty,
				com.alibaba.fastjson.serializer.SerializerFeature.WriteNullStringAsEmpty,
				com.alibaba.fastjson.serializer.SerializerFeature.WriteNullBooleanAsFalse);
	}

	/**
	 * Java的Object转换成json字符串
	 * 
	 * @param object
	 *            Java的Object
	 * @param format
	 *            time的格式
	 * @param serializerfeature
	 *            SerializerFeature
	 * @return json格式字符串
	 */
	public static String object2json(Object object, String format,
			com.alibaba.fastjson.serializer.SerializerFeature... serializerfeature) {
		if (StringUtils.isNotBlank(format)) {
			JSON.DEFFAULT_DATE_FORMAT = format;
		} else {
			JSON.DEFFAULT_DATE_FORMAT = (("yyyy-MM-dd HH:mm:ss"));
		}
		// Unlike object2json(Object, String), no null-handling features are added here; only those
		// passed by the caller apply.
		return JSON.toJSONString(object, serializerfeature);
	}

	/**
	 * json转Object
	 * 
	 * @param json
	 * @param clazz
	 */
	@SuppressWarnings("unchecked")
	public static Object json2object(String json, Class clazz) {
		return JSON.parseObject(json, clazz);
	}

	/**
	 * The cast assumes the text is a JSON object; a JSON array parses to a list, and the cast then
	 * throws ClassCastException.
	 */
	public static Map json2map(String json) {
		Object object = JSON.parse(json);
		return (Map) object;
	}

	/**
	 * json转list
	 * 
	 * @param json
	 *            json格式字符串
	 * @param clazz
	 *            Java的Class
	 * @return List<T>
	 */
	public static List json2list(String json, Class clazz) {
		// Expects a JSON array whose elements map onto clazz.
		return JSON.parseArray(json, clazz);
	}
}
