package com.ixvavex.utils.json;

import com.ixvavex.utils.CastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生JSONArray封装解析处理类
 */
public class JSONArrayParser {
  /**
   * 原生{@link JSONArray}解析类
   */
  private final JSONArray mJSONArray;

  /**
   * JSONArray 串格式化成正确的串 - 原始JSON数组数据两端不存在[]而是大括号
   *
   * @param json 待格式化JSON数组字符串
   * @return 取出 lists/list 属性，或两端加上[]形成的JSONArray串
   */
  static String formatArrayJson(String json) {
    String result = json;
    // 没有[]转换
    if (json.startsWith("{") && json.endsWith("}")) {
      JSONObjectParser obj = JSON.parse(json);
      if (obj.has("lists")) {
        result = obj.getString("lists");
      } else if (obj.has("list")) {
        result = obj.getString("list");
      } else if (json.equals("{}") || json.equals("{ }")) {
        result = "[]";
      } else {
        result = "[" + json + "]";
      }
    }
    return result;
  }

  /**
   * 本类构造器，将原始JSON数组列表格式化为JSONArray类型，然后解析
   *
   * @param json 原始JSON数组列表字符串
   */
  JSONArrayParser(String json) {
    JSONArray wrapperJSON;
    try {
      // Any failure, including null or text that is still not an array, leaves an empty array, so
      // this constructor never stores null.
      wrapperJSON = new JSONArray(formatArrayJson(json));
    } catch (Exception ex) {
      wrapperJSON = new JSONArray();
    }
    mJSONArray = wrapperJSON;
  }

  /**
   * 本对象构造器，直接使用原生JSON数组对象
   *
   * @param json 原生JSON数组对象
   */
  JSONArrayParser(JSONArray json) {
    // The array is stored as given, not copied. A null array makes length() report 0, because
    // length() catches every exception.
    mJSONArray = json;
  }

  /**
   * 获取JSON数组的长度
   *
   * @return JSON数组的元素个数
   */
  public int length() {
    int length;
    try {
      length = mJSONArray.length();
    } catch (Exception ex) {
      length = 0;
    }
    return length;
  }

  /**
   * 获取指定JSON下标元素的值，当下表越界时返回默认对象
   *
   * @param index 数组下标
   * @param defVal 默认值
   * @return 数组下表的元素值
   */
  public Object get(int index, Object defVal) {
    Object result = defVal;
    try {
      // Only JSONException is caught, which covers an index out of range. Nested objects and
      // arrays come back wrapped, which fromJsonByOrg depends on.
      Object value = mJSONArray.get(index);
      // 是否是子JSONObject，在需要的时候返回类型封装对象
      if (value instanceof JSONObject) {
        result = new JSONObjectParser((JSONObject) value);
      } else if (value instanceof JSONArray) {
        result = new JSONArrayParser((JSONArray) value);
      } else {
        result = value;
      }
    } catch (JSONException ignore) {
    }
    return result;
  }

  /**
   * 获取指定JSON下标元素的值
   *
   * @param index 数组下标
   * @return 若下标合法则返回下标所对应的值，否则返回null
   */
  public Object get(int index) {
    return get(index, (Object) null);
  }

  /**
   * 获取指定JSON下标元素的值
   *
   * @param index 数组下标
   * @param cls 解析对象
   * @param <T> 解析对象类型
   * @return 解析失败则返回null，解析成功则返回指定类型的对象
   */
  public <T> T get(int index, Class<T> cls) {
    // The element is re-read from its string form, and a missing index parses "{}".
    return getJSONObject(index).fromJson(cls);
  }

  /**
   * 基于Gson库解析数组
   *
   * @param cls 待解析类
   * @param <T> 解析类型
   * @return 解析成功则返回指定类型对应的数组，否则返回null（而非空列表）
   */
  public <T> List<T> fromJsonByGson(Class<T> cls) {
    List<T> result = null;
    try {
      // This returns null on failure rather than an empty list, and fromJson relies on that null
      // to fall back.
      result = JSON.GsonGet().fromJson(mJSONArray.toString(), new ListParameterizedType(cls));
    } catch (Exception ignore) {
    }
    return result;
  }

