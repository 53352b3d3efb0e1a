package com.ixvavex.utils.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON处理类
 */
public final class JSON {
  private static final Gson GSON = new Gson();

  private JSON() {
  }

  static Gson GsonGet() {
    return GSON;
  }

  /**
   * 解析定义为对象的JSON串
   *
   * @param json 待解析JSON串
   * @return {@link JSONObjectParser} 对象，解析或异常情况下返回空对象（不为null）
   */
  public static JSONObjectParser parse(String json) {
    return new JSONObjectParser(json);
  }

  /**
   * 解析{@link org.json.JSONObject}类型为本地封装的{@link JSONObjectParser}
   *
   * @param json 待解析数据源
   * @return {@link JSONObjectParser} 对象
   */
  public static JSONObjectParser parse(JSONObject json) {
    // The given object is wrapped, not copied, so remove() on the result also changes the caller's
    // object.
    return new JSONObjectParser(json);
  }

  /**
   * 解析{@link JsonObject}类型为本地封装的{@link JSONObjectParser}
   *
   * @param json 待解析数据源
   * @return {@link JSONObjectParser} 对象，解析或异常情况下返回空对象（不为null）
   */
  public static JSONObjectParser parse(JsonObject json) {
    // This goes through the string form so the result is backed by org.json. json must not be null
    // here.
    return new JSONObjectParser(json.toString());
  }

  /**
   * 将 JSON 字符串转化为 指定类型 的对象
   *
   * @param json 待转换数据源
   * @param cls  待解析类
   * @param <T>  解析类型
   * @return Gson 解析的对象，Gson 解析失败时返回 {@link JSONObjectParser#fromJsonByOrg(Class)} 的结果
   */
  public static <T> T parse(String json, Class<T> cls) {
    T result = null;
    try {
      // 优先用Gson解析
      result = GsonGet().fromJson(json, cls);
    } catch (Exception ignore) {
    }
    // Gson gives null for null or empty input and throws on malformed text. Either way the
    // org.json path takes over, which fills fields one by one instead of rejecting the whole
    // string.
    return result == null ? parse(json).fromJsonByOrg(cls) : result;
  }

  public static <T> T parse(String json, Type type) {
    T result = null;
    try {
      // 优先用Gson解析
      result = GsonGet().fromJson(json, type);
    } catch (Exception ignore) {
    }

    // Unlike the Class overload, there is no org.json fallback here, so any parse failure returns
    // null.
    return result;
  }

  /**
   * 解析定义为对象的JSON数组串
   *
   * @param json 待解析数据源
   * @return {@link JSONArrayParser} 对象，解析或异常情况下返回空对象（不为null）
   */
  public static JSONArrayParser arrayParse(String json) {
    return new JSONArrayParser(json);
  }

  /**
   * 解析{@link org.json.JSONArray}类型为本地封装的{@link JSONArrayParser}
   *
   * @param json 待解析数据源
   * @return {@link JSONArrayParser} 对象
   */
  public static JSONArrayParser arrayParse(JSONArray json) {
    return new JSONArrayParser(json);
  }

  /**
   * 解析{@link JsonArray}类型为本地封装的{@link JSONArrayParser}
   *
   * @param json 待解析数据源
   * @return {@link JSONArrayParser} 对象，解析或异常情况下返回空对象（不为null）
   */
  public static JSONArrayParser arrayParse(JsonArray json) {
    return new JSONArrayParser(json.toString());
  }

  /**
   * 将 JSON 字符串转化为 指定类型 的对象列表
   *
   * @param json 待转换数据源
   * @param cls  待解析类
   * @param <T>  解析类型
   * @return Gson 解析的对象列表，Gson 解析失败时返回 {@link JSONArrayParser#fromJsonByOrg(Class)} 的结果
   */
  public static <T> List<T> arrayParse(String json, Class<T> cls) {
    List<T> results = null;
    try {
      // 优先用Gson解析
      results = GsonGet().fromJson(JSONArrayParser.formatArrayJson(json), new ListParameterizedType(cls));
    } catch (Exception ignore) {
    }
    return results == null ? arrayParse(json).fromJsonByOrg(cls) : results;
  }

  /**
   * 将对象转化为 JSON 字符串
   *
   * @param obj 待转换对象
   * @return 按照 Gson 格式转化后的字符串
   */
  public static String toJson(Object obj) {
    return GsonGet().toJson(obj);
  }

  public static JsonElement toJsonTree(Object obj) {
    return GsonGet().toJsonTree(obj);
  }

}
