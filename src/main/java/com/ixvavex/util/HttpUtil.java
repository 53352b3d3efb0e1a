/*
 * Static helpers for building and trimming URL query strings, Base64 wrapping, and plain
 * HttpURLConnection GET and POST requests. Both requests go through
 * FirebasePerfUrlConnection.instrument, so Firebase Performance records them. The POST helper
 * sends a single form field named param and returns the response lines joined together. isHttpUrl
 * acts as a guard for filterUrlParam. getWebViewUrlHeader adds device and session headers only for
 * a fixed set of hosts.
 */
package com.ixvavex.util;

import android.net.Uri;
import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.base64.Base64;
import com.ixvavex.utils.DeviceUtil;
import com.ixvavex.utils.TextUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtil {
    public static final String POST_URL = "http://localhost:8080/welcome1";
    public static final String GET_URL  = "http://localhost:8080/welcome1";


    /**
     * 给url添加参数
     */
    public static String addParam(String url, String key, String value) {
        // No "?" is inserted and nothing is encoded; "&" goes in front unless url is empty. For
        // example, ("a=1","b","2") gives "a=1&b=2" and ("","b","2") gives "b=2".
        if (TextUtil.isEmpty(key)) return url;
        if (!"".equalsIgnoreCase(url))url+= "&";
        url += (key +"=" + value);
        return url;
    }

    public static String base64Encode(String s){
        try {
            // Any exception from the codec is turned into an empty string, so callers cannot tell
            // a failure from empty input.
            return Base64.encode(s);
        }
        catch (Exception e){
            return "";
        }
    }

    public static String base64Decode(String s){
        try {
            return Base64.decode(s);
        }
        catch (Exception e){
            return "";
        }
    }

    public static void readContentFromGet() throws IOException {

        String parameter = "fat man";
        // URLEncoder uses form encoding, so the space becomes "+".
        parameter = URLEncoder.encode(parameter, "utf-8");

        String getURL = GET_URL + "?username=" + parameter;
        URL getUrl = new URL(getURL);
        // Wrapping the connection lets Firebase Performance time the request; the cast relies on
        // the wrapper still being an HttpURLConnection.
        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(getUrl.openConnection());
        connection.connect();

        BufferedReader reader = new BufferedReader(
                new InputStreamReader(connection.getInputStream()));
        String lines;
        LogUtils.println("==========");
        while ((lines = reader.readLine()) != null) {
            LogUtils.println(lines);
        }
        reader.close();

        connection.disconnect();
        LogUtils.println("=============================");
    }


    /**
     * 读取post请求的内容
     */
    public static  String readContentFromPost(String postUrl, String param) throws IOException {
        String postURL = postUrl;
        // The whole value is encoded and sent as one field, e.g. "a=b&c" goes out as
        // "param=a%3Db%26c".
        param = URLEncoder.encode(param, "utf-8");

        URL realUrl = new URL(postURL);
        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(realUrl.openConnection());
        // 设置请求类型
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod("POST");
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        BufferedReader reader = null;
        try {
        // The finally block closes the reader and disconnects even when connect, the write or the
        // read throws.
        connection.connect();
        // 写入数据stream
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        // 写入参数
        out.writeBytes("param=" + param);
        out.flush();
        out.close();
        // 写入完成

        // 接收数据
        // 读取stream
        reader = new BufferedReader(
                new InputStreamReader(connection.getInputStream()));
        // 准备缓存数据
        String lines;
        StringBuffer postReaderBuffer = new StringBuffer();
        LogUtils.println("Contents of post request =============================");
        while ((lines = reader.readLine()) != null) {
            LogUtils.println(lines);
            // readLine strips line breaks, so the returned string is all lines joined with no
            // separator.
            postReaderBuffer.append(lines);
        }
        LogUtils.println("Contents of post request ends");
        return postReaderBuffer.toString();
        } finally {
            if (reader != null) reader.close();
            connection.disconnect();
        }
    }

    public static boolean isHttpUrl(String url){
        boolean httpUrl=false;
        if (TextUtil.isNotEmpty(url) && url.length()>9){
            String lowerCaseUrl=url.toLowerCase();
            if (lowerCaseUrl.indexOf("http://")==0||lowerCaseUrl.indexOf("https://")==0){
                httpUrl=true;
            }
        }
        return httpUrl;
    }

    public static String is2str(InputStream is){
        InputStreamReader reader=null;
        StringBuffer buffer = new StringBuffer();
        try {
            // If the reader cannot be made, the result is an empty string.
            reader= new InputStreamReader(is,"utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != reader){
            BufferedReader in = new BufferedReader(reader);
            char[] buf=new char[1024];
            int length=0;
            do{
                try {
                    // Reads 1024 chars at a time; any exception ends the loop and returns what has
                    // been gathered so far. The stream is not closed here.
                    length=in.read(buf,0,buf.length);
                    buffer.append(buf,0,length);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }while(length>0);
        }
        return buffer.toString();
    }

    public static String addUrlParam(String url,String key,String value){
        String find1="?"+key+"=";
        String find2="&"+key+"=";
        // A key that is already present, after "?" or "&", leaves the URL untouched and its value
        // is not replaced.
        int index=url.indexOf(find1);
        if (index<0){
            index=url.indexOf(find2);
        }
        if (index<0){   // 不存在
            int q=url.indexOf("?");
            url+=(q>=0? "&":"?");
            url+=key+"="+value;
        }
        return url; // ?a=1&uuid=xxx
    }

    public static String filterUrlParam(String url,String key){
        // Non-http URLs and URLs without a query after the first character come back unchanged.
        if (TextUtil.isEmpty(url) || !isHttpUrl(url) || url.indexOf("?")<=0) return url;
        String keyword1="?"+key+"=";
        String keyword2="&"+key+"=";
        int index1=url.indexOf(keyword1);
        int index2=url.indexOf(keyword2);
        String filterUrl;
        if (index1 > 0 || index2 > 0){
            // The prefix up to and including the first "?" is kept, and the surviving parameters
            // are appended after it.
            filterUrl=url.substring(0,url.indexOf("?")+1);
        }else{
            return url;//invalid
        }
        String[] params=url.substring(url.indexOf("?")+1).split("&");
        if (params.length > 0){
            // Despite its name, first becomes true once a parameter has been written, and from
            // then on each kept item is prefixed with "&".
            boolean first=false;
            for (String item:params){
                // Empty segments from "&&" or a trailing "&" are dropped.
                if (TextUtil.isEmpty(item) || item.length()==0) continue;
                if (!item.startsWith(key+"=")){
                    if (first){
                        filterUrl+="&";
                    }
                    filterUrl+=item;
                    first=true;
                }
            }
        }
        return filterUrl;
    }

    private static final String[] DOMAIN_SUFFIXES = {
            "top","com.cn", "com", "net", "cn", "cc", "gov","cn", "hk"
    };
    /**
     * The whole string must match: an optional scheme, then an IPv4-like address (octets are not
     * range-checked) or a domain ending in one of the suffixes in DOMAIN_SUFFIXES, an optional
     * port, and a path.
     */
    public static boolean isWebUrl(String url){
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        for (String c: DOMAIN_SUFFIXES) {
            builder.append(c);
            builder.append("|");
        }
        // Dropping the trailing "|" leaves "(top|com.cn|...|hk"; the closing parenthesis is added
        // inside the regex concatenation below.
        builder.deleteCharAt(builder.length()-1);
        String regex = "((http|https?|s?ftp|irc[6s]?|git|afp|telnet|smb)://)?" //协议
                + "((\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})"  //IP模式
                + "|((www\\.|[a-zA-Z\\.\\-]+\\.)?[a-zA-Z0-9\\-]+\\." + builder.append(")")  //域名
                + "(:[0-9]{1,5})?))"   //端口号最大为65535,5位数
                + "((/[a-zA-Z0-9\\./,;\\?'\\+&%\\$#=~_\\-]*)"  //URL路径部分
                + "|([^\\u4e00-\\u9fa5\\s0-9a-zA-Z\\./,;\\?'\\+&%\\$#=~_\\-]*))";

        // The pattern is rebuilt and compiled on every call.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(url);
        return matcher.matches();
    }

    public static Map<String,String> getWebViewUrlHeader(String url){
        // "flag" is always present. A null host, as for a relative or malformed URL, yields only
        // that header.
        Map<String,String> header = new HashMap<>();
        header.put("flag","app");
        String host = Uri.parse(url).getHost();
        if (host != null && (isHostOrSubdomain(host, "appsite-one.example") || isHostOrSubdomain(host, "appsite-two.example") ||
                isHostOrSubdomain(host, "appsite-three.example") || host.startsWith("192.168.0.") || isHostOrSubdomain(host, "singroom.example"))) {
            header.put("token", Configure.ins().getLastToken());
            header.put("os","android");
            header.put("system_version","android_" + Build.VERSION.RELEASE);
            header.put("versionCode",AppApplication.get().getVersionCode().toString());
            header.put("uuid",AppApplication.get().getDeviceUUID());
            header.put("uuid2",AppApplication.get().getDeviceUUID2());
            header.put("versionName", AppApplication.get().getVersionName());
            header.put("device", String.format("%s_%s", Build.BRAND,Build.MODEL));
            header.put("is_emulator", DeviceUtil.isEmulator()?"1":"0");
            header.put("gyro",AppApplication.get().sensorStr);
            header.put("vendor","google");
            header.put("lang","tw");
            header.put("uid", String.valueOf(Configure.ins().getLastUid()));
            header.put("is_p", DeviceUtil.isWifiProxy()?"1":"0");
            header.put("is_v", DeviceUtil.checkVPN()?"1":"0");
        }

        return header;
    }

    private static boolean isHostOrSubdomain(String host, String domain) {
        String lowerHost = host.toLowerCase(Locale.ROOT);
        // Requiring "." before the domain stops a host such as "xappsite-one.example" from
        // matching. Only the host is lower-cased, so domain must be passed in lower case.
        return lowerHost.equals(domain) || lowerHost.endsWith("." + domain);
    }

    public static String getUrlValueByName(String link,String name){
        String value = "";
        // Without "?", the whole link is treated as the query string. Returns "" when no parameter
        // has the name.
        String[] params = link.substring(link.indexOf("?")+1).split("&");
        for (String param:params) {
            if (param.startsWith(name+"=")){
                value = param.substring(name.length()+1);
                break;
            }
        }
        return value;
    }

    public static int getErrorByCode(int code){
        // The code argument is ignored; every call returns -1.
        return -1;
    }
}