  /**
   * 将 JSONArray 格式的字符串转换为 Java 对象列表
   *
   * @param cls 待解析类
   * @param <T> 解析类型
   * @return 列表，无法转换为指定类型的元素将被跳过
   */
  public <T> List<T> fromJsonByOrg(Class<T> cls) {
    List<T> result = new ArrayList<>();
    for (int i = 0; i < length(); i++) {
      Object obj = get(i);
      if (obj instanceof JSONObjectParser) {
        result.add(((JSONObjectParser) obj).fromJsonByOrg(cls));
      } else if (obj instanceof JSONArrayParser) {
        // Nested arrays are flattened into this list, so [[1,2],3] read as Integer gives [1,2,3].
        result.addAll(((JSONArrayParser) obj).fromJsonByOrg(cls));
      } else {
        // 子元素为字符串或基本类型值
        String objStr = obj.toString();
        // A string element that holds JSON text is parsed again, so an object written inside
        // quotes still becomes an object.
        if (objStr.startsWith("{") && objStr.endsWith("}")) {
          result.add(JSON.parse(objStr, cls));
        } else if (objStr.startsWith("[") && objStr.endsWith("]")) {
          result.addAll(JSON.arrayParse(objStr, cls));
        } else {
          // Scalars are kept only for String and the listed number and boolean types, matched by
          // simple class name. For any other class the element is dropped, so the result can be
          // shorter than length().
          switch (cls.getSimpleName()) {
            case "String":
              result.add((T) CastUtil.cast(obj.toString()));
              break;
            case "int":
            case "Integer":
            case "short":
            case "Short":
            case "long":
            case "Long":
            case "Float":
            case "float":
            case "double":
            case "Double":
            case "Boolean":
            case "boolean":
              Object value = castScalar(obj, cls.getSimpleName());
              if (value != null) {
                result.add((T) value);
              }
              break;
          }
        }
      }
    }
    return result;
  }

  /**
   * 将基本类型值转换为指定类型名称对应的包装类型
   *
   * @param obj  原始值
   * @param type 类型简单名称
   * @return 转换后的值，无法转换时返回null
   */
  private static Object castScalar(Object obj, String type) {
    if ("boolean".equals(type) || "Boolean".equals(type)) {
      if (obj instanceof Boolean) {
        return obj;
      }
      String s = obj.toString().trim();
      return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false") ? Boolean.valueOf(s) : null;
    }
    try {
      Number num = obj instanceof Number ? (Number) obj : new BigDecimal(obj.toString().trim());
      switch (type) {
        case "int":
        case "Integer":
          return num.intValue();
        case "short":
        case "Short":
          return num.shortValue();
        case "long":
        case "Long":
          return num.longValue();
        case "float":
        case "Float":
          return num.floatValue();
        default:
          return num.doubleValue();
      }
    } catch (NumberFormatException ex) {
      return null;
    }
  }

  /**
   * 优先使用基于 {@link com.google.gson.Gson} 库解析，若为空则使用原生解析
   *
   * @param cls 待解析的类对象
   * @param <T> 解析类型
   * @return Gson 解析成功返回其结果，否则返回原生解析的结果
   */
  public <T> List<T> fromJson(Class<T> cls) {
    List<T> result = fromJsonByGson(cls);
    return result == null ? fromJsonByOrg(cls) : result;
  }

  /**
   * 从指定 JSON 下标 获取字符串，下标越界时返回默认值
   *
   * @param index 数组下标
   * @param def   默认值
   * @return 下标合法获取值，否则返回默认值
   */
  public String getString(int index, String def) {
    String result;
    try {
      result = mJSONArray.getString(index);
    } catch (JSONException ignore) {
      result = def;
    }
    return result;
  }

