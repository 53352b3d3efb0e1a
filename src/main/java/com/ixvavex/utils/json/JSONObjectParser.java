package com.ixvavex.utils.json;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ObjUtil;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生JSONObject封装解析处理类
 */
public class JSONObjectParser {
  /**
   * 原生{@link JSONObject}解析类
   */
  private final JSONObject mJSONObject;

  /**
   * 本类构造器，直接从JSON串生成
   *
   * @param jsonStr JSON串
   */
  JSONObjectParser(String jsonStr) {
    JSONObject obj = null;
    try {
      obj = new JSONObject(jsonStr);
    } catch (Exception ex) {
      // Recovery order after the strict parse fails: null or empty text gives an empty object,
      // bracketed text uses its first element, braced text drops trailing commas, and anything
      // else is cut down to the outermost braces. Each branch ends in an empty object rather than
      // throwing.
      if (jsonStr == null || jsonStr.isEmpty()) {
        obj = new JSONObject();
      } else if (jsonStr.startsWith("[") && jsonStr.endsWith("]")) {
        // 是否是有效的JSON数组（列表）
        try {
          JSONArray arr = new JSONArray(jsonStr);
          // Only the first element is used, and an empty array throws here and yields an empty
          // object. A nested array recurses, so [[{"a":1}]] yields {"a":1}.
          jsonStr = arr.get(0).toString();
          if (jsonStr.startsWith("{") && jsonStr.endsWith("}")) {
            obj = new JSONObject(jsonStr);
          } else if (jsonStr.startsWith("[") && jsonStr.endsWith("]")) {
            obj = new JSONObjectParser(jsonStr).toJSONObject();
          } else {
            // A scalar first element is wrapped in braces, which parses only when its text already
            // reads as a key-value list.
            obj = new JSONObject("{" + jsonStr + "}");
          }
        } catch (Exception ignore) {
          obj = new JSONObject();
        }
      } else if (jsonStr.startsWith("{") && jsonStr.endsWith("}")) {
        // 是否有效的对象
        if (jsonStr.contains(",}")) {
          // 去除结尾多余逗号引起的JSON格式异常问题，如：{content:'...',}
          jsonStr = jsonStr.replace(",}", "}");
        }
        try {
          obj = new JSONObject(jsonStr);
        } catch (Exception ignore) {
          obj = new JSONObject();
        }
      } else {
        // 将 { 之前的 和 } 之后的内容去除，假设内容都是有效的，此时只需要取出 { 到 } 之间的内容即可
        int start = jsonStr.indexOf("{");
        int end = jsonStr.lastIndexOf("}");
        if (start >= 0 && end > 0) {
          if (end > start) {
            jsonStr = jsonStr.substring(start, end + 1);
          }
        } else if (start >= 0) {
          jsonStr = jsonStr.substring(start) + "}";
        } else if (end > 0) {
          // This keeps the text up to the last } and adds the missing opening brace.
          jsonStr = "{" + jsonStr.substring(0, end + 1);
        } else {
          jsonStr = "{" + jsonStr + "}";
        }
        try {
          obj = new JSONObject(jsonStr);
        } catch (Exception ignore) {
          obj = new JSONObject();
        }
      }
    }
    mJSONObject = obj;
  }

  /**
   * 从原始封装对象构建实例
   *
   * @param json 待解析数据源
   */
  JSONObjectParser(JSONObject json) {
    // The given object is wrapped without copying, so remove() changes the caller's object too.
    mJSONObject = json;
  }

  /**
   * 当前对象所解析 JSON 串拥有的顶级属性个数
   *
   * @return 顶级属性个数
   */
  public int length() {
    return mJSONObject.length();
  }

  /**
   * 是否存在给定键的属性
   *
   * @param key 属性名
   * @return 属性存在返回true，否则返回false
   */
  public boolean has(String key) {
    return mJSONObject.has(key);
  }

  /**
   * 获取指定属性的对象，返回一定是存在的，只是属性的值可能不存在
   *
   * @param key 属性名称
   * @return 指定属性的JSON串解析对象
   */
  public JSONObjectParser getJSONObject(String key) {
    // The value is re-parsed from its string, so the result is a copy, and a missing key parses
    // "{}".
    return new JSONObjectParser(getString(key, "{}"));
  }

