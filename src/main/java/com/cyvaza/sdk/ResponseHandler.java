/*
 * Maps a raw Response2 and its parsed body to the Result the caller receives.
 */
package com.cyvaza.sdk;

/**
 * 处理 HTTP 响应。HTTP_RESPONSE 为响应 JSON 解析成的类型（由 TypeResolver 从实现类的泛型参数取得），
 * 请求失败或解析失败时 data 为 null
 */
public interface ResponseHandler<HTTP_RESPONSE, FUNCTION_RETURN> {

    Result<FUNCTION_RETURN> handle(Response2 response, HTTP_RESPONSE data);
}