  /**
   * 从指定 JSON 下标 获取字符串，下标越界时返回null
   *
   * @param index 数组下标
   * @return 下标合法获取值，否则返回null
   */
  public String getString(int index) {
    return getString(index, null);
  }

  /**
   * 获取指定下标的整数，若越界则返回默认值
   *
   * @param index 数组下标
   * @param def   默认值
   * @return 下标合法获取值，否则返回默认值
   */
  public int getInt(int index, int def) {
    int result;
    try {
      result = mJSONArray.getInt(index);
    } catch (JSONException ignore) {
      result = def;
    }
    return result;
  }

  /**
   * 获取指定下标的整数，若越界则返回0
   *
   * @param index 数组下标
   * @return 下标合法获取值，否则返回0
   */
  public int getInt(int index) {
    return getInt(index, 0);
  }

  /**
   * 获取指定下标的长整数，若越界则返回默认值
   *
   * @param index 数组下标
   * @param def   默认值
   * @return 下标合法获取值，否则返回默认值
   */
  public long getLong(int index, long def) {
    long result;
    try {
      result = mJSONArray.getLong(index);
    } catch (JSONException ignore) {
      result = def;
    }
    return result;
  }

  /**
   * 获取指定下标的长整数，若越界则返回0
   *
   * @param index 数组下标
   * @return 下标合法获取值，否则返回0
   */
  public long getLong(int index) {
    return getLong(index, 0L);
  }

  /**
   * 获取指定下标的布尔值，若越界则返回默认值
   *
   * @param index 数组下标
   * @param def   默认值
   * @return 下标合法获取值，否则返回默认值
   */
  public boolean getBoolean(int index, boolean def) {
    boolean result;
    try {
      result = mJSONArray.getBoolean(index);
    } catch (JSONException ignore) {
      result = def;
    }
    return result;
  }

  /**
   * 获取指定下标的布尔值，若越界则返回false
   *
   * @param index 数组下标
   * @return 下标合法获取值，否则返回false
   */
  public boolean getBoolean(int index) {
    return getBoolean(index, false);
  }

  /**
   * 获取指定下标的浮点值，若越界则返回默认值
   *
   * @param index 数组下标
   * @param def   默认值
   * @return 下标合法获取值，否则返回默认值
   */
  public double getDouble(int index, double def) {
    double result;
    try {
      result = mJSONArray.getDouble(index);
    } catch (JSONException ignore) {
      result = def;
    }
    return result;
  }

  /**
   * 获取指定下标的浮点值，若越界则返回0.0
   *
   * @param index 数组下标
   * @return 下标合法获取值，否则返回0.0
   */
  public double getDouble(int index) {
    return getDouble(index, 0.0);
  }

  /**
   * 获取下标位置的JSON串封装的数组
   *
   * @param index 数组下标
   * @return 返回对应下标的数组的封装对象
   */
  public JSONArrayParser getJSONArray(int index) {
    // The element is re-parsed from its string, so the result is a separate copy, and a missing
    // index gives an empty array.
    return new JSONArrayParser(getString(index, "[]"));
  }

  /**
   * 获取下标位置的JSON串封装的对象
   *
   * @param index 数组下标
   * @return 返回对应下标的对象的封装对象
   */
  public JSONObjectParser getJSONObject(int index) {
    return new JSONObjectParser(getString(index, "{}"));
  }

  /**
   * 将封装类转换成原始的 {@link JSONArray} 类型
   *
   * @return {@link JSONArray}
   */
  public JSONArray toJSONArray() {
    JSONArray result;
    try {
      // This copies through the string form, so edits to the returned array do not reach this
      // wrapper.
      result = new JSONArray(mJSONArray.toString());
    } catch (JSONException ignore) {
      result = new JSONArray();
    }
    return result;
  }

  /**
   * 格式化成JSON串（方便打印调试）
   *
   * @return JSON串
   */
  @Override
  public String toString() {
    return mJSONArray.toString();
  }
}
