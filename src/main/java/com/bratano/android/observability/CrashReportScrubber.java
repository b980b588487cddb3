/*
 * Removes sensitive data from Sentry breadcrumbs before they are kept. URL entries under url, to
 * and from lose their query and fragment, body entries are removed, and the values of sensitive
 * headers become "[redacted]". scrub edits the breadcrumb in place: it reads its data map and
 * writes changes back through setData and removeData. It hands header masking to scrubHeaders and
 * URL trimming to stripUrlQueryAndFragment.
 */
package com.bratano.android.observability;

import io.sentry.Breadcrumb;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class CrashReportScrubber {
    public static final Set<String> bodyKeys = ArraysKt.toSet(new String[]{"body", "request_body", "response_body", "request.body", "response.body"});
    /**
     * Compared against the header name in lowercase, so every entry here must be lowercase.
     */
    public static final Set<String> sensitiveHeaders = ArraysKt.toSet(new String[]{"authorization", "proxy-authorization", "cookie", "set-cookie", "apikey", "x-api-key", "x-supabase-auth", "x-forwarded-for", "x-real-ip"});
    /**
     * Only String values under these keys are trimmed; values of other types stay as they are.
     */
    public static final Set<String> urlKeys = ArraysKt.toSet(new String[]{"url", "to", "from"});

    public static void scrub(Breadcrumb breadcrumb) {
        Map orCreateData = breadcrumb.getData();
        for (String str : urlKeys) {
            Object obj = orCreateData.get(str);
            String str2 = obj instanceof String ? (String) obj : null;
            if (str2 != null) {
                breadcrumb.setData(str, stripUrlQueryAndFragment(str2));
            }
        }
        Iterator<String> it = bodyKeys.iterator();
        while (it.hasNext()) {
            breadcrumb.removeData(it.next());
        }
        // Headers are rewritten only when they are stored as a Map; otherwise the method returns
        // with the URLs and bodies already handled.
        Object obj2 = orCreateData.get("headers");
        Map map = obj2 instanceof Map ? (Map) obj2 : null;
        if (map == null) {
            return;
        }
        Set entrySet = map.entrySet();
        ArrayList arrayList = new ArrayList();
        for (Object obj3 : entrySet) {
            Map.Entry entry = (Map.Entry) obj3;
            // Pairs whose key or value is not a String are left out, so the headers written back
            // hold string pairs only.
            if (entry.getKey() instanceof String && entry.getValue() instanceof String) {
                arrayList.add(obj3);
            }
        }
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        // Sized from the count of kept pairs, but never below 16.
        LinkedHashMap<String, String> headers = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Object obj4 : arrayList) {
            Map.Entry entry2 = (Map.Entry) obj4;
            headers.put((String) entry2.getKey(), (String) entry2.getValue());
        }
        breadcrumb.setData("headers", scrubHeaders(headers));
    }

    public static LinkedHashMap<String, String> scrubHeaders(AbstractMap<String, String> headers) {
        // The original key spelling and insertion order are kept, and only the check uses the
        // US-locale lowercase, so "Authorization" and "AUTHORIZATION" are both masked whatever the
        // device locale.
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>(MapsKt.mapCapacity(headers.size()));
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            String lowerCase = entry.getKey().toLowerCase(Locale.US);
            if (sensitiveHeaders.contains(lowerCase)) {
                value = "[redacted]";
            }
            linkedHashMap.put(key, value);
        }
        return linkedHashMap;
    }

    public static String stripUrlQueryAndFragment(String value) {
        String str = value;
        Integer num = null;
        // Cuts at the first '?' or '#'; for example, "/p?a=1#x" becomes "/p?[redacted]", "/p#x"
        // also becomes "/p?[redacted]", and text with neither character is returned unchanged.
        loop0: for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (charAt == '?' || charAt == '#') {
                num = Integer.valueOf(i);
                break loop0;
            }
        }
        if (num == null) {
            return value;
        }
        String substring = value.substring(0, num.intValue());
        return substring + "?[redacted]";
    }
}