  /**
   * 获取指定属性的数组，返回一定是存在的，只是属性的值可能不存在或不合法
   *
   * @param key 属性名称
   * @return 指定属性的JSON串数组解析对象
   */
  public JSONArrayParser getJSONArray(String key) {
    // A missing or unreadable value falls back to "[]", which is why getList returns an empty list
    // rather than null.
    return new JSONArrayParser(getString(key, "[]"));
  }

  /**
   * 获取原始的 {@link JSONObject} 格式对象
   *
   * @return {@link JSONObject} 格式对象
   */
  public JSONObject toJSONObject() {
    // This copies through the string form. The constructor's nested-array branch uses it to unwrap
    // one more level.
    JSONObject result;
    try {
      result = new JSONObject(mJSONObject.toString());
    } catch (JSONException ignore) {
      result = new JSONObject();
    }
    return result;
  }

  /**
   * 将当前 JSON 封装类打印成 JSON 字符串
   *
   * @return JSON字符串
   */
  @Override
  public String toString() {
    return mJSONObject.toString();
  }

  /**
   * 优先使用 {@link com.google.gson.Gson} 库进行解析 JSON 字符串
   *
   * @param cls 待解析类
   * @param <T> 解析类型
   * @return 解析出错则返回 null
   */
  public <T> T fromJsonByGson(Class<T> cls) {
    T result = null;
    try {
      result = JSON.GsonGet().fromJson(mJSONObject.toString(), cls);
    } catch (Exception ignore) {
    }
    return result;
  }

  /**
   * 使用 {@link org.json.JSONObject} 的方式解析 JSON 串
   *
   * @param cls 待解析类
   * @param <T> 解析类型
   * @return 返回给定类型的对象
   */
  @SuppressWarnings("unchecked")
  public <T> T fromJsonByOrg(Class<T> cls) {
    Object result = ObjUtil.newInstance(cls);

    // Only fields declared on cls are visited, so inherited fields are not filled.
    for (Field field : cls.getDeclaredFields()) {
      // 尝试获取注解名称
      Set<String> keyNames = new LinkedHashSet<>();
      if (field.isAnnotationPresent(SerializedName.class)) {
        SerializedName key = field.getAnnotation(SerializedName.class);
        if (key != null) {
          keyNames.add(key.value());
          String[] keyAlts = key.alternate();
          if (keyAlts.length > 0) {
            keyNames.addAll(Arrays.asList(keyAlts));
          }
        }
      }
      keyNames.add(field.getName());

      field.setAccessible(true);

      Object val = null;
      for (String keyName : keyNames) {
        if (has(keyName)) {
          val = get(keyName);
          break;
        }
      }
      // An absent key leaves the field as newInstance set it. A JSON null is JSONObject.NULL
      // rather than Java null, so it still reaches the switch.
      if (val != null) {
        // Scalar fields are filled from the value's string form.
        switch (field.getType().getSimpleName()) {
          case "double":
          case "Double":
            try {
              field.set(result, CastUtil.parseDouble(val.toString()));
            } catch (IllegalAccessException ignore) {
            }
            break;
          case "float":
          case "Float":
            try {
              field.set(result, CastUtil.parseFloat(val.toString()));
            } catch (IllegalAccessException ignore) {
            }
            break;
          case "int":
          case "Integer":
            try {
              field.set(result, CastUtil.parseInt(val.toString()));
            } catch (IllegalAccessException ignore) {
            }
            break;
          case "long":
          case "Long":
            try {
              field.set(result, CastUtil.parseLong(val.toString()));
            } catch (IllegalAccessException ignore) {
            }
            break;
          case "boolean":
          case "Boolean":
            try {
              field.set(result, CastUtil.parseBoolean(val.toString()));
            } catch (IllegalAccessException ignore) {
            }
            break;
          case "short":
          case "Short":
            try {
              field.set(result, CastUtil.parseShort(val.toString()));
            } catch (IllegalAccessException ignore) {
            }
            break;
          case "String":
            try {
              field.set(result, JSONObject.NULL.equals(val) ? null : val.toString());
            } catch (IllegalAccessException ignore) {
            }
            break;
          default:
            // 尝试使用列表解析
            if (field.getType().equals(List.class)) {
              JSONArrayParser Json = val instanceof JSONArrayParser
                  ? (JSONArrayParser) val
                  : new JSONArrayParser(val.toString());
              Type listType = field.getGenericType();
              if (listType instanceof ParameterizedType
                  && ((ParameterizedType) listType).getActualTypeArguments()[0] instanceof Class) {
                // Only a plain class element type is parsed; a raw List or a nested generic such
                // as List<List<X>> gets an empty list instead.
                Class<?> targetType = (Class<?>) ((ParameterizedType) listType).getActualTypeArguments()[0];
                try {
                  field.set(result, Json.fromJsonByOrg(targetType));
                } catch (IllegalAccessException ignore) {
                }
              } else {
                try {
                  field.set(result, new ArrayList<>());
                } catch (IllegalAccessException ignore) {
                }
              }
            } else {
              if (val instanceof JSONObjectParser) {
                JSONObjectParser Json = (JSONObjectParser) val;
                try {
                  field.set(result, Json.fromJsonByOrg(field.getType()));
                } catch (IllegalAccessException ignore) {
                }
              } else if (val instanceof JSONArrayParser) {
                JSONArrayParser Json = (JSONArrayParser) val;
                try {
                  // An array given for an object field fills it from the first element, and a
                  // missing first element parses "{}".
                  field.set(result, Json.getJSONObject(0).fromJsonByOrg(field.getType()));
                } catch (IllegalAccessException ignore) {
                }
              } else {
                try {
                  // A scalar given for an object field yields a fresh default instance.
                  field.set(result, ObjUtil.newInstance(field.getType()));
                } catch (IllegalAccessException ignore) {
                }
              }
            }

            break;
        }
      }
    }
    return (T) result;
  }

