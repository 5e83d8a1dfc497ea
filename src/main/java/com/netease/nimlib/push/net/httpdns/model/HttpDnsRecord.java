/*
 * Holds one domain's HTTP-DNS answer: separate IPv4 and IPv6 lists, a combined allIps list, timing
 * data and scoring flags. parseDomains reads the response's "data" object and builds one record
 * per domain key through parseRecord. parseRecord keeps only addresses that pass the IpUtil v4 or
 * v6 check. The merge methods fold the v4, v6 and locally resolved addresses into allIps without
 * duplicates; mergeIpv4s or mergeIpv6s must run first, because mergeResolvedIps does nothing while
 * allIps is null. The expiry and refresh checks compare refreshTime in milliseconds with a TTL in
 * seconds, and a positive user-defined TTL from the HttpDnsService options overrides the record's
 * own.
 */
package com.netease.nimlib.push.net.httpdns.model;

import android.text.TextUtils;

import com.netease.nimlib.push.net.httpdns.HttpDnsService;
import com.netease.nimlib.push.net.httpdns.log.HttpDnsLog;
import com.netease.nimlib.push.net.httpdns.util.DnsUtil;
import com.netease.nimlib.push.net.httpdns.util.IpUtil;
import com.netease.nimlib.push.net.httpdns.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DNS解析结果实体类
 */
public class HttpDnsRecord {

    private List<String> ipv4List; // 域名对应的 ipv4s
    private List<String> ipv6List; // ipv6
    private String prefer;
    private long ttl; // ttl 过期时间，单位秒
    /**
     * Epoch milliseconds at which the record was stamped; parseRecord uses the current time when
     * the response gives 0 or omits it.
     */
    private long refreshTime; // 刷新时间
    private boolean score; // 是否能探测
    private int ipv4ScoreDelay;
    private int ipv6ScoreDelay;
    private boolean available;
    private String netType; // 解析时的网络类型
    /**
     * Created by mergeIpv4s or mergeIpv6s; the copy constructor leaves it null when the source
     * list is empty.
     */
    private List<String> allIps; // 域名对应的所有 ip
    private String domain;

    public HttpDnsRecord() {

    }

