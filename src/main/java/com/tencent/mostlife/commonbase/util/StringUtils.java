package com.tencent.mostlife.commonbase.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

public abstract class StringUtils
{
    /**
     * 将字符串转换为int值
     *
     * @param str 要进行转换的字符串
     * @return 转换后的int值，如果给出的参数字符串为null，返回0
     */
    public static int parseInt(String str)
    {
        return parseInt(str, 0);
    }

    /**
     * 将字符串转换为int值
     *
     * @param str 要进行转换的字符串
     * @param defaultValue 转换失败时返回的值
     * @return 转换后的int值，转换失败时返回defaultValue
     */
    public static int parseInt(String str, int defaultValue)
    {
        // Any failure, including a null str, returns defaultValue.
        int value = defaultValue;
        try
        {
            value = Integer.parseInt(str);
        } catch (Exception e)
        {
        }
        return value;
    }

    /**
     * 格式化小数，保留对应的位数的形式，会四舍五入
     *
     * @param d 待转化的小数数字
     * @param decimals 保留小数点的位数
     */
    public static String formatDouble(double d, int decimals)
    {
        // A fraction that rounds to a whole unit is carried into the integer part: 2.96 with one
        // decimal gives "3.0" and 2.996 with two gives "3.00". With decimals of 0 or less the
        // value is rounded to a whole number, so 2.5 gives "3".
        StringBuilder result = new StringBuilder();
        if (decimals > 0)
        {
            if (Math.round(Math.abs(d - ((int) d)) * Math.pow(10, decimals)) >= Math.pow(10, decimals))
            {
                result.append(((int) d) + (d < 0 ? -1 : 1));
            } else
            {
                result.append(d < 0 && (int) d == 0 ? "-0" : String.valueOf((int) d));
            }

            result.append(".");

            double p = 1;
            for (int i = 0; i < decimals; i++)
            {
                p *= 10;
            }
            double d2 = Math.round(Math.abs(d - ((int) d)) * p);
            // The sign comes only from the integer part ("-0" between -1 and 0). The fraction
            // digits are printed as absolute values, so 3.14159 with 2 decimals gives "3.14".
            d2 = d2 % p;
            // 逐位输出小数部分
            for (int i = 0; i < decimals; i++)
            {
                d2 *= 10;
                result.append(((int) (d2 / p)) % 10);
            }
        } else
        {
            result.append((int) Math.round(d));
        }
        return result.toString();
    }

    /**
     * The delimiter is matched literally, not as a regex. Leading and inner empty fields are kept
     * and trailing ones are removed, so split("a,,b,,", ",") gives ["a","","b"]. A null string, a
     * null delimiter or an empty delimiter returns null.
     */
    public static String[] split(String str, String delim) {
        if (str == null || delim == null) {
            return null;
        }
        if (delim.length() == 0) {
            return null;
        }
        ArrayList<String> list = new ArrayList<String>();
        int start = 0;
        int end = 0;
        while (true) {
            end = str.indexOf(delim, start);
            if (end < 0) {
                list.add(str.substring(start));
                break;
            }
            list.add(str.substring(start, end));
            start = end + delim.length();
        }

        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).length() == 0) {
                list.remove(i);
            } else {
                break;
            }
        }
        return list.toArray(new String[0]);
    }

    public static String formatMoney(int cents) {
        // BigDecimal division by 100 is exact. 1234 gives "￥12.34" and -5 gives "￥-0.05".
        BigDecimal yuan = BigDecimal.valueOf(cents).divide(new BigDecimal(100));
        return "￥" + new DecimalFormat("0.00").format(yuan);
    }

    public static long parseLong(String str, long defaultValue) {
        long value = defaultValue;
        try {
            value = Long.parseLong(str);
        } catch (Exception e) {
        }
        return value;
    }

    public static String describeLocation(int lat, int lng, String name, String defaultNamePrefix) {
        if (TextUtils.isEmpty(name)) {
            return defaultNamePrefix + "(" + lat + "," + lng + ")";
        }
        return name;
    }

    /**
     * Returns the input unchanged if encoding throws.
     */
    public static String urlEncode(String url) {
        String s = url;
        try {
            s = URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {

        }
        return s;
    }
}