  /**
   * 优先进行 Gson 解析 若解析为空则进行手动处理解析
   *
   * @param cls 待解析类
   * @param <T> 解析类型
   * @return 解析结果
   */
  public <T> T fromJson(Class<T> cls) {
    // Gson is tried first, and the field-by-field path runs only when Gson throws or yields null.
    T result = fromJsonByGson(cls);
    return result == null ? fromJsonByOrg(cls) : result;
  }

  /**
   * 获取指定键的值，如果不存在则返回defVal。
   *
   * @param key    键
   * @param defVal 默认值
   * @return 指定键的值
   */
  public Object get(String key, Object defVal) {
    Object result;
    try {
      // Only JSONException, the missing-key case, falls back to defVal. Nested objects and arrays
      // come back wrapped, which the default branch of fromJsonByOrg checks for.
      Object value = mJSONObject.get(key);
      if (value instanceof JSONObject) {
        result = new JSONObjectParser((JSONObject) value);
      } else if (value instanceof JSONArray) {
        result = new JSONArrayParser((JSONArray) value);
      } else {
        result = value;
      }
    } catch (JSONException ignore) {
      result = defVal;
    }
    return result;
  }

  /**
   * 获取指定键的值，不存在则返回null
   *
   * @param key 键
   * @return 指定键的值，键不存在则返回null
   */
  public Object get(String key) {
    return get(key, (Object) null);
  }

  /**
   * 获取指定键的对象
   *
   * @param key 键
   * @param cls 待转换类型
   * @param <T> 转换类型
   * @return 指定键的对象，键不存在则返回null
   */
  public <T> T get(String key, Class<T> cls) {
    if (has(key)) {
      // The value's string form is re-parsed, so the result never shares state with this object.
      return getJSONObject(key).fromJson(cls);
    } else {
      return null;
    }
  }

  /**
   * 获取解析对象，解析不成功则返回默认对象
   *
   * @param key 键
   * @param cls 待转换类型
   * @param <T> 转换类型
   * @return 指定键的对象
   */
  public <T> T getNonNull(String key, Class<T> cls) {
    T result = get(key, cls);
    // An absent key gives a fresh instance from ObjUtil rather than null.
    return result == null ? ObjUtil.newInstance(cls) : result;
  }