    /**
     * Copies the scalar fields directly and each non-empty list into a new ArrayList, so later
     * merges on the copy leave the source's lists untouched. Null or empty lists stay null in the
     * copy.
     */
    public HttpDnsRecord(HttpDnsRecord record) {
        if (record != null) {
            this.domain = record.domain;
            this.ttl = record.ttl;
            this.refreshTime = record.refreshTime;
            this.prefer = record.prefer;
            this.score = record.score;
            this.ipv4ScoreDelay = record.ipv4ScoreDelay;
            this.ipv6ScoreDelay = record.ipv6ScoreDelay;
            this.available = record.available;
            this.netType = record.netType;
            if (record.ipv4List != null && record.ipv4List.size() > 0) {
                this.ipv4List = new ArrayList<>(record.ipv4List);
            }
            if (record.ipv6List != null && record.ipv6List.size() > 0) {
                this.ipv6List = new ArrayList<>(record.ipv6List);
            }
            if (record.allIps != null && record.allIps.size() > 0) {
                this.allIps = new ArrayList<>(record.allIps);
            }
        }
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public List<String> getIpv4List() {
        return ipv4List;
    }

    public List<String> getIpv6List() {
        return ipv6List;
    }

    public void setIpv6List(List<String> ipv6List) {
        this.ipv6List = ipv6List;
    }

    public List<String> getAllIps() {
        return allIps;
    }

    public void setAllIps(List<String> allIps) {
        this.allIps = allIps;
    }

    public void setIpv4List(List<String> ipv4List) {
        this.ipv4List = ipv4List;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public String getPrefer() {
        return prefer;
    }

    public HttpDnsRecord setPrefer(String prefer) {
        this.prefer = prefer;
        return this;
    }

    public boolean isScore() {
        return score;
    }

    public void setScore(boolean score) {
        this.score = score;
    }

    public int getIpv4ScoreDelay() {
        return ipv4ScoreDelay;
    }

    public void setIpv4ScoreDelay(int ipv4ScoreDelay) {
        this.ipv4ScoreDelay = ipv4ScoreDelay;
    }

    public int getIpv6ScoreDelay() {
        return ipv6ScoreDelay;
    }

    public void setIpv6ScoreDelay(int ipv6ScoreDelay) {
        this.ipv6ScoreDelay = ipv6ScoreDelay;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    /**
     * 解析域名并且把结果放入 allIps
     */
    public void mergeResolvedIps() {

        if (TextUtils.isEmpty(domain)) {
            return;
        }

        List<String> ips = DnsUtil.resolve(domain);
        if (ips == null || ips.size() == 0) {
            return;
        }
        // Unlike the other merges, this does not create allIps, so the resolved addresses are
        // dropped until mergeIpv4s or mergeIpv6s has run.
        if (allIps == null) {
            return;
        }

        for (String ip : ips) {
            if (!containsIp(ip)) {
                allIps.add(ip);
            }
        }
    }

    /**
     * 将ipv4s加入allIps中
     */
    public void mergeIpv4s() {
        // Without a domain nothing is merged and allIps is not created.
        if (TextUtils.isEmpty(domain)) {
            return;
        }

        if (allIps == null) {
            allIps = new ArrayList<>();
        }

        if (ipv4List != null && ipv4List.size() > 0) {
            for (String ip : ipv4List) {
                // containsIp searches allIps in order, so each merge adds an address only once and
                // keeps the list free of duplicates.
                if (!containsIp(ip)) {
                    allIps.add(ip);
                }
            }
        }
    }

    /**
     * 将ipv6s加入allIps中
     */
    public void mergeIpv6s() {
        if (TextUtils.isEmpty(domain)) {
            return;
        }

        if (allIps == null) {
            allIps = new ArrayList<>();
        }

        if (ipv6List != null && ipv6List.size() > 0) {
            for (String ip : ipv6List) {
                if (!containsIp(ip)) {
                    allIps.add(ip);
                }
            }
        }
    }

    /**
     * 计算缓存是否过期了
     *
     * @return 缓存是否过期了
     */
    public boolean isCacheExpired() {

        long userDefinedExpiredTime = HttpDnsService.getInstance().getOptions().getUserDefinedTtl();
        long now = System.currentTimeMillis();
        // A positive user TTL replaces the record's own; zero or a negative value falls back to
        // this.ttl.
        long deadLine = userDefinedExpiredTime > 0 ? userDefinedExpiredTime : this.ttl;

        HttpDnsLog.info(
                "isCacheExpires " +
                        " userDefinedTll : " + userDefinedExpiredTime +
                        " ,ttl: " + this.ttl +
                        ", refreshTime : " + this.refreshTime +
                        " , currentTime : " + now
        );

        // The TTL is in seconds and refreshTime in milliseconds, hence the factor of 1000. For
        // example, refreshTime 1,000,000 with ttl 600 counts as expired from 1,600,000 ms on, that
        // moment included.
        return this.refreshTime + deadLine * 1000 <= now;
    }

    /**
     * 计算是否应该刷新
     * 当前时间是否已超过有效期的0.75
     *
     * @return 是否应该刷新
     */
    public boolean shouldRefresh() {

        long userDefinedExpiredTime = HttpDnsService.getInstance().getOptions().getUserDefinedTtl();
        long now = System.currentTimeMillis();
        long deadLine = userDefinedExpiredTime > 0 ? userDefinedExpiredTime : this.ttl;

        // A refresh is due at three quarters of the lifetime. With ttl 600 the threshold is
        // refreshTime + 450,000 ms, and the negated comparison returns true once now reaches it.
        return !(this.refreshTime + (deadLine * 1000) * 0.75 > now);
    }

    /**
     * Test whether contain the target ip
     *
     * @param ip target ip
     * @return true or false
     */
    public boolean containsIp(String ip) {
        // Returns false when allIps is null or empty; otherwise it does an equals search through
        // the list.
        return !(allIps == null || allIps.size() == 0) && allIps.contains(ip);
    }

    /**
     * 解析 http-dns 返回
     */
    private static JSONObject parseDataObject(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        JSONObject data = null;
        try {
            JSONObject o = new JSONObject(str);
            // Only the nested "data" object is returned; malformed JSON or a missing "data" key
            // gives null.
            data = o.optJSONObject("data");
        } catch (JSONException e) {
        }
        return data;
    }

    public static List<HttpDnsRecord> parseDomains(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        List<HttpDnsRecord> recordList = new ArrayList<>();
        JSONObject dataObj = parseDataObject(str);
        // An empty "data" object gives an empty list. Empty input or an unusable body gives null,
        // so callers must handle both outcomes.
        if (dataObj == null) {
            return null;
        }
        Iterator<String> iterator = dataObj.keys();
        while (iterator.hasNext()) {
            String domain = iterator.next();
            JSONObject domainObj = dataObj.optJSONObject(domain);
            // Keys whose value is not a JSON object are skipped.
            if (domainObj == null) {
                continue;
            }
            HttpDnsRecord record = parseRecord(domainObj, domain);
            if (record != null) {
                recordList.add(record);
            }
        }
        return recordList;
    }

    /**
     * 解析 http-dns 返回的 HttpDnsRecord
     */
    private static HttpDnsRecord parseRecord(JSONObject obj, String domain) {
        if (obj == null) {
            return null;
        }

        // A missing ttl defaults to 600 * 500 = 300,000, which the expiry checks read as seconds.
        long ttl = obj.optLong("ttl", 600 * 500);
        long refreshTime = obj.optLong("refreshTime");
        String prefer = obj.optString("prefer");
        boolean score = obj.optBoolean("score");
        int ipv4ScoreDelay = obj.optInt("ipv4ScoreDelay");
        JSONArray ipArray = obj.optJSONArray("ip");
        JSONArray ipv6Array = obj.optJSONArray("ipv6");
        // Stamps the record with the network type at parse time, not with the type at a later use.
        String currentNetType = NetworkUtil.getNetType();

        HttpDnsRecord record = new HttpDnsRecord();
        // A missing or zero refreshTime becomes the current time, so a freshly parsed record
        // starts a full TTL from now.
        record.setRefreshTime(refreshTime == 0 ? System.currentTimeMillis() : refreshTime);
        record.setDomain(domain);
        record.setPrefer(prefer);
        record.setScore(score);
        record.setIpv4ScoreDelay(ipv4ScoreDelay);
        record.setNetType(currentNetType);

        List<String> ipv4s = new ArrayList<>();
        List<String> ipv6s = new ArrayList<>();

        record.setTtl(ttl);

        // Only non-empty entries that IpUtil accepts as IPv6 are kept. The list is set only when
        // the array is non-empty, so a missing array leaves ipv6List null, while an array of only
        // invalid entries gives an empty list.
        if (ipv6Array != null && ipv6Array.length() > 0) {
            for (int i = 0, len = ipv6Array.length(); i < len; i++) {
                String ip = ipv6Array.optString(i);
                if (!TextUtils.isEmpty(ip) && IpUtil.isIpv6(ip)) {
                    ipv6s.add(ip);
                }
            }
            record.setIpv6List(ipv6s);
        }

        // Same filtering for IPv4, using IpUtil.isIpv4.
        if (ipArray != null && ipArray.length() > 0) {
            for (int i = 0, len = ipArray.length(); i < len; i++) {
                String ip = ipArray.optString(i);
                if (!TextUtils.isEmpty(ip) && IpUtil.isIpv4(ip)) {
                    ipv4s.add(ip);
                }
            }
            record.setIpv4List(ipv4s);
        }

        return record;
    }

    @Override
    public String toString() {
        // Serialises only when IPv4 addresses exist and returns an empty string otherwise. IPv6
        // addresses, allIps and netType are not written to the JSON.
        if (ipv4List == null || ipv4List.size() == 0) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray(ipv4List);
        try {
            jsonObject.put("domain", domain);
            jsonObject.put("refreshTime", refreshTime);
            jsonObject.put("score", score);
            jsonObject.put("prefer", prefer);
            jsonObject.put("ipv4ScoreDelay", ipv4ScoreDelay);
            jsonObject.put("ttl", ttl);
            jsonObject.put("ip", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  jsonObject.toString();
    }
}
