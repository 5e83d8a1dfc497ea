/*
 * HttpClient.Builder defaults to GET, and upload always uses POST whatever is set.
 */
package com.milavia.network.config;

/**
 * 请求方式
 */
public enum Method {
    GET, POST, PUT, PATCH, DELETE
}