  /**
   * 获取指定键的值，若不存在则返回默认值
   *
   * @param key    指定键
   * @param defVal 若不存在则返回该默认值
   * @return 若存在键值则返回，否则返回默认值
   */
  public String getString(String key, String defVal) {
    String result;
    try {
      result = mJSONObject.getString(key);
    } catch (JSONException e) {
      result = defVal;
    }
    return result;
  }

  /**
   * 尝试获取 string 类型的值，若不存在则为空
   *
   * @param key 字段名称
   * @return 字段值，若无则返回空
   */
  public String getString(String key) {
    return getString(key, null);
  }

  /**
   * 尝试获取 int 类型的值
   *
   * @param key    字段名称
   * @param defVal 默认值
   * @return 若字段不存在则返回默认值，否则返回对应的值
   */
  public int getInt(String key, int defVal) {
    int result;
    try {
      result = mJSONObject.getInt(key);
    } catch (JSONException e) {
      result = defVal;
    }
    return result;
  }

  /**
   * 尝试获取 int 类型的值，若不存在返回 0
   *
   * @param key 字段名称
   * @return 字段对应的值
   */
  public int getInt(String key) {
    return getInt(key, 0);
  }

  /**
   * 尝试获取 long 类型的值
   *
   * @param key    字段名称
   * @param defVal 默认值
   * @return 字段对应的值，若不存在则返回默认值
   */
  public long getLong(String key, long defVal) {
    long result;
    try {
      result = mJSONObject.getLong(key);
    } catch (JSONException e) {
      result = defVal;
    }
    return result;
  }

  /**
   * 尝试获取 long 类型的值，若不存在则返回0
   *
   * @param key 字段名称
   * @return 字段对应的值
   */
  public long getLong(String key) {
    return getLong(key, 0L);
  }

  /**
   * 尝试获取 boolean 类型的值，若不存在返回默认值
   *
   * @param key    字段名称
   * @param defVal 默认值
   * @return 字段对应的值，若字段不存在则返回默认值
   */
  public boolean getBoolean(String key, boolean defVal) {
    boolean result;
    try {
      result = mJSONObject.getBoolean(key);
    } catch (JSONException e) {
      try {
        String val = mJSONObject.getString(key);
        // This is reached when the value is not a boolean or a true/false string. Only a string
        // form of exactly "1" or "true" counts as true; any other readable value gives false
        // rather than defVal.
        result = val.equals("1") || val.equals("true");
      } catch (JSONException ignore) {
        result = defVal;
      }
    }
    return result;
  }

  /**
   * 尝试获取 boolean 类型的值，若不存在返回 false
   *
   * @param key 字段名称
   * @return 字段对应的值
   */
  public boolean getBoolean(String key) {
    return getBoolean(key, false);
  }

  /**
   * 尝试获取 double 类型的值，若不存在返回默认值
   *
   * @param key    字段名称
   * @param defVal 默认值
   * @return 字段对应的值
   */
  public double getDouble(String key, double defVal) {
    double result;
    try {
      result = mJSONObject.getDouble(key);
    } catch (JSONException ignore) {
      result = defVal;
    }
    return result;
  }

  /**
   * 尝试获取 double 类型的值，若不存在返回 0.0
   *
   * @param key 字段名称
   * @return 字段对应的值
   */
  public double getDouble(String key) {
    return getDouble(key, 0);
  }

  /**
   * 获取当前对象的所有属性的名字迭代器
   *
   * @return 字段名的迭代器
   */
  public Iterator<String> keys() {
    return mJSONObject.keys();
  }

  /**
   * 获取指定属性的列表，如 lists
   *
   * @param key 属性名称
   * @param cls 对象类型
   * @param <T> 列表类型
   * @return 指定属性的列表（如 lists: [] 格式），不存在则返回空列表
   */
  public <T> List<T> getList(String key, Class<T> cls) {
    // 转为JSONArray格式返回
    return getJSONArray(key).fromJson(cls);
  }

  /**
   * This mutates the wrapped object, which is the caller's own when this wrapper was built from a
   * JSONObject.
   */
  public Object remove(String key) {
    return mJSONObject.remove(key);
  }
}
